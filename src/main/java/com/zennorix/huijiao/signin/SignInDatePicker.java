/*
 * Builds a vertical calendar widget with three rows: a title row with year and month labels and
 * previous/next arrows, a row of weekday labels sized to fit the screen width, and a MonthView.
 * The constructor registers SignInCalendar with the DPCManager singleton before the MonthView
 * exists, then opens on the current month. The arrows step one month through DateUtil and pass the
 * result to setDate, which clamps the month to 1..12 before handing it to MonthView. The year and
 * month labels change only through the wrapper listener that setOnDateChangeListener installs on
 * the MonthView, and that wrapper also forwards each change to the caller's listener.
 */
package com.zennorix.huijiao.signin;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.aigestudio.datepicker.cons.DPMode;
import cn.aigestudio.datepicker.views.MonthView;

import com.zennelia.baseall.utils.DateUtil;
import com.lorranex.renlera.R;

import java.util.Locale;

public class SignInDatePicker extends LinearLayout implements View.OnClickListener {
    private MonthView monthView;
    private TextView yearText, monthText;
    ImageView prevArrow, nextArrow;
    private cn.aigestudio.datepicker.bizs.languages.DPLManager calendarController = cn.aigestudio.datepicker.bizs.languages.DPLManager.getInstance();

    public SignInDatePicker(Context context) {
        this(context, null);
    }

    public SignInDatePicker(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The calendar is set on a shared singleton before the MonthView is created and dated at
        // the end of the constructor.
        cn.aigestudio.datepicker.bizs.calendars.DPCManager.getInstance().initCalendar(new SignInCalendar());
        setOrientation(VERTICAL);

        final LayoutInflater inflater = LayoutInflater.from(context);
        // With a non-null root, inflate attaches the title layout to this picker and returns the
        // picker itself, so the lookups below search the whole widget.
        View titleView = inflater.inflate(R.layout.layout_sign_datepicker_title, this);
        yearText = titleView.findViewById(R.id.year_text);
        monthText = titleView.findViewById(R.id.month_text);
        nextArrow = titleView.findViewById(R.id.arrow_next);
        prevArrow = titleView.findViewById(R.id.arrow_prev);
        nextArrow.setOnClickListener(this);
        prevArrow.setOnClickListener(this);

        // This same params object is passed to both addView calls, and its margins are set between
        // the two calls.
        final LayoutParams titleLP = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        final int hPadding = cn.aigestudio.datepicker.utils.MeasureUtil.dp2px(context, 23);


        final LinearLayout layoutWeek = new LinearLayout(context);
        layoutWeek.setOrientation(HORIZONTAL);
        final int vPadding = cn.aigestudio.datepicker.utils.MeasureUtil.dp2px(context, 15);
        layoutWeek.setPadding(0, vPadding, 0, vPadding);
        final int margin = cn.aigestudio.datepicker.utils.MeasureUtil.dp2px(getContext(), 20);
        final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Screen width minus the two side paddings and the six gaps between seven columns, split
        // seven ways. For example, if dp2px gives 69 and 60 on a 1080px screen, (1080 - 138 - 360)
        // / 7 = 83.1, which truncates to 83.
        final int width = (int) ((displayMetrics.widthPixels - 2 * hPadding - 6 * margin) / 7F);
        LayoutParams paramsWeek = new LayoutParams(width, LayoutParams.WRAP_CONTENT);
        paramsWeek.setMargins(0, 0, margin, 0);
        for (int i = 0; i < calendarController.titleWeek().length; i++) {
            final TextView tvWeek = new TextView(context);
            tvWeek.setText(calendarController.titleWeek()[i]);
            tvWeek.setGravity(Gravity.CENTER);
            tvWeek.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            tvWeek.setTextColor(Color.parseColor("#b2b2b2"));
            // The last label gets no right margin, so only six gaps are used, matching the width
            // formula.
            if (i == calendarController.titleWeek().length - 1) {
                layoutWeek.addView(tvWeek, new LayoutParams(width, LayoutParams.WRAP_CONTENT));
            } else {
                layoutWeek.addView(tvWeek, paramsWeek);
            }
        }
        addView(layoutWeek, titleLP);

        monthView = new MonthView(context);
        titleLP.setMargins(hPadding, 0, hPadding, 0);
        addView(monthView, titleLP);
        initMonthView();
    }

    @NonNull
    private void initMonthView() {
        monthView.setWeekendDisplay(false);
        monthView.setFestivalDisplay(false);
        monthView.setHolidayDisplay(false);
        monthView.setDeferredDisplay(false);
        // Turns off selection and vertical scrolling, so the month changes only through setDate
        // and the arrows.
        monthView.setDPMode(DPMode.NONE);
        monthView.setCanScrollVertical(false);


        // The pair is read as (year, month) and goes through setDate, so it gets the same clamping
        // as any other caller.
        final Pair<Integer, Integer> yearAndMonth = DateUtil.getYearMonth(System.currentTimeMillis());
        setDate(yearAndMonth.first, yearAndMonth.second);
    }

    /**
     * Until this is called, the year and month labels are never updated. A null listener is
     * accepted and still updates the labels.
     */
    public void setOnDateChangeListener(final MonthView.OnDateChangeListener onDateChangeListener) {
        monthView.setOnDateChangeListener(new MonthView.OnDateChangeListener() {
            @Override
            public void onMonthChange(int month) {
                monthText.setText(String.format(Locale.CHINA, "%d月", month));
                onDateChanged(monthView.getCenterYear(), monthView.getCenterMonth());
                if (onDateChangeListener != null) {
                    onDateChangeListener.onMonthChange(month);
                }
            }

            @Override
            public void onYearChange(int year) {
                yearText.setText(String.format(Locale.CHINA, "%d年", year));
                if (onDateChangeListener != null) {
                    onDateChangeListener.onYearChange(year);
                }
            }
        });
    }

    /**
     * Out-of-range months are clamped, not rolled into another year: 0 becomes January and 13
     * becomes December of the same year.
     */
    public void setDate(int year, int month) {
        if (month < 1) {
            month = 1;
        }
        if (month > 12) {
            month = 12;
        }
        monthView.setDate(year, month);
    }

    public void invalidateView() {
        monthView.invalidate();
    }

    public void setDPDecor(cn.aigestudio.datepicker.bizs.decors.DPDecor decor) {
        monthView.setDPDecor(decor);
    }


    /**
     * Reports the month the MonthView is centred on, which is the one the arrows step from.
     */
    public int getCurrentYear() {
        return monthView.getCenterYear();
    }

    public int getCurrentMonth() {
        return monthView.getCenterMonth();
    }

    @Override
    public void onClick(View v) {
        // Steps from the month currently shown, not from any stored value, so repeated taps move
        // one month each.
        if (v == nextArrow) {
            final Pair<Integer, Integer> yearAndMonth = DateUtil.getNextMonth(monthView.getCenterYear(), monthView.getCenterMonth());
            setDate(yearAndMonth.first, yearAndMonth.second);
        } else if (v == prevArrow) {
            final Pair<Integer, Integer> yearAndMonth = DateUtil.getPrevMonth(monthView.getCenterYear(), monthView.getCenterMonth());
            setDate(yearAndMonth.first, yearAndMonth.second);
        }
    }

    private void onDateChanged(int year, int month) {

    }
}
