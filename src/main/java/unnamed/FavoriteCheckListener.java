/*
 * Keeps a favourites string set in preferences in step with a checkbox. Each constructor binds the
 * listener to one of two page types. On each change the handler takes the key of that page's
 * selected item, copies the stored set, edits the copy, and writes it back only if it changed.
 */
package unnamed;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import org.json.JSONObject;

import hu.selronia.tibowa.ui.watch_face.WatchFaceCustomFragment;
import hu.selronia.tibowa.ui.watch_face.WatchFaceFragment;

import java.util.HashSet;
import java.util.Set;

/**
 * The favourite box of a watch-face page's details card: the face whose card is open is added to or removed
 * from pref_key_watch_face_favorites, the set the lists sort by and show as checked (a catalogue face by its
 * "id", a band file by its name). Written from the pages that attach it.
 */
public final class FavoriteCheckListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Exactly one of catalogue and files is non-null, depending on which constructor was used.
     */
    public final WatchFaceFragment catalogue;
    public final WatchFaceCustomFragment files;

    public FavoriteCheckListener(WatchFaceFragment fragment) {
        this.catalogue = fragment;
        this.files = null;
    }

    public FavoriteCheckListener(WatchFaceCustomFragment fragment) {
        this.catalogue = null;
        this.files = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // key stays null when the page has no adapter or no selection, and then the change is
        // dropped.
        String key = null;
        SharedPreferences preferences = null;
        if (catalogue != null && catalogue.adapter != null && catalogue.adapter.selectedItem != null) {
            // A catalogue item without an "id" gives null here, so it is never stored.
            key = ((JSONObject) catalogue.adapter.selectedItem).optString("id", null);
            preferences = catalogue.getPreferences();
        } else if (files != null && files.adapter != null && files.adapter.selectedEntry != null) {
            // A band file is keyed by its file name only, not its full path.
            key = files.adapter.selectedEntry.getKey().getName();
            preferences = files.getPreferences();
        }
        // preferences is assigned in the same branches as key, so past this check it belongs to
        // the same page.
        if (key == null) {
            return;
        }
        Set<String> stored = preferences.getStringSet("pref_key_watch_face_favorites", null);
        // The set returned by getStringSet should not be changed in place, so edits go to a copy.
        // A missing set starts empty.
        Set<String> favorites = stored != null ? new HashSet<>(stored) : new HashSet<>();
        // add and remove return false when nothing changes (the key is already present or already
        // absent), so repeating a check state writes nothing.
        if (checked ? favorites.add(key) : favorites.remove(key)) {
            // apply writes asynchronously, and the new set replaces the stored one whole.
            preferences.edit().putStringSet("pref_key_watch_face_favorites", favorites).apply();
        }
    }
}
