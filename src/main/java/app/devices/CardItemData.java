/*
 * Holds one home-screen card with a per-card checked LiveData that starts false. The card's
 * identity rests on its type alone.
 */
package app.devices;

import androidx.lifecycle.MutableLiveData;

/**
 * One card of the home screen's card list: its type and whether the user shows it. Two items of
 * the same type are equal, so a type is listed once.
 */
public final class CardItemData {
    public final long id;
    public final NotificationType type;
    public final MutableLiveData<Boolean> checked = new MutableLiveData<>(Boolean.FALSE);

    public CardItemData(NotificationType type) {
        this.type = type;
        // The id is the enum ordinal, so it stays the same only as long as the order of
        // NotificationType's constants does not change.
        this.id = type.ordinal();
    }

    @Override
    public boolean equals(Object other) {
        // id and checked are ignored, so two items of one type are equal whatever their state,
        // which matches hashCode.
        return other instanceof CardItemData && ((CardItemData) other).type == type;
    }

    @Override
    public int hashCode() {
        return type.hashCode();
    }
}
