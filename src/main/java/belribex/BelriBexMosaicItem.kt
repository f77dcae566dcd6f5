/*
 * Fills a row of the mosaic variant of the recent-visitor list from a VisitorItem: visit time,
 * avatar, an age and gender badge, province, user tags, a derived description and an online
 * marker. Unlike BelriBexItem, it sets no user name or name color, registers no child click
 * target, and loads the avatar with loadImage instead of loadHeadImage. bindData reads views
 * through ItemHelper and hands the description to buildDescription, which relies on
 * getMaritalStatusText and getReligionText. It hands the marker to updateOnlineTag. No field is
 * stored between binds.
 */
package belribex

import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import app.list.VisitorItem
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.widget.UserTagsView
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.TimeUtils
import com.dorvarex.velsanor.framework.util.dp
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.framework.util.DateUtils
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.framework.widget.paging.simple.SimpleItemHolder
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.impl.InvisibleManager
import com.dorvarex.velsanor.personal.api.IPersonalService
import com.opensource.svgaplayer.SVGAImageView
import tv.athena.core.axis.Axis
import app.account.AccountManager
import kotlin.math.min

class BelriBexMosaicItem : SimpleItemHolder<VisitorItem>() {

    /**
     * Must differ from BelriBexItem's type 0 so the adapter keeps the two row layouts apart.
     */
    override fun getItemType(): Int = 1

    override fun getLayoutRes(): Int = R.layout.personal_item_recent_visitor_mosaic

    override fun bindData(item: ItemHelper, data: VisitorItem, payloads: List<Any>?) {
        // A null visitor skips the whole bind and leaves every view untouched.
        data.visitor?.apply {

            item.setText(
                R.id.tv_time, TimeUtils.formatRelativeTime(this.visitTime),
            )

            // The avatar is requested at 68dp in both dimensions, along with the two integer
            // arguments shown.
            GlideUtilsKt.loadImage(
                item.getView(R.id.user_icon) as ImageView,
                this.userInfo.avatarUrl,
                9,
                3,
                68.dp,
                68.dp
            )

            (item.getView(R.id.user_gender_age_tv) as TextView).run {
                text = DateUtils.yearsSince(this@apply.userInfo.birthday).toString()
                // Only genders 0 and 1 restyle the badge; for other values the age text is still
                // updated, but the background and icon stay as previously set.
                when (this@apply.userInfo.gender) {
                    0 -> {
                        setBackgroundResource(R.drawable.bg_sex_female)
                        setCompoundDrawablesRelativeWithIntrinsicBounds(
                            com.dorvarex.velsanor.commonresource.R.drawable.ico_female, 0, 0, 0
                        )
                    }
                    1 -> {
                        setBackgroundResource(R.drawable.bg_sex_male)
                        setCompoundDrawablesRelativeWithIntrinsicBounds(
                            com.dorvarex.velsanor.commonresource.R.drawable.ico_male, 0, 0, 0
                        )
                    }
                }
            }

            // An empty or null province shows the shared home_city_nogps string instead.
            if (!TextUtils.isEmpty(this.userInfo.province)) {
                item.setText(R.id.user_location, this.userInfo.province)
            } else {
                item.setTextRes(R.id.user_location, com.dorvarex.velsanor.commonresource.R.string.home_city_nogps)
            }

            (item.getView(R.id.recent_visitor_profile_user_tags) as UserTagsView).updateData(
                UserTagsView.TagUIModel.fromUserInfo(this.userInfo),
                this.userInfo?.uid == AccountManager.getCurrentUserId(),
                tagTypes = listOf(
                    UserTagsView.TagType.TYPE_VIP,
                    UserTagsView.TagType.TYPE_IDENTIFY,
                    UserTagsView.TagType.TYPE_RECOMMEND,
                    UserTagsView.TagType.TYPE_PARTNER,
                )
            )

            item.setText(R.id.user_desc, buildDescription(userInfo))

            updateOnlineTag(item, this)
        }
    }


