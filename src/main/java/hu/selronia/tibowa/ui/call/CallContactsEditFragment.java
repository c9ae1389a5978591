/*
 * Edits the list of contacts that the band holds. The list lives in the view model's result
 * LiveData, and while searching, selectedContacts holds the matches. Every new value of result is
 * filtered again with the current text. Edits and picks come back through onActivityResult, which
 * changes rows in place or appends a picked phone contact and republishes result. saveContacts
 * numbers the rows in list order and replaces hh_contact in one transaction on the disk executor,
 * then on the main thread sends the list to the band and navigates up.
 */
package hu.selronia.tibowa.ui.call;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import alerts.AppComponent;
import app.ads.BaseAdFragment;
import app.permissions.PermissionRequester;
import app.stats.BackPressedCallback;
import app.ui.action.CallContactsClickListener;
import app.ui.action.CallContactsTask;
import app.ui.action.CallContactsViewModel;
import app.ui.action.ContactItemTouchCallback;
import app.ui.action.ContactsAdapter;
import binding.ContactsEditBinding;
import core.ServiceLocator;
import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.ContactEntity;

/**
 * The editor of the contacts the band holds (nav graph navigation_fragment_call_contacts_edit, opened from the call screen).
 * Written from its callers, which name every member here: the list (CallContactsViewModel.result, the stored contacts),
 * swipe to remove with undo and drag to reorder (ContactItemTouchCallback kind 0), a tap edits name and number
 * (ContactEditHolder, request 1), the search field filters the rows (CallContactsClickListener, BackPressedCallback kind 2),
 * back saves (BackPressedCallback kind 2: saveContacts()), the leave check's discard answer (ActionTask kind 13's dialog,
 * request 103). Adding picks a phone contact (READ_CONTACTS through permissionRequester, TaskDispatcher kind 11).
 */
public final class CallContactsEditFragment extends BaseAdFragment {

    /** The list's filter: readOnly while no search text is set; otherwise the rows are selectedContacts (= contacts). */
    public static final class ContactFilter {
        /**
         * Starts true, so the rows come from the stored list until setQuery sees some text.
         */
        public boolean readOnly = true;
        /**
         * Kept so that a newly delivered stored list can be filtered again with the same text.
         */
        public String query = "";
    }

    public ContactsEditBinding binding;
    public CallContactsViewModel viewModel;
    public ContactsAdapter adapter;
    public SearchView searchView;
    public final ContactFilter settings = new ContactFilter();
    /** The rows shown while searching (the callers name the same list selectedContacts and contacts). */
    public final List<ContactEntity> selectedContacts = new ArrayList<>();
    /**
     * The same list object as selectedContacts, not a copy: a change made through either name
     * shows in both.
     */
    public final List<ContactEntity> contacts = selectedContacts;
    public PermissionRequester permissionRequester;

    /**
     * The edit and pick requests are told apart by these codes in onActivityResult.
     */
    private static final int REQUEST_EDIT = 1;
    private static final int REQUEST_PICK = 2;
    /** The leave check's dialog answers "discard" under this code (as NotificationEditFragment's). */
    private static final int REQUEST_DISCARD = 103;

    @Override
    public boolean shouldShowInterstitial() {
        return false;
    }

    @Override
    public boolean shouldShowNativeAd() {
        return false;
    }

