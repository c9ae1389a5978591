package binding;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.slider.RangeSlider;
import com.google.android.material.textfield.TextInputEditText;

import hu.selronia.tibowa.R;

/**
 * The binding of bottom_sheet_pulse_setting (the pulse settings sheet): the mapper builds it from the inflated root; the layout
 * binds no expression. The views the sheet (BottomSheetPulseSettingDialogFragment) and its click listener
 * (PulseSettingClickListener) use are found by id: the four time inputs that open a time picker (fab1: measuring start,
 * one: measuring end, fab4: heart-rate alert start, fab5: heart-rate alert end, as the sheet's request codes 1-4 say),
 * the heart-rate range slider and the banner container.
 */
public final class PulseSettingsBinding extends RootOnlyBinding {
    public final TextInputEditText fab1;

    public final TextInputEditText one;

    public final TextInputEditText fab4;

    public final TextInputEditText fab5;

    public final RangeSlider bpmRangeSlider;

    public final ViewGroup bannerContainer;

    // The sheet's two layout variables (setModel, setSettings); no expression of the layout reads them, so they are only held.
    // Their types are the sheet's (its view model; the settings of ServiceLocator.getSettingsProvider()).
    public androidx.lifecycle.ViewModel model;

    public Object settings;

    public void setModel(androidx.lifecycle.ViewModel model) {
        this.model = model;
    }

    public void setSettings(Object settings) {
        this.settings = settings;
    }

    public PulseSettingsBinding(View view) {
        super(view);
        fab1 = view.findViewById(R.id.pulse_time_start);
        one = view.findViewById(R.id.pulse_time_end);
        fab4 = view.findViewById(R.id.pulse_heart_rate_time_start);
        fab5 = view.findViewById(R.id.pulse_heart_rate_time_end);
        bpmRangeSlider = view.findViewById(R.id.bpm_range_slider);
        bannerContainer = view.findViewById(R.id.banner_container);
    }
}
