// Stand-in for the transvod video SDK (not served): a MediaDownloader listener.
package com.yy.transvod.downloader;

public interface OnDownloaderVideoInfoListener {
    void onDownloaderVideoSize(MediaDownloader downloader, String url, int size);
}
