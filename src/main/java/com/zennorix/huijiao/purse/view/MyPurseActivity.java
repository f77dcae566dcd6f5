/*
 * Shows the user's coin balance, consumption score and a list of recharge amounts, and starts a
 * payment for the chosen amount. onCreate builds the views and fills them from the presenter's
 * getters, then onStart asks the presenter to query balance, pay list and wallet info again, and
 * the IMyPurseView setters render whatever values arrive. Tapping an amount stores it in
 * selectedPurseIconAmount and opens a reusable pay-type menu. Choosing Alipay or WeChat asks the
 * presenter for a payment URL; setAliPayUrl opens it in an in-app page and setWeChatPayUrl hands
 * it to the platform pay manager.
 */
package com.zennorix.huijiao.purse.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.purse.adapter.ChoosePayAmountAdapter;
import com.zennorix.huijiao.purse.bean.PurseIconAmount;
import com.zennorix.huijiao.purse.presenter.PursePresenter;
import com.zennorix.huijiao.purse.view.pay.AlipayViewActivity;
import com.zennorix.huijiao.support.widget.DialogToast;
import com.zennorix.huijiao.ui.dialog.PopUpMenuDialog;
import com.zennorix.huijiao.utils.ClickUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.config.Constant;
import com.zennorix.huijiao.utils.pingtai.PingTaiPayManager;
import com.lorranex.renlera.R;

import java.util.ArrayList;
import java.util.List;

public class MyPurseActivity extends BaseActivity implements IMyPurseView {

    /**
     * The activity itself, used as the context for the adapter, the layout manager and navigation.
     */
    private Context mContext;
    private RecyclerView mPayAmountRecyclerView;
    private PursePresenter mPresenter;
    private TextView mCoinsAmountTv;
    private TextView mScoreTv;
    private ImageView mScoreHelp;

