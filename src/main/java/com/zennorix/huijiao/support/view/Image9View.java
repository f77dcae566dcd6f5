/*
 * Lays out up to nine thumbnails, either as one image view sized from the picture's proportions or
 * as rows of three cells, and fills them from remote or local image lists. A caller first runs
 * init with a view type from getItemViewType. That builds the rows and the flat imageViews list in
 * row-major order. refresh or refreshLocal then shows the cells that positionSets names for the
 * image count and loads images into them in order. refreshEvent tags those same cells with their
 * image index for click handling. Sizes are static fields shared by all instances and recomputed
 * on each init.
 */
package com.zennorix.huijiao.support.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zennelia.baseall.utils.DipUtil;
import com.zennorix.huijiao.bean.DynamicPictureUrl;
import com.zennorix.huijiao.bean.LocalImage;
import com.zennorix.huijiao.support.RoundedImageView;
import com.zennorix.huijiao.utils.ImageLoader2;
import com.lorranex.renlera.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * @Description 九宫格图片
 */
public class Image9View extends LinearLayout {

    /**
     * Set by either init; both refresh methods do nothing until it is true.
     */
    private boolean initialized = false;
    /**
     * View type 1–4 set in initSizes: 1 means a single image view, and 2–4 mean that many minus
     * one rows of three cells.
     */
    private int itemViewType;
    // 图片间距及单图比例计算用的大小
    private static int imageSpacing, maxSize, minSize;
    // 固定的大小
    private static int imageSize;
    /**
     * Layout of the first view in each row, which has no left margin.
     */
    private static LayoutParams firstImageParams;
    public List<ImageView> imageViews;
    /**
     * Maps an image count 1–9 to the grid cell indexes (row*3+column) shown for it; built once in
     * the static initializer.
     */
    public static SparseArray<Set<Integer>> positionSets;
    private String sourceTag;
    static {
        /* 各图片数量与位置 */
        initPositionSets();
    }

    public Image9View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds views only on the first call, so a later call with another type keeps the old layout;
     * the argument is a view type, not an image count.
     */
    public void init(int imageNum) {
        if (!initialized) {
            // getCellCount then getItemViewType round-trip the type: 3 gives 6 cells and 6 cells
            // give type 3 again; a value outside 1–4 gives 0 cells, which yields type 1.
            initSizes(getCellCount(imageNum));
            buildViews();
            initialized = true;
        }
    }

    /**
     * Unlike init(int), always clears and rebuilds the views, so it can switch an instance to
     * another view type.
     */
    public void init(int imageNum, String sourceTag) {
        this.sourceTag = sourceTag;
        initSizes(getCellCount(imageNum));
        buildViews();
        initialized = true;
    }

    // 1：单图；2~4：三列网格，行数为类型减一
    public static int getItemViewType(int realItemCount) {
        // Example: 5 images give type 3 (two rows, six cells), 7–9 give type 4, and 0 or 1 give
        // type 1.
        return realItemCount > 6 ? 4 : (realItemCount > 3 ? 3 : (realItemCount > 1 ? 2 : 1));
    }

    /**
     * Cell count for a view type, at three per row; any other value returns 0.
     */
    private static int getCellCount(int itemCount) {
        switch (itemCount) {
            case 1:
                return 1;
            case 2:
                return 3;
            case 3:
                return 6;
            case 4:
                return 9;
        }
        return 0;
    }

