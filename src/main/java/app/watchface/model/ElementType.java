/*
 * Catalogues every kind of watch-face element with its fixed editor capabilities: a title string
 * resource, a numeric layer order, UI grouping, flags for the style properties and resource kinds
 * it supports, and an optional SectionGroup naming its resource slots. Each constant sets
 * everything once through the positional constructor. Plain getters read the values back, several
 * of them aliases that return the same field under a second name. The PROPERTY_ constants are bit
 * masks for an element's flag word.
 */
package app.watchface.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import hu.selronia.tibowa.R;

public enum ElementType {

    /**
     * Layer 0 is the lowest value in the enum; preview's only capability is an image resource,
     * with no position, colour, text or section.
     */
    preview(
            R.string.element_preview,
            0,
            true,
            "PREVIEW",
            true,
            false,
            false,
            false,
            false,
            false,
            false,
            false,
            false,
            false,
            true,
            null
    ),

    /**
     * Like preview but colourable, at layer 10.
     */
    dial(
            R.string.element_dial,
            10,
            true,
            "DIAL",
            true,
            false,
            false,
            true,
            false,
            false,
            false,
            false,
            false,
            false,
            true,
            null
    ),

    /**
     * Template for a digit element: positioned, coloured, aligned, with a font and character
     * resources drawn from characterSection.
     */
    hour(
            R.string.element_hour,
            1010,
            true,
            "TIME",
            true,
            false,
            true,
            true,
            false,
            false,
            true,
            true,
            true,
            false,
            false,
            SectionGroup.characterSection
    ),

    /**
     * Same capabilities as hour except uiOnlyNumbers false, and layer 1000 is numerically below
     * the digits' 1010 to 1030.
     */
    timeSeparator(
            R.string.element_time_separator,
            1000,
            false,
            "TIME",
            false,
            false,
            true,
            true,
            false,
            false,
            true,
            true,
            true,
            false,
            false,
            SectionGroup.characterSection
    ),

    minute(
            R.string.element_minute,
            1020,
            false,
            "TIME",
            true,
            false,
            true,
            true,
            false,
            false,
            true,
            true,
            true,
            false,
            false,
            SectionGroup.characterSection
    ),

    second(
            R.string.element_second,
            1030,
            false,
            "TIME",
            true,
            false,
            true,
            true,
            false,
            false,
            true,
            true,
            true,
            false,
            false,
            SectionGroup.characterSection
    ),

    /**
     * Hands take icon and image resources with no section, and their layer orders 2000 to 2020 are
     * the largest in the enum.
     */
    hourHand(
            R.string.element_hour_hand,
            2000,
            true,
            "TIME_HAND",
            true,
            false,
            false,
            true,
            false,
            true,
            false,
            false,
            false,
            true,
            true,
            null
    ),

    minuteHand(
            R.string.element_minute_hand,
            2010,
            false,
            "TIME_HAND",
            true,
            false,
            false,
            true,
            false,
            true,
            false,
            false,
            false,
            true,
            true,
            null
    ),

    secondHand(
            R.string.element_second_hand,
            2020,
            false,
            "TIME_HAND",
            true,
            false,
            false,
            true,
            false,
            true,
            false,
            false,
            false,
            true,
            true,
            null
    ),

    /**
     * Starts the DATE group although its layer 930 is not the lowest there, because declaration
     * order, not layer order, decides which constant carries uiGroupStart.
     */
    year(
            R.string.element_year,
            930,
            true,
            "DATE",
            true,
            false,
            true,
            true,
            false,
            false,
            true,
            true,
            true,
            false,
            false,
            SectionGroup.characterSection
    ),

    yearSeparator(
            R.string.element_year_separator,
            900,
            false,
            "DATE",
            false,
            false,
            true,
            true,
            false,
            false,
            true,
            true,
            true,
            false,
            false,
            SectionGroup.characterSection
    ),


