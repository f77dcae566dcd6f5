/*
 * Converts chat messages in both directions between the IM SDK's Message model and the app's Msg
 * entity. Incoming messages pass through convertMessageToMsg, or through convertHistoryMsg for a
 * history JSON list; both fill the header fields and then hand off to convertContent.
 * convertContent reads the AppExtra JSON and dispatches on the content type, and
 * convertCustomContent decodes AppContent protobuf payloads by their integer type code. Outgoing,
 * convertMsgToMessage picks SDK content by MsgType, uploading media first, and
 * buildClientExtendInfo writes the extension JSON that convertContent parses back on the receiving
 * side. The object keeps no state of its own and reads the current user id, pcid and the
 * reply-check flag from global singletons.
 */
package com.dorvarex.velsanor.im.data.remote

import android.text.TextUtils
import app.constant.ResultCodes
import app.account.AccountManager
import app.log3.Logger2
import service.ServiceManager
import com.dorvarex.velsanor.framework.auth.Auth
import com.dorvarex.velsanor.framework.util.JsonUtil
import com.dorvarex.velsanor.im.data.entity.AppExtra
import com.dorvarex.velsanor.im.data.entity.AudioInfo
import com.dorvarex.velsanor.im.data.entity.ChatRecordInfo
import com.dorvarex.velsanor.im.data.entity.DynamicImgInfo
import com.dorvarex.velsanor.im.data.entity.DynamicInfo
import com.dorvarex.velsanor.im.data.entity.FlippedInviteInfo
import com.dorvarex.velsanor.im.data.entity.IMGiftInfo
import com.dorvarex.velsanor.im.data.entity.ImageInfo
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.entity.MsgStatus
import com.dorvarex.velsanor.im.data.entity.MsgType
import com.dorvarex.velsanor.im.data.entity.PhotoTextInfo
import com.dorvarex.velsanor.im.data.entity.ShareInfo
import com.dorvarex.velsanor.im.data.entity.SweetKissInfo
import com.dorvarex.velsanor.im.data.entity.SystemMsgInfo
import com.dorvarex.velsanor.im.data.entity.TextInfo
import com.dorvarex.velsanor.im.data.entity.VideoInfo
import com.dorvarex.velsanor.im.data.entity.info.GiftGuideInfo
import com.dorvarex.velsanor.im.data.entity.info.GiftInviteInfo
import com.dorvarex.velsanor.im.data.entity.info.GroupChatInviteMsgInfo
import com.dorvarex.velsanor.im.data.entity.info.GuardInviteInfo
import com.dorvarex.velsanor.im.data.entity.info.HighLightInfo
import com.dorvarex.velsanor.im.data.entity.info.HighLightInfoBody
import com.dorvarex.velsanor.im.data.entity.info.IMGameData
import com.dorvarex.velsanor.im.data.entity.info.ImUserCallbackInfo
import com.dorvarex.velsanor.im.data.entity.info.IncomeInfo
import com.dorvarex.velsanor.im.data.entity.info.RichTextInfo
import com.dorvarex.velsanor.im.data.entity.info.UnblockVideoInfo
import com.dorvarex.velsanor.im.data.entity.info.VideoChatInfo
import com.dorvarex.velsanor.im.data.entity.info.VoucherExchange
import com.dorvarex.velsanor.im.data.event.RelationShipEvent
import com.dorvarex.velsanor.im.ui.unresponsechecktimer.UserResponseCheckTimer
import com.dorvarex.velsanor.im.util.IMChatUtils
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.revenue.api.gift.IMGiftSvgaInfo
import com.google.protobuf.nano.MessageNano
import com.syroren.im.model.chat.AppContent
import com.syroren.im.model.chat.Content
import com.syroren.im.model.chat.Message
import com.syroren.im.model.chat.PushContent
import com.syroren.im.model.chat.contents.Audio
import com.syroren.im.model.chat.contents.Image
import com.syroren.im.model.chat.contents.Text
import com.syroren.im.model.chat.contents.Video
import com.syroren.im.model.chat.states.Failed
import com.yy.spf.proto.nano.SpfImcustom
import com.yy.spf.proto.nano.SpfImcustom.BackendSendPicMsg
import com.yy.spf.proto.nano.SpfImcustom.DynamicMsg
import com.yy.spf.proto.nano.SpfImcustom.DynamicPlayMsg
import com.yy.spf.proto.nano.SpfImcustom.GiftInviteMsg
import com.yy.spf.proto.nano.SpfImcustom.GiftInviteMsg18Bug
import com.yy.spf.proto.nano.SpfImcustom.GroupChatInviteMsg
import com.yy.spf.proto.nano.SpfImcustom.GuardInviteMsg
import com.yy.spf.proto.nano.SpfImcustom.HighlightMsg
import com.yy.spf.proto.nano.SpfImcustom.ImGiftMsg
import com.yy.spf.proto.nano.SpfImcustom.InviteMsg
import com.yy.spf.proto.nano.SpfImcustom.MediaChatConclusionMsg
import com.yy.spf.proto.nano.SpfImcustom.OneToOneVideoInviteMsg
import com.yy.spf.proto.nano.SpfImcustom.RelationshipChangeNotice
import com.yy.spf.proto.nano.SpfImcustom.RemoteSystemMsg
import com.yy.spf.proto.nano.SpfImcustom.SendGiftGuideMsg
import com.yy.spf.proto.nano.SpfImcustom.ShareMsg
import com.yy.spf.proto.nano.SpfImcustom.StatusChangeMsg
import com.yy.spf.proto.nano.SpfImcustom.SweetKissMsg
import com.yy.spf.proto.nano.SpfImcustom.VoucherExchangeMsg
import com.yy.spf.proto.nano.SpfImcustom.XmlMsg
import com.yy.spf.proto.nano.SpfImdock.ImGiftReceiveResp
import tv.athena.core.sly.Sly
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holds only the log tag, so every method works purely on its arguments and on globals such as
 * AccountManager, Auth and UserResponseCheckTimer.
 */
