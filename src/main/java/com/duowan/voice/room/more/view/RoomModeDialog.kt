/*
 * Shows a bottom-anchored dialog that lets the user pick a room mode from the room types given to
 * setData, and reports the chosen type to a RoomModeClickListener when the confirm button is
 * pressed. Callers build it with newInstance and must call setData before the view is created, or
 * onViewCreated dismisses it straight away. initTab turns each type into a cached TabItem,
 * preselects the tab whose type matches the current business type, and updates selectedRoomType
 * from tab callbacks through getRoomTypeForPos. The listener is dropped when the dialog is
 * dismissed.
 */
package com.duowan.voice.room.more.view

import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.duowan.voice.videochat.R
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.tab.TabContainer
import com.dorvarex.velsanor.framework.widget.tab.TabItem
import com.dorvarex.velsanor.framework.widget.tab.TabItemAdapter
import app.log3.Logger2
import tv.athena.util.ResourceUtil as DimensUtils
import tv.athena.util.AppContextUtil

class RoomModeDialog : BaseDialog() {

    companion object {
        const val TAG = "RoomModeDialog"

        /**
         * Works in one expression because setClickListener returns the dialog itself.
         */
        fun newInstance(listener: RoomModeClickListener?): RoomModeDialog =
            RoomModeDialog().setClickListener(listener)
    }

    /**
     * Cleared in onDismiss, so confirm taps after dismissal reach no listener.
     */
    private var clickListener: RoomModeClickListener? = null

    private var tabAdapter: TabItemAdapter? = null
    /**
     * One cached item per type. getTabItem fills these lazily, and getRoomTypeForPos compares
     * adapter items against them with ==, so the same instances must be reused for the reverse
     * lookup to work.
     */
    private var sevenTabItem: TabItem? = null
    private var fiveTabItem: TabItem? = null
    private var ktvTabItem: TabItem? = null

    private val tag = "RoomModeDialog"

    // Room types: 21 = five seats, 20 = seven seats, 22 = KTV
    private var liveBzType = 21
    /**
     * Changes only through tab callbacks and is the value passed to onConfirmClick.
     */
    private var selectedRoomType = liveBzType

