/*
 * Binds one row of a live room's public chat list for four message kinds: room entrance, link
 * application, follow and gift combo. Each bind method first hides the nick views and tags the row
 * with its chat info. It then builds the message string and hands it to setNickLabel, which makes
 * the sender's nickname (and, for follows and gifts, the receiver's) a tappable span and shows an
 * optional logo. Avatar taps and nick taps both end in onUidClick. That method prefers the room
 * callback over the screen callback, so callers chain the setters right after create. The gift
 * path may finish later, when Glide returns the gift icon.
 */
package com.dorvarex.velsanor.publicscreen.ui.viewholder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velsanor.proto.nano.VelsanorUser;
import app.webconfig.IntPair;
import com.dorvarex.velsanor.components.publicscreen.RoomPublicScreenComponent;
import com.dorvarex.velsanor.framework.glide.GlideUtils;
import com.dorvarex.velsanor.framework.util.DensityUtils;
import com.dorvarex.velsanor.framework.util.JsonUtil;
import com.dorvarex.velsanor.framework.widget.AvatarSize;
import com.dorvarex.velsanor.framework.widget.AvatarView;
import com.dorvarex.velsanor.framework.widget.GiftImageSpan;
import com.dorvarex.velsanor.framework.widget.MedalContainerLayout;
import com.dorvarex.velsanor.profile.api.IUserService;
import com.dorvarex.velsanor.publicscreen.ui.PublicScreenView;
import com.dorvarex.velsanor.revenue.api.gift.BoxDrawBean;
import com.dorvarex.velsanor.revenue.api.gift.ComboHitEvent;
import com.dorvarex.velsanor.revenue.api.gift.IGiftUIService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorranex.renlera.R;
import com.lorranex.turnover.gift.bean.GiftInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import tv.athena.auth.api.AuthApi;
import tv.athena.core.axis.Axis;
import app.log3.Logger2;
import tv.athena.live.api.chatroom.BaseChatInfo;
import tv.athena.live.api.chatroom.ChatExtendInfo;
import tv.athena.live.component.business.chatroom.core.bean.ChatEntranceWaterInfo;
import com.dorvarex.velsanor.framework.util.AppContext;
import tv.athena.util.FP;

/**
 * Keeps the views found once in the constructor and two optional click callbacks; the row type
 * given at creation is read only by bindGrowthLevel.
 */
public class NoNickNameViewHolder extends RecyclerView.ViewHolder {

    private static String TAG = "ExampleViewHolder";
    public AvatarView avatarView;

    public MessageTextView messageView;
    public View messageContainer;
    public ImageView vipLabel;
    /**
     * Both callbacks may stay null; taps then do nothing. When both are set, roomCallback is used
     * and this one is ignored.
     */
    private PublicScreenView.Callback callback;
    private RoomPublicScreenComponent.Companion.LinkCallbacks roomCallback;
    /**
     * Row type passed to create. Only the entrance-water type or -8707 shows the growth level
     * badge.
     */
    private int type;

    private RecyclerView.Adapter adapter;
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Finds the shared views once so every bind can reuse them; the nick and separator views are
     * looked up again on each bind by hideNickViews.
     */
    public NoNickNameViewHolder(View itemView, int type) {
        super(itemView);
        avatarView = itemView.findViewById(R.id.iv_user_header);
        messageView = itemView.findViewById(R.id.tv_message);
        messageContainer = itemView.findViewById(R.id.message_container);
        vipLabel = itemView.findViewById(R.id.iv_vip_label);
        this.type = type;
    }

    public static NoNickNameViewHolder create(Context context, int type) {
        // Inflated with a null root, so the layout's root attributes are not applied as layout
        // parameters at this point.
        View view = View.inflate(context, 2131427796, null);
        NoNickNameViewHolder viewHolder = new NoNickNameViewHolder(view, type);
        return viewHolder;
    }

    /**
     * Same inflation as the two-argument factory, but the holder also keeps the adapter it was
     * given.
     */
    public static NoNickNameViewHolder create(Context context, RecyclerView.Adapter adapter, int type) {
        View view = View.inflate(context, 2131427796, null);
        NoNickNameViewHolder viewHolder = new NoNickNameViewHolder(view, adapter, type);
        return viewHolder;
    }

