/*
 * Drives the view animations of a circular avatar layout inside one container ViewGroup. It runs a
 * staggered pop-in of the head and circle backgrounds, a spinning progress ring, orbiting
 * decorations and three container moves (up, down, back to origin). Each move shrinks or restores
 * the container while counter-scaling the head. Views are looked up by id inside the container on
 * every use, so the container must hold iv_head as a CircleImageView, iv_sex, bg_circle_progress
 * and the other ids used. The isAnimating flag lets only one move run at a time. Moving away stops
 * and hides the ring, moving back restarts it, and each change is reported through the
 * AnimatorListener.
 */
package com.zennorix.huijiao.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.zennelia.baseall.utils.DipUtil;
import com.zennorix.huijiao.support.circleimageview.CircleImageView;
import com.lorranex.renlera.R;

import java.lang.ref.WeakReference;
import java.util.Random;

public class AnimController {
    float[] startPosition = new float[2];
    float[] endPosition = new float[2];
    /**
     * Set at the start of doScaleUpAim, doScaleDownAim and doScaleOrignalAim and cleared in their
     * end callbacks; a call made while it is true returns at once and is not queued.
     */
    boolean isAnimating = false;
    /**
     * Built by setNeedInfo around the circle it is given: the outer measure on the full radius,
     * the inner on three quarters of it.
     */
    PathMeasure innerPathMeasure;
    PathMeasure outerPathMeasure;
    public int circleSize;
    float centerX;
    float centerY;
    /**
     * Also the orbit distance used by doRingAnim9, doRingAnim10 and doRingAnim11, so setNeedInfo
     * should run before them; left at 0, the pivot lands on the view centre and the views spin in
     * place.
     */
    float radius;
    UpAnimatorEndListener upListener;
    DownAnimatorEndListener downListener;
    AnimatorListener listener;
    /**
     * Handle on the current ring rotation so that doCircleAroundScaleDownAnim can cancel it; when
     * the reference is null or cleared, the cancel step is skipped.
     */
    WeakReference<ObjectAnimator> rotationAnimRef;

    private ViewGroup container;
    private Context context;

    public AnimController(Context context, ViewGroup container) {
        this.container = container;
        this.context = context;
        // Public size computed once from the context with DipUtil.dip2px(context, 40).
        circleSize = DipUtil.dip2px(context, 40);
    }

