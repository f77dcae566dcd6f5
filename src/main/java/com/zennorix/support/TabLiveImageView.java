/*
 * Shows a floating, slowly spinning round avatar for an ongoing room session or direct call, and
 * lets the user end it with a close button. enterTheLiveRoom shows the view, records which mode is
 * active and loads the avatar, and starts the rotation once the image arrives. setTabPlay must run
 * before exitTheLiveRoom, because it builds the exit animation that slides and fades the view out.
 * When that animation ends, the flags, the image and the view properties are reset, so the next
 * enterTheLiveRoom starts clean. A close click either posts hang-up and exit events for the room,
 * or sends a talking request and plays the hang-up sound for a call.
 */
package com.zennorix.support;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zennelia.baseall.imageloader.ImageLoader2;
import com.zennelia.baseall.imageloader.interf.DrawableCallBack;
import com.zennelia.baseall.utils.ActivityUtil;
import com.zennelia.baseall.utils.DensityUtil;
import com.zennorix.huijiao.call.CallSession;
import com.zennorix.huijiao.call.CallType;
import com.zennorix.huijiao.call.api.CallApi;
import com.zennorix.huijiao.hotline.eventbus.CallStateEvent;
import com.zennorix.huijiao.hotline.eventbus.HangupEvent;
import com.zennorix.huijiao.hotline.eventbus.RoomExitEvent;
import com.zennorix.huijiao.hotline.eventbus.bus.EventBusHelper;
import com.zennorix.huijiao.hotline.roomenter.RoomIds;
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomData;
import com.zennorix.huijiao.mars.client.RandomCallClient;
import com.zennorix.huijiao.support.circleimageview.CircleImageView;
import com.zennorix.huijiao.support.widget.DialogToast;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.LoginFlowState;
import com.zennorix.huijiao.utils.UserUtil;
import com.lorranex.renlera.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;

public class TabLiveImageView extends RelativeLayout implements View.OnClickListener{

    private CircleImageView liveImage;
    private ImageView closeButton;
    /**
     * True only in room mode. enterTheLiveRoom always sets it opposite to calling, and the exit
     * animation clears both, so at most one of the two is true.
     */
    private boolean enterRoom = false;

    /**
     * Endless rotation of the avatar. It is replaced on each startHeaderAnim and cancelled when
     * the exit animation ends.
     */
    private ObjectAnimator headerAnimator;
    /**
     * Created only by setTabPlay and null until then, so exitTheLiveRoom depends on setTabPlay
     * having run.
     */
    private AnimatorSet exitAnimatorSet;

    private String anchorHeaderUrl;

    private ImageView tabView;

    /**
     * Captured only when entering from a room; entering for a call leaves the previous value in
     * place.
     */
    private RoomIds roomIds;
    private boolean calling = false;
    private CallApi callApi;
    /**
     * Used only to read the speakerphone state that onClick passes to playHangup.
     */
    protected AudioManager audioManager;
    public TabLiveImageView(Context context) {
        this(context,null);
    }

