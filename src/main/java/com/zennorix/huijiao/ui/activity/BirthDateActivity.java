/*
 * Lets the user pick a birthday, kept as an unpadded "year-month-day" string, shows the age and
 * constellation that ClickUtil derives from it, and hands the string back to the caller. The
 * string arrives in the "birthday" extra and becomes "1990-2-14" when empty. The picker callback
 * rewrites it, and it goes back as RESULT_OK when the screen closes. Callers must start the
 * activity for a result, as skipTo does, to receive the value.
 */
package com.zennorix.huijiao.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.support.widget.BirthdayPickerDialog;
import com.zennorix.huijiao.utils.ClickUtil;
import com.lorranex.renlera.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class BirthDateActivity extends BaseActivity {
    private RelativeLayout ageLayout;
    private TextView ageView;
    private TextView constellationView;
    private String birthday;
    private int age;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.avtivity_birth_date);
        initViews();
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
        // setResult has to run before super.finish, because the result is delivered when the
        // activity finishes.
        if (!TextUtils.isEmpty(birthday)) {
            saveResult();
        }
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Back also stores the result; a second setResult with the same value just replaces the
        // first.
        if (!TextUtils.isEmpty(birthday)) {
            saveResult();
        }
        super.onBackPressed();
    }

    private void saveResult() {
        final Intent resultIntent = new Intent();
        resultIntent.putExtra("birthday", birthday);
        setResult(RESULT_OK, resultIntent);
    }

    private void initViews() {
        birthday = getIntent().getStringExtra("birthday");
        // Computed here and again in updateViews, which works from the same field.
        age = ClickUtil.getAge(birthday);
        ageLayout = (RelativeLayout)findViewById(R.id.rl_age);
        ageLayout.setOnClickListener(new AgeClickListener());
        ageView = (TextView)findViewById(R.id.tvAge);
        constellationView = (TextView)findViewById(R.id.tv_constellation);
        setTitle("出生日期");
        updateViews();
    }

    private void updateViews() {
        // Because of this fallback, birthday is never empty after initViews, so closing the screen
        // returns a value even when the user picked nothing.
        if (TextUtils.isEmpty(birthday)) {
            birthday = "1990-2-14";
        }
        age = ClickUtil.getAge(birthday);
        if (!TextUtils.isEmpty(birthday)) {
            ageView.setText(age + "");
            constellationView.setText(getAstro(birthday));
        }
    }

    class AgeClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            showBirthdaySelectDialog();
        }
    }

    public void showBirthdaySelectDialog() {
        if (TextUtils.isEmpty(birthday)) {
            birthday = "1990-2-14";
        }

        // In parsing, MM and dd also accept single digits, so "1990-2-14" parses; Calendar months
        // start at 0, so February comes back as 1, hence the +1 below.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        try {
            // On a ParseException the calendar keeps the current time, so the picker opens at
            // today.
            calendar.setTime(sdf.parse(birthday));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        BirthdayPickerDialog birthdaySelectDialog = new BirthdayPickerDialog(this, "选择生日",
                year, month, dayOfMonth, "确定", "取消", (view, year1, monthOfYear, dayOfMonth1) -> {

                    // Stored without padding: 2001, 3 and 7 become "2001-3-7", the same form as
                    // the fallback and the form getAstro splits.
                    birthday = year1 + "-" + monthOfYear + "-" + dayOfMonth1;
                    updateViews();
                }, null);
        birthdaySelectDialog.show();
    }

    public String getAstro(String birthday) {
        String constellation = null;

        // Null or empty input gives null; otherwise at least three dash-separated numbers are
        // expected, and "1990-2-14" yields month 2 and day 14 for ClickUtil.getAstro.
        if (birthday != null && birthday.length() > 0) {
            String[] strs = birthday.split("-");
            int month = Integer.parseInt(strs[1]);
            int day = Integer.parseInt(strs[2]);

            constellation = ClickUtil.getAstro(month, day);
        }
        return constellation;
    }

    public static void skipTo(Activity activity, String birthday, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, BirthDateActivity.class);
        intent.putExtra("birthday", birthday);
        // The caller gets the chosen string in the "birthday" extra of its result for this
        // requestCode.
        activity.startActivityForResult(intent, requestCode);
    }
}
