/*
 * One Observer class serves four LiveData streams of WatchFaceEditFragment2, and the kind given at
 * construction picks the branch. Kind 0 takes a new WatchFaceModel: it rebuilds the element
 * adapter, wires the preview view to it, posts a follow-up task and refreshes both previews. Kind
 * 1 reacts to selection changes: it sets the fragment's toggle groups from the flags of the
 * selected elements, updates the count badge and notifies the fragment. Kind 2 takes a Boolean
 * that either collapses a multi-element selection or shows the badge, and any other kind shows a
 * Drawable in the preview image. Every branch works only through the fragment's binding,
 * viewModel, adapter and badgeDrawable, and kinds 1 and 2 do nothing unless viewModel.isEditing()
 * is true.
 */
package hu.selronia.tibowa.ui.watch_face;

import android.graphics.drawable.Drawable;
import android.view.GestureDetector;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.SortedList;

import alerts.AppComponent;

import app.devices.ItemChangeCallback;

import core.ServiceLocator;

import androidx.core.view.GestureDetectorCompat;

import hu.selronia.tibowa.model.WatchFaceModel;

import app.watchface.model.ElementType;
import app.watchface.model.WatchFaceElement;

import app.weather3.TemperatureUnit;

import java.lang.ref.WeakReference;
import java.util.AbstractCollection;
import java.util.Iterator;

public final class WatchFaceChangeObserver implements Observer {
    /**
     * Must match the type the observed LiveData emits, because onChanged casts obj by kind, and a
     * mismatch throws ClassCastException.
     */
    public final int kind;
    public final WatchFaceEditFragment2 fragment;

