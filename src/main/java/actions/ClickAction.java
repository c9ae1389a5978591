/*
 * Opens the phone's mail app with a message to the support mailbox whose subject carries the
 * paired band's id. Every click does the same thing whatever kind holds. When no app can handle
 * the mail intent, the error is logged through the app object and the click ends quietly.
 */
package actions;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

import alerts.AppComponent;
import core.ServiceLocator;

/**
 * Click handler of a screen's button; kind picks the action. Only kind 11 has a caller: the button of
 * the watch-face "more tools" page, which asks for a watch face by mail, as the other version of that
 * page (WatchFaceMoreFragment's email button) does; the subject names the paired band.
 */
public final class ClickAction implements View.OnClickListener {
    public final Fragment fragment;
    public final int kind;

    public ClickAction(Fragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        // This flag lets the mail activity start in a task of its own. The start still goes
        // through the fragment, so the fragment must be attached when the button is pressed.
        emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String subject = "Watch face for " + ServiceLocator.getDeviceStateCache().getDevice().getId();
        // Uri.encode escapes the spaces of the subject so it survives inside the mailto query;
        // "Watch face for X" becomes "Watch%20face%20for%20X".
        emailIntent.setData(Uri.parse("mailto:contact@support.example?subject=" + Uri.encode(subject)));
        try {
            fragment.startActivity(emailIntent);
        } catch (ActivityNotFoundException exception) {
            ((AppComponent) ServiceLocator.getAppComponent()).logError("WatchFaceMoreToolsFragment.onViewCreated()", exception);
        }
    }
}
