/*
 * Contract for an audio recorder that records into a named file and reports begin, progress,
 * level, end and cancel through a RecordListener given at start.
 */
package com.zennorix.huijiao.record;

import android.support.annotation.NonNull;

public interface BLAudioRecorder {

    void startRecord(@NonNull String fileName, long sampleDuration, long discardDuration, long extendedDuration, @NonNull RecordListener recordListener);
    void cancelRecord();
    void stopRecord();
    boolean isRecording();

    /**
     * No-op implementations of every RecordListener callback, so an anonymous subclass overrides
     * only the events it needs.
     */
    abstract class EmptyRecordListener implements RecordListener{
        @Override
        public void recordBegin(boolean cutAudio, String filePath) {

        }
        @Override
        public void recordProcess(long duration) {

        }
        @Override
        public void recordEnd(String filePath, long duration) {

        }
        @Override
        public void recordCancel() {

        }
        @Override
        public void recordLevel(int db) {

        }
    }
    interface RecordListener{
        void recordBegin(boolean result, String filePath);
        void recordProcess(long duration);
        void recordEnd(String filePath, long duration);
        void recordCancel();
        void recordLevel(int db);
    }
}
