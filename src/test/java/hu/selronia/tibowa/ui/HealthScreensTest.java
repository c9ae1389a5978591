/*
 * Stores rows with store() on the app's disk executor, starts MainActivity, opens a section by
 * tapping its home card, then reads or taps its pages. The screens load their data on other
 * threads, so shownOn and firstDay poll. They idle the main looper, look into the ViewPager2's
 * page views and sleep 10 ms between tries, giving up after 300. Premium is switched on through
 * AppPreferences where a test needs the details pages. close() removes it after each test,
 * together with BandStandIn.release().
 */
package hu.selronia.tibowa.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import alerts.AppComponent;
import alerts.AppPreferences;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;

import app.devices.FeatureType;

import core.ServiceLocator;

import hu.selronia.tibowa.BandStandIn;
import hu.selronia.tibowa.R;
import hu.selronia.tibowa.Taps;
import hu.selronia.tibowa.db.ActivityEntity;
import hu.selronia.tibowa.db.ActivityType;
import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.BloodOxygenEntity;
import hu.selronia.tibowa.db.HealthDao;
import hu.selronia.tibowa.db.PulseEntity;
import hu.selronia.tibowa.db.SleepEntity;
import hu.selronia.tibowa.db.SleepStage;
import hu.selronia.tibowa.db.SleepValueEntity;
import hu.selronia.tibowa.db.WorkoutEntity;
import hu.selronia.tibowa.ui.main.MainActivity;
import hu.selronia.tibowa.ui.main.MainFragment;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The stored-health screens as their user reaches them from the home cards, with rows stored through the app's own
 * HealthDao: the pages list the stored days and periods where they can be read, and a day opens its details.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = AppComponent.class, qualifiers = "w360dp-h640dp-xhdpi")
public class HealthScreensTest {
    /**
     * TODAY is read once when the class loads, and every row time is built from it in the system's
     * default zone. Stored rows therefore fall on today and the days before it.
     */
    private static final LocalDate TODAY = LocalDate.now();

    @After
    public void close() {
        ServiceLocator.getAppComponent().getPreferences().remove(AppPreferences.KEY_PREMIUM);
        BandStandIn.release();
    }

    @Test
    public void theStepDayPageShowsTheStoredDaysBelowItsTabs() {
        store(dao -> dao.insertActivities(Arrays.asList(steps(0, 3700), steps(1, 4000))));
        MainActivity activity = open(FeatureType.STEP);

        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals("Day", tabs.getTabAt(0).getText().toString());
        TextView today = shown(activity, "3,700");
        shown(activity, "4,000");
        // A text top at or below the tab bar's bottom means the day list is drawn under the tabs,
        // not behind them.
        assertTrue(onScreen(today).top >= onScreen(tabs).bottom);
        // the day's steps, its chart and its button each get their own place in the row
        View row = (View) today.getParent().getParent();
        View chart = row.findViewById(R.id.dailyChartsView);
        // A height above 0 shows that the chart was laid out with room of its own.
        assertTrue(chart.getHeight() > 0);
        assertFalse(Rect.intersects(onScreen(today), onScreen(chart)));
        assertFalse(Rect.intersects(onScreen(today), onScreen(row.findViewById(R.id.stepDailyButton))));
    }

    @Test
    public void theWorkoutPagesListAndSumTheStoredWorkouts() {
        // The walks start at 8 and 18 o'clock and each lasts 1,800,000 ms. So the day page shows
        // 30:00 per walk, while the week and month pages show their sum, 1:00:00.
        store(dao -> dao.insertWorkouts(Arrays.asList(walk(8), walk(18))));
        MainActivity activity = open(FeatureType.WORKOUT);
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        // each walk's row on the day page shows its kind and its length
        assertNotNull(shown(activity, "30:00"));

        for (int page = 1; page <= 2; page++) {
            // Tabs 1 and 2 are the week and month pages, and each tap switches the pager before
            // shownOn looks at that page.
            Taps.tap(tabs.getTabAt(page).view);
            // the day's two walks of half an hour, in its week and in its month
            assertNotNull(shownOn(activity, page, "1:00:00"));
        }

        // a walk's details page is headed by its kind
        ServiceLocator.getAppComponent().getPreferences().putBoolean(AppPreferences.KEY_PREMIUM, true);
        // Premium was set before the day tab is tapped again and a walk row is opened, so the tap
        // leads to the details page.
        Taps.tap(tabs.getTabAt(0).view);
        Taps.tap(firstDay(activity));
        // Taps.shown gives the fragment now on screen. Its view is searched for up to 300 rounds
        // while its data loads.
        View details = Taps.shown(activity).requireView();
        for (int i = 0; i < 300 && findText(details, "Walking") == null; i++) {
            ShadowLooper.idleMainLooper();
            pause();
        }
        assertNotNull(findText(details, "Walking"));
    }

