/*
 * Robolectric tests at mdpi, where 1 dp equals 1 px, for the blood-pressure charts. Each test lays
 * a chart out at fixed pixel bounds and then calls draw() with an anonymous Canvas subclass. That
 * canvas records the coordinates of drawPoint or drawText calls, and the test compares them with
 * positions worked out from the legend width, the padding and the axis scale. One test overrides
 * invalidate() to check that new data set after layout asks for a redraw.
 */
package hu.selronia.tibowa.ui.blood_pressure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Canvas;
import android.graphics.Paint;

import hu.selronia.tibowa.db.BloodPressureEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "mdpi")
public class BloodPressureDailyAndDetailsChartsViewTest {

    @Test
    public void aDayOfReadingsIsDrawnAtItsHoursOnTheRoundedAxis() {
        // The view is built with a null attribute set.
        BloodPressureDailyAndDetailsChartsView chart = new BloodPressureDailyAndDetailsChartsView(RuntimeEnvironment.getApplication(), null);
        // Hourly averages: drawn at the middle of their hour; 62..137 gives an axis of 60..140.
        chart.setData(Arrays.asList(
                new BloodPressureEntity(0L, 2026, 50, 12, 13, 8, 0, 137, 62, true),
                new BloodPressureEntity(0L, 2026, 50, 12, 13, 12, 0, 120, 80, true)), "HOUR", 80, 120, 62, 137);
        // 22 dp legend + 24 hours of 20 px + 2 px; 80 px of height for the 80 units below the 12 px top.
        chart.layout(0, 0, 504, 108);
        List<float[]> points = new ArrayList<>();
        chart.draw(new Canvas() {
            @Override
            public void drawPoint(float x, float y, Paint paint) {
                points.add(new float[]{x, y});
            }
        });

        // x is the 22 px legend plus 20 px an hour plus 10 px to the middle: 8 h gives 192 and 12
        // h gives 272. y is 12 plus (140 − value) at 1 px a unit: 137 → 15, 120 → 32, 62 → 90 and
        // 80 → 72. Both upper values come first, then both lower ones.
        float[][] expected = {{192, 15}, {272, 32}, {192, 90}, {272, 72}};
        assertEquals(expected.length, points.size());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i][0], points.get(i)[0], 0.01f);
            assertEquals(expected[i][1], points.get(i)[1], 0.01f);
        }
    }

    @Test
    public void dataSetAfterLayoutRedrawsTheChart() {
        boolean[] redrawn = {false};
        BloodPressureDailyAndDetailsChartsView chart = new BloodPressureDailyAndDetailsChartsView(RuntimeEnvironment.getApplication(), null) {
            @Override
            public void invalidate() {
                redrawn[0] = true;
            }
        };
        chart.layout(0, 0, 504, 108);
        // The flag is reset after layout, so only a redraw caused by setData makes the assertion
        // pass.
        redrawn[0] = false;
        // A reading deleted from the list: the chart gets the remaining ones.
        chart.setData(Arrays.asList(new BloodPressureEntity(0L, 2026, 50, 12, 13, 8, 0, 120, 80, true)), "HOUR", 80, 120, 80, 120);

        assertTrue(redrawn[0]);
    }

    @Test
    public void theMonthChartWithoutAPeriodCentresItsEmptyMessage() {
        // No data is set, so this chart draws only its empty message.
        BloodPressureMonthlyChartsView chart = new BloodPressureMonthlyChartsView(RuntimeEnvironment.getApplication(), null);
        // 2 px padding and 14 px of day labels: the plot runs from the 22 px legend to 300 px and down to 200 px.
        chart.layout(0, 0, 302, 216);
        List<float[]> texts = new ArrayList<>();
        chart.draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(new float[]{x, y});
            }
        });

        assertEquals(1, texts.size());
        // The message is centred between the 22 px legend and 300 px: (22 + 300) / 2 = 161.
        assertEquals(161f, texts.get(0)[0], 0.01f);
        // The y position is checked as a range, 90 to 100 px, rather than as one exact value.
        assertTrue(texts.get(0)[1] > 90f && texts.get(0)[1] <= 100f);
    }
}
