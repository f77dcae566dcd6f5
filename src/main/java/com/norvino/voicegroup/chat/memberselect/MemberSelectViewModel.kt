/*
 * Turns the current group chat's cached users into a sorted, sectioned list for the member picker,
 * and searches that list by keyword. fetchMembers fills members once from
 * CurGroupChatDataCachePool and sorts a copy by mention type, role and display name.
 * buildDisplayList then adds the mention-all row and puts a title row before each display-name
 * group. filterMembers and toMemberBean read the same members list, so they find nothing until a
 * fetch has run. includeSelf only counts if it is set before the first fetch that finds users.
 */
package com.norvino.voicegroup.chat.memberselect

import androidx.lifecycle.ViewModel
import com.norvino.voicegroup.VoiceGroupManager
import com.norvino.voicegroup.bean.FamilyMemberBean
import com.norvino.voicegroup.chat.CurGroupChatDataCachePool
import com.norvino.voicegroup.chat.memberselect.data.MentionType
import com.norvino.voicegroup.role.RoleManager
import com.norvino.voicegroup.util.MemberUtils
import app.log3.Logger2
import app.family.mention.MentionMember
import tv.athena.util.FP

/**
 * 成员选择页的业务逻辑层：
 * - 持有完整成员列表；
 * - 提供加载、排序、搜索过滤能力。
 */
class MemberSelectViewModel : ViewModel() {

    /** 完整成员列表，由 loadMembers() 一次性填充。 */
    val members: MutableList<MentionMember> = mutableListOf()

    /** 是否包含自己（默认包含）。 */
    var includeSelf: Boolean = true

    /** 全量拉取一次（幂等）：仅在 [members] 为空时重新拉取。 */
    fun fetchMembers(): List<MentionMember>? = loadMembers()

    /** 加载成员列表（幂等）。 */
    private fun loadMembers(): List<MentionMember> {
        // Rows are built only while the list is empty, so later calls reuse the first result even
        // if the cache changes; an empty cache is read again on every call.
        if (members.isEmpty()) {
            val allMember = CurGroupChatDataCachePool.users
            Logger2.info(TAG, "getAllMember users:" + FP.size(allMember))
            allMember.forEach {
                val element = MentionMember().apply {
                    isSelected = false
                    memberInfo = it
                    // displayName holds the sort key, not the nickname; buildDisplayList groups
                    // rows by it.
                    displayName = MemberUtils.getSortKey(this)
                    mentionText = MemberUtils.getSectionName(this)
                }
                // The logged-in user is kept only when includeSelf is true; every other user is
                // added.
                if (it.userInfo.uid == VoiceGroupManager.getLoginUid()) {
                    if (includeSelf) {
                        members.add(element)
                    }
                } else {
                    members.add(element)
                }
            }
        }
        // Sorting works on a copy; if the comparator throws, the error is logged and the unsorted
        // members list is used instead.
        val list = runCatching {
            val startTime = System.currentTimeMillis()
            members.sortedWith { a, b ->
                when {
                    // A lower MentionType ordinal comes first, whatever the roles or names.
                    b.mentionType != a.mentionType -> {
                        a.mentionType.ordinal.compareTo(b.mentionType.ordinal)
                    }

                    else -> {
                        // 同类型时：双方角色都低于长老则按名称排序，否则按角色排序
                        val r1 = a.memberInfo?.groupUserInfo?.roleId ?: 0
                        val r2 = b.memberInfo?.groupUserInfo?.roleId ?: 0
                        val elderId = RoleManager.elderRoleId
                        if (r1 >= elderId || r2 >= elderId) {
                            // This reduces to r2 - r1, so the higher roleId comes first: with r1 =
                            // 3 and r2 = 5 the result is 2, and a goes after b. A missing role
                            // counts as 0.
                            RoleManager.ownerRoleId - r1 - (RoleManager.ownerRoleId - r2)
                        } else {
                            val name1 = a.displayName
                            val name2 = b.displayName
                            // Names sort ascending only when both are at or above "A"; otherwise
                            // the order is reversed, e.g. "1x" against "2y" puts "2y" first.
                            if (name1 >= "A" && name2 >= "A") {
                                name1.compareTo(name2)
                            } else {
                                name2.compareTo(name1)
                            }
                        }
                    }
                }
            }.toList().also {
                Logger2.info(TAG, "sortedWith take:${System.currentTimeMillis() - startTime},${FP.size(it)}")
            }
        }.onFailure {
            Logger2.errorFormatWithThrowable(TAG, "sortedWith err:", it)
        }.getOrElse {
            members
        }
        return buildDisplayList(list)
    }

