package app.sheets;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import hu.selronia.tibowa.R;

/**
 * Simple view holder to contain image with no more action handled than item selection.
 */
public final class ImageOptionHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final IconAdapter owner;
    public AppCompatImageView icon;

    public ImageOptionHolder( final IconAdapter owner, final View view ) {
        super( view );
        this.owner = owner;
        icon = view.findViewById( R.id.item_image );
        view.setOnClickListener( this );
    }

    @Override
    public final void onClick( final View v ) {
        // The holder sets the selection itself and expects the adapter's fragment to be an
        // OptionSheet (the sheet that creates IconAdapter).
        owner.selectedPosition = getBindingAdapterPosition();
        ( (OptionSheet) owner.fragmentRef.get() ).confirmAndDismiss();
    }
}
