/*
 * Collects the current user's avatar and decoration details from the user service into a string
 * map, then serializes it with Gson into a JSON header string. The avatar URL is added only when
 * it is non-empty. The VIP medal, avatar frame, pay level, pay logo and medal container entries
 * are added only when user info is available. When the service returns no user, the map stays
 * empty and the result is "{}".
 */
package videochat.entrance

import android.text.TextUtils
import app.log3.Logger2
import tv.athena.core.axis.Axis
import app.webconfig.UrlProvider
import com.duowan.voice.room.chat.view.viewholder.ChatInfoKeys
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.profile.api.IUserService
import com.google.gson.Gson
import java.util.HashMap

class EntranceHeaderUtil {
    private val tag = "EntranceExtendUtil"
    fun buildHeaderJson(): String {
        val headerUrl =
            Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.oldAvatarUrl
        val builder: HashMap<String, String> = HashMap()
        if (!TextUtils.isEmpty(headerUrl)) {
            // TextUtils.isEmpty is true for null, so headerUrl is non-null inside this branch.
            builder[ChatInfoKeys.LIVE_USER_HEADER_URL] = headerUrl!!
        }
        //用的就是个人资料中的 vip 相关字段
        //添加vip勋章、形象框、付费等级、付费等级logo url，没有为空
        val userInfo =
            Axis.getService(IUserService::class.java)
                ?.getCurrentUserInfo()
        userInfo?.let {
            // Inside this let, it is the VIP level info, while outside it, it is the user info
            // again. A null icon URL is stored as an empty string.
            userInfo.vipLevelInfo?.let {
                val vipMedalIconUrl = UrlProvider.getVipIconUrl(it)
                builder[ChatInfoKeys.LIVE_VIP_MEDAL_URL] = vipMedalIconUrl ?: ""
            }
            val avatarFrameUrl =
                it.avatarFrames?.getOrNull(0)?.frameUrl ?: ""
            builder[ChatInfoKeys.LIVE_VIP_FRAME_URL] =
                avatarFrameUrl
            val payGrowthLevel = it.payGrowth
            // Written whenever user info exists; a missing pay growth record gives "0".
            builder[ChatInfoKeys.PAY_GROWTH_LEVEL] = (payGrowthLevel?.payLevel ?: 0).toString()
            val payGrowthLogos = payGrowthLevel?.payGrowthLogos
            if (!payGrowthLogos.isNullOrEmpty()) {
                val logoUrl =
                    payGrowthLevel?.payGrowthLogos?.getOrNull(0)?.logoUrl ?: ""
                // The logo key is left out entirely when the first logo's URL is empty, unlike the
                // frame and medal keys, which store empty strings.
                if (!TextUtils.isEmpty(logoUrl)) {
                    builder[ChatInfoKeys.PAY_GROWTH_LOGO_URL] = logoUrl
                }
            }

            val medalList = it.medals
            // Takes the first medal's icon URL; an empty list, a null medal or a null icon gives
            // an empty string.
            builder[ChatInfoKeys.MEDAL_CONTAINER_URL] = if (medalList.isNullOrEmpty()) {
                ""
            } else {
                val userMedal = medalList[0]
                val iconUrl = userMedal?.iconUrl
                iconUrl ?: ""
            }
        }
        val headerJson = Gson().toJson(builder)
        Logger2.info(tag, "header Url = $headerJson")
        return headerJson
    }
}
