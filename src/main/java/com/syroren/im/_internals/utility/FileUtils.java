/*
 * File and path checks: sniffing the image type from a file's first bytes, testing extensions,
 * checking that a local file exists, and checking URL shape. isImageFile reads up to four bytes
 * through readFileHeader, turns them into upper-case hex with toHex, and matches the result
 * against the prefixes in FileType.
 */
package com.syroren.im._internals.utility;

import android.text.TextUtils;
import android.util.Patterns;
import android.webkit.URLUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class FileUtils {

    public static boolean isImageFile(File file) {
        String header = readFileHeader(file);
        if (TextUtils.isEmpty(header)) return false;
        return header.startsWith(FileType.JPG.getHeader())
                || header.startsWith(FileType.PNG.getHeader())
                || header.startsWith(FileType.BMP.getHeader());
    }

    public static String readFileHeader(File file) {
        if (file == null) {
            return null;
        }
        String hex = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            //读取文件头信息
            byte[] buff = new byte[4];
            // Slots the read does not fill stay zero, so a file shorter than four bytes still
            // yields eight hex digits.
            fis.read(buff, 0, buff.length);
            hex = toHex(buff);
        } catch (IOException ignored) {
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ignored) {
                }
            }
        }
        return hex;
    }

    public static boolean isLocalFile(String path) {
        if (TextUtils.isEmpty(path)) return false;
        File file = new File(path);
        return file.exists() && !file.isDirectory();
    }

    public static String toHex(byte[] buff) {
        if (buff == null || buff.length <= 0) {
            return null;
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : buff) {
            // Masking with 0xff turns a signed byte such as -1 into 255, giving "FF" instead of a
            // negative value; single-digit values get a leading zero, so 8 becomes "08".
            int value = b & 0xff;
            String hv = Integer.toHexString(value).toUpperCase();
            if (hv.length() < 2) {
                hex.append(0);
            }
            hex.append(hv);
        }
        return hex.toString();
    }

    /**
     * An empty ext matches anything. Otherwise the text after the last dot is lowercased and
     * compared with ext as given: "a.AAC" matches "aac", but ".aac" does not, because a dot at
     * index 0 is not taken as an extension.
     */
    public static boolean hasExtension(String source, String ext) {
        if (TextUtils.isEmpty(ext)) {
            return true;
        }
        if (TextUtils.isEmpty(source)) {
            return false;
        }
        int index = source.lastIndexOf(".");
        if (index > 0) {
            String ext2 = source.substring(index + 1);
            return !TextUtils.isEmpty(ext2) && ext.equals(ext2.toLowerCase());
        }
        return false;
    }

    public static boolean isAac(String file) {
        return hasExtension(file, "aac");
    }

    public static boolean isMp4(String file) {
        return hasExtension(file, "mp4");
    }

    public static boolean isNotUrl(String file) {
        return !isUrl(file);
    }

    public static boolean isUrl(String file) {
        // Accepts the string if either Android's web URL pattern or URLUtil's validity check
        // matches it.
        return Patterns.WEB_URL.matcher(file).matches() || URLUtil.isValidUrl(file);
    }

    public enum FileType {

        JPG("FFD8FF"), PNG("89504E47"), BMP("424D");

        private final String header;

        FileType(String header) {
            this.header = header;
        }

        public String getHeader() {
            return header;
        }
    }

}
