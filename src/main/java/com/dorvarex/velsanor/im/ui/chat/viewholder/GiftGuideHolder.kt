/*
 * Shows a chat row holding a horizontal strip of suggested gifts taken from a message, and lets
 * the user send one of them to the chat partner. On each bind, bindData builds a new adapter and
 * gives it the message's gift list and the row's user. Tapping a gift icon or its send text starts
 * the same sequence. It resolves the gift's details from the chat ViewModel or the gift service,
 * loads the receiver's user info and passes the chat permission check. It then calls sendGift,
 * which posts a gift message on success and reports a tracking event either way.
 */
package com.dorvarex.velsanor.im.ui.chat.viewholder

import app.account.AccountManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.util.CurrencyFormatUtil
import com.dorvarex.velsanor.framework.glide.loadImage
import com.dorvarex.velsanor.framework.util.TypefaceUtil
import com.dorvarex.velsanor.framework.util.dp
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.framework.util.viewScope
import com.dorvarex.velsanor.framework.widget.adapters.BaseViewHolder
import com.dorvarex.velsanor.framework.widget.adapters.LinearLayoutManagerWrapper
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.framework.widget.paging.simple.SimpleItemHolder
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser
import com.dorvarex.velsanor.im.data.entity.IMGiftInfo
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.entity.MsgType
import com.dorvarex.velsanor.im.data.entity.User
import com.dorvarex.velsanor.im.ui.chat.ChatBusinessViewModel
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.revenue.api.gift.IGiftUIService
import com.lorranex.turnover.gift.bean.GiftInfo
import kotlinx.coroutines.launch
import app.log3.Logger2
import tv.athena.core.axis.Axis

/**
 * 送礼引导礼物展示
 */
class GiftGuideHolder : SimpleItemHolder<MsgWithUser>() {

