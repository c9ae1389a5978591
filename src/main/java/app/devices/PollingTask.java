/*
 * Self-repeating runnable for the watch search dialog: selector 0 sends a search alert to the
 * watch, any other selector polls signal strength. Each run posts itself again on the fragment's
 * matching Handler, so a loop ends once its condition fails or that handler field is null, and it
 * does not restart by itself.
 */
package app.devices;

import android.content.Intent;
import android.os.Handler;

import alerts.AlertMessage;

import hu.selronia.tibowa.MiBandIntentService;
import alerts.StringDecoder;
import hu.selronia.tibowa.ui.main.HaylouSearchDialogFragment;

public final class PollingTask implements Runnable {

    public final int selector;

    public final HaylouSearchDialogFragment fragment;

    public PollingTask(HaylouSearchDialogFragment fragment, int selector) {
        this.selector = selector;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        final HaylouSearchDialogFragment fragment = this.fragment;
        switch (selector) {
            case 0: {
                // Repeats the search alert on the watch every 8 seconds while the dialog is resumed
                if (fragment.isResumed() && fragment.handler != null) {
                    Intent intent = new Intent(fragment.getContext(), MiBandIntentService.class);
                    intent.setAction(AlertMessage.ALERT_SEARCH_WATCH.toString());
                    intent.putExtra("hu.selronia.tibowa.extra.TEXT",
                            fragment.getString(2132017441, fragment.getString(2132017439)));
                    intent.putExtra("hu.selronia.tibowa.extra.TEXT_CALL_DEFAULT", true);
                    MiBandIntentService.startServiceOrStartForegroundService(fragment.getContext(), intent);
                    Handler alertHandler = fragment.handler;
                    if (alertHandler != null) {
                        alertHandler.postDelayed(this, 8000L);
                    }
                }
                break;
            }
            default: {
                // Requests the signal strength every 3 seconds while connected
                if (fragment.getActivity() != null) {
                    if (StringDecoder.isConnected()) {
                        // The READ_RSSI intent is built once, kept on the fragment and reused on
                        // every poll.
                        if (fragment.intent == null) {
                            fragment.intent = new Intent(fragment.getActivity(), MiBandIntentService.class);
                            fragment.intent.setAction("hu.selronia.tibowa.action.READ_RSSI");
                        }
                        MiBandIntentService.startServiceOrStartForegroundService(fragment.getActivity(), fragment.intent);
                    } else {
                        // While disconnected the reading is reset to 0 and the signal animation is
                        // stopped and set back to its first frame, but polling goes on, so reading
                        // resumes on a later poll once connected.
                        fragment.rssi = 0;
                        if (fragment.signalAnimation.isRunning()) {
                            fragment.signalAnimation.stop();
                            fragment.signalAnimation.selectDrawable(0);
                        }
                    }
                    Handler pollingHandler = fragment.pollHandler;
                    if (pollingHandler != null) {
                        pollingHandler.postDelayed(this, 3000L);
                    }
                }
                break;
            }
        }
    }
}
