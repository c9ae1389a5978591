/*
 * Draws SleepMonthlyChartsView in calendar mode onto a Canvas whose drawText only records each
 * text and its x position. The data is one week: nights of 7.5 h on Monday 2 and Tuesday 3
 * February 2026. The test checks that the week total shows exactly once as 15:00:00 and that each
 * 7:30:00 label sits at the centre of its weekday column.
 */
package hu.selronia.tibowa.ui.sleep;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.sleep.SleepChartData;

import hu.selronia.tibowa.model.MonthlyPeriodModel;
import hu.selronia.tibowa.model.SleepEntityWeekMonthYearModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "en-rUS-mdpi") // weeks start on Sunday
public class SleepMonthlyChartsViewTest {

    @Test
    public void calendarRowShowsTheWeekTotalAndEachNightInItsWeekdayColumn() {
        SleepMonthlyChartsView chart = new SleepMonthlyChartsView(RuntimeEnvironment.getApplication(), null);
        Calendar day = Calendar.getInstance();
        // clear() resets every field, so the date set next is at midnight with no time of day
        // carried over from now.
        day.clear();
        day.set(2026, Calendar.FEBRUARY, 1); // a Sunday
        MonthlyPeriodModel month = new MonthlyPeriodModel(2026, 2, 0);
        month.timeStart = day.getTimeInMillis();
        // The period covers exactly seven days: 7 × 86,400,000 ms minus 1, ending at the last
        // millisecond of Saturday 7 February.
        month.timeEnd = month.timeStart + 7 * 86_400_000L - 1;
        SleepChartData data = new SleepChartData();
        data.monthlyPeriodModel = month;
        data.sortedEntries = new LinkedHashMap<>();
        long night = 27_000_000L; // 7.5 h
        for (int date = 2; date <= 3; date++) { // Monday and Tuesday
            day.set(Calendar.DAY_OF_MONTH, date);
            data.sortedEntries.put(day.getTimeInMillis(), new SleepEntityWeekMonthYearModel(day.getTimeInMillis(), night));
        }
        data.minValue = night;
        data.maxValue = night;
        // day was last set to 3 February, and its WEEK_OF_YEAR keys the week's figures. The sum is
        // 2 × 27,000,000 ms = 54,000,000 ms (15 h), and the average and minimum are each 7.5 h.
        int week = day.get(Calendar.WEEK_OF_YEAR);
        HashMap<Integer, Long> sums = new HashMap<>(), averages = new HashMap<>(), minimums = new HashMap<>();
        sums.put(week, 2 * night);
        averages.put(week, night);
        minimums.put(week, night);
        chart.setData(data);
        chart.setChartMonthlyType("CALENDAR");
        chart.setWeekSumActivityPeriodModels(sums);
        chart.setWeekAvgActivityPeriodModels(averages);
        chart.setWeekMinActivityPeriodModels(minimums);
        // 42 dp of labels + 7 columns of 40 px + 2 px: column i is centred at 62 + 40 i.
        chart.layout(0, 0, 324, 200);
        List<String> texts = new ArrayList<>();
        List<Float> nightXs = new ArrayList<>();
        // Only text is recorded; every other draw call goes to the plain Canvas.
        chart.draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
                if (text.equals("7:30:00")) {
                    nightXs.add(x);
                }
            }
        });

        // 15:00:00 is the 54,000,000 ms sum shown as hours, minutes and seconds, and it must be
        // drawn exactly once.
        assertEquals(1, texts.stream().filter("15:00:00"::equals).count());
        assertEquals(2, nightXs.size());
        // Weeks start on Sunday, so Monday is column 1 at 62 + 40 = 102 and Tuesday is column 2 at
        // 142.
        assertEquals(102f, nightXs.get(0), 0.01f);
        assertEquals(142f, nightXs.get(1), 0.01f);
    }
}
