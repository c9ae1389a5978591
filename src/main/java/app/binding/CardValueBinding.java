/*
 * Base binding for a card with title, value and subtitle texts; item holds the PeriodViewModel,
 * and setItem is left to the concrete subclass.
 */
package app.binding;

import android.view.View;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.devices.PeriodViewModel;

public abstract class CardValueBinding extends androidx.databinding.ViewDataBinding {

  public static final int DEFAULT_ID;

  static {
    DEFAULT_ID = 0;
  }

  /**
   * Public and mutable, so code outside the class can replace it without going through setItem.
   */
  public PeriodViewModel item;

  public CardValueBinding(Object _bindingComponent,
      View _root, MaterialTextView titleText, MaterialCardView card,
      MaterialTextView valueText, MaterialTextView subtitleText) {
    // Passes a local field count of 1, while the button and colour-picker bases pass 0.
    super(_root, 1, _bindingComponent);
    this.titleText = titleText;
    this.card = card;
    this.valueText = valueText;
    this.subtitleText = subtitleText;
  }

  public abstract void setItem(PeriodViewModel item);

  public final MaterialTextView titleText;

  public final MaterialCardView card;

  public final MaterialTextView valueText;

  public final MaterialTextView subtitleText;

}
