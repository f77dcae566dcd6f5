/*
 * Passes each value emitted by an observed LiveData to a native onChanged that holds the
 * permission-operate dialog it was built with.
 */
package com.duowan.voice.room.roomuserinfo.ui.usercard;

import androidx.lifecycle.Observer;

public final class PermissionDialogObserver implements Observer {
    public final PermissionOperateDialog dialog;

    public PermissionDialogObserver(PermissionOperateDialog permissionOperateDialog) {
        this.dialog = permissionOperateDialog;
    }

    @Override // androidx.lifecycle.Observer
    public final native void onChanged(Object obj);
}
