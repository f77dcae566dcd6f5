/*
 * Passes each value emitted by an observed LiveData to a native onChanged that holds the room
 * user-info component it was built with.
 */
package com.duowan.voice.room.roomuserinfo;

import androidx.lifecycle.Observer;

public final class UserInfoRefreshObserver implements Observer {
    public final RoomUserInfoComponent component;

    public UserInfoRefreshObserver(RoomUserInfoComponent roomUserInfoComponent) {
        this.component = roomUserInfoComponent;
    }

    @Override // androidx.lifecycle.Observer
    public final native void onChanged(Object obj);
}
