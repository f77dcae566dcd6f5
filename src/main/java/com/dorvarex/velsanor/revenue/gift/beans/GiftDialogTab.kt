/*
 * Lists the gift panel's tabs with fixed integer codes. The declaration order differs from the
 * codes, so ordinal and value don't match: for example, the gold tab has ordinal 0 but value 5.
 */
package com.dorvarex.velsanor.revenue.gift.beans

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
enum class GiftDialogTab(val value: Int) {
    /**
     * 发光礼物
     */
    GIFT_DIALOG_TAB_GOLD(5),

    /**
     * 普通礼物
     */
    GIFT_DIALOG_TAB_NORMAL(1),

    /**
     * 行囊
     */
    GIFT_DIALOG_TAB_BAGGAGE(3),

    /**
     * 守护礼物
     */
    GIFT_DIALOG_TAB_GUARD(4)
}
