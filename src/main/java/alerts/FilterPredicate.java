/*
 * Tests an element with the rule picked by kind, fixed at construction, so one instance filters a
 * single kind of collection or stream. Kinds 1, 3 and 4 test the same string prefix. Kinds 5, 6
 * and every other value read CardItemData.checked. An element of the wrong type throws
 * ClassCastException.
 */
package alerts;

import app.devices.CardItemData;
import app.devices.NotificationType;
import app.options.WatchFaceRenderUtils;
import app.watchface.model.ResourceType;

import java.util.Map;
import java.util.function.Predicate;

/**
 * Predicate whose test is chosen by the kind given at construction.
 */
public final class FilterPredicate implements Predicate {

    public final int kind;

    public FilterPredicate(int kind)
    {
        this.kind = kind;
    }

    @Override
    public boolean test(Object o)
    {
        return switch (kind)
        {
            case 0 -> ((NotificationType) o).isDefaultVisible();
            case 1 -> ((String) o).startsWith(ResourceType.resourceCharacter.getDirectoryName());
            case 2 -> ((Map.Entry<String, ?>) o).getKey().startsWith(WatchFaceRenderUtils.FONT_DIRECTORY);
            case 3 -> ((String) o).startsWith(ResourceType.resourceCharacter.getDirectoryName());
            case 4 -> ((String) o).startsWith(ResourceType.resourceCharacter.getDirectoryName());
            case 5 -> (Boolean) ((CardItemData) o).checked.getValue();
            case 6 -> (Boolean) ((CardItemData) o).checked.getValue();
            default -> (Boolean) ((CardItemData) o).checked.getValue();
        };
    }
}
