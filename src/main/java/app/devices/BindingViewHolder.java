/*
 * Plain RecyclerView holder for a row view; its binding is assigned by the caller after
 * construction.
 */
package app.devices;

import app.binding.CardActionBindingBase;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class BindingViewHolder extends RecyclerView.ViewHolder {

    public CardActionBindingBase binding;

    public BindingViewHolder(View view) {
        super(view);
    }
}
