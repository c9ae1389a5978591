/*
 * A bottom editor sheet listing custom entries from a map followed by fixed string options, and
 * returning the chosen option's value string. setupContent merges the map keys and the fixed
 * values into one pair of label and value arrays on a SleepPeriodAdapter, with custom entries
 * first, and preselects the value matching the current one. Row clicks set the adapter's
 * selectedIndex and then confirm, at which point getSelectedValue reads the value at that index.
 * onDestroy releases row views, the weak reference and the arrays.
 */
package app.sheets;

import alerts.AppConstants;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.options.WatchFaceRenderUtils;

import hu.selronia.tibowa.R;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Map;

public final class ListPickerFragment extends BaseEditorSheet
{

   public RecyclerView       recyclerView;
   public SleepPeriodAdapter adapter;

   @Override public final void setupContent()
   {
      recyclerView = rootView.findViewById( R.id.list );
      // Item sizes may vary, so the list relayouts as content changes.
      recyclerView.setHasFixedSize( false );
      // Caches as many row views as there are fixed values; the custom entries are not counted.
      final int itemCacheSize = getArguments().getStringArray( "hu.selronia.tibowa.extra.ARGUMENT_LIST_VALUES" ).length;
      recyclerView.setItemViewCacheSize( itemCacheSize );
      final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
            getActivity(), RecyclerView.VERTICAL, false );
      linearLayoutManager.setItemPrefetchEnabled( true );
      recyclerView.setLayoutManager( linearLayoutManager );

      String[]            optionLabels = getArguments().getStringArray( "hu.selronia.tibowa.extra.ARGUMENT_LIST_ITEMS" );
      final String[]            options = getArguments().getStringArray( "hu.selronia.tibowa.extra.ARGUMENT_LIST_VALUES" );
      // The map must be present; its size is used without a null check, and its keys are expected
      // to start with WatchFaceRenderUtils.CUSTOM_PREFIX.
      final Map<String, String> dynamicData     = (Map<String, String>) getArguments().getSerializable( "hu.selronia.tibowa.extra.ARGUMENT_MAP_CUSTOM" );
      final String      currentVal   = getArguments().getString( "hu.selronia.tibowa.extra.ARGUMENT_BOTTOM_EDITOR_SELECTED_VALUE" );
      final SleepPeriodAdapter listAdapter = new SleepPeriodAdapter( 0 );
      listAdapter.selectedIndex = 0;
      listAdapter.fragmentRef = new WeakReference<>( this );
      // Both arrays reserve the custom slots first, e.g. 2 custom and 3 fixed entries give 5 slots
      // with the fixed ones at 2 to 4; labels and values are sized separately, so their lengths
      // differ if the two argument arrays do.
      listAdapter.timeLabels = new String[ dynamicData.size() + optionLabels.length ];
      listAdapter.periods = new String[ dynamicData.size() + options.length ];
      listAdapter.summary = dynamicData;

      // custom entries come first, labelled "<title>|<name without prefix>"
      int customCount = 0;
      // Custom rows appear in the map's own iteration order; the label's suffix is the key with
      // the prefix removed, passed through AppConstants.stripExtension, and the value is the full
      // key.
      for( final Map.Entry<String, String> entry : dynamicData.entrySet() )
      {
         ((String[]) listAdapter.timeLabels)[customCount] = ((BaseEditorSheet) listAdapter.fragmentRef.get()).getString( 2132017426 ) + "|"
               + AppConstants.stripExtension( entry.getKey().substring( WatchFaceRenderUtils.CUSTOM_PREFIX.length() ) );
         ((String[]) listAdapter.periods)[customCount] = entry.getKey();
         customCount++;
      }
      for( int i = 0; i < optionLabels.length; i++ )
      {
         ((String[]) listAdapter.timeLabels)[i + customCount] = optionLabels[i];
      }
      for( int i = 0; i < options.length; i++ )
      {
         ((String[]) listAdapter.periods)[i + customCount] = options[i];
      }
      final int valueCount = ((String[]) listAdapter.periods).length;
      // First match by equals wins; with no match, or a null current value, the first row stays
      // selected.
      for( int i = 0; i < valueCount; i++ )
      {
         if( ((String[]) listAdapter.periods)[i].equals( currentVal ) )
         {
            listAdapter.selectedIndex = i;
            break;
         }
      }
      listAdapter.dateRange = new com.google.android.material.datepicker.LPt1();
      adapter = listAdapter;
      recyclerView.setAdapter( listAdapter );
   }

   @Override
   public final String getSelectedValue()
   {
      // For a custom row this returns the full map key, prefix included; otherwise the fixed value
      // string.
      return ((String[]) adapter.periods)[adapter.selectedIndex];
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
      if( null != recyclerView )
      {
         for( int i = 0, size = recyclerView.getChildCount(); i < size; i++ )
         {
            final View          child  = recyclerView.getChildAt( i );
            // Each attached child is assumed to be a TextItemViewHolder; only currently attached
            // rows are reached.
            final TextItemViewHolder holder = (TextItemViewHolder) recyclerView.getChildViewHolder( child );
            holder.titleView = null;
            holder.subtitleView = null;
         } recyclerView = null;
      }
      if( null != adapter )
      {
         final Reference fragmentRef = adapter.fragmentRef;
         if( null != fragmentRef )
         {
            fragmentRef.clear();
            adapter.fragmentRef = null;
         }
         adapter.timeLabels = null;
         adapter.periods = null;
         final Map customValues = (Map) adapter.summary;
         if( null != customValues )
         {
            // The map is emptied as well as dropped from the adapter.
            customValues.clear();
            adapter.summary = null;
         }
         adapter.dateRange = null;
         adapter = null;
      }
      super.onDestroy();
   }

   @Override public final @LayoutRes int getLayoutRes()
   {
      // Returns the same value as IconPickerFragment, so both pickers inflate the same layout.
      return 2131558456;
   }
}
