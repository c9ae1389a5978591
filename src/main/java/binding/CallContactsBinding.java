/*
 * Exposes the contacts page's RecyclerView, found once by id when the binding is built. Everything
 * else comes from RootOnlyBinding.
 */
package binding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import hu.selronia.tibowa.R;

/**
 * The binding of fragment_call_contacts (the call screen's contacts page, app.ui.action.CallMainTabFragment): the mapper
 * builds it from the inflated root and the layout binds no expression; the page's list is found by id.
 */
public final class CallContactsBinding extends RootOnlyBinding {
    public final RecyclerView list;

    public CallContactsBinding(View view) {
        super(view);
        list = view.findViewById(R.id.list);
    }
}
