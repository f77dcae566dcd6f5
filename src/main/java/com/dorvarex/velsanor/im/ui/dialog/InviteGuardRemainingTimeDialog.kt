/*
 * Shows another user's avatar, nickname and remaining guard time, plus a three-column grid of
 * guard level statuses from a QueryTargetGuardMeInfoResp. The caller fills avatarUrl, nickname and
 * targetGuardInfo through setGuardInfo before the view is created. initView reads them once in
 * onViewCreated, so later changes are not shown. GuardRemainingTimeAdapter binds each level status
 * to an icon, a status text and a selected state.
 */
package com.dorvarex.velsanor.im.ui.dialog

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velsanor.proto.relation.nano.Guard
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.DisplayUtil
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.util.TimeFormatUtil
import kotlinx.android.synthetic.main.im_guard_invite_remaining_time.*
import tv.athena.core.axis.Axis

/**
 * @description 显示守护剩余时间的弹框
 */

class InviteGuardRemainingTimeDialog : BaseDialog() {
    override fun getDialogTag(): String {
        return "InviteGuardRemainingTimeDialog"
    }

    var avatarUrl: String? = null
    var nickname: String? = null
    /**
     * Supplies both the remaining time (leftMills) and the grid data (levelStatus). When it is
     * null, both reads pass null on.
     */
    var targetGuardInfo: Guard.QueryTargetGuardMeInfoResp? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.im_guard_invite_remaining_time, container, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NO_TITLE,
            R.style.theme_popupdialog_style
        )
    }

    override fun onStart() {
        super.onStart()
        // Applies a 300dp width with wrapped height once the dialog window exists.
        dialog?.window?.setLayout(DisplayUtil.dipToPx(300), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()

        Axis.getService(IWellato::class.java)
            ?.sendEvent("516013", "0010")
    }

    private fun initView() {
        iv_close?.let {
            it.setClickListener {
                // Dismisses without throwing if the host's state has already been saved.
                dismissAllowingStateLoss()
            }
        }
        GlideUtilsKt.loadHeadImage(iv_guard_avatar, avatarUrl)
        tv_nickname?.let {
            it.text = nickname
        }
        tv_remaining_time?.let {
            it.text = TimeFormatUtil.formatDuration(targetGuardInfo?.leftMills)
        }
        // The grid is configured only while the fragment is attached to a context.
        context?.let { con ->
            val gridLayoutManager = GridLayoutManager(con, 3)
            val adapter = GuardRemainingTimeAdapter().apply {
                // Converts the levelStatus array into the list the adapter takes. The result is
                // null when the response or the array is missing.
                setNewData(targetGuardInfo?.levelStatus?.toList())
            }
            rv_remaining_time?.layoutManager = gridLayoutManager
            rv_remaining_time?.adapter = adapter
            val itemDecoration = object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // With three columns, positions 0 to 2 form the first row. Position 4, for
                    // example, is in the second row and gets a 10dp top gap.
                    val position = parent.getChildLayoutPosition(view)
                    // 6dp on each side leaves a 12dp gap between neighbouring columns.
                    outRect.left = DisplayUtil.dipToPx(6)
                    outRect.right = DisplayUtil.dipToPx(6)
                    // 第一行之后的条目加上顶部间距
                    if (position >= 3) {
                        outRect.top = DisplayUtil.dipToPx(10)
                    }
                }

            }
            // The decoration is added to the new view each time initView runs, and initView runs
            // once per onViewCreated.
            rv_remaining_time.addItemDecoration(itemDecoration)

        }


    }

    fun setGuardInfo(
        avatarUrl: String?,
        nickname: String?,
        targetGuardMeInfo: Guard.QueryTargetGuardMeInfoResp
    ) {
        this.avatarUrl = avatarUrl
        this.nickname = nickname
        // Stores the values only. They reach the views when initView runs.
        this.targetGuardInfo = targetGuardMeInfo
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * Binds each GuardLevelStatusInfo to one grid cell. A null item leaves the icon source and
     * text null.
     */
    internal class GuardRemainingTimeAdapter :
        BaseQuickAdapter<Guard.GuardLevelStatusInfo, BaseViewHolder>(R.layout.guard_invite_remaining_time_item) {
        override fun convert(helper: BaseViewHolder, item: Guard.GuardLevelStatusInfo?) {
            val itemView = helper.itemView
            val iv_guard_type = helper.getView<ImageView>(R.id.iv_guard_type)
            val tv_guard_state = helper.getView<TextView>(R.id.tv_guard_state)
            // Marks the cell selected according to the level's unlock value, as read by
            // isTrueValue, so the layout can style unlocked levels differently.
            itemView.isSelected = item?.unlock.isTrueValue()
            GlideUtilsKt.loadImageWithListener(iv_guard_type, item?.levelIcon)
            tv_guard_state.text = item?.statusDes
        }

    }

}
