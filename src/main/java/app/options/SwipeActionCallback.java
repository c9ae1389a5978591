/*
 * Swipe handling for RecyclerView rows, plus dragging in some modes, that draws one shared icon
 * beside a row while it is swiped and grows the icon as the swipe gets longer. Mode 0 marks the
 * touched row selected while it is handled and keeps rows of view type -9999 from swiping; in
 * every mode those rows never drag, and mode 1 turns dragging off. onMove returns false, so rows
 * are not reordered here, and subclasses supply onSwiped.
 */
package app.options;

import androidx.core.content.ContextCompat;

import core.ServiceLocator;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;


import androidx.recyclerview.widget.RecyclerView;


public abstract class SwipeActionCallback extends androidx.recyclerview.widget.ItemTouchHelper.SimpleCallback {
   public final int mode;
   public final Drawable icon;

   public SwipeActionCallback(int mode) {
      // drag directions: none for mode 1, up and down otherwise; swipe both ways
      super(mode == 1 ? 0 : 3, 48);
      this.mode = mode;
      // The icon is fetched once through ServiceLocator's context and given a fixed state set; the
      // same drawable gets new bounds and is drawn for every row.
      Drawable drawable = ContextCompat.getDrawable(ServiceLocator.getContext(), 2131231195);
      drawable.setState(new int[]{16842910});
      this.icon = drawable;
   }


   @Override public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
      super.clearView(recyclerView, viewHolder);
      if (mode == 0) {
         viewHolder.itemView.setSelected(false);
      }
   }

   @Override public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
      // viewHolder is null once the interaction ends, so it is checked first; clearView undoes the
      // selection.
      if (mode == 0 && viewHolder != null) {
         viewHolder.itemView.setSelected(true);
      }
   }

   @Override
   public int getDragDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
      return viewHolder.getItemViewType() == -9999 ? 0 : super.getDragDirs(recyclerView, viewHolder);
   }


   @Override
   public final void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
      super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
      if (actionState == 1) {
         View itemView = viewHolder.itemView;
         int absDX = (int) Math.abs(dX);
         Drawable drawable = this.icon;
         // Growth starts past three icon widths of travel; e.g. a 24 px icon on a 120 px row
         // swiped 90 px gives 90 - 72 = 18 extra, under both caps of 24 (icon width) and 30 (row
         // height / 4).
         int intrinsicWidth = drawable.getIntrinsicWidth() * 3;
         int extra = 0;
         if (absDX > intrinsicWidth) {
            extra = absDX - intrinsicWidth;
            if (extra > drawable.getIntrinsicWidth()) {
               extra = drawable.getIntrinsicWidth();
            }
            if (extra > itemView.getHeight() / 4) {
               extra = itemView.getHeight() / 4;
            }
         }
         int intrinsicHeight = drawable.getIntrinsicHeight();
         // In that example, with the row top at 0, the top is (120 - 42) / 2 = 39 and the bottom
         // 39 + 24 + 18 = 81, so the icon stays vertically centred as it grows.
         int intrinsicHeight2 = ((itemView.getHeight() - (drawable.getIntrinsicHeight() + extra)) / 2) + itemView.getTop();
         int intrinsicHeight3 = (drawable.getIntrinsicHeight() + intrinsicHeight2) + extra;
         if (dX > 0.0f) {
            // The icon's intrinsic height is used as the inset from the row edge: a right swipe in
            // the example spans left + 24 to left + 66, and a left swipe mirrors this from the
            // right edge.
            drawable.setBounds(itemView.getLeft() + intrinsicHeight, intrinsicHeight2, (itemView.getLeft() + intrinsicHeight) + drawable.getIntrinsicWidth() + extra, intrinsicHeight3);
         } else if (dX < 0.0f) {
            drawable.setBounds((itemView.getRight() - intrinsicHeight) - (drawable.getIntrinsicWidth() + extra), intrinsicHeight2, itemView.getRight() - intrinsicHeight, intrinsicHeight3);
         }
         drawable.draw(canvas);
      }
   }

   @Override
   public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
      if (mode == 0) {
         return viewHolder.getItemViewType() == -9999 ? 0 : super.getSwipeDirs(recyclerView, viewHolder);
      }
      return super.getSwipeDirs(recyclerView, viewHolder);
   }


   @Override
   public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
      return false;
   }

   @Override
   public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int actionState, RecyclerView.ViewHolder target, int newState, int intValue2,
                       int xDiff) {


      super.onMoved(recyclerView, viewHolder, actionState, target, newState, intValue2, xDiff);

   }
}
