package com.duowan.voice.room.more;

import androidx.lifecycle.Observer;

/**
 * Observer with a native onChanged; holds the more-options component.
 */
public final class MoreOptionUserObserver implements Observer {
    public final MoreOptionComponent component;

    public MoreOptionUserObserver(MoreOptionComponent moreOptionComponent) {
        component = moreOptionComponent;
    }

    @Override
    public final native void onChanged(Object obj);
}
