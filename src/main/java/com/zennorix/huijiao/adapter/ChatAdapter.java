/*
 * Binds a two-party chat history to list rows. getItemViewType maps each ChatNote to a numeric
 * MsgType, and getView passes that value to a builder for the type. On first use each builder
 * inflates a shared container layout plus a type-specific body and caches the widgets in a
 * ViewHolder tag; on reuse it rebinds content, avatars and time labels. When hasMoreHistory is
 * set, adapter position 0 is a load-history row and every note moves one position later, which
 * getCount, getItem, the time-label helpers and the image click index all take into account.
 * Long-press menus delete notes through ChatRecordManager and the backing list, while voice and
 * voice-card rows share playback fields that MediaPlayerManager callbacks drive. Actions that need
 * the screen are forwarded to the hosting ChatActivity or to a ChatInterface set by the caller.
 */
package com.zennorix.huijiao.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.ClipboardManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zennelia.baseall.imageloader.ImageLoader2;
import com.zennelia.baseall.utils.ActivityUtil;
import com.zennelia.baseall.utils.DipUtil;
import com.zennelia.baseall.utils.LinkUtils;
import com.zennelia.baseall.utils.string.Spanny;
import com.zennelia.baseall.widget.rclayout.RCImageView;
import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.bean.ChatNote;
import com.zennorix.huijiao.bean.Dynamic;
import com.zennorix.huijiao.bean.FateImExtension;
import com.zennorix.huijiao.bean.MasterImExtension;
import com.zennorix.huijiao.bean.User;
import com.zennorix.huijiao.circle.CircleActivity;
import com.zennorix.huijiao.circle.api.CircleApi;
import com.zennorix.huijiao.circle.api.NetWorkCallback;
import com.zennorix.huijiao.dynamic.voice.play.DynamicVoicePlayer;
import com.zennorix.huijiao.dynamic.voice.view.CountDownTextView;
import com.zennorix.huijiao.hotline.room.bean.PopupBroadcastWeb;
import com.zennorix.huijiao.hotline.room.bean.VoiceCard;
import com.zennorix.huijiao.hotline.roomenter.LiveEntranceWithProgress;
import com.zennorix.huijiao.hotline.roomenter.RoomIds;
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomData;
import com.zennorix.huijiao.manager.ChatRecordManager;
import com.zennorix.huijiao.manager.FriendManager;
import com.zennorix.huijiao.manager.MessageManager;
import com.zennorix.huijiao.manager.UserManager;
import com.zennorix.huijiao.message.chat.view.ChatActivity;
import com.zennorix.huijiao.networkold.DisplayUtil;
import com.zennorix.huijiao.networkold.FFImageUtil;
import com.zennorix.huijiao.player.MediaPlayerManager;
import com.zennorix.huijiao.player.YMediaPlayerListener;
import com.zennorix.huijiao.support.RoundedImageView;
import com.zennorix.huijiao.support.widget.ActionSheetDialog;
import com.zennorix.huijiao.support.widget.ConfirmDialog;
import com.zennorix.huijiao.support.widget.InputDialog;
import com.zennorix.huijiao.ui.UiNavigator;
import com.zennorix.huijiao.ui.activity.BilinTeamWebviewActivity;
import com.zennorix.huijiao.ui.activity.control.DispatchPage;
import com.zennorix.huijiao.ui.activity.userinfo.FriendUserInfoActivity;
import com.zennorix.huijiao.ui.activity.userinfo.MyUserInfoActivity;
import com.zennorix.huijiao.utils.ClickUtil;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.EmojiGifUtil;
import com.zennorix.huijiao.utils.ImageUtil;
import com.zennorix.huijiao.utils.JsonUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.NetworkUtil;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.huijiao.utils.config.BaseListAdapter;
import com.zennorix.huijiao.utils.config.Constant;
import com.zennorix.huijiao.utils.config.LiveSrcStat;
import com.zennorix.huijiao.webview.ui.SingleWebPageActivity;
import com.zennorix.support.AdornHeaderView;
import com.zennorix.support.StudentTagView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;
import com.facebook.common.util.UriUtil;
import com.google.gson.Gson;
import com.lorranex.renlera.R;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.callback.OnUrlClickListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Every row builder inflates its layouts with a null root, which is the lint warning suppressed
 * here; with no root, the inflater does not apply the root layout_* attributes of those inflated
 * layouts.
 */
@SuppressLint({"InflateParams"})
public class ChatAdapter extends BaseListAdapter implements OnClickListener {
    // Codes passed to getCallButtonView to pick the button's text, icon and click action. They are
    // compared only with each other and are not chat message types: chatMsgType 1001 maps to
    // TYPE_CALL_BUTTON, which uses freeCallButtonType (1002), not addFriendButtonType (1001).
    private static int addFriendButtonType = 1001;
    private static int freeCallButtonType = 1002;
    private static int requestCallButtonType = 1003;
    // Longest side, in pixels, of an image bubble; computeScaledHeight and computeScaledWidth
    // scale every image to it. The constructor replaces the initial 200 with 130dp converted to
    // pixels before any row is built.
    int maxImageSize = 200;
    // Number of MsgType constants, returned by getViewTypeCount. ListView needs every non-negative
    // type value to be below this count; the values used run from 0 to 40 with 19 skipped, so 41
    // constants cover them. A new constant must keep its value below the new constant count.
    private final int viewTypeTotal = MsgType.values().length;

    // View-type ids returned by getItemViewType and compared in getView. Most message kinds come
    // in pairs split by sender: *_ME rows show the logged-in user's avatar and send state, *_ELSE
    // or *_OTHER rows show the peer's avatar. ListView sees the numeric values, not the ordinals,
    // so changing a value changes which rows can be recycled into each other.
    public enum MsgType {
        TYPE_CALL_BUTTON(0),
        TYPE_BADGE_ME(1),
        TYPE_BADGE_ELSE(2),
        TYPE_CALL_RECORD_ME(3),
        TYPE_CALL_RECORD_ELSE(4),
        TYPE_GIF_ME(5),
        TYPE_GIF_ELSE(6),
        TYPE_HINT(7),
        TYPE_IMG_ME(8),
        TYPE_IMG_ELSE(9),
        TYPE_MISSED_CALL_ME(10),
        TYPE_MISSED_CALL_ELSE(11),
        TYPE_TEXT_ME(12),
        TYPE_TEXT_ELSE(13),
        TYPE_HISTORY(14),
        TYPE_ADD_FRIEND_BUTTON(15),
        TYPE_ICON_TEXT_HINT(16),
        TYPE_BILIN_TEAM_WEBVIEW(17),
        TYPE_REQ_CALL_BUTTON(18),
        TYPE_MESSAGE_WITH_DYNAMIC_ME(20),
        TYPE_MESSAGE_WITH_DYNAMIC_ELSE(21),
        TYPE_APPLY_CALL_ELSE(22),
        TYPE_SHARE_FROM_BILIN_ME(23),
        TYPE_SHARE_FROM_BILIN_ELSE(24),
        TYPE_VOICE_ME(25),
        TYPE_VOICE_ELSE(26),
        TYPE_TEXT_AND_BUTTON_ME(27),
        TYPE_TEXT_AND_BUTTON_OTHER(28),
        TYPE_TEXT_DOUBLE_BUTTON_ME(29),
        TYPE_TEXT_DOUBLE_BUTTON_OTHER(30),
        TYPE_MASTER_ME(31),
        TYPE_MASTER_OTHER(32),
        TYPE_FATE_ME(33),//宿缘卡消息(自己)
        TYPE_FATE_OTHER(34),//宿缘卡消息(对方)
        TYPE_VOICE_CARD_ME(35),//语音招募(自己)
        TYPE_VOICE_CARD_OTHER(36),//语音招募(对方)
        TYPE_NORMAL_INVITE_ME(37),//发出加圈邀请(自己）
        TYPE_NORMAL_INVITE_OTHER(38),//收到加圈邀请（对方）
        TYPE_ONEKEY_INVITE_ME(39),//一键邀请加圈（自己）
        TYPE_ONEKEY_INVITE_OTHER(40),// 一键邀请加圈（对方）
        /**
         * -1 equals AdapterView.ITEM_VIEW_TYPE_IGNORE, so ListView keeps these rows out of its
         * recycler. getView draws them with getTextElseView, which replaces their text with a
         * fixed unsupported-message notice.
         */
        TYPE_UNKNOWN(-1);

        private int value;

        private MsgType(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    // Long-press handler for voice rows: shows the one-item delete menu for the note last bound
    // through setItem. The stored position is the adapter position, so comparing it with
    // getCount() - 1 tells whether the last row is being deleted, which showDeleteDialog uses to
    // refresh the conversation's last-message text.
    private class DeleteMenuLongClickListener implements OnLongClickListener {
        ChatNote item;
        int position;

        private DeleteMenuLongClickListener() {
        }

        public boolean onLongClick(View v) {
            ChatAdapter.this.showMessageMenu(true, this.item, this.position == ChatAdapter.this.getCount() - 1);
            return true;
        }

        /**
         * Called on every bind, because one listener instance lives in the ViewHolder and follows
         * the row as ListView recycles it for other notes.
         */
        public void setItem(ChatNote item, int position) {
            this.item = item;
            this.position = position;
        }
    }

    // Opens the peer's profile. The uid comes from the hosting ChatActivity, not from the tapped
    // note, so every peer avatar in the conversation leads to the same user, and the adapter's
    // activity must be a ChatActivity for the cast to succeed.
    private class AvatarClickListener implements OnClickListener {
        private AvatarClickListener() {
        }

        public void onClick(View v) {
            int uid = ((ChatActivity) ChatAdapter.this.activity).getUid();
            LogUtil.i("ChatAdapter", "getUid=" + uid);
            // A uid of 0 does nothing at all: no navigation, no toast and no stat event.
            if (uid != 0) {
                FriendManager instance = FriendManager.getInstance();
                // A missing FriendManager instance is treated as not blacklisted. When
                // isInHisBlacklist(uid) is true the permission toast is shown and nothing else
                // happens.
                if (instance == null || !instance.isInHisBlacklist(uid)) {
                    // Relation 31 skips the profile screen, yet the stat event below is still
                    // reported for that tap.
                    if (MessageManager.getInstance().getMessageRelationByUser(uid) != 31) {
                        FriendUserInfoActivity.skipTo(ChatAdapter.this.activity, uid, null, ContextUtil.BLReportSource.BLReportSourcePersonalHomepageFromChatMsgInterface.value());
                    }
                    NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10170003, new String[]{"" + uid, "16"});
                    return;
                }
                ToastUtil.showToast("对方已对你进行了权限设置");
            }
        }
    }

    // Long-press handler for text-like rows: opens the two-item menu with delete and copy for the
    // bound note, again passing whether it sits on the last row.
    private class CopyMenuLongClickListener implements OnLongClickListener {
        ChatNote item;
        int position;

        private CopyMenuLongClickListener() {
        }

        public boolean onLongClick(View v) {
            ChatAdapter.this.showFullMessageMenu(this.item, this.position == ChatAdapter.this.getCount() - 1);
            return true;
        }

        public void setItem(ChatNote item, int position) {
            this.item = item;
            this.position = position;
        }
    }

    // Long-press handler for most other rows: skips the menu and goes straight to the delete
    // confirmation dialog.
    private class DeleteLongClickListener implements OnLongClickListener {
        ChatNote item;
        private int position;

        private DeleteLongClickListener() {
        }

        public boolean onLongClick(View v) {
            ChatAdapter.this.showDeleteDialog(this.item, this.position == ChatAdapter.this.getCount() - 1);
            return true;
        }

        public void setItem(ChatNote item, int position) {
            this.item = item;
            this.position = position;
        }
    }

    // Opens the full-screen image viewer over every image note in the conversation. position is a
    // data index into getChat_data(), not an adapter position; both image builders subtract the
    // history row before calling setPosition.
    private class ImageClickListener implements OnClickListener {
        int position;

        private ImageClickListener() {
            this.position = 0;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public void onClick(View v) {
            ArrayList<HashMap<String, Object>> imageList = new ArrayList();
            ArrayList<HashMap<String, Object>> messageList = new ArrayList();
            int imgPosition = 0;
            int imgIndex = 0;
            // Walks the whole data list, collects every type-3 note, and maps the tapped data
            // index to its rank among image notes. Example: data [text, image, text, image] with
            // position 3 gives imgPosition 1. imgIndex counts each type-3 note, including ones
            // skipped below for null content.
            for (int i = 0; i < ChatAdapter.this.getChat_data().size(); i++) {
                ChatNote chatRecord = ChatAdapter.this.getChat_data().get(i);
                if (chatRecord.getChatMsgType() == 3) {
                    if (this.position == i) {
                        imgPosition = imgIndex;
                    }
                    imgIndex++;
                    HashMap<String, Object> imageMap = new HashMap();
                    HashMap<String, Object> message = new HashMap();
                    String url = chatRecord.getContent();
                    // Image content is either a JSON object whose url field holds the address, or
                    // the address itself; the big and small URLs handed to the viewer are the same
                    // string.
                    if (url != null) {
                        if (url.startsWith("{")) {
                            url = JSONObject.parseObject(url).getString("url");
                        }
                        imageMap.put("bigUrl", url);
                        imageMap.put("smallUrl", url);
                        imageList.add(imageMap);
                        messageList.add(message);
                    } else {
                        LogUtil.i("ChatAdapter", "chatRecord.getContent() == null");
                    }
                }
            }
            // If no image note had content, the viewer is not opened and an error toast is shown
            // instead.
            if (imageList.size() > 0) {
                UiNavigator.toImageDetailActivity(ChatAdapter.this.activity, imageList, imgPosition, null);
            } else {
                ToastUtil.showToast("图片数据异常");
                LogUtil.i("ChatAdapter", "图片数据异常");
            }
        }
    }

    // Retries a failed send through ChatActivity.reSend. position is the adapter position; getItem
    // removes the history-row offset when resolving the note.
    private class ResendClickListener implements OnClickListener {
        int position;

        private ResendClickListener() {
            this.position = 0;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public void onClick(View v) {
            try {
                ((ChatActivity) ChatAdapter.this.activity).reSend(ChatAdapter.this.getItem(this.position));
            } catch (IndexOutOfBoundsException e) {
                // getItem throws this when the data list is empty; the error is logged and the tap
                // ignored.
                LogUtil.e("ChatAdapter", e.getMessage() + "");
            }
        }
    }

    // Callbacks to the screen that hosts the list. getHintView and getUnmasterButtonsView check
    // for null before calling; clickDynamic, clickIgnoreCall, clickAgreeCall and apprentice are
    // called without a check, so setChatInterface must run before those rows can be tapped.
    public interface ChatInterface {
        void apprentice(ChatNote chatNote);

        void clickAgreeCall(int i);

        void clickDynamic(Dynamic dynamic);

        void clickIgnoreCall(int i);

        void clickUnMasterAgree(ChatNote chatNote);

        void clickUnMasterIgnore(ChatNote chatNote);

        void clickUrl(String str);

        void onPopupBroadcastWebClickListener(PopupBroadcastWeb.Detail detail);
    }

    // One holder class serves every row type. Each builder fills only the fields its layout has
    // and leaves the rest null, which works because ListView hands a recycled view back only for
    // the same view type, and so to the same builder that filled it.
    private class ViewHolder {
        AdornHeaderView avatarView;
        GifImageView gifContentView;
        DeleteLongClickListener deleteLongClickListener;
        CopyMenuLongClickListener copyLongClickListener;
        RoundedImageView contentImage;
        RCImageView meHeaderView;
        RCImageView otherHeaderView;
        ImageClickListener imageClickListener;
        View bubbleView;
        Button actionButton;
        Button centerButton;
        FrameLayout contentFrame;
        TextView contentView;
        View dynamicRightView;
        TextView detailButtonView;
        TextView detailView;
        GifImageView gifView;
        Button leftButton;
        /**
         * Read by updateSendStatus: when true, both send indicators are hidden whatever the state.
         * Builders that never assign it (getBadgeMeView, getGifMeView, getVoiceView,
         * getVoiceCardView, getNormalInviteMeView, getOnekeyInviteMeView) keep the false set by
         * the constructor.
         */
        private boolean isMeUser;
        TextView fateConfigView;
        View progressView;
        TextView uploadPercentView;
        ImageView voiceWaveView;
        TextView voiceDurationView;
        ImageView iconTextView;
        ResendClickListener resendListener;
        Button rightButton;
        View sendFailView;
        View sendingView;
        View shadeView;
        ImageView shareImage;
        ImageView toAvatarView, fromAvatarView;
        TextView titleView;
        RoundedImageView dynamicImageView;
        TextView dynamicContentView;
        TextView timeView;
        TextView queryCircleView; //查看圈子
        TextView joinCircleView; //加入圈子

        ImageView videoLiveIcon;
        DeleteMenuLongClickListener voiceLongClickListener;
        TextView voiceCardTagView;
        StudentTagView studentTagView;
        TextView voiceCardHintView;
        CountDownTextView voiceCardCountdown;
        LinearLayout voiceCardContent;
        TextView joinRoomView;
        TextView fromNameView;
        TextView rejectView;

        private ViewHolder() {
            this.isMeUser = false;
        }
    }

    private ChatInterface chatInterface;

    // Supplied by the host through setRunnable and run from getHistoryView each time the history
    // row at position 0 is bound.
    private Runnable loadHistoryRunnable;
    // While true, adapter position 0 is the load-history row and every note sits one position
    // later; getCount, getItem, getItemViewType, the time-label helpers and the image click index
    // all read it. Starts true, so a new adapter shows the history row until setHasMore(false).
    private boolean hasMoreHistory = true;
    // The list passed to setChat_data, held by reference; additions and deletions made through
    // this adapter change the caller's list too.
    private List<ChatNote> chatData;
    private Context context;
    ChatRecordManager chatManager;
    private boolean fromRequestCallRecord;
    private int defaultHeadRes;
    // Own avatar and headgear are read once in the constructor from the logged-in user; no shown
    // code refreshes them if that user changes afterwards.
    private String myHeadgearUrl;

    public void setChatInterface(ChatInterface chatInterface) {
        this.chatInterface = chatInterface;
    }

    private String mySmallUrl;
    // Kept in a field so the dialog's send callback can read the text typed into it;
    // showAddFriendDialog overwrites it on each call.
    private InputDialog addFriendDialog;

    // Set by the host; getHintView attaches it to the push-notification prompt when push is not
    // yet enabled.
    private View.OnClickListener toOpenPushListener;

    // State of the voice message now playing: playingVoiceView is the wave icon of its row,
    // playingPosition its adapter position (-1 for none) and voiceAnimation the running frame
    // animation. getVoiceView uses playingPosition to move the animation to whichever recycled
    // view now shows that position.
    private ImageView playingVoiceView;
    private int playingPosition = -1;
    private AnimationDrawable voiceAnimation;

    // Voice-card playback state. A tap stores the card's countdown as pendingCountDown and its
    // length in seconds as playingDuration; when the player reports onPlayStart,
    // resumePendingCountDown starts that countdown and makes it playingCountDown.
    private CountDownTextView pendingCountDown, playingCountDown;
    private int playingDuration;

    public void setToOpenPushListener(View.OnClickListener toOpenPushListener) {
        this.toOpenPushListener = toOpenPushListener;
    }

    public void setFromRequestCallRecordActivity(boolean flag) {
        this.fromRequestCallRecord = flag;
    }

    private String otherHeadgearUrl;

    // Headgear for peer rows whose note carries none of its own; the refresh makes rows already on
    // screen pick it up.
    public void setOtherHeadgearUrl(String otherHeadgearUrl) {
        this.otherHeadgearUrl = otherHeadgearUrl;
        notifyDataSetChanged();
    }

    public long getItemId(int position) {
        return 0;
    }

    // Maps an adapter position to a note by removing the history-row offset. Example: with
    // hasMoreHistory true and three notes, positions 1 to 3 give notes 0 to 2. A position past the
    // end returns the last note. Position 0 with the history row gives index -1, and an empty list
    // gives get(-1); both throw, so callers must not ask for the history row, which
    // getItemViewType checks first.
    public ChatNote getItem(int position) {
        ChatNote item;
        int index = position - (this.hasMoreHistory ? 1 : 0);
        if (index < getChat_data().size()) {
            item = getChat_data().get(index);
        } else {
            item = getChat_data().get(getChat_data().size() - 1);
        }
        return item;
    }

