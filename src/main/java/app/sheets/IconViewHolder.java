/*
 * One row of the icon picker list. A click stores the row's position as the adapter's
 * selectedIndex and then asks the owning IconPickerFragment, reached through the adapter's weak
 * reference, to confirm and dismiss; that fragment reads the index back in getSelectedValue.
 */
package app.sheets;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import hu.selronia.tibowa.R;

public final class IconViewHolder extends RecyclerView.ViewHolder
      implements View.OnClickListener
{

   public final IconPickerAdapter adapter;
   public       AppCompatImageView iconView;

   public IconViewHolder( final IconPickerAdapter adapter, @NonNull final View row )
   {
      super( row );
      this.adapter = adapter;
      iconView = row.findViewById( R.id.editor_option_1_icon );
      // The whole row is the click target, not just the icon.
      row.setOnClickListener( this );
   }

   @Override public final void onClick( final View v )
   {
      final int pos = getBindingAdapterPosition();
      adapter.selectedIndex = pos;
      ((IconPickerFragment) adapter.fragmentRef.get()).confirmAndDismiss();

   }

}
