// Stand-in for the file helpers of the Tencent copyrighted-music SDK (not served): plain file and asset reads for LicenceChecker.
package com.tencent.txcopyrightedmedia.impl;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

final class FileUtils2 {

    private FileUtils2() {
    }

    static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    /** Whole file as UTF-8 text, or "" when it cannot be read. */
    static String readFile(String path) {
        try (InputStream in = new FileInputStream(path)) {
            return readAll(in);
        } catch (IOException e) {
            return "";
        }
    }

    static boolean assetExists(Context context, String name) {
        if (context == null) {
            return false;
        }
        try (InputStream in = context.getAssets().open(name)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Whole asset as UTF-8 text, or "" when it cannot be read. */
    static String readAsset(Context context, String name) {
        if (context == null) {
            return "";
        }
        try (InputStream in = context.getAssets().open(name)) {
            return readAll(in);
        } catch (IOException e) {
            return "";
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }
}
