/*
 * Click handler that stops the fragment's running progressAnimator and records on the fragment how
 * it was stopped: case 0 sets recording to false, and any other caseId sets it to true. If there
 * is no animator, or it has not started, a click changes nothing.
 */
package app.touch.settings;

import android.view.View;

import hu.selronia.tibowa.ui.touch.TouchFunctionFragment;

public final /* synthetic */ class TouchAnimationListener implements View.OnClickListener {
   public final /* synthetic */ int caseId;
   public final /* synthetic */ TouchFunctionFragment fragment;

   public /* synthetic */ TouchAnimationListener(TouchFunctionFragment fragment, int caseId) {
      this.caseId = caseId;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View v) {
      boolean value = false;
      int index = this.caseId;
      TouchFunctionFragment f = this.fragment;

      switch (index) {
         case 0 -> {
            if(f.progressAnimator != null && f.progressAnimator.isStarted()) {
               value = false;
               // The flag is written before cancel(), so it is already in place when cancel()
               // notifies the animator's listeners.
               f.recording = value;
               f.progressAnimator.cancel();
            }
         }
         default -> {
            if(f.progressAnimator != null && f.progressAnimator.isStarted()) {
               value = true;
               f.recording = value;
               f.progressAnimator.cancel();
            }
         }
      }
   }
}
