/*
 * Holds the views of the watch face list screen: a RecyclerView with swipe refresh, an empty
 * state, selection and action buttons, a details card with a thumbnail, a progress bar and a count
 * text, and a retry button. It also carries a nullable WatchFaceViewModel2. The class only stores
 * what its constructor receives; the binding logic is left to a subclass. sizeText is not a
 * separate view but the same MaterialTextView as countText.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import hu.selronia.tibowa.ui.watch_face.WatchFaceViewModel2;

/**
 * Data binding for {@link WatchFaceViewModel2}.
 */
public abstract class WatchFaceListBinding extends ViewDataBinding {
    public static final int NONE;
    @Nullable
    public final LinearLayoutCompat actionRow;
    @NonNull
    public final AppCompatImageView iconImage;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final MaterialTextView emptyText;
    @Nullable
    public final View emptyView;
    @Nullable
    public final SwipeRefreshLayout refreshLayout;
    @Nullable
    public final ConstraintLayout rootLayout;
    @Nullable
    public final MaterialCheckBox selectAllCheck;
    @Nullable
    public final MaterialTextView titleText;
    @Nullable
    public final LinearProgressIndicator progressBar;
    @Nullable
    public final AppCompatImageView thumbnailImage;
    @Nullable
    public final MaterialTextView countText;
    // WatchFaceTask kind 5's name: the built face's size in KB (Guessed: the text of the details card, beside the
    // thumbnail and the progress bar).
    @Nullable
    public final MaterialTextView sizeText;
    @Nullable
    public final MaterialButton retryButton;
    @Nullable
    public final MaterialButton addButton;
    @Nullable
    public final MaterialButton deleteButton;
    @Nullable
    public final MaterialButton shareButton;
    @Nullable
    public final MaterialButton exportButton;
    @Nullable
    public final MaterialButton importButton;
    @Nullable
    public final MaterialButton clearButton;
    @Nullable
    public final MaterialButton confirmButton;
    @Nullable
    public final MaterialCardView itemCard;
    /**
     * Public and mutable with no setter here; it stays null until something assigns it.
     */
    @Nullable
    public WatchFaceViewModel2 viewModel;

    static {
        NONE = 0;
    }

/**
 * Arguments are positional, and their order differs from the field declarations (emptyView comes
 * first, retryButton last). Eleven of them are MaterialButton or MaterialTextView, so a swap among
 * those compiles silently and binds the wrong view.
 */
public WatchFaceListBinding(@Nullable Object bindingComponent, @NonNull View root, @NonNull View emptyView, @NonNull RecyclerView recyclerView,
                                @NonNull SwipeRefreshLayout refreshLayout, @NonNull ConstraintLayout rootLayout, @NonNull MaterialTextView titleText, @NonNull MaterialButton addButton,
                                @NonNull MaterialButton deleteButton, @NonNull MaterialButton shareButton, @NonNull MaterialButton exportButton,
                                @NonNull MaterialButton importButton, @NonNull MaterialCheckBox selectAllCheck, @NonNull MaterialButton clearButton, @NonNull MaterialButton confirmButton,
                                @NonNull MaterialCardView itemCard, @NonNull AppCompatImageView iconImage, @NonNull LinearLayoutCompat actionRow, @NonNull AppCompatImageView thumbnailImage,
                                @NonNull LinearProgressIndicator progressBar, @NonNull MaterialTextView countText, @NonNull MaterialTextView emptyText, @NonNull MaterialButton retryButton) {
        super(root, 1, bindingComponent);
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.addButton = addButton;
        this.deleteButton = deleteButton;
        this.shareButton = shareButton;
        this.exportButton = exportButton;
        this.importButton = importButton;
        this.selectAllCheck = selectAllCheck;
        this.clearButton = clearButton;
        this.confirmButton = confirmButton;
        this.itemCard = itemCard;
        this.iconImage = iconImage;
        this.actionRow = actionRow;
        this.thumbnailImage = thumbnailImage;
        this.progressBar = progressBar;
        this.countText = countText;
        // Assigned the countText argument, so sizeText and countText refer to one view, and text
        // set through either replaces text set through the other.
        this.sizeText = countText;
        this.emptyText = emptyText;
        this.retryButton = retryButton;
    }
}
