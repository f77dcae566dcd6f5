/*
 * Builds the XML rich-text payloads shown as chat tip bubbles, and can post them as system
 * messages. Each public builder picks a text and an icon URL and runs any user-supplied name
 * through abbreviateName and escapeXml. Some builders then pad the text with
 * ensureTrailingNewline. The result is wrapped in one richtext/content/text/action/icon template,
 * where only the action URL, icon size and text vary. sendSystemTipMessages calls six builders in
 * turn and passes each result to IMDataRepository.sendMsg inside a Msg, then sends a tip read from
 * app config if one is present. The object keeps no state, so calls can come in any order.
 */
package com.dorvarex.velsanor.im.util.span

import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.entity.SystemMsgConfig
import com.dorvarex.velsanor.im.data.entity.SystemMsgInfo

import java.net.URLDecoder

object RichTextTipBuilder {

    /**
     * 名字长度不少于6个字符时，截取前6个字符并追加"..."
     */
    private fun abbreviateName(name: String): String {
        // Uses >= so a name of exactly six characters also gains the suffix: "ABCDEF" becomes
        // "ABCDEF..." while "ABCDE" is returned as is. Length is counted in UTF-16 chars.
        return if (name.length >= 6) {
            name.substring(0, 6) + "..."
        } else {
            name
        }
    }

    /**
     * 转义插入到富文本 XML 中的文本
     */
    private fun escapeXml(text: String): String {
        // The ampersand must be replaced first; otherwise the ampersand in "&lt;" would be escaped
        // again, turning "a<b" into "a&amp;lt;b" instead of "a&lt;b". Quotes are left unchanged,
        // which only holds up inside element text.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
    }

    /**
     * 邀请对方为你开通亲密聊的气泡内容
     */
    fun buildInviteRichText(gold: Int, extraGold: Int): String {
        // Both vals are declared without initializers, so Kotlin requires each branch below to
        // assign each of them exactly once. The two literals in the condition differ, so the
        // comparison is always false and only the else branch's text and icon reach the output.
        val rawText: String
        val iconUrl: String
        // 当前产品标识为 renlera，此分支仅对 honeylove 产品生效
        if ("renlera" == "honeylove") {
            rawText = "邀请对方为你开通亲密聊，马上获得${gold}金币，聊天积极还可获得额外奖励${extraGold}金币"
            iconUrl = "http://static-one.example/common/admin/file/1639729809475invite_mimiai.png"
        } else {
            rawText = "邀请对方为你开通亲密聊，马上获得${gold}金币，聊天积极还可获得额外奖励${extraGold}金币"
            iconUrl = "http://static-one.example/common/admin/file/1640601044045invite_find_you.png"
        }
        // The invite text ends in 金币 without a newline, so one '\n' is appended here. An empty
        // text would stay empty.
        val text = ensureTrailingNewline(rawText)
        // gold and extraGold are Ints, so they hold only digits and an optional minus sign and
        // need no escaping. The text is placed as element content and the icon URL as an attribute
        // value.
        val richtext = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
                "<richtext>" +
                "<content>" +
                "<text size=\"13\" color=\"#999999\">$text</text>" +
                "<action url=\"RichEvent://inviteFlippedChatTip/\">" +
                "<icon url=\"$iconUrl\" align=\"center\" paddingtop=\"8dp\" paddingBottom=\"2dp\" width=\"190\" height=\"32\"/>" +
                "</action>" +
                "</content>" +
                "</richtext>"
        return richtext
    }

