/*
 * Runs one of twelve actions chosen by kind, casting target and payload to the types that kind
 * expects; any other kind does nothing. Kinds 0 and 6 produce a preview bitmap for a view holder
 * and post kind 1 or 7 to the holder's image view, so the bitmap is set on that view's thread. The
 * other kinds update a fragment or adapter: pass a model on, navigate, post a dial drawable, show
 * a size in KB, load and sort stored watch-face JSON, show an ad, or add an activity entity and
 * refresh the step charts.
 */
package hu.selronia.tibowa.ui.watch_face;

import alerts.AppComponent;
import app.ads.BaseAdFragment;
import step.chart.PlaceholderViewHolder;
import step.chart.StepChartAdapter3;
import step.chart.StepItemRemoveListener;
import core.ServiceLocator;
import app.options.WatchFaceRenderUtils;
import sorting.FavoritesComparator;
import app.workout.ContainerHolder;

import android.app.job.JobParameters;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.Log;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;


import hu.selronia.tibowa.db.ActivityEntity;
import hu.selronia.tibowa.model.WatchFaceModel;
import hu.selronia.tibowa.ui.step.StepDetailsFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.json.JSONObject;

public final class WatchFaceTask implements Runnable {
    /**
     * Selects the branch in run(); target and payload must match the types that branch casts to,
     * or run() throws ClassCastException.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    public WatchFaceTask(final int i, final Object obj, final Object obj2) {
        super();
        this.kind = i;
        this.target = obj;
        this.payload = obj2;
    }

    @Override
    public final void run() {
        final Object payload = this.payload;
        final Object target = this.target;

        switch (this.kind) {
            // Loads the preview file of an entry and shows it on the view
            case 0: {
                final var holder = (WatchFaceViewHolder2) target;
                final var itrmap = (Map.Entry<File, File>) payload;
                final var imgfile = itrmap.getValue();
                final var adapter = holder.adapter;
                // adapter.lastPosition is passed as both width and height, so the requested bitmap
                // is square.
                final var size = adapter.lastPosition;
                final var file = imgfile;
                final var bmp = com.bumptech.glide.LPt1.try_(file, size, size);
                // The bitmap is obtained first; if the fragment reference is gone or the binding
                // or image view is null, it is dropped and nothing is shown.
                if (adapter.fragmentRef != null && (adapter.fragmentRef.get()) != null) {
                    final var binding1 = holder.binding;
                    if (binding1 != null) {
                        if ((binding1.previewImage) != null) {
                            (binding1.previewImage).post(new WatchFaceTask(1, holder, bmp));
                        }
                    }
                }
                return;
            }
            // Runs on the image view's thread through View.post from kind 0.
            case 1: {
                final var holder = (WatchFaceViewHolder2) target;
                final var bitmap = (Bitmap) payload;
                final var binding1 = holder.binding;
                if (binding1 != null) {
                    final AppCompatImageView imgView;
                    // Reads the image view once and sets the bitmap only if it is present.
                    if ((imgView = binding1.previewImage) != null) {
                        imgView.setImageBitmap(bitmap);
                    }
                }
                return;
            }
            case 2: {
                final var adapter2 = ((WatchFaceEditFragment2) target).adapter;
                // A fragment without an adapter drops the model.
                if ((adapter2) != null) {
                    final var purchasedLicense = (WatchFaceModel) payload;
                    (adapter2).updateModel(purchasedLicense);
                }
                return;
            }
            case 3: {
                final var adapter = ((WatchFaceEditPreviewViewHolder) target).adapter;
                // Navigation happens only while the fragment reference still resolves.
                if ((adapter.fragmentRef.get()) != null) {
                    final var entries = (Fragment) adapter.fragmentRef.get();
                    final var purchasedLicense = (ActionWatchFaceEditNewToEditArgs) payload;
                    NavHostFragment.findNavController(entries).navigate(purchasedLicense);
                }
                return;
            }
            case 4: {
                final var holder = (WatchFaceEditPreviewViewHolder) target;
                final var itr = (Map.Entry<String, WatchFaceModel>) payload;
                final var item = itr.getValue();
                // A missing model posts nothing; otherwise the dial drawable is built with the
                // fragment's context and posted, so selectedFace observers get it on the main
                // thread.
                if (item != null) {
                    final var faceName = item;
                    final var cxt = ((WatchFaceEditNewFragment) holder.adapter.fragmentRef.get()).getContext();
                    final var d = WatchFaceRenderUtils.createDialDrawable(cxt, faceName);
                    final var livePreviewData = holder.selectedFace;
                    if (livePreviewData != null) {
                        livePreviewData.postValue(d);
                    }
                }
                return;
            }
            case 5: {
                final var arr = (byte[]) payload;
                final var chartBinding = ((WatchFaceListFragment) target);
                // Integer division truncates: 1536 bytes shows as 1, and anything under 1024 bytes
                // shows as 0.
                final var sizeKb = arr.length / 1024;
                final var sizeText = chartBinding.binding.sizeText;
                // The number goes into the formatted string resource, then that text and " KB" go
                // through LPt1.if__2, whose result becomes the label.
                final var size_txt = com.bumptech.glide.LPt1.if__2(chartBinding.getContext(), chartBinding.getString(2132017408, sizeKb), " KB");
                sizeText.setText(size_txt);
                return;
            }
            // Loads the preview file of a file entry and shows it on the view
            case 6: {
                final var holder = (WatchFaceViewHolder) target;
                final var itrmap = (Map.Entry<File, FileKey>) payload;
                // Same flow as kind 0, but the preview file comes from the FileKey, and the bitmap
                // goes to the icon view through kind 7.
                final var fileKey = itrmap.getValue();
                final var adapter = holder.adapter;
                final var imgfile = fileKey.file;
                final var size = adapter.lastPosition;
                final var bmp = com.bumptech.glide.LPt1.try_(imgfile, size, size);
                if (adapter.fragmentRef != null && (adapter.fragmentRef.get()) != null) {
                    final var binding1 = holder.binding;
                    if (binding1 != null) {
                        if ((binding1.icon) != null) {
                            (binding1.icon).post(new WatchFaceTask(7, holder, bmp));
                        }
                    }
                }
                return;
            }
            case 7: {
                final var binding1 = ((WatchFaceViewHolder) target).binding;
                if (binding1 != null) {
                    final AppCompatImageView imgView;
                    if ((imgView = binding1.icon) != null) {
                        imgView.setImageBitmap((Bitmap) payload);
                    }
                }
                return;
            }
            case 8: {
                final var transitionHolder = ((MainCardFilter) target).transitionHolder;
                // Same KB truncation and formatting as kind 5, applied to the binding reached
                // through the filter's transitionHolder.
                final var sizeKb = ((byte[]) payload).length / 1024;
                final var sizeText = transitionHolder.binding.sizeText;
                final var size_txt = com.bumptech.glide.LPt1.if__2(transitionHolder.getContext(), transitionHolder.getString(2132017408, sizeKb), " KB");
                sizeText.setText(size_txt);
                return;
            }
            case 9: {
                final var viewModel = (WatchFaceViewModel2) target;
                // Expected shape: a JSON object whose "list" array holds objects; a missing or
                // empty preference yields an empty list, which is still sorted and posted.
                String json = ((SharedPreferences) payload).getString("pref_key_watch_face_json", null);
                final var resultList = new ArrayList<JSONObject>(30);
                if (json != null && !json.isEmpty()) {
                    try {
                        final var jsonObj = new JSONObject(json);
                        final var arr = jsonObj.getJSONArray("list");
                        for (int i = 0; i < arr.length(); i++) {
                            resultList.add(arr.getJSONObject(i));
                        }
                    } catch (JSONException e) {
                        // Logs the failure; objects added before it stay in the list, so a
                        // malformed entry cuts the result short instead of clearing it.
                        final var errorLogger = ServiceLocator.getAppComponent();
                        ((AppComponent) errorLogger).logError("WatchFaceViewModel.setData", e);
                    }
                }
                // Sort with the favourite watch faces taken into account
                Collections.sort(resultList, new FavoritesComparator(((AppComponent) ServiceLocator.getAppComponent())
                        .getSharedPreferences(viewModel.getApplication()).getStringSet("pref_key_watch_face_favorites", null), 2));
                // The favourite set given to the comparator is null when nothing was saved under
                // that key; the sorted list then reaches observers on the main thread.
                viewModel.watchFaces.postValue(resultList);
                return;
            }
            case 10: {
                final var adapter2 = ((StepChartAdapter3) target);
                if ((adapter2.fragmentRef) != null) {
                    final var config = (BaseAdFragment) (adapter2.fragmentRef).get();
                    if (config != null) {
                        // The ad is shown only while the adapter's fragment reference still
                        // resolves; the fragment's app-settings isEnabled() flag is passed along
                        // with the placeholder's container.
                        final boolean enabled = config.getAppSettings().isEnabled();
                        config.showAd(((PlaceholderViewHolder) payload).container, enabled);
                    }
                }
                return;
            }
            case 11: {
                final var chartAdapter = ((StepItemRemoveListener) target).fragment;
                final var items = chartAdapter.items;
                final var entity = ((ActivityEntity) payload);
                // The entity is appended to both lists of the listener's fragment object before
                // the step list is refreshed and its item decorations recomputed.
                items.add(entity);
                chartAdapter.placeholderItems.add(entity);
                final var fragmentRef = chartAdapter.fragmentRef;
                ((StepDetailsFragment) fragmentRef.get()).adapter.notifyDataSetChanged();
                ((StepDetailsFragment) fragmentRef.get()).binding.recyclerView.invalidateItemDecorations();
                final var allItems = ((StepDetailsFragment) fragmentRef.get()).getItems();
                final var dailyData2 = chartAdapter.chartData;
                // Chart values are recomputed from the fragment's full item list into chartData
                // before any chart receives it, so the binding and both charts show the updated
                // values.
                dailyData2.activityEntities = allItems;
                chartAdapter.computeChartValues(allItems, dailyData2);
                ((StepDetailsFragment) fragmentRef.get()).binding.setDailyData(chartAdapter.chartData);
                ((StepDetailsFragment) fragmentRef.get()).binding.chart.setData(chartAdapter.chartData);
                // The main chart gets chartType as its dataType and unitSystem as its unitSystem,
                // both read from the adapter.
                final var unitSystem1 = chartAdapter.chartType;
                final var dataType1 = chartAdapter.unitSystem;
                ((StepDetailsFragment) fragmentRef.get()).binding.chart.dataType = unitSystem1;
                ((StepDetailsFragment) fragmentRef.get()).binding.chart.unitSystem = dataType1;
                ((StepDetailsFragment) fragmentRef.get()).binding.periodChart.setData(chartAdapter.chartData);
                // The period chart gets the same fields, read again, and then the new entity is
                // marked as its selected period.
                final var unitSystem2 = chartAdapter.chartType;
                final var dataType2 = chartAdapter.unitSystem;
                ((StepDetailsFragment) fragmentRef.get()).binding.periodChart.dataType = unitSystem2;
                ((StepDetailsFragment) fragmentRef.get()).binding.periodChart.unitSystem = dataType2;
                ((StepDetailsFragment) fragmentRef.get()).binding.periodChart.setSelectedActivityPeriodModel(entity);
                return;
            }
        }
    }

}
