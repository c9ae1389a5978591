package app.mappers;

import app.devices.CardItemData;
import app.devices.NotificationType;

import java.util.function.Function;

/**
 * Builds the rows of the home screen's card settings (TaskDispatcher kind 19, on a background thread): kind 9 a
 * stored card name (one the user shows), kind 8 a card type, shown as its default says.
 */
public final class IndexedMapper implements Function {
    public final int kind;

    public IndexedMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        if (kind == 9) {
            CardItemData item = new CardItemData(NotificationType.valueOf((String) value));
            item.checked.postValue(Boolean.TRUE);
            return item;
        }
        NotificationType type = (NotificationType) value;
        CardItemData item = new CardItemData(type);
        item.checked.postValue(type.isDefaultVisible());
        return item;
    }
}
