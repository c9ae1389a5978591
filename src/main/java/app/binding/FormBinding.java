/*
 * Binds a form of four text inputs that has no variables; the inputs reach the parent through the
 * constructor, and the flag methods only track a pending rebind. With no initialiser the flags
 * start at 0, so hasPendingBindings is false until invalidateAll sets bit 4 and requests a rebind,
 * after which executeBindings clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

public final class FormBinding extends TextFieldsFormBinding {
    /**
     * Maps each of the thirteen view ids to its slot, 1 to 13.
     */
    public static final SparseIntArray viewIndexById = new SparseIntArray();
    public long dirtyFlags;

    static {
        viewIndexById.put(2131362846, 1);
        viewIndexById.put(2131362253, 2);
        viewIndexById.put(2131362842, 3);
        viewIndexById.put(2131362841, 4);
        viewIndexById.put(2131362839, 5);
        viewIndexById.put(2131362840, 6);
        viewIndexById.put(2131362838, 7);
        viewIndexById.put(2131362844, 8);
        viewIndexById.put(2131362845, 9);
        viewIndexById.put(2131362843, 10);
        viewIndexById.put(2131362848, 11);
        viewIndexById.put(2131362849, 12);
        viewIndexById.put(2131362847, 13);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean for_(int localFieldId, int fieldId, Object object) {
        // Returns false for every field id, so only invalidateAll makes bindings pending.
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    public FormBinding(Object bindingComponent, View view, TextInputEditText firstInput, TextInputEditText secondInput,
            TextInputEditText thirdInput, TextInputEditText fourthInput) {
        super(bindingComponent, view, firstInput, secondInput, thirdInput, fourthInput);
    }
}
