/*
 * Forwards preview snapshot results to the owner's snapshot listener when one is set.
 */
package com.zalsaza.adapteriath;

import com.zalsaza.api.videorecord.IPreviewSnapshotListener;

class SnapshotListenerForwarder implements IPreviewSnapshotListener {
    public CustomVideoCamera owner;

    @Override
    public void onScreenSnapshot(int errorCode, String filePath) {
        // If no listener is set, the result is dropped.
        if (CustomVideoCamera.getSnapshotListener(owner) != null) {
            CustomVideoCamera.getSnapshotListener(owner).onScreenSnapshot(errorCode, filePath);
        }
    }
}
