/*
 * Binds VisitorRecordItem objects to rows of the visitor list. The base adapter is used without a
 * type parameter, so convert receives plain Objects, casts each one and passes it to bindItem.
 * bindItem fills in the name, avatar, gender styling, age, city, content text and formatted visit
 * time.
 */
package com.zennorix.huijiao.chat.visitorrecord;

import android.support.annotation.Nullable;

import com.zennelia.baseall.imageloader.ImageLoader2;
import com.zennelia.baseall.utils.TimeUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorranex.renlera.R;

import java.util.List;

public class VisitorRecordAdapter extends BaseQuickAdapter {

    public VisitorRecordAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Any item in the data list that is not a VisitorRecordItem throws ClassCastException
        // here.
        VisitorRecordItem recentItem = (VisitorRecordItem) item;
        bindItem(helper, recentItem);
    }

    protected void bindItem(BaseViewHolder baseViewHolder, VisitorRecordItem item) {
        baseViewHolder.setText(R.id.livelist_ugccom_title, item.getNickname());
        ImageLoader2.getInstance().load(item.getAvator()).roundAngle(12f).into(baseViewHolder.getView(R.id.livelist_ugccom_hosthead));
        // Only sex 0 gets the girl styling. Every other value, for example 1 or 2, gets the boy
        // styling.
        if (item.getSex() == 0){
            baseViewHolder.setBackgroundRes(R.id.ageContainer, R.drawable.shape_bg_sex_girl);
            baseViewHolder.setImageResource(R.id.ivGenderIcon, R.drawable.icon_gender_girl);
        }else{
            baseViewHolder.setBackgroundRes(R.id.ageContainer, R.drawable.shape_bg_sex_boy);
            baseViewHolder.setImageResource(R.id.ivGenderIcon, R.drawable.icon_gender_boy);
        }
        // Concatenating with "" passes a CharSequence, so the int age is not taken for a string
        // resource id.
        baseViewHolder.setText(R.id.tvAge, item.getAge() + "");
        baseViewHolder.setText(R.id.tv_city, item.getCityName());
        baseViewHolder.setText(R.id.tv_desc, item.getContent());
        baseViewHolder.setText(R.id.tv_time,  TimeUtil.dealTime4vr(item.getTimestamp()));
    }
}
