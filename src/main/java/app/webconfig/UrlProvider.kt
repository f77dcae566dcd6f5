/*
 * Builds the web page and API URLs the app opens, picking test or production hosts from the
 * current EnvSetting environment. Most builders plug a host getter into a String.format template,
 * and each host getter reads the environment again on every call. The environments that count as
 * test differ by host: some switch on TEST alone, some on TEST or DEV, and some on any non-product
 * setting. Other values come from app config, the cache directory or a VIP proto message.
 */
package app.webconfig

import app.debug.EnvSetting
import com.velsanor.proto.nano.VelsanorVip
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.setting.Env
import com.dorvarex.velsanor.profile.api.UserVipLevel
import storage.CacheDirUtil
import tv.athena.util.AppContextUtil

object UrlProvider {

   private const val GIFT_UI_SERVICE = "GiftUIService"

   private const val ANCHOR_REVENUE_URL = "https://%s/anchorRevenue"

   private const val TASK_CENTER_URL = "https://%s/task/center?from=%s"

   private const val PAY_LEVEL_URL = "https://%s/v1/pay-level"

   private const val PAY_CHAT_MATCHING_URL = "https://%s/v1/pay-chat-matching?t=&d="

   private const val VOICE_ORDER_PLAY_URL = "https://%s/v1/voice-order-play?d=&t="

   private const val TOPIC_LOCALE_URL = "https://topic.appsite.example/et/topic?pageId=5f0ea4986ca3971ce15d3cfa&locale=zh&d=&t="

   private const val TOPIC_SEARCH_USER_URL = "https://topic.appsite.example/et/topic?pageId=5eb25ceabdd0e9b4cf5db28a&searchUserId=%s&d=&t="

   private const val TOPIC_USER_PAGE_URL = "https://topic.appsite.example/et/topic?pageId=5ee9cd8046a29a188a3d8244&searchUserId=%s&d=&t="

   private const val TOPIC_TITLE_POSITION_URL = "https://topic.appsite.example/et/topic?pageId=5fc4a5b539d83a5d34706ba8&title=%s&position=%d&t=&d=&os=1"

   private const val CHARGE_SETTING_URL = "https://%s/common/charge-setting"

   private const val OTP_URL = "https://%s/lgn/open/otp.do"

   private const val AGREE_PRIVACY_URL = "https://%s/privacy/app/privacy/agreeWithUserId"

   private const val LATEST_PRIVACY_URL = "https://%s/privacy/app/privacy/getLatestPrivacy"

   private const val LATEST_PRIVACY_STYLE_URL = "https://%s/privacy/app/privacy/getLatestPrivacyWithStyle?app=%s&os=Android&currentPrivacyReleaseTime=%s"

   fun buildDevListUrl(): String {
      return "https://actweb.appsite.example/bricks/renlera_devlist"
   }
   fun buildShareListUrl(): String {
      return "https://actweb.appsite.example/bricks/renlera_sharelist"
   }
   fun buildPrivacySummaryUrl(): String {
      return "https://actweb.appsite.example/bricks/renlera_yszhaiyao"
   }
   fun buildPersonCollectUrl(): String {
      return "https://actweb.appsite.example/bricks/renlera_personcollect"
   }

   /**
    * Computed once when the object is first used, so a later environment change does not affect
    * it, unlike the getter-based hosts; only TEST selects the test page.
    */
   private val PRIVACY_POLICY_URL =
      if (EnvSetting.getEnv() == Env.TEST)
         "https://m-test.appsite.example/voiceweb-app-pages/privacyPolicy"
      else
         "https://m.appsite.example/voiceweb-app-pages/privacyPolicy"

   const val APP_NAME = "xunni"

   val appName: String
      get() = APP_NAME

   /**
    * When the backend.url system property is set, it replaces the whole scheme and host, so it
    * must carry its own scheme; otherwise apiHost is used. The arguments fill the template as
    * base, app name, then otp.
    */
   fun buildTeenagerConfigUrl(otp: String): String {
      return String.format(
         "%s/common/app/teenager/getTeenagersConfig?app=%s&otp=%s",
         System.getProperty("backend.url") ?: "https://$apiHost", appName, otp
      )
   }

