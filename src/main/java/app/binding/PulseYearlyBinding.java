/*
 * Declares the views of a yearly pulse card: a chart, four text views and the card, plus the
 * PulseWeeklyChartData they show. The views are fixed at construction. The data field is assigned
 * later and read by PulseYearlyBindingImpl when it writes the labels.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.pulse.PulseWeeklyChartData;
import hu.selronia.tibowa.ui.pulse.PulseYearlyChartsView;

public abstract class PulseYearlyBinding extends ViewDataBinding {
	public static final int DEFAULT_VALUE;
	public final PulseYearlyChartsView yearlyChart;
	public final MaterialTextView titleView;
	public final MaterialTextView valueView;
	public final MaterialTextView subtitleView;
	public final MaterialTextView footerView;
	public final MaterialCardView cardView;
	/**
	 * Null until assigned. While it is null, the subclass writes null into all four labels.
	 */
	public PulseWeeklyChartData data;

	static {
		DEFAULT_VALUE = 0;
	}

	public PulseYearlyBinding(final Object bindingComponent, final View root, final PulseYearlyChartsView yearlyChart, final MaterialTextView tvChart1, final MaterialTextView tvChart2, final MaterialTextView tvChart3, final MaterialTextView tvChart4, MaterialCardView card) {
		super(root, 0, bindingComponent);
		this.yearlyChart = yearlyChart;
		// The four text parameters become the title, value, subtitle and footer views, in that
		// order.
		this.titleView = tvChart1;
		this.valueView = tvChart2;
		this.subtitleView = tvChart3;
		this.footerView = tvChart4;
		this.cardView = card;
	}
}