    /**
     * 在排序后的成员列表中插入分组标题节点。
     * 排列顺序：[@所有人, 分组标题, 该组成员..., 分组标题, 该组成员...]
     */
    private fun buildDisplayList(sortedMembers: List<MentionMember>): List<MentionMember> {
        val result = mutableListOf<MentionMember>()

        // 1. @所有人 放在最顶上（如果存在）
        sortedMembers.firstOrNull { it.mentionType == MentionType.TYPE_MENTION_ALL }
            ?.let { result.add(it) }

        // 2. 成员按字母分桶，插入分割行
        val memberList = sortedMembers.filter { it.mentionType == MentionType.TYPE_MEMBER }
        // groupBy keeps keys in first-seen order, so sections follow the sorted order of their
        // first member; rows of any other mention type are dropped.
        memberList.groupBy { it.displayName }.forEach { (section, items) ->
            // 分割标题
            val title = MentionMember().apply {
                mentionType = MentionType.TYPE_GROUP_TITLE
                displayName = section
                mentionText = MemberUtils.normalizeSection(section)
            }
            result.add(title)
            // 该分组下的成员
            items.forEach { result.add(it) }
        }
        return result
    }

    /**
     * 按关键字搜索成员，返回新建的 dataList（不修改内部 members）。
     */
    fun filterMembers(text: String): List<MentionMember> {
        // Matches a case-sensitive substring of the nickname and scans members in load order, not
        // display order.
        val data = mutableListOf<MentionMember>()
        for (i in members) {
            i.memberInfo?.userInfo?.let {
                if (it.nickname?.contains(text) == true) {
                    data.add(i)
                }
            }
        }
        // Digit-only text also matches bizNo exactly. A member matching both nickname and bizNo is
        // added only once.
        if (isNumeric(text)) {
            Logger2.info(TAG, "isNumeric=$text")
            for (i in members) {
                i.memberInfo?.userInfo?.let {
                    if (i.memberInfo?.userInfo?.bizNo.toString() == text && data.none { d -> d === i }) {
                        data.add(i)
                    }
                }
            }
        }
        return data
    }

    private fun isNumeric(str: String): Boolean {
        for (c in str.toCharArray()) {
            // Codes 48 to 57 are the ASCII digits '0' to '9', so any other character fails; an
            // empty string passes.
            if (c.code !in 48..57) return false
        }
        return true
    }

    /** 把内部 MentionMember 转为接口返回用的 FamilyMemberBean。 */
    fun toMemberBean(info: MentionMember): FamilyMemberBean {
        if (info.mentionType == MentionType.TYPE_MENTION_ALL) {
            // The mention-all row maps to uid 0 and role 0, with the label 所有人 and empty avatar
            // and role name.
            return FamilyMemberBean(0, "所有人", "", 0, "")
        }
        return FamilyMemberBean(
            info.memberInfo?.userInfo?.uid ?: 0,
            info.memberInfo?.userInfo?.nickname ?: "",
            info.memberInfo?.userInfo?.logoUrl ?: "",
            info.memberInfo?.groupUserInfo?.roleId ?: 0,
            info.memberInfo?.groupUserInfo?.roleName ?: ""
        )
    }

    companion object {
        const val TAG = "MemberSelectViewModel"
    }
}
