/*
 * Handles label features for one target user: a popup for picking labels that is created on first
 * use, and POST requests to three label endpoints whose URLs come from ContextUtil.makeUserLabels.
 * userId is read whenever a request is built or the popup is created, so setUserId must come
 * before the calls that need the right user. Each request parses the response into a bean and
 * hands it to a listener. A failure reaches that listener as one string, the code followed by the
 * message. After a successful setUserLabels, each submitted id is also reported as an event.
 */
package com.zennorix.huijiao.label;

import android.content.Context;
import android.view.View;

import com.zennorix.huijiao.bean.LabelListBean;
import com.zennorix.huijiao.bean.LabelSetBean;
import com.zennorix.huijiao.bean.LabelStatusBean;
import com.zennorix.huijiao.httpapi.EasyApi;
import com.zennorix.huijiao.httpapi.HttpCallback;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class LabelModule {
    private Context context;
    private LabelPopup popup;
    /**
     * Stays 0 until setUserId is called.
     */
    private int userId;

    public LabelModule(Context context) {
        this.context = context;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * 显示标签浮层
     * @param from  场景
     */
    public void showLabelPopup(View view, List<LabelListBean.ChatTagsBean> labelData, OnSetLabelListener listener, int from){
        // The popup is built only once, so labelData, listener and userId take their values from
        // the first call, and later calls reuse that popup unchanged.
        if(popup == null){
            popup = new LabelPopup(context,labelData,userId,listener);
        }
        popup.show(view, from);
    }

    /**
     * 显示标签浮层,可以指定消散浮层回调
     * @param from  场景
     */
    public void showLabelPopup(View view, List<LabelListBean.ChatTagsBean> labelData, OnSetLabelListener listener, PopupDismissListener dismissListener, int from){
        // Shares the single popup with the other overload, so whichever overload runs first fixes
        // the popup's data and listener.
        if(popup == null){
            popup = new LabelPopup(context, labelData, userId, listener);
        }
        popup.show(view, from, dismissListener);
    }

    /**
     * 隐藏标签浮层
     */
    public void hideLabelPopup(){
        // Does nothing if no popup has been created yet or it is not showing.
        if(popup != null && popup.isShowing()){
            popup.dismiss();
        }
    }

    /**
     * 查询标签浮层状态
     */
    public void queryLabelStatus(QueryLabelListener listener){
        String url = ContextUtil.makeUserLabels("v1/rc/chattag/tagstatus");
        // Sends the stored userId as to_userid and passes the parsed LabelStatusBean to
        // listener.onSuccess.
        EasyApi.Companion.post().setUrl(url).addHttpParam("to_userid", String.valueOf(userId))
                .enqueue(new HttpCallback(LabelStatusBean.class) {
                    @Override
                    protected void onSuccess(@NotNull Object data) {
                        deliverSuccess((LabelStatusBean) data);
                    }

                    @Override
                    protected void onFail(int code, @Nullable String message) {
                        // Code and message are joined with no separator, e.g. 500 and "timeout"
                        // give "500timeout", and a null message gives "500null".
                        listener.onFail(code + message);
                    }

                    protected void deliverSuccess(@NotNull LabelStatusBean statusBean){
                        listener.onSuccess(statusBean);
                    }
                });
    }

    /**
     * 查询标签浮层状态,附带通话时长
     * @param localTalkSecond 本地通话时长（毫秒），以秒上报
     */
    public void queryLabelStatus(QueryLabelListener listener, long localTalkSecond){
        String url = ContextUtil.makeUserLabels("v1/rc/chattag/tagstatus");
        // The duration is given in milliseconds and sent as whole seconds truncated by integer
        // division, e.g. 2500 ms is sent as "2".
        EasyApi.Companion.post().setUrl(url).addHttpParam("to_userid", String.valueOf(userId))
                .addHttpParam("talk_second", String.valueOf(localTalkSecond / 1000))
                .enqueue(new HttpCallback(LabelStatusBean.class) {
                    @Override
                    protected void onSuccess(@NotNull Object data) {
                        deliverSuccess((LabelStatusBean) data);
                    }

                    @Override
                    protected void onFail(int code, @Nullable String message) {
                        listener.onFail(code + message);
                    }

                    protected void deliverSuccess(@NotNull LabelStatusBean statusBean){
                        listener.onSuccess(statusBean);
                    }
                });
    }

    public void queryUserLabel(GetLabelsListener listener){
        String url = ContextUtil.makeUserLabels("v1/rc/chattag/taglist");
        // Unlike the status and set requests, this sends the id under user_id.
        EasyApi.Companion.post().setUrl(url)
                .addHttpParam("user_id", String.valueOf(userId))
                .enqueue(new HttpCallback(LabelListBean.class) {
                    @Override
                    protected void onSuccess(@NotNull Object data) {
                        deliverSuccess((LabelListBean) data);
                    }

                    @Override
                    protected void onFail(int code, @Nullable String message) {
                        listener.onFail(code + message);
                    }

                    protected void deliverSuccess(@NotNull LabelListBean labelsBean){
                        listener.onSuccess(labelsBean);
                    }
                });
    }

    /**
     * 查询用户标签
     */
    public void queryUserLabel(GetLabelsListener listener, int top){
        String url = ContextUtil.makeUserLabels("v1/rc/chattag/taglist");
        // Same request as the other overload, with top added as a string parameter.
        EasyApi.Companion.post().setUrl(url)
                .addHttpParam("user_id", String.valueOf(userId))
                .addHttpParam("top", String.valueOf(top))
                .enqueue(new HttpCallback(LabelListBean.class) {
                    @Override
                    protected void onSuccess(@NotNull Object data) {
                        deliverSuccess((LabelListBean) data);
                    }

                    @Override
                    protected void onFail(int code, @Nullable String message) {
                        listener.onFail(code + message);
                    }

                    protected void deliverSuccess(@NotNull LabelListBean labelsBean){
                        listener.onSuccess(labelsBean);
                    }
                });
    }

    public void queryAllLabels(GetLabelsListener listener){
        String url = ContextUtil.makeUserLabels("v1/rc/chattag/taglist");
        // Sends to_userid with an empty value instead of the stored userId.
        EasyApi.Companion.post().setUrl(url)
                .addHttpParam("to_userid", "")
                .enqueue(new HttpCallback(LabelListBean.class) {
                    @Override
                    protected void onSuccess(@NotNull Object data) {
                        deliverSuccess((LabelListBean) data);
                    }

                    @Override
                    protected void onFail(int code, @Nullable String message) {
                        listener.onFail(code + message);
                    }

                    protected void deliverSuccess(@NotNull LabelListBean labelsBean){
                        listener.onSuccess(labelsBean);
                    }
                });
    }

    public void setUserLabels(String ids, OnSetLabelListener listener){
        String url = ContextUtil.makeUserLabels("v1/rc/chattag/settag");
        // ids is sent as one string, while deliverSuccess splits it on commas for reporting.
        EasyApi.Companion.post().setUrl(url)
                .addHttpParam("to_userid", String.valueOf(userId))
                .addHttpParam("tag_ids", ids)
                .enqueue(new HttpCallback(LabelSetBean.class) {
                    @Override
                    protected void onSuccess(@NotNull Object data) {
                        deliverSuccess((LabelSetBean) data);
                    }

                    @Override
                    protected void onFail(int code, @Nullable String message) {
                        listener.onFail(code + message);
                    }

                    protected void deliverSuccess(@NotNull LabelSetBean setBean){
                        // The listener is notified before the events are reported.
                        listener.onSuccess(setBean);
                        //打点上报
                        String[] idsSplit = ids.split(",");
                        for (String s : idsSplit) {
                            NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10240002, new String[]{s});
                        }
                    }
                });
    }

    /**
     * Receives the result of a label set request, and is also passed to the popup.
     */
    public interface OnSetLabelListener {
        void onSuccess(LabelSetBean setBean);
        void onFail(String errorMsg);
    }

    public interface GetLabelsListener {
        void onSuccess(LabelListBean labelsResultBean);
        void onFail(String errorMsg);
    }



    /**
     * Passed through to popup.show by the second showLabelPopup overload.
     */
    public interface PopupDismissListener{
        void dismiss();
    }

    public interface QueryLabelListener {
        void onSuccess(LabelStatusBean labelStatus);
        void onFail(String errorMsg);
    }
}