    /**
     * 发送系统提示消息
     */
    fun sendSystemTipMessages() {
        // 文本: 与XXX的亲密聊已过期
        val text1 = buildIntimateChatExpiredText("踩踩")
        // Each tip gets its own Msg built with the same Long argument and carries the XML only in
        // SystemMsgInfo.richTextContent. The sends run in this fixed order.
        IMDataRepository.sendMsg(
            Msg(3307858091L).apply { systemMsgInfo = SystemMsgInfo(richTextContent = text1) }
        )

        // 文本: 与XXX的亲密聊已过期，邀请对方继续开通
        val text2 = buildInviteReopenText("踩踩")
        // Unlike the expired text above, which keeps the full name, this builder shortens the name
        // to six characters plus "..." before escaping it.
        IMDataRepository.sendMsg(
            Msg(3307858091L).apply { systemMsgInfo = SystemMsgInfo(richTextContent = text2) }
        )

        // 文本: 邀请对方为你开通亲密聊，马上获得gold金币，聊天积极还可获得额外奖励extraGold金币
        val text3 = buildInviteRichText(1000, 10000)
        // The amounts appear verbatim, giving "...马上获得1000金币...额外奖励10000金币" followed by a newline.
        IMDataRepository.sendMsg(
            Msg(3307858091L).apply { systemMsgInfo = SystemMsgInfo(richTextContent = text3) }
        )

        // 文本: 恭喜你获得免费视频通话券，可以跟她免费视频
        val text4 = buildFreeVideoCouponText()
        IMDataRepository.sendMsg(
            Msg(3307858091L).apply { systemMsgInfo = SystemMsgInfo(richTextContent = text4) }
        )

        // 文本: 恭喜你们亲亲等级升级为【L3盛情亲的】
        val text5 = buildIntimacyLevelUpText("【L3盛情亲的】")
        // The level string is inserted as given between two newlines, so the brackets are part of
        // the displayed text.
        IMDataRepository.sendMsg(
            Msg(3307858091L).apply { systemMsgInfo = SystemMsgInfo(richTextContent = text5) }
        )

        // 文本: 太甜蜜了吧！你们又成功亲亲了time次，获得了惊喜好礼，快点开“记录”查看
        val text6 = buildKissCountText(10)
        // The literal 10 is typed as Long from the parameter, and the bubble reads
        // "...你们又成功亲亲了10次...".
        IMDataRepository.sendMsg(
            Msg(3307858091L).apply { systemMsgInfo = SystemMsgInfo(richTextContent = text6) }
        )

        // 配置下发的首次发送提示
        val configJson = AppConfigV2.getConfig(AppConfigKey.IM_FIRST_SEND_TIPS, SystemMsgConfig::class.java)
        // When getConfig yields null, no seventh message is sent.
        if (configJson != null) {
            // The configured richText is expected to be URL-encoded. URLDecoder.decode turns %XX
            // sequences back into characters and '+' into a space, and the decoded XML is then
            // sent as is.
            val richText = URLDecoder.decode(configJson.richText)
            IMDataRepository.sendMsg(
                Msg(3307858091L).apply { systemMsgInfo = SystemMsgInfo(richTextContent = richText) }
            )
        }
    }

    /**
     * 恭喜你们亲亲等级升级为XXX 的气泡内容
     */
    fun buildIntimacyLevelUpText(level: String): String {
        // The text already ends in '\n', so this builder skips ensureTrailingNewline.
        val rawText: String
        val iconUrl: String
        if ("renlera" == "honeylove") {
            rawText = "恭喜你们亲亲等级升级为\n$level\n"
            iconUrl = "http://static-one.example/common/admin/file/1639729445818Check_mimiai.png"
        } else {
            rawText = "恭喜你们亲亲等级升级为\n$level\n"
            iconUrl = "http://static-one.example/common/admin/file/1640600952409check_find_you.png"
        }
        // Same template as the invite tip, but the action targets sweetKissCheck and the icon is
        // 76x25 instead of 190x32.
        val richtext = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
                "<richtext>" +
                "<content>" +
                "<text size=\"13\" color=\"#999999\">$rawText</text>" +
                "<action url=\"RichEvent://sweetKissCheck/\">" +
                "<icon url=\"$iconUrl\" align=\"center\" paddingtop=\"8dp\" paddingBottom=\"2dp\" width=\"76\" height=\"25\"/>" +
                "</action>" +
                "</content>" +
                "</richtext>"
        return richtext
    }

    /**
     * 与XXX的亲密聊已过期 的气泡内容
     */
    fun buildIntimateChatExpiredText(name: String): String {
        // For the name "A<B" the text becomes "与A&lt;B的亲密聊已过期", which the parser shows as 与A<B….
        // The name is escaped here but not shortened.
        val rawText: String
        val iconUrl: String
        if ("renlera" == "honeylove") {
            rawText = "与${escapeXml(name)}的亲密聊已过期。"
            iconUrl = "http://static-one.example/common/admin/file/1639729756868continue_open_mimiai.png"
        } else {
            rawText = "与${escapeXml(name)}的亲密聊已过期"
            iconUrl = "http://static-one.example/common/admin/file/1640600972154continue_open_find_you.png"
        }
        // The else-branch text has no trailing newline, so one is appended here.
        val text = ensureTrailingNewline(rawText)
        val richtext = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
                "<richtext>" +
                "<content>" +
                "<text size=\"13\" color=\"#999999\">$text</text>" +
                "<action url=\"RichEvent://flippedChat/\">" +
                "<icon url=\"$iconUrl\" align=\"center\" paddingtop=\"8dp\" paddingBottom=\"2dp\" width=\"190\" height=\"32\"/>" +
                "</action>" +
                "</content>" +
                "</richtext>"
        return richtext
    }

