/*
 * Lets the user keep two lists of filter texts for the notification being edited: texts that must
 * appear and texts that must not. Each list is a sorted list whose callbacks copy every insert,
 * removal, move and change into its chip group at the same index, so a chip's index in its group
 * is also its index in the list. Text typed into an input, or picked from contacts, is added when
 * the user confirms it with a button or the keyboard's Done action. After each add or chip removal
 * the list is joined with newlines into the host activity's draft, and loadFilterList splits that
 * text back into the list. onViewCreated fills the view, binding and activity fields that every
 * later handler uses, and onDestroy sets most of them back to null.
 */
package hu.selronia.tibowa.ui.notifications;

import androidx.core.content.ContextCompat;

import hu.selronia.tibowa.R;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.ContactsContract;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.snackbar.Snackbar;

import hu.selronia.tibowa.ui.BaseFragmentAbstract;

import java.lang.reflect.Array;
import java.text.Collator;
import java.util.Arrays;
import java.util.Collection;

import unnamed.ChipClickListener;
import unnamed.FilterTextInput;
import unnamed.NotContainsChipClickListener;
import unnamed.NotificationDraft;
import unnamed.NotificationEditBinding;
import unnamed.NotificationEditViewModel;
import unnamed.ResourceRegistry;
import unnamed.SettingsObserver;
import unnamed.SortedItemList;
import androidx.lifecycle.ViewModelProvider;

/**
 * Edits the "contains" and "not contains" text filters of a notification.
 */
final public class NotificationEditFilterFragment extends BaseFragmentAbstract implements View.OnClickListener, TextView.OnEditorActionListener {
    /**
     * Host activity, set in onViewCreated; its draft is where both filter lists are stored as
     * newline-joined text.
     */
    public NotificationEditActivity activity;
    public NotificationEditViewModel viewModel;
    public NotificationEditBinding binding;
    /**
     * Collator for the default locale, so the chip order follows that locale's rules rather than
     * plain code-point order.
     */
    public Collator collator = Collator.getInstance();

