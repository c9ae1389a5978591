/*
 * The view model for the template screen, holding one LiveData that DeferredTask kind 19 fills.
 * load starts that task on the app executor only while the LiveData is still empty. result and
 * watchFaces name the same object, so a value posted through either is seen by observers of both.
 */
package hu.selronia.tibowa.ui.watch_face;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import alerts.AppComponent;
import app.ads.BaseViewModel;
import app.dispatch2.DeferredTask;
import core.ServiceLocator;

/**
 * The "New watch face" screen's model (WatchFaceEditNewFragment): the face templates shipped in the
 * app's "watch_face" asset folder, listed by DeferredTask kind 19 into {@link #result} as entries of
 * asset path and a model that is still null; the template pages (PeriodPageLoader) read them as
 * {@link #watchFaces} and fill in each model as its page loads. Written from those callers.
 */
public final class WatchFaceListLoader extends BaseViewModel {
    /**
     * Raw MutableLiveData, so observers cast the posted list themselves.
     */
    public final MutableLiveData watchFaces = new MutableLiveData();
    /** The list DeferredTask kind 19 publishes: the same LiveData as {@link #watchFaces}. */
    public final MutableLiveData result = watchFaces;

    public WatchFaceListLoader(@NonNull Application application) {
        super(application);
    }

    /** Lists the templates once per model, off the main thread (the asset listing reads the APK). */
    @Override
    public void load(android.os.Bundle savedInstanceState) {
        // Once a list has been posted, later calls, for example from a recreated view, return at
        // once without listing again.
        if (watchFaces.getValue() == null) {
            ((AppComponent) ServiceLocator.getAppComponent()).getExecutor().execute(new DeferredTask(this, 19));
        }
    }
}
