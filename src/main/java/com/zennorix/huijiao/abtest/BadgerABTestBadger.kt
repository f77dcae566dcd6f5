/*
 * Experiment variant 1. It logs the call and passes the requested count unchanged to BadgeCounter,
 * so the badge shows num.
 */
package com.zennorix.huijiao.abtest

import android.content.Context

import com.zennorix.huijiao.utils.LogUtil
import com.zennorix.huijiao.utils.badger.BadgeCounter
import com.zennorix.huijiao.utils.badger.ShortcutBadgeException
import com.duowan.mobile.main.annotation.KindsItemTest

@KindsItemTest(1)
class BadgerABTestBadger: BadgerABTest() {

    @Throws(ShortcutBadgeException::class)
    override fun showBadger(context: Context, num: Int) {
        LogUtil.l("BadgerABTestBadger ${getName()} showBadger num = $num")
        BadgeCounter.setBadgeCount(context, num)
    }

    override fun getName(): String {
        // The fixed group name is used only when text is null; an empty text is returned as it is.
        return text ?: "角标组"
    }
}
