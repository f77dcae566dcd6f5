/*
 * Feeds a list of room messages into a multi-type RecyclerView adapter and picks a registered item
 * provider for each message by its integer type. Providers are registered once, when the
 * constructor calls finishInitialize. Most of them receive the same three-slot array, which holds
 * the host's CommentInterface and the two bubble background strings, and the setters later change
 * that array in place. A message whose type has no provider gets the -404 view type.
 * onHoldersDestroy lets the host call onDestroy on every provider that implements
 * DestroyableProvider.
 */
package com.zennorix.huijiao.hotline.room.view.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.widget.ImageView;

import com.zennorix.huijiao.hotline.room.bean.RoleStatusWrapper;
import com.zennorix.huijiao.hotline.room.bean.RoomMsg;
import com.zennorix.huijiao.hotline.room.view.provider.ActivityMsgProvider;
import com.zennorix.huijiao.hotline.room.view.provider.AudioPreviewMsgProvider;
import com.zennorix.huijiao.hotline.room.view.provider.BubbleMsgProvider;
import com.zennorix.huijiao.hotline.room.view.provider.CommentMsgProvider;
import com.zennorix.huijiao.hotline.room.view.provider.DestroyableProvider;
import com.zennorix.huijiao.hotline.room.view.provider.GiftMsgProvider;
import com.zennorix.huijiao.hotline.room.view.provider.HintMsgProvider;
import com.zennorix.huijiao.hotline.room.view.provider.ImageMsgProvider;
import com.zennorix.huijiao.hotline.room.view.provider.InviteMsgProvider;
import com.zennorix.huijiao.hotline.room.view.provider.JoinRoomMsgProvider;
import com.zennorix.huijiao.hotline.room.view.provider.LevelMsgProvider;
import com.zennorix.huijiao.hotline.room.view.provider.LinkMicMsgProvider;
import com.zennorix.huijiao.hotline.room.view.provider.LocalTipMsgProvider;
import com.zennorix.huijiao.hotline.room.view.provider.NoticeMsgProvider;
import com.zennorix.huijiao.hotline.room.view.provider.QuickReplyMsgProvider;
import com.zennorix.huijiao.hotline.room.view.provider.RichTextMsgProvider;
import com.zennorix.huijiao.hotline.room.view.provider.SystemMsgProvider;
import com.zennorix.huijiao.hotline.room.view.provider.TipMsgProvider;
import com.zennorix.huijiao.hotline.room.view.provider.TypedCommentMsgProvider;
import com.zennorix.huijiao.hotline.room.view.provider.TypedTipMsgProvider;
import com.zennorix.huijiao.hotline.room.view.provider.UserMsgProvider;
import com.zennorix.huijiao.hotline.videoroom.user.json.BaseUser;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.chad.library.adapter.base.provider.BaseItemProvider;

import java.util.List;

public class RoomMsgAdapter extends MultipleItemRvAdapter {

    private CommentInterface commentInterface;
    private String normalBubbleBackground;
    private String selectedBubbleBackground;
    /**
     * Null until registerItemProvider runs, and both setters index into it, so they need
     * registration to have happened first. Slot 0 holds the interface, slot 1 the selected
     * background and slot 2 the normal one.
     */
    private Object[] model;

    @Override
    protected int getViewType(Object model) {
        // The library calls this for each item and every item is cast to RoomMsg, so the data list
        // must hold only RoomMsg instances.
        return resolveViewType((RoomMsg) model);
    }

    public RoomMsgAdapter(@Nullable List<RoomMsg> data, Context context, CommentInterface commentInterface) {
        super(data);
        // mContext is assigned before finishInitialize because that call registers the providers
        // and hands the adapter's context to each of them.
        mContext = context;
        this.commentInterface = commentInterface;
        finishInitialize();
    }

    /**
     * The model array is built once, during registration; these setters write into that shared
     * array so providers already holding it see the new background.
     */
    public void setNormalBubbleBackground(String normalBubbleBackground) {
        this.normalBubbleBackground = normalBubbleBackground;
        model[2] = normalBubbleBackground;
    }
    public void setSelectedBubbleBackground(String selectedBubbleBackground) {
        this.selectedBubbleBackground = selectedBubbleBackground;
        model[1] = selectedBubbleBackground;
    }



    /**
     * The message type is the key into the delegate's SparseArray of providers, which is keyed by
     * each provider's view type; a null lookup means no provider claims this type.
     */
    protected int resolveViewType(RoomMsg model) {
        // types without a registered provider fall back to -404
        if (mProviderDelegate.getItemProviders().get(model.getType()) == null) {
            return -404;
        } else {
            return model.getType();
        }
    }

