/*
 * A text row for the non-zero mode of ListAdapter. A click moves the adapter's selection to this
 * row, refreshes the old and new rows so their selected state rebinds, and then asks the owning
 * sheet to confirm and dismiss.
 */
package app.sheets;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

public final class ListItemViewHolder extends RecyclerView.ViewHolder
      implements View.OnClickListener
{

   public final ListAdapter           adapter;
   public       MaterialTextView titleView;

   public ListItemViewHolder( final ListAdapter adapter, @NonNull final View row )
   {
      super( row );
      this.adapter = adapter;
      titleView = row.findViewById( android.R.id.text1 );
      row.setOnClickListener( this );
   }

   @Override public final void onClick( final View v )
   {
      // The old row is refreshed before the index is overwritten; otherwise it would keep its
      // selected look.
      adapter.notifyItemChanged( adapter.selectedIndex );
      adapter.selectedIndex = getBindingAdapterPosition();
      adapter.notifyItemChanged( adapter.selectedIndex );
      ((BaseEditorSheet) adapter.fragmentRef.get()).confirmAndDismiss();
   }


}
