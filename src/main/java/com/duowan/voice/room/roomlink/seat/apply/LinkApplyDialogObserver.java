/*
 * Binds one link-apply list dialog to an observed LiveData: each emitted value goes to the native
 * onChanged, which holds that dialog.
 */
package com.duowan.voice.room.roomlink.seat.apply;

import androidx.lifecycle.Observer;

public final class LinkApplyDialogObserver implements Observer {
    public final LinkApplyListDialog dialog;

    public LinkApplyDialogObserver(LinkApplyListDialog linkApplyListDialog) {
        this.dialog = linkApplyListDialog;
    }

    @Override // androidx.lifecycle.Observer
    public final native void onChanged(Object obj);
}
