/*
 * Turns HTML-like text with <a ...>...</a> anchors, and optionally #topic# markers, into a Spanny.
 * Each anchor becomes its clickable link text, and each topic becomes its clickable text without
 * the # signs. getLinks pulls each anchor's markup, text and href in order. The two Spanny
 * builders replace each anchor (and topic) with a marker, split on it, and rebuild the text piece
 * by piece. appendLink consumes the link list from its head, so links are attached in the order
 * getLinks found them, and click and draw behaviour comes from caller callbacks that may be null.
 */
package com.zennelia.baseall.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zennelia.baseall.utils.string.Spanny;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <ul>
 * 文本链接处理工具类, 它根据所需要的字符进行拼接.比如http:// ,#话题等，
 * 转换为Spanny对象.
 * </ul>
 */
public class LinkUtils {

    public static List<LinkInfo> getLinks(String content) {
        // Lazy match: each anchor runs from "<a" to its nearest "/a>", so adjacent anchors are
        // found separately.
        Pattern pa = Pattern.compile("<a.*?/a>");
        // The text needs at least two characters between > and </a>, one for [^<] and one for
        // [^>], so a one-character link text yields no text entry.
        Pattern pb = Pattern.compile(">[^<].*?[^>]</a>");
        Pattern pc = Pattern.compile("href=\".*?\"");
        Matcher ms = pa.matcher(content);
        List<String> htmlList = new ArrayList<>();
        List<String> textList = new ArrayList<>();
        List<String> urlList = new ArrayList<>();
        while (ms.find()) {
            String html = ms.group();
            htmlList.add(html);
            // html was stored before this line, so it still matches content for the replace calls
            // in the callers. Spaces are removed only to extract the url, so it never contains
            // spaces.
            html = html.replace(" ", "");
            // Matched against the group before spaces were removed, so spaces inside the link text
            // are kept.
            Matcher mb = pb.matcher(ms.group());
            Matcher mc = pc.matcher(html);
            while (mb.find()) {
                String name = mb.group();
                // Strips the leading > and the closing </a>; any other > inside the text is
                // removed as well.
                name = name.replaceAll(">|</a>", "");
                textList.add(name);
            }
            while (mc.find()) {
                String link = mc.group();
                // Turns href="url" into "url"; the quotes are removed in the next step.
                link = link.replaceAll("href=|>", "");
                link = link.replace("\"", "");
                urlList.add(link);
            }
        }
        List<LinkInfo> linkInfos = new ArrayList<>();
        if (htmlList.size() == textList.size() && htmlList.size() == urlList.size()) {
            for (int i = 0; i < htmlList.size(); i++) {
                LinkInfo linkInfo = new LinkInfo();
                linkInfo.html = htmlList.get(i);
                linkInfo.text = textList.get(i);
                linkInfo.url = urlList.get(i);
                linkInfos.add(linkInfo);
            }
        }
        return linkInfos;
    }

    public static class LinkInfo {
        /** 链接本身 */
        public String html;
        /** 链接内容 */
        public String text;
        /** 点后链接 */
        public String url;
    }

    /**
     * Replaces each anchor with a marker, splits on it, and appends each piece followed by the
     * next unused link. split keeps trailing empty pieces, so "a" followed by one anchor with text
     * "xy" gives ["a", ""], then the link "xy".
     */
    public static com.zennelia.baseall.utils.string.Spanny getLinksSpanny(String content, OnLinkClickListener onLinkClickListener,
            OnUpdateDrawState onUpdateDrawState) {
        Spanny spanny = new Spanny();
        String[] texts = new String[0];
        // appendLink removes entries from this list as it appends them, one per marker.
        final List<LinkInfo> linkInfos = getLinks(content);
        if (linkInfos.size() > 0) {
            for (LinkInfo linkInfo : linkInfos) {
                // String.replace swaps every occurrence, so a repeated anchor is marked everywhere
                // by its first LinkInfo and the later replace finds nothing; the piece count still
                // equals the anchor count plus one.
                content = content.replace(linkInfo.html, "#&@oz&#"); // 分割
            }
            texts = content.split("#&@oz&#", -1);
        }
        if (texts.length != 0) {
            for (String text : texts) {
                if (text.contains("#&@oz&#")) {
                    text = text.replace("#&@oz&#", "");
                }
                spanny.append(text);
                // Stops the piece after the last marker from calling appendLink on an empty list,
                // where get(0) would throw.
                if (linkInfos.size() > 0) {
                    appendLink(onLinkClickListener, onUpdateDrawState, spanny, linkInfos);
                }
            }
        } else {
            // Reached when content has no links.
            if (linkInfos.size() > 0) {
                appendLink(onLinkClickListener, onUpdateDrawState, spanny, linkInfos);
            } else {
                spanny.append(content);
            }
        }
        return spanny;
    }

