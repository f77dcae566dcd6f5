// Stand-in for the SmartDNS SDK's resolver manager (native HTTP-DNS not in the tree): names resolve
// through the platform resolver.
package com.privonix.smartdns;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

public final class SmartDnsManager {
    private static volatile boolean useDefaultHttpDnsAddr;
    private static volatile List<String> httpDnsAddrs = new ArrayList<>();
    private static volatile String httpDnsKey;
    private static volatile long cacheExpireTimeMs;

    private SmartDnsManager() {
    }

    public static class DnsResult {
        public boolean success;
        public List<String> ips = new ArrayList<>();
        public String extra = "";
        public String reason = "";
    }

    public static void setDefaultHttpDnsAddr(boolean useDefault) {
        useDefaultHttpDnsAddr = useDefault;
    }

    public static boolean isDefaultHttpDnsAddr() {
        return useDefaultHttpDnsAddr;
    }

    public static void SetHttpDnsAddr(ArrayList<String> addrs, String key) {
        httpDnsAddrs = new ArrayList<>(addrs);
        httpDnsKey = key;
    }

    public static DnsResult getByName(String hostname, long timeout, int dstid) {
        DnsResult r = new DnsResult();
        try {
            for (InetAddress a : InetAddress.getAllByName(hostname)) {
                r.ips.add(a.getHostAddress());
            }
            r.success = !r.ips.isEmpty();
            if (!r.success) {
                r.reason = "no address";
            }
        } catch (Exception e) {
            r.success = false;
            r.reason = String.valueOf(e.getMessage());
        }
        return r;
    }

    public static void setDnsCacheExpireTimeMs(long expireTimeMs) {
        cacheExpireTimeMs = expireTimeMs;
    }

    public static void setDnsCacheExpireTimeMs(String hostname, long expireTimeMs) {
        cacheExpireTimeMs = expireTimeMs;
    }

    public static void release() {
    }

    public static String getClientWanIp() {
        return null;
    }
}
