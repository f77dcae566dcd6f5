/*
 * Shows a grid of media items with an optional leading camera cell, and lets the user select or
 * open them while enforcing the picker's size, count and duration limits. Settings come from the
 * ImagePicker singleton once, in the constructor. getItem turns an adapter position into a list
 * index, and getItemViewType uses that mapping to pick a camera, video or image holder. Each
 * holder's bind reads the selected list to set its checkbox and mask. Opening an item goes through
 * the OnImageItemClickListener, while selection toggles go to imagePicker.addSelectedImageItem.
 */
package com.yy.imagepicker.image.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lorranex.renlera.R;
import com.yy.imagepicker.image.ImagePicker;
import com.yy.imagepicker.image.bean.ImageItem;
import com.yy.imagepicker.image.custom.CallBackRepository;
import com.yy.imagepicker.image.custom.ImagePickerTextRepository;
import com.yy.imagepicker.image.log.ILog;
import com.yy.imagepicker.image.ui.ImageBaseActivity;
import com.yy.imagepicker.image.ui.ImageGridActivity;
import com.yy.imagepicker.image.util.ImageUtils;
import com.yy.imagepicker.image.util.Utils;
import com.yy.imagepicker.image.view.SuperCheckBox;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class ImageRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Never null once the constructor or refreshData has run, because a null or empty argument is
     * replaced by a new empty list.
     */
    public ArrayList<ImageItem> images;            //当前需要显示的所有的图片数据
    private ImagePicker imagePicker;
    private LayoutInflater mInflater;
    private OnImageItemClickListener listener; //图片被点击的监听
    private CallBackRepository.ICameraInterceptListener cameraInterceptListener;
    /**
     * Read only once in the constructor, so a later change to the picker's camera setting has no
     * effect on an existing adapter.
     */
    private boolean isShowCamera;                   //是否显示拍照按钮
    private boolean isShortVideo;
    /**
     * Pixel size from Utils.getImageItemWidth, used both as each cell's height and as the square
     * size passed to the thumbnail loader.
     */
    private int mImageSize;                         //每个条目的大小
    /**
     * List obtained from ImagePicker at construction; bind uses contains on it to restore check
     * state, and the checkbox handlers compare its size with the select limit.
     */
    private ArrayList<ImageItem> mSelectedImages;   //已经选中的图片集合

    /**
     * Values returned by getItemViewType and switched on in onCreateViewHolder; any value other
     * than camera or video falls through to the image layout.
     */
    private static final int ITEM_TYPE_CAMERA = 0;  //第一个条目是相机
    private static final int ITEM_TYPE_IMAGE = 1;   //条目是图片
    private static final int ITEM_TYPE_VIDEO = 2;
    private Activity mActivity;
    private static final String TAG = "ImageRecyclerAdapter";

    public interface OnImageItemClickListener {
        void onImageItemClick(View view, ImageItem imageItem, int position);
    }

    public void setOnImageItemClickListener(OnImageItemClickListener listener) {
        this.listener = listener;
    }

    public void setCameraInterceptListener(CallBackRepository.ICameraInterceptListener cameraInterceptListener) {
        this.cameraInterceptListener = cameraInterceptListener;
    }

    /**
     * Keeps the given list reference rather than copying it, then rebinds every cell; null or
     * empty input gives an empty grid, which still shows the camera cell if enabled.
     */
    public void refreshData(ArrayList<ImageItem> images) {
        if (images == null || images.size() == 0) this.images = new ArrayList<>();
        else this.images = images;
        notifyDataSetChanged();
    }

    /**
     * The camera, short-video and selection settings are snapshots taken here, so an adapter
     * created before the picker is configured keeps the old values.
     */
    public ImageRecyclerAdapter(Activity activity, ArrayList<ImageItem> images) {
        mActivity = activity;
        if (images == null || images.size() == 0) this.images = new ArrayList<>();
        else this.images = images;
        mImageSize = Utils.getImageItemWidth(mActivity);
        imagePicker = ImagePicker.getInstance();
        isShowCamera = imagePicker.isShowCamera();
        isShortVideo = imagePicker.isShortVideo();
        mSelectedImages = imagePicker.getSelectedImages();

        mInflater = LayoutInflater.from(activity);
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // Video cells use the short-video layout when short-video mode is on and the regular video
        // layout otherwise; both go into VideoViewHolder, so both layouts must supply the same
        // view ids.
        if (viewType == ITEM_TYPE_CAMERA) {
            return new CameraViewHolder(mInflater.inflate(R.layout.image_adapter_camera_item, parent, false));
        } else if (viewType == ITEM_TYPE_VIDEO) {
            if (isShortVideo) {
                return new VideoViewHolder(mInflater.inflate(R.layout.image_adapter_short_video_item, parent, false));
            } else {
                return new VideoViewHolder(mInflater.inflate(R.layout.image_adapter_video_item, parent, false));
            }
        }
        return new ImageViewHolder(mInflater.inflate(R.layout.image_adapter_image_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, final int position) {
        // Any exception during binding is printed and swallowed, so a failing bind (for example a
        // null item reaching ImageViewHolder.bind) leaves that cell partly bound instead of
        // crashing the list.
        try {
            if (holder instanceof CameraViewHolder) {
                ((CameraViewHolder) holder).bindCamera();
            } else if (holder instanceof ImageViewHolder) {
                ((ImageViewHolder) holder).bind(position);
            } else if (holder instanceof VideoViewHolder) {
                ((VideoViewHolder) holder).bind(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Fetched before the camera check, so at position 0 with the camera shown this is null,
        // which the null test below tolerates.
        ImageItem item = getItem(position);
        if (isShowCamera) {
            if (position == 0) return ITEM_TYPE_CAMERA;
        }
        // The test is a mimeType prefix: "video/mp4" gives a video cell, while "image/jpeg" or a
        // null mimeType gives an image cell.
        if (null != item && null != item.mimeType && item.mimeType.startsWith("video")) {
            return ITEM_TYPE_VIDEO;
        } else {
            return ITEM_TYPE_IMAGE;
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the camera cell: 10 images with the camera shown give a count of 11.
        return isShowCamera ? images.size() + 1 : images.size();
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof ImageViewHolder) {
        }
    }

    /**
     * With the camera shown, positions shift down by one: position 0 returns null and position 3
     * returns images.get(2). A position past the end makes ArrayList throw
     * IndexOutOfBoundsException.
     */
    public ImageItem getItem(int position) {
        if (isShowCamera) {
            if (position == 0) return null;
            return images.get(position - 1);
        } else {
            return images.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal adapter positions, so an item's id changes whenever the list or the camera
        // setting shifts it.
        return position;
    }

    private class CameraViewHolder extends RecyclerView.ViewHolder {
        View mItemView;
        TextView tvTakePhoto;

        CameraViewHolder(View itemView) {
            super(itemView);
            mItemView = itemView;
            tvTakePhoto = itemView.findViewById(R.id.tv_take_photo);
        }

        void bindCamera() {
            // The camera cell's height is reset to mImageSize on every bind so that it matches the
            // image cells.
            mItemView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, mImageSize));
            mItemView.setTag(null);
            // When an intercept listener is set, it decides first: agreement leads to the
            // permission check, refusal finishes the activity. Without a listener, the permission
            // check runs directly. Both paths cast mActivity to ImageBaseActivity, so another
            // activity type throws ClassCastException here.
            mItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cameraInterceptListener != null) {
                        cameraInterceptListener.onClickCamera(mActivity, new CallBackRepository.IAgreePermissionListener() {
                            @Override
                            public void hasAgreePermission(boolean hasPermission) {
                                if (hasPermission) {
                                    if (!((ImageBaseActivity) mActivity).checkPermission(ImageGridActivity.CAMERA_PERMISSION)) {
                                        // Without camera permission, this branch only requests it
                                        // with request code 2 and does not start the camera;
                                        // takePicture with request code 1001 runs only when
                                        // permission is already granted.
                                        ActivityCompat.requestPermissions(mActivity, ImageGridActivity.CAMERA_PERMISSION, 2);
                                    } else {
                                        imagePicker.takePicture(mActivity, 1001);
                                    }
                                } else {
                                    mActivity.finish();
                                }

                            }
                        });


                    } else {
                        if (!((ImageBaseActivity) mActivity).checkPermission(ImageGridActivity.CAMERA_PERMISSION)) {
                            ActivityCompat.requestPermissions(mActivity, ImageGridActivity.CAMERA_PERMISSION, 2);
                        } else {
                            imagePicker.takePicture(mActivity, 1001);
                        }
                    }
                }
            });
            // The default layout label is kept unless the text repository supplies a non-empty
            // take-photo string.
            if (!ImagePickerTextRepository.INSTANCE.getTakePhoto().isEmpty()) {
                tvTakePhoto.setText(ImagePickerTextRepository.INSTANCE.getTakePhoto());
            }
        }
    }

    private class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView ivThumb;
        View maskSelected, maskLimit, checkView;
        View rootView;
        SuperCheckBox cbCheck;

        ImageViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            ivThumb = itemView.findViewById(R.id.iv_thumb);
            maskSelected = itemView.findViewById(R.id.mask_selected);
            maskLimit = itemView.findViewById(R.id.view_size_limit);
            checkView = itemView.findViewById(R.id.checkView);
            cbCheck = itemView.findViewById(R.id.cb_check);
            // The height is set once at creation, because mImageSize does not change after the
            // constructor.
            itemView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, mImageSize));
        }

        /**
         * Both size bounds are inclusive. With a lower limit of 1000 and an upper limit of 5000, a
         * size of 999 or 5001 shows the limit mask, while 1000 and 5000 do not.
         */
        void bind(final int position) {
            final ImageItem imageItem = getItem(position);

            //限制逻辑
            if (imageItem.size < imagePicker.getSelectSizeLimitLower() || imageItem.size > imagePicker.getSelectSizeLimitUpper()) {
                ILog.d(TAG, "imageItem.size limit ");
                maskLimit.setVisibility(View.VISIBLE);
            } else {
                maskLimit.setVisibility(View.GONE);
            }

            // Tapping the thumbnail re-checks the size bounds; an out-of-range item calls only the
            // optional limit callback and returns before the click listener is told.
            ivThumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imageItem.size < imagePicker.getSelectSizeLimitLower()){
                        ILog.d(TAG, "onClick: imageItem.size < limit");
                        if (imagePicker.getSelectSizeLimitCallback() != null) {
                            imagePicker.getSelectSizeLimitCallback().onLimitToastLower(imageItem);
                        }
                        return;
                    } else if (imageItem.size > imagePicker.getSelectSizeLimitUpper()){
                        ILog.d(TAG, "onClick: imageItem.size > limit");
                        if (imagePicker.getSelectSizeLimitCallback() != null) {
                            imagePicker.getSelectSizeLimitCallback().onLimitToastUpper(imageItem);
                        }
                        return;
                    }
                    if (listener != null) {
                        listener.onImageItemClick(rootView, imageItem, position);
                    }
                }
            });
            checkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ILog.d(TAG, "onClick: imageItem = " + imageItem.toString());
                    // The checkbox is flipped first and checked afterwards; every rejected path
                    // flips it back to unchecked and hides the selection mask. The count limit
                    // applies only when checking, but the size bounds apply even when unchecking,
                    // so an out-of-range item cannot be toggled either way.
                    cbCheck.setChecked(!cbCheck.isChecked());
                    int selectLimit = imagePicker.getSelectLimit();
                    // The >= test blocks adding once the list is full: with a limit of 9 and 9
                    // items already selected, checking a tenth shows the limit message and
                    // reverts.
                    if (cbCheck.isChecked() && mSelectedImages.size() >= selectLimit) {
                        if (imagePicker.getSelectAmountLimitCallback() != null) {
                            imagePicker.getSelectAmountLimitCallback().onLimitToast();
                        } else {
                            // Fallback message, used only when no amount-limit callback is set,
                            // with the limit number formatted into the string resource.
                            Toast.makeText(mActivity.getApplicationContext(), mActivity.getString(R.string.ip_select_limit, selectLimit), Toast.LENGTH_SHORT).show();
                        }
                        cbCheck.setChecked(false);
                        maskSelected.setVisibility(View.GONE);
                        return;
                    } else if (imageItem.size < imagePicker.getSelectSizeLimitLower()){
                        ILog.d(TAG, "onClick: imageItem.size < limit");
                        if (imagePicker.getSelectSizeLimitCallback() != null) {
                            imagePicker.getSelectSizeLimitCallback().onLimitToastLower(imageItem);
                        }
                        cbCheck.setChecked(false);
                        maskSelected.setVisibility(View.GONE);
                        return;

                    } else if (imageItem.size > imagePicker.getSelectSizeLimitUpper()){
                        ILog.d(TAG, "onClick: imageItem.size > limit");
                        if (imagePicker.getSelectSizeLimitCallback() != null) {
                            imagePicker.getSelectSizeLimitCallback().onLimitToastUpper(imageItem);
                        }
                        cbCheck.setChecked(false);
                        maskSelected.setVisibility(View.GONE);
                        return;
                    }
                    // Passes the adapter position, which includes the camera offset, together with
                    // the new checked state; the mask then follows that state.
                    imagePicker.addSelectedImageItem(position, imageItem, cbCheck.isChecked());
                    maskSelected.setVisibility(cbCheck.isChecked() ? View.VISIBLE : View.GONE);
                }
            });
            // In multi mode the checkbox and mask are rebuilt from the selected list on every
            // bind, which keeps recycled holders from showing another item's selection.
            if (imagePicker.isMultiMode()) {
                cbCheck.setVisibility(View.VISIBLE);
                if (mSelectedImages.contains(imageItem)) {
                    maskSelected.setVisibility(View.VISIBLE);
                    cbCheck.setChecked(true);
                } else {
                    maskSelected.setVisibility(View.GONE);
                    cbCheck.setChecked(false);
                }
            } else {
                cbCheck.setVisibility(View.GONE);
            }
            // A configured image loader takes priority over the ImageUtils fallback; both decode
            // at mImageSize square with the same placeholder color.
            if (imagePicker.getImageLoader() != null) {
                imagePicker.getImageLoader().loadImage(ivThumb, imageItem.path, mImageSize, mImageSize, R.color.color_f7f7f7);
            } else {
                ImageUtils.loadImage(ivThumb, imageItem.path, mImageSize, mImageSize, R.color.color_f7f7f7);
            }
        }
    }

    private class VideoViewHolder extends RecyclerView.ViewHolder {
        View mask, maskLimit, checkView;
        ImageView ivThumb;
        View rootView;
        LinearLayout llBottom;
        TextView tvDuration;
        SuperCheckBox cbCheck;

        VideoViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            ivThumb = itemView.findViewById(R.id.iv_thumb);
            mask = itemView.findViewById(R.id.mask);
            checkView = itemView.findViewById(R.id.checkView);
            cbCheck = itemView.findViewById(R.id.cb_check);
            llBottom = itemView.findViewById(R.id.ll_bottom);
            tvDuration = itemView.findViewById(R.id.tv_duration);
            maskLimit = itemView.findViewById(R.id.view_size_limit);
            itemView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, mImageSize));
        }

        /**
         * Videos check only an upper size bound, from the separate video limit setting; there is
         * no lower bound as there is for images.
         */
        void bind(final int position) {
            final ImageItem imageItem = getItem(position);
            //限制逻辑
            if (imageItem.size > imagePicker.getVideoSelectSizeLimitUpper()) {
                ILog.d(TAG, "video.size limit ");
                maskLimit.setVisibility(View.VISIBLE);
            } else {
                maskLimit.setVisibility(View.GONE);
            }
            String duration = "";
            // The duration label is rebuilt on each bind from the item's duration in milliseconds.
            duration = getDuration(imageItem, duration);
            tvDuration.setText(duration);
            if (imagePicker.getImageLoader() != null) {
                imagePicker.getImageLoader().loadImage(ivThumb, imageItem.path, mImageSize, mImageSize, R.color.color_f7f7f7);
            } else {
                ImageUtils.loadImage(ivThumb, imageItem.path, mImageSize, mImageSize, R.color.color_f7f7f7);
            }
            // An oversized video calls only the optional video limit callback; otherwise the tap
            // is passed to the shared click listener, as for images.
            ivThumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imageItem.size > imagePicker.getVideoSelectSizeLimitUpper()) {
                        ILog.d(TAG, "video.size limit " + imageItem.toString());
                        if (imagePicker.getVideoSelectSizeLimitCallback() != null) {
                            imagePicker.getVideoSelectSizeLimitCallback().onLimitToastUpper(imageItem);
                        }
                        return;
                    }
                    if (listener != null) {
                        listener.onImageItemClick(rootView, imageItem, position);
                    }
                }
            });
            checkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In short-video mode the checkbox does not toggle selection; it simulates a
                    // thumbnail tap, so the size check and the click listener handle it instead.
                    if (isShortVideo) {
                        ivThumb.performClick();
                        return;
                    }
                    cbCheck.setChecked(!cbCheck.isChecked());
                    int selectLimit = imagePicker.getSelectLimit();
                    // Same flip-then-revert rule as for images, with a shared count limit, so
                    // images and videos together count against the one select limit.
                    if (cbCheck.isChecked() && mSelectedImages.size() >= selectLimit) {
                        if (imagePicker.getSelectAmountLimitCallback() != null) {
                            imagePicker.getSelectAmountLimitCallback().onLimitToast();
                        } else {
                            Toast.makeText(mActivity.getApplicationContext(), mActivity.getString(R.string.ip_select_limit, selectLimit), Toast.LENGTH_SHORT).show();
                        }
                        cbCheck.setChecked(false);
                        mask.setVisibility(View.GONE);
                        return;
                    }

                    if (imageItem.size > imagePicker.getVideoSelectSizeLimitUpper()) {
                        ILog.d(TAG, "onClick: videoItem.size > limit");
                        if (imagePicker.getVideoSelectSizeLimitCallback() != null) {
                            imagePicker.getVideoSelectSizeLimitCallback().onLimitToastUpper(imageItem);
                        }
                        cbCheck.setChecked(false);
                        mask.setVisibility(View.GONE);
                        return;
                    }

                    imagePicker.addSelectedImageItem(position, imageItem, cbCheck.isChecked());
                    mask.setVisibility(cbCheck.isChecked() ? View.VISIBLE : View.GONE);

                }
            });

            if (imagePicker.isMultiMode()) {
                cbCheck.setVisibility(View.VISIBLE);
                if (mSelectedImages.contains(imageItem)) {
                    mask.setVisibility(View.VISIBLE);
                    cbCheck.setChecked(true);
                } else {
                    mask.setVisibility(View.GONE);
                    cbCheck.setChecked(false);
                }
            } else {
                cbCheck.setVisibility(View.GONE);
            }

            // This block runs after the multi-mode block and overrides it. The checkbox shows only
            // for selected items, and the mask switches to marking durations outside the [min,
            // max) range in seconds. With a min of 3 and a max of 60, 2999 ms and 60000 ms are
            // masked, while 3000 ms is not.
            if (isShortVideo) {
                if (mSelectedImages.contains(imageItem)) {
                    cbCheck.setVisibility(View.VISIBLE);
                    cbCheck.setChecked(true);
                } else {
                    cbCheck.setVisibility(View.GONE);
                }

                if (imageItem.duration >= (imagePicker.getVideoDurationMin() * 1000) &&
                        imageItem.duration < (imagePicker.getVideoDurationMax() * 1000)
                ) {
                    mask.setVisibility(View.GONE);
                } else {
                    mask.setVisibility(View.VISIBLE);
                }
            }
        }

        //时长格式化为 mm:ss 或 hh:mm:ss
        private String getDuration(ImageItem imageItem, String duration) {
            // Integer division drops partial seconds. For example, 3725000 ms gives 3725 s, 62
            // minutes, 1 hour and 5 seconds, so the label is "01:02:05"; 45000 ms gives "00:45".
            // The incoming duration argument is always overwritten.
            long durationTemp = imageItem.duration / 1000;
            long minutes = durationTemp / 60;
            String seconds = twoDigits(durationTemp % 60);
            if (minutes > 0) {
                long hours = minutes / 60;
                String minuteText = twoDigits(minutes % 60);
                if (hours > 0) {
                    duration = twoDigits(hours) + ":" + minuteText + ":" + seconds;
                } else {
                    duration = minuteText + ":" + seconds;
                }
            } else {
                duration = "00:" + seconds;
            }
            return duration;
        }

        private String twoDigits(long value) {
            // Values 0 to 9 get a leading zero; larger values print as is, so 100 hours shows
            // three digits.
            return value > 9 ? value + "" : "0" + value;
        }
    }

}
