package util;

import android.content.Context;
import android.view.animation.LinearInterpolator;

import androidx.transition.Transition;

import com.google.android.material.motion.MotionUtils;
import com.google.android.material.transition.MaterialFade;
import com.google.android.material.transition.MaterialFadeThrough;
import com.google.android.material.transition.MaterialSharedAxis;

import hu.selronia.tibowa.R;

/**
 * Byte-array prefix test for the band's responses, and the screens' Material transitions
 * (theme's long duration, as BaseAdFragment sets its own).
 */
public final class AnimatorPairUtil {
    private AnimatorPairUtil() {
    }

    /** Whether data begins with all bytes of prefix; a null array never matches. */
    public static boolean startsWith(byte[] data, byte[] prefix) {
        if (data == null || prefix == null || data.length < prefix.length) {
            return false;
        }
        for (int i = 0; i < prefix.length; i++) {
            if (data[i] != prefix[i]) {
                return false;
            }
        }
        return true;
    }

    /** One entry per character of text, in order ("12:" gives "1", "2", ":"). */
    public static String[] splitCharacters(String text) {
        String[] characters = new String[text.length()];
        for (int i = 0; i < characters.length; i++) {
            characters[i] = String.valueOf(text.charAt(i));
        }
        return characters;
    }

    /** A screen's running progress (MainFragment's connection progress) ends: the view goes away. */
    public static void stopProgress(androidx.fragment.app.Fragment fragment, android.view.View progress) {
        if (progress != null && fragment.getView() != null) {
            progress.setVisibility(android.view.View.GONE);
        }
    }

    /** Fade of a large-screen destination: accelerated when leaving, decelerated when coming in. */
    public static Transition fade(Context context, boolean exit) {
        return withDuration(context, new MaterialFade(), exit ? R.attr.motionEasingAccelerated : R.attr.motionEasingDecelerated);
    }

    public static Transition largeScreenEnter(Context context) {
        return fade(context, false);
    }

    public static Transition fadeThrough(Context context) {
        return withDuration(context, new MaterialFadeThrough(), 0);
    }

    public static Transition horizontal(Context context, boolean forward) {
        return withDuration(context, new MaterialSharedAxis(MaterialSharedAxis.X, forward), 0);
    }

    public static Transition vertical(Context context, boolean forward) {
        return withDuration(context, new MaterialSharedAxis(MaterialSharedAxis.Y, forward), 0);
    }

    private static Transition withDuration(Context context, Transition transition, int easingAttr) {
        transition.setDuration(MotionUtils.resolveThemeDuration(context, R.attr.motionDurationLong2, 500));
        if (easingAttr != 0) {
            transition.setInterpolator(MotionUtils.resolveThemeInterpolator(context, easingAttr, new LinearInterpolator()));
        }
        return transition;
    }
}
