package hu.selronia.tibowa.ui.watch_face;

import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;

import hu.selronia.tibowa.model.WatchFaceColor;

/**
 * Holds the color dialog fragment that color-sheet events are routed to.
 */
public final class ColorSheetListener implements ColorEnvelopeListener {
    public final BottomSheetWatchFaceColorDialogFragment fragment;

    public ColorSheetListener(BottomSheetWatchFaceColorDialogFragment bottomSheetWatchFaceColorDialogFragment) {
        this.fragment = bottomSheetWatchFaceColorDialogFragment;
    }

    /**
     * Guessed: the picked colour becomes the selected stop of the edited colour, and the hex field
     * shows it in the form its Done action parses back ("#" + hex). Nothing in the tree shows this
     * body; it is the plainest one the sheet's other handlers allow.
     */
    @Override
    public final void onColorSelected(ColorEnvelope envelope, boolean fromUser) {
        WatchFaceColor color = (WatchFaceColor) fragment.viewModel.selectedFace.getValue();
        Integer index = (Integer) fragment.viewModel.selectedIndex.getValue();
        if (color == null || index == null || index >= color.getColors().length) {
            return;
        }
        color.getColors()[index] = envelope.getColor();
        fragment.binding.hexInput.setText(envelope.getHexCode());
        fragment.binding.gradientView.updateGradient();
        fragment.binding.colorView2.setWatchFaceColor(color);
    }
}
