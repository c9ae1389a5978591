/*
 * Supplies a RecyclerView with icon rows in one of two modes fixed at construction by _source: 0
 * reads icons and labels from an OptionSheet's options array, and any other value reads icons from
 * a TextSettingsFragment's alerts array. Both the item count and each bind reach the owning
 * fragment through the weak reference in fragmentRef, which must be set before the list is laid
 * out. The row at selectedPosition is marked selected, and when an AnimatorSet has been supplied,
 * that one shared animator is moved onto the selected row's icon and restarted.
 */
package app.sheets;

import android.animation.AnimatorSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;


import app.dispatch2.SettingsIconHolder;
import app.dispatch2.TextSettingsFragment;

import java.lang.ref.WeakReference;

import util.ViewInflater;

public final class IconAdapter extends RecyclerView.Adapter
{

   public IconAdapter( final int source )
   {
      _source = source;
   }

   /**
    * Compared with each bound position. The caller sets it; left at its default of 0, the first
    * row shows as selected.
    */
   public int            selectedPosition;
   public WeakReference fragmentRef;
   /**
    * One animator shared by every row; it is retargeted to whichever icon is bound as selected, so
    * it follows the selection.
    */
   public AnimatorSet        animator;

   /**
    * Picks the holder type, the data source and the bind path; 0 versus anything else is the only
    * distinction made.
    */
   public final int _source;

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder( @NonNull final ViewGroup viewGroup, final int i )
   {
      switch( _source )
      {
         case 0:
            final View iconHolderView = ViewInflater
                  .inflate( viewGroup, 2131558453, viewGroup, false );
            return new ImageOptionHolder( this, iconHolderView );
         default:
            final View iconHolderView2 = ViewInflater
                  .inflate( viewGroup, 2131558767, viewGroup, false );
            return new SettingsIconHolder( this, iconHolderView2 );
      }
   }

   @Override public final int getItemCount()
   {

      switch( _source )
      {
         case 0:
            // Returns 0 only when the reference itself is null; the OptionSheet's options array
            // supplies the count otherwise.
            return ( null == fragmentRef ) ? 0 : (int) ((OptionSheet) fragmentRef.get()).options.length;
         default:
            // This mode also returns 0 once the fragment has been collected, so a cleared
            // reference yields an empty list.
            if( null == fragmentRef || null == fragmentRef.get() )
            {
               return 0;
            } else
            {
               return (int) ((TextSettingsFragment) fragmentRef.get()).alerts.length;
            }
      }
   }

   @Override
   public final void onBindViewHolder( @NonNull final RecyclerView.ViewHolder viewHolder, final int i )
   {
      final boolean selected;
      switch( _source )
      {
         case 0:
            final ImageOptionHolder iconHolder = (ImageOptionHolder) viewHolder;

            iconHolder.icon.setImageDrawable( ((OptionSheet) fragmentRef.get()).options[i].icon );
            // Builds spoken text from the label, e.g. "ALERT_LOW_BATTERY" becomes "LOW BATTERY"
            // after the prefix is removed and underscores become spaces.
            iconHolder.icon.setContentDescription( ((OptionSheet) fragmentRef.get()).options[i].label.toString().replace( "ALERT_", "" ).replace( "_", " " ) );
            final boolean isSelected = i == selectedPosition;
            iconHolder.icon.setSelected( isSelected );
            if( isSelected )
            {
               if( null != animator )
               {
                  // Any exception from the animator is swallowed, so a failed animation never
                  // interrupts binding.
                  try
                  {
                     // A running animation is ended before the animator is moved, so it completes
                     // on its previous icon rather than being left midway.
                     if( animator.isStarted() )
                     {
                        animator.end();
                     } animator.setTarget( iconHolder.icon );
                     animator.start();
                  } catch( final Exception e )
                  {
                     //discard
                  }
               }
            } break;

         default:
            final SettingsIconHolder iconHolder_ = (SettingsIconHolder) viewHolder;
            // When the fragment has been collected, the bind is skipped and the recycled row keeps
            // whatever it showed before.
            if( null != fragmentRef.get() )
            {
               iconHolder_.icon.setImageDrawable( ((TextSettingsFragment) fragmentRef.get()).alerts[i].icon);
               // The fragment's binding.enabled flag decides between the live selectable state and
               // a disabled, unselected icon.
               if( ((TextSettingsFragment) fragmentRef.get()).binding
                     .enabled )
               {
                  iconHolder_.icon.setEnabled( true );
                  selected = i == selectedPosition;
                  iconHolder_.icon.setSelected( selected );
                  if( selected )
                  {
                     if( null != animator )
                     {
                        try
                        {
                           if( animator.isStarted() )
                           {
                              animator.end();
                           }
                           animator.setTarget( iconHolder_.icon );
                           final int dur = ((TextSettingsFragment) fragmentRef.get())
                                 .getResources()
                                 .getInteger( android.R.integer.config_mediumAnimTime );
                           // Delays the start by the platform's medium animation time, so the
                           // highlight animation begins after that interval.
                           animator.setStartDelay( dur );
                           animator.start();
                        } catch( final Exception e )
                        {
                           //discard
                        }
                     }
                  }
               } else
               {
                  iconHolder_.icon.setEnabled( false );
                  iconHolder_.icon.setSelected( false );
               }
            }  break;
      }
   }
}
