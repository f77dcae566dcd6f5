/*
 * Shows a fixed number of circular, white-outlined avatar images that overlap in one horizontal
 * row, centred inside a scroll view with its scroll bar hidden. The constructor reads count, size
 * and overlap ratio from the AvatarListLayout styleable and builds the views once. After that,
 * both setAvatarListListener overloads only hide the views and then show a chosen subset. View
 * avatarCount-1 sits leftmost and view 0 rightmost. A RelativeLayout draws later children on top,
 * so the leftmost avatar overlaps the others.
 */
package com.zennorix.huijiao.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;

import com.zennelia.baseall.utils.DensityUtil;
import com.zennelia.baseall.widget.rclayout.RCImageView;
import com.zennorix.huijiao.activity.R;

import java.util.ArrayList;
import java.util.List;

public class AvatarListLayout extends HorizontalScrollView {

    private Context context;

    /**
     * Default size in pixels, used when the attribute is absent; getDimension also yields pixels.
     */
    private int avatarSize = 90;//头像大小
    private int avatarCount = 4;//头像个数
    private float overlapRatio = 0.3f; //重叠比例
    private List<RCImageView> avatarViews;

    public AvatarListLayout(Context context) {
        this(context, null);
    }

    public AvatarListLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AvatarListLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AvatarListLayout);
        // Each attribute is read by its index within R.styleable.AvatarListLayout, with the field
        // default as the fallback.
        avatarCount = typedArray.getInt(0, avatarCount);
        avatarSize = (int) typedArray.getDimension(2, avatarSize);
        overlapRatio = typedArray.getFloat(1, overlapRatio);
        // Capped at 1. At exactly 1 the step between avatars is zero, so they all stack on one
        // spot.
        overlapRatio = overlapRatio > 1 ? 1 : overlapRatio;
        buildAvatars();
        typedArray.recycle();
    }

    private void buildAvatars() {
        setHorizontalScrollBarEnabled(false);
        RelativeLayout mRelativeLayout = new RelativeLayout(context);
        // Example: size 90 and ratio 0.3 give an overlap of 27 and a step of 63. Four avatars then
        // sit at left offsets 189, 126, 63 and 0, for a total width of 279.
        int overLapMargin = (int) (avatarSize * overlapRatio);
        int margin = avatarSize - overLapMargin;
        avatarViews = new ArrayList<>(avatarCount);
        for (int i = 0; i < avatarCount; i++) {
            RCImageView imageView = new RCImageView(context);
            int viewId = imageView.hashCode() + i;
            imageView.setId(viewId);
            imageView.setRoundAsCircle(true);
            imageView.setStrokeColor(Color.rgb(255, 255, 255));
            imageView.setStrokeWidth(DensityUtil.dp2px(context, 1.0f));
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(avatarSize, avatarSize);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            // Higher indices get smaller offsets, which puts the last view at the left edge.
            layoutParams.setMargins((avatarCount - i - 1) * margin, 0, 0, 0);
            mRelativeLayout.addView(imageView, layoutParams);
            avatarViews.add(imageView);
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        mRelativeLayout.setLayoutParams(layoutParams);
        addView(mRelativeLayout);
    }


    /**
     * Hides every avatar, then passes all the views to the listener, which must set images and
     * visibility itself.
     */
    public void setAvatarListListener(ShowAvatarListener listener) {
        hideAvatars();
        listener.showImageView(avatarViews);
    }

    private void hideAvatars() {
        for (RCImageView imageView : avatarViews) {
            imageView.setVisibility(GONE);
        }
    }


    /**
     * A null list leaves the views untouched, while an empty list hides them all. Filling starts
     * at the leftmost view. Example: count 4 with three IDs shows views 3, 2 and 1 and leaves view
     * 0 hidden. IDs beyond the count are ignored by the break at index 0.
     */
    public void setAvatarListListener(List<Integer> resourceIds) {
        if (resourceIds != null) {
            hideAvatars();
            int index = avatarCount - 1;
            for (int avatarIndex : resourceIds) {
                avatarViews.get(index).setImageResource(avatarIndex);
                avatarViews.get(index).setVisibility(VISIBLE);
                if (index == 0) {
                    break;
                }
                index--;
            }
        }
    }


    public interface ShowAvatarListener {
        void showImageView(List<RCImageView> imageViewList);
    }


}
