/*
 * Lists the VIP products and lets the user buy one, priced in the currency named by
 * Constant.RevenueConfig.loveBeanLabel, after a confirmation dialog. onCreate builds the view
 * model and binds each VipProduct row. It then observes three LiveData streams: the product list,
 * a progress flag that shows or hides an overlay, and the payment result. A confirmed tap reports
 * MEMBER_OPEN_PAGE_EVENT and calls payByBiLinBi with the intent's flag. The result then finishes
 * the page with RESULT_OK and posts VipOpenedEvent, opens the recharge prompt, or shows a failure
 * toast.
 */
package com.zennorix.huijiao.member;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.base.adapter.DynamicItemRegistration;
import com.zennorix.huijiao.base.adapter.EfficientAdapter;
import com.zennorix.huijiao.bean.VipProduct;
import com.zennorix.huijiao.hotline.eventbus.bus.EventBusHelper;
import com.zennorix.huijiao.purse.view.MyPurseActivity;
import com.zennorix.huijiao.support.widget.DialogToast;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.huijiao.utils.ViewModelFactoryProvider;
import com.zennorix.huijiao.utils.config.Constant;
import com.lorranex.renlera.R;

public class MemberOpenedActivity extends BaseActivity {

    private MemberOpenedViewModel viewModel;
    private EfficientAdapter adapter;
    private FrameLayout progressView;

    /**
     * Read from the "flag" intent extra, defaulting to 0. It picks the pay-type code reported in
     * the dialog and in onDestroy, and it is passed on to the view model.
     */
    private int flag;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_opened);
        setTitle("会员开通");

        RecyclerView recyclerView = findViewById(com.zennelia.baseall.R.id.recycler_view);
        progressView = findViewById(R.id.progress_dialog);
        flag = getIntent().getIntExtra("flag", 0);

        // The view model outlives configuration changes, but requestGoodsList below builds a new
        // LiveData and sends a new request on every onCreate.
        viewModel = ViewModelProviders.of(this, ViewModelFactoryProvider.provideMemberOpenedViewModel()).get(MemberOpenedViewModel.class);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new EfficientAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.register(new DynamicItemRegistration<VipProduct>() {
            @Override
            public int getLayoutRes() {
                return R.layout.item_member_opened;
            }

            @Override
            public void onInject(Context context, VipProduct item, int
                    itemIndex, Object... args) {
                // Hides the divider on the last row only; with three products, the row at index 2
                // gets GONE.
                visibility(com.lorranex.renlera.R.id.line, itemIndex == MemberOpenedActivity.this.adapter.getItemCount()-1 ? View.GONE : View.VISIBLE);
                setText(com.lorranex.renlera.R.id.btn_money, item.getAmount() + Constant.RevenueConfig.loveBeanLabel);
                setText(com.lorranex.renlera.R.id.member_title, item.getName());
                setText(com.lorranex.renlera.R.id.member_desc, item.getDesc());
                // Passes the row index so the confirmation dialog can report the product's
                // position.
                clicked(com.lorranex.renlera.R.id.btn_money, view -> showPayOrderDialog(item, itemIndex));
            }
        });

        viewModel.requestGoodsList().observe(this, vipProducts -> adapter.submitList(vipProducts));

        viewModel.getIsShowProgress().observe(this, isShow -> {
            // Skips null values so the overlay is only changed by real true or false posts.
            if (isShow != null)
                progressView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        });

        viewModel.getPayResult().observe(this, result -> {
            if (result != null){
                if(result.success){
                    ToastUtil.showToast("开通成功");
                    setResult(Activity.RESULT_OK);
                    EventBusHelper.post(new VipOpenedEvent());
                    finish();
                }else{
                    int code = result.code;
                    LogUtil.i("MemberOpenedActivity", "code = " + code + "  msg = " + result.message);
                    // A failure code of -23 opens the recharge prompt, and any other failure shows
                    // the generic pay-failure toast.
                    if (code == -23) {
                        showRechargeDialog();
                    } else {
                        ToastUtil.showPayFailToast();
                    }
                }
            }
        });

        // The empty listener makes the overlay consume taps so they do not reach the list
        // underneath while a payment runs.
        progressView.setOnClickListener(v -> {
            //点击消费掉事件，以免穿透到下层
        });

    }

    public void showPayOrderDialog(VipProduct item, int position) {
        String message = "是否使用" + item.getAmount() + Constant.RevenueConfig.loveBeanLabel + "开通"+item.getName() + "会员？";
        DialogToast tipDialog = new DialogToast(this, "", message,
                "确定", "取消", null, () -> {
            // Maps flag 0, 1 and 2 to "3", "2" and "1"; any other flag keeps "3".
            String payType = "3";
            if (flag == 0)
                payType = "3";
            else if (flag == 1)
                payType = "2";
            else if (flag == 2)
                payType = "1";
            // Offsets by 2 because "1" is reported in onDestroy; tapping the first product
            // (position 0) reports "2".
            String index = String.valueOf(position+2);//从第2个算
            NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.MEMBER_OPEN_PAGE_EVENT, new String[]{payType, index});
            // Sends the raw flag, which the view model maps to the same pay-type code for its
            // result reports.
            viewModel.payByBiLinBi(item, flag);
        });
    }

    public void showRechargeDialog() {
        String message = Constant.RevenueConfig.loveBeanLabel + "余额不足,请前往充值";
        // Confirming opens MyPurseActivity; cancelling does nothing.
        DialogToast tipDialog = new DialogToast(this, "", message,
                "去充值", "取消", null, () -> MyPurseActivity.skipTo(this), null);
    }

    @Override
    protected void onDestroy() {
        String payType = "3";
        if (flag == 0)
            payType = "3";
        else if (flag == 1)
            payType = "2";
        else if (flag == 2)
            payType = "1";
        // Reports index "1" each time the page is destroyed, whether or not a purchase happened.
        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.MEMBER_OPEN_PAGE_EVENT, new String[]{payType, "1"});
        super.onDestroy();
    }
}
