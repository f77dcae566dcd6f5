/*
 * Extension helpers for mention members and chat messages. They derive a sort key and a section
 * header from a member's role or nickname, parse numeric text, and extract mentioned user ids from
 * a message's text and its atUidMap extra. The MemberUtils object forwards to these extensions one
 * to one.
 */
package com.norvino.voicegroup.util

import com.github.promeg.pinyinhelper.Pinyin
import com.norvino.voicegroup.chat.ui.view.mention.MentionTextManager
import app.log3.Logger2
import app.family.mention.MentionMember
import com.norvino.voicegroup.chat.memberselect.data.MentionType
import app.family.user.ChatMessage
import tv.athena.util.FP

/**
 * Converts the nickname's first character with Pinyin and keeps the upper-cased first letter; an
 * absent or empty nickname yields an empty string.
 */
fun MentionMember.getInitial(): String =
    memberInfo?.userInfo?.nickname?.firstOrNull()?.let { firstChar ->
        Pinyin.toPinyin(firstChar)
            .first()
            .uppercaseChar()
            .toString()
    } ?: ""

fun String?.parseLongOrNull(): Long? {
    // Null, empty and non-numeric text such as "12a" all give null instead of throwing.
    if (this == null || FP.isEmpty(this)) return null
    return try {
        toLong()
    } catch (e: Throwable) {
        null
    }
}

fun MentionMember.getSortKey(): String {
    if (hasGoodRole()) return "manager"
    val initial = getInitial()
    return when {
        // The initial is one character or empty, so only A to Z pass this string range; an empty
        // initial or a digit goes to "other".
        initial in "A".."Z" -> initial
        else -> "other"
    }
}

// 获取文本内包含@
fun ChatMessage.getAtUidList(): List<Long>? {
    val map = this.extra["atUidMap"] ?: return null
    val content = this.msgText?.textContent
    if (content == null || FP.isEmpty(map)) {
        return null
    }
    return try {
        val atUIdSList = mutableListOf<Long>()
        val nicknameMap = GsonUtil.gson.fromJson<Map<String, Long>>(map, GsonUtil.mapStringLongType)
        val (completeText, mentionRanges) = MentionTextManager.parseMentions(content, nicknameMap)
        // Each range maps back to a uid through nicknameMap. A nickname not in the map adds 0,
        // which the filter below drops; duplicates are also removed, keeping first-seen order.
        mentionRanges.forEach { (start, end) ->
            val nickname = completeText.substring(start + 1, end + 1)
            val uid = nicknameMap[nickname]
            atUIdSList.add(uid ?: 0L)
        }
        atUIdSList.distinct().filter { it > 0L }
    } catch (e: Throwable) {
        Logger2.errorWithThrowable(
            "MessagePack",
            "getAtUidList err:",
            e
        )
        null
    }
}

fun String.normalizeSection(): String {
    return when {
        this == "manager" -> "管理员"
        // The string range compares lexicographically, so multi-letter text between "A" and "Z"
        // such as "Bob" is returned unchanged, while "Zoe" becomes "#".
        this in "A".."Z" -> this
        else -> "#"
    }
}

fun MentionMember.getSectionName(): String {
    return displayName.normalizeSection()
}

/**
 * The helpers above in the call form the callers use: MemberUtils.getSortKey(member) and so on.
 */
object MemberUtils {
    fun parseLong(text: String?): Long? = text.parseLongOrNull()

    fun getSortKey(member: MentionMember): String = member.getSortKey()

    fun getSectionName(member: MentionMember): String = member.getSectionName()

    fun normalizeSection(section: String): String = section.normalizeSection()

    fun getAtUidList(msg: ChatMessage): List<Long>? = msg.getAtUidList()

    /** The member's nickname; "所有人" for the "mention all" row, as in MemberSelectViewModel.toMemberBean. */
    fun getDisplayName(member: MentionMember): String =
        if (member.mentionType == MentionType.TYPE_MENTION_ALL) "所有人" else member.memberInfo?.userInfo?.nickname ?: ""
}
