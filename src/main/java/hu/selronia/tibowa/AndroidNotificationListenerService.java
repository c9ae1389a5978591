package hu.selronia.tibowa;

import core.ServiceLocator;

import scheduling.AlarmScheduler;

import alerts.AlertMessage;
import alerts.AppConstants;
import alerts.AppComponent;
import alerts.AppPreferences;
import alerts.ConnectionCheck;
import alerts.ConnectionHelper;
import alerts.CounterMerge;
import alerts.DeviceConnection;
import alerts.DeviceStateCache;
import alerts.ErrorLogger;
import alerts.HandlerRunnable;
import alerts.ItemComparator;
import alerts.MediaSessionsListener;
import alerts.NotificationCounter;
import alerts.NotificationGroupFlags;
import alerts.NotificationInfo;
import alerts.PlaybackCallback;
import alerts.PlaybackListener;
import alerts.SystemHelper;

import androidx.collection.LongSparseArray;
import androidx.collection.ArraySet;

import compat.ForegroundServiceStarter;

import options.OptionsLoader;

import util.CalendarUtils;

import util.ServiceUtils;
import util.ViewInflater;

import worker.IncludedLayouts;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.session.MediaSessionManager;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcelable;
import android.os.PowerManager;
import android.provider.Telephony;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import androidx.core.os.HandlerCompat;
import android.util.ArrayMap;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.Person;




import com.bumptech.glide.lPt1;

