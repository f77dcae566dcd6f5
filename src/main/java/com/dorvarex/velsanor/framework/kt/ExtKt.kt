/*
 * Gathers Android helpers: walking a Context chain to find an Activity, LifecycleOwner or
 * FragmentActivity, a LiveData switch-map that pairs each outer value with its inner source's
 * latest value, SVGA asset parsing through one lazily created parser bridged into coroutines,
 * shared IO and main coroutine scopes, and small string, JSON and call-state helpers. The
 * switch-map keeps its current inner source in a Ref that persists across outer emissions, and
 * each emission detaches that source before attaching a new one.
 */
package com.dorvarex.velsanor.framework.kt

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.lifecycleScope
import app.log3.Logger2
import com.dorvarex.velsanor.framework.util.ActivityUtils
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import crash.trycatch.TryCatchUtils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONArray
import tv.athena.service.api.ConnectStatus

private fun <Dynamic, Target> switchLiveSource(
    lastSource: Ref.ObjectRef<LiveData<Target?>?>,
    targetSource: (Dynamic?) -> LiveData<Target?>?,
    thisApply: MediatorLiveData<Pair<Dynamic?, Target?>>,
    it: Dynamic?
) {
    // Removing the previous inner source first ensures that only one inner LiveData feeds the
    // mediator at a time.
    lastSource.element?.let {
        thisApply.removeSource(it)
    }
    // targetSource is never called with null; a null outer value goes straight to the null branch.
    var source = if (it == null) null else targetSource(it)
    if (source != null) {
        // A pair is emitted only when the inner source delivers a value, so a new outer value
        // appears only together with its inner value.
        thisApply.addSource(source) { target ->
            setPairValue(thisApply, it, target)
        }
        lastSource.element = source
    } else {
        // With no inner source, observers receive null itself rather than a pair such as (it,
        // null).
        thisApply.value = null
        lastSource.element = null
    }

}

private fun <Dynamic, Target> setPairValue(
    thisApply: MediatorLiveData<Pair<Dynamic?, Target?>>,
    it: Dynamic?,
    target: Target?
) {
    thisApply.value = it to target
}

/**
 * TextUtils.isEmpty treats null and "" as empty, so only those return target; whitespace-only text
 * such as " " is returned as is.
 */
fun String?.orDefault(target: String): String {
    if (TextUtils.isEmpty(this)) {
        return target
    }

    return this!!
}

fun View?.getViewActivity(): Activity? {
    // A null view gives a null context, so the result is null; an Activity is returned only if
    // ActivityUtils reports it alive.
    val activity = findActivity(this?.context)
    if (activity.isAlive()) {
        return activity
    }
    return null
}

fun findActivity(context: Context?): Activity? {
    if (context == null) {
        return null
    }
    // Recursion unwraps baseContext until an Activity is found; a context that is not a
    // ContextWrapper ends the search with null.
    return if (context is ContextWrapper) {
        if (context is Activity) {
            context
        } else {
            findActivity(context.baseContext)
        }
    } else null
}

fun Activity?.isAlive(): Boolean = ActivityUtils.isActivityAlive(this)

/**
 * 沿ContextWrapper链向上查找LifecycleOwner，最多查找20层
 */
fun Context.getLifecycleOwner(): LifecycleOwner? {
    var curContext: Context = this
    var maxDepth = 20
    // The loop unwraps at most 20 times; a context that is not a wrapper returns null at once, and
    // if no owner is found within 20 steps the final safe cast returns null.
    while (maxDepth-- > 0 && curContext !is LifecycleOwner) {
        curContext = (curContext as? ContextWrapper)?.baseContext ?: return null
    }
    return curContext as? LifecycleOwner
}

fun View.getFragmentActivity(): FragmentActivity? {
    var c: Context? = context
    // This walk has no depth limit; it ends at the first context that is not a ContextWrapper.
    while (c is ContextWrapper) {
        if (c is FragmentActivity) {
            return c
        }
        c = c.baseContext
    }
    return null
}

fun View.findFragmentOrNull(): Fragment? {
    return try {
        // FragmentManager.findFragment throws when the view belongs to no fragment, and any
        // exception here becomes null.
        FragmentManager.findFragment(this)
    } catch (e: Exception) {
        return null
    }
}

