/*
 * Dialog-styled screen where a user in a room sends a red packet, either an ordinary one with a
 * count and amount they type in or, in audio-live rooms, a broadcast or top-broadcast packet whose
 * count and amount come from a server config. onCreate binds the views and listeners, fetches that
 * config, sets up the balance query and restores the last saved inputs, which are saved again in
 * onPause. For ordinary packets validateInput checks the typed values against fixed limits and the
 * balance and enables the send button. For broadcast types updateErrorView checks the fixed amount
 * against the balance, plus a cooldown countdown for type 1 and a remaining-use count for type 2.
 * Pressing send builds a SendLuckyMoneyReq, posts it, then reports the result and closes the
 * screen on success.
 */
package com.zennorix.huijiao.hotline.room.redpackets.view;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import tv.athena.util.FP;
import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.bean.User;
import com.zennorix.huijiao.hotline.room.redpackets.RedPacketsApi;
import com.zennorix.huijiao.hotline.room.redpackets.model.RedPacketsSendInputInfo;
import com.zennorix.huijiao.hotline.room.redpackets.model.SendLuckyMoneyReq;
import com.zennorix.huijiao.hotline.room.redpackets.model.SendRedPacketsRsp;
import com.zennorix.huijiao.hotline.videoroom.game.api.FindFriendsApi;
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomData;
import com.zennorix.huijiao.hotline.videoroom.user.json.RoomUser;
import com.zennorix.huijiao.httpapi.HttpCallback;
import com.zennorix.huijiao.manager.UserManager;
import com.zennorix.huijiao.purse.interactor.CoinsAmountAndTodayIncomeInteractor;
import com.zennorix.huijiao.purse.view.MyPurseActivity;
import com.zennorix.huijiao.ui.UiNavigator;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.huijiao.utils.PrefsManager;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.ClickUtil;
import com.zennorix.huijiao.utils.config.Constant;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;
import com.zennorix.network.loopj.handler.JsonResponseHandler;
import com.lorranex.renlera.R;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * <p>发送红包的弹框</p>
 */
public class RedPacketsSendDialogActivity extends BaseActivity {
    TextView numLabel, numLabel2, moneyLabel, moneyLabel2, balanceText, errorText;
    EditText packetsNumInput, packetsMoneyInput, sendTextInput;
    View sendLayout;
    TextView sendText;
    RadioGroup typeGroup;
    View numTypeLayout, moneyTypeLayout;
    TextView redPacketNum, redPacketTotal;
    View numInputLayout, moneyInputLayout;
    TextView ruleTipsText;
    TextView remainTimesText;
    /**
     * Parsed values of the count and amount inputs, written only by validateInput and read by
     * saveInputInfo and sendRedPacket; in broadcast modes they keep whatever the inputs last held.
     */
    private int packetsNum, packetsMoney;
    /**
     * Filled on a background thread by loadInputInfo and read in its completion runnable; stays
     * null when the prefs lookup returns nothing.
     */
    @Nullable
    private RedPacketsSendInputInfo inputInfo;
    /**
     * -1 means the balance query has not answered yet; updateErrorView and validateMoney then
     * treat the balance as enough, so sending is not blocked while the query is pending or after
     * it fails.
     */
    private long balance = -1;
    private CoinsAmountAndTodayIncomeInteractor interactor;

