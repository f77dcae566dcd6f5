/*
 * MultiType binder that draws an AudioLiveItem as a room row in the same item_recently_go layout
 * the recent-watch binder uses. It fills in the title, audience count, city, host nick and avatar,
 * festival stripe, video tag and first-label medal. Its click handler maps the item's entry-source
 * flag to a RoomData entry source and reports the code10070006 event with "1". It then opens the
 * video or audio room by host id and getHotlineLiveId and dismisses the owning dialog if that
 * dialog is still referenced. Unlike the recent-watch row, it shows no watch-time line.
 */
package com.zennorix.huijiao.ui.maintabs.live.notice;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennorix.huijiao.hotline.bean.HostUser;
import com.zennorix.huijiao.hotline.festival.springfestival.SpringFestivalConfigProvider;
import com.zennorix.huijiao.hotline.live.interactor.liveresponse.AudioLiveItem;
import com.zennorix.huijiao.hotline.live.interactor.liveresponse.AudioLiveLabel;
import com.zennorix.huijiao.hotline.room.bean.UserMedalInfo;
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomData;
import com.zennorix.huijiao.ui.UiNavigator;
import com.zennorix.huijiao.utils.HotlineCountUtil;
import com.zennorix.huijiao.utils.ImageCacheUtil;
import com.zennorix.huijiao.utils.ImageLoader2;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.config.LiveSrcStat;
import com.zennorix.support.AdornHeaderView;
import com.zennorix.support.MedalLayout;
import com.lorranex.renlera.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class UgcBaseItemViewBinder extends me.drakeet.multitype.ItemViewBinder<AudioLiveItem, UgcBaseItemViewBinder.ViewHolder> {

    /**
     * Held weakly, as in the recent-watch binder, so the row does not by itself keep the dialog
     * alive.
     */
    private WeakReference<DismissibleDialog> dismissRef;

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AudioLiveItem item) {
        bindAudioLiveItem(holder, item);
    }

    /**
     * A null dialog is allowed, and dismissal is then skipped because get() returns null.
     */
    public UgcBaseItemViewBinder(DismissibleDialog dismiss) {
        dismissRef = new WeakReference<>(dismiss);
    }

    @NonNull
    protected ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_recently_go, parent, false));
    }

    /**
     * Each optional view gets an explicit visible or gone state, because recycled holders keep
     * whatever the previous item set.
     */
    protected void bindAudioLiveItem(@NonNull ViewHolder holder, @NonNull AudioLiveItem item) {
        holder.titleView.setText(item.getTitle());
        String audienceCount = HotlineCountUtil.getHotlineBigCount(item.getCount());
        holder.audienceCountView.setText(audienceCount);
        holder.cityView.setText(item.getCity());

        HostUser showHostUser = item.getShowHostUser();
        holder.nickView.setText(showHostUser.getNickName());
        // Requests an avatar URL sized to 64 by 64 from ImageLoader2.
        String smallUrl = ImageLoader2.getTrueLoadUrl(showHostUser.getSmallUrl(), 64f, 64f);
        holder.avatarView.setHeaderUrl(smallUrl, null);

        loadStripe(holder.festivalSignView, item.getStripeUrl());

        // Each bind replaces the listener, so the captured item is always the one currently shown
        // in this row.
        holder.rootView.setOnClickListener(v -> {
            //进房入口
            if (item.getLiveEnterSrc() == 0) {
                // Flag 0 maps to AUDIO_LIST and 1 maps to ATTENTION_LIST, and any other value
                // leaves RoomData's entry source as it was.
                RoomData.getInstance().setLiveEnterSrc(LiveSrcStat.AUDIO_LIST);
            } else if (item.getLiveEnterSrc() == 1) {
                RoomData.getInstance().setLiveEnterSrc(LiveSrcStat.ATTENTION_LIST);
            }

            // Reported before navigation with "1", which separates this list from the recent-watch
            // binder's "2".
            NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10070006, new String[]{"1"});
            // Uses getHotlineLiveId, whereas the recent-watch row passes getLiveId.
            if (item.isVideoLive()) {
                UiNavigator.enterVideoRoom(v.getContext(), item.getShowHostUser().getUserId(), item.getHotlineLiveId());
            } else {
                UiNavigator.enterRoom(v.getContext(), item.getShowHostUser().getUserId(), item.getHotlineLiveId());
            }

            // Dismisses the host dialog after the room launch, but only if it still exists.
            if (dismissRef != null && dismissRef.get() != null) {
                dismissRef.get().dismiss();
            }
        });
        // Reset on every bind so a video tag never stays on a recycled audio row.
        holder.videoTagView.setVisibility(item.isVideoLive() ? View.VISIBLE : View.GONE);

        /**
         * 添加徽章信息
         */
        List<AudioLiveLabel> labelList = item.getLabelList();
        // Only the first entry of labelList matters: a null or empty list, or an empty first icon
        // URL, hides the medal area; otherwise a one-element medal list is built from that URL.
        if (labelList != null && labelList.size() > 0) {
            String iconUrl = labelList.get(0).getIconUrl();
            if (TextUtils.isEmpty(iconUrl)) {
                holder.medalLayout.setVisibility(View.GONE);
            } else {
                holder.medalLayout.setVisibility(View.VISIBLE);
                List<UserMedalInfo> medalInfos = new ArrayList<>();
                UserMedalInfo medalInfo = new UserMedalInfo();
                medalInfo.setImageUrl(iconUrl);
                medalInfos.add(medalInfo);
                holder.medalLayout.setMedals(medalInfos, 3, "");
            }
        } else {
            holder.medalLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Follows the same rule as the recent-watch binder: the stripe is visible only with a
     * non-empty URL during the spring festival and gone otherwise, and a null view is skipped.
     */
    private void loadStripe(View view, String stripeUrl) {
        //加载参与活动标识
        if (view != null) {
            if (!StringUtil.isEmpty(stripeUrl) && SpringFestivalConfigProvider.getInstance().isInFestival()) {
                view.setVisibility(View.VISIBLE);
                ImageCacheUtil.loadXxhdpiImage(stripeUrl, R.drawable.alpha, view);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Holder for item_recently_go; unlike the recent-watch holder, it does not change the city
     * view's visibility.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private AdornHeaderView avatarView;//用户头像
        private TextView nickView;//用户昵称
        private TextView audienceCountView;//观众数
        private TextView titleView;//直播标题
        private MedalLayout medalLayout;
        private TextView cityView;
        private LinearLayout titleLayout;

        private View rootView;
        private ImageView festivalSignView;//春节活动标识
        private ImageView videoTagView;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            avatarView = itemView.findViewById(R.id.livelist_ugccom_hosthead);
            nickView = itemView.findViewById(R.id.livelist_ugccom_hostnick);
            audienceCountView = itemView.findViewById(R.id.livelist_ugccom_audiencecouont);
            titleView = itemView.findViewById(R.id.livelist_ugccom_title);
            cityView = itemView.findViewById(R.id.tv_city);
            titleLayout = itemView.findViewById(R.id.title_layout);
            festivalSignView = itemView.findViewById(R.id.livelist_festival_sign);
            medalLayout = itemView.findViewById(R.id.livelist_ugccom_label);
            videoTagView = itemView.findViewById(R.id.image_video_tag);
        }
    }
}
