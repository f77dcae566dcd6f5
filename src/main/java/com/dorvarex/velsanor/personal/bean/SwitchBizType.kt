/*
 * Maps each switch business kind to an Int code from 0 to 6, with EMPTY as 0.
 */
package com.dorvarex.velsanor.personal.bean

enum class SwitchBizType(val value: Int) {
    EMPTY(0),
    MATCHMAKER_SEND(1),
    MATCHMAKER_RECEIVE(2),
    MATCHMAKER_TEXT(3),
    PERSONALITY_RECOMMEND(4), //专属推荐
    CHARGE_DESCRIPTION(5),    //充值说明开关
    FACE_MASK_DATING(6), //面具约会开关
}
