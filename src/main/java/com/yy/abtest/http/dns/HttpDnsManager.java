/*
 * Holds a GSLB HttpDnsService in a lazily created singleton and turns its results into lists of IP
 * strings for HttpDnsResolver. init must succeed before lookups return anything. Until then,
 * getIpsByHost returns null and callers use system DNS. dnsType chooses whether a blocking lookup
 * runs before the asynchronous result is read.
 */
package com.yy.abtest.http.dns;

import android.content.Context;

import com.yy.abtest.utils.ABTestLogger;
import com.duowan.appupdatelib.http.dns.DnsType;
import com.yy.gslbsdk.HttpDnsResult;
import com.yy.gslbsdk.HttpDnsService;
import com.yy.gslbsdk.thread.ThreadPoolMgr;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class HttpDnsManager {

    public static HttpDnsManager instance;

    // httpdns service
    public HttpDnsService httpDnsService = null;
    /**
     * ASYNC by default, so lookups only read what getResultAsync returns, without first running a
     * blocking lookup.
     */
    public DnsType dnsType = DnsType.ASYNC;

    /**
     * Get singleton instance
     */
    public static HttpDnsManager getInstance() {
        if (instance == null) {
            // The lock is taken only while instance is null. The inner check stops two racing
            // threads from each creating a manager.
            synchronized (HttpDnsManager.class) {
                if (instance == null) {
                    instance = new HttpDnsManager();
                }
            }
        }
        return instance;
    }

    /**
     * Any failure is logged and httpDnsService stays null. getIpsByHost then always returns
     * null, so lookups fall back to system DNS.
     */
    public void init(Context context, ThreadPoolMgr.ITaskExecutor taskExecutor) {
        try {
            String debugNodeName = "";
            httpDnsService = HttpDnsService.getService(context, "YOUR_GSLB_APP_ID", taskExecutor, debugNodeName);
        } catch (Exception e) {
            ABTestLogger.error("HttpDnsManager init error: " + e.getMessage());
        }
    }


    /**
     * @return List<String>: the resolved ip addresses of the host.
     * != null && len > 0 : Resolve succeed
     * @used In the resolve step of OkHttp, Globally dns interception
     */
    public List<String> getIpsByHost(String host) {
        if (httpDnsService != null) {
            try {
                // In SYNC mode, a blocking lookup runs first and its return value is not used. The
                // IPs always come from getResultAsync below.
                switch (dnsType) {
                    case SYNC:
                        httpDnsService.getResultSync(host);
                        break;
                    default:
                        break;
                }
                HttpDnsResult res = httpDnsService.getResultAsync(host, true);
                // A null result, a missing IP array or an empty one is treated as failure, and the
                // method falls through to return null.
                if (res != null && res.mIps != null && res.mIps.length > 0) {
                    List<String> ips = new ArrayList<>();
                    Collections.addAll(ips, res.mIps);
                    ABTestLogger.info("hostname:" + host +
                            " mDataSource:" + res.mDataSource +
                            " mErrorCode:" + res.mErrorCode +
                            " res.IPList:" + Arrays.asList(res.mIps));
                    return ips;
                } else {
                    ABTestLogger.info("getIpsByHost error." + "hostname:" + host +
                            " mErrorCode:" + ((res != null) ? res.mErrorCode : "null"));
                }
            } catch (Exception e) {
                // Exceptions from the service are logged and swallowed, so the caller sees null
                // and falls back.
                ABTestLogger.error(e.getMessage());
            }
        }

        return null;
    }


    //设置当前dns请求类型
    public void setDnsType(DnsType type) {
        // Takes effect on the next getIpsByHost call.
        this.dnsType = type;
    }

}
