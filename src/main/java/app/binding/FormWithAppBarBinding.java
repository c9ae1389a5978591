/*
 * Holds a final reference to each view of one layout, plus two settable presenter fields, and
 * gives many of those views a second or a third name. The constructor takes the views in one fixed
 * positional order and stores each under its positional field. It then stores the same object
 * again under the alias fields, so an alias and its positional field always point at one view.
 * Nothing here inflates, observes or binds; a concrete subclass supplies setCallbacks and any
 * rebind logic.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import alerts.DeviceConnection;
import app.touch.settings.SettingsHandlers;
import hu.selronia.tibowa.ui.touch.TouchImageView;

/**
 * A subclass must call the constructor below with every view already found, because each final
 * field is set only there.
 */
public abstract class FormWithAppBarBinding extends androidx.databinding.ViewDataBinding {
   public static final int DEFAULT_VALUE;
   /**
    * Not final, and left null by the constructor; it stays null until code outside the constructor
    * assigns it.
    */
   public SettingsHandlers presenter;
   /**
    * Also null after construction; setCallbacks is the abstract entry point for supplying it.
    */
   public DeviceConnection callbacks;
   /**
    * The first five views get no alias below, so code that needs them uses these names only.
    */
   public final AppBarLayout appBar;
   public final CoordinatorLayout coordinator;
   public final MaterialDivider divider;
   public final View spacer;
   public final NestedScrollView scrollView;
   public final MaterialButton firstButton;
   public final AppCompatImageView firstIcon;
   public final TextInputEditText firstInput;
   public final MaterialButton secondButton;
   public final MaterialButton thirdButton;
   /**
    * The toggle group also has no alias, and neither do secondButton, thirdButton and
    * fourthButton.
    */
   public final MaterialButtonToggleGroup toggleGroup;
   public final MaterialButton fourthButton;
   public final TextInputLayout firstInputLayout;
   public final AppCompatImageView secondIcon;
   public final MaterialTextView firstText;
   public final MaterialSwitch firstSwitch;
   public final MaterialTextView secondText;
   public final MaterialButton fifthButton;
   public final MaterialButton sixthButton;
   public final AppCompatImageView thirdIcon;
   public final TouchImageView firstImage;
   public final MaterialTextView thirdText;
   public final MaterialButton seventhButton;
   public final MaterialButton eighthButton;
   public final AppCompatImageView fourthIcon;
   public final MaterialSwitch secondSwitch;
   public final TextInputEditText secondInput;
   public final TextInputLayout secondInputLayout;
   public final MaterialTextView fourthText;
   public final MaterialButton ninthButton;
   public final MaterialButton tenthButton;
   public final AppCompatImageView fifthIcon;
   public final TouchImageView secondImage;
   public final TextInputEditText thirdInput;
   public final TextInputLayout thirdInputLayout;
   public final MaterialTextView fifthText;
   public final MaterialButton eleventhButton;
   public final MaterialButton twelfthButton;
   public final TouchImageView thirdImage;
   /**
    * progressIndicator, progressText and card have no alias either.
    */
   public final LinearProgressIndicator progressIndicator;
   public final MaterialTextView progressText;
   // TouchPatternBindingImpl's names for the tagged views (its setTag(null) list runs in this constructor's field order,
   // skipping the views found by id only; the types match one for one).
   public final MaterialButton saveButton;
   public final AppCompatImageView avatarImage;
   public final TextInputEditText nameInput;
   public final TextInputLayout emailLayout;
   public final AppCompatImageView infoIcon;
   public final MaterialTextView titleText;
   public final MaterialSwitch notifySwitch;
   public final MaterialTextView subtitleText;
   public final MaterialButton editButton;
   public final MaterialButton shareButton;
   public final AppCompatImageView closeIcon;
   public final TouchImageView touchImage;
   public final MaterialTextView hintText;
   public final MaterialButton pinButton;
   public final MaterialButton unpinButton;
   public final AppCompatImageView helpIcon;
   public final MaterialSwitch darkSwitch;
   public final TextInputLayout surnameLayout;
   public final MaterialTextView noteText;
   public final MaterialButton prevButton;
   public final MaterialButton nextButton;
   public final AppCompatImageView menuIcon;
   public final TouchImageView zoomImage;
   public final TextInputLayout phoneLayout;
   public final MaterialTextView statusText;
   public final MaterialButton moreButton;
   public final MaterialButton sortButton;
   public final AppCompatImageView flagIcon;
   public final TouchImageView photoImage;
   public final TextInputLayout addressLayout;
   public final MaterialTextView errorText;
   public final TextInputEditText addressInput;
   public final MaterialButton startButton;
   public final MaterialButton stopButton;
   public final AppCompatImageView refreshIcon;
   public final TouchImageView thumbImage;
   public final TextInputLayout codeLayout;
   public final MaterialTextView codeHint;
   public final TextInputEditText codeInput;
   public final MaterialCardView card;
   /**
    * The thirteenth to sixteenth buttons and the later icons, images, layouts, texts and inputs
    * are declared after their aliases. The constructor still sets each one under both its own name
    * and its alias.
    */
   public final MaterialButton thirteenthButton;
   public final MaterialButton fourteenthButton;
   public final AppCompatImageView sixthIcon;
   public final TouchImageView fourthImage;
   public final TextInputLayout fourthInputLayout;
   public final MaterialTextView sixthText;
   public final TextInputEditText fourthInput;
   public final MaterialButton fifteenthButton;
   public final MaterialButton sixteenthButton;
   public final AppCompatImageView seventhIcon;
   public final TouchImageView fifthImage;
   public final TextInputLayout fifthInputLayout;
   public final MaterialTextView seventhText;
   public final TextInputEditText fifthInput;
   // TouchFunctionFragment's names (its observers and listeners, app/touch/settings) for views above, matched by the
   // binding's groups (Guessed where a group has no tag): the search-phone ("feature") pattern card
   // (thirdImage, its record/clear buttons), the inputs of the mute (ringer mode), music (app) and volume cards, and
   // the pattern views of the mute/flashlight/volume cards.
   public final TouchImageView featurePatternView;
   /**
    * featureRecordButton and featureClearButton are the eleventh and twelfth buttons, which sit
    * right before thirdImage in the parameter list.
    */
   public final MaterialButton featureRecordButton;
   public final MaterialButton featureClearButton;
   /**
    * ringerModeView is thirdInput and musicAppView is secondInput. Neither of those inputs has an
    * alias in the earlier group, unlike the first, fourth and fifth inputs.
    */
   public final TextInputEditText ringerModeView;
   public final TextInputEditText musicAppView;
   /**
    * volumeDownValueView and volumeUpValueView share their views with addressInput and codeInput,
    * so each of those two inputs answers to three field names.
    */
   public final TextInputEditText volumeDownValueView;
   public final TextInputEditText volumeUpValueView;
   /**
    * Each pattern view below already has an earlier alias: mutePatternView is zoomImage,
    * flashlightPatternView is touchImage, volumeUpPatternView is thumbImage and
    * volumeDownPatternView is photoImage.
    */
   public final TouchImageView mutePatternView;
   public final TouchImageView flashlightPatternView;
   public final TouchImageView volumeUpPatternView;
   public final TouchImageView volumeDownPatternView;

