package com.duowan.voice.room.more;

import androidx.lifecycle.Observer;

public final class MoreOptionObserver implements Observer {
    public final MoreOptionComponent component;

    public MoreOptionObserver(MoreOptionComponent moreOptionComponent) {
        component = moreOptionComponent;
    }

    @Override
    public final void onChanged(Object obj) {
        // The room's, user's or option data changed: the options are read again.
        component.refreshData();
    }
}
