/*
 * Shows a notification group's find-and-replace corrections as an editable, sorted RecyclerView
 * list and keeps the hosting activity's correction list in step with it. onViewCreated wires the
 * shared NotificationGroupViewModel, the data binding and the adapter, so updateCorrections and
 * the adapter only work after it has run. The adapter holds the rows in a SortedItemList whose
 * callbacks forward each change to RecyclerView notifications, and a trailing placeholder row with
 * id -1 is used to enter new corrections. After each edit, delete or undo, syncActivityItems
 * copies every row except the placeholder back into the activity's list. onDestroy drops the
 * adapter's state and detaches listeners from the row views still attached.
 */
package hu.selronia.tibowa.ui.notifications;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.ui.BaseFragmentAbstract;

import java.lang.ref.WeakReference;
import java.text.Collator;

import unnamed.CorrectionEditText;
import unnamed.CorrectionItem;
import unnamed.EditFieldStyles;
import unnamed.GroupObserver;
import androidx.recyclerview.widget.DividerItemDecoration;
import unnamed.ListItemAnimator;
import unnamed.NotificationEditCorrectionBinding;
import unnamed.NotificationGroup;
import unnamed.NotificationGroupViewModel;
import unnamed.ResourceRegistry;
import unnamed.SortedItemList;
import androidx.lifecycle.ViewModelProvider;

/**
 * Fragment that edits the find and replace corrections of a notification group.
 */
public final class NotificationEditCorrectionFragment extends BaseFragmentAbstract implements View.OnClickListener {

    /**
     * Set in onViewCreated and cleared in onDestroy, so it is null outside the view's lifetime.
     */
    public RecyclerView recyclerView;
    public CorrectionAdapter adapter;
    public NotificationEditActivity activity;
    public NotificationGroupViewModel viewModel;
    public NotificationEditCorrectionBinding binding;

