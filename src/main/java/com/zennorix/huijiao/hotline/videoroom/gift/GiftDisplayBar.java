/*
 * Shows one gift notification: the sender's portrait, nickname and optional privilege badge, the
 * gift name and icon, and an animated combo counter for successive gifts. A caller sets data with
 * setGiftInfo and then calls appear. When the slide-in ends, it either starts the counter or
 * schedules the timed dismissal. Each counter animation end moves comboCount toward targetCount;
 * once the target is reached, dismissal is posted after displayDuration, and updateCountingView
 * can raise the target and resume counting. disappear fades the bar out and reports hiding and
 * disappeared through GiftAnimationListener, which is how the owner learns the bar is free again.
 */
package com.zennorix.huijiao.hotline.videoroom.gift;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tv.athena.util.FP;
import com.zennorix.huijiao.utils.ImageLoader2;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.lorranex.renlera.R;

import java.util.HashMap;
import java.util.Map;

public class GiftDisplayBar extends RelativeLayout{
    private View barView;
    private View barContainer;
    private ImageView portraitView;
    private TextView nicknameView;
    private TextView giftNameView;
    private ImageView giftIconView;
    private GiftComboCountView comboCountView;
    private ImageView privilegeIcon;

    /**
     * Milliseconds the bar stays up, counted from when counting ends or, for non-combo gifts, from
     * when the bar appears; setGiftInfo raises it to at least 3000.
     */
    private int displayDuration;
    /**
     * Number the counter currently shows; updateComboView also writes it back into
     * displayItem.lastIndex.
     */
    private int comboCount;
    private int targetCount;
    private boolean successive;
    /**
     * Animator set owned by comboCountView; its end callback drives every counting step.
     */
    private AnimatorSet countAnimSet;
    private GiftModel.GiftDisplayItemData displayItem;
    /**
     * Keyed by gift id, so each gift reuses one AnimationDrawable across displays.
     */
    private Map<Integer, AnimationDrawable> animationCache = new HashMap<>();
    /**
     * True from scheduleDismiss until disappear or updateCountingView clears it; it tells whether
     * counting had already finished.
     */
    private boolean dismissScheduled = false;
    /**
     * Raised only while countAnimSet.cancel runs, so the end callback fired by that cancel neither
     * steps the count nor schedules dismissal.
     */
    private boolean cancelling = false;
    /**
     * Largest increment added in one counting step.
     */
    private int countStep = 10;

    public interface GiftAnimationListener{
        void appeared();
        void hiding();
        void disappeared();
    }

    private GiftAnimationListener animationListener;

    public void setAnimationListener(GiftAnimationListener listener){
        animationListener = listener;
    }

    public GiftDisplayBar(Context context, AttributeSet attrs){
        super(context, attrs);
        initViews();
    }

    public GiftDisplayBar(Context context){
        this(context, null);
    }

    /**
     * Stops the counter and any slide or fade animation, drops a pending dismissal and hides the
     * bar at once, with no fade.
     */
    public void reset(){
        cancelAnimations();
        barView.removeCallbacks(dismissRunnable);
        barView.setVisibility(INVISIBLE);
    }

    /**
     * Only drops the listener so no further callbacks reach the owner; running animations are not
     * stopped here.
     */
    public void release(){
        animationListener = null;
    }

    private void initViews(){
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // With attachToRoot true, inflate returns this view itself, so barView is the
        // GiftDisplayBar and its visibility, alpha and x move the whole bar.
        barView = inflater.inflate(R.layout.gift_display_bar, this, true);
        barContainer = barView.findViewById(R.id.bar_container);
        portraitView = (ImageView)barView.findViewById(R.id.gift_sender_portrait);
        privilegeIcon = (ImageView) barView.findViewById(R.id.gift_sender_portrait_privilege) ;
        nicknameView = (TextView)barView.findViewById(R.id.sender_nick);
        giftNameView = (TextView)barView.findViewById(R.id.gift_name);
        giftIconView = (ImageView)barView.findViewById(R.id.gift_icon);
        comboCountView = (GiftComboCountView)barView.findViewById(R.id.gift_combo_count_view);
        countAnimSet = comboCountView.getCountAnimSet();
        comboCountView.setOnCountAnimSetListener(new GiftComboCountView.OnCountAnimSetListener() {
            @Override
            public void onCountAnimStart() {
            }

            @Override
            public void onCountAnimEnd() {
                // AnimatorSet.cancel reports an end to its listeners synchronously; this check
                // ignores that end when it comes from cancelAnimations.
                if(cancelling){
                    return;
                }
                // Posting defers the next step until after the animator's callback returns, so
                // countAnimSet is not restarted from inside its own end notification.
                post(new Runnable(){
                    @Override
                    public void run(){
                        // Counting has reached the target, so the final count stays visible for
                        // displayDuration before the bar fades.
                        if(comboCount >= targetCount){
                            scheduleDismiss();
                        }else{
                            advanceCount();
                        }
                    }
                });
            }
        });
    }

