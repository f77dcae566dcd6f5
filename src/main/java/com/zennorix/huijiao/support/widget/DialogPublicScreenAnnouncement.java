/*
 * Edits a room's public-screen announcement. On creation it fetches the current notice over RPC,
 * fills the edit box, and changes the confirm label to "修改" when a notice exists. The confirm
 * button sends the trimmed text with SetScreenNotice. The dialog then closes on success or on an
 * error, but stays open when the server returns a non-zero code. An analytics event is reported
 * with "2" on each submission and with "1" on every dismissal, tagged with the room sid captured
 * at construction. A static helper also asks the server whether the current user manages the room.
 */
package com.zennorix.huijiao.support.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bilin.bcserver.Bcserver;

import com.zennelia.baseall.rxbinding.RxView;
import com.zennelia.baseall.utils.RxSchedulers;
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomData;
import com.zennorix.huijiao.interf.TextWatcherAdapter;
import com.zennorix.huijiao.mars.handler.CommonRetReporter;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.network.rx.callback.NetworkCallbacks;
import com.lorranex.renlera.R;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

/**
 * 公屏公告编辑弹窗
 */
public class DialogPublicScreenAnnouncement extends BaseDialog implements DialogInterface.OnDismissListener, View.OnClickListener {

    private LinearLayout editLayout;
    private TextView titleText;
    private EditText editText;
    private TextView enterButton;
    private ImageView cancelButton;
    private TextView textCountText;
    private int maxLength;
    /**
     * Read once from RoomData when the dialog object is built, so the reported sid is the one
     * current at construction, not at submit time.
     */
    private String roomSidText = String.valueOf(RoomData.getInstance().getRoomSid());


    public DialogPublicScreenAnnouncement(Context context) {
        super(context, R.style.dialog_fullscreen_menu_transparent);
    }

    /**
     * 窗口宽度为屏幕宽度，高度自适应，居中显示
     */
    private void initWindow() {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        WindowManager windowManager = dialogWindow.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        // Display.getWidth gives the full display width in pixels, so the dialog spans the screen
        // horizontally.
        int width = display.getWidth();
        layoutParams.width = width;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        layoutParams.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(layoutParams);
        // Touching outside closes the dialog, which also fires the dismissal event report.
        setCanceledOnTouchOutside(true);
    }