    /** 服务端配置的播报规则 */
    private String broadcastRule;
    /**
     * Rule text for type 2, taken from the "2" key of the "desc" object, while broadcastRule takes
     * key "1".
     */
    private String topBroadcastRule;
    /**
     * Defaults that stay in use until loadBroadcastConfig overwrites them from the "bilinbipay"
     * and "packNumber" objects; keys "1" feed the broadcast values and keys "2" the top values,
     * and fastjson's getIntValue yields 0 for a missing key.
     */
    private int broadcastNum=20, broadcastMoney=1000, topNum=100, topMoney=5000;
    /** 当前红包类型：<br>0-普通红包<br>1-播报红包<br>2-顶播播报  */
    private int redPacketType = 0;
    /** 播报红包倒计时限制的次数 */
    private int topTimes = 5;
    /** 播报红包倒计时剩余的时间长度 单位 ：毫秒 */
    private long countdownMillis = 0;
    /**
     * Created in startCountdown and cancelled in onDestroy so its callbacks stop touching views
     * after the screen is gone.
     */
    private CountDownTimer countDownTimer;
    /**
     * Formats the remaining milliseconds as minutes and seconds; the UTC zone set just below keeps
     * the local offset out, so 90000 ms prints as 01:30.
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss");
    {
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }
    /**判断是否可以发送播报红包*/
    private boolean canSend = true;
    /**
     * Set by initRoomTypeSelector, which onCreate runs before loadBroadcastConfig; both that
     * method and validateInput read it, so the call order in onCreate matters.
     */
    private boolean isAudioLive;
    private boolean inWhiteList = false;

    /**
     * Binds views, then wires listeners before loadInputInfo so the restored text passes through
     * the TextWatchers and validation. initRoomTypeSelector must run before loadBroadcastConfig
     * because it sets isAudioLive. initBalanceInteractor must run here because onResume, which
     * follows onCreate, calls interactor.query.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_packets_send);
        //最底部上方的发送红包布局初始化
        numLabel = findViewById(R.id.packets_num_tv);
        numLabel2 = findViewById(R.id.packets_num_tv2);
        packetsNumInput = findViewById(R.id.packets_num_ev);
        moneyLabel = findViewById(R.id.packets_money_tv);
        moneyLabel2 = findViewById(R.id.packets_money_tv2);
        moneyLabel2.setText(Constant.RevenueConfig.loveBeanLabel);
        packetsMoneyInput = findViewById(R.id.packets_money_ev);
        balanceText = findViewById(R.id.my_bilin_dollar);
        balanceText.setText("你的" + Constant.RevenueConfig.loveBeanLabel + "余额：");
        errorText = findViewById(R.id.err_msg_tv);
        sendTextInput = findViewById(R.id.packets_send_text_et);
        sendLayout = findViewById(R.id.packets_send_ll);
        sendText = findViewById(R.id.packets_send_tv);
        //红包类型选择
        typeGroup = findViewById(R.id.red_packet_type_group);
        //顶部红包类型选择后，底部标题初始化
        numTypeLayout = findViewById(R.id.red_packet_type_num_ll);
        moneyTypeLayout = findViewById(R.id.red_packet_type_money_ll);
        redPacketNum = findViewById(R.id.red_packet_num);
        redPacketTotal = findViewById(R.id.red_packet_total);
        //底部红包数量金额输入布局初始化
        numInputLayout = findViewById(R.id.packets_num_input_layout);
        moneyInputLayout = findViewById(R.id.packets_money_input_layout);
        //红包规则提示文本初始化
        ruleTipsText = findViewById(R.id.red_packet_send_rule_tips);
        //顶播播报倒计时提示文本初始化
        remainTimesText = findViewById(R.id.remain_times_tv);

        bindListeners();
        setFinishOnTouchOutside(true);
        setNoBackground();
        setNoTitleBar();
        initInputListeners();
        initRoomTypeSelector();
        // Focus is requested after 100 ms on the main thread and skipped if the screen is already
        // closing.
        TaskExecutor.postToMainThread(() -> {
            if(!isFinishing()) {
                packetsNumInput.requestFocus();
            }
        }, 100L);
        loadBroadcastConfig();
        initBalanceInteractor();
        // The button starts disabled; only validateInput and updateErrorView enable it once the
        // checks pass.
        sendLayout.setEnabled(false);
        loadInputInfo();
    }

    /**
     * Hides the keyboard and persists the current inputs, so reopening the dialog restores them.
     */
    @Override
    protected void onPause() {
        super.onPause();
        ContextUtil.hideSoftKeyboard(this, getCurrentFocus());
        saveInputInfo();
    }

