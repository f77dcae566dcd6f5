/*
 * Helpers that choose a coroutine context by comparing the current thread with the main looper's
 * thread, and run suspend blocks concurrently under one timeout.
 */
package com.ixnezo.richtextparser.framework.kt

import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * 确保代码不运行于UI
 */
suspend fun <R> sureNoCallInUI( block :suspend CoroutineScope.()->R): R {
    return if (Looper.getMainLooper().thread==Thread.currentThread()){
        // On the main thread, the block is moved to the Default dispatcher.
        withContext(Dispatchers.Default,block)
    }else{
        // Off the main thread, the block runs in the caller's context with no dispatcher switch.
        coroutineScope(block)
    }
}
/**
 * 确保代码运行于UI
 */
suspend fun <R> sureCallInUI( block: suspend CoroutineScope.() -> R): R {
    return if (Looper.getMainLooper().thread!=Thread.currentThread()){
        withContext(Dispatchers.Main,block)
    }else{
        coroutineScope(block)
    }
}

/**
 * 并发执行这些方法
 * @timeOutMs 超时等待的时间
 * @return 被阻塞运行的方法索引,没有则为-1
 */
suspend inline fun CoroutineScope.asynAll(timeOutMs:Long,vararg args:suspend ()->Unit):Int{
    var curWaitIndex=-1
    val result= withTimeoutOrNull(timeOutMs) {
        val jobs: List<Deferred<Unit>> = args.map {
            async { it.invoke() }
        }
        // Deferreds are awaited in list order, so on timeout the index being awaited is returned;
        // for example, if the second of three blocks is still running, the result is 1.
        jobs.forEachIndexed { index, deferred ->
            curWaitIndex=index
            deferred.await()
        }
        return@withTimeoutOrNull -1
    }
    return result?:curWaitIndex
}