    month(
            R.string.element_month,
            940,
            false,
            "DATE",
            true,
            false,
            true,
            true,
            false,
            false,
            true,
            true,
            true,
            false,
            false,
            SectionGroup.characterSection
    ),

    dateSeparator(
            R.string.element_date_separator,
            910,
            false,
            "DATE",
            false,
            false,
            true,
            true,
            false,
            false,
            true,
            true,
            true,
            false,
            false,
            SectionGroup.characterSection
    ),

    day(
            R.string.element_day,
            950,
            false,
            "DATE",
            true,
            false,
            true,
            true,
            false,
            false,
            true,
            true,
            true,
            false,
            false,
            SectionGroup.characterSection
    ),

    /**
     * The only constant passing text true, so isText and hasFormat report true for it alone. It
     * draws images from dayOfWeekSection rather than characters, yet keeps alignment and font.
     */
    dayOfWeek(
            R.string.element_day_of_week,
            920,
            false,
            "DATE",
            false,
            true,
            true,
            true,
            false,
            false,
            true,
            true,
            false,
            false,
            true,
            SectionGroup.dayOfWeekSection
    ),

    /**
     * Its icon and image resources map onto connectionSection's two slots, connected and
     * disconnected.
     */
    connectionResource(
            R.string.element_connection_resource,
            800,
            true,
            "CONNECT",
            true,
            false,
            true,
            true,
            true,
            false,
            false,
            false,
            false,
            true,
            true,
            SectionGroup.connectionSection
    ),

    /**
     * Together with weatherTemperature, this is the only type for which
     * WatchFaceElementStyle.hasNarrowFlag reads the narrow text-style bit.
     */
    battery(
            R.string.element_battery,
            720,
            true,
            "BATTERY",
            true,
            false,
            true,
            true,
            false,
            false,
            true,
            true,
            true,
            false,
            false,
            SectionGroup.characterSection
    ),

    batteryPercentSign(
            R.string.element_battery_percent_sign,
            700,
            false,
            "BATTERY",
            false,
            false,
            true,
            true,
            false,
            false,
            true,
            true,
            true,
            false,
            false,
            SectionGroup.characterSection
    ),

    /**
     * Uses percentSection's eleven slots, as stepGoalProgressResource does.
     */
    batteryResource(
            R.string.element_battery_resource,
            710,
            false,
            "BATTERY",
            true,
            false,
            true,
            true,
            true,
            false,
            false,
            false,
            false,
            true,
            true,
            SectionGroup.percentSection
    ),

    weatherTemperature(
            R.string.element_weather_temperature,
            620,
            true,
            "WEATHER",
            true,
            false,
            true,
            true,
            false,
            false,
            true,
            true,
            true,
            false,
            false,
            SectionGroup.characterSection
    ),

    weatherTemperatureUnitSign(
            R.string.element_weather_temperature_unit_sign,
            600,
            false,
            "WEATHER",
            false,
            false,
            true,
            true,
            false,
            false,
            true,
            true,
            true,
            false,
            false,
            SectionGroup.characterSection
    ),

    /**
     * Unlike the other multi-coloured constants it has no section group and takes icons only.
     */
    weatherResource(
            R.string.element_weather_resource,
            610,
            false,
            "WEATHER",
            true,
            false,
            true,
            true,
            true,
            false,
            false,
            false,
            false,
            true,
            false,
            null
    ),

    step(
            R.string.element_steps,
            510,
            true,
            "STEPS",
            true,
            false,
            true,
            true,
            false,
            false,
            true,
            true,
            true,
            false,
            false,
            SectionGroup.characterSection
    ),

    /**
     * An icon-and-image resource with no section; its layer 50 is numerically below the step
     * counter's 510.
     */
    stepResource(
            R.string.element_step_resource,
            50,
            false,
            "STEPS",
            true,
            false,
            true,
            true,
            false,
            false,
            false,
            false,
            false,
            true,
            true,
            null
    ),

