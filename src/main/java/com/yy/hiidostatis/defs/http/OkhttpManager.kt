/*
 * Supplies one shared OkHttpClient, built on first access, whose host lookups first try the IP
 * list from IpController.ipListener and otherwise use the system resolver. initOkHttpClient wires
 * MyDns and a dispatcher on the private executorService into the client. It also enables HTTP/1.1
 * and HTTP/2, a 5-second connect timeout, a 30-second read timeout and retry on connection
 * failure.
 */
package com.yy.hiidostatis.defs.http

import com.yy.hiidostatis.defs.controller.IpController
import app.log3.Logger2
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.ExecutorService
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import okhttp3.Dispatcher
import okhttp3.Dns
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.internal.Util

object OkhttpManager {
    const val TAG = "OkhttpManager"

    /**
     * It has no core threads and no upper bound, and the SynchronousQueue hands each call straight
     * to a thread, so a new thread starts when none is idle. Idle threads end after 60 seconds,
     * and they are non-daemon.
     */
    private val executorService: ExecutorService = ThreadPoolExecutor(
        0, Int.MAX_VALUE, 60L,
        TimeUnit.SECONDS,
        SynchronousQueue(),
        Util.threadFactory("OkHttp-WellatoSdk", false)
    )

    @JvmStatic
    val okHttpClient by lazy {
        initOkHttpClient()
    }

    class MyDns : Dns {
        /**
         * Falls back to Dns.SYSTEM when there is no listener, when it returns null or an empty
         * list, or when none of its entries parse.
         */
        override fun lookup(hostname: String): MutableList<InetAddress> {
            IpController.ipListener?.let {
                it.getIpByHost(hostname)?.let {
                    if (it.isNotEmpty()) {
                        Logger2.infoFormat(TAG, "lookup hostname=%s,ipList=%d", hostname, it.size)
                        val inetAddressList = ArrayList<InetAddress>(it.size)
                        it.forEach { ip ->
                            try {
                                // Entries that fail are logged and skipped. For example, with two
                                // entries of which one fails, one address is returned.
                                inetAddressList.add(InetAddress.getByName(ip))
                            } catch (e: UnknownHostException) {
                                Logger2.errorFormat(TAG, "lookup hostname=%s,ipList=%d", hostname, it.size)
                            }
                        }
                        if (inetAddressList.size > 0) {
                            return inetAddressList
                        }
                    }
                }
            }
            return Dns.SYSTEM.lookup(hostname)
        }
    }

    private fun initOkHttpClient(): OkHttpClient {
        // OkHttp requires HTTP_1_1 in this list.
        return OkHttpClient.Builder()
            .protocols(
                Collections.unmodifiableList(
                    listOf(
                        Protocol.HTTP_1_1,
                        Protocol.HTTP_2
                    )
                )
            )
            .connectTimeout(5, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .dns(MyDns())
            .readTimeout(30, TimeUnit.SECONDS)
            .dispatcher(Dispatcher(executorService))
            .build()
    }
}
