/*
 * Feeds the color dialog's list. It makes one row per entry of the dialog's colors array, each
 * showing the same round icon tinted with that entry's tint. The row at selectedPosition is drawn
 * in the selected state. The adapter reads colors through the dialog on every count and bind, so
 * it always sees the array the dialog holds at that moment.
 */
package app.settings;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;
import util.ViewInflater;

import hu.selronia.tibowa.R;

public final class ColorPickerAdapter extends RecyclerView.Adapter {

  public final ColorPickerDialog colorDialog;

  /**
   * Index of the highlighted row. The default 0 is the first entry, which the dialog reports as no
   * color chosen. The dialog overwrites this before showing if the initial color matches a later
   * entry.
   */
  public int selectedPosition = 0x00;

  public ColorPickerAdapter(ColorPickerDialog dialog) {
    colorDialog = dialog;
  }

  @NonNull
  @Override
  public ColorViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
    final View view = ViewInflater.inflate(viewGroup, R.layout.app_item_color_mi_band_listview, viewGroup, false);
    return new ColorViewHolder(this, view);
  }

  @Override
  public int getItemCount() {
    // Returns 0 once the dialog's onDestroy has cleared colors, so a late layout pass binds
    // nothing.
    return (this.colorDialog.colors != null) ? this.colorDialog.colors.length : 0;
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
    ColorViewHolder colorViewHolder = (ColorViewHolder) viewHolder;
    colorViewHolder.icon.setSelected(i == selectedPosition);
    // mutate gives this row its own drawable state, so the tint set below does not carry over to
    // other rows that load the same resource.
    colorViewHolder.icon.setImageDrawable(AppCompatResources
        .getDrawable(colorDialog.getContext(), R.drawable.ic_smile_round_24dp).mutate());
    DrawableCompat.setTint(colorViewHolder.icon.getDrawable(), this.colorDialog.colors[i].tint);
  }
}
