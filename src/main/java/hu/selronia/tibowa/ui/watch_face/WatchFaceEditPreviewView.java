/*
 * Renders an editable preview of a watch face: the view's own image is drawn first, then the
 * visible elements of a WatchFaceModel are painted over it inside a clip path shaped like the
 * device screen, and optional dashed lines mark element boxes. setModel supplies the model, a text
 * source and a progress value, while onSizeChanged builds the clip path and previewSize; onDraw
 * paints elements only once both a model and a clip path exist. Per-element drawables, recoloured
 * bitmaps, measured bounds and on-screen boxes live in elementCache and are rebuilt when an
 * element's hash changes or the view is resized. Hands and image resources go through drawElement,
 * while font and resource-character elements are laid out in onDraw, either as one string or as
 * one fixed-width cell per character.
 */
package hu.selronia.tibowa.ui.watch_face;

import androidx.appcompat.content.res.AppCompatResources;

import alerts.AppComponent;

import alerts.ActivityCalculator;
import alerts.DeviceConnection;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RotateDrawable;
import android.util.AttributeSet;
import android.util.Size;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import app.options.SymbolAnimation;
import app.options.WatchFaceRenderUtils;
import app.watchface.model.ElementType;
import app.watchface.model.SectionGroup;
import app.watchface.model.WatchFaceElementStyle;
import app.watchface.model.WatchFaceImage;

import android.util.ArrayMap;

import androidx.core.graphics.ColorUtils;

import androidx.core.view.GestureDetectorCompat;

import core.ServiceLocator;

import hu.selronia.tibowa.model.WatchFaceModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;

public class WatchFaceEditPreviewView extends AppCompatImageView {

    /**
     * Used as a literal zero in path coordinates, alignment offsets and the sort key argument, and
     * compared with colours, where 0 is fully transparent black.
     */
    public static final int NONE = 0;
    /**
     * Scratch rectangle reused by onDraw for glyph measurements; the per-character loop also
     * writes into it for bitmap characters so the digit tracking can read a height from it.
     */
    public final Rect textBounds;
    public final DeviceConnection shapeConfig;
    /**
     * Maps each WatchFaceElementStyle to its WatchFaceDrawState; drawElement and onDraw read
     * entries without a null check, so every element of the current model must have been added by
     * populateCache first.
     */
    public final ArrayMap elementCache;
    /**
     * selectionPaint draws the crosshair lines for selected elements and boundaryPaint the dashed
     * boxes; setPaintBoundaries picks their colours against the dial.
     */
    public final Paint selectionPaint, boundaryPaint;
    public final ActivityCalculator renderContext;
    public final Path linePath;
    public final float smallDashSize, largeDashSize;
    /**
     * The value of selectionSource is read as an ElementSet; elements it contains get crosshair
     * lines instead of a dashed box.
     */
    public androidx.lifecycle.MutableLiveData selectionSource, liveDataExtra;
    /**
     * When set, it sees every touch event before the image view does.
     */
    public GestureDetectorCompat gestureHelper;
    public WatchFaceModel model;
    /**
     * Drawing order for the elements, so later entries paint over earlier ones; it is built on the
     * first setModel call only.
     */
    public ArrayList sortedElements;
    public com.google.android.material.datepicker.LPt1 textProvider;
    /**
     * Passed to computeTextOffset with each element's y to get its vertical position in pixels.
     */
    public int progress;
    /**
     * Stays null until the first onSizeChanged, and onDraw skips all element drawing while it is
     * null.
     */
    public Path clipPath;
    public boolean selectionBoundaries, objectBoundaries;
    /**
     * Set in onSizeChanged; setModel only fills the cache once it is known, because bounds and
     * bitmaps depend on it.
     */
    public Size previewSize;

    /**
     * Builds the two dashed paints: both share a stroke width derived from 1.5, boundaryPaint uses
     * equal on and off dashes derived from 3 and selectionPaint from 5, so selection lines have
     * longer dashes.
     */
    public WatchFaceEditPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        int maxEntries = ElementType.values().length;
        // Presized to one slot per ElementType value; an ArrayMap still grows if a model holds
        // more elements.
        elementCache = new ArrayMap(maxEntries);
        this.setLayerType(LAYER_TYPE_HARDWARE, null);
        this.setAdjustViewBounds(true);
        // FIT_XY stretches the view's own image to the full width and height, the same box in
        // which elements are placed as fractions of getWidth() and getHeight().
        this.setScaleType(ScaleType.FIT_XY);
        textBounds = new Rect();
        shapeConfig = ServiceLocator.getAppComponent().getConnection();
        renderContext = shapeConfig.getActivityCalculator();
        shapeConfig.getClass();
        linePath = new Path();
        float boundaryStrokeWidth = com.bumptech.glide.LPt1.implements_(getContext(), 1.5f);