    @Test
    public void anUnpaidUserOpensThePulseDetailsButNotTheStepDetails() {
        // There is a single reading of 72 at 9:00 today, so the details page's minimum is that
        // same 72.
        long time = TODAY.atTime(9, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        store(dao -> dao.insertPulses(Arrays.asList(new PulseEntity(time, TODAY.getYear(), 1, TODAY.getMonthValue(), TODAY.getDayOfMonth(), 9, 0, 72, false))));
        store(dao -> dao.insertActivities(Arrays.asList(steps(0, 3700))));

        MainActivity activity = open(FeatureType.PULSE);
        Taps.tap(firstDay(activity));
        assertEquals(R.id.navigation_fragment_pulse_details, activity.navController.getCurrentDestination().getId());
        assertEquals("72", ((TextView) activity.findViewById(R.id.minimumText)).getText().toString());

        // Popping back to the main screen and idling lets the home fragment return before open()
        // casts the shown fragment to MainFragment.
        activity.navController.popBackStack(R.id.navigation_fragment_main, false);
        ShadowLooper.idleMainLooper();
        open(activity, FeatureType.STEP);
        Taps.tap(firstDay(activity));
        // While unpaid, the tap on a step day stays on the step page.
        assertEquals(R.id.navigation_fragment_step, activity.navController.getCurrentDestination().getId());
        // the step details are premium, as the older step page says
        ServiceLocator.getAppComponent().getPreferences().putBoolean(AppPreferences.KEY_PREMIUM, true);
        Taps.tap(firstDay(activity));
        assertEquals(R.id.navigation_fragment_step_details, activity.navController.getCurrentDestination().getId());
    }

    @Test
    public void aPaidUserOpensTheSleepAndBloodOxygenDetails() {
        // The night starts at 23:00 yesterday and lasts 490 minutes, to 7:10 today, yet its date
        // fields are today's.
        long night = TODAY.minusDays(1).atTime(23, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        store(dao -> {
            SleepEntity sleep = new SleepEntity(night, TODAY.getYear(), 1, TODAY.getMonthValue(), TODAY.getDayOfMonth(), night, night + 490 * 60_000L);
            sleep.id = dao.insertSleepSession(sleep);
            SleepValueEntity stage = new SleepValueEntity(sleep, night, TODAY.getYear(), 1, TODAY.getMonthValue(), TODAY.getDayOfMonth(), 23, 0, SleepStage.LIGHT, 490 * 60_000L);
            // The stage refers to the session by the id insertSleepSession returned, which is set
            // on both before the stage is inserted.
            stage.sleepId = sleep.id;
            dao.insertSleepValues(Arrays.asList(stage));
            // The blood oxygen reading comes 10 hours after the night's start, at 9:00 today, with
            // value 97.
            dao.insert(Arrays.asList(new BloodOxygenEntity(night + 10 * 3_600_000L, TODAY.getYear(), 1, TODAY.getMonthValue(), TODAY.getDayOfMonth(), 9, 0, 97, false)));
        });
        ServiceLocator.getAppComponent().getPreferences().putBoolean(AppPreferences.KEY_PREMIUM, true);

        MainActivity activity = open(FeatureType.SLEEP);
        Taps.tap(firstDay(activity));
        assertEquals(R.id.navigation_fragment_sleep_details, activity.navController.getCurrentDestination().getId());

        activity.navController.popBackStack(R.id.navigation_fragment_main, false);
        ShadowLooper.idleMainLooper();
        Taps.more(activity, R.id.navigation_fragment_blood_oxygen);
        Taps.tap(firstDay(activity));
        assertEquals(R.id.navigation_fragment_blood_oxygen_details, activity.navController.getCurrentDestination().getId());
    }

    private static ActivityEntity steps(int daysBack, int value) {
        LocalDate day = TODAY.minusDays(daysBack);
        long time = day.atTime(9, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        // Every step row sits at 9:00 of its day, with week 1 and the same distance and last
        // value. Only the day and the step count change.
        return new ActivityEntity(time, day.getYear(), 1, day.getMonthValue(), day.getDayOfMonth(), 9, 0, value, 2500, 150);
    }

    /** A half-hour walk today, starting at the hour given. */
    private static WorkoutEntity walk(int hour) {
        long time = TODAY.atTime(hour, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        return new WorkoutEntity(time, TODAY.getYear(), 1, TODAY.getMonthValue(), TODAY.getDayOfMonth(), time, time + 1_800_000L, ActivityType.WALKING);
    }

    private static void store(Consumer<HealthDao> rows) {
        HealthDao dao = ServiceLocator.getAppComponent().getDatabase().getHealthDao();
        try {
            // The rows are written on the disk executor and get() waits, so the screen opened next
            // can already read them. Any failure becomes an AssertionError that carries its cause.
            AppDatabase.appExecutors.diskIO.submit(() -> rows.accept(dao)).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static MainActivity open(FeatureType card) {
        MainActivity activity = Taps.start();
        open(activity, card);
        return activity;
    }

    /** Opens the section from its home card, which the user first shows on the home (the card settings). */
    private static void open(MainActivity activity, FeatureType card) {
        try {
            // showCard may throw a checked exception, so it is turned into an AssertionError that
            // fails the test with the cause.
            Taps.showCard(activity, card);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // The cast relies on the home fragment being the one shown. Its cards map gives the
        // binding for the card, and the binding's root is tapped.
        Taps.tap(((MainFragment) Taps.shown(activity)).cards.get(card).getRoot());
    }

    /** The first day row of the screen's day page, once the page has read it. */
    private static View firstDay(MainActivity activity) {
        for (int i = 0; i < 300; i++) {
            ShadowLooper.idleMainLooper();
            View page = pageView(activity, 0);
            // The first MaterialCardView found depth-first in page 0 is taken as the first day
            // row.
            MaterialCardView row = page == null ? null : find(page, MaterialCardView.class);
            if (row != null) return row;
            pause();
        }
        // After 300 rounds, about 3 s, the test fails with no day row.
        throw new AssertionError("no day row");
    }

    private static void pause() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            // The interrupt flag is set again so it is not lost when the sleep is cut short.
            Thread.currentThread().interrupt();
        }
    }

    private static TextView shown(MainActivity activity, String text) {
        return shownOn(activity, 0, text);
    }

    /** The text on the pager's page once the database threads have handed it over (about 3 s at most). */
    private static TextView shownOn(MainActivity activity, int page, String text) {
        for (int i = 0; i < 300; i++) {
            ShadowLooper.idleMainLooper();
            View view = pageView(activity, page);
            TextView found = view == null ? null : findText(view, text);
            if (found != null) return found;
            pause();
        }
        throw new AssertionError(text + " is not shown");
    }

    private static View pageView(MainActivity activity, int page) {
        ViewPager2 pager = activity.findViewById(R.id.vpTabs);
        // ViewPager2 keeps its pages in a RecyclerView as its first child. A page not yet bound
        // has no holder at that position, so null is returned for it.
        androidx.recyclerview.widget.RecyclerView.ViewHolder holder = ((androidx.recyclerview.widget.RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(page);
        return holder == null ? null : holder.itemView;
    }

    private static TextView findText(View view, String text) {
        // contentEquals compares the text whatever kind of CharSequence it is. isShown requires
        // the view and all its parents to be visible, so hidden copies of the text are passed
        // over. The search is depth-first and returns the first match.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static Rect onScreen(View view) {
        int[] at = new int[2];
        // getLocationOnScreen gives the top-left corner, and the width and height complete the
        // rectangle used by the layout checks.
        view.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }
}
