/*
 * Deserializes a watch face colour from JSON. A bare number becomes a solid colour through
 * createSolid, and anything else goes to the stored Gson as a WatchFaceColor object.
 */
package com.google.gson;

import hu.selronia.tibowa.model.WatchFaceColor;

import java.lang.reflect.Type;

/**
 * App class that the shrinker placed in gson's package (not a Gson class): reads a watch face
 * colour, written either as a single colour number or as the full colour object; the object is
 * read by the given plain Gson.
 */
public final class lpT2 implements JsonDeserializer<WatchFaceColor> {
    private final Gson gson;

    public lpT2(Gson gson, int kind) {
        this.gson = gson;
    }

    @Override
    public WatchFaceColor deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        if (json.isJsonPrimitive() && json.getAsJsonPrimitive().isNumber()) {
            return WatchFaceColor.createSolid(json.getAsInt());
        }
        // The stored Gson must not have this deserializer registered, or this call would come
        // straight back here and recurse.
        return gson.fromJson(json, WatchFaceColor.class);
    }
}
