/*
 * Handles check changes from the watch-face editor's MaterialButtonToggleGroups, with kind
 * choosing which group this instance serves. Kinds 0 to 6 write bit fields into getProperties() of
 * each element in the view model's ElementSet whose type the group applies to, then notify the
 * WatchFaceEditFragment2. Kind 7 toggles the preview's boundary overlays. Any other kind drives
 * the gradient type of the WatchFaceColor in BottomSheetWatchFaceColorDialogFragment. Each case
 * casts fragment to the class it expects, so a kind paired with the wrong fragment throws
 * ClassCastException.
 */
package hu.selronia.tibowa.ui.watch_face;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButtonToggleGroup;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.model.WatchFaceColor;

import app.options.WatchFaceRenderUtils;
import app.watchface.model.ElementType;
import app.watchface.model.WatchFaceElementStyle;

public final class ToggleGroupListener implements MaterialButtonToggleGroup.OnButtonCheckedListener {
    /**
     * Selects the case in onButtonChecked. Values 0 to 7 each have their own case, and every other
     * value reaches the color-dialog default.
     */
    public final int kind;
    public final Fragment fragment;

    public ToggleGroupListener(int kind, Fragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onButtonChecked(final MaterialButtonToggleGroup group, final int checkedId, final boolean isChecked) {
        switch (kind) {
            case 0: {
                WatchFaceEditFragment2 fragment = (WatchFaceEditFragment2) this.fragment;
                // Only check events act here, and uncheck events are ignored. A null element set
                // skips both the edits and the notification.
                if (isChecked) {
                    if (fragment.viewModel.elements.getValue() != null) {
                        for (WatchFaceElementStyle watchFaceElement : (Iterable<WatchFaceElementStyle>) (ElementSet) fragment.viewModel.elements.getValue()) {
                            if (watchFaceElement.getWatchFaceElementType().isResourceImage()) {
                                // Fill mode lives in the 0x70 bits: they are cleared, then 0x10,
                                // 0x20 or 0x40 is set. For example, properties 0x35 become 0x05
                                // and then, with the horizontal button, 0x25. An id that matches
                                // none of the three leaves properties untouched, since old is only
                                // a local.
                                int old = watchFaceElement.getProperties() & ~0x70;
                                if (checkedId == R.id.watch_face_edit_view_element_image_fill_mode_button_fill) {
                                    watchFaceElement.setProperties(old | 0x10);
                                } else if (checkedId == R.id.watch_face_edit_view_element_image_fill_mode_button_horizontal) {
                                    watchFaceElement.setProperties(old | 0x20);
                                } else if (checkedId == R.id.watch_face_edit_view_element_image_fill_mode_button_vertical) {
                                    watchFaceElement.setProperties(old | 0x40);
                                }
                            }
                        }

                        // Fill mode also redraws the dial preview before the list is notified. The
                        // notification comes once, after the whole loop.
                        fragment.updateDialPreview();
                        fragment.notifyElementsChanged();
                    }
                }
                break;
            }
            case 1: {
                WatchFaceEditFragment2 fragment = (WatchFaceEditFragment2) this.fragment;
                if (isChecked) {
                    if (fragment.viewModel.elements.getValue() != null) {
                        for (WatchFaceElementStyle watchFaceElement : (Iterable<WatchFaceElementStyle>) (ElementSet) fragment.viewModel.elements.getValue()) {
                            if (watchFaceElement.getWatchFaceElementType().hasTextAlignment()) {
                                // Text alignment writes the same 0x70 bits as fill mode: left
                                // 0x10, center 0x20, right 0x40. The two groups differ only in the
                                // element-type filter they apply.
                                int old = watchFaceElement.getProperties() & ~0x70;
                                if (checkedId == R.id.watch_face_edit_view_element_text_align_button_left) {
                                    watchFaceElement.setProperties(old | 0x10);
                                } else if (checkedId == R.id.watch_face_edit_view_element_text_align_button_center) {
                                    watchFaceElement.setProperties(old | 0x20);
                                } else if (checkedId == R.id.watch_face_edit_view_element_text_align_button_right) {
                                    watchFaceElement.setProperties(old | 0x40);
                                }
                            }
                        }
                        fragment.notifyElementsChanged();
                    }
                }
                break;
            }
            case 2: {
                WatchFaceEditFragment2 fragment = (WatchFaceEditFragment2) this.fragment;
                if (isChecked) {
                    if (fragment.viewModel.elements.getValue() != null) {
                        for (WatchFaceElementStyle watchFaceElement : (Iterable<WatchFaceElementStyle>) (ElementSet) fragment.viewModel.elements.getValue()) {
                            if (watchFaceElement.getWatchFaceElementType().isText()) {
                                // Text style uses the low three bits: bold 4, italic 1, regular 2,
                                // and only one of them is set. For example, with bold, 0x23
                                // becomes 0x20 and then 0x24.
                                int old = watchFaceElement.getProperties() & ~7;
                                if (checkedId == R.id.watch_face_edit_view_element_text_style_button_bold) {
                                    watchFaceElement.setProperties(old | 4);
                                } else if (checkedId == R.id.watch_face_edit_view_element_text_style_button_italic) {
                                    watchFaceElement.setProperties(old | 1);
                                } else if (checkedId == R.id.watch_face_edit_view_element_text_style_button_regular) {
                                    watchFaceElement.setProperties(old | 2);
                                }
                            }
                        }
                        fragment.notifyElementsChanged();
                    }
                }
                break;
            }
            case 3: {
                WatchFaceEditFragment2 fragment = (WatchFaceEditFragment2) this.fragment;
                // Battery orientation is the single 0x4 bit. Checking the vertical button sets it,
                // and checking any other id leaves properties as they were. The else branch below
                // clears the bit, so this group also acts on unchecks.
                if (isChecked) {
                    if (fragment.viewModel.elements.getValue() != null) {
                        for (WatchFaceElementStyle watchFaceElement : (Iterable<WatchFaceElementStyle>) (ElementSet) fragment.viewModel.elements.getValue()) {
                            if (watchFaceElement.getWatchFaceElementType() == ElementType.battery) {
                                int old = watchFaceElement.getProperties() & ~4;
                                if (checkedId == R.id.watch_face_edit_view_element_battery_orientation_button_vertical) {
                                    watchFaceElement.setProperties(old | 4);
                                }
                            }
                        }
                        fragment.notifyElementsChanged();
                    }
                } else {
                    // On uncheck every battery element loses bit 0x4, so for example 0x0D becomes
                    // 0x09.
                    if (fragment.viewModel.elements.getValue() != null) {
                        for (WatchFaceElementStyle watchFaceElement : (Iterable<WatchFaceElementStyle>) (ElementSet) fragment.viewModel.elements.getValue()) {
                            if (watchFaceElement.getWatchFaceElementType() == ElementType.battery) {
                                int old = watchFaceElement.getProperties() & ~4;
                                watchFaceElement.setProperties(old);
                            }
                        }

                        fragment.notifyElementsChanged();
                    }
                }
                break;
            }
            case 4: {
                WatchFaceEditFragment2 fragment = (WatchFaceEditFragment2) this.fragment;
                // Same pattern as the battery group, applied only to weatherTemperature elements:
                // a vertical check sets 0x4, and any other checked id changes nothing.
                if (isChecked) {
                    if (fragment.viewModel.elements.getValue() != null) {
                        for (WatchFaceElementStyle watchFaceElement : (Iterable<WatchFaceElementStyle>) (ElementSet) fragment.viewModel.elements.getValue()) {
                            if (watchFaceElement.getWatchFaceElementType() == ElementType.weatherTemperature) {
                                int old = watchFaceElement.getProperties() & ~4;
                                if (checkedId == R.id.watch_face_edit_view_element_weather_temperature_orientation_button_vertical) {
                                    watchFaceElement.setProperties(old | 4);
                                }
                            }
                        }
                        fragment.notifyElementsChanged();
                    }
                } else {
                    // Uncheck clears 0x4 on each weatherTemperature element, so for example 0x04
                    // becomes 0.
                    if (fragment.viewModel.elements.getValue() != null) {
                        for (WatchFaceElementStyle watchFaceElement : (Iterable<WatchFaceElementStyle>) (ElementSet) fragment.viewModel.elements.getValue()) {
                            if (watchFaceElement.getWatchFaceElementType() == ElementType.weatherTemperature) {
                                int old = watchFaceElement.getProperties() & ~4;
                                watchFaceElement.setProperties(old);
                            }
                        }
                        fragment.notifyElementsChanged();
                    }
                }
                break;
            }
            case 5: {
                WatchFaceEditFragment2 fragment = (WatchFaceEditFragment2) this.fragment;
                if (isChecked) {
                    if (fragment.viewModel.elements.getValue() != null) {
                        for (WatchFaceElementStyle watchFaceElement : (Iterable<WatchFaceElementStyle>) (ElementSet) fragment.viewModel.elements.getValue()) {
                            if (watchFaceElement.getWatchFaceElementType() == ElementType.weatherTemperatureUnitSign) {
                                // The unit sign uses the low three bits: vertical writes 4 and
                                // horizontal writes 1, and the bit of value 2 is cleared whenever
                                // either button matches. An unmatched id leaves properties
                                // unchanged.
                                int old = watchFaceElement.getProperties() & ~7;
                                if (checkedId == R.id.watch_face_edit_view_element_weather_temperature_unit_sign_button_vertical) {
                                    watchFaceElement.setProperties(old | 4);
                                } else if (checkedId == R.id.watch_face_edit_view_element_weather_temperature_unit_sign_button_horizontal) {
                                    watchFaceElement.setProperties(old | 1);
                                }
                            }
                        }
                        fragment.notifyElementsChanged();
                    }
                }
                break;
            }
            case 6: {
                WatchFaceEditFragment2 fragment = (WatchFaceEditFragment2) this.fragment;
                if (isChecked) {
                    if (fragment.viewModel.elements.getValue() != null) {
                        for (WatchFaceElementStyle watchFaceElement : (Iterable<WatchFaceElementStyle>) (ElementSet) fragment.viewModel.elements.getValue()) {
                            if (watchFaceElement.getWatchFaceElementType().isRotate()) {
                                // Rotation direction is in the low three bits: left 1, vertical 2,
                                // right 4. Choosing left also sets the pivot Y of any resource
                                // icon and resource image to 0.0, while right and vertical leave
                                // the pivots as they are.
                                int old = watchFaceElement.getProperties() & ~7;
                                if (checkedId == R.id.watch_face_edit_view_element_degree_rotation_button_left) {
                                    watchFaceElement.setProperties(old | 1);
                                    if (watchFaceElement.getResourceIcon() != null)
                                        watchFaceElement.getResourceIcon().setPivotY(0.0f);
                                    if (watchFaceElement.getResourceImage() != null)
                                        watchFaceElement.getResourceImage().setPivotY(0.0f);
                                } else if (checkedId == R.id.watch_face_edit_view_element_degree_rotation_button_right) {
                                    watchFaceElement.setProperties(old | 4);
                                } else if (checkedId == R.id.watch_face_edit_view_element_degree_rotation_button_vertical) {
                                    watchFaceElement.setProperties(old | 2);
                                }

                                // The size label is refreshed inside the loop, once per rotatable
                                // element. It is shown only when getCommonShapeFlags() is above 1.
                                fragment.binding.sizeText.setVisibility(((ElementSet) fragment.viewModel.elements.getValue()).getCommonShapeFlags() > 1 ? View.VISIBLE : View.GONE);
                                // The label text is scaleSizeWidth of the screen size and the
                                // set's common pivot Y, read after this element's pivot may have
                                // been reset above.
                                fragment.binding.sizeText.setText(String.valueOf(WatchFaceRenderUtils.scaleSizeWidth(fragment.screenInfo.getSize(), ((ElementSet) fragment.viewModel.elements.getValue()).getCommonPivotY())));
                            }
                        }

                        // Notified once after the loop, even when no element was rotatable.
                        fragment.notifyElementsChanged();
                    }
                }
                break;
            }
            case 7: {
                WatchFaceEditFragment2 fragment = (WatchFaceEditFragment2) this.fragment;
                // Boundary overlays follow both check and uncheck, so each preview flag mirrors
                // its button's state. An unknown id changes nothing.
                if (checkedId == R.id.watch_face_edit_view_element_extra_selection_boundaries) {
                    fragment.binding.previewView.setSelectionBoundaries(isChecked);
                } else if (checkedId == R.id.watch_face_edit_view_element_extra_object_boundaries) {
                    fragment.binding.previewView.setObjectBoundaries(isChecked);
                }
                break;
            }
            default: {
                // Color dialog: only checks act, and nothing happens when colorData itself is
                // null. The WatchFaceColor it holds is edited in place through its setters.
                BottomSheetWatchFaceColorDialogFragment fragment = (BottomSheetWatchFaceColorDialogFragment) this.fragment;
                if (isChecked) {
                    if (fragment.viewModel.colorData != null) {
                        final WatchFaceColor color = (WatchFaceColor) fragment.viewModel.colorData.getValue();
                        if (checkedId == R.id.watch_face_edit_color_gradient_type_solid) {
                            // Switching to solid keeps the existing colors and positions. It only
                            // renames the gradient, repaints colorView2 and swaps which group is
                            // visible.
                            color.setGradient("solid");
                            fragment.binding.colorView2.setWatchFaceColor((WatchFaceColor) fragment.viewModel.colorData.getValue());
                            fragment.binding.solidGroup.setVisibility(View.VISIBLE);
                            fragment.binding.gradientGroup.setVisibility(View.INVISIBLE);
                        } else if (checkedId == R.id.watch_face_edit_color_gradient_type_linear_vertical) {
                            // A solid color with fewer than two entries is widened into a two-stop
                            // gradient of its first color at positions 0 and 1, so [c] becomes [c,
                            // c] with [0.0, 1.0]. A solid color that already has two or more
                            // entries keeps them.
                            if (color.getGradient().equals("solid") && color.getColors().length < 2) {
                                color.setColors(new int[]{color.getColors()[0], color.getColors()[0]});
                                color.setPositions(new float[]{0.0f, 1.0f});
                            }

                            color.setGradient("linear_vertical");
                            // positionData is the selected stop index, and it is reset to 0 when
                            // it is not below the number of positions; for example, index 3 with
                            // two positions becomes 0. The widening runs first, so this check sees
                            // the final length.
                            if (((Integer) fragment.viewModel.positionData.getValue()) >= color.getPositions().length) {
                                fragment.viewModel.positionData.setValue(0);
                            }

                            fragment.binding.gradientView.bindData(color, fragment.viewModel.positionData);
                            fragment.binding.solidGroup.setVisibility(View.INVISIBLE);
                            fragment.binding.gradientGroup.setVisibility(View.VISIBLE);
                        } else if (checkedId == R.id.watch_face_edit_color_gradient_type_linear_horizontal) {
                            // Same widening and index reset as the vertical case, with the
                            // gradient name linear_horizontal.
                            if (color.getGradient().equals("solid") && color.getColors().length < 2) {
                                color.setColors(new int[]{color.getColors()[0], color.getColors()[0]});
                                color.setPositions(new float[]{0.0f, 1.0f});
                            }

                            color.setGradient("linear_horizontal");
                            if (((Integer) fragment.viewModel.positionData.getValue()) >= color.getPositions().length) {
                                fragment.viewModel.positionData.setValue(0);
                            }
                            fragment.binding.gradientView.bindData(color, fragment.viewModel.positionData);
                            fragment.binding.solidGroup.setVisibility(View.INVISIBLE);
                            fragment.binding.gradientGroup.setVisibility(View.VISIBLE);
                        } else if (checkedId == R.id.watch_face_edit_color_gradient_type_radial) {
                            // Same steps again, with the gradient name radial.
                            if (color.getGradient().equals("solid") && color.getColors().length < 2) {
                                color.setColors(new int[]{color.getColors()[0], color.getColors()[0]});
                                color.setPositions(new float[]{0.0f, 1.0f});
                            }

                            color.setGradient("radial");
                            if (((Integer) fragment.viewModel.positionData.getValue()) >= color.getPositions().length) {
                                fragment.viewModel.positionData.setValue(0);
                            }
                            fragment.binding.gradientView.bindData(color, fragment.viewModel.positionData);
                            fragment.binding.solidGroup.setVisibility(View.INVISIBLE);
                            fragment.binding.gradientGroup.setVisibility(View.VISIBLE);
                        }

                        // Runs after any of the three branches, and also when checkedId matches
                        // none of them.
                        fragment.binding.invalidateAll();
                    }
                }
                break;
            }
        }
    }
}
