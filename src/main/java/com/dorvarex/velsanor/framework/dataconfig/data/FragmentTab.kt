/*
 * Lists tab identifiers, each tied to a fixed lowercase string; the DYNAMIC_ and IM_ entries carry
 * keys prefixed by their parent tab's value.
 */
package com.dorvarex.velsanor.framework.dataconfig.data

enum class FragmentTab(val value: String) {
    HOME("home"),
    DYNAMIC("dynamic"),
    VIDEO("video"),
    IM("im"),
    ME("me"),
    ROOM("room"),
    RECOMMEND("recommend"),
    PARTNER("partner"),
    DYNAMIC_SQUARE("dynamic_square"),
    DYNAMIC_ME("dynamic_me"),
    DYNAMIC_ENERGY("dynamic_energy"),
    IM_CHAT("im_chat"),
    IM_INTIMATE("im_intimate"),
    IM_RECORD("im_record");
}
