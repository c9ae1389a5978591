/*
 * One BroadcastReceiver type serves several band results, with its behaviour chosen by the final
 * kind field: fetch progress, auth, alarm, RSSI, reminder and bond state. Owners are held through
 * weak references, so a screen that has gone stops getting results without being kept alive. Only
 * the fetch constructor registers itself and starts the band service; for the other kinds, the
 * screen registers the receiver and fills the reference. onReceive checks the kind and the owner's
 * type together, so a result whose owner is gone or of another type is dropped without notice.
 */
package alerts;

import android.app.PendingIntent;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.preference.TwoStatePreference;

import com.google.android.material.snackbar.Snackbar;

import core.ServiceLocator;

import app.stats.MultiClickListener;

import hu.selronia.tibowa.AndroidBroadcastReceiver;
import hu.selronia.tibowa.MiBandIntentService;
import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.EntityUpdateAdapter;
import hu.selronia.tibowa.db.ReminderEntity;
import hu.selronia.tibowa.ui.reminder.ReminderFragment;
import hu.selronia.tibowa.ui.main.HaylouSearchDialogFragment;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * The shrinker merged several small app receivers into this one class (the band's RSSI, alarm and
 * reminder results, a blood pressure request, a weather Handler.Callback), told apart by kind.
 * It holds what the band service reads: the fetch operation in progress, and what the
 * screens set on the receiver they register for a band result (its kind and weak owner references).
 * The health screens' fetch receiver (kind FETCH, also named ServiceResultReceiver / AlertTask /
 * AlertReceiver by its callers) registers itself, starts the fetch and reports to the screen.
 */
public class BandResultReceiver extends BroadcastReceiver {
    /** The fetch operation that is running (0: none). */
    public static volatile int activeFetch;

    /** Which result this receiver handles (6: auth result, 7: RSSI for the search dialog, 12: reminder list). */
    public final int kind;
    /** The list fragment the result goes to (reminders); cleared by the fragment when it goes. */
    public WeakReference fragmentRef;
    /** The dialog the result goes to (the RSSI reading of the search dialog). */
    public WeakReference dialogRef;
    /** The settings screen's callback; cleared by the screen when it unregisters this receiver. */
    public Reference callbackReference;

    /** The kind of the auth page's receiver (AuthSettingsFragment, an AuthReceiverOwner, in fragmentRef). */
    public static final int AUTH = 6;
    /** The kind of the search dialog's signal strength receiver (HaylouSearchDialogFragment, in dialogRef). */
    public static final int RSSI = 7;
    /** The kind of the settings screen's bond-state receiver (handlers.PreferenceClickHandler; the pairing checkbox in callbackReference). */
    public static final int BOND = 13;
    /** The kind of the alarm list's receiver (BandResultReceiver(fragment): an AlarmResultOwner, in fragmentRef). */
    public static final int ALARM = 14;
    /** The kind of the reminder list's receiver (ViewClickListener registers it for SET_REMINDER_RESULT; ReminderFragment in fragmentRef). */
    public static final int REMINDER = 12;
    /** The kind of a health screen's fetch receiver. */
    public static final int FETCH = 1;
    /** The broadcast the band service's fetch result PendingIntent sends to a fetch receiver. */
    public static final String ACTION_FETCH_RESULT = "hu.selronia.tibowa.action.FETCH_RESULT";
    /** Fetch kind: what is fetched, the records the band announced, where this receiver is registered. */
    public FetchType fetchType;
    /**
     * The record count from the START broadcast; DATA percentages divide by it, and it stays 0
     * until START arrives.
     */
    public int total;
    /**
     * The application context the fetch receiver registered on. It is nulled after unregistering,
     * so a second release does not unregister again.
     */
    public Context context;

    public BandResultReceiver(int kind) {
        this.kind = kind;
    }

    /** The alarm list's receiver of the band's alarm results (ViewClickListener kind 0 registers it). */
    public BandResultReceiver(Fragment fragment) {
        // This constructor does not register the receiver; the caller must register it for the
        // alarm result actions.
        this(ALARM);
        this.fragmentRef = new WeakReference<>(fragment);
    }

