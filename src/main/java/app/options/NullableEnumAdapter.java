/*
 * Converts FontFamily to and from a JSON family-name string, with JSON null both ways for no font.
 * Reading looks the name up with FontFamily.findByFamilyName, so a round trip needs that lookup to
 * match getFamilyName.
 */
package app.options;

import app.watchface.model.FontFamily;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class NullableEnumAdapter extends com.google.gson.TypeAdapter {
    @Override
    public final void write(JsonWriter writer, Object value) throws IOException {
        FontFamily obj = (FontFamily) value;
        if (obj == null) {
            writer.nullValue();
        } else {
            writer.value(obj.getFamilyName());
        }
    }

    @Override
    public final Object read(JsonReader reader) throws IOException {
        FontFamily font;
        // nextNull consumes the NULL token so the reader moves past it.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            font = null;
        } else {
            font = FontFamily.findByFamilyName(reader.nextString());
        }
        return font;
    }
}
