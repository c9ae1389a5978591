/*
 * Copies the four title strings of a PulseWeeklyChartData into the yearly card's text views.
 * static_ sets bit 0x2 and requests a rebind. catch_ takes and clears the flags. When bit 0x1 or
 * 0x2 is set, it reads the data and writes every label, using null for each label when there is no
 * data.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.pulse.PulseWeeklyChartData;
import hu.selronia.tibowa.ui.pulse.PulseYearlyChartsView;

import adapters.TextBindingAdapter;

public final class PulseYearlyBindingImpl extends PulseYearlyBinding {
	/**
	 * Maps view IDs to slots 5 through 12 of a mapped-view array.
	 */
	public static final SparseIntArray viewIndexes = new SparseIntArray();
	static {
		viewIndexes.put(2131363300, 5);
		viewIndexes.put(2131363259, 6);
		viewIndexes.put(2131363262, 7);
		viewIndexes.put(2131363266, 8);
		viewIndexes.put(2131363269, 9);

		viewIndexes.put(2131363245, 10);
		viewIndexes.put(2131362178, 11);
		viewIndexes.put(2131363263, 12);
	}

	/**
	 * Java starts this at 0, so nothing is pending until static_ sets 0x2.
	 */
	public long dirtyFlags;

	public PulseYearlyBindingImpl(final Object bindingComponent, final View root, final PulseYearlyChartsView yearlyChart, final MaterialTextView tvEndDate, final MaterialTextView tvLabel1, final MaterialTextView tvLabel2, final MaterialTextView tvLabel3, final MaterialCardView card) {
		super(bindingComponent, root, yearlyChart, tvEndDate, tvLabel1, tvLabel2, tvLabel3, card);
	}

	@Override
	public final void catch_() {
		long dirtyFlags;
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}
		// The field is read once into a local, so all four labels in a pass come from the same
		// object even if the field is reassigned in the meantime.
		PulseWeeklyChartData viewModel = data;
		String weekData = null;
		String label1 = null;
		String label2 = null;
		String label3 = null;

		// When data is null all four strings stay null, and the block below still runs and writes
		// null into every label.
		if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
			weekData = viewModel.dateTitle;
			label1 = viewModel.minTitle;
			label2 = viewModel.avgTitle;
			label3 = viewModel.maxTitle;
		}
		if ((dirtyFlags & 0x3L) != 0L) {
			// The mapping is not by position: avgTitle goes to titleView, maxTitle to valueView,
			// minTitle to subtitleView and dateTitle to footerView.
			TextBindingAdapter.setText(this.titleView, label2);
			TextBindingAdapter.setText(this.valueView, label3);
			TextBindingAdapter.setText(this.subtitleView, label1);
			TextBindingAdapter.setText(this.footerView, weekData);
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
					// Replaces any earlier bits with 0x2, which falls inside the 0x3 mask that
					// catch_ tests.
					this.dirtyFlags = 0x2L;
				}
				this.requestRebind();

	}

	@Override
	public final boolean for_(final int localFieldId, final int index, final Object object) {

				return false;
	}

}
