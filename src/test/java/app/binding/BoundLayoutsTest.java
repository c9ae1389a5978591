/*
 * Checks the data-binding classes against their layouts under Robolectric. Each layout is inflated
 * in a Material3-themed context and passed to its binding class's View constructor through
 * reflection. The first test checks that the binding is attached to its root view and that every
 * final view field, up to ViewDataBinding, is filled. Other tests cover the pending-bindings flag
 * across main looper idles, two switches bound to a DeviceViewModel's LiveData, and a timer text
 * after an immediate rebind.
 */
package app.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import org.robolectric.RuntimeEnvironment;

import app.devices.DeviceViewModel;
import hu.selronia.tibowa.R;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BoundLayoutsTest {
    /** Each layout with the binding that maps it, Material cards, tabs and buttons among their views. */
    private static final Object[][] LAYOUTS = {
            {R.layout.ad_rewarded_interstitial, ProgressBinding2.class},
            {R.layout.bottom_sheet_battery_setting_dialog, WatchFaceBinding3.class},
            {R.layout.bottom_sheet_weather_auto_update, HeaderBinding.class},
            {R.layout.fragment_alarm, CollapsingListBinding.class},
            {R.layout.fragment_app_chooser, ListBinding2.class},
            {R.layout.fragment_chart_monthly, ListItemBinding.class},
            {R.layout.fragment_chart_weekly, ListItemBinding2.class},
            {R.layout.fragment_privacy_policy_eu_consent, ScrollableProgressBinding.class},
            {R.layout.fragment_privacy_policy_main, MainActivityBinding.class},
            {R.layout.fragment_purchase, CollapsingHeaderBinding.class},
            {R.layout.fragment_reminder, CollapsingHeaderBinding2.class},
            {R.layout.fragment_touch_control, FormBinding2.class},
            {R.layout.fragment_touch_main, TabsBinding.class},
            {R.layout.fragment_touch_settings, ItemSettingsEntryBindingImpl.class},
            {R.layout.fragment_watch_face_main, MainLayoutBinding.class},
            {R.layout.fragment_watch_face_more, CardDetailBinding.class},
            {R.layout.row_call_contact_edit, CardItemBinding3.class},
    };

    /**
     * Material widgets check the inflating context's theme, so the application context is wrapped
     * in a Material3 theme before any layout is inflated.
     */
    private static Context context() {
        return new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                com.google.android.material.R.style.Theme_Material3_DayNight_NoActionBar);
    }

    /**
     * Inflates with no parent and then calls the binding's public one-View constructor; a class
     * without that constructor makes getConstructor throw NoSuchMethodException and fails the
     * test.
     */
    private static <T extends ViewDataBinding> T bind(int layoutId, Class<T> type) throws Exception {
        View root = LayoutInflater.from(context()).inflate(layoutId, null, false);
        return type.getConstructor(View.class).newInstance(root);
    }

    @Test
    public void eachLayoutInflatesIntoItsBindingWithEveryViewFieldSet() throws Exception {
        for (Object[] entry : LAYOUTS) {
            @SuppressWarnings("unchecked")
            Class<? extends ViewDataBinding> type = (Class<? extends ViewDataBinding>) entry[1];
            ViewDataBinding binding = bind((Integer) entry[0], type);
            // getBinding returns the binding attached to the root, so assertSame proves the
            // constructor attached itself; the class name serves as the failure message.
            assertSame(type.getSimpleName(), binding, ViewDataBinding.getBinding(binding.getRoot()));
            // Walks from the binding class up to, but not including, ViewDataBinding, so view
            // fields declared in generated superclasses are checked as well.
            for (Class<?> c = type; c != ViewDataBinding.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    // Only final instance fields of a View type count; static fields and non-view
                    // fields such as a view model are skipped.
                    if (Modifier.isFinal(field.getModifiers()) && !Modifier.isStatic(field.getModifiers())
                            && View.class.isAssignableFrom(field.getType())) {
                        assertNotNull(type.getSimpleName() + "." + field.getName(), field.get(binding));
                    }
                }
            }
        }
    }

    @Test
    public void anInvalidatedBindingRebindsOnTheMainLooper() throws Exception {
        // The first idle runs the rebind scheduled at construction, so the flag starts out false.
        ListItemBinding binding = bind(R.layout.fragment_chart_monthly, ListItemBinding.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(binding.hasPendingBindings());

        // invalidateAll marks every expression dirty and schedules a rebind, so the flag stays
        // true until the main looper runs it.
        binding.invalidateAll();
        assertTrue(binding.hasPendingBindings());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(binding.hasPendingBindings());
    }

    @Test
    public void aBoundSwitchFollowsItsLiveDataAndWritesAClickBack() throws Exception {
        WatchFaceBinding3 binding = bind(R.layout.bottom_sheet_battery_setting_dialog, WatchFaceBinding3.class);
        DeviceViewModel viewModel = new DeviceViewModel(RuntimeEnvironment.getApplication());
        binding.viewModel = viewModel;
        // A minimal owner backed by its own LifecycleRegistry, giving the binding a lifecycle
        // under which to observe LiveData.
        LifecycleOwner owner = new LifecycleOwner() {
            final LifecycleRegistry registry = new LifecycleRegistry(this);

            @Override
            public Lifecycle getLifecycle() {
                return registry;
            }
        };
        ((LifecycleRegistry) owner.getLifecycle()).setCurrentState(Lifecycle.State.RESUMED);
        // The owner is moved to RESUMED before it is set, because LiveData only delivers to
        // observers whose lifecycle is at least STARTED.
        binding.setLifecycleOwner(owner);
        shadowOf(Looper.getMainLooper()).idle();

        // The new value reaches the switch only after the main looper is idled, which delivers the
        // LiveData change to the binding.
        viewModel.checkedState.setValue(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(binding.enabledSwitch.isChecked());

        // The click is written back into visibleState with no looper idle in between, so the
        // write-back must happen during the click itself.
        binding.vibrateSwitch.performClick();
        assertTrue(viewModel.visibleState.getValue());
    }

    @Test
    public void theBloodPressureTimerShowsMinutesUnderAnHour() throws Exception {
        TimerSettingsBinding2 binding = bind(R.layout.bottom_sheet_blood_pressure_setting, TimerSettingsBinding2.class);
        // executePendingBindings rebinds at once, so no looper idle is needed; with no variables
        // set first, the text must read "0 minutes".
        binding.executePendingBindings();
        assertEquals("0 minutes", String.valueOf(binding.timerMode.getText()));
    }
}
