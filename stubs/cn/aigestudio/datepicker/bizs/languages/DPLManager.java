// Stand-in for the DatePicker calendar library (cn.aigestudio.datepicker, not served): the weekday titles (Sunday first, as the month grid).
package cn.aigestudio.datepicker.bizs.languages;

public class DPLManager {
    private static final DPLManager INSTANCE = new DPLManager();
    private static final String[] TITLE_WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    public static DPLManager getInstance() {
        return INSTANCE;
    }

    public String[] titleWeek() {
        return TITLE_WEEK.clone();
    }
}
