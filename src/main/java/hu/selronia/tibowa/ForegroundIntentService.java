/*
 * IntentService that keeps itself in the foreground with a low-priority notification. It
 * dispatches each queued intent by its INTENT_SERVICE_TAG string extra to the notification
 * listener service, the Mi Band handler, the device handler or UIBroadcastReceiver. Intents are
 * handled one at a time on the IntentService worker thread. running is true from onCreate until
 * onDestroy. Context wrapping and options come from the AppComponent in ServiceLocator, which must
 * be non-null here, unlike in CompanionDeviceService.
 */
package hu.selronia.tibowa;

import core.ServiceLocator;

import alerts.AppComponent;
import alerts.AppConstants;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import options.OptionsLoader;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 * <p>
 */
public class ForegroundIntentService extends IntentService {

    /**
     * Empty pattern given to setVibrate on the notification builder.
     */
    public static final long[] EMPTY_VIBRATE_PATTERN = new long[]{};
    /**
     * Volatile so other threads see the current lifecycle state without locking.
     */
    public static volatile boolean running = false;

    public ForegroundIntentService() {
        super(ForegroundIntentService.class.getName());
        // With redelivery off, intents still pending when the process is killed are not delivered
        // again after a restart.
        setIntentRedelivery(false);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // No null check here: a missing component throws NullPointerException while the service is
        // attached.
        super.attachBaseContext(((AppComponent) ServiceLocator.getAppComponent()).wrapContext(newBase));
    }

    @Override
    public void onCreate() {
        super.onCreate();

        running = true;

        // Q is API 29; from then on the overload taking a foreground service type is used, with
        // the type read from the manifest by getForegroundServiceType.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Id 10000 is reused in onHandleIntent, so later calls update this notification rather
            // than adding new ones.
            startForeground(10000, buildNotification(), getForegroundServiceType());
        } else {
            startForeground(10000, buildNotification());
        }

        if(((AppComponent) ServiceLocator.getAppComponent()).getOptions() != null) {
            OptionsLoader.applyOptions(
                    this, ((AppComponent) ServiceLocator.getAppComponent()).getOptions());
        }
    }

    @Override
    public void onDestroy() {
        running = false;
        stopForeground(true);
        super.onDestroy();
    }

    public Notification buildNotification() {
        // The channel is created before the builder refers to its id. The id string must match the
        // one passed to the builder below.
        AppConstants.createNotificationChannel(this, "CHANNEL_ID_INTENT_SERVICE", NotificationManager.IMPORTANCE_DEFAULT, R.string.channel_name_intent_service);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                this.getApplicationContext(),
                "CHANNEL_ID_INTENT_SERVICE");

        builder.setAutoCancel(true);

        builder.setSmallIcon(R.drawable.ic_android_black_24dp);
        builder.setContentTitle(this.getString(R.string.channel_name_intent_service));
        builder.setTicker(this.getString(R.string.channel_name_intent_service));

        builder.setPriority(Notification.PRIORITY_LOW);
        builder.setOnlyAlertOnce(true);
        builder.setLocalOnly(true);
        builder.setColor(-1);
        builder.setCategory(Notification.CATEGORY_SERVICE);
        builder.setShowWhen(false);
        builder.setVibrate(EMPTY_VIBRATE_PATTERN);

        return builder.build();
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // Called again for every intent. The same id 10000 means the existing notification is
        // replaced, not duplicated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(10000, buildNotification(), getForegroundServiceType());
        } else {
            startForeground(10000, buildNotification());
        }

        if (intent != null) {
            String serviceTag = null;
            try {
                final String action = intent.getAction();
                // Intents without an action are ignored even when they carry a tag.
                if (action != null) {
                    serviceTag = intent.getStringExtra("hu.selronia.tibowa.extra.INTENT_SERVICE_TAG");
                    if(serviceTag != null) {
                        // An unknown or missing tag matches no case, and the intent is dropped.
                        switch (serviceTag) {
                            case "TAG_NLS_INTENT_SERVICE":
                                AndroidNotificationListenerService.startServiceOrStartForegroundService(
                                        this, intent, false);
                                break;
                            case "TAG_MIBAND_INTENT_SERVICE":
                                MiBandIntentService.handleIntent(this, intent);
                                break;
                            case "TAG_DEVICE_INTENT_SERVICE":
                                DeviceIntentService.handleIntentAction(this, intent);
                                break;
                            case "TAG_UI_ONLINE_INTENT_SERVICE":
                                UIBroadcastReceiver.handleIntent(this, intent);
                                break;
                        }
                    }
                }
            } catch (Exception e) {
                ((AppComponent) ServiceLocator.getAppComponent()).logError(
                        "ForegroundIntentService.onHandleIntent() serviceTag: " + serviceTag, e);
            }
        }
    }
}
