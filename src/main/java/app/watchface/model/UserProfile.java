/*
 * Serializable value holder for a person's gender, height, weight and age, with equality and
 * hashing over all four fields.
 */
package app.watchface.model;

import java.io.Serializable;

public final class UserProfile implements Serializable {

    public String gender;
    public int height;
    public int weight;
    public int age;

    public UserProfile(final String gender,
                       final int height,
                       final int weight,
                       final int age) {

        this.gender = gender;
        this.height = height;
        this.weight = weight;
        this.age = age;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || UserProfile.class != o.getClass()) {
            return false;
        }

        final var that = (UserProfile) o;

        if (height != that.height) {
            return false;
        }
        if (weight != that.weight) {
            return false;
        }
        if (age != that.age) {
            return false;
        }

        // Gender is compared last without a null check, so equals and hashCode throw
        // NullPointerException when this profile's gender is null.
        return gender.equals(that.gender);
    }

    @Override
    public final int hashCode() {
        var result = gender.hashCode();
        // Folds in the same fields that equals compares with multiplier 31, so equal profiles hash
        // equally.
        result = 31 * result + height;
        result = 31 * result + weight;
        result = 31 * result + age;
        return result;
    }
}
