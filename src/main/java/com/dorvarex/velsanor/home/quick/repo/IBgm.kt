/*
 * Contract for opening, closing and observing one background audio track.
 */
package com.dorvarex.velsanor.home.quick.repo

import kotlinx.coroutines.flow.StateFlow

interface IBgm {

    fun bgmFlow(): StateFlow<Boolean>

    fun bgmState(): Boolean

    fun openBgm(tag: String, stillPlay: () -> Boolean)
    fun closeBgm(tag: String)

}
