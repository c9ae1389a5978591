/*
 * Holds the views of a card screen: a refresh layout, a summary card, five rows of label, note,
 * icon, value and row layout, plus a title, a content layout and a menu button. The constructor
 * stores the 31 passed views in final fields and gives three of them second names. It then looks
 * up four more views by resource id under the root.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.weather2.WeatherStartupViewModel;

public abstract class StatsCardsBinding extends androidx.databinding.ViewDataBinding {
   public static final int DEFAULT_VALUE;
   /**
    * Null after construction; the constructor does not assign it.
    */
   public WeatherStartupViewModel statsState;
   public final SwipeRefreshLayout refreshLayout;
   public final MaterialCardView summaryCard;
   public final MaterialTextView firstLabel;
   public final AppCompatImageView firstIcon;
   public final MaterialTextView firstNote;
   public final MaterialTextView firstValue;
   /**
    * Only the first row has a unit text; rows two to five carry just label, note, icon, value and
    * row layout.
    */
   public final MaterialTextView unitText;
   public final LinearLayoutCompat firstRow;
   public final MaterialTextView secondLabel;
   public final MaterialTextView secondNote;
   public final AppCompatImageView secondIcon;
   public final MaterialTextView secondValue;
   public final LinearLayoutCompat secondRow;
   public final MaterialTextView thirdLabel;
   public final MaterialTextView thirdNote;
   public final AppCompatImageView thirdIcon;
   public final MaterialTextView thirdValue;
   public final LinearLayoutCompat thirdRow;
   public final MaterialTextView fourthLabel;
   public final MaterialTextView fourthNote;
   public final AppCompatImageView fourthIcon;
   public final MaterialTextView fourthValue;
   public final LinearLayoutCompat fourthRow;
   public final MaterialTextView fifthLabel;
   public final MaterialTextView fifthNote;
   public final AppCompatImageView fifthIcon;
   public final MaterialTextView fifthValue;
   public final LinearLayoutCompat fifthRow;
   public final MaterialTextView titleText;
   public final ConstraintLayout contentLayout;
   public final AppCompatImageButton menuButton;
   // The header's weather icon under the name the refresh animation reads (DeferredTask kind 24): slot 2 of the layout.
   public final AppCompatImageView headerIcon;
   // The forecast page's other names (LiveDataObserver / watch-face TaskDispatcher): the refresh layout and the content
   // under theirs, and the views only the page code touches (the weather provider's logo and line, the error and the
   // progress views), found by id in the layout.
   public final SwipeRefreshLayout swipeRefresh;
   public final ConstraintLayout content;
   public final AppCompatImageView providerIcon;
   public final MaterialTextView providerInfo;
   public final View errorView, progress;

   static {
      DEFAULT_VALUE = 0;
   }

   /**
    * The first row lists its icon before its note, while the later rows list the note before the
    * icon. Those types differ, so a misplaced icon fails to compile. Label, note and value are all
    * MaterialTextView, though, so swapping two of them compiles and binds the wrong text.
    */
   public StatsCardsBinding(Object bindingComponent, View root, SwipeRefreshLayout refreshLayout, MaterialCardView summaryCard, MaterialTextView firstLabel, AppCompatImageView firstIcon, MaterialTextView firstNote, MaterialTextView firstValue, MaterialTextView unitText, LinearLayoutCompat firstRow, MaterialTextView secondLabel, MaterialTextView secondNote, AppCompatImageView secondIcon, MaterialTextView secondValue, LinearLayoutCompat secondRow, MaterialTextView thirdLabel, MaterialTextView thirdNote, AppCompatImageView thirdIcon, MaterialTextView thirdValue, LinearLayoutCompat thirdRow, MaterialTextView fourthLabel, MaterialTextView fourthNote, AppCompatImageView fourthIcon, MaterialTextView fourthValue, LinearLayoutCompat fourthRow, MaterialTextView fifthLabel, MaterialTextView fifthNote, AppCompatImageView fifthIcon, MaterialTextView fifthValue, LinearLayoutCompat fifthRow, MaterialTextView titleText, ConstraintLayout contentLayout, AppCompatImageButton menuButton) {
      super(root, 3, bindingComponent);
      this.refreshLayout = refreshLayout;
      this.summaryCard = summaryCard;
      this.firstLabel = firstLabel;
      this.firstIcon = firstIcon;
      this.firstNote = firstNote;
      this.firstValue = firstValue;
      this.unitText = unitText;
      this.firstRow = firstRow;
      this.secondLabel = secondLabel;
      this.secondNote = secondNote;
      this.secondIcon = secondIcon;
      this.secondValue = secondValue;
      this.secondRow = secondRow;
      this.thirdLabel = thirdLabel;
      this.thirdNote = thirdNote;
      this.thirdIcon = thirdIcon;
      this.thirdValue = thirdValue;
      this.thirdRow = thirdRow;
      this.fourthLabel = fourthLabel;
      this.fourthNote = fourthNote;
      this.fourthIcon = fourthIcon;
      this.fourthValue = fourthValue;
      this.fourthRow = fourthRow;
      this.fifthLabel = fifthLabel;
      this.fifthNote = fifthNote;
      this.fifthIcon = fifthIcon;
      this.fifthValue = fifthValue;
      this.fifthRow = fifthRow;
      this.titleText = titleText;
      this.contentLayout = contentLayout;
      this.menuButton = menuButton;
      this.headerIcon = firstIcon;
      // swipeRefresh and content hold the same objects as refreshLayout and contentLayout, so
      // state set through either name is shared.
      this.swipeRefresh = refreshLayout;
      this.content = contentLayout;
      // findViewById searches root and its descendants and returns null when no view has the id,
      // so these four fields can be null. For the two typed fields, the cast to the field's type
      // throws ClassCastException if the view found has another type.
      this.providerIcon = root.findViewById(hu.selronia.tibowa.R.id.weather_provider_icon);
      this.providerInfo = root.findViewById(hu.selronia.tibowa.R.id.weather_provider_info);
      // errorView and progress are plain View fields, so no cast can fail for them; only a missing
      // id leaves them null.
      this.errorView = root.findViewById(hu.selronia.tibowa.R.id.weather_error_view);
      this.progress = root.findViewById(hu.selronia.tibowa.R.id.weather_progress);
   }
}
