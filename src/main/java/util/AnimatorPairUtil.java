/*
 * Static helpers of two kinds: byte and string utilities, and view helpers for a screen's progress
 * indicator and for Material transitions whose length comes from the theme. show and hide work as
 * a pair: show returns a nonzero timestamp that hide needs. A 0 from show makes the later hide do
 * nothing.
 */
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
        // A prefix longer than the data cannot match, and this check also keeps the loop inside
        // data's bounds. An empty prefix matches any non-null data.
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
        // A null text throws NullPointerException, and an empty text gives an empty array. Each
        // char is one entry, so a character outside the Basic Multilingual Plane becomes two
        // entries.
        String[] characters = new String[text.length()];
        for (int i = 0; i < characters.length; i++) {
            characters[i] = String.valueOf(text.charAt(i));
        }
        return characters;
    }

    /**
     * Ties an animator to another that runs beside it (DeferredTask kind 24: the header icon's move and its clip reveal):
     * the second takes the first's duration and start delay. Guessed: nothing else names what the link does.
     */
    public static void link(android.animation.Animator first, android.animation.ValueAnimator second) {
        // Both values are copied once, now. Later changes to the first animator do not carry over.
        second.setDuration(first.getDuration());
        second.setStartDelay(first.getStartDelay());
    }

    /** A screen's running progress (MainFragment's connection progress) ends: the view goes away. */
    public static void stopProgress(androidx.fragment.app.Fragment fragment, android.view.View progress) {
        // Nothing happens when progress is null or the fragment has no view, so calling this after
        // the view is gone has no effect.
        if (progress != null && fragment.getView() != null) {
            progress.setVisibility(android.view.View.GONE);
        }
    }

    /**
     * A screen's fetch progress (its included incl_progress_indicator_layout) appears with this icon
     * and message at 0 %; returns when it was shown, the id hide takes (0: nothing was shown).
     */
    public static long show(androidx.fragment.app.Fragment fragment, int iconRes, int textRes) {
        android.view.View view = fragment.getView();
        // With no view, or a layout without the indicator, the method returns 0 and shows nothing.
        android.view.View indicator = view == null ? null : view.findViewById(R.id.view_7f0a05aa);
        if (indicator == null) {
            return 0L;
        }
        // The indicator's parent is taken as the whole progress layout, so the icon and text views
        // must stay inside that same parent.
        android.view.View layout = (android.view.View) indicator.getParent();
        ((com.google.android.material.progressindicator.LinearProgressIndicator) indicator).setProgress(0);
        // 0 keeps what the screen put there itself (the weather screen sets its header once).
        if (iconRes != 0) {
            ((android.widget.ImageView) layout.findViewById(R.id.view_7f0a05a9)).setImageResource(iconRes);
        }
        if (textRes != 0) {
            ((android.widget.TextView) layout.findViewById(R.id.view_7f0a05ac)).setText(textRes, android.widget.TextView.BufferType.EDITABLE);
        }
        // The layout is made visible only after its content is set, so the old icon or text is not
        // shown first.
        layout.setVisibility(android.view.View.VISIBLE);
        // elapsedRealtime counts from boot and is positive on a running device, so the returned id
        // is not confused with the 0 that means nothing was shown.
        return android.os.SystemClock.elapsedRealtime();
    }

    /** The fetch progress shown at shownAt (show's id) goes away; 0 or a screen without a view: nothing. */
    public static void hide(androidx.fragment.app.Fragment fragment, long shownAt) {
        android.view.View view = fragment.getView();
        // shownAt is only compared with 0. Any other value hides the layout, even one returned by
        // an earlier show.
        android.view.View indicator = view == null || shownAt == 0L ? null : view.findViewById(R.id.view_7f0a05aa);
        if (indicator != null) {
            ((android.view.View) indicator.getParent()).setVisibility(android.view.View.GONE);
        }
    }

    /** A row's clock icon (one frame per hour) shows the hour of day (0-23) of its reading. */
    public static void setHourIcon(android.graphics.drawable.AnimationDrawable icon, int hourOfDay) {
        // The modulo keeps the index in range: with 24 frames, hour 13 selects frame 13; with 12
        // frames it selects frame 1. A drawable with zero frames throws ArithmeticException.
        icon.selectDrawable(hourOfDay % icon.getNumberOfFrames());
    }

    /** Fade of a large-screen destination: accelerated when leaving, decelerated when coming in. */
    public static Transition fade(Context context, boolean exit) {
        // Only fade passes an easing attribute; the other transitions keep their own class's
        // interpolator.
        return withDuration(context, new MaterialFade(), exit ? R.attr.motionEasingAccelerated : R.attr.motionEasingDecelerated);
    }

    public static Transition largeScreenEnter(Context context) {
        // The same as fade with exit set to false, so the entry is decelerated.
        return fade(context, false);
    }

    public static Transition fadeThrough(Context context) {
        return withDuration(context, new MaterialFadeThrough(), 0);
    }

    public static Transition horizontal(Context context, boolean forward) {
        // forward is passed through as MaterialSharedAxis's forward flag, which reverses the slide
        // along x.
        return withDuration(context, new MaterialSharedAxis(MaterialSharedAxis.X, forward), 0);
    }

    public static Transition vertical(Context context, boolean forward) {
        // The vertical counterpart of horizontal: the same forward flag, along y.
        return withDuration(context, new MaterialSharedAxis(MaterialSharedAxis.Y, forward), 0);
    }

    private static Transition withDuration(Context context, Transition transition, int easingAttr) {
        // The length comes from the theme's motionDurationLong2, and is 500 ms when the theme
        // lacks that attribute.
        transition.setDuration(MotionUtils.resolveThemeDuration(context, R.attr.motionDurationLong2, 500));
        // 0 marks no easing, so the transition keeps its default interpolator. When the theme
        // lacks the easing attribute, a linear interpolator is used instead.
        if (easingAttr != 0) {
            transition.setInterpolator(MotionUtils.resolveThemeInterpolator(context, easingAttr, new LinearInterpolator()));
        }
        return transition;
    }
}
