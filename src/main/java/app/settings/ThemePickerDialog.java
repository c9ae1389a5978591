/*
 * Shows the app's color themes as a list in an alert dialog and returns the chosen one to its
 * target fragment. onCreate reads the request code. onCreateDialog takes the theme holders from
 * the shared pool, drops the first when the device lacks dynamic color, and preselects the row
 * whose payload matches the theme stored under pref_theme. OK sends the selected ThemeColor's name
 * as a result Intent, onStart scrolls to the preselected row, and onDestroy releases the list and
 * its holders.
 */
package app.settings;

import androidx.appcompat.content.res.AppCompatResources;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import app.ads.AdsBaseActivity;
import java.util.Map;
import androidx.appcompat.app.AlertDialog;
import app.options.ListDividerSetup;
import app.options.LongDelayHolder;
import app.options.ThemeColor;
import app.options.TypedValueHolder;
import com.google.android.material.color.DynamicColors;

import hu.selronia.tibowa.R;

public final class ThemePickerDialog extends AppCompatDialogFragment implements DialogInterface.OnClickListener {

  public int requestCode;
  public View view;
  public RecyclerView recyclerView;
  /**
   * The holder mapped from the stored theme; only its payload is compared when finding the row to
   * preselect.
   */
  public TypedValueHolder selectedTheme;
  public ThemePickerAdapter adapter;

  @Override
  public void onClick(DialogInterface dialog, int which) {
    final ThemePickerAdapter pickerAdapter = (ThemePickerAdapter) recyclerView.getAdapter();
    // A value of -1 means nothing was picked, and then OK sends no result at all.
    final ThemeColor theme = (pickerAdapter.selectedPosition != -0x01) ?
        pickerAdapter.themes[pickerAdapter.selectedPosition].payload :
        null;
    if (theme != null) {
      final String themeCode = theme.name();
      final Intent result = new Intent();
      result.putExtra("hu.selronia.tibowa.extra.result.THEME", themeCode);
      // Needs a target fragment; the result goes directly to that fragment's onActivityResult.
      getTargetFragment().onActivityResult(requestCode, Activity.RESULT_OK, result);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      this.requestCode = getArguments().getInt("hu.selronia.tibowa.action.REQUEST_CODE");
    }
  }

  @SuppressLint("InflateParams")
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    super.onCreateDialog(savedInstanceState);
    this.view = LayoutInflater.from(getContext()).inflate(2131558552, null);
    final AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.AppCompat_MaterialAlertDialog);
    builder.setTitle(getString(R.string.preferences_dtheme));
    builder.setIcon(AppCompatResources.getDrawable(getContext(), R.drawable.ic_format_color_fill_24dp));
    builder.setPositiveButton(android.R.string.ok, this);
    builder.setNegativeButton(android.R.string.cancel, null);
    builder.setView(this.view);
    final Dialog result = builder.create();
    result.setCanceledOnTouchOutside(false);

    recyclerView = this.view.findViewById(2131363544);
    recyclerView.setHasFixedSize(true);
    recyclerView.setItemViewCacheSize(0x10);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),
        RecyclerView.VERTICAL, false);
    recyclerView.setLayoutManager(layoutManager);
    new ListDividerSetup().apply(recyclerView);
    // The host activity must be an AdsBaseActivity, whose prefs hold the current theme name.
    final SharedPreferences prefs = ((AdsBaseActivity) requireActivity()).prefs;
    TypedValueHolder[] sTheme =
        (TypedValueHolder[]) LongDelayHolder.longPool.items;
    // Remove Automatic color drawable if target does not support.
    if (! DynamicColors.isDynamicColorAvailable()) {
      // Drops index 0, the entry this branch treats as the automatic one. Rows then shift by one,
      // so a theme at pool index 3 becomes row 2.
      sTheme = Arrays.copyOfRange(sTheme, 0x01, sTheme.length);
    }
    adapter = new ThemePickerAdapter(this, sTheme);
    recyclerView.setAdapter(adapter);
    ThemeColor color;
    try {
      // An unknown stored name makes valueOf throw IllegalArgumentException, which falls back to
      // BEIGE_TEAL, the same default used when nothing is stored.
      color = ThemeColor.valueOf(prefs
          .getString("pref_theme", ThemeColor.BEIGE_TEAL.name()));
    } catch (IllegalArgumentException e) {
      Log.e("TiBoWa", ".getMiBandThemeResource() ", e);
      color = ThemeColor.BEIGE_TEAL;
    }
    // Looks up the holder for the stored color in the pool's map. The loop then finds its row in
    // the possibly shortened array; if nothing matches, selectedPosition stays -1.
    this.selectedTheme = (TypedValueHolder) ((Map) LongDelayHolder.longPool.themeMap).get(color);
    for (int i = 0x00, size = sTheme.length; i < size; i++) {
      if (sTheme[i].payload == this.selectedTheme.payload) {
        ((ThemePickerAdapter) recyclerView.getAdapter()).selectedPosition = i;
        break;
      }
    }
    return result;
  }

  @Override
  public void onStart() {
    super.onStart();
    // Scrolls only when a row was preselected, since position -1 is not a valid target.
    if (((ThemePickerAdapter) recyclerView.getAdapter()).selectedPosition > -0x01) {
      recyclerView.smoothScrollToPosition(((ThemePickerAdapter) recyclerView.getAdapter()).selectedPosition);
    }
  }

  @Override
  public void onDestroy() {
    // Releases the adapter and, for every attached holder, its label, icon and click listener
    // before the base call. It then drops the list and the selected theme.
    adapter = null;
    if (recyclerView != null) {
      for (int i = 0x00, childCount = recyclerView.getChildCount();
           i < childCount; i++) {
        final View pendingView = recyclerView.getChildAt(i);
        final ThemeViewHolder clientHolder = (ThemeViewHolder) recyclerView.getChildViewHolder(pendingView);
        clientHolder.label = null;
        clientHolder.itemView.setOnClickListener(null);
        clientHolder.icon = null;
      }
      recyclerView = null;
    }
    this.selectedTheme = null;
    super.onDestroy();
  }
}
