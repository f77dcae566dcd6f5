/*
 * Builds and runs the send dialog for room red packets: the user either types a packet count and
 * total amount (type 0) or, in audio live rooms, picks one of two broadcast types (1 and 2) whose
 * count and amount come from server config. onCreateView binds views and listeners, picks the type
 * group, loads broadcast config and a countdown, creates the balance query and restores the last
 * saved input. Text watchers call validateInput, which gates the send button for type 0. Type
 * changes go through updatePacketTypeViews and refreshSendState, which gate the button for types 1
 * and 2. sendPacket builds the request from the current type; a successful send reports an event
 * and closes the dialog, while onPause saves the typed input for next time.
 */
package com.zennorix.huijiao.hotline.room.redpackets.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import tv.athena.util.FP;
import com.zennorix.huijiao.BLHJApplication;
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
import com.zennorix.huijiao.ui.widget.LoadingDialog;
import com.zennorix.huijiao.ui.UiNavigator;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.huijiao.utils.PrefsManager;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.huijiao.utils.ClickUtil;
import com.zennorix.huijiao.utils.config.Constant;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;
import com.zennorix.network.loopj.handler.JsonResponseHandler;
import com.lorranex.renlera.R;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * 红包发送
 */

public class RedPacketsSendDialogFragment extends DialogFragment {
    /**
     * Log tag for every LogUtil call in this dialog.
     */
    private static final String TAG = "RedPacketsSendDialogFragment";
    // upper bound for both packet count and packet money input
    private static final int UPPER_LIMIT = 999999;

    /**
     * View fields are bound by findViewById in onCreateView; every later method that touches them
     * assumes onCreateView has already run.
     */
    TextView balanceLabel;

    TextView remainTimesText;

    TextView packetsNumLabel;

    TextView packetsNumUnitLabel;

    EditText packetsNumInput;

    TextView packetsMoneyLabel;

    TextView packetsMoneyUnitLabel;

    EditText packetsMoneyInput;

    TextView errorText;

    EditText packetsTextInput;

    View sendButton;

    TextView sendLabel;

    View packetsNumInputLayout;

    View packetsMoneyInputLayout;

    RadioGroup packetTypeGroup;

    View packetNumLayout;

    View packetMoneyLayout;

    TextView packetNumText;

    TextView packetTotalText;

    TextView currencyLabel;

    TextView ruleTipsText;

    /**
     * Fixed count and amount for broadcast (type 1) and top broadcast (type 2) packets; the
     * constructor sets defaults and fetchBroadcastConfig may overwrite them.
     */
    private int broadcastNum;
    private int broadcastMoney;
    private int topBroadcastNum;
    private int topBroadcastMoney;

    /**
     * Created in initBalanceInteractor; onResume calls query on it, so it must exist before the
     * fragment resumes.
     */
    private CoinsAmountAndTodayIncomeInteractor balanceInteractor;

    /**
     * -1 means the balance is not known yet; every balance check treats -1 as enough, so sending
     * is not blocked before the query answers.
     */
    private long balance = -1;
    /**
     * Last values parsed by validateInput for type 0; sendPacket and saveInputInfo read these
     * fields, not the text fields.
     */
    private int packetsNum;
    private int packetsMoney;
    /**
     * 0 is the normal typed packet, 1 the broadcast packet, 2 the top broadcast packet; only the
     * radio group listener changes it.
     */
    private int packetType;
    /**
     * Remaining top broadcast sends; type 2 can be sent only while this is above 0, and a negative
     * server value is raised to 0.
     */
    private int topBroadcastLimit;
    /**
     * Cooldown before a broadcast packet may be sent; a value above 0 starts the countdown.
     */
    private long countdownMillis;
    private String broadcastRuleTip;
    private String topBroadcastRuleTip;

    /**
     * Formats a duration in milliseconds as minutes and seconds; UTC keeps the local offset out,
     * e.g. 125000 ms gives 02:05, and any whole hours are not shown.
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss");
    {
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }
    private CountDownTimer countDownTimer;
    /**
     * Starts true so type 1 is allowed until a countdown actually begins.
     */
    private boolean countdownFinished = true;
    /**
     * Set in setupPacketTypeGroup and read by fetchBroadcastConfig and validateInput.
     */
    private boolean isAudioLiveRoom;
    private boolean inWhiteList;
    private LoadingDialog progressDialog;