    /**
     * Walks every cell in row order, hiding cells not in the set for this image count and loading
     * the next remote image into each shown cell; more than 9 images has no set, so every cell is
     * hidden.
     */
    public void refresh(List<DynamicPictureUrl> dataList) {
        if (!initialized) {
            return;
        }
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        int renderOffset = 0;
        int imagesNum = dataList.size();
        // For example, 4 images give cells {0,1,3,4}, a two-by-two block in the three-column grid.
        Set<Integer> renderSet = positionSets.get(imagesNum);
        int cellCount = 0;
        for (ImageView imageView : imageViews) {
            int viewVisibility = GONE;
            if (renderSet != null) {
                int tempCellCount = cellCount + 1;
                if (!renderSet.contains(cellCount)) {
                    cellCount = tempCellCount;
                    if (viewVisibility != imageView.getVisibility()) {
                        imageView.setVisibility(viewVisibility);
                    }
                    continue;
                }
                cellCount = tempCellCount;
                viewVisibility = VISIBLE;

                // Stops before reading past the list; later cells keep their current visibility.
                if (renderOffset > imagesNum - 1) {//当前渲染的图片不能大于数据集合的大小 否则越界异常
                    return;
                }

                /* 单张图片需要根据返回的图片比例渲染 */
                int imageSrcType = itemViewType == 1 ? 0 : 1;
                int[] imageSrcSize = formatImageSize(dataList.get(renderOffset).getSize(), imageSrcType);

                // In the single-view layout the view is resized to the display size (elements 2
                // and 3), while elements 0 and 1 are the size requested when loading.
                if (imageSrcType == 0) {
                    imageView.getLayoutParams().width = imageSrcSize[2];
                    imageView.getLayoutParams().height = imageSrcSize[3];
                }
                // renderOffset advances here, so shown cells take images in list order.
                ImageLoader2.loadBitmapWithSubImageView(
                        ImageLoader2.getTrueLoadUrlUsePxDynamicWebp(dataList.get(renderOffset++).getSmallUrl(),
                                imageSrcSize[0], imageSrcSize[1]), imageView, R.drawable.img_whale);
            }

            if (viewVisibility != imageView.getVisibility()) {
                imageView.setVisibility(viewVisibility);
            }
        }
    }
    /**
     * Same cell walk for local files; an empty list or more than 9 images has no set, so nothing
     * changes.
     */
    public void refreshLocal(List<LocalImage> dataList) {
        if (!initialized) {
            return;
        }
        if (dataList == null) {
            return;
        }
        int renderOffset = 0;
        int imagesNum = dataList.size();
        Set<Integer> renderSet = positionSets.get(imagesNum);
        if (renderSet == null) {
            return;
        }
        int cellCount = 0;
        for (ImageView imageView : imageViews) {
            int viewVisibility = GONE;
            int tempCellCount = cellCount + 1;
            if (renderSet.contains(cellCount)) {
                viewVisibility = VISIBLE;
                //单张图片则设置合适大小
                if (itemViewType == 1) {
                    // The single view is sized from the stored width and height of the current
                    // entry.
                    int[] imageSrcSize = formatImageSize(dataList.get(renderOffset).getWidth(),dataList.get(renderOffset).getHeight(), 0);
                    imageView.getLayoutParams().width = imageSrcSize[2];
                    imageView.getLayoutParams().height = imageSrcSize[3];
                }
                String imagePath = dataList.get(renderOffset).getLocalImagePath();
                // 只有有效的本地文件才前进到下一张
                if(!TextUtils.isEmpty(imagePath) &&new File(imagePath).length()>0){
                    ImageLoader2.loadBitmapWithSubImageView(imagePath, imageView, R.drawable.img_whale);
                    renderOffset++;
                }
            }

            if (viewVisibility != imageView.getVisibility()) {
                imageView.setVisibility(viewVisibility);
            }
            cellCount = tempCellCount;
        }
    }

    /**
     * Tags each shown cell with its image index and the given id so one click listener can tell
     * which image was tapped; indexes follow the same cell order as refresh.
     */
    public void refreshEvent(int tagDynamicId, int dataListSize, OnClickListener listener) {
        Set<Integer> renderSet = positionSets.get(dataListSize);
        // Checks imageViews rather than initialized, since tagging needs only the built views.
        if (imageViews == null) {
            return;
        }
        int renderOffset = 0;
        int cellCount = 0;
        for (ImageView imageView : imageViews) {
            if (renderSet != null) {
                int tempCellCount = cellCount + 1;
                if (renderSet.contains(cellCount)) {
                    imageView.setTag(R.id.image_9_view, Integer.valueOf(renderOffset++));
                    imageView.setTag(R.id.my_dynamic_activity_image, Integer.valueOf(tagDynamicId));
                    // A null listener leaves any earlier listener in place.
                    if (listener != null) {
                        imageView.setOnClickListener(listener);
                    }
                }
                cellCount = tempCellCount;
            }
        }
    }

    /**
     * Recomputes the shared static sizes in pixels from dp: 75 for grid cells, 6 for spacing, and
     * 200 and 112 as the long and short bounds for a single image.
     */
    private void initSizes(int cellCount) {
        imageSize = DipUtil.dip2px(getContext(), 75);
        firstImageParams = new LayoutParams(imageSize, imageSize);
        itemViewType = getItemViewType(cellCount);

        // 设置图片比例的大小
        imageSpacing = DipUtil.dip2px(getContext(), 6);
        maxSize = DipUtil.dip2px(getContext(), 200);
        minSize = DipUtil.dip2px(getContext(), 112);
    }

    /**
     * Clears existing children and rebuilds imageViews; for types 2–4 it adds itemViewType - 1
     * horizontal rows of three views, so type 4 gives 9 views.
     */
    private void buildViews() {
        Context context = getContext();
        removeAllViews();
        imageViews = new ArrayList<>();
        if (itemViewType == 1) {
            List<ImageView> imageViewList = createImageViews(context, 1);
            imageViews.addAll(imageViewList);
            addView(imageViewList.get(0));
        } else {
            for (int i = 1; i < itemViewType; i++) {
                LayoutParams rLP = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                LinearLayout rLL = new LinearLayout(context);
                rLL.setOrientation(LinearLayout.HORIZONTAL);
                // Only rows after the first get a top margin, so the spacing falls between rows.
                if (i > 1) {
                    rLP.topMargin = imageSpacing;
                }
                rLL.setLayoutParams(rLP);
                List<ImageView> imageViewList = createImageViews(context, 3);
                for (ImageView tmpImageView : imageViewList) {
                    rLL.addView(tmpImageView);
                }
                imageViews.addAll(imageViewList);
                addView(rLL);
            }
        }
    }

