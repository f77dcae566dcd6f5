/*
 * A gift notice bar that slides in, shows the sender, the receiver, the gift icon and, for
 * successive gifts, a combo count drawn as image digits, then fades out after a delay. setGiftInfo
 * must run before appear, because it loads the price, target and starting count that appear, the
 * count loop and the hide timer read. After the slide-in, appear either starts a scale pulse or
 * arms the hide timer. Each finished pulse calls advanceIndex until currentIndex reaches
 * targetIndex, and updateCountingView can raise the target and restart a stopped loop. The owner
 * follows each stage through GiftAnimationListener, and interruptCurrentAnim stops the loop so the
 * bar leaves on the timer.
 */
package com.norvino.voicegroup.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvino.voicegroup.R;
import com.norvino.voicegroup.gift.bean.BaseGiftData;
import com.norvino.voicegroup.gift.bean.Expand;
import com.norvino.voicegroup.gift.bean.UsedMessage;
import com.norvino.voicegroup.service.business.ConfigManager;
import com.norvino.voicegroup.util.GiftCardBitmaps;
import com.norvino.voicegroup.util.GlideImageLoader;

import java.util.HashMap;
import java.util.Map;

import app.log3.Logger2;

public class GiftDisplayBar extends RelativeLayout {

    private static final String TAG = "FamilyGiftDisplayBar";
    /**
     * Pixel sizes shared by every instance; initViews reads both from resources while giftIconSize
     * is still 0.
     */
    private static int giftIconSize;
    private static int headerSize;
    private ImageView senderPortrait;

    private TextView senderNick;
    private TextView receiverNickName;
    private ImageView giftIcon;
    private RelativeLayout giftComboCountLayout;
    private TextView mComboView;
    private View mComboLayout;

    /**
     * True for successive gifts; it decides between the combo count loop and a plain timed
     * display.
     */
    private boolean needCounting;
    /**
     * Step advanceIndex takes once at least this many counts remain, so long combos catch up
     * faster.
     */
    private int significantStep = 10;
    /**
     * The count on screen; targetIndex is the count to reach, and the loop stops when they meet.
     */
    private int currentIndex;
    private int targetIndex;
    private int currentGiftPrice; // 记录当前礼物价格

    /**
     * Holds the latest pulse so it can be detached or cancelled before a new one starts.
     */
    private AnimatorSet countAnimatorSet;
    private Map<Integer, AnimationDrawable> animationDrawableMap
            = new HashMap<Integer, AnimationDrawable>();
    /**
     * Milliseconds the bar stays after its last step, never below 1000.
     */
    private int displayDuration;

    private GiftAnimationListener listener;
    private BaseGiftData currentGift;
    private View root;
    private View barContainer;
    /**
     * Set by waitDisappear and cleared by disappear or updateCountingView; it tells
     * updateCountingView that the loop has stopped and must be restarted.
     */
    private boolean waitingDisappear = false;

    /**
     * Each pulse grows the combo view from 0.6 to 1.5 in 130 ms, then shrinks it to 1.0 in another
     * 130 ms.
     */
    private static final float SCALE_START = 0.6f;
    private static final float SCALE_MIDDLE = 1.5f;
    private static final float SCALE_END = 1.0f;
    private static final int SCALE_DURATION = 130;

    /**
     * Index into both arrays: a count reaching levelThresholds[currentLevel] moves to the next
     * background, e.g. 20 gives bg_1 and 100 gives bg_2. With Integer.MAX_VALUE as the last
     * threshold, counts below it stop at index 4, the last background.
     */
    private int currentLevel = 0;
    private final int[] levelThresholds = {20, 100, 300, 1000, Integer.MAX_VALUE};
    private final int[] bgResIds = new int[]{
            R.mipmap.groupchat_gift_card_bg_0,
            R.mipmap.groupchat_gift_card_bg_1,
            R.mipmap.groupchat_gift_card_bg_2,
            R.mipmap.groupchat_gift_card_bg_3,
            R.mipmap.groupchat_gift_card_bg_4
    };

    private boolean interruptAnim = false;//标记刷新过程中过来的，出现插队的情况

