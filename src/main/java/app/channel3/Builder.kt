/*
 * Collects the configuration for a channel report through chainable setters, and `build` turns it
 * into a `ChannelTracer`. The tracer then reads these internal fields directly while it reports.
 * `appId`, `newInstall`, `context` and `http` must be set before reporting, or the report fails or
 * throws. `hdid` and `uid` can also come from `params`.
 */
package app.channel3

import android.app.Application
import com.yy.channel.lib.IHttp
import com.yy.channel.lib.log.ILog
import log.EmptyLog

open class Builder {
    internal var appId: String = ""
    internal var clipboard: String = ""
    internal var http: IHttp? = null
    /**
     * Required by the tracer for resources, display metrics, preferences and the package version.
     */
    internal var context: Application? = null
    /**
     * The caller's map is stored as given, without a copy. The tracer adds it last to the request,
     * so its keys override computed ones such as `appid` or `width`.
     */
    internal var params: Map<String, String> = HashMap()
    /**
     * Null means not set. A report then fails with code -9991 instead of guessing whether this is
     * a first install.
     */
    internal var newInstall: Boolean? = null
    internal var debugEnv: Boolean = false
    internal var tageeMock: Boolean = false
    /**
     * Defaults to a non-null `EmptyLog`, so `?.` log calls run unless null is assigned here
     * directly.
     */
    internal var log: ILog? = EmptyLog()
    internal var status: Int = 0
    internal var hdid: String = ""
    internal var uid: String = ""

    fun setHttp(http: IHttp): Builder {
        this.http = http
        return this

    }

    fun setNewInstall(newInstall: Boolean): Builder {
        this.newInstall = newInstall
        return this
    }

    fun setTageeMock(tageeMock: Boolean): Builder {
        this.tageeMock = tageeMock
        return this
    }

    fun setParams(params: Map<String, String>): Builder {
        this.params = params
        return this
    }

    fun setClipboard(clipboard: String): Builder {
        this.clipboard = clipboard
        return this
    }

    fun setContext(context: Application): Builder {
        this.context = context
        return this
    }

    fun setAppId(appId: String): Builder {
        this.appId = appId
        return this
    }

    fun setDebugEnv(debugEnv: Boolean): Builder {
        this.debugEnv = debugEnv
        return this
    }

    fun setLog(log: ILog): Builder {
        this.log = log
        return this
    }

    /**
     * Leaves out `log`, `status`, `hdid` and `uid`, so the `build` log line does not show those
     * values.
     */
    override fun toString(): String {
        return "Builder(appId='$appId', clipboard='$clipboard', http=$http, context=$context, params=$params, newInstall=$newInstall, debugEnv=$debugEnv, tageeMock=$tageeMock)"
    }

    /**
     * Logs the whole configuration, then creates a tracer bound to this builder. Changes to the
     * builder after this are still visible to the tracer, apart from the URL choice.
     */
    internal fun build(): ChannelTracer {
        log?.v("Channel-Tracer-Builder", "$this")
        return ChannelTracer(this)
    }
}
