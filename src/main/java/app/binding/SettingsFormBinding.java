package app.binding;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import alerts.DeviceConnection;
import app.dispatch2.NotificationEditViewModel;
import android.util.SparseArray;

/**
 * Abstract binding for the notification edit form. The variables above the final view fields all
 * start null or empty and are set only through the abstract setters or by direct assignment.
 */
public abstract class SettingsFormBinding extends androidx.databinding.ViewDataBinding {
   public static final int DEFAULT_VALUE;
   public NotificationEditViewModel adapter;
   public DeviceConnection callbacks;
   /**
    * A boxed Boolean, so it can be null as well as true or false. Unboxing it without a check
    * would throw.
    */
   public Boolean enabled;
   public SparseArray startPicker;
   public SparseArray endPicker;
   /**
    * These three arrays have separate setters. Nothing shown ties their lengths together, so a
    * consumer must not assume they match.
    */
   public String[] enabledEntries;
   public String[] enabledOptions;
   public String[] options;
   public final androidx.databinding.ViewStubProxy rootContainer;
   public final NestedScrollView scrollView;
   public final MaterialTextView errorText;
   public final MaterialCheckBox firstCheckBox;
   public final MaterialTextView noteText;
   public final TextInputEditText firstInput;
   public final TextInputLayout firstInputLayout;
   public final TextInputLayout secondInputLayout;
   public final TextInputEditText secondInput;
   public final TextInputEditText thirdInput;
   public final TextInputLayout thirdInputLayout;
   public final TextInputEditText fourthInput;
   public final TextInputLayout fourthInputLayout;
   public final MaterialCheckBox secondCheckBox;
   public final MaterialSwitch filterSwitch;
   public final MaterialCheckBox thirdCheckBox;
   public final RecyclerView listView;
   public final MaterialCheckBox fourthCheckBox;
   public final TextInputEditText fifthInput;
   public final TextInputLayout fifthInputLayout;
   public final MaterialCheckBox fifthCheckBox;
   public final MaterialTextView hintText;
   public final MaterialCheckBox sixthCheckBox;
   public final MaterialCheckBox seventhCheckBox;
   public final MaterialCheckBox eighthCheckBox;
   public final TextInputEditText sixthInput;
   public final TextInputLayout sixthInputLayout;
   public final MaterialCheckBox ninthCheckBox;
   public final MaterialCheckBox tenthCheckBox;
   public final MaterialCheckBox eleventhCheckBox;

   static {
      DEFAULT_VALUE = 0;
   }

   /**
    * Checkboxes and text inputs repeat with the same types throughout. The parameter order is the
    * only thing mapping each one to its field, so reordering would compile but wire the wrong
    * view.
    */
   public SettingsFormBinding(Object bindingComponent, View root, androidx.databinding.ViewStubProxy rootContainer, NestedScrollView scrollView, MaterialTextView errorText, MaterialCheckBox firstCheckBox, MaterialTextView noteText, TextInputEditText firstInput, TextInputLayout firstInputLayout, TextInputLayout secondInputLayout, TextInputEditText secondInput, TextInputEditText thirdInput, TextInputLayout thirdInputLayout, TextInputEditText fourthInput, TextInputLayout fourthInputLayout, MaterialCheckBox secondCheckBox, MaterialSwitch filterSwitch, MaterialCheckBox thirdCheckBox, RecyclerView listView, MaterialCheckBox fourthCheckBox, TextInputEditText fifthInput, TextInputLayout fifthInputLayout, MaterialCheckBox fifthCheckBox, MaterialTextView hintText, MaterialCheckBox sixthCheckBox, MaterialCheckBox seventhCheckBox, MaterialCheckBox eighthCheckBox, TextInputEditText sixthInput, TextInputLayout sixthInputLayout, MaterialCheckBox ninthCheckBox, MaterialCheckBox tenthCheckBox, MaterialCheckBox eleventhCheckBox) {
      // One is passed as the second argument for this layout.
      super(root, 1, bindingComponent);
      this.rootContainer = rootContainer;
      this.scrollView = scrollView;
      this.errorText = errorText;
      this.firstCheckBox = firstCheckBox;
      this.noteText = noteText;
      this.firstInput = firstInput;
      this.firstInputLayout = firstInputLayout;
      this.secondInputLayout = secondInputLayout;
      this.secondInput = secondInput;
      this.thirdInput = thirdInput;
      this.thirdInputLayout = thirdInputLayout;
      this.fourthInput = fourthInput;
      this.fourthInputLayout = fourthInputLayout;
      this.secondCheckBox = secondCheckBox;
      this.filterSwitch = filterSwitch;
      this.thirdCheckBox = thirdCheckBox;
      this.listView = listView;
      this.fourthCheckBox = fourthCheckBox;
      this.fifthInput = fifthInput;
      this.fifthInputLayout = fifthInputLayout;
      this.fifthCheckBox = fifthCheckBox;
      this.hintText = hintText;
      this.sixthCheckBox = sixthCheckBox;
      this.seventhCheckBox = seventhCheckBox;
      this.eighthCheckBox = eighthCheckBox;
      this.sixthInput = sixthInput;
      this.sixthInputLayout = sixthInputLayout;
      this.ninthCheckBox = ninthCheckBox;
      this.tenthCheckBox = tenthCheckBox;
      this.eleventhCheckBox = eleventhCheckBox;
   }

   public abstract void setCallbacks(DeviceConnection callbacks);

   public abstract void setEnabledEntries(String[] entries);

   public abstract void setEnabledOptions(String[] enabledOptions);

   public abstract void setOptions(String[] options);

   /**
    * Only the start picker has a setter here. endPicker must be assigned directly.
    */
   public abstract void setStartPicker(SparseArray picker);
}
