/*
 * Click listener whose action picks one of three handlers, each acting only when
 * LPt1.synchronized_() returns true. Action 1 passes the stored view's context to
 * lPT1.synchronized_; any other action navigates from the stored view to R.id.PremiumFragment. The
 * view stored at construction is used throughout, not the view that was clicked.
 */
package app.options;

import androidx.navigation.Navigation;

import hu.selronia.tibowa.R;

import core.ServiceLocator;

import android.view.View;

import alerts.AppComponent;
import alerts.ErrorLogger;


public final class ViewClickHandler implements View.OnClickListener {
    public final int action;
    public final View view;

    public ViewClickHandler(View view, int action) {
        this.action = action;
        this.view = view;
    }

    private void onClick$0(View v)
    {
        View container = this.view;
        if (com.bumptech.glide.LPt1.synchronized_()) {
            try {
                // findNavController throws when no NavController is attached to the view, and
                // navigate can throw too; the exception is logged with the view's id and the click
                // then does nothing more.
                Navigation.findNavController(container).navigate(R.id.PremiumFragment, null, null, null);
            } catch (Exception exc) {
                ErrorLogger logger = ServiceLocator.getAppComponent();
                String message = "makePremium() id: " + container.getId();
                ((AppComponent) logger).logError(message, exc);
            }
        }


    }

    private void onClick$1(View v)
    {
        if (com.bumptech.glide.LPt1.synchronized_()) {
                View container = this.view;
                android.support.v4.media.session.lPT1.synchronized_(container.getContext());

        }
    }

    private void onClick$2(View v)
    {
        View container = this.view;
        if (com.bumptech.glide.LPt1.synchronized_()) {
            try {
                Navigation.findNavController(container).navigate(R.id.PremiumFragment, null, null, null);
            } catch (Exception exc) {
                ErrorLogger logger = ServiceLocator.getAppComponent();
                String message = "makePremium() id: " + container.getId();
                ((AppComponent) logger).logError(message, exc);
            }
        }


    }

    @Override
    public final void onClick(View clicked) {
        switch (action) {
            case 0:
                onClick$0(clicked);
                return;
            case 1:
                onClick$1(clicked);
                return;
            default:
                onClick$2(clicked);
                return;
        }
    }
}
