/*
 * Mirrors a sorted list of strings into a chip group on the owning fragment. Kind 0 drives the
 * contains list and its chip group, and any other kind drives the not-contains pair. SortedList
 * calls compare and the two sameness checks to place items and merge duplicates. It then reports
 * each change by position through onInserted, onRemoved, onMoved and onChanged, which apply it to
 * the chip at the same index. Chip order matches list order only as long as every change to the
 * group comes through these callbacks.
 */
package app.dispatch2;

import android.view.View;

import androidx.recyclerview.widget.SortedList;

import app.stats.ClickDispatcher;

import com.google.android.material.chip.Chip;

public final class ChipListUpdateCallback extends SortedList.Callback {
    /**
     * 0 selects the contains list and chip group; every other value selects the not-contains ones,
     * because each switch puts them under default.
     */
    public final int kind;
    public final FilterFragment owner;

    public ChipListUpdateCallback(FilterFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onMoved(int from, int to) {
        switch (this.kind) {
            default:
                // Removing first shifts the later children down, so adding at to leaves the chip
                // at the index SortedList reports. Example: a move from 0 to 3 among five chips
                // detaches the first chip, leaving four, and inserts it as the fourth.
                View childAt = this.owner.notContainsChipGroup.getChildAt(from);
                this.owner.notContainsChipGroup.removeViewAt(from);
                this.owner.notContainsChipGroup.addView(childAt, to);
                return;
            case 0:
                View containsChild = this.owner.containsChipGroup.getChildAt(from);
                this.owner.containsChipGroup.removeViewAt(from);
                this.owner.containsChipGroup.addView(containsChild, to);
                return;
        }
    }

    @Override
    public final void onInserted(int positionStart, int itemCount) {
        switch (this.kind) {
            default:
                // Text is read from the owner's list at the new position, so that list must
                // already hold the inserted items when this runs, which is the order SortedList
                // uses. Example: positionStart 2 and itemCount 2 add chips at indexes 2 and 3.
                for (int position = positionStart; position < positionStart + itemCount; position++) {
                    Chip chip = (Chip) View.inflate(this.owner.getContext(), 2131558480, null);
                    // The tag records which group the chip sits in. Both groups share the owner as
                    // their close-icon listener, and ClickDispatcher uses kind 10 here and kind 9
                    // in the contains branch.
                    chip.setTag("NOT_CONTAINS");
                    chip.setText((CharSequence) this.owner.notContainsList.get(position));
                    chip.setOnClickListener(new ClickDispatcher(this, 10));
                    chip.setOnCloseIconClickListener(this.owner);
                    this.owner.notContainsChipGroup.addView(chip, position);
                }
                return;
            case 0:
                for (int position = positionStart; position < positionStart + itemCount; position++) {
                    Chip chip = (Chip) View.inflate(this.owner.getContext(), 2131558480, null);
                    chip.setTag("CONTAINS");
                    chip.setText((CharSequence) this.owner.containsList.get(position));
                    chip.setOnClickListener(new ClickDispatcher(this, 9));
                    chip.setOnCloseIconClickListener(this.owner);
                    this.owner.containsChipGroup.addView(chip, position);
                }
                return;
        }
    }

    @Override
    public final void onRemoved(int positionStart, int itemCount) {
        // Each removal shifts the following chips down, so the range is removed at its start
        switch (this.kind) {
            default:
                for (int i = positionStart; i < positionStart + itemCount; i++) {
                    // Example: positionStart 1 and itemCount 3 on five chips remove index 1 three
                    // times, leaving the first and last chips. The null check turns leftover
                    // iterations into no-ops when fewer chips remain.
                    if (this.owner.notContainsChipGroup.getChildAt(positionStart) != null) {
                        this.owner.notContainsChipGroup.removeViewAt(positionStart);
                    }
                }
                return;
            case 0:
                for (int i = positionStart; i < positionStart + itemCount; i++) {
                    if (this.owner.containsChipGroup.getChildAt(positionStart) != null) {
                        this.owner.containsChipGroup.removeViewAt(positionStart);
                    }
                }
                return;
        }
    }

    @Override
    public final boolean areContentsTheSame(Object obj, Object obj2) {
        // Null-safe equality: two nulls match, a single null does not, and otherwise String.equals
        // decides. SortedList uses this result for an item it already holds to decide whether
        // onChanged fires.
        switch (this.kind) {
            default: {
                String left = (String) obj;
                String right = (String) obj2;
                if (left == null && right == null) {
                    return true;
                }
                if (left == null || right == null) {
                    return false;
                }
                return left.equals(right);
            }
            case 0: {
                String left = (String) obj;
                String right = (String) obj2;
                if (left == null && right == null) {
                    return true;
                }
                if (left == null || right == null) {
                    return false;
                }
                return left.equals(right);
            }
        }
    }

    @Override
    public final boolean areItemsTheSame(Object obj, Object obj2) {
        // Strings with equal text count as the same item, so SortedList treats an equal string as
        // the existing entry instead of adding a second chip.
        switch (this.kind) {
            default:
                // This throws NullPointerException when obj is null; the null-safe check is the
                // one in areContentsTheSame.
                return ((String) obj).equals((String) obj2);
            case 0:
                return ((String) obj).equals((String) obj2);
        }
    }

    @Override
    public final void onChanged(int positionStart, int itemCount) {
        switch (this.kind) {
            default:
                // Each affected child is cast to Chip and its text is reset from the list, so the
                // chip keeps its listeners and tag. The group must already hold a child at every
                // index in the range.
                for (int i = positionStart; i < positionStart + itemCount; i++) {
                    ((Chip) this.owner.notContainsChipGroup.getChildAt(i)).setText((CharSequence) this.owner.notContainsList.get(i));
                }
                return;
            case 0:
                for (int i = positionStart; i < positionStart + itemCount; i++) {
                    ((Chip) this.owner.containsChipGroup.getChildAt(i)).setText((CharSequence) this.owner.containsList.get(i));
                }
                return;
        }
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // -1 stands unless a branch below replaces it. A null left gives 1, and a non-null left
        // with a null right keeps -1, so null entries sort after strings. Two strings go to the
        // owner's collator for locale-aware order. Example: compare(null, "a") is 1 and
        // compare("a", null) is -1.
        int i = -1;
        switch (this.kind) {
            default: {
                String left = (String) obj;
                String right = (String) obj2;
                if (left != null || right != null) {
                    if (left == null && right != null) {
                        i = 1;
                    } else if (left == null || right != null) {
                        i = this.owner.collator.compare(left, right);
                    }
                }
                return i;
            }
            case 0: {
                String left = (String) obj;
                String right = (String) obj2;
                if (left != null || right != null) {
                    if (left == null && right != null) {
                        i = 1;
                    } else if (left == null || right != null) {
                        i = this.owner.collator.compare(left, right);
                    }
                }
                return i;
            }
        }
    }
}
