/*
 * Callback receiving either the loaded File or the Exception from a failed load.
 */
package com.zennelia.baseall.imageloader.interf;

import java.io.File;

public interface FileCallBack {
    void onFileLoaded(File file);

    void onFileFailed(Exception e);
}
