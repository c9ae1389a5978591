/*
 * Holds one contact row and, on click, opens a two-field text editor sheet prefilled with the
 * contact's name and phone number. The sheet is targeted back at the contacts fragment with
 * request code 1 and carries the row position as its id, so the position travels with the edit.
 */
package app.ui.action;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.TextCardBinding;
import app.sheets.BaseEditorSheet;
import app.sheets.TextInputFragment;

import hu.selronia.tibowa.ui.call.CallContactsEditFragment;

public final class ContactEditHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public ContactEditHolder(View itemView) {
        super(itemView);
    }
    public TextCardBinding binding;
    @Override
    public final void onClick(View view) {
        // editing is only offered while the search field is collapsed
        if (getBindingAdapterPosition() > -1 &&
                ((ContactsAdapter) getBindingAdapter()).fragmentRef != null &&
                ((CallContactsEditFragment) ((ContactsAdapter) getBindingAdapter()).fragmentRef.get()).searchView.isIconified()
        ) {
            CallContactsEditFragment fragment = (CallContactsEditFragment) ((ContactsAdapter) getBindingAdapter()).fragmentRef.get();
            // Proceeds only when BaseEditorSheet.isNotShown returns true for the parent fragment
            // manager, the same manager the sheet is then shown on.
            if (BaseEditorSheet.isNotShown(fragment.getParentFragmentManager())) {
                // The adapter position, for example 3 for the fourth row, is boxed so it can be
                // stored as a Serializable id in the arguments.
                Integer startId = getBindingAdapterPosition();
                String title = fragment.getString(2132017358);
                String text1Hint = fragment.getString(2132017359);
                // Name and phone come from the item in this row's binding, so binding must be set
                // before any click arrives.
                String text1Text = binding.item.getName();
                String text2Hint = fragment.getString(2132017360);
                String text2Text = binding.item.getPhoneNumber();
                TextInputFragment sheet = new TextInputFragment();
                Bundle bundle = new Bundle();
                // Request code 1 here matches the request code passed to setTargetFragment below.
                bundle.putInt("hu.selronia.tibowa.action.REQUEST_CODE", 1);
                bundle.putSerializable("hu.selronia.tibowa.extra.ARGUMENT_BOTTOM_UNIQUE_ID", startId);
                bundle.putCharSequence("hu.selronia.tibowa.extra.ARGUMENT_BOTTOM_EDITOR_TITLE", title);
                bundle.putCharSequence("hu.selronia.tibowa.extra.ARGUMENT_TEXT_HINT", text1Hint);
                bundle.putCharSequence("hu.selronia.tibowa.extra.ARGUMENT_TEXT_TEXT", text1Text);
                bundle.putCharSequence("hu.selronia.tibowa.extra.ARGUMENT_TEXT2_HINT", text2Hint);
                bundle.putCharSequence("hu.selronia.tibowa.extra.ARGUMENT_TEXT2_TEXT", text2Text);
                bundle.putBoolean("hu.selronia.tibowa.extra.ARGUMENT_TEXT_REQUIRED", true);
                sheet.setArguments(bundle);
                // Links the sheet to the contacts fragment so the sheet has a fragment to report
                // back to.
                sheet.setTargetFragment(fragment, 1);
                sheet.setTitleImage(2131231189);
                sheet.showSheet(fragment.getParentFragmentManager());
            }
        }
    }
}
