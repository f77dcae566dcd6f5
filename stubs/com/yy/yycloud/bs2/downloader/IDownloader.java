// Stand-in for the BS2 cloud-storage SDK's downloader interface (the SDK is not in the tree).
package com.yy.yycloud.bs2.downloader;

public interface IDownloader {

    void setToken(String token);

    /** @return 0 when the object is known, else an error code */
    int init(String bucketName, String fileName);

    void addEventListener(IDownloaderEventListener listener);

    void start();

    interface IDownloaderEventListener {
        void onStart(IDownloader downloader);

        /** @param path local file holding the object */
        void onComplete(IDownloader downloader, String path);

        void onProcess(IDownloader downloader, float percent, long done, long total);

        void onError(IDownloader downloader, int errorCode);
    }
}
