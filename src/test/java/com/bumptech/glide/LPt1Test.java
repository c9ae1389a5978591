/*
 * First test: checks the repeat-click guard of a ClickNavigator, using a NavController that only
 * counts navigations and the static LPt1.public_, which the assertions treat as the time of the
 * last click. Second test: checks that a sleep chart's top margin comes out in pixels of an xhdpi
 * display.
 */
package com.bumptech.glide;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigation;
import androidx.navigation.Navigator;

import app.devices.ClickNavigator;

import hu.selronia.tibowa.ui.sleep.SleepDailyAndDetailsChartsView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class LPt1Test {

    @Test
    public void aSecondClickWithinTwoSecondsDoesNotNavigateAgain() {
        Context context = RuntimeEnvironment.getApplication();
        int[] navigations = {0};
        // Overriding the four-argument navigate counts calls without any navigation graph; the
        // counts only rise if the listener reaches this overload.
        NavController nav = new NavController(context) {
            @Override
            public void navigate(int resId, Bundle args, NavOptions options, Navigator.Extras extras) {
                navigations[0]++;
            }
        };
        View button = new View(context);
        // Navigation.findNavController on this view now returns nav.
        Navigation.setViewNavController(button, nav);
        ClickNavigator listener = new ClickNavigator(0);

        // Resetting to 0 clears any remembered click; the second immediate click is then blocked
        // because the first one stored its time.
        LPt1.public_ = 0L;
        listener.onClick(button);
        listener.onClick(button);
        assertEquals(1, navigations[0]);

        // Moving the stored time back 2000 ms makes the last click look two seconds old, which
        // lets the next click through.
        LPt1.public_ -= 2000L;
        listener.onClick(button);
        assertEquals(2, navigations[0]);

        // a last click "in the future" (the clock was set back) does not block
        LPt1.public_ = System.currentTimeMillis() + 60_000L;
        listener.onClick(button);
        assertEquals(3, navigations[0]);
        // The static field is shared across tests.
        LPt1.public_ = 0L; // the guard is shared: leave no click behind for other tests
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void chartSizesAreDpOfTheDisplay() {
        SleepDailyAndDetailsChartsView chart = new SleepDailyAndDetailsChartsView(RuntimeEnvironment.getApplication(), null);

        // xhdpi has density 2.0, so 24 px here is 12 dp.
        assertEquals(24f, chart.topMargin, 0.01f);
    }
}
