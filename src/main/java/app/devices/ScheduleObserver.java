/*
 * Observes one of two string settings on the device config screen, chosen by index: 0 for the
 * lift-wrist schedule, any other index for the sedentary setting. The first value seen only seeds
 * lastValue; each later, different value is saved to app settings and sent on, through a service
 * action for the schedule and sendSedentaryCommand for sedentary. For the schedule it also shows
 * or hides the exact-alarm permission prompt.
 */
package app.devices;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import hu.selronia.tibowa.MiBandIntentService;

import java.util.concurrent.atomic.AtomicReference;

public final class ScheduleObserver implements androidx.lifecycle.Observer {
    public final DeviceConfigFragment owner;
    public final int index;
    /**
     * Holds the previous value; it is null until the first emission, and that null is what marks
     * the first emission.
     */
    public final AtomicReference lastValue;

    public ScheduleObserver(DeviceConfigFragment deviceConfigFragment, AtomicReference atomicReference, int i) {
        this.index = i;
        owner = deviceConfigFragment;
        lastValue = atomicReference;
    }

    @Override
    public final void onChanged(Object value) {
        switch (index) {
            case 0:
                String schedule = (String) value;
                // A string not matched by any case leaves the prompt as it is.
                switch (schedule) {
                    case "ALL_DAY":
                        // The prompt is toggled only after its stub has been inflated; before
                        // that, nothing is shown or hidden.
                        if (owner.binding.alarmPermissionStub.isInflated()) {
                            owner.binding.alarmPermissionStub.mRoot.setVisibility(View.GONE);
                        }
                        break;
                    case "OFF":
                        if (owner.binding.alarmPermissionStub.isInflated()) {
                            owner.binding.alarmPermissionStub.mRoot.setVisibility(View.GONE);
                        }
                        break;
                    case "TIMED":
                        if (owner.binding.alarmPermissionStub.isInflated()) {
                            Context context = owner.getContext();
                            // The exact-alarm check exists only from API S; on older versions, or
                            // when permission is granted, the prompt is hidden.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                                if (!alarmManager.canScheduleExactAlarms()) {
                                    owner.binding.alarmPermissionStub.mRoot.setVisibility(View.VISIBLE);
                                    break;
                                }
                            }
                            owner.binding.alarmPermissionStub.mRoot.setVisibility(View.GONE);
                        }
                        break;
                }
                // Skips both the first emission and repeats: OFF followed by OFF sends nothing.
                if (lastValue.get() != null && !schedule.equals(lastValue.get())) {
                    owner.getAppSettings().putString("pref_device_lift_wrist", schedule);
                    Context appContext = owner.getContext().getApplicationContext();
                    Intent serviceIntent = new Intent(appContext, MiBandIntentService.class).setAction("hu.selronia.tibowa.action.SET_LIFT_WRIST");
                    serviceIntent.setPackage(appContext.getPackageName());
                    MiBandIntentService.startServiceOrStartForegroundService(appContext, serviceIntent);
                }
                lastValue.set(schedule);
                break;
            default:
                String sedentary = (String) value;
                if (lastValue.get() != null && !sedentary.equals(lastValue.get())) {
                    // The saved value is read from the view model's sedentary field, not from the
                    // observed parameter.
                    owner.getAppSettings().putString("pref_device_sedentary", (String) owner.viewModel.sedentary.getValue());
                    owner.sendSedentaryCommand();
                }
                lastValue.set(sedentary);
                break;
        }
    }
}
