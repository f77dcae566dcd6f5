/*
 * Routes each LiveData emission to a native onChanged; the permission-operate dialog given at
 * construction is its only Java-side state.
 */
package com.duowan.voice.room.roomuserinfo.ui.usercard;

import androidx.lifecycle.Observer;

public final class PermissionDialogVisibilityObserver implements Observer {
    public final PermissionOperateDialog dialog;

    public PermissionDialogVisibilityObserver(PermissionOperateDialog permissionOperateDialog) {
        this.dialog = permissionOperateDialog;
    }

    @Override // androidx.lifecycle.Observer
    public final native void onChanged(Object obj);
}