    public WatchFaceChangeObserver(WatchFaceEditFragment2 watchFaceEditFragment, int i) {
        kind = i;
        fragment = watchFaceEditFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (kind) {
            case 0: {
                // When the binding is null, the adapter and preview wiring are skipped, but the
                // post and both preview refreshes below still run.
                WatchFaceModel watchFaceModel = (WatchFaceModel) obj;
                WatchFaceEditFragment2 fragment = this.fragment;
                if (fragment.binding != null) {
                    WatchFaceEditAdapter adapter = new WatchFaceEditAdapter();
                    // The SortedList of WatchFaceElement sends its changes to the new adapter
                    // through ItemChangeCallback, built with mode 3.
                    ItemChangeCallback itemChangeCallback = new ItemChangeCallback(adapter, 3);
                    adapter.differ = new SortedList(WatchFaceElement.class, itemChangeCallback);
                    // Held weakly so that the adapter does not keep the fragment alive.
                    adapter.fragmentRef = new WeakReference<>(fragment);
                    fragment.adapter = adapter;
                    // Has to come before setAdapter, because RecyclerView throws
                    // IllegalStateException if stable ids are changed once an observer is
                    // registered.
                    adapter.setHasStableIds(true);
                    fragment.binding.complicationList.setAdapter(fragment.adapter);
                    WatchFaceEditPreviewView previewView = fragment.binding.previewView;
                    WatchFaceViewModel3 viewModel = fragment.viewModel;
                    WatchFaceEditAdapter previewAdapter = fragment.adapter;
                    // The preview reads the live selection (files) and the multiSelect flag from
                    // the view model instead of copies, so later changes reach it.
                    previewView.selectionSource = viewModel.files;
                    previewView.liveDataExtra = viewModel.multiSelect;
                    // The gesture helper is rebuilt for each new adapter; long presses are not handled by the preview
                    {
                        previewView.gestureHelper = new GestureDetectorCompat(previewView.getContext(),
                                new PreviewTapListener(previewView, previewAdapter));
                        previewView.gestureHelper.setIsLongpressEnabled(false);
                    }
                }
                // Runs WatchFaceTask (code 2) later on the UI thread with this model, after the
                // current message and the adapter setup above.
                fragment.getView().post(new WatchFaceTask(2, fragment, watchFaceModel));
                fragment.updateDialPreview();
                fragment.updateWatchFacePreview();
                return;
            }
            case 1: {
                // The emitted value is not used; every check below reads the selection again from
                // viewModel.files.
                ElementSet elementGroup = (ElementSet) obj;
                WatchFaceEditFragment2 fragment2 = this.fragment;
                if (fragment2.viewModel.isEditing()) {
                    fragment2.updateCoordinateText();
                    fragment2.updateDialChipSelection();
                    int flags2 = 0;
                    // Chooses a layout button only when every selected element is resizable; the
                    // inner allResizable test repeats this one, so flags starts from the first
                    // element's category flags.
                    if (((ElementSet) fragment2.viewModel.files.getValue()).allResizable()) {
                        ElementSet selectedElements2 = (ElementSet) fragment2.viewModel.files.getValue();
                        int flags;
                        if (!selectedElements2.allResizable()) {
                            flags = 0;
                        } else {
                            Iterator it2 = selectedElements2.iterator();
                            // next() is called without hasNext(), so allResizable() must imply a
                            // non-empty selection.
                            flags = ((WatchFaceElement) it2.next()).getCategoryFlags();
                            while (true) {
                                if (!it2.hasNext()) {
                                    break;
                                }
                                WatchFaceElement element2 = (WatchFaceElement) it2.next();
                                if (element2.getWatchFaceElementType().hasTextAlignment() && flags != element2.getCategoryFlags()) {
                                    flags = 0;
                                    break;
                                }
                            }
                        }
                        // Bits are tested in the order 16, 32, 64, so when more than one is set
                        // the first wins: 48 checks layoutButtonTwo.
                        if ((flags & 16) > 0) {
                            fragment2.binding.layoutToggle.check(fragment2.binding.layoutButtonTwo.getId());
                        } else if ((flags & 32) > 0) {
                            fragment2.binding.layoutToggle.check(fragment2.binding.layoutButtonOne.getId());
                        } else if ((flags & 64) > 0) {
                            fragment2.binding.layoutToggle.check(fragment2.binding.layoutButtonThree.getId());
                        } else {
                            fragment2.binding.layoutToggle.clearChecked();
                        }
                    }
                    if (((ElementSet) fragment2.viewModel.files.getValue()).allStylable()) {
                        ElementSet selectedElements3 = (ElementSet) fragment2.viewModel.files.getValue();
                        if (selectedElements3.allStylable()) {
                            Iterator it3 = selectedElements3.iterator();
                            // flags2 takes the first element's base flags only if the loop ends
                            // with no mismatch among text elements; after a mismatch it stays 0
                            // and the toggle is cleared.
                            int baseFlags = ((WatchFaceElement) it3.next()).getBaseFlags();
                            while (true) {
                                if (!it3.hasNext()) {
                                    flags2 = baseFlags;
                                    break;
                                }
                                WatchFaceElement e3 = (WatchFaceElement) it3.next();
                                if (e3.getWatchFaceElementType().isText() && baseFlags != e3.getBaseFlags()) {
                                    break;
                                }
                            }
                        }
                        // The order of precedence is bit 4, then 1, then 2: base flags 5 check
                        // backgroundButtonOne.
                        if ((flags2 & 4) > 0) {
                            fragment2.binding.backgroundToggle.check(fragment2.binding.backgroundButtonOne.getId());
                        } else if ((flags2 & 1) > 0) {
                            fragment2.binding.backgroundToggle.check(fragment2.binding.backgroundButtonTwo.getId());
                        } else if ((flags2 & 2) > 0) {
                            fragment2.binding.backgroundToggle.check(fragment2.binding.backgroundButtonThree.getId());
                        } else {
                            fragment2.binding.backgroundToggle.clearChecked();
                        }
                    }
                    // Only for a single selected battery element: bit 4 of its base flags decides
                    // whether cancelButton in modeToggle is checked.
                    if (((ElementSet) fragment2.viewModel.files.getValue()).isSingle() && ((ElementSet) fragment2.viewModel.files.getValue()).getFirstElement().getWatchFaceElementType() == ElementType.battery) {
                        if ((((ElementSet) fragment2.viewModel.files.getValue()).getFirstElement().getBaseFlags() & 4) > 0) {
                            fragment2.binding.modeToggle.check(fragment2.binding.cancelButton.getId());
                        } else {
                            fragment2.binding.modeToggle.clearChecked();
                        }
                    }
                    // The same bit 4 rule, applied to a single weather temperature element and
                    // fontToggle.
                    if (((ElementSet) fragment2.viewModel.files.getValue()).isSingle() && ((ElementSet) fragment2.viewModel.files.getValue()).getFirstElement().getWatchFaceElementType() == ElementType.weatherTemperature) {
                        if ((((ElementSet) fragment2.viewModel.files.getValue()).getFirstElement().getBaseFlags() & 4) > 0) {
                            fragment2.binding.fontToggle.check(fragment2.binding.fontButton.getId());
                        } else {
                            fragment2.binding.fontToggle.clearChecked();
                        }
                    }
                    if (((ElementSet) fragment2.viewModel.files.getValue()).isSingle() && ((ElementSet) fragment2.viewModel.files.getValue()).getFirstElement().getWatchFaceElementType() == ElementType.weatherTemperatureUnitSign) {
                        int flags3 = ((ElementSet) fragment2.viewModel.files.getValue()).getFirstElement().getBaseFlags();
                        // Flags of 0 check shapeButtonTwo, bit 4 checks shapeButtonOne, and bit 1
                        // checks shapeButtonTwo; any other value, such as 2, leaves the toggle as
                        // it was.
                        if (flags3 == 0) {
                            fragment2.binding.shapeToggle.check(fragment2.binding.shapeButtonTwo.getId());
                        }
                        if ((flags3 & 4) > 0) {
                            fragment2.binding.shapeToggle.check(fragment2.binding.shapeButtonOne.getId());
                        } else if ((flags3 & 1) > 0) {
                            fragment2.binding.shapeToggle.check(fragment2.binding.shapeButtonTwo.getId());
                        }
                        // The label on shapeButtonTwo follows the weather unit setting: IMPERIAL
                        // gives °F, KELVIN gives K, and every other unit gives °C.
                        TemperatureUnit temperatureUnit = ((AppComponent) ServiceLocator.getAppComponent()).getSettings().getWeatherUnit();
                        String str2;
                        switch (temperatureUnit) {
                            case IMPERIAL:
                                str2 = "\u00b0F";
                                break;
                            case KELVIN:
                                str2 = "K";
                                break;
                            default:
                                str2 = "\u00b0C";
                                break;
                        }
                        fragment2.binding.shapeButtonTwo.setText(str2);
                    }
                    if (((ElementSet) fragment2.viewModel.files.getValue()).allPositionable()) {
                        // The shape flags shared by the whole selection are tested in the order 1,
                        // 2, 4, which map to tag buttons One, Three and Two.
                        int styles = ((ElementSet) fragment2.viewModel.files.getValue()).getCommonShapeFlags();
                        if ((styles & 1) > 0) {
                            fragment2.binding.tagToggle.check(fragment2.binding.tagButtonOne.getId());
                        } else if ((styles & 2) > 0) {
                            fragment2.binding.tagToggle.check(fragment2.binding.tagButtonThree.getId());
                        } else if ((styles & 4) > 0) {
                            fragment2.binding.tagToggle.check(fragment2.binding.tagButtonTwo.getId());
                        } else {
                            fragment2.binding.tagToggle.clearChecked();
                        }
                    }
                    // While loaded is false, the badge shows the selection size. The first time it
                    // becomes visible, WatchFaceDelayedRunnable (code 1) runs after the medium
                    // animation duration.
                    if (!(Boolean) fragment2.viewModel.loaded.getValue()) {
                        fragment2.badgeDrawable.setNumber(((ElementSet) fragment2.viewModel.files.getValue()).size());
                        if (!fragment2.badgeDrawable.isVisible()) {
                            fragment2.badgeDrawable.setVisible(true);
                            fragment2.binding.colorChip.postDelayed(new WatchFaceDelayedRunnable(fragment2, 1), fragment2.getResources().getInteger(android.R.integer.config_mediumAnimTime));
                        }
                    }
                    // Called last, after all the toggles reflect the new selection.
                    fragment2.notifyElementsChanged();
                }
                return;
            }
            case 2: {
                Boolean bool = (Boolean) obj;
                WatchFaceEditFragment2 fragment3 = this.fragment;
                if (fragment3.viewModel.isEditing()) {
                    // This is the live selection object; clearing it and calling setValue republishes
                    // the same instance so observers see the change.
                    AbstractCollection copy = (ElementSet) fragment3.viewModel.files.getValue();
                    // true empties a selection of two or more elements and republishes it, with
                    // the badge set to 0; a selection of 0 or 1 is left alone. false shows the
                    // badge, scheduling code 2 on its first show, and sets the badge to the
                    // selection size.
                    if (bool) {
                        if (copy != null && copy.size() > 1) {
                            copy.clear();
                            fragment3.viewModel.files.setValue((ElementSet) copy);
                            fragment3.badgeDrawable.setNumber(0);
                        }
                    } else {
                        if (!fragment3.badgeDrawable.isVisible()) {
                            fragment3.badgeDrawable.setVisible(true);
                            fragment3.binding.colorChip.postDelayed(new WatchFaceDelayedRunnable(fragment3, 2), fragment3.getResources().getInteger(android.R.integer.config_mediumAnimTime));
                        }
                        fragment3.badgeDrawable.setNumber(((ElementSet) fragment3.viewModel.files.getValue()).size());
                    }
                }
                return;
            }
            default: {
                // Any kind other than 0 to 2 lands here; a null Drawable clears the preview image.
                Drawable drawable = (Drawable) obj;
                fragment.binding.previewImage.setImageDrawable(drawable);
                return;
            }
        }
    }
}
