/*
 * A fixed-size red packet badge that inflates its own layout and exposes setters for a logo chosen
 * by packet type, an optional count and a countdown text. It keeps no state beyond the last type
 * set; every shown value comes from these calls.
 */
package com.zennorix.huijiao.hotline.room.redpackets.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennelia.baseall.utils.DipUtil;
import com.zennorix.huijiao.base.BaseView;
import com.lorranex.renlera.R;

public class RedPacketsView extends RelativeLayout implements BaseView {

    ImageView logoView;
    TextView  numberView;
    TextView liveTimeView;

    private int packetsType;

    public RedPacketsView(Context context) {
        this(context,null);
    }

    public RedPacketsView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RedPacketsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The one- and two-argument constructors both delegate here, so the child views are looked
        // up once whichever constructor is used.
        initView();
    }

    private void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.layout_red_packets_view, this);
        logoView = (ImageView) findViewById(R.id.packets_logo_iv);
        numberView = (TextView) findViewById(R.id.packets_num_tv);
        liveTimeView = (TextView) findViewById(R.id.packets_live_time_tv);
        // Sizes the badge at 37 by 60 dp, converted to pixels for the screen density.
        setLayoutParams(
            new LayoutParams(DipUtil.dip2px(getContext(), 37f), DipUtil.dip2px(getContext(), 60f)));
    }

    public void setPacketsCount(int num){
        // A count of 1 or less hides the number, so a single packet shows only the logo, while 3
        // shows "3".
        if(num > 1){
            numberView.setVisibility(VISIBLE);
            numberView.setText(String.valueOf(num));
        }else{
            numberView.setVisibility(GONE);
        }
    }

    public void setPacketsType(int type){
        packetsType = type;
        // type 1 is an official red packet
        if(packetsType == 1){
            logoView.setImageResource(R.drawable.ic_red_packets_logo_offical);
        }else{
            logoView.setImageResource(R.drawable.ic_red_packets_logo_normal);
        }
    }

    public void setPacketsLiveTime(String formatTime){
        liveTimeView.setText(formatTime);
    }
}
