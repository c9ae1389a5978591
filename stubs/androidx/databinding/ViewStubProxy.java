// Stands in for androidx.databinding.ViewStubProxy of the data-binding runtime (not served): wraps a
// ViewStub of a bound layout and binds the layout it inflates, with the containing binding as parent.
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
            mRoot = inflated;
            mViewDataBinding = DataBindingUtil.bind(mContainingBinding == null ? null : mContainingBinding.mBindingComponent,
                    inflated, stub.getLayoutResource());
            mViewStub = null;
            if (mViewDataBinding != null) {
                mViewDataBinding.mContainingBinding = mContainingBinding;
            }
            if (mContainingBinding != null) {
                mContainingBinding.requestRebind();
            }
        });
    }

    public void setContainingBinding(ViewDataBinding containingBinding) {
        mContainingBinding = containingBinding;
    }

    public boolean isInflated() {
        return mRoot != null;
    }

    public ViewDataBinding getBinding() {
        return mViewDataBinding;
    }
}