    /**
     * The balance is queried on every resume, so returning from the purse screen after a top-up
     * updates the balance and reruns the checks through the callback.
     */
    @Override
    protected void onResume() {
        super.onResume();
        interactor.query();
    }

    /**
     * Cancelling the timer stops pending onTick and onFinish calls, and clearing the callback
     * keeps a late balance answer from updating this screen's views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (interactor != null) {
            interactor.setCallback(null);
        }
    }

    /**
     * The first runnable reads the saved info from prefs, the second writes it into the inputs and
     * revalidates; nothing changes when nothing was saved.
     */
    private void loadInputInfo() {
        TaskExecutor.execute(() -> inputInfo = PrefsManager.INSTANCE.getRedPacketsSendInputInfo(BLHJApplication.app), () -> {
            if(inputInfo != null) {
                packetsNumInput.setText(String.valueOf(inputInfo.getPacketsNum()));
                packetsMoneyInput.setText(String.valueOf(inputInfo.getPacketsMoney()));
                // The message is only filled when non-empty, so the field keeps its hint
                // otherwise.
                if(!FP.empty(inputInfo.getPacketsText())) {
                    sendTextInput.setText(String.valueOf(inputInfo.getPacketsText()));
                }
                validateInput();
            }
        });
    }

    /**
     * Copies the last parsed numbers and the message into a new object before handing it to the
     * background task, so the task never reads the views.
     */
    private void saveInputInfo() {
        LogUtil.d("RedPacketsSendDialogActivity", "saveInputInfo");
        RedPacketsSendInputInfo inputInfo = new RedPacketsSendInputInfo();
        inputInfo.setPacketsNum(packetsNum);
        inputInfo.setPacketsMoney(packetsMoney);
        inputInfo.setPacketsText(sendTextInput.getEditableText() != null ? sendTextInput.getEditableText().toString() : "");
        TaskExecutor.execute(new SaveInputInfoTask(inputInfo));
    }

    /**
     * Static nested class, so the task holds only the snapshot and no reference to the activity.
     */
    private static class SaveInputInfoTask implements Runnable {
        final RedPacketsSendInputInfo inputInfo;
        SaveInputInfoTask(RedPacketsSendInputInfo inputInfo) {
            this.inputInfo = inputInfo;
        }

        @Override
        public void run() {
            PrefsManager.INSTANCE.setRedPacketsSendInputInfo(BLHJApplication.app, inputInfo);
        }
    }

    private void bindListeners() {
        //红包记录按钮
        findViewById(R.id.record_iv).setOnClickListener(v -> openRecordList());
        //发送红包按钮
        sendLayout.setOnClickListener(v -> onSendClicked());
    }

