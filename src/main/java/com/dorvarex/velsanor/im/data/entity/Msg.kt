/*
 * Defines the chat message that Room stores as one row per message. Each row holds common columns
 * (ids, sender, receiver, session, status, business type) and many nullable payload objects. Each
 * payload setter that receives a non-null value also switches msgType to the matching MsgType, so
 * msgType follows the last payload assigned; assigning null leaves msgType as it was. Fields
 * marked @Ignore exist only in memory and return to their defaults when a row is read back.
 * toString builds a log line that shows the first non-null payload from a fixed list.
 */
package com.dorvarex.velsanor.im.data.entity

import androidx.room.Embedded
import app.account.AccountManager
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey

import com.dorvarex.velsanor.im.data.entity.info.FamilyGroupBox
import com.dorvarex.velsanor.im.data.entity.info.GiftGuideInfo
import com.dorvarex.velsanor.im.data.entity.info.GiftInviteInfo
import com.dorvarex.velsanor.im.data.entity.info.GroupChatInviteMsgInfo
import com.dorvarex.velsanor.im.data.entity.info.GuardInviteInfo
import com.dorvarex.velsanor.im.data.entity.info.HighLightInfo
import com.dorvarex.velsanor.im.data.entity.info.IMGameData
import com.dorvarex.velsanor.im.data.entity.info.ImUserCallbackInfo
import com.dorvarex.velsanor.im.data.entity.info.IncomeInfo
import com.dorvarex.velsanor.im.data.entity.info.RichTextInfo
import com.dorvarex.velsanor.im.data.entity.info.UnblockVideoInfo
import com.dorvarex.velsanor.im.data.entity.info.VideoChatInfo
import com.dorvarex.velsanor.im.data.entity.info.VoucherExchange
import com.yy.spf.proto.nano.SpfImcustom

import java.io.Serializable

/**
 * Room indexes sessionUid and uuid, so queries that filter on a session or match a uuid can use
 * the index. msgId starts at 0, so Room assigns a new key on insert. senderUid is read from
 * AccountManager once, when the object is constructed, not when it is saved.
 */
@Entity(indices = [Index(value = ["sessionUid"]), Index(value = ["uuid"])])
class Msg(recieveUid: Long) : Serializable {

    /**
     * 消息主键
     */
    @PrimaryKey(autoGenerate = true)
    var msgId = 0L

    /**
     * 接收信息id，在消息重新发送的情况下需要用到
     */
    var uuid = ""

    /**
     * 消息接收者uid
     */
    var recieveUid: Long = recieveUid
        set(value) {
            // The setter only stores the value. sessionUid was copied from the constructor
            // argument, so changing recieveUid afterwards does not move the message to another
            // session.
            field = value
        }

    /**
     * 消息发送者
     */
    var senderUid = AccountManager.getCurrentUserId()

    /**
     * sessionUid
     */
    var sessionUid = recieveUid

    /**
     * 插入本地时间戳，需要找到未读消息的分割插入
     */
    var insertTime = 0L

    /**
     * 发送者是官方
     */
    var isOfficialSend = false

    /**
     * 是否来自清理同质化消息的topic
     */
    @Ignore
    var isFromTopic = false

    /**
     * 消息类型
     */
    var msgType = MsgType.TEXT
    /**
     * 消息状态
     */
    var status = MsgStatus.SUCCESS  // 消息状态，0：成功，1、发送中，2、发送失败，3、已读，4、已撤回

    /**
     * 业务类型，1：im/单聊，2：im/群聊，3：直播间
     */
    var imBizType = 1

    /**
     * 文字消息 代表字段 text
     */
    @Embedded
    var textInfo: TextInfo? = null
        set(value) {
            // The field is stored first, then the type: a non-null value switches msgType to TEXT,
            // while null only clears the payload. No other payload is cleared, so assigning
            // textInfo and then imageInfo leaves both set with msgType IMAGE. The setters below
            // repeat this pattern with their own MsgType.
            field = value
            value?.let {
                this.msgType = MsgType.TEXT
            }
        }

