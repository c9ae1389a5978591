/*
 * Handles changes from three observed values, with mode choosing the branch: a new palette list
 * fills the palette adapter, a new selected colour sets the mode toggle and the picker, and a new
 * selected stop index loads that stop's colour into the picker. The last two branches read the
 * fragment view model's selectedPosition and selectedColor. Both values must therefore be set
 * before either branch fires.
 */
package hu.selronia.tibowa.ui.watch_face;

import hu.selronia.tibowa.model.WatchFaceColor;

import java.util.List;

public final class WatchFaceColorObserver implements androidx.lifecycle.Observer {
    // 0: palette list, 1: selected colour, other: selected position
    public final int mode;
    public final BottomSheetWatchFaceColorDialogFragment fragment;

    public WatchFaceColorObserver(BottomSheetWatchFaceColorDialogFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object object) {
        BottomSheetWatchFaceColorDialogFragment fragment = this.fragment;
        switch (mode) {
            case 0:
                List<WatchFaceColor> palette = (List<WatchFaceColor>) object;
                // The adapter is created and attached to the palette list only on the first
                // palette; later lists reuse it.
                if (fragment.weakHolder == null) {
                    fragment.weakHolder = new WatchFaceColorAdapter(fragment);
                    fragment.binding.paletteList.setAdapter(fragment.weakHolder);
                }
                WatchFaceColorAdapter adapter = fragment.weakHolder;
                // New items are applied only while the adapter's fragment reference still
                // resolves.
                if (adapter.fragmentRef != null && adapter.fragmentRef.get() != null) {
                    adapter.setItems(palette);
                }
                return;
            case 1:
                WatchFaceColor color = (WatchFaceColor) object;
                // A gradient name outside these four leaves the toggle group as it was.
                switch (color.getGradient()) {
                    case "linear_horizontal":
                        fragment.binding.modeToggleGroup.check(fragment.binding.modeButton1.getId());
                        break;
                    case "linear_vertical":
                        fragment.binding.modeToggleGroup.check(fragment.binding.modeButton2.getId());
                        break;
                    case "radial":
                        fragment.binding.modeToggleGroup.check(fragment.binding.modeButton3.getId());
                        break;
                    case "solid":
                        fragment.binding.modeToggleGroup.check(fragment.binding.modeButton4.getId());
                        break;
                }
                // The currently selected stop index picks which colour seeds the picker, so that
                // index must be within the colour array.
                int initialColor = color.getColors()[((Integer) fragment.viewModel.selectedPosition.getValue())];
                fragment.binding.colorPicker.setInitialColor(initialColor);
                return;
            default:
                Integer position = (Integer) object;
                // Here the new index arrives as the value, and the colours come from the currently
                // selected colour.
                fragment.binding.colorPicker.setInitialColor(((WatchFaceColor) fragment.viewModel.selectedColor.getValue()).getColors()[position.intValue()]);
                return;
        }
    }

}
