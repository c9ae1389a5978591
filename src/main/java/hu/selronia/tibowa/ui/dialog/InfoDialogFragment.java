/*
 * Builds an info dialog whose HTML message comes from a string resource named in the fragment
 * arguments and is tailored to the current device connection. onCreate parses the arguments into
 * args, and onCreateDialog reads them. onCreateDialog strips the blocks tagged for every other
 * DeviceConnection, fills the <app_name/>, <device_type/> and <app_official/> placeholders, and
 * renders the text with Html.fromHtml, resolving images through DrawableGetter. onDestroy drops
 * args again.
 */
package hu.selronia.tibowa.ui.dialog;

import androidx.appcompat.content.res.AppCompatResources;

import alerts.AppComponent;

import core.ServiceLocator;

import alerts.DeviceConnection;
import alerts.AppConstants;

import dialogs.DialogArgs;
import dialogs.DrawableGetter;
import dialogs.DismissListener;

import androidx.appcompat.app.AlertDialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.bumptech.glide.LPt1;



import hu.selronia.tibowa.R;

public final class InfoDialogFragment
        extends AppCompatDialogFragment {

    /**
     * Set in onCreate and cleared in onDestroy, so it is usable only between them.
     */
    public DialogArgs args;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        args = DialogArgs.fromBundle(requireArguments());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);

        int primaryColor = LPt1.package_(this.getContext());
        // accentColor tints the title icon and falls back to 0, which is transparent, when
        // colorSecondaryDark does not resolve in the theme.
        int accentColor = com.google.android.material.color.MaterialColors.getColor(getContext(), R.attr.colorSecondaryDark, 0);
        final DeviceConnection connectionMode = ServiceLocator.getAppComponent().getConnection();

        DrawableGetter drawableGetter = new DrawableGetter(this, primaryColor);

        // A message id of 0 yields an empty string, which the replacements below leave empty.
        String messageText = args.getMessageId() != 0 ? getString(args.getMessageId()) : "";

        // delete the other device types' paragraphs
        Context context = this.getContext();
        for (DeviceConnection otherDevice : DeviceConnection.values())
            if (otherDevice != connectionMode) {
                // removes a <tag>...</tag> block that lies on a single line
                final String deviceName = otherDevice.getDeviceTag();
                // The tempered pattern stops at the first closing tag. For example, "<x>a</x> b
                // <x>c</x>" becomes " b " because both blocks match separately, rather than one
                // match spanning across b.
                final String regex = "<" + deviceName + ">((?!</" + deviceName + ">).)*</" + deviceName + ">";
                messageText = messageText.replaceAll(regex, "");
            }
        // Placeholders are filled only after the other devices' blocks are gone. The current
        // device's own tags stay in the text, and Html.fromHtml drops these unknown tags but keeps
        // their content.
        messageText = messageText
                .replaceAll("<app_name/>", context.getString(R.string.app_name))
                .replaceAll("<device_type/>", connectionMode.toString())
                .replaceAll("<app_official/>", AppConstants.getOfficialAppName(context));

        // mutate() gives this drawable its own state, so tinting it leaves other uses of the same
        // resource untinted.
        final Drawable infoDrawable = AppCompatResources.getDrawable(getActivity(), R.drawable.baseline_info_24).mutate();
        androidx.core.graphics.drawable.DrawableCompat.setTint(infoDrawable, accentColor);

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), 0);
        builder.setTitle(getString(R.string.dialog_placeholder_title));
        // API 24 and up use the flagged overload in legacy mode; older versions use the
        // two-argument form, which renders the same way.
        builder.setMessage(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                Html.fromHtml(messageText, Html.FROM_HTML_MODE_LEGACY, drawableGetter, null) :
                Html.fromHtml(messageText, drawableGetter, null));
        builder.setIcon(infoDrawable);
        builder.setPositiveButton(android.R.string.ok, new DismissListener(0));
        Dialog dialog = builder.create();
        // Taps outside do not dismiss the dialog, leaving the OK button with its DismissListener.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        args = null;
    }
}
