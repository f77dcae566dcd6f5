/*
 * Backs a grid of up to eight photo tiles plus one add tile. The adapter holds no photos itself: a
 * PublishAdapterInterface supplies the list and handles photo taps. getItemViewType gives
 * positions inside that list type 1 (photo tile) and the next position type 2 (add tile), and
 * onCreateViewHolder picks the layout from that type. getItemViewType and onBindViewHolder read
 * the interface without a null check, so setAdapterInterface must be called before the grid is
 * shown. The add tile asks for storage permission and then opens PhotoSelectActivity with the
 * count already chosen.
 */
package com.zennorix.huijiao.ui.activity.userinfo.photowall;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zennelia.baseall.imageloader.ImageLoader2;
import com.zennelia.baseall.utils.PermissionHelper;
import com.zennelia.baseall.utils.PermissionListener;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.dynamic.bean.Photo;
import com.zennorix.huijiao.dynamic.select.PhotoSelectActivity;
import com.zennorix.huijiao.networkold.DisplayUtil;
import com.zennorix.huijiao.utils.PermissionUtils;
import com.zennorix.huijiao.utils.ToastUtil;
import com.lorranex.renlera.R;

import java.util.List;

public class PhotoWallAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Height in pixels that both holders force onto every tile's layout params, so all tiles match
     * whatever the grid's column width gives.
     */
    private int itemHeight;
    private PublishAdapterInterface adapterInterface;

    public PhotoWallAdapter(Context context, int itemHeight) {
        this.context = context;
        layoutInflater = LayoutInflater.from(this.context);
        this.itemHeight = itemHeight;
    }

    /**
     * Passing null ends in IllegalArgumentException.
     */
    public void setAdapterInterface(PublishAdapterInterface adapterInterface) {
        this.adapterInterface = adapterInterface;
        if (this.adapterInterface == null) {
            throw new IllegalArgumentException("AdapterInterface can not be null");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 inflates a photo tile; any other type, which getItemViewType gives as 2, inflates
        // the add tile.
        return 1 == viewType ? new NormalViewHolder(layoutInflater.inflate(R.layout.item_userinfo_photowall_normal, parent, false))
                : new AddViewHolder(layoutInflater.inflate(R.layout.item_userinfo_photowall_add, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int i) {
        // Only photo tiles bind per-position data; the add tile sets its click handler once, in
        // its constructor.
        if (viewHolder instanceof NormalViewHolder) {
            // A null entry skips the image load, but the click handler below is still attached.
            if (adapterInterface.getPhotoes().get(i) != null) {
                String imagePath = adapterInterface.getPhotoes().get(i).getPath();
                ImageLoader2.getInstance().load(imagePath).asBitmap().into(((NormalViewHolder) viewHolder).imageView);
            }
            // The holder itself is passed on, giving the receiver both the tile's views and the
            // holder's position.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    adapterInterface.onClickPhoto(viewHolder);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // With 3 photos the count is 4 (three photos plus the add tile). With 8 or more it stays
        // 8, all of them photo tiles, so the add tile disappears. With no interface or a null list
        // it is 1.
        int count = 8;
        if (null != adapterInterface && null != adapterInterface.getPhotoes()) {
            count = adapterInterface.getPhotoes().size() < 8 ? adapterInterface.getPhotoes().size() + 1 : count;
        } else {
            count = 1;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 photos, positions 0 to 2 are type 1 and position 3 is type 2.
        return position < adapterInterface.getPhotoes().size() ? 1 : 2;
    }

    public class NormalViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        View closeView;

        public NormalViewHolder(View itemView) {
            super(itemView);
            // Inflating against the parent gives the root non-null layout params, so the height
            // override is applied before the first layout.
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            params.height = itemHeight;
            itemView.invalidate();
            imageView = (ImageView) itemView.findViewById(R.id.item_image_view_photo);
            closeView = itemView.findViewById(R.id.item_close_rl);
        }
    }

    public class AddViewHolder extends RecyclerView.ViewHolder {

        public AddViewHolder(View itemView) {
            super(itemView);
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            params.height = itemHeight;
            itemView.invalidate();
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Eight is the limit; a tap when eight or more photos are already chosen does
                    // nothing.
                    if (adapterInterface.getPhotoes().size() >= 8) return;
                    // The context must be a BaseActivity here and an Activity for the launch
                    // below, or the casts throw ClassCastException.
                    PermissionHelper.showPermission((BaseActivity) context
                            , Manifest.permission.WRITE_EXTERNAL_STORAGE
                            , new PermissionListener() {
                                @Override
                                public void permissionGranted() {
                                    // Checked only after permission is granted; too little free
                                    // space shows a toast and stops before the picker opens.
                                    if (!DisplayUtil.isSdFreeEnough()) {
                                        ToastUtil.showToast(R.string.storage_not_enough_tip);
                                        return;
                                    }
                                    Intent intent = new Intent();
                                    //已经选择了的图片数量
                                    intent.putExtra("INTENT_KEY_SELETED_NUM"
                                            , adapterInterface.getPhotoes().size());
                                    PhotoSelectActivity.skipToForResult((Activity) context
                                            , PhotoSelectActivity.class
                                            , 4093
                                            , intent);
                                }

                                // A plain denial does nothing; only the never-ask case shows the
                                // missing-permission dialog.
                                @Override
                                public void permissionDenied() {
                                }

                                @Override
                                public void permissionNeverAsked() {
                                    PermissionUtils.showMissingPermissionDialog(context
                                            , Manifest.permission.READ_EXTERNAL_STORAGE);
                                }
                            });
                }
            });
        }
    }

    /**
     * The adapter keeps no copy of the list and calls getPhotoes again each time, so a change
     * appears after the RecyclerView is notified.
     */
    public interface PublishAdapterInterface {

        void onClickPhoto(RecyclerView.ViewHolder viewHolder);

        /**
         * @return 当前的照片列表
         */
        List<Photo> getPhotoes();
    }

}
