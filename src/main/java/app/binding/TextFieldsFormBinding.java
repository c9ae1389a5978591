package app.binding;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

/**
 * Base binding for four text inputs, with no observed local fields.
 */
public abstract class TextFieldsFormBinding extends androidx.databinding.ViewDataBinding {

    public final TextInputEditText field1;
    public final TextInputEditText field2;
    public final TextInputEditText field3;
    public final TextInputEditText field4;

    // The layout variable UserInfoFragment sets (its Impl's invalidate bit 4 leaves room for it); no expression of the form reads it.
    public String saveButtonText;

    public TextFieldsFormBinding(Object _bindingComponent, View _root, TextInputEditText field1, TextInputEditText field2, TextInputEditText field3, TextInputEditText field4) {
        super(_root, 0, _bindingComponent);
        this.field1 = field1;
        this.field2 = field2;
        this.field3 = field3;
        this.field4 = field4;
    }

    
    /**
     * Flag with no bits set; any mask ANDed with it gives zero.
     */
    public static final int NO_FIELDS_FLAG = 0x0; // 0000 0000

}
