/*
 * Abstract base that only forwards its three arguments to ViewDataBinding.
 */
package app.binding;

import android.view.View;

public abstract class BaseBinding
extends androidx.databinding.ViewDataBinding {
    public BaseBinding(View view, int n, Object object) {
        super(view, n, object);
    }
}
