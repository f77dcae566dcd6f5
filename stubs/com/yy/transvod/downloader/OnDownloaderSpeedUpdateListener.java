// Stand-in for the transvod video SDK (not served): a MediaDownloader listener.
package com.yy.transvod.downloader;

public interface OnDownloaderSpeedUpdateListener {
    void onDownloaderSpeedUpdate(MediaDownloader downloader, String url, int speed, int extra);
}
