/*
 * Observes bulk data changes on a RecyclerView adapter for a fragment host. The kind field picks
 * what onChanged does: kind 1 touches the edit fragment's listener, and any other kind does
 * nothing.
 */
package hu.selronia.tibowa.ui.watch_face;

import app.ads.BaseAdFragment;

import androidx.recyclerview.widget.RecyclerView;

public final class ChangeObserver extends RecyclerView.AdapterDataObserver {
    public final int kind;
    public final BaseAdFragment host;

    public ChangeObserver(BaseAdFragment host, int i, int kind) {
        super();
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onChanged() {
        // Only null-checks the host's listener
        switch (kind) {
            case 1:
                ((WatchFaceEditNewFragment) host).listener.getClass();
                return;
        }
    }

    /**
     * Fixes kind to 1, so onChanged will cast host to WatchFaceEditNewFragment.
     */
    public ChangeObserver(WatchFaceEditNewFragment host) {
        super();
        this.kind = 1;
        this.host = host;
    }
}
