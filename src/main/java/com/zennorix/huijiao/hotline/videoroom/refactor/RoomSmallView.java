/*
 * Floating room bar that inflates room_float_bar_view, shows the host's avatar, nickname and live
 * source, and reports taps and close-button clicks to an IFloatViewListener. Quick taps are
 * detected in onTouchEvent by timing down to up; the caller sets the listener and fills the bar
 * through setUserInfo.
 */
package com.zennorix.huijiao.hotline.videoroom.refactor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zennelia.baseall.imageloader.ImageLoader2;
import tv.athena.util.FP;
import com.zennorix.huijiao.hotline.videoroom.IFloatViewListener;
import com.zennorix.huijiao.support.circleimageview.CircleImageView;
import com.zennorix.huijiao.utils.ImageUtil;
import com.lorranex.renlera.R;

public class RoomSmallView extends FrameLayout implements View.OnTouchListener {
    private CircleImageView hostHeaderImage;
    private TextView nickText;
    private View rootView;
    private TextView liveSourceText;
    public View closeButton;
    /**
     * Time of the last ACTION_DOWN, compared against ACTION_UP to spot a tap.
     */
    private long lastTouchTime = 0;

    /**
     * Must be set before the user touches the bar, since the click and tap paths call it without a
     * null check.
     */
    private IFloatViewListener floatViewListener;
    private boolean voiceRoomMode = false;//是否是语音房模式
    public RoomSmallView(Context context) {
        this(context,false);
    }
    public void setFloatViewListener(IFloatViewListener floatViewListener){
        this.floatViewListener = floatViewListener;
    }
    public RoomSmallView(Context context, boolean isVoiceRoom) {
        super(context);
        // Set before inflateLayout, because findViews reads it to show the voice-room label.
        this.voiceRoomMode = isVoiceRoom;
        inflateLayout();
    }

    /**
     * The XML constructor leaves voiceRoomMode false.
     */
    public RoomSmallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
    }

    private void inflateLayout() {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (layoutInflater != null) {
            layoutInflater.inflate(R.layout.room_float_bar_view, this);
        }
        findViews();
        bindListeners();
    }

    private void findViews() {
        rootView = findViewById(R.id.rootView);
        hostHeaderImage = (CircleImageView) findViewById(R.id.host_header_image);
        nickText = (TextView) findViewById(R.id.nick);
        liveSourceText = (TextView) findViewById(R.id.live_source);
        closeButton = findViewById(R.id.closeButton);
        if(voiceRoomMode){
            nickText.setText("语音房中");
        }
    }

    public void setUserInfo(String nick, String liveSource, String headUrl) {
        // An empty nickname shows the same voice-room label in both modes.
        if(FP.empty(nick)){
            if(voiceRoomMode){
                nickText.setText("语音房中");
            }else{
                nickText.setText("语音房中");
            }
        }else{
            nickText.setText(nick);
        }
        liveSourceText.setText(liveSource);
        // Rewrites the URL for a 64x64 load; default_head shows while loading and on error.
        headUrl = ImageUtil.getTrueLoadUrl(headUrl, 64.0F, 64.0F);
        ImageLoader2.getInstance().load(headUrl).placeholder(R.drawable.default_head).error(R.drawable.default_head).into(hostHeaderImage);
    }

    private void bindListeners() {
        rootView.setOnTouchListener(this);

        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                floatViewListener.closeButtonClick(v);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                lastTouchTime = System.currentTimeMillis();
            }
            break;

            case MotionEvent.ACTION_UP: {
                // Only a press under 200 ms counts as a tap: down at 0 and up at 150 calls
                // viewClick, up at 250 does nothing.
                if (System.currentTimeMillis() - lastTouchTime < 200) {
                    floatViewListener.viewClick(null);
                }
            }
            break;
        }
        // Consumes every event, moves included, so the touch stream keeps reaching this view.
        return true;
    }

    /**
     * Hands rootView's touches to the inherited FrameLayout handling, not to the onTouchEvent
     * override above.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return super.onTouchEvent(event);
    }
}
