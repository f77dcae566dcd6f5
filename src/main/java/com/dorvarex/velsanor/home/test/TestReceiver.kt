/*
 * Implements a debug-only broadcast receiver that reads the intent's "tag" string extra and fakes
 * a server push, a report or a UI action to match it. Most branches fill a nano protobuf message
 * with fixed sample values and turn it into bytes with MessageNano.toByteArray. They then post it
 * through Sly as a ServiceBroadcastEvent or ServiceUnicastEvent carrying the current account's
 * uid, so any subscriber reacts as if the server had sent it. Other branches call services looked
 * up through Axis, or start a timed loop that sends statistics events. parseInviteParams maps the
 * sample inviteJson into a ConfigInfo2 and is invoked by the "push_1v1" branch.
 */
package com.dorvarex.velsanor.home.test

import app.account.AccountManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.IVideoChatService
import com.duowan.voice.videochat.api.VideoChatFrom
import com.velsanor.proto.liveplay.nano.VideoMatch
import com.velsanor.proto.nano.RenleRaBroadcast
import com.velsanor.proto.nano.RenleRaMission
import com.velsanor.proto.nano.VelsanorNotice
import com.velsanor.proto.svc.notice.nano.Notice
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.wellato.api.IReportCode
import com.dorvarex.velsanor.wellato.api.ReportCodeURI
import com.dorvarex.velsanor.home.api.IHomeService
import com.dorvarex.velsanor.store.IMediaStore
import com.google.protobuf.nano.MessageNano
import com.yy.hiidostatis.defs.obj.Property
import com.yy.liveplatform.proto.nano.VelsanorFeedback
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientUser
import com.yy.spf.proto.nano.SpfMission
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import message.ServiceBroadcastEvent
import message.ServiceUnicastEvent
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import tv.athena.core.axis.Axis
import tv.athena.core.sly.Sly
import tv.athena.util.AppContextUtil
import app.messages.CurrencyChargeMessage as CurrencyChargePbMessage

/**
 * Holds no state of its own beyond the inviteJson sample, so each onReceive call is independent of
 * earlier ones.
 */
class TestReceiver: BroadcastReceiver() {

