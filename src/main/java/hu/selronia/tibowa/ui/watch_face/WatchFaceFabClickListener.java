/*
 * Handles the floating action buttons of WatchFaceMainFragment, acting by kind and by the view
 * pager's current page. Kind 0 opens the new-watch-face editor, but only on page 2. Every other
 * kind opens the system document picker on pages 1 and 2, with a request code equal to the page
 * number so the two picks can be told apart. Each path first makes the same debuggable-build
 * reflective call on the activity.
 */
package hu.selronia.tibowa.ui.watch_face;

import alerts.AppComponent;
import alerts.StringDecoder;
import core.ServiceLocator;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import java.lang.reflect.Method;

public final class WatchFaceFabClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        // Any kind other than 0 takes the file-picker path.
        switch (kind) {
            case 0:
            {
                WatchFaceMainFragment wfMainFragment = fragment;
                // On pages other than 2 the tap does nothing, not even the reflective call.
                if (wfMainFragment.binding.viewPager.getCurrentItem() == 2) {
                    try {
                        // In a debuggable build, this calls a public no-argument method on the
                        // activity, found by the decoded name; every failure is swallowed.
                        if ((wfMainFragment.getActivity().getPackageManager().getApplicationInfo(wfMainFragment.getActivity().getPackageName(), 0).flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                            Method method = wfMainFragment.getActivity().getClass().getMethod(StringDecoder.decode(6, new byte[]{}), null);
                            method.invoke(wfMainFragment.getActivity(), null);
                        }
                    } catch (Exception ignored) {
                    }
                    // beforeNavigate runs before the navigate attempt, so it has already run even
                    // when navigate throws and the error is logged.
                    if (com.bumptech.glide.LPt1.synchronized_()) {
                        wfMainFragment.beforeNavigate();

                        try {

                            WatchFaceToEditNewAction editAction = new WatchFaceToEditNewAction();

                            NavHostFragment.findNavController(wfMainFragment).navigate(editAction);
                        } catch (Exception e) {
                            ((AppComponent) ServiceLocator.getAppComponent()).logError("WatchFaceMainFragment.watchFaceEditorFab.onClick()", e);
                        }
                    }
                }
            }
            break;
            default:
            {
                WatchFaceMainFragment wfMainFragment0 = fragment;

                try {
                    if ((wfMainFragment0.getActivity().getPackageManager().getApplicationInfo(wfMainFragment0.getActivity().getPackageName(), 0).flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                        Method method = wfMainFragment0.getActivity().getClass().getMethod(StringDecoder.decode(6, new byte[]{}), null);
                        method.invoke(wfMainFragment0.getActivity(), null);
                    }
                } catch (Exception ignored) {
                }

                // Any page other than 1 or 2 ignores the tap.
                if (wfMainFragment0.binding.viewPager.getCurrentItem() == 1
                        || wfMainFragment0.binding.viewPager.getCurrentItem() == 2) {

                    // A wildcard type plus EXTRA_MIME_TYPES lets the picker accept any base type
                    // while narrowing the offer to the listed types.
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("*/*");

                    if (wfMainFragment0.binding.viewPager.getCurrentItem() == 1) {


                        // Both pages list the same two types; only the request code differs.
                        String[] mimetypes = {"application/octet-stream",
                                "application/x-binary",
                        };

                        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes);

                        try {
                            // When no app handles ACTION_OPEN_DOCUMENT, the same intent is retried
                            // in a chooser with the same request code; an
                            // ActivityNotFoundException from that retry propagates.
                            wfMainFragment0.startActivityForResult(intent, 1);
                        } catch (ActivityNotFoundException e) {
                            wfMainFragment0.startActivityForResult(Intent.createChooser(intent, null), 1);
                        }
                    } else {
                        String[] mimetypes = {"application/octet-stream",
                                "application/x-binary"
                        };

                        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes);

                        try {
                            wfMainFragment0.startActivityForResult(intent, 2);
                        } catch (ActivityNotFoundException e) {
                            wfMainFragment0.startActivityForResult(Intent.createChooser(intent, null), 2);
                        }
                    }
                }
            }
            break;
        }
    }

    public final int kind;
    public final WatchFaceMainFragment fragment;

    public WatchFaceFabClickListener(WatchFaceMainFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
}
