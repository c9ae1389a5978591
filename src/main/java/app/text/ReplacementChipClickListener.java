/*
 * Acts on a replacement chip tap by finding the chip's index in the chip group and using it as an
 * index into the fragment's replacement list. Depending on the mode, it either fills the inputs or
 * removes the item and saves the list.
 */
package app.text;

import android.view.View;

import app.devices.ItemChangeCallback;
import hu.selronia.tibowa.ui.text.TextFragment;

/**
 * The listeners of a replacement chip of the text page (ItemChangeCallback's chip mode sets both):
 * mode 0 the chip itself, anything else its close icon. The chip's place in the chip group is the
 * replacement's index in the page's sorted list.
 */
public final class ReplacementChipClickListener implements View.OnClickListener {
    public final ItemChangeCallback callback;
    public final int mode;

    public ReplacementChipClickListener(ItemChangeCallback callback, int mode) {
        this.callback = callback;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        TextFragment fragment = (TextFragment) callback.owner;
        if (fragment.binding == null) {
            return;
        }
        // Material's Chip passes itself as the view for close-icon clicks as well, so both modes
        // look up the chip. A view that is not in the group gives -1.
        int index = fragment.binding.chipGroup.indexOfChild(view);
        // The range check also covers a chip group holding more chips than the list has items.
        if (index < 0 || index >= fragment.replacements.size()) {
            return;
        }
        TextReplacement replacement = (TextReplacement) fragment.replacements.get(index);
        if (mode == 0) {
            // Guessed: the chip puts its pair back into the inputs, where adding it again replaces it.
            fragment.binding.searchInput.setText(replacement.text);
            fragment.binding.sizeInput.setText(replacement.replacement);
            return;
        }
        // The item is removed before saveReplacements runs, so the saved list no longer contains
        // it.
        fragment.replacements.removeItemAt(index);
        fragment.saveReplacements();
    }
}
