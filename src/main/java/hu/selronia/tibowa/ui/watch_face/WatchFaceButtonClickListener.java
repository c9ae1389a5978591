/*
 * Dispatches clicks from several buttons of a WatchFaceFragment through one listener class,
 * choosing the action by the kind fixed at construction. Kind 0 navigates to the preview list,
 * kind 1 closes the details view and kind 2 passes the tap on to the primary button. Kind 3 starts
 * a firmware download shown in the fragment's progress layout, and every other kind applies the
 * current watch face config.
 */
package hu.selronia.tibowa.ui.watch_face;

import androidx.navigation.Navigation;

import alerts.AppComponent;
import alerts.AppConstants;
import alerts.FirmwareUploader;
import alerts.StringDecoder;
import core.ServiceLocator;

import android.content.pm.ApplicationInfo;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.UIBroadcastReceiver;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public final class WatchFaceButtonClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        // Values other than 0 to 3 all reach the default apply path, so a new button needs its own
        // case placed before default.
        switch (kind) {
            case 0:
            {
                WatchFaceFragment configFragment = fragment;
                // Navigation runs only when LPt1.synchronized_() returns true; an exception from
                // finding the controller or navigating is logged, not thrown.
                if (com.bumptech.glide.LPt1.synchronized_()) {
                    try {
                        Navigation.findNavController(configFragment.getView()).navigate(R.id.navigation_preview_list, null, null, null);
                    } catch (Exception e) {
                        ((AppComponent) ServiceLocator.getAppComponent()).logError("Ads blocked()", e);
                    }
                }
            }
            break;
            case 1:
                fragment.closeDetails(true);
                break;
            case 2:
                // Kind 3 makes progressLayout visible when a download starts, so while it shows,
                // the tap is dropped instead of being passed to primaryButton.
                if (fragment.binding.progressLayout.getVisibility() != View.VISIBLE)
                    fragment.binding.primaryButton.performClick();
                break;
            case 3:
            {
                WatchFaceFragment customFragment = fragment;
                try {
                    // In a debuggable build, this calls a public no-argument method on the
                    // activity, looked up by the name StringDecoder.decode returns. Any failure,
                    // including a missing method, is swallowed, so the checks below still run.
                    if ((customFragment.getActivity().getPackageManager().getApplicationInfo(customFragment.getActivity().getPackageName(), 0).flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                        Method method = customFragment.getActivity().getClass().getMethod(StringDecoder.decode(2, new byte[]{}), null);
                        method.invoke(customFragment.getActivity(), null);
                    }
                } catch (Exception ignored) {

                }

                // The download path needs LPt1.final_ to return false for the activity and
                // isDeviceSupported to return true; otherwise the click ends here.
                if (!com.bumptech.glide.LPt1.final_((AppCompatActivity) customFragment.getActivity()) && AppConstants.isDeviceSupported(customFragment.requireActivity(), null)) {

                    // Without firmware info there is no URL to fetch, so the switch is left with
                    // no message.
                    if (customFragment.viewModel.firmwareInfo == null)
                        break;

                    if (!UIBroadcastReceiver.isServiceEnabled()) {
                        com.bumptech.glide.lPt1.implements_(customFragment.getView(), R.string.cant_send_bl_comm, Snackbar.LENGTH_LONG).show();
                        break;
                    }

                    try {
                        // getString throws JSONException when "resource" is missing, and that
                        // exception is logged below; an empty value skips the download with no
                        // feedback.
                        String url = ((JSONObject) customFragment.viewModel.firmwareInfo).getString("resource");
                        if (url != null && !url.isEmpty()) {
                            customFragment.binding.actionLayout.setVisibility(View.INVISIBLE);
                            customFragment.binding.progressIndicator.setVisibility(View.INVISIBLE);
                            customFragment.binding.applyButton.setVisibility(View.INVISIBLE);

                            customFragment.binding.progressText.setText("");
                            customFragment.binding.progressIndicator.setIndeterminate(true);
                            customFragment.binding.progressIndicator.show();

                            customFragment.binding.statusIcon.setImageResource(R.drawable.ic_twotone_file_upload_24);
                            customFragment.binding.statusText.setText(R.string.firmware_download_started);

                            customFragment.binding.progressLayout.setVisibility(View.VISIBLE);

                            // The queue is created on first use and kept on the fragment, so later
                            // downloads reuse it.
                            if (customFragment.downloadQueue == null)
                                customFragment.downloadQueue = FirmwareUploader.createRequestQueue(customFragment.getContext());

                            CachingByteRequest request = new CachingByteRequest(url,
                                    new MainCardFilter(customFragment, 3),
                                    new MainCardFilter(customFragment, 4));
                            request.setTag("DOWNLOAD_WATCH_FACE_BIN");
                            customFragment.downloadQueue.add(request);
                        }
                    } catch (JSONException e) {
                        ((AppComponent) ServiceLocator.getAppComponent()).logError("downloadFirmware()", e);
                    }
                }
            }
            break;
            default:
                // applyButton is disabled before applying so repeated taps can't start a second
                // apply; the config applied is whatever getConfig() holds at tap time.
                fragment.binding.applyButton.setEnabled(false);
                fragment.applyWatchFace(R.string.applying_watchface, fragment.getConfig().getValue());
                break;
        }
    }

    public final int kind;
    public final WatchFaceFragment fragment;

    public WatchFaceButtonClickListener(WatchFaceFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
}
