/*
 * Holds the views of a toggle layout: two icons, seven ToggleButtons, a title, a card and a value
 * text, plus a ReminderEntity state and an alpha for the toggles. It passes 0 observed slots to
 * the base class, so updates come only from setters and invalidateAll. Only setAlpha is declared
 * here, while mState is a plain field.
 */
package app.binding;

import android.view.View;
import android.widget.ToggleButton;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import hu.selronia.tibowa.db.ReminderEntity;

public abstract class ToggleControlsBinding extends ViewDataBinding {
  public static final int NO_INCLUDES = 0;

  public final AppCompatImageView iconView;

  public final ToggleButton toggle1;

  public final ToggleButton toggle2;

  public final ToggleButton toggle3;

  public final ToggleButton toggle4;

  public final ToggleButton toggle5;

  public final ToggleButton toggle6;

  public final ToggleButton toggle7;

  public final AppCompatImageView secondIconView;

  public final MaterialTextView titleView;

  public final MaterialCardView cardView;

  public final MaterialTextView valueView;

  /**
   * ToggleControlsBindingImpl.executeBindings reads this for the enabled and notification flags. A
   * null state counts as neither enabled nor notification.
   */
  public ReminderEntity mState;

  /**
   * This value is applied to all seven toggles unless the state is enabled, in which case 1
   * replaces it.
   */
  public float mAlpha;

  public ToggleControlsBinding(Object _bindingComponent, View _root,
      AppCompatImageView iconView, ToggleButton toggle1, ToggleButton toggle2,
      ToggleButton toggle3, ToggleButton toggle4, ToggleButton toggle5, ToggleButton toggle6,
      ToggleButton toggle7, AppCompatImageView secondIconView, MaterialTextView titleView,
      MaterialCardView cardView, MaterialTextView valueView) {
    super(_root, 0, _bindingComponent);
    this.iconView = iconView;
    this.toggle1 = toggle1;
    this.toggle2 = toggle2;
    this.toggle3 = toggle3;
    this.toggle4 = toggle4;
    this.toggle5 = toggle5;
    this.toggle6 = toggle6;
    this.toggle7 = toggle7;
    this.secondIconView = secondIconView;
    this.titleView = titleView;
    this.cardView = cardView;
    this.valueView = valueView;
  }

  public abstract void setAlpha(float alpha);
}