    private ChoosePayAmountAdapter mPayAmountAdapter;
    private PopUpMenuDialog choosePayType;
    /**
     * The last tapped recharge option, null until the first tap; showDialogChoosePayType and the
     * menu listener both read it, so it must be set before the dialog opens.
     */
    private PurseIconAmount selectedPurseIconAmount;
    /**
     * Menu labels; their order fixes the positions passed to clickMenuItem, which maps a position
     * back to its label.
     */
    private List<String> payTypes;
    private TextView textDesc;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.i("MyPurseActivity", "onCreate");
        setContentView(R.layout.activity_my_purse);
        mContext = MyPurseActivity.this;
        // The presenter must exist before initViews and loadData run, because loadData reads from
        // it.
        mPresenter = new PursePresenter(this);
        initViews();

        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.i("MyPurseActivity", "onDestroy");
        mPresenter.onDestroy();
    }

    private void initViews() {
        payTypes = new ArrayList<String>();
        payTypes.add("支付宝");

        // Inserting at index 0 puts WeChat first, so the menu reads [微信, 支付宝] and WeChat is
        // position 0.
        payTypes.add(0,"微信");

        setTitle(getResources().getString(R.string.title_my_purse));
        setTitleFunction(getResources().getString(R.string.text_pay_histroy), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyPurseRechargeHistoryActivity.skipTo(mContext);
            }
        });

        mCoinsAmountTv = (TextView) findViewById(R.id.tv_my_purse_banlance);
        // Label alone until setPurseCoinsAmount replaces it with label plus amount.
        mCoinsAmountTv.setText(Constant.RevenueConfig.loveBeanLabel );
        mScoreTv = (TextView) findViewById(R.id.tv_my_score);
        textDesc = (TextView) findViewById(R.id.textDesc);
        textDesc.setText(String.format(getString(R.string.text_choose_pay_money), Constant.RevenueConfig.loveBeanLabel));
        mScoreHelp = (ImageView) findViewById(R.id.iv_score_help);
        mScoreHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DialogToast(MyPurseActivity.this, "什么是消费积分", "1、消费1情豆=10积分\n2、积分每月1号清零，不累计\n3、积分可以抵扣靓号月租费", null, null, "我知道啦", null, null, 3);
            }
        });

        mPayAmountRecyclerView = (RecyclerView) findViewById(R.id.my_purse_choose_pay_amount_recycleview);
        mPayAmountRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mPayAmountAdapter = new ChoosePayAmountAdapter(mContext);
        mPayAmountRecyclerView.setAdapter(mPayAmountAdapter);
        // A tap first records the option and then opens the pay-type menu, whose title is built
        // from that record.
        mPayAmountAdapter.setPurseIconAmountSelected(new ChoosePayAmountAdapter.PurseAmountSelected() {
            @Override
            public void onPurseAmoutSelected(PurseIconAmount purseIconAmount) {
                selectedPurseIconAmount = purseIconAmount;
                showDialogChoosePayType();
            }
        });
    }

    /**
     * Renders whatever the presenter's getters hold right away, before the queries started in
     * onStart return.
     */
    private void loadData() {
        setPurseCoinsAmount(mPresenter.getPurseCoinsAmount());

        ArrayList<PurseIconAmount> payList = mPresenter.getPayList();
        // Only the list can be absent here; the adapter keeps its current rows when the getter
        // returns null.
        if (payList != null) {
            setPayList(payList);
        }

        // The score section starts hidden, because false hides the score text, the help icon and
        // textDesc; only a later setScore with true reveals them.
        setScore(mPresenter.getUserWalletInfo(), false);
    }


    @Override
    public void setPayList(ArrayList<PurseIconAmount> payList) {
        mPayAmountAdapter.setmIconAmountList(payList);
    }

    @Override
    public void setAliPayUrl(String url) {
        LogUtil.i("MyPurseActivity", "aliPay url:" + url);
        AlipayViewActivity.skipTo(this, url);
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.i("MyPurseActivity", "onStart");
        // onStart runs on each return to the foreground, for example after a payment page closes,
        // so balance, options and score are queried again every time; at launch these queries
        // follow the getter-based render from onCreate.
        mPresenter.queryPurseCoinsAmount();
        mPresenter.queryPayList();
        mPresenter.queryUserWalletInfo();
    }

    @Override
    public void setWeChatPayUrl(String url) {
        LogUtil.i("MyPurseActivity", "wechat url:" + url);
        PingTaiPayManager.getInstance().pay(url);
    }

    @Override
    public void setPurseCoinsAmount(long amount) {
        // The shown value is the raw amount times revenueShareRate, formatted by ClickUtil; for
        // example, an amount of 200 and a rate of 0.5 give 100 before formatting.
        mCoinsAmountTv.setText(Constant.RevenueConfig.loveBeanLabel + "：" + ClickUtil.convertDoubleToString(amount * Constant.RevenueConfig.revenueShareRate));
    }

    @Override
    public void setScore(long score, boolean showScoreIcon) {
        // One flag toggles the score text, the help icon and textDesc together; the score text is
        // rewritten only when the section is visible.
        if (showScoreIcon) {
            mScoreTv.setVisibility(View.VISIBLE);
            mScoreHelp.setVisibility(View.VISIBLE);
            mScoreTv.setText("消费积分：" + score);
            textDesc.setVisibility(View.VISIBLE);
        } else {
            mScoreTv.setVisibility(View.GONE);
            mScoreHelp.setVisibility(View.GONE);
            textDesc.setVisibility(View.GONE);
        }

    }


    public void showDialogChoosePayType() {
        // The coins in the title include the bonus; for example, virtualCoin 100 and offers 20
        // give a title "充值：120<label>（<rmb>元）".
        int totalCoinAmount = selectedPurseIconAmount.virtualCoin + selectedPurseIconAmount.offers;
        String title = String.format("充值：%d" + Constant.RevenueConfig.loveBeanLabel + "（%d元）", totalCoinAmount, selectedPurseIconAmount.rmb);
        // The dialog is built once and reused, and later calls only change its title; the listener
        // reads selectedPurseIconAmount at click time, so a reused dialog pays for the newest
        // selection.
        if (choosePayType == null) {
             choosePayType = new PopUpMenuDialog(this, title, payTypes, new PopUpMenuDialog.OnClickMenuListener() {
                @Override
                public void clickMenuItem(int position) {
                    String name = payTypes.get(position);
                    // Matching by label rather than position keeps each branch correct even if
                    // payTypes is reordered.
                    if ("支付宝".equals(name)) {
                        mPresenter.queryAliPayUrl(selectedPurseIconAmount.cid, selectedPurseIconAmount.rmb);
                    } else if ("微信".equals(name)) {
                        mPresenter.queryWeChatPayUrl(selectedPurseIconAmount.cid, selectedPurseIconAmount.rmb);
                    }

                    // The menu closes after the URL request is sent; the payment itself starts
                    // when the presenter delivers the URL.
                    if (choosePayType != null) {
                        choosePayType.dismiss();
                    }
                }
            });
        }else {
            choosePayType.setTitle(title);
        }

        choosePayType.show();
    }


    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    /**
     * Starts the purse screen with no extras.
     */
    public static void skipTo(Context context) {
        Intent intent = new Intent(context, MyPurseActivity.class);
        context.startActivity(intent);
    }
}
