/*
 * Checks the Gson adapters NullableEnumAdapter, StringSetAdapter and FloatAdapter by registering
 * them on a new Gson and comparing the serialized text. The enum adapter writes
 * FontFamily.RUBIK_BOLD as its lowercase name, reads it back, and reads JSON null as null. The set
 * and float adapters leave empty sets and 0 floats out of the output but keep a null element
 * inside a set.
 */
package app.options;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.watchface.model.FontFamily;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GsonAdaptersTest {

    /**
     * Holder's field names become the JSON keys the expected strings use.
     */
    static final class Holder {
        Set<String> names;
        Float size;
    }

    @Test
    public void fontFamilyIsWrittenAsItsNameAndReadBackByName() {
        Gson gson = new GsonBuilder().registerTypeAdapter(FontFamily.class, new NullableEnumAdapter()).create();

        assertEquals("\"rubik_bold\"", gson.toJson(FontFamily.RUBIK_BOLD, FontFamily.class));
        assertEquals(FontFamily.RUBIK_BOLD, gson.fromJson("\"rubik_bold\"", FontFamily.class));
        assertNull(gson.fromJson("null", FontFamily.class));
    }

    @Test
    public void emptySetsAndZeroFloatsAreLeftOutAndNullMembersKept() {
        Gson gson = new GsonBuilder()
                .registerTypeHierarchyAdapter(Set.class, new StringSetAdapter())
                .registerTypeAdapter(Float.class, new FloatAdapter())
                .create();
        Holder holder = new Holder();
        holder.names = Collections.emptySet();
        holder.size = 0f;
        // Both fields are set, but one is empty and the other zero, so neither is written and the
        // object serializes as {}.
        assertEquals("{}", gson.toJson(holder));

        // A LinkedHashSet keeps insertion order, so the expected array ["a",null] is stable.
        holder.names = new LinkedHashSet<>(Arrays.asList("a", null));
        holder.size = 1.5f;
        assertEquals("{\"names\":[\"a\",null],\"size\":1.5}", gson.toJson(holder));
    }
}
