/*
 * Captures the arguments of a payment request (an enabled flag, dispatcher, activity, product,
 * charge source, callback and extras map) when a dialog button is built. On click it forwards them
 * unchanged to the static PayDiffServiceImpl.dispatchAliPay. The fields are final, so every click
 * dispatches the same request.
 */
package app.purchase;

import android.app.Activity;

import com.dorvarex.velsanor.framework.widget.dialog.ButtonItem;
import com.dorvarex.velsanor.revenue.api.charge.ChargeSource;
import com.lorranex.turnover.pay.base.bean.ProductInfo;

import java.util.Map;

/**
 * 支付对话框的按钮事件
 */
public final class ChargeClickListener implements ButtonItem.OnClickListener {

    public final boolean enabled;
    public final PayDiffServiceImpl dispatcher;
    public final Activity activity;
    public final ProductInfo productInfo;
    public final ChargeSource chargeSource;
    public final PayDiffServiceImpl.PayCallback callback;
    public final Map extras;

    public ChargeClickListener(
            boolean enabled,
            PayDiffServiceImpl dispatcher,
            Activity activity,
            ProductInfo productInfo,
            ChargeSource chargeSource,
            PayDiffServiceImpl.PayCallback callback,
            Map extras) {
        this.enabled = enabled;
        this.dispatcher = dispatcher;
        this.activity = activity;
        this.productInfo = productInfo;
        this.chargeSource = chargeSource;
        this.callback = callback;
        this.extras = extras;
    }

    /**
     * Runs with the values fixed at construction; nothing is checked or changed here.
     */
    @Override
    public final void onClick() {
        PayDiffServiceImpl.dispatchAliPay(enabled, dispatcher, activity, productInfo, chargeSource, callback, extras);
    }
}
