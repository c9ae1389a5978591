/*
 * A slider label formatter whose mode decides the format: mode 0 shows (value + 10) / 10
 * truncated, so 25 shows 3, and other modes round value to one decimal and scale it by 100, so
 * 0.456 becomes 0.5 and then 50.
 */
package hu.selronia.tibowa.ui.watch_face;

/**
 * WatchFaceSettingLabelFormatter
 */
public final class WatchFaceSettingLabelFormatter implements com.google.android.material.slider.LabelFormatter {
    public final int mode;
    public final BottomSheetWatchFaceSettingDialogFragment fragment;

    public WatchFaceSettingLabelFormatter(BottomSheetWatchFaceSettingDialogFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public String getFormattedValue(float value) {
        switch (this.mode) {
            case 0: {
                return fragment.getString(2132017408, (long)((value + 10) / 10f));
            }
            default: {
                return fragment.getString(2132017411, (int) (Math.round(value * 10f) / 10f * 100f));
            }
        }
    }
}
