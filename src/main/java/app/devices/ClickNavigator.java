/*
 * Click listener whose constructor selector picks one navigation target; on click it navigates
 * with the clicked view's NavController, but only when the static check on LPt1 returns true.
 */
package app.devices;

import androidx.navigation.Navigation;

import android.view.View;


public final class ClickNavigator implements View.OnClickListener {

    /**
     * Values 0 to 7 each have their own case; 8 and any other value fall through to the default
     * target.
     */
    public final int selector;

    public ClickNavigator(int selector) {
        this.selector = selector;
    }

    @Override
    public final void onClick(View view) {
        switch (selector) {
            case 0:
                // The same check guards every case, so a false result makes the click do nothing.
                if (com.bumptech.glide.LPt1.synchronized_()) {
                    Navigation.findNavController(view).navigate(2131362979, null, null, null);
                }
                break;
            case 1:
                if (com.bumptech.glide.LPt1.synchronized_()) {
                    Navigation.findNavController(view).navigate(2131363001, null, null, null);
                }
                break;
            case 2:
                if (com.bumptech.glide.LPt1.synchronized_()) {
                    // Selector 6 navigates to this same id.
                    Navigation.findNavController(view).navigate(2131362981, null, null, null);
                }
                break;
            case 3:
                if (com.bumptech.glide.LPt1.synchronized_()) {
                    // Cases 3 and 4 pass the action id wrapped in ActionOnlyNavDirections, which
                    // carries no arguments, like the null-argument calls of the other cases.
                    Navigation.findNavController(view).navigate(new androidx.navigation.ActionOnlyNavDirections(2131361906));
                }
                break;
            case 4:
                if (com.bumptech.glide.LPt1.synchronized_()) {
                    Navigation.findNavController(view).navigate(new androidx.navigation.ActionOnlyNavDirections(2131361905));
                }
                break;
            case 5:
                if (com.bumptech.glide.LPt1.synchronized_()) {
                    Navigation.findNavController(view).navigate(2131362961, null, null, null);
                }
                break;
            case 6:
                if (com.bumptech.glide.LPt1.synchronized_()) {
                    Navigation.findNavController(view).navigate(2131362981, null, null, null);
                }
                break;
            case 7:
                if (com.bumptech.glide.LPt1.synchronized_()) {
                    Navigation.findNavController(view).navigate(2131362973, null, null, null);
                }
                break;
            default:
                if (com.bumptech.glide.LPt1.synchronized_()) {
                    Navigation.findNavController(view).navigate(2131363002, null, null, null);
                }
                break;
        }
    }
}
