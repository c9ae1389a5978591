package app.options;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts a divider line between the rows of a vertical picker list (editor sheets, colour and theme
 * pickers). The sheets call it under three names.
 */
public final class ListDividerSetup {

    public void apply(RecyclerView recyclerView) {
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL));
    }

    public void attach(RecyclerView recyclerView) {
        apply(recyclerView);
    }

    public void attachTo(RecyclerView recyclerView) {
        apply(recyclerView);
    }
}
