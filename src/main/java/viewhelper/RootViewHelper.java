/*
 * Keeps a screen's root padded below the status bar by listening for window insets.
 */
package viewhelper;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * Root of a screen that hides the activity's action bar and draws its own toolbar
 * (NotificationEditFragment): its top is kept below the status bar.
 */
public final class RootViewHelper {
    private RootViewHelper() {
    }

    public static void setUp(View root) {
        // The layout's own top padding is captured once. Each inset pass then adds the bar height
        // to it, not to padding already grown by an earlier pass.
        int paddingTop = root.getPaddingTop();
        ViewCompat.setOnApplyWindowInsetsListener(root, (view, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.statusBars());
            view.setPadding(view.getPaddingLeft(), paddingTop + bars.top, view.getPaddingRight(), view.getPaddingBottom());
            // The insets are returned unconsumed, so child views still receive them.
            return insets;
        });
        // This requests an inset pass now, so the listener runs even if insets were dispatched
        // before it was set.
        ViewCompat.requestApplyInsets(root);
    }
}
