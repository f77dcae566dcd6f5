/*
 * Routes an incoming deep-link Uri to the matching screen or action in the app. handlerIntent
 * switches on the Uri host. Hosts that group several pages go to a handler that switches again on
 * the Uri path. Each handler reads its query parameters, fills in defaults, and calls a service
 * fetched through Axis.getService; the result is null-checked, so a missing service turns the jump
 * into a no-op. The dispatch runs inside TryCatchUtils.tryCatch, whose second lambda logs the
 * error it receives, and nothing is kept between calls apart from the log tag.
 */
package com.dorvarex.velsanor.schemalaunch

import app.account.AccountManager
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.ResultReceiver
import android.provider.Settings
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.IMediaCenter
import com.duowan.voice.videochat.api.IVideoChatService
import com.duowan.voice.videochat.api.VideoChatFrom
import com.dorvarex.velsanor.certification.api.ICertificationService
import com.dorvarex.velsanor.dynamic.api.IDynamicService
import com.dorvarex.velsanor.caldetor.api.ICaldeTorService
import com.dorvarex.velsanor.feedback.IFeedbackLogService
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.appconfig.bean.PersonTabConfig
import com.dorvarex.velsanor.framework.dataconfig.data.FragmentTab
import com.dorvarex.velsanor.framework.kt.parseIntOrMinusOne
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.api.IHomeService
import com.dorvarex.velsanor.im.ChatFrom
import com.dorvarex.velsanor.im.IGroupChatService
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.im.uri.ImUri
import com.dorvarex.velsanor.login.IAccountService
import com.dorvarex.velsanor.login.ILoginService
import com.dorvarex.velsanor.personal.api.IPersonalService
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.revenue.api.charge.ChargeSource
import com.dorvarex.velsanor.revenue.api.charge.IPayDiffService
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import com.dorvarex.velsanor.revenue.api.charge.IPaySource
import com.dorvarex.velsanor.revenue.api.gift.IGiftUIService
import com.dorvarex.velsanor.revenue.api.pay.PayUpEvent
import com.dorvarex.velsanor.revenue.api.vip.IVipUIService
import com.dorvarex.velsanor.webview.api.IWebViewService
import com.dorvarex.velsanor.taskcenter.api.ItaskCenter
import com.lorranex.turnover.pay.base.IPayCallback
import com.lorranex.turnover.pay.base.bean.PayCallBackBean
import com.lorranex.turnover.pay.base.bean.PurchaseStatus
import tv.athena.core.axis.Axis
import app.log3.Logger2
import app.permission.PermissionSettings
import crash.trycatch.TryCatchUtils
import app.profile.info.isCurrentUserMale
import java.net.URLDecoder
import tv.athena.core.sly.Sly
import tv.athena.util.AppContextUtil

/**
 * A stateless singleton: each call works only from its arguments, the top activity where one is
 * fetched, and services looked up on demand, so repeated jumps share nothing.
 */
object DealJumpUtil {

    /**
     * Tag passed to every Logger2 call in this object.
     */
    private val TAG = "DealJumpUtil"