    public int getViewTypeCount() {
        return this.viewTypeTotal;
    }

    // Notes plus one for the history row when hasMoreHistory is true; three notes with more
    // history give 4.
    public int getCount() {
        int count = getChat_data().size();
        return (this.hasMoreHistory ? 1 : 0) + count;
    }

    public List<ChatNote> getChat_data() {
        return this.chatData;
    }

    // @NonNull because getCount and getItem dereference the list without a null check; the refresh
    // redraws the list at once.
    public void setChat_data(@NonNull List<ChatNote> chat_data) {
        this.chatData = chat_data;
        notifyDataSetChanged();
    }

    // Appends without the duplicate check the list variant applies to remote batches.
    public void addChatItem(ChatNote item) {
        getChat_data().add(item);
        notifyDataSetChanged();
    }

    // Local batches are older history and are prepended in their given order with no duplicate
    // check; remote batches are appended one by one, skipping notes whose message id is already
    // present. Example: local [a, b] added to [c] gives [a, b, c]. One refresh follows either
    // path.
    public void addChatItem(List<ChatNote> list, boolean isFromLocal) {
        if (isFromLocal) {
            getChat_data().addAll(0, list);
        } else {
            for (ChatNote currChat : list) {
                if (!containsChatNote(currChat)) {
                    getChat_data().add(currChat);
                }
            }
        }
        notifyDataSetChanged();
    }

    // Linear search by chat message id. An id of 0 never counts as a match, so notes without an id
    // are always added by the remote path; a null note returns false.
    private boolean containsChatNote(ChatNote currChat) {
        if (currChat != null) {
            for (ChatNote localChat : getChat_data()) {
                if (currChat.getChatMsgId() != 0 && currChat.getChatMsgId() == localChat.getChatMsgId()) {
                    LogUtil.i("ChatAdapter", "ifChatExistChatMsgId... return true, currChat:" + currChat + " ,localChat:" + localChat);
                    return true;
                }
            }
            LogUtil.i("ChatAdapter", "ifChatExistChatMsgId... return false ");
        }
        return false;
    }

    // Sets the image size cap and own avatar data, starts with an empty list, and registers
    // playerListener with the MediaPlayerManager singleton so that player callbacks drive this
    // adapter's voice and voice-card display state.
    public ChatAdapter(Context context) {
        super(context);
        this.context = context;
        this.chatManager = ChatRecordManager.getInstance();
        this.maxImageSize = DisplayUtil.getPx(130.0f);
        this.defaultHeadRes = R.drawable.default_head;

        // With no logged-in user, own avatar and headgear URLs fall back to empty strings.
        User user = UserManager.getInstance().getCurrentLoginUser();
        if (user != null) {
            this.mySmallUrl = user.getSmallUrl();
            this.myHeadgearUrl = user.getHeadgearUrl();
        } else {
            this.mySmallUrl = "";
            this.myHeadgearUrl = "";
        }

        setChat_data(new ArrayList());
        MediaPlayerManager.getInstance().setYMediaPlayerListener(this.playerListener);
    }

    // Dispatches on the view type to the builder for that row. Some types share a builder:
    // TYPE_TEXT_ELSE and TYPE_UNKNOWN use getTextElseView, and the share, voice and voice-card
    // pairs each use one builder that reads itemType. A type with no branch here, such as
    // TYPE_TEXT_DOUBLE_BUTTON_ME, falls through to null.
    public View getView(int position, View convertView, ViewGroup parent) {
        int itemType = getItemViewType(position);
        if (itemType == MsgType.TYPE_BADGE_ELSE.getValue()) {
            return getBadgeElseView(position, convertView);
        }
        if (itemType == MsgType.TYPE_BADGE_ME.getValue()) {
            return getBadgeMeView(position, convertView);
        }
        if (itemType == MsgType.TYPE_CALL_BUTTON.getValue()) {
            return getFreeCallButtonView(position, convertView);
        }
        if (itemType == MsgType.TYPE_ADD_FRIEND_BUTTON.getValue()) {
            return getAddFriendButtonView(position, convertView);
        }
        if (itemType == MsgType.TYPE_REQ_CALL_BUTTON.getValue()) {
            return getRequestCallButtonView(position, convertView);
        }
        if (itemType == MsgType.TYPE_CALL_RECORD_ELSE.getValue()) {
            return getCallRecordElseView(position, convertView);
        }
        if (itemType == MsgType.TYPE_CALL_RECORD_ME.getValue()) {
            return getCallRecordMeView(position, convertView);
        }
        if (itemType == MsgType.TYPE_GIF_ELSE.getValue()) {
            return getGifElseView(position, convertView);
        }
        if (itemType == MsgType.TYPE_GIF_ME.getValue()) {
            return getGifMeView(position, convertView);
        }
        if (itemType == MsgType.TYPE_HINT.getValue()) {
            return getHintView(position, convertView);
        }
        if (itemType == MsgType.TYPE_IMG_ELSE.getValue()) {
            return getImageElseView(position, convertView);
        }
        if (itemType == MsgType.TYPE_IMG_ME.getValue()) {
            return getImageMeView(position, convertView);
        }
        if (itemType == MsgType.TYPE_MISSED_CALL_ELSE.getValue()) {
            return getMissedCallElseView(position, convertView);
        }
        if (itemType == MsgType.TYPE_MISSED_CALL_ME.getValue()) {
            return getMissedCallMeView(position, convertView);
        }
        if (itemType == MsgType.TYPE_TEXT_ELSE.getValue()) {
            return getTextElseView(position, convertView, itemType);
        }
        if (itemType == MsgType.TYPE_TEXT_ME.getValue()) {
            return getTextMeView(position, convertView);
        }
        if (itemType == MsgType.TYPE_HISTORY.getValue()) {
            return getHistoryView(position, convertView);
        }
        if (itemType == MsgType.TYPE_BILIN_TEAM_WEBVIEW.getValue()) {
            return getTeamWebviewView(position, convertView);
        }
        if (itemType == MsgType.TYPE_ICON_TEXT_HINT.getValue()) {
            return getIconTextHintView(position, convertView, 1);
        }
        if (itemType == MsgType.TYPE_MESSAGE_WITH_DYNAMIC_ME.getValue()) {
            return getDynamicMeView(position, convertView);
        }
        if (itemType == MsgType.TYPE_MESSAGE_WITH_DYNAMIC_ELSE.getValue()) {
            return getDynamicElseView(position, convertView);
        }
        if (itemType == MsgType.TYPE_APPLY_CALL_ELSE.getValue()) {
            return getApplyCallView(position, convertView);
        }
        if (itemType == MsgType.TYPE_SHARE_FROM_BILIN_ME.getValue()
                || itemType == MsgType.TYPE_SHARE_FROM_BILIN_ELSE.getValue()) {
            return getShareFromBilinView(position, convertView, itemType);
        }

        if (itemType == MsgType.TYPE_VOICE_ME.getValue()
                || itemType == MsgType.TYPE_VOICE_ELSE.getValue()) {
            return getVoiceView(position, convertView, itemType);
        }
        if (itemType == MsgType.TYPE_TEXT_AND_BUTTON_ME.getValue()) {
            return getTextAndButtonMeView(position, convertView, itemType);
        }
        if (itemType == MsgType.TYPE_TEXT_AND_BUTTON_OTHER.getValue()) {
            return getTextAndButtonOtherView(position, convertView);
        }
        if (itemType == MsgType.TYPE_TEXT_DOUBLE_BUTTON_OTHER.getValue()) {
            return getUnmasterButtonsView(position, convertView, itemType);
        }

        if (itemType == MsgType.TYPE_MASTER_ME.getValue()) {
            return getMasterMeView(position, convertView);
        }
        if (itemType == MsgType.TYPE_MASTER_OTHER.getValue()) {
            return getMasterOtherView(position, convertView);
        }

        if (itemType == MsgType.TYPE_FATE_ME.getValue()) {
            return getFateMeView(position, convertView);
        }

        if (itemType == MsgType.TYPE_FATE_OTHER.getValue()) {
            return getFateOtherView(position, convertView);
        }
        if (itemType == MsgType.TYPE_VOICE_CARD_ME.getValue()
                || itemType == MsgType.TYPE_VOICE_CARD_OTHER.getValue()) {
            return getVoiceCardView(position, convertView, itemType);
        }

        // TYPE_UNKNOWN reuses the text-else layout; the itemType passed in makes that builder
        // overwrite the content with the unsupported-type notice after binding.
        if (itemType == MsgType.TYPE_UNKNOWN.getValue()) {
            return getTextElseView(position, convertView, itemType);
        }

        if (itemType == MsgType.TYPE_NORMAL_INVITE_ME.getValue()) {
            return getNormalInviteMeView(position, convertView, itemType);
        }

        if (itemType == MsgType.TYPE_NORMAL_INVITE_OTHER.getValue()) {
            return getNormalInviteOtherView(position, convertView, itemType);
        }

        if (itemType == MsgType.TYPE_ONEKEY_INVITE_ME.getValue()) {
            return getOnekeyInviteMeView(position, convertView, itemType);
        }

        if (itemType == MsgType.TYPE_ONEKEY_INVITE_OTHER.getValue()) {
            return getOnekeyInviteOtherView(position, convertView, itemType);
        }

        return null;
    }

    // Shows the send state of a note: 0 shows the sending spinner, 1 the failed icon, 2 neither,
    // and any other value is logged and hides both. Needs sendFailView and sendingView, so only
    // builders that looked both up call it; getVoiceView and getVoiceCardView call it for their ME
    // type only.
    private void updateSendStatus(ViewHolder holder, int state) {
        if (state == 1) {
            holder.sendFailView.setVisibility(View.VISIBLE);
            holder.sendingView.setVisibility(View.GONE);
        } else if (state == 2) {
            holder.sendFailView.setVisibility(View.GONE);
            holder.sendingView.setVisibility(View.GONE);
        } else if (state == 0) {
            holder.sendFailView.setVisibility(View.GONE);
            holder.sendingView.setVisibility(View.VISIBLE);
        } else {
            LogUtil.i("异常的聊天消息状态", "item.getState()=" + state);
            holder.sendFailView.setVisibility(View.GONE);
            holder.sendingView.setVisibility(View.GONE);
        }
        // When isMeUser is true both indicators are hidden afterwards, overriding the state above.
        // It must be assigned on the holder before this call for the current note's flag to count.
        if (holder.isMeUser) {
            holder.sendFailView.setVisibility(View.GONE);
            holder.sendingView.setVisibility(View.GONE);
        }
    }

