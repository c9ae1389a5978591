/*
 * List editor that offers labelled values and reports the chosen one; a tap on a row selects it
 * and confirms the sheet. The arguments must hold the item labels, the values array, the current
 * value and a serializable watch face model. setupContent builds a ListAdapter of type 0 whose
 * selectedIndex starts at the row matching the current value, and getSelectedValue reads the value
 * at that index.
 */
package app.sheets;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.model.WatchFaceModel;

import java.lang.ref.WeakReference;

/**
 * A bottom sheet to pick one of the listed values.
 */
public final class ValueListSheet extends BaseEditorSheet {

    public ListAdapter adapter;
    public RecyclerView list;

    @Override
    public final void onDestroy() {
        if ( list != null ) {
            // Drops the view references of the holders still attached to the list; each child is
            // cast to TextOptionHolder.
            for ( int i = 0, l = list.getChildCount() ; i < l ; i++ ) {
                final TextOptionHolder holder = (TextOptionHolder) list.getChildViewHolder( list.getChildAt( i ) );
                holder.title = null;
                holder.row = null;
            }
            list = null;
        }
        if ( adapter != null ) {
            // Clearing the weak reference leaves the adapter without a link to this destroyed
            // sheet.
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
        list.setHasFixedSize( false );
        // Caches as many row views as there are values, so scrolling reuses bound rows instead of
        // rebinding them.
        list.setItemViewCacheSize( getArguments().getStringArray( "hu.selronia.tibowa.extra.ARGUMENT_LIST_VALUES" ).length );

        final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager( getActivity(), LinearLayoutManager.VERTICAL, false );
        layoutManager.setItemPrefetchEnabled( true );
        list.setLayoutManager( layoutManager );

        final String[] captions = getArguments().getStringArray( "hu.selronia.tibowa.extra.ARGUMENT_LIST_ITEMS" );
        final String[] values = getArguments().getStringArray( "hu.selronia.tibowa.extra.ARGUMENT_LIST_VALUES" );
        final String currently = getArguments().getString( "hu.selronia.tibowa.extra.ARGUMENT_BOTTOM_EDITOR_SELECTED_VALUE" );
        final WatchFaceModel model = (WatchFaceModel) getArguments().getSerializable( "hu.selronia.tibowa.extra.ARGUMENT_WATCH_FACE_MODEL" );

        adapter = new ListAdapter( 0 );
        // Index 0 is the fallback when no value equals the current one, including a null current
        // value; with duplicate values, the first match wins.
        adapter.selectedIndex = 0;
        adapter.fragmentRef = new WeakReference<>( this );
        adapter.labels = captions;
        adapter.values = values;
        adapter.extraData = model;
        for ( int k = 0, l = values.length ; k < l ; k++ )
            if ( adapter.values[ k ].equals( currently ) ) {
                adapter.selectedIndex = k;
                break;
            }
        new com.google.android.material.datepicker.LPt1();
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
