/*
 * Binds the watch face element editor screen to its state: a DeviceConnection gives the screen
 * size and shape, and a WatchFaceViewModel3 gives the selected ElementGroup and a selection lock
 * flag as LiveData. setViewModel and the LiveData callbacks set bits in two dirty masks and ask
 * for a rebind. executeBindings then takes and clears those masks, derives texts, visibilities and
 * enabled states from the group, and writes them to the chips, buttons and toggle groups. While it
 * runs, extra mask bits record which side of each condition was taken, so later stages read only
 * the group properties those sides need. The masks are guarded by synchronizing on the binding.
 */
package app.binding;

import android.content.res.ColorStateList;
import android.util.Size;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.chip.Chip;
import com.google.android.material.textview.MaterialTextView;

import adapters.TextBindingAdapter;
import core.ServiceLocator;
import alerts.AppConstants;
import alerts.DeviceConnection;
import app.options.WatchFaceRenderUtils;
import app.watchface.model.ElementType;
import app.watchface.model.FontFamily;
import app.watchface.model.WatchFaceElementStyle;
import app.watchface.model.WatchFaceImage;

import hu.selronia.tibowa.model.WatchFaceColor;
import hu.selronia.tibowa.ui.watch_face.ElementGroup;
import hu.selronia.tibowa.ui.watch_face.WatchFaceEditPreviewView;
import hu.selronia.tibowa.ui.watch_face.WatchFaceViewModel3;

import java.util.Iterator;

public final class WatchFaceEditBinding2 extends WatchFaceEditBinding {

    /**
     * Maps view ids to slots in the bindings array that mapBindings fills. Views listed here are
     * found by id rather than by a layout tag, and they take slots 22 to 57. Slots 0 to 21 are the
     * tagged views that the constructor clears.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Low bits are the inputs: 1 is a selectedElements change, 2 is a selectionLocked change, 4 is
     * setViewModel, and 16 is invalidateAll. Higher bits are set only inside executeBindings to
     * record condition results. The -1 start value is replaced by the constructor's invalidateAll
     * call.
     */
    public long dirtyFlags4 = -1L;
    /**
     * Continues the branch-marker bits past the 64 that dirtyFlags4 holds. It is cleared together
     * with dirtyFlags4 and also counts in hasPendingBindings.
     */
    public long dirtyFlagsHigh = -1L;

    static {
        // Slot 57 is the ViewStub that the constructor wraps in a ViewStubProxy. Slots 22 to 56
        // are plain views passed to the base constructor, or left unused.
        sViewsWithIds.put(2131363733, 22);
        sViewsWithIds.put(2131363734, 23);
        sViewsWithIds.put(2131363713, 24);
        sViewsWithIds.put(2131363712, 25);
        sViewsWithIds.put(2131363710, 26);
        sViewsWithIds.put(2131363709, 27);
        sViewsWithIds.put(2131363708, 28);
        sViewsWithIds.put(2131363711, 29);
        sViewsWithIds.put(2131363735, 30);
        sViewsWithIds.put(2131363716, 31);
        sViewsWithIds.put(2131363701, 32);
        sViewsWithIds.put(2131363767, 33);
        sViewsWithIds.put(2131363732, 34);
        sViewsWithIds.put(2131363697, 35);
        sViewsWithIds.put(2131363698, 36);
        sViewsWithIds.put(2131363715, 37);
        sViewsWithIds.put(2131363718, 38);
        sViewsWithIds.put(2131363717, 39);
        sViewsWithIds.put(2131363727, 40);
        sViewsWithIds.put(2131363726, 41);
        sViewsWithIds.put(2131363728, 42);
        sViewsWithIds.put(2131363776, 43);
        sViewsWithIds.put(2131363775, 44);
        sViewsWithIds.put(2131363777, 45);
        sViewsWithIds.put(2131363779, 46);
        sViewsWithIds.put(2131363780, 47);
        sViewsWithIds.put(2131363816, 48);
        sViewsWithIds.put(2131363700, 49);
        sViewsWithIds.put(2131363770, 50);
        sViewsWithIds.put(2131363772, 51);
        sViewsWithIds.put(2131363773, 52);
        sViewsWithIds.put(2131363757, 53);
        sViewsWithIds.put(2131363759, 54);
        sViewsWithIds.put(2131363758, 55);
        sViewsWithIds.put(2131363737, 56);
        sViewsWithIds.put(2131362357, 57);
    }

    // The names this binding gives the tagged views: its setTag(null) list runs in the base constructor's parameter order
    // (skipping the views found by id only), so each name is the base's view at that place; colorChip, fontChip and
    // layoutToggle stand there for other views than the base's fields of those names, so they are declared again here.
    // The stub is the base's rootWrapper.
    public final MaterialButtonToggleGroup extraToggle;
    public final Chip formatChip;
    public final Chip colorChip;
    public final MaterialButton moveRightButton;
    public final MaterialButton moveDownButton;
    public final MaterialButton moveLeftButton;
    public final MaterialButton moveUpButton;
    public final Chip fontChip;
    public final Chip fontSizeChip;
    public final Chip textStyleChip;
    public final Chip imageChip;
    public final MaterialButtonToggleGroup aspectWarningToggle;
    public final Chip editChip;
    public final Chip spacingChip;
    public final MaterialButtonToggleGroup layoutToggle;
    public final Chip lineSpacingChip;
    public final MaterialButtonToggleGroup temperatureToggle;
    public final MaterialButtonToggleGroup unitSignToggle;
    public final MaterialButtonToggleGroup alignmentToggle;
    public final MaterialButtonToggleGroup rotationToggle;
    public final ViewStubProxy debugToast;

    /**
     * Walks the inflated tree once, filling 58 slots from layout tags and from the sViewsWithIds
     * table, and then hands the array to the private constructor.
     */
    public WatchFaceEditBinding2(View view) {
        this(view, ViewDataBinding.mapBindings(null, view, 58, null, sViewsWithIds));
    }

