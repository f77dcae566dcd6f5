/*
 * Static entry points that load the smartdns native library and pass calls on to SmartDnsManager,
 * turning its results into byte arrays. getHostByName flattens a DnsResult into a delimited
 * string, and SetHttpDnsAddr splits a comma-separated address list before handing it over. init
 * loads the library, so it must run before the native InitSmartDNS is called.
 */
package com.privonix.smartdns;

import android.util.Log;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

public class SmartDnsJni {
    public static void init()
    {
        Log.i("smartdns", "SmartDnsJni::init");
        // 只加载一次本地库
        if (!initialized.getAndSet(true)) {
            System.loadLibrary("smartdns");
        }
    }

    public static void SetHttpDnsAddr(String httpdns_addr,String httpdns_key)
    {
        // Example: "a,b" becomes the list [a, b]; a string of only commas splits to an empty
        // array, so the manager is not called.
        String[] addr_array = httpdns_addr.split(",");
        if(addr_array != null && addr_array.length > 0)
        {
            ArrayList<String> addr_arraylist = new ArrayList<>();
            for(String addr : addr_array)
            {
                addr_arraylist.add(addr);
            }
            SmartDnsManager.SetHttpDnsAddr(addr_arraylist,httpdns_key);
        }
    }

    public static void setDefaultHttpDnsAddr(boolean bUseDefaultAddr) {
        SmartDnsManager.setDefaultHttpDnsAddr(bUseDefaultAddr);
    }

    // 结果格式: "success|ip1,ip2,|extra" 或 "fail|reason"
    public static byte[] getHostByName(String hostname, long timeout, int dstid)
    {
        SmartDnsManager.DnsResult dnsResplt = SmartDnsManager.getByName(hostname,timeout,dstid);
        String ret = new String();
        if(dnsResplt.success)
        {
            ret += "success|";
            for(String ip : dnsResplt.ips)
            {
                // Every IP is followed by a comma, so addresses x and y with extra e give
                // "success|x,y,|e".
                ret += ip+",";
            }
            ret += ("|"+dnsResplt.extra);
        }
        else
        {
            ret += "fail|";
            ret += dnsResplt.reason;
        }
        Log.i("smartdns","getHostByname ret ="+ret);
        // Encoded with the platform default charset.
        return ret.getBytes();
    }

    public static AtomicReference<Boolean> initialized = new AtomicReference<>(false);

    public static native void InitSmartDNS();

    public static void setCacheMaxExpireTime(long expiretime)
    {
        SmartDnsManager.setDnsCacheExpireTimeMs(expiretime);
    }
    public static void csDnsSetHostCacheExpireTime(String strHostname, long expiretime)
    {
        SmartDnsManager.setDnsCacheExpireTimeMs(strHostname, expiretime);
    }
    public static void release()
    {
        SmartDnsManager.release();
    }

    public static byte[] getClientWanIp() {
        String wanIp =  SmartDnsManager.getClientWanIp();
        // A null address from the manager is returned as null rather than as empty bytes.
        if(wanIp == null)
            return null;
        else
            return wanIp.getBytes();
    }

}
