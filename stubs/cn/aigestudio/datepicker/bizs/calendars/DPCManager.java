// Stand-in for the DatePicker calendar library (cn.aigestudio.datepicker, not served): the calendar in use and the days drawn with a background decor.
package cn.aigestudio.datepicker.bizs.calendars;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DPCManager {
    private static final DPCManager INSTANCE = new DPCManager();
    private final Set<String> decorBG = new HashSet<>();
    private DPCalendar calendar;

    public static DPCManager getInstance() {
        return INSTANCE;
    }

    public void initCalendar(DPCalendar calendar) {
        this.calendar = calendar;
    }

    public DPCalendar getCalendar() {
        return calendar;
    }

    /** Days ("yyyy-M-d") whose background the decor draws. */
    public synchronized void setDecorBG(List<String> days) {
        if (days != null) {
            decorBG.addAll(days);
        }
    }

    public synchronized boolean hasDecorBG(String day) {
        return decorBG.contains(day);
    }

    /** Drops what was worked out for the month (this stand-in keeps nothing per month). */
    public void invalidateDPInfo(int year, int month) {
    }

    public synchronized void clearAll() {
        decorBG.clear();
    }
}
