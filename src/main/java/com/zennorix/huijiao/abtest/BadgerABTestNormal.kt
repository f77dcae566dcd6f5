/*
 * Control variant, number 2, which the layer names as defaultTest. It logs the requested num but
 * always sets the badge to 0, which clears it.
 */
package com.zennorix.huijiao.abtest

import android.content.Context

import com.zennorix.huijiao.utils.LogUtil
import com.zennorix.huijiao.utils.badger.BadgeCounter
import com.zennorix.huijiao.utils.badger.ShortcutBadgeException
import com.duowan.mobile.main.annotation.KindsItemTest

@KindsItemTest(2)
class BadgerABTestNormal: BadgerABTest() {

    @Throws(ShortcutBadgeException::class)
    override fun showBadger(context: Context, num: Int) {
        LogUtil.l("BadgerABTestNormal ${getName()} showBadger num = $num")
        BadgeCounter.setBadgeCount(context, 0)
    }

    override fun getName(): String {
        // As in the other variant, the fixed name applies only when text is null.
        return text ?: "对照组"
    }
}