    @SuppressLint({"SetTextI18n", "CheckResult"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_layout_public_screen_announcement);
        initWindow();

        titleText = (TextView)findViewById(R.id.dialog_title);
        editText = (EditText) findViewById(R.id.edit_announcement);
        textCountText =  (TextView)findViewById(R.id.curr_text_num);
        enterButton = (TextView)findViewById(R.id.enter_btn);
        cancelButton = (ImageView)findViewById(R.id.cancel_btn);
        editLayout = (LinearLayout) findViewById(R.id.edit_layout);
        editLayout.setVisibility(View.VISIBLE);
        titleText.setText("公屏公告");
        // One limit drives both the length filter and the "n/200" counter, so the two stay in
        // step.
        maxLength = 200;
        editText.setHint("在这里写下你对小伙伴的欢迎语吧～");

        // The fetch starts before the filter and watcher are attached; its subscriber sets the
        // counter itself as well as the text.
        requestPublicScreenAnnouncement();
        InputFilter[] filters = {new InputFilter.LengthFilter(maxLength)};
        editText.setFilters(filters);
        editText.addTextChangedListener(new TextWatcherAdapter(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts characters; for example, a 12-character greeting shows "12/200".
                textCountText.setText(s.length() + "/" + maxLength);
            }
        });
        cancelButton.setOnClickListener(this);
        setOnDismissListener(this);
        // 防止重复点击，1秒内只响应第一次
        RxView.clicks(enterButton).throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(ignored -> {
                    // Submitting is allowed when the text is non-empty, or when the label reads
                    // "修改". That label is set only after an existing notice was loaded, so in that
                    // case an empty box can still be sent to replace the notice.
                    if(("修改").equals(enterButton.getText().toString())
                            || !TextUtils.isEmpty(editText.getText().toString())){
                        String sentText = editText.getText().toString();
                        // Reports the submit action with type "2"; dismissals report "1" in
                        // onDismiss.
                        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10180047, new String[]{roomSidText, "2"});

                        updatePublicScreenAnnouncement(sentText);
                    }else {
                        ToastUtil.showToast("公告内容不能为空");
                    }
                }, Throwable::printStackTrace);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.cancel_btn:
                dismiss();
                break;
            default:
                break;
        }
    }
    @SuppressLint({"CheckResult", "SetTextI18n"})
    public void requestPublicScreenAnnouncement(){
        rxPublicScreenAnnouncement().subscribe(bytes -> {
                    LogUtil.i("拉取公屏公告消息 bytes = " + bytes);
                    if(bytes != null){
                        // If parseFrom throws, the exception goes to the error handler below,
                        // which shows the failure toast.
                        Bcserver.GetScreenNoticeResp resp = Bcserver.GetScreenNoticeResp.parseFrom(bytes);
                        String body = resp.getNotice();
                        if(!TextUtils.isEmpty(body)){
                            editText.setText(body);
                            // The text watcher would also update the counter, but it is set here
                            // directly as well; an empty notice leaves the counter unchanged.
                            textCountText.setText(body.length() + "/" + maxLength);
                        }else{
                            editText.setText("");
                        }
                        if(!TextUtils.isEmpty(editText.getText().toString())){
                            // This label change is what lets an emptied box be submitted later
                            // (see the confirm handler).
                            enterButton.setText("修改");
                        }
                        // The common return block goes to the shared reporter whether or not the
                        // notice was empty.
                        CommonRetReporter.onCommonRetInfoResp(resp.getCommonret(),"GetScreenNotice",null);
                    }
                },
                error -> {
                    error.printStackTrace();
                    LogUtil.i("requestPublicScreenAnnouncement#Error=" + error.getMessage());
                    ToastUtil.showToast("获取公屏公告失败，请稍后再试");
                    // On failure the edit box is cleared and the label is not changed to "修改", so
                    // the confirm handler refuses an empty submission.
                    editText.setText("");
                });
    }
    /**
     * Builds a GetScreenNotice request that carries only the common header, and applies the shared
     * scheduler transformer; being static, it needs no dialog instance.
     */
    public static Observable<byte[]> rxPublicScreenAnnouncement(){
        return NetworkCallbacks.rpcRequest("bilin.bcserver2.BCServantObj","GetScreenNotice", Bcserver.GetScreenNoticeReq.newBuilder()
                .setHeader(CommonRetReporter.getHead()).build().toByteArray())
                .compose(RxSchedulers.rxSchedulerObservable());
    }
    @SuppressLint("CheckResult")
    public void updatePublicScreenAnnouncement(String sentText){
        // The notice is trimmed before sending, so "  hi  " is stored as "hi", and a box holding
        // only spaces, which passes the non-empty check, sends an empty notice.
        NetworkCallbacks.rpcRequest("bilin.bcserver2.BCServantObj","SetScreenNotice",
                Bcserver.SetScreenNoticeReq.newBuilder().setHeader(CommonRetReporter.getHead())
                        .setNotice(sentText.trim()).build().toByteArray())
                .compose(RxSchedulers.rxSchedulerObservable()).subscribe(bytes -> {
                    if(bytes != null){
                        Bcserver.SetScreenNoticeResp resp = Bcserver.SetScreenNoticeResp.parseFrom(bytes);
                        // A non-zero return code is passed to the reporter and the dialog stays
                        // open so the user can retry; zero means success.
                        if(resp.getCommonret().getRet().getNumber() != 0){
                            CommonRetReporter.onCommonRetInfoResp(resp.getCommonret(), "SetScreenNotice", null);
                        }else{
                            ToastUtil.showToast("公屏公告设置成功");
                            dismiss();
                        }
                    }
                },error -> {
                    error.printStackTrace();
                    LogUtil.i("updatePublicScreenAnnouncement#Error=" + error.getMessage());
                    ToastUtil.showToast("公屏公告设置失败");
                    // Network and parse errors also close the dialog after the failure toast,
                    // unlike a non-zero return code.
                    dismiss();
                });
    }
    @SuppressLint("CheckResult")
    public static void isRoomManager(OnIsRoomManagerListener listener){
        NetworkCallbacks.rpcRequest("bilin.bcserver2.BCServantObj","IsRoomManager",
                Bcserver.IsRoomManagerReq.newBuilder().setHeader(CommonRetReporter.getHead())
                        .build().toByteArray())
                .compose(RxSchedulers.rxSchedulerObservable())
                .subscribe(bytes -> {
                    if(bytes != null){
                        Bcserver.IsRoomManagerResp resp = Bcserver.IsRoomManagerResp.parseFrom(bytes);
                        // The listener is called before the return block is reported, with
                        // whatever isManager value the response holds.
                        listener.onResult(resp.getIsManager());
                        CommonRetReporter.onCommonRetInfoResp(resp.getCommonret(),"IsRoomManager",null);
                    }else{
                        listener.onResult(false);
                    }
                },error -> {
                    error.printStackTrace();
                    listener.onResult(false);
                    LogUtil.i("IsRoomManager#Error=" + error.getMessage());
                });
    }

    public interface OnIsRoomManagerListener{
        /**
         * result
         * @param isManager 是否为房间管理员
         */
        void onResult(boolean isManager);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Reports the close with type "1". This runs on every dismissal, including after a
        // successful submit, so one submission produces both a "2" event and a "1" event.
        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10180047,
                new String[]{roomSidText, "1"});
    }
}
