/*
 * Paged RecyclerView adapter for the daily sleep rows of a DateChartFragment, which it reaches
 * through fragmentRef. onCreateViewHolder inflates a SleepDetailsBinding row and ties it to the
 * fragment's view lifecycle. onBindViewHolder pairs the paged SleepDailyData item with the
 * DailyPeriodModel at the same position in the fragment's viewModel.dailyPeriods. It then fills
 * the item's date label and pushes the item into the row binding and its chart view. The date
 * field is shared by all rows and is changed in place on every bind rather than created again.
 */
package app.sleep;

import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.binding.SleepDetailsBinding;
import app.binding.SleepDetailsBindingImpl;
import app.dispatch2.TaskDispatcher;

import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.RecyclerView;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.model.DailyPeriodModel;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;

public final class SleepDailyAdapter extends PagingDataAdapter {
  /**
   * Held weakly so the adapter does not keep the fragment alive; binding returns early when this
   * reference is null or has been cleared.
   */
  public WeakReference fragmentRef;
  public Date date;

  public SleepDailyAdapter(androidx.recyclerview.widget.DiffUtil.ItemCallback diffCallback) {
    super(diffCallback);
  }

  @Override
  public final int getItemViewType(int position) {
    return 0;
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position){
    if(this.fragmentRef == null || this.fragmentRef.get() == null){
      return;
    }
    if(holder instanceof SleepEmptyViewHolder){
      SleepEmptyViewHolder sleepEmptyViewHolder = (SleepEmptyViewHolder) holder;
      sleepEmptyViewHolder.container.post(new TaskDispatcher(29,this, sleepEmptyViewHolder));
    } else {
      DateChartFragment fragment = ((DateChartFragment)this.fragmentRef.get());
      List<DailyPeriodModel> list = (List) ((DateChartFragment)this.fragmentRef.get()).viewModel.dailyPeriods.getValue();
      // Skips the bind when the period list is not loaded yet or is shorter than the paged data,
      // because the same position indexes both of them.
      if (list == null || position >= list.size()) {
        return;
      }
      SleepDailyData entity = (SleepDailyData)this.getItem(position);
      // A null paged item is replaced by an empty SleepDailyData, so the row still gets a date
      // label.
      if (entity == null) {
        entity = new SleepDailyData();
      }
      DailyPeriodModel dailyPeriodModel = list.get(position);
      // Date months are zero based and years count from 1900, so 2024-03-05 becomes year 124,
      // month 2, day 5. date must be set before binding.
      date.setDate(1);
      date.setYear(dailyPeriodModel.year - 1900);
      date.setMonth(dailyPeriodModel.month -1);
      date.setDate(dailyPeriodModel.day);
      entity.dateLabel = DateUtils.formatDateTime(fragment.getContext(), date.getTime(), 65554);
      SleepDailyViewHolder viewHolder = (SleepDailyViewHolder) holder;
      SleepDetailsBindingImpl bindingImpl = (SleepDetailsBindingImpl) viewHolder.binding;
      bindingImpl.mDetails = entity;
      // Marks the details property dirty under the binding's lock, then notifies and requests a
      // rebind; executePendingBindings below runs the pending bindings at once.
      synchronized (bindingImpl) {
        bindingImpl.mDirtyFlags |= 1L;
      }
      bindingImpl.notifyPropertyChanged(5);
      bindingImpl.requestRebind();
      viewHolder.binding.chartsView.setData(entity);
      viewHolder.binding.executePendingBindings();
    }
  }


  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
    // View type -9999 builds an empty row and looks up its container, which onBindViewHolder later
    // posts a TaskDispatcher to.
    if(viewType == -9999){
      SleepEmptyViewHolder sleepEmptyViewHolder;
      View emptyView = LayoutInflater.from(parent.getContext()).inflate(2131558432, parent, false);
      emptyView.setVisibility(View.VISIBLE);
      sleepEmptyViewHolder = new SleepEmptyViewHolder(emptyView);
      sleepEmptyViewHolder.container = emptyView.findViewById(R.id.item_container);
      return sleepEmptyViewHolder;
    }
    SleepDetailsBinding binding = (SleepDetailsBinding) androidx.databinding.ViewDataBinding.inflateInternal(LayoutInflater.from(parent.getContext()), R.layout.row_sleep_daily, parent, false, null);
    // Uses the fragment's view lifecycle, so LiveData observed by the row binding follows the
    // fragment's view and not the fragment.
    binding.setLifecycleOwner(((DateChartFragment)this.fragmentRef.get()).getViewLifecycleOwner());
    return new SleepDailyViewHolder(this, binding);
  }
}
