/*
 * Plots one day of blood pressure readings on DailyValuesChartView, with two values per reading,
 * systolic then diastolic, placed at the reading's time of day in fractional hours.
 */
package hu.selronia.tibowa.ui.blood_pressure;

import android.content.Context;
import android.util.AttributeSet;

import hu.selronia.tibowa.db.BloodPressureEntity;
import hu.selronia.tibowa.ui.DailyValuesChartView;

/**
 * A day of blood pressure readings (BloodPressureEntity) over 24 hours, systolic and diastolic as
 * two lines; see DailyValuesChartView.
 */
public class BloodPressureDailyAndDetailsChartsView extends DailyValuesChartView {

    public BloodPressureDailyAndDetailsChartsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int[] valuesOf(Object entry) {
        // The array order sets which value is which: systolic at index 0, diastolic at index 1.
        return new int[]{((BloodPressureEntity) entry).valueSystolic, ((BloodPressureEntity) entry).valueDiastolic};
    }

    @Override
    protected float hourOf(Object entry) {
        // A reading at 7:30 gives 7 + 30 / 60f = 7.5.
        return ((BloodPressureEntity) entry).hour + ((BloodPressureEntity) entry).minute / 60f;
    }

    public void setSelectedBloodPressureEntity(BloodPressureEntity entity) {
        select(entity);
    }
}