    /**
     * 文本链接处理工具类, 它根据所需要的字符进行拼接.比如http:// ,#话题等
     */
    public static Spanny getLinksSpannyIncludeTopic(String content,
            final OnTopicClickListener onTopicClickListener,
            final OnUpdateDrawState topicOnUpdateDrawState,
            final OnLinkClickListener onLinkClickListener,
            final OnUpdateDrawState linkOnUpdateDrawState) {
        Spanny spanny = new Spanny();

        /* 处理话题 */
        Pattern p = Pattern.compile("#[^#]+#"); // 匹配 #显然奖 #
        Matcher matcher = p.matcher(content);
        List<LinkInfo> linkInfos = getLinks(content);
        String[] texts_topic;
        final List<String> toList = new ArrayList<>();
        // temporary gets a link marker for each anchor and then a topic marker for each topic,
        // while content stays unchanged for the fallback branches.
        String temporary = content;
        for (LinkInfo linkInfo : linkInfos) {
            temporary = temporary.replace(linkInfo.html, "#&@line&#"); // 分割
        }
        while (matcher.find()) {
            String s = matcher.group();
            toList.add(s);
            // replace swaps every occurrence, so a repeated topic leaves duplicate entries in
            // toList that line up with the extra split pieces.
            temporary = temporary.replace(s, "#&@topic&#"); // 分割
        }
        StringBuilder sb = new StringBuilder();
        texts_topic = temporary.split("#&@topic&#", -1);
        if (texts_topic.length > 0) {
            for (String text : texts_topic) {
                sb.append(text);
                // spanny gets the text with each link marker replaced by its link. sb keeps the markers so the link pass
                // below can split on them.
                String[] pieces = text.split("#&@line&#", -1);
                for (int i = 0; i < pieces.length; i++) {
                    if (i > 0 && linkInfos.size() > 0) {
                        appendLink(onLinkClickListener, linkOnUpdateDrawState, spanny, linkInfos);
                    }
                    spanny.append(pieces[i]);
                }
                // Topics are taken from the head of toList, so each piece is followed by the next
                // topic in order; the last piece finds the list empty and gets none.
                if (!toList.isEmpty()) {
                    // Removes every #, so "#news#" is shown and reported as "news".
                    final String topic = toList.get(0).replace("#", "");
                    sb.append(topic);
                    spanny.append(topic, new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            if (null != onTopicClickListener) {
                                onTopicClickListener.onClick(topic);
                            }
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            if (null != topicOnUpdateDrawState) {
                                topicOnUpdateDrawState.updateDrawState(ds);
                            }
                        }
                    });
                    toList.remove(0);
                }
            }
        } else {
            spanny.append(content);
            sb.append(content);
        }
        /* 处理链接 */
        texts_topic = sb.toString().split("#&@line&#");
        if (texts_topic.length > 0) {
            for (String text : texts_topic) {
                if (!spanny.toString().contains(text)) {
                    spanny.append(text);
                }
                if (linkInfos.size() > 0) {
                    appendLink(onLinkClickListener, linkOnUpdateDrawState, spanny, linkInfos);
                }
            }
        } else {
            if (linkInfos.size() > 0) {
                appendLink(onLinkClickListener, linkOnUpdateDrawState, spanny, linkInfos);
            } else {
                spanny.append(content);
            }
        }
        return spanny;
    }

    /**
     * Appends the first LinkInfo's text as a clickable span and removes it, so each call consumes
     * the next link in order; linkInfos must not be empty. The draw step runs ClickableSpan's
     * default styling first, then the caller's callback, which can override it.
     */
    private static void appendLink(final OnLinkClickListener onLinkClickListener, final OnUpdateDrawState onUpdateDrawState, Spanny spanny, final List<LinkInfo> linkInfos) {
        final LinkInfo linkInfo = linkInfos.get(0);
        spanny.append(linkInfo.text, new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (null != onLinkClickListener) {
                    onLinkClickListener.onClick(linkInfo);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                if (null != onUpdateDrawState) {
                    onUpdateDrawState.updateDrawState(ds);
                }
            }
        });
        linkInfos.remove(0);
    }

    public interface OnLinkClickListener {
        /**
         * Receives the LinkInfo whose text was clicked.
         */
        void onClick(LinkInfo info);
    }

    public interface OnTopicClickListener {
        /**
         * Receives the topic text with its # signs removed.
         */
        void onClick(String text);
    }

    public interface OnUpdateDrawState {
        /**
         * Called after the default link styling, so changes made here take effect.
         */
        void updateDrawState(TextPaint ds);
    }
}
