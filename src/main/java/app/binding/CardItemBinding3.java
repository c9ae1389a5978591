/*
 * Binds a ContactEntity held in item to a card's title and subtitle, showing its name and phone
 * number. invalidateAll sets bit 2 and requests a rebind; executeBindings takes and clears the
 * flags under the lock and writes both texts when bit 1 or 2 is set. No LiveData is observed, so
 * for_ reports every change as unhandled.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import hu.selronia.tibowa.db.ContactEntity;
import adapters.TextBindingAdapter;

public final class CardItemBinding3 extends TextCardBinding {

    /**
     * Gives mapBindings array slots 3 to 5; the constructor passes only slots 0 to 2 to the
     * superclass.
     */
    public static final SparseIntArray viewIndexes = new SparseIntArray();

    // Each bit marks a bound value that still has to be applied to the views.
    public long dirtyFlags = -1L;

    static {
        viewIndexes.put(2131362151, 3);
        viewIndexes.put(2131362147, 4);
        viewIndexes.put(2131362166, 5);
    }

    public CardItemBinding3(View view) {
        // Six slots: 0 is the card, 1 the title, 2 the subtitle, and 3 to 5 come from viewIndexes.
        this(view, mapBindings(view, 6, null, viewIndexes));
    }

    private CardItemBinding3(View view, Object[] bArr) {
        super(null, view, (MaterialTextView) bArr[1], (MaterialTextView) bArr[2], (MaterialCardView) bArr[0]);

        title.setTag(null);
        subtitle.setTag(null);
        card.setTag(null);
        setRootTag(view);

        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean for_(int i, int i2, Object obj) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long j;
        String str;
        String str2;
        synchronized (this) {
            j = dirtyFlags;
            dirtyFlags = 0L;
        }
        ContactEntity contactEntity = item;
        // As long as bit 1 or 2 is set, a null item writes null to both texts rather than skipping
        // the write.
        if ((j & 3L) == 0L || contactEntity == null) {
            str = null;
            str2 = null;
        } else {
            str = contactEntity.getName();
            str2 = contactEntity.getPhoneNumber();
        }
        if ((j & 3L) != 0L) {
            TextBindingAdapter.setText(title, str);
            TextBindingAdapter.setText(subtitle, str2);
        }
    }

}
