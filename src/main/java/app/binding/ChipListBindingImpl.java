/*
 * Sets up a chip-filter layout. The constructor maps the inflated view tree once, passes its chips
 * and lists to the superclass and then requests a first pass. No view here takes values from data,
 * so each pass only resets the flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;

public final class ChipListBindingImpl extends ChipFilterBinding {
	/**
	 * Maps view IDs to slots 1 through 9 of the array that mapBindings returns. Slot 0 holds the
	 * root NestedScrollView.
	 */
	public static final SparseIntArray viewIndexes = new SparseIntArray();
	static {
		viewIndexes.put(2131363746, 1);
		viewIndexes.put(2131363743, 2);
		viewIndexes.put(2131363742, 3);
		viewIndexes.put(2131363741, 4);
		viewIndexes.put(2131363740, 5);
		viewIndexes.put(2131363739, 6);
		viewIndexes.put(2131363738, 7);
		viewIndexes.put(2131363754, 8);
		viewIndexes.put(2131363747, 9);
	}
	/**
	 * Starts at -1, with all bits set, so a new instance counts as pending even before static_
	 * runs.
	 */
	public long dirtyFlags = -1L;

	public ChipListBindingImpl(final View root) {
		// 10 is the array size, covering slots 0 through 9.
		this(root, ViewDataBinding.mapBindings(root, 10, null, viewIndexes));
	}

	// The layout's views are mapped once and handed to the superclass constructor.
	private ChipListBindingImpl(final View root, final Object[] views) {
		super(null, root, (Chip) views[6], (RecyclerView) views[5], (Chip) views[3], (RecyclerView) views[2], (RecyclerView) views[9]);
		((NestedScrollView) views[0]).setTag((Object) null);
		// The root's tag has already been cleared. setRootTag then marks the root with this
		// binding.
		setRootTag(root);
		// Queues the first pass, so hasPendingBindings reports true until catch_ runs.
		static_();
	}

	@Override
	public final void catch_() {
		synchronized (this) {
			// Nothing to bind, but clearing the flags keeps hasPendingBindings from reporting pending changes
			// forever.
			dirtyFlags = 0L;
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
					// The exact bit does not matter. catch_ tests no bits and only sets the field
					// back to zero.
					this.dirtyFlags = 0x4L;
				}
				this.requestRebind();

	}

	@Override
	public final boolean for_(final int localFieldId, final int index, final Object object) {

				return false;
	}
}
