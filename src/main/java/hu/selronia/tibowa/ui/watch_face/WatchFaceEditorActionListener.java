/*
 * Handles the keyboard action key for two editors, chosen by the type fixed at construction. Type
 * 0 casts the host to the color bottom sheet and applies typed hex. Any other type casts the host
 * to TextFragment and adds a replacement. Only the text branch consumes Done; the color branch
 * always returns false, so default IME handling still runs.
 */
package hu.selronia.tibowa.ui.watch_face;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import hu.selronia.tibowa.ui.text.TextFragment;

public final class WatchFaceEditorActionListener
        implements TextView.OnEditorActionListener {
    public WatchFaceEditorActionListener(
            final int type,
            final Fragment host
    ) {
        this.type = type;
        this.host = host;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (type){
            case 0: {
                // Check the OK action
                final BottomSheetWatchFaceColorDialogFragment trg =
                        ((BottomSheetWatchFaceColorDialogFragment)host);
                switch ( actionId ) {
                    case EditorInfo.IME_ACTION_DONE:
                        final String hexValue = v.getText().toString();
                        // Empty input is ignored. Otherwise a leading # is added, so typing FF0000
                        // parses as #FF0000. Any text that Color.parseColor rejects leaves the
                        // picker unchanged.
                        if (!hexValue.isEmpty()) {
                            try {
                                final int newColor = Color.parseColor("#".concat(hexValue));
                                trg.binding.colorPicker.setInitialColor(newColor);
                            } catch (Exception e){
                                // Ignore invalid color input
                            }
                        }
                        break;
                }
                return false;
            }
            default: {
                final TextFragment trg = (TextFragment)host;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    trg.addReplacement(v);
                    return true;
                }
                return false;
            }
        }
    }

    public final int type;
    public final Fragment host;
}
