/*
 * Resolves hostnames for the HTTP stack through the GSLB HttpDnsService and falls back to the
 * system resolver. The object's init builds the service once, with HTTPS enabled and a small
 * dedicated thread pool. lookup sends strings that look like IPv4 literals straight to Dns.SYSTEM,
 * asks the service for the rest, and turns the returned IP strings into InetAddress values. A null
 * service, a null or empty result, or no parseable address all end in the system lookup.
 */
package app.log5

import com.yy.gslbsdk.GslbEvent
import com.yy.gslbsdk.HttpDnsService
import com.yy.gslbsdk.thread.ThreadPoolMgr
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import tv.athena.http.api.IDns
import tv.athena.util.FP
import tv.athena.util.AppContextUtil
import app.log3.Logger2
import okhttp3.Dns

/**
 * GSLB服务
 */
object HttpDnsResolver : IDns {

    private val TAG = javaClass.name

    private const val appKey = "YOUR_GSLB_APP_ID"
    private val gslbHosts = arrayOf("gslb-test.dns.example", "gslb.dns.example")
    /**
     * Set only in init; lookup copes with a null value by using the system resolver.
     */
    var httpDnsService: HttpDnsService? = null
        private set

    init {
        Logger2.info(TAG, "INIT")

        HttpDnsService.setLogEnabled(false)

        // The executor keeps 2 core threads and allows at most 5.
        httpDnsService = HttpDnsService.getService(
            AppContextUtil.getAppContext(),
            appKey,
            DnsTaskExecutor(2, 5),
            null,
            null
        )

        httpDnsService?.also {
            it.setHttpsEnable(true)
            it.setHostResolvedListener { host ->
                setupGslbListener(host)
            }
        }
    }

    @Throws(UnknownHostException::class)
    override fun lookup(hostname: String?): MutableList<InetAddress> {
        Logger2.info(TAG, "lookup getByName.hostname:$hostname")
        // A null hostname throws NullPointerException here, before either resolver is used.
        if (!isDomainName(hostname!!)) { // 不需要解析域名直接按照ip解析
            Logger2.info(TAG, "No need use GSLB dns !")
            return Dns.SYSTEM.lookup(hostname).toMutableList()
        }
        // When the service is null or returns null, the elvis branch below only logs and control
        // reaches the system lookup at the end.
        httpDnsService?.getResultSync(hostname)?.also { res ->
            if (!FP.empty(res.mIps)) {
                val inetAddresses: MutableList<InetAddress> = ArrayList()
                Logger2.info(TAG, "it.mIps.size: " + res.mIps.size)
                // An address that fails to parse is skipped, so a partial list is still returned
                // if at least one entry parsed.
                for (i in res.mIps.indices) {
                    try {
                        // getByAddress with a host name attaches that name to the address without
                        // any further name lookup.
                        val inetAddress = InetAddress.getByAddress(hostname, parseIpv4(res.mIps[i]))
                        Logger2.info(TAG, "lookup mIps:${res.mIps[i]}")
                        inetAddresses.add(inetAddress)
                    } catch (t: Throwable) {
                    }
                }
                if (inetAddresses.isNotEmpty()) {
                    Logger2.info(
                        TAG,
                        "lookup host Success! hostname:$hostname mDataSource:${res.mDataSource} mErrorCode:${res.mErrorCode} res.IPList:${res.mIps.toList()}"
                    )
                    return inetAddresses
                }
                Logger2.warnFormat(
                    TAG,
                    "lookup host Success! But parseIpv4Address Error! Host: %s ErrorCode:%s  IPS: %s",
                    hostname,
                    res.mErrorCode,
                    res.mIps.toList()
                )
            } else {
                Logger2.info(TAG, "getIpsByHost error.hostname:$hostname mErrorCode:${res.mErrorCode}")
            }
        } ?: String().apply {
            Logger2.info(TAG, "getIpsByHost is null !")
        }
        return Dns.SYSTEM.lookup(hostname).toMutableList()
    }

