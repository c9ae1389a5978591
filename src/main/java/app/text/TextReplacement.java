/*
 * Holds one text and its substitute, converts to and from JSON in both directions, and compares by
 * text alone.
 */
package app.text;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One character replacement of the text page (TextFragment): every occurrence of {@link #text} in
 * a forwarded notification is sent as {@link #replacement}. Stored in pref_text_character_replacement_value
 * as {"f": text, "r": replacement}, the form MiBandIntentService.loadCharacterReplacements reads.
 * Two replacements are the same item when they replace the same text, so adding one again updates it.
 */
public final class TextReplacement {
    public final String text;
    public final String replacement;

    public TextReplacement(@NonNull String text, @NonNull String replacement) {
        this.text = text;
        this.replacement = replacement;
    }

    public static TextReplacement fromJson(JSONObject json) {
        // Missing keys read as empty strings rather than throwing, so a partial object still
        // yields an instance.
        return new TextReplacement(json.optString("f", ""), json.optString("r", ""));
    }

    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("f", text).put("r", replacement);
    }

    @Override
    public boolean equals(Object other) {
        // The replacement is ignored: ("a", "b") equals ("a", "c"). hashCode also uses only text,
        // so hash-based collections treat the two the same way.
        return other instanceof TextReplacement && text.equals(((TextReplacement) other).text);
    }

    @Override
    public int hashCode() {
        return text.hashCode();
    }
}
