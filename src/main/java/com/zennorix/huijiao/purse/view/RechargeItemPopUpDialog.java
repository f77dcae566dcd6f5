/*
 * Small popup menu anchored to the bottom-right of the screen that lists strings, each optionally
 * split at a colon into main and extra text, and reports the tapped row's index to a listener. The
 * constructor rejects a null or empty list, then setupWindow inflates the layout, builds the
 * recycler and sizes the window: width from a dimension, height from at most six rows plus
 * padding, and a vertical offset chosen by fromEvent. The inner adapter reads the dialog's
 * menuItems and itemHeight directly. itemHeight is set at the start of setupWindow, before any row
 * is created.
 */
package com.zennorix.huijiao.purse.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennelia.baseall.utils.DipUtil;
import com.zennorix.huijiao.support.widget.BaseDialog;
import com.lorranex.renlera.R;

import java.util.List;

public class RechargeItemPopUpDialog extends BaseDialog {
    private Context context;
    private List<String> menuItems;
    private OnClickMenuListener menuListener;
    private RecyclerView recyclerView;
    private RechargeItemAdapter rechargeItemAdapter;
    /**
     * Pixel height of one row, used both for each row's layout and for the window height so the
     * two agree.
     */
    private int itemHeight;

    public interface OnClickMenuListener {
        void clickMenuItem(int position);
    }


    public RechargeItemPopUpDialog(Context context, int fromEvent, List<String> menues, OnClickMenuListener listener) {
        // The superclass constructor must run first in Java, so validation follows it.
        super(context, R.style.dialog_fullscreen_menu_no_backgroundDimEnabled);
        if (menues == null || menues.size() == 0) {
            throw new IllegalArgumentException("menues must not be null or empty");
        }
        // Fields are assigned before setupWindow because initRecycler and calculateHeight read
        // context and menuItems.
        this.context = context;
        this.menuItems = menues;
        this.menuListener = listener;
        setupWindow(context, fromEvent);
    }


    private void setupWindow(Context context, int fromEvent) {
        // Read first, because calculateHeight and the adapter's onCreateViewHolder depend on it.
        itemHeight = context.getResources().getDimensionPixelSize(R.dimen.pop_menu_icon_size);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_pop_up_recharge_item, null);
        setContentView(view);
        initRecycler(view);
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) context.getResources().getDimension(R.dimen.recharge_popup_item_window_width);
        int height = calculateHeight(context);
        lp.height = height;
        // With BOTTOM|RIGHT gravity, x and y are offsets from the right and bottom edges.
        lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        lp.x = DipUtil.dip2px(context, 10);
        // fromEvent 1 lifts the popup 152dp above the bottom; any other value uses 106dp.
        lp.y = DipUtil.dip2px(context,fromEvent == 1 ? 152 : 106);
        window.setAttributes(lp);
    }

    private void initRecycler(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.dialog_pop_up_recharge_item_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter takes no data of its own; it reads the dialog's menuItems.
        rechargeItemAdapter = new RechargeItemAdapter();
        recyclerView.setAdapter(rechargeItemAdapter);

        rechargeItemAdapter.notifyDataSetChanged();
    }

    private int calculateHeight(Context context) {
        int itemSize = menuItems.size();
        int menuMaxCount = 6;

        // The window shows at most six rows, and extra rows scroll inside the recycler; for
        // example, 9 items with a 120px row and 30px padding give 6*120 + 2*30 = 780px, while 3
        // items give 420px.
        if (itemSize > menuMaxCount) {
            itemSize = menuMaxCount;
        }
        int paddingSize = DipUtil.dip2px(context, 10);

        // padding 10
        return itemSize * itemHeight + paddingSize * 2;

    }

    public class RechargeItemAdapter extends RecyclerView.Adapter<RechargeItemAdapter.ChoosePayViewHolder> {

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        @NonNull
        @Override
        public ChoosePayViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_recycle_recharge_choose_pay_money_layout, viewGroup, false);
            // Forces each row to itemHeight so the rows match the window height computed in
            // calculateHeight.
            itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
            return new ChoosePayViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull ChoosePayViewHolder choosePayViewHolder, int position) {
            String itemText = menuItems.get(position);
            // "100:bonus" fills both texts, while "100" shows only the main text; a string with
            // two or more colons matches neither branch, so the row keeps the texts it had when
            // last bound.
            String[] strs = itemText.split(":");
            if (strs != null) {
                if (strs.length == 1) {
                    choosePayViewHolder.amountText.setText(strs[0]);
                    choosePayViewHolder.extraText.setVisibility(View.GONE);
                } else if (strs.length == 2) {
                    choosePayViewHolder.amountText.setText(strs[0]);
                    choosePayViewHolder.extraText.setText(strs[1]);
                    choosePayViewHolder.extraText.setVisibility(View.VISIBLE);
                }
            }
            // A fresh listener on each bind carries that row's position.
            choosePayViewHolder.itemLayout.setOnClickListener(new MenuItemClickListener(position));

        }

        @Override
        public int getItemCount() {
            return menuItems != null ? menuItems.size() : 0;
        }

        class ChoosePayViewHolder extends RecyclerView.ViewHolder {
            RelativeLayout itemLayout;
            TextView amountText;
            TextView extraText;

            public ChoosePayViewHolder(View itemView) {
                super(itemView);
                itemLayout = (RelativeLayout) itemView.findViewById(R.id.recharge_choose_pay_money_item);
                amountText = (TextView) itemView.findViewById(R.id.recharge_amount_tv);
                extraText = (TextView) itemView.findViewById(R.id.recharge_amount_extra_tv);
            }
        }
    }

    /**
     * Inner class so it can reach the dialog's menuListener.
     */
    class MenuItemClickListener implements View.OnClickListener {

        private int position;

        MenuItemClickListener(int position) {
            this.position = position;
        }


        @Override
        public void onClick(View v) {
            // With no listener a tap does nothing; the dialog is not dismissed here, so the
            // listener must close it if needed.
            if (menuListener != null) {
                menuListener.clickMenuItem(position);
            }
        }
    }
}
