/*
 * Holds the views of the watch face editor: toggle groups and buttons, chips, text and preview
 * views, a complication list and a ViewStubProxy. It also carries two nullable variables, a
 * DeviceConnection viewModel and a WatchFaceViewModel3 editor. The constructor assigns each final
 * field once from its positional argument, and concrete subclasses supply setViewModel and the
 * binding logic. The 2 passed to the base constructor is the number of local fields a subclass may
 * observe.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewStubProxy;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.chip.Chip;
import com.google.android.material.textview.MaterialTextView;

import alerts.DeviceConnection;
import hu.selronia.tibowa.ui.watch_face.WatchFaceEditPreviewView;
import hu.selronia.tibowa.ui.watch_face.WatchFaceViewModel3;

public abstract class WatchFaceEditBinding extends ViewDataBinding
        {
    /**
     * Assigned in the static block, so NONE is a blank final rather than a compile-time constant,
     * and other classes read it at run time.
     */
    public static final int NONE;
                                    /**
                                     * ViewStubProxy reports through isInflated whether the stub
                                     * has been inflated yet; the views inside the stub do not
                                     * exist before that.
                                     */
                                    @NonNull
                                public final ViewStubProxy rootWrapper;
                                                        @NonNull
public final MaterialButtonToggleGroup modeToggle;
                @NonNull
public final MaterialButton cancelButton;
                                    @NonNull
                                public final MaterialButtonToggleGroup alignToggle;
                @NonNull
public final Chip topChip;
                @NonNull
public final Chip bottomChip;
                @NonNull
public final MaterialButton leftButton;
                @NonNull
public final MaterialButton rightButton;
                @NonNull
public final MaterialButton centerButton;
                @NonNull
public final MaterialButton resetButton;
                @NonNull
public final View separatorTop;
                @NonNull
public final View separatorBottom;
                                    @NonNull
                                public final MaterialTextView statusText;
                                    @NonNull
                                public final Chip leftChip;
                @NonNull
public final Chip rightChip;
                @NonNull
public final Chip centerChip;
                @NonNull
public final Chip styleChip;
                                    @NonNull
                                public final MaterialButtonToggleGroup sizeToggle;
                @NonNull
public final MaterialButton smallButton;
                @NonNull
public final MaterialButton mediumButton;
                @NonNull
public final MaterialButton largeButton;
                @NonNull
public final Chip colorChip;
                @NonNull
public final ConstraintLayout contentLayout;
                @NonNull
public final WatchFaceEditPreviewView previewView;
                @NonNull
public final AppCompatImageView previewImage;
                @NonNull
public final RecyclerView complicationList;
                @NonNull
public final Chip tagChip;
                @NonNull
public final MaterialButtonToggleGroup tagToggle;
                @NonNull
public final MaterialButton tagButtonOne;
                @NonNull
public final MaterialButton tagButtonTwo;
                @NonNull
public final MaterialButton tagButtonThree;
                @NonNull
public final Chip fontChip;
    // The size label ToggleGroupListener writes (the screen writes the same size text into fontChip).
    public final Chip sizeText;
                @NonNull
public final MaterialButtonToggleGroup fontToggle;
                @NonNull
public final MaterialButton fontButton;
                @NonNull
public final MaterialButtonToggleGroup shapeToggle;
                @NonNull
public final MaterialButton shapeButtonOne;
                @NonNull
public final MaterialButton shapeButtonTwo;
                @NonNull
public final MaterialButtonToggleGroup layoutToggle;
                @NonNull
public final MaterialButton layoutButtonOne;
                @NonNull
public final MaterialButton layoutButtonTwo;
                @NonNull
public final MaterialButton layoutButtonThree;
                @NonNull
public final MaterialButtonToggleGroup backgroundToggle;
                @NonNull
public final MaterialButton backgroundButtonOne;
                @NonNull
public final MaterialButton backgroundButtonTwo;
                @NonNull
public final MaterialButton backgroundButtonThree;

    @Nullable
    public final View divider;
    /**
     * Nothing in this class writes viewModel; the abstract setViewModel leaves storing it and
     * rebinding to a subclass.
     */
    @Nullable
    public DeviceConnection viewModel;
    /**
     * The editor has no setter in this class and starts out null.
     */
    @Nullable
    public WatchFaceViewModel3 editor;

    static {
        NONE = 0;
    }

