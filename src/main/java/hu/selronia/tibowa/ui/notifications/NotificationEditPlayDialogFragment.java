/*
 * Edits the title and content texts for the play notification: onCreateDialog builds an
 * AlertDialog with two inputs filled from shared preferences and an icon button showing a spinning
 * drawable. Tapping the icon button reads the group and notification list from the parent
 * NotificationEditFragment's view model and hands them to a DispatchTask on the disk IO executor,
 * or dismisses when there is no group. The cancel button and back press set the canceled flag in
 * onCancel, which runs before onDismiss. onDismiss writes the inputs back to the same preference
 * keys unless canceled. onDestroy drops the views and stops the spinner.
 */
package hu.selronia.tibowa.ui.notifications;

import androidx.appcompat.content.res.AppCompatResources;

import core.ServiceLocator;

import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import alerts.AppComponent;
import alerts.AppConstants;
import alerts.DeviceConnection;

import app.ads.AdsBaseActivity;
import app.transport.DispatchTask;

import androidx.appcompat.app.AlertDialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import callbacks.IconRefreshListener;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.NotificationDatabase;
import hu.selronia.tibowa.db.NotificationGroupEntity;
import hu.selronia.tibowa.ui.main.MainActivity;

import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Dialog fragment for setting the title and content texts
 * of the play notification.
 */
public class NotificationEditPlayDialogFragment extends AppCompatDialogFragment implements DialogInterface.OnClickListener, View.OnClickListener {

    /**
     * Set in onCreateDialog, read in onDismiss and nulled in onDestroy, so they are only valid
     * while the dialog exists.
     */
    public TextInputEditText titleInput;
    public TextInputEditText contentInput;
    public MaterialButton iconButton;
    /**
     * Spinner shown as the icon button's icon; onDestroy must clear its callbacks and stop it
     * before dropping it.
     */
    public AnimatedVectorDrawableCompat iconLoader;

    public DeviceConnection settings;

    /**
     * True once the dialog was canceled; onDismiss then skips saving, so Cancel discards the edits
     * while OK keeps them.
     */
    public boolean canceled = false;

    /**
     * Runs for the cancel button (dialog.cancel()) and for back press, which setCancelable(true)
     * allows; touching outside is turned off.
     */
    @Override
    public final void onCancel(@NonNull DialogInterface dialog) {
        this.canceled = true;
    }

    /**
     * Handles taps on the icon button only; the dialog buttons go to the other onClick overload.
     */
    @Override
    public final void onClick(@NonNull View v) {

        // Get parent fragment
        NotificationEditFragment parentFragment = (NotificationEditFragment) getParentFragmentManager().getPrimaryNavigationFragment();

        // Both values are read on the main thread here and passed to the background task, so the
        // task works on a snapshot.
        final NotificationGroupEntity notificationGroupEntity = (NotificationGroupEntity) parentFragment.viewModel.group.getValue();
        final List players = (List) parentFragment.viewModel.notifications.getValue();

        // A null group, or a failed device check, ends in a plain dismiss, which still saves the
        // inputs because canceled stays false.
        if (AppConstants.isDeviceSupported(requireActivity(), null) && notificationGroupEntity != null) {
            NotificationDatabase database = ((AppComponent) ServiceLocator.getAppComponent()).getNotificationDatabase();
            AppDatabase.appExecutors.diskIO.execute(new DispatchTask(this, notificationGroupEntity, database, players, 4));
        } else {
            // Close dialog
            dismiss();
        }
    }

    @NonNull
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog made by super is discarded; the builder below creates the one that is
        // returned.
        super.onCreateDialog(savedInstanceState);

        // A null root is passed because the AlertDialog supplies the parent when the view is set.
        @SuppressLint("InflateParams") final View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_notification_play, null);

        // Theme 0 makes the builder take the alert dialog theme from the context.
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), 0);
        String title = getString(R.string.notification_edit_play_dialog_title);
        builder.setTitle(title);
        builder.setIcon(AppCompatResources.getDrawable(getContext(), R.drawable.ic_material_play));
        builder.setView(view);
        // Both buttons call onClick(DialogInterface, int); OK adds nothing there, and the
        // AlertDialog dismisses itself, which leads to onDismiss saving the form.
        builder.setPositiveButton(android.R.string.ok, this);
        builder.setNegativeButton(android.R.string.cancel, this);

        titleInput = view.findViewById(R.id.dialog_notification_edit_play_title_input);
        contentInput = view.findViewById(R.id.dialog_notification_edit_play_content_input);

        // Icon button
        iconButton = view.findViewById(R.id.dialog_notification_edit_play_icon_button);
        iconLoader = AnimatedVectorDrawableCompat.create(getContext(), R.drawable.ic_all_spin_progress_indeterminate);
        iconLoader.registerAnimationCallback(new IconRefreshListener(this, 2));
        iconButton.setIcon(iconLoader);
        iconButton.setOnClickListener(this);

        // The host activity must be an AdsBaseActivity here, and onDismiss also casts it to
        // MainActivity.
        final SharedPreferences preferences = ((AdsBaseActivity) getActivity()).prefs;

        settings = ServiceLocator.getAppComponent().getConnection();

        // Set form values
        titleInput.setText(preferences.getString("pref_notif_edit_play_title", getString(R.string.notification_play_title_default)));
        contentInput.setText(preferences.getString("pref_notif_edit_play_content", getString(R.string.notification_play_content_default)));


        final Dialog dialog = builder.create();
        // Touching outside does nothing, so unsaved edits aren't lost by a stray tap, while back
        // still cancels.
        dialog.setCanceledOnTouchOutside(false);

        setCancelable(true);

        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.AppSlideScaleWindowAnimation); // Change the window animation

        // Return the dialog
        return dialog;
    }

    @Override
    public final void onDestroy() {

        titleInput = null;
        contentInput = null;
        settings = null;

        if (null != iconLoader) {
            this.iconLoader.clearAnimationCallbacks();
            if (this.iconLoader.isRunning()) {
                this.iconLoader.stop();
            }
            this.iconLoader = null;
        }

        // iconButton is assumed non-null here, which holds only if onCreateDialog ran.
        iconButton.setOnClickListener(null);
        iconButton = null;

        super.onDestroy();
    }

    @Override
    public final void onDismiss(@NonNull DialogInterface dialogInterface) {

        super.onDismiss(dialogInterface);

        // Get main activity
        final MainActivity activity = (MainActivity) getActivity();

        // Save form input
        if (null != activity) {

            SharedPreferences preferences = activity.prefs;

            // Saves only when the dialog was closed without cancel, e.g. by OK or by a tap on the
            // icon button.
            if (null != preferences && !this.canceled) {
                preferences.edit()
                        .putString("pref_notif_edit_play_title", titleInput.getText().toString())
                        .putString("pref_notif_edit_play_content", contentInput.getText().toString())
                        .apply();
            }
        }
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Cancel goes through dialog.cancel() so that onCancel sets the flag before onDismiss
        // runs.
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            // Close dialog
            dialog.cancel();
        }
    }
}
