/*
 * Links a fragment to one band upload. The constructor registers this receiver for a result
 * broadcast that stays inside the package. It then starts MiBandIntentService with the file path
 * as UTF-8 bytes and a mutable broadcast PendingIntent. Each result carries a SyncPhase state and
 * an int. A successful end records the request time, and the state goes to the owner if it
 * implements Listener or UploadProgressListener. On END the receiver unregisters itself. The
 * static start asks the firmware uploader about a running upload using the same PendingIntent.
 */
package alerts;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import core.ServiceLocator;

import hu.selronia.tibowa.MiBandIntentService;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;

/**
 * A screen's upload of a file to the band (written from its callers, WatchFaceUploadTask and
 * WatchFaceListFragment, after the fetch receiver BandResultReceiver(fragment, type)): registers for the result
 * broadcast and asks the band service (action FIRMWARE, FirmwareUploader.start) to send the file, handing it
 * the PendingIntent its status comes back by (SyncPhase START with the size, DATA / DATA_END with the bytes
 * sent, END with 0 on success). The owner sees the states when it implements {@link Listener}.
 */
public final class UploadTask extends BroadcastReceiver {
    /** The broadcast the band service's upload PendingIntent sends here. */
    public static final String ACTION_FIRMWARE_RESULT = "hu.selronia.tibowa.action.FIRMWARE_RESULT";

    /** A screen that shows an upload's progress. */
    public interface Listener {
        void onUploadState(SyncPhase state, int data);
    }

    /**
     * Selects the upload type sent to the service; its ordinal is also the PendingIntent's request
     * code.
     */
    public final TransferKind kind;
    /** When the upload was asked for; a finished upload is stored as the last upload's time. */
    public final long timestamp;
    /**
     * Held weakly so a pending upload never keeps a closed fragment alive; detach clears it.
     */
    public WeakReference<Fragment> ownerRef;
    /**
     * The application context, not the fragment's, so the registration can outlive the screen. It
     * is set to null after unregistering, which prevents a second unregister.
     */
    public Context context;

    /**
     * A catalogue or band-file page's upload (WatchFaceFragment, WatchFaceCustomFragment): the given file is sent
     * (the upload's time is now); without a file the page only follows an upload already running ({@link #start}).
     */
    public UploadTask(Fragment owner, TransferKind kind, String fileName) {
        this.kind = kind;
        this.timestamp = System.currentTimeMillis();
        this.ownerRef = new WeakReference<>(owner);
        // requireContext throws when the fragment is not attached, so a task can only be built
        // while its page is attached.
        this.context = owner.requireContext().getApplicationContext();
        // Registering before sending means no result can arrive before the receiver exists. Not
        // exported, so broadcasts from other apps cannot reach it.
        ContextCompat.registerReceiver(context, this, new IntentFilter(ACTION_FIRMWARE_RESULT), ContextCompat.RECEIVER_NOT_EXPORTED);
        if (fileName != null) {
            send(fileName);
        }
    }

    /**
     * Keeps a request time given by the caller instead of now, and always sends. A null file name
     * goes to the service as a null path.
     */
    public UploadTask(Fragment owner, TransferKind kind, long timestamp, String fileName) {
        this.kind = kind;
        this.timestamp = timestamp;
        this.ownerRef = new WeakReference<>(owner);
        this.context = owner.requireContext().getApplicationContext();
        ContextCompat.registerReceiver(context, this, new IntentFilter(ACTION_FIRMWARE_RESULT), ContextCompat.RECEIVER_NOT_EXPORTED);
        send(fileName);
    }

    private void send(String fileName) {
        Intent upload = new Intent(context, MiBandIntentService.class).setAction("hu.selronia.tibowa.action.FIRMWARE");
        upload.putExtra("hu.selronia.tibowa.extra.FIRMWARE_TYPE", kind);
        // The path travels as UTF-8 bytes rather than a String; null stays null.
        upload.putExtra("hu.selronia.tibowa.extra.FIRMWARE_FILE_PATH", fileName == null ? null : fileName.getBytes(StandardCharsets.UTF_8));
        upload.putExtra("hu.selronia.tibowa.extra.FIRMWARE_CALL_PENDING_INTENT", resultIntent(context, kind));
        MiBandIntentService.startServiceOrStartForegroundService(context, upload);
    }

