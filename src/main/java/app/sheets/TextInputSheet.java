/*
 * Bottom editor sheet with one text field whose text is the sheet's value. newInstance packs the
 * title, hint, initial text, a required flag and an input type into the arguments, and
 * setupContent applies them to the layout's field. An editor action on the field calls
 * confirmAndDismiss, while isConfirmable refuses empty text while the required flag is set.
 */
package app.sheets;

import app.ads.BaseAdFragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.io.Serializable;

public final class TextInputSheet extends BaseEditorSheet implements TextView.OnEditorActionListener {
    public TextInputLayout inputLayout;
    public TextInputEditText inputField;

    /**
     * Always marks the text as required and passes -1 as the input type, which setupContent treats
     * as keeping the field's own type; the request code goes both into the arguments and to
     * setTargetFragment.
     */
    public static TextInputSheet newInstance(final BaseAdFragment target, final int requestCode, final Serializable itemId, final String title, final String hint, final String value) {
        final TextInputSheet dialog = new TextInputSheet();
        final Bundle bundle = new Bundle();
        bundle.putInt("hu.selronia.tibowa.action.REQUEST_CODE", requestCode);
        bundle.putSerializable("hu.selronia.tibowa.extra.ARGUMENT_BOTTOM_UNIQUE_ID", itemId);
        bundle.putCharSequence("hu.selronia.tibowa.extra.ARGUMENT_BOTTOM_EDITOR_TITLE", title);
        bundle.putString("hu.selronia.tibowa.extra.ARGUMENT_TEXT_HINT", hint);
        bundle.putCharSequence("hu.selronia.tibowa.extra.ARGUMENT_TEXT_TEXT", value);
        bundle.putBoolean("hu.selronia.tibowa.extra.ARGUMENT_TEXT_REQUIRED", true);
        bundle.putInt("hu.selronia.tibowa.extra.INPUT_TYPE", -1);
        dialog.setArguments(bundle);
        dialog.setTargetFragment(target, requestCode);
        return dialog;
    }

    @Override
    public final void scrollToSelected() {
    }

    @Override
    public final String getSelectedValue() {
        // Reads the live field text, so it is valid only between setupContent and onDestroy.
        return this.inputField.getText().toString();
    }

    @Override
    public final void onClick(final View v) {
        v.getId();
        super.onClick(v);
    }

    @Override
    public final void onDestroy() {
        this.inputLayout = null;
        this.inputField = null;
        super.onDestroy();
    }

    @Override
    public final boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        // Only one action id coming from the sheet's own field confirms; returning false leaves
        // the event unconsumed for the default editor handling.
        if (6 == actionId && v.getId() == 2131362124) {
            this.confirmAndDismiss();
        }
        return false;
    }

    @Override
    public final boolean isConfirmable() {
        // Only an empty string is rejected, so text made of spaces passes; on rejection the error
        // is shown on the layout and confirmation is refused.
        if (this.getArguments().getBoolean("hu.selronia.tibowa.extra.ARGUMENT_TEXT_REQUIRED") && this.getSelectedValue().isEmpty()) {
            this.inputLayout.setErrorEnabled(true);
            this.inputLayout.setError((CharSequence)this.getString(2132017997));
            return false;
        }
        return true;
    }

    @Override
    public final int getLayoutRes() {
        return 2131558461;
    }

    @Override
    public final void setupContent() {
        this.inputLayout = (TextInputLayout)this.rootView.findViewById(2131362127);
        this.inputField = (TextInputEditText)this.rootView.findViewById(2131362124);
        final String hint = this.getArguments().getString("hu.selronia.tibowa.extra.ARGUMENT_TEXT_HINT");
        // A missing hint keeps the layout's own hint.
        if (hint != null) {
            this.inputLayout.setHint((CharSequence)hint);
        }
        this.inputField.setText((CharSequence)this.getArguments().getCharSequence("hu.selronia.tibowa.extra.ARGUMENT_TEXT_TEXT"));
        this.inputField.requestFocus();
        this.inputField.setOnEditorActionListener((TextView.OnEditorActionListener)this);
        final int inputT = this.getArguments().getInt("hu.selronia.tibowa.extra.INPUT_TYPE");
        // -1 is the value that leaves the field's input type unchanged.
        if (inputT != -1) {
            this.inputField.setInputType(inputT);
        }
    }
}
