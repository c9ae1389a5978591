/*
 * Shows feedback cards and a menu whose log item both stores the logging choice and drives logcat.
 * Turning logging on clears logcat and enlarges its buffer. Turning it off dumps a filtered logcat
 * into a timestamped file under the app's external Log directory, shrinks the buffer again, and
 * starts a create-document request with code 1. logPath keeps the file's path so that
 * onActivityResult can copy it into the document the user picked. The view callbacks create the
 * binding and wire the cards to NavigationClickListener actions, and onDestroyView detaches them
 * and drops the binding.
 */
package hu.selronia.tibowa.ui.feedback;

import core.ServiceLocator;

import alerts.AppComponent;

import app.binding.CardPickerBinding;

import timeutil.DurationFormatter;

import app.ads.BaseAdFragment;

import listeners.NavigationClickListener;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.MenuProvider;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Lifecycle;

import com.bumptech.glide.lPt1;

import hu.selronia.tibowa.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class FeedbackFragment
        extends BaseAdFragment
        implements MenuProvider {

    /**
     * Valid from onCreateView until onDestroyView, which sets it to null.
     */
    public CardPickerBinding binding;
    /**
     * Absolute path of the last exported log, set before the document request and never cleared.
     */
    public String logPath;

    @Override
    public final void onMenuClosed(@NonNull Menu menu) {
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        // Result of the CREATE_DOCUMENT request started by the log export.
        if (requestCode == 1 && resultCode != Activity.RESULT_CANCELED && logPath != null) {
            // Copies the exported log into the document chosen by the user.
            try {
                // The result code is compared with RESULT_CANCELED, not RESULT_OK, so any other
                // code also copies. A null resultData throws here and is caught and logged below.
                try (OutputStream receiver = requireActivity().getContentResolver().openOutputStream(resultData.getData())) {
                    // The whole file is read into memory before it is written, and
                    // try-with-resources closes the stream even if the write throws.
                    receiver.write(DurationFormatter.readAllBytes(new File(logPath)));
                    receiver.flush();
                }
            } catch (Exception exception) {
                ((AppComponent) ServiceLocator.getAppComponent()).logError("FeedbackFragment", exception);
            }
        }
    }

    @Override
    public final boolean onMenuItemSelected(@NonNull MenuItem item) {
        // pref_log stores the inverse of the checked state at the moment of selection. The check
        // mark is not changed here; onPrepareMenu sets it from the device state cache.
        if (item.getItemId() == R.id.log) {
            getAppSettings().putBoolean("pref_log", !item.isChecked());
            if (!item.isChecked()) {
                // logging switched on: clear the log and enlarge the buffer
                try {
                    // Each command is awaited, so the clear completes before the buffer is resized
                    // to 4M. An exec failure or an interruption is only logged, and the stored
                    // preference stays changed.
                    Runtime.getRuntime().exec("logcat -c").waitFor();
                    Runtime.getRuntime().exec("logcat -f stdout -G 4M").waitFor();
                } catch (IOException | InterruptedException ioException) {
                    ((AppComponent) ServiceLocator.getAppComponent()).logError("FeedbackFragment.setLog()", ioException);
                }
            } else {
                // exportLog
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    // The Log folder lies in the app-specific external files directory and is
                    // created on the first export.
                    File logDir = new File(getContext().getExternalFilesDir(null), "Log");
                    if(!logDir.exists())
                        logDir.mkdirs();
                    // File names are the current time in the pattern yyyy-MM-dd_HH-mm-ss plus
                    // .log, formatted in the default locale and time zone.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
                    Date resultDate = new Date(System.currentTimeMillis());
                    String fileName = format.format(resultDate) + ".log";
                    File log = new File(logDir, fileName);
                    try {
                        {
                            // With -d, logcat dumps the buffer and exits. The filter keeps errors
                            // from every tag, everything from BluetoothManager, and info and above
                            // from TiBoWa.
                            InputStream logcatStream = Runtime.getRuntime().exec("logcat -d  *:E BluetoothManager:V TiBoWa:I").getInputStream();
                            FileOutputStream logStream = new FileOutputStream(log);
                            // The dump is copied in 32 KiB chunks until read returns -1 at the end
                            // of the stream.
                            byte[] buffer = new byte[32 * 1024];
                            int bytesRead;
                            while ((bytesRead = logcatStream.read(buffer)) != -1)
                                logStream.write(buffer, 0, bytesRead);
                            logcatStream.close();
                            logStream.close();
                            // The buffer is then cleared and set back to 256K, replacing the 4M
                            // set when logging was switched on.
                            Runtime.getRuntime().exec("logcat -c -G 256K").waitFor();
                        }
                        // The shown path has the external storage root removed.
                        lPt1.instanceof_(binding.root,
                                        log.getCanonicalPath().replaceAll(Environment.getExternalStorageDirectory().getCanonicalPath(), ""), 10000)
                                .show();
                        // Exporting through the SAF so the user can select a location
                        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        intent.setType("application/octet-stream");
                        intent.putExtra(Intent.EXTRA_TITLE, log.getName());
                        // The path must be stored before the request starts, because
                        // onActivityResult ignores code 1 while logPath is null.
                        logPath = log.getAbsolutePath();
                        try {
                            // If no activity takes ACTION_CREATE_DOCUMENT directly, the same
                            // intent is retried through a chooser under code 1.
                            startActivityForResult(intent, 1);
                        } catch (ActivityNotFoundException anf) {
                            Intent choose = Intent.createChooser(intent, null);
                            startActivityForResult(choose, 1);
                        }
                        // This analytics event is logged only when the dump and the request above
                        // did not throw.
                        Bundle params = new Bundle();
                        params.putString("content_type", "feedback.export");
                        ((AppComponent) ServiceLocator.getAppComponent()).logEvent(params, "select_content");
                    } catch (IOException | InterruptedException exception) {
                        ((AppComponent) ServiceLocator.getAppComponent()).logError("FeedbackFragment.exportLog()", exception);
                    }
                    return true;
                }
                // Reached when external storage is not mounted: nothing is exported, yet the
                // selection still counts as handled.
                return true;
            }
            return true;
        }
        // Every path for the log item returns true. Other items return false, leaving them to
        // other menu handlers.
        return false;
    }

    /**
     * All three ad hooks, for native, interstitial and banner ads, return false for this screen.
     */
    @Override
    public final boolean shouldShowNativeAd() {
        return false;
    }

    @Override
    public final void onPrepareMenu(@NonNull Menu menu) {
        // Runs each time the menu is prepared, so the check mark follows logEnabled from the
        // device state cache.
        menu.findItem(R.id.log).setChecked(ServiceLocator.getDeviceStateCache().logEnabled);
    }

    @Override
    public final void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.feedback, menu);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (binding != null) {
            // Listeners are detached before the binding is dropped. The null check covers the case
            // where no view was ever created.
            binding.backButton1.setOnClickListener(null);
            binding.card1.setOnClickListener(null);
            binding.card2.setOnClickListener(null);
            binding.backButton2.setOnClickListener(null);
            binding.card3.setOnClickListener(null);
            binding.backButton3.setOnClickListener(null);
        }
        binding = null;
    }

    @Override
    public final @Nullable View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_feedback, container, false);
        // Binding to the view's lifecycle owner ties data-binding observers to the view, which can
        // be destroyed while the fragment lives on.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Because it is tied to the view lifecycle with STARTED, the menu shows only while the
        // view is started and is removed with the view.
        requireActivity().addMenuProvider(this, getViewLifecycleOwner(), Lifecycle.State.STARTED);
        // Card 1 and its back button are wired only for private-device connections; otherwise card
        // 1 is hidden and gets no listener.
        if (ServiceLocator.getAppComponent().getConnection().isPrivateDevice()) {
            NavigationClickListener keyboardClickListener = new NavigationClickListener(this, 0);
            binding.backButton1.setOnClickListener(keyboardClickListener);
            binding.card1.setOnClickListener(keyboardClickListener);
        } else {
            binding.card1.setVisibility(View.GONE);
        }
        // Each card shares one listener with its back button, so both views trigger the same
        // action index.
        NavigationClickListener onClickListener = new NavigationClickListener(this, 1);
        binding.card2.setOnClickListener(onClickListener);
        binding.backButton2.setOnClickListener(onClickListener);

        NavigationClickListener shortcutClickListener = new NavigationClickListener(this, 2);
        binding.card3.setOnClickListener(shortcutClickListener);
        binding.backButton3.setOnClickListener(shortcutClickListener);
    }

    @Override
    public final boolean shouldShowInterstitial() {
        return false;
    }

    @Override
    public final boolean shouldShowBanner() {
        return false;
    }

}
