/*
 * A single Function whose behaviour is chosen by the kind passed to the constructor. Each case
 * casts its argument to the type it expects, so a mismatched object throws ClassCastException.
 * Kinds 0 to 10 have their own cases, and any other kind returns a Locale's display name.
 */
package app.watchface.model;

import alerts.CardModel;
import alerts.AppConstants;

import app.devices.CardItemData;
import app.devices.NotificationType;

import java.io.File;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

@SuppressWarnings("WeakerAccess")
public final class MappingFunction implements Function<Object, Object> {

    private final int kind;

    public MappingFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) {
        switch (kind) {
            case 0: {
                return AppConstants.parse((String) obj);
            }
            case 1: {
                // Kinds 1 and 2 split a Map.Entry into its String key and its byte[] value.
                return (String) ((Map.Entry) obj).getKey();
            }
            case 2: {
                return (byte[]) ((Map.Entry) obj).getValue();
            }
            case 3: {
                // Keeps the directory part, separator included. For example, "faces/a.png" with
                // "/" as the separator gives "faces/", and a path with no separator is returned
                // whole.
                String path = (String) obj;
                int lastIndexOf = path.lastIndexOf(File.separator);
                return lastIndexOf > -1 ? path.substring(0, lastIndexOf+1) : path;
            }
            case 4: {
                return ((CardModel) obj).name();
            }
            case 5: {
                return ((CardItemData) obj).type.name();
            }
            case 6: {
                return ((NotificationType) obj).name();
            }
            case 7: {
                // Returns the same result as kind 5.
                return ((CardItemData) obj).type.name();
            }
            case 8: {
                return new CardItemData((NotificationType) obj);
            }
            case 9: {
                CardItemData cardItemData = new CardItemData((NotificationType) obj);
                // Like kind 8, but the new item starts with checked set to TRUE.
                cardItemData.checked.setValue(Boolean.TRUE);
                return cardItemData;
            }
            case 10: {
                return ((Enum) obj).name();
            }
        }
        // Every kind without its own case ends here and expects a Locale.
        return ((Locale) obj).getDisplayName();
    }
}
