/*
 * Lists the origins that can open a recharge, each with an integer code stored in value.
 */
package com.dorvarex.velsanor.revenue.api.charge

// 拉起充值的来源
enum class IPaySource(var value: Int) {
    EMPTY(0),//默认，不区分拉起地
    /**
     * Codes 1 to 33 follow the declaration order with no gaps or repeats, and each names the
     * action that ran short of balance or started the charge.
     */
    ROOMSENDGIFTFAIL(1),
    IMSENDGIFTFAIL(2),
    BUYFAIL(3),
    ANSWERORCALLAUDIOFAIL(4),
    ANSWERORCALLVIDEOFAIL(5),
    WALLETRECHARGE(6),
    UNLOCKVIDEO(7),
    UNLOCKAUDIO(8),
    AUDIOINCALL(9),
    VIDEOINCALL(10),
    VIDEOSPEEDDATING(11),
    SWEETKISS(12),
    SAYHELLO(13),
    VIDEOMASKTIP(14),
    IMSENDFAIL(15),
    IMPLAYVIDEO(16),
    ROOMKTVPICKSONG(17),
    ROOMUPMIC(18),
    FACE_MASK_CHARGE(19),
    CHAT_1V1_ADD(20),
    SYSTEM_OR_SCHEME(21),
    H5_INVOKE(22),
    EIGHT_HOUR(23),
    STRIKE_UP(24),
    UPDATE_PROFILE(25),
    ONE_KEY_SEND_GIFT(26),
    COMBO_SEND_GIFT(27),
    ROOM_UP(28),
    ROOM_KYV_UP(29),
    FLIPPED_CHAT(30),
    CALL_CHAT_NOT_ENOUGH(31),
    FAMILY_CHARGE_GIFT(32),
    FAMILY_CHARGE_RED_PACKAGE(33)
}
