/*
 * Holder whose whole item view is the container, kept in a field so the adapter can post work to
 * it and fill it with child views later.
 */
package app.dispatch2;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row whose view is an empty container the fragment fills with a native ad.
 */
public final class ContainerViewHolder extends RecyclerView.ViewHolder {
    public ViewGroup container;

    public ContainerViewHolder(ViewGroup container) {
        super(container);
        this.container = container;
    }
}
