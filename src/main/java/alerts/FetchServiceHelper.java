/*
 * Runs one health-data download from a connected watch at a time, turning the watch's start reply,
 * data packets and end marker into database entities and reporting progress through the caller's
 * PendingIntent. start() drives a fetch: it loads the request from an Intent, asks
 * buildInitRequest for a start date based on the newest stored record, sends the start command
 * through startFetch, then blocks on lock through waitSync. While it waits, the packet callbacks
 * onStart, onData, onEnd and onCancel update the volatile flags and counters and call
 * notifyWaiters. Once the end is seen, saveEntities sorts and writes the collected list for the
 * current FetchType on the disk I/O executor. The waiting thread and the callbacks share every
 * field, and reset() clears them all in the finally block of start(), so a new fetch can run only
 * after the previous one has returned.
 */
package alerts;

import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;

import util.AnimatorPairUtil;
import core.ServiceLocator;
import util.CalendarUtils;

import hu.selronia.tibowa.WatchException;
import hu.selronia.tibowa.db.ActivityEntity;
import hu.selronia.tibowa.db.ActivityType;
import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.BloodOxygenEntity;
import hu.selronia.tibowa.db.BloodPressureEntity;
import hu.selronia.tibowa.db.MeasurementType;
import hu.selronia.tibowa.db.PulseEntity;
import hu.selronia.tibowa.db.SleepEntity;
import hu.selronia.tibowa.db.SleepStage;
import hu.selronia.tibowa.db.SleepValueEntity;
import hu.selronia.tibowa.db.WorkoutEntity;
import hu.selronia.tibowa.db.WorkoutValueEntity;

