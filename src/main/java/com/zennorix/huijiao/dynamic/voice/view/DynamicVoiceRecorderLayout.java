/*
 * Wraps the recording indicator layout, which holds a microphone image and an elapsed-time label,
 * and forwards drawable and text updates to them.
 */
package com.zennorix.huijiao.dynamic.voice.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorranex.renlera.R;

public class DynamicVoiceRecorderLayout extends RelativeLayout {
    private Context context;

    private ImageView micView;
    private TextView timeView;

    public DynamicVoiceRecorderLayout(Context context) {
        this(context,null);
    }

    public DynamicVoiceRecorderLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DynamicVoiceRecorderLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * 初始化控件
     * @param context context
     */
    private void initViews(Context context) {
        this.context = context;
        // With a non-null root and no attach flag, inflate attaches the children to this view and
        // returns it, so the lookups search this layout.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.include_dynamic_voice_recording, this);
        micView = root.findViewById(R.id.iv_dynamic_mic);
        timeView = root.findViewById(R.id.tv_dynamic_recording_time);
    }

    public void setImageDrawable(Drawable drawable) {
        micView.setImageDrawable(drawable);
    }

    /**
     * A plain method, not an override: text for this layout is set on the inner label.
     */
    public void setText(String text) {
        timeView.setText(text);
    }
}
