/*
 * Shows a square popup with a horizontal list of gifts. Tapping an item's send button checks the
 * network and then passes that gift to a handler the caller supplies. The popup also acts as the
 * data callback for a send: success shows a toast and closes the window, and failure shows a toast
 * and logs. While open, it watches the link status and closes itself once the link leaves the
 * living state, and closing always drops the handler. Callers fill the list with setData and set
 * the handler before showing.
 */
package com.duowan.voice.videochat.link.dialog

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.ComponentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.duowan.voice.videochat.R
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.videochat.base.DataSourceManager
import com.duowan.voice.videochat.link.ILinkDS
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.dp
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.framework.widget.BasePopupWindow
import com.lorranex.turnover.gift.bean.GiftInfo

import java.util.ArrayList

import app.model2.StatsMessage
import app.log3.Logger2

import tv.athena.util.NetworkUtils
import tv.athena.util.AppContextUtil

class ConfessionGiftPopupWindow(context: Context): BasePopupWindow(context), IDataCallback<StatsMessage> {

    /**
     * Cleared in dismiss, so a closed window no longer forwards clicks to the caller.
     */
    private var sendGiftHandler: ((GiftInfo) -> Unit)? = null

    /**
     * Handed to the adapter once in initView; setData refills this same list in place rather than
     * replacing it.
     */
    private val mGiftData: MutableList<GiftInfo> = ArrayList()
    private var mChannelId = 0
    private var mTargetUser: VelsanorUser.UserInfo? = null

    init {
        val contentView = LayoutInflater.from(context).inflate(R.layout.layout_confession_gift_popup, null)
        setContentView(contentView)

        initView()

        // The constructor's context is used as the lifecycle owner, so it must be a
        // ComponentActivity or the cast throws.
        observeLinkStatus()
    }

    override fun initWindow() {
        super.initWindow()
        // 133 dp is used for both sides, giving a square window.
        val size = ScreenUtils2.dipToPx(133)
        height = size
        width = size
    }

    private fun initView() {
        val adapter = ConfessionGiftListAdapter()
        // Receives clicks only from child views registered in convert, and acts only on the send
        // button.
        adapter.setOnItemChildClickListener { adapter, view, position ->
           if (view.id == R.id.gift_send_btn) {
               //未联网不处理，直接return
               if (!NetworkUtils.isNetworkAvailable(AppContextUtil.getAppContext())) {
                   ToastWrapUtil.showToastResId(R.string.network_error)
                   return@setOnItemChildClickListener
               }
               // The item is looked up by adapter position at click time and cast to GiftInfo.
               sendGiftHandler?.invoke(adapter.getItem(position) as GiftInfo)
           }
        }

        adapter.setNewData(mGiftData)

        contentView.findViewById<RecyclerView>(R.id.confession_gift_list)!!.adapter = adapter
        val offset = ScreenUtils2.dipToPx(13)
        contentView.findViewById<RecyclerView>(R.id.confession_gift_list)!!.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                // Every item except the first gets a 13 dp left gap: position 0 has none, and
                // position 1 starts 13 dp after item 0.
                if (parent.getChildLayoutPosition(view) > 0) {
                    outRect.left = offset
                }
            }
        })
        contentView.findViewById<RecyclerView>(R.id.confession_gift_list)!!.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    }

    private fun observeLinkStatus() {
        val linkDs = DataSourceManager.getDataSource(ILinkDS::class.java)
        linkDs?.linkStatusLiveData?.observe(context as ComponentActivity, Observer {
            // Any status other than LIVING closes the window; since LiveData delivers its current
            // value to a new observer, a link that is already not living also closes it once the
            // activity is active.
            if (it != LinkStatus.LIVING) {
                Logger2.info(TAG, "dismiss self cause link status not living.")
                dismiss()
            }
        })
    }

    override fun dismiss() {
        super.dismiss()
        sendGiftHandler = null
    }

    override fun onDataLoaded(t: StatsMessage) {
        if (t != null) {
            ToastWrapUtil.showToastResId(R.string.send_gift_suc)
            dismiss()
        }
    }

    /**
     * Failure leaves the window open and the handler set.
     */
    override fun onDataNotAvailable(errorCode: Int, desc: String) {
        ToastWrapUtil.showToastResId(R.string.send_gift_failed)
        Logger2.info(TAG, "onDataNotAvailable errorCode = $errorCode, desc = $desc.")
    }

    fun setData(confessionGifts: List<GiftInfo>, mTargetUser: VelsanorUser.UserInfo?, mChannelId: Int) {
        mGiftData.clear()
        mGiftData.addAll(confessionGifts)
        this.mChannelId = mChannelId
        this.mTargetUser = mTargetUser
    }

    fun setGiftSendHandler(handler: (GiftInfo) -> Unit) {
        sendGiftHandler = handler
    }

    inner class ConfessionGiftListAdapter: BaseQuickAdapter<GiftInfo, BaseViewHolder>(R.layout.layout_confession_gift_popup_item) {

        override fun convert(helper: BaseViewHolder, item: GiftInfo) {

            GlideUtilsKt.loadImageWithListener(helper.getView<ImageView>(R.id.gift_icon), item.staticIcon,
                    dp(44), dp(44))

            helper.getView<TextView>(R.id.gift_name).text = item.name
            // The gift_price string is filled with the item's currency amount.
            helper.getView<TextView>(R.id.gift_price).text = String.format(AppContext.getString(R.string.gift_price), item.currencyAmount)

            // Registers the send button for the child-click listener set in initView.
            helper.addOnClickListener(R.id.gift_send_btn)
        }
    }

    companion object {
        private const val TAG = "ConfessionGiftPopupWindow"
    }
}
