/*
 * Edits the character replacements and the line separator used for text sent to the band.
 * onViewCreated rebuilds a SortedList of TextReplacement from the JSON array stored under
 * pref_text_character_replacement_value. It loads the separator into viewModel.inputText and
 * writes every later value back to its preference. It also wires the add button and the keyboard
 * action to addReplacement. addReplacement inserts into the sorted list and calls
 * saveReplacements, which stores the whole list as JSON and sends CHARACTER_REPLACEMENT_PATTERN to
 * MiBandIntentService. The binding exists only between onCreateView and onDestroyView, so handlers
 * that read it must run in that window.
 */
package hu.selronia.tibowa.ui.text;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.SortedList;

import org.json.JSONArray;
import org.json.JSONException;

import java.text.Collator;

import alerts.AppComponent;
import alerts.AppPreferences;
import app.ads.BaseAdFragment;
import app.binding.WatchFaceSettingsBinding;
import app.devices.ItemChangeCallback;
import app.dispatch2.DeferredTask;
import app.stats.ClickDispatcher;
import app.text.TextReplacement;
import core.ServiceLocator;
import hu.selronia.tibowa.MiBandIntentService;
import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.ui.watch_face.WatchFaceEditorActionListener;
import settings.SettingsViewModel;

/**
 * The text page (nav_graph navigation_fragment_text, opened from the notification group editor's
 * "notification_pattern" menu item): the text switches of {@link SettingsViewModel} and the
 * character replacements, one chip each (the chips follow {@link #replacements} through
 * ItemChangeCallback's chip mode). Written from its callers; the layout is fragment_settings, whose
 * binding holds the chip group (chipGroup), the text to replace (searchInput), the replacement
 * (sizeInput) and the add button (saveButton) -- the field names are the binding's.
 */
public final class TextFragment extends BaseAdFragment {
    /** The flag the premium reset (IabActivityAbstract) reads before it trims this page's replacements. */
    public static final int DEFAULT_CODE = -1;

    /**
     * Set to null in onDestroyView; addReplacement reads it without a null check, so it may only
     * be reached while the view exists.
     */
    public WatchFaceSettingsBinding binding;
    public SettingsViewModel viewModel;
    /**
     * Raw SortedList of TextReplacement. Its order and its same-item matching come from
     * ItemChangeCallback mode 4. It is rebuilt from the preference on every onViewCreated, so it
     * holds only what was last saved.
     */
    public SortedList replacements;
    /** Orders the chips by the replaced text (ItemChangeCallback.compare). */
    public Collator collator;

