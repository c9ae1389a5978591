/*
 * Custom view that draws a workout's heart-rate zones as one horizontal bar of six coloured parts,
 * each as wide as its zone's share of the total time. update sums each entry's duration into its
 * zone through zoneOf, then calls invalidate. onDraw lays the parts out from left to right inside
 * the padding.
 */
package hu.selronia.tibowa.ui.workout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import app.workout.ChartState;

import hu.selronia.tibowa.db.WorkoutValueEntity;

/**
 * The workout details screen's heart-rate zones: the time of the workout's heart-rate values in each
 * zone, as one bar of six parts. The zones are the shares of the maximum heart rate the details list
 * tints its rows by (up to 50, 60, 70, 80, 90 % and above), in the same colours.
 * Guessed: the bar form (nothing in the tree shows how the zones were drawn); the zones, the colours
 * and the maximum heart rate (211 - 0.64 * age, given by the callers) are the details screen's.
 */
public final class WorkoutHeartRateZoneView extends View {
    /** The details list's row tints, zone by zone. */
    public static final int[] ZONE_COLORS = {2131099758, 2131099834, 2131099814, 2131099739, 2131099859, 2131099881};
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Milliseconds spent in each zone. */
    public final long[] zoneTimes = new long[6];
    /**
     * Sum of all zone times; while it is zero the view draws nothing.
     */
    public long totalTime;

    public WorkoutHeartRateZoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Zone of a heart rate: its share of the maximum in tens of percent, as the details list tints it. */
    public static int zoneOf(int heartRate, int maxHeartRate) {
        // For example, 120 against a maximum of 191 is 62.8 percent, truncated to 62, which is
        // zone 2.
        int percent = (int) ((float) heartRate / maxHeartRate * 100);
        if (percent <= 50) return 0;
        if (percent <= 60) return 1;
        if (percent <= 70) return 2;
        if (percent <= 80) return 3;
        if (percent <= 90) return 4;
        return 5;
    }

    public void update(ChartState chartState, int maxHeartRate) {
        java.util.Arrays.fill(zoneTimes, 0L);
        totalTime = 0;
        // A null state, no points or a maximum of zero or less leaves every zone at zero, so
        // onDraw draws nothing. The check also keeps zoneOf from dividing by a zero maximum.
        if (chartState != null && chartState.points != null && maxHeartRate > 0) {
            for (WorkoutValueEntity entry : chartState.points) {
                zoneTimes[zoneOf(entry.value, maxHeartRate)] += entry.duration;
                totalTime += entry.duration;
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (totalTime <= 0) return;
        float left = getPaddingLeft();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < zoneTimes.length; i++) {
            // For example, 30 of 120 minutes in a zone on a 400 px bar gives a 100 px part. Each
            // part starts where the previous one ended.
            float part = width * zoneTimes[i] / totalTime;
            // Colours are resolved on every draw against the current theme.
            paint.setColor(ResourcesCompat.getColor(getResources(), ZONE_COLORS[i], getContext().getTheme()));
            canvas.drawRect(left, getPaddingTop(), left + part, getHeight() - getPaddingBottom(), paint);
            left += part;
        }
    }
}
