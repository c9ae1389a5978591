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
 * A screen's upload of a file to the band (job 2.12; written from its callers, WatchFaceUploadTask and
 * WatchFaceListFragment, after the fetch receiver ColorPoint(fragment, type)): registers for the result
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

    public final TransferKind kind;
    /** When the upload was asked for; a finished upload is stored as the last upload's time. */
    public final long timestamp;
    public WeakReference<Fragment> ownerRef;
    public Context context;

    public UploadTask(Fragment owner, TransferKind kind, long timestamp, String fileName) {
        this.kind = kind;
        this.timestamp = timestamp;
        this.ownerRef = new WeakReference<>(owner);
        this.context = owner.requireContext().getApplicationContext();
        ContextCompat.registerReceiver(context, this, new IntentFilter(ACTION_FIRMWARE_RESULT), ContextCompat.RECEIVER_NOT_EXPORTED);
        Intent result = new Intent(ACTION_FIRMWARE_RESULT).setPackage(context.getPackageName());
        Intent upload = new Intent(context, MiBandIntentService.class).setAction("hu.selronia.tibowa.action.FIRMWARE");
        upload.putExtra("hu.selronia.tibowa.extra.FIRMWARE_TYPE", kind);
        upload.putExtra("hu.selronia.tibowa.extra.FIRMWARE_FILE_PATH", fileName == null ? null : fileName.getBytes(StandardCharsets.UTF_8));
        upload.putExtra("hu.selronia.tibowa.extra.FIRMWARE_CALL_PENDING_INTENT", PendingIntent.getBroadcast(context, kind.ordinal(), result,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE));
        MiBandIntentService.startServiceOrStartForegroundService(context, upload);
    }

    /** The screen lets go of its upload: no more states reach it (unregister: also stop receiving). */
    public final void detach(Fragment owner, boolean unregister) {
        if (ownerRef != null && ownerRef.get() == owner) {
            ownerRef.clear();
            ownerRef = null;
        }
        if (unregister && context != null) {
            context.unregisterReceiver(this);
            context = null;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        SyncPhase state = (SyncPhase) intent.getSerializableExtra("hu.selronia.tibowa.extra.FIRMWARE_RESULT_STATE");
        int data = intent.getIntExtra("hu.selronia.tibowa.extra.FIRMWARE_RESULT_DATA", -1);
        if (state == SyncPhase.END && data == 0) {
            // Guessed: the day of a finished upload is what WatchFaceUploadTask's daily limit compares.
            ((AppComponent) ServiceLocator.getAppComponent()).getPreferences().putLong("pref_watch_face_upload_last_time", timestamp);
        }
        Fragment owner = ownerRef != null ? ownerRef.get() : null;
        if (owner instanceof Listener) {
            ((Listener) owner).onUploadState(state, data);
        }
        if (state == SyncPhase.END) {
            detach(owner, true);
        }
    }
}
