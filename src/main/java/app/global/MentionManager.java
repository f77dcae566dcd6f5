/*
 * Tracks every @mention in a chat input, keyed by user id, and keeps the mentions aligned with the
 * text as it is edited. Each user's positions live in one MentionSpans. userIds and nameToUser are
 * side indexes that addMention fills, and they are pruned together with spansByUser whenever a
 * shift leaves a user with no active span. The shift methods must be called once for every edit,
 * in the order the edits happen, because each call moves positions relative to the text left by
 * the previous one.
 */
package app.global;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.log3.Logger2;

// 成员管理，
public class MentionManager {
    public Map<Long, MentionSpans> spansByUser= new HashMap<>();
    /**
     * Gets one entry per addMention call, so a user who is mentioned twice is listed twice.
     */
    public List<Long> userIds= new ArrayList<>();
    /**
     * Keys are the names as passed to addMention, with their last character dropped.
     */
    public Map<String, Long> nameToUser = new HashMap<>();

    public void clear() {
        spansByUser.clear();
        userIds.clear();
        nameToUser.clear();
    }

    /**返回含有效标记的成员的所有标记位置 */
    public List<Integer> getMentionPositions() {
        // Collects the start and end of every span, including deleted ones, for each user who
        // still has an active span. For example, spans (0,4) and (10,15) yield [0,4,10,15] after
        // sorting.
        List<Integer> posList = new ArrayList<>();
        for (long userId : spansByUser.keySet()) {
            MentionSpans spans = spansByUser.get(userId);
            if (spans.hasActiveSpans()) {
                for (int i = 0; i < spans.spans.size(); i ++) {
                    posList.add(spans.spans.get(i).start);
                    posList.add(spans.spans.get(i).end);
                }
            }
        }
        Logger2.info("MentionUtil", "MentionUtil posList=" + posList);
        // 按位置排序
        Collections.sort(posList);
        Logger2.info("MentionUtil", "MentionUtil posList=" + posList);
        return posList;
    }

    /**查找结束位置紧挨在index之前的标记 */
    public MentionSpans.MentionSpan findSpan(int index) {
        // HashMap order decides which user is checked first. The first non-deleted span that ends
        // at index-1 is returned.
        for (long userId : spansByUser.keySet()) {
            MentionSpans spans = spansByUser.get(userId);
            MentionSpans.MentionSpan match = spans.findSpanBefore(index);
            if (match != null) {
                return match;
            }
        }
        return null;
    }

    public void addMention(long userId, String name, int position) {
        userIds.add(userId);
        Logger2.info("MentionUtil", "MentionUtil name=" + name + "，" + name.length());
        // Drops the trailing character. With name "Bob " the stored key is "Bob", which is the
        // same text the shift methods cut out of the tag "@Bob ".
        String content = name.substring(0, name.length() - 1);
        Logger2.info("MentionUtil", "MentionUtil content=" + content + "，" + content.length());
        nameToUser.put(content, userId);
        MentionSpans spans = spansByUser.get(userId);
        if (spans == null) {
            spans = new MentionSpans(name);
            spansByUser.put(userId, spans);
        }
        spans.addSpan(position);
    }

    public void shiftForDelete(int from, int count) {
        Iterator<Long> it = spansByUser.keySet().iterator();
        while(it.hasNext()) {
            long userId = it.next();
            MentionSpans spans = spansByUser.get(userId);
            spans.shiftForDelete(from, count);
            if (!spans.hasActiveSpans()) {
                it.remove();
                userIds.remove(userId);
                // tag 为 "@" + 名字 + 结尾字符，取出存入时的名字
                nameToUser.remove(spans.tag.substring(1, spans.tag.length() - 1));
            }
        }
    }

    public void shiftForInsert(int from, String text) {
        Iterator<Long> it = spansByUser.keySet().iterator();
        while(it.hasNext()) {
            long userId = it.next();
            MentionSpans spans = spansByUser.get(userId);
            spans.shiftForInsert(from, text);
            if (!spans.hasActiveSpans()) {
                it.remove();
                userIds.remove(userId);
                nameToUser.remove(spans.tag.substring(1, spans.tag.length() - 1));
            }
        }
    }

    public Map<String, Long> getNameToUser() {
        return nameToUser;
    }

    public List<Long> getUserIds() {
        return userIds;
    }
}
