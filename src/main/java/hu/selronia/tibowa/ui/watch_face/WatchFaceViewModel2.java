/*
 * Holds the watch face screens' state as LiveData: the band's firmware, whether it is supported,
 * its config, the catalogue faces, custom faces and bin files. onCreate marks loading, checks the
 * firmware against stored patterns synchronously, and then posts background work to the shared app
 * handler: a WatchFaceTask when the firmware is supported, plus two WatchFaceFileLoader runnables
 * when external storage is mounted. refresh repeats that whole sequence. createPreview is a static
 * helper that renders and caches a PNG preview for a watch face file. onCleared empties the lists
 * in place when the view model ends.
 */
package hu.selronia.tibowa.ui.watch_face;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.Size;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import app.ads.BaseViewModel;
import alerts.AppComponent;
import alerts.PreviewFileUtils;
import core.ServiceLocator;
import timeutil.DurationFormatter;
import hu.selronia.tibowa.model.WatchFaceModel;
import app.options.WatchFaceRenderUtils;
import app.watchface.model.ElementType;
import app.watchface.model.WatchFaceElementStyle;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.Collator;
import java.util.ArrayList;
import java.util.List;

public final class WatchFaceViewModel2 extends BaseViewModel {
    public final MutableLiveData firmware = new MutableLiveData();
    public final MutableLiveData firmwareSupported = new MutableLiveData();
    public final MutableLiveData firmwareConfig = new MutableLiveData();
    public final MutableLiveData watchFaces = new MutableLiveData();
    public final MutableLiveData customFaces = new MutableLiveData();
    public final MutableLiveData binFiles = new MutableLiveData();
    // Guessed: the face list of fragment_watch_face_editor (RefreshListBinding2) shows while the band's firmware is supported.
    public final MutableLiveData listVisible = firmwareSupported;
    // The catalogue page's names for the catalogue list (WatchFaceFragment, LiveDataObserver kind 16).
    public final MutableLiveData pagedList = watchFaces;
    /**
     * Another alias of watchFaces, as is pagedList. Setting any of the three updates the observers
     * of all three.
     */
    public final MutableLiveData resources = watchFaces;
    /** The catalogue entry whose details card is open (WatchFaceButtonClickListener downloads its "resource"). */
    public Object firmwareInfo;
    /**
     * Uses the default locale, so file names are ordered by language rules rather than by raw
     * character codes; PriorityFileComparator reads it for non-priority ties.
     */
    public final Collator collator = Collator.getInstance();

    public WatchFaceViewModel2(@NonNull Application application) {
        super(application);
    }

    @Override
    public final void onCleared() {
        // Clears each held list in place instead of setting a new value, so any adapter still
        // holding the same list object also sees it empty. Clearing watchFaces also empties
        // pagedList and resources.
        if (watchFaces.getValue() != null) {
            ((List) watchFaces.getValue()).clear();
        }
        if (customFaces.getValue() != null) {
            ((List) customFaces.getValue()).clear();
        }
        if (binFiles.getValue() != null) {
            ((List) binFiles.getValue()).clear();
        }
    }

