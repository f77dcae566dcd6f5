/*
 * Declares a generic action that takes an optional parameter and returns a Result.
 */
package com.duowan.voice.action

/**
 * 各种来源时机的 action
 */
interface Action<P, R> {

     fun action(param: P?): Result<R>
}
