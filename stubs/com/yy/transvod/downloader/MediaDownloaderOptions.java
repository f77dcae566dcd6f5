// Stand-in for the transvod video SDK (not served): options MediaDownloader is created with.
package com.yy.transvod.downloader;

import android.content.Context;

public class MediaDownloaderOptions {
    public String mCacheDir;
    public Context mApplicationContext;
    /** Third constructor argument; every caller passes null and MediaDownloader does not read it. */
    public Object mExtra;

    public MediaDownloaderOptions(String cacheDir, Context applicationContext, Object extra) {
        mCacheDir = cacheDir;
        mApplicationContext = applicationContext;
        mExtra = extra;
    }
}
