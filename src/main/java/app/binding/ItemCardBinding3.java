package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckedTextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import alerts.DeviceConnection;
import app.devices.SettingsViewModel;

/**
 * Abstract binding for a settings item card. It holds two cards, a text input and checkable
 * labels. Concrete subclasses implement the setters and do the binding.
 */
public abstract class ItemCardBinding3 extends androidx.databinding.ViewDataBinding {
  public static final int NO_ID = 0;

  public final MaterialButton button;

  public final TextInputEditText inputText;

  public final MaterialTextView title;

  public final TextInputLayout inputLayout;

  public final AppCompatCheckedTextView checkedLabel;

  public final MaterialCardView card;

  public final MaterialTextView cardTitle;

  public final MaterialButton cardButton;

  public final MaterialButton cardAction;

  public final AppCompatCheckedTextView checkedItem;

  public final MaterialCardView secondaryCard;

  public final MaterialTextView secondaryTitle;

  public final MaterialButton secondaryButton;

  public final MaterialButton secondaryAction;

  public final MaterialTextView footerText;

  // The auth page's names for the same views (AuthSettingsFragment): card A = the first card (checked while
  // cooperation auth is on, SettingsViewModel.trackingEnabled), card B = the second; each card's check label.
  public final MaterialCardView cardA;

  public final MaterialCardView cardB;

  public final AppCompatCheckedTextView checkBoxA;

  public final AppCompatCheckedTextView checkBoxB;

  // AccountDetailBinding's names for the same views (its setTag(null) list runs in the constructor's field order).
  public final TextInputEditText valueInput;
  public final MaterialTextView valueLabel, enabledText, disabledText;
  public final TextInputLayout valueInputLayout;
  public final AppCompatCheckedTextView enabledCheck, disabledCheck;
  public final MaterialCardView enabledCard, disabledCard;
  public final MaterialButton firstButton, secondButton, thirdButton;

  // The auth page's button names (AuthSettingsFragment; ClickActionListener kinds 0-4), guessed from the Impl's bindings:
  // unpair (3) shows only while the band is active (cardAction), forget (0) whenever a band is known (cardButton), the auth
  // request (1) is enabled with the key input (secondaryButton); submit (2), whose enabled state the screen sets itself, and
  // diagnostics (4, beside the help card) are the plain views found by id.
  public final MaterialButton pasteButton, clearButton, submitButton, infoButton, helpButton;

  public String subtitle;

  public String name;

  public SettingsViewModel details;

  public DeviceConnection viewModel;

  public ItemCardBinding3(Object _bindingComponent, View _root,
      MaterialButton button, TextInputEditText inputText,
      MaterialTextView title, TextInputLayout inputLayout,
      AppCompatCheckedTextView checkedLabel, MaterialCardView card,
      MaterialTextView cardTitle, MaterialButton cardButton,
      MaterialButton cardAction, AppCompatCheckedTextView checkedItem,
      MaterialCardView secondaryCard, MaterialTextView secondaryTitle,
      MaterialButton secondaryButton, MaterialButton secondaryAction,
      MaterialTextView footerText) {
    // The 2 is the number of observable fields the base class tracks for change callbacks.
    super(_root, 2, _bindingComponent);
    this.button = button;
    this.inputText = inputText;
    this.title = title;
    this.inputLayout = inputLayout;
    this.checkedLabel = checkedLabel;
    this.card = card;
    this.cardTitle = cardTitle;
    this.cardButton = cardButton;
    this.cardAction = cardAction;
    this.checkedItem = checkedItem;
    this.secondaryCard = secondaryCard;
    this.secondaryTitle = secondaryTitle;
    this.secondaryButton = secondaryButton;
    this.secondaryAction = secondaryAction;
    this.footerText = footerText;
    this.cardA = card;
    this.cardB = secondaryCard;
    this.checkBoxA = checkedLabel;
    this.checkBoxB = checkedItem;
    this.valueInput = inputText;
    this.valueLabel = title;
    this.valueInputLayout = inputLayout;
    this.enabledCheck = checkedLabel;
    this.enabledCard = card;
    this.enabledText = cardTitle;
    this.firstButton = cardButton;
    this.secondButton = cardAction;
    this.disabledCheck = checkedItem;
    this.disabledCard = secondaryCard;
    this.disabledText = secondaryTitle;
    this.thirdButton = secondaryButton;
    this.pasteButton = cardButton;
    this.clearButton = secondaryButton;
    this.submitButton = button;
    this.infoButton = cardAction;
    this.helpButton = secondaryAction;
  }

  /**
   * Subclasses store the value in the matching field and schedule a rebind.
   */
  public abstract void setSubtitle(String subtitle);

  public abstract void setViewModel(DeviceConnection viewModel);

  public abstract void setName(String name);
}
