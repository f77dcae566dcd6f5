package app.util2;

import java.io.File;

/**
 * 文件操作，IO操作辅助类
 *
 */
public class FileUtils2 {

    public FileUtils2() {
        throw new IllegalStateException("Utils class");
    }

    /**
     * 文件是否存在
     *
     * @param path 文件路径
     * @return 若文件不存在返回false
     */
    public static boolean fileExists(String path) {
        if (isBlank(path)) {
            return false;
        }
        File file = new File(path);
        return file.exists();
    }

    /**
     * 删除文件
     *
     * @param path 文件路径
     * @return 若文件删除成功返回true
     */
    public static boolean deleteFile(String path) {
        if (isBlank(path)) {
            return false;
        }
        File file = new File(path);
        if (file.isDirectory()) {
            return false;
        }
        return file.delete();
    }

    /**
     * 判断Blank
     *
     * @param str 字符串
     * @return 若字符串为空串,null, 空格 返回true
     */
    public static boolean isBlank(String str) {
        return isEmpty(str) || "".equals(str.trim());
    }

    /**
     * 判断空
     *
     * @param str 字符串
     * @return 若字符串为null或空串 返回true
     */
    public static boolean isEmpty(String str) {
        return str == null || "".equals(str);
    }
}
