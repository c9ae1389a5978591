/*
 * SortedList callback shared by five sorted lists, where mode picks both the element type and the
 * owner that gets updates. The pairs are: 0 battery entries for BatteryHistoryAdapter, 1 scanned
 * devices for DiscoverAdapter, 2 notification corrections for IconPickerAdapter, 3 watch face
 * elements for WatchFaceEditAdapter, and any other value text replacements for TextFragment.
 * SortedList uses compare to place items and the two sameness checks to tell an update from an
 * addition, then reports positions through the on* methods. Modes 0 to 3 forward those positions
 * to RecyclerView notify calls, while the default mode edits the fragment's chipGroup directly.
 * Mode, owner and element types must match, or the casts throw.
 */
package app.devices;

import androidx.appcompat.content.res.AppCompatResources;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;

import androidx.recyclerview.widget.SortedList;

import app.sheets.IconPickerAdapter;
import app.text.ReplacementChipClickListener;
import app.text.TextReplacement;
import util.CalendarUtils;
import app.watchface.model.WatchFaceElement;
import app.watchface.model.WatchFaceElementStyle;

import com.bumptech.glide.LPt1;
import com.google.android.material.chip.Chip;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.BatteryEntity;
import hu.selronia.tibowa.db.NotificationCorrectionEntity;
import hu.selronia.tibowa.ui.text.TextFragment;
import hu.selronia.tibowa.ui.watch_face.WatchFaceEditAdapter;

import java.text.Collator;

/* Keeps an adapter, or the replacement chips of a TextFragment, in sync with a sorted list. */
public final class ItemChangeCallback extends SortedList.Callback {
    /**
     * Selects the branch in every callback; it is set once in the constructor.
     */
    public final int mode;
    /**
     * Cast to the type the mode requires; compare also reads a Collator from it in mode 2 and the
     * default mode.
     */
    public final Object owner;

    public ItemChangeCallback(Object obj, int i) {
        this.mode = i;
        this.owner = obj;
    }

    @Override
    public final void onMoved(int i, int i2) {
        switch (this.mode) {
            case 0:
                ((BatteryHistoryAdapter) this.owner).notifyItemMoved(i, i2);
                return;
            case 1:
                ((DiscoverAdapter) this.owner).notifyItemMoved(i, i2);
                return;
            case 2:
                ((IconPickerAdapter) this.owner).notifyItemMoved(i, i2);
                return;
            case 3:
                ((WatchFaceEditAdapter) this.owner).notifyItemMoved(i, i2);
                return;
            default:
                TextFragment textFragment = (TextFragment) this.owner;
                // The chip is fetched before removeViewAt so it can be re-added at the target
                // index; e.g. moving 0 to 2 in chips A,B,C removes A, leaving B,C, then adds it at
                // 2, giving B,C,A.
                View childAt = textFragment.binding.chipGroup.getChildAt(i);
                textFragment.binding.chipGroup.removeViewAt(i);
                textFragment.binding.chipGroup.addView(childAt, i2);
                return;
        }
    }

