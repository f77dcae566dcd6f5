/*
 * Gives each source label a fixed numeric code, and toString returns that code instead of the
 * constant name, so String.valueOf(LOOK4FRIENDS) yields "14".
 */
package com.zennorix.huijiao.utils.config;

public enum LiveSrcStat {
    UNKNOWN(0),//未知
    BILIN_TAB(1),
    ATTENTION_LIST(2),
    VIDEO_LIST(3),
    PROFILE_PAGE(4),
    RECOMMEND(5),
    ESSENTIAL_CONTENT(6),
    AUDIO_LIST(7),
    LIVE_PUSH(8),
    HOT_LINE_ARRIVAL(9),
    CONVENIENT_LIST(10),
    H5(11),
    RECENT_VISIT_LIST(12),
    RANDOM_CALL_RECOMMEND(13),
    LOOK4FRIENDS(14),
    PROFILE_PAGE_INROOM(15),
    BINLIN_SHARE(16),
    /**
     * Codes skip 17 and 24, so from here src no longer matches ordinal(): BINLIN_SEARCH has
     * ordinal 17 but code 18.
     */
    BINLIN_SEARCH(18),
    NORMAL_REDPACKAGE(19),
    TOP_REDPACKAGE(20),
    RECENTLY_CONTACT(21),
    RANDOM_CALL_GUIDE(22),
    DYNAMIC(23),
    VIDEO_LIST_ITEM(25),
    VIDEO_RADOM(26),
    INVITE_POP(27),
    ;

    private int src = 0;

    LiveSrcStat(int src) {
        this.src = src;
    }

    @Override
    public String toString() {
        return String.valueOf(src);
    }
}
