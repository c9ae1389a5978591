package app.sheets;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

import app.options.ListDividerSetup;
import hu.selronia.tibowa.R;

/**
 * A bottom sheet to pick one of the listed values, each row with an icon.
 */
public final class IconListSheet extends BaseEditorSheet {

    public RecyclerView list;
    public ListAdapter adapter;

    /**
     * Creates the sheet; the picked value is reported to the target fragment.
     * @param targetFragment where the selection should be reported.
     * @param requestCode to pass back to results.
     * @param title shown at the top of the sheet.
     * @param icons how to put them next to each rows, same indexes as labels.
     * @param labels show these rows to pick from.
     * @param values these are the result delivered when was selected.
     * @param value this should be preselected.
     */
    public static IconListSheet newInstance(final Fragment targetFragment,
                                            final int requestCode,
                                            final String title,
                                            final int[] icons,
                                            final String[] labels,
                                            final String[] values,
                                            final String value) {
        final IconListSheet dialog = new IconListSheet();

        final Bundle arguments = new Bundle();
        arguments.putInt( "hu.selronia.tibowa.action.REQUEST_CODE", requestCode );
        arguments.putCharSequence( "hu.selronia.tibowa.extra.ARGUMENT_BOTTOM_EDITOR_TITLE", title );
        arguments.putIntArray( "hu.selronia.tibowa.extra.ARGUMENT_LIST_ICONS", icons );
        arguments.putStringArray( "hu.selronia.tibowa.extra.ARGUMENT_LIST_ITEMS", labels );
        arguments.putStringArray( "hu.selronia.tibowa.extra.ARGUMENT_LIST_VALUES", values );
        arguments.putString( "hu.selronia.tibowa.extra.ARGUMENT_BOTTOM_EDITOR_SELECTED_VALUE", value );
        dialog.setArguments( arguments );
        dialog.setTargetFragment( targetFragment, requestCode );

        return dialog;
    }

    @Override
    public final void onDestroy() {
        if ( list != null ) {
            for( int i = 0, l = list.getChildCount() ; i < l ; i++ ) {
                // Rows are cast to ListItemViewHolder, the holder type the adapter is expected to
                // create for mode 1.
                final ListItemViewHolder holder = (ListItemViewHolder) list.getChildViewHolder( list.getChildAt( i ) );
                holder.titleView = null;
                // The click listener is removed so recycled rows no longer reach this sheet.
                holder.itemView.setOnClickListener( null );
            }
            list = null;
        }
        if ( adapter != null ) {
            if ( adapter.fragmentRef != null ) {
                adapter.fragmentRef.clear();
                adapter.fragmentRef = null;
            }
            adapter.labels = null;
            adapter.extraData = null;
            adapter.values = null;
            adapter = null;
        }
        super.onDestroy();
    }

    @Override
    public final void setupContent() {

        list = rootView.findViewById( R.id.picker_list );
        // Fixed size holds because row changes never alter the list's own dimensions.
        list.setHasFixedSize( true );
        // Rows beyond this cache are rebound when scrolled back into view.
        list.setItemViewCacheSize( 16 );

        final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager( getActivity(), LinearLayoutManager.VERTICAL, false );
        list.setLayoutManager( layoutManager );
        new ListDividerSetup(  ).attachTo( list );

        final int[] iconResources = getArguments().getIntArray( "hu.selronia.tibowa.extra.ARGUMENT_LIST_ICONS" );
        final String[] captions = getArguments().getStringArray( "hu.selronia.tibowa.extra.ARGUMENT_LIST_ITEMS" );
        final String[] values = getArguments().getStringArray( "hu.selronia.tibowa.extra.ARGUMENT_LIST_VALUES" );
        final String currently = getArguments().getString( "hu.selronia.tibowa.extra.ARGUMENT_BOTTOM_EDITOR_SELECTED_VALUE" );

        // Mode 1 tells the shared adapter to show icon rows, with extraData holding the icon
        // resources at the same indexes as the labels.
        final ListAdapter listAdapter = new ListAdapter( 1 );
        listAdapter.selectedIndex = 0;
        listAdapter.fragmentRef = new WeakReference<>( this );
        listAdapter.labels = captions;
        listAdapter.extraData = iconResources;
        listAdapter.values = values;
        // With no matching value the first row stays selected, and the icon, label and value
        // arrays must be equally long.
        for ( int k = 0, l = values.length ; k < l ; k++ )
            if ( values[ k ].equals( currently ) ) {
                listAdapter.selectedIndex = k;
                break;
            }
        // The adapter is stored only once fully set up, so onDestroy never meets a half-built one.
        adapter = listAdapter;
        list.setAdapter( adapter );
    }

    @Override
    public final void scrollToSelected() {
        if ( list != null ) list.smoothScrollToPosition( adapter.selectedIndex );
    }

    @Override
    public final String getSelectedValue() { return adapter.values[ adapter.selectedIndex ]; }

    @Override
    public final int getLayoutRes() { return R.layout.builtin_bottom_editor_list; }
}