object MsgConvert {
    private const val TAG = "MsgConvert"

    /**
     * Writes outgoing extension data onto message in place and returns nothing. A
     * ClientExtendJsonBean is filled from the parameters and from msg, then serialised into the
     * kvExtra entry "keyword_param". The same bean is also placed in an AppExtra next to a
     * ServerExtendJsonBean, and that AppExtra's JSON replaces message.appExtra. The defaults
     * describe a plain user message, so callers pass only what differs. convertContent reads this
     * appExtra back on receipt, so a field renamed here must also be renamed there.
     */
    fun buildClientExtendInfo(
        message: Message,
        isOfficialSend: Boolean = false,
        clientMessageType: Int = 0,
        sourceType: Int = 0,
        receiverNotReplyMsgNum: Int = 0,
        isFromTopic: Boolean = false,
        systemMsgTriggerType: Int = 0,
        isInterceptBySendTimes: Boolean = false,
        isSpecialFate: Boolean = false,
        chatRecordLastMsgTime: Long = 0,
        round: Int = -1,
        imBizType: Int = 1,
        notPopUpForNoChatCard: Boolean = false,
        hrmTime: Long = 0,
        previewHidden: Int = 0,
        isRevoke:Boolean? = false,
        msg: Msg,
    ) {
        val appExtra = AppExtra()
        //客户端kv扩展
        val exJsonBean: AppExtra.ClientExtendJsonBean = AppExtra.ClientExtendJsonBean()
        // The two flags are stored as the strings "true" and "false" rather than booleans.
        // isInterceptBySendTimes gets the same mapping through a negated test.
        exJsonBean.isOfficialSend = if (isOfficialSend) "true" else "false"
        exJsonBean.isInterceptBySendTimes = if (!isInterceptBySendTimes) "false" else "true"
        exJsonBean.clientMessageType = clientMessageType
        // Read from UserResponseCheckTimer at build time, not from msg, so the value reflects the
        // timer's state at the moment the message is converted for sending.
        exJsonBean.isBlockSend2StrangerMale = UserResponseCheckTimer.getReplyCheckPending()
        exJsonBean.sourceType = sourceType
        exJsonBean.receiverNotReplyMsgNum = receiverNotReplyMsgNum
        exJsonBean.isFromTopic = isFromTopic
        exJsonBean.systemMsgTriggerType = systemMsgTriggerType
        exJsonBean.isSpecialFate = isSpecialFate
        exJsonBean.chatRecordLastMsgTime = chatRecordLastMsgTime
        exJsonBean.imBizType = imBizType
        exJsonBean.hmrTime = hrmTime
        // All three callback fields are null unless msg carries imUserCallbackInfo. On receipt,
        // convertContent rebuilds the callback only when imBizType is 10 and both title and
        // content are non-empty.
        exJsonBean.userCallbackIcon = msg.imUserCallbackInfo?.userCallbackIcon
        exJsonBean.userCallbackTitle = msg.imUserCallbackInfo?.userCallbackTitle
        exJsonBean.userCallbackContent = msg.imUserCallbackInfo?.userCallbackContent
        exJsonBean.isNotPopUpForNoChatCard = notPopUpForNoChatCard
        // -1 means no round. Only values of 0 or more are written: round = -1 leaves the bean's
        // own default, while round = 0 or round = 3 is stored as given.
        if (round > -1) {
            exJsonBean.round = round
        }
        // Taken from Auth on every build, never from msg.
        exJsonBean.pcid = Auth.pcid2
        appExtra.clientExtendJson = exJsonBean
        // A fresh server bean is created on each call. Only previewHidden and, on revoke,
        // withdrawData are set from this side.
        appExtra.serverExtendJson = AppExtra.ServerExtendJsonBean()
        appExtra.serverExtendJson?.previewHidden = previewHidden
        // isRevoke is nullable, and the explicit == true treats null the same as false. A revoke
        // is marked by withdrawData with isWithdraw 1, which convertContent copies into
        // msg.withdrawData on the receiving side.
        if(isRevoke == true){
            appExtra.serverExtendJson?.withdrawData = AppExtra.WithdrawData().apply {
                this.isWithdraw = 1
                this.withdrawTips = ""
            }
        }
        // Without femaleFirstSendData, these two fall back to 0 and false.
        exJsonBean.preTargetMsgType = msg.femaleFirstSendData?.preTargetMsgType ?: 0
        exJsonBean.isPreTargetMsgHasIncome = msg.femaleFirstSendData?.preTargetMsgHasIncome ?: false
        // Serialised only after every bean field, including the pre-target ones, is set, so
        // keyword_param carries all of them.
        val json = JsonUtil.toJson(exJsonBean)
        IMChatUtils.addKvExtra(
            message,
            "keyword_param",
            json
        )
        Logger2.info(TAG, "addKvExtra " + message.kvExtra)
        // message.appExtra is overwritten as a whole, so any appExtra the message held before is
        // replaced.
        message.appExtra = AppExtra.toJson(appExtra)
    }