    /**
     * Sets loading before anything else. loadFirmware runs on the calling thread, so
     * firmwareSupported is set before this method returns, while the loaders run later on the
     * handler in the order they were posted.
     */
    public final void onCreate(Bundle savedInstanceState) {
        loading.setValue(true);
        loadFirmware();

        // Each loader is posted only when external storage is mounted; otherwise the matching list
        // keeps its previous value.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ((AppComponent) ServiceLocator
                    .getAppComponent())
                    .handler
                    .post(
                            new WatchFaceFileLoader(this, 0)
                    );
        }
        // Kind 1 is posted after kind 0, so the handler runs them in that order.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ((AppComponent) ServiceLocator
                    .getAppComponent())
                    .handler
                    .post(
                            new WatchFaceFileLoader(this, 1)
                    );
        }
    }

    /** The catalogue and band-file pages read the stored firmware and lists again (once the band's firmware is known). */
    @Override
    public void refresh() {
        // onCreate does not read its bundle, so passing null is enough. A refresh therefore sets
        // loading again and reloads firmware and both file lists.
        onCreate(null);
    }

    public final void loadFirmware() {
        // Two sources are read: the firmware string comes from the app's preferences object, and
        // the supported pattern set comes from the SharedPreferences returned for the application.
        var prefs = ((AppComponent) ServiceLocator.getAppComponent()).getSharedPreferences(getApplication());
        String firmware = ((AppComponent) ServiceLocator.getAppComponent()).getPreferences().getString(
                "pref_firmware",
                null
        );
        // Published even when null, so observers can see that no firmware is known.
        this.firmware.setValue(firmware);
        var firmwareSet = prefs.getStringSet(
                "pref_key_watch_face_firmware_set",
                null
        );
        MutableLiveData mutableFirmwareSupported = this.firmwareSupported;
        // With no firmware or no stored pattern set, the band counts as unsupported.
        if (firmware != null && firmwareSet != null) {
            // '%' in a stored pattern is a wildcard
            boolean contains = false;
            for (var pattern :
                    firmwareSet) {
                // Only '%' is rewritten; any other regex character keeps its regex meaning, and
                // matches needs the whole firmware string to match. Example: pattern "V1.%"
                // becomes "V1..*", which matches "V1.2.3" but not "XV1.2".
                pattern = pattern
                        .replaceAll("%", ".*");
                contains = firmware
                        .matches(pattern);
                // The first matching pattern ends the loop. An empty set leaves contains false.
                if (contains) {
                    break;
                }
            }
            mutableFirmwareSupported.setValue(contains);
        } else {
            mutableFirmwareSupported.setValue(false);
        }
        // The value is never null here, because both branches above have just set a Boolean.
        if ((Boolean) mutableFirmwareSupported.getValue()) {
            // For supported firmware, publishes the stored config and posts a WatchFaceTask of
            // kind 9 that gets the same prefs.
            this.firmwareConfig.setValue(((AppComponent) ServiceLocator.getAppComponent()).getPreferences().getFirmwareConfig());
            ((AppComponent) ServiceLocator.getAppComponent()).handler.post(new WatchFaceTask(9, this, prefs));
        } else {
            // Unsupported firmware gets an empty catalogue list, and through the aliases pagedList
            // and resources get it as well.
            watchFaces.setValue(new ArrayList<>());
        }
    }


    // Renders a PNG preview for a .tbwf or binary watch face file; null when none could be made
    public static File createPreview(File file) {
        // The preview's path comes from the source file and this suffix. If that file already
        // exists it is reused without rendering, and only the final size check applies.
        String nameString = WatchFaceRenderUtils.PREVIEW_SUFFIX;
        File result = PreviewFileUtils.getPreviewFile(file, nameString);
        if (!result.exists()) {
            if (DurationFormatter.getExtension(file.getName()).equals("tbwf")) {
                if (DurationFormatter.getExtension(file.getName()).equals("tbwf")) {
                    // A tbwf file over 12 MiB (12,582,912 bytes) gets no preview.
                    if (file.length() > 12582912) {
                        result = null;
                    } else {
                        result = PreviewFileUtils.getPreviewFile(file, nameString);
                        // The output file is created before rendering starts, so a failure leaves
                        // a partial PNG for the catch to remove; try-with-resources closes both
                        // streams in either case.
                        try (var fos = new FileOutputStream(result); var out = new BufferedOutputStream(fos, 32*1024)) {
                            var component = ServiceLocator.getAppComponent();
                            WatchFaceModel watchFaceModel = WatchFaceRenderUtils.readWatchFaceModel(null, file);
                            // The bitmap takes the preview size reported for the current device.
                            Size size = WatchFaceRenderUtils.getPreviewSize(ServiceLocator.getDeviceStateCache().getDevice());
                            Bitmap resultBitmap = Bitmap.createBitmap(size.getWidth(), size.getHeight(), Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(resultBitmap);
                            // The dial element's style is looked up in the model's element map and
                            // decides the gravity passed to the preview view.
                            var dialElementStyle = (WatchFaceElementStyle) watchFaceModel.getElements().get(ElementType.dial);
                            int gravity = WatchFaceRenderUtils.getGravity(ServiceLocator.getDeviceStateCache().getDevice(), dialElementStyle);
                            WatchFaceEditPreviewView imageView = WatchFaceRenderUtils.createPreviewView(
                                    component,
                                    watchFaceModel,
                                    new com.google.android.material.datepicker.LPt1(),
                                    size,
                                    gravity
                            );
                            ServiceLocator.getDeviceStateCache().getDevice();
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            Drawable dialDrawable = WatchFaceRenderUtils.createDialDrawable(component, watchFaceModel);
                            imageView.setImageDrawable(dialDrawable);
                            // Draws the preview view straight into the bitmap through the canvas;
                            // the view is never attached to a window.
                            imageView.draw(canvas);
                            resultBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                            out.flush();
                            fos.flush();
                            // The bitmap is recycled only on success; after an exception it is
                            // left to the garbage collector.
                            resultBitmap.recycle();
                        } catch (Exception e) {
                            ((AppComponent) ServiceLocator.getAppComponent()).logError("WatchFaceManager.createPreviewFromTbwf() " + file.getName(), e);
                            // Removes the partial PNG, so that the exists() check on the next call
                            // does not reuse it.
                            if (result.exists()) {
                                result.delete();
                            }
                            result = null;
                        }
                    }
                } else {
                    result = null;
                }
            } else {
                // A non-tbwf file over 5 MiB (5,242,880 bytes) gets no preview.
                if (!DurationFormatter.getExtension(file.getName()).equals("tbwf") && file.length() <= 5242880) {
                    result = PreviewFileUtils.getPreviewFile(file, nameString);
                    try {
                        byte[] bytes = DurationFormatter.readAllBytes(file);
                        // A file of 2048 bytes or fewer yields null without being parsed.
                        if (bytes.length <= 2048) {
                            result = null;
                        } else {
                            // The current device's parser returns the pixel data, image size and
                            // alpha flag; a null result means no preview.
                            var pair = ServiceLocator.getDeviceStateCache().getDevice().getBinParser().parse(bytes);
                            if (pair != null) {
                                byte[] result0 = (byte[]) pair.data;
                                Size size2 = (Size) pair.size;
                                try (var fos = new FileOutputStream(result); var out = new BufferedOutputStream(fos, 32*1024)) {
                                    Bitmap resultBitmap = Bitmap.createBitmap(size2.getWidth(), size2.getHeight(), Bitmap.Config.ARGB_8888);
                                    // Pixels are RGB565, each followed by an alpha byte when the image has alpha
                                    int x = 0, y = 0, i = 0;
                                    // Pixels fill the bitmap row by row from left to right. Each
                                    // pixel uses 2 bytes, or 3 when hasAlpha is set.
                                    while (i < result0.length) {
                                        byte b1 = result0[i++];
                                        byte b2 = result0[i++];
                                        byte b3 = 0;
                                        // The first byte holds the high bits: its top 5 bits are
                                        // red, its low 3 bits plus the second byte's top 3 bits
                                        // are green, and the second byte's low 5 bits are blue.
                                        int shiftedRed = (b1 & 0xF8) >> 3;
                                        int shiftedGreen = ((b1 & 0x07) << 3) | ((b2 & 0xE0) >> 5);
                                        int shiftedBlue = b2 & 0x1F;

                                        // Shifting scales the channels to 8 bits without filling
                                        // the low bits. Example: bytes 0xFF, 0xFF give 31<<3 = 248
                                        // red, 63<<2 = 252 green and 248 blue, not pure white.
                                        int red = shiftedRed <<= 3;
                                        int green = shiftedGreen <<= 2;
                                        int blue = shiftedBlue <<= 3;
                                        if (pair.hasAlpha) {
                                            b3 = result0[i++];
                                            resultBitmap.setPixel(x, y, Color.argb(b3, red, green, blue));
                                        } else {
                                            resultBitmap.setPixel(x, y, Color.rgb(red, green, blue));
                                        }
                                        // At the last column x wraps to 0 and y moves to the next
                                        // row.
                                        if (x == size2.getWidth() - 1) {
                                            x = 0;
                                            y++;
                                        } else {
                                            x++;
                                        }
                                    }
                                    // This paint first draws the opaque mask shape and then, with
                                    // SRC_IN, draws the image. Only the mask's alpha decides which
                                    // pixels are kept.
                                    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                                    paint.setColor(0xFF424242);
                                    paint.setHinting(Paint.HINTING_ON);
                                    paint.setLinearText(true);
                                    paint.setSubpixelText(true);
                                    paint.setDither(true);
                                    paint.setFilterBitmap(true);

                                    Bitmap bitmap = Bitmap.createBitmap(resultBitmap.getWidth(), resultBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                                    Canvas canvas = new Canvas(bitmap);
                                    // Starts from a fully transparent bitmap, so pixels outside
                                    // the mask stay transparent.
                                    canvas.drawARGB(0, 0, 0, 0);
                                    float cornerRadius = WatchFaceRenderUtils.computeCornerRadius(ServiceLocator.getDeviceStateCache().getDevice(), new Size(resultBitmap.getWidth(), resultBitmap.getHeight()));
                                    // Mask the image to the watch's screen shape
                                    switch (ServiceLocator.getDeviceStateCache().getDevice().getShape()) {
                                        case round:
                                            // The circle is centred at (r, r) with radius r, so it
                                            // spans the whole image only when r is half the width
                                            // and height.
                                            canvas.drawCircle(cornerRadius, cornerRadius, cornerRadius, paint);
                                            // The transfer mode is set after the mask is drawn, so
                                            // only the following drawBitmap keeps image pixels
                                            // just where the mask is opaque.
                                            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                                            break;
                                        case rectangle:
                                            canvas.drawRoundRect(0, 0, resultBitmap.getWidth(), resultBitmap.getHeight(), cornerRadius, cornerRadius, paint);
                                            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                                            break;
                                    }
                                    // If neither case matched, no mask was drawn and no transfer
                                    // mode was set, so the image is copied unmasked.
                                    canvas.drawBitmap(resultBitmap, 0, 0, paint);
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                                    out.flush();
                                    resultBitmap.recycle();
                                    bitmap.recycle();
                                } catch (Exception e) {
                                    // Deletes the partial PNG so it is not reused on the next
                                    // call.
                                    result.delete();
                                    ServiceLocator.getAppComponent().logError("Custom watch face preview: " + file.getName(), e);
                                    result = null;
                                }
                            } else {
                                result = null;
                            }
                        }
                    } catch (Exception e) {
                        ((AppComponent) ServiceLocator.getAppComponent()).logError("WatchFaceManager.createPreviewFromBin() " + file.getName(), e);
                        // result was set before the try block, so this check only decides whether
                        // a file was actually created.
                        if (result.exists()) {
                            result.delete();
                        }
                        result = null;
                    }
                } else {
                    result = null;
                }
            }
        }
        // Any result under 2048 bytes, including a cached one, is deleted and null is returned.
        // For example, an empty file left by an earlier failed write is removed here.
        if (result != null && result.length() < 2048) {
            result.delete();
            result = null;
        }
        return result;
    }

}
