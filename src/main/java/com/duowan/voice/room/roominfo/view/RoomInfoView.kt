/*
 * Builds the room setup and live header screen: it inflates one layout, wires its buttons to a
 * single RoomInfoClickListener, and switches between a prepare panel and a living panel. Room
 * types arrive as integers in initTab, which turns them into tabs through getSeatTabItem's cache
 * of three TabItem objects. Tab taps go back through getSeatTypeAt to a type, which is reported as
 * an event and passed to the listener. The listener may be set at any time, since every handler
 * calls it with a safe call, and destroy clears it. The follow button talks to IFollowService
 * directly, using the uid from updateOwnerInfo.
 */
package com.duowan.voice.room.roominfo.view

import android.app.Activity
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.duowan.voice.videochat.R
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.DisplayUtil
import com.dorvarex.velsanor.framework.util.dp
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.framework.widget.tab.TabContainer
import com.dorvarex.velsanor.framework.widget.tab.TabItem
import com.dorvarex.velsanor.framework.widget.tab.TabItemAdapter
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.profile.api.IFollowService
import kotlinx.android.synthetic.main.layout_room_info.view.*
import tv.athena.util.ResourceUtil as DimensUtils
import tv.athena.util.AppContextUtil
import videochat.entrance.KtvRoomTypeStore
import app.log3.Logger2
import tv.athena.core.axis.Axis

