// Stand-in for the transvod video SDK (not served): a MediaDownloader listener.
package com.yy.transvod.downloader;

public interface OnDownloaderErrorListener {
    void onDownloaderError(MediaDownloader downloader, String url, int what, int extra);
}
