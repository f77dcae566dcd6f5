/*
 * Lists share targets from either recent conversations or a pinyin-indexed friend search, and on a
 * tap asks for confirmation before sending the current room as a share message. Only one source is
 * active at a time: setMessageData clears the friend list and setFriendData clears the message
 * list. Counting, binding and clicks all check the message list first. The search key set before
 * binding decides how friend names are shown, with the highlight range taken from each index
 * entry. A confirmed send with the network on posts an ExitEvent.
 */
package com.zennorix.huijiao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennelia.baseall.imageloader.ImageLoader2;
import com.zennorix.huijiao.bean.Friend;
import com.zennorix.huijiao.bean.MessageNote;
import com.zennorix.huijiao.hotline.eventbus.ExitEvent;
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomData;
import com.zennorix.huijiao.hotline.videoroom.user.json.RoomUser;
import com.zennorix.huijiao.manager.ChatRecordManager;
import com.zennorix.huijiao.search.CNPinyinIndex;
import com.zennorix.huijiao.ui.dialog.NormalDialog;
import com.zennorix.huijiao.utils.NetworkUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.lorranex.renlera.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.NormalViewHolder> {
    List<MessageNote> messageList;
    private List<CNPinyinIndex<Friend>> friendIndexList;
    /**
     * Written by each row click and read when its dialog is confirmed, so it holds the user of the
     * most recently opened dialog.
     */
    private int targetUserId;
    private String searchKey = "";
    /**
     * Stays -1 until setSearchKey is called, which shows plain names; it becomes 0 for a key with
     * any non-digit and 1 for an all-digit key, where the user id is added to the name.
     */
    private int searchMode = -1;
    private Context context;

    public SearchAdapter(Context context) {
        this.context = context;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
        // An empty key passes isNumeric, so it selects mode 1.
        if (isNumeric(searchKey)) {
            searchMode = 1;
        } else {
            searchMode = 0;
        }
    }

    /**
     * Scans backward and stops at the first non-digit, so an empty string returns true;
     * Character.isDigit also accepts digits outside ASCII.
     */
    public boolean isNumeric(String str) {
        for (int i = str.length(); --i >= 0; ) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public void setMessageData(List<MessageNote> messageList) {
        // Copies the entries into the adapter's own list and then nulls the friend list so
        // messages become the active source; nothing here notifies the view, so the caller must
        // refresh it.
        if (this.messageList == null) {
            this.messageList = new ArrayList<>();
            this.messageList.addAll(messageList);
        } else {
            this.messageList.clear();
            this.messageList.addAll(messageList);
        }
        friendIndexList = null;
    }

    @Override
    public int getItemCount() {
        // Messages take priority, although neither setter leaves both lists set.
        if (messageList != null) {
            return messageList.size();
        } else if (friendIndexList != null) {
            return friendIndexList.size();
        } else {
            return 0;
        }
    }

    /**
     * Mirrors setMessageData: it copies the entries, then nulls the message list so friends become
     * the active source.
     */
    public void setFriendData(List<CNPinyinIndex<Friend>> friendList) {
        if (friendIndexList == null) {
            friendIndexList = new ArrayList<>();
            friendIndexList.addAll(friendList);
        } else {
            friendIndexList.clear();
            friendIndexList.addAll(friendList);
        }
        messageList = null;
    }

    @Override
    public NormalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NormalViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share, parent, false));
    }

    @Override
    public void onBindViewHolder(NormalViewHolder holder, final int position) {
        if (messageList != null) {
            bindMessage(messageList.get(position), holder);
        } else if (friendIndexList != null) {
            bindFriend(friendIndexList.get(position), holder);
        }

        // Captures the bind position and, at click time, reads whichever list is active to fill
        // the dialog and the target user.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final NormalDialog dialog = new NormalDialog(context);
                dialog.setTitle(context.getResources().getString(R.string.str_send_to));
                String nickName = "";
                if (messageList != null) {
                    MessageNote messageNote = messageList.get(position);
                    nickName = messageNote.getNickname();
                    // Kept in the field rather than a local so the confirm callback below can read
                    // it.
                    targetUserId = messageNote.getTargetUserId();
                } else if (friendIndexList != null) {
                    CNPinyinIndex<Friend> index = friendIndexList.get(position);
                    Friend friend = index.cnPinyin.data;
                    targetUserId = friend.getUserId();
                    nickName = friend.getNickname();
                }
                dialog.setNormalContent(nickName);
                dialog.setRightBtnText(context.getResources().getString(R.string.str_send));
                dialog.setOnButtonClickListener(new NormalDialog.ButtonClickListener() {

                    @Override
                    public void onEnsure(String content) {
                        // With the network on, it shares the RoomData room, its host's id,
                        // nickname and avatar, and the video flag, then dismisses and posts
                        // ExitEvent; with it off, it only toasts a failure and dismisses.
                        if (NetworkUtil.isNetworkOn()) {
                            RoomData rd = RoomData.getInstance();
                            RoomUser host = rd.getHost();
                            ChatRecordManager.sendBiLinShareMessage(rd.getRoomSid(), rd.getRoomName(),
                                    host.getUserId(), host.getNickname(), host.getSmallHeadUrl(),
                                    targetUserId, rd.isVideoRoom());
                            dialog.dismiss();
                            EventBus.getDefault().post(new ExitEvent());
                        } else {
                            ToastUtil.showToast(R.string.str_share_fail);
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                dialog.show();
            }
        });
    }

    private void bindMessage(MessageNote messageNote, NormalViewHolder normalViewHolder) {
        ImageLoader2.getInstance().load(messageNote.getSmallUrl()).into(normalViewHolder.avatarView);
        normalViewHolder.nameView.setText(messageNote.getNickname());
    }

    private void bindFriend(CNPinyinIndex<Friend> fi, NormalViewHolder normalViewHolder) {
        Friend friend = fi.cnPinyin.data;

        // Mode 0 with an empty key sets no text, so the name view keeps what it showed before.
        if (searchMode == -1) {
            normalViewHolder.nameView.setText(friend.getNickname());
        } else if (searchMode == 0) {
            if (TextUtils.isEmpty(searchKey)) {
                // do nothing
            } else {
                SpannableStringBuilder ss = highlightText(context.getResources()
                        .getColor(R.color.orange_normal), friend.getNickname(), fi);
                normalViewHolder.nameView.setText(ss);
            }
        } else if (searchMode == 1) {
            // Example: nickname "Amy" with id 123 becomes "Amy  (123)", and the index's highlight
            // range is applied to this whole title.
            StringBuilder title = new StringBuilder();
            title.append(friend.getNickname()).append("  (").append(friend.getUserId())
                    .append(")");
            SpannableStringBuilder ss = highlightText(context.getResources()
                    .getColor(R.color.orange_normal), title.toString(), fi);
            normalViewHolder.nameView.setText(ss);
        }

        ImageLoader2.getInstance().load(friend.getSmallUrl()).into(normalViewHolder.avatarView);
    }

    /**
     * Colors the start to end range stored in the index entry instead of searching the text;
     * setSpan throws if that range falls outside the given string.
     */
    private SpannableStringBuilder highlightText(int color, String nickname, CNPinyinIndex fi) {
        SpannableStringBuilder ss = new SpannableStringBuilder(nickname);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        ss.setSpan(colorSpan, fi.start, fi.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    static class NormalViewHolder extends RecyclerView.ViewHolder {
        public final ImageView avatarView;
        public final TextView nameView;

        NormalViewHolder(View view) {
            super(view);
            avatarView = (ImageView) view.findViewById(R.id.iv_avatar);
            nameView = (TextView) view.findViewById(R.id.tv_name);
        }
    }

}
