/*
 * Click handler that forwards the tap to the page's back button.
 */
package unnamed;

import android.view.View;

import hu.selronia.tibowa.ui.watch_face.WatchFaceCustomFragment;

/**
 * The close button the band-file page shows while a details card is open: the card closes as with the back
 * button. Guessed from its name.
 */
public final class CloseClickListener implements View.OnClickListener {
    public final WatchFaceCustomFragment fragment;

    public CloseClickListener(WatchFaceCustomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // performClick runs whatever listener the back button has, so closing from here takes the
        // same path as the back button.
        fragment.binding.backButton.performClick();
    }
}
