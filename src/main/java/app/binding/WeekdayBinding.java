/*
 * Declares the alarm row's views as final fields for the subclass to bind: an icon, seven weekday
 * toggles, two texts and a card. Two variables feed the row, an AlarmEntity and a float progress.
 * The constructor only stores the views, and values reach them when the subclass rebinds.
 */
package app.binding;

import android.view.View;
import android.widget.ToggleButton;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import hu.selronia.tibowa.db.AlarmEntity;

/**
 * Base binding for an alarm row: an icon, the seven weekday toggles from Monday to Sunday, two
 * texts and the card; the alarm and the progress used as the toggles' alpha are its variables.
 */
public abstract class WeekdayBinding extends ViewDataBinding {

    /**
     * Holds the AlarmEntity the row shows. Assigning this field directly schedules no rebind.
     */
    public AlarmEntity viewModel;

    /**
     * Used as the weekday toggles' alpha. Change it through setProgress, the setter the subclass
     * implements.
     */
    public float progress;

    public final AppCompatImageView icon;

    public final ToggleButton mondayToggle;

    public final ToggleButton tuesdayToggle;

    public final ToggleButton wednesdayToggle;

    public final ToggleButton thursdayToggle;

    public final ToggleButton fridayToggle;

    public final ToggleButton saturdayToggle;

    public final ToggleButton sundayToggle;

    public final MaterialTextView title;

    public final MaterialCardView card;

    public final MaterialTextView subtitle;

    public WeekdayBinding(Object component, View root, AppCompatImageView icon, ToggleButton mondayToggle, ToggleButton tuesdayToggle, ToggleButton wednesdayToggle, ToggleButton thursdayToggle, ToggleButton fridayToggle, ToggleButton saturdayToggle, ToggleButton sundayToggle, MaterialTextView title, MaterialCardView card, MaterialTextView subtitle) {
        // No observable slots; the variables take effect when the subclass rebinds.
        super(root, 0, component);
        this.icon = icon;
        this.mondayToggle = mondayToggle;
        this.tuesdayToggle = tuesdayToggle;
        this.wednesdayToggle = wednesdayToggle;
        this.thursdayToggle = thursdayToggle;
        this.fridayToggle = fridayToggle;
        this.saturdayToggle = saturdayToggle;
        this.sundayToggle = sundayToggle;
        this.title = title;
        this.card = card;
        this.subtitle = subtitle;
    }

    /**
     * Abstract, so the subclass stores the value and decides when the toggles pick it up.
     */
    public abstract void setProgress(float progress);
}
