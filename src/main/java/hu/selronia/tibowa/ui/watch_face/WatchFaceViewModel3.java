package hu.selronia.tibowa.ui.watch_face;

import android.app.Application;
import android.os.Bundle;
import android.util.Size;

import androidx.annotation.NonNull;

import app.ads.BaseViewModel;
import app.options.WatchFaceRenderUtils;
import alerts.AppComponent;
import alerts.AppConstants;
import app.dispatch2.DeferredTask;

import hu.selronia.tibowa.model.WatchFaceModel;

import java.io.File;

public final class WatchFaceViewModel3 extends BaseViewModel {

    public final androidx.lifecycle.MutableLiveData modelJson = new androidx.lifecycle.MutableLiveData();
    public final androidx.lifecycle.MutableLiveData fileName = new androidx.lifecycle.MutableLiveData();
    public final androidx.lifecycle.MutableLiveData subtitle = new androidx.lifecycle.MutableLiveData();
    public final androidx.lifecycle.MutableLiveData<WatchFaceModel> watchFaceList = new androidx.lifecycle.MutableLiveData<>();
    public final androidx.lifecycle.MutableLiveData<ElementSet> files = new androidx.lifecycle.MutableLiveData<>();
    // Set to true once the arguments have been read
    public final androidx.lifecycle.MutableLiveData<Boolean> loaded = new androidx.lifecycle.MutableLiveData<>();
    // The same selection and model under the names the editor's handlers and its binding read.
    public final androidx.lifecycle.MutableLiveData<ElementSet> elements = files;
    public final androidx.lifecycle.MutableLiveData<ElementSet> selectedElements = files;
    public final androidx.lifecycle.MutableLiveData<WatchFaceModel> watchFaceModel = watchFaceList;
    public final androidx.lifecycle.MutableLiveData<WatchFaceModel> modelLiveData = watchFaceList;
    public final androidx.lifecycle.MutableLiveData<WatchFaceModel> modelData = watchFaceList;
    // The name field of the editor (fragment_watch_face_edit_main) edits the face's name.
    public final androidx.lifecycle.MutableLiveData searchQuery = subtitle;
    // The single-selection flag (the preview reads it as liveDataExtra: a tap replaces the selection while it is true).
    public final androidx.lifecycle.MutableLiveData<Boolean> multiSelect = loaded;
    // Guessed: the editor's edit chip (WatchFaceEditBinding2) hides while the selection is locked; nothing locks it.
    public final androidx.lifecycle.MutableLiveData<Boolean> selectionLocked = new androidx.lifecycle.MutableLiveData<>(false);

    /**
     * Guessed: the editor's selection handlers (WatchFaceChangeObserver kinds 1/2) act once the face
     * is loaded; nothing else shows what "editing" means.
     */
    public final boolean isEditing() {
        return watchFaceList.getValue() != null;
    }

    public WatchFaceViewModel3(@NonNull final Application application) {
        super(application);
    }

    /**
     * An asset JSON takes priority; otherwise the model is read from the named file in the watch
     * face folder.
     */
    public final WatchFaceModel loadModel() {
        WatchFaceModel model;
        if ((this.modelJson.getValue()) != null) {
            model = WatchFaceRenderUtils.readWatchFaceModelAsset((String) (this.modelJson.getValue()));
        } else {
            final String fileName = (String) this.fileName.getValue();
            final Size maxSquareSize = WatchFaceRenderUtils.MAX_SQUARE_SIZE;
            // A null file name here produces the folder itself, not a file in it.
            model = WatchFaceRenderUtils.readWatchFaceModel(null, new File(WatchFaceRenderUtils.getWatchFaceFile(), fileName));
        }
        return model;
    }

    public final void onCreate(final Bundle savedInstanceState) {
        // The loaded flag makes setup run only once per ViewModel, so recreating the fragment does
        // not read the arguments again.
        if (this.loaded.getValue() == null) {
            final androidx.lifecycle.MutableLiveData modelJson = this.modelJson;
            modelJson.setValue(((WatchFaceEditMainFragmentArgs) WatchFaceEditMainFragmentArgs.fromBundle(savedInstanceState)).getAssetName());
            this.fileName.setValue(((WatchFaceEditMainFragmentArgs) WatchFaceEditMainFragmentArgs.fromBundle(savedInstanceState)).getFileName());
            final Object modelName = this.modelJson.getValue();
            // Asset models get an empty subtitle; file models get one from their file name.
            if ((modelName) != null) {
                this.subtitle.postValue("");
            } else {
                this.subtitle.postValue(AppConstants.stripExtension((String) this.fileName.getValue()));
            }
            // Set before the deferred load is posted, so a second onCreate in the meantime does
            // not post it twice.
            this.loaded.setValue(Boolean.TRUE);
            final ElementSet files = new ElementSet();
            this.files.setValue(files);
            final AppComponent app = (AppComponent) getApplication();
            // Loading is posted to the application handler instead of running inside onCreate.
            app.handler.post(new DeferredTask(this, 22));
        }
    }
}
