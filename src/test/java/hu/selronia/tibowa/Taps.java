/*
 * Helpers that drive the running app as a user would. The static field last holds the time of the
 * previous tap, and every tap or menu choice first passes waitForTheGuard to keep taps apart. Each
 * interaction idles the main looper so the app's posted work runs before the next step. start
 * resets shared state and launches MainActivity. shown, more and showCard reach screens through
 * the nav host's child fragments. handOver delivers explicit broadcasts by hand inside
 * BandStandIn.send.
 */
package hu.selronia.tibowa;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.devices.BindingViewHolder;
import app.devices.CardItemData;
import app.devices.FeatureType;
import app.devices.NotificationType;

import com.bumptech.glide.LPt1;

import hu.selronia.tibowa.ui.BottomSheetMenuMoreDialogFragment;
import hu.selronia.tibowa.ui.main.MainActivity;
import hu.selronia.tibowa.ui.main.MainFragmentSetting;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Drives the app as its user does (not a test): starts it from the launcher intent, taps the real views 2 s apart (the
 * app's click guard reads the real clock) and opens a section from the bottom menu's "more" sheet.
 */
public final class Taps {
    /**
     * Wall-clock milliseconds of the previous tap; zero means none yet. It is static and shared by
     * all helpers, so start resets it.
     */
    private static long last;

    private Taps() {
    }

    /** The app as the launcher starts it, on its home screen. */
    public static MainActivity start() {
        // Zeroed on every start, like last, so no value from an earlier run in the same JVM
        // carries over.
        LPt1.public_ = 0L;
        last = 0L;
        // The view models' shared factory keeps the Application of the first test of this JVM (a device has one): a
        // view model made in a later test would read another test's settings through getApplication().
        try {
            // Clearing the private static field makes the factory be created again, for the
            // current Application, the next time it is requested. A missing field is turned into
            // an IllegalStateException, so start fails at once.
            java.lang.reflect.Field factory = androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
            factory.setAccessible(true);
            factory.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName());
        // setup runs the activity through resume; the idle afterwards lets the home screen's
        // posted work finish.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Taps the view, at least 2 s after the previous tap. */
    public static void tap(View view) {
        // A no-op meanwhile, so the click is followed only by the idles.
        tap(view, () -> { });
    }

    /** Chooses the item of the app bar's menu, at least 2 s after the previous tap. */
    public static void menu(MainActivity activity, int item) {
        waitForTheGuard();
        shadowOf(activity).clickMenuItem(item);
        ShadowLooper.idleMainLooper();
    }

    /** Taps the view, at least 2 s after the previous tap; what happens meanwhile comes before the screen moves on. */
    public static void tap(View view, Runnable meanwhile) {
        waitForTheGuard();
        // Pending work runs before the click, so the click hits the screen as it finally stands.
        ShadowLooper.idleMainLooper();
        view.performClick();
        // meanwhile runs after the click but before the second idle, so whatever it does is in
        // place before the click's posted effects are processed.
        meanwhile.run();
        ShadowLooper.idleMainLooper();
    }

    /** Swipes the list's row to the start with a finger, and lets the row's swipe animation end. */
    public static void swipe(View row) {
        View list = (View) row.getParent();
        // The finger starts at 90 % of the row's width, at its vertical centre. For a 1000 px row
        // it goes down at x 900, moves 100 px left in each of 8 steps 16 ms apart, and lifts at x
        // 100 at 144 ms.
        float x = row.getWidth() * 0.9f;
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 8; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 16L, MotionEvent.ACTION_MOVE, x - step * row.getWidth() * 0.1f, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 144L, MotionEvent.ACTION_UP, x - row.getWidth() * 0.8f, y, 0));
        // Advancing the looper clock by a second lets the swipe animation run to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Lets the app's background work go on (the main looper idled meanwhile) until done says so, 8 s at the most. */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        // At most 400 rounds of 20 ms, about 8 s. When time runs out it returns without error, so
        // callers must check the condition themselves.
        for (int i = 0; i < 400 && !done.call(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    private static void waitForTheGuard() {
        // Aims 2100 ms after the previous tap, 100 ms beyond 2 s. A tap at 10 000 after one at 9
        // 000 sleeps 1100 ms; after a start, last is 0, so the wait is negative and there is no
        // sleep.
        long wait = last + 2100L - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                // Restores the interrupt flag; the tap then goes ahead without the full wait.
                Thread.currentThread().interrupt();
            }
        }
        last = System.currentTimeMillis();
    }

    /** Opens the section of this "more" sheet entry and returns its screen. */
    public static Fragment more(MainActivity activity, int item) {
        // Opens the sheet, then looks for it among the nav host's children. If it is absent, no
        // item is chosen and the current screen is returned.
        tap(activity.findViewById(R.id.navigation_dialog_menu_more));
        for (Fragment fragment : activity.navHostFragment.getChildFragmentManager().getFragments()) {
            if (fragment instanceof BottomSheetMenuMoreDialogFragment) {
                ((BottomSheetMenuMoreDialogFragment) fragment).navigationView.getMenu().performIdentifierAction(item, 0);
            }
        }
        ShadowLooper.idleMainLooper();
        return shown(activity);
    }

    /**
     * Runs what a step hands to the app's services: the system's delivery of the explicit broadcasts to
     * AndroidBroadcastReceiver (which has no filter Robolectric could match), then the foreground relay (BandStandIn.send).
     */
    public static void handOver(Runnable step) {
        Application app = RuntimeEnvironment.getApplication();
        BandStandIn.send(() -> {
            // The count is taken before the step, so only broadcasts the step itself sent are
            // delivered below.
            int next = shadowOf(app).getBroadcastIntents().size();
            step.run();
            ShadowLooper.idleMainLooper();
            for (; next < shadowOf(app).getBroadcastIntents().size(); next++) {
                Intent intent = shadowOf(app).getBroadcastIntents().get(next);
                // Only broadcasts explicitly addressed to AndroidBroadcastReceiver are delivered,
                // each to a new receiver instance.
                if (intent.getComponent() != null && AndroidBroadcastReceiver.class.getName().equals(intent.getComponent().getClassName())) {
                    new AndroidBroadcastReceiver().onReceive(app, intent);
                }
            }
        });
        ShadowLooper.idleMainLooper();
    }

    /**
     * Shows the home's card of this type as its user does: the home's settings, the card's row (scrolled to) and its
     * "show" button, back to the home.
     */
    public static void showCard(MainActivity activity, FeatureType type) throws Exception {
        // The settings button asks for the Bluetooth permissions first; the user grants them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        tap(activity.findViewById(R.id.home_settings_button));
        MainFragmentSetting page = (MainFragmentSetting) shown(activity);
        // Built from the NotificationType constant with the same name as the feature type; valueOf
        // throws if there is none.
        CardItemData card = new CardItemData(NotificationType.valueOf(type.name()));
        waitFor(() -> page.adapter.getCurrentList().contains(card));
        int position = page.adapter.getCurrentList().indexOf(card);
        // Scrolling brings the row into the laid-out list, because the view holder is looked up
        // only among the list's current children.
        page.binding.list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        ((BindingViewHolder) page.binding.list.findViewHolderForAdapterPosition(position)).binding.button.performClick();
        ShadowLooper.idleMainLooper();
        // Back leaves the settings page for the home screen.
        activity.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
    }

    /** The screen the app shows now. */
    public static Fragment shown(MainActivity activity) {
        // The nav host's primary navigation fragment is the destination on top.
        return activity.navHostFragment.getChildFragmentManager().getPrimaryNavigationFragment();
    }
}
