/*
 * The single activity that holds the navigation host and the bottom navigation bar, with both
 * wired to one NavController in onCreate. setupBottomMenu rebuilds the bottom menu from two stored
 * preferences, and restoreBottomMenu does it again whenever a screen that replaced the menu has
 * its view destroyed. Screens call setupToolbar and destroyToolbar to lend their own toolbar as
 * the action bar for as long as their view lives. Incoming share or view intents are handed to an
 * ActionTask posted on the root layout, both on first creation and on later onNewIntent calls.
 */
package hu.selronia.tibowa.ui.main;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import alerts.AppPreferences;
import app.ads.AppActivity;
import app.binding.NavBarBinding;
import app.devices.NavigationItemSelectedListener;
import app.tasks.ActionTask;
import hu.selronia.tibowa.R;
import hu.selronia.tibowa.model.WatchFaceModel;
import hu.selronia.tibowa.ui.notifications.NotificationEditFragment;

/**
 * The launcher activity: hosts the main navigation graph (home screen first) and the bottom menu
 * (home, the two sections the user chose in pref_menu_item_2/3, and "more").
 */
public class MainActivity extends AppActivity {

    public NavBarBinding navBarBinding;
    public NavHostFragment navHostFragment;
    public NavController navController;
    public BottomNavigationView bottomNavigation;
    /** The root of the content, where snackbars go. */
    public View rootLayout;
    /** The toolbar's options menu while it exists. */
    public Menu mainMenu;
    /** The up arrow that the screens' toolbars show. */
    public Drawable upIcon;
    /** The watch face being edited, if any. */
    public WatchFaceModel watchFaceModel;
    public AppBarConfiguration appBarConfiguration;
    /** Asks for the Bluetooth (or, before Android 12, location) permissions that a scan needs. */
    public ActivityResultLauncher<String[]> permissionLauncher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate, because AndroidX only accepts result launchers
        // registered before the activity is started. The callback ignores the result.
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> { });
        super.onCreate(savedInstanceState);
        // Inflated with no parent and then set as the content, so the binding's root becomes the
        // whole content view.
        navBarBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_main, null, false);
        setContentView(navBarBinding.getRoot());
        rootLayout = navBarBinding.container;
        upIcon = ContextCompat.getDrawable(this, R.drawable.abc_ic_ab_back_material);

        // findFragmentById returns null unless the layout has created the host fragment by now,
        // and the next line would then throw.
        navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.content);
        navController = navHostFragment.getNavController();
        bottomNavigation = navBarBinding.secondNav;
        // The menu is completed before AppBarConfiguration reads it, so the two chosen sections
        // count as top-level destinations too and show no up arrow.
        setupBottomMenu();
        appBarConfiguration = new AppBarConfiguration.Builder(bottomNavigation.getMenu()).build();
        // Selecting an item navigates to the destination whose id equals the item's id, so the ids
        // added by addSectionItem must be destination ids.
        NavigationUI.setupWithNavController(bottomNavigation, navController);
        bottomNavigation.setOnItemReselectedListener(new NavigationItemSelectedListener(this));
        // Registered non-recursively (false), so only fragments placed directly in the navigation
        // host are watched.
        navHostFragment.getChildFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewDestroyed(FragmentManager manager, Fragment fragment) {
                if (fragment instanceof DeviceSettingsFragment || fragment instanceof NotificationEditFragment) restoreBottomMenu();
            }
        }, false);

        // Only on a fresh start. After recreate the flag is already set and the launching intent
        // was handled before, so it is not imported twice.
        if (savedInstanceState == null) {
            if (!prefs.getBoolean("pref_welcome_shown", false)) {
                // The flag is written before the dialog shows, so the welcome appears only once
                // even if the user never closes it.
                prefs.edit().putBoolean("pref_welcome_shown", true).apply();
                new WelcomeDialogFragment().show(getSupportFragmentManager(), "welcome");
            }
            onIntentActionCheck(getIntent());
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A launch while the activity already exists arrives here rather than in onCreate, so the
        // same check runs on the new intent.
        onIntentActionCheck(intent);
    }

    /** Files shared to the app (SEND, SEND_MULTIPLE, VIEW) are imported as firmware or watch faces. */
    public void onIntentActionCheck(Intent intent) {
        String action = intent != null ? intent.getAction() : null;
        if (Intent.ACTION_SEND.equals(action) || Intent.ACTION_SEND_MULTIPLE.equals(action) || Intent.ACTION_VIEW.equals(action)) {
            // Posted rather than run at once, so it runs on the main thread after the current
            // work; if the root is not attached yet, it waits until it is.
            rootLayout.post(new ActionTask(18, this, intent));
        }
    }

    /** Puts the two user-chosen sections between home and "more". */
    public void setupBottomMenu() {
        Menu menu = bottomNavigation.getMenu();
        // Both default section ids are removed first, so the menu ends up with only the two items
        // added next. An unchanged choice is simply added back.
        menu.removeItem(R.id.navigation_fragment_notification);
        menu.removeItem(R.id.navigation_fragment_call);
        // Orders 1 and 2 sort these two after items of lower order. With neither preference set,
        // NOTIFICATION and CALL are added back.
        addSectionItem(menu, prefs.getString("pref_menu_item_2", "NOTIFICATION"), 1);
        addSectionItem(menu, prefs.getString("pref_menu_item_3", "CALL"), 2);
    }

    private void addSectionItem(Menu menu, String section, int order) {
        int id;
        int title;
        // A name that matches no case falls to the notification section; for example "FOO" gives
        // navigation_fragment_notification with its label.
        switch (section) {
            case "ACTIVITY": id = R.id.navigation_fragment_step; title = R.string.activitydata_activity; break;
            case "ALARM": id = R.id.navigation_fragment_alarm; title = R.string.title_activity_alarm_settings; break;
            case "BLOOD_OXYGEN": id = R.id.navigation_fragment_blood_oxygen; title = R.string.bloodoxygen_button; break;
            case "BLOOD_PRESSURE": id = R.id.navigation_fragment_blood_pressure; title = R.string.bloodpressure_blood_pressure; break;
            case "DND": id = R.id.navigation_fragment_dnd; title = R.string.profile_dnd; break;
            case "PULSE": id = R.id.navigation_fragment_pulse; title = R.string.pulse; break;
            case "REMINDER": id = R.id.navigation_fragment_reminder; title = R.string.reminder_reminder; break;
            case "SLEEP": id = R.id.navigation_fragment_sleep; title = R.string.activitydata_sleep; break;
            case "TOUCH": id = R.id.navigation_fragment_touch; title = R.string.prefs_touch_connectfit_howtouse; break;
            case "WATCH_FACE": id = R.id.navigation_fragment_watch_face; title = R.string.watchface_label_charging_screen; break;
            case "WEATHER": id = R.id.navigation_fragment_weather; title = R.string.weather; break;
            case "WORKOUT": id = R.id.navigation_fragment_workout; title = R.string.workout_label_workout5; break;
            case "CALL": id = R.id.navigation_fragment_call; title = R.string.appwidget_label_call; break;
            default: id = R.id.navigation_fragment_notification; title = R.string.appwidget_label_notification; break;
        }
        // If both preferences name the same section, for example "PULSE" twice, the second call
        // finds the id already there and adds nothing, so the menu shows one chosen section
        // instead of two.
        if (menu.findItem(id) == null) {
            menu.add(Menu.NONE, id, order, title).setIcon(R.drawable.ic_nav_item);
        }
    }

    /** The screens that swap in a bottom menu of their own (device settings, the notification group editor) are left: the main menu comes back. */
    public void restoreBottomMenu() {
        // The home item marks the main menu. If it is still there, nothing was swapped and the
        // rebuild is skipped, so repeated destroy callbacks do nothing.
        if (bottomNavigation.getMenu().findItem(R.id.nav_home) != null) return;
        // The menu is cleared and reinflated, and then the wiring done in onCreate is repeated for
        // the new items.
        bottomNavigation.getMenu().clear();
        bottomNavigation.inflateMenu(R.menu.bottom_nav_main);
        setupBottomMenu();
        NavigationUI.setupWithNavController(bottomNavigation, navController);
        bottomNavigation.setOnItemReselectedListener(new NavigationItemSelectedListener(this));
    }

    /** A screen hands its toolbar over as the action bar; the navigation titles that toolbar (not the action bar, which destroyToolbar drops). */
    public void setupToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        // appBarConfiguration is built in onCreate, so this must not run earlier. Its destinations
        // get no up arrow on the toolbar, and all others do.
        NavigationUI.setupWithNavController(toolbar, navController, appBarConfiguration);
    }

    /** A screen's view is going away: its toolbar stops being the action bar. */
    public void destroyToolbar(View view) {
        // Only a view that contains a toolbar with this id has lent it, so screens without one
        // leave the current action bar in place.
        if (view.findViewById(R.id.toolbar) != null) {
            setSupportActionBar(null);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        mainMenu = menu;
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A menu item whose id matches a destination navigates there; any other item goes to the
        // default handling.
        return NavigationUI.onNavDestinationSelected(item, navController) || super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Navigation's up handling runs first, and the default runs only when it reports nothing
        // done.
        return NavigationUI.navigateUp(navController, appBarConfiguration) || super.onSupportNavigateUp();
    }

    /** The app's settings (ActionTask kind 18 reads them before it imports shared files). */
    public AppPreferences preferences() {
        return getPrefsStore();
    }

    /** Large screens (sw600dp and up) keep the toolbar's own navigation. */
    public boolean isLargeScreen() {
        // Either test is enough: a smallest width of 600dp, or the older size class of large or
        // more. The masked bits compare as ordered constants, so xlarge (4) is at least large (3).
        return getResources().getConfiguration().smallestScreenWidthDp >= 600
                || (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** The launcher of the permission request that a device scan needs. */
    public ActivityResultLauncher<String[]> getSyncState() {
        // The launcher was registered in onCreate with a callback that ignores the result, so
        // callers get nothing back through it.
        return permissionLauncher;
    }

    /** Shows the name of the paired band under the title. */
    public void updateDeviceTitle(String title) {
        if (getSupportActionBar() != null) {
            // With no action bar, which is the case while no screen has lent its toolbar, the
            // subtitle is dropped.
            getSupportActionBar().setSubtitle(title);
        }
    }

    /** Where the screens' snackbars go: a CoordinatorLayout over the navigation host (activity_main). */
    public CoordinatorLayout getSnackbarContainer() {
        // Looked up on every call, and null when the content view has no view with this id.
        return findViewById(R.id.snackbar_container);
    }

    /** The same container under the names the list rows and the call screen use. */
    public CoordinatorLayout getRootLayout() {
        return getSnackbarContainer();
    }

    public CoordinatorLayout getCoordinatorLayout() {
        return getSnackbarContainer();
    }

    /** Theme or language changed: the screens are built again. */
    public void refreshData() {
        // recreate rebuilds the activity with a saved state, so the new onCreate skips the welcome
        // dialog and the intent check.
        recreate();
    }

    public View getPrimaryPanel() {
        // Null until onCreate has set the binding.
        return navBarBinding != null ? navBarBinding.secondNav : null;
    }

    public View getSecondaryPanel() {
        return navBarBinding != null ? navBarBinding.thirdNav : null;
    }
}
