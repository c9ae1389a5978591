/*
 * Looks up the contacts editor's views once, when the binding is built, and keeps them in final
 * fields. The inflated root must itself be a CoordinatorLayout, or the cast below fails.
 */
package binding;

import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import hu.selronia.tibowa.R;

/**
 * The binding of fragment_call_contacts_edit (the band contacts editor, CallContactsEditFragment): the mapper builds it
 * from the inflated root and the layout binds no expression. The views the editor and its helpers read are found by id:
 * root (the coordinator, the undo bar's parent), container (the list, CallContactsTask's delayed post),
 * addButton (also the anchor of the editor's messages), searchView.
 */
public final class ContactsEditBinding extends RootOnlyBinding {
    public final CoordinatorLayout root;
    public final RecyclerView container;
    public final ExtendedFloatingActionButton addButton;
    public final View anchorView;
    public final SearchView searchView;

    public ContactsEditBinding(View view) {
        super(view);
        root = (CoordinatorLayout) view;
        container = view.findViewById(R.id.list);
        addButton = view.findViewById(R.id.contacts_add_button);
        // This is not a separate view: anchorView and addButton are the same object.
        anchorView = addButton;
        searchView = view.findViewById(R.id.contacts_search);
    }
}