    /**
     * Returns aboutMe unchanged when it has text. Otherwise it concatenates marital status, the
     * interests phrase, religion and occupation, and puts "、" before each part after the first.
     * Example: maritalStatus 0, interests [x, y], empty religion, a non-null occupation and b true
     * give like + x + and + y + "、" + occupationDesc. A null argument returns "".
     */
    fun buildDescription(item: VelsanorUser.UserInfo?): String {
        val buffer = StringBuffer()
        item?.apply {
            // b is evaluated on every call, even when a non-empty aboutMe means it is never
            // consulted.
            val b = Axis.getService(IPersonalService::class.java)
                ?.isAboutMeProfileItemTypeSupport(16).isTrueValue()

            if (!TextUtils.isEmpty(this.aboutMe)) {
                buffer.append(this.aboutMe)
            } else {
                // Marital status, interests and religion each set this flag even when their label
                // came back "", so a separator can follow an empty label.
                var alreadyHas = false // 婚姻状态、兴趣爱好、宗教信仰

                // 婚姻状况
                if (this.maritalStatus != 0) {
                    buffer.append("${getMaritalStatusText(this.maritalStatus)}")
                    alreadyHas = true
                }

                // 兴趣爱好
                if (this.interests != null && this.interests.isNotEmpty()) {
                    if (alreadyHas) {
                        buffer.append("、")
                    }
                    buffer.append("${AppContext.getString(R.string.home_bio_interest_like)}")
                    val find = "${AppContext.getString(R.string.home_bio_interest_and)}"
                    // With exactly two or more interests, the "and" text appears once, between the
                    // first two.
                    val max = min(this.interests.size, 2)
                    (0 until max).forEach { index ->
                        buffer.append(interests[index].interestDesc)
                        if (index < (max - 1))
                            buffer.append(find)
                    }
                    alreadyHas = true
                }

                // 宗教信仰
                if (!TextUtils.isEmpty(this.religion)) {
                    if (alreadyHas) {
                        buffer.append("、")
                    }
                    buffer.append(getReligionText(this.religion))
                    alreadyHas = true
                }


                //职业
                if (this.occupation != null && b) {
                    if (alreadyHas) {
                        buffer.append("、")
                    }
                    buffer.append("${this.occupation.occupationDesc}")
                }
            }

        }

        return buffer.toString()
    }

    /**
     * Translates one of eight religion codes to its localized label; anything else gives "".
     */
    fun getReligionText(serverCode: String): String {
        return when (serverCode) {
            "profile_religion_islam" -> AppContext.getString(R.string.profile_religion_islam)
            "profile_religion_christian" -> AppContext.getString(R.string.profile_religion_christian)
            "profile_religion_hinduism" -> AppContext.getString(R.string.profile_religion_hinduism)
            "profile_religion_irreligious" -> AppContext.getString(R.string.profile_religion_irreligious)
            "profile_religion_buddhism" -> AppContext.getString(R.string.profile_religion_buddhism)
            "profile_religion_jain" -> AppContext.getString(R.string.profile_religion_jain)
            "profile_religion_sikhism" -> AppContext.getString(R.string.profile_religion_sikhism)
            "profile_religion_others" -> AppContext.getString(R.string.profile_religion_others)
            else -> ""
        }
    }

    /**
     * Values outside 1 to 3 give "", which still counts as a written part in buildDescription.
     */
    fun getMaritalStatusText(model: Int): String = when (model) {
        1 -> AppContext.getString(R.string.profile_marital_single)
        2 -> AppContext.getString(R.string.profile_marital_divorced)
        3 -> AppContext.getString(R.string.profile_marital_widowed)
        else -> ""
    }

    /**
     * svga_living gets the online background and becomes visible only when
     * InvisibleManager.isOnlineAndVisible is true for this uid and userStatus; otherwise it is set
     * gone.
     */
    fun updateOnlineTag(
        item: ItemHelper,
        model: VelsanorUser.UserVisitor
    ) {
        if (InvisibleManager.isOnlineAndVisible(model.userInfo.uid, model.userInfo.userStatus)) {
            item.setVisible(R.id.svga_living)
            (item.getView(R.id.svga_living) as SVGAImageView).setBackgroundResource(R.drawable.recent_visitor_bg_online_tag)
        } else {
            item.setGone(R.id.svga_living)
        }
    }
}