    /**
     * Fills msg from the AppExtra JSON first and then from content, and returns msg or null.
     * Extension fields are copied regardless of the content type. A null result comes only from
     * convertCustomContent and means the payload yields no chat item. An exception while
     * converting content is logged and msg is still returned with whatever was set before the
     * exception, so callers can receive a partly filled Msg.
     */
    private fun convertContent(msg: Msg, content: Content?, appExtra: String): Msg? {
        Logger2.info(TAG, "convertContent appExtra:$appExtra")
        // The parse result may be null. Every use below goes through a safe call, so missing or
        // unreadable appExtra just skips the extension fields.
        val extra = AppExtra.parse(appExtra)
        if(extra != null && extra.serverExtendJson != null){
            // Freshly received order data always starts with giftStaus 0. convertHistoryMsg
            // overrides this afterwards for history items.
            if(extra.serverExtendJson?.imTextOrderData != null){
                msg.imTextOrderData = extra.serverExtendJson?.imTextOrderData
                msg.imTextOrderData?.giftStaus = 0
            }
        }
        // Each let copies a field only when the parsed JSON has it, so absent fields leave the
        // Msg's own defaults in place.
        extra?.serverExtendJson?.imBizType?.let {
            msg.imBizType = it
        }
        extra?.serverExtendJson?.previewHidden?.let {
            msg.previewHidden = it
        }
        extra?.serverExtendJson?.matchMakerToastData?.let{
            msg.matchMakerToastData = it
        }
        extra?.serverExtendJson?.freeReplyForSales?.let {
            msg.freeReplyForSales = it
        }
        extra?.serverExtendJson?.paidVideoRecordData?.let {
            msg.paidVideoRecordData = it
        }

        // The same parsed withdrawData is read once for the log and again in the let below. It is
        // the revoke marker that buildClientExtendInfo writes when isRevoke is true.
        val withdrawData = extra?.serverExtendJson?.withdrawData
        Logger2.debug(TAG, "withdrawData:$withdrawData")
        extra?.serverExtendJson?.withdrawData?.let {
            msg.withdrawData = it
        }
        // The flag that the send side writes from msg.isSpecialFateSend is read back here into
        // isSpecialFateReceive.
        extra?.clientExtendJson?.isSpecialFate?.let {
            msg.isSpecialFateReceive = it
        }
        extra?.clientExtendJson?.chatRecordLastMsgTime?.let {
            msg.chatRecordLastMsgTime = it
        }
        extra?.clientExtendJson?.hmrTime?.let {
            // A positive hmrTime replaces the server timestamp set by the caller. Zero, the
            // default written by buildClientExtendInfo, keeps the server time. SYSTEM_MSG is the
            // only send path here that passes a non-default value.
            if(it > 0) msg.insertTime = it
        }
        try {
            when (content) {
                // no content: nothing to convert
                null -> {
                }

                is Text -> {
                    // clientMessageType decides which one of the three text fields is filled. Any
                    // other type, or no extension at all, gives a plain textInfo. The CHAT_RECORD
                    // send path writes requestCode3, so such messages come back as chatRecordInfo.
                    // A null text becomes an empty string.
                    if(extra?.clientExtendJson?.clientMessageType == ResultCodes.requestCode2){
                        //系统消息
                        msg.systemMsgInfo = SystemMsgInfo(content.text?:"")
                    }else if(extra?.clientExtendJson?.clientMessageType == ResultCodes.requestCode3){
                        //聊天记录
                        msg.chatRecordInfo = ChatRecordInfo(content.text?:"")
                    }else{
                        //普通文本
                        msg.textInfo = TextInfo(content.text?:"")
                    }
                    // The callback info is rebuilt only when imBizType is 10 and both title and
                    // content are non-empty; the icon may be null. In every other case imBizType
                    // stays as copied from the server extension above.
                    val clientExtendJson = extra?.clientExtendJson
                    if(clientExtendJson?.imBizType == 10 &&
                        !clientExtendJson.userCallbackTitle.isNullOrEmpty() &&
                        !clientExtendJson.userCallbackContent.isNullOrEmpty()){
                        //user callback
                        msg.imBizType = 10
                        msg.imUserCallbackInfo = ImUserCallbackInfo(
                            clientExtendJson.userCallbackIcon,
                            clientExtendJson.userCallbackTitle,
                            clientExtendJson.userCallbackContent,
                            1
                        )
                    }

                }
                is Audio -> {
                    // The third argument is always false for a received audio message.
                    msg.audioInfo = AudioInfo(content.url?:"", content.duration, false)
                }

                is Image -> {
                    msg.imageInfo = ImageInfo(
                        content.originUrl?:"",
                        content.thumbUrl?:"",
                        content.width,
                        content.height
                    )
                }

                is HistoryMsgContent.HistoryMsgImage -> {
                    // History images and videos come from the history JSON. Their fields are
                    // passed without the null fallbacks used in the SDK Image and Video branches.
                    msg.imageInfo = ImageInfo(
                        content.original_url,
                        content.thumbnail_url,
                        content.original_width,
                        content.original_height
                    )
                }

                is Video -> {
                    msg.videoInfo = VideoInfo(
                        content.videoUrl?:"",
                        content.coverUrl?:"",
                        content.coverThumbUrl?:"",
                        content.coverWidth,
                        content.coverHeight
                    )
                }

                is HistoryMsgContent.HistoryMsgVideo -> {
                    msg.videoInfo = VideoInfo(
                        content.video_url,
                        content.cover_url,
                        content.cover_thumbnail_url,
                        content.cover_width,
                        content.cover_height
                    )
                }

                is HistoryMsgContent.HistoryMsgCustomContent -> {
                    // Custom payloads from both sources go through convertCustomContent. Its null
                    // is passed on so that the caller drops the item.
                    if (convertCustomContent(msg, content.type, content.getData()) == null) return null
                }

                is AppContent -> {
                    val type = content.type
                    val data = content.data
                    // type selects the protobuf class and data holds its bytes. An unknown type
                    // still yields a Msg; it does not return null.
                    if (convertCustomContent(msg, type, data) == null) return null
                }

                else -> {
                    // Unknown content is kept as its toString text, and the Msg is still returned.
                    msg.unknownMsgBytes = content.toString()
                    Logger2.info(TAG, "UNKNOWN MSG " + msg.unknownMsgBytes)
                }
            }
        } catch (e: Exception) {
            Logger2.info(TAG, "convertMessageToMsg error:$e")
        }
        Logger2.info(TAG, "convertMessageToMsg $msg")
        return msg
    }

