package com.duowan.voice.room.bottom;

import androidx.lifecycle.Observer;

/**
 * Observer; holds the bottom button component it serves.
 */
public final class BottomBtnObserver implements Observer {
    public final BottomBtnComponent component;

    public BottomBtnObserver(BottomBtnComponent bottomBtnComponent) {
        component = bottomBtnComponent;
    }

    @Override
    public final void onChanged(Object obj) {
        // Whether the user's mic is enabled: the mic button follows it.
        if (obj instanceof Boolean) {
            component.setMicEnabled((Boolean) obj);
        }
    }
}
