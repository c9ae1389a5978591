/*
 * Keeps a permission chip, inflated lazily from a ViewStub, in step with a system permission. The
 * constructor chosen sets state: 0 checks whether AlarmManager can schedule exact alarms, 1 checks
 * whether NotificationManagerCompat reports notifications enabled and also consults a
 * MaterialSwitch. onCreate inflates the stub the first time the permission is missing and attaches
 * the chip's click listener; onStart for state 0 and onResume for state 1 then only toggle the
 * visibility of the inflated root. The fragment, binding and switch are held through weak
 * references, which onDestroy clears along with the manager.
 */
package app.options;

import android.app.AlarmManager;
import android.view.View;

import androidx.core.app.NotificationManagerCompat;
import androidx.databinding.ViewStubProxy;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.chip.Chip;
import com.google.android.material.materialswitch.MaterialSwitch;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import hu.selronia.tibowa.R;

/**
 * Shows or hides a permission chip: state 0 watches exact alarm scheduling,
 * state 1 watches whether notifications are enabled.
 */
final public class NotificationChipObserver implements DefaultLifecycleObserver {
    /**
     * Weak so the observer does not keep the fragment reachable; onDestroy nulls it, which is why
     * the callbacks check it for null before calling get().
     */
    public WeakReference fragmentRef;
    /**
     * An AlarmManager in state 0 and a NotificationManagerCompat in state 1; each callback casts
     * it according to state.
     */
    public Object manager;
    /**
     * Proxy for the stub that holds the chip; once inflated, its mRoot is the view whose
     * visibility is toggled.
     */
    public WeakReference bindingRef;
    /**
     * Holds null in state 0, so every switch test there falls through to the branch with no
     * switch.
     */
    public WeakReference switchRef;
    /**
     * 0 for exact alarms, 1 for notifications; set only by which constructor ran.
     */
    public final int state;

    /**
     * Needs the fragment to have a context, since it looks up the alarm system service by name.
     */
    public NotificationChipObserver(Fragment fragment, ViewStubProxy binding) {
        state = 0;
        this.fragmentRef = new WeakReference(fragment);
        this.bindingRef = new WeakReference(binding);
        this.switchRef = new WeakReference(null);
        this.manager = (AlarmManager) fragment.getContext().getSystemService("alarm");
    }

    /**
     * requireContext throws IllegalStateException if the fragment has no context.
     */
    public NotificationChipObserver(Fragment fragment, ViewStubProxy binding, MaterialSwitch materialSwitch) {
        state = 1;
        this.fragmentRef = new WeakReference(fragment);
        this.bindingRef = new WeakReference(binding);
        this.switchRef = new WeakReference(materialSwitch);
        this.manager = NotificationManagerCompat.from(fragment.requireContext());
    }

    private void onCreateState(LifecycleOwner owner) {

    }

    private void onResumeState(LifecycleOwner owner) {

    }

    private void onPauseState(LifecycleOwner owner) {

    }

    private void onSaveState(LifecycleOwner owner) {

    }

    private void onDetachState(LifecycleOwner owner) {

    }

    private void onAttachState(LifecycleOwner owner) {

    }

