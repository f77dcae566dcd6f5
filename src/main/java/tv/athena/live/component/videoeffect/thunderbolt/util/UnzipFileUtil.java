package tv.athena.live.component.videoeffect.thunderbolt.util;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class UnzipFileUtil {

    private static final int DEFAULT_BUFFER_SIZE = 1024 * 4;
    private static void createDir(String dir) {
        File fileDir= new File(dir);
        if(fileDir.exists()) {
            return;
        }
        fileDir.mkdirs();
    }

    public static boolean unZip(String unZipFile, String outTargetPath) {
        File entryName;
        // The trailing slash makes each entry name resolve as a child of the target directory, not
        // as a longer sibling name.
        if(!outTargetPath.endsWith("/")) {
            outTargetPath += "/";
        }
        createDir(outTargetPath);
        byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
        try {
            // A separator is appended so that the prefix check below rejects a sibling such as
            // "out2" when the target is "out".
            String targetCanonicalPath = new File(outTargetPath).getCanonicalPath() + File.separator;
            BufferedInputStream bis = new BufferedInputStream(new FileInputStream(unZipFile));
            ZipInputStream zis = new ZipInputStream(bis);
            ZipEntry zipEntry = null;
            while((zipEntry = zis.getNextEntry()) != null) {
                entryName = new File(outTargetPath + zipEntry.getName());
                // skip entries that would end up outside the target directory
                if (!entryName.getCanonicalPath().startsWith(targetCanonicalPath)) {
                    zis.closeEntry();
                    continue;
                }
                if(!zipEntry.isDirectory()) {
                    File parentFile = entryName.getParentFile();
                    if (!parentFile.exists()) {
                        parentFile.mkdirs();
                    }
                    FileOutputStream fos = new FileOutputStream(entryName);
                    int count;
                    // read returns -1 at the end of the current entry, so this loop copies exactly
                    // one entry.
                    while((count = zis.read(buffer)) > 0) {
                        fos.write(buffer, 0, count);
                    }
                    fos.flush();
                    fos.close();
                }else {
                    entryName.mkdirs();
                }
                zis.closeEntry();
            }
            zis.close();
            return true;
        }catch (Throwable e) {
            LogWrapper.e("UnzipFileUtil", Log.getStackTraceString(e));
        }
        return false;
    }

}
