/*
 * Abstract ViewDataBinding base that receives an icon, a linear progress indicator and a message
 * text view from a subclass and exposes them as final fields.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

public abstract class LoadingStateBinding extends androidx.databinding.ViewDataBinding {

    public final AppCompatImageView iconView;
    public final LinearProgressIndicator progressIndicator;
    public final MaterialTextView messageText;

    /**
     * The three views are stored as given, with no null checks, for subclasses and callers to
     * read.
     */
    public LoadingStateBinding(Object obj, View view, AppCompatImageView appCompatImageView, LinearProgressIndicator linearProgressIndicator, MaterialTextView materialTextView) {
        super(view, 0, obj);
        this.iconView = appCompatImageView;
        this.progressIndicator = linearProgressIndicator;
        this.messageText = materialTextView;
    }
}
