/*
 * Lets the user edit one block of text, pre-filled from the "text" extra, with a title and a
 * character limit picked by the integer "mode" extra. A TextWatcher cuts any input that goes past
 * the limit and shows a toast. finish() returns the current text and mode to the caller as
 * RESULT_OK and hides the soft keyboard.
 */
package com.zennorix.huijiao.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.utils.ToastUtil;
import com.lorranex.renlera.R;

public class EditMultitextActivity extends BaseActivity {

    private EditText editText;
    /**
     * Chooses the title and limit in onCreate and is sent back in finish(); a value outside 0–5
     * keeps the limit of 70 and sets no title.
     */
    private int mode = 0;//0 个性签名  1 交友取向
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_multitext_activity);
        mode = getIntent().getIntExtra("mode", 0);
       String text = getIntent().getStringExtra("text");
        editText = findViewById(R.id.editText);
        editText.setText(text);
        // Puts the cursor after the pre-filled text so typing continues at the end.
        moveMouseToEnd(editText);
        // Limit for mode 0 and any unlisted mode; modes 1 and 2 use 200, 3 uses 500, 4 uses 15 and
        // 5 uses 25.
        int  temp = 70;
        switch (mode)
        {
            case 0:
            {
                setTitle("个性签名");
                break;
            }
            case 1:
            {
                temp = 200;
                setTitle("交友取向");
                break;
            }
            case 2:
            {
                temp = 200;
                setTitle("不喜欢");
                break;
            }
            case 3:
            {
                temp = 500;
                setTitle("自我介绍");
                break;
            }
            case 4:
            {
                temp = 15;
                setTitle("圈子名称");
                break;
            }
            case 5:
            {
                temp = 25;
                setTitle("圈子公告");
                break;
            }
        }
        final int max =temp;
        editText.addTextChangedListener(new TextWatcher() {
            private int selectionStart ;
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String editable =  charSequence.toString();
                // The setText below triggers this callback again, but the shortened text is within
                // the limit, so the cut happens only once.
                if (editable.length() > max)
                {
                    //获取光标位置
                    selectionStart = start + count;
                    // temp is the overflow, removed from the end of the just-inserted run: with
                    // max 15 and 3 chars pasted at index 5 into 15, start 5 and count 3 give
                    // selectionStart 8 and temp 3, so substring(0,5)+substring(8) keeps the old 15
                    // and the cursor goes back to 5.
                    int temp = editable.length() - max;
                    editText.setText(editable.substring(0,selectionStart - temp) + editable.substring(selectionStart));
                    editText.setSelection(selectionStart - temp);
                    ToastUtil.showToast("超过字数上限");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("text", editText.getText().toString());
        intent.putExtra("mode", mode);
        // Back navigation also reports the text as accepted.
        setResult(Activity.RESULT_OK, intent);
        hideSystemKeyBoard(EditMultitextActivity.this, editText);
        super.finish();
    }
    /**
     * Casts context to Activity, so the caller must pass an Activity; "input_method" names the
     * input-method system service.
     */
    public static void hideSystemKeyBoard(Context context, View view) {
        ((InputMethodManager) ((Activity) context).getSystemService("input_method"))
                .hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     *
     * @param editText
     * 将光标移动到内容末端
     */
    public void moveMouseToEnd(EditText editText) {
        // An EditText holds an Editable, which is Spannable, so the cursor lands at the text
        // length; an empty field puts it at 0.
        CharSequence text = editText.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
    }
}
