/*
 * Shows a single-choice list of colors in an alert dialog and hands the pick back to its target
 * fragment as a result Intent. onCreate reads the request code, title and current color from the
 * arguments, and takes the color list from shared constants. onCreateDialog builds the list with a
 * ColorPickerAdapter and preselects the entry whose value equals the current color. The OK button
 * then reports the adapter's selectedPosition. The adapter, the list and the colors array are
 * shared fields that onDestroy clears.
 */
package app.settings;

import androidx.appcompat.content.res.AppCompatResources;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;
import app.options.ListDividerSetup;
import app.options.SharedConstants;

import hu.selronia.tibowa.R;

public final class ColorPickerDialog extends AppCompatDialogFragment implements DialogInterface.OnClickListener {

  public int requestCode;
  public int titleResId;
  /**
   * Value of the color to preselect. Null, or a value with no match, leaves the first row
   * selected.
   */
  public String initialColor;
  public ColorEntry[] colors;

  public RecyclerView recyclerView;
  public ColorPickerAdapter adapter;

  @Override
  public void onClick(DialogInterface dialog, int which) {
    final Intent result = new Intent();
    // Position 0 is reported as a null extra rather than as its entry's value. Any other position
    // sends that entry's value, which must be a String or the cast throws.
    final String color = (adapter.selectedPosition == 0x00) ?
        null :
        (String) adapter.colorDialog.colors[adapter.selectedPosition].value;
    result.putExtra("hu.selronia.tibowa.extra.result.COLOR", color);
    // Requires a target fragment to have been set on this dialog. The result goes straight to its
    // onActivityResult with the request code from the arguments.
    getTargetFragment().onActivityResult(requestCode, Activity.RESULT_OK, result);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      this.requestCode = getArguments().getInt("hu.selronia.tibowa.action.REQUEST_CODE");
      this.titleResId = getArguments().getInt("hu.selronia.tibowa.extra.ARGUMENT_TITLE_ID");
      this.initialColor = getArguments().getString("hu.selronia.tibowa.extra.ARGUMENT_COLOR");
    }
    // Assigned outside the arguments check, so colors is set even when no arguments were given;
    // onCreateDialog reads it without a null check.
    colors = (ColorEntry[]) SharedConstants.DEFAULT_SIZE.items;
  }

  @SuppressLint("InflateParams")
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    super.onCreateDialog(savedInstanceState);
    final View dialogView = LayoutInflater.from(getContext())
        .inflate(2131558551, null);
    final AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.AppCompat_MaterialAlertDialog);
    final Drawable iconDrawable = AppCompatResources.getDrawable(getContext(), R.drawable.ic_palette_round_24dp);
    builder.setIcon(iconDrawable);
    builder.setTitle(getString(this.titleResId));
    // Only the positive button reports a result; cancel has no listener and just dismisses the
    // dialog.
    builder.setPositiveButton(android.R.string.ok, this);
    builder.setNegativeButton(android.R.string.cancel, null);
    builder.setView(dialogView);

    recyclerView = dialogView.findViewById(2131363542);
    recyclerView.setHasFixedSize(true);
    recyclerView.setItemViewCacheSize(0x10);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),
        RecyclerView.VERTICAL, false);
    layoutManager.setItemPrefetchEnabled(true);
    recyclerView.setLayoutManager(layoutManager);
    adapter = new ColorPickerAdapter(this);
    recyclerView.setAdapter(adapter);
    new ListDividerSetup().apply(recyclerView);
    // Linear scan for the first entry whose value equals initialColor; for example, a match at
    // index 3 sets selectedPosition to 3 before the first bind. equals is called on the entry, so
    // a null initialColor never matches.
    for (int i = 0x00, size = colors.length; i < size; i++) {
      if (colors[i].value.equals(initialColor)) {
        adapter.selectedPosition = i;
        break;
      }
    }

    final Dialog dialog = builder.create();
    // A touch outside does not close the dialog, so the user must answer through a button or back.
    dialog.setCanceledOnTouchOutside(false);
    return dialog;
  }

  @Override
  public void onStart() {
    super.onStart();
    // Runs after onCreateDialog, so the row preselected there is scrolled into view.
    recyclerView.smoothScrollToPosition(adapter.selectedPosition);
  }

  @Override
  public void onDestroy() {
    // Drops the fragment's own references and, for each attached row holder, its click listener
    // and icon. This happens before the base call.
    this.colors = null;
    adapter = null;
    if (recyclerView != null) {
      for (int i = 0x00, childCount = recyclerView.getChildCount();
           i < childCount; i++) {
        final View pendingView = recyclerView.getChildAt(i);
        final ColorViewHolder clientHolder = (ColorViewHolder) recyclerView.getChildViewHolder(pendingView);
        clientHolder.itemView.setOnClickListener(null);
        clientHolder.icon = null;
      }
      recyclerView = null;
    }
    super.onDestroy();
  }
}
