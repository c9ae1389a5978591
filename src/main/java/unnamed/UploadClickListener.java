/*
 * Upload button handler. It checks that a file is selected and that the service is on, then reads
 * the whole file into memory. It switches the card to a progress view sized to the file and passes
 * the bytes on for sending. If any check fails, the card stays as it was, and every failure after
 * the selection check shows a snackbar.
 */
package unnamed;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import alerts.AppComponent;
import core.ServiceLocator;
import hu.selronia.tibowa.R;
import hu.selronia.tibowa.UIBroadcastReceiver;
import hu.selronia.tibowa.ui.watch_face.WatchFaceCustomFragment;

import java.io.IOException;
import java.nio.file.Files;

/**
 * The upload button of the band-file card: the open card's .bin file is read and sent to the band
 * (WatchFaceCustomFragment.uploadWatchFace); the button stays off until the upload ends. Guessed from the page.
 */
public final class UploadClickListener implements View.OnClickListener {
    public final WatchFaceCustomFragment fragment;

    public UploadClickListener(WatchFaceCustomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // With no adapter or no selection, the tap is ignored without a message.
        if (fragment.adapter == null || fragment.adapter.selectedEntry == null) {
            return;
        }
        // The service check comes before the file read, so no file is read when nothing could send
        // it.
        if (!UIBroadcastReceiver.isServiceEnabled()) {
            Snackbar.make(view, R.string.cant_send_bl_comm, Snackbar.LENGTH_LONG).show();
            return;
        }
        byte[] content;
        try {
            // The whole file is read at once, so memory use grows with the file size. The selected
            // entry's key is the file itself.
            content = Files.readAllBytes(fragment.adapter.selectedEntry.getKey().toPath());
        } catch (IOException e) {
            ((AppComponent) ServiceLocator.getAppComponent()).logError("WatchFaceCustomFragment.upload()", e);
            // The error is logged under a fixed tag before the user sees the message, and the card
            // is left unchanged.
            Snackbar.make(view, R.string.can_not_view_firmware_file, Snackbar.LENGTH_LONG).show();
            return;
        }
        // The button is turned off before sending starts, so a second tap cannot start another
        // upload. Some later step has to turn it back on when the upload ends.
        fragment.binding.uploadButton.setEnabled(false);
        fragment.binding.editPanel.setVisibility(View.INVISIBLE);
        // The bar counts bytes: a 200000-byte file gives a maximum of 200000, and the progress
        // callbacks move it toward that.
        fragment.binding.progressBar.setMax(content.length);
        fragment.binding.progressBar.setProgress(0);
        fragment.binding.progressBar.setVisibility(View.VISIBLE);
        // A visible listContainer also stops EditPanelClickListener from closing the card during
        // the upload.
        fragment.binding.listContainer.setVisibility(View.VISIBLE);
        // Called last, after the views are set up, so progress updates from the upload find the
        // bar ready.
        fragment.uploadWatchFace(content);
    }
}
