/*
 * Turns chat text that holds mention markers into display text plus highlight ranges, and draws
 * those ranges as colored, clickable spans. parseMentions returns inclusive (start, end) pairs
 * that makeSpan takes as they are. stripMentionMarkers removes markers, either by direct
 * replacement or by walking a flat list of positions. All three log their inputs and results
 * through Logger2.
 */
package com.norvino.voicegroup.chat.ui.view.mention

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import com.norvino.voicegroup.R
import app.log3.Logger2
import java.util.regex.Pattern

object MentionTextManager {

    private val mentionPattern: Pattern = Pattern.compile("")

    fun parseMentions(content:String, mentionUidMap:Map<String,Long>):Pair<String, List<Pair<Int, Int>>> {
        var perfectContent = ""
        val indexList: MutableList<Pair<Int, Int>> = mutableListOf()
        val matcher = mentionPattern.matcher(content)
        var lastIndex = 0
        while (matcher.find()) {
            // 获取匹配的键
            val key = matcher.group()
            Logger2.info("MentionUtil", "matchResult=$key")
            // The map lookup uses the match without its first two characters and its last one.
            val textWithoutAt = key.substring(2, key.length - 1)
            // 判断是否包含在Map中
            if (mentionUidMap.containsKey(textWithoutAt)) {
                // 判断 matcher.start() 是否大于 lastIndex
                var startIndex = matcher.start()
                // endIndex is the index of the match's last character. For example, a 6-character
                // match at 3 gives endIndex 8.
                val endIndex = matcher.start() + key.length - 1
                Logger2.info("MentionUtil", "startIndex=$startIndex, endIndex=$endIndex")
                // A match whose key is not in the map never moves lastIndex, so it is copied
                // unchanged along with the next gap or the tail.
                if (startIndex > lastIndex) {
                    perfectContent += content.substring(lastIndex, startIndex)
                }
                val spanStart = perfectContent.length
                startIndex += 1
                // Copies from the match's second character up to, but not including, its last. For
                // the match above that is indices 4..7, so the recorded pair is (spanStart,
                // spanStart + 3), inclusive at both ends.
                perfectContent += content.substring(startIndex, endIndex)
                indexList.add(spanStart to perfectContent.length - 1)
                lastIndex = endIndex + 1
            }
        }
        if (lastIndex < content.length) {
            perfectContent += content.substring(lastIndex, content.length)
        }
        Logger2.info("MentionUtil", "content=$content, perfectContent=$perfectContent, indexList=$indexList")
        return perfectContent to indexList
    }

    /**
     * 去掉文本中@成员的标记符号
     * @param posList 成对记录每段@文本的起始与结束索引
     */
    fun stripMentionMarkers(content:String, mentionMap:Map<String,Long>, posList:List<Int>? = null):String {
        var newContent = content
        Logger2.info("MentionUtil", "content=$content, mentionMap=$mentionMap")
        // 没有位置信息时，按mentionMap逐个替换
        if (posList.isNullOrEmpty()) {
            mentionMap.forEach {
                newContent = newContent.replace("@${it.key}", "${it.key}")
            }
        } else {
            var lastIndex = 0
            val list = mutableListOf<String>()
            try {
                // posList is read as (start, inclusive end) pairs. For "x@Ann;y" with [1, 5], the
                // even step keeps "x" and the odd step takes "Ann" from between the two positions.
                // If Ann is a key the result is "xAnny"; otherwise "@Ann;" is kept as it is.
                posList.forEachIndexed { index, i ->
                    if (index % 2 == 0) {
                        // 偶数位置，记录的是非@的内容
                        if (i > lastIndex) {
                            val text = content.substring(lastIndex, i)
                            list.add(text)
                        }
                        lastIndex = i
                    } else if (index % 2 == 1) {
                        // 这个是拿到@索引
                        val textWithoutAt = content.substring(lastIndex + 1, i)
                        Logger2.info("MentionUtil", "textWithoutAt=$textWithoutAt， lastIndex=$lastIndex")
                        val uid = mentionMap[textWithoutAt]
                        val text = content.substring(lastIndex, i + 1)
                        if (uid == null) {
                            // 不是有效的@成员，添加原文本
                            list.add(text)
                            Logger2.info("MentionUtil", "uid == null text=$text, $list")
                        } else {
                            // 有内容，则需要对内容再去除@ 符号，前比后一个索引+1到当前索引-1
                            list.add(textWithoutAt)
                            Logger2.info("MentionUtil", "uid != null text=$text, $list")
                        }
                        lastIndex = i + 1
                    }
                }
            } catch (e: Exception) {
                // An out-of-range index ends the walk. The segments collected so far are kept, and
                // the rest is appended from lastIndex.
                Logger2.error("MentionUtil", e.message.orEmpty())
            }
            newContent = ""
            list.forEach {
                newContent += it
            }
            if (lastIndex < content.length) {
                newContent += content.substring(lastIndex, content.length)
            }
        }
        Logger2.info("MentionUtil", "newContent=$newContent")
        return newContent
    }

    /**
     * 应用Ta成员功能的颜色展示
     * @param indexList 哪个段落需要高亮展示
     */
    fun makeSpan(content:String, indexList:List<Pair<Int, Int>>, context: Context, event:(start:Int, end:Int)->Unit):Spannable {

        val spannable = SpannableStringBuilder(content)
        indexList.forEach { pair ->
            val   colorSpan = ForegroundColorSpan(context.resources.getColor(R.color.groupchat_3986DB))
            // The pairs have inclusive ends, so one is added to get setSpan's exclusive end. The
            // same range gets both the color span and the click span.
            spannable.setSpan(colorSpan, pair.first, pair.second + 1,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // The callback receives the inclusive pair, not the clicked view.
            spannable.setSpan(MentionClickSpan {
                event.invoke(pair.first,pair.second)
            }, pair.first, pair.second + 1,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        return spannable
    }



    /**
     * MentionClickSpan 是一个继承自 ClickableSpan 的子类。
     * 它能够响应用户的点击事件。
     */
    private class MentionClickSpan(private val clickAction: (View) -> Unit) : ClickableSpan() {

        override fun onClick(widget: View) {
            // 响应点击事件
            clickAction.invoke(widget)
        }

        override fun updateDrawState(ds: TextPaint) {
            // 不调用super，保留原有文字样式（不改颜色、无下划线）
        }
    }
}
