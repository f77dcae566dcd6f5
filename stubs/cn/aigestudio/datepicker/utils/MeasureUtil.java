// Stand-in for the DatePicker calendar library (cn.aigestudio.datepicker, not served): sizes.
package cn.aigestudio.datepicker.utils;

import android.content.Context;

public final class MeasureUtil {
    private MeasureUtil() {
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