public WatchFaceEditBinding(@Nullable Object bindingComponent, @NonNull View root, @NonNull ViewStubProxy rootWrapper,
                                @NonNull MaterialButtonToggleGroup modeToggle, @NonNull MaterialButton cancelButton,
                                @NonNull MaterialButtonToggleGroup alignToggle, @NonNull Chip topChip, @NonNull Chip bottomChip,
                                @NonNull MaterialButton leftButton, @NonNull MaterialButton rightButton, @NonNull MaterialButton centerButton,
                                @NonNull MaterialButton resetButton, @NonNull View separatorTop, @NonNull View separatorBottom, @NonNull MaterialTextView statusText, @NonNull View divider,
                                @NonNull Chip leftChip, @NonNull Chip rightChip, @NonNull Chip centerChip, @NonNull Chip styleChip,
                                @NonNull MaterialButtonToggleGroup sizeToggle, @NonNull MaterialButton smallButton, @NonNull MaterialButton mediumButton, @NonNull MaterialButton largeButton,
                                @NonNull Chip colorChip, @NonNull ConstraintLayout contentLayout, @NonNull WatchFaceEditPreviewView previewView, @NonNull AppCompatImageView previewImage, @NonNull RecyclerView complicationList, @NonNull Chip tagChip,
                                @NonNull MaterialButtonToggleGroup tagToggle, @NonNull MaterialButton tagButtonOne, @NonNull MaterialButton tagButtonTwo, @NonNull MaterialButton tagButtonThree, @NonNull Chip fontChip,
                                @NonNull MaterialButtonToggleGroup fontToggle, @NonNull MaterialButton fontButton, @NonNull MaterialButtonToggleGroup shapeToggle, @NonNull MaterialButton shapeButtonOne,
                                @NonNull MaterialButton shapeButtonTwo, @NonNull MaterialButtonToggleGroup layoutToggle, @NonNull MaterialButton layoutButtonOne, @NonNull MaterialButton layoutButtonTwo, @NonNull MaterialButton layoutButtonThree,
                                @NonNull MaterialButtonToggleGroup backgroundToggle, @NonNull MaterialButton backgroundButtonOne, @NonNull MaterialButton backgroundButtonTwo, @NonNull MaterialButton backgroundButtonThree) {
        super(bindingComponent, root, 2);
        this.rootWrapper = rootWrapper;
        this.modeToggle = modeToggle;
        this.cancelButton = cancelButton;
        this.alignToggle = alignToggle;
        this.topChip = topChip;
        this.bottomChip = bottomChip;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.centerButton = centerButton;
        this.resetButton = resetButton;
        this.separatorTop = separatorTop;
        this.separatorBottom = separatorBottom;
        this.statusText = statusText;
        // In the parameter list, divider sits between statusText and leftChip rather than where
        // its field is declared; callers must follow the parameter order, not the field order.
        this.divider = divider;
        this.leftChip = leftChip;
        this.rightChip = rightChip;
        this.centerChip = centerChip;
        this.styleChip = styleChip;
        this.sizeToggle = sizeToggle;
        this.smallButton = smallButton;
        this.mediumButton = mediumButton;
        this.largeButton = largeButton;
        this.colorChip = colorChip;
        this.contentLayout = contentLayout;
        this.previewView = previewView;
        this.previewImage = previewImage;
        this.complicationList = complicationList;
        this.tagChip = tagChip;
        this.tagToggle = tagToggle;
        this.tagButtonOne = tagButtonOne;
        this.tagButtonTwo = tagButtonTwo;
        this.tagButtonThree = tagButtonThree;
        this.fontChip = fontChip;
        // Receives the fontChip argument rather than a separate view, so sizeText and fontChip are
        // one Chip. Text written through either name lands on the same view, and the last write
        // wins.
        this.sizeText = fontChip;
        this.fontToggle = fontToggle;
        this.fontButton = fontButton;
        this.shapeToggle = shapeToggle;
        this.shapeButtonOne = shapeButtonOne;
        this.shapeButtonTwo = shapeButtonTwo;
        this.layoutToggle = layoutToggle;
        this.layoutButtonOne = layoutButtonOne;
        this.layoutButtonTwo = layoutButtonTwo;
        this.layoutButtonThree = layoutButtonThree;
        this.backgroundToggle = backgroundToggle;
        this.backgroundButtonOne = backgroundButtonOne;
        this.backgroundButtonTwo = backgroundButtonTwo;
        this.backgroundButtonThree = backgroundButtonThree;
    }

    /**
     * Left to subclasses; nothing in this class writes viewModel.
     */
    public abstract void setViewModel(@Nullable DeviceConnection viewModel);
}
