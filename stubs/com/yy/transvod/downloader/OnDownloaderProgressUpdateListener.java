// Stand-in for the transvod video SDK (not served): a MediaDownloader listener.
package com.yy.transvod.downloader;

public interface OnDownloaderProgressUpdateListener {
    void onDownloaderProgressUpdate(MediaDownloader downloader, String url, int offset, int totalSize);
}
