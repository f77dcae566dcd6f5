/*
 * Variant 2: its mode getter returns 2, and 2 == 1 is false, so isBirthdayVisible is false.
 */
package com.dorvarex.velsanor.abtest.register

import com.duowan.mobile.main.annotation.KindsItemTest

@KindsItemTest(2)
class RegisterNoBirthday : RegisterBirthday() {
    override fun getName() = "注册页面不展示生日值"

    fun getNoBirthdayMode(): Int = 2

    override fun isBirthdayVisible() = getNoBirthdayMode() == 1
}
