/*
 * Builds one row of fixed-size rounded avatar views that fit a given width, then fills them from a
 * praise list. When the list is longer than the row, the last view becomes a "more" button.
 * initChildren must run before setUrlList: it sets initialized and adds the children, and
 * setUrlList returns early until then. Each child's tag holds a user id that the shared click
 * listener reads. Tag 0 opens the full praise list for the stored dynamic, the current user's id
 * opens the user's own profile, and any other id opens a friend profile.
 */
package com.zennorix.huijiao.support.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.zennelia.baseall.imageloader.ImageLoader2;
import com.zennelia.baseall.utils.DipUtil;
import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.bean.Dynamic;
import com.zennorix.huijiao.bean.Praise;
import com.zennorix.huijiao.support.RoundedImageView;
import com.zennorix.huijiao.ui.activity.PraiseListActivity;
import com.zennorix.huijiao.ui.activity.userinfo.FriendUserInfoActivity;
import com.zennorix.huijiao.ui.activity.userinfo.MyUserInfoActivity;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.ImageUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.lorranex.renlera.R;

import java.util.List;

/**
 * 点赞专用layout，自动计算一行可容纳图片，支持有2种类型
 * */

public class PraiseSingleLineLayout extends LinearLayout {
    /**
     * Static, so every instance shares it and each computeItemCount call overwrites it. setUrlList
     * uses this instance's childCount instead.
     */
    private static int maxVisibleCount;

    /**
     * Converted from dp to pixels once, at class load, using the application context, so it does
     * not follow a later density change.
     */
    private static final int iconSize = DipUtil.dip2px(BLHJApplication.app, 26);
    private static final int iconMargin = DipUtil.dip2px(BLHJApplication.app, 8);

    private Dynamic dynamic;
    private String source;
    private int childCount;
    private boolean initialized;

    public PraiseSingleLineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialized = false;
    }

    /**
     * Uses type 3, which creates a view for every slot that fits the width.
     */
    public void initChildren(int measureWidth) {
        initChildren(3, measureWidth);
    }

    public void initChildren(int type, int measureWidth) {
        // gen number of children for adpter type
        childCount = computeItemCount(type, measureWidth);
        LogUtil.i("PraiseSingleLineLayout", "initChildren num==" + childCount);

        initialized = true;

        LinearLayout.LayoutParams p;

        // Each call appends these views to the ones already present.
        for (int i = 0; i < childCount; i++) {
            p = new LinearLayout.LayoutParams(iconSize, iconSize);
            // The margin goes only between icons, so n icons take n*iconSize + (n-1)*iconMargin.
            // computeItemCount assumes this same formula.
            if (i > 0) {
                p.leftMargin = iconMargin;
            }

            RoundedImageView imageView = new RoundedImageView(getContext());
            imageView.setLayoutParams(p);
            imageView.setCornerRadius(R.dimen.round_radius_4);
            imageView.setImageResource(R.drawable.default_head);
            imageView.setOnClickListener(avatarClickListener);

            addView(imageView);
        }
    }

    OnClickListener avatarClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // The tag is set by setUrlList: a Praise user id, or 0 for the "more" slot.
            int userId = (Integer) v.getTag();
            if (userId == 0) {
                // dynamic is the object stored by the latest setUrlList call.
                PraiseListActivity.skip((Activity) getContext(), dynamic.getDynamicUserId(),
                        dynamic.getDynamicId(), dynamic.getDynamicCreateOn());
                return;
            }
            if (userId == UserUtil.getMyUserIdInt()) {
                MyUserInfoActivity.skipTo((Activity) getContext(), null);
            } else {
                FriendUserInfoActivity.skipTo((Activity) getContext(), userId, null,
                        ContextUtil.BLReportSource.BLReportSourcePersonalHomepageFromDynamicPraise
                                .value());
            }
        }
    };

    /**
     * 点赞数据更新方法
     * 
     * @param praiseList
     *            点赞数据list
     */
    public void setUrlList(Dynamic dy, List<Praise> praiseList, String source) {
        // Before initChildren there are no avatar views to fill.
        if (!initialized)
            return;

        this.source = source;
        dynamic = dy;

        int count = praiseList.size();
        boolean showAll = true;
        // 显示更多
        if (count > childCount) {
            // Example: with 5 slots and 7 praises, slots 0 to 3 show the first four avatars and
            // slot 4 becomes the "more" icon.
            showAll = false;
        }

        // Uses the views actually attached, which match childCount after a single initChildren
        // call.
        int len = this.getChildCount();

        int biggestIndex = len - 1;

        RoundedImageView imageView;

        for (int i = 0; i < len; i++) {
            imageView = (RoundedImageView) this.getChildAt(i);
            // 显示更多 点赞
            if (!showAll && i == biggestIndex) {
                // 0 is the value the click listener maps to the full praise list rather than a
                // user.
                imageView.setTag(0);
                imageView.setVisibility(VISIBLE);
                imageView.setImageResource(R.drawable.dynamic_praise_more_icon);
            } else {
                // When not everything fits, count exceeds childCount, so get(i) stays in
                // range for these slots. Slots past count are hidden when everything fits.
                if (!showAll || i < count) {
                    imageView.setVisibility(View.VISIBLE);
                    Praise info = praiseList.get(i);
                    imageView.setTag(info.getUserId());
                    String url = info.getFromSmallUrl();
                    // Requests a 55x55 variant of the small avatar URL.
                    String loadUrl = ImageUtil.getTrueLoadUrl(url, 55, 55);
                    LogUtil.i("PraiseSingleLineLayout", "显示url" + i + "/" + info.getUserId() + ":"
                            + url);
                    ImageLoader2.getInstance().load(loadUrl)
                            .placeholder(R.drawable.default_head)
                            .error(R.drawable.default_head).into(imageView);
                } else {
                    imageView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 目前所有行都使用同一种类型
     */
    public static int getItemViewType(int index, int measureWidth) {
        // index and measureWidth are ignored, so every row gets type 3.
        return 3;
    }

    private static int computeItemCount(int type, int measureWidth) {
        int childCount = 0;
        // 本行可容纳item数量
        maxVisibleCount = (int) Math.floor((iconMargin + measureWidth) / (iconSize + iconMargin));

        switch (type) {
        case 2:
            childCount = (int) (maxVisibleCount * 0.5f);
            break;
        case 3:
            childCount = maxVisibleCount;
            break;
        }

        return childCount;
    }
}