    stepGoalProgressResource(
            R.string.element_step_goal_progress_resource,
            500,
            false,
            "STEPS",
            true,
            false,
            true,
            true,
            true,
            false,
            false,
            false,
            false,
            true,
            true,
            SectionGroup.percentSection
    ),

    calorie(
            R.string.element_calorie,
            400,
            true,
            "CALORIES",
            true,
            false,
            true,
            true,
            false,
            false,
            true,
            true,
            true,
            false,
            false,
            SectionGroup.characterSection
    ),

    calorieResource(
            R.string.element_calorie_resource,
            40,
            false,
            "CALORIES",
            true,
            false,
            true,
            true,
            false,
            false,
            false,
            false,
            false,
            true,
            true,
            null
    ),

    /**
     * The one character-section constant with uiOnlyNumbers false that is neither a separator nor
     * a sign.
     */
    distance(
            R.string.element_distance,
            300,
            true,
            "DISTANCE",
            false,
            false,
            true,
            true,
            false,
            false,
            true,
            true,
            true,
            false,
            false,
            SectionGroup.characterSection
    ),

    distanceResource(
            R.string.element_distance_resource,
            30,
            false,
            "DISTANCE",
            true,
            false,
            true,
            true,
            false,
            false,
            false,
            false,
            false,
            true,
            true,
            null
    ),

    heartRate(
            R.string.element_heart_rate,
            200,
            true,
            "HEART_RATE",
            true,
            false,
            true,
            true,
            false,
            false,
            true,
            true,
            true,
            false,
            false,
            SectionGroup.characterSection
    ),

    heartRateResource(
            R.string.element_heart_rate_resource,
            20,
            false,
            "HEART_RATE",
            true,
            false,
            true,
            true,
            false,
            false,
            false,
            false,
            false,
            true,
            true,
            null
    );

    public static final int PROPERTY_UNDEFINED = 0;

    /**
     * Text style uses the low nibble and alignment the next, so they combine by OR, e.g. NARROW |
     * CENTER = 0x24. The image rotate-style and scale masks below reuse the same two nibbles, so a
     * value's meaning depends on whether the element is text or image.
     */
    public static final int PROPERTY_TEXT_STYLE_SHORT = 0x01;
    public static final int PROPERTY_TEXT_STYLE_FULL = 0x02;
    public static final int PROPERTY_TEXT_STYLE_NARROW = 0x04;

    public static final int PROPERTY_TEXT_ALIGNMENT_LEFT = 0x10;
    public static final int PROPERTY_TEXT_ALIGNMENT_CENTER = 0x20;
    public static final int PROPERTY_TEXT_ALIGNMENT_RIGHT = 0x40;

    public static final int PROPERTY_IMAGE_ROTATE_STYLE_NO_AXIS_PIVOT = 0x01;
    public static final int PROPERTY_IMAGE_ROTATE_STYLE_PIVOT = 0x02;
    public static final int PROPERTY_IMAGE_ROTATE_STYLE_PIVOT_AND_AXIS = 0x04;

    public static final int PROPERTY_IMAGE_SCALE_CROP = 0x20;
    public static final int PROPERTY_IMAGE_SCALE_FIT = 0x10;
    public static final int PROPERTY_IMAGE_SCALE_STRETCH = 0x40;

    @StringRes
    private final int uiResTitle;
    /**
     * Values are distinct across all constants, so sorting by this gives a strict order.
     */
    private final int layerOrder;
    /**
     * True for exactly the first declared constant of each uiGroupId, so a new constant must pass
     * false unless it goes first in its group.
     */
    private final boolean uiGroupStart;
    @NonNull
    private final String uiGroupId;
    /**
     * False for the separators, the percent and unit signs, dayOfWeek and distance; true for every
     * other constant.
     */
    private final boolean uiOnlyNumbers;
    private boolean text;
    /**
     * False for preview, dial and the three hands, and isMovable reports the same field.
     */
    private final boolean position;
    /**
     * False only for preview.
     */
    private final boolean color;
    /**
     * True only for connectionResource, batteryResource, weatherResource and
     * stepGoalProgressResource.
     */
    private final boolean multiColored;
    /**
     * True only for the three hands.
     */
    private final boolean rotate;
    private final boolean textAlignment;
    private final boolean font;
    private final boolean resourceIcon;
    /**
     * True for exactly the constants whose section is characterSection.
     */
    private final boolean resourceCharacter;
    private final boolean resourceImage;
    /**
     * Null for preview, dial, the hands, and the weather, step, calorie, distance and heart-rate
     * icon resources.
     */
    @Nullable
    private final SectionGroup section;

