package com.duowan.voice.room.more;

import androidx.lifecycle.Observer;

public final class MoreOptionObserver implements Observer {
    public final MoreOptionComponent component;

    public MoreOptionObserver(MoreOptionComponent moreOptionComponent) {
        component = moreOptionComponent;
    }

    @Override
    public final native void onChanged(Object obj);
}
