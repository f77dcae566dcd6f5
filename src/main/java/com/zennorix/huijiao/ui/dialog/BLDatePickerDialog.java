/*
 * Bottom sheet with year, month and day wheels whose labels are numbers with a one-character
 * suffix (年, 月, 日). setDate clamps the initial date, builds the label arrays and positions the
 * wheels. After that, onChanged parses the chosen label back into the year, month and day fields.
 * Year and month changes call updateDays, which swaps the day list when the month length changes.
 * Confirm reports those three fields to OnDatePickedListener, cancel calls the optional cancel
 * listener, and both dismiss.
 */
package com.zennorix.huijiao.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zennorix.huijiao.support.widget.BLWheelView;
import com.zennorix.huijiao.support.widget.BaseDialog;
import com.lorranex.renlera.R;

import java.util.Calendar;
import java.util.Locale;

public class BLDatePickerDialog extends BaseDialog implements BLWheelView.OnWheelChangedListener {

    /**
     * Fixed once when the class loads, using a China-locale calendar; every dialog shares it.
     */
    private static final int CURRENT_YEAR = Calendar.getInstance(Locale.CHINA).get(Calendar.YEAR);
    /**
     * The selectable range runs from 80 years back up to 12 years back from CURRENT_YEAR.
     */
    private static final int MIN_YEAR = CURRENT_YEAR - 80;

    private OnDatePickedListener datePickedListener;
    private View.OnClickListener cancelListener;

    private BLWheelView yearWheel;
    private BLWheelView monthWheel;
    private BLWheelView dayWheel;
    private TextView dateInfoView;

    private String selectedDateText;

    /**
     * Four shared day-label arrays; getDaysInMonth returns one of them by reference, so updateDays
     * can tell a change of month length by comparing array lengths.
     */
    private String[] days31;
    private String[] days30;
    private String[] days29;
    private String[] days28;
    private String[] yearItems;
    private String[] monthItems;
    private String[] dayItems;

    /**
     * The current selection as numbers; confirm reports these fields, not the wheel positions.
     */
    private int year;
    private int month;
    private int day;

    public BLDatePickerDialog(Context context, int year, int month, int day,
                              OnDatePickedListener datePickedListener, View.OnClickListener cancelListener) {
        super(context, R.style.dialog_fullscreen_menu);
        setContentView(R.layout.dialog_date_picker);
        this.datePickedListener = datePickedListener;
        this.cancelListener = cancelListener;

        initViews();
        setDate(year, month, day);

        Window window = this.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = window.getWindowManager().getDefaultDisplay().getWidth();
        attributes.height = context.getResources().getDimensionPixelOffset(R.dimen.actionBar_hight)
                + context.getResources().getDimensionPixelSize(R.dimen.picker_wheel_height)
                + context.getResources().getDimensionPixelSize(R.dimen.bottom_actionBar_hight);
        attributes.gravity = Gravity.BOTTOM; //设置dialog 在布局中的位置
        attributes.windowAnimations = R.style.select_popup_bottom; //设置dialog 进入和退出的动画
        window.setAttributes(attributes);
        this.setCanceledOnTouchOutside(true);
    }

