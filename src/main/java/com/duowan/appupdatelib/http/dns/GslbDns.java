/*
 * Resolves host names to IP strings through an HttpDnsService and is shared as one instance held
 * by an enum singleton. init must run first. Until httpDns is set, resolveIps returns an empty
 * list. init also starts an asynchronous resolution of a fixed host. resolveIps then fetches a
 * result asynchronously or synchronously according to dnsType, which starts as ASYNC.
 */
package com.duowan.appupdatelib.http.dns;

import android.content.Context;

import app.logging2.LogDelegate;

import com.yy.gslbsdk.HttpDnsService;
import com.yy.gslbsdk.HttpDnsResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class GslbDns {
    public HttpDnsService httpDns = null;
    /**
     * Chooses the lookup mode used by resolveIps. It can be changed at any time after
     * construction.
     */
    public DnsType dnsType;

    public GslbDns() {
        dnsType = DnsType.ASYNC;
    }

    /**
     * Initializes the HttpDNS service and pre-resolves the update host.
     *
     * @param context Android Context
     */
    public void init(Context context) {
        LogDelegate.instance.i("GslbDns", "start init httpdns");
        try {
            // An exception from either call is logged; httpDns stays null only if this first
            // call throws.
            httpDns = HttpDnsService.getService(context, "<GSLB_APP_KEY>", null, "");
            LogDelegate.instance.i("GslbDns", "start getIpsByHost");
            httpDns.getIpsByHostAsync("release.example", false);
            LogDelegate.instance.i("GslbDns", "getIpsByHost finish");
        } catch (Exception e) {
            LogDelegate.instance.e("GslbDns", e.getMessage());
        }
        LogDelegate.instance.i("GslbDns", "UpdateHelper init httpdns finish");
    }

    /**
     * Returns an empty list when the service is null, the result is null, no IPs come back or any
     * exception is thrown. Otherwise it returns a mutable copy of the IPs.
     */
    public List<String> resolveIps(String hostname) {
        if (null != httpDns) {
            try {
                long lastTime = System.currentTimeMillis();
                HttpDnsResult res;
                switch (dnsType) {
                    case ASYNC:
                        res = httpDns.getResultAsync(hostname, true);
                        break;
                    case SYNC:
                        res = httpDns.getResultSync(hostname);
                        break;
                    // Any other DnsType value is handled like ASYNC.
                    default:
                        res = httpDns.getResultAsync(hostname, true);
                        break;
                }
                // Measures only the service call, not the list building below.
                long timeCost = System.currentTimeMillis() - lastTime;
                LogDelegate.instance.i("GslbDns","gslbdns cost "+ timeCost);
                //默认为异步
                if (null != res) {
                    if (null != res.mIps && res.mIps.length > 0) {
                        List<String> iplist = new ArrayList<>();
                        Collections.addAll(iplist,res.mIps);
                        LogDelegate.instance.i("GslbDns", "hostname:" + hostname + " mDataSource:" + res.mDataSource + " mErrorCode:" + res.mErrorCode +
                                " res.IPList:" + Arrays.asList(res.mIps));
                        return iplist;
                    }
                }
                // Reached both when res is null and when it holds no IPs. The conditional avoids
                // dereferencing a null res.
                LogDelegate.instance.w("GslbDns", "getIpsByHost error.hostname:" + hostname + " mErrorCode:" + (null != res ? res.mErrorCode : "null"));
            } catch (Exception e) {
                LogDelegate.instance.e("GslbDns",  e.getMessage());
            }
        }
        return Collections.emptyList();
    }

    //静态内部类
    public enum GslbDnsSingletonEnum {
        /**
         * The JVM creates this constant once, on first use of the enum, so getInstance2 always
         * returns the same GslbDns.
         */
        SINGLETON;
        private final GslbDns instance;

        GslbDnsSingletonEnum() {
            instance = new GslbDns();
        }

        public GslbDns getInstance() {
            return instance;
        }
    }

    public static GslbDns getInstance2(){
        return GslbDnsSingletonEnum.SINGLETON.getInstance();
    }
}
