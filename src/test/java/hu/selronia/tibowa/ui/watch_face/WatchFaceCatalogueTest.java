package hu.selronia.tibowa.ui.watch_face;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.preference.PreferenceManager;

import alerts.AppComponent;

import app.binding.WatchFaceBinding2;
import app.options.WatchFaceRenderUtils;

import core.ServiceLocator;

import hu.selronia.tibowa.BandStandIn;
import hu.selronia.tibowa.ForegroundIntentService;
import hu.selronia.tibowa.R;
import hu.selronia.tibowa.Taps;
import hu.selronia.tibowa.ui.main.MainActivity;
import hu.selronia.tibowa.ui.main.MainFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import watchfaceserver.WatchFaceServer;

/**
 * The watch-face catalogue tab lists the faces the catalogue server has for the band's firmware; a face's card
 * downloads it and sends it to the band. The band-file tab lists the .bin files of the watch-face folder.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WatchFaceCatalogueTest {
    /**
     * Held so close() can stop it; it stays null in the grid test, which starts no server.
     */
    private WatchFaceServer server;

    @After
    public void close() {
        // The null check covers the grid test. The band is released after every test, including
        // the one that never paired.
        if (server != null) server.stop();
        BandStandIn.release();
    }

    @Test
    public void aCatalogueFaceIsListedDownloadedAndSentToTheBand() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The server is rooted at the parent folder, and the URLs below name /watch_face/...,
        // which is this subfolder.
        File folder = new File(app.getCacheDir(), "catalogue/watch_face");
        folder.mkdirs();
        server = new WatchFaceServer(folder.getParentFile());
        // Read before the JSON is written, because every preview and resource URL in the list
        // embeds it.
        String base = server.baseUrl();
        write(new File(folder, "index.json"), "{\"time\":\"2024-05-01\",\"fwList\":[{\"\":\"V1.0.%\"}]}");
        // Two faces, but only sun.bin is written to disk below; the test only downloads and
        // applies the first card.
        write(new File(folder, "watch_face.json"), "{\"list\":[{\"id\":\"sun\",\"author\":\"Ann\",\"preview\":\"" + base
                + "/watch_face/sun.png\",\"resource\":\"" + base + "/watch_face/sun.bin\"},{\"id\":\"sea\",\"author\":\"Bo\",\"preview\":\""
                + base + "/watch_face/sea.png\",\"resource\":\"" + base + "/watch_face/sea.bin\"}]}");
        // Solid-colour previews give loaded() a BitmapDrawable to wait for in each row.
        png(new File(folder, "sun.png"), Color.YELLOW);
        png(new File(folder, "sea.png"), Color.BLUE);
        // A fixed seed gives the same 24,000 bytes every run. 24,000 / 1024 ≈ 23.4, which the card
        // shows as "23 KB".
        byte[] face = new byte[24_000];
        new java.util.Random(7).nextBytes(face);
        Files.write(new File(folder, "sun.bin").toPath(), face);
        // commit() writes synchronously, so the app reads the local server's URL from its first
        // request on.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_watch_face_server", base).commit();
        BandStandIn band = BandStandIn.pair();
        // The watch-face folder is resolved on external storage, so storage is marked mounted
        // before the folder is made.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File bandFiles = WatchFaceRenderUtils.getWatchFaceFile();
        bandFiles.mkdirs();
        // The same bytes under the name Night.bin; this is the one file the band-file tab should
        // list, titled without its extension.
        Files.write(new File(bandFiles, "Night.bin").toPath(), face);
        // Set in secure settings before the activity starts, so the app finds its notification
        // listener enabled on launch.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/hu.selronia.tibowa.AndroidNotificationListenerService");

        MainActivity activity = connected();
        // Taps.more opens the section from the More sheet and returns the fragment it shows.
        WatchFaceMainFragment section = (WatchFaceMainFragment) Taps.more(activity, R.id.navigation_fragment_watch_face);
        // A one-slot array lets the lambda below store the page, since captured locals must be
        // effectively final.
        WatchFaceFragment[] page = new WatchFaceFragment[1];
        // The page is a child of the section and fills in asynchronously. The wait ends only when
        // both faces are counted and both previews are decoded.
        waitFor(() -> {
            for (androidx.fragment.app.Fragment f : section.getChildFragmentManager().getFragments()) {
                if (f instanceof WatchFaceFragment) page[0] = (WatchFaceFragment) f;
            }
            return page[0] != null && page[0].adapter != null && page[0].adapter.getItemCount() == 2
                    && loaded(page[0].binding.recyclerView);
        });
        // Screenshots only go to a file and are never asserted on.
        picture(activity, "/tmp/faces-catalogue.png");
        WatchFaceFragment catalogue = page[0];
        assertEquals(2, catalogue.adapter.getItemCount());
        // The page asked the band for its firmware and kept the answer
        assertEquals("V1.0.2", ((AppComponent) ServiceLocator.getAppComponent()).getPreferences().getString("pref_firmware", null));

        // A face's card: it downloads the face, then sends it to the band
        Taps.tap(catalogue.binding.recyclerView.getChildAt(0).findViewById(R.id.mIcon));
        // Advances a second of main-looper time so the card's posted steps run before its
        // visibility is checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        picture(activity, "/tmp/faces-catalogue-card.png");
        assertEquals(View.VISIBLE, catalogue.binding.uploadCard.getVisibility());
        // After closeButton is tapped, the apply button appears once the download finishes;
        // waitFor keeps running started services until then.
        Taps.tap(catalogue.binding.closeButton);
        waitFor(() -> catalogue.binding.applyButton.getVisibility() == View.VISIBLE);
        // The 24,000-byte face, rounded down to whole kilobytes.
        assertEquals("23 KB", catalogue.binding.sizeText.getText().toString());
        // Counting packets from here lets the indexes below refer to the upload's own packets, not
        // those from connecting.
        int before = band.written.size();
        Taps.tap(catalogue.binding.applyButton);
        waitFor(() -> catalogue.binding.uploadCard.getVisibility() != View.VISIBLE);
        picture(activity, "/tmp/faces-catalogue-upload.png");

        // The band got the start and the face's first data packets (command, packet number, the face's bytes); its
        // acknowledgement bytes are blank in the sources, so the upload then ends as failed.
        byte[] first = band.written.get(before + 2);
        // The command byte of a data packet.
        assertEquals(0x27, first[0]);
        // Bytes 3 onward must be the face's leading bytes. For example, a 20-byte packet must
        // carry face[0] through face[16].
        assertArrayEquals(Arrays.copyOf(face, first.length - 3), Arrays.copyOfRange(first, 3, first.length));
        // More than 17 writes after the apply tap show that the upload went past its first data
        // packet before it ended.
        assertTrue(band.written.size() > before + 17);

        // The band-file tab lists the .bin files of the watch-face folder
        section.binding.tabs.getTabAt(1).select();
        WatchFaceCustomFragment[] files = new WatchFaceCustomFragment[1];
        waitFor(() -> {
            for (androidx.fragment.app.Fragment f : section.getChildFragmentManager().getFragments()) {
                if (f instanceof WatchFaceCustomFragment) files[0] = (WatchFaceCustomFragment) f;
            }
            // One row, for Night.bin; sun.bin was downloaded into the cache folder, not the
            // watch-face folder.
            return files[0] != null && files[0].binding.recyclerView.getChildCount() == 1;
        });
        // Lets the row's bindings settle before the screenshot and the title check.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        picture(activity, "/tmp/faces-band-files.png");
        // The row title is the file name without .bin.
        assertEquals("Night", ((android.widget.TextView) files[0].binding.recyclerView.getChildAt(0).findViewById(R.id.mTitle)).getText().toString());
    }

    @Test
    public void theCatalogueGridShowsWhenTheFirmwareIsSupported() {
        Application app = RuntimeEnvironment.getApplication();
        // Material components in the layout need a Material3 theme on the inflating context.
        View root = LayoutInflater.from(new ContextThemeWrapper(app, com.google.android.material.R.style.Theme_Material3_DayNight_NoActionBar))
                .inflate(R.layout.fragment_watch_face, null, false);
        WatchFaceBinding2 binding = new WatchFaceBinding2(root);
        WatchFaceViewModel2 viewModel = new WatchFaceViewModel2(app);
        viewModel.firmwareSupported.setValue(true);
        binding.setViewModel(viewModel);
        // Runs pending main-looper work so the binding has applied the view model's value before
        // the check.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, binding.gridList.getVisibility());
    }

    /** The app from its start, with the stored band connected by the home screen's Refresh. */
    static MainActivity connected() {
        // Taps.start launches MainActivity. The tap on the home fragment's cancelButton is made
        // inside BandStandIn.send, and the activity is returned after that call completes.
        MainActivity activity = Taps.start();
        BandStandIn.send(() -> Taps.tap(((MainFragment) Taps.shown(activity)).binding.cancelButton));
        return activity;
    }

    /** Every row of the list shows its preview (no loading spinner). */
    static boolean loaded(androidx.recyclerview.widget.RecyclerView list) {
        // Any row whose icon is not yet a BitmapDrawable makes the whole list count as not loaded.
        for (int i = 0; i < list.getChildCount(); i++) {
            android.widget.ImageView image = list.getChildAt(i).findViewById(R.id.mIcon);
            if (!(image.getDrawable() instanceof android.graphics.drawable.BitmapDrawable)) return false;
        }
        // An empty list also fails, so a wait on this cannot pass before the rows are laid out.
        return list.getChildCount() > 0;
    }

    static void write(File file, String text) throws Exception {
        // Replaces any file already at that path.
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    static void png(File file, int color) throws Exception {
        // A 96×240 ARGB bitmap filled with one colour. Quality 100 is ignored for PNG, which is
        // lossless.
        Bitmap bitmap = Bitmap.createBitmap(96, 240, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Runs the main looper and the services the app started until the condition holds (at most 10 s). */
    static void waitFor(BooleanSupplier condition) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // At most 200 rounds with a 50 ms sleep, about 10 s. On timeout it returns without
        // throwing, so the assertion that follows reports the failure.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            // Robolectric records service starts but does not run them; each round drains every
            // recorded start.
            for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
                // Only ForegroundIntentService intents are run; any other started service is taken
                // off the queue unrun.
                if (ForegroundIntentService.class.getName().equals(started.getComponent().getClassName())) {
                    // Each intent gets its own instance, which is created, handled on this thread,
                    // then destroyed.
                    ServiceController<ForegroundIntentService> relay = Robolectric.buildService(ForegroundIntentService.class, started).create();
                    relay.get().onHandleIntent(started);
                    relay.destroy();
                }
            }
            // A real sleep gives work on other threads, such as the local server's replies, time
            // to arrive.
            Thread.sleep(50);
        }
    }

    /** Draws the screen, and a dialog shown over it at the bottom, to a PNG file. */
    static void picture(MainActivity activity, String path) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Sized to the decor view as laid out: 720×1280 px for 360×640 dp at xhdpi.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        // Only Robolectric's most recent dialog is drawn, and only while it is still showing.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            // Dims the screen with black at alpha 96 of 255, then draws the dialog aligned to the
            // bottom. For example, a 500 px dialog on the 1280 px screen starts at y = 780.
            canvas.drawARGB(96, 0, 0, 0);
            canvas.translate(0, root.getHeight() - window.getHeight());
            window.draw(canvas);
        }
        // Overwrites any earlier picture at the same path.
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
