/*
 * Routes LiveData emissions to a native onChanged, keeping the room user-info component it was
 * constructed with as a final field.
 */
package com.duowan.voice.room.roomuserinfo;

import androidx.lifecycle.Observer;

public final class UserInfoUpdateObserver implements Observer {
    public final RoomUserInfoComponent component;

    public UserInfoUpdateObserver(RoomUserInfoComponent roomUserInfoComponent) {
        this.component = roomUserInfoComponent;
    }

    @Override // androidx.lifecycle.Observer
    public final native void onChanged(Object obj);
}
