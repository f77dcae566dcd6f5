/*
 * Bottom-anchored panel of room actions (share, announcement, red package, share-gift) that passes
 * each button tap to one registered listener as the tapped view's resource id, and passes a tap on
 * the surrounding layout as onDismiss. Whether the announcement and share-gift buttons show is
 * decided once in onCreate from GameConfig and RoomData, while red-package visibility is set from
 * outside through redPackageVisible. No button handler dismisses the dialog itself, so the
 * listener decides what happens next.
 */
package com.zennorix.huijiao.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennelia.baseall.utils.DensityUtil;
import com.zennorix.huijiao.hotline.room.bean.AudienceStatus;
import com.zennorix.huijiao.hotline.videoroom.game.GameConfig;
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomData;
import com.zennorix.huijiao.support.widget.BaseDialog;
import com.lorranex.renlera.R;

public class AudioRoomMoreDialog extends BaseDialog  {

    private LinearLayout ordinaryLayout;    //可点击区域
    private TextView redPackageButton;      //发红包
    private TextView shareGiftButton;       //分享礼物
    private TextView shareButton;           //分享房间
    private TextView announcementButton;   //公告
    private int roomType;
    private int roomRole;
    private AudienceStatus audienceStatus;

    private OnOrdinaryPanelClickListener panelClickListener;

    public AudioRoomMoreDialog(Context context) {
        super(context, R.style.dialog_fullscreen_menu);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_room_more);

        ordinaryLayout = (LinearLayout)findViewById(R.id.ordinary_layout);
        shareButton = (TextView)findViewById(R.id.btn_share);
        announcementButton = (TextView)findViewById(R.id.btn_announcement);
        redPackageButton = (TextView)findViewById(R.id.btn_redpackage);
        shareGiftButton = (TextView)findViewById(R.id.btn_shareGiftIntroduction);

        // Both flags are read only here, so a later change to GameConfig.announcementVisible or to
        // the room kind affects only a dialog created after it.
        announcementButton.setVisibility(GameConfig.announcementVisible ? View.VISIBLE : View.GONE);
        shareGiftButton.setVisibility(RoomData.getInstance().isVideoRoom() ? View.GONE : View.VISIBLE);

        this.setCanceledOnTouchOutside(true);
        Window window = this.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The sheet spans the full display width at a fixed 85dp height, so the layout's buttons
        // must fit in that strip.
        attributes.width = window.getWindowManager().getDefaultDisplay().getWidth();
        attributes.height = DensityUtil.dp2px(getContext(), 85.0F);
        attributes.gravity = Gravity.BOTTOM; //设置dialog 在布局中的位置
        attributes.windowAnimations = R.style.select_popup_bottom; //设置dialog 进入和退出的动画
        window.setAttributes(attributes);

        // Every handler null-checks the listener, so taps before setOnOrdinaryPanelClickListener
        // are ignored; passing the view id lets one callback switch over all buttons.
        shareButton.setOnClickListener( view -> {
            if (panelClickListener != null) {
                panelClickListener.onItemClick(R.id.btn_share);
            }
        });

        announcementButton.setOnClickListener( view -> {
            if (panelClickListener != null) {
                panelClickListener.onItemClick(R.id.btn_announcement);
            }
        });

        redPackageButton.setOnClickListener( view -> {
            if (panelClickListener != null) {
                panelClickListener.onItemClick(R.id.btn_redpackage);
            }
        });

        shareGiftButton.setOnClickListener( view -> {
            if (panelClickListener != null) {
                panelClickListener.onItemClick(R.id.btn_shareGiftIntroduction);
            }
        });

        // A tap on the layout area only reports onDismiss; closing the dialog is left to the
        // listener.
        ordinaryLayout.setOnClickListener(v -> {
            if (panelClickListener != null) {
                panelClickListener.onDismiss();
            }
        });


    }

    public void setOnOrdinaryPanelClickListener(OnOrdinaryPanelClickListener listener) {
        this.panelClickListener = listener;
    }

    /**
     * The button field is set only in onCreate, so a call before the dialog is created does
     * nothing and the choice is not remembered for later.
     */
    public void redPackageVisible(boolean visible) {
        if(redPackageButton!=null) {
            redPackageButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * Receiver for panel taps; onItemClick gets one of the four button ids, and onDismiss signals
     * a tap on the layout area.
     */
    public interface OnOrdinaryPanelClickListener {
        void onItemClick(int id);
        void onDismiss();
    }



    public void setRoomTypeRole(int roomType, int roomRole) {
        this.roomType = roomType;
        this.roomRole = roomRole;

    }

    public void setAudienceStatus(AudienceStatus audienceStatus){
            this.audienceStatus = audienceStatus;
    }
}
