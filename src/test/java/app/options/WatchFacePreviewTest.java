/*
 * Robolectric tests, with native graphics, for the watch-face editor preview and for the
 * per-element upload rendering. Each test builds the default watch-face model and edits element
 * styles such as colour, visibility, size and position. It then draws the model into a 200 by 200
 * bitmap, or renders one element, and checks pixel colours, pixel positions or the output's byte
 * length. Because the helper that draws makes a new preview view on each call, any edit made
 * between two draws shows up in the second bitmap.
 */
package app.options;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Size;


import androidx.preference.PreferenceManager;

import alerts.AppComponent;
import alerts.DeviceConnection;

import app.watchface.model.ElementPreview;
import app.watchface.model.ElementType;
import app.watchface.model.WatchFaceElementStyle;

import com.google.android.material.datepicker.LPt1;

import hu.selronia.tibowa.model.WatchFaceColor;
import hu.selronia.tibowa.model.WatchFaceModel;
import hu.selronia.tibowa.ui.watch_face.ElementSet;
import hu.selronia.tibowa.ui.watch_face.WatchFaceEditPreviewView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Creating or editing a custom face: the editor's preview draws a face from its model, and an
 * edit of the selected elements shows in the next drawing; for the upload, a digit element becomes
 * one frame per character the band draws, in the band's pixel format.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = AppComponent.class)
public class WatchFacePreviewTest {

    /**
     * Every preview view and bitmap uses this size, so a quarter of the width is 50 px; the
     * gradient test uses that as its split between red and blue.
     */
    private static final Size SIZE = new Size(200, 200);

    @Before
    public void pairMiBand() {
        // commit() writes synchronously, so the device name is stored before each test body runs.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_device_name", "Mi Band 7").commit();
    }

    private static Bitmap draw(WatchFaceModel model) {
        Context context = RuntimeEnvironment.getApplication();
        // A new view is built for every call, so the drawing always reflects the model's current
        // state rather than a cached one.
        WatchFaceEditPreviewView view = WatchFaceRenderUtils.createPreviewView(context, model, new LPt1(), SIZE, 0);
        // A new ARGB_8888 bitmap starts fully transparent, so pixels the view does not cover never
        // match an opaque colour.
        Bitmap bitmap = Bitmap.createBitmap(SIZE.getWidth(), SIZE.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Counts the opaque pixels of one colour (the anti-aliased glyph edges are left out). */
    private static int count(Bitmap bitmap, int color) {
        int n = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                // The match must be exact on all four ARGB channels, so blended edge pixels are
                // not counted.
                if (bitmap.getPixel(x, y) == color) n++;
            }
        }
        return n;
    }

    @Test
    public void previewDrawsTheDefaultFaceDigitsInWhite() {
        Bitmap bitmap = draw(WatchFaceRenderUtils.createDefaultWatchFaceModel());

        // More than 50 exactly white pixels is taken as proof that the default digits were drawn.
        assertTrue(count(bitmap, Color.WHITE) > 50);
    }

    @Test
    public void recolouringTheSelectedDigitsShowsInThePreview() {
        WatchFaceModel model = WatchFaceRenderUtils.createDefaultWatchFaceModel();
        // This baseline of zero red pixels shows that any red counted later comes from the edit.
        assertEquals(0, count(draw(model), Color.RED));
        ElementSet selection = new ElementSet();
        selection.add(model.getElements().get(ElementType.hour));
        selection.add(model.getElements().get(ElementType.minute));
        // Elements come back as Object and are cast to their style type before they are
        // recoloured.
        for (Object element : selection) {
            ((WatchFaceElementStyle) element).setColor(WatchFaceColor.createSolid(Color.RED));
        }

        Bitmap bitmap = draw(model);

        // Both selected elements now share red, so the first colour of their common colour is red.
        assertEquals(Color.RED, selection.getCommonColor().getColors()[0]);
        assertTrue(count(bitmap, Color.RED) > 50);
    }

