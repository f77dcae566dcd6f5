package com.duowan.voice.room.more;

import androidx.lifecycle.Observer;

/**
 * Observer; holds the more-options component.
 */
public final class MoreOptionUserObserver implements Observer {
    public final MoreOptionComponent component;

    public MoreOptionUserObserver(MoreOptionComponent moreOptionComponent) {
        component = moreOptionComponent;
    }

    @Override
    public final void onChanged(Object obj) {
        // The room's, user's or option data changed: the options are read again.
        component.refreshData();
    }
}
