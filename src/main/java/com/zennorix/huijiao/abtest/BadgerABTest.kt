/*
 * Declares the badge experiment layer. Each variant overrides showBadger to set the launcher
 * badge, and the text field holds the variant's display name, which the inject class can replace
 * from layer config.
 */
package com.zennorix.huijiao.abtest

import android.content.Context

import com.zennorix.huijiao.utils.badger.ShortcutBadgeException
import com.duowan.mobile.main.annotation.KindsInject
import com.duowan.mobile.main.annotation.KindsLayer
import com.duowan.mobile.main.kinds.Kind

@KindsLayer(layerId = "renlera_android_badger_new", defaultTest = 2, name = "角标功能")
abstract class BadgerABTest: Kind {

    @field: KindsInject("text")
    var text: String? = ""

    @Throws(ShortcutBadgeException::class)
    abstract fun showBadger(context: Context, num: Int)

}
