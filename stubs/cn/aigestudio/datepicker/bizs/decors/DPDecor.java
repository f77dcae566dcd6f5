// Stand-in for the DatePicker calendar library (cn.aigestudio.datepicker, not served): what a month view draws on a day beyond its number.
package cn.aigestudio.datepicker.bizs.decors;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class DPDecor {

    /** The background of a day with a background decor (none by default). */
    public void drawDecorBG(Canvas canvas, Rect rect, Paint paint, String date) {
    }

    /** The number of a day, centred at x / baseline y. */
    public void drawDecorText(Canvas canvas, float x, float y, Paint paint, String date, String text) {
        canvas.drawText(text, x, y, paint);
    }
}
