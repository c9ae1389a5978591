package hu.selronia.tibowa.ui.watch_face;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.Color;
import android.view.View;

/**
 * Copies the current color to the clipboard (mode 0) or pastes a color from it (other modes).
 */
public final class WatchFaceColorClickListener implements View.OnClickListener {
    public final int mode;
    public final BottomSheetWatchFaceColorDialogFragment fragment;
    public final ClipboardManager clipboard;

    /**
     * Any mode other than 0 pastes, so new modes must be added as explicit cases.
     */
    public WatchFaceColorClickListener(BottomSheetWatchFaceColorDialogFragment fragment, ClipboardManager clipboard, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.clipboard = clipboard;
    }

    @Override
    public void onClick(View view) {
        switch (this.mode) {
            case 0: {
                final String label = this.fragment.getString(2132018332);
                // Copies the text as shown in the color field, which the paste branch reads back
                // with a '#' prefixed.
                final ClipData clip = ClipData.newPlainText(label, this.fragment.binding.hexInput.getText().toString());
                clipboard.setPrimaryClip(clip);
                break;
            }
            default: {
                // Paste a hex color (without '#') from the clipboard into the picker
                if (clipboard.hasPrimaryClip() && clipboard.getPrimaryClip().getItemCount() > 0) {
                    try {
                        // The clip text is expected without a leading '#'; text that already has
                        // one, or any other non-color text, makes parseColor throw and the paste
                        // is ignored.
                        final int color = Color.parseColor("#" + clipboard.getPrimaryClip().getItemAt(0).coerceToText(this.fragment.getContext()));
                        this.fragment.binding.colorPicker.setInitialColor(color);
                    } catch (Exception e) {
                        // the clipboard text is not a valid color
                    }
                }
                break;
            }
        }
    }
}
