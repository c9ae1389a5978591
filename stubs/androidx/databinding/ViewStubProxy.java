// Stands in for androidx.databinding.ViewStubProxy of the data-binding runtime (not served): wraps a
// ViewStub of a bound layout and binds the layout it inflates, with the containing binding as parent.
// Fields keep the names the bindings use: mViewStub the stub, mContainingBinding the parent,
// mViewDataBinding the inflated binding, const_ the inflated root.
package androidx.databinding;

import android.view.View;
import android.view.ViewStub;

public class ViewStubProxy {
    public ViewStub mViewStub;
    public ViewDataBinding mViewDataBinding;
    public View const_;
    public ViewDataBinding mContainingBinding;

    public ViewStubProxy(ViewStub viewStub) {
        mViewStub = viewStub;
        mViewStub.setOnInflateListener((stub, inflated) -> {
            ViewDataBinding parent = mContainingBinding;
            const_ = inflated;
            mViewDataBinding = DataBindingUtil.bind(parent == null ? null : parent.mBindingComponent, inflated, stub.getLayoutResource());
            mViewStub = null;
            if (mViewDataBinding != null) {
                mViewDataBinding.mContainingBinding = parent;
            }
            if (parent != null) {
                parent.requestRebind();
            }
        });
    }

    public void setContainingBinding(ViewDataBinding containingBinding) {
        mContainingBinding = containingBinding;
    }

    /** Whether the stub has been inflated. */
    public boolean isInflated() {
        return const_ != null;
    }

    public ViewDataBinding getBinding() {
        return mViewDataBinding;
    }
}