    /**
     * 判断是否是域名
     */
    private fun isDomainName(addr: String): Boolean {
        var result = false
        if (addr.length < 7 || addr.length > 15 || "" == addr) {
            return true
        }
        for ((i, s) in addr.withIndex()) {
            if ('.' == s || s.isDigit()) {
                continue
            } else {
                result = true
                break
            }
        }
        return result
    }

    /**
     * Takes the first four dot-separated parts; toInt().toByte() wraps 200 to -56, and
     * getByAddress reads that byte back as 200. Fewer than four parts or a non-numeric part
     * throws, and the catch in lookup absorbs it.
     */
    private fun parseIpv4(ips: String): ByteArray {
        val ipAddr = ByteArray(4)
        val strs = ips.split("\\.".toRegex())
        val astrs = strs.dropLastWhile { it.isEmpty() }.toTypedArray()
        for (i in 0..3) {
            ipAddr[i] = astrs[i].toInt().toByte()
        }
        return ipAddr
    }

    private fun setupGslbListener(host: String) {
        val listener: GslbEvent.GslbEventListener = object : GslbEvent.GslbEventListener {
            override fun onMessage(msg: String?) {
                Logger2.info(TAG, "GslbEventListener onMessage$msg")
            }
        }
    }


    /**
     * Adapts a ThreadPoolExecutor to the GSLB ITaskExecutor interface, reporting a rejected task
     * as false instead of throwing.
     */
    private class DnsTaskExecutor(keepAliveThread: Int, maxLength: Int) : ThreadPoolMgr.ITaskExecutor {
        private var executor: ThreadPoolExecutor
        override fun addTask(task: Runnable?): Boolean {
            return try {
                executor.execute(task)
                true
            } catch (e: RejectedExecutionException) {
                Logger2.errorWithThrowable(TAG, "", e)
                false
            }
        }

        override fun shutdownNow(timeOut: Long) {
            try {
                // shutdownNow interrupts running tasks, then the pool waits up to timeOut
                // milliseconds for them to finish.
                executor.shutdownNow()
                executor.awaitTermination(timeOut, TimeUnit.MILLISECONDS)
            } catch (e: InterruptedException) {
                Logger2.errorWithThrowable("ThreadPoolMgr", "", e)
            }
        }

        override fun getActiveCount(): Int {
            return executor.activeCount
        }

        override fun getPoolSize(): Int {
            return executor.poolSize
        }

        override fun isShutdown(): Boolean {
            return executor.isShutdown
        }

        override fun isTerminated(): Boolean {
            return executor.isTerminated
        }

        init {
            // The SynchronousQueue holds no tasks, so once maxLength threads are busy, execute
            // throws RejectedExecutionException, which addTask turns into false.
            executor = ThreadPoolExecutor(
                keepAliveThread,
                maxLength,
                60L,
                TimeUnit.SECONDS,
                SynchronousQueue(),
                DnsThreadFactory()
            )
            // Core threads also exit after 60 idle seconds, even though prestartAllCoreThreads
            // starts them at once.
            executor.allowCoreThreadTimeOut(true)
            executor.prestartAllCoreThreads()
        }
    }

    private class DnsThreadFactory : ThreadFactory {
        private val group: ThreadGroup = Thread.currentThread().threadGroup

        private val threadNumber = AtomicInteger(1)
        private val namePrefix = "DNSPOOL-THR-"
        override fun newThread(r: Runnable): Thread {
            // Threads are numbered from 1 in creation order, e.g. DNSPOOL-THR-1, and are then
            // forced to non-daemon and normal priority, whatever settings they took from the
            // creating thread.
            val thread = Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0)
            if (thread.isDaemon) {
                thread.isDaemon = false
            }
            if (thread.priority != Thread.NORM_PRIORITY) {
                thread.priority = Thread.NORM_PRIORITY
            }
            return thread
        }
    }
}
