/*
 * Holds the views of the watch face catalogue page for data binding, with a DeviceConnection and a
 * WatchFaceViewModel as variables. The setters setState and setViewModel are abstract and left to
 * a subclass. The constructor stores each view it gets in a final field, with overlay repeating
 * dividerView. It then points a second set of non-final fields at the same views, so one view can
 * be reached by two or three names. Because that second set is not final, reassigning one of those
 * names changes only that field, never the view or the final field.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import alerts.DeviceConnection;
import hu.selronia.tibowa.ui.GridRecyclerView;
import hu.selronia.tibowa.ui.watch_face.WatchFaceViewModel;

public abstract class WatchFaceBinding extends ViewDataBinding {
    public static final int DEFAULT_FLAGS;
    public final @NonNull View dividerView;
    // The scrim WatchFaceItemHolder shows while a preview opens (Guessed: the layout's one plain view).
    public final @NonNull View overlay;
    public final @NonNull GridRecyclerView gridList;
    public final @NonNull SwipeRefreshLayout refreshLayout;
    public final @NonNull MaterialTextView subtitleView;
    public final @NonNull MaterialCardView headerCard;
    public final @NonNull MaterialCardView footerCard;
    public final @NonNull ConstraintLayout container;
    public final @NonNull MaterialButton saveButton;
    public final @NonNull MaterialButton cancelButton;
    public final @NonNull MaterialCheckBox enabledCheck;
    public final @NonNull MaterialCardView infoCard;
    public final @NonNull AppCompatImageView iconView;
    public final @NonNull LinearLayoutCompat toolbarLayout;
    public final @NonNull MaterialTextView valueView;
    public final @NonNull AppCompatImageView arrowView;
    public final @NonNull LinearProgressIndicator progressBar;
    public final @NonNull MaterialTextView labelView;
    public final @NonNull MaterialTextView titleView;
    public final @NonNull MaterialButton actionButton;
    public WatchFaceViewModel watchFace;
    public DeviceConnection state;
    /**
     * The catalogue page's names for these views (WatchFaceFragment, WatchFaceButtonClickListener, the task
     * classes that reach the page). Guessed from what each page step does with them: the grid and its refresh
     * layout; the details card over the grid with the preview, the favourite box and the size; its buttons (close,
     * download, upload to the band) and the row they sit in; the progress row shown while a face downloads or
     * uploads (status icon and text, progress bar, percentage).
     */
    public SwipeRefreshLayout swipeRefresh;
    public GridRecyclerView recyclerView;
    public GridRecyclerView content;
    public ConstraintLayout sceneRoot;
    public MaterialCardView uploadCard;
    public MaterialCardView previewCard;
    public AppCompatImageView previewImage;
    public MaterialCheckBox favoriteCheck;
    public MaterialButton playButton;
    public MaterialButton primaryButton;
    public MaterialButton closeButton;
    public MaterialButton applyButton;
    public View detailsPanel;
    public View actionLayout;
    public LinearLayoutCompat listContainer;
    public LinearLayoutCompat progressLayout;
    public LinearProgressIndicator progressIndicator;
    public AppCompatImageView statusIcon;
    public MaterialTextView statusText;
    public MaterialTextView progressText;
    public MaterialTextView sizeText;

    static {
        DEFAULT_FLAGS = 0;
    }

    /**
     * The parameters come in a different order from the fields: titleView is the fourth view
     * argument, and labelView and valueView come just before actionButton. Callers must follow
     * this list, not the field declarations.
     */
    public WatchFaceBinding(@Nullable Object _bindingComponent, @NonNull View _root,
        @NonNull View dividerView, @NonNull GridRecyclerView gridList,
        @NonNull SwipeRefreshLayout refreshLayout, @NonNull MaterialTextView titleView,
        @NonNull MaterialTextView subtitleView, @NonNull MaterialCardView headerCard,
        @NonNull MaterialCardView footerCard, @NonNull ConstraintLayout container,
        @NonNull MaterialButton saveButton, @NonNull MaterialButton cancelButton,
        @NonNull MaterialCheckBox enabledCheck, @NonNull MaterialCardView infoCard,
        @NonNull AppCompatImageView iconView, @NonNull LinearLayoutCompat toolbarLayout,
        @NonNull AppCompatImageView arrowView, @NonNull LinearProgressIndicator progressBar,
        @NonNull MaterialTextView labelView, @NonNull MaterialTextView valueView,
        @NonNull MaterialButton actionButton) {
        super(_root, 3, _bindingComponent);
        this.dividerView = dividerView;
        // overlay is dividerView itself, so showing or hiding the overlay does the same to the
        // divider view.
        this.overlay = dividerView;
        this.gridList = gridList;
        this.refreshLayout = refreshLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.headerCard = headerCard;
        this.footerCard = footerCard;
        this.container = container;
        this.saveButton = saveButton;
        this.cancelButton = cancelButton;
        this.enabledCheck = enabledCheck;
        this.infoCard = infoCard;
        this.iconView = iconView;
        this.toolbarLayout = toolbarLayout;
        this.arrowView = arrowView;
        this.progressBar = progressBar;
        this.labelView = labelView;
        this.valueView = valueView;
        this.actionButton = actionButton;
        // One view can sit behind several names: uploadCard and previewCard are both infoCard, and
        // recyclerView and content are both gridList. Changing the visibility or state through one
        // name changes it for every other name of that view.
        this.swipeRefresh = refreshLayout;
        this.recyclerView = gridList;
        this.content = gridList;
        this.sceneRoot = container;
        this.uploadCard = infoCard;
        this.previewCard = infoCard;
        this.previewImage = iconView;
        this.favoriteCheck = enabledCheck;
        // playButton and primaryButton are the same cancelButton, so a click listener set through
        // one replaces the listener set through the other.
        this.playButton = cancelButton;
        this.primaryButton = cancelButton;
        // closeButton is saveButton, not cancelButton; code that targets one of these by name must
        // check which view it really is.
        this.closeButton = saveButton;
        this.applyButton = actionButton;
        // listContainer and progressLayout are one layout, so hiding it as the progress row also
        // hides it as the list container.
        this.listContainer = toolbarLayout;
        this.progressLayout = toolbarLayout;
        this.progressIndicator = progressBar;
        this.statusIcon = arrowView;
        this.statusText = labelView;
        this.progressText = valueView;
    }

    public abstract void setState(@Nullable DeviceConnection state);

    /** The catalogue page's view model (WatchFaceViewModel2: firmware, support, loading). */
    public abstract void setViewModel(@Nullable hu.selronia.tibowa.ui.watch_face.WatchFaceViewModel2 viewModel);
}