    /**
     * Written by the background task in loadSavedInput and read by its second runnable.
     */
    @Nullable
    private RedPacketsSendInputInfo inputInfo;

    /**
     * Defaults used until fetchBroadcastConfig succeeds, and kept if it fails or its fields are
     * missing.
     */
    public RedPacketsSendDialogFragment() {
        broadcastNum = 20;
        broadcastMoney = 1000;
        topBroadcastNum = 100;
        topBroadcastMoney = 5000;
        packetType = 0;
        topBroadcastLimit = 5;
        countdownMillis = 0;
        inWhiteList = false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_red_packets_send, container, false);
        // Asks for a window with no title bar; a window feature has to be requested before the
        // dialog's content is set, which DialogFragment does after onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        packetsNumLabel = (TextView) view.findViewById(R.id.packets_num_tv);
        packetsNumUnitLabel = (TextView) view.findViewById(R.id.packets_num_tv2);
        packetsNumInput = (EditText) view.findViewById(R.id.packets_num_ev);
        packetsMoneyLabel = (TextView) view.findViewById(R.id.packets_money_tv);
        packetsMoneyUnitLabel = (TextView) view.findViewById(R.id.packets_money_tv2);
        packetsMoneyInput = (EditText) view.findViewById(R.id.packets_money_ev);
        balanceLabel = (TextView) view.findViewById(R.id.my_bilin_dollar);
        errorText = (TextView) view.findViewById(R.id.err_msg_tv);
        packetsTextInput = (EditText) view.findViewById(R.id.packets_send_text_et);
        sendButton = view.findViewById(R.id.packets_send_ll);
        sendLabel = (TextView) view.findViewById(R.id.packets_send_tv);
        packetTypeGroup = (RadioGroup) view.findViewById(R.id.red_packet_type_group);
        packetNumLayout = view.findViewById(R.id.red_packet_type_num_ll);
        packetMoneyLayout = view.findViewById(R.id.red_packet_type_money_ll);
        packetNumText = (TextView) view.findViewById(R.id.red_packet_num);
        packetTotalText = (TextView) view.findViewById(R.id.red_packet_total);
        currencyLabel = (TextView) view.findViewById(R.id.tv_currency);
        packetsNumInputLayout = view.findViewById(R.id.packets_num_input_layout);
        packetsMoneyInputLayout = view.findViewById(R.id.packets_money_input_layout);
        ruleTipsText = (TextView) view.findViewById(R.id.red_packet_send_rule_tips);
        remainTimesText = (TextView) view.findViewById(R.id.remain_times_tv);
        // The currency label from the revenue config is put on the amount unit, the amount hint,
        // the balance text and the currency text.
        packetsMoneyUnitLabel.setText(Constant.RevenueConfig.loveBeanLabel);
        packetsMoneyInput.setHint("填写"+Constant.RevenueConfig.loveBeanLabel+"数量");
        balanceLabel.setText(Constant.RevenueConfig.loveBeanLabel);
        currencyLabel.setText(Constant.RevenueConfig.loveBeanLabel);
        bindClickListeners(view);
        bindInputWatchers();
        // setupPacketTypeGroup must run before fetchBroadcastConfig, because that call only does
        // anything once isAudioLiveRoom is set.
        setupPacketTypeGroup();

