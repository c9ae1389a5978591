package app.bloodoxygen;

import androidx.fragment.app.Fragment;

import app.bloodpressure.chart.ChartNormalizeFragment;
import app.bloodpressure.chart.DayChartFragment;
import app.bloodpressure.chart.MonthlyChartFragment;
import app.bloodpressure.chart.TimeChartFragment;
import app.pulse.DailyChartFragment;
import app.pulse.PulseChartFragment;
import app.pulse.TimelineChartFragment;
import app.sleep.DateChartFragment;
import app.workout.ChartListFragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import step.chart.StepChartFragment;
import step.chart.StepHistoryFragment;
import step.chart.WeeklyChartFragment;

import java.lang.ref.WeakReference;

/**
 * Pager with four tabs per screen; kind picks the screen and index picks the fragment class.
 */
public final class SettingsPagerAdapter extends FragmentStateAdapter {
    public final int kind;
    /**
     * Weak references let the pager keep track of the fragments it created without keeping them
     * alive after they are dropped.
     */
    public WeakReference firstFragmentRef;
    public WeakReference secondFragmentRef;
    public WeakReference settingsFragmentRef;
    public WeakReference thirdFragmentRef;

    public SettingsPagerAdapter(int i, Fragment fragment) {
        super(fragment);
        this.kind = i;
    }

    @Override
    public final Fragment createFragment(int i) {
        switch (this.kind) {
            case 0:
                if (i == 0) {
                    this.firstFragmentRef = new WeakReference(new OxygenNormalizeFragment());
                    return (Fragment) this.firstFragmentRef.get();
                } else if (i == 1) {
                    this.secondFragmentRef = new WeakReference(new OxygenDailyFragment());
                    return (Fragment) this.secondFragmentRef.get();
                } else if (i == 2) {
                    this.thirdFragmentRef = new WeakReference(new OxygenMonthlyFragment());
                    return (Fragment) this.thirdFragmentRef.get();
                } else {
                    // Only indexes 0 to 3 exist, matching getItemCount; any other index gives
                    // null.
                    if (i != 3) {
                        return null;
                    }
                    // Despite the field name, index 3 holds the hourly fragment on this screen.
                    this.settingsFragmentRef = new WeakReference(new OxygenHourlyFragment());
                    return (Fragment) this.settingsFragmentRef.get();
                }
            case 1:
                if (i == 0) {
                    this.firstFragmentRef = new WeakReference(new ChartNormalizeFragment());
                    return (Fragment) this.firstFragmentRef.get();
                } else if (i == 1) {
                    this.secondFragmentRef = new WeakReference(new DayChartFragment());
                    return (Fragment) this.secondFragmentRef.get();
                } else if (i == 2) {
                    this.thirdFragmentRef = new WeakReference(new MonthlyChartFragment());
                    return (Fragment) this.thirdFragmentRef.get();
                } else {
                    if (i != 3) {
                        return null;
                    }
                    this.settingsFragmentRef = new WeakReference(new TimeChartFragment());
                    return (Fragment) this.settingsFragmentRef.get();
                }
            case 2:
                if (i == 0) {
                    this.firstFragmentRef = new WeakReference(new PulseChartFragment());
                    return (Fragment) this.firstFragmentRef.get();
                } else if (i == 1) {
                    this.secondFragmentRef = new WeakReference(new TimelineChartFragment());
                    return (Fragment) this.secondFragmentRef.get();
                } else if (i == 2) {
                    this.thirdFragmentRef = new WeakReference(new app.pulse.MonthlyChartFragment());
                    return (Fragment) this.thirdFragmentRef.get();
                } else {
                    if (i != 3) {
                        return null;
                    }
                    this.settingsFragmentRef = new WeakReference(new DailyChartFragment());
                    return (Fragment) this.settingsFragmentRef.get();
                }
            case 3:
                if (i == 0) {
                    this.firstFragmentRef = new WeakReference(new DateChartFragment());
                    return (Fragment) this.firstFragmentRef.get();
                } else if (i == 1) {
                    this.secondFragmentRef = new WeakReference(new app.sleep.DayChartFragment());
                    return (Fragment) this.secondFragmentRef.get();
                } else if (i == 2) {
                    this.thirdFragmentRef = new WeakReference(new app.sleep.MonthlyChartFragment());
                    return (Fragment) this.thirdFragmentRef.get();
                } else {
                    if (i != 3) {
                        return null;
                    }
                    this.settingsFragmentRef = new WeakReference(new app.sleep.TimelineChartFragment());
                    return (Fragment) this.settingsFragmentRef.get();
                }
            case 4:
                if (i == 0) {
                    this.firstFragmentRef = new WeakReference(new StepHistoryFragment());
                    return (Fragment) this.firstFragmentRef.get();
                } else if (i == 1) {
                    this.secondFragmentRef = new WeakReference(new StepChartFragment());
                    return (Fragment) this.secondFragmentRef.get();
                } else if (i == 2) {
                    this.thirdFragmentRef = new WeakReference(new step.chart.MonthlyChartFragment());
                    return (Fragment) this.thirdFragmentRef.get();
                } else {
                    if (i != 3) {
                        return null;
                    }
                    this.settingsFragmentRef = new WeakReference(new WeeklyChartFragment());
                    return (Fragment) this.settingsFragmentRef.get();
                }
            default:
                if (i == 0) {
                    this.firstFragmentRef = new WeakReference(new ChartListFragment());
                    return (Fragment) this.firstFragmentRef.get();
                } else if (i == 1) {
                    this.secondFragmentRef = new WeakReference(new app.workout.WeeklyChartFragment());
                    return (Fragment) this.secondFragmentRef.get();
                } else if (i == 2) {
                    this.thirdFragmentRef = new WeakReference(new app.workout.MonthlyChartFragment());
                    return (Fragment) this.thirdFragmentRef.get();
                } else {
                    if (i != 3) {
                        return null;
                    }
                    this.settingsFragmentRef = new WeakReference(new app.workout.DailyChartFragment());
                    return (Fragment) this.settingsFragmentRef.get();
                }
        }
    }

    @Override
    public final int getItemCount() {
        switch (this.kind) {
            case 0:
                return 4;
            case 1:
                return 4;
            case 2:
                return 4;
            case 3:
                return 4;
            case 4:
                return 4;
            default:
                return 4;
        }
    }
}