    /**
     * 太甜蜜了吧！你们又成功亲亲了time次，获得了惊喜好礼，快点开“记录”查看 的气泡内容
     * @param time 亲亲的次数
     */
    fun buildKissCountText(time: Long): String {
        val rawText: String
        val iconUrl: String
        if ("renlera" == "honeylove") {
            rawText = "太甜蜜了吧！你们又成功亲亲了${time}次，获得了惊喜好礼，快点开“记录”查看"
            iconUrl = "http://static-one.example/common/admin/file/1639729445818Check_mimiai.png"
        } else {
            rawText = "太甜蜜了吧！你们又成功亲亲了${time}次，获得了惊喜好礼，快点开“记录”查看"
            iconUrl = "http://static-one.example/common/admin/file/1640600952409check_find_you.png"
        }
        val text = ensureTrailingNewline(rawText)
        // The action sweetKissCheckUpGrade differs from the level-up builder's sweetKissCheck,
        // even though both use the same icon and the 76x25 size.
        val richtext = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
                "<richtext>" +
                "<content>" +
                "<text size=\"13\" color=\"#999999\">$text</text>" +
                "<action url=\"RichEvent://sweetKissCheckUpGrade/\">" +
                "<icon url=\"$iconUrl\" align=\"center\" paddingtop=\"8dp\" paddingBottom=\"2dp\" width=\"76\" height=\"25\"/>" +
                "</action>" +
                "</content>" +
                "</richtext>"
        return richtext
    }

    /**
     * 文本非空且结尾不是换行时，在结尾追加一个换行
     */
    private fun ensureTrailingNewline(raw: String): String {
        val sb = StringBuilder(raw)
        // isNotEmpty guards the index, because on "" sb.length - 1 would be -1, so "" comes back
        // without a newline. "abc" becomes "abc\n", while "abc\n" is returned unchanged, so at
        // most one newline is ever added.
        if (sb.isNotEmpty() && sb[sb.length - 1] != '\n') {
            sb.append('\n')
        }
        return sb.toString()
    }

    // vip到期
    fun buildVipExpiredText(type: Int): String {
        // type is written into the vipDialog query, while from is fixed at 13 in this builder.
        val iconUrl: String
        val rawText: String
        if ("renlera" == "honeylove") {
            rawText = "你的会员特权已过期，图片、免费礼物等特权已失效，请及时续费\n"
            iconUrl = "http://static-two.example/common/admin/file/1660703616634open_vip.png"
        } else {
            rawText = "你的会员特权已过期，图片、免费礼物等特权已失效，请及时续费\n"
            iconUrl = "http://static-one.example/common/admin/file/1652432147256openvip.png"
        }
        val richtext = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
                "<richtext>" +
                "<content>" +
                "<text size=\"13\" color=\"#999999\">$rawText</text>" +
                "<action url=\"velsanor://vipDialog?type=$type&amp;from=13\">" +
                "<icon url=\"$iconUrl\" align=\"center\" paddingtop=\"8dp\" paddingBottom=\"2dp\" width=\"190\" height=\"32\"/>" +
                "</action>" +
                "</content>" +
                "</richtext>"
        return richtext
    }