   /**
    * Gives the test host for both TEST and DEV, and production for every other environment.
    */
   private val mHost: String
      get() {
         return if (EnvSetting.getEnv() == Env.TEST || EnvSetting.getEnv() == Env.DEV) {
            "m-test.appsite.example"
         } else {
            "m.appsite.example"
         }
      }

   fun buildAgencyPayUrl(): String {
      return String.format("https://%s/agencypay/getAgencyPayUrl", wxTurnoverHost)
   }

   private val wxTurnoverHost: String
      get() {
         return if (EnvSetting.getEnv() == Env.TEST || EnvSetting.getEnv() == Env.DEV) {
            "wx-turnover-test.appsite.example"
         } else {
            "wx-turnover.appsite.example"
         }
      }

   /**
    * Example: banType 1001 with productAppId p, userId u and banTime t gives the host followed by
    * /?productAppId=p&userId=u&banTime=t&appealType=3; any other banType leaves off the last
    * parameter.
    */
   fun buildUnsealUrl(productAppId: String, userId: String, banTime: String, banType: Int): String {
      var url = if (EnvSetting.isNonProduct)
         "https://unseal-h5-test.unsealsite.example"  //开发测试环境
      else
         "https://unseal-h5.unsealsite.example" //生产环境
      url += "/?productAppId=%s&userId=%s&banTime=%s"
      if (banType == 1001) {//申诉类型
         url += "&appealType=3"
      }
      return String.format(url, productAppId, userId, banTime)
   }

   /**
    * Both this and referralUrl add ?env=test whenever EnvSetting reports a non-product
    * environment.
    */
   val vipAgreementUrl: String
      get() = if (EnvSetting.isNonProduct)
         "https://actweb.appsite.example/bricks/renlera_vip_agreement?env=test"
      else
         "https://actweb.appsite.example/bricks/renlera_vip_agreement"

   val referralUrl: String
      get() = if (EnvSetting.isNonProduct)
         "https://actweb.appsite.example/bricks/renlera_tuijian?env=test"
      else
         "https://actweb.appsite.example/bricks/renlera_tuijian"

   fun buildMemberCenterUrl(ori: String, autoRenewing: Boolean): String {
      return String.format("https://%s/v2/member-center", mHost)
   }

   /**
    * isSenior chooses between the senior and the common member-center page, both on mHost.
    */
   fun buildMemberCenterByTypeUrl(ori: String, autoRenewing: Boolean, isSenior: Boolean): String {
      if (isSenior) {
         return String.format("https://%s/common/member-center-senior", mHost)
      } else {
         return String.format("https://%s/common/member-center-common", mHost)
      }
   }
   /**
    * The production value carries a /cash path as well as the host, so PAY_LEVEL_URL becomes
    * host/cash/v1/pay-level in production but host/v1/pay-level under TEST or DEV.
    */
   private val cashHost: String
      get() {
         return if (EnvSetting.getEnv() == Env.TEST || EnvSetting.getEnv() == Env.DEV) {
            "mobile-test.appsite.example"
         } else {
            "m.appsite.example/cash"
         }
      }

   fun buildPayLevelUrl(): String {
      return String.format(PAY_LEVEL_URL, cashHost)
   }

   fun buildChatCardPropsUrl(): String {
      return "https://${mHost}/common/props?type=chatCard&source=2"
   }

   val defaultHost: String
      get() = mHost

   /**
    * Only TEST selects the test login host, so DEV gets production here, unlike mHost.
    */
   val loginHost: String
      get() = if (EnvSetting.getEnv() == Env.TEST) {
         "os-lgn-test.appsite.example"
      } else {
         "os-lgn.appsite.example"
      }

   /**
    * 邀请好友url
    */
   val inviteFriendsUrl: String
      get() = String.format(AppConfigV2.getString(AppConfigKey.INVITE_FRIENDS_URL), defaultHost)

   val privacyPolicyUrl: String
      get() = PRIVACY_POLICY_URL

   /**
    * Resolves the agreement cache location from the app context again on every read.
    */
   val agreementFilePath: String
      get() = CacheDirUtil.resolveCacheFile(
         AppContextUtil.getAppContext(),
         true,
         "agreement"
      ).absolutePath

   val privacyAgreementFileUrl: String
      get() = "file://" + privacyAgreementUrl
   val privacyAgreementUrl: String
      get() = "$agreementFilePath/privacyAgreement.html"