    /**
     * Returns at once unless the app is a debug build; otherwise dispatches on "tag", and a tag
     * that matches no branch does nothing.
     */
    override fun onReceive(context: Context, intent: Intent) {
        // This gate means release builds ignore every tag, including "crash".
        if (!AppContextUtil.isDebug) return

        // A new scope is created for every broadcast and is bound to no lifecycle, so the branch
        // keeps running after onReceive has returned.
        CoroutineScope(Dispatchers.IO).launch {

            // getStringExtra yields null when "tag" is absent, and null matches no branch of the
            // when.
            val type = intent.getStringExtra("tag")
            when (type) {

                "kissSpecialPrizeBroadCast" -> {
                    // The arguments are the current uid, the same 0 and 1 used by the other
                    // broadcast branches, the service name "renleRaMission" and the function name,
                    // followed by the serialized payload.
                    Sly.post(ServiceBroadcastEvent(AccountManager.getCurrentUserId(), 0, 1, "renleRaMission",
                        "kissSpecialPrizeBroadCast",
                        MessageNano.toByteArray(RenleRaMission.KissSpecialPrizeBroadCast().apply {
                            showText =  "太幸运了，恭喜这对眷侣获得188888双人旅游基金大奖恭喜恭喜恭喜恭喜恭喜恭喜恭喜恭喜恭喜恭喜恭喜恭喜恭喜恭喜"
                            svgaUrl = "http://files.example/common/admin/file/1676878064243broadcast.svga"
                        })))
                }

                "mask_1v1" -> {
                    // A missing "matchedUid" extra becomes 0, and that 0 is passed on as the video
                    // chat peer.
                    val uid = intent.getLongExtra("matchedUid", 0)
                    // When no live top activity exists, the whole coroutine ends here and no video
                    // chat is attempted.
                    val topActivity = BasicConfig.getNotDestroyedTopActivity() ?: return@launch
                    // A null service lookup skips the call through the safe-call operator.
                    Axis.getService(
                            IVideoChatService::class.java
                        )?.startVideoChat(
                            activity = topActivity,
                            videochatUserId = uid,
                            videoChatFrom = VideoChatFrom.INVITE_FROM_MASK,
                            businessType = BusinessType.VIDEO_1V1,
                            startMode = 1,
                        )
                }

                "crash" -> {
                    // The whole intent is handed over, so which extras matter is decided inside
                    // TestCrash.start.
                    TestCrash.start(intent)
                }

                "push_1v1" -> {
                    // Parses the fixed inviteJson; toString only renders the message and nothing
                    // is posted.
                    parseInviteParams(inviteJson).toString()
                }

                "match" -> {
                    // A unicast goes to service "renleraLivePlay" with function
                    // "matchSuccessUnicast", addressed to the current uid.
                    Sly.post(ServiceUnicastEvent(
                        AccountManager.getCurrentUserId(), "renleraLivePlay", "matchSuccessUnicast",
                        MessageNano.toByteArray(
                        VideoMatch.MatchSuccessUnicast(). apply {
                            nickname = "hello"
                            // The literal 3310923178 is above Int.MAX_VALUE (2147483647), so
                            // Kotlin types it as Long and the field must be a long.
                            uid = 3310923178
                            matchId = 11111
                            needGrad = true
                            avatar = "http://storage.example/2110464774/20001/84192D32EF6436116E845A18A22FB074.png"
                        })
                    ))
                }

                "male_1v1_violation" -> {
                    // Runs on its own thread, so the coroutine finishes immediately while this
                    // loop keeps sleeping in the background.
                    Thread {
                        // With the default count of 3, the post-decrement test passes for 3, 2 and
                        // 1, giving three rounds; inside the body count is already reduced, so the
                        // toasts show 2, 1 and 0. A count of 0 or less skips straight to the final
                        // toast.
                        var count = intent.getIntExtra("count", 3)
                        val tag = intent.getIntExtra("type", 0)
                        while (count-- > 0) {
                            // Each format call builds a new SimpleDateFormat that uses the
                            // device's default locale and time zone.
                            val startTime = SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(Date(System.currentTimeMillis()))
                            // Picks a whole number of seconds from 5 to 10 inclusive; for v = 7
                            // the thread sleeps 7000 ms and key2 becomes "7".
                            val v = (5..10).random()
                            Thread.sleep(v * 1000L)
                            val endTime = SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(Date(System.currentTimeMillis()))
                            // Each round sends one event, whose fields are filled inside apply so
                            // that `this` refers to the Property passed to sendEvent.
                            Property().apply {
                                // getStringExtra returns null when "targetUid" is absent, and that
                                // null is what putString receives.
                                putString("key1", intent.getStringExtra("targetUid"))
                                putString("key2",  "$v")
                                putString("key3","1")
                                putString("key4", startTime)
                                putString("key5", endTime)
                                val myUid = AccountManager.getCurrentUserId()
                                putString("key6", myUid.toString())
                                putString("key7", myUid.toString())
                                putString("key8", ("$tag"))

                                // The lookup may return null, in which case the event is silently
                                // not sent.
                                Axis.getService(IWellato::class.java)?.sendEvent("56002", "0002",this)
                            }
                            // A "type" extra of 1 selects the first label; every other value,
                            // including the default 0, selects the second.
                            ToastUtil.showToast("模拟违规:${count} ${if(tag==1) "音频" else "视频"}")
                        }
                        ToastUtil.showToast("违规结束")
                    }.start()
                }

                "broadcast" -> {

                    // This Int named type exists only within this branch, and it defaults to 1
                    // while range defaults to 0.
                    val range = intent.getIntExtra("range", 0)
                    val type = intent.getIntExtra("type", 1)

                    // Posts a broadcast to service "velsanorNotice" with function "svagBroadcast",
                    // carrying an SVGABroadcast built from the two extras and fixed values.
                    Sly.post(ServiceBroadcastEvent(AccountManager.getCurrentUserId(), 0, 1, "velsanorNotice", "svagBroadcast",
                        MessageNano.toByteArray(
                            RenleRaBroadcast.SVGABroadcast().apply {
                                broadcastType = type
                                skipUrl = "velsanor://webBrowser/h5?url=http://www.baidu.com"
                                sids = "201089808"
                                showTime = 5000
                                visibleRange = range
                                realSvgaUrl = "https://media.example/20220506/5b07aae6caff4b7abd57790c3760b635.svga"
                                // Each TextPair ties a key to a display value and a colour string.
                                newText = arrayOf(RenleRaBroadcast.TextPair().apply { this.key = "giftName"
                                    this.value = "我的"
                                    this.color = "#FFE4A3"
                                }, RenleRaBroadcast.TextPair().apply {
                                    this.key = "giftNum"
                                    this.value = "x10"
                                    this.color = "#FFE4A3"
                                })
                                // Only the first of the three image pairs sets roundCorner, so the
                                // other two keep the field's default.
                                newImage = arrayOf(
                                    RenleRaBroadcast.ImagePair().apply {
                                        this.roundCorner = true
                                        this.key = "receiverAvatar"
                                        this.value = "http://files.example/common/fy/288584743372300.png"
                                    },
                                    RenleRaBroadcast.ImagePair().apply {
                                        this.key = "giftIcon"
                                        this.value = "http://files.example/common/fy/288584743372300.png"
                                    },
                                    RenleRaBroadcast.ImagePair().apply {
                                        this.key = "senderAvatar"
                                        this.value = "http://files.example/common/fy/288584743372300.png"
                                    })
                            })
                    ))

                }
                "cancel" -> {
                    // Sends an empty CancelMatchUnicast, so every field keeps its protobuf
                    // default.
                    Sly.post(ServiceUnicastEvent(AccountManager.getCurrentUserId(), "renleraLivePlay", "cancelMatchUnicast",
                        MessageNano.toByteArray(VideoMatch.CancelMatchUnicast())
                    ))
                }
                "old" -> {
                    Sly.post(ServiceUnicastEvent(AccountManager.getCurrentUserId(), "velsanorNotice", "oldFriendLoginUniCast",
                        MessageNano.toByteArray(VelsanorNotice.OldFriendLoginUniCast().apply {
                            // Inside apply, uid is the message's field; with a current uid of 100
                            // it becomes a value from 100 to 110, and nickName on the next line
                            // embeds that same value.
                            uid = AccountManager.getCurrentUserId() + (0..10).random()
                            nickName = "xxx:${uid}"
                            avatarUrl = ""
                        })
                    ))
                }
                "feedback" -> {
                    // Underscores replace the usual separators, so both timestamps read like
                    // "yyyy_MM_dd_HH_mm_ss".
                    val simpleDateFormat = SimpleDateFormat("yyyy_MM_dd_HH_mm_ss")
                    // 24 * 60 * 60 * 1000 is 86,400,000 ms, which fits in Int and is subtracted
                    // from the Long clock value, so the window covers the last 24 hours.
                    val startTime = simpleDateFormat.format(Date(System.currentTimeMillis() - 24 * 60 * 60 * 1000))
                    val endTime = simpleDateFormat.format(Date(System.currentTimeMillis()))
                    Sly.post(ServiceUnicastEvent(AccountManager.getCurrentUserId(), "lpfNotice", "feedLogUnicast",
                        MessageNano.toByteArray(VelsanorFeedback.FeedLogUnicastInfo().apply {
                            // The payload is JSON text built by string templating; trimIndent
                            // removes the shared leading indentation and the first and last blank
                            // lines.
                            reportMessage = """
                                {
                                    "reportMessage": "hellotest",
                                    "dateStart": "$startTime",
                                    "dateEnd": "$endTime"
                                }
                            """.trimIndent()
                        })
                        ))
                }
                "report" -> {
                    // Reports the return code "3" under the PAY URI, and does nothing if the
                    // service is missing.
                    Axis.getService(IReportCode::class.java)
                        ?.reportReturnCode(ReportCodeURI.PAY, "3")
                }
                "csRedDotTest" -> {
                    // With extras present but no "redDotNum" key, getInt returns 0; the elvis only
                    // applies when there are no extras at all.
                    val redDotNum = intent.extras?.getInt("redDotNum") ?: 0
                    // Likewise, extras without "expireTime" give 0 from getLong, and the current
                    // time is used only when the intent has no extras.
                    val expireTime = intent.extras?.getLong("expireTime") ?: System.currentTimeMillis()
                    Sly.post(ServiceUnicastEvent(AccountManager.getCurrentUserId(), "velsanorNotice", "csRedDotTipsUniCast",
                        MessageNano.toByteArray(Notice.CustomerServerRedDotTipsUniCast().apply {
                            this.redDotNum = redDotNum
                            this.expireTime = expireTime
                        })
                    ))
                }
                "screen" -> {
                    // All three extras default to 0 when missing.
                    val range = intent.getIntExtra("range", 0)
                    val sid = intent.getLongExtra("sid", 0L)
                    val uid = intent.getLongExtra("uid", 0L)

                    Sly.post(ServiceBroadcastEvent(AccountManager.getCurrentUserId(), 0, 1, "velsanorNotice", "publicScreenMsgBroadCast",
                        MessageNano.toByteArray(RenleRaBroadcast.PublicScreenMsgBroadCast().apply {
                            this.range = range
                            this.sid = sid
                            // The single uid is sent as its decimal string in the uids field.
                            this.uids = uid.toString()
                        psMsg = RenleRaBroadcast.PublicScreenMsg().apply {
                            this.msg = RenleRaBroadcast.ScreenMsg().apply {
                                // The content is a rich-text XML document kept verbatim, including
                                // its declaration line.
                                this.content = """<?xml version="1.0" encoding="UTF-8"?>
<richtext>
<content>
<text size="15" color="#FFFC66BE">测试发送内容，发赛尔得到的得到的3310923178</text>
</content>
</richtext>"""
                            }
                            this.action = RenleRaBroadcast.ScreenAction().apply {
                                this.content = "点击跳转这么长"
                                this.color = "#FFFC66BE"
                                this.jumpUrl = "velsanor://entranceRoom?sid=201089289&from=1"
                            }
                        }
                        // This second assignment replaces the "sid" extra set above with the
                        // current room's sid, or with 0 when the media store is missing or has
                        // none.
                        this.sid = Axis.getService(IMediaStore::class.java)?.currentRoomSid() ?: 0L
                        })))
                }
                "currencyChargeUnicastTest" -> {
                    // The import alias gives this message its local name, and it is sent with
                    // every field left at its default.
                    Sly.post(ServiceUnicastEvent(AccountManager.getCurrentUserId(), "TurnoverPbUnicast", "CurrencyCharge",
                        MessageNano.toByteArray(CurrencyChargePbMessage())))
                }
                "inviteLiveInterconnectUnicastTest" -> {
                    // The unicast goes to service "lpfMedia" and carries a ConfigInfo2 whose only
                    // set field is index = 30.
                    Sly.post(ServiceUnicastEvent(AccountManager.getCurrentUserId(), "lpfMedia", "inviteLiveInterconnectUnicastTest",
                        MessageNano.toByteArray(Lpfm2ClientInterconnect.ConfigInfo2().apply {
                            index = 30
                        })))
                }
                "mission" -> {
                    // Posts a mission-finished notice to "spfMission" with fixed jump targets and
                    // one nested progress message.
                    Sly.post(ServiceUnicastEvent(AccountManager.getCurrentUserId(), "spfMission", "missionFinishedNotice",
                        MessageNano.toByteArray(SpfMission.MissionFinishedNotice().apply {
                            jumpUrl = "velsanor://chatOrRecommend"
                            secJumpUrl = "velsanor://showAd"
                            missionType = 61
                            needTips = true
                            secButtonToast = "xxx"

                            // The progress message carries exactly one reward entry.
                            missionProgressMsg = SpfMission.MissionProgressMsg().apply {
                                missionName = "nihao"
                                missionRewardMsgs = arrayOf(SpfMission.MissionRewardMsg().apply {
                                    rewardNum = 9
                                    rewardIcon = "http://assets.example/common/admin/file/1658903121430ico_dimond@2x.png"
                                })
                            }
                        })
                    ))
                }

                "showAd" -> {
                    Axis.getService(IHomeService::class.java)
                        ?.showAd(BasicConfig.getNotDestroyedTopActivity()!!,"1")
                }
            }
        }
    }

