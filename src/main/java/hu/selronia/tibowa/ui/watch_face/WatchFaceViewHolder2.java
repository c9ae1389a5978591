package hu.selronia.tibowa.ui.watch_face;

import alerts.AppComponent;
import alerts.AppConstants;
import core.ServiceLocator;
import app.binding.CheckableCardBinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import hu.selronia.tibowa.R;

import java.util.Set;

public final class WatchFaceViewHolder2 extends RecyclerView.ViewHolder
        implements View.OnClickListener {

    public CheckableCardBinding binding;
    public final WatchFaceListAdapter2 adapter;

    public WatchFaceViewHolder2(WatchFaceListAdapter2 adapter, CheckableCardBinding binding) {
        super(binding.root);

        this.adapter = adapter;
        this.binding = binding;

        binding.image.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        // The body (the row opens the .bin page's details card) is in WatchFaceViewHolder2.left-out.txt: that page is not in the build.
    }
}
