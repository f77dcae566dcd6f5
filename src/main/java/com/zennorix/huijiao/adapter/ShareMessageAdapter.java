/*
 * Lists recent conversations or friends as share targets and, after a confirmation dialog, sends
 * the chosen user either a circle invitation or the current room as a chat message. Only one
 * source is active at a time: each setter copies its list and clears the other one. Counting,
 * binding and clicks all check the message list first. The shareType chosen at construction
 * decides what is shared: 3 shares the circle held by CircleShareStore, and any other value shares
 * the current RoomData room. Friend names are highlighted by searching their text for the search
 * key.
 */
package com.zennorix.huijiao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennorix.huijiao.bean.Friend;
import com.zennorix.huijiao.bean.MessageNote;
import com.zennorix.huijiao.circle.bean.CircleInfo;
import com.zennorix.huijiao.circle.support.share.CircleShareStore;
import com.zennorix.huijiao.hotline.eventbus.ExitEvent;
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomData;
import com.zennorix.huijiao.hotline.videoroom.user.json.RoomUser;
import com.zennorix.huijiao.manager.ChatRecordManager;
import com.zennorix.huijiao.ui.dialog.NormalDialog;
import com.zennorix.huijiao.utils.ImageLoader2;
import com.zennorix.huijiao.utils.NetworkUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.lorranex.renlera.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class ShareMessageAdapter extends RecyclerView.Adapter<ShareMessageAdapter.NormalViewHolder> {
    List<MessageNote> messageList;

    List<Friend> friendList;

    /**
     * Set by each row click and read when that dialog is confirmed, so it always refers to the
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
    private LayoutInflater inflater;

    /**
     * Only the value 3 is treated specially, as a circle share; every other value shares the room.
     */
    private int shareType;

    public ShareMessageAdapter(Context context, int shareType) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.shareType = shareType;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
        // An empty key passes isNumeric and so selects mode 1.
        if (isNumeric(searchKey)) {
            searchMode = 1;
        } else {
            searchMode = 0;
        }
    }

    /**
     * Scans backward and returns false at the first non-digit; an empty string returns true.
     */
    public boolean isNumeric(String str) {
        for (int i = str.length(); --i >= 0; ) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }


    /**
     * Copies into the adapter's own list and nulls the friend list; the caller must notify the
     * view afterwards.
     */
    public void setMessageData(List<MessageNote> list) {
        if (messageList == null) {
            messageList = new ArrayList<>();
            messageList.addAll(list);
        } else {
            messageList.clear();
            messageList.addAll(list);
        }
        friendList = null;
    }

    public void setFriendData(List<Friend> list) {
        if (friendList == null) {
            friendList = new ArrayList<>();
            friendList.addAll(list);
        } else {
            friendList.clear();
            friendList.addAll(list);
        }
        messageList = null;
    }

    @Override
    public NormalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NormalViewHolder(
                inflater.inflate(R.layout.item_share, parent, false));
    }

    @Override
    public void onBindViewHolder(NormalViewHolder holder, final int position) {
        if (messageList != null) {
            bindMessage(messageList.get(position), holder);
        } else if (friendList != null) {
            bindFriend(friendList.get(position), holder);
        }

        // The listener captures the bind position and reads whichever list is active at click
        // time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final NormalDialog dialog = new NormalDialog(context);
                dialog.setTitle(context.getResources().getString(R.string.str_send_to));
                String nickName = "";
                if (messageList != null) {
                    MessageNote messageNote = messageList.get(position);
                    nickName = messageNote.getNickname();
                    targetUserId = messageNote.getTargetUserId();
                } else if (friendList != null) {
                    Friend friend = friendList.get(position);
                    targetUserId = friend.getUserId();
                    nickName = friend.getNickname();
                }
                dialog.setNormalContent(nickName);
                dialog.setRightBtnText(context.getResources().getString(R.string.str_send));
                dialog.setOnButtonClickListener(new NormalDialog.ButtonClickListener() {

                    @Override
                    public void onEnsure(String content) {
                        // Without a network, it only shows a failure toast and closes the dialog;
                        // no ExitEvent is posted.
                        if (!NetworkUtil.isNetworkOn()) {
                            ToastUtil.showToast(R.string.str_share_fail);
                            dialog.dismiss();
                        } else {
                            // This branch returns early so the room share below never runs; it
                            // dismisses and posts ExitEvent even when no circle is stored and only
                            // a failure toast was shown.
                            if (shareType == 3) {// 圈子
                                CircleInfo circle = CircleShareStore.getShareCircleInfo();
                                if (circle == null) {
                                    ToastUtil.showToast(R.string.str_share_fail);
                                } else {
                                    // Two texts built around the circle owner's nickname are sent
                                    // along with the group id, group name, owner id and target
                                    // user.
                                    String tip = "加入" + circle.getOwnerNickname()
                                            + "的圈子，给你介绍心仪的ta，帮你秒配对象哦！";
                                    String talkTitle = "加入小天使" + circle.getOwnerNickname()
                                            + "的圈子，给你介绍心仪的ta，帮你秒配对象";
                                    ChatRecordManager.sendBiLinCircleShareMessage(
                                            circle.getGroupId(), circle.getGroupName(),
                                            circle.getOwnerUserId(),
                                            targetUserId, tip, talkTitle);
                                }

                                dialog.dismiss();
                                EventBus.getDefault().post(new ExitEvent());
                                return;
                            }

                            RoomData rd = RoomData.getInstance();
                            RoomUser host = rd.getHost();
                            // Without a host, there is nothing to send; a failure toast is shown,
                            // but the dialog still closes and ExitEvent is still posted.
                            if (host == null) {
                                ToastUtil.showToast(R.string.str_share_fail);
                            } else {
                                ChatRecordManager.sendBiLinShareMessage(rd.getRoomSid(), rd.getRoomName(),
                                        host.getUserId(), host.getNickname(), host.getSmallHeadUrl(),
                                        targetUserId, rd.isVideoRoom());
                            }
                            dialog.dismiss();
                            EventBus.getDefault().post(new ExitEvent());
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


    @Override
    public int getItemCount() {
        if (messageList != null) {
            return messageList.size();
        } else if (friendList != null) {
            return friendList.size();
        } else {
            return 0;
        }
    }

    private void bindMessage(MessageNote messageNote, NormalViewHolder normalViewHolder) {
        ImageLoader2.loadImageWithUrl(messageNote.getSmallUrl(), normalViewHolder.avatarView, false);
        normalViewHolder.nameView.setText(messageNote.getNickname());
    }

    private void bindFriend(Friend friend, NormalViewHolder normalViewHolder) {
        // Mode 0 with an empty key sets no text, so the name view keeps its earlier content.
        if (searchMode == -1) {
            normalViewHolder.nameView.setText(friend.getNickname());
        } else if (searchMode == 0) {
            if (TextUtils.isEmpty(searchKey)) {
                // do nothing
            } else {
                SpannableString ss = highlightText(context.getResources()
                        .getColor(R.color.redbtn_normal), friend.getNickname(), searchKey);
                normalViewHolder.nameView.setText(ss);
            }
        } else if (searchMode == 1) {
            // Example: nickname "Amy" with id 123 becomes "Amy  (123)", and the key is then
            // searched within that whole title.
            StringBuilder title = new StringBuilder();
            title.append(friend.getNickname()).append("  (").append(friend.getUserId())
                    .append(")");
            SpannableString ss = highlightText(context.getResources()
                    .getColor(R.color.redbtn_normal), title.toString(), searchKey);
            normalViewHolder.nameView.setText(ss);
        }

        ImageLoader2.loadImageWithUrl(friend.getSmallUrl(), normalViewHolder.avatarView, false);
    }

    /**
     * Colors only the first case-sensitive match, and with no match it returns the text uncolored.
     * Example: key "12" in "Amy  (123)" matches from 6 to 8, so the characters "1" and "2" are
     * colored.
     */
    private SpannableString highlightText(int color, String nickname, String key) {
        SpannableString ss = new SpannableString(nickname);
        // the key is user input, so match it literally
        Pattern pattern = Pattern.compile(Pattern.quote(key));
        Matcher matcher = pattern.matcher(ss);
        if (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
            ss.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    /**
     * Holds the name and avatar views of one item_share row, looked up once when the row is
     * created.
     */
    static class NormalViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView avatarView;

        NormalViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.tv_name);
            avatarView = (ImageView) view.findViewById(R.id.iv_avatar);
        }
    }

}
