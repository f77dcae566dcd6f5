/*
 * Binds one inflated chat text row to three kinds of message: a user entering the room, a system
 * notice and an ordinary chat line. getInstance inflates the layout and wraps it, and the caller
 * then picks the bind method that matches the item's type. Each bind method stores the item as the
 * itemView tag and styles the single tvMessage view in place. Each method sets only some of color,
 * padding, background and margin, so any property it skips keeps what an earlier bind left on the
 * recycled view.
 */
package tv.athena.live.ui.chatviewholder;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import tv.athena.live.component.business.chatroom.core.bean.ChatEntranceWaterInfo;
import tv.athena.live.component.business.chatroom.core.bean.ChatMessageInfo;
import tv.athena.live.component.business.chatroom.core.bean.ChatSystemCommonInfo;
import tv.athena.live.ui.publicscreen.R;

import app.log3.Logger2;

/**
 * 文字类消息Holder,包括公屏文字类消息,系统通知，用户进入直播间消息
 */
public class TextViewHolder extends BaseChatViewHolder {

    private static String TAG = "TextViewHolder";

    public TextView tvMessage;

    public TextViewHolder(View itemView, RecyclerView.Adapter adapter, Context context) {
        super(itemView, adapter, context);
        tvMessage = (TextView) itemView.findViewById(R.id.tv_message);
    }

    public static TextViewHolder getInstance(Context context, RecyclerView.Adapter adapter) {
        // Passing a null root means the layout params of the layout's root are not applied against
        // any parent.
        View view = View.inflate(context, R.layout.chatroom_item_chat_text, null);
        return new TextViewHolder(view, adapter, context);
    }

    /**
     * 用户进入直播间消息
     */
    public void onBindEntranceChannelWaterHolder(ChatEntranceWaterInfo chatEntranceWaterInfo) {
        itemView.setTag(chatEntranceWaterInfo);
        // getMessage returns null unless the item passes all of its checks, and in that case
        // nothing below runs, so the view keeps its earlier text.
        String message = getMessage(mContext, chatEntranceWaterInfo);
        if (chatEntranceWaterInfo != null && !TextUtils.isEmpty(message)) {
            tvMessage.setTextColor(Color.parseColor("#FFD57E"));
            tvMessage.setText(message);
            // Zeroes the top and bottom padding, which the system-notice bind may have set on a
            // recycled view.
            tvMessage.setPadding(tvMessage.getPaddingLeft(), 0, tvMessage.getPaddingRight(), 0);
        }
    }

    /**
     * 系统通知展示
     */
    public void onBindSystemNoticeViewHolder(ChatSystemCommonInfo chatMessageInfo) {
        itemView.setTag(chatMessageInfo);
        if (chatMessageInfo != null) {
            String message = chatMessageInfo.getMessage();
            // An empty notice falls back to the room-rule string resource, so this kind of row
            // never shows blank text.
            if (TextUtils.isEmpty(message)) {
                Logger2.info(TAG, "item message is null");
                message = mContext.getResources().getString(R.string.room_roomrule);
            }
            tvMessage.setTextColor(mContext.getResources().getColor(R.color.system_notice_color));
            tvMessage.setText(message);
            // The same dimension is used for both the top and the bottom padding.
            tvMessage.setPadding(tvMessage.getPaddingLeft(), mContext.getResources().getDimensionPixelSize(R.dimen.system_message_padding_top), tvMessage.getPaddingRight(), mContext.getResources().getDimensionPixelSize(R.dimen.system_message_padding_top));
            tvMessage.setBackgroundResource(R.drawable.bg_liveroom_chat_text);
        }
    }

    /**
     * 文字消息展示
     *
     * @param textMessageInfo 文字消息
     */
    public void onBindTextViewHolder(ChatMessageInfo textMessageInfo) {
        itemView.setTag(textMessageInfo);
        if (textMessageInfo != null) {
            if (!TextUtils.isEmpty(textMessageInfo.getNickName())) {
                // Builds "nick: message". The span ends at nickname length + 1, so for nickname
                // "Amy" it covers indices 0 to 3 ("Amy:"), and the space and the message fall
                // outside it.
                SpannableString spanInfo = new SpannableString(textMessageInfo.getNickName() + ": " + textMessageInfo.getMessage());
                spanInfo.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_white60)),
                        0, textMessageInfo.getNickName().length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvMessage.setText(spanInfo);
                tvMessage.setBackgroundResource(R.drawable.bg_liveroom_chat_text);
            } else {
                tvMessage.setText(textMessageInfo.getMessage());
            }
            // This color is set after the span, and the ForegroundColorSpan overrides it over its
            // own range, so only the text outside the nickname shows white.
            tvMessage.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            // The cast requires tvMessage's parent to be a FrameLayout. The start margin is set
            // equal to the view's own start padding.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) tvMessage.getLayoutParams();
            lp.setMarginStart(tvMessage.getPaddingStart());
            tvMessage.setLayoutParams(lp);
        }
    }

    /**
     * 获取用户进入直播间消息
     */
    public String getMessage(Context context, ChatEntranceWaterInfo item) {
        // Returns the formatted entrance string only when context and item are non-null, the
        // nickname is non-empty, count is above zero and type equals 1; in every other case it
        // returns null.
        return (context != null
                && item != null
                && !TextUtils.isEmpty(item.getNikeName())
                && item.getCount() > 0
                && item.getType() == 1)
                ? context.getResources().getString(R.string.room_entertheroom, item.getNikeName()) : null;
    }
}
