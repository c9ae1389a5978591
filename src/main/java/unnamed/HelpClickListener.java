/*
 * Click handler that uses the page's nav controller to open the watch-face settings destination.
 */
package unnamed;

import android.view.View;

import androidx.navigation.Navigation;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.ui.watch_face.WatchFaceCustomFragment;

/**
 * The help button of the band-file card: opens the watch-face settings sheet, where the upload method and speed
 * are set (the step a failed upload's message points to). Guessed.
 */
public final class HelpClickListener implements View.OnClickListener {
    public final WatchFaceCustomFragment fragment;

    public HelpClickListener(WatchFaceCustomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // requireView throws IllegalStateException when the fragment has no view, and
        // findNavController throws when that view is not inside a navigation host. Attach this
        // only to views of a page that is shown.
        Navigation.findNavController(fragment.requireView()).navigate(R.id.navigation_dialog_watch_face_setting);
    }
}
