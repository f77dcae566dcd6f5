/*
 * Builds the update service's endpoint URLs from one base address. baseUrl prefers a "backend.url"
 * system property. Otherwise it uses https plus a test host under debugEnv, or a host chosen by
 * whether countryCode is "cn". cdnScheme and both endpoint builders recompute it on every access.
 */
package com.duowan.appupdatelib.utils

import com.duowan.appupdatelib.UpdateManager

/**
 * 更新服务的接口地址
 */
object UpdateUrlBuilder {
    /**
     * 获取更新服务的基础地址
     */
    val baseUrl: String
        get() {
            System.getProperty("backend.url")?.let { return it }
            val protocol = "https://"
            val baseServer: String?

            if (UpdateManager.debugEnv) {
                baseServer = "test-up.updates.example"
            } else {
                if (UpdateManager.countryCode.equals("cn", ignoreCase = true)) {
                    baseServer = "up.updates.example"
                } else {
                    baseServer = "iup.updates.example"
                }
            }
            return protocol + baseServer
        }


    /** Scheme of the CDN addresses the check answers with: the update server's own. */
    val cdnScheme: String
        get() = baseUrl.substringBefore("://") + "://"

    fun getCheckUrl(appId: String): String {
        // For example, appId "abc" gives baseUrl + "/api/check/abc/check4update".
        return baseUrl + "/api/check/" + appId + "/check4update"
    }

    fun getReportUrl(appId: String): String {
        return baseUrl + "/api/result/" + appId + "/report"
    }

}
