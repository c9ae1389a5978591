/*
 * Posted task for the touch settings screen, chosen by caseId. Case 0 scrolls the fragment's
 * NestedScrollView so the given card is vertically centred. Any other case resets the recording UI
 * and restores the card's theme background colour.
 */
package app.touch.settings;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.card.MaterialCardView;

import hu.selronia.tibowa.ui.touch.TouchFunctionFragment;

public final /* synthetic */ class TouchScrollRunnable implements Runnable {
   public final /* synthetic */ int caseId;
   public final /* synthetic */ MaterialCardView cardView;
   public final /* synthetic */ TouchFunctionFragment fragment;

   public /* synthetic */ TouchScrollRunnable(TouchFunctionFragment fragment, MaterialCardView cardView, int caseId) {
      this.caseId = caseId;
      this.fragment = fragment;
      this.cardView = cardView;
   }

   @Override
   public final void run() {
      int index = this.caseId;
      TouchFunctionFragment f = this.fragment;
      MaterialCardView cardView = this.cardView;

      switch (index) {
         case 0 -> {
            NestedScrollView nsv = f.binding.scrollView;
            // The card's centre minus half the viewport height. For example, top 800, bottom 1000
            // and height 600 give (1800 - 600) / 2 = 600, which puts the card's middle (900) at
            // the middle of the viewport.
            int scrollTo = (cardView.getBottom() + cardView.getTop() - f.binding.scrollView.getHeight()) / 2;
            nsv.scrollTo(0, scrollTo);
         }
         default -> {
            f.resetRecordingUi();
            // The card may be null on this path; in that case only the UI reset happens.
            if (cardView != null) {
               cardView.setCardBackgroundColor(f.themeColor);
            }
         }
      }
   }
}
