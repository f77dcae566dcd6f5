/*
 * Displays recharge history records in a RecyclerView, one row per record with amount, time,
 * channel and a colored status. setPayHistory replaces the rows and addPayHistory appends a page.
 * Both take the values of an IntegerLargerOrderMap in its descending-key order. onBindViewHolder
 * turns each record's status into text and color through statusText and statusColor.
 */
package com.zennorix.huijiao.purse.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennorix.huijiao.purse.bean.IntegerLargerOrderMap;
import com.zennorix.huijiao.purse.bean.PurseRechargeRecordData;
import com.zennorix.huijiao.utils.config.AppConfig;
import com.lorranex.renlera.R;

import java.util.List;

public class PursePayHistoryAdapter extends RecyclerView.Adapter<PursePayHistoryAdapter.PursePayHistoryViewHolder> {
    private Context context;
    private List<PurseRechargeRecordData> records;

    public PursePayHistoryAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null map leaves the current records in place but still refreshes the view. getValues
     * builds a fresh ArrayList, so later appends here do not change the map.
     */
    public void setPayHistory(IntegerLargerOrderMap<PurseRechargeRecordData> historyMap) {
        if (historyMap != null) {
            records = historyMap.getValues();
        }

        notifyDataSetChanged();
    }

    /**
     * Appending reports only the inserted range: with 20 rows shown and 10 new values,
     * notifyItemRangeInserted(20, 10) runs. For the first page, when no records exist yet, the
     * whole list is taken and everything is refreshed.
     */
    public void addPayHistory(IntegerLargerOrderMap<PurseRechargeRecordData> historyMap) {
        if (historyMap != null) {
            if (records == null) {
                records = historyMap.getValues();
                notifyDataSetChanged();
            } else {
                int start = records.size();
                // addAll can grow this list because records came from getValues, which returns an
                // ArrayList.
                records.addAll(historyMap.getValues());
                notifyItemRangeInserted(start, historyMap.getValues().size());
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return (records == null) ? 0 : records.size();
    }


    @Override
    public void onBindViewHolder(PursePayHistoryViewHolder holder, int position) {
        if (position < this.records.size()) {
            PurseRechargeRecordData data = records.get(position);
            if(data != null){
                // rmb is already in whole units, because RechargeRecord.RespData divides the cents
                // by 100 when it builds the record.
                holder.amountView.setText(Integer.toString(data.rmb) + "元");
                holder.timeView.setText(data.time);
                holder.channelView.setText(data.channel);
                holder.statusView.setText(statusText(data.status));
                holder.statusView.setTextColor(statusColor(data.status));
            }else{
                // A null record throws only outside debug mode. In debug mode the row keeps
                // whatever it showed when last bound.
                if(!AppConfig.debugMode){
                    throw new RuntimeException("PursePayHistoryAdapter:unknown data");
                }
            }
        }
    }

    /**
     * Maps each status to its display text. Any status without its own case falls back to the
     * FAILED text.
     */
    private String statusText(PurseRechargeRecordData.Status pay_status) {
        String status_text;
        switch (pay_status) {
            case FAILED:
                status_text = "充值失败";
                break;
            case PAYING:
                status_text = "取消充值";
                break;
            case SUCCEED:
                status_text = "已到账";
                break;
            default:
                status_text = "充值失败";
                break;
        }

        return status_text;
    }

    /**
     * Only SUCCEED gets the green color; every other status is drawn in light gray.
     */
    private int statusColor(PurseRechargeRecordData.Status pay_status) {
        int colorValue;
        switch (pay_status) {
            case SUCCEED:
                colorValue = context.getResources().getColor(R.color.green_text_70bf2b);
                break;
            default:
                colorValue = context.getResources().getColor(R.color.gray_text_light);
        }

        return colorValue;
    }


    @Override
    public PursePayHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PursePayHistoryViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_recycle_purse_pay_history_row_layout, parent, false));
    }

    class PursePayHistoryViewHolder extends RecyclerView.ViewHolder {
        TextView amountView;
        TextView timeView;
        TextView channelView;
        TextView statusView;

        PursePayHistoryViewHolder(View view) {
            super(view);
            amountView = (TextView) view.findViewById(R.id.pay_count);
            timeView = (TextView) view.findViewById(R.id.pay_time);
            channelView = (TextView) view.findViewById(R.id.purse_pay_channel);
            statusView = (TextView) view.findViewById(R.id.pay_status);
        }
    }
}
