/*
 * Holds the views of the main screen's workout card for its callers and binds no values into them.
 * VIEW_ID_MAP ties layout ids to the binding slots 8 to 13. The constructor stores each view it is
 * handed in a final field and goes through the component constructor, so no rebind is scheduled.
 */
package binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.ui.workout.WorkoutDailyAndDetailsChartsView;

/**
 * The binding of item_main_workout, the workout card of the main screen: slots 1 to 7 are the
 * tagged icons and texts, 8 to 13 the views found by id (the mapper keeps the chart, 9 and 10).
 * The layout binds no expression.
 */
public final class WorkoutDailyAndDetailsBinding extends RootOnlyBinding {
    /**
     * Static and filled once when the class loads: the key is a view id and the value its slot
     * index, e.g. R.id.workoutIcon maps to slot 9.
     */
    public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();
    public final WorkoutDailyAndDetailsChartsView chartView;
    public final MaterialCardView cardView;
    public final AppCompatImageView imageView1;
    public final MaterialTextView textView2;
    public final MaterialTextView textView3;
    public final AppCompatImageView imageView9;
    public final MaterialTextView textView10;
    public final AppCompatImageView imageView4;
    public final MaterialTextView textView5;
    public final AppCompatImageView imageView6;
    public final MaterialTextView textView7;

    static {
        VIEW_ID_MAP.put(R.id.workoutTitleText, 8);
        VIEW_ID_MAP.put(R.id.workoutIcon, 9);
        VIEW_ID_MAP.put(R.id.workoutValueText, 10);
        VIEW_ID_MAP.put(R.id.workoutMoreIcon, 11);
        VIEW_ID_MAP.put(R.id.dailyChartsView, 12);
        VIEW_ID_MAP.put(R.id.workoutButton, 13);
    }

    public WorkoutDailyAndDetailsBinding(Object bindingComponent, View root, WorkoutDailyAndDetailsChartsView chartView,
            MaterialCardView cardView, AppCompatImageView imageView1, MaterialTextView textView2, MaterialTextView textView3,
            AppCompatImageView imageView9, MaterialTextView textView10, AppCompatImageView imageView4,
            MaterialTextView textView5, AppCompatImageView imageView6, MaterialTextView textView7) {
        // RootOnlyBinding's component constructor leaves mDirtyFlags at 0, so hasPendingBindings
        // is false right after construction.
        super(bindingComponent, root);
        // Each field is final and set only here from the arguments as given, so a null argument
        // stays null in its field for the binding's whole life.
        this.chartView = chartView;
        this.cardView = cardView;
        this.imageView1 = imageView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.imageView9 = imageView9;
        this.textView10 = textView10;
        this.imageView4 = imageView4;
        this.textView5 = textView5;
        this.imageView6 = imageView6;
        this.textView7 = textView7;
    }
}