    @Test
    public void objectBoundariesTurnOnOverALightGreenDial() throws Exception {
        WatchFaceModel model = WatchFaceRenderUtils.createDefaultWatchFaceModel();
        ((WatchFaceElementStyle) model.getElements().get(ElementType.dial)).setColor(WatchFaceColor.createSolid(Color.rgb(0, 215, 0)));
        WatchFaceEditPreviewView view = WatchFaceRenderUtils.createPreviewView(RuntimeEnvironment.getApplication(), model, new LPt1(), SIZE, 0);

        // turned on in a thread of its own, so that a search for the outline colours that never ends fails here
        Thread turnOn = new Thread(() -> view.setObjectBoundaries(true));
        // As a daemon, a thread that never finishes does not keep the test JVM alive.
        turnOn.setDaemon(true);
        turnOn.start();
        // The join waits at most 10 seconds, so a stuck call fails the next assertion instead of
        // hanging the run.
        turnOn.join(10_000);

        assertFalse(turnOn.isAlive());
    }

    @Test
    public void gradientIconAwayFromTheCornerIsFilledWithItsGradient() {
        WatchFaceModel model = WatchFaceRenderUtils.createDefaultWatchFaceModel();
        // Every element is hidden first, so any coloured pixel found later can only come from the
        // battery icon.
        for (Object element : model.getElements().values()) {
            ((WatchFaceElementStyle) element).setVisible(false);
        }
        // the battery icon, large and some way in from the top-left corner, red on its left and blue on its right
        WatchFaceElementStyle icon = (WatchFaceElementStyle) model.getElements().get(ElementType.batteryResource);
        icon.setVisible(true);
        icon.getResourceIcon().setSize(0.5f);
        icon.setX(0.05f);
        icon.setY(0.05f);
        // A two-stop horizontal gradient runs from red at stop 0 to blue at stop 1.
        icon.setColor(new WatchFaceColor("linear_horizontal", new int[]{Color.RED, Color.BLUE}, new float[]{0f, 1f}));

        Bitmap bitmap = draw(model);

        int red = 0, blue = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                int c = bitmap.getPixel(x, y);
                // Pixels under half opacity (alpha below 128 of 255) are skipped, so faint edges
                // cannot break the position checks.
                if (Color.alpha(c) < 128) continue;
                // A channel must lead the other by more than 60, so mid-gradient purple pixels
                // count as neither red nor blue.
                if (Color.red(c) > Color.blue(c) + 60) {
                    red++;
                    // Red pixels must sit in the left quarter (x below 50) and blue pixels to the
                    // right of it.
                    assertTrue(x < bitmap.getWidth() / 4);
                } else if (Color.blue(c) > Color.red(c) + 60) {
                    blue++;
                    assertTrue(x > bitmap.getWidth() / 4);
                }
            }
        }
        assertTrue(red > 500);
        assertTrue(blue > 500);
    }

    @Test
    public void digitElementIsUploadedAsOneFramePerBandCharacter() {
        WatchFaceModel model = WatchFaceRenderUtils.createDefaultWatchFaceModel();
        WatchFaceElementStyle hour = (WatchFaceElementStyle) model.getElements().get(ElementType.hour);

        ElementPreview preview = WatchFaceRenderUtils.renderElement(new LPt1(), WatchFaceRenderUtils.createDefaultPaint(),
                DeviceConnection.MI_BAND, null, Color.BLACK, model, hour, 0, 1F);

        // one frame for each of "-,/0123456789:" the band composes the hour from, 2 bytes a pixel
        Size frame = (Size) preview.size;
        assertEquals(14, preview.sections);
        // For example, a 10 by 20 frame gives 10 × 20 × 2 × 14 = 5600 bytes.
        assertEquals(frame.getWidth() * frame.getHeight() * 2 * 14, ((byte[]) preview.pixels).length);
    }
}
