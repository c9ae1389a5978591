// Stands in for androidx.databinding.ViewStubProxy of the data-binding runtime (not served): wraps a
// ViewStub of a bound layout and binds the layout it inflates, with the containing binding as parent.
// The bindings use the fields under the runtime's names: mViewStub the stub, mContainingBinding the parent,
// mViewDataBinding the inflated binding, mRoot the inflated root.
package androidx.databinding;

import android.view.View;
import android.view.ViewStub;

public class ViewStubProxy {
    public ViewStub mViewStub;
    public ViewDataBinding mViewDataBinding;
    public View mRoot;
    public ViewDataBinding mContainingBinding;

    public ViewStubProxy(ViewStub viewStub) {
        mViewStub = viewStub;
        mViewStub.setOnInflateListener((stub, inflated) -> {
            ViewDataBinding parent = mContainingBinding;
            mRoot = inflated;
            mViewDataBinding = DataBindingUtil.bind(parent == null ? null : parent.mBindingComponent, inflated, stub.getLayoutResource());
            mViewStub = null;
            if (mViewDataBinding != null) {
                mViewDataBinding.mContainingBinding = parent;
            }
            if (parent != null) {
                // After inflation the data-binding runtime invalidates the parent binding and
                // forces its bindings to run at once; this stub only calls requestRebind on it.
                parent.requestRebind();
            }
        });
    }

    public void setContainingBinding(ViewDataBinding containingBinding) {
        mContainingBinding = containingBinding;
    }

    /** Whether the stub has been inflated. */
    public boolean isInflated() {
        return mRoot != null;
    }

    public ViewDataBinding getBinding() {
        return mViewDataBinding;
    }
}
