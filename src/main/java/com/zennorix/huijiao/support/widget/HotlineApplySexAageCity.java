/*
 * A compound view showing a gender icon, an age and a city inflated from one layout. setSexAgeCity
 * fills them and marks the icon and age as selected when gender is 0, so their state-based styling
 * switches together.
 */
package com.zennorix.huijiao.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorranex.renlera.R;

public class HotlineApplySexAageCity extends RelativeLayout {

    private TextView cityView;
    private TextView ageView;
    private ImageView sexView;

    public HotlineApplySexAageCity(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public HotlineApplySexAageCity(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflating with attach set to true adds the layout as children of this view, so the
        // lookups search those new children.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_hotline_apply_sex_age, this, true);
        sexView = (ImageView) view.findViewById(R.id.hotline_apply_sex);
        ageView = (TextView) view.findViewById(R.id.hotline_apply_age);
        cityView = (TextView) view.findViewById(R.id.hotline_apply_city);

    }

    public void setSexAgeCity(int gender, int age, String city) {
        sexView.setSelected(gender == 0);
        ageView.setSelected(gender == 0);
        // Concatenating with an empty string turns the number into text, so 25 becomes "25";
        // setText(int) would look up a string resource instead.
        ageView.setText(age+"");
        cityView.setText(city);
    }
}