    private void initViews() {
        dateInfoView = (TextView) findViewById(R.id.tv_dialog_date_info);
        yearWheel = (BLWheelView) findViewById(R.id.picker_year);
        yearWheel.setChangeListener(this);
        monthWheel = (BLWheelView) findViewById(R.id.picker_month);
        monthWheel.setChangeListener(this);
        dayWheel = (BLWheelView) findViewById(R.id.picker_day);
        dayWheel.setChangeListener(this);

        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            if (cancelListener != null) {
                cancelListener.onClick(v);
            }
            dismiss();
        });
        findViewById(R.id.tv_ensure).setOnClickListener(new View.OnClickListener() {//设置确定按钮,返回数据回去

            @Override
            public void onClick(View v) {
                if (datePickedListener != null) {
                    // Month is 1-based and day is the day of the month, as parsed from the labels.
                    datePickedListener.onDatePicked(year, month, day);
                }
                dismiss();
            }
        });
    }

    /**
     * The day arrays must be built before getDaysInMonth is used, and the day is clamped only
     * after year and month, because its limit depends on them.
     */
    private void setDate(int year, int month, int day) {
        // Out-of-range input is clamped rather than rejected: year to MIN_YEAR..CURRENT_YEAR - 12,
        // month to 1..12, day to at least 1.
        if (year < MIN_YEAR) {
            year = MIN_YEAR;
        } else if (year > CURRENT_YEAR - 12) {
            year = CURRENT_YEAR - 12;
        }
        this.year = year;
        if (month < 1) {
            month = 1;
        } else if (month > 12) {
            month = 12;
        }
        this.month = month;

        days31 = new String[31];
        days30 = new String[30];
        days29 = new String[29];
        days28 = new String[28];
        String day_temp;
        // Label i+1 goes into every array long enough to hold it. Example: "29日" lands in days31,
        // days30 and days29, but not days28.
        for (int i = 0; i < 31; i++) {
            day_temp = String.valueOf(i + 1) + "日";
            if (i < 28) {
                days31[i] = days30[i] = days29[i] = days28[i] = day_temp;
            } else if (i < 29) {
                days31[i] = days30[i] = days29[i] = day_temp;
            } else if (i < 30) {
                days31[i] = days30[i] = day_temp;
            } else {
                days31[i] = day_temp;
            }
        }
        // Example: setDate with month 2 and day 31 in a non-leap year gives day 28, and month 13
        // becomes 12, which allows 31 days.
        if (day > getDaysInMonth(this.year, this.month).length) {
            day = getDaysInMonth(this.year, this.month).length;
        }
        if (day < 1) {
            day = 1;
        }
        this.day = day;

        // 69 entries cover MIN_YEAR through CURRENT_YEAR - 12 inclusive (80 - 12 + 1), so the
        // clamped year always maps to an index from 0 to 68.
        yearItems = new String[69];
        for (int i = 0, len = yearItems.length; i < len; i++) {
            yearItems[i] = String.valueOf(MIN_YEAR + i) + "年";
        }
        yearWheel.setData(yearItems);
        yearWheel.setCurrentItem(this.year - MIN_YEAR);

        monthItems = new String[]{"1月", "2月", "3月", "4月", "5月", "6月", "7月",
                "8月", "9月", "10月", "11月", "12月"};
        monthWheel.setData(monthItems);
        monthWheel.setCurrentItem(this.month - 1);

        dayItems = getDaysInMonth(this.year, this.month);
        dayWheel.setData(dayItems);
        dayWheel.setCurrentItem(this.day - 1);

        dateInfoView.setText(this.year + "年" + this.month + "月" + this.day + "日");
    }

    /**
     * Months outside 1..12 fall to the default case and get 31 days; setDate's clamp keeps month
     * inside 1..12.
     */
    private String[] getDaysInMonth(int year, int month) {
        String[] ret = days31;
        switch (month) {
            case 1://1、3、5、7、8、10、12月份是31天的情况
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                ret = days31;
                break;
            case 4://4、6、9、11月份是30天的情况
            case 6:
            case 9:
            case 11:
                ret = days30;
                break;
            case 2://2月份的情况
                // Gregorian leap rule: divisible by 4 but not by 100, or divisible by 400.
                if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
                    ret = days29;
                } else {
                    ret = days28;
                }
                break;
            default:
                break;
        }

        return ret;
    }

    /**
     * 更新每个月的天数
     *
     * @param year  更新后年
     * @param month 更新后月
     */
    private void updateDays(int year, int month) {
        // When the length stays the same, both the wheel and the day field are left untouched.
        // Otherwise the label under the wheel is parsed and clamped to the new length. Example:
        // day 31 in month 1, switching to month 4, becomes day 30.
        dayItems = getDaysInMonth(year, month);
        String[] curDays = dayWheel.getAdapter().getData();
        int curMax = curDays == null ? 0 : curDays.length;
        if (curMax != dayItems.length) {
            String curDay = curDays[dayWheel.getCurrentItem()];
            day = Integer.parseInt(curDay.substring(0, curDay.length() - 1));
            day = Math.min(day, dayItems.length);

            dayWheel.setData(dayItems);
            dayWheel.setCurrentItem(day - 1);
        }
    }

    @Override
    public void onChanged(BLWheelView wheel, int val) {
        // Each case drops the last character of the selected label (the suffix) and parses the
        // rest as the number.
        switch (wheel.getId()) {
            case R.id.picker_year:
                int currentYearIndex = yearWheel.getCurrentItem();
                // An index past the items returns early, leaving both the fields and the label
                // unchanged.
                if (currentYearIndex >= yearItems.length) {
                    return;
                }
                String yearStr = yearItems[currentYearIndex];
                year = Integer.parseInt(yearStr.substring(0, yearStr.length() - 1));
                updateDays(year, month);
                break;
            case R.id.picker_month:
                int currentMonthIndex = monthWheel.getCurrentItem();
                if (currentMonthIndex > 11) {
                    return;
                }
                String monthStr = monthItems[currentMonthIndex];
                month = Integer.parseInt(monthStr.substring(0, monthStr.length() - 1));
                updateDays(year, month);
                break;
            case R.id.picker_day:
                int currentDayIndex = dayWheel.getCurrentItem();
                if (currentDayIndex > dayItems.length) {
                    return;
                }
                String dayStr = dayItems[currentDayIndex];
                day = Integer.parseInt(dayStr.substring(0, dayStr.length() - 1));
                break;
            default:
                break;
        }

        // The label is rebuilt from all three fields after every accepted change.
        selectedDateText = year + "年" + month + "月" + day + "日";
        dateInfoView.setText(selectedDateText);
    }

    public interface OnDatePickedListener {
        void onDatePicked(int year, int month, int day);
    }
}
