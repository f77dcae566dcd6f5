/*
 * Lists the user's red packet records in a RecyclerView and fetches pages of 20 from
 * RedPacketsApi.getPacketsRecord as the user scrolls. The first load shows a progress dialog and
 * replaces the adapter's data; each load-more appends, and the shared pageIndex moves forward only
 * after a successful page. Loading stops once a page returns fewer than 20 records or the server
 * answers with error code 41. Tapping a row reads the packet id stored in the row's tag, fetches
 * that packet's detail and hands it to RedPacketsModule.openRedPacket.
 */
package com.zennorix.huijiao.hotline.room.redpackets.view;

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
import com.zennorix.huijiao.hotline.room.redpackets.RedPacketsApi;
import com.zennorix.huijiao.hotline.room.redpackets.RedPacketsModule;
import com.zennorix.huijiao.hotline.room.redpackets.model.GetLuckyMoneyDetailRsp;
import com.zennorix.huijiao.hotline.room.redpackets.model.GetLuckyMoneyRecordRsp;
import com.zennorix.huijiao.support.NoFastClickListener;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.network.loopj.handler.JsonResponseHandler;
import com.lorranex.renlera.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 红包列表记录
 */
public class RedPacketsRecordListActivity extends BaseActivity {
    private static final String TAG = "RedPacketsRecordListActivity";
    /**
     * A 1-based page number sent with each request; it advances only in the success path, so a
     * failed page is requested again on the next load-more.
     */
    private int pageIndex = 1;

    SmartRefreshLayout refreshLayout;
    RecyclerView recordList;

