/*
 * Runnable that makes a RecyclerView visible when run, for posting or running later; every kind
 * value gives the same result.
 */
package app.options;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ShowViewRunnable implements Runnable {
    public final int kind;
    /**
     * Must be non-null when run is called, since run uses it without a check.
     */
    public final RecyclerView view;

    public ShowViewRunnable(RecyclerView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                view.setVisibility(View.VISIBLE);
                break;
            case 1:
                view.setVisibility(View.VISIBLE);
                break;
            default:
                view.setVisibility(View.VISIBLE);
        }
    }
}
