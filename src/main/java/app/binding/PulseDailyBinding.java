/*
 * Declares the views of a pulse summary card: a daily chart, the card itself and three
 * icon-and-text pairs, plus the PeriodViewModel they display. The constructor fills each view
 * field once. Subclasses implement setData to take the model that is shown.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.devices.PeriodViewModel;
import hu.selronia.tibowa.ui.pulse.PulseDailyAndDetailsChartsView;

public abstract class PulseDailyBinding extends ViewDataBinding {
	public static final int DEFAULT_VALUE;
	public final PulseDailyAndDetailsChartsView dailyChart;
	public final MaterialCardView cardView;
	public final AppCompatImageView iconOne;
	public final MaterialTextView textOne;
	public final AppCompatImageView iconTwo;
	public final MaterialTextView textTwo;
	public final AppCompatImageView iconThree;
	public final MaterialTextView textThree;
	/**
	 * Unlike the view fields, this one is not final and is not set by the constructor, so it stays
	 * null until something assigns it.
	 */
	public PeriodViewModel viewModel;

	static {
		DEFAULT_VALUE = 0;
	}

	public PulseDailyBinding(final Object bindingComponent, final View root,
								final PulseDailyAndDetailsChartsView dailyChart, MaterialCardView cardView,
								final AppCompatImageView imgIcon1, final MaterialTextView tvText1,
								final AppCompatImageView imgIcon2, final MaterialTextView tvText2,
								final AppCompatImageView imgIcon3, final MaterialTextView tvText3) {
		// ViewDataBinding receives 1 as its count of locally observed fields.
		super(bindingComponent, root, 1);
		this.dailyChart = dailyChart;
		this.cardView = cardView;
		// The constructor parameters map in order: imgIcon1 and tvText1 go to the One fields, 2 to
		// the Two fields and 3 to the Three fields.
		this.iconOne = imgIcon1;
		this.textOne = tvText1;
		this.iconTwo = imgIcon2;
		this.textTwo = tvText2;
		this.iconThree = imgIcon3;
		this.textThree = tvText3;
	}

	public abstract void setData(PeriodViewModel viewModel);
}
