/*
 * Observes a LiveData and passes each value to a native onChanged, which has the room user-info
 * component given at construction.
 */
package com.duowan.voice.room.roomuserinfo;

import androidx.lifecycle.Observer;

public final class UserInfoVisibilityObserver implements Observer {
    public final RoomUserInfoComponent component;

    public UserInfoVisibilityObserver(RoomUserInfoComponent roomUserInfoComponent) {
        this.component = roomUserInfoComponent;
    }

    @Override // androidx.lifecycle.Observer
    public final native void onChanged(Object obj);
}