    private NoNickNameViewHolder(View view, RecyclerView.Adapter adapter, int type) {
        this(view, type);
        this.adapter = adapter;
    }

    /**
     * Returns this so it can be chained after create; when set, it takes precedence over the
     * screen callback for user cards and the level guide.
     */
    public NoNickNameViewHolder setRoomCallback(RoomPublicScreenComponent.Companion.LinkCallbacks callback) {
        this.roomCallback = callback;
        return this;
    }

    public NoNickNameViewHolder setCallback(PublicScreenView.Callback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Called first by every bind method, so a recycled row never shows these two views, whatever
     * it displayed before.
     */
    private void hideNickViews() {
        itemView.findViewById(R.id.tv_nick_name).setVisibility(View.GONE);
        itemView.findViewById(R.id.mao_hao).setVisibility(View.GONE);
    }


    public void bindChatInfo(BaseChatInfo chatInfo) {
        hideNickViews();
        // The tag is set before the try, so even a bind that fails halfway leaves the row tagged
        // with its current info.
        itemView.setTag(chatInfo);

        try {
            Context context = itemView.getContext();

            if (chatInfo != null) {
                // Any other BaseChatInfo subtype throws ClassCastException here; the catch below
                // logs it and the row stays only partly bound.
                ChatEntranceWaterInfo baseChatInfo = (ChatEntranceWaterInfo) chatInfo;

                String nick = baseChatInfo.getNickName();

                // The entered user's nick is formatted into a string resource; the same String is
                // passed twice to setNickLabel, which then builds a fresh spannable from it.
                String text = context.getString(2131691420, nick);

                messageContainer.setBackgroundResource(2131165508);

                Map<String, String> map = new HashMap<>();

                // The extend JSON is read as a flat string map. Malformed JSON or a nested object
                // value makes Gson throw, and the catch ends the whole bind.
                if (!TextUtils.isEmpty(((ChatEntranceWaterInfo) chatInfo).getExtend())) {
                    map.putAll(new Gson().fromJson(((ChatEntranceWaterInfo) chatInfo).getExtend(), new TypeToken<Map<String, String>>() {
                    }.getType()));
                }

                String avatarUrl = map.get(InfoKeys.AVATAR_URL);
                // An empty URL is turned into null before it reaches the avatar view.
                if(TextUtils.isEmpty(avatarUrl)){
                    avatarUrl = null;
                }

                String logoUrl = map.get(InfoKeys.LOGO_URL);
                String headFrameUrl = map.get(InfoKeys.HEAD_FRAME_URL);
                // The text colour and the nick span colour (next call) use the same test: a
                // non-empty logo URL picks the second colour resource.
                messageView.setTextColor(TextUtils.isEmpty(logoUrl) ? ContextCompat.getColor(AppContext.getContext(), 2131034778) : ContextCompat.getColor(AppContext.getContext(), 2131034804));

                NickTarget nickTarget = new NickTarget();
                nickTarget.nickName = baseChatInfo.getNickName();
                nickTarget.uid = baseChatInfo.getEnterUid();
                setNickLabel(logoUrl, text, text, context, nickTarget, TextUtils.isEmpty(logoUrl) ? 2131034778 : 2131034804);

                bindClickUid(avatarView, baseChatInfo.getEnterUid());
                avatarView.updateAvatarAndFrameUrl(avatarUrl, headFrameUrl, AvatarSize.SMALL);

                // Only for the current user does the header check state depend on the avatar
                // status; everyone else gets true.
                if (AuthApi.getMyUid() == baseChatInfo.getEnterUid()) {
                    int checkStatus = getCheckStatus();
                    avatarView.updateHeaderCheckState(checkStatus == IntPair.ONE);
                } else {
                    avatarView.updateHeaderCheckState(true);
                }

                // The growth logo, when present, replaces the numeric level text in
                // bindGrowthLevel.
                String growthLevel = map.get(InfoKeys.GROWTH_LEVEL);
                String growthLogo = map.get(InfoKeys.GROWTH_LOGO);

                bindGrowthLevel(itemView, growthLevel, growthLogo, baseChatInfo.getEnterUid());

                String guardLogo = map.get(InfoKeys.GUARD_LOGO);
                bindGuardLabel(itemView, guardLogo);

                // The whole medals value becomes a single medal item; there is no splitting into
                // several medals.
                String medals = map.get(InfoKeys.MEDALS);
                bindMedals(itemView, medals);
            }
        } catch (Throwable e) {
            Logger2.info(TAG, "entrancewater error = " + e.toString());
        }
    }

    /**
     * A null value (key absent) leaves the container as the previous bind left it; an empty string
     * hides it; anything else shows one medal.
     */
    private void bindMedals(View itemView, String medals) {
        MedalContainerLayout medalContainer = itemView.findViewById(R.id.medal_container);
        if (medalContainer != null && medals != null) {
            if (TextUtils.isEmpty(medals)) {
                medalContainer.setVisibility(View.GONE);
            } else {
                List<MedalContainerLayout.DataItem> medalList = new ArrayList<>();
                medalList.add(new MedalContainerLayout.DataItem(0, medals, 0, 0, null));

                medalContainer.addMedal(medalList);
                medalContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Same three cases as bindMedals: null leaves the row untouched, empty hides the guard label,
     * a URL loads the icon and shows it.
     */
    private void bindGuardLabel(View itemView, String iconUrl) {
        LinearLayout guardMeLin = itemView.findViewById(R.id.ll_guard_me);
        if (guardMeLin != null && iconUrl != null) {
            if (TextUtils.isEmpty(iconUrl)) {
                guardMeLin.setVisibility(View.GONE);
            } else {
                ImageView imageView = guardMeLin.findViewById(R.id.iv_guard_me);
                GlideUtils.loadImage(imageView, iconUrl);
                guardMeLin.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Binds only when the data object is a UserInfo; otherwise the row keeps just the tag and the
     * hidden nick views.
     */
    public void bindApplyLink(ChatExtendInfo chatInfo) {
        hideNickViews();
        itemView.setTag(chatInfo);

        try {

            Context context = itemView.getContext();

            if (chatInfo != null && chatInfo.getDataObject() instanceof VelsanorUser.UserInfo) {

                VelsanorUser.UserInfo userInfo = (VelsanorUser.UserInfo) chatInfo.getDataObject();
                messageContainer.setBackgroundResource(2131165508);
                // The VIP medal acts as the logo; with no VIP info it is empty, so the logo hides
                // and the nick uses the first colour.
                String label = userInfo.vipLevelInfo != null ? userInfo.vipLevelInfo.vipMedal : "";
                // Only the first avatar frame is used; no frames gives an empty frame URL.
                String headFrameUrl = !FP.empty(userInfo.avatarFrames) ? userInfo.avatarFrames[0].frameUrl : "";
                messageView.setTextColor(ContextCompat.getColor(AppContext.getContext(), 2131034778));
                String nick = userInfo.nickName;
                String string = context.getString(2131691587);
                // The nick is placed first, so setNickLabel's indexOf finds it at position zero
                // when it is not empty.
                String text = nick + " " + string;
                NickTarget nickTarget = new NickTarget();
                nickTarget.nickName = userInfo.nickName;
                nickTarget.uid = userInfo.uid;
                setNickLabel(label, text, text, context, nickTarget, TextUtils.isEmpty(label) ? 2131034778 : 2131034804);

                bindClickUid(avatarView, nickTarget.uid);
                avatarView.updateAvatarAndFrameUrl(userInfo.avatarUrl, headFrameUrl, AvatarSize.SMALL);
                if (AuthApi.getMyUid() == (userInfo.uid)) {
                    int checkStatus = getCheckStatus();
                    avatarView.updateHeaderCheckState(checkStatus == IntPair.ONE);
                } else {
                    avatarView.updateHeaderCheckState(true);
                }

            }

        } catch (Throwable e) {
            Logger2.info(TAG, "onBindApplyLinkHolder error = " + e.toString());

        }
    }

    /**
     * Follow type "0" shows one nick; type "1" shows sender and receiver, and both become tappable
     * spans.
     */
    public void bindFollow(ChatExtendInfo chatInfo) {
        hideNickViews();
        try {
            itemView.setTag(chatInfo);
            String string = null;

            Context context = itemView.getContext();
            // An early return here, or on a missing type, happens before the background, avatar
            // and click listener are set, so they keep their previous values.
            if (chatInfo == null) {
                return;
            }

            String type = chatInfo.getInfoMap().get(InfoKeys.FOLLOW_TYPE);
            if (TextUtils.isEmpty(type)) {
                return;
            }

            String nick = chatInfo.getInfoMap().get(InfoKeys.NICK_NAME);
            // Type "0" needs a non-empty nick; without one, string stays null.
            if ("0".equals(type) && !TextUtils.isEmpty(nick)) {
                string = context.getString(2131691383, nick);
                messageView.setText(context.getString(2131691383, nick));
            }
            // Type "1" formats the sender and receiver nicks into one resource string; a missing
            // receiver nick is passed as null.
            if ("1".equals(type)) {
                String recvNickName = chatInfo.getInfoMap().get(InfoKeys.RECV_NICK_NAME);
                messageView.setText(context.getString(2131691425, nick, recvNickName));
                string = context.getString(2131691425, nick, recvNickName);
            }

            messageContainer.setBackgroundResource(2131165508);

            String avatarUrl = chatInfo.getInfoMap().get(InfoKeys.AVATAR_URL);
            if(TextUtils.isEmpty(avatarUrl)){
                avatarUrl = null;
            }

            String headFrameUrl = chatInfo.getInfoMap().get(InfoKeys.HEAD_FRAME_URL);

            String logoUrl = chatInfo.getInfoMap().get(InfoKeys.LOGO_URL);
            messageView.setTextColor(ContextCompat.getColor(AppContext.getContext(), 2131034778));

            NickTarget nickTarget = new NickTarget();
            nickTarget.nickName = chatInfo.getInfoMap().get(InfoKeys.NICK_NAME);
            // A missing or non-numeric UID makes Long.valueOf throw NumberFormatException; the
            // catch logs it at error level and the rest of the bind is skipped.
            nickTarget.uid = Long.valueOf(chatInfo.getInfoMap().get(InfoKeys.UID));
            // Receiver fields are filled only for type "1", so setNickLabel adds the second span
            // only then.
            if ("1".equals(type)) {
                nickTarget.recvNickName = chatInfo.getInfoMap().get(InfoKeys.RECV_NICK_NAME);
                nickTarget.recvUid = Long.valueOf(chatInfo.getInfoMap().get(InfoKeys.RECV_UID));
            }
            setNickLabel(logoUrl, string, string, context, nickTarget, TextUtils.isEmpty(logoUrl) ? 2131034778 : 2131034804);

            // The UID is parsed a second time for the avatar click, giving the same value as
            // nickTarget.uid.
            bindClickUid(avatarView, Long.valueOf(chatInfo.getInfoMap().get(InfoKeys.UID)));
            avatarView.updateAvatarAndFrameUrl(avatarUrl, headFrameUrl, AvatarSize.SMALL);

            if (AuthApi.getMyUid() == nickTarget.uid) {
                int checkStatus = getCheckStatus();
                avatarView.updateHeaderCheckState(checkStatus == IntPair.ONE);
            } else {
                avatarView.updateHeaderCheckState(true);
            }
        } catch (Throwable e) {
            Logger2.error(TAG, "onBindFollowHolder error = " + e.toString());
        }
    }

    /**
     * There is no try around the cast, so a null chatInfo or a data object that is not a
     * ComboHitEvent throws to the caller.
     */
    @SuppressLint("StringFormatMatches")
    public void bindComboHit(final ChatExtendInfo chatInfo, final int position) {
        hideNickViews();

        final ComboHitEvent event = (ComboHitEvent) chatInfo.getDataObject();

        itemView.setTag(chatInfo);
        final Context ctx = itemView.getContext();

        // A null event returns after the tag is set but before colours, background and avatar
        // change.
        if (event == null) {
            return;
        }

        vipLabel.setVisibility(View.GONE);
        messageView.setTextColor(ContextCompat.getColor(AppContext.getContext(), 2131034778));
        messageContainer.setBackgroundResource(2131165508);

        String sendNickName = event.sendernickname;
        String propsUrl = event.propsUrl;

        // With no sender nick, the sender uid as text is used and logged instead.
        if (TextUtils.isEmpty(sendNickName)) {
            sendNickName = String.valueOf(event.senderuid);
            Logger2.info(TAG, "sendNickName is null use uid sender = " + event.senderuid);
        }

        if (!TextUtils.isEmpty(sendNickName)) {

            String text = "";
            int sendGiftType = 0;
            try {
                // Malformed expend JSON leaves sendGiftType at 0, so the package text is built.
                sendGiftType = new JSONObject(event.expend).optInt("sendGiftType", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Type 15 selects the gift-box wording, which lists the drawn gifts; every other value
            // uses the package wording.
            if (sendGiftType == 15) {//宝箱，要查询礼物名
                text = buildGiftBoxText(ctx, event);
            } else {// 包裹
                text = buildPackageText(ctx, event);
            }

            // This builder is shared with the image callback below, so the icon span is added to
            // the same object that becomes the message text.
            final SpannableStringBuilder builder = new SpannableStringBuilder(text);

            final NickTarget nickTarget = new NickTarget();
            nickTarget.nickName = event.sendernickname;
            nickTarget.uid = event.senderuid;
            nickTarget.recvNickName = event.recvernickname;
            nickTarget.recvUid = event.recveruid;
            final String str = text;
            // The last "__" marks where the gift icon goes. In "A sent __ to B", index is 7 and
            // the span covers characters 7 to 9.
            final int index = str.lastIndexOf("__");
            // With no placeholder or no icon URL, the text is bound right away without an icon.
            if (index < 0 || FP.empty(propsUrl)) {
                setSenderAvatar(event, builder, str, ctx, nickTarget);
            } else {
                // Binding completes only when one of these callbacks runs, so the message text is
                // set later than the avatar click on the next line of the outer method.
                GlideUtils.loadBitmap(ctx, propsUrl, new GlideUtils.IImageCallBack() {
                    @Override
                    public void onLoadSucceeded(Object result) {
                        Bitmap bitmap = (Bitmap) result;
                        applyBitmap(bitmap);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        // Removes every span from the shared builder, including any icon span
                        // already set, before binding the plain text again.
                        builder.clearSpans();
                        setSenderAvatar(event, builder, str, ctx, nickTarget);
                    }

                    @Override
                    public void onLoadFailed() {
                        Logger2.error(TAG, "onLoadFailed()");
                        setSenderAvatar(event, builder, str, ctx, nickTarget);
                    }

                    // Replaces the "__" placeholder with the gift icon
                    public void applyBitmap(Bitmap bitmap) {
                        // The icon is drawn as a 20dp square, converted to pixels, so its size
                        // does not depend on the bitmap's own size.
                        int size = DensityUtils.Companion.dpToPx(20);
                        Drawable drawable = new BitmapDrawable(ctx.getResources(), bitmap);
                        drawable.setBounds(0, 0, size, size);

                        GiftImageSpan span = new GiftImageSpan(drawable);
                        // Replaces exactly the two placeholder characters;
                        // SPAN_INCLUSIVE_EXCLUSIVE is the flag the span takes on the builder.
                        builder.setSpan(span, index, index + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        setSenderAvatar(event, builder, str, ctx, nickTarget);
                    }
                });
            }

            // The avatar click is bound immediately, even when the text waits for the icon.
            bindClickUid(avatarView, event.senderuid);
        }
    }

    /**
     * Three wordings: an explicit package price wins, then an in-progress line, then a finished
     * line with the total count.
     */
    private String buildPackageText(Context context, ComboHitEvent event) {
        String text;
        String sendNickName = event.sendernickname;
        boolean isSendAllMic = false;
        long allPackagePrice = -1;
        try {
            JSONObject jsonObject = new JSONObject(event.expend);
            // -1 marks the price as absent, so a price of 0 still selects the price wording.
            allPackagePrice = jsonObject.optLong("allPackagePrice", -1);
            isSendAllMic = jsonObject.optLong("isSendAllGuest", 0) == 1;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (allPackagePrice > -1) {
            // Locale.ENGLISH keeps the formatted numbers in ASCII digits whatever the device
            // locale.
            text = String.format(Locale.ENGLISH, context.getString(2131689852), sendNickName, allPackagePrice, event.recvernickname);
        } else {
            if (!event.isFinish) {
                // When isSendAllGuest is 1, the receiver nick is replaced by a string resource.
                String msg = isSendAllMic ? context.getString(2131689854) : event.recvernickname;
                text = String.format(Locale.ENGLISH, context.getString(2131691322), sendNickName, event.propsName, msg);
            } else {
                String msg = isSendAllMic ? context.getString(2131689854) : event.recvernickname;
                // The total is comboHits times count; for example, 3 hits of count 5 show 15.
                text = String.format(Locale.ENGLISH, context.getString(2131691324), sendNickName, event.propsName, event.comboHits * event.count, msg);
            }
        }
        return text;
    }

    /**
     * Builds the public screen text for a gift box, listing the drawn gifts and their total price.
     */
    private String buildGiftBoxText(Context context, ComboHitEvent event) {
        // Any exception below returns this empty text, which then yields a message with no
        // placeholder.
        String text = "";
        String sendNickName = event.sendernickname;
        String sendGiftName = "";
        boolean isSendAllMic = false;
        try {
            JSONObject jsonObject = new JSONObject(event.expend);
            sendGiftName = jsonObject.optString("sendGiftName", "");
            isSendAllMic = jsonObject.optLong("isSendAllGuest", 0) == 1;
            // A finished combo shows its total; an unfinished one with startSendGift shows the
            // in-progress line; otherwise the draw result is listed.
            if (!event.isFinish) {
                if (!event.startSendGift) {
                    Map<Integer, Integer> props = new HashMap<>();
                    String msg = "";
                    String boxDrawListJson = jsonObject.optString("boxDrawList");
                    List<BoxDrawBean> boxDrawBeans = JsonUtil.fromJsonList(boxDrawListJson, BoxDrawBean.class);
                    long allPackagePrice = 0;
                    if (!FP.empty(boxDrawBeans)) {
                        for (BoxDrawBean boxDrawBean : boxDrawBeans) {
                            // Counts are merged per prop id; draws (7,2), (7,3), (9,1) become
                            // {7:5, 9:1}.
                            if (props.containsKey(boxDrawBean.getPropsId())) {
                                props.put(boxDrawBean.getPropsId(), props.get(boxDrawBean.getPropsId()) + boxDrawBean.getCount());
                            } else {
                                props.put(boxDrawBean.getPropsId(), boxDrawBean.getCount());
                            }
                        }
                        // HashMap order is not defined, so gifts may be listed in any order. Each
                        // entry appends "name*count,", trailing comma included. Gifts that
                        // are not loaded yet for usedChannel are left out of both the list and
                        // the total. The price comes from the first pricing entry only.
                        for (Map.Entry<Integer, Integer> entry : props.entrySet()) {
                            GiftInfo gift = Axis.getService(IGiftUIService.class).findLoadedGift(entry.getKey(), event.usedChannel);
                            if (gift != null) {
                                msg += (gift.getName() + "*" + entry.getValue() + ",");
                                // For example, gift 7 with a first price amount of 10 and a merged
                                // count of 5 adds 50 to the total.
                                allPackagePrice += gift.getPricingList().get(0).getCurrencyAmount() * entry.getValue();
                            }
                        }
                    } else {
                        // With no draw list, the event's own prop is shown instead, times
                        // surprisePropCount when above 1. A count of 3 at price 20 gives "name*3"
                        // and a total of 60.
                        int surprisePropCount = jsonObject.optInt("surprisePropCount", 1);
                        msg += event.propsName;
                        if (surprisePropCount > 1) {
                            msg += "*" + surprisePropCount;
                        }
                        allPackagePrice += (event.price * surprisePropCount);
                    }
                    // The total is passed as a string, so the resource format gets it already as
                    // text.
                    text = String.format(Locale.ENGLISH, context.getString(2131691326), sendNickName, sendGiftName, event.recvernickname, msg, String.valueOf(allPackagePrice));
                } else {
                    String recvNickName = isSendAllMic ? context.getString(2131689854) : event.recvernickname;
                    text = String.format(Locale.ENGLISH, context.getString(2131691322), sendNickName, event.propsName, recvNickName);
                }
            } else {
                String recvNickName = isSendAllMic ? context.getString(2131689854) : event.recvernickname;
                text = String.format(Locale.ENGLISH, context.getString(2131691324), sendNickName, event.propsName, event.comboHits * event.count, recvNickName);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception se) {
            se.printStackTrace();
        }
        return text;
    }

    /**
     * Reads the sender's avatar, frame and medal URLs from expend; optString yields an empty
     * string for missing keys. Malformed JSON skips the whole step, so neither text nor avatar is
     * updated.
     */
    private void setSenderAvatar(ComboHitEvent event, SpannableStringBuilder builder, String str, Context context, NickTarget nickTarget) {
        try {
            JSONObject jsonObject = new JSONObject(event.expend);
            String senderAvatarUrl = jsonObject.optString("senderAvatar");
            String senderAvatarFrameUrl = jsonObject.optString("senderAvatarFrame");
            String senderMedalUrl = jsonObject.optString("senderMedalUrl");
            // The builder is passed as is, so an icon span already set on it survives into the
            // message text.
            setNickLabel(senderMedalUrl, builder, str, context, nickTarget,TextUtils.isEmpty(senderMedalUrl) ? 2131034778 : 2131034804);
            avatarView.updateAvatarAndFrameUrl(senderAvatarUrl,senderAvatarFrameUrl, AvatarSize.SMALL);

            if (AuthApi.getMyUid() == event.senderuid) {
                int checkStatus = getCheckStatus();
                avatarView.updateHeaderCheckState(checkStatus == IntPair.ONE);
            } else {
                avatarView.updateHeaderCheckState(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * A plain String gets a new spannable built from text; a SpannableStringBuilder is reused so
     * spans already on it stay.
     */
    private void setNickLabel(String logoUrl, CharSequence charSequence, String text, Context context, NickTarget nickTarget, int color) {
        try {
            CharSequence s = null;
            SpannableStringBuilder spannableStringBuilder = null;
            if (charSequence instanceof String) {
                spannableStringBuilder = new SpannableStringBuilder(text);
            } else if (charSequence instanceof SpannableStringBuilder) {
                spannableStringBuilder = (SpannableStringBuilder) charSequence;
            }
            // The sender span goes on the first match and the receiver span on the last, so "A
            // followed A" still gets two separate spans.
            int indexOf = text.indexOf(nickTarget.nickName);
            // When the nick is not in the text, indexOf is -1 and setSpan throws; setClickableNick
            // logs it and the text shows without that span.
            s = setClickableNick(spannableStringBuilder, indexOf, nickTarget.nickName, nickTarget.uid, color);
            // The receiver span is added only for a non-empty receiver nick with a positive uid;
            // its colour is always the first colour resource.
            if (!TextUtils.isEmpty(nickTarget.recvNickName) && nickTarget.recvUid > 0) {
                indexOf = text.lastIndexOf(nickTarget.recvNickName);
                s = setClickableNick(spannableStringBuilder, indexOf, nickTarget.recvNickName, nickTarget.recvUid, 2131034778);
            }
            // The logo is loaded into the VIP label view; an empty URL hides it.
            if (TextUtils.isEmpty(logoUrl)) {
                vipLabel.setVisibility(View.GONE);
            } else {
                GlideUtils.loadImage(vipLabel, logoUrl);
                vipLabel.setVisibility(View.VISIBLE);
            }
            messageView.setText(s);
            // LinkMovementMethod is what routes taps on the text to the ClickableSpans; without it
            // the nick spans would not react.
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
            // The long-press handler returns true, so a long press is consumed.
            messageView.setOnLongClickListener(v -> onNickLongClick(v));
        } catch (Throwable e) {
            Logger2.info(TAG, "setWidthLabel error = " + e.toString());
        }
    }

    /**
     * A nick in the message text: drawn in its colour (a colour resource), not underlined; a tap
     * opens that user's card like a tap on the avatar.
     */
    class NickClickSpan extends android.text.style.ClickableSpan {
        /**
         * Uid passed to onUidClick on tap; zero or below makes the tap do nothing.
         */
        private long uid;
        /**
         * A colour resource id, resolved against the row's context each time the span is drawn.
         */
        private int color;

        public void setUid(long uid) {
            this.uid = uid;
        }

        public void setColor(int color) {
            this.color = color;
        }

        @Override
        public void onClick(View widget) {
            onUidClick(uid, widget);
        }

        @Override
        public void updateDrawState(android.text.TextPaint ds) {
            ds.setColor(ContextCompat.getColor(itemView.getContext(), color));
            ds.setUnderlineText(false);
        }
    }

    /**
     * Null names and zero uids mean absent; receiver fields are set only for follows of type "1"
     * and for gift combos.
     */
    class NickTarget {
        String nickName = null;
        long uid = 0;
        String recvNickName = null;
        long recvUid = 0;
    }

    /**
     * The badge shows only for the entrance-water type or -8707. A logo URL replaces the level
     * text; otherwise the text is "Lv" plus the level, or "Lv0" when the level is empty, so level
     * "12" shows "Lv12".
     */
    private void bindGrowthLevel(View itemView, String level, String iconUrl, Long uid) {
        View levelWrapper = itemView.findViewById(R.id.public_screen_pay_growth_level_wrapper);
        if (type == tv.athena.live.api.chatroom.InnerChatType.TYPE_ENTRANCE_WATER || type == -8707) {
            levelWrapper.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(iconUrl)) {
                itemView.findViewById(R.id.public_screen_pay_growth_level).setVisibility(View.GONE);
                ImageView icon = itemView.findViewById(R.id.public_screen_pay_growth_logo);
                icon.setVisibility(View.VISIBLE);
                GlideUtils.loadImage(icon, iconUrl);
            } else {
                itemView.findViewById(R.id.public_screen_pay_growth_logo).setVisibility(View.GONE);
                TextView textView = itemView.findViewById(R.id.public_screen_pay_growth_level);
                textView.setVisibility(View.VISIBLE);
                textView.setText("Lv" + (TextUtils.isEmpty(level) ? "0" : level));

            }
        } else {
            levelWrapper.setVisibility(View.GONE);
        }
        View levelTips = itemView.findViewById(R.id.public_screen_pay_growth_level_improve_guide);
        View levelTipsEntrance = itemView.findViewById(R.id.public_screen_pay_growth_level_guide_btn);
        // The guide shows only on the current user's own row, and the listener is cleared on other
        // rows so a recycled row cannot keep it.
        if (AuthApi.getMyUid() == uid) {
            levelTips.setVisibility(View.VISIBLE);
            levelTipsEntrance.setOnClickListener(v -> onLevelGuideClick(v));
        } else {
            levelTips.setVisibility(View.GONE);
            levelTipsEntrance.setOnClickListener(null);
        }
    }

    /**
     * Uses the room callback when set, otherwise the screen callback's pay level page; with
     * neither set, the tap does nothing.
     */
    private void onLevelGuideClick(View v) {
        if (roomCallback != null) {
            roomCallback.onReset();
        } else {
            if (callback != null) {
                callback.jumpToPayLevelPage();
            }
        }
    }

    /**
     * Spans the range from indexOfNick up to indexOfNick plus the name length. A bad index is
     * caught and logged, and the builder is returned either way.
     */
    private SpannableStringBuilder setClickableNick(SpannableStringBuilder spannableStringBuilder, int indexOfNick, String recvNickName, long recvUid, int color) {
        int length = recvNickName.length();

        int end = indexOfNick + length;
        NickClickSpan span = new NickClickSpan();
        span.setUid(recvUid);
        span.setColor(color);

        try {
            spannableStringBuilder.setSpan(span, indexOfNick, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            Logger2.info("setSpan", "setOnClickNickName" + e.toString());
        }
        return spannableStringBuilder;
    }

    private void bindClickUid(View view, long uid) {
        // Replaces any earlier listener, so each bind must call this again with the row's current
        // uid.
        view.setOnClickListener(v -> onUidClick(uid, v));
    }

    private void onUidClick(long uid, View v) {
        // Uids of zero or below are ignored, which also covers NickTarget's default of 0.
        if (uid <= 0) {
            return;
        }
        try {
            Logger2.info(TAG, "onClick uid = " + uid);
            // Both callbacks receive the same second argument, 2, and roomCallback is used
            // whenever it is set.
            if (roomCallback != null) {
                roomCallback.showUserCard(uid, 2);
            } else {
                if (callback != null) {
                    callback.setShowCardDialog(uid, 2);
                }
            }
        } catch (Throwable e) {
            Logger2.info(TAG, "error e= " + e.toString());
        }
    }

    /**
     * Any failure, such as a missing service or user info, falls back to IntPair.ONE, so the
     * current user's header is then shown as it would be for that status.
     */
    private int getCheckStatus() {
        int status = IntPair.ONE;
        try {
            status = Axis.getService(IUserService.class).getCurrentUserInfo().avatarStatus;
        } catch (Throwable e) {
            Logger2.info(TAG, "getCheckStatus error = " + e.toString());
        }
        return status;
    }

    private static boolean onNickLongClick(View v) {
        return true;
    }
}
