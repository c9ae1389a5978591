/*
 * Shared base for bottom sheets whose subclasses call `setupViews` with their view and a view
 * model that later receives `restoreState`. Clicks are split by view id: id 2131362117 dismisses
 * only when the subclass's `canDismiss` allows it, and id 2131362116 cancels the dialog. The
 * `behavior` and `callback` fields are set in `setupViews` and cleared in `onDestroy`, so they
 * hold values only between those two calls.
 */
package app.ads;

import alerts.AppComponent;
import core.ServiceLocator;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textview.MaterialTextView;

import hu.selronia.tibowa.ui.main.MainActivity;

/**
 * Base bottom sheet dialog with confirm and cancel buttons; {@link #setupViews} wires the views,
 * expands the sheet and logs a screen view.
 */
public abstract class BaseBottomSheetDialog extends com.google.android.material.bottomsheet.BottomSheetDialogFragment implements View.OnClickListener
{
    public BaseViewModel callback;
    public BottomSheetBehavior behavior;

    /**
     * Gate for the 2131362117 button; returning false keeps the sheet open after that click.
     */
    public abstract boolean canDismiss();

    @Override
    public final void onClick(final View view) {
        final int id = view.getId();
        if (id == 2131362117) {
            if (this.canDismiss()) {
                this.dismiss();
            }
            return;
        }
        if (id == 2131362116) {
            // Cancelling goes through the dialog's cancel path and never consults `canDismiss`.
            this.getDialog().cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared on destroy so the fragment keeps no reference to the behavior or the view model
        // afterwards.
        this.behavior = null;
        this.callback = null;
    }

    @Override
    public final void onViewStateRestored(final Bundle bundle) {
        super.onViewStateRestored(bundle);
        // `restoreState` runs only when the bundle is null, meaning no saved state is being
        // restored, and only after `setupViews` has set the callback.
        if (this.callback != null && bundle == null) {
            this.callback.restoreState();
        }
    }

    public final void setupViews(final View view, final Bundle bundle, final BaseViewModel callback) {
        // This calls the superclass `onViewCreated` itself, so `setupViews` stands in for that
        // step for subclasses.
        super.onViewCreated(view, bundle);
        this.callback = callback;
        final com.google.android.material.bottomsheet.BottomSheetDialog dialog = (com.google.android.material.bottomsheet.BottomSheetDialog) this.getDialog();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        try {
            // The behavior is first looked up on the parent of the fragment view; if that throws,
            // the view itself is tried, and an exception from that second lookup propagates.
            this.behavior = BottomSheetBehavior.from((View) this.getView().getParent());
        }
        catch (Exception ex) {
            this.behavior = BottomSheetBehavior.from(this.getView());
        }
        final BottomSheetBehavior behavior = this.behavior;
        if (behavior != null) {
            behavior.setSkipCollapsed(true);
            behavior.setHideable(true);
            // State 3 is `STATE_EXPANDED`; with `skipCollapsed` and `hideable` set, the sheet
            // opens fully and goes to hidden instead of collapsed when dragged down.
            this.behavior.setState(3);
        }
        final View viewById = view.findViewById(2131362130);
        final AppCompatImageView appCompatImageView = (AppCompatImageView) viewById.findViewById(2131362129);
        appCompatImageView.setVisibility(0);
        appCompatImageView.setImageResource(2131231089);
        ((MaterialTextView) viewById.findViewById(2131362128)).setText((CharSequence) this.getString(2132018026));
        view.findViewById(2131362117).setOnClickListener((View.OnClickListener)this);
        view.findViewById(2131362116).setOnClickListener((View.OnClickListener)this);
        final Bundle bundle2 = new Bundle();
        bundle2.putString("screen_class", this.getClass().getSimpleName());
        // `screen_class` is always sent, but `screen_name` is added only when there is a nav
        // controller with a current destination. In that case the package name is stripped from
        // the destination's display name. The casts require the host activity to be a
        // `MainActivity`.
        if ((MainActivity) this.getActivity() != null && ((MainActivity) this.getActivity()).navController != null) {
            if (((MainActivity) this.getActivity()).navController.getCurrentDestination() != null) {
                bundle2.putString("screen_name", ((MainActivity) this.getActivity()).navController.getCurrentDestination().getDisplayName().replace(this.getContext().getPackageName(), "").replace("", ""));
            }
        }
        ((AppComponent) ServiceLocator.getAppComponent()).getAnalytics().logEvent("screen_view", bundle2);
    }
}
