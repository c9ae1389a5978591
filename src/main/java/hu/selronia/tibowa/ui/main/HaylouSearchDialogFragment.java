/*
 * Shows a dialog that displays the watch's signal strength while it is open. onCreateDialog builds
 * the AlertDialog around an inflated panel in its empty state; onResume registers a receiver for
 * READ_RSSI_RESULT broadcasts and schedules a PollingTask 500 ms later. updateRssiView maps the
 * current rssi to text and one of five signal frames. onPause, onDismiss and onDestroyView each
 * call releaseResources, so a later onResume starts over with a new receiver.
 */
package hu.selronia.tibowa.ui.main;

import androidx.core.content.ContextCompat;

import androidx.appcompat.content.res.AppCompatResources;


import alerts.BandResultReceiver;

import alerts.AlertMessage;

import app.binding.ActionPanelBinding;

import app.stats.ClickDispatcher;

import dialogs.DismissListener;

import app.devices.PollingTask;

import androidx.appcompat.app.AlertDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.databinding.ViewDataBinding;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.NavController;


import hu.selronia.tibowa.MiBandIntentService;
import hu.selronia.tibowa.R;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class HaylouSearchDialogFragment extends AppCompatDialogFragment {

    // State
    public Intent intent;
    public ActionPanelBinding binding;
    public AnimationDrawable signalAnimation;
    /**
     * 0 means no reading; updateRssiView then clears the value and disables the icon.
     */
    public int rssi = 0;

    /**
     * Non-null exactly while registered; onResume and releaseResources both test it, so each
     * resume cycle registers and unregisters once.
     */
    public BandResultReceiver rssiReceiver;
    /**
     * pollHandler carries the polling task and handler is created with the dialog;
     * releaseResources drops all pending work on both.
     */
    public Handler pollHandler, handler;
    public PollingTask pollRunnable, timeoutRunnable;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        final NavController navController = NavHostFragment.findNavController(this);
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        this.binding = (ActionPanelBinding) ViewDataBinding.inflateInternal(inflater, 2131558517, null, false, null);
        // Binding lifecycle follows the current navigation back stack entry.
        binding.setLifecycleOwner(navController.getCurrentBackStackEntry());
        final Drawable infoDrawable = AppCompatResources.getDrawable(getContext(), R.drawable.ic_info);
        final AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getContext());
        alertBuilder.setTitle(getString(R.string.read_signal_strength_desc, getString(R.string.read_signal_strength_title)));
        alertBuilder.setIcon(infoDrawable);
        alertBuilder.setView(binding.mRoot);
        alertBuilder.setPositiveButton(android.R.string.ok, new DismissListener(1));
        this.handler = new Handler();
        binding.actionButton.setOnClickListener(new ClickDispatcher(this, 6));
        final Dialog dialog = alertBuilder.create();
        // A tap outside the dialog does not close it.
        dialog.setCanceledOnTouchOutside(false);
        // The icon's drawable must be an AnimationDrawable; its frames are the signal levels
        // chosen in updateRssiView, and its fades use the platform's long and short animation
        // times.
        this.signalAnimation = (AnimationDrawable) binding.actionIcon.getDrawable();
        this.signalAnimation.setEnterFadeDuration(getResources().getInteger(android.R.integer.config_longAnimTime));
        this.signalAnimation.setExitFadeDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
        dialog.getWindow().setWindowAnimations(R.style.Animation_BottomSlide);
        // Runs with rssi still 0, so the dialog opens in its empty state.
        this.updateRssiView();
        return dialog;
    }

    @Override
    public final void onDestroyView() {
        if (binding != null) {
            binding.actionButton.setOnClickListener(null);
        }
        // Runs before super and before signalAnimation is nulled, because releaseResources reads
        // signalAnimation.
        releaseResources();
        super.onDestroyView();
        this.signalAnimation = null;
        this.intent = null;
        this.pollHandler = null;
        this.handler = null;
        this.binding = null;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (binding != null) {
            // A still-selected action button leads to the stop-search action being sent to
            // MiBandIntentService, started with the application context.
            if (binding.actionButton.isSelected()) {
                final Context context = getContext();
                Intent intent = new Intent(context, MiBandIntentService.class);
                intent.setAction(AlertMessage.ALERT_SEARCH_WATCH_STOP.toString());
                MiBandIntentService.startServiceOrStartForegroundService(context.getApplicationContext(), intent);
            }
        }
        releaseResources();
        super.onDismiss(dialog);
    }

    @Override
    public final void onPause() {
        super.onPause();
        releaseResources();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Registration and the first poll happen only when no receiver is registered; after
        // onPause releases it, each resume registers a new one, which reaches the dialog through a
        // weak reference.
        if (rssiReceiver == null) {
            this.rssiReceiver = new BandResultReceiver(7);
            this.rssiReceiver.dialogRef = new WeakReference<>(this);
            ContextCompat.registerReceiver(getContext(), rssiReceiver, new IntentFilter("hu.selronia.tibowa.action.READ_RSSI_RESULT"), 4);
            if (isResumed()) {
                if (this.pollRunnable == null) {
                    this.pollRunnable = new PollingTask(this, 1);
                }
                if (this.pollHandler == null) {
                    this.pollHandler = new Handler();
                }
                // The first poll runs 500 ms after resume; existing pollRunnable and pollHandler
                // objects are reused.
                pollHandler.postDelayed(pollRunnable, 500);
            }
        }
    }

    public final void updateRssiView() {
        if (rssi != 0) {
            binding.actionIcon.setEnabled(true);
            binding.actionTitle.setText(String.valueOf(rssi));
            if (binding.actionSubtitle.getVisibility() != View.VISIBLE) {
                binding.actionSubtitle.setVisibility(View.VISIBLE);
            }
            // Thresholds apply to the absolute value: under 68 selects frame 0, under 76 frame 1,
            // under 84 frame 2, under 90 frame 3, else frame 4; rssi -80 gives 80 and frame 2.
            final int strength = Math.abs(rssi);
            if (strength < 68) {
                signalAnimation.selectDrawable(0);
            } else if (strength < 76) {
                signalAnimation.selectDrawable(1);
            } else if (strength < 84) {
                signalAnimation.selectDrawable(2);
            } else if (strength < 90) {
                signalAnimation.selectDrawable(3);
            } else {
                signalAnimation.selectDrawable(4);
            }
        } else {
            binding.actionIcon.setEnabled(false);
            binding.actionTitle.setText("");
            binding.actionSubtitle.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Pause, dismiss and destroy each call this, and every step checks its field before clearing
     * it, so the receiver is unregistered only once. It needs signalAnimation from onCreateDialog.
     */
    public final void releaseResources() {
        if (signalAnimation.isRunning()) {
            signalAnimation.stop();
            // A running animation is stopped and reset to its first frame.
            signalAnimation.selectDrawable(0);
        }
        if (this.pollHandler != null) {
            this.pollHandler.removeCallbacksAndMessages(null);
        }
        if (this.pollRunnable != null) {
            this.pollRunnable = null;
        }
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
        if (this.timeoutRunnable != null) {
            this.timeoutRunnable = null;
        }
        if (this.rssiReceiver != null) {
            getContext().unregisterReceiver(this.rssiReceiver);
            Reference dialogRef = rssiReceiver.dialogRef;
            if (dialogRef != null && dialogRef.get() != null) {
                rssiReceiver.dialogRef.clear();
                rssiReceiver.dialogRef = null;
            }
            this.rssiReceiver = null;
        }
    }
}