    @TargetApi(14)
    private void cancelAnimations(){
        cancelling = true;
        countAnimSet.cancel();
        cancelling = false;
        // Cancelling the view animator sets the canceled flag in the active appear or disappear
        // listener, so that listener skips its follow-up work.
        barView.animate().cancel();
    }

    public void setGiftInfo(GiftModel.GiftItemData item,
            GiftModel.GiftDisplayItemData displayItem){
        LogUtil.i("GiftDisplayBar", displayItem.toString());
        this.displayItem = displayItem;
        successive = item.successive;
        if(successive){
            targetCount = displayItem.target;
            // A lastIndex of 0 means the item has not been counted yet, so counting starts at 1.
            // Otherwise it resumes one past the last shown value, capped at the target. For
            // example, lastIndex 5 with target 20 gives 6; lastIndex 20 with target 20 gives 20,
            // and the first animation end then schedules dismissal.
            if(displayItem.lastIndex == 0){
                comboCount = 1;
            }else{
                comboCount = Math.min(targetCount, displayItem.lastIndex + 1);
            }
        }
        updateComboView();
        setGiftIcon(item);
        setSenderInfo(displayItem);
        displayDuration = item.displayDuration;
        // For example, an item duration of 1500 becomes 3000.
        if(displayDuration < 3000){
            displayDuration = 3000;
        }
        giftNameView.setText(item.name);
    }

    private void setSenderInfo(GiftModel.GiftDisplayItemData item){
        GiftExpandInfo expand = item.expand;
        // A missing expand object shows "--" as the nickname, and its empty head URL means no
        // portrait is loaded.
        if(expand == null){
            expand = new GiftExpandInfo();
            expand.setNickname("--");
            expand.setSmallHeadUrl("");
        }
        nicknameView.setText(expand.getNickname());

        String pUrl = expand.getPrivilegeUrl();
        // The badge is removed from layout (GONE) when StringUtil.isEmpty reports no privilege
        // URL.
        if (!StringUtil.isEmpty(pUrl) ) {
            privilegeIcon.setVisibility(VISIBLE);
            ImageLoader2.loadBitmapWithSubImageView(pUrl, privilegeIcon, R.drawable.img_default_transparent);
        }else{
            privilegeIcon.setVisibility(GONE);
        }

        // Asks for a 55 by 55 variant; when the result is blank, the portrait keeps whatever image
        // it already had.
        String headUrl = ImageLoader2.getTrueLoadUrl(expand.getSmallHeadUrl(),55,55);
        if(StringUtil.isNotBlank(headUrl)){
            ImageLoader2.loadBitmapWithSubImageView(headUrl,portraitView);
        }
    }

    /**
     * Index into the two arrays below; it advances as comboCount crosses thresholds and returns to
     * 0 in disappear.
     */
    private int levelIndex = 0;
    /**
     * Combo counts at which the card background steps up; the final Integer.MAX_VALUE entry holds
     * levelIndex at 4 for any smaller count.
     */
    private final int[] levelThresholds = {20, 100, 300, 1000, Integer.MAX_VALUE};
    private final int[] levelBackgrounds = {R.drawable.gift_card_bg_0    , R.drawable.gift_card_bg_1, R.drawable.gift_card_bg_2, R.drawable.gift_card_bg_3, R.drawable.gift_card_bg_4};

    private void updateComboView(){
        if(successive){
            // Moves at most one level per call. For example, comboCount 20 at levelIndex 0 moves
            // to level 1 with gift_card_bg_1, and the next check compares against 100.
            if(comboCount >= levelThresholds[levelIndex]){
                ++levelIndex;
                barContainer.setBackgroundResource(levelBackgrounds[levelIndex]);
            }
            comboCountView.setBackGroundView(levelIndex);
            comboCountView.setComboCount(levelIndex, comboCount);
            comboCountView.setVisibility(VISIBLE);
            // Saving the shown count in the item lets a later setGiftInfo for the same item resume
            // from here.
            displayItem.lastIndex = comboCount;
        }else{
            comboCountView.setVisibility(INVISIBLE);
        }
    }

