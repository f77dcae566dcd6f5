// Stand-in for the DatePicker calendar library (cn.aigestudio.datepicker, not served): a calendar's month grid (Gregorian, Sunday first) and its festivals.
package cn.aigestudio.datepicker.bizs.calendars;

import java.util.Calendar;

public abstract class DPCalendar {

    /** Festival names of the days of the month (by day-1; null: none). */
    public abstract String[] buildMonthFestival(int year, int month);

    /** 6 rows x 7 columns of day numbers ("" outside the month). */
    public String[][] buildMonthG(int year, int month) {
        String[][] grid = new String[6][7];
        for (String[] row : grid) {
            java.util.Arrays.fill(row, "");
        }
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        int offset = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int d = 1; d <= days; d++) {
            int cell = offset + d - 1;
            grid[cell / 7][cell % 7] = String.valueOf(d);
        }
        return grid;
    }
}
