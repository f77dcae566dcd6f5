/*
 * Resolves once, when the object is first accessed, whether coroutine creation stack traces are
 * enabled.
 */
package coroutine.debug

import android.annotation.SuppressLint

import java.lang.instrument.ClassFileTransformer

import kotlinx.coroutines.debug.internal.u1770

import org.codehaus.mojo.animal_sniffer.IgnoreJRERequirement

@SuppressLint("all")
@IgnoreJRERequirement
internal object CoroutineDebugConfig {
    // 系统属性未设置或读取失败时使用默认值
    @JvmField
    val creationStackTraceEnabled: Boolean = kotlin.runCatching {
        // A set value other than "true" (case ignored) yields false, not the fallback.
        System.getProperty("kotlinx.coroutines.debug.enable.creation.stack.trace")?.toBoolean()
    }.getOrNull()
            ?: u1770.ᝂ.ᶼ()

    object CoroutineDebugTransformer : ClassFileTransformer
}
