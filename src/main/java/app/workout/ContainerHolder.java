/*
 * Plain RecyclerView row holder whose container field the constructor leaves unassigned.
 */
package app.workout;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public final class ContainerHolder extends RecyclerView.ViewHolder {

    public ViewGroup container;

    public ContainerHolder(View view) {
        super(view);
    }
}
