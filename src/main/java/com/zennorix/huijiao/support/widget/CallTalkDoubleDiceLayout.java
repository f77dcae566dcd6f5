/*
 * A two-dice panel. When the "again" label is clicked, the panel marks that a roll has happened,
 * relabels the button and calls onSendClick. When the close label is clicked, the panel hides
 * itself and calls onCloseClick. setDiceResult shows a face on one die by restarting that face's
 * frame animation. showDiceLayout makes the panel visible with a small scale pop and, before the
 * first roll, shows the default face. resetDice restores the first-roll label and flags, and
 * cancel stops both dice animations and hides the panel. The click handlers call the listener
 * directly, so setDiceListener must be called before the labels can be clicked.
 */
package com.zennorix.huijiao.support.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennorix.huijiao.utils.LogUtil;
import com.lorranex.renlera.R;

/**
 * Description:摇色子面板
 */
public class CallTalkDoubleDiceLayout extends RelativeLayout {

    /**
     * Index 0 is the left die and index 1 the right one. Each diceAnimations slot holds the
     * drawable last set on its image and stays null until setDiceResult runs for it.
     */
    private ImageView[] diceImages = new ImageView[2];
    private AnimationDrawable[] diceAnimations = new AnimationDrawable[2];
    private TextView againText;
    private TextView closeText;

    private DiceListener diceListener;

    /**
     * Set by the first "again" click and cleared by resetDice. While false and showDefaultResult
     * is true, showDiceLayout shows the default face.
     */
    public boolean hasRolled = false;//是否已摇过
    public boolean showDefaultResult = true;//默认结果显示7
    /**
     * Result n maps to index n - 1, so 1 to 6 pick the six faces and 7 picks the last entry, which
     * showDiceLayout uses as the default.
     */
    private int[] diceFaceIds = {R.drawable.dice_1_drawable, R.drawable.dice_2_drawable, R.drawable.dice_3_drawable, R.drawable.dice_4_drawable, R.drawable.dice_5_drawable, R.drawable.dice_6_drawable, R.drawable.dice_first_half_drawable};
    private Context context;

    public CallTalkDoubleDiceLayout(Context context) {
        super(context);
        setContext(context);
    }

    public CallTalkDoubleDiceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }

    public CallTalkDoubleDiceLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContext(context);
    }

    private void setContext(Context context) {
        this.context = context;
    }

    @SuppressLint("NewApi")
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        diceImages[0] = (ImageView) findViewById(R.id.dice_left);
        // View.setAlpha(float) needs API 11, hence the version check and the NewApi suppression.
        // Only the left die is dimmed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            diceImages[0].setAlpha(0.7f);
        }
        LogUtil.i("当前系统的android版本号:api",""+Build.VERSION.SDK_INT);
        diceImages[1] = (ImageView) findViewById(R.id.dice_right);
        againText = (TextView) findViewById(R.id.dice_tv_again);
        closeText = (TextView) findViewById(R.id.dice_tv_close);

        againText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first click changes the label; every click calls onSendClick.
                if (!hasRolled) {
                    hasRolled = true;
                    againText.setText("再摇一发");
                }
                diceListener.onSendClick();
            }
        });
        closeText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hides the panel before notifying, so the listener sees it already gone.
                CallTalkDoubleDiceLayout.this.setVisibility(GONE);
                diceListener.onCloseClick();
            }
        });

    }

    /**
     * Description:设置骰子的显示结果
     */
    public void setDiceResult(int which, int result) {
        // which must be 0 or 1 and result must be 1 to 7. The cast assumes each face drawable is
        // an AnimationDrawable. Calling stop before start restarts it from the first frame,
        // because start does nothing on an animation that is already running.
        diceImages[which].setImageResource(diceFaceIds[result - 1]);
        diceAnimations[which] = (AnimationDrawable) diceImages[which].getDrawable();

        diceAnimations[which].stop();
        diceAnimations[which].start();
    }

    public void resetDice() {
        againText.setText("摇一发");
        hasRolled = false;
        showDefaultResult = true;
    }

    public void showDiceLayout() {
        // isShown is also false when an ancestor is hidden, so the panel is set visible and
        // animated in that case too.
        if (!isShown()) {
            setVisibility(VISIBLE);
            ScaleAnimation scan = new ScaleAnimation(0.9f, 1, 0.9f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scan.setInterpolator(new OvershootInterpolator(5));
            setAnimation(scan);

            if (showDefaultResult && !hasRolled) {
                setDiceResult(0, 7);
                setDiceResult(1, 7);
            }
        }
    }

    public void cancel() {
        //首先,结束所有的动画,然后隐藏
        for (int i = 0; i < diceImages.length; i++) {
            // Null check for dice that never had setDiceResult called on them.
            if (diceAnimations[i] != null) {
                diceAnimations[i].stop();
            }
        }
        setVisibility(GONE);
    }

    public void setDiceListener(DiceListener diceListener) {
        this.diceListener = diceListener;
    }

    public interface DiceListener {

        public void onSendClick();

        public void onCloseClick();
    }
}
