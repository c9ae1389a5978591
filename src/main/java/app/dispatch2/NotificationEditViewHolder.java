/*
 * Drives one row of an editable list of correction entries, each a find text and a replace text,
 * stored in the adapter's SortedList. Focusing a field marks the row as selected in the adapter's
 * shared selectedIndex and switches the row to edit mode. Save is reached through the save button
 * or the keyboard's Done action. It writes the fields into the entity, removes the entity if the
 * title is empty, or turns the blank row into a new entry and adds a fresh blank row. Delete
 * removes the entity and offers a snackbar action.
 */
package app.dispatch2;

import app.sheets.IconPickerAdapter;

import alerts.StringDecoder;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

import com.google.android.material.button.MaterialButton;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.NotificationCorrectionEntity;
import hu.selronia.tibowa.db.NotificationGroupEntity;

import app.stats.MultiClickListener;

import com.google.android.material.snackbar.Snackbar;

public final class NotificationEditViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnFocusChangeListener, TextView.OnEditorActionListener {
    public final IconPickerAdapter adapter;
    public MaterialButton editButton;
    public final MaterialButton saveButton;
    public final AppCompatEditText textEdit;
    public AppCompatEditText titleEdit;
    public MaterialButton tossButton;

    /**
     * Both edit fields report focus changes and editor actions here. The three buttons and the
     * whole row send their clicks to onClick, which acts only on the button ids.
     */
    public NotificationEditViewHolder(IconPickerAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        AppCompatEditText titleView = (AppCompatEditText) itemView.findViewById(R.id.titleEdit);
        this.titleEdit = titleView;
        titleView.setOnFocusChangeListener(this);
        this.titleEdit.setOnEditorActionListener(this);
        AppCompatEditText textView = (AppCompatEditText) itemView.findViewById(R.id.textEdit);
        this.textEdit = textView;
        textView.setOnFocusChangeListener(this);
        this.textEdit.setOnEditorActionListener(this);
        MaterialButton saveView = (MaterialButton) itemView.findViewById(R.id.btnSave);
        this.saveButton = saveView;
        saveView.setOnClickListener(this);
        MaterialButton deleteView = (MaterialButton) itemView.findViewById(R.id.btnDelete);
        this.tossButton = deleteView;
        deleteView.setOnClickListener(this);
        MaterialButton editView = (MaterialButton) itemView.findViewById(R.id.btnEdit);
        this.editButton = editView;
        editView.setOnClickListener(this);
        itemView.setOnClickListener(this);
    }

