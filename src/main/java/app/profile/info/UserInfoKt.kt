/*
 * Turns a UserInfo message into ordered lists of BasicInfoEntry rows for a profile and maps
 * numeric status codes to display text. buildBasicInfoItems keeps fields named in a list of
 * allowed items. buildIdentityInfoItems drops fields named in a list of excluded items. It also
 * follows a remote display config whose flags differ for the signed-in user and for other users.
 * The format functions are pure lookups used by the builders. isVipLevel and isCurrentUserMale
 * read the current user from the IUserService found through Axis.
 */
package app.profile.info

import android.text.TextUtils
import com.velsanor.proto.nano.VelsanorUser.UserInfo
import com.dorvarex.velsanor.extend.BasicInfoItem
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.personal.config.UnoUidShowConfig
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.profile.api.UserVipLevel
import app.account.AccountManager
import tv.athena.core.axis.Axis

/**
 * 返回基础信息列表
 * @param supportedItems 支持展示的基础信息字段；年龄与家乡不受其限制
 */
fun UserInfo.buildBasicInfoItems(supportedItems: List<BasicInfoItem>?): ArrayList<BasicInfoEntry> {
    // The order of the checks below sets the row order: age comes first and hometown last. A zero
    // or empty field adds no row.
    val result = ArrayList<BasicInfoEntry>()
    // Age and hometown ignore supportedItems, so they still appear when that list is null or lacks
    // them.
    if (this.age != 0) {
        result.add(BasicInfoEntry(BasicInfoItem.AGE, "${this.age}岁"))
    }
    // For a null supportedItems the safe call yields null, and that null is what isTrueValue
    // receives. When the field is set and allowed, a height of 170 gives the text 170cm.
    if (this.height > 0 && supportedItems?.contains(BasicInfoItem.HEIGHT).isTrueValue()) {
        result.add(BasicInfoEntry(BasicInfoItem.HEIGHT, formatHeight(this.height)))
    }
    if (this.weight > 0 && supportedItems?.contains(BasicInfoItem.WEIGHT).isTrueValue()) {
        result.add(BasicInfoEntry(BasicInfoItem.WEIGHT, formatWeight(this.weight)))
    }
    // A non-zero code that a formatter does not map still adds a row, with empty text.
    if (this.appointmentStatus != 0 && supportedItems?.contains(BasicInfoItem.ACCEPT_DATING).isTrueValue()) {
        result.add(BasicInfoEntry(BasicInfoItem.ACCEPT_DATING, formatAppointmentStatus(this.appointmentStatus)))
    }
    if (this.buyhouseStatus != 0 && supportedItems?.contains(BasicInfoItem.HOUSE_PURCHASE).isTrueValue()) {
        result.add(BasicInfoEntry(BasicInfoItem.HOUSE_PURCHASE, formatHouseStatus(this.buyhouseStatus)))
    }
    if (this.bmarriageCohabitation != 0 && supportedItems?.contains(BasicInfoItem.ACCEPT_COHABIT).isTrueValue()) {
        result.add(BasicInfoEntry(BasicInfoItem.ACCEPT_COHABIT, formatCohabitStatus(this.bmarriageCohabitation)))
    }
    if (this.buycarStatus != 0 && supportedItems?.contains(BasicInfoItem.CAR_PURCHASE).isTrueValue()) {
        result.add(BasicInfoEntry(BasicInfoItem.CAR_PURCHASE, formatCarStatus(this.buycarStatus)))
    }
    if (this.residenceStatus != 0 && supportedItems?.contains(BasicInfoItem.LIVE).isTrueValue()) {
        result.add(BasicInfoEntry(BasicInfoItem.LIVE, formatResidenceStatus(this.residenceStatus)))
    }
    if (this.emotionStatus != 0 && supportedItems?.contains(BasicInfoItem.EMOTION).isTrueValue()) {
        result.add(BasicInfoEntry(BasicInfoItem.EMOTION, formatEmotionStatus(this.emotionStatus)))
    }
    // Income is already text and is shown unchanged.
    if (!this.income.isNullOrEmpty() && supportedItems?.contains(BasicInfoItem.INCOME).isTrueValue()) {
        result.add(BasicInfoEntry(BasicInfoItem.INCOME, this.income))
    }
    if (!TextUtils.isEmpty(this.hometown)) {
        result.add(BasicInfoEntry(BasicInfoItem.HOMETOWN, hometown))
    }
    return result
}

