/*
 * Shows a StepDailyData summary. Two text views get the sum and goal titles. One image shows the
 * model's iconRes drawable, and another shows one of two drawables, chosen by whether goalPercent
 * has reached 100. setViewModel sets bit 0x1 and static_ sets bit 0x2. When either bit is set,
 * catch_ derives further bits from whether a model is present, and those bits decide which
 * drawables get loaded. Without a model, all four views receive null.
 */
package app.binding;

import androidx.appcompat.content.res.AppCompatResources;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import hu.selronia.tibowa.ui.step.StepDailyAndDetailsChartsView;
import step.chart.StepDailyData;

import adapters.TextBindingAdapter;

public final class StepDetailsBindingImpl extends StepDetailsBinding {
	/**
	 * Maps view IDs to slots 5 through 17 of the mapped array. Slots 0 to 4 hold the root and the
	 * four views that catch_ writes; the constructor clears their tags.
	 */
	public static final SparseIntArray viewIndexes = new SparseIntArray();
	static {
		viewIndexes.put(2131362043, 5);
		viewIndexes.put(2131363583, 6);
		viewIndexes.put(2131363299, 7);
		viewIndexes.put(2131363286, 8);
		viewIndexes.put(2131363259, 9);
		viewIndexes.put(2131363282, 10);
		viewIndexes.put(2131363469, 11);
		viewIndexes.put(2131363265, 12);
		viewIndexes.put(2131362179, 13);
		viewIndexes.put(2131363283, 14);
		viewIndexes.put(2131362178, 15);
		viewIndexes.put(2131363263, 16);
		viewIndexes.put(2131363288, 17);

	}

	/**
	 * Starts with all bits set, but the constructor's static_ call overwrites it with 0x2. The
	 * first pass therefore sees only that bit.
	 */
	public long dirtyFlags = -1L;

	public StepDetailsBindingImpl(View root) {
		// 18 is the array size, covering slots 0 through 17.
		this(root, ViewDataBinding.mapBindings(root, 18, null, viewIndexes));
	}

	// The layout's views are mapped once and handed to the superclass constructor.
	private StepDetailsBindingImpl(View root, Object[] views) {
		super(null, root, (StepDailyAndDetailsChartsView) views[15], (StepDailyAndDetailsChartsView) views[13],
				(CoordinatorLayout) views[0], (LinearLayoutCompat) views[9], (AppCompatImageView) views[1],
				(MaterialButton) views[12], (MaterialTextView) views[10], (HorizontalScrollView) views[14],
				(RecyclerView) views[17], (MaterialTextView) views[2], (AppCompatImageView) views[3],
				(MaterialTextView) views[4]);
		coordinator.setTag((Object) null);
		icon.setTag((Object) null);

		valueView.setTag((Object) null);
		iconTwo.setTag((Object) null);
		labelView.setTag((Object) null);
		setRootTag(root);
		// Queues the first pass. Without a model, that pass writes null into all four views.
		static_();
	}

	@Override
	public final void catch_() {
		long dirtyFlags;
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}
		// The field is read once, so the titles and drawables in one pass all come from the same
		// model.
		StepDailyData viewModel = this.viewModel;
		int sumFlag = 1;
		Drawable oneDrawable = null;
		long titlesDirty = dirtyFlags & 3L;
		SpannableString sumTitle;
		SpannableString goalTitle;
		int viewModelNonNull;
		if (titlesDirty != 0L) {
			if (viewModel != null) {
				sumTitle = viewModel.sumTitle;
				goalTitle = viewModel.goalTitle;
			} else {
				sumTitle = null;
				goalTitle = null;
			}
			if (viewModel != null) {
				viewModelNonNull = 1;
			} else {
				viewModelNonNull = 0;
			}
			if (titlesDirty != 0L) {
				// With a model, this adds 160 (0x80 | 0x20), which turns on both drawable lookups
				// below. Without a model it adds 80 (0x40 | 0x10), which turns on neither, so no
				// drawable is loaded for a missing model.
				dirtyFlags |= viewModelNonNull != 0 ? 160L : 80L;
			}
		} else {
			sumTitle = null;
			goalTitle = null;
			viewModelNonNull = 0;
		}
		Drawable iconDrawable;
		if ((0x20L & dirtyFlags) != 0L) {
			// Only the branch above sets 0x20, and only when a model exists, so iconRes here
			// always comes from a real model.
			int target = viewModel != null ? viewModel.iconRes : 0;
			iconDrawable = AppCompatResources.getDrawable(this.mRoot.getContext(), target);
		} else {
			iconDrawable = null;
		}
		long goalDirty = 0x80L & dirtyFlags;
		Drawable twoDrawable;
		if (goalDirty != 0L) {
			// Example: a goalPercent of 100 or more keeps sumFlag at 1 and picks the first
			// drawable ID. A goalPercent of 99 sets it to 0 and picks the second ID.
			if ((viewModel != null ? viewModel.goalPercent : 0) < 100) {
				sumFlag = 0;
			}
			if (goalDirty != 0L) {
				dirtyFlags |= sumFlag != 0 ? 8L : 4L;
			}
			int twoDrawableId = sumFlag != 0 ? 2131231221 : 2131231222;
			twoDrawable = AppCompatResources.getDrawable(this.iconTwo.getContext(), twoDrawableId);
		} else {
			twoDrawable = null;
		}

		long bindDirty = dirtyFlags & 3L;
		Drawable goalDrawable;
		if (bindDirty != 0L) {
			// The steps below send the iconRes drawable to icon and the goal drawable to iconTwo.
			// When there is no model, both end up null.
			if (viewModelNonNull == 0) {
				iconDrawable = null;
			}
			if (viewModelNonNull != 0) {
				oneDrawable = twoDrawable;
			}
			goalDrawable = oneDrawable;
			oneDrawable = iconDrawable;
		} else {
			goalDrawable = null;
		}

		if (bindDirty != 0L) {
			this.icon.setImageDrawable(oneDrawable);
			// All four writes happen together whenever bit 0x1 or 0x2 was set, even if only one of
			// the values changed.
			TextBindingAdapter.setText(this.valueView, sumTitle);
			this.iconTwo.setImageDrawable(goalDrawable);
			TextBindingAdapter.setText(this.labelView, goalTitle);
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
					this.dirtyFlags = 0x2L;
				}
				this.requestRebind();

	}

	@Override
	public final boolean for_(final int localFieldId, final int index, final Object object) {

				return false;
	}

	@Override
	public final void setViewModel(final StepDailyData viewModel) {

				this.viewModel = viewModel;
				synchronized (this) {
					// ORing keeps any pending 0x2 from static_, so both bits reach the next
					// catch_.
					this.dirtyFlags |= 0x1L;
				}
				this.notifyPropertyChanged(5);
				this.requestRebind();

	}
}
