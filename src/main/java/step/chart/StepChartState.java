/*
 * Holds one chart's state: its period, entries keyed by integer, an icon resource, the value range
 * and unit, and formatted min, max, total and average texts, with no behaviour of its own.
 */
package step.chart;

import android.text.SpannableString;

import app.watchface.model.DatePeriod;

import hu.selronia.tibowa.db.ActivityEntity;

import java.util.HashMap;

public final class StepChartState {
    public DatePeriod chartData;
    public HashMap<Integer, ActivityEntity> entries;
    public int iconRes;
    public float maxValue;
    public float minValue;
    public String unit;
    public SpannableString minText;
    public SpannableString maxText;
    public SpannableString totalText;
    public SpannableString averageText;
}
