package com.duowan.voice.room.more;

import androidx.lifecycle.Observer;

/**
 * Observer with a native onChanged; holds the more-options component.
 */
public final class MoreOptionStateObserver implements Observer {
    public final MoreOptionComponent component;

    public MoreOptionStateObserver(MoreOptionComponent moreOptionComponent) {
        component = moreOptionComponent;
    }

    @Override
    public final native void onChanged(Object obj);
}
