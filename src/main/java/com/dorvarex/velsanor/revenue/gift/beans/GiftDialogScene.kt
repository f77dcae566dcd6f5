/*
 * Lists the scenes the gift panel can open in, each with a fixed integer code: 1 for IM, 2 for 1V1
 * and 3 for room.
 */
package com.dorvarex.velsanor.revenue.gift.beans

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
enum class GiftDialogScene(val value: Int) {
    /**
     * IM页面
     */
    GIFT_DIALOG_SCENE_IM(1),

    /**
     * 1V1页面
     */
    GIFT_DIALOG_SCENE_1V1(2),

    /**
     * 房间页面
     */
    GIFT_DIALOG_SCENE_ROOM(3)
}
