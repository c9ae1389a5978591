/*
 * Supplies the four chart pages of a ViewPager2 for one of six chart families, chosen once by kind
 * in the constructor. createFragment builds the page for a position and records it in the
 * weak-reference slot for that position. Other code can then reach a live page without keeping it
 * alive. getItemCount reports four pages for every kind, matching positions 0 to 3.
 */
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

public final class SettingsPagerAdapter extends FragmentStateAdapter {
    public final int kind;
    /**
     * The slots are weak so a dropped page can be collected. Readers must expect get() to return
     * null before the page exists or after it is gone.
     */
    public WeakReference firstFragmentRef;
    public WeakReference secondFragmentRef;
    /**
     * The fields are declared in slot order 0, 1, 3, 2. createFragment fills thirdFragmentRef for
     * position 2 and fourthFragmentRef for position 3.
     */
    public WeakReference fourthFragmentRef;
    public WeakReference thirdFragmentRef;

    public SettingsPagerAdapter(int i, Fragment fragment) {
        // Passing the host fragment ties the pages to that fragment's child fragment manager and
        // lifecycle.
        super(fragment);
        this.kind = i;
    }

    @Override
    public final Fragment createFragment(int i) {
        // Kind 0 builds the four pages defined in this package.
        switch (this.kind) {
            case 0:
                // Each call replaces the slot, so after a page is recreated the slot points at the
                // newest instance.
                if (i == 0) {
                    OxygenNormalizeFragment page = new OxygenNormalizeFragment();
                    this.firstFragmentRef = new WeakReference(page);
                    return page;
                } else if (i == 1) {
                    OxygenDailyFragment page = new OxygenDailyFragment();
                    this.secondFragmentRef = new WeakReference(page);
                    return page;
                } else if (i == 2) {
                    OxygenMonthlyFragment page = new OxygenMonthlyFragment();
                    this.thirdFragmentRef = new WeakReference(page);
                    return page;
                } else {
                    // Positions outside 0 to 3 return null. Because getItemCount is always 4,
                    // ViewPager2 does not request them.
                    if (i != 3) {
                        return null;
                    }
                    OxygenHourlyFragment page = new OxygenHourlyFragment();
                    this.fourthFragmentRef = new WeakReference(page);
                    return page;
                }
            // Kind 1 takes its pages from app.bloodpressure.chart, in the same slot layout.
            case 1:
                if (i == 0) {
                    ChartNormalizeFragment page = new ChartNormalizeFragment();
                    this.firstFragmentRef = new WeakReference(page);
                    return page;
                } else if (i == 1) {
                    DayChartFragment page = new DayChartFragment();
                    this.secondFragmentRef = new WeakReference(page);
                    return page;
                } else if (i == 2) {
                    MonthlyChartFragment page = new MonthlyChartFragment();
                    this.thirdFragmentRef = new WeakReference(page);
                    return page;
                } else {
                    if (i != 3) {
                        return null;
                    }
                    TimeChartFragment page = new TimeChartFragment();
                    this.fourthFragmentRef = new WeakReference(page);
                    return page;
                }
            // Kind 2 takes its pages from app.pulse. The monthly page is written with its full
            // package because several families share that class name.
            case 2:
                if (i == 0) {
                    PulseChartFragment page = new PulseChartFragment();
                    this.firstFragmentRef = new WeakReference(page);
                    return page;
                } else if (i == 1) {
                    TimelineChartFragment page = new TimelineChartFragment();
                    this.secondFragmentRef = new WeakReference(page);
                    return page;
                } else if (i == 2) {
                    app.pulse.MonthlyChartFragment page = new app.pulse.MonthlyChartFragment();
                    this.thirdFragmentRef = new WeakReference(page);
                    return page;
                } else {
                    if (i != 3) {
                        return null;
                    }
                    DailyChartFragment page = new DailyChartFragment();
                    this.fourthFragmentRef = new WeakReference(page);
                    return page;
                }
            // Kind 3 takes its pages from app.sleep.
            case 3:
                if (i == 0) {
                    DateChartFragment page = new DateChartFragment();
                    this.firstFragmentRef = new WeakReference(page);
                    return page;
                } else if (i == 1) {
                    app.sleep.DayChartFragment page = new app.sleep.DayChartFragment();
                    this.secondFragmentRef = new WeakReference(page);
                    return page;
                } else if (i == 2) {
                    app.sleep.MonthlyChartFragment page = new app.sleep.MonthlyChartFragment();
                    this.thirdFragmentRef = new WeakReference(page);
                    return page;
                } else {
                    if (i != 3) {
                        return null;
                    }
                    app.sleep.TimelineChartFragment page = new app.sleep.TimelineChartFragment();
                    this.fourthFragmentRef = new WeakReference(page);
                    return page;
                }
            // Kind 4 takes its pages from step.chart.
            case 4:
                if (i == 0) {
                    StepHistoryFragment page = new StepHistoryFragment();
                    this.firstFragmentRef = new WeakReference(page);
                    return page;
                } else if (i == 1) {
                    StepChartFragment page = new StepChartFragment();
                    this.secondFragmentRef = new WeakReference(page);
                    return page;
                } else if (i == 2) {
                    step.chart.MonthlyChartFragment page = new step.chart.MonthlyChartFragment();
                    this.thirdFragmentRef = new WeakReference(page);
                    return page;
                } else {
                    if (i != 3) {
                        return null;
                    }
                    WeeklyChartFragment page = new WeeklyChartFragment();
                    this.fourthFragmentRef = new WeakReference(page);
                    return page;
                }
            // Any other kind, not only 5, gets the app.workout pages.
            default:
                if (i == 0) {
                    ChartListFragment page = new ChartListFragment();
                    this.firstFragmentRef = new WeakReference(page);
                    return page;
                } else if (i == 1) {
                    app.workout.WeeklyChartFragment page = new app.workout.WeeklyChartFragment();
                    this.secondFragmentRef = new WeakReference(page);
                    return page;
                } else if (i == 2) {
                    app.workout.MonthlyChartFragment page = new app.workout.MonthlyChartFragment();
                    this.thirdFragmentRef = new WeakReference(page);
                    return page;
                } else {
                    if (i != 3) {
                        return null;
                    }
                    app.workout.DailyChartFragment page = new app.workout.DailyChartFragment();
                    this.fourthFragmentRef = new WeakReference(page);
                    return page;
                }
        }
    }

    @Override
    public final int getItemCount() {
        // A family with a different page count would need its own value here and matching branches
        // in createFragment.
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
