/*
 * Orders File objects by name for sorting watch face file lists. Names found in priorityNames come
 * before all others, and files within the same group are ordered by the view model's locale
 * collator. Mode 0 and every other mode run exactly the same steps, so the mode value does not
 * change the order.
 */
package hu.selronia.tibowa.ui.watch_face;

import java.io.File;
import java.util.Comparator;
import java.util.Set;

// Files whose names are in the set sort first, the rest by the view model's collator
public final class PriorityFileComparator implements Comparator {
    public final int mode;
    public final WatchFaceViewModel2 viewModel;
    public final Set priorityNames;

    public PriorityFileComparator(WatchFaceViewModel2 viewModel, Set priorityNames, int i) {
        this.mode = i;
        this.viewModel = viewModel;
        this.priorityNames = priorityNames;
    }


    @Override
    public int compare(Object file1, Object file2) {
        boolean hasPriority1;
        boolean hasPriority2;
        switch (mode) {
            case 0:
                File file1_ = (File) file1;
                File file2_ = (File) file2;
                // A null set gives no file priority, so every pair reaches the collator.
                hasPriority1 =  priorityNames != null && priorityNames.contains(((File) file1_).getName());
                hasPriority2 = priorityNames != null && priorityNames.contains(((File) file2_).getName());
                if (hasPriority1 && !hasPriority2) {
                    return -1;
                } else if (hasPriority1 || !hasPriority2) {
                    return viewModel.collator.compare(((File) file1_).getName(), ((File) file2_).getName());
                } else {
                    return 1;
                }
        }
        File file1_ = (File) file1;
        File file2_ = (File) file2;
        hasPriority1 = priorityNames != null && priorityNames.contains(((File) file1_).getName());
        hasPriority2 = priorityNames != null && priorityNames.contains(((File) file2_).getName());
        if (hasPriority1 && !hasPriority2) {
            return -1;
        } else if (hasPriority1 || !hasPriority2) {
            return viewModel.collator.compare(((File) file1_).getName(), ((File) file2_).getName());
        } else {
            return 1;
        }
    }
}
