/*
 * Callback for reporting video recording failures as an integer code plus a message.
 */
package com.zalsaza.api.videorecord;

public interface MediaRecordErrorListener {
    void onVideoRecordError(int error, String msg);
}
