/*
 * Extracts a zip archive into a target folder, creating that folder and any parents, and returns
 * the number of files written, or 0 on any failure.
 */
package com.dorvarex.velsanor.videobeauty.utils;

import com.dorvarex.velsanor.framework.util.IoUtils;

import app.log3.Logger2;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {

    public static int unzip(String zipFilePath, String targetPath) {
        // Entry names are appended straight onto targetPath, so it must end in a slash; "out" plus
        // "a.png" would otherwise give "outa.png".
        if (!targetPath.endsWith("/")) {
            targetPath += "/";
        }
        ensureDirectory(targetPath);
        byte[] buffer = new byte[1024 * 4];
        int count = 0;
        ZipInputStream inZip = null;
        FileOutputStream fileOut = null;
        try {
            inZip = new ZipInputStream(new BufferedInputStream((new FileInputStream(zipFilePath))));
            ZipEntry entry;
            int evenlen = 0;
            while ((entry = inZip.getNextEntry()) != null) {
                String entryFilePath = entry.getName();
                // skip entries that would escape the target directory
                if (entryFilePath.contains("../")) {
                    continue;
                }
                File file = new File(targetPath + entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                } else {
                    File parentFile = file.getParentFile();
                    // An archive need not list a directory entry before its files, so the parent
                    // is created here too.
                    if (!parentFile.exists()) {
                        parentFile.mkdirs();
                    }
                    fileOut = new FileOutputStream(file);
                    while ((evenlen = inZip.read(buffer)) > 0) {
                        fileOut.write(buffer, 0, evenlen);
                    }
                    fileOut.flush();
                    fileOut.close();
                    // Only file entries are counted: an archive holding "a/", "a/x.png" and
                    // "a/y.png" returns 2.
                    count ++;
                }
                inZip.closeEntry();
            }

        } catch (Exception e) {
            Logger2.info("UnzipFileUtil", "unZip error " + e);
            // Files extracted before the failure stay on disk, and the caller sees the same 0 as
            // for an archive with no files.
            return 0;
        } finally {
            IoUtils.closeQuietly(fileOut);
            IoUtils.closeQuietly(inZip);
        }
        return count;
    }

    public static void ensureDirectory(String path) {
        File dir = new File(path);
        if (dir.exists()) {
            return;
        }

        dir.mkdirs();
    }

}
