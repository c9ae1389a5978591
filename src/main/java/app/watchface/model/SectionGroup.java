/*
 * Defines ordered label sets whose positions index an element's resource slots, each tied to the
 * resource kind that fills them. indexOf maps a label id to its position, and ElementType points
 * at these groups through its section field.
 */
package app.watchface.model;

import androidx.annotation.NonNull;

public enum SectionGroup {
    /**
     * Seven image slots, from sunday at index 0 to saturday at 6.
     */
    dayOfWeekSection(
            ResourceType.resourceImage,
            LocalizedLabel.sunday,
            LocalizedLabel.monday,
            LocalizedLabel.tuesday,
            LocalizedLabel.wednesday,
            LocalizedLabel.thursday,
            LocalizedLabel.friday,
            LocalizedLabel.saturday
    ),
    /**
     * Eleven image slots in steps of ten, so percent_30 sits at index 3.
     */
    percentSection(
            ResourceType.resourceImage,
            LocalizedLabel.percent_0,
            LocalizedLabel.percent_10,
            LocalizedLabel.percent_20,
            LocalizedLabel.percent_30,
            LocalizedLabel.percent_40,
            LocalizedLabel.percent_50,
            LocalizedLabel.percent_60,
            LocalizedLabel.percent_70,
            LocalizedLabel.percent_80,
            LocalizedLabel.percent_90,
            LocalizedLabel.percent_100
    ),
    connectionSection(
            ResourceType.resourceImage,
            LocalizedLabel.connected,
            LocalizedLabel.disconnected
    ),
    /**
     * Nineteen character slots: digits 0 to 9 at indices 0 to 9, so a digit's index equals its
     * value, followed by nine symbol labels from comma to fahrenheit.
     */
    characterSection(
            ResourceType.resourceCharacter,
            LocalizedLabel._0,
            LocalizedLabel._1,
            LocalizedLabel._2,
            LocalizedLabel._3,
            LocalizedLabel._4,
            LocalizedLabel._5,
            LocalizedLabel._6,
            LocalizedLabel._7,
            LocalizedLabel._8,
            LocalizedLabel._9,
            LocalizedLabel._comma,
            LocalizedLabel._dot,
            LocalizedLabel._colon,
            LocalizedLabel._hyphen,
            LocalizedLabel._slash,
            LocalizedLabel._percent,
            LocalizedLabel._degree,
            LocalizedLabel._celsius,
            LocalizedLabel._fahrenheit
    );

    private final ResourceType watchFaceResourceType;
    private final LocalizedLabel[] sectionTypes;

    SectionGroup(final ResourceType watchFaceResourceType,
                 final LocalizedLabel... sectionTypes) {

        this.watchFaceResourceType = watchFaceResourceType;
        this.sectionTypes = sectionTypes;
    }

    @NonNull
    public final LocalizedLabel[] getSectionTypes() {
        // Returns the enum's own array, not a copy, so writing into it changes the group for every
        // user.
        return sectionTypes;
    }

    /**
     * Scans in order comparing each label's id with equals, and returns the first matching index
     * or -1 when nothing matches.
     */
    public final int indexOf(final String id) {
        final var length = sectionTypes.length;

        for (var i = 0; i < length; i++) {
            if (sectionTypes[i].getId().equals(id)) {
                return i;
            }
        }

        return -1;
    }
}
