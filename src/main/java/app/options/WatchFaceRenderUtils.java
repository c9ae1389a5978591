/*
 * Builds, reads and renders watch-face designs for the device that ServiceLocator reports as
 * current. It reads and writes the zipped face archive, which holds the JSON model plus image and
 * font resources, and it builds a default model. renderElement is the centre of the rendering
 * path. It takes frame bounds from measureElementBounds or computeFrameBounds and drawables from
 * the resource and frame-animation helpers, then draws every frame with one shared Paint. Each
 * frame may pass through quantizeColors before appendEncodedPixels adds its natively encoded
 * pixels to a buffer. Element positions and sizes are fractions of the screen, scaled by the
 * device screen size, and dial bitmaps are masked to the device shape.
 */
package app.options;

import androidx.core.content.res.ResourcesCompat;

import com.google.common.collect.Sets;
import com.google.gson.JsonParser;

import androidx.appcompat.content.res.AppCompatResources;

import alerts.ActivityCalculator;
import alerts.AppComponent;
import alerts.DeviceConnection;
import alerts.StringDecoder;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RotateDrawable;
import android.graphics.drawable.VectorDrawable;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.Size;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.View;

import core.ServiceLocator;
import nativecall.NativeCaller;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import app.image.ImageFormat;
import util.AnimatorPairUtil;
import timeutil.DurationFormatter;
import app.watchface.model.ElementPreview;
import app.watchface.model.ElementType;
import app.watchface.model.FontFamily;
import app.watchface.model.FontSpec;
import app.watchface.model.LocalizedLabel;
import app.watchface.model.ResourceType;
import app.watchface.model.SectionGroup;
import app.watchface.model.SheetOffsetDispatcher;
import app.watchface.model.WatchFaceElement;
import app.watchface.model.WatchFaceElementStyle;
import app.watchface.model.WatchFaceImage;
import app.watchface.model.WatchFaceShape;


import hu.selronia.tibowa.model.WatchFaceColor;
import hu.selronia.tibowa.model.WatchFaceModel;
import hu.selronia.tibowa.ui.watch_face.WatchFaceEditPreviewView;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Every member is static. Many methods read the current device through
 * ServiceLocator.getDeviceStateCache().getDevice(), so its screen size and shape must be available
 * before they run.
 */
public abstract class WatchFaceRenderUtils {

    /**
     * Bound exposed through the previewSize field further down.
     */
    public static final Size MAX_SQUARE_SIZE = new Size(1080, 1080);
    /**
     * Starting size for getPreviewSize, which keeps it for most shapes and narrows only the width
     * for one shape.
     */
    public static final Size MAX_ROUND_SIZE = new Size(1080, 1080);
    public static final Size SMALL_SQUARE_SIZE = new Size(720, 720);

    /**
     * Lower-cased extension of ImageFormat.PRIMARY. deleteTempFontFile puts it in place of a
     * file's extension, and PREVIEW_PREFIX builds the archive preview entry name from it.
     */
    public static final String FINAL_KEYWORD = ImageFormat.PRIMARY.extension.toLowerCase(Locale.ENGLISH);
    /**
     * The same extension with a leading dot. Every resource path built here ends with it: frame,
     * image, icon-preview and dial paths. getDrawableResourceId strips exactly this length back
     * off.
     */
    public static final String NATIVE_KEYWORD_SUFFIX = "." + ImageFormat.PRIMARY.extension.toLowerCase(Locale.ENGLISH);

    public static final String DOT_EXTENSION_SUFFIX = "." + ImageFormat.SECONDARY.extension.toLowerCase(Locale.ENGLISH);
    /**
     * Directory that writeFontTempFile creates under the external cache dir; CUSTOM_PREFIX exposes
     * the same string.
     */
    public static final String FONT_DIRECTORY = File.separator + "font" + File.separator;
    public static final String TEMP_DIRECTORY = "temp" + File.separator;

    /**
     * Near-black solid dial colour that createDialDrawable treats like an unset colour, painting
     * pure Color.BLACK instead.
     */
    public static final int BLACK_COLOR = Color.parseColor("#050505");

    /**
     * Drawable resource ids for the default icons. createDefaultWatchFaceModel passes each one to
     * loadAnimationInfo and getPreviewPathForIcon. An icon is left off its element when the id
     * resolves to neither a VectorDrawable nor an AnimationDrawable.
     */
    public static final int ICON_HOUR_HAND = 2131231576;
    public static final int ICON_MINUTE_HAND = 2131231581;
    public static final int ICON_SECOND_HAND = 2131231586;
    public static final int ICON_BATTERY = 2131231524;
    public static final int ICON_CONNECTION = 2131231527;
    public static final int ICON_WEATHER = 2131231535;
    public static final int ICON_STEP = 2131231654;
    public static final int ICON_STEP_GOAL = 2131231529;
    public static final int ICON_CALORIE = 2131231546;
    public static final int ICON_DISTANCE = 2131231570;
    public static final int ICON_HEART_RATE = 2131231591;

    /**
     * Archive entry name of the face preview image; readWatchFaceModel skips this entry instead of
     * storing it as a resource.
     */
    public static final String PREVIEW_PREFIX = "preview." + FINAL_KEYWORD;
    /** Suffix of a watch-face file's list preview (alerts.PreviewFileUtils); guessed form "<file>_preview.png". */
    public static final String PREVIEW_SUFFIX = "_" + PREVIEW_PREFIX;

    /**
     * Single-label arrays that buildElementTexts returns as they are for the time separator and
     * the percent sign. Because they are shared static arrays, callers must not write into them.
     */
    public static final String[] COLON_SEPARATORS = new String[]{":"};
    public static final String[] PERCENT_SYMBOLS = new String[]{"%"};

    /**
     * Percent and degree signs, filled once by the static block below into a Guava set sized for
     * two entries.
     */
    public static final HashSet PERCENT_AND_DEGREE_SET;

    static {
        String[] symbols = {"%", "°"};
        HashSet hashSet = Sets.newHashSetWithExpectedSize(2);
        Collections.addAll(hashSet, symbols);
        PERCENT_AND_DEGREE_SET = hashSet;
    }

    /**
     * Gives a hand's pivot offset in pixels: canvasScale times the pivotY of the element's icon,
     * or of its image when there is no icon. Only a properties value of exactly 2 or 4 reads a
     * pivot. Any other value, including combined bits such as 6, yields 0. renderElement passes
     * the screen width, so pivotY -0.08 on a 454-pixel screen gives -36.32.
     */
    public static float computeOffsetScale(float canvasScale, WatchFaceElementStyle element) {
        float offsetScale = 0F;
        switch (element.getProperties()) {
            case 1:
                break;
            case 2:
            case 4:
                // The icon wins over the image; with neither set the offset stays 0.
                if (element.getResourceIcon() != null) {
                    offsetScale = element.getResourceIcon()
                            .getPivotY();
                } else if (element.getResourceImage() != null) {
                    offsetScale = element.getResourceImage().getPivotY();
                }
                break;
            default:
                break;
        }

        return canvasScale * offsetScale;
    }

    /**
     * Encodes one bitmap frame with native routine 2 and appends it to outBuffer at its current
     * position, so repeated calls build a multi-frame stream. The buffer must be array-backed, as
     * ByteBuffer.allocate makes it, because the native code writes into outBuffer.array()
     * directly. It also needs enough room from the position onward.
     */
    public static void appendEncodedPixels(ByteBuffer outBuffer, Bitmap bitmap, boolean withAlpha, int intersectColor) {
        int[] argb32BitPackedPixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        final int encodeRoutine = 2;
        // Pixels are read row-major with a stride equal to the width, one packed ARGB int per
        // pixel.
        bitmap.getPixels(argb32BitPackedPixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(),
                bitmap.getHeight());
        // position() doubles as an index into the backing array; this holds because
        // ByteBuffer.allocate buffers have an array offset of 0.
        int outOffset = outBuffer.position();
        ((NativeCaller) ((AppComponent) ServiceLocator.getAppComponent()).invokerProvider.get())
                .call(encodeRoutine, argb32BitPackedPixels, outBuffer.array(),
                        outOffset, withAlpha, !withAlpha, intersectColor);
        // Advances the position by the bytes taken as produced: 3 per pixel with alpha, 2 without.
        // A 40x50 frame without alpha moves it by 4000. Callers reserve 4 bytes per pixel per
        // frame and later copy out only up to position().
        outOffset += withAlpha ? bitmap.getWidth() * bitmap.getHeight() * 3 : bitmap.getWidth() * bitmap.getHeight() * 2;
        outBuffer.position(outOffset);
    }

    /**
     * Merges similar opaque colours of a text element when the preview is drawn below full scale,
     * so anti-aliased shades collapse into fewer colours before encoding. Pixels are grouped
     * greedily in L*a*b* space, and each group is repainted with the root-mean-square of its RGB
     * channels. Nothing happens at canvasScale 1 or above, or for element types that isTextElement
     * rejects.
     */
    public static void quantizeColors(DeviceConnection deviceConnection, ElementType elementType, Bitmap bitmap, float canvasScale) {
        if (Float.compare(canvasScale, 1F) < 0 && deviceConnection.getActivityCalculator().isTextElement(elementType)) {

            int w = bitmap.getWidth();
            int h = bitmap.getHeight();

            // Merge radius in L*a*b* units: 10 minus ten times the scale, clamped to 1..10, plus
            // 0.5. Scale 0.5 gives 5.5. Scale 0.95 gives 0.5, which is clamped to 1 and becomes
            // 1.5. Scale 0 gives 10.5.
            double dist = Math.min(Math.max(10.0F - canvasScale * 10.0F, 1.0F), 10.0F) + 0.5F;

            // Keys are group centres and values are the pixels assigned to each; every pixel is
            // put under exactly one centre.
            com.google.common.collect.ListMultimap clusters = com.google.common.collect.MultimapBuilder.hashKeys(8).arrayListValues(2).build();

            for (int x = 0; x < w; x++) {
                for (int y = 0; y < h; y++) {
                    int c = bitmap.getPixel(x, y);
                    // Only fully opaque pixels take part; translucent edges and the transparent
                    // background are left untouched.
                    if (Color.alpha(c) == 0xFF) {
                        double[] lab = new double[3]; androidx.core.graphics.ColorUtils.colorToLAB(c, lab);
                        DiscoverActivity p = new DiscoverActivity();
                        p.x = x;
                        p.y = y;
                        p.color = c;
                        ColorPoint closest = null;
                        // Takes the first centre within the radius in key-set iteration order, not
                        // the nearest one. A centre keeps the L*a*b* value of the pixel that
                        // opened it, so grouping depends on iteration order.
                        for (ColorPoint center : (Set<ColorPoint>) clusters.keySet()) {
                            double[] centroid = center.components;
                            double distance = Math.sqrt(Math.pow(lab[0] - centroid[0], 2.0)
                                    + Math.pow(lab[1] - centroid[1], 2.0)
                                    + Math.pow(lab[2] - centroid[2], 2.0));
                            if (distance < dist) {
                                closest = center;
                                break;
                            }
                        }
                        if (closest != null) {
                            clusters.put(closest, p);
                        } else {
                            // No centre is close enough, so this pixel opens a new group with its
                            // own L*a*b* value as the centre.
                            ColorPoint n = new ColorPoint();
                            n.components = lab;
                            clusters.put(n, p);
                        }
                    }
                }
            }
            // Second pass: all pixels of a group are set to one colour.
            for (ColorPoint center : (Set<ColorPoint>) clusters.keySet()) {
                Collection<DiscoverActivity> points = (Collection<DiscoverActivity>) clusters.get(center);
                long rt = 0;
                double n = 0;
                long gt = 0;
                long bt = 0;

                // Sums squares per channel. Each term is at most 255 * 255 = 65025, and the sums
                // are kept in longs.
                for (DiscoverActivity p : points) {
                    n++;
                    rt += Color.red(p.color) * Color.red(p.color);
                    gt += Color.green(p.color) * Color.green(p.color);
                    bt += Color.blue(p.color) * Color.blue(p.color);
                }
                // Root-mean-square per channel: reds 100 and 200 give sqrt((10000 + 40000) / 2) =
                // 158. n is never 0, because each key was created together with its first pixel.
                int r = (int) Math.round(Math.sqrt(rt / n));
                int g = (int) Math.round(Math.sqrt(gt / n));
                int b = (int) Math.round(Math.sqrt(bt / n));

                // Color.rgb yields full alpha, matching the opaque pixels it replaces.
                int color = Color.rgb(r, g, b);
                for (DiscoverActivity p : points) {
                    bitmap.setPixel(p.x, p.y, color);
                }
            }
        }
    }

    /**
     * Counts the frames of a drawable resource: 1 for a VectorDrawable, the frame count for an
     * AnimationDrawable. Any other drawable type gives null, which createDefaultWatchFaceModel
     * reads as "no icon". The count goes into the SheetOffsetDispatcher int constructor.
     * createDefaultWatchFaceModel later passes its sections field on to WatchFaceImage.
     */
    public static SheetOffsetDispatcher loadAnimationInfo(Context context, int resourceId) {
        SheetOffsetDispatcher loadAnimationInfo = null;
        Drawable drawable = AppCompatResources.getDrawable(context, resourceId);
        if (drawable instanceof VectorDrawable) {
            loadAnimationInfo = new SheetOffsetDispatcher(1);
        } else if (drawable instanceof AnimationDrawable) {
            loadAnimationInfo = new SheetOffsetDispatcher(((AnimationDrawable) drawable).getNumberOfFrames());
        }
        return loadAnimationInfo;
    }

