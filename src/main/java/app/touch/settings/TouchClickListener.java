/*
 * Routes clicks on the touch-function settings screen to an action chosen by caseId. The actions
 * are: opening an IconListSheet for a music volume step or the ringer mode, handing the clicked
 * view to startTouchRecording, clearing a pattern LiveData on the view model, or launching a
 * ringtone picker for a stored sound. A sheet opens only when BaseEditorSheet.isNotShown reports
 * that none is showing in the parent fragment manager, so a second tap cannot stack a duplicate
 * sheet.
 */
package app.touch.settings;

import androidx.core.content.ContextCompat;

import alerts.AppComponent;

import app.sheets.BaseEditorSheet;
import app.sheets.IconListSheet;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;

import androidx.core.app.ActivityCompat;

import core.ServiceLocator;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.ui.touch.TouchFunctionFragment;

public final /* synthetic */ class TouchClickListener implements View.OnClickListener {
   public final /* synthetic */ int caseId;
   public final /* synthetic */ TouchFunctionFragment fragment;

   public /* synthetic */ TouchClickListener(TouchFunctionFragment fragment, int caseId) {
      this.caseId = caseId;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View v) {
      int index = this.caseId;
      TouchFunctionFragment f = this.fragment;

      switch (index) {
         case 0 -> {
            if (BaseEditorSheet.isNotShown(f.getParentFragmentManager())) {
               // The sheet gets key 4, the five display strings -1 to -5 and the matching keys 1
               // to 5. The current selection is the stored int turned into a string, which is "2"
               // when pref_touch_music_volume_down_value is unset.
               BaseEditorSheet building = IconListSheet.newInstance(
                       f, 4, f.binding.volumeDownValueView.getText().toString(), null,
                       new String[]{"-1", "-2", "-3", "-4", "-5"},
                       new String[]{"1", "2", "3", "4", "5"},
                       String.valueOf(f.getAppSettings().getInt("pref_touch_music_volume_down_value", 2))
               );
               building.setTitleImage(R.drawable.ic_music_volume_down);
               building.showSheet(f.getParentFragmentManager());
            }
         }
         // Cases 1, 4, 6 and 11 make this same call, so the only thing that tells them apart is
         // the view passed in.
         case 1 -> f.startTouchRecording(v);
         // Null stands for "no pattern"; the cleared state reaches other code only through this
         // LiveData.
         case 2 -> f.viewModel.patternSetting.setValue(null);
         case 3 -> {
            if (BaseEditorSheet.isNotShown(f.getParentFragmentManager())) {
               // The ringer sheet reuses the fragment's values and labels arrays. The preselected
               // entry is the stored mode string, which is VIBRATE when nothing is saved.
               BaseEditorSheet sheet = IconListSheet.newInstance(f, 2, f.binding.ringerModeView.getHint().toString(), null, f.values, f.labels, f.getAppSettings().getString("pref_touch_mute_toggle_ringer_mode", "VIBRATE"));
               sheet.setTitleImage(R.drawable.ic_vibration);
               sheet.showSheet(f.getParentFragmentManager());
            }
         }
         case 4 -> f.startTouchRecording(v);
         case 5 -> f.viewModel.muteSetting.setValue(null);
         case 6 -> f.startTouchRecording(v);
         case 7 -> f.viewModel.flashSetting.setValue(null);
         case 8 -> {
            // Reading audio needs READ_EXTERNAL_STORAGE before API 33 and READ_MEDIA_AUDIO from
            // API 33 on. A result other than 0 (PERMISSION_GRANTED) only requests the permission
            // with code 101 and returns, so the picker opens on a later tap after the user grants
            // it.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
               if (ContextCompat.checkSelfPermission(f.getActivity(), "android.permission.READ_EXTERNAL_STORAGE") != 0) {
                  ActivityCompat.requestPermissions(f.getActivity(), new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 101);
                  return;
               }
            }
            else if (ContextCompat.checkSelfPermission(f.getActivity(), "android.permission.READ_MEDIA_AUDIO") != 0) {
               ActivityCompat.requestPermissions(f.getActivity(), new String[]{"android.permission.READ_MEDIA_AUDIO"}, 101);
               return;
            }
            Intent ti = new Intent("android.intent.action.RINGTONE_PICKER");
            ti.putExtra("android.intent.extra.ringtone.SHOW_DEFAULT", true);
            ti.putExtra("android.intent.extra.ringtone.SHOW_SILENT", false);
            ti.putExtra("android.intent.extra.ringtone.DEFAULT_URI", Settings.System.DEFAULT_NOTIFICATION_URI);
            // 7 is RingtoneManager.TYPE_ALL, the ringtone, notification and alarm flags 1, 2 and 4
            // combined, so every sound category is listed.
            ti.putExtra("android.intent.extra.ringtone.TYPE", 7);
            String selectedValue = f.getAppSettings().getString("pref_touch_search_phone_ringtone", "DEFAULT");
            // A stored URI is preselected only when it is non-null and is not the CUSTOM marker.
            if (selectedValue != null && !"CUSTOM".equals(selectedValue)) {
               ti.putExtra("android.intent.extra.ringtone.EXISTING_URI", Uri.parse(selectedValue));
            }
            try {
               Intent ci = Intent.createChooser(ti, null);
               // If nothing resolves the ringtone chooser, a plain PICK over external audio media
               // is launched instead. Both paths use request code 1, so the result handler sees
               // the same code either way.
               if (ci.resolveActivity(f.getContext().getPackageManager()) == null) {
                  f.startActivityForResult(Intent.createChooser(new Intent("android.intent.action.PICK", MediaStore.Audio.Media.EXTERNAL_CONTENT_URI), null), 1);
               }
               else {
                  f.startActivityForResult(ci, 1);
               }
            }
            catch (ActivityNotFoundException e) {
               ((AppComponent) ServiceLocator.getAppComponent()).logError("TouchFunctionFragment.findMyPhone chooser()", e);
            }
         }
         case 9 -> f.viewModel.musicSetting.setValue(null);
         case 10 -> {
            if (BaseEditorSheet.isNotShown(f.getParentFragmentManager())) {
               BaseEditorSheet sheet = IconListSheet.newInstance(
                       f, 3, f.binding.volumeUpValueView.getText().toString(), null,
                       new String[]{"+1", "+2", "+3", "+4", "+5"},
                       new String[]{"1", "2", "3", "4", "5"},
                       String.valueOf(f.getAppSettings().getInt("pref_touch_music_volume_up_value", 2))
               );
               sheet.setTitleImage(R.drawable.ic_music_volume_up);
               sheet.showSheet(f.getParentFragmentManager());
            }
         }
         case 11 -> f.startTouchRecording(v);
         // Any caseId above 11 ends up here and clears the volume-down pattern.
         default -> f.viewModel.volumeDownPatternSetting.setValue(null);
      }
   }
}
