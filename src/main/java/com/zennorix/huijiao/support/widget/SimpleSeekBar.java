package com.zennorix.huijiao.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.zennelia.baseall.utils.DipUtil;
import com.zennorix.huijiao.activity.R;

/**
 * Simple SeekBar support Ticks, which is drawing on the seek bar overlay
 * <p/>
 * You can define your own ticks properties
 */
public class SimpleSeekBar extends RelativeLayout {
    public interface OnSimpleSeekBarChangeListener {
        /**
         * Notification that the progress level has changed. Clients can use the
         * fromUser parameter to distinguish user-initiated changes from those
         * that occurred programmatically.
         * 
         * @param seekBar
         *            The SeekBar whose progress has changed
         * @param progress
         *            The current progress level. This will be in the range 0..
         *            max where max was set by
         *            {@link android.widget.ProgressBar#setMax(int)}. (The default value for
         *            max is 100.)
         * @param fromUser
         *            True if the progress change was initiated by the user.
         */
        void onProgressChanged(SimpleSeekBar seekBar, int progress, boolean fromUser);

        /**
         * Notification that the user has started a touch gesture. Clients may
         * want to use this to disable advancing the seekbar.
         * 
         * @param seekBar
         *            The SeekBar in which the touch gesture began
         */
        void onStartTrackingTouch(SimpleSeekBar seekBar);

        /**
         * Notification that the user has finished a touch gesture. Clients may
         * want to use this to re-enable advancing the seekbar.
         * 
         * @param seekBar
         *            The SeekBar in which the touch gesture began
         */
        void onStopTrackingTouch(SimpleSeekBar seekBar);
    }

    private OnSimpleSeekBarChangeListener changeListener;

    private SeekBar seekBar;

    public boolean dragging = false;

    private int maxTicks = 10;
    private int unusedCount = 0;
    private int tickAlignment = 0;

    private boolean showTicks = false; // if ticks should be drawn
    private int tickCount = 10; // number of ticks to show
    private float tickStrokeWidth = 5;
    private float tickLength = 15;

    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (changeListener != null) {
                changeListener.onProgressChanged(SimpleSeekBar.this, progress, fromUser);
            }
            // Redraw so the tick colors follow the new progress.
            invalidate();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Public flag that stays true from touch start to touch stop, so callers can tell user
            // drags apart.
            dragging = true;
            if (changeListener != null) {
                changeListener.onStartTrackingTouch(SimpleSeekBar.this);
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            dragging = false;
            if (changeListener != null) {
                changeListener.onStopTrackingTouch(SimpleSeekBar.this);
            }
        }
    };

    private void drawTicks(float tickInterval, int startTick, int stopTick, Canvas canvas,
            float startX, float originY, Paint paint) {
        float x = 0;
        for (int i = startTick; i < stopTick; i++) {
            // Tick i sits at startX + i*tickInterval. Callers pass stopTick + 1, so tickCount + 1
            // ticks cover both ends.
            x = startX + tickInterval * i;
            canvas.drawLine(x, originY, x, originY - tickLength, paint);
        }
    }

    public SimpleSeekBar(Context context) {
        this(context, null);
    }

    public SimpleSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // initView must run first, because applyAttributes calls seekBar.
        initView();
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
        if (attrs == null)
            return;

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                R.styleable.SimpleSeekBar);
        // Raw indices 1 and 2 into the SimpleSeekBar styleable. Max and progress apply only when
        // greater than 0, so a progress of 0 in XML keeps the SeekBar's own value.
        int max = typedArray.getInteger(1, -1);
        if (max > 0) {
            seekBar.setMax(max);
        }

        int progress = typedArray.getInteger(2, -1);
        if (progress > 0) {
            seekBar.setProgress(progress);
        }

        showTicks = typedArray.getBoolean(R.styleable.SimpleSeekBar_showTicks, false);
        if (showTicks) {
            // A ViewGroup skips onDraw by default, so without this the ticks would never be drawn.
            setWillNotDraw(false);
            // Tick attributes are read only when showTicks is true; otherwise the field defaults
            // stay.
            tickCount = typedArray.getInteger(R.styleable.SimpleSeekBar_tickCount, 10);
            tickStrokeWidth = typedArray
                    .getDimension(R.styleable.SimpleSeekBar_tickStrokeWidth, 5);
            tickLength = typedArray.getDimension(R.styleable.SimpleSeekBar_tickLength, 15);
        }

        tickAlignment = typedArray.getInt(R.styleable.SimpleSeekBar_tickAlignment, 0);
        typedArray.recycle();
    }

    private void initView() {
        dragging = false;
        LayoutInflater.from(getContext()).inflate(com.lorranex.renlera.R.layout.layout_simple_seek_bar, this, true);
        seekBar = (SeekBar) findViewById(com.lorranex.renlera.R.id.skb_adjust);
        seekBar.setOnSeekBarChangeListener(seekBarListener);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (showTicks) {
            float startX = seekBar.getLeft();
            float stopX = seekBar.getRight();
            // Ticks start 7dp above the SeekBar's bottom and extend tickLength upward.
            float originY = seekBar.getBottom() - DipUtil.dip2px(getContext(), 7);
            // For example, a 500px-wide SeekBar with 10 ticks gives 50px between ticks.
            float tickInterval = (stopX - startX) / tickCount;
            int step = seekBar.getProgress();
            int totalStep = seekBar.getMax();

            // trick is drawn between [0,1,..., tickCount)
            int startTick = 0;
            int stopTick = tickCount;
            // This is the number of ticks in the selected color. With 10 ticks, max 100 and
            // progress 35, ceil(3.5) = 4, so ticks 0 to 3 are selected.
            int currStep = (int) Math.ceil((double) (tickCount * step) / totalStep);

            Paint paint = new Paint();
            paint.setStrokeWidth(tickStrokeWidth);

            paint.setColor(Color.parseColor("#8B82FF"));

            // draw selected ticks
            drawTicks(tickInterval, startTick, currStep, canvas, startX, originY, paint);

            // draw unselected ticks
            paint.setColor(Color.parseColor("#E4E4E4"));

            // tick is shadowed in the position which corresponds to actual fragment position
            if ((double) (currStep * totalStep) / tickCount > step) {
                drawTicks(tickInterval, currStep, stopTick + 1, canvas, startX, originY, paint);
            } else { // otherwise, the tick is seen as selected
                drawTicks(tickInterval, currStep + 1, stopTick + 1, canvas, startX, originY,
                        paint);
            }

        }
    }

    public void setOnSimpleSeekBarChangeListener(OnSimpleSeekBarChangeListener listener) {
        this.changeListener = listener;
    }

    public SeekBar getSeekBar() {
        return seekBar;
    }
}
