/*
 * Wraps the daily chart page's inflated root with no fields of its own, so its behaviour is
 * entirely RootOnlyBinding's.
 */
package binding;

import android.view.View;

/**
 * The binding of fragment_chart_daily (the daily chart page): the mapper builds it from the inflated root; no caller
 * reads a view or sets a variable of it, and the layout binds no expression.
 */
public final class NormalizeChartBinding extends RootOnlyBinding {
    public NormalizeChartBinding(View view) {
        super(view);
    }
}
