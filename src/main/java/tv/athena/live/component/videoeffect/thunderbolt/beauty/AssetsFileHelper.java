/*
 * Copies an asset file, or a whole asset directory tree, from the app's assets to a filesystem
 * path. copyFilesFromAssets uses AssetManager.list to tell a directory (a non-empty listing) from
 * a file. It recurses into subdirectories and passes each file's stream to readInputStream, which
 * writes the target only if it does not exist yet.
 */
package tv.athena.live.component.videoeffect.thunderbolt.beauty;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class AssetsFileHelper {
    private static final String SEPARATOR  = File.separator;


    /**
     * Returns silently if either path is empty. newPath is created as a directory even when
     * oldPath is a single file, and that file's copy then lands inside it. Example: oldPath
     * "fx/a.png" with newPath "/sd/out" gives relativePath "/a.png" and the target
     * "/sd/out//a.png", which java.io.File reads as "/sd/out/a.png".
     */
    public static void copyFilesFromAssets(Context context, String oldPath, String newPath) throws Exception{
        if (TextUtils.isEmpty(newPath) || TextUtils.isEmpty(oldPath)) {
            return;
        }

        AssetManager assetManager = context.getAssets();
        File file = new File(newPath);
        if (!file.exists()) {
            file.mkdirs();
        }

        String fileNames[] = assetManager.list(oldPath);
        if (fileNames.length > 0) {//如果是目录
            for (String fileName : fileNames) {
                String newOldPath = "";
                // oldPath was already checked as non-empty above, so newOldPath is always built
                // here.
                if (!TextUtils.isEmpty(oldPath)) {
                    newOldPath = oldPath + SEPARATOR + fileName;
                }

                String fileNamesTemp[] = assetManager.list(newOldPath);
                // A child whose own listing is non-empty is treated as a directory and copied
                // recursively into newPath/fileName.
                if (!TextUtils.isEmpty(newOldPath) && fileNamesTemp.length > 0) {
                    copyFilesFromAssets(context, newOldPath, newPath + SEPARATOR + fileName);
                } else {//如果是文件
                    InputStream inputStream = assetManager.open(newOldPath);
                    readInputStream(newPath + SEPARATOR + fileName, inputStream);
                }
            }
        } else {//如果是文件
            InputStream is = assetManager.open(oldPath);
            String relativePath = "";
            if (oldPath.contains(SEPARATOR)) {
                relativePath = oldPath.substring(oldPath.lastIndexOf(SEPARATOR));
            } else {
                relativePath = oldPath;
            }
            readInputStream(newPath + SEPARATOR + relativePath, is);
        }
    }

    /**
     * An existing target is never overwritten. In that case, the stream is still closed.
     */
    public static void readInputStream(String storageFile, InputStream inputStream) throws Exception{
        File file = new File(storageFile);
        try {
            if (!file.exists()) {
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    int len = -1;
                    // a zero-length buffer would make read() return 0 forever
                    byte[] buffer = new byte[Math.max(inputStream.available(), 1)];
                    while ((len = inputStream.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                    }
                    fos.flush();
                } finally {
                    fos.close();
                }
            }
        } finally {
            inputStream.close();
        }
    }
}
