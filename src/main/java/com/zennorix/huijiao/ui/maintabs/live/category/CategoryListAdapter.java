/*
 * Renders RoomInfo rows in three layouts chosen by type_id: 2 gives a banner that opens its target
 * page, -1 gives the first-nav hint with a close button, and any other value gives a room card
 * that enters the live room. CategoryFragment drives the data: setData on page 0, addData for
 * later pages, and getData to drop duplicates. The held list is the one passed to setData, so
 * addData grows that same list. The type ID only decides whether card clicks are reported.
 */
package com.zennorix.huijiao.ui.maintabs.live.category;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import tv.athena.util.FP;
import com.zennelia.baseall.imageloader.ImageLoader2;
import com.zennorix.huijiao.hotline.room.bean.UserMedalInfo;
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomData;
import com.zennorix.huijiao.ui.UiNavigator;
import com.zennorix.huijiao.ui.activity.control.DispatchPage;
import com.zennorix.huijiao.ui.maintabs.live.category.bean.UgcListResponse.RoomInfo;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.HotlineCountUtil;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.zennorix.huijiao.utils.config.LiveSrcStat;
import com.zennorix.support.AdornHeaderView;
import com.zennorix.support.MedalLayout;
import com.lorranex.renlera.R;

import java.util.ArrayList;
import java.util.List;

public class CategoryListAdapter extends RecyclerView.Adapter {
    /**
     * Null until the first setData; getItemCount treats null and empty alike as zero rows.
     */
    private List<RoomInfo> dataList;

    private Context context;

    /**
     * CategoryFragment sets this from its arguments. A value of 1000 turns on click reporting in
     * room cards.
     */
    private int hotlineDirectTypeId;

    public CategoryListAdapter(Context context) {
        this.context = context;
    }

    public int getHotlineDirectTypeId() {
        return hotlineDirectTypeId;
    }

    public void setHotlineDirectTypeId(int hotlineDirectTypeId) {
        this.hotlineDirectTypeId = hotlineDirectTypeId;
    }

