/*
 * Holds the views of a day-selection card together with two bound values, a DndEntity tracker and
 * a float progress. The views are seven toggle buttons, four icons, a label and a title. Concrete
 * subclasses decide how those values reach the views, while this class only stores the view
 * references it is given.
 */
package app.binding;

import android.view.View;
import android.widget.ToggleButton;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import hu.selronia.tibowa.db.DndEntity;

public abstract class DaySelectorBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;

    /**
     * A mutable bound value, left for subclasses to read when they rebind.
     */
    public DndEntity tracker;

    public float progress;

    public final AppCompatImageView icon;

    /**
     * The seven day toggles are kept in constructor order, dayToggle1 through dayToggle7.
     */
    public final ToggleButton dayToggle1;

    public final ToggleButton dayToggle2;

    public final ToggleButton dayToggle3;

    public final ToggleButton dayToggle4;

    public final ToggleButton dayToggle5;

    public final ToggleButton dayToggle6;

    public final ToggleButton dayToggle7;

    public final MaterialTextView label;

    public final MaterialCardView card;

    public final MaterialTextView title;

    public final AppCompatImageView icon1;

    public final AppCompatImageView icon2;

    public final AppCompatImageView icon3;

    static {
        DEFAULT_VALUE = 0;
    }

    public DaySelectorBinding(Object component, View root, AppCompatImageView icon, ToggleButton dayToggle1, ToggleButton dayToggle2, ToggleButton dayToggle3, ToggleButton dayToggle4, ToggleButton dayToggle5, ToggleButton dayToggle6, ToggleButton dayToggle7, MaterialTextView label, MaterialCardView card, MaterialTextView title, AppCompatImageView icon1, AppCompatImageView icon2, AppCompatImageView icon3) {
        super(root, 0, component);
        this.icon = icon;
        this.dayToggle1 = dayToggle1;
        this.dayToggle2 = dayToggle2;
        this.dayToggle3 = dayToggle3;
        this.dayToggle4 = dayToggle4;
        this.dayToggle5 = dayToggle5;
        this.dayToggle6 = dayToggle6;
        this.dayToggle7 = dayToggle7;
        this.label = label;
        this.card = card;
        this.title = title;
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.icon3 = icon3;
    }

    /**
     * This is declared without a body; each concrete binding decides how progress is stored and
     * when the views refresh.
     */
    public abstract void setProgress(float progress);
}
