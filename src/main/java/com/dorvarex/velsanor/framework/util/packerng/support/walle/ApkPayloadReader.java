/*
 * Public entry point that returns the value stored under one id in an APK's signing block, handing
 * all parsing to InstallState.
 */
package com.dorvarex.velsanor.framework.util.packerng.support.walle;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

public class ApkPayloadReader {


    /**
     * 获取指定ID的value
     */
    public static ByteBuffer readPayload(File apk, int id) throws IOException {
        return InstallState.readPayload(apk, id);
    }
}