    /**
     * Entry point for a deep link. activity is the launch context for most targets.
     * isFirstActivity is only forwarded to targets that accept it: web pages, visitors, VIP, new
     * video match, free video match and fate recommend. jumpHomeWhenNoExit is read only in the
     * else branch, where a host that matches no constant opens the home screen.
     */
    fun handlerIntent(
        activity: Activity,
        uri: Uri?,
        isFirstActivity: Boolean,
        jumpHomeWhenNoExit: Boolean
    ) {

        // Many handlers below call toInt or toLong on raw query values without checking them, so a
        // malformed number throws inside this first lambda and ends the jump instead of falling
        // back to a default.
        TryCatchUtils.tryCatch({

            // Branches compare only the host. Where several pages share a host, the called handler
            // splits them by path, and a path that matches none of its cases does nothing.
            when (uri?.host) {

                // Here the url comes from getQueryParameter, which decodes it but stops at the
                // next '&'. The WEB branch below instead takes the raw tail of the uri string.
                VelsanorUriConstant.FLUTTER_WEB.host -> {
                    Logger2.info(TAG, "url to flutter web")
                    handlerWebH5(activity, uri)
                }

                VelsanorUriConstant.WEB.host -> {
                    Logger2.info(TAG, "uri handler WEB")
                    // The caller's isFirstActivity fills the parameter named jumpHomeWhenNoExit in
                    // handlerWebH5Ex, which hands it on to the web view as isFirstActivity.
                    handlerWebH5Ex(activity, uri, isFirstActivity)
                }

                VelsanorUriConstant.INDEX.host -> {
                    Logger2.info(TAG, "uri handler INDEX")
                    handlerMainIndex(activity, uri)
                }

                // Both IM hosts share one handler. A uid query value opens that chat; without one,
                // the IM chat tab opens.
                VelsanorUriConstant.IM.host,
                VelsanorUriConstant.IM_CHAT.host -> {
                    Logger2.info(TAG, "uri handler IM")
                    handlerImChat(activity, uri)
                }

                VelsanorUriConstant.FANS.host -> {
                    Logger2.info(TAG, "uri handler fans")
                    openFans(activity)
                }

                VelsanorUriConstant.VISTOR.host -> {
                    Logger2.info(TAG, "uri handler VISTOR")
                    handlerVisitors(activity, isFirstActivity)
                }

                VelsanorUriConstant.VIP.host -> {
                    Logger2.info(TAG, "uri handler VIP")
                    handlerVip(activity, uri, isFirstActivity)
                }

                VelsanorUriConstant.VIP_DIALOG.host -> {
                    Logger2.info(TAG, "uri handler vip dialog")
                    handlerVipDialog(uri)
                }
                VelsanorUriConstant.GUARD.host -> {
                    Logger2.info(TAG, "uri handler GUARD")
                    handlerGuard(activity, uri)
                }

                // All of these hosts reach handlerMePage, which chooses the page by path alone, so
                // the host only selects this branch.
                VelsanorUriConstant.ME.host,
                VelsanorUriConstant.SETTING.host,
                VelsanorUriConstant.ABOUT_US.host,
                VelsanorUriConstant.BLOCK_LIST.host,
                VelsanorUriConstant.FOLLOWING_LIST.host,
                VelsanorUriConstant.WALLET.host,
                VelsanorUriConstant.FACE_IDENTIFY.host,
                VelsanorUriConstant.BIND_PHONE.host,
                VelsanorUriConstant.CERTIFY_PAGE.host,
                VelsanorUriConstant.COMMON_SETTING.host,
                VelsanorUriConstant.INFO_PERMISSION.host,
                VelsanorUriConstant.FRIEND_LIST.host -> {
                    Logger2.info(TAG, "uri handler ME")
                    handlerMePage(activity, uri)
                }

                VelsanorUriConstant.CERTIFY_REAL_NAME.host -> {
                    Logger2.info(TAG, "uri handler CERTIFY_REAL_NAME")
                    // Opens the same certification page as the CERTIFY_PAGE path in handlerMePage,
                    // but without checking the path.
                    Axis.getService(ICertificationService::class.java)?.toCertificationPage(activity)
                }

                VelsanorUriConstant.FEEDBACK.host,
                VelsanorUriConstant.FEEDBACK_V2.host -> {
                    Logger2.info(TAG, "uri handler FEEDBACK")
                    handlerFeedback(activity)
                }

                // Opens the home screen with the ROOM main tab and no sub tab.
                VelsanorUriConstant.ROOMS.host -> {
                    Logger2.info(TAG, "uri handler ROOMS")
                    openRoom(activity)
                }

                VelsanorUriConstant.ENTRANCEROOM.host -> {
                    Logger2.info(TAG, "uri handler ENTRANCEROOM")
                    handlerEntranceRoom(activity, uri)
                }

                VelsanorUriConstant.LOGIN.host -> {
                    Logger2.info(TAG, "uri handler login")
                    openLogin(activity)
                }

                VelsanorUriConstant.PROFILE_EDITOR.host, VelsanorUriConstant.PROFILE_TARGET.host -> {
                    Logger2.info(TAG, "uri handler profile ${uri!!.host}, path ${uri.path}.")
                    // For the editor path without a scrollType, scrollType=0 is appended. For
                    // example, ?edit=1 becomes ?edit=1&scrollType=0, while a uri already carrying
                    // scrollType=2 passes through unchanged. Uris with the target path are never
                    // rewritten.
                    val tmpUri: Uri =
                        if (VelsanorUriConstant.PROFILE_EDITOR.path == uri.path && TextUtils.isEmpty(
                                uri.getQueryParameter(
                                    "scrollType"
                                )
                            )
                        ) {
                            // buildUpon works on a freshly parsed copy; Uri objects are immutable,
                            // so uri itself stays as it was.
                            Uri.parse(uri.toString()).buildUpon().appendQueryParameter(
                                "scrollType",
                                "0"
                            ).build()
                        } else {
                            uri
                        }
                    handlerProfile(activity, tmpUri)
                }

                VelsanorUriConstant.MAIN_INDEX.host -> {
                    Logger2.info(TAG, "uri handler main")
                    handlerHome(activity, uri)
                }

                VelsanorUriConstant.PREPARE_VIEW.host -> {
                    Logger2.info(TAG, "uri handler prepareview")
                    openMediaCenterForPrepare(activity)
                }

                VelsanorUriConstant.SYSTEM_SETTING.host -> {
                    Logger2.info(TAG, "uri handler system setting")
                    openSystemSetting(activity)
                }

                VelsanorUriConstant.PAY_UPGRADE.host -> {
                    Logger2.info(TAG, "uri handler system PAY_UPGRADE")
                    sendPayUpEvent()
                }

                VelsanorUriConstant.VIDEO_CHAT_INVITEE.host,
                VelsanorUriConstant.VIDEO_CHAT_CALL.host -> {
                    Logger2.info(TAG, "uri handler system VIDEO_CHAT")
                    // The path decides the case. The invitee path passes an opaque params string
                    // on, while the call path builds a 1v1 call from separate query values. Any
                    // other path under these hosts does nothing.
                    when (uri?.path) {
                        VelsanorUriConstant.VIDEO_CHAT_INVITEE.path -> {
                            Logger2.info(TAG, "uri handler VIDEO_CHAT_INVITEE")
                            handlerVideoChat2(activity, uri)
                        }
                        VelsanorUriConstant.VIDEO_CHAT_CALL.path -> {
                            val uid = uri?.getQueryParameter("uid")
                            // from and mediaType are parsed outside the try below, so a
                            // non-numeric value for either throws past it.
                            val from = uri?.getQueryParameter("from")?.toInt() ?: 1
                            val mediaType = uri?.getQueryParameter("mediaType")?.toInt() ?: 0
                            // Worked cases: from=3 gives INVITE_FROM_MATCH. A missing from
                            // defaults to 1 and gives INVITE_FROM_IM. Any value outside 1..12,
                            // such as 0 or 13, also falls back to INVITE_FROM_IM.
                            val videoChatFrom = when (from) {
                                1 -> VideoChatFrom.INVITE_FROM_IM
                                2 -> VideoChatFrom.INVITE_FROM_PROFILE
                                3 -> VideoChatFrom.INVITE_FROM_MATCH
                                4 -> VideoChatFrom.INVITE_FROM_MASK
                                5 -> VideoChatFrom.INVITE_FROM_GUIDE_DIALOG
                                6 -> VideoChatFrom.INVITE_FROM_SYSTEM_MSG
                                7 -> VideoChatFrom.INVITE_FROM_TICKET
                                8 -> VideoChatFrom.INVITE_FROM_FREE
                                9 -> VideoChatFrom.INVITE_FROM_HOME
                                10 -> VideoChatFrom.INVITE_FROM_SHORT_VIDEO_PLAY_A
                                11 -> VideoChatFrom.INVITE_FROM_SHORT_VIDEO_PLAY_B
                                12 -> VideoChatFrom.INVITE_FROM_SHORT_VIDEO_LIST
                                else -> VideoChatFrom.INVITE_FROM_IM
                            }

                            Logger2.info(TAG, "start1v1WithUid uid: " + uid + ", from: " + from + ", mediaType: " + mediaType)
                            // Only the service call, which includes uid.toLong(), is guarded here.
                            // A failure inside it is logged at info level and swallowed, and a
                            // missing uid is passed as 0.
                            try {
                                // mediaType=1 selects VIDEO_1V1. A missing mediaType, which
                                // defaults to 0, or any other value selects AUDIO_1V1.
                                Axis.getService(IVideoChatService::class.java)?.start1v1WithUid(
                                    activity,
                                    uid?.toLong() ?: 0,
                                    videoChatFrom,
                                    BusinessType.VIDEO_1V1.takeIf { mediaType == 1 } ?: BusinessType.AUDIO_1V1,
                                )
                            } catch (e: Exception) {
                                Logger2.info(TAG, "VIDEO_CHAT_CALL() e: " + e.message)
                            }
                        }
                    }
                }

                VelsanorUriConstant.DYNAMIC_DETAIL.host,
                VelsanorUriConstant.DYNAMIC_PUBLISH.host,
                VelsanorUriConstant.DYNAMIC.host -> {
                    Logger2.info(TAG, "uri handler about dynamic")
                    handlerDynamic(activity, uri)
                }

                VelsanorUriConstant.WEB_BROWSER.host -> {
                    openWebBrowser(activity, uri)
                }

                VelsanorUriConstant.VIDEO_MATCH.host -> {
                    // This call takes no activity or first-activity flag, unlike the
                    // VIDEO_MATCH_NEW branch below.
                    Axis.getService(IHomeService::class.java)?.tryEnterVideoMatch()
                }
                VelsanorUriConstant.VIDEO_MATCH_NEW.host -> {
                    Axis.getService(IHomeService::class.java)?.tryEnterVideoMatchNew(isFirstActivity)
                }

                VelsanorUriConstant.GUARD_LIST.host -> {
                    Axis.getService(IIMChatService::class.java)?.gotoGuardListPage(activity)
                }

                VelsanorUriConstant.KEFU.host, VelsanorUriConstant.KEFUFROMKEYWORD.host -> {
                    // Both support hosts pass the from value along, or an empty string when it is
                    // absent.
                    val from = uri?.getQueryParameter("from") ?: ""
                    Axis.getService(IFeedbackLogService::class.java)?.toKefu(activity, from)
                }

                VelsanorUriConstant.VOICE_CARD.host -> {
                    handlerVoiceCard(activity, uri)
                }

                VelsanorUriConstant.FREE_VIDEO_MATCH.host -> {
                    Axis.getService(IIMChatService::class.java)?.toFreeVideoMatchChat(activity, isFirstActivity)
                }

                VelsanorUriConstant.NOTICE_PERMISSION.host -> {
                    Axis.getService(IIMChatService::class.java)?.toNoticePermission(activity)
                }

                VelsanorUriConstant.CUSTOM_TOPIC.host -> {
                    // Launches from the top non-destroyed activity rather than the one passed in,
                    // and does nothing when there is none. index defaults to "0" and is parsed
                    // with toInt.
                    val top = BasicConfig.getNotDestroyedTopActivity()
                    if (top != null) {
                        val index = uri?.getQueryParameter("index") ?: "0"
                        Axis.getService(IIMChatService::class.java)?.startTopicActivity(top, 3, index.toInt())
                    }
                }

                VelsanorUriConstant.FATE_RECOMMEND.host -> {
                    Axis.getService(IIMChatService::class.java)?.toFateRecommend(activity, isFirstActivity)
                }

                VelsanorUriConstant.TEMPLATE_CREATE.host, VelsanorUriConstant.IM_UN_REPLY.host -> {
                    handlerImTemplate(activity, uri)
                }

                VelsanorUriConstant.AD.host -> {
                    // runCatching also absorbs a null-pointer failure from uri!!, so a null uri
                    // and a missing source both end up as "-1".
                    val inviteId = runCatching { uri!!.getQueryParameter("source") }.getOrNull() ?: "-1"
                    Axis.getService(IHomeService::class.java)?.showAd(activity, inviteId)
                }

                VelsanorUriConstant.IM_CHAT_OR_RECOMMEND.host -> {
                    // Reads the current value of the unread-session count, treating a missing
                    // service or a null value as 0. With 2 unread sessions the IM chat tab opens;
                    // with 0 the home recommend tab opens.
                    val count = Axis.getService(IIMChatService::class.java)?.getUnreadSessionCount()?.value ?: 0
                    if (count > 0) {
                        Axis.getService(IHomeService::class.java)?.toHome(
                            activity, mainTab = FragmentTab.IM.value, subTab = FragmentTab.IM_CHAT.value,
                        )
                    } else {
                        Axis.getService(IHomeService::class.java)?.toHome(
                            activity, mainTab = FragmentTab.HOME.value, subTab = FragmentTab.RECOMMEND.value,
                        )
                    }
                }

                VelsanorUriConstant.EXCLUSIVE_RECOMMEND.host -> {
                    Logger2.info(TAG, "uri handler home")
                    handlerExclusiveRecommend(uri)
                }

                VelsanorUriConstant.GOTO_GROUP_CHAT.host -> {
                    // groupId and jumpUrl default to empty strings. nextJump uses toIntOrNull, so
                    // both an absent value and a non-numeric value become 1.
                    val groupId = uri!!.getQueryParameter("groupId") ?: ""
                    val nextJump = uri.getQueryParameter("nextJump")?.toIntOrNull() ?: 1
                    val jumpUrl = uri.getQueryParameter("jumpUrl") ?: ""
                    var resultReceiver: ResultReceiver? = null
                    // The launching activity's intent may carry a ResultReceiver under
                    // "resultReceiver". It is passed through unchanged and stays null when the
                    // intent or the extra is absent.
                    activity.intent?.let {
                        resultReceiver = it.getParcelableExtra("resultReceiver")
                    }
                    Axis.getService(IGroupChatService::class.java)
                        ?.gotoGroupChatActivity(activity, groupId, nextJump, jumpUrl, resultReceiver)
                }

                VelsanorUriConstant.GOTO_GROUP_CHAT_SQUARE.host -> {
                    Axis.getService(IGroupChatService::class.java)?.toSquareActivity(activity)
                    // The analytics event is sent after the square screen is requested. Its last
                    // argument is 1 when the current user is male and 2 otherwise.
                    Axis.getService(IWellato::class.java)?.sendEvent(
                        "515003",
                        "0001",
                        "3",
                        "${if (isCurrentUserMale()) 1 else 2}"
                    )
                }

                VelsanorUriConstant.GOTO_GROUP_CHAT_DETAIL.host -> {
                    val groupId = uri!!.getQueryParameter("groupId") ?: ""
                    // inviteId falls back to -1 both when it is missing and, through toLongOrNull,
                    // when it is not numeric.
                    val inviteId = uri.getQueryParameter("inviteId") ?: "-1"
                    Axis.getService(IGroupChatService::class.java)?.gotoGroupChatDetailActivity(
                        activity,
                        groupId,
                        inviteId.toLongOrNull() ?: -1
                    )
                }

                VelsanorUriConstant.GOTO_APPLY_JOIN_GROUP_LIST.host -> {
                    Axis.getService(IGroupChatService::class.java)?.gotoGroupChatApplyList(activity)
                }

                VelsanorUriConstant.GOTO_GROUP_CHAT_SQUARE.host -> {
                    Axis.getService(IGroupChatService::class.java)?.toSquareActivity(activity)
                    Axis.getService(IWellato::class.java)?.sendEvent(
                        "515003",
                        "0001",
                        "3",
                        "${if (isCurrentUserMale()) 1 else 2}"
                    )
                }

                VelsanorUriConstant.TASK_CENTER.host -> {
                    // Reads the person-tab config. If the config or its taskCenterItem is null,
                    // nothing opens; otherwise that item's jumpUrl opens in the web view.
                    AppConfigV2.get2(
                        AppConfigKey.PERSON_TAB_CONFIG,
                        PersonTabConfig::class.java
                    )?.taskCenterItem?.let {
                        Axis.getService(IWebViewService::class.java)?.openWebView(activity, it.jumpUrl)
                    }
                }

                VelsanorUriConstant.TASK_OPEN_CALENDAR.host -> {
                    // The callback receives whether the daily-task calendar entry was added, and
                    // shows the success or failure toast to match.
                    Axis.getService(ItaskCenter::class.java)?.tryAddDailyTaskCalendar {
                        if (it) {
                            ToastWrapUtil.showToastResId(R.string.schemalelaunch_daily_task_success_tip)
                        } else {
                            ToastWrapUtil.showToastResId(R.string.schemalelaunch_daily_task_fail_tip)
                        }
                    }
                }

                VelsanorUriConstant.OVERLAY_PERMISSION.host -> {
                    // runCatching swallows any failure from starting the settings screen. Below
                    // API level M no intent is started, but the event is still reported from
                    // inside the same block.
                    runCatching {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
                            // The package: data narrows the overlay-permission screen to this
                            // app's own entry.
                            intent.data = Uri.parse("package:" + AppContextUtil.getAppContext().packageName)
                            activity.startActivity(intent)
                        }
                        // 打开悬浮窗权限设置页面上报
                        Axis.getService(IWellato::class.java)?.sendEvent("517009", "0002")
                    }
                }

                else -> {
                    // The fallback reuses handlerMainIndex with the unmatched uri, so any mainTab
                    // or subTab parameters it carries still choose the tab; otherwise both are
                    // empty.
                    if (jumpHomeWhenNoExit) {
                        handlerMainIndex(activity, uri)
                        Logger2.info(TAG, "uri handler nothing,to Home")
                    } else {
                        Logger2.info(TAG, "uri handler nothing")
                    }
                }
            }
        }, {
            Logger2.error(TAG, "handler error,$it")
        })
    }

    /**
     * Missing tab parameters become empty strings and are passed to toHome unchanged.
     */
    private fun handlerMainIndex(activity: Activity, uri: Uri?) {
        val mainTab = uri?.getQueryParameter("mainTab") ?: ""
        val subTab = uri?.getQueryParameter("subTab") ?: ""
        Logger2.info(TAG, "mainTab : $mainTab,subTab : $subTab")
        Axis.getService(IHomeService::class.java)?.toHome(
            activity, mainTab = mainTab, subTab = subTab
        )
    }

    /**
     * Only the EXCLUSIVE_RECOMMEND path acts; any other path under this host is ignored.
     */
    private fun handlerExclusiveRecommend(uri: Uri?) {
        Logger2.info(TAG, "path = ${uri?.path}")
        when (uri?.path) {
            VelsanorUriConstant.EXCLUSIVE_RECOMMEND.path -> {
                Axis.getService(IHomeService::class.java)?.gotoExclusiveRecommend(1)
            }
        }
    }

    /**
     * Splits the shared host by path into the topic audio edit dialog or the un-replied list;
     * other paths do nothing.
     */
    private fun handlerImTemplate(activity: Activity, uri: Uri?) {
        when (uri?.path) {

            VelsanorUriConstant.TEMPLATE_CREATE.path -> {

                Axis.getService(IIMChatService::class.java)?.showTopicAudioEditDialog(activity)
            }

            VelsanorUriConstant.IM_UN_REPLY.path -> {
                Axis.getService(IIMChatService::class.java)?.toUnReceiverReply(activity)
            }

        }
    }

    private fun handlerVoiceCard(activity: Activity, uri: Uri?) {
        when (uri?.path) {
            VelsanorUriConstant.VOICE_CARD.path -> {
                Axis.getService(IUserService::class.java)?.gotoVoiceCard(activity)
            }
        }
    }

    /**
     * Called with the possibly rewritten uri from handlerIntent, so the editor path always reaches
     * handlerProfileEditor with a scrollType present.
     */
    private fun handlerProfile(activity: Activity, uri: Uri?) {
        when (uri?.path) {
            VelsanorUriConstant.PROFILE_EDITOR.path -> {
                handlerProfileEditor(activity, uri)
            }

            VelsanorUriConstant.PROFILE_TARGET.path -> {
                handlerProfileTarget(activity, uri)
            }

        }
    }

    /**
     * Each page is matched on its path constant only. A path that matches none of them does
     * nothing, even though the host already matched in handlerIntent.
     */
    private fun handlerMePage(activity: Activity, uri: Uri?) {
        val path = uri?.path
        Logger2.info(TAG, "path = ${uri?.path}")

        when (path) {

            VelsanorUriConstant.FRIEND_LIST.path -> {
                openFriend(activity)
            }

            VelsanorUriConstant.ME.path -> {
                openMe(activity)
            }

            VelsanorUriConstant.SETTING.path -> {
                openSetting(activity)
            }

            VelsanorUriConstant.ABOUT_US.path -> {
                openAboutUs(activity)
            }

            VelsanorUriConstant.FOLLOWING_LIST.path -> {
                openFollowing(activity)
            }

            VelsanorUriConstant.BLOCK_LIST.path -> {
                openBlockList(activity)
            }

            VelsanorUriConstant.WALLET.path -> {
                handlerWallet(activity, uri)
            }

            VelsanorUriConstant.FACE_IDENTIFY.path -> {
                handlerCaldeTor(activity, uri)
            }

            VelsanorUriConstant.CERTIFY_PAGE.path -> {
                openCertify(activity)
            }

            VelsanorUriConstant.BIND_PHONE.path -> {
                openBindPhone(activity)
            }

            VelsanorUriConstant.COMMON_SETTING.path -> {
                handlerCommonSetting(activity, uri)
            }
            VelsanorUriConstant.INFO_PERMISSION.path -> {
                openInfoPermission(activity)
            }

        }
    }

    private fun handlerWallet(activity: Activity, uri: Uri?) {
        // index defaults to 0 but throws on a non-numeric value. The source is always
        // SYSTEM_OR_SCHEME, whatever the uri says.
        val index = uri?.getQueryParameter("index")?.toInt() ?: 0
        Axis.getService(IPayUIService::class.java)?.toWallActivity(activity, index, IPaySource.SYSTEM_OR_SCHEME)
    }

    private fun openCertify(activity: Activity) {
        Axis.getService(ICertificationService::class.java)?.toCertificationPage(
            activity
        )
    }

    private fun openSetting(activity: Activity) {
        Axis.getService(IPersonalService::class.java)?.gotoSetting(activity)
    }

    private fun openInfoPermission(activity: Activity) {
        Axis.getService(IPersonalService::class.java)?.gotoInfoPermission(activity)
    }

    private fun openBlockList(activity: Activity) {
        Axis.getService(IPersonalService::class.java)?.gotoBlockList(activity)
    }

    private fun openAboutUs(activity: Activity) {
        Axis.getService(IPersonalService::class.java)?.gotoAboutUs(activity)
    }

    private fun openBindPhone(activity: Activity) {
        Axis.getService(IAccountService::class.java)?.toBindPhonePage(activity)
    }

    private fun openFans(activity: Activity) {
        Axis.getService(IPersonalService::class.java)?.toFans(activity)
    }

    private fun openFollowing(activity: Activity) {
        Axis.getService(IPersonalService::class.java)?.gotoFollowing(activity)
    }

    private fun openFriend(activity: Activity) {
        Axis.getService(IPersonalService::class.java)?.gotoFriend(activity)
    }

    private fun openRoom(activity: Activity) {
        Axis.getService(IHomeService::class.java)?.toHome(activity, mainTab = FragmentTab.ROOM.value)
    }

    private fun openMe(activity: Activity) {
        Axis.getService(IHomeService::class.java)?.toHome(activity, mainTab = FragmentTab.ME.value)
    }

    private fun openLogin(activity: Activity) {
        Axis.getService(ILoginService::class.java)?.toLoginActivity(activity)
    }

    private fun openSystemSetting(activity: Activity) {
        // The settings request needs a FragmentActivity; for any other Activity this does nothing.
        if (activity is FragmentActivity) {
            PermissionSettings
                .createSettingRequest(activity)
                .start()
        }
    }

    private fun openDynamicPublish(activity: Activity) {
        Axis.getService(IDynamicService::class.java)?.toDynamicPublishActivity(activity)
    }

    private fun sendPayUpEvent() {
        // Needs no activity: it only posts a PayUpEvent on the Sly bus, and whatever subscribes to
        // it reacts.
        Sly.post(PayUpEvent())
    }

    private fun openMediaCenterForPrepare(activity: Activity) {
        // Opens the live room with the fixed from value "5" and no room id.
        Axis.getService(IMediaCenter::class.java)?.toLiveRoom(
            activity,
            from = "5"
        )
    }

    /**
     * Public, unlike most handlers here, and it opens the target outside the app through an
     * ACTION_VIEW intent. Only the "/h5" path acts. The url is everything after the first "url="
     * in the full uri string, so ?url=X&y=2 yields X&y=2, which is then passed through Uri.decode.
     */
    fun openWebBrowser(activity: Activity, uri: Uri?) {
        val path = uri?.path
        // everything after "url=" is the target, including any further parameters
        val url = uri?.toString()?.substringAfter("url=", "")
        when (path) {
            "/h5" -> {
                if (!url.isNullOrEmpty()) {
                    activity.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(Uri.decode(url))
                        )
                    )
                }
            }
        }
    }

    private fun handlerHome(activity: Activity, uri: Uri?) {
        // Without selectedTab, the HOME tab opens; any other value is passed to toHome as the main
        // tab.
        val selectedTab = uri?.getQueryParameter("selectedTab") ?: FragmentTab.HOME.value
        Axis.getService(IHomeService::class.java)?.toHome(
            act = activity,
            mainTab = selectedTab
        )
    }

    /**
     * Only the "/h5" path with a non-empty url opens anything. Because getQueryParameter already
     * decodes the value, it is passed on without further decoding.
     */
    private fun handlerWebH5(activity: Activity, uri: Uri?) {
        val path = uri?.path
        val url = uri?.getQueryParameter("url")
        if (path == "/h5") {
            if (!url.isNullOrEmpty()) {
                Axis.getService(IWebViewService::class.java)?.openWebView(
                    activity,
                    url
                )
            }
        }
    }

    private fun handlerWebH5Ex(
        activity: Activity,
        uri: Uri?,
        jumpHomeWhenNoExit: Boolean
    ) {
        // Takes the raw tail after "url=" like openWebBrowser, but decodes it with URLDecoder in
        // UTF-8. URLDecoder also turns '+' into a space, which Uri.decode leaves alone, so the
        // same tail can decode differently on the two paths.
        val path = uri?.path
        // everything after "url=" is the target, including any further parameters
        val url = uri?.toString()?.substringAfter("url=", "")
        if (path == "/h5") {
            if (!url.isNullOrEmpty()) {
                Axis.getService(IWebViewService::class.java)?.openWebView(
                    activity, URLDecoder.decode(url, "UTF-8"),
                    isFirstActivity = jumpHomeWhenNoExit,
                )
            }
        }
    }

    private fun handlerImChat(activity: Activity, uri: Uri?) {
        // An empty or missing uid opens the IM chat tab. A non-empty uid goes through toLong,
        // which throws if it is not numeric.
        val targetUid = uri?.getQueryParameter("uid") ?: ""
        val subTab = uri?.getQueryParameter("subTab")?.parseIntOrMinusOne()
        Logger2.info(TAG, "get targetuid = $targetUid")
        if (targetUid.isNotEmpty()) {
            // 跳转到聊天
            Axis.getService(IIMChatService::class.java)
                ?.toChat(activity, targetUid.toLong(), from = ChatFrom.PUSH)
        } else {
            Axis.getService(IHomeService::class.java)
                ?.toHome(activity, mainTab = FragmentTab.IM.value, subTab = FragmentTab.IM_CHAT.value)
        }
    }

    private fun handlerVisitors(activity: Activity, isFirstActivity: Boolean) {
        Logger2.info(TAG, "handler2Vistors 4.2把最近访客挪到了IM外面")
        // The recent-visitors page is reached through the ImUri service, and isFirstActivity is
        // passed through.
        Axis.getService(ImUri::class.java)?.toRecentVisitors(activity, isFirstActivity)
    }

    private fun handlerVip(activity: Activity, uri: Uri?, isFirstActivity: Boolean) {
        // vipLevel defaults to 1, and only a value of 2 sets the flag passed to toVip. For
        // example, vipLevel=3 passes false. A non-numeric value throws.
        val vipLevel = uri?.getQueryParameter("vipLevel")?.toInt() ?: 1
        Axis.getService(IVipUIService::class.java)?.toVip(
            activity,
            IVipUIService.FromType.TYPE_PERSONAL,
            vipLevel == 2,
            isFirstActivity
        )
    }

    private fun handlerVipDialog(uri: Uri?) {
        // Works from the top non-destroyed activity and returns silently when there is none.
        val top = BasicConfig.getNotDestroyedTopActivity()
        if (top == null) {
            return
        }
        Logger2.info(TAG, "handler2VipDialog act:" + top)

        // type defaults to 0 and source defaults to "5". Only the sources "9", "11", "12" and "13"
        // send an analytics event; any other source sends none.
        val type = uri?.getQueryParameter("type")?.toInt() ?: 0
        val source = uri?.getQueryParameter("from") ?: "5"

        when (source) {
            "9" -> {
                Axis.getService(IWellato::class.java)?.sendEvent("58002", "0002")
            }
            "11" -> {
                Axis.getService(IWellato::class.java)?.sendEvent("58004", "0002")
            }
            "12" -> {
                Axis.getService(IWellato::class.java)?.sendEvent("58005", "0002")
            }
            "13" -> {
                Axis.getService(IWellato::class.java)?.sendEvent("58006", "0002")
            }
        }

        val showIndexName = uri?.getQueryParameter("showIndexName") ?: ""

        // The subscription starts from the top activity. Success is logged at error level and
        // shows the purchase toast, failure is only logged, and the start and status callbacks do
        // nothing. type and showIndexName come after the callback in the argument list.
        Axis.getService(IPayDiffService::class.java)?.subscribeMember(top, ChargeSource.OTHER_CHARGE, source,
            object : IPayCallback<String> {
                override fun onSuccess(data: String?, callBackBean: PayCallBackBean?) {
                    Logger2.error(TAG, "success: $data")
                    ToastWrapUtil.showToast(
                        AppContextUtil.getAppContext().getString(R.string.revenue_buyvip_success)
                    )
                }

                override fun onFail(errorCode: Int, message: String?, callBackBean: PayCallBackBean?) {
                    Logger2.error(TAG, "fail: code=${errorCode}, reason=${message}")
                }

                override fun onPayStart() {

                }

                override fun onPayStatus(payStatus: PurchaseStatus, callBackBean: PayCallBackBean?) {

                }

            }
        , type, showIndexName)
    }

    private fun handlerProfileEditor(activity: Activity, uri: Uri?) {
        // Defaults when a parameter is absent: edit "", wellatoStaticType "1000", from "2",
        // scrollType "0". scrollType is parsed with toInt.
        val edit = uri?.getQueryParameter("edit") ?: ""
        val wellatoStaticType = uri?.getQueryParameter("wellatoStaticType") ?: "1000"
        val from = uri?.getQueryParameter("from") ?: "2"
        val scrollType = uri?.getQueryParameter("scrollType") ?: "0"
        Axis.getService(IPersonalService::class.java)?.gotoProfileEditor(
            activity,
            from,
            edit,
            wellatoStaticType,
            scrollType.toInt()
        )
    }

    private fun handlerProfileTarget(activity: Activity, uri: Uri?) {
        // Without a uid, the current user's id from AccountManager is used, so a target uri
        // without a uid opens the user's own profile.
        val uid = uri?.getQueryParameter("uid")?.toLong() ?: AccountManager.getCurrentUserId()
        val extraMessage = uri?.getQueryParameter("extraMessage") ?: ""
        val from = uri?.getQueryParameter("from") ?: ""
        Axis.getService(IUserService::class.java)?.toProfile(
            uid,
            fromCtx = activity,
            extraMessage = extraMessage,
            from = from
        )
    }

    private fun handlerDynamicDetail(activity: Activity, uri: Uri?) {
        // A missing dynamicId becomes 0 and is still passed to the detail screen; a non-numeric
        // one throws.
        val dynamicId = uri?.getQueryParameter("dynamicId")?.toLong() ?: 0

        Logger2.info(
            TAG, "handler2DynamicDetail() dynamicId: $dynamicId"
        )
        Axis.getService(IDynamicService::class.java)?.toDynamicDetailActivity(activity, dynamicId)
    }

    /**
     * 动态二级页面逻辑
     */
    private fun handlerDynamic(activity: Activity, uri: Uri?) {
        // Splits the dynamic hosts by path into detail, publish or the dynamic tab; any other path
        // does nothing.
        val path = uri?.path
        Logger2.info(TAG, "handler2DynamicModel = ${uri?.path}")
        when (path) {
            VelsanorUriConstant.DYNAMIC_DETAIL.path -> {
                handlerDynamicDetail(activity, uri)
            }
            VelsanorUriConstant.DYNAMIC_PUBLISH.path -> {
                openDynamicPublish(activity)
            }
            VelsanorUriConstant.DYNAMIC.path -> {
                handlerDynamicTab(activity)
            }
        }
    }


    /**
     * 动态底tab
     */
    private fun handlerDynamicTab(activity: Activity) {
        // Opens the home screen on the DYNAMIC main tab with its square sub tab selected.
        Axis.getService(IHomeService::class.java)?.toHome(
            act = activity,
            mainTab = FragmentTab.DYNAMIC.value,
            subTab = FragmentTab.DYNAMIC_SQUARE.value,
        )
    }

    private fun handlerEntranceRoom(activity: Activity, uri: Uri?) {
        var isChatRoom = false
        // Boolean parameters use String.toBoolean, so only "true", in any letter case, gives true;
        // anything else, or an absent value, gives false. Note that the requestSeat parameter
        // feeds requestMic.
        val roomType = uri?.getQueryParameter("roomType")?.toLong() ?: 0
        val from = uri?.getQueryParameter("from") ?: "5"
        val sid = uri?.getQueryParameter("sid")?.toLong() ?: 0
        val requestMic = uri?.getQueryParameter("requestSeat")?.toBoolean() ?: false
        val showGift = uri?.getQueryParameter("showGift")?.toBoolean() ?: false
        isChatRoom = uri?.getQueryParameter("isChatRoom")?.toBoolean() ?: false

        Logger2.info(
            TAG,
            "handler2EntranceRoom roomType = $roomType，sid = $sid,requestMic = $requestMic from$from, isChatRoom = $isChatRoom"
        )

        // A missing or zero sid ends the jump before the live room is requested.
        if (sid == 0L) {
            return
        }

        Axis.getService(IMediaCenter::class.java)?.toLiveRoom(
            activity, from = from, requestSeat = requestMic, sid = sid, showGift = showGift,
            showChatRoom = isChatRoom
        )
    }

    private fun handlerGuard(activity: Activity, uri: Uri?) {
        // Defaults: uid, sid, target and realAnchorUid are 0, while playType and roomType are 1.
        // All are then passed to toGuardPage in the order uid, sid, playType, target,
        // realAnchorUid, roomType.
        val uid = uri?.getQueryParameter("uid")?.toLong() ?: 0
        val sid = uri?.getQueryParameter("sid")?.toLong() ?: 0
        val playType = uri?.getQueryParameter("playType")?.toInt() ?: 1
        val target = uri?.getQueryParameter("target")?.toLong() ?: 0
        val roomType = uri?.getQueryParameter("roomType")?.toInt() ?: 1
        val realAnchorUid = uri?.getQueryParameter("realAnchorUid")?.toLong() ?: 0

        Axis.getService(IGiftUIService::class.java)?.toGuardPage(
            activity, uid, sid, playType, target, realAnchorUid, roomType
        )
    }

    private fun handlerCaldeTor(activity: Activity, uri: Uri?) {
        val from = uri?.getQueryParameter("from") ?: "1"
        // "1" maps to ME, "2" to TAKEMIC_AWARD and "3" to DAILY_TASK. A missing from defaults to
        // "1", and any other value also maps to ME.
        val fromType = when (from) {
            "1" -> {
                ICaldeTorService.From.ME
            }
            "2" -> {
                ICaldeTorService.From.TAKEMIC_AWARD
            }
            "3" -> {
                ICaldeTorService.From.DAILY_TASK
            }
            else -> {
                ICaldeTorService.From.ME
            }
        }
        Axis.getService(ICaldeTorService::class.java)?.toCaldeTorPage(activity, fromType)
    }

    private fun handlerCommonSetting(activity: Activity, uri: Uri?) {
        // A missing from uses the SETTING value; a non-numeric one throws.
        val from = uri?.getQueryParameter("from")?.toInt()
            ?: IPersonalService.CommonSettingFrom.SETTING.value
        Axis.getService(IPersonalService::class.java)?.gotoPersonalCommonSetting(activity, from)
    }

    private fun handlerFeedback(activity: Activity) {
        // Always opens feedback with the fixed second argument 0.
        Axis.getService(IFeedbackLogService::class.java)?.toFeedback(activity, 0)
    }

    private fun handlerVideoChat2(activity: Activity, uri: Uri?) {
        // The params string is not parsed here; it may be null and is passed to the video-chat
        // service as is.
        val params = uri?.getQueryParameter("params")
        Logger2.info(TAG, "handlerVideoChat() params: $params")
        Axis.getService(IVideoChatService::class.java)?.handlerVideoChatPush(params, activity)
    }
}
