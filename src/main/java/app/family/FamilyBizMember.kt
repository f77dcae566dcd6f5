/*
 * Immutable contribution and activity figures for one family member, built from the service type
 * by toBizMember.
 */
package app.family

// 家族成员信息补充信息（贡献贡献榜相关）
public data class FamilyBizMember(
    // 贡献价值
    val contributionValue: Long,
    val contributionRanking: Int,
    // 活跃值
    val livelyValue: Int,
    // 活跃天数
    val livelyDays: Int,
    // 最近活跃时间，时间戳
    val lastActiveTime: Long
) {
    /**
     * The printed label and the ContributionRanking key differ from this class and property names,
     * so search logs by these strings.
     */
    override fun toString(): String {
        return "GFamilyBizMemberInfo(contributionValue=$contributionValue, ContributionRanking=$contributionRanking, livelyValue=$livelyValue, livelyDays=$livelyDays, lastActiveTime=$lastActiveTime)"
    }
}
