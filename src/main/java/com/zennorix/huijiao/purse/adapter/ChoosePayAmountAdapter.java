/*
 * Lists purchasable coin packages in a RecyclerView and reports the tapped package to a listener.
 * setmIconAmountList supplies the data, onCreateViewHolder picks a layout from the view type, and
 * onBindViewHolder fills each package row with coins, bonus and price. A non-empty list gets one
 * extra trailing row with its own layout, which shows no data and has no click handler. Each
 * package holder remembers the position it was last bound to, and its click handler looks that
 * position up in the shared list.
 */
package com.zennorix.huijiao.purse.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennorix.huijiao.purse.bean.PurseIconAmount;
import com.zennorix.huijiao.utils.LogUtil;
import com.lorranex.renlera.R;

import java.util.ArrayList;

public class ChoosePayAmountAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Called with the package whose row was tapped.
     */
    public interface PurseAmountSelected {
        void onPurseAmoutSelected(PurseIconAmount iconAmount);
    }

    private Context context;
    private ArrayList<PurseIconAmount> amountList;

    private PurseAmountSelected amountSelectedListener;

    public ChoosePayAmountAdapter(Context context) {
        this.context = context;
    }


    /**
     * A null list is ignored and the previous list is kept, but the view is still told to refresh.
     */
    public void setmIconAmountList(ArrayList<PurseIconAmount> iconAmountList) {
        if (iconAmountList != null)
            this.amountList = iconAmountList;

        notifyDataSetChanged();
    }

    public void setPurseIconAmountSelected(PurseAmountSelected amountSelectedListener) {
        this.amountSelectedListener = amountSelectedListener;
    }


    @Override
    public int getItemViewType(int position) {
        // Positions inside the list are package rows (type 0). The one position past the end is
        // the tail row (type 1), which matches the extra item counted in getItemCount.
        if (position < this.amountList.size()) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getItemCount() {
        // Adds one for the tail row, so 6 packages give 7 items. An empty or absent list gives 0,
        // so no tail row appears either.
        return (this.amountList == null || this.amountList.size() == 0) ? 0 : this.amountList.size() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The tail position fails this check and is left as it was inflated.
        if (position < this.amountList.size()) {
            PurseIconAmount iconAmount = this.amountList.get(position);
            if (holder instanceof ChoosePayViewHolder) {
                ChoosePayViewHolder iconHolder = (ChoosePayViewHolder) holder;
                iconHolder.amountView.setText(Integer.toString(iconAmount.virtualCoin));

                // Integer division into whole ten-thousands picks the short form. Offers of 25000
                // give wan 2 and the text "送2万", while offers of 800 give wan 0 and "送800".
                int wan = iconAmount.offers / 10000;
                String approximation = null;
                if (wan > 0) {
                    approximation = String.format("送%d万", wan);
                } else {
                    approximation = String.format("送%d", iconAmount.offers);
                }

                // The bonus text is still set below, but a zero or negative bonus keeps it hidden.
                if (iconAmount.offers <= 0) {
                    iconHolder.extraAmountView.setVisibility(View.GONE);
                } else {
                    iconHolder.extraAmountView.setVisibility(View.VISIBLE);
                }

                iconHolder.extraAmountView.setText(approximation);
                String pay = String.format("￥%d元", iconAmount.rmb);
                iconHolder.payAmountView.setText(pay);
                // Stored so that the click listener, created once in the constructor, finds the
                // current package after the holder is recycled.
                iconHolder.position = position;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType: 0 inflates the package row and any other value
        // inflates the tail row.
        if (viewType == 0) {
            View view = LayoutInflater.from(this.context).inflate(R.layout.item_recycle_choose_pay_money_layout, parent, false);
            ChoosePayViewHolder holder = new ChoosePayViewHolder(view);
            return holder;
        } else {
            View view = LayoutInflater.from(this.context).inflate(R.layout.item_recycle_choose_tail_layout, parent, false);
            TailViewHolder tailViewHolder = new TailViewHolder(view);
            return tailViewHolder;
        }
    }

    class ChoosePayViewHolder extends RecyclerView.ViewHolder {
        int position;
        TextView amountView;
        TextView extraAmountView;
        TextView payAmountView;

        ChoosePayViewHolder(View view) {
            super(view);
            amountView = (TextView) view.findViewById(R.id.item_recyle_bilin_icon_amount);
            extraAmountView = (TextView) view.findViewById(R.id.item_recyle_bilin_icon_extra_amount);
            payAmountView = (TextView) view.findViewById(R.id.item_recyle_pay_amount);
            // One listener serves the holder for its whole life. It reads the holder's position
            // field at click time rather than a value captured here.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (amountSelectedListener != null) {
                        // Guards against a stale position after the list is replaced by a shorter
                        // one. Out-of-range taps are only logged.
                        if (position < amountList.size() && position >= 0) {
                            PurseIconAmount iconAmount = amountList.get(position);
                            amountSelectedListener.onPurseAmoutSelected(iconAmount);
                        } else {
                            LogUtil.e("PursePayHistoryViewHolder", "range out");
                        }
                    }
                }
            });
        }
    }

    /**
     * Holds the trailing row, with no fields and no click handling.
     */
    class TailViewHolder extends RecyclerView.ViewHolder {
        TailViewHolder(View view) {
            super(view);
        }
    }

}
