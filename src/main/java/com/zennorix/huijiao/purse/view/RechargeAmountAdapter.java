/*
 * RecyclerView adapter that shows recharge options as tiles with a coin count, a price and an
 * optional bonus badge. setList replaces the adapter's own list; updateAmountSelected marks the
 * item whose virtualCoin matches as selected and clears the rest, then rebinds all rows.
 * onBindViewHolder styles each tile from its selected flag and forwards taps to the listener.
 * Selection state lives on the PurseIconAmount objects themselves, which are the same instances
 * the caller passed in.
 */
package com.zennorix.huijiao.purse.view;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennorix.huijiao.purse.bean.PurseIconAmount;
import com.lorranex.renlera.R;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class RechargeAmountAdapter extends RecyclerView.Adapter<RechargeAmountAdapter.RechargeAmountHolder> {
    /**
     * The adapter's own list, so later adds or removes on the caller's list do not reach it; the
     * elements themselves are shared.
     */
    private List<PurseIconAmount> amountList = new ArrayList<>();
    /**
     * onClick calls this directly, so it must be set before any tile can be tapped.
     */
    private OnItemClickListener listener;

    public void setList(List<PurseIconAmount> list) {
        amountList.clear();
        // A null list throws NullPointerException from addAll.
        amountList.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        listener = l;
    }

    @Override
    public RechargeAmountHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recharge_amount, parent, false);
        return new RechargeAmountHolder(view);
    }


    @Override
    public void onBindViewHolder(RechargeAmountHolder holder, final int position) {
        final PurseIconAmount iconAmount = amountList.get(position);
        holder.coinText.setText(iconAmount.virtualCoin + "情豆");
        holder.cashText.setText("￥" + iconAmount.rmb);
        holder.containerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time; notifyDataSetChanged rebinds all rows,
                // which refreshes it.
                listener.onItemClick(iconAmount, position);
            }
        });
        // Both branches set colours and background because holders are recycled and would
        // otherwise keep the previous item's look.
        if (iconAmount.selected) {
            holder.coinText.setTextColor(Color.parseColor("#FFFFFF"));
            holder.cashText.setTextColor(Color.parseColor("#FFFFFF"));
            holder.backgroundLayout.setBackgroundResource(R.drawable.shape_recharge_amount_selected);
        } else {
            holder.coinText.setTextColor(Color.parseColor("#4A4A4A"));
            holder.cashText.setTextColor(Color.parseColor("#FF6E4E"));
            holder.backgroundLayout.setBackgroundResource(R.drawable.shape_recharge_amount_normal);
        }

        if (iconAmount.offers > 0) {
            holder.popupText.setVisibility(View.VISIBLE);
            String popupString;
            // Integer division gives whole ten-thousands: offers 25000 gives "送2万" with the
            // remainder dropped, while offers 800 gives 0 and falls through to "送800".
            int wan = iconAmount.offers/10000;
            if(wan > 0)
            {
                popupString = java.lang.String.format("送%d万",wan);
            }else {
                popupString = java.lang.String.format("送%d", iconAmount.offers);
            }
            holder.popupText.setText(popupString);
        } else {
            holder.popupText.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return amountList.size();
    }

    public void updateAmountSelected(PurseIconAmount purseIconAmount) {
        ListIterator<PurseIconAmount> it = amountList.listIterator();
        PurseIconAmount amount;
        while (it.hasNext()) {
            amount = it.next();
            // Selection matches on coin count, so two options with equal virtualCoin would both
            // show as selected.
            if (amount.virtualCoin == purseIconAmount.virtualCoin) {

                amount.selected = true;
            } else {
                amount.selected = false;
            }
        }
        notifyDataSetChanged();
    }


    public interface OnItemClickListener {
        void onItemClick(PurseIconAmount purseIconAmount, int position);
    }

    /**
     * Caches the tile's subviews so binding does no lookups.
     */
    static class RechargeAmountHolder extends RecyclerView.ViewHolder {
        TextView coinText;
        TextView cashText;
        TextView popupText;
        RelativeLayout containerLayout;
        RelativeLayout backgroundLayout;

        RechargeAmountHolder(View itemView) {
            super(itemView);
            containerLayout = (RelativeLayout) itemView.findViewById(R.id.rl_recharge_amount);
            backgroundLayout = (RelativeLayout) itemView.findViewById(R.id.rl_recharge_amount_sub);
            coinText = (TextView) itemView.findViewById(R.id.tv_recharge_amount);
            cashText = (TextView) itemView.findViewById(R.id.tv_recharge_cash);
            popupText = (TextView) itemView.findViewById(R.id.tv_amount_popup);
        }
    }
}
