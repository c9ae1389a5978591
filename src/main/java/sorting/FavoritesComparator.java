/*
 * Puts JSON watch-face objects into favourites and the rest without reordering either group.
 * compare() reports only whether exactly one side is a favourite; a stable sort then keeps every
 * tie in place.
 */
package sorting;

import java.util.Comparator;
import java.util.Set;

import org.json.JSONObject;

/**
 * Orders the catalogue's watch faces (JSON objects with an "id") so that the user's favourites come first; the rest
 * keep their order (the sort is stable). Written from its one caller, WatchFaceTask kind 9, which
 * sorts the stored catalogue list with the favourite ids from pref_key_watch_face_favorites. Guessed: the kind
 * argument (2 there) is kept but not read; no other kind is known.
 */
public final class FavoritesComparator implements Comparator<JSONObject> {
    public final Set<String> favorites;
    public final int kind;

    public FavoritesComparator(Set<String> favorites, int kind) {
        this.favorites = favorites;
        this.kind = kind;
    }

    @Override
    public int compare(JSONObject first, JSONObject second) {
        boolean firstFavourite = isFavourite(first);
        boolean secondFavourite = isFavourite(second);
        // Equal status gives 0, so a stable sort turns [A, B*, C, D*] (starred = favourite) into
        // [B*, D*, A, C].
        if (firstFavourite == secondFavourite) {
            return 0;
        }
        return firstFavourite ? -1 : 1;
    }

    private boolean isFavourite(JSONObject face) {
        // A null set, a null face or a face without an "id" counts as not a favourite, so such
        // entries sort with the rest.
        if (favorites == null || face == null) {
            return false;
        }
        String id = face.optString("id", null);
        return id != null && favorites.contains(id);
    }
}
