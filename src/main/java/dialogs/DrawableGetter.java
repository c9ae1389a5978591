/*
 * An Html.ImageGetter: Html calls getDrawable for each image source in the message. This resolves
 * that source as a drawable resource name in the app's own package.
 */
package dialogs;

import android.graphics.drawable.Drawable;
import android.text.Html;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;

/**
 * The images of a dialog's HTML message: an &lt;img src="name"&gt; shows the app's drawable of that
 * name, tinted with the dialog's colour at its own size (none when there is no such drawable).
 */
public final class DrawableGetter implements Html.ImageGetter {
    public final Fragment fragment;
    public final int color;

    public DrawableGetter(Fragment fragment, int color) {
        this.fragment = fragment;
        this.color = color;
    }

    @Override
    public Drawable getDrawable(String source) {
        // getIdentifier returns 0 for an unknown name. requireContext throws if the fragment is no
        // longer attached.
        int id = fragment.getResources().getIdentifier(source, "drawable", fragment.requireContext().getPackageName());
        Drawable drawable = id != 0 ? AppCompatResources.getDrawable(fragment.requireContext(), id) : null;
        if (drawable == null) return null;
        // mutate gives this drawable its own state, so tinting it does not recolour other uses of
        // the same resource.
        drawable = drawable.mutate();
        DrawableCompat.setTint(drawable, color);
        // Html shows an image with no bounds at zero size, so the drawable's intrinsic width and
        // height are applied.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }
}
