/*
 * Shows and edits the settings of one notification group, working on a draft NotificationGroup
 * held by a view model shared with the host activity. onViewCreated loads user settings and
 * resource arrays, builds lookup maps and picker data, wires click listeners, and attaches a
 * horizontal alert list backed by AlertSelectionAdapter. Taps on picker rows open a
 * BottomEditorDialog with a numeric request code; the chosen value comes back through
 * onActivityResult under the same code, is written into the draft, and the row label is refreshed
 * from the matching map or array. onDestroy drops arrays, the adapter and view listeners so
 * nothing keeps the fragment reachable.
 */
package hu.selronia.tibowa.ui.notifications;

import hu.selronia.tibowa.R;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.OnRebindCallback;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import hu.selronia.tibowa.ui.BaseFragmentAbstract;

import java.lang.ref.WeakReference;

import unnamed.AlertOptions;
import unnamed.AppContext;
import unnamed.BottomEditorDialog;
import unnamed.BottomEditorDialogFactory;
import unnamed.FragmentNotificationEditSettingBinding;
import unnamed.ListItemAnimator;
import unnamed.NotificationEditViewModel;
import unnamed.NotificationGroup;
import unnamed.NotificationGroupObserver;
import unnamed.PropertyObservable;
import unnamed.ResourceRegistry;
import unnamed.SparseMap;
import unnamed.UserSettings;
import androidx.lifecycle.ViewModelProvider;

/**
 * A {@link Fragment} subclass.
 * Fragment to used to set up a notification settings.
 */
public final class NotificationEditSettingFragment extends BaseFragmentAbstract implements View.OnClickListener {

    /** Default selected alert position. */
    public static final int DEFAULT_POSITION = 0;
    /** Observable data binding for the layout. */
    public FragmentNotificationEditSettingBinding binding;

    /**
     * Picker values for the grouped order dialog; the chosen one is parsed with
     * GroupOrder.valueOf, so each must match a constant name of that enum.
     */
    public String[] groupedOrderValues;
    /**
     * Picker values for the grouped display dialog; the result is parsed with
     * GroupDisplay.valueOf, so each must match a constant name of that enum.
     */
    public String[] groupedDisplayValues;
    /**
     * Repeat labels; the repeat value stored in the draft is used directly as an index into this
     * array, so entry i labels repeat count i.
     */
    public String[] repeatEntries;
    /**
     * Grouped display labels, looked up by GroupDisplay ordinal, so their order must follow the
     * enum's declaration order.
     */
    public String[] groupedDisplayEntries;
    public String[] groupedOrderEntries;
    public String[] textContentSizeEntries;
    public String[] displayTimeEntries;
    public String[] textContentSizeValues;
    /**
     * Display time values as ints from resources, paired by index with displayTimeEntries.
     */
    public int[] displayTimeValues;
    /**
     * Maps a stored display time value to its label, so a draft value can be shown without
     * searching the arrays.
     */
    public SparseMap<String> displayTimeMap = new SparseMap<>();
    /**
     * Maps a stored text size to its label; key 0 holds the "maximum" label and keys 30 up to the
     * configured maximum hold their own numbers.
     */
    public SparseMap<String> textContentSizeMap = new SparseMap<>();
    public UserSettings settings;
    /**
     * Alert choices built from the user settings; the adapter reads this array by position, so it
     * must be set before the adapter is attached.
     */
    public AlertOptions.Option[] alertOptions;
    public AlertSelectionAdapter adapter;
    public NotificationEditViewModel viewModel;


    /**
     * Horizontal list of alert icons with one selected entry; it holds the fragment only weakly so
     * the adapter cannot keep a destroyed fragment alive.
     */
    public static class AlertSelectionAdapter extends RecyclerView.Adapter<AlertSelectionAdapter.AlertViewHolder> {
        public WeakReference<NotificationEditSettingFragment> fragmentRef;
        /**
         * Index into alertOptions of the highlighted alert; updated by taps and by
         * updateMonitoringViews.
         */
        public int selectedPosition;
        /**
         * One shared selection animation; only one item animates at a time, so it is ended and
         * retargeted on each selected bind.
         */
        public AnimatorSet selectAnimator;

