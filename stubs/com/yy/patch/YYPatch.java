// Stand-in for the native bsdiff patcher (libyypatch, native code that can't be had): no patch is applied, the result is a failure code.
package com.yy.patch;

public class YYPatch {

    /** Returns 0 on success; the native patcher is absent, so this always answers -1 and writes nothing. */
    public static int patch(String oldFilePath, String newFilePath, String patchFilePath) {
        return -1;
    }
}
