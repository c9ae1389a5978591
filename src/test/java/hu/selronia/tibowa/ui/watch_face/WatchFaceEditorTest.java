package hu.selronia.tibowa.ui.watch_face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Color;
import android.os.Environment;
import android.provider.Settings;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.preference.PreferenceManager;

import app.options.WatchFaceRenderUtils;
import app.watchface.model.ElementType;
import app.watchface.model.WatchFaceElementStyle;

import hu.selronia.tibowa.BandStandIn;
import hu.selronia.tibowa.R;
import hu.selronia.tibowa.Taps;
import hu.selronia.tibowa.model.WatchFaceColor;
import hu.selronia.tibowa.model.WatchFaceModel;
import hu.selronia.tibowa.ui.main.MainActivity;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import watchfaceserver.WatchFaceServer;

/**
 * A new face made from the shipped template: its hour gets another colour and moves in the editor, it is saved under
 * its name, the own faces list it, and its card sends it to the band service.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WatchFaceEditorTest {
    private WatchFaceServer server;

    @After
    public void close() {
        if (server != null) server.stop();
        BandStandIn.release();
    }

    @Test
    public void aFaceFromTheTemplateIsEditedSavedListedAndSent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The catalogue has faces for the band's firmware (V1.0.2, as the band reports it), none listed yet
        File folder = new File(app.getCacheDir(), "catalogue/watch_face");
        folder.mkdirs();
        server = new WatchFaceServer(folder.getParentFile());
        WatchFaceCatalogueTest.write(new File(folder, "index.json"), "{\"time\":\"2024-05-01\",\"fwList\":[{\"\":\"V1.0.%\"}]}");
        WatchFaceCatalogueTest.write(new File(folder, "watch_face.json"), "{\"list\":[]}");
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_watch_face_server", server.baseUrl()).commit();
        BandStandIn.pair();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/hu.selronia.tibowa.AndroidNotificationListenerService");

        MainActivity activity = WatchFaceCatalogueTest.connected();
        WatchFaceMainFragment section = (WatchFaceMainFragment) Taps.more(activity, R.id.navigation_fragment_watch_face);
        // The catalogue page asks the band for its firmware and the catalogue for the firmware it has faces for
        WatchFaceCatalogueTest.waitFor(() -> PreferenceManager.getDefaultSharedPreferences(app).contains("pref_key_watch_face_firmware_set"));
        section.binding.tabs.getTabAt(2).select();
        // The Own tab's + comes after the page's short delay
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, section.binding.addButton.getVisibility());
        Taps.tap(section.binding.addButton);
        WatchFaceCatalogueTest.waitFor(() -> Taps.shown(activity) instanceof WatchFaceEditNewFragment
                && ((WatchFaceEditNewFragment) Taps.shown(activity)).adapter.getItemCount() > 0);
        WatchFaceCatalogueTest.picture(activity, "/tmp/faces-editor-new.png");
        WatchFaceEditNewFragment templates = (WatchFaceEditNewFragment) Taps.shown(activity);
        assertEquals(1, templates.adapter.getItemCount());

        // The template opens in the editor: the hour is selected, coloured red and moved right
        Taps.tap(((WatchFaceEditPreviewViewHolder) templates.binding.gridList.findViewHolderForAdapterPosition(0)).binding.preview);
        WatchFaceCatalogueTest.waitFor(() -> Taps.shown(activity) instanceof WatchFaceEditMainFragment);
        WatchFaceEditMainFragment editor = (WatchFaceEditMainFragment) Taps.shown(activity);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        WatchFaceEditFragment2 elements = (WatchFaceEditFragment2) editor.getChildFragmentManager().getFragments().get(0);
        // The Select chip's popup selects every text, then nothing
        Taps.tap(elements.binding.colorChip);
        android.widget.PopupMenu select = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        select.getMenu().performIdentifierAction(R.id.watch_face_select_texts, 0);
        assertTrue(elements.viewModel.elements.getValue().size() > 1);
        for (WatchFaceElementStyle e : elements.viewModel.elements.getValue()) assertTrue(e.getWatchFaceElementType().isFont());
        select.getMenu().performIdentifierAction(R.id.watch_face_select_none, 0);
        assertEquals(0, elements.viewModel.elements.getValue().size());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        WatchFaceCatalogueTest.waitFor(() -> elements.binding.complicationList.findViewHolderForAdapterPosition(1) != null);
        Taps.tap(elements.binding.complicationList.findViewHolderForAdapterPosition(1).itemView);
        Taps.tap(elements.binding.bottomChip);
        BottomSheetWatchFaceColorDialogFragment sheet = null;
        for (Fragment f : editor.getParentFragmentManager().getFragments()) {
            if (f instanceof BottomSheetWatchFaceColorDialogFragment) sheet = (BottomSheetWatchFaceColorDialogFragment) f;
        }
        sheet.binding.hexInput.setText("FFFF0000");
        sheet.binding.hexInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
        ShadowLooper.idleMainLooper();
        WatchFaceCatalogueTest.picture(activity, "/tmp/faces-editor-color.png");
        // The horizontal gradient button makes the colour a gradient and shows it in the sheet's gradient bar
        Taps.tap(sheet.binding.modeButton1);
        assertEquals("linear_horizontal", sheet.binding.gradientView.watchFaceColor.getGradient());
        Taps.tap(sheet.binding.modeButton4);
        Taps.tap(sheet.requireView().findViewById(R.id.view_7f0a0145));
        Taps.tap(elements.binding.rightButton);
        WatchFaceElementStyle hour = elements.viewModel.watchFaceList.getValue().getElements().get(ElementType.hour);
        assertEquals(Color.RED, hour.getColor().getColors()[0]);
        assertTrue(hour.getX() > 0.25f);
        // The hour shows the alignment group, not the text-style or rotation one, and its Right button right-aligns it
        assertEquals(View.VISIBLE, elements.binding.layoutToggle.getVisibility());
        assertEquals(View.GONE, elements.binding.backgroundToggle.getVisibility());
        assertEquals(View.GONE, elements.binding.tagToggle.getVisibility());
        Taps.tap(elements.binding.layoutButtonThree);
        assertEquals(ElementType.PROPERTY_TEXT_ALIGNMENT_RIGHT, hour.getProperties() & 0x70);
        WatchFaceCatalogueTest.picture(activity, "/tmp/faces-editor-edited.png");
        // The day of the week, a text, shows the text-style group too, and its first button sets the narrow style
        WatchFaceElementStyle day = elements.viewModel.watchFaceList.getValue().getElements().get(ElementType.dayOfWeek);
        int row = elements.adapter.differ.indexOf(day);
        elements.binding.complicationList.scrollToPosition(row);
        ShadowLooper.idleMainLooper();
        Taps.tap(elements.binding.complicationList.findViewHolderForAdapterPosition(row).itemView);
        assertEquals(View.VISIBLE, elements.binding.backgroundToggle.getVisibility());
        Taps.tap(elements.binding.backgroundButtonOne);
        assertEquals(ElementType.PROPERTY_TEXT_STYLE_NARROW, day.getProperties() & 7);
        WatchFaceCatalogueTest.picture(activity, "/tmp/faces-editor-day.png");
        // The hour hand (hidden in the template) turned to rotate about its pivot shows the pivot chip when chosen again
        WatchFaceElementStyle hand = elements.viewModel.watchFaceList.getValue().getElements().get(ElementType.hourHand);
        choose(elements, hand);
        Taps.tap(elements.binding.tagButtonTwo);
        assertEquals(ElementType.PROPERTY_IMAGE_ROTATE_STYLE_PIVOT_AND_AXIS, hand.getProperties() & 7);
        choose(elements, day);
        choose(elements, hand);
        assertEquals(View.VISIBLE, elements.binding.sizeText.getVisibility());
        // The object bounds button outlines every element in the preview
        Taps.tap(elements.requireView().findViewById(R.id.watch_face_edit_view_element_extra_object_boundaries));
        assertTrue(elements.binding.previewView.objectBoundaries);
        WatchFaceCatalogueTest.picture(activity, "/tmp/faces-editor-hand.png");

        // Named and saved by going back; the saved face keeps the edits and the own faces list it
        editor.binding.inputEdit.setText("Red hour");
        activity.getOnBackPressedDispatcher().onBackPressed();
        File saved = new File(WatchFaceRenderUtils.getWatchFaceFile(), "Red hour.tbwf");
        WatchFaceCatalogueTest.waitFor(() -> saved.exists() && !(Taps.shown(activity) instanceof WatchFaceEditMainFragment));
        WatchFaceModel read = WatchFaceRenderUtils.readWatchFaceModel(null, saved);
        assertEquals(Color.RED, read.getElements().get(ElementType.hour).getColor().getColors()[0]);
        assertEquals(hour.getX(), read.getElements().get(ElementType.hour).getX(), 0f);
        activity.getOnBackPressedDispatcher().onBackPressed();
        WatchFaceCatalogueTest.waitFor(() -> Taps.shown(activity) instanceof WatchFaceMainFragment);
        WatchFaceMainFragment back = (WatchFaceMainFragment) Taps.shown(activity);
        WatchFaceListFragment[] own = new WatchFaceListFragment[1];
        WatchFaceCatalogueTest.waitFor(() -> {
            for (Fragment f : back.getChildFragmentManager().getFragments()) {
                if (f instanceof WatchFaceListFragment) own[0] = (WatchFaceListFragment) f;
            }
            return own[0] != null && own[0].binding.recyclerView.getChildCount() == 1;
        });
        WatchFaceCatalogueTest.picture(activity, "/tmp/faces-own-listed.png");
        assertEquals(1, own[0].adapter.getItemCount());

        // Its card sends it to the band service, which ends the upload: the face built for a Mi Band holds no element
        // (MiBandProtocol.supportsElement answers false for each), too small a file to send, so the card offers a retry
        Taps.tap(own[0].binding.recyclerView.getChildAt(0).findViewById(R.id.label));
        Taps.tap(own[0].binding.importButton);
        WatchFaceCatalogueTest.waitFor(() -> own[0].binding.retryButton.getVisibility() == View.VISIBLE);
        WatchFaceCatalogueTest.picture(activity, "/tmp/faces-own-upload.png");
        assertEquals(View.VISIBLE, own[0].binding.retryButton.getVisibility());
    }

    @Test
    public void draggingAGradientStopAtOnceMovesThatStop() {
        BottomSheetWatchFaceColorGradientView bar = new BottomSheetWatchFaceColorGradientView(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme), null);
        WatchFaceColor color = new WatchFaceColor("linear_horizontal", new int[]{Color.RED, Color.BLUE}, new float[]{0f, 1f});
        bar.bindData(color, new MutableLiveData(0));
        bar.layout(0, 0, 400, 100);
        bar.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(400, 100, android.graphics.Bitmap.Config.ARGB_8888)));
        // The right stop is touched and dragged to the middle of the bar at once, before the show-press delay
        float right = bar.horizontalPadding + bar.gradientWidth;
        float middle = bar.horizontalPadding + bar.gradientWidth / 2f;
        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, right, 10, 0));
        bar.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, middle, 10, 0));
        bar.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, middle, 10, 0));
        assertEquals(0f, color.getPositions()[0], 0f);
        assertEquals(0.5f, color.getPositions()[1], 0.01f);
    }

    private static void choose(WatchFaceEditFragment2 elements, WatchFaceElementStyle element) {
        int row = elements.adapter.differ.indexOf(element);
        elements.binding.complicationList.scrollToPosition(row);
        ShadowLooper.idleMainLooper();
        Taps.tap(elements.binding.complicationList.findViewHolderForAdapterPosition(row).itemView);
    }
}
