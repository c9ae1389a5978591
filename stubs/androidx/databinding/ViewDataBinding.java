// Stands in for androidx.databinding.ViewDataBinding of the data-binding runtime (databinding-runtime is
// not served): the base of the generated bindings. It maps a layout's views by tag and id into the
// binding's fields, inflates through the app's mapper, marks values dirty and rebinds them, and observes
// the LiveData fields a binding registers with its lifecycle owner. Members keep the names the bindings
// call them by, the scrambled ones (catch_(), static_(), ...) beside the runtime's own where both are called.
package androidx.databinding;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;

public abstract class ViewDataBinding implements Observable {
    public static final int SDK_INT = Build.VERSION.SDK_INT;
    private static final String BINDING_TAG_PREFIX = "binding_";
    private static final int REBIND = 1;
    private static final int HALTED = 2;
    private static final int REBOUND = 3;

    public static final CallbackRegistry.NotifierCallback<OnRebindCallback, ViewDataBinding, Void> REBIND_NOTIFIER =
            new CallbackRegistry.NotifierCallback<OnRebindCallback, ViewDataBinding, Void>() {
                @Override
                public void onNotifyCallback(OnRebindCallback callback, ViewDataBinding sender, int mode, Void arg2) {
                    switch (mode) {
                        case REBIND:
                            if (!callback.onPreBind(sender)) {
                                sender.mRebindHalted = true;
                            }
                            break;
                        case HALTED:
                            callback.onCanceled(sender);
                            break;
                        case REBOUND:
                            callback.onBound(sender);
                            break;
                    }
                }
            };

    public final View mRoot;
    public final DataBindingComponent mBindingComponent;
    public CallbackRegistry<OnRebindCallback, ViewDataBinding, Void> mRebindCallbacks;
    /** The binding that includes this one. */
    public ViewDataBinding mContainingBinding;
    private final LiveDataListener[] mLocalFieldObservers;
    private final List<OnPropertyChangedCallback> mPropertyCallbacks = new ArrayList<>();
    private final Handler mUIThreadHandler = new Handler(Looper.getMainLooper());
    /**
     * Rebinds at once even when the root is detached. The library's runnable, on API 19 and later,
     * instead waits for the root to be attached to a window.
     */
    private final Runnable mRebindRunnable = () -> {
        synchronized (this) {
            mPendingRebind = false;
        }
        executePendingBindings();
    };
    private LifecycleOwner mLifecycleOwner;
    private LifecycleEventObserver mOnStartListener;
    private boolean mPendingRebind;
    private boolean mRebindHalted;
    private boolean mIsExecutingPendingBindings;
    private boolean mInLiveDataRegisterObserver;