   fun buildOtpUrl(): String {
      return String.format(OTP_URL, loginHost)
   }

   fun buildAgreeWithUserUrl(): String {
      return String.format(AGREE_PRIVACY_URL, apiHost)
   }

   /**
    * releaseTime goes through %s, so 1700 appears as currentPrivacyReleaseTime=1700, and os is
    * always Android.
    */
   fun buildLatestPrivacyUrl(releaseTime: Long): String {
      return String.format(LATEST_PRIVACY_STYLE_URL, apiHost, appName, releaseTime)
   }

   /**
    * Only TEST selects the test API host, and DEV uses production. The teenager config URL also
    * uses this host when backend.url is unset.
    */
   val apiHost: String
      get() = if (EnvSetting.getEnv() == Env.TEST) {
         "voicebiz-api-test.appsite.example"
      } else {
         "voicebiz-api.appsite.example"
      }

   /**
    * Builds the getLatestPrivacy endpoint on apiHost, without the query that buildLatestPrivacyUrl
    * adds.
    */
   fun buildAgreePrivacyUrl(): String {
      return String.format(LATEST_PRIVACY_URL, apiHost)
   }

   /**
    * Returns an in-app link whose url parameter holds the diamond history page on mHost; that
    * embedded URL is not percent-encoded.
    */
   fun buildDiamondHistoryUrl(): String {
      return String.format("velsanor://webDialog/h5?url=https://%s/cash/activity-diamond-history", mHost)
   }

   fun buildChargeSettingUrl(): String {
      return String.format(CHARGE_SETTING_URL, mHost)
   }

   /**
    * The uid is turned into a string before formatting, and any environment other than PRODUCT
    * appends &env=test. For example, uid 42 outside production ends with
    * searchUserId=42&d=&t=&env=test.
    */
   fun buildSearchUserUrl(uid: Long): String {
      var topicUserPageUrl: String = TOPIC_SEARCH_USER_URL
      topicUserPageUrl = java.lang.String.format(topicUserPageUrl, uid.toString())
      if (EnvSetting.getEnv() !== Env.PRODUCT) {
         topicUserPageUrl += "&env=test"
      }
      return topicUserPageUrl
   }

   /**
    * Follows the same steps as buildSearchUserUrl, but uses the user page template.
    */
   fun buildTopicUserPageUrl(uid: Long): String {
      var url: String = java.lang.String.format(TOPIC_USER_PAGE_URL, uid.toString())
      if (EnvSetting.getEnv() !== Env.PRODUCT) {
         url += "&env=test"
      }
      return url
   }

   fun buildSelfBootUrl(rom: String): String {
      // Only TEST gets the ?env=test page. For example, rom "abc" in production yields
      // …/bricks/renlera_abc_self_boot.
      return when(EnvSetting.getEnv()) {
         Env.TEST -> {
            SELF_BOOT_TEST_URL.format("renlera", rom)
         }

         else -> {
            SELF_BOOT_URL.format("renlera", rom)
         }
      }
   }

   /**
    * The first placeholder takes the name prefix and the second the rom argument; the test variant
    * differs only by its env=test query.
    */
   const val SELF_BOOT_URL = "https://actweb.appsite.example/bricks/%s_%s_self_boot"

   const val SELF_BOOT_TEST_URL = "https://actweb.appsite.example/bricks/%s_%s_self_boot?env=test"

   /**
    * A null info gives an empty string rather than null. NORMAL and SENIOR levels map to fixed
    * icon files, and any other level returns the vipMedal carried in the message itself.
    */
   fun getVipIconUrl(vipLevelInfo: VelsanorVip.VipLevelInfo?): String? {
      if (vipLevelInfo == null) {
         return ""
      }
      val vipLevel: Int = vipLevelInfo.vipLevel
      if (vipLevel == UserVipLevel.NORMAL.level) {
         return "http://renlera-oss.appsite.example/common/admin/file/1653635357447icon_vip.png"
      }
      if (vipLevel == UserVipLevel.SENIOR.level) {
         return "http://renlera-oss.appsite.example/common/admin/file/1653635369878icon_svip.webp"
      }
      return vipLevelInfo.vipMedal
   }
}
