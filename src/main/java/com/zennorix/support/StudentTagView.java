/*
 * A card layout that inflates the student_tag layout into itself and shows a title, a recruit
 * button and a list of up to six text tags. Tags are laid out by a FlexboxLayoutManager limited to
 * two lines, and each tag gets one of five background drawables picked at random when it is bound.
 * An empty tag array hides the list and the large icon and shows the small icon instead. init must
 * run before any setter, since every setter uses the views it looks up.
 */
package com.zennorix.support;

import android.content.Context;
import android.support.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennelia.baseall.utils.DensityUtil;
import com.zennelia.baseall.widget.rclayout.RCRelativeLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.lorranex.renlera.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class StudentTagView extends RCRelativeLayout {
    private ImageView smallIcon;
    private ImageView bigIcon;
    private TextView titleView;
    private View shadowView;
    private TextView recruitButton;
    private RecyclerView tagList;
    private int btnVisibility;


    /**
     * Both constructors call init, so the views and tag backgrounds are ready once construction
     * ends.
     */
    public StudentTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public StudentTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * The listener is attached only to the recruit button, not to the whole card.
     */
    public void setCallBack(OnClickListener listener) {
        recruitButton.setOnClickListener(listener);
    }

    /**
     * Shuffled in place on every bind, so its order changes each time a tag is shown.
     */
    private List<Integer> tagBackgroundIds; // 标签背景
    private int tagMargin;

    public void init(Context context, AttributeSet attrs) {
        tagBackgroundIds = new ArrayList<>(5);
        tagBackgroundIds.add(R.drawable.selector_super_tag_bg);
        tagBackgroundIds.add(R.drawable.selector_super_tag_bg_1);
        tagBackgroundIds.add(R.drawable.selector_super_tag_bg_2);
        tagBackgroundIds.add(R.drawable.selector_super_tag_bg_3);
        tagBackgroundIds.add(R.drawable.selector_super_tag_bg_4);
        // findViewById below only works after this inflated child has been added.
        addView(inflate(getContext(), R.layout.student_tag, null));

        smallIcon = findViewById(R.id.ic_me_small);
        bigIcon = findViewById(R.id.ic_me_big);
        titleView =  findViewById(R.id.textTitle);
        shadowView =  findViewById(R.id.shadow_view);
        recruitButton = findViewById(R.id.btn_recruit);
        tagList =  findViewById(R.id.tag_layout);
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(context);
        // Tags that do not fit in two flex lines are not shown.
        layoutManager.setMaxLine(2);
        tagList.setLayoutManager(layoutManager);
        tagMargin = DensityUtil.dp2px(getContext(), 10.0f);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setIsNewUser(boolean isNewUser) {
        if (isNewUser) {
            titleView.setText("萌新宝宝求带~");
        } else {
            titleView.setText("拜师卡片");
        }
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    /**
     * The first value is applied to the recruit button; the second is kept in btnVisibility.
     */
    public void setBtnVisibility(int recruitVisibility, int visibility) {

        recruitButton.setVisibility(recruitVisibility);
        btnVisibility = visibility;
    }

    public void setBtnRecruitStyle(int color, int backgroundRes) {
        recruitButton.setTextColor(color);
        recruitButton.setBackgroundResource(backgroundRes);
    }

    public void setTabs(@NotNull String[] tabs) {
        List<String> stringList = new ArrayList<>(Arrays.asList(tabs));
        // Visibility is decided from the full array before truncation, so an empty array shows
        // only the small icon.
        boolean isNullTabs = stringList.size() == 0;
        tagList.setVisibility(isNullTabs ? GONE : VISIBLE);
        smallIcon.setVisibility(isNullTabs ? VISIBLE : GONE);
        bigIcon.setVisibility(isNullTabs ? GONE : VISIBLE);


        // At most the first 6 tags are kept; subList views the copied list, not the caller's
        // array.
        if (stringList.size() > 6) {
            stringList = stringList.subList(0, 6);
        }
        tagList.setAdapter(new TagAdapter(R.layout.item_super_tag, stringList));
    }


    class TagAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public TagAdapter(int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            bindTag(helper, item);
        }

        protected void bindTag(BaseViewHolder helper, String tagName) {
            helper.setText(R.id.tagName, tagName);
            // Shuffling and then taking the first element picks a random background from the five
            // for this tag.
            Collections.shuffle(tagBackgroundIds);
            // Adds 10dp right and bottom margins so tags are spaced in the flex layout.
            DensityUtil.setMargins(helper.getView(R.id.tag_info), 0, 0, tagMargin, tagMargin, false);
            helper.setGone(R.id.tagImage, false);
            helper.setBackgroundRes(R.id.tag_info, tagBackgroundIds.get(0));
        }
    }
}