import java.time.temporal.ChronoUnit;
import java.util.Objects;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class FetchServiceHelper {
    /**
     * Monitor used only for waiting and waking: waitSync waits on it with a timeout and
     * notifyWaiters calls notifyAll on it. The fetch state itself travels through the volatile
     * fields, not under this lock.
     */
    public final Object lock = new Object();
    /**
     * Hourly activity records collected by onData for ACTIVITY; onStart creates the list,
     * saveEntities sorts and saves it, and reset clears and drops it.
     */
    public ArrayList activityEntities;
    /**
     * The caller's PendingIntent, read from the start Intent; sendResult and sendStatus deliver
     * resultIntent through it.
     */
    public PendingIntent callbackIntent;
    /**
     * Running time cursor that onData moves as it reads samples; each entity takes its timestamp
     * from here, and sleeps and workouts take their end time from it.
     */
    public volatile Calendar fetchLastTime;
    /**
     * Items counted in this fetch: data packets for activity, pulse, oxygen and pressure, sleep
     * data packets, and workout date packets. It is the progress value in DATA results, and onEnd
     * compares it with totalFetchCount for WORKOUT.
     */
    public volatile int fetchCount;
    /**
     * Set by onStart; start() waits up to 4 s for it after sending the command and fails the fetch
     * when it is still false.
     */
    public volatile boolean initialized;
    /**
     * Set at the end of each onData that passes its guards, and by onStart when the watch
     * announces zero items, so an empty download skips the first data wait.
     */
    public volatile boolean dataReceived;
    /**
     * Wall-clock millis of the latest onData call; start() stops waiting once 5 s pass with no new
     * packet. It stays 0 until the first packet arrives.
     */
    public volatile long lastDataTime;
    /**
     * Set by onEnd, or by onStart for a WORKOUT with zero items; start() saves entities only when
     * it is true.
     */
    public volatile boolean dataEnded;
    /**
     * Set by onCancel; once it is true, every callback ignores packets and start() skips saving.
     */
    public volatile boolean cancelled;
    /**
     * Non-null exactly while a fetch runs: start() sets it, isBound() tests it, new requests are
     * rejected while it is set, and reset() clears it.
     */
    public AppComponent context;
    /**
     * Connection used by startFetch to send the command and by updateNotification to switch
     * notifications off; start() gets it from the preferences.
     */
    public StringDecoder deviceConnection;
    /**
     * Kind of data being fetched. Every switch in the class dispatches on it, and the callbacks
     * drop packets tagged with a different non-null type.
     */
    public FetchType fetchType;
    /**
     * Item count announced by the watch, read by onStart from the start reply or by onData from
     * the sleep date packet; zero means nothing to download.
     */
    public volatile int totalFetchCount;
    public String gender;
    public AppPreferences preferences;
    /**
     * A single Intent reused for every progress message of a fetch; each send overwrites its
     * extras, and extras added once stay for later sends.
     */
    public Intent resultIntent;
    public ArrayList sleepEntities;
    public ArrayList bloodPressureEntities;
    /**
     * User height and weight, loaded in start() and passed with gender to the activity calculator
     * for distance and calories.
     */
    public int userHeight;
    public int userWeight;
    /**
     * Set only from the sleep date packet's announced count; otherwise it appears only in the
     * logs.
     */
    public volatile int totalPacketCount;
    /**
     * Counter whose meaning depends on the type. For WORKOUT it is the sequence number the next
     * heart-rate packet must carry; for SLEEP it counts 6-byte records parsed; for the others it
     * counts data packets.
     */
    public volatile int packetCount;
    /**
     * Progress throttle: onData sends a DATA result when fetchCount is a multiple of this value.
     * onStart sets it to 1, so every counted packet is reported.
     */
    public int packetInterval = 1;
    /**
     * Start of the downloaded range. For SLEEP it is the start of the current sleep; for WORKOUT
     * it becomes the time cursor of the heart-rate samples.
     */
    public volatile Calendar startTime;
    public ArrayList pulseEntities;
    public ArrayList bloodOxygenEntities;
    public ArrayList workoutEntities;
    /**
     * Holds the raw sleep data packets of the current sleep so the whole sequence can be parsed
     * again when a continuation packet arrives. Each sleep date packet with a nonzero count
     * allocates a new one with a fixed 0x1400-byte capacity.
     */
    public ByteBuffer sleepBuffer;
    /**
     * Device taken from the device state cache in start(); it supplies the protocol, the command
     * payloads and the capability checks.
     */
    public DeviceConnection watch;

    public FetchServiceHelper() {
    }

    /**
     * Maps fetchType to its start command, builds the payload, enables fetch notifications for the
     * type and then sends the command; it returns true only when every step succeeds. sendCommand
     * runs only if enabling notifications worked, and a type with no case here leaves request null
     * and returns false.
     */
    public final boolean startFetch() throws WatchException {
        FetchRequestType request = null;
        switch (this.fetchType) {
            case ACTIVITY:
                request = FetchRequestType.FETCH_DATA_START_ACTIVITY;
                break;
            case PULSE_MEASURED:
                request = FetchRequestType.FETCH_DATA_START_PULSE_MEASURED;
                break;
            case PULSE:
                request = FetchRequestType.FETCH_DATA_START_PULSE;
                break;
            case BLOOD_OXYGEN_MEASURED:
                request = FetchRequestType.FETCH_DATA_START_BLOOD_OXYGEN_MEASURED;
                break;
            case BLOOD_OXYGEN:
                request = FetchRequestType.FETCH_DATA_START_BLOOD_OXYGEN;
                break;
            case BLOOD_PRESSURE_MEASURED:
                request = FetchRequestType.FETCH_DATA_START_BLOOD_PRESSURE_MEASURED;
                break;
            case BLOOD_PRESSURE:
                request = FetchRequestType.FETCH_DATA_START_BLOOD_PRESSURE;
                break;
            case SLEEP:
                request = FetchRequestType.FETCH_DATA_START_SLEEP;
                break;
            case WORKOUT:
                request = FetchRequestType.FETCH_DATA_START_WORKOUT;
                break;
        }
        boolean created;
        if (request == null) {
            created = false;
        } else {
            // A null array means buildInitRequest found the newest record recent enough to skip
            // the sync. A null first element means the lookup failed or the type has no case
            // there. Either way the fetch fails here, and start() then reports END -1.
            byte[][] fetchData = this.buildInitRequest(request);
            if (fetchData != null && fetchData.length == 2 && fetchData[0] != null) {
                created = getWatch().getProtocol().enableFetchNotifications(this.deviceConnection, this.fetchType, true);
                if (created) {
                    // The second element, null as built by buildInitRequest, is passed through as
                    // the extra argument of sendCommand.
                    created = this.deviceConnection.sendCommand(request, getWatch(), fetchData[0], fetchData[1]);
                }
            } else {
                created = false;
            }
        }
        return created;
    }

    public final FetchType getFetchType() {
        return this.fetchType;
    }

    public final DeviceConnection getWatch() {
        return this.watch;
    }

    /**
     * Answers a caller's query with IS_STARTED through that caller's own PendingIntent. Data is 0
     * when a fetch of the same type is bound and -1 otherwise. resultIntent is not touched, so a
     * running fetch's progress messages are unaffected.
     */
    public final void replyStarted(Intent callIntent) {
        FetchType fetchTypeCall = (FetchType) callIntent.getSerializableExtra("hu.selronia.tibowa.extra.FETCH_TYPE");
        PendingIntent callIntentPending = (PendingIntent) callIntent.getParcelableExtra("hu.selronia.tibowa.extra.FETCH_CALL_PENDING_INTENT");
        try {
            Intent intent = new Intent();
            intent.putExtra("hu.selronia.tibowa.extra.FETCH_RESULT_STATE", FetchResult.IS_STARTED);
            intent.putExtra("hu.selronia.tibowa.extra.FETCH_RESULT_TYPE", this.fetchType);
            if (this.fetchType == fetchTypeCall) {
                intent.putExtra("hu.selronia.tibowa.extra.FETCH_RESULT_DATA", this.isBound() ? 0 : -1);
            } else {
                intent.putExtra("hu.selronia.tibowa.extra.FETCH_RESULT_DATA", -1);
            }
            callIntentPending.send(ServiceLocator.getContext(), 0, intent);
        } catch (PendingIntent.CanceledException e) {
            Log.e("TiBoWa", "FetchServiceHelperAbstract.sendStatus() ", e);
        }
    }

    /**
     * Returns the helper to idle: it drops the request, the device, every collected list and the
     * sleep buffer, and zeroes the flags and counters. Clearing context makes isBound() false,
     * which lets the next start() run. start() calls it after the final END result, and also when
     * it rejects a request while nothing is bound.
     */
    public final void reset() {
        this.fetchType = null;
        this.watch = null;
        this.resultIntent = null;
        this.callbackIntent = null;
        this.fetchLastTime = null;
        this.startTime = null;
        if (this.activityEntities != null) {
            this.activityEntities.clear();
            this.activityEntities = null;
        }
        if (this.pulseEntities != null) {
            this.pulseEntities.clear();
            this.pulseEntities = null;
        }
        if (this.bloodOxygenEntities != null) {
            this.bloodOxygenEntities.clear();
            this.bloodOxygenEntities = null;
        }
        if (this.bloodPressureEntities != null) {
            this.bloodPressureEntities.clear();
            this.bloodPressureEntities = null;
        }
        if (this.sleepEntities != null) {
            this.sleepEntities.clear();
            this.sleepEntities = null;
        }
        if (this.workoutEntities != null) {
            this.workoutEntities.clear();
            this.workoutEntities = null;
        }
        if (this.sleepBuffer != null) {
            this.sleepBuffer.clear();
            this.sleepBuffer = null;
        }
        this.context = null;
        this.preferences = null;
        this.deviceConnection = null;
        this.initialized = false;
        this.dataReceived = false;
        this.lastDataTime = 0L;
        this.dataEnded = false;
        this.cancelled = false;
        this.startTime = null;
        this.fetchLastTime = null;
        this.totalFetchCount = 0;
        this.fetchCount = 0;
        this.totalPacketCount = 0;
        this.packetCount = 0;
    }

    /**
     * Builds the start payload as {message, null}: the command payload for the type, followed by
     * an encoded start date. The date is midnight of the day of the newest stored record of this
     * type, or midnight one month ago when nothing is stored. If that record is newer than a
     * threshold for the type, the method returns null instead. The record is read on the disk I/O
     * executor with a 5 s limit; a failure leaves message null, which startFetch treats as
     * failure.
     */
    public final byte[][] buildInitRequest(FetchRequestType request) {
        byte[][] result = null;
        byte[] message = null;
        Exception error = null;
        switch (getFetchType()) {
            case ACTIVITY:
                final AppDatabase database_activity = ((AppComponent) ServiceLocator.getAppComponent()).getDatabase();
                // The query index matches the one used for the same type with EntityComparator and
                // DatabaseOperationTask in saveEntities, running from 0 for activity to 5 for
                // workout.
                Future queryFuture_activity = AppDatabase.appExecutors.diskIO.submit(new LatestRecordQuery(database_activity, 0));
                try {
                    // Blocks the calling thread for at most 5 s; a timeout is caught below and
                    // stored in error.
                    ActivityEntity activityEntityLast = (ActivityEntity) queryFuture_activity.get(5L, TimeUnit.SECONDS);
                    if (ServiceLocator.getDeviceStateCache().isLogEnabled()) {
                        Log.i("TiBoWa", "FetchServiceHelperGF.sendFetchInit() activityEntityLast: " + activityEntityLast);
                    }
                    final Calendar timeStart = Calendar.getInstance();
                    // With no stored activity the range starts one month back; for example, 15
                    // March 10:20 becomes 15 February, and the steps below truncate it to
                    // 00:00:00.000.
                    if (activityEntityLast == null) {
                        timeStart.add(Calendar.MONTH, -1);
                    } else {
                        // A newest record under one minute old ends the method with null, so
                        // startFetch sends nothing and the fetch reports END -1.
                        if (activityEntityLast.time > System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(1)) {
                            if (ServiceLocator.getDeviceStateCache().isLogEnabled()) {
                                Log.i("TiBoWa", "FetchServiceHelperGF.sendFetchInit() NEM KELL SZINKRON 1 precen belül vagyunk");
                            }
                            return null;
                        }
                        timeStart.setTimeInMillis(activityEntityLast.time);
                    }
                    // Truncating to the start of the day makes the request cover the whole day of
                    // the newest record, including hours already stored. For example, a newest
                    // record at 14:37 on 3 May gives a start of 3 May 00:00:00.000.
                    timeStart.set(Calendar.HOUR_OF_DAY, timeStart.getActualMinimum(Calendar.HOUR_OF_DAY));
                    timeStart.set(Calendar.MINUTE, timeStart.getActualMinimum(Calendar.MINUTE));
                    timeStart.set(Calendar.SECOND, timeStart.getActualMinimum(Calendar.SECOND));
                    timeStart.set(Calendar.MILLISECOND, timeStart.getActualMinimum(Calendar.MILLISECOND));
                    // StringDecoder.concat joins the device-specific command payload and the
                    // encoded date into the single message that startFetch sends.
                    message = StringDecoder.concat(request.getPayload(this.watch), StringDecoder.encodeDateTime(timeStart));
                } catch (ExecutionException e) {
                    error = e;
                } catch (InterruptedException e) {
                    error = e;
                } catch (TimeoutException e) {
                    error = e;
                }
                break;
            case PULSE:
                final AppDatabase database_pulse = ((AppComponent) ServiceLocator.getAppComponent()).getDatabase();
                // Pulse, blood oxygen and blood pressure use an eight-minute threshold on
                // timestamp; apart from that, each branch follows the ACTIVITY one.
                Future queryFuture_pulse = AppDatabase.appExecutors.diskIO.submit(new LatestRecordQuery(database_pulse, 1));
                try {
                    PulseEntity pulseEntityLast = (PulseEntity) queryFuture_pulse.get(5L, TimeUnit.SECONDS);
                    if (ServiceLocator.getDeviceStateCache().isLogEnabled()) {
                        Log.i("TiBoWa", "FetchServiceHelperGF.sendFetchInit() pulseEntityLast: " + pulseEntityLast);
                    }
                    final Calendar timeStart = Calendar.getInstance();
                    if (pulseEntityLast == null) {
                        timeStart.add(Calendar.MONTH, -1);
                    } else {
                        // Example: at 12:00, a newest reading at 11:55 is inside eight minutes and
                        // null is returned, while one at 11:50 gives a start at midnight of that
                        // day.
                        if (pulseEntityLast.timestamp > System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(8)) {
                            if (ServiceLocator.getDeviceStateCache().isLogEnabled()) {
                                Log.i("TiBoWa", "FetchServiceHelperGF.sendFetchInit() NEM KELL SZINKRON 8 precen belül vagyunk");
                            }
                            return null;
                        }
                        timeStart.setTimeInMillis(pulseEntityLast.timestamp);
                    }
                    timeStart.set(Calendar.HOUR_OF_DAY, timeStart.getActualMinimum(Calendar.HOUR_OF_DAY));
                    timeStart.set(Calendar.MINUTE, timeStart.getActualMinimum(Calendar.MINUTE));
                    timeStart.set(Calendar.SECOND, timeStart.getActualMinimum(Calendar.SECOND));
                    timeStart.set(Calendar.MILLISECOND, timeStart.getActualMinimum(Calendar.MILLISECOND));
                    message = StringDecoder.concat(request.getPayload(this.watch), StringDecoder.encodeDateTime(timeStart));
                } catch (ExecutionException e) {
                    error = e;
                } catch (InterruptedException e) {
                    error = e;
                } catch (TimeoutException e) {
                    error = e;
                }
                break;
            case BLOOD_OXYGEN:
                final AppDatabase database_bloodOxygen = ((AppComponent) ServiceLocator.getAppComponent()).getDatabase();
                Future queryFuture_bloodOxygen = AppDatabase.appExecutors.diskIO.submit(new LatestRecordQuery(database_bloodOxygen, 2));
                try {
                    BloodOxygenEntity bloodOxygenEntityLast = (BloodOxygenEntity) queryFuture_bloodOxygen.get(5L, TimeUnit.SECONDS);
                    if (ServiceLocator.getDeviceStateCache().isLogEnabled()) {
                        Log.i("TiBoWa", "FetchServiceHelperGF.sendFetchInit() bloodOxygenEntityLast: " + bloodOxygenEntityLast);
                    }
                    final Calendar timeStart = Calendar.getInstance();
                    if (bloodOxygenEntityLast == null) {
                        timeStart.add(Calendar.MONTH, -1);
                    } else {
                        if (bloodOxygenEntityLast.timestamp > System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(8)) {
                            if (ServiceLocator.getDeviceStateCache().isLogEnabled()) {
                                Log.i("TiBoWa", "FetchServiceHelperGF.sendFetchInit() NEM KELL SZINKRON 8 precen belül vagyunk");
                            }
                            return null;
                        }
                        timeStart.setTimeInMillis(bloodOxygenEntityLast.timestamp);
                    }
                    timeStart.set(Calendar.HOUR_OF_DAY, timeStart.getActualMinimum(Calendar.HOUR_OF_DAY));
                    timeStart.set(Calendar.MINUTE, timeStart.getActualMinimum(Calendar.MINUTE));
                    timeStart.set(Calendar.SECOND, timeStart.getActualMinimum(Calendar.SECOND));
                    timeStart.set(Calendar.MILLISECOND, timeStart.getActualMinimum(Calendar.MILLISECOND));
                    message = StringDecoder.concat(request.getPayload(this.watch), StringDecoder.encodeDateTime(timeStart));
                } catch (ExecutionException e) {
                    error = e;
                } catch (InterruptedException e) {
                    error = e;
                } catch (TimeoutException e) {
                    error = e;
                }
                break;
            case BLOOD_PRESSURE:
                final AppDatabase database_bloodPressure = ((AppComponent) ServiceLocator.getAppComponent()).getDatabase();
                Future queryFuture_bloodPressure = AppDatabase.appExecutors.diskIO.submit(new LatestRecordQuery(database_bloodPressure, 3));
                try {
                    BloodPressureEntity bloodPressureEntityLast = (BloodPressureEntity) queryFuture_bloodPressure.get(5L, TimeUnit.SECONDS);
                    if (ServiceLocator.getDeviceStateCache().isLogEnabled()) {
                        Log.i("TiBoWa", "FetchServiceHelperGF.sendFetchInit() bloodPressureEntityLast: " + bloodPressureEntityLast);
                    }
                    final Calendar timeStart = Calendar.getInstance();
                    if (bloodPressureEntityLast == null) {
                        timeStart.add(Calendar.MONTH, -1);
                    } else {
                        if (bloodPressureEntityLast.timestamp > System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(8)) {
                            if (ServiceLocator.getDeviceStateCache().isLogEnabled()) {
                                Log.i("TiBoWa", "FetchServiceHelperGF.sendFetchInit() NEM KELL SZINKRON 8 precen belül vagyunk");
                            }
                            return null;
                        }
                        timeStart.setTimeInMillis(bloodPressureEntityLast.timestamp);
                    }
                    timeStart.set(Calendar.HOUR_OF_DAY, timeStart.getActualMinimum(Calendar.HOUR_OF_DAY));
                    timeStart.set(Calendar.MINUTE, timeStart.getActualMinimum(Calendar.MINUTE));
                    timeStart.set(Calendar.SECOND, timeStart.getActualMinimum(Calendar.SECOND));
                    timeStart.set(Calendar.MILLISECOND, timeStart.getActualMinimum(Calendar.MILLISECOND));
                    message = StringDecoder.concat(request.getPayload(this.watch), StringDecoder.encodeDateTime(timeStart));
                } catch (ExecutionException e) {
                    error = e;
                } catch (InterruptedException e) {
                    error = e;
                } catch (TimeoutException e) {
                    error = e;
                }
                break;
            case SLEEP:
                final AppDatabase database_sleep = ((AppComponent) ServiceLocator.getAppComponent()).getDatabase();
                // Sleep uses a two-minute threshold on its time field.
                Future queryFuture_sleep = AppDatabase.appExecutors.diskIO.submit(new LatestRecordQuery(database_sleep, 4));
                try {
                    SleepEntity sleepEntityLast = (SleepEntity) queryFuture_sleep.get(5L, TimeUnit.SECONDS);
                    if (ServiceLocator.getDeviceStateCache().isLogEnabled()) {
                        Log.i("TiBoWa", "FetchServiceHelperGF.sendFetchInit() sleepEntityLast: " + sleepEntityLast);
                    }
                    final Calendar timeStart = Calendar.getInstance();
                    if (sleepEntityLast == null) {
                        timeStart.add(Calendar.MONTH, -1);
                    } else {
                        if (sleepEntityLast.time > System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(2)) {
                            if (ServiceLocator.getDeviceStateCache().isLogEnabled()) {
                                Log.i("TiBoWa", "FetchServiceHelperGF.sendFetchInit() NEM KELL SZINKRON 2 precen belül vagyunk");
                            }
                            return null;
                        }
                        timeStart.setTimeInMillis(sleepEntityLast.time);
                    }
                    timeStart.set(Calendar.HOUR_OF_DAY, timeStart.getActualMinimum(Calendar.HOUR_OF_DAY));
                    timeStart.set(Calendar.MINUTE, timeStart.getActualMinimum(Calendar.MINUTE));
                    timeStart.set(Calendar.SECOND, timeStart.getActualMinimum(Calendar.SECOND));
                    timeStart.set(Calendar.MILLISECOND, timeStart.getActualMinimum(Calendar.MILLISECOND));
                    message = StringDecoder.concat(request.getPayload(this.watch), StringDecoder.encodeDateTime(timeStart));
                } catch (ExecutionException e) {
                    error = e;
                } catch (InterruptedException e) {
                    error = e;
                } catch (TimeoutException e) {
                    error = e;
                }
                break;
            case WORKOUT:
                final AppDatabase database_workout = ((AppComponent) ServiceLocator.getAppComponent()).getDatabase();
                Future queryFuture_workout = AppDatabase.appExecutors.diskIO.submit(new LatestRecordQuery(database_workout, 5));
                try {
                    WorkoutEntity workoutEntityLast = (WorkoutEntity) queryFuture_workout.get(5L, TimeUnit.SECONDS);
                    if (ServiceLocator.getDeviceStateCache().isLogEnabled()) {
                        Log.i("TiBoWa", "FetchServiceHelperGF.sendFetchInit() workoutEntityLast: " + workoutEntityLast);
                    }
                    final Calendar timeStart = Calendar.getInstance();
                    if (workoutEntityLast == null) {
                        timeStart.add(Calendar.MONTH, -1);
                    } else {
                        // Workouts are tested by their end time against one hour, but the start
                        // date comes from timeMillis. A workout that ends after midnight therefore
                        // makes the request begin on the day the workout began.
                        if (workoutEntityLast.timeEnd > System.currentTimeMillis() - TimeUnit.HOURS.toMillis(1)) {
                            if (ServiceLocator.getDeviceStateCache().isLogEnabled()) {
                                Log.i("TiBoWa", "FetchServiceHelperGF.sendFetchInit() NEM KELL SZINKRON 1 órán belül vagyunk");
                            }
                            return null;
                        }
                        timeStart.setTimeInMillis(workoutEntityLast.timeMillis);
                    }
                    timeStart.set(Calendar.HOUR_OF_DAY, timeStart.getActualMinimum(Calendar.HOUR_OF_DAY));
                    timeStart.set(Calendar.MINUTE, timeStart.getActualMinimum(Calendar.MINUTE));
                    timeStart.set(Calendar.SECOND, timeStart.getActualMinimum(Calendar.SECOND));
                    timeStart.set(Calendar.MILLISECOND, timeStart.getActualMinimum(Calendar.MILLISECOND));
                    message = StringDecoder.concat(request.getPayload(this.watch), StringDecoder.encodeDateTime(timeStart));
                } catch (ExecutionException e) {
                    error = e;
                } catch (InterruptedException e) {
                    error = e;
                } catch (TimeoutException e) {
                    error = e;
                }
                break;
        }
        // The error is only logged here; the caller sees the failure through the null message in
        // the returned array.
        if (error != null) {
            ((AppComponent) ServiceLocator.getAppComponent()).logError("FetchServiceHelperGF.sendFetchInit() " + getFetchType(), error);
        }
        // Types with no case in the switch above, such as the measured variants, also reach this
        // line with message null.
        result = new byte[][]{message, null};
        return result;
    }

    public final boolean isBound() {
        return this.context != null;
    }

    /**
     * Starts a fetch unless the current one has been cancelled; start() itself rejects the request
     * while another fetch is bound.
     */
    public final void requestFetch(Intent intent) {
        if (!this.cancelled) {
            start(intent);
        }
    }

    /**
     * Writes state, type and data into the shared resultIntent and fires callbackIntent; it does
     * nothing once reset() has nulled resultIntent. It is synchronized on this, as sendStatus is,
     * so two senders cannot interleave their extras on the shared Intent. Send failures are only
     * logged.
     */
    public final synchronized void sendResult(FetchResult fetchResult, int data) {
        Objects.toString(fetchResult);
        if (this.resultIntent != null) {
            try {
                this.resultIntent.putExtra("hu.selronia.tibowa.extra.FETCH_RESULT_STATE", fetchResult);
                this.resultIntent.putExtra("hu.selronia.tibowa.extra.FETCH_RESULT_TYPE", this.fetchType);
                this.resultIntent.putExtra("hu.selronia.tibowa.extra.FETCH_RESULT_DATA", data);
                this.callbackIntent.send(this.context, 0, this.resultIntent);
            } catch (Exception e) {
                Log.e("TiBoWa", "FetchServiceHelperAbstract.sendStatus() ", e);
            }
        }
    }

    /**
     * Handles the watch's reply to the start command. It reads the announced item count and the
     * range start, creates the list for this type, marks the fetch initialized and wakes start().
     * A null or short reply falls back to the current time with zero items; onData relies on this
     * when it calls here with null.
     */
    public final void onStart(byte[] value, FetchType fetchTypeResponse) {
        // && binds tighter than ||, so the type check rejects only a fetchTypeResponse that is
        // non-null and differs; a null type is accepted.
        if (!this.isBound() || this.cancelled || this.fetchType != fetchTypeResponse && fetchTypeResponse != null) {
            return;
        }
        if (ServiceLocator.getDeviceStateCache().logEnabled) {
            Log.i("TiBoWa", "FetchServiceHelperAbstract.onInit() START előző szink. adatok getFetchType: " + this.fetchType + ", fetchType: " + fetchTypeResponse + ", fetchCounter: " + this.fetchCount + '/' + this.totalFetchCount + ", fetchPacketCounter: " + this.packetCount + '/' + this.totalPacketCount + ", buffer(pos/cap): " + (this.sleepBuffer != null ? (this.sleepBuffer.position() + "/" + this.sleepBuffer.capacity()) : "null"));
            Log.i("TiBoWa", "FetchServiceHelperAbstract.onInit() START: " + Arrays.toString(value).replace('[', '{').replace(']', '}'));
        }
        // Counters are zeroed before the type branch, so fetchCount starts from 0 whichever branch
        // runs.
        this.totalFetchCount = 0;
        this.fetchCount = 0;
        switch (this.fetchType) {
            case ACTIVITY:
                // A reply of 10 bytes or fewer carries no count. The range then starts at the
                // current minute, with seconds and millis zeroed, and no items are expected.
                if (value == null || value.length <= 10) {
                    this.totalFetchCount = 0;
                    this.startTime = Calendar.getInstance();
                    this.startTime.set(Calendar.SECOND, this.startTime.getActualMinimum(Calendar.SECOND));
                    this.startTime.set(Calendar.MILLISECOND, this.startTime.getActualMinimum(Calendar.MILLISECOND));
                    // A clone is needed because onData moves fetchLastTime while startTime must
                    // keep the range start.
                    this.fetchLastTime = (Calendar) this.startTime.clone();
                    this.activityEntities = new ArrayList();
                } else {
                    // For these four types, bytes 2..7 hold the start date passed to
                    // StringDecoder.toCalendar and byte 10 the unsigned item count, so a byte 0xFF
                    // counts as 255, not -1.
                    this.totalFetchCount = value[10] & 0xFF;
                    this.startTime = StringDecoder.toCalendar(Arrays.copyOfRange(value, 2, 8));
                    this.fetchLastTime = (Calendar) this.startTime.clone();
                    this.activityEntities = new ArrayList(this.totalFetchCount);
                }
                break;
            case PULSE:
                if (value == null || value.length <= 10) {
                    this.totalFetchCount = 0;
                    this.startTime = Calendar.getInstance();
                    this.startTime.set(Calendar.SECOND, this.startTime.getActualMinimum(Calendar.SECOND));
                    this.startTime.set(Calendar.MILLISECOND, this.startTime.getActualMinimum(Calendar.MILLISECOND));
                    this.fetchLastTime = (Calendar) this.startTime.clone();
                    this.pulseEntities = new ArrayList();
                } else {
                    this.totalFetchCount = value[10] & 0xFF;
                    this.startTime = StringDecoder.toCalendar(Arrays.copyOfRange(value, 2, 8));
                    this.fetchLastTime = (Calendar) this.startTime.clone();
                    this.pulseEntities = new ArrayList(this.totalFetchCount);
                }
                break;
            case BLOOD_OXYGEN:
                if (value == null || value.length <= 10) {
                    this.totalFetchCount = 0;
                    this.startTime = Calendar.getInstance();
                    this.startTime.set(Calendar.SECOND, this.startTime.getActualMinimum(Calendar.SECOND));
                    this.startTime.set(Calendar.MILLISECOND, this.startTime.getActualMinimum(Calendar.MILLISECOND));
                    this.fetchLastTime = (Calendar) this.startTime.clone();
                    this.bloodOxygenEntities = new ArrayList();
                } else {
                    this.totalFetchCount = value[10] & 0xFF;
                    this.startTime = StringDecoder.toCalendar(Arrays.copyOfRange(value, 2, 8));
                    this.fetchLastTime = (Calendar) this.startTime.clone();
                    this.bloodOxygenEntities = new ArrayList(this.totalFetchCount);
                }
                break;
            case BLOOD_PRESSURE:
                if (value == null || value.length <= 10) {
                    this.totalFetchCount = 0;
                    this.startTime = Calendar.getInstance();
                    this.startTime.set(Calendar.SECOND, this.startTime.getActualMinimum(Calendar.SECOND));
                    this.startTime.set(Calendar.MILLISECOND, this.startTime.getActualMinimum(Calendar.MILLISECOND));
                    this.fetchLastTime = (Calendar) this.startTime.clone();
                    this.bloodPressureEntities = new ArrayList();
                } else {
                    this.totalFetchCount = value[10] & 0xFF;
                    this.startTime = StringDecoder.toCalendar(Arrays.copyOfRange(value, 2, 8));
                    this.fetchLastTime = (Calendar) this.startTime.clone();
                    this.bloodPressureEntities = new ArrayList(this.totalFetchCount);
                }
                break;
            case SLEEP:
                // Sleep ignores the reply. Its count and range come later from the sleep date
                // packet in onData, so totalFetchCount stays 0 here and dataReceived is set below.
                this.totalFetchCount = 0;
                this.sleepEntities = new ArrayList();
                this.fetchLastTime = Calendar.getInstance();
                this.startTime = (Calendar) this.fetchLastTime.clone();
                break;
            case WORKOUT:
                // Workout replies are one byte shorter: the count is at byte 9, which needs a
                // length of at least 10.
                if (value == null || value.length <= 9) {
                    this.totalFetchCount = 0;
                    this.startTime = Calendar.getInstance();
                    this.startTime.set(Calendar.SECOND, this.startTime.getActualMinimum(Calendar.SECOND));
                    this.startTime.set(Calendar.MILLISECOND, this.startTime.getActualMinimum(Calendar.MILLISECOND));
                    this.fetchLastTime = (Calendar) this.startTime.clone();
                    this.workoutEntities = new ArrayList();
                } else {
                    this.totalFetchCount = value[9] & 0xFF;
                    this.startTime = StringDecoder.toCalendar(Arrays.copyOfRange(value, 2, 8));
                    this.fetchLastTime = (Calendar) this.startTime.clone();
                    this.workoutEntities = new ArrayList(this.totalFetchCount);
                }
                // With no workouts announced the download is already complete. Together with
                // dataReceived set below, start() skips both data waits and goes straight to
                // saveEntities, which finds an empty list.
                if (this.totalFetchCount == 0) {
                    this.dataEnded = true;
                }
                break;
        }
        this.packetInterval = 1;
        if (ServiceLocator.getDeviceStateCache().logEnabled) {
            Log.i("TiBoWa", "FetchServiceHelperAbstract.onInit() END value: " + (value != null ? StringDecoder.toHex(value) : null));
            Log.i("TiBoWa", "FetchServiceHelperAbstract.onInit() END getFetchType: " + this.fetchType + ", fetchType: " + fetchTypeResponse + ", fetchCounter: " + this.fetchCount + '/' + this.totalFetchCount + ", fetchPacketCounter: " + this.packetCount + '/' + this.totalPacketCount + ", buffer(pos/cap): " + (this.sleepBuffer != null ? (this.sleepBuffer.position() + "/" + this.sleepBuffer.capacity()) : "null"));
            if (this.fetchLastTime != null) {
                Log.i("TiBoWa", "FetchServiceHelperAbstract.onInit() END fetchLastTime: " + String.format("%1$tY.%1$tm.%1$td %1$tH:%1$tM:%1$tS:%1$tL", this.fetchLastTime.getTime()));
                Log.i("TiBoWa", "FetchServiceHelperAbstract.onInit() END startTimestamp: " + String.format("%1$tY.%1$tm.%1$td %1$tH:%1$tM:%1$tS:%1$tL", this.startTime.getTime()));
            }
        }
        // initialized is set after every other field is in place, and the wake-up comes last, so
        // the thread woken in start() sees a complete state.
        this.initialized = true;
        // An empty announcement lets start() skip its first data wait. For types other than
        // WORKOUT the end must still arrive through onEnd; with lastDataTime still 0, the wait
        // loop in start() gives up after a single 4 s wait.
        if (this.totalFetchCount == 0) {
            this.dataReceived = true;
        }
        this.notifyWaiters();
    }

    /**
     * Wakes every thread blocked in waitSync. It carries no state; waiters re-read the volatile
     * flags. A wake-up sent before anyone waits is therefore harmless, as long as the waiter
     * checks its flag before waiting, as start() does.
     */
    public final void notifyWaiters() {
        synchronized (this.lock) {
            this.lock.notifyAll();
        }
    }

    /**
     * Writes the collected list for the current type. It sorts the list with EntityComparator,
     * sends SAVE_START with the count, runs DatabaseOperationTask on the disk I/O executor with
     * this helper and a type index, waits up to 9 s, then sends SAVE with the count. A null or
     * empty list produces no messages at all.
     */
    public final void saveEntities() {
        switch (fetchType) {
            case ACTIVITY:
                if (this.activityEntities != null && !this.activityEntities.isEmpty()) {
                    Collections.sort(this.activityEntities, new EntityComparator(0));
                    sendStatus(FetchResult.SAVE_START, this.activityEntities.size());
                    AppDatabase db = ((AppComponent) ServiceLocator.getAppComponent()).getDatabase();
                    Future<?> queryFuture = AppDatabase.appExecutors.diskIO.submit(new DatabaseOperationTask(this, db, 0));
                    try {
                        // A failure or a timeout is only logged, and the SAVE result below is
                        // still sent with the full count.
                        queryFuture.get(9L, TimeUnit.SECONDS);
                    } catch (ExecutionException | InterruptedException | TimeoutException e) {
                        ((AppComponent) ServiceLocator.getAppComponent()).logError("FetchServiceHelperBase.save: " + fetchType, e);
                    }
                    sendResult(FetchResult.SAVE, this.activityEntities.size());
                }
                break;
            case PULSE:
            // The measured variants share the list of their base type, but onStart creates no list
            // for them, so they reach the break.
            case PULSE_MEASURED:
                if (this.pulseEntities == null || this.pulseEntities.isEmpty()) {
                    break;
                }
                Collections.sort(this.pulseEntities, new EntityComparator(1));
                this.sendStatus(FetchResult.SAVE_START, this.pulseEntities.size());
                final AppDatabase database_pulse = ((AppComponent) ServiceLocator.getAppComponent()).getDatabase();
                Future<?> queryFuture_pulse = AppDatabase.appExecutors.diskIO.submit(new DatabaseOperationTask(this, database_pulse, 1));
                try {
                    queryFuture_pulse.get(9L, TimeUnit.SECONDS);
                } catch (ExecutionException | InterruptedException | TimeoutException e) {
                    ((AppComponent) ServiceLocator.getAppComponent()).logError("FetchServiceHelperBase.save: " + fetchType, e);
                }
                this.sendResult(FetchResult.SAVE, this.pulseEntities.size());
                break;
            case BLOOD_OXYGEN:
            case BLOOD_OXYGEN_MEASURED:
                if (this.bloodOxygenEntities == null || this.bloodOxygenEntities.isEmpty()) {
                    break;
                }
                Collections.sort(this.bloodOxygenEntities, new EntityComparator(2));
                this.sendStatus(FetchResult.SAVE_START, this.bloodOxygenEntities.size());
                final AppDatabase database_bloodOxygen = ((AppComponent) ServiceLocator.getAppComponent()).getDatabase();
                Future<?> queryFuture_bloodOxygen = AppDatabase.appExecutors.diskIO.submit(new DatabaseOperationTask(this, database_bloodOxygen, 2));
                try {
                    queryFuture_bloodOxygen.get(9L, TimeUnit.SECONDS);
                } catch (ExecutionException | InterruptedException | TimeoutException e) {
                    ((AppComponent) ServiceLocator.getAppComponent()).logError("FetchServiceHelperBase.save: " + fetchType, e);
                }
                this.sendResult(FetchResult.SAVE, this.bloodOxygenEntities.size());
                break;
            case BLOOD_PRESSURE:
            case BLOOD_PRESSURE_MEASURED:
                if (this.bloodPressureEntities == null || this.bloodPressureEntities.isEmpty()) {
                    break;
                }
                Collections.sort(this.bloodPressureEntities, new EntityComparator(3));
                this.sendStatus(FetchResult.SAVE_START, this.bloodPressureEntities.size());
                final AppDatabase database_bloodPressure = ((AppComponent) ServiceLocator.getAppComponent()).getDatabase();
                Future<?> queryFuture_bloodPressure = AppDatabase.appExecutors.diskIO.submit(new DatabaseOperationTask(this, database_bloodPressure, 3));
                try {
                    queryFuture_bloodPressure.get(9L, TimeUnit.SECONDS);
                } catch (ExecutionException | InterruptedException | TimeoutException e) {
                    ((AppComponent) ServiceLocator.getAppComponent()).logError("FetchServiceHelperBase.save: " + fetchType, e);
                }
                this.sendResult(FetchResult.SAVE, this.bloodPressureEntities.size());
                break;
            case SLEEP:
                // Sleep needs more than three records; with three or fewer, nothing is saved and
                // no SAVE messages are sent.
                if (this.sleepEntities == null || this.sleepEntities.size() <= 3) {
                    break;
                }
                // Unlike the other types, SAVE_START is sent before sorting here, and it carries
                // the count from before the merge.
                this.sendStatus(FetchResult.SAVE_START, this.sleepEntities.size());
                Collections.sort(this.sleepEntities, new EntityComparator(4));
                ArrayList<SleepValueEntity> sleeps = new ArrayList();
                SleepValueEntity item_old = (SleepValueEntity) this.sleepEntities.get(0);
                SleepEntity sleep = item_old.sleepType;
                int sleepEntitySize = this.sleepEntities.size();
                // sleeps starts with the first record. item_old is always the last kept record,
                // whose duration absorbs any following record folded into it.
                sleeps.add(item_old);
                // merge consecutive entries of the same sleep and stage
                for (int i = 1; i < sleepEntitySize; i++) {
                    // A record is folded in only when it belongs to the sleep of the first record,
                    // held in sleep, and has the same stage as item_old. For example, LIGHT 10,
                    // LIGHT 20, DEEP 15, LIGHT 5 minutes of that sleep become LIGHT 30, DEEP 15,
                    // LIGHT 5.
                    SleepValueEntity item = (SleepValueEntity) this.sleepEntities.get(i);
                    if (sleep.equals(item.sleepType)) {
                        if (SleepStage.valueOf(item_old.value) == SleepStage.valueOf(item.value)) {
                            // The merge changes the kept entity in place, so the rebuilt list
                            // holds the longer duration.
                            item_old.duration += item.duration;
                        } else {
                            sleeps.add(item);
                            item_old = item;
                        }
                    } else {
                        sleeps.add(item);
                        item_old = item;
                    }
                }
                // The merged records replace the contents of sleepEntities, not the reference, so
                // the count sent with SAVE below is the merged count.
                this.sleepEntities.clear();
                this.sleepEntities.addAll(sleeps);
                final AppDatabase database_sleep = ((AppComponent) ServiceLocator.getAppComponent()).getDatabase();
                Future<?> queryFuture_sleep = AppDatabase.appExecutors.diskIO.submit(new DatabaseOperationTask(this, database_sleep, 4));
                try {
                    queryFuture_sleep.get(9L, TimeUnit.SECONDS);
                } catch (ExecutionException | InterruptedException | TimeoutException e) {
                    // On failure the log also names the sleep of the first record, when it has
                    // one.
                    String sleepDate = "";
                    if (!this.sleepEntities.isEmpty() && ((SleepValueEntity) this.sleepEntities.get(0)).sleepType != null) {
                        sleepDate = ((SleepValueEntity) this.sleepEntities.get(0)).sleepType.toString();
                    }
                    ((AppComponent) ServiceLocator.getAppComponent()).logError("FetchServiceHelperBase.save: " + fetchType + ", " + sleepDate, e);
                }
                this.sendResult(FetchResult.SAVE, this.sleepEntities.size());
                break;
            case WORKOUT:
                if (this.workoutEntities == null || this.workoutEntities.isEmpty()) {
                    break;
                }
                // As with sleep, SAVE_START goes out before sorting.
                this.sendStatus(FetchResult.SAVE_START, this.workoutEntities.size());
                Collections.sort(this.workoutEntities, new EntityComparator(5));
                final AppDatabase database_workout = ((AppComponent) ServiceLocator.getAppComponent()).getDatabase();
                Future<?> queryFuture_workout = AppDatabase.appExecutors.diskIO.submit(new DatabaseOperationTask(this, database_workout, 5));
                try {
                    queryFuture_workout.get(9L, TimeUnit.SECONDS);
                } catch (ExecutionException | InterruptedException | TimeoutException e) {
                    String workoutType = "";
                    if (!this.workoutEntities.isEmpty() && ((WorkoutValueEntity) this.workoutEntities.get(0)).workout != null) {
                        workoutType = ((WorkoutValueEntity) this.workoutEntities.get(0)).workout.toString();
                    }
                    ((AppComponent) ServiceLocator.getAppComponent()).logError("FetchServiceHelperBase.save: " + fetchType + ", " + workoutType, e);
                }
                this.sendResult(FetchResult.SAVE, this.workoutEntities.size());
                break;
        }
    }

    /**
     * Marks the fetch cancelled and wakes start(), which then stops waiting and skips saving; it
     * does nothing when no fetch is bound. onData calls it for malformed packets, so one bad
     * packet ends the whole download.
     */
    public final void onCancel() {
        if (!this.isBound()) {
            return;
        }
        if (ServiceLocator.getDeviceStateCache().logEnabled) {
            Log.e("TiBoWa", "FetchServiceHelperAbstract.onCancel() " + this.fetchType);
        }
        this.cancelled = true;
        this.notifyWaiters();
    }

    /**
     * Parses one data packet for the current type, appends entities, moves fetchLastTime and then
     * sets dataReceived. A packet that arrives before the start reply first runs onStart(null),
     * which starts the range at the current time. A packet too short for its type calls onCancel,
     * and packets of the measured types are accepted but produce nothing.
     */
    public final void onData(byte[] value, FetchType fetchTypeResponse) {
        if (!this.isBound() || this.cancelled || this.fetchType != fetchTypeResponse && fetchTypeResponse != null) {
            return;
        }
        if (ServiceLocator.getDeviceStateCache().logEnabled) {
            Log.i("TiBoWa", "FetchServiceHelperAbstract.onData() START előző szink. adatok getFetchType: " + this.fetchType + ", fetchType: " + fetchTypeResponse + ", fetchPacketCounter: " + this.packetCount + '/' + this.totalPacketCount + ", fetchCounter: " + this.fetchCount + '/' + this.totalFetchCount + ", buffer(pos/cap): " + (this.sleepBuffer != null ? (this.sleepBuffer.position() + "/" + this.sleepBuffer.capacity()) : "null"));
            Log.i("TiBoWa", "FetchServiceHelperAbstract.onData() START: " + Arrays.toString(value).replace('[', '{').replace(']', '}'));
        }
        // Stamped before any parsing, so even a packet that leads to onCancel counts for the 5 s
        // idle check in start().
        this.lastDataTime = System.currentTimeMillis();
        if (!this.initialized) {
            this.onStart(null, fetchTypeResponse);
        }
        // Checked again after the implicit onStart, so a cancel seen now still wakes the waiter
        // and ends processing.
        if (this.cancelled) {
            this.notifyWaiters();
            return;
        }
        // value must be non-null from here on.
        final int valueLength = value.length;
        int year;
        int month;
        int day;
        int hours;
        int minutes;
        int seconds;
        int milliseconds;
        switch (this.fetchType) {
            case ACTIVITY:
                // Activity packets need at least 18 bytes: year in bytes 1-2, month in 3 (1-based,
                // hence the minus one for Calendar), day in 4, hour in 5, and three 16-bit values
                // at 6-7, 11-12 and 16-17. Each packet covers one hour, so the minute is cleared.
                if (valueLength > 17) {
                    year = StringDecoder.toInt16(value[1], value[2]);
                    this.fetchLastTime.set(Calendar.YEAR, year);
                    month = value[3] & 0xFF;
                    month -= 1;
                    this.fetchLastTime.set(Calendar.MONTH, month);
                    day = value[4] & 0xFF;
                    this.fetchLastTime.set(Calendar.DATE, day);
                    hours = value[5] & 0xFF;
                    this.fetchLastTime.set(Calendar.HOUR_OF_DAY, hours);
                    this.fetchLastTime.set(Calendar.MINUTE, this.fetchLastTime.getActualMinimum(Calendar.MINUTE));
                    // Both counters advance for every well-formed packet, even when the value
                    // below is filtered out.
                    this.fetchCount++;
                    this.packetCount++;
                    // The names are reused as holders: seconds takes the value logged as all,
                    // milliseconds the one logged as run, and minutes the one logged as walk. Only
                    // seconds is stored and passed to the calculator.
                    seconds = StringDecoder.toInt16(value[6], value[7]);
                    milliseconds = StringDecoder.toInt16(value[11], value[12]);
                    minutes = StringDecoder.toInt16(value[16], value[17]);
                    if (ServiceLocator.getDeviceStateCache().logEnabled) {
                        Log.i("TiBoWa", "FetchServiceHelperGF.onData() counter/packet: " + this.fetchCount + '/' + this.packetCount + " time: " + String.format("%1$tY.%1$tm.%1$td %1$tH:%1$tM:%1$tS:%1$tL", this.fetchLastTime) + ", all: " + seconds + ", run: " + milliseconds + ", walk: " + minutes);
                    }
                    // Only values from 1 to 19999 become an entity. The same value, with the user
                    // height, weight and gender loaded in start(), yields the distance and the
                    // calories.
                    if (seconds > 0 && seconds < 20000) {
                        final long timeMillis = this.fetchLastTime.getTimeInMillis();
                        year = this.fetchLastTime.get(Calendar.YEAR);
                        int weekNo = this.fetchLastTime.get(Calendar.WEEK_OF_YEAR);
                        month = (this.fetchLastTime.get(Calendar.MONTH) + 1);
                        day = this.fetchLastTime.get(Calendar.DATE);
                        hours = this.fetchLastTime.get(Calendar.HOUR_OF_DAY);
                        minutes = this.fetchLastTime.get(Calendar.MINUTE);
                        ActivityCalculator watch = ServiceLocator.getDeviceStateCache().getDevice().getActivityCalculator();
                        int distance = (int) watch.calculateDistance(seconds, this.userHeight, this.userWeight, this.gender);
                        watch = ServiceLocator.getDeviceStateCache().getDevice().getActivityCalculator();
                        int calories = (int) watch.calculateCalories(seconds, this.userHeight, this.userWeight, this.gender);
                        ActivityEntity item = new ActivityEntity(timeMillis, year, weekNo, month, day, hours, minutes, seconds, distance, calories);
                        this.activityEntities.add(item);
                    }
                    this.fetchLastTime.add(Calendar.HOUR_OF_DAY, 1);
                    // With packetInterval at 1, every packet sends a DATA result with the running
                    // count; for example, the fifth packet sends DATA 5.
                    if (this.fetchCount % this.packetInterval == 0) {
                        this.sendResult(FetchResult.DATA, this.fetchCount);
                    }
                } else {
                    if (ServiceLocator.getDeviceStateCache().logEnabled) {
                        ((AppComponent) ServiceLocator.getAppComponent()).logError(CalendarUtils.concat(valueLength, "FetchServiceHelperGF.onData() activity ,invalid package length: "), new IllegalArgumentException(StringDecoder.toHex(value)));
                    }
                    // The malformed packet is logged only when logging is on, but the fetch is
                    // cancelled either way.
                    this.onCancel();
                }
                break;
            case PULSE:
                // Pulse packets have a header in bytes 1-5 (year, month, day, hour) and one
                // heart-rate byte per sample from byte 6 on. More than 5 bytes are needed, so a
                // 6-byte packet holds exactly one sample.
                if (valueLength > 5) {
                    year = StringDecoder.toInt16(value[1], value[2]);
                    this.fetchLastTime.set(Calendar.YEAR, year);
                    month = value[3] & 0xFF;
                    month -= 1;
                    this.fetchLastTime.set(Calendar.MONTH, month);
                    day = value[4] & 0xFF;
                    this.fetchLastTime.set(Calendar.DATE, day);
                    hours = value[5] & 0xFF;
                    this.fetchLastTime.set(Calendar.HOUR_OF_DAY, hours);
                    this.fetchLastTime.set(Calendar.MINUTE, this.fetchLastTime.getActualMinimum(Calendar.MINUTE));
                    // The first sample sits 1 h 50 min before the header hour, and samples are 10
                    // minutes apart. For example, header hour 14 puts byte 6 at 12:10, byte 7 at
                    // 12:20 and byte 17 at 14:00, so twelve samples end on the header hour.
                    this.fetchLastTime.add(Calendar.HOUR_OF_DAY, -2);
                    this.fetchLastTime.add(Calendar.MINUTE, 10);
                    this.fetchCount++;
                    this.packetCount++;
                    for (int i = 6; i < valueLength; i++) {
                        int heartRate = value[i] & 0xFF;
                        if (ServiceLocator.getDeviceStateCache().logEnabled) {
                            Log.i("TiBoWa", "FetchServiceHelperGF.onData() counter/packet: " + this.fetchCount + '/' + this.packetCount + " time: " + String.format("%1$tY.%1$tm.%1$td %1$tH:%1$tM:%1$tS:%1$tL", this.fetchLastTime) + ", heartRate: " + heartRate);
                        }
                        // Only rates from 11 to 239 are stored; the cursor still advances for a
                        // rejected sample, so later samples keep their slots.
                        if (heartRate > 10 && heartRate < 240) {
                            final long timeMillis = this.fetchLastTime.getTimeInMillis();
                            year = this.fetchLastTime.get(Calendar.YEAR);
                            int weekNo = this.fetchLastTime.get(Calendar.WEEK_OF_YEAR);
                            month = (this.fetchLastTime.get(Calendar.MONTH) + 1);
                            day = this.fetchLastTime.get(Calendar.DATE);
                            hours = this.fetchLastTime.get(Calendar.HOUR_OF_DAY);
                            minutes = this.fetchLastTime.get(Calendar.MINUTE);
                            PulseEntity item = new PulseEntity(timeMillis, year, weekNo, month, day, hours, minutes, heartRate, true);
                            this.pulseEntities.add(item);
                        }
                        this.fetchLastTime.add(Calendar.MINUTE, 10);
                    }
                    if (this.fetchCount % this.packetInterval == 0) {
                        this.sendResult(FetchResult.DATA, this.fetchCount);
                    }
                } else {
                    if (ServiceLocator.getDeviceStateCache().logEnabled) {
                        ((AppComponent) ServiceLocator.getAppComponent()).logError(CalendarUtils.concat(valueLength, "FetchServiceHelperGF.onData() pulse ,invalid package length: "), new IllegalArgumentException(StringDecoder.toHex(value)));
                    }
                    this.onCancel();
                }
                break;
            case BLOOD_OXYGEN:
                // Blood-oxygen packets have one more header byte: year in 2-3, month 4, day 5,
                // hour 6, minute 7, and samples from byte 8, so at least 8 bytes are needed. The
                // minute comes from the packet; the same 1 h 50 min shift and 10-minute spacing as
                // pulse apply.
                if (valueLength > 7) {
                    year = StringDecoder.toInt16(value[2], value[3]);
                    this.fetchLastTime.set(Calendar.YEAR, year);
                    month = value[4] & 0xFF;
                    month -= 1;
                    this.fetchLastTime.set(Calendar.MONTH, month);
                    day = value[5] & 0xFF;
                    this.fetchLastTime.set(Calendar.DATE, day);
                    hours = value[6] & 0xFF;
                    this.fetchLastTime.set(Calendar.HOUR_OF_DAY, hours);
                    minutes = value[7] & 0xFF;
                    this.fetchLastTime.set(Calendar.MINUTE, minutes);
                    this.fetchLastTime.add(Calendar.HOUR_OF_DAY, -2);
                    this.fetchLastTime.add(Calendar.MINUTE, 10);
                    this.fetchCount++;
                    this.packetCount++;
                    for (int i = 8; i < valueLength; i++) {
                        int spo2 = value[i] & 0xFF;
                        if (ServiceLocator.getDeviceStateCache().logEnabled) {
                            Log.i("TiBoWa", "FetchServiceHelperGF.onData() counter/packet: " + this.fetchCount + '/' + this.packetCount + " time: " + String.format("%1$tY.%1$tm.%1$td %1$tH:%1$tM:%1$tS:%1$tL", this.fetchLastTime) + ", spo2: " + spo2);
                        }
                        // Only readings from 61 to 100 are stored; for example, a byte 0xFF reads
                        // as 255 and is skipped.
                        if (spo2 > 60 && spo2 < 101) {
                            final long timeMillis = this.fetchLastTime.getTimeInMillis();
                            year = this.fetchLastTime.get(Calendar.YEAR);
                            int weekNo = this.fetchLastTime.get(Calendar.WEEK_OF_YEAR);
                            month = (this.fetchLastTime.get(Calendar.MONTH) + 1);
                            day = this.fetchLastTime.get(Calendar.DATE);
                            hours = this.fetchLastTime.get(Calendar.HOUR_OF_DAY);
                            minutes = this.fetchLastTime.get(Calendar.MINUTE);
                            BloodOxygenEntity item = new BloodOxygenEntity(timeMillis, year, weekNo, month, day, hours, minutes, spo2, true);
                            this.bloodOxygenEntities.add(item);
                        }
                        this.fetchLastTime.add(Calendar.MINUTE, 10);
                    }
                    if (this.fetchCount % this.packetInterval == 0) {
                        this.sendResult(FetchResult.DATA, this.fetchCount);
                    }
                } else {
                    if (ServiceLocator.getDeviceStateCache().logEnabled) {
                        ((AppComponent) ServiceLocator.getAppComponent()).logError(CalendarUtils.concat(valueLength, "FetchServiceHelperGF.onDataWatch() bloodOxygen ,invalid package length: "), new IllegalArgumentException(StringDecoder.toHex(value)));
                    }
                    this.onCancel();
                }
                break;
            case BLOOD_PRESSURE:
                // Blood-pressure header: year in bytes 1-2, month 3, day 4, hour 5, minute 6. No
                // shift is applied, so the first pair is stamped at the header time itself.
                if (valueLength > 6) {
                    year = StringDecoder.toInt16(value[1], value[2]);
                    this.fetchLastTime.set(Calendar.YEAR, year);
                    month = value[3] & 0xFF;
                    month -= 1;
                    this.fetchLastTime.set(Calendar.MONTH, month);
                    day = value[4] & 0xFF;
                    this.fetchLastTime.set(Calendar.DATE, day);
                    hours = value[5] & 0xFF;
                    this.fetchLastTime.set(Calendar.HOUR_OF_DAY, hours);
                    minutes = value[6] & 0xFF;
                    this.fetchLastTime.set(Calendar.MINUTE, minutes);
                    this.fetchCount++;
                    this.packetCount++;
                    int j = 7;
                    // Pairs start at byte 7, and the i + 1 bound drops a trailing odd byte. For
                    // example, 12 bytes give pairs at 7-8 and 9-10, stamped at the header time and
                    // 10 minutes later, while byte 11 is ignored.
                    for (int i = j; i + 1 < valueLength; i += 2) {
                        // milliseconds holds the first byte of the pair, logged as sys, and
                        // seconds the second, logged as dia. Both must lie between 21 and 219 to
                        // be stored.
                        milliseconds = value[i] & 0xFF;
                        seconds = value[i + 1] & 0xFF;
                        if (ServiceLocator.getDeviceStateCache().logEnabled) {
                            Log.i("TiBoWa", "FetchServiceHelperGF.onDataWatch() counter/packet: " + this.fetchCount + '/' + this.packetCount + " time: " + String.format("%1$tY.%1$tm.%1$td %1$tH:%1$tM:%1$tS:%1$tL", this.fetchLastTime) + ", sys: " + milliseconds + ", dia: " + seconds);
                        }
                        if (milliseconds > 20 && milliseconds < 220 && seconds > 20 && seconds < 220) {
                            final long timeMillis = this.fetchLastTime.getTimeInMillis();
                            year = this.fetchLastTime.get(Calendar.YEAR);
                            int weekNo = this.fetchLastTime.get(Calendar.WEEK_OF_YEAR);
                            month = (this.fetchLastTime.get(Calendar.MONTH) + 1);
                            day = this.fetchLastTime.get(Calendar.DATE);
                            hours = this.fetchLastTime.get(Calendar.HOUR_OF_DAY);
                            minutes = this.fetchLastTime.get(Calendar.MINUTE);
                            BloodPressureEntity item = new BloodPressureEntity(timeMillis, year, weekNo, month, day, hours, minutes, milliseconds, seconds, true);
                            this.bloodPressureEntities.add(item);
                        }
                        this.fetchLastTime.add(Calendar.MINUTE, 10);
                    }
                    if (this.fetchCount % this.packetInterval == 0) {
                        this.sendResult(FetchResult.DATA, this.fetchCount);
                    }
                } else {
                    if (ServiceLocator.getDeviceStateCache().logEnabled) {
                        ((AppComponent) ServiceLocator.getAppComponent()).logError(CalendarUtils.concat(valueLength, "FetchServiceHelperGF.onDataWatch() bloodPressure ,invalid package length: "), new IllegalArgumentException(StringDecoder.toHex(value)));
                    }
                    this.onCancel();
                }
                break;
            case SLEEP:
                // Sleep packets are routed by prefix: a date packet opens a sleep and a data
                // packet adds records. A packet matching neither prefix only sets dataReceived.
                if (valueLength > 3) {
                    if (AnimatorPairUtil.startsWith(value, this.watch.getProtocol().dataValuePrefix(DataPacketType.DATA_SLEEP_VALUE_DATA_DATE))) {
                        // A date packet needs at least 7 bytes: year in bytes 2-3, month 4, day 5,
                        // and the record count in 6.
                        if (valueLength <= 6) {
                            this.onCancel();
                            break;
                        }
                        year = StringDecoder.toInt16(value[2], value[3]);
                        this.fetchLastTime.set(Calendar.YEAR, year);
                        month = value[4] & 0xFF;
                        month -= 1;
                        this.fetchLastTime.set(Calendar.MONTH, month);
                        day = value[5] & 0xFF;
                        this.fetchLastTime.set(Calendar.DATE, day);
                        // Both cursors move to midnight of the announced day; the first data
                        // packet then decides whether the sleep began the evening before.
                        this.fetchLastTime.set(Calendar.HOUR_OF_DAY, this.fetchLastTime.getActualMinimum(Calendar.HOUR_OF_DAY));
                        this.fetchLastTime.set(Calendar.MINUTE, this.fetchLastTime.getActualMinimum(Calendar.MINUTE));
                        this.fetchLastTime.set(Calendar.SECOND, this.fetchLastTime.getActualMinimum(Calendar.SECOND));
                        this.fetchLastTime.set(Calendar.MILLISECOND, this.fetchLastTime.getActualMinimum(Calendar.MILLISECOND));
                        this.startTime = (Calendar) this.fetchLastTime.clone();
                        // The announced count replaces the zero set in onStart, and packetCount
                        // restarts for this sleep.
                        this.totalFetchCount = value[6] & 0xff;
                        this.totalPacketCount = this.totalFetchCount;
                        this.packetCount = 0;
                        // Each date packet with records gets a fresh buffer, which drops the bytes
                        // of the previous sleep. With a zero count no buffer is made: if none
                        // exists, the following data packets are skipped; otherwise the cleared
                        // one is reused, and the next data packet starts a new sleep.
                        if (this.totalFetchCount > 0) {
                            this.sleepBuffer = ByteBuffer.allocate(0x1400);
                        } else {
                            if (this.sleepBuffer != null) {
                                this.sleepBuffer.clear();
                            }
                        }
                    } else if (AnimatorPairUtil.startsWith(value, this.watch.getProtocol().dataValuePrefix(DataPacketType.DATA_SLEEP_VALUE_DATA))) {
                        // A packet that would overflow the buffer cancels the fetch instead of
                        // being cut; for example, with 10 bytes left, an 11-byte packet cancels.
                        if (this.sleepBuffer != null && this.sleepBuffer.remaining() < valueLength) {
                            this.onCancel();
                            break;
                        }
                        // With no buffer, meaning no earlier date packet had a nonzero count, data
                        // packets are not parsed.
                        if (this.sleepBuffer != null) {
                            this.fetchCount++;
                            SleepEntity lastType;
                            // The first packet of a sleep is stored whole, prefix byte included,
                            // so record offsets in the buffer start at 1 as they do in the packet;
                            // continuation packets skip their prefix byte to keep the records
                            // contiguous.
                            if (this.sleepBuffer.position() == 0 || this.sleepEntities.isEmpty()) {

                                this.sleepBuffer.put(value);

                                final long timeMillis = this.startTime.getTimeInMillis();
                                year = this.startTime.get(Calendar.YEAR);
                                int weekNo = this.startTime.get(Calendar.WEEK_OF_YEAR);
                                month = (this.startTime.get(Calendar.MONTH) + 1);
                                day = this.startTime.get(Calendar.DATE);
                                final long logTime = this.startTime.getTimeInMillis();
                                final long comment1 = this.fetchLastTime.getTimeInMillis();
                                // The sleep is created while startTime still holds midnight of the
                                // announced day, before startTime moves to the first record's time
                                // below.
                                lastType = new SleepEntity(timeMillis, year, weekNo, month, day, logTime, comment1);

                                hours = value[1] & 0xFF;
                                minutes = value[2] & 0xFF;

                                this.startTime.set(Calendar.HOUR_OF_DAY, hours);
                                this.startTime.set(Calendar.MINUTE, minutes);
                                // A first record at 12:00 or later is read as the evening before.
                                // For example, date 4 June with a first record at 22:30 gives a
                                // sleep starting 3 June 22:30. fetchLastTime also moves back one
                                // day, so records after midnight fall on 4 June.
                                if (hours >= 12) {
                                    this.startTime.add(Calendar.DATE, -1);
                                    this.fetchLastTime.add(Calendar.DATE, -1);
                                }
                                // timeStart is set after the day adjustment, so it holds the
                                // actual start of the first record.
                                lastType.timeStart = this.startTime.getTimeInMillis();
                            } else {
                                // continuation packet: re-parse the whole buffer for the current sleep
                                this.sleepBuffer.put(value, 1, value.length - 1);
                                // The sleep being extended is found through CalendarUtils.getItem.
                                // Every record already parsed for it is removed, so the loop below
                                // rebuilds them from the full buffer without duplicates.
                                lastType = ((SleepValueEntity) CalendarUtils.getItem(this.sleepEntities, 1)).sleepType;
                                // Parsing restarts from the time of the sleep's first record.
                                this.fetchLastTime.setTimeInMillis(this.startTime.getTimeInMillis());
                                Iterator<SleepValueEntity> iterator = this.sleepEntities.iterator();
                                while (iterator.hasNext()) {
                                    if (iterator.next().sleepType == lastType) {
                                        iterator.remove();
                                    }
                                }
                            }
                            // Records are 6 bytes from offset 1: hour, minute, stage code, a
                            // second value that is only logged, and a 16-bit duration in minutes.
                            // Only whole records are read; for example, position 16 yields records
                            // at 1 and 7, and bytes 13-15 wait for the next continuation packet.
                            int position = this.sleepBuffer.position();
                            for (int i = 1; i + 6 <= position; i += 6) {
                                this.packetCount++;
                                hours = this.sleepBuffer.get(i) & 0xFF;
                                minutes = this.sleepBuffer.get(i + 1) & 0xFF;
                                int sleepValue = this.sleepBuffer.get(i + 2) & 0xFF;
                                int sleepValue2 = this.sleepBuffer.get(i + 3) & 0xFF;
                                // duration bytes 4 - 5 (2)
                                int sleepDuration = StringDecoder.toInt16(this.sleepBuffer.get(i + 4), this.sleepBuffer.get(i + 5));
                                // The date comes from where the previous record's duration left
                                // the cursor. For example, 23:30 plus 40 minutes gives 00:10 of
                                // the next day, and a record stamped 00:10 keeps that next day.
                                this.fetchLastTime.set(Calendar.HOUR_OF_DAY, hours);
                                this.fetchLastTime.set(Calendar.MINUTE, minutes);
                                SleepStage sleep;
                                // Stage codes 1 and 2 map to DEEP and LIGHT; any other code,
                                // including 0, is stored as AWAKE.
                                switch (sleepValue) {
                                    case 0x01:
                                        sleep = SleepStage.DEEP;
                                        break;
                                    case 0x02:
                                        sleep = SleepStage.LIGHT;
                                        break;
                                    default:
                                        sleep = SleepStage.AWAKE;
                                }
                                final long timeMillis = this.fetchLastTime.getTimeInMillis();
                                year = this.fetchLastTime.get(Calendar.YEAR);
                                int weekNo = this.fetchLastTime.get(Calendar.WEEK_OF_YEAR);
                                month = (this.fetchLastTime.get(Calendar.MONTH) + 1);
                                day = this.fetchLastTime.get(Calendar.DATE);
                                hours = this.fetchLastTime.get(Calendar.HOUR_OF_DAY);
                                minutes = this.fetchLastTime.get(Calendar.MINUTE);
                                // The duration is stored in milliseconds; for example, 45 minutes
                                // becomes 2,700,000.
                                final long duration = TimeUnit.MINUTES.toMillis(sleepDuration);
                                SleepValueEntity item = new SleepValueEntity(lastType, timeMillis, year, weekNo, month, day, hours, minutes, sleep, duration);
                                this.sleepEntities.add(item);
                                if (ServiceLocator.getDeviceStateCache().logEnabled) {
                                    Log.i("TiBoWa", "FetchServiceHelperGF.onDataWatch() time: " + String.format("%1$tY.%1$tm.%1$td %1$tH:%1$tM:%1$tS:%1$tL", this.fetchLastTime) + ", value: " + sleepValue + ", value2: " + sleepValue2 + ", duration: " + sleepDuration);
                                }
                                this.fetchLastTime.add(Calendar.MINUTE, sleepDuration);
                            }
                            // After each pass, the sleep ends where the cursor stands: after the
                            // last record plus its duration.
                            lastType.timeEnd = this.fetchLastTime.getTimeInMillis();
                        }
                        // DATA progress counts sleep data packets, not records.
                        if (this.fetchCount % this.packetInterval == 0) {
                            this.sendResult(FetchResult.DATA, this.fetchCount);
                        }
                    }
                } else {
                    // A sleep packet of 3 bytes or fewer cancels the fetch.
                    if (ServiceLocator.getDeviceStateCache().logEnabled) {
                        ((AppComponent) ServiceLocator.getAppComponent()).logError("FetchServiceHelperGF.onDataWatch() sleep, fetchLastPacketCounter: " + this.packetCount, new IllegalArgumentException(StringDecoder.toHex(value)));
                    }
                    this.onCancel();
                }
                break;
            case WORKOUT:
                // Workout packets come in three kinds, told apart by prefix: a date packet opens a
                // workout, a summary packet fills its totals, and numbered data packets carry
                // heart-rate samples. Each needs at least 3 bytes.
                if (valueLength >= 3) {
                    if (AnimatorPairUtil.startsWith(value, this.watch.getProtocol().dataValuePrefix(DataPacketType.DATA_WORKOUT_VALUE_DATE))) {
                        // A date packet needs 20 bytes: activity code in byte 3, start time in
                        // 6..12 and end time in 13..19.
                        if (valueLength <= 19) {
                            this.onCancel();
                            break;
                        }
                        this.startTime = StringDecoder.toCalendar(Arrays.copyOfRange(value, 6, 13));
                        this.fetchLastTime = StringDecoder.toCalendar(Arrays.copyOfRange(value, 13, 20));
                        // Whole days between the two decoded times, taken as an absolute value so
                        // their order does not matter.
                        final long days = Math.abs(ChronoUnit.DAYS.between(this.startTime.toInstant(), this.fetchLastTime.toInstant()));
                        // When byte 13 differs from 7, or the two times are two or more days
                        // apart, the end is rebuilt from the 24-bit seconds count in bytes 17-19.
                        // For example, 5400 gives an end 1 h 30 min after the start.
                        if (value[13] != 7 || days >= 2) {
                            seconds = StringDecoder.toInt24(value[17], value[18], value[19]);
                            this.fetchLastTime = (Calendar) this.startTime.clone();
                            this.fetchLastTime.add(Calendar.MILLISECOND, seconds * 1000);
                        }
                        // The start time truncated to midnight; it is the first time argument of
                        // the WorkoutEntity below.
                        final Calendar time = (Calendar) this.startTime.clone();
                        CalendarUtils.resetToMinimum(time, Calendar.HOUR_OF_DAY, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.MINUTE);
                        CalendarUtils.resetToMinimum(time, Calendar.SECOND, Calendar.SECOND, Calendar.MILLISECOND, Calendar.MILLISECOND);
                        ActivityType type;
                        // Byte 3 is matched against a fixed table of codes. Several codes share a
                        // type, and any code not listed becomes UNKNOWN.
                        switch (value[3]) {
                            case (byte) 0xA2:
                                type = ActivityType.TRAINING;
                                break;
                            case (byte) 0XA6:
                                type = ActivityType.TREADMILL;
                                break;
                            case (byte) 0xB1:
                                type = ActivityType.SPINNING;
                                break;
                            case 0x01:
                                type = ActivityType.OUTDOOR_RUNNING;
                                break;
                            case 0x02:
                                type = ActivityType.OUTDOOR_CYCLING;
                                break;
                            case 0x03:
                                type = ActivityType.JUMP_ROPE;
                                break;
                            case 0x04:
                                type = ActivityType.SWIMMING;
                                break;
                            case 0x05:
                                type = ActivityType.BADMINTON;
                                break;
                            case 0x06:
                                type = ActivityType.TABLE_TENNIS;
                                break;
                            case 0x07:
                                type = ActivityType.TENNIS;
                                break;
                            case 0x08:
                                type = ActivityType.HIKING;
                                break;
                            case 0x09:
                                type = ActivityType.WALKING;
                                break;
                            case 0x0A:
                                type = ActivityType.BASKETBALL;
                                break;
                            case 0x0B:
                                type = ActivityType.FOOTBALL;
                                break;
                            case 0x0C:
                                type = ActivityType.BASEBALL;
                                break;
                            case 0x0D:
                                type = ActivityType.VOLLEYBALL;
                                break;
                            case 0x0E:
                                type = ActivityType.CRICKET;
                                break;
                            case 0x0F:
                                type = ActivityType.RUGBY;
                                break;
                            case 0x10:
                            case 0x11:
                                type = ActivityType.DANCE;
                                break;
                            case 0x12:
                                type = ActivityType.SPINNING;
                                break;
                            case 0x13:
                                type = ActivityType.YOGA;
                                break;
                            case 0x14:
                                type = ActivityType.SIT_UP;
                                break;
                            case 0x15:
                            case 0x19:
                                type = ActivityType.TREADMILL;
                                break;
                            case 0x16:
                                type = ActivityType.GYMNASTICS;
                                break;
                            case 0x17:
                                type = ActivityType.ROWING;
                                break;
                            case 0x18:
                                type = ActivityType.JUMPING_JACK;
                                break;
                            case 0x1A:
                                type = ActivityType.OUTDOOR_SWIMMING;
                                break;
                            case 0x1B:
                                type = ActivityType.INDOOR_SWIMMING;
                                break;
                            case 0x1C:
                                type = ActivityType.TRAINING;
                                break;
                            case 0x20:
                            case 0x55:
                            case 0x58:
                            case 0x63:
                                type = ActivityType.COMBAT_SPORT;
                                break;
                            case 0x22:
                                type = ActivityType.COMBAT_SPORT;
                                break;
                            case 0x23:
                                type = ActivityType.WALKING;
                                break;
                            case 0x24:
                                type = ActivityType.OUTDOOR_RUNNING;
                                break;
                            case 0x27:
                                type = ActivityType.COMBAT_SPORT;
                                break;
                            case 0x2A:
                            case 0x2B:
                                type = ActivityType.HIKING;
                                break;
                            case 0x2E:
                                type = ActivityType.MARTIAL_ARTS;
                                break;
                            case 0x30:
                                type = ActivityType.TRAINING;
                                break;
                            case 0x32:
                            case 0x33:
                            case 0x34:
                                type = ActivityType.TRAINING;
                                break;
                            case 0x37:
                                type = ActivityType.TRAINING;
                                break;
                            case 0x38:
                            case 0x39:
                                type = ActivityType.DANCE;
                                break;
                            case 0x3A:
                                type = ActivityType.COMBAT_SPORT;
                                break;
                            case 0x3C:
                                type = ActivityType.FOOTBALL;
                                break;
                            case 0x3D:
                                type = ActivityType.MARTIAL_ARTS;
                                break;
                            case 0x48:
                                type = ActivityType.FISHING;
                                break;
                            case 0x4A:
                                type = ActivityType.RUGBY;
                                break;
                            case 0x4B:
                                type = ActivityType.GOLF;
                                break;
                            case 0x4C:
                                type = ActivityType.DANCE;
                                break;
                            case 0x61:
                                type = ActivityType.TRAINING;
                                break;
                            case 0x65:
                                type = ActivityType.SKATEBOARDING;
                                break;
                            case 0x6F:
                                type = ActivityType.HIKING;
                                break;
                            case 0x7A:
                                type = ActivityType.JUMPING_JACK;
                                break;
                            case 0x7F:
                                type = ActivityType.TRAINING;
                                break;
                            default:
                                type = ActivityType.UNKNOWN;
                                break;
                        }
                        // Unknown codes are reported through logEvent with the raw byte, which
                        // prints as a signed value; for example, 0xC8 shows as -56.
                        if (type == ActivityType.UNKNOWN) {
                            Bundle bundle = new Bundle();
                            bundle.putString("item_id", "type: " + value[3] + ", workoutType: " + type);
                            bundle.putString("content_type", "fetch.workout");
                            ((AppComponent) ServiceLocator.getAppComponent()).logEvent(bundle, "select_content");
                        }
                        // For the constructor calls below, minutes holds the week of year and
                        // hours the month, matching the argument order.
                        final long timeMillisDay = time.getTimeInMillis();
                        year = time.get(Calendar.YEAR);
                        minutes = time.get(Calendar.WEEK_OF_YEAR);
                        hours = (time.get(Calendar.MONTH) + 1);
                        day = time.get(Calendar.DATE);
                        final long log = this.startTime.getTimeInMillis();
                        final long comment1 = this.fetchLastTime.getTimeInMillis();
                        // The workout record keeps the start and end times. The value entity below
                        // is a zero sample at the start time, so workoutEntities holds the workout
                        // before any heart-rate sample arrives.
                        WorkoutEntity item = new WorkoutEntity(timeMillisDay, year, minutes, hours, day, log, comment1, type);
                        final long timeMillisActivity = this.startTime.getTimeInMillis();
                        year = this.startTime.get(Calendar.YEAR);
                        minutes = this.startTime.get(Calendar.WEEK_OF_YEAR);
                        hours = (this.startTime.get(Calendar.MONTH) + 1);
                        day = this.startTime.get(Calendar.DATE);
                        // Here seconds holds the hour of day and milliseconds the minute, matching
                        // the WorkoutValueEntity argument order.
                        seconds = this.startTime.get(Calendar.HOUR_OF_DAY);
                        milliseconds = this.startTime.get(Calendar.MINUTE);
                        WorkoutValueEntity item_value = new WorkoutValueEntity(item, timeMillisActivity, year, minutes, hours, day, seconds, milliseconds, MeasurementType.HEART_RATE, 0, 0L);
                        this.workoutEntities.add(item_value);
                        // fetchCount counts workouts begun, which onEnd compares with the
                        // announced total. packetCount restarts at 1 for this workout, and the
                        // summary and each accepted heart-rate packet advance it.
                        this.fetchCount++;
                        this.packetCount = 1;
                    } else if (AnimatorPairUtil.startsWith(value, this.watch.getProtocol().dataValuePrefix(DataPacketType.DATA_WORKOUT_VALUE_SUM))) {
                        // A summary packet needs at least 15 bytes. It updates the workout of the
                        // entity that CalendarUtils.getItem returns from the list.
                        if (valueLength <= 14) {
                            this.onCancel();
                            break;
                        }
                        WorkoutEntity workout = ((WorkoutValueEntity) CalendarUtils.getItem(this.workoutEntities, 1)).workout;
                        boolean swimmingSummary = false;
                        // A swimming summary uses its own layout only when it is at least 19 bytes
                        // long. A shorter one changes the workout to TREADMILL and is read with
                        // the general layout.
                        if (workout.getTypeEnum2() == ActivityType.INDOOR_SWIMMING || workout.getTypeEnum2() == ActivityType.OUTDOOR_SWIMMING) {
                            if (value.length < 19) {
                                workout.setTypeEnum(ActivityType.TREADMILL);
                            } else {
                                // The first byte is scaled by 1000 and the second by 10; for
                                // example, bytes 3 and 25 give a distance of 3250.
                                milliseconds = (value[4] & 0xFF) * 1000;
                                milliseconds += (value[5] & 0xFF) * 10;
                                workout.distance = milliseconds;
                                milliseconds = StringDecoder.toInt16(value[6], value[7]);
                                workout.step = milliseconds;
                                milliseconds = StringDecoder.toInt16(value[16], value[17]);
                                // Calories are scaled by 1000 before storing; for example, 250
                                // becomes 250000.
                                milliseconds *= 1000;
                                workout.calorie = milliseconds;
                                // In the swimming layout the three heart-rate values are set to 0.
                                workout.heartRateAvg = 0;
                                workout.heartRateMax = 0;
                                workout.heartRateMin = 0;
                                swimmingSummary = true;
                            }
                        }
                        if (!swimmingSummary) {
                            // General layout: steps in bytes 4-5, calories in 8-9 (times 1000),
                            // distance in 10-11 scaled as above, and average, maximum and minimum
                            // heart rate in bytes 12, 13 and 14.
                            milliseconds = StringDecoder.toInt16(value[4], value[5]);
                            workout.step = milliseconds;
                            milliseconds = StringDecoder.toInt16(value[8], value[9]);
                            milliseconds *= 1000;
                            workout.calorie = milliseconds;
                            milliseconds = (value[10] & 0xFF) * 1000;
                            milliseconds += (value[11] & 0xFF) * 10;
                            workout.distance = milliseconds;
                            workout.heartRateAvg = value[12] & 0xFF;
                            workout.heartRateMax = value[13] & 0xFF;
                            workout.heartRateMin = value[14] & 0xFF;
                        }
                        // The summary counts as a packet; after a date and a summary packet, the
                        // next heart-rate packet must carry number 2.
                        this.packetCount++;
                    } else if (AnimatorPairUtil.startsWith(value, this.watch.getProtocol().dataValuePrefix(DataPacketType.DATA_WORKOUT_VALUE_DATA))) {
                        // Once dataEnded is set, heart-rate packets are ignored.
                        if (!this.dataEnded) {
                            final int package_number = StringDecoder.toInt16(value[1], value[2]);
                            // A heart-rate packet is used only when its 16-bit number in bytes 1-2
                            // equals packetCount, so a repeated or skipped number is ignored.
                            if (this.packetCount == package_number) {
                                // Each byte from byte 3 on is one sample, 10 s apart. Values
                                // outside 11..239 are stored as 0 rather than dropped, which keeps
                                // the spacing. For example, a 20-byte packet gives 17 samples and
                                // moves startTime forward 170 s.
                                long heartRate_step = TimeUnit.SECONDS.toMillis(10);
                                for (int i = 3; i < value.length; i++) {
                                    int heartRate = value[i] & 0xFF;
                                    if (heartRate <= 10 || heartRate >= 240) {
                                        heartRate = 0;
                                    }
                                    WorkoutEntity workout = ((WorkoutValueEntity) CalendarUtils.getItem(this.workoutEntities, 1)).workout;
                                    final long timeMillisActivity = this.startTime.getTimeInMillis();
                                    year = this.startTime.get(Calendar.YEAR);
                                    minutes = this.startTime.get(Calendar.WEEK_OF_YEAR);
                                    hours = (this.startTime.get(Calendar.MONTH) + 1);
                                    day = this.startTime.get(Calendar.DATE);
                                    seconds = this.startTime.get(Calendar.HOUR_OF_DAY);
                                    milliseconds = this.startTime.get(Calendar.MINUTE);
                                    WorkoutValueEntity item_value = new WorkoutValueEntity(workout, timeMillisActivity, year, minutes, hours, day, seconds, milliseconds, MeasurementType.HEART_RATE, heartRate, heartRate_step);
                                    this.workoutEntities.add(item_value);
                                    // startTime serves as the sample cursor here, so after the
                                    // first data packet it no longer holds the workout start.
                                    this.startTime.add(Calendar.MILLISECOND, (int) heartRate_step);
                                }
                                this.packetCount++;
                            }
                        }
                    }
                    // Progress goes out with fetchCount, the number of workouts begun, for every
                    // workout packet of 3 bytes or more, whatever its prefix.
                    if (this.fetchCount % this.packetInterval == 0) {
                        this.sendResult(FetchResult.DATA, this.fetchCount);
                    }
                } else {
                    if (ServiceLocator.getDeviceStateCache().logEnabled) {
                        ((AppComponent) ServiceLocator.getAppComponent()).logError("FetchServiceHelperGF.onDataWatch() workout, fetchLastPacketCounter: " + this.packetCount + ",invalid package length: " + valueLength, new IllegalArgumentException(StringDecoder.toHex(value)));
                    }
                    this.onCancel();
                }
                break;
            // The measured types have no parser here; their packets only set dataReceived.
            case BLOOD_OXYGEN_MEASURED:
            case BLOOD_PRESSURE_MEASURED:
            case PULSE_MEASURED:
                break;
        }
        if (ServiceLocator.getDeviceStateCache().logEnabled) {
            Log.i("TiBoWa", "FetchServiceHelperAbstract.onData() END value: " + StringDecoder.toHex(value));
            Log.i("TiBoWa", "FetchServiceHelperAbstract.onData() END  getFetchType: " + this.fetchType + ", fetchType: " + fetchTypeResponse + ", fetchPacketCounter: " + this.packetCount + '/' + this.totalPacketCount + ", fetchCounter: " + this.fetchCount + '/' + this.totalFetchCount + ", buffer(pos/cap): " + (this.sleepBuffer != null ? (this.sleepBuffer.position() + "/" + this.sleepBuffer.capacity()) : "null"));
        }
        // Set last, after parsing and any cancel; start() uses it to end its first data wait.
        this.dataReceived = true;
    }

    /**
     * Handles the watch's end marker: it marks the download as ended and wakes start(). For
     * WORKOUT an end counts only when as many workouts have begun as were announced. For example,
     * with 3 announced, an end after the second date packet leaves dataEnded false, and start()
     * keeps waiting for packets.
     */
    public final void onEnd(byte[] value, FetchType fetchTypeResponse) {
        if (!this.isBound() || this.cancelled || this.fetchType != fetchTypeResponse && fetchTypeResponse != null) {
            return;
        }
        if (ServiceLocator.getDeviceStateCache().logEnabled) {
            Log.i("TiBoWa", "FetchServiceHelperAbstract.onDataEnd() START getFetchType: " + this.fetchType + ", fetchType: " + fetchTypeResponse + ", fetchPacketCounter: " + this.packetCount + '/' + this.totalPacketCount + ", fetchCounter: " + this.fetchCount + '/' + this.totalFetchCount + ", buffer(pos/cap): " + (this.sleepBuffer != null ? (this.sleepBuffer.position() + "/" + this.sleepBuffer.capacity()) : "null"));
            Log.i("TiBoWa", "FetchServiceHelperAbstract.onDataEnd() START: " + Arrays.toString(value).replace('[', '{').replace(']', '}'));
        }
        switch (this.fetchType) {
            case ACTIVITY:
            case PULSE:
            case BLOOD_OXYGEN:
            case BLOOD_PRESSURE:
            case SLEEP:
            case PULSE_MEASURED:
            case BLOOD_OXYGEN_MEASURED:
            case BLOOD_PRESSURE_MEASURED:
                this.dataEnded = true;
                break;
            case WORKOUT:
                this.dataEnded = this.fetchCount == this.totalFetchCount;
                break;
        }
        if (ServiceLocator.getDeviceStateCache().logEnabled) {
            Log.i("TiBoWa", "FetchServiceHelperAbstract.onDataEnd() END value: " + (value != null ? StringDecoder.toHex(value) : null));
            Log.i("TiBoWa", "FetchServiceHelperAbstract.onDataEnd() END getFetchType: " + this.fetchType + ", fetchType: " + fetchTypeResponse + ", onDataEnd: " + this.dataEnded + ", fetchPacketCounter: " + this.packetCount + '/' + this.totalPacketCount + ", fetchCounter: " + this.fetchCount + '/' + this.totalFetchCount + ", buffer(pos/cap): " + (this.sleepBuffer != null ? (this.sleepBuffer.position() + "/" + this.sleepBuffer.capacity()) : "null"));
        }
        this.notifyWaiters();
    }

    /**
     * Runs one fetch from request to result on the calling thread, which blocks for the whole
     * time. It reads the request from the Intent, checks device support, takes a timed wake lock
     * and sends the start command. It then waits in steps of up to 4 s for the start reply, for
     * the first data packet and for the end, and saves the entities once the end arrives. Whatever
     * happens, the finally block reports END with 0 or -1, clears the state and releases the wake
     * lock.
     */
    public final void start(Intent intent) {
        BluetoothAdapter adapter = ((AppComponent) ServiceLocator.getAppComponent()).getBluetoothManager().getAdapter();
        // A second request while a fetch is bound, or while Bluetooth is switched off, is answered
        // to its own caller with END -1, and a running fetch is left untouched.
        if (this.isBound() || adapter != null && !adapter.isEnabled()) {
            // Only the rejected caller is answered. When nothing is bound, reset() also clears
            // anything left from earlier.
            this.replyRejected(intent);
            if (!this.isBound()) {
                this.reset();
            }
            return;
        }
        // Setting context binds the helper: isBound() is now true, and other requests are rejected
        // until reset().
        this.context = ServiceLocator.getAppComponent();
        this.preferences = ((AppComponent) ServiceLocator.getAppComponent()).getPreferences();
        this.resultIntent = new Intent();
        // Flags and counters start from a clean state, so the waits below depend only on callbacks
        // for this fetch.
        this.initialized = false;
        this.dataReceived = false;
        this.lastDataTime = 0L;
        this.dataEnded = false;
        this.cancelled = false;
        this.startTime = null;
        this.fetchLastTime = null;
        this.totalFetchCount = 0;
        this.fetchCount = 0;
        this.totalPacketCount = 0;
        this.packetCount = 0;
        this.fetchType = (FetchType) intent.getSerializableExtra("hu.selronia.tibowa.extra.FETCH_TYPE");
        this.callbackIntent = (PendingIntent) intent.getParcelableExtra("hu.selronia.tibowa.extra.FETCH_CALL_PENDING_INTENT");
        this.watch = ServiceLocator.getDeviceStateCache().getDevice();
        // Unsupported types end at once with END -1 and an unbind, without sending any command to
        // the watch.
        if (FetchType.BLOOD_OXYGEN == this.fetchType && !this.watch.supportsBloodOxygen()) {
            this.sendResult(FetchResult.END, -1);
            this.reset();
            return;
        }
        if (FetchType.BLOOD_PRESSURE == this.fetchType && !this.watch.supportsBloodPressure()) {
            this.sendResult(FetchResult.END, -1);
            this.reset();
            return;
        }
        // MALE is used when no gender is stored; gender, height and weight feed the activity
        // distance and calorie calculation.
        this.gender = this.preferences.getString("pref_user_gender", "MALE");
        this.userHeight = this.preferences.getUserHeight();
        this.userWeight = this.preferences.getUserWeight();
        this.deviceConnection = null;
        boolean result = false;
        PowerManager.WakeLock wakeLock = null;
        try {
            // A missing type is thrown to the generic catch below, which logs it and leads to END
            // -1.
            if (this.fetchType == null) {
                throw new IllegalArgumentException("Invalid FetchType");
            }
            // The wake lock is timed at 15 s, so it lapses by itself during a longer fetch;
            // finally releases it only if it is still held.
            wakeLock = AppConstants.acquireWakeLock(15000L, this.context, this.getClass().getSimpleName());
            this.deviceConnection = StringDecoder.getInstance(this.preferences);

            result = this.startFetch();
            // The waits run only when the command was sent, the fetch is not cancelled, and it is
            // not already marked ended without data.
            if (result && !this.cancelled && (!this.dataEnded || this.dataReceived)) {
                // The flag is checked before waiting because a notify sent before the wait begins
                // wakes nobody. waitSync also returns after 4 s, and then the flag decides.
                if (!this.initialized) {
                    this.waitSync(4000L);
                }
                result = this.initialized;
                if (!this.cancelled && result) {
                    // START is sent only after the start reply was seen, and it carries the count
                    // that reply announced.
                    this.sendResult(FetchResult.START, this.totalFetchCount);
                    if (!this.dataReceived) {
                        this.waitSync(4000L);
                    }
                    result = this.dataReceived;
                    if (!this.cancelled && result) {
                        // wait until the data ends or no packet arrived for 5 seconds
                        while (!this.cancelled && !this.dataEnded) {
                            this.waitSync(4000L);
                            // The loop continues only while the last packet is under 5 s old when
                            // the wait returns. For example, a packet at t and a wait ending at
                            // t+4.2 s continue, while one ending at t+5.3 s breaks with dataEnded
                            // false and the fetch fails. With lastDataTime still 0, the loop
                            // breaks after the first wait.
                            if (this.lastDataTime + 5000L >= System.currentTimeMillis()) {
                                continue;
                            }
                            break;
                        }
                        result = this.dataEnded;
                        if (!this.cancelled && result) {
                            // A final DATA with the announced total comes before the save.
                            this.sendResult(FetchResult.DATA, this.totalFetchCount);
                            this.saveEntities();
                        }
                    }
                }
            }
        } catch (WatchException we) {
            // Watch errors are logged only when logging is on and are not passed to logError,
            // unlike other exceptions.
            result = false;
            if (ServiceLocator.getDeviceStateCache().logEnabled) {
                Log.e("TiBoWa", "FetchServiceHelperAbstract.fetch start() ", we);
            }
        } catch (Exception e) {
            result = false;
            if (ServiceLocator.getDeviceStateCache().logEnabled) {
                Log.e("TiBoWa", "FetchServiceHelperAbstract.fetch start() ", e);
            }
            ((AppComponent) ServiceLocator.getAppComponent()).logError("FetchServiceHelperAbstract.fetch start() " + intent, e);
        } finally {
            if (ServiceLocator.getDeviceStateCache().logEnabled) {
                Log.i("TiBoWa", "FetchServiceHelperAbstract.start() FINISHED success: " + result + ", onCancel: " + this.cancelled + ", restart: false, onInit: " + this.initialized + ", onData: " + this.dataReceived + ", onDataEnd: " + this.dataEnded);
            }
            // Notifications are switched off only when a connection was obtained.
            if (this.deviceConnection != null) {
                updateNotification();
            }
            // The last-fetch time is stored per type only on success; measured variants share the
            // key of their base type.
            if (result) {
                switch (this.fetchType) {
                    case ACTIVITY:
                        this.preferences.putLong("pref_fetch_activity_last_time", System.currentTimeMillis());
                        break;
                    case PULSE_MEASURED:
                    case PULSE:
                        this.preferences.putLong("pref_fetch_pulse_last_time", System.currentTimeMillis());
                        break;
                    case BLOOD_OXYGEN_MEASURED:
                    case BLOOD_OXYGEN:
                        this.preferences.putLong("pref_fetch_blood_oxygen_last_time", System.currentTimeMillis());
                        break;
                    case BLOOD_PRESSURE_MEASURED:
                    case BLOOD_PRESSURE:
                        this.preferences.putLong("pref_fetch_blood_pressure_last_time", System.currentTimeMillis());
                        break;
                    case SLEEP:
                        this.preferences.putLong("pref_fetch_sleep_last_time", System.currentTimeMillis());
                        break;
                    case WORKOUT:
                        this.preferences.putLong("pref_fetch_workout_last_time", System.currentTimeMillis());
                        break;
                }
            }
            // END has to be sent before reset(), which nulls resultIntent and callbackIntent and
            // would turn sendResult into a no-op.
            this.sendResult(FetchResult.END, result ? 0 : -1);
            this.reset();
            // The timed lock may already have lapsed, hence the isHeld check before release.
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
        }
    }

    /**
     * Sends END -1, with the caller's own type, through the caller's own PendingIntent, and leaves
     * the running fetch's resultIntent alone. Any failure, including a missing PendingIntent, is
     * only logged.
     */
    private void replyRejected(Intent callIntent) {
        try {
            PendingIntent callIntentPending = (PendingIntent) callIntent.getParcelableExtra("hu.selronia.tibowa.extra.FETCH_CALL_PENDING_INTENT");
            Intent reply = new Intent();
            reply.putExtra("hu.selronia.tibowa.extra.FETCH_RESULT_STATE", FetchResult.END);
            reply.putExtra("hu.selronia.tibowa.extra.FETCH_RESULT_TYPE", callIntent.getSerializableExtra("hu.selronia.tibowa.extra.FETCH_TYPE"));
            reply.putExtra("hu.selronia.tibowa.extra.FETCH_RESULT_DATA", -1);
            callIntentPending.send(ServiceLocator.getContext(), 0, reply);
        } catch (Exception e) {
            Log.e("TiBoWa", "FetchServiceHelperAbstract.sendStatus() ", e);
        }
    }

    /**
     * Delivers messages like sendResult but also adds FETCH_RESULT_SAVE_TIME as 0; saveEntities
     * uses it for SAVE_START. Because resultIntent is reused, that extra stays on every later
     * message of this fetch.
     */
    public final synchronized void sendStatus(FetchResult fetchResult, int data) {
        Objects.toString(fetchResult);
        if (this.resultIntent != null) {
            try {
                this.resultIntent.putExtra("hu.selronia.tibowa.extra.FETCH_RESULT_STATE", fetchResult);
                this.resultIntent.putExtra("hu.selronia.tibowa.extra.FETCH_RESULT_TYPE", this.fetchType);
                this.resultIntent.putExtra("hu.selronia.tibowa.extra.FETCH_RESULT_DATA", data);
                this.resultIntent.putExtra("hu.selronia.tibowa.extra.FETCH_RESULT_SAVE_TIME", 0L);
                this.callbackIntent.send(this.context, 0, this.resultIntent);
            } catch (Exception e) {
                Log.e("TiBoWa", "FetchServiceHelperAbstract.sendStatus() ", e);
            }
        }
    }

    /**
     * Blocks for at most timeWait ms or until notifyWaiters runs; an early or spurious wake-up is
     * normal, so callers re-check the flags. An interrupt is logged and swallowed, which leaves
     * the thread's interrupted status cleared.
     */
    public final void waitSync(long timeWait) {
        synchronized (this.lock) {
            try {
                this.lock.wait(timeWait);
            } catch (InterruptedException e) {
                Log.e("TiBoWa", "FetchServiceHelperAbstract.waitSync() ", e);
            }
        }
    }

    /**
     * Switches off this type's fetch notifications on the watch at the end of start(). Any
     * exception is ignored, so the finally block goes on to report END and reset.
     */
    public final void updateNotification() {
        Objects.toString(this.fetchType);
        try {
            FetchRequestType request = null;
            switch (this.fetchType) {
                case ACTIVITY:
                    request = FetchRequestType.NOTIFICATION_GENERIC;
                    break;
                case PULSE_MEASURED:
                case PULSE:
                    request = FetchRequestType.NOTIFICATION_GENERIC;
                    break;
                case SLEEP:
                    request = FetchRequestType.NOTIFICATION_GENERIC;
                    break;
            }
            this.watch.getProtocol().enableFetchNotifications(this.deviceConnection, this.fetchType, false);
        } catch (Exception e) {
        }
    }
}
