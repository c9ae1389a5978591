package binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

/**
 * The binding of item_main_alarm, the alarm card of the main screen: a card whose click the main
 * screen sets; the layout binds no expression.
 */
public final class ItemMainAlarmBinding extends ViewDataBinding {
    public final MaterialCardView cardView;
    public long mDirtyFlags = -1L;

    public ItemMainAlarmBinding(View view) {
        this(view, ViewDataBinding.if__2(view, 1, null, null));
    }

    private ItemMainAlarmBinding(View view, Object[] bindings) {
        super(null, view, 0);
        this.cardView = (MaterialCardView) bindings[0];
        this.cardView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }
}
