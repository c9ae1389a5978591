package hu.selronia.tibowa.ui.watch_face;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.lPT6;

import app.ads.BaseViewModel;

import java.util.ArrayList;

public final class WatchFaceListViewModel extends BaseViewModel {
    public WatchFaceListViewModel(@NonNull Application application) {
        super(application);
    }

    public final lPT6 selectedFace = new lPT6();
    public final lPT6 selectedIndex = new lPT6(0);

    public final lPT6 faceList = new lPT6();

    @Override
    public final void initialize(Bundle bundle) {
        if (selectedFace.final_() == null) {
            selectedFace.try_(WatchFaceColorDialogArgs.fromBundle(bundle).getWatchFaceColor());
            ArrayList faceList = WatchFaceColorDialogArgs.fromBundle(bundle).getUsedWatchFaceColors();

            this.faceList.try_(faceList);
        }
    }
}