import hu.selronia.tibowa.db.LoadMode;
import hu.selronia.tibowa.db.NotificationCorrectionEntity;
import hu.selronia.tibowa.db.NotificationGroupEntity;
import hu.selronia.tibowa.db.NotificationItem;
import hu.selronia.tibowa.db.NotificationMatchMode;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AndroidNotificationListenerService extends NotificationListenerService {
    /**
     * The live service, set in onCreate and onListenerConnected and cleared on disconnect, unbind
     * and destroy. Static helpers read it to reach instance state, so while it is null they either
     * route intents to ForegroundIntentService or request a rebind first.
     */
    public static volatile AndroidNotificationListenerService serviceInstance;
    /**
     * True only between onListenerConnected and the next disconnect, unbind or destroy. Reading
     * active notifications, answering access checks and scheduling reminders are all gated on it,
     * because getActiveNotifications throws a SecurityException when the listener is not bound.
     */
    public static volatile boolean connected;
    /**
     * Time in ms of the last rebind attempt or successful connect.
     * toggleNotificationListenerService does nothing while less than 5000 ms have passed since
     * this value, so a connect at t=0 also suppresses rebind requests until t=5000.
     */
    public static volatile long lastRebindTime;
    // Exception counters per intent action
    public static final ConcurrentHashMap<String, Integer> exceptionCounts = new ConcurrentHashMap<>();
    /**
     * Replaced with a fresh PlaybackCallback every time registerMediaListeners gets past its
     * device and preference checks, so it starts empty after each registration.
     */
    public PlaybackCallback musicState;
    /**
     * Background queue for intents routed with isForService true. It is created on the first
     * onListenerConnected and its looper and thread are quit on disconnect or destroy; while it is
     * null, routing falls back to ForegroundIntentService.
     */
    public volatile IncludedLayouts workerThreads;
    /**
     * Active-media-session listener, held so registerMediaListeners can remove the previous one
     * before adding a new one, and so unregisterMediaListeners can remove it later.
     */
    public MediaSessionsListener sessionListener;
    /**
     * Audio playback callback, registered only on SDK 26 and above; it follows the same
     * remove-then-register pattern as sessionListener.
     */
    public PlaybackListener playbackListener;
    /**
     * Filled lazily by getPreferences and dropped in onDestroy; code here reads it through
     * getPreferences because it starts null and stays null until the app component exists.
     */
    public SharedPreferences preferences;
    public long lastTimestamp;
    /**
     * Async Handler on the main looper, created on demand by getMainHandler and cleared when the
     * listener disconnects; the media listeners and the delayed ConnectionCheck deliver on it.
     */
    public volatile Handler mainHandler;
    /**
     * Taken in onCreate. In onNotificationPosted a null adapter lets notifications through, while
     * a present but disabled adapter makes every posting be ignored.
     */
    public BluetoothAdapter bluetoothAdapter;
    // Key: package name, value: notification ids already handled
    public final ConcurrentHashMap<String, Set<String>> packageKeys = new ConcurrentHashMap<>(32);
    /**
     * Per-notification counters read by isRepeatAllowed to limit how often one notification fires
     * for a group; onNotificationRemoved drops the entry under that notification's content key,
     * and onDestroy clears the map.
     */
    public final ConcurrentHashMap<String, NotificationCounter> notificationCounts = new ConcurrentHashMap<>(32);
    /**
     * Last time in ms, per package name, that isActionAllowed was asked; it backs the 4000 ms
     * spacing of immediate passes.
     */
    public final ConcurrentHashMap<String, Long> lastActionTimes = new ConcurrentHashMap<>(32);
    public final ConcurrentHashMap<Integer, Long> cachedValues = new ConcurrentHashMap<>(32);
    /**
     * Collapses any whitespace run, newlines included, into one space. It is applied to the title
     * and to the text handed to the filter, so filters see that text as a single line.
     */
    public final Pattern whitespacePattern = Pattern.compile("\\s+");
    /**
     * Tab, vertical tab, form feed and carriage return, but not the newline, so line structure
     * survives until the newline patterns decide how to render it.
     */
    public final Pattern controlCharPattern = Pattern.compile("[\\t\\x0B\\f\\r]");
    /**
     * A single newline; in multi-line mode every newline left after collapsing becomes the
     * device's line separator.
     */
    public final Pattern newlinePattern = Pattern.compile("\\n");
    /**
     * Runs of two or more newlines, collapsed before the separator is applied so blank lines never
     * reach the device as empty lines.
     */
    public final Pattern multiNewlinePattern = Pattern.compile("\\n{2,}");
    public boolean started;

    public AndroidNotificationListenerService() {
        new ConcurrentHashMap<>(32);
        new ConcurrentHashMap<>(32);
        started = false;
    }

    /**
     * Asks AndroidBroadcastReceiver to check this listener and attaches a PendingIntent for the
     * answer. The CHECK_NOTIFICATION_LISTENER_SERVICE case in handleIntent answers such a request
     * by sending that PendingIntent with a boolean extra, so the result arrives as a
     * CHECK_NOTIFICATION_LISTENER_SERVICE_RESULT broadcast within this package.
     */
    public static void sendCheckBroadcast(Context context) {
        Intent checkIntent = new Intent(context.getApplicationContext(), AndroidBroadcastReceiver.class);
        checkIntent.setAction("hu.selronia.tibowa.action.CHECK_NOTIFICATION_LISTENER_SERVICE");
        // Pinning both intents to this package keeps the request and its result from being
        // delivered to other apps' receivers.
        checkIntent.setPackage(context.getPackageName());
        Intent resultIntent = new Intent("hu.selronia.tibowa.action.CHECK_NOTIFICATION_LISTENER_SERVICE_RESULT");
        resultIntent.setPackage(context.getPackageName());
        PendingIntent pendingIntent;
        // From SDK 31 a PendingIntent must declare its mutability. It is mutable here because the
        // replier adds NOTIFICATION_ACCESS_ENABLED through a fill-in intent when sending it, and
        // an immutable PendingIntent would drop that extra.
        if (Build.VERSION.SDK_INT >= 31) {
            // Request code 0 with FLAG_UPDATE_CURRENT means repeated checks reuse one
            // PendingIntent and refresh its contents instead of creating new ones.
            pendingIntent = PendingIntent.getBroadcast(context, 0, resultIntent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = PendingIntent.getBroadcast(context, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        checkIntent.putExtra("hu.selronia.tibowa.extra.PENDING_INTENT", pendingIntent);
        context.getApplicationContext().sendBroadcast(checkIntent);
    }

    /**
     * Sends an ONGOING_NOTIFICATION_UPDATE broadcast, but only when the
     * pref_foreground_service_nls flag is on. With a null appPreferences the flag is read from the
     * app component's preferences, so callers without a preferences object can still use it;
     * handleIntent treats that action as a cue to rebind a disconnected listener.
     */
    public static void updateOngoingNotification(Context context, AppPreferences appPreferences) {
        if (appPreferences == null ? ((AppComponent) ServiceLocator.getAppComponent()).getPreferences().getBoolean("pref_foreground_service_nls", false) : appPreferences.getBoolean("pref_foreground_service_nls", false)) {
            Intent broadcastIntent = new Intent(context.getApplicationContext(), AndroidBroadcastReceiver.class);
            broadcastIntent.setAction("hu.selronia.tibowa.action.ONGOING_NOTIFICATION_UPDATE");
            broadcastIntent.setPackage(context.getPackageName());
            context.getApplicationContext().sendBroadcast(broadcastIntent);
        }
    }

    /**
     * Broadcasts ACTION_UPDATE_THEME_LANGUAGE to this package's receiver; handleIntent handles
     * that action by calling refreshNotificationSettings.
     */
    public static void sendThemeUpdate(Context context) {
        Intent themeUpdateIntent = new Intent(context, AndroidBroadcastReceiver.class).setAction("hu.selronia.tibowa.action.ACTION_UPDATE_THEME_LANGUAGE");
        themeUpdateIntent.setPackage(context.getPackageName());
        context.getApplicationContext().sendBroadcast(themeUpdateIntent);
    }

    public static boolean isFilterChecked(NotificationGroupEntity group, String text) {
        boolean matched = true;
        if (group.isFilter() && (group.isFilterTitle() || group.isFilterContent())) {
            // String.split drops trailing empty pieces, so a text with an empty content part
            // yields one element and a text that is only the separator yields none; the length
            // checks below keep both cases in range.
            String[] parts = text.split("@%TEXT_SEPARATOR%@");
            String filterText;
            // Without the filter-title flag the title is left out entirely, so a pattern that only
            // appears in the title cannot match.
            if (group.isFilterTitle() && parts.length > 0) {
                filterText = parts[0];
            } else {
                filterText = "";
            }
            if (group.isFilterContent() && parts.length > 1) {
                // The space keeps the last title word apart from the first content word, e.g.
                // title 'Hello' and content 'world' are checked as 'Hello world', so a filter for
                // that phrase matches across both parts.
                if (!filterText.isEmpty()) {
                    filterText = filterText.concat(" ");
                }
                filterText = new StringBuilder(filterText).append(parts[1]).toString();
            }
            boolean containsMatched;
            if (!group.getFilterContainsText().isEmpty()) {
                // Each line is its own pattern; an empty line inside the list matches any text,
                // because an empty pattern is found at position 0.
                String[] filterLines = group.getFilterContainsText().split("\n");
                containsMatched = false;
                try {
                    for (String filterItem : filterLines) {
                        if (group.isFilterRegex()) {
                            // find() looks for the pattern anywhere in the text, so 'pay' matches
                            // 'Repayment'; in regex mode anchors are needed to demand a whole-text
                            // match.
                            containsMatched = Pattern.compile(filterItem, Pattern.CASE_INSENSITIVE).matcher(filterText).find();
                        } else {
                            // LITERAL makes regex characters plain text, so 'a.b' matches only
                            // those three characters and not 'axb'.
                            containsMatched = Pattern.compile(filterItem, Pattern.CASE_INSENSITIVE | Pattern.LITERAL).matcher(filterText).find();
                        }
                        // The first hit decides; later lines are not compiled or tried.
                        if (containsMatched) {
                            break;
                        }
                    }
                } catch (Exception exception) {
                    ErrorLogger errorLogger = ServiceLocator.getAppComponent();
                    String message = "NLS.isFilterChecked() - title find: " + exception.getMessage();
                    ((AppComponent) errorLogger).logError(message, exception);
                }
            } else {
                containsMatched = true;
            }
            boolean notContainsMatched = true;
            if (!group.getFilterNotContainsText().isEmpty()) {
                String[] filterLines = group.getFilterNotContainsText().split("\n");
                try {
                    for (String filterItem : filterLines) {
                        // Any hit in the not-contains list rejects the text, using the same
                        // regex-or-literal rule as the contains list.
                        if (group.isFilterRegex() ? Pattern.compile(filterItem, Pattern.CASE_INSENSITIVE).matcher(filterText).find()
                                : Pattern.compile(filterItem, Pattern.CASE_INSENSITIVE | Pattern.LITERAL).matcher(filterText).find()) {
                            notContainsMatched = false;
                            break;
                        }
                    }
                } catch (Exception exception) {
                    ((AppComponent) ServiceLocator.getAppComponent()).logError("NLS.isFilterChecked() - title find: ", exception);
                }
            }
            // Both lists must agree: contains 'order' hits and not-contains 'spam' misses gives
            // true; if 'spam' is also present the result is false.
            if (!containsMatched || !notContainsMatched) {
                matched = false;
            }
        }
        return matched;
    }

    /**
     * Applies a group's find/replace corrections to the title part, the content part, or both, and
     * returns the rejoined text. Corrections run in list order, each on the result of the one
     * before, so an earlier replacement can create or destroy a later match. With correction off,
     * or neither part selected, the text comes back unchanged. When the split yields one piece
     * only that piece is returned: 'Hi@%TEXT_SEPARATOR%@' comes back as 'Hi' without the
     * separator, and formatNotificationEntry then treats it as content.
     */
    public static String getCorrectedText(String text, NotificationGroupEntity group, List<NotificationCorrectionEntity> corrections) {
        if (group.isCorrection() && (group.isCorrectionTitle() || group.isCorrectionContent())) {
            String[] parts = text.split("@%TEXT_SEPARATOR%@");
            // An empty split result (the text was only the separator) skips this block, so the
            // separator string itself is returned.
            if (parts.length > 0) {
                text = parts[0];
                // A null correction list leaves the title as split off, without replacements.
                if (corrections != null && parts.length > 0 && group.isCorrectionTitle()) {
                    try {
                        for (NotificationCorrectionEntity correction : corrections) {
                            String find = correction.findText;
                            String replace = correction.replaceText;
                            if (group.isCorrectionRegex()) {
                                String regexReplace = replace.replaceAll("\\n", "\n");
                                // In regex mode the replacement string is used as a regex
                                // replacement, so "$1" refers to a capture group. In literal mode
                                // both the find text and the replacement text are taken literally.
                                text = Pattern.compile(find, Pattern.CASE_INSENSITIVE).matcher(text).replaceAll(regexReplace);
                                continue;
                            }
                            // quoteReplacement makes '$' and '\' in the replacement plain
                            // characters: find 'USD', replace '$' turns 'USD 5' into '$ 5' instead
                            // of failing on a group reference.
                            text = Pattern.compile(find, Pattern.CASE_INSENSITIVE | Pattern.LITERAL).matcher(text).replaceAll(Matcher.quoteReplacement(replace));
                        }
                    } catch (Exception exception) {
                        ((AppComponent) ServiceLocator.getAppComponent()).logError("NLS.getCorrectedText() - title find: ", exception);
                    }
                }
                // The content is handled only when a second part exists, and the separator is put
                // back afterwards so later splits still find title and content.
                if (parts.length > 1) {
                    String content = parts[1];
                    // Content corrections use the same list as the title; a group that corrects
                    // only the title leaves the content as it was.
                    if (corrections != null && group.isCorrectionContent()) {
                        try {
                            for (NotificationCorrectionEntity correction : corrections) {
                                String find = correction.findText;
                                String replace = correction.replaceText;
                                if (group.isCorrectionRegex()) {
                                    String regexReplace = replace.replaceAll("\\n", "\n");
                                    // Same case-insensitive regex rule as for the title, e.g. find
                                    // '(\d+) new messages', replace '$1 msgs' turns '3 new
                                    // messages' into '3 msgs'.
                                    content = Pattern.compile(find, Pattern.CASE_INSENSITIVE).matcher(content).replaceAll(regexReplace);
                                    continue;
                                }
                                content = Pattern.compile(find, Pattern.CASE_INSENSITIVE | Pattern.LITERAL).matcher(content).replaceAll(Matcher.quoteReplacement(replace));
                            }
                        } catch (Exception exception) {
                            ((AppComponent) ServiceLocator.getAppComponent()).logError("NLS.getCorrectedText() - content find: ", exception);
                        }
                    }
                    text = (text + "@%TEXT_SEPARATOR%@" + content);
                }
            }
        }
        return text;
    }

    /**
     * Reports whether this package is among the enabled notification listeners. With no context
     * available it answers true, so callers go on as if access were granted.
     */
    public static boolean isNotificationAccessEnabled() {
        Context context = ServiceLocator.getContext();
        if (context != null) {
            return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
        }
        return true;
    }

    /**
     * Routes an intent to the right runner. Below SDK 26 it simply starts the service. With a live
     * instance, isForService false runs handleIntent on the caller's thread, and true uses the
     * worker queue when it exists, ForegroundIntentService isn't running and the listener is
     * connected, otherwise a copy of the intent starts ForegroundIntentService. Without an
     * instance it first requests a rebind and then makes the same choice if an instance exists.
     * Any exception is logged rather than thrown to the caller.
     */
    public static void startServiceOrStartForegroundService(Context context, Intent intent, boolean isForService) {
        try {
            if (Build.VERSION.SDK_INT < 26) {
                context.getApplicationContext().startService(intent);
            } else if (serviceInstance != null) {
                if (!isForService) {
                    // The null notification argument makes handleIntent work from the intent
                    // alone, so a HAVE_NOTIF action scans all active notifications.
                    serviceInstance.handleIntent(intent, null);
                } else if (getWorkerThreads() != null && !ForegroundIntentService.running && connected) {
                    // The tag marks the intent as routed through this method; the no-instance
                    // branch below uses its presence to choose a different path.
                    intent.putExtra("hu.selronia.tibowa.extra.INTENT_SERVICE_TAG", "TAG_NLS_INTENT_SERVICE");
                    getWorkerThreads().enqueue(intent);
                } else {
                    // fillIn with FILL_IN_SELECTOR copies action, data, categories and selector
                    // into the new explicit intent and putExtras copies the extras, so
                    // ForegroundIntentService receives the same request under its own component.
                    Intent newIntent = new Intent(context, ForegroundIntentService.class);
                    newIntent.fillIn(intent, Intent.FILL_IN_SELECTOR);
                    newIntent.putExtras(intent);
                    newIntent.putExtra("hu.selronia.tibowa.extra.INTENT_SERVICE_TAG", "TAG_NLS_INTENT_SERVICE");
                    ForegroundServiceStarter.startForegroundService(context, newIntent);
                }
            } else {
                // With no instance handleIntent cannot be reached, so a rebind is requested
                // (subject to the 5000 ms throttle) before the instance is checked again.
                toggleNotificationListenerService(context.getApplicationContext());
                if (serviceInstance != null) {
                    if (!isForService) {
                        serviceInstance.handleIntent(intent, null);
                    } else if (getWorkerThreads() != null && !ForegroundIntentService.running && connected) {
                        intent.putExtra("hu.selronia.tibowa.extra.INTENT_SERVICE_TAG", "TAG_NLS_INTENT_SERVICE");
                        getWorkerThreads().enqueue(intent);
                    } else {
                        Intent newIntent = new Intent(context, ForegroundIntentService.class);
                        newIntent.fillIn(intent, Intent.FILL_IN_SELECTOR);
                        newIntent.putExtras(intent);
                        newIntent.putExtra("hu.selronia.tibowa.extra.INTENT_SERVICE_TAG", "TAG_NLS_INTENT_SERVICE");
                        ForegroundServiceStarter.startForegroundService(context, newIntent);
                    }
                } else if (intent.getStringExtra("hu.selronia.tibowa.extra.INTENT_SERVICE_TAG") == null) {
                    Intent newIntent = new Intent(context, ForegroundIntentService.class);
                    newIntent.fillIn(intent, Intent.FILL_IN_SELECTOR);
                    newIntent.putExtras(intent);
                    newIntent.putExtra("hu.selronia.tibowa.extra.INTENT_SERVICE_TAG", "TAG_NLS_INTENT_SERVICE");
                    ForegroundServiceStarter.startForegroundService(context, newIntent);
                } else {
                    // A tagged intent has been routed before, so this listener itself is started
                    // as a foreground service instead; the FOREGROUND_SERVICE extra makes
                    // onStartCommand call startForeground around handleIntent.
                    intent.setClass(context, AndroidNotificationListenerService.class);
                    intent.putExtra("hu.selronia.tibowa.extra.FOREGROUND_SERVICE", true);
                    ForegroundServiceStarter.startForegroundService(context.getApplicationContext(), intent);
                }
            }
        } catch (Exception exception) {
            // Only a HAVE_NOTIF_CLEAR intent carrying a StatusBarNotification extra contributes a
            // package name to the log message; every other case logs an empty name.
            Parcelable notificationExtra;
            String notificationPackageName;
            if (intent != null && intent.getAction() != null
                    && "hu.selronia.tibowa.action.HAVE_NOTIF_CLEAR".equals(intent.getAction())
                    && (notificationExtra = intent.getParcelableExtra("hu.selronia.tibowa.extra.CONNECTED_HAVE_NOTIF_IMMEDIATE_NOTIFICATION")) != null
                    && notificationExtra instanceof StatusBarNotification) {
                notificationPackageName = ((StatusBarNotification) notificationExtra).getPackageName();
            } else {
                notificationPackageName = "";
            }
            if (intent != null && intent.getAction() != null) {
                // Failures of intents with an action are logged only once a device MAC address is
                // known in the state cache; before that they are dropped without a log.
                if (ServiceLocator.getDeviceStateCache() != null && ServiceLocator.getDeviceStateCache().macAddress != null) {
                    // compute on the ConcurrentHashMap updates the per-action count atomically, so
                    // concurrent failures of the same action each see their own value.
                    int exceptionCount = (Integer) exceptionCounts.compute(intent.getAction(), new CounterMerge(0));
                    // Only every third failure of the same action is reported
                    if (exceptionCount % 3 == 0) {
                        ErrorLogger errorLogger = ServiceLocator.getAppComponent();
                        StringBuilder builder = CalendarUtils.textBuilder("NLS.startServiceOrStartForegroundService() pkg: ",
                                notificationPackageName, ", intentAction: ").append(intent.getAction()).append(", Exc. counter: ")
                                .append(exceptionCount).append(", FGI.onCreated: ").append(ForegroundIntentService.running)
                                .append(", NLS.isNotificationAccessEnabled: ").append(isNotificationAccessEnabled())
                                .append(", NLS.getIntentServiceHandler: ").append(getWorkerThreads())
                                .append(", useIntentServiceHandler: ").append(isForService).append(", isMainProcess: ");
                        // The message records which process ran the call, since the main and
                        // service processes each hold their own static fields such as
                        // serviceInstance.
                        String message = builder.append(!((AppComponent) ServiceLocator.getAppComponent()).isServiceProcess()).append(", isServiceProcess: ")
                                .append(((AppComponent) ServiceLocator.getAppComponent()).isServiceProcess()).toString();
                        ((AppComponent) errorLogger).logError(message, exception);
                    }
                }
            } else {
                // Intents without an action, or a null intent, are logged on every failure, with
                // no counting and no MAC check.
                ErrorLogger errorLogger = ServiceLocator.getAppComponent();
                StringBuilder builder = CalendarUtils.textBuilder("NLS.startServiceOrStartForegroundService() pkg: ", notificationPackageName,
                        ", intentAction: ").append(intent != null ? intent.getAction() : "").append(", FGI.onCreated: ")
                        .append(ForegroundIntentService.running).append(", NLS.isNotificationAccessEnabled: ")
                        .append(isNotificationAccessEnabled()).append(", NLS.getIntentServiceHandler: ").append(getWorkerThreads())
                        .append(", useIntentServiceHandler: ").append(isForService).append(", isMainProcess: ");
                String message = builder.append(!((AppComponent) ServiceLocator.getAppComponent()).isServiceProcess()).append(", isServiceProcess: ")
                        .append(((AppComponent) ServiceLocator.getAppComponent()).isServiceProcess()).toString();
                ((AppComponent) errorLogger).logError(message, exception);
            }
        }
    }

    /**
     * Makes the system rebind this listener when it seems gone. When access is granted, the
     * listener is connected and this service is among the running services, nothing happens.
     * Otherwise a rebind runs at most once per 5000 ms: after a connect at t=0 a call at t=3000 is
     * ignored and one at t=5001 proceeds. A 3000 ms wake lock keeps the device awake during the
     * attempt and is released afterwards if still held.
     */
    public static void toggleNotificationListenerService(Context context) {
        if (isNotificationAccessEnabled() && connected) {
            // Without an ActivityManager the running-services check cannot be made, and the method
            // returns without attempting a rebind.
            ActivityManager activityManager = (ActivityManager) ((AppComponent) ServiceLocator.getAppComponent()).getSystemService("activity");
            if (activityManager == null) {
                return;
            }
            // From SDK 26 getRunningServices only lists the caller's own services, which suffices
            // because only this class is looked for.
            for (ActivityManager.RunningServiceInfo serviceInfo : activityManager.getRunningServices(Integer.MAX_VALUE)) {
                if (AndroidNotificationListenerService.class.getName().equals(serviceInfo.service.getClassName())) {
                    return;
                }
            }
        }
        // The timestamp is taken before the attempt, so a failing attempt still blocks retries for
        // 5000 ms.
        if (lastRebindTime + 5000L < System.currentTimeMillis()) {
            lastRebindTime = System.currentTimeMillis();
            PowerManager.WakeLock wakeLock = AppConstants.acquireWakeLock(3000L, context, "AndroidNotificationListenerService");
            // Below SDK 26 the component is disabled and then re-enabled, which makes the system
            // unbind and later rebind the listener; DONT_KILL_APP keeps the process alive through
            // the toggle.
            if (Build.VERSION.SDK_INT < 26) {
                PackageManager packageManager = context.getPackageManager();
                packageManager.setComponentEnabledSetting(new ComponentName(context, AndroidNotificationListenerService.class), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                // Up to ten reads of the enabled setting with 10 ms sleeps, about 100 ms in total,
                // give the disable time to take effect before re-enabling; an interrupt cuts the
                // wait short and re-enabling still follows.
                for (int i = 0; i < 10; i++) {
                    try {
                        packageManager.getComponentEnabledSetting(new ComponentName(context, AndroidNotificationListenerService.class));
                        Thread.sleep(10L);
                    } catch (InterruptedException e) {
                        Log.e("TiBoWa", "NLS.toggleNotificationListenerService()");
                        break;
                    }
                }
                packageManager.setComponentEnabledSetting(new ComponentName(context, AndroidNotificationListenerService.class), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
            } else {
                try {
                    // Failures of requestRebind are logged rather than thrown, so the wake lock
                    // below is still released.
                    NotificationListenerService.requestRebind(new ComponentName(context, AndroidNotificationListenerService.class));
                } catch (Exception e) {
                    ((AppComponent) ServiceLocator.getAppComponent()).logError("NLS.toggleNotificationListenerService()", e);
                }
            }
            // The lock carries a 3000 ms timeout and may already have expired; releasing a lock
            // that is no longer held would throw.
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
        }
    }

    /**
     * Null when there is no instance or the listener has not connected yet; callers treat null as
     * a reason to use ForegroundIntentService.
     */
    public static IncludedLayouts getWorkerThreads() {
        if (serviceInstance != null) {
            return serviceInstance.workerThreads;
        }
        return null;
    }

    /**
     * Builds one device entry as title\0content\0name\0 from the split text. One part fills the
     * content field; two parts give a title cut to getTitleMaxLength and content cut to
     * getContentMaxLength plus 20. If the group shows none of title, content or big content, or
     * there are no parts, the content is the default text string. The name is the app label, else
     * the group name, else the title, which then leaves the title field empty. Example: parts
     * ['Alice','Hi'], name from title, name limit 10 gives '\0Hi\0Alice\0'.
     */
    public static String formatNotificationEntry(Context context, DeviceConnection deviceConnection, String[] parts, NotificationGroupEntity group, NotificationItem item) {
        String[] entry = new String[3];
        String entryName = "";
        entry[0] = "";
        entry[1] = "";
        entry[2] = "";
        // The parts come from splitting on the separator, so zero parts means the text was only
        // the separator and the default text is shown.
        if (parts.length != 0 && (group.isTextTitle() || group.isTextContent() || group.isTextBigContent())) {
            if (parts.length == 1) {
                entry[1] = parts[0];
            } else if (parts.length == 2) {
                if (!parts[0].isEmpty()) {
                    String title = parts[0];
                    entry[0] = title.substring(0, Math.min(title.length(), deviceConnection.getTitleMaxLength()));
                }
                String content = parts[1];
                // Content is cut at the device limit plus 20, so a limit of 100 keeps at most 120
                // characters.
                entry[1] = content.substring(0, Math.min(content.length(), deviceConnection.getContentMaxLength() + 20));
            }
        } else {
            entry[1] = context.getString(R.string.notification_text_default);
        }
        if (group.isTextAppName()) {
            // With no item the label lookup is skipped and the default app-name string is used.
            if (item != null) {
                try {
                    PackageManager packageManager = context.getPackageManager();
                    // getApplicationInfo throws for a package that is not installed; the catch
                    // keeps entryName empty so the default below applies.
                    entryName = packageManager.getApplicationLabel(packageManager.getApplicationInfo(item.packageName, PackageManager.GET_META_DATA)).toString();
                } catch (Exception exception) {
                    // the label stays empty and falls back below
                }
            }
            if (entryName.isEmpty()) {
                entryName = context.getString(R.string.notification_app_name_default);
            }
            // App label, group name and title as name are all cut to the same getNameMaxLength.
            entryName = entryName.substring(0, Math.min(entryName.length(), deviceConnection.getNameMaxLength()));
        } else if (group.isTextName()) {
            String name = group.getName();
            if (name.isEmpty()) {
                // An empty group name falls back to the default group-name string rather than
                // leaving the name field empty.
                name = context.getString(R.string.notification_group_name_default);
            }
            entryName = name.substring(0, Math.min(name.length(), deviceConnection.getNameMaxLength()));
        } else if (group.isTextTitle() && parts.length == 2 && !parts[0].isEmpty()) {
            String title = parts[0];
            entryName = title.substring(0, Math.min(title.length(), deviceConnection.getNameMaxLength()));
            entry[0] = "";
        }
        entry[2] = entryName;
        // Every field ends with NUL, so an empty field still keeps its slot: an entry without
        // title reads '\0text\0name\0'.
        return ((new StringBuilder().append(entry[0]).append("\0").append(entry[1]).append("\0")) + entry[2] + "\0");
    }

    /**
     * With an instance, the handler is created once and reused until the listener disconnects;
     * without one, each call builds a fresh async handler on the main looper, so callers cannot
     * rely on getting the same object twice.
     */
    public static Handler getMainHandler() {
        if (serviceInstance != null) {
            if (serviceInstance.mainHandler == null) {
                // The app context's main looper is preferred, with the process main looper used
                // when the locator has no context yet.
                serviceInstance.mainHandler = HandlerCompat.createAsync(ServiceLocator.getContext() != null ? ServiceLocator.getContext().getMainLooper() : Looper.getMainLooper());
            }
            return serviceInstance.mainHandler;
        }
        return HandlerCompat.createAsync(ServiceLocator.getContext() != null ? ServiceLocator.getContext().getMainLooper() : Looper.getMainLooper());
    }

    /**
     * Builds a key from package, id, tag, category, flags, ticker, title, text, big text and text
     * lines, so an update that changes any of these gets a new key while a repost with identical
     * content gets the same one. Null parts appear as 'null' in the string, and without extras all
     * four text parts are 'null'. onNotificationPosted records the key in packageKeys, and
     * onNotificationRemoved uses it to drop the notificationCounts entry.
     */
    public static String buildNotificationId(StatusBarNotification statusBarNotification) {
        BaseBundle extras = statusBarNotification.getNotification().extras;
        String notificationCategory = statusBarNotification.getNotification().category;
        String bigContentTitle = null;
        String notificationText = null;
        String extrasBigText = null;
        String notificationTextLines = null;
        if (extras != null) {
            Object titleValue = extras.get("android.title");
            // Absent extras become '' rather than 'null' when extras exist, so a notification with
            // no title and one with an empty title produce the same key.
            bigContentTitle = titleValue != null ? titleValue.toString() : "";
            Object textValue = extras.get("android.text");
            notificationText = textValue != null ? textValue.toString() : "";
            Object bigTextValue = extras.get("android.bigText");
            extrasBigText = bigTextValue != null ? bigTextValue.toString() : "";
            // Inbox-style notifications keep their lines in android.textLines as a CharSequence
            // array; Arrays.toString turns them into '[a, b]' for the key.
            CharSequence[] textLines = (CharSequence[]) extras.get("android.textLines");
            if (textLines != null) {
                notificationTextLines = Arrays.toString(textLines);
            }
        }
        return statusBarNotification.getPackageName() + statusBarNotification.getId() + statusBarNotification.getTag() + notificationCategory
                + statusBarNotification.getNotification().flags + statusBarNotification.getNotification().tickerText + bigContentTitle
                + notificationText + extrasBigText + notificationTextLines;
    }

    /**
     * Re-applies OptionsLoader settings to the live instance; nothing happens without an instance
     * or when the app component has no preferences.
     */
    public static void refreshNotificationSettings() {
        if (serviceInstance != null && ((AppComponent) ServiceLocator.getAppComponent()).getPreferences() != null) {
            OptionsLoader.applyOptions(serviceInstance, serviceInstance.getPreferences());
        }
    }

    /**
     * The base context is wrapped by the app component when one exists, so every later getString
     * and system-service call in this service uses the wrapped context; early in process start,
     * before the component exists, the plain base context is used.
     */
    @Override
    public final void attachBaseContext(Context base) {
        if (ServiceLocator.getAppComponent() != null) {
            super.attachBaseContext(((AppComponent) ServiceLocator.getAppComponent()).wrapContext(base));
        } else {
            super.attachBaseContext(base);
        }
    }

    /**
     * Allows one pass per key every 4000 ms and records every call, allowed or not. Example: calls
     * at 10000 and 13000 ms; the first is allowed (0 + 4000 <= 10000), the second refused (14000 >
     * 13000), and the stored time moves to 13000, so the next call must wait until 17000. Calls
     * closer than 4 s apart therefore keep extending the block.
     */
    public final boolean isActionAllowed(String item) {
        Long lastActionMs = lastActionTimes.get(item);
        long lastActionTime = lastActionMs != null ? lastActionMs : 0L;
        long now = System.currentTimeMillis();
        // The time is stored before the decision, which is what lets refused calls push the next
        // allowed moment further out.
        lastActionTimes.put(item, now);
        return lastActionTime + 4000L <= now;
    }

    /**
     * Dispatches on the intent action. It is synchronized, so two dispatches never overlap on one
     * instance, and the lock is reentrant, so the REMINDER_ALARM_OFF path that can call back into
     * this method from inside does not block. Null intents or actions are ignored, and any
     * exception inside a case is logged.
     */
    public final synchronized void handleIntent(Intent intent, StatusBarNotification statusBarNotification) {
        if (intent != null && intent.getAction() != null) {
            try {
                String action = intent.getAction();
                switch (action) {
                    case "android.bluetooth.device.action.ACL_CONNECTED":
                    case "hu.selronia.tibowa.action.HAVE_NOTIF_IMMEDIATE":
                    case "hu.selronia.tibowa.action.HAVE_NOTIF_REMINDER_ALARM":
                    case "hu.selronia.tibowa.action.HAVE_NOTIF_REPEAT": {
                        // The four HAVE_NOTIF triggers share one path, gated on the continueKey
                        // preference; handleNotifications uses the action to decide which groups
                        // it serves.
                        DeviceStateCache deviceState = ServiceLocator.getDeviceStateCache();
                        if ((Boolean) deviceState.preferences.get(AppPreferences.continueKey)) {
                            handleNotifications(action, statusBarNotification);
                        }
                        break;
                    }
                    case "hu.selronia.tibowa.action.SERVICE_RESTART":
                        // A restart request only triggers a rebind when the listener is currently
                        // disconnected.
                        if (!connected) {
                            toggleNotificationListenerService(getApplicationContext());
                        }
                        break;
                    case "hu.selronia.tibowa.action.CHECK_NOTIFICATION_LISTENER_SERVICE":
                        try {
                            // The reply goes through the PendingIntent built by
                            // sendCheckBroadcast; its fill-in intent adds
                            // NOTIFICATION_ACCESS_ENABLED, which is true only with both the system
                            // grant and a live connection.
                            PendingIntent pendingIntent = intent.getParcelableExtra("hu.selronia.tibowa.extra.PENDING_INTENT");
                            Intent broadcastIntent = new Intent();
                            broadcastIntent.putExtra("hu.selronia.tibowa.extra.NOTIFICATION_ACCESS_ENABLED",
                                    isNotificationAccessEnabled() && connected);
                            // The fill-in intent carries only the extra, and the PendingIntent
                            // keeps its own action and package, so the answer reaches the
                            // requester's result receiver.
                            pendingIntent.send(this, 0, broadcastIntent);
                        } catch (Exception exception) {
                            ((AppComponent) ServiceLocator.getAppComponent()).logError("NLS.onHandleIntent()", exception);
                        }
                        break;
                    case "hu.selronia.tibowa.action.ACTION_GET_ACTIVE_NOTIFICATIONS":
                        // Nothing is sent when disconnected or without access, so the requester
                        // gets no reply at all in that case.
                        if (connected && isNotificationAccessEnabled()) {
                            try {
                                PendingIntent pendingIntent = intent.getParcelableExtra("hu.selronia.tibowa.extra.PENDING_INTENT");
                                StatusBarNotification[] activeNotifications = getActiveNotifications();
                                if (activeNotifications != null) {
                                    Intent broadcastIntent = new Intent();
                                    // ArraySet drops duplicate package names, so a package with
                                    // several notifications is listed once; the system packages
                                    // checked below are left out.
                                    ArraySet uniquePackages = new ArraySet(0);
                                    for (StatusBarNotification activeNotification : activeNotifications) {
                                        String packageName = activeNotification.getPackageName();
                                        if (!packageName.equals("android")
                                                && !packageName.equals("com.google.android.googlequicksearchbox")
                                                && !packageName.equals("com.android.systemui")
                                                && !packageName.equals("com.android.providers.contacts")) {
                                            uniquePackages.add(packageName);
                                        }
                                    }
                                    broadcastIntent.putExtra("hu.selronia.tibowa.extra.ACTIVE_NOTIFICATIONS",
                                            (String[]) uniquePackages.toArray(new String[0]));
                                    // The result array is sent even when it is empty, so the
                                    // requester can tell 'no packages' from 'no reply'.
                                    pendingIntent.send(this, 0, broadcastIntent);
                                }
                            } catch (Exception exception) {
                                ((AppComponent) ServiceLocator.getAppComponent()).logError("NLS.onHandleIntent()", exception);
                            }
                        }
                        break;
                    // Reminder scheduling: while connected and enabled, if any active notification
                    // passes shouldProcessNotification the reminder alarm is armed again;
                    // otherwise REMINDER_ALARM_OFF is sent to cancel it.
                    case "hu.selronia.tibowa.action.HAVE_NOTIF_REMINDER_ALARM_ON":
                        if (connected) {
                            DeviceStateCache deviceState = ServiceLocator.getDeviceStateCache();
                            if ((Boolean) deviceState.preferences.get(AppPreferences.continueKey)) {
                                try {
                                    if (hasNotificationValid()) {
                                        // The interval is in minutes with a default of 20, so the
                                        // alarm fires 20 × 60000 = 1,200,000 ms after now.
                                        long interval = ((AppComponent) ServiceLocator.getAppComponent()).getPreferences()
                                                .getLong("pref_text_reminder_repeat_interval", 20L);
                                        AlarmManager alarmManager = (AlarmManager) getApplication().getSystemService("alarm");
                                        PendingIntent pendingIntent = DeviceIntentService.getHaveNotifReminderIntent(this);
                                        long delay = interval * 60000L;
                                        // Cancelling first keeps a single pending reminder even
                                        // though the same PendingIntent is set again.
                                        alarmManager.cancel(pendingIntent);
                                        int sdkInt = Build.VERSION.SDK_INT;
                                        if (sdkInt >= 31) {
                                            // From SDK 31 exact alarms need a granted permission;
                                            // without it an inexact allow-while-idle alarm is
                                            // used, which the system may deliver later than the
                                            // interval.
                                            if (alarmManager.canScheduleExactAlarms()) {
                                                AlarmScheduler.setExactAndAllowWhileIdle(alarmManager, System.currentTimeMillis() + delay, pendingIntent);
                                                break;
                                            }
                                            AlarmScheduler.setAndAllowWhileIdle(alarmManager, System.currentTimeMillis() + delay, pendingIntent);
                                            break;
                                        }
                                        // SDK 23 to 30 use exact allow-while-idle so the reminder
                                        // can fire during Doze; older SDKs have no idle mode and
                                        // use setExact with an RTC wake-up.
                                        if (sdkInt >= 23) {
                                            AlarmScheduler.setExactAndAllowWhileIdle(alarmManager, System.currentTimeMillis() + delay, pendingIntent);
                                            break;
                                        }
                                        alarmManager.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delay, pendingIntent);
                                        break;
                                    }
                                    // No eligible notification: the reminder is turned off through
                                    // normal routing with isForService false, which with a live
                                    // instance calls back into this method under the same lock.
                                    Intent localIntent = new Intent(ServiceLocator.getContext(), AndroidNotificationListenerService.class);
                                    localIntent.setAction("hu.selronia.tibowa.action.HAVE_NOTIF_REMINDER_ALARM_OFF");
                                    startServiceOrStartForegroundService(getApplicationContext(), localIntent, false);
                                    break;
                                } catch (Exception exception) {
                                    ((AppComponent) ServiceLocator.getAppComponent())
                                            .logError("NLS.onHandleIntent() ACTION_CONNECTED_HAVE_NOTIF_REMINDER_ALARM_ON", exception);
                                    break;
                                }
                            }
                            // The same turn-off happens when the continueKey preference is off.
                            Intent localIntent = new Intent(ServiceLocator.getContext(), AndroidNotificationListenerService.class);
                            localIntent.setAction("hu.selronia.tibowa.action.HAVE_NOTIF_REMINDER_ALARM_OFF");
                            startServiceOrStartForegroundService(getApplicationContext(), localIntent, false);
                            break;
                        }
                        // Disconnected: instead of scheduling, a rebind is requested.
                        toggleNotificationListenerService(getApplicationContext());
                        break;
                    case "hu.selronia.tibowa.action.HAVE_NOTIF_REMINDER_ALARM_OFF": {
                        // Cancelling uses the PendingIntent from
                        // DeviceIntentService.getHaveNotifReminderIntent, the same one the ON case
                        // sets, so the alarm manager matches and removes it.
                        PendingIntent pendingIntent = DeviceIntentService.getHaveNotifReminderIntent(this);
                        ((AlarmManager) getApplication().getSystemService("alarm")).cancel(pendingIntent);
                        break;
                    }
                    case "hu.selronia.tibowa.action.ACTION_TOUCH_MUSIC_SETTING":
                        // Re-evaluates media listeners; registerMediaListeners removes them when
                        // the device or preferences no longer allow music control.
                        registerMediaListeners();
                        break;
                    case "hu.selronia.tibowa.action.ONGOING_NOTIFICATION_UPDATE":
                    case "hu.selronia.tibowa.action.READ_BATTERY_AND_TRACKER_RESULT":
                        // These two actions only serve as a cue to rebind a disconnected listener.
                        if (!connected) {
                            toggleNotificationListenerService(getApplicationContext());
                        }
                        break;
                    case "hu.selronia.tibowa.action.ACTION_UPDATE_THEME_LANGUAGE":
                        refreshNotificationSettings();
                        break;
                    default:
                        break;
                }
            } catch (Exception exception) {
                ErrorLogger errorLogger = ServiceLocator.getAppComponent();
                String message = "NLS.onHandleIntent(): " + exception.getMessage();
                ((AppComponent) errorLogger).logError(message, exception);
            }
        }
    }

    /**
     * Caches the app component's SharedPreferences for this service on first use; it returns null
     * while no app component exists and tries again on later calls.
     */
    public final SharedPreferences getPreferences() {
        SharedPreferences preferences = this.preferences;
        if (preferences != null) {
            return preferences;
        }
        if (ServiceLocator.getAppComponent() != null) {
            return this.preferences = ((AppComponent) ServiceLocator.getAppComponent()).getSharedPreferences(this);
        }
        return null;
    }

    /**
     * Returns the given value when it is already known; otherwise it works it out once: true only
     * when the screen is interactive and neither keyguard nor device lock is active.
     * handleNotifications passes its previous result back in, so the system services are asked at
     * most once per pass. Example: screen on but showing the lock screen gives false.
     */
    public final Boolean isUserPresent(Boolean screenOn) {
        if (screenOn == null) {
            Context applicationContext = getApplicationContext();
            boolean isInteractive = ((PowerManager) applicationContext.getSystemService("power")).isInteractive();
            if (isInteractive) {
                KeyguardManager keyguardManager = (KeyguardManager) applicationContext.getSystemService("keyguard");
                boolean keyguardLocked = keyguardManager.isKeyguardLocked();
                boolean deviceLocked = keyguardManager.isDeviceLocked();
                // An interactive screen still counts as absent while locked, e.g. a notification
                // wakes the screen onto the keyguard.
                isInteractive = !(keyguardLocked || deviceLocked);
            }
            screenOn = isInteractive;
        }
        return screenOn;
    }

    /**
     * Collects, for one trigger action, the texts each configured group should send, and sends
     * them. It works on copies of the device state cache taken at the start (group entities by id,
     * correction lists by group id, package-to-item lists), so setting changes during the pass
     * don't apply and the synthetic entries it adds stay local. First it scans all active
     * notifications to record, per package, which kinds of grouping are present; then it checks
     * each target notification against each item of its package; finally it sends missed-call and
     * per-group intents and re-arms the reminder.
     */
    public final void handleNotifications(String action, StatusBarNotification statusBarNotification) {
        DeviceConnection deviceConnection = ServiceLocator.getDeviceStateCache().getDevice();
        boolean pref_call_miss = (Boolean) ServiceLocator.getDeviceStateCache().getPreference("pref_call_missed");
        boolean pref_log = ServiceLocator.getDeviceStateCache().isLogEnabled();
        String pref_call_miss_alert_name = (String) ServiceLocator.getDeviceStateCache().getPreference("pref_call_missed_alert");
        // A clone, so the entries put under -1, -2 and -3 below stay local to this pass.
        LongSparseArray notificationGroupProviderOnline = ServiceLocator.getDeviceStateCache().getBufferPool().clone();
        ArrayMap<String, List<NotificationItem>> notificationItems = new ArrayMap<>(ServiceLocator.getDeviceStateCache().getCacheMap());
        // Correction lists are looked up by group id in this second copy when getCorrectedText
        // runs.
        LongSparseArray notificationGroupProviderOffline = ServiceLocator.getDeviceStateCache().getWriteBufferPool().clone();
        String alertDefaultName = AlertMessage.ALERT_DEFAULT.name();
        // Lines from missed-call notifications, gathered across all processed notifications and
        // sent as one entry after the loop.
        ArrayList<String> missedCallNotifications = new ArrayList<>();
        // Chosen NotificationInfo lists per item; the send step groups these by entity.
        HashMap<NotificationItem, ArrayList<NotificationInfo>> tempNotificationItems = new HashMap<>();
        // Per-notification choice of items and their texts, reset for every notification in the
        // loop below.
        HashMap<NotificationItem, String> sameNotifications = new HashMap<>();
        // Disconnected: nothing can be read, handleNotConnected is posted, and the sending steps
        // below find nothing to send.
        if (connected) {
            HashMap<String, NotificationGroupFlags> packageHasGroupAndNotGroupNotifications = new HashMap<>();
            StatusBarNotification[] statusBarNotifications = null;
            try {
                statusBarNotifications = getActiveNotifications();
                try {
                    // Sorted with ItemComparator(0); if that comparator throws, the sort is
                    // retried with ItemComparator(1), and a second failure is logged and leaves
                    // the array in its current order.
                    Arrays.sort(statusBarNotifications, new ItemComparator(0));
                } catch (Exception e) {
                    try {
                        Arrays.sort(statusBarNotifications, new ItemComparator(1));
                    } catch (Exception e1) {
                        ((AppComponent) ServiceLocator.getAppComponent()).logError("NLS.onHandleNotification()", e1);
                    }
                }
                if (statusBarNotifications != null && statusBarNotifications.length > 0) {
                    // Collect per package which kinds of notifications (group summary / individual) are present
                    for (StatusBarNotification statusBarNotification2 : statusBarNotifications) {
                        String packageName = statusBarNotification2.getPackageName();
                        // One NotificationGroupFlags per package collects facts across all that
                        // package's notifications, so the decisions below can consider siblings.
                        NotificationGroupFlags notificationGroupFlags = packageHasGroupAndNotGroupNotifications.get(packageName);
                        if (notificationGroupFlags == null) {
                            notificationGroupFlags = new NotificationGroupFlags();
                            packageHasGroupAndNotGroupNotifications.put(packageName, notificationGroupFlags);
                        }
                        // FLAG_GROUP_SUMMARY marks the notification standing for a whole bundle;
                        // the others are individual notifications.
                        boolean isGroupFlag = (statusBarNotification2.getNotification().flags & Notification.FLAG_GROUP_SUMMARY) > 0;
                        if (isGroupFlag) {
                            notificationGroupFlags.setGroupSummary();
                            BaseBundle extras = statusBarNotification2.getNotification().extras;
                            String bigContentTitle = extras.get("android.title") != null ? extras.get("android.title").toString() : "";
                            String contentText = extras.get("android.text") != null ? extras.get("android.text").toString() : "";
                            String bigText = extras.get("android.bigText") != null ? extras.get("android.bigText").toString() : "";
                            CharSequence[] textLines = (CharSequence[]) extras.get("android.textLines");
                            Object messages = extras.get("android.messages");
                            // A summary counts as having text if any of title, text, big text,
                            // text lines or messages is present; later an individual notification
                            // is dropped in favour of a summary that has text.
                            if (!bigContentTitle.isEmpty() || !contentText.isEmpty() || !bigText.isEmpty() || textLines != null || messages != null) {
                                notificationGroupFlags.setGroupSummaryHasText();
                            }
                        } else {
                            notificationGroupFlags.setIndividual();
                        }
                        if (!isGroupFlag) {
                            boolean isIndividualGroup;
                            // From SDK 24 a notification counts as grouped if it names a group,
                            // has a group key, or the system reports it as grouped; older SDKs
                            // only offer getGroup.
                            if (Build.VERSION.SDK_INT >= 24) {
                                isIndividualGroup = statusBarNotification2.getNotification().getGroup() != null
                                        || statusBarNotification2.getGroupKey() != null || statusBarNotification2.isGroup();
                            } else {
                                isIndividualGroup = statusBarNotification2.getNotification().getGroup() != null;
                            }
                            notificationGroupFlags.setIndividualGroup(isIndividualGroup);
                        }
                        Object typeTemplate = statusBarNotification2.getNotification().extras.get("android.template");
                        // An inbox-style summary sets the flag named groupSummaryMessagingStyle,
                        // and an individual notification with messaging style sets the individual
                        // one.
                        if (isGroupFlag && typeTemplate != null
                                && "android.app.Notification$InboxStyle".equals(typeTemplate.toString())) {
                            notificationGroupFlags.setGroupSummaryMessagingStyle();
                        }
                        if (!isGroupFlag && typeTemplate != null
                                && !"android.app.Notification$InboxStyle".equals(typeTemplate.toString())
                                && "android.app.Notification$MessagingStyle".equals(typeTemplate.toString())) {
                            notificationGroupFlags.setIndividualMessagingStyle();
                        }
                    }
                }
            } catch (SecurityException e) {
                // The listener was not bound. For a full scan, with no single notification given,
                // a HandlerRunnable is posted on the main looper; processing continues with
                // whatever was read.
                if (statusBarNotification == null) {
                    new Handler(getApplicationContext().getMainLooper()).post(new HandlerRunnable(this, 0));
                }
                Log.e("TiBoWa", "onHandleIntent: ", e);
            } catch (Exception e) {
                ((AppComponent) ServiceLocator.getAppComponent()).logError("NLS.onHandleNotification()", e);
            }
            // A notification given by the caller replaces the list, so only it is matched below,
            // while the flags above still describe all active notifications of its package.
            if (statusBarNotification != null) {
                statusBarNotifications = new StatusBarNotification[]{statusBarNotification};
            }
            if (statusBarNotifications != null && statusBarNotifications.length > 0) {
                // Filled lazily by isUserPresent the first time a screen-off group needs it, then
                // reused for the rest of the pass.
                Boolean deviceScreenOn = null;
                for (StatusBarNotification statusBarNotification2 : statusBarNotifications) {
                    // Verbose dump of every field used below, only when logging is enabled in the
                    // state cache.
                    if (pref_log) {
                        Log.i("TiBoWa", "statusBarNotification: " + statusBarNotification2);
                        Log.i("TiBoWa", "statusBarNotification action: ".concat(action));
                        Log.i("TiBoWa", "statusBarNotification packagename: " + statusBarNotification2.getPackageName());
                        Log.i("TiBoWa", "statusBarNotification getNotification: " + statusBarNotification2.getNotification());
                        Log.i("TiBoWa", "statusBarNotification tag: " + statusBarNotification2.getTag() + " id: " + statusBarNotification2.getId() + " ongoing: " + statusBarNotification2.isOngoing() + " userId: " + statusBarNotification2.getUserId());
                        Log.i("TiBoWa", "statusBarNotification tickerText: " + statusBarNotification2.getNotification().tickerText);
                        Log.i("TiBoWa", "statusBarNotification isClearable: " + statusBarNotification2.isClearable());
                        Log.i("TiBoWa", "statusBarNotification flags: " + statusBarNotification2.getNotification().flags);
                        Log.i("TiBoWa", "statusBarNotification FLAG_GROUP_SUMMARY: " + (statusBarNotification2.getNotification().flags & Notification.FLAG_GROUP_SUMMARY));
                        Log.i("TiBoWa", "statusBarNotification FLAG_ONGOING_EVENT: " + ((statusBarNotification2.getNotification().flags & Notification.FLAG_ONGOING_EVENT) > 0));
                        Log.i("TiBoWa", "statusBarNotification getPostTime: " + statusBarNotification2.getPostTime());
                        Log.i("TiBoWa", "statusBarNotification number: " + statusBarNotification2.getNotification().number);
                        Log.i("TiBoWa", "statusBarNotification category: " + statusBarNotification2.getNotification().category);
                        if (Build.VERSION.SDK_INT >= 24) {
                            Log.i("TiBoWa", "statusBarNotification isGroup: " + statusBarNotification2.isGroup());
                        }
                        Log.i("TiBoWa", "statusBarNotification getGroup: " + statusBarNotification2.getNotification().getGroup());
                        Log.i("TiBoWa", "statusBarNotification getGroupKey: " + statusBarNotification2.getGroupKey());
                        Log.i("TiBoWa", "statusBarNotification getKey: " + statusBarNotification2.getKey());
                        Log.i("TiBoWa", "statusBarNotification getSortKey: " + statusBarNotification2.getNotification().getSortKey());
                        if (statusBarNotification2.getNotification().actions != null) {
                            Log.i("TiBoWa", "statusBarNotification actions length: " + statusBarNotification2.getNotification().actions.length);
                            for (Notification.Action action2 : statusBarNotification2.getNotification().actions) {
                                Log.i("TiBoWa", "statusBarNotification action: " + action2.title);
                                Log.i("TiBoWa", "statusBarNotification action: " + action2);
                            }
                        } else {
                            Log.i("TiBoWa", "statusBarNotification actions: null");
                        }
                        Log.i("TiBoWa", "statusBarNotification messages style       : " + statusBarNotification2.getNotification().extras.get("android.template"));
                        Log.i("TiBoWa", "statusBarNotification messages style compat: " + statusBarNotification2.getNotification().extras.get("androidx.core.app.extra.COMPAT_TEMPLATE"));
                        Log.i("TiBoWa", "statusBarNotification title: " + statusBarNotification2.getNotification().extras.get("android.title"));
                        Log.i("TiBoWa", "statusBarNotification text: " + statusBarNotification2.getNotification().extras.get("android.text"));
                        Log.i("TiBoWa", "statusBarNotification bigText: " + statusBarNotification2.getNotification().extras.get("android.bigText"));
                        CharSequence[] textLines = (CharSequence[]) statusBarNotification2.getNotification().extras.get("android.textLines");
                        if (textLines != null) {
                            for (CharSequence line : textLines) {
                                Log.i("TiBoWa", "statusBarNotification textLines: " + line.toString());
                            }
                        }
                        Parcelable[] parcelables = (Parcelable[]) statusBarNotification2.getNotification().extras.get("android.messages");
                        if (parcelables != null) {
                            for (Parcelable parcelable : parcelables) {
                                BaseBundle bundle = (Bundle) parcelable;
                                Log.i("TiBoWa", "statusBarNotification messages: sender: " + (bundle.get("sender") != null ? bundle.get("sender").toString() : ""));
                                Log.i("TiBoWa", "statusBarNotification messages: text: " + (bundle.get("text") != null ? bundle.get("text").toString() : ""));
                            }
                        }
                        NotificationCompat.Style compatStyle = NotificationCompat.Style.extractStyleFromNotification(statusBarNotification2.getNotification());
                        NotificationCompat.MessagingStyle compatMessagingStyle;
                        if (compatStyle instanceof NotificationCompat.MessagingStyle) {
                            compatMessagingStyle = (NotificationCompat.MessagingStyle) compatStyle;
                        } else {
                            compatMessagingStyle = null;
                        }
                        if (compatMessagingStyle != null) {
                            for (NotificationCompat.MessagingStyle.Message message : (ArrayList<NotificationCompat.MessagingStyle.Message>) compatMessagingStyle.getMessages()) {
                                Log.i("TiBoWa", "statusBarNotification extracted sender: " + message.getSender());
                                Log.i("TiBoWa", "statusBarNotification extracted person: " + message.getPerson());
                                Log.i("TiBoWa", "statusBarNotification extracted text  : " + message.getText());
                                for (String key : message.getExtras().keySet()) {
                                    Log.i("TiBoWa", "statusBarNotification extracted extra key: " + key);
                                    Log.i("TiBoWa", "statusBarNotification extracted extra value: " + message.getExtras().get(key));
                                }
                            }
                        }
                        Log.i("TiBoWa", "statusBarNotification packageHasGroupAndNotGroupNotifications: " + packageHasGroupAndNotGroupNotifications.get(statusBarNotification2.getPackageName()));
                    }
                    // Absent or empty title, text and big text all become '', so later code tests
                    // them with isEmpty only.
                    String packageName = statusBarNotification2.getPackageName();
                    String notificationCategory = statusBarNotification2.getNotification().category;
                    String notificationGroup = statusBarNotification2.getNotification().getGroup();
                    BaseBundle extras = statusBarNotification2.getNotification().extras;
                    String contentTitle;
                    if (extras.get("android.title") != null && !extras.get("android.title").toString().isEmpty()) {
                        contentTitle = extras.get("android.title").toString();
                    } else {
                        contentTitle = "";
                    }
                    String contentText;
                    if (extras.get("android.text") != null && !extras.get("android.text").toString().isEmpty()) {
                        contentText = extras.get("android.text").toString();
                    } else {
                        contentText = "";
                    }
                    String bigText;
                    if (extras.get("android.bigText") != null && !extras.get("android.bigText").toString().isEmpty()) {
                        bigText = extras.get("android.bigText").toString();
                    } else {
                        bigText = "";
                    }
                    CharSequence[] textLines = (CharSequence[]) extras.get("android.textLines");
                    Object messages = extras.get("android.messages");
                    boolean isGroupFlag = (statusBarNotification2.getNotification().flags & Notification.FLAG_GROUP_SUMMARY) > 0;
                    // Four package-specific shapes of ongoing or content-less notifications are
                    // kept out of group matching below; they still reach the own-app and
                    // missed-call handling further down.
                    boolean newMessageAndOnGoing = (packageName.equals("com.facebook.orca") || packageName.equals("com.facebook.mlite"))
                            && statusBarNotification2.isOngoing();
                    boolean zaloNewMessage = packageName.equals("com.zing.zalo")
                            && statusBarNotification2.isOngoing()
                            && notificationGroup == null
                            && notificationCategory == null
                            && statusBarNotification2.getNotification().tickerText != null
                            && statusBarNotification2.getNotification().actions == null;
                    boolean whatsAppNewMessage = (packageName.equals("com.whatsapp") || packageName.equals("com.whatsapp.w4b"))
                            && statusBarNotification2.isOngoing()
                            && statusBarNotification2.getNotification().tickerText == null
                            && notificationGroup == null
                            && notificationCategory == null
                            && statusBarNotification2.getNotification().actions == null;
                    boolean androidMessageAndOnGoing = (packageName.equals("com.android.email")
                            || packageName.equals("com.google.android.gm")
                            || packageName.equals("com.google.android.apps.inbox"))
                            && statusBarNotification2.getNotification().tickerText == null
                            && statusBarNotification2.getNotification().actions == null
                            && contentTitle.isEmpty()
                            && contentText.isEmpty();
                    if (!newMessageAndOnGoing && !zaloNewMessage && !whatsAppNewMessage && !androidMessageAndOnGoing) {
                        List<NotificationItem> notificationList = notificationItems.get(packageName);
                        // Only packages with configured items take part; sameNotifications is
                        // reset for each notification, so the choice between groups is made per
                        // notification.
                        if (notificationList != null && !notificationList.isEmpty()) {
                            sameNotifications.clear();
                            // The label lets the filtered-versus-unfiltered check jump straight to
                            // the next item.
                            itemLoop:
                            for (NotificationItem notificationItem : notificationList) {
                                NotificationGroupEntity notificationGroupEntry = (NotificationGroupEntity) notificationGroupProviderOnline.get(notificationItem.groupId);
                                if (pref_log) {
                                    Log.i("TiBoWa", "statusBarNotification notificationGroupEntry: " + notificationGroupEntry);
                                }
                                boolean isNotifViewable;
                                // Each trigger serves only groups that enabled it, and
                                // HAVE_NOTIF_REPEAT serves any group that enabled at least one of
                                // the three. A screen-off group fires only when the user is not
                                // present: screen on and unlocked makes it not viewable.
                                if (action.equals("android.bluetooth.device.action.ACL_CONNECTED") && notificationGroupEntry.isConnecting()
                                        || action.equals("hu.selronia.tibowa.action.HAVE_NOTIF_IMMEDIATE") && notificationGroupEntry.isImmediate()
                                        || action.equals("hu.selronia.tibowa.action.HAVE_NOTIF_REMINDER_ALARM") && notificationGroupEntry.isReminder()
                                        || action.equals("hu.selronia.tibowa.action.HAVE_NOTIF_REPEAT")
                                        && (notificationGroupEntry.isConnecting() || notificationGroupEntry.isImmediate() || notificationGroupEntry.isReminder())) {
                                    boolean screenOff = notificationGroupEntry.isScreenOff();
                                    if (screenOff) {
                                        deviceScreenOn = isUserPresent(deviceScreenOn);
                                    }
                                    isNotifViewable = !screenOff || !deviceScreenOn;
                                } else {
                                    isNotifViewable = false;
                                }
                                // Ongoing notifications pass only for groups that allow ongoing
                                // ones.
                                if (isNotifViewable && statusBarNotification2.isOngoing() && !notificationGroupEntry.isOngoing()) {
                                    isNotifViewable = false;
                                }
                                // Text is built only for groups with monitoring on; otherwise
                                // notificationText stays null and the item adds nothing to
                                // sameNotifications.
                                if (isNotifViewable && notificationGroupEntry.isMonitoring()) {
                                    String notificationText = null;
                                    String cleanedTitle;
                                    if (!contentTitle.isEmpty()) {
                                        // Whitespace runs in the title collapse to one space, e.g.
                                        // 'Hi\n  Bob' becomes 'Hi Bob'; this cleaned title feeds
                                        // the filter even when the group hides the title.
                                        cleanedTitle = this.whitespacePattern.matcher(contentTitle).replaceAll(" ").trim();
                                    } else {
                                        cleanedTitle = "";
                                    }
                                    String notificationContentTitle;
                                    if (notificationGroupEntry.isTextTitle()) {
                                        // notificationContentTitle is what is displayed, so a
                                        // group that hides titles sends an empty title field.
                                        notificationContentTitle = cleanedTitle;
                                    } else {
                                        notificationContentTitle = "";
                                    }
                                    NotificationGroupFlags packageNameGroupFlags = packageHasGroupAndNotGroupNotifications.get(packageName);
                                    boolean showAllLines;
                                    // ALL, or AUTO on a Bluetooth connect, means every line of a
                                    // notification is wanted; otherwise one line per notification.
                                    if (notificationGroupEntry.getGroupDisplayEnum() == LoadMode.ALL
                                            || notificationGroupEntry.getGroupDisplayEnum() == LoadMode.AUTO
                                            && action.equals("android.bluetooth.device.action.ACL_CONNECTED")) {
                                        // With an inbox-style summary in the package, either the
                                        // summary or its children are dropped depending on the
                                        // group's text choice: content drops the children when a
                                        // summary exists, big content drops the summary when
                                        // children exist, and neither drops the children.
                                        if (packageNameGroupFlags != null && packageNameGroupFlags.groupSummaryMessagingStyle) {
                                            if (notificationGroupEntry.isTextContent() ? !isGroupFlag && packageNameGroupFlags.groupSummary
                                                    : notificationGroupEntry.isTextBigContent() ? isGroupFlag && packageNameGroupFlags.individual
                                                    : !isGroupFlag && packageNameGroupFlags.groupSummary) {
                                                isNotifViewable = false;
                                            }
                                        } else if (!isGroupFlag && packageNameGroupFlags != null && packageNameGroupFlags.groupSummary) {
                                            // Without that style, an individual notification is
                                            // dropped when its package's summary already carries
                                            // text, so the summary speaks for the bundle.
                                            isNotifViewable = !packageNameGroupFlags.hasGroupSummaryText();
                                        }
                                        showAllLines = true;
                                    } else {
                                        // A group summary is skipped when the package also shows the individual notifications
                                        if (isGroupFlag && packageNameGroupFlags != null && packageNameGroupFlags.individual) {
                                            isNotifViewable = false;
                                        }
                                        showAllLines = false;
                                    }
                                    // originalLine receives the body text; its source depends on
                                    // the all-lines mode, the group's content choice and the group
                                    // order.
                                    if (isNotifViewable) {
                                        String originalLine;
                                        if (showAllLines) {
                                            // In all-lines mode text lines come first, then
                                            // message bundles, then plain text.
                                            if (textLines != null) {
                                                if (notificationGroupEntry.getGroupDisplayEnum() != LoadMode.ALL
                                                        && (notificationGroupEntry.getGroupDisplayEnum() != LoadMode.AUTO
                                                        || !action.equals("android.bluetooth.device.action.ACL_CONNECTED"))) {
                                                    switch (notificationGroupEntry.getGroupOrderEnum()) {
                                                        case NORMAL:
                                                            originalLine = textLines[0] + deviceConnection.getLineSeparator();
                                                            break;
                                                        case REVERSE:
                                                            originalLine = textLines[textLines.length - 1] + deviceConnection.getLineSeparator();
                                                            break;
                                                        default:
                                                            originalLine = "";
                                                            break;
                                                    }
                                                } else {
                                                    // Every line is followed by the device's line
                                                    // separator: NORMAL keeps the order and REVERSE
                                                    // flips it, so lines ['a','b'] with '|' as separator
                                                    // give 'a|b|' or 'b|a|'; any other order gives ''.
                                                    switch (notificationGroupEntry.getGroupOrderEnum()) {
                                                        case NORMAL:
                                                            originalLine = "";
                                                            for (CharSequence line : textLines) {
                                                                originalLine = originalLine + line + deviceConnection.getLineSeparator();
                                                            }
                                                            break;
                                                        case REVERSE:
                                                            originalLine = "";
                                                            for (int i = textLines.length - 1; i >= 0; i--) {
                                                                originalLine = originalLine + textLines[i] + deviceConnection.getLineSeparator();
                                                            }
                                                            break;
                                                        default:
                                                            originalLine = "";
                                                            break;
                                                    }
                                                }
                                            } else {
                                                Parcelable[] parcelables;
                                                // Message bundles from android.messages contribute
                                                // their 'text' entries; bundles without text are
                                                // skipped.
                                                if (messages != null && messages instanceof Parcelable[]
                                                        && (parcelables = (Parcelable[]) messages).length > 0) {
                                                    if (notificationGroupEntry.getGroupDisplayEnum() != LoadMode.ALL
                                                            && (notificationGroupEntry.getGroupDisplayEnum() != LoadMode.AUTO
                                                            || !action.equals("android.bluetooth.device.action.ACL_CONNECTED"))) {
                                                        switch (notificationGroupEntry.getGroupOrderEnum()) {
                                                            case NORMAL: {
                                                                Object bundleText = ((Bundle) parcelables[0]).get("text");
                                                                if (bundleText != null) {
                                                                    originalLine = bundleText.toString() + deviceConnection.getLineSeparator();
                                                                    break;
                                                                }
                                                                originalLine = "";
                                                                break;
                                                            }
                                                            case REVERSE: {
                                                                Object bundleText = ((Bundle) parcelables[parcelables.length - 1]).get("text");
                                                                if (bundleText != null) {
                                                                    originalLine = bundleText.toString() + deviceConnection.getLineSeparator();
                                                                    break;
                                                                }
                                                                originalLine = "";
                                                                break;
                                                            }
                                                            default:
                                                                originalLine = "";
                                                                break;
                                                        }
                                                    } else {
                                                        switch (notificationGroupEntry.getGroupOrderEnum()) {
                                                            case NORMAL:
                                                                originalLine = "";
                                                                // Joined like the text lines, e.g. texts 'hi' and
                                                                // 'ok' give 'hi|ok|' in NORMAL order with '|' as
                                                                // separator.
                                                                for (Parcelable parcelable : parcelables) {
                                                                    Object bundleText = ((Bundle) parcelable).get("text");
                                                                    if (bundleText != null) {
                                                                        originalLine = new StringBuilder(originalLine).append(bundleText.toString())
                                                                                .append(deviceConnection.getLineSeparator()).toString();
                                                                    }
                                                                }
                                                                break;
                                                            case REVERSE:
                                                                originalLine = "";
                                                                for (int i = parcelables.length - 1; i >= 0; i--) {
                                                                    Object bundleText = ((Bundle) parcelables[i]).get("text");
                                                                    if (bundleText != null) {
                                                                        originalLine = new StringBuilder(originalLine).append(bundleText.toString())
                                                                                .append(deviceConnection.getLineSeparator()).toString();
                                                                    }
                                                                }
                                                                break;
                                                            default:
                                                                originalLine = "";
                                                                break;
                                                        }
                                                    }
                                                } else if (notificationGroupEntry.isTextContent()) {
                                                    if (!contentText.isEmpty()) {
                                                        originalLine = contentText;
                                                    } else if (bigText.isEmpty()) {
                                                        originalLine = "";
                                                    } else {
                                                        originalLine = bigText;
                                                    }
                                                } else if (notificationGroupEntry.isTextBigContent()) {
                                                    if (bigText.isEmpty()) {
                                                        originalLine = !contentText.isEmpty() ? contentText : "";
                                                    } else {
                                                        originalLine = bigText;
                                                    }
                                                } else if (bigText.isEmpty()) {
                                                    originalLine = !contentText.isEmpty() ? contentText : "";
                                                } else {
                                                    originalLine = bigText;
                                                }
                                            }
                                        } else if (!contentText.isEmpty() || !bigText.isEmpty()) {
                                            if (notificationGroupEntry.isTextContent()) {
                                                if (contentText.isEmpty()) {
                                                    originalLine = !bigText.isEmpty() ? bigText : "";
                                                } else {
                                                    originalLine = contentText;
                                                }
                                            } else if (notificationGroupEntry.isTextBigContent()) {
                                                if (!bigText.isEmpty()) {
                                                    originalLine = bigText;
                                                } else if (!contentText.isEmpty()) {
                                                    originalLine = contentText;
                                                } else {
                                                    originalLine = "";
                                                }
                                            } else if (!contentText.isEmpty()) {
                                                originalLine = contentText;
                                            } else if (!bigText.isEmpty()) {
                                                originalLine = bigText;
                                            } else {
                                                originalLine = "";
                                            }
                                        } else if (textLines == null || textLines.length <= 0) {
                                            if (messages != null && messages instanceof Parcelable[]) {
                                                Parcelable[] parcelables = (Parcelable[]) messages;
                                                if (parcelables.length > 0) {
                                                    switch (notificationGroupEntry.getGroupOrderEnum()) {
                                                        case NORMAL: {
                                                            Object bundleText = ((Bundle) parcelables[0]).get("text");
                                                            if (bundleText != null) {
                                                                originalLine = bundleText.toString() + deviceConnection.getLineSeparator();
                                                                break;
                                                            }
                                                            originalLine = "";
                                                            break;
                                                        }
                                                        case REVERSE: {
                                                            Object bundleText = ((Bundle) parcelables[parcelables.length - 1]).get("text");
                                                            if (bundleText != null) {
                                                                originalLine = bundleText.toString() + deviceConnection.getLineSeparator();
                                                                break;
                                                            }
                                                            originalLine = "";
                                                            break;
                                                        }
                                                        default:
                                                            originalLine = "";
                                                            break;
                                                    }
                                                } else {
                                                    originalLine = "";
                                                }
                                            } else {
                                                originalLine = "";
                                            }
                                        } else {
                                            switch (notificationGroupEntry.getGroupOrderEnum()) {
                                                case NORMAL:
                                                    originalLine = textLines[0] + deviceConnection.getLineSeparator();
                                                    break;
                                                case REVERSE:
                                                    originalLine = textLines[textLines.length - 1] + deviceConnection.getLineSeparator();
                                                    break;
                                                default:
                                                    originalLine = "";
                                                    break;
                                            }
                                        }
                                        // The full title-plus-body text drives the filter, while
                                        // the displayed text uses notificationContentTitle and
                                        // includes the body only when the group shows content or
                                        // big content.
                                        String notificationTextSeparator = (cleanedTitle + "@%TEXT_SEPARATOR%@" + originalLine);
                                        String notificationFilterSeparator = (notificationContentTitle + "@%TEXT_SEPARATOR%@");
                                        if (notificationGroupEntry.isTextContent() || notificationGroupEntry.isTextBigContent()) {
                                            notificationFilterSeparator = (notificationFilterSeparator + originalLine);
                                        }
                                        // Collapsing whitespace means a filter for 'new message'
                                        // also matches a text that reads 'new\nmessage'.
                                        String notificationFilterPattern = this.whitespacePattern.matcher(notificationTextSeparator).replaceAll(" ").trim();
                                        String formattedText;
                                        // Single-line devices turn blank-line runs into one
                                        // separator and keep single newlines; multi-line devices
                                        // collapse runs to one newline and then turn every newline
                                        // into the separator. So 'a\n\n\nb\nc' gives 'a<sep>b\nc'
                                        // versus 'a<sep>b<sep>c'. Tabs and carriage returns become
                                        // spaces first, and the result is trimmed.
                                        if (deviceConnection.isSingleLine()) {
                                            String replacedLine = this.controlCharPattern.matcher(notificationFilterSeparator).replaceAll(" ");
                                            formattedText = this.multiNewlinePattern.matcher(replacedLine).replaceAll(deviceConnection.getLineSeparator()).trim();
                                        } else {
                                            String replacedLine = this.controlCharPattern.matcher(notificationFilterSeparator).replaceAll(" ");
                                            String collapsedLine = this.multiNewlinePattern.matcher(replacedLine).replaceAll("\n");
                                            formattedText = this.newlinePattern.matcher(collapsedLine).replaceAll(deviceConnection.getLineSeparator()).trim();
                                        }
                                        // Corrections apply only to text that passes the filter;
                                        // rejected text marks the item not viewable, so it cannot
                                        // displace other groups below.
                                        if (isFilterChecked(notificationGroupEntry, notificationFilterPattern)) {
                                            notificationText = getCorrectedText(formattedText, notificationGroupEntry,
                                                    (List<NotificationCorrectionEntity>) notificationGroupProviderOffline.get(notificationGroupEntry.getId()));
                                        } else {
                                            isNotifViewable = false;
                                        }
                                    }
                                    if (isNotifViewable) {
                                        if (!notificationGroupEntry.isFilter() || !notificationGroupEntry.isFilterTitle() && !notificationGroupEntry.isFilterContent()) {
                                            // An unfiltered group is not shown beside a filtered group of the same package
                                            for (NotificationItem sameNotificationItem : sameNotifications.keySet()) {
                                                if (notificationItem.packageName.equals(sameNotificationItem.packageName)) {
                                                    NotificationGroupEntity sameNotificationGroup = (NotificationGroupEntity) notificationGroupProviderOnline.get(sameNotificationItem.groupId);
                                                    if (sameNotificationGroup != null && sameNotificationGroup.isFilter()
                                                            && (sameNotificationGroup.isFilterTitle() || sameNotificationGroup.isFilterContent())) {
                                                        continue itemLoop;
                                                    }
                                                }
                                            }
                                        } else {
                                            // A filtered item removes unfiltered items of the same
                                            // package already collected, so which one survives
                                            // doesn't depend on the order of items in the list.
                                            Iterator<NotificationItem> sameIterator = sameNotifications.keySet().iterator();
                                            while (sameIterator.hasNext()) {
                                                NotificationItem sameNotificationItem = sameIterator.next();
                                                if (notificationItem.packageName.equals(sameNotificationItem.packageName)) {
                                                    NotificationGroupEntity sameNotificationGroup = (NotificationGroupEntity) notificationGroupProviderOnline.get(sameNotificationItem.groupId);
                                                    if (sameNotificationGroup != null && (!sameNotificationGroup.isFilter()
                                                            || !sameNotificationGroup.isFilterTitle() && !sameNotificationGroup.isFilterContent())) {
                                                        sameIterator.remove();
                                                    }
                                                }
                                            }
                                        }
                                        // Only items with built text are kept for this
                                        // notification.
                                        if (notificationText != null) {
                                            sameNotifications.put(notificationItem, notificationText);
                                        }
                                    }
                                }
                                if (pref_log) {
                                    Log.i("TiBoWa", "statusBarNotification actions isNotifViewable: " + isNotifViewable + ", isGroupFlag: " + isGroupFlag);
                                }
                            }
                            // Each chosen item gets a NotificationInfo pairing its text with the
                            // notification; for groups that limit repeats, isRepeatAllowed can
                            // drop it by notification id.
                            for (NotificationItem sameNotificationItem : sameNotifications.keySet()) {
                                String notificationRawText = sameNotifications.get(sameNotificationItem);
                                NotificationInfo notificationInfo = new NotificationInfo(notificationRawText, statusBarNotification2);
                                NotificationGroupEntity notificationGroupEntity2 = (NotificationGroupEntity) notificationGroupProviderOnline.get(sameNotificationItem.groupId);
                                if (notificationGroupEntity2.getRepeat() > 0 && !isRepeatAllowed(notificationGroupEntity2, NotificationInfo.getNotificationId(notificationInfo))) {
                                    continue;
                                }
                                ArrayList<NotificationInfo> notificationInfos = tempNotificationItems.get(sameNotificationItem);
                                if (notificationInfos == null) {
                                    notificationInfos = new ArrayList<>();
                                    tempNotificationItems.put(sameNotificationItem, notificationInfos);
                                }
                                // A summary whose text is only the separator is skipped when the
                                // package's individual notifications are grouped, because those
                                // children carry the content.
                                if (isGroupFlag && "@%TEXT_SEPARATOR%@".equals(notificationRawText)) {
                                    // The skip needs the package to have a summary that carries
                                    // text according to the flags gathered in the first scan.
                                    NotificationGroupFlags notificationGroupFlags = packageHasGroupAndNotGroupNotifications.get(packageName);
                                    if (notificationGroupFlags != null && NotificationGroupFlags.getGroupSummary(notificationGroupFlags)
                                            && NotificationGroupFlags.getGroupSummaryHasText(notificationGroupFlags)) {
                                        continue;
                                    }
                                }
                                // In all-lines mode every matching notification of the pass is
                                // added; otherwise only the first per item is kept, so three
                                // notifications for one item on a reminder trigger give a
                                // one-element list.
                                if (notificationGroupEntity2.getGroupDisplayEnum() == LoadMode.ALL
                                        || notificationGroupEntity2.getGroupDisplayEnum() == LoadMode.AUTO
                                        && action.equals("android.bluetooth.device.action.ACL_CONNECTED") || notificationInfos.isEmpty()) {
                                    notificationInfos.add(notificationInfo);
                                }
                            }
                        }
                        // Second path, independent of group items: non-ongoing notifications (or
                        // any from this app) that pass shouldProcessNotification feed the app's
                        // own alerts and the missed-call list.
                        if ((!statusBarNotification2.isOngoing() || packageName.equals(getPackageName()))
                                && shouldProcessNotification(packageName, statusBarNotification2)) {
                            boolean ignoreActions;
                            // On an immediate trigger a package may pass only once per 4000 ms;
                            // other triggers always pass this step.
                            if (action.equals("hu.selronia.tibowa.action.HAVE_NOTIF_IMMEDIATE")) {
                                ignoreActions = isActionAllowed(packageName);
                            } else {
                                ignoreActions = true;
                            }
                            if (ignoreActions) {
                                // A summary is ignored when its package also has individual
                                // notifications, so the same alert or missed call isn't counted
                                // twice.
                                NotificationGroupFlags notificationGroupFlags = packageHasGroupAndNotGroupNotifications.get(packageName);
                                if (isGroupFlag && notificationGroupFlags != null && notificationGroupFlags.individual) {
                                    ignoreActions = false;
                                }
                            }
                            if (ignoreActions) {
                                // This app's own notifications become synthetic groups under keys
                                // -1, -2 and -3 of the cloned group map, each with one
                                // NotificationInfo; the key also goes into the NotificationItem so
                                // the send step finds the entity.
                                if (packageName.equals(getPackageName())) {
                                    if (statusBarNotification2.getTag() != null) {
                                        // The battery alarm entry is skipped on reminder triggers
                                        // and needs the logKey preference; its text is the
                                        // battery-low string with the stored percentage and no
                                        // separator, so it becomes the content field.
                                        if (statusBarNotification2.getTag().equals("hu.selronia.tibowa.action.BATTERY_ALARM")
                                                && statusBarNotification2.getId() == 9000
                                                && !action.equals("hu.selronia.tibowa.action.HAVE_NOTIF_REMINDER_ALARM")) {
                                            if ((Boolean) ServiceLocator.getDeviceStateCache().getPreference(AppPreferences.logKey)) {
                                                String notificationRawText = getApplicationContext().getString(R.string.notification_battery_low,
                                                        Integer.valueOf(((AppComponent) ServiceLocator.getAppComponent()).getPreferences()
                                                                .getInt("pref_battery_level_in_percent", 0)));
                                                // Stored under -1 in the local clone with the
                                                // default alert name, so the send step resolves the
                                                // item's group id to this entity.
                                                notificationGroupProviderOnline.put(-1L,
                                                        new NotificationGroupEntity(getString(R.string.app_name), true, alertDefaultName, true, false, true,
                                                                true, true, 0, 0, 0, true, true, false, false, false, 0, false,
                                                                LoadMode.AUTO, NotificationMatchMode.NORMAL, true, true, false, false,
                                                                false, false, "", "", false, false, false, false, 0));
                                                NotificationItem notificationItem2 = new NotificationItem(-1L, getPackageName());
                                                NotificationInfo notificationInfo = new NotificationInfo(notificationRawText, statusBarNotification2);
                                                ArrayList<NotificationInfo> notificationInfos = new ArrayList<>(1);
                                                notificationInfos.add(notificationInfo);
                                                tempNotificationItems.put(notificationItem2, notificationInfos);
                                            }
                                        } else if (statusBarNotification2.getTag().equals("CHANNEL_ID_NOTIFICATION_CALL")) {
                                            String notificationRawText = (contentText + "@%TEXT_SEPARATOR%@" + contentTitle);
                                            notificationGroupProviderOnline.put(-2L,
                                                    new NotificationGroupEntity(getString(R.string.app_name), true, pref_call_miss_alert_name, false, false, true, true,
                                                            true, 0, 0, 0, true, true, true, false, false, 0, false,
                                                            LoadMode.AUTO, NotificationMatchMode.NORMAL, true, true, false, false,
                                                            false, false, "", "", false, false, false, false, 0));
                                            NotificationItem notificationItem2 = new NotificationItem(-2L, getPackageName());
                                            NotificationInfo notificationInfo = new NotificationInfo(notificationRawText, statusBarNotification2);
                                            ArrayList<NotificationInfo> notificationInfos = new ArrayList<>(1);
                                            notificationInfos.add(notificationInfo);
                                            tempNotificationItems.put(notificationItem2, notificationInfos);
                                        } else if (statusBarNotification2.getTag().equals("hu.selronia.tibowa.action.REMINDER")
                                                && statusBarNotification2.getId() == 8996
                                                && !action.equals("hu.selronia.tibowa.action.HAVE_NOTIF_REMINDER_ALARM")) {
                                            String notificationRawText = (contentTitle + "@%TEXT_SEPARATOR%@" + contentText);
                                            notificationGroupProviderOnline.put(-3L,
                                                    new NotificationGroupEntity(getString(R.string.app_name), true, alertDefaultName, false, false, true, true,
                                                            true, 0, 0, 0, true, true, false, false, false, 0, false,
                                                            LoadMode.AUTO, NotificationMatchMode.NORMAL, true, true, false, false,
                                                            false, false, "", "", false, false, false, false, 0));
                                            NotificationItem notificationItem2 = new NotificationItem(-3L, getPackageName());
                                            NotificationInfo notificationInfo = new NotificationInfo(notificationRawText, statusBarNotification2);
                                            ArrayList<NotificationInfo> notificationInfos = new ArrayList<>(1);
                                            notificationInfos.add(notificationInfo);
                                            tempNotificationItems.put(notificationItem2, notificationInfos);
                                        }
                                    }
                                } else if (packageName.equals("com.android.server.telecom")) {
                                    if (pref_call_miss && !contentTitle.isEmpty()) {
                                        missedCallNotifications.add(contentTitle);
                                        if (textLines != null && textLines.length > 0) {
                                            for (CharSequence line : textLines) {
                                                missedCallNotifications.add(line.toString());
                                            }
                                        }
                                    }
                                } else if (!packageName.equals("com.android.dialer")
                                        && !packageName.equals("com.google.android.dialer")) {
                                    if (packageName.equals("com.android.contacts") && !statusBarNotification2.isOngoing()
                                            && pref_call_miss && !contentTitle.isEmpty()) {
                                        missedCallNotifications.add(contentTitle);
                                        if (textLines != null && textLines.length > 0) {
                                            for (CharSequence line : textLines) {
                                                missedCallNotifications.add(line.toString());
                                            }
                                        }
                                    }
                                } else if (pref_call_miss) {
                                    NotificationGroupFlags packageNameGroupFlags = packageHasGroupAndNotGroupNotifications.get(packageName);
                                    if (packageNameGroupFlags != null && packageNameGroupFlags.hasGroupSummaryMessagingStyle()) {
                                        NotificationCompat.Style compatStyle = NotificationCompat.Style.extractStyleFromNotification(statusBarNotification2.getNotification());
                                        NotificationCompat.MessagingStyle compatMessagingStyle;
                                        if (compatStyle instanceof NotificationCompat.MessagingStyle) {
                                            compatMessagingStyle = (NotificationCompat.MessagingStyle) compatStyle;
                                        } else {
                                            compatMessagingStyle = null;
                                        }
                                        if (compatMessagingStyle != null) {
                                            for (NotificationCompat.MessagingStyle.Message message : (ArrayList<NotificationCompat.MessagingStyle.Message>) compatMessagingStyle.getMessages()) {
                                                Person person = message.getPerson();
                                                if (person != null) {
                                                    CharSequence personName = person.getName();
                                                    if (personName != null) {
                                                        missedCallNotifications.add(personName.toString());
                                                        continue;
                                                    }
                                                }
                                                CharSequence messageText = message.getText();
                                                if (messageText != null) {
                                                    missedCallNotifications.add(messageText.toString());
                                                }
                                            }
                                        }
                                    } else if (!contentText.isEmpty()) {
                                        missedCallNotifications.add(contentText);
                                        if (textLines != null && textLines.length > 0) {
                                            for (CharSequence line : textLines) {
                                                missedCallNotifications.add(line.toString());
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            packageHasGroupAndNotGroupNotifications.clear();
        } else {
            handleNotConnected();
        }
        System.currentTimeMillis();
        // All missed-call lines go out together. The loop starts from NUL, so the title field is
        // empty, and appends each line with the device separator: ['Bob','2 calls'] with '|' give
        // '\0Bob|2 calls|' before the missed-calls name is added.
        if (!missedCallNotifications.isEmpty()) {
            Intent messageIntent = new Intent(this, MiBandIntentService.class);
            int size = missedCallNotifications.size();
            String line = "\0";
            for (int i = 0; i < size; i++) {
                line = new StringBuilder(line).append(missedCallNotifications.get(i)).append(deviceConnection.getLineSeparator()).toString();
            }
            String[] contentLines = {ViewInflater.concat(line, "\0").append(getString(R.string.notification_missed_calls_name)).append("\0").toString()};
            // The action carries the pref_call_missed_alert value read at the start of the pass.
            messageIntent.setAction(pref_call_miss_alert_name);
            messageIntent.putExtra("hu.selronia.tibowa.extra.TEXT_ARRAY", contentLines);
            MiBandIntentService.startServiceOrStartForegroundService(this, messageIntent);
        }
        // Groups all collected items by their entity, so items that share a group produce one
        // intent with all their entries.
        if (!tempNotificationItems.isEmpty()) {
            HashMap<NotificationGroupEntity, Integer> notificationGroupProfileFilteredMap = new HashMap<>();
            HashMap<NotificationGroupEntity, Integer> notificationInfoSizeMap = new HashMap<>();
            HashMap<NotificationGroupEntity, List<String>> lastGroupTextSnapshotMap = new HashMap<>();
            HashSet<NotificationItem> notificationItemSet = new HashSet<>();
            HashMap<NotificationGroupEntity, List<String>> notificationContentMapCopy = new HashMap<>();
            HashMap<NotificationGroupEntity, List<String>> groupContentTextMap = new HashMap<>();
            HashMap<NotificationGroupEntity, List<String>> groupNotificationIdsMap = new HashMap<>();
            for (NotificationItem notificationItem2 : tempNotificationItems.keySet()) {
                // Items with the same group id resolve to the same entity object in the cloned
                // map, which makes them share a key here.
                NotificationGroupEntity notificationGroupEntity = (NotificationGroupEntity) notificationGroupProviderOnline.get(notificationItem2.groupId);
                Integer entryCount = notificationGroupProfileFilteredMap.get(notificationGroupEntity);
                notificationGroupProfileFilteredMap.put(notificationGroupEntity, entryCount == null ? 1 : entryCount + 1);
                int infoSize = tempNotificationItems.get(notificationItem2).size();
                Integer previousInfoSize = notificationInfoSizeMap.get(notificationGroupEntity);
                if (previousInfoSize != null) {
                    infoSize = previousInfoSize + infoSize;
                }
                notificationInfoSizeMap.put(notificationGroupEntity, infoSize);
                List<String> notificationContentList = groupContentTextMap.get(notificationGroupEntity);
                List<String> notificationIdList = groupNotificationIdsMap.get(notificationGroupEntity);
                if (notificationContentList == null) {
                    notificationContentList = new ArrayList<>();
                    groupContentTextMap.put(notificationGroupEntity, notificationContentList);
                }
                if (notificationIdList == null) {
                    notificationIdList = new ArrayList<>();
                    groupNotificationIdsMap.put(notificationGroupEntity, notificationIdList);
                }
                ArrayList<NotificationInfo> infoList = tempNotificationItems.get(notificationItem2);
                for (int j = 0; j < infoList.size(); j++) {
                    NotificationInfo info = infoList.get(j);
                    // Each entry is formatted with formatNotificationEntry, and ids are collected
                    // in the same order, so the text and id arrays line up by index.
                    notificationContentList.add(formatNotificationEntry(this, deviceConnection,
                            NotificationInfo.getText(info).split("@%TEXT_SEPARATOR%@"), notificationGroupEntity, notificationItem2));
                    notificationIdList.add(NotificationInfo.getNotificationId(info));
                    if (!lastGroupTextSnapshotMap.containsKey(notificationGroupEntity)) {
                        lastGroupTextSnapshotMap.put(notificationGroupEntity, new ArrayList<>(notificationContentList));
                    }
                    if (!notificationItemSet.contains(notificationItem2)) {
                        notificationItemSet.add(notificationItem2);
                        notificationContentMapCopy.put(notificationGroupEntity, new ArrayList<>(notificationContentList));
                    }
                }
            }
            boolean doWakeup = false;
            for (NotificationGroupEntity notificationGroupEntity2 : notificationGroupProfileFilteredMap.keySet()) {
                Intent messageIntent = new Intent(this, MiBandIntentService.class);
                // One MiBandIntentService intent per group, its action being the group's alert
                // name; an alert string that isn't an AlertMessage constant throws, which ends
                // this pass in handleIntent's catch.
                messageIntent.setAction(AlertMessage.valueOf(notificationGroupEntity2.getAlert()).name());
                messageIntent.putExtra("hu.selronia.tibowa.extra.NOTIFICATION_GROUP_ENTRY", notificationGroupEntity2);
                List<String> notificationIds = groupNotificationIdsMap.get(notificationGroupEntity2);
                // The ids extra is left out when no id was collected, while the text array is
                // always attached.
                if (notificationIds != null && !notificationIds.isEmpty()) {
                    messageIntent.putExtra("hu.selronia.tibowa.extra.NOTIFICATION_IDS", notificationIds.toArray(new String[0]));
                }
                messageIntent.putExtra("hu.selronia.tibowa.extra.TEXT_ARRAY", groupContentTextMap.get(notificationGroupEntity2).toArray(new String[0]));
                // The first group that wants a wake lock extends one for 15000 ms and no lock is
                // taken after it, while each group before it takes a 3000 ms lock.
                if (!doWakeup && notificationGroupEntity2.isWakelock()) {
                    SystemHelper.extendWakeLock(15000L, getApplicationContext(), "AndroidNotificationListenerService");
                    doWakeup = true;
                }
                if (!doWakeup) {
                    AppConstants.acquireWakeLock(3000L, getApplicationContext(), "AndroidNotificationListenerService");
                }
                MiBandIntentService.startServiceOrStartForegroundService(this, messageIntent);
            }
            notificationGroupProfileFilteredMap.clear();
            notificationInfoSizeMap.clear();
            lastGroupTextSnapshotMap.clear();
            notificationItemSet.clear();
            notificationContentMapCopy.clear();
            groupContentTextMap.clear();
            groupNotificationIdsMap.clear();
        }
        // Any sent alert re-arms the reminder through the worker queue or ForegroundIntentService,
        // since isForService is true; that handler cancels the alarm if nothing eligible remains.
        if (!missedCallNotifications.isEmpty() || !tempNotificationItems.isEmpty()) {
            Intent onlineTriggerIntent = new Intent(ServiceLocator.getContext(), AndroidNotificationListenerService.class);
            onlineTriggerIntent.setAction("hu.selronia.tibowa.action.HAVE_NOTIF_REMINDER_ALARM_ON");
            startServiceOrStartForegroundService(ServiceLocator.getContext(), onlineTriggerIntent, true);
        }
        // Only the local copies are cleared; the device state cache keeps its own data.
        notificationGroupProviderOnline.clear();
        notificationItems.clear();
        notificationGroupProviderOffline.clear();
        tempNotificationItems.clear();
        sameNotifications.clear();
    }

    /**
     * Builds the low-priority, silent, local-only notification posted with id 9999 whenever this
     * service briefly runs in the foreground. The channel is requested before the builder uses its
     * id, since from SDK 26 a notification must name an existing channel.
     */
    public final Notification buildForegroundNotification() {
        AppConstants.createNotificationChannel(this, "CHANNEL_ID_NOTIFICATION", 3, R.string.app_name);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "CHANNEL_ID_NOTIFICATION");
        builder.setAutoCancel(true);
        builder.setSmallIcon(R.drawable.ic_notification);
        builder.setContentTitle(getString(R.string.app_name));
        builder.setTicker(getString(R.string.app_name));
        builder.setPriority(-1);
        // setOnlyAlertOnce together with the empty vibration pattern keeps repeated foreground
        // starts from buzzing.
        builder.setOnlyAlertOnce(true);
        builder.setLocalOnly(true);
        builder.setColor(-1);
        builder.setCategory("service");
        builder.setShowWhen(false);
        builder.setVibrate(new long[0]);
        return builder.build();
    }

    /**
     * Runs the immediate pass for one posted notification. On SDK 28+ without a usable worker
     * queue (none, ForegroundIntentService running, or disconnected) it puts this service in the
     * foreground while the device is idle or the screen is off, and leaves the foreground in
     * finally even if handleIntent throws; in every other case it calls handleIntent directly.
     */
    public final void notifyImmediate(StatusBarNotification statusBarNotification) {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 28 && (getWorkerThreads() == null || ForegroundIntentService.running || !connected)) {
            boolean foreground = false;
            try {
                boolean deviceIdle;
                try {
                    PowerManager powerManager = (PowerManager) getSystemService("power");
                    // Any failure reading power state counts as awake, so no foreground start is
                    // attempted.
                    deviceIdle = powerManager.isDeviceIdleMode() || !powerManager.isInteractive();
                } catch (Exception exception) {
                    deviceIdle = false;
                }
                // While the device is idle the work runs as a foreground service
                if (deviceIdle) {
                    foreground = true;
                    // From SDK 29 startForeground takes the service type, taken from
                    // getForegroundServiceType.
                    if (sdkInt >= 29) {
                        startForeground(9999, buildForegroundNotification(), getForegroundServiceType());
                    } else {
                        startForeground(9999, buildForegroundNotification());
                    }
                }
                // The posted notification is handed on, so handleNotifications matches only it
                // while still scanning all active ones for grouping flags.
                handleIntent(new Intent("hu.selronia.tibowa.action.HAVE_NOTIF_IMMEDIATE"), statusBarNotification);
            } finally {
                if (foreground) {
                    stopForeground(true);
                }
            }
            return;
        }
        handleIntent(new Intent("hu.selronia.tibowa.action.HAVE_NOTIF_IMMEDIATE"), statusBarNotification);
    }

    /**
     * Limits how many times one notification may fire for a group. Repeat 0 always allows; repeat
     * 1 refuses once the count is non-zero; repeat n above 1 refuses when the count has reached n.
     * Example: repeat 3 with count 2 is allowed, count 3 refused. A null id is always allowed, and
     * an id without a stored counter is judged by a new counter's value.
     */
    public final boolean isRepeatAllowed(NotificationGroupEntity group, String notificationId) {
        boolean allowed = true;
        if (notificationId != null) {
            NotificationCounter counter = notificationCounts.get(notificationId);
            int count = (counter == null ? new NotificationCounter(System.currentTimeMillis()) : counter).counter;
            if (group.getRepeat() != 0 && (group.getRepeat() == 1 ? count != 0 : count != 0 && count >= group.getRepeat())) {
                allowed = false;
            }
        }
        return allowed;
    }

    /**
     * True when connected and any active notification passes shouldProcessNotification. Any read
     * failure, including the SecurityException of an unbound listener, gives false, which turns
     * the reminder off.
     */
    public final boolean hasNotificationValid() {
        if (connected) {
            try {
                StatusBarNotification[] activeNotifications = getActiveNotifications();
                if (activeNotifications != null) {
                    for (StatusBarNotification activeNotification : activeNotifications) {
                        if (shouldProcessNotification(activeNotification.getPackageName(), activeNotification)) {
                            return true;
                        }
                    }
                    return false;
                }
            } catch (SecurityException e) {
                Log.e("TiBoWa", "hasNotificationValid: ", e);
            } catch (Exception e) {
                ((AppComponent) ServiceLocator.getAppComponent()).logError("NLS.hasNotificationValid()", e);
            }
        }
        return false;
    }

    /**
     * Posts HandlerRunnable with code 1 on the main looper; handleNotifications calls this when it
     * runs while disconnected.
     */
    public final void handleNotConnected() {
        new Handler(getApplicationContext().getMainLooper()).post(new HandlerRunnable(this, 1));
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    /**
     * Sets up the instance once the app component is initialized; if it isn't, onCreate returns
     * early and serviceInstance stays unset until onListenerConnected. Preferences and options are
     * loaded, and a device connection is started under the conditions below.
     */
    @Override
    public final void onCreate() {
        super.onCreate();
        if (ServiceLocator.getContext() != null) {
            if (!ServiceLocator.getAppComponent().initialized) {
                return;
            }
            this.bluetoothAdapter = ((AppComponent) ServiceLocator.getAppComponent()).getBluetoothManager().getAdapter();
            if (preferences == null) {
                getPreferences();
            }
            if (((AppComponent) ServiceLocator.getAppComponent()).getPreferences() != null) {
                OptionsLoader.applyOptions(this, getPreferences());
            }
            serviceInstance = this;
            // Creation alone doesn't mean bound; connected only turns true in onListenerConnected.
            connected = false;
            // From now on the phone's call state reaches DeviceIntentService (its runtime PHONE_STATE receiver).
            DeviceIntentService.onIncomingCall(this);
            Telephony.Sms.getDefaultSmsPackage(this);
            BluetoothAdapter adapter = this.bluetoothAdapter;
            // The connection start is skipped when Bluetooth is off or absent, permissions are not
            // held, or standaloneAuth is set.
            if (adapter != null && adapter.isEnabled() && ServiceUtils.hasPermissions() && !ServiceLocator.getDeviceStateCache().standaloneAuth) {
                AndroidBroadcastReceiver.startConnection(ServiceLocator.getContext(), null, null, false, true, true);
            }
        }
    }

    /**
     * Resets all per-instance state, quits the worker looper and thread, unregisters media
     * listeners and finally requests a rebind so the listener comes back; that request is dropped
     * if one ran in the last 5000 ms.
     */
    @Override
    public final void onDestroy() {
        connected = false;
        if (this.packageKeys != null) {
            this.packageKeys.clear();
        }
        if (this.notificationCounts != null) {
            this.notificationCounts.clear();
        }
        if (this.lastActionTimes != null) {
            this.lastActionTimes.clear();
        }
        if (this.cachedValues != null) {
            this.cachedValues.clear();
        }
        preferences = null;
        ConnectionHelper.clearState(this);
        lPt1.n();
        if (this.workerThreads != null) {
            IncludedLayouts layouts = this.workerThreads;
            // The looper is quit before its thread, and both references are cleared so nothing
            // keeps a quit looper or thread.
            Looper looper = (Looper) layouts.looper;
            if (looper != null) {
                looper.quit();
                layouts.looper = null;
            }
            HandlerThread handlerThread = (HandlerThread) layouts.handlerThread;
            if (handlerThread != null) {
                handlerThread.quit();
                layouts.handlerThread = null;
            }
            this.workerThreads = null;
        }
        this.mainHandler = null;
        // Clearing the instance makes static routing fall back to ForegroundIntentService or a
        // rebind request.
        serviceInstance = null;
        unregisterMediaListeners();
        toggleNotificationListenerService(getApplicationContext());
        super.onDestroy();
    }

    /**
     * Marks the listener live. toggle records whether this is a change from disconnected, so a
     * repeated connect callback does not schedule a second ConnectionCheck. The worker queue is
     * created on the first connect, and media listeners are registered again.
     */
    @Override
    public final void onListenerConnected() {
        super.onListenerConnected();
        serviceInstance = this;
        // Counts as a rebind for the 5000 ms throttle, so rebind requests right after connecting
        // are ignored.
        lastRebindTime = System.currentTimeMillis();
        boolean toggle = !connected;
        connected = true;
        if (preferences == null) {
            getPreferences();
        }
        if (workerThreads == null) {
            // The queue stays until disconnect or destroy; startServiceOrStartForegroundService
            // enqueues into it.
            workerThreads = new IncludedLayouts(AndroidNotificationListenerService.class.getName(), 11);
        }
        if (ServiceLocator.getAppComponent() != null && toggle) {
            AppPreferences appPreferences = ((AppComponent) ServiceLocator.getAppComponent()).getPreferences();
            // ConnectionCheck runs 1000 ms later on the main handler and is told whether a
            // foreground service is wanted, which needs both isThrowEnabled and the weightKey
            // preference.
            boolean needForegroundService = appPreferences.isThrowEnabled() && appPreferences.getBoolean(AppPreferences.weightKey, false);
            getMainHandler().postDelayed(new ConnectionCheck(needForegroundService), 1000L);
        }
        registerMediaListeners();
    }

    /**
     * Undoes onListenerConnected: connected turns false, the worker queue is quit and dropped,
     * handler and instance are cleared, media listeners removed, then a rebind is requested
     * subject to the 5000 ms throttle.
     */
    @Override
    public final void onListenerDisconnected() {
        connected = false;
        if (this.workerThreads != null) {
            IncludedLayouts layouts = this.workerThreads;
            Looper looper = (Looper) layouts.looper;
            if (looper != null) {
                looper.quit();
                layouts.looper = null;
            }
            HandlerThread handlerThread = (HandlerThread) layouts.handlerThread;
            if (handlerThread != null) {
                handlerThread.quit();
                layouts.handlerThread = null;
            }
            this.workerThreads = null;
        }
        if (this.mainHandler != null) {
            this.mainHandler = null;
        }
        serviceInstance = null;
        unregisterMediaListeners();
        super.onListenerDisconnected();
        toggleNotificationListenerService(getApplicationContext());
    }

    /**
     * Entry point for every posted notification. It drops this app's notifications with ids 10000,
     * 9999 and 9998 (9999 is this service's foreground notification) and needs Bluetooth on or
     * absent. It then branches by package: recognised incoming calls raise a call alert once per
     * content key and store answer and end actions in DeviceIntentService, recognised call endings
     * send a stop alert, and the rest go to notifyImmediate once per content key, subject to the
     * continueKey preference held in pref_log and a per-branch priority floor.
     */
    @Override
    public final void onNotificationPosted(StatusBarNotification statusBarNotification) {
        super.onNotificationPosted(statusBarNotification);
        if (statusBarNotification != null && ServiceLocator.getContext() != null && ServiceLocator.getDeviceStateCache() != null) {
            String packageName = statusBarNotification.getPackageName();
            // The content key is what packageKeys records, so a repost with identical content
            // isn't forwarded again until the package's keys are cleared on a removal.
            String notificationId = buildNotificationId(statusBarNotification);
            if (ServiceLocator.getDeviceStateCache().isLogEnabled()) {
                Log.i("TiBoWa", "onNotificationPosted: notificationid: " + notificationId);
                Log.i("TiBoWa", "onNotificationPosted " + statusBarNotification);
                Log.i("TiBoWa", "onNotificationPosted packageName: " + statusBarNotification.getPackageName());
                Log.i("TiBoWa", "onNotificationPosted getNotification: " + statusBarNotification.getNotification());
                Log.i("TiBoWa", "onNotificationPosted tag: " + statusBarNotification.getTag() + " id: " + statusBarNotification.getId() + " ongoing: " + statusBarNotification.isOngoing() + " userId: " + statusBarNotification.getUserId());
                Log.i("TiBoWa", "onNotificationPosted tickerText: " + statusBarNotification.getNotification().tickerText);
                Log.i("TiBoWa", "onNotificationPosted isClearable: " + statusBarNotification.isClearable());
                Log.i("TiBoWa", "onNotificationPosted priority: " + statusBarNotification.getNotification().priority);
                Log.i("TiBoWa", "onNotificationPosted flags: " + statusBarNotification.getNotification().flags);
                Log.i("TiBoWa", "onNotificationPosted FLAG_GROUP_SUMMARY: " + (statusBarNotification.getNotification().flags & Notification.FLAG_GROUP_SUMMARY));
                Log.i("TiBoWa", "onNotificationPosted FLAG_ONGOING_EVENT: " + ((statusBarNotification.getNotification().flags & Notification.FLAG_ONGOING_EVENT) > 0));
                Log.i("TiBoWa", "onNotificationPosted getPostTime: " + statusBarNotification.getPostTime());
                Log.i("TiBoWa", "onNotificationPosted number: " + statusBarNotification.getNotification().number);
                Log.i("TiBoWa", "onNotificationPosted category: " + statusBarNotification.getNotification().category);
                if (Build.VERSION.SDK_INT >= 24) {
                    Log.i("TiBoWa", "onNotificationPosted isGroup: " + statusBarNotification.isGroup());
                }
                Log.i("TiBoWa", "onNotificationPosted getGroup: " + statusBarNotification.getNotification().getGroup());
                Log.i("TiBoWa", "onNotificationPosted getGroupKey: " + statusBarNotification.getGroupKey());
                Log.i("TiBoWa", "onNotificationPosted getKey: " + statusBarNotification.getKey());
                Log.i("TiBoWa", "onNotificationPosted getSortKey: " + statusBarNotification.getNotification().getSortKey());
                if (statusBarNotification.getNotification().actions != null) {
                    Log.i("TiBoWa", "onNotificationPosted actions length: " + statusBarNotification.getNotification().actions.length);
                    for (Notification.Action action : statusBarNotification.getNotification().actions) {
                        CharSequence title = action.title;
                        if (title == null) {
                            title = "";
                        }
                        Log.i("TiBoWa", "onNotificationPosted action: " + title);
                        Log.i("TiBoWa", "onNotificationPosted action: " + action);
                    }
                } else {
                    Log.i("TiBoWa", "onNotificationPosted actions: null");
                }
                Log.i("TiBoWa", "onNotificationPosted messages style       : " + statusBarNotification.getNotification().extras.get("android.template"));
                Log.i("TiBoWa", "onNotificationPosted messages style compat: " + statusBarNotification.getNotification().extras.get("androidx.core.app.extra.COMPAT_TEMPLATE"));
                Log.i("TiBoWa", "onNotificationPosted title: " + statusBarNotification.getNotification().extras.get("android.title"));
                Log.i("TiBoWa", "onNotificationPosted text: " + statusBarNotification.getNotification().extras.get("android.text"));
                Log.i("TiBoWa", "onNotificationPosted bigText: " + statusBarNotification.getNotification().extras.get("android.bigText"));
                CharSequence[] textLines = (CharSequence[]) statusBarNotification.getNotification().extras.get("android.textLines");
                if (textLines != null) {
                    for (CharSequence line : textLines) {
                        line.toString();
                    }
                }
                Parcelable[] parcelables = (Parcelable[]) statusBarNotification.getNotification().extras.get("android.messages");
                if (parcelables != null) {
                    for (Parcelable parcelable : parcelables) {
                        BaseBundle bundle = (Bundle) parcelable;
                        if (bundle.get("sender") != null) {
                            bundle.get("sender").toString();
                        }
                        if (bundle.get("text") != null) {
                            bundle.get("text").toString();
                        }
                    }
                }
                for (String key : statusBarNotification.getNotification().extras.keySet()) {
                    Objects.toString(statusBarNotification.getNotification().extras.get(key));
                    if (key.equals("android.people")) {
                        Arrays.toString((String[]) statusBarNotification.getNotification().extras.get(key));
                    }
                    if (key.equals("android.rebuild.applicationInfo")) {
                        String applicationInfoPackageName = ((ApplicationInfo) statusBarNotification.getNotification().extras.get(key)).packageName;
                    }
                }
            }
            if (packageName.equals(getPackageName())) {
                if (10000 == statusBarNotification.getId()) {
                    return;
                }
                if (9999 == statusBarNotification.getId()) {
                    return;
                }
                if (9998 == statusBarNotification.getId()) {
                    return;
                }
            }
            String notificationCategory = statusBarNotification.getNotification().category;
            String notificationGroup = statusBarNotification.getNotification().getGroup();
            BluetoothAdapter adapter = this.bluetoothAdapter;
            // User id -1 is skipped except for the call system's missed_call notification.
            if ((adapter == null || adapter.isEnabled()) && (statusBarNotification.getUserId() != -1
                    || packageName.equals("com.android.server.telecom") && "missed_call".equals(statusBarNotification.getTag()))) {
                // A call alert needs pref_three_notif, pref_net_text and the package's own flag;
                // forwarding other notifications needs pref_log.
                boolean pref_three_notif = (Boolean) ServiceLocator.getDeviceStateCache().getPreference(AppPreferences.callMissedKey);
                boolean pref_log = (Boolean) ServiceLocator.getDeviceStateCache().getPreference(AppPreferences.continueKey);
                boolean pref_net_text = (Boolean) ServiceLocator.getDeviceStateCache().getPreference("pref_call_net_text");
                boolean pref_net_messenger = (Boolean) ServiceLocator.getDeviceStateCache().getPreference("pref_call_net_messenger");
                boolean pref_net_whatsapp = (Boolean) ServiceLocator.getDeviceStateCache().getPreference("pref_call_net_whatsapp");
                boolean pref_net_viber = (Boolean) ServiceLocator.getDeviceStateCache().getPreference("pref_call_net_viber");
                boolean pref_net_skype = (Boolean) ServiceLocator.getDeviceStateCache().getPreference("pref_call_net_skype");
                boolean pref_net_telegram = (Boolean) ServiceLocator.getDeviceStateCache().getPreference("pref_call_net_telegram");
                boolean pref_net_line = (Boolean) ServiceLocator.getDeviceStateCache().getPreference("pref_call_net_line");
                boolean pref_kakao_talk = (Boolean) ServiceLocator.getDeviceStateCache().getPreference("pref_call_kakao_talk");
                boolean pref_net_gmail = (Boolean) ServiceLocator.getDeviceStateCache().getPreference("pref_call_net_google_mail");
                boolean pref_net_duo = (Boolean) ServiceLocator.getDeviceStateCache().getPreference("pref_call_net_google_duo");
                boolean pref_net_teams = (Boolean) ServiceLocator.getDeviceStateCache().getPreference("pref_call_net_teams");
                boolean pref_net_signal = (Boolean) ServiceLocator.getDeviceStateCache().getPreference("pref_call_net_signal");
                boolean pref_net_discord = (Boolean) ServiceLocator.getDeviceStateCache().getPreference("pref_call_net_discord");
                boolean pref_net_slack = (Boolean) ServiceLocator.getDeviceStateCache().getPreference("pref_call_net_slack");
                Notification.Action[] actions = statusBarNotification.getNotification().actions;
                // Incoming call here: no tag, category 'call', and either no actions or two; the
                // second action answers and the first ends.
                if (packageName.equals("com.viber.voip")) {
                    if (pref_three_notif && pref_net_text && pref_net_viber && statusBarNotification.getTag() == null
                            && "call".equals(notificationCategory) && (actions == null || actions.length == 2)) {
                        // The pending key makes the alert fire once per content, but callHandled
                        // and the action intents below are refreshed on every repost.
                        if (!hasPendingKey(packageName, notificationId)) {
                            addPendingKey(packageName, notificationId);
                            Intent messageIntent = new Intent(this, MiBandIntentService.class);
                            messageIntent.setAction(AlertMessage.ALERT_CALL_TEXT.toString());
                            BaseBundle extras = statusBarNotification.getNotification().extras;
                            String notiContentText;
                            if (extras != null && extras.get("android.title") != null) {
                                notiContentText = extras.get("android.title").toString();
                                messageIntent.putExtra("hu.selronia.tibowa.extra.TEXT", notiContentText);
                            } else {
                                notiContentText = "";
                            }
                            // pref_incoming_call is stored as 'package|name|name', e.g. a caller
                            // titled 'Ana' gives '<package>|Ana|Ana'; without a title the name
                            // part is empty.
                            if (getPreferences() != null) {
                                getPreferences().edit()
                                        .putString("pref_incoming_call", (packageName + "|" + notiContentText + "|" + notiContentText))
                                        .apply();
                            }
                            MiBandIntentService.startServiceOrStartForegroundService(this, messageIntent);
                        }
                        // With no actions, callHandled is set but the stored answer and end
                        // intents keep their previous values.
                        DeviceIntentService.callHandled = true;
                        if (actions != null && actions.length == 2) {
                            DeviceIntentService.callAnswerIntent = actions[1].actionIntent;
                            DeviceIntentService.callEndIntent = actions[0].actionIntent;
                        }
                    } else if (statusBarNotification.getTag() == null && notificationCategory == null && actions == null) {
                        if (DeviceIntentService.callHandled && !hasPendingKey(packageName, notificationId)) {
                            DeviceIntentService.callHandled = false;
                            Intent messageIntent = new Intent(this, MiBandIntentService.class);
                            messageIntent.setAction(AlertMessage.ALERT_CALL_TEXT_STOP.toString());
                            MiBandIntentService.startServiceOrStartForegroundService(this, messageIntent);
                        }
                    } else if (pref_log && !hasPendingKey(packageName, notificationId) && (statusBarNotification.getTag() != null
                            && ("message".equals(statusBarNotification.getTag()) || "missed_call".equals(statusBarNotification.getTag()))
                            || "msg".equals(notificationCategory))) {
                        addPendingKey(packageName, notificationId);
                        notifyImmediate(statusBarNotification);
                    }
                } else if (packageName.equals("com.skype.raider")) {
                    // A 'service' notification with no tag, no ticker, exactly two actions and no
                    // group is ignored altogether; anything else is checked for a call or
                    // forwarded.
                    if (!"service".equals(notificationCategory) || statusBarNotification.getTag() != null
                            || statusBarNotification.getNotification().tickerText != null
                            || actions == null || actions.length != 2 || notificationGroup != null) {
                        // Here the first action answers and the second ends the call, the reverse
                        // of most other branches.
                        if (pref_three_notif && pref_net_text && pref_net_skype && statusBarNotification.getTag() == null
                                && statusBarNotification.isOngoing() && "call".equals(notificationCategory)
                                && actions != null && actions.length == 2) {
                            if (!hasPendingKey(packageName, notificationId)) {
                                addPendingKey(packageName, notificationId);
                                Intent messageIntent = new Intent(this, MiBandIntentService.class);
                                messageIntent.setAction(AlertMessage.ALERT_CALL_TEXT.toString());
                                BaseBundle extras = statusBarNotification.getNotification().extras;
                                String notiContentText;
                                // The caller name comes from the title, or from the text when
                                // there is no title.
                                if (extras != null) {
                                    if (extras.get("android.title") != null) {
                                        notiContentText = extras.get("android.title").toString();
                                        messageIntent.putExtra("hu.selronia.tibowa.extra.TEXT", notiContentText);
                                    } else if (extras.get("android.text") != null) {
                                        notiContentText = extras.get("android.text").toString();
                                        messageIntent.putExtra("hu.selronia.tibowa.extra.TEXT", notiContentText);
                                    } else {
                                        notiContentText = "";
                                    }
                                } else {
                                    notiContentText = "";
                                }
                                if (getPreferences() != null) {
                                    getPreferences().edit()
                                            .putString("pref_incoming_call", (packageName + "|" + notiContentText + "|" + notiContentText))
                                            .apply();
                                }
                                MiBandIntentService.startServiceOrStartForegroundService(this, messageIntent);
                            }
                            DeviceIntentService.callHandled = true;
                            DeviceIntentService.callAnswerIntent = actions[0].actionIntent;
                            DeviceIntentService.callEndIntent = actions[1].actionIntent;
                        } else if (pref_log && statusBarNotification.getNotification().priority > -1
                                && !hasPendingKey(packageName, notificationId)) {
                            addPendingKey(packageName, notificationId);
                            notifyImmediate(statusBarNotification);
                        }
                    }
                } else if (packageName.equals("jp.naver.line.android") || packageName.equals("com.linecorp.linelite")) {
                    // After a handled call, an ongoing ungrouped notification with exactly one
                    // action sends a stop alert; callHandled is left as it is here.
                    if (DeviceIntentService.callHandled && pref_three_notif && pref_net_text && notificationGroup == null
                            && statusBarNotification.isOngoing() && actions != null && actions.length == 1) {
                        Intent messageIntent = new Intent(this, MiBandIntentService.class);
                        messageIntent.setAction(AlertMessage.ALERT_CALL_TEXT_STOP.toString());
                        MiBandIntentService.startServiceOrStartForegroundService(this, messageIntent);
                    } else if (pref_three_notif && pref_net_text && pref_net_line && notificationGroup == null
                            && statusBarNotification.isOngoing() && actions != null && actions.length >= 2) {
                        // The lite package of this branch is excluded when its category is 'msg',
                        // so its ongoing messages aren't taken for calls.
                        if (!packageName.equals("com.linecorp.linelite") || !"msg".equals(notificationCategory)) {
                            if (!hasPendingKey(packageName, notificationId)) {
                                addPendingKey(packageName, notificationId);
                                Intent messageIntent = new Intent(this, MiBandIntentService.class);
                                messageIntent.setAction(AlertMessage.ALERT_CALL_TEXT.toString());
                                BaseBundle extras = statusBarNotification.getNotification().extras;
                                String notiContentText;
                                if (extras != null && extras.get("android.title") != null) {
                                    notiContentText = extras.get("android.title").toString();
                                    messageIntent.putExtra("hu.selronia.tibowa.extra.TEXT", notiContentText);
                                } else {
                                    notiContentText = "";
                                }
                                if (getPreferences() != null) {
                                    getPreferences().edit()
                                            .putString("pref_incoming_call", (packageName + "|" + notiContentText + "|" + notiContentText))
                                            .apply();
                                }
                                MiBandIntentService.startServiceOrStartForegroundService(this, messageIntent);
                            }
                            DeviceIntentService.callHandled = true;
                            // With three or more actions the third answers, with two the first
                            // does; the second always ends the call.
                            if (actions.length > 2) {
                                DeviceIntentService.callAnswerIntent = actions[2].actionIntent;
                            } else {
                                DeviceIntentService.callAnswerIntent = actions[0].actionIntent;
                            }
                            DeviceIntentService.callEndIntent = actions[1].actionIntent;
                        }
                    } else if (pref_log && !hasPendingKey(packageName, notificationId) && statusBarNotification.getId() != 16880000) {
                        addPendingKey(packageName, notificationId);
                        notifyImmediate(statusBarNotification);
                    }
                } else if (packageName.equals("com.facebook.orca")) {
                    // A one-action ongoing call notification without ticker after a handled call
                    // sends the stop alert through ServiceUtils.sendAlert.
                    if (DeviceIntentService.callHandled && "call".equals(notificationCategory) && statusBarNotification.getTag() == null
                            && statusBarNotification.isOngoing() && statusBarNotification.getNotification().tickerText == null
                            && actions != null && actions.length == 1) {
                        Intent messageIntent = new Intent(this, MiBandIntentService.class);
                        ServiceUtils.sendAlert(AlertMessage.ALERT_CALL_TEXT_STOP, messageIntent, this, messageIntent);
                    } else if (pref_three_notif && pref_net_text && pref_net_messenger && statusBarNotification.getTag() == null
                            && statusBarNotification.isOngoing() && statusBarNotification.getNotification().tickerText == null
                            && "call".equals(notificationCategory) && actions != null && actions.length == 2) {
                        if (!hasPendingKey(packageName, notificationId)) {
                            addPendingKey(packageName, notificationId);
                            Intent messageIntent = new Intent(this, MiBandIntentService.class);
                            messageIntent.setAction(AlertMessage.ALERT_CALL_TEXT.toString());
                            BaseBundle extras = statusBarNotification.getNotification().extras;
                            String notiContentText;
                            if (extras != null && extras.get("android.title") != null) {
                                notiContentText = extras.get("android.title").toString();
                                messageIntent.putExtra("hu.selronia.tibowa.extra.TEXT", notiContentText);
                            } else {
                                notiContentText = "";
                            }
                            if (getPreferences() != null) {
                                getPreferences().edit()
                                        .putString("pref_incoming_call", (packageName + "|" + notiContentText + "|" + notiContentText))
                                        .apply();
                            }
                            MiBandIntentService.startServiceOrStartForegroundService(this, messageIntent);
                        }
                        DeviceIntentService.callHandled = true;
                        DeviceIntentService.callAnswerIntent = actions[1].actionIntent;
                        DeviceIntentService.callEndIntent = actions[0].actionIntent;
                    } else if (pref_log && statusBarNotification.getNotification().priority > -1
                            && !hasPendingKey(packageName, notificationId)) {
                        addPendingKey(packageName, notificationId);
                        notifyImmediate(statusBarNotification);
                    }
                } else if (packageName.equals("com.facebook.mlite")) {
                    if (DeviceIntentService.callHandled && notificationCategory == null && statusBarNotification.getTag() == null
                            && statusBarNotification.isOngoing() && statusBarNotification.getNotification().tickerText == null
                            && actions != null && actions.length == 1) {
                        Intent messageIntent = new Intent(this, MiBandIntentService.class);
                        ServiceUtils.sendAlert(AlertMessage.ALERT_CALL_TEXT_STOP, messageIntent, this, messageIntent);
                    } else if (pref_three_notif && pref_net_text && pref_net_messenger && statusBarNotification.getTag() == null
                            && statusBarNotification.isOngoing() && statusBarNotification.getNotification().tickerText == null
                            && actions != null && actions.length == 2) {
                        if (!hasPendingKey(packageName, notificationId)) {
                            addPendingKey(packageName, notificationId);
                            Intent messageIntent = new Intent(this, MiBandIntentService.class);
                            messageIntent.setAction(AlertMessage.ALERT_CALL_TEXT.toString());
                            BaseBundle extras = statusBarNotification.getNotification().extras;
                            String notiContentText;
                            if (extras != null && extras.get("android.title") != null) {
                                notiContentText = extras.get("android.title").toString();
                                messageIntent.putExtra("hu.selronia.tibowa.extra.TEXT", notiContentText);
                            } else {
                                notiContentText = "";
                            }
                            if (getPreferences() != null) {
                                getPreferences().edit()
                                        .putString("pref_incoming_call", (packageName + "|" + notiContentText + "|" + notiContentText))
                                        .apply();
                            }
                            MiBandIntentService.startServiceOrStartForegroundService(this, messageIntent);
                        }
                        DeviceIntentService.callHandled = true;
                        DeviceIntentService.callAnswerIntent = actions[1].actionIntent;
                        DeviceIntentService.callEndIntent = actions[0].actionIntent;
                    } else if (pref_log && statusBarNotification.getNotification().priority > -1
                            && !hasPendingKey(packageName, notificationId)) {
                        addPendingKey(packageName, notificationId);
                        notifyImmediate(statusBarNotification);
                    }
                } else if (packageName.equals("com.whatsapp") || packageName.equals("com.whatsapp.w4b")) {
                    // After a handled call, a one-action ongoing call notification ends it: the
                    // stop alert goes out only if this package has recorded keys, call state is
                    // reset through DeviceIntentService.resetCallState, and the method returns.
                    if (DeviceIntentService.callHandled && "call".equals(notificationCategory)
                            && statusBarNotification.getTag() == null && notificationGroup == null && statusBarNotification.isOngoing()
                            && statusBarNotification.getNotification().tickerText == null
                            && actions != null && actions.length == 1) {
                        Set<String> pendingKeys = packageKeys.get(packageName);
                        if (pendingKeys != null && !pendingKeys.isEmpty()) {
                            Intent messageIntent = new Intent(this, MiBandIntentService.class);
                            messageIntent.setAction(AlertMessage.ALERT_CALL_TEXT_STOP.toString());
                            MiBandIntentService.startServiceOrStartForegroundService(this, messageIntent);
                        }
                        DeviceIntentService.resetCallState();
                        return;
                    }
                    // An incoming call must also belong to the 'call_notification_group' group
                    // besides the usual call signs.
                    if (pref_three_notif && pref_net_text && pref_net_whatsapp && "call".equals(notificationCategory)
                            && statusBarNotification.getTag() == null && "call_notification_group".equals(notificationGroup)
                            && statusBarNotification.isOngoing() && statusBarNotification.getNotification().tickerText == null
                            && actions != null && actions.length == 2) {
                        if (!hasPendingKey(packageName, notificationId)) {
                            addPendingKey(packageName, notificationId);
                            Intent messageIntent = new Intent(this, MiBandIntentService.class);
                            messageIntent.setAction(AlertMessage.ALERT_CALL_TEXT.toString());
                            BaseBundle extras = statusBarNotification.getNotification().extras;
                            String notiContentText;
                            if (extras != null && extras.get("android.title") != null) {
                                notiContentText = extras.get("android.title").toString();
                                messageIntent.putExtra("hu.selronia.tibowa.extra.TEXT", notiContentText);
                            } else {
                                notiContentText = "";
                            }
                            if (getPreferences() != null) {
                                getPreferences().edit()
                                        .putString("pref_incoming_call", (packageName + "|" + notiContentText + "|" + notiContentText))
                                        .apply();
                            }
                            MiBandIntentService.startServiceOrStartForegroundService(this, messageIntent);
                        }
                        DeviceIntentService.callHandled = true;
                        DeviceIntentService.callAnswerIntent = actions[1].actionIntent;
                        DeviceIntentService.callEndIntent = actions[0].actionIntent;
                    } else if (pref_log && statusBarNotification.getNotification().priority > -1
                            && !hasPendingKey(packageName, notificationId)) {
                        addPendingKey(packageName, notificationId);
                        notifyImmediate(statusBarNotification);
                    }
                } else if (packageName.equals("com.google.android.gm")) {
                    // Skipped when the category is null, it is ongoing and untagged, has a ticker,
                    // exactly one action and a group; anything else is checked below.
                    if (notificationCategory != null || !statusBarNotification.isOngoing() || statusBarNotification.getTag() != null
                            || statusBarNotification.getNotification().tickerText == null
                            || actions == null || actions.length != 1 || notificationGroup == null) {
                        if (pref_three_notif && pref_net_text && pref_net_gmail && "call".equals(notificationCategory)
                                && statusBarNotification.isOngoing() && statusBarNotification.getTag() == null
                                && statusBarNotification.getNotification().tickerText == null
                                && actions != null && actions.length == 2) {
                            if (!hasPendingKey(packageName, notificationId)) {
                                addPendingKey(packageName, notificationId);
                                Intent messageIntent = new Intent(this, MiBandIntentService.class);
                                messageIntent.setAction(AlertMessage.ALERT_CALL_TEXT.toString());
                                BaseBundle extras = statusBarNotification.getNotification().extras;
                                String notiContentText;
                                // The caller name comes from the text first and the title second,
                                // the reverse of most branches.
                                if (extras != null) {
                                    if (extras.get("android.text") != null) {
                                        notiContentText = extras.get("android.text").toString();
                                        messageIntent.putExtra("hu.selronia.tibowa.extra.TEXT", notiContentText);
                                    } else if (extras.get("android.title") != null) {
                                        notiContentText = extras.get("android.title").toString();
                                        messageIntent.putExtra("hu.selronia.tibowa.extra.TEXT", notiContentText);
                                    } else {
                                        notiContentText = "";
                                    }
                                } else {
                                    notiContentText = "";
                                }
                                if (getPreferences() != null) {
                                    getPreferences().edit()
                                            .putString("pref_incoming_call", (packageName + "|" + notiContentText + "|" + notiContentText))
                                            .apply();
                                }
                                MiBandIntentService.startServiceOrStartForegroundService(this, messageIntent);
                            }
                            DeviceIntentService.callHandled = true;
                            DeviceIntentService.callAnswerIntent = actions[1].actionIntent;
                            DeviceIntentService.callEndIntent = actions[0].actionIntent;
                        } else if (pref_log && statusBarNotification.getNotification().priority > -1
                                && !hasPendingKey(packageName, notificationId)) {
                            addPendingKey(packageName, notificationId);
                            notifyImmediate(statusBarNotification);
                        }
                    }
                } else if (packageName.equals("com.google.android.apps.tachyon")) {
                    // After a handled call, any ongoing untagged notification without ticker and
                    // with one action sends the stop alert, whatever its category.
                    if (DeviceIntentService.callHandled && statusBarNotification.isOngoing()
                            && statusBarNotification.getTag() == null
                            && statusBarNotification.getNotification().tickerText == null
                            && actions != null && actions.length == 1) {
                        Intent messageIntent = new Intent(this, MiBandIntentService.class);
                        ServiceUtils.sendAlert(AlertMessage.ALERT_CALL_TEXT_STOP, messageIntent, this, messageIntent);
                    } else if (pref_three_notif && pref_net_text && pref_net_duo && "call".equals(notificationCategory)
                            && statusBarNotification.isOngoing() && statusBarNotification.getTag() == null
                            && statusBarNotification.getNotification().tickerText == null
                            && actions != null && actions.length == 2) {
                        if (!hasPendingKey(packageName, notificationId)) {
                            addPendingKey(packageName, notificationId);
                            Intent messageIntent = new Intent(this, MiBandIntentService.class);
                            messageIntent.setAction(AlertMessage.ALERT_CALL_TEXT.toString());
                            BaseBundle extras = statusBarNotification.getNotification().extras;
                            String notiContentText;
                            if (extras != null && extras.get("android.title") != null) {
                                notiContentText = extras.get("android.title").toString();
                                messageIntent.putExtra("hu.selronia.tibowa.extra.TEXT", notiContentText);
                            } else {
                                notiContentText = "";
                            }
                            if (getPreferences() != null) {
                                getPreferences().edit()
                                        .putString("pref_incoming_call", (packageName + "|" + notiContentText + "|" + notiContentText))
                                        .apply();
                            }
                            MiBandIntentService.startServiceOrStartForegroundService(this, messageIntent);
                        }
                        DeviceIntentService.callHandled = true;
                        DeviceIntentService.callAnswerIntent = actions[1].actionIntent;
                        DeviceIntentService.callEndIntent = actions[0].actionIntent;
                    } else if (pref_log && statusBarNotification.getNotification().priority > -2
                            && !hasPendingKey(packageName, notificationId)) {
                        addPendingKey(packageName, notificationId);
                        notifyImmediate(statusBarNotification);
                    }
                } else if (packageName.equals("com.microsoft.teams")) {
                    // Call notifications with a negative id count as the end of a handled call,
                    // those with a non-negative id as incoming; here the first action answers and
                    // the second ends.
                    if (DeviceIntentService.callHandled && "call".equals(notificationCategory)
                            && statusBarNotification.getTag() == null && statusBarNotification.isOngoing()
                            && statusBarNotification.getId() < 0 && actions != null && actions.length == 2) {
                        Intent messageIntent = new Intent(this, MiBandIntentService.class);
                        ServiceUtils.sendAlert(AlertMessage.ALERT_CALL_TEXT_STOP, messageIntent, this, messageIntent);
                    } else if (pref_three_notif && pref_net_text && pref_net_teams && "call".equals(notificationCategory)
                            && statusBarNotification.getTag() == null && statusBarNotification.isOngoing()
                            && statusBarNotification.getId() >= 0 && actions != null && actions.length == 2) {
                        if (!hasPendingKey(packageName, notificationId)) {
                            addPendingKey(packageName, notificationId);
                            Intent messageIntent = new Intent(this, MiBandIntentService.class);
                            messageIntent.setAction(AlertMessage.ALERT_CALL_TEXT.toString());
                            BaseBundle extras = statusBarNotification.getNotification().extras;
                            String notiContentText;
                            if (extras != null && extras.get("android.title") != null) {
                                notiContentText = extras.get("android.title").toString();
                                messageIntent.putExtra("hu.selronia.tibowa.extra.TEXT", notiContentText);
                            } else {
                                notiContentText = "";
                            }
                            if (getPreferences() != null) {
                                getPreferences().edit()
                                        .putString("pref_incoming_call", (packageName + "|" + notiContentText + "|" + notiContentText))
                                        .apply();
                            }
                            MiBandIntentService.startServiceOrStartForegroundService(this, messageIntent);
                        }
                        DeviceIntentService.callHandled = true;
                        DeviceIntentService.callAnswerIntent = actions[0].actionIntent;
                        DeviceIntentService.callEndIntent = actions[1].actionIntent;
                    } else if (pref_log && statusBarNotification.getNotification().priority > -2
                            && !hasPendingKey(packageName, notificationId)) {
                        addPendingKey(packageName, notificationId);
                        notifyImmediate(statusBarNotification);
                    }
                } else if (packageName.equals("org.telegram.messenger")) {
                    // An ongoing, non-clearable notification with no group, no category and one
                    // action is ignored; incoming calls must be non-clearable with two actions and
                    // category 'call'.
                    if (!statusBarNotification.isOngoing() || notificationGroup != null || notificationCategory != null
                            || actions == null || actions.length != 1 || statusBarNotification.isClearable()) {
                        if (pref_three_notif && pref_net_text && pref_net_telegram && "call".equals(notificationCategory)
                                && notificationGroup == null && actions != null && actions.length == 2
                                && !statusBarNotification.isClearable()) {
                            if (!hasPendingKey(packageName, notificationId)) {
                                addPendingKey(packageName, notificationId);
                                Intent messageIntent = new Intent(this, MiBandIntentService.class);
                                messageIntent.setAction(AlertMessage.ALERT_CALL_TEXT.toString());
                                BaseBundle extras = statusBarNotification.getNotification().extras;
                                NotificationCompat.Style compatStyle = NotificationCompat.Style.extractStyleFromNotification(statusBarNotification.getNotification());
                                String notiContentText;
                                // For CallStyle notifications the caller is the title, otherwise
                                // the text; unlike other branches the TEXT extra is always set,
                                // possibly to ''.
                                if (compatStyle != null && compatStyle instanceof NotificationCompat.CallStyle) {
                                    if (extras != null && extras.get("android.title") != null) {
                                        notiContentText = extras.get("android.title").toString();
                                    } else {
                                        notiContentText = "";
                                    }
                                } else if (extras != null && extras.get("android.text") != null) {
                                    notiContentText = extras.get("android.text").toString();
                                } else {
                                    notiContentText = "";
                                }
                                if (getPreferences() != null) {
                                    getPreferences().edit()
                                            .putString("pref_incoming_call", (packageName + "|" + notiContentText + "|" + notiContentText))
                                            .apply();
                                }
                                messageIntent.putExtra("hu.selronia.tibowa.extra.TEXT", notiContentText);
                                MiBandIntentService.startServiceOrStartForegroundService(this, messageIntent);
                            }
                            DeviceIntentService.callHandled = true;
                            DeviceIntentService.callAnswerIntent = actions[1].actionIntent;
                            DeviceIntentService.callEndIntent = actions[0].actionIntent;
                        } else if (pref_log && !hasPendingKey(packageName, notificationId)) {
                            addPendingKey(packageName, notificationId);
                            notifyImmediate(statusBarNotification);
                        }
                    }
                } else if (packageName.equals("org.thunderdog.challegram")) {
                    // Same ignore rule as the branch above, but an incoming call must also be
                    // ongoing; the caller name comes from the text.
                    if (!statusBarNotification.isOngoing() || notificationGroup != null || notificationCategory != null
                            || actions == null || actions.length != 1 || statusBarNotification.isClearable()) {
                        if (pref_three_notif && pref_net_text && pref_net_telegram && statusBarNotification.isOngoing()
                                && notificationGroup == null && "call".equals(notificationCategory)
                                && actions != null && actions.length == 2 && !statusBarNotification.isClearable()) {
                            if (!hasPendingKey(packageName, notificationId)) {
                                addPendingKey(packageName, notificationId);
                                Intent messageIntent = new Intent(this, MiBandIntentService.class);
                                messageIntent.setAction(AlertMessage.ALERT_CALL_TEXT.toString());
                                BaseBundle extras = statusBarNotification.getNotification().extras;
                                String notiContentText;
                                if (extras != null && extras.get("android.text") != null) {
                                    notiContentText = extras.get("android.text").toString();
                                    messageIntent.putExtra("hu.selronia.tibowa.extra.TEXT", notiContentText);
                                } else {
                                    notiContentText = "";
                                }
                                if (getPreferences() != null) {
                                    getPreferences().edit()
                                            .putString("pref_incoming_call", (packageName + "|" + notiContentText + "|" + notiContentText))
                                            .apply();
                                }
                                MiBandIntentService.startServiceOrStartForegroundService(this, messageIntent);
                            }
                            DeviceIntentService.callHandled = true;
                            DeviceIntentService.callAnswerIntent = actions[1].actionIntent;
                            DeviceIntentService.callEndIntent = actions[0].actionIntent;
                        } else if (pref_log && !hasPendingKey(packageName, notificationId)) {
                            addPendingKey(packageName, notificationId);
                            notifyImmediate(statusBarNotification);
                        }
                    }
                } else if (packageName.equals("org.thoughtcrime.securesms")) {
                    // Ignored when ongoing, ungrouped, uncategorised and with one action;
                    // clearability is not checked in this branch.
                    if (!statusBarNotification.isOngoing() || notificationGroup != null || notificationCategory != null
                            || actions == null || actions.length != 1) {
                        if (pref_three_notif && pref_net_text && pref_net_signal && statusBarNotification.isOngoing()
                                && notificationGroup == null && "call".equals(notificationCategory)
                                && actions != null && actions.length == 2) {
                            if (!hasPendingKey(packageName, notificationId)) {
                                addPendingKey(packageName, notificationId);
                                Intent messageIntent = new Intent(this, MiBandIntentService.class);
                                messageIntent.setAction(AlertMessage.ALERT_CALL_TEXT.toString());
                                BaseBundle extras = statusBarNotification.getNotification().extras;
                                String notiContentText;
                                if (extras != null && extras.get("android.title") != null) {
                                    notiContentText = extras.get("android.title").toString();
                                    messageIntent.putExtra("hu.selronia.tibowa.extra.TEXT", notiContentText);
                                } else {
                                    notiContentText = "";
                                }
                                if (getPreferences() != null) {
                                    getPreferences().edit()
                                            .putString("pref_incoming_call", (packageName + "|" + notiContentText + "|" + notiContentText))
                                            .apply();
                                }
                                MiBandIntentService.startServiceOrStartForegroundService(this, messageIntent);
                            }
                            DeviceIntentService.callHandled = true;
                            DeviceIntentService.callAnswerIntent = actions[1].actionIntent;
                            DeviceIntentService.callEndIntent = actions[0].actionIntent;
                        } else if (pref_log && !hasPendingKey(packageName, notificationId)) {
                            addPendingKey(packageName, notificationId);
                            notifyImmediate(statusBarNotification);
                        }
                    }
                } else if (packageName.equals("com.zing.zalo")) {
                    // Everything is forwarded except an ongoing grouped 'msg' notification with no
                    // actions, no ticker and positive priority while pref_three_notif and
                    // pref_net_text are on; that shape is neither a call nor forwarded.
                    if ((!pref_three_notif || !pref_net_text || !statusBarNotification.isOngoing() || notificationGroup == null
                            || !"msg".equals(notificationCategory) || actions != null
                            || statusBarNotification.getNotification().tickerText != null
                            || statusBarNotification.getNotification().priority <= 0) && pref_log
                            && !hasPendingKey(packageName, notificationId)) {
                        addPendingKey(packageName, notificationId);
                        notifyImmediate(statusBarNotification);
                    }
                } else if (packageName.equals("com.kakao.talk")) {
                    // Title and text are read up front; a grouped 'chat_message' notification with
                    // no tag, ticker, actions, title or text returns at once.
                    BaseBundle extras = statusBarNotification.getNotification().extras;
                    String sender = null;
                    String receiver = null;
                    if (extras != null) {
                        if (extras.get("android.title") != null) {
                            sender = extras.get("android.title").toString();
                        }
                        if (extras.get("android.text") != null) {
                            receiver = extras.get("android.text").toString();
                        }
                    }
                    if ("msg".equals(notificationCategory) && "chat_message".equals(notificationGroup)
                            && statusBarNotification.getTag() == null
                            && statusBarNotification.getNotification().tickerText == null
                            && actions == null && sender == null && receiver == null) {
                        return;
                    }
                    // Two shapes get no handling: an ongoing untagged ungrouped 'msg' notification
                    // with one action and no ticker, and an ongoing untagged two-action call
                    // notification without ticker, title or text.
                    if ((!"msg".equals(notificationCategory) || !statusBarNotification.isOngoing()
                            || statusBarNotification.getTag() != null
                            || statusBarNotification.getNotification().tickerText != null || notificationGroup != null
                            || actions == null || actions.length != 1)
                            && (!"call".equals(notificationCategory) || !statusBarNotification.isOngoing()
                            || statusBarNotification.getTag() != null
                            || statusBarNotification.getNotification().tickerText != null
                            || actions == null || actions.length != 2
                            || sender != null && !sender.isEmpty() || receiver != null && !receiver.isEmpty())) {
                        if (pref_three_notif && pref_net_text && pref_kakao_talk && statusBarNotification.isOngoing()
                                && statusBarNotification.getTag() == null
                                && statusBarNotification.getNotification().tickerText == null
                                && actions != null && actions.length == 2 && "call".equals(notificationCategory)
                                && (sender != null && !sender.isEmpty() || receiver != null && !receiver.isEmpty())) {
                            // A call alerts only when no key is recorded for the package at all,
                            // not just for this content; a null title is stored as the text 'null'
                            // in pref_incoming_call.
                            Set<String> pendingKeys = packageKeys.get(packageName);
                            if (pendingKeys == null || pendingKeys.isEmpty()) {
                                addPendingKey(packageName, notificationId);
                                Intent messageIntent = new Intent(this, MiBandIntentService.class);
                                messageIntent.setAction(AlertMessage.ALERT_CALL_TEXT.toString());
                                messageIntent.putExtra("hu.selronia.tibowa.extra.TEXT", sender);
                                if (getPreferences() != null) {
                                    getPreferences().edit()
                                            .putString("pref_incoming_call", (packageName + "|" + sender + "|" + sender))
                                            .apply();
                                }
                                MiBandIntentService.startServiceOrStartForegroundService(this, messageIntent);
                            }
                            DeviceIntentService.callHandled = true;
                            DeviceIntentService.callAnswerIntent = actions[1].actionIntent;
                            DeviceIntentService.callEndIntent = actions[0].actionIntent;
                        } else if (pref_log && statusBarNotification.getNotification().priority > -1
                                && !hasPendingKey(packageName, notificationId)) {
                            // Forwarding skips the quiet_new_message channel on SDK 26+, and
                            // priority 0 or lower below it; this path records no pending key, so
                            // every repost is forwarded again.
                            if (Build.VERSION.SDK_INT >= 26) {
                                if ("quiet_new_message".equals(statusBarNotification.getNotification().getChannelId())) {
                                    return;
                                }
                            } else if (statusBarNotification.getNotification().priority <= 0) {
                                return;
                            }
                            notifyImmediate(statusBarNotification);
                        }
                    }
                } else if (packageName.equals("com.discord")) {
                    // After a handled call, an ongoing untagged ungrouped notification without
                    // category or ticker and with no actions or more than two sends the stop
                    // alert.
                    if (DeviceIntentService.callHandled && notificationCategory == null
                            && statusBarNotification.getTag() == null && statusBarNotification.isOngoing()
                            && statusBarNotification.getNotification().tickerText == null && notificationGroup == null
                            && (actions == null || actions != null && actions.length > 2)) {
                        Intent messageIntent = new Intent(this, MiBandIntentService.class);
                        ServiceUtils.sendAlert(AlertMessage.ALERT_CALL_TEXT_STOP, messageIntent, this, messageIntent);
                    } else if (pref_three_notif && pref_net_text && pref_net_discord
                            && statusBarNotification.getNotification().tickerText == null
                            && "GROUP_CALL_RING".equals(notificationGroup)
                            && (notificationCategory == null || "call".equals(notificationCategory))
                            && actions != null && actions.length == 2) {
                        if (!hasPendingKey(packageName, notificationId)) {
                            addPendingKey(packageName, notificationId);
                            Intent messageIntent = new Intent(this, MiBandIntentService.class);
                            messageIntent.setAction(AlertMessage.ALERT_CALL_TEXT.toString());
                            BaseBundle extras = statusBarNotification.getNotification().extras;
                            String notiContentText;
                            if (extras != null && extras.get("android.text") != null) {
                                notiContentText = extras.get("android.text").toString();
                                messageIntent.putExtra("hu.selronia.tibowa.extra.TEXT", notiContentText);
                            } else {
                                notiContentText = "";
                            }
                            if (getPreferences() != null) {
                                getPreferences().edit()
                                        .putString("pref_incoming_call", (packageName + "|" + notiContentText + "|" + notiContentText))
                                        .apply();
                            }
                            MiBandIntentService.startServiceOrStartForegroundService(this, messageIntent);
                        }
                        DeviceIntentService.callHandled = true;
                        DeviceIntentService.callAnswerIntent = actions[1].actionIntent;
                        DeviceIntentService.callEndIntent = actions[0].actionIntent;
                    } else if (pref_log && statusBarNotification.getNotification().priority > -2
                            && !hasPendingKey(packageName, notificationId)) {
                        addPendingKey(packageName, notificationId);
                        notifyImmediate(statusBarNotification);
                    }
                } else if (packageName.equals("com.Slack")) {
                    // Incoming calls here carry a ticker text, unlike the other branches, and are
                    // ungrouped with two actions.
                    if (DeviceIntentService.callHandled && statusBarNotification.isOngoing() && notificationCategory == null
                            && statusBarNotification.getTag() == null
                            && statusBarNotification.getNotification().tickerText == null && notificationGroup == null
                            && actions != null && actions.length == 1) {
                        Intent messageIntent = new Intent(this, MiBandIntentService.class);
                        ServiceUtils.sendAlert(AlertMessage.ALERT_CALL_TEXT_STOP, messageIntent, this, messageIntent);
                    } else if (pref_three_notif && pref_net_text && pref_net_slack
                            && statusBarNotification.getTag() == null && statusBarNotification.isOngoing()
                            && "call".equals(notificationCategory) && statusBarNotification.getTag() == null
                            && statusBarNotification.getNotification().tickerText != null && notificationGroup == null
                            && actions != null && actions.length == 2) {
                        if (!hasPendingKey(packageName, notificationId)) {
                            addPendingKey(packageName, notificationId);
                            Intent messageIntent = new Intent(this, MiBandIntentService.class);
                            messageIntent.setAction(AlertMessage.ALERT_CALL_TEXT.toString());
                            BaseBundle extras = statusBarNotification.getNotification().extras;
                            String notiContentText;
                            if (extras != null && extras.get("android.title") != null) {
                                notiContentText = extras.get("android.title").toString();
                                messageIntent.putExtra("hu.selronia.tibowa.extra.TEXT", notiContentText);
                            } else {
                                notiContentText = "";
                            }
                            if (getPreferences() != null) {
                                getPreferences().edit()
                                        .putString("pref_incoming_call", (packageName + "|" + notiContentText + "|" + notiContentText))
                                        .apply();
                            }
                            MiBandIntentService.startServiceOrStartForegroundService(this, messageIntent);
                        }
                        DeviceIntentService.callHandled = true;
                        DeviceIntentService.callAnswerIntent = actions[1].actionIntent;
                        DeviceIntentService.callEndIntent = actions[0].actionIntent;
                    } else if (pref_log && statusBarNotification.getNotification().priority > -2
                            && !hasPendingKey(packageName, notificationId)) {
                        addPendingKey(packageName, notificationId);
                        notifyImmediate(statusBarNotification);
                    }
                } else if (packageName.equals("com.tencent.mm")) {
                    // A notification with any of category, group, tag, ticker, actions, title or
                    // text, or one that isn't ongoing, is forwarded if its priority is above -2;
                    // an ongoing bare one is dropped. No pending key is recorded here, so reposts
                    // are forwarded again.
                    BaseBundle extras = statusBarNotification.getNotification().extras;
                    String sender = null;
                    String receiver = null;
                    if (extras != null) {
                        sender = extras.get("android.title") != null ? extras.get("android.title").toString() : null;
                        if (extras.get("android.text") != null) {
                            receiver = extras.get("android.text").toString();
                        }
                    }
                    if ((notificationCategory != null || notificationGroup != null || !statusBarNotification.isOngoing()
                            || statusBarNotification.getTag() != null
                            || statusBarNotification.getNotification().tickerText != null
                            || actions != null || sender != null || receiver != null) && pref_log
                            && statusBarNotification.getNotification().priority > -2 && !hasPendingKey(packageName, notificationId)) {
                        notifyImmediate(statusBarNotification);
                    }
                } else if (packageName.equals("com.android.incallui") && statusBarNotification.isOngoing()
                        && actions != null && actions.length == 2) {
                    boolean pref_call = (Boolean) ServiceLocator.getDeviceStateCache().getPreference("pref_call");
                    if (pref_three_notif && pref_call) {
                        DeviceIntentService.callHandled = true;
                        DeviceIntentService.callEndIntent = actions[0].actionIntent;
                        DeviceIntentService.callAnswerIntent = actions[1].actionIntent;
                    }
                } else if (!packageName.equals("com.android.dialer") && !packageName.equals("com.google.android.dialer")
                        || !statusBarNotification.isOngoing() || !"call".equals(notificationCategory)
                        || actions == null || actions.length != 2) {
                    if ((!packageName.equals("com.instagram.android")
                            || statusBarNotification.getNotification().priority > -1 || !statusBarNotification.isOngoing()
                            || statusBarNotification.getTag() != null) && pref_log
                            && statusBarNotification.getNotification().priority > -2 && !hasPendingKey(packageName, notificationId)) {
                        addPendingKey(packageName, notificationId);
                        notifyImmediate(statusBarNotification);
                    }
                } else {
                    boolean pref_call = (Boolean) ServiceLocator.getDeviceStateCache().getPreference("pref_call");
                    if (pref_three_notif && pref_call) {
                        DeviceIntentService.callHandled = true;
                        DeviceIntentService.callEndIntent = actions[0].actionIntent;
                        DeviceIntentService.callAnswerIntent = actions[1].actionIntent;
                    }
                }
            }
        }
    }

    /**
     * Clears bookkeeping for the removed notification and ends call alerts. Removing any
     * notification of a package empties that package's pending keys, so all its notifications can
     * be forwarded again, and the counter under this content key is dropped. With the call-text
     * preference on, a removed notification matching its package's call shape sends a stop alert
     * when that package's flag is set; dialer and in-call UI call notifications reset
     * DeviceIntentService's call state.
     */
    @Override
    public final void onNotificationRemoved(StatusBarNotification statusBarNotification) {
        super.onNotificationRemoved(statusBarNotification);
        if (statusBarNotification != null && ServiceLocator.getContext() != null && ServiceLocator.getDeviceStateCache() != null) {
            String packageName = statusBarNotification.getPackageName();
            String notificationId = buildNotificationId(statusBarNotification);
            // The whole package set is cleared, not just this key, so a package's other
            // notifications can also be forwarded again on their next post.
            Set<String> pendingKeys = packageKeys.get(packageName);
            if (pendingKeys != null) {
                pendingKeys.clear();
            }
            if (notificationId != null) {
                notificationCounts.remove(notificationId);
            }
            if (ServiceLocator.getDeviceStateCache().logEnabled) {
                Log.i("TiBoWa", "onNotificationRemoved: notificationid: " + notificationId);
                Log.i("TiBoWa", "onNotificationRemoved " + statusBarNotification);
                Log.i("TiBoWa", "onNotificationRemoved packageName: " + statusBarNotification.getPackageName());
                Log.i("TiBoWa", "onNotificationRemoved getNotification: " + statusBarNotification.getNotification());
                Log.i("TiBoWa", "onNotificationRemoved tag: " + statusBarNotification.getTag() + " id: " + statusBarNotification.getId() + " ongoing: " + statusBarNotification.isOngoing() + " userId: " + statusBarNotification.getUserId());
                Log.i("TiBoWa", "onNotificationRemoved tickerText: " + statusBarNotification.getNotification().tickerText);
                Log.i("TiBoWa", "onNotificationRemoved isClearable: " + statusBarNotification.isClearable());
                Log.i("TiBoWa", "onNotificationRemoved flags: " + statusBarNotification.getNotification().flags);
                Log.i("TiBoWa", "onNotificationRemoved FLAG_GROUP_SUMMARY: " + (statusBarNotification.getNotification().flags & Notification.FLAG_GROUP_SUMMARY));
                Log.i("TiBoWa", "onNotificationRemoved getPostTime: " + statusBarNotification.getPostTime());
                Log.i("TiBoWa", "onNotificationRemoved number: " + statusBarNotification.getNotification().number);
                Log.i("TiBoWa", "onNotificationRemoved group: " + statusBarNotification.getNotification().getGroup());
                Log.i("TiBoWa", "onNotificationRemoved category: " + statusBarNotification.getNotification().category);
                Log.i("TiBoWa", "onNotificationRemoved getKey: " + statusBarNotification.getKey());
                Log.i("TiBoWa", "onNotificationRemoved getGroupKey: " + statusBarNotification.getGroupKey());
                if (Build.VERSION.SDK_INT >= 24) {
                    Log.i("TiBoWa", "onNotificationRemoved isGroup: " + statusBarNotification.isGroup());
                }
                if (statusBarNotification.getNotification().actions != null) {
                    Log.i("TiBoWa", "onNotificationRemoved actions length: " + statusBarNotification.getNotification().actions.length);
                    for (Notification.Action action : statusBarNotification.getNotification().actions) {
                        Log.i("TiBoWa", "onNotificationRemoved action: " + action.title);
                        Log.i("TiBoWa", "onNotificationRemoved action: " + action);
                    }
                } else {
                    Log.i("TiBoWa", "onNotificationRemoved actions: null");
                }
            }
            // The removal checks mirror the incoming-call conditions in onNotificationPosted, so
            // the end of ringing stops the alert.
            boolean pref_net_text = (Boolean) ServiceLocator.getDeviceStateCache().preferences.get("pref_call_net_text");
            String notificationCategory = statusBarNotification.getNotification().category;
            String notificationGroup = statusBarNotification.getNotification().getGroup();
            Notification.Action[] actions = statusBarNotification.getNotification().actions;
            if (pref_net_text) {
                if (packageName.equals("com.viber.voip")) {
                    if (statusBarNotification.getTag() == null && "call".equals(notificationCategory)
                            && (actions == null || actions.length == 2)
                            && (Boolean) ServiceLocator.getDeviceStateCache().preferences.get("pref_call_net_viber")) {
                        Intent messageIntent = new Intent(this, MiBandIntentService.class);
                        ServiceUtils.sendAlert(AlertMessage.ALERT_CALL_TEXT_STOP, messageIntent, this, messageIntent);
                    }
                } else if (packageName.equals("com.skype.raider")) {
                    if (statusBarNotification.getTag() == null && statusBarNotification.isOngoing() && "call".equals(notificationCategory)
                            && actions != null && actions.length == 2
                            && (Boolean) ServiceLocator.getDeviceStateCache().preferences.get("pref_call_net_skype")) {
                        Intent messageIntent = new Intent(this, MiBandIntentService.class);
                        ServiceUtils.sendAlert(AlertMessage.ALERT_CALL_TEXT_STOP, messageIntent, this, messageIntent);
                    }
                } else if (!packageName.equals("jp.naver.line.android") && !packageName.equals("com.linecorp.linelite")
                        || notificationGroup != null || !statusBarNotification.isOngoing() || actions == null || actions.length < 2) {
                    if (!packageName.equals("com.whatsapp") && !packageName.equals("com.whatsapp.w4b")
                            || !"call".equals(notificationCategory) || statusBarNotification.getTag() != null
                            || !"call_notification_group".equals(notificationGroup) || !statusBarNotification.isOngoing()
                            || statusBarNotification.getNotification().tickerText != null
                            || actions == null || actions.length != 2) {
                        if (packageName.equals("com.google.android.gm")) {
                            if ("call".equals(notificationCategory) && statusBarNotification.isOngoing() && statusBarNotification.getTag() == null
                                    && statusBarNotification.getNotification().tickerText == null
                                    && actions != null && actions.length == 2
                                    && (Boolean) ServiceLocator.getDeviceStateCache().preferences.get("pref_call_net_google_mail")) {
                                Intent messageIntent = new Intent(this, MiBandIntentService.class);
                                ServiceUtils.sendAlert(AlertMessage.ALERT_CALL_TEXT_STOP, messageIntent, this, messageIntent);
                            }
                        } else if (packageName.equals("com.google.android.apps.tachyon") && "call".equals(notificationCategory)
                                && statusBarNotification.isOngoing() && statusBarNotification.getTag() == null
                                && statusBarNotification.getNotification().tickerText == null
                                && actions != null && actions.length == 2) {
                            if ((Boolean) ServiceLocator.getDeviceStateCache().preferences.get("pref_call_net_google_duo")) {
                                Intent messageIntent = new Intent(this, MiBandIntentService.class);
                                ServiceUtils.sendAlert(AlertMessage.ALERT_CALL_TEXT_STOP, messageIntent, this, messageIntent);
                            }
                        } else if (packageName.equals("com.microsoft.teams") && "call".equals(notificationCategory)
                                && statusBarNotification.getTag() == null && statusBarNotification.isOngoing()
                                && statusBarNotification.getId() >= 0 && actions != null && actions.length == 2) {
                            if ((Boolean) ServiceLocator.getDeviceStateCache().preferences.get("pref_call_net_teams")) {
                                Intent messageIntent = new Intent(this, MiBandIntentService.class);
                                ServiceUtils.sendAlert(AlertMessage.ALERT_CALL_TEXT_STOP, messageIntent, this, messageIntent);
                            }
                        } else if (packageName.equals("com.facebook.orca") && statusBarNotification.getTag() == null
                                && statusBarNotification.isOngoing() && statusBarNotification.getNotification().tickerText == null
                                && "call".equals(notificationCategory)) {
                            if ((Boolean) ServiceLocator.getDeviceStateCache().preferences.get("pref_call_net_messenger")) {
                                Intent messageIntent = new Intent(this, MiBandIntentService.class);
                                ServiceUtils.sendAlert(AlertMessage.ALERT_CALL_TEXT_STOP, messageIntent, this, messageIntent);
                            }
                        } else if (packageName.equals("com.facebook.mlite") && statusBarNotification.getTag() == null
                                && statusBarNotification.isOngoing() && statusBarNotification.getNotification().tickerText == null
                                && actions != null && actions.length == 2) {
                            if ((Boolean) ServiceLocator.getDeviceStateCache().preferences.get("pref_call_net_messenger")) {
                                Intent messageIntent = new Intent(this, MiBandIntentService.class);
                                ServiceUtils.sendAlert(AlertMessage.ALERT_CALL_TEXT_STOP, messageIntent, this, messageIntent);
                            }
                        } else if (packageName.equals("org.telegram.messenger") && notificationGroup == null
                                && "call".equals(notificationCategory) && actions != null
                                && actions.length >= 1 && !statusBarNotification.isClearable()) {
                            if ((Boolean) ServiceLocator.getDeviceStateCache().preferences.get("pref_call_net_telegram")) {
                                Intent messageIntent = new Intent(this, MiBandIntentService.class);
                                ServiceUtils.sendAlert(AlertMessage.ALERT_CALL_TEXT_STOP, messageIntent, this, messageIntent);
                            }
                        } else if (packageName.equals("org.thunderdog.challegram") && statusBarNotification.isOngoing()
                                && notificationGroup == null && "call".equals(notificationCategory)
                                && actions != null && actions.length == 2 && !statusBarNotification.isClearable()) {
                            if ((Boolean) ServiceLocator.getDeviceStateCache().preferences.get("pref_call_net_telegram")) {
                                Intent messageIntent = new Intent(this, MiBandIntentService.class);
                                ServiceUtils.sendAlert(AlertMessage.ALERT_CALL_TEXT_STOP, messageIntent, this, messageIntent);
                            }
                        } else if (packageName.equals("org.thoughtcrime.securesms") && statusBarNotification.isOngoing()
                                && notificationGroup == null && "call".equals(notificationCategory)
                                && actions != null && actions.length == 2 && !statusBarNotification.isClearable()) {
                            if ((Boolean) ServiceLocator.getDeviceStateCache().preferences.get("pref_call_net_signal")) {
                                Intent messageIntent = new Intent(this, MiBandIntentService.class);
                                ServiceUtils.sendAlert(AlertMessage.ALERT_CALL_TEXT_STOP, messageIntent, this, messageIntent);
                            }
                        } else if ((!packageName.equals("com.zing.zalo") || !statusBarNotification.isOngoing() || notificationGroup == null
                                || !"msg".equals(notificationCategory) || actions != null
                                || statusBarNotification.getNotification().tickerText != null)
                                && (!packageName.equals("com.google.android.talk") || !"call".equals(notificationCategory)
                                || statusBarNotification.getNotification().tickerText == null
                                || actions == null || actions.length != 2)) {
                            if (packageName.equals("com.discord") && statusBarNotification.getNotification().tickerText == null
                                    && "GROUP_CALL_RING".equals(notificationGroup)
                                    && (notificationCategory == null || "call".equals(notificationCategory))
                                    && actions != null && actions.length == 2) {
                                if ((Boolean) ServiceLocator.getDeviceStateCache().preferences.get("pref_call_net_discord")) {
                                    Intent messageIntent = new Intent(this, MiBandIntentService.class);
                                    ServiceUtils.sendAlert(AlertMessage.ALERT_CALL_TEXT_STOP, messageIntent, this, messageIntent);
                                }
                            } else if (packageName.equals("com.Slack") && statusBarNotification.isOngoing()
                                    && "call".equals(notificationCategory) && statusBarNotification.getTag() == null
                                    && statusBarNotification.getNotification().tickerText != null && notificationGroup == null
                                    && actions != null && actions.length == 2) {
                                if ((Boolean) ServiceLocator.getDeviceStateCache().preferences.get("pref_call_net_slack")) {
                                    Intent messageIntent = new Intent(this, MiBandIntentService.class);
                                    ServiceUtils.sendAlert(AlertMessage.ALERT_CALL_TEXT_STOP, messageIntent, this, messageIntent);
                                }
                            } else if (packageName.equals("com.kakao.talk") && "call".equals(notificationCategory)
                                    && statusBarNotification.isOngoing() && statusBarNotification.getTag() == null
                                    && statusBarNotification.getNotification().tickerText == null
                                    && actions != null && actions.length == 2
                                    && (Boolean) ServiceLocator.getDeviceStateCache().preferences.get("pref_call_kakao_talk")) {
                                Intent messageIntent = new Intent(this, MiBandIntentService.class);
                                ServiceUtils.sendAlert(AlertMessage.ALERT_CALL_TEXT_STOP, messageIntent, this, messageIntent);
                            }
                        }
                    } else if ((Boolean) ServiceLocator.getDeviceStateCache().preferences.get("pref_call_net_whatsapp")) {
                        Intent messageIntent = new Intent(this, MiBandIntentService.class);
                        ServiceUtils.sendAlert(AlertMessage.ALERT_CALL_TEXT_STOP, messageIntent, this, messageIntent);
                    }
                } else if ((Boolean) ServiceLocator.getDeviceStateCache().preferences.get("pref_call_net_line")
                        && (!packageName.equals("com.linecorp.linelite") || !"msg".equals(notificationCategory))) {
                    Intent messageIntent = new Intent(this, MiBandIntentService.class);
                    ServiceUtils.sendAlert(AlertMessage.ALERT_CALL_TEXT_STOP, messageIntent, this, messageIntent);
                }
            }
            // Call state is reset on removal of the same in-call UI and dialer shapes whose
            // posting set it, independent of the call-text preference.
            if (packageName.equals("com.android.incallui") && statusBarNotification.isOngoing()
                    && actions != null && actions.length == 2) {
                DeviceIntentService.resetCallState();
            } else if ((packageName.equals("com.android.dialer") || packageName.equals("com.google.android.dialer"))
                    && statusBarNotification.isOngoing() && "call".equals(notificationCategory)
                    && actions != null && actions.length == 2) {
                DeviceIntentService.resetCallState();
            }
        }
    }

    @Override
    public final void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    /**
     * Runs handleIntent for starts from startServiceOrStartForegroundService. When
     * FOREGROUND_SERVICE is set, the service is in the foreground only for the duration of that
     * call, using the id 9999 notification; the base class result is returned unchanged.
     */
    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        int result = super.onStartCommand(intent, flags, startId);
        boolean doFlag = false;
        if (intent != null) {
            doFlag = intent.getBooleanExtra("hu.selronia.tibowa.extra.FOREGROUND_SERVICE", false);
        }
        if (doFlag) {
            if (Build.VERSION.SDK_INT >= 29) {
                startForeground(9999, buildForegroundNotification(), getForegroundServiceType());
            } else {
                startForeground(9999, buildForegroundNotification());
            }
        }
        handleIntent(intent, null);
        if (doFlag) {
            // stopForeground(true) also removes the foreground notification, so it only shows
            // while handleIntent runs.
            stopForeground(true);
        }
        return result;
    }

    /**
     * When the app's task is removed while an instance exists, a rebind is requested, subject to
     * the 5000 ms throttle.
     */
    @Override
    public final void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        if (serviceInstance != null) {
            toggleNotificationListenerService(getApplicationContext());
        }
    }

    /**
     * Clears connected and the instance; returning true makes the system call onRebind instead of
     * onBind when a client binds again.
     */
    @Override
    public final boolean onUnbind(Intent intent) {
        super.onUnbind(intent);
        connected = false;
        serviceInstance = null;
        return true;
    }

    @Override
    public final ComponentName startForegroundService(Intent service) {
        return super.startForegroundService(service);
    }

    @Override
    public final ComponentName startService(Intent service) {
        return super.startService(service);
    }

    /**
     * Removes the session and playback listeners if registered and nulls them, so a later
     * registration starts fresh; errors are logged.
     */
    public final void unregisterMediaListeners() {
        try {
            if (sessionListener != null) {
                ((MediaSessionManager) getSystemService("media_session")).removeOnActiveSessionsChangedListener(sessionListener);
                sessionListener = null;
            }
            // Playback callbacks only exist from SDK 26, matching the registration.
            if (Build.VERSION.SDK_INT >= 26 && playbackListener != null) {
                ((AudioManager) getSystemService("audio")).unregisterAudioPlaybackCallback(playbackListener);
                playbackListener = null;
            }
        } catch (Exception e) {
            ((AppComponent) ServiceLocator.getAppComponent()).logError("NLS.setMusicStateListener()", e);
        }
    }

    /**
     * True only when this exact content key was recorded for the package; a package without a set
     * yet answers false.
     */
    public final boolean hasPendingKey(String packageName, String notificationId) {
        Set<String> pendingKeys = this.packageKeys.get(packageName);
        if (pendingKeys != null) {
            return pendingKeys.contains(notificationId);
        }
        return false;
    }

    /**
     * Creates the package's set on first use as a synchronized set so adds and reads from
     * different threads don't corrupt it; keys stay until any notification of the package is
     * removed or the service is destroyed.
     */
    public final void addPendingKey(String packageName, String notificationId) {
        ConcurrentHashMap<String, Set<String>> packageKeys = this.packageKeys;
        Set<String> pendingKeys = packageKeys.get(packageName);
        if (pendingKeys == null) {
            pendingKeys = Collections.synchronizedSet(new HashSet<>());
            packageKeys.put(packageName, pendingKeys);
        }
        pendingKeys.add(notificationId);
    }

    /**
     * Registers media listeners only when the device supports music control and a music pattern is
     * set, otherwise unregisters them. Existing listeners are removed before new ones are added,
     * so repeated calls on each connect or ACTION_TOUCH_MUSIC_SETTING don't leave duplicates; both
     * deliver on the main handler. The two parts fail separately and each failure is logged.
     */
    public final void registerMediaListeners() {
        if (ServiceLocator.getDeviceStateCache() != null && ServiceLocator.getDeviceStateCache().getDevice().supportsMusicControl()
                && ((AppComponent) ServiceLocator.getAppComponent()).getPreferences().getMusicPattern() != null) {
            try {
                MediaSessionManager mediaSessionManager = (MediaSessionManager) getSystemService("media_session");
                // A fresh PlaybackCallback on every registration resets musicState.
                musicState = new PlaybackCallback();
                MediaSessionsListener listener = this.sessionListener;
                if (listener != null) {
                    mediaSessionManager.removeOnActiveSessionsChangedListener(listener);
                    this.sessionListener = null;
                }
                // The session listener is tied to this listener's component; the system accepts
                // that only while the component holds notification access, which is why a failure
                // here is caught.
                mediaSessionManager.addOnActiveSessionsChangedListener(this.sessionListener = new MediaSessionsListener(this),
                        new ComponentName(this, AndroidNotificationListenerService.class), getMainHandler());
            } catch (Exception e) {
                ((AppComponent) ServiceLocator.getAppComponent()).logError("NLS.setMusicStateListener()", e);
            }
            if (Build.VERSION.SDK_INT >= 26) {
                try {
                    AudioManager audioManager = (AudioManager) getSystemService("audio");
                    PlaybackListener listener = this.playbackListener;
                    if (listener != null) {
                        audioManager.unregisterAudioPlaybackCallback(listener);
                        this.playbackListener = null;
                    }
                    // Registered on the main handler so playback changes arrive on the same thread
                    // as session changes.
                    audioManager.registerAudioPlaybackCallback(this.playbackListener = new PlaybackListener(this), getMainHandler());
                } catch (Exception e) {
                    ((AppComponent) ServiceLocator.getAppComponent()).logError("NLS.setMusicStateListener()", e);
                }
            }
        } else {
            unregisterMediaListeners();
        }
    }

    /**
     * Decides whether a notification may feed reminders and the own-alert and missed-call step. It
     * accepts the call system's missed_call notification, a non-summary dialer notification whose
     * tag or group contains 'MissedCall', and otherwise any notification with a user id other than
     * -1 from a package outside the excluded list. One listed package passes only when not ongoing
     * and not in the 'progress' category, and this app passes except for ids 9999, 10000 and 9998.
     */
    public final boolean shouldProcessNotification(String packageName, StatusBarNotification statusBarNotification) {
        String category = statusBarNotification.getNotification().category;
        String notificationGroupName = statusBarNotification.getNotification().getGroup();
        return packageName.equals("com.android.server.telecom") && "missed_call".equals(statusBarNotification.getTag())
                || (packageName.equals("com.android.dialer") || packageName.equals("com.google.android.dialer"))
                && (statusBarNotification.getTag() != null && statusBarNotification.getTag().contains("MissedCall")
                || notificationGroupName != null && notificationGroupName.contains("MissedCall"))
                && (statusBarNotification.getNotification().flags & Notification.FLAG_GROUP_SUMMARY) == 0
                || statusBarNotification.getUserId() != -1
                && !packageName.equals("com.android.server.telecom") && !packageName.equals("com.android.dialer")
                && !packageName.equals("com.google.android.dialer") && !packageName.equals("com.android.providers.downloads")
                && !packageName.equals("com.android.deskclock") && !packageName.equals("android")
                && (!packageName.equals("com.android.vending")
                || packageName.equals("com.android.vending") && !statusBarNotification.isOngoing() && !"progress".equals(category))
                && !packageName.equals("com.google.android.googlequicksearchbox") && !packageName.equals("com.android.systemui")
                && !packageName.equals("com.android.providers.contacts") && !packageName.equals("com.miui.home")
                && !packageName.equals("com.miui.securitycenter")
                && (!packageName.equals(getPackageName()) || packageName.equals(getPackageName())
                && statusBarNotification.getId() != 9999 && statusBarNotification.getId() != 10000 && statusBarNotification.getId() != 9998);
    }
}
