/*
 * Hosts a minimal fragment that registers a kind-6 BandResultReceiver for the auth result action,
 * then broadcasts to it. A broadcast without the result extra must leave the registration in
 * place. A broadcast carrying a result must make the receiver call unregisterAuthReceiver on the
 * page, clearing its field. It must also show the failure text in a snackbar.
 */
package alerts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.ref.WeakReference;

/** The auth page's receiver (BandResultReceiver kind 6): one result per request, then the page lets go of it and shows the outcome. */
@RunWith(RobolectricTestRunner.class)
public class AuthResultReceiverTest {

    /** Registers the receiver as AuthSettingsFragment.registerAuthReceiver does. */
    public static class Page extends Fragment implements AuthReceiverOwner {
        /**
         * This is non-null exactly while the receiver is registered; the test reads it to tell
         * whether the page let go.
         */
        BandResultReceiver receiver;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            // An empty FrameLayout gives the fragment a view, since no layout is inflated here.
            return new FrameLayout(requireContext());
        }

        void registerAuthReceiver() {
            receiver = new BandResultReceiver(6);
            // The receiver holds the page only weakly, so a registered receiver does not keep the
            // page reachable by itself.
            receiver.fragmentRef = new WeakReference<>(this);
            ContextCompat.registerReceiver(requireContext(), receiver, new IntentFilter("hu.selronia.tibowa.action.AUTH_RESULT"), 4);
        }

        @Override
        public void unregisterAuthReceiver() {
            // The receiver is unregistered first, then both links are cleared, so a later
            // broadcast reaches neither the receiver nor the page.
            requireContext().unregisterReceiver(receiver);
            receiver.fragmentRef = null;
            receiver = null;
        }
    }

    private static void sendResult(FragmentActivity activity, String result) {
        // setPackage addresses the broadcast to this app, so it reaches the receiver registered by
        // the page.
        Intent intent = new Intent("hu.selronia.tibowa.action.AUTH_RESULT").setPackage(activity.getPackageName());
        if (result != null) intent.putExtra("hu.selronia.tibowa.extra.EXTRA_AUTH_RESULT", result);
        activity.sendBroadcast(intent);
        // Broadcast delivery runs on the main looper; idling it lets onReceive finish before the
        // caller asserts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aResultEndsTheRequestAndIsShownWhileABareBroadcastIsIgnored() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        // The theme is set before setup creates the activity, because Material components such as
        // the snackbar need a Material theme to inflate.
        controller.get().setTheme(R.style.Theme_MaterialComponents_Light);
        FragmentActivity activity = controller.setup().get();
        Page page = new Page();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        page.registerAuthReceiver();

        // With no result extra, the receiver ignores the broadcast and the registration survives.
        sendResult(activity, null);
        assertNotNull(page.receiver);

        sendResult(activity, "hu.selronia.tibowa.extra.AUTH_RESULT_ENUM_PAIR_ERROR");
        assertNull(page.receiver);
        // The snackbar's text view is looked up in the decor view by the library's own id.
        TextView message = activity.getWindow().getDecorView().findViewById(R.id.snackbar_text);
        assertEquals(activity.getString(hu.selronia.tibowa.R.string.message_mi_band_setting_auth_fail), message.getText().toString());
    }
}
