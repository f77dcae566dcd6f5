// Stand-in for the device's shared storage (the host reports none mounted): a phone's external storage is mounted, as the program's checks expect.
package com.lorranex.renlera;

import android.os.Environment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;

/** Declared in src/test/resources/robolectric.properties, so the tests and StartProgram share it; the rest is Robolectric's. */
@Implements(Environment.class)
public class MountedStorageShadow extends ShadowEnvironment {

    @Implementation
    protected static String getExternalStorageState() {
        return Environment.MEDIA_MOUNTED;
    }
}
