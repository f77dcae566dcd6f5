/*
 * Shows a long toast on the owner's activity for one kind of recording error.
 */
package com.zalsaza.adapteriath;

import android.widget.Toast;

import com.zalsaza.api.videorecord.MediaRecordErrorListener;

class RecordErrorToaster implements MediaRecordErrorListener {
    public CustomVideoCamera owner;

    @Override
    public void onVideoRecordError(int errorType, String errorMsg) {
        // Every other errorType is ignored.
        if (errorType == 3) {
            Toast.makeText(CustomVideoCamera.getActivity(owner), errorMsg, Toast.LENGTH_LONG).show();
        }
    }
}
