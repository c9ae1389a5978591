// Stands in for androidx.databinding.adapters.TextViewBindingAdapter of the binding-adapters library
// (databinding-adapters is not served), under the name its callers import it by: sets a bound text only
// when it changed, and reports text edits to the binding that holds the two-way bound value.
package adapters;

import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.widget.TextView;

import androidx.databinding.InverseBindingListener;

public class TextBindingAdapter {
    private TextBindingAdapter() {
    }

    public static void setText(TextView view, CharSequence text) {
        final CharSequence oldText = view.getText();
        if (text == oldText || (text == null && oldText.length() == 0)) {
            return;
        }
        if (text instanceof Spanned) {
            if (text.equals(oldText)) {
                return;
            }
        } else if (!haveContentsChanged(text, oldText)) {
            return;
        }
        view.setText(text);
    }

    public static String getTextString(TextView view) {
        return view.getText().toString();
    }

    /** Replaces the view's binding watcher with one that calls on and then textAttrChanged on each edit. */
    public static void setTextWatcher(TextView view, OnTextChanged on, InverseBindingListener textAttrChanged) {
        // Takes no before or after callbacks. The library's setTextWatcher also takes
        // BeforeTextChanged and AfterTextChanged and calls them from beforeTextChanged and
        // afterTextChanged, which stay empty here.
        final TextWatcher newValue = on == null && textAttrChanged == null ? null : new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (on != null) {
                    on.onTextChanged(s, start, before, count);
                }
                if (textAttrChanged != null) {
                    textAttrChanged.onChange();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        final TextWatcher oldValue = (TextWatcher) view.getTag(hu.selronia.tibowa.R.id.textWatcher);
        view.setTag(hu.selronia.tibowa.R.id.textWatcher, newValue);
        if (oldValue != null) {
            view.removeTextChangedListener(oldValue);
        }
        if (newValue != null) {
            view.addTextChangedListener(newValue);
        }
    }

    /** setTextWatcher under the other names the callers use. */
    public static void setTextListeners(TextView view, OnTextChanged on, InverseBindingListener textAttrChanged) {
        setTextWatcher(view, on, textAttrChanged);
    }

    /** setTextWatcher under the name PulseDailyAndDetailsBinding calls it by (its text listener of the count text). */
    public static void setOnClick(TextView view, OnTextChanged on, InverseBindingListener textAttrChanged) {
        setTextWatcher(view, on, textAttrChanged);
    }

    public static void setTextWithListener(TextView view, OnTextChanged on, InverseBindingListener textAttrChanged) {
        setTextWatcher(view, on, textAttrChanged);
    }

    private static boolean haveContentsChanged(CharSequence str1, CharSequence str2) {
        if ((str1 == null) != (str2 == null)) {
            return true;
        } else if (str1 == null) {
            return false;
        }
        final int length = str1.length();
        if (length != str2.length()) {
            return true;
        }
        for (int i = 0; i < length; i++) {
            if (str1.charAt(i) != str2.charAt(i)) {
                return true;
            }
        }
        return false;
    }

    public interface OnTextChanged {
        void onTextChanged(CharSequence s, int start, int before, int count);
    }
}
