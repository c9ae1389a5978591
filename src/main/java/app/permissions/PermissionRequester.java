package app.permissions;

import androidx.activity.result.ActivityResultLauncher;

/**
 * A screen's runtime-permission request (the band contacts editor's READ_CONTACTS; TaskDispatcher kind 11 asks through it):
 * the screen registers the launcher and acts on the answer.
 */
public final class PermissionRequester {
    private final ActivityResultLauncher<String> launcher;

    public PermissionRequester(ActivityResultLauncher<String> launcher) {
        this.launcher = launcher;
    }

    public void requestPermission(String permission) {
        launcher.launch(permission);
    }
}
