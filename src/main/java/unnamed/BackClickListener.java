/*
 * Click handler that ends the band-file page's card transition, passing true.
 */
package unnamed;

import android.view.View;

import hu.selronia.tibowa.ui.watch_face.WatchFaceCustomFragment;

/** The back button of the band-file page's details card: the card closes into its row. Guessed from its name. */
public final class BackClickListener implements View.OnClickListener {
    public final WatchFaceCustomFragment fragment;

    public BackClickListener(WatchFaceCustomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // CloseClickListener and EditPanelClickListener both reach this step by clicking the back
        // button, so a change here affects all three.
        fragment.endTransition(true);
    }
}
