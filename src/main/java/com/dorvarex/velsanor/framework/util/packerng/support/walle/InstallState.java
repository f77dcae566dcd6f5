/*
 * Opens an APK read-only, locates its signing block through AuthModel and parses it into a map
 * from integer id to value buffer; readPayload then narrows that map to a single id. The channel
 * and the RandomAccessFile are both closed in the finally block, whether parsing succeeds or
 * throws.
 */
package com.dorvarex.velsanor.framework.util.packerng.support.walle;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Map;

import com.dorvarex.velsanor.framework.util.IoUtils;

/**
 * Reads the id-value pairs stored in the signing block of an APK file.
 */
final class InstallState {

    public InstallState() {
    }

    public static ByteBuffer readPayload(File apk, int id) throws IOException {
        Map<Integer, ByteBuffer> map = readPayloadMap(apk);
        // A null map yields null, and an id that is absent from the map also yields null through
        // Map.get.
        if (null == map) {
            return null;
        }
        return map.get(id);
    }

    public static Map<Integer, ByteBuffer> readPayloadMap(File apk) throws IOException {
        FileChannel channel = null;
        RandomAccessFile randomAccessFile = null;
        ByteBuffer byteBuffer = null;
        try {
            randomAccessFile = new RandomAccessFile(apk, "r");
            channel = randomAccessFile.getChannel();
            //找到sign block
            Pair2<ByteBuffer, Long> idValue = AuthModel.findSigningBlock(channel);
            byteBuffer = idValue.getFirst();
            //解析sign block
            return AuthModel.parseIdValuePairs(byteBuffer);
        } finally {
            IoUtils.closeQuietly(channel);
            IoUtils.closeQuietly(randomAccessFile);
        }
    }
}
