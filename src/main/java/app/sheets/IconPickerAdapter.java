/*
 * Backs two different recycler lists, chosen by the viewType passed to the constructor: mode 0
 * shows icons from an array of drawable resource ids, highlighting and animating the one at
 * selectedIndex, and every other value shows editable find-and-replace correction rows from a
 * SortedList. The untyped fields change meaning with the mode, so drawables and content must hold
 * the types that mode casts them to. fragmentRef must point to an IconPickerFragment in mode 0 or
 * to a CorrectionListFragment otherwise. getItemCount, onCreateViewHolder and onBindViewHolder
 * each branch on the same field, so one adapter never mixes row kinds.
 */
package app.sheets;

import androidx.appcompat.content.res.AppCompatResources;

import android.animation.AnimatorSet;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RotateDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;


import app.dispatch2.CorrectionListFragment;
import app.dispatch2.NotificationEditViewHolder;
import util.ViewInflater;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.NotificationCorrectionEntity;
import hu.selronia.tibowa.db.NotificationGroupEntity;

import java.lang.ref.WeakReference;
import java.util.List;

public final class IconPickerAdapter extends RecyclerView.Adapter {
    /**
     * 0 selects icon mode and any other value selects correction mode; onCreateViewHolder branches
     * on this field rather than on its own viewType argument.
     */
    public final int viewType;
    /**
     * Icon position that is drawn selected and animated; it is only compared in icon mode.
     */
    public int selectedIndex;
    /**
     * Held weakly so the adapter does not keep the fragment alive; binding and reloadItems call
     * get() without a null check, so the fragment must still exist while they run.
     */
    public WeakReference fragmentRef;
    /**
     * In icon mode, an int[] of drawable resource ids with one per row; null gives an empty list.
     */
    public Cloneable drawables;
    /**
     * A SortedList of NotificationCorrectionEntity in correction mode, or an AnimatorSet in icon
     * mode, where null simply skips the selection animation.
     */
    public Object content;

    public IconPickerAdapter(final int viewType) {
        this.viewType = viewType;
    }

    // Copies the saved corrections (those with an entry id) into the view model's list.
    public void reloadItems() {
        // Clearing first lets reloadItems run repeatedly without duplicating entries; when the
        // live value is null nothing is cleared and the loop below adds nothing.
        if (((CorrectionListFragment) this.fragmentRef.get()).viewModel.notifications.getValue() != null) {
            ((List) ((CorrectionListFragment) this.fragmentRef.get()).viewModel.notifications.getValue()).clear();
        }
        // Walking the SortedList by index keeps its order: content of [A saved, an unsaved row, B
        // saved] leaves the list as [A, B].
        for (int i = 0; i < ((SortedList) this.content).size(); ++i) {
            final NotificationCorrectionEntity nce = (NotificationCorrectionEntity) ((SortedList) this.content).get(i);
            if (nce.entryId != -1L && ((CorrectionListFragment) this.fragmentRef.get()).viewModel.notifications.getValue() != null) {
                ((List) ((CorrectionListFragment) this.fragmentRef.get()).viewModel.notifications.getValue()).add(nce);
            }
        }
    }

