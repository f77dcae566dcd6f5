package app.family

/**
 * 礼物数据
 * @property id Int 礼物id
 * @property icon String 礼物icon
 * @property name String 礼物名称
 */
data class GiftInfo(
    val id: Int,
    val icon: String,
    val name: String
)