fun UserInfo.buildIdentityInfoItems(exclude: List<BasicInfoItem>? = emptyList()): ArrayList<BasicInfoEntry> {
    val result = ArrayList<BasicInfoEntry>()
    // When the key has no value, a default-constructed UnoUidShowConfig is used, so its defaults
    // decide the flags below.
    var config = AppConfigV2.get2(AppConfigKey.UNO_UID_SHOW_CONFIG, UnoUidShowConfig::class.java)
    if (config == null) {
        config = UnoUidShowConfig()
    }


    // Viewing your own profile selects the showMy flags; viewing anyone else's profile selects the
    // showOther flags.
    val matched = uid == AccountManager.getCurrentUserId()
    val shouldShowUno = if (matched) config.showMyUno else config.showOtherUno
    val shouldShowUid = if (matched) config.showMyUid else config.showOtherUid

    // A uno or uid of zero adds no row. For a null exclude the safe call yields null, which goes
    // to isTrueValue before the negation.
    if (shouldShowUno && this.uno != 0L && !exclude?.contains(BasicInfoItem.UNO).isTrueValue()) {
        result.add(BasicInfoEntry(BasicInfoItem.UNO, this.uno.toString()))
    }
    if (shouldShowUid && uid != 0L && !exclude?.contains(BasicInfoItem.ID).isTrueValue()) {
        result.add(BasicInfoEntry(BasicInfoItem.ID, this.uid.toString()))
    }
    // The IP zone row is added whenever it is not excluded, even when province is empty.
    if (!exclude?.contains(BasicInfoItem.IP_ZONE).isTrueValue()) {
        result.add(BasicInfoEntry(BasicInfoItem.IP_ZONE, this.province))
    }
    return result
}

fun isVipLevel(
    levelType: UserVipLevel,
    userInfo: UserInfo? = null
): Boolean {
    // Without an explicit user, the current user from IUserService is checked. A missing service
    // or missing VIP info makes the level get compared against null.
    if (userInfo == null) {
        val userService = Axis.getService(IUserService::class.java)
        return levelType.level == userService?.getCurrentUserInfo()?.vipLevelInfo?.vipLevel
    }
    return levelType.level == userInfo.vipLevelInfo?.vipLevel
}

fun formatWeight(bodyWeight: Int): String {
    return when {
        // Both bounds are inclusive: 45 gives 45公斤及以下, 90 gives 90公斤及以上, and 60 gives 60公斤.
        bodyWeight <= 45 -> "${bodyWeight}公斤及以下"
        bodyWeight >= 90 -> "${bodyWeight}公斤及以上"
        else -> "${bodyWeight}公斤"
    }
}

fun formatHeight(height: Int): String {
    return "${height}cm"
}

fun formatCohabitStatus(bMarriageCohabitation: Int): String {
    return when (bMarriageCohabitation) {
        1 -> "接受"
        2 -> "不接受"
        else -> ""
    }
}

fun formatResidenceStatus(residenceStatus: Int): String {
    return when (residenceStatus) {
        1 -> "住自己买的房"
        2 -> "租房自住"
        3 -> "与人合租"
        4 -> "住宿舍"
        5 -> "与父母同住"
        else -> ""
    }
}

fun formatAppointmentStatus(appointmentStatus: Int): String {
    // Only 1 maps to 是; every other code maps to 否. buildBasicInfoItems never passes 0.
    return if (appointmentStatus == 1) "是" else "否"
}

fun isCurrentUserMale(): Boolean {
    val userService = Axis.getService(IUserService::class.java)
    // A missing service passes null to isTrueValue.
    return userService?.currentIsMale().isTrueValue()
}

fun formatCarStatus(buyCarStatus: Int): String {
    return when (buyCarStatus) {
        1 -> "已购车（豪华型）"
        2 -> "已购车（中档型）"
        3 -> "已购车（经济型）"
        4 -> "暂未购车"
        else -> ""
    }
}

fun formatHouseStatus(buyHouseStatus: Int) = when (buyHouseStatus) {
    1 -> "已购房"
    2 -> "暂未购房"
    3 -> "计划购房"
    else -> ""
}

fun formatEmotionStatus(emotionStatus: Int) = when (emotionStatus) {
    1 -> "单身"
    2 -> "恋爱中"
    else -> ""
}
