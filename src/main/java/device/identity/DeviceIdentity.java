/*
 * Initialises the SDK through a shared provider, then reads an identifier and a readiness flag
 * from it. init must run before getOuid or isReady, because both throw a RuntimeException until
 * SdkState.initialized is set.
 */
package device.identity;

import android.content.Context;

import sdkcore.Logger2;
import sdkcore.SdkState;

public class DeviceIdentity {
    public static String getOuid(Context context) {
        if (!SdkState.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        }
        Logger2.Provider provider = Logger2.Provider.instance;
        // Passes the application context, matching what init uses.
        return provider.get(context.getApplicationContext(), "OUID");
    }

    public static boolean isReady() {
        if (SdkState.initialized) {
            return SdkState.ready;
        } else {
            throw new RuntimeException("SDK Need Init First!");
        }
    }

    public static void init(Context context) {
        Logger2.Provider provider = Logger2.Provider.instance;
        // The provider's result becomes the ready flag, and initialized is set only after it. So
        // if init returns false, isReady then reports false instead of throwing.
        SdkState.ready = provider.init(context.getApplicationContext());
        SdkState.initialized = true;
    }
}
