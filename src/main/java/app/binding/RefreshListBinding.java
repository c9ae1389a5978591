/*
 * Holds the views of a list screen that has a swipe refresh, a details card and a progress row.
 * The constructor stores each of its 21 views under a final field, then copies 13 of them into
 * non-final alias fields. An alias starts out as the same object as its final twin, but it can
 * later be reassigned. watchFaceState is left null, and setViewModel is abstract.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import hu.selronia.tibowa.ui.watch_face.WatchFaceViewModel2;

public abstract class RefreshListBinding extends androidx.databinding.ViewDataBinding {
   public static final int DEFAULT_VALUE;
   /**
    * Null after construction; the constructor does not assign it.
    */
   public WatchFaceViewModel2 watchFaceState;
   public final ConstraintLayout rootLayout;
   public final View emptyView;
   public final RecyclerView listView;
   public final MaterialButton firstButton;
   public final MaterialButton fourthButton;
   public final AppCompatImageView badgeIcon;
   public final MaterialTextView captionText;
   public final MaterialCardView itemCard;
   public final LinearLayoutCompat itemLayout;
   public final AppCompatImageView itemIcon;
   public final MaterialTextView detailText;
   public final MaterialButton secondButton;
   public final MaterialButton thirdButton;
   public final MaterialTextView titleText;
   /**
    * swipeRefresh, captionText, titleText, badgeIcon, lifecycleOwner and the fourth to sixth
    * buttons get no alias.
    */
   public final SwipeRefreshLayout swipeRefresh;
   public final MaterialButton sixthButton;
   public final MaterialCheckBox selectCheckBox;
   public final MaterialButton actionButton;
   public final LinearProgressIndicator loadingBar;
   public final MaterialButton fifthButton;
   /**
    * A ViewStubProxy, not a view: it stands in for a ViewStub in the layout, and the inflated view
    * is reached through it.
    */
   public final androidx.databinding.ViewStubProxy lifecycleOwner;
   /**
    * The band-file page's names for these views (WatchFaceCustomFragment). Guessed from what the page does with
    * each: the list and its root; the details card with the preview and the favourite box; the card's buttons
    * (back, close, upload, help) and their row; the progress row with its bar and percentage.
    */
   public RecyclerView recyclerView;
   /**
    * Reassigning one of these aliases moves only that name; the matching final field keeps the
    * view set in the constructor.
    */
   public ConstraintLayout transitionRoot;
   public MaterialCardView previewCard;
   public AppCompatImageView previewImage;
   public MaterialCheckBox favoriteCheck;
   public MaterialButton backButton;
   public MaterialButton closeButton;
   public MaterialButton uploadButton;
   public MaterialButton helpButton;
   /**
    * editPanel is emptyView, typed as a plain View, so it accepts whatever view the caller passes.
    */
   public View editPanel;
   public LinearLayoutCompat listContainer;
   public LinearProgressIndicator progressBar;
   public MaterialTextView progressText;

   static {
      // The static-block assignment keeps DEFAULT_VALUE from being a compile-time constant, as in
      // the other bindings.
      DEFAULT_VALUE = 0;
   }

   public RefreshListBinding(Object bindingComponent, View root, androidx.databinding.ViewStubProxy lifecycleOwner, View emptyView, RecyclerView listView, SwipeRefreshLayout swipeRefresh, ConstraintLayout rootLayout, MaterialTextView captionText, MaterialButton firstButton, MaterialButton secondButton, MaterialButton thirdButton, MaterialButton fourthButton, MaterialCheckBox selectCheckBox, MaterialButton fifthButton, MaterialButton sixthButton, MaterialCardView itemCard, AppCompatImageView badgeIcon, LinearLayoutCompat itemLayout, AppCompatImageView itemIcon, LinearProgressIndicator loadingBar, MaterialTextView detailText, MaterialTextView titleText, MaterialButton actionButton) {
      super(root, 1, bindingComponent);
      this.lifecycleOwner = lifecycleOwner;
      this.emptyView = emptyView;
      this.listView = listView;
      this.swipeRefresh = swipeRefresh;
      this.rootLayout = rootLayout;
      this.captionText = captionText;
      this.firstButton = firstButton;
      this.secondButton = secondButton;
      this.thirdButton = thirdButton;
      this.fourthButton = fourthButton;
      this.selectCheckBox = selectCheckBox;
      this.fifthButton = fifthButton;
      this.sixthButton = sixthButton;
      this.itemCard = itemCard;
      this.badgeIcon = badgeIcon;
      this.itemLayout = itemLayout;
      this.itemIcon = itemIcon;
      this.loadingBar = loadingBar;
      this.detailText = detailText;
      this.titleText = titleText;
      this.actionButton = actionButton;
      // Each alias gets the object just stored in its final twin, so both names refer to one view
      // until the alias is reassigned.
      this.recyclerView = listView;
      this.transitionRoot = rootLayout;
      this.previewCard = itemCard;
      this.previewImage = itemIcon;
      this.favoriteCheck = selectCheckBox;
      // Alias order does not follow positional order: backButton is secondButton, closeButton is
      // firstButton, uploadButton is actionButton and helpButton is thirdButton.
      this.backButton = secondButton;
      this.closeButton = firstButton;
      this.uploadButton = actionButton;
      this.helpButton = thirdButton;
      this.editPanel = emptyView;
      this.listContainer = itemLayout;
      this.progressBar = loadingBar;
      this.progressText = detailText;
   }

   /** The band-file page's view model (the list shows while the band's firmware is supported). */
   public abstract void setViewModel(WatchFaceViewModel2 viewModel);
}
