/*
 * Plots one day of blood oxygen readings on DailyValuesChartView, with one value per reading
 * placed at its time of day in fractional hours.
 */
package hu.selronia.tibowa.ui.blood_oxygen;

import android.content.Context;
import android.util.AttributeSet;

import hu.selronia.tibowa.db.BloodOxygenEntity;
import hu.selronia.tibowa.ui.DailyValuesChartView;

/** A day of blood oxygen readings (BloodOxygenEntity) over 24 hours; see DailyValuesChartView. */
public class BloodOxygenDailyAndDetailsChartsView extends DailyValuesChartView {

    public BloodOxygenDailyAndDetailsChartsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int[] valuesOf(Object entry) {
        return new int[]{((BloodOxygenEntity) entry).value};
    }

    @Override
    protected float hourOf(Object entry) {
        // Float division keeps the minutes: a reading at 14:45 gives 14 + 45 / 60f = 14.75.
        return ((BloodOxygenEntity) entry).hour + ((BloodOxygenEntity) entry).minute / 60f;
    }

    public void setSelectedBloodOxygenEntity(BloodOxygenEntity entity) {
        select(entity);
    }
}
