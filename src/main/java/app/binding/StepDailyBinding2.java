/*
 * Declares the views of the daily step row as final fields, so code holding the binding can reach
 * the chart, button, card, icons and texts directly. The constructor only stores them. The
 * subclass binds the day's values into one icon and three texts, while the chart is filled
 * elsewhere.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import hu.selronia.tibowa.ui.step.StepDailyAndDetailsChartsView;

/** The views of row_step_daily, one day of steps: the chart, its button and the tagged icons and texts. */
public abstract class StepDailyBinding2 extends ViewDataBinding {
    public final StepDailyAndDetailsChartsView chartView;
    public final MaterialButton button;
    public final AppCompatImageView imageView1;
    public final MaterialTextView textView2;
    public final MaterialCardView cardView;
    public final MaterialTextView textView3;
    public final AppCompatImageView imageView4;
    public final MaterialTextView textView5;

    public StepDailyBinding2(Object bindingComponent, View root, StepDailyAndDetailsChartsView chartView, MaterialButton button,
            AppCompatImageView imageView1, MaterialTextView textView2, MaterialCardView cardView, MaterialTextView textView3,
            AppCompatImageView imageView4, MaterialTextView textView5) {
        // Passes 0 observable slots, so values reach these views only through the subclass's
        // variables and rebinds.
        super(root, 0, bindingComponent);
        this.chartView = chartView;
        this.button = button;
        this.imageView1 = imageView1;
        this.textView2 = textView2;
        this.cardView = cardView;
        this.textView3 = textView3;
        this.imageView4 = imageView4;
        this.textView5 = textView5;
    }
}
