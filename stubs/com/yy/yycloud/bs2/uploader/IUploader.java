// Stand-in for the BS2 cloud-storage SDK's uploader interface (the SDK is not in the tree).
package com.yy.yycloud.bs2.uploader;

public interface IUploader {

    void addEventListener(IUploaderEventListener listener);

    void removeEventListener(IUploaderEventListener listener);

    /** Starts the transfer; events follow on the listeners. */
    void start();

    void stop();

    interface IUploaderEventListener {
        void onStart(IUploader uploader);

        /** @param resp where the stored object can be found (holds the bucket and the file name) */
        void onComplete(IUploader uploader, String resp);

        void onProcess(IUploader uploader, float percent, long uploaded, long total);

        void onError(IUploader uploader, int errorCode);
    }
}