    /**
     * Ad policy for BaseAdFragment: this page shows a banner, but no interstitial and no native
     * ad.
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
        return true;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Collator.getInstance() uses the default locale, so chips sort by that language's rules.
        // For example, an accented letter sorts next to its base letter instead of after 'z' as
        // String.compareTo would. It is created in onCreate so it exists before the first
        // comparison.
        collator = Collator.getInstance();
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view model is scoped to this fragment and survives configuration changes, but
        // onViewCreated overwrites inputText from preferences each time.
        viewModel = new ViewModelProvider(this).get(SettingsViewModel.class);
        binding = ViewDataBinding.inflateInternal(inflater, R.layout.fragment_settings, container, false, null);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.viewModel = viewModel;
        // Forces the binding to re-evaluate its expressions now that viewModel is set.
        binding.invalidateAll();
        return binding.getRoot();
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fresh list per view; the previous view's list is simply replaced.
        replacements = new SortedList(TextReplacement.class, new ItemChangeCallback(this, 4));
        String stored = ((AppComponent) ServiceLocator.getAppComponent()).getPreferences().getString("pref_text_character_replacement_value", null);
        // Null or empty means nothing was stored, so the list stays empty.
        if (stored != null && !stored.isEmpty()) {
            try {
                JSONArray entries = new JSONArray(stored);
                for (int i = 0; i < entries.length(); i++) {
                    // Entries added before a JSONException stay in the list. If the third of five
                    // entries is malformed, the first two remain.
                    replacements.add(TextReplacement.fromJson(entries.getJSONObject(i)));
                }
            } catch (JSONException e) {
                ((AppComponent) ServiceLocator.getAppComponent()).logError("TextFragment.onViewCreated()", e);
            }
        }
        // The line separator (the field under "Replace line breaks"; the binding writes it into inputText) is kept where
        // MiBandIntentService.showText reads it.
        AppPreferences preferences = ((AppComponent) ServiceLocator.getAppComponent()).getPreferences();
        // The value is set before the observer is attached, so the observer's first dispatch
        // writes the stored value, or the default "\n" from System.lineSeparator() on Android,
        // back to the preference.
        viewModel.inputText.setValue(preferences.getString("pref_text_line_separator_value", System.lineSeparator()));
        viewModel.inputText.observe(getViewLifecycleOwner(), separator -> preferences.putString("pref_text_line_separator_value", separator));
        binding.saveButton.setOnClickListener(new ClickDispatcher(this, 22));
        binding.sizeInput.setOnEditorActionListener(new WatchFaceEditorActionListener(1, this));
        // Runs on the diskIO executor, which is off the main thread.
        AppDatabase.appExecutors.diskIO.execute(new DeferredTask(this, 23));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Drops the reference to the destroyed view tree; replacements and viewModel outlive it.
        binding = null;
    }

    /**
     * Adds the replacement typed in the two inputs (the add button: ClickDispatcher kind 22; Done on
     * the keyboard: WatchFaceEditorActionListener). An empty text to replace adds nothing; a text
     * that already has a replacement gets the new one.
     */
    public final void addReplacement(View view) {
        // A null editor text counts as empty. The replacement may be empty and is stored as it is.
        String text = binding.searchInput.getText() == null ? "" : binding.searchInput.getText().toString();
        String replacement = binding.sizeInput.getText() == null ? "" : binding.sizeInput.getText().toString();
        if (text.isEmpty()) {
            return;
        }
        TextReplacement entry = new TextReplacement(text, replacement);
        // Guessed from the premium reset (IabActivityAbstract drops the stored list when it holds more
        // than one): without premium one replacement is kept; a second one is refused with the notice.
        AppPreferences settings = getAppSettings();
        // getAppSettings() returning null counts as not premium. indexOf matches through the
        // callback, so an entry the callback treats as the same item is accepted. Example without
        // premium: with zero chips the first is added; with one chip, a new text gets indexOf -1
        // and is refused.
        if ((settings == null || !settings.isPremium()) && replacements.size() >= 1 && replacements.indexOf(entry) < 0) {
            // Shows the notice on the root view and returns before the inputs are cleared, so the
            // typed text is kept.
            com.bumptech.glide.lPt1.implements_(binding.getRoot(), R.string.disable_all_subscription_message, 0).show();
            return;
        }
        // When the callback reports an existing item as the same, SortedList.add updates that
        // entry instead of adding a second one.
        replacements.add(entry);
        binding.searchInput.setText(null);
        binding.sizeInput.setText(null);
        saveReplacements();
    }

    /** Stores the replacements as MiBandIntentService reads them and has the service load them again. */
    public final void saveReplacements() {
        JSONArray entries = new JSONArray();
        try {
            // The list is iterated in sorted order, so the stored JSON array is collator-ordered.
            for (int i = 0; i < replacements.size(); i++) {
                entries.put(((TextReplacement) replacements.get(i)).toJson());
            }
        } catch (JSONException e) {
            ((AppComponent) ServiceLocator.getAppComponent()).logError("TextFragment.saveReplacements()", e);
            // On failure neither the preference nor the service is touched, so the previously
            // stored list remains.
            return;
        }
        ((AppComponent) ServiceLocator.getAppComponent()).getPreferences().putString("pref_text_character_replacement_value", entries.toString());
        // requireContext() throws if the fragment is detached, so saving must happen while it is
        // attached.
        Intent intent = new Intent(requireContext().getApplicationContext(), MiBandIntentService.class);
        intent.setAction("hu.selronia.tibowa.action.CHARACTER_REPLACEMENT_PATTERN");
        MiBandIntentService.startServiceOrStartForegroundService(requireContext(), intent);
    }
}
