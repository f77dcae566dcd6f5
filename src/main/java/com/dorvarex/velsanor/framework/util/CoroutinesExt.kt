/*
 * Builds timer-style coroutine flows and scope helpers from a delay, an interval or a countdown
 * length, each given in any DurationUnit and converted to whole milliseconds before delaying.
 * intervalAction builds on intervalCoroutines, while the timer, countdown and launchDelay helpers
 * stand alone. viewScope stores one CoroutineScope per view in a view tag so that repeated calls
 * share it.
 */
package com.dorvarex.velsanor.framework.util

import android.view.View
import com.dorvarex.velsanor.framework.R
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.log3.Logger2

/**
 * 跟java的[java.util.Timer]类似，是个定时器
 * 3秒后执行
 * ```
 *         timerCoroutines(3000, DurationUnit.MILLISECONDS).onEach {
 *             // to-dos
 *         }.launchIn(lifecycleScope)
 *         or
 *         timerCoroutines(3, DurationUnit.SECONDS).onEach {
 *             // to-dos
 *         }.launchIn(lifecycleScope)
 * ```
 */
fun timerCoroutines(delay: Long, durationUnit: DurationUnit): Flow<Long> {
    val delayDuration = delay.toDuration(durationUnit).inWholeMilliseconds
    return flow {
        //延时time(ms)
        delay(delayDuration)
        //核心，这里值是恒定的 0L
        emit(0)
        // This runs only after the downstream collector has handled the single value, and then the
        // flow completes.
        Logger2.debug("CoroutinesExt", "timerCoroutines flow on ${Thread.currentThread().name}.")
    }
}

/**
 * 跟java的[java.util.Timer]类似，是个定时器
 * 间隔3秒执行一次
 * ```
 *         intervalCoroutines(3000, DurationUnit.MILLISECONDS).onEach {
 *             // to-dos
 *         }.launchIn(lifecycleScope)
 *         or
 *         intervalCoroutines(3, DurationUnit.SECONDS).onEach {
 *             // to-dos
 *         }.launchIn(lifecycleScope)
 * ```
 */
fun intervalCoroutines(interval: Long, durationUnit: DurationUnit): Flow<Long> {
    // A unit converts exactly, e.g. 3 SECONDS becomes 3000 ms, so values 0, 1, 2 are emitted at 0,
    // 3000 and 6000 ms.
    val delayDuration = interval.toDuration(durationUnit).inWholeMilliseconds
    return flow {
        var index = 0L
        // The loop never ends by itself; it stops only when the collecting coroutine is cancelled.
        while (true) {
            Logger2.debug("CoroutinesExt", "intervalCoroutines flow on ${Thread.currentThread().name}.")
            emit(index++)
            delay(delayDuration)
        }
    }.flowOn(Dispatchers.Default)
}

/**
 * 每隔 [interval] 执行一次, 执行操作为 [suspendFunc]
 */
fun intervalAction(interval: Long, durationUnit: DurationUnit, suspendFunc: suspend () -> Unit): Flow<Long> {
    // onEach sits after flowOn, so suspendFunc runs in the collector's context rather than on
    // Default.
    return intervalCoroutines(interval, durationUnit).onEach { index: Long ->
        Logger2.debug("CoroutinesExt", "intervalAction on ${Thread.currentThread().name}.")
        suspendFunc()
    }
}

/**
 * 倒计时
 * total 为5，delayDuration 1000ms
 * ```
 *         countDownCoroutines(5, DurationUnit.SECONDS).onEach {
 *             // to-dos
 *         }.launchIn(lifecycleScope)
 * ```
 * 执行结果为
 * ```
 *  即有[0,5]
 *        0ms,  emit 5
 *     1000ms,  emit 4
 *     2000ms,  emit 3
 *     3000ms,  emit 2
 *     4000ms,  emit 1
 *     5000ms,  emit 0
 * ```
 */
fun countDownCoroutines(total: Int, unit: DurationUnit):
        Flow<Int> {
    // The step is always one unit, so total 5 with SECONDS counts down in 1000 ms steps.
    val delayDuration = 1.toDuration(unit).inWholeMilliseconds
    Logger2.debug(tag= "CoroutinesExt", "countDownCoroutines start a counter with total $total, delayDuration $delayDuration.")
    return flow {
//        如果总数小于 0，则不执行
        if (total < 0)
            // A negative total gives an empty flow, while total 0 still emits 0 once.
            return@flow

//        先发射 total，再逐个递减发射到 0，每次发射后延时 delayDuration
        var i = total - 1
        emit(total)
        delay(delayDuration)
        while (true) {
            Logger2.debug(tag= "CoroutinesExt", "countDownCoroutines flow on ${Thread.currentThread().name}.")
            // Each emitted value, including the final 0, is followed by a delay, so total 5
            // completes after six steps.
            if (i >= 0) {
                emit(i--)
                delay(delayDuration)
            } else {
                break
            }
        }
    }.flowOn(Dispatchers.Default)
}

/**
 * The delay argument is in milliseconds; cancelling the job while it waits means block never runs.
 */
fun CoroutineScope.launchDelay(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    delay: Long = 2000L,
    block: suspend CoroutineScope.() -> Unit
) = launch(context, start) {
    // 延时 delay 毫秒后执行
    delay(delay)
    block()
}

fun View.viewScope(): CoroutineScope {
    val coroutineScope = getTag(R.string.view_coroutine_scope) as? CoroutineScope
    if (coroutineScope != null) {
        return coroutineScope
    }
    return ViewCoroutineScope().run {
        // Only an attached view stores the scope in its tag and registers it as an attach-state
        // listener.
        if (isAttachedToWindow) {
            addOnAttachStateChangeListener(this)
            setTag(R.string.view_coroutine_scope, this)
        } else {
            // A detached view gets an already cancelled scope that is not stored, so each such
            // call creates a new one.
            cancel()
        }

        return@run this
    }
}