    @Override
    public final void onInserted(int i, int i2) {
        switch (this.mode) {
            case 0:
                ((BatteryHistoryAdapter) this.owner).notifyItemRangeInserted(i, i2);
                return;
            case 1:
                ((DiscoverAdapter) this.owner).notifyItemRangeInserted(i, i2);
                return;
            case 2:
                ((IconPickerAdapter) this.owner).notifyItemRangeInserted(i, i2);
                return;
            case 3:
                ((WatchFaceEditAdapter) this.owner).notifyItemRangeInserted(i, i2);
                return;
            default:
                TextFragment textFragment = (TextFragment) this.owner;
                // One chip per inserted position, added at that same index so later chips shift
                // right; its text comes from the fragment's replacements at that index.
                for (int i3 = i; i3 < i + i2; i3++) {
                    Chip chip = (Chip) View.inflate(textFragment.getContext(), R.layout.item_shortcut_chip, null);
                    chip.setText(formatReplacement((TextReplacement) textFragment.replacements.get(i3)));
                    // Both listeners receive this callback, with mode 0 set as the chip's click
                    // listener and mode 1 as its close-icon listener.
                    chip.setOnClickListener(new ReplacementChipClickListener(this, 0));
                    chip.setOnCloseIconClickListener(new ReplacementChipClickListener(this, 1));
                    textFragment.binding.chipGroup.addView(chip, i3);
                }
                return;
        }
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                BatteryEntity batteryEntity = (BatteryEntity) obj;
                BatteryEntity batteryEntity2 = (BatteryEntity) obj2;
                // The second entry's time is passed first, so the order is reversed relative to
                // the parameter order.
                return CalendarUtils.compareLongs(batteryEntity2.time, batteryEntity.time, -1);
            case 1: {
                DeviceItem deviceItem = (DeviceItem) obj;
                DeviceItem deviceItem2 = (DeviceItem) obj2;
                // Equal addresses return 0 at once, so two scans of the same device land on one
                // position whatever their connection or signal state.
                int compareTo = deviceItem.address.compareTo(deviceItem2.address);
                int result = 0;
                if (compareTo != 0) {
                    boolean connected2 = deviceItem2.connected;
                    boolean connected = deviceItem.connected;
                    // Order is connected devices, then supported models, then by RSSI. When both are
                    // connected the result stays 0.
                    if (!connected || !connected2) {
                        // -1 stays the result when only the first device is connected, and when
                        // neither is connected but only the first is a supported model. Example
                        // for the RSSI step: -50 against -70 gives Integer.compare = 1, times -1 =
                        // -1, so the -50 device is listed first.
                        result = -1;
                        if (!connected) {
                            if (connected2 || !deviceItem.connection.isSupported() && deviceItem2.connection.isSupported()) {
                                // The first device goes after the second when only the second is
                                // connected, or only the second is a supported model.
                                result = 1;
                            } else if (deviceItem2.connection.isSupported() || !deviceItem.connection.isSupported()) {
                                // higher value first
                                result = Integer.compare(deviceItem.rssi, deviceItem2.rssi) * (-1);
                            }
                        }
                    }
                }
                return result;
            }
            case 2: {
                NotificationCorrectionEntity notificationCorrectionEntity = (NotificationCorrectionEntity) obj;
                NotificationCorrectionEntity notificationCorrectionEntity2 = (NotificationCorrectionEntity) obj2;
                boolean empty = notificationCorrectionEntity.findText.isEmpty();
                // The Collator for this mode is the IconPickerAdapter's drawables field cast to
                // Collator, so that field must hold one whenever this list sorts.
                IconPickerAdapter iconPickerAdapter = (IconPickerAdapter) this.owner;
                // entries with text sort before empty ones
                if (empty && notificationCorrectionEntity2.findText.isEmpty()) {
                    // Both find texts empty: an entry with replacement text goes first; if both
                    // have it, or both lack it, they are collated on it, and an empty replacement
                    // against a non-empty one falls through to return 1.
                    if (!notificationCorrectionEntity.replaceText.isEmpty() || notificationCorrectionEntity2.replaceText.isEmpty()) {
                        if (!notificationCorrectionEntity.replaceText.isEmpty() && notificationCorrectionEntity2.replaceText.isEmpty()) {
                            return -1;
                        }
                        return ((Collator) iconPickerAdapter.drawables).compare(notificationCorrectionEntity.replaceText, notificationCorrectionEntity2.replaceText);
                    }
                } else if (!notificationCorrectionEntity.findText.isEmpty() || notificationCorrectionEntity2.findText.isEmpty()) {
                    if (!notificationCorrectionEntity.findText.isEmpty() && notificationCorrectionEntity2.findText.isEmpty()) {
                        return -1;
                    }
                    // Two non-empty find texts are collated, and the replacement text breaks a
                    // tie.
                    int compare = ((Collator) iconPickerAdapter.drawables).compare(notificationCorrectionEntity.findText, notificationCorrectionEntity2.findText);
                    if (compare == 0) {
                        return ((Collator) iconPickerAdapter.drawables).compare(notificationCorrectionEntity.replaceText, notificationCorrectionEntity2.replaceText);
                    }
                    return compare;
                }
                return 1;
            }
            case 3: {
                WatchFaceElement watchFaceElement = (WatchFaceElementStyle) obj;
                WatchFaceElement watchFaceElement2 = (WatchFaceElementStyle) obj2;
                int result = -1;
                // A null element sorts after a non-null one; two non-null elements follow the
                // declaration order of their element type enum.
                if (watchFaceElement != null || watchFaceElement2 != null) {
                    if (watchFaceElement == null && watchFaceElement2 != null) {
                        result = 1;
                    } else if (watchFaceElement == null || watchFaceElement2 != null) {
                        result = Integer.compare(watchFaceElement.getWatchFaceElementType().ordinal(), watchFaceElement2.getWatchFaceElementType().ordinal());
                    }
                }
                return result;
            }
            default: {
                TextReplacement textReplacement = (TextReplacement) obj;
                TextReplacement textReplacement2 = (TextReplacement) obj2;
                int result = -1;
                // Same null rule as mode 3; two entries are ordered by collating their text, and
                // compare as 0 while the fragment's collator is null.
                if (textReplacement != null || textReplacement2 != null) {
                    if (textReplacement == null && textReplacement2 != null) {
                        result = 1;
                    } else if (textReplacement == null || textReplacement2 != null) {
                        Collator collator = ((TextFragment) this.owner).collator;
                        result = collator != null ? collator.compare(textReplacement.text, textReplacement2.text) : 0;
                    }
                }
                return result;
            }
        }
    }

    @Override
    public final boolean areItemsTheSame(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                BatteryEntity batteryEntity = (BatteryEntity) obj;
                BatteryEntity batteryEntity2 = (BatteryEntity) obj2;
                // Battery rows are matched by database id alone.
                return batteryEntity.id == batteryEntity2.id;
            case 1:
                DeviceItem deviceItem = (DeviceItem) obj;
                DeviceItem deviceItem2 = (DeviceItem) obj2;
                return deviceItem.address.equals(deviceItem2.address);
            case 2:
                // Reference identity: only the same object counts as the same correction, so an
                // equal copy loaded again is a different item.
                return obj == obj2;
            case 3:
                WatchFaceElement watchFaceElement3 = (WatchFaceElementStyle) obj;
                WatchFaceElement watchFaceElement4 = (WatchFaceElementStyle) obj2;
                // Elements are matched by type, and compare also gives 0 for equal types, so
                // adding an element whose type is already present replaces the existing one.
                return watchFaceElement3.getWatchFaceElementType() == watchFaceElement4.getWatchFaceElementType();
            default:
                return ((TextReplacement) obj).equals((TextReplacement) obj2);
        }
    }

    @Override
    public final void onChanged(int i, int i2) {
        switch (this.mode) {
            case 0:
                ((BatteryHistoryAdapter) this.owner).notifyItemRangeChanged(i, i2);
                return;
            case 1:
                ((DiscoverAdapter) this.owner).notifyItemRangeChanged(i, i2);
                return;
            case 2:
                ((IconPickerAdapter) this.owner).notifyItemRangeChanged(i, i2);
                return;
            case 3:
                ((WatchFaceEditAdapter) this.owner).notifyItemRangeChanged(i, i2);
                return;
            default:
                TextFragment textFragment = (TextFragment) this.owner;
                for (int i3 = i; i3 < i + i2; i3++) {
                    ((Chip) textFragment.binding.chipGroup.getChildAt(i3)).setText(formatReplacement((TextReplacement) textFragment.replacements.get(i3)));
                }
                return;
        }
    }

    @Override
    public final boolean areContentsTheSame(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                BatteryEntity batteryEntity = (BatteryEntity) obj;
                BatteryEntity batteryEntity2 = (BatteryEntity) obj2;
                // Content equality repeats the identity test, so once areItemsTheSame has matched
                // this returns true and SortedList raises no onChanged for battery or device rows.
                return batteryEntity.id == batteryEntity2.id;
            case 1:
                DeviceItem deviceItem = (DeviceItem) obj;
                DeviceItem deviceItem2 = (DeviceItem) obj2;
                return deviceItem.address.equals(deviceItem2.address);
            case 2:
                NotificationCorrectionEntity notificationCorrectionEntity = (NotificationCorrectionEntity) obj;
                NotificationCorrectionEntity notificationCorrectionEntity2 = (NotificationCorrectionEntity) obj2;
                // Entry id, group id, find text and replacement text must all match; replaceText
                // is compared null-safely, so two null replacements count as equal.
                if (notificationCorrectionEntity.entryId == notificationCorrectionEntity2.entryId && notificationCorrectionEntity.groupId == notificationCorrectionEntity2.groupId && notificationCorrectionEntity.findText.equals(notificationCorrectionEntity2.findText)) {
                    String str = notificationCorrectionEntity.replaceText;
                    if ((str == null && notificationCorrectionEntity2.replaceText == null) || (str != null && str.equals(notificationCorrectionEntity2.replaceText))) {
                        return true;
                    }
                }
                return false;
            case 3:
                return ((WatchFaceElementStyle) obj).isSameAs((WatchFaceElementStyle) obj2);
            default:
                TextReplacement textReplacement = (TextReplacement) obj;
                TextReplacement textReplacement2 = (TextReplacement) obj2;
                boolean same = true;
                // Two nulls are equal, a null and a non-null are not, the same reference is equal,
                // and otherwise both text and replacement must be equal.
                if (textReplacement != null || textReplacement2 != null) {
                    if ((textReplacement != null || textReplacement2 == null) && (textReplacement == null || textReplacement2 != null)) {
                        if (textReplacement == textReplacement2) {
                            return same;
                        }
                        if (textReplacement2 != null && textReplacement.text.equals(textReplacement2.text)) {
                            return textReplacement.replacement.equals(textReplacement2.replacement);
                        }
                    }
                    same = false;
                }
                return same;
        }
    }

    @Override
    public final void onRemoved(int i, int i2) {
        switch (this.mode) {
            case 0:
                ((BatteryHistoryAdapter) this.owner).notifyItemRangeRemoved(i, i2);
                return;
            case 1:
                ((DiscoverAdapter) this.owner).notifyItemRangeRemoved(i, i2);
                return;
            case 2:
                ((IconPickerAdapter) this.owner).notifyItemRangeRemoved(i, i2);
                return;
            case 3:
                ((WatchFaceEditAdapter) this.owner).notifyItemRangeRemoved(i, i2);
                return;
            default:
                TextFragment textFragment = (TextFragment) this.owner;
                // each removal shifts the following chips down to the same index
                for (int i3 = i; i3 < i + i2; i3++) {
                    // The null check stops removal once the group has fewer children than the
                    // reported range.
                    if (textFragment.binding.chipGroup.getChildAt(i) != null) {
                        textFragment.binding.chipGroup.removeViewAt(i);
                    }
                }
                return;
        }
    }

    /**
     * Builds the chip label "text  ->  replacement" and draws an info icon over the arrow. The
     * span runs from text.length()+1 to text.length()+5, covering the inner " -> " and keeping one
     * space on each side; e.g. for text "brb" it covers indices 4 up to 8 (exclusive) of "brb  ->
     * be right back".
     */
    public SpannableString formatReplacement(TextReplacement textReplacement) {
        SpannableString spannableString = new SpannableString(textReplacement.text + "  ->  " + textReplacement.replacement);
        Context context = ((TextFragment) this.owner).getContext();
        Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.ic_info);
        // Width and height both come from LPt1.implements_ with 14, and the tint from
        // LPt1.package_, each given the fragment's context.
        drawable.setBounds(0, 0, (int) LPt1.implements_(((TextFragment) this.owner).getContext(), 14.0f), (int) LPt1.implements_(((TextFragment) this.owner).getContext(), 14.0f));
        drawable.setTintList(ColorStateList.valueOf(LPt1.package_(((TextFragment) this.owner).getContext())));
        spannableString.setSpan(new ImageSpan(drawable, 2), textReplacement.text.length() + 1, textReplacement.text.length() + 5, 18);
        return spannableString;
    }
}