    /**
     * Posted on root by waitDisappear and removed by disappear, reset and updateCountingView.
     */
    private Runnable hideDisplayBarRunnable = new Runnable() {
        @Override
        public void run() {
            disappear();
        }
    };

    public GiftDisplayBar(Context context) {
        this(context, null);
    }

    public GiftDisplayBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Loads the icon URL into giftIcon at giftIconSize in both dimensions.
     */
    private void setGiftIcon(BaseGiftData giftInfo) {
        GlideImageLoader.INSTANCE
                .loadImage(giftInfo.getIconUrl(), giftIcon, -1, false, false, false, false,
                        giftIconSize, giftIconSize);
    }

    @SuppressLint("SetTextI18n")
    private void setSenderInfo(BaseGiftData giftInfo) {
        Expand expandInfo;
        if (giftInfo.getMExpand() != null) {
            expandInfo = giftInfo.getMExpand();
        } else {
            expandInfo = new Expand();
        }
        senderPortrait.setImageResource(R.mipmap.groupchat_default_circle);
        if (expandInfo.getNickname() != null && !expandInfo.getNickname().isEmpty()) {
            senderNick.setText(expandInfo.getNickname());
        } else if (giftInfo instanceof UsedMessage) {
            UsedMessage mUsedMessage = (UsedMessage) giftInfo;
            senderNick.setText(mUsedMessage.userNickName);
        } else {
            senderNick.setText("");
        }
        // The portrait prefers the small head URL and otherwise uses senderAvatar, resized to
        // headerSize before loading as a circle.
        String smallHeadUrl = expandInfo.getSmallHeadUrl();
        if (!TextUtils.isEmpty(smallHeadUrl)) {
            String imageUrl = GlideImageLoader.INSTANCE
                    .getResizedUrl(smallHeadUrl, headerSize, headerSize, false);
            GlideImageLoader.INSTANCE
                    .loadCircleImage(imageUrl, senderPortrait, headerSize, headerSize, false);
        } else {
            String senderAvatar = expandInfo.getSenderAvatar();
            String imageUrl = GlideImageLoader.INSTANCE
                    .getResizedUrl(senderAvatar, headerSize, headerSize, false);
            GlideImageLoader.INSTANCE
                    .loadCircleImage(imageUrl, senderPortrait, headerSize, headerSize, false);
        }

        // When the expand user id is positive and equals the real receiver uid, the receiver line
        // reuses the expand nickname and the receiver name fields are not read.
        if (giftInfo.getMExpand() != null
                && giftInfo.getMExpand().getUserId() > 0
                && giftInfo.getMExpand().getUserId() == giftInfo.getRealRecvUid()) {
            receiverNickName.setText("赠送给 " + expandInfo.getNickname());
            return;
        }

        String realRecvNickName = giftInfo.getRealRecvNickName();
        // An empty real receiver name falls back to getRecvNickName.
        if (!realRecvNickName.isEmpty()) {
            receiverNickName.setText("赠送给 " + realRecvNickName);
        } else {
            String recvNickName = giftInfo.getRecvNickName();
            receiverNickName.setText("赠送给 " + recvNickName);
        }
    }