    protected ViewDataBinding(View root, int localFieldCount, Object bindingComponent) {
        mBindingComponent = (DataBindingComponent) bindingComponent;
        mLocalFieldObservers = new LiveDataListener[localFieldCount];
        mRoot = root;
    }

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this(root, localFieldCount, bindingComponent);
    }

    public View getRoot() {
        return mRoot;
    }

    /** Marks the root as this binding's, so the binding can be found from its view. */
    public void setRootTag(View view) {
        view.setTag(hu.selronia.tibowa.R.id.dataBinding, this);
    }

    public static ViewDataBinding getBinding(View v) {
        if (v != null) {
            Object tag = v.getTag(hu.selronia.tibowa.R.id.dataBinding);
            if (tag instanceof ViewDataBinding) {
                return (ViewDataBinding) tag;
            }
        }
        return null;
    }

    // A binding implements invalidateAll, onFieldChange and executeBindings under one of its two names; each name forwards to the
    // other, so a call under either name reaches the binding's own.
    public void invalidateAll() {
        static_();
    }

    public void static_() {
        invalidateAll();
    }

    public abstract boolean hasPendingBindings();

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return for_(localFieldId, fieldId, object);
    }

    protected boolean for_(int localFieldId, int fieldId, Object object) {
        return onFieldChange(localFieldId, object, fieldId);
    }

    protected void executeBindings() {
        catch_();
    }

    protected void catch_() {
        executeBindings();
    }

    /** Rebinds now if anything is dirty; a binding inside another one rebinds through its container. */
    public void executePendingBindings() {
        ViewDataBinding container = containingBinding();
        if (container == null) {
            executeBindingsInternal();
        } else {
            container.executePendingBindings();
        }
    }

    /** Runs an included or stub-inflated binding's pending bindings as part of its container's pass (the runtime's name). */
    protected static void executeBindingsOn(ViewDataBinding other) {
        other.executeBindingsInternal();
    }

    private ViewDataBinding containingBinding() {
        return mContainingBinding;
    }

    private void executeBindingsInternal() {
        if (mIsExecutingPendingBindings) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        mIsExecutingPendingBindings = true;
        mRebindHalted = false;
        if (mRebindCallbacks != null) {
            mRebindCallbacks.notifyCallbacks(this, REBIND, null);
            if (mRebindHalted) {
                mRebindCallbacks.notifyCallbacks(this, HALTED, null);
            }
        }
        if (!mRebindHalted) {
            executeBindings();
            if (mRebindCallbacks != null) {
                mRebindCallbacks.notifyCallbacks(this, REBOUND, null);
            }
        }
        mIsExecutingPendingBindings = false;
    }

    /** Schedules a rebind on the main thread, unless one is pending or the lifecycle owner is not started. */
    public void requestRebind() {
        ViewDataBinding container = containingBinding();
        if (container != null) {
            container.requestRebind();
            return;
        }
        if (mLifecycleOwner != null && !mLifecycleOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            return;
        }
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        // Always posts to a main-thread Handler. On API 16 and later the library posts a
        // Choreographer frame callback instead, so its rebind waits for the next frame.
        mUIThreadHandler.post(mRebindRunnable);
    }

    public LifecycleOwner getLifecycleOwner() {
        return mLifecycleOwner;
    }

    /**
     * Sets the owner whose lifecycle the observed LiveData follow; bindings wait for it to be started
     * before they rebind.
     */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        if (mLifecycleOwner == lifecycleOwner) {
            return;
        }
        if (mLifecycleOwner != null) {
            mLifecycleOwner.getLifecycle().removeObserver(mOnStartListener);
        }
        mLifecycleOwner = lifecycleOwner;
        if (lifecycleOwner != null) {
            if (mOnStartListener == null) {
                // This listener holds the binding by a strong reference; the library's start
                // listener reaches the binding through a weak reference.
                mOnStartListener = (source, event) -> {
                    if (event == Lifecycle.Event.ON_START) {
                        executePendingBindings();
                    }
                };
            }
            lifecycleOwner.getLifecycle().addObserver(mOnStartListener);
        }
        for (LiveDataListener listener : mLocalFieldObservers) {
            if (listener != null) {
                listener.setLifecycleOwner(lifecycleOwner);
            }
        }
    }

    /** Observes the LiveData in local field localFieldId (or stops observing it, for null). */
    public boolean updateLiveDataRegistration(int localFieldId, LiveData<?> observable) {
        // Only LiveData can be registered here; the library's binding also observes Observable,
        // ObservableList and ObservableMap fields through its updateRegistration.
        mInLiveDataRegisterObserver = true;
        try {
            LiveDataListener listener = mLocalFieldObservers[localFieldId];
            if (observable == null) {
                if (listener == null) {
                    return false;
                }
                listener.setTarget(null);
                // Returns true even when the listener had no target left; the library returns true
                // only when a target was actually unregistered.
                return true;
            }
            if (listener == null) {
                listener = new LiveDataListener(localFieldId);
                listener.setLifecycleOwner(mLifecycleOwner);
                mLocalFieldObservers[localFieldId] = listener;
            } else if (listener.target == observable) {
                return false;
            }
            listener.setTarget(observable);
            return true;
        } finally {
            mInLiveDataRegisterObserver = false;
        }
    }

    private void handleFieldChange(int localFieldId, Object object, int fieldId) {
        if (mInLiveDataRegisterObserver) {
            return;
        }
        if (onFieldChange(localFieldId, object, fieldId)) {
            requestRebind();
        }
    }

    /**
     * Holds its LiveData, owner and binding by strong references. The library's listener holds the
     * owner and the binding weakly, so the LiveData alone keeps neither of them alive.
     */
    private final class LiveDataListener implements Observer<Object> {
        final int localFieldId;
        LiveData<?> target;
        LifecycleOwner owner;

        LiveDataListener(int localFieldId) {
            this.localFieldId = localFieldId;
        }

        @SuppressWarnings("unchecked")
        void setTarget(LiveData<?> newTarget) {
            if (target != null) {
                target.removeObserver(this);
            }
            target = newTarget;
            if (target != null && owner != null) {
                ((LiveData<Object>) target).observe(owner, this);
            }
        }

        @SuppressWarnings("unchecked")
        void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
            if (owner == lifecycleOwner) {
                return;
            }
            if (target != null) {
                target.removeObserver(this);
            }
            owner = lifecycleOwner;
            if (target != null && owner != null) {
                ((LiveData<Object>) target).observe(owner, this);
            }
        }

        @Override
        public void onChanged(Object value) {
            handleFieldChange(localFieldId, target, 0);
        }
    }

    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        synchronized (mPropertyCallbacks) {
            mPropertyCallbacks.add(callback);
        }
    }

    @Override
    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        synchronized (mPropertyCallbacks) {
            mPropertyCallbacks.remove(callback);
        }
    }

    /** Tells the property callbacks that the bindable property fieldId of this binding changed. */
    public void notifyPropertyChanged(int fieldId) {
        List<OnPropertyChangedCallback> callbacks;
        synchronized (mPropertyCallbacks) {
            callbacks = new ArrayList<>(mPropertyCallbacks);
        }
        for (OnPropertyChangedCallback callback : callbacks) {
            callback.onPropertyChanged(this, fieldId);
        }
    }

    public static boolean safeUnbox(Boolean boxed) {
        return boxed != null && boxed;
    }

    public static int safeUnbox(Integer boxed) {
        return boxed == null ? 0 : boxed;
    }

    public static int getFromArray(int[] arr, int index) {
        if (arr == null || index < 0 || index >= arr.length) {
            return 0;
        }
        return arr[index];
    }

    public static <T> T getFromList(List<T> list, int index) {
        if (list == null || index < 0 || index >= list.size()) {
            return null;
        }
        return list.get(index);
    }

    public static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent, Object bindingComponent) {
        // A bindingComponent that is not a DataBindingComponent fails this cast with
        // ClassCastException, and the constructor casts the same way; the library checks it and
        // throws IllegalArgumentException instead.
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent, (DataBindingComponent) bindingComponent);
    }

    /**
     * Walks the view tree of root and returns its bound views by index: the root and views tagged
     * "binding_N" at N, views with an id of viewsWithIds at that id's index, and the bindings of the
     * included layouts named in includes at their indexes.
     */
    public static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    public static Object[] mapBindings(View root, int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
        return mapBindings(null, root, numBindings, includes, viewsWithIds);
    }

    private static void mapBindings(DataBindingComponent bindingComponent, View view, Object[] bindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot) {
        if (getBinding(view) != null) {
            return;
        }
        Object objTag = view.getTag();
        String tag = objTag instanceof String ? (String) objTag : null;
        boolean isBound = false;
        int indexInIncludes = -1;
        if (isRoot && tag != null && tag.startsWith("layout")) {
            int underscoreIndex = tag.lastIndexOf('_');
            if (underscoreIndex > 0 && isNumeric(tag, underscoreIndex + 1)) {
                int index = Integer.parseInt(tag.substring(underscoreIndex + 1));
                if (bindings[index] == null) {
                    bindings[index] = view;
                }
                indexInIncludes = includes == null ? -1 : index;
                isBound = true;
            }
        } else if (tag != null && tag.startsWith(BINDING_TAG_PREFIX)) {
            int index = Integer.parseInt(tag.substring(BINDING_TAG_PREFIX.length()));
            if (bindings[index] == null) {
                bindings[index] = view;
            }
            indexInIncludes = includes == null ? -1 : index;
            isBound = true;
        }
        if (!isBound) {
            int id = view.getId();
            if (id > 0 && viewsWithIds != null) {
                int index = viewsWithIds.get(id, -1);
                if (index >= 0 && bindings[index] == null) {
                    bindings[index] = view;
                }
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int minInclude = 0;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                boolean isInclude = false;
                if (indexInIncludes >= 0 && child.getTag() instanceof String) {
                    String childTag = (String) child.getTag();
                    if (childTag.endsWith("_0") && childTag.startsWith("layout") && childTag.indexOf('/') > 0) {
                        int includeIndex = findIncludeIndex(childTag, minInclude, includes, indexInIncludes);
                        if (includeIndex >= 0) {
                            isInclude = true;
                            minInclude = includeIndex + 1;
                            int index = includes.indexes[indexInIncludes][includeIndex];
                            int layoutId = includes.layoutIds[indexInIncludes][includeIndex];
                            // Binds only the child itself. The library first gathers the following
                            // siblings tagged from the same included layout, as a merge root
                            // yields several, and binds them together as one array of views.
                            bindings[index] = DataBindingUtil.bind(bindingComponent, child, layoutId);
                        }
                    }
                }
                if (!isInclude) {
                    mapBindings(bindingComponent, child, bindings, includes, viewsWithIds, false);
                }
            }
        }
    }

    private static int findIncludeIndex(String tag, int minInclude, IncludedLayouts included, int includedIndex) {
        String layoutName = tag.substring(tag.indexOf('/') + 1, tag.length() - 2);
        String[] layouts = included.layouts[includedIndex];
        for (int i = minInclude; i < layouts.length; i++) {
            if (layouts[i].equals(layoutName)) {
                return i;
            }
        }
        return -1;
    }

    private static boolean isNumeric(String s, int start) {
        if (start == s.length()) {
            return false;
        }
        for (int i = start; i < s.length(); i++) {
            if (!Character.isDigit(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** The layouts included with their own bindings, per index of the view that includes them. */
    public static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }
}
