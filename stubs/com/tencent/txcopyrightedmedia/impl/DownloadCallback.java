// Stand-in for the download callback of the Tencent copyrighted-music SDK (not served), as LicenceChecker uses it.
package com.tencent.txcopyrightedmedia.impl;

import java.io.File;

interface DownloadCallback {

    /** The file was downloaded; lastModified is the server's Last-Modified header (may be null). */
    void onDownloaded(File dstFile, String lastModified);

    void onFailure();
}
