/*
 * Resolves host names to IP address strings through the GSLB HttpDnsService, wrapped in a lazily
 * created singleton. initHttpDns(Context) must run first to create the service. Until that
 * succeeds, getIps returns null for every host. getIps copies a non-empty result into a new list
 * of IP strings. It returns null when the result has no addresses or the lookup throws, so callers
 * such as OkHttpDns must handle a null list and resolve some other way.
 */
package com.yy.abtest.http.dns;

import android.content.Context;
import android.util.Log;

import com.yy.gslbsdk.HttpDnsService;
import com.yy.gslbsdk.HttpDnsResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GslbDns {

    private static final String TAG = "GslbDns";

    private static GslbDns mInstance = null;

    private final String AccountID = "abtest-gslb-key";

    private HttpDnsService mHttpDnsService = null;

    private GslbDns() {
    }

    /**
     * Checks the instance both outside and inside the lock, so the class monitor is taken only
     * while the singleton may still be unset.
     */
    public static GslbDns inst() {
        if (mInstance == null) {
            synchronized (GslbDns.class) {
                if (mInstance == null) {
                    mInstance = new GslbDns();
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns null, never an empty list, whenever there are no addresses to give.
     */
    public List<String> getIps(String hostname) {
        if (mHttpDnsService != null) {
            try {
                HttpDnsResult res = mHttpDnsService.getResultAsync(hostname, true);
                if (res != null && res.mIps != null && res.mIps.length > 0) {
                    List<String> IPList = new ArrayList<>();
                    for (int i = 0; i < res.mIps.length; i++) {
                        IPList.add(res.mIps[i]);
                    }
                    Log.i(TAG, "hostname:" + hostname + " mDataSource:" + res.mDataSource
                            + " mErrorCode:" + res.mErrorCode + " res.IPList:" + Arrays.asList(res.mIps));
                    return IPList;
                }

                // This line is reached only when the result is null or holds no IPs. If res itself
                // is null, the field access throws, the catch below handles it, and the method
                // returns null.
                Log.i(TAG, "getIpsByHost error.hostname:" + hostname + " mErrorCode:" + res.mErrorCode);
            } catch (Exception e) {
                Log.w(TAG, e.getMessage());
                return null;
            }
        }

        return null;
    }

    /**
     * A failure is only logged, leaving mHttpDnsService null, so later getIps calls return null.
     */
    public void initHttpDns(Context context) {
        try {
            mHttpDnsService = HttpDnsService.getService(context, AccountID, null, "");
        } catch (Exception e) {
            Log.w(TAG, e.getMessage());
        }
    }
}
