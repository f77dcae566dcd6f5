/*
 * Registration birthday layer with defaultTest 1; subclasses answer isBirthdayVisible by comparing
 * their own mode number against 1.
 */
package com.dorvarex.velsanor.abtest.register

import com.duowan.mobile.main.annotation.KindsLayer
import com.duowan.mobile.main.kinds.Kind

@KindsLayer(name = "注册页面生日ab", layerId = "register_birthday", defaultTest = 1)
abstract class RegisterBirthday : Kind {

    abstract fun isBirthdayVisible(): Boolean

    companion object
}