    /**
     * The view may be null. In that case the steps that hide the keyboard and clear focus are
     * skipped.
     */
    public final void save(View view) {
        IconPickerAdapter iconPickerAdapter = this.adapter;
        // With the setting off and two or more entries present, only a message is shown
        if (!((CorrectionListFragment) iconPickerAdapter.fragmentRef.get()).getAppSettings().isPremium() && ((SortedList) iconPickerAdapter.content).size() >= 2) {
            // A string resource is looked up by name at run time and shown in a snackbar. Any
            // failure is swallowed, and either way the list is left unchanged. The size counts the
            // blank row, so one saved entry plus the blank row already reaches 2.
            try {
                int stringIdentifier = ((CorrectionListFragment) iconPickerAdapter.fragmentRef.get()).getResources().getIdentifier(StringDecoder.decode(2, new byte[]{111, 103, 117, 117, 99, 105, 103, 97, 112, 113, 118, 107, 104, 107, 101, 99, 118, 107, 113, 112, 97, 104, 116, 103, 103, 97, 118, 103, 122, 118}), "string", ((CorrectionListFragment) iconPickerAdapter.fragmentRef.get()).getContext().getPackageName());
                com.bumptech.glide.lPt1.implements_(((CorrectionListFragment) iconPickerAdapter.fragmentRef.get()).getView(), stringIdentifier, 0).show();
                return;
            } catch (Exception ignored) {
                return;
            }
        }
        // Resetting the selection means that no row counts as selected afterwards. The blur branch
        // in onFocusChange relies on this to clear the field backgrounds.
        iconPickerAdapter.selectedIndex = -1;
        if (view != null) {
            ((InputMethodManager) view.getContext().getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
            view.clearFocus();
        }
        // A holder that has no adapter position (-1) saves nothing.
        int bindingAdapterPosition = getBindingAdapterPosition();
        if (bindingAdapterPosition > -1) {
            NotificationCorrectionEntity notificationCorrectionEntity = (NotificationCorrectionEntity) ((SortedList) iconPickerAdapter.content).get(bindingAdapterPosition);
            // An entry id of -1 marks the blank row used for adding a new entry
            long entryId = notificationCorrectionEntity.entryId;
            String title = this.titleEdit.getText().toString();
            String text = this.textEdit.getText().toString();
            // An empty title deletes a saved entry. The blank row is only put back as it was, so
            // it stays available.
            if (title.isEmpty()) {
                if (entryId != -1) {
                    ((SortedList) iconPickerAdapter.content).removeItemAt(bindingAdapterPosition);
                } else {
                    ((SortedList) iconPickerAdapter.content).updateItemAt(bindingAdapterPosition, notificationCorrectionEntity);
                }
            } else {
                notificationCorrectionEntity.findText = title;
                notificationCorrectionEntity.replaceText = text;
                if (entryId == -1) {
                    // An id of 0 turns the blank row into a real entry. Saving title "x" on the
                    // blank row of [A, blank] gives [A, x, blank] after the add below.
                    notificationCorrectionEntity.entryId = 0L;
                }
                ((SortedList) iconPickerAdapter.content).updateItemAt(bindingAdapterPosition, notificationCorrectionEntity);
                if (entryId == -1) {
                    ((SortedList) iconPickerAdapter.content).add(new NotificationCorrectionEntity("", "", -1L, ((NotificationGroupEntity) ((CorrectionListFragment) iconPickerAdapter.fragmentRef.get()).viewModel.group.getValue()).getId()));
                }
            }
            // The adapter is reloaded after every change to the list, whether a removal, an update
            // or an add.
            iconPickerAdapter.reloadItems();
        }
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        IconPickerAdapter iconPickerAdapter = this.adapter;
        if (id == R.id.btnSave) {
            // The activity's focused view can be null when nothing has focus. save accepts that
            // case.
            save(((CorrectionListFragment) iconPickerAdapter.fragmentRef.get()).requireActivity().getCurrentFocus());
        } else if (id == R.id.btnEdit) {
            // Requesting focus fires onFocusChange, which selects this row and shows the save
            // button.
            this.titleEdit.requestFocus();
            ((InputMethodManager) ((CorrectionListFragment) iconPickerAdapter.fragmentRef.get()).requireActivity().getSystemService("input_method")).showSoftInput(this.titleEdit, 0);
            this.titleEdit.requestFocus();
        } else if (id == R.id.btnDelete && getBindingAdapterPosition() > -1) {
            NotificationCorrectionEntity notificationCorrectionEntity = (NotificationCorrectionEntity) ((SortedList) iconPickerAdapter.content).get(getBindingAdapterPosition());
            ((SortedList) iconPickerAdapter.content).removeItemAt(getBindingAdapterPosition());
            iconPickerAdapter.reloadItems();
            Snackbar snackbar = com.bumptech.glide.lPt1.implements_(((CorrectionListFragment) iconPickerAdapter.fragmentRef.get()).getView(), R.string.simple_sugar_toast, 0);
            snackbar.setAction(R.string.simple_choose, new MultiClickListener(this, snackbar, notificationCorrectionEntity, 4));
            snackbar.show();
        }
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // 6 is EditorInfo.IME_ACTION_DONE. Any other action returns false and is left to the
        // system.
        if (6 != actionId) {
            return false;
        }
        if (getBindingAdapterPosition() <= -1) {
            return false;
        }
        save(textView);
        return true;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Focus events on a holder with no position are ignored.
        if (getBindingAdapterPosition() <= -1) {
            return;
        }
        IconPickerAdapter iconPickerAdapter = this.adapter;
        if (hasFocus) {
            int selected = iconPickerAdapter.selectedIndex;
            // When focus moves to another row, the old selected row is put back with its stored
            // item and the adapter is reloaded. The bounds check skips a selected index that no
            // longer exists after removals. Text typed into the old row is not kept in its entity,
            // because only save copies the fields across.
            if (selected != -1 && selected < iconPickerAdapter.getItemCount() && getBindingAdapterPosition() != iconPickerAdapter.selectedIndex) {
                SortedList items = (SortedList) iconPickerAdapter.content;
                items.updateItemAt(iconPickerAdapter.selectedIndex, (NotificationCorrectionEntity) items.get(iconPickerAdapter.selectedIndex));
                iconPickerAdapter.reloadItems();
            }
            // This setup runs only on the row's first focus. Focus moving between its two fields
            // finds the row already selected and skips it.
            if (iconPickerAdapter.selectedIndex != getBindingAdapterPosition()) {
                com.bumptech.glide.LPt1.k(this.titleEdit);
                com.bumptech.glide.LPt1.k(this.textEdit);
                if (this.textEdit.getText().toString().isEmpty()) {
                    this.textEdit.setHint(((CorrectionListFragment) iconPickerAdapter.fragmentRef.get()).getString(R.string.sheet_tips_corrections_pkg_info));
                }
                // 4 is INVISIBLE, so the delete and edit buttons keep their space. 0 makes the
                // save button VISIBLE.
                this.tossButton.setVisibility(4);
                this.editButton.setVisibility(4);
                this.saveButton.setVisibility(0);
            }
            iconPickerAdapter.selectedIndex = getBindingAdapterPosition();
            return;
        }
        // Backgrounds are removed only when this row is no longer selected and neither field is
        // focused. That is also the case right after save, which resets selectedIndex to -1.
        if (iconPickerAdapter.selectedIndex != getBindingAdapterPosition() && !this.titleEdit.isFocused() && !this.textEdit.isFocused()) {
            this.titleEdit.setBackground(null);
            this.textEdit.setBackground(null);
        }
    }
}