   static {
      // DEFAULT_VALUE is assigned in a static block, not at the declaration, so it is a blank
      // final and not a compile-time constant. Reads of it are therefore not inlined into other
      // classes, and a change here reaches them without recompiling them.
      DEFAULT_VALUE = 0;
   }

   /**
    * The parameter order is the contract with the subclass that calls this constructor. Views of
    * the same type often sit next to each other. Swapping two of them, say fifthButton and
    * sixthButton, still compiles, but every alias of each then points at the wrong view.
    */
   public FormWithAppBarBinding(Object bindingComponent, View root, AppBarLayout appBar, CoordinatorLayout coordinator, MaterialDivider divider, View spacer, NestedScrollView scrollView, MaterialButton firstButton, AppCompatImageView firstIcon, TextInputEditText firstInput, MaterialButton secondButton, MaterialButton thirdButton, MaterialButtonToggleGroup toggleGroup, MaterialButton fourthButton, TextInputLayout firstInputLayout, AppCompatImageView secondIcon, MaterialTextView firstText, MaterialSwitch firstSwitch, MaterialTextView secondText, MaterialButton fifthButton, MaterialButton sixthButton, AppCompatImageView thirdIcon, TouchImageView firstImage, MaterialTextView thirdText, MaterialButton seventhButton, MaterialButton eighthButton, AppCompatImageView fourthIcon, MaterialSwitch secondSwitch, TextInputEditText secondInput, TextInputLayout secondInputLayout, MaterialTextView fourthText, MaterialButton ninthButton, MaterialButton tenthButton, AppCompatImageView fifthIcon, TouchImageView secondImage, TextInputEditText thirdInput, TextInputLayout thirdInputLayout, MaterialTextView fifthText, MaterialButton eleventhButton, MaterialButton twelfthButton, TouchImageView thirdImage, LinearProgressIndicator progressIndicator, MaterialTextView progressText, MaterialCardView card, MaterialButton thirteenthButton, MaterialButton fourteenthButton, AppCompatImageView sixthIcon, TouchImageView fourthImage, TextInputLayout fourthInputLayout, MaterialTextView sixthText, TextInputEditText fourthInput, MaterialButton fifteenthButton, MaterialButton sixteenthButton, AppCompatImageView seventhIcon, TouchImageView fifthImage, TextInputLayout fifthInputLayout, MaterialTextView seventhText, TextInputEditText fifthInput) {
      // The base class receives the root, the number 14 and the binding component. The other
      // bindings here pass 0, 1 or 3 in that middle position.
      super(root, 14, bindingComponent);
      this.appBar = appBar;
      this.coordinator = coordinator;
      this.divider = divider;
      this.spacer = spacer;
      this.scrollView = scrollView;
      this.firstButton = firstButton;
      this.firstIcon = firstIcon;
      this.firstInput = firstInput;
      this.secondButton = secondButton;
      this.thirdButton = thirdButton;
      this.toggleGroup = toggleGroup;
      this.fourthButton = fourthButton;
      this.firstInputLayout = firstInputLayout;
      this.secondIcon = secondIcon;
      this.firstText = firstText;
      this.firstSwitch = firstSwitch;
      this.secondText = secondText;
      this.fifthButton = fifthButton;
      this.sixthButton = sixthButton;
      this.thirdIcon = thirdIcon;
      this.firstImage = firstImage;
      this.thirdText = thirdText;
      this.seventhButton = seventhButton;
      this.eighthButton = eighthButton;
      this.fourthIcon = fourthIcon;
      this.secondSwitch = secondSwitch;
      this.secondInput = secondInput;
      this.secondInputLayout = secondInputLayout;
      this.fourthText = fourthText;
      this.ninthButton = ninthButton;
      this.tenthButton = tenthButton;
      this.fifthIcon = fifthIcon;
      this.secondImage = secondImage;
      this.thirdInput = thirdInput;
      this.thirdInputLayout = thirdInputLayout;
      this.fifthText = fifthText;
      this.eleventhButton = eleventhButton;
      this.twelfthButton = twelfthButton;
      this.thirdImage = thirdImage;
      this.progressIndicator = progressIndicator;
      // card is stored before progressText even though it comes after progressText in the
      // parameter list. The order of these stores has no effect, since nothing reads the fields
      // during construction.
      this.card = card;
      this.progressText = progressText;
      // From here on, each alias takes the very object already held under its positional name; no
      // view is looked up again.
      this.saveButton = firstButton;
      this.avatarImage = firstIcon;
      this.nameInput = firstInput;
      this.emailLayout = firstInputLayout;
      this.infoIcon = secondIcon;
      this.titleText = firstText;
      this.notifySwitch = firstSwitch;
      this.subtitleText = secondText;
      this.editButton = fifthButton;
      this.shareButton = sixthButton;
      this.closeIcon = thirdIcon;
      this.touchImage = firstImage;
      this.hintText = thirdText;
      this.pinButton = seventhButton;
      this.unpinButton = eighthButton;
      this.helpIcon = fourthIcon;
      this.darkSwitch = secondSwitch;
      this.surnameLayout = secondInputLayout;
      this.noteText = fourthText;
      this.prevButton = ninthButton;
      this.nextButton = tenthButton;
      this.menuIcon = fifthIcon;
      this.zoomImage = secondImage;
      this.phoneLayout = thirdInputLayout;
      this.statusText = fifthText;
      this.moreButton = thirteenthButton;
      this.sortButton = fourteenthButton;
      this.flagIcon = sixthIcon;
      this.photoImage = fourthImage;
      this.addressLayout = fourthInputLayout;
      this.errorText = sixthText;
      this.addressInput = fourthInput;
      this.startButton = fifteenthButton;
      this.stopButton = sixteenthButton;
      this.refreshIcon = seventhIcon;
      this.thumbImage = fifthImage;
      this.codeLayout = fifthInputLayout;
      this.codeHint = seventhText;
      this.codeInput = fifthInput;
      // These positional fields are stored after their aliases, which is allowed because Java only
      // requires each final field to be written exactly once in the constructor. A new final field
      // needs its own assignment here, or the class will not compile.
      this.thirteenthButton = thirteenthButton;
      this.fourteenthButton = fourteenthButton;
      this.sixthIcon = sixthIcon;
      this.fourthImage = fourthImage;
      this.fourthInputLayout = fourthInputLayout;
      this.sixthText = sixthText;
      this.fourthInput = fourthInput;
      this.fifteenthButton = fifteenthButton;
      this.sixteenthButton = sixteenthButton;
      this.seventhIcon = seventhIcon;
      this.fifthImage = fifthImage;
      this.fifthInputLayout = fifthInputLayout;
      this.seventhText = seventhText;
      this.fifthInput = fifthInput;
      // The last group reuses views that already carry an alias. For example, firstImage ends up
      // as firstImage, touchImage and flashlightPatternView at once.
      this.featurePatternView = thirdImage;
      this.featureRecordButton = eleventhButton;
      this.featureClearButton = twelfthButton;
      this.ringerModeView = thirdInput;
      this.musicAppView = secondInput;
      this.volumeDownValueView = fourthInput;
      this.volumeUpValueView = fifthInput;
      this.mutePatternView = secondImage;
      this.flashlightPatternView = firstImage;
      this.volumeUpPatternView = fifthImage;
      this.volumeDownPatternView = fourthImage;
   }

   /**
    * Declared without a body, and the constructor never calls it; the concrete subclass decides
    * what happens with the value.
    */
   public abstract void setCallbacks(DeviceConnection callbacks);
}
