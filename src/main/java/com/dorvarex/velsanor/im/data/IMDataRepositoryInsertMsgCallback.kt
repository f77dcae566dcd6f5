/*
 * Hands the message to the success callback; a null callback is skipped.
 */
package com.dorvarex.velsanor.im.data

import com.dorvarex.velsanor.im.data.entity.Msg

fun insertMsgSuccess(successCallback: ((Msg) -> Unit)?, msg: Msg) = successCallback?.invoke(msg)
