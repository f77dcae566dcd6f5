package com.duowan.voice.room.bottom;

import androidx.lifecycle.Observer;

/**
 * Observer with a native onChanged; holds the bottom button component it serves.
 */
public final class BottomBtnStateObserver implements Observer {
    public final BottomBtnComponent component;

    public BottomBtnStateObserver(BottomBtnComponent bottomBtnComponent) {
        component = bottomBtnComponent;
    }

    @Override
    public final native void onChanged(Object obj);
}
