/*
 * Row holder for ListAdapter lists: a tap selects the row and confirms the sheet. The click
 * refreshes the old and new selected positions so both rebind, stores the new index on the
 * adapter, then calls confirmAndDismiss on the adapter's sheet through its weak reference.
 */
package app.sheets;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

public final class TextOptionHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final ListAdapter owner;
    public TextView title;
    public LinearLayoutCompat row;

    public TextOptionHolder(ListAdapter owner, View view) {
        super( view );
        this.owner = owner;
        this.title = view.findViewById( android.R.id.title );
        row = view.findViewById( android.R.id.text1 );
        row.setOnClickListener( this );
    }

    @Override
    public final void onClick( final View v ) {
        owner.notifyItemChanged( owner.selectedIndex );
        owner.selectedIndex = getBindingAdapterPosition();
        owner.notifyItemChanged( owner.selectedIndex );
        ( (BaseEditorSheet) owner.fragmentRef.get() ).confirmAndDismiss();
    }
}