    /**
     * 图片消息 代表字段 image
     */
    @Embedded
    var imageInfo: ImageInfo? = null
        set(value) {
            field = value
            value?.let {
                this.msgType = MsgType.IMAGE
            }
        }

    /**
     * 语音消息 代表字段 audio
     */
    @Embedded
    var audioInfo: AudioInfo? = null
        set(value) {
            field = value
            value?.let {
                this.msgType = MsgType.AUDIO
            }
        }

    /**
     * 视频消息 代表字段 video
     */
    @Embedded
    var videoInfo: VideoInfo? = null
        set(value) {
            field = value
            value?.let {
                this.msgType = MsgType.VIDEO
            }
        }

    /**
     * 聊天记录消息 代表字段 replychatRecord
     */
    @Embedded
    var chatRecordInfo: ChatRecordInfo? = null
        set(value) {
            field = value
            value?.let {
                this.msgType = MsgType.CHAT_RECORD
            }
        }

    /**
     * 动图消息 代表字段 dynamicPic
     */
    @Embedded
    var dynamicImgInfo: DynamicImgInfo? = null
        set(value) {
            field = value
            value?.let {
                this.msgType = MsgType.DYNAMIC_IMG
            }
        }

    /**
     * 动态消息
     */
    @Embedded
    var dynamicInfo: DynamicInfo? = null
        set(value) {
            field = value
            value?.let {
                this.msgType = MsgType.DYNAMIC_MSG
            }
        }

    /**
     * 翻牌邀请信息 代表字段 pairinviteMsg
     */
    @Embedded
    var flippedInviteInfo: FlippedInviteInfo? = null
        set(value) {
            field = value
            value?.let {
                this.msgType = MsgType.FLIPPED_INVITE
            }
        }

    /**
     * 金币收益(split_ACount) 代表字段 income
     */
    @Embedded
    var incomeInfo: IncomeInfo? = null
        set(value) {
            field = value
            value?.let {
                this.msgType = MsgType.INCOME
            }
        }

    /**
     * 送礼相关信息 代表字段 giftMsg
     */
    @Embedded
    var giftInfo: IMGiftInfo? = null
        set(value) {
            field = value
            value?.let {
                this.msgType = MsgType.GIFT
            }
        }

    /**
     * 写真文件信息 代表字段 imgTextMsg
     */
    @Embedded
    var photoTextInfo: PhotoTextInfo? = null
        set(value) {
            field = value
            value?.let {
                this.msgType = MsgType.PHOTO_TEXT
            }
        }

    /**
     * 富文本信息 代表字段 richTextMsg
     */
    @Embedded
    var richTextInfo: RichTextInfo? = null
        set(value) {
            field = value
            value?.let {
                this.msgType = MsgType.RICH_TEXT
            }
        }

    /**
     * 视频邀请信息 代表字段 talkInviteMsg
     */
    @Embedded
    var videoChatInfo: VideoChatInfo? = null
        set(value) {
            field = value
            value?.let {
                this.msgType = MsgType.VIDEO_CHAT
            }
        }

    /**
     * 吸睛邀请信息 代表字段 eyeCatchInviteMsg
     */
    @Embedded
    var highLightInfo: HighLightInfo? = null
        set(value) {
            field = value
            value?.let {
                this.msgType = MsgType.HIGHLIGHT
            }
        }

    /**
     * 礼物推荐信息 代表字段 guideGiftMsg
     */
    @Embedded
    var giftGuideInfo: GiftGuideInfo? = null
        set(value) {
            field = value
            value?.let {
                this.msgType = MsgType.GIFT_GUIDE
            }
        }

    /**
     * 送礼邀请信息 代表字段 guideSendGiftMsg
     */
    @Embedded
    var giftInviteInfo: GiftInviteInfo? = null
        set(value) {
            field = value
            value?.let {
                this.msgType = MsgType.GIFT_INVITE
            }
        }

    /**
     * 约解锁视频邀请信息 代表字段 unlockVideoMsg
     */
    @Embedded
    var unblockVideoInfo: UnblockVideoInfo? = null
        set(value) {
            field = value
            value?.let {
                this.msgType = MsgType.UNBLOCK_VIDEO
            }
        }