        // Focuses the count field 100 ms later, and only if the activity is not finishing.
        TaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (!getActivity().isFinishing()) {
                    packetsNumInput.requestFocus();
                }
            }
        }, 100);
        fetchBroadcastConfig();
        initBalanceInteractor();

        // Starts disabled; validateInput or refreshSendState enables it once the input passes.
        sendButton.setEnabled(false);

        // Restores the previous input after the views and watchers are ready, so the restored text
        // is validated like typed text.
        loadSavedInput();
        return view;
    }

    private void loadSavedInput() {
        // The second runnable reads inputInfo as set by the first, so it depends on running after
        // it.
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                inputInfo = PrefsManager.INSTANCE.getRedPacketsSendInputInfo(BLHJApplication.app);
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (null != inputInfo) {
                    // Each setText fires the watchers; the explicit validateInput below runs once
                    // all restored fields are in place.
                    packetsNumInput.setText(String.valueOf(inputInfo.getPacketsNum()));
                    packetsMoneyInput.setText(String.valueOf(inputInfo.getPacketsMoney()));
                    if (!FP.empty(inputInfo.getPacketsText())) {
                        packetsTextInput.setText(String.valueOf(inputInfo.getPacketsText()));
                    }
                    validateInput();
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard and saves the input whenever the dialog pauses, including when it is
        // dismissed after a send.
        ContextUtil.hideSoftKeyboard(getActivity(), getActivity().getCurrentFocus());
        saveInputInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the cooldown timer so its ticks stop updating this fragment's views after
        // destroy.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (balanceInteractor != null) {
            // Detaches the balance callback so a late result does not update views of a destroyed
            // fragment.
            balanceInteractor.setCallback(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Queries the balance on each resume, so it is read again after returning from the purse
        // screen opened by the balance error link.
        balanceInteractor.query();
    }

    /**
     * Snapshots the last validated count and amount plus the raw message text, then writes it on
     * the executor, away from the calling thread.
     */
    private void saveInputInfo() {
        LogUtil.d(TAG, "saveInputInfo");
        RedPacketsSendInputInfo label = new RedPacketsSendInputInfo();
        // Under types 1 and 2, validateInput returns early, so these are the last type 0 values
        // and not the fixed broadcast ones.
        label.setPacketsNum(packetsNum);
        label.setPacketsMoney(packetsMoney);
        label.setPacketsText(packetsTextInput.getEditableText() != null ? packetsTextInput.getEditableText().toString() : "");

        TaskExecutor.execute(new SaveInputInfoTask(label));
    }

    /**
     * Static, so the queued task holds only the snapshot and no reference to the fragment.
     */
    private static class SaveInputInfoTask implements Runnable {
        final RedPacketsSendInputInfo info;
        SaveInputInfoTask(RedPacketsSendInputInfo info) {
            this.info = info;
        }
        @Override
        public void run() {
            PrefsManager.INSTANCE.setRedPacketsSendInputInfo(BLHJApplication.app, info);
        }
    }

    /**
     * Binds the record icon to the record list screen and the send view to sendPacket.
     */
    private void bindClickListeners(View view) {
        view.findViewById(R.id.record_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRecordList();
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSendClick();
            }
        });
    }

    /**
     * Opens the red packet record list and reports a usage event.
     */
    void openRecordList() {
        UiNavigator.toRedPacketsRecordList(this.getContext());
        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10180013, null);
    }

    void onSendClick() {
        sendPacket();
    }

    /**
     * Button and error state for the broadcast types; for type 0 it only hides the error text and
     * leaves the button to validateInput. Example: type 1, balance 800, broadcastMoney 1000,
     * countdown done gives a disabled button and the balance error; while the countdown runs the
     * button is disabled and no error shows.
     */
    private void refreshSendState() {
        boolean showError = false;
        errorText.setVisibility(View.GONE);
        if (packetType == 1) {
            boolean enough = balance == -1 || (balance != -1 && balance >= broadcastMoney);
            sendButton.setEnabled(countdownFinished && enough);
            showError = countdownFinished && !enough;
        } else if (packetType == 2) {
            boolean enough = balance == -1 || (balance != -1 && balance >= topBroadcastMoney);
            // Type 2 also needs a remaining send count; with topBroadcastLimit 0 the button is
            // disabled and no balance error shows.
            sendButton.setEnabled(enough && topBroadcastLimit > 0);
            showError = topBroadcastLimit > 0 && !enough;
        }
        if (showError) {
            String hint = getResources().getString(R.string.red_packets_send_input_balance_not_enough);
            // The text after the full-width comma becomes a link to the purse; with no comma the
            // index is -1, so the span covers the whole string from 0.
            int idx = hint.indexOf("，");
            SpannableStringBuilder ssb = new SpannableStringBuilder(hint);
            ClickableSpan clickSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    openPurse();
                }
            };
            ssb.setSpan(clickSpan, idx + 1, hint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red_packets_span_link)), idx + 1,
                    hint.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A ClickableSpan only gets taps when the TextView uses LinkMovementMethod.
            errorText.setMovementMethod(LinkMovementMethod.getInstance());
            errorText.setText(ssb);
            errorText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Type 0 shows the two input fields; types 1 and 2 show the fixed count and total instead, and
     * only type 2 shows the remaining send count.
     */
    private void updatePacketTypeViews() {
        boolean generalType = packetType == 0;
        packetsNumInputLayout.setVisibility(generalType ? View.VISIBLE : View.GONE);
        packetsMoneyInputLayout.setVisibility(generalType ? View.VISIBLE : View.GONE);
        packetNumLayout.setVisibility(generalType ? View.GONE : View.VISIBLE);
        packetMoneyLayout.setVisibility(generalType ? View.GONE : View.VISIBLE);
        remainTimesText.setVisibility(packetType == 2 ? View.VISIBLE : View.GONE);

        // Runs for every type; for type 0 it just hides the error before validateInput sets it
        // again.
        refreshSendState();

        if (generalType) {
            validateInput();
        }
        // The send label goes back to the default text unless type 1 is selected with a countdown
        // still running, since the timer's ticks own the label then.
        if (packetType != 1 || (packetType == 1 && countdownFinished)) {
            sendLabel.setText(R.string.red_packets_send_text);
        }
    }

    /**
     * Does nothing when countdownMillis is 0 or less, so countdownFinished stays true; otherwise
     * it ticks once per second until the cooldown ends.
     */
    private void startCountdown() {
        if (countdownMillis > 0) {
            countdownFinished = false;
            countDownTimer = new CountDownTimer(countdownMillis, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Ticks still run while another type is selected, but only rewrite the label
                    // under type 1.
                    if (packetType == 1) {
                        String description = String.format(getResources().getString(R.string.red_packet_broadcast_error),
                                timeFormat.format(millisUntilFinished));
                        // Colors the characters strictly between the first and last space of the
                        // formatted text.
                        int startIdx = description.indexOf(' ');
                        int endIdx = description.lastIndexOf(' ');
                        SpannableStringBuilder ssb = new SpannableStringBuilder(description);
                        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red_packets_span_link)), startIdx + 1, endIdx,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        sendLabel.setText(ssb);
                    }
                }

                @Override
                public void onFinish() {
                    // Marks the cooldown over even if another type is selected, so switching back
                    // to type 1 later allows sending.
                    countdownFinished = true;
                    if (packetType == 1) {
                        updatePacketTypeViews();
                    }
                }
            };
            countDownTimer.start();
        }
    }

    /**
     * Only audio live rooms show the type group; elsewhere packetType stays 0, no broadcast config
     * is fetched and validateInput always runs.
     */
    private void setupPacketTypeGroup() {
        isAudioLiveRoom = RoomData.getInstance().getRoomTypeOfAudioLive() == 1;
        if (isAudioLiveRoom) {
            packetTypeGroup.setVisibility(View.VISIBLE);
            packetTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        case R.id.red_packet_type_normal_bt:
                            packetType = 0;
                            ruleTipsText.setText(R.string.red_packets_send_rule_tips);
                            break;
                        case R.id.red_packet_type_broadcast_bt:
                            packetType = 1;
                            ruleTipsText.setText(broadcastRuleTip);
                            // The fixed count and total are copied into the views when the type is
                            // picked, so config that arrives later is shown only on the next pick.
                            packetNumText.setText(String.valueOf(broadcastNum));
                            packetTotalText.setText(String.valueOf(broadcastMoney));
                            break;
                        case R.id.red_packet_type_broadcast_top_bt:
                            packetType = 2;
                            ruleTipsText.setText(topBroadcastRuleTip);
                            packetNumText.setText(String.valueOf(topBroadcastNum));
                            packetTotalText.setText(String.valueOf(topBroadcastMoney));
                            // Fills the remaining send count into the format string, using
                            // topBroadcastLimit as it stands when type 2 is picked.
                            remainTimesText.setText(String.format(getResources().getString(R.string.red_packet_broadcast_top_times), topBroadcastLimit));
                    }
                    // Runs after every change, so the views, the button and the send label follow
                    // the new type.
                    updatePacketTypeViews();
                }
            });
        }
    }

    /**
     * Both amount fields validate on every edit, and the money field's send key sends directly.
     */
    private void bindInputWatchers() {
        packetsNumInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    // Keeps the cursor at the end after each change, including text restored by
                    // loadSavedInput.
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
                if (s != null) {
                    packetsMoneyInput.setSelection(s.length());
                }
                validateInput();
            }
        });
        packetsMoneyInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    // Sends only when the button would allow it; returning false leaves the editor
                    // action unconsumed.
                    if (sendButton.isEnabled()) {
                        sendPacket();
                    }
                }
                return false;
            }
        });
    }

    /**
     * Parses both fields, runs all three checks so each sets its own error and colors, shows the
     * first error in ErrorMessages order, and enables sending only if all pass.
     */
    private void validateInput() {
        // The broadcast types have fixed values, so their fields are neither parsed nor checked.
        if (isAudioLiveRoom && packetType != 0) {
            return;
        }
        // A null editable gives -1, which checkNumInput turns into the prompt to enter a count.
        packetsNum = packetsNumInput.getEditableText() != null ?
                StringUtil.safeParseInt(packetsNumInput.getEditableText().toString()) : -1;
        packetsMoney = packetsMoneyInput.getEditableText() != null ?
                StringUtil.safeParseInt(packetsMoneyInput.getEditableText().toString()) : 0;
        // Tells an empty money field from a typed 0: only a typed 0 is an input error.
        boolean hasMoneyInput = packetsMoneyInput.getEditableText() != null ?
                !StringUtil.isEmpty(packetsMoneyInput.getEditableText().toString()) : false;
        ErrorMessages errors = new ErrorMessages();
        // All three checks are assigned first and combined later, so none is skipped and every
        // error slot and color is set each time.
        boolean passNumValidation = checkNumInput(packetsNum, errors);
        boolean passMoneyValidation = checkMoneyInput(packetsMoney, errors, hasMoneyInput);
        boolean passRangeValidation = checkMoneyRange(packetsNum, packetsMoney, errors);
        errorText.setText(errors.getError());
        errorText.setVisibility(FP.empty(errors.getError()) ? View.GONE : View.VISIBLE);

        sendButton.setEnabled(passRangeValidation && passNumValidation && passMoneyValidation);
    }

    /**
     * Each packet needs at least one unit, so the amount must be at least the count: count 10 with
     * amount 5 fails. The message is left out when the amount is 0 or less or the count is over
     * UPPER_LIMIT, but the result is still false, e.g. count 5 with amount 0 just disables
     * sending.
     */
    private boolean checkMoneyRange(int packetsNum, int packetsMoney, ErrorMessages errors) {
        boolean passValidation = packetsNum <= packetsMoney;
        if (!passValidation && packetsMoney > 0 && packetsNum <= UPPER_LIMIT) {
            errors.rangeError = getResources().getString(R.string.red_packets_send_input_beyond_min_money);
        } else {
            errors.rangeError = null;
        }
        return passValidation;
    }


    /**
     * Passes counts from 1 to UPPER_LIMIT; 1000000 gets the over-limit message and 0 or -1 gets
     * the prompt, and the field and both labels turn red on failure and back to the normal color
     * on success.
     */
    private boolean checkNumInput(int packetsNum, ErrorMessages errors) {
        boolean passValidation = false;
        if (packetsNum > UPPER_LIMIT) {
            errors.numError = String.format(getResources().getString(R.string.red_packets_send_input_beyond_max_num), UPPER_LIMIT);
            packetsNumInput.setTextColor(getResources().getColor(R.color.red_packets_red));
            packetsNumLabel.setTextColor(getResources().getColor(R.color.red_packets_red));
            packetsNumUnitLabel.setTextColor(getResources().getColor(R.color.red_packets_red));
        } else if (packetsNum <= 0) {
            errors.numError = getResources().getString(R.string.red_packets_send_input_num_please);
            packetsNumInput.setTextColor(getResources().getColor(R.color.red_packets_red));
            packetsNumLabel.setTextColor(getResources().getColor(R.color.red_packets_red));
            packetsNumUnitLabel.setTextColor(getResources().getColor(R.color.red_packets_red));
        } else {
            errors.numError = null;
            passValidation = true;
            packetsNumInput.setTextColor(getResources().getColor(R.color.primary_text_color));
            packetsNumLabel.setTextColor(getResources().getColor(R.color.primary_text_color));
            packetsNumUnitLabel.setTextColor(getResources().getColor(R.color.primary_text_color));
        }
        return passValidation;
    }


    /**
     * Checks in this order: over UPPER_LIMIT, then negative or a typed 0, then more than a known
     * balance; the first branch that matches sets the message, and the field and labels turn red
     * on failure.
     */
    private boolean checkMoneyInput(int packetsMoney, ErrorMessages errors, boolean hasMoneyInput) {
        boolean passValidation = false;
        if (packetsMoney > UPPER_LIMIT) {
            errors.moneyError = String.format(getResources().getString(R.string.red_packets_send_input_beyond_max_money), UPPER_LIMIT);
            packetsMoneyInput.setTextColor(getResources().getColor(R.color.red_packets_red));
            packetsMoneyLabel.setTextColor(getResources().getColor(R.color.red_packets_red));
            packetsMoneyUnitLabel.setTextColor(getResources().getColor(R.color.red_packets_red));
        } else if (packetsMoney < 0 || (hasMoneyInput && packetsMoney == 0)) {
            errors.moneyError = getResources().getString(R.string.red_packets_send_input_with_negative);
            packetsMoneyInput.setTextColor(getResources().getColor(R.color.red_packets_red));
            packetsMoneyLabel.setTextColor(getResources().getColor(R.color.red_packets_red));
            packetsMoneyUnitLabel.setTextColor(getResources().getColor(R.color.red_packets_red));
        } else if (balance != -1 && packetsMoney > balance) {
            {
                String balanceErrMsg = getResources().getString(R.string.red_packets_send_input_balance_not_enough);
                int index = balanceErrMsg.indexOf("，");
                SpannableStringBuilder ssb = new SpannableStringBuilder(balanceErrMsg);
                ClickableSpan clickSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        openPurse();
                    }
                };
                ssb.setSpan(clickSpan, index + 1, balanceErrMsg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red_packets_span_link)), index + 1, balanceErrMsg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Set here because validateInput later puts this spanned message into errorText,
                // and links only respond with this movement method.
                errorText.setMovementMethod(LinkMovementMethod.getInstance());
                errors.moneyError = ssb;
                packetsMoneyInput.setTextColor(getResources().getColor(R.color.red_packets_red));
                packetsMoneyLabel.setTextColor(getResources().getColor(R.color.red_packets_red));
                packetsMoneyUnitLabel.setTextColor(getResources().getColor(R.color.red_packets_red));
            }
        } else {
            errors.moneyError = null;
            passValidation = true;
            packetsMoneyInput.setTextColor(getResources().getColor(R.color.primary_text_color));
            packetsMoneyLabel.setTextColor(getResources().getColor(R.color.primary_text_color));
            packetsMoneyUnitLabel.setTextColor(getResources().getColor(R.color.primary_text_color));
        }
        return passValidation;
    }

    /**
     * Requests broadcast settings for audio live rooms. The reply carries the remaining top
     * broadcast count, the cooldown, and under txts the amount, count and rule text for each
     * broadcast type keyed by "1" and "2".
     */
    private void fetchBroadcastConfig() {
        if (isAudioLiveRoom) {
            FindFriendsApi.getLastFindFriendsBroadcast(new HttpCallback<String>(String.class) {
                @Override
                public void onSuccess(String data) {
                    JSONObject ret = JSON.parseObject(data);
                    Integer limit = ret.getInteger("countdownLimitCount");
                    Long countdown = ret.getLong("countdownMillis");
                    JSONObject broadcastConfig = ret.getJSONObject("txts");
                    // The whitelist flag is stored in RoomData as 1 when set and 2 otherwise,
                    // whether or not the other fields are present.
                    inWhiteList = ret.getBooleanValue("isInfreeWhiteList");
                    if(inWhiteList){
                        RoomData.getInstance().setIsInWhiteList(1);
                    }else{
                        RoomData.getInstance().setIsInWhiteList(2);
                    }
                    // Config is applied only when the count, cooldown and txts are all present;
                    // otherwise the constructor defaults stay and the failure is logged.
                    if (limit != null && countdown != null && broadcastConfig != null) {
                        topBroadcastLimit = limit;
                        countdownMillis = countdown;
                        JSONObject moneyConfig = broadcastConfig.getJSONObject("bilinbipay");
                        if (moneyConfig != null) {
                            broadcastMoney = moneyConfig.getIntValue(String.valueOf(1));
                            topBroadcastMoney = moneyConfig.getIntValue(String.valueOf(2));
                        }
                        JSONObject numConfig = broadcastConfig.getJSONObject("packNumber");
                        if (numConfig != null) {
                            broadcastNum = numConfig.getIntValue(String.valueOf(1));
                            topBroadcastNum = numConfig.getIntValue(String.valueOf(2));
                        }
                        JSONObject descConfig = broadcastConfig.getJSONObject("desc");
                        if (descConfig != null) {
                            broadcastRuleTip = descConfig.getString(String.valueOf(1));
                            topBroadcastRuleTip = descConfig.getString(String.valueOf(2));
                        }
                    } else {
                        LogUtil.e(TAG, "getLastFindFriendsBroadcast fail in RedPacketsSendDialogActivity with null countdownLimitCount");
                    }
                    // Starts the cooldown only while the fragment is still attached, since the
                    // timer's callbacks read resources and views.
                    if (countdownMillis > 0 && isAdded()) {
                        startCountdown();
                    }
                    // A negative remaining count is stored as 0, which keeps type 2 disabled
                    // without showing a balance error.
                    if (topBroadcastLimit < 0) {
                        topBroadcastLimit = 0;
                        LogUtil.e(TAG,
                                "getLastFindFriendsBroadcast fail in RedPacketsSendDialogActivity with error countdownLimitCount : " + limit);
                    }
                }

                @Override
                protected void onFail(int errCode, @org.jetbrains.annotations.Nullable String errMsg) {
                    // On failure the defaults stay and no countdown starts.
                    LogUtil.d(TAG, "getLastFindFriendsBroadcast fail : " + errCode + errMsg);
                }
            }, UserUtil.getMyUserIdInt(), RoomData.getInstance().getRoomSid(),
                    isAudioLiveRoom ? 1 : 0);
        }
    }

    /**
     * Each successful query stores the balance and shows it; a failure leaves the previous value,
     * which stays -1 until the first success.
     */
    private void initBalanceInteractor() {
        balanceInteractor = new CoinsAmountAndTodayIncomeInteractor();
        balanceInteractor.setCallback(new CoinsAmountAndTodayIncomeInteractor.Callback() {
            @Override
            public void onSuccess(long coins, long income) {
                balance = coins;
                // The label shows the coins multiplied by revenueShareRate, while the balance
                // checks compare the unmultiplied coins.
                balanceLabel.setText(
                        String.format(
                                getResources().getString(R.string.red_packets_send_balance),
                                ClickUtil.convertDoubleToString(coins *
                                        Constant.RevenueConfig.revenueShareRate) ));
                // Checks again against the new balance only when an amount was already entered.
                if (packetsMoney > 0) {
                    updatePacketTypeViews();
                }
            }

            @Override
            public void onFail(String failReason) {
            }
        });
    }

    /**
     * Takes the fixed config values for types 1 and 2 and the validated typed values for type 0,
     * adds host and sender details when present, and sends with the type as the broadcast type.
     */
    private void sendPacket() {
        final SendLuckyMoneyReq req = new SendLuckyMoneyReq();
        RoomUser host = RoomData.getInstance().getHost();
        if (host != null) {
            req.setAnchor(host.getUserId());
            req.setAnchorNick(host.getNickname());
        }
        User me = UserManager.getInstance().getCurrentLoginUser();
        if (me != null) {
            req.setLogo(me.getSmallUrl());
            req.setNick(me.getNickname());
            req.setCity(me.getCity());
        }
        if (packetType == 1) {
            req.setMoney(broadcastMoney);
            req.setNum(broadcastNum);
        } else if (packetType == 2) {
            req.setMoney(topBroadcastMoney);
            req.setNum(topBroadcastNum);
        } else {
            req.setMoney(packetsMoney);
            req.setNum(packetsNum);
        }
        // An empty message is replaced by the default wish string from resources.
        String defaultWish = getString(R.string.red_packets_send_hint_text);
        req.setText(packetsTextInput.getEditableText() != null && !StringUtil.isEmpty(packetsTextInput.getEditableText().toString()) ?
                packetsTextInput.getEditableText().toString() : defaultWish);
        req.setRoomId(RoomData.getInstance().getRoomSid());
        req.setBroadcastMsg("");
        req.setBroadcastType(packetType);
        // The loading dialog is dismissed in both the success and the failure callback.
        showProgressDialog();
        RedPacketsApi.sendPacket(req, new JsonResponseHandler(SendRedPacketsRsp.class) {
            @Override
            protected boolean onSuccess(Object response) {
                SendRedPacketsRsp rsp = (SendRedPacketsRsp) response;
                dismissProgressDialog();
                ToastUtil.showToast(R.string.red_packets_send_success);
                reportSendSuccess(rsp, req);
                // Closes the send dialog only after a success; on failure the toast shows the
                // server message and the input stays.
                dismiss();

                return false;
            }

            @Override
            protected boolean onFail(String msg) {
                dismissProgressDialog();
                ToastUtil.showToast(msg);
                LogUtil.e(TAG, "SendRedPackets onFail : " + msg);
                return false;
            }
        });

    }

    /**
     * Creates a new loading dialog on each call; dismissProgressDialog closes only the latest one.
     */
    public void showProgressDialog() {
        progressDialog = new LoadingDialog(getActivity(), false, true);
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Maps packet types 0, 1 and 2 to report codes 1, 2 and 3, then reports the host, count,
     * amount, text, packet id, room, white type and that code.
     */
    private void reportSendSuccess(SendRedPacketsRsp rsp, SendLuckyMoneyReq req) {
        int packetTypeCode = 0;
        if (packetType == 1) {
            packetTypeCode = 2;
        } else if (packetType == 2) {
            packetTypeCode = 3;
        } else if (packetType == 0) {
            packetTypeCode = 1;
        }
        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10180010, new String[]{
                String.valueOf(RoomData.getInstance().getHostUid()),
                String.valueOf(req.getNum()),
                String.valueOf(req.getMoney()),
                req.getText(),
                rsp.getLuckyMoneyId(),
                String.valueOf(RoomData.getInstance().getRoomSid()),
                RoomData.getInstance().getWhiteType(),
                packetTypeCode + ""
        });
    }


    private void openPurse() {
        MyPurseActivity.skipTo(getActivity());
    }

    /**
     * Styles the window once the dialog exists: centered, custom animation, transparent background
     * and sized to its content.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setCancelable(true);

        Window window = getDialog().getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.dialog_style);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * One message slot per check; getError returns the first non-empty one in the order count,
     * money, range, or null when all pass, which hides errorText. Example: count 0 with an amount
     * over the limit shows only the count message.
     */
    private class ErrorMessages {
        @Nullable CharSequence numError;
        @Nullable
        CharSequence moneyError;
        @Nullable
        CharSequence rangeError;


        @Nullable
        public CharSequence getError() {
            if (numError != null && numError.length() > 0) {
                return numError;
            } else if (moneyError != null && moneyError.length() > 0) {
                return moneyError;
            } else if (rangeError != null && rangeError.length() > 0) {
                return rangeError;
            } else {
                return null;
            }
        }

    }
}