    public void appear() {
        // Checks the total value: target count times unit price for combos, otherwise the unit
        // price, e.g. 30 × 10 = 300. When it is too low, the bar is never shown.
        if (notShowGiftFlash((needCounting ? targetIndex : 1) * currentGiftPrice)) {
            return;
        }
        Logger2.debug(TAG, "appear currentGift=" + currentGift);
        // Clears a flag left by an earlier interrupt so the new count loop is not blocked.
        interruptAnim = false;
        final float transSize = getResources().getDimension(R.dimen.groupchat_gift_appear_offset);
        root.setVisibility(VISIBLE);
        // Starts transparent and shifted right by the appear offset, then slides to x = 0 while
        // fading in over 400 ms.
        root.setAlpha(0);
        root.setX(transSize);
        root.animate().x(0).alpha(1).setDuration(400)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (needCounting) {
                            startComboAnim();
                        } else {
                            waitDisappear();
                        }
                        if (listener != null) {
                            listener.appeared();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
    }

    public void disappear() {
        if (currentGift != null) {
            Logger2.debug(TAG, "disappear gift key=" + currentGift.getComboId());
        } else {
            Logger2.debug(TAG, "disappear currentGift null");
        }
        // 执行淡出动画
        root.removeCallbacks(hideDisplayBarRunnable);
        // The level resets now, but the background goes back to level 0 only after the fade ends,
        // so the colour does not change while visible.
        currentLevel = 0;
        waitingDisappear = false;
        // This replaces the listener set in appear: hiding fires when the fade starts, disappeared
        // when it ends.
        root.animate().alpha(0).setDuration(400).setListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                if (listener != null) {
                    listener.hiding();
                }

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                barContainer.setBackgroundResource(bgResIds[0]);
                if (listener != null) {
                    listener.disappeared();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    public boolean isInterruptAnim() {
        return interruptAnim;
    }

    /**
     * 插队：正在显示时标记插队并启动消失定时，否则直接回调消失
     */
    public void interruptCurrentAnim() {
        // Alpha above 0 means the bar is showing or fading. Otherwise nothing is on screen, so the
        // owner is told at once that it has gone.
        if (root != null && root.getAlpha() > 0) {
            interruptAnim = true;
            waitDisappear();//启动消失定时，直接消失
        } else if (listener != null) {
            listener.disappeared();
        }
    }

    public void setAnimationListener(GiftAnimationListener listener) {
        this.listener = listener;
    }

    /**
     * 总价低于配置的 totalPrice 时不显示
     */
    public boolean notShowGiftFlash(int price) {
        // A price of 0 or less returns true without calling the listener.
        if (price <= 0) return true;//防御判断
        String minPrice = ConfigManager.INSTANCE.getConfig("totalPrice");
        Logger2.debug(TAG, "notShowGiftFlash price:" + minPrice);
        int minFlashPrice = 0;
        // An empty, unparsable or non-positive totalPrice leaves the minimum at 0, which means no
        // minimum.
        if (!TextUtils.isEmpty(minPrice)) {
            try {
                minFlashPrice = Integer.parseInt(minPrice);
                if (minFlashPrice <= 0) {
                    minFlashPrice = 0;
                }
            } catch (NumberFormatException e) {
                Logger2.error(TAG, e.getMessage());
            }
        }
        // E.g. a minimum of 500 and a price of 300 hides the bar and reports disappeared.
        if (price > 0 && minFlashPrice > 0 && price < minFlashPrice) {
            if (listener != null) {
                listener.disappeared();
            }
            return true;
        }
        return false;
    }

    public void release() {
        // Also drops the listener so no further callbacks arrive.
        reset();
        listener = null;
    }

    /**
     * 取消动画并隐藏自身
     */
    public void reset() {
        Logger2.debug(TAG, "reset");
        cancelAnimations();
        root.removeCallbacks(hideDisplayBarRunnable);
        // INVISIBLE keeps the bar's layout space.
        root.setVisibility(INVISIBLE);
    }

    public void setComboNum(int comboNum) {
        // Splits the count into four digits, e.g. 1234 gives 1, 2, 3, 4; counts of 10000 or more
        // show only their last four digits.
        int thousand = (comboNum / 1000) % 10;
        int hundred = (comboNum / 100) % 10;
        int ten = (comboNum / 10) % 10;
        int unit = comboNum % 10;

        // 高位为 0 时以 10 代替
        if (thousand == 0) {
            thousand = 10;
            if (hundred == 0) {
                if (comboNum < 1000) {
                    hundred = 10;
                }
                if (ten == 0 && comboNum < 10) {
                    ten = 10;
                }
            }
        }

        SpannableStringBuilder ssb = buildComboSpannable(
                thousand, hundred, ten, unit
        );

        // If no digit produced an image, the combo layout is removed from view.
        if (ssb.length() > 0) {
            giftComboCountLayout.setVisibility(View.VISIBLE);
            mComboView.setText(ssb);
        } else {
            giftComboCountLayout.setVisibility(View.GONE);
        }
    }

    public void setGiftInfo(BaseGiftData giftInfo) {
        if (giftInfo == null) {
            Logger2.error(TAG, "giftInfo is null");
            return;
        }
        Logger2.info(TAG, "setGiftInfo " + giftInfo.toString());
        currentGift = giftInfo;
        needCounting = giftInfo.getSuccessive();
        currentGiftPrice = giftInfo.getPrice(); // 记录礼物价值
        if (needCounting) {
            targetIndex = giftInfo.getTarget();

            // A last index of 0 means a fresh combo that starts at 1. Otherwise the count resumes
            // one past the stored value, capped at the target, e.g. last 4 with target 10 gives 5.
            if (giftInfo.getLastIndex() == 0) {
                currentIndex = 1;
            } else {
                currentIndex = Math.min(targetIndex, giftInfo.getLastIndex() + 1);
            }
        }
        // Sets the combo digits and background before the sender info loads.
        updateComboState();

        setGiftIcon(giftInfo);
        setSenderInfo(giftInfo);
        displayDuration = giftInfo.getDisplayDuration();
        // Raises short or zero durations to 1000 ms.
        if (displayDuration < 1000) {
            displayDuration = 1000;
        }
    }

    public void showComboAnim() {
        Animator anim1 = ObjectAnimator.ofFloat(mComboLayout, "scaleX", SCALE_START, SCALE_MIDDLE);
        Animator anim2 = ObjectAnimator.ofFloat(mComboLayout, "scaleY", SCALE_START, SCALE_MIDDLE);
        Animator anim3 = ObjectAnimator.ofFloat(mComboLayout, "scaleX", SCALE_MIDDLE, SCALE_END);
        Animator anim4 = ObjectAnimator.ofFloat(mComboLayout, "scaleY", SCALE_MIDDLE, SCALE_END);

        anim1.setDuration(SCALE_DURATION);
        anim2.setDuration(SCALE_DURATION);
        anim3.setDuration(SCALE_DURATION);
        anim4.setDuration(SCALE_DURATION);

        if (countAnimatorSet != null) {
            // Detaching the old set keeps its end callback from advancing the count a second time.
            countAnimatorSet.removeAllListeners();
        }
        countAnimatorSet = new AnimatorSet();
        // Both axes grow together, then both shrink together.
        countAnimatorSet.play(anim1).with(anim2).before(anim3);
        countAnimatorSet.play(anim3).with(anim4);
        countAnimatorSet.start();
        // This listener drives the next step when the pulse ends.
        countAnimatorSet.addListener(mAnimatorListener);
    }

    public void updateCountingView(int target) {
        Logger2.debug(TAG, "updateCountingView target=" + target + " targetIndex=" + targetIndex
                + " waitingDisappear=" + waitingDisappear + " interruptAnim=" + interruptAnim);
        // An interrupted bar ignores new targets.
        if (interruptAnim) {
            //标记是插队来的，不处理排队的礼物显示
            return;
        }

        // Only larger targets count. If the loop is still running, the new target is picked up
        // when the current pulse ends. If it is already waiting to disappear, the timer is
        // cancelled and counting resumes at once.
        if (target > targetIndex) {
            targetIndex = target;
            if (waitingDisappear) {
                waitingDisappear = false;
                root.removeCallbacks(hideDisplayBarRunnable);
                advanceIndex();
            }
        }
    }

    public final void startComboAnim() {
        showComboAnim();
    }

    public final void waitDisappear() {
        Logger2.debug(TAG, "waitDisappear");
        // 启动消失定时器
        root.postDelayed(hideDisplayBarRunnable, displayDuration);
        waitingDisappear = true;
    }

    public final void initViews() {
        // With attachToRoot true, inflate returns this view itself, so root's alpha, position and
        // posted callbacks are the bar's own.
        root = LayoutInflater.from(getContext()).inflate(R.layout.groupchat_gift_display_bar, this,
                true);
        barContainer = root.findViewById(R.id.bar_container);

        //送礼人头像和昵称
        senderPortrait = root.findViewById(R.id.gift_sender_portrait);
        senderNick = root.findViewById(R.id.sender_nick);

        // 收礼人昵称
        receiverNickName = root.findViewById(R.id.receiver_nick);

        //礼物
        giftIcon = root.findViewById(R.id.gift_icon);
        giftComboCountLayout = root.findViewById(R.id.gift_combo_layout);
        mComboView = root.findViewById(R.id.gift_combo_num_view);
        mComboLayout = root.findViewById(R.id.gift_combo_num_layout);

        // Static sizes are read only on the first inflate.
        if (giftIconSize == 0) {
            giftIconSize =
                    getContext().getResources().getDimensionPixelOffset(
                            R.dimen.groupchat_gift_display_info_bar_privilege_height);
            headerSize =
                    getContext().getResources().getDimensionPixelOffset(
                            R.dimen.groupchat_gift_display_info_bar_height);
        }
    }

    public final void advanceIndex() {
        // E.g. current 12 and target 35: +10 to 22, +10 to 32, then +1 to 33, 34 and 35.
        int remaining = targetIndex - currentIndex;
        if (remaining >= significantStep) {
            currentIndex += significantStep;
        } else {
            currentIndex++;
        }

        updateComboState();
        startComboAnim();
    }

    public final void updateComboState() {
        if (needCounting) {
            // Moves at most one level per call, so resuming at 150 from level 0 reaches level 1
            // now and level 2 on the next step.
            if (currentIndex >= levelThresholds[currentLevel]) {
                currentLevel++;
                barContainer.setBackgroundResource(bgResIds[currentLevel]);
            }
            setComboNum(currentIndex);
            // Stores the count on the gift so a later setGiftInfo with the same gift resumes after
            // it.
            currentGift.setLastIndex(currentIndex);
        } else {
            giftComboCountLayout.setVisibility(View.INVISIBLE);
        }
    }

    public final SpannableStringBuilder buildComboSpannable(int... numbers) {

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        if (numbers != null) {
            // Each value becomes one "$" character covered by an ImageSpan of its digit bitmap;
            // values whose resource id is 0 add nothing.
            for (int num : numbers) {
                int resId = GiftCardBitmaps.getGiftCardNumberRes(num);
                if (resId == 0) {
                    continue;
                }

                Bitmap bitmap = GiftCardBitmaps.loadScaledBitmap(resId, getContext());
                ImageSpan span = new ImageSpan(getContext().getApplicationContext(), bitmap);
                ssb.append("$");
                ssb.setSpan(span, ssb.length()-1, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return ssb;
    }

    public Animator.AnimatorListener mAnimatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            Logger2.debug(TAG, "mAnimatorListener countAnimator onAnimationStart");
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Posting defers the next step until after the ending set has finished its callbacks,
            // so a new set is not built from inside them.
            post(() -> onCountAnimEnd());
        }

        private void onCountAnimEnd() {
            Logger2.debug(TAG, "mAnimatorListener countAnimator onAnimationEnd currentIndex:" + currentIndex + " targetIndex:" + targetIndex + " interruptAnim=" + interruptAnim);
            if (interruptAnim){
                //标记是插队来的，不处理排队的礼物显示
                return;
            }
            // Either arms the hide timer at the target or takes another step, which starts another
            // pulse.
            if (currentIndex >= targetIndex) {
                waitDisappear();
            } else {
                advanceIndex();
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            Logger2.debug(TAG, "mAnimatorListener countAnimator onAnimationCancel");
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
            Logger2.debug(TAG, "mAnimatorListener countAnimator onAnimationRepeat");
        }
    };

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public final void cancelAnimations() {
        if (countAnimatorSet != null) {
            // Listeners are removed before cancel, because cancelling an AnimatorSet also reports
            // its end, which would otherwise post another count step.
            countAnimatorSet.removeAllListeners();
            countAnimatorSet.cancel();
        }
        // Stops any slide or fade on the bar.
        root.animate().cancel();
    }

    public interface GiftAnimationListener {
        void hiding();

        void disappeared();

        void appeared();
    }
}
