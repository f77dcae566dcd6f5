/*
 * Sets up native ANR trace capture and records where the resulting traces file lives. init
 * forwards to initialize, which works only on Android N or later. It loads the nativeanr library
 * and calls nativeInit with the caller's path and three true flags, yielding 0 on success and -1
 * otherwise. javaTraceCallback moves or appends trace text into a traces.txt beside the given path
 * and stores that location in the static anrTraceFile. isAnr marks that a new traces.txt was
 * created, and getTracePath and isAnrChecked expose these two fields.
 */
package com.yy.sdk.crashreport.anr;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class AnrTracesInfo {

    private static String anrTraceFile;
    private static boolean isAnr = false;
    private final static String TAG = "CrashReport";

    private native static int nativeInit(int sdkVersion, String path, boolean isNativeMustSuspend, boolean storekeys, boolean isPrimaryAnr);

    /**
     * Target is traces.txt in path's directory, e.g. /x/tmp1 maps to /x/traces.txt. If it is
     * absent, the temp file is renamed to it; if it exists, the temp file is deleted and the new
     * text is added to the old file.
     */
    private static void javaTraceCallback(String path, String traces) {
        if (TextUtils.isEmpty(path))
            return;
        File tempFile = new File(path);
        FileWriter fileWriter = null;
        try {
            String parent = tempFile.getParent();
            String targetPath = parent + File.separator + "traces.txt";
            File targetFile = new File(targetPath);
            if (!targetFile.exists()) {
                String old = targetFile.getAbsolutePath();
                // isAnr is set before the rename, so it stays true even when the rename fails and
                // the method returns early.
                isAnr = true;//更改标志位
                // On rename failure the method returns with anrTraceFile unchanged and skips the
                // fallback at the end.
                if (!tempFile.renameTo(targetFile)) {//没有老数据，重命名临时文件
                    return;
                } else {
                    anrTraceFile = old;
                }
            } else {
                anrTraceFile = targetFile.getAbsolutePath();
                tempFile.delete();
            }
            // Appends in both cases, so after a rename the trace text follows the moved file's
            // existing contents.
            if (traces != null) {
                fileWriter = new FileWriter(targetFile, true);//添加新数据
                fileWriter.write(traces);
            }
        } catch (Exception e) {
        } finally {
            try {
                if (fileWriter != null) {
                    fileWriter.close();
                }
            } catch (Exception e) {
            }
        }
        // Falls back to the raw path when nothing above set anrTraceFile, for example after an
        // exception before either assignment.
        if (anrTraceFile == null) {
            anrTraceFile = path;
        }
    }

    /**
     * Appends all of file to the end of file2, creating it if absent, and forces both to storage.
     * Once the source exists it is deleted in finally even when the copy fails. Returns false for
     * a null or missing source, an empty target name or an I/O error.
     */
    private static boolean mergeFile(String file, String file2) {
        if (file == null || TextUtils.isEmpty(file2))
            return false;
        File tempfile = new File(file);
        if (!tempfile.exists())
            return false;
        File targetFile = new File(file2);
        FileInputStream in = null;
        FileChannel inC = null;
        FileChannel outC = null;
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(targetFile, true);
            outC = out.getChannel();
            in = new FileInputStream(tempfile);
            inC = in.getChannel();
            // Writing at position outC.size() places the bytes after the existing content: a
            // 100-byte target plus a 40-byte source ends as 140 bytes.
            outC.transferFrom(inC, outC.size(), inC.size());
            inC.force(true);
            outC.force(true);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (inC != null) {
                    inC.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (outC != null) {
                    outC.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            tempfile.delete();
        }
        return true;
    }

    /**
     * @param path Can be whatever you like ,for example:mContext.getCacheDir().getAbsolutePath() ：/data/data/yourpack/cache
     */

    public static void init(Context context, String path) {
        initialize(context, path, true, true, true);
    }

    public static String getTracePath() {
        return anrTraceFile;
    }

    public static boolean isAnrChecked() {
        return isAnr;
    }


    private static int initialize(Context context, String path, boolean isNativeMustSuspend, boolean enableStoreKeys, boolean isPrimaryAnr) {
        int ret = -1;
        int sdkInt = Build.VERSION.SDK_INT;
        // Below API 24 no library is loaded and -1 is returned at once.
        if (sdkInt < Build.VERSION_CODES.N) {
            return ret;
        }

        try {
            System.loadLibrary("nativeanr");
        } catch (Throwable e) {
            Log.e(TAG, "NativeHandler System.loadLibrary failed", e);
            return ret;
        }
        try {
            ret = nativeInit(sdkInt, path, isNativeMustSuspend, enableStoreKeys, isPrimaryAnr);
        } catch (Throwable e) {
            Log.e(TAG, "nativeInit init failed", e);
            return ret;
        }
        // Any nonzero native result is reduced to -1, so callers only ever see 0 or -1.
        if (ret != 0) {
            Log.e(TAG, "nativeInit init failed");
            return -1;
        }
        return ret;
    }
}
