/*
 * Handles two buttons of WatchFaceEditResourceFragment. Kind 0 asks the system for a font file,
 * whose result comes back to the fragment with request code 1. Any other kind shows a text-input
 * sheet created for that fragment.
 */
package hu.selronia.tibowa.ui.watch_face;

import alerts.AppComponent;
import core.ServiceLocator;
import app.sheets.BaseEditorSheet;
import app.sheets.TextInputSheet;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import hu.selronia.tibowa.R;

public final class WatchFaceFontClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
            {
                WatchFaceEditResourceFragment resFragment = fragment;
                // The same type list is passed to both the open-document and the get-content
                // intents.
                String[] strings = new String[]{"", "application/x-font-ttf"};


                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                intent.putExtra(Intent.EXTRA_MIME_TYPES, strings);

                try {
                    // resolveActivity chooses the fallback up front: when no app handles
                    // ACTION_OPEN_DOCUMENT, an ACTION_GET_CONTENT intent with the same types is
                    // wrapped in a chooser, still under request code 1. If that start fails too,
                    // the error is only logged.
                    if (intent.resolveActivity(resFragment.getContext().getPackageManager()) != null) {
                        resFragment.startActivityForResult(intent, 1);
                    } else {
                        Intent getContentIntent = new Intent(Intent.ACTION_GET_CONTENT);
                        getContentIntent.addCategory(Intent.CATEGORY_OPENABLE);
                        getContentIntent.setType("");
                        getContentIntent.putExtra(Intent.EXTRA_MIME_TYPES, strings);

                        Intent chooserIntent = Intent.createChooser(getContentIntent, null);
                        resFragment.startActivityForResult(chooserIntent, 1);
                    }
                } catch (ActivityNotFoundException e) {
                    ((AppComponent) ServiceLocator.getAppComponent()).logError("WatchFaceEditResourceFragment.watchFaceEditResourceFontNewButton", e);
                }
            }
            break;
            default:
            {
                WatchFaceEditResourceFragment resFragment = fragment;

                // The sheet is built and shown only when isNotShown returns true for the parent
                // fragment manager, which is the same manager showSheet then uses.
                if (BaseEditorSheet.isNotShown(resFragment.getParentFragmentManager())) {
                    BaseEditorSheet editorSheet = TextInputSheet.newInstance(
                            resFragment,
                            2,
                            null,
                            resFragment.getString(R.string.new_),
                            resFragment.getString(R.string.cancel),
                            ""
                    );
                    // The title image is set between creation and showSheet, before the sheet
                    // appears.
                    editorSheet.setTitleImage(R.drawable.check);
                    editorSheet.showSheet(resFragment.getParentFragmentManager());
                }
            }
            break;
        }
    }

    /**
     * Picks the branch in onClick; any value other than 0 opens the sheet.
     */
    public final int kind;
    public final WatchFaceEditResourceFragment fragment;

    public WatchFaceFontClickListener(WatchFaceEditResourceFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
}
