/*
 * Keeps a search field in step with a view model's search query LiveData through Android data
 * binding, and drives a nested binding behind a view stub. The constructor hands the mapped views
 * to the base class, links the stub proxy back to this binding and calls static_ to schedule a
 * first pass. catch_ takes the dirty bits, pushes the query text and, when the full-rebind bit is
 * set, the text listeners, then runs the stub's binding. for_ marks the query bit when the
 * observed LiveData changes, so the next catch_ refreshes the text.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import hu.selronia.tibowa.ui.watch_face.WatchFaceViewModel3;
import app.task2.TaskDispatcher;
import adapters.TextBindingAdapter;

public final class ActivityMainBindingImpl extends WatchFacePagerBinding {

    /**
     * Keys are view ids that mapBindings finds in the tree, and values are slots in the array it
     * returns; the highest slot, 7, gives the array size of 8 passed in the constructor.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362205, 2);
        sViewsWithIds.put(2131362043, 3);
        sViewsWithIds.put(2131363583, 4);
        sViewsWithIds.put(2131363731, 5);
        sViewsWithIds.put(2131363126, 6);
        sViewsWithIds.put(2131361951, 7);
    }
    public final TaskDispatcher mCallback;
    public long mDirtyFlags = -1L;

    // This binding's names for its base's views: the stub (the base's bindingComponent), the root layout, the search input.
    public final androidx.databinding.ViewStubProxy viewStub;
    public final LinearLayoutCompat rootLayout;
    public final TextInputEditText searchEditText;

    public ActivityMainBindingImpl(View root) {
        this(root, androidx.databinding.ViewDataBinding.mapBindings(root, 8, null, sViewsWithIds));
    }
    private ActivityMainBindingImpl(View root, Object[] bindings) {
        super(null, root
            , new androidx.databinding.ViewStubProxy((ViewStub) bindings[7])
            , (LinearLayoutCompat) bindings[0]
            , (ViewPager2) bindings[6]
            , (MaterialToolbar) bindings[4]
            , (TextInputEditText) bindings[1]
            , (TextInputLayout) bindings[5]
            );
        this.viewStub = bindingComponent;
        this.rootLayout = container;
        this.searchEditText = inputEdit;
        mCallback = new TaskDispatcher(this, 19);
        this.viewStub.mContainingBinding = this;
        this.rootLayout.setTag(null);
        this.searchEditText.setTag(null);
        setRootTag(root);
        static_();
    }

    @Override
    public final void catch_() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are taken and cleared under the lock, so a change arriving while the views are
            // updated sets fresh bits for another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        WatchFaceViewModel3 viewModel = this.viewModel;
        // Mask 0xd covers bits 1, 4 and 8. After static_ the flags are 8, and 8 & 0xd = 8, so the
        // first pass reads the query and pushes it to the field.
        long searchQueryDirty = 0xdL & dirtyFlags;
        String searchQuery;
        if (searchQueryDirty != 0L) {
            androidx.lifecycle.MutableLiveData searchQueryData;
            if (viewModel != null) {
                searchQueryData = viewModel.searchQuery;
            } else {
                searchQueryData = null;
            }
            // Observes the query under local slot 0, the only slot for_ accepts; with no view
            // model, null is registered and the field's text is set to null.
            updateLiveDataRegistration(0, searchQueryData);
            if (searchQueryData != null) {
                searchQuery = (String) searchQueryData.getValue();
            } else {
                searchQuery = null;
            }
        } else {
            searchQuery = null;
        }
        // batch finished
        if (searchQueryDirty != 0L) {
            TextBindingAdapter.setText(this.searchEditText, searchQuery);
        }
        if ((dirtyFlags & 8L) != 0L) {
            TextBindingAdapter.setTextListeners(this.searchEditText, null, this.mCallback);
        }
        androidx.databinding.ViewDataBinding stubBinding = this.viewStub.mViewDataBinding;
        if (stubBinding != null) {
            executeBindingsOn(stubBinding);
        }
    }

    @Override
    public final boolean for_(int localFieldId, int fieldId, Object object) {
        boolean changed = false;
        if (localFieldId != 0) {
            return false;
        }
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void static_() {
        synchronized (this) {
            // Assigns rather than ORs, so the initial -1 and any pending bits become just the
            // full-rebind bit.
            mDirtyFlags = 8L;
        }
        requestRebind();
    }
}
