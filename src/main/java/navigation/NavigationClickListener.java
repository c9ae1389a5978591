/*
 * Handles a click on the editor's colour chip. It reads the current selection and the face model
 * from the editor's view model, gathers the distinct colours the face's elements use, and
 * navigates to the colour sheet with both. Nothing opens until both values are loaded and the
 * selection holds something.
 */
package navigation;

import android.view.View;

import androidx.navigation.NavController;

import java.util.ArrayList;

import app.watchface.model.WatchFaceElementStyle;
import hu.selronia.tibowa.model.WatchFaceColor;
import hu.selronia.tibowa.model.WatchFaceModel;
import hu.selronia.tibowa.ui.watch_face.ElementSet;
import hu.selronia.tibowa.ui.watch_face.WatchFaceColorDialogArgs2;
import hu.selronia.tibowa.ui.watch_face.WatchFaceEditFragment2;

/**
 * The editor's colour chip: opens the colour sheet with the selection's common colour and the
 * colours the face already uses (its quick picks). The sheet hands the chosen colour back under
 * "watch_face_color_values_changed" (WatchFaceEditFragment2.onViewCreated observes it).
 */
public final class NavigationClickListener implements View.OnClickListener {
    public final WatchFaceEditFragment2 fragment;
    public final NavController navController;

    public NavigationClickListener(WatchFaceEditFragment2 fragment, NavController navController) {
        this.fragment = fragment;
        this.navController = navController;
    }

    @Override
    public void onClick(View view) {
        ElementSet selection = fragment.viewModel.files.getValue();
        WatchFaceModel model = fragment.viewModel.watchFaceList.getValue();
        // Without a selection there is no common colour to start from, so the click is ignored.
        if (selection == null || selection.isEmpty() || model == null) {
            return;
        }
        ArrayList<WatchFaceColor> usedColors = new ArrayList<>();
        for (WatchFaceElementStyle element : model.getElements().values()) {
            WatchFaceColor color = element.getColor();
            // Elements without a colour are skipped and repeats are dropped by equals, keeping
            // first-seen order: red, null, blue, red gives [red, blue].
            if (color != null && !usedColors.contains(color)) {
                usedColors.add(color);
            }
        }
        navController.navigate(new WatchFaceColorDialogArgs2(selection.getCommonColor(), usedColors));
    }
}
