/*
 * Wraps the alarm card's inflated root with no fields of its own and leaves everything to
 * RootOnlyBinding.
 */
package binding;

import android.view.View;

/**
 * The binding of item_main_alarm, the alarm card of the main screen: a card whose click the main
 * screen sets on the root; the layout binds no expression.
 */
public final class ItemMainAlarmBinding extends RootOnlyBinding {
    public ItemMainAlarmBinding(View view) {
        super(view);
    }
}
