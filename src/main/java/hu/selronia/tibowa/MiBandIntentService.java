package hu.selronia.tibowa;

import core.ServiceLocator;

import compat.ForegroundServiceStarter;

import alerts.AlertMessage;
import alerts.AppComponent;
import alerts.AppPreferences;
import alerts.BandResultReceiver;
import alerts.ConnectionError;
import alerts.ConnectionTasks;
import alerts.DeviceConnection;
import alerts.DeviceQueryCallable;
import alerts.DeviceStateCache;
import alerts.FetchRequestType;
import alerts.CounterMerge;
import alerts.MusicState;
import alerts.NotificationCounter;
import alerts.StringDecoder;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.icu.text.Normalizer2;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.ArrayMap;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.lPt1;

import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.AlarmEntity;
import hu.selronia.tibowa.db.NotificationGroupEntity;
import hu.selronia.tibowa.db.ReminderEntity;

import java.util.concurrent.ConcurrentHashMap;

import java.text.Normalizer;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import scheduling.AlarmScheduler;

import timeutil.DurationFormatter;

public class MiBandIntentService extends IntentService {

    public static final ConcurrentHashMap exceptionCounts = new ConcurrentHashMap<>();

    public static final Pattern diacriticsPattern = Pattern.compile("[\\p{InCombiningDiacriticalMarks}\\p{Lm}\\p{Sk}]");

    public static final ArrayMap<Pattern, String> characterReplacements = new ArrayMap<>();

    public static boolean characterReplacementsLoaded = false;

    public MiBandIntentService() {
        super(MiBandIntentService.class.getName());
    }

