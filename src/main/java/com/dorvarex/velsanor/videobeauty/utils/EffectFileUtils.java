/*
 * Builds paths under the effectFiles cache directory for filter files, unpacked stickers and
 * sticker zip archives, and deletes directory trees. The sticker folders are created on demand,
 * and only the sticker folder gets a .nomedia marker. getFilterPath creates no folder at all.
 */
package com.dorvarex.velsanor.videobeauty.utils;

import java.io.File;
import java.io.IOException;

import storage.CacheDirUtil;
import tv.athena.util.AppContextUtil;

public class EffectFileUtils {

    public static String getFilterPath(String fileName) {
        return CacheDirUtil.resolveCacheFile(AppContextUtil.sAppContext, true, "effectFiles").getAbsolutePath() + File.separator + "filter" + File.separator + fileName;
    }


    public static String getStickerDir() {
        String folderPath = CacheDirUtil.resolveCacheFile(AppContextUtil.sAppContext, true, "effectFiles").getAbsolutePath() + File.separator + "sticker";
        File dirFile = new File(folderPath);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
            // The marker is written only on this first creation, after mkdirs, because
            // createNoMediaFile does nothing when the folder does not exist.
            createNoMediaFile(folderPath);
        }
        return folderPath;
    }

    public static void createNoMediaFile(String folderPath) {
        File mediaFile = new File(folderPath);
        if (mediaFile.exists()) {

            File nomediaFile = new File(folderPath + "/.nomedia");
            try {
                nomediaFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    //文件夹递归 全部删除
    public static void deleteRecursively(File file){
        // listFiles returns null for a plain file or an unreadable directory, so such input skips
        // the loop and only the final delete runs.
        File[] childFiles = file.listFiles();
        if (childFiles != null) {
            for (File childFile : childFiles) {
                if (childFile.isDirectory()) {
                    deleteRecursively(childFile);
                } else {
                    if (childFile.exists()) {
                        childFile.delete();
                    }
                }
            }
        }
        // Deleting last matters: a directory can be removed only once it is empty, so its children
        // go first.
        file.delete();
    }

    public static String getStickerZipDir() {
        String folderPath = CacheDirUtil.resolveCacheFile(AppContextUtil.sAppContext, true, "effectFiles").getAbsolutePath() + File.separator + "sticker_zip";
        File dirFile = new File(folderPath);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        return folderPath;
    }

    public static String getStickerPath(String fileName) {
        return getStickerDir() + File.separator + fileName;
    }

    public static String toZipName(String fileName) {
        return fileName + ".zip";
    }
    public static String getStickerZipPath(String fileName) {
        // For example, fileName "abc" gives <effectFiles>/sticker_zip/abc.zip, while
        // getStickerPath("abc") gives <effectFiles>/sticker/abc with no extension.
        return getStickerZipDir() + File.separator + toZipName(fileName);
    }

}
