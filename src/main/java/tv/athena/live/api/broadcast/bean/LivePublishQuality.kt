package tv.athena.live.api.broadcast.bean

data class LivePublishQuality(
    val streamId: String, //|id|
    val uid: String, //|uuid|
    val catTonLeval: CatTonLeval, //|卡顿等级|
) {
    /**
     * Declared from no stutter up to heavy stutter; reordering changes ordinal values.
     */
    enum class CatTonLeval {
        NONE,//没有卡顿
        NORMAL,//一般
        WEAK,//轻卡
        MEDIUM,//中卡
        HIGH,//重卡
    }
}
