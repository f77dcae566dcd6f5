/*
 * Draws the member picker's three row types and reports selection changes through checkEvent. The
 * init block maps each MentionType.type to a layout, and convert switches on the holder's view
 * type: titles get their mentionText, member rows go through bindMemberItem, and the mention-all
 * row has nothing to bind. In EDIT mode a row click flips its CheckBox. The box's listener writes
 * isSelected back to the item and calls checkEvent. Outside EDIT mode the click goes to
 * onItemClickListener instead. checkEvent must be assigned before any box is toggled.
 */
package com.norvino.voicegroup.chat.memberselect.adapter

import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.duowan.voice.family.protocol.FamilyCommonEnums
import com.norvino.voicegroup.R
import com.norvino.voicegroup.chat.memberselect.data.EditMode
import com.norvino.voicegroup.chat.memberselect.data.MentionType
import com.norvino.voicegroup.role.RoleBadgeHelper
import com.norvino.voicegroup.util.GlideImageLoader
import com.norvino.voicegroup.util.TypefaceCache
import app.family.mention.MentionMember

/**
 * 群聊成员选择页的列表适配器。
 *
 * 负责渲染三类节点：
 * - [MentionType.TYPE_MENTION_ALL]：`@所有人` 入口行；
 * - [MentionType.TYPE_GROUP_TITLE]：字母分组标题；
 * - [MentionType.TYPE_MEMBER]：普通成员行（头像 / 性别标 / 年龄 / 昵称 / 角色 / CheckBox）。
 *
 * 状态：
 * - [editMode] 为 EDIT 时显示 CheckBox，并可点击整行切换勾选；
 * - [checkEvent] 由外部注入，CheckBox 状态变化与行点击都会触发它。
 */
class MemberSelectAdapter(private val dataList: MutableList<MentionMember>) :
    BaseMultiItemQuickAdapter<MentionMember, BaseViewHolder>(dataList) {

    /** 当前编辑模式。 */
    var editMode: EditMode = EditMode.NONE

    /** 
     * CheckBox 状态变化或行被点击后的回调，由外部注入。
     */
    lateinit var checkEvent: (MentionMember) -> Unit

    init {
        // 按 MentionType.type 注册 item layout，convert() 内再按 type 落地绑定。
        addItemType(MentionType.TYPE_MEMBER.type, R.layout.groupchat_item_member_select)
        addItemType(MentionType.TYPE_MENTION_ALL.type, R.layout.groupchat_mention_all_view)
        addItemType(MentionType.TYPE_GROUP_TITLE.type, R.layout.groupchat_item_member_select_title)
    }

    /**
     * 按 type 落地绑定。
     * - 分组标题只填字母标题；
     * - @所有人自渲染不需要绑定数据；
     * - 成员行调用 [bindMemberItem] 渲染头像/暱称/角色等。
     */
    override fun convert(helper: BaseViewHolder, item: MentionMember) {
        // A view type outside the three registered ones binds nothing.
        when (helper.itemViewType) {
            MentionType.TYPE_MEMBER.type -> bindMemberItem(helper, item)
            MentionType.TYPE_MENTION_ALL.type -> {
                // @所有人行目前是纯展示行，没有可绑定的字段
            }

            MentionType.TYPE_GROUP_TITLE.type -> {
                helper.setText(R.id.tvTitle, item.mentionText)
            }
        }
    }

    /**
     * 渲染普通成员行：
     * - 根据 [editMode] 控制 CheckBox 可见性；
     * - 根据性别切换性别背景与配图；
     * - 角色徽章按 [RoleBadgeHelper] 的判定显示。
     */
    private fun bindMemberItem(holder: BaseViewHolder?, item: MentionMember?) {
        val ivAvatar = holder?.getView<ImageView>(R.id.ivAvatar)
        val tvName = holder?.getView<TextView>(R.id.tvName)
        val tvAge = holder?.getView<TextView>(R.id.tvAge)
        val checkBox = holder?.getView<CheckBox>(R.id.checkbox)
        val tvRoleName = holder?.getView<TextView>(R.id.tvRoleName)

        // Visibility is set on every bind, so a recycled row shows the current mode.
        val isShowCheckBox = editMode == EditMode.EDIT
        checkBox?.isVisible = isShowCheckBox

        // Avatar, age, name and gender style are set only when userInfo exists; otherwise a
        // recycled row keeps the previous member's values.
        item?.memberInfo?.userInfo?.let {
            // 性别决定背景色与性别图标。
            if (it.gender == FamilyCommonEnums.GenderType.MALE) {
                tvAge?.setBackgroundResource(R.drawable.groupchat_shape_male)
                tvAge?.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.groupchat_male, 0, 0, 0)
            } else {
                // Every gender other than MALE takes this style.
                tvAge?.setBackgroundResource(R.drawable.groupchat_shape_female)
                tvAge?.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.groupchat_female, 0, 0, 0)
            }
            tvAge?.let { view ->
                TypefaceCache.getTypeface("HagoNumber.ttf", view.context)?.let { view.typeface = it }
                // The custom typeface is applied only when the cache returns one.
                view.text = "${it.age}"
            }
            tvName?.text = it.nickname
            GlideImageLoader.loadRoundedImage(it.logoUrl, ivAvatar!!, 25, 50, 50)
        }

        // 先解绑复用行遗留的监听器，避免设置勾选状态时触发回调。
        checkBox?.setOnCheckedChangeListener(null)
        checkBox?.isChecked = item?.isSelected == true
        // The listener stores the new state on the item before calling checkEvent, so the callback
        // sees the updated isSelected.
        checkBox?.setOnCheckedChangeListener { _, isChecked ->
            if (item != null) {
                item.isSelected = isChecked
                checkEvent.invoke(item)
            }
        }

        // 角色徽章：默认隐藏，满足条件时显示角色名与对应背景。
        tvRoleName?.isVisible = false
        item?.memberInfo?.groupUserInfo?.let {
            // The badge needs a groupUserInfo and isBelowMember true for its roleId; its
            // background is also looked up by roleId.
            if (RoleBadgeHelper.isBelowMember(it.roleId) && tvRoleName != null) {
                tvRoleName.isVisible = true
                tvRoleName.text = it.roleName
                tvRoleName.background = ResourcesCompat.getDrawable(
                    tvRoleName.context.resources,
                    RoleBadgeHelper.getRoleBadgeRes(it.roleId),
                    null
                )
            }
        }

        // 编辑模式下点击整行切换勾选状态。
        if (editMode == EditMode.EDIT) {
            holder?.itemView?.setOnClickListener {
                checkBox?.let { box ->
                    if (item != null) {
                        // Setting the box fires its change listener, which updates item.isSelected
                        // and calls checkEvent; the click itself leaves the item unchanged.
                        box.isChecked = !item.isSelected
                    }
                }
            }
        } else {
            // The position passed on is the layout position minus header rows; nothing happens if
            // no item click listener is set.
            holder?.itemView?.setOnClickListener { v ->
                onItemClickListener?.onItemClick(this, v, holder.layoutPosition - headerLayoutCount)
            }
        }
    }
}