    /**
     * 系统消息 提示字段 systemMsg
     */
    @Embedded
    var systemMsgInfo: SystemMsgInfo? = null
        set(value) {
            field = value
            value?.let {
                this.msgType = MsgType.SYSTEM_MSG
            }
        }

    /**
     * 分享房间内容 代表字段感兴趣的字段 payLoad
     */
    @Embedded
    var shareInfo: ShareInfo? = null
        set(value) {
            field = value
            value?.let {
                this.msgType = MsgType.SHAREROOM
            }
        }

    /**
     * 密聊（亲吻，踩背,暧昧数字） 代表字段 sweetKiss
     */
    @Embedded
    var sweetKissInfo: SweetKissInfo? = null
        set(value) {
            field = value
            value?.let {
                this.msgType = MsgType.SWEET_KISS
            }
        }


    /**
     * im游戏卡片 IM_GAME
     */
    @Embedded
    var imGameData: IMGameData? = null
        set(value) {
            field = value
            value?.let {
                this.msgType = MsgType.IM_GAME
            }
        }

    /**
     * 状态改变卡片 StatusChangeMsg
     */
    @Ignore
    var statusChange: SpfImcustom.StatusChangeMsg? = null
        set(value) {
            // statusChange is @Ignore, so this payload is not written to the row, though the
            // msgType it sets is.
            field = value
            value?.let {
                this.msgType = MsgType.STATUS_CHANGE
            }
        }


    /**
     * im 守护卡片 guardInviteMsg
     */
    var guardInviteInfo: GuardInviteInfo? = null
        set(value) {
            field = value
            value?.let {
                this.msgType = MsgType.GUARD_INVITE
            }
        }

    /**
     * 群聊邀请卡片信息
     */
    @Embedded
    var groupChatMsgInfo: GroupChatInviteMsgInfo? = null
        set(value) {
            field = value
            value?.let {
                // The type set here is FAMILY_INVITE, which MsgType's comment marks as the
                // group-chat invite, although the field holds a GroupChatInviteMsgInfo.
                this.msgType = MsgType.FAMILY_INVITE
            }
        }

    /**
     * 兑换券卡片信息
     */
    @Embedded
    var voucherExchangeMsg: VoucherExchange? = null
        set(value) {
            field = value
            value?.let {
                this.msgType = MsgType.VOUCHER_EXCHANGE
            }
        }

    /**
     * 服务提示语，不存库，contact中读取
     */
    @Ignore
    var femaleFirstSendData: AppExtra.FemaleFirstSendData ?= null

    /**
     * This field is not persisted, so a message read back from the database has sourceType 0
     * whatever value was set before saving.
     */
    @Ignore
    var sourceType: Int = 0

    /**
     * Like femaleFirstSendData, this is held only in memory and is null on any Msg loaded from the
     * database.
     */
    @Ignore
    var freeReplyForSales: AppExtra.FreeReplyForSales? = null

    /**
     * 不需要弹窗的卡片类型 如拉群邀请
     */
    @Ignore
    var notPopUpForNoChatCard = false

    /**
     * 工单数据 imTextOrderData
     */
    @Embedded
    var imTextOrderData: AppExtra.ImTextOrderData? = null

    /**
     * withdrawData is embedded without a custom setter, so assigning it leaves msgType untouched,
     * as with imTextOrderData and paidVideoRecordData.
     */
    @Embedded
    var withdrawData: AppExtra.WithdrawData? = null

    /**
     * Its columns are stored with the row, and toString prints it by name rather than through the
     * Info slot.
     */
    @Embedded
    var paidVideoRecordData: AppExtra.PaidVideoRecordData? = null
    /**
     * 聊天记录聊天记录最后一条更新时间
     */
    @Ignore
    var chatRecordLastMsgTime: Long = 0
    /**
     * 是否为特殊缘分消息：匹配成功
     */
    @Ignore
    var isSpecialFateSend = false
    @Ignore
    var isSpecialFateReceive = false
    /**
     * 是否为特殊缘分消息：弹窗
     */
    @Ignore
    var matchMakerToastData: AppExtra.MatchMakerToastData? = null

