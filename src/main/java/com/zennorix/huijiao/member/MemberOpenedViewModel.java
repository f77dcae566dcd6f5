/*
 * Fetches the VIP product list and places a membership order over HTTP, publishing results through
 * LiveData that MemberOpenedActivity observes. requestGoodsList returns a fresh LiveData per call
 * and fills it once the response is parsed. payByBiLinBi turns the progress flag on before its
 * request. Every completion path turns the flag off and posts a PayResult, after reporting
 * MEMBER_PAY_RESULT_EVENT with "1" for success or "2" for failure. Callbacks use postValue, so
 * they can publish from whichever thread they run on, and observers receive the values on the main
 * thread.
 */
package com.zennorix.huijiao.member;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.NonNull;

import com.zennorix.huijiao.bean.VipProduct;
import com.zennorix.huijiao.httpapi.EasyApi;
import com.zennorix.huijiao.httpapi.HttpCallback;
import com.zennorix.huijiao.utils.ClickUtil;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.zennorix.huijiao.utils.config.Constant;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MemberOpenedViewModel extends ViewModel {

    /**
     * Shared across calls, so each new payment overwrites the previous result that observers see.
     */
    private MutableLiveData<PayResult> payResult = new MutableLiveData<>();
    private MutableLiveData<Boolean> showProgress = new MutableLiveData<>();
    /**
     * Kept as a field, so a flag outside 0 to 2 reuses the code from the last call.
     */
    private String payTypeCode = "3";//默认标记

    public MutableLiveData<PayResult> getPayResult() {
        return payResult;
    }

    public MutableLiveData<Boolean> getIsShowProgress() {
        return showProgress;
    }

    /**
     * Each call sends a new request and returns its own LiveData. A failed request leaves that
     * LiveData without a value.
     */
    public MutableLiveData<List<VipProduct>> requestGoodsList() {
        MutableLiveData<List<VipProduct>> mutableLiveData = new MutableLiveData<>();
        String url = ContextUtil.makeUrlAfterLogin("/v1/queryVIPProduct");
        EasyApi.Companion.post()
                .setUrl(url)
                .addHttpParam("productIdVersion", "1")
                .enqueue(new HttpCallback<String>(String.class) {
                    @Override
                    protected void onSuccess(@NotNull String response) {
                        handleResponse(response);
                    }

                    @Override
                    protected void onFail(int code, @Nullable String response) {

                    }

                    protected void handleResponse(@NotNull String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray = jsonObject.optJSONArray("list");
                            List<VipProduct> vipProducts = new ArrayList<>();
                            // Builds one VipProduct per element of the "list" array, in the
                            // server's order.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject obj = jsonArray.optJSONObject(i);
                                VipProduct vipProduct = new VipProduct();
                                // Scales the server amount by revenueShareRate, formats it as a
                                // string and parses it back to an int for display. For example, an
                                // amount of 100 at a rate of 1 becomes the string for 100 and then
                                // the int 100.
                                vipProduct.setAmount(Integer.valueOf(ClickUtil.convertDoubleToString(obj.optInt("amount") * Constant.RevenueConfig.revenueShareRate)));
                                vipProduct.setDesc(obj.optString("desc"));
                                vipProduct.setName(obj.optString("name"));
                                vipProduct.setProductId(obj.optInt("product_id"));
                                vipProducts.add(vipProduct);
                            }
                            // Posts only after the whole array has parsed, so observers never see
                            // a partial list.
                            mutableLiveData.postValue(vipProducts);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LogUtil.i(e.getMessage());
                        }
                    }
                });
        return mutableLiveData;
    }


    /**
     * The postion argument is the activity's flag, and is mapped the same way: 0, 1 and 2 become
     * "3", "2" and "1".
     */
    public void payByBiLinBi(VipProduct product, int postion) {
        if (postion == 0)
            payTypeCode = "3";
        else if (postion == 1)
            payTypeCode = "2";
        else if (postion == 2)
            payTypeCode = "1";
        // Shows the overlay before the request; each callback branch below hides it again.
        showProgress.postValue(true);
        //channelType 写死
        String url = ContextUtil.makeUrlAfterLogin("payOrder.do");
        EasyApi.Companion.post()
                .setUrl(url)
                .addHttpParam("productId", String.valueOf(product.getProductId()))
                .addHttpParam("payType", String.valueOf(18))
                .addHttpParam("channelType", String.valueOf(10002))
                .enqueue(new HttpCallback<String>(String.class) {
                    @Override
                    protected void onSuccess(@NotNull String response) {
                        handleResponse(response);
                    }

                    @Override
                    protected void onFail(int code, @Nullable String response) {
                        LogUtil.i("onFail#response = " + response);
                        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.MEMBER_PAY_RESULT_EVENT, new String[]{"2", product.getName(), payTypeCode});
                        showProgress.postValue(false);
                        // Carries the raw response as the message and the callback's code. The
                        // activity checks this code for -23.
                        PayResult payResult = new PayResult(false, response, code);
                        MemberOpenedViewModel.this.payResult.postValue(payResult);
                    }

                    protected void handleResponse(@NotNull String response) {
                        try {
                            // Reports success as soon as a response arrives, before the JSON is
                            // parsed.
                            NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.MEMBER_PAY_RESULT_EVENT, new String[]{"1", product.getName(), payTypeCode});
                            JSONObject obj = new JSONObject(response);
                            String orderNum = obj.optString("orderNum");
                            int orderStatus = obj.optInt("orderStatus");
                            LogUtil.i("支付会员 orderNum = " + orderNum + " orderStatus = " + orderStatus);
                            showProgress.postValue(false);
                            // On success, message holds orderNum and code holds orderStatus, not
                            // an error code.
                            PayResult payResult = new PayResult(true, orderNum, orderStatus);
                            MemberOpenedViewModel.this.payResult.postValue(payResult);
                        } catch (Exception e) {
                            e.printStackTrace();
                            NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.MEMBER_PAY_RESULT_EVENT, new String[]{"2", product.getName(), payTypeCode});
                            showProgress.postValue(false);
                            // A parse failure becomes a failed result with code -1, which the
                            // activity treats as a generic failure.
                            PayResult payResult = new PayResult(false, "开通失败", -1);
                            MemberOpenedViewModel.this.payResult.postValue(payResult);
                        }
                    }
                });
    }


    public static class ViewModelFactory extends ViewModelProvider.NewInstanceFactory {

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // Ignores modelClass and always returns a MemberOpenedViewModel, so the factory is
            // only fit for that class.
            return (T) new MemberOpenedViewModel();
        }
    }


    /**
     * Fields are package-private, and MemberOpenedActivity reads them directly.
     */
    public static class PayResult {
        boolean success;
        String message;
        int code;

        PayResult(boolean success, String message, int code) {
            this.success = success;
            this.message = message;
            this.code = code;
        }
    }
}