class RoomInfoView @JvmOverloads constructor(
    activity: Activity,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(activity, attrs, defStyleAttr) {
    /**
     * Set once in init from the constructor argument.
     */
    var activity: Activity

    private var listener: RoomInfoClickListener? = null

    /**
     * Created by initTab; stays null until then, so getSeatTypeAt returns 21 for any position
     * before the first initTab.
     */
    private var tabAdapter: TabItemAdapter? = null
    /**
     * Types 23 and 24 share one KTV tab. This field is what keeps the second of them out, and
     * because it is a field it keeps its value across initTab calls.
     */
    private var hasInitKtvTab = false

    //房主uid
    private var ownerUid: Long = 0
    companion object {
        private const val TAG = "RoomInfoView"
    }
    private var typeItem16: TabItem? = null //类型 20 对应的Item
    private var typeItem23: TabItem? = null //类型 21 对应的Item
    private var typeItemKtv: TabItem? = null //KTV 类型对应的Item

    init {
        this.activity = activity
        // Inflates with this view as the parent, so the synthetic view fields used everywhere else
        // are found on this layout. initView must run after this, or those fields are not there
        // yet.
        LayoutInflater.from(context).inflate(R.layout.layout_room_info, this)
        initView()
    }

    private fun getTitle(): String {
        // Returns an empty string if the field or its text is null.
        var title = et_title?.text?.toString() ?: ""
        Logger2.info(TAG, "getTitle: ${title}")
        return title
    }

    fun bannedTitle() {
        Logger2.info(TAG, "bannedTitle")
        // The click listener set in initView still fires after this, so onPrepareTitleClick is
        // still delivered.
        et_title?.isFocusable = false
    }

    interface RoomInfoClickListener {
        fun onPrepareCloseClick()
        fun onPrepareCoverClick()
        fun onPrepareTitleClick()
        fun onRoomOwnerClick(ownerUid:Long)
        fun onStartLiveClick(title: String)
        fun onBeautyClick()
        fun onRoomProtocolClick()
        fun onRoomSelectTypeChanged(selectedType: Int)
        fun onRoomInfoClick()
        fun onTabSelect(type: Int)
    }

    /**
     * Example: [21, 23, 24, 20] gives three tabs, in order 21, KTV (from 23) and 20. Any type
     * other than 20, 21, 23 or 24 resolves to the same cached item as 21.
     */
    fun initTab(roomTypes: List<Int>) {
        Logger2.info(TAG, "initTab roomTypes${roomTypes}")
        tabAdapter = TabItemAdapter()
        tabContainer.setAdapter(tabAdapter)
        //类型 23、24 都是KTV，只添加一次
        var arrayList: ArrayList<TabItem?>
        var items = arrayListOf<TabItem?>()
        roomTypes.forEach {
            when (it) {
                23,24 -> {
                    if (!hasInitKtvTab){
                        hasInitKtvTab = true
                        items.add(getSeatTabItem(it))
                    }
                }
                else -> {
                    items.add(getSeatTabItem(it))
                }
            }
        }
        // With no usable types, the defaults are 21, 20 and the KTV type read from
        // KtvRoomTypeStore.
        if (items.isEmpty()){
            arrayList = arrayListOf<TabItem?>(getSeatTabItem(21),  getSeatTabItem(20),getSeatTabItem(KtvRoomTypeStore.readKtvRoomType()))
        }else{
            arrayList = items
        }
        tabAdapter?.setItems(arrayList)
        tabContainer.setOnItemClickListener(object : TabContainer.OnItemListener {
            // This forwards only the mapped type. Reporting and onRoomSelectTypeChanged happen in
            // onTabClick.
            override fun onTabSelect(pos: Int, b: Boolean) {
                Logger2.info(TAG, "onTabSelect,pos:$pos")
                listener?.onTabSelect(getSeatTypeAt(pos))
            }
            override fun onTabDoubleClick(pos: Int) {}
            override fun onTabClick(pos: Int) {
                Logger2.info(TAG, "onTabClick pos$pos")
                val selectedType = getSeatTypeAt(pos)
                reportRoomType(selectedType)
                listener?.onRoomSelectTypeChanged(selectedType)
            }
        })
    }

    /**
     * The cover is a 90dp square. The background reuses the same path with a processing suffix and
     * is sized to the full screen.
     */
    fun loadCover(filePath: String) {
        GlideUtilsKt.loadImage(iv_cover, filePath, 90.dp, 90.dp)
        //背景图使用模糊并降低亮度的处理参数
        val finalPath = "$filePath?x-oss-process=image/blur,r_40,s_40/bright,-99"
        GlideUtilsKt.loadImage(img_prepare_background, finalPath, DisplayUtil.getScreenWidth(), DisplayUtil.getScreenHeight())
    }

    fun onSelectTypeChange(isSelectedLive: Boolean) {
        // In live mode the AR sticker button is hidden and the blurred background shown; otherwise
        // the reverse.
        if (isSelectedLive) {
            iv_show_ar_sticker.visibility = View.GONE
            img_prepare_background?.visibility=VISIBLE
        } else {
            iv_show_ar_sticker.visibility = View.VISIBLE
            img_prepare_background?.visibility=GONE
        }
    }

    /**
     * Fills both the editable prepare title and the living header title.
     */
    fun setTitle(title: String) {
        et_title?.setText(title)
        tv_room_title?.text = title
    }

    fun showLivingView() {
        Logger2.info(TAG, "showLivingView")
        // fl_video_bg is hidden here, and showPrepareView leaves it as it is.
        fl_video_bg?.setGone()
        layout_prepare?.setGone()
        layout_living?.setVisible()
    }

    fun showPrepareView() {
        Logger2.info(TAG, "showPrepareView")
        layout_prepare?.setVisible()
        layout_living?.setGone()
    }

    fun updateChannelInfo(topSid: Long, roomTitle: String) {
        Logger2.info(TAG, "updateChannelInfo, sid = $topSid, roomTitle = $roomTitle")
        // A non-positive sid leaves both title and id text unchanged.
        if (topSid > 0) {
            tv_room_title?.text = roomTitle
            tv_room_id?.text =
                String.format(AppContext.getString(R.string.room_id_str), topSid)
        }
    }

    fun updateFollowStatus(followed: Boolean) {
        Logger2.info(TAG, "updateFollowStatus isFollowed $followed")
        tv_follow?.visibility = if (followed) View.GONE else View.VISIBLE
    }

    fun updateOwnerInfo(uid: Long){
        Logger2.info(TAG,"updateOwnerInfo ownerUid:$uid")
        // Only stored here. The follow button reads it when tapped.
        ownerUid = uid
    }

    /**
     * Keeps one lazily created item per tab kind, so repeated calls return the same object.
     * getSeatTypeAt depends on this, because it finds a type by comparing against these cached
     * items.
     */
    fun getSeatTabItem(type: Int):TabItem?{
        return when (type) {
            21 -> {
                if (typeItem23 == null){
                    typeItem23 = createTabItem(type)
                }
                typeItem23
            }
            20 -> {
                if (typeItem16 == null){
                    typeItem16 = createTabItem(type)
                }
                typeItem16
            }
            23,24 ->{
                if (typeItemKtv == null){
                    typeItemKtv =  createTabItem(type)
                }
                typeItemKtv
            }
            else -> {
                //其他类型按类型 21 处理
                if (typeItem23 == null){
                    // Built with 21, not the incoming type, so unknown types get the type-21 icons
                    // and name.
                    typeItem23 = createTabItem(21)
                }
                typeItem23
            }
        }
    }

    /**
     * Starts from the type-21 resources, so any type other than 20, 23 or 24 looks like type 21.
     * The name is loaded from AppContext, and the badge and text colours from AppContextUtil's
     * context; both text colours are the same.
     */
    fun createTabItem(type: Int): TabItem {
        val item = TabItem()

        item.type = 3

        item.rightTopBadgeDrawable =
            ContextCompat.getDrawable(AppContextUtil.getAppContext(), R.drawable.icon_type_selected)

        var selectedDrawableId = R.drawable.icon_type_5_selected
        var defaultDrawableId = R.drawable.icon_type_5
        var nameId = R.string.room_type_five_name

        when (type) {
            20 -> {
                defaultDrawableId = R.drawable.icon_type_7
                selectedDrawableId = R.drawable.icon_type_7_selected
                nameId = R.string.room_type_seven_name
            }

            21 -> {
                defaultDrawableId = R.drawable.icon_type_5
                selectedDrawableId = R.drawable.icon_type_5_selected
                nameId = R.string.room_type_five_name
            }
            23,24 -> {
                defaultDrawableId = R.drawable.icon_type_ktv
                selectedDrawableId = R.drawable.icon_type_ktv_selected
                nameId = R.string.room_type_ktv_name
            }
        }
        item.selectedDrawable = ContextCompat.getDrawable(context, selectedDrawableId)
        item.defaultDrawable = ContextCompat.getDrawable(context, defaultDrawableId)
        // The icon is 48dp with an 18dp bottom margin, and each tab has 16dp start and end
        // margins.
        item.drawableSize = DisplayUtil.dipToPx(48)
        item.drawableBottomMargin = DisplayUtil.dipToPx(18)
        item.params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            marginStart = DimensUtils.dp2px(16f)
            marginEnd = DimensUtils.dp2px(16f)
        }
        item.text = AppContext.getString(nameId)
        item.textSize = 14
        item.defaultTextColor =
            ContextCompat.getColor(
                AppContextUtil.getAppContext(),
                R.color.text_28_ffffffff
            )
        item.selectedTextColor =
            ContextCompat.getColor(AppContextUtil.getAppContext(), R.color.text_28_ffffffff)

        return item
    }

    /**
     * 根据 tab 位置返回对应的房间类型
     */
    fun getSeatTypeAt(pos: Int): Int {
        // A null item, from an out-of-range position or no adapter, falls through to 21.
        val item = tabAdapter?.getItem(pos)
        return if (item == typeItem23) {
            21
        } else if (item == typeItem16){
            20
        } else if (item == typeItemKtv) {
            // The KTV tab does not keep the type it was created with; it always reports the type
            // stored in KtvRoomTypeStore.
            KtvRoomTypeStore.readKtvRoomType()
        } else {
            21
        }
    }

    //初始化View
    fun initView() {
        show_close?.setClickListener {
            listener?.onPrepareCloseClick()
        }

        fl_cover?.setClickListener {
            listener?.onPrepareCoverClick()
        }

        // Focus is requested at setup, so the title field starts focused unless bannedTitle runs
        // later.
        et_title?.isFocusable = true
        et_title?.requestFocus()
        et_title?.setOnClickListener { listener?.onPrepareTitleClick() }

        show_remind?.setNoDoubleClickListener {
            listener?.onRoomProtocolClick()
        }

        show_start_broadcast?.setNoDoubleClickListener {
            Logger2.info(TAG, "show_start_broadcast onClick")
            listener?.onStartLiveClick(getTitle())
        }

        iv_show_ar_sticker?.setNoDoubleClickListener {
            listener?.onBeautyClick()
        }

        tv_follow?.setNoDoubleClickListener {
            // The event is sent before the follow request, so it is sent whether or not the follow
            // succeeds.
            Axis.getService(IWellato::class.java)
                ?.sendEvent("56003", "0003", ownerUid.toString())
            // The button is hidden at once. The callbacks below show it again if the request fails
            // or returns false.
            tv_follow?.setGone()
            Axis.getService(IFollowService::class.java)
                ?.follow(true, ownerUid,context, 0L, object : IDataCallback<Boolean> {
                    override fun onDataNotAvailable(i: Int, desc: String) {
                        Logger2.info(TAG, "onDataNotAvailable $i $desc")
                        tv_follow?.setVisible()
                    }

                    override fun onDataLoaded(result: Boolean) {
                        val isFollowed = result
                        Logger2.info(TAG, "follow result:$isFollowed")
                        if (!isFollowed) {
                            tv_follow?.setVisible()
                        }
                    }
                }, true)
        }
        tv_room_title?.setNoDoubleClickListener {
            listener?.onRoomInfoClick()
        }
        tv_room_id?.setNoDoubleClickListener {
            listener?.onRoomInfoClick()
        }
    }

    /**
     * The room type is mapped to a small code: 20 gives 1, 21 gives 2, 23 or 24 gives 3, and any
     * other type gives 4. For example, a tap on the type-20 tab sends "1".
     */
    fun reportRoomType(selectedType: Int) {
        val type = when (selectedType) {
            20 -> 1
            21 -> 2
            23,24 -> 3
            else -> 4
        }
        Axis.getService(IWellato::class.java)?.sendEvent("56007", "0001", type.toString())
    }

    fun destroy() {
        // Only the listener is dropped, so later clicks do nothing. Views, cached tabs and the
        // adapter are kept.
        this.listener = null
    }

    fun getPreview():ViewGroup{
        return fl_prepare_view
    }

    fun setActionListener(listener: RoomInfoClickListener?){
        this.listener = listener
    }

}