    /**
     * Builds a ConfigInfo2 from invite JSON using opt* getters, so missing keys yield 0 or empty
     * defaults rather than throwing. With inviteJson the result is: name set to the extend string,
     * item.mode 0, item.index 7, item.timestamp 201087591, item.detail.id 3310936474, mode 0,
     * lowTime 1664175861287 and index 7.
     */
    fun parseInviteParams(params: String): Lpfm2ClientInterconnect.ConfigInfo2 {
        // The message is created before the try, so a failure still returns it with whatever
        // fields were already set.
        val configInfo2 = Lpfm2ClientInterconnect.ConfigInfo2()
        try {
            val inviteParamsJsonObject = JSONObject(params)
            // This index is replaced later by liveBzType; in the sample both equal 7, but a
            // missing liveBzType would leave index at 0.
            configInfo2.index = inviteParamsJsonObject.optInt("businessType")
            // The extend value is a string holding JSON escaped inside itself, and it is copied
            // without being parsed.
            configInfo2.name = inviteParamsJsonObject.optString("extend")

            // optJSONObject gives null when the key is absent, and each ?: below then falls back
            // to 0.
            val inviteUserInfo = inviteParamsJsonObject.optJSONObject("inviteUserInfo")
            configInfo2.item = Lpfm2ClientInterconnect.ItemData().apply {
                mode = inviteUserInfo?.optInt("mediaType") ?: 0
                index = inviteUserInfo?.optInt("businessType") ?: 0
                this.mode = inviteUserInfo?.optInt("mediaType") ?: 0
                //sid
                timestamp = inviteUserInfo?.optLong("sid") ?: 0
                // The uid comes from the nested "user" object, and a missing level at any depth
                // yields 0.
                detail = Lpfm2ClientUser.UserProfile().apply {
                    //uid
                    id = inviteUserInfo?.optJSONObject("user")?.optLong("uid") ?: 0
                }
            }
            configInfo2.mode = inviteParamsJsonObject.optInt("mediaType")
            // inviteSessionId is carried in lowTime, and it is 0 if absent.
            configInfo2.lowTime = inviteParamsJsonObject.optLong("inviteSessionId")
            configInfo2.index = inviteParamsJsonObject.optInt("liveBzType")
        } catch (e: Throwable) {
            // malformed params leave the fields parsed so far
        }
        // The method never throws; callers receive a full or partly filled message.
        return configInfo2
    }

