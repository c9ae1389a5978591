/* Stand-in for Google's User Messaging Platform (user-messaging-platform, not served here): only what the app calls. Consent is not required here: the update succeeds with NOT_REQUIRED, ads may be requested, no form is shown. */
package com.google.android.ump;

public class FormError {
    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
