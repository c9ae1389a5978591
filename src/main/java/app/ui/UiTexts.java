/*
 * Returns the localized save-button label from one shared instance, reading the string resource
 * each time from the context that ServiceLocator provides.
 */
package app.ui;

import core.ServiceLocator;
import hu.selronia.tibowa.R;

/**
 * Texts the forms put into their layout variables (UserInfoFragment, the profile page: its binding's
 * saveButtonText, which no expression of the form reads). Written from that caller; the text is guessed.
 */
public final class UiTexts {
    private static final UiTexts INSTANCE = new UiTexts();

    private UiTexts() {
    }

    public static UiTexts getInstance() {
        return INSTANCE;
    }

    public String saveButtonText() {
        return ServiceLocator.getContext().getString(R.string.action_save);
    }
}