    /**
     * A screen's fetch of this type from the band: the receiver registers for the result broadcast
     * and asks the band service to fetch, handing it the PendingIntent that sends the results here.
     */
    public BandResultReceiver(Fragment fragment, FetchType type) {
        this(FETCH);
        this.fragmentRef = new WeakReference<>(fragment);
        this.fetchType = type;
        // The application context lets the registration outlive the fragment's view.
        // requireContext throws if the fragment is not attached.
        this.context = fragment.requireContext().getApplicationContext();
        // Registering comes before the service is started so that an early START is not missed;
        // RECEIVER_NOT_EXPORTED accepts only broadcasts from inside the app.
        ContextCompat.registerReceiver(context, this, new IntentFilter(ACTION_FETCH_RESULT), ContextCompat.RECEIVER_NOT_EXPORTED);
        // Limited to this package, so only the app's own receivers match the result broadcast.
        Intent result = new Intent(ACTION_FETCH_RESULT).setPackage(context.getPackageName());
        Intent fetch = new Intent(context, MiBandIntentService.class).setAction("hu.selronia.tibowa.action.FETCH");
        fetch.putExtra("hu.selronia.tibowa.extra.FETCH_TYPE", type);
        // The fetch type's ordinal is the request code, so each type gets its own PendingIntent,
        // and a repeat of the same type replaces the earlier one's extras (FLAG_UPDATE_CURRENT).
        // FLAG_MUTABLE lets the sender fill in the result extras.
        fetch.putExtra("hu.selronia.tibowa.extra.FETCH_CALL_PENDING_INTENT", PendingIntent.getBroadcast(context, type.ordinal(), result,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE));
        MiBandIntentService.startServiceOrStartForegroundService(context, fetch);
    }

    /** The screen lets go of its fetch receiver: no more results reach it (unregister: also stop receiving). */
    public final void release(Fragment owner, boolean unregister) {
        // Only the fragment that the reference points to can clear it; a call from any other
        // fragment leaves it in place.
        if (fragmentRef != null && fragmentRef.get() == owner) {
            fragmentRef.clear();
            fragmentRef = null;
        }
        // A receiver built without the fetch constructor has no context, so this method never
        // unregisters it; the caller does that.
        if (unregister && context != null) {
            context.unregisterReceiver(this);
            context = null;
        }
    }