    @Override
    public void registerItemProvider() {
        // All providers share this one array, holding the interface and the two background strings
        // in this order. Its values start as the ones current when registration runs.
        model = new Object[] {commentInterface, selectedBubbleBackground, normalBubbleBackground};
        mProviderDelegate.registerProvider(new CommentMsgProvider(model));
        mProviderDelegate.registerProvider(new RichTextMsgProvider(model));
        mProviderDelegate.registerProvider(new BubbleMsgProvider(model));
        // SystemMsgProvider, like the other providers built without the array, cannot reach the
        // CommentInterface or the backgrounds.
        mProviderDelegate.registerProvider(new SystemMsgProvider());
        // TypedCommentMsgProvider is registered once for each integer argument listed here, and
        // every instance gets the same shared array.
        mProviderDelegate.registerProvider(new TypedCommentMsgProvider(-1, model));
        mProviderDelegate.registerProvider(new TypedCommentMsgProvider(0, model));
        mProviderDelegate.registerProvider(new TypedCommentMsgProvider(2, model));
        mProviderDelegate.registerProvider(new TypedCommentMsgProvider(4, model));
        mProviderDelegate.registerProvider(new NoticeMsgProvider(model));
        mProviderDelegate.registerProvider(new TypedCommentMsgProvider(6, model));
        mProviderDelegate.registerProvider(new TypedCommentMsgProvider(7, model));
        mProviderDelegate.registerProvider(new TypedCommentMsgProvider(8, model));
        mProviderDelegate.registerProvider(new TypedCommentMsgProvider(100, model));
        mProviderDelegate.registerProvider(new TypedCommentMsgProvider(101, model));
        mProviderDelegate.registerProvider(new TypedCommentMsgProvider(15, model));
        mProviderDelegate.registerProvider(new TipMsgProvider());
        mProviderDelegate.registerProvider(new LocalTipMsgProvider());
        // TypedTipMsgProvider instances take only an integer argument and no shared array.
        mProviderDelegate.registerProvider(new TypedTipMsgProvider(102));
        mProviderDelegate.registerProvider(new TypedTipMsgProvider(103));
        mProviderDelegate.registerProvider(new TypedTipMsgProvider(104));
        mProviderDelegate.registerProvider(new GiftMsgProvider());
        mProviderDelegate.registerProvider(new ActivityMsgProvider());
        mProviderDelegate.registerProvider(new LinkMicMsgProvider(model));
        mProviderDelegate.registerProvider(new LevelMsgProvider(18, 1, model));
        mProviderDelegate.registerProvider(new LevelMsgProvider(19, 2, model));
        mProviderDelegate.registerProvider(new HintMsgProvider());
        mProviderDelegate.registerProvider(new UserMsgProvider(model));
        mProviderDelegate.registerProvider(new JoinRoomMsgProvider(model));
        mProviderDelegate.registerProvider(new QuickReplyMsgProvider(model));
        mProviderDelegate.registerProvider(new ImageMsgProvider());
        mProviderDelegate.registerProvider(new InviteMsgProvider(model));
        mProviderDelegate.registerProvider(new AudioPreviewMsgProvider(model));
        mProviderDelegate.registerProvider(new TypedCommentMsgProvider(108, model));
    }

    /**
     * Walks the delegate's SparseArray by index and calls onDestroy only on providers that
     * implement DestroyableProvider. Nothing is unregistered, so the adapter still holds every
     * provider afterwards.
     */
    public void onHoldersDestroy() {
        SparseArray<BaseItemProvider> providerArray = mProviderDelegate.getItemProviders();
        for (int i = 0; i < providerArray.size(); i++) {
            BaseItemProvider temp = providerArray.valueAt(i);
            if (temp instanceof DestroyableProvider) {
                ((DestroyableProvider) temp).onDestroy();
            }
        }
    }

    /**
     * Callbacks supplied by the host and passed into providers through slot 0 of the shared array;
     * the adapter itself calls none of them.
     */
    public interface CommentInterface {
        void onClickComment(RoomMsg roomMsg);
        void onLongClickComment(String content);

        void onClickUser(BaseUser baseUser);

        void onClickManagerLiveNoticeMsg();

        void onClickSendXYGB();

        void onLongClickUser(String content);

        void applyLinkMic();

        boolean isInMic();

        RoleStatusWrapper getUserRoleStatus();

        boolean setHostPortraitPendant(ImageView ivHeadPendant);

        void applyAudioPreview();

        void onClickOpenAudioSuper();
    }
}
