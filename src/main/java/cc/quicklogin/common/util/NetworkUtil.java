/*
 * Answers three questions about the device's network through static helpers: whether the active
 * connection is cellular, whether any usable connection is active, and which non-loopback IPv4 and
 * IPv6 addresses the interfaces carry. Both connection checks first ask PermissionUtil for
 * ACCESS_NETWORK_STATE and return false without it. They then branch on API level, using
 * NetworkCapabilities from Android M and NetworkInfo below it. Every method catches exceptions and
 * falls back to false or to empty strings.
 */
package cc.quicklogin.common.util;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import com.lorranex.meta.privacy.fix.PrivacyWifiFix;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

public class NetworkUtil {

    /**
     * Only a cellular active network counts: with a ready SIM and mobile data on, the result is
     * still false while Wi-Fi is the active network, because only the active network's transport
     * is tested.
     */
    public static boolean isMobileConnected(Context context) {
        // 判断是否有权限
        if (!PermissionUtil.hasPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)) {
            return false;
        }

        // 先判断sim是否ok
        if (!DeviceInfo.getInstance(context).isSimReady()) {
            return false;
        }

        // A null result is treated the same as mobile data being switched off.
        Boolean isMobileDataEnabled = DeviceInfo.getInstance(context).isMobileDataEnabled();

        // 判断移动数据是否开启
        if (isMobileDataEnabled == null || !isMobileDataEnabled) {
            return false;
        }

        try {
            final ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (connectivityManager == null) {
                return false;
            }

            // Android M及以上使用NetworkCapabilities.TRANSPORT_CELLULAR判断当前是否使用的是移动数据连接
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Network activeNetwork = connectivityManager.getActiveNetwork();

                // If there is no active network or no capabilities for it, control leaves the try
                // block and reaches the final return false.
                if (activeNetwork != null) {
                    NetworkCapabilities networkCapabilities = connectivityManager
                            .getNetworkCapabilities(activeNetwork);

                    if (networkCapabilities != null) {

                        return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
                    }
                }
            } else {
                final NetworkInfo connectedNetworkInfo = connectivityManager.getActiveNetworkInfo();

                if (connectedNetworkInfo == null) {

                    return false;
                }

                if (connectedNetworkInfo.isConnected()) {

                    if (connectedNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {

                        return true;
                    }
                }
            }
        } catch (Exception e) {
            return false;
        }

        // Reached on M and above when the active network or its capabilities are null, and below M
        // when the active network is not connected or is not TYPE_MOBILE.
        return false;
    }

    /**
     * 获取手机ip,0:ipv4,1:ipv6,都获取不到为""
     * enableWlan ip是否包含wifi网络
     */
    public static String[] getLocalIpAddresses(boolean enableWlan) {
        // Index 0 holds IPv4 and index 1 holds IPv6, each a comma-joined list. The array starts as
        // two empty strings and is filled only after the whole scan succeeds, so an exception
        // mid-scan returns both empty even if some addresses were already gathered.
        String ipv6 = "";
        String ipv4 = "";

        String multipleIpv6 = "";
        String multipleIpv4 = "";

        String[] ips = {ipv4, ipv6};

        try {
            final StringBuilder sbipv4 = new StringBuilder();
            final StringBuilder sbipv6 = new StringBuilder();

            final Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();

            while (en.hasMoreElements()) {

                final NetworkInterface networkInterface = en.nextElement();// 遍历NetworkInterface，逐个获取InetAddress

                final Enumeration<InetAddress> enumIpAddr = PrivacyWifiFix.getInetAddresses(networkInterface);

                while (enumIpAddr.hasMoreElements()) {
                    final InetAddress inetAddress = enumIpAddr.nextElement();

                    // Non-wlan interfaces contribute only addresses that are neither loopback nor
                    // link-local. Interfaces whose name contains "wlan" are always skipped here
                    // and handled only by the enableWlan branch below.
                    if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()
                            && !networkInterface.getName().contains("wlan")) {

                        final String ip = inetAddress.getHostAddress();
                        if (!TextUtils.isEmpty(ip)) {

                            // Addresses that are neither Inet6Address nor Inet4Address are
                            // dropped.
                            if (inetAddress instanceof Inet6Address) {

                                sbipv6.append(ip).append(",");
                            } else if (inetAddress instanceof Inet4Address) {

                                sbipv4.append(ip).append(",");
                            }
                        }
                    }

                    // When enableWlan is true, every address of a "wlan" interface is added with
                    // no loopback or link-local filter. Wlan and other addresses then share the
                    // same lists in enumeration order.
                    if (enableWlan) {

                        if (networkInterface.getName().contains("wlan")) {
                            final String ip = inetAddress.getHostAddress();

                            if (!TextUtils.isEmpty(ip)) {
                                if (inetAddress instanceof Inet6Address) {

                                    sbipv6.append(ip).append(",");
                                } else if (inetAddress instanceof Inet4Address) {

                                    sbipv4.append(ip).append(",");
                                }
                            }
                        }
                    }
                }
            }

            multipleIpv4 = sbipv4.toString();
            multipleIpv6 = sbipv6.toString();
            ipv4 = multipleIpv4.length() > 0 ? multipleIpv4.substring(0, multipleIpv4.length() - 1) : "";
            ipv6 = multipleIpv6.length() > 0 ? multipleIpv6.substring(0, multipleIpv6.length() - 1) : "";

            ips[0] = ipv4;
            ips[1] = ipv6;

            return ips;
        } catch (Exception e) {

            return ips;
        }
    }

    /**
     * Unlike isMobileConnected, this makes no SIM or mobile-data check. On M and above only Wi-Fi,
     * cellular, Ethernet or VPN transports count, so an active network with any other transport
     * returns false. Below M any connected active network returns true.
     */
    public static boolean isNetworkConnected(Context context) {
        // 判断是否有权限
        if (!PermissionUtil.hasPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)) {
            return false;
        }

        try {
            final ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (connectivityManager == null) {
                return false;
            }

            // Android M及以上通过NetworkCapabilities判断当前网络的传输类型
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Network activeNetwork = connectivityManager.getActiveNetwork();

                if (activeNetwork != null) {
                    NetworkCapabilities networkCapabilities = connectivityManager
                            .getNetworkCapabilities(activeNetwork);

                    if (networkCapabilities != null) {

                        return (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                                || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                                || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                                || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN));
                    }
                }
            } else {

                final NetworkInfo connectedNetworkInfo = connectivityManager.getActiveNetworkInfo();

                if (connectedNetworkInfo == null) {

                    return false;
                }

                if (connectedNetworkInfo.isConnected()) {

                    return true;
                }
            }
        } catch (Exception e) {

            return false;
        }

        // Reached on M and above when the active network or its capabilities are null, and below M
        // when the active network is not connected.
        return false;
    }

}
