/*
 * Builds an input row in code from XML attributes: a rounded horizontal bar with a left icon, a
 * thin divider, a weighted text field and an optional down arrow. The inputType attribute switches
 * the field to a numeric keyboard when it is 3 and also chooses how setText hides part of a value
 * with asterisks. When clicking is enabled the field cannot take focus, and a tap is passed to the
 * OnClickSexInterface listener.
 */
package com.zennorix.huijiao.profit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zennelia.baseall.utils.DipUtil;
import com.zennorix.huijiao.activity.R;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.StringUtil;

/**
 * 图标+文字
 */
public class WithdrawImageTextView extends LinearLayout {


    private EditText editText;
    /**
     * Stays -1 when the attribute is missing, which leaves input unchanged and shows text
     * unmasked.
     */
    private int inputType;

    public interface OnClickSexInterface {
       void onClickSex();
    }

    /**
     * Set through setSexInterface; it must be set before a tap when clicking is enabled.
     */
    private OnClickSexInterface listener;

    public WithdrawImageTextView(Context context) {
        super(context);
    }

    public WithdrawImageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WithdrawImageTextView);

        // An icon resource is used when the attribute is unset.
        int iconId =a.getResourceId(0, com.lorranex.renlera.R.drawable.icon_withdraw_alipay);
        // The attribute text becomes the field's hint, not its content.
        String text =  a.getString(2);
        boolean enableClick = a.getBoolean(3, false);
        inputType = a.getInteger(1, -1);


        //内部布局
        LinearLayout linearLayout = new LinearLayout(context);


        // Height 40 dp and side margins of 5 dp, converted to pixels.
        LayoutParams paramChild = new LayoutParams(LayoutParams.MATCH_PARENT, DipUtil.dip2px(context, 40)); // margin in pixels, not dps
        paramChild.setMargins(DipUtil.dip2px(context, 5),0, DipUtil.dip2px(context, 5), 0);

        linearLayout.setPadding(DipUtil.dip2px(context, 5), 0, DipUtil.dip2px(context, 5), 0);

        linearLayout.setLayoutParams(paramChild);
        linearLayout.setBackgroundResource(com.lorranex.renlera.R.drawable.shape_white_radius_20dp);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        ImageView imageView = new ImageView(context);
        // Set width and height in pixels, not dps
        imageView.setLayoutParams(new LinearLayout.LayoutParams(DipUtil.dip2px(context, 21f), DipUtil.dip2px(context, 25f)));
        imageView.setImageResource(iconId);

        //分割线
        View v = new View(context);
        v.setBackgroundColor(context.getResources().getColor(com.lorranex.renlera.R.color.revenue_gray_ecedf3));

        // A 1 px wide divider at full height, inset 5 dp at the top and bottom.
        LayoutParams paramV = new LayoutParams(
                1, LayoutParams.MATCH_PARENT);
        paramV.setMargins(DipUtil.dip2px(context, 10f), DipUtil.dip2px(context, 5),
                DipUtil.dip2px(context, 8f), DipUtil.dip2px(context, 5f));
        v.setLayoutParams(paramV);

        editText = new EditText(context);
        // Weight 1 makes the field take the width left between the icon and the arrow.
        editText.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1f));
        editText.setBackgroundColor(getResources().getColor(com.lorranex.renlera.R.color.alpha));
        editText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        editText.setHint(text);
        editText.setTextColor(getResources().getColor(com.lorranex.renlera.R.color.revenue_black_565656));
        editText.setHintTextColor(getResources().getColor(com.lorranex.renlera.R.color.revenue_gray_c0c1ca));
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(com.lorranex.renlera.R.dimen.text_size_16));

        // Only 3 changes the keyboard; every other value keeps the default input type.
        switch (inputType){
            case 3:
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
        }

        ImageView imageViewRight = new ImageView(context);
        // Set width and height in pixels, not dps
        imageViewRight.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        imageViewRight.setImageResource(com.lorranex.renlera.R.drawable.icon_widthdraw_arrow_down);

        if (enableClick){
            imageViewRight.setVisibility(VISIBLE);
            // Without focus no keyboard opens, and the tap reaches the click listener instead.
            editText.setFocusable(false);
            editText.setOnClickListener(new OnClickListener() {
                @Override public void onClick(View v) {

                    WithdrawImageTextView.this.listener.onClickSex();
                }
            });
        }else {
            imageViewRight.setVisibility(GONE);
        }

        // Add the views to the layout
        addView(linearLayout);
        linearLayout.addView(imageView);
        linearLayout.addView(v);
        linearLayout.addView(editText);
        linearLayout.addView(imageViewRight);
        a.recycle();
    }

    /**
     * 设置显示的文字
     */
    public void setText(String text){
        LogUtil.i("WithdrawImageTextView", "setText inputType"+inputType);
        // Masking depends on inputType: 0 hides the first character, 1 applies the ID pattern, 2
        // and 3 the phone pattern, and any other value shows the text as is.
        switch (inputType){
            case 0:
                StringBuilder stringBuilder= new StringBuilder(text);
                // The first character is replaced: "Alice" becomes "*lice", and an empty string
                // becomes "*".
                stringBuilder = stringBuilder.replace(0, 1, "*");
                text = stringBuilder.toString();
                editText.setText(text);
                break;
            case 1:
                text = WithdrawImageTextView.generateLockedIDNumber(text);
                editText.setText(text);
                break;
            case 2:
                text = WithdrawImageTextView.generateLockedPhoneNumber(text);
                editText.setText(text);
                break;
            case 3:
                text = WithdrawImageTextView.generateLockedPhoneNumber(text);
                editText.setText(text);
                break;
            default:
                editText.setText(text);
                break;
        }
    }

    /**
     * 获取当前输入的文字
     */
    public String getText(){
        // Leading and trailing spaces are removed.
        return editText.getText().toString().trim();
    }

    /**
     * Only the inner field is toggled; the row's own enabled flag is not changed.
     */
    @Override public void setEnabled(boolean enabled) {
        editText.setEnabled(enabled);
    }

    public void clear(){
        editText.getText().clear();
    }

    private static String generateLockedText(String string, int start_index, int length) {
        // Input that StringUtil.isEmpty reports as empty is returned unchanged.
        if (StringUtil.isEmpty(string)) return string;

        int textlength = string.length();
        // The run is shortened to the text and its start moved left to fit: "12345" with start 3
        // and length 4 gives start 1 and "1****".
        length = length > textlength ? textlength : length;
        start_index = start_index > (textlength - length) ? (textlength - length) : start_index;
        char[] a = string.toCharArray();
        int n = length;
        int p = start_index;
        // Exactly length characters from p are replaced, which the clamping above keeps inside the
        // array.
        while (n != 0) {
            a[p] = '*';
            n--;
            p++;
        }
        LogUtil.i("WithdrawImageTextView", "generateLocked = " + String.valueOf(a));
        return String.valueOf(a);
    }


    public static String generateLockedIDNumber(String string) {
        // Hides 8 characters from index 10; an 18-character value keeps its first 10 characters.
        return generateLockedText(string, 10, 8);
    }

    public static String generateLockedPhoneNumber(String string) {
        // Hides 4 characters from index 3: "13812345678" becomes "138****5678".
        return generateLockedText(string, 3, 4);
    }

    public void setSexInterface(OnClickSexInterface listener){
        this.listener = listener;
    }
}
