/*
 * Static helpers shared by the app's screens; their only state is the click-guard time in public_.
 * Sizes come from display metrics and colours from the context's theme, with gray as the fallback.
 * The spanned value texts combine those colours with size and style spans. The inset helpers give
 * a view a window-insets listener that adds the bottom system-bar inset to its original padding or
 * margin, and remove it when the lifecycle is destroyed.
 */
package com.bumptech.glide;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.color.MaterialColors;

import java.io.File;

/**
 * App helpers that the shrinker merged into this library package (not a Glide class): dp sizes,
 * theme colours, value-with-unit texts, the shared click guard and the system-bar insets of screens.
 */
public final class LPt1 {

    // ---- click guard: time of the last accepted click, shared by every screen ----

    public static long public_;

    /** True (and the time taken) when no click was accepted in the last two seconds, or the clock went back. */
    public static boolean synchronized_() {
        // Example: a click accepted at 10000 ms sets public_ to 10000. A click at 11500 is
        // refused, because 12000 is greater than 11500, and one at 12000 is accepted. A time
        // before public_ is also accepted, so a clock set back does not block clicks.
        long now = System.currentTimeMillis();
        if (public_ + 2000L <= now || public_ > now) {
            public_ = now;
            return true;
        }
        return false;
    }

    /** Provider result check: a provider must not hand out null. */
    public static void public_(Object provided) {
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
    }

