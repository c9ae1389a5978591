package binding;

import android.view.View;

/**
 * The binding of fragment_call_contacts_edit (the call contacts edit page): the mapper builds it from the inflated root; no caller
 * reads a view or sets a variable of it yet, and the layout binds no expression.
 */
public final class ContactsEditBinding extends RootOnlyBinding {
    public ContactsEditBinding(View view) {
        super(view);
    }
}
