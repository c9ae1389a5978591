/*
 * Answers questions about a group of selected watch face elements, so callers can tell which edits
 * apply to the group and what value to show for it. The all* checks need every element's type to
 * have a capability, and they return false for an empty group. The any* checks need one element
 * whose type allows a resource and that actually holds it. The getCommon* methods walk the group
 * in its iteration order and return the shared value, or a neutral value (0, null or a solid
 * transparent colour) when elements disagree or none has the value.
 */
package hu.selronia.tibowa.ui.watch_face;

import app.watchface.model.FontSpec;
import app.watchface.model.WatchFaceElement;
import app.watchface.model.WatchFaceElementStyle;
import app.watchface.model.WatchFaceImage;

import hu.selronia.tibowa.model.WatchFaceColor;

import java.util.Objects;

import java.util.Iterator;
import java.util.LinkedHashSet;

public final class ElementSet extends ElementGroup {

    /**
     * True only for exactly one element, so an empty group gives false.
     */
    public final boolean isSingle() {
        return size() == 1;
    }

    public final boolean allStylable() {
        // Only the text capability of each element's type is checked, not its style data, and the
        // scan stops at the first element that is not text.
        if (isNotEmpty()) {
            Iterator it = iterator();
            while (it.hasNext()) {
                if (!((WatchFaceElementStyle) it.next()).getWatchFaceElementType().isText()) {
                    return false;
                }
            }
            return true;
        }
        // An empty group counts as not stylable rather than as vacuously true.
        return false;
    }