        smallDashSize = com.bumptech.glide.LPt1.implements_(getContext(), 3.0f);
        largeDashSize = com.bumptech.glide.LPt1.implements_(getContext(), 5.0f);
        boundaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        boundaryPaint.setStyle(Paint.Style.STROKE);
        boundaryPaint.setStrokeCap(Paint.Cap.BUTT);
        boundaryPaint.setStrokeWidth(boundaryStrokeWidth);
        // Equal on and off lengths with phase 0, so each dash starts at the beginning of the
        // stroked path.
        Object o = new float[]{smallDashSize, smallDashSize};
        boundaryPaint.setPathEffect(new DashPathEffect((float[]) o, 0));
        selectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectionPaint.setStyle(Paint.Style.STROKE);
        selectionPaint.setStrokeCap(Paint.Cap.BUTT);
        selectionPaint.setStrokeWidth(boundaryStrokeWidth);
        o = new float[]{largeDashSize, largeDashSize};
        selectionPaint.setPathEffect(new DashPathEffect((float[]) o, 0));
    }

    /**
     * Recolours both paints only when enabling and only once a model is set; disabling leaves the
     * last colours in place. Each theme colour is kept if its contrast ratio against the dial is
     * above 2, otherwise it is nudged toward black or white until the ratio reaches 2.
     */
    private void setPaintBoundaries(boolean enable) {
        if (model != null) {
            if (enable) {
                int selectionColor = com.bumptech.glide.LPt1.while_(getContext());

                // The dial's first colour is the background for both checks, so the model must
                // contain a dial element with at least one colour.
                WatchFaceElementStyle backgroundElement = (WatchFaceElementStyle) model.getElements().get(ElementType.dial);
                int backgroundColor = backgroundElement.getColor().getColors()[0];
                // a translucent dial is treated as black when checking the contrast
                if (Color.alpha(backgroundColor) != 255) {
                    backgroundColor = Color.BLACK;
                }
                // calculateContrast returns a ratio from 1 for identical colours to 21 for black
                // on white; the theme colour is used unchanged only above 2.
                if (ColorUtils.calculateContrast(selectionColor, backgroundColor) > 2) {
                    selectionPaint.setColor(selectionColor);
                } else {
                    // On a light dial the colour is mixed 10% towards black per step, and on a
                    // dark one towards white, until the ratio reaches 2 or the colour stops changing.
                    if (WatchFaceRenderUtils.computeLuminance(backgroundColor) >= 0.5) {
                        while (ColorUtils.calculateContrast(selectionColor, backgroundColor) < 2) {
                            selectionColor = ColorUtils.blendARGB(selectionColor, Color.BLACK, 0.1f);
                        }
                    } else {
                        while (ColorUtils.calculateContrast(selectionColor, backgroundColor) < 2
                                && selectionColor != ColorUtils.blendARGB(selectionColor, Color.WHITE, 0.1f)) {
                            selectionColor = ColorUtils.blendARGB(selectionColor, Color.WHITE, 0.1f);
                        }
                    }
                    selectionPaint.setColor(selectionColor);
                }

                // The boundary colour goes through the same contrast test and adjustment against
                // the same background.
                int boundaryColor = com.bumptech.glide.LPt1.package_(getContext());
                if (ColorUtils.calculateContrast(boundaryColor, backgroundColor) > 2) {
                    boundaryPaint.setColor(boundaryColor);
                } else {
                    if (WatchFaceRenderUtils.computeLuminance(backgroundColor) >= 0.5) {
                        while (ColorUtils.calculateContrast(boundaryColor, backgroundColor) < 2) {
                            boundaryColor = ColorUtils.blendARGB(boundaryColor, Color.BLACK, 0.1f);
                        }
                    } else {
                        while (ColorUtils.calculateContrast(boundaryColor, backgroundColor) < 2
                                && boundaryColor != ColorUtils.blendARGB(boundaryColor, Color.WHITE, 0.1f)) {
                            boundaryColor = ColorUtils.blendARGB(boundaryColor, Color.WHITE, 0.1f);
                        }
                    }
                    boundaryPaint.setColor(boundaryColor);
                }
            }
        }
    }

    /**
     * Draws one image or icon element, rebuilding its drawable only when the combined hash differs
     * from the cached one; gradient-coloured icons are rendered once into a bitmap that is reused
     * until the hash changes. It finally stores the element's on-screen box in clipBounds for the
     * outline pass in onDraw.
     */
    public final void drawElement(Canvas canvas, WatchFaceElementStyle element) {
        if (element.isVisible()) {
            WatchFaceImage image;
            // An icon takes precedence over an image when both are present.
            if ((image = element.getResourceIcon()) == null) {
                image = element.getResourceImage();
            }
            if (image != null) {
                WatchFaceDrawState elementCacheEntry = (WatchFaceDrawState) elementCache.get(element);
                // The entry's alpha field holds this combined hash, not an opacity; a match reuses
                // the cached drawable and bounds, a mismatch rebuilds them.
                int alpha = image.hashCode() + element.computePartialHash();
                if (elementCacheEntry.alpha != alpha) {
                    Drawable drawable = null;

                    if (element.getResourceIcon() != null) {
                        if ((drawable = WatchFaceRenderUtils.createResourceDrawable(getContext(), shapeConfig, element)) != null) {
                            // The cached bounds come from the element, the current previewSize and
                            // the new drawable, so a resize followed by populateCache forces this
                            // path again.
                            elementCacheEntry.bounds.set(WatchFaceRenderUtils.computeFrameBounds(element, previewSize, drawable));

                            if (drawable instanceof AnimationDrawable) {
                                AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
                                // Animations are reduced to one representative frame; if that
                                // frame is a LayerDrawable, every layer gets a level derived from
                                // the middle frame.
                                drawable = WatchFaceRenderUtils.selectRepresentativeFrame(drawable);
                                if (drawable instanceof LayerDrawable) {
                                    LayerDrawable layerDrawable = (LayerDrawable) drawable;
                                    for (int i = 0; i < layerDrawable.getNumberOfLayers(); i++) {
                                        Drawable layer = layerDrawable.getDrawable(i);
                                        // Integer arithmetic on the frame count: with 5 frames,
                                        // round(2.5) is 3, 3*100/4 is 75 and 75*10000/100 is 7500;
                                        // with 1 frame the divisor is clamped to 1 and the level
                                        // is 10000.
                                        layer.setLevel(Math.round(animationDrawable.getNumberOfFrames() / 2f) * 100 / Math.max(1, animationDrawable.getNumberOfFrames() - 1) * 10000 / 100);
                                        if (layer instanceof GradientDrawable) {
                                            ((GradientDrawable) layer).setAlpha(122);
                                        } else if (layer instanceof RotateDrawable) {
                                        }
                                    }
                                }
                            }
                        }

                    } else if (element.getResourceImage() != null) {
                        // Image elements are built with the model as well, unlike icons.
                        if ((drawable = WatchFaceRenderUtils.createElementDrawable(getContext(), shapeConfig, model, element)) != null) {
                            elementCacheEntry.bounds.set(WatchFaceRenderUtils.computeFrameBounds(element, previewSize, drawable));
                            if (drawable instanceof AnimationDrawable) {
                                drawable = WatchFaceRenderUtils.selectRepresentativeFrame(drawable);
                            }
                        }
                    }
                    // A null drawable is cached too, so such an element stays undrawn until its
                    // hash changes.
                    elementCacheEntry.alpha = alpha;
                    elementCacheEntry.background = drawable;
                    // The old recoloured bitmap belonged to the previous drawable, so it is
                    // recycled and cleared, which makes the gradient branches below render a new
                    // one.
                    if (elementCacheEntry.preview != null) {
                        elementCacheEntry.preview.recycle();
                    }
                    elementCacheEntry.preview = null;
                }

                Rect bounds = elementCacheEntry.bounds;
                Drawable background = elementCacheEntry.background;
                Bitmap preview = elementCacheEntry.preview;

                // Without a drawable nothing is drawn and clipBounds keeps its previous value.
                if (background != null) {
                    int w, h;
                    // With a 400-pixel view and size 0.25, width is 100: a 200x100 drawable (ratio
                    // 2) gets 100x50 and a 50x100 one (ratio 0.5) gets 50x100, so the longer side
                    // equals width.
                    float width = getWidth() * image.getSize();
                    float ratio = (float) background.getIntrinsicWidth() / background.getIntrinsicHeight();

                    if (Float.compare(ratio, 1f) >= 0) {
                        w = Math.round(width);
                        h = Math.round(width / ratio);
                    } else {
                        w = Math.round(width * ratio);
                        h = Math.round(width);
                    }

                    float x, y;

                    // Plain elements take x as a fraction of the width and y from
                    // computeTextOffset with the current progress.
                    if (!element.getWatchFaceElementType().isRotate()) {
                        x = element.getX() * getWidth();
                        y = WatchFaceRenderUtils.computeTextOffset(progress, element.getY(), getWidth(), getHeight());
                    } else {
                        // Rotating elements are centred horizontally, and y places the top so that
                        // a drawable h tall ends computeOffsetScale pixels above the vertical
                        // centre, before the centring inside bounds below.
                        x = (getWidth() - w) / 2f;
                        y = (getHeight() / 2f) - h - WatchFaceRenderUtils.computeOffsetScale(getWidth(), element);
                    }
                    // Centres the w by h drawable inside the cached frame bounds that start at x
                    // and y.
                    float drawX = (bounds.width() - w) / 2f + x;
                    float drawY = (bounds.height() - h) / 2f + y;
                    background.setBounds(Math.round(drawX), Math.round(drawY), Math.round(drawX) + w, Math.round(drawY) + h);

                    // Only icons are recoloured; image elements keep their own colours.
                    if (element.getResourceIcon() != null) {
                        Paint gradientPaint = null;
                        Shader shader;
                        switch (element.getColor().getGradient()) {
                            case "radial":
                                if (preview != null) {
                                    // ignore
                                } else {
                                    // The drawable is rasterised at its current bounds size, and
                                    // the gradient is then painted into that same bitmap; this
                                    // runs only while no cached bitmap exists.
                                    preview = androidx.core.graphics.drawable.DrawableKt.toBitmap(background, background.getBounds().width(), background.getBounds().height(), Bitmap.Config.ARGB_8888);
                                    Canvas gradientCanvas = new Canvas(preview);
                                    shader = new RadialGradient(preview.getWidth() / 2f, preview.getHeight() / 2f, Math.min(preview.getWidth() / 2f, preview.getHeight() / 2f), element.getColor().getColors(), element.getColor().getPositions(), Shader.TileMode.CLAMP);

                                    gradientPaint = elementCacheEntry.paint;
                                    // SRC_IN keeps the gradient only where the bitmap already has
                                    // pixels, so the icon's shape stays and its colours are
                                    // replaced; the alpha of each pixel is preserved.
                                    gradientPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                                    gradientPaint.setShader(shader);

                                    gradientCanvas.drawRect(0, 0, preview.getWidth(), preview.getHeight(), gradientPaint);
                                    gradientCanvas.drawBitmap(preview, 0, 0, elementCacheEntry.paint);
                                    Drawable newBackground = new BitmapDrawable(getContext().getResources(), preview);
                                    newBackground.setBounds(background.getBounds());
                                    background = newBackground;
                                    // Storing both the bitmap and its BitmapDrawable lets later
                                    // draws skip this work until the hash changes.
                                    elementCacheEntry.preview = preview;
                                    elementCacheEntry.background = background;
                                }
                                break;
                            case "linear_vertical":
                                if (preview != null) {
                                    // ignore
                                } else {
                                    preview = androidx.core.graphics.drawable.DrawableKt.toBitmap(background, background.getBounds().width(), background.getBounds().height(), Bitmap.Config.ARGB_8888);
                                    Canvas gradientCanvas = new Canvas(preview);
                                    // Vertical gradient runs from the top row to the bottom row of
                                    // the bitmap.
                                    shader = new LinearGradient(0, 0, 0, preview.getHeight(), element.getColor().getColors(), element.getColor().getPositions(), Shader.TileMode.CLAMP);

                                    gradientPaint = elementCacheEntry.paint;
                                    gradientPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                                    gradientPaint.setShader(shader);
                                    gradientCanvas.drawRect(0, 0, preview.getWidth(), preview.getHeight(), gradientPaint);
                                    gradientCanvas.drawBitmap(preview, 0, 0, elementCacheEntry.paint);
                                    Drawable newBackground = new BitmapDrawable(getContext().getResources(), preview);
                                    newBackground.setBounds(background.getBounds());
                                    background = newBackground;
                                    elementCacheEntry.preview = preview;
                                    elementCacheEntry.background = background;
                                }
                                break;
                            case "linear_horizontal":
                                if (preview != null) {
                                    // ignore
                                } else {
                                    preview = androidx.core.graphics.drawable.DrawableKt.toBitmap(background, background.getBounds().width(), background.getBounds().height(), Bitmap.Config.ARGB_8888);
                                    Canvas gradientCanvas = new Canvas(preview);
                                    // Horizontal gradient runs from the left column to the right
                                    // column of the bitmap.
                                    shader = new LinearGradient(0,
                                            0,
                                            preview.getWidth(),
                                            0, element.getColor().getColors(), element.getColor().getPositions(), Shader.TileMode.CLAMP);

                                    gradientPaint = elementCacheEntry.paint;
                                    gradientPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                                    gradientPaint.setShader(shader);
                                    gradientCanvas.drawRect(0, 0, preview.getWidth(), preview.getHeight(), gradientPaint);
                                    gradientCanvas.drawBitmap(preview, 0, 0, elementCacheEntry.paint);
                                    Drawable newBackground = new BitmapDrawable(getContext().getResources(), preview);
                                    newBackground.setBounds(background.getBounds());
                                    background = newBackground;
                                    elementCacheEntry.preview = preview;
                                    elementCacheEntry.background = background;
                                }
                                break;
                            case "solid":
                                // A first colour of 0 leaves the icon untinted.
                                if (element.getColor().getColors()[0] != NONE)
                                    background.setTint(element.getColor().getColors()[0]);
                                break;
                        }
                    }

                    if (element.getWatchFaceElementType().isRotate()) {
                        // Each draw wraps the drawable in a new RotateDrawable with the same
                        // bounds, so the cached drawable itself is never rotated.
                        Rect cache = new Rect(background.getBounds());
                        RotateDrawable newBackground = new RotateDrawable();
                        newBackground.setDrawable(background);
                        newBackground.setBounds(cache);
                        // The sample text is read as a fraction of a full turn, so 0.25 gives 90
                        // degrees; it must parse as a float or parseFloat throws.
                        float angle = Float.parseFloat(WatchFaceRenderUtils.getSampleText(textProvider, element)) * 360f;
                        newBackground.setFromDegrees(angle);
                        newBackground.setToDegrees(angle);
                        newBackground.setPivotXRelative(true);
                        newBackground.setPivotYRelative(true);
                        newBackground.setPivotX(0.5f);
                        // The pivot is relative to the drawable's size; when h equals width, which
                        // holds for drawables taller than wide, the extra term puts the pivot
                        // computeOffsetScale pixels below the bottom edge.
                        newBackground.setPivotY(1f + WatchFaceRenderUtils.computeOffsetScale(getWidth(), element) / width);
                        // From and to degrees are equal, so any level gives the same angle; 10000
                        // is the top of the level range.
                        newBackground.setLevel(10000);
                        background = newBackground;
                    }

                    if (!element.getWatchFaceElementType().isRotate()) {
                        background.draw(canvas);
                    } else {
                        // Bit 4 of the properties adds a cap drawn after, and so above, the hand.
                        if ((element.getProperties() & 4) > 0) {
                            // centre cap drawn over the rotated hand
                            Drawable handleDrawable = AppCompatResources.getDrawable(getContext(), 2131231575);

                            switch (element.getColor().getGradient()) {
                                case "radial":
                                case "linear_vertical":
                                case "linear_horizontal":
                                    // Gradient colours tint the cap with their last colour, solid
                                    // ones with their only first colour; a transparent colour
                                    // leaves the cap untinted.
                                    int color = element.getColor().getColors()[element.getColor().getColors().length - 1];
                                    if (color != Color.TRANSPARENT)
                                        handleDrawable.setTint(color);
                                    break;
                                case "solid":
                                    color = element.getColor().getColors()[0];
                                    if (color != Color.TRANSPARENT)
                                        handleDrawable.setTint(color);
                                    break;
                            }
                            // The cap is a square centred in the view, its side derived from the
                            // hand drawable's width.
                            width = WatchFaceRenderUtils.scaleHandLength(element, background.getBounds().width());
                            x = (getWidth() - width) / 2f;
                            y = (getHeight() - width) / 2f;
                            handleDrawable.setBounds(
                                    Math.round(x),
                                    Math.round(y),
                                    Math.round(x + width),
                                    Math.round(y + width));
                            background.draw(canvas);
                            handleDrawable.draw(canvas);
                        } else {
                            background.draw(canvas);
                        }
                    }
                    // This box drives the dashed outlines in onDraw, though rotating elements are
                    // skipped there.
                    elementCacheEntry.clipBounds.set(x, y, x + bounds.width(), y + bounds.height());
                }
            }
        }
    }

    /**
     * Creates a fresh draw state for each element with a default paint, empty bounds and empty
     * clip box; an element already in the map has its entry replaced.
     */
    public final void populateCache(WatchFaceModel model) {
        for (WatchFaceElementStyle element : (Collection<WatchFaceElementStyle>) model.getElements().values()) {
            WatchFaceDrawState value = new WatchFaceDrawState();
            value.paint = WatchFaceRenderUtils.createDefaultPaint();
            value.settings = new SymbolAnimation();
            value.bounds = new Rect();
            value.clipBounds = new RectF();
            elementCache.put(element, value);
        }
    }

    /**
     * A null model is ignored and leaves everything unchanged. The cache is only filled here when
     * the size is already known and the cache is empty; otherwise onSizeChanged fills it.
     */
    public final void setModel(WatchFaceModel model, com.google.android.material.datepicker.LPt1 textProvider, int progress) {
        if (model != null) {
            this.model = model;
            this.textProvider = textProvider;
            this.progress = progress;
            // Built only on the first call, so a later model keeps the element order of the first
            // one.
            if (sortedElements == null) {
                Collection values = model.getElements().values();
                sortedElements = new ArrayList(values);
                // Ascending by the int key from ElementIndexFunction, which sets the paint order.
                Collections.sort(sortedElements, Comparator.comparingInt(new ElementIndexFunction(NONE)));
            }
            if (previewSize != null && elementCache.isEmpty()) {
                populateCache(model);
            }

            invalidate();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (model != null && clipPath != null) {

            // Everything drawn below is cut to the screen shape built in onSizeChanged.
            canvas.clipPath(clipPath, Region.Op.INTERSECT);

            for (Object object : (ArrayList<WatchFaceElementStyle>) sortedElements) {
                WatchFaceElementStyle element = (WatchFaceElementStyle) object;

                switch (element.getWatchFaceElementType()) {
                    // Preview and dial elements are not painted by this loop.
                    case preview:
                    case dial:
                        break;
                    // Hands and resource indicators are always drawn as images.
                    case hourHand:
                    case minuteHand:
                    case secondHand:
                    case batteryResource:
                    case connectionResource:
                    case stepResource:
                    case stepGoalProgressResource:
                    case weatherResource:
                    case calorieResource:
                    case distanceResource:
                    case heartRateResource:
                        drawElement(canvas, element);
                        break;
                    default:
                        // Falls back to drawElement for any type that is neither a font nor a
                        // resource-character type, and for such types when the element has neither
                        // a font nor a resource character.
                        if ((!element.getWatchFaceElementType().isFont() &&
                                !element.getWatchFaceElementType().isResourceCharacter())
                                || element.getFont() == null && element.getResourceCharacter() == null) {
                            drawElement(canvas, element);
                        } else if (element.getWatchFaceElementType().isText()) {

                            // Text elements are drawn as one string in a single drawText call.
                            if (element.isVisible()) {

                                WatchFaceDrawState entry = (WatchFaceDrawState) elementCache.get(element);

                                // Here alpha holds only the element's partial hash; bounds are
                                // remeasured when it changes, without animation settings.
                                if (entry.alpha != element.computePartialHash()) {

                                    Rect bounds = WatchFaceRenderUtils.measureElementBounds(
                                            entry.paint,
                                            null,
                                            textProvider,
                                            model,
                                            element,
                                            previewSize,
                                            renderContext);

                                    entry.bounds.set(bounds);
                                    entry.alpha = element.computePartialHash();
                                }

                                Paint paint = entry.paint;
                                Rect bounds = entry.bounds;

                                String text = WatchFaceRenderUtils.getSampleText(textProvider, element);
                                // Measures the current sample text with the cached paint so
                                // alignment and gradients follow the text that is drawn.
                                paint.getTextBounds(text, 0, text.length(), textBounds);

                                float x = element.getX() * getWidth();
                                float y = WatchFaceRenderUtils.computeTextOffset(progress, element.getY(), getWidth(), getHeight());

                                // Flag 0x20 centres the text inside the measured width and 0x40
                                // right-aligns it: with bounds 120 wide and text 80 wide, x moves
                                // by 20 or 40; with neither flag x stays at the element's left.
                                x += (element.getCategoryFlags() & 0x20) > 0 ?
                                        (bounds.width() - textBounds.width()) / 2f : (element.getCategoryFlags() & 0x40) > 0 ?
                                        bounds.width() - textBounds.width() : NONE;

                                switch (element.getColor().getGradient()) {
                                    case "radial":
                                        // textBounds.top is negative above the baseline, so
                                        // dividing it by -2 gives half the glyph height as a
                                        // positive radius.
                                        Shader gradient = new RadialGradient(x + textBounds.width() / 2f,
                                                (y - bounds.top) + textBounds.top / 2f,
                                                Math.min(textBounds.width() / 2f,
                                                        textBounds.top / -2f),
                                                element.getColor().getColors(),
                                                element.getColor().getPositions(),
                                                Shader.TileMode.CLAMP);
                                        paint.setShader(gradient);
                                        break;
                                    case "linear_vertical":
                                        // The gradient spans from the glyph top to the baseline at
                                        // y - bounds.top.
                                        gradient = new LinearGradient(0, (y - (bounds.top - textBounds.top)),
                                                0, y - bounds.top,
                                                element.getColor().getColors(), element.getColor().getPositions(), Shader.TileMode.CLAMP);
                                        paint.setShader(gradient);
                                        break;
                                    case "linear_horizontal":
                                        gradient = new LinearGradient(x, 0, x + textBounds.width(),
                                                0, element.getColor().getColors(), element.getColor().getPositions(), Shader.TileMode.CLAMP);
                                        paint.setShader(gradient);
                                        break;
                                    case "solid":
                                        paint.setColor(element.getColor().getColors()[0]);
                                        paint.setShader(null);
                                        break;
                                }
                                // Subtracting textBounds.left removes the glyph's left bearing,
                                // and y - bounds.top turns the box top into a baseline.
                                canvas.drawText(text, x - textBounds.left, y - bounds.top, paint);
                                // The outline box uses the unaligned x and the full measured
                                // bounds.
                                entry.clipBounds.set(element.getX() * getWidth(),
                                        y,
                                        element.getX() * getWidth() + bounds.width(),
                                        y + bounds.height());
                            }
                        } else if (element.isVisible()) {

                            WatchFaceDrawState entry = (WatchFaceDrawState) elementCache.get(element);

                            if (entry.alpha != element.computePartialHash()) {

                                // entry.settings is filled here and read later for its
                                // sectionGroup and animation, so resource characters rely on this
                                // measurement having run.
                                Rect bounds = WatchFaceRenderUtils.measureElementBounds(
                                        entry.paint,
                                        entry.settings,
                                        textProvider,
                                        model,
                                        element,
                                        previewSize,
                                        renderContext);

                                entry.bounds.set(bounds);
                                entry.alpha = element.computePartialHash();
                            }

                            Rect bounds = entry.bounds;

                            String text = WatchFaceRenderUtils.getSampleText(textProvider, element);
                            float x = 0.0f;
                            // xScalePx stays 0, so cells sit side by side with no gap.
                            float xScalePx = 0.0f;

                            float left = element.getX() * getWidth();
                            float top = WatchFaceRenderUtils.computeTextOffset(progress, element.getY(), getWidth(), getHeight());

                            float offsetX = 0.0f;
                            if ((element.getCategoryFlags() & 0x20) > 0) {
                                // With cells 30 wide and four characters, 0x20 sets x to -60 and
                                // 0x40 to -120, so the run is centred on or ends at the element's
                                // x.
                                x = ((bounds.width() * text.length()) + (xScalePx * (text.length() - 1))) * -1 / 2f;
                            } else if ((element.getCategoryFlags() & 0x40) > 0) {
                                x = ((bounds.width() * text.length()) + (xScalePx * (text.length() - 1))) * -1;
                            }

                            float digitTop = 0.0f;
                            float digitBottom = 0.0f;

                            // every character is drawn in its own cell of the measured width
                            for (int i = 0; i < text.length(); i++) {
                                Paint paint = entry.paint;
                                // Each character owns a cell of bounds.width() pixels, so the i-th
                                // cell starts i widths to the right.
                                offsetX = i * bounds.width() + (i * xScalePx);
                                String character = text.substring(i, i + 1);

                                if (element.getFont() != null) {
                                    paint.getTextBounds(character, 0, character.length(), textBounds);
                                    // Percent and degree characters on narrow elements are drawn
                                    // with a copy of the paint that is shrunk by 10% per step
                                    // until the glyph fits the cell; the shared paint keeps its
                                    // size.
                                    if (element.hasNarrowFlag() &&
                                            WatchFaceRenderUtils.PERCENT_AND_DEGREE_SET.contains(character)) {
                                        paint = new Paint(paint);
                                        while (textBounds.width() > bounds.width() ||
                                                textBounds.height() > bounds.height()) {
                                            paint.setTextSize(paint.getTextSize() -
                                                    (paint.getTextSize() * 0.1f));
                                            paint.getTextBounds(character, 0, 1, textBounds);
                                        }
                                        // Setting the width to the cell width makes the centring
                                        // offset below zero for this glyph.
                                        textBounds.right = textBounds.left + bounds.width();
                                    }

                                    // When the element draws only its suffix in preview, every
                                    // other character is skipped but still takes up its cell.
                                    if (!element.isPreviewDrawOnlySuffix() || WatchFaceRenderUtils.PERCENT_AND_DEGREE_SET.contains(character)) {
                                        switch (element.getColor().getGradient()) {
                                            case "linear_horizontal":
                                                Shader shader = new LinearGradient(x + left + offsetX,
                                                        0,
                                                        x + left + offsetX + bounds.width(),
                                                        0,
                                                        element.getColor().getColors(),
                                                        element.getColor().getPositions(),
                                                        Shader.TileMode.CLAMP);
                                                paint.setShader(shader);
                                                break;
                                            case "linear_vertical":
                                                shader = new LinearGradient(0, top,
                                                        0,
                                                        top - bounds.top,
                                                        element.getColor().getColors(),
                                                        element.getColor().getPositions(),
                                                        Shader.TileMode.CLAMP);
                                                paint.setShader(shader);
                                                break;
                                            case "radial":
                                                //noinspection SuspiciousNameCombination
                                                shader = new RadialGradient((x + left + offsetX) + (bounds.width() / 2f),
                                                        (top - (bounds.top / 2f)),
                                                        Math.min(bounds.width() / 2f,
                                                                -bounds.top / 2f),
                                                        element.getColor().getColors(),
                                                        element.getColor().getPositions(),
                                                        Shader.TileMode.CLAMP);
                                                paint.setShader(shader);
                                                break;
                                            case "solid":
                                                paint.setColor(element.getColor().getColors()[0]);
                                                paint.setShader(null);
                                                break;
                                        }

                                        // Centres the glyph inside its cell; offsetX then moves it
                                        // to the i-th cell.
                                        float textOffsetX = (bounds.width() - textBounds.width()) / 2f + (x + left);
                                        float textOffsetY = top - bounds.top;
                                        canvas.drawText(character, textOffsetX - textBounds.left + offsetX, textOffsetY, paint);
                                    }
                                } else if (element.getResourceCharacter() != null) {
                                    SymbolAnimation locator = entry.settings;
                                    // A character missing from the section group gives index -1
                                    // and no drawable, so its cell stays empty.
                                    int index = ((SectionGroup) locator.sectionGroup).indexOf(character);
                                    Drawable drawable =
                                            index > -1 ? ((AnimationDrawable) locator.animation).getFrame(index) : null;
                                    if (drawable instanceof BitmapDrawable) {
                                        int w, h;
                                        // Sized like drawElement: the longer side equals the
                                        // element's size times the view width.
                                        float width = getWidth() * element.getResourceCharacter().getSize();
                                        float ratio = (float) drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();

                                        if (Float.compare(ratio, 1f) >= 0) {
                                            w = Math.round(width);
                                            h = Math.round(width / ratio);
                                        } else {
                                            w = Math.round(width * ratio);
                                            h = Math.round(width);
                                        }

                                        float x2 = (bounds.width() - w) / 2f + (x + left) + offsetX;
                                        float y2 = (bounds.height() - h) / 2f + top;
                                        drawable.setBounds(Math.round(x2), Math.round(y2),
                                                Math.round(x2) + w, Math.round(y2) + h);

                                        // filter out suffixes when in preview mode
                                        if (!element.isPreviewDrawOnlySuffix()
                                                || WatchFaceRenderUtils.PERCENT_AND_DEGREE_SET.contains(character)) {
                                            drawable.draw(canvas);
                                        }

                                        // Records the drawn height as a glyph above the baseline,
                                        // so digit tracking below sees it like a font glyph.
                                        textBounds.top = (-h);
                                        textBounds.bottom = NONE;
                                    }
                                }


                                // Only digits extend the box: digitTop keeps the highest top (most
                                // negative) and digitBottom the lowest bottom, both measured from
                                // the baseline and starting at 0.
                                if (element.getWatchFaceElementType().isUiOnlyNumbers() && Character.isDigit(character.charAt(0))) {
                                    digitTop = textBounds.top < digitTop ? textBounds.top : digitTop;
                                    digitBottom = textBounds.bottom > digitBottom ? textBounds.bottom : digitBottom;
                                }

                            }

                            // With top 100, bounds.top -50, digitTop -40 and digitBottom 5, the
                            // box runs from 110 to 155, hugging the digits around the baseline at
                            // 150; the right edge is the end of the last cell, 120 pixels from the
                            // left for four 30-pixel cells.
                            if (element.getWatchFaceElementType().isUiOnlyNumbers()) {
                                entry.clipBounds.set(x + left,
                                        top + digitTop - bounds.top,
                                        offsetX + (x + left) + bounds.width(),
                                        Math.abs(digitTop) + (top + digitTop - bounds.top) + digitBottom);
                            } else {
                                // Other elements get the whole run of cells at the full measured
                                // height.
                                entry.clipBounds.set(x + left,
                                        top,
                                        offsetX + (x + left) + bounds.width(),
                                        bounds.height() + top);
                            }
                        }
                }
            }

            // The outline pass runs after all elements are drawn so lines are not hidden; null and
            // invisible elements are skipped.
            for (Object object : sortedElements) {
                WatchFaceElementStyle element = (WatchFaceElementStyle) object;
                if (element == null) {
                    continue;
                }
                if (element.isVisible()) {
                    WatchFaceDrawState entry = (WatchFaceDrawState) elementCache.get(element);
                    if (!element.getWatchFaceElementType().isRotate()) {
                        // Selected elements get lines spanning the whole canvas along each edge of
                        // their box, forming crosshairs; they win over the dashed box even when
                        // both modes are on.
                        if (selectionBoundaries && selectionSource != null &&
                                ((ElementSet) selectionSource.getValue()).contains(element)) {
                            linePath.reset();
                            linePath.moveTo(entry.clipBounds.left, NONE);
                            linePath.lineTo(entry.clipBounds.left, canvas.getHeight());
                            linePath.moveTo(entry.clipBounds.right, NONE);
                            linePath.lineTo(entry.clipBounds.right, canvas.getHeight());
                            linePath.moveTo(NONE, entry.clipBounds.top);
                            linePath.lineTo(canvas.getWidth(), entry.clipBounds.top);
                            linePath.moveTo(NONE, entry.clipBounds.bottom);
                            linePath.lineTo(canvas.getWidth(), entry.clipBounds.bottom);
                            canvas.drawPath(linePath, selectionPaint);
                        } else if (objectBoundaries) {
                            // Dashed box around the element's last drawn area.
                            canvas.drawRect(entry.clipBounds, boundaryPaint);
                        }
                    }
                }
            }
        }

    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Both the clip shape and the cached bounds depend on this size, so they are rebuilt on
        // every resize.
        previewSize = new Size(getWidth(), getHeight());

        clipPath = new Path();

        // The corner value is the circle radius for round screens and the corner radius for
        // rectangles; ceil rounds the circle out and floor rounds the corners in.
        float corner = WatchFaceRenderUtils.computeCornerRadius(shapeConfig, new Size(getWidth(),
                getHeight()));
        switch (shapeConfig.getShape()) {

            case round:
                clipPath.addCircle(getWidth() / 2f, getHeight() / 2f,
                        (float) Math.ceil(corner), Path.Direction.CW);
                break;
            case square:
                clipPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
                break;
            // Rectangle screens use equal x and y corner radii.
            case rectangle:
                clipPath.addRoundRect(0, 0, getWidth(), getHeight(), (float) Math.floor(corner),
                        (float) Math.floor(corner), Path.Direction.CW);
                break;
        }

        if (model != null) {
            // Cached bounds, drawables and bitmaps were computed for the old size, so all entries
            // are replaced with fresh ones before the next draw.
            elementCache.clear();
            populateCache(model);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // A gesture the helper consumes ends here; otherwise the image view handles the event.
        if (gestureHelper != null &&
                gestureHelper.onTouchEvent(event)) {
            return true;
        }

        return super.onTouchEvent(event);
    }

    /**
     * Toggles dashed boxes around every visible non-rotating element; enabling also recolours both
     * paints against the current dial.
     */
    public void setObjectBoundaries(boolean objectBoundaries) {
        this.objectBoundaries = objectBoundaries;
        setPaintBoundaries(objectBoundaries);
        invalidate();
    }

    /**
     * Toggles crosshair lines around elements in the selection; enabling also recolours both
     * paints against the current dial.
     */
    public void setSelectionBoundaries(boolean selectionBoundaries) {
        this.selectionBoundaries = selectionBoundaries;
        setPaintBoundaries(selectionBoundaries);
        invalidate();
    }
}
