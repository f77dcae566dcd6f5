// Stand-in for the transvod video SDK (not served): global player settings; holds the app's DNS callback.
package com.yy.transvod.preference;

/**
 * The stand-in session plays through MediaPlayer, which resolves hosts itself, so the callback is
 * only kept here and handed out to whoever resolves for the player.
 */
public final class Preference {

    public interface OnDnsHostResolveCallback {
        DnsHostInfo onDnsHostResolve(String hostName);
    }

    private static volatile OnDnsHostResolveCallback sDnsHostResolveCallback;

    private Preference() {
    }

    public static void setDnsHostResolveCallback(OnDnsHostResolveCallback callback) {
        sDnsHostResolveCallback = callback;
    }

    public static OnDnsHostResolveCallback getDnsHostResolveCallback() {
        return sDnsHostResolveCallback;
    }
}
