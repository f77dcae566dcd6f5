// Stand-in for the network library bundled with the Umeng push client (not served): it only notes that the app is in the foreground.
package anet.channel.util;

public class AppLifecycle {
    private static volatile boolean foreground;

    private AppLifecycle() {
    }

    public static void onForeground() {
        foreground = true;
    }

    public static void onBackground() {
        foreground = false;
    }

    public static boolean isForeground() {
        return foreground;
    }
}
