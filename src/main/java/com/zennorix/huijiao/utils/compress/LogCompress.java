package com.zennorix.huijiao.utils.compress;

import java.io.File;

/**
 * Both operations take a file and report failure by throwing.
 */
public interface LogCompress {

    /**
     * 数据压缩
     * @param file           待压缩的文件
     * @throws Exception     压缩异常
     */
    void compress(File file) throws Exception;

    /**
     * 解压缩
     * @param file           待解压的文件
     * @throws Exception     解压缩异常
     */
    void decompress(File file) throws Exception;
}
