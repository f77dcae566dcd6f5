/*
 * Drives a RecyclerView message list that mixes ordinary conversation rows with up to four fixed
 * header rows: an expiry tip, recent contacts, a "who likes me" entry and a visitor-record entry.
 * Callers push data through the setters, and the setters that change the header set call
 * rebuildItems. rebuildItems copies the notes into displayedNotes and inserts placeholder
 * MessageNote objects, each tagged with a view type, at the top in a fixed order. getItemViewType
 * reads that tag, onCreateViewHolder picks a layout per type, and onBindViewHolder fills header
 * rows from adapter fields and conversation rows through bindNormalItem. Long presses and some
 * taps hand off to listener interfaces supplied by the host, and background lookups run on
 * TaskExecutor and check the row's view tag before touching the view.
 */
package com.zennorix.huijiao.chat.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennelia.baseall.imageloader.ImageLoader2;
import com.zennelia.baseall.utils.VipNameUtil;
import com.zennorix.huijiao.bean.AttentionMeCountRecord;
import com.zennorix.huijiao.bean.MessageNote;
import com.zennorix.huijiao.bean.VisitorRecord;
import com.zennorix.huijiao.chat.bean.RecentContact;
import com.zennorix.huijiao.chat.visitorrecord.VisitorRecordActivity;
import com.zennorix.huijiao.manager.CallRecordManager;
import com.zennorix.huijiao.manager.DynamicManager;
import com.zennorix.huijiao.manager.FriendManager;
import com.zennorix.huijiao.manager.GreetManager;
import com.zennorix.huijiao.manager.MessageManager;
import com.zennorix.huijiao.message.chat.view.ChatActivity;
import com.zennorix.huijiao.ui.UiNavigator;
import com.zennorix.huijiao.ui.activity.MyMessageActivity;
import com.zennorix.huijiao.ui.activity.RandomCallRecordActivity;
import com.zennorix.huijiao.ui.activity.RequestCallRecrodActivity;
import com.zennorix.huijiao.ui.activity.userinfo.FriendUserInfoActivity;
import com.zennorix.huijiao.ui.widget.AvatarListLayout;
import com.zennorix.huijiao.utils.ClickUtil;
import com.zennorix.huijiao.utils.ImageUtil;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorranex.renlera.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表 适配器
 */

