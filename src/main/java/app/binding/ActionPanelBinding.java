/*
 * Holds the four views of an action panel (a button, a title, an icon and a subtitle) as final
 * fields, fixed once at construction, for a concrete binding subclass to supply from its inflated
 * layout.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public abstract class ActionPanelBinding extends androidx.databinding.ViewDataBinding {

    public final MaterialButton actionButton;
    public final MaterialTextView actionTitle;
    public final AppCompatImageView actionIcon;
    public final MaterialTextView actionSubtitle;

    public ActionPanelBinding(Object _bindingComponent, View _root, MaterialButton actionButton, MaterialTextView actionTitle, AppCompatImageView actionIcon, MaterialTextView actionSubtitle) {
        // A local field count of 0 tells the superclass that this binding watches no observable
        // fields of its own.
        super(_bindingComponent, _root, 0);
        this.actionButton = actionButton;
        this.actionTitle = actionTitle;
        this.actionIcon = actionIcon;
        this.actionSubtitle = actionSubtitle;
    }

    
    public static final int NO_PANEL_FLAG = 0x0; // 0000 0000

}
