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

    public final androidx.lifecycle.lPT6 modelJson = new androidx.lifecycle.lPT6();
    public final androidx.lifecycle.lPT6 fileName = new androidx.lifecycle.lPT6();
    public final androidx.lifecycle.lPT6 subtitle = new androidx.lifecycle.lPT6();
    public final androidx.lifecycle.lPT6 watchFaceList = new androidx.lifecycle.lPT6();
    public final androidx.lifecycle.lPT6 files = new androidx.lifecycle.lPT6();
    // Set to true once the arguments have been read
    public final androidx.lifecycle.lPT6 loaded = new androidx.lifecycle.lPT6();

    public WatchFaceViewModel3(@NonNull final Application application) {
        super(application);
    }

    /**
     * An asset JSON takes priority; otherwise the model is read from the named file in the watch
     * face folder.
     */
    public final WatchFaceModel loadModel() {
        WatchFaceModel model;
        if ((this.modelJson.final_()) != null) {
            model = WatchFaceRenderUtils.readWatchFaceModelAsset((String) (this.modelJson.final_()));
        } else {
            final String fileName = (String) this.fileName.final_();
            final Size maxSquareSize = WatchFaceRenderUtils.MAX_SQUARE_SIZE;
            // A null file name here produces the folder itself, not a file in it.
            model = WatchFaceRenderUtils.readWatchFaceModel(null, new File(WatchFaceRenderUtils.getWatchFaceFile(), fileName));
        }
        return model;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        // The loaded flag makes setup run only once per ViewModel, so recreating the fragment does
        // not read the arguments again.
        if (this.loaded.final_() == null) {
            final androidx.lifecycle.lPT6 modelJson = this.modelJson;
            modelJson.try_(((WatchFaceEditMainFragmentArgs) WatchFaceEditMainFragmentArgs.fromBundle(savedInstanceState)).getAssetName());
            this.fileName.try_(((WatchFaceEditMainFragmentArgs) WatchFaceEditMainFragmentArgs.fromBundle(savedInstanceState)).getFileName());
            final Object modelName = this.modelJson.final_();
            // Asset models get an empty subtitle; file models get one from their file name.
            if ((modelName) != null) {
                this.subtitle.if__2("");
            } else {
                this.subtitle.if__2(AppConstants.subtitleFor((String) this.fileName.final_()));
            }
            // Set before the deferred load is posted, so a second onCreate in the meantime does
            // not post it twice.
            this.loaded.try_(Boolean.TRUE);
            final ElementSet files = new ElementSet();
            this.files.try_(files);
            final AppComponent app = (AppComponent) getApplication();
            // Loading is posted to the application handler instead of running inside onCreate.
            app.handler.post(new DeferredTask(this, 22));
        }
    }
}