    /**
     * Stays empty until setData gives it a list, and an empty list makes onViewCreated dismiss the
     * dialog.
     */
    private var roomTypes: List<Int> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(true)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.UserCardBottomDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // A transparent window background means only the inflated layout's own background is
        // visible.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(0))
        dialog!!.setCanceledOnTouchOutside(true)
        if (dialog!!.window != null) {
            dialog!!.window!!.attributes.windowAnimations = R.style.DialogAnimation
        }
        // Inflated with a null parent, so the root's XML layout params are not used; onStart sizes
        // the window instead.
        return inflater.inflate(R.layout.dialog_room_mode, null)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        clickListener = null
    }

    override fun onStart() {
        super.onStart()
        // Makes the window full width and content height, anchored at the bottom, each time the
        // dialog starts; does nothing if there is no dialog window.
        val window = dialog?.window ?: return
        window.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        window.setGravity(Gravity.BOTTOM)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (roomTypes.isEmpty()) {
            Logger2.info(tag, "roomTypes is empty return")
            // The state-loss variant avoids an exception if the fragment state has already been
            // saved.
            dismissAllowingStateLoss()
            return
        }
        initViews()
    }

    private fun initViews() {
        // 监听确认按钮
        requireView().findViewById<Button>(R.id.btn_confirm)?.setOnClickListener {
            // Sends the type set by the last tab callback, or the initial 21 if no callback has
            // fired.
            clickListener?.onConfirmClick(selectedRoomType)
        }
        initTab()
    }

    /**
     * A null roomTypes keeps the current list; bizType decides which tab initTab preselects.
     */
    fun setData(bizType: Int, roomTypes: List<Int>?) {
        Logger2.info(tag, "setData liveBzType:$bizType roomTypes:$roomTypes")
        liveBzType = bizType
        selectedRoomType = selectedRoomType
        if (roomTypes != null) {
            this.roomTypes = roomTypes
        }
    }

    private fun initTab() {
        Logger2.info(tag, "initTab")
        tabAdapter = TabItemAdapter()
        val containerView = requireView().findViewById<TabContainer>(R.id.tabContainer)
        containerView.setAdapter(tabAdapter)
        // Unknown types map to the five-seat item, and repeated types share one cached instance,
        // so [21, 99] gives the same item twice.
        val tabItems = roomTypes.map { getTabItem(it) }
        // Last position whose room type matches the current one, 0 if none
        var selectedPosition = 0
        // For roomTypes [20, 21, 22] and liveBzType 22, selectedPosition ends at 2.
        roomTypes.forEachIndexed { index, roomType ->
            if (liveBzType == roomType) {
                selectedPosition = index
            }
        }
        if (tabItems.isEmpty()) {
            tabAdapter?.setItems(
                arrayListOf(
                    getTabItem(21),
                    getTabItem(20),
                    getTabItem(22)
                )
            )
        } else {
            tabAdapter?.setItems(ArrayList(tabItems))
        }
        containerView.setOnItemClickListener(object : TabContainer.OnItemListener {

            // A click and a select both turn the position back into a type, so either event
            // updates the value sent on confirm.
            override fun onTabClick(pos: Int) {
                Logger2.info(getLogTag(), "onTabClick pos$pos")
                selectedRoomType = getRoomTypeForPos(pos)
            }

            override fun onTabSelect(pos: Int, select: Boolean) {
                Logger2.info(getLogTag(), "onTabSelect,pos:$pos")
                selectedRoomType = getRoomTypeForPos(pos)
            }

            override fun onTabDoubleClick(pos: Int) {
            }
        })
        Logger2.info(tag, "selectedPosition $selectedPosition")
        containerView.setSelectTab(selectedPosition)
    }

    /**
     * Returns the cached item for the type, or creates and caches it. Any type other than 20, 21
     * or 22 falls back to the five-seat item.
     */
    private fun getTabItem(type: Int) = when (type) {
        20 -> {
            sevenTabItem ?: createTabItem(type).also {
                sevenTabItem = it
            }
        }
        22 -> {
            ktvTabItem ?: createTabItem(type).also {
                ktvTabItem = it
            }
        }
        21 -> {
            fiveTabItem ?: createTabItem(type).also {
                fiveTabItem = it
            }
        }
        // 默认返回5人房
        else -> {
            fiveTabItem ?: createTabItem(21).also {
                fiveTabItem = it
            }
        }
    }

    /**
     * Starts from the five-seat resources and replaces them only for 20 and 22. The default and
     * selected text colors are the same, so the tab's selected state shows only in its drawable.
     */
    private fun createTabItem(type: Int) = TabItem().apply {
        this.type = 3
        val context = AppContextUtil.getContext()
        rightTopBadgeDrawable = ContextCompat.getDrawable(context, R.drawable.icon_type_selected)
        var selectSrc = R.drawable.icon_type_5_selected_big
        var src = R.drawable.icon_type_5_big
        var textRes = R.string.room_type_five_video_name
        when (type) {
            20 -> {
                src = R.drawable.icon_type_7_big
                selectSrc = R.drawable.icon_type_7_selected_big
                textRes = R.string.room_type_seven_video_name
            }
            22 -> {
                src = R.drawable.icon_type_ktv_big
                selectSrc = R.drawable.icon_type_ktv_selected_big
                textRes = R.string.room_type_ktv_name
            }
        }
        selectedDrawable = ContextCompat.getDrawable(requireContext(), selectSrc)
        defaultDrawable = ContextCompat.getDrawable(requireContext(), src)

        // Given in dp and converted to pixels for the current screen.
        drawableSize = ScreenUtils2.dipToPx(72)
        drawableBottomMargin = ScreenUtils2.dipToPx(14)
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            marginStart = DimensUtils.dp2px(16f) // 列表左右留白
            marginEnd = DimensUtils.dp2px(16f)
        }
        this.params = params
        text = AppContext.getString(textRes)
        textSize = 14

        defaultTextColor = ContextCompat.getColor(AppContextUtil.getContext(), R.color.text_19_333333)
        selectedTextColor = ContextCompat.getColor(AppContextUtil.getContext(), R.color.text_19_333333)
    }

    /**
     * A null item, or one that matches none of the cached items, gives 21.
     */
    private fun getRoomTypeForPos(pos: Int): Int {
        val tabItem = tabAdapter?.getItem(pos)
        return when (tabItem) {
            fiveTabItem -> 21
            sevenTabItem -> 20
            ktvTabItem -> 22
            else -> {
                21
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun getLogTag() = tag

    fun setClickListener(listener: RoomModeClickListener?): RoomModeDialog {
        this.clickListener = listener
        return this
    }

    override fun getDialogTag(): String {
        return tag
    }

    /**
     * Implemented by the caller, which receives the room type value chosen in the dialog.
     */
    interface RoomModeClickListener {
        fun onConfirmClick(roomType: Int)
    }
}
