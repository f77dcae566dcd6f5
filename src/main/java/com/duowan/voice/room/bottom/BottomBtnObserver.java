package com.duowan.voice.room.bottom;

import androidx.lifecycle.Observer;

/**
 * Observer with a native onChanged; holds the bottom button component it serves.
 */
public final class BottomBtnObserver implements Observer {
    public final BottomBtnComponent component;

    public BottomBtnObserver(BottomBtnComponent bottomBtnComponent) {
        component = bottomBtnComponent;
    }

    @Override
    public final native void onChanged(Object obj);
}