    @Override
    public boolean shouldShowBanner() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate because activity-result launchers must be registered before the
        // fragment starts; a refusal does nothing, and a grant goes straight on to the picker.
        permissionRequester = new PermissionRequester(registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> {
            if (granted) {
                pickContact();
            }
        }));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewModel = new ViewModelProvider(this).get(CallContactsViewModel.class);
        // Loads with the fragment's arguments each time a view is created.
        viewModel.onLoad(getArguments());
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_call_contacts_edit, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        setupViewWithoutTransition(view, savedInstanceState);
        adapter = new ContactsAdapter(this);
        binding.container.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.container.setAdapter(adapter);
        // The helper is not stored; it stays attached to this RecyclerView for the life of the
        // view.
        new ItemTouchHelper(new ContactItemTouchCallback(this, 0)).attachToRecyclerView(binding.container);
        searchView = binding.searchView;
        searchView.setOnSearchClickListener(new CallContactsClickListener(this, 2));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submitting to the SearchView's default handling, since
                // the filter already follows every change of the text.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                setQuery(newText);
                // Returning true marks the change as handled here.
                return true;
            }
        });
        binding.addButton.setOnClickListener(button -> addContact());
        // Any new stored list is filtered again with the current text, so search results follow
        // added or reloaded contacts; setQuery reads the value itself from result.
        viewModel.result.observe(getViewLifecycleOwner(), list -> setQuery(settings.query));
        // Tied to the view's lifecycle, so the save-on-back callback is removed with the view.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new BackPressedCallback(this, 2));
    }

    @Override
    public void onDestroyView() {
        // The result observer and the back callback go with the view lifecycle; only the fields
        // need clearing here.
        super.onDestroyView();
        searchView = null;
        adapter = null;
        binding = null;
    }

    /** The rows shown: the stored list, or while searching the contacts whose name or number holds the text. */
    @SuppressWarnings("unchecked")
    public List<ContactEntity> visibleContacts() {
        if (settings.readOnly) {
            // Null until the stored list has loaded, and again right after refresh.
            return (List<ContactEntity>) viewModel.result.getValue();
        }
        // The matches are the same ContactEntity objects as in the stored list, so an edit made
        // through a filtered row also changes the stored entry.
        return selectedContacts;
    }

    /** Filters the rows by the search text (empty: all). */
    @SuppressWarnings("unchecked")
    public void setQuery(String query) {
        // A null query counts as empty.
        settings.query = query != null ? query : "";
        // Empty text switches the rows back to the stored list.
        settings.readOnly = settings.query.isEmpty();
        // Cleared on every call, so leaving search leaves no stale matches behind.
        selectedContacts.clear();
        List<ContactEntity> all = (List<ContactEntity>) viewModel.result.getValue();
        if (!settings.readOnly && all != null) {
            // The text is lowercased for the name test: "ann" matches the name "Joanna". The
            // number is tested against the same lowercased text, so digits like "12" match "0612".
            String text = settings.query.toLowerCase(Locale.getDefault());
            for (ContactEntity contact : all) {
                if (contact.getName().toLowerCase(Locale.getDefault()).contains(text) || contact.getPhoneNumber().contains(text)) {
                    selectedContacts.add(contact);
                }
            }
        }
        if (adapter != null) {
            // The whole list is refreshed, because any number of rows may have come or gone.
            adapter.notifyDataSetChanged();
        }
    }

    /** Reads the stored contacts again. */
    public void refresh() {
        // Clearing result first fires the observer with no list, so the rows stay empty until
        // onLoad publishes again; onLoad gets null in place of the arguments.
        viewModel.result.setValue(null);
        viewModel.onLoad(null);
    }

    /** A phone contact is added at the end, while the band has room for it (Guessed: nothing says what a full band shows). */
    @SuppressWarnings("unchecked")
    private void addContact() {
        List<ContactEntity> all = (List<ContactEntity>) viewModel.result.getValue();
        // The limit is checked only once a list has loaded. With a limit of 10 and 10 stored
        // contacts, the snackbar shows and no picker opens.
        if (all != null && all.size() >= ServiceLocator.getAppComponent().getConnection().getMaxContacts()) {
            Snackbar.make(binding.root, R.string.message_contacts_full, Snackbar.LENGTH_LONG).setAnchorView(binding.anchorView).show();
        } else if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            pickContact();
        } else {
            // If granted, the callback registered in onCreate opens the picker.
            permissionRequester.requestPermission(Manifest.permission.READ_CONTACTS);
        }
    }

    private void pickContact() {
        // Picking from the phone-number table returns one phone row, whose name, number and lookup
        // key onActivityResult reads.
        startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI), REQUEST_PICK);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checked before the result code, so this answer always leaves the editor, whatever its
        // resultCode.
        if (requestCode == REQUEST_DISCARD) {
            finishEditing();
            return;
        }
        // A cancelled or empty answer to an edit or pick changes nothing.
        if (resultCode == Activity.RESULT_CANCELED || data == null) {
            return;
        }
        List<ContactEntity> all = (List<ContactEntity>) viewModel.result.getValue();
        if (all == null) {
            // With no list loaded, a new empty one is used, so a pick still has a list to append
            // to.
            all = new ArrayList<>();
        }
        if (requestCode == REQUEST_EDIT) {
            // The row's position (ContactEditHolder's unique id) and "name|@|number" (TextInputFragment's value).
            Integer position = (Integer) data.getSerializableExtra("hu.selronia.tibowa.extra.RESULT_BOTTOM_UNIQUE_ID");
            String value = data.getStringExtra("hu.selronia.tibowa.extra.RESULT_BOTTOM_EDITOR_VALUE");
            List<ContactEntity> rows = visibleContacts();
            // position indexes the visible rows, which are the matches while searching; a missing
            // part or an out-of-range position changes nothing.
            if (position != null && value != null && rows != null && position < rows.size()) {
                // Limit -1 keeps trailing empty fields: "Ann|@|" gives two fields with an empty
                // number, not one.
                String[] fields = value.split("\\|@\\|", -1);
                rows.get(position).setName(fields[0]);
                // A value without the separator changes only the name.
                if (fields.length > 1) {
                    rows.get(position).setPhoneNumber(fields[1]);
                }
                adapter.notifyItemChanged(position);
            }
        } else if (requestCode == REQUEST_PICK && data.getData() != null) {
            Uri uri = data.getData();
            // try-with-resources closes the cursor even if reading it throws.
            try (Cursor cursor = requireContext().getContentResolver().query(uri, new String[]{
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER,
                    ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    // Columns are read by their place in the projection above; the old list size
                    // becomes the new contact's order, so with 3 contacts it gets 3 and lands
                    // last.
                    all.add(new ContactEntity(cursor.getString(0), cursor.getString(1), cursor.getString(2), all.size()));
                    // setValue notifies even when the same list object is set again, so the
                    // observer filters the rows again.
                    viewModel.result.setValue(all);
                }
            }
        }
    }

    /**
     * Stores the list in its order (in place of the stored one), sends it to the band and leaves (CallContactsTask kind 2
     * starts the band's SET_CONTACTS and reads the list again).
     */
    @SuppressWarnings("unchecked")
    public void saveContacts() {
        // Copied on the main thread before the background work starts; the ContactEntity objects
        // inside are shared with result.
        final List<ContactEntity> all = viewModel.result.getValue() != null
                ? new ArrayList<>((List<ContactEntity>) viewModel.result.getValue()) : new ArrayList<>();
        for (int i = 0; i < all.size(); i++) {
            // Order becomes the row's position, so rows moved by dragging are stored as 0, 1, 2 in
            // the order shown.
            all.get(i).setOrder(i);
        }
        final AppDatabase database = ((AppComponent) ServiceLocator.getAppComponent()).getDatabase();
        AppDatabase.appExecutors.diskIO.execute(() -> {
            // Run in one transaction, so the delete and the inserts are committed together or not
            // at all.
            database.runInTransaction(() -> {
                // The table is emptied first, so afterwards it holds exactly this list, and
                // removed rows are gone.
                database.getOpenHelper().getWritableDatabase().execSQL("DELETE FROM hh_contact");
                for (ContactEntity contact : all) {
                    // With OR IGNORE, a row that breaks a table constraint is skipped and the
                    // transaction goes on.
                    database.getOpenHelper().getWritableDatabase().execSQL(
                            "INSERT OR IGNORE INTO hh_contact (name, phone_number, lookup_key, _order) VALUES (?, ?, ?, ?)",
                            new Object[]{contact.getName(), contact.getPhoneNumber(), contact.getLookupKey(), contact.getOrder()});
                }
            });
            // Sending to the band and navigating go back to the main thread once the write is
            // done.
            AppDatabase.appExecutors.mainThread.execute(() -> {
                // A fragment that is no longer attached has no context, and then neither the send
                // nor the navigation runs.
                if (getContext() != null) {
                    new CallContactsTask(this, 2).run();
                    finishEditing();
                }
            });
        });
    }

    /** Leaves the editor. */
    public void finishEditing() {
        // Does nothing once the fragment is no longer added, so navigation is only asked of an
        // attached fragment.
        if (isAdded()) {
            NavHostFragment.findNavController(this).navigateUp();
        }
    }
}
