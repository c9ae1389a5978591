/*
 * A bottom editor sheet that lets the user pick one integer value from an array passed in its
 * arguments, typically shown as an icon list. newInstance packs the title, the values, the current
 * value and request code 2 into the arguments and sets the target fragment; setupContent then
 * builds the list, preselects the entry equal to the current value and hands the adapter a weak
 * reference back to this sheet. getSelectedValue reads the adapter's selectedIndex, which a row
 * click sets before confirming. onDestroy detaches the adapter and row views before the base
 * teardown.
 */
package app.sheets;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.options.ListDividerSetup;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.ui.watch_face.WatchFaceEditFragment2;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class IconPickerFragment extends BaseEditorSheet
{
   public RecyclerView recyclerView;
   public IconPickerAdapter adapter;

   @Override public final @LayoutRes int getLayoutRes()
   {
      return 2131558456;
   }

   @Override public final void setupContent()
   {
      recyclerView = rootView.findViewById(R.id.list);
      // Rows do not change the RecyclerView's own size, so it can skip relayout when items change.
      recyclerView.setHasFixedSize( true );
      recyclerView.setItemViewCacheSize( 16 );
      final LinearLayoutManager linearLayoutManager = new LinearLayoutManager( getActivity(),
            RecyclerView.VERTICAL, false );
      recyclerView.setLayoutManager( linearLayoutManager );

      new ListDividerSetup().apply( recyclerView );

      // Both arguments must be present; a missing array makes the length loop below throw.
      final int[] options  = getArguments().getIntArray( "hu.selronia.tibowa.extra.ARGUMENT_ICON_ITEMS" );
      final int currentVal = getArguments().getInt( "hu.selronia.tibowa.extra.ARGUMENT_BOTTOM_EDITOR_SELECTED_VALUE" );
      final IconPickerAdapter iconAdapter = new IconPickerAdapter( 0 );
      iconAdapter.selectedIndex = 0;
      iconAdapter.fragmentRef = new WeakReference<>( this );
      iconAdapter.drawables = options;
      // The loaded animator is kept on the adapter so the selected row can animate; onDestroy
      // cancels it through the same field.
      iconAdapter.content = (AnimatorSet) AnimatorInflater.loadAnimator( getContext(), 2130837504 );
      // Linear search for the first entry equal to the current value, e.g. values {10, 20, 30}
      // with current 20 gives index 1; with no match the index stays 0 and the first entry is
      // preselected.
      for( int i = 0; i < options.length; i++ )
      {
         if( options[i] == currentVal )
         {
            iconAdapter.selectedIndex = i;
            break;
         }
      }
      adapter = iconAdapter;
      recyclerView.setAdapter( iconAdapter );
   }

   public static IconPickerFragment newInstance( final WatchFaceEditFragment2 target, final String title, final int[] drawableResources, final int currentSelectedValue )
   {
      IconPickerFragment     fragment = new IconPickerFragment();
      Bundle                 bundle   = new Bundle();
      // The request code 2 is stored both in the arguments and as the target request code, so the
      // two agree.
      bundle.putInt( "hu.selronia.tibowa.action.REQUEST_CODE", 2 );
      bundle.putCharSequence( "hu.selronia.tibowa.extra.ARGUMENT_BOTTOM_EDITOR_TITLE", title );
      bundle.putIntArray( "hu.selronia.tibowa.extra.ARGUMENT_ICON_ITEMS", drawableResources );
      bundle.putInt( "hu.selronia.tibowa.extra.ARGUMENT_BOTTOM_EDITOR_SELECTED_VALUE", currentSelectedValue );
      fragment.setArguments( bundle );
      fragment.setTargetFragment( target, 2 );
      return fragment;
   }

   @Override
   public final String getSelectedValue()
   {
      // Returns the chosen integer as decimal text, e.g. 20 becomes "20"; it depends on adapter
      // still being set, which onDestroy clears.
      return String.valueOf( ((int[]) adapter.drawables)[adapter.selectedIndex] );
   }

   @Override
   public final void scrollToSelected()
   {
      if( null != recyclerView )
      {
         recyclerView.smoothScrollToPosition( adapter.selectedIndex );
      }
   }

   @Override public final void onDestroy()
   {
      if( null != adapter )
      {
         // The weak reference is cleared and dropped so rows can no longer reach this sheet
         // through the adapter.
         final Reference fragmentRef = adapter.fragmentRef;
         if( null != fragmentRef )
         {
            fragmentRef.clear();
            adapter.fragmentRef = null;
         }
         final AnimatorSet animator = (AnimatorSet) adapter.content;
         if( null != animator )
         {
            animator.cancel();
            adapter.content = null;
         }
         adapter.drawables = null;
         adapter = null;
      }
      if( null != recyclerView )
      {
         // Only rows currently attached as children are unhooked; each child holder is cast to
         // IconViewHolder, so every row must be of that type.
         for( int i = 0, size = recyclerView.getChildCount(); i < size; i++ )
         {
            final View child = recyclerView.getChildAt( i );
            final IconViewHolder holder = (IconViewHolder) recyclerView.getChildViewHolder( child );
            holder.itemView.setOnClickListener( null );
            holder.iconView = null;
         }
         recyclerView = null;
      }
      // Base teardown runs last, after the adapter and list references have been released.
      super.onDestroy();
   }
}
