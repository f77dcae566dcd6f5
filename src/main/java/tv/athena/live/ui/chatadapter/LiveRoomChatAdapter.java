/*
 * Maps each chat item's type code to a view holder and binds it. Codes at or below -8704 are
 * built-in kinds: -8704 gets a footer holder and -8705 a TextViewHolder. Codes -8706 and -8707 use
 * the optional system-notice and entrance-water binders, and fall back to TextViewHolder when a
 * binder is missing or returns no holder. Codes of 0 and above go to the external binder, and any
 * other code gets a DefaultViewHolder. Both onCreateViewHolder and onBindViewHolder switch on the
 * item's own type code.
 */
package tv.athena.live.ui.chatadapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selnovel.live.publicscreen.IEntranceWaterViewHolderBinder;
import com.selnovel.live.publicscreen.IExternalViewHolderBinder;
import com.selnovel.live.publicscreen.ISystemNoticeViewHolderBinder;

import tv.athena.live.api.chatroom.BaseChatInfo;
import tv.athena.live.api.chatroom.IChatInfo;
import tv.athena.live.component.business.chatroom.core.bean.ChatEntranceWaterInfo;
import tv.athena.live.component.business.chatroom.core.bean.ChatMessageInfo;
import tv.athena.live.component.business.chatroom.core.bean.ChatSystemCommonInfo;
import tv.athena.live.ui.chatviewholder.ChatFooterViewHolder;
import tv.athena.live.ui.chatviewholder.TextViewHolder;

import app.log3.Logger2;

public class LiveRoomChatAdapter extends BaseChatAdapter {
    private static String TAG = "LiveRoomChatAdapter";

    /**
     * 用户自定义样式 ViewHolder
     */
    private IExternalViewHolderBinder mBinder = null;

    private ISystemNoticeViewHolderBinder mSystemNoticeBinder = null;
    private IEntranceWaterViewHolderBinder mWaterBinder = null;

    /**
     * Any binder may be null, in which case its types use the built-in holders, or a
     * DefaultViewHolder for custom types.
     */
    public LiveRoomChatAdapter(IExternalViewHolderBinder binder,
                               ISystemNoticeViewHolderBinder systemNoticeBinder,
                               IEntranceWaterViewHolderBinder waterBinder) {
        Logger2.info(TAG, "set LiveRoomChatAdapter Binder  = " + binder);
        mBinder = binder;
        mSystemNoticeBinder = systemNoticeBinder;
        mWaterBinder = waterBinder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        IChatInfo info = getItem(position);
        // Null comes from an out-of-range position, and nothing is bound.
        if (info == null) {
            return;
        }

        if (info.getType() <= -8704) {
            switch (info.getType()) {
                case -8707:
                    // When a water binder is set, the holder is always passed to it; without one,
                    // only a TextViewHolder is bound and any other holder is left as created.
                    if (mWaterBinder != null) {
                        mWaterBinder.onBindEntranceWaterViewHolder(viewHolder, (ChatEntranceWaterInfo) info);
                    } else if (viewHolder instanceof TextViewHolder) {
                        ((TextViewHolder) viewHolder).onBindEntranceChannelWaterHolder((ChatEntranceWaterInfo) info);
                    }
                    break;
                case -8706:
                    if (mSystemNoticeBinder != null) {
                        mSystemNoticeBinder.onBindSystemNoticeViewHolder(viewHolder, (ChatSystemCommonInfo) info);
                    } else if (viewHolder instanceof TextViewHolder) {
                        ((TextViewHolder) viewHolder).onBindSystemNoticeViewHolder((ChatSystemCommonInfo) info);
                    }
                    break;
                // Plain text rows and custom-type rows are the only ones that get click and
                // long-click handlers.
                case -8705:
                    ((TextViewHolder) viewHolder).onBindTextViewHolder((ChatMessageInfo) info);
                    setHolderItemOnClick(viewHolder);
                    setHolderItemOnLongClick(viewHolder);
                    break;
                // The footer (-8704) and any other built-in code need no binding.
                default:
                    break;
            }
        }

        if (info.getType() >= 0) {
            // Without an external binder, custom rows keep whatever content they were created
            // with.
            if (mBinder != null) {
                mBinder.onBindViewHolder(viewHolder, (BaseChatInfo) info);
                setHolderItemOnClick(viewHolder);
                setHolderItemOnLongClick(viewHolder);
            } else {
                Logger2.info(TAG, "mBinder is null");
            }
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // The viewType comes from getItemViewType, which is the item's getType, or -8705 when no
        // item exists.
        if (viewType <= -8704) {
            switch (viewType) {
                case -8704:
                    return new ChatFooterViewHolder(viewGroup);
                case -8706:
                    if (mSystemNoticeBinder != null) {
                        RecyclerView.ViewHolder sysNotice = mSystemNoticeBinder.onCreateSystemNoticeViewHolder(viewGroup);
                        if (sysNotice != null) {
                            return sysNotice;
                        }
                    }
                    return TextViewHolder.getInstance(viewGroup.getContext(), this);
                case -8705:
                    return TextViewHolder.getInstance(viewGroup.getContext(), this);
                case -8707:
                    // A null result from the binder falls through to the built-in text holder.
                    if (mWaterBinder != null && mWaterBinder.onCreateEntranceWaterViewHolder(viewGroup) != null) {
                        return mWaterBinder.onCreateEntranceWaterViewHolder(viewGroup);
                    }
                    return TextViewHolder.getInstance(viewGroup.getContext(), this);
                // For example, -8710 has no case and gets the placeholder holder.
                default:
                    Logger2.info(TAG, "current type is default viewType = " + viewType);
                    return DefaultViewHolder.getInstance(viewGroup.getContext());
            }
        } else if (viewType >= 0) {
            // 自定义消息类型
            if (mBinder != null) {
                RecyclerView.ViewHolder externalHolder = mBinder.onCreateViewHolder(viewGroup, viewType);
                if (externalHolder != null) {
                    return externalHolder;
                }
            }
            // Reached when no binder is set or when the binder returns null for this type.
            Logger2.info(TAG, "mBinder is null");
            return DefaultViewHolder.getInstance(viewGroup.getContext());
        } else {
            Logger2.info(TAG, "no Item");
            return DefaultViewHolder.getInstance(viewGroup.getContext());
        }
    }

    /**
     * No refresh is triggered, so the new binder applies only to holders created or bound after
     * this call.
     */
    public void setEntranceWaterBinder(IEntranceWaterViewHolderBinder binder) {
        Logger2.info(TAG, "set Binder mWaterBinder = " + binder);
        mWaterBinder = binder;
    }

    /**
     * Rows already on screen keep their current holders until they are created or bound again.
     */
    public void setExternalMessageBinder(IExternalViewHolderBinder binder) {
        Logger2.info(TAG, "set Binder mBinder = " + binder);
        mBinder = binder;
    }

    /**
     * Like the other setters, this sends no change notice to the RecyclerView.
     */
    public void setSystemNoticeBinder(ISystemNoticeViewHolderBinder binder) {
        Logger2.info(TAG, "set Binder mSystemNoticeBinder = " + binder);
        mSystemNoticeBinder = binder;
    }
}
