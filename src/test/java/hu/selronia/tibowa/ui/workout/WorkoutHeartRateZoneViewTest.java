/*
 * Checks that WorkoutHeartRateZoneView.update, given a chart state's points and a maximum heart
 * rate, adds each point's duration to one slot of zoneTimes and adds every duration to totalTime.
 */
package hu.selronia.tibowa.ui.workout;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.workout.ChartState;
import hu.selronia.tibowa.db.WorkoutValueEntity;

/**
 * Workout details, heart-rate zones: each heart-rate value's time counts in the zone of its
 * share of the maximum heart rate, the same zones the details list tints its rows by.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkoutHeartRateZoneViewTest {
    /**
     * Every argument except bpm and duration is fixed, so the points differ only in value and
     * time.
     */
    private static WorkoutValueEntity value(int bpm, long duration) {
        return new WorkoutValueEntity(0L, 1L, 0L, 2024, 1, 1, 1, 8, 0, "HEART_RATE", bpm, duration);
    }

    @Test
    public void timeIsSummedPerZone() {
        WorkoutHeartRateZoneView view = new WorkoutHeartRateZoneView(RuntimeEnvironment.getApplication(), null);
        ChartState state = new ChartState();
        // Maximum 200: 90 bpm = 45 % (zone 0), 130 = 65 % (zone 2), 170 = 85 % (zone 4), 190 = 95 % (zone 5).
        state.points = Arrays.asList(value(90, 60000L), value(130, 30000L), value(135, 30000L), value(170, 10000L), value(190, 5000L));
        view.update(state, 200);
        assertEquals(60000L, view.zoneTimes[0]);
        assertEquals(0L, view.zoneTimes[1]);
        // 130 and 135 bpm fall in the same zone, so their 30000 ms each add up to 60000.
        assertEquals(60000L, view.zoneTimes[2]);
        assertEquals(10000L, view.zoneTimes[4]);
        assertEquals(5000L, view.zoneTimes[5]);
        // The total counts every duration once: 60000 + 30000 + 30000 + 10000 + 5000 = 135000 ms,
        // which matches the zone sums.
        assertEquals(135000L, view.totalTime);
    }
}
