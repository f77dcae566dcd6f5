/*
 * Plugs HTTP DNS into OkHttp's host resolution. It asks HttpDnsManager for IP strings, turns each
 * one into an InetAddress, and uses OkHttp's system resolver when none come back. One lazily
 * created instance is shared.
 */
package com.yy.abtest.http.dns;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;

public class HttpDnsResolver implements Dns {
    public static HttpDnsResolver instance = null;

    /**
     * Get singleton instance
     */
    public static HttpDnsResolver getInstance() {
        if (instance == null) {
            instance = new HttpDnsResolver();
        }
        return instance;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        System.currentTimeMillis();

        try {
            List<String> ips = HttpDnsManager.getInstance().getIpsByHost(hostname);
            if (ips != null && ips.size() > 0) {
                List<InetAddress> res = new ArrayList<>();
                for (int i = 0; i < ips.size(); ++i) {
                    // The strings are IP literals, so getByName parses them instead of starting
                    // another lookup.
                    res.add(InetAddress.getByName(ips.get(i)));
                }
                return res;
            }
            return Dns.SYSTEM.lookup(hostname);
        } catch (IllegalArgumentException e) {
            // OkHttp's Dns contract reports failures as UnknownHostException, so argument errors
            // are converted to it.
            throw new UnknownHostException(e.getMessage());
        }
    }
}
