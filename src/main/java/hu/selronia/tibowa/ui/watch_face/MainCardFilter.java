/*
 * One class serves as both the Volley success listener and the error listener, and the kind field
 * picks the branch. The holder is cast to WatchFaceFragment in both callbacks, so it must be one.
 * On success, kind 1 caches the list JSON with a timestamp in preferences, stops the swipe refresh
 * and shows the list. Kind 3 stores the downloaded bytes in the page's config, posts WatchFaceTask
 * kind 8 to the main handler and swaps the progress row for the apply action. Every error is
 * logged; kind 4 restores the action row and shows a snackbar, and any other kind falls back to
 * the stored list.
 */
package hu.selronia.tibowa.ui.watch_face;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;

import org.json.JSONObject;

import alerts.AppComponent;
import core.ServiceLocator;
import hu.selronia.tibowa.R;

/**
 * The watch-face catalogue's download listeners (Volley): kind 0 the index request failed, kind 1 the list
 * (watch_face.json) arrived, kind 2 it failed, kind 3 a face's .bin arrived, kind 4 it failed. Written from
 * their callers (WatchFaceFragment's requests, WatchFaceButtonClickListener's download, WatchFaceTask kind 8);
 * Guessed: what each does with the answer beyond what those callers show.
 */
public final class MainCardFilter implements Response.Listener, Response.ErrorListener {
    public final int kind;
    public final WatchFaceTransitionHolder transitionHolder;

    public MainCardFilter(WatchFaceTransitionHolder transitionHolder, int kind) {
        this.kind = kind;
        this.transitionHolder = transitionHolder;
    }

    @Override
    public void onResponse(Object response) {
        // The cast runs before the switch, so it applies to every kind, including the ones the
        // default branch ignores.
        WatchFaceFragment page = (WatchFaceFragment) transitionHolder;
        switch (kind) {
            case 1:
                // The list is kept for the next visits (WatchFaceTask kind 9 reads it) and shown.
                page.getPreferences().edit()
                        .putString("pref_key_watch_face_json", response.toString())
                        .putLong("pref_key_watch_face_last_time", System.currentTimeMillis())
                        .apply();
                stopRefreshing();
                page.showWatchFaces();
                return;
            case 3:
                // The bytes can arrive after the view is destroyed (binding null); then nothing is
                // stored and no task is posted.
                if (page.binding == null) {
                    return;
                }
                // The response must be a byte array for this kind; the same object is also handed
                // to WatchFaceTask.
                page.getConfig().setValue((byte[]) response);
                ((AppComponent) ServiceLocator.getAppComponent()).handler.post(new WatchFaceTask(8, this, response));
                // The bar leaves indeterminate mode and the download row and close button are
                // hidden, so only the enabled apply button and the action row remain.
                page.binding.progressIndicator.setIndeterminate(false);
                page.binding.progressLayout.setVisibility(View.INVISIBLE);
                page.binding.closeButton.setVisibility(View.INVISIBLE);
                page.binding.applyButton.setEnabled(true);
                page.binding.applyButton.setVisibility(View.VISIBLE);
                page.binding.actionLayout.setVisibility(View.VISIBLE);
                return;
            default:
                return;
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        WatchFaceFragment page = (WatchFaceFragment) transitionHolder;
        ((AppComponent) ServiceLocator.getAppComponent()).logError("MainCardFilter.onErrorResponse() " + kind, error);
        if (kind == 4) {
            // Snackbar.make needs a non-null view to anchor to; with the view gone all UI work is
            // skipped, though the error was already logged above.
            if (page.binding != null && page.getView() != null) {
                page.binding.progressLayout.setVisibility(View.INVISIBLE);
                page.binding.actionLayout.setVisibility(View.VISIBLE);
                Snackbar.make(page.getView(), R.string.watch_face_download_failed, Snackbar.LENGTH_LONG).show();
            }
            return;
        }
        // The index or the list could not be fetched: the list stored last is shown.
        stopRefreshing();
        page.showWatchFaces();
    }

    private void stopRefreshing() {
        // Checking isRefreshing first makes this a no-op when the request was not started by a
        // pull, and when the view is gone (binding null).
        if (transitionHolder.binding != null && transitionHolder.binding.swipeRefresh.isRefreshing()) {
            transitionHolder.binding.swipeRefresh.setRefreshing(false);
        }
    }
}
