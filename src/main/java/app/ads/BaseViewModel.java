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
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();

    public BaseViewModel(Application application) {
        super(application);
    }

    public boolean isReady() {
        return Boolean.TRUE.equals(loading.getValue());
    }

    /** Reads the screen's navigation arguments; a model that takes none reads nothing. */
    public void loadArguments(Bundle arguments) {
    }
}
