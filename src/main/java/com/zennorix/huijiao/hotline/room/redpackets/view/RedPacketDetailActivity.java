/*
 * Shows the detail of a red packet after it has been opened. onCreate reads a
 * GetLuckyMoneyDetailRsp from the intent and closes at once if the extra is missing. Otherwise it
 * first sets up the grab list, then binds the sender, text, the current user's share, the claim
 * counts and an unclaimed-money notice, and then reports a statistics event. The inner adapter
 * keeps its own copy of the grab list and marks the row whose uid matches the packet's lucky uid.
 */
package com.zennorix.huijiao.hotline.room.redpackets.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tv.athena.util.FP;
import com.zennelia.baseall.utils.TimeUtil;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.hotline.room.redpackets.model.GetLuckyMoneyDetailRsp;
import com.zennorix.huijiao.hotline.room.redpackets.model.GrabInfo;
import com.zennorix.huijiao.hotline.room.redpackets.model.PacketBaseInfo;
import com.zennorix.huijiao.hotline.room.redpackets.model.PacketInfo;
import com.zennorix.huijiao.hotline.room.redpackets.model.TuHaoInfo;
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomData;
import com.zennorix.huijiao.purse.view.MyPurseActivity;
import com.zennorix.huijiao.support.circleimageview.CircleImageView;
import com.zennorix.huijiao.utils.ImageLoader2;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.huijiao.utils.config.Constant;
import com.lorranex.renlera.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 红包领取后的详情页面
 */
public class RedPacketDetailActivity extends BaseActivity {

    /**
     * Set from the intent in onCreate; reportDetailEvent reads it again and returns early when it
     * is null.
     */
    @Nullable private GetLuckyMoneyDetailRsp detailRsp;

    /**
     * Created in initGrabList, which must run before bindDetail, because bindDetail calls setData
     * on it.
     */
    private UserGrabListAdapter grabListAdapter;


    CircleImageView avatarView;
    TextView nickView;
    TextView packetTextView;
    View grabCountLayout;
    TextView myGrabCountView;
    View myGrabLuckyView;
    View myGrabTextView;
    TextView grabbedCountView;
    RecyclerView grabListView;
    TextView disableMoneyCountView;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before the findViewById calls below, or they all return null.
        setContentView(R.layout.activity_red_packets_detail);

        avatarView = (CircleImageView) findViewById(R.id.packets_detail_user_civ);
        nickView = (TextView) findViewById(R.id.packets_detail_user_nick_tv);
        packetTextView = (TextView) findViewById(R.id.packets_detail_text_tv);
        grabCountLayout = findViewById(R.id.packets_my_grab_count_layout);
        myGrabCountView = (TextView) findViewById(R.id.packets_my_grab_count_tv);
        myGrabLuckyView = findViewById(R.id.packets_my_grab_lucky_tv);
        myGrabTextView = findViewById(R.id.packets_my_grab_text_tv);
        grabbedCountView = (TextView) findViewById(R.id.packets_detail_user_grabbed_count_tv);
        grabListView = (RecyclerView) findViewById(R.id.packets_detail_user_list_rv);
        disableMoneyCountView = (TextView) findViewById(R.id.packets_detail_disable_money_count_tv);

        setNoTitleBar();
        setNoBackground();

