/*
 * Feeds each emitted list of users with their link states into the list adapter, which is paired
 * here with the apply-list fragment.
 */
package com.duowan.voice.room.roomlink.seat.apply;

import androidx.lifecycle.Observer;

public final class LinkApplyFragmentObserver implements Observer {
    public final LinkUserListAdapter adapter;
    public final LinkApplyListFragment fragment;

    public LinkApplyFragmentObserver(LinkUserListAdapter linkUserListAdapter, LinkApplyListFragment linkApplyListFragment) {
        this.adapter = linkUserListAdapter;
        this.fragment = linkApplyListFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // The users and their link states: the fragment's list shows them.
        if (obj instanceof java.util.List) {
            // A null or non-list value leaves the adapter as it was. Otherwise a fresh list is
            // built each time and elements of other types are dropped, so [a, 5, b] reaches
            // setData as [a, b], and a list with nothing left still reaches setData as empty.
            java.util.List<com.duowan.voice.room.roomlink.UserInfoWithLinkStatus> list = new java.util.ArrayList<>();
            for (Object item : (java.util.List<?>) obj) {
                if (item instanceof com.duowan.voice.room.roomlink.UserInfoWithLinkStatus) {
                    list.add((com.duowan.voice.room.roomlink.UserInfoWithLinkStatus) item);
                }
            }
            adapter.setData(list);
        }
    }
}
