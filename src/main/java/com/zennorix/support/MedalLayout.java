/*
 * Fills a horizontal row with one of three kinds of child: medal images, VIP card views or
 * mentoring tags. Each public setter takes its list (null becomes empty) and calls a builder that
 * first removes all children, so the last setter called decides what is shown. Medal and card
 * children share one LayoutParams built in the constructor from the styled item height and right
 * margin; medal clicks report an event by entry source and open the medal's target page with the
 * user id appended.
 */
package com.zennorix.support;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennelia.baseall.imageloader.ImageLoader2;
import com.zennelia.baseall.utils.DensityUtil;
import com.zennorix.huijiao.bean.MasterAchievement;
import com.zennorix.huijiao.bean.RoomVipCardInfo;
import com.zennorix.huijiao.hotline.room.bean.UserMedalInfo;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.zennorix.huijiao.webview.ui.SingleWebPageActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MedalLayout extends LinearLayout {

    private List<UserMedalInfo> medals = new ArrayList<>();
    private List<RoomVipCardInfo> vipCardInfos = new ArrayList<>();
    private LayoutParams itemLayoutParams;
    private String entrySource;

    public MedalLayout(Context context) {
        this(context,null);
    }

    public MedalLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MedalLayout(Context context, @Nullable AttributeSet attrs, int defStyle ){
        super(context,attrs,defStyle);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.zennorix.huijiao.activity.R.styleable.MedalLayout);
        // Index 1 is the item height (default 18dp) and index 0 the right margin after each item
        // (default 4dp).
        int itemHeight = typedArray.getDimensionPixelSize(1, DensityUtil.dp2px(getContext(), 18.0F));
        int itemMarginRight = typedArray.getDimensionPixelSize(0, DensityUtil.dp2px(getContext(), 4.0F));
        // This single params object is given to every medal and card child, so changing it affects
        // them all.
        itemLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, itemHeight);
        itemLayoutParams.rightMargin = itemMarginRight;
        itemLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        typedArray.recycle();

        setOrientation(HORIZONTAL);
    }

    public void setVipCardInfos(List<RoomVipCardInfo> vipCardInfos) {
        this.vipCardInfos = vipCardInfos == null ? Collections.<RoomVipCardInfo>emptyList() : vipCardInfos;
        addVipCardViews(getContext());
    }

    public void setMedals(List<UserMedalInfo> medals , int userId, String entrySource) {
        setMedals(getContext(), medals, userId, entrySource);
    }

    public void setMedals(Context context, List<UserMedalInfo> medals , int userId, String entrySource) {
        this.medals = medals == null ?   Collections.<UserMedalInfo>emptyList() : medals;
        // Kept in a field and read only when a medal is clicked, so a later setMedals call changes
        // the source reported for earlier-built medals' clicks too.
        this.entrySource = entrySource;
        addMedalViews(context, userId);
    }

    public void setMentoringTag(Context context,List<MasterAchievement> list) {
        addMentoringViews(context,list == null ? Collections.<MasterAchievement>emptyList() : list);
    }

    private void addMedalViews(Context context, int userId) {
        if (getChildCount() > 0) {
            // Children are cleared before the context check, so an invalid context leaves the row
            // empty rather than showing stale content.
            removeAllViews();
        }


        if(!ContextUtil.isContextValid(context)){
            return;
        }

        for (int i = 0; i < medals.size(); i ++) {
            final UserMedalInfo info = medals.get(i);
            ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(itemLayoutParams);
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageLoader2.getInstance().load(info.getImageUrl()).into(imageView);
            imageView.setOnClickListener(s -> {
                if (!TextUtils.isEmpty(info.getTargetUrl())) {
                    // Only the four known entry sources map to a report parameter "1" to "4"; any
                    // other or empty source sends no event but the page still opens.
                    if(!TextUtils.isEmpty(entrySource)) {
                        String param = null;
                        switch (entrySource){
                            case "within_the_channel":
                                param = "1";
                                break;
                            case "profile_card":
                                param = "2";
                                break;
                            case "profile_page":
                                param = "3";
                                break;
                            case "user_sidebar":
                                param = "4";
                                break;
                        }
                        if(!TextUtils.isEmpty(param)){
                            NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10180041, new String[]{param});
                        }
                    }
                    String url = info.getTargetUrl();
                    //兼容H5组件有?的情况
                    if (url.contains("?")) {
                        url = url + "&userId=" + userId;
                    } else {
                        url = url + "?userId=" + userId;
                    }
                    SingleWebPageActivity.skipWithUrl(getContext(), url, "");
                }
            });
            addView(imageView);

            // A positive per-medal margin swaps the shared params for the medal's own, whose
            // height is wrap content instead of the styled item height and whose width is the
            // medal's width when positive.
            if (info.getMarginRight() > 0) {
                LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 0, info.getMarginRight(), 0);
                if (info.getWidth() > 0) {
                    layoutParams.width = info.getWidth();
                }
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                imageView.setLayoutParams(layoutParams);
            }

            // Measures the image with no size limit right after it is added.
            int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            imageView.measure(spec, spec);
        }
    }

    private void addVipCardViews(Context context) {
        if (getChildCount() > 0) {
            removeAllViews();
        }

        if(!ContextUtil.isContextValid(context)){
            return;
        }

        for (int i = 0; i < vipCardInfos.size(); i ++) {
            RoomVipCardInfo info = vipCardInfos.get(i);
            View cardView = View.inflate(getContext(), com.lorranex.renlera.R.layout.layout_user_info_card_view, null);
            // Same shared params as the medals: wrap-content width, styled height and styled right
            // margin.
            cardView.setLayoutParams(itemLayoutParams);
            TextView cardNumber = (TextView) cardView.findViewById(com.lorranex.renlera.R.id.card_number);
            ImageView cardImage = (ImageView) cardView.findViewById(com.lorranex.renlera.R.id.card_image);
            cardNumber.setText(info.getRoomId());
            ImageLoader2.getInstance().load(info.getLevelIconUrl()).into(cardImage);
            addView(cardView);
        }
    }

    private void addMentoringViews(Context context,List<MasterAchievement> list){
        // Unlike the other two builders, no context validity check is made before inflating.
        if(getChildCount() > 0){
            removeAllViews();
        }
        for(MasterAchievement masterAchievement : list){
            View view = View.inflate(context, com.lorranex.renlera.R.layout.layout_user_info_mentoring, null);
            ImageView imageView = (ImageView) view.findViewById(com.lorranex.renlera.R.id.mentoring_image);
            TextView textView = (TextView) view.findViewById(com.lorranex.renlera.R.id.mentoring_title);
            ImageLoader2.getInstance().load(masterAchievement.getImgUrl()).into(imageView);
            textView.setText(masterAchievement.getText());
            // Zero width with weight 1 gives each tag an equal share of the row's width and the
            // full row height.
            addView(view,new LayoutParams(0,LayoutParams.MATCH_PARENT,1.0F));
        }
    }
}
