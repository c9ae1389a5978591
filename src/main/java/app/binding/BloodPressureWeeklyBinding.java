/*
 * Holds the views of a weekly blood-pressure layout for data binding: a
 * BloodPressureWeeklyChartsView, seven MaterialTextView labels and the enclosing MaterialCardView.
 * Each view is passed once to the constructor and kept in a final field. The class also has a
 * viewModel field of type BloodPressureWeeklyData2. Being abstract, it is only created through a
 * subclass, which supplies the views.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.bloodpressure.chart.BloodPressureWeeklyData2;
import hu.selronia.tibowa.ui.blood_pressure.BloodPressureWeeklyChartsView;

public abstract class BloodPressureWeeklyBinding extends ViewDataBinding {
    public static final int DEFAULT_FLAGS;
    public final @NonNull BloodPressureWeeklyChartsView chart;
    public final @NonNull MaterialTextView labelA;
    public final @NonNull MaterialTextView labelB;
    public final @NonNull MaterialTextView labelC;
    public final @NonNull MaterialTextView labelD;
    public final @NonNull MaterialTextView labelE;
    public final @NonNull MaterialTextView labelF;
    public final @NonNull MaterialTextView labelG;
    public final @NonNull MaterialCardView card;
    /**
     * Not final and not set by the constructor, so it stays null until a caller assigns it;
     * nothing in this class reads it.
     */
    public BloodPressureWeeklyData2 viewModel;

    static {
        DEFAULT_FLAGS = 0;
    }

    public BloodPressureWeeklyBinding(@Nullable Object _bindingComponent, @NonNull View _root,
        @NonNull BloodPressureWeeklyChartsView chart, @NonNull MaterialTextView labelA,
        @NonNull MaterialTextView labelB, @NonNull MaterialTextView labelC,
        @NonNull MaterialTextView labelD, @NonNull MaterialTextView labelE,
        @NonNull MaterialTextView labelF, @NonNull MaterialTextView labelG,
        @NonNull MaterialCardView card) {
        // This class registers no LiveData of its own, unlike ItemCardBinding, which passes 2 here
        // for its two slots.
        super(_root, 0, _bindingComponent);
        this.chart = chart;
        this.labelA = labelA;
        this.labelB = labelB;
        this.labelC = labelC;
        this.labelD = labelD;
        this.labelE = labelE;
        this.labelF = labelF;
        this.labelG = labelG;
        this.card = card;
    }
}