    /**
     * Escaping runs after abbreviation. For "Tom&Jerry", abbreviateName gives "Tom&Je..." and
     * escapeXml then gives "Tom&amp;Je...". The text already ends in '\n'.
     */
    fun buildInviteReopenText(name: String): String {
        val rawText: String
        val iconUrl: String
        if ("renlera" == "honeylove") {
            // The name is shortened before it is escaped, so the 6-character limit applies to the
            // raw name and an entity such as "&amp;" is never cut in half.
            rawText = "与${escapeXml(abbreviateName(name))}的亲密聊已过期，邀请对方继续开通\n"
            iconUrl = "http://static-one.example/common/admin/file/1639729708700invite_open_mimiai.png"
        } else {
            rawText = "与${escapeXml(abbreviateName(name))}的亲密聊已过期，邀请对方继续开通\n"
            iconUrl = "http://static-one.example/common/admin/file/1640601066102invite_open_find_you.png"
        }
        val richtext = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
                "<richtext>" +
                "<content>" +
                "<text size=\"13\" color=\"#999999\">$rawText</text>" +
                "<action url=\"RichEvent://inviteFlippedChat/\">" +
                "<icon url=\"$iconUrl\" align=\"center\" paddingtop=\"8dp\" paddingBottom=\"2dp\" width=\"190\" height=\"32\"/>" +
                "</action>" +
                "</content>" +
                "</richtext>"
        return richtext
    }
    /**
     * The only builder with no branch, so its text and icon are fixed, and expireDataString is
     * inserted exactly as passed. type feeds the vipDialog query as in buildVipExpiredText, but
     * with from=12.
     */
    fun buildVipExpiringSoonText(expireDataString: String, type: Int): String {
        val rawText = "你的会员特权将于${expireDataString}过期。为避免对图片、免费礼物等特权影响，请及时续费\n"
        val iconUrl = "http://static-one.example/common/admin/file/1656421075566extend_vip.png"
        val richtext = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
                "<richtext>" +
                "<content>" +
                "<text size=\"13\" color=\"#999999\">$rawText</text>" +
                "<action url=\"velsanor://vipDialog?type=$type&amp;from=12\">" +
                "<icon url=\"$iconUrl\" align=\"center\" paddingtop=\"8dp\" paddingBottom=\"2dp\" width=\"190\" height=\"32\"/>" +
                "</action>" +
                "</content>" +
                "</richtext>"
        return richtext
    }

    /**
     * Takes no arguments, so every call returns the same string.
     */
    fun buildFreeVideoCouponText(): String {
        val rawText: String
        val iconUrl: String
        if ("renlera" == "honeylove") {
            rawText = "恭喜你获得免费视频通话券，可以跟她免费视频\n"
            iconUrl = "http://static-one.example/common/admin/file/1639729566394call_video_mimiai.png"
        } else {
            rawText = "恭喜你获得免费视频通话券，可以跟她免费视频\n"
            iconUrl = "http://static-one.example/common/admin/file/1640600925691call_video_find_you.png"
        }
        val richtext = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
                "<richtext>" +
                "<content>" +
                "<text size=\"13\" color=\"#999999\">$rawText</text>" +
                "<action url=\"RichEvent://callVideo/\">" +
                "<icon url=\"$iconUrl\" align=\"center\" paddingtop=\"8dp\" paddingBottom=\"2dp\" width=\"190\" height=\"32\"/>" +
                "</action>" +
                "</content>" +
                "</richtext>"
        return richtext
    }

    /**
     * type and showIndexName are fixed in the URL, so this builder takes no parameters, and both
     * query separators are written &amp;.
     */
    fun buildVipReadReceiptText(): String {
        val rawText: String
        val iconUrl: String
        if ("renlera" == "honeylove") {
            rawText = "开通会员，了解对方是否已读信息\n"
            iconUrl = "http://static-two.example/common/admin/file/1660703616634open_vip.png"
        } else {
            rawText = "开通会员，了解对方是否已读信息\n"
            iconUrl = "http://static-one.example/common/admin/file/1652432147256openvip.png"
        }
        val richtext = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
                "<richtext>" +
                "<content>" +
                "<text size=\"13\" color=\"#999999\">$rawText</text>" +
                "<action url=\"velsanor://vipDialog?type=1&amp;showIndexName=vip_msg_read&amp;from=9\">" +
                "<icon url=\"$iconUrl\" align=\"center\" paddingtop=\"8dp\" paddingBottom=\"2dp\" width=\"190\" height=\"32\"/>" +
                "</action>" +
                "</content>" +
                "</richtext>"
        return richtext
    }

    /**
     * Same layout as buildVipReadReceiptText; only the text, showIndexName and from value differ.
     */
    fun buildVipWithdrawText(): String {
        val rawText: String
        val iconUrl: String
        if ("renlera" == "honeylove") {
            rawText = "对方使用了撤回消息特权，开通会员解锁特权\n"
            iconUrl = "http://static-two.example/common/admin/file/1660703616634open_vip.png"
        } else {
            rawText = "对方使用了撤回消息特权，开通会员解锁特权\n"
            iconUrl = "http://static-one.example/common/admin/file/1652432147256openvip.png"
        }
        val richtext = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
                "<richtext>" +
                "<content>" +
                "<text size=\"13\" color=\"#999999\">$rawText</text>" +
                "<action url=\"velsanor://vipDialog?type=1&amp;showIndexName=vip_msg_withdraw&amp;from=11\">" +
                "<icon url=\"$iconUrl\" align=\"center\" paddingtop=\"8dp\" paddingBottom=\"2dp\" width=\"190\" height=\"32\"/>" +
                "</action>" +
                "</content>" +
                "</richtext>"
        return richtext
    }
}