    /**
     * Chooses the protobuf class by the integer type code, parses data, and stores the converted
     * result on msg. Parse exceptions are not caught here; they reach the catch in convertContent.
     * Returns null only for eventCode4. Every other code, including unknown ones, returns msg even
     * when the parsed message leaves the target field unset.
     */
    private fun convertCustomContent(msg: Msg, type: Int, data: ByteArray): Msg? {
        when (type) {
            ResultCodes.eventCode3 -> {
                val highlightMsg = HighlightMsg.parseFrom(data)
                // The body list is created before it is filled, so highLightInfoBodyList is
                // non-null even for a message with no bodies. The inner it shadows the outer one
                // and stands for each body in turn.
                highlightMsg?.let {
                    msg.highLightInfo = HighLightInfo(
                        it.normalText ?: "", it.highlightReplaceText ?: ""
                    )
                    msg.highLightInfo?.highLightInfoBodyList = ArrayList()
                    it.highlightMsgBodys?.forEach {
                        msg.highLightInfo?.highLightInfoBodyList?.add(
                            HighLightInfoBody.covertFromPb(
                                it
                            )
                        )
                    }
                }
            }

            ResultCodes.eventCode4 -> {
                // A relationship change is not a chat item. The notice is posted on Sly as a
                // RelationShipEvent, and null tells callers to drop the message.
                val msgNotice = RelationshipChangeNotice.parseFrom(data)
                Logger2.info(TAG, "[TYPE_BIZ_RELATION_CHANGE] $msgNotice")
                Sly.post(RelationShipEvent(msgNotice))
                return null
            }
            ResultCodes.eventCode5 -> {
                ImGiftMsg.parseFrom(data)?.let {
                    msg.giftInfo = IMGiftInfo().convertFromPb(it)
                }
            }
            ResultCodes.eventCode8 -> {
                MediaChatConclusionMsg.parseFrom(data)?.let {
                    msg.videoChatInfo = VideoChatInfo().convertFromPb(it)
                }
            }
            ResultCodes.eventCode7 -> {
                // Only entries with receiveStatus 0 count toward the total. For entries (status 0,
                // award 3), (status 1, award 5) and (status 0, award 2), the sum is 3 + 2 = 5, and
                // IncomeInfo gets 5.
                ImGiftReceiveResp.parseFrom(data)?.let {
                    var giftAwardQuantity = 0
                    it.receiveResInfos?.forEach {
                        if (it.receiveStatus == 0) {
                            giftAwardQuantity += it.awardNum
                        }
                    }
                    msg.incomeInfo = IncomeInfo(giftAwardQuantity)
                }
            }
            ResultCodes.eventCode9 -> {
                DynamicPlayMsg.parseFrom(data)?.let {
                    // Non-empty content turns the payload into a system message and posts its
                    // svgaUrl on Sly to be played alone. Empty content makes it a dynamic image
                    // built from icon and svgaUrl.
                    if (!TextUtils.isEmpty(it.content)) {
                        msg.systemMsgInfo = SystemMsgInfo(it.content)
                        Sly.post(IMGiftSvgaInfo(isOnlySvga = true, svgaUrl = it.svgaUrl))
                    } else {
                        msg.dynamicImgInfo = DynamicImgInfo(it.icon ?: "", it.svgaUrl ?: "")
                    }
                }
            }
            ResultCodes.eventCode10 -> {
                InviteMsg.parseFrom(data)?.let {
                    msg.flippedInviteInfo = FlippedInviteInfo().covertFromPb(it)
                }
            }
            ResultCodes.eventCode13 -> {
                OneToOneVideoInviteMsg.parseFrom(data)?.let {
                    // The gift inside the invite goes through the same IMGiftInfo conversion as
                    // eventCode5.
                    msg.unblockVideoInfo = UnblockVideoInfo(
                        it.title,
                        it.content,
                        IMGiftInfo().convertFromPb(it.giftInfo)
                    )
                }
            }
            ResultCodes.responseCode1 -> {
                SendGiftGuideMsg.parseFrom(data)?.let {
                    msg.giftGuideInfo = GiftGuideInfo(it.title)
                    // The list is attached to giftGuideInfo first and then filled from giftList. A
                    // payload without gifts leaves it empty rather than null.
                    val guideGiftList = ArrayList<IMGiftInfo>()
                    msg.giftGuideInfo?.guideGiftList = guideGiftList
                    it.giftList?.forEach { item ->
                        guideGiftList.add(IMGiftInfo().convertFromPb(item))
                    }
                }
            }
            ResultCodes.eventCode11 -> {
                XmlMsg.parseFrom(data)?.let {
                    msg.richTextInfo = RichTextInfo(it.toast?:"", it.tipsText?:"", it.id)
                }
            }
            ResultCodes.eventCode12 -> {
                BackendSendPicMsg.parseFrom(data)?.let {
                    msg.photoTextInfo = PhotoTextInfo(it.title?:"", it.picUrl?:"", it.desc?:"", it.jumpUrl?:"", it.id)
                }
            }
            ResultCodes.eventCode14 -> {
                ShareMsg.parseFrom(data)?.let {
                    msg.shareInfo = ShareInfo().convertFromPb(it)
                }
            }
            ResultCodes.responseCode2 -> {
                DynamicMsg.parseFrom(data)?.let {
                    msg.dynamicInfo = DynamicInfo().convertFromPb(it)
                }
            }
            ResultCodes.responseCode3 -> {
                SweetKissMsg.parseFrom(data)?.let {
                    msg.sweetKissInfo = SweetKissInfo().convertFromPb(it)
                }
            }
            ResultCodes.responseCode4 -> {
                RemoteSystemMsg.parseFrom(data)?.let {
                    msg.systemMsgInfo = SystemMsgInfo().convertFromPb(it.content,it.richTextContent,it.msgTipsInfo)
                }
            }
            ResultCodes.responseCode5 -> {
                SpfImcustom.IMGameData.parseFrom(data)?.let {
                    msg.imGameData = IMGameData().convertFromPb(it)
                }
            }
            ResultCodes.responseCode6 -> {
                StatusChangeMsg.parseFrom(data)?.let {
                    msg.statusChange = it
                }
            }
            ResultCodes.responseCode7 -> {
                // The same bytes are tried twice: first as GiftInviteMsg, and only when its
                // inviteGiftInfo is null, as GiftInviteMsg18Bug. If neither one yields
                // inviteGiftInfo, giftInviteInfo stays unset, but msg is still returned.
                GiftInviteMsg.parseFrom(data)?.let {
                    if(it.inviteGiftInfo != null) {
                        Logger2.info(TAG, "GiftInviteMsg v1" )
                        msg.giftInviteInfo = GiftInviteInfo().convertFromPb(it)
                    }else{
                        Logger2.info(TAG, "it.inviteGiftInfo is null" )
                        GiftInviteMsg18Bug.parseFrom(data)?.let {
                            if(it.inviteGiftInfo != null) {
                                Logger2.info(TAG, "GiftInviteMsg BUG" )
                                msg.giftInviteInfo = GiftInviteInfo().convertFromPb(it)
                            }
                        }
                    }
                }
            }
            ResultCodes.responseCode8 -> {
                GuardInviteMsg.parseFrom(data)?.let {
                    // Every field is passed one by one instead of handing over the parsed message.
                    msg.guardInviteInfo = GuardInviteInfo().convertFromPb(
                        it.inviteDay,
                        it.enableNew,
                        it.type,
                        it.levelName,
                        it.levelDesc,
                        it.leftDay,
                        it.sender,
                        it.privilegeImage,
                        it.guardGiftList,
                        it.inviteGiftInfo
                    )
                }
            }
            ResultCodes.eventCode15 -> {
                VoucherExchangeMsg.parseFrom(data)?.let {
                    msg.voucherExchangeMsg = VoucherExchange(
                        it.voucherContent,
                        it.voucherIcon,
                        it.voucherDesc,
                        it.voucherBtn
                    )
                }
            }
            ResultCodes.responseCode9 -> {
                GroupChatInviteMsg.parseFrom(data)?.let {
                    msg.groupChatMsgInfo = GroupChatInviteMsgInfo().convertFromPb(it)
                }
            }
            ResultCodes.specialCode -> {
                SpfImcustom.FamilyGroupBox.parseFrom(data)?.let {
                    // The protobuf class and the entity share the name FamilyGroupBox, so the
                    // entity is written with its full package.
                    msg.familyBox = com.dorvarex.velsanor.im.data.entity.info.FamilyGroupBox(
                        it.boxShowSend,
                        it.boxShowReceive,
                        it.boxRichTextContentSend,
                        it.boxRichTextContentReceive
                    )
                }
            }
            else -> {
                // Unrecognised codes still return the Msg, with unknownMsgBytes set so the item is
                // kept and logged.
                msg.unknownMsgBytes = data.toString()
                Logger2.info(TAG, "UNKNOWN MSG unknownMsgBytes" + msg.unknownMsgBytes)
            }
        }
        return msg
    }