    // Maps a note to its view type from chatMsgType, comparing the sender with the logged-in user
    // id for paired types. Position 0 with the history row returns TYPE_HISTORY before getItem is
    // called. Codes not listed fall to TYPE_UNKNOWN. The emoji branch can change the note's
    // content, so this is not a pure lookup.
    public int getItemViewType(int position) {
        int type;
        if (this.hasMoreHistory && position < 1) {
            return MsgType.TYPE_HISTORY.getValue();
        }
        ChatNote item = getItem(position);
        // Type 8 is tested first and is not split by sender.
        if (item.getChatMsgType() == 8) {
            return MsgType.TYPE_BILIN_TEAM_WEBVIEW.getValue();
        }
        // System button notes 1001, 1002 and 1005 are not split by sender; each becomes one of the
        // three button row types.
        if (item.getChatMsgType() == 1001) {
            type = MsgType.TYPE_CALL_BUTTON.getValue();
        } else if (item.getChatMsgType() == 1002) {
            type = MsgType.TYPE_ADD_FRIEND_BUTTON.getValue();
        } else if (item.getChatMsgType() == 1005) {
            type = MsgType.TYPE_REQ_CALL_BUTTON.getValue();
        } else if (item.getChatMsgType() == 9) {
            if (item.getFromUserId() == UserUtil.getMyUserIdInt()) {
                type = MsgType.TYPE_BADGE_ME.getValue();
            } else {
                type = MsgType.TYPE_BADGE_ELSE.getValue();
            }
        } else if (item.getChatMsgType() == 2) {
            if (item.getFromUserId() == UserUtil.getMyUserIdInt()) {
                type = MsgType.TYPE_GIF_ME.getValue();
            } else {
                type = MsgType.TYPE_GIF_ELSE.getValue();
            }
        } else if (item.getChatMsgType() == 7) {
            // Types 7 and 1000, and type 18 further down, all share the centred hint row.
            type = MsgType.TYPE_HINT.getValue();
        } else if (item.getChatMsgType() == 1000) {
            type = MsgType.TYPE_HINT.getValue();
        } else if (item.getChatMsgType() == 3) {
            if (item.getFromUserId() == UserUtil.getMyUserIdInt()) {
                type = MsgType.TYPE_IMG_ME.getValue();
            } else {
                type = MsgType.TYPE_IMG_ELSE.getValue();
            }
        } else if (item.getChatMsgType() == 4) {
            if (item.getFromUserId() == UserUtil.getMyUserIdInt()) {
                type = MsgType.TYPE_MISSED_CALL_ME.getValue();
            } else {
                type = MsgType.TYPE_MISSED_CALL_ELSE.getValue();
            }
        } else if (item.getChatMsgType() == 1003) {
            // 1003 uses the ME missed-call row whatever the sender is.
            type = MsgType.TYPE_MISSED_CALL_ME.getValue();
        } else if (item.getChatMsgType() == 1004) {
            type = MsgType.TYPE_ICON_TEXT_HINT.getValue();
        } else if (item.getChatMsgType() == 1) {
            // A type-1 note whose secondary type is 7 is a call record. Otherwise the content is
            // tested against the emoji-sticker pattern; Pattern.matcher throws on null, so a
            // type-1 note must carry non-null content.
            if (item.getChatMsgType() == 1 && item.getType() == 7) {
                if (item.getFromUserId() == UserUtil.getMyUserIdInt()) {
                    type = MsgType.TYPE_CALL_RECORD_ME.getValue();
                } else {
                    type = MsgType.TYPE_CALL_RECORD_ELSE.getValue();
                }
            } else if (Pattern.compile("\\[emoji\\]_[0-9]{1,2}").matcher(item.getContent()).matches()) {
                // The pattern guarantees 1 or 2 digits after the 8-character prefix "[emoji]_", so
                // the parse below succeeds; "[emoji]_12" gives 12. An index outside
                // EmojiGifUtil.gifResIds replaces the note's content with an upgrade notice and
                // renders it as text; later calls see that text and take the plain text branch.
                String gifIndex = item.getContent().substring(8);
                Integer gifRes = Integer.valueOf(0);
                try {
                    gifRes = Integer.valueOf(Integer.parseInt(gifIndex));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (gifRes.intValue() < 0 || gifRes.intValue() >= EmojiGifUtil.gifResIds.length) {
                    item.setContent("收到一个新表情，当前版本不支持查看，请尽快升级到最新版本");
                    if (item.getFromUserId() == UserUtil.getMyUserIdInt()) {
                        type = MsgType.TYPE_TEXT_ME.getValue();
                    } else {
                        type = MsgType.TYPE_TEXT_ELSE.getValue();
                    }
                } else if (item.getFromUserId() == UserUtil.getMyUserIdInt()) {
                    type = MsgType.TYPE_GIF_ME.getValue();
                } else {
                    type = MsgType.TYPE_GIF_ELSE.getValue();
                }
            } else if (item.getFromUserId() == UserUtil.getMyUserIdInt()) {
                type = MsgType.TYPE_TEXT_ME.getValue();
            } else {
                type = MsgType.TYPE_TEXT_ELSE.getValue();
            }
        } else if ((item.getChatMsgType() == 1101 || item.getChatMsgType() == 1102)
                || item.getChatMsgType() == 1103
                || item.getChatMsgType() == 1104) {
            // Call applications 1101 to 1104 share one row type with the peer's avatar;
            // getApplyCallView reads the code again to choose between buttons and a status label.
            type = MsgType.TYPE_APPLY_CALL_ELSE.getValue();
        } else if (item.getChatMsgType() == 10) {
            if (item.getFromUserId() == UserUtil.getMyUserIdInt()) {
                type = MsgType.TYPE_MESSAGE_WITH_DYNAMIC_ME.getValue();
            } else {
                type = MsgType.TYPE_MESSAGE_WITH_DYNAMIC_ELSE.getValue();
            }
        } else if (item.getChatMsgType() == 13) {
            if (item.getFromUserId() == UserUtil.getMyUserIdInt()) {
                type = MsgType.TYPE_SHARE_FROM_BILIN_ME.getValue();
            } else {
                type = MsgType.TYPE_SHARE_FROM_BILIN_ELSE.getValue();
            }
        } else if (item.getChatMsgType() == 14) {
            if (item.getFromUserId() == UserUtil.getMyUserIdInt()) {
                type = MsgType.TYPE_VOICE_ME.getValue();
            } else {
                type = MsgType.TYPE_VOICE_ELSE.getValue();
            }
        } else if (item.getChatMsgType() == 15) {
            if (item.getFromUserId() == UserUtil.getMyUserIdInt()) {
                type = MsgType.TYPE_TEXT_AND_BUTTON_ME.getValue();
            } else {
                type = MsgType.TYPE_TEXT_AND_BUTTON_OTHER.getValue();
            }
        } else if (item.getChatMsgType() == 16) {
            // Type 16 has only the OTHER variant, whatever the sender.
            type = MsgType.TYPE_TEXT_DOUBLE_BUTTON_OTHER.getValue();
        } else if (item.getChatMsgType() == 17) {
            if (item.getFromUserId() == UserUtil.getMyUserIdInt()) {
                type = MsgType.TYPE_MASTER_ME.getValue();
            } else {
                type = MsgType.TYPE_MASTER_OTHER.getValue();
            }
        } else if (item.getChatMsgType() == 18) {

            type = MsgType.TYPE_HINT.getValue();

        } else if (item.getChatMsgType() == 19) {
            // The side of a type-19 fate card comes from the extension's isSelf flag rather than
            // fromUserId; an extension that does not parse gives TYPE_UNKNOWN.
            FateImExtension obj = JsonUtil.toObject(item.getExtension(), FateImExtension.class);
            if (obj != null) {
                type = obj.isSelf() ? MsgType.TYPE_FATE_ME.getValue() : MsgType.TYPE_FATE_OTHER.getValue();
            } else {
                type = MsgType.TYPE_UNKNOWN.getValue();
            }

        } else if (item.getChatMsgType() == 20 || item.getChatMsgType() == 21) {
            // Types 20 and 21 both render as voice cards, split by sender.
            if (item.getFromUserId() == UserUtil.getMyUserIdInt()) {
                type = MsgType.TYPE_VOICE_CARD_ME.getValue();
            } else {
                type = MsgType.TYPE_VOICE_CARD_OTHER.getValue();
            }
        } else if (item.getChatMsgType() == 22) {
            // Circle invites 22 and 23 and type 27 take their side from the extension through
            // isSelfExtension, which treats a missing or bad extension as the peer's; type 24
            // below uses the sender id and shares the normal-invite rows.
            type = isSelfExtension(item.getExtension()) ? MsgType.TYPE_NORMAL_INVITE_ME.getValue() : MsgType.TYPE_NORMAL_INVITE_OTHER.getValue();
        } else if (item.getChatMsgType() == 23) {
            type = isSelfExtension(item.getExtension()) ? MsgType.TYPE_ONEKEY_INVITE_ME.getValue() : MsgType.TYPE_ONEKEY_INVITE_OTHER.getValue();
        } else if (item.getChatMsgType() == 24) {
            type = item.getFromUserId() == UserUtil.getMyUserIdInt() ? MsgType.TYPE_NORMAL_INVITE_ME.getValue() : MsgType.TYPE_NORMAL_INVITE_OTHER.getValue();
        } else if (item.getChatMsgType() == 27) {
            type = isSelfExtension(item.getExtension()) ? MsgType.TYPE_TEXT_ME.getValue() : MsgType.TYPE_TEXT_ELSE.getValue();
        } else {
            type = MsgType.TYPE_UNKNOWN.getValue();
        }
        return type;
    }

    /*
     * Reads the isSelf flag from a message's extension JSON.
     */
    private boolean isSelfExtension(String extension) {
        // Null or empty extension counts as not self.
        if (TextUtils.isEmpty(extension)) {
            return false;
        }
        // Malformed JSON is logged and counts as not self; a missing isSelf key reads as false
        // through getBooleanValue.
        try {
            JSONObject jsonObject = JSONObject.parseObject(extension);
            return jsonObject != null && jsonObject.getBooleanValue("isSelf");
        } catch (Exception e) {
            LogUtil.e("ChatAdapter", "isSelfExtension parse error: " + e.getMessage());
            return false;
        }
    }

    // Team notice card: content is JSON with title, text, imgUrl, detailUrl and optional
    // shareContent. A tap enters a live room for an in-app live/hotline link, opens the
    // member-center page when detailUrl matches it, or otherwise opens the team web page, passing
    // the share data when shareContent has a shareable key.
    private View getTeamWebviewView(int position, View convertView) {
        ViewHolder vh;
        View view;
        if (convertView == null) {
            vh = new ViewHolder();
            view = layoutInflater.inflate(R.layout.item_chat_all_container, null);

            ((LinearLayout) view).addView(layoutInflater.inflate(R.layout.item_message_bilin_team_webview, null));
            vh.avatarView = (AdornHeaderView) view.findViewById(R.id.chat_item_avatar);
            vh.avatarView.setOnClickListener(new AvatarClickListener());
            vh.timeView = (TextView) view.findViewById(R.id.chat_tv_time);
            vh.titleView = (TextView) view.findViewById(com.yy.pushsvc.R.id.title);
            vh.shareImage = (ImageView) view.findViewById(top.zibin.luban.R.id.image);
            vh.detailView = (TextView) view.findViewById(R.id.detail);
            vh.bubbleView = view.findViewById(R.id.ll_bilin_see_detail);
            vh.deleteLongClickListener = new DeleteLongClickListener();
            vh.bubbleView.setOnLongClickListener(vh.deleteLongClickListener);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        ChatNote item = getItem(position);
        vh.isMeUser = item.getIsMeUser();
        // The default image is set first so a recycled row starts from it rather than from the
        // previous note's avatar.
        vh.avatarView.setImageResource(R.drawable.default_head);
        // Peer rows take the avatar from ChatActivity.getSmallUrl, sized for 55x55, and the
        // headgear from the note, falling back to otherHeadgearUrl when the note has none.
        String headUrl = ImageUtil.getTrueLoadUrl(((ChatActivity) this.activity).getSmallUrl(), 55.0f, 55.0f);
        vh.avatarView.setHeaderUrl(headUrl, TextUtils.isEmpty(item.getHeadgearUrl()) ? this.otherHeadgearUrl : item.getHeadgearUrl());
        vh.deleteLongClickListener.setItem(item, position);
        String content = item.getContent();
        // The simple variant gives the time view the same top padding at every position.
        applySimpleTimeLabel(item, position, view, vh.timeView);
        // Content that fails to parse is logged; the title, image, text and click listener then
        // keep whatever this recycled row showed before.
        try {
            JSONObject object = JSONObject.parseObject(content);
            if (object != null) {
                final String detailUrl = object.getString("detailUrl");
                String imgUrl = object.getString("imgUrl");
                String textStr = object.getString("text");
                String titleStr = object.getString("title");
                vh.titleView.setText(titleStr);
                ImageLoader2.getInstance().load(imgUrl).into(vh.shareImage);
                vh.detailView.setText(textStr);
                final JSONObject shareContent = object.getJSONObject("shareContent");
                if (shareContent != null && shareContent.containsKey("shareable") && shareContent.containsKey("systemNoticeId")) {
                    shareContent.getLongValue("systemNoticeId");
                }
                // The listener captures detailUrl and shareContent of this bind and is replaced on
                // each bind.
                vh.bubbleView.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        LogUtil.i("ChatAdapter", "detailUrl" + detailUrl);
                        String scheme;
                        Uri myUri = Uri.parse(detailUrl);
                        scheme = myUri.getScheme();
                        String host = myUri.getHost();
                        String path = myUri.getPath();
                        // In-app live link: a detailUrl such as <inner
                        // scheme>://live/hotline?hotlineId=123 enters audio room 123 and records
                        // the push entry source. hotlineId must be present and numeric, or
                        // Integer.valueOf throws inside the click.
                        if (DispatchPage.isInnerScheme(scheme) && "live".equals(host) && "/hotline".equals(path)) {
                            int hotlineId = Integer.valueOf(myUri.getQueryParameter("hotlineId")).intValue();
                            LiveEntranceWithProgress mLiveEntranceWithProgress = new LiveEntranceWithProgress();
                            mLiveEntranceWithProgress.enterAudioRoom(ChatAdapter.this.activity, new RoomIds.Builder().setSid(hotlineId).build());
                            RoomData.getInstance().setLiveEnterSrc(LiveSrcStat.LIVE_PUSH);
                            return;
                        }
                        String hyzxUrl;
                        String memberCenterSrc;
                        hyzxUrl = Constant.hyzxUrl.toString();
                        // member center url without its "?m=" query part
                        String memberCenterUrl = hyzxUrl.replace(hyzxUrl.substring(hyzxUrl.indexOf("?m="),
                                hyzxUrl.length()), "");
                        // VIP grade maps to the source field of the member-center stat event: 0 to
                        // "1", 1 to "2", 2 to "3", and anything else, such as 5 or -1, to "4".
                        int vipUserGrade = UserUtil.getVipUserGrade();
                        if (vipUserGrade == 0) {
                            memberCenterSrc = "1";
                        } else if (vipUserGrade == 1) {
                            memberCenterSrc = "2";
                        } else if (vipUserGrade == 2) {
                            memberCenterSrc = "3";
                        } else {
                            memberCenterSrc = "4";
                        }
                        // compare without the "#/index" suffix
                        String url = detailUrl.replace("#/index", "");
                        // With a shareable key the team page also receives the share JSON and
                        // systemNoticeId, which stays 0 when that key is absent; in both branches
                        // member-center links go to the same page with the same event.
                        if (shareContent != null && shareContent.containsKey("shareable")) {
                            long systemNoticeId = 0;
                            if (shareContent.containsKey("systemNoticeId")) {
                                systemNoticeId = shareContent.getLongValue("systemNoticeId");
                            }
                            if (memberCenterUrl.equals(url)) {
                                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10280001, new String[]{"3", memberCenterSrc});
                                SingleWebPageActivity.skipWithUrl(ChatAdapter.this.activity, memberCenterUrl, "", false, false, "MemberOpenedActivity");
                            } else {
                                BilinTeamWebviewActivity.skipTo(detailUrl, ChatAdapter.this.activity, shareContent.toJSONString(), systemNoticeId);
                            }
                        } else {
                            if (memberCenterUrl.equals(url)) {
                                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10280001, new String[]{"3", memberCenterSrc});
                                SingleWebPageActivity.skipWithUrl(ChatAdapter.this.activity, memberCenterUrl, "", false, false, "MemberOpenedActivity");
                            } else {
                                BilinTeamWebviewActivity.skipTo(detailUrl, ChatAdapter.this.activity);
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    // Own text message: bubble text, send-state indicators with resend on the failed icon, and the
    // copy/delete menu on long press of the text.
    private View getTextMeView(int position, View convertView) {
        View view;
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            view = layoutInflater.inflate(R.layout.item_chat_all_container, null);

            ((LinearLayout) view).addView(layoutInflater.inflate(R.layout.item_chat_me_text, null));
            vh.avatarView = (AdornHeaderView) view.findViewById(R.id.chat_item_avatar);
            vh.avatarView.setOnClickListener(this);
            vh.timeView = (TextView) view.findViewById(R.id.chat_tv_time);
            vh.contentView = (TextView) view.findViewById(R.id.chat_tv_content);
            // Caps the bubble at screen width minus 128dp.
            vh.contentView.setMaxWidth(DisplayUtil.getDisWidth() - DisplayUtil.getPx(128.0f));
            vh.sendingView = view.findViewById(R.id.chat_pb_sending);
            vh.sendFailView = view.findViewById(R.id.chat_iv_send_fail);
            vh.resendListener = new ResendClickListener();
            vh.sendFailView.setOnClickListener(vh.resendListener);
            vh.copyLongClickListener = new CopyMenuLongClickListener();
            vh.contentView.setOnLongClickListener(vh.copyLongClickListener);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        String headUrl = ImageUtil.getTrueLoadUrl(this.mySmallUrl, 55.0f, 55.0f);
        // The resend listener gets the adapter position; ResendClickListener resolves it through
        // getItem.
        vh.resendListener.setPosition(position);
        ChatNote item = getItem(position);
        vh.avatarView.setHeaderUrl(headUrl, this.myHeadgearUrl);
        vh.copyLongClickListener.setItem(item, position);
        applyTimeLabel(item, position, view, vh.timeView);
        // Set before updateSendStatus at the end of the method, which reads it.
        vh.isMeUser = item.getIsMeUser();
        String orderTag;
        String content;
        // A note with a tag reads "想和你聊聊 " + the tag name, then " ," + the content when the
        // content is non-empty. Only the tag name is coloured: the prefix is 6 characters, so a
        // tag "音乐" gets the span from 6 to 8.
        if (item.getTagId() > 0) {
            orderTag = "想和你聊聊 ";
            String postfix = item.getTagName();
            content = item.getContent();
            ForegroundColorSpan redSpan = new ForegroundColorSpan(BLHJApplication.app.getResources().getColor(R.color.tag_color_in_chat_from_me));
            StringBuilder sb = new StringBuilder();
            sb.append(orderTag);
            sb.append(postfix);
            if (content != null && !content.equals("")) {
                orderTag = " ," + content;
            } else {
                orderTag = "";
            }
            sb.append(orderTag);
            SpannableString ss = new SpannableString(sb.toString());
            ss.setSpan(redSpan, "想和你聊聊 ".length(), ("想和你聊聊 " + postfix).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            vh.contentView.setText(ss);
        } else {
            vh.contentView.setText(item.getContent());
        }
        LogUtil.i("ChatAdapter", "getTextMeView content=" + item.toString());
        updateSendStatus(vh, item.getState());
        return view;
    }

    // Sets row padding and shows the time header when ChatNote.getTimeString, given the previous
    // note's timestamp, returns text. Position 0 gets 36dp top padding on the time view, which
    // happens only without a history row; other rows get 8dp top and 10px bottom. The last row
    // gets 10dp bottom padding instead of 4dp.
    private void applyTimeLabel(ChatNote chatRecord, int position, View view, TextView timeView) {
        if (position == 0) {
            timeView.setPadding(0, DipUtil.dip2px(this.activity, 36.0f), 0, 0);
        } else {
            timeView.setPadding(0, DipUtil.dip2px(this.activity, 8.0f), 0, 10);
        }
        if (position == getCount() - 1) {
            view.setPadding(DipUtil.dip2px(this.activity, 10.0f), DipUtil.dip2px(this.activity, 4.0f), DipUtil.dip2px(this.activity, 10.0f), DipUtil.dip2px(this.activity, 10.0f));
        } else {
            view.setPadding(DipUtil.dip2px(this.activity, 10.0f), DipUtil.dip2px(this.activity, 4.0f), DipUtil.dip2px(this.activity, 10.0f), DipUtil.dip2px(this.activity, 4.0f));
        }
        // The first note compares with 0 instead of a predecessor. Example: with the history row,
        // position 1 passes 0 and position 2 passes the timestamp of data index 0. A null time
        // string hides the header.
        long previousTime = 0;
        if (position != (this.hasMoreHistory ? 1 : 0)) {
            previousTime = getItem(position - 1).getTimestamp();
        }
        String timeString = chatRecord.getTimeString(previousTime);
        if (timeString == null) {
            timeView.setVisibility(View.GONE);
            return;
        }
        timeView.setVisibility(View.VISIBLE);
        timeView.setText(timeString);
    }

    // Same as applyTimeLabel except that the time view gets 8dp top and 10px bottom padding at
    // every position, position 0 included; used by the team notice card.
    private void applySimpleTimeLabel(ChatNote chatRecord, int position, View view, TextView timeView) {
        timeView.setPadding(0, DipUtil.dip2px(this.activity, 8.0f), 0, 10);
        if (position == getCount() - 1) {
            view.setPadding(DipUtil.dip2px(this.activity, 10.0f), DipUtil.dip2px(this.activity, 4.0f), DipUtil.dip2px(this.activity, 10.0f), DipUtil.dip2px(this.activity, 10.0f));
        } else {
            view.setPadding(DipUtil.dip2px(this.activity, 10.0f), DipUtil.dip2px(this.activity, 4.0f), DipUtil.dip2px(this.activity, 10.0f), DipUtil.dip2px(this.activity, 4.0f));
        }
        long previousTime = 0;
        if (position != (this.hasMoreHistory ? 1 : 0)) {
            previousTime = getItem(position - 1).getTimestamp();
        }
        String timeString = chatRecord.getTimeString(previousTime);
        if (timeString == null) {
            timeView.setVisibility(View.GONE);
            return;
        }
        timeView.setVisibility(View.VISIBLE);
        timeView.setText(timeString);
    }

    // Peer text message, also used for TYPE_UNKNOWN. Tagged notes get the same prefix and coloured
    // tag as getTextMeView with the peer colour resource; untagged ones are shown as sent, with
    // link parsing for sender id 0.
    private View getTextElseView(int position, View convertView, int itemType) {
        ViewHolder vh;
        View view;
        if (convertView == null) {
            vh = new ViewHolder();
            view = layoutInflater.inflate(R.layout.item_chat_all_container, null);

            ((LinearLayout) view).addView(layoutInflater.inflate(R.layout.item_chat_else_text, null));

            vh.avatarView = (AdornHeaderView) view.findViewById(R.id.chat_item_avatar);
            vh.avatarView.setOnClickListener(new AvatarClickListener());
            vh.timeView = (TextView) view.findViewById(R.id.chat_tv_time);
            vh.contentView = (TextView) view.findViewById(R.id.chat_tv_content);
            vh.copyLongClickListener = new CopyMenuLongClickListener();
            vh.contentView.setOnLongClickListener(vh.copyLongClickListener);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        vh.avatarView.setImageResource(R.drawable.default_head);
        String headUrl = ImageUtil.getTrueLoadUrl(((ChatActivity) this.activity).getSmallUrl(), 55.0f, 55.0f);
        ChatNote item1 = getItem(position);
        vh.avatarView.setHeaderUrl(headUrl, TextUtils.isEmpty(item1.getHeadgearUrl()) ? this.otherHeadgearUrl : item1.getHeadgearUrl());
        vh.copyLongClickListener.setItem(item1, position);
        applyTimeLabel(item1, position, view, vh.timeView);
        vh.isMeUser = item1.getIsMeUser();
        String content;
        String orderTag;
        if (item1.getTagId() > 0) {
            content = "想和你聊聊 ";
            String postfix = item1.getTagName();
            orderTag = item1.getContent();
            ForegroundColorSpan redSpan = new ForegroundColorSpan(BLHJApplication.app.getResources().getColor(R.color.tag_color_in_meeage));
            StringBuilder sb = new StringBuilder();
            sb.append(content);
            sb.append(postfix);
            if (orderTag != null && !orderTag.equals("")) {
                content = " ," + orderTag;
            } else {
                content = "";
            }
            sb.append(content);
            SpannableString ss = new SpannableString(sb.toString());
            ss.setSpan(redSpan, "想和你聊聊 ".length(), ("想和你聊聊 " + postfix).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            vh.contentView.setText(ss);
        } else {
            content = item1.getContent();
            // Notes with fromUserId 0 are parsed for HTML links that become clickable; other
            // senders' text is set as plain text.
            if (item1.getFromUserId() == 0) {
                handleHtmlLinkMessage(vh.contentView, content);
            } else {
                vh.contentView.setText(content);
            }
        }
        // Runs after the normal binding, so unknown rows show this notice whatever their content.
        if (itemType == MsgType.TYPE_UNKNOWN.getValue()) {
            vh.contentView.setText("[不支持的消息类型，请更新至最新版本查看]");
        }
        return view;
    }

    /**
     * 处理htmllink数据
     */
    public void handleHtmlLinkMessage(TextView contentView, String content) {
        // Each link's HTML is swapped for a marker, the text is split on the marker, and every
        // text piece is followed by the next unused link, in order. For "a<L1>b<L2>" the pieces
        // are [a, b, ""], giving a, L1, b, L2. Pieces beyond the number of links get no link after
        // them. Empty pieces are kept, so links at the start or end, or next to each other, all
        // get an (empty) piece before them.
        String[] contentArray = new String[0];
        // LinkUtils.getLinks yields each link's html, visible text and url; this list is consumed
        // from the front as pieces are appended below.
        List<LinkUtils.LinkInfo> linkList = LinkUtils.getLinks(content);
        if (linkList.size() > 0) {
            for (LinkUtils.LinkInfo linkInfo : linkList) {
                // String.replace swaps every occurrence, so the same markup appearing twice leaves
                // two markers.
                content = content.replace(linkInfo.html, "#&@oz&#");
            }
            contentArray = content.split("#&@oz&#", -1);
        }
        Spanny spanny = new Spanny();
        if (contentArray.length != 0) {
            for (String con : contentArray) {
                if (con.contains("#&@oz&#")) {
                    con = con.replace("#&@oz&#", "");
                }
                spanny.append(con);
                LogUtil.i("contentArray = " + con);
                if (linkList.size() > 0) {
                    final LinkUtils.LinkInfo linkInfo = linkList.get(0);
                    // Each link becomes a ClickableSpan over its visible text; the span captures
                    // its own LinkInfo, so removing it from linkList afterwards does not affect
                    // the span.
                    spanny.append(linkInfo.text, new ClickableSpan() {
                        @Override
                        public void onClick(@NotNull View widget) {
                            // One fixed profile URL also reports a stat event with the user's sex
                            // and source "4" before navigating; every link then goes through
                            // DispatchPage.turnPage, which needs the activity to be a
                            // BaseActivity.
                            if ("mevoice://user_profile/complete?isUploadAvatar=1".equals(linkInfo.url)) {
                                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10410003, new String[]{String.valueOf(UserUtil.getMySex()), "4"});
                            }
                            DispatchPage.turnPage((BaseActivity) activity, linkInfo.url);
                        }

                        @Override
                        public void updateDrawState(@NotNull TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(activity.getResources().getColor(R.color.lan_normal));
                            ds.setUnderlineText(false);
                            ds.clearShadowLayer();
                        }
                    });
                    // Dropping the used link makes the next text piece pair with the next link in
                    // order.
                    linkList.remove(0);
                }
            }
        } else {
            if (linkList.size() > 0) {
                final LinkUtils.LinkInfo linkInfo = linkList.get(0);
                {
                    spanny.append(linkInfo.text, new ClickableSpan() {
                        @Override
                        public void onClick(@NotNull View widget) {
                            if ("mevoice://user_profile/complete?isUploadAvatar=1".equals(linkInfo.url)) {
                                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10410003, new String[]{String.valueOf(UserUtil.getMySex()), "4"});
                            }
                            DispatchPage.turnPage((BaseActivity) activity, linkInfo.url);
                        }

                        @Override
                        public void updateDrawState(@NotNull TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(activity.getResources().getColor(R.color.lan_normal));
                            ds.setUnderlineText(false);
                            ds.clearShadowLayer();
                        }
                    });
                }
                linkList.remove(0);
            } else {
                // With no links found the content is added unchanged as plain text.
                spanny.append(content);
            }
        }
        // LinkMovementMethod routes taps to the ClickableSpans; without it the links render but do
        // not react to taps.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        contentView.setText(spanny);
    }

    // Own missed-call row: tapping the text starts a call through ChatActivity.doCall, and long
    // press offers deletion.
    private View getMissedCallMeView(int position, View convertView) {
        View view;
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            view = layoutInflater.inflate(R.layout.item_chat_all_container, null);

            ((LinearLayout) view).addView(layoutInflater.inflate(R.layout.item_chat_me_missed_call, null));
            vh.avatarView = (AdornHeaderView) view.findViewById(R.id.chat_item_avatar);
            vh.avatarView.setOnClickListener(this);
            vh.contentView = (TextView) view.findViewById(R.id.chat_tv_content);
            vh.timeView = (TextView) view.findViewById(R.id.chat_tv_time);
            vh.avatarView.setOnClickListener(this);
            vh.deleteLongClickListener = new DeleteLongClickListener();
            vh.contentView.setOnLongClickListener(vh.deleteLongClickListener);
            vh.contentView.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    ((ChatActivity) ChatAdapter.this.activity).doCall();
                }
            });
            view.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        vh.avatarView.setImageResource(R.drawable.default_head);
        String headUrl = ImageUtil.getTrueLoadUrl(this.mySmallUrl, 55.0f, 55.0f);
        ChatNote item = getItem(position);
        vh.avatarView.setHeaderUrl(headUrl, this.myHeadgearUrl);
        vh.deleteLongClickListener.setItem(item, position);
        applyTimeLabel(item, position, view, vh.timeView);
        vh.contentView.setText("  " + item.getContent());
        return view;
    }

    // Peer missed-call row; same behaviour as the own row with the peer's avatar and avatar
    // handler.
    private View getMissedCallElseView(int position, View convertView) {
        ViewHolder vh;
        View view;
        if (convertView == null) {
            vh = new ViewHolder();
            view = layoutInflater.inflate(R.layout.item_chat_all_container, null);

            ((LinearLayout) view).addView(layoutInflater.inflate(R.layout.item_chat_else_missed_call, null));
            vh.avatarView = (AdornHeaderView) view.findViewById(R.id.chat_item_avatar);
            vh.contentView = (TextView) view.findViewById(R.id.chat_tv_content);
            vh.timeView = (TextView) view.findViewById(R.id.chat_tv_time);
            vh.avatarView.setOnClickListener(new AvatarClickListener());
            vh.deleteLongClickListener = new DeleteLongClickListener();
            vh.contentView.setOnLongClickListener(vh.deleteLongClickListener);
            view.setTag(vh);
            vh.contentView.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    ((ChatActivity) ChatAdapter.this.activity).doCall();
                }
            });
        } else {
            vh = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        vh.avatarView.setImageResource(R.drawable.default_head);
        String headUrl = ImageUtil.getTrueLoadUrl(((ChatActivity) this.activity).getSmallUrl(), 55.0f, 55.0f);
        ChatNote item1 = getItem(position);
        vh.avatarView.setHeaderUrl(headUrl, TextUtils.isEmpty(item1.getHeadgearUrl()) ? this.otherHeadgearUrl : item1.getHeadgearUrl());
        vh.deleteLongClickListener.setItem(item1, position);
        applyTimeLabel(item1, position, view, vh.timeView);
        vh.contentView.setText("  " + item1.getContent());
        return view;
    }

    // Own image message. Content may be a JSON object with url, width and height, an http URL, or
    // a local file path of an image still uploading; the bubble size comes from the note's cached
    // width and height, computed once from the real size. The send state then picks between an
    // upload progress overlay, the spinner and the failed icon.
    private View getImageMeView(final int position, View convertView) {
        View view;
        final ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            view = layoutInflater.inflate(R.layout.item_chat_all_container, null);
            ((LinearLayout) view).addView(layoutInflater.inflate(R.layout.item_chat_me_image, null));

            vh.avatarView = (AdornHeaderView) view.findViewById(R.id.chat_item_avatar);
            vh.avatarView.setOnClickListener(this);
            vh.timeView = (TextView) view.findViewById(R.id.chat_tv_time);
            vh.contentImage = (RoundedImageView) view.findViewById(R.id.chat_iv_content);
            vh.gifContentView = (GifImageView) view.findViewById(R.id.gif_iv_content);
            vh.sendFailView = view.findViewById(R.id.chat_iv_send_fail);
            vh.resendListener = new ResendClickListener();
            vh.sendFailView.setOnClickListener(vh.resendListener);
            vh.progressView = view.findViewById(R.id.chat_view_progress);
            vh.uploadPercentView = (TextView) view.findViewById(R.id.chat_tv_percent);
            vh.sendingView = view.findViewById(R.id.chat_pb_sending);
            vh.shadeView = view.findViewById(R.id.shade);
            vh.contentFrame = (FrameLayout) view.findViewById(R.id.chat_ll_content);
            vh.imageClickListener = new ImageClickListener();
            vh.avatarView.setOnClickListener(this);
            vh.deleteLongClickListener = new DeleteLongClickListener();
            ((View) vh.contentImage.getParent()).setOnLongClickListener(vh.deleteLongClickListener);
            ((View) vh.contentImage.getParent()).setOnClickListener(vh.imageClickListener);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        vh.avatarView.setImageResource(R.drawable.default_head);
        String headUrl = ImageUtil.getTrueLoadUrl(this.mySmallUrl, 55.0f, 55.0f);
        // The image viewer indexes getChat_data() directly, so it gets the data index; the resend
        // listener gets the adapter position because it goes through getItem.
        vh.imageClickListener.setPosition(position - (this.hasMoreHistory ? 1 : 0));
        vh.resendListener.setPosition(position);
        ChatNote item = getItem(position);
        vh.avatarView.setHeaderUrl(headUrl, this.myHeadgearUrl);
        vh.deleteLongClickListener.setItem(item, position);
        applyTimeLabel(item, position, view, vh.timeView);
        LogUtil.i("ChatAdapter", "getImgMeView :" + item.getContent());
        // Visibility and bubble background are reset on each bind because loadImageMessage hides
        // the image and clears the background for GIF stickers, and this view may be recycled from
        // such a row.
        vh.contentImage.setVisibility(View.VISIBLE);
        vh.gifContentView.setVisibility(View.GONE);
        String url = item.getContent();
        vh.contentFrame.setBackgroundResource(R.drawable.shape_bubble_yellow);
        String extension = item.getExtension();
        // Content not starting with "{" is either an http URL or a file path; null content, or a
        // path whose file no longer exists, only sizes the views from the note and loads nothing.
        if (url == null || !url.startsWith("{")) {
            if (url == null || !url.startsWith("http")) {
                if (url == null || !new File(url).exists()) {
                    setImageHeight(vh, item.getHight());
                    setImageWidth(vh, item.getWidth());
                } else {
                    // First bind of a local file: the real pixel size is read from the file and
                    // the scaled size cached on the note. Example: 1000x500 with a cap of 390px
                    // caches width 390 and height 195.
                    if (item.getHight() == 0) {
                        int[] WH = FFImageUtil.getImageHight(url);
                        item.setHight(computeScaledHeight(WH[0], WH[1]));
                        item.setWidth(computeScaledWidth(WH[0], WH[1]));
                    }
                    setImageHeight(vh, item.getHight());
                    setImageWidth(vh, item.getWidth());
                    ImageLoader2.getInstance().load(url).resize(item.getWidth(), item.getHight()).into(vh.contentImage);
                }
            } else {
                loadImageMessage(vh, item, extension, url);
            }
        } else {
            try {
                // JSON that parses to null, or any exception such as a missing width or height,
                // collapses the image to height 0 and returns before the send-state handling.
                JSONObject object = JSONObject.parseObject(url);
                if (object == null) {
                    setImageHeight(vh, 0);
                    return view;
                }
                cacheImageSize(item, object);
                String url2 = ImageUtil.getTrueLoadUrlUsePx(object.getString("url"), item.getWidth(), item.getHight());
                loadImageMessage(vh, item, extension, url2);
            } catch (Exception e) {
                setImageHeight(vh, 0);
                return view;
            }
        }
        int state = item.getState();
        // State 0 is sending. At 100% upload the spinner shows and the method returns at once,
        // skipping the isMeUser override below; below 100% the overlay covers that share of the
        // image height. Example: height 195 at 40% gives 78px and the label "40%".
        if (state == 0) {
            if (item.getUploadPercent() == 100) {
                vh.progressView.setVisibility(View.GONE);
                vh.uploadPercentView.setVisibility(View.GONE);
                vh.sendFailView.setVisibility(View.GONE);
                vh.sendingView.setVisibility(View.VISIBLE);
                return view;
            } else {
                vh.sendingView.setVisibility(View.GONE);
                vh.sendFailView.setVisibility(View.GONE);
                vh.progressView.setVisibility(View.VISIBLE);
                vh.progressView.getLayoutParams().width = vh.contentImage.getLayoutParams().width;
                vh.progressView.getLayoutParams().height = (vh.contentImage.getLayoutParams().height * item.getUploadPercent()) / 100;
                vh.uploadPercentView.setVisibility(View.VISIBLE);
                vh.uploadPercentView.setText(item.getUploadPercent() + "%");
            }
        } else if (state == 1) {
            vh.progressView.setVisibility(View.GONE);
            vh.uploadPercentView.setVisibility(View.GONE);
            vh.sendFailView.setVisibility(View.VISIBLE);
            vh.sendingView.setVisibility(View.GONE);
        } else {
            vh.sendFailView.setVisibility(View.GONE);
            vh.progressView.setVisibility(View.GONE);
            vh.uploadPercentView.setVisibility(View.GONE);
            vh.sendingView.setVisibility(View.GONE);
        }
        // Notes flagged isMeUser hide every indicator; this runs after the state handling so it
        // wins.
        if (item.getIsMeUser()) {
            vh.sendFailView.setVisibility(View.GONE);
            vh.progressView.setVisibility(View.GONE);
            vh.uploadPercentView.setVisibility(View.GONE);
            vh.sendingView.setVisibility(View.GONE);
        }
        return view;
    }

    // The shade overlay is sized together with the image so both stay the same size; setImageWidth
    // does the same for widths.
    private void setImageHeight(ViewHolder vh, int hight) {
        vh.contentImage.getLayoutParams().height = hight;
        vh.shadeView.getLayoutParams().height = hight;
    }

    private void setImageWidth(ViewHolder vh, int width) {
        vh.contentImage.getLayoutParams().width = width;
        vh.shadeView.getLayoutParams().width = width;
    }

    // Caches the display size on the note the first time, from the JSON's width and height.
    // Example: 300x600 with a cap of 390 gives height 390 and width 195. A missing width or height
    // makes getInteger return null and intValue throw; callers catch that and collapse the image.
    private void cacheImageSize(ChatNote item, JSONObject object) {
        if (item.getHight() == 0) {
            int width = object.getInteger("width").intValue();
            int height = object.getInteger("height").intValue();
            item.setHight(computeScaledHeight(width, height));
            item.setWidth(computeScaledWidth(width, height));
        }
    }

    // Chooses between a normal image load and a GIF sticker. Empty extension or "0" loads
    // normally; otherwise the extension must parse as JSON carrying isGifExpression, whose Boolean
    // is unboxed here, so a missing key throws. A sticker whose URL contains ".gif" is downloaded
    // whole and decoded as an animated GifDrawable on a transparent bubble.
    private void loadImageMessage(final ViewHolder vh, ChatNote item, String extension, String url) {
        vh.shadeView.getLayoutParams().height = item.getHight();
        vh.shadeView.getLayoutParams().width = item.getWidth();
        if (TextUtils.isEmpty(extension)) {
            loadImageFromUrl(vh, item, url);
        } else if ("0".equals(extension)) {
            loadImageFromUrl(vh, item, url);
        } else if (JsonUtil.toObject(extension).getBoolean("isGifExpression")) {
            if (url.contains(".gif")) {
                vh.contentFrame.setBackgroundResource(0);
                vh.contentImage.setVisibility(View.GONE);
                vh.gifContentView.setVisibility(View.VISIBLE);
                // Glide.with throws for a destroyed activity, so the download is skipped once the
                // screen is gone.
                if (ActivityUtil.activityIsAlive(this.context)) {
                    Glide.with(this.context).load(url).downloadOnly(new SimpleTarget<File>() {
                        // The GIF is built from the downloaded file; a decode failure is logged
                        // and the view is left as it was.
                        public void onResourceReady(File resource, Transition<? super File> glideAnimation) {
                            try {
                                vh.gifContentView.setImageDrawable(new GifDrawable(resource));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            } else {
                loadImageFromUrl(vh, item, url);
            }
        } else {
            loadImageFromUrl(vh, item, url);
        }
    }

    // Shows the static image view, sizes it from the note's cached size and loads the URL into it.
    private void loadImageFromUrl(ViewHolder vh, ChatNote item, String url) {
        vh.contentImage.setVisibility(View.VISIBLE);
        vh.gifContentView.setVisibility(View.GONE);
        vh.contentImage.getLayoutParams().height = item.getHight();
        vh.contentImage.getLayoutParams().width = item.getWidth();
        ImageLoader2.getInstance().load(url).into(vh.contentImage);
    }

    // Peer image message: content must be JSON with url, width and height. On failure the image
    // collapses to height 0 and the method returns before the time label is set.
    private View getImageElseView(int position, View convertView) {
        ViewHolder vh;
        View view;
        if (convertView == null) {
            vh = new ViewHolder();
            view = layoutInflater.inflate(R.layout.item_chat_all_container, null);
            ((LinearLayout) view).addView(layoutInflater.inflate(R.layout.item_chat_else_image, null));
            vh.avatarView = (AdornHeaderView) view.findViewById(R.id.chat_item_avatar);
            vh.avatarView.setOnClickListener(new AvatarClickListener());
            vh.timeView = (TextView) view.findViewById(R.id.chat_tv_time);
            vh.contentImage = (RoundedImageView) view.findViewById(R.id.chat_iv_content);
            vh.gifContentView = (GifImageView) view.findViewById(R.id.gif_iv_content);
            vh.shadeView = view.findViewById(R.id.shade);
            vh.contentFrame = (FrameLayout) view.findViewById(R.id.chat_ll_content);
            vh.imageClickListener = new ImageClickListener();
            ((View) vh.contentImage.getParent()).setOnClickListener(vh.imageClickListener);
            vh.deleteLongClickListener = new DeleteLongClickListener();
            ((View) vh.contentImage.getParent()).setOnLongClickListener(vh.deleteLongClickListener);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        vh.avatarView.setImageResource(R.drawable.default_head);
        String headUrl = ImageUtil.getTrueLoadUrl(((ChatActivity) this.activity).getSmallUrl(), 55.0f, 55.0f);
        ChatNote item = getItem(position);
        vh.avatarView.setHeaderUrl(headUrl, TextUtils.isEmpty(item.getHeadgearUrl()) ? this.otherHeadgearUrl : item.getHeadgearUrl());
        vh.deleteLongClickListener.setItem(item, position);
        vh.imageClickListener.setPosition(position - (this.hasMoreHistory ? 1 : 0));
        vh.contentFrame.setBackgroundResource(R.drawable.shape_bubble_white);
        String extension = item.getExtension();
        try {
            JSONObject object = JSONObject.parseObject(item.getContent());
            if (object == null) {
                setImageHeight(vh, 0);
                return view;
            }
            cacheImageSize(item, object);
            String url = ImageUtil.getTrueLoadUrlUsePx(object.getString("url"), item.getWidth(), item.getHight());
            loadImageMessage(vh, item, extension, url);
        } catch (Exception e) {
            setImageHeight(vh, 0);
            return view;
        }
        applyTimeLabel(item, position, view, vh.timeView);
        return view;
    }

    // System hint row in three modes: the push-notification prompt matched by its exact text,
    // plain content rendered with RichText when there is no extension, and extension-driven text
    // with an optional detail button that opens a broadcast web popup.
    private View getHintView(int position, View convertView) {
        ViewHolder vh;
        View view;
        final ChatNote item;
        final PopupBroadcastWeb.Detail detail;
        if (convertView == null) {
            vh = new ViewHolder();
            view = layoutInflater.inflate(R.layout.item_chat_all_container, null);

            ((LinearLayout) view).addView(layoutInflater.inflate(R.layout.item_chat_system_hint, null));
            vh.timeView = (TextView) view.findViewById(R.id.chat_tv_time);
            vh.contentView = (TextView) view.findViewById(R.id.chat_tv_content);
            vh.detailButtonView = (TextView) view.findViewById(R.id.btn_show_detail);
            vh.deleteLongClickListener = new DeleteLongClickListener();
            vh.contentView.setOnLongClickListener(vh.deleteLongClickListener);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        item = getItem(position);
        vh.deleteLongClickListener.setItem(item, position);
        if ("不想错过TA的消息？快去开启通知提醒吧。".equals(item.getContent())) {
            vh.detailButtonView.setVisibility(View.GONE);
            SpannableString spanText;
            // The enabled suffix needs both the push setting and
            // ChatActivity.pushPermissionState[1]; otherwise the call-to-action suffix is styled
            // and tapping the text runs toOpenPushListener.
            if (UserUtil.isOpenPush() && ChatActivity.pushPermissionState[1]) {
                vh.contentView.setText("不想错过TA的消息？快去开启通知提醒吧。已开启");
            } else {
                spanText = new SpannableString("不想错过TA的消息？快去开启通知提醒吧。去开启");
                // "去开启" is 3 characters, so the last 3 characters are underlined and coloured.
                spanText.setSpan(new UnderlineSpan(), spanText.length() - 3, spanText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this.context, R.color.lan_normal)), spanText.length() - 3, spanText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                vh.contentView.setText(spanText);
                vh.contentView.setOnClickListener(this.toOpenPushListener);
            }
        } else if (TextUtils.isEmpty(item.getExtension())) {
            // The click listener is cleared because a recycled prompt row may still carry the push
            // listener. Link taps go to chatInterface.clickUrl, and returning true marks the tap
            // as handled.
            vh.detailButtonView.setVisibility(View.GONE);
            vh.contentView.setOnClickListener(null);
            RichText.from(item.getContent()).urlClick(new OnUrlClickListener() {
                public boolean urlClicked(String url) {
                    if (ChatAdapter.this.chatInterface != null) {
                        ChatAdapter.this.chatInterface.clickUrl(url);
                    }
                    return true;
                }
            }).into(vh.contentView);
        } else {
            // JsonUtil.toObject returns null for extension text that does not parse; the content
            // is then shown plainly with no click.
            JSONObject jsonObject = JsonUtil.toObject(item.getExtension());
            if (jsonObject == null) {
                vh.contentView.setText(item.getContent());
                vh.contentView.setOnClickListener(null);
            } else {
                int type = jsonObject.getIntValue("type");
                String btnText = jsonObject.getString("btnText");
                // Type 1 shows the detail button labelled btnText; any other type hides it.
                if (type == 1) {
                    vh.detailButtonView.setVisibility(View.VISIBLE);
                    vh.detailButtonView.setText(btnText);
                } else {
                    vh.detailButtonView.setVisibility(View.GONE);
                }
                vh.contentView.setText(item.getContent());
                // popData is converted to PopupBroadcastWeb.Detail through a JSON string round
                // trip and handed to the host on tap. Without popData the button keeps any
                // listener from a previous bind.
                JSONObject jBroadcastWeb = jsonObject.getJSONObject("popData");
                if (jBroadcastWeb != null) {
                    detail = JSON.parseObject(jBroadcastWeb.toJSONString(), PopupBroadcastWeb.Detail.class);
                    vh.detailButtonView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (chatInterface != null) {
                                chatInterface.onPopupBroadcastWebClickListener(detail);
                            }
                        }
                    });
                }
            }
        }
        // Position 0 has no time label; that position holds a note only when there is no history
        // row.
        if (position != 0) {
            applyTimeLabel(item, position, view, vh.timeView);
        } else {
            vh.timeView.setVisibility(View.GONE);
        }
        return view;
    }

    // Hint row with an icon from the layout and the note's text; long press deletes.
    private View getIconTextHintView(int position, View convertView, int type) {
        View view;
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            view = layoutInflater.inflate(R.layout.item_chat_all_container, null);

            ((LinearLayout) view).addView(layoutInflater.inflate(R.layout.item_chat_all_icon_container, null));
            vh.timeView = (TextView) view.findViewById(R.id.chat_tv_time);
            vh.contentView = (TextView) view.findViewById(R.id.chat_tv_content);
            vh.iconTextView = (ImageView) view.findViewById(R.id.chat_tv_icon_text);
            vh.deleteLongClickListener = new DeleteLongClickListener();
            vh.contentView.setOnLongClickListener(vh.deleteLongClickListener);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        ChatNote item = getItem(position);
        vh.deleteLongClickListener.setItem(item, position);
        vh.contentView.setText(item.getContent());
        applyTimeLabel(item, position, view, vh.timeView);
        return view;
    }

    // Own GIF message: "[emoji]_N" content selects a bundled GIF resource, and anything else is
    // treated as a GIF URL that is downloaded and decoded into the view.
    private View getGifMeView(int position, View convertView) {
        View view;
        final ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            view = layoutInflater.inflate(R.layout.item_chat_all_container, null);

            ((LinearLayout) view).addView(layoutInflater.inflate(R.layout.item_chat_me_gif, null));
            vh.avatarView = (AdornHeaderView) view.findViewById(R.id.chat_item_avatar);
            vh.avatarView.setOnClickListener(this);
            vh.timeView = (TextView) view.findViewById(R.id.chat_tv_time);
            vh.sendingView = view.findViewById(R.id.chat_pb_sending);
            vh.sendFailView = view.findViewById(R.id.chat_iv_send_fail);
            vh.resendListener = new ResendClickListener();
            vh.sendFailView.setOnClickListener(vh.resendListener);
            vh.gifView = (GifImageView) view.findViewById(R.id.chat_iv_content);
            vh.deleteLongClickListener = new DeleteLongClickListener();
            vh.gifView.setOnLongClickListener(vh.deleteLongClickListener);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        vh.avatarView.setImageResource(R.drawable.default_head);
        String headUrl = ImageUtil.getTrueLoadUrl(this.mySmallUrl, 55.0f, 55.0f);
        vh.resendListener.setPosition(position);
        ChatNote item = getItem(position);
        vh.avatarView.setHeaderUrl(headUrl, this.myHeadgearUrl);
        vh.deleteLongClickListener.setItem(item, position);
        updateSendStatus(vh, item.getState());
        applyTimeLabel(item, position, view, vh.timeView);
        String url = item.getContent();
        if (url != null) {
            if (url.startsWith("[emoji]_")) {//有可能是表情图片的关键字，显示本地图片
                try {
                    // An index outside gifResIds falls back to gif_emoji_2. Example: "[emoji]_3"
                    // shows gifResIds[3]; a suffix that is not a number is logged and the image is
                    // left as it was.
                    int gifRes = R.drawable.gif_emoji_2;
                    int gifPosition = Integer.parseInt(url.substring(8));
                    if (gifPosition >= 0 && gifPosition < EmojiGifUtil.gifResIds.length) {
                        gifRes = EmojiGifUtil.gifResIds[gifPosition];
                    }
                    vh.gifView.setImageResource(gifRes);
                } catch (NumberFormatException e) {
                    LogUtil.e("ChatAdapter", "getGifMeView error content NumberFormatException: " + url);
                }
            } else {
                Glide.with(this.context).load(url).downloadOnly(new SimpleTarget<File>() {
                    public void onResourceReady(File resource, Transition<? super File> glideAnimation) {
                        try {
                            vh.gifView.setImageDrawable(new GifDrawable(resource));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
        return view;
    }

    // Peer GIF message with the same content forms as getGifMeView, shown with the peer's avatar.
    private View getGifElseView(int position, View convertView) {
        ViewHolder vh;
        View view;
        if (convertView == null) {
            vh = new ViewHolder();
            view = layoutInflater.inflate(R.layout.item_chat_all_container, null);

            ((LinearLayout) view).addView(layoutInflater.inflate(R.layout.item_chat_else_gif, null));
            vh.avatarView = (AdornHeaderView) view.findViewById(R.id.chat_item_avatar);
            vh.avatarView.setOnClickListener(new AvatarClickListener());
            vh.timeView = (TextView) view.findViewById(R.id.chat_tv_time);
            vh.gifView = (GifImageView) view.findViewById(R.id.chat_iv_content);
            vh.deleteLongClickListener = new DeleteLongClickListener();
            vh.gifView.setOnLongClickListener(vh.deleteLongClickListener);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        vh.avatarView.setImageResource(R.drawable.default_head);
        String headUrl = ImageUtil.getTrueLoadUrl(((ChatActivity) this.activity).getSmallUrl(), 55.0f, 55.0f);
        ChatNote item = getItem(position);
        vh.avatarView.setHeaderUrl(headUrl, TextUtils.isEmpty(item.getHeadgearUrl()) ? this.otherHeadgearUrl : item.getHeadgearUrl());
        vh.deleteLongClickListener.setItem(item, position);
        applyTimeLabel(item, position, view, vh.timeView);
        // Content not starting with "[emoji]_" is treated as a GIF URL and decoded from the
        // downloaded file. For emoji content, a suffix that does not parse falls back to index 0,
        // and an out-of-range index falls back to gif_emoji_2. So "[emoji]_x" shows gifResIds[0].
        if (item != null && !item.getContent().startsWith("[emoji]_")) {
            final GifImageView gifView = vh.gifView;
            Glide.with(this.context).load(item.getContent()).downloadOnly(new SimpleTarget<File>() {
                public void onResourceReady(File resource, Transition<? super File> glideAnimation) {
                    try {
                        gifView.setImageDrawable(new GifDrawable(resource));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else if (item != null && item.getContent().length() >= 8) {
            String gifIndex = item.getContent().substring(8);
            Integer gifRes = Integer.valueOf(0);
            try {
                gifRes = Integer.valueOf(Integer.parseInt(gifIndex));
            } catch (Exception e) {
                e.printStackTrace();
            }
            int rgifRes = R.drawable.gif_emoji_2;
            if (gifRes.intValue() >= 0 && gifRes.intValue() < EmojiGifUtil.gifResIds.length) {
                rgifRes = EmojiGifUtil.gifResIds[gifRes.intValue()];
            }
            vh.gifView.setImageResource(rgifRes);
        }
        return view;
    }

    private View getCallRecordMeView(int position, View convertView) {
        View view;
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            view = layoutInflater.inflate(R.layout.item_chat_all_container, null);

            ((LinearLayout) view).addView(layoutInflater.inflate(R.layout.item_chat_me_call_record, null));
            vh.avatarView = (AdornHeaderView) view.findViewById(R.id.chat_item_avatar);
            vh.avatarView.setOnClickListener(this);
            vh.timeView = (TextView) view.findViewById(R.id.chat_tv_time);
            vh.contentView = (TextView) view.findViewById(R.id.chat_tv_content);
            vh.deleteLongClickListener = new DeleteLongClickListener();
            vh.contentView.setOnLongClickListener(vh.deleteLongClickListener);
            vh.contentView.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    ((ChatActivity) ChatAdapter.this.activity).doCall();
                }
            });
            view.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        vh.avatarView.setImageResource(R.drawable.default_head);
        String headUrl = ImageUtil.getTrueLoadUrl(this.mySmallUrl, 55.0f, 55.0f);
        ChatNote item = getItem(position);
        vh.avatarView.setHeaderUrl(headUrl, this.myHeadgearUrl);
        vh.deleteLongClickListener.setItem(item, position);
        vh.contentView.setText("  " + item.getContent());
        applyTimeLabel(item, position, view, vh.timeView);
        return view;
    }

    private View getCallRecordElseView(int position, View convertView) {
        ViewHolder vh;
        View view;
        if (convertView == null) {
            vh = new ViewHolder();
            view = layoutInflater.inflate(R.layout.item_chat_all_container, null);

            ((LinearLayout) view).addView(layoutInflater.inflate(R.layout.item_chat_else_call_record, null));
            vh.avatarView = (AdornHeaderView) view.findViewById(R.id.chat_item_avatar);
            vh.avatarView.setOnClickListener(new AvatarClickListener());
            vh.timeView = (TextView) view.findViewById(R.id.chat_tv_time);
            vh.contentView = (TextView) view.findViewById(R.id.chat_tv_content);
            vh.deleteLongClickListener = new DeleteLongClickListener();
            vh.contentView.setOnLongClickListener(vh.deleteLongClickListener);
            vh.contentView.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    ((ChatActivity) ChatAdapter.this.activity).doCall();
                }
            });
            view.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        vh.avatarView.setImageResource(R.drawable.default_head);
        String headUrl = ImageUtil.getTrueLoadUrl(((ChatActivity) this.activity).getSmallUrl(), 55.0f, 55.0f);
        ChatNote item = getItem(position);
        vh.avatarView.setHeaderUrl(headUrl, TextUtils.isEmpty(item.getHeadgearUrl()) ? this.otherHeadgearUrl : item.getHeadgearUrl());
        vh.deleteLongClickListener.setItem(item, position);
        vh.contentView.setText("  " + item.getContent());
        applyTimeLabel(item, position, view, vh.timeView);
        return view;
    }

    // Each button note type uses the same layout and builder with a different button code.
    private View getFreeCallButtonView(int position, View convertView) {
        return getCallButtonView(position, convertView, freeCallButtonType);
    }

    private View getAddFriendButtonView(int position, View convertView) {
        return getCallButtonView(position, convertView, addFriendButtonType);
    }

    private View getRequestCallButtonView(int position, View convertView) {
        return getCallButtonView(position, convertView, requestCallButtonType);
    }

    // Builds the system button row. buttonType is fixed when the row is first created, which holds
    // because the three button kinds are separate view types and a recycled row comes back to the
    // same kind. Text and icon are set on every bind; the click acts on the note last bound
    // through the long-press listener.
    private View getCallButtonView(final int position, View convertView, final int buttonType) {
        View view;
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            view = layoutInflater.inflate(R.layout.item_chat_all_container, null);

            ((LinearLayout) view).addView(layoutInflater.inflate(R.layout.item_chat_system_call_button, null));
            vh.timeView = (TextView) view.findViewById(R.id.chat_tv_time);
            vh.actionButton = (Button) view.findViewById(R.id.chat_btn_call);
            vh.deleteLongClickListener = new DeleteLongClickListener();
            vh.actionButton.setOnLongClickListener(vh.deleteLongClickListener);
            final DeleteLongClickListener boundListener = vh.deleteLongClickListener;
            vh.actionButton.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    LogUtil.i("ChatAdapter", "on click getCount():" + ChatAdapter.this.getCount());
                    FriendManager manager = FriendManager.getInstance();
                    // The call target is the toUserId of the note last bound to this row.
                    int uid = boundListener.item.getToUserId();
                    // Free call needs communication status 3001 or friendship; otherwise a toast
                    // and return. Only one of the three checks can match, since buttonType holds a
                    // single code.
                    if (buttonType == ChatAdapter.freeCallButtonType) {
                        if (manager.getUserCommunctionStatus(uid) == 3001 || manager.isMyFriend(uid)) {
                            ((ChatActivity) ChatAdapter.this.activity).doCall();
                        } else {
                            ToastUtil.showToast("添加好友后，才可以继续免费电话哦");
                            return;
                        }
                    }
                    // Add friend: a toast when already friends, otherwise the request dialog.
                    if (buttonType == ChatAdapter.addFriendButtonType) {
                        if (manager.isMyFriend(uid)) {
                            ToastUtil.showToast("你们已经是好友啦");
                        } else {
                            ChatAdapter.this.showAddFriendDialog();
                        }
                    }
                    // Request call: already being friends ends with a toast; otherwise the peer
                    // profile opens, using the ChatActivity uid rather than the note's user id.
                    if (buttonType == ChatAdapter.requestCallButtonType) {
                        if (manager.isMyFriend(uid)) {
                            ToastUtil.showToast("你们已经是好友啦");
                            return;
                        }
                        int uid2 = ((ChatActivity) ChatAdapter.this.activity).getUid();
                        LogUtil.i("ChatAdapter", "BTN_TYPE_REQ_CALL clicked..targetUid:" + uid2);
                        FriendUserInfoActivity.skipTo(ChatAdapter.this.activity, uid2, null, ContextUtil.BLReportSource.BLReportSourcePersonalHomepageFromApplyCallRecordSendFromMe.value());
                    }
                }
            });
            view.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        ChatNote item = getItem(position);
        vh.deleteLongClickListener.setItem(item, position);
        applyTimeLabel(item, position, view, vh.timeView);
        String btnText = "";
        Drawable leftIcon = null;
        // buttonType must be one of the three codes: for any other value leftIcon stays null and
        // setBounds throws.
        if (buttonType == addFriendButtonType) {
            btnText = "添加好友";
            leftIcon = this.activity.getResources().getDrawable(R.drawable.chat_btn_icon_add_friend);
        }
        if (buttonType == freeCallButtonType) {
            btnText = "免费通话";
            leftIcon = this.activity.getResources().getDrawable(R.drawable.chat_phone_white);
        }
        if (buttonType == requestCallButtonType) {
            btnText = "前往申请通话";
            leftIcon = this.activity.getResources().getDrawable(R.drawable.chat_btn_icon_req_call);
        }
        // setCompoundDrawables draws with the drawable's bounds, so they are set to its minimum
        // size first.
        leftIcon.setBounds(0, 0, leftIcon.getMinimumWidth(), leftIcon.getMinimumHeight());
        vh.actionButton.setCompoundDrawables(leftIcon, null, null, null);
        vh.actionButton.setText(btnText);
        return view;
    }

    // A new dialog each call, stored so the send button can read its text and pass it to
    // ChatActivity.addFriendRequest; the cancel handler does nothing itself.
    private void showAddFriendDialog() {
        this.addFriendDialog = new InputDialog(this.activity, "加好友申请", 15, "填写验证申请，等对方同意可成为好友", "取消", "发送", new OnClickListener() {
            public void onClick(View v) {
            }
        }, new OnClickListener() {
            public void onClick(View v) {
                ((ChatActivity) ChatAdapter.this.activity).addFriendRequest(ChatAdapter.this.addFriendDialog.getEditTextContent());
            }
        });
        this.addFriendDialog.show();
    }

    // Own badge message: avatar, time and send state; contentImage only carries the long-press
    // delete and nothing is loaded into it here.
    private View getBadgeMeView(int position, View convertView) {
        View view;
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            view = layoutInflater.inflate(R.layout.item_chat_all_container, null);

            ((LinearLayout) view).addView(layoutInflater.inflate(R.layout.item_chat_me_badge, null));
            vh.avatarView = (AdornHeaderView) view.findViewById(R.id.chat_item_avatar);
            vh.avatarView.setOnClickListener(this);
            vh.contentImage = (RoundedImageView) view.findViewById(R.id.chat_iv_content);
            vh.timeView = (TextView) view.findViewById(R.id.chat_tv_time);
            vh.sendingView = view.findViewById(R.id.chat_pb_sending);
            vh.sendFailView = view.findViewById(R.id.chat_iv_send_fail);
            vh.resendListener = new ResendClickListener();
            vh.sendFailView.setOnClickListener(vh.resendListener);
            vh.deleteLongClickListener = new DeleteLongClickListener();
            vh.contentImage.setOnLongClickListener(vh.deleteLongClickListener);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        vh.avatarView.setImageResource(R.drawable.default_head);
        String heade = ImageUtil.getTrueLoadUrl(this.mySmallUrl, 55.0f, 55.0f);
        vh.resendListener.setPosition(position);
        ChatNote item = getItem(position);
        vh.avatarView.setHeaderUrl(heade, this.myHeadgearUrl);
        vh.deleteLongClickListener.setItem(item, position);
        applyTimeLabel(item, position, view, vh.timeView);
        updateSendStatus(vh, item.getState());
        return view;
    }

    // Peer badge message: avatar, time and long-press delete.
    private View getBadgeElseView(int position, View convertView) {
        ViewHolder vh;
        View view;
        if (convertView == null) {
            vh = new ViewHolder();
            view = layoutInflater.inflate(R.layout.item_chat_all_container, null);

            ((LinearLayout) view).addView(layoutInflater.inflate(R.layout.item_chat_else_badge, null));

            vh.avatarView = (AdornHeaderView) view.findViewById(R.id.chat_item_avatar);
            vh.avatarView.setOnClickListener(new AvatarClickListener());
            vh.contentImage = (RoundedImageView) view.findViewById(R.id.chat_iv_content);
            vh.timeView = (TextView) view.findViewById(R.id.chat_tv_time);
            vh.deleteLongClickListener = new DeleteLongClickListener();
            vh.contentImage.setOnLongClickListener(vh.deleteLongClickListener);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        vh.avatarView.setImageResource(R.drawable.default_head);
        String heade = ImageUtil.getTrueLoadUrl(((ChatActivity) this.activity).getSmallUrl(), 55.0f, 55.0f);
        ChatNote item = getItem(position);
        vh.avatarView.setHeaderUrl(heade, TextUtils.isEmpty(item.getHeadgearUrl()) ? this.otherHeadgearUrl : item.getHeadgearUrl());
        vh.isMeUser = item.getIsMeUser();
        vh.deleteLongClickListener.setItem(item, position);
        applyTimeLabel(item, position, view, vh.timeView);
        return view;
    }

    // Own message with an attached post. Content is JSON with message and dynamicInfo, whose
    // content, dynamicId, dynamicCreateOn and an imgList object with smallUrl build the Dynamic
    // passed to chatInterface.clickDynamic. The post's user id is the note's receiver. Any parse
    // failure shows fixed placeholder texts and removes the click.
    private View getDynamicMeView(int position, View convertView) {
        View view;
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            view = layoutInflater.inflate(R.layout.item_chat_all_container, null);

            ((LinearLayout) view).addView(layoutInflater.inflate(R.layout.item_chat_me_dynamic, null));
            vh.timeView = (TextView) view.findViewById(R.id.chat_tv_time);
            vh.avatarView = (AdornHeaderView) view.findViewById(R.id.chat_item_avatar);
            vh.avatarView.setOnClickListener(this);
            vh.dynamicRightView = view.findViewById(R.id.chat_item_dynamic_me_right);
            vh.contentView = (TextView) view.findViewById(R.id.chat_tv_content);
            vh.dynamicContentView = (TextView) view.findViewById(R.id.chat_tv_dynamic_content);
            vh.dynamicImageView = (RoundedImageView) view.findViewById(R.id.chat_iv_dynamic_image);
            vh.sendingView = view.findViewById(R.id.chat_pb_sending);
            vh.sendFailView = view.findViewById(R.id.chat_iv_send_fail);
            vh.resendListener = new ResendClickListener();
            vh.sendFailView.setOnClickListener(vh.resendListener);
            vh.copyLongClickListener = new CopyMenuLongClickListener();
            vh.dynamicRightView.setOnLongClickListener(vh.copyLongClickListener);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        vh.avatarView.setImageResource(R.drawable.default_head);
        String heade = ImageUtil.getTrueLoadUrl(this.mySmallUrl, 55.0f, 55.0f);
        ChatNote item = getItem(position);
        vh.avatarView.setHeaderUrl(heade, this.myHeadgearUrl);
        vh.isMeUser = item.getIsMeUser();
        vh.copyLongClickListener.setItem(item, position);
        vh.resendListener.setPosition(position);
        try {
            JSONObject contentObject = JSONObject.parseObject(item.getContent());
            LogUtil.i("ChatAdapter", "getMessageWithDynamicMe content=" + item.toString());
            JSONObject dynamicChatObject = contentObject.getJSONObject("dynamicInfo");
            final Dynamic dynamic = new Dynamic();
            dynamic.setContent(dynamicChatObject.getString("content"));
            dynamic.setDynamicId(dynamicChatObject.getLongValue("dynamicId"));
            dynamic.setDynamicUserId(item.getToUserId());
            dynamic.setDynamicCreateOn(dynamicChatObject.getLongValue("dynamicCreateOn"));
            // Here imgList is read as a single object; the peer variant reads it as an array.
            JSONObject imgObject = dynamicChatObject.getJSONObject("imgList");
            if (imgObject != null) {
                dynamic.setNetImageUrl(imgObject.getString("smallUrl"));
            }
            vh.contentView.setText(contentObject.getString("message"));
            String content = dynamic.getContent();
            TextView textView = vh.dynamicContentView;
            // Empty post text shows a fixed placeholder instead.
            if (StringUtil.isEmpty(dynamic.getContent())) {
                content = "动态消息";
            }
            textView.setText(content);
            String url = ImageUtil.getTrueLoadUrl(dynamic.getNetImageUrl(), 75.0f, 75.0f);
            // A null URL shows the default_dynamic_voice image.
            if (url == null) {
                vh.dynamicImageView.setImageResource(R.drawable.default_dynamic_voice);
            } else {
                ImageUtil.loadBitmapWithSubImageView(url, vh.dynamicImageView);
            }
            vh.dynamicRightView.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    LogUtil.i("ChatAdapter", "click dynamic else dynamic = " + dynamic.toString());
                    ChatAdapter.this.chatInterface.clickDynamic(dynamic);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            vh.contentView.setText("动态消息");
            vh.dynamicContentView.setText("分享图片");
            vh.dynamicImageView.setImageResource(R.color.user_info_movie_default);
            vh.dynamicRightView.setOnClickListener(null);
        }
        applyTimeLabel(item, position, view, vh.timeView);
        updateSendStatus(vh, item.getState());
        return view;
    }

    // Peer message with an attached post: same JSON as the own variant except that imgList is an
    // array whose first element supplies smallUrl. With no dynamicInfo nothing is rebound, so the
    // views keep their previous content.
    private View getDynamicElseView(int position, View convertView) {
        LogUtil.i("ChatAdapter", "getMessageWithDynamicElse");
        ViewHolder vh;
        View view;
        if (convertView == null) {
            vh = new ViewHolder();
            view = layoutInflater.inflate(R.layout.item_chat_all_container, null);

            vh.timeView = (TextView) view.findViewById(R.id.chat_tv_time);
            ((LinearLayout) view).addView(layoutInflater.inflate(R.layout.item_chat_else_dynamic, null));
            vh.avatarView = (AdornHeaderView) view.findViewById(R.id.chat_item_avatar);
            vh.avatarView.setOnClickListener(new AvatarClickListener());

            vh.dynamicRightView = view.findViewById(R.id.chat_item_dynamic_else_right);
            vh.contentView = (TextView) view.findViewById(R.id.chat_tv_content);
            vh.dynamicContentView = (TextView) view.findViewById(R.id.chat_tv_dynamic_content);
            vh.dynamicImageView = (RoundedImageView) view.findViewById(R.id.chat_iv_dynamic_image);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        vh.avatarView.setImageResource(R.drawable.default_head);
        String heade = ImageUtil.getTrueLoadUrl(((ChatActivity) this.activity).getSmallUrl(), 55.0f, 55.0f);
        ChatNote item = getItem(position);
        vh.avatarView.setHeaderUrl(heade, TextUtils.isEmpty(item.getHeadgearUrl()) ? this.otherHeadgearUrl : item.getHeadgearUrl());
        vh.isMeUser = item.getIsMeUser();
        LogUtil.i("ChatAdapter", "getMessageWithDynamicElse item=" + item.toString());
        LogUtil.i("ChatAdapter", "getMessageWithDynamicElse content=" + item.getContent());
        try {
            JSONObject contentObject = JSONObject.parseObject(item.getContent());

            JSONObject dynamicChatObject = contentObject.getJSONObject("dynamicInfo");
            final Dynamic dynamic = new Dynamic();
            if (dynamicChatObject != null) {
                dynamic.setContent(dynamicChatObject.getString("content"));
                dynamic.setDynamicUserId(item.getToUserId());
                dynamic.setDynamicId(dynamicChatObject.getLongValue("dynamicId"));
                dynamic.setDynamicCreateOn(dynamicChatObject.getLongValue("dynamicCreateOn"));
                JSONArray imgUrls = dynamicChatObject.getJSONArray("imgList");
                if (imgUrls != null && imgUrls.size() > 0) {
                    JSONObject object = JSONObject.parseObject(imgUrls.get(0).toString());
                    dynamic.setNetImageUrl(object.getString("smallUrl"));
                    LogUtil.i("ChatAdapter", "getMessageWithDynamicElse setNetImageUrl smallUrl =" + object.getString("smallUrl"));
                }
                TextView textView = vh.dynamicContentView;
                String str = "动态消息";
                if (!StringUtil.isEmpty(dynamic.getContent())) {
                    str = dynamic.getContent();
                }
                textView.setText(str);
                String url = ImageUtil.getTrueLoadUrl(dynamic.getNetImageUrl(), 75.0f, 75.0f);
                if (StringUtil.isEmpty(url)) {
                    vh.dynamicImageView.setImageResource(R.drawable.default_dynamic_voice);
                } else {
                    ImageUtil.loadBitmapWithSubImageView(url, vh.dynamicImageView);
                }
                vh.dynamicRightView.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        LogUtil.i("ChatAdapter", "click dynamic else dynamic = " + dynamic.toString());
                        ChatAdapter.this.chatInterface.clickDynamic(dynamic);
                    }
                });
                LogUtil.i("ChatAdapter", "getMessageWithDynamicElse setText content=" + contentObject.getString("message"));
                vh.contentView.setText(contentObject.getString("message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("ChatAdapter", "getMessageWithDynamicElse item=" + item.toString());
            LogUtil.e("ChatAdapter", "getMessageWithDynamicElse content=" + item.getContent());
            vh.contentView.setText("动态消息");
            vh.dynamicContentView.setText("分享图片");
            vh.dynamicImageView.setImageResource(R.color.user_info_movie_default);
            vh.dynamicRightView.setOnClickListener(null);
        }
        applyTimeLabel(item, position, view, vh.timeView);
        return view;
    }

    // Call-application row. Code 1101 is pending and shows ignore and agree buttons; 1102, 1103
    // and 1104 show a status label. Agree switches the note to 1103 in memory and the buttons to
    // the label at once, then informs the host; ignore only informs the host. The position sent to
    // the host is the adapter position.
    private View getApplyCallView(final int position, View convertView) {
        final ViewHolder vh;
        View view;
        if (convertView == null) {
            vh = new ViewHolder();
            view = layoutInflater.inflate(R.layout.item_chat_all_container, null);
            ((LinearLayout) view).addView(layoutInflater.inflate(R.layout.item_chat_apply_call_layout, null));
            vh.timeView = (TextView) view.findViewById(R.id.chat_tv_time);
            vh.avatarView = (AdornHeaderView) view.findViewById(R.id.chat_item_avatar);
            vh.avatarView.setOnClickListener(new AvatarClickListener());
            vh.leftButton = (Button) view.findViewById(R.id.item_chat_dialog_button_left);
            vh.rightButton = (Button) view.findViewById(R.id.item_chat_dialog_button_right);
            vh.centerButton = (Button) view.findViewById(R.id.item_chat_dialog_button_center);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        vh.avatarView.setImageResource(R.drawable.default_head);
        String heade = ImageUtil.getTrueLoadUrl(((ChatActivity) this.activity).getSmallUrl(), 55.0f, 55.0f);
        final ChatNote item = getItem(position);
        vh.avatarView.setHeaderUrl(heade, TextUtils.isEmpty(item.getHeadgearUrl()) ? this.otherHeadgearUrl : item.getHeadgearUrl());
        vh.isMeUser = item.getIsMeUser();
        if (1101 == item.getChatMsgType()) {
            vh.leftButton.setVisibility(View.VISIBLE);
            vh.rightButton.setVisibility(View.VISIBLE);
            vh.centerButton.setVisibility(View.GONE);
            vh.leftButton.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    LogUtil.i("ChatAdapter", "clickIgnoreCall" + position);
                    ChatAdapter.this.chatInterface.clickIgnoreCall(position);
                }
            });
            vh.rightButton.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    LogUtil.i("ChatAdapter", "clickAgreeCall" + position);
                    item.setChatMsgType(1103);
                    vh.leftButton.setVisibility(View.GONE);
                    vh.rightButton.setVisibility(View.GONE);
                    vh.centerButton.setVisibility(View.VISIBLE);
                    vh.centerButton.setText("已同意");
                    ChatAdapter.this.chatInterface.clickAgreeCall(position);
                }
            });
        } else {
            vh.leftButton.setVisibility(View.GONE);
            vh.rightButton.setVisibility(View.GONE);
            vh.centerButton.setVisibility(View.VISIBLE);
            switch (item.getChatMsgType()) {
                case 1102:
                    vh.centerButton.setText("已过期");
                    break;
                case 1103:
                    vh.centerButton.setText("已同意");
                    break;
                case 1104:
                    vh.centerButton.setText("已忽略");
                    break;
                // Other codes do not reach this row; the label keeps its previous text.
                default:
                    break;
            }
        }
        applyTimeLabel(item, position, view, vh.timeView);
        return view;
    }

    // Two-button request row. State 99 shows the agreed label, 110 the ignored label, anything
    // else both buttons. A tap swaps the buttons for a label and passes the note to the host; the
    // note's state is not changed here, so what a later rebind shows depends on the host updating
    // it.
    private View getUnmasterButtonsView(int position, View convertView, int itemType) {
        ViewHolder vh;
        View view;
        if (convertView == null) {
            vh = new ViewHolder();
            view = layoutInflater.inflate(R.layout.item_chat_all_container, null);
            ((LinearLayout) view).addView(layoutInflater.inflate(R.layout.item_chat_other_unmaster, null));
            vh.timeView = (TextView) view.findViewById(R.id.chat_tv_time);
            vh.avatarView = (AdornHeaderView) view.findViewById(R.id.chat_item_avatar);
            vh.avatarView.setOnClickListener(new AvatarClickListener());
            vh.contentView = (TextView) view.findViewById(R.id.chat_tv_content);
            // The text is narrowed by a further 80dp beside the buttons.
            vh.contentView.setMaxWidth((DisplayUtil.getDisWidth() - DisplayUtil.getPx(128.0f)) - DisplayUtil.getPx(80.0f));
            vh.leftButton = (Button) view.findViewById(R.id.btnIgnore);
            vh.rightButton = (Button) view.findViewById(R.id.btnAgree);
            vh.centerButton = (Button) view.findViewById(R.id.item_chat_dialog_button_center);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        vh.avatarView.setImageResource(R.drawable.default_head);
        String headUrl = ImageUtil.getTrueLoadUrl(((ChatActivity) this.activity).getSmallUrl(), 55.0f, 55.0f);
        final ChatNote item = getItem(position);
        vh.avatarView.setHeaderUrl(headUrl, TextUtils.isEmpty(item.getHeadgearUrl()) ? this.otherHeadgearUrl : item.getHeadgearUrl());
        vh.contentView.setText(item.getContent());
        vh.isMeUser = item.getIsMeUser();
        if (item.getState() == 99) {
            vh.leftButton.setVisibility(View.GONE);
            vh.rightButton.setVisibility(View.GONE);
            vh.centerButton.setVisibility(View.VISIBLE);
            vh.centerButton.setText("已同意");
        } else if (item.getState() == 110) {
            vh.leftButton.setVisibility(View.GONE);
            vh.rightButton.setVisibility(View.GONE);
            vh.centerButton.setVisibility(View.VISIBLE);
            vh.centerButton.setText("已忽略");
        } else {
            vh.leftButton.setVisibility(View.VISIBLE);
            vh.rightButton.setVisibility(View.VISIBLE);
            vh.centerButton.setVisibility(View.GONE);
        }
        // Final copy for the lambdas; the listeners are replaced on every bind so each acts on the
        // current note.
        final ViewHolder viewHolder = vh;
        vh.leftButton.setOnClickListener(v -> {
            viewHolder.leftButton.setVisibility(View.GONE);
            viewHolder.rightButton.setVisibility(View.GONE);
            viewHolder.centerButton.setVisibility(View.VISIBLE);
            viewHolder.centerButton.setText("已忽略");
            if (chatInterface != null) chatInterface.clickUnMasterIgnore(item);
        });
        vh.rightButton.setOnClickListener(v -> {
            viewHolder.leftButton.setVisibility(View.GONE);
            viewHolder.rightButton.setVisibility(View.GONE);
            viewHolder.centerButton.setVisibility(View.VISIBLE);
            viewHolder.centerButton.setText("已同意");
            if (chatInterface != null) chatInterface.clickUnMasterAgree(item);
        });
        applyTimeLabel(item, position, view, vh.timeView);
        return view;
    }

    // Own text with an optional action button. The extension is parsed with fastjson,
    // re-serialised and read by Gson into MasterImExtension; an empty btnText hides the button and
    // allows wider text, otherwise the button opens the mentoring web dialog at the extension's h5
    // URL. Parse errors are logged and leave the button as the recycled row had it.
    private View getTextAndButtonMeView(final int position, View convertView, int itemType) {
        ViewHolder vh;
        View view;
        if (convertView == null) {
            vh = new ViewHolder();
            view = layoutInflater.inflate(R.layout.item_chat_all_container, null);
            ((LinearLayout) view).addView(layoutInflater.inflate(R.layout.item_chat_me_text_and_botton, null));
            vh.timeView = (TextView) view.findViewById(R.id.chat_tv_time);
            vh.avatarView = (AdornHeaderView) view.findViewById(R.id.chat_item_avatar);
            vh.avatarView.setOnClickListener(this);
            vh.contentView = (TextView) view.findViewById(R.id.chat_tv_content);
            vh.sendingView = view.findViewById(R.id.chat_pb_sending);
            vh.sendFailView = view.findViewById(R.id.chat_iv_send_fail);
            vh.resendListener = new ResendClickListener();
            vh.sendFailView.setOnClickListener(vh.resendListener);
            vh.actionButton = (Button) view.findViewById(R.id.btnAction);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        String heade = ImageUtil.getTrueLoadUrl(this.mySmallUrl, 55.0f, 55.0f);
        ChatNote item = getItem(position);
        vh.avatarView.setHeaderUrl(heade, this.myHeadgearUrl);
        vh.isMeUser = item.getIsMeUser();
        vh.contentView.setText(item.getContent());
        try {
            JSONObject extension = JSONObject.parseObject(item.getExtension());
            final MasterImExtension masterImExtension = new Gson().fromJson(extension.toJSONString(), MasterImExtension.class);
            if (StringUtil.isEmpty(masterImExtension.getBtnText())) {
                vh.actionButton.setVisibility(View.GONE);
                vh.contentView.setMaxWidth(DisplayUtil.getDisWidth() - DisplayUtil.getPx(128.0f));
            } else {
                vh.contentView.setMaxWidth((DisplayUtil.getDisWidth() - DisplayUtil.getPx(128.0f)) - DisplayUtil.getPx(80.0f));
                vh.actionButton.setVisibility(View.VISIBLE);
                vh.actionButton.setText(masterImExtension.getBtnText());
                vh.actionButton.setOnClickListener(v -> DispatchPage.handlerMentoringWebDialog(activity, masterImExtension.getH5Url()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        updateSendStatus(vh, item.getState());
        applyTimeLabel(item, position, view, vh.timeView);
        return view;
    }

    // Peer variant of the text-and-button row; two fixed button labels each report their own stat
    // event before the same web dialog opens.
    private View getTextAndButtonOtherView(int position, View convertView) {
        ViewHolder vh;
        View view;
        if (convertView == null) {
            vh = new ViewHolder();
            view = layoutInflater.inflate(R.layout.item_chat_all_container, null);
            ((LinearLayout) view).addView(layoutInflater.inflate(R.layout.item_chat_other_text_and_botton, null));
            vh.timeView = (TextView) view.findViewById(R.id.chat_tv_time);
            vh.avatarView = (AdornHeaderView) view.findViewById(R.id.chat_item_avatar);
            vh.avatarView.setOnClickListener(new AvatarClickListener());
            vh.contentView = (TextView) view.findViewById(R.id.chat_tv_content);
            vh.actionButton = (Button) view.findViewById(R.id.btnAction);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        String heade = ImageUtil.getTrueLoadUrl(((ChatActivity) this.activity).getSmallUrl(), 55.0f, 55.0f);
        final ChatNote item = getItem(position);
        vh.avatarView.setHeaderUrl(heade, TextUtils.isEmpty(item.getHeadgearUrl()) ? this.otherHeadgearUrl : item.getHeadgearUrl());
        vh.isMeUser = item.getIsMeUser();
        vh.contentView.setText(item.getContent());
        try {
            JSONObject extension = JSONObject.parseObject(item.getExtension());
            final MasterImExtension masterImExtension = new Gson().fromJson(extension.toJSONString(), MasterImExtension.class);
            final String btnText = masterImExtension.getBtnText();
            if (StringUtil.isEmpty(btnText)) {
                vh.actionButton.setVisibility(View.GONE);
                vh.contentView.setMaxWidth(DisplayUtil.getDisWidth() - DisplayUtil.getPx(128.0f));
            } else {
                vh.contentView.setMaxWidth((DisplayUtil.getDisWidth() - DisplayUtil.getPx(128.0f)) - DisplayUtil.getPx(80.0f));
                vh.actionButton.setVisibility(View.VISIBLE);
                vh.actionButton.setText(btnText);
                vh.actionButton.setOnClickListener(v -> {
                    if ("查看任务".equals(btnText)) {
                        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10290008, new String[]{"2"});
                    } else if ("了解一下".equals(btnText)) {
                        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10290003, new String[]{String.valueOf(item.getFromUserId()), "2"});
                    }
                    DispatchPage.handlerMentoringWebDialog(activity, masterImExtension.getH5Url());
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        applyTimeLabel(item, position, view, vh.timeView);
        return view;
    }

    // Own mentoring card: StudentTagView shows the new-user flag and tags from the extension. Tags
    // are set only when the array is non-empty, so a recycled view otherwise keeps its previous
    // tags; a null array throws and is logged.
    private View getMasterMeView(int position, View convertView) {
        ViewHolder vh;
        View view;
        if (convertView == null) {
            vh = new ViewHolder();
            view = layoutInflater.inflate(R.layout.item_chat_all_container, null);
            ((LinearLayout) view).addView(layoutInflater.inflate(R.layout.item_chat_me_student_tag, null));
            vh.studentTagView = (StudentTagView) view.findViewById(R.id.studentTagView);
            vh.timeView = (TextView) view.findViewById(R.id.chat_tv_time);
            vh.avatarView = (AdornHeaderView) view.findViewById(R.id.chat_item_avatar);
            vh.avatarView.setOnClickListener(this);
            vh.sendingView = view.findViewById(R.id.chat_pb_sending);
            vh.sendFailView = view.findViewById(R.id.chat_iv_send_fail);
            vh.resendListener = new ResendClickListener();
            vh.sendFailView.setOnClickListener(vh.resendListener);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        String heade = ImageUtil.getTrueLoadUrl(this.mySmallUrl, 55.0f, 55.0f);
        ChatNote item = getItem(position);
        vh.studentTagView.setTitleColor(-1);
        vh.studentTagView.setBtnRecruitStyle(-1, R.drawable.shape_bg_orange_normal_new);
        vh.avatarView.setHeaderUrl(heade, this.myHeadgearUrl);
        vh.isMeUser = item.getIsMeUser();
        vh.studentTagView.setBtnVisibility(4, item.getFromUserId());
        try {
            JSONObject extension = JSONObject.parseObject(item.getExtension());
            MasterImExtension masterImExtension = new Gson().fromJson(extension.toJSONString(), MasterImExtension.class);
            vh.studentTagView.setIsNewUser(masterImExtension.isNew());
            if (masterImExtension.getTagNames().length > 0) {
                vh.studentTagView.setTabs(masterImExtension.getTagNames());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        updateSendStatus(vh, item.getState());
        applyTimeLabel(item, position, view, vh.timeView);
        return view;
    }

    // Peer mentoring card; the view's callback sends the note to chatInterface.apprentice.
    private View getMasterOtherView(int position, View convertView) {
        ViewHolder vh;
        View view;
        if (convertView == null) {
            vh = new ViewHolder();
            view = layoutInflater.inflate(R.layout.item_chat_all_container, null);
            ((LinearLayout) view).addView(layoutInflater.inflate(R.layout.item_chat_other_student_tag, null));
            vh.studentTagView = (StudentTagView) view.findViewById(R.id.studentTagView);
            vh.timeView = (TextView) view.findViewById(R.id.chat_tv_time);
            vh.avatarView = (AdornHeaderView) view.findViewById(R.id.chat_item_avatar);
            vh.avatarView.setOnClickListener(new AvatarClickListener());
            view.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        String heade = ImageUtil.getTrueLoadUrl(((ChatActivity) this.activity).getSmallUrl(), 55.0f, 55.0f);
        final ChatNote item = getItem(position);
        vh.avatarView.setHeaderUrl(heade, TextUtils.isEmpty(item.getHeadgearUrl()) ? this.otherHeadgearUrl : item.getHeadgearUrl());
        vh.isMeUser = item.getIsMeUser();
        vh.studentTagView.setBtnVisibility(0, item.getFromUserId());
        try {
            JSONObject extension = JSONObject.parseObject(item.getExtension());
            MasterImExtension masterImExtension = new Gson().fromJson(extension.toJSONString(), MasterImExtension.class);
            vh.studentTagView.setIsNewUser(masterImExtension.isNew());
            vh.studentTagView.setCallBack(v -> chatInterface.apprentice(item));
            if (masterImExtension.getTagNames().length > 0) {
                vh.studentTagView.setTabs(masterImExtension.getTagNames());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        applyTimeLabel(item, position, view, vh.timeView);
        return view;
    }

    // Room share card for both sides. Layout and bubble colour come from itemType; content's
    // hotLineInfo gives room title, host nickname, avatar and roomId, and a tap enters that room.
    // Whether it is a video room is kept in the icon's tag and read when tapped.
    private View getShareFromBilinView(int position, View convertView, int itemType) {
        View view;
        final ViewHolder vh;
        LogUtil.i("ChatAdapter", "getShareFromBilin");
        if (convertView == null) {
            vh = new ViewHolder();
            view = layoutInflater.inflate(R.layout.item_chat_all_container, null);

            ((LinearLayout) view).addView(layoutInflater.inflate(itemType == MsgType.TYPE_SHARE_FROM_BILIN_ME.getValue() ? R.layout.item_chat_me_bilin_share : R.layout.item_chat_else_bilin_share, null));
            vh.timeView = (TextView) view.findViewById(R.id.chat_tv_time);

            vh.avatarView = (AdornHeaderView) view.findViewById(R.id.chat_item_avatar);
            // Peer avatar handler set at creation; own rows replace it with this adapter on every
            // bind below.
            vh.avatarView.setOnClickListener(new AvatarClickListener());

            vh.titleView = (TextView) view.findViewById(R.id.room_title);
            vh.contentView = (TextView) view.findViewById(R.id.host_nick);
            vh.contentImage = (RoundedImageView) view.findViewById(R.id.host_head_image);
            vh.bubbleView = view.findViewById(R.id.chat_item_share_else_right);
            vh.videoLiveIcon = (ImageView) view.findViewById(R.id.image_is_video);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        vh.bubbleView.setBackgroundResource(itemType == MsgType.TYPE_SHARE_FROM_BILIN_ME.getValue() ? R.drawable.shape_bubble_yellow : R.drawable.shape_bubble_white);
        if (itemType == MsgType.TYPE_SHARE_FROM_BILIN_ME.getValue()) {
            vh.avatarView.setOnClickListener(this);
        }
        vh.avatarView.setImageResource(R.drawable.default_head);
        String headSmalUrl = itemType == MsgType.TYPE_SHARE_FROM_BILIN_ELSE.getValue() ? ImageUtil.getTrueLoadUrl(((ChatActivity) this.activity).getSmallUrl(), 55.0f, 55.0f) : ImageUtil.getTrueLoadUrl(this.mySmallUrl, 55.0f, 55.0f);
        ChatNote item = getItem(position);
        // Own rows take the video flag from the note; peer rows read the extension's isVideoLive,
        // where only 1 counts, and use false when there is no extension.
        if (itemType == MsgType.TYPE_SHARE_FROM_BILIN_ME.getValue()) {
            vh.videoLiveIcon.setTag(item.getIsVideoLive());
            vh.videoLiveIcon.setVisibility(item.getIsVideoLive() ? View.VISIBLE : View.GONE);
        } else {
            if (!TextUtils.isEmpty(item.getExtension())) {
                boolean isVideoLiveType = JsonUtil.toObject(item.getExtension()).getIntValue("isVideoLive") == 1;
                vh.videoLiveIcon.setVisibility(isVideoLiveType ? View.VISIBLE : View.GONE);
                vh.videoLiveIcon.setTag(isVideoLiveType);
            } else {
                vh.videoLiveIcon.setVisibility(View.GONE);
                vh.videoLiveIcon.setTag(false);
            }
        }
        String headGearUrl = itemType == MsgType.TYPE_SHARE_FROM_BILIN_ME.getValue() ? this.myHeadgearUrl : TextUtils.isEmpty(item.getHeadgearUrl()) ? this.otherHeadgearUrl : item.getHeadgearUrl();
        vh.avatarView.setHeaderUrl(headSmalUrl, headGearUrl);
        LogUtil.i("ChatAdapter", "getShareFromBilin item=" + item.toString());
        try {
            JSONObject content = JSONObject.parseObject(item.getContent()).getJSONObject("hotLineInfo");
            if (content != null) {
                vh.titleView.setText(content.getString("roomTitle"));
                vh.contentView.setText(content.getString("nickname"));
                ImageUtil.loadBitmapWithSubImageView(ImageUtil.getTrueLoadUrl(content.getString("avatar"), 45.0f, 45.0f), vh.contentImage);
                final int roomId = content.getInteger("roomId").intValue();
                vh.bubbleView.setOnClickListener(v -> {
                    boolean isVideoLiveType;
                    try {
                        // Reads the flag stored at bind time; a missing or non-Boolean tag counts
                        // as not video.
                        isVideoLiveType = (Boolean) vh.videoLiveIcon.getTag();
                    } catch (Exception e) {
                        e.printStackTrace();
                        isVideoLiveType = false;
                    }
                    enterRoomFromShare(roomId, isVideoLiveType);
                });
                LogUtil.i("ChatAdapter", "getShareFromBilin hotLineInfo=" + content.toJSONString());
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            LogUtil.e("ChatAdapter", "getShareFromBilin item=" + item.toString());
        }
        applyTimeLabel(item, position, view, vh.timeView);
        return view;
    }

    // Room id 0 is ignored. Entry uses setEntId(1) and records the share as the live entry source.
    private void enterRoomFromShare(final int roomId, final boolean isVideoType) {
        if (roomId != 0) {
            new LiveEntranceWithProgress().enterAudioRoom(this.activity, new RoomIds.Builder().setSid(roomId).setEntId(1).build(), false, isVideoType, null);
            RoomData.getInstance().setLiveEnterSrc(LiveSrcStat.BINLIN_SHARE);
        }
    }

    // Voice message row for both sides. The duration comes from content JSON; a tap plays or stops
    // audioUrl through ChatActivity, and the shared playback fields keep the wave animation on
    // whichever recycled view shows the playing position.
    private View getVoiceView(final int position, View convertView, int itemType) {
        View view;
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            int layoutId = itemType == MsgType.TYPE_VOICE_ELSE.getValue() ? R.layout.item_chat_voice_else : R.layout.item_chat_voice_me;
            view = layoutInflater.inflate(R.layout.item_chat_all_container, null);
            ((LinearLayout) view).addView(layoutInflater.inflate(layoutId, null));
            vh.avatarView = (AdornHeaderView) view.findViewById(R.id.chat_item_avatar);
            vh.timeView = (TextView) view.findViewById(R.id.chat_tv_time);
            vh.bubbleView = view.findViewById(R.id.view_voice);
            vh.sendingView = view.findViewById(R.id.chat_pb_sending);
            // Only the own layout has the failed icon, so sendFailView and resendListener exist
            // for that side alone.
            if (itemType == MsgType.TYPE_VOICE_ME.getValue()) {
                vh.sendFailView = view.findViewById(R.id.chat_iv_send_fail);
                vh.resendListener = new ResendClickListener();
                vh.sendFailView.setOnClickListener(vh.resendListener);
            }
            vh.voiceWaveView = (ImageView) view.findViewById(R.id.iv_chat_voice_play_wave);
            vh.voiceDurationView = (TextView) view.findViewById(R.id.iv_chat_voice_play_duration);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        vh.avatarView.setImageResource(R.drawable.default_head);
        final ChatNote item = getItem(position);
        if (itemType == MsgType.TYPE_VOICE_ELSE.getValue()) {
            String headUrl = ImageUtil.getTrueLoadUrl(((ChatActivity) this.activity).getSmallUrl(), 55.0f, 55.0f);
            vh.avatarView.setHeaderUrl(headUrl, TextUtils.isEmpty(item.getHeadgearUrl()) ? this.otherHeadgearUrl : item.getHeadgearUrl());
            vh.avatarView.setOnClickListener(new AvatarClickListener());
        } else if (itemType == MsgType.TYPE_VOICE_ME.getValue()) {
            String headUrl = ImageUtil.getTrueLoadUrl(this.mySmallUrl, 55.0f, 55.0f);
            vh.avatarView.setHeaderUrl(headUrl, this.myHeadgearUrl);
            vh.avatarView.setOnClickListener(this);
        }
        if (itemType == MsgType.TYPE_VOICE_ME.getValue()) {
            vh.resendListener.setPosition(position);
        }
        // While a voice plays, a row at another position that reuses the playing wave view stops
        // the animation, and each such row shows the static icon; the row at playingPosition takes
        // over playingVoiceView and restarts the animation, so scrolling does not lose it.
        if (this.playingVoiceView != null) {
            if (this.playingPosition != position) {
                if (vh.voiceWaveView == this.playingVoiceView && this.voiceAnimation != null && this.voiceAnimation.isRunning()) {
                    this.voiceAnimation.stop();
                    this.voiceAnimation = null;
                }
                vh.voiceWaveView.setBackgroundResource(R.drawable.icon_chat_voice_play_wave3);
            } else {
                this.playingVoiceView = vh.voiceWaveView;
                this.playingVoiceView.setBackgroundResource(R.drawable.anim_chat_voice_play_wave);
                this.voiceAnimation = (AnimationDrawable) this.playingVoiceView.getBackground();
                this.voiceAnimation.start();
            }
        } else {
            // Nothing playing: any leftover animation is stopped.
            if (this.voiceAnimation != null && this.voiceAnimation.isRunning()) {
                this.voiceAnimation.stop();
                this.voiceAnimation = null;
            }
            if (this.playingVoiceView != null) {
                this.playingVoiceView.setBackgroundResource(R.drawable.icon_chat_voice_play_wave3);
            }
        }
        final ViewHolder holder = vh;
        vh.bubbleView.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                JSONObject contentObject = JSONObject.parseObject(item.getContent());
                if (contentObject != null) {
                    String audioUrl = contentObject.getString("audioUrl");
                    // A network URL with no connection only shows a toast; a fast repeat tap is
                    // ignored.
                    if (UriUtil.isNetworkUri(Uri.parse(audioUrl)) && !NetworkUtil.isNetworkOn()) {
                        ToastUtil.showToast("网络未连接");
                    } else if (ClickUtil.isFastDoubleClick()) {
                        LogUtil.i("ChatAdapter", "Quick Click");
                    } else if (ChatAdapter.this.playingVoiceView != null && ChatAdapter.this.playingVoiceView == holder.voiceWaveView
                            && MediaPlayerManager.getInstance().isPlaying()) {
                        // Tapping the row that is playing stops playback and clears the wave.
                        MediaPlayerManager.getInstance().stop();
                        ChatAdapter.this.playingVoiceView.setBackgroundResource(R.drawable.icon_chat_voice_play_wave3);
                        ChatAdapter.this.playingVoiceView = null;
                    } else {
                        // Order matters: stopPlayingCountDown and setPlayingVoiceView can both
                        // reset playingPosition to -1, so it is assigned after them. This also
                        // stops any voice-card countdown before playback switches.
                        ChatAdapter.this.stopPlayingCountDown();
                        ChatAdapter.this.setPlayingVoiceView(holder.voiceWaveView);
                        ChatAdapter.this.playingPosition = position;
                        ((ChatActivity) ChatAdapter.this.activity).playVoice(audioUrl);
                    }
                }
            }
        });
        // A new delete-only menu listener per bind, bound to this note and position.
        vh.voiceLongClickListener = new DeleteMenuLongClickListener();
        vh.voiceLongClickListener.setItem(item, position);
        vh.bubbleView.setOnLongClickListener(vh.voiceLongClickListener);
        try {
            JSONObject contentObject = JSONObject.parseObject(item.getContent());
            if (contentObject != null) {
                // Example: duration 12 shows "12'".
                long duration = contentObject.getLongValue("duration");
                vh.voiceDurationView.setText(duration + "'");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        applyTimeLabel(item, position, view, vh.timeView);
        // Only the own variant has the failed icon, so send state is applied for it alone.
        if (itemType == MsgType.TYPE_VOICE_ME.getValue()) {
            LogUtil.i("ChatAdapter", "getVoice[ME] content=" + item.toString());
            updateSendStatus(vh, item.getState());
        }
        return view;
    }

    private void showFullMessageMenu(ChatNote item, boolean isLastItem) {
        showMessageMenu(false, item, isLastItem);
    }

    // delete true gives a one-item menu with delete; false adds copy at index 1. Copy writes the
    // content to the clipboard when both exist, and the toast is shown either way.
    private void showMessageMenu(boolean delete, final ChatNote item, final boolean isLastItem) {
        String[] items = delete ? new String[]{"删除"} : new String[]{"删除", "复制"};
        new ActionSheetDialog(this.activity, items, new OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int which, long id) {
                if (which == 0) {
                    ChatAdapter.this.showDeleteDialog(item, isLastItem);
                } else if (which == 1) {
                    ClipboardManager cmb = (ClipboardManager) ChatAdapter.this.activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    if (!(cmb == null || item.getContent() == null)) {
                        cmb.setText(item.getContent());
                    }
                    ToastUtil.showToast("已复制到剪切板!");
                }
            }
        }).show();
    }

    // On confirm the note is deleted from ChatRecordManager, removed from the list by equals, and
    // the list is redrawn. When the note was on the last row, the conversation's last-message text
    // is refreshed for the ChatActivity uid.
    private void showDeleteDialog(final ChatNote item, final boolean isLastItem) {
        new ConfirmDialog(this.activity, "删除消息", "消息删除后将不可恢复", "取消", "确定", null, new OnClickListener() {
            public void onClick(View v) {
                ChatAdapter.this.chatManager.deleteChatRecord(item);
                ChatAdapter.this.chatData.remove(item);
                ChatAdapter.this.notifyDataSetChanged();
                if (isLastItem) {
                    MessageManager.getInstance().updateMessageLastContent(((ChatActivity) ChatAdapter.this.activity).getUid());
                }
            }
        }).show();
    }

    // Ends voice-card playback display: stops the ticking countdown, shows its full duration again
    // and clears both countdown fields and playingPosition. Does nothing when no countdown is
    // playing.
    private void stopPlayingCountDown() {
        if (this.playingCountDown != null) {
            this.playingCountDown.stopTiming();
            this.playingCountDown.setText(this.playingDuration + "'");
            this.playingCountDown = null;
            this.pendingCountDown = null;
            this.playingPosition = -1;
        }
    }

    // Called from onPlayStart: starts the pending card's countdown from its full length in seconds
    // and marks it as the playing one.
    private void resumePendingCountDown() {
        if (this.pendingCountDown != null) {
            this.pendingCountDown.setTime(this.playingDuration);
            this.pendingCountDown.startTiming();
            this.playingCountDown = this.pendingCountDown;
        }
    }

    // Load-history row. The runnable runs on every bind of this row, including rebinds from
    // notifyDataSetChanged while it is on screen, so it has to tolerate repeated calls.
    private View getHistoryView(int position, View convertView) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.chat_load_history, null);
        }
        if (this.loadHistoryRunnable != null) {
            this.loadHistoryRunnable.run();
        }
        return convertView;
    }

    public Runnable getRunnable() {
        return this.loadHistoryRunnable;
    }

    public void setRunnable(Runnable loadMoreHistoryChatMessageRunnable) {
        this.loadHistoryRunnable = loadMoreHistoryChatMessageRunnable;
    }

    public boolean isHasMore() {
        return this.hasMoreHistory;
    }

    // Does not refresh the list; since getCount and every position shift by one,
    // notifyDataSetChanged must follow.
    public void setHasMore(boolean hasMoreHistory) {
        this.hasMoreHistory = hasMoreHistory;
    }

    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    // Fits the longer side to maxImageSize. Landscape: height = max * h / w, e.g. 390 * 500 / 1000
    // = 195. Square or portrait: the full max.
    private int computeScaledHeight(int outWidth, int outHeight) {
        return outWidth > outHeight ? (this.maxImageSize * outHeight) / outWidth : this.maxImageSize;
    }

    // Width counterpart: landscape gets the full max, others max * w / h, e.g. 390 * 300 / 600 =
    // 195. A zero height with a width that is not larger divides by zero.
    private int computeScaledWidth(int outWidth, int outHeight) {
        return outWidth > outHeight ? this.maxImageSize : (this.maxImageSize * outWidth) / outHeight;
    }

    // Own-avatar handler used by ME rows: opens the user's own profile and reports the same event
    // code as peer avatar taps, with the user's own id.
    public void onClick(View v) {
        MyUserInfoActivity.skipTo(this.activity, null);
        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10170003, new String[]{UserUtil.getMyUserId(), "16"});
    }

    // Stops whatever is animating first, then starts the wave animation on the new view; the
    // background must be an AnimationDrawable for the cast.
    private void setPlayingVoiceView(ImageView view) {
        stopVoicePlayback();
        this.playingVoiceView = view;
        this.playingVoiceView.setBackgroundResource(R.drawable.anim_chat_voice_play_wave);
        this.voiceAnimation = (AnimationDrawable) this.playingVoiceView.getBackground();
        this.voiceAnimation.start();
    }

    // Stops the animation if running and restores the static icon; clears the playing view and
    // position.
    private void stopVoicePlayback() {
        if (this.voiceAnimation != null && this.voiceAnimation.isRunning()) {
            this.voiceAnimation.stop();
            this.voiceAnimation = null;
        }
        if (this.playingVoiceView != null) {
            this.playingVoiceView.setBackgroundResource(R.drawable.icon_chat_voice_play_wave3);
            this.playingVoiceView = null;
            this.playingPosition = -1;
        }
    }

    // Player callbacks shared by voice messages and voice cards. Start pauses DynamicVoicePlayer's
    // stream and starts the pending card countdown and timing; stop and completion resume the
    // stream and reset the countdown, with completion also resetting the voice wave. The remaining
    // callbacks only log.
    YMediaPlayerListener playerListener = new YMediaPlayerListener() {
        public void onPlayStart() {
            LogUtil.i("ChatAdapter", "onPlayStart");
            DynamicVoicePlayer.getInstance().stopStream();
            ChatAdapter.this.resumePendingCountDown();
            DynamicVoicePlayer.getInstance().startTiming();
        }

        public void onPlayStop() {
            LogUtil.i("ChatAdapter", "onPlayStop");
            DynamicVoicePlayer.getInstance().startStream();
            ChatAdapter.this.stopPlayingCountDown();
            DynamicVoicePlayer.getInstance().stopTiming();
        }

        public void onCompletion() {
            LogUtil.i("ChatAdapter", "onCompletion");
            ChatAdapter.this.stopVoicePlayback();
            DynamicVoicePlayer.getInstance().startStream();
            ChatAdapter.this.stopPlayingCountDown();
            DynamicVoicePlayer.getInstance().stopTiming();
        }

        public void onBufferingUpdate(int percent) {
            LogUtil.i("ChatAdapter", "onBufferingUpdate");
        }

        public void onSeekComplete() {
            LogUtil.i("ChatAdapter", "onSeekComplete");
        }

        public void onError(int what, int extra) {
            LogUtil.i("ChatAdapter", "onError");
        }

        public void onInfo(int what, int extra) {
            LogUtil.i("ChatAdapter", "onInfo");
        }

        public void onProgress(String url, boolean isConixt, int length, int progress, int secondaryProgress) {
            LogUtil.i("ChatAdapter", "onProgress");
        }

        public void onPause() {
            LogUtil.i("ChatAdapter", "onPause");
        }

        public void onResume() {
            LogUtil.i("ChatAdapter", "onResume");
        }
    };

    // Own fate card: the fate layout above an own text bubble, filled from the FateImExtension in
    // the extension. The tip area of the text layout is hidden on every bind.
    private View getFateMeView(int position, View convertView) {
        ViewHolder vh;
        View view;
        if (convertView == null) {
            vh = new ViewHolder();
            view = layoutInflater.inflate(R.layout.item_chat_all_container, null);
            ((LinearLayout) view).addView(layoutInflater.inflate(R.layout.item_chat_me_fate_tag, null));
            ((LinearLayout) view).addView(layoutInflater.inflate(R.layout.item_chat_me_text, null));
            vh.otherHeaderView = (RCImageView) view.findViewById(R.id.other_header);
            vh.meHeaderView = (RCImageView) view.findViewById(R.id.me_header);
            vh.titleView = (TextView) view.findViewById(R.id.fate_title);
            vh.detailView = (TextView) view.findViewById(R.id.fate_score);
            vh.fateConfigView = (TextView) view.findViewById(R.id.fate_config_content);

            vh.avatarView = (AdornHeaderView) view.findViewById(R.id.chat_item_avatar);
            vh.avatarView.setOnClickListener(new AvatarClickListener());
            vh.timeView = (TextView) view.findViewById(R.id.chat_tv_time);
            vh.contentView = (TextView) view.findViewById(R.id.chat_tv_content);
            vh.copyLongClickListener = new CopyMenuLongClickListener();
            vh.contentView.setOnLongClickListener(vh.copyLongClickListener);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        view.findViewById(R.id.chat_ll_chat_tip_content).setVisibility(View.GONE);
        vh.avatarView.setImageResource(R.drawable.default_head);
        String headUrl = ImageUtil.getTrueLoadUrl(this.mySmallUrl, 55.0f, 55.0f);
        ChatNote item = getItem(position);
        vh.avatarView.setHeaderUrl(headUrl, this.myHeadgearUrl);
        vh.copyLongClickListener.setItem(item, position);
        try {
            FateImExtension fateImExtension = JsonUtil.toObject(item.getExtension(), FateImExtension.class);
            vh.titleView.setText(fateImExtension.getTitle());
            vh.detailView.setText(fateImExtension.getFateValue() + "");
            vh.fateConfigView.setText(fateImExtension.getCardInfo());
            vh.contentView.setText(fateImExtension.getRealMessage());
            // Both small portraits are loaded: the peer's from ChatActivity and the user's own.
            ImageLoader2.getInstance().load(((ChatActivity) this.activity).getSmallUrl()).into(vh.otherHeaderView);
            ImageLoader2.getInstance().load(mySmallUrl).into(vh.meHeaderView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        applyTimeLabel(item, position, view, vh.timeView);
        return view;
    }

    // Peer fate card: the same fate layout with the peer text bubble and avatar.
    private View getFateOtherView(int position, View convertView) {
        ViewHolder vh;
        View view;
        if (convertView == null) {
            vh = new ViewHolder();
            view = layoutInflater.inflate(R.layout.item_chat_all_container, null);
            ((LinearLayout) view).addView(layoutInflater.inflate(R.layout.item_chat_me_fate_tag, null));
            ((LinearLayout) view).addView(layoutInflater.inflate(R.layout.item_chat_else_text, null));
            vh.otherHeaderView = (RCImageView) view.findViewById(R.id.other_header);
            vh.meHeaderView = (RCImageView) view.findViewById(R.id.me_header);
            vh.titleView = (TextView) view.findViewById(R.id.fate_title);
            vh.detailView = (TextView) view.findViewById(R.id.fate_score);
            vh.fateConfigView = (TextView) view.findViewById(R.id.fate_config_content);

            vh.avatarView = (AdornHeaderView) view.findViewById(R.id.chat_item_avatar);
            vh.avatarView.setOnClickListener(new AvatarClickListener());
            vh.timeView = (TextView) view.findViewById(R.id.chat_tv_time);
            vh.contentView = (TextView) view.findViewById(R.id.chat_tv_content);
            vh.copyLongClickListener = new CopyMenuLongClickListener();
            vh.contentView.setOnLongClickListener(vh.copyLongClickListener);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        vh.avatarView.setImageResource(R.drawable.default_head);
        String headUrl = ImageUtil.getTrueLoadUrl(((ChatActivity) this.activity).getSmallUrl(), 55.0f, 55.0f);
        ChatNote item = getItem(position);
        vh.avatarView.setHeaderUrl(headUrl, TextUtils.isEmpty(item.getHeadgearUrl()) ? this.otherHeadgearUrl : item.getHeadgearUrl());
        vh.copyLongClickListener.setItem(item, position);
        try {
            FateImExtension fateImExtension = JsonUtil.toObject(item.getExtension(), FateImExtension.class);
            vh.titleView.setText(fateImExtension.getTitle());
            vh.detailView.setText(fateImExtension.getFateValue() + "");
            vh.fateConfigView.setText(fateImExtension.getCardInfo());
            vh.contentView.setText(fateImExtension.getRealMessage());
            ImageLoader2.getInstance().load(((ChatActivity) this.activity).getSmallUrl()).into(vh.otherHeaderView);
            ImageLoader2.getInstance().load(mySmallUrl).into(vh.meHeaderView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        applyTimeLabel(item, position, view, vh.timeView);
        return view;
    }

    // Voice card row for both sides, built from the VoiceCard in the extension. Without an audio
    // URL it shows a text bubble: own rows the note content, peer rows the card text. With audio
    // it shows the card, whose countdown shows the full length or resumes for the playing
    // position.
    private View getVoiceCardView(final int position, View convertView, int itemType) {
        ViewHolder vh;
        View view;
        if (convertView == null) {
            vh = new ViewHolder();
            view = layoutInflater.inflate(R.layout.item_chat_all_container, null);
            ((LinearLayout) view).addView(layoutInflater.inflate(itemType == MsgType.TYPE_VOICE_CARD_OTHER.getValue() ? R.layout.item_chat_else_voice_card : R.layout.item_chat_me_voice_card, null));
            vh.avatarView = (AdornHeaderView) view.findViewById(R.id.chat_item_avatar);
            // Set to the own-avatar handler at creation; the bind below replaces it for each side.
            vh.avatarView.setOnClickListener(this);
            vh.contentView = (TextView) view.findViewById(R.id.chat_tv_content);
            vh.contentView.setMaxWidth(DisplayUtil.getDisWidth() - DisplayUtil.getPx(128.0f));
            vh.timeView = (TextView) view.findViewById(R.id.chat_tv_time);
            vh.voiceCardHintView = (TextView) view.findViewById(R.id.tv_voice_card_hint);
            vh.voiceCardTagView = (TextView) view.findViewById(R.id.tv_voice_card_tag);
            vh.voiceCardCountdown = (CountDownTextView) view.findViewById(R.id.tv_voice_card_countdown);
            vh.voiceCardContent = (LinearLayout) view.findViewById(R.id.ll_voice_card_content);
            vh.sendingView = view.findViewById(R.id.chat_pb_sending);
            if (itemType == MsgType.TYPE_VOICE_CARD_ME.getValue()) {
                vh.sendFailView = view.findViewById(R.id.chat_iv_send_fail);
                vh.resendListener = new ResendClickListener();
                vh.sendFailView.setOnClickListener(vh.resendListener);
            }
            view.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        ChatNote item = getItem(position);
        if (itemType == MsgType.TYPE_VOICE_CARD_OTHER.getValue()) {
            String headUrl = ImageUtil.getTrueLoadUrl(((ChatActivity) this.activity).getSmallUrl(), 55.0f, 55.0f);
            vh.avatarView.setHeaderUrl(headUrl, TextUtils.isEmpty(item.getHeadgearUrl()) ? this.otherHeadgearUrl : item.getHeadgearUrl());
            vh.avatarView.setOnClickListener(new AvatarClickListener());
        } else if (itemType == MsgType.TYPE_VOICE_CARD_ME.getValue()) {
            String heade = ImageUtil.getTrueLoadUrl(this.mySmallUrl, 55.0f, 55.0f);
            vh.avatarView.setHeaderUrl(heade, this.myHeadgearUrl);
            vh.avatarView.setOnClickListener(this);
        }
        if (itemType == MsgType.TYPE_VOICE_CARD_ME.getValue()) {
            vh.resendListener.setPosition(position);
        }
        applyTimeLabel(item, position, view, vh.timeView);
        if (itemType == MsgType.TYPE_VOICE_CARD_ME.getValue()) {
            updateSendStatus(vh, item.getState());
        }
        try {
            if (!StringUtil.isEmpty(item.getExtension())) {
                final VoiceCard voiceCard = JsonUtil.toObject(item.getExtension(), VoiceCard.class);
                if (voiceCard != null) {
                    if (StringUtil.isEmpty(voiceCard.getAudioUrl())) {
                        view.findViewById(R.id.item_voice_card).setVisibility(View.GONE);
                        vh.contentView.setVisibility(View.VISIBLE);
                        if (itemType == MsgType.TYPE_VOICE_CARD_ME.getValue()) {
                            vh.contentView.setText(item.getContent());
                        } else {
                            vh.contentView.setText(voiceCard.getText());
                        }
                    } else {
                        view.findViewById(R.id.item_voice_card).setVisibility(View.VISIBLE);
                        vh.contentView.setVisibility(View.GONE);
                        // Example: duration 15000ms with DynamicVoicePlayer reporting 4 seconds
                        // played resumes at 11 on the playing position; other positions stop any
                        // running countdown and show 15'.
                        if (this.playingPosition != position) {
                            if (vh.voiceCardCountdown.isRun()) {
                                vh.voiceCardCountdown.stopTiming();
                            }
                            vh.voiceCardCountdown.setText((voiceCard.getDuration() / 1000) + "'");
                        } else if (!vh.voiceCardCountdown.isRun()) {
                            vh.voiceCardCountdown.setTime(((int) voiceCard.getDuration()) / 1000 - DynamicVoicePlayer.getInstance().playedSeconds);
                            vh.voiceCardCountdown.startTiming();
                        }
                        vh.voiceCardHintView.setText(voiceCard.getFrom());
                        vh.voiceCardCountdown.setUnit("'");
                        vh.voiceCardTagView.setText(voiceCard.getDesc());
                        final ViewHolder holder = vh;
                        vh.voiceCardContent.setOnClickListener(new OnClickListener() {
                            public void onClick(View v) {
                                // Tapping the card whose countdown is running while the player
                                // plays stops both.
                                if (ChatAdapter.this.playingCountDown != null && ChatAdapter.this.playingCountDown == holder.voiceCardCountdown
                                        && MediaPlayerManager.getInstance().isPlaying()) {
                                    MediaPlayerManager.getInstance().stop();
                                    ChatAdapter.this.stopPlayingCountDown();
                                } else {
                                    // Otherwise all playback display is reset before the new card
                                    // is staged; both resets can set playingPosition to -1, so it
                                    // is assigned after them. The duration is stored in seconds,
                                    // and the countdown starts later, in onPlayStart.
                                    ChatAdapter.this.stopPlayingCountDown();
                                    ChatAdapter.this.stopVoicePlayback();
                                    ChatAdapter.this.pendingCountDown = holder.voiceCardCountdown;
                                    ChatAdapter.this.playingPosition = position;
                                    ChatAdapter.this.playingDuration = (int) voiceCard.getDuration() / 1000;
                                    ((ChatActivity) ChatAdapter.this.activity).playVoice(voiceCard.getAudioUrl());
                                    NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10310005, new String[]{voiceCard.getUserId() + ""});
                                }
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    // Own circle invite: the extension gives senderMessage and groupId, and the view-circle link
    // opens the circle with source 0. An empty message leaves the text as it was; a missing
    // groupId throws on unboxing and is logged, leaving the old listener.
    private View getNormalInviteMeView(int position, View convertView, int itemType) {
        View view;
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            view = layoutInflater.inflate(R.layout.item_chat_all_container, null);
            ((LinearLayout) view).addView(layoutInflater.inflate(R.layout.item_chat_normal_invite_me, null));
            vh.avatarView = (AdornHeaderView) view.findViewById(R.id.chat_item_avatar);
            vh.avatarView.setOnClickListener(this);
            vh.timeView = (TextView) view.findViewById(R.id.chat_tv_time);
            vh.contentView = (TextView) view.findViewById(R.id.chat_tv_content);
            vh.contentView.setMaxWidth(DisplayUtil.getDisWidth() - DisplayUtil.getPx(128.0f));
            vh.sendFailView = view.findViewById(R.id.chat_iv_send_fail);
            vh.resendListener = new ResendClickListener();
            vh.sendFailView.setOnClickListener(vh.resendListener);
            vh.sendingView = view.findViewById(R.id.chat_pb_sending);
            vh.queryCircleView = (TextView) view.findViewById(R.id.tv_query_quanzi);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        String headUrl = ImageUtil.getTrueLoadUrl(this.mySmallUrl, 55.0f, 55.0f);
        vh.resendListener.setPosition(position);
        ChatNote item = getItem(position);
        vh.avatarView.setHeaderUrl(headUrl, this.myHeadgearUrl);
        try {
            JSONObject extension = JSONObject.parseObject(item.getExtension());
            String message = extension.getString("senderMessage");
            final long groupId = extension.getLong("groupId");
            if (message != null && !message.isEmpty()) {
                vh.contentView.setText(message);
            }
            vh.queryCircleView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    LogUtil.d("ChatAdapter", "query quanzi click");
                    CircleActivity.skipToCircle(activity, groupId, 0);
                    NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10380012, null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        applyTimeLabel(item, position, view, vh.timeView);
        updateSendStatus(vh, item.getState());
        return view;
    }

    // Peer circle invite: the extension gives receiverMessage and groupId. View opens the circle
    // with source 8; join calls CircleApi.addGroup for the logged-in user, toasting the server's
    // message and reporting success or failure. The event's first field is "1" when the user's sex
    // is 1, else "2".
    private View getNormalInviteOtherView(int position, View convertView, int itemType) {
        ViewHolder vh;
        View view;
        if (convertView == null) {
            vh = new ViewHolder();
            view = layoutInflater.inflate(R.layout.item_chat_all_container, null);
            ((LinearLayout) view).addView(layoutInflater.inflate(R.layout.item_chat_normal_invite_other, null));
            vh.avatarView = (AdornHeaderView) view.findViewById(R.id.chat_item_avatar);
            vh.avatarView.setOnClickListener(new AvatarClickListener());
            vh.timeView = (TextView) view.findViewById(R.id.chat_tv_time);
            vh.contentView = (TextView) view.findViewById(R.id.chat_tv_content);
            vh.queryCircleView = (TextView) view.findViewById(R.id.tv_query_quanzi);
            vh.joinCircleView = (TextView) view.findViewById(R.id.tv_join_quanzi);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        String headUrl = ImageUtil.getTrueLoadUrl(((ChatActivity) this.activity).getSmallUrl(), 55.0f, 55.0f);
        ChatNote item = getItem(position);
        vh.avatarView.setHeaderUrl(headUrl, TextUtils.isEmpty(item.getHeadgearUrl()) ? this.otherHeadgearUrl : item.getHeadgearUrl());
        try {
            JSONObject extension = JSONObject.parseObject(item.getExtension());
            String message = extension.getString("receiverMessage");
            final long groupId = extension.getLong("groupId");
            if (message != null && !message.isEmpty()) {
                vh.contentView.setText(message);
            }
            final String sex = UserUtil.getMySex() == 1 ? "1" : "2";
            vh.queryCircleView.setOnClickListener(view1 -> {
                LogUtil.d("ChatAdapter", "query quanzi click");
                CircleActivity.skipToCircle(activity, groupId, 8);
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10380015, new String[]{sex, "2", "1"});
            });
            vh.joinCircleView.setOnClickListener(view12 -> {
                LogUtil.d("ChatAdapter", "join quanzi click");
                // getMyUserId returns a string, parsed here with Long.valueOf.
                CircleApi.INSTANCE.addGroup(groupId, Long.valueOf(UserUtil.getMyUserId()), new NetWorkCallback<String>() {
                    @Override
                    public void onSuccess(String successMsg) {
                        ToastUtil.showToast(successMsg);
                        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10380015, new String[]{sex, "2", "2", "1"});
                    }

                    @Override
                    public void onFail(@NotNull String errorMsg) {
                        ToastUtil.showToast(errorMsg);
                        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10380015, new String[]{sex, "2", "2", "2"});
                    }
                });
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        applyTimeLabel(item, position, view, vh.timeView);
        if (itemType == MsgType.TYPE_UNKNOWN.getValue()) {
            vh.contentView.setText("[不支持的消息类型，请更新至最新版本查看]");
        }
        return view;
    }

    // Own one-click invite: shows senderMessage and a join link that enters the video room whose
    // roomId is read from the extension at tap time.
    private View getOnekeyInviteMeView(int position, View convertView, int itemType) {
        View view;
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            view = layoutInflater.inflate(R.layout.item_chat_all_container, null);
            ((LinearLayout) view).addView(layoutInflater.inflate(R.layout.item_chat_onekey_invite_me, null));
            vh.avatarView = (AdornHeaderView) view.findViewById(R.id.chat_item_avatar);
            vh.avatarView.setOnClickListener(this);
            vh.timeView = (TextView) view.findViewById(R.id.chat_tv_time);
            vh.contentView = (TextView) view.findViewById(R.id.chat_tv_content);
            vh.contentView.setMaxWidth(DisplayUtil.getDisWidth() - DisplayUtil.getPx(128.0f));
            vh.sendFailView = view.findViewById(R.id.chat_iv_send_fail);
            vh.sendingView = view.findViewById(R.id.chat_pb_sending);
            vh.resendListener = new ResendClickListener();
            vh.sendFailView.setOnClickListener(vh.resendListener);
            vh.joinRoomView = (TextView) view.findViewById(R.id.tv_join_room);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        String headUrl = ImageUtil.getTrueLoadUrl(this.mySmallUrl, 55.0f, 55.0f);
        vh.resendListener.setPosition(position);
        ChatNote item = getItem(position);
        try {
            final JSONObject object = JSONObject.parseObject(item.getExtension());
            String message = object.getString("senderMessage");
            if (message != null && !message.isEmpty()) {
                vh.contentView.setText(message);
            }
            vh.joinRoomView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    LogUtil.d("ChatAdapter", "join room click");
                    UiNavigator.enterVideoRoom(ChatAdapter.this.activity, false, object.getInteger("roomId").intValue());
                    NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10380011, null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The own avatar is set after the extension parsing, so it is applied even when parsing
        // fails.
        vh.avatarView.setHeaderUrl(headUrl, this.myHeadgearUrl);
        applyTimeLabel(item, position, view, vh.timeView);
        updateSendStatus(vh, item.getState());
        return view;
    }

    // Peer one-click invite: the extension holds receiverMessage, roomId, and the to and from
    // users as JSON strings, each with an avatar, with a nickname for from. Reject only logs; join
    // enters the video room.
    private View getOnekeyInviteOtherView(int position, View convertView, int itemType) {
        View view;
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            view = layoutInflater.inflate(R.layout.item_chat_all_container, null);
            ((LinearLayout) view).addView(layoutInflater.inflate(R.layout.item_chat_onekey_invite_other, null));
            vh.avatarView = (AdornHeaderView) view.findViewById(R.id.chat_item_avatar);
            vh.avatarView.setOnClickListener(new AvatarClickListener());
            vh.timeView = (TextView) view.findViewById(R.id.chat_tv_time);
            vh.contentView = (TextView) view.findViewById(R.id.chat_tv_content);
            vh.toAvatarView = (ImageView) view.findViewById(R.id.chat_to_avatar);
            vh.fromAvatarView = (ImageView) view.findViewById(R.id.chat_from_avatar);
            vh.fromNameView = (TextView) view.findViewById(R.id.tv_from_name);
            vh.rejectView = (TextView) view.findViewById(R.id.tv_reject);
            vh.joinRoomView = (TextView) view.findViewById(R.id.tv_join_room);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        String headUrl = ImageUtil.getTrueLoadUrl(((ChatActivity) this.activity).getSmallUrl(), 55.0f, 55.0f);
        ChatNote item = getItem(position);
        vh.avatarView.setHeaderUrl(headUrl, TextUtils.isEmpty(item.getHeadgearUrl()) ? this.otherHeadgearUrl : item.getHeadgearUrl());
        try {
            final JSONObject object = JSONObject.parseObject(item.getExtension());
            String message = object.getString("receiverMessage");
            if (message != null && !message.isEmpty()) {
                vh.contentView.setText(message);
            }

            JSONObject toObject = JSONObject.parseObject(object.getString("to"));
            JSONObject fromObject = JSONObject.parseObject(object.getString("from"));
            String toAvatar = toObject.getString("avatar");
            String fromAvatar = fromObject.getString("avatar");
            String fromName = fromObject.getString("nickname");
            ImageUtil.loadCircleImageWithUrl(toAvatar, vh.toAvatarView, false);
            ImageUtil.loadCircleImageWithUrl(fromAvatar, vh.fromAvatarView, false);
            vh.fromNameView.setText(fromName);
            vh.rejectView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    LogUtil.d("ChatAdapter", "reject click");
                }
            });
            vh.joinRoomView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    LogUtil.d("ChatAdapter", "join room click");
                    UiNavigator.enterVideoRoom(ChatAdapter.this.activity, false, object.getInteger("roomId").intValue());
                    NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10380008, new String[]{"1", "1"});
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        applyTimeLabel(item, position, view, vh.timeView);
        if (itemType == MsgType.TYPE_UNKNOWN.getValue()) {
            vh.contentView.setText("[不支持的消息类型，请更新至最新版本查看]");
        }
        return view;
    }
}
