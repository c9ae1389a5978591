/*
 * Edits the band's tap-pattern actions. onViewCreated copies each setting from preferences into
 * SettingsHandlers LiveData and attaches a TouchSettingsObserver per setting and a
 * TouchClickListener per button. It then turns loading on after a post. startTouchRecording marks
 * a card and animates progress over the detection time. Meanwhile touchReceiver, registered only
 * from onResume to onPause, collects the band's tap values into recordedTaps. resetRecordingUi
 * joins those values into the card's pattern LiveData. Picker results in onActivityResult go into
 * the same LiveData, so every change reaches storage through the observers.
 */
package hu.selronia.tibowa.ui.touch;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.card.MaterialCardView;

import alerts.AppPreferences;
import alerts.StringDecoder;
import app.ads.BaseAdFragment;
import app.binding.TouchPatternBindingImpl;
import app.touch.settings.SettingsHandlers;
import app.touch.settings.TouchClickListener;
import app.touch.settings.TouchScrollRunnable;
import app.touch.settings.TouchSettingsObserver;
import hu.selronia.tibowa.R;

import java.util.ArrayList;

/**
 * The first tab of the touch screen (TouchMainFragment): the band's tap patterns (search phone, music, music volume
 * up/down, mute toggle, flashlight) on fragment_touch_function. Written from its callers (TouchSettingsObserver,
 * TouchClickListener, TouchScrollRunnable, TouchAnimationListener, ChangeObserver kind 3); the file was nowhere.
 */
public final class TouchFunctionFragment extends BaseAdFragment {
   /** Free version: this many tap patterns may be set (the premium message's argument, TouchSettingsObserver 5/8). */
   public static final int FREE_PATTERNS = 2;

