/*
 * Audio play control that puts an inflated head image, play button and length label inside a
 * CircleWaveBgView centred in this frame. The wave animation doubles as the playing state.
 * startPlay starts it and shows the pause icon, while stopPlay ends it, restores the play icon and
 * resets the label to the full duration. setData stores that duration and finishes with stopPlay,
 * so loading new data resets the control.
 */
package com.zennorix.huijiao.signin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennelia.baseall.utils.DipUtil;
import com.zennorix.huijiao.support.circleimageview.CircleImageView;
import com.zennorix.huijiao.utils.ImageLoader2;
import com.zennorix.huijiao.utils.StringUtil;
import com.lorranex.renlera.R;

public class SignAudioPlayView extends FrameLayout {
    private CircleImageView headImage;
    private ImageView playButton;
    private TextView audioLengthText;

    private CircleWaveBgView waveBgView;
    private int durationSeconds;

    public SignAudioPlayView(Context context) {
        this(context, null);
    }

    public SignAudioPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews(){
        waveBgView = new CircleWaveBgView(getContext());
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_sign_audio_play, this, false);
        headImage = contentView.findViewById(R.id.civ_head_bg);
        playButton = contentView.findViewById(R.id.btn_play);
        audioLengthText = contentView.findViewById(R.id.audio_length);
        // 71 dp is the square size of the content, and the wave view draws rings 10, 20 and 30 dp
        // larger around it.
        int contentViewWidth = DipUtil.dip2px(getContext(), 71);
        waveBgView.setContainView(contentView, contentViewWidth);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        waveBgView.setLayoutParams(params);
        addView(waveBgView);
    }

    public void setPlayBtnClickListener(OnClickListener onClickListener){
        // The listener goes on the head image, not on the play button.
        headImage.setOnClickListener(onClickListener);
    }

    public void setData(String imageUrl, int durationSeconds){
        this.durationSeconds = durationSeconds;
        if(!StringUtil.isEmpty(imageUrl)) {
            ImageLoader2.loadBitmapWithSubImageView(imageUrl,headImage);
        }
        audioLengthText.setText(String.format("%ds",durationSeconds));
        stopPlay();
    }

    public void setEnable(boolean state){
        // Only hides or shows the button and label; the head image keeps any click listener.
        playButton.setVisibility(state ? VISIBLE : GONE);
        audioLengthText.setVisibility(state ? VISIBLE : GONE);
    }

    public boolean isPlaying(){
        return waveBgView.isPlaying();
    }

    public void startPlay(){
        // The guard avoids a restart, since start would end and recreate the animator and briefly
        // hide the rings.
        if(!isPlaying()){
            playButton.setImageResource(R.drawable.btn_pause_sign_in_circle);
            waveBgView.start();
        }
    }

    public void setPlayProgress(int progress){
        // Progress is shown only up to the stored duration. For example, with a duration of 15, a
        // progress of 16 is ignored and the label keeps its last value.
        if(progress <= durationSeconds) {
            audioLengthText.setText(String.format("%ds", progress));
        }
    }

    public void stopPlay(){
        playButton.setImageResource(R.drawable.btn_play_sign_in_circle);
        waveBgView.stop();
        audioLengthText.setText(String.format("%ds",durationSeconds));
    }
}
