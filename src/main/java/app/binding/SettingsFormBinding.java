/*
 * Holds the views of a settings form: a stub proxy, a scroll view, title, subtitle and hint texts,
 * six text inputs with their layouts, eleven checkboxes, a switch and a list. The constructor
 * stores each passed view in a final field. The non-final fields (view model, callbacks, flag, two
 * SparseArrays and three string arrays) stay null until assigned elsewhere. The abstract setters
 * are the entry points a concrete subclass implements.
 */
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

public abstract class SettingsFormBinding extends androidx.databinding.ViewDataBinding {
   public static final int DEFAULT_VALUE;
   /**
    * Null after construction, like every non-final field here; the constructor assigns none of
    * them.
    */
   public NotificationEditViewModel adapter;
   public DeviceConnection callbacks;
   /**
    * A boxed Boolean, so it can be null as well as true or false; any code that unboxes it while
    * null throws NullPointerException.
    */
   public Boolean enabled;
   /**
    * Raw SparseArray: element types are not checked at compile time, so code reading entries has
    * to cast them.
    */
   public SparseArray startFormatter;
   public SparseArray endPicker;
   /**
    * Each of the three string arrays pairs with an abstract setter below: setLabels, setValues and
    * setOptions.
    */
   public String[] labels;
   public String[] values;
   public String[] options;
   /**
    * A ViewStubProxy for a stub in the layout, not a view itself.
    */
   public final androidx.databinding.ViewStubProxy rootBinding;
   public final NestedScrollView scrollView;
   public final MaterialTextView titleText;
   public final MaterialCheckBox firstCheck;
   public final MaterialTextView subtitleText;
   public final TextInputEditText nameInput;
   public final TextInputLayout nameLayout;
   public final TextInputLayout emailLayout;
   public final TextInputEditText emailInput;
   public final TextInputEditText phoneInput;
   public final TextInputLayout phoneLayout;
   public final TextInputEditText addressInput;
   public final TextInputLayout addressLayout;
   public final MaterialCheckBox secondCheck;
   public final MaterialSwitch notifySwitch;
   public final MaterialCheckBox thirdCheck;
   public final RecyclerView optionList;
   public final MaterialCheckBox fourthCheck;
   public final TextInputEditText noteInput;
   public final TextInputLayout noteLayout;
   public final MaterialCheckBox fifthCheck;
   public final MaterialTextView hintText;
   public final MaterialCheckBox sixthCheck;
   public final MaterialCheckBox seventhCheck;
   public final MaterialCheckBox eighthCheck;
   public final TextInputEditText codeInput;
   public final TextInputLayout codeLayout;
   public final MaterialCheckBox ninthCheck;
   public final MaterialCheckBox tenthCheck;
   public final MaterialCheckBox eleventhCheck;

   static {
      DEFAULT_VALUE = 0;
   }

   /**
    * Match arguments by position, not by name: errorText fills titleText, noteText fills
    * subtitleText, filterSwitch fills notifySwitch and listView fills optionList. Only the second
    * text field lists its layout before its input. A swap there fails to compile because the types
    * differ, but swapping two checkboxes compiles silently.
    */
   public SettingsFormBinding(Object bindingComponent, View root, androidx.databinding.ViewStubProxy rootContainer, NestedScrollView scrollView, MaterialTextView errorText, MaterialCheckBox firstCheckBox, MaterialTextView noteText, TextInputEditText firstInput, TextInputLayout firstInputLayout, TextInputLayout secondInputLayout, TextInputEditText secondInput, TextInputEditText thirdInput, TextInputLayout thirdInputLayout, TextInputEditText fourthInput, TextInputLayout fourthInputLayout, MaterialCheckBox secondCheckBox, MaterialSwitch filterSwitch, MaterialCheckBox thirdCheckBox, RecyclerView listView, MaterialCheckBox fourthCheckBox, TextInputEditText fifthInput, TextInputLayout fifthInputLayout, MaterialCheckBox fifthCheckBox, MaterialTextView hintText, MaterialCheckBox sixthCheckBox, MaterialCheckBox seventhCheckBox, MaterialCheckBox eighthCheckBox, TextInputEditText sixthInput, TextInputLayout sixthInputLayout, MaterialCheckBox ninthCheckBox, MaterialCheckBox tenthCheckBox, MaterialCheckBox eleventhCheckBox) {
      super(root, 1, bindingComponent);
      this.rootBinding = rootContainer;
      this.scrollView = scrollView;
      this.titleText = errorText;
      this.firstCheck = firstCheckBox;
      this.subtitleText = noteText;
      this.nameInput = firstInput;
      this.nameLayout = firstInputLayout;
      this.emailLayout = secondInputLayout;
      this.emailInput = secondInput;
      this.phoneInput = thirdInput;
      this.phoneLayout = thirdInputLayout;
      this.addressInput = fourthInput;
      this.addressLayout = fourthInputLayout;
      this.secondCheck = secondCheckBox;
      this.notifySwitch = filterSwitch;
      this.thirdCheck = thirdCheckBox;
      this.optionList = listView;
      this.fourthCheck = fourthCheckBox;
      this.noteInput = fifthInput;
      this.noteLayout = fifthInputLayout;
      this.fifthCheck = fifthCheckBox;
      this.hintText = hintText;
      this.sixthCheck = sixthCheckBox;
      this.seventhCheck = seventhCheckBox;
      this.eighthCheck = eighthCheckBox;
      this.codeInput = sixthInput;
      this.codeLayout = sixthInputLayout;
      this.ninthCheck = ninthCheckBox;
      this.tenthCheck = tenthCheckBox;
      this.eleventhCheck = eleventhCheckBox;
   }

   /**
    * Each setter below is declared without a body; the concrete subclass decides where the value
    * goes and whether a rebind follows.
    */
   public abstract void setCallbacks(DeviceConnection callbacks);

   public abstract void setLabels(String[] entries);

   public abstract void setValues(String[] enabledOptions);

   public abstract void setOptions(String[] options);

   /**
    * setStartPicker takes a raw SparseArray, the same type as startFormatter and endPicker; the
    * concrete subclass decides which field it fills.
    */
   public abstract void setStartPicker(SparseArray picker);
}
