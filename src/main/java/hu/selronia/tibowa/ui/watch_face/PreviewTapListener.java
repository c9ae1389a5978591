/*
 * Turns a press on the watch-face preview into a selection change. Each cached element whose clip
 * bounds contain the touch point is toggled in the ElementSet held by preview.selectionSource. The
 * matching row in the edit adapter is refreshed, and the complication list scrolls to it.
 * preview.liveDataExtra chooses between single-select and multi-select behaviour.
 */
package hu.selronia.tibowa.ui.watch_face;

import android.view.GestureDetector;
import android.view.MotionEvent;

import java.util.Iterator;
import java.util.Map;

import app.watchface.model.WatchFaceElementStyle;

public final class PreviewTapListener extends GestureDetector.SimpleOnGestureListener {
    public final WatchFaceEditPreviewView preview;
    public final WatchFaceEditAdapter fragment;

    public PreviewTapListener(WatchFaceEditPreviewView preview, WatchFaceEditAdapter fragment) {
        super();
        this.preview = preview;
        this.fragment = fragment;
    }

    @Override
    public final void onShowPress(MotionEvent e) {
        super.onShowPress(e);

        // Hit testing runs on onShowPress, and the loop does not stop at the first hit, so each
        // overlapping element under the finger is processed in iteration order.
        final Iterator<Map.Entry<WatchFaceElementStyle, WatchFaceDrawState>> iterator = preview.elementCache.entrySet().iterator();
        while (iterator.hasNext())
        {
            final Map.Entry<WatchFaceElementStyle, WatchFaceDrawState> entry = iterator.next();
            if(entry.getValue().clipBounds.contains(e.getX(), e.getY()))
            {
                WatchFaceElementStyle element = entry.getKey();
                ElementSet group = (ElementSet) preview.selectionSource.getValue();

                int position = -1;
                // In single-select mode the current first member is dropped and its row refreshed.
                // The tapped element is added unless it was that member, so tapping the selected
                // element clears the selection.
                if((Boolean) preview.liveDataExtra.getValue())
                {
                    WatchFaceElementStyle last = group.first();
                    group.remove(last);

                    fragment.notifyItemChanged(fragment.differ.indexOf(last));
                    if (element != last) {
                        group.add(element);

                        position = fragment.differ.indexOf(element);
                    }

                    preview.selectionSource.setValue(group);
                }
                else
                {
                    // In multi-select mode the tapped element's membership is flipped.
                    if (group.contains(element)) {
                        group.remove(element);

                        position = fragment.differ.indexOf(element);
                        fragment.notifyItemChanged(position);
                    } else {
                        group.add(element);

                        position = fragment.differ.indexOf(element);
                    }

                    preview.selectionSource.setValue(group);
                }

                // position stays -1 when single-select removed an element without adding one. In
                // the other paths it comes from differ.indexOf, which also gives -1 for an element
                // not in the list.
                if (position > -1)
                {
                    ((WatchFaceEditFragment2) fragment.fragmentRef.get()).binding.complicationList.smoothScrollToPosition(position);
                }
            }
        }

    }
}
