package com.dorvarex.velsanor.im.ui.dialog

import android.graphics.Rect
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velsanor.proto.relation.nano.Guard
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.widget.adapters.LinearLayoutManagerWrapper
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.ui.chat.ChatBusinessViewModel
import tv.athena.core.axis.Axis
import app.log3.Logger2
import app.profile.info.isCurrentUserMale

class NewInviteGuardDialog : BaseDialog() {

    private var viewModel : ChatBusinessViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.theme_popupdialog_style)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.im_new_dialog_guard_invite, container, true)
    }

    override fun onResume() {
        super.onResume()
        val width = ScreenUtils.dipToPx(300)
        dialog?.window?.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Axis.getService(IWellato::class.java)?.sendEvent("516013", "0001", if (isCurrentUserMale()) "1" else "2")
        initNewGuardItem()
    }

    private fun initNewGuardItem() {
        val tempActivity = activity
        if (tempActivity != null) {
            viewModel = ViewModelProvider(tempActivity).get(ChatBusinessViewModel::class.java)
            val activity = tempActivity

            val rvNewGuardInvited = requireView().findViewById<RecyclerView>(R.id.rv_new_guard_invited)
            rvNewGuardInvited?.layoutManager = LinearLayoutManagerWrapper(activity, RecyclerView.HORIZONTAL, false)

            val newGuardInvitedAdapter = NewGuardInvitedAdapter()
            requireView().findViewById<RecyclerView>(R.id.rv_new_guard_invited)?.let {
                it.adapter = newGuardInvitedAdapter
            }

            val list = viewModel?.guardRelation?.value
            val inviteList = list?.inviteList?.toList()
            newGuardInvitedAdapter.setNewData(inviteList)

            val guardListSize: Int = inviteList?.size ?: 0
            val itemWidth = ScreenUtils.dipToPx(89)
            val middleItemPaddingRight = ScreenUtils.dipToPx(18)

            // Leading inset before the first item, trailing inset after the last one
            rvNewGuardInvited?.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, itemPosition: Int, parent: RecyclerView) {
                    when (itemPosition) {
                        0 -> {
                            outRect.set(itemWidth, 0, 0, 0)
                        }
                        guardListSize - 1 -> {
                            outRect.set(middleItemPaddingRight, 0, itemWidth, 0)
                        }
                        else -> {
                            outRect.set(middleItemPaddingRight, 0, 0, 0)
                        }
                    }
                }
            })

            inviteList?.let { list ->
                if (list.size > 0) {
                    val guardGiftInfo = list[0]
                    requireView().findViewById<TextView>(R.id.tv_privilegeDesc)?.text = Html.fromHtml(guardGiftInfo.levelPrivilegeDesc ?: "")
                    requireView().findViewById<TextView>(R.id.tv_guardPrice)?.text = String.format(AppContext.getString(R.string.im_guard_invited_price), guardGiftInfo.price * guardGiftInfo.num)
                }
            }
            newGuardInvitedAdapter.setOnItemClickListener { _, _, position ->
                newGuardInvitedAdapter.apply{
                    getItem(position)?.let { item ->
                        requireView().findViewById<TextView>(R.id.tv_privilegeDesc)?.text = Html.fromHtml(item.levelPrivilegeDesc ?: "")
                        requireView().findViewById<TextView>(R.id.tv_guardPrice)?.text = String.format(AppContext.getString(R.string.im_guard_invited_price), item.price * item.num)
                    }
                    setCheckedPosition(position)
                }
            }

            requireView().findViewById<TextView>(R.id.tv_privilegeDesc)?.setClickListener {
                dismissAllowingStateLoss()
                MutualGuardStateDialog().show(context)
            }

            requireView().findViewById<FrameLayout>(R.id.fl_invite).setClickListener {
                Axis.getService(IWellato::class.java)?.sendEvent("516013", "0002", if (isCurrentUserMale()) "1" else "2", "1", viewModel?.userId.toString())
                val position = newGuardInvitedAdapter.getCheckedPosition()
                newGuardInvitedAdapter.getItem(position)?.let { item ->
                    viewModel?.inviteGuard(item, true)
                    dismiss()
                } ?: run {
                    Logger2.info(getDialogTag(), "item click failure position $position")
                }
            }
        }

        requireView().findViewById<ImageView>(R.id.iv_close).setClickListener {
            Axis.getService(IWellato::class.java)?.sendEvent("516013", "0002", if (isCurrentUserMale()) "1" else "2", "2", viewModel?.userId.toString())
            dismiss()
        }

        GlideUtilsKt.loadImageWithListener(requireView().findViewById<ImageView>(R.id.iv_bg), "http://files.example/common/admin/file/1677062014855guard_invite_dialog_bg.webp")
    }

    class NewGuardInvitedAdapter : BaseQuickAdapter<Guard.GuardGiftInfo, BaseViewHolder>(R.layout.im_guard_invite_item) {

        private var checkedPosition = 0

        fun setCheckedPosition(position: Int) {
            Logger2.info("NewGuardInvitedAdapter", "position $position checkedGuardPosition $checkedPosition")
            if (position != checkedPosition) {
                checkedPosition = position
                notifyDataSetChanged()
            }
        }

        override fun convert(helper: BaseViewHolder, item: Guard.GuardGiftInfo?) {
            item ?: return
            val rootView = helper.itemView
            val ivGuardType = helper.getView<ImageView>(R.id.iv_guard_type)
            val ivGuardPrivilege = helper.getView<ImageView>(R.id.iv_guard_privilege)
            val tvPrivilegeName = helper.getView<TextView>(R.id.tv_privilege_name)
            GlideUtilsKt.loadImageWithListener(ivGuardType, item.levelIcon)
            GlideUtilsKt.loadImageWithListener(ivGuardPrivilege, item.image)
            tvPrivilegeName?.text = String.format(AppContext.getString(R.string.im_guard_level_nickname), item.level, item.levelName)

            rootView.isSelected = helper.bindingAdapterPosition == checkedPosition
        }

        fun getCheckedPosition(): Int {
            return checkedPosition
        }
    }

    override fun getDialogTag(): String {
        return "NewInviteGuardDialog"
    }

}