public class MessageAdapter extends
        RecyclerView.Adapter {
    /**
     * The activity is used for navigation and colour lookups, while context is used for inflation,
     * string resources and startActivity; the two may be different objects.
     */
    private Activity activity;
    private LayoutInflater inflater;
    private Context context;
    /**
     * This list backs the RecyclerView, so every adapter position indexes into it: the header
     * placeholders come first, followed by the conversation notes.
     */
    private List<MessageNote> displayedNotes = new ArrayList<>();
    /**
     * This is a private copy of the last list passed to setMessages, kept so that rebuildItems can
     * re-add the headers without the caller resending the notes.
     */
    private List<MessageNote> messageNotes = new ArrayList<>();
    private int onlineNumber = 0;
    private boolean showTip = false;
    /**
     * The three header flags below are only ever switched on in this class, so a later null or
     * empty argument leaves the header row in place with its old data.
     */
    private boolean showContact = false;//最近联系人
    private boolean showAttentionMe = false;//喜欢我的
    private boolean showVisitor = false;//访客记录
    private List<RecentContact> recentContacts = new ArrayList<>();
    /**
     * This record is read in onBindViewHolder and is set only together with showVisitor.
     */
    private VisitorRecord visitorRecord;
    private AttentionMeCountRecord attentionMeRecord;
    private ShowClearMessageDialogListener clearMessageDialogListener;
    private ShowCallAndClearMessageWithTargetListener callAndClearMessageListener;
    private String hintContent;
    /**
     * These are the view types of the header placeholders. Any other value, including the 0 that
     * getItemViewType returns out of range, gets the normal conversation layout.
     */
    private static final int TYPE_TIP=1;
    private static final int TYPE_CONTACT=2;
    private static final int TYPE_ATTENTIONME=3;
    private static final int TYPE_VISITOR=4;

    /**
     * The inflater comes from context, so the row layouts take their theme from that context and
     * not from the activity.
     */
    public MessageAdapter(Context context, Activity activity) {
        super();
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.activity = activity;
    }

    /**
     * The list is copied, so later changes to the caller's list do not reach the adapter until the
     * next call. Passing null makes addAll throw a NullPointerException. The tip flag is applied
     * before the rebuild so that the tip row appears in the same refresh.
     */
    public void setMessages(List<MessageNote> messageNotes,boolean showTip){
        this.showTip=showTip;//设置是否展示过期提示
        this.messageNotes.clear();
        this.messageNotes.addAll(messageNotes);
        rebuildItems();
    }

    /**
     * This does not refresh the list. The new text shows up the next time the -1002 row is bound.
     */
    public void setHintContent(String hintContent) {
        this.hintContent = hintContent;
    }

    /**
     * 设置是否show过期提示
     */
    public void setShowTip(boolean showTip) {
        // Unlike the other header setters, this one can also remove its row, because it assigns
        // false as well as true before rebuilding.
        this.showTip = showTip;
        rebuildItems();
    }

    /**
     * A null or empty list is ignored entirely. The list reference is stored without copying, so
     * changes the caller makes later become visible on the next bind of the header.
     */
    public void setShowContact(List<RecentContact> contacts) {
        if (contacts != null && contacts.size()>0) {
            showContact = true;
            recentContacts = contacts;
            rebuildItems();
        }
    }

    /**
     * 显示访客记录
     * @param record 总访问量和 访客头像列表
     */
    public void setShowVisitor(VisitorRecord record){
        // The row is added only when isShow equals 1. Any other record, or null, changes nothing,
        // so a visitor row that is already showing stays.
        if (record != null && record.isShow == 1) {
            showVisitor = true;
            visitorRecord = record;
            rebuildItems();
        }
    }

    /**
     * 谁喜欢我的
     */
    public void setAttentionMeRecord(AttentionMeCountRecord record){
        // Any non-null record turns the row on, even one with no users and a zero count; the bind
        // step then hides the badge and the avatars.
        if (record != null) {
            showAttentionMe = true;
            this.attentionMeRecord = record;
            rebuildItems();
        }
    }

    /**
     * The value is only stored; no refresh is triggered.
     */
    public void setOnLineNumber(int onLineNumber) {
        this.onlineNumber = onLineNumber;
    }

    /**
     * pos is the next insertion index, so the headers always keep the order tip, contact,
     * attention, visitor above the notes. For example, with showTip and showVisitor on and three
     * notes, the result is [tip, visitor, n0, n1, n2], and pos ends at 2.
     */
    private void rebuildItems() {
        int pos = 0;
        displayedNotes.clear();
        displayedNotes.addAll(messageNotes);//消息列表item
        if (showTip) {//过期提示
            MessageNote messageNote = new MessageNote();
            messageNote.setMessageFragmentType(TYPE_TIP);
            displayedNotes.add(0, messageNote);
            pos = 1;
        }
        if (showContact) {//最近联系人
            MessageNote messageNote = new MessageNote();
            messageNote.setMessageFragmentType(TYPE_CONTACT);
            displayedNotes.add(pos, messageNote);
            pos++;
        }
        if (showAttentionMe) { //谁喜欢我，入口
            MessageNote messageNote = new MessageNote();
            messageNote.setMessageFragmentType(TYPE_ATTENTIONME);
            displayedNotes.add(pos, messageNote);
            pos++;
        }
        if (showVisitor) {//访客记录
            MessageNote messageNote = new MessageNote();
            messageNote.setMessageFragmentType(TYPE_VISITOR);
            displayedNotes.add(pos, messageNote);
            pos++;
        }
        // The whole list is refreshed on every rebuild, including rebuilds where only a header
        // flag changed.
        notifyDataSetChanged();
    }

    /**
     * The method returns this so that the listener setters can be chained on construction.
     */
    public MessageAdapter setShowClearMessageDialogListener(ShowClearMessageDialogListener listener) {
        this.clearMessageDialogListener = listener;
        return this;
    }

    public MessageAdapter setShowCallAndClearMessageWithTargetListener(ShowCallAndClearMessageWithTargetListener listener) {
        this.callAndClearMessageListener = listener;
        return this;
    }

    @Override
    public int getItemCount() {
        return displayedNotes.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The guard returns 0 for a position past the end, and type 0 falls through to the normal
        // layout.
        return position < displayedNotes.size() ? displayedNotes.get(position).getMessageFragmentType() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //tip
        if (viewType == TYPE_TIP) {
            View item = inflater.inflate(R.layout.item_message_header, parent, false);
            return new TipViewHolder(item);
        }
        //最近联系人
        if (viewType == TYPE_CONTACT) {
            View item = inflater.inflate(R.layout.item_message_top, parent, false);
            return new HeaderHolder(item);
        }
        //谁喜欢我
        if (viewType == TYPE_ATTENTIONME) {
            View item = inflater.inflate(R.layout.item_message_attention_me, parent, false);
            return new AttentionMeHolder(item);
        }
        //访客记录
        if (viewType == TYPE_VISITOR) {
            View item = inflater.inflate(R.layout.item_message_visitor, parent, false);
            return new VisitorHolder(item);
        }
        //普通聊天列表
        View item = inflater.inflate(R.layout.item_message_new, parent, false);
        // Any view type that is not one of the four header constants gets the conversation layout.
        return new NormalViewHolder(item);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TipViewHolder) {
            // The day count is read on every bind, so the tip text follows the current value
            // without a rebuild.
            int day = UserUtil.getDayOfDestoryMsg();
            ((TipViewHolder) holder).hintView.setText("超过"+day+"天未收到回应的消息，系统将自动清除");
        } else if (holder instanceof HeaderHolder) {
            // The header hides its root layout instead of disappearing from the list, so the
            // placeholder row still occupies the position even when it is hidden.
            if (recentContacts != null) {
                if (recentContacts.size() > 0) {
                    ((HeaderHolder) holder).rootLayout.setVisibility(View.VISIBLE);
                    List<RecentContactItem> data = new ArrayList<>();
                    // At most four contacts are shown, followed by one type-2 "more" entry. For
                    // example, six contacts give four type-1 items plus the more item, which makes
                    // five entries; the more item has no contact.
                    for (int i = 0; i < recentContacts.size() && i < 4; i++) {
                        RecentContactItem contactItem = new RecentContactItem();
                        contactItem.type = 1;
                        contactItem.contact = recentContacts.get(i);
                        data.add(contactItem);
                    }
                    RecentContactItem allContact = new RecentContactItem();
                    allContact.type = 2;
                    data.add(allContact);
                    ((HeaderHolder) holder).contactAdapter.setNewData(data);
                } else {
                    ((HeaderHolder) holder).rootLayout.setVisibility(View.GONE);
                }
            } else {
                ((HeaderHolder) holder).rootLayout.setVisibility(View.GONE);
            }
            ((HeaderHolder) holder).rootLayout.setOnClickListener(view -> {
                // A tap on the header's root layout opens the full recent-contact screen and
                // reports the event with the argument "3". The in-list taps are reported as "1"
                // and "2" by itemChildClickListener.
                UiNavigator.toRecentlyContactActivity(context);//访问最近联系人
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.clickRecentChatPeople,
                        new String[]{"3"});
            });
        } else if (holder instanceof AttentionMeHolder) {
            // The badge caps at "99+". For example, a totalCount of 150 shows "99+", 7 shows "7",
            // and 0 hides the badge.
            if (attentionMeRecord != null) {
                ((AttentionMeHolder) holder).rootLayout.setVisibility(View.VISIBLE);
                //显示总人数
                if (attentionMeRecord.totalCount >0) {
                    ((AttentionMeHolder) holder).numView.setVisibility(View.VISIBLE);
                    ((AttentionMeHolder) holder).numView.setText(attentionMeRecord.totalCount > 99? "99+" : attentionMeRecord.totalCount+"");
                } else {
                    ((AttentionMeHolder) holder).numView.setVisibility(View.GONE);
                }
                //提示语
                String fromMessage = "";
                // The subtitle comes from the first user's fromMessage. When there are no users,
                // or that message is empty, the fixed default line is shown instead.
                if (attentionMeRecord.users != null && attentionMeRecord.users.size() >0) {
                    fromMessage = attentionMeRecord.users.get(0).fromMessage;
                }
                if (StringUtil.isNotEmpty(fromMessage)) {
                    ((AttentionMeHolder) holder).subtitleView.setText(fromMessage);
                } else {
                    ((AttentionMeHolder) holder).subtitleView.setText("喜欢你和你喜欢的人都在这");
                }
                // The avatars are bound last, through the AvatarListLayout callback, which reads
                // attentionMeRecord again when it fires.
                bindAttentionAvatars((AttentionMeHolder) holder);
            } else {
                ((AttentionMeHolder) holder).rootLayout.setVisibility(View.GONE);
            }
            ((AttentionMeHolder) holder).rootLayout.setOnClickListener(view -> {
                // The second argument, 3, is passed through unchanged to the navigator.
                UiNavigator.toAttentionMe(activity, 3);
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.guestBottomWhoAttentionMe, new String[0]);
            });
        } else if (holder instanceof VisitorHolder) {
            if (visitorRecord != null) {
                if (visitorRecord.isShow == 1) {
                    ((VisitorHolder) holder).rootLayout.setVisibility(View.VISIBLE);
                    // The count is stored in the visitorNum field and not in a local variable,
                    // because VisitorCountAnimatorListener reads adapter.visitorNum to redraw this
                    // badge.
                    visitorNum = visitorRecord.visitorNum;
                    //显示总人数
                    if (visitorNum >0) {
                        ((VisitorHolder) holder).numView.setVisibility(View.VISIBLE);
                        ((VisitorHolder) holder).numView.setText(visitorNum > 99? "99+" : visitorNum+"");
                    } else {
                        ((VisitorHolder) holder).numView.setVisibility(View.GONE);
                    }
                    // The avatar URLs come straight from the record; a null or empty list hides
                    // the avatar strip.
                    bindVisitorAvatars((VisitorHolder) holder, visitorRecord.visitorAvators);
                } else {
                    ((VisitorHolder) holder).rootLayout.setVisibility(View.GONE);
                }
            } else {
                ((VisitorHolder) holder).rootLayout.setVisibility(View.GONE);
            }
            ((VisitorHolder) holder).rootLayout.setOnClickListener(view -> {
                // A row tap and a tap on any avatar both go through openVisitorRecord, so the host
                // callback and the analytics run the same way for both.
                openVisitorRecord();
            });
        } else if (holder instanceof NormalViewHolder){
            // The position includes the header rows, so the note is taken from displayedNotes and
            // not from messageNotes.
            MessageNote note = displayedNotes.get(position);
            bindNormalItem((NormalViewHolder) holder, note, position);
        }
    }
    /**
     * This field is package-private so that VisitorCountAnimatorListener, which is in the same
     * package, can read the last bound visitor count.
     */
    int visitorNum;
    /**
     * Holders are recycled, so each branch below resets the listeners, the text colour, the badge
     * and the avatar it uses. The note is set as the itemView tag first, and the background
     * callbacks compare against this tag to skip rows that have since been rebound to another
     * note.
     */
    private void bindNormalItem(NormalViewHolder holder, MessageNote note, int pos) {
        holder.itemView.setTag(note);
        holder.nameView.setText(note.getNickname());
        VipNameUtil.updateVipUserName(holder.nameView, note.getMemberType(), ContextCompat.getColor(activity, R.color.black));
        holder.timeView.setText(ClickUtil.getChatTime2(note.getTimestamp(), false));
        int infoNum = note.getInfoNum();
        int userRelationShip = note.getRelation();
        // The avatar opens the profile only for a positive target id whose relation is neither 13
        // nor 18. Otherwise the listener is cleared so that a recycled holder does not keep a
        // previous row's tap.
        if (note.getTargetUserId() > 0 && userRelationShip !=13 && userRelationShip != 18) {
            holder.avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FriendUserInfoActivity.skipTo(context, note.getTargetUserId(), "");
                    NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.clickAvatar,
                            new String[]{note.getTargetUserId() + "", "5"});
                }
            });
        } else {
            holder.avatarView.setOnClickListener(null);
        }
        holder.avatarView.setTag(R.id.tag_imageLoader, "");

        // A relation-18 row shows a fixed icon, has no tap action and no unread badge, and its
        // long press offers to clear the evaluation-centre messages.
        if (userRelationShip == 18) {
            holder.nameView.setTextColor(ContextCompat.getColor(activity, R.color.black));
            holder.messageNumView.setVisibility(View.GONE);
            ClickUtil.setContent(note.getChatMsgType(), note.getContent(),
                    holder.contentView, note.getType());
            holder.avatarView.setImageResource(R.drawable.message_list_tag_evaluation);
            // The click listener is cleared here because a recycled holder may still carry one
            // from a conversation row.
            holder.itemView.setOnClickListener(null);
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (clearMessageDialogListener != null) {
                        clearMessageDialogListener.showClearMessageDialog(note.getNickname(),
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        MessageManager.getInstance().deleteEvaluationCenterMessage();
                                    }
                                });
                    }
                    // Returning true consumes the long press, so no click fires after it,
                    // including when no dialog listener is set.
                    return true;
                }
            });
        } else if (note.getTargetUserId() == -1002) {
            holder.nameView.setText(R.string.title_activity_random_call_record);
            holder.nameView.setTextColor(ContextCompat.getColor(activity, R.color.black));
            holder.contentView.setText(hintContent);
            holder.messageNumView.setVisibility(View.GONE);
            holder.avatarView.setImageResource(R.drawable.message_list_random_call);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The folder's unread count is reset to 0 before the record screen opens.
                    MessageManager.getInstance().updateFolderInfoNum(0, -1002);
                    NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.clickRandomCallRecord, null);
                    RandomCallRecordActivity.skipTo(activity, RandomCallRecordActivity.class, new Intent());
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (clearMessageDialogListener != null) {
                        clearMessageDialogListener.showClearMessageDialog(context.getString(R.string.title_activity_random_call_record),
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        MessageManager.getInstance().clearRandomCallMessages();
                                    }
                                });
                    }
                    return true;
                }
            });
        } else if (note.getTargetUserId() == -1003) {
            holder.messageNumView.setVisibility(View.GONE);
            holder.nameView.setText(R.string.title_activity_recent_login_record);
            holder.nameView.setTextColor(ContextCompat.getColor(activity, R.color.black));
            // The apply-call count is read off the main thread. Until the posted result arrives,
            // the content view keeps whatever text the recycled holder had before.
            TaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    final int applyCallNum = CallRecordManager.getInstance().getApplyCallNum();
                    TaskExecutor.postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // The text is written only if this holder still shows the same note,
                            // because the holder may have been rebound while the count was
                            // loading.
                            if (holder.itemView.getTag() == note) {
                                // For example, an applyCallNum of 3 gives the queue text starting
                                // with "3", while 0 or less gives the fixed "request sent" text.
                                holder.contentView.setText(applyCallNum > 0 ? applyCallNum + "人正在排队等待" : "通话申请已发出");
                            }
                        }
                    });
                }
            });
            holder.avatarView.setImageResource(R.drawable.message_list_say_hi);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.clickCallRecord, null);
                    MessageManager.getInstance().updateFolderInfoNum(0, -1003);
                    RequestCallRecrodActivity.skipTo(activity, RequestCallRecrodActivity.class, new Intent());
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (clearMessageDialogListener != null) {
                        clearMessageDialogListener.showClearMessageDialog(context.getString(R.string.title_activity_recent_login_record),
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        MessageManager.getInstance().clearRecentLoginMessages();
                                    }
                                });
                    }
                    return true;
                }
            });
        } else {
            // The badge text is set only for a non-zero count, and the next line hides the badge
            // otherwise. For example, 120 shows "99+" and 5 shows "5".
            if (infoNum != 0) {
                holder.messageNumView.setText(infoNum > 99 ? "99+" : String.valueOf(infoNum));
            }
            holder.messageNumView.setVisibility((infoNum != 0) ? View.VISIBLE : View.GONE);
            // Two fixed nicknames get bundled drawables instead of a loaded avatar URL. Every
            // other row loads getSmallUrl through loadAvatar.
            if ("寻你团队".equals(note.getNickname())) {
                holder.avatarView.setImageResource(com.yy.pushsvc.R.drawable.ic_launcher);
            } else if ("动态通知".equals(note.getNickname())) {
                holder.avatarView.setImageResource(R.drawable.icon_avatar_notice);
            } else {
                loadAvatar(holder.avatarView, note.getSmallUrl());
            }
            ClickUtil.setContent(note.getChatMsgType(), note.getContent(), holder.contentView,
                    note.getType());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The helper analytics event is reported only when the fixed team nickname
                    // comes with target id 0; every other tap reports the generic event with "2".
                    if ("寻你团队".equals(note.getNickname()) &&
                            note.getTargetUserId() == 0) {
                        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.clickHelper, null);
                    } else {
                        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.clickHelloHuijiao,
                                new String[]{"2"});
                    }
                    // targetUserType becomes "2" when the target id equals the current user's own
                    // id, compared as strings.
                    String targetUserType = "1";
                    if (UserUtil.getMyUserId().equals(String.valueOf(note.getTargetUserId()))) {
                        targetUserType = "2";
                    }
                    // Chat message type 19 is reported as greet kind "1", types 20 and 21 as kind
                    // "2", and any other type is not reported.
                    if (note.getChatMsgType() == 19) {
                        NewWellatoSDKUtil.reportGreetMsgClickEvent("1", targetUserType, String.valueOf(note.getTargetUserId()));
                    } else if (note.getChatMsgType() == 20 || note.getChatMsgType() == 21){
                        NewWellatoSDKUtil.reportGreetMsgClickEvent("2", targetUserType, String.valueOf(note.getTargetUserId()));
                    }
                    // The notice row does not open a chat. It zeroes its unread count in memory
                    // and opens the comment and praise screen through openMyMessageActivity.
                    if ("动态通知".equals(note.getNickname())) {
                        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.clickMyMessageWholeArea, null);
                        note.setInfoNum(0);
                        openMyMessageActivity();
                    } else {
                        // The chat opens first, and the unread reset then runs on Schedulers.io
                        // without an observer, so the UI does not wait for the database write.
                        ChatActivity.skipTo(activity, note.getTargetUserId(), note.getSmallUrl(),
                                note.getNickname(), note.getIsMeUser(), true);
                        Observable.create(new ObservableOnSubscribe<Object>() {
                            @Override
                            public void subscribe(@android.support.annotation.NonNull ObservableEmitter<Object> emitter) throws Exception {
                                // A type -1005 note clears both the -1005 folder count and the
                                // greet count for this belonging and target pair. Any other note
                                // is zeroed and saved through updateMessage.
                                if (note.getType() == -1005) {
                                    MessageManager.getInstance().updateFolderInfoNum(0, -1005);
                                    GreetManager.getInstance().updateInfoNumByTargetId(note.getBelongUserId(), note.getTargetUserId(), 0);
                                } else {
                                    note.setInfoNum(0);
                                    MessageManager.getInstance().updateMessage(note);
                                }
                            }
                        }).subscribeOn(Schedulers.io()).subscribe();
                    }
                }
            });
            // The kind of long press is decided off the main thread. Relation 1, or a
            // communication status of 3001, gives the call-and-clear action, and anything else
            // gives the clear-only dialog.
            TaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    final boolean isRelationSingleChat = (userRelationShip == 1) || (FriendManager.getInstance().getUserCommunctionStatus(note.getTargetUserId()) == 3001);
                    TaskExecutor.postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // A row that was rebound to another note in the meantime is skipped,
                            // so the listener of a stale lookup never lands on the wrong
                            // conversation.
                            if (holder.itemView.getTag() != note) {
                                return;
                            }
                            if (isRelationSingleChat) {
                                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                                    @Override
                                    public boolean onLongClick(View view) {
                                        // The host decides what to do with the target id and
                                        // nickname; without a listener, the press is consumed and
                                        // nothing happens.
                                        if (callAndClearMessageListener != null) {
                                            callAndClearMessageListener.showCallAndClearMessageWithTarget(note.getTargetUserId(),
                                                    note.getNickname());
                                        }
                                        return true;
                                    }
                                });
                            } else {
                                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                                    @Override
                                    public boolean onLongClick(View view) {
                                        if (clearMessageDialogListener != null) {
                                            clearMessageDialogListener.showClearMessageDialog(note.getNickname(),
                                                    new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // This clears the whole conversation with this
                                                            // target, and it runs only when the dialog
                                                            // implementation invokes the Runnable.
                                                            MessageManager.getInstance().clearMessageByTarget(note.getTargetUserId());
                                                        }
                                                    });
                                        }
                                        return true;
                                    }
                                });
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * 绑定访客头像
     */
    private void bindVisitorAvatars(VisitorHolder holder, List<String> avatars){
        // The callback receives the layout's avatar views and fills them from the end, in reverse.
        // For example, with 5 views and 3 URLs, offNum is 2: views 0 and 1 are hidden, and views
        // 2, 3 and 4 get URLs 2, 1 and 0. With 3 views and 5 URLs, offNum is -2 and the views get
        // URLs 2, 1 and 0.
        if (avatars != null && avatars.size() > 0) {
            holder.avatarList.setVisibility(View.VISIBLE);
                holder.avatarList.setAvatarListListener(avatarViews -> {
                    int length = avatarViews.size();
                    int num = avatars.size();
                    int offNum = length - num;
                    for (int i = 0; i < length; i++) {
                        if (i < offNum) {
                            avatarViews.get(i).setVisibility(View.GONE);
                        } else {
                            ImageLoader2.getInstance().load(avatars.get((num - (i - offNum)) - 1))
                                    .into(avatarViews.get(i));
                            avatarViews.get(i).setVisibility(View.VISIBLE);
                        }
                        // Every view, including the hidden ones, gets the shared visitor click
                        // listener.
                        avatarViews.get(i).setOnClickListener(visitorClickListener);
                    }
                });
        } else {
            holder.avatarList.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定喜欢我访客头像
     */
    private void bindAttentionAvatars(AttentionMeHolder holder){
        // This uses the same right-aligned, reversed placement as bindVisitorAvatars, taking each
        // user's avatar field from attentionMeRecord.users at the moment the callback fires.
        if (attentionMeRecord != null && attentionMeRecord.users != null && attentionMeRecord.users.size() >0) {
            holder.avatarList.setVisibility(View.VISIBLE);
                holder.avatarList.setAvatarListListener(avatarViews -> {
                    int length = avatarViews.size();
                    int num = attentionMeRecord.users.size();
                    int offNum = length - num;
                    for (int i = 0; i < length; i++) {
                        if (i < offNum) {
                            avatarViews.get(i).setVisibility(View.GONE);
                        } else {
                            com.zennelia.baseall.imageloader.ImageLoader2.getInstance().load(attentionMeRecord.users.get((num - (i - offNum)) - 1).avatar)
                                    .into(avatarViews.get(i));
                            avatarViews.get(i).setVisibility(View.VISIBLE);
                        }
                        // Each avatar tap does the same as a tap on the row: it opens the "who
                        // likes me" screen with 3 and reports the same event.
                        avatarViews.get(i).setOnClickListener(view -> {
                            UiNavigator.toAttentionMe(activity, 3);
                            NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.guestBottomWhoAttentionMe, new String[0]);
                        });
                    }
                });
        } else {
            holder.avatarList.setVisibility(View.GONE);
        }
    }


    /**
     * The URL is first turned into a 55 by 55 load URL. When the result is null or empty, nothing
     * is loaded into the view.
     */
    private void loadAvatar(ImageView imageView, String url) {
        String loadUrl = ImageUtil.getTrueLoadUrl(url, 55.0F,
                55.0F);
        if (loadUrl != null && !TextUtils.isEmpty(loadUrl)) {
            ImageUtil.loadImageWithUrl(loadUrl, imageView, false);
        }
    }

    /**
     * These fields are written by the first Runnable passed to TaskExecutor.execute and read by
     * the second, so their values come from the most recent call.
     */
    private boolean noCommentOrPraise;
    private int messagePosition, commentCount, praiseCount;

    private void openMyMessageActivity() {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                noCommentOrPraise = false;
                commentCount = DynamicManager.getInstance().getCommentCount();
                praiseCount = DynamicManager.getInstance().getPraiseCount();

                // The position is chosen from the two counts. Both positive gives -1; only
                // comments gives 0; only praise gives 1; neither gives 0 with noCommentOrPraise
                // set, which sends message_is_from_dynamic as false. For example, 2 comments and 0
                // praise give position 0 with the flag true.
                if (commentCount > 0 && praiseCount > 0) {
                    messagePosition = -1; // 0 : comment; else if (== 1) : 赞;
                } else if (commentCount > 0) {
                    messagePosition = 0;
                } else if (praiseCount > 0) {
                    messagePosition = 1;
                } else {
                    noCommentOrPraise = true;
                    messagePosition = 0;
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                MyMessageActivity.skipTo(activity, MyMessageActivity.class, new Intent()
                        .putExtra("message_is_from_dynamic", !noCommentOrPraise)
                        .putExtra("message_position", messagePosition)
                        .putExtra("comment_count", commentCount)
                        .putExtra("praise_count", praiseCount));
            }
        });
    }

    /**
     * The host callback runs before the record activity starts, and the analytics event is
     * reported after the activity starts.
     */
    private void openVisitorRecord() {
        if (visitorRecordClickListener != null) {
            visitorRecordClickListener.onClick();
        }
        context.startActivity(new Intent(context, VisitorRecordActivity.class));
        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.visitorrecord_guestrecord, null);
    }

    /**
     * A single listener instance is shared by every visitor avatar view.
     */
    private View.OnClickListener visitorClickListener = new  View.OnClickListener() {
        @Override
        public void onClick(View v) {
            openVisitorRecord();
        }
    };

    /**
     * This holder shows only the expiry text; onBindViewHolder rebuilds that text on every bind.
     */
    public class TipViewHolder extends RecyclerView.ViewHolder {
         TextView hintView;
        TipViewHolder(View itemView) {
            super(itemView);
            hintView = itemView.findViewById(R.id.tv_expire_hint);
        }
    }

    /**
     * The view lookups happen once per holder, and bindNormalItem overwrites all five views on
     * every bind.
     */
    public class NormalViewHolder extends RecyclerView.ViewHolder {
         TextView nameView;
         TextView timeView;
         TextView messageNumView;
         TextView contentView;
         ImageView avatarView;
        NormalViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            timeView = itemView.findViewById(R.id.tv_time);
            messageNumView = itemView.findViewById(R.id.tv_tip_messageNum);
            contentView = itemView.findViewById(tv.athena.http.R.id.tv_content);
            avatarView = itemView.findViewById(R.id.iv_avatar);
        }
    }

    /**
     * The nested horizontal contact list and its adapter are created once per holder.
     * onBindViewHolder only swaps the data through setNewData, so scroll state and the click
     * listener survive rebinding.
     */
    public class HeaderHolder extends RecyclerView.ViewHolder {
         LinearLayout rootLayout;
         androidx.recyclerview.widget.RecyclerView recyclerView;
         RecentlyContactListAdapter contactAdapter;
        HeaderHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.ll_message_contact_root);
            recyclerView = itemView.findViewById(R.id.recycler_recently_contact);
            recyclerView.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            contactAdapter = new RecentlyContactListAdapter(new ArrayList<>());
            // The child taps are routed to itemChildClickListener, which distinguishes the contact
            // heads from the "more" entry by view id.
            contactAdapter.setOnItemChildClickListener(itemChildClickListener);
            recyclerView.setAdapter(contactAdapter);
        }
    }

    /**
     * 喜欢我的入口
     */
    public class AttentionMeHolder extends RecyclerView.ViewHolder {
        LinearLayout rootLayout;
        TextView subtitleView;
        TextView numView;
        AvatarListLayout avatarList;

        AttentionMeHolder(View itemView) {
            super(itemView);
            // The attention-me layout reuses the visitor row's view ids, apart from its own
            // subtitle view.
            rootLayout = itemView.findViewById(R.id.ll_message_visitor_root);
            subtitleView = itemView.findViewById(R.id.tv_attention_me_subtitle);
            numView = itemView.findViewById(R.id.tv_message_visitor_num);
            avatarList = itemView.findViewById(R.id.ll_message_visitor_avatar);
        }
    }

    /**
     * 访客记录入口
     */
    public class VisitorHolder extends RecyclerView.ViewHolder {
        /**
         * This holder has no subtitle, unlike AttentionMeHolder; the badge and the avatar strip
         * use the same view ids.
         */
        LinearLayout rootLayout;
        TextView numView;
        AvatarListLayout avatarList;

        VisitorHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.ll_message_visitor_root);
            numView = itemView.findViewById(R.id.tv_message_visitor_num);
            avatarList = itemView.findViewById(R.id.ll_message_visitor_avatar);
        }
    }

     /**
      * This handles taps inside the nested contact list. An online contact's head opens the chat,
      * an offline one opens the profile, and the "more" entry opens the full list; each tap is
      * reported with its own argument.
      */
     BaseQuickAdapter.OnItemChildClickListener itemChildClickListener
             = new BaseQuickAdapter.OnItemChildClickListener() {
         @Override
         public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
             // For the type-2 "more" entry, contact is null, which is why the head case checks for
             // null before using it.
             RecentContact recentContact = ((RecentContactItem) adapter.getItem(position)).contact;
             switch (view.getId()) {
                 case R.id.message_recently_contact_head:
                     if (recentContact != null) {
                         if (recentContact.isOnlineStatus()) {
                             ChatActivity.skipTo(activity, recentContact.getUserId(),
                                     recentContact.getAvator(),
                                     recentContact.getNickname(), false,
                                     true);
                         } else {
                             FriendUserInfoActivity.skipTo(activity, recentContact.getUserId(), null);
                         }
                         NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.clickRecentChatPeople,
                                 new String[]{"1", recentContact.isOnlineStatus() ? "1" : "2"});
                     }
                     break;
                 case R.id.rl_message_recently_contact_more:
                     UiNavigator.toRecentlyContactActivity(context);
                     NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.clickRecentChatPeople,
                             new String[]{"2"});
                     break;
             }
         }
     };

    /**
     * The Runnable carries the delete action. The adapter itself never runs it, so messages are
     * cleared only if the implementation calls it.
     */
    public interface ShowClearMessageDialogListener {
        void showClearMessageDialog(String nickname, Runnable ok);
    }
    public interface ShowCallAndClearMessageWithTargetListener {
        /**
         * This is called with the conversation's target id and nickname for rows whose long press
         * was resolved to the call-and-clear kind.
         */
        void showCallAndClearMessageWithTarget(int targetId, String nickname);
    }

    /**
     * 访客记录点击监听
     */
    public interface OnVisitorRecordClick {
        /**
         * This is invoked by openVisitorRecord before the visitor-record activity starts.
         */
        void onClick();
    }

    /**
     * This may be left unset; openVisitorRecord skips a null listener and still opens the screen.
     */
    public void setOnVisitorRecordClick(OnVisitorRecordClick visitorRecordClick) {
        this.visitorRecordClickListener = visitorRecordClick;
    }
    private OnVisitorRecordClick visitorRecordClickListener;
}
