/*
 * Holds the views of a weekly workout summary card and the WorkoutWeeklyData item that a concrete
 * binding draws from. The views are a chart view, three icon and label pairs, two more labels and
 * the card. The constructor passes root and component to ViewDataBinding and stores each view
 * exactly as it receives it.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import app.workout.WorkoutWeeklyData;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import hu.selronia.tibowa.ui.workout.WorkoutWeeklyChartsView;

public abstract class WeeklyChartsBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;

    public final WorkoutWeeklyChartsView weeklyChartsView;

    /**
     * The mutable bound item, the only non-final instance field, which a subclass reads on each
     * rebind.
     */
    public WorkoutWeeklyData item;

    /**
     * Each icon is paired with the label that follows it, so a subclass can show or hide the two
     * together.
     */
    public final AppCompatImageView firstIcon;

    public final MaterialTextView firstLabel;

    public final AppCompatImageView secondIcon;

    public final MaterialTextView secondLabel;

    public final AppCompatImageView thirdIcon;

    public final MaterialTextView thirdLabel;

    public final MaterialTextView fourthLabel;

    public final MaterialTextView fifthLabel;

    public final MaterialCardView chartCard;

    static {
        DEFAULT_VALUE = 0;
    }

    public WeeklyChartsBinding(Object component, View root, WorkoutWeeklyChartsView weeklyChartsView, AppCompatImageView firstIcon, MaterialTextView firstLabel, AppCompatImageView secondIcon, MaterialTextView secondLabel, AppCompatImageView thirdIcon, MaterialTextView thirdLabel, MaterialTextView fourthLabel, MaterialTextView fifthLabel, MaterialCardView chartCard) {
        super(root, 0, component);
        this.weeklyChartsView = weeklyChartsView;
        this.firstIcon = firstIcon;
        this.firstLabel = firstLabel;
        this.secondIcon = secondIcon;
        this.secondLabel = secondLabel;
        this.thirdIcon = thirdIcon;
        this.thirdLabel = thirdLabel;
        this.fourthLabel = fourthLabel;
        this.fifthLabel = fifthLabel;
        this.chartCard = chartCard;
    }
}