    /** 家族盲盒 */
    @Embedded
    var familyBox: FamilyGroupBox? = null
        set(value) {
            field = value
            value?.let {
                // A non-null box switches the type to FAMILY_BOX. familyBox is not among the
                // payloads that toString lists, so it never appears as Info.
                msgType = MsgType.FAMILY_BOX
            }
        }

    var unknownMsgBytes = ""
        set(value) {
            // Like the payload setters, this one sets msgType only when a non-empty value is
            // assigned, and sets it before the field.
            if (value.isNotEmpty()) {
                // Only a non-empty string marks the message UNKNOWN; assigning an empty string
                // keeps whatever msgType was set before.
                msgType = MsgType.UNKNOWN
            }
            // The value is stored whether or not it changed the type, so an empty assignment still
            // overwrites earlier bytes.
            field = value
        }

    @Ignore
    var systemMsgTriggerType = 0

    @Ignore
    var isOldMsg = false

    /**
     * 不需要做路由分发，专门只发送给接收方
     */
    @Ignore
    var onlySendToTarget = false

    /**
     * 透传字段：是否隐藏卡片
     */
    var previewHidden = 0

    /**
     * toString prints this value under the label hrmTime.
     */
    @Ignore
    var hmrTime = 0L

    /**
     * This count is not stored, so a loaded message starts with a count of 0.
     */
    @Ignore
    var receiverNotReplyMsgNum = 0

    @Embedded
    var imUserCallbackInfo: ImUserCallbackInfo? = null
        set(value) {
            // Assigning a non-null callback info sets msgType to USER_CALLBACK; toString also
            // prints it by name at the end.
            field = value
            value?.let {
                msgType = MsgType.USER_CALLBACK
            }
        }

    /**
     * Builds a one-line summary for logs: first the core ids and status, then one payload under
     * Info, then a fixed set of extra fields named one by one.
     */
    override fun toString(): String {
        // Order matters here because firstOrNull takes the earliest non-null entry. audioInfo
        // comes before textInfo, so a Msg holding both text and audio payloads prints the audio
        // one even when msgType is TEXT. Payloads missing from this list, such as giftInviteInfo
        // or familyBox, never show as Info.
        val infos = arrayListOf<Any?>(
            audioInfo, textInfo, imageInfo, videoInfo,
            chatRecordInfo, dynamicImgInfo, flippedInviteInfo, incomeInfo,
            giftInfo, photoTextInfo, richTextInfo, videoChatInfo,
            highLightInfo, giftGuideInfo, unblockVideoInfo, systemMsgInfo,
            shareInfo, sweetKissInfo, imGameData, statusChange
        )

        // This entry is added last and is never null, so when all twenty payloads are null, Info
        // shows unknownMsgBytes (empty by default) instead of null.
        infos.add(unknownMsgBytes)
        // The fields after Info are printed whether they are null or not; guardInviteInfo appears
        // here rather than in the Info list.
        return "Msg(msgId=$msgId, status=$status, msgType=$msgType, sessionUid=$sessionUid, " +
                "senderUid=$senderUid, recieveUid=$recieveUid)  " +
                "Info: ${infos.firstOrNull { it != null }}, " +
                "imTextOrderData=${imTextOrderData}, paidVideoRecordData=$paidVideoRecordData" +
                ", isSpecialFateSend=$isSpecialFateSend" +
                ",isSpecialFateReceive=$isSpecialFateReceive" +
                ",guardInviteInfo=${guardInviteInfo}" +
                ",matchMakerToastData=${matchMakerToastData}" +
                ",imBizType=${imBizType}"+
                ", isOfficialSend=$isOfficialSend" +
                ",hrmTime=$hmrTime" +
                " previewHidden=$previewHidden" +
                " uuid=$uuid" +
                ",imUserCallbackInfo=$imUserCallbackInfo"
    }

}
