/*
 * Base view model whose only state is the loading flag that screens watch. Subclasses override the
 * empty hooks for arguments, first load and refresh, and restoreState sends a state-less sheet
 * into load with null.
 */
package app.ads;

import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

/**
 * Base of the app's view models. A model sets {@link #loading} to true when its screen has asked it
 * to load; observers act on its data only from then on.
 */
public abstract class BaseViewModel extends AndroidViewModel {
    /**
     * Holds no value at first, so isReady stays false until a model sets it to true.
     */
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();

    public BaseViewModel(Application application) {
        super(application);
    }

    public boolean isReady() {
        // Comparing with Boolean.TRUE gives false for a null or false value, so nothing unboxes a
        // null and throws.
        return Boolean.TRUE.equals(loading.getValue());
    }

    /** Reads the screen's navigation arguments; a model that takes none reads nothing. */
    public void loadArguments(Bundle arguments) {
    }

    /** The first load of the model's data (AppViewModel; a null state: nothing restored); a model with nothing to load does nothing. */
    public void load(Bundle savedInstanceState) {
    }

    /** A sheet shown without saved state loads its model afresh (BaseBottomSheetDialog.onViewStateRestored). */
    public void restoreState() {
        load(null);
    }

    /** Reads the model's data again (DeferredTask kinds 23/25, on a worker thread); a model with nothing to read again does nothing. */
    public void refresh() {
    }
}
