package com.duowan.voice.room.bottom;

import androidx.lifecycle.Observer;

/**
 * Observer; holds the bottom button component it serves.
 */
public final class BottomBtnStateObserver implements Observer {
    public final BottomBtnComponent component;

    public BottomBtnStateObserver(BottomBtnComponent bottomBtnComponent) {
        component = bottomBtnComponent;
    }

    @Override
    public final void onChanged(Object obj) {
        // A change of the user's state in the room: the buttons are updated.
        component.updateButtons();
    }
}
