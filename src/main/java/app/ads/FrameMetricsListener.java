/*
 * Window frame-metrics callback that forwards each frame's `FrameMetrics` to five
 * `FrameMetricsRecorder` calls, one per duration kind. It ignores the window and the dropped-frame
 * count it is given.
 */
package app.ads;

import metrics.FrameMetricsRecorder;

import android.view.FrameMetrics;
import android.view.Window;

/**
 * Passes each frame's metrics to {@link FrameMetricsRecorder}.
 */
public final class FrameMetricsListener implements Window.OnFrameMetricsAvailableListener
{
    @Override
    public final void onFrameMetricsAvailable(final Window window, final FrameMetrics frameMetrics, final int n) {
        FrameMetricsRecorder.recordTotalDuration(frameMetrics);
        FrameMetricsRecorder.recordDrawDuration(frameMetrics);
        FrameMetricsRecorder.recordLayoutDuration(frameMetrics);
        FrameMetricsRecorder.recordSyncDuration(frameMetrics);
        FrameMetricsRecorder.recordAnimationDuration(frameMetrics);
    }
}