fun <Dynamic, Target> LiveData<Dynamic?>.switchMapSource(
    targetSource: (Dynamic?) -> LiveData<Target?>?
): LiveData<Pair<Dynamic?, Target?>> {
    return MediatorLiveData<Pair<Dynamic?, Target?>>().apply {
        val lastSource: Ref.ObjectRef<LiveData<Target?>?> = Ref.ObjectRef()
        // Each outer emission runs switchLiveSource, which uses the shared Ref to swap the inner
        // source.
        addSource(this@switchMapSource) {
            switchLiveSource(lastSource, targetSource, this, it)
        }
    }
}

/**
 * A null receiver is concatenated as the text "null", so null.withPrefix("id_") gives "id_null".
 */
fun String?.withPrefix(target: String): String = target + this

/**
 * shortId不为0时优先返回shortId
 */
fun pickNonZeroId(sid: Long, shortId: Long): Long {
    // For example, (100, 0) returns 100 and (100, 7) returns 7.
    return if (shortId != 0L) shortId else sid
}


/**
 * 是否处于通话阶段
 * 通过TelephonyManager方式获取系统设备的通话状态
 */
fun isPhoneInUse(context: Context): Boolean {
    var inUse = false
    // If the block throws before the assignment, inUse keeps its false default.
    TryCatchUtils.tryCatch({
        val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        //这里利用了getCallState()方法，获取的是系统手机的通话状态，有三种状态（CALL_STATE_RINGING, CALL_STATE_OFFHOOK, CALL_STATE_IDLE）
        inUse = manager.callState != TelephonyManager.CALL_STATE_IDLE
    })
    Logger2.info("isPhoneInUse", "isPhoneInUse() inUse: $inUse")
    return inUse
}

fun ConnectStatus.isBinded() = this == ConnectStatus.BINDED

/**
 * One parser, built on the app context, is created on first use and shared by every parse call.
 */
private val svgaParserLazy = lazy {
    SVGAParser(BasicConfig.appContext)
}

fun getSvgaParser() = svgaParserLazy.value
fun getDefaultSvgaParser(): SVGAParser {
    return getSvgaParser()
}

val View.viewScope: LifecycleCoroutineScope?
    get() = findFragmentOrNull()?.lifecycleScope ?: getFragmentActivity()?.lifecycleScope

suspend fun loadSvga(assetsName: String): SVGAVideoEntity? {
    return parseSvgaAsset(assetsName)
}

suspend fun parseSvgaAsset(assetsName: String): SVGAVideoEntity? {
    // Success resumes with the entity and onError resumes with null, so callers see a parse
    // failure as null, not as an exception.
    return suspendCancellableCoroutine { continuation ->
        getDefaultSvgaParser().decodeFromAssets(assetsName, object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                continuation.resume(videoItem, null)
            }

            override fun onError() {
                continuation.resume(null, null)
            }
        })
    }
}


internal val scopeLazy = lazy {
    // SupervisorJob keeps one failing child from cancelling the scope's other work.
    CoroutineScope(Dispatchers.IO + SupervisorJob())
}

internal fun getDefaultScope() = scopeLazy.value

internal val mainScopeLazy = lazy {
    // Main.immediate runs work at once when the caller is already on the main thread, instead of
    // posting it.
    CoroutineScope(Dispatchers.Main.immediate + SupervisorJob())
}

fun getDefaultMainScope() = mainScopeLazy.value

fun String?.parseIntOrMinusOne(): Int {
    return try {
        // Null (through !!), non-numeric and out-of-range text all throw and give -1; "12" gives
        // 12 and "abc" gives -1, so the result cannot tell these cases from a real "-1".
        this!!.toInt()
    } catch (e: Exception) {
        -1
    }
}

/**
 * 在json数组中找指定条件的元素
 */
fun JSONArray?.findInJsonArray(predicate: (Any) -> Boolean): Any? {
    return try {
        var index = -1
        // A null array has size 0, so the loop is skipped and the result is null.
        val size = this?.length() ?: 0
        for (i in 0 until size) {
            // The first element that matches wins; an exception from get or from the predicate
            // makes the whole call return null.
            if (predicate(this!!.get(i))) {
                index = i
                break
            }
        }
        if (index < 0) {
            null
        } else {
            this?.get(index)
        }
    } catch (e: Throwable) {
        null
    }
}
