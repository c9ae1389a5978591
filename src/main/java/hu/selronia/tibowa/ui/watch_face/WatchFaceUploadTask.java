/*
 * Runnable with three behaviours chosen by mode. Mode 0 reads the watch-face file selected in the
 * list fragment and renders it for the connected device. It encodes a scaled full preview, each
 * supported element and a dial image into byte blocks, and builds the upload data through the
 * device protocol. Depending on the daily allowance, it then either starts an UploadTask or posts
 * mode 2 and offers a reward ad. Mode 1 shows an error and resets the list's buttons; mode 2
 * resets them and shows an enabled retry button. Later UI steps are posted to the fragment's view,
 * and the fragment's uploadTask field is replaced whenever a new upload starts.
 */
package hu.selronia.tibowa.ui.watch_face;

import alerts.ActivityCalculator;

import app.ads.RewardAdDialogFragment;

import alerts.AppComponent;
import alerts.DeviceConnection;
import alerts.FirmwareUploader;
import alerts.TransferKind;
import alerts.UploadTask;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.Size;
import android.view.View;

import app.binding.WatchFaceListBinding;

import hu.selronia.tibowa.model.WatchFaceModel;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Comparator;

import java.io.File;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import core.ServiceLocator;

import app.options.WatchFaceRenderUtils;

import app.watchface.model.ElementPreview;
import app.watchface.model.ElementType;
import app.watchface.model.WatchFaceElementStyle;
import app.watchface.model.WatchFaceImage;

public final class WatchFaceUploadTask implements Runnable {
    // 0: render and upload, 1: render failed, other: daily limit reached
    public final int mode;
    public final WatchFaceListFragment fragment;