    @SuppressLint("ResourceAsColor")
    private List<ImageView> createImageViews(Context context, int imageNum) {
        List<ImageView> views = new ArrayList<>(3);
        LayoutParams imageParams = new LayoutParams(imageSize, imageSize);
        imageParams.leftMargin = imageSpacing;

        float radius = DipUtil.dip2px(context, 5);

        // Views after the first share one params object carrying imageSpacing as left margin.
        for (int j = 0; j < imageNum; j++) {// 第一张不加左边距
            RoundedImageView imageView = new RoundedImageView(context);
            imageView.setCornerRadius(radius);
            if (j > 0) {
                imageView.setLayoutParams(imageParams);
            } else {
                imageView.setLayoutParams(firstImageParams);
            }
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            views.add(imageView);
        }

        return views;
    }

    /**
     * Cell indexes for an image count: four images take cells 0, 1, 3 and 4 to form two rows of
     * two, and other counts take the first n cells, at most nine.
     */
    private static Set<Integer> createPositionSet(int imageNum) {
        Set<Integer> set = new HashSet<>();
        if (imageNum == 4) {
            set.add(0);
            set.add(1);
            set.add(3);
            set.add(4);
        } else {
            for (int i = 0; i < 9 && i < imageNum; i++) {
                set.add(i);
            }
        }
        return set;
    }

    private static void initPositionSets() {
        positionSets = new SparseArray<>();
        for (int i = 1; i <= 9; i++) {
            Set<Integer> placeholderSet = createPositionSet(i);
            positionSets.put(i, placeholderSet);
        }
    }

    /**
     * Parses a "width*height" string such as "400*300"; null, a wrong number of parts or a parse
     * failure leaves 200 by 200, which is square and so keeps the default size; itemViewType here
     * is the source type 0 or 1 that refresh passes.
     */
    public static int[] formatImageSize(String imageSizeStr, int itemViewType) {
        int widthInt = 200;
        int heightInt = 200;
        if (imageSizeStr != null) {
            String[] imageSizes = imageSizeStr.split("\\*");
            if (imageSizes != null && imageSizes.length == 2) {
                try {
                    widthInt = Integer.valueOf(imageSizes[0]);
                    heightInt = Integer.valueOf(imageSizes[1]);
                } catch (Exception e) {
                    widthInt = 200;
                }
            }
        }
        return formatImageSize(widthInt, heightInt, itemViewType);
    }

    // 返回 {加载宽, 加载高, 显示宽, 显示高}
    public static int[] formatImageSize(int widthInt, int heightInt, int itemViewType) {
        int[] imageSrcSize = {maxSize, maxSize, maxSize, maxSize};
        switch (itemViewType) {
            case 0: {
                int srcWidth = widthInt;
                int srcHeight = heightInt;
                // After the flip, ratio is short side over long side, so it is below 1 for any
                // non-square image.
                float ratio = (srcWidth * 1.0f) / srcHeight;
                if (ratio > 1.0f) {
                    ratio = 1.0f / ratio;
                }
                if (ratio < 1.0f) { // 非正方形的图片，进行比例处理；正方形保持默认大小
                    int tmpWidth = (srcWidth > srcHeight) ? srcWidth : srcHeight;
                    int tmpHeight = (srcWidth < srcHeight) ? srcWidth : srcHeight;
                    final boolean isConversion = srcWidth > srcHeight;

                    // Scale factors that fit the long side to maxSize or the short side to
                    // minSize.
                    float tmpWorthRatio = maxSize * 1.0f / tmpWidth;
                    float realRatio = minSize * 1.0f / tmpHeight;
                    // 长边与短边：max 为加载尺寸，real 为显示尺寸
                    int realLong = maxSize;
                    int realShort;
                    int maxLong;
                    int maxShort;
                    // Example with maxSize 200 and minSize 112: 400*300 has ratio 0.75 and scale
                    // 0.5, giving {200,150,200,150}; 1000*200 has ratio 0.2, so the short side is
                    // pinned to 112 and the loaded long side is 1000*0.56=560, giving
                    // {560,112,200,112}.
                    if (ratio >= 0.5625f) {
                        maxShort = (int) (tmpHeight * tmpWorthRatio);
                        maxLong = maxSize;
                        realShort = maxShort;
                    } else {
                        realShort = minSize;
                        maxShort = minSize;
                        maxLong = (int) (tmpWidth * realRatio);
                    }
                    // isConversion marks a landscape image, whose long side is the width;
                    // otherwise the values are swapped, so 300*400 gives {150,200,150,200}.
                    if (isConversion) {
                        imageSrcSize[0] = maxLong;
                        imageSrcSize[1] = maxShort;
                        imageSrcSize[2] = realLong;
                        imageSrcSize[3] = realShort;
                    } else {
                        imageSrcSize[0] = maxShort;
                        imageSrcSize[1] = maxLong;
                        imageSrcSize[2] = realShort;
                        imageSrcSize[3] = realLong;
                    }
                }
                break;
            }
            case 1:
                imageSrcSize[0] = imageSize;
                imageSrcSize[1] = imageSize;
                imageSrcSize[2] = imageSize;
                imageSrcSize[3] = imageSize;
                break;
            default:
                break;
        }
        return imageSrcSize;
    }
}
