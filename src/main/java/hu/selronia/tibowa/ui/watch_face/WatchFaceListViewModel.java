/*
 * Holds a colour dialog's state: the edited colour, a selected index starting at 0, and the list
 * of colours already used, all loaded from the navigation arguments.
 */
package hu.selronia.tibowa.ui.watch_face;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import app.ads.BaseViewModel;

import java.util.ArrayList;

public final class WatchFaceListViewModel extends BaseViewModel {
    public WatchFaceListViewModel(@NonNull Application application) {
        super(application);
    }

    public final MutableLiveData selectedFace = new MutableLiveData();
    public final MutableLiveData selectedIndex = new MutableLiveData(0);

    public final MutableLiveData faceList = new MutableLiveData();

    // The edited colour and its selected stop under the names the sheet's handlers use.
    public final MutableLiveData colorData = selectedFace;
    public final MutableLiveData selectedColor = selectedFace;
    public final MutableLiveData positionData = selectedIndex;
    public final MutableLiveData selectedPosition = selectedIndex;

    /**
     * The bundle is read only while selectedFace is null, so a ViewModel kept across screen
     * recreation keeps its edits. If the argument colour is itself null, the next call reads the
     * bundle again.
     */
    public final void loadArguments(Bundle bundle) {
        if (selectedFace.getValue() == null) {
            selectedFace.setValue(WatchFaceColorDialogArgs.fromBundle(bundle).getWatchFaceColor());
            ArrayList faceList = WatchFaceColorDialogArgs.fromBundle(bundle).getUsedWatchFaceColors();

            this.faceList.setValue(faceList);
        }
    }
}
