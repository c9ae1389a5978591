/*
 * Binds the profile editor form to a NotificationEditViewModel: the name in the view model's group
 * LiveData is written into inputEdit, and a full refresh also attaches a text watcher built from
 * mCallback. setModel, LiveData change notices and static_ each set a bit in mDirtyFlags and ask
 * for a rebind. catch_ later applies only the steps those bits select.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import adapters.TextBindingAdapter;
import app.dispatch2.NotificationEditViewModel;
import app.task2.TaskDispatcher;
import hu.selronia.tibowa.db.NotificationGroupEntity;

public final class EditProfileBinding extends InputFormBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362043, 2);
        sViewsWithIds.put(2131363583, 3);
        sViewsWithIds.put(2131363065, 4);
        sViewsWithIds.put(2131363126, 5);
    }
    // dirty flag
    public long mDirtyFlags;
    // listeners
    public TaskDispatcher mCallback;

    /**
     * Receives every view already built and only looks up bannerContainer itself, which stays null
     * if root has no such view. mDirtyFlags starts at zero, so nothing is bound until static_ or
     * setModel runs.
     */
    public EditProfileBinding(Object bindingComponent, View root, CoordinatorLayout coordinator,
            TextInputEditText inputEdit, TextInputLayout inputLayout, ViewPager2 pager, MaterialToolbar toolbar) {
        super(bindingComponent, root, coordinator, inputEdit, inputLayout, pager, toolbar);
        this.bannerContainer = root.findViewById(hu.selronia.tibowa.R.id.banner_container);
    }

    /** The editor's bottom container (the banner's place); no expression binds it. */
    public final android.view.ViewGroup bannerContainer;

    /** The view model variable (dirty bit 0x4), as NotificationEditFragment sets it. */
    public final void setModel(NotificationEditViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        requestRebind();
    }
    @Override
    public final void static_() {
        // Replaces pending bits with 0x8 rather than adding it. 0x8 lies inside catch_'s 0xd mask,
        // so a full refresh rebinds the text and also reattaches the watcher.
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public final boolean for_(int localFieldId, int fieldId, Object object) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelGroup((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelGroup(androidx.lifecycle.MutableLiveData object, int fieldId) {
        // Field id 0 adds 0x1 and returns true, so the next pass rebinds the group name but not
        // the watcher.
        switch (fieldId) {
            case 0 :
            {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void catch_() {
        long dirtyFlags = 0L;
        java.lang.String viewModelGroupGetValueName = null;
        androidx.lifecycle.MutableLiveData viewModelGroup = null;
        NotificationGroupEntity viewModelGroupGetValue = null;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0l;
        }
        NotificationEditViewModel viewModel = this.viewModel;
        // 0xd is 0x1 | 0x4 | 0x8: a changed group value, a new model or a full refresh.
        if ((dirtyFlags & 0xdl) != 0) {

                if (viewModel != null) {
                    // read viewModel.group
                    viewModelGroup = viewModel.group;
                }
            // Registering slot 0 on every pass moves the observation to the current LiveData, or
            // drops it when the model or group is null.
            this.updateLiveDataRegistration(0, viewModelGroup);


            if (viewModelGroup != null) {
                // read viewModel.group.value
                viewModelGroupGetValue = (NotificationGroupEntity) viewModelGroup.getValue();
            }


            // Any null step leaves the name null, so a missing model, group or value clears the
            // field's text.
            if (viewModelGroupGetValue != null) {
                // read viewModel.group.value.name
                viewModelGroupGetValueName = viewModelGroupGetValue.getName();
            }
        }
        if ((dirtyFlags & 0xdl) != 0) {

            TextBindingAdapter.setText(this.inputEdit, viewModelGroupGetValueName);
        }
        // Only a full refresh attaches the watcher. For example, after setModel alone the flags
        // are 0x4; 0x4 & 0x8 is 0, so this step is skipped.
        if ((dirtyFlags & 0x8l) != 0) {

                TextBindingAdapter.setTextWatcher(this.inputEdit, null, mCallback);
        }
    }
}