    /**
     * sdk ->arch
     */
    fun convertHistoryMsg(toUid: Long, msgContent: String, failCallback: ((com.syroren.im.Error) -> Unit)?): List<Msg>{
        // Converts a JSON array of HistoryMsgData for the conversation with toUid into Msg items,
        // in array order. Results are collected as the loop runs. Any exception stops the loop, is
        // reported once to failCallback with code -1 and the stack trace, and the items built so
        // far are still returned. A null parse result gives an empty list.
        val msgResult : MutableList<Msg> = mutableListOf()
        try{
            val msgList = JsonUtil.parseJsonList(msgContent, HistoryMsgData::class.java)
            msgList?.asIterable()?.forEach {
                // The constructor takes the receiver. When the peer toUid sent the message, the
                // receiver is the current user; otherwise it is toUid. With current user 100 and
                // toUid 200, from_id 200 gives receiver 100 and from_id 100 gives receiver 200.
                // sessionUid is toUid in both cases.
                val msg = Msg(if(it.from_id == toUid ) AccountManager.getCurrentUserId() else toUid )
                msg.senderUid = it.from_id
                msg.insertTime = it.timestamp
                msg.sessionUid = toUid
                msg.uuid = it.uuid
                // Items without content are skipped, and so are items that convertContent turns
                // into null, such as relationship notices.
                it.content?.let { content ->
                    convertContent(msg, content.getContent(), it.extension)?.let {
                        // For order data on history items, the current user's own messages lose
                        // it, and messages from the peer get giftStaus 1, replacing the 0 set by
                        // convertContent. Every history gift gets giftStatus 1.
                        if(msg.senderUid == AccountManager.getCurrentUserId()){
                            it.imTextOrderData = null
                        }else{
                            it.imTextOrderData?.giftStaus = 1
                        }
                        it.giftInfo?.giftStatus = 1
                        msgResult.add(it)
                    }
                }
            }
        }catch (e : Exception){
            // The error goes to the callback and is not rethrown, so callers always get a list
            // back.
            failCallback?.invoke(com.syroren.im.Error(-1, e.stackTraceToString()))
        }

        return msgResult
    }

