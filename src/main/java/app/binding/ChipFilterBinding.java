package app.binding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;

import alerts.DeviceConnection;

/**
 * Abstract binding for a chip row over three lists. The callbacks variable starts null and is not
 * set by the constructor.
 */
public abstract class ChipFilterBinding extends androidx.databinding.ViewDataBinding {
   public static final int DEFAULT_VALUE;
   public final Chip exportButton;
   public DeviceConnection callbacks;
   public final RecyclerView firstList;
   public final Chip shareButton;
   public final RecyclerView secondList;
   public final RecyclerView thirdList;
   // The resource page's names for the three lists (LiveDataObserver): the constructor takes them in the layout's
   // alphabetical field order, folder, font, then the resources (images) list.
   public final RecyclerView folderList, fontList, resourceList;

   static {
      DEFAULT_VALUE = 0;
   }

   public ChipFilterBinding(Object bindingComponent, View root, Chip exportButton, RecyclerView firstList, Chip shareButton, RecyclerView secondList, RecyclerView thirdList) {
      // Zero is passed here, and no variable other than callbacks is declared.
      super(root, 0, bindingComponent);
      this.exportButton = exportButton;
      this.firstList = firstList;
      this.shareButton = shareButton;
      this.secondList = secondList;
      this.thirdList = thirdList;
      this.folderList = firstList;
      this.fontList = secondList;
      this.resourceList = thirdList;
   }
}
