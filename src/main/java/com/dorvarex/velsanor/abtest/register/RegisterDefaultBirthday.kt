/*
 * Variant 1 and the layer default: its mode getter returns 1, and 1 == 1 makes isBirthdayVisible
 * true.
 */
package com.dorvarex.velsanor.abtest.register

import com.duowan.mobile.main.annotation.KindsItemTest

@KindsItemTest(1)
class RegisterDefaultBirthday : RegisterBirthday() {
    override fun getName() = "注册页面展示默认生日值"

    fun getDefaultBirthdayMode(): Int = 1

    override fun isBirthdayVisible() = getDefaultBirthdayMode() == 1
}
