/*
 * Handles clicks on the color sheet's buttons, with each listener fixed to one action code when it
 * is constructed. Black and white reset the dialog's color picker. The other codes change the
 * gradient color list held in the fragment's view model, move the selected index and rebind the
 * gradient view. Gradient edits happen only when the current gradient is one of the three named
 * kinds; any other gradient value leaves everything unchanged.
 */
package hu.selronia.tibowa.ui.watch_face;

import android.graphics.Color;
import android.view.View;

import hu.selronia.tibowa.model.WatchFaceColor;

public final class WatchFaceColorButtonListener implements View.OnClickListener {
    public final int action;
    public final BottomSheetWatchFaceColorDialogFragment fragment;

    public WatchFaceColorButtonListener(BottomSheetWatchFaceColorDialogFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        BottomSheetWatchFaceColorDialogFragment fragment = this.fragment;
        // 0: black, 1: white, 2: add a gradient color, otherwise remove the selected gradient color
        switch (action) {
            case 0:
                fragment.binding.colorPicker.setInitialColor(Color.BLACK);
                break;
            case 1:
                fragment.binding.colorPicker.setInitialColor(Color.WHITE);
                break;
            case 2:
                // colorData must already hold a WatchFaceColor, because its value is cast and read
                // without a check.
                switch (((WatchFaceColor) fragment.viewModel.colorData.getValue()).getGradient()) {
                    case "linear_horizontal":
                    case "linear_vertical":
                    case "radial": {
                        hu.selronia.tibowa.model.WatchFaceColor colors = (WatchFaceColor) fragment.viewModel.colorData.getValue();
                        colors.addLast();
                        // The new color is appended at the end, so it becomes selected; after
                        // adding to three colors the index is 2.
                        fragment.viewModel.selectedIndex.setValue(colors.getColors().length - 1);
                        // Receives the selectedIndex LiveData itself, not a copy of its number.
                        fragment.binding.gradientView.bindData(colors, fragment.viewModel.selectedIndex);
                    }
                    break;
                }
                break;
            default:
                switch (((WatchFaceColor) fragment.viewModel.colorData.getValue()).getGradient()) {
                    case "linear_horizontal":
                    case "linear_vertical":
                    case "radial": {
                        hu.selronia.tibowa.model.WatchFaceColor colors = (WatchFaceColor) fragment.viewModel.colorData.getValue();
                        int index = (Integer) fragment.viewModel.selectedIndex.getValue();
                        colors.remove(index);
                        // Clamps a selection that now points past the end. With 3 colors and index
                        // 2, one removal leaves length 2, so the index becomes 1. Removing a
                        // middle color keeps the index, which then points at the following color.
                        // An emptied list would set -1.
                        if (index >= colors.getColors().length) {
                            fragment.viewModel.selectedIndex.setValue(colors.getColors().length - 1);
                        }
                        fragment.binding.gradientView.bindData(colors, fragment.viewModel.selectedIndex);
                    }
                    break;
                }
                break;
        }
    }
}