    /**
     * Brings the container back to translationY 0 and grows it from half to full size over 700 ms,
     * alongside the caller's animator. On end it restores the head border and ring alpha, starts
     * the ring rotation, reports show, then calls the passed listener's end before clearing
     * isAnimating.
     */
    public void doScaleOrignalAim(ObjectAnimator callerListener, final OriginAnimatorEndListener listener) {
        if (isAnimating) {
            return;
        }
        isAnimating = true;
        AnimatorSet set = new AnimatorSet();
        // A single value animates translationY from wherever the up or down move left it back to
        // 0.
        PropertyValuesHolder propertyValuesHolder3 = PropertyValuesHolder.ofFloat("translationY", 0);
        PropertyValuesHolder propertyValuesHolder1 = PropertyValuesHolder.ofFloat("scaleX", 0.5f, 1);
        PropertyValuesHolder propertyValuesHolder2 = PropertyValuesHolder.ofFloat("scaleY", 0.5f, 1);
        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(container, propertyValuesHolder3, propertyValuesHolder1, propertyValuesHolder2).setDuration(700);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float v = (float) valueAnimator.getAnimatedValue("scaleX");
                // Counter-scale for the head: as the container goes from 0.5 to 1 the head goes
                // from 2 to 1, so their product v·(3−2v) is 1 at both ends. At v = 0.75 the head
                // is 1.5 and the overall size 1.125, and the head finishes at its original
                // on-screen size.
                float scale = 1 + (1 - v) * 2;
                container.findViewById(R.id.iv_head).setScaleX(scale);
                container.findViewById(R.id.iv_head).setScaleY(scale);
            }
        });
        // callerListener is an animator, not a listener; it runs in parallel with the container
        // animation, and the set ends only when both have ended.
        set.playTogether(callerListener, anim);

        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ImageView ivBg = container.findViewById(R.id.bg_circle_progress);
                CircleImageView ivHead = container.findViewById(R.id.iv_head);
                ivHead.setBorderWidth(DipUtil.dip2px(context, 4));
                ivBg.setAlpha(1);
                doCircleProgressRotation();
                notifyShow();
                // This is the parameter listener, not the field of the same name that notifyShow
                // just above uses.
                listener.end();
                isAnimating = false;
            }
        });
        set.start();

        // This runs right after start, not at the end, so the iv_sex badge stays hidden at scale
        // and alpha 0 for the whole return trip; in this class only the end of doScaleDownAim pops
        // it back in.
        final ImageView ivSex = container.findViewById(R.id.iv_sex);
        ivSex.clearAnimation();
        resetScaleAndAlpha(ivSex);
    }

    /**
     * Lifts the container by dip2px(context, 100) pixels and halves it over 700 ms together with
     * the caller's animator, counter-scaling the head as doScaleOrignalAim does; upListener, if
     * set, is told at the end.
     */
    public void doScaleUpAim(final ObjectAnimator callerListener) {
        if (isAnimating) {
            return;
        }
        isAnimating = true;
        PropertyValuesHolder propertyValuesHolder3 = PropertyValuesHolder.ofFloat("translationY", -DipUtil.dip2px(context, 100));
        PropertyValuesHolder propertyValuesHolder1 = PropertyValuesHolder.ofFloat("scaleX", 1, 0.5f);
        PropertyValuesHolder propertyValuesHolder2 = PropertyValuesHolder.ofFloat("scaleY", 1, 0.5f);
        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(container, propertyValuesHolder3, propertyValuesHolder1, propertyValuesHolder2).setDuration(700);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float v = (float) valueAnimator.getAnimatedValue("scaleX");
                float scale = 1 + (1 - v) * 2;
                container.findViewById(R.id.iv_head).setScaleX(scale);
                container.findViewById(R.id.iv_head).setScaleY(scale);
            }
        });
        AnimatorSet set = new AnimatorSet();
        set.playTogether(callerListener, anim);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isAnimating = false;
                if (upListener != null) {
                    upListener.end();
                }
            }
        });
        set.start();

        // Started at once rather than on end, so the ring is stopped and hidden, and hide is
        // reported, as the move begins.
        doCircleAroundScaleDownAnim();

    }

    /**
     * Pops the iv_sex view in from nothing; no duration is set, so the framework default of 300 ms
     * applies.
     */
    private void startSexScaleAnim() {
        View ivSex = container.findViewById(R.id.iv_sex);
        ObjectAnimator anim = createScaleInAnim(ivSex);
        anim.start();
    }

    private ObjectAnimator createScaleInAnim(View target) {
        PropertyValuesHolder propertyValuesHolderX = PropertyValuesHolder.ofFloat("scaleX", 0, 1);
        PropertyValuesHolder propertyValuesHolderY = PropertyValuesHolder.ofFloat("scaleY", 0, 1);
        PropertyValuesHolder propertyValuesHolderAlpha = PropertyValuesHolder.ofFloat("alpha", 0, 1);
        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(target, propertyValuesHolderX, propertyValuesHolderY, propertyValuesHolderAlpha);
        return anim;
    }

    /**
     * Puts a view into the hidden state that createScaleInAnim starts from, so a later pop-in does
     * not jump.
     */
    private void resetScaleAndAlpha(View view) {
        view.setScaleX(0);
        view.setScaleY(0);
        view.setAlpha(0);
    }

    /**
     * Moves the container down by dip2px(context, 300) pixels and halves it, like doScaleUpAim. On
     * end it pops the sex badge back in and calls the downListener argument, not the field.
     */
    public void doScaleDownAim(final ObjectAnimator callerListener, final DownAnimatorEndListener downListener) {
        if (isAnimating) {
            return;
        }
        isAnimating = true;
        PropertyValuesHolder propertyValuesHolder3 = PropertyValuesHolder.ofFloat("translationY",
                DipUtil.dip2px(context, 300));
        PropertyValuesHolder propertyValuesHolder1 = PropertyValuesHolder.ofFloat("scaleX", 1, 0.5f);
        PropertyValuesHolder propertyValuesHolder2 = PropertyValuesHolder.ofFloat("scaleY", 1, 0.5f);
        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(container, propertyValuesHolder3,
                propertyValuesHolder1, propertyValuesHolder2).setDuration(700);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float v = (float) valueAnimator.getAnimatedValue("scaleX");
                float scale = 1 + (1 - v) * 2;
                container.findViewById(R.id.iv_head).setScaleX(scale);
                container.findViewById(R.id.iv_head).setScaleY(scale);
            }
        });

        AnimatorSet set = new AnimatorSet();
        // 圆形背景要缩小的动画
        set.playTogether(anim, callerListener);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                startSexScaleAnim();
                // context is cast to Activity, so this path needs the controller to have been
                // built with an Activity; the callback is skipped once that Activity is finishing.
                if (context != null && !((Activity) context).isFinishing()) {
                    downListener.end();
                }
                isAnimating = false;
            }
        });
        set.start();
        // 在Down的时候也加个隐藏圆圈的动画
        doCircleAroundScaleDownAnim();
    }

    /**
     * Stops the ring: cancels the stored rotation and drops the reference so a second call finds
     * nothing to cancel. It then makes the ring fully transparent, removes the head border and
     * reports hide.
     */
    public void doCircleAroundScaleDownAnim() {
        View circleBg = container.findViewById(R.id.bg_circle_progress);
        if (rotationAnimRef != null && rotationAnimRef.get() != null) {
            ObjectAnimator objectAnimator = rotationAnimRef.get();
            objectAnimator.cancel();
            rotationAnimRef = null;
        }
        hideCircleProgress(circleBg);
        notifyHide();
    }

    /**
     * Hides by alpha only and leaves visibility as it is, so the ring comes back only when alpha
     * is set to 1 again, as doScaleOrignalAim does.
     */
    private void hideCircleProgress(View circleBg) {
        circleBg.setAlpha(0);
        ((CircleImageView) container.findViewById(R.id.iv_head)).setBorderWidth(0);
    }

    /**
     * Spins the ring one full turn every 6 s at constant speed, forever. Each call creates a new
     * animator and replaces the stored reference with it.
     */
    public void doCircleProgressRotation() {
        View circleBg = container.findViewById(R.id.bg_circle_progress);
        circleBg.setVisibility(View.VISIBLE);
        ObjectAnimator anim = ObjectAnimator.ofFloat(circleBg, "rotation", 0, 360);
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(ObjectAnimator.INFINITE);
        anim.setRepeatMode(ObjectAnimator.RESTART);
        anim.setDuration(6000);
        rotationAnimRef = new WeakReference<>(anim);
        anim.start();
    }

    private ObjectAnimator createRandomScaleAnim(View target) {
        Random random = new Random();
        // nextInt(11) gives 0 to 10, so maxScale runs from 0.0 to 1.0 in steps of 0.1. The clamp
        // lifts anything below 0.6, so the end scale is 0.6, 0.7, 0.8, 0.9 or 1.0; a draw of 3
        // gives 0.3, which is raised to 0.6.
        float maxScale = (float) random.nextInt(11) / 10;
        float finalScale = maxScale > 1 ? 1 : (maxScale < 0.6f ? 0.6f : maxScale);
        PropertyValuesHolder propertyValuesHolderX = PropertyValuesHolder.ofFloat("scaleX", 0, finalScale);
        PropertyValuesHolder propertyValuesHolderY = PropertyValuesHolder.ofFloat("scaleY", 0, finalScale);
        PropertyValuesHolder propertyValuesHolderAlpha = PropertyValuesHolder.ofFloat("alpha", 0, 1);
        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(target, propertyValuesHolderX, propertyValuesHolderY, propertyValuesHolderAlpha);
        return anim;
    }

    /**
     * Stores the centre and radius for the ring animations and builds the outer and inner circle
     * measures from them; a radius of 80 gives an inner circle of 60.
     */
    public void setNeedInfo(float centerX, float centerY, float radius) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.radius = radius;
        startPosition[0] = 200;
        startPosition[1] = 200;

        Path v1 = new Path();
        v1.addCircle(centerX, centerY, radius, Path.Direction.CCW);
        outerPathMeasure = new PathMeasure(v1, false);

        v1.reset();
        v1.addCircle(centerX, centerY, 3 * radius / 4, Path.Direction.CCW);
        innerPathMeasure = new PathMeasure(v1, false);
    }

    /**
     * Makes the view orbit once a minute around a point radius pixels above its own centre by
     * putting the rotation pivot outside the view. Width and height are read now, so the view must
     * already be laid out; a 40×40 view with radius 100 gets pivot (20, -80).
     */
    public void doRingAnim9(final View target) {
        target.setVisibility(View.VISIBLE);
        final ObjectAnimator anim = ObjectAnimator.ofFloat(target, "rotation", 0, 360);
        // getWidth() / 2 is integer division, so an odd width of 41 gives 20.
        final float pivotX = target.getWidth() / 2;
        final float pivotY = target.getHeight() / 2 - radius;
        target.setPivotX(pivotX);
        target.setPivotY(pivotY);
        anim.setDuration(60000);
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(ObjectAnimator.INFINITE);

        anim.start();
    }

    /**
     * Same orbit, but the pivot sits radius pixels right of the centre: a 40×40 view with radius
     * 100 gets pivot (120, 20).
     */
    public void doRingAnim10(final View target) {
        target.setVisibility(View.VISIBLE);
        final ObjectAnimator anim = ObjectAnimator.ofFloat(target, "rotation", 0, 360);
        final float pivotX = target.getWidth() / 2 + radius;
        final float pivotY = target.getHeight() / 2;
        target.setPivotX(pivotX);
        target.setPivotY(pivotY);
        anim.setDuration(60000);
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(ObjectAnimator.INFINITE);

        anim.start();
    }

    /**
     * Same orbit, but the pivot sits three quarters of radius below the centre: a 40×40 view with
     * radius 100 gets pivot (20, 95).
     */
    public void doRingAnim11(final View target) {
        target.setVisibility(View.VISIBLE);
        final ObjectAnimator anim = ObjectAnimator.ofFloat(target, "rotation", 0, 360);
        final float pivotX = target.getWidth() / 2;
        final float pivotY = 3 * radius / 4 + target.getHeight() / 2;
        target.setPivotX(pivotX);
        target.setPivotY(pivotY);
        anim.setDuration(60000);
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(ObjectAnimator.INFINITE);

        anim.start();
    }

    /**
     * notifyShow and notifyHide dereference the listener field without a check, so setListener
     * must come before any up, down, origin or ring-hiding call.
     */
    private void notifyShow() {
        listener.show();
    }

    /**
     * Shrinks from the view's present scale instead of a fixed one, so a head that popped in at
     * 0.7 fades out from 0.7 without a jump.
     */
    private ObjectAnimator createScaleOutAnim(View target) {
        float curScaleX = target.getScaleX();
        float curScaleY = target.getScaleY();
        PropertyValuesHolder propertyValuesHolderX = PropertyValuesHolder.ofFloat("scaleX", curScaleX, 0);
        PropertyValuesHolder propertyValuesHolderY = PropertyValuesHolder.ofFloat("scaleY", curScaleY, 0);
        PropertyValuesHolder propertyValuesHolderAlpha = PropertyValuesHolder.ofFloat("alpha", 1f, 0);
        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(target, propertyValuesHolderX, propertyValuesHolderY, propertyValuesHolderAlpha);
        return anim;
    }

    private void notifyHide() {
        listener.hide();
    }

    /**
     * Shows a short-lived head view: a random pop-in over 2 s, then a scale-out over 2 s. The view
     * is then removed from the container and, when the container is a RandomCircleView, its key is
     * freed by the view id.
     */
    public void doHeadPortraitAnim(final View target) {
        ObjectAnimator anim = createRandomScaleAnim(target);
        anim.setDuration(2 * 1000);
        anim.start();
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ObjectAnimator anim = createScaleOutAnim(target);
                anim.setDuration(2 * 1000);
                anim.start();
                anim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        container.removeView(target);

                        if (container instanceof RandomCircleView) {
                            ((RandomCircleView) container).removeKey(target.getId());
                        }
                    }
                });
            }
        });
    }

    /**
     * Used by initAnim: scale and alpha go from 0 to 1 over one second.
     */
    private ObjectAnimator createPopInAnim(View target) {
        PropertyValuesHolder propertyValuesHolderX = PropertyValuesHolder.ofFloat("scaleX", 0, 1);
        PropertyValuesHolder propertyValuesHolderY = PropertyValuesHolder.ofFloat("scaleY", 0, 1);
        PropertyValuesHolder propertyValuesHolderAlpha = PropertyValuesHolder.ofFloat("alpha", 0, 1);
        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(target, propertyValuesHolderX, propertyValuesHolderY, propertyValuesHolderAlpha);
        anim.setDuration(1000);
        return anim;
    }

    /**
     * Staggered entry: the head starts first, then the big, middle and small circles at 200 ms
     * steps, each taking 1 s. When the small circle finishes, about 1.6 s in, the ring rotation
     * and the three orbiting decorations start.
     */
    public void initAnim() {
        final View rotation1 = container.findViewById(R.id.bg_rotate_small);
        final View rotation2 = container.findViewById(R.id.bg_rotate_middle);
        final View rotation3 = container.findViewById(R.id.bg_rotate_big);
        final ObjectAnimator headImageViewAnim = createPopInAnim(container.findViewById(R.id.iv_head));
        final ObjectAnimator bigCircleAnim = createPopInAnim(container.findViewById(R.id.bg_circle_big));
        final ObjectAnimator middleCircleAnim = createPopInAnim(container.findViewById(R.id.bg_circle_middle));
        final ObjectAnimator smallCircleAnim = createPopInAnim(container.findViewById(R.id.bg_circle_small));
        container.post(new Runnable() {
            @Override
            public void run() {
                headImageViewAnim.start();
            }
        });
        container.postDelayed(new Runnable() {
            @Override
            public void run() {
                bigCircleAnim.start();
            }
        }, 200);
        container.postDelayed(new Runnable() {
            @Override
            public void run() {
                middleCircleAnim.start();
            }
        }, 400);
        container.postDelayed(new Runnable() {
            @Override
            public void run() {
                smallCircleAnim.start();
            }
        }, 600);
        // When initAnim runs on the UI thread, the posted runnables cannot run before this line,
        // so the listener is attached before the small circle starts.
        smallCircleAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                doCircleProgressRotation();
                doRingAnim9(rotation1);
                doRingAnim10(rotation2);
                doRingAnim11(rotation3);
            }
        });

    }

    public AnimatorListener getListener() {
        return listener;
    }

    public void setListener(AnimatorListener listener) {
        this.listener = listener;
    }

    /**
     * show is sent when doScaleOrignalAim brings the ring back; hide is sent when
     * doCircleAroundScaleDownAnim stops it.
     */
    public interface AnimatorListener {
        void show();

        void hide();
    }

    /**
     * Called by doScaleUpAim at the end of its animation, if set.
     */
    public interface UpAnimatorEndListener {
        void end();
    }

    public interface DownAnimatorEndListener {
        void end();
    }

    /**
     * Passed to doScaleOrignalAim and called after show has been reported.
     */
    public interface OriginAnimatorEndListener {
        void end();
    }

    public UpAnimatorEndListener getUpListener() {
        return upListener;
    }

    public void setUpListener(UpAnimatorEndListener upListener) {
        this.upListener = upListener;
    }

    public DownAnimatorEndListener getDownListener() {
        return downListener;
    }

    public void setDownListener(DownAnimatorEndListener downListener) {
        this.downListener = downListener;
    }

}