    /**
     * Picks one still frame of an animation for display; any other drawable is returned unchanged.
     * The AnimationDrawable passed in is left with that frame selected.
     */
    public static Drawable selectRepresentativeFrame(Drawable drawable) {
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
            // With one or two frames the first one is used.
            if (animationDrawable.getNumberOfFrames() <= 2) {
                animationDrawable.selectDrawable(0);
            } else {
                // Middle frame, with halves rounded up: 3 frames give index 2, 4 give 2, 5 give 3.
                int representativeFrameNum = Math.round((float) animationDrawable.getNumberOfFrames() / 2);
                // A ColorDrawable is what createFrameAnimation and createElementDrawable insert
                // for a missing frame image, so the first frame is shown instead.
                if (!(animationDrawable.getFrame(representativeFrameNum) instanceof ColorDrawable)) {
                    animationDrawable.selectDrawable(representativeFrameNum);
                } else {
                    animationDrawable.selectDrawable(0);
                }
            }
            drawable = animationDrawable.getCurrent();
        }
        return drawable;
    }

    /**
     * Builds an AnimationDrawable with one frame per section type of sectionGroup, loading each
     * from the model by buildFrameResourcePath. It wraps the animation and the group in a
     * SymbolAnimation. Frame i therefore belongs to the i-th section type. measureElementBounds
     * and renderElement rely on this when they look a character up in the group and take the frame
     * at that index. Returns null when model is null.
     */
    public static SymbolAnimation createFrameAnimation(Context context, WatchFaceModel model, String section, SectionGroup sectionGroup) {
        SymbolAnimation loadSymbolAnimation = null;
        if (model != null) {
            AnimationDrawable animation = new AnimationDrawable();
            for (LocalizedLabel SectionType : sectionGroup.getSectionTypes()) {
                Bitmap frameBitmap = model.getBitmap(buildFrameResourcePath(section, SectionType));
                if (frameBitmap != null) {
                    // A found image shows for 100 ms.
                    animation.addFrame(new BitmapDrawable(context.getResources(), frameBitmap),
                            100);
                } else {
                    // A missing image still takes its slot so the indices stay aligned. The
                    // placeholder is a transparent ColorDrawable shown for 1000 ms, and the
                    // drawing code skips it because it draws only BitmapDrawable frames.
                    animation.addFrame(new ColorDrawable(Color.TRANSPARENT), 1000);
                }
            }
            loadSymbolAnimation = new SymbolAnimation();
            loadSymbolAnimation.sectionGroup = sectionGroup;
            loadSymbolAnimation.animation = animation;
        }
        return loadSymbolAnimation;
    }

    /**
     * Writes font bytes to a file under the external cache dir and returns its absolute path. It
     * returns null when the name resolves outside that dir or the write fails. The byte length
     * goes in front of the extension: a 2048-byte font named Foo.ttf becomes Foo_2048.ttf, given
     * that getExtension returns ttf. A file already present under that name is reused without
     * rewriting. loadTypeface passes the path to Typeface.createFromFile.
     */
    public static String writeFontTempFile(Context context, String fontName, byte[] bytes) {
        final String fileExt = "." + DurationFormatter.getExtension(fontName);
        // String.replace changes every occurrence of the dotted extension, not only the last one.
        // A name that does not contain it is left unchanged.
        final String fileNameWithSize = fontName.replace(fileExt, "_" + bytes.length + fileExt);
        // The font directory is made under the cache dir, but the file itself is resolved against
        // the cache dir with fontName as a relative path.
        File tempDirectory = new File(context.getExternalCacheDir(), FONT_DIRECTORY);
        if (!tempDirectory.exists())
            tempDirectory.mkdirs();
        File tempFont = new File(context.getExternalCacheDir(), fileNameWithSize);
        // fontName may hold path segments. The canonical check rejects names, such as ones using
        // .., that would land outside the cache dir.
        if (!isInsideDirectory(context.getExternalCacheDir(), tempFont)) {
            Log.e("TiBoWa", "WatchFaceManager.createResourceFontTempFile() invalid font name: " + fontName);
            return null;
        }
        // deleteOnExit is registered before writing, so the file is scheduled for removal at VM
        // exit even though its path is returned for use.
        if (!tempFont.exists()) {
            tempFont.deleteOnExit();

            try {
                // The return value is computed before try-with-resources closes the 32 KiB
                // buffered stream, and the explicit flush has already pushed the bytes out.
                try (OutputStream outputStream = new BufferedOutputStream(new FileOutputStream(tempFont), 32 * 1024)) {
                    outputStream.write(bytes);
                    outputStream.flush();
                    return tempFont.getAbsolutePath();
                }
            } catch (Exception exception) {
                // Write errors are logged and fall through to returning null.
                Log.e("TiBoWa", "WatchFaceManager.createResourceFontTempFile() ", exception);
            }
            return null;
        }
        return tempFont.getAbsolutePath();
    }


    /**
     * Compares canonical paths, so symbolic links and . or .. segments are resolved before the
     * check. The base gets a trailing separator, so /cache does not accept /cache2/x. A null
     * directory falls back to the canonical current directory. An IOException during resolution
     * gives false.
     */
    private static boolean isInsideDirectory(File directory, File file) {
        try {
            String base = (directory != null ? directory : new File("")).getCanonicalPath();
            String path = file.getCanonicalPath();
            return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException exception) {
            return false;
        }
    }

    /**
     * Finds the most frequent colour in a probe window of the background bitmap at the element's
     * position. renderElement passes this colour to the encoder. The window starts at x =
     * element.getX() times the screen width, with y from computeTextOffset, and spans
     * probeMatrixHorizontal by probeMatrixVertical pixels. Pixels past the right or bottom edge
     * are skipped. Returns 0 when the bitmap is null or no pixel is probed, and renderElement
     * treats 0 as "not found yet".
     */
    public static int findDominantColor(DeviceConnection deviceConnection, Bitmap elementBitmap, WatchFaceElementStyle element, int probeMatrixHorizontal, int probeMatrixVertical, int gravity) {
        int dc = 0;
        if (elementBitmap != null) {
            // Counts per colour. SparseIntArray.get returns 0 for a colour not seen yet, so the
            // first hit stores 1.
            SparseIntArray aC = new SparseIntArray(50);
            final int colorDiff = 10;

            float start = deviceConnection.getScreenSize().getWidth();
            int offsetLeft = Math.round(element.getX() * start);
            // renderElement fills the gravity parameter with its own probeMatrixVertical argument.
            int offsetTop = Math.round(computeTextOffset(gravity, element.getY(), deviceConnection.getScreenSize().getWidth(), deviceConnection.getScreenSize().getHeight()));
            int max_freq = 0;
            for (int x = 0; x < probeMatrixHorizontal; x++) {
                for (int y = 0; y < probeMatrixVertical; y++) {
                    int x1 = offsetLeft + x, y1 = offsetTop + y;
                    if (x1 < elementBitmap.getWidth() && y1 < elementBitmap.getHeight()) {
                        int c = elementBitmap.getPixel(x1, y1);
                        // Each channel is snapped to the middle of a 10-wide bucket: red 123
                        // becomes 12, then 125. Alpha is kept.
                        int r = Color.red(c) / colorDiff;
                        int g = Color.green(c) / colorDiff;
                        int b = Color.blue(c) / colorDiff;
                        c = Color.argb(Color.alpha(c),
                                r * colorDiff + (colorDiff / 2),
                                g * colorDiff + (colorDiff / 2),
                                b * colorDiff + (colorDiff / 2));
                        int freq = aC.get(c);
                        freq++;
                        aC.put(c, freq);
                        // The snapped colour replaces the current leader only with a strictly
                        // higher count.
                        if (freq > max_freq) {
                            max_freq = freq;
                            dc = c;
                        }

                        // The exact pixel colour is counted as well and wins ties, because of the
                        // >= test.
                        c = elementBitmap.getPixel(x1, y1);
                        freq = aC.get(c);
                        freq++;
                        aC.put(c, freq);
                        if (freq >= max_freq) {
                            max_freq = freq;
                            dc = c;
                        }
                    }
                }
            }
        }
        return dc;
    }

    /**
     * Path of one character image inside the model: the resourceCharacter directory, the type plus
     * a separator, the section's enum name, then NATIVE_KEYWORD_SUFFIX. For type digits and a
     * section named X this gives <directory>digits/X<suffix>. A type that already starts with that
     * directory is used as is, so it must carry its own trailing separator.
     */
    public static String buildFrameResourcePath(String type, LocalizedLabel section) {
        String path = !type.startsWith(ResourceType.resourceCharacter.getDirectoryName()) ? ResourceType.resourceCharacter.getDirectoryName() + type + File.separator : type;
        StringBuilder builder = new StringBuilder(path);
        builder.append(section.name());
        path = builder.append(NATIVE_KEYWORD_SUFFIX).toString();
        return path;
    }

    /**
     * Loads an image picked through a content Uri, optionally crops it to the device shape, and
     * scales it down to canvasSize. It returns the PNG bytes and final size in a one-section
     * SheetOffsetDispatcher. Returns null when the Uri yields no row, when the file is 15 MiB or
     * larger, or when anything throws; errors are logged. Each intermediate bitmap is recycled
     * once its replacement exists.
     */
    public static SheetOffsetDispatcher loadPreviewFromUri(Context context, Uri uri, boolean crop, Size canvasSize) {
        SheetOffsetDispatcher loadBitmapFromUri = null;
        // The cursor only shows that the Uri resolves to a row. The finally block closes it,
        // including on the early return from the catch.
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null, null);
        try {
            try (ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri, "r")) {
                try (ByteArrayOutputStream bytes = new ByteArrayOutputStream(32 * 1024)) {
                    if (cursor != null && cursor.moveToFirst()) {
                        long byteLength = pfd.getStatSize();
                        // The raw file size, 15 * 1024 * 1024 bytes, is checked before decoding.
                        if (byteLength < 15 * 1024 * 1024) {
                            // A null result from decoding leads to a NullPointerException further
                            // on, which the catch turns into null.
                            Bitmap bitmap = BitmapFactory.decodeFileDescriptor(pfd.getFileDescriptor());
                            if (crop) {
                                DeviceConnection deviceConnection = ServiceLocator.getDeviceStateCache().getDevice();
                                switch (deviceConnection.getShape()) {
                                    case rectangle:
                                        // On a rectangular screen, cropping runs only when neither
                                        // side matches the screen and the image is not square.
                                        if (bitmap.getWidth() != deviceConnection.getScreenSize().getWidth()
                                                && bitmap.getHeight() != deviceConnection.getScreenSize().getHeight()
                                                && bitmap.getWidth() != bitmap.getHeight()) {
                                            Bitmap preScaleBitmap;
                                            float bitmapRatio;
                                            float screenRatio = (float) deviceConnection.getScreenSize().getWidth() / deviceConnection.getScreenSize().getHeight();
                                            // Portrait image: keep the full width and cut rows at
                                            // top and bottom. A 1000x2000 image on a 400x500
                                            // screen (ratio 0.8, image ratio 0.5) gives p = 1250
                                            // and cropTop = 375.
                                            if (bitmap.getWidth() <= bitmap.getHeight()) {
                                                bitmapRatio = (float) bitmap.getWidth() / bitmap.getHeight();
                                                // An image whose width-to-height ratio is at least
                                                // the screen's is not cropped. break leaves only the
                                                // switch, so the size check below still runs.
                                                if (Float.compare(screenRatio, bitmapRatio) <= 0) {
                                                    break;
                                                }
                                                int p = Math.round(bitmap.getWidth() / screenRatio);
                                                int cropTop = (bitmap.getHeight() - p) / 2;
                                                preScaleBitmap = Bitmap.createBitmap(bitmap, 0, cropTop, bitmap.getWidth(), p);
                                                bitmap.recycle();
                                                bitmap = preScaleBitmap;
                                            } else {
                                                // Landscape image: keep the full height and cut
                                                // columns. A 2000x1000 image at screen ratio 0.8
                                                // gives p = 800 and cropLeft = 600.
                                                int p = Math.round(bitmap.getHeight() * screenRatio);
                                                int cropLeft = (bitmap.getWidth() - p) / 2;
                                                preScaleBitmap = Bitmap.createBitmap(bitmap, cropLeft, 0, p, bitmap.getHeight());
                                                bitmap.recycle();
                                                bitmap = preScaleBitmap;
                                            }
                                        }
                                        break;
                                    default:
                                        // Other shapes get a centred square of the shorter side: a
                                        // 1200x900 image becomes the 900x900 block starting at x =
                                        // 150.
                                        if (bitmap.getWidth() != bitmap.getHeight()) {
                                            Bitmap croppedBitmap;
                                            if (bitmap.getWidth() <= bitmap.getHeight()) {
                                                int cropTop = (bitmap.getHeight() - bitmap.getWidth()) / 2;
                                                croppedBitmap = Bitmap.createBitmap(bitmap, 0, cropTop, bitmap.getWidth(), bitmap.getWidth());
                                            } else {
                                                int cropLeft = (bitmap.getWidth() - bitmap.getHeight()) / 2;
                                                croppedBitmap = Bitmap.createBitmap(bitmap, cropLeft, 0, bitmap.getHeight(), bitmap.getHeight());
                                            }
                                            bitmap.recycle();
                                            bitmap = croppedBitmap;
                                        }
                                        break;
                                }

                                // A cropped image that is too large on either side is scaled per
                                // axis to canvasSize, so its aspect ratio is not kept here.
                                if (bitmap.getWidth() > canvasSize.getWidth()
                                        || bitmap.getHeight() > canvasSize.getHeight()) {
                                    float ratioW = (float) canvasSize.getWidth() / bitmap.getWidth();
                                    float ratioH = (float) canvasSize.getHeight() / bitmap.getHeight();
                                    Matrix matrix = new Matrix();
                                    matrix.postScale(ratioW, ratioH);
                                    Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                                    bitmap.recycle();
                                    bitmap = scaledBitmap;
                                }
                            } else {
                                // An uncropped image is shrunk by the smaller ratio, which keeps
                                // its aspect. 2000x1000 into 1080x1080 gives ratios 0.54 and 1.08,
                                // so the result is 1080x540.
                                if (bitmap.getWidth() > canvasSize.getWidth()
                                        || bitmap.getHeight() > canvasSize.getHeight()) {
                                    float ratioW = (float) canvasSize.getWidth() / bitmap.getWidth();
                                    float ratioH = (float) canvasSize.getHeight() / bitmap.getHeight();
                                    float ratio = Math.min(ratioH, ratioW);
                                    Matrix matrix = new Matrix();
                                    matrix.postScale(ratio, ratio);
                                    Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                                    bitmap.recycle();
                                    bitmap = scaledBitmap;
                                }
                            }

                            // The quality argument has no effect for PNG, which is lossless.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
                            loadBitmapFromUri = new SheetOffsetDispatcher(new Size(bitmap.getWidth(), bitmap.getHeight()), 1, bytes.toByteArray());
                            bitmap.recycle();
                        }
                    }
                }
            } catch (Exception exception) {
                ((AppComponent) ServiceLocator.getAppComponent()).logError("WatchFaceManager", exception);
                return null;
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return loadBitmapFromUri;
    }

    /**
     * Loads the drawable named by the element's icon path, as resolved by getDrawableResourceId.
     * The device's ActivityCalculator then adjusts it for the element type. Returns null when the
     * element has no icon or no drawable of that name exists.
     */
    public static Drawable createResourceDrawable(Context context, DeviceConnection deviceConnection, WatchFaceElementStyle element) {
        int resId = getDrawableResourceId(context, element);
        if (resId == 0) {
            return null;
        }
        Drawable resourceDrawable = AppCompatResources.getDrawable(context, resId);
        return deviceConnection.getActivityCalculator().adjustDrawable(element.getWatchFaceElementType(), resourceDrawable);
    }

    /**
     * Renders one element into an ElementPreview holding its pixel size, frame count and encoded
     * frames. Text and character elements get one frame per label from buildElementTexts.
     * Non-rotating icons and images get one frame per animation frame, and rotating hands get a
     * single frame plus an orientation offset. When dominantColor is 0 it is found from
     * elementBitmap, then passed to every appendEncodedPixels call. Returns null for other types,
     * empty bounds or a missing drawable. The shared paint's shader and xfermode are changed along
     * the way.
     */
    public static ElementPreview renderElement(com.google.android.material.datepicker.LPt1 j3MessageText, Paint paint, DeviceConnection deviceConnection, Bitmap elementBitmap, int dominantColor, WatchFaceModel model, WatchFaceElementStyle element, int probeMatrixVertical, float canvasScale) {
        int frameCount;
        Rect elementPreviewBounds;
        ElementPreview elementDiagram = null;
        // Text path: the type must be a font or resource-character type, and the element must
        // carry a font or a character resource.
        if ((element.getWatchFaceElementType().isFont() || element.getWatchFaceElementType().isResourceCharacter()) && (element.getFont() != null || element.getResourceCharacter() != null)) {
            SymbolAnimation symbolAnimation = new SymbolAnimation();
            // When the element uses a character resource, measureElementBounds also fills
            // symbolAnimation with its frames, which the frame loop below reads.
            elementPreviewBounds = measureElementBounds(paint, symbolAnimation, j3MessageText, model, element, deviceConnection.getScreenSize(), deviceConnection.getActivityCalculator());
            if (elementPreviewBounds.width() > 0 && elementPreviewBounds.height() > 0) {

                String[] textLabels = buildElementTexts(j3MessageText, element, deviceConnection.getActivityCalculator());
                frameCount = textLabels.length;
                // One ARGB bitmap of the measured size is reused and cleared for every frame.
                Bitmap elementFrame = Bitmap.createBitmap(elementPreviewBounds.width(), elementPreviewBounds.height(), Bitmap.Config.ARGB_8888);
                Canvas elementCanvas;
                elementCanvas = new Canvas(elementFrame);
                // Upper bound of 4 bytes per pixel per frame. Each frame is encoded at 2 bytes per
                // pixel, and only the written part is copied out afterwards.
                ByteBuffer preview = ByteBuffer.allocate(elementFrame.getWidth() * elementFrame.getHeight() * frameCount * 4);
                if (dominantColor == 0) {
                    dominantColor = findDominantColor(deviceConnection, elementBitmap, element, elementFrame.getWidth(), elementFrame.getHeight(), probeMatrixVertical);
                }
                Rect bounds = new Rect();
                // Shader and xfermode are reset at the start of each frame, because the paint is
                // shared and earlier frames or elements may have set them.
                for (int f = 0; f >= 0 && f < frameCount; f++) {
                    String textString = textLabels[f];
                    paint.setShader(null);
                    paint.setXfermode(null);
                    // CLEAR mode wipes the reused bitmap to transparent, whatever the paint holds.
                    elementCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    if (element.getFont() != null) {
                        paint.getTextBounds(textString, 0, textString.length(), bounds);
                        // Types without text alignment: the label is centred in the frame, and
                        // gradients span the whole frame width.
                        if (!element.getWatchFaceElementType().hasTextAlignment()) {
                            // A gradient name other than the four listed keeps the paint's current
                            // colour with no shader.
                            switch (element.getColor().getGradient()) {
                                case "linear_horizontal":
                                    paint.setShader(new LinearGradient(0, 0, elementPreviewBounds.width(), 0, element.getColor().getColors(), element.getColor().getPositions(), Shader.TileMode.CLAMP));
                                    break;
                                case "radial":
                                    // The radial centre sits at half the frame width and half the
                                    // ascent height (top is negative). The radius is the smaller
                                    // half-extent.
                                    paint.setShader(new RadialGradient(elementPreviewBounds.width() / 2F, -elementPreviewBounds.top / 2F, Math.min(elementPreviewBounds.width() / 2F, elementPreviewBounds.height() / 2F), element.getColor().getColors(), element.getColor().getPositions(), Shader.TileMode.CLAMP));
                                    break;
                                case "linear_vertical":
                                    paint.setShader(new LinearGradient(0, 0, 0, -elementPreviewBounds.top, element.getColor().getColors(), element.getColor().getPositions(), Shader.TileMode.CLAMP));
                                    break;
                                case "solid":
                                    paint.setColor(element.getColor().getColors()[0]);
                                    paint.setShader(null);
                                    break;
                                default:
                                    break;
                            }
                            // x centres the glyph box and subtracts bounds.left to remove the side
                            // bearing: a 60-wide frame and a 40-wide glyph with left 2 give x = 8.
                            // The baseline y is -top, so the tallest glyph's top reaches row 0.
                            elementCanvas.drawText(textString, (elementPreviewBounds.width() - bounds.width()) / 2F - bounds.left, -elementPreviewBounds.top, paint);
                        } else {
                            // Aligned types: property bit 0x20 centres, otherwise 0x40
                            // right-aligns, otherwise the label sits at the left. A 100-wide frame
                            // with a 60-wide glyph gives x = 20 centred or x = 40 right-aligned.
                            float startX;
                            if ((element.getProperties() & 0x20) > 0) {
                                startX = (elementPreviewBounds.width() - bounds.width()) / 2F;
                            } else if ((element.getProperties() & 0x40) > 0) {
                                startX = elementPreviewBounds.width() - bounds.width();
                            } else {
                                startX = 0F;
                            }
                            switch (element.getColor().getGradient()) {
                                case "linear_horizontal":
                                    // Gradients here span the glyph box at its aligned position
                                    // rather than the whole frame.
                                    paint.setShader(new LinearGradient(startX, 0, startX + bounds.width(), 0, element.getColor().getColors(), element.getColor().getPositions(), Shader.TileMode.CLAMP));
                                    break;
                                case "radial":
                                    paint.setShader(new RadialGradient(bounds.width() / 2F + startX, bounds.top / 2F + (float) -elementPreviewBounds.top, Math.min(bounds.width() / 2F, -bounds.top / 2F), element.getColor().getColors(), element.getColor().getPositions(), Shader.TileMode.CLAMP));
                                    break;
                                case "linear_vertical":
                                    // The vertical gradient runs from the glyph's top down to the
                                    // baseline, both measured from the frame top.
                                    paint.setShader(new LinearGradient(0, -(elementPreviewBounds.top - bounds.top), 0, -elementPreviewBounds.top, element.getColor().getColors(), element.getColor().getPositions(), Shader.TileMode.CLAMP));
                                    break;
                                case "solid":
                                    paint.setColor(element.getColor().getColors()[0]);
                                    paint.setShader(null);
                                    break;
                                default:
                                    break;
                            }
                            elementCanvas.drawText(textString, startX - bounds.left, -elementPreviewBounds.top, paint);
                        }
                    } else if (element.getResourceCharacter() != null) {
                        // Character resources: the label is looked up in the section group and the
                        // frame at that index is drawn. A label not found draws nothing.
                        int symbolIndex = ((SectionGroup) symbolAnimation.sectionGroup).indexOf(textString);
                        Drawable textDrawable = null;
                        if (symbolIndex > -1) {
                            textDrawable = ((AnimationDrawable) symbolAnimation.animation).getFrame(symbolIndex);
                        }
                        // Only BitmapDrawable frames are drawn, so the transparent placeholders
                        // for missing images are skipped.
                        if (textDrawable instanceof BitmapDrawable) {
                            float canvasWidth = deviceConnection.getScreenSize().getWidth();
                            // Character size is a fraction of the screen width applied to the
                            // longer side, keeping aspect. Size 0.1 on a 400-pixel screen gives
                            // 40, so a 20x40 image stays 20x40 and an 80x40 image becomes 40x20.
                            float symbolWidth = element.getResourceCharacter().getSize() * canvasWidth;
                            int symbolCanvasWidth;
                            int symbolCanvasHeight;
                            float symbolRatio = (float) textDrawable.getIntrinsicWidth() / textDrawable.getIntrinsicHeight();
                            if (Float.compare(symbolRatio, 1.0F) >= 0) {
                                symbolCanvasWidth = Math.round(symbolWidth);
                                symbolCanvasHeight = Math.round(symbolWidth / symbolRatio);
                            } else {
                                symbolCanvasWidth = Math.round(symbolWidth * symbolRatio);
                                symbolCanvasHeight = Math.round(symbolWidth);
                            }
                            // The symbol is centred in the frame.
                            int l = Math.round((elementPreviewBounds.width() - symbolCanvasWidth) / 2F);
                            int t = Math.round((elementPreviewBounds.height() - symbolCanvasHeight) / 2F);
                            textDrawable.setBounds(l, t, l + symbolCanvasWidth, t + symbolCanvasHeight);
                            textDrawable.draw(elementCanvas);
                        }
                    }
                    // Quantizing comes before encoding, so the encoder sees the merged colours.
                    quantizeColors(deviceConnection, element.getWatchFaceElementType(), elementFrame, canvasScale);
                    appendEncodedPixels(preview, elementFrame, false, dominantColor);
                }
                elementFrame.recycle();

                // Copies exactly the encoded bytes: position marks the end of the last frame, and
                // flip sets the limit there and rewinds.
                byte[] elementBuffer = new byte[preview.position()];
                preview.flip();
                preview.get(elementBuffer);
                preview.clear();

                // The stored frame count is the label count, one frame per label.
                elementDiagram = new ElementPreview(element, new Size(elementPreviewBounds.width(), elementPreviewBounds.height()), false, textLabels.length, elementBuffer);
            }
        } else if (element.getWatchFaceElementType().isResourceIcon() || element.getWatchFaceElementType().isResourceImage()) {
            WatchFaceImage elementResource = element.getResourceIcon();
            if (elementResource == null) {
                elementResource = element.getResourceImage();
            }
            if (elementResource != null) {
                Drawable drawable = null;
                if (element.getResourceIcon() != null) {
                    // Both helpers receive the application component from ServiceLocator as their
                    // Context.
                    drawable = WatchFaceRenderUtils.createResourceDrawable(ServiceLocator.getAppComponent(), deviceConnection, element);
                } else if (element.getResourceImage() != null) {
                    drawable = WatchFaceRenderUtils.createElementDrawable(ServiceLocator.getAppComponent(), deviceConnection, model, element);
                }
                if (drawable != null) {

                    float canvasWidth = deviceConnection.getScreenSize().getWidth();
                    // Longer side of the drawn drawable in pixels, as a fraction of the screen
                    // width.
                    float symbolWidth = elementResource.getSize() * canvasWidth;
                    boolean isAnimation = drawable instanceof AnimationDrawable;
                    frameCount = 1;
                    if (isAnimation) {
                        frameCount = ((AnimationDrawable) drawable).getNumberOfFrames();
                    }
                    // Non-rotating elements: every animation frame is drawn into a frame sized by
                    // computeFrameBounds.
                    if (!element.getWatchFaceElementType().isRotate()) {
                        elementPreviewBounds = computeFrameBounds(element, deviceConnection.getScreenSize(), drawable);
                        Bitmap elementFrame = Bitmap.createBitmap(elementPreviewBounds.width(), elementPreviewBounds.height(), Bitmap.Config.ARGB_8888);
                        Canvas elementCanvas = new Canvas(elementFrame);
                        // Reserves 4 bytes per pixel per frame while 2 are written; the copy at
                        // the end trims the rest.
                        int bufferSize = elementFrame.getWidth() * elementFrame.getHeight() * frameCount * 4;
                        ByteBuffer elementPreviewBuffer = ByteBuffer.allocate(bufferSize);
                        if (dominantColor == 0) {
                            dominantColor = findDominantColor(deviceConnection, elementBitmap, element, elementFrame.getWidth(), elementFrame.getHeight(), probeMatrixVertical);
                        }
                        for (int f = 0; f >= 0 && f < frameCount; f++) {
                            elementCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                            paint.setShader(null);
                            paint.setXfermode(null);
                            Drawable frame = drawable;
                            if (isAnimation) {
                                AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
                                // selectDrawable followed by getCurrent yields frame f of the
                                // animation.
                                animationDrawable.selectDrawable(f);
                                frame = animationDrawable.getCurrent();
                                if (frame instanceof LayerDrawable) {
                                    LayerDrawable layerDrawable = (LayerDrawable) frame;
                                    for (int layer = 0; layer < layerDrawable.getNumberOfLayers(); layer++) {
                                        Drawable layerItem = layerDrawable.getDrawable(layer);
                                        // Each layer's level follows the frame's progress in
                                        // integer steps. With 5 frames and f = 2: 200 / 4 = 50,
                                        // then 50 * 10000 / 100 = 5000; the last frame reaches
                                        // 10000. A single frame divides by 1 and stays at level 0.
                                        layerItem.setLevel(f * 100 / Math.max(1, animationDrawable.getNumberOfFrames() - 1) * 10000 / 100);
                                        if (layerItem instanceof GradientDrawable) {
                                            ((GradientDrawable) layerItem).setAlpha(122);
                                        } else {
                                            boolean rotating = layerItem instanceof RotateDrawable;
                                        }
                                    }
                                }
                            }
                            // The aspect comes from the whole drawable's intrinsic size, not the
                            // selected frame's, so all frames share one rectangle.
                            float ratio = (float) drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
                            int rectW;
                            int rectH;
                            if (Float.compare(ratio, 1.0F) >= 0) {
                                rectW = Math.round(symbolWidth);
                                rectH = Math.round(symbolWidth / ratio);
                            } else {
                                rectW = Math.round(symbolWidth * ratio);
                                rectH = Math.round(symbolWidth);
                            }
                            // The frame is centred in the bitmap.
                            int l = Math.round((elementPreviewBounds.width() - rectW) / 2F);
                            int t = Math.round((elementPreviewBounds.height() - rectH) / 2F);
                            frame.setBounds(l, t, l + rectW, t + rectH);

                            // Icons are coloured from the element colour; images are drawn as they
                            // are.
                            if (element.getResourceIcon() != null) {
                                Rect bounds = frame.getBounds();
                                switch (element.getColor().getGradient()) {
                                    case "linear_horizontal":
                                        frame.draw(elementCanvas);
                                        // The frame is drawn first. Its bounds are then filled
                                        // with the gradient in SRC_IN mode, so the gradient
                                        // replaces colour only where the frame left pixels and
                                        // keeps their alpha.
                                        paint.setShader(new LinearGradient(bounds.left, 0, bounds.right, 0, element.getColor().getColors(), element.getColor().getPositions(), Shader.TileMode.CLAMP));
                                        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                                        elementCanvas.drawRect(bounds.left, bounds.top, bounds.right, bounds.bottom, paint);
                                        break;
                                    case "radial":
                                        frame.draw(elementCanvas);
                                        paint.setShader(new RadialGradient(bounds.width() / 2F + bounds.left, bounds.height() / 2F + bounds.top, Math.min(bounds.width() / 2F, bounds.height() / 2F), element.getColor().getColors(), element.getColor().getPositions(), Shader.TileMode.CLAMP));
                                        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                                        elementCanvas.drawRect(bounds.left, bounds.top, bounds.right, bounds.bottom, paint);
                                        break;
                                    case "linear_vertical":
                                        frame.draw(elementCanvas);
                                        paint.setShader(new LinearGradient(0, bounds.top, 0, bounds.bottom, element.getColor().getColors(), element.getColor().getPositions(), Shader.TileMode.CLAMP));
                                        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                                        elementCanvas.drawRect(bounds.left, bounds.top, bounds.right, bounds.bottom, paint);
                                        break;
                                    case "solid":
                                        // The solid tint applies only for a nonzero colour; 0
                                        // leaves the icon's own colours.
                                        if (element.getColor().getColors()[0] != 0) {
                                            frame.setTint(element.getColor()
                                                    .getColors()[0]);
                                        }
                                        frame.draw(elementCanvas);
                                        break;
                                    // Any other gradient name draws nothing for this icon frame,
                                    // leaving it transparent.
                                    default:
                                        break;
                                }
                            } else {
                                frame.draw(elementCanvas);
                            }

                            quantizeColors(deviceConnection, element.getWatchFaceElementType(), elementFrame, canvasScale);
                            appendEncodedPixels(elementPreviewBuffer, elementFrame, false, dominantColor);
                        }
                        // Same copy-out as the text path. The preview gets the full frame size and
                        // the animation's frame count.
                        byte[] elementBuffer = new byte[elementPreviewBuffer.position()];
                        elementPreviewBuffer.flip();
                        elementPreviewBuffer.get(elementBuffer);
                        elementPreviewBuffer.clear();
                        elementDiagram = new ElementPreview(element, new Size(elementFrame.getWidth(), elementFrame.getHeight()), false, frameCount, elementBuffer);
                        elementFrame.recycle();

                    } else {

                        // Rotating elements such as hands: one drawable sized by its longer side,
                        // coloured, then placed around the pivot.
                        Size screenBounds = deviceConnection.getScreenSize();
                        Drawable previewImage = drawable;
                        float ratio = (float) drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
                        int w, h;
                        if (Float.compare(ratio, 1F) >= 0) {
                            w = Math.round(symbolWidth);
                            h = Math.round(symbolWidth / ratio);
                        } else {
                            w = Math.round(symbolWidth * ratio);
                            h = Math.round(symbolWidth);
                        }
                        // Bounds start at the origin, so later draws at bounds.left and bounds.top
                        // land at 0,0.
                        drawable.setBounds(0, 0, w, h);
                        paint.setShader(null);
                        paint.setXfermode(null);
                        if (element.getResourceIcon() != null) {
                            switch (element.getColor().getGradient()) {
                                case "linear_horizontal":
                                    // The icon is rasterised at its bounds size, then filled with
                                    // the gradient in SRC_IN so only its painted pixels take the
                                    // gradient. The resulting BitmapDrawable replaces previewImage
                                    // with the same bounds.
                                    Bitmap drawableBitmap3 = androidx.core.graphics.drawable.DrawableKt.toBitmap(drawable, drawable.getBounds()
                                            .width(), drawable.getBounds()
                                            .height(), Bitmap.Config.ARGB_8888);
                                    Canvas drawableCanvas3 = new Canvas(drawableBitmap3);
                                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                                    paint.setShader(new LinearGradient(0, 0, drawableBitmap3.getWidth(), 0, element.getColor().getColors(), element.getColor().getPositions(), Shader.TileMode.CLAMP));
                                    drawableCanvas3.drawRect(0, 0, drawableBitmap3.getWidth(), drawableBitmap3.getHeight(), paint);
                                    drawableCanvas3.drawBitmap(drawableBitmap3, drawable.getBounds().left, drawable.getBounds().top, null);
                                    previewImage = new BitmapDrawable(ServiceLocator.getAppComponent().getResources(), drawableBitmap3);
                                    previewImage.setBounds(drawable.getBounds());
                                    break;
                                case "radial":
                                    Bitmap drawableBitmap2 = androidx.core.graphics.drawable.DrawableKt.toBitmap(drawable, drawable.getBounds()
                                            .width(), drawable.getBounds()
                                            .height(), Bitmap.Config.ARGB_8888);
                                    Canvas drawableCanvas2 = new Canvas(drawableBitmap2);
                                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                                    paint.setShader(new RadialGradient(((float) drawableBitmap2.getWidth()) / 2, (float) drawableBitmap2.getHeight() / 2, Math.min(((float) drawableBitmap2.getWidth()) / 2, ((float) drawableBitmap2.getHeight()) / 2), element.getColor().getColors(), element.getColor().getPositions(), Shader.TileMode.CLAMP));
                                    drawableCanvas2.drawRect(0, 0, drawableBitmap2.getWidth(), drawableBitmap2.getHeight(), paint);
                                    drawableCanvas2.drawBitmap(drawableBitmap2, drawable.getBounds().left, drawable.getBounds().top, null);
                                    previewImage = new BitmapDrawable(ServiceLocator.getAppComponent().getResources(), drawableBitmap2);
                                    previewImage.setBounds(drawable.getBounds());
                                    break;
                                case "linear_vertical":
                                    Bitmap drawableBitmap = androidx.core.graphics.drawable.DrawableKt.toBitmap(drawable, drawable.getBounds()
                                            .width(), drawable.getBounds()
                                            .height(), Bitmap.Config.ARGB_8888);
                                    Canvas drawableCanvas = new Canvas(drawableBitmap);
                                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                                    paint.setShader(new LinearGradient(0, 0, 0, drawableBitmap.getHeight(), element.getColor().getColors(), element.getColor().getPositions(), Shader.TileMode.CLAMP));
                                    drawableCanvas.drawRect(0, 0, drawableBitmap.getWidth(), drawableBitmap.getHeight(), paint);
                                    drawableCanvas.drawBitmap(drawableBitmap, drawable.getBounds().left, drawable.getBounds().top, null);
                                    previewImage = new BitmapDrawable(ServiceLocator.getAppComponent().getResources(), drawableBitmap);
                                    previewImage.setBounds(drawable.getBounds());
                                    break;
                                case "solid":
                                    // Solid tints the drawable itself, and previewImage still
                                    // refers to that drawable.
                                    if (element.getColor().getColors()[0] != 0) {
                                        drawable.setTint(element.getColor()
                                                .getColors()[0]);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }

                        // Primary devices get a hand-sized bitmap whose height is extended to hold
                        // the centre cap; other devices get a bitmap the size of the screen.
                        if (deviceConnection.getActivityCalculator().isPrimaryDevice()) {
                            if (dominantColor == 0) {
                                // The whole background bitmap is probed here, not a window at the
                                // element's position.
                                if (elementBitmap != null) {
                                    dominantColor = findDominantColor(deviceConnection, elementBitmap, element, elementBitmap.getWidth(), elementBitmap.getHeight(), probeMatrixVertical);
                                }
                            }

                            // Pivot offset in pixels from computeOffsetScale; it ends up in the
                            // preview's orientation field.
                            float secondHandOffsetScale = WatchFaceRenderUtils.computeOffsetScale(screenBounds.getWidth(), element);
                            Rect oldBounds = previewImage.getBounds();
                            int rectH = oldBounds.height();
                            Bitmap elementPreviewBitmap;

                            // Property bit 4 adds a centre cap drawn from a fixed drawable
                            // resource and tinted from the element colour.
                            if ((element.getProperties() & 4) > 0) {
                                Drawable secondHandArt = AppCompatResources.getDrawable(ServiceLocator.getAppComponent(), 2131231575);
                                switch (element.getColor().getGradient()) {
                                    case "linear_horizontal":
                                    case "linear_vertical":
                                        // Gradients tint the cap with their last colour and solid
                                        // with its only colour; a colour of 0 leaves the cap
                                        // untinted.
                                        if (element.getColor()
                                                .getColors()[element.getColor()
                                                .getColors().length - 1] != 0) {
                                            secondHandArt.setTint(element.getColor().getColors()[element.getColor()
                                                    .getColors().length - 1]);
                                        }
                                        break;
                                    case "radial":
                                        if (element.getColor()
                                                .getColors()[element.getColor()
                                                .getColors().length - 1] != 0) {
                                            secondHandArt.setTint(element.getColor()
                                                    .getColors()[element.getColor().getColors().length - 1]);
                                        }
                                        break;
                                    case "solid":
                                        if (element.getColor()
                                                .getColors()[0] != 0) {
                                            secondHandArt.setTint(element.getColor().getColors()[0]);
                                        }
                                        break;
                                    default:
                                        break;
                                }
                                // The cap's side is a share of the hand width; see
                                // scaleHandLength.
                                int finalSquareSize = scaleHandLength(element, oldBounds.width());
                                final float hanPivotSquareMax = finalSquareSize / 2F;
                                final float hanPivotSquareMin = -1F * hanPivotSquareMax;
                                float artTop;
                                // Vertical layout of hand and cap with offset 0. For a 40x200
                                // second hand the cap is 22 with half 11, so the height becomes
                                // 211. The cap then spans 189..211, centred on the hand's bottom
                                // edge, and the orientation becomes -11.
                                if (secondHandOffsetScale == 0F) {
                                    rectH = (int) (Math.ceil(hanPivotSquareMax) + rectH);
                                    artTop = rectH - finalSquareSize;
                                    secondHandOffsetScale = hanPivotSquareMin;
                                } else if (secondHandOffsetScale < 0F) {
                                    if (hanPivotSquareMin < secondHandOffsetScale) {
                                        rectH = (int) (Math.ceil(secondHandOffsetScale - hanPivotSquareMin) + rectH);
                                        artTop = rectH - finalSquareSize;
                                        secondHandOffsetScale = hanPivotSquareMin;
                                    } else {
                                        artTop = rectH + hanPivotSquareMin + secondHandOffsetScale;
                                    }
                                } else if (secondHandOffsetScale > 0F) {
                                    rectH = (int) (Math.ceil(hanPivotSquareMax + secondHandOffsetScale) + rectH);
                                    artTop = rectH - finalSquareSize;
                                    secondHandOffsetScale = hanPivotSquareMin;
                                } else {
                                    artTop = 0F;
                                }
                                elementPreviewBitmap = Bitmap.createBitmap(w, rectH, Bitmap.Config.ARGB_8888);
                                Canvas elementCanvas = new Canvas(elementPreviewBitmap);

                                // The cap is centred horizontally on the hand.
                                int l = Math.round((oldBounds.width() - finalSquareSize) / 2f);
                                int a = (int) Math.floor(artTop);
                                secondHandArt.setBounds(l, a, l + finalSquareSize, a + finalSquareSize);

                                // Hand first, then the cap over it.
                                previewImage.draw(elementCanvas);
                                secondHandArt.draw(elementCanvas);
                            } else {
                                elementPreviewBitmap = Bitmap.createBitmap(w, rectH, Bitmap.Config.ARGB_8888);
                                previewImage.draw(new Canvas(elementPreviewBitmap));
                            }
                            // Space is reserved for frameCount frames, but only one frame is
                            // encoded.
                            ByteBuffer elementBuffer = ByteBuffer.allocate(elementPreviewBitmap.getWidth() * elementPreviewBitmap.getHeight() * frameCount * 4);
                            quantizeColors(deviceConnection, element.getWatchFaceElementType(), elementPreviewBitmap, canvasScale);
                            appendEncodedPixels(elementBuffer, elementPreviewBitmap, false, dominantColor);
                            byte[] pixelBuffer = new byte[elementBuffer.position()];
                            elementBuffer.flip();
                            elementBuffer.get(pixelBuffer);
                            elementBuffer.clear();
                            // StringDecoder.concat is given the pixels and a two-byte zero array,
                            // and its result is the stored buffer.
                            byte[] paddedBuffer = StringDecoder.concat(pixelBuffer, new byte[2]);
                            elementDiagram = new ElementPreview(element, new Size(elementPreviewBitmap.getWidth(), rectH), false, frameCount, paddedBuffer);
                            // Orientation is the rounded pivot offset after layout, for example
                            // -11 or -30 in the cases above.
                            elementDiagram.orientation = Math.round(secondHandOffsetScale - 0);
                            elementPreviewBitmap.recycle();

                        } else {
                            byte[] pixelBuffer;
                            Bitmap elementPreviewBitmap;

                            // Non-primary devices: the hand is drawn on a canvas the size of the
                            // screen.
                            elementPreviewBitmap = Bitmap.createBitmap(screenBounds.getWidth(), screenBounds.getHeight(), Bitmap.Config.ARGB_8888);
                            Canvas elementCanvas = new Canvas(elementPreviewBitmap);
                            ByteBuffer elementBuffer = ByteBuffer.allocate(elementPreviewBitmap.getWidth() * elementPreviewBitmap.getHeight() * frameCount * 4);
                            if (dominantColor == 0 && elementBitmap != null) {
                                dominantColor = findDominantColor(deviceConnection, elementBitmap, element, elementBitmap.getWidth(), elementBitmap.getHeight(), probeMatrixVertical);
                            }
                            float secondHandOffsetScale = WatchFaceRenderUtils.computeOffsetScale(screenBounds.getWidth(), element);
                            Rect oldBounds = previewImage.getBounds();
                            // The hand's bottom edge sits at the screen's vertical centre minus
                            // the offset, and the hand is centred horizontally. With screen height
                            // 454, hand height 150 and offset -36.32, top is 113 and bottom 263,
                            // so 36 pixels reach below the centre.
                            previewImage.setBounds(Math.round((elementPreviewBitmap.getWidth() - oldBounds.width()) / 2F),
                                    Math.round(elementPreviewBitmap.getHeight() / 2F - oldBounds.height() - secondHandOffsetScale),
                                    Math.round((elementPreviewBitmap.getWidth() - oldBounds.width()) / 2F + oldBounds.width()),
                                    Math.round(elementPreviewBitmap.getHeight() / 2F - secondHandOffsetScale));
                            int rectH = oldBounds.height();
                            previewImage.draw(elementCanvas);
                            if ((element.getProperties() & 4) > 0) {
                                Drawable secondHandArt = AppCompatResources.getDrawable(ServiceLocator.getAppComponent(), 2131231575);
                                switch (element.getColor().getGradient()) {
                                    case "linear_horizontal":
                                    case "linear_vertical":
                                        if (element.getColor()
                                                .getColors()[element.getColor()
                                                .getColors().length - 1] != 0) {
                                            secondHandArt.setTint(element.getColor().getColors()[element.getColor()
                                                    .getColors().length - 1]);
                                        }
                                        break;
                                    case "radial":
                                        if (element.getColor()
                                                .getColors()[element.getColor()
                                                .getColors().length - 1] != 0) {
                                            secondHandArt.setTint(element.getColor()
                                                    .getColors()[element.getColor().getColors().length - 1]);
                                        }
                                        break;
                                    case "solid":
                                        if (element.getColor()
                                                .getColors()[0] != 0) {
                                            secondHandArt.setTint(element.getColor().getColors()[0]);
                                        }
                                        break;
                                    default:
                                        break;
                                }
                                // Here the cap is centred on the screen centre.
                                int finalSquareSize = scaleHandLength(element, oldBounds.width());
                                float artLeft = (elementPreviewBitmap.getWidth() - finalSquareSize) / 2F;
                                float artTop = (elementPreviewBitmap.getHeight() - finalSquareSize) / 2F;
                                secondHandArt.setBounds(Math.round(artLeft), Math.round(artTop), Math.round(artLeft + finalSquareSize), Math.round(artTop + finalSquareSize));
                                secondHandArt.draw(elementCanvas);
                                // The reported height grows by the cap's half plus any offset,
                                // mirroring the primary-device layout. Whenever the height grows,
                                // the orientation takes the cap's negative half.
                                if (secondHandOffsetScale == 0F) {
                                    rectH = (int) (Math.ceil(secondHandArt.getBounds().height() / 2F) + rectH);
                                    secondHandOffsetScale = secondHandArt.getBounds().height() / 2F * -1F;
                                } else if (secondHandOffsetScale < 0F) {
                                    float hanPivotSquareMin = secondHandArt.getBounds().height() / 2F * -1F;
                                    if (hanPivotSquareMin < secondHandOffsetScale) {
                                        rectH = (int) (Math.ceil(secondHandArt.getBounds().height() / 2F + secondHandOffsetScale) + rectH);
                                        secondHandOffsetScale = hanPivotSquareMin;
                                    }
                                } else if (secondHandOffsetScale > 0F) {
                                    rectH = (int) (Math.ceil(secondHandArt.getBounds().height() / 2F + secondHandOffsetScale) + rectH);
                                    secondHandOffsetScale = secondHandArt.getBounds().height() / 2F * -1F;
                                }
                            }
                            quantizeColors(deviceConnection, element.getWatchFaceElementType(), elementPreviewBitmap, canvasScale);
                            appendEncodedPixels(elementBuffer, elementPreviewBitmap, false, dominantColor);
                            pixelBuffer = new byte[elementBuffer.position()];
                            elementBuffer.flip();
                            elementBuffer.get(pixelBuffer);
                            elementBuffer.clear();
                            // The recorded size is the hand width and the grown height, while the
                            // encoded pixels cover the whole screen bitmap.
                            elementDiagram = new ElementPreview(element, new Size(oldBounds.width(), rectH), false, frameCount, pixelBuffer);
                            elementDiagram.orientation = Math.round(secondHandOffsetScale);
                            elementPreviewBitmap.recycle();
                        }
                    }
                }
            }
        }
        return elementDiagram;
    }

    /**
     * Corner radius for a bitmap of the given size on the device's shape. Round gives half the
     * longer side, square gives 0, and rectangle gives one sixth of the width whichever side is
     * longer. For 360x400 these are 200, 0 and 60. A shape not listed falls back to the round
     * value.
     */
    public static float computeCornerRadius(DeviceConnection deviceConnection, Size bitmapSize) {
        switch (deviceConnection.getShape()) {
            case round:
                return (bitmapSize.getWidth() <= bitmapSize.getHeight() ? bitmapSize.getHeight() : bitmapSize.getWidth()) / 2F;
            case square:
                return 0;
            case rectangle:
                return (bitmapSize.getWidth() <= bitmapSize.getHeight() ? bitmapSize.getWidth() : bitmapSize.getWidth()) / 6F;
        }
        return (bitmapSize.getWidth() <= bitmapSize.getHeight() ? bitmapSize.getHeight() : bitmapSize.getWidth()) / 2F;
    }

    /**
     * Creates a preview view measured and laid out at exactly size before the model is set, so the
     * view already has its final dimensions when setModel runs.
     */
    public static WatchFaceEditPreviewView createPreviewView(Context context, WatchFaceModel model, com.google.android.material.datepicker.LPt1 j3MessageText,
                                                             Size size, int screen) {
        WatchFaceEditPreviewView previewView = new WatchFaceEditPreviewView(context, null);
        int wSpec = View.MeasureSpec.makeMeasureSpec(size.getWidth(),
                View.MeasureSpec.EXACTLY);
        int hSpec = View.MeasureSpec.makeMeasureSpec(size.getHeight(),
                View.MeasureSpec.EXACTLY);
        previewView.measure(wSpec, hSpec);
        previewView.layout(0, 0, size.getWidth(), size.getHeight());
        previewView.setModel(model, j3MessageText, screen);
        return previewView;
    }

    /**
     * Measures the box that one text frame needs. The Rect's top is negative (above the baseline)
     * and its width fits the widest single label. For a font element it first sets the paint's
     * typeface and text size, which renderElement then draws with. For a character element it
     * fills symbolAnimation with the character frames. Returns null for dial, preview, hand and
     * resource-icon types, and an empty Rect for an element with neither font nor character
     * resource.
     */
    public static Rect measureElementBounds(Paint paint, SymbolAnimation symbolAnimation, com.google.android.material.datepicker.LPt1 j3MessageText, WatchFaceModel model, WatchFaceElementStyle element, Size canvasSize, ActivityCalculator precisionFilter) {
        Rect bounds = null;
        if (element.getFont() != null) {
            Typeface typeface = WatchFaceRenderUtils.loadTypeface(element.getFont().getFamily(), model.getResource(element.getFont()
                    .getFamily()));
            paint.setTypeface(typeface);
            float f = element.getFont().getSize();
            // Font size is a fraction of the screen width: 0.2 on a 454-pixel screen gives 90.8
            // pixels.
            paint.setTextSize(canvasSize.getWidth() * f);
        }
        final String[] textLabels;
        switch (element.getWatchFaceElementType()) {
            case dial:
            case preview:
            case hourHand:
            case minuteHand:
            case secondHand:
            case batteryResource:
            case connectionResource:
            case weatherResource:
            case stepResource:
            case stepGoalProgressResource:
            case calorieResource:
            case distanceResource:
            case heartRateResource:
                return null;
            case battery:
                // Commas become j3MessageText.public_. The percent sign, and the degree sign in
                // the next case, become spaces whatever the narrow flag, unlike in
                // buildElementTexts.
                textLabels = AnimatorPairUtil.splitCharacters(precisionFilter.getSampleValue(element.getWatchFaceElementType())
                        .replace(",", (String) j3MessageText.public_).replace("%", " "));
                break;
            case weatherTemperature:
                textLabels = AnimatorPairUtil.splitCharacters(precisionFilter.getSampleValue(element.getWatchFaceElementType())
                        .replace(",", (String) j3MessageText.public_).replace("°", " "));
                break;
            case timeSeparator:
                textLabels = AnimatorPairUtil.splitCharacters(precisionFilter.getSampleValue(element.getWatchFaceElementType())
                        .replace(",", (String) j3MessageText.public_));
                break;
            case yearSeparator:
            case dateSeparator:
                textLabels = AnimatorPairUtil.splitCharacters(precisionFilter.getSampleValue(element.getWatchFaceElementType())
                        .replace(",", (String) j3MessageText.public_) + (String) j3MessageText.native_);
                break;
            default:
                textLabels = buildElementTexts(j3MessageText, element, precisionFilter);
                break;
        }
        // Types without text alignment draw one character per frame. The width is that of the
        // widest character, while top and bottom cover the whole string and each character.
        if (!element.getWatchFaceElementType().hasTextAlignment()) {
            String text = "";
            for (String s : textLabels) {
                text = text + s;
            }
            bounds = new Rect();
            if (element.getFont() != null) {
                paint.getTextBounds(text, 0, text.length(), bounds);
                int maxTextHeight = bounds.height();
                int top = bounds.top;
                int bottom = bounds.bottom;
                int width = 0;
                for (int i = 0; i < text.length(); i++) {
                    String ch = text.substring(i, i + 1);
                    paint.getTextBounds(ch, 0, ch.length(), bounds);
                    if (bounds.height() > maxTextHeight) {
                        maxTextHeight = bounds.height();
                    }
                    if (bounds.top < top) {
                        top = bounds.top;
                    }
                    if (bounds.width() > width) {
                        width = bounds.width();
                    }
                    if (bounds.bottom > bottom) {
                        bottom = bounds.bottom;
                    }
                }

                // The box spans from the highest glyph top to the lowest bottom: tops -70 and -72
                // with bottoms 0 and 15 give top -72 and bottom 15.
                bounds.set(0, top, width, bottom);

            } else if (element.getResourceCharacter() != null) {
                SymbolAnimation animation = WatchFaceRenderUtils.createFrameAnimation(ServiceLocator.getAppComponent(), model, element.getResourceCharacter()
                        .getResource(), element.getWatchFaceElementType().getSection());
                // The caller's SymbolAnimation receives the frames built here. renderElement reads
                // them after this method returns, so measuring must come first.
                symbolAnimation.sectionGroup = (SectionGroup) animation.sectionGroup;
                symbolAnimation.animation = (AnimationDrawable) animation.animation;
                float symbolWidth = canvasSize.getWidth() * element.getResourceCharacter().getSize();
                int maxWidth = 0, minHeight = 0, maxHeight = 0;
                for (int i = 0; i < text.length(); i++) {
                    String ch = text.substring(i, i + 1);
                    int ix = ((SectionGroup) symbolAnimation.sectionGroup).indexOf(ch);
                    if (ix > -1) {
                        Drawable symbolDrawable = ((AnimationDrawable) symbolAnimation.animation).getFrame(ix);
                        if (symbolDrawable instanceof BitmapDrawable) {
                            int symbolCanvasWidth;
                            int symbolCanvasHeight;
                            float symbolRatio = (float) symbolDrawable.getIntrinsicWidth() / symbolDrawable.getIntrinsicHeight();

                            if (Float.compare(symbolRatio, 1F) >= 0) {
                                symbolCanvasWidth = Math.round(symbolWidth);
                                symbolCanvasHeight = Math.round(symbolWidth / symbolRatio);
                            } else {
                                symbolCanvasWidth = Math.round(symbolWidth * symbolRatio);
                                symbolCanvasHeight = Math.round(symbolWidth);
                            }
                            // Heights are stored negative so the box sits above a baseline at 0,
                            // as text bounds do.
                            symbolCanvasHeight *= -1;
                            symbolDrawable.setBounds(0, symbolCanvasHeight, symbolCanvasWidth, 0);

                            if (symbolCanvasWidth > maxWidth) {
                                maxWidth = symbolCanvasWidth;
                            }
                            // Tracks the tallest symbol: minHeight and maxHeight are both set to
                            // the most negative height. Symbols 30 and 40 high give top -40.
                            if (symbolCanvasHeight < maxHeight) {
                                maxHeight = minHeight = symbolCanvasHeight;
                            }
                        }
                    }
                }
                // With no BitmapDrawable character found the Rect stays empty, and renderElement
                // skips the element.
                bounds.set(0, minHeight, maxWidth, 0);
            }
        } else {
            // Aligned types: the box starts from the font's line metrics, so every frame shares
            // one baseline position. It is then widened by each label's actual glyph bounds.
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            bounds = new Rect();
            // Ascent -70.3 and descent 18.2 give a height of 19 - (-71) = 90 and a top of -71.
            int maxTextHeight = (int) (Math.ceil(fontMetrics.descent) - Math.floor(fontMetrics.ascent));
            float top = (int) Math.floor(fontMetrics.ascent);
            int width = 0;
            for (String textString : textLabels) {
                paint.getTextBounds(textString, 0, textString.length(), bounds);
                if (bounds.height() > maxTextHeight) {
                    maxTextHeight = bounds.height();
                }
                if (bounds.top < top) {
                    top = bounds.top;
                }
                if (bounds.width() > width) {
                    width = bounds.width();
                }
            }
            // A glyph reaching above the ascent moves the top up. The height is the larger of the
            // metrics height and the tallest glyph.
            bounds.set(0, (int) Math.floor(top), width, (int) Math.floor(top) + maxTextHeight);
        }
        return bounds;
    }

    /**
     * Path of an image frame in the model. Without a section group or section, the path is the
     * resourceImage directory, the type name and NATIVE_KEYWORD_SUFFIX. Otherwise the prefix is
     * the element's own image resource, or <directory><type>/ when there is none. The section's
     * enum name and the suffix follow. A custom resource therefore needs a trailing separator to
     * act as a directory.
     */
    public static String buildImageResourcePath(WatchFaceElementStyle element, LocalizedLabel SectionType) {
        String path;
        StringBuilder builder = null;

        SectionGroup gt = element.getWatchFaceElementType().getSection();
        if (gt == null || SectionType == null) {
            path = ResourceType.resourceImage.getDirectoryName() + element.getWatchFaceElementType()
                    .name() + NATIVE_KEYWORD_SUFFIX;
        } else {
            String defaultResourceImage = ResourceType.resourceImage.getDirectoryName() + element.getWatchFaceElementType().name() + File.separator;
            builder = new StringBuilder(element.getResourceImage() != null && element
                    .getResourceImage().getResource() != null ?
                    element
                            .getResourceImage().getResource() :
                    defaultResourceImage);
            builder.append(SectionType.name());
            path = builder.append(NATIVE_KEYWORD_SUFFIX).toString();
        }


        return path;
    }

    /**
     * Box for icon and image frames: the widest scaled width and the tallest scaled height across
     * all frames, as Rect(0, -height, width, 0). Size 0.25 on a 400-pixel screen makes the longer
     * side 100, so a 50x100 frame gives Rect(0, -100, 50, 0). Only BitmapDrawable and
     * VectorDrawable frames count. Other element types, or a missing resource, give an empty Rect.
     * The animation is left on its last frame.
     */
    public static Rect computeFrameBounds(WatchFaceElementStyle element, Size canvasSize, Drawable drawable) {
        int left, top, right, bottom, drawableWidth, drawableHeight;
        left = top = right = bottom = 0;
        drawableWidth = drawableHeight = 0;
        if (element.getWatchFaceElementType().isResourceIcon() || element
                .getWatchFaceElementType()
                .isResourceImage()) {
            WatchFaceImage elementResource = element.getResourceIcon();
            if (elementResource == null) {
                elementResource = element.getResourceImage();
            }
            if (elementResource != null) {
                int frameCount = 1;
                if (drawable instanceof AnimationDrawable) {
                    frameCount = ((AnimationDrawable) drawable).getNumberOfFrames();
                }
                for (int f = 0; f < frameCount; f++) {
                    Drawable frame = drawable;
                    if (drawable instanceof AnimationDrawable) {
                        ((AnimationDrawable) drawable).selectDrawable(f);
                        frame = ((AnimationDrawable) drawable).getCurrent();
                    }
                    if (frame instanceof BitmapDrawable || frame instanceof VectorDrawable) {
                        float canvasWidth = canvasSize.getWidth();
                        float symbolWidth = elementResource.getSize() * canvasWidth;
                        float ratio = (float) frame.getIntrinsicWidth() / frame.getIntrinsicHeight();
                        if (Float.compare(ratio, 1.0F) >= 0) {
                            drawableWidth = Math.round(symbolWidth);
                            drawableHeight = Math.round(symbolWidth / ratio);
                        } else {
                            drawableWidth = Math.round(symbolWidth * ratio);
                            drawableHeight = Math.round(symbolWidth);
                        }
                        drawableHeight *= -1;
                        if (drawableWidth > right) {
                            right = drawableWidth;
                        }
                        if (drawableHeight < top) {
                            top = drawableHeight;
                        }
                    }
                }
            }
        }

        final Rect frameBounds = new Rect();
        frameBounds.set(left, top, right, bottom);
        return frameBounds;
    }

    /**
     * Brightness from 0 to 1 with weights 0.299, 0.587 and 0.114 on red, green and blue: white
     * gives 1 and pure red 0.299. The final expression equals the weighted sum.
     */
    public static double computeLuminance(int color) {
        double r = (0.299 * Color.red(color));
        double g = (0.587 * Color.green(color));
        double b = (0.114 * Color.blue(color));
        double sum = (r + g + b) / 255;
        return 1 - (1 - sum);
    }

    /**
     * Builds the dial background drawable for the current device. A visible dial with a loadable
     * image is scaled and masked by drawBitmapCropped into a bitmap of the source width and the
     * screen's aspect. Otherwise a preview-size bitmap is painted from the dial colour and then
     * shaped. The model must contain a dial element.
     */
    public static Drawable createDialDrawable(Context context, WatchFaceModel model) {
        WatchFaceElementStyle dialElement = (WatchFaceElementStyle) model.getElements().get(ElementType.dial);
        WatchFaceImage elementResource = dialElement.getResourceImage();
        Bitmap scaledBitmap;
        Drawable drawable = null;
        DeviceConnection deviceConnection = ServiceLocator.getDeviceStateCache().getDevice();
        WatchFaceShape deviceShapeType = deviceConnection.getShape();
        scaledBitmap = null;
        Size canvasSize = deviceConnection.getScreenSize();
        if (dialElement.isVisible() && elementResource != null) {
            Bitmap sourceBitmap = model.getBitmap(elementResource.getResource());
            if (sourceBitmap != null) {
                float canvasRatio = (float) canvasSize.getWidth() / canvasSize.getHeight();
                int sw = sourceBitmap.getWidth();
                // The height follows the screen aspect at the source width: 800 wide on a 360x400
                // screen (ratio 0.9) gives 888.
                int sh = (int) ((float) sourceBitmap.getWidth() / canvasRatio);
                scaledBitmap = Bitmap.createBitmap(sw, sh, Bitmap.Config.ARGB_8888);
                drawBitmapCropped(dialElement, deviceConnection, sourceBitmap, scaledBitmap);
                drawable = new BitmapDrawable(context.getResources(), scaledBitmap);
            }
        }

        // Fallback used when there is no visible image or its bitmap is missing.
        if (scaledBitmap == null) {
            final Size size = getPreviewSize(ServiceLocator.getDeviceStateCache().getDevice());
            scaledBitmap = Bitmap.createBitmap(size.getWidth(), size.getHeight(), Bitmap.Config.ARGB_8888);
            if (dialElement.isVisible()) {
                switch (dialElement.getColor().getGradient()) {
                    case "linear_horizontal": {
                        Canvas canvas = new Canvas(scaledBitmap);
                        Paint paint = WatchFaceRenderUtils.createDefaultPaint();
                        paint.setShader(new LinearGradient(0, 0, scaledBitmap.getWidth(), 0, dialElement.getColor().getColors(), dialElement.getColor().getPositions(), Shader.TileMode.CLAMP));
                        canvas.drawRect(0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), paint);
                        break;
                    }
                    case "radial": {
                        Canvas canvas = new Canvas(scaledBitmap);
                        Paint paint = WatchFaceRenderUtils.createDefaultPaint();
                        paint.setShader(new RadialGradient(((float) scaledBitmap.getWidth()) / 2, ((float) scaledBitmap.getHeight()) / 2, Math.min(((float) scaledBitmap.getWidth()) / 2, ((float) scaledBitmap.getHeight()) / 2), dialElement.getColor().getColors(), dialElement.getColor().getPositions(), Shader.TileMode.CLAMP));
                        canvas.drawRect(0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), paint);
                        break;
                    }
                    case "linear_vertical": {
                        Canvas canvas = new Canvas(scaledBitmap);
                        Paint paint = WatchFaceRenderUtils.createDefaultPaint();
                        paint.setShader(new LinearGradient(0, 0, 0, scaledBitmap.getHeight(), dialElement.getColor().getColors(), dialElement.getColor().getPositions(), Shader.TileMode.CLAMP));
                        canvas.drawRect(0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), paint);
                        break;
                    }
                    case "solid":
                        // A colour of 0 and the near-black BLACK_COLOR both become pure black;
                        // other solid colours fill the bitmap. An unknown gradient name leaves it
                        // transparent.
                        final int dialColor = dialElement.getColor().getColors()[0];
                        if (dialColor != 0 && dialColor != BLACK_COLOR) {
                            scaledBitmap.eraseColor(dialColor);
                        } else {
                            scaledBitmap.eraseColor(Color.BLACK);
                        }
                        break;
                    default:
                        break;
                }
            } else {
                // A hidden dial is plain black.
                scaledBitmap.eraseColor(Color.BLACK);
            }

            // Round shapes get a circular drawable. Other non-square shapes have rounded corners
            // baked into a new bitmap, using the radius from computeCornerRadius.
            switch (deviceShapeType) {
                case round:
                    Resources res = context.getResources();
                    RoundedBitmapDrawable dr = RoundedBitmapDrawableFactory.create(res, scaledBitmap);
                    dr.setCircular(true);
                    drawable = dr;
                    break;
                case square:
                    drawable = new BitmapDrawable(context.getResources(), scaledBitmap);
                    break;
                default:
                    float cornerRadius = computeCornerRadius(ServiceLocator.getDeviceStateCache()
                            .getDevice(), new Size(scaledBitmap.getWidth(), scaledBitmap.getHeight()));
                    Resources resources = context.getResources();
                    RoundedBitmapDrawable t2RoundedBitmapDrawable = RoundedBitmapDrawableFactory.create(resources, scaledBitmap);
                    t2RoundedBitmapDrawable.setCornerRadius(cornerRadius);
                    Bitmap bmp = androidx.core.graphics.drawable.DrawableKt.toBitmap(t2RoundedBitmapDrawable, scaledBitmap.getWidth(), scaledBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    drawable = new BitmapDrawable(context.getResources(), bmp);
                    break;
            }
        }
        return drawable;
    }

    /**
     * Deletes the sibling file whose name swaps the given file's extension for FINAL_KEYWORD. The
     * given file itself is removed only if its extension already equals FINAL_KEYWORD. For
     * /c/a.tmp, with getExtension returning tmp, the path is cut to /c/a. and FINAL_KEYWORD is
     * appended.
     */
    public static void deleteTempFontFile(File tempFile) {
        final String fileExt = DurationFormatter.getExtension(tempFile.getName());
        String fontFileName = tempFile.getAbsolutePath();
        fontFileName = new StringBuilder(fontFileName.substring(0, fontFileName.length() - fileExt.length())).append(FINAL_KEYWORD).toString();
        File fontFile = new File(fontFileName);
        if (fontFile.exists()) {
            fontFile.delete(); // clean up file
        }
    }

    /**
     * Width scaled and rounded: 454 at 0.2 gives 91.
     */
    public static int scaleSizeWidth(Size size, float scale) {
        return Math.round(size.getWidth() * scale);
    }

    /**
     * Resolves a Typeface for a font family name. A known family is either a platform family made
     * with Typeface.create or a font resource of that name in the app package. An unknown name
     * that comes with bytes is written out by writeFontTempFile and loaded from that file.
     * Failures are logged, and a sans-serif regular typeface from Typeface.create is the last
     * fallback.
     */
    public static Typeface loadTypeface(String name, byte[] bytes) {
        Typeface typeface = null;
        FontFamily fontFamily = FontFamily.findByFamilyName(name);
        if (fontFamily != null) {
            try {
                if (fontFamily.isAndroidDefault()) {
                    typeface = Typeface.create(name, Typeface.NORMAL);
                } else {
                    AppComponent applicationContext = ServiceLocator.getAppComponent();
                    String packageName = applicationContext.getPackageName();
                    Resources resources = applicationContext.getResources();
                    int resourceId = resources.getIdentifier(name, "font", packageName);
                    if (resourceId != 0) {
                        Context context = applicationContext;
                        // A restricted context skips font loading, which leaves typeface null and
                        // reaches the fallback.
                        if (!context.isRestricted()) {
                            typeface = ResourcesCompat.getFont(context, resourceId);
                        }
                    }
                }
                if (typeface == null) {
                    // The exception is caught right below and only logged, so the method still
                    // reaches the fallback.
                    throw new IllegalArgumentException(name + " familyName is invalid!");
                }
            } catch (Exception exception) {
                ServiceLocator.getAppComponent().logError("WatchFaceManager.getTypeface()", exception);
            }
        } else {
            // An unknown name without bytes goes straight to the fallback.
            if (bytes != null) {
                try {
                    final AppComponent context = ServiceLocator.getAppComponent();
                    String fontPath = WatchFaceRenderUtils.writeFontTempFile(context, name, bytes);
                    typeface = Typeface.createFromFile(fontPath);
                } catch (Exception exception) {
                    ServiceLocator.getAppComponent().logError("WatchFaceManager.getTypeface()", exception);
                }
            }
        }
        if (typeface == null) {
            typeface = Typeface.create(FontFamily.SANS_SERIF_REGULAR
                    .getFamilyName(), Typeface.NORMAL);
        }
        return typeface;
    }

    /**
     * Reads a face archive: a zip holding TiBoWaFe.json plus resource entries. It parses the model
     * and stores every other entry except the preview as a resource. It then sets each element's
     * type and resource types and adds missing element types as hidden defaults. Finally it fills
     * the dial image and fonts from the raw JSON. It reads assetFile when given, else openedAsset.
     * Returns null when the file check fails, the archive has no JSON entry, or reading throws.
     */
    public static WatchFaceModel readWatchFaceModel(InputStream openedAsset, File assetFile) {
        if (assetFile != null) {
            final String fileName = assetFile.getName();
            final String fileExt = DurationFormatter.getExtension(fileName);
            // A file must exist, have the extension tbwf and be at most 12 MiB. A stream passed
            // without a file skips these checks.
            if (!assetFile.exists() || !fileExt.equals("tbwf")
                    || assetFile.length() > 12 * 1024 * 1024) {
                return null;
            }
        }
        try {
            InputStream is = (assetFile != null) ? new FileInputStream(assetFile)
                    : openedAsset;
            WatchFaceModel watchFaceModel = null;

            try (ZipInputStream zipInputStream = new ZipInputStream(new BufferedInputStream(is, 32 * 1024))) {
                try (InputStreamReader reader = new InputStreamReader(zipInputStream)) {
                    com.google.gson.Gson configuredGson = new com.google.gson.GsonBuilder().create();
                    com.google.gson.GsonBuilder configuredGsonBuilder = new com.google.gson.GsonBuilder();
                    // The second builder maps only the fields marked @Expose; the first builder is
                    // left plain, and the colour adapter is given its result.
                    configuredGsonBuilder.excludeFieldsWithoutExposeAnnotation();
                    configuredGsonBuilder.registerTypeAdapter(FontFamily.class, new NullableEnumAdapter());
                    configuredGsonBuilder.registerTypeAdapter(WatchFaceColor.class, new com.google.gson.lpT2(configuredGson, 3));
                    com.google.gson.Gson gson = configuredGsonBuilder.create();
                    // Name of a dial image stored at the archive root.
                    final String ELEMENT_DIAL_IMAGE_SRC = ElementType.dial + NATIVE_KEYWORD_SUFFIX;
                    StringBuilder watchFaceJson = new StringBuilder();
                    Map<String, byte[]> assetResources = new HashMap<>();
                    for (ZipEntry entry = zipInputStream.getNextEntry(); entry != null; entry = zipInputStream.getNextEntry()) {
                        String entryName = entry.getName();
                        if (entryName.equals("TiBoWaFe.json")) {
                            int c;
                            // The reader wraps the zip stream, which reports end of stream at the
                            // end of the current entry, so this loop reads only the JSON entry.
                            while ((c = reader.read()) != -1) {
                                watchFaceJson.append((char) c);
                            }
                            watchFaceModel = (WatchFaceModel) gson.fromJson(watchFaceJson.toString(), WatchFaceModel.class);

                        } else if (!entryName.equals(PREVIEW_PREFIX)) {
                            int maxArrayDequeLength = 20;
                            // Reads the current entry's bytes to its end.
                            final byte[] zipFileBuffer = com.google.common.io.ByteStreams.toByteArray(zipInputStream);
                            if (ELEMENT_DIAL_IMAGE_SRC.equals(entryName)) {
                                // A root-level dial image is stored under the resourceImage
                                // directory path instead; the dial element is pointed at that key
                                // below.
                                assetResources.put(ResourceType.resourceImage.getDirectoryName() + ElementType.dial + NATIVE_KEYWORD_SUFFIX, zipFileBuffer);
                            } else {
                                assetResources.put(entryName, zipFileBuffer);
                            }
                        }
                        zipInputStream.closeEntry();
                    }
                    zipInputStream.closeEntry();

                    if (watchFaceModel != null) {
                        // This runs after all entries are read, so entry order in the archive does
                        // not matter.
                        for (Iterator it = watchFaceModel.getElements().entrySet().iterator(); it.hasNext(); ) {
                            Map.Entry entry = (Map.Entry) it.next();
                            // Entries whose key came out null are dropped before they are set up.
                            if (entry.getKey() == null) {
                                it.remove();
                                continue;
                            }
                            WatchFaceElementStyle element = (WatchFaceElementStyle) entry.getValue();
                            // Each element takes its type from its map key.
                            element.initElementType((ElementType) entry.getKey());
                            if (element.getResourceCharacter() != null) {
                                element
                                        .getResourceCharacter().initResourceType(ResourceType.resourceCharacter);
                            }
                            if (element.getResourceImage() != null) {
                                element.getResourceImage().initResourceType(ResourceType.resourceImage);
                                // Rewrites the root dial name to the directory path used as the
                                // resource key above.
                                if (ELEMENT_DIAL_IMAGE_SRC.equals(element.getResourceImage().getResource())) {
                                    String DESIGN_EDIT_RESOURCE_IMAGE_PATH = ResourceType.resourceImage.getDirectoryName() + ElementType.dial + NATIVE_KEYWORD_SUFFIX;
                                    element
                                            .getResourceImage().setResource(DESIGN_EDIT_RESOURCE_IMAGE_PATH);
                                }
                            }
                            if (element.getResourceIcon() != null) {
                                element.getResourceIcon().initResourceType(ResourceType.resourceIcon);
                            }
                        }
                        if (!assetResources.isEmpty()) {
                            watchFaceModel.putAllResources(assetResources);
                        }

                        // instantiate a default model, in case a new element type was added
                        WatchFaceModel scratchWatchFaceModel = createDefaultWatchFaceModel();
                        // Every element type comes from the default model. Preview is never added
                        // this way, and the defaults that are added are set invisible.
                        for (Iterator it = scratchWatchFaceModel.getElements()
                                .values().iterator(); it.hasNext(); ) {
                            WatchFaceElementStyle element = (WatchFaceElementStyle) it.next();
                            if (element.getWatchFaceElementType() != ElementType.preview && !watchFaceModel.getElements()
                                    .containsKey(element.getWatchFaceElementType())) {
                                element.setVisible(false);
                                watchFaceModel.getElements()
                                        .put(element.getWatchFaceElementType(), element);
                            }
                        }

                        // fill a missing dial image from the raw json
                        try {
                            // The JSON text is parsed again as a tree so the dial image and font
                            // fields can be read directly.
                            com.google.gson.JsonElement import_el = JsonParser.parseString(watchFaceJson.toString());
                            TreeMap elements = watchFaceModel.getElements();
                            // Only when the dial still has no image: elements.dial.resources.image
                            // is parsed as a WatchFaceImage and given size 1.
                            if (((WatchFaceElementStyle) elements.get(ElementType.dial)).getResourceImage() == null) {
                                com.google.gson.JsonObject import_element = (com.google.gson.JsonObject) ((com.google.gson.JsonObject) import_el.getAsJsonObject().get("elements")).get("dial");
                                if (import_element != null) {
                                    com.google.gson.JsonObject import_element_resources = (com.google.gson.JsonObject) import_element.get("resources");
                                    if (import_element_resources != null) {
                                        com.google.gson.JsonObject import_element_resource_server_image = (com.google.gson.JsonObject) import_element_resources.get("image");
                                        if (import_element_resource_server_image != null) {
                                            WatchFaceImage resourceServerImage = (WatchFaceImage) gson.
                                                    fromJson(import_element_resource_server_image, WatchFaceImage.class);
                                            resourceServerImage.initResourceType(ResourceType.resourceImage);
                                            resourceServerImage.setSize(1.0F);
                                            ((WatchFaceElementStyle) watchFaceModel.getElements()
                                                    .get(ElementType.dial))
                                                    .setResourceImage(resourceServerImage);
                                        }
                                    }
                                }
                            }

                            // initialize missed fonts
                            com.google.gson.JsonObject import_elements = (com.google.gson.JsonObject) import_el.getAsJsonObject().get("elements");
                            if (import_elements != null) {
                                Iterator import_element_it = import_elements.entrySet()
                                        .iterator();
                                while (import_element_it.hasNext()) {
                                    Map.Entry import_element = (Map.Entry) import_element_it.next();
                                    if (import_element.getValue() instanceof com.google.gson.JsonObject) {
                                        com.google.gson.JsonElement i_ff = (com.google.gson.JsonElement) ((com.google.gson.JsonObject) import_element.getValue()).get("fontFamily");
                                        com.google.gson.JsonElement i_fsize = (com.google.gson.JsonElement) ((com.google.gson.JsonObject) import_element.getValue()).get("fontSize");
                                        // An element with both fontFamily and fontSize gets a
                                        // FontSpec from them, replacing what the typed parse set.
                                        // An unknown element name makes valueOf throw, which ends
                                        // this pass at the catch while keeping the model.
                                        if (i_ff != null && i_fsize != null) {
                                            ElementType importElementType = ElementType
                                                    .valueOf((String) import_element.getKey());
                                            WatchFaceElementStyle element = (WatchFaceElementStyle) watchFaceModel.getElements()
                                                    .get(importElementType);
                                            if (element != null) {
                                                FontFamily fontFamily = FontFamily.findByFamilyName(i_ff.getAsString());
                                                final float i_fsize_flo = i_fsize.getAsFloat();
                                                element.setFont(new FontSpec(fontFamily, i_fsize_flo));
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Exception exception) {
                            // Errors in this step are logged, and the model is still returned.
                            String errorTag = "WatchFaceManager.readWatchFaceModel()" + (assetFile != null ? assetFile.getName() : "");
                            ((AppComponent) ServiceLocator.getAppComponent()).logError(errorTag, exception);
                        }
                    }
                }
            }
            return watchFaceModel;
        } catch (Exception exception) {
            ((AppComponent) ServiceLocator.getAppComponent()).logError("WatchFaceManager.readWatchFaceModel() " + (assetFile != null ? assetFile.getName() : ""), exception);
        }
        return null;
    }


    /**
     * Draws the dial image into targetBitmap, scaled by gravity and clipped to the device shape.
     * For round and square shapes, gravity 32 fits the width and centres vertically, 16 fits the
     * height and centres horizontally, and 64 stretches both. Rectangles swap the meanings of 32
     * and 16. Any other gravity leaves the image unscaled at the origin. targetBitmap needs to
     * start transparent, because the shape mask is drawn into it first.
     */
    public static void drawBitmapCropped(WatchFaceElementStyle dialElement, DeviceConnection deviceConnection, Bitmap sourceBitmap, Bitmap targetBitmap) {
        Size canvasSize = deviceConnection.getScreenSize();
        Canvas canvas = new Canvas(targetBitmap);
        Bitmap scaledBitmap;
        float left = 0, top = 0;
        // An image already matching the screen size is drawn as it is.
        if (sourceBitmap.getWidth() != canvasSize.getWidth() || sourceBitmap.getHeight() != canvasSize
                .getHeight()) {
            int gravity = WatchFaceRenderUtils.getGravity(deviceConnection, dialElement);
            float scaleX = (float) targetBitmap.getWidth() / sourceBitmap.getWidth();
            float scaleY = (float) targetBitmap.getHeight() / sourceBitmap.getHeight();
            Matrix matrix = new Matrix();
            switch (deviceConnection.getShape()) {
                case round:
                case square:
                    switch (gravity) {
                        case 32:
                            matrix.postScale(scaleX, scaleX);
                            // Target 800x888, source 800x600 and gravity 32 give scale 1 and top =
                            // (888 - 600) / 2 = 144.
                            top = (targetBitmap.getHeight() - (sourceBitmap.getHeight() * scaleX)) / 2;
                            break;
                        case 16:
                            matrix.postScale(scaleY, scaleY);
                            left = (targetBitmap.getWidth() - (sourceBitmap.getWidth() * scaleY)) / 2;
                            break;
                        case 64:
                            matrix.postScale(scaleX, scaleY);
                            break;
                    }
                    break;
                case rectangle:
                    switch (gravity) {
                        case 32:
                            matrix.postScale(scaleY, scaleY);
                            left = (targetBitmap.getWidth() - (sourceBitmap.getWidth() * scaleY)) / 2;
                            break;
                        case 16:
                            matrix.postScale(scaleX, scaleX);
                            top = (targetBitmap.getHeight() - (sourceBitmap.getHeight() * scaleX)) / 2;
                            break;
                        case 64:
                            matrix.postScale(scaleX, scaleY);
                            break;
                    }
                    break;
            }
            scaledBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, true);
        } else {
            scaledBitmap = sourceBitmap;
        }

        Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float cornerRadius = WatchFaceRenderUtils.computeCornerRadius(deviceConnection, new Size(targetBitmap
                .getWidth(), targetBitmap.getHeight()));
        switch (deviceConnection.getShape()) {
            case round: {
                // Round: a filled circle of radius half the longer side becomes the mask, and
                // SRC_IN then keeps the image only inside it.
                canvas.drawCircle(cornerRadius, cornerRadius, (float) Math.ceil(cornerRadius), bitmapPaint);
                bitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                break;
            }
            case rectangle: {
                // Rectangle: a rounded-rectangle mask with the floored radius. Square shapes get
                // no mask, and the image is drawn directly.
                canvas.drawRoundRect(0F, 0F, targetBitmap.getWidth(), targetBitmap
                                .getHeight(), (float) Math.floor(cornerRadius), (float) Math.floor(cornerRadius),
                        bitmapPaint);
                bitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                break;
            }
        }
        canvas.drawBitmap(scaledBitmap, left, top, bitmapPaint);
    }


    /**
     * Builds the starter face for the current device. It has a transparent dial, white sans-serif
     * texts for time, date, battery, weather and activity values, and icon elements for the hands
     * and status values. Positions are fractions of the screen, and font and icon sizes are
     * fractions of the screen width. An icon is attached only when loadAnimationInfo resolves its
     * drawable, but its element is added either way. readWatchFaceModel also uses this model to
     * fill in missing types.
     */
    public static WatchFaceModel createDefaultWatchFaceModel() {
        Size screenBounds = ServiceLocator.getDeviceStateCache().getDevice().getScreenSize();

        // Model version 1, with the device shape and its width-to-height ratio.
        final WatchFaceModel watchModel = new WatchFaceModel(1, ServiceLocator.getDeviceStateCache()
                .getDevice()
                .getShape(), (float) screenBounds.getWidth() / (float) screenBounds.getHeight());
        // Background

        final float d = 1F;
        WatchFaceElementStyle element = new WatchFaceElementStyle(ElementType.dial);
        WatchFaceImage elementResource;
        element.setX(0);
        element.setY(0);
        element.setColor(WatchFaceColor.createSolidTransparent());
        watchModel.getElements().put(element.getWatchFaceElementType(), element);
        // Hour Character
        element = new WatchFaceElementStyle(ElementType.hour);
        WatchFaceElementStyle elementStyle = element;
        elementStyle.setX(0.25F);
        elementStyle.setY(0.2F);
        elementStyle.setFont(new FontSpec(FontFamily.SANS_SERIF_REGULAR, .2F * d));
        elementStyle.setColor(WatchFaceColor.createSolid(Color.WHITE));
        watchModel.getElements().put(elementStyle.getWatchFaceElementType(), elementStyle);
        // Separator
        element = new WatchFaceElementStyle(ElementType.timeSeparator);
        element.setX(0.445F);
        element.setY(0.18F);
        elementStyle = element;
        elementStyle.setFont(new FontSpec(FontFamily.SANS_SERIF_REGULAR, 0.2F * d));
        elementStyle.setColor(WatchFaceColor.createSolid(Color.WHITE));
        watchModel.getElements().put(elementStyle.getWatchFaceElementType(), elementStyle);
        // Minute Character
        element = new WatchFaceElementStyle(ElementType.minute);
        element.setX(0.533F);
        element.setY(0.2F);
        elementStyle = element;
        elementStyle.setFont(new FontSpec(FontFamily.SANS_SERIF_REGULAR, 0.2F * d));
        elementStyle.setColor(WatchFaceColor.createSolid(Color.WHITE));
        watchModel.getElements().put(elementStyle.getWatchFaceElementType(), elementStyle);
        // Second Character
        element = new WatchFaceElementStyle(ElementType.second);
        element.setX(0.775F);
        element.setY(.275F);
        elementStyle = element;
        elementStyle.setFont(new FontSpec(FontFamily.SANS_SERIF_REGULAR, 0.1F * d));
        elementStyle.setColor(WatchFaceColor.createSolid(Color.WHITE));
        watchModel.getElements().put(element.getWatchFaceElementType(), elementStyle);
        // Hour Icon
        element = new WatchFaceElementStyle(ElementType.hourHand);
        element.setX(0.5F);
        element.setY(0.5F);
        element.setColor(WatchFaceColor.createSolid(Color.WHITE));
        elementStyle = element;
        // Properties 1 on the hour and minute hands make computeOffsetScale return 0. The second
        // hand's 4 enables its pivot offset and its centre cap in renderElement.
        elementStyle.setProperties(1);
        SheetOffsetDispatcher animationInfo = loadAnimationInfo(ServiceLocator.getAppComponent(), ICON_HOUR_HAND);
        if (animationInfo != null) {
            String previewPath = WatchFaceRenderUtils.getPreviewPathForIcon(ServiceLocator.getAppComponent(), element, WatchFaceRenderUtils.ICON_HOUR_HAND);
            elementResource = new WatchFaceImage(ResourceType.resourceIcon, previewPath, animationInfo.sections, 0.25F);
            elementStyle.setResourceIcon(elementResource);
        }
        watchModel.getElements().put(elementStyle.getWatchFaceElementType(), elementStyle);
        // Minute Icon
        element = new WatchFaceElementStyle(ElementType.minuteHand);
        element.setX(0.5F);
        element.setY(0.5F);
        element.setColor(WatchFaceColor.createSolid(Color.WHITE));
        elementStyle = element;
        elementStyle.setProperties(1);
        animationInfo = loadAnimationInfo(ServiceLocator.getAppComponent(), ICON_MINUTE_HAND);
        if (animationInfo != null) {
            String previewPath = WatchFaceRenderUtils.getPreviewPathForIcon(ServiceLocator.getAppComponent(), element, WatchFaceRenderUtils.ICON_MINUTE_HAND);
            elementResource = new WatchFaceImage(ResourceType.resourceIcon, previewPath, animationInfo.sections, 0.35F);
            elementStyle.setResourceIcon(elementResource);
        }
        watchModel.getElements().put(elementStyle.getWatchFaceElementType(), elementStyle);
        // Second Icon
        element = new WatchFaceElementStyle(ElementType.secondHand);
        element.setX(0.5F);
        element.setY(0.5F);
        element.setColor(WatchFaceColor.createSolid(Color.WHITE));
        elementStyle = element;
        elementStyle.setProperties(4);
        animationInfo = loadAnimationInfo(ServiceLocator.getAppComponent(), ICON_SECOND_HAND);
        if (animationInfo != null) {
            String previewPath = WatchFaceRenderUtils.getPreviewPathForIcon(ServiceLocator.getAppComponent(), element, WatchFaceRenderUtils.ICON_SECOND_HAND);
            elementResource = new WatchFaceImage(ResourceType.resourceIcon, previewPath, animationInfo.sections, 0.45F);
            elementStyle.setResourceIcon(elementResource);
            // A negative pivot, which renderElement multiplies by the screen width: -0.08 on 454
            // pixels gives -36.32.
            elementStyle.getResourceIcon().setPivotY(-0.08F);
        }
        watchModel.getElements().put(elementStyle.getWatchFaceElementType(), elementStyle);

        // Date format order
        char[] dateFormat = DateFormat.getDateFormatOrder(ServiceLocator.getAppComponent());
        // Positions of y, M and d in the locale's date order; a letter that does not occur keeps
        // index 0.
        int dateFormatDayHasIndex = 0;
        int dateFormatMonthHasIndex = 0;
        int dateFormatYearHasIndex = 0;
        int i = 0;
        for (char dateFormatChar : dateFormat) {
            if (dateFormatChar == 'y') {
                dateFormatYearHasIndex = i;
            } else if (dateFormatChar == 'M') {
                dateFormatMonthHasIndex = i;
            } else if (dateFormatChar == 'd') {
                dateFormatDayHasIndex = i;
            }
            i++;
        }
        // Year
        element = new WatchFaceElementStyle(ElementType.year);
        element.setX(0.333F);
        element.setY(0.70F);
        element.setFont(new FontSpec(FontFamily.SANS_SERIF_MEDIUM, 0.08F * d));
        element.setColor(WatchFaceColor.createSolid(Color.WHITE));
        watchModel.getElements().put(element.getWatchFaceElementType(), element);
        // Year Divider
        element = new WatchFaceElementStyle(ElementType.yearSeparator);
        // The date layout follows that order. For d-M-y (day 0, month 1, year 2) the year
        // separator sits at 0.29, the month at 0.459 and the day at 0.322. For M-d-y the month
        // moves to 0.322 and the day to 0.459.
        element.setX((dateFormatYearHasIndex > dateFormatMonthHasIndex) ? 0.29F : 0.505F);
        element.setY(0.70F);
        element.setFont(new FontSpec(FontFamily.SANS_SERIF_MEDIUM, 0.08F * d));
        element.setColor(WatchFaceColor.createSolid(Color.WHITE));
        watchModel.getElements().put(element.getWatchFaceElementType(), element);
        // Month
        element = new WatchFaceElementStyle(ElementType.month);
        element.setX((dateFormatMonthHasIndex < dateFormatDayHasIndex) ? 0.322F : 0.459F);
        element.setY(0.858F);
        element.setFont(new FontSpec(FontFamily.SANS_SERIF_MEDIUM, 0.08F * d));
        element.setColor(WatchFaceColor.createSolid(Color.WHITE));
        watchModel.getElements().put(element.getWatchFaceElementType(), element);
        // Day Divider
        element = new WatchFaceElementStyle(ElementType.dateSeparator);
        element.setX(0.415F);
        element.setY(0.858F);
        element.setFont(new FontSpec(FontFamily.SANS_SERIF_MEDIUM, 0.08F * d));
        element.setColor(WatchFaceColor.createSolid(Color.WHITE));
        watchModel.getElements().put(element.getWatchFaceElementType(), element);
        // Day
        element = new WatchFaceElementStyle(ElementType.day);
        element.setX((dateFormatMonthHasIndex > dateFormatDayHasIndex) ? 0.322F : 0.459F);
        element.setY(0.858F);
        element.setFont(new FontSpec(FontFamily.SANS_SERIF_MEDIUM, 0.08F * d));
        element.setColor(WatchFaceColor.createSolid(Color.WHITE));
        watchModel.getElements().put(element.getWatchFaceElementType(), element);
        // Day of week
        element = new WatchFaceElementStyle(ElementType.dayOfWeek);
        element.setX(0.578F);
        element.setY(0.854F);
        element.setFont(new FontSpec(FontFamily.SANS_SERIF_MEDIUM, 0.066F * d));
        element.setColor(WatchFaceColor.createSolid(Color.WHITE));
        elementStyle = element;
        elementStyle.setProperties(17);
        watchModel.getElements().put(element.getWatchFaceElementType(), elementStyle);

        // Battery
        {
            // Battery
            element = new WatchFaceElementStyle(ElementType.battery);
            element.setX(0.475F);
            element.setY(0.06F);
            element.setFont(new FontSpec(FontFamily.SANS_SERIF_MEDIUM, 0.07F * d));
            element.setColor(WatchFaceColor.createSolid(Color.WHITE));
            watchModel.getElements().put(element.getWatchFaceElementType(), element);
            // Battery Percent sign
            element = new WatchFaceElementStyle(ElementType.batteryPercentSign);
            element.setX(0.57F);
            element.setY(0.075F);
            element.setFont(new FontSpec(FontFamily.SANS_SERIF_MEDIUM, 0.05F * d));
            element.setColor(WatchFaceColor.createSolid(Color.WHITE));
            watchModel.getElements().put(element.getWatchFaceElementType(), element);
            // Battery icon
            element = new WatchFaceElementStyle(ElementType.batteryResource);
            element.setX(0.408F);
            element.setY(0.05F);
            element.setColor(WatchFaceColor.createSolidTransparent());
            animationInfo = loadAnimationInfo(ServiceLocator.getAppComponent(), ICON_BATTERY);
            if (animationInfo != null) {
                String previewPath = WatchFaceRenderUtils.getPreviewPathForIcon(ServiceLocator.getAppComponent(), element, WatchFaceRenderUtils.ICON_BATTERY);
                elementResource = new WatchFaceImage(ResourceType.resourceIcon, previewPath, animationInfo.sections, 0.07F);
                element.setResourceIcon(elementResource);
            }
            watchModel.getElements().put(element.getWatchFaceElementType(), element);

        }
        {
            // Connection icon
            element = new WatchFaceElementStyle(ElementType.connectionResource);
            element.setX(0.110F);
            element.setY(0.248F);
            element.setColor(WatchFaceColor.createSolidTransparent());
            animationInfo = loadAnimationInfo(ServiceLocator.getAppComponent(), ICON_CONNECTION);
            if (animationInfo != null) {
                String previewPath = WatchFaceRenderUtils.getPreviewPathForIcon(ServiceLocator.getAppComponent(), element, WatchFaceRenderUtils.ICON_CONNECTION);
                elementResource = new WatchFaceImage(ResourceType.resourceIcon, previewPath, animationInfo.sections, 0.082F);
                element.setResourceIcon(elementResource);
            }
            watchModel.getElements().put(element.getWatchFaceElementType(), element);
        }
        // Weather
        {

            // Weather Temperature
            element = new WatchFaceElementStyle(ElementType.weatherTemperature);
            element.setX(0.058F);
            element.setY(0.554F);
            element.setFont(new FontSpec(FontFamily.SANS_SERIF_MEDIUM, 0.1F));
            element.setColor(WatchFaceColor.createSolid(Color.WHITE));
            watchModel.getElements().put(element.getWatchFaceElementType(), element);

            // Weather Temperature Unit sign
            element = new WatchFaceElementStyle(ElementType.weatherTemperatureUnitSign);
            element.setX(0.20F);
            element.setY(0.55F);
            element.setFont(new FontSpec(FontFamily.SANS_SERIF_MEDIUM, 0.083F));
            element.setColor(WatchFaceColor.createSolid(Color.WHITE));
            elementStyle = element;
            // Bit 1 makes buildElementTexts and getSampleText pick j3MessageText.return_ for the
            // unit sign while no character resource is set.
            elementStyle.setProperties(1);
            watchModel.getElements().put(element.getWatchFaceElementType(), element);

            // Weather icon
            element = new WatchFaceElementStyle(ElementType.weatherResource);
            element.setX(0.116F);
            element.setY(0.420F);
            element.setColor(WatchFaceColor.createSolidTransparent());
            animationInfo = loadAnimationInfo(ServiceLocator.getAppComponent(), ICON_WEATHER);
            if (animationInfo != null) {
                String previewPath = WatchFaceRenderUtils.getPreviewPathForIcon(ServiceLocator.getAppComponent(), element, WatchFaceRenderUtils.ICON_WEATHER);
                elementResource = new WatchFaceImage(ResourceType.resourceIcon, previewPath, animationInfo.sections, 0.12F);
                element.setResourceIcon(elementResource);
            }
            watchModel.getElements().put(element.getWatchFaceElementType(), element);

        }
        // Step
        {

            // Step Character
            element = new WatchFaceElementStyle(ElementType.step);
            element.setX(0.77F);
            element.setY(0.429F);
            element.setFont(new FontSpec(FontFamily.SANS_SERIF_MEDIUM, 0.06F));
            element.setColor(WatchFaceColor.createSolid(Color.WHITE));

            watchModel.getElements().put(element.getWatchFaceElementType(), element);

            // Step icon
            element = new WatchFaceElementStyle(ElementType.stepResource);
            element.setX(0.679F);
            element.setY(0.42F);
            element.setColor(WatchFaceColor.createSolid(Color.WHITE));
            animationInfo = loadAnimationInfo(ServiceLocator.getAppComponent(), ICON_STEP);
            if (animationInfo != null) {
                String previewPath = WatchFaceRenderUtils.getPreviewPathForIcon(ServiceLocator.getAppComponent(), element, WatchFaceRenderUtils.ICON_STEP);
                elementResource = new WatchFaceImage(ResourceType.resourceIcon, previewPath, animationInfo.sections, 0.07F);
                element.setResourceIcon(elementResource);
            }
            watchModel.getElements().put(element.getWatchFaceElementType(), element);

            // Step Goal progress icon
            element = new WatchFaceElementStyle(ElementType.stepGoalProgressResource);
            element.setX(0.71F);
            element.setY(0.26F);
            element.setColor(WatchFaceColor.createSolidTransparent());
            animationInfo = loadAnimationInfo(ServiceLocator.getAppComponent(), ICON_STEP_GOAL);
            if (animationInfo != null) {
                String previewPath = WatchFaceRenderUtils.getPreviewPathForIcon(ServiceLocator.getAppComponent(), element, WatchFaceRenderUtils.ICON_STEP_GOAL);
                elementResource = new WatchFaceImage(ResourceType.resourceIcon, previewPath, animationInfo.sections, 0.27F);
                element.setResourceIcon(elementResource);
            }
            watchModel.getElements().put(element.getWatchFaceElementType(), element);
        }
        // Calorie
        {
            // Calorie Character
            element = new WatchFaceElementStyle(ElementType.calorie);
            element.setX(0.77F);
            element.setY(0.537F);
            element.setFont(new FontSpec(FontFamily.SANS_SERIF_MEDIUM, 0.06F));
            element.setColor(WatchFaceColor.createSolid(Color.WHITE));

            watchModel.getElements().put(element.getWatchFaceElementType(), element);

            // Calorie icon
            element = new WatchFaceElementStyle(ElementType.calorieResource);
            element.setX(0.691F);
            element.setY(0.52F);
            element.setColor(WatchFaceColor.createSolid(Color.WHITE));
            animationInfo = loadAnimationInfo(ServiceLocator.getAppComponent(), ICON_CALORIE);
            if (animationInfo != null) {
                String previewPath = WatchFaceRenderUtils.getPreviewPathForIcon(ServiceLocator.getAppComponent(), element, WatchFaceRenderUtils.ICON_CALORIE);
                elementResource = new WatchFaceImage(ResourceType.resourceIcon, previewPath, animationInfo.sections, 0.07F);
                element.setResourceIcon(elementResource);
            }
            watchModel.getElements().put(element.getWatchFaceElementType(), element);
        }
        // Distance
        {
            // Distance Character
            element = new WatchFaceElementStyle(ElementType.distance);
            element.setX(0.77F);
            element.setY(0.637F);
            element.setFont(new FontSpec(FontFamily.SANS_SERIF_MEDIUM, 0.06F));
            element.setColor(WatchFaceColor.createSolid(Color.WHITE));

            watchModel.getElements().put(element.getWatchFaceElementType(), element);
            // Distance icon
            element = new WatchFaceElementStyle(ElementType.distanceResource);
            element.setX(0.691F);
            element.setY(0.625F);
            element.setColor(WatchFaceColor.createSolid(Color.WHITE));
            animationInfo = loadAnimationInfo(ServiceLocator.getAppComponent(), ICON_DISTANCE);
            if (animationInfo != null) {
                String previewPath = WatchFaceRenderUtils.getPreviewPathForIcon(ServiceLocator.getAppComponent(), element, WatchFaceRenderUtils.ICON_DISTANCE);
                elementResource = new WatchFaceImage(ResourceType.resourceIcon, previewPath, animationInfo.sections, 0.07F);
                element.setResourceIcon(elementResource);
            }
            watchModel.getElements().put(element.getWatchFaceElementType(), element);
        }
        // Heart rate
        {
            // Heart Rate Pulse Character
            element = new WatchFaceElementStyle(ElementType.heartRate);
            element.setX(0.77F);
            element.setY(0.733F);
            element.setFont(new FontSpec(FontFamily.SANS_SERIF_MEDIUM, 0.06F));
            element.setColor(WatchFaceColor.createSolid(Color.WHITE));

            watchModel.getElements().put(element.getWatchFaceElementType(), element);

            // Heart Rate Pulse icon
            element = new WatchFaceElementStyle(ElementType.heartRateResource);
            element.setX(0.683F);
            element.setY(0.729F);
            element.setColor(WatchFaceColor.createSolid(Color.WHITE));
            animationInfo = loadAnimationInfo(ServiceLocator.getAppComponent(), ICON_HEART_RATE);
            if (animationInfo != null) {
                String previewPath = WatchFaceRenderUtils.getPreviewPathForIcon(ServiceLocator.getAppComponent(), element, ICON_HEART_RATE);
                elementResource = new WatchFaceImage(ResourceType.resourceIcon, previewPath, animationInfo.sections, 0.07F);
                element.setResourceIcon(elementResource);
            }
            watchModel.getElements().put(element.getWatchFaceElementType(), element);
        }
        return watchModel;
    }

    /**
     * Anti-aliased fill paint for text and gradients. Left alignment matters, because
     * renderElement computes text x positions from the left edge and bounds.left.
     */
    public static Paint createDefaultPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setHinting(Paint.HINTING_ON);
        paint.setLinearText(true);
        paint.setSubpixelText(true);
        paint.setDither(true);
        paint.setFilterBitmap(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.LEFT);
        return paint;
    }

    /**
     * Location of the device's current face file: <external files dir>/<device id without
     * spaces>/WatchFace. The id My Watch gives MyWatch/WatchFace. Only the path is built; nothing
     * is created on disk.
     */
    public static File getWatchFaceFile() {
        DeviceConnection deviceConnection = ServiceLocator.getDeviceStateCache().getDevice();
        String deviceId = deviceConnection.getId();
        deviceId = deviceId.replace(" ", "");
        String watchFaceFileName = deviceId + File.separator + "WatchFace";
        return new File(ServiceLocator.getAppComponent().getExternalFilesDir(null), watchFaceFileName);
    }


    /**
     * Sample string for one element type, chosen by ordinal; types not listed give null. Some
     * cases use the narrow flag to include or omit the percent or degree sign. Separators and day
     * names come from j3MessageText fields.
     */
    public static String getSampleText(com.google.android.material.datepicker.LPt1 j3MessageText, WatchFaceElementStyle element) {
        String text = null;
        // cases are element type ordinals
        switch (element.getWatchFaceElementType().ordinal()) {
            case 6:
                text = Float.toString(0.875F);
                break;
            case 7:
                text = Float.toString(0.125F);
                break;
            case 8:
                text = Float.toString(0.5F);
                break;
            case 16:
                text = element.hasNarrowFlag() ? "100%" : "100";
                break;
            case 19:
                text = element.hasNarrowFlag() ? "-10°" : "-10";
                break;
            case 3:
                text = ":";
                break;
            case 10:
                text = (String) j3MessageText.native_;
                break;
            case 12:
                text = (String) j3MessageText.native_;
                break;
            case 2:
                text = "20";
                break;
            case 4:
                text = "42";
                break;
            case 5:
                text = "35";
                break;
            case 9:
                text = (String) j3MessageText.catch_;
                break;
            case 11:
                text = "11";
                break;
            case 13:
                text = "26";
                break;
            case 22:
                text = "12345";
                break;
            case 25:
                text = "6789";
                break;
            case 27:
                text = "19,87";
                // The comma becomes j3MessageText.public_.
                text = text.replace(",", (String) j3MessageText.public_);
                break;
            case 29:
                text = "106";
                break;
            case 14:
                // Day-name array: bit 4 picks class_, otherwise bit 1 picks const_, otherwise bit
                // 2 picks final_, otherwise const_. The shortest name is taken, the first one on a
                // tie.
                int firstDay = element.getBaseFlags();
                String[] daysForNameShort = (firstDay & 4) > 0 ? (String[]) j3MessageText.class_ :
                        (firstDay & 1) > 0 ? (String[]) j3MessageText.const_ :
                                (firstDay & 2) > 0 ? (String[]) j3MessageText.final_ : (String[]) j3MessageText.const_;
                int nameLength = daysForNameShort[0].length(), firstDayIndex = 0;
                for (int i = 1; i < daysForNameShort.length; i++) {
                    String dayOfWeek = daysForNameShort[i];
                    if (dayOfWeek.length() < nameLength) {
                        nameLength = dayOfWeek.length();
                        firstDayIndex = i;
                    }
                }
                text = daysForNameShort[firstDayIndex];
                break;
            case 17:
                text = "%";
                break;
            case 20:
                // Unit sign with property bit 1: return_ when no character resource is set,
                // otherwise static_. Without the bit it is a plain degree sign.
                text = (element.getProperties() & 1) > 0 ? element.getResourceCharacter() == null ?
                        (String) j3MessageText.return_ : (String) j3MessageText.static_ : "°";
                break;
            default:
                text = null;
                break;
        }
        return text;
    }

    /**
     * Reverses getPreviewPathForIcon. It strips the leading type name plus one separator character
     * and the trailing NATIVE_KEYWORD_SUFFIX. The remainder is looked up as a drawable name in the
     * app package. A path of the form <type>_abc<suffix> looks up abc. Returns 0 when the element
     * has no icon or no drawable of that name exists.
     */
    public static int getDrawableResourceId(Context context, WatchFaceElementStyle element) {
        int resId = 0;
        WatchFaceImage elementResource = element.getResourceIcon();
        if (elementResource != null) {
            String sectionNameString = elementResource.getResource();
            sectionNameString = sectionNameString.substring(element.getWatchFaceElementType().name()
                    .length() + 1, sectionNameString.length() - NATIVE_KEYWORD_SUFFIX.length());
            resId = context.getResources().getIdentifier(sectionNameString, "drawable", context.getPackageName());
        }
        return resId;
    }

    /**
     * Vertical pixel position for the fraction percY. Gravity 16 measures it within a size-tall
     * band centred in the container: container 500, size 400 and percY 0.5 give 50 + 200 = 250.
     * Any other gravity scales the container height, so 500 * 0.5 = 250.
     */
    public static float computeTextOffset(int gravity, float percY, int size, int containerHeight) {
        if (gravity == 16) {
            return ((float) containerHeight - size) / 2 + size * percY;
        }
        return containerHeight * percY;
    }

    /**
     * Gravity bits for an element's image, taken from properties masked with 0x70. It is 64 when
     * there is no element, no image, or no rule applies. On rectangles only square images use the
     * mask, which defaults to 16 when 0. On other shapes only non-square images use it, and the
     * result stays 64 when the mask is 0. Properties 0x21 give 32. drawBitmapCropped consumes the
     * result.
     */
    public static int getGravity(DeviceConnection deviceConnection, WatchFaceElementStyle element) {
        int gravity = 64;
        if (element != null) {
            if (element.getResourceImage() != null) {
                switch (deviceConnection.getShape()) {
                    case rectangle:
                        if (element.getResourceImage().getWidth() == element.getResourceImage().getHeight()) {
                            gravity = element.getProperties() & 0x70;
                            if (gravity == 0) {
                                gravity = 16;
                            }
                        }
                        break;
                    default:
                        if (element.getResourceImage().getWidth() != element.getResourceImage().getHeight()) {
                            int verticalGravity = element.getProperties() & 0x70;
                            if (verticalGravity != 0) {
                                gravity = verticalGravity;
                            }
                        }
                        break;
                }

            }
        }
        return gravity;
    }

    /**
     * Resource path of a built-in icon: the type, an underscore, the drawable's entry name and
     * NATIVE_KEYWORD_SUFFIX. getDrawableResourceId reverses it, and getResourceEntryName throws
     * Resources.NotFoundException for an unknown id.
     */
    public static String getPreviewPathForIcon(Context context, WatchFaceElementStyle element, int resourceId) {
        Resources resources = context.getResources();
        String resourceName = resources.getResourceEntryName(resourceId);
        String elementIconName = element.getWatchFaceElementType() + "_" + resourceName + NATIVE_KEYWORD_SUFFIX;
        return elementIconName;
    }

    /**
     * Preview size is 1080x1080, except for the shape with ordinal 2, whose width is scaled by the
     * screen's width-to-height ratio. A 360x400 screen gives 972x1080.
     */
    public static Size getPreviewSize(DeviceConnection deviceConnection) {
        float canvasScale = 1f;
        Size previewSize = MAX_ROUND_SIZE;
        switch (deviceConnection.getShape().ordinal()) {
            case 2:
                canvasScale = (float) deviceConnection.getScreenSize().getWidth() / deviceConnection
                        .getScreenSize().getHeight();
                previewSize = new Size(WatchFaceRenderUtils.scaleSizeWidth(MAX_ROUND_SIZE, canvasScale), MAX_ROUND_SIZE
                        .getHeight());
                break;
            default:
                previewSize = MAX_ROUND_SIZE;
                break;
        }
        return previewSize;
    }

    /**
     * A watch-face file just written into getWatchFaceFile() (a shared file MainActivity imports):
     * the list preview of an earlier file of the same name is removed, so the list
     * (WatchFaceFileLoader) renders the new one instead of reusing the stale picture.
     */
    public static void importFile(File file) {
        // The preview is located from the file and PREVIEW_SUFFIX; when none exists there is
        // nothing to delete.
        File preview = alerts.PreviewFileUtils.getPreviewFile(file, PREVIEW_SUFFIX);
        if (preview.exists()) {
            preview.delete();
        }
    }

    /**
     * Writes a watch face archive in the form readWatchFaceModel reads: the model's JSON (the
     * fields marked @Expose) as "TiBoWaFe.json", then every resource under its key. Returns false
     * when writing fails (a partly written file is removed).
     */
    public static boolean writeWatchFaceModel(WatchFaceModel model, File file) {
        com.google.gson.GsonBuilder gsonBuilder = new com.google.gson.GsonBuilder();
        gsonBuilder.excludeFieldsWithoutExposeAnnotation();
        gsonBuilder.registerTypeAdapter(FontFamily.class, new NullableEnumAdapter());
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(
                new BufferedOutputStream(new FileOutputStream(file), 32 * 1024))) {
            // The JSON entry is written first, though readWatchFaceModel accepts entries in any
            // order.
            zip.putNextEntry(new ZipEntry("TiBoWaFe.json"));
            zip.write(gsonBuilder.create().toJson(model).getBytes(java.nio.charset.StandardCharsets.UTF_8));
            zip.closeEntry();
            // Each resource key becomes an entry name unchanged. A dial image kept under its
            // directory key therefore reads back under the same key, with no root renaming.
            for (Map.Entry<String, byte[]> resource : WatchFaceModel.resourcesOf(model).entrySet()) {
                zip.putNextEntry(new ZipEntry(resource.getKey()));
                zip.write(resource.getValue());
                zip.closeEntry();
            }
            return true;
        } catch (Exception e) {
            ((AppComponent) ServiceLocator.getAppComponent()).logError("WatchFaceRenderUtils.writeWatchFaceModel() " + file.getName(), e);
            // By the time the catch runs, try-with-resources has closed the stream, so the partial
            // file can be deleted.
            file.delete();
            return false;
        }
    }

    /**
     * Opens a bundled asset and reads it as a face archive; with no File given, the extension and
     * size checks are skipped. Closing the zip stream inside readWatchFaceModel also closes the
     * asset stream. An asset that cannot be opened gives null.
     */
    public static WatchFaceModel readWatchFaceModelAsset(String asset) {
        WatchFaceModel watchFaceModel = null;
        try {
            AppComponent applicationContext = ServiceLocator.getAppComponent();
            AssetManager assetManager = applicationContext.getAssets();
            InputStream openStream = assetManager.open(asset);
            watchFaceModel = readWatchFaceModel(openStream, null);
        } catch (IOException exception) {
            ((AppComponent) ServiceLocator.getAppComponent()).logError("WatchFaceManager.readWatchFaceModelAsset()", exception);
            watchFaceModel = null;
        }
        return watchFaceModel;
    }

    /**
     * Centre-cap size as a share of a hand's width, rounded: 95% for the hour hand, 75% for the
     * minute hand and 55% for the second hand. Other types get the width unchanged. A width of 40
     * gives 38, 30 and 22.
     */
    public static int scaleHandLength(WatchFaceElementStyle element, int handLength) {
        long verticalOffset = 1L;
        switch (element.getWatchFaceElementType()) {
            case hourHand:
                verticalOffset = Math.round(handLength * 0.95);
                break;
            case minuteHand:
                verticalOffset = Math.round(handLength * 0.75);
                break;
            case secondHand:
                verticalOffset = Math.round(handLength * 0.55);
                break;
            default:
                return handLength;
        }
        return (int) verticalOffset;
    }

    /**
     * Labels that a text element's preview frames are drawn from. Numeric types use the
     * ActivityCalculator sample value split into characters, with commas replaced by
     * j3MessageText.public_. Day of week uses a whole array of day names, and separators and signs
     * are single labels. Types not listed give null.
     */
    public static String[] buildElementTexts(com.google.android.material.datepicker.LPt1 j3MessageText, WatchFaceElementStyle element, ActivityCalculator precisionFilter) {
        String[] contentLines = null;
        switch (element.getWatchFaceElementType()) {
            case weatherTemperature:
                String temperature = precisionFilter.getSampleValue(element.getWatchFaceElementType()).replace(",", ((String) j3MessageText.public_));
                // Without the narrow flag the degree sign becomes a space.
                if (!element.hasNarrowFlag()) {
                    temperature = temperature.replace("°", " ");
                }
                contentLines = AnimatorPairUtil.splitCharacters(temperature);
                break;
            case battery:
                String value = precisionFilter.getSampleValue(element.getWatchFaceElementType()).replace(",", ((String) j3MessageText.public_));
                if (!element.hasNarrowFlag()) {
                    value = value.replace("%", " ");
                }
                contentLines = AnimatorPairUtil.splitCharacters(value);
                break;
            case hour:
            case second:
            case minute:
            case step:
            case calorie:
            case distance:
            case heartRate:
            case month:
            case year:
            case day:
                contentLines = AnimatorPairUtil.splitCharacters(precisionFilter.getSampleValue(element.getWatchFaceElementType()).replace(",", ((String) j3MessageText.public_)));
                break;
            case timeSeparator:
                contentLines = COLON_SEPARATORS;
                break;
            case dayOfWeek:
                int left = element.getBaseFlags();
                // Same flag order as getSampleText: bit 4, then bit 1, then bit 2, otherwise
                // const_. Each name becomes one frame.
                String[] dayOfWeekValues = (left & 4) > 0 ? (String[]) j3MessageText.class_ :
                        (left & 1) > 0 ? (String[]) j3MessageText.const_ :
                                (left & 2) > 0 ? (String[]) j3MessageText.final_ : (String[]) j3MessageText.const_;
                contentLines = dayOfWeekValues;
                break;
            case dateSeparator:
            case yearSeparator:
                contentLines = new String[]{(String) j3MessageText.native_};
                break;
            case batteryPercentSign:
                contentLines = PERCENT_SYMBOLS;
                break;
            case weatherTemperatureUnitSign:
                String degreeSymbol = ((element.getProperties() & 1) > 0) ?
                        (element.getResourceCharacter() == null) ? (String) j3MessageText.return_ :
                                (String) j3MessageText.static_ : "°";
                contentLines = new String[]{degreeSymbol};
                break;

        }
        return contentLines;
    }

    /**
     * Drawable for an element's image resource. A type without a section group gets one
     * BitmapDrawable of the stored bitmap. A sectioned type gets an AnimationDrawable with one
     * frame per section type, found through buildImageResourcePath. Missing images become
     * transparent 1000 ms placeholders, and the animation passes through the device's
     * adjustDrawable. Returns null without a model or an image resource.
     */
    public static Drawable createElementDrawable(Context context, DeviceConnection deviceConnection, WatchFaceModel model, WatchFaceElementStyle element) {
        Drawable drawable = null;
        if (model != null) {
            WatchFaceImage elementResource = element.getResourceImage();
            if (elementResource != null) {

                if (element.getWatchFaceElementType().getSection() == null) {
                    Bitmap elementBitmap = model.getBitmap(elementResource
                            .getResource());
                    drawable = new BitmapDrawable(context.getResources(), elementBitmap);
                } else {
                    AnimationDrawable animation = new AnimationDrawable();
                    for (LocalizedLabel SectionType : element.getWatchFaceElementType()
                            .getSection()
                            .getSectionTypes()) {
                        Bitmap frameBitmap = model.getBitmap(buildImageResourcePath(element, SectionType));
                        if (frameBitmap != null) {
                            animation.addFrame(new BitmapDrawable(context.getResources(), frameBitmap),
                                    100);
                        } else {
                            animation.addFrame(new ColorDrawable(Color.TRANSPARENT), 1000);
                        }
                    }
                    drawable = deviceConnection.getActivityCalculator().adjustDrawable(element.getWatchFaceElementType(), animation);
                }
            }
        }
        return drawable;
    }

    // Names the data bindings and the font picker read for the members above.
    /** The key prefix of the face's custom fonts (WatchFaceModel.getResourceMap(): the FONT_DIRECTORY entries). */
    public static final String CUSTOM_PREFIX = FONT_DIRECTORY;

    /** The bound size of a resource row preview (WatchFaceDetailBinding; WatchFaceItemBinding2 uses MAX_SQUARE_SIZE there). */
    public static final Size previewSize = MAX_SQUARE_SIZE;

    /** A font size (a fraction of the screen width) in pixels of the given screen. */
    public static int toPixelSize(Size size, float scale) {
        return scaleSizeWidth(size, scale);
    }

    /** The element-list row's preview of an element drawn from the face. */
    public static Drawable createPreviewDrawable(Context context, DeviceConnection deviceConnection, WatchFaceModel model, WatchFaceElementStyle element) {
        return createElementDrawable(context, deviceConnection, model, element);
    }
}
