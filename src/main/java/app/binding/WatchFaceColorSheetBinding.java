/*
 * Holds the views of a watch-face color bottom sheet as final fields. These are a color picker
 * with a brightness bar, a hex input, preset and mode buttons, three color previews, a gradient
 * preview, a palette list, OK and cancel buttons, and two ConstraintLayout groups. A concrete
 * binding supplies all twenty-two views through the constructor. The WatchFaceListViewModel
 * variable is a plain public field with no setter in this class.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.sliders.BrightnessSlideBar;

import hu.selronia.tibowa.ui.watch_face.BottomSheetWatchFaceColorGradientView;
import hu.selronia.tibowa.ui.watch_face.BottomSheetWatchFaceColorView;
import hu.selronia.tibowa.ui.watch_face.WatchFaceListViewModel;

public abstract class WatchFaceColorSheetBinding extends androidx.databinding.ViewDataBinding {

    public final ConstraintLayout rootLayout;
    public final View dimmerView;
    public final NestedScrollView scrollContainer;
    public final ColorPickerView colorPicker;
    public final BrightnessSlideBar brightnessBar;
    public final MaterialButton cancelButton;
    public final MaterialButton okButton;
    public final BottomSheetWatchFaceColorGradientView gradientView;
    public final TextInputEditText hexInput;
    public final MaterialButton presetButton1;
    public final MaterialButton presetButton2;
    public final BottomSheetWatchFaceColorView colorView1;
    public final BottomSheetWatchFaceColorView colorView2;
    public final BottomSheetWatchFaceColorView colorView3;
    public final MaterialButtonToggleGroup modeToggleGroup;
    /**
     * A ConstraintLayout Group applies its visibility to every view it references, so
     * gradientGroup and solidGroup each show or hide a whole set of views in one call.
     */
    public final Group gradientGroup;
    public final MaterialButton modeButton1;
    public final MaterialButton modeButton2;
    public final MaterialButton modeButton3;
    public final MaterialButton modeButton4;
    public final Group solidGroup;
    public final RecyclerView paletteList;

    /**
     * Starts null; nothing in this class assigns it or reads it, so any use depends on a caller or
     * subclass setting it first.
     */
    public WatchFaceListViewModel viewModel;
    public WatchFaceColorSheetBinding(Object _bindingComponent, View _root, ConstraintLayout rootLayout, View dimmerView, NestedScrollView scrollContainer, ColorPickerView colorPicker, BrightnessSlideBar brightnessBar, MaterialButton cancelButton, MaterialButton okButton, BottomSheetWatchFaceColorGradientView gradientView, TextInputEditText hexInput, MaterialButton presetButton1, MaterialButton presetButton2, BottomSheetWatchFaceColorView colorView1, BottomSheetWatchFaceColorView colorView2, BottomSheetWatchFaceColorView colorView3, MaterialButtonToggleGroup modeToggleGroup, Group gradientGroup, MaterialButton modeButton1, MaterialButton modeButton2, MaterialButton modeButton3, MaterialButton modeButton4, Group solidGroup, RecyclerView paletteList) {
        // The root view and the binding component go to the superclass; the child views are kept
        // only in these fields.
        super(_root, 1, _bindingComponent);
        this.rootLayout = rootLayout;
        this.dimmerView = dimmerView;
        this.scrollContainer = scrollContainer;
        this.colorPicker = colorPicker;
        this.brightnessBar = brightnessBar;
        this.cancelButton = cancelButton;
        this.okButton = okButton;
        this.gradientView = gradientView;
        this.hexInput = hexInput;
        this.presetButton1 = presetButton1;
        this.presetButton2 = presetButton2;
        this.colorView1 = colorView1;
        this.colorView2 = colorView2;
        this.colorView3 = colorView3;
        this.modeToggleGroup = modeToggleGroup;
        this.gradientGroup = gradientGroup;
        this.modeButton1 = modeButton1;
        this.modeButton2 = modeButton2;
        this.modeButton3 = modeButton3;
        this.modeButton4 = modeButton4;
        this.solidGroup = solidGroup;
        this.paletteList = paletteList;
    }

    
    public static final int NO_SHEET_FLAG = 0x0; // 0000 0000

}