        Intent intent = getIntent();
        // The extra must hold a GetLuckyMoneyDetailRsp, or the cast throws.
        final GetLuckyMoneyDetailRsp info = (GetLuckyMoneyDetailRsp) intent.getSerializableExtra("KEY_PACKETS_DETAIL_INFO");
        this.detailRsp = info;
        // With no response the screen closes before any listener or adapter is set up.
        if (info == null) {
            finish();
        } else {
            // The order matters: initGrabList creates the adapter that bindDetail fills, and
            // bindClickListeners uses myGrabTextView, which is only bound above.
            initGrabList();
            bindDetail(info);
            reportDetailEvent();
            bindClickListeners();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The close text reuses the normal back behaviour, and the text under the user's own amount
     * opens the purse screen.
     */
    private void bindClickListeners() {
        findViewById(R.id.packets_detail_close_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        myGrabTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyPurseActivity.skipTo(getContext());
            }
        });
    }

    private void initGrabList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        grabListView.setLayoutManager(layoutManager);

        grabListAdapter = new UserGrabListAdapter();
        grabListView.setAdapter(grabListAdapter);
    }

    /**
     * Every nested part of the response may be null, so each value falls back to null for strings
     * or 0 for numbers, and nothing is bound if luckyMoneyInfo itself is null.
     */
    private void bindDetail(@NonNull GetLuckyMoneyDetailRsp rsp) {
        final PacketInfo info = rsp.getLuckyMoneyInfo();
        if (info != null) {
            final TuHaoInfo tuHaoInfo = info.getTuhaoInfo();
            final PacketBaseInfo baseInfo = info.getBaseInfo();

            final String logo = tuHaoInfo != null ? tuHaoInfo.getLogo() : null;
            final String text = baseInfo != null ? baseInfo.getText() : null;
            final String nick = tuHaoInfo != null ? tuHaoInfo.getNick() : null;

            // Zero covers both a missing userGrabInfo and an empty share, and either case hides
            // the whole own-amount section below.
            final int myGrabMoney = rsp.getUserGrabInfo() != null ? rsp.getUserGrabInfo().getMoney() : 0;
            final int luckyUid = baseInfo != null ? baseInfo.getLuckyUid() : 0;
            // When the base info is missing, luckyUid falls back to 0, so this is true only if the
            // current user id is also 0.
            final boolean isLuckyMe = luckyUid == UserUtil.getMyUserIdInt();

            final int totalNum = baseInfo != null ? baseInfo.getTotalNum() : 0;
            final int grabNum = baseInfo != null ? baseInfo.getGrabNum() : 0;

            // bind info
            ImageLoader2.loadBitmapWithSubImageView(logo, avatarView);
            nickView.setText(String.format("%s 的红包", nick));
            packetTextView.setText(text);

            // bind my grab count
            if (myGrabMoney > 0) {
                grabCountLayout.setVisibility(View.VISIBLE);
                myGrabCountView.setText(String.valueOf(myGrabMoney));
                // The lucky badge is only updated in this branch; when the share is 0 the whole
                // layout is hidden instead.
                myGrabLuckyView.setVisibility(isLuckyMe ? View.VISIBLE : View.GONE);
                myGrabTextView.setVisibility(View.VISIBLE);
            } else {
                grabCountLayout.setVisibility(View.GONE);
                myGrabTextView.setVisibility(View.GONE);
            }

            // bind grabbedCountView
            String grabCountText = String.format("已领取%d/%d个", grabNum, totalNum);

            int totalMoney = baseInfo != null ? baseInfo.getTotalMoney() : 0;
            int grabMoney = baseInfo != null ? baseInfo.getGrabMoney() : 0;
            int hostUid = tuHaoInfo != null ? tuHaoInfo.getUid() : 0;
            // Only the sender, matched by the tuhao uid, also sees money totals, e.g. ",
            // 共750/1000" followed by the love-bean label.
            if (hostUid == UserUtil.getMyUserIdInt()) {
                grabCountText += String.format(", 共%d/%d" + Constant.RevenueConfig.loveBeanLabel, grabMoney, totalMoney);
            }

            grabbedCountView.setText(grabCountText);

            // bind grabListView
            grabListAdapter.setData(info.getGrabList(), luckyUid);

            // disable money tips
            int disableMoney = baseInfo != null ? (baseInfo.getTotalMoney() - baseInfo.getGrabMoney()) : 0;
            if (rsp.getStatus() == 1 && disableMoney > 0) {
                disableMoneyCountView.setVisibility(View.VISIBLE);
                disableMoneyCountView.setText(String.format(getString(R.string.red_packets_detail_host_grab_text), disableMoney));
            } else {
                disableMoneyCountView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Caches the row views from item_red_packets_user_grab so each bind avoids repeated lookups.
     */
    class UserGrabListViewHolder extends RecyclerView.ViewHolder {
        CircleImageView avatarView;
        TextView nickView;
        TextView grabTimeView;
        TextView grabCountView;
        View luckiestView;

        UserGrabListViewHolder(View itemView) {
            super(itemView);

            avatarView = (CircleImageView) itemView.findViewById(R.id.user_avatar_civ);
            nickView = (TextView) itemView.findViewById(R.id.packets_detail_user_nick_tv);
            grabTimeView = (TextView) itemView.findViewById(R.id.packets_detail_user_grab_time_tv);
            grabCountView = (TextView) itemView.findViewById(R.id.packets_detail_user_grab_count_tv);
            luckiestView = itemView.findViewById(R.id.packets_detail_user_grab_luckiest_tv);
        }
    }

    private class UserGrabListAdapter extends RecyclerView.Adapter<UserGrabListViewHolder> {
        @NonNull
        final List<GrabInfo> grabList = new ArrayList<>();

        /**
         * Holds the luckyUid passed to setData; rows whose uid equals it show the luckiest badge.
         */
        int currentUid;

        /**
         * Clears the list first, so a null or empty list leaves the adapter empty, then redraws
         * every row.
         */
        public void setData(List<GrabInfo> data, int luckyUid) {
            this.currentUid = luckyUid;

            grabList.clear();
            if (!FP.empty(data)) {
                grabList.addAll(data);
            }

            this.notifyDataSetChanged();
        }

        @Override
        public UserGrabListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_red_packets_user_grab, parent, false);
            return new UserGrabListViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(UserGrabListViewHolder holder, int position) {
            final GrabInfo info = getGrabInfo(position);
            if (info != null) {
                ImageLoader2.loadBitmapWithSubImageView(info.getLogo(), holder.avatarView);
                holder.nickView.setText(info.getNick());
                // The timestamp is in seconds, kept as a long, so multiplying by 1000 cannot overflow.
                holder.grabTimeView.setText(TimeUtil.time4DyanmicMessage(info.getTimestamp() * 1000L));
                holder.grabCountView.setText(info.getMoney() + " " + Constant.RevenueConfig.loveBeanLabel);
                // With luckyUid 0, no row gets the badge unless a grabber also has uid 0.
                holder.luckiestView.setVisibility(currentUid == info.getUid() ? View.VISIBLE : View.GONE);

                holder.itemView.setTag(info.getUid());
            }
        }

        /**
         * Returns null outside 0 to size - 1, and onBindViewHolder then leaves the row's views as
         * they were.
         */
        @Nullable
        private GrabInfo getGrabInfo(int position) {
            if (position >= 0 && position < grabList.size()) {
                return grabList.get(position);
            }

            return null;
        }

        @Override
        public int getItemCount() {
            return grabList.size();
        }
    }

    /**
     * Works out the current user's amount by scanning the grab list, so the last matching entry
     * wins if a uid appears twice. The amount defaults to 0 and the packet id to an empty string.
     * The event values go in this order: host uid, packet id, source, own amount, room sid, white
     * type.
     */
    private void reportDetailEvent() {
        if (detailRsp == null) {
            return;
        }

        int myGrabMoney = 0;
        String luckyMoneyId = "";

        final PacketInfo info = detailRsp.getLuckyMoneyInfo();
        if (info != null) {
            final List<GrabInfo> grabList = info.getGrabList();
            if (!FP.empty(grabList) && grabList != null) {
                for (GrabInfo grabInfo : grabList) {
                    if (grabInfo.getUid() == UserUtil.getMyUserIdInt()) {
                        myGrabMoney = grabInfo.getMoney();
                    }
                }
            }

            final PacketBaseInfo baseInfo = info.getBaseInfo();
            luckyMoneyId = baseInfo != null ? baseInfo.getLuckyMoneyId() : "";
        }

        // Defaults to 0 when the extra is absent; the open dialog passes 1 to UiNavigator after a
        // grab and 2 from its detail link.
        int fromSource = getIntent().getIntExtra("KEY_PACKETS_DETAIL_FROM_SOURCE", 0);
        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10180012, new String[]{String.valueOf(RoomData.getInstance().getHostUid())
                , luckyMoneyId
                , String.valueOf(fromSource)
                , String.valueOf(myGrabMoney)
                , String.valueOf(RoomData.getInstance().getRoomSid())
                , RoomData.getInstance().getWhiteType()
        });
    }
}
