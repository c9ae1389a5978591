/*
 * Adapts pulse readings to the generic daily chart. Each PulseEntity gives one plotted value at
 * its time of day, and selecting an entity is passed straight to the base class.
 */
package hu.selronia.tibowa.ui.pulse;

import android.content.Context;
import android.util.AttributeSet;

import hu.selronia.tibowa.db.PulseEntity;
import hu.selronia.tibowa.ui.DailyValuesChartView;

/** A day of pulse readings (PulseEntity) over 24 hours; see DailyValuesChartView. */
public class PulseDailyAndDetailsChartsView extends DailyValuesChartView {

    public PulseDailyAndDetailsChartsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int[] valuesOf(Object entry) {
        // One series only: the reading's value is the single element.
        return new int[]{((PulseEntity) entry).value};
    }

    @Override
    protected float hourOf(Object entry) {
        // The time of day as fractional hours: hour 14, minute 30 gives 14 + 30/60 = 14.5. The
        // minutes are divided as a float, so they are not truncated to 0.
        return ((PulseEntity) entry).hour + ((PulseEntity) entry).minute / 60f;
    }

    public void setSelectedPulseEntity(PulseEntity entity) {
        select(entity);
    }
}
