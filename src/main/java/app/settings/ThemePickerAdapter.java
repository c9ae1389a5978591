/*
 * Feeds the theme dialog's list with one swatch per theme holder. Each swatch is drawn through a
 * fresh Resources.Theme built from that holder's style, so it takes that theme's colors. A
 * DYNAMIC_COLOR holder gets the automatic label and a fixed switch style when dynamic color is
 * available. A BEIGE_TEAL holder gets the suggested label when it is not the first row.
 */
package app.settings;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.options.ThemeColor;
import app.options.TypedValueHolder;
import com.google.android.material.color.DynamicColors;
import util.ViewInflater;

import hu.selronia.tibowa.R;

public final class ThemePickerAdapter extends RecyclerView.Adapter {

  public final ThemePickerDialog fragment;
  public final TypedValueHolder[] themes;

  /**
   * A value of -1 means no row is selected. The dialog sets this to the current theme's index
   * before the first bind when a match exists.
   */
  public int selectedPosition = -0x01;

  public ThemePickerAdapter(ThemePickerDialog fragment, TypedValueHolder[] themes) {
    this.fragment = fragment;
    this.themes = themes;
  }

  @NonNull
  @Override
  public ThemeViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
    View view = ViewInflater.inflate(viewGroup, R.layout.app_item_theme_mi_band_listview, viewGroup, false);
    return new ThemeViewHolder(this, view);
  }

  @Override
  public int getItemCount() {
    return (this.themes != null) ? this.themes.length : 0;
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
    ThemeViewHolder themeViewHolder = (ThemeViewHolder) viewHolder;
    themeViewHolder.icon.setSelected(i == selectedPosition);
    final TypedValueHolder themeHolder = this.themes[i];
    // A new theme is built on every bind, so styles applied for one row never stack onto another.
    final Resources.Theme theme = this.fragment.getResources().newTheme();
    if (themeHolder.payload != ThemeColor.DYNAMIC_COLOR) {
      // The suggested label stays hidden when BEIGE_TEAL sits at position 0.
      if (i > 0x00 && themeHolder.payload == ThemeColor.BEIGE_TEAL) {
        themeViewHolder.label.setText(this.fragment.getString(R.string.preferences_dtheme_suggested));
        themeViewHolder.label.setVisibility(View.VISIBLE);
      } else {
        themeViewHolder.label.setVisibility(View.GONE);
      }
      theme.applyStyle(themeHolder.typeCode, true);
    } else if (DynamicColors.isDynamicColorAvailable()) {
      themeViewHolder.label.setText(this.fragment.getString(R.string.preferences_dtheme_automatic));
      themeViewHolder.label.setVisibility(View.VISIBLE);
      theme.applyStyle(R.style.AppTheme_Switch_MD2_Android, true);
    }
    // The swatch drawable is resolved against this row's theme, so its theme attributes take the
    // applied style's values.
    Drawable swatch = theme.getDrawable(R.drawable.pref_themeswatch);
    themeViewHolder.icon.setImageDrawable(swatch);
  }
}
