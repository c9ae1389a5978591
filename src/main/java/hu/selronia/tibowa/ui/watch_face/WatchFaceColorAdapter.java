/*
 * Shows a list of WatchFaceColor swatches for the bottom-sheet colour dialog. setItems hands a
 * list to ListAdapter, which diffs it with the comparator given in the constructor and asks for
 * rows as needed. Each bound row shows the colour, a preview icon chosen by gradient type, and an
 * icon tint that contrasts with the colour's last entry. The dialog fragment is held weakly, and
 * binding is skipped once it is gone.
 */
package hu.selronia.tibowa.ui.watch_face;

import androidx.appcompat.content.res.AppCompatResources;

import app.binding.ColorPickerBindingBase;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ListAdapter;

import app.stats.ItemComparator;
import androidx.core.graphics.ColorUtils;

import hu.selronia.tibowa.model.WatchFaceColor;

import java.lang.ref.WeakReference;

public final class WatchFaceColorAdapter extends ListAdapter {
    /**
     * Weak so the adapter does not keep the dialog alive; onCreateViewHolder reads it directly, so
     * rows are expected to be created only while the fragment exists.
     */
    public WeakReference fragmentRef;
    public int selectedPosition = 0;
    /**
     * The three tints are built once and shared by every bound row instead of being created per
     * bind.
     */
    public final ColorStateList blackTint;
    public final ColorStateList whiteTint;
    public final ColorStateList grayTint;

    public WatchFaceColorAdapter(BottomSheetWatchFaceColorDialogFragment fragment) {
        super(new ItemComparator(24));
        fragmentRef = new WeakReference(fragment);
        this.blackTint = ColorStateList.valueOf(Color.BLACK);
        this.whiteTint = ColorStateList.valueOf(Color.WHITE);
        // Gray with alpha 200 of 255, so the icon background stays slightly see-through over the
        // swatch.
        this.grayTint = ColorStateList.valueOf(ColorUtils.setAlphaComponent(Color.GRAY, 200));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ColorPickerBindingBase binding = (ColorPickerBindingBase) ViewDataBinding.inflateInternal(
                inflater,
                2131558763,
                parent,
                false,
                null
        );
        // Ties the row binding to the fragment's view lifecycle, so bound LiveData only updates
        // while that view exists.
        binding.setLifecycleOwner(((BottomSheetWatchFaceColorDialogFragment) fragmentRef.get()).getViewLifecycleOwner());
        return new ColorViewHolder(this, binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ColorViewHolder vh = (ColorViewHolder) holder;
        // After the fragment is collected, rows are left as they were instead of being rebound.
        if(fragmentRef != null && fragmentRef.get() != null) {
            if (position > -1) {
                WatchFaceColor item = (WatchFaceColor) getItem(position);
                var adapter = vh.adapter;
                if (adapter.fragmentRef != null && adapter.fragmentRef.get() != null) {
                    ColorPickerBindingBase binding = vh.binding;
                    binding.colorView.setWatchFaceColor(item);
                    // Icon shows the gradient type
                    switch (item.getGradient()) {
                        case "linear_horizontal":
                            binding.previewIcon.setImageDrawable(AppCompatResources.getDrawable(((BottomSheetWatchFaceColorDialogFragment) adapter.fragmentRef.get()).getContext(), 2131231236));
                            break;
                        case "linear_vertical":
                            binding.previewIcon.setImageDrawable(AppCompatResources.getDrawable(((BottomSheetWatchFaceColorDialogFragment) adapter.fragmentRef.get()).getContext(), 2131231237));
                            break;
                        case "radial":
                            binding.previewIcon.setImageDrawable(AppCompatResources.getDrawable(((BottomSheetWatchFaceColorDialogFragment) adapter.fragmentRef.get()).getContext(), 2131231238));
                            break;
                        case "solid":
                            binding.previewIcon.setImageDrawable(AppCompatResources.getDrawable(((BottomSheetWatchFaceColorDialogFragment) adapter.fragmentRef.get()).getContext(), 2131231187));
                            break;
                    }
                    // Only the last colour decides contrast: a light colour gets a black icon and
                    // a dark one a white icon, and both use the gray background. The colours array
                    // must hold at least one entry, since index length - 1 is read.
                    if (com.google.android.material.color.MaterialColors.isColorLight(item.getColors()[item.getColors().length - 1])) {
                        binding.previewIcon.setImageTintList(adapter.blackTint);
                        binding.previewIcon.setBackgroundTintList(adapter.grayTint);
                    } else {
                        binding.previewIcon.setImageTintList(adapter.whiteTint);
                        binding.previewIcon.setBackgroundTintList(adapter.grayTint);
                    }
                    // Applies the binding now rather than on the next frame, so a recycled row
                    // shows the new item straight away.
                    binding.executePendingBindings();
                }
            }
        }
    }

    /** The palette's colours (WatchFaceColorObserver kind 0). */
    public final void setItems(java.util.List<WatchFaceColor> items) {
        // submitList compares the new list with the current one and updates only changed rows;
        // getItem always reads from the list last applied.
        submitList(items);
    }
}
