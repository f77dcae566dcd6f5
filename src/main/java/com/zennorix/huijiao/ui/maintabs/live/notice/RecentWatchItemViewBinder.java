/*
 * MultiType binder that turns a RecentWatchInfo into a recently watched room row in
 * item_recently_go, filling in the title, audience count, host nick and avatar, festival stripe,
 * watch-time line, video tag and the first label's medal. Clicking a row records RECENT_VISIT_LIST
 * as the entry source in RoomData and opens the video or audio room. It then reports the
 * code10070006 event with "2" and dismisses the owning dialog if that dialog is still referenced.
 * Each optional view is set to visible or gone on every bind, because holders are recycled between
 * items.
 */
package com.zennorix.huijiao.ui.maintabs.live.notice;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

/**
 * 最近观看 直播项
 */
public class RecentWatchItemViewBinder extends me.drakeet.multitype.ItemViewBinder<RecentWatchInfo, RecentWatchItemViewBinder.ViewHolder> {

    /**
     * Held weakly, so the row's click handler does not by itself keep the dialog alive; it is read
     * only inside that handler.
     */
    private WeakReference<DismissibleDialog> dismissRef;

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater,parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull RecentWatchInfo item) {
        bindWatchInfo(holder,item);
    }

    /**
     * The dialog may be null, and the click handler then gets no referent and skips dismissal.
     */
    public RecentWatchItemViewBinder(DismissibleDialog dismiss) {
        dismissRef = new WeakReference<>(dismiss);
    }

    @NonNull
    protected ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_recently_go,parent,false));
    }

    /**
     * Binds only when the wrapped AudioLiveItem is present, and every optional view below gets an
     * explicit visibility so state from an earlier item does not carry over into a recycled row.
     */
    protected void bindWatchInfo(@NonNull ViewHolder holder, @NonNull RecentWatchInfo item) {
        AudioLiveItem listItem = item.getAudioLiveItem();
        if (listItem != null) {
            holder.titleView.setText(listItem.getTitle());
            // The raw count goes through HotlineCountUtil to get its large-number display form.
            String audienceCount = HotlineCountUtil.getHotlineBigCount(listItem.getCount());
            holder.audienceCountView.setText(audienceCount);

            holder.cityView.setText(listItem.getCity());

            HostUser showHostUser = listItem.getShowHostUser();
            holder.nickView.setText(showHostUser.getNickName());
            // Asks ImageLoader2 for a URL sized for a 64 by 64 avatar, then hands it to the header
            // view with a null second argument.
            String smallUrl = ImageLoader2.getTrueLoadUrl(showHostUser.getSmallUrl(), 64f, 64f);
            holder.avatarView.setHeaderUrl(smallUrl,null);

            /**
             * 添加徽章信息
             */
            List<AudioLiveLabel> labelList = listItem.getLabelList();

            loadStripe(holder.festivalSignView,listItem.getStripeUrl());

            //观看时长
            long watchTime = listItem.getWatchTime();
            // watchTime is treated as seconds: 150 gives 150/60 = 2 and shows 玩了2分钟, 45 gives
            // 45/60 = 0 and shows 玩了45秒, and zero or a negative value hides the line.
            if (watchTime > 0) {
                holder.descView.setVisibility(View.VISIBLE);

                if (watchTime/60 > 0) {//分钟
                    // A quotient of 1000 or more, meaning 60000 seconds and up, is capped at 999;
                    // 59999 already gives 999 through plain division.
                    if (watchTime/60 >= 1000) {
                        holder.descView.setText("玩了999分钟");//超过999分钟的按最大
                    } else {
                        holder.descView.setText("玩了"+watchTime/60+"分钟");
                    }
                } else {
                    // Reached only for 1 to 59 seconds, so the modulo equals watchTime itself.
                    holder.descView.setText("玩了"+watchTime%60+"秒");
                }
            } else {
                holder.descView.setVisibility(View.GONE);
            }

            // Each bind replaces the listener, so the click always uses the item most recently
            // bound to this row. The entry source is set before navigation so it is already in
            // place when the room is entered.
            holder.rootView.setOnClickListener(v -> {
                RoomData.getInstance().setLiveEnterSrc(LiveSrcStat.RECENT_VISIT_LIST);
                if (listItem.isVideoLive()) {
                    // Video and audio rooms open through separate navigator calls, both keyed by
                    // the host user id and getLiveId.
                    UiNavigator.enterVideoRoom(v.getContext(), listItem.getShowHostUser().getUserId(), listItem.getLiveId());
                } else {
                    UiNavigator.enterRoom(v.getContext(),listItem.getShowHostUser().getUserId(),listItem.getLiveId());
                }

                // The argument "2" marks this recent-watch path, while UgcBaseItemViewBinder
                // reports the same code with "1".
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10070006, new String[]{"2"});

                // Closes the hosting dialog after the room launch, but only if it has not been
                // collected.
                if (dismissRef != null && dismissRef.get() !=null) {
                    dismissRef.get().dismiss();
                }

            });

            holder.videoTagView.setVisibility(listItem.isVideoLive() ? View.VISIBLE : View.GONE);

            // Only the first label is used, and a null list, an empty list or an empty icon URL
            // hides the medal area.
            if (labelList != null && labelList.size() > 0) {
                String iconUrl = labelList.get(0).getIconUrl();
                if(TextUtils.isEmpty(iconUrl)) {
                    holder.medalLayout.setVisibility(View.GONE);
                } else {
                    holder.medalLayout.setVisibility(View.VISIBLE);
                    // A new one-element medal list is built on each bind from the first label's
                    // icon URL.
                    List<UserMedalInfo> medalInfos = new ArrayList<>();
                    UserMedalInfo medalInfo = new UserMedalInfo();
                    medalInfo.setImageUrl(iconUrl);
                    medalInfos.add(medalInfo);
                    holder.medalLayout.setMedals(medalInfos,3,"");
                }
            } else {
                holder.medalLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the stripe only when a URL exists and the spring festival config reports the festival
     * as active; otherwise the stripe is hidden, which clears one left by an earlier item. A null
     * view is ignored.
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
     * Caches the row's views once per inflation. The city text and its icon start invisible and no
     * bind changes that, so the city set during bind stays hidden.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private AdornHeaderView avatarView;//用户头像
        private TextView nickView;//用户昵称
        private TextView audienceCountView;//观众数
        private TextView titleView;//直播标题
        private MedalLayout medalLayout;
        private TextView cityView;
        private ImageView cityIconView;

        private TextView descView;//观看时长描述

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
            cityIconView = itemView.findViewById(R.id.tv_city_icon);
            descView = itemView.findViewById(R.id.text_desc);
            cityView.setVisibility(View.INVISIBLE);
            cityIconView.setVisibility(View.INVISIBLE);

            festivalSignView = itemView.findViewById(R.id.livelist_festival_sign);
            medalLayout = itemView.findViewById(R.id.livelist_ugccom_label);
            videoTagView = itemView.findViewById(R.id.image_video_tag);
        }
    }
}