    @Override
    public final int getItemCount() {
        switch (this.viewType) {
            default: {
                return (this.content != null) ? ((SortedList) this.content).size() : 0;
            }
            case 0: {
                return (this.drawables != null) ? ((int[]) this.drawables).length : 0;
            }
        }
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        switch (this.viewType) {
            default: {
                final NotificationEditViewHolder viewHolder = (NotificationEditViewHolder) holder;
                final NotificationGroupEntity ng = (NotificationGroupEntity) ((CorrectionListFragment) this.fragmentRef.get()).viewModel.group.getValue();
                // Both fields and both buttons stay usable only while the group has monitoring and
                // correction on; the group's live value must already be loaded.
                final boolean isEnabled = ng.isMonitoring() && ng.isCorrection();
                viewHolder.titleEdit.setEnabled(isEnabled);
                viewHolder.titleEdit.setBackground(null);
                viewHolder.textEdit.setEnabled(isEnabled);
                viewHolder.textEdit.setBackground(null);
                viewHolder.editButton.setEnabled(isEnabled);
                viewHolder.tossButton.setEnabled(isEnabled);
                final NotificationCorrectionEntity nce = (NotificationCorrectionEntity) ((SortedList) this.content).get(position);
                viewHolder.titleEdit.setText(nce.findText);
                viewHolder.textEdit.setText(nce.replaceText);
                // An entry id of -1 marks the row that has not been saved yet
                if (nce.entryId == -1L) {
                    // An unsaved row offers only the edit button and a saved one only the toss
                    // button; the save button is hidden in both cases.
                    viewHolder.saveButton.setVisibility(View.INVISIBLE);
                    viewHolder.tossButton.setVisibility(View.INVISIBLE);
                    viewHolder.editButton.setVisibility(View.VISIBLE);
                    // Holders are recycled, so the tip is set only when no hint is present yet.
                    if (viewHolder.textEdit.getHint() == null) {
                        viewHolder.textEdit.setHint(((CorrectionListFragment) this.fragmentRef.get()).getString(R.string.sheet_tips_corrections_pkg_info));
                    }
                }
                else {
                    // A saved row with empty replacement text drops any tip left over from a
                    // recycled unsaved row.
                    if (viewHolder.textEdit.getText().toString().isEmpty()) {
                        viewHolder.textEdit.setHint(null);
                    }
                    viewHolder.editButton.setVisibility(View.INVISIBLE);
                    viewHolder.saveButton.setVisibility(View.INVISIBLE);
                    viewHolder.tossButton.setVisibility(View.VISIBLE);
                }
                break;
            }
            case 0: {
                final IconViewHolder iconViewHolder = (IconViewHolder) holder;
                final Drawable drawable = AppCompatResources.getDrawable(((IconPickerFragment) this.fragmentRef.get()).getContext(), ((int[]) this.drawables)[position]);
                iconViewHolder.iconView.setImageDrawable(drawable);
                final boolean isSelected = position == this.selectedIndex;
                iconViewHolder.iconView.setSelected(isSelected);
                // Ending a running animation before retargeting lets the one shared AnimatorSet
                // follow whichever holder is bound at the selected position.
                if (isSelected && this.content != null) {
                    try {
                        if (((AnimatorSet) this.content).isStarted()) {
                            ((AnimatorSet) this.content).end();
                        }
                        ((AnimatorSet) this.content).setTarget(iconViewHolder.iconView);
                        ((AnimatorSet) this.content).start();
                    }
                    catch (Exception ex) {}
                }
                // Static icons need nothing more; animated ones get their frame layers leveled and
                // are then started.
                if (!(drawable instanceof AnimationDrawable)) {
                    break;
                }
                final AnimationDrawable ad = (AnimationDrawable)drawable;
                for (int i = 0; i < ad.getNumberOfFrames(); ++i) {
                    // Only LayerDrawable frames are adjusted; frames of other types keep their
                    // levels.
                    if (ad.getFrame(i) instanceof LayerDrawable) {
                        final LayerDrawable frameDrawable = (LayerDrawable)ad.getFrame(i);
                        for (int l = 0; l < frameDrawable.getNumberOfLayers(); ++l) {
                            final Drawable d = frameDrawable.getDrawable(l);
                            // This spreads the frames evenly over the 0..10000 level range. With 5
                            // frames, frame 2 gives 2*100/4 = 50, then 50*10000/100 = 5000. A
                            // drawable with a single frame stays at level 0.
                            final int level = i * 100 / Math.max(1, ad.getNumberOfFrames() - 1) * 10000 / 100;
                            d.setLevel(level);
                            // Gradient layers are drawn partly transparent.
                            if (d instanceof GradientDrawable) {
                                ((GradientDrawable)d).setAlpha(122);
                            }
                            else if (d instanceof RotateDrawable) {}
                        }
                    }
                }
                // Started only after every frame's layers have been leveled.
                ad.start();
                break;
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        switch (this.viewType) {
            default: {
                // Each holder is built with this adapter and a row inflated without attaching it
                // to the parent.
                return new NotificationEditViewHolder(this, ViewInflater.inflate(parent, R.layout.row_notification_correction, parent, false));
            }
            case 0: {
                return new IconViewHolder(this, ViewInflater.inflate(parent, R.layout.builtin_bottom_editor_icon_item, parent, false));
            }
        }
    }
}
