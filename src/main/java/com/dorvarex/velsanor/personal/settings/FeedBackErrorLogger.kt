/*
 * Logs an error's message at info level, printing null when the error or its message is null.
 */
package com.dorvarex.velsanor.personal.settings

import app.log3.Logger2

private val FeedBackErrorLogger = { it: Throwable? ->
    Logger2.info(ShakeSettingFragment.tag , "feedBack onError ${it?.message}")
}
