/*
 * Single callback that reports a success flag together with an integer code.
 */
package com.norvino.voicegroup.callback

interface IChargeResult {
    fun result(success: Boolean, code: Int)
}
