/*
 * An okhttp Dns that asks the shared GslbDns instance first and uses the system resolver when that
 * returns no addresses.
 */
package com.duowan.appupdatelib.http.dns;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;

public class DnsLookup implements Dns {
    public static DnsLookup instance;

    public DnsLookup() {

    }

    /**
     * Created lazily on the first call. This getter does not use the GslbDns enum singleton.
     */
    public static DnsLookup getInstance() {
        if (null == instance) {
            instance = new DnsLookup();
        }
        return instance;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        try {
            List<String> strings = GslbDns.getInstance2().resolveIps(hostname);

            // GslbDns returns an empty list when its service is not initialized or resolution
            // fails, so that case also goes to the system resolver.
            if (strings == null || strings.isEmpty()) {
                // We ask dns
                return Dns.SYSTEM.lookup(hostname);
            }

            List<InetAddress> ips = new ArrayList<>();

            for (int i = 0; i < strings.size(); i++) {
                // For an IP-literal string, getByName parses it without a network lookup.
                ips.add(InetAddress.getByName(strings.get(i)));
            }

            return ips;

        } catch (IllegalArgumentException e) {
            // Converts IllegalArgumentException into the UnknownHostException that the Dns
            // contract declares.
            throw new UnknownHostException(e.getMessage());
        }
    }
}