    public static void startServiceOrStartForegroundService(Context context, Intent intent) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                context.startService(intent);
            } else if (AndroidNotificationListenerService.serviceInstance != null
                    && AndroidNotificationListenerService.getWorkerThreads() != null) {
                if (ForegroundIntentService.running) {
                    Intent fgIntent = new Intent(context, ForegroundIntentService.class);
                    fgIntent.fillIn(intent, Intent.FILL_IN_SELECTOR);
                    fgIntent.putExtras(intent);
                    fgIntent.putExtra("hu.selronia.tibowa.extra.INTENT_SERVICE_TAG", "TAG_MIBAND_INTENT_SERVICE");
                    ForegroundServiceStarter.startForegroundService(context, fgIntent);
                } else {
                    intent.putExtra("hu.selronia.tibowa.extra.INTENT_SERVICE_TAG", "TAG_MIBAND_INTENT_SERVICE");
                    AndroidNotificationListenerService.getWorkerThreads().enqueue(intent);
                }
            } else {
                if (!intent.hasExtra("hu.selronia.tibowa.extra.SEND_UI_TO_SERVICE")) {
                    // Hand the intent over to the broadcast receiver when it can be resolved
                    Intent broadcastIntent = new Intent(context, AndroidBroadcastReceiver.class);
                    broadcastIntent.setAction("hu.selronia.tibowa.action.SEND_UI_TO_SERVICE");
                    Bundle extrasBundle = new Bundle();
                    broadcastIntent.putExtra("hu.selronia.tibowa.extra.SEND_UI_TO_SERVICE", extrasBundle);
                    extrasBundle.putParcelable("hu.selronia.tibowa.extra.SEND_UI_TO_SERVICE", intent);
                    broadcastIntent.putExtra("hu.selronia.tibowa.extra.INTENT_SERVICE_TAG", "TAG_MIBAND_INTENT_SERVICE");
                    if (!context.getPackageManager().queryBroadcastReceivers(broadcastIntent, 0).isEmpty()) {
                        context.sendBroadcast(broadcastIntent);
                        return;
                    }
                    ComponentName name = new ComponentName(context, AndroidBroadcastReceiver.class);
                    context.getPackageManager().setComponentEnabledSetting(name,
                            PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, PackageManager.DONT_KILL_APP);
                }
                Intent fgIntent = new Intent(context, ForegroundIntentService.class);
                fgIntent.fillIn(intent, Intent.FILL_IN_SELECTOR);
                fgIntent.putExtras(intent);
                fgIntent.putExtra("hu.selronia.tibowa.extra.INTENT_SERVICE_TAG", "TAG_MIBAND_INTENT_SERVICE");
                ForegroundServiceStarter.startForegroundService(context, fgIntent);
            }
        } catch (Exception e) {
            // Fall back to the foreground intent service
            try {
                Intent fgIntent = new Intent(context, ForegroundIntentService.class);
                fgIntent.fillIn(intent, Intent.FILL_IN_SELECTOR);
                fgIntent.putExtras(intent);
                fgIntent.putExtra("hu.selronia.tibowa.extra.INTENT_SERVICE_TAG", "TAG_MIBAND_INTENT_SERVICE");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ForegroundServiceStarter.startForegroundService(context, fgIntent);
                } else {
                    context.startService(fgIntent);
                }
            } catch (Exception e2) {
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
                    ((AppComponent) ServiceLocator.getAppComponent()).logError("MiBandIntentService.startServiceOrStartForegroundService()" +
                            " ForegroundIntentService" +
                            " intentAction: " + (intent != null ? intent.getAction() : "") +
                            ", FGI.onCreated: " + ForegroundIntentService.running +
                            ", NLS.getIntentServiceHandler: " + AndroidNotificationListenerService.getWorkerThreads() +
                            ", isMainProcess: " + !((AppComponent) ServiceLocator.getAppComponent()).isServiceProcess() +
                            ", isServiceProcess: " + ((AppComponent) ServiceLocator.getAppComponent()).isServiceProcess(), e);
                }
            }

            if (intent != null && intent.getAction() != null) {
                // Only every third failure of the same action is logged
                if (ServiceLocator.getDeviceStateCache() != null && ServiceLocator.getDeviceStateCache().device != null) {
                    int counter = (Integer) exceptionCounts.compute(intent.getAction(), new CounterMerge(2));
                    if (counter % 3 == 0) {
                        ((AppComponent) ServiceLocator.getAppComponent()).logError("MiBandIntentService.startServiceOrStartForegroundService()" +
                                " intentAction: " + intent.getAction() +
                                ", Exc. counter: " + counter +
                                ", FGI.onCreated: " + ForegroundIntentService.running +
                                ", NLS.isNotificationAccessEnabled: " + AndroidNotificationListenerService.isNotificationAccessEnabled() +
                                ", NLS.getIntentServiceHandler: " + AndroidNotificationListenerService.getWorkerThreads() +
                                ", isMainProcess: " + !((AppComponent) ServiceLocator.getAppComponent()).isServiceProcess() +
                                ", isServiceProcess: " + ((AppComponent) ServiceLocator.getAppComponent()).isServiceProcess(), e);
                    }
                }
            } else {
                ((AppComponent) ServiceLocator.getAppComponent()).logError("MiBandIntentService.startServiceOrStartForegroundService()" +
                        " intentAction: " + (intent != null ? intent.getAction() : "") +
                        ", FGI.onCreated: " + ForegroundIntentService.running +
                        ", NLS.isNotificationAccessEnabled: " + AndroidNotificationListenerService.isNotificationAccessEnabled() +
                        ", NLS.getIntentServiceHandler: " + AndroidNotificationListenerService.getWorkerThreads() +
                        ", isMainProcess: " + !((AppComponent) ServiceLocator.getAppComponent()).isServiceProcess() +
                        ", isServiceProcess: " + ((AppComponent) ServiceLocator.getAppComponent()).isServiceProcess(), e);
            }
        }
    }

    public static void sendHeartRateNotification(Context context) {
        Intent mibandIntent = new Intent(context, MiBandIntentService.class);
        mibandIntent.setAction("hu.selronia.tibowa.action.NOTIFICATION_HEART_RATE");
        mibandIntent.addFlags(Intent.FLAG_RECEIVER_REPLACE_PENDING);

        startServiceOrStartForegroundService(context, mibandIntent);
    }

    /**
     * Static helper method convenience method to dispatch an intent to the current class.
     *
     * @param context in which the Service is started
     */
    public static void readBatteryAndTracker(Context context) {
        Intent intent = new Intent(context, MiBandIntentService.class).setAction("hu.selronia.tibowa.action.READ_BATTERY_AND_TRACKER");

        intent.setPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_RECEIVER_REPLACE_PENDING);

        // Result intent's PendingIntent (xxx.PENDING_INTENT extra), called by Service that can be checked by Caller
        final Intent resultIntent = new Intent("hu.selronia.tibowa.action.READ_BATTERY_AND_TRACKER_RESULT");
        resultIntent.setPackage(context.getPackageName());
        intent.putExtra("hu.selronia.tibowa.extra.PENDING_INTENT", (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ?
                PendingIntent.getBroadcast(context, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE)
                : PendingIntent.getBroadcast(context, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT)));

        startServiceOrStartForegroundService(context, intent);
    }

    /**
     * Static helper method convenience method to dispatch an intent to the current class.
     *
     * @param context in which the Service is started
     */
    public static void readFirmware(Context context) {
        Intent intent = new Intent(context, MiBandIntentService.class).setAction("hu.selronia.tibowa.action.READ_FIRMWARE");

        intent.setPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_RECEIVER_REPLACE_PENDING);

        // Result intent's PendingIntent (xxx.PENDING_INTENT extra), called by Service that can be checked by Caller
        final Intent resultIntent = new Intent("hu.selronia.tibowa.action.READ_FIRMWARE_RESULT");
        resultIntent.setPackage(context.getPackageName());
        intent.putExtra("hu.selronia.tibowa.extra.PENDING_INTENT", (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ?
                PendingIntent.getBroadcast(context, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE)
                : PendingIntent.getBroadcast(context, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT)));

        startServiceOrStartForegroundService(context, intent);
    }

    public static void initDeviceSettings(Context context, AppPreferences preferences) {
        String pulse = preferences.getString("pref_pulse", null);
        if (pulse != null && "TIMED".equals(pulse)) {
            Context applicationContext = context.getApplicationContext();

            final Intent pulseIntent = new Intent(applicationContext, MiBandIntentService.class).setAction("hu.selronia.tibowa.action.SET_PULSE");
            pulseIntent.setPackage(applicationContext.getPackageName());

            startServiceOrStartForegroundService(applicationContext, pulseIntent);
        }

        String liftWrist = preferences.getString("pref_device_lift_wrist", null);
        if (liftWrist != null && "TIMED".equals(liftWrist)) {
            Context applicationContext = context.getApplicationContext();

            final Intent liftWristIntent = new Intent(applicationContext, MiBandIntentService.class).setAction("hu.selronia.tibowa.action.SET_LIFT_WRIST");
            liftWristIntent.setPackage(applicationContext.getPackageName());

            startServiceOrStartForegroundService(applicationContext, liftWristIntent);
        }

        DeviceIntentService.startDndService(context.getApplicationContext());
        DeviceIntentService.startReminderService(context.getApplicationContext());
    }

    public static void setTextDisplayTime(FetchRequestType requestType, int textTimer) {
        if (requestType == FetchRequestType.ALERT_CALL_TEXT) {
            StringDecoder.deadline = System.currentTimeMillis() + 2000L;
        } else {
            StringDecoder.deadline = System.currentTimeMillis() + textTimer;
        }
    }

    /**
     * Static helper method convenience method to dispatch an intent to the current class.
     *
     * @param context in which the Service is started
     * @param alarm which value is to be saved
     */
    public static void setAlarm(Context context, AlarmEntity alarm, boolean set) {
        Intent intent = new Intent(context, MiBandIntentService.class).setAction("hu.selronia.tibowa.action.SET_ALARM");

        intent.setPackage(context.getPackageName());

        if (alarm != null) {
            intent.putExtra("hu.selronia.tibowa.extra.SET_ALARM", alarm);
        }
        intent.putExtra("hu.selronia.tibowa.extra.SET_ALARM_ACTION", set ? "SET" : "REMOVE");

        // Result intent's PendingIntent (xxx.PENDING_INTENT extra), called by Service that can be checked by Caller
        final Intent resultIntent = new Intent("hu.selronia.tibowa.action.SET_ALARM_RESULT");
        resultIntent.setPackage(context.getPackageName());
        intent.putExtra("hu.selronia.tibowa.extra.PENDING_INTENT", (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ?
                PendingIntent.getBroadcast(context, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE)
                : PendingIntent.getBroadcast(context, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT)));

        startServiceOrStartForegroundService(context, intent);
    }

    public static void scheduleLiftWristAlarm(Context context, AppPreferences sharedPrefs, DeviceConnection connection, StringDecoder sd, String lift) {
        boolean allDay = false, timed = false;
        byte[][][] stateParams;
        boolean primaryParams;

        if (lift.equals("ALL_DAY")) {
            allDay = true;
        } else if (lift.equals("TIMED")) {
            timed = true;
        }

        Calendar calendar = Calendar.getInstance();
        long profileNow = calendar.getTimeInMillis();
        Date timeStart = DurationFormatter.toDateToday(calendar, sharedPrefs.getLong("pref_device_lift_wrist_time_start", 25200000L));
        Date timeEnd = DurationFormatter.toDateToday(calendar, sharedPrefs.getLong("pref_device_lift_wrist_time_end", 79200000L));
        if (!allDay && !timed) {
            stateParams = connection.getProtocol().liftWristCommands(lift);
            primaryParams = false;
            if (stateParams != null) {
                for (byte[][] type : stateParams) {
                    try {
                        primaryParams = sd.sendCommand(FetchRequestType.SET_LIFT_WRIST, connection, type[0], type[1]);
                    } catch (Exception e) {
                        // ignored
                    }
                }
            }

            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            PendingIntent pendingIntent = liftWristPendingIntent(context);

            alarmManager.cancel(pendingIntent);
            if (!primaryParams) {
                // Retry in 10 minutes
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (alarmManager.canScheduleExactAlarms()) {
                        AlarmScheduler.setExactAndAllowWhileIdle(alarmManager, profileNow + 10 * DateUtils.MINUTE_IN_MILLIS, pendingIntent);
                    } else {
                        AlarmScheduler.setAndAllowWhileIdle(alarmManager, profileNow + 10 * DateUtils.MINUTE_IN_MILLIS, pendingIntent);
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    AlarmScheduler.setExactAndAllowWhileIdle(alarmManager, profileNow + 10 * DateUtils.MINUTE_IN_MILLIS, pendingIntent);
                } else {
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, profileNow + 10 * DateUtils.MINUTE_IN_MILLIS, pendingIntent);
                }
            }
        } else if (!allDay && (timeStart.getTime() >= timeEnd.getTime() || profileNow < timeStart.getTime()
                || profileNow >= timeEnd.getTime()) && (timeStart.getTime() < timeEnd.getTime()
                || profileNow < timeStart.getTime() && profileNow >= timeEnd.getTime())) {
            // Timed and currently outside of the time window
            stateParams = connection.getProtocol().liftWristCommands("OFF");
            primaryParams = false;
            if (stateParams != null) {
                for (byte[][] type : stateParams) {
                    try {
                        primaryParams = sd.sendCommand(FetchRequestType.SET_LIFT_WRIST, connection, type[0], type[1]);
                    } catch (Exception e) {
                        // ignored
                    }
                }
            }

            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            PendingIntent pendingIntent = liftWristPendingIntent(context);

            alarmManager.cancel(pendingIntent);

            if (primaryParams) {
                if (profileNow >= timeStart.getTime()) {
                    calendar.setTime(timeStart);
                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                    timeStart = calendar.getTime();
                }
                timeStart.toString();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (alarmManager.canScheduleExactAlarms()) {
                        AlarmScheduler.setExactAndAllowWhileIdle(alarmManager, timeStart.getTime(), pendingIntent);
                    } else {
                        AlarmScheduler.setAndAllowWhileIdle(alarmManager, timeStart.getTime(), pendingIntent);
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    AlarmScheduler.setExactAndAllowWhileIdle(alarmManager, timeStart.getTime(), pendingIntent);
                } else {
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, timeStart.getTime(), pendingIntent);
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (alarmManager.canScheduleExactAlarms()) {
                        AlarmScheduler.setExactAndAllowWhileIdle(alarmManager, profileNow + 10 * DateUtils.MINUTE_IN_MILLIS, pendingIntent);
                    } else {
                        AlarmScheduler.setAndAllowWhileIdle(alarmManager, profileNow + 10 * DateUtils.MINUTE_IN_MILLIS, pendingIntent);
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    AlarmScheduler.setExactAndAllowWhileIdle(alarmManager, profileNow + 10 * DateUtils.MINUTE_IN_MILLIS, pendingIntent);
                } else {
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, profileNow + 10 * DateUtils.MINUTE_IN_MILLIS, pendingIntent);
                }
            }
        } else {
            // All day, or timed and currently inside of the time window
            stateParams = connection.getProtocol().liftWristCommands(lift);
            primaryParams = false;
            if (stateParams != null) {
                for (byte[][] type : stateParams) {
                    try {
                        primaryParams = sd.sendCommand(FetchRequestType.SET_LIFT_WRIST, connection, type[0], type[1]);
                    } catch (Exception e) {
                        // ignored
                    }
                }
            }

            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            PendingIntent pendingIntent = liftWristPendingIntent(context);

            alarmManager.cancel(pendingIntent);

            if (primaryParams) {
                if (timed && timeStart.getTime() != timeEnd.getTime()) {
                    if (timeStart.getTime() > timeEnd.getTime() && profileNow > timeEnd.getTime()) {
                        calendar.setTime(timeEnd);
                        calendar.add(Calendar.DAY_OF_MONTH, 1);
                        timeEnd = calendar.getTime();
                    }
                    timeEnd.toString();

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        if (alarmManager.canScheduleExactAlarms()) {
                            AlarmScheduler.setExactAndAllowWhileIdle(alarmManager, timeEnd.getTime(), pendingIntent);
                        } else {
                            AlarmScheduler.setAndAllowWhileIdle(alarmManager, timeEnd.getTime(), pendingIntent);
                        }
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        AlarmScheduler.setExactAndAllowWhileIdle(alarmManager, timeEnd.getTime(), pendingIntent);
                    } else {
                        alarmManager.setExact(AlarmManager.RTC_WAKEUP, timeEnd.getTime(), pendingIntent);
                    }
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (alarmManager.canScheduleExactAlarms()) {
                        AlarmScheduler.setExactAndAllowWhileIdle(alarmManager, profileNow + 10 * DateUtils.MINUTE_IN_MILLIS, pendingIntent);
                    } else {
                        AlarmScheduler.setAndAllowWhileIdle(alarmManager, profileNow + 10 * DateUtils.MINUTE_IN_MILLIS, pendingIntent);
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    AlarmScheduler.setExactAndAllowWhileIdle(alarmManager, profileNow + 10 * DateUtils.MINUTE_IN_MILLIS, pendingIntent);
                } else {
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, profileNow + 10 * DateUtils.MINUTE_IN_MILLIS, pendingIntent);
                }
            }
        }
    }

    public static void loadCharacterReplacements(AppPreferences prefs) {
        ArrayMap<Pattern, String> patterns = MiBandIntentService.characterReplacements;
        try {
            characterReplacementsLoaded = true;
            if (prefs.getBoolean(AppPreferences.lineSeparatorKey, false)) {
                String json = prefs.getString("pref_text_character_replacement_value", null);
                if (!patterns.isEmpty()) {
                    patterns.clear();
                }
                if (json != null && !json.isEmpty()) {
                    JSONArray jsonArray = new JSONArray(json);
                    int length = jsonArray.length();
                    String[] jsonArrayOfFind = new String[length], jsonArrayOfReplace = new String[jsonArray.length()];
                    for (int z = 0; z < jsonArray.length(); z++) {
                        JSONObject rootObject = jsonArray.getJSONObject(z);

                        String find = rootObject.optString("f", null);
                        String replace = rootObject.optString("r", null);
                        if (find != null && replace != null) {
                            jsonArrayOfFind[z] = find;
                            jsonArrayOfReplace[z] = replace;
                        }
                    }

                    for (int z = 0; z < length; z++) {
                        patterns.put(Pattern.compile(jsonArrayOfFind[z], Pattern.LITERAL), jsonArrayOfReplace[z]);
                    }
                }
            }
        } catch (Exception e) {
            characterReplacementsLoaded = false;
            ((AppComponent) ServiceLocator.getAppComponent()).logError("MiBandIntentService.setCharacterReplacementPatternMap() ", e);
        }
    }

    public static void setReminder(Context context, ReminderEntity reminder, boolean set) {
        Intent intent = new Intent(context, MiBandIntentService.class).setAction("hu.selronia.tibowa.action.SET_REMINDER");

        intent.setPackage(context.getPackageName());

        if (reminder != null) {
            intent.putExtra("hu.selronia.tibowa.extra.SET_REMINDER", reminder);
        }
        intent.putExtra("hu.selronia.tibowa.extra.SET_REMINDER_ACTION", set ? "SET" : "REMOVE");

        // Result intent's PendingIntent (xxx.PENDING_INTENT extra), called by Service that can be checked by Caller
        final Intent resultIntent = new Intent("hu.selronia.tibowa.action.SET_REMINDER_RESULT");
        resultIntent.setPackage(context.getPackageName());
        intent.putExtra("hu.selronia.tibowa.extra.PENDING_INTENT", (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ?
                PendingIntent.getBroadcast(context, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE)
                : PendingIntent.getBroadcast(context, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT)));

        startServiceOrStartForegroundService(context, intent);
    }

    public static void scheduleHeartRateAlarm(Context context, AppPreferences sharedPrefs, DeviceConnection connection, StringDecoder sd, String pulse) {
        boolean allDay = false, timed = false;
        byte[][][] stateParams;
        boolean primaryParams;

        if (pulse.equals("ALL_DAY")) {
            allDay = true;
        } else if (pulse.equals("TIMED")) {
            timed = true;
        }

        Calendar calendar = Calendar.getInstance();
        long profileNow = calendar.getTimeInMillis();
        Date timeStart = DurationFormatter.toDateToday(calendar, sharedPrefs.getLong("pref_pulse_time_start", 25200000L));
        Date timeEnd = DurationFormatter.toDateToday(calendar, sharedPrefs.getLong("pref_pulse_time_end", 79200000L));
        if (!allDay && !timed) {
            stateParams = connection.getProtocol().heartRateCommands(FetchRequestType.SET_HEART_RATE, pulse);
            primaryParams = false;
            if (stateParams != null) {
                for (byte[][] type : stateParams) {
                    try {
                        primaryParams = sd.sendCommand(FetchRequestType.SET_HEART_RATE, connection, type[0], type[1]);
                    } catch (Exception e) {
                        // ignored
                    }
                }
            }

            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            PendingIntent pendingIntent = pulsePendingIntent(context);

            alarmManager.cancel(pendingIntent);
            if (!primaryParams) {
                // Retry in 10 minutes
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (alarmManager.canScheduleExactAlarms()) {
                        AlarmScheduler.setExactAndAllowWhileIdle(alarmManager, profileNow + 10 * DateUtils.MINUTE_IN_MILLIS, pendingIntent);
                    } else {
                        AlarmScheduler.setAndAllowWhileIdle(alarmManager, profileNow + 10 * DateUtils.MINUTE_IN_MILLIS, pendingIntent);
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    AlarmScheduler.setExactAndAllowWhileIdle(alarmManager, profileNow + 10 * DateUtils.MINUTE_IN_MILLIS, pendingIntent);
                } else {
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, profileNow + 10 * DateUtils.MINUTE_IN_MILLIS, pendingIntent);
                }
            }
        } else if (!allDay && (timeStart.getTime() >= timeEnd.getTime() || profileNow < timeStart.getTime()
                || profileNow >= timeEnd.getTime()) && (timeStart.getTime() < timeEnd.getTime()
                || profileNow < timeStart.getTime() && profileNow >= timeEnd.getTime())) {
            // Timed and currently outside of the time window
            stateParams = connection.getProtocol().heartRateCommands(FetchRequestType.SET_HEART_RATE, "OFF");
            primaryParams = false;
            if (stateParams != null) {
                for (byte[][] type : stateParams) {
                    try {
                        primaryParams = sd.sendCommand(FetchRequestType.SET_HEART_RATE, connection, type[0], type[1]);
                    } catch (Exception e) {
                        // ignored
                    }
                }
            }

            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            PendingIntent pendingIntent = pulsePendingIntent(context);

            alarmManager.cancel(pendingIntent);

            if (primaryParams) {
                if (profileNow >= timeStart.getTime()) {
                    calendar.setTime(timeStart);
                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                    timeStart = calendar.getTime();
                }
                timeStart.toString();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (alarmManager.canScheduleExactAlarms()) {
                        AlarmScheduler.setExactAndAllowWhileIdle(alarmManager, timeStart.getTime(), pendingIntent);
                    } else {
                        AlarmScheduler.setAndAllowWhileIdle(alarmManager, timeStart.getTime(), pendingIntent);
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    AlarmScheduler.setExactAndAllowWhileIdle(alarmManager, timeStart.getTime(), pendingIntent);
                } else {
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, timeStart.getTime(), pendingIntent);
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (alarmManager.canScheduleExactAlarms()) {
                        AlarmScheduler.setExactAndAllowWhileIdle(alarmManager, profileNow + 10 * DateUtils.MINUTE_IN_MILLIS, pendingIntent);
                    } else {
                        AlarmScheduler.setAndAllowWhileIdle(alarmManager, profileNow + 10 * DateUtils.MINUTE_IN_MILLIS, pendingIntent);
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    AlarmScheduler.setExactAndAllowWhileIdle(alarmManager, profileNow + 10 * DateUtils.MINUTE_IN_MILLIS, pendingIntent);
                } else {
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, profileNow + 10 * DateUtils.MINUTE_IN_MILLIS, pendingIntent);
                }
            }
        } else {
            // All day, or timed and currently inside of the time window
            stateParams = connection.getProtocol().heartRateCommands(FetchRequestType.SET_HEART_RATE, pulse);
            primaryParams = false;
            if (stateParams != null) {
                for (byte[][] type : stateParams) {
                    try {
                        primaryParams = sd.sendCommand(FetchRequestType.SET_HEART_RATE, connection, type[0], type[1]);
                    } catch (Exception e) {
                        // ignored
                    }
                }
            }

            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            PendingIntent pendingIntent = pulsePendingIntent(context);

            alarmManager.cancel(pendingIntent);

            if (primaryParams) {
                if (timed && timeStart.getTime() != timeEnd.getTime()) {
                    if (timeStart.getTime() > timeEnd.getTime() && profileNow > timeEnd.getTime()) {
                        calendar.setTime(timeEnd);
                        calendar.add(Calendar.DAY_OF_MONTH, 1);
                        timeEnd = calendar.getTime();
                    }
                    timeEnd.toString();

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        if (alarmManager.canScheduleExactAlarms()) {
                            AlarmScheduler.setExactAndAllowWhileIdle(alarmManager, timeEnd.getTime(), pendingIntent);
                        } else {
                            AlarmScheduler.setAndAllowWhileIdle(alarmManager, timeEnd.getTime(), pendingIntent);
                        }
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        AlarmScheduler.setExactAndAllowWhileIdle(alarmManager, timeEnd.getTime(), pendingIntent);
                    } else {
                        alarmManager.setExact(AlarmManager.RTC_WAKEUP, timeEnd.getTime(), pendingIntent);
                    }
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (alarmManager.canScheduleExactAlarms()) {
                        AlarmScheduler.setExactAndAllowWhileIdle(alarmManager, profileNow + 10 * DateUtils.MINUTE_IN_MILLIS, pendingIntent);
                    } else {
                        AlarmScheduler.setAndAllowWhileIdle(alarmManager, profileNow + 10 * DateUtils.MINUTE_IN_MILLIS, pendingIntent);
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    AlarmScheduler.setExactAndAllowWhileIdle(alarmManager, profileNow + 10 * DateUtils.MINUTE_IN_MILLIS, pendingIntent);
                } else {
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, profileNow + 10 * DateUtils.MINUTE_IN_MILLIS, pendingIntent);
                }
            }
        }
    }

    public static PendingIntent liftWristPendingIntent(Context context) {
        Intent intent = new Intent(context.getApplicationContext(), AndroidBroadcastReceiver.class);
        intent.setAction("hu.selronia.tibowa.action.SET_LIFT_WRIST");
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ?
                PendingIntent.getBroadcast(context.getApplicationContext(), 0, intent,
                        PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE)
                : PendingIntent.getBroadcast(context.getApplicationContext(), 0, intent,
                        PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE));
    }

    public static PendingIntent pulsePendingIntent(Context context) {
        Intent intent = new Intent(context.getApplicationContext(), AndroidBroadcastReceiver.class);
        intent.setAction("hu.selronia.tibowa.action.SET_PULSE");
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ?
                PendingIntent.getBroadcast(context.getApplicationContext(), 0, intent,
                        PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE)
                : PendingIntent.getBroadcast(context.getApplicationContext(), 0, intent,
                        PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE));
    }

    public static synchronized void handleIntent(Context context, Intent intent) {
        context = context.getApplicationContext();
        if (intent == null || intent.getAction() == null) {
            return;
        }

        try {
            AppPreferences prefs = ((AppComponent) ServiceLocator.getAppComponent()).getPreferences();
            SharedPreferences sharedPrefs = ((AppComponent) ServiceLocator.getAppComponent()).getSharedPreferences(context);
            if (!characterReplacementsLoaded) {
                loadCharacterReplacements(prefs);
            }
            DeviceConnection connection = ServiceLocator.getDeviceStateCache().getDevice();
            if (!connection.isConnected()) {
                return;
            }

            switch (intent.getAction()) {
                case "hu.selronia.tibowa.action.SERVICE_RESTART": {
                    final Intent serviceRestart = new Intent(context.getApplicationContext(), MiBandIntentService.class);
                    serviceRestart.setAction("hu.selronia.tibowa.action.CHARACTER_REPLACEMENT_PATTERN");
                    startServiceOrStartForegroundService(context, serviceRestart);
                    break;
                }
                case "android.bluetooth.device.action.ACL_CONNECTED": {
                    boolean[] authFlags = prefs.getAuthFlags();
                    boolean authenticated = authFlags[0];
                    boolean connected = authFlags[1];
                    if (!authenticated) {
                        prefs.putBoolean(AppPreferences.disconnectRemindersKey, false);
                    }

                    if (StringDecoder.reconnect(prefs, connection, !authenticated && connected)) {
                        long nowTime = System.currentTimeMillis();
                        ServiceLocator.getDeviceStateCache().setConnectedLastTime(nowTime);
                        ServiceLocator.getDeviceStateCache();
                        DeviceStateCache.broadcastConnectionTimes(context);

                        boolean pairDeviceOnly = intent.getBooleanExtra("hu.selronia.tibowa.extra.STATE_CHANGED_STATE_ON_ONLY_CONNECT", false);
                        boolean noPairDevice = intent.getBooleanExtra("hu.selronia.tibowa.extra.STATE_CHANGED_STATE_ON_STANDALONE", false);
                        if (pairDeviceOnly && !noPairDevice) {
                            return;
                        }

                        if (connected) {
                            final Intent writeIntent = new Intent(context, MiBandIntentService.class);
                            writeIntent.setAction("hu.selronia.tibowa.action.INIT_DEVICE_ALWAYS");
                            startServiceOrStartForegroundService(context, writeIntent);

                            final Intent parametersIntent = new Intent(context, MiBandIntentService.class);
                            parametersIntent.setAction("hu.selronia.tibowa.action.READ_DEVICE_PARAMETERS");
                            startServiceOrStartForegroundService(context, parametersIntent);
                        }

                        if (connected && !authenticated) {
                            final Intent standaloneIntent = new Intent(context, MiBandIntentService.class);
                            standaloneIntent.setAction("hu.selronia.tibowa.action.INIT_DEVICE_STANDALONE");
                            startServiceOrStartForegroundService(context, standaloneIntent);

                            final Intent timeIntent = new Intent(context, MiBandIntentService.class);
                            timeIntent.setAction("hu.selronia.tibowa.action.SET_CURRENT_TIME");
                            startServiceOrStartForegroundService(context.getApplicationContext(), timeIntent);

                            if (noPairDevice) {
                                final Intent standaloneSetIntent = new Intent(context, MiBandIntentService.class);
                                standaloneSetIntent.setAction("hu.selronia.tibowa.action.INIT_DEVICE_STANDALONE_SET");
                                startServiceOrStartForegroundService(context, standaloneSetIntent);

                                final Intent userInfoIntent = new Intent(context, MiBandIntentService.class);
                                userInfoIntent.setAction("hu.selronia.tibowa.action.SET_USER_INFO");
                                startServiceOrStartForegroundService(context.getApplicationContext(), userInfoIntent);

                                final Intent languageIntent = new Intent(context, MiBandIntentService.class);
                                languageIntent.setAction("hu.selronia.tibowa.action.SET_LANGUAGE");
                                startServiceOrStartForegroundService(context, languageIntent);

                                final Intent time24hIntent = new Intent(context, MiBandIntentService.class);
                                time24hIntent.setAction("hu.selronia.tibowa.action.SET_TIME24H");
                                startServiceOrStartForegroundService(context, time24hIntent);

                                final Intent unitIntent = new Intent(context, MiBandIntentService.class);
                                unitIntent.setAction("hu.selronia.tibowa.action.SET_DISTANCE_UNIT");
                                startServiceOrStartForegroundService(context.getApplicationContext(), unitIntent);

                                final Intent weatherUnitIntent = new Intent(context, MiBandIntentService.class);
                                weatherUnitIntent.setAction("hu.selronia.tibowa.action.SET_WEATHER_UNIT");
                                startServiceOrStartForegroundService(context.getApplicationContext(), weatherUnitIntent);

                                if (!ServiceLocator.getDeviceStateCache().getDevice().isAlarmReadSupported()
                                        && ServiceLocator.getDeviceStateCache().getDevice().getAlarmCount() > 0) {
                                    setAlarm(context, null, true);
                                }

                                final Intent goalIntent = new Intent(context, MiBandIntentService.class);
                                goalIntent.setAction("hu.selronia.tibowa.action.SET_GOAL");
                                startServiceOrStartForegroundService(context, goalIntent);

                                final Intent sedentaryIntent = new Intent(context, MiBandIntentService.class);
                                sedentaryIntent.setAction("hu.selronia.tibowa.action.SET_SEDENTARY");
                                startServiceOrStartForegroundService(context, sedentaryIntent);

                                final Intent dndIntent = new Intent(context, MiBandIntentService.class);
                                dndIntent.setAction("hu.selronia.tibowa.action.SET_DND");
                                startServiceOrStartForegroundService(context, dndIntent);

                                if (connection.supportsBloodOxygen()) {
                                    final Intent bloodOxygenIntent = new Intent(context, MiBandIntentService.class);
                                    bloodOxygenIntent.setAction("hu.selronia.tibowa.action.SET_BLOOD_OXYGEN");
                                    startServiceOrStartForegroundService(context, bloodOxygenIntent);
                                }

                                if (connection.getShortcuts() != null) {
                                    final Intent shortcutIntent = new Intent(context, MiBandIntentService.class);
                                    shortcutIntent.setAction("hu.selronia.tibowa.action.SET_SHORTCUT");
                                    startServiceOrStartForegroundService(context, shortcutIntent);
                                }
                            }
                        }

                        if (pairDeviceOnly || !connected) {
                            return;
                        }

                        boolean defaultStartMainService = (Boolean) ServiceLocator.getDeviceStateCache().getPreference(AppPreferences.logKey);

                        final Intent mainIntent = new Intent(context, MiBandIntentService.class);
                        mainIntent.setAction("hu.selronia.tibowa.action.NOTIFICATION_MAIN");
                        startServiceOrStartForegroundService(context.getApplicationContext(), mainIntent);

                        initDeviceSettings(context, prefs);

                        ServiceLocator.getDeviceStateCache().getDevice().getClass();

                        if (connection.hasHeartRateNotification()) {
                            sendHeartRateNotification(context);
                        }

                        if (defaultStartMainService) {
                            final Intent notifListenerIntent = new Intent(context, AndroidNotificationListenerService.class);
                            notifListenerIntent.setAction(intent.getAction());
                            AndroidNotificationListenerService.startServiceOrStartForegroundService(context, notifListenerIntent, true);
                        }

                        AndroidNotificationListenerService.updateOngoingNotification(context, prefs);

                        ConnectionTasks.onDeviceConnected(context);

                        if (prefs.isThrowEnabled() && prefs.getBoolean(AppPreferences.weightKey, false)) {
                            lPt1.m();
                        }
                    }
                    break;
                }
                case "android.bluetooth.device.action.ACL_DISCONNECTED": {
                    final Intent closeIntent = new Intent(context, MiBandIntentService.class);
                    closeIntent.setAction("hu.selronia.tibowa.action.CONNECTION_CLOSE_IF_ADAPTER_DISABLED");
                    startServiceOrStartForegroundService(context.getApplicationContext(), closeIntent);

                    int fetchOperation = BandResultReceiver.activeFetch;

                    final Intent fetchCancelIntent = new Intent(context, AndroidBroadcastReceiver.class);
                    fetchCancelIntent.setAction("hu.selronia.tibowa.action.FETCH_CANCEL");
                    context.sendBroadcast(fetchCancelIntent);

                    final Intent finalizeNotificationListenerIntent = new Intent(context.getApplicationContext(), AndroidNotificationListenerService.class);
                    finalizeNotificationListenerIntent.setAction("hu.selronia.tibowa.action.HAVE_NOTIF_REMINDER_ALARM_OFF");
                    AndroidNotificationListenerService.startServiceOrStartForegroundService(context.getApplicationContext(), finalizeNotificationListenerIntent, true);

                    AndroidNotificationListenerService.updateOngoingNotification(context, prefs);
                    break;
                }
                case "hu.selronia.tibowa.action.CONNECTION_CLOSE":
                    StringDecoder.reset();
                    break;

                case "hu.selronia.tibowa.action.CONNECTION_CLOSE_IF_ADAPTER_DISABLED":
                    StringDecoder.closeIfAdapterDisabled();
                    break;

                case "hu.selronia.tibowa.action.CONNECTION_REMOVE":
                    sharedPrefs.edit()
                            .remove("pref_mi_band_state_connected_last_time")
                            .remove("pref_device_name")
                            .remove("pref_mac_address")
                            .commit();
                    ServiceLocator.getDeviceStateCache().saveDevice(null, null);
                    ServiceLocator.getDeviceStateCache().setConnectedLastTime(0L);
                    ServiceLocator.getDeviceStateCache().setDisconnectedLastTime(System.currentTimeMillis());
                    break;

                case "hu.selronia.tibowa.action.CONNECTION_SET_BONDED":
                    StringDecoder.getInstance(prefs)
                            .setBonded(intent.getBooleanExtra("hu.selronia.tibowa.extra.CONNECTION_SET_BONDED_ENABLED", true));
                    break;

                case "hu.selronia.tibowa.action.NOTIFICATION_MAIN":
                    try {
                        StringDecoder.sendMainNotification(prefs, connection);
                    } catch (WatchException e) {
                        // ignored
                    } catch (Exception e) {
                        ((AppComponent) ServiceLocator.getAppComponent()).logError("MiBandIntentService.onHandleIntent() " + intent.getAction(), e);
                    }
                    break;

                case "hu.selronia.tibowa.action.NOTIFICATION_HEART_RATE":
                    try {
                        if (connection.hasHeartRateNotification()) {
                            StringDecoder.updateHeartRateNotification(prefs, connection,
                                    prefs.getBoolean(AppPreferences.heartRateNotificationKey, false)
                                            || prefs.isDisconnectRingtone());
                        }
                    } catch (WatchException e) {
                        // ignored
                    } catch (Exception e) {
                        ((AppComponent) ServiceLocator.getAppComponent()).logError("MiBandIntentService.onHandleIntent() " + intent.getAction(), e);
                    }
                    break;

                case "hu.selronia.tibowa.action.NOTIFICATION_TOUCH_ON":
                    try {
                        StringDecoder.enableTouch();
                    } catch (Exception e) {
                        ((AppComponent) ServiceLocator.getAppComponent()).logError("MiBandIntentService.onHandleIntent() " + intent.getAction(), e);
                    }
                    break;

                case "hu.selronia.tibowa.action.NOTIFICATION_TOUCH_DISABLE_RECOGNITION":
                    try {
                        StringDecoder.disableTouch();
                    } catch (Exception e) {
                        ((AppComponent) ServiceLocator.getAppComponent()).logError("MiBandIntentService.onHandleIntent() " + intent.getAction(), e);
                    }
                    break;

                case "hu.selronia.tibowa.action.CHARACTER_REPLACEMENT_PATTERN":
                    loadCharacterReplacements(prefs);
                    break;

                case "hu.selronia.tibowa.action.READ_BATTERY_AND_TRACKER": {
                    boolean success = false;
                    try {
                        StringDecoder.pendingIntent = null;
                        if (AndroidBroadcastReceiver.isBluetoothEnabled()) {
                            byte[][] cmd = connection.getProtocol().buildSimplePackets(FetchRequestType.QUERY_BATTERY);
                            if (cmd != null) {
                                StringDecoder sd = StringDecoder.getInstance(prefs);
                                StringDecoder.pendingIntent = (PendingIntent) intent.getParcelableExtra("hu.selronia.tibowa.extra.PENDING_INTENT");
                                success = sd.sendCommand(FetchRequestType.QUERY_BATTERY, connection, cmd[0], cmd[1]);
                            }
                        }
                    } catch (WatchException e) {
                        Log.e("TiBoWa", "MiBandIntentService.onHandleIntent()", e);
                    } catch (Exception e) {
                        ((AppComponent) ServiceLocator.getAppComponent()).logError("MiBandIntentService.onHandleIntent() " + intent.getAction(), e);
                    } finally {
                        // The result is answered here only when the query was not sent
                        if (!success) {
                            try {
                                final PendingIntent p = (PendingIntent) intent.getParcelableExtra("hu.selronia.tibowa.extra.PENDING_INTENT");
                                if (p != null) {
                                    p.send(context, 0, new Intent());
                                } else {
                                    final Intent doneIntent = new Intent("hu.selronia.tibowa.action.READ_BATTERY_AND_TRACKER_RESULT");
                                    doneIntent.setPackage(context.getPackageName());
                                    LocalBroadcastManager.getInstance(context).sendBroadcast(doneIntent);
                                }
                            } catch (Exception e) {
                                ((AppComponent) ServiceLocator.getAppComponent()).logError("MiBandIntentService.onHandleIntent()" + intent.getAction(), e);
                            }
                        }
                    }
                    break;
                }
                case "hu.selronia.tibowa.action.READ_RSSI":
                    if (AndroidBroadcastReceiver.isBluetoothEnabled()) {
                        try {
                            StringDecoder.getInstance(prefs).readRssi();
                        } catch (Exception e) {
                            // ignored
                        }
                    }
                    break;

                case "hu.selronia.tibowa.action.READ_FIRMWARE":
                    try {
                        String firmwareString = connection.getProtocol().queryFirmwareVersion();
                        if (firmwareString != null) {
                            try {
                                final PendingIntent p = (PendingIntent) intent.getParcelableExtra("hu.selronia.tibowa.extra.PENDING_INTENT");
                                if (p != null) {
                                    Intent resultIntent = new Intent();
                                    resultIntent.putExtra("hu.selronia.tibowa.extra.READ_FIRMWARE_RESULT", firmwareString);
                                    p.send(context, 0, resultIntent);
                                }
                            } catch (Exception e) {
                                ((AppComponent) ServiceLocator.getAppComponent()).logError("MiBandIntentService.onCharacteristicChanged() ACTION_READ_FIRMWARE", e);
                            }
                        }
                    } catch (Exception e) {
                        // ignored
                    }
                    break;

                case "hu.selronia.tibowa.action.READ_DEVICE_PARAMETERS":
                    try {
                        if (AndroidBroadcastReceiver.isBluetoothEnabled()) {
                            connection.getProtocol().queryDeviceParameters2(FetchRequestType.QUERY_DEVICE_PARAMETERS);
                        }
                    } catch (Exception e) {
                        ((AppComponent) ServiceLocator.getAppComponent()).logError("MiBandIntentService.onHandleIntent() " + intent.getAction(), e);
                    } finally {
                        try {
                            final PendingIntent p = (PendingIntent) intent.getParcelableExtra("hu.selronia.tibowa.extra.PENDING_INTENT");
                            if (p != null) {
                                p.send(context, 0, new Intent());
                            } else {
                                final Intent doneIntent = new Intent("hu.selronia.tibowa.action.READ_DEVICE_PARAMETERS");
                                doneIntent.setPackage(context.getPackageName());
                                LocalBroadcastManager.getInstance(context).sendBroadcast(doneIntent);
                            }
                        } catch (Exception e) {
                            ((AppComponent) ServiceLocator.getAppComponent()).logError("MiBandIntentService.onHandleIntent()" + intent.getAction(), e);
                        }
                    }
                    break;

                case "hu.selronia.tibowa.action.AUTH_REQUEST":
                    try {
                        StringDecoder sd = StringDecoder.getDefaultInstance();
                        if (StringDecoder.isReady(connection)) {
                            sd.write(FetchRequestType.AUTH_REQUEST, connection, null);
                        }
                    } catch (Exception e) {
                        // ignored
                    }
                    break;

                case "hu.selronia.tibowa.action.AUTH_UNPAIR":
                    try {
                        StringDecoder sd = StringDecoder.getInstance(prefs);
                        if (StringDecoder.isReady(connection)) {
                            byte[][] cmd = connection.getProtocol().buildRawPackets(FetchRequestType.AUTH_UNPAIR);
                            if (cmd != null) {
                                sd.sendCommand(FetchRequestType.AUTH_UNPAIR, connection, cmd[0], cmd[1]);
                            }
                        }
                    } catch (Exception e) {
                        // ignored
                    }
                    break;

                case "hu.selronia.tibowa.action.FETCH":
                    ((AppComponent) ServiceLocator.getAppComponent()).getDataHandler().requestFetch(intent);
                    break;
                case "hu.selronia.tibowa.action.RESTART":
                    ((AppComponent) ServiceLocator.getAppComponent()).getDataHandler().start(intent);
                    break;
                case "hu.selronia.tibowa.action.FIRMWARE":
                    if (prefs.isSyncEnabledForMode()) {
                        ServiceLocator.getAppComponent().connectedDeviceName
                                = ServiceLocator.getDeviceStateCache().getDevice().toString();
                    } else {
                        ServiceLocator.getAppComponent().connectedDeviceName = null;
                    }
                    ((AppComponent) ServiceLocator.getAppComponent()).getFirmwareUploader().start(intent);
                    break;

                case "hu.selronia.tibowa.action.INIT_DEVICE_ALWAYS":
                    if (AndroidBroadcastReceiver.isBluetoothEnabled()) {
                        try {
                            StringDecoder.getInstance(prefs);
                            connection.getProtocol().getClass();
                        } catch (WatchException e) {
                            Log.e("TiBoWa", "MiBandIntentService.onHandleIntent()", e);
                        } catch (Exception e) {
                            ((AppComponent) ServiceLocator.getAppComponent()).logError("MiBandIntentService.onHandleIntent() " + intent.getAction(), e);
                        }
                    }
                    break;

                case "hu.selronia.tibowa.action.INIT_DEVICE_STANDALONE":
                    if (AndroidBroadcastReceiver.isBluetoothEnabled()) {
                        try {
                            StringDecoder sd = StringDecoder.getInstance(prefs);
                            connection.getProtocol().sendMainNotification(sd);
                        } catch (WatchException e) {
                            Log.e("TiBoWa", "MiBandIntentService.onHandleIntent()", e);
                        } catch (Exception e) {
                            ((AppComponent) ServiceLocator.getAppComponent()).logError("MiBandIntentService.onHandleIntent() " + intent.getAction(), e);
                        }
                    }
                    break;

                case "hu.selronia.tibowa.action.INIT_DEVICE_STANDALONE_SET":
                    if (AndroidBroadcastReceiver.isBluetoothEnabled()) {
                        try {
                            StringDecoder.getInstance(prefs);
                            connection.getProtocol().getClass();
                        } catch (WatchException e) {
                            Log.e("TiBoWa", "MiBandIntentService.onHandleIntent()", e);
                        } catch (Exception e) {
                            ((AppComponent) ServiceLocator.getAppComponent()).logError("MiBandIntentService.onHandleIntent() " + intent.getAction(), e);
                        }
                    }
                    break;

                case "hu.selronia.tibowa.action.SET_USER_INFO":
                    if (AndroidBroadcastReceiver.isBluetoothEnabled()) {
                        try {
                            byte[][] cmd = connection.getProtocol().buildUserProfilePackets(FetchRequestType.SET_USER_INFO);
                            if (cmd != null) {
                                StringDecoder.getInstance(prefs)
                                        .sendCommand(FetchRequestType.SET_USER_INFO, connection, cmd[0], cmd[1]);
                            }
                        } catch (WatchException e) {
                            Log.e("TiBoWa", "MiBandIntentService.onHandleIntent()", e);
                        } catch (Exception e) {
                            ((AppComponent) ServiceLocator.getAppComponent()).logError("MiBandIntentService.onHandleIntent() " + intent.getAction(), e);
                        }
                    }
                    break;

                case "hu.selronia.tibowa.action.SET_CURRENT_TIME":
                    if (AndroidBroadcastReceiver.isBluetoothEnabled()) {
                        try {
                            byte[][] cmd = connection.getProtocol().buildDateTimePackets(FetchRequestType.SET_CURRENT_TIME);
                            if (cmd != null) {
                                StringDecoder.getInstance(prefs)
                                        .sendCommand(FetchRequestType.SET_CURRENT_TIME, connection, cmd[0], cmd[1]);
                            }
                        } catch (WatchException e) {
                            Log.e("TiBoWa", "MiBandIntentService.onHandleIntent()", e);
                        } catch (Exception e) {
                            ((AppComponent) ServiceLocator.getAppComponent()).logError("MiBandIntentService.onHandleIntent() " + intent.getAction(), e);
                        }
                    }
                    break;

                case "hu.selronia.tibowa.action.SET_TIME24H":
                    if (AndroidBroadcastReceiver.isBluetoothEnabled()) {
                        try {
                            byte[][] cmd = connection.getProtocol().build(FetchRequestType.SET_TIME_FORMAT);
                            if (cmd != null) {
                                StringDecoder.getInstance(prefs)
                                        .sendCommand(FetchRequestType.SET_TIME_FORMAT, connection, cmd[0], cmd[1]);
                            }
                        } catch (WatchException e) {
                            Log.e("TiBoWa", "MiBandIntentService.onHandleIntent()", e);
                        } catch (Exception e) {
                            ((AppComponent) ServiceLocator.getAppComponent()).logError("MiBandIntentService.onHandleIntent() " + intent.getAction(), e);
                        }
                    }
                    break;

                case "hu.selronia.tibowa.action.SET_DISTANCE_UNIT":
                    if (AndroidBroadcastReceiver.isBluetoothEnabled()) {
                        try {
                            byte[][] cmd = connection.getProtocol().buildUnitPackets(FetchRequestType.SET_DISTANCE_UNIT);
                            if (cmd != null) {
                                StringDecoder.getInstance(prefs)
                                        .sendCommand(FetchRequestType.SET_DISTANCE_UNIT, connection, cmd[0], cmd[1]);
                            }
                        } catch (WatchException e) {
                            Log.e("TiBoWa", "MiBandIntentService.onHandleIntent()", e);
                        } catch (Exception e) {
                            ((AppComponent) ServiceLocator.getAppComponent()).logError("MiBandIntentService.onHandleIntent() " + intent.getAction(), e);
                        }
                    }
                    break;

                case "hu.selronia.tibowa.action.SET_WEATHER_UNIT":
                    if (AndroidBroadcastReceiver.isBluetoothEnabled()) {
                        try {
                            byte[][] cmd = connection.getProtocol().buildDefaultPackets(FetchRequestType.SET_WEATHER_UNIT);
                            if (cmd != null) {
                                StringDecoder.getInstance(prefs)
                                        .sendCommand(FetchRequestType.SET_WEATHER_UNIT, connection, cmd[0], cmd[1]);
                            }
                        } catch (WatchException e) {
                            Log.e("TiBoWa", "MiBandIntentService.onHandleIntent()", e);
                        } catch (Exception e) {
                            ((AppComponent) ServiceLocator.getAppComponent()).logError("MiBandIntentService.onHandleIntent() " + intent.getAction(), e);
                        }
                    }
                    break;

                case "hu.selronia.tibowa.action.SET_LANGUAGE":
                    if (connection.supportsLanguage() && AndroidBroadcastReceiver.isBluetoothEnabled()) {
                        try {
                            byte[][] cmd = connection.getProtocol().buildLanguagePackets(FetchRequestType.SET_LANGUAGE);
                            if (cmd != null) {
                                StringDecoder.getInstance(prefs)
                                        .sendCommand(FetchRequestType.SET_LANGUAGE, connection, cmd[0], cmd[1]);
                            }
                        } catch (WatchException e) {
                            Log.e("TiBoWa", "MiBandIntentService.onHandleIntent()", e);
                        } catch (Exception e) {
                            ((AppComponent) ServiceLocator.getAppComponent()).logError("MiBandIntentService.onHandleIntent() " + intent.getAction(), e);
                        }
                    }
                    break;

                case "hu.selronia.tibowa.action.SET_GOAL":
                    if (AndroidBroadcastReceiver.isBluetoothEnabled()) {
                        try {
                            byte[][][] cmds = connection.getProtocol().buildContactPackets(FetchRequestType.SET_GOAL);
                            if (cmds != null) {
                                StringDecoder sd = StringDecoder.getInstance(prefs);
                                for (byte[][] cmd : cmds) {
                                    sd.sendCommand(FetchRequestType.SET_GOAL, connection, cmd[0], cmd[1]);
                                }
                            }
                        } catch (WatchException e) {
                            Log.e("TiBoWa", "MiBandIntentService.onHandleIntent()", e);
                        } catch (Exception e) {
                            ((AppComponent) ServiceLocator.getAppComponent()).logError("MiBandIntentService.onHandleIntent() " + intent.getAction(), e);
                        }
                    }
                    break;

                case "hu.selronia.tibowa.action.SET_PULSE":
                    if (AndroidBroadcastReceiver.isBluetoothEnabled()) {
                        try {
                            String heartRate = prefs.getString("pref_pulse", null);
                            if (heartRate != null) {
                                if (connection.supportsTimedHeartRate()) {
                                    byte[][][] cmds = connection.getProtocol().heartRateCommands(FetchRequestType.SET_HEART_RATE, heartRate);
                                    if (cmds != null) {
                                        StringDecoder sd = StringDecoder.getInstance(prefs);
                                        for (byte[][] cmd : cmds) {
                                            sd.sendCommand(FetchRequestType.SET_HEART_RATE, connection, cmd[0], cmd[1]);
                                        }
                                    }
                                    return;
                                }
                                if (intent.getExtras() != null) {
                                    intent.getExtras().containsKey("android.intent.extra.ALARM_COUNT");
                                }
                                scheduleHeartRateAlarm(context, prefs, connection, StringDecoder.getInstance(prefs), heartRate);
                            }
                        } catch (WatchException e) {
                            Log.e("TiBoWa", "MiBandIntentService.onHandleIntent()", e);
                        } catch (Exception e) {
                            ((AppComponent) ServiceLocator.getAppComponent()).logError("MiBandIntentService.onHandleIntent() " + intent.getAction(), e);
                        }
                    }
                    break;

                case "hu.selronia.tibowa.action.SET_BLOOD_OXYGEN":
                    if (AndroidBroadcastReceiver.isBluetoothEnabled()) {
                        try {
                            if (prefs.getString("pref_blood_oxygen", null) != null) {
                                byte[][][] cmds = connection.getProtocol().buildBloodOxygenPackets(FetchRequestType.SET_BLOOD_OXYGEN);
                                if (cmds != null) {
                                    StringDecoder sd = StringDecoder.getInstance(prefs);
                                    for (byte[][] cmd : cmds) {
                                        sd.sendCommand(FetchRequestType.SET_BLOOD_OXYGEN, connection, cmd[0], cmd[1]);
                                    }
                                }
                            }
                        } catch (WatchException e) {
                            Log.e("TiBoWa", "MiBandIntentService.onHandleIntent()", e);
                        } catch (Exception e) {
                            ((AppComponent) ServiceLocator.getAppComponent()).logError("MiBandIntentService.onHandleIntent() " + intent.getAction(), e);
                        }
                    }
                    break;

                case "hu.selronia.tibowa.action.SET_LIFT_WRIST":
                    if (AndroidBroadcastReceiver.isBluetoothEnabled()) {
                        try {
                            String liftWrist = prefs.getString("pref_device_lift_wrist", null);
                            if (liftWrist != null) {
                                if (intent.getExtras() != null) {
                                    intent.getExtras().containsKey("android.intent.extra.ALARM_COUNT");
                                }
                                scheduleLiftWristAlarm(context, prefs, connection, StringDecoder.getInstance(prefs), liftWrist);
                            }
                        } catch (WatchException e) {
                            Log.e("TiBoWa", "MiBandIntentService.onHandleIntent()", e);
                        } catch (Exception e) {
                            ((AppComponent) ServiceLocator.getAppComponent()).logError("MiBandIntentService.onHandleIntent() " + intent.getAction(), e);
                        }
                    }
                    break;

                case "hu.selronia.tibowa.action.SET_ALARM": {
                    boolean bleAlarmResult = false;
                    try {
                        if (AndroidBroadcastReceiver.isBluetoothEnabled()) {
                            StringDecoder sd = StringDecoder.getInstance(prefs);
                            AlarmEntity alarm = (AlarmEntity) intent.getSerializableExtra("hu.selronia.tibowa.extra.SET_ALARM");
                            String alarmAction = intent.getStringExtra("hu.selronia.tibowa.extra.SET_ALARM_ACTION");
                            bleAlarmResult = connection.getProtocol().setAlarms(sd, alarmAction, alarm);
                        }
                    } catch (WatchException e) {
                        Log.e("TiBoWa", "MiBandIntentService.onHandleIntent()", e);
                    } catch (Exception e) {
                        ((AppComponent) ServiceLocator.getAppComponent()).logError("MiBandIntentService.onHandleIntent() " + intent.getAction(), e);
                    } finally {
                        final PendingIntent p = (PendingIntent) intent.getParcelableExtra("hu.selronia.tibowa.extra.PENDING_INTENT");
                        if (p != null) {
                            final Intent doneIntent = new Intent();
                            doneIntent.putExtra("hu.selronia.tibowa.extra.SET_ALARM_RESULT", bleAlarmResult);
                            doneIntent.putExtra("hu.selronia.tibowa.extra.SET_ALARM",
                                    (AlarmEntity) intent.getSerializableExtra("hu.selronia.tibowa.extra.SET_ALARM"));
                            doneIntent.putExtra("hu.selronia.tibowa.extra.SET_ALARM_ACTION",
                                    intent.getStringExtra("hu.selronia.tibowa.extra.SET_ALARM_ACTION"));
                            p.send(context, 0, doneIntent);
                        }
                    }
                    break;
                }
                case "hu.selronia.tibowa.action.GET_ALARM":
                    try {
                        if (AndroidBroadcastReceiver.isBluetoothEnabled()
                                && ServiceLocator.getDeviceStateCache().getDevice().isAlarmReadSupported()) {
                            connection.getProtocol().getClass();
                        }
                    } catch (Exception e) {
                        ((AppComponent) ServiceLocator.getAppComponent()).logError("MiBandIntentService.onHandleIntent() " + intent.getAction(), e);
                    } finally {
                        try {
                            final PendingIntent p = (PendingIntent) intent.getParcelableExtra("hu.selronia.tibowa.extra.PENDING_INTENT");
                            if (p != null) {
                                final Intent doneIntent = new Intent();
                                doneIntent.putExtra("hu.selronia.tibowa.extra.GET_ALARM_RESULT", false);
                                p.send(context, 0, doneIntent);
                            } else {
                                final Intent doneIntent = new Intent("hu.selronia.tibowa.action.GET_ALARM_RESULT");
                                doneIntent.setPackage(context.getPackageName());
                                doneIntent.putExtra("hu.selronia.tibowa.extra.GET_ALARM_RESULT", false);
                                LocalBroadcastManager.getInstance(context).sendBroadcast(doneIntent);
                            }
                        } catch (Exception e) {
                            ((AppComponent) ServiceLocator.getAppComponent()).logError("MiBandIntentService.onHandleIntent()" + intent.getAction(), e);
                        }
                    }
                    break;

                case "hu.selronia.tibowa.action.SET_REMINDER": {
                    final PendingIntent p = (PendingIntent) intent.getParcelableExtra("hu.selronia.tibowa.extra.PENDING_INTENT");
                    if (p != null) {
                        final Intent doneIntent = new Intent();
                        doneIntent.putExtra("hu.selronia.tibowa.extra.SET_REMINDER_RESULT", true);
                        doneIntent.putExtra("hu.selronia.tibowa.extra.SET_REMINDER",
                                (ReminderEntity) intent.getSerializableExtra("hu.selronia.tibowa.extra.SET_REMINDER"));
                        doneIntent.putExtra("hu.selronia.tibowa.extra.SET_REMINDER_ACTION",
                                intent.getStringExtra("hu.selronia.tibowa.extra.SET_REMINDER_ACTION"));
                        p.send(context, 0, doneIntent);
                    }
                    break;
                }
                case "hu.selronia.tibowa.action.SET_SEDENTARY":
                    if (AndroidBroadcastReceiver.isBluetoothEnabled()) {
                        try {
                            byte[][][] cmds = connection.getProtocol().buildSedentaryPackets(FetchRequestType.SET_SEDENTARY);
                            if (cmds != null) {
                                StringDecoder sd = StringDecoder.getInstance(prefs);
                                for (byte[][] cmd : cmds) {
                                    sd.sendCommand(FetchRequestType.SET_SEDENTARY, connection, cmd[0], cmd[1]);
                                }
                            }
                        } catch (WatchException e) {
                            Log.e("TiBoWa", "MiBandIntentService.onHandleIntent()", e);
                        } catch (Exception e) {
                            ((AppComponent) ServiceLocator.getAppComponent()).logError("MiBandIntentService.onHandleIntent() " + intent.getAction(), e);
                        }
                    }
                    break;

                case "hu.selronia.tibowa.action.SET_DND":
                    if (connection.supportsDnd() && AndroidBroadcastReceiver.isBluetoothEnabled()) {
                        try {
                            byte[][][] cmds = connection.getProtocol().buildGoalPackets(FetchRequestType.SET_DND);
                            if (cmds != null && (Boolean) AppDatabase.appExecutors.diskIO
                                    .submit(new DeviceQueryCallable(2))
                                    .get(5L, TimeUnit.SECONDS)) {
                                StringDecoder sd = StringDecoder.getInstance(prefs);
                                for (byte[][] cmd : cmds) {
                                    sd.sendCommand(FetchRequestType.SET_DND, connection, cmd[0], cmd[1]);
                                }
                            }
                        } catch (WatchException e) {
                            Log.e("TiBoWa", "MiBandIntentService.onHandleIntent()", e);
                        } catch (Exception e) {
                            ((AppComponent) ServiceLocator.getAppComponent()).logError("MiBandIntentService.onHandleIntent() " + intent.getAction(), e);
                        }
                    }
                    break;

                case "hu.selronia.tibowa.action.ACTION_SET_DEVICE_MUSIC_STATE":
                    if (connection.supportsMusicControl() && AndroidBroadcastReceiver.isBluetoothEnabled()) {
                        try {
                            MusicState mediaInfo = DeviceIntentService.getMusicState(context, prefs);
                            byte[][][] cmds = connection.getProtocol().buildVibratePackets(FetchRequestType.SET_MUSIC_STATE, mediaInfo);
                            if (cmds != null) {
                                StringDecoder sd = StringDecoder.getInstance(prefs);
                                for (byte[][] cmd : cmds) {
                                    sd.sendCommand(FetchRequestType.SET_MUSIC_STATE, connection, cmd[0], cmd[1]);
                                }
                            }
                        } catch (WatchException e) {
                            Log.e("TiBoWa", "MiBandIntentService.onHandleIntent()", e);
                        } catch (Exception e) {
                            ((AppComponent) ServiceLocator.getAppComponent()).logError("MiBandIntentService.onHandleIntent() " + intent.getAction(), e);
                        }
                    }
                    break;

                case "hu.selronia.tibowa.action.SET_WEATHER":
                    if (AndroidBroadcastReceiver.isBluetoothEnabled()) {
                        try {
                            byte[][][] cmds = connection.getProtocol().buildWeatherPackets(FetchRequestType.SET_WEATHER);
                            if (cmds != null) {
                                StringDecoder sd = StringDecoder.getInstance(prefs);
                                for (byte[][] cmd : cmds) {
                                    if (cmd != null) {
                                        sd.sendCommand(FetchRequestType.SET_WEATHER, connection, cmd[0], cmd[1]);
                                    }
                                }
                                prefs.putLong("pref_weather_sync_device_last_time", System.currentTimeMillis());
                            }
                        } catch (WatchException e) {
                            Log.e("TiBoWa", "MiBandIntentService.onHandleIntent()", e);
                        } catch (Exception e) {
                            ((AppComponent) ServiceLocator.getAppComponent()).logError("MiBandIntentService.onHandleIntent() " + intent.getAction(), e);
                        }
                    }
                    break;

                case "hu.selronia.tibowa.action.SET_SHORTCUT":
                    if (AndroidBroadcastReceiver.isBluetoothEnabled() && connection.getShortcuts() != null) {
                        try {
                            connection.getProtocol().getClass();
                        } catch (Exception e) {
                            ((AppComponent) ServiceLocator.getAppComponent()).logError("MiBandIntentService.onHandleIntent() " + intent.getAction(), e);
                        }
                    }
                    break;

                case "hu.selronia.tibowa.action.SET_CONTACTS": {
                    boolean contactsResult = false;
                    try {
                        if (AndroidBroadcastReceiver.isBluetoothEnabled() && connection.getMaxContacts() > 0) {
                            StringDecoder sd = StringDecoder.getInstance(prefs);
                            contactsResult = connection.getProtocol().setContacts(sd, FetchRequestType.SET_CONTACTS);
                        }
                    } catch (WatchException e) {
                        Log.e("TiBoWa", "MiBandIntentService.onHandleIntent()", e);
                    } catch (Exception e) {
                        ((AppComponent) ServiceLocator.getAppComponent()).logError("MiBandIntentService.onHandleIntent() " + intent.getAction(), e);
                    } finally {
                        final PendingIntent p = (PendingIntent) intent.getParcelableExtra("hu.selronia.tibowa.extra.PENDING_INTENT");
                        if (p != null) {
                            final Intent doneIntent = new Intent();
                            doneIntent.putExtra("hu.selronia.tibowa.extra.SET_CONTACTS_RESULT", contactsResult);
                            p.send(context, 0, doneIntent);
                        }
                    }
                    break;
                }
                case "hu.selronia.tibowa.action.GET_CONTACTS":
                    try {
                        if (AndroidBroadcastReceiver.isBluetoothEnabled() && connection.getMaxContacts() > 0) {
                            connection.getProtocol().getClass();
                        }
                    } catch (Exception e) {
                        ((AppComponent) ServiceLocator.getAppComponent()).logError("MiBandIntentService.onHandleIntent() " + intent.getAction(), e);
                    } finally {
                        try {
                            final PendingIntent p = (PendingIntent) intent.getParcelableExtra("hu.selronia.tibowa.extra.PENDING_INTENT");
                            if (p != null) {
                                final Intent doneIntent = new Intent();
                                doneIntent.putExtra("hu.selronia.tibowa.extra.GET_CONTACTS_RESULT", false);
                                p.send(context, 0, doneIntent);
                            } else {
                                final Intent doneIntent = new Intent("hu.selronia.tibowa.action.GET_CONTACTS_RESULT");
                                doneIntent.setPackage(context.getPackageName());
                                doneIntent.putExtra("hu.selronia.tibowa.extra.GET_CONTACTS_RESULT", false);
                                LocalBroadcastManager.getInstance(context).sendBroadcast(doneIntent);
                            }
                        } catch (Exception e) {
                            ((AppComponent) ServiceLocator.getAppComponent()).logError("MiBandIntentService.onHandleIntent()" + intent.getAction(), e);
                        }
                    }
                    break;

                default:
                    try {
                        StringDecoder sd = StringDecoder.getInstance(prefs);

                        final AlertMessage alertMessage = AlertMessage.valueOf(intent.getAction());
                        switch (alertMessage) {
                            case ALERT_CALL_TEXT:
                                DeviceIntentService.onIncomingCall(context);
                                showText(prefs, intent, connection, FetchRequestType.ALERT_CALL_TEXT, sd);
                                break;

                            case ALERT_CALL_TEXT_STOP:
                                DeviceIntentService.onCallEnded(context);
                                DeviceIntentService.resetCallState();
                                connection.getProtocol().sendVibrateStop(sd, FetchRequestType.ALERT_CALL_TEXT_STOP);
                                break;

                            case ALERT_SEARCH_WATCH:
                                showText(prefs, intent, connection, FetchRequestType.ALERT_SEARCH_WATCH, sd);
                                break;

                            case ALERT_SEARCH_WATCH_STOP:
                                connection.getProtocol().stopCallAlert(sd);
                                break;

                            default:
                                showText(prefs, intent, connection, FetchRequestType.parseAlert(connection, alertMessage.name()), sd);
                        }
                    } catch (WatchException e) {
                        ConnectionError error = ConnectionError.BLUETOOTH_DISABLED;
                    } catch (Exception e) {
                        ((AppComponent) ServiceLocator.getAppComponent()).logError("MiBandIntentService.onHandleIntent() " + intent.getAction(), e);
                    }
            }
        } catch (Exception e) {
            ((AppComponent) ServiceLocator.getAppComponent()).logError("MiBandIntentService.onHandleIntent() " + intent.getAction(), e);
        }
    }

    public static void showText(AppPreferences prefs, Intent intent, DeviceConnection co, FetchRequestType ri, StringDecoder sd) throws WatchException {
        ArrayMap textDefaults = prefs.getPreferenceMap(AppPreferences.textDefaults);
        boolean accentedCharactersReplacement = (Boolean) textDefaults.get(AppPreferences.cityIdKey);
        boolean toUpperCase = (Boolean) textDefaults.get(AppPreferences.cityNameKey);
        boolean removeSpecialCharacters = (Boolean) textDefaults.get(AppPreferences.latitudeKey);
        boolean removeSpecialLanguageCharacters = (Boolean) textDefaults.get(AppPreferences.longitudeKey);
        boolean replacement = (Boolean) textDefaults.get(AppPreferences.repeatKey);
        boolean lineSeparatorReplacement = (Boolean) textDefaults.get(AppPreferences.lineSeparatorKey);
        String lineSeparatorPattern;
        if (replacement) {
            lineSeparatorPattern = (String) textDefaults.get("pref_text_line_separator_value");
        } else {
            lineSeparatorPattern = null;
        }

        String[] textArray = intent.getStringArrayExtra("hu.selronia.tibowa.extra.TEXT_ARRAY");
        if (textArray == null) {
            textArray = new String[] {
                    intent.getStringExtra("hu.selronia.tibowa.extra.TEXT")
            };
        }
        NotificationGroupEntity notifGroupEntry = (NotificationGroupEntity) intent.getSerializableExtra("hu.selronia.tibowa.extra.NOTIFICATION_GROUP_ENTRY");
        String[] notifIds = intent.getStringArrayExtra("hu.selronia.tibowa.extra.NOTIFICATION_IDS");
        intent.getStringArrayExtra("hu.selronia.tibowa.extra.NOTIFICATION_KEYS");

        AndroidNotificationListenerService nl = AndroidNotificationListenerService.serviceInstance;
        int[] glanceTimings = null;

        for (int j = 0; j < textArray.length; j++) {
            if (notifGroupEntry == null || nl == null || notifIds == null || notifIds.length <= j || notifIds[j] == null
                    || nl.isRepeatAllowed(notifGroupEntry, notifIds[j])) {
                String message = textArray[j];
                String value = "";
                if (message != null && !message.isEmpty()) {
                    if (lineSeparatorReplacement) {
                        for (Map.Entry<Pattern, String> mapEntry : characterReplacements.entrySet()) {
                            message = mapEntry.getKey().matcher(message).replaceAll(Matcher.quoteReplacement(mapEntry.getValue()));
                        }
                    }
                    if (accentedCharactersReplacement) {
                        for (Map.Entry mapEntry : co.getProtocol().replacements.entrySet()) {
                            message = ((Pattern) mapEntry.getKey()).matcher(message).replaceAll((String) mapEntry.getValue());
                        }
                    }
                    if (toUpperCase) {
                        message = message.toUpperCase();
                    }
                    if (removeSpecialCharacters) {
                        message = co.getProtocol().DEFAULT_PATTERN.matcher(message).replaceAll("");
                    }
                    if (replacement) {
                        message = message.replaceAll(co.getLineSeparatorRegex(), Matcher.quoteReplacement(lineSeparatorPattern));
                    }
                    if (removeSpecialLanguageCharacters) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            String stripped = diacriticsPattern.matcher(Normalizer2.getNFDInstance().normalize(message)).replaceAll("");
                            value = Normalizer2.getNFCInstance().normalize(stripped);
                        } else {
                            value = Normalizer.normalize(
                                    diacriticsPattern.matcher(Normalizer.normalize(message, Normalizer.Form.NFD)).replaceAll(""),
                                    Normalizer.Form.NFC);
                        }
                    } else {
                        value = message;
                    }
                }

                // Leading NUL characters are removed by trim() and put back afterwards
                int textOffset = 0;
                if (value.startsWith("\u0000\u0000")) {
                    textOffset = 2;
                } else if (value.startsWith("\u0000")) {
                    textOffset = 1;
                }
                String valueTrimmed = value.trim();
                switch (textOffset) {
                    case 1:
                        valueTrimmed = "\u0000".concat(valueTrimmed);
                        break;
                    case 2:
                        valueTrimmed = "\u0000\u0000".concat(valueTrimmed);
                        break;
                }
                String[] splitValues = valueTrimmed.split("\u0000");

                if (splitValues.length > 0) {
                    int cmdLength = 0;
                    byte[] cmdTitle = new byte[0], cmd = new byte[0];

                    if (splitValues.length == 1) {
                        String text = splitValues[0];

                        if (ri != FetchRequestType.ALERT_CALL_TEXT && ri != FetchRequestType.ALERT_SEARCH_WATCH) {
                            int max = Math.min(text.length(), co.getMaxTextLength());
                            cmd = co.getProtocol().encodeText(max, co.getTextBufferSize(), text);
                        } else {
                            int max = Math.min(text.length(), 22);
                            cmd = co.getProtocol().encodeText(max, max * 3, text);
                        }
                    } else {
                        String[] texts = co.getProtocol().formatLogMessage(splitValues);
                        cmdLength = 0;

                        for (int i = 0; i < texts.length; i++) {
                            String text = texts[i];
                            if (!text.isEmpty()) {
                                if (i == 0) {
                                    cmdTitle = co.getProtocol().encodeText(text.length(), co.getTitleBufferSize(), text);
                                } else if (i == 1) {
                                    if (notifGroupEntry != null) {
                                        int textLength = notifGroupEntry.getTextContentSize();
                                        if (textLength == 0 || textLength < 30) {
                                            textLength = co.getMaxBodyLength();
                                        }
                                        cmdLength = Math.min(text.length(), textLength);
                                    } else {
                                        cmdLength = Math.min(text.length(), co.getMaxBodyLength());
                                    }
                                    cmd = co.getProtocol().encodeText(cmdLength, co.getTextBufferSize(), text);
                                }
                            }
                        }
                    }
                    boolean result;
                    synchronized (sd) {
                        if (ri == FetchRequestType.ALERT_CALL_TEXT) {
                            result = co.getProtocol().sendCallAlert(sd, ri, intent, cmd);
                        } else if (ri == FetchRequestType.ALERT_SEARCH_WATCH) {
                            result = co.getProtocol().sendAlert(sd, ri, intent, cmd);
                        } else {
                            result = co.getProtocol().sendTextAlert(sd, ri, intent, notifGroupEntry, cmdTitle, cmd);
                        }
                    }
                    if (result && nl != null && notifIds != null && notifIds.length > j) {
                        String notificationKey = notifIds[j];
                        if (notificationKey != null) {
                            long currentTime = System.currentTimeMillis();
                            if (notifGroupEntry != null && notifGroupEntry.getRepeat() > 0) {
                                // Count repeats within one day
                                ConcurrentHashMap notificationCounts = nl.notificationCounts;
                                NotificationCounter notificationCounter = (NotificationCounter) notificationCounts.get(notificationKey);
                                if (notificationCounter != null && notificationCounter.lastNotificationTime >= currentTime - 86400000L) {
                                    notificationCounter.lastNotificationTime = currentTime;
                                } else {
                                    notificationCounter = new NotificationCounter(currentTime);
                                    notificationCounts.put(notificationKey, notificationCounter);
                                }
                                notificationCounter.counter++;
                            }
                        }
                    }

                    if (result && ri != FetchRequestType.ALERT_CALL_TEXT && ri != FetchRequestType.ALERT_SEARCH_WATCH) {
                        if (notifGroupEntry != null) {
                            if (notifGroupEntry.getDisplayTime() == 0) {
                                setTextDisplayTime(ri, cmdLength < co.getDisplayLineLength() ? 3200
                                        : cmdLength < co.getDisplayLineLength() * 2 ? 4400 : 5600);
                            } else {
                                if (glanceTimings == null) {
                                    glanceTimings = ServiceLocator.getAppComponent().getResources().getIntArray(R.array.glance_timings);
                                }
                                setTextDisplayTime(ri, glanceTimings[notifGroupEntry.getDisplayTime()]);
                            }
                        } else {
                            setTextDisplayTime(ri, 4600);
                        }
                    }
                } else {
                    Log.e("TiBoWa", "MiBandIntentService.showText() NINCS \u00dcZENET");
                }
            }
        }
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(((AppComponent) ServiceLocator.getAppComponent()).wrapContext(newBase));
    }

    @Override
    public final void onCreate() {
        super.onCreate();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onHandleIntent(Intent intent) {
        handleIntent(this, intent);
    }
}
