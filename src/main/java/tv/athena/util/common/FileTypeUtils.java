package tv.athena.util.common;

import android.media.ExifInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件扩展类型工具类
 */
public final class FileTypeUtils {

    /**
     * Always throws, so every member of this class has to be used statically.
     */
    public FileTypeUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Return whether string is null or white space.
     *
     * @param s The string.
     * @return {@code true}: yes<br>{@code false}: no
     */
    public static boolean isBlank(String s) {
        // An empty string and a string of only whitespace also count as blank, because the loop
        // finds no non-whitespace character.
        if (s == null)
            return true;
        for (int i = 0, len = s.length(); i < len; ++i) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取文件类型，先从文件头判断，无法判断时从文件路径中获取文件类型
     *
     * @param file file
     * @return 文件类型字符串
     */
    public static String getFileType(File file) {
        // A null file gives an empty string, not null.
        if (file == null) {
            return "";
        }

        InputStream is = null;
        try {
            is = new FileInputStream(file);
            // The header is checked first. Null means the header was unreadable or unrecognised,
            // and the file extension is used instead.
            String fileType = getStreamType(is);
            if (fileType != null) {
                return fileType;
            }
        } catch (IOException e) {
            // Any IOException, including a file that does not exist, is only printed. The type
            // then comes from the extension.
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The extension is upper-cased so it matches the header names. For example, "/a/b.png"
        // gives "PNG", and a path with no extension gives "".
        return getFileExtension(file.getAbsolutePath()).toUpperCase();
    }

    /**
     * 获取文件类型，从文件流当中获取文件类型
     *
     * @param is 文件流
     * @return 文件类型字符串
     */
    public static String getStreamType(InputStream is) {
        String fileType = null;
        if (is == null) {
            return null;
        }
        try {
            // Eight bytes is the longest signature that is checked (PNG). If the read is short,
            // the rest of the buffer stays zero, and the length checks always pass.
            byte buffer[] = new byte[8];
            // -1 means the stream is empty. In that case the result is null.
            if (is.read(buffer, 0, 8) != -1) {
                fileType = getImageType(buffer);

            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fileType;
    }

    /**
     * Return the file extension.
     *
     * @param filePath The path of file.
     * @return the file extension
     */
    public static String getFileExtension(String filePath) {
        if (isBlank(filePath)) return filePath;
        int lastPoi = filePath.lastIndexOf('.');
        int lastSep = filePath.lastIndexOf(File.separator);
        // A dot at or before the last separator belongs to a directory name, so "/a.b/c" gives "".
        // A trailing dot, as in "c.", also gives "".
        if (lastPoi == -1 || lastSep >= lastPoi) return "";
        return filePath.substring(lastPoi + 1);
    }

    /**
     * 判断文件类型是什么类型，目前只记录广泛使用的4种图片格式
     *
     * @param buffer 读取到的数据
     * @return 文件类型字符串
     */
    public static String getImageType(byte[] buffer) {
        // Returns null when none of the four signatures match.
        String type = null;
        if (isJpeg(buffer)) {
            type = "JPEG";
        } else if (isGif(buffer)) {
            type = "GIF";
        } else if (isPng(buffer)) {
            type = "PNG";
        } else if (isBmp(buffer)) {
            type = "BMP";
        }
        return type;
    }

    /**
     * 返回一个旋转角度
     *
     * @param filepath 图片的路径
     * @return 旋转图片匹配的角度
     */
    public static int getExifRotation(String filepath) {
        // Returns -1 if the file cannot be read, and 0 for normal, missing or any other
        // orientation value, including the mirrored ones.
        int digree = 0;
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(filepath);
        } catch (IOException ex) {
            ex.printStackTrace();
            return -1;
        }
        if (exif != null) {
            int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    digree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    digree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    digree = 270;
                    break;
                default:
                    digree = 0;
                    break;
            }
        }
        return digree;
    }

    public static boolean isBmp(byte[] b) {
        // Checks the two-byte BMP signature "BM".
        return b.length >= 2 && b[0] == (byte) 0x42 && b[1] == (byte) 0x4D;
    }

    /**
     * 判断是否为jpeg图像。返回true 是 jpeg 的
     *
     * @param b buffer 内容数组
     * @return b 是否是 jpeg 图片
     */
    public static boolean isJpeg(byte[] b) {
        return b.length >= 2 && (b[0] == (byte) 0xFF) && (b[1] == (byte) 0xD8);
    }

    /**
     * 判断是否为gif.返回true 是 gif 的
     *
     * @param b buffer 内容数组
     * @return b 是否是 gif 图片
     */
    public static boolean isGif(byte[] b) {
        return b.length >= 6 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F' && b[3] == '8' && (b[4] == '7' || b[4] == '9') &&
                b[5] == 'a';
    }


    /**
     * 判断是否png.返回true 是 png 的
     *
     * @param b buffer 内容数组
     * @return b 是否是 png 图片
     */
    public static boolean isPng(byte[] b) {
        // The eight-byte PNG signature, written in decimal.
        return b.length >= 8 && (b[0] == (byte) 137 && b[1] == (byte) 80 && b[2] == (byte) 78 &&
                b[3] == (byte) 71 && b[4] == (byte) 13 && b[5] == (byte) 10 &&
                b[6] == (byte) 26 && b[7] == (byte) 10);
    }

    /**
     * 根据文件路径获取文件
     *
     * @param filePath 文件路径
     * @return 文件
     */
    public static File getFileByPath(String filePath) {
        // A blank path gives null, and getFileType then turns that into "".
        return isBlank(filePath) ? null : new File(filePath);
    }

    /**
     * 根据文件路径获取文件类型
     *
     * @param filePath 文件路径
     * @return 文件类型字符串
     */
    public static String getFileTypeByPath(String filePath) {
        return getFileType(getFileByPath(filePath));
    }
}