    public NotificationEditCorrectionFragment() {
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_notification_edit_correction, container, false);
    }

    @Override
    public void onViewCreated(final View rootView, final Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // The cast requires the fragment to be hosted by NotificationEditActivity; the adapter
        // reads and writes that activity's item list.
        activity = (NotificationEditActivity) getActivity();
        // Scoped to the activity rather than the fragment, so this fragment shares the group state
        // with other users of the same activity.
        viewModel = new ViewModelProvider(requireActivity())
                .get(NotificationGroupViewModel.class);
        binding = ResourceRegistry.bind(getView());
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setViewModel(viewModel);
        viewModel.notificationGroup.observe(getViewLifecycleOwner(), new GroupObserver(this));

        // Appends the hint in parentheses after the current label text; for a label "Regex" and a
        // hint "h" the result is "Regex (h)".
        String hint = binding.regexInput.getText() + " (" + getString(R.string.notification_regex_hint) + ")";
        SpannableString ss = new SpannableString(hint);
        TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(getContext(), R.style.TextAppearance_MaterialComponents_Caption);
        // The span starts at the original label length, so only the appended " (hint)" part gets
        // the caption appearance while the label keeps its own style.
        ss.setSpan(textAppearanceSpan, binding.regexInput.getText().length(), hint.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        binding.regexInput.setText(ss);
        recyclerView = getView().findViewById(R.id.notification_group_correction_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager
                (getActivity());
        layoutManager.setItemPrefetchEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemViewCacheSize(14);
        recyclerView.setItemAnimator(new ListItemAnimator());
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView
                .getContext(), layoutManager.getOrientation());
        recyclerView.addItemDecoration(dividerItemDecoration);
        // Created after the layout manager and decorations are set, and it reads the view model
        // and activity through the fragment, so those fields must already be assigned above.
        adapter = new CorrectionAdapter(this);
        recyclerView.setAdapter(adapter);
        binding.addCorrectionButton.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activity = null;
        // Clears the adapter's back-reference, rows and collator, after which getItemCount returns
        // 0 because items is null.
        if (adapter != null) {
            adapter.fragmentRef = null;
            adapter.items.clear();
            adapter.items = null;
            adapter.collator = null;
            adapter = null;
        }

        if (recyclerView != null) {
            // Only rows currently attached as children are visited; every child is assumed to be a
            // CorrectionViewHolder, which holds because the adapter creates only that holder type.
            int count = recyclerView.getChildCount();
            for (int i = 0; i < count; i++) {
                CorrectionAdapter.CorrectionViewHolder holder =
                        (CorrectionAdapter.CorrectionViewHolder) recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
                holder.itemView.setOnClickListener(null);
                holder.findEdit.setOnFocusChangeListener(null);
                holder.findEdit.setOnEditorActionListener(null);
                holder.findEdit = null;
                holder.addButton.setOnClickListener(null);
                holder.addButton = null;
                holder.deleteButton.setOnClickListener(null);
                holder.deleteButton = null;
            }
            recyclerView = null;
        }
    }

    /**
     * With showAll true, rebuilds every row from the activity's list inside one batch so the list
     * reports a single combined change, then appends the empty placeholder row. With false, the
     * rows are kept and only rebound, which refreshes their enabled state from the monitoring and
     * correction flags set here.
     */
    public void updateCorrections(final boolean showAll) {
        // Assumes the view model already holds a group; a null value would fail on the next line.
        NotificationGroup group = viewModel.notificationGroup.getValue();
        binding.setMonitoring(group.isMonitoring());
        binding.setCorrection(group.isCorrection());
        if (showAll) {
            adapter.items.beginBatchedUpdates();
            adapter.items.clear();
            // A null or empty activity list leaves only the placeholder row after the rebuild.
            if (adapter.fragmentRef.get().activity.getItems() != null && !adapter.fragmentRef.get().activity.getItems().isEmpty()) {
                adapter.items.addAll(adapter.fragmentRef.get().activity.getItems());
            }
            // empty row used to enter a new correction
            final CorrectionItem newItem = new CorrectionItem(-1L,
                    adapter.fragmentRef.get().viewModel.notificationGroup.getValue().getId(), "", "");
            adapter.items.checkNotMutating();
            adapter.items.add(newItem, true);
            adapter.items.endBatchedUpdates();
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean hasFloatingActionButton() {
        return false;
    }

    @Override
    public boolean hasSearchView() {
        return false;
    }

    @Override
    public boolean hasOwnToolbar() {
        return false;
    }

    @Override
    public boolean hasBottomNavigation() {
        return false;
    }

    @Override
    public void onClick(final View view) {
        // Compares against the group correction view id, so other clicked views are ignored here.
        if (view.getId() == R.id.notification_group_correction) {
            updateCorrections(false);
        }
    }

    public static class CorrectionAdapter extends RecyclerView.Adapter {
        /**
         * Held weakly, so the adapter does not keep the fragment reachable; every use calls get()
         * and relies on the fragment still being alive.
         */
        public WeakReference<NotificationEditCorrectionFragment> fragmentRef;
        /**
         * Adapter position of the row whose fields were last focused, or -1 when no row is being
         * edited; shared by all view holders.
         */
        public int focusedPosition = -1;
        /**
         * Locale-aware string comparison used to order the rows by their find and replace texts.
         */
        public Collator collator = Collator.getInstance();
        /**
         * Orders rows with a non-empty find first, sorted by find and then by replace. Rows with
         * an empty find go last, and among them an empty replace sorts after a non-empty one, so
         * the placeholder ("" and "") always ends up at the bottom; for example, rows ("b","x"),
         * ("","") and ("a","y") sort as ("a","y"), ("b","x"), ("","").
         */
        public SortedItemList<CorrectionItem> items = new SortedItemList<>(CorrectionItem.class,
                new SortedItemList.Callback() {
                    @Override
                    public int compare(final Object o1, final Object o2) {
                        final CorrectionItem left = (CorrectionItem) o1;
                        final CorrectionItem right = (CorrectionItem) o2;

                        if (left.find.isEmpty() && right.find.isEmpty()) {
                            if (left.replace.isEmpty() && !right.replace.isEmpty()) {
                                return 1;
                            }
                            if (!left.replace.isEmpty() && right.replace.isEmpty()) {
                                return -1;
                            }
                            return collator.compare(left.replace, right.replace);
                        } else if (left.find.isEmpty() && !right.find.isEmpty()) {
                            return 1;
                        } else if (!left.find.isEmpty() && right.find.isEmpty()) {
                            return -1;
                        }

                        int ret = collator.compare(left.find, right.find);
                        if (ret == 0) {
                            return collator.compare(left.replace, right.replace);
                        }

                        return ret;
                    }

                    @Override
                    public void onInserted(final int position, final int count) {
                        CorrectionAdapter.this.notifyItemRangeInserted(position, count);
                    }

                    @Override
                    public void onMoved(final int fromPosition, final int toPosition) {
                        CorrectionAdapter.this.notifyItemMoved(fromPosition, toPosition);
                    }

                    @Override
                    public void onChanged(final int position, final int count) {
                        CorrectionAdapter.this
                                .notifyItemRangeChanged(position, count, null);
                    }

                    @Override
                    public void onRemoved(final int position, final int count) {
                        CorrectionAdapter.this.notifyItemRangeRemoved(position, count);
                    }

                    @Override
                    public boolean areItemsTheSame(final Object item, final Object other) {
                        // Identity comparison, so a row object keeps its identity when its text
                        // changes and updateItemAt moves it instead of treating it as a new item.
                        return item == other;
                    }

                    @Override
                    public boolean areContentsTheSame(final Object o1, final Object o2) {
                        final CorrectionItem left = (CorrectionItem) o1;
                        final CorrectionItem right = (CorrectionItem) o2;

                        // Used to decide whether a moved or updated row also needs a change
                        // notification; replace may be null and is compared null-safely, while
                        // find is assumed non-null.
                        return left.id == right.id
                                && left.groupId == right.groupId
                                && left.find.equals(right.find)
                                && ((left.replace == null && right.replace == null)
                                || (left.replace != null && left.replace.equals(right.replace)));
                    }
                });

        public CorrectionAdapter(final NotificationEditCorrectionFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_notification_correction, parent, false);
            return new CorrectionViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
            final CorrectionViewHolder holder = (CorrectionViewHolder) viewHolder;
            NotificationGroup group = fragmentRef.get().viewModel.notificationGroup.getValue();
            // Rows are editable only while the group has both monitoring and correction turned on.
            final boolean enabled = group.isMonitoring() && group.isCorrection();
            holder.findEdit.setEnabled(enabled);
            // Clears any focus background left by onFocusChange, since recycled holders may have
            // been styled for another row.
            holder.findEdit.setBackground(null);
            holder.replaceEdit.setEnabled(enabled);
            holder.replaceEdit.setBackground(null);
            holder.addButton.setEnabled(enabled);
            holder.deleteButton.setEnabled(enabled);

            final CorrectionItem item = items.get(position);
            holder.findEdit.setText(item.find);
            holder.replaceEdit.setText(item.replace);
            // id -1 marks the empty row for adding a new correction
            if (item.id == -1) {
                holder.doneButton.setVisibility(View.INVISIBLE);
                holder.deleteButton.setVisibility(View.INVISIBLE);
                holder.addButton.setVisibility(View.VISIBLE);
                if (holder.replaceEdit.getHint() == null) {
                    holder.replaceEdit.setHint(fragmentRef.get().getString(R.string.notification_group_correction_replace));
                }
            } else {
                // A saved row with an empty replace text shows no hint, so the empty value is not
                // shown as a prompt.
                if (holder.replaceEdit.getText().toString().isEmpty()) {
                    holder.replaceEdit.setHint(null);
                }
                holder.addButton.setVisibility(View.INVISIBLE);
                holder.doneButton.setVisibility(View.INVISIBLE);
                holder.deleteButton.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            // Returns 0 after onDestroy has set items to null.
            return items != null ? items.size : 0;
        }

        /**
         * Copies the saved corrections (all rows except the empty one) into the activity's list.
         */
        public void syncActivityItems() {
            // Clears the activity list first, so the result mirrors the current sorted order; if
            // getItems() returns null, the loop below fails as soon as it reaches a saved row.
            if (fragmentRef.get().activity.getItems() != null) {
                fragmentRef.get().activity.getItems().clear();
            }
            for (int i = 0, size = items.size; i < size; i++) {
                final CorrectionItem item = items.get(i);
                if (item.id != -1) {
                    fragmentRef.get().activity.getItems().add(item);
                }
            }
        }

        public class CorrectionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
                View.OnFocusChangeListener, TextView.OnEditorActionListener {
            public CorrectionEditText findEdit;
            public CorrectionEditText replaceEdit;
            public AppCompatImageButton deleteButton;
            public AppCompatImageButton addButton;
            public AppCompatImageButton doneButton;

            public CorrectionViewHolder(final View itemView) {
                super(itemView);
                findEdit = itemView.findViewById(R.id.notification_edit_correction_find);
                findEdit.setOnFocusChangeListener(this);
                findEdit.setOnEditorActionListener(this);
                replaceEdit = itemView.findViewById(R.id.notification_edit_correction_replace);
                replaceEdit.setOnFocusChangeListener(this);
                replaceEdit.setOnEditorActionListener(this);
                doneButton = itemView.findViewById(R.id.notification_edit_correction_button_done);
                doneButton.setOnClickListener(this);
                deleteButton = itemView.findViewById(R.id.notification_edit_correction_button_delete);
                deleteButton.setOnClickListener(this);
                addButton = itemView.findViewById(R.id.notification_edit_correction_button_add);
                addButton.setOnClickListener(this);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(final View view) {
                int id = view.getId();
                if (id == R.id.notification_edit_correction_button_done) {
                    // Applies the edit to whichever view currently has focus in the activity,
                    // which may be in this row or elsewhere.
                    applyEdit(fragmentRef.get().activity.getCurrentFocus());
                } else if (id == R.id.notification_edit_correction_button_add) {
                    // Focus is requested before and after showing the keyboard so the find field
                    // of the placeholder holds focus when input starts.
                    findEdit.requestFocus();
                    ((InputMethodManager) fragmentRef.get().activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                            .showSoftInput(findEdit, 0);
                    findEdit.requestFocus();
                } else if (id == R.id.notification_edit_correction_button_delete) {
                    // A position of -1 means the holder is no longer bound to a row, for example
                    // during removal, so the click is ignored.
                    if (getBindingAdapterPosition() > -1) {
                        // The removed row is captured before removal so the undo action can add
                        // the same object back.
                        final CorrectionItem removed = items.get(getBindingAdapterPosition());
                        items.removeItemAt(getBindingAdapterPosition());
                        syncActivityItems();
                        final Snackbar snackbar = Snackbar.make(fragmentRef.get().getView(), R.string.message_deleted, Snackbar.LENGTH_LONG);
                        snackbar.setAction(R.string.message_undo, new View.OnClickListener() {
                            @Override
                            public void onClick(final View view) {
                                snackbar.dismiss();
                                // Re-adding sorts the row back into place by the comparator, so
                                // its index may differ from where it was deleted; the scroll uses
                                // the new index.
                                items.add(removed);
                                syncActivityItems();
                                fragmentRef.get().recyclerView.scrollToPosition(items.indexOf(removed));
                            }
                        });
                        snackbar.show();
                    }
                }
            }

            @Override
            public void onFocusChange(final View view, final boolean hasFocus) {
                // Ignores focus events from holders that are not bound to a row.
                if (getBindingAdapterPosition() > -1) {
                    if (hasFocus) {
                        // re-sort the row that was edited before
                        if (focusedPosition != -1 && focusedPosition < getItemCount() && getBindingAdapterPosition() != focusedPosition) {
                            final CorrectionItem item = items.get(focusedPosition);
                            items.updateItemAt(focusedPosition, item);
                            syncActivityItems();
                        }
                        // Styling is applied only when focus moves to a different row, so moving
                        // between find and replace within the same row does not redo it.
                        if (focusedPosition != getBindingAdapterPosition()) {
                            EditFieldStyles.applyFocusBackground(findEdit);
                            EditFieldStyles.applyFocusBackground(replaceEdit);
                            if (replaceEdit.getText().toString().isEmpty()) {
                                replaceEdit.setHint(fragmentRef.get().getString(R.string.notification_group_correction_replace));
                            }
                            deleteButton.setVisibility(View.INVISIBLE);
                            addButton.setVisibility(View.INVISIBLE);
                            doneButton.setVisibility(View.VISIBLE);
                        }
                        // Records this row as the one being edited; applyEdit resets it to -1.
                        focusedPosition = getBindingAdapterPosition();
                    } else if (focusedPosition != getBindingAdapterPosition() && !findEdit.isFocused() && !replaceEdit.isFocused()) {
                        findEdit.setBackground(null);
                        replaceEdit.setBackground(null);
                    }
                }
            }

            @Override
            public boolean onEditorAction(final TextView textView, final int actionId, final KeyEvent keyEvent) {
                boolean handled = false;
                // Only the keyboard's Done action commits an edit; returning true for it stops the
                // default handling, and other actions are left to the system.
                if (EditorInfo.IME_ACTION_DONE == actionId && getBindingAdapterPosition() > -1) {
                    applyEdit(textView);
                    handled = true;
                }
                return handled;
            }

            /**
             * Without premium, any edit is refused once the list holds two or more rows,
             * placeholder included; for example, one saved row plus the placeholder is 2 rows, so
             * even changing that saved row only shows the message.
             */
            public final void applyEdit(final View currentView) {
                // the free version is limited in the number of rows
                if (!fragmentRef.get().getAppSettings().isPremium() && items.size >= 2) {
                    final Snackbar snackbar = Snackbar.make(fragmentRef.get().getView(), R.string.message_notification_free_text, Snackbar.LENGTH_LONG);
                    snackbar.show();
                    return;
                }

                // Reset before clearing focus, so the focus change that follows does not treat
                // this row as still being edited.
                focusedPosition = -1;
                if (currentView != null) {
                    ((InputMethodManager) currentView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(currentView.getWindowToken(), 0);
                    currentView.clearFocus();
                }

                final int pos = getBindingAdapterPosition();
                if (pos > -1) {
                    final CorrectionItem item = items.get(pos);
                    final long before = item.id;
                    final String find = findEdit.getText().toString();
                    final String replace = replaceEdit.getText().toString();

                    // An empty find deletes a saved row; on the placeholder it only resubmits the
                    // row, leaving it in place.
                    if (find.isEmpty()) {
                        if (before != -1) {
                            items.removeItemAt(pos);
                        } else {
                            items.updateItemAt(pos, item);
                        }
                    } else {
                        item.find = find;
                        item.replace = replace;
                        if (before == -1) {
                            // Changing the id from -1 turns the placeholder into a saved row, so
                            // the bind code and syncActivityItems treat it as a real correction.
                            item.id = 0;
                        }
                        items.updateItemAt(pos, item);

                        // Once the placeholder has been saved, a fresh empty row is added, which
                        // the comparator puts at the bottom.
                        if (before == -1) {
                            final CorrectionItem newItem = new CorrectionItem(-1L, fragmentRef.get().viewModel.notificationGroup.getValue().getId(), "", "");
                            items.checkNotMutating();
                            items.add(newItem, true);
                        }
                    }
                    // Runs after every edit path, so the activity list reflects removals, updates
                    // and the new row.
                    syncActivityItems();
                }
            }
        }
    }
}
