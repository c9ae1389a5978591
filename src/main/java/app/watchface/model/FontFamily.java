/*
 * Lists the selectable typefaces, each pairing a font family name with a display title and a
 * weight; a flag marks the Android system families. The static helpers build arrays in declaration
 * order, so index i of getFamilyNames and of getTitlesWithWeights refers to the same constant.
 * findByFamilyName maps a stored family name back to its constant.
 */
package app.watchface.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public enum FontFamily {
    /**
     * The first seven constants use system family names and pass isAndroidDefault true; every
     * constant passes false for the last two flags.
     */
    SANS_SERIF_THIN("sans-serif-thin", "Sans Serif", "Thin", true, false, false),
    SANS_SERIF_LIGHT("sans-serif-light", "Sans Serif", "Light", true, false, false),
    SANS_SERIF_REGULAR("sans-serif", "Sans Serif", "Regular", true, false, false),
    SANS_SERIF_MEDIUM("sans-serif-medium", "Sans Serif", "Medium", true, false, false),
    SANS_SERIF_BLACK("sans-serif-black", "Sans Serif", "Black", true, false, false),
    MONOSPACE("monospace", "Monospace", "Regular", true, false, false),
    CAUSAL("casual", "Casual", "Regular", true, false, false),

    /**
     * The remaining constants name bundled fonts by lower-case snake-case family name, and all
     * family names are unique, so findByFamilyName's first match is the only one.
     */
    FIRA_SANS_CONDENSED_THIN("fira_sans_condensed_thin", "Fira Sans Condensed", "Thin", false, false, false),
    FIRA_SANS_CONDENSED_LIGHT("fira_sans_condensed_light", "Fira Sans Condensed", "Light", false, false, false),
    FIRA_SANS_CONDENSED_REGULAR("fira_sans_condensed_regular", "Fira Sans Condensed", "Regular", false, false, false),
    FIRA_SANS_CONDENSED_MEDIUM("fira_sans_condensed_medium", "Fira Sans Condensed", "Medium", false, false, false),
    FIRA_SANS_CONDENSED_BOLD("fira_sans_condensed_bold", "Fira Sans Condensed", "Bold", false, false, false),
    FIRA_SANS_CONDENSED_BLACK("fira_sans_condensed_black", "Fira Sans Condensed", "Black", false, false, false),

    RUBIK_LIGHT("rubik_light", "Rubik", "Light", false, false, false),
    RUBIK_REGULAR("rubik_regular", "Rubik", "Regular", false, false, false),
    RUBIK_MEDIUM("rubik_medium", "Rubik", "Medium", false, false, false),
    RUBIK_BOLD("rubik_bold", "Rubik", "Bold", false, false, false),
    RUBIK_BLACK("rubik_black", "Rubik", "Black", false, false, false),

    OSWALD_THIN("oswald_thin", "Oswald", "Thin", false, false, false),
    OSWALD_LIGHT("oswald_light", "Oswald", "Light", false, false, false),
    OSWALD_REGULAR("oswald_regular", "Oswald", "Regular", false, false, false),
    OSWALD_MEDIUM("oswald_medium", "Oswald", "Medium", false, false, false),
    OSWALD_BOLD("oswald_bold", "Oswald", "Bold", false, false, false),

    BIG_SHOULDERS_TEXT_THIN("big_shoulders_text_thin", "Big Shoulders Text", "Thin", false, false, false),
    BIG_SHOULDERS_TEXT_LIGHT("big_shoulders_text_light", "Big Shoulders Text", "Light", false, false, false),
    BIG_SHOULDERS_TEXT_REGULAR("big_shoulders_text_regular", "Big Shoulders Text", "Regular", false, false, false),
    BIG_SHOULDERS_TEXT_MEDIUM("big_shoulders_text_medium", "Big Shoulders Text", "Medium", false, false, false),
    BIG_SHOULDERS_TEXT_BOLD("big_shoulders_text_bold", "Big Shoulders Text", "Bold", false, false, false),
    BIG_SHOULDERS_TEXT_BLACK("big_shoulders_text_black", "Big Shoulders Text", "Black", false, false, false);


    /**
     * values() iterates in declaration order, so the array is indexed by ordinal.
     */
    public static String[] getFamilyNames() {
        final var familyNames = new String[values().length];
        var counter = 0;

        for (var fontFamily : values()) {
            familyNames[counter++] = fontFamily.familyName;
        }

        return familyNames;
    }

    public static String[] getTitlesWithWeights() {
        final var familyNames = new String[values().length];
        var counter = 0;

        for (var fontFamily : values()) {
            // Joins title and weight with a pipe, e.g. RUBIK_BOLD gives "Rubik|Bold"; no title or
            // weight contains '|', so splitting on it always yields two parts.
            familyNames[counter++] = fontFamily.title + "|" + fontFamily.weight;
        }

        return familyNames;
    }

    @Nullable
    public static FontFamily findByFamilyName(@NonNull final String familyName) {
        for (var fontFamily : values()) {
            if (fontFamily.familyName.equals(familyName)) {
                return fontFamily;
            }
        }

        return null;
    }

    private final String familyName;
    private final String title;
    private final String weight;
    private final boolean androidDefault;
    private final boolean slashedZeroConversion;
    private final boolean onlyForNumbers;

    /**
     * The last two parameters are onlyForNumbers then slashedZeroConversion, the reverse of their
     * field declaration order.
     */
    FontFamily(final String familyName,
               final String title,
               final String weight,
               final boolean isAndroidDefault,
               final boolean onlyForNumbers,
               final boolean slashedZeroConversion) {

        this.familyName = familyName;
        androidDefault = isAndroidDefault;
        this.title = title;
        this.weight = weight;
        this.slashedZeroConversion = slashedZeroConversion;
        this.onlyForNumbers = onlyForNumbers;
    }

    public final String getFamilyName() {
        return familyName;
    }

    public final String getTitle() {
        return title;
    }

    public final String getWeight() {
        return weight;
    }

    public final boolean isAndroidDefault() {
        return androidDefault;
    }

    @NonNull
    @Override
    public final String toString() {
        // Returns only the title, so all five Rubik constants print as "Rubik"; use
        // getTitlesWithWeights where weights must be told apart.
        return title;
    }

}