    public TabLiveImageView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * Inflates the layout into this view, wires the close button to onClick, and fetches the
     * direct-call API and the audio service once for the close path.
     */
    public TabLiveImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_tab_live_image, this, true);
        liveImage = (CircleImageView) findViewById(R.id.live_image);
        closeButton = (ImageView)findViewById(R.id.btn_close);
        closeButton.setOnClickListener(this);
        callApi = CallApi.getInstance(getContext(), CallType.DIRECT_CALL);
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);

    }

    /**
     * The slide distance is taken from where both views sit at this moment, so later moves of
     * either view are not picked up by the exit animation.
     */
    public void setTabPlay(ImageView tabView) {
        this.tabView = tabView;
        playExitAnimation();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close:
                LogUtil.d("TabLiveImageView", "click close # isEnterRoom = "+enterRoom);
                // In room mode, a host whose game plugin config has status 1 gets a confirm dialog
                // first; everyone else posts the hang-up, call-state-off and room-exit events at
                // once.
                if(enterRoom){
                    if (RoomData.getInstance().isHost()
                            && RoomData.getInstance().gamePluginConfig != null
                            && RoomData.getInstance().gamePluginConfig.status == 1){
                        new DialogToast(getContext(), "确定退出频道么？", String.format(getContext().getString(R.string.audioroom_game_plugin_quit), RoomData.getInstance().gamePluginConfig.pluginName), "确定结束", "取消", null, new DialogToast.OnClickDialogToastListener() {
                            @Override
                            public void onPositiveClick() {
                                // Posts the same three events in the same order as the direct path
                                // below.
                                EventBusHelper.post(new HangupEvent());
                                EventBusHelper.post(new CallStateEvent(false));
                                EventBusHelper.post(new RoomExitEvent());
                            }
                        });
                    }else {
                        EventBusHelper.post(new HangupEvent());
                        EventBusHelper.post(new CallStateEvent(false));
                        EventBusHelper.post(new RoomExitEvent());
                    }

                }
                // In call mode, records source 1 on the login flow state and sends a talking
                // request for the current call target. It then plays the hang-up sound, passing
                // whether the speakerphone is on.
                if (calling) {
                    LoginFlowState.getInstance().setSrcOfChangeRandomCall(1);
                    RandomCallClient.getInstance().startTalkingRequest(UserUtil.getMyUserIdInt(), CallSession.currentCallTargetUserId(), 1, 0);
                    callApi.playHangup(isSpeakerOpen());

                }
                break;
            default:
                break;
        }
    }

    public boolean isSpeakerOpen() {
        return audioManager.isSpeakerphoneOn();
    }


    public String getAnchorHeaderUrl(){
        return anchorHeaderUrl;
    }
    /**
     * fromRoom picks the mode: true sets room mode and stores the room ids, false sets call mode.
     * An empty URL shows the default head and starts no rotation. Otherwise the rotation starts
     * only after the image loads, and a failed load is only logged.
     */
    public void enterTheLiveRoom(@NonNull String anchorHeaderUrl,boolean fromRoom) {
        this.anchorHeaderUrl = anchorHeaderUrl;
        if (fromRoom) {
            roomIds = RoomData.getInstance().getRoomIds();
        }
        // Only GONE is lifted; an INVISIBLE view stays hidden.
        if(this.getVisibility() == View.GONE){
            this.setVisibility(View.VISIBLE);
        }

        if(fromRoom) {
            enterRoom = true;
            calling = false;
        }else{
            enterRoom = false;
            calling = true;
        }
        LogUtil.i("TabLiveImageView","enterTheLiveRoom--anchorHeaderUrl--"+anchorHeaderUrl);
        if(TextUtils.isEmpty(anchorHeaderUrl)){
            liveImage.setImageResource(R.drawable.default_head);
        }else {
            LogUtil.i("TabLiveImageView","activityIsAlive = "+ ActivityUtil.activityIsAlive(getContext()));
            ImageLoader2.getInstance().load(anchorHeaderUrl)
                    .context(getContext())
                    .error(R.drawable.default_head)
                    .drawable(new DrawableCallBack.EmptyDrawableCallBack(){
                        @Override
                        public void onDrawableLoaded(android.graphics.drawable.Drawable glideDrawable) {
                            super.onDrawableLoaded(glideDrawable);
                            liveImage.setImageDrawable(glideDrawable);
                            startHeaderAnim();
                        }

                        @Override
                        public void onDrawableFailed(Exception e, Drawable errorDrawable) {
                            super.onDrawableFailed(e, errorDrawable);
                            LogUtil.i("TabLiveImageView","onDrawableFailed#--"+e.getMessage());
                        }
                    });
        }
    }


    public void exitTheLiveRoom(){
        LogUtil.d("TabLiveImageView", "animatorSet.start()");
        // Relies on setTabPlay having created the set; the set's end listener does all the
        // cleanup.
        exitAnimatorSet.start();
    }
    public void startHeaderAnim(){
        LogUtil.i("TabLiveImageView","--startHeaderAnim--");
        // Cancelling a running animator first means the check below finds none running, so a fresh
        // animator replaces it and repeated loads never stack two rotations on the image.
        if(headerAnimator !=null && headerAnimator.isRunning()){
            headerAnimator.cancel();
        }

        if(headerAnimator == null || !headerAnimator.isRunning()){
            // The rotation only ends through cancel, either here or in the exit animation's end
            // listener.
            headerAnimator = ObjectAnimator.ofFloat(liveImage, "rotation", 0.0f, 359.0f);
            headerAnimator.setInterpolator(new LinearInterpolator());
            //配置动画执行周期 15s
            headerAnimator.setDuration(15000);
            //设置循环次数 无限循环
            headerAnimator.setRepeatCount(Integer.MAX_VALUE);
           headerAnimator.addListener(new AnimatorListenerAdapter(){
               @Override
               public void onAnimationRepeat(Animator animation) {
                   super.onAnimationRepeat(animation);
                   // Logs the avatar URL once per 15-second turn.
                   LogUtil.i("TabLiveImageView"," anchorHeaderUrl = "+anchorHeaderUrl);

               }
           });
            //执行动画
            headerAnimator.start();
        }
    }

    public boolean isEnterRoom(){
        return enterRoom;
    }

    public boolean isCalling(){
        return calling;
    }

    public RoomIds getRoomIds(){
        return roomIds;
    }

    /**
     * Builds the exit sequence but does not start it: a 250 ms linear move to translationY -toY,
     * then a 450 ms fade from full to zero alpha, 700 ms in all. toY is the tab's y minus this
     * view's y minus the 0 dp offset. For example, with the tab at 1800 px, this view at 1500 px
     * and a zero offset, toY is 300 and the view moves to translationY -300.
     */
    private void playExitAnimation() {
        float toX = DensityUtil.dp2px(getContext(),0);
        float toY = tabView.getY() - getY() -  toX;

        // Both scale holders run from 1 to 1, so only the translation changes during this step.
        ObjectAnimator scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(this, PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.0f), PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.0f), PropertyValuesHolder.ofFloat("translationY", -toY)).setDuration(250);
        scaleAnimator.setInterpolator(new LinearInterpolator());
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(this, "alpha", 1,0);
        alphaAnimator.setInterpolator(new LinearInterpolator());
        alphaAnimator.setDuration(450);
        exitAnimatorSet = new AnimatorSet();
        exitAnimatorSet.play(scaleAnimator).before(alphaAnimator);
        exitAnimatorSet.addListener(new AnimatorListenerAdapter(){

            @Override
            public void onAnimationEnd(Animator animation) {
                // Resets both mode flags, stops the rotation, drops the avatar and restores scale,
                // translation and alpha. This lets a later enterTheLiveRoom show the view at its
                // normal place and full opacity.
                super.onAnimationEnd(animation);
                enterRoom = false;
                calling = false;
                if(headerAnimator !=null){
                    headerAnimator.cancel();
                }
                liveImage.setImageDrawable(null);
                TabLiveImageView.this.setVisibility(View.GONE);
                TabLiveImageView.this.setScaleX(1);
                TabLiveImageView.this.setScaleY(1);
                TabLiveImageView.this.setTranslationY(0);
                TabLiveImageView.this.setAlpha(1);
                LogUtil.d("TabLiveImageView", "onAnimationEnd");
            }
        });
    }

}
