/*
 * Renders a voice item's playback state. setData switches the wave image, the buffering bar and
 * the countdown text according to the voice's play status. While playing, it counts down the
 * seconds still left, using the shared player's elapsed time. The getters expose the child views
 * so callers can change them directly.
 */
package com.zennorix.huijiao.dynamic.voice.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.zennorix.huijiao.bean.DynamicVoice;
import com.zennorix.huijiao.dynamic.voice.play.DynamicVoicePlayer;
import com.zennorix.huijiao.utils.LogUtil;
import com.lorranex.renlera.R;

public class DynamicVoiceLayout extends LinearLayout {
    private Context context;

    /** 语音Item */
    private LinearLayout voiceItem;

    /** 时长 */
    private CountDownTextView durationView;

    /** 播放声波动画 */
    private ImageView waveView;

    /** 缓冲条 */
    private ProgressBar loadingView;

    public DynamicVoiceLayout(Context context) {
        this(context,null);
    }

    public DynamicVoiceLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DynamicVoiceLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * 初始化控件
     * @param context context
     */
    private void initViews(Context context) {
        this.context = context;
        // Inflates with attachToRoot true, so the layout's children are added to this view and
        // root is this view itself.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.dynamic_voice_layout, this, true);
        voiceItem = root.findViewById(R.id.ll_item_voice);
        durationView = root.findViewById(R.id.tv_dynamic_voice_duration);
        waveView = root.findViewById(R.id.iv_dynamic_voice_play_wave);
        loadingView = root.findViewById(R.id.pb_dynamic_voice_play_loading);
    }

    public void setData(DynamicVoice voice) {
        // Status 0 is stopped, 1 loading and 2 playing; any other value leaves the views as they
        // are. Duration is in milliseconds and integer division drops the remainder, so 15500
        // shows 15s.
        if (voice.getPlayStatus() == 0) {
            //停止
            waveView.setBackgroundResource(R.drawable.dynamic_voice_stop);
            loadingView.setVisibility(GONE);
            durationView.setText(voice.getDuration() / 1000 + "s");
            durationView.stopTiming();
        } else if (voice.getPlayStatus() == 1) {
            //Loading
            loadingView.setVisibility(VISIBLE);
            durationView.setText(voice.getDuration()/1000 + "s");
        } else if (voice.getPlayStatus() == 2) {
            //播放中
            waveView.setBackgroundResource(R.drawable.anim_dynamic_voice_play_wave);
            // The cast needs the background set just above to be an AnimationDrawable; otherwise
            // it throws ClassCastException.
            AnimationDrawable waveAnimDrawable = (AnimationDrawable)waveView.getBackground();
            waveAnimDrawable.start();

            loadingView.setVisibility(GONE);

            // Clears pending ticks first so that repeated calls with status 2 don't run two
            // countdowns. Example: a duration of 15000 ms and a playedTime of 4 give setTime(11),
            // and the first tick shows 10s.
            durationView.reset();
            LogUtil.d("DynamicVoiceLayout", "duration="+(voice.getDuration()/1000) + ", playedTime="+(DynamicVoicePlayer.getInstance().playedTime));
            durationView.setTime((voice.getDuration()/1000) - DynamicVoicePlayer.getInstance().playedTime);
            durationView.startTiming();
        }
    }

    public View getWave() {
        return waveView;
    }

    public CountDownTextView getDuration() {
        return durationView;
    }

    public ProgressBar getLoading() {
        return loadingView;
    }
}
