/*
 * Watches an editable text and keeps a MentionManager's spans in step with its changes, opening
 * the member picker when a lone '@' is typed. beforeTextChanged and onTextChanged only record the
 * edit; afterTextChanged turns it into an insert or a delete and passes it to handleTextChange. A
 * single-character delete right after a mention removes the whole mention through the listener,
 * and insertMention writes a new mention through the listener. Both raise ignoreChanges, so the
 * callbacks fired meanwhile skip the span bookkeeping, which is then done explicitly.
 */
package app.global;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.fragment.app.Fragment;

import com.norvino.voicegroup.R;
import com.norvino.voicegroup.chat.memberselect.MemberSelectActivity;
import com.norvino.voicegroup.chat.mention.MentionTextChangeListener;

import java.util.List;
import java.util.Map;

import app.log3.Logger2;

public class MentionWatcher implements TextWatcher {

    public boolean isDeleting;
    public int changeStart, changeBefore, changeCount;
    /**
     * Caret position after the last handled edit. addMention inserts at this position.
     */
    public int cursor;
    public MentionManager mentionManager;
    public boolean ignoreChanges = false;
    public MentionTextChangeListener listener;
    public Fragment fragment;

    public MentionWatcher(Fragment fragment) {
        this.fragment = fragment;
        mentionManager = new MentionManager();
    }

    public void reset() {
        mentionManager.clear();
        ignoreChanges = false;
        cursor = 0;
    }

    public void setListener(MentionTextChangeListener listener) {
        this.listener = listener;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start,
        int count, int after) {
        // A replacement that removes more characters than it adds is handled as a delete.
        isDeleting = (count > after);
    }

    // 记录本次变化的位置和长度，在afterTextChanged中处理
    @Override
    public void onTextChanged(CharSequence s, int start, int before,
        int count) {
        changeStart = start;
        changeCount = count;
        changeBefore = before;
    }

    @Override
    public void afterTextChanged(android.text.Editable s) {
        int start = changeStart;
        boolean deleting = isDeleting;
        // Deletes pass the removed length, and inserts pass the added length.
        int temp = deleting ? changeBefore : changeCount;
        handleTextChange(s, start, temp, deleting);

    }

    public final void handleTextChange(Editable editable, int changeStart,
        int changeCount, boolean isDeleting) {
        // This runs before the ignoreChanges check, so edits made through the listener still move
        // the caret that addMention uses.
        cursor = isDeleting ? changeStart: changeStart + changeCount;
        if (ignoreChanges) {
            return;
        }
        if (isDeleting) {
            // pos is the end of the removed range in the old text. For example, a backspace at
            // index 7 gives changeStart 7 and count 1, so pos is 8.
            int pos = changeStart + changeCount;
            if (deleteMentionAt(pos, changeCount)) {
                // 删除@玩家
            } else {
                // 修改输入文本
                mentionManager.shiftForDelete(pos, changeCount);
            }
        } else {
            // Guards the subSequence call against a range that runs past the current text.
            if (changeCount > 0 && editable.length() >= changeStart + changeCount) {
                CharSequence inserted = editable.subSequence(changeStart, changeStart + changeCount);
                if (inserted == null) {
                    return;
                }
                if (inserted.toString().equals("@")) {
                    if (fragment == null || !fragment.isVisible()) {
                        Logger2.info("GroupChatFragment", "fragment isVisible false ");
                        return;
                    }
                    MemberSelectActivity.launchFromFragment(fragment, fragment.getString(R.string.groupchat_pick_remind_people_hint), "mention", false, null, true);
                }
                mentionManager.shiftForInsert(changeStart, inserted.toString());
            }
        }
    }


    /**
     * 删除单个字符时，整体删除紧挨在该位置之前的@标记
     * @param start 删除结束位置
     * @param count 删除的字符数
     * @return 是否删除了@标记
     */
    public final boolean deleteMentionAt(int start, int count) {
        if (count != 1) {
            return false;
        }
        // Continuing the example, a span (3,7) ends at 7 = 8-1, so selection is 5.
        // shiftForDelete(8,5) then covers the span's start and drops the span.
        MentionSpans.MentionSpan span = mentionManager.findSpan(start);
        if (span != null) {
            int spanStart = span.start;
            int selection = start - spanStart;
            if (listener!= null) {
                ignoreChanges = true;
                listener.onTextDelete(spanStart, selection);
                ignoreChanges = false;
            }
            mentionManager.shiftForDelete(start, selection);
            return true;
        }
        return false;
    }

    /**
     * 在光标处插入@用户名
     * @param needAddAt 是否需要补上"@"
     */
    public void addMention(Long userId, String name, boolean needAddAt) {
        insertMention(userId, name, cursor, needAddAt);
    }

    public final void insertMention(Long userId, String name, int position, boolean needInsertAt) {
        // For example, with name "Bob", needInsertAt true and position 4, "@Bob " is inserted and
        // the span becomes (4,8).
        String inserted = name + " ";
        if (needInsertAt) {
            inserted = "@"+inserted;
        }
        if (listener!= null) {
            ignoreChanges = true;
            listener.onTextAdd(inserted, position, inserted.length());
            ignoreChanges = false;
        }
        mentionManager.shiftForInsert(position, inserted);
        if (needInsertAt) {
            mentionManager.addMention(userId, name + " ", position);
        } else {
            // With no new '@', the span starts one character earlier, at the '@' that was already
            // typed just before position.
            mentionManager.addMention(userId, name + " ", position - 1);
        }
    }

    /**获取需要At的用户uid和昵称的Map */
    public Map<String, Long> getNameMap() {
        return mentionManager.getNameToUser();
    }

    public List<Integer> getMentionPositions() {
        return mentionManager.getMentionPositions();
    }

    public List<Long> getUserIds() {
        return mentionManager.getUserIds();
    }
}
