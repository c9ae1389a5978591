/*
 * Launches the app under Robolectric the way the launcher would, prints its visible texts and
 * writes a PNG of the screen. It finds the launcher activity through the package manager, loads it
 * by name and runs it through setup, then idles the main looper. It walks the decor view for texts
 * and draws it into a bitmap. If a dialog is showing, its texts are printed too, and it is drawn
 * centred over a darkened copy of the screen.
 */
package hu.selronia.tibowa;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command (see README): starts the app under Robolectric from the manifest's launcher
 * activity, prints the texts that the screen shows (and those of a dialog over it, such as the
 * welcome dialog of a first launch) and saves a picture of it to target/screen.png, the dialog
 * drawn over the screen in its middle. Its name keeps it out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // Only the first match is used; the ternary turns an empty list into the assertion's
        // message instead of an index error on the next line.
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(launcher, 0);
        assertNotNull("the manifest declares no launcher activity",
                found.isEmpty() ? null : found.get(0));
        // Loaded by name, so whichever activity the manifest marks as launcher is started without
        // the test naming it.
        Class<? extends Activity> type = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        // The class name makes the intent explicit for the activity being built; setup drives it
        // through create, start, resume and visible.
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity(type, launcher.setClassName(context, type.getName())).setup();
        // Runs work posted during start-up, such as a dialog shown from a callback, before the
        // views are read.
        ShadowLooper.idleMainLooper();
        View root = controller.get().getWindow().getDecorView();
        System.out.println("== " + type.getName() + " shows:");
        printTexts(root);
        // The size comes from the laid-out decor view; with w360dp-h640dp at xhdpi (2 px per dp)
        // that is 720 × 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        // Only the most recent dialog is considered, and only if it is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            System.out.println("== a dialog over it shows:");
            printTexts(window);
            // Alpha 96 of 255 black over the screen darkens it before the dialog is drawn on top.
            canvas.drawARGB(96, 0, 0, 0);
            // Centres the dialog: for example a 600 px wide window on the 720 px screen is shifted
            // right by (720 − 600) / 2 = 60 px.
            canvas.translate((root.getWidth() - window.getWidth()) / 2f, (root.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        // The screen.png system property overrides the path; a relative path is resolved against
        // the working directory.
        File png = new File(System.getProperty("screen.png", "target/screen.png"));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== picture: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // A hidden or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) System.out.println(text);
        }
        // Depth first in child order, so texts print in the order the views are declared in the
        // hierarchy.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