    /** True when the activity is gone or going, so nothing may be started from it. */
    public static boolean final_(AppCompatActivity activity) {
        // Null counts as gone. isDestroyed is checked as well, because an activity destroyed for a
        // configuration change is not finishing.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    // ---- sizes ----

    /** dp to px with the context's display metrics. */
    public static float implements_(Context context, float dp) {
        // Example: 1 dp on a display of density 2.0 gives 2.0 px. Callers cast the result to int,
        // which truncates.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    // ---- theme colours ----

    private static int themeColor(Context context, int attr) {
        // When the theme does not resolve the attribute, Color.GRAY comes back, so every colour
        // helper below returns a colour and does not throw.
        return MaterialColors.getColor(context, attr, Color.GRAY);
    }

    /** Secondary text: axes, grid, icons. */
    public static int package_(Context context) {
        return themeColor(context, android.R.attr.textColorSecondary);
    }

    /** Primary colour: points, titles, refresh spinner. */
    public static int private_(Context context) {
        return themeColor(context, com.google.android.material.R.attr.colorPrimary);
    }

    /** Secondary colour: chart lines and highlights. */
    public static int abstract_(Context context) {
        return themeColor(context, com.google.android.material.R.attr.colorSecondary);
    }

    /** Tertiary text: dashed grid lines and the dark chart parts. */
    public static int super_(Context context) {
        return themeColor(context, android.R.attr.textColorTertiary);
    }

    /** Primary text: chart labels. */
    public static int finally_(Context context) {
        return themeColor(context, android.R.attr.textColorPrimary);
    }

    /** Selection, goal and divider colour. */
    public static int while_(Context context) {
        return themeColor(context, com.google.android.material.R.attr.colorPrimaryVariant);
    }

    /** Bar fill colour. */
    public static int import_(Context context) {
        return themeColor(context, com.google.android.material.R.attr.colorSecondaryVariant);
    }

    /** The colour shifted toward the view's theme primary. */
    public static int extends_(View view, int color) {
        return MaterialColors.harmonizeWithPrimary(view.getContext(), color);
    }

    /** Grid line alpha: every other line is faint. */
    public static int throw_(int index) {
        // Indexes 0, 2 and 4 get full alpha 255; indexes 1, 3 and 5 get 80 of 255.
        return index % 2 == 0 ? 255 : 80;
    }

    /** Background of a day toggle: filled circle when checked, outlined otherwise. */
    public static Drawable switch_(Context context) {
        GradientDrawable checked = new GradientDrawable();
        checked.setShape(GradientDrawable.OVAL);
        checked.setColor(private_(context));
        GradientDrawable unchecked = new GradientDrawable();
        unchecked.setShape(GradientDrawable.OVAL);
        unchecked.setStroke((int) implements_(context, 1f), package_(context));
        StateListDrawable states = new StateListDrawable();
        // StateListDrawable uses the first state set that matches, and the empty set matches every
        // state, so it has to be added last.
        states.addState(new int[] {android.R.attr.state_checked}, checked);
        states.addState(new int[0], unchecked);
        return states;
    }

    /** Outline for a card that is not clickable. */
    public static void l(Context context, MaterialCardView card) {
        card.setStrokeWidth((int) implements_(context, 1f));
        card.setStrokeColor(ColorStateList.valueOf(super_(context)));
    }

    /** Gives an edit field its theme background back (it is cleared while not edited). */
    public static void k(EditText editText) {
        // The attribute is read from the field's own theme. recycle hands back the TypedArray, so
        // it comes after getDrawable.
        TypedArray a = editText.getContext().obtainStyledAttributes(new int[] {android.R.attr.editTextBackground});
        editText.setBackground(a.getDrawable(0));
        a.recycle();
    }

    // ---- value texts: the unit is drawn smaller ----

    public static SpannableString if__2(Context context, String value, String unit) {
        // The unit, from value.length() to the end, gets the 0.7 size from new_ and the secondary
        // text colour; the value keeps its own colour.
        SpannableString text = new_(value, unit);
        text.setSpan(new ForegroundColorSpan(package_(context)), value.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    public static SpannableString new_(String value, String unit) {
        SpannableString text = new SpannableString(value + unit);
        // Example: value "72" and unit "bpm" give the text "72bpm", and the span from 2 to 5
        // covers only the unit.
        text.setSpan(new RelativeSizeSpan(0.7f), value.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    /** The text with its last occurrence of part in bold and the selection colour. */
    public static SpannableString for_(Context context, String text, String part) {
        SpannableString result = new SpannableString(text);
        // lastIndexOf picks the final match, e.g. text "5 of 5" with part "5" styles position 5
        // only. With no match the text is returned unstyled.
        int start = text.lastIndexOf(part);
        if (start >= 0) {
            int end = start + part.length();
            result.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            result.setSpan(new ForegroundColorSpan(while_(context)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return result;
    }

    // ---- images ----

    /** Decodes the file sampled down to about width x height; null when it can't be read. */
    public static Bitmap try_(File file, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size into outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        int sample = 1;
        // The sample doubles while the halved image still covers the target on both axes. Example:
        // 4000x3000 for a 1000x700 target gives 2000x1500 at 2 and 1000x750 at 4, then 500 fails
        // at 8, so the sample is 4. A zero or negative target keeps 1.
        while (width > 0 && height > 0 && options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        // The second pass decodes at that power-of-two sample. decodeFile returns null when the
        // file is missing or is not an image.
        return BitmapFactory.decodeFile(file.getPath(), options);
    }

    // ---- system bars (edge to edge): keep the bottom of a screen clear of them until it is destroyed ----

    private static void bottomInset(Lifecycle lifecycle, View view, int types, boolean margin) {
        // Padding and margin are captured once, before any inset arrives, so each inset is added
        // to the original value instead of piling onto the last one.
        int padding = view.getPaddingBottom();
        int marginBottom = view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams
                ? ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).bottomMargin : 0;
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            int inset = insets.getInsets(types).bottom;
            // When margin is asked for but the params hold no margins, the view falls back to
            // bottom padding.
            if (margin && v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) v.getLayoutParams()).bottomMargin = marginBottom + inset;
                v.requestLayout();
            } else {
                v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), padding + inset);
            }
            return insets;
        });
        // Requests a dispatch now, so the view gets the current insets without waiting for them to
        // change.
        ViewCompat.requestApplyInsets(view);
        lifecycle.addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(androidx.lifecycle.LifecycleOwner owner, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // Both the listener, which holds the captured values, and this observer are
                    // removed, so neither outlives the lifecycle.
                    ViewCompat.setOnApplyWindowInsetsListener(view, null);
                    owner.getLifecycle().removeObserver(this);
                }
            }
        });
    }

    /** A list scrolls under the navigation bar; its last item stays reachable. */
    public static void m(Lifecycle lifecycle, RecyclerView list) {
        // With clipping off, items draw into the bottom padding and scroll behind the bar, while
        // the padding still lets the last item scroll above it.
        list.setClipToPadding(false);
        bottomInset(lifecycle, list, WindowInsetsCompat.Type.systemBars(), false);
    }

    /** Content padded above the navigation bar. */
    public static void n(Lifecycle lifecycle, View view) {
        bottomInset(lifecycle, view, WindowInsetsCompat.Type.systemBars(), false);
    }

    /** Bottom container of an edit screen: kept above the navigation bar and the keyboard. */
    public static void h(Lifecycle lifecycle, View view) {
        // The bottom inset asked for combines the system bars and the open keyboard, so the
        // container also rises while the keyboard shows.
        bottomInset(lifecycle, view, WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.ime(), false);
    }

    /** Footer of a fragment: moved above the navigation bar, while the fragment is added. */
    public static void o(Fragment fragment, Lifecycle lifecycle, View view) {
        // A fragment that is not added gets no listener, and nothing is registered on its
        // lifecycle.
        if (fragment.isAdded()) {
            bottomInset(lifecycle, view, WindowInsetsCompat.Type.systemBars(), true);
        }
    }
}
