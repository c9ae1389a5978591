/*
 * Binds a card-picker layout whose only data-driven content is the title text, built from two
 * string resources. static_ sets a single dirty bit and requests a rebind. catch_ later takes and
 * clears the flags under the object lock and, if that bit was set, writes the title. No observable
 * fields are watched here, so for_ reports no change.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import adapters.TextBindingAdapter;

public final class CardGridBinding extends CardPickerBinding {

	/**
	 * Maps view IDs to slots 2 through 20 of a mapped-view array.
	 */
	public static final SparseIntArray viewIndexes = new SparseIntArray();
	static {
		viewIndexes.put(2131362043, 2);
		viewIndexes.put(2131362193, 3);
		viewIndexes.put(2131362191, 4);
		viewIndexes.put(2131363583, 5);
		viewIndexes.put(2131362411, 6);
		viewIndexes.put(2131362407, 7);
		viewIndexes.put(2131362409, 8);
		viewIndexes.put(2131362410, 9);
		viewIndexes.put(2131362408, 10);
		viewIndexes.put(2131362406, 11);
		viewIndexes.put(2131362413, 12);
		viewIndexes.put(2131362414, 13);
		viewIndexes.put(2131362405, 14);
		viewIndexes.put(2131362404, 15);
		viewIndexes.put(2131362412, 16);
		viewIndexes.put(2131362416, 17);
		viewIndexes.put(2131362417, 18);
		viewIndexes.put(2131362418, 19);
		viewIndexes.put(2131362415, 20);
	}

	/**
	 * Bit 1 means the title must be written again. static_ sets it and catch_ resets every bit to
	 * zero.
	 */
	public long dirtyFlags;

	public CardGridBinding(final Object bindingComponent, final View root, final CoordinatorLayout coordinatorLayout,
						   final AppCompatImageButton btnConnect, final MaterialCardView btnData,
						   final AppCompatImageButton btnFilter, final MaterialCardView card,
						   final AppCompatImageButton btnSelect, final MaterialCardView card4,
						   final MaterialTextView tvName) {
		super(bindingComponent, root, coordinatorLayout, btnConnect, btnData, btnFilter, card, btnSelect, card4, tvName);
	}

	@Override
	public final void catch_() {
		long dirtyFlags;
		// The flags are copied and zeroed inside one lock. A request that arrives while the text
		// is being written then stays for the next pass instead of being wiped out.
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}
		if ((dirtyFlags & 1L) != 0L) {
			// The inner string is passed as the format argument of the outer string, so both
			// resources are looked up again on every pass that binds.
			TextBindingAdapter.setText(this.title, this.title.getResources().getString(2132017487, this.title.getResources().getString(2132017331)));
		}
	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized (this) {
			if (this.dirtyFlags != 0L) {
				return true;
			}
			return false;
		}
	}

	@Override
	public final void static_() {
		synchronized (this) {
			// This assigns rather than ORs, so any other pending bits are replaced by the title
			// bit alone.
			this.dirtyFlags = 1L;
		}
		this.requestRebind();
	}

	@Override
	public final boolean for_(final int localFieldId, final int index, final Object object) {
		// False tells the caller that no watched field changed.
		return false;
	}
}
