/*
 * Starts a mail to support for one card of the feedback screen, with the app's localized feedback
 * title as its subject. If no app can take the mail, the failure is only logged under the card's
 * kind.
 */
package listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

import alerts.AppComponent;
import core.ServiceLocator;
import hu.selronia.tibowa.R;

/**
 * The three cards of the feedback screen (FeedbackFragment; kind 0 is shown for a private device only, 1 and 2 always).
 * Guessed: what each card opens is in no file; all three start a mail to the support address the app writes to
 * elsewhere (WatchFaceMoreFragment), with the screen's title as subject.
 */
public final class NavigationClickListener implements View.OnClickListener {
    public final Fragment fragment;
    public final int kind;

    public NavigationClickListener(Fragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // The title string takes the app name as its format argument, so the subject is in the
        // user's language.
        String subject = fragment.getString(R.string.feedback_title, fragment.getString(R.string.app_name));
        // SENDTO with a mailto URI lets only mail apps answer; the subject is encoded so that
        // spaces and symbols survive in the query.
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:contact@support.example?subject=" + Uri.encode(subject)));
        try {
            fragment.startActivity(mail);
        } catch (ActivityNotFoundException exception) {
            ((AppComponent) ServiceLocator.getAppComponent()).logError("FeedbackFragment card " + kind, exception);
        }
    }
}