    /**
     * Opens the sent-packet records list and reports a click event.
     */
    void openRecordList() {
        UiNavigator.toRedPacketsRecordList(this);
        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10180013, null);
    }

    void onSendClicked() {
        sendRedPacket();
    }

    /**
     * Checks broadcast types only: it hides the error first, then for type 1 enables sending when
     * no countdown runs and the balance covers broadcastMoney, and for type 2 when topTimes is
     * above zero and the balance covers topMoney. Example: balance 800 and broadcastMoney 1000
     * disable the button and show the top-up link. For type 0 it only hides the error and leaves
     * the button to validateInput.
     */
    private void updateErrorView() {
        errorText.setVisibility(View.GONE);
        boolean show = false;
        boolean hasMoney = true;
        if(redPacketType == 1) {
            hasMoney = ( balance == -1 || (balance != -1 && balance >= broadcastMoney) );
            sendLayout.setEnabled(canSend && hasMoney);
            // The balance message is withheld during a type 1 countdown, because the button label
            // already shows the wait.
            show = canSend && !hasMoney;
        } else if(redPacketType == 2) {
            hasMoney = ( balance == -1 || (balance != -1 && balance >= topMoney) );
            sendLayout.setEnabled(hasMoney && topTimes > 0);
            show = (topTimes > 0) && !hasMoney;
        }
        if(show) {
            String text = getResources().getString(R.string.red_packets_send_input_balance_not_enough);
            // The part after the full-width comma becomes the purse link; without a comma indexOf
            // gives -1, so the span starts at 0 and covers the whole text.
            int comma = text.indexOf("，");
            SpannableStringBuilder str = new SpannableStringBuilder(text);
            //设置超链接
            str.setSpan(new ClickableSpan(){
                @Override
                public void onClick(View widget) {
                    navigateToPurse();
                }
            }, comma+1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red_packets_span_link)), comma+1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod is what lets the ClickableSpan receive taps inside the TextView.
            errorText.setMovementMethod(LinkMovementMethod.getInstance());
            errorText.setText(str);
            errorText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the input rows for ordinary packets and the fixed count and amount rows for broadcast
     * types; the remaining-uses text appears only for type 2. Then it reruns the checks that fit
     * the type.
     */
    private void refreshViewState() {
        boolean isNormal = redPacketType == 0;
        numInputLayout.setVisibility(isNormal ? View.VISIBLE : View.GONE);
        moneyInputLayout.setVisibility(isNormal ? View.VISIBLE : View.GONE);
        numTypeLayout.setVisibility(isNormal ? View.GONE : View.VISIBLE);
        moneyTypeLayout.setVisibility(isNormal ? View.GONE : View.VISIBLE);
        remainTimesText.setVisibility(redPacketType == 2 ? View.VISIBLE : View.GONE);
        updateErrorView();
        if(isNormal) {
            validateInput();
        }
        // Restores the plain send label unless type 1 is shown while its countdown runs, because
        // onTick writes the countdown into that label.
        if((redPacketType == 1 && (redPacketType == 1 && canSend)) || redPacketType != 1) {
            sendText.setText(R.string.red_packets_send_text);
        }
    }

    /**
     * Runs only when the server reported a remaining cooldown; it blocks type 1 sends and ticks
     * once a second. The timer runs whatever type is selected, so switching to type 1
     * mid-countdown shows the time at the next tick.
     */
    private void startCountdown() {
        if(countdownMillis > 0) {
            canSend = false;
            countDownTimer = new CountDownTimer(countdownMillis, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if(redPacketType == 1){
                        String text = String.format(getResources().getString(R.string.red_packet_broadcast_error), timeFormat.format(millisUntilFinished));
                        // The spaces around the formatted time in the string resource mark the
                        // range to color, from after the first space up to the last one.
                        int s = text.indexOf(' ');
                        int e = text.lastIndexOf(' ');
                        SpannableStringBuilder str = new SpannableStringBuilder(text);
                        str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red_packets_span_link)), s+1, e, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        sendText.setText(str);
                    }
                }

                // Re-allows type 1 sends; the view is refreshed only when type 1 is on screen,
                // because the other types never read canSend.
                @Override
                public void onFinish() {
                    canSend = true;
                    if (redPacketType == 1) {
                        refreshViewState();
                    }
                }
            };
            countDownTimer.start();
        }
    }

    /**
     * The type selector is shown only in audio-live rooms; elsewhere redPacketType stays 0 and
     * only the ordinary flow is used. Each choice sets the type, the rule text and the fixed
     * values to display, then refreshViewState applies the matching layout and checks.
     */
    private void initRoomTypeSelector() {
        isAudioLive = RoomData.getInstance().getRoomTypeOfAudioLive() == 1;
        if(isAudioLive) {
            typeGroup.setVisibility(View.VISIBLE);
            typeGroup.setOnCheckedChangeListener((group, checkedId) -> {
                switch (checkedId) {
                    case R.id.red_packet_type_broadcast_bt:
                        redPacketType = 1;
                        ruleTipsText.setText(broadcastRule);
                        redPacketNum.setText(String.valueOf(broadcastNum));
                        redPacketTotal.setText(String.valueOf(broadcastMoney));
                        break;
                    case R.id.red_packet_type_broadcast_top_bt:
                        redPacketType = 2;
                        ruleTipsText.setText(topBroadcastRule);
                        redPacketNum.setText(String.valueOf(topNum));
                        redPacketTotal.setText(String.valueOf(topMoney));
                        // The remaining-uses text is filled from topTimes at the moment type 2 is
                        // picked.
                        remainTimesText.setText(String.format(getResources().getString(R.string.red_packet_broadcast_top_times), topTimes));
                        break;
                    case R.id.red_packet_type_normal_bt:
                        redPacketType = 0;
                        ruleTipsText.setText(R.string.red_packets_send_rule_tips);
                        break;
                    default:
                        break;
                }
                refreshViewState();
            });
        }
    }

    /**
     * After every edit the cursor moves to the end and the input is revalidated. The keyboard send
     * action sends only while the button is enabled, so it obeys the same checks; returning false
     * leaves the default editor handling in place.
     */
    private void initInputListeners() {
        packetsNumInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s != null) {
                    packetsNumInput.setSelection(s.length());
                }
                validateInput();
            }
        });
        packetsMoneyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s != null) {
                    packetsMoneyInput.setSelection(s.length());
                }
                validateInput();
            }
        });
        packetsMoneyInput.setOnEditorActionListener((v, actionId, event) -> {
            if(actionId == EditorInfo.IME_ACTION_SEND && sendLayout.isEnabled()) {
                sendRedPacket();
            }
            return false;
        });
    }

    /**
     * Runs only for ordinary packets, since broadcast types use fixed values checked by
     * updateErrorView. All three checks run unconditionally so each one colors its own label, and
     * ErrorHolder picks one message. Example: count 10 and amount 5 pass the count and amount
     * checks but fail the total check, so the minimum-amount message shows and the button stays
     * disabled.
     */
    private void validateInput() {
        if(!isAudioLive || redPacketType == 0) {
            packetsNum = packetsNumInput.getEditableText() != null ? StringUtil.safeParseInt(packetsNumInput.getEditableText().toString()) : -1;
            packetsMoney = packetsMoneyInput.getEditableText() != null ? StringUtil.safeParseInt(packetsMoneyInput.getEditableText().toString()) : 0;
            // Tells an empty amount field apart from a typed 0: only the typed 0 gets the
            // negative-or-zero error.
            boolean isNotNull = packetsMoneyInput.getEditableText() != null && !StringUtil.isEmpty(packetsMoneyInput.getEditableText().toString());
            ErrorHolder errorHolder = new ErrorHolder();
            boolean p1 = validateNum(packetsNum, errorHolder);
            boolean p2 = validateMoney(packetsMoney, errorHolder, isNotNull);
            boolean p3 = validateTotal(packetsNum, packetsMoney, errorHolder);
            errorText.setText(errorHolder.getError());
            errorText.setVisibility(FP.empty(errorHolder.getError()) ? View.GONE : View.VISIBLE);
            sendLayout.setEnabled(p3 && p1 && p2);
        }
    }

    /**
     * Each packet needs at least one unit, so the count may not exceed the amount. The message is
     * shown only when an amount was given and the count is within its own limit, so in other cases
     * the amount or count error speaks instead. Example: count 5 with an empty amount fails here
     * without any message.
     */
    private boolean validateTotal(int num, int money, ErrorHolder errorHolder) {
        boolean isOk = num <= money;
        if(!isOk && money>0 && num <= 999999) {
            errorHolder.totalError = getResources().getString(R.string.red_packets_send_input_beyond_min_money);
        } else {
            errorHolder.totalError = null;
        }
        return isOk;
    }

    /**
     * Accepts counts from 1 to 999999 and colors the input and both labels red on failure, or back
     * to the normal color on success.
     */
    private boolean validateNum(int num, ErrorHolder errorHolder) {
        boolean isOk;
        if(num > 999999) {
            isOk = false;
            errorHolder.numError = String.format(getResources().getString(R.string.red_packets_send_input_beyond_max_num), 999999);
            packetsNumInput.setTextColor(getResources().getColor(R.color.red_packets_red));
            numLabel.setTextColor(getResources().getColor(R.color.red_packets_red));
            numLabel2.setTextColor(getResources().getColor(R.color.red_packets_red));
        } else if(num <= 0) {
            isOk = false;
            errorHolder.numError = getResources().getString(R.string.red_packets_send_input_num_please);
            packetsNumInput.setTextColor(getResources().getColor(R.color.red_packets_red));
            numLabel.setTextColor(getResources().getColor(R.color.red_packets_red));
            numLabel2.setTextColor(getResources().getColor(R.color.red_packets_red));
        } else {
            isOk = true;
            errorHolder.numError = null;
            packetsNumInput.setTextColor(getResources().getColor(R.color.primary_text_color));
            numLabel.setTextColor(getResources().getColor(R.color.primary_text_color));
            numLabel2.setTextColor(getResources().getColor(R.color.primary_text_color));
        }
        return isOk;
    }

    /**
     * Rejects amounts above 999999, negative amounts and a typed 0, then amounts above a known
     * balance. An empty field parses to 0, passes here, and is then rejected by validateTotal.
     */
    private boolean validateMoney(int money, ErrorHolder errorHolder, boolean isNotNull) {
        boolean isOk;
        if(money > 999999) {
            isOk = false;
            errorHolder.moneyError = String.format(getResources().getString(R.string.red_packets_send_input_beyond_max_money), 999999);
            packetsMoneyInput.setTextColor(getResources().getColor(R.color.red_packets_red));
            moneyLabel.setTextColor(getResources().getColor(R.color.red_packets_red));
            moneyLabel2.setTextColor(getResources().getColor(R.color.red_packets_red));
        } else if(money < 0 || (isNotNull && money == 0)) {
            isOk = false;
            errorHolder.moneyError = getResources().getString(R.string.red_packets_send_input_with_negative);
            packetsMoneyInput.setTextColor(getResources().getColor(R.color.red_packets_red));
            moneyLabel.setTextColor(getResources().getColor(R.color.red_packets_red));
            moneyLabel2.setTextColor(getResources().getColor(R.color.red_packets_red));
        } else if(balance != -1 && money > balance) {
            isOk = false;
            String text = getResources().getString(R.string.red_packets_send_input_balance_not_enough);
            int comma = text.indexOf("，");
            SpannableStringBuilder str = new SpannableStringBuilder(text);
            //设置超链接
            str.setSpan(new ClickableSpan(){
                @Override
                public void onClick(View widget) {
                    navigateToPurse();
                }
            }, comma+1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red_packets_span_link)), comma+1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            errorText.setMovementMethod(LinkMovementMethod.getInstance());
            // The top-up link is kept in ErrorHolder and shown only when no count error takes
            // priority.
            errorHolder.moneyError = str;
            packetsMoneyInput.setTextColor(getResources().getColor(R.color.red_packets_red));
            moneyLabel.setTextColor(getResources().getColor(R.color.red_packets_red));
            moneyLabel2.setTextColor(getResources().getColor(R.color.red_packets_red));
        } else {
            isOk = true;
            errorHolder.moneyError = null;
            packetsMoneyInput.setTextColor(getResources().getColor(R.color.primary_text_color));
            moneyLabel.setTextColor(getResources().getColor(R.color.primary_text_color));
            moneyLabel2.setTextColor(getResources().getColor(R.color.primary_text_color));
        }
        return isOk;
    }

    /**
     * Fetched only in audio-live rooms. The whitelist flag is stored in RoomData as 1 or 2, and a
     * missing flag reads as false. Limits, amounts and rules are overwritten only when
     * countdownLimitCount, countdownMillis and txts are all present; otherwise the defaults stay.
     * A remaining cooldown starts the countdown, and a negative limit is clamped to 0, which
     * disables type 2 sends.
     */
    private void loadBroadcastConfig() {
        if(isAudioLive) {
            FindFriendsApi.getLastFindFriendsBroadcast(new HttpCallback<String>(String.class) {
                @Override
                public void onSuccess(String response) {

                    com.alibaba.fastjson.JSONObject fastjson = JSON.parseObject(response);
                    Integer countdownLimitCount = fastjson.getInteger("countdownLimitCount");
                    Long countdownMillis = fastjson.getLong("countdownMillis");
                    com.alibaba.fastjson.JSONObject txts = fastjson.getJSONObject("txts");
                    inWhiteList = fastjson.getBooleanValue("isInfreeWhiteList");
                    if (inWhiteList) {
                        RoomData.getInstance().setIsInWhiteList(1);
                    } else {
                        RoomData.getInstance().setIsInWhiteList(2);
                    }
                    if (countdownLimitCount != null && countdownMillis != null && txts != null) {
                        topTimes = countdownLimitCount;
                        // The local countdownMillis shadows the field, so the field is written
                        // through the outer instance.
                        RedPacketsSendDialogActivity.this.countdownMillis = countdownMillis;
                        com.alibaba.fastjson.JSONObject bilinbipay = txts.getJSONObject("bilinbipay");
                        if (bilinbipay != null) {
                            broadcastMoney = bilinbipay.getIntValue(String.valueOf(1));
                            topMoney = bilinbipay.getIntValue(String.valueOf(2));
                        }
                        com.alibaba.fastjson.JSONObject packNumber = txts.getJSONObject("packNumber");
                        if (packNumber != null) {
                            broadcastNum = packNumber.getIntValue(String.valueOf(1));
                            topNum = packNumber.getIntValue(String.valueOf(2));
                        }
                        com.alibaba.fastjson.JSONObject descs = txts.getJSONObject("desc");
                        if (descs != null) {
                            broadcastRule = descs.getString(String.valueOf(1));
                            topBroadcastRule = descs.getString(String.valueOf(2));
                        }
                    } else {
                        LogUtil.e("RedPacketsSendDialogActivity", "getLastFindFriendsBroadcast fail in RedPacketsSendDialogActivity with null countdownLimitCount");
                    }
                    // Reads the field, so a response without a countdown leaves it at 0 and no
                    // timer starts; the isFinishing check avoids starting a timer for a closing
                    // screen.
                    if (RedPacketsSendDialogActivity.this.countdownMillis > 0 && !isFinishing()){
                        startCountdown();
                    }
                    if (topTimes < 0){
                        topTimes = 0;
                        LogUtil.e("RedPacketsSendDialogActivity", "getLastFindFriendsBroadcast fail in RedPacketsSendDialogActivity with error countdownLimitCount : " + countdownLimitCount);
                    }
                }

                @Override
                protected void onFail(int i, @org.jetbrains.annotations.Nullable String s) {
                    LogUtil.d("RedPacketsSendDialogActivity", "getLastFindFriendsBroadcast fail : " + i + s);
                }
            }, UserUtil.getMyUserIdInt(), RoomData.getInstance().getRoomSid(), isAudioLive ? 1 : 0);
        }
    }

    /**
     * Stores the raw balance for the checks but displays it multiplied by the revenue share rate.
     * The view is refreshed only once an amount has been entered or parsed, and a failed query
     * leaves balance at -1.
     */
    private void initBalanceInteractor() {
        interactor = new CoinsAmountAndTodayIncomeInteractor();
        interactor.setCallback(new CoinsAmountAndTodayIncomeInteractor.Callback() {
            @Override
            public void onSuccess(long currentBalance, long todayIncome) {
                balance = currentBalance;
                balanceText.setText(String.format(getResources().getString(R.string.red_packets_send_balance), ClickUtil.convertDoubleToString(currentBalance * Constant.RevenueConfig.revenueShareRate)));
                if(packetsMoney> 0) {
                    refreshViewState();
                }
            }
            @Override
            public void onFail(String message) {
            }
        });
    }

    /**
     * Takes the amount and count from the server config for broadcast types or from the parsed
     * inputs for ordinary packets. Host and sender fields are filled only when available, an empty
     * message falls back to the hint string, and broadcastType carries redPacketType. The progress
     * dialog is dismissed in both callbacks.
     */
    private void sendRedPacket() {
        SendLuckyMoneyReq request = new SendLuckyMoneyReq();
        RoomUser host = RoomData.getInstance().getHost();
        if(host != null) {
            request.setAnchor(host.getUserId());
            request.setAnchorNick(host.getNickname());
        }
        User user = UserManager.getInstance().getCurrentLoginUser();
        if(user != null) {
            request.setLogo(user.getSmallUrl());
            request.setNick(user.getNickname());
            request.setCity(user.getCity());
        }
        if(redPacketType == 1) {
            request.setMoney(broadcastMoney);
            request.setNum(broadcastNum);
        } else if(redPacketType == 2) {
            request.setMoney(topMoney);
            request.setNum(topNum);
        } else {
            request.setMoney(packetsMoney);
            request.setNum(packetsNum);
        }
        String hint = getString(R.string.red_packets_send_hint_text);
        request.setText(sendTextInput.getEditableText() != null && !StringUtil.isEmpty(sendTextInput.getEditableText().toString()) ? sendTextInput.getEditableText().toString() : hint);
        request.setRoomId(RoomData.getInstance().getRoomSid());
        request.setBroadcastMsg("");
        request.setBroadcastType(redPacketType);

        showProgressDialog();
        RedPacketsApi.sendPacket(request, new JsonResponseHandler(SendRedPacketsRsp.class) {
            @Override
            protected boolean onSuccess(Object o) {
                return handleSendSuccess((SendRedPacketsRsp)o);
            }

            protected boolean handleSendSuccess(SendRedPacketsRsp response) {
                dismissProgressDialog();
                showToast(getResources().getString(R.string.red_packets_send_success));
                reportSendResult(response, request);
                // Closing the screen triggers onPause, which saves the current inputs again.
                finish();
                return false;
            }

            @Override
            protected boolean onFail(String msg) {
                dismissProgressDialog();
                showToast(msg);
                LogUtil.e("RedPacketsSendDialogActivity", "SendRedPackets onFail : " + msg);
                return false;
            }
        });
    }

    private void reportSendResult(SendRedPacketsRsp response, SendLuckyMoneyReq request) {
        // Maps the screen's type to the report code: 0 becomes 1, 1 becomes 2, 2 becomes 3, and
        // any other value 0.
        int type = redPacketType == 1 ? 2 : (redPacketType == 2 ? 3 : (redPacketType == 0 ? 1 : 0));
        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10180010, new String[]{
                String.valueOf(RoomData.getInstance().getHostUid()),
                String.valueOf(request.getNum()),
                String.valueOf(request.getMoney()),
                request.getText(),
                response.getLuckyMoneyId(),
                String.valueOf(RoomData.getInstance().getRoomSid()),
                RoomData.getInstance().getWhiteType(),
                "" + type
        });
    }

    /**
     * Opens the purse screen; both balance-shortage links call it.
     */
    private void navigateToPurse() {
        MyPurseActivity.skipTo(this);
    }

    /**
     * Holds one message per check, each cleared to null when its check passes.
     */
    private class ErrorHolder {
        @Nullable
        CharSequence numError;
        @Nullable
        CharSequence moneyError;
        @Nullable
        CharSequence totalError;

        /**
         * Returns the first non-empty message in the order count, amount, total; null tells
         * validateInput to hide the error text.
         */
        @Nullable
        public CharSequence getError() {
            if(numError != null && numError.length() > 0) {
                return numError;
            } else if(moneyError != null && moneyError.length() > 0) {
                return moneyError;
            } else if(totalError != null && totalError.length() > 0) {
                return totalError;
            }
            return null;
        }
    }
}
