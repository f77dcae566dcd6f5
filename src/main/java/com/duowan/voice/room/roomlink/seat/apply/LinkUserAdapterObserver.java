/*
 * Copies each emitted list of users with link states into the list adapter, keeping only
 * UserInfoWithLinkStatus elements.
 */
package com.duowan.voice.room.roomlink.seat.apply;

import androidx.lifecycle.Observer;

public final class LinkUserAdapterObserver implements Observer {
    public final LinkUserListAdapter adapter;

    public LinkUserAdapterObserver(LinkUserListAdapter linkUserListAdapter) {
        this.adapter = linkUserListAdapter;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // The users and their link states: the list shows them.
        if (obj instanceof java.util.List) {
            // The list is rebuilt on each emission, so the adapter never gets the observed list
            // itself; a null or non-list value skips setData entirely.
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
