/*
 * Resolves the absolute paths of the image and audio cache directories through CacheDirUtil with
 * the application context; the two calls differ only in the folder name.
 */
package com.dorvarex.velsanor.im.util;

import storage.CacheDirUtil;
import tv.athena.util.AppContextUtil;

/**
 * 图像与音频缓存目录
 */
public class MediaCacheDirs {


    public static String getImageCacheDir() {
        return CacheDirUtil.resolveCacheFile(AppContextUtil.appContext, true, "image").getAbsolutePath();
    }

    public static String getAudioCacheDir() {
        return CacheDirUtil.resolveCacheFile(AppContextUtil.appContext, true, "audio").getAbsolutePath();
    }

}