    public final boolean anyHasResourceImage() {
        if (isNotEmpty()) {
            Iterator it = iterator();
            while (it.hasNext()) {
                WatchFaceElementStyle watchFaceElementStyle = (WatchFaceElementStyle) it.next();
                // The type must allow a resource image and the element must hold one, so a type
                // that allows an image but has none set does not count.
                if (watchFaceElementStyle.getWatchFaceElementType().isResourceImage() && watchFaceElementStyle.getResourceImage() != null) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Returns the pivot Y shared by all rotating elements, taking the icon first and the image
     * only when there is no icon. Returns 0 if any two differ or none has either resource.
     * Example: 0.5 and 0.5 gives 0.5; 0.5 and 0.3 gives 0.
     */
    public final float getCommonPivotY() {
        float commonSize;
        if (isNotEmpty()) {
            Iterator it = iterator();
            // -1 is the sentinel for no pivot seen yet, and it is turned into 0 at the end.
            commonSize = -1.0f;
            while (it.hasNext()) {
                WatchFaceElementStyle watchFaceElementStyle = (WatchFaceElementStyle) it.next();
                // Elements whose type does not rotate are skipped entirely, whatever resources
                // they hold.
                if (watchFaceElementStyle.getWatchFaceElementType().isRotate()) {
                    if (watchFaceElementStyle.getResourceIcon() != null) {
                        // The first pivot found becomes the reference, so the comparison on the
                        // next line then passes against itself.
                        commonSize = commonSize == -1.0f ? watchFaceElementStyle.getResourceIcon().getPivotY() : commonSize;
                        if (Float.compare(watchFaceElementStyle.getResourceIcon().getPivotY(), commonSize) != 0) {
                            // A mismatch ends the scan at once with 0. Example: icons with pivots
                            // 0.5, 0.5 and 0.2 stop at the third element and give 0.
                            commonSize = 0.0f;
                            break;
                        }
                    } else if (watchFaceElementStyle.getResourceImage() != null) {
                        commonSize = commonSize == -1.0f ? watchFaceElementStyle.getResourceImage().getPivotY() : commonSize;
                        if (Float.compare(watchFaceElementStyle.getResourceImage().getPivotY(), commonSize) != 0) {
                            commonSize = 0.0f;
                            break;
                        }
                    }
                }
            }
        } else {
            commonSize = 0.0f;
        }
        return commonSize != -1.0f ? commonSize : 0.0f;
    }

    /**
     * The first element's flags become the reference even if its type does not rotate. After
     * that only rotating elements are compared, and any mismatch gives 0.
     */
    public final int getCommonShapeFlags() {
        if (isNotEmpty()) {
            Iterator it = iterator();
            // The group is known to be non-empty here, so this first next() always has an element.
            int shapeFlags = ((WatchFaceElementStyle) it.next()).getShapeFlags();
            while (true) {
                if (!it.hasNext()) {
                    return shapeFlags;
                }
                WatchFaceElement watchFaceElement = (WatchFaceElementStyle) it.next();
                // Example: a non-rotating first element with flags 3 and a rotating second element
                // with flags 5 give 0, but a non-rotating second element with flags 5 is never
                // compared.
                if (watchFaceElement.getWatchFaceElementType().isRotate() && watchFaceElement.getShapeFlags() != shapeFlags) {
                    return 0;
                }
            }
        } else {
            return 0;
        }
    }

    public final boolean isNotEmpty() {
        return !isEmpty();
    }

    /**
     * Whether an element of the set holds a colour the colour chip's close action clears (colour-editable and
     * multi-coloured, as WatchFaceEditClickListener clears them): the chip shows its close icon then
     * (ChangeObserver kind 1, after a colour is picked). Guessed: written from that caller.
     */
    public final boolean isModified() {
        for (WatchFaceElementStyle element : this) {
            // Unlike allColorEditable, a single matching element is enough, and an empty group
            // gives false.
            if (element.getWatchFaceElementType().isColor() && element.getWatchFaceElementType().isMultiColored()) {
                return true;
            }
        }
        return false;
    }

    public final boolean allColorEditable() {
        if (isNotEmpty()) {
            Iterator it = iterator();
            while (it.hasNext()) {
                WatchFaceElement watchFaceElement = (WatchFaceElementStyle) it.next();
                // One element that is multi-coloured, or whose type has no colour, makes the whole
                // group not colour-editable, as does an empty group.
                if (!watchFaceElement.getWatchFaceElementType().isColor() || watchFaceElement.getWatchFaceElementType().isMultiColored()) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * The first element in selection order, as the editor's handlers call it; null for an empty set (as
     * getFirstElement): the element list's single-selection tap replaces it, and an empty set has none to replace.
     */
    public final WatchFaceElementStyle first() {
        return isEmpty() ? null : iterator().next();
    }

    public final WatchFaceElementStyle getFirstElement() {
        // Gives the same element as first(), and null for an empty group.
        if (!isEmpty()) {
            return (WatchFaceElementStyle) iterator().next();
        }
        return null;
    }

    public final String getCommonCharacterResource() {
        String str;
        if (isNotEmpty()) {
            Iterator it = iterator();
            // str2 carries the reference resource from one element to the next, and elements whose
            // type has no resource character leave it unchanged.
            String str2 = null;
            while (it.hasNext()) {
                WatchFaceElementStyle watchFaceElementStyle = (WatchFaceElementStyle) it.next();
                if (watchFaceElementStyle.getWatchFaceElementType().isResourceCharacter()) {
                    String resource = watchFaceElementStyle.getResourceCharacter() != null ? watchFaceElementStyle.getResourceCharacter().getResource() : null;
                    // A null resource leaves the reference null, so the next character element
                    // sets its own as the reference. Example: null, "a", "a" gives "a", while "a",
                    // "b" returns null at the second element.
                    str = str2 == null ? resource : str2;
                    if (!Objects.equals(resource, str)) {
                        return null;
                    }
                } else {
                    str = str2;
                }
                str2 = str;
            }
            // Null also when no element is a character type, or when none of them holds a
            // resource.
            return str2;
        }
        return null;
    }

    public final WatchFaceColor getCommonColor() {
        if (isNotEmpty()) {
            Iterator it = iterator();
            // The reference is the first element's colour even if its type is not colour-editable.
            WatchFaceColor color = ((WatchFaceElementStyle) it.next()).getColor();
            while (true) {
                if (!it.hasNext()) {
                    return color;
                }
                WatchFaceElement watchFaceElement = (WatchFaceElementStyle) it.next();
                // Later elements are compared with equals only if their type has a colour, and a
                // difference gives a new solid transparent colour rather than null.
                if (watchFaceElement.getWatchFaceElementType().isColor() && !color.equals(watchFaceElement.getColor())) {
                    return WatchFaceColor.createSolidTransparent();
                }
            }
        } else {
            return WatchFaceColor.createSolidTransparent();
        }
    }

    public final boolean allHaveImage() {
        if (isNotEmpty()) {
            Iterator it = iterator();
            while (it.hasNext()) {
                // Checks only that each type allows a resource image, whether or not one is set.
                // An empty group gives false.
                if (!((WatchFaceElementStyle) it.next()).getWatchFaceElementType().isResourceImage()) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public final boolean allPositionable() {
        if (isNotEmpty()) {
            Iterator it = iterator();
            while (it.hasNext()) {
                // Positioning is tested with the rotate capability, and an empty group gives
                // false.
                if (!((WatchFaceElementStyle) it.next()).getWatchFaceElementType().isRotate()) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public final float getCommonTextSize() {
        float commonSize;
        if (isNotEmpty()) {
            Iterator it = iterator();
            commonSize = -1.0f;
            while (it.hasNext()) {
                WatchFaceElementStyle watchFaceElementStyle = (WatchFaceElementStyle) it.next();
                // Font sizes and character-resource sizes share one reference, so a font of 12 on
                // one element agrees with a character of 12 on another. An element whose type
                // allows both must have equal sizes for the two.
                if (watchFaceElementStyle.getWatchFaceElementType().isFont()) {
                    FontSpec font = watchFaceElementStyle.getFont();
                    if (font != null) {
                        if (commonSize == -1.0f) {
                            commonSize = font.getSize();
                        } else if (Float.compare(font.getSize(), commonSize) != 0) {
                            // Example: sizes 12, 12 and 14 break at 14 with 0. 12 alone gives 12,
                            // and a group with no font or character data leaves -1, which is
                            // returned as 0.
                            commonSize = 0.0f;
                            break;
                        }
                    }
                }
                if (watchFaceElementStyle.getWatchFaceElementType().isResourceCharacter()) {
                    WatchFaceImage resourceCharacter = watchFaceElementStyle.getResourceCharacter();
                    if (resourceCharacter != null) {
                        if (commonSize == -1.0f) {
                            commonSize = resourceCharacter.getSize();
                        } else if (Float.compare(resourceCharacter.getSize(), commonSize) != 0) {
                            commonSize = 0.0f;
                            break;
                        }
                    }
                }
            }
        } else {
            commonSize = 0.0f;
        }
        return commonSize != -1.0f ? commonSize : 0.0f;
    }

    public final String getCommonFontFamily() {
        String str;
        if (isNotEmpty()) {
            Iterator it = iterator();
            // The reference family comes from the first element whatever its type, and it is null
            // when that element has no font.
            FontSpec font = ((WatchFaceElementStyle) it.next()).getFont();
            String family = font != null ? font.getFamily() : null;
            while (it.hasNext()) {
                WatchFaceElementStyle watchFaceElementStyle = (WatchFaceElementStyle) it.next();
                // Later elements are compared only when their type is a font type and they hold a
                // font.
                if (watchFaceElementStyle.getWatchFaceElementType().isFont() && watchFaceElementStyle.getFont() != null) {
                    if (!watchFaceElementStyle.getFont().getFamily().equals(family)) {
                        return null;
                    }
                    str = family;
                } else {
                    str = family;
                }
                family = str;
            }
            // Example: families A and A give A, while A and B return null at the second element.
            return family;
        }
        return null;
    }

    public final boolean allResizable() {
        if (isNotEmpty()) {
            Iterator it = iterator();
            while (it.hasNext()) {
                // Resizable here means every element type has text alignment. An empty group gives
                // false.
                if (!((WatchFaceElementStyle) it.next()).getWatchFaceElementType().hasTextAlignment()) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public final boolean anyHasFont() {
        if (isNotEmpty()) {
            Iterator it = iterator();
            while (it.hasNext()) {
                WatchFaceElementStyle watchFaceElementStyle = (WatchFaceElementStyle) it.next();
                // The type must allow a font and the element must actually hold one.
                if (watchFaceElementStyle.getWatchFaceElementType().isFont() && watchFaceElementStyle.getFont() != null) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    public final boolean anyHasResourceCharacter() {
        if (isNotEmpty()) {
            Iterator it = iterator();
            while (it.hasNext()) {
                WatchFaceElementStyle watchFaceElementStyle = (WatchFaceElementStyle) it.next();
                // The type must allow a resource character and the element must hold one, so a
                // null character does not count.
                if (watchFaceElementStyle.getWatchFaceElementType().isResourceCharacter() && watchFaceElementStyle.getResourceCharacter() != null) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    public final float getCommonImageSize() {
        float commonSize;
        if (isNotEmpty()) {
            Iterator it = iterator();
            commonSize = -1.0f;
            while (it.hasNext()) {
                WatchFaceElementStyle watchFaceElementStyle = (WatchFaceElementStyle) it.next();
                // Icon and image sizes share one reference, as in getCommonTextSize, so an element
                // allowing both must have equal icon and image sizes. Otherwise the result is 0.
                if (watchFaceElementStyle.getWatchFaceElementType().isResourceIcon()) {
                    WatchFaceImage resourceIcon = watchFaceElementStyle.getResourceIcon();
                    if (resourceIcon != null) {
                        if (commonSize == -1.0f) {
                            commonSize = resourceIcon.getSize();
                        } else if (Float.compare(resourceIcon.getSize(), commonSize) != 0) {
                            commonSize = 0.0f;
                            break;
                        }
                    }
                }
                if (watchFaceElementStyle.getWatchFaceElementType().isResourceImage()) {
                    WatchFaceImage resourceImage = watchFaceElementStyle.getResourceImage();
                    if (resourceImage != null) {
                        if (commonSize == -1.0f) {
                            commonSize = resourceImage.getSize();
                        } else if (Float.compare(resourceImage.getSize(), commonSize) != 0) {
                            commonSize = 0.0f;
                            break;
                        }
                    }
                }
            }
        } else {
            commonSize = 0.0f;
        }
        // -1 means no icon or image was found, and it is reported as 0, the same as a mismatch.
        return commonSize != -1.0f ? commonSize : 0.0f;
    }

    public final boolean allHaveIcon() {
        if (isNotEmpty()) {
            Iterator it = iterator();
            while (it.hasNext()) {
                // True only if every type allows a resource icon, whether or not one is set. An
                // empty group gives false.
                if (!((WatchFaceElementStyle) it.next()).getWatchFaceElementType().isResourceIcon()) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }
}
