/*
 * A bottom-sheet dialog shows the mic-seat emotions from GameEmojiManager in a five-column grid
 * and sends the one the user taps through the room's IRoomMicSeatGame service. When the view is
 * created, the adapter and grid are built first, and then the load is started with the dialog
 * itself as the callback. Results arrive in onDataLoaded and are posted to the adapter. Each cell
 * stores its RoomEmojiInfo in the item view's tag. onItemClick reads that tag back, picks the send
 * call by emojiType, reports an event and dismisses the dialog.
 */
package com.dorvarex.velsanor.components.roombottompanel.dialog

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velsanor.proto.nano.RoomPlayCenter
import com.dorvarex.velsanor.RoomManager
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.glide.GlideUtils
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.DensityUtils
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.widget.adapters.GridLayoutManagerWrapper
import com.dorvarex.velsanor.framework.widget.dialog.BaseBottomSheetDialog
import com.dorvarex.velsanor.game.IRoomMicSeatGame
import com.dorvarex.velsanor.game.GameEmojiManager
import com.dorvarex.velsanor.wellato.api.IWellato
import com.lorranex.renlera.R
import com.yy.hiidostatis.defs.obj.Property
import kotlinx.android.synthetic.main.dialog_mic_seat_emotion.*
import tv.athena.core.axis.Axis
import app.log3.Logger2
import tv.athena.util.NetworkUtils

class MicSeatEmotionListDialog: BaseBottomSheetDialog(), BaseQuickAdapter.OnItemClickListener, IDataCallback<List<RoomPlayCenter.RoomEmojiInfo>> {

    private var emotionAdapter: EmotionAdapter? = null
    var TAG = "MicSeatEmotionListDialog"

    /**
     * Returns TAG, the same string used to label this dialog's log lines.
     */
    override fun getDialogTag(): String = TAG

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
       // The layout is inflated without a parent, so the root's layout_ attributes are not
       // resolved against the container.
       return LayoutInflater.from(context).inflate(R.layout.dialog_mic_seat_emotion, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The views are set up before the load starts so that the adapter exists when results come
        // back. Otherwise the safe call in onDataLoaded would silently drop them.
        initViews()
        registerDataCallback()
    }

    private fun registerDataCallback() {
        GameEmojiManager.instance.load(this)
    }

    private fun initViews() {
        emotionAdapter = EmotionAdapter(R.layout.item_mic_seat_emotion)
        emotionAdapter!!.onItemClickListener = this
        mic_seat_emotion_list.run {
            // Five columns, vertical scrolling, not reversed. The row arithmetic in the decoration
            // below depends on this column count.
            layoutManager = GridLayoutManagerWrapper(this@MicSeatEmotionListDialog.context, 5, RecyclerView.VERTICAL, false)
            adapter = emotionAdapter
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    itemPosition: Int,
                    parent: RecyclerView
                ) {
                    // the items of the bottom row (from the last multiple of five on) get extra
                    // bottom space
                    val isLastRow = itemPosition >= ((parent.adapter?.itemCount ?: 0) - 1) / 5 * 5
                    // Every cell, including those in the first row, gets 12dp of space above it.
                    outRect.top = DensityUtils.dp2px(12)
                    // With 12 items the bound is (12-1)/5*5 = 10, so positions 10 and 11 get the
                    // 20dp bottom gap. With 0 items the bound is 0.
                    if (isLastRow) {
                        outRect.bottom = DensityUtils.dp2px(20)
                    }
                }
            })
        }
    }

    override fun onDataLoaded(result: List<RoomPlayCenter.RoomEmojiInfo>) {
        Logger2.i(TAG, "load emotion list = "+result.size)
        // The list is null once the view is gone, and then the result is discarded. Posting defers
        // setNewData to the view's message queue.
        mic_seat_emotion_list?.post {
            emotionAdapter?.setNewData(result)
        }
    }

    override fun onDataNotAvailable(errorCode: Int, desc: String) {
        // Only the description is shown; errorCode is ignored and the dialog stays open.
        ToastUtil.showToast(desc)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Without a network nothing is sent and the dialog stays open, so the user can retry.
        if (!NetworkUtils.isNetworkAvailable(AppContext.get())) {
            ToastUtil.showToast(R.string.network_error)
            Logger2.i(TAG, "send emotion network error!")
            return
        }
        // The tag is set in convert. If it is missing, the tap does nothing and the dialog does
        // not close.
        view?.tag?.run {
            val emotionInfo = this as RoomPlayCenter.RoomEmojiInfo
            // Type 1 is sent as a random emotion and type 0 as a normal one. Any other type sends
            // nothing but is still reported and the dialog still closes.
            if (emotionInfo.emojiType == 1) {
                RoomManager.getInstance().getService(IRoomMicSeatGame::class.java)?.sendRandomEmotion(emotionInfo.id)
            } else if (emotionInfo.emojiType == 0) {
                RoomManager.getInstance().getService(IRoomMicSeatGame::class.java)?.sendNormalEmotion(
                    emotionInfo.id
                )
            }
            reportEmotionEvent(emotionInfo.emojiType)
            dismiss()
        }
    }

    private fun reportEmotionEvent(emojiType: Int) {
        var property = Property()
        // key1 is "1" only for type 0 and "2" for every other type.
        property.putString("key1", if (emojiType == 0) "1" else "2")
        Axis.getService(IWellato::class.java)?.sendEvent("20701", "0018", property)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        class EmotionAdapter(layoutId: Int) : BaseQuickAdapter<RoomPlayCenter.RoomEmojiInfo, BaseViewHolder>((layoutId)) {
            override fun convert(helper: BaseViewHolder, item: RoomPlayCenter.RoomEmojiInfo?) {
                item?.run {
                    // onItemClick relies on this tag to know which emotion was tapped.
                    helper.itemView.tag = item
                    val emotionIv = helper.itemView.findViewById<ImageView>(R.id.mic_seat_emotion)
                    GlideUtils.loadImage(emotionIv, item.recoverUrl, emotionIv.width, emotionIv.height)
                    val emotionName = helper.itemView.findViewById<TextView>(R.id.mic_seat_emotion_name)
                    emotionName.text = item.emojiName
                }
            }
        }
    }
}