    /**
     * A new adapter and layout manager are set on every bind, so a recycled row never keeps the
     * previous message's gifts or user.
     */
    override fun bindData(item: ItemHelper, data: MsgWithUser, payloads: List<Any>?) {
        val rv = item.getView<RecyclerView>(R.id.rv_gift_guide)
        val adapter = SendGiftGuideAdapter(rv.context)

        // canScrollHorizontally always returns true, which keeps the gift strip horizontally
        // scrollable whatever the wrapper base class would report.
        rv.layoutManager = object : LinearLayoutManagerWrapper(rv.context, RecyclerView.HORIZONTAL, false) {
            override fun canScrollHorizontally(): Boolean {
                return true
            }
        }
        (rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        rv.adapter = adapter

        // The title and the gift list are both read through safe calls, so a message without gift
        // guide info passes null for each.
        item.setText(R.id.tv_send_gift_tips, data.msg.giftGuideInfo?.title)

        // The click handlers read this user when a gift is tapped, not when the row is bound. A
        // null user gives uid 0, and the tap then only logs.
        adapter.user = data.user
        // toMutableList hands the adapter a new list, separate from the list held by the message
        // entity.
        adapter.setData(data.msg.giftGuideInfo?.guideGiftList?.toMutableList())
    }


    override fun getLayoutRes(): Int {
        return R.layout.im_row_send_gift_guide
    }

    override fun getItemType(): Int {
        // The row type is the ordinal of MsgType.GIFT_GUIDE, so reordering that enum changes this
        // value.
        return MsgType.GIFT_GUIDE.ordinal
    }


    inner class SendGiftGuideAdapter(context: Context) : com.dorvarex.velsanor.framework.widget.adapters.BaseRecycleAdapter<IMGiftInfo>(context) {
        var user: User? = null
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): com.dorvarex.velsanor.framework.widget.adapters.BaseViewHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.im_row_send_gift_guide_item, parent, false)
            return ViewHolder(view)
        }

        inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
            private val priceText = itemView.findViewById<TextView>(R.id.tv_diamond)
            private val diamondIcon = itemView.findViewById<ImageView>(R.id.iv_diamond)
            private val giftIcon = itemView.findViewById<ImageView>(R.id.iv_gift_icon)
            private val sendText = itemView.findViewById<TextView>(R.id.tv_send)
            /**
             * The ViewModel is scoped to the activity, so it is the same instance the chat screen
             * uses. The cast throws if the adapter was created with a context that is not a
             * FragmentActivity.
             */
            private val viewModel = ViewModelProviders.of(context as FragmentActivity).get(ChatBusinessViewModel::class.java)
            override fun initializeData(position: Int) {
                val imGift = getItem(position)
                // When getItem returns null, nothing in the cell is rebound and the views keep
                // whatever they showed before.
                if (imGift != null) {
                    priceText.typeface = TypefaceUtil.loadTypeface("DINCond-Black.otf")
                    priceText.text = CurrencyFormatUtil.formatAmount(imGift.price)
                    giftIcon.loadImage(imGift.icon, dp(40), dp(40))

                    // Runs the same sequence as the send text's listener below: resolve the gift,
                    // load the receiver, check permission, then send.
                    giftIcon.setNoDoubleClickListener {
                        giftIcon.viewScope().launch {
                            // A uid of 0 means no receiver, and the tap stops after logging.
                            val uid = user?.uid ?: 0L

                            Logger2.info("GiftGuideHolder", "click ${imGift.propsId} $uid")
                            if (uid != 0L) {
                                // The ViewModel is checked first, and the gift service's findGift
                                // is used only when the ViewModel has no entry for this propsId.
                                var giftInfo = viewModel.getGiftInfo(imGift.propsId)
                                if (giftInfo == null) {
                                    // The value 1902 is also passed to getGiftList and set as the
                                    // type of the posted gift message in sendGift.
                                    giftInfo = Axis.getService(IGiftUIService::class.java)?.findGift(imGift.propsId, 1902)
                                }
                                if (giftInfo == null) {
                                    Logger2.info("GiftGuideHolder", "find gift not found. ${imGift.propsId}")
                                    //Notify Service Cache Gift Again
                                    Axis.getService(IGiftUIService::class.java)?.getGiftList(0, AccountManager.getCurrentUserId(), 1902, null, true)
                                    // When the gift is still not found, the service is asked to
                                    // fetch the gift list again and this tap ends, so the user
                                    // must tap again to send.
                                    return@launch
                                }

                                // If the user service is missing or returns null, the tap ends
                                // with nothing sent and nothing logged.
                                val userInfo = Axis.getService(IUserService::class.java)?.getUserInfo(uid, null)
                                if (userInfo != null) {
                                    viewModel.checkChatPermission(itemView.context, true) {
                                        // giftInfo!! cannot fail here, because the null case
                                        // returned above. The adapter position captured at bind
                                        // time is passed along only for the tracking event.
                                        sendGift(this@SendGiftGuideAdapter, userInfo, giftInfo!!, uid, imGift, position)
                                    }
                                }
                            }
                        }
                    }

                    // isTrueValue treats a null result as false, so a missing priceIcon falls back
                    // to the bundled diamond drawable, just as an empty one does.
                    if (imGift.priceIcon?.isNotEmpty().isTrueValue()) {
                        // The background resource is cleared so that a drawable left by an earlier
                        // bind does not show behind the loaded price icon.
                        diamondIcon.setBackgroundResource(0)
                        diamondIcon.loadImage(imGift.priceIcon, dp(12), dp(12))
                    } else {
                        diamondIcon.setBackgroundResource(R.drawable.icon_diamond)
                    }

                    // Same sequence as the gift icon's listener, so tapping either view sends the
                    // gift.
                    sendText.setNoDoubleClickListener {
                        sendText.viewScope().launch {
                            val uid = user?.uid ?: 0L

                            Logger2.info("GiftGuideHolder", "click ${imGift.propsId} $uid")
                            if (uid != 0L) {
                                var giftInfo = viewModel.getGiftInfo(imGift.propsId)
                                if (giftInfo == null) {
                                    giftInfo = Axis.getService(IGiftUIService::class.java)?.findGift(imGift.propsId, 1902)
                                }
                                if (giftInfo == null) {
                                    Logger2.info("GiftGuideHolder", "find gift not found. ${imGift.propsId}")
                                    //Notify Service Cache Gift Again
                                    Axis.getService(IGiftUIService::class.java)?.getGiftList(0, AccountManager.getCurrentUserId(), 1902, null, true)
                                    return@launch
                                }

                                val userInfo = Axis.getService(IUserService::class.java)?.getUserInfo(uid, null)
                                if (userInfo != null) {
                                    viewModel.checkChatPermission(itemView.context, true) {
                                        sendGift(this@SendGiftGuideAdapter, userInfo, giftInfo!!, uid, imGift, position)
                                    }
                                }
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * Sends one unit of the gift through the gift service. The callback records the outcome, with
     * err 0 meaning success.
     */
    private fun sendGift(sendGiftGuideAdapter: SendGiftGuideAdapter, userInfo: VelsanorUser.UserInfo, giftInfo: GiftInfo, uid: Long, imGiftInfo1: IMGiftInfo, position: Int) {
        Axis.getService(IGiftUIService::class.java)?.sendIMGift(sendGiftGuideAdapter.context,
                userInfo,
                giftInfo,
                1) { _, _, _, _, err ->
            if (err == 0) {
                // A local gift message addressed to the receiver's uid is built and sent only when
                // err is 0.
                val msg = Msg(uid)
                msg.giftInfo = IMGiftInfo().apply {
                    type = 1902
                    autoAward = false
                    awardNum = 1
                    icon = imGiftInfo1.icon
                }

                // The message carries only the gift icon, with an award count of 1 and autoAward
                // off.
                IMDataRepository.sendMsg(msg)
            }
            // Fires after every send attempt: "1" on success and "2" otherwise, along with the
            // cell position, the gift's price and its propsId.
            Axis.getService(IWellato::class.java)?.sendEvent("20603", "0032", if (err == 0) "1" else "2", position.toString(), imGiftInfo1.price.toString(), giftInfo.propsId.toString())
        }
    }
}