    private PacketsRecordListAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_packets_record_list);

        refreshLayout = findViewById(R.id.refreshLayout);
        recordList = findViewById(R.id.packets_record_list_cv);

        setNoTitleBar();
        setNoBackground();
        adapter = new PacketsRecordListAdapter();
        recordList.setLayoutManager(new LinearLayoutManager(this));
        recordList.setAdapter(adapter);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                LogUtil.d(TAG, "onLoadMore");
                loadRecords(false);
            }
        });
        // Pull-to-refresh is off, so the list never reloads from page 1; only load-more, triggered
        // automatically near the end of the list, fetches further pages.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(true);
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The initial load passes true, which both shows the progress dialog and makes the result
        // replace the adapter's data.
        loadRecords(true);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * showProgress also marks the first page: true replaces the list and false appends to it.
     */
    private void loadRecords( final boolean showProgress) {
        if (showProgress) {
            showProgressDialog();
        }
        JsonResponseHandler jsonHandler = new JsonResponseHandler(GetLuckyMoneyRecordRsp.class) {
            @Override
            protected boolean onSuccess(Object data) {
                return handleRecordPage( (GetLuckyMoneyRecordRsp) data );
            }

            protected boolean handleRecordPage( GetLuckyMoneyRecordRsp response) {
                LogUtil.d(TAG, "onSuccess:"+pageIndex);
                if (showProgress) {
                    dismissProgressDialog();
                }
                // A null record list skips the adapter and the end check, but the load still
                // finishes and the page still advances.
                if (response.getLuckymoneyRecord() != null) {
                    if (showProgress) {
                        adapter.setData(response.getLuckymoneyRecord());
                    } else {
                        adapter.addData(response.getLuckymoneyRecord());
                    }
                    // The threshold matches the page size requested below, so a page of 7 records
                    // is treated as the last page.
                    if (response.getLuckymoneyRecord().size() < 20) {
                        //无更多数据, 关闭自动加载更多
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
                refreshLayout.finishLoadMore(true);
                pageIndex++;
                return false;
            }

            @Override
            protected boolean onFail(String errorMessage) {
                if (showProgress) {
                    dismissProgressDialog();
                }
                // 41: 无更多记录
                if (41 == getErrCode()) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    LogUtil.d(TAG, "onFail:"+errorMessage);
                    showToast(errorMessage);
                    // Reports a failed load so the footer resets; pageIndex is left unchanged, so
                    // the same page is retried.
                    refreshLayout.finishLoadMore(false);
                }
                return false;
            }
        };
        // pageIndex is read when the request is built, before the success callback increments it.
        RedPacketsApi.getPacketsRecord(pageIndex, 20, jsonHandler);
    }


    private void openPacketDetail(String packetId) {
        LogUtil.i(TAG, "reqPacketDetail:"+packetId);
        // An empty id returns before the progress dialog appears, so there is nothing to dismiss.
        if (StringUtil.isEmpty(packetId)) {
            return;
        }
        showProgressDialog();
        JsonResponseHandler jsonHandler = new JsonResponseHandler(GetLuckyMoneyDetailRsp.class) {
            @Override
            protected boolean onSuccess(Object data) {
                return handleDetailResult( (GetLuckyMoneyDetailRsp) data );
            }

            protected boolean handleDetailResult( GetLuckyMoneyDetailRsp response) {
                // Skipped when the activity is finishing, because the response can arrive after
                // the user has left the screen.
                if (!isFinishing()) {
                    dismissProgressDialog();
                    // Detail opened from this list passes 3 to openRedPacket.
                    RedPacketsModule.openRedPacket(getContext(), response, 3);
                }
                return false;
            }

            @Override
            protected boolean onFail(String errorMessage) {
                if (!isFinishing()) {
                    dismissProgressDialog();
                    showToast(errorMessage);
                }
                return false;
            }
        };
        RedPacketsApi.getPacketDetail(packetId, jsonHandler);
    }


    private class PacketsRecordListAdapter extends RecyclerView.Adapter<PacketsRecordListViewHolder> {

        @NonNull
        final List<GetLuckyMoneyRecordRsp.GetLuckyMoneyRecord> records = new ArrayList<>();

        /**
         * Replaces the whole list, so data that FP.empty reports as empty leaves the list cleared
         * rather than unchanged.
         */
        public void setData(List<GetLuckyMoneyRecordRsp.GetLuckyMoneyRecord> data) {
            records.clear();
            if (!FP.empty(data)) {
                records.addAll(data);
            }
            notifyDataSetChanged();
        }

        /**
         * Appends and notifies only the inserted range, e.g. 20 existing plus 20 new notifies
         * positions 20 through 39; an empty page changes nothing.
         */
        public void addData(List<GetLuckyMoneyRecordRsp.GetLuckyMoneyRecord> moreData) {
            if (!FP.empty(moreData)) {
                int startPosition = records.size();
                records.addAll(moreData);
                notifyItemRangeInserted(startPosition, moreData.size());
            }
        }

        @Override
        public PacketsRecordListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(RedPacketsRecordListActivity.this.getContext());
            View root = inflater.inflate(R.layout.item_red_packets_user_record, parent, false);
            // The listener is set once per holder and reads the tag at click time, so a recycled
            // row opens the packet it currently shows.
            root.setOnClickListener(new NoFastClickListener() {
                @Override
                public void onNotFastClick(View v) {
                    openPacketDetail((String)v.getTag());
                }
            });
            return new PacketsRecordListViewHolder(root);
        }

        @Override
        public void onBindViewHolder(PacketsRecordListViewHolder holder, int position) {
            GetLuckyMoneyRecordRsp.GetLuckyMoneyRecord record = getRecordAt(position);
            if (record == null) {
                return;
            }
            holder.nickView.setText(String.format("%s的房间", record.getAnchorNick()));
            // Record timestamps are in seconds; the long literal keeps the conversion to
            // milliseconds from overflowing int.
            holder.timeView.setText(TimeUtil.time4DyanmicMessage(record.getTimestamp() * 1000L));
            String countText = String.valueOf(record.getMoney());
            // Only positive amounts get a plus sign, e.g. 12 shows as +12 while 0 shows as 0.
            if (record.getMoney() > 0) {
                countText = "+"+countText;
            }
            holder.countView.setText(countText);
            //存储红包id, 点击事件中获取
            holder.itemView.setTag(record.getLuckyMoneyId());
        }

        @Nullable
        private GetLuckyMoneyRecordRsp.GetLuckyMoneyRecord getRecordAt(int position) {
            // Returns null for out-of-range positions, so onBindViewHolder leaves that row unbound
            // instead of throwing.
            return (position >= 0 && position < records.size()) ? records.get(position) : null;
        }

        @Override
        public int getItemCount() {
            return records.size();
        }
    }

    /**
     * Holds the row's views, which are looked up once when the holder is created.
     */
    class PacketsRecordListViewHolder extends RecyclerView.ViewHolder {
        TextView nickView;
        TextView timeView;
        TextView countView;
        View luckiestView;

        PacketsRecordListViewHolder(View view) {
            super(view);
            nickView = view.findViewById(R.id.packets_record_user_nick_tv);
            timeView = view.findViewById(R.id.packets_record_user_grab_time_tv);
            countView = view.findViewById(R.id.packets_record_user_grab_count_tv);
            luckiestView = view.findViewById(R.id.packets_detail_user_grab_luckiest_tv);
        }
    }
}
