/*
 * Abstract holder for a progress layout that carries both a linear and a circular progress
 * indicator plus a main and a detail label; the constructor just stores each view a concrete
 * binding passes in.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

public abstract class ProgressBinding3 extends androidx.databinding.ViewDataBinding {

    public static final int NONE;

    public final MaterialTextView label;

    public final LinearProgressIndicator linearProgress;

    public final CircularProgressIndicator circularProgress;

    public final ConstraintLayout container;

    public final MaterialTextView detailLabel;

    static {
        NONE = 0;
    }

    public ProgressBinding3(Object _bindingComponent, View _root,
            MaterialTextView label, LinearProgressIndicator linearProgress,
            CircularProgressIndicator circularProgress, ConstraintLayout container,
            MaterialTextView detailLabel) {
        // Passes 0 like NavBarBinding; this class declares no view model field.
        super(_root, 0, _bindingComponent);
        this.label = label;
        this.linearProgress = linearProgress;
        this.circularProgress = circularProgress;
        this.container = container;
        this.detailLabel = detailLabel;
    }

}