    /**
     * Arguments are positional runs of booleans. The last three before the section are
     * resourceCharacter, resourceIcon and resourceImage in that order, which differs from the
     * field declaration order.
     */
    ElementType(@StringRes final int uiResTitle,
                final int layerOrder,
                final boolean uiGroupStart,
                @NonNull final String uiGroupId,
                final boolean uiOnlyNumbers,
                final boolean text,
                final boolean position,
                final boolean color,
                final boolean multiColored,
                final boolean rotate,
                final boolean textAlignment,
                final boolean font,
                final boolean resourceCharacter,
                final boolean resourceIcon,
                final boolean resourceImage,
                @Nullable final SectionGroup section) {

        this.uiResTitle = uiResTitle;
        this.layerOrder = layerOrder;
        this.uiGroupStart = uiGroupStart;
        this.uiGroupId = uiGroupId;
        this.uiOnlyNumbers = uiOnlyNumbers;
        this.text = text;
        this.position = position;
        this.color = color;
        this.multiColored = multiColored;
        this.rotate = rotate;
        this.textAlignment = textAlignment;
        this.font = font;
        this.resourceCharacter = resourceCharacter;
        this.resourceIcon = resourceIcon;
        this.resourceImage = resourceImage;
        this.section = section;
    }

    public final boolean hasTextAlignment() {
        return textAlignment;
    }

    public final int getLayerOrder() {
        return layerOrder;
    }

    @Nullable
    public final SectionGroup getSection() {
        // Same field that getColors returns.
        return section;
    }

    @NonNull
    public final String getUiGroupId() {
        return uiGroupId;
    }

    public final boolean isResourceCharacter() {
        return resourceCharacter;
    }

    public final boolean isUiGroupStart() {
        return uiGroupStart;
    }

    @StringRes
    public final int getUiResTitle() {
        return uiResTitle;
    }

    public final boolean isResourceImage() {
        return resourceImage;
    }

    public final boolean isUiOnlyNumbers() {
        return uiOnlyNumbers;
    }

    public final boolean isResourceIcon() {
        return resourceIcon;
    }

    public final boolean isColor() {
        return color;
    }

    public final boolean isRotate() {
        return rotate;
    }

    public final boolean isFont() {
        return font;
    }

    public final boolean isMultiColored() {
        return multiColored;
    }

    public final boolean isPosition() {
        return position;
    }

    public final boolean isText() {
        return text;
    }

    // Names the data bindings read (WatchFaceEditBinding2, WatchFaceItemBinding2) for the flags above.
    public final boolean isMovable() {
        return position;
    }

    public final boolean isColorable() {
        return color;
    }

    public final boolean hasFont() {
        return font;
    }

    // Guessed: a "format" (the editor's format chip) belongs to text elements.
    public final boolean hasFormat() {
        return text;
    }

    // Guessed: no element type has a background flag: none.
    public final boolean hasBackground() {
        return false;
    }

    // Guessed: a row shows a preview when the type draws a resource (image, icon or character set).
    public final boolean hasPreview() {
        // Every current constant sets at least one of the three resource flags, so this is true
        // for all of them.
        return resourceImage || resourceIcon || resourceCharacter;
    }

    /** The row's colour/section list: the type's section group (null when it has none). */
    public final SectionGroup getColors() {
        return section;
    }
}
