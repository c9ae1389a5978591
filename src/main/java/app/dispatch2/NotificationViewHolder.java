/*
 * Holder for one group row. The binding reaches the row's views, and the adapter sets pager to a
 * new instance on every bind.
 */
package app.dispatch2;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.Lpt1;

import app.binding.FilterOptionBindingBase;

/**
 * Row of one notification group (layout row_notification); pager holds the group's app list.
 */
public final class NotificationViewHolder extends RecyclerView.ViewHolder {
    public FilterOptionBindingBase binding;
    public Lpt1 pager;

    public NotificationViewHolder(FilterOptionBindingBase binding) {
        super(binding.mRoot);
        this.binding = binding;
    }
}
