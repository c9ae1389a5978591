/*
 * Click handler that closes the band-file card through the back button, but only while the list
 * container is not visible.
 */
package unnamed;

import android.view.View;

import hu.selronia.tibowa.ui.watch_face.WatchFaceCustomFragment;

/**
 * A tap on the band-file card's panel outside its buttons closes the card unless an upload is shown (as the
 * catalogue card's panel does, WatchFaceButtonClickListener kind 2). Guessed.
 */
public final class EditPanelClickListener implements View.OnClickListener {
    public final WatchFaceCustomFragment fragment;

    public EditPanelClickListener(WatchFaceCustomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // UploadClickListener makes listContainer visible when an upload starts, so a tap during
        // an upload leaves the card open. INVISIBLE and GONE both count as hidden.
        if (fragment.binding.listContainer.getVisibility() != View.VISIBLE) {
            fragment.binding.backButton.performClick();
        }
    }
}
