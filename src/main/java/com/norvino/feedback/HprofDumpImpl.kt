/*
 * Implements IHprofDump and is registered with the Axis service registry through ServiceRegister.
 * init keeps the page-name supplier and starts a coroutine on a shared background scope that logs
 * Java heap usage every 20 seconds for as long as that scope runs. tryReport sends the maximum
 * heap size in megabytes as an event property through the IWellato service, and sends nothing when
 * Axis returns no such service.
 */
package com.norvino.feedback

import android.content.Context
import app.log3.Logger2
import com.dorvarex.velsanor.wellato.api.IWellato
import com.yy.hiidostatis.defs.obj.Property
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicReference
import tv.athena.annotation.ServiceRegister
import tv.athena.core.axis.Axis

@ServiceRegister(serviceInterface = IHprofDump::class)
class HprofDumpImpl : IHprofDump {

    private val tag = "HprofDumpImpl"
    /**
     * SupervisorJob stops one failing child coroutine from cancelling the others launched on this
     * scope.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    private val lastThrowable = AtomicReference<Throwable>()
    /**
     * Stays the default supplier until init replaces it.
     */
    private var pageNameProvider: () -> String = { "" }
    override fun init(context: Context, crashDumpConfig: () -> String, pageName: () -> String) {
        pageNameProvider = pageName
        // The split result is not used
        crashDumpConfig()?.replace("\"", "")?.split(",")
        // Every call to init launches a further logging loop on the same scope.
        startMemoryLogging()
    }

    override fun startDump(context: Context, path: String?) {
        runCatching { }
    }

    override fun tryReport(context: Context) {
        scope.launch {
        }
        Property().apply {
            // Dividing bytes by 1024 twice gives whole megabytes, so 536870912 bytes is sent as
            // "512".
            putString("mxHeap", (Runtime.getRuntime().maxMemory() / 1024 / 1024).toString())
        }.let { property ->
            Axis.getService(IWellato::class.java)?.sendEvent("4444", "0001", property)
        }
    }

    /**
     * Logs the Java heap usage every 20 seconds
     */
    private fun startMemoryLogging() {
        scope.launch {
            // The first sample is taken 20 seconds after init.
            delay(20000)
            while (true) {
                val maxHeap = Runtime.getRuntime().maxMemory()
                // Used heap is the allocated heap minus its free part, and the rate is that share
                // of the ceiling; 128 MB used of a 512 MB maximum logs 25.0.
                val used = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()
                Logger2.info(
                    tag, "Java Mem Rate:${used * 100f / maxHeap} max:${maxHeap}"
                )
                delay(20000)
            }
        }
    }

}