    public void setData(List<RoomInfo> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public void addData(List<RoomInfo> dataList) {
        // With nothing held yet, the given list becomes the held list rather than being copied
        // into it.
        if (FP.empty(this.dataList)) {
            setData(dataList);
        } else {
            this.dataList.addAll(dataList);
            // Refreshes the whole list rather than a range insert, so every visible row is
            // rebound.
            notifyDataSetChanged();
        }
    }

    public List<RoomInfo> getData() {
        return dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType values come from getItemViewType: 1 is a banner, -1 is the first-nav hint,
        // and anything else is a room card.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext())
                                      .inflate(R.layout.item_live_banner, parent, false);
            return new BannerViewHolder(view);
        } else if (viewType == -1) {
            View view = LayoutInflater.from(parent.getContext())
                                      .inflate(R.layout.item_live_first_nav, parent, false);
            return new FirstNavViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                                      .inflate(R.layout.item_live_ugc_com, parent, false);
            return new CategoryViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 1) {
            bindBannerViewHolder(holder, dataList.get(position), position);
        } else if (getItemViewType(position) == -1) {
            bindFirstNavViewHolder(holder, dataList.get(position), position);
        } else {
            bindCategoryViewHolder(holder, dataList.get(position), position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // type_id 2 becomes view type 1, -1 stays -1, and every other value becomes 0. For
        // example, a row with type_id 0 or 5 gets the card layout.
        return (dataList.get(position).getType_id() == 2) ? 1 : ((dataList.get(position).getType_id() == -1) ? -1 : 0);
    }

    /**
     * 绑定分类viewHolder
     *
     * @param holder      viewHolder
     * @param roomInfoNew 房间信息
     * @param position    位置
     */
    private void bindCategoryViewHolder(RecyclerView.ViewHolder holder, final RoomInfo roomInfoNew, final
    int position) {
        if (roomInfoNew != null) {
            CategoryViewHolder viewHolder = (CategoryViewHolder) holder;
            // The raw viewer count is formatted by HotlineCountUtil before it is shown.
            String audienceCount = HotlineCountUtil.getHotlineBigCount(roomInfoNew.getUser_count());
            //人数 头像
            viewHolder.audienceCount.setText(audienceCount);
            viewHolder.cityText.setText(roomInfoNew.getLiving_host_info().getCity());
            viewHolder.hostNick.setText(roomInfoNew.getLiving_host_info().getNick_name());
            viewHolder.hostHead
                    .setHeaderUrl(roomInfoNew.getLiving_host_info().getSmall_url(),
                                  roomInfoNew.getLiving_host_info().getHeadgearUrl());
            final RoomInfo roomInfo = roomInfoNew;
            // Each bind replaces the listener, so a recycled view always acts on the room it
            // currently shows.
            viewHolder.rootView.setOnClickListener(v -> {
                //进入点统计
                RoomData.getInstance().setLiveEnterSrc(LiveSrcStat.AUDIO_LIST);
                UiNavigator.enterRoom(v.getContext(),
                                      roomInfoNew.getLiving_host_info().getUser_id(),
                                      roomInfoNew.getLive_id());

                // On the type-1000 page, a click reports the 1-based position, the live ID and the
                // host user ID. The user ID is an empty string when host info is missing. The
                // position is the one captured when the row was bound.
                if (hotlineDirectTypeId == 1000) {
                    int newPosition = position + 1;
                    String uid = roomInfo.getLiving_host_info() == null ? "" : roomInfo.getLiving_host_info().getUser_id() + "";
                    NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10070007,
                                                     new String[]{newPosition + "",
                                                                  roomInfo.getLive_id() + "", uid});
                }
            });

            // Each tag URL becomes a UserMedalInfo with only its image URL set. A null or empty
            // tag list hides the medal row, so a recycled view keeps no stale medals.
            List<String> userTags = roomInfoNew.getLiving_host_info().getTag_url();
            if (userTags != null) {
                List<UserMedalInfo> tags = new ArrayList<>();
                for (String tag : userTags) {
                    UserMedalInfo userTag = new UserMedalInfo();
                    userTag.setImageUrl(tag);
                    tags.add(userTag);
                }
                if (tags.size() > 0) {
                    viewHolder.medalLayout.setVisibility(View.VISIBLE);
                    viewHolder.medalLayout.setMedals(tags, 3, "");
                } else {
                    viewHolder.medalLayout.setVisibility(View.GONE);
                }
            } else {
                viewHolder.medalLayout.setVisibility(View.GONE);
            }
            viewHolder.titleText.setText(roomInfoNew.getTitle());
        }
    }

    private void bindFirstNavViewHolder(RecyclerView.ViewHolder holder, final RoomInfo roomInfo, final
    int position) {
        if (roomInfo != null) {
            FirstNavViewHolder viewHolder = (FirstNavViewHolder) holder;
            viewHolder.tipsText.setText(roomInfo.getTitle());

            // Sets the same stored flag that CategoryFragment checks, so later first pages do not
            // add the hint again. It then removes the row if the bound position is still within
            // the list.
            viewHolder.closeButton.setOnClickListener(v -> {
                ContextUtil.setBooleanConfig("HAS_SHOWN_FIRST_NAV", true);
                if (dataList != null && dataList.size() > position) {
                    dataList.remove(position);
                    notifyDataSetChanged();
                }
            });

            // Tapping the hint body enters the room copied from the first-nav entry.
            viewHolder.rootView.setOnClickListener(v -> {
                //进入点统计
                RoomData.getInstance().setLiveEnterSrc(LiveSrcStat.AUDIO_LIST);
                UiNavigator.enterRoom(v.getContext(),
                                      roomInfo.getLiving_host_info().getUser_id(),
                                      roomInfo.getLive_id());
            });
        }
    }

    private void bindBannerViewHolder(RecyclerView.ViewHolder holder, final RoomInfo
            banner, int position) {
        if (banner != null) {
            BannerViewHolder viewHolder = (BannerViewHolder) holder;
            // The default image is used both as placeholder and on load error, and corners are
            // rounded.
            ImageLoader2.getInstance().load(banner.getBgurl()).placeholder(R.drawable.img_default)
                        .error(R.drawable.img_default).roundAngle(10f).into(viewHolder.bannerImage);
            // The divider shows on row 0 and on a banner that follows another banner. For example,
            // banners at rows 3 and 4 show it only at 4, while a banner at 3 after a room card
            // hides it.
            if (position > 0) {
                if (getItemViewType(position - 1) == 1) {
                    viewHolder.divider.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.divider.setVisibility(View.GONE);
                }
            } else {
                viewHolder.divider.setVisibility(View.VISIBLE);
            }
            viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The view's context is cast to Activity before the banner's target type and
                    // URL are dispatched.
                    DispatchPage.turnPage((Activity) v.getContext(),
                                                banner.getTarget_type(),
                                                banner.getTarget_url());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return FP.empty(dataList) ? 0 : dataList.size();
    }

    /**
     * Views for a room card, looked up once when the holder is created.
     */
    private static class CategoryViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private AdornHeaderView hostHead;// 头像
        private TextView hostNick;// 昵称
        private TextView audienceCount;// 人数
        private TextView titleText;// 直播间标题
        private TextView cityText;// 城市
        private LinearLayout titleLayout;
        private ImageView festivalSign;// 节日标签
        private MedalLayout medalLayout;// 勋章墙

        CategoryViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            hostHead = itemView.findViewById(R.id.livelist_ugccom_hosthead);
            hostNick = itemView.findViewById(R.id.livelist_ugccom_hostnick);
            audienceCount = itemView.findViewById(R.id.livelist_ugccom_audiencecouont);
            titleText = itemView.findViewById(R.id.livelist_ugccom_title);
            cityText = itemView.findViewById(R.id.tv_city);
            titleLayout = itemView.findViewById(R.id.title_layout);
            festivalSign = itemView.findViewById(R.id.livelist_festival_sign);
            medalLayout = itemView.findViewById(R.id.livelist_ugccom_label);
        }
    }

    /**
     * Banner image plus the divider that bindBannerViewHolder toggles.
     */
    private static class BannerViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private View divider;
        private ImageView bannerImage;//banner图

        BannerViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            bannerImage = itemView.findViewById(R.id.iv_banner);
            divider = itemView.findViewById(R.id.divider_banner);
        }
    }

    /**
     * Hint text, taken from the placeholder's title, and its close button.
     */
    private static class FirstNavViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private TextView tipsText;
        private ImageView closeButton;

        FirstNavViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            tipsText = itemView.findViewById(R.id.tv_nav_tips);
            closeButton = itemView.findViewById(R.id.iv_first_nav_close);
        }
    }
}