    @Override
    public final void onResume(LifecycleOwner owner) {

        // Only state 1 rechecks on resume; state 0 is rechecked in onStart instead.
        switch (state) {
            case 0:
                break;
            default:
                if (fragmentRef != null && fragmentRef.get() != null) {
                    if (bindingRef != null && bindingRef.get() != null) {
                        // A missing permission only shows the chip if the stub is already
                        // inflated, since inflation is left to onCreate.
                        if (!((NotificationManagerCompat) manager).areNotificationsEnabled()) {
                            if (((ViewStubProxy) bindingRef.get()).isInflated()) {
                                if (switchRef != null && switchRef.get() != null) {
                                    // Example: notifications off, switch checked but GONE, chip
                                    // currently visible: no branch runs, so the chip keeps its
                                    // current visibility instead of being hidden.
                                    if (((MaterialSwitch) switchRef.get()).isChecked() && ((MaterialSwitch) switchRef.get()).getVisibility() == View.VISIBLE) {
                                        ((ViewStubProxy) bindingRef.get()).mRoot.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    ((ViewStubProxy) bindingRef.get()).mRoot.setVisibility(View.VISIBLE);
                                }

                            }
                        } else if (((ViewStubProxy) bindingRef.get()).isInflated()) {
                            ((ViewStubProxy) bindingRef.get()).mRoot.setVisibility(View.GONE);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public final void onCreate(LifecycleOwner owner) {

        // The only callback that inflates the stub and attaches the chip's click listener; the
        // others only change visibility.
        switch (state) {
            case 0:
                if (fragmentRef != null && fragmentRef.get() != null) {
                    Fragment fragment = ((Fragment) fragmentRef.get());
                    // When exact alarms are allowed the chip is hidden only if already inflated;
                    // an uninflated stub stays uninflated.
                    if (!((AlarmManager) manager).canScheduleExactAlarms()) {
                        if (!((ViewStubProxy) bindingRef.get()).isInflated()) {
                            // inflate() replaces the stub and returns the inflated root, in which
                            // the chip is looked up by id.
                            Chip chip = ((Chip) ((ViewStubProxy) bindingRef.get()).mViewStub.inflate().findViewById(R.id.exactReminderChip));
                            // Never true in state 0 because the switch reference holds null, so a
                            // newly inflated exact-alarm chip is not hidden here.
                            if (switchRef != null && switchRef.get() != null) {
                                if (!((MaterialSwitch) switchRef.get()).isChecked()) {
                                    ((ViewStubProxy) bindingRef.get()).mRoot.setVisibility(View.GONE);
                                }
                            }
                            // The listener gets kind 1 and the fragment; the notification chip
                            // below uses kind 2.
                            chip.setOnClickListener(new ConsentFormErrorListener(1, fragment));
                        } else {
                            // Already inflated by an earlier onCreate, so the chip is just shown
                            // again.
                            if (switchRef != null && switchRef.get() != null) {
                                if (((MaterialSwitch) switchRef.get()).isChecked()) {
                                    ((ViewStubProxy) bindingRef.get()).mRoot.setVisibility(View.VISIBLE);
                                }

                            } else {
                                ((ViewStubProxy) bindingRef.get()).mRoot.setVisibility(View.VISIBLE);
                            }
                        }

                    } else if (((ViewStubProxy) bindingRef.get()).isInflated()) {
                        ((ViewStubProxy) bindingRef.get()).mRoot.setVisibility(View.GONE);
                    }
                }
                break;
            default:
                if (fragmentRef != null && fragmentRef.get() != null) {
                    Fragment fragment = ((Fragment) fragmentRef.get());

                    // Same flow as state 0, except the switch must be both checked and visible for
                    // the chip to show.
                    if (!((NotificationManagerCompat) manager).areNotificationsEnabled()) {
                        if (!((ViewStubProxy) bindingRef.get()).isInflated()) {

                            Chip chipRequestNotificationsPermissions = ((Chip) ((ViewStubProxy) bindingRef.get()).mViewStub.inflate().findViewById(R.id.requestNotificationsChip));
                            if (switchRef != null && switchRef.get() != null) {
                                // A newly inflated chip is hidden when the switch is unchecked or
                                // not visible; a checked but INVISIBLE switch still hides it.
                                if (!((MaterialSwitch) switchRef.get()).isChecked() || ((MaterialSwitch) switchRef.get()).getVisibility() != View.VISIBLE) {
                                    ((ViewStubProxy) bindingRef.get()).mRoot.setVisibility(View.GONE);
                                }
                            }

                            chipRequestNotificationsPermissions.setOnClickListener(new ConsentFormErrorListener(2, fragment));


                        } else {
                            // Shows the chip again only when the switch is checked and visible, or
                            // when no switch is reachable.
                            if (switchRef != null && switchRef.get() != null) {
                                if (((MaterialSwitch) switchRef.get()).isChecked() && ((MaterialSwitch) switchRef.get()).getVisibility() == View.VISIBLE) {
                                    ((ViewStubProxy) bindingRef.get()).mRoot.setVisibility(View.VISIBLE);
                                }
                            } else {
                                ((ViewStubProxy) bindingRef.get()).mRoot.setVisibility(View.VISIBLE);
                            }
                        }

                    } else if (((ViewStubProxy) bindingRef.get()).isInflated()) {
                        ((ViewStubProxy) bindingRef.get()).mRoot.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }


    @Override
    public final void onDestroy(LifecycleOwner owner) {

        // Both branches release the same fields; afterwards every reference is null, so the null
        // checks in the other callbacks skip their work.
        switch (state) {
            case 0:
                if (fragmentRef != null) {
                    fragmentRef.clear();
                    fragmentRef = null;
                }

                if (bindingRef != null) {
                    bindingRef.clear();
                    bindingRef = null;
                }

                if (switchRef != null) {
                    switchRef.clear();
                    switchRef = null;
                }

                if (manager != null) {
                    manager = null;
                }
                break;
            default:
                if (fragmentRef != null) {
                    fragmentRef.clear();
                    fragmentRef = null;
                }

                if (bindingRef != null) {
                    bindingRef.clear();
                    bindingRef = null;
                }

                if (switchRef != null) {
                    switchRef.clear();
                    switchRef = null;
                }

                if (manager != null) {
                    manager = null;
                }
                break;
        }
    }

    @Override
    public final void onStart(LifecycleOwner owner) {

        // Only state 0 has a branch here; state 1 is handled in onResume.
        switch (state) {
            case 0:
                if (fragmentRef != null && fragmentRef.get() != null) {
                    if (bindingRef != null && bindingRef.get() != null) {
                        // Rechecked on each start, so a permission change made while stopped shows
                        // up when the fragment is started again.
                        if (!((AlarmManager) manager).canScheduleExactAlarms()) {
                            if (((ViewStubProxy) bindingRef.get()).isInflated()) {
                                if (switchRef != null && switchRef.get() != null) {
                                    // With no switch, which is always so in state 0, the chip is
                                    // shown whenever the permission is missing.
                                    if (((MaterialSwitch) switchRef.get()).isChecked()) {
                                        ((ViewStubProxy) bindingRef.get()).mRoot.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    ((ViewStubProxy) bindingRef.get()).mRoot.setVisibility(View.VISIBLE);
                                }

                            }
                        } else if (((ViewStubProxy) bindingRef.get()).isInflated()) {
                            ((ViewStubProxy) bindingRef.get()).mRoot.setVisibility(View.GONE);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Stop and pause leave the chip and all references unchanged.
     */
    @Override
    public final void onStop(LifecycleOwner owner) {
        int i = state;
    }

    @Override
    public final void onPause(LifecycleOwner owner) {
        int i = state;
    }

}