        public AlertSelectionAdapter(@NonNull final NotificationEditSettingFragment fragment) {
            selectedPosition = NotificationEditSettingFragment.DEFAULT_POSITION;
            fragmentRef = new WeakReference<>(fragment);
            selectAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(fragment.getContext(), R.animator.animator_select);
        }

        @Override
        public int getItemCount() {
            // Reports an empty list once the fragment has been collected or the reference cleared
            // in onDestroy, so the RecyclerView stops binding rows.
            return fragmentRef != null && fragmentRef.get() != null ? fragmentRef.get().alertOptions.length : 0;
        }

        @Override
        public void onBindViewHolder(@NonNull AlertViewHolder holder, int position) {
            if (fragmentRef.get() != null) {
                holder.alertImage.setImageDrawable(fragmentRef.get().alertOptions[position].icon);
                // Rows follow the enabled state of the list itself; when the list is disabled
                // every icon is shown unselected regardless of selectedPosition.
                if (fragmentRef.get().binding.notificationGroupAlerts.isEnabled()) {
                    holder.alertImage.setEnabled(true);

                    final boolean isSelected = position == selectedPosition;
                    holder.alertImage.setSelected(isSelected);

                    if (isSelected && selectAnimator != null) {
                        try {
                            // A running animation is ended first so setTarget does not move an
                            // in-flight animation onto a different view.
                            if (selectAnimator.isStarted()) {
                                selectAnimator.end();
                            }
                            selectAnimator.setTarget(holder.alertImage);
                            selectAnimator.start();
                        } catch (Exception exp) {
                            // animation failures are ignored
                        }
                    }
                } else {
                    holder.alertImage.setEnabled(false);
                    holder.alertImage.setSelected(false);
                }

            }
        }

