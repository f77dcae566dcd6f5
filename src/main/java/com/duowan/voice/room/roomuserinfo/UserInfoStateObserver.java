/*
 * Hands each emitted value to a native onChanged; the only Java-side state is the room user-info
 * component given at construction.
 */
package com.duowan.voice.room.roomuserinfo;

import androidx.lifecycle.Observer;

public final class UserInfoStateObserver implements Observer {
    public final RoomUserInfoComponent component;

    public UserInfoStateObserver(RoomUserInfoComponent roomUserInfoComponent) {
        this.component = roomUserInfoComponent;
    }

    @Override // androidx.lifecycle.Observer
    public final native void onChanged(Object obj);
}
