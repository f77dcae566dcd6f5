/*
 * Holds process-wide configuration as static fields: environment and tab flags, a shared date
 * format, error-code strings, revenue display values, hosts and web-page addresses wrapped as
 * EnvironmentUrl pairs, and the relative API paths grouped in BLInterfaceV2. No logic runs here
 * beyond static initialization, which happens once, top to bottom, when the class is first used.
 * The non-final fields are plain mutable statics, so other code can overwrite them, and later
 * readers see whatever was last stored. Each EnvironmentUrl is built from two strings: the first
 * is a production-style address and the second, in most entries, a test one.
 */
package com.zennorix.huijiao.utils.config;

import android.support.annotation.Keep;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class Constant {
    /**
     * Non-final and true by default, so other code can flip it at runtime; nothing in this class
     * reads it, so every EnvironmentUrl below is built with the same arguments whatever it holds.
     */
    public static boolean isOnline =true;//线上环境

    /** True while the main tab bar shows the live/call button (in a room or a call). */
    public static boolean isTabLiveBtnVisible = false;

    /** Whether the task system entry is shown on the first tab (set from the server config by MainActivityViewModel). */
    public static boolean taskSystemVisibility = false;


    /**
     * Built once at class initialization with the device locale in effect at that moment, so a
     * later locale change does not reach this instance; the pattern gives a four-digit year,
     * two-digit month and two-digit day joined by hyphens.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    /**
     * Error-code labels kept as non-final strings, so they can be reassigned at runtime; each one
     * joins the prefix Err- with a three-digit number.
     */
    public static final class ErrorCodes {
        public static String err812Code = "Err-812";
        public static String err813Code = "Err-813";
        public static String err612Code = "Err-612";
    }

    /**
     * All five fields here are non-final, so they act as defaults that other code may overwrite,
     * and readers always get the last assigned value.
     */
    public static final class RevenueConfig {
        /**
         * User-facing labels are stored as literals rather than string resources, so they show the
         * same text whatever the device language.
         */
        public static String revenueShareLabel = "视频房分成";
        /**
         * A whole-number percentage, where 90 means 90 out of 100. It is kept apart from
         * revenueShareRate; neither is computed from the other, so changing one leaves the other
         * as it was.
         */
        public static int revenueSharePercent = 90;
        public static String loveBeanLabel = "情豆";
        /**
         * A fraction, not a percentage: multiplying an amount of 100 by 0.1 gives 10.
         */
        public static double revenueShareRate = 0.1;
        /**
         * Coins shown per unit of a recharge product's destAmount: the same scale the balance is
         * shown with (revenueShareRate), so a product and the balance it buys read alike.
         */
        public static double NORMAL_RATE = 0.1;
    }

    /**
     * Four switches that start false and are non-final; nothing in this class reads them.
     */
    public static boolean toggleW = false;
    public static boolean toggleX = false;
    public static boolean toggleY = false;
    public static boolean toggleV = false;

    /**
     * 测试服域名主机地址
     */
    public static String testHost = "api-test.example";

    /**
     * Must stay below testHost, because static fields initialize in textual order; moved above it,
     * the second argument would be null at this point. mainHost is not final, so it can be
     * replaced by another EnvironmentUrl, and reassigning testHost later does not change the
     * string already passed in here.
     */
    public static EnvironmentUrl mainHost = EnvironmentUrl.newInstance("api.example", testHost);

    public static final EnvironmentUrl appHost = EnvironmentUrl.newInstance("app.example", "app-test.example");

    /**
     * Full URLs with a scheme, unlike mainHost and appHost, which hold bare host names.
     */
    public static final EnvironmentUrl turnoverUrl = EnvironmentUrl.newInstance("https://revenue.example", "https://revenue-test.example");
    public static final EnvironmentUrl realnameStatusUrl = EnvironmentUrl.newInstance("https://pay-gate.example/realname/statusSubmit.do", "https://pay-gate-test.example/realname/statusSubmit.do");

    /**
     * Passes the same host as both arguments, so the production and test variants are identical.
     */
    public static final EnvironmentUrl customerServiceUrl = EnvironmentUrl.newInstance("support.example", "support.example");

    /**
     * From here down, production addresses use https and test addresses use http. The part after #
     * is a client-side route, so this entry is withdrawalUrl's page with the route incoming-record
     * added.
     */
    public static final EnvironmentUrl incomingRecordUrl = EnvironmentUrl.newInstance("https://static.example/xnapp/withdrawal/#/incoming-record", "http://static-test.example/xnapp/withdrawal/#/incoming-record");
    public static final EnvironmentUrl medalManagerUrl = EnvironmentUrl.newInstance("https://static.example/xnapp/bilin-medal-manager/index.html?flag=1", "http://static-test.example/xnapp/bilin-medal-manager/index.html?flag=1");
    /**
     * Ends with an empty uid= parameter, so the address is only complete once a user id is
     * appended. Apart from that, the only difference from medalManagerUrl is flag=0 instead of
     * flag=1.
     */
    public static final EnvironmentUrl medalManagerUidUrl = EnvironmentUrl.newInstance("https://static.example/xnapp/bilin-medal-manager/index.html?flag=0&uid=", "http://static-test.example/xnapp/bilin-medal-manager/index.html?flag=0&uid=");

    public static final EnvironmentUrl iconManagerUrl = EnvironmentUrl.newInstance("https://static.example/xnapp/bilin-icon-manager/index.html", "http://static-test.example/xnapp/bilin-icon-manager/index.html");
    public static final EnvironmentUrl withdrawalUrl = EnvironmentUrl.newInstance("https://static.example/xnapp/withdrawal/#/", "http://static-test.example/xnapp/withdrawal/#/");

    public static final EnvironmentUrl channelVipsUrl = EnvironmentUrl.newInstance("https://static.example/xnapp/channelVips/#/", "http://static-test.example/xnapp/channelVips/#/");

    /**
     * Same page as channelVipsUrl, with the route pack added after the #.
     */
    public static final EnvironmentUrl channelVipsPackUrl = EnvironmentUrl.newInstance("https://static.example/xnapp/channelVips/#/pack", "http://static-test.example/xnapp/channelVips/#/pack");

    /**
     * The m value is the millisecond clock read during class initialization, so it stays fixed for
     * the life of the process and differs in each new process. The production and test strings
     * read the clock separately, so their values can differ slightly.
     */
    public static final EnvironmentUrl hyzxUrl = EnvironmentUrl.newInstance("https://static.example/xnapp/hyzx/?m=" + System.currentTimeMillis(), "http://static-test.example/xnapp/hyzx/?m=" + System.currentTimeMillis());

    /**
     * Follows the same once-per-process m value pattern as hyzxUrl, with its own clock reads.
     */
    public static final EnvironmentUrl hyzxRulesUrl = EnvironmentUrl.newInstance("https://static.example/xnapp/hyzx-rules/index.html?m=" + System.currentTimeMillis(), "http://static-test.example/xnapp/hyzx-rules/index.html?m=" + System.currentTimeMillis());
    public static final EnvironmentUrl boxInstructionUrl = EnvironmentUrl.newInstance("https://static.example/xnapp/box-instruction/#/box", "http://static-test.example/xnapp/box-instruction/#/box");


    /**
     * These three addresses end in a slash and differ only in their last path segment.
     */
    public static final EnvironmentUrl voiceTagUrl = EnvironmentUrl.newInstance("https://static.example/xnapp/voice_tag/", "http://static-test.example/xnapp/voice_tag/");
    public static final EnvironmentUrl voiceCardUrl = EnvironmentUrl.newInstance("https://static.example/xnapp/voice_card/", "http://static-test.example/xnapp/voice_card/");
    public static final EnvironmentUrl voiceSetCardUrl = EnvironmentUrl.newInstance("https://static.example/xnapp/voice_set_card/", "http://static-test.example/xnapp/voice_set_card/");

    @Keep
    public static final class BLInterfaceV2 {
        /**
         * Each value is a path fragment, not a full URL. A leading slash, a version prefix such as
         * v1/ or v2/, and the .do suffix appear on some entries and not on others, so copy the
         * exact text the server expects when adding or editing one.
         */
        public static final String getToken = "token/getToken.do";
        public static final String livingVideoListByRoomIds = "v1/live/livingVideoListByRoomIds";
        public static final String getRankList = "v1/live/rankList";
        public static final String getIndexRecommendList = "v1/live/livingcardrecomandList";
        public static final String randomHeadUrlList = "randomHeadUrlList.do";
        public static final String getBottomIconList = "getBottomIconList.do";
        public static final String getOppositesexList = "v2/matchmaker/getOppositesexList.do";
        public static final String onLineUsers = "v2/home/onLineUsers.do";
        public static final String queryUserOnlineInfo = "queryUserOnlineInfo.do";
        public static final String getGiftAdInfo = "/service/mall/giftbanner/displayBanner";
        public static final String getVideoRoomHeartGuard = "/xdsh/queryRoomXdshTuhaos.do";
        public static final String getAudioDynamicList = "getAudioDynamicList.do";
        public static final String getPublicScreenShowInfo = "common/getPublicScreenShowInfo.do";
        public static final String getGameRoomStatus = "getGameRoomStatus.do";
        public static final String getFindFriendsBroadcastList = "getFindFriendsBroadcastList.do";
        public static final String getFindFriendsBroadcastListPage = "getFindFriendsBroadcastListPage.do";
        public static final String getFindFriendsBroadcastListRedPackage = "getFindFriendsBroadcastPayedTopList.do";
        public static final String reportFindFriendsBroadcast = "reportFindFriendsBroadcast.do";
        public static final String getLastFindFriendsBroadcast = "getLastFindFriendsBroadcast.do";
        public static final String getPgcBannerList = "v1/live/carousel";
        public static final String getHonorMedal = "getUserMedal.do";
        public static final String operateToolbox = "operateToolbox.do";
        public static final String createCpRoom = "createCpRoom.do";
        public static final String hasAddGroup = "/v2/matchmaker/hasAddGroup.do";
        public static final String getGroupInfo = "/v2/matchmaker/getGroupInfo.do";
        public static final String addGroup = "v2/matchmaker/addGroup.do";
        public static final String editGroupInfo = "/v2/matchmaker/editGroupInfo.do";
        public static final String getMyCircles = "v2/matchmaker/myGroups.do";
        public static final String inHost = "v2/matchmaker/inHost.do";
        public static final String getQualityUsers = "/v2/matchmaker/getQualityUsers.do";
        public static final String getMoments = "/v2/matchmaker/getMoments.do";
        public static final String getGroupUsers = "/v2/matchmaker/getGroupUsers.do";
        public static final String oneKeyInvite = "/v2/matchmaker/inviteToRoom.do";
        public static final String inviteUser = "/v2/matchmaker/inviteUser.do";
        public static final String getRcHeadImage = "v1/home/rcHeaderImg";
        public static final String queryPluginList = "queryPluginList.do";
        public static final String getRecommendedGroup = "v2/matchmaker/getRecommendedGroup.do";
        public static final String likeUser = "/v2/matchmaker/likeUser.do";
        public static final String videoRoomDiversion = "v1/live/videoRoomDiversion";
        public static final String getPublicLikeStyle = "getPublicLikeStyle.do";
        public static final String getPublicChatBubble = "getPublicChatBubble.do";
        public static final String queryVIPProduct = "/v1/queryVIPProduct";
        public static final String likeMeCountList = "/v2/relation/likeMeCountList.do";
        public static final String getTaskInfo = "task/getTaskInfo.do";
        public static final String getSignInStatus = "getSignInStatus.do";
        public static final String getSignInHistory = "getSignInHistory.do";
        public static final String getSignInHistoryByMonth = "getSignInHistoryByMonth.do";
        public static final String userSignIn = "userSignIn.do";
        public static final String addSignInRecording = "addSignInRecording.do";
        /**
         * The bilin_hongbao entries carry no .do suffix, unlike most paths in this class.
         */
        public static final String getLuckyMoneyRecord = "bilin_hongbao/getLuckyMoneyRecord";
        public static final String getRoomLuckyMoneyList = "bilin_hongbao/getRoomLuckyMoneyList";
        public static final String getLuckyMoneyDetail = "bilin_hongbao/getLuckyMoneyDetail";
        public static final String getPopupPageActivityList = "getPopupPageActivityList.do";
        public static final String getIndexAbTestSwitch = "abSwitch.do";
        public static final String handleCpRoomInvite = "handleCpRoomInvite.do";
        public static final String getBannerList = "getBannerList.do";
        public static final String sendLuckyMoney = "bilin_hongbao/sendLuckyMoney";
        public static final String grabLuckyMoney = "bilin_hongbao/grabLuckyMoney";
        public static final String getStartPageActivity = "getStartPageActivity.do";
        public static final String getDominNameList = "domain.do";
        public static final String getDominNameForApp = "domainForApp.do";
        public static final String getVisitorRecordStatus = "getVisitorRecordStatus.do";
        public static final String getVisitorRecord = "getVisitorRecord.do";
        public static final String reportVisitorRecord = "reportVisitorRecord.do";
        public static final String mentorsystem_agree = "mentor/agree.do";
        public static final String mentorsystem_initiate = "mentor/initiate.do";
        public static final String getMasterAnim = "mentor/getMentorSuccessAnimation.do";
        public static final String getMasterRelation = "mentor/getMentorRelation.do";
        public static final String getUnMaster = "mentor/relieveAgree.do";
        public static final String getLiveRoomBanner = "getLiveRoomBanner.do";
        public static final String getSignInWords = "getSignInWords.do";
        public static final String getHotlineBannerList = "getHotlineBannerList.do";
        public static final String getHotlineDirectList = "hotlineDirect/getHotlineDirectList.do";
        public static final String getHotlineDirectTypeList = "v1/live/categoryList";
        public static final String enterHotlineLiveRandom = "hotlineDirect/getHotlineLiveRandom.do";
        public static final String getUserLabels = "v1/rc/chattag/taglist";
        public static final String setUserLabels = "v1/rc/chattag/settag";
        public static final String getPuaTopic = "v1/rc/puatopic";
        public static final String getTruthTopic = "v1/rc/truthtopic";
        public static final String queryMusicStatus = "music/musicStatus.do";
        public static final String uploadMusic = "music/uploadMusic.do";
        public static final String myMusic = "music/myMusic.do";
        public static final String musicStatusReport = "music/statusReport.do";
        public static final String addMyMusic = "music/addMyMusic.do";
        public static final String deleteMyMusic = "music/removeMyMusic.do";
        public static final String hotMusic = "music/hotMusic.do";
        public static final String getUserLabelStatus = "v1/rc/chattag/tagstatus";
        public static final String getPlayWays = "v1/rc/plugins";
        public static final String preStartOfficialHotline = "preStartOfficialHotline.do";
        public static final String startOfficialHotline = "startOfficialHotline.do";
        public static final String getOfficalHotlineRule = "getOfficalHotlineRule.do";
        public static final String getRandomNickname = "getRandomNickname.do";
        public static final String modifyHeadUrl = "modifyHeadUrl.do";
        public static final String preUpload = "preUpload.do";
        public static final String setReaded = "setReaded.do";
        public static final String getRecHotLineList = "v1/live/recHotLineListV2";
        public static final String getRecentlyContactList = "getUserInteract.do";
        public static final String reportEventForRecentlyContact = "reportUserInteract.do";
        public static final String getOfficialChannelList = "getOfficialChannelList.do";
        public static final String getAnticode = "getAnticode.do";
        public static final String startVideoLive = "livevideo/room/startVideoLive.do";
        public static final String canStartVideoLiving = "livevideo/canStartVideoLiving.do";
        public static final String addReportMessage = "addReportMessageV2.do";

        public static final String getCardCount = "lovevoice/getCardCount.do";
        public static final String reportListenEvent = "lovevoice/reportListenEvent.do";
        public static final String findVoice = "lovevoice/findVoice.do";
        public static final String queryVoiceCard2 = "lovevoice/queryVoiceCard2.do";
        public static final String voiceFindFriendCallback = "lovevoice/voiceFindFriendCallback.do";
        public static final String getNewListenCountForDisplay = "lovevoice/getNewListenCountForDisplay.do";

        public static final String modifyUserMfTags = "/v2/mfInfo/modifyUserMfTags.do";
        public static final String queryMfTagsByUserId = "v2/mfInfo/queryMfTagsByUserId.do";
        public static final String avatarAuditStatus = "/v2/user/avatarAuditStatus.do";
        public static final String uploadVideoShot = "/v2/image/saveorupdate.do";

        public static final String getRecommendVideoRoom = "v1/live/getRecommendVedioRoom";
        public static final String getRandomVideoRoom = "v1/live/getRadomVedioRoom";
        public static final String recVideoHotLineList = "v1/live/recVideoHotLineList";
        public static final String getYYLiveSdkToken = "yylivesdk.do";
        public static final String getUserConfigByKeys = "getUserConfigByKeys.do";
        public static final String getConfigByKey = "getConfigByKey.do";
        public static final String getAuthInfoAndRemoveForbid = "getAuthInfoAndRemoveForbid.do";
        public static final String setUserConfigByKey = "setUserConfigByKey.do";
        public static final String getForbidInfo = "getForbidInfo.do";
        public static final String removeForbid = "removeForbid.do";
        public static final String getRoomVipInfoList = "getRoomVipInfoList.do";
        public static final String getTopDynamicTopicList = "getTopDynamicTopicList.do";

        public static final String startLiveCategoryList = "v1/live/startLiveCategoryList";
        public static final String getRandomLiveId = "live/getRandomLiveId.do";
        public static final String getRecRoomInfoForRandomCall = "getRecRoomInfoForRandomCall.do";
        public static final String getUserWalletInfo = "getUserWalletInfo.do";
        public static final String getUserWithdrawData = "getUserWithdrawData.do";
        public static final String saveUserWithdrawData = "saveUserWithdrawData.do";
        public static final String payOrder = "payOrder.do";

        public static final String getDownloadUrl = "getDownloadUrl.do";
        public static final String getVipInfo = "getVipInfo.do";

        public static final String getBs2Token = "getBs2Token.do";
        public static final String getUserDetailInCall = "v1/rc/userdetailincall";
        public static final String getRoomConfig = "roomConfig.do";
        public static final String getUserRelationInfo = "getUserRelationInfo.do";
        public static final String batchModifyPhotoWall = "batchModifyPhotoWall.do";
        public static final String getEasterEgg = "getEasterEgg.do";
        public static final String publishFindFriendsBroadcast = "publishFindFriendsBroadcast.do";
        public static final String getRoomCardUserDetail = "queryUserDetailForRoomCard.do";
        public static final String broadcastGetProgress = "broadcast/getProgress.do";
        public static final String broadcastGetProgressMediaList = "broadcast/getProgressMediaList.do";

        public static final String grabpack = "/grabpack.do";
        public static final String fateSignClick = "message/fateSignClick.do";
        public static final String queryPanelList = "queryPanelList.do";
        public static final String giveProps = "giveProps.do";
    }
    public static final class ReservedConstants {

    }
    public static final class SpareConstants {

    }
    public static final class ExtraConstants {

    }
    public static final class MoreConstants {

    }
    public static final class OtherConstants {

    }
}
