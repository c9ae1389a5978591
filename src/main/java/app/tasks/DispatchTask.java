package app.tasks;

import core.ServiceLocator;

import alerts.AppComponent;
import alerts.ErrorLogger;
import alerts.MainFragmentAction;

import app.binding.MainPagerBinding;

import app.devices.IntentActionRequest;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.sidesheet.SideSheetBehavior;

import hu.selronia.tibowa.ui.main.MainActivity;

/**
 * One Runnable covering several deferred calls; dispatchKind picks which cast and call apply to
 * dispatchTarget (1 MainActivity). Kinds 0, 2-5 were library code merged in; they and the watch-face tab kind,
 * which nothing posts, stand in DispatchTask.left-out.txt.
 */
public final class DispatchTask implements Runnable {

    public final int dispatchKind;

    public final Object dispatchTarget;

    public final int dispatchArg;

    /**
     * Argument order is arg, kind, target, unlike the field order; a swapped kind silently routes
     * to the wrong cast and throws ClassCastException.
     */
    public DispatchTask(int dispatchArg, int kind, Object target) {
        this.dispatchKind = kind;
        this.dispatchTarget = target;
        this.dispatchArg = dispatchArg;
    }

    @Override
    public final void run() {
        Object target = this.dispatchTarget;
        int arg = this.dispatchArg;
        switch (this.dispatchKind) {
            // Navigation failures are logged rather than thrown so a bad intent action cannot
            // crash the posted runnable.
            case 1:
                MainActivity activity = (MainActivity) target;
                try {
                    // leave for the main destination first unless it is already shown
                    if (activity.navController.getCurrentDestination().getId() != 2131362965) {
                        activity.navController.navigate(new MainFragmentAction());
                    }
                    IntentActionRequest request = new IntentActionRequest(arg);
                    activity.navController.navigate(request);
                } catch (Exception e) {
                    ((AppComponent) ServiceLocator.getAppComponent()).logError("MainActivity.onIntentActionCheck()", e);
                }
                return;
        }
    }
}
