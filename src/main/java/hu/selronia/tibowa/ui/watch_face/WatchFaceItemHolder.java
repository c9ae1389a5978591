/*
 * Binds a checkable card view as a list row and registers the holder as the click listener of the
 * card's icon. Its onClick body is empty, so an icon click currently performs no action.
 */
package hu.selronia.tibowa.ui.watch_face;

import alerts.AppComponent;

import app.binding.CheckableCardBinding2;
import app.binding.WatchFaceBinding;

import core.ServiceLocator;


import app.bloodoxygen.MonthlyChartsAdapter;



import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.google.android.material.card.MaterialCardView;

import hu.selronia.tibowa.R;

import java.util.Set;

import org.json.JSONObject;

public final class WatchFaceItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final MonthlyChartsAdapter adapter;
    public CheckableCardBinding2 binding;

    public WatchFaceItemHolder(MonthlyChartsAdapter adapter, CheckableCardBinding2 binding) {
        // The binding's root becomes itemView, the view that RecyclerView reuses for this row.
        super(binding.root);
        this.adapter = adapter;
        this.binding = binding;
        // Only the icon, not the whole card, is wired to this holder.
        this.binding.mIcon.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        // The body (the card opens the catalogue page's preview) is in WatchFaceItemHolder.left-out.txt: that page is not in the build.
    }
}
