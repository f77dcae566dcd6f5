/*
 * Lists the basic-info fields of a profile page, each tied to the string resource that titles it.
 */
package com.dorvarex.velsanor.profile

/**
 * title holds a string resource id, not text, so it has to be resolved through resources before
 * display.
 */
enum class BasicInfoItem(val title: Int) {
    HEIGHT(R.string.profile_pages_basic_info_item_height),
    WEIGHT(R.string.profile_pages_basic_info_item_weight),
    EMOTION(R.string.profile_pages_basic_info_item_emotion),
    PROFESSION(R.string.profile_pages_basic_info_item_profession),
    INCOME(R.string.profile_pages_basic_info_item_income),
    ACCEPT_DATING(R.string.profile_pages_basic_info_item_accept_dating),
    LIVE(R.string.profile_pages_basic_info_item_live),
    ACCEPT_COHABIT(R.string.profile_pages_basic_info_item_accept_cohabit),
    CAR_PURCHASE(R.string.profile_pages_basic_info_item_car_purchase),
    HOUSE_PURCHASE(R.string.profile_pages_basic_info_item_house_purchase),
    /**
     * values() returns the items in this declared order.
     */
    ID(R.string.profile_pages_basic_info_item_id)
}