    public WatchFaceUploadTask(WatchFaceListFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        WatchFaceListFragment fragment = this.fragment;
        switch (mode) {
            case 0:
                final WatchFaceListFragment self = fragment;
                Context context = self.getContext();
                com.google.android.material.datepicker.LPt1 renderContext = new com.google.android.material.datepicker.LPt1();
                // The selected entry's key is the watch-face file; its name later names the built
                // face and serves as the upload id.
                File file = (File) self.selection.selectedEntry.getKey();

                byte[] data = null;
                // If no model can be read, data stays null and the end of this branch posts mode
                // 1.
                WatchFaceModel model = WatchFaceRenderUtils.readWatchFaceModel(null, file);
                if (model != null) {
                    // The quality preference, default 1.0, feeds every quantizeColors and
                    // renderElement call below.
                    float quality = ((AppComponent) ServiceLocator.getAppComponent())
                            .getPreferences()
                            .getFloat("pref_watch_face_tbwf_quality", 1.0f);
                    ArrayList<ElementPreview> previews = new ArrayList<>();
                    DeviceConnection mode = ServiceLocator.getDeviceStateCache().getDevice();
                    Size size = mode.getSize();

                    // A single buffer of width×height×4 bytes is reused for both the preview and
                    // the dial; a 240×280 screen gives 268,800 bytes.
                    ByteBuffer buffer = ByteBuffer.allocate(size.getHeight() * size.getWidth() * 4);
                    WatchFaceElementStyle dial = (WatchFaceElementStyle) model.getElements().get(ElementType.dial);
                    // The gravity is computed once and reused for both preview views, element
                    // rendering and the final build.
                    int dialGravity = WatchFaceRenderUtils.getGravity(ServiceLocator.getDeviceStateCache()
                            .getDevice(), dial);

                    Bitmap baseWallpaper = null;
                    // solid dial colour, handed on to the element renderer
                    int bgColor = 0;
                    // A visible dial gets a full-size base bitmap; a hidden dial leaves
                    // baseWallpaper null until dial-only elements need one.
                    if (dial.isVisible()) {
                        WatchFaceImage resImg = dial.getResourceImage();
                        baseWallpaper = Bitmap.createBitmap(size.getWidth(), size.getHeight(), Bitmap.Config.ARGB_8888);
                        if (resImg == null) {
                            Canvas canvas = new Canvas(baseWallpaper);
                            float radius = WatchFaceRenderUtils.computeCornerRadius(mode, new Size(baseWallpaper.getWidth(), baseWallpaper.getHeight()));
                            Paint paint = WatchFaceRenderUtils.createDefaultPaint();
                            boolean hasBgPaint = false;

                            // The gradient name picks the shader, using the stop positions as
                            // fractions; an unknown name leaves hasBgPaint false, so the base
                            // stays transparent.
                            switch (dial.getColor().getGradient()) {
                                case "linear_horizontal":
                                    paint.setShader(new LinearGradient(0, 0, baseWallpaper.getWidth(), 0, dial.getColor().getColors(), dial.getColor().getPositions(), Shader.TileMode.CLAMP));
                                    hasBgPaint = true;
                                    break;
                                case "linear_vertical":
                                    paint.setShader(new LinearGradient(0, 0, 0, baseWallpaper.getHeight(), dial.getColor().getColors(), dial.getColor().getPositions(), Shader.TileMode.CLAMP));
                                    hasBgPaint = true;
                                    break;
                                case "radial":
                                    // The radial gradient is centred, with radius half the shorter
                                    // side; 240×280 gives centre (120,140) and radius 120.
                                    paint.setShader(new RadialGradient(baseWallpaper.getWidth() / 2.0f, baseWallpaper.getHeight() / 2.0f, Math.min(baseWallpaper.getWidth() / 2.0f, baseWallpaper.getHeight() / 2.0f), dial.getColor().getColors(), dial.getColor().getPositions(), Shader.TileMode.CLAMP));
                                    hasBgPaint = true;
                                    break;
                                case "solid":
                                    // Only the first colour is used; 0 and BLACK_COLOR are not
                                    // painted, but bgColor still carries the value to
                                    // renderElement.
                                    bgColor = dial.getColor().getColors()[0];
                                    if (bgColor != 0 && bgColor != WatchFaceRenderUtils.BLACK_COLOR) {
                                        paint.setColor(bgColor);
                                        hasBgPaint = true;
                                    }
                                    break;
                            }
                            if (hasBgPaint) {
                                switch (mode.getShape()) {
                                    case round:
                                        canvas.drawCircle(radius, radius, (float) Math.ceil(radius), paint);
                                        break;
                                    case rectangle:
                                        canvas.drawRoundRect(0.0f, 0.0f,
                                                baseWallpaper.getWidth(),
                                                baseWallpaper.getHeight(),
                                                (float) Math.floor(radius),
                                                (float) Math.floor(radius), paint);
                                        break;
                                    case square:
                                        canvas.drawRect(0, 0, baseWallpaper.getWidth(), baseWallpaper.getHeight(), paint);
                                        break;
                                }

                            }
                        } else {
                            Bitmap wallpaper = model.getBitmap(resImg.getResource());
                            if (wallpaper != null) {
                                WatchFaceRenderUtils.drawBitmapCropped(dial, mode, wallpaper, baseWallpaper);
                            }
                        }

                    } else {
                        baseWallpaper = null;
                    }

                    Paint paint = WatchFaceRenderUtils.createDefaultPaint();
                    // The full preview is the base bitmap with the whole model drawn over it.
                    Bitmap wfLayerPreviewBitmap = Bitmap.createBitmap(size.getWidth(), size.getHeight(), Bitmap.Config.ARGB_8888);

                    Canvas wfLayerPreviewBitmapCanvas = new Canvas(wfLayerPreviewBitmap);
                    if (baseWallpaper != null) {
                        wfLayerPreviewBitmapCanvas.drawBitmap(baseWallpaper, 0, 0, paint);
                    }
                    WatchFaceRenderUtils.createPreviewView(context, model, renderContext, size, dialGravity).draw(wfLayerPreviewBitmapCanvas);

                    float scale = mode.getProtocol().getScaleFactor();
                    // Cropped protocols get a bitmap shrunk by the scale factor, rounded up (240
                    // at scale 0.5 gives 120); others keep full size and scale about the centre.
                    Bitmap wfLayerPreviewBitmapScaled = mode.getProtocol().isCropped() ?
                            Bitmap.createBitmap((int) Math.ceil(size.getWidth() * scale), (int) Math.ceil(size.getHeight() * scale), Bitmap.Config.ARGB_8888) :
                            Bitmap.createBitmap(size.getWidth(), size.getHeight(), Bitmap.Config.ARGB_8888);

                    Canvas wfLayerPreviewScaledCanvas = new Canvas(wfLayerPreviewBitmapScaled);
                    Matrix matrix = new Matrix();
                    if (mode.getProtocol().isCropped()) {
                        matrix.postScale(scale, scale, 0, 0);
                    } else {
                        matrix.postScale(scale, scale, wfLayerPreviewScaledCanvas.getWidth() / 2.0f, wfLayerPreviewScaledCanvas.getHeight() / 2.0f);
                    }
                    wfLayerPreviewScaledCanvas.setMatrix(matrix);
                    wfLayerPreviewScaledCanvas.drawBitmap(wfLayerPreviewBitmap, 0, 0, paint);

                    ElementType type = ElementType.preview;
                    // The pixels are quantized before encoding, so the encoded bytes hold the
                    // reduced colours.
                    WatchFaceRenderUtils.quantizeColors(mode, type, wfLayerPreviewBitmapScaled, quality);
                    WatchFaceRenderUtils.appendEncodedPixels(buffer, wfLayerPreviewBitmapScaled, false, 0);

                    // position() counts the bytes written; flip and get copy them out, and clear
                    // resets the buffer so the dial's bytes do not follow the preview's.
                    byte[] wfLayerPreviewData = new byte[buffer.position()];
                    ((Buffer) buffer).flip();
                    buffer.get(wfLayerPreviewData);
                    ((Buffer) buffer).clear();

                    // The preview block is added only if the protocol supports it, but both
                    // bitmaps are recycled either way.
                    if (mode.getProtocol().supportsElement(type)) {
                        final WatchFaceElementStyle previewStyle = new WatchFaceElementStyle(type);
                        if (mode.getProtocol().isCropped()) {
                            // Centres the smaller cropped image: (240−120)/2/240 gives an x offset
                            // of 0.25.
                            previewStyle.setX((((float) (size.getWidth() - wfLayerPreviewBitmapScaled.getWidth())) / 2.0f) / ((float) size.getWidth()));
                            previewStyle.setY((((float) (size.getHeight() - wfLayerPreviewBitmapScaled.getHeight())) / 2.0f) / ((float) size.getHeight()));
                        }
                        previews.add(new ElementPreview(previewStyle, new Size(wfLayerPreviewBitmapScaled.getWidth(), wfLayerPreviewBitmapScaled.getHeight()), wfLayerPreviewData));
                    }
                    wfLayerPreviewBitmap.recycle();
                    wfLayerPreviewBitmapScaled.recycle();
                    // wfDial collects the elements that are drawn into the dial image instead of
                    // being sent as separate blocks.
                    WatchFaceModel wfDial = new WatchFaceModel(model.getVersion(), mode.getShape(), model.getAspectRatio());
                    if (model.hasResources()) {
                        wfDial.putAllResources(model.getResourcesView());
                    }
                    // Preview and dial are handled outside this loop, and hidden elements are
                    // dropped entirely.
                    for (WatchFaceElementStyle elementStyle : (Collection<WatchFaceElementStyle>) model.getElements().values()) {
                        switch (elementStyle.getWatchFaceElementType()) {
                            case preview:
                            case dial:
                                break;
                            default:
                                if (elementStyle.isVisible()) {
                                    if (mode.getProtocol().supportsElement(elementStyle.getWatchFaceElementType())) {
                                        // Supported elements get their own block; those with the
                                        // narrow flag are also drawn into the dial, showing only
                                        // their suffix.
                                        ElementPreview preview = WatchFaceRenderUtils.renderElement(renderContext, paint, mode, baseWallpaper, bgColor, model, elementStyle, dialGravity, quality);
                                        if (preview != null) {
                                            previews.add(preview);
                                        }
                                        if (elementStyle.hasNarrowFlag()) {
                                            elementStyle.enablePreviewSuffixOnly();
                                            wfDial.getElements().put(elementStyle.getWatchFaceElementType(), elementStyle);
                                        }
                                    } else {
                                        // Elements the protocol cannot send on their own are drawn
                                        // into the dial image instead.
                                        wfDial.getElements().put(elementStyle.getWatchFaceElementType(), elementStyle);
                                    }
                                }
                                break;
                        }
                    }
                    // The dial block exists only if the protocol supports it; collected elements
                    // are drawn onto the base, which is created if the dial was hidden, and the
                    // dial is marked visible.
                    if (mode.getProtocol().supportsElement(ElementType.dial)) {
                        if (!wfDial.getElements().isEmpty()) {
                            if (baseWallpaper == null) {
                                baseWallpaper = Bitmap.createBitmap(size.getWidth(), size.getHeight(), Bitmap.Config.ARGB_8888);
                            }
                            Canvas wfDialCanvas = new Canvas(baseWallpaper);
                            WatchFaceRenderUtils.createPreviewView(context, wfDial, renderContext, size, dialGravity).draw(wfDialCanvas);
                            dial.setVisible(true);
                        }
                        if (baseWallpaper != null) {
                            WatchFaceRenderUtils.quantizeColors(mode, dial.getWatchFaceElementType(), baseWallpaper, quality);
                            WatchFaceRenderUtils.appendEncodedPixels(buffer, baseWallpaper, false, 0);

                            byte[] dialData = new byte[buffer.position()];
                            ((Buffer) buffer).flip();
                            buffer.get(dialData);
                            ((Buffer) buffer).clear();
                            previews.add(new ElementPreview(dial, new Size(size.getWidth(), size.getHeight()), dialData));
                        }
                    }
                    // The base bitmap is recycled only after its pixels have been encoded.
                    if (baseWallpaper != null) {
                        baseWallpaper.recycle();
                    }
                    // Blocks are ordered by the int key from ElementIndexFunction(1) before the
                    // protocol builds the face.
                    Collections.sort(previews, Comparator.comparingInt(new ElementIndexFunction(1)));
                    data = mode.getProtocol().buildWatchFace(previews, renderContext, dialGravity, file.getName());
                }

                final byte[] result = data;
                if (result != null) {
                    WatchFaceListBinding binding = self.binding;
                    // With the item card hidden or the binding gone, a successful build is dropped
                    // without uploading.
                    if (binding != null && binding.itemCard.getVisibility() == View.VISIBLE) {
                        if (self.getView() != null && self.binding != null) {
                            self.getView().post(new WatchFaceTask(5, self, result));
                        }
                        // Any earlier upload task is detached and cleared before a new one can be
                        // assigned.
                        UploadTask task = self.uploadTask;
                        if (task != null) {
                            task.detach(self, true);
                            self.uploadTask = null;
                        }
                        // Stops before touching settings or starting an upload if the fragment is
                        // detached, removing, has no view or binding, or has saved state.
                        if (self.getView() == null || !self.isAdded() || self.isRemoving() || self.binding == null || self.isStateSaved()) {
                            return;
                        }
                        final long lastTime = self.getAppSettings().getLong("pref_watch_face_upload_last_time", 0);
                        // Uploads are allowed with no previous upload, with premium, when the
                        // parent's timestamp falls on a different UTC day than the last upload, or
                        // while getUploadCount() is positive; 23:00 and 01:00 the next day count
                        // as different days.
                        if (lastTime == 0 || self.getAppSettings().isPremium() || !Instant.ofEpochMilli(((WatchFaceMainFragment) self.getParentFragment()).getTimestamp()).truncatedTo(ChronoUnit.DAYS).equals(Instant.ofEpochMilli(lastTime).truncatedTo(ChronoUnit.DAYS)) || self.getUploadCount() > 0) {
                            // The built bytes are written to a temporary file, whose name the
                            // UploadTask receives.
                            final String fileName = FirmwareUploader.writeTempFile(self.getContext(), result);
                            Map.Entry selectedEntry = self.selection.selectedEntry;
                            if (selectedEntry != null) {
                                String watchId = ((File) selectedEntry.getKey()).getName();
                                if (watchId != null) {
                                    // Stores the selected file's name as the upload id, or removes
                                    // the key when there is no name.
                                    self.getAppSettings().putString("pref_watch_face_upload_id", watchId);
                                } else {
                                    self.getAppSettings().remove("pref_watch_face_upload_id");
                                }
                            }
                            // Keeping the task in uploadTask lets a later run detach it.
                            self.uploadTask = new UploadTask(self, TransferKind.WATCH_FACE, ((WatchFaceMainFragment) self.getParentFragment()).getTimestamp(), fileName);
                            return;
                        }
                        // Once the limit is reached, the UI reset is posted as mode 2, then a
                        // message and a reward offer follow.
                        self.getView().post(new WatchFaceUploadTask(self, 2));
                        // An exception from the lookup or the call after it is swallowed, so the
                        // reward dialog step still runs.
                        try {
                            Resources resources = self.getResources();
                            byte[] emptyKey = {};
                            int resId = resources.getIdentifier(ActivityCalculator.xorDecode("", emptyKey), "string", self.getContext().getPackageName());
                            com.bumptech.glide.lPt1.c(self.getView(), self, resId).show();
                        } catch (Exception ignored) {
                        }
                        // The dialog is shown only when none is already showing.
                        if (RewardAdDialogFragment.isNotShowing(self.getParentFragmentManager())) {
                            RewardAdDialogFragment.newInstance(self).showDialog(self.getParentFragmentManager());
                            return;
                        }
                        return;
                    }
                } else if (self.getView() != null) {
                    // A null result, from an unreadable model or a failed build, posts the error
                    // mode when a view exists.
                    self.getView().post(new WatchFaceUploadTask(self, 1));
                    return;
                }
                return;
            case 1:
                com.bumptech.glide.lPt1.implements_(fragment.getView(), 2132017685, 0).show();
                // Without a binding the view is gone, so only the message is shown.
                if (fragment.binding != null) {
                    fragment.binding.addButton.setVisibility(View.INVISIBLE);
                    fragment.binding.importButton.setVisibility(View.VISIBLE);
                    fragment.binding.countText.setVisibility(View.INVISIBLE);
                    fragment.binding.actionRow.setVisibility(View.INVISIBLE);
                    return;
                }
                return;
            default:
                // Applies the same button reset as mode 1, then exposes an enabled retry button.
                if (fragment.binding != null) {
                    fragment.binding.addButton.setVisibility(View.INVISIBLE);
                    fragment.binding.importButton.setVisibility(View.VISIBLE);
                    fragment.binding.countText.setVisibility(View.INVISIBLE);
                    fragment.binding.actionRow.setVisibility(View.INVISIBLE);
                    fragment.binding.retryButton.setEnabled(true);
                    fragment.binding.retryButton.setVisibility(View.VISIBLE);
                    return;
                }
                return;
        }
    }

}
