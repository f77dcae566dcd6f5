/*
 * Lists the profile's basic-info fields in a fixed order, each tied to the string resource id of
 * its title. Ordinals follow declaration order, so reordering or inserting entries changes their
 * ordinal values.
 */
package com.dorvarex.velsanor.extend

import com.dorvarex.velsanor.personal_sdk.R

/**
 * title is a string resource id rather than text, so it needs a Context or resources to resolve.
 */
enum class BasicInfoItem constructor(val title: Int) {

    HEIGHT(R.string.personal_profile_height),
    WEIGHT(R.string.personal_profile_weight),
    EMOTION(R.string.personal_profile_emotional_state),
    PROFESSION(R.string.personal_profile_profession),
    INCOME(R.string.personal_profile_income),
    ACCEPT_DATING(R.string.personal_profile_accept_dating),
    LIVE(R.string.personal_profile_live),
    ACCEPT_COHABIT(R.string.personal_profile_accept_cohabit),
    CAR_PURCHASE(R.string.personal_profile_car_purchase),
    HOUSE_PURCHASE(R.string.personal_profile_house_purchase),
    ID(R.string.personal_profile_id),
    UNO(R.string.personal_profile_uno),
    IP_ZONE(R.string.personal_ip_zone),
    AGE(R.string.personal_age),
    HOMETOWN(R.string.personal_hometown),
    INTERNAL_MONOLOG(R.string.personal_internal_monolog);
}
