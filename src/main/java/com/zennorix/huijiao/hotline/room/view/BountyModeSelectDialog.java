/*
 * Bottom sheet that lets the host choose how guests' gift diamonds are split. It shows the current
 * mode and reports the mode the host picks. The constructor builds the views at once from the mode
 * passed in. A tap on either option logs an analytics event, stores the new mode, hands it to the
 * listener and closes the dialog. Every close goes through dismiss, which swaps the video-split
 * mode for the all-divided one and reports the swap before the window goes away.
 */
package com.zennorix.huijiao.hotline.room.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import bilin.Push;

import com.zennorix.huijiao.support.widget.BaseDialog;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.lorranex.renlera.R;

/**
 * 打赏分利选择Dialog
 */

public class BountyModeSelectDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Holds the mode shown on open and is updated by taps; dismiss reads it again, so its value
     * outlives the click that set it.
     */
    private Push.BaseRoomInfo.BOUNTYMODE bountyMode;
    private BountyModeSelectDialogInterface listener;

    public BountyModeSelectDialog(@NonNull Context context, Push.BaseRoomInfo.BOUNTYMODE shareMode, BountyModeSelectDialogInterface listener) {
        super(context, R.style.dialog_fullscreen_pop);
        this.bountyMode = shareMode;
        this.listener = listener;
        setupViews();
    }

    private void setupViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.bounty_mode_select_dialog, null);
        setContentView(view);

        final TextView tvNoShare = (TextView) findViewById(R.id.tv_no_share);
        tvNoShare.setOnClickListener(this);
        final TextView tvAllShare = (TextView) findViewById(R.id.tv_all_share);
        tvAllShare.setOnClickListener(this);
        // Both options start selected and the one matching the current mode is then cleared, so
        // one of the two stays selected. Any mode other than the two named ones,
        // OPENWITHVIDEODIVIDED included, is shown like OPENALLDIVIDED.
        tvNoShare.setSelected(true);
        tvAllShare.setSelected(true);
        switch (bountyMode) {
            case OPENALLDIVIDED:
                tvAllShare.setSelected(false);
                break;
            case OPENWITHOUTDIVIDED:
                tvNoShare.setSelected(false);
                break;
            default:
                tvAllShare.setSelected(false);
                break;
        }

        String desc1 = "主播可选择当前直播间分成。";
        String desc2 = getContext().getString(R.string.bounty_mode_no_divided) + "模式下，嘉宾获得自己收到礼物的全部钻石；";
        String desc3 = getContext().getString(R.string.bounty_mode_all_divided) + "模式下，嘉宾收到礼物的钻石由主播全部获得。";
        // The description is joined from three parts so span offsets can be measured on the same
        // strings. The first span runs from the end of desc1 to the end of the no-divided mode
        // name; the second runs from the end of desc1 plus desc2 to the end of the all-divided
        // name. Only the two mode names get tinted.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(desc1 + desc2 + desc3);
        int color1 = getContext().getResources().getColor(R.color.color_ffd24f);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(color1), desc1.length(), (desc1 + getContext().getString(R.string.bounty_mode_no_divided)).length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(color1), (desc1 + desc2).length(), (desc1 + desc2 + getContext().getString(R.string.bounty_mode_all_divided)).length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ((TextView) findViewById(R.id.tv_bounty_description)).setText(spannableStringBuilder);

        this.setCanceledOnTouchOutside(true);

        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Spans the full display width and sits at the bottom of the screen at its content's
        // height.
        lp.width = window.getWindowManager().getDefaultDisplay().getWidth();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.select_popup_bottom;
        window.setAttributes(lp);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_no_share:
                // The event value 2 marks the no-share option and 3 marks the all-share option.
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10180039, new String[]{String.valueOf(2)});
                bountyMode = Push.BaseRoomInfo.BOUNTYMODE.OPENWITHOUTDIVIDED;
                break;
            case R.id.tv_all_share:
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10180039, new String[]{String.valueOf(3)});
                bountyMode = Push.BaseRoomInfo.BOUNTYMODE.OPENALLDIVIDED;
                break;
        }
        // A click on any other id leaves bountyMode unchanged, and the listener still gets the
        // current value.
        if (listener != null) {
            listener.onClickShareMode(bountyMode);
        }
        dismiss();
    }

    @Override
    public void dismiss() {
        // When a listener exists, dismissing while the video-split mode is current replaces it
        // with OPENALLDIVIDED and reports that replacement. Without a listener the mode is left as
        // it is.
        if (bountyMode == Push.BaseRoomInfo.BOUNTYMODE.OPENWITHVIDEODIVIDED && listener != null) {
            bountyMode = Push.BaseRoomInfo.BOUNTYMODE.OPENALLDIVIDED;
            listener.onClickShareMode(bountyMode);
        }
        super.dismiss();
    }

    public interface BountyModeSelectDialogInterface {
        void onClickShareMode(Push.BaseRoomInfo.BOUNTYMODE shareMode);
    }
}
