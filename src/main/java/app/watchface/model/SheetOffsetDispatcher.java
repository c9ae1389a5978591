package app.watchface.model;

import alerts.AnimationRunnable;

import android.util.Size;
import android.view.View;

import androidx.core.view.ViewCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.Reference;

import app.dispatch2.DeferredTask;

/**
 * Dispatches sheet slide offsets through one animation-frame callback, coalescing repeated offsets
 * so the callback sees only the latest value per frame.
 */
public class SheetOffsetDispatcher {
    // With behaviorType 0 these two fields hold a frame size and its data instead of a sheet callback and behavior.
    public final Object callback;
    public final Object sheetBehavior;

    public int behaviorType = 0;
    public boolean posted = false;
    public int pendingOffset;

    /**
     * behaviorType 1 drives a bottom sheet, with callback posted as an AnimationRunnable.
     */
    public SheetOffsetDispatcher(BottomSheetBehavior sheetBehavior) {
        this.behaviorType = 1;
        this.sheetBehavior = sheetBehavior;
        callback = new AnimationRunnable(this, 22);
    }

    /**
     * behaviorType 2 drives a side sheet, with callback posted as a DeferredTask.
     */
    public SheetOffsetDispatcher(SideSheetBehavior sheetBehavior) {
        this.behaviorType = 2;
        this.sheetBehavior = sheetBehavior;
        callback = new DeferredTask(this, 9);
    }

    public SheetOffsetDispatcher(int pendingOffset) {
        this(new Size(0, 0), pendingOffset, null);
    }

    /**
     * These constructors leave behaviorType at 0, so dispatchOffset would take the side-sheet
     * branch and its casts would fail on these field values.
     */
    public SheetOffsetDispatcher(Size size, boolean posted, int pendingOffset, byte[] data) {
        this.callback = size;
        this.posted = posted;
        this.pendingOffset = pendingOffset;
        this.sheetBehavior = data;
    }

    public SheetOffsetDispatcher(Size size, int pendingOffset, byte[] data) {
        this.posted = false;
        this.callback = size;
        this.pendingOffset = pendingOffset;
        this.sheetBehavior = data;
    }

    /**
     * Only the newest offset is kept; posted stops a second post until the pending callback has
     * run and cleared it.
     */
    public void dispatchOffset(int offset) {
        switch (behaviorType) {
            case 1: {
                BottomSheetBehavior bbb = (BottomSheetBehavior) sheetBehavior;
                Reference reference = bbb.N;
                // Nothing is stored or posted once the sheet view is gone or was never attached,
                // so offsets sent then are dropped.
                if (reference != null && reference.get() != null) {
                    pendingOffset = offset;
                    if (!posted) {
                        ViewCompat.postOnAnimation((View) bbb.N.get(), (AnimationRunnable) callback);
                        posted = true;
                    }
                }
                break;
            }
            // Every behaviorType other than 1, including 0, is handled as a side sheet here.
            default: {
                SideSheetBehavior bbb = (SideSheetBehavior) sheetBehavior;
                Reference reference = bbb.i;
                if (reference != null && reference.get() != null) {
                    pendingOffset = offset;
                    if (!posted) {
                        ViewCompat.postOnAnimation((View) bbb.i.get(), (DeferredTask) callback);
                        posted = true;
                    }
                }
                break;
            }
        }
    }
}
