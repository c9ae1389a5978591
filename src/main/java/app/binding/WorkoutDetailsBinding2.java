/*
 * An abstract base binding for a workout details card. It keeps the charts view, a button, four
 * icons, five labels and the card in final fields, all passed in by a subclass constructor, plus a
 * ChartState. It passes 0 as ViewDataBinding's local field count, so it observes no fields itself.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.workout.ChartState;
import hu.selronia.tibowa.ui.workout.WorkoutDailyAndDetailsChartsView;

/**
 * WorkoutDetailsBinding2 is the base binding class for workout details.
 */
public abstract class WorkoutDetailsBinding2 extends androidx.databinding.ViewDataBinding {

    public static final int NO_ID = 0;

    public final WorkoutDailyAndDetailsChartsView chartsView;
    public final MaterialButton button;
    public final MaterialCardView card;
    public final AppCompatImageView icon1;
    public final AppCompatImageView icon2;
    public final AppCompatImageView icon3;
    public final AppCompatImageView icon4;
    public final MaterialTextView label1;
    public final MaterialTextView label2;
    public final MaterialTextView label3;
    public final MaterialTextView label4;
    public final MaterialTextView label5;
    /**
     * This field is public and has no lock, and assigning it marks nothing dirty, so readers see
     * whatever was last stored.
     */
    public ChartState chartState;

    /**
     * Initializes the WorkoutDetailsBinding2 object with its bound views.
     */
    public WorkoutDetailsBinding2(Object bindingComponent, View root,
                                     WorkoutDailyAndDetailsChartsView chartsView, MaterialButton button,
                                     AppCompatImageView icon1, MaterialTextView label1, AppCompatImageView icon2,
                                     MaterialTextView label2, AppCompatImageView icon3, AppCompatImageView icon4,
                                     MaterialTextView label3, MaterialTextView label4, MaterialTextView label5,
                                     MaterialCardView card) {
        // The constructor parameters are not in field declaration order (icon3 and icon4 come
        // before label3), so callers must pass views in the parameter order declared here.
        super(bindingComponent, root, 0);
        this.chartsView = chartsView;
        this.button = button;
        this.icon1 = icon1;
        this.label1 = label1;
        this.icon2 = icon2;
        this.label2 = label2;
        this.icon3 = icon3;
        this.icon4 = icon4;
        this.label3 = label3;
        this.label4 = label4;
        this.label5 = label5;
        this.card = card;
    }
}