    /**
     * Chips for the contains list; the callback below keeps its child order equal to the order of
     * containsFilter.
     */
    public ChipGroup containsChipGroup;
    /**
     * Sorted contains texts; every change to the list is copied into containsChipGroup through
     * this callback.
     */
    public SortedItemList<String> containsFilter = new SortedItemList<>(String.class, new SortedItemList.Callback() {
        @Override
        public void onInserted(int position, int count) {
            // Creates one chip per inserted item and places it at the item's own index, so the
            // chip group stays aligned with the list.
            for (int i = position; i < position + count; i++) {
                Chip chip = (Chip) CheckBox.inflate(getContext(), R.layout.chip_entry, null);
                // The tag is what onClick uses to tell which list a tapped chip belongs to.
                chip.setTag("CONTAINS");
                chip.setText(containsFilter.get(i));
                chip.setOnClickListener(new ChipClickListener(this));
                // Close-icon taps go to this fragment's onClick, which removes the item and offers
                // an undo.
                chip.setOnCloseIconClickListener(NotificationEditFilterFragment.this);
                containsChipGroup.addView(chip, i);
            }
        }

        @Override
        public void onRemoved(int position, int count) {
            // Removes at the same index every time, because each removal shifts the following
            // chips down by one. For example, removing 2 items at position 1 from chips A B C D
            // removes B and then C, leaving A D.
            for (int i = position; i < position + count; i++) {
                if (containsChipGroup.getChildAt(position) != null)
                    containsChipGroup.removeViewAt(position);
            }
        }

        @Override
        public void onMoved(int fromPosition, int toPosition) {
            // A move is done as a removal followed by an insertion of the same chip view at the
            // target index.
            View v = containsChipGroup.getChildAt(fromPosition);
            containsChipGroup.removeViewAt(fromPosition);
            containsChipGroup.addView(v, toPosition);
        }

        @Override
        public void onChanged(int position, int count) {
            // Only the chip text is refreshed; the chip's tag and listeners stay as they were.
            for (int i = position; i < position + count; i++) {
                Chip chip = (Chip) containsChipGroup.getChildAt(i);
                chip.setText(containsFilter.get(i));
            }
        }

        @Override
        public int compare(Object item1, Object item2) {
            // Non-null texts are ordered by the collator, and a null text sorts after any non-null
            // one.
            String o1 = (String) item1;
            String o2 = (String) item2;
            if (o1 == null && o2 == null)
                return -1;
            if (o1 == null && o2 != null)
                return 1;
            if (o1 != null && o2 == null)
                return -1;
            return collator.compare(o1, o2);
        }

        @Override
        public boolean areContentsTheSame(Object oldObject, Object newObject) {
            // Null-aware equality: two nulls count as the same content, and a single null counts
            // as different.
            String oldItem = (String) oldObject;
            String newItem = (String) newObject;
            if (oldItem == null && newItem == null)
                return true;
            if (oldItem == null && newItem != null)
                return false;
            if (oldItem != null && newItem == null)
                return false;
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areItemsTheSame(Object item1, Object item2) {
            // Two items are the same entry only when their texts are equal.
            return ((String) item1).equals((String) item2);
        }
    });
    /**
     * Input for a new contains text. Its contents are added only on the Done action or the done
     * button, so a contact name placed here is not saved until then.
     */
    public FilterTextInput containsTextInput;
    public AppCompatImageButton containsContactsButton;
    public AppCompatImageButton containsDoneButton;

    public ChipGroup notContainsChipGroup;
    /**
     * Sorted not-contains texts. The callback mirrors the one for containsFilter but works on
     * notContainsChipGroup, tags chips NOT_CONTAINS and uses a different chip click listener.
     */
    public SortedItemList<String> notContainsFilter = new SortedItemList<>(String.class, new SortedItemList.Callback() {

        @Override
        public void onInserted(int position, int count) {
            for (int i = position; i < position + count; i++) {
                Chip chip = (Chip) CheckBox.inflate(getContext(), R.layout.chip_entry, null);
                chip.setTag("NOT_CONTAINS");
                chip.setText(notContainsFilter.get(i));
                chip.setOnClickListener(new NotContainsChipClickListener(this));
                chip.setOnCloseIconClickListener(NotificationEditFilterFragment.this);
                notContainsChipGroup.addView(chip, i);
            }
        }

        @Override
        public void onRemoved(int position, int count) {
            for (int i = position; i < position + count; i++) {
                // Same fixed-index removal as the contains list, since the following chips shift
                // down after each removal.
                if (notContainsChipGroup.getChildAt(position) != null)
                    notContainsChipGroup.removeViewAt(position);
            }
        }

        @Override
        public void onMoved(int fromPosition, int toPosition) {
            // Moves the existing chip view rather than creating a new one.
            View v = notContainsChipGroup.getChildAt(fromPosition);
            notContainsChipGroup.removeViewAt(fromPosition);
            notContainsChipGroup.addView(v, toPosition);
        }

        @Override
        public void onChanged(int position, int count) {
            for (int i = position; i < position + count; i++) {
                Chip chip = (Chip) notContainsChipGroup.getChildAt(i);
                chip.setText(notContainsFilter.get(i));
            }
        }

        @Override
        public int compare(Object item1, Object item2) {
            String o1 = (String) item1;
            String o2 = (String) item2;
            // Same ordering as the contains list: collator order, with null after non-null.
            if (o1 == null && o2 == null)
                return -1;
            if (o1 == null && o2 != null)
                return 1;
            if (o1 != null && o2 == null)
                return -1;
            return collator.compare(o1, o2);
        }

        @Override
        public boolean areContentsTheSame(Object oldObject, Object newObject) {
            String oldItem = (String) oldObject;
            String newItem = (String) newObject;
            if (oldItem == null && newItem == null)
                return true;
            if (oldItem == null && newItem != null)
                return false;
            if (oldItem != null && newItem == null)
                return false;
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areItemsTheSame(Object item1, Object item2) {
            return ((String) item1).equals((String) item2);
        }
    });
    /**
     * Input for a new not-contains text; onActivityResult inserts picked contact names here for
     * request code 3.
     */
    public FilterTextInput notContainsTextInput;
    public AppCompatImageButton notContainsContactsButton;
    public AppCompatImageButton notContainsDoneButton;

    /**
     * Together with the next three overrides, reports to the base fragment that this screen shows
     * no floating action button, search view, own toolbar or bottom navigation.
     */
    @Override
    public boolean hasFloatingActionButton() {
        return false;
    }

    @Override
    public boolean hasSearchView() {
        return false;
    }

    @Override
    public boolean hasOwnToolbar() {
        return false;
    }

    @Override
    public boolean hasBottomNavigation() {
        return false;
    }

    /**
     * The view is not attached to the container here, because the fragment manager attaches it
     * itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_notification_edit_filter, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast requires this fragment to be hosted by NotificationEditActivity, and throws
        // ClassCastException otherwise.
        activity = (NotificationEditActivity) getActivity();
        // The view model is scoped to the activity, so every fragment of the same activity gets
        // the same instance and the same settings.
        viewModel = new ViewModelProvider(requireActivity()).get(NotificationEditViewModel.class);
        // Binds the already inflated view, so the binding and findViewById below refer to the same
        // view tree.
        binding = (NotificationEditBinding) ResourceRegistry.bind(getView());
        binding.setLifecycleOwner(this.getViewLifecycleOwner());
        binding.setViewModel(viewModel);
        // The observer is tied to the view lifecycle, so it stops receiving settings once this
        // fragment's view is destroyed.
        viewModel.settings.observe(this.getViewLifecycleOwner(), new SettingsObserver(this));

        // Appends the regex hint in parentheses to the current label text. If the label is "Text",
        // the result is "Text (" + hint + ")".
        CharSequence extraText = binding.regexHintText.getText() + " (" + getString(R.string.notification_regex_hint) + ")";
        SpannableString spannableString = new SpannableString(extraText);
        // The caption style starts at the original label length, so only the appended " (hint)"
        // part is restyled. With the exclusive-inclusive flag, text typed at the end also takes
        // that style.
        spannableString.setSpan(new TextAppearanceSpan(getContext(), R.style.TextAppearance_MaterialComponents_Caption), binding.regexHintText.getText().length(), extraText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        binding.regexHintText.setText(spannableString);

        containsChipGroup = getView().findViewById(R.id.notification_group_filter_contain_text_chip_group_view);
        containsTextInput = getView().findViewById(R.id.notification_group_filter_contain_text_text);
        containsTextInput.setOnEditorActionListener(this);
        containsContactsButton = getView().findViewById(R.id.notification_group_filter_contain_button_contacts);
        containsContactsButton.setOnClickListener(this);
        containsDoneButton = getView().findViewById(R.id.notification_group_filter_contain_button_done);
        containsDoneButton.setOnClickListener(this);

        notContainsChipGroup = getView().findViewById(R.id.notification_group_filter_not_contain_text_chip_group_view);
        notContainsTextInput = getView().findViewById(R.id.notification_group_filter_not_contain_text_text);
        notContainsTextInput.setOnEditorActionListener(this);
        notContainsContactsButton = getView().findViewById(R.id.notification_group_filter_not_contain_button_contacts);
        notContainsContactsButton.setOnClickListener(this);
        notContainsDoneButton = getView().findViewById(R.id.notification_group_filter_not_contain_button_done);
        notContainsDoneButton.setOnClickListener(this);

        // Switch clicks go to onClick; only a click whose view id is notification_group_filter
        // triggers a refresh of the filter state there.
        binding.filterSwitch.setOnClickListener(this);
    }

    /**
     * Adds the typed text to the contains list and stores the whole list in the draft, unless the
     * free-version limit applies.
     */
    public final void addContainsText() {
        // without the premium version only one filter text is allowed
        if (!getAppSettings().isPremium() && containsFilter.size >= 1) {
            // Blocked case: neither the list nor the draft is changed, and the typed text stays in
            // the input.
            Snackbar.make(getView(), R.string.message_notification_free_text, Snackbar.LENGTH_LONG).m();
        } else {
            String newContain = containsTextInput.getText().toString();
            // Empty input adds nothing, but the draft is still rewritten from the current list
            // below.
            if (!newContain.isEmpty()) {
                containsFilter.beginBatchedUpdates();
                containsFilter.add(newContain, true);
                containsFilter.endBatchedUpdates();
                containsTextInput.getText().clear();
            }
            // The draft receives the full list joined by newlines, not just the new entry.
            activity.getDraft().setFilterContainsText(buildFilterText(true));
        }
    }

    public final void addNotContainsText() {
        // Same free-version limit as the contains list: once the list has one entry, only premium
        // users can add more.
        if (!getAppSettings().isPremium() && notContainsFilter.size >= 1) {
            Snackbar.make(getView(), R.string.message_notification_free_text, Snackbar.LENGTH_LONG).m();
        } else {
            String newContain = notContainsTextInput.getText().toString();
            // Empty input adds nothing; the input is cleared only after a successful add.
            if (!newContain.isEmpty()) {
                notContainsFilter.beginBatchedUpdates();
                notContainsFilter.add(newContain, true);
                notContainsFilter.endBatchedUpdates();
                notContainsTextInput.getText().clear();
            }
            // Stores the whole not-contains list in the draft as newline-joined text.
            activity.getDraft().setFilterNotContainsText(buildFilterText(false));
        }
    }

    /**
     * Joins the chosen list with newlines and skips null and empty entries. For example, the items
     * "a", "" and "b" give "a\nb", with no leading or trailing newline.
     */
    public String buildFilterText(boolean contains) {
        SortedItemList<String> filterSrc;
        if (contains) {
            filterSrc = containsFilter;
        } else {
            filterSrc = notContainsFilter;
        }
        StringBuilder builder = new StringBuilder();
        boolean first = true;
        for (int i = 0; i < filterSrc.size; i++) {
            String line = filterSrc.get(i);
            if (line == null || line.isEmpty()) {
                continue;
            }
            // Puts a newline before every kept entry except the first, so the separators only fall
            // between entries.
            if (!first) {
                builder.append("\n");
            } else {
                first = false;
            }
            builder.append(line);
        }
        return builder.toString();
    }

    /**
     * Reverse of buildFilterText: replaces the chosen list with the lines of the draft's stored
     * text.
     */
    public void loadFilterList(boolean contains) {
        SortedItemList<String> filterList;
        String filterSrc;
        NotificationDraft rule = activity.getDraft();
        if (contains) {
            filterList = containsFilter;
            filterSrc = rule.getFilterContainsText();
        } else {
            filterList = notContainsFilter;
            filterSrc = rule.getFilterNotContainsText();
        }
        // Clearing first means a null or empty draft text leaves the list, and so its chip group,
        // empty.
        filterList.clear();
        if (filterSrc != null && !filterSrc.isEmpty()) {
            // Splitting on newlines undoes the join in buildFilterText; "a\nb" becomes "a" and
            // "b". Empty lines from doubled newlines are added too, but buildFilterText skips them
            // when the draft is written again.
            String[] lines = filterSrc.split("\n");
            if (lines.length > 0) {
                Collection<String> lineList = Arrays.asList(lines);
                // Copies the lines into an array of the list's own element type before adding them
                // all in one call.
                String[] lineArray = lineList.toArray((String[]) Array.newInstance(filterList.type, lineList.size()));
                filterList.beginBatchedUpdates();
                filterList.addAll(lineArray);
            }
        }
        filterList.endBatchedUpdates();
    }

    /**
     * Copies the monitoring and filter flags from the current settings into the binding. When
     * silent is true it also reloads both lists from the draft and refreshes whether their chips
     * can be used.
     */
    public void updateFilterState(boolean silent) {
        NotificationDraft rule = viewModel.settings.getValue();
        binding.setMonitoring(rule.isMonitoring());
        binding.setFilter(rule.isFilter());
        // Reloading rebuilds every chip through the list callbacks, so the enabled state has to be
        // applied after both loads.
        if (silent) {
            loadFilterList(true);
            loadFilterList(false);
            // Chips can only be used when monitoring and filtering are both on; if either is off,
            // the chips are disabled and their close icons are hidden.
            setChipGroupEnabled(containsChipGroup, rule.isMonitoring() && rule.isFilter());
            setChipGroupEnabled(notContainsChipGroup, rule.isMonitoring() && rule.isFilter());
        }
    }

    /**
     * Every child of the group must be a Chip, or the cast throws ClassCastException.
     */
    public static void setChipGroupEnabled(ViewGroup chipGroup, boolean enabled) {
        for (int i = 0; i < chipGroup.getChildCount(); i++) {
            ((Chip) chipGroup.getChildAt(i)).setEnabled(enabled);
            ((Chip) chipGroup.getChildAt(i)).setCloseIconVisible(enabled);
        }
    }

    /**
     * Drops the references to the activity, views and lists once the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        activity = null;
        collator = null;

        containsChipGroup = null;
        if (containsFilter != null)
            containsFilter = null;
        containsFilter = null;
        containsTextInput = null;
        containsContactsButton = null;
        containsDoneButton = null;

        notContainsChipGroup = null;
        if (notContainsFilter != null)
            notContainsFilter = null;
        notContainsFilter = null;
        notContainsTextInput = null;
        notContainsContactsButton = null;
        notContainsDoneButton = null;
    }

    /**
     * Handles the contact picker results. Request code 2 fills the contains input and request code
     * 3 fills the not-contains input, matching the codes that onClick starts the picker with.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker changes nothing; any other result code is processed.
        if (resultCode != Activity.RESULT_CANCELED) {
            ((NotificationEditActivity) getActivity()).getDraft();
            switch (requestCode) {
                case 2:
                    // Only a result that carries a contact URI is read.
                    if (data != null && data.getData() != null) {
                        String contactName = "";
                        String[] projection = new String[]{ContactsContract.Contacts.DISPLAY_NAME};
                        try (Cursor cursor = getContext().getContentResolver().query(data.getData(), projection, null, null, null)) {
                            if (cursor != null && cursor.moveToFirst()) {
                                // Reads the display name from the first row only; if there is no
                                // row, the name stays empty.
                                contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                                cursor.close();
                            }

                            // An empty or null name leaves the input text as it was, but focus and
                            // the keyboard are still restored below.
                            if (contactName != null && !contactName.isEmpty()) {
                                // Replaces the current selection with the name, so with no
                                // selection the name is inserted at the cursor.
                                containsTextInput.getEditableText().replace(containsTextInput.getSelectionStart(), containsTextInput.getSelectionEnd(), contactName);
                            }
                            // Waits for the system's short animation time before focusing the
                            // input and showing the keyboard again.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The keyboard is requested only if the input actually takes
                                    // focus and the fragment still has an activity when the
                                    // delayed task runs.
                                    if (containsTextInput.requestFocus()) {
                                        if (getActivity() != null) {
                                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                            imm.showSoftInput(containsTextInput, InputMethodManager.SHOW_IMPLICIT);
                                        }
                                    }
                                }
                            }, getResources().getInteger(android.R.integer.config_shortAnimTime));
                        }

                    }
                    break;
                // Same as the contacts case above, but for the not-contains input.
                case 3:
                    if (data != null && data.getData() != null) {
                        String contactName = "";
                        String[] projection = new String[]{ContactsContract.Contacts.DISPLAY_NAME};
                        try (Cursor cursor = getContext().getContentResolver().query(data.getData(), projection, null, null, null)) {
                            if (cursor != null && cursor.moveToFirst()) {
                                contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                                cursor.close();
                            }

                            if (contactName != null && !contactName.isEmpty()) {
                                // Inserts the name at the not-contains input's selection or
                                // cursor; it is saved only after a later Done.
                                notContainsTextInput.getEditableText().replace(notContainsTextInput.getSelectionStart(), notContainsTextInput.getSelectionEnd(), contactName);
                            }
                            // Restores focus and the keyboard on the not-contains input after the
                            // short animation delay.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (notContainsTextInput.requestFocus()) {
                                        if (getActivity() != null) {
                                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                            imm.showSoftInput(notContainsTextInput, InputMethodManager.SHOW_IMPLICIT);
                                        }
                                    }
                                }
                            }, getResources().getInteger(android.R.integer.config_shortAnimTime));
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Single click handler for the switch, the chips, and both sections' contacts and done
     * buttons, dispatched on the view id.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Reloads both lists from the draft and reapplies the chips' enabled state.
        if (id == R.id.notification_group_filter) {
            updateFilterState(true);
        } else if (id == R.id.standalone_chip) {
            // Which list the chip belongs to is decided by the tag set when the chip was created,
            // not by the view id.
            Chip chip = (Chip) v;
            if (chip.getTag().equals("CONTAINS")) {
                // Because the callbacks keep chips and items at the same index, the chip's
                // position in its group gives the list index of its text.
                int index = containsChipGroup.indexOfChild(chip);
                String item = containsFilter.get(index);
                // Removing the item also removes the chip through the list callback; the draft is
                // then rewritten without it.
                containsFilter.removeItemAt(index);
                NotificationDraft rule = activity.getDraft();
                rule.setFilterContainsText(buildFilterText(true));

                // The undo action puts the saved text back into the list, where it takes its
                // sorted position, and rewrites the same draft object.
                final Snackbar undoBar = Snackbar.make(getView(), R.string.message_deleted, Snackbar.LENGTH_LONG);
                undoBar.setAction(R.string.message_undo, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        undoBar.dismiss();
                        containsFilter.add(item);
                        rule.setFilterContainsText(buildFilterText(true));
                    }
                });
                undoBar.show();
            } else if (chip.getTag().equals("NOT_CONTAINS")) {
                int index = notContainsChipGroup.indexOfChild(chip);
                String item = notContainsFilter.get(index);
                notContainsFilter.removeItemAt(index);
                NotificationDraft rule = activity.getDraft();
                rule.setFilterNotContainsText(buildFilterText(false));

                final Snackbar undoBar = Snackbar.make(getView(), R.string.message_deleted, Snackbar.LENGTH_LONG);
                undoBar.setAction(R.string.message_undo, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismisses the bar, re-adds the saved text and stores the list in the
                        // draft again.
                        undoBar.dismiss();
                        notContainsFilter.add(item);
                        rule.setFilterNotContainsText(buildFilterText(false));
                    }
                });
                undoBar.show();
            }
        } else if (id == R.id.notification_group_filter_contain_button_contacts) {
            // the contact picker needs the contacts permission
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                // Granted
                View focused = activity.getCurrentFocus();
                // Clears focus and hides the keyboard before the contact picker opens.
                if (focused != null) {
                    focused.clearFocus();
                }
                // Uses the window token of the activity's root view, so the keyboard is hidden
                // whichever view had focus.
                IBinder binder = activity.getWindow().getDecorView().getRootView().getWindowToken();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(binder, 0);

                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
                // The picker is started only if some activity can handle the pick intent;
                // otherwise the click does nothing.
                if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                    startActivityForResult(intent, 2);
                }
            } else {
                // Permission is missing and must be requested.
                requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 4);
            }
        } else if (id == R.id.notification_group_filter_contain_button_done) {
            addContainsText();
        } else if (id == R.id.notification_group_filter_not_contain_button_contacts) {
            // Same permission check and picker launch as the contains button, with request code 3
            // so the result fills the not-contains input. Both buttons request the permission with
            // code 4, and that click does not open the picker.
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                // Granted
                View focused = activity.getCurrentFocus();
                if (focused != null) {
                    focused.clearFocus();
                }
                IBinder binder = activity.getWindow().getDecorView().getRootView().getWindowToken();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(binder, 0);

                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
                if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                    startActivityForResult(intent, 3);
                }
            } else {
                // Permission is missing and must be requested.
                requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 4);
            }
        } else if (id == R.id.notification_group_filter_not_contain_button_done) {
            addNotContainsText();
        }
    }

    /**
     * Treats the keyboard's Done action in either input like a tap on that section's done button.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Other editor actions are ignored.
        if (EditorInfo.IME_ACTION_DONE == actionId) {
            int id = v.getId();
            if (id == R.id.notification_group_filter_contain_text_text) {
                addContainsText();
            } else if (id == R.id.notification_group_filter_not_contain_text_text) {
                addNotContainsText();
            }
        }
        // Returning false leaves the action unconsumed, so the editor's default Done handling
        // still runs after the text is added.
        return false;
    }
}
