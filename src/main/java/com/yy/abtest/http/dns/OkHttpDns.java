/*
 * Serves as OkHttp's host resolver. It asks GslbDns first and turns its IP strings into
 * InetAddress objects. When GslbDns gives null or an empty list, it falls back to Dns.SYSTEM. A
 * single lazily created instance is shared through getInstance().
 */
package com.yy.abtest.http.dns;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;

public class OkHttpDns implements Dns {

    private static final String Tag = "OkHttpDns";

    private static OkHttpDns instance = null;

    private OkHttpDns() {
    }

    public static OkHttpDns getInstance() {
        if (instance == null) {
            instance = new OkHttpDns();
        }
        return instance;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        List<InetAddress> result = null;
        long startTime = System.currentTimeMillis();
        try {
            List<String> serverIps = GslbDns.inst().getIps(hostname);
            if (null != serverIps) {
                if (serverIps.size() > 0) {
                    result = new ArrayList<>();
                    for (int i = 0; i < serverIps.size(); i++) {
                        // The strings are IP literals from GslbDns, so getByName here just parses
                        // each one into an address.
                        InetAddress currentAddress = InetAddress.getByName(serverIps.get(i));
                        result.add(currentAddress);
                    }
                }
            }
            if (result == null) {
                // Also covers the case where GslbDns is not yet initialised, since getIps then
                // returns null.
                result = Dns.SYSTEM.lookup(hostname);
            }
        } catch (IllegalArgumentException e) {
            // The conversion lets the failure surface as UnknownHostException, the exception that
            // Dns.lookup declares.
            UnknownHostException newE = new UnknownHostException(e.getMessage());
            throw newE;
        }
        return result;
    }
}
