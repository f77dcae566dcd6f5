/*
 * Forwards link-status values from an observed LiveData to the share fragment's updateStatus.
 */
package com.duowan.voice.room.share;

import androidx.lifecycle.Observer;

public final class LiveShareObserver implements Observer {
    public final LiveShareFragment fragment;

    public LiveShareObserver(LiveShareFragment liveShareFragment) {
        this.fragment = liveShareFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // The room's link status: the share entry follows it.
        if (obj instanceof com.duowan.voice.videochat.api.LinkStatus) {
            // Values of any other type, and null, are skipped, so the fragment keeps its last
            // status.
            fragment.updateStatus((com.duowan.voice.videochat.api.LinkStatus) obj);
        }
    }
}
