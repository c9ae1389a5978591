/*
 * A row with a title and a subtitle for SleepPeriodAdapter. A click on the subtitle moves the
 * adapter's selection to this row, refreshes the old and new rows, and then asks the owning sheet,
 * reached through the adapter's weak reference, to confirm and dismiss.
 */
package app.sheets;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class TextItemViewHolder extends RecyclerView.ViewHolder
      implements View.OnClickListener
{

   public final SleepPeriodAdapter adapter;
   public TextView titleView;
   public TextView subtitleView;

   public TextItemViewHolder( final SleepPeriodAdapter adapter, @NonNull final View row )
   {
      super( row );
      this.adapter = adapter;
      titleView = row.findViewById( android.R.id.title );
      subtitleView = row.findViewById( android.R.id.text1 );
      // Only the subtitle view is clickable; taps elsewhere on the row do nothing.
      subtitleView.setOnClickListener( this );
   }

   @Override public final void onClick( final View v )
   {
      // The previously selected row is refreshed before the index changes, so it rebinds without
      // its selected look.
      adapter.notifyItemChanged( adapter.selectedIndex );
      adapter.selectedIndex = getBindingAdapterPosition();
      adapter.notifyItemChanged( adapter.selectedIndex );
      // The reference must still be set and its sheet alive; ListPickerFragment.onDestroy clears
      // it.
      final BaseEditorSheet fr = (BaseEditorSheet) adapter.fragmentRef.get();
      fr.confirmAndDismiss();
   }
}
