// Stand-in for the transvod video SDK (not served): a MediaDownloader listener.
package com.yy.transvod.downloader;

public interface OnDownloaderCompletionListener {
    void onDownloaderCompletion(MediaDownloader downloader, String url);
}
