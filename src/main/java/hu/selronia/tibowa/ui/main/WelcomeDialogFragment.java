/*
 * Builds the welcome alert: the message is a string resource whose placeholders are filled with
 * the app name, the cached device type, the official app name and the supported watch types, and
 * the result is then rendered as HTML.
 */
package hu.selronia.tibowa.ui.main;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.text.HtmlCompat;

import core.ServiceLocator;

import alerts.AppConstants;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;


import hu.selronia.tibowa.R;

public final class WelcomeDialogFragment extends AppCompatDialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        final Drawable icon = AppCompatResources.getDrawable(getContext(), R.drawable.ic_tibowa);
        // Placeholders are replaced before HTML parsing, so any markup in the substituted values
        // is rendered as well.
        final String message = getString(R.string.alert_welcome_1_message)
                .replaceAll("<app_name/>", getString(R.string.app_name))
                .replaceAll("<device_type/>", ServiceLocator.getDeviceStateCache().getDevice().toString())
                .replaceAll("<app_official/>", AppConstants.getOfficialAppName(getContext()))
                .replaceAll("<watch_types/>", getString(R.string.alert_welcome_1_message_watch_types));
        final String yesLabel = getString(R.string.alert_welcome_1_label);
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.WelcomeDialog);
        builder.setTitle(yesLabel);
        builder.setMessage(HtmlCompat.fromHtml(message, HtmlCompat.FROM_HTML_MODE_LEGACY));
        builder.setIcon(icon);
        // The empty OK handler still closes the dialog, because AlertDialog dismisses itself after
        // a button click.
        builder.setPositiveButton(android.R.string.ok, (dialogInterface, id) -> {});
        final Dialog dialog = builder.create();
        // Only outside touches are blocked, so the dialog can still be closed with OK or the back
        // button.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