    /**
     * An instance-level sample invite; its extend field nests JSON inside a string twice, hence
     * the layered backslash escapes.
     */
    val inviteJson = "{\n" +
            "    \"appid\": \"YOUR_APP_ID\",\n" +
            "    \"businessType\": 7,\n" +
            "    \"extend\": \"{\\\"bzClientExtend\\\":\\\"{\\\\\\\"from\\\\\\\":1,\\\\\\\"inviteSource\\\\\\\":1,\\\\\\\"isFree\\\\\\\":true,\\\\\\\"matchId\\\\\\\":0,\\\\\\\"playType\\\\\\\":0}\\\",\\\"bzServerExtend\\\":\\\"{\\\\\\\"payPhoneExtend\\\\\\\":{\\\\\\\"inviterUid\\\\\\\":3310936474,\\\\\\\"inviteId\\\\\\\":759067777622528000,\\\\\\\"matchId\\\\\\\":0,\\\\\\\"costStandard\\\\\\\":{\\\\\\\"currencyType\\\\\\\":58,\\\\\\\"liveBzType\\\\\\\":7,\\\\\\\"price\\\\\\\":70,\\\\\\\"interconnectBzType\\\\\\\":7}},\\\\\\\"bizExtend\\\\\\\":\\\\\\\"{\\\\\\\\\\\\\\\"freeTime\\\\\\\\\\\\\\\":0}\\\\\\\"}\\\"}\",\n" +
            "    \"inviteSessionId\": 1664175861287,\n" +
            "    \"inviteType\": 0,\n" +
            "    \"inviteUserInfo\": {\n" +
            "        \"businessType\": 7,\n" +
            "        \"clientStreamStatus\": 0,\n" +
            "        \"liveStatus\": 0,\n" +
            "        \"mediaType\": 0,\n" +
            "        \"sid\": 201087591,\n" +
            "        \"user\": {\n" +
            "            \"uid\": 3310936474\n" +
            "        }\n" +
            "    },\n" +
            "    \"liveBzType\": 7,\n" +
            "    \"mediaType\": 0,\n" +
            "    \"timeoutSeconds\": 60\n" +
            "}"
}