    private WatchFaceEditBinding2(View view, Object[] bindings) {
        // Wraps the stub in a ViewStubProxy so the view it inflates later can get a binding of its
        // own. The casts rely on each slot holding a view of the listed type, otherwise a
        // ClassCastException is thrown here.
        super(null, view, new ViewStubProxy((ViewStub) bindings[57]),
                (MaterialButtonToggleGroup) bindings[17], (MaterialButton) bindings[49],
                (MaterialButtonToggleGroup) bindings[32], (Chip) bindings[8], (Chip) bindings[6],
                (MaterialButton) bindings[5], (MaterialButton) bindings[3], (MaterialButton) bindings[4],
                (MaterialButton) bindings[2], (View) bindings[27], (View) bindings[26],
                (MaterialTextView) bindings[29], (View) bindings[24], (Chip) bindings[7], (Chip) bindings[9],
                (Chip) bindings[10], (Chip) bindings[11], (MaterialButtonToggleGroup) bindings[14],
                (MaterialButton) bindings[41], (MaterialButton) bindings[40], (MaterialButton) bindings[42],
                (Chip) bindings[13], (ConstraintLayout) bindings[23], (WatchFaceEditPreviewView) bindings[30],
                (AppCompatImageView) bindings[1], (RecyclerView) bindings[56], (Chip) bindings[12],
                (MaterialButtonToggleGroup) bindings[20], (MaterialButton) bindings[53],
                (MaterialButton) bindings[55], (MaterialButton) bindings[54], (Chip) bindings[21],
                (MaterialButtonToggleGroup) bindings[18], (MaterialButton) bindings[50],
                (MaterialButtonToggleGroup) bindings[19], (MaterialButton) bindings[51],
                (MaterialButton) bindings[52], (MaterialButtonToggleGroup) bindings[15],
                (MaterialButton) bindings[44], (MaterialButton) bindings[43], (MaterialButton) bindings[45],
                (MaterialButtonToggleGroup) bindings[16], (MaterialButton) bindings[46],
                (MaterialButton) bindings[47], (MaterialButton) bindings[48]);
        this.extraToggle = super.modeToggle;
        this.formatChip = super.topChip;
        this.colorChip = super.bottomChip;
        this.moveRightButton = super.leftButton;
        this.moveDownButton = super.rightButton;
        this.moveLeftButton = super.centerButton;
        this.moveUpButton = super.resetButton;
        this.fontChip = super.leftChip;
        this.fontSizeChip = super.rightChip;
        this.textStyleChip = super.centerChip;
        this.imageChip = super.styleChip;
        this.aspectWarningToggle = super.sizeToggle;
        this.editChip = super.colorChip;
        this.spacingChip = super.tagChip;
        this.layoutToggle = super.tagToggle;
        this.lineSpacingChip = super.fontChip;
        this.temperatureToggle = super.fontToggle;
        this.unitSignToggle = super.shapeToggle;
        this.alignmentToggle = super.layoutToggle;
        this.rotationToggle = super.backgroundToggle;
        this.debugToast = rootWrapper;
        // Links the stub's future binding to this one. The end of executeBindings relies on this
        // link when it runs that inner binding through getBinding.
        debugToast.setContainingBinding(this);
        ((ConstraintLayout) bindings[0]).setTag(null);
        extraToggle.setTag(null);
        formatChip.setTag(null);
        colorChip.setTag(null);
        moveRightButton.setTag(null);
        moveDownButton.setTag(null);
        moveLeftButton.setTag(null);
        moveUpButton.setTag(null);
        fontChip.setTag(null);
        fontSizeChip.setTag(null);
        textStyleChip.setTag(null);
        imageChip.setTag(null);
        aspectWarningToggle.setTag(null);
        editChip.setTag(null);
        previewImage.setTag(null);
        spacingChip.setTag(null);
        layoutToggle.setTag(null);
        lineSpacingChip.setTag(null);
        temperatureToggle.setTag(null);
        unitSignToggle.setTag(null);
        alignmentToggle.setTag(null);
        rotationToggle.setTag(null);
        // Records this binding on the root view so the binding can be found from the view again.
        setRootTag(view);
        // Sets only bit 16, which every input mask below includes, and schedules the first full
        // pass. The -1 field start values are never used for binding.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlagsHigh;
        long dirtyFlags4;
        // Copies and zeroes both masks under the lock. A change that arrives while the pass runs
        // sets fresh bits, which leads to another pass instead of being lost.
        synchronized (this) {
            dirtyFlags4 = this.dirtyFlags4;
            this.dirtyFlags4 = 0L;
            dirtyFlagsHigh = this.dirtyFlagsHigh;
            this.dirtyFlagsHigh = 0L;
        }
        // Reads each input field once so the whole pass works on one consistent pair, even if a
        // setter runs meanwhile.
        DeviceConnection viewModel = this.viewModel;
        WatchFaceViewModel3 editor = this.editor;
        // 0x1d is bits 1, 4, 8 and 16, so it covers every input except the lock flag. The
        // screen-size texts and the aspect check depend on these.
        long groupOrSizeChanged = dirtyFlags4 & 0x1dL;
        Size screenSize;
        String dimensionRatio;
        if (groupOrSizeChanged != 0L) {
            if (viewModel != null) {
                screenSize = viewModel.getScreenSize();
            } else {
                screenSize = null;
            }
            // 0x14 is setViewModel or a full pass, the only inputs the preview ratio depends on.
            if ((dirtyFlags4 & 0x14L) != 0L) {
                int height;
                int width;
                if (screenSize != null) {
                    height = screenSize.getHeight();
                    width = screenSize.getWidth();
                } else {
                    height = 0;
                    width = 0;
                }
                // Builds a ConstraintLayout ratio string with a leading "H," so the preview keeps
                // the watch proportions. For a 454 by 454 screen this gives "H,454:454". With no
                // viewModel or size it falls back to "H,0:0".
                dimensionRatio = "H," + width + ":" + height;
            } else {
                dimensionRatio = null;
            }
        } else {
            screenSize = null;
            dimensionRatio = null;
        }
        boolean rotatable;
        int anyBackground;
        boolean layoutSupported;
        boolean alignable;
        boolean singleType;
        int colorChipVisibility;
        int colorValue;
        String fontName;
        boolean allMovable;
        ElementGroup group;
        int fontVisibility;
        boolean isText;
        int lockVisibility;
        boolean colorRemovable;
        int formatVisibility;
        String formatName;
        int multiple;
        String lineSpacingText;
        String spacingText;
        int aspectWarningVisibility;
        int layoutVisibility;
        String fontSizeText;
        LiveData<?> groupLiveData;
        // 0x1f is any of the five input bits. When none is set, every derived value takes the
        // defaults in the final else branch and the view blocks below are skipped.
        if ((0x1fL & dirtyFlags4) != 0L) {
            groupBlock: {
                if (groupOrSizeChanged != 0L) {
                    if (editor != null) {
                        groupLiveData = editor.selectedElements;
                    } else {
                        groupLiveData = null;
                    }
                    // Registers selectedElements in local slot 0 on every pass, so a replaced
                    // editor or LiveData is followed and its changes reach onFieldChange as
                    // localFieldId 0.
                    updateLiveDataRegistration(0, groupLiveData);
                    if (groupLiveData != null) {
                        group = (ElementGroup) groupLiveData.getValue();
                    } else {
                        group = null;
                    }
                    int aspectMismatch;
                    float fontSize;
                    float spacing;
                    float lineSpacing;
                    if (group != null) {
                        // The aspect check runs only with a viewModel and a selection of at most
                        // one non-text element whose image is both available and set. Any other
                        // selection never shows the aspect warning.
                        if (viewModel != null && group.isImageAvailable() && group.isImageSet() && !group.isText() && group.size() <= 1) {
                            WatchFaceImage image = group.getFirst().getImage();
                            // Flags an image whose proportions do not suit the watch screen shape
                            switch (viewModel.getScreenShape()) {
                                case rectangle:
                                    if (image.getWidth() == image.getHeight()) {
                                        aspectMismatch = 1;
                                        break;
                                    }
                                    aspectMismatch = 0;
                                    break;
                                case round:
                                case square:
                                    if (image.getWidth() != image.getHeight()) {
                                        aspectMismatch = 1;
                                        break;
                                    }
                                    aspectMismatch = 0;
                                    break;
                                default:
                                    aspectMismatch = 0;
                                    break;
                            }
                        } else {
                            aspectMismatch = 0;
                        }
                        fontSize = group.getFontSize();
                        spacing = group.getSpacing();
                        lineSpacing = group.getLineSpacing();
                    } else {
                        fontSize = 0.0F;
                        aspectMismatch = 0;
                        spacing = 0.0F;
                        lineSpacing = 0.0F;
                    }
                    if (groupOrSizeChanged != 0L) {
                        // Marks which side the aspect check took (bit 32 for a mismatch, bit 31
                        // otherwise). The same outcome is used directly just below.
                        dirtyFlags4 |= aspectMismatch != 0 ? 4294967296L : 2147483648L;
                    }
                    // Uses the View constants 0 (VISIBLE) and 8 (GONE). For example, a 400 by 300
                    // image on a round screen gives mismatch 1, so the warning toggle is shown.
                    if (aspectMismatch != 0) {
                        aspectWarningVisibility = 0;
                    } else {
                        aspectWarningVisibility = 8;
                    }
                    // Without a screen size all three texts become "0". Spacing values are scaled
                    // by screen width, so 0.05 on a 454 pixel wide screen gives round(22.7), which
                    // is "23".
                    int fontSizePx = screenSize != null ? WatchFaceRenderUtils.toPixelSize(screenSize, fontSize) : 0;
                    int spacingPx = screenSize != null ? Math.round(screenSize.getWidth() * spacing) : 0;
                    int lineSpacingPx = screenSize != null ? Math.round(screenSize.getWidth() * lineSpacing) : 0;
                    fontSizeText = String.valueOf(fontSizePx);
                    spacingText = String.valueOf(spacingPx);
                    lineSpacingText = String.valueOf(lineSpacingPx);
                    // 0x19 is bits 1, 8 and 16 and leaves out setViewModel. When only the
                    // viewModel changed, the group facts below are skipped and the bind block that
                    // uses them does not run.
                    long groupChanged = dirtyFlags4 & 0x19L;
                    if (groupChanged != 0L) {
                        int allHaveFont;
                        int allHaveFormat;
                        int allColorable;
                        WatchFaceColor color;
                        if (group != null) {
                            if (group.size() > 1) {
                                multiple = 1;
                            } else {
                                multiple = 0;
                            }
                            colorRemovable = group.isColorRemovable();
                            rotatable = group.isRotatable();
                            // allMovable is true only for a non-empty group whose element types
                            // are all movable. It stops at the first element that is not movable,
                            // and an empty group gives false.
                            if (group.isNotEmpty()) {
                                Iterator iterator = group.iterator();
                                while (true) {
                                    if (!iterator.hasNext()) {
                                        allMovable = true;
                                        break;
                                    }
                                    if (!((WatchFaceElementStyle) iterator.next()).getType().isMovable()) {
                                        allMovable = false;
                                        break;
                                    }
                                }
                            } else {
                                allMovable = false;
                            }
                            String fontFamilyName = group.getFontFamily();
                            // A null family shows a string resource. A family that FontFamily
                            // knows shows its title and weight, such as "Title Weight". Any other
                            // name has the first FONT_DIRECTORY.length() characters cut off
                            // without checking and then goes through AppConstants.stripExtension,
                            // so the name must be at least that long.
                            if (fontFamilyName == null) {
                                fontName = ServiceLocator.getContext().getString(2132018341);
                            } else {
                                FontFamily fontFamily = FontFamily.findByFamilyName(fontFamilyName);
                                if (fontFamily != null) {
                                    fontName = fontFamily.getTitle() + " " + fontFamily.getWeight();
                                } else {
                                    fontName = AppConstants.stripExtension(fontFamilyName.substring(WatchFaceRenderUtils.FONT_DIRECTORY.length()));
                                }
                            }
                            // Each labeled block answers "do all elements have this type trait".
                            // Leaving by the loop's end gives 1, while an empty group or the first
                            // element without the trait falls through to 0.
                            colorableCheck: {
                                if (group.isNotEmpty()) {
                                    Iterator iterator = group.iterator();
                                    do {
                                        if (!iterator.hasNext()) {
                                            allColorable = 1;
                                            break colorableCheck;
                                        }
                                    } while (((WatchFaceElementStyle) iterator.next()).getType().isColorable());
                                }
                                allColorable = 0;
                            }
                            fontCheck: {
                                if (group.isNotEmpty()) {
                                    Iterator iterator = group.iterator();
                                    do {
                                        if (!iterator.hasNext()) {
                                            allHaveFont = 1;
                                            break fontCheck;
                                        }
                                    } while (((WatchFaceElementStyle) iterator.next()).getType().hasFont());
                                }
                                allHaveFont = 0;
                            }
                            formatCheck: {
                                if (group.isNotEmpty()) {
                                    Iterator iterator = group.iterator();
                                    do {
                                        if (!iterator.hasNext()) {
                                            allHaveFormat = 1;
                                            break formatCheck;
                                        }
                                    } while (((WatchFaceElementStyle) iterator.next()).getType().hasFormat());
                                }
                                allHaveFormat = 0;
                            }
                            String format = group.getFormat();
                            if (format == null) {
                                formatName = ServiceLocator.getContext().getString(2132018331);
                            } else {
                                formatName = AppConstants.toDisplayConst(format);
                            }
                            isText = group.isText();
                            color = group.getColor();
                            // anyBackground is 1 as soon as one element's type supports a
                            // background and that element has a non-null background. An empty
                            // group, or one with no such element, gives 0.
                            backgroundCheck: {
                                backgroundMissing: {
                                    if (group.isNotEmpty()) {
                                        Iterator iterator = group.iterator();
                                        WatchFaceElementStyle element;
                                        do {
                                            if (!iterator.hasNext()) {
                                                break backgroundMissing;
                                            }
                                            element = (WatchFaceElementStyle) iterator.next();
                                        } while (!element.getType().hasBackground() || element.getBackground() == null);
                                        anyBackground = 1;
                                        break backgroundCheck;
                                    }
                                }
                                anyBackground = 0;
                            }
                            layoutSupported = group.isLayoutSupported();
                            alignable = group.isAlignable();
                            singleType = group.isSingleType();
                        } else {
                            fontName = null;
                            formatName = null;
                            color = null;
                            allHaveFont = 0;
                            rotatable = false;
                            isText = false;
                            multiple = 0;
                            colorRemovable = false;
                            allHaveFormat = 0;
                            allMovable = false;
                            allColorable = 0;
                            anyBackground = 0;
                            layoutSupported = false;
                            alignable = false;
                            singleType = false;
                        }
                        // Records whether more than one element is selected in dirtyFlagsHigh
                        // (bits 8 and 12, or bits 7 and 11). Bit 7 there later makes the second
                        // stage read hasText.
                        if (groupChanged != 0L) {
                            dirtyFlagsHigh |= multiple != 0 ? 4352L : 2176L;
                        }
                        if (groupChanged != 0L) {
                            // Bit 12 marks a removable color. Together with a non-zero colorValue,
                            // it decides below whether the color chip's close icon shows.
                            if (colorRemovable) {
                                dirtyFlags4 |= 0x1000L;
                            } else {
                                dirtyFlags4 |= 0x800L;
                            }
                        }
                        if ((dirtyFlags4 & 0x19L) != 0L) {
                            // Bit 6 marks a rotatable group and is one of the two bits that make
                            // the second stage read hasText.
                            if (rotatable) {
                                dirtyFlags4 |= 0x40L;
                            } else {
                                dirtyFlags4 |= 0x20L;
                            }
                        }
                        if ((dirtyFlags4 & 0x8000000L) != 0L) {
                            dirtyFlags4 |= rotatable ? 17592186044416L : 8796093022208L;
                        }
                        long typeFlagsChanged = dirtyFlags4 & 0x19L;
                        // The three trait results are stored as paired marker bits in
                        // dirtyFlagsHigh or dirtyFlags4. Their 1 or 0 values are also used
                        // directly for the visibilities below.
                        if (typeFlagsChanged != 0L) {
                            dirtyFlagsHigh |= allColorable != 0 ? 16L : 8L;
                        }
                        if (typeFlagsChanged != 0L) {
                            if (allHaveFont != 0) {
                                dirtyFlagsHigh |= 0x10000L;
                            } else {
                                dirtyFlagsHigh |= 0x8000L;
                            }
                        }
                        if (typeFlagsChanged != 0L) {
                            if (allHaveFormat != 0) {
                                dirtyFlagsHigh |= 1L;
                            } else {
                                dirtyFlags4 |= 0x8000000000000000L;
                            }
                        }
                        if ((dirtyFlags4 & 0x19L) != 0L) {
                            // Bit 28 means text and bit 27 means not text. Bit 27 later decides
                            // whether imageAvailable survives into the spacing chip's visibility.
                            if (isText) {
                                dirtyFlags4 |= 0x10000000L;
                            } else {
                                dirtyFlags4 |= 0x8000000L;
                            }
                        }
                        if ((dirtyFlags4 & 0x19L) != 0L) {
                            // Bit 61 is set only when no element has a background. Only then does
                            // the second stage read isImageSet, because a background already
                            // counts as set.
                            if (anyBackground != 0) {
                                dirtyFlags4 |= 0x4000000000000000L;
                            } else {
                                dirtyFlags4 |= 0x2000000000000000L;
                            }
                        }
                        if ((dirtyFlags4 & 0x19L) != 0L) {
                            // layoutSupported sets bits 54 and 34, otherwise bits 53 and 33. Bit
                            // 54 makes the second stage read the group's line count.
                            dirtyFlags4 |= layoutSupported ? 18014415689351168L : 9007207844675584L;
                        }
                        if ((dirtyFlags4 & 0x19L) != 0L) {
                            // alignable sets bit 50, otherwise bit 49. Bit 50 is the other bit
                            // that makes the second stage read hasText.
                            dirtyFlags4 |= alignable ? 1125899906842624L : 562949953421312L;
                        }
                        if ((dirtyFlags4 & 0x19L) != 0L) {
                            // For a single-type selection, bits 10, 22, 26, 38 and 40 are set.
                            // These make the second stage read the unit-sign, image, temperature,
                            // battery and imageAvailable facts, which only a single type can have.
                            if (singleType) {
                                dirtyFlags4 |= 0x14004400400L;
                                dirtyFlagsHigh |= 0x40L;
                            } else {
                                dirtyFlags4 |= 0xa002200200L;
                                dirtyFlagsHigh |= 0x20L;
                            }
                        }
                        // The color chip uses 4 (INVISIBLE) and so keeps its space when hidden.
                        // Font, format and layout use 8 (GONE) and give up their space.
                        colorChipVisibility = allColorable != 0 ? 0 : 4;
                        if (allHaveFont != 0) {
                            fontVisibility = 0;
                        } else {
                            fontVisibility = 8;
                        }
                        if (allHaveFormat != 0) {
                            formatVisibility = 0;
                        } else {
                            formatVisibility = 8;
                        }
                        if (layoutSupported) {
                            layoutVisibility = 0;
                        } else {
                            layoutVisibility = 8;
                        }
                        int[] colors;
                        // Uses the first entry of the color's int array as the chip tint. A null
                        // color or array gives 0, and getFromArray also gives 0 for an empty
                        // array. A 0 value also keeps the close icon hidden through
                        // showColorClose.
                        if (color != null) {
                            colors = color.getColors();
                        } else {
                            colors = null;
                        }
                        if (colors != null) {
                            colorValue = ViewDataBinding.getFromArray(colors, 0);
                            break groupBlock;
                        }
                        colorValue = 0;
                        break groupBlock;
                    }
                    // This point is reached when only the viewModel changed. Group facts fall back
                    // to defaults here, but the bind block guarded by 0x19 is skipped, so these
                    // defaults never reach a view.
                    fontName = null;
                    formatName = null;
                    colorValue = 0;
                    colorChipVisibility = 0;
                    rotatable = false;
                    isText = false;
                } else {
                    fontName = null;
                    formatName = null;
                    spacingText = null;
                    fontSizeText = null;
                    lineSpacingText = null;
                    groupLiveData = null;
                    group = null;
                    colorValue = 0;
                    colorChipVisibility = 0;
                    rotatable = false;
                    isText = false;
                    aspectWarningVisibility = 0;
                }
                // Both fallback paths share these defaults. The full-group path jumps past them
                // with break groupBlock.
                multiple = 0;
                colorRemovable = false;
                formatVisibility = 0;
                allMovable = false;
                fontVisibility = 0;
                layoutVisibility = 0;
                anyBackground = 0;
                layoutSupported = false;
                alignable = false;
                singleType = false;
            }
            // 0x1a is the lock bit, bit 8 or a full pass. Registering selectionLocked in local
            // slot 1 routes its changes to onFieldChange as localFieldId 1.
            long lockChanged = dirtyFlags4 & 0x1aL;
            if (lockChanged != 0L) {
                LiveData<?> lockedLiveData;
                if (editor != null) {
                    lockedLiveData = editor.selectionLocked;
                } else {
                    lockedLiveData = null;
                }
                updateLiveDataRegistration(1, lockedLiveData);
                // safeUnbox turns a missing LiveData or a null value into false. Those cases count
                // as unlocked, so the edit chip is shown.
                boolean unlocked = !ViewDataBinding.safeUnbox(lockedLiveData != null ? (Boolean) lockedLiveData.getValue() : null);
                if (lockChanged != 0L) {
                    dirtyFlags4 |= unlocked ? 70368744177664L : 35184372088832L;
                }
                lockVisibility = unlocked ? 0 : 8;
            } else {
                lockVisibility = 0;
            }
        } else {
            fontName = null;
            lineSpacingText = null;
            fontSizeText = null;
            formatName = null;
            spacingText = null;
            groupLiveData = null;
            group = null;
            allMovable = false;
            colorValue = 0;
            aspectWarningVisibility = 0;
            layoutVisibility = 0;
            formatVisibility = 0;
            fontVisibility = 0;
            colorChipVisibility = 0;
            rotatable = false;
            lockVisibility = 0;
            isText = false;
            multiple = 0;
            anyBackground = 0;
            layoutSupported = false;
            alignable = false;
            singleType = false;
            colorRemovable = false;
        }
        // The color close icon needs both bit 12 (removable color) and a non-zero first color. The
        // typeDirty stage also clears it whenever colorRemovable is false.
        boolean showColorClose = (dirtyFlags4 & 0x1000L) != 0L && colorValue != 0;
        long textStyleDirty = dirtyFlags4 & 0x19L;
        int backgroundOrMultiple;
        int textStyleVisibility;
        // The text style chip shows only for a selection of a single type that is text.
        // backgroundOrMultiple is 1 when several elements are selected or any element has a
        // background.
        if (textStyleDirty != 0L) {
            boolean textStyle;
            if (singleType) {
                textStyle = isText;
            } else {
                textStyle = false;
            }
            if (multiple != 0) {
                backgroundOrMultiple = 1;
            } else {
                backgroundOrMultiple = anyBackground;
            }
            if (textStyleDirty != 0L) {
                if (textStyle) {
                    dirtyFlagsHigh |= 0x4000L;
                } else {
                    dirtyFlagsHigh |= 0x2000L;
                }
            }
            if (textStyleDirty != 0L) {
                if (backgroundOrMultiple != 0) {
                    // Bit 8 or bit 7 records backgroundOrMultiple. Bit 7 (neither) makes the
                    // hasText read further down happen.
                    dirtyFlags4 |= 0x100L;
                } else {
                    dirtyFlags4 |= 0x80L;
                }
            }
            textStyleVisibility = textStyle ? 0 : 8;
        } else {
            textStyleVisibility = 0;
            backgroundOrMultiple = 0;
        }
        int unitSign;
        boolean imageAvailable;
        boolean hasText;
        int multiLine;
        int battery;
        int temperature;
        boolean imageSet;
        boolean hasImage;
        // The second stage runs only when a marker asks for a property: bit 6 (rotatable), 10, 22,
        // 26, 38 or 40 (single type), 44, 50 (alignable), 54 (layout supported), 61 (no
        // background), or high bit 7 (single element). Other properties keep their defaults.
        if ((dirtyFlags4 & 0x2044114004400440L) != 0L || (dirtyFlagsHigh & 0x80L) != 0L) {
            if (editor != null) {
                groupLiveData = editor.selectedElements;
            }
            updateLiveDataRegistration(0, groupLiveData);
            if (groupLiveData != null) {
                group = (ElementGroup) groupLiveData.getValue();
            }
            if ((dirtyFlags4 & 0x2000000000000000L) != 0L && group != null) {
                imageSet = group.isImageSet();
            } else {
                imageSet = false;
            }
            // multiLine becomes 1 only for a layout-capable selection with more than one line, and
            // it later shows the line-spacing chip.
            if ((dirtyFlags4 & 0x40000000000000L) != 0L) {
                int lineCount;
                if (group != null) {
                    lineCount = group.getLineCount();
                } else {
                    lineCount = 0;
                }
                if (lineCount > 1) {
                    multiLine = 1;
                } else {
                    multiLine = 0;
                }
            } else {
                multiLine = 0;
            }
            // imageAvailable is read only under bit 40 (single type) or bit 44. Otherwise it is
            // false, which hides the image chip.
            if ((dirtyFlags4 & 0x110000000000L) != 0L && group != null) {
                imageAvailable = group.isImageAvailable();
            } else {
                imageAvailable = false;
            }
            // hasText is needed when the group is rotatable or alignable (bits 6 and 50), or when
            // a single element is selected (high bit 7). Bits 18 and 17 record the result.
            long hasTextDirty = dirtyFlags4 & 0x4000000000040L;
            if (hasTextDirty == 0L && (dirtyFlagsHigh & 0x80L) == 0L) {
                hasText = false;
            } else {
                if (group != null) {
                    hasText = group.hasText();
                } else {
                    hasText = false;
                }
                if (hasTextDirty != 0L) {
                    if (hasText) {
                        dirtyFlags4 |= 0x40000L;
                    } else {
                        dirtyFlags4 |= 0x20000L;
                    }
                }
            }
            // Type and image checks look only at the first element, and they run only behind the
            // single-type markers, so that element stands for the whole selection.
            if ((dirtyFlags4 & 0x4004400400L) != 0L) {
                WatchFaceElementStyle first;
                if (group != null) {
                    first = group.getFirst();
                } else {
                    first = null;
                }
                // hasImage is true when the single-type marker (bit 22) is set and the first
                // element has a non-null image. It drives the image chip's close icon.
                hasImage = (dirtyFlags4 & 0x400000L) != 0L && (first != null ? first.getImage() : null) != null;
                if ((dirtyFlags4 & 0x4004000400L) != 0L) {
                    ElementType type = first != null ? first.getType() : null;
                    if ((dirtyFlags4 & 0x4000000000L) != 0L && type == ElementType.battery) {
                        battery = 1;
                    } else {
                        battery = 0;
                    }
                    if ((dirtyFlags4 & 0x400L) != 0L && type == ElementType.weatherTemperatureUnitSign) {
                        unitSign = 1;
                    } else {
                        unitSign = 0;
                    }
                    if ((dirtyFlags4 & 0x4000000L) != 0L) {
                        temperature = type == ElementType.weatherTemperature ? 1 : 0;
                    } else {
                        temperature = 0;
                    }
                } else {
                    temperature = 0;
                    unitSign = 0;
                    battery = 0;
                }
            } else {
                temperature = 0;
                unitSign = 0;
                hasImage = false;
                battery = 0;
            }
        } else {
            unitSign = 0;
            imageAvailable = false;
            imageSet = false;
            hasText = false;
            multiLine = 0;
            hasImage = false;
            battery = 0;
            temperature = 0;
        }
        // The third stage combines the facts. Anything tied to one element type is cleared unless
        // the selection is single-type, so a mixed selection hides the battery, temperature,
        // unit-sign and image controls.
        long typeDirty = dirtyFlags4 & 0x19L;
        boolean multipleOrText;
        int temperatureVisibility;
        int unitSignVisibility;
        int batteryVisibility;
        int lineSpacingVisibility;
        int imageVisibility;
        if (typeDirty != 0L) {
            if (!singleType) {
                unitSign = 0;
            }
            if (!colorRemovable) {
                showColorClose = false;
            }
            if (!singleType) {
                hasImage = false;
            }
            if (!singleType) {
                temperature = 0;
            }
            if (!singleType) {
                battery = 0;
            }
            boolean imageShown;
            if (singleType) {
                imageShown = imageAvailable;
            } else {
                imageShown = false;
            }
            if (!layoutSupported) {
                multiLine = 0;
            }
            // A background counts as an image being set, so the spacing chip is enabled whenever
            // any element has a background.
            if (anyBackground != 0) {
                imageSet = true;
            }
            // multipleOrText is true for several elements or for any text. Otherwise bit 41 asks
            // the next stage to read isTextual.
            if (multiple != 0) {
                multipleOrText = true;
            } else {
                multipleOrText = hasText;
            }
            if (typeDirty != 0L) {
                dirtyFlags4 |= unitSign != 0 ? 288230376151711744L : 144115188075855872L;
            }
            if ((dirtyFlags4 & 0x19L) != 0L) {
                if (temperature != 0) {
                    dirtyFlags4 |= 0x10000L;
                } else {
                    dirtyFlags4 |= 0x8000L;
                }
            }
            if ((dirtyFlags4 & 0x19L) != 0L) {
                dirtyFlags4 |= battery != 0 ? 4503599627370496L : 2251799813685248L;
            }
            if ((dirtyFlags4 & 0x19L) != 0L) {
                dirtyFlags4 |= imageShown ? 281474976710656L : 140737488355328L;
            }
            if ((dirtyFlags4 & 0x19L) != 0L) {
                dirtyFlags4 |= imageSet ? 72057594037927936L : 36028797018963968L;
            }
            if ((dirtyFlags4 & 0x19L) != 0L) {
                if (multipleOrText) {
                    dirtyFlags4 |= 0x40000000000L;
                } else {
                    dirtyFlags4 |= 0x20000000000L;
                }
            }
            // Each 1/0 fact becomes VISIBLE (0) or GONE (8). For example, a single battery element
            // gives batteryVisibility 0, so extraToggle shows.
            temperatureVisibility = temperature != 0 ? 0 : 8;
            unitSignVisibility = unitSign != 0 ? 0 : 8;
            batteryVisibility = battery != 0 ? 0 : 8;
            imageVisibility = imageShown ? 0 : 8;
            lineSpacingVisibility = multiLine != 0 ? 0 : 8;
        } else {
            imageVisibility = 0;
            showColorClose = false;
            hasImage = false;
            batteryVisibility = 0;
            imageSet = false;
            multipleOrText = false;
            unitSignVisibility = 0;
            temperatureVisibility = 0;
            lineSpacingVisibility = 0;
        }
        // imageAvailable is kept only when the not-text marker (bit 27) is set and the group is
        // rotatable. A text group then forces it true, so the spacing chip shows for text, or for
        // a rotatable single-type non-text selection whose image is available.
        if ((dirtyFlags4 & 0x8000000L) == 0L || !rotatable) {
            imageAvailable = false;
        }
        long spacingDirty = dirtyFlags4 & 0x19L;
        int spacingVisibility;
        if (spacingDirty != 0L) {
            if (isText) {
                imageAvailable = true;
            }
            if (spacingDirty != 0L) {
                dirtyFlags4 |= imageAvailable ? 1048576L : 524288L;
            }
            spacingVisibility = imageAvailable ? 0 : 8;
        } else {
            spacingVisibility = 0;
        }
        boolean textual;
        // Runs when backgroundOrMultiple was false (bit 7) to read hasText, or when multipleOrText
        // was false (bit 41) to read isTextual. It re-reads the group first, because the first
        // stage's group may be null when only these markers are set.
        if ((dirtyFlags4 & 0x20000000080L) != 0L) {
            if (editor != null) {
                groupLiveData = editor.selectedElements;
            }
            updateLiveDataRegistration(0, groupLiveData);
            if (groupLiveData != null) {
                group = (ElementGroup) groupLiveData.getValue();
            }
            if ((dirtyFlags4 & 0x80L) != 0L) {
                if (group != null) {
                    hasText = group.hasText();
                }
                if ((dirtyFlags4 & 0x4000000000040L) != 0L) {
                    if (hasText) {
                        dirtyFlags4 |= 0x40000L;
                    } else {
                        dirtyFlags4 |= 0x20000L;
                    }
                }
            }
            if ((dirtyFlags4 & 0x20000000000L) != 0L && group != null) {
                textual = group.isTextual();
            } else {
                textual = false;
            }
        } else {
            textual = false;
        }
        long fontSizeDirty = dirtyFlags4 & 0x19L;
        boolean backgroundOrText;
        boolean fontSizeEnabled;
        // backgroundOrText is true for several elements, a background or text. fontSizeEnabled is
        // true for several elements, text or a textual group. For example, one image element with
        // no background gives false for both, which disables the font size chip.
        if (fontSizeDirty != 0L) {
            if (backgroundOrMultiple != 0) {
                backgroundOrText = true;
            } else {
                backgroundOrText = hasText;
            }
            if (multipleOrText) {
                fontSizeEnabled = true;
            } else {
                fontSizeEnabled = textual;
            }
            if (fontSizeDirty != 0L) {
                if (backgroundOrText) {
                    dirtyFlags4 |= 0x1000000000L;
                } else {
                    dirtyFlags4 |= 0x800000000L;
                }
            }
            if ((dirtyFlags4 & 0x19L) != 0L) {
                dirtyFlags4 |= fontSizeEnabled ? 1152921504606846976L : 576460752303423488L;
            }
        } else {
            fontSizeEnabled = false;
            backgroundOrText = false;
        }
        int rotationVisibility;
        boolean notTextual;
        // Runs when backgroundOrText is false (bit 35) or hasText is false (bit 17). It refreshes
        // textual from the group, and under bit 35 it records the negation in bit 24 or bit 23.
        if ((dirtyFlags4 & 0x800020000L) != 0L) {
            if (editor != null) {
                groupLiveData = editor.selectedElements;
                rotationVisibility = 0;
            } else {
                rotationVisibility = 0;
            }
            updateLiveDataRegistration(0, groupLiveData);
            if (groupLiveData != null) {
                group = (ElementGroup) groupLiveData.getValue();
            }
            if (group != null) {
                textual = group.isTextual();
            }
            long notTextualDirty = dirtyFlags4 & 0x800000000L;
            if (notTextualDirty != 0L) {
                notTextual = !textual;
                if (notTextualDirty != 0L) {
                    if (notTextual) {
                        dirtyFlags4 |= 0x1000000L;
                    } else {
                        dirtyFlags4 |= 0x800000L;
                    }
                }
            } else {
                notTextual = false;
            }
        } else {
            rotationVisibility = 0;
            notTextual = false;
        }
        // When the rotatable or alignable markers are set, textual also turns true for a group
        // with text. Without those markers it is reset to false, which hides both rotation and
        // alignment.
        if ((dirtyFlags4 & 0x4000000000040L) != 0L) {
            if (hasText) {
                textual = true;
            }
        } else {
            textual = false;
        }
        long rotationDirty = dirtyFlags4 & 0x19L;
        int alignmentVisibility;
        // Rotation shows only for a rotatable textual group, and alignment only for an alignable
        // textual group. textual is cleared after rotationShown is taken, so the rotation result
        // is not affected.
        if (rotationDirty != 0L) {
            boolean rotationShown;
            if (rotatable) {
                rotationShown = textual;
            } else {
                rotationShown = false;
            }
            if (!alignable) {
                textual = false;
            }
            if (rotationDirty != 0L) {
                dirtyFlags4 |= rotationShown ? 1073741824L : 536870912L;
            }
            if ((dirtyFlags4 & 0x19L) != 0L) {
                if (textual) {
                    dirtyFlags4 |= 0x4000L;
                } else {
                    dirtyFlags4 |= 0x2000L;
                }
            }
            rotationVisibility = rotationShown ? 0 : 8;
            alignmentVisibility = textual ? 0 : 8;
        } else {
            alignmentVisibility = 0;
        }
        boolean enabledFallback;
        boolean enabledWithoutImage;
        // Under bit 24 (not textual), enabledWithoutImage is true only when the group has no image
        // set. A null group counts as having none.
        if ((dirtyFlags4 & 0x1000000L) != 0L) {
            boolean groupImageSet;
            if (group != null) {
                groupImageSet = group.isImageSet();
                enabledFallback = true;
            } else {
                enabledFallback = true;
                groupImageSet = false;
            }
            enabledWithoutImage = !groupImageSet;
        } else {
            enabledFallback = true;
            enabledWithoutImage = false;
        }
        // enabledWithoutImage stays true only when backgroundOrText was false (bit 35) and the
        // group is not textual.
        if ((dirtyFlags4 & 0x800000000L) == 0L || !notTextual) {
            enabledWithoutImage = false;
        }
        long bindDirty = dirtyFlags4 & 0x19L;
        boolean colorChipEnabled;
        if (bindDirty != 0L) {
            // The color chip is enabled whenever backgroundOrText holds. Otherwise it is enabled
            // only for a non-textual selection with no image set.
            colorChipEnabled = !backgroundOrText ? enabledWithoutImage : enabledFallback;
        } else {
            colorChipEnabled = false;
        }
        // These views depend on the group, so they update only on a selection change, bit 8 or a
        // full pass. A viewModel-only change leaves them as they were.
        if (bindDirty != 0L) {
            this.extraToggle.setVisibility(batteryVisibility);
            TextBindingAdapter.setText(formatChip, formatName);
            formatChip.setVisibility(formatVisibility);
            colorChip.setEnabled(colorChipEnabled);
            colorChip.setVisibility(colorChipVisibility);
            colorChip.setChipIconTint(ColorStateList.valueOf(colorValue));
            colorChip.setCloseIconVisible(showColorClose);
            // All four move buttons share one rule: they are enabled only if every selected
            // element's type is movable.
            moveRightButton.setEnabled(allMovable);
            moveDownButton.setEnabled(allMovable);
            this.moveLeftButton.setEnabled(allMovable);
            moveUpButton.setEnabled(allMovable);
            TextBindingAdapter.setText(fontChip, fontName);
            fontChip.setVisibility(fontVisibility);
            fontSizeChip.setEnabled(fontSizeEnabled);
            fontSizeChip.setVisibility(fontVisibility);
            textStyleChip.setVisibility(textStyleVisibility);
            imageChip.setVisibility(imageVisibility);
            imageChip.setCloseIconVisible(hasImage);
            spacingChip.setEnabled(imageSet);
            spacingChip.setVisibility(spacingVisibility);
            layoutToggle.setVisibility(layoutVisibility);
            lineSpacingChip.setVisibility(lineSpacingVisibility);
            temperatureToggle.setVisibility(temperatureVisibility);
            unitSignToggle.setVisibility(unitSignVisibility);
            alignmentToggle.setVisibility(alignmentVisibility);
            rotationToggle.setVisibility(rotationVisibility);
        }
        // Pixel texts and the aspect warning depend on both the screen size and the group, so they
        // also refresh when only the viewModel changes.
        if ((dirtyFlags4 & 0x1dL) != 0L) {
            TextBindingAdapter.setText(fontSizeChip, fontSizeText);
            aspectWarningToggle.setVisibility(aspectWarningVisibility);
            TextBindingAdapter.setText(spacingChip, spacingText);
            TextBindingAdapter.setText(lineSpacingChip, lineSpacingText);
        }
        if ((dirtyFlags4 & 0x1aL) != 0L) {
            editChip.setVisibility(lockVisibility);
        }
        // The ratio is written into the existing ConstraintLayout params and then set back.
        // Calling setLayoutParams is what makes the view lay out again with the new ratio.
        if ((dirtyFlags4 & 0x14L) != 0L) {
            View view = previewImage;
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
            layoutParams.dimensionRatio = dimensionRatio;
            view.setLayoutParams(layoutParams);
        }
        // If the stub has been inflated and has a binding, that binding is run as part of this
        // pass.
        ViewDataBinding stubBinding = debugToast.getBinding();
        if (stubBinding != null) {
            executeBindingsOn(stubBinding);
        }
    }

    /**
     * Marks bit 1 so the next pass redoes every group-derived value. Only a fieldId of 0 counts,
     * and any other id reports no change.
     */
    public final boolean onChangeEditorSelectedElements(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags4 |= 1L;
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            boolean changed = false;
            if (localFieldId != 1) {
                return false;
            }
            if (fieldId == 0) {
                synchronized (this) {
                    dirtyFlags4 |= 2L;
                    changed = true;
                }
            }
            return changed;
        }
        return onChangeEditorSelectedElements(fieldId);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags4 != 0L || dirtyFlagsHigh != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags4 = 16L;
            dirtyFlagsHigh = 0L;
        }
        requestRebind();
    }

    @Override
    public final void setViewModel(DeviceConnection viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags4 |= 4L;
        }
        notifyPropertyChanged(28);
        requestRebind();
    }
}
