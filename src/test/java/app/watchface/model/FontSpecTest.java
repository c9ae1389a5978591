/*
 * Checks that a FontSpec built from a FontFamily is found again by its family name, and that
 * reading its JSON with only exposed fields gives an equal spec.
 */
package app.watchface.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FontSpecTest {

    @Test
    public void fontChosenFromTheListIsFoundAgainByItsFamilyName() {
        FontSpec chosen = new FontSpec(FontFamily.RUBIK_BOLD, 0.2f);
        // what the renderer looks the font up by
        assertSame(FontFamily.RUBIK_BOLD, FontFamily.findByFamilyName(chosen.getFamily()));
        // a face's JSON is read with only the @Expose fields
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        // The JSON holds family "rubik_bold" and size 0.2, matching the spec built in code, and
        // the result read must equal it.
        assertEquals(chosen, gson.fromJson("{\"family\":\"rubik_bold\",\"size\":0.2}", FontSpec.class));
    }
}
