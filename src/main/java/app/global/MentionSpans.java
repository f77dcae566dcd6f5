/*
 * Stores the mention ranges of one user in the input text and moves them as text is deleted or
 * inserted. Each range runs from its '@' to an inclusive end index. An edit inside a range keeps
 * the range but marks it deleted, while a delete that covers its start removes it entirely. Only
 * non-deleted ranges count for findSpanBefore and hasActiveSpans.
 */
package app.global;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 维护一个聊天成员的被At位置
 */
public class MentionSpans {

    /**
     * 被@位置逻辑描述
     */
    public static class MentionSpan {

        public MentionSpan(int start, int end) {
            this.start = start;
            this.end = end;
        }
        public int start;
        public int end;
        // 选区被中间的输入或删除破坏
        public boolean deleted= false;
    }
    public List<MentionSpan> spans = new ArrayList<>();
    public String tag;

    public MentionSpans(String userName) {
        tag = "@"+userName;
    }

    /**
     * 删除文本之后的位置处理
     * @param pos 删除结束位置
     * @param count 删除的字符数
     */
    public void shiftForDelete(int pos, int count) {
        // The removed text is [posStart, pos). For example, deleting 2 characters that end at 3
        // gives posStart 1, which moves a span (5,9) to (3,7).
        int posStart = pos - count;
        Iterator<MentionSpan> it = spans.iterator();
        while(it.hasNext()) {
            MentionSpan span = it.next();
            // 操作位置晚于选区开始位置
            if (pos > span.start) {
                // 删除范围覆盖了选区开始位置，移除选区
                if (posStart <= span.start) {
                    it.remove();
                    continue;
                }
                // 删除了和选区有交集
                if (posStart <= span.end) {
                    span.deleted = true;
                    span.end = span.end - count;
                }
            } else if(pos <= span.start){
                // 操作位置早于选区开始位置，选区整体前移
                span.start = span.start - count;
                span.end = span.end - count;
            }
        }
    }

    public void shiftForInsert(int from, String text) {
        if (text == null) {
            return;
        }
        int insertCount = text.length();
        for (MentionSpan span : spans) {
            // An insert strictly after the start and up to the end counts as inside the span. An
            // insert past the end leaves the span untouched.
            if (from > span.start && from <= span.end) {
                //操作位置大于开始位置且小等于结束位置，插入导致原输入无效，设置删除
                span.end = span.end + insertCount;
                span.deleted = true;
            } else if (from <= span.start) {
                //操作位置小于开始位置，整体后移
                span.start = span.start + insertCount;
                span.end = span.end + insertCount;
            }
        }
    }

    /**
     * 查询结束位置紧挨在index之前的有效Span
     */
    public MentionSpan findSpanBefore(int index) {
        // An end of index-1 means the span lies directly before the given position.
        int targetIndex = index - 1;
        for (MentionSpan span : spans) {
            if (!span.deleted && span.end == targetIndex) {
                return span;
            }
        }
        return null;
    }

    public MentionSpan addSpan(int position) {
        // The end is inclusive. Tag "@Bob " has length 5, so position 3 gives the span (3,7).
        int end = position + tag.length() - 1;
        MentionSpan added = new MentionSpan(position, end);
        spans.add(added);
        return added;
    }

    public boolean hasActiveSpans() {
        if (spans.size() == 0) {
            return false;
        }
        for (MentionSpan span : spans) {
            if (!span.deleted) {
                return true;
            }
        }
        return false;
    }

}
