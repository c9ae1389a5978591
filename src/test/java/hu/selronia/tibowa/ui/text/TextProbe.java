package hu.selronia.tibowa.ui.text;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import hu.selronia.tibowa.R;
import hu.selronia.tibowa.ui.main.MainActivity;

/** Temporary probe of the text helper (not a test; removed before the end of the session). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TextProbe {
    static MainActivity a;
    @Test
    public void probe() throws Exception {
        android.provider.Settings.Secure.putString(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(), "enabled_notification_listeners", "hu.selronia.tibowa/hu.selronia.tibowa.AndroidNotificationListenerService");
        if (System.getProperty("probe.band") != null) core.ServiceLocator.getDeviceStateCache().device = alerts.DeviceConnection.MI_BAND;
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        step("notif", () -> a.findViewById(R.id.navigation_fragment_notification).performClick());
        String[] steps = System.getProperty("probe.steps", "").split(",");
        for (String s : steps) {
            if (s.equals("fab")) step("fab", () -> { a.sendBroadcast(new android.content.Intent("hu.selronia.tibowa.action.CHECK_NOTIFICATION_LISTENER_SERVICE_RESULT").setPackage(a.getPackageName()).putExtra("hu.selronia.tibowa.extra.NOTIFICATION_ACCESS_ENABLED", true)); ShadowLooper.idleMainLooper(); System.out.println("pending=" + ((hu.selronia.tibowa.ui.notifications.NotificationFragment) cur()).pendingUpdate); });
            if (s.equals("fab")) step("fab2", () -> ((hu.selronia.tibowa.ui.notifications.NotificationFragment) cur()).binding.fab.performClick());
            if (s.equals("pattern")) step("pattern", () -> System.out.println("clicked=" + org.robolectric.Shadows.shadowOf(a).clickMenuItem(R.id.notification_pattern)));
            if (s.equals("filter")) step("filter", () -> a.bottomNavigation.setSelectedItemId(R.id.navigation_filter));
            if (s.equals("correction")) step("correction", () -> a.bottomNavigation.setSelectedItemId(R.id.navigation_correction));
            if (s.equals("add")) step("add", () -> { TextFragment p = (TextFragment) cur(); p.binding.searchInput.setText("ő"); p.binding.sizeInput.setText("o"); p.binding.saveButton.performClick(); System.out.println("stored=" + ((alerts.AppComponent) core.ServiceLocator.getAppComponent()).getPreferences().getString("pref_text_character_replacement_value", null)); });
            if (s.equals("tree")) { System.setProperty("probe.tree", "1"); shot("tree"); }
            if (s.equals("first")) step("first", () -> { View row = ((androidx.recyclerview.widget.RecyclerView) ((hu.selronia.tibowa.ui.notifications.NotificationFragment) cur()).binding.list).getChildAt(0); System.out.println("row=" + row); androidx.recyclerview.widget.RecyclerView l = ((hu.selronia.tibowa.ui.notifications.NotificationFragment) cur()).binding.list; View card = null; for (int i = 0; i < l.getChildCount(); i++) if (l.getChildAt(i) instanceof com.google.android.material.card.MaterialCardView) { card = l.getChildAt(i); break; } System.out.println("card=" + card); (card != null ? card : row).performClick(); });
            if (s.equals("dump")) step("dump", () -> { hu.selronia.tibowa.ui.notifications.NotificationEditFragment e = (hu.selronia.tibowa.ui.notifications.NotificationEditFragment) cur(); Object g = e.viewModel.group.getValue(); System.out.println("group=" + (g == null ? null : ((hu.selronia.tibowa.db.NotificationGroupEntity) g).getName() + " id=" + ((hu.selronia.tibowa.db.NotificationGroupEntity) g).getId()) + " items=" + e.viewModel.notifications.getValue()); });
            if (s.equals("name")) step("name", () -> { hu.selronia.tibowa.ui.notifications.NotificationEditFragment e = (hu.selronia.tibowa.ui.notifications.NotificationEditFragment) cur(); android.widget.EditText t = e.getNotificationEditBinding().inputEdit; System.out.println("nameField=" + t); if (t != null) t.setText("Chats"); System.out.println("groupName=" + ((hu.selronia.tibowa.db.NotificationGroupEntity) e.viewModel.group.getValue()).getName()); });
            if (s.equals("save")) step("save", () -> System.out.println("clicked=" + org.robolectric.Shadows.shadowOf(a).clickMenuItem(R.id.save_notification)));
            if (s.equals("wait")) step("wait", () -> { try { Thread.sleep(1500); } catch (InterruptedException ie) { } });
            if (s.equals("back")) step("back", () -> a.getOnBackPressedDispatcher().onBackPressed());
            if (s.equals("addfilter")) step("addfilter", () -> { ((android.widget.EditText) a.findViewById(R.id.contains_input)).setText("Bob"); a.findViewById(R.id.button_contains_add).performClick(); hu.selronia.tibowa.ui.notifications.NotificationEditFragment e = (hu.selronia.tibowa.ui.notifications.NotificationEditFragment) cur(); System.out.println("filterContains=" + ((hu.selronia.tibowa.db.NotificationGroupEntity) e.viewModel.group.getValue()).getFilterContainsText()); });
            if (s.equals("addcorr")) step("addcorr", () -> { a.findViewById(R.id.btnEdit).performClick(); ((android.widget.EditText) a.findViewById(R.id.titleEdit)).setText("foo"); ((android.widget.EditText) a.findViewById(R.id.textEdit)).setText("bar"); System.out.println("saveVisible=" + a.findViewById(R.id.btnSave).getVisibility()); a.findViewById(R.id.btnSave).performClick(); ShadowLooper.idleMainLooper(); hu.selronia.tibowa.ui.notifications.NotificationEditFragment e = (hu.selronia.tibowa.ui.notifications.NotificationEditFragment) cur(); System.out.println("corrections=" + e.viewModel.notifications.getValue()); });
            if (s.equals("sep")) step("sep", () -> { TextFragment p = (TextFragment) cur(); System.out.println("sepShown=[" + p.binding.inputEditText.getText() + "]"); p.binding.inputEditText.setText(" | "); ShadowLooper.idleMainLooper(); System.out.println("sepStored=[" + ((alerts.AppComponent) core.ServiceLocator.getAppComponent()).getPreferences().getString("pref_text_line_separator_value", null) + "]"); });
            if (s.equals("home")) step("home", () -> a.findViewById(R.id.nav_home).performClick());
        }
    }
    static Fragment cur() { return a.navHostFragment.getChildFragmentManager().getPrimaryNavigationFragment(); }
    static void step(String name, Runnable r) throws Exception {
        try { r.run(); ShadowLooper.idleMainLooper(); ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS); } catch (Throwable t) { System.out.println("!! step " + name + " threw"); t.printStackTrace(System.out); }
        System.out.println("== after " + name + ": dest=" + a.getResources().getResourceEntryName(a.navController.getCurrentDestination().getId()) + " fragment=" + cur() + " toast=" + ShadowToast.getTextOfLatestToast());
        shot(name);
    }
    static void shot(String name) throws Exception {
        View root = a.getWindow().getDecorView();
        try {
            printTexts(root, "");
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(new File("/tmp/text-" + name + ".png"))) { bitmap.compress(Bitmap.CompressFormat.PNG, 100, out); }
        } catch (Throwable t) { System.out.println("!! shot " + name + " threw"); t.printStackTrace(System.out); }
    }
    static void printTexts(View view, String ind) {
        if (view.getVisibility() != View.VISIBLE) return;
        String n = view.getClass().getSimpleName();
        String id = view.getId() > 0 ? safeName(view) : "";
        String t = view instanceof TextView ? " '" + ((TextView) view).getText() + "'" : "";
        if (System.getProperty("probe.tree") != null || t.length() > 3) System.out.println(ind + n + " " + id + t + " " + view.getWidth() + "x" + view.getHeight());
        if (view instanceof ViewGroup) { ViewGroup g = (ViewGroup) view; for (int i = 0; i < g.getChildCount(); i++) printTexts(g.getChildAt(i), ind + " "); }
    }
    static String safeName(View v) { try { return v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) { return "#" + v.getId(); } }
}
