/*
 * Binds one RecentContact to a list row: nickname, rounded avatar, gender-styled age badge, city,
 * description, member medal, host status and online label. convert delegates to the protected
 * bindContact, so a subclass can reuse or override the binding. Each view that is toggled gets a
 * value in both branches, so a recycled row never keeps the state of a previous contact.
 */
package com.zennorix.huijiao.chat.adapter;

import android.support.annotation.Nullable;

import com.zennelia.baseall.imageloader.ImageLoader2;
import com.zennorix.huijiao.chat.bean.RecentContact;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorranex.renlera.R;

import java.util.List;

/**
 * 最近联系人adapter
 */

public class RecentlyContactAdapter extends BaseQuickAdapter<RecentContact, BaseViewHolder> {

    public RecentlyContactAdapter(int layoutResId, @Nullable List<RecentContact> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecentContact item) {
        bindContact(helper, item);
    }


    protected void bindContact(BaseViewHolder helper, RecentContact contact) {
        helper.setText(R.id.livelist_ugccom_title, contact.getNickname());
        ImageLoader2.getInstance().load(contact.getAvator()).roundAngle(12)
                .into(helper.getView(R.id.livelist_ugccom_hosthead));

        //性别
        if (contact.getSex() == 0) {
            // Sex 0 selects the girl badge and icon; every other value falls through to the boy
            // style.
            helper.setBackgroundRes(R.id.ageContainer, R.drawable.shape_bg_sex_girl);
            helper.setImageResource(R.id.ivGenderIcon, R.drawable.icon_gender_girl);
        } else {
            helper.setBackgroundRes(R.id.ageContainer, R.drawable.shape_bg_sex_boy);
            helper.setImageResource(R.id.ivGenderIcon, R.drawable.icon_gender_boy);
        }

        // Appending "" turns the int age into a String, so the text overload of setText is used
        // instead of the resource-id overload.
        helper.setText(R.id.tvAge, contact.getAge() + "");

        helper.setText(R.id.tv_city, contact.getCityName());
        helper.setText(R.id.tv_desc, contact.getContent());

        // Member type 0 hides the medal; any other type loads the member icon and shows it.
        // getMemberInfo is dereferenced directly, so it must not be null here.
        if (contact.getMemberInfo().getMemberType() == 0) {
            helper.setGone(R.id.vip_medal, false);
        } else {
            ImageLoader2.getInstance().load(contact.getMemberInfo().getMemberIcon()).into(helper.getView(R.id.vip_medal));
            helper.setGone(R.id.vip_medal, true);
        }

        //主播状态
        int liveStatus =  contact.getHotLineInfo().getStatus();
        // Statuses 1 and 2 show the status layout with different icons; every other status hides
        // it. getHotLineInfo must not be null.
        if (liveStatus == 1 || liveStatus == 2) {
            helper.setGone(R.id.layuot_status, true);

            if (liveStatus == 1) {
                helper.setImageResource(R.id.iv_status, R.drawable.ico_atroom);
                helper.setText(R.id.livelist_ugccom_audiencecouont, "主持中");
            } else {
                helper.setImageResource(R.id.iv_status, R.drawable.ic_living);
                helper.setText(R.id.livelist_ugccom_audiencecouont, "主持中");
            }
        } else {
            helper.setGone(R.id.layuot_status, false);
        }

        //是否在线
        if (contact.isOnlineStatus()) {
            // The online label is shown only for online contacts and hidden otherwise.
            helper.setGone(R.id.message_recently_contact_online, true);
            helper.setText(R.id.message_recently_contact_online, "在线");
        } else {
            helper.setGone(R.id.message_recently_contact_online, false);
        }
    }

}
