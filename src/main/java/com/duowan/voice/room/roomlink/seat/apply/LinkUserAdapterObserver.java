package com.duowan.voice.room.roomlink.seat.apply;

import androidx.lifecycle.Observer;

public final class LinkUserAdapterObserver implements Observer {
    public final LinkUserListAdapter adapter;

    public LinkUserAdapterObserver(LinkUserListAdapter linkUserListAdapter) {
        this.adapter = linkUserListAdapter;
    }

    /**
     * When registered with LiveData, this runs on the main thread with each new value.
     */
    @Override // androidx.lifecycle.Observer
    public final native void onChanged(Object obj);
}
