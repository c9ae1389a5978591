/*
 * Holds one measured workout value: a timestamp with its split-out date fields, a measurement type
 * name, an integer value and a duration, linked to a workout. The first constructor takes a
 * WorkoutEntity object and leaves id and workoutId at zero. The second takes both ids as plain
 * numbers and leaves workout null. Only id, workoutId and workout can change after construction,
 * since the rest are final.
 */
package hu.selronia.tibowa.db;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.room.Ignore;

import java.util.Date;

/**
 * Workout value entity
 */
public final class WorkoutValueEntity {

    public long id;
    public long workoutId;
    @NonNull
    public final long time;
    @NonNull
    public final int year;
    @NonNull
    public final int week;
    @NonNull
    public final int month;
    @NonNull
    public final int day;
    @NonNull
    public final int hour;
    @NonNull
    public final int minute;
    /**
     * Holds the MeasurementType constant name, so renaming a constant breaks matching of rows already
     * stored under the old name.
     */
    @NonNull
    public final String type;
    @NonNull
    public final int value;
    @NonNull
    public final long duration;

    /**
     * Set only by the first constructor; the row constructor leaves it null.
     */
    public WorkoutEntity workout;

    public WorkoutValueEntity(@NonNull WorkoutEntity workout, @NonNull long time, @NonNull int year, @NonNull int week, @NonNull int month, @NonNull int day, @NonNull int hour, @NonNull int minute, @NonNull MeasurementType type, @NonNull int value, @NonNull long duration) {
        this.workout = workout;
        this.time = time;
        this.year = year;
        this.week = week;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        // Stores type.name(); passing a null type throws NullPointerException here.
        this.type = type.name();
        this.value = value;
        this.duration = duration;
    }

    /**
     * Row constructor. The type string is kept as given, with no check that it names a
     * MeasurementType.
     */
    public WorkoutValueEntity(long id, long workoutId, long time, int year, int week, int month, int day, int hour, int minute, String type, int value, long duration) {
        this.id = id;
        this.workoutId = workoutId;
        this.time = time;
        this.year = year;
        this.week = week;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.type = type;
        this.value = value;
        this.duration = duration;
    }

    @Ignore
    @SuppressLint("SimpleDateFormat")
    @Override
    public String toString() {
        // time is formatted in the default locale and time zone as year.month.day
        // hour:minute:second, with every part except the year zero-padded to two digits. month is
        // printed before week, unlike the field order.
        return "WorkoutValueEntity{" +
                "id=" + id +
                ", workoutId=" + workoutId +
                ", time=" + String.format("%1$tY.%1$tm.%1$td %1$tH:%1$tM:%1$tS", new Date(time)) +
                ", year=" + year +
                ", month=" + month +
                ", week=" + week +
                ", day=" + day +
                ", hour=" + hour +
                ", minute=" + minute +
                ", type=" + type +
                ", value=" + value +
                ", duration=" + duration +
                '}';
    }
}
