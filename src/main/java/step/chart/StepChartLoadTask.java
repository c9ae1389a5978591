/*
 * A Callable that loads one day's records for the step details screen and picks the query by kind.
 */
package step.chart;

import core.ServiceLocator;

import hu.selronia.tibowa.db.HealthDao;
import hu.selronia.tibowa.model.DailyPeriodModel;
import hu.selronia.tibowa.ui.step.StepDetailsFragment;

import java.util.concurrent.Callable;

/**
 * Reads the step details day (the fragment's dailyPeriod) on the database executor: kind 0 the
 * activities of that day, any other kind its workouts.
 */
public final class StepChartLoadTask implements Callable {
    public final StepChartAdapter adapter;
    public final int kind;

    public StepChartLoadTask(StepChartAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        // The day is read from the fragment when call() runs, not when the task is built, so the
        // year, month and day are the ones current at execution.
        DailyPeriodModel day = ((StepDetailsFragment) adapter.fragmentRef.get()).dailyPeriod;
        HealthDao healthDao = ServiceLocator.getAppComponent().getDatabase().getHealthDao();
        // Only 0 selects activities; every other value falls through to workouts.
        if (kind == 0) {
            return healthDao.getActivitiesOnDate(day.year, day.month, day.day);
        }
        return healthDao.getWorkoutsOnDate(day.year, day.month, day.day);
    }
}