        @NonNull
        @Override
        public AlertViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_dialog_notification, parent, false);
            return new AlertViewHolder(view);
        }

        /** Holder class. */
        public class AlertViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public AppCompatImageView alertImage;

            public AlertViewHolder(@NonNull View itemView) {
                super(itemView);
                alertImage = itemView.findViewById(R.id.notification_dialog_row_alert_image);

                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // getBindingAdapterPosition returns NO_POSITION while the adapter is being
                // updated, which is why the value is checked before use.
                selectedPosition = getBindingAdapterPosition();

                // A full refresh is used so the old selected row loses its highlight and the new
                // one is rebound and animated; the draft then stores the alert's enum name, which
                // updateMonitoringViews later matches against.
                if (selectedPosition != RecyclerView.NO_POSITION) {
                    // Update whole list
                    notifyDataSetChanged();

                    // Store the chosen alert in the draft
                    fragmentRef.get().viewModel.draft.getValue()
                        .setAlert(fragmentRef.get().alertOptions[selectedPosition].alert.name());
                }
            }
        }
    }

    /**
     * Syncs the monitoring switch, its label and the alert selection with the current draft. The
     * alert loop picks the first option whose enum name equals the draft's alert; if none matches,
     * selectedPosition keeps its previous value. The final full refresh rebinds every row so
     * enabled and selected states follow the new data.
     */
    public void updateMonitoringViews(final boolean clearOldValues) {
        NotificationGroup draft = viewModel.draft.getValue();

        // Update monitoring master button
        binding.setMonitoring(draft.isMonitoring());

        // Update text
        binding.notificationGroupMonitoring.setText(getString(draft.isMonitoring() ? R.string.notification_group_monitoring : R.string.notification_group_monitoring_disabled));

        // Update adapter list
        final int size = alertOptions.length;
        for (int i = 0; i < size; i++) {
            if (alertOptions[i].alert.name().equals(draft.getAlert())) {
                adapter.selectedPosition = i;

                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Receives values picked in the BottomEditorDialog instances started from onClick; the request
     * code tells which setting the value belongs to. Every case reads the same extra key as a
     * string, writes it into the draft and updates the row label. Canceled results change nothing,
     * and unknown codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_CANCELED) {
            final NotificationEditActivity editActivity = (NotificationEditActivity) getActivity();

            final NotificationGroup draft = viewModel.draft.getValue();

            switch (requestCode) {
                // Text size: the string must be numeric or Integer.valueOf throws; the label comes
                // from textContentSizeMap, e.g. 0 shows the "maximum" label and 35 shows "35".
                case 2:
                    // TextContentSize
                    draft.setTextContentSize(Integer.valueOf(data.getStringExtra("hu.selronia.tibowa.extra.RESULT_BOTTOM_EDITOR_VALUE")));
                    binding.notificationGroupTextContentSize.setText(
                            textContentSizeMap.get(draft.getTextContentSize())
                    );
                    break;
                // Display time: the value must be a key in displayTimeMap for a label to be found.
                case 3:
                    // Display time
                    draft.setDisplayTime(Integer.valueOf(data.getStringExtra("hu.selronia.tibowa.extra.RESULT_BOTTOM_EDITOR_VALUE")));
                    binding.notificationGroupDisplayTime.setText(
                            displayTimeMap.get(draft.getDisplayTime())
                    );
                    break;
                // Vibration times are only accepted in premium mode; otherwise the draft is reset
                // to 0 and a snackbar explains why.
                case 4:
                    // Vibration times
                    if (getPreferences().isPremiumMode()) {
                        final String times = data.getStringExtra("hu.selronia.tibowa.extra.RESULT_BOTTOM_EDITOR_VALUE");
                        final Integer editorValue = Integer.valueOf(times);
                        draft.setVibrationTimes(editorValue);
                        // Zero is the "default" choice in the vibration dialog, so it is shown
                        // with that label instead of the digit.
                        binding.notificationGroupDisplayVibrationTimes.setText(editorValue > 0 ? times: getString(R.string.default_));
                    } else {
                        draft.setVibrationTimes(0);
                        Snackbar.make(getView(), R.string.message_premium_mode_only,
                                Snackbar.LENGTH_LONG).show();
                    }
                    break;
                // Repeat is gated on the activity's premium flag; without it the draft is reset to
                // 0 and a snackbar is shown.
                case 6:
                    // Repeat
                    if (editActivity.premiumMode) {
                        draft.setRepeat(Integer.valueOf(data.getStringExtra("hu.selronia.tibowa.extra.RESULT_BOTTOM_EDITOR_VALUE")));
                        // Repeat values were generated as indices 0..n-1 in onClick, so the value
                        // is valid as an index into repeatEntries.
                        binding.notificationGroupRepeat.setText(repeatEntries[draft.getRepeat()]);
                    } else {
                        draft.setRepeat(0);
                        Snackbar.make(getView(), R.string.message_premium_mode_only,
                                Snackbar.LENGTH_LONG).show();
                    }
                    break;
                // The value is an enum constant name from groupedDisplayValues; valueOf throws if
                // it matches none, and the label is found by ordinal.
                case 8:
                    final NotificationGroup.GroupDisplay groupDisplay = NotificationGroup.GroupDisplay.valueOf(data.getStringExtra("hu.selronia.tibowa.extra.RESULT_BOTTOM_EDITOR_VALUE"));
                    draft.setGroupDisplay(groupDisplay);
                    binding.notificationGroupGroupedDisplay.setText(groupedDisplayEntries[groupDisplay.ordinal()]);
                    break;
                // Same pattern as the grouped display case, using the GroupOrder enum and
                // groupedOrderEntries.
                case 9:
                    final NotificationGroup.GroupOrder groupOrder = NotificationGroup.GroupOrder.valueOf(data.getStringExtra("hu.selronia.tibowa.extra.RESULT_BOTTOM_EDITOR_VALUE"));
                    draft.setGroupOrder(groupOrder);
                    binding.notificationGroupGroupedOrder.setText(groupedOrderEntries[groupOrder.ordinal()]);
                    break;
            }
        }

    }

    /**
     * Dispatches clicks from the checkboxes and picker rows registered in onViewCreated. Paired
     * checkboxes are kept mutually exclusive, and picker rows open a BottomEditorDialog
     * preselected with the draft's current value, using the request code that onActivityResult
     * switches on.
     */
    @Override
    public void onClick(final View v) {
        final NotificationEditActivity editActivity = (NotificationEditActivity) getActivity();

        final int id = v.getId();

        // Monitoring toggle only refreshes dependent views from the draft; the switch itself is
        // bound to the view model through data binding.
        if (id == R.id.notification_group_monitoring) {
            updateMonitoringViews(true);
        } else if (id == R.id.notification_group_text_app_name) {
            // App name and name are exclusive: checking one clears the other, while unchecking
            // leaves both off.
            if (binding.notificationGroupTextAppName.isChecked()) {
                binding.notificationGroupTextName.setChecked(false);
            }
        } else if (id == R.id.notification_group_text_name) {
            if (binding.notificationGroupTextName.isChecked()) {
                binding.notificationGroupTextAppName.setChecked(false);
            }
        } else if (id == R.id.notification_group_text_content) {
            // The two content options are exclusive, and the size picker is only enabled while
            // monitoring is on and at least one content option is checked.
            if (binding.notificationGroupTextContent.isChecked()) {
                binding.notificationGroupTextContentBig.setChecked(false);
            }
            binding.notificationGroupTextContentSize.setEnabled(
                    binding.notificationGroupMonitoring.isChecked() && (binding.notificationGroupTextContent.isChecked() || binding.notificationGroupTextContentBig.isChecked()));
        } else if (id == R.id.notification_group_text_content_big) {
            if (binding.notificationGroupTextContentBig.isChecked()) {
                binding.notificationGroupTextContent.setChecked(false);
            }
            binding.notificationGroupTextContentSize.setEnabled(
                    binding.notificationGroupMonitoring.isChecked() && (binding.notificationGroupTextContent.isChecked() || binding.notificationGroupTextContentBig.isChecked()));
        } else if (id == R.id.notification_group_text_content_size) {
            // canShow guards against opening a second editor dialog while one is already showing.
            if (BottomEditorDialog.canShow(getParentFragmentManager())) {
                final NotificationGroup draft = editActivity.getDraft();

                BottomEditorDialogFactory.create(this,
                        2,
                        getString(R.string.notification_group_text_content_slice_title),
                        textContentSizeEntries,
                        textContentSizeValues,
                        String.valueOf(draft.getTextContentSize())
                    ).show(getParentFragmentManager());
            }
        } else if (id == R.id.notification_group_display_time) {
            if (BottomEditorDialog.canShow(getParentFragmentManager())) {
                // display time picker
                final NotificationGroup draft = editActivity.getDraft();

                // The dialog takes string values, so the int resource values are converted in
                // order, keeping the index pairing with displayTimeEntries.
                final String[] values = new String[displayTimeValues.length];
                for (int i = 0; i < displayTimeValues.length; i++) {
                    values[i] = String.valueOf(displayTimeValues[i]);
                }
                BottomEditorDialogFactory.create(this,
                        3,
                        getString(R.string.notification_group_display_time_title),
                        displayTimeEntries,
                        values,
                        String.valueOf(draft.getDisplayTime())
                    ).show(getParentFragmentManager());
            }
        } else if (id == R.id.notification_group_repeat) {
            if (BottomEditorDialog.canShow(getParentFragmentManager())) {
                // number of repeats picker
                final NotificationGroup draft = editActivity.getDraft();

                // Values are the indices themselves, e.g. three entries give "0", "1", "2", which
                // is what onActivityResult later uses as an index.
                final String[] values = new String[repeatEntries.length];
                for (int i = 0; i < repeatEntries.length; i++) {
                    values[i] = String.valueOf(i);
                }
                BottomEditorDialogFactory.create(this,
                        6,
                        getString(R.string.notification_group_repeat_title),
                        repeatEntries,
                        values,
                        String.valueOf(draft.getRepeat())
                    ).show(getParentFragmentManager());
            }
        } else if (id == R.id.notification_group_display_vibration_times) {
            if (BottomEditorDialog.canShow(getParentFragmentManager())) {
                // display vibration times picker
                final NotificationGroup draft = editActivity.getDraft();

                // Generate data for the dialog
                final String[] dialogEntries = new String[6];
                // Six choices: index 0 is the "default" entry with value "0", then 1 to 5 with
                // matching labels and values.
                final String[] dialogValues = new String[6];

                dialogEntries[0] = getString(R.string.default_);
                dialogValues[0] = "0";

                for (int i = 1; i <= 5 ; i++) {
                    dialogEntries[i] = String.valueOf(i);
                    dialogValues[i] = String.valueOf(i);
                }

                // The dialog title is taken from the hint of the vibration input layout, so it
                // matches the label shown on screen.
                BottomEditorDialog dialog = BottomEditorDialogFactory.create(this,
                    4,
                    binding.notificationGroupDisplayVibrationTimesLayout.getHint().toString(),
                    dialogEntries,
                    dialogValues,
                    String.valueOf(draft.getVibrationTimes())
                );
                dialog.setIcon(R.drawable.ic_watch_vibrate);
                dialog.show(getParentFragmentManager());
            }
        } else if (id == R.id.notification_group_grouped_dispay) {
            if (BottomEditorDialog.canShow(getParentFragmentManager())) {
                final NotificationGroup draft = editActivity.getDraft();

                // The current choice is passed as the draft's group display value, which the
                // dialog compares with groupedDisplayValues.
                BottomEditorDialogFactory.create(this,
                        8,
                        getString(R.string.notification_group_grouped_display_title),
                        groupedDisplayEntries,
                        groupedDisplayValues,
                        draft.getGroupDisplay()
                    ).show(getParentFragmentManager());
            }
        } else if (id == R.id.notification_group_grouped_order) {
            if (BottomEditorDialog.canShow(getParentFragmentManager())) {
                final NotificationGroup draft = editActivity.getDraft();

                BottomEditorDialogFactory.create(this,
                        9,
                        getString(R.string.notification_group_grouped_sort_order_title),
                        groupedOrderEntries,
                        groupedOrderValues,
                        draft.getGroupOrder()
                    ).show(getParentFragmentManager()
                );
            }
        }
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the layout through ResourceRegistry and keeps the binding, which onViewCreated and
     * the click handlers need before anything else runs.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container, final Bundle savedInstanceState) {
        binding = ResourceRegistry.inflate(inflater,
                R.layout.fragment_notification_edit_setting, container, false, null);

        return binding.getRoot();
    }

    /**
     * Drops references built in onViewCreated and detaches every listener that points back at this
     * fragment. The animator is cancelled and the weak reference cleared before the adapter is
     * released, so later binds see an empty list. Each visible row holder has its click listener
     * removed and its image reference nulled; the loop casts every child holder to
     * AlertViewHolder.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        textContentSizeMap = null;
        textContentSizeEntries = null;
        textContentSizeValues = null;
        displayTimeMap = null;
        displayTimeEntries = null;
        displayTimeValues = null;
        repeatEntries = null;
        groupedDisplayEntries = null;
        groupedOrderEntries = null;

        if (adapter != null) {
            if (adapter.selectAnimator != null) {
                adapter.selectAnimator.cancel();
                adapter.selectAnimator = null;
            }
            adapter.fragmentRef.clear();
            adapter.fragmentRef = null;
            adapter = null;
        }

        settings = null;

        if (binding != null) {
            binding.notificationGroupMonitoring.setOnClickListener(null);
            binding.notificationGroupTextAppName.setOnClickListener(null);
            binding.notificationGroupTextName.setOnClickListener(null);
            binding.notificationGroupTextContent.setOnClickListener(null);
            binding.notificationGroupTextContentBig.setOnClickListener(null);
            binding.notificationGroupTextContentSize.setOnClickListener(null);
            binding.notificationGroupDisplayVibrationTimes.setOnClickListener(null);
            binding.notificationGroupDisplayTime.setOnClickListener(null);
            binding.notificationGroupRepeat.setOnClickListener(null);
            binding.notificationGroupGroupedDisplay.setOnClickListener(null);
            binding.notificationGroupGroupedOrder.setOnClickListener(null);

            if (binding.notificationGroupAlerts != null) {
                final RecyclerView list = binding.notificationGroupAlerts;

                for (int i = 0; i < list.getChildCount(); i++) {
                    final AlertSelectionAdapter.AlertViewHolder holder = (AlertSelectionAdapter.AlertViewHolder) list.getChildViewHolder(list.getChildAt(i));
                    holder.itemView.setOnClickListener(null);
                    holder.alertImage.setOnClickListener(null);
                    holder.alertImage = null;
                }
            }
        }
    }

    /**
     * Sets up the screen in a fixed order: the activity-scoped view model and draft observer
     * first, then user settings, which AlertOptions.create and the text size range depend on, then
     * alertOptions, which must exist before the adapter is attached because getItemCount reads its
     * length. After that the picker arrays and lookup maps are built and handed to the binding.
     */
    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Scoped to the activity, so the draft is shared with the edit activity and other
        // fragments rather than owned by this fragment.
        viewModel = new ViewModelProvider(requireActivity()).get(NotificationEditViewModel.class);

        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setViewModel(viewModel);

        // Observing with the view lifecycle owner stops updates once the view is destroyed, even
        // though the fragment itself may live on.
        viewModel.draft.observe(getViewLifecycleOwner(), new NotificationGroupObserver(this));

        settings = AppContext.instance.settingsManager.getUserSettings(getSettingsSource());
        // The property and rebind callbacks have empty bodies; onPreBind returning true lets every
        // pending rebind go ahead.
        binding.addOnPropertyChangedCallback(new PropertyObservable.PropertyCallback() {
            @Override
            public void onPropertyChanged(final PropertyObservable sender, final int propertyId) {
            }
        });

        // Rebind callback that never cancels a pending binding
        final ViewDataBinding dataBinding = binding;
        final OnRebindCallback<ViewDataBinding> rebindCallback = new OnRebindCallback<ViewDataBinding>() {
            @Override
            public void onCanceled(ViewDataBinding binding) { }

            @Override
            public void onBound(ViewDataBinding binding) { }

            @Override
            public boolean onPreBind(ViewDataBinding binding) { return true; }
        };
        // The rebind callback is registered on the binding.
        dataBinding.addOnRebindCallback(rebindCallback);

        alertOptions = AlertOptions.create(
                getContext(),
                settings
        );

        final NotificationEditActivity editActivity = (NotificationEditActivity) getActivity();

        // Alerts
        final LinearLayoutManager manager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        binding.notificationGroupAlerts.setLayoutManager(manager);
        binding.notificationGroupAlerts.setHasFixedSize(true);
        // Keeps up to 50 off-screen alert rows cached so scrolling back does not need to rebind
        // them.
        binding.notificationGroupAlerts.setItemViewCacheSize(50);
        binding.notificationGroupAlerts.setItemAnimator(new ListItemAnimator());
        // Nested scrolling is turned off so the horizontal list does not take part in the parent's
        // vertical scrolling.
        binding.notificationGroupAlerts.setNestedScrollingEnabled(false);
        binding.notificationGroupAlerts.setAdapter(adapter = new AlertSelectionAdapter(this));
        binding.notificationGroupAlertTitle.setText(getString(R.string.notification_group_alert_title, settings));

        binding.notificationGroupMonitoring.setOnClickListener(this);
        binding.notificationGroupTextAppName.setOnClickListener(this);
        binding.notificationGroupTextName.setOnClickListener(this);
        binding.notificationGroupTextContent.setOnClickListener(this);
        binding.notificationGroupTextContentBig.setOnClickListener(this);
        binding.notificationGroupTextContentSize.setOnClickListener(this);

        // Prepare max text content values for the picker
        textContentSizeEntries = new String[(settings.getTextContentMaxSize() + 2) - 30];
        textContentSizeValues = new String[(settings.getTextContentMaxSize() + 2) - 30];

        textContentSizeEntries[0] = getString(R.string.maximum);
        textContentSizeValues[0] = "0";
        textContentSizeMap.put(0, getString(R.string.maximum));

        // Index i stores size i + 29, so index 1 maps to 30 and the last index maps to the
        // configured maximum.
        for (int i = 1; i < (settings.getTextContentMaxSize() + 2) - 30; i++) {
            textContentSizeEntries[i] = String.valueOf(i + 30 - 1);
            textContentSizeValues[i] = String.valueOf(i + 30 - 1);
            textContentSizeMap.put(i + 30 - 1, textContentSizeEntries[i]);
        }
        binding.setTextContentSizes(textContentSizeMap);

        // Display time
        binding.notificationGroupDisplayTime.setOnClickListener(this);
        displayTimeEntries = getResources().getStringArray(R.array.notification_group_display_time);
        displayTimeValues = getResources().getIntArray(R.array.notification_group_display_time_values);
        // Entries and values are paired by index; the loop runs over the values, so the entry
        // array must be at least as long.
        for (int i = 0; i < displayTimeValues.length; i++) {
            displayTimeMap.put(displayTimeValues[i], displayTimeEntries[i]);
        }
        binding.setDisplayTimes(displayTimeMap);

        // Vibration
        binding.notificationGroupDisplayVibrationTimes.setOnClickListener(this);

        // Repeat
        binding.notificationGroupRepeat.setOnClickListener(this);
        repeatEntries = getResources().getStringArray(R.array.notification_group_repeat);
        binding.setRepeats(repeatEntries);

        // Grouped display
        binding.notificationGroupGroupedDisplay.setOnClickListener(this);
        groupedDisplayEntries = getResources().getStringArray(R.array.notification_group_grouped_dispay);
        groupedDisplayValues = getResources().getStringArray(R.array.notification_group_grouped_display_values);
        binding.setGroupedDisplays(groupedDisplayEntries);

        binding.notificationGroupGroupedOrder.setOnClickListener(this);
        groupedOrderEntries = getResources().getStringArray(R.array.notification_group_grouped_order);
        groupedOrderValues = getResources().getStringArray(R.array.notification_group_grouped_order_values);
        binding.setGroupedOrders(groupedOrderEntries);

        // Passes the settings manager's current state to the binding so layout expressions can use
        // it.
        binding.setState(AppContext.instance.settingsManager.state.value);
    }

    /**
     * Flags read by the base fragment to decide the host chrome: a search view is shown, but no
     * floating action button, no own toolbar and no bottom navigation.
     */
    @Override
    public boolean hasFloatingActionButton() { return false; }

    @Override
    public boolean hasSearchView() {
        return true;
    }

    @Override
    public boolean hasOwnToolbar() {
        return false;
    }

    @Override
    public boolean hasBottomNavigation() {
        return false;
    }
}
