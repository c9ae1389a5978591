/*
 * Wraps the text page's inflated root and adds no views or variables, so all of its behaviour
 * comes from RootOnlyBinding.
 */
package binding;

import android.view.View;

/**
 * The binding of fragment_text (a text page): the mapper builds it from the inflated root; no caller
 * reads a view or sets a variable of it, and the layout binds no expression.
 */
public final class FragmentTextBindingImpl extends RootOnlyBinding {
    public FragmentTextBindingImpl(View view) {
        super(view);
    }
}
