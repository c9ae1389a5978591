/*
 * Dispatches clicks on the watch face editor to one of several actions, chosen by the type fixed
 * at construction, all working on the owning WatchFaceEditFragment2. Most branches read the
 * current selection from the fragment's view model. They then either change the selected element
 * styles directly and refresh the list, preview and data binding, or open a bottom sheet, image
 * chooser or popup menu. Those results go back to the fragment under a request code. Each branch
 * that opens a bottom sheet first asks BaseEditorSheet.isNotShown and does nothing when it returns
 * false.
 */
package hu.selronia.tibowa.ui.watch_face;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.PopupMenu;

import alerts.AppComponent;
import app.bloodoxygen.MenuItemClickListener;
import app.options.WatchFaceRenderUtils;
import app.sheets.BaseEditorSheet;
import app.sheets.IconPickerFragment;
import app.sheets.ListPickerFragment;
import app.sheets.NumberPickerSheet;
import app.sheets.ValueListSheet;
import app.watchface.model.ElementType;
import app.watchface.model.FontFamily;
import app.watchface.model.WatchFaceElementStyle;
import core.ServiceLocator;

import hu.selronia.tibowa.model.WatchFaceColor;
import hu.selronia.tibowa.model.WatchFaceModel;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public final class WatchFaceEditClickListener implements View.OnClickListener {
    /**
     * Action selector. Values 0 through 12 each have a case, and any other value falls through to
     * the request-5 number picker in the default branch.
     */
    public final int type;
    /**
     * Host fragment that supplies the view model, binding, adapter, resources and fragment manager
     * used by every branch.
     */
    public final WatchFaceEditFragment2 fragment;

    public WatchFaceEditClickListener(
            final WatchFaceEditFragment2 fragment,
            final int type
    ) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public void onClick(
            final View v
    ) {
        final WatchFaceEditFragment2 trg = fragment;

        switch (type) {
            case 0:{
                // Number picker with request code 6
                if (BaseEditorSheet.isNotShown(trg.getParentFragmentManager())){
                    // Scales the selection's common image size with the current screen size. The
                    // bounds below go through the same scaling with 0.05 and 1.00, so all three
                    // values share one unit.
                    int resetValue = WatchFaceRenderUtils.scaleSizeWidth(trg.screenInfo.getSize(), trg.viewModel.selectedElements.getValue().getCommonImageSize());
                    // resetValue is an int, widened to float only for this comparison. A scaled
                    // zero is replaced by the scaled 0.1, so the picker does not start at zero.
                    if (Float.compare(resetValue, 0F) == 0){
                        resetValue = WatchFaceRenderUtils.scaleSizeWidth(trg.screenInfo.getSize(), 0.1F);
                    }
                    // Passing the fragment plus request code 6 lets its result be told apart from
                    // the other pickers opened here, which use 3, 4, 5 and 7.
                    BaseEditorSheet np = NumberPickerSheet.newInstance(trg,
                            6,
                            trg.getString(2132018352),
                            WatchFaceRenderUtils.scaleSizeWidth(trg.screenInfo.getSize(), 0.05F),
                            WatchFaceRenderUtils.scaleSizeWidth(trg.screenInfo.getSize(), 1.00F),
                            resetValue,
                            null);
                    np.setTitleImage(2131231252);
                    np.showSheet(trg.getParentFragmentManager());
                }
                break;
            }
            case 1:{
                // The menu is anchored on the color chip, and its item clicks go to
                // MenuItemClickListener type 4 with this fragment, so the menu choices are applied
                // there.
                PopupMenu popup = new PopupMenu(trg.getContext(), trg.binding.colorChip);
                popup.inflate(2131689516);
                popup.setOnMenuItemClickListener(new MenuItemClickListener(trg, 4));
                popup.show();
                break;
            }
            case 2:{
                // Types 2, 4, 5 and 6 share this exact call: each passes the clicked view to
                // startPressRepeat with false, so any difference between them comes from v alone.
                trg.startPressRepeat(v, false);
                break;
            }
            case 3:{
                // Number picker with request code 7, allowing negative values
                if (BaseEditorSheet.isNotShown(trg.getParentFragmentManager())){
                    // The hand pivot (request 7) may be negative, so zero is kept as a valid starting value here,
                    // unlike the size pickers.
                    int resetValue = WatchFaceRenderUtils.scaleSizeWidth(trg.screenInfo.getSize(), trg.viewModel.selectedElements.getValue().getCommonPivotY());
                    // The lower bound is the negated scaled 0.15 and the upper bound the scaled
                    // 0.33, so the range extends on both sides of zero.
                    BaseEditorSheet np = NumberPickerSheet.newInstance(trg,
                            7,
                            trg.getString(2132018325),
                            -1 * WatchFaceRenderUtils.scaleSizeWidth(trg.screenInfo.getSize(), 0.15F),
                            WatchFaceRenderUtils.scaleSizeWidth(trg.screenInfo.getSize(), 0.33F),
                            resetValue,
                            null);
                    np.setTitleImage(2131231359);
                    np.showSheet(trg.getParentFragmentManager());
                }
                break;
            }
            case 4:{
                trg.startPressRepeat(v, false);
                break;
            }
            case 5:{
                trg.startPressRepeat(v, false);
                break;
            }
            case 6:{
                trg.startPressRepeat(v, false);
                break;
            }
            case 7:{
                // Set multi-colored elements to transparent
                for (final WatchFaceElementStyle el : trg.viewModel.selectedElements.getValue()){
                    // Only types that are both color-capable and multi-colored are changed; every
                    // other selected element keeps its color.
                    if (el.getWatchFaceElementType().isColor() && el.getWatchFaceElementType().isMultiColored()){
                        el.setColor(WatchFaceColor.createSolidTransparent());
                        // Preview must be re-rendered
                        if (el.getWatchFaceElementType() == ElementType.dial){
                            // The dial preview is redrawn once for each dial element found in the
                            // selection.
                            trg.updateDialPreview();
                        }
                    }
                }
                // Refresh the element list
                trg.notifyElementsChanged();
                // Runs even when no selected element qualified: the chip icon tint becomes fully
                // transparent (alpha 0) and its close icon is hidden.
                trg.binding.colorChip.setChipIconTint(ColorStateList.valueOf(0x00000000));
                trg.binding.colorChip.setCloseIconVisible(false);
                break;
            }
            case 8:{
                // Only the first selected element decides which path runs and is the only one
                // changed, even when several are selected.
                WatchFaceElementStyle element = trg.viewModel.selectedElements.getValue().first();

                if (element.getResourceImage() == null) {
                    // No image yet: pick one, falling back to other pickers
                    final String[] mimetypes = { "image/png", "image/jpeg" };
                    // Tries the document picker first, then an ACTION_PICK chooser over external
                    // images, then ACTION_GET_CONTENT. Whichever starts reports back to the
                    // fragment with request code 1.
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("image/*");
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes);

                    // Any ActivityNotFoundException from the launches below is only logged, and
                    // the element is left unchanged.
                    try {
                        if (intent.resolveActivity(trg.getContext().getPackageManager()) != null) {
                            trg.startActivityForResult(intent, 1);
                        } else {
                            Intent pickChooser = Intent.createChooser(
                                    new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), null);
                            if (pickChooser.resolveActivity(trg.getContext().getPackageManager()) != null) {
                                trg.startActivityForResult(pickChooser, 1);
                            } else {
                                Intent getContent = new Intent(Intent.ACTION_GET_CONTENT);
                                getContent.addCategory(Intent.CATEGORY_OPENABLE);
                                getContent.setType("image/*");
                                getContent.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes);
                                // The last fallback is started without a resolveActivity check,
                                // unlike the two before it.
                                trg.startActivityForResult(Intent.createChooser(getContent, null), 1);
                            }
                        }

                    } catch (ActivityNotFoundException e){
                        ((AppComponent) ServiceLocator.getAppComponent()).logError("WatchFaceEditFragment.watchFaceEditImageButton", e);
                    }

                }
                else{
                    // Remove the image
                    element.setResourceImage(null);
                    // Name and image are cleared together, then the element list and all binding
                    // expressions are refreshed.
                    element.setResourceName(null);
                    trg.notifyElementsChanged();
                    trg.binding.invalidateAll();
                }
                break;
            }
            case 9:{
                // Acts only when exactly one element is selected; with any other selection the
                // click does nothing.
                final ElementSet elSet = trg.viewModel.selectedElements.getValue();
                if (elSet.isSingle()){
                    WatchFaceElementStyle element = elSet.first();

                    // Clear the element's resource
                    trg.viewModel.watchFaceModel.getValue().clearResourcesFor(element, null);

                    // Update views
                    trg.binding.colorChip.setEnabled(true);
                    // The color chip is re-enabled and the style chip's close icon hidden once the
                    // resource is gone.
                    trg.binding.styleChip.setCloseIconVisible(false);

                    // Reset icon in list view
                    final int position = trg.adapter.differ.indexOf(element);
                    // The holder is looked up through the adapter's differ position. It is null
                    // when that row is not laid out, or when indexOf finds nothing, and then the
                    // tag reset is skipped.
                    final WatchFaceListItemHolder holder = (WatchFaceListItemHolder)trg.binding.complicationList
                            .findViewHolderForAdapterPosition(position);
                    if (holder != null)
                        holder.binding.icon.setTag(null);

                    // For a dial, a properties value of 0x75 becomes 0x75 & ~0x70 = 0x05. The size
                    // toggle is cleared, and the preview redraw takes the place of the list
                    // refresh that other types get.
                    if (element.getWatchFaceElementType() == ElementType.dial){
                        // Clear the 0x70 flag bits
                        element.setProperties(element.getProperties() & ~0x70);
                        trg.binding.sizeToggle.clearChecked();
                        // Update preview
                        trg.updateDialPreview();
                    }
                    else
                        trg.notifyElementsChanged();

                    trg.binding.invalidateAll();
                    // Runs after all local updates, so the parent receives the model with the
                    // resource already cleared.
                    trg.pushModelToParent();
                }
                break;
            }
            case 10:{
                // Only if no editor sheet is shown yet
                if (BaseEditorSheet.isNotShown(trg.getParentFragmentManager())) {
                    // Get the selectionSet
                    final ElementSet ds = trg.viewModel.selectedElements.getValue();

                    // Get the only element
                    if (ds.isSingle()) {
                        // With a single selection, the first element is the one that decides which
                        // icon set is offered.
                        final WatchFaceElementStyle selectedElement = ds.first();

                        // Each of the eleven supported element types gets its own fixed array of
                        // drawable choices, passed with the element's current drawable id from
                        // getDrawableResourceId. Any other type opens nothing.
                        if (selectedElement.getWatchFaceElementType() == ElementType.hourHand) {
                            // Open the dialog
                            BaseEditorSheet ipf = IconPickerFragment
                                    .newInstance(trg,
                                            trg.getString(2132018348),
                                            new int[]{2131231576, 2131231577, 2131231578, 2131231580, 2131231579},
                                            WatchFaceRenderUtils.getDrawableResourceId(trg.getContext(), selectedElement)
                                    );
                            // Every icon picker here uses the same title string and title image;
                            // only the choice array differs by element type.
                            ipf.setTitleImage(2131231254);
                            ipf.showSheet(trg.getParentFragmentManager());
                        } else if (selectedElement.getWatchFaceElementType() ==
                                ElementType.minuteHand) {
                            // Open the dialog
                            BaseEditorSheet ipf = IconPickerFragment
                                    .newInstance(trg,
                                            trg.getString(2132018348),
                                            new int[]{2131231581, 2131231582, 2131231583, 2131231585, 2131231584},
                                            WatchFaceRenderUtils.getDrawableResourceId(trg.getContext(), selectedElement)
                                    );
                            ipf.setTitleImage(2131231254);
                            ipf.showSheet(trg.getParentFragmentManager());
                        } else if (selectedElement.getWatchFaceElementType() ==
                                ElementType.secondHand) {
                            // Open the dialog
                            BaseEditorSheet ipf = IconPickerFragment
                                    .newInstance(trg,
                                            trg.getString(2132018348),
                                            new int[]{2131231586, 2131231587, 2131231588, 2131231590, 2131231589},
                                            WatchFaceRenderUtils.getDrawableResourceId(trg.getContext(), selectedElement)
                                    );
                            ipf.setTitleImage(2131231254);
                            ipf.showSheet(trg.getParentFragmentManager());
                        } else if (selectedElement.getWatchFaceElementType() ==
                                ElementType.batteryResource) {
                            // Open the dialog
                            BaseEditorSheet ipf = IconPickerFragment
                                    .newInstance(trg,
                                            trg.getString(2132018348),
                                            new int[]{2131231524, 2131231519, 2131231518, 2131231523, 2131231521,
                                                    2131231520, 2131231522},
                                            WatchFaceRenderUtils.getDrawableResourceId(trg.getContext(), selectedElement)
                                    );
                            ipf.setTitleImage(2131231254);
                            ipf.showSheet(trg.getParentFragmentManager());
                        } else if (selectedElement.getWatchFaceElementType() ==
                                ElementType.connectionResource) {
                            // Open the dialog
                            BaseEditorSheet ipf = IconPickerFragment
                                    .newInstance(trg,
                                            trg.getString(2132018348),
                                            new int[]{2131231527, 2131231526, 2131231528},
                                            WatchFaceRenderUtils.getDrawableResourceId(trg.getContext(), selectedElement)
                                    );
                            ipf.setTitleImage(2131231254);
                            ipf.showSheet(trg.getParentFragmentManager());
                        } else if (selectedElement.getWatchFaceElementType() ==
                                ElementType.weatherResource) {
                            // Open the dialog
                            BaseEditorSheet ipf = IconPickerFragment
                                    .newInstance(trg,
                                            trg.getString(2132018348),
                                            new int[]{2131231535, 2131231534},
                                            WatchFaceRenderUtils.getDrawableResourceId(trg.getContext(), selectedElement)
                                    );
                            ipf.setTitleImage(2131231254);
                            ipf.showSheet(trg.getParentFragmentManager());
                        } else if (selectedElement.getWatchFaceElementType() ==
                                ElementType.stepResource) {
                            // Open the dialog
                            BaseEditorSheet ipf = IconPickerFragment
                                    .newInstance(trg,
                                            trg.getString(2132018348),
                                            new int[]{2131231654, 2131231653, 2131231655, 2131231657, 2131231658,
                                                    2131231650, 2131231662, 2131231659, 2131231660, 2131231661,
                                                    2131231656, 2131231651, 2131231652
                                            },
                                            WatchFaceRenderUtils.getDrawableResourceId(trg.getContext(), selectedElement)
                                    );
                            ipf.setTitleImage(2131231254);
                            ipf.showSheet(trg.getParentFragmentManager());
                        } else if (selectedElement.getWatchFaceElementType() ==
                                ElementType.stepGoalProgressResource) {
                            // Open the dialog
                            BaseEditorSheet ipf = IconPickerFragment
                                    .newInstance(trg,
                                            trg.getString(2132018348),
                                            new int[]{2131231529, 2131231533, 2131231531, 2131231530, 2131231532},
                                            WatchFaceRenderUtils.getDrawableResourceId(trg.getContext(), selectedElement)
                                    );
                            ipf.setTitleImage(2131231254);
                            ipf.showSheet(trg.getParentFragmentManager());
                        } else if (selectedElement.getWatchFaceElementType() ==
                                ElementType.calorieResource) {
                            // Open the dialog
                            BaseEditorSheet ipf = IconPickerFragment
                                    .newInstance(trg,
                                            trg.getString(2132018348),
                                            new int[]{2131231546, 2131231547, 2131231548, 2131231549, 2131231550,
                                                    2131231551, 2131231552, 2131231558, 2131231559, 2131231560,
                                                    2131231561, 2131231555, 2131231556, 2131231557, 2131231553,
                                                    2131231554
                                            },
                                            WatchFaceRenderUtils.getDrawableResourceId(trg.getContext(), selectedElement)
                                    );
                            ipf.setTitleImage(2131231254);
                            ipf.showSheet(trg.getParentFragmentManager());
                        } else if (selectedElement.getWatchFaceElementType() ==
                                ElementType.distanceResource) {
                            // Open the dialog
                            BaseEditorSheet ipf = IconPickerFragment
                                    .newInstance(trg,
                                            trg.getString(2132018348),
                                            new int[]{2131231570, 2131231573, 2131231571, 2131231572, 2131231569,
                                                    2131231574
                                            },
                                            WatchFaceRenderUtils.getDrawableResourceId(trg.getContext(), selectedElement)
                                    );
                            ipf.setTitleImage(2131231254);
                            ipf.showSheet(trg.getParentFragmentManager());
                        } else if (selectedElement.getWatchFaceElementType() ==
                                ElementType.heartRateResource) {
                            // Open the dialog
                            BaseEditorSheet ipf = IconPickerFragment
                                    .newInstance(trg,
                                            trg.getString(2132018348),
                                            new int[]{2131231591, 2131231592, 2131231593, 2131231594
                                            },
                                            WatchFaceRenderUtils.getDrawableResourceId(trg.getContext(), selectedElement)
                                    );
                            ipf.setTitleImage(2131231254);
                            ipf.showSheet(trg.getParentFragmentManager());
                        }
                    }
                }
                break;
            }
            case 11:{
                // Only if no editor sheet is shown yet
                if (BaseEditorSheet.isNotShown(trg.getParentFragmentManager())){
                    // Show font family picker
                    String selectedValue = trg.viewModel.selectedElements.getValue().getCommonFontFamily();
                    // The title and the two arrays come from fixed sources, while the custom
                    // entries come from the model's resource map.
                    String title = trg.getString(2132018341);
                    String[] items = FontFamily.getTitlesWithWeights();
                    String[] values = FontFamily.getFamilyNames();
                    // The map is cast to Serializable for the bundle, so a map type that is not
                    // serializable fails here with a ClassCastException.
                    Map customFonts = trg.viewModel.watchFaceModel.getValue().getResourceMap();
                    // A null common family is sent as the empty string rather than being left out
                    // of the bundle.
                    String selected = selectedValue != null ? selectedValue : "";
                    ListPickerFragment lp = new ListPickerFragment();
                    Bundle bundle = new Bundle();
                    // Request code 3 goes into the arguments and is repeated in setTargetFragment,
                    // so both carry the same code.
                    bundle.putInt("hu.selronia.tibowa.action.REQUEST_CODE", 3);
                    bundle.putCharSequence("hu.selronia.tibowa.extra.ARGUMENT_BOTTOM_EDITOR_TITLE", title);
                    bundle.putStringArray("hu.selronia.tibowa.extra.ARGUMENT_LIST_ITEMS", items);
                    bundle.putStringArray("hu.selronia.tibowa.extra.ARGUMENT_LIST_VALUES", values);
                    bundle.putSerializable("hu.selronia.tibowa.extra.ARGUMENT_MAP_CUSTOM", (Serializable) customFonts);
                    bundle.putString("hu.selronia.tibowa.extra.ARGUMENT_BOTTOM_EDITOR_SELECTED_VALUE", selected);
                    lp.setArguments(bundle);
                    lp.setTargetFragment(trg, 3);
                    lp.setTitleImage(2131231226);
                    lp.showSheet(trg.getParentFragmentManager());
                }
                break;
            }
            case 12:{
                // When the model lists no resource names, the pager moves to page 1.
                // WatchFaceDelayedRunnable type 3 is then posted to run after the system long
                // animation time. Otherwise the character-resource picker opens.
                WatchFaceModel model = trg.viewModel.watchFaceModel.getValue();

                // Without resources, switch to the second page first
                if (model.listResourceNames().isEmpty()){
                    ((WatchFaceEditMainFragment)trg.getParentFragment()).binding.viewPager.setCurrentItem(1);
                    // postpone
                    trg.getView().postDelayed(
                            new WatchFaceDelayedRunnable(
                                    trg,
                                    3
                            ),
                            trg.getResources().getInteger(android.R.integer.config_longAnimTime));
                }
                else {
                    // Reached only when the model lists at least one resource name.
                    if (BaseEditorSheet.isNotShown(trg.getParentFragmentManager())){
                        // Get the selected values
                        final ElementSet dataSet = trg.viewModel.selectedElements.getValue();
                        String selectedValue = dataSet.getCommonCharacterResource();

                        // Get the possible resources
                        List<String> distinctResourceNames = model.listDistinctResourceKeys();
                        // Keys and ids are fetched as separate lists; toArray with an empty array
                        // sizes each result to its own list.
                        List<String> distinctResourceNumbers = model.listDistinctResourceIds();
                        String title = trg.getString(2132018331);
                        String[] names = distinctResourceNames.toArray(new String[0]);
                        String[] numbers = distinctResourceNumbers.toArray(new String[0]);
                        // A null common character resource is sent as the empty string.
                        String selected = selectedValue != null ? selectedValue : "";

                        // Build picker fragment
                        ValueListSheet vls = new ValueListSheet();
                        Bundle bundle = new Bundle();
                        bundle.putInt("hu.selronia.tibowa.action.REQUEST_CODE", 4);
                        bundle.putCharSequence("hu.selronia.tibowa.extra.ARGUMENT_BOTTOM_EDITOR_TITLE", title);
                        bundle.putStringArray("hu.selronia.tibowa.extra.ARGUMENT_LIST_ITEMS", names);
                        bundle.putStringArray("hu.selronia.tibowa.extra.ARGUMENT_LIST_VALUES", numbers);
                        bundle.putString("hu.selronia.tibowa.extra.ARGUMENT_BOTTOM_EDITOR_SELECTED_VALUE", selected);
                        // Unlike the font picker, this sheet also receives the whole model,
                        // serialized into its arguments.
                        bundle.putSerializable("hu.selronia.tibowa.extra.ARGUMENT_WATCH_FACE_MODEL", model);
                        vls.setArguments(bundle);
                        // Request code 4 is set both in the bundle and on the target fragment.
                        vls.setTargetFragment(trg, 4);
                        vls.setTitleImage(2131231160);
                        vls.showSheet(trg.getParentFragmentManager());
                    }
                }
                break;
            }
            default:{
                // Number picker with request code 5
                if (BaseEditorSheet.isNotShown(trg.getParentFragmentManager())){
                    // The default case edits the text size (request 5); a zero value is replaced by 20% of the
                    // screen width, and the range runs from 5% to 50%.
                    int resetValue = WatchFaceRenderUtils.scaleSizeWidth(trg.screenInfo.getSize(), trg.viewModel.selectedElements.getValue().getCommonTextSize());
                    if (Float.compare(resetValue, 0F) == 0){
                        resetValue = WatchFaceRenderUtils.scaleSizeWidth(trg.screenInfo.getSize(), 0.20F);
                    }
                    // The bounds go through the same scaleSizeWidth call as the current value, so
                    // all three numbers share one unit.
                    BaseEditorSheet np = NumberPickerSheet.newInstance(trg,
                            5,
                            trg.getString(2132018342),
                            WatchFaceRenderUtils.scaleSizeWidth(trg.screenInfo.getSize(), 0.05F),
                            WatchFaceRenderUtils.scaleSizeWidth(trg.screenInfo.getSize(), 0.50F),
                            resetValue,
                            null);
                    np.setTitleImage(2131231229);
                    np.showSheet(trg.getParentFragmentManager());
                }
            }
        }
    }
}
