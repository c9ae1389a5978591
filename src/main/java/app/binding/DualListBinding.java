/*
 * Abstract holder for a layout with two titled RecyclerViews; the constructor stores each view a
 * concrete binding passes in and also exposes both lists under a second name.
 */
package app.binding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.devices.SettingsViewModel;

import com.google.android.material.textview.MaterialTextView;

public abstract class DualListBinding extends androidx.databinding.ViewDataBinding {

    public static final int NONE;

    public SettingsViewModel viewModel;

    public final RecyclerView firstList;

    // RefreshRunnable's names for the two lists.

    public final RecyclerView primaryList, secondaryList;

    public final MaterialTextView firstTitle;

    public final RecyclerView secondList;

    public final MaterialTextView secondTitle;

    static {
        NONE = 0;
    }

    public DualListBinding(Object _bindingComponent, View _root,
            RecyclerView firstList, MaterialTextView firstTitle, RecyclerView secondList,
            MaterialTextView secondTitle) {
        super(_root, 2, _bindingComponent);
        this.firstList = firstList;
        // primaryList and secondaryList hold the same objects as firstList and secondList, so
        // either name reaches the same RecyclerView.
        this.primaryList = firstList;
        this.secondaryList = secondList;
        this.firstTitle = firstTitle;
        this.secondList = secondList;
        this.secondTitle = secondTitle;
    }

}