    private static PendingIntent resultIntent(Context context, TransferKind kind) {
        // setPackage keeps the broadcast inside this app, which matches the not-exported
        // registration.
        Intent result = new Intent(ACTION_FIRMWARE_RESULT).setPackage(context.getPackageName());
        // One request code per kind means uploads of the same kind share one PendingIntent, and
        // FLAG_UPDATE_CURRENT replaces its extras. FLAG_MUTABLE lets the sender fill in the state
        // and data extras.
        return PendingIntent.getBroadcast(context, kind.ordinal(), result, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
    }

    /**
     * A page that comes back while its card shows an upload asks the band service whether that upload still runs
     * (FirmwareUploader.sendStarted answers IS_STARTED: 0 running, -1 not).
     */
    public static void start(Fragment owner, TransferKind kind) {
        // No receiver is registered here; the answer reaches only receivers already registered for
        // the result action.
        Context context = owner.requireContext().getApplicationContext();
        Intent query = new Intent().putExtra("hu.selronia.tibowa.extra.FIRMWARE_TYPE", kind)
                .putExtra("hu.selronia.tibowa.extra.FIRMWARE_CALL_PENDING_INTENT", resultIntent(context, kind));
        ((AppComponent) ServiceLocator.getAppComponent()).getFirmwareUploader().sendStarted(query);
    }

    /** The band-file page's name for {@link #start}. */
    public static void attachTo(Fragment owner, TransferKind kind) {
        start(owner, kind);
    }

    /** The pages' name for {@link #detach}. */
    public final void stop(Fragment owner, boolean unregister) {
        detach(owner, unregister);
    }

    /** The page's card is closed: an upload of this kind still running is cancelled. Guessed from the callers. */
    public final void dismiss(Context context) {
        ((AppComponent) ServiceLocator.getAppComponent()).getFirmwareUploader().cancel(kind);
    }

    /** The screen lets go of its upload: no more states reach it (unregister: also stop receiving). */
    public final void detach(Fragment owner, boolean unregister) {
        // Only the matching owner clears the reference, so a different fragment calling detach
        // cannot cut off the real owner.
        if (ownerRef != null && ownerRef.get() == owner) {
            ownerRef.clear();
            ownerRef = null;
        }
        // Because context is null after the first unregister, a second call skips it instead of
        // throwing IllegalArgumentException.
        if (unregister && context != null) {
            context.unregisterReceiver(this);
            context = null;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        SyncPhase state = (SyncPhase) intent.getSerializableExtra("hu.selronia.tibowa.extra.FIRMWARE_RESULT_STATE");
        // A missing data extra reads as -1, which counts as a failure at END.
        int data = intent.getIntExtra("hu.selronia.tibowa.extra.FIRMWARE_RESULT_DATA", -1);
        // Only END with 0 stores the time. END with -1 still reaches the owner but leaves the
        // stored time unchanged.
        if (state == SyncPhase.END && data == 0) {
            // Guessed: the day of a finished upload is what WatchFaceUploadTask's daily limit compares.
            ((AppComponent) ServiceLocator.getAppComponent()).getPreferences().putLong("pref_watch_face_upload_last_time", timestamp);
        }
        // A collected or detached owner gets no calls, but the time is still stored and the
        // receiver still unregisters.
        Fragment owner = ownerRef != null ? ownerRef.get() : null;
        if (owner instanceof Listener) {
            ((Listener) owner).onUploadState(state, data);
        }
        if (owner instanceof unnamed.UploadProgressListener) {
            report((unnamed.UploadProgressListener) owner, state, data);
        }
        // Detaching on END means one task reports a single upload; later broadcasts no longer
        // reach this receiver.
        if (state == SyncPhase.END) {
            detach(owner, true);
        }
    }

    /**
     * The states as the catalogue and band-file pages take them: the bytes sent so far, then the end (with the
     * message of the result) and whether it succeeded; a followed upload that no longer runs closes the card.
     * Guessed from what the pages do with each call.
     */
    private static void report(unnamed.UploadProgressListener page, SyncPhase state, int data) {
        switch (state) {
            case START:
                page.setUploadProgress(0);
                break;
            case DATA:
                // START resets the progress to 0, each DATA adds its value and DATA_END sets an
                // absolute value. For example, DATA 100 twice and then DATA_END 250 leaves 250.
                page.incrementUploadProgress(data);
                break;
            case DATA_END:
                page.setUploadProgress(data);
                break;
            case END:
                page.onUploadDone(data == 0 ? hu.selronia.tibowa.R.string.watch_face_upload_done : hu.selronia.tibowa.R.string.watch_face_upload_failed);
                page.onUploadResult(data == 0);
                break;
            case IS_STARTED:
                // IS_STARTED with 0 means the upload is still running and changes nothing; any
                // other value, such as -1, clears the selection.
                if (data != 0) {
                    page.onSelectionCleared(false);
                }
                break;
        }
    }
}