    /**
     * sdk ->arch
     */
    fun convertMessageToMsg(message: Message, isOldMsg: Boolean): Msg? {
        // Converts one SDK message into a Msg. Header fields come from message, then
        // convertContent fills the rest and decides the result. Null means the item should not be
        // shown, for example a relationship notice that was posted as an event instead.
        Logger2.info(TAG, "convertMessageToMsg $message")
        val msg = Msg(message.receiver.id)
        msg.insertTime = message.timestamp
        msg.senderUid = message.sender.id
        msg.isOldMsg = isOldMsg
        // sessionUid is always the other party. With current user 100, sender 200 to receiver 100
        // gives 200, and sender 100 to receiver 200 also gives 200.
        msg.sessionUid = if (message.receiver.id == AccountManager.getCurrentUserId()) message.sender.id else message.receiver.id
        // Status is set only for old messages: a Failed state maps to FAIL and any other state to
        // SUCCESS. New messages keep the Msg's default status.
        if(isOldMsg){
            msg.status = if (message.state is Failed) MsgStatus.FAIL else MsgStatus.SUCCESS
        }
        msg.uuid = message.uuid
        val content = message.content
        val appExtra = message.appExtra
        return convertContent(msg, content, appExtra)
    }

    /**
     * arch->sdk
     */
    suspend fun convertMsgToMessage(message: Message, msg: Msg, round:Int, isRevoke: Boolean? = false): Message? {
        // Fills the passed message in place from msg and returns it. It runs on Dispatchers.IO
        // because the media branches upload files first. Each MsgType branch sets content and then
        // calls buildClientExtendInfo with the flags that type sends. Null means the message must
        // not be sent: either an upload helper returned null, or an exception occurred on a
        // non-revoke call. A type without a branch returns message with no new content and no
        // extension data.
        return withContext(Dispatchers.IO) {
            try {
                when (msg.msgType) {
                    MsgType.USER_CALLBACK -> {
                        // If textInfo is missing, the Text is built with null content.
                        message.content = Text(msg.textInfo?.content)
                        // pushContent is set only when IUserService is available and returns the
                        // current user's info; otherwise the message goes out without it. The byte
                        // array argument is always empty here.
                        val userService =
                            ServiceManager.getService(IUserService::class.java)
                        userService?.getCurrentUserInfo()?.run {
                            message.pushContent = PushContent(
                                nickName,
                                msg.textInfo?.content,
                                byteArrayOf(),
                                avatarUrl
                            )
                        }
                        // Same extension call as TEXT. msg carries imUserCallbackInfo, which
                        // buildClientExtendInfo writes into the callback fields that the receiver
                        // checks when imBizType is 10.
                        buildClientExtendInfo(
                            message,
                            isOfficialSend = msg.isOfficialSend,
                            sourceType = msg.sourceType,
                            receiverNotReplyMsgNum = msg.receiverNotReplyMsgNum,
                            isFromTopic = msg.isFromTopic,
                            systemMsgTriggerType = msg.systemMsgTriggerType,
                            isInterceptBySendTimes = true,
                            isSpecialFate = msg.isSpecialFateSend,
                            round = round,
                            imBizType = msg.imBizType,
                            notPopUpForNoChatCard = msg.notPopUpForNoChatCard,
                            isRevoke = isRevoke,
                            msg = msg,
                        )
                    }

                    MsgType.TEXT -> {
                        message.content = Text(msg.textInfo?.content)
                        val userService =
                            ServiceManager.getService(IUserService::class.java)
                        userService?.getCurrentUserInfo()?.run {
                            message.pushContent = PushContent(
                                nickName,
                                msg.textInfo?.content,
                                byteArrayOf(),
                                avatarUrl
                            )
                        }
                        buildClientExtendInfo(
                            message,
                            isOfficialSend = msg.isOfficialSend,
                            sourceType = msg.sourceType,
                            receiverNotReplyMsgNum = msg.receiverNotReplyMsgNum,
                            isFromTopic = msg.isFromTopic,
                            systemMsgTriggerType = msg.systemMsgTriggerType,
                            isInterceptBySendTimes = true,
                            isSpecialFate = msg.isSpecialFateSend,
                            round = round,
                            imBizType = msg.imBizType,
                            notPopUpForNoChatCard = msg.notPopUpForNoChatCard,
                            isRevoke = isRevoke,
                            msg = msg,
                        )
                    }

                    MsgType.IMAGE -> {
                        // A missing imageInfo throws here. The catch below logs it, and a send
                        // gets null.
                        val requestFile = msg.imageInfo!!
                        // A null upload result ends the whole conversion with null before any
                        // content is built. Width and height come from the upload result, while
                        // the URL is read from msg.imageInfo after the upload call.
                        val uploadResult =
                            IMChatUtils.compressAndUploadImage(requestFile) ?: return@withContext null
                        message.content =
                            Image.create(
                                msg.imageInfo?.originUrl ?: "",
                                uploadResult.width,
                                uploadResult.height
                            )
                        // isOfficialSend is not passed for IMAGE or VIDEO, so these always send
                        // "false". TEXT, USER_CALLBACK and AUDIO pass msg.isOfficialSend instead.
                        buildClientExtendInfo(
                            message,
                            sourceType = msg.sourceType,
                            receiverNotReplyMsgNum = msg.receiverNotReplyMsgNum,
                            isFromTopic = msg.isFromTopic,
                            systemMsgTriggerType = msg.systemMsgTriggerType,
                            isInterceptBySendTimes = true,
                            isSpecialFate = msg.isSpecialFateSend,
                            round = round,
                            imBizType = msg.imBizType,
                            notPopUpForNoChatCard = msg.notPopUpForNoChatCard,
                            isRevoke = isRevoke,
                            msg = msg,
                        )
                    }

                    MsgType.AUDIO -> {
                        val requestFile = msg.audioInfo!!
                        // Only the null check uses the upload result. URL and duration are read
                        // from msg.audioInfo afterwards, with "" and 0 as fallbacks.
                        IMChatUtils.compressAndUploadAudio(requestFile)
                            ?: return@withContext null
                        message.content =
                            Audio.create(msg.audioInfo?.url ?: "", msg.audioInfo?.duration ?: 0)
                        buildClientExtendInfo(
                            message,
                            isOfficialSend = msg.isOfficialSend,
                            sourceType = msg.sourceType,
                            receiverNotReplyMsgNum = msg.receiverNotReplyMsgNum,
                            isFromTopic = msg.isFromTopic,
                            systemMsgTriggerType = msg.systemMsgTriggerType,
                            isInterceptBySendTimes = true,
                            isSpecialFate = msg.isSpecialFateSend,
                            round = round,
                            imBizType = msg.imBizType,
                            notPopUpForNoChatCard = msg.notPopUpForNoChatCard,
                            isRevoke = isRevoke,
                            msg = msg,
                        )
                    }

                    MsgType.VIDEO -> {
                        val requestFile = msg.videoInfo!!
                        IMChatUtils.compressAndUploadVideo(requestFile)
                            ?: return@withContext null
                        // Cover width and height fall back to 0 when videoInfo is missing.
                        message.content = Video.create(
                            msg.videoInfo?.videoUrl ?: "", 0L, 0, 0, 0, msg.videoInfo?.coverUrl ?: "",
                            msg.videoInfo?.coverWidth ?: 0, msg.videoInfo?.coverHeight ?: 0
                        )
                        buildClientExtendInfo(
                            message,
                            sourceType = msg.sourceType,
                            receiverNotReplyMsgNum = msg.receiverNotReplyMsgNum,
                            isFromTopic = msg.isFromTopic,
                            systemMsgTriggerType = msg.systemMsgTriggerType,
                            isInterceptBySendTimes = true,
                            isSpecialFate = msg.isSpecialFateSend,
                            round = round,
                            imBizType = msg.imBizType,
                            notPopUpForNoChatCard = msg.notPopUpForNoChatCard,
                            isRevoke = isRevoke,
                            msg = msg,
                        )
                    }

                    MsgType.SYSTEM_MSG -> {
                        // System messages go out as AppContent with responseCode4, the code that
                        // convertCustomContent decodes as RemoteSystemMsg on receipt.
                        message.content = AppContent(
                            ResultCodes.responseCode4,
                            MessageNano.toByteArray(msg.systemMsgInfo?.covertToRemoteSystemMsg())
                        )
                        // This is the only branch that passes previewHidden, which convertContent
                        // copies back into msg.previewHidden.
                        buildClientExtendInfo(
                            message,
                            isOfficialSend = true,
                            imBizType = msg.imBizType,
                            hrmTime = msg.hmrTime,
                            previewHidden = msg.previewHidden,
                            isRevoke = isRevoke,
                            msg = msg,
                        )
                    }

                    MsgType.FLIPPED_INVITE -> {
                        // Each payload code used on send matches a receive case in
                        // convertCustomContent; eventCode10 here comes back as InviteMsg in
                        // flippedInviteInfo.
                        message.content = AppContent(
                            ResultCodes.eventCode10,
                            MessageNano.toByteArray(msg.flippedInviteInfo?.covertToInviteMsg())
                        )
                        buildClientExtendInfo(
                            message,
                            isOfficialSend = true,
                            receiverNotReplyMsgNum = msg.receiverNotReplyMsgNum,
                            systemMsgTriggerType = msg.systemMsgTriggerType,
                            isInterceptBySendTimes = true,
                            round = round,
                            imBizType = msg.imBizType,
                            notPopUpForNoChatCard = msg.notPopUpForNoChatCard,
                            isRevoke = isRevoke,
                            msg = msg,
                        )
                    }

                    MsgType.UNBLOCK_VIDEO -> {
                        message.content = AppContent(
                            ResultCodes.eventCode13,
                            MessageNano.toByteArray(msg.unblockVideoInfo?.convertToOneToOneVideoInviteMsg())
                        )
                        buildClientExtendInfo(
                            message,
                            isOfficialSend = true,
                            receiverNotReplyMsgNum = msg.receiverNotReplyMsgNum,
                            systemMsgTriggerType = msg.systemMsgTriggerType,
                            isInterceptBySendTimes = true,
                            round = round,
                            imBizType = msg.imBizType,
                            notPopUpForNoChatCard = msg.notPopUpForNoChatCard,
                            isRevoke = isRevoke,
                            msg = msg,
                        )
                    }

                    MsgType.CHAT_RECORD -> {
                        // Sent as plain Text. clientMessageType requestCode3 is what makes
                        // convertContent rebuild it as chatRecordInfo rather than textInfo.
                        // chatRecordLastMsgTime also travels in the client extension and is copied
                        // back into msg.chatRecordLastMsgTime.
                        message.content = Text(msg.chatRecordInfo?.chatRecord)
                        buildClientExtendInfo(
                            message,
                            isOfficialSend = true,
                            clientMessageType = ResultCodes.requestCode3,
                            systemMsgTriggerType = msg.systemMsgTriggerType,
                            chatRecordLastMsgTime = msg.chatRecordLastMsgTime,
                            isRevoke = isRevoke,
                            msg = msg,
                        )
                    }

                    MsgType.VIDEO_CHAT -> {
                        message.content = AppContent(
                            ResultCodes.eventCode8,
                            MessageNano.toByteArray(msg.videoChatInfo?.covertToMediaChatConclusionMsg())
                        )
                        buildClientExtendInfo(
                            message,
                            isOfficialSend = true,
                            systemMsgTriggerType = msg.systemMsgTriggerType,
                            isRevoke = isRevoke,
                            msg = msg,
                        )
                    }

                    MsgType.SHAREROOM -> {
                        message.content = AppContent(
                            ResultCodes.eventCode14,
                            MessageNano.toByteArray(msg.shareInfo?.convertToShareMsg())
                        )
                        buildClientExtendInfo(
                            message,
                            isOfficialSend = true,
                            receiverNotReplyMsgNum = msg.receiverNotReplyMsgNum,
                            systemMsgTriggerType = msg.systemMsgTriggerType,
                            notPopUpForNoChatCard = msg.notPopUpForNoChatCard,
                            isRevoke = isRevoke,
                            msg = msg,
                        )
                    }

                    MsgType.FAMILY_INVITE -> {
                        message.content = AppContent(
                            ResultCodes.responseCode9,
                            MessageNano.toByteArray(msg.groupChatMsgInfo?.covertToGroupChatInviteMsg())
                        )
                        buildClientExtendInfo(
                            message,
                            isOfficialSend = true,
                            receiverNotReplyMsgNum = msg.receiverNotReplyMsgNum,
                            systemMsgTriggerType = msg.systemMsgTriggerType,
                            notPopUpForNoChatCard = msg.notPopUpForNoChatCard,
                            isRevoke = isRevoke,
                            msg = msg,
                        )
                    }

                    MsgType.DYNAMIC_IMG -> {
                        message.content = AppContent(
                            ResultCodes.eventCode9,
                            MessageNano.toByteArray(msg.dynamicImgInfo?.convertToDynamicPlayMsg())
                        )
                        buildClientExtendInfo(
                            message,
                            isOfficialSend = true,
                            systemMsgTriggerType = msg.systemMsgTriggerType,
                            notPopUpForNoChatCard = msg.notPopUpForNoChatCard,
                            isRevoke = isRevoke,
                            msg = msg,
                        )
                    }

                    MsgType.DYNAMIC_MSG -> {
                        message.content = AppContent(
                            ResultCodes.responseCode2,
                            MessageNano.toByteArray(msg.dynamicInfo?.convertToDynamicMsg())
                        )
                        buildClientExtendInfo(
                            message,
                            isOfficialSend = true,
                            receiverNotReplyMsgNum = msg.receiverNotReplyMsgNum,
                            systemMsgTriggerType = msg.systemMsgTriggerType,
                            isInterceptBySendTimes = true,
                            notPopUpForNoChatCard = msg.notPopUpForNoChatCard,
                            isRevoke = isRevoke,
                            msg = msg,
                        )
                    }

                    MsgType.SWEET_KISS -> {
                        message.content = AppContent(
                            ResultCodes.responseCode3,
                            MessageNano.toByteArray(msg.sweetKissInfo?.convertToDynamicMsg())
                        )
                        buildClientExtendInfo(
                            message,
                            isOfficialSend = true,
                            systemMsgTriggerType = msg.systemMsgTriggerType,
                            round = round,
                            notPopUpForNoChatCard = msg.notPopUpForNoChatCard,
                            isRevoke = isRevoke,
                            msg = msg,
                        )
                    }

                    MsgType.IM_GAME -> {
                        message.content = AppContent(
                            ResultCodes.responseCode5,
                            MessageNano.toByteArray(msg.imGameData?.convertToPb())
                        )
                        // Of the AppContent branches, IM_GAME is the only one that sets
                        // isOfficialSend to false.
                        buildClientExtendInfo(
                            message,
                            isOfficialSend = false,
                            systemMsgTriggerType = msg.systemMsgTriggerType,
                            isInterceptBySendTimes = true,
                            round = round,
                            notPopUpForNoChatCard = msg.notPopUpForNoChatCard,
                            isRevoke = isRevoke,
                            msg = msg,
                        )
                    }

                    MsgType.STATUS_CHANGE -> {
                        message.content = AppContent(
                            ResultCodes.responseCode6,
                            MessageNano.toByteArray(msg.statusChange)
                        )
                        buildClientExtendInfo(
                            message,
                            isOfficialSend = true,
                            isRevoke = if (msg.statusChange != null && msg.statusChange?.changeType == 2) true else isRevoke,
                            msg = msg,
                        )
                    }

                    MsgType.GIFT_INVITE -> {
                        message.content = AppContent(
                            ResultCodes.responseCode7,
                            MessageNano.toByteArray(msg.giftInviteInfo?.convertToGiftInviteMsg())
                        )
                        buildClientExtendInfo(
                            message,
                            isOfficialSend = true,
                            systemMsgTriggerType = msg.systemMsgTriggerType,
                            isInterceptBySendTimes = true,
                            round = round,
                            notPopUpForNoChatCard = msg.notPopUpForNoChatCard,
                            isRevoke = isRevoke,
                            msg = msg,
                        )
                    }

                    MsgType.GUARD_INVITE -> {
                        message.content = AppContent(
                            ResultCodes.responseCode8,
                            MessageNano.toByteArray(msg.guardInviteInfo?.convertToGiftInviteMsg())
                        )
                        buildClientExtendInfo(
                            message,
                            isOfficialSend = true,
                            systemMsgTriggerType = msg.systemMsgTriggerType,
                            isInterceptBySendTimes = true,
                            notPopUpForNoChatCard = msg.notPopUpForNoChatCard,
                            isRevoke = isRevoke,
                            msg = msg,
                        )
                    }

                    MsgType.FAMILY_BOX -> {
                        // Only isOfficialSend is set. Every other extension field keeps its
                        // default, including round -1, so no round is written.
                        message.content = AppContent(ResultCodes.specialCode, MessageNano.toByteArray(msg.familyBox?.convert2Msg()))
                        buildClientExtendInfo(
                            message,
                            isOfficialSend = true,
                            msg = msg
                        )
                    }
                    else -> {
                    }

                }
            } catch (e: Exception) {
                // The catch covers the !! reads of media info, upload failures that throw, and
                // payload serialisation.
                Logger2.info(TAG, "convertMsgToMessage $e")
                // A send must not go out half converted; a revoke still goes ahead.
                if (isRevoke != true) return@withContext null
            }
            // Reached on success, and also on a revoke whose conversion threw. In that case the
            // message carries only whatever content and appExtra were set before the exception.
            Logger2.info(TAG, "convertMsgToMessage $message appExtra" + message.appExtra)
            return@withContext message
        }
    }
}
