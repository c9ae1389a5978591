/*
 * Logs one chosen duration of a drawn frame at debug level, one line per call, as the stage name
 * followed by milliseconds.
 */
package metrics;

import android.util.Log;
import android.view.FrameMetrics;

/**
 * Records the durations of a drawn frame (AdsBaseActivity.measureLayoutCreationTime listens for
 * them): each is written to the log in milliseconds.
 */
public final class FrameMetricsRecorder {

    private static final String TAG = "FrameMetrics";

    public static void recordTotalDuration(FrameMetrics frameMetrics) {
        record("total", frameMetrics, FrameMetrics.TOTAL_DURATION);
    }

    public static void recordDrawDuration(FrameMetrics frameMetrics) {
        record("draw", frameMetrics, FrameMetrics.DRAW_DURATION);
    }

    public static void recordLayoutDuration(FrameMetrics frameMetrics) {
        record("layout", frameMetrics, FrameMetrics.LAYOUT_MEASURE_DURATION);
    }

    public static void recordSyncDuration(FrameMetrics frameMetrics) {
        record("sync", frameMetrics, FrameMetrics.SYNC_DURATION);
    }

    public static void recordAnimationDuration(FrameMetrics frameMetrics) {
        record("animation", frameMetrics, FrameMetrics.ANIMATION_DURATION);
    }

    /**
     * Shared by the five public methods, which differ only in the label and the FrameMetrics
     * constant they pass.
     */
    private static void record(String name, FrameMetrics frameMetrics, int metric) {
        // getMetric returns nanoseconds, and the division binds before the strings join, so
        // 16,600,000 ns is logged as "16.6 ms".
        Log.d(TAG, name + ": " + frameMetrics.getMetric(metric) / 1_000_000.0 + " ms");
    }
}
