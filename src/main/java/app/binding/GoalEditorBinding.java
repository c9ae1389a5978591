package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.export.ExportViewModel;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Layout holder for five button and input pairs plus one card, tied to an ExportViewModel.
 */
public abstract class GoalEditorBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;

    public ExportViewModel viewModel;

    public final MaterialButton firstButton;

    public final TextInputEditText firstInput;

    public final MaterialButton secondButton;

    public final MaterialCardView firstCard;

    public final TextInputEditText secondInput;

    public final MaterialButton thirdButton;

    public final TextInputEditText thirdInput;

    public final MaterialButton fourthButton;

    public final TextInputEditText fourthInput;

    public final MaterialButton fifthButton;

    public final TextInputEditText fifthInput;

    // The export page's names (app.export.ExportDataFragment / ExportPickListener; settings' reading): the five cards in
    // the layout's order activity, sleep, pulse, blood oxygen, workout (the view model's, the pickers' requests 1-5), each
    // card's input the tagged binding_1..5 in document order and its button the card's last view; firstCard is the
    // blood oxygen card (the one type a band may lack). The cards' resource ids (aapt numbers ids by name) agree: card 1 0x7f0a0245 <
    // card 4 (0x7f0a024c/d) < card 3 0x7f0a024f < card 2 0x7f0a0254 < card 5 0x7f0a0259 = activity < blood oxygen < pulse < sleep < workout.
    public final TextInputEditText activityTimeInput, sleepTimeInput, pulseTimeInput, bloodOxygenTimeInput, workoutTimeInput;
    public final MaterialButton activityButton, sleepButton, pulseButton, bloodOxygenButton, workoutButton;

    static {
        DEFAULT_VALUE = 0;
    }

    public GoalEditorBinding(Object component, View root, MaterialButton firstButton, TextInputEditText firstInput, MaterialButton secondButton, MaterialCardView firstCard, TextInputEditText secondInput, MaterialButton thirdButton, TextInputEditText thirdInput, MaterialButton fourthButton, TextInputEditText fourthInput, MaterialButton fifthButton, TextInputEditText fifthInput) {
        // 5 observable slots are reserved for a subclass to watch view model fields.
        super(root, 5, component);
        this.firstButton = firstButton;
        this.firstInput = firstInput;
        this.secondButton = secondButton;
        this.firstCard = firstCard;
        this.secondInput = secondInput;
        this.thirdButton = thirdButton;
        this.thirdInput = thirdInput;
        this.fourthButton = fourthButton;
        this.fourthInput = fourthInput;
        this.fifthButton = fifthButton;
        this.fifthInput = fifthInput;
        this.activityTimeInput = firstInput;
        this.sleepTimeInput = fourthInput;
        this.pulseTimeInput = thirdInput;
        this.bloodOxygenTimeInput = secondInput;
        this.workoutTimeInput = fifthInput;
        this.activityButton = firstButton;
        this.sleepButton = fourthButton;
        this.pulseButton = thirdButton;
        this.bloodOxygenButton = secondButton;
        this.workoutButton = fifthButton;
    }
}
