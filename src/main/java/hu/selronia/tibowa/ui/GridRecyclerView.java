/*
 * Subclasses RecyclerView without adding behaviour and declares only the two-argument constructor
 * that layout inflation calls.
 */
package hu.selronia.tibowa.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The list of the grid screens (watch faces, their edit screen); the layouts name it, and the bindings
 * hold it under this type.
 */
public class GridRecyclerView extends RecyclerView {
    public GridRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
