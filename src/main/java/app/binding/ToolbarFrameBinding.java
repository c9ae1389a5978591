/*
 * Stores three views of a layout (a coordinator, a content frame and a toolbar) in final fields,
 * each set once by the constructor. The parameters arrive as coordinator, contentFrame, toolbar;
 * because their types differ, a misordered call fails to compile.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.MaterialToolbar;

public abstract class ToolbarFrameBinding extends androidx.databinding.ViewDataBinding {
   public static final int DEFAULT_VALUE;
   public final MaterialToolbar toolbar;
   public final CoordinatorLayout coordinator;
   public final FrameLayout contentFrame;

   static {
      DEFAULT_VALUE = 0;
   }

   public ToolbarFrameBinding(Object bindingComponent, View root, CoordinatorLayout coordinator, FrameLayout contentFrame, MaterialToolbar toolbar) {
      super(root, 0, bindingComponent);
      this.coordinator = coordinator;
      this.contentFrame = contentFrame;
      this.toolbar = toolbar;
   }
}
