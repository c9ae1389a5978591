package app.permissions;

import androidx.fragment.app.Fragment;

/**
 * A screen waiting for a permission answer (app/dispatch/TaskDispatcher kind 11 asks again through the screen's
 * permission requester: the band contacts editor's READ_CONTACTS). Written from that caller: it only reads fragment.
 */
public final class PermissionHolder {
    public final Fragment fragment;

    public PermissionHolder(Fragment fragment) {
        this.fragment = fragment;
    }
}