   public SettingsHandlers viewModel;
   public TouchPatternBindingImpl binding;
   /** The ringer modes the mute toggle sets (stored values) and their names (shown). */
   public String[] labels;
   public String[] values;
   /**
    * Read from the flashlight card in onViewCreated, before any recording recolours a card.
    */
   public int themeColor;
   public ValueAnimator progressAnimator;
   /**
    * Guards against a second recording starting; touchReceiver keeps taps only while it is true.
    */
   public boolean recording;
   /** The card whose pattern is being recorded, and the band's taps (MI_BAND_TOUCH_EVENT) reported meanwhile. */
   public MaterialCardView recordingCard;
   /**
    * Filled by touchReceiver, which runs on the main thread, the default for registerReceiver
    * without a handler, as do the other methods touching it.
    */
   public final ArrayList<Long> recordedTaps = new ArrayList<>();
   /** While the page is shown it receives the band's taps (StringDecoder.sendTouchEvent broadcasts each one). */
   public final BroadcastReceiver touchReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
         if (recording) {
            // A broadcast without the extra still adds 0.
            recordedTaps.add(intent.getLongExtra("hu.selronia.tibowa.extra.MI_BAND_TOUCH_EVENT_VALUE", 0L));
         }
      }
   };

   /** True while the free version may still set a tap pattern (fewer than FREE_PATTERNS are stored). Guessed from the message. */
   public static boolean isTouchPatternLimited(AppPreferences preferences) {
      // Counts only non-null stored patterns. Example: two set and one null gives 2, which is not
      // below FREE_PATTERNS, so the result is false.
      int set = 0;
      for (Object pattern : preferences.getTouchPatterns().values()) {
         if (pattern != null) {
            set++;
         }
      }
      return set < FREE_PATTERNS;
   }

   /** True when the pattern of this flag cannot be turned on now. Guessed: nothing in the sources refuses it. */
   public boolean playPatternFor(long flag) {
      return false;
   }

   /**
    * Records a tap pattern for the card of the pressed button: the card is scrolled into view and highlighted while the
    * detection time (pref_touch_detection_time) runs; the band's taps meanwhile are the pattern (resetRecordingUi).
    */
   public void startTouchRecording(View button) {
      // A press during a recording, or after the view is gone, is ignored.
      if (recording || binding == null) {
         return;
      }
      // Walks up to the nearest MaterialCardView ancestor. If none is found, card is null:
      // recording still runs without a highlight, and patternOf(null) returns null, so the taps
      // are dropped at reset.
      View parent = (View) button.getParent();
      while (parent != null && !(parent instanceof MaterialCardView)) {
         parent = parent.getParent() instanceof View ? (View) parent.getParent() : null;
      }
      MaterialCardView card = (MaterialCardView) parent;
      recording = true;
      recordingCard = card;
      recordedTaps.clear();
      if (card != null) {
         // Posting delays the scroll until after the pending layout pass.
         binding.scrollView.post(new TouchScrollRunnable(this, card, 0));
         // The card is highlighted with the indicator's first colour.
         card.setCardBackgroundColor(binding.progressIndicator.getIndicatorColor()[0]);
      }
      binding.progressIndicator.setVisibility(View.VISIBLE);
      // Goes from 0 to 100 over the detection time, 1200 ms by default, with the default
      // accelerate-decelerate interpolator. At 600 ms the progress is 50 by symmetry, but it moves
      // slower near both ends.
      progressAnimator = ValueAnimator.ofInt(0, 100);
      progressAnimator.setDuration(getAppSettings().getLong("pref_touch_detection_time", 1200L));
      progressAnimator.addUpdateListener(animation -> {
         if (binding != null) {
            binding.progressIndicator.setProgress((Integer) animation.getAnimatedValue());
         }
      });
      // onAnimationEnd also runs when the animator is cancelled, as onDestroyView does.
      progressAnimator.addListener(new AnimatorListenerAdapter() {
         @Override
         public void onAnimationEnd(Animator animation) {
            if (binding != null) {
               binding.scrollView.post(new TouchScrollRunnable(TouchFunctionFragment.this, card, 1));
            }
         }
      });
      progressAnimator.start();
   }

   /** Ends the recording state of the page: the taps the band reported meanwhile are the card's pattern. */
   public void resetRecordingUi() {
      // The pattern is looked up before recordingCard is cleared; the two lines below depend on
      // that order.
      recording = false;
      MutableLiveData<String> pattern = patternOf(recordingCard);
      if (pattern != null && !recordedTaps.isEmpty()) {
         // Zero taps keep the old pattern. Taps such as [120, 480] are joined by
         // StringDecoder.joinTimestamps, and the new value reaches that setting's
         // TouchSettingsObserver.
         pattern.setValue(StringDecoder.joinTimestamps(recordedTaps));
      }
      recordingCard = null;
      recordedTaps.clear();
      // A reset can arrive after the view is destroyed, so the indicator is touched only while the
      // binding exists.
      if (binding != null) {
         binding.progressIndicator.setVisibility(View.GONE);
         binding.progressIndicator.setProgress(0);
      }
   }

   /** The pattern a card's record button sets (the search-phone, volume, mute and flashlight cards). */
   public MutableLiveData<String> patternOf(MaterialCardView card) {
      if (binding == null || card == null) {
         return null;
      } else if (card == binding.card) {
         return viewModel.patternSetting;
      } else if (card == binding.musicVolumeUpCard) {
         return viewModel.volumeUpPatternSetting;
      } else if (card == binding.musicVolumeDownCard) {
         return viewModel.volumeDownPatternSetting;
      } else if (card == binding.muteToggleCard) {
         return viewModel.muteSetting;
      } else if (card == binding.flashlightCard) {
         return viewModel.flashSetting;
      }
      return null;
   }

   @Override
   public final void onResume(@NonNull LifecycleOwner owner) {
      // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app. Unregistering a
      // receiver that is not registered throws IllegalArgumentException, so this must stay paired
      // with onPause.
      ContextCompat.registerReceiver(requireContext(), touchReceiver, new IntentFilter("hu.selronia.tibowa.action.MI_BAND_TOUCH_EVENT"),
            ContextCompat.RECEIVER_NOT_EXPORTED);
   }

   @Override
   public final void onPause(@NonNull LifecycleOwner owner) {
      requireContext().unregisterReceiver(touchReceiver);
   }

   @Override
   public final @Nullable View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      binding = DataBindingUtil.inflate(inflater, R.layout.fragment_touch_function, container, false);
      binding.setLifecycleOwner(getViewLifecycleOwner());
      viewModel = new ViewModelProvider(this).get(SettingsHandlers.class);
      binding.presenter = viewModel;
      binding.invalidateAll();
      // labels[i] pairs with values[i], so touch_ringer_modes must list its three entries in this
      // same order.
      labels = new String[]{"VIBRATE", "SILENT", "NORMAL"};
      values = getResources().getStringArray(R.array.touch_ringer_modes);
      return binding.getRoot();
   }

   @Override
   public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
      // A pager page: no toolbar or transition of its own (and no navigation arguments to read a label from).
      setupViewWithoutTransition(view, savedInstanceState);
      themeColor = binding.flashlightCard.getCardBackgroundColor().getDefaultColor();
      AppPreferences p = getAppSettings();
      // Loading is set to false first, so the setValue calls below run while saving is still off.
      viewModel.loading.setValue(Boolean.FALSE);
      viewModel.touchAction.setValue(p.getString("pref_touch_search_phone_ringtone", "DEFAULT"));
      String action = viewModel.touchAction.getValue();
      // Example: stored "NONE" selects action_disabled and "DEFAULT" selects action_default.
      // Anything else, such as a ringtone URI string, selects action_custom.
      viewModel.searchPhoneCheckedId.setValue("NONE".equals(action) ? R.id.action_disabled : "DEFAULT".equals(action) ? R.id.action_default : R.id.action_custom);
      viewModel.patternSetting.setValue(p.getString("pref_touch_search_phone_pattern", null));
      // The switch is derived from whether a pattern is stored, not from a preference of its own.
      viewModel.enabledSetting.setValue(viewModel.patternSetting.getValue() != null);
      viewModel.muteSetting.setValue(p.getString("pref_touch_mute_toggle_pattern", null));
      viewModel.ringerMode.setValue(p.getString("pref_touch_mute_toggle_ringer_mode", "VIBRATE"));
      viewModel.flashSetting.setValue(p.getString("pref_touch_flashlight_pattern", null));
      viewModel.musicSetting.setValue(p.getString("pref_touch_music_pattern", null));
      viewModel.secondaryEnabledSetting.setValue(viewModel.musicSetting.getValue() != null);
      viewModel.musicPackage.setValue(p.getString("pref_touch_music_package", null));
      viewModel.volumeUpPatternSetting.setValue(p.getString("pref_touch_music_volume_up_pattern", null));
      // Both volume steps default to 2 when nothing is stored.
      viewModel.volumeUpValue.setValue(p.getInt("pref_touch_music_volume_up_value", 2));
      viewModel.volumeDownPatternSetting.setValue(p.getString("pref_touch_music_volume_down_pattern", null));
      viewModel.volumeDownValue.setValue(p.getInt("pref_touch_music_volume_down_value", 2));
      // The observers' kinds, in TouchSettingsObserver's order (kind 0 is the search-phone action group).
      LiveData<?>[] observed = {viewModel.searchPhoneCheckedId, viewModel.touchAction, viewModel.muteSetting,
            viewModel.ringerMode, viewModel.flashSetting, viewModel.enabledSetting, viewModel.patternSetting,
            viewModel.phoneOption, viewModel.secondaryEnabledSetting, viewModel.musicSetting, viewModel.musicOption,
            viewModel.musicPackage, viewModel.volumeUpPatternSetting, viewModel.volumeUpValue,
            viewModel.volumeDownPatternSetting, viewModel.volumeDownValue};
      // The array index is the kind passed to TouchSettingsObserver, so reordering the array
      // changes what each observer handles.
      for (int kind = 0; kind < observed.length; kind++) {
         if (kind == 7 || kind == 10) {
            continue; // their keys are nowhere: TouchSettingsObserver.left-out.txt
         }
         observed[kind].observe(getViewLifecycleOwner(), new TouchSettingsObserver(this, kind));
      }
      // TouchClickListener's kinds on the cards' buttons (record 1/4/6/11, clear 2/5/7/9/12, pickers 0/3/8/10; Guessed from the
      // binding's groups: saveButton/pinButton are the search-phone/music switches the binding itself listens to).
      View[] buttons = {binding.volumeDownValueView, binding.featureRecordButton, binding.featureClearButton,
            binding.ringerModeView, binding.prevButton, binding.nextButton, binding.editButton, binding.shareButton,
            binding.nameInput, binding.unpinButton, binding.volumeUpValueView, binding.moreButton, binding.sortButton};
      // Here too the array index is the click kind. startButton gets kind 11 as well, so it
      // behaves like moreButton.
      for (int kind = 0; kind < buttons.length; kind++) {
         buttons[kind].setOnClickListener(new TouchClickListener(this, kind));
      }
      binding.startButton.setOnClickListener(new TouchClickListener(this, 11));
      // Saving starts after the observers' first dispatch (onStart), so opening the page stores and refuses nothing.
      view.post(() -> viewModel.loading.setValue(Boolean.TRUE));
   }

   /** The ringtone picker (TouchClickListener 8, code 1) and the list sheets (ringer mode 2, volume up 3, volume down 4). */
   @Override
   public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // A cancelled picker or missing data leaves every setting as it was.
      if (resultCode != Activity.RESULT_OK || data == null) {
         return;
      }
      if (requestCode == 1) {
         // Falls back to getData() when the ringtone extra is absent; if both are null,
         // touchAction is unchanged.
         Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
         if (uri == null) {
            uri = data.getData();
         }
         if (uri != null) {
            viewModel.touchAction.setValue(uri.toString());
         }
         return;
      }
      // Request codes 2 to 4 all return their choice in this one extra.
      String value = data.getStringExtra("hu.selronia.tibowa.extra.RESULT_BOTTOM_EDITOR_VALUE");
      if (value == null) {
         return;
      }
      if (requestCode == 2) {
         viewModel.ringerMode.setValue(value);
      } else if (requestCode == 3) {
         // Parses the chosen text, for example "3" becomes 3, and the observer of volumeUpValue
         // takes it from there.
         viewModel.volumeUpValue.setValue(Integer.valueOf(value));
      } else if (requestCode == 4) {
         viewModel.volumeDownValue.setValue(Integer.valueOf(value));
      }
   }

   @Override
   public final void onDestroyView() {
      super.onDestroyView();
      // Cancelling fires onAnimationEnd while binding is still non-null, because binding is
      // cleared afterwards.
      if (progressAnimator != null) {
         progressAnimator.cancel();
      }
      binding = null;
   }

   /**
    * This page shows no ads at all, not even a banner.
    */
   @Override
   public final boolean shouldShowInterstitial() {
      return false;
   }

   @Override
   public final boolean shouldShowNativeAd() {
      return false;
   }

   @Override
   public final boolean shouldShowBanner() {
      return false;
   }
}
