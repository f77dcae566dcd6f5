/*
 * Floating panel with a checkbox that turns the measuring overlay on or off for the activity last
 * recorded by `setCurrentActivity`. When on, the overlay's listener fills a text view with the
 * chosen view's info, pretty-printed by `formatJson`, and empties and hides it on clear.
 * `formatJson` is a character-by-character indenter and colorizer for the `key=value` text
 * produced by `toString`.
 */
package com.yy.simpleui.measure;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.simpleui.R;
import com.yy.simpleui.measure.bean.BaseViewInfo;
import com.yy.simpleui.util.SpannableUtil;

public class MeasureResultView extends RelativeLayout {

    /**
     * Stays null until the lifecycle callback in `MeasureUtil.init` sets it on the first activity
     * start.
     */
    private Activity currentActivity;


    public MeasureResultView(Context context) {
        super(context);
        init(context);
    }

    public MeasureResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MeasureResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The checkbox and text view come from the inflated layout, so these ids must exist there.
     */
    private void init(Context context) {
        View.inflate(context, R.layout.layout_measure_result_view, this);
        CheckBox openMeasure = findViewById(R.id.openMeasure);
        final TextView tv_content = findViewById(R.id.tv_content);
        openMeasure.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // With no activity yet, the checkbox still toggles visually but nothing is
                // installed.
                if (null == currentActivity) {
                    return;
                }
                if (isChecked) {
                    MeasureLayout.installMeasure(currentActivity, new MeasureLayout.OnChooseListener() {
                        @Override
                        public void chooseInfo(BaseViewInfo info) {
                            String infoResult = info.toString();
                            // Every space is stripped before formatting, including any inside
                            // values.
                            infoResult = infoResult.replaceAll(" ", "");
                            tv_content.setText(formatJson(infoResult));
                            tv_content.setVisibility(VISIBLE);
                        }

                        @Override
                        public void clearChoose() {
                            tv_content.setText("");
                            tv_content.setVisibility(GONE);
                        }
                    });
                } else {
                    // Uninstall only removes an overlay owned by this exact activity, so
                    // unchecking after switching activities leaves another activity's overlay in
                    // place, while the text is cleared regardless.
                    MeasureLayout.unInstallMeasure(currentActivity);
                    tv_content.setText("");
                    tv_content.setVisibility(GONE);
                }
            }
        });
    }

    public void setCurrentActivity(Activity currentActivity) {
        this.currentActivity = currentActivity;
    }

    /**
     * Example: `{a=1,b=2}` becomes `{`, a newline, two tabs, `a=1,`, a newline, two tabs, `b=2`, a
     * newline, `}`. The keys `a` and `b` are red, and everything else is plain.
     */
    public static SpannableStringBuilder formatJson(String jsonString) {
        SpannableUtil spannableUtil = SpannableUtil.newInstance();
        char currentLastChar = 0;
        int indentNum = 0;
        boolean isInContent = false;
        for (int index = 0; index < jsonString.length(); index++) {
            char currentChar = jsonString.charAt(index);
            // An opening bracket starts a key run, so the following letters are colored until an
            // `=` or digit ends it.
            if (currentChar == '{' || currentChar == '[') {
                isInContent = true;
                // 显示为当前字符，并换行
                spannableUtil.append(currentChar);
                spannableUtil.append('\n');
                // 缩进加一
                indentNum++;
                // 添加缩进空格
                addIndentBlank(spannableUtil, indentNum);
            } else if (currentChar == '}' || currentChar == ']') {
                // 换行，添加缩进空格，添加字符
                spannableUtil.append('\n');
                // 缩进减一
                indentNum--;
                // Indent can drop below zero on unbalanced closers; `addIndentBlank` then adds
                // nothing.
                addIndentBlank(spannableUtil, indentNum);
                spannableUtil.append(currentChar);
            } else if (currentChar == ',') {
                isInContent = true;
                spannableUtil.append(currentChar);
                // A comma right after a backslash stays on the same line.
                if (currentLastChar != '\\') {
                    // 逗号后换行并缩进
                    spannableUtil.append('\n');
                    addIndentBlank(spannableUtil, indentNum);
                }
            } else if (currentChar == '=') {
                isInContent = false;
                spannableUtil.append(currentChar);
            } else {
                // A digit or minus sign ends coloring even inside a key, so in `ab1` only `ab` is
                // red.
                if (currentChar >= '0' && currentChar <= '9' || currentChar == '-') {
                    isInContent = false;
                }
                if (isInContent) {
                    spannableUtil.append(currentChar, new ForegroundColorSpan(Color.parseColor("#B22222")));
                } else {
                    spannableUtil.append(currentChar);
                }
            }
            currentLastChar = currentChar;
        }
        return spannableUtil.build();
    }

    /**
     * Each level adds two tab characters; zero or negative levels add none.
     */
    private static void addIndentBlank(SpannableUtil spannableUtil, int indentNum) {
        for (int index = 0; index < indentNum; index++) {
            spannableUtil.append("\t\t");
        }
    }

}
