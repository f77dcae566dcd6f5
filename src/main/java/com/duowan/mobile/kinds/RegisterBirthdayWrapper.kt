/*
 * Wraps the RegisterBirthday kind for layer key "register_birthday". Its base arguments match the
 * other wrappers here: the number 1 after the key, the flag 1 shl 1 (2) and the label strings.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper
import com.dorvarex.velsanor.abtest.register.RegisterBirthday
import com.dorvarex.velsanor.abtest.register.RegisterDefaultBirthday
import com.dorvarex.velsanor.abtest.register.RegisterNoBirthday

class RegisterBirthdayWrapper(storage: KindStorage, clz: Class<RegisterBirthday>)
    : LayerKindWrapper<RegisterBirthday>(storage,
    "register_birthday", 1,
    clz,  1 shl 1,
    "注册页面生日ab",
    "girgirandroid",
    "action"
){
    override fun registerKinds() {
        // This entry's leading number 1 matches the constructor's number after the key.
        addKind(1, 0, RegisterDefaultBirthday::class.java)//默认
        addKind(2, 1, RegisterNoBirthday::class.java)//无生日字段
    }
}
