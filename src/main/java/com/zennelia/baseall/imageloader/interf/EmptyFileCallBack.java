/*
 * No-op FileCallBack; both hooks ignore their arguments, so callers override selectively.
 */
package com.zennelia.baseall.imageloader.interf;

import java.io.File;

public class EmptyFileCallBack implements FileCallBack {
    @Override
    public void onFileLoaded(File file) {

    }

    @Override
    public void onFileFailed(Exception e) {

    }
}
