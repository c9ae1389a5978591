package hu.selronia.tibowa.ui.watch_face;

import palette.ColorSheetCallback;

/**
 * Holds the color dialog fragment that color-sheet events are routed to.
 */
public final class ColorSheetListener implements ColorSheetCallback {
    public final BottomSheetWatchFaceColorDialogFragment fragment;

    public ColorSheetListener(BottomSheetWatchFaceColorDialogFragment bottomSheetWatchFaceColorDialogFragment) {
        this.fragment = bottomSheetWatchFaceColorDialogFragment;
    }
}
