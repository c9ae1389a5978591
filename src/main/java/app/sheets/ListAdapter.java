/*
 * Adapter for text rows in one of two modes set by _source: 0 binds TextOptionHolder rows and
 * posts a PostBindRunnable to the app handler for each bound row, and any other value binds
 * ListItemViewHolder rows with an optional start icon per row. labels supplies the text, values
 * supplies the item count, and selectedIndex marks the row shown as selected. The owning sheet is
 * reached through the weak reference in fragmentRef.
 */
package app.sheets;

import androidx.appcompat.content.res.AppCompatResources;

import alerts.AppComponent;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;



import core.ServiceLocator;

import java.io.Serializable;
import java.lang.ref.WeakReference;

import tasks.PostBindRunnable;

import util.ViewInflater;

public final class ListAdapter extends RecyclerView.Adapter
{


   /**
    * Indexed by bind position, so it must hold at least as many entries as values.
    */
   public String[] labels;

   /**
    * Only its length is read here; it sets the item count in both modes.
    */
   public String[] values;

   public int selectedIndex;
   public WeakReference fragmentRef;
   public final int               _source;
   /**
    * In the non-zero mode it is read as an int array of drawable resources, one per position; null
    * means no icons.
    */
   public Serializable extraData;

   public ListAdapter( final int source )
   {
      _source = source;
   }

   @Override
   public final void onBindViewHolder( @NonNull final RecyclerView.ViewHolder viewHolder,
                                 final int i )
   {
      switch( _source )
      {
         case 0:
            final TextOptionHolder iconHolderView = (TextOptionHolder) viewHolder;
            // Positions below zero are skipped, leaving the row unbound.
            if( i > -1 )
            {
               iconHolderView.title.setText( labels[i] );
               final boolean isSelected = ( i == selectedIndex );
               iconHolderView.row.setSelected( isSelected );
               if( null != iconHolderView.row )
               {
                  // Posting happens only while the sheet still has a context; the runnable gets
                  // the adapter, holder and position for work done after this bind returns.
                  if( null != ( (BaseEditorSheet) fragmentRef.get() ).getContext() )
                  {
                     ((AppComponent) ServiceLocator.getAppComponent()).handler.post( new PostBindRunnable( this, iconHolderView, i ) );
                  }
               }
            } return;

         default:
            final ListItemViewHolder iconHolderView2 = (ListItemViewHolder) viewHolder;
            iconHolderView2.titleView.setText( labels[i] );
            final boolean isSelected2 = ( i == selectedIndex );
            iconHolderView2.titleView.setSelected( isSelected2 );
            // With icons present, position i uses entry i as the start drawable, so the array must
            // be at least as long as the list.
            if( null != (int[]) extraData )
            {
               iconHolderView2.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds( AppCompatResources.getDrawable( ((BaseEditorSheet) fragmentRef.get()).getContext(), ((int[]) extraData)[i] ), null, null, null );
            }  return;
      }
   }


   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder( @NonNull final ViewGroup viewGroup, final int i )
   {
      switch( _source )
      {
         case 0:
            final View iconHolderView = ViewInflater
                  .inflate( viewGroup, 2131558457, viewGroup, false );
            return new TextOptionHolder( this, iconHolderView );
         default:
            final View iconHolderView2 = ViewInflater
                  .inflate( viewGroup, 2131558459, viewGroup, false );
            return new ListItemViewHolder( this, iconHolderView2 );
      }
   }

   @Override public final int getItemCount()
   {
      switch( _source )
      {
         case 0:
            // Both modes count the same way; a null values array gives an empty list.
            return ( null == values ) ? 0 : values.length;
         default:
      return( null == values ) ? 0 : values.length;

      }
   }
}
