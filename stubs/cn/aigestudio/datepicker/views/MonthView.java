// Stand-in for the DatePicker calendar library (cn.aigestudio.datepicker, not served): one month as a grid of days, with the decor drawn on them.
package cn.aigestudio.datepicker.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import cn.aigestudio.datepicker.bizs.calendars.DPCManager;
import cn.aigestudio.datepicker.bizs.calendars.DPCalendar;
import cn.aigestudio.datepicker.bizs.decors.DPDecor;
import cn.aigestudio.datepicker.cons.DPMode;

public class MonthView extends View {

    public interface OnDateChangeListener {
        void onMonthChange(int month);

        void onYearChange(int year);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect cell = new Rect();
    private final DPDecor defaultDecor = new DPDecor();
    private DPDecor decor;
    private OnDateChangeListener listener;
    private DPMode mode = DPMode.SINGLE;
    private boolean weekendDisplay = true, festivalDisplay = true, holidayDisplay = true, deferredDisplay = true;
    private boolean canScrollVertical = true;
    private int centerYear, centerMonth;

    public MonthView(Context context) {
        super(context);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.parseColor("#333333"));
    }

    public void setWeekendDisplay(boolean display) {
        weekendDisplay = display;
    }

    public void setFestivalDisplay(boolean display) {
        festivalDisplay = display;
    }

    public void setHolidayDisplay(boolean display) {
        holidayDisplay = display;
    }

    public void setDeferredDisplay(boolean display) {
        deferredDisplay = display;
    }

    public void setDPMode(DPMode mode) {
        this.mode = mode;
    }

    public void setCanScrollVertical(boolean can) {
        canScrollVertical = can;
    }

    public void setOnDateChangeListener(OnDateChangeListener listener) {
        this.listener = listener;
    }

    public void setDPDecor(DPDecor decor) {
        this.decor = decor;
        invalidate();
    }

    /** Shows month (1..12) of year; the listener hears a changed year / month. */
    public void setDate(int year, int month) {
        boolean yearChanged = year != centerYear;
        boolean monthChanged = month != centerMonth || yearChanged;
        centerYear = year;
        centerMonth = month;
        if (listener != null) {
            if (yearChanged) {
                listener.onYearChange(year);
            }
            if (monthChanged) {
                listener.onMonthChange(month);
            }
        }
        invalidate();
    }

    public int getCenterYear() {
        return centerYear;
    }

    public int getCenterMonth() {
        return centerMonth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(width * 6 / 7, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (centerYear == 0) {
            return;
        }
        DPCalendar calendar = DPCManager.getInstance().getCalendar();
        String[][] grid = calendar != null ? calendar.buildMonthG(centerYear, centerMonth)
                : new DPCalendar() {
                    @Override
                    public String[] buildMonthFestival(int year, int month) {
                        return new String[0];
                    }
                }.buildMonthG(centerYear, centerMonth);
        DPDecor d = decor != null ? decor : defaultDecor;
        int w = getWidth() / 7, h = getHeight() / 6;
        paint.setTextSize(Math.min(w, h) * 0.4f);
        for (int r = 0; r < 6; r++) {
            for (int c = 0; c < 7; c++) {
                String text = grid[r][c];
                if (text.isEmpty()) {
                    continue;
                }
                int size = Math.min(w, h);
                int left = c * w + (w - size) / 2, top = r * h + (h - size) / 2;
                cell.set(left, top, left + size, top + size);
                String date = centerYear + "-" + centerMonth + "-" + text;
                if (DPCManager.getInstance().hasDecorBG(date)) {
                    d.drawDecorBG(canvas, cell, paint, date);
                }
                float y = cell.centerY() - (paint.descent() + paint.ascent()) / 2;
                d.drawDecorText(canvas, cell.centerX(), y, paint, date, text);
            }
        }
    }
}