    /** Hands each result to the owner of its kind; results of kinds not handled here are ignored. */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (kind == FETCH && fragmentRef != null && fragmentRef.get() instanceof FetchCallback) {
            FetchCallback screen = (FetchCallback) fragmentRef.get();
            // A missing state extra gives null, which matches no branch below; a missing data
            // extra gives -1.
            FetchResult state = (FetchResult) intent.getSerializableExtra("hu.selronia.tibowa.extra.FETCH_RESULT_STATE");
            FetchType type = (FetchType) intent.getSerializableExtra("hu.selronia.tibowa.extra.FETCH_RESULT_TYPE");
            int data = intent.getIntExtra("hu.selronia.tibowa.extra.FETCH_RESULT_DATA", -1);
            if (state == FetchResult.START) {
                // START carries the number of records the band announced, for example 250.
                total = data;
                screen.showReceiving();
            } else if (state == FetchResult.DATA) {
                // DATA carries the records received so far; the last one carries the announced total.
                screen.updateProgress(total > 0 ? Math.min(100, Math.max(0, data) * 100 / total) : 0);
            } else if (state == FetchResult.SAVE_START) {
                screen.showLoadingText();
            } else if (state == FetchResult.SAVE) {
                screen.hideLoadingIndicator();
            } else if (state == FetchResult.RESTART) {
                screen.resetLoadingState();
            } else if (state == FetchResult.END) {
                // The broadcast's own type wins; the receiver's fetchType covers a broadcast that
                // carries none.
                screen.onDataLoaded(type != null ? type : fetchType);
            }
        } else if (kind == AUTH && fragmentRef != null && fragmentRef.get() instanceof AuthReceiverOwner) {
            onAuthResult((Fragment) fragmentRef.get(), intent);
        } else if (kind == ALARM && fragmentRef != null && fragmentRef.get() instanceof AlarmResultOwner) {
            // The result extra carries the action's name (SET_ALARM_RESULT / GET_ALARM_RESULT), as MiBandIntentService sends it.
            final boolean set = "hu.selronia.tibowa.action.SET_ALARM_RESULT".equals(intent.getAction());
            ((AlarmResultOwner) fragmentRef.get()).onAlarmResult(
                    set ? (hu.selronia.tibowa.db.AlarmEntity) intent.getSerializableExtra("hu.selronia.tibowa.extra.SET_ALARM") : null,
                    set ? intent.getStringExtra("hu.selronia.tibowa.extra.SET_ALARM_ACTION") : null,
                    intent.getBooleanExtra(set ? "hu.selronia.tibowa.extra.SET_ALARM_RESULT" : "hu.selronia.tibowa.extra.GET_ALARM_RESULT", false));
        } else if (kind == RSSI && dialogRef != null && dialogRef.get() instanceof HaylouSearchDialogFragment) {
            // The band's signal strength (MiBandBluetoothGattCallback.onReadRemoteRssi) shown by the search dialog.
            HaylouSearchDialogFragment dialog = (HaylouSearchDialogFragment) dialogRef.get();
            // A missing RSSI extra reads as 0.
            dialog.rssi = intent.getIntExtra("hu.selronia.tibowa.extra.RSSI", 0);
            dialog.updateRssiView();
        } else if (kind == REMINDER && fragmentRef != null && fragmentRef.get() instanceof ReminderFragment) {
            // A reminder swiped off the list (ViewClickListener) goes once the band service has taken its REMOVE: the row
            // is deleted on the disk thread and the list offers to undo it, as the alarm list does (AlarmActionTask).
            final ReminderEntity reminder = (ReminderEntity) intent.getSerializableExtra("hu.selronia.tibowa.extra.SET_REMINDER");
            final ReminderFragment list = (ReminderFragment) fragmentRef.get();
            // Only a successful REMOVE deletes the row; a failed result or any other action just
            // redraws the list from its adapter.
            if (reminder != null && intent.getBooleanExtra("hu.selronia.tibowa.extra.SET_REMINDER_RESULT", false)
                    && "REMOVE".equals(intent.getStringExtra("hu.selronia.tibowa.extra.SET_REMINDER_ACTION"))) {
                final AppDatabase database = ((AppComponent) ServiceLocator.getAppComponent()).getDatabase();
                // The database work runs on the disk executor, off the main thread. The snackbar
                // is posted back to the main thread because views may only be touched there.
                AppDatabase.appExecutors.diskIO.execute(() -> {
                    // The adapter's handle call runs inside one transaction, so the change is
                    // applied whole or not at all.
                    database.runInTransaction(() -> new EntityUpdateAdapter(database, 10).handle(reminder));
                    AppDatabase.appExecutors.mainThread.execute(() -> Snackbar.make(list.getView(), R.string.deleted, Snackbar.LENGTH_LONG)
                            .setAction(R.string.action_undo, new MultiClickListener(database, reminder, null, 7)).show());
                });
            } else if (list.adapter != null) {
                // A list whose adapter is not set up yet is left as it is.
                list.adapter.notifyDataSetChanged();
            }
        } else if (kind == BOND && callbackReference != null && callbackReference.get() instanceof TwoStatePreference) {
            // Guessed: the pairing checkbox follows the band's bond state (as the screen sets it when shown).
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // Bond-state broadcasts arrive for every device, so only the band whose address
            // matches the cached MAC moves the checkbox.
            if (device != null && device.getAddress().equals(ServiceLocator.getDeviceStateCache().macAddress)) {
                ((TwoStatePreference) callbackReference.get()).setChecked(
                        intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE) == BluetoothDevice.BOND_BONDED);
            }
        }
    }

    /**
     * The result of an auth key sent to the band (StringDecoder's AUTH_RESULT broadcast), while the page is
     * at least created. A broadcast without a result leaves the receiver registered; otherwise the page lets
     * go of it first (one result per request). Success reconnects the band with the new key.
     */
    private void onAuthResult(Fragment page, Intent intent) {
        final String result = intent.getStringExtra("hu.selronia.tibowa.extra.EXTRA_AUTH_RESULT");
        // Any other action, a missing result, or a page that is not yet created or already
        // destroyed returns early and keeps the receiver registered for a later broadcast.
        if (!"hu.selronia.tibowa.action.AUTH_RESULT".equals(intent.getAction()) || result == null
                || !page.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            return;
        }
        ((AuthReceiverOwner) page).unregisterAuthReceiver();
        // A result string matching none of the cases shows nothing, but the receiver has already
        // been let go.
        switch (result) {
            case "hu.selronia.tibowa.extra.AUTH_RESULT_ENUM_PAIR_SUCCESS":
                Snackbar.make(page.requireView(), R.string.message_mi_band_setting_auth_success, Snackbar.LENGTH_LONG).show();
                // The old connection is cleared before a new one starts, so the band reconnects
                // with the new key.
                AndroidBroadcastReceiver.clearConnection(ServiceLocator.getContext());
                AndroidBroadcastReceiver.startConnection(ServiceLocator.getContext(), null, null, null, true, true);
                break;
            case "hu.selronia.tibowa.extra.AUTH_RESULT_ENUM_PAIR_ERROR":
                Snackbar.make(page.requireView(), R.string.message_mi_band_setting_auth_fail, Snackbar.LENGTH_LONG).show();
                break;
            case "hu.selronia.tibowa.action.AUTH_RESULT_ENUM_REQUEST_ERROR":
                Snackbar.make(page.requireView(), R.string.message_auth_request, Snackbar.LENGTH_LONG).show();
                break;
        }
    }
}
