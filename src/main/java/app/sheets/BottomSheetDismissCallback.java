package app.sheets;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * Bottom-sheet state callback whose behaviour is chosen by kind: 0 for an editor sheet through a
 * weak reference, 1 for a cancellable dialog. (Material's drag-handle callback, merged in as the default
 * kind, is left to the library: it called the handle's private state method, and no app code builds it.)
 */
public final class BottomSheetDismissCallback
      extends com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback
{
   public final int kind;
   public Object target;

   public BottomSheetDismissCallback()
   {
      super();
      // No target is set, so kind 0 relies on the null check before use.
      kind = 0;
   }

   public BottomSheetDismissCallback( final KeyEvent.Callback target, final int kind )
   {
      super();
      this.kind   = kind;
      this.target = target;
   }

   @Override
   public final void onStateChanged( @NonNull final View view, final int i )
   {
      switch( kind )
      {
         case 0:
         {
            // Target must be a WeakReference for kind 0; any other type fails the cast.
            final Reference fragmentRef = (WeakReference) target;
            if( null != fragmentRef )
            {
               final BaseEditorSheet sheet = (BaseEditorSheet) fragmentRef.get();
               if( null != sheet )
               {
                  if( i != BottomSheetBehavior.STATE_DRAGGING )
                  {
                     // Hiding cancels the dialog only when the sheet is cancelable.
                     if( i == BottomSheetBehavior.STATE_HIDDEN && sheet.isCancelable() )
                     {
                        final Dialog dialog = sheet.getDialog();
                        if( null != dialog )
                        {
                           dialog.cancel();
                        }
                     }
                  } else
                  {
                     // dragging starts: expand the sheet unless the behavior blocks it
                     final BottomSheetBehavior behavior = sheet.behavior;
                     if( !behavior.isHideable() )
                     {
                        behavior.setState( BottomSheetBehavior.STATE_EXPANDED );
                     }
                  }
               }
            }
            break;
         }
         case 1:
            if( i == BottomSheetBehavior.STATE_HIDDEN )
            {
               ((com.google.android.material.bottomsheet.BottomSheetDialog) target).cancel();
            }
            break;
         default:
            break;
      }
   }

   @Override
   public final void onSlide( @NonNull final View view , final float slideOffset)
   {
      switch( kind )
      {

      }
   }

   private void onDismissEvent( @NonNull final View view )
   {
   }

   private void onHideEvent( @NonNull final View view )
   {
   }

   private void onExpandEvent( @NonNull final View view )
   {
   }
}