    /**
     * The first time a gift id is seen, this builds a separate drawable from item.animation's
     * constant state and caches it. A result that is not an AnimationDrawable yields null and is
     * not cached, so the caller falls back to loading the icon from a URL.
     */
    private AnimationDrawable getGiftAnimation(GiftModel.GiftItemData item){
        int giftId = item.id;
        AnimationDrawable ad;
        if(animationCache.containsKey(giftId)){
            ad = animationCache.get(giftId);

        }else{
            Drawable drawable = item.animation.getConstantState().newDrawable();
            if(drawable instanceof AnimationDrawable){
                ad = (AnimationDrawable)drawable;
                animationCache.put(giftId, ad);
            }else{
                ad = null;
            }
        }
        return ad;
    }

    private void setGiftIcon(GiftModel.GiftItemData item){

        // With no animation but a sequence icon, the initializer is asked to prepare it, and the
        // check below then sees the result.
        if (item.animation == null && !FP.empty(item.sequenceIcon)) {
            GiftListService.getGiftListInitializer().initGiftSequenceIcon(item);
        }

        if(item.animation != null){
            AnimationDrawable ad;
            ad = getGiftAnimation(item);
            if(ad != null){
                giftIconView.setImageDrawable(ad);
                ad.start();
                return;
            }
        }
        String url = "";
        // iconPath wins when it is non-empty; otherwise iconUrl is used.
        if(!FP.empty(item.iconPath)){
            url = item.iconPath;
        }else{
            url = item.iconUrl;
        }
        ImageLoader2.loadImageWithUrl(url,giftIconView,false,false,-1,-1);
    }

    private void startCountAnim(){
        countAnimSet.start();
    }

    private void advanceCount(){
        // Jumps by countStep while the gap is at least 10, then by 1. For example, comboCount 1
        // with target 25 goes 11, 21, 22, 23, 24, 25. Each step redraws the counter and restarts
        // the count animation, whose end leads back here until the target is reached.
        int delta = targetCount - comboCount;
        if(delta >= countStep){
            comboCount += countStep;
        }else{
            comboCount += 1;
        }
        updateComboView();
        startCountAnim();
    }

    public void updateCountingView(int target){
        // Targets that are lower or equal are ignored. While counting is still running, the new
        // target is picked up at the next animation end. If counting had finished and dismissal
        // was pending, the dismissal is dropped and counting resumes at once.
        if(target > targetCount){
            targetCount = target;
            if(dismissScheduled){
                dismissScheduled = false;
                barView.removeCallbacks(dismissRunnable);
                advanceCount();
            }
        }
    }

    public void appear(){
        // Slides from gift_appear_offset to x 0 while fading alpha from 0 to 1.
        int duration = getResources().getInteger(R.integer.gift_display_bar_appear_duration);
        float x = getResources().getDimension(R.dimen.gift_appear_offset);
        barView.setVisibility(VISIBLE);
        barView.setAlpha(0);
        barView.setX(x);
        ViewPropertyAnimator anim = barView.animate().x(0).alpha(1);
        anim.setDuration(duration).setListener(new Animator.AnimatorListener() {
            // Set by a cancel, so the end callback that follows a cancel neither starts counting
            // nor schedules dismissal.
            private boolean canceled = false;

            @Override
            public void onAnimationStart(Animator animation) {
                canceled = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (canceled) {
                    return;
                }
                // Successive gifts are dismissed only after counting reaches the target; others
                // wait displayDuration counted from here.
                if (successive) {
                    startCountAnim();
                } else {
                    scheduleDismiss();
                }
                if (animationListener != null) {
                    animationListener.appeared();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * A single instance, so removeCallbacks can find and drop the posted dismissal.
     */
    private Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            disappear();
        }
    };
    private void scheduleDismiss(){
        // Posted on barView; reset, disappear and updateCountingView remove it.
        barView.postDelayed(dismissRunnable, displayDuration);
        dismissScheduled = true;
    }
    /**
     * Can also be called directly to cut a display short. It resets the combo level so the next
     * gift starts on gift_card_bg_0. The bar is only faded to alpha 0, not made INVISIBLE; appear
     * sets alpha back.
     */
    public void disappear(){
        barView.removeCallbacks(dismissRunnable);
        barContainer.setBackgroundResource(levelBackgrounds[0]);
        levelIndex = 0;
        dismissScheduled = false;
        int duration = getResources().getInteger(R.integer.gift_display_bar_disappear_duration);
        barView.animate().alpha(0).setDuration(duration).setListener(new Animator.AnimatorListener() {
            private boolean canceled = false;

            @Override
            public void onAnimationStart(Animator animation) {
                canceled = false;
                // hiding is reported when the fade starts, so the owner knows the bar is leaving
                // before it has finished.
                if(animationListener != null){
                    animationListener.hiding();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // disappeared is not reported when the fade was cancelled, for example by reset.
                if(!canceled && animationListener != null){
                    animationListener.disappeared();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }
}
