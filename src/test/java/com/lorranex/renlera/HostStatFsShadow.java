// Stand-in for the device's file system statistics (the host's StatFs reports no blocks for a path nothing registered): such a path reports the host's file system under it, as a phone reports its own.
package com.lorranex.renlera;

import android.os.StatFs;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;

/** Declared in src/test/resources/robolectric.properties, so the tests and StartProgram share it; a test's registerStats still decides. */
@Implements(StatFs.class)
public class HostStatFsShadow extends ShadowStatFs {

    @Implementation
    protected void restat(String path) {
        super.restat(path);
        File fs = new File(path);
        if (getBlockCountLong() == 0 && fs.getTotalSpace() > 0) {
            registerStats(fs, blocks(fs.getTotalSpace()), blocks(fs.getFreeSpace()), blocks(fs.getUsableSpace()));
            super.restat(path);
        }
    }

    private static int blocks(long bytes) {
        return (int) Math.min(Integer.MAX_VALUE, bytes / BLOCK_SIZE);
    }
}
