/*
 * Stores one preference as a key, a type tag and four value slots (text, integer, real,
 * booleanValue), so values of different types share one row shape. Each typed constructor sets the
 * key, writes the simple name of the value's Java type into valueType and fills only the matching
 * slot. The other slots keep their defaults of null, 0, 0.0 and false.
 */
package hu.selronia.tibowa.db;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.Ignore;

/**
 * Preference type value entity
 */
public final class PreferenceEntity {

    public PreferenceEntity() {

    }

    @NonNull
    public String key;
    @NonNull
    public String valueType;
    @Nullable
    public String text;
    public long integer;
    public double real;
    public boolean booleanValue;

    @Ignore
    public PreferenceEntity(@NonNull String key, @NonNull String text) {
        this.key = key;
        this.valueType = String.class.getSimpleName();
        this.text = text;
    }

    @Ignore
    public PreferenceEntity(@NonNull String key, @NonNull int integer) {
        this.key = key;
        this.valueType = int.class.getSimpleName();
        this.integer = integer;
    }

    @Ignore
    public PreferenceEntity(@NonNull String key, @NonNull long integer) {
        this.key = key;
        this.valueType = long.class.getSimpleName();
        this.integer = integer;
    }

    @Ignore
    public PreferenceEntity(@NonNull String key, @NonNull float real) {
        this.key = key;
        this.valueType = float.class.getSimpleName();
        this.real = real;
    }

    @Ignore
    public PreferenceEntity(@NonNull String key, @NonNull boolean booleanValue) {
        this.key = key;
        this.valueType = boolean.class.getSimpleName();
        this.booleanValue = booleanValue;
    }

    @Ignore
    @Override
    public String toString() {
        return "PreferenceEntity{" +
                "key='" + key + '\'' +
                ", type='" + valueType + '\'' +
                ", text='" + text + '\'' +
                ", integer=" + integer +
                ", real=" + real +
                ", boolean=" + booleanValue +
                '}';
    }
}
