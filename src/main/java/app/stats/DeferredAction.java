/*
 * Runnable that performs one of several UI actions later, with the branch picked by kind and the
 * object it acts on held in target. Depending on kind it shows a message on an activity, finishes
 * or warns on a contacts edit screen reached through an adapter, or shows the soft keyboard for a
 * view.
 */
package app.stats;

import androidx.core.content.ContextCompat;

import app.ui.action.ContactsAdapter;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.FragmentActivity;


import hu.selronia.tibowa.R;
import hu.selronia.tibowa.ui.call.CallContactsEditFragment;

import java.lang.ref.Reference;

public final class DeferredAction implements Runnable {
    /**
     * Selects the branch in run: 0 casts target to FragmentActivity, 1 to ContactsAdapter, and any
     * other value to View.
     */
    public final int kind;
    public final Object target;
    /**
     * Meaning depends on kind: for 0 it picks which message is shown, for 1 it picks finishing
     * over warning, and otherwise it decides whether the window insets controller is tried first.
     */
    public final boolean flag;

    public DeferredAction(Object target, boolean flag, int kind) {
        super();
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    /**
     * Shortcut for showing the keyboard on a view: kind 4 reaches the default branch and flag
     * false skips the insets controller, so InputMethodManager is used directly.
     */
    public DeferredAction(View view) {
        super();
        this.kind = 4;
        this.target = view;
        this.flag = false;
    }

    @Override
    public final void run() {
        switch(this.kind) {
            case 0: {
                FragmentActivity fragmentActivity = (FragmentActivity)this.target;
                // Skips the message once the activity is destroyed or finishing, since its views
                // may no longer be usable when this runs.
                if(!fragmentActivity.isDestroyed() && !(fragmentActivity.isFinishing())) {
                    View v = fragmentActivity.findViewById(R.id.root);
                    int txt = (this.flag ? R.string.disable_all_subscription_message : R.string.disable_all_error_message);
                    com.bumptech.glide.lPt1.implements_(v, txt, 0).show();
                }
                return;
            }
            case 1: {
                ContactsAdapter contactsRef = (ContactsAdapter)this.target;
                if(this.flag) {
                    // The fragment is held weakly, so both the reference and its referent are
                    // checked; if the fragment is gone nothing happens.
                    Reference ref = contactsRef.fragmentRef;
                    if(ref != null && ref.get() != null) {
                        ((CallContactsEditFragment)contactsRef.fragmentRef.get()).finishEditing();
                        return;
                    }
                    return;
                }
                else {
                    if(contactsRef.fragmentRef == null || contactsRef.fragmentRef.get() == null) return;
                    com.bumptech.glide.lPt1.implements_(((CallContactsEditFragment)contactsRef.fragmentRef.get()).binding.anchorView, R.string.warning_required_setting_to_exclude, 0).show();
                    return;
                }
            }
            default: {
                View view = ((View)this.target);
                if(this.flag) {
                    // With flag set, asks the insets controller to show the IME and stops there.
                    // Only when no controller is available does it fall through to
                    // InputMethodManager, which is also the only path when flag is false.
                    WindowInsetsControllerCompat insetsController = ViewCompat.getWindowInsetsController(view);
                    if(insetsController != null) {
                        insetsController.show(WindowInsetsCompat.Type.ime());
                        return;
                    }
                }
                ((InputMethodManager)ContextCompat.getSystemService(view.getContext(), InputMethodManager.class)).showSoftInput(view, 1);
            }
        }
    }
}
