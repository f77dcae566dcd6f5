package com.duowan.voice.room.roomlink.seat.apply;

import androidx.lifecycle.Observer;

public final class LinkApplyFragmentObserver implements Observer {
    public final LinkUserListAdapter adapter;
    public final LinkApplyListFragment fragment;

    /**
     * Takes the adapter first and the fragment second; both are stored as given, without null
     * checks.
     */
    public LinkApplyFragmentObserver(LinkUserListAdapter linkUserListAdapter, LinkApplyListFragment linkApplyListFragment) {
        this.adapter = linkUserListAdapter;
        this.fragment = linkApplyListFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final native void onChanged(Object obj);
}
