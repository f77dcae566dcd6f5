/*
 * Lays out the photos chosen for a post in a RecyclerView, followed by an "add" cell. Photos come
 * from a PublishAdapterInterface that must be set before binding. Positions below the photo count
 * use view type 1, a photo with a close button, and the rest use type 2, the add button. Taps on a
 * photo or its close button go back through the interface with the bound position. The add button
 * requests storage permission and then opens PhotoSelectActivity, passing the current count and a
 * cap of 9.
 */
package com.zennorix.huijiao.dynamic.publish;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zennelia.baseall.imageloader.ImageLoader2;
import com.zennelia.baseall.utils.PermissionListener;
import com.zennelia.baseall.utils.PermissionHelper;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.dynamic.bean.Photo;
import com.zennorix.huijiao.dynamic.select.PhotoSelectActivity;
import com.zennorix.huijiao.dynamic.util.DynamicUtil;
import com.zennorix.huijiao.utils.PermissionUtils;
import com.zennorix.huijiao.utils.LogUtil;
import com.lorranex.renlera.R;

import java.util.ArrayList;

public class PublishAdapter extends RecyclerView.Adapter {

    public interface PublishAdapterInterface {
        public ArrayList<Photo> getPublishPhotoes();
        public void onClickPhoto(int index);
        public void onClickPhotoClose(int index);
    }

	private BaseActivity activity;
	private LayoutInflater inflater;

	private int photoSmallWidth;
	/**
	 * Fixed height that both holders force onto every item view.
	 */
	private int itemHeight;

	private PublishAdapterInterface publishInterface;


	public PublishAdapter(BaseActivity activity, int height) {
		this.activity = activity;
        inflater = LayoutInflater.from(this.activity);
		this.itemHeight = height;
		this.photoSmallWidth = DynamicUtil.getPhotoSmallWidth(activity);
	}

	/**
	 * The value is stored before the null check, so a null argument still replaces the old
	 * interface and then throws IllegalArgumentException.
	 */
	public void setAdapterInterface(PublishAdapterInterface publishInterface) {
		this.publishInterface = publishInterface;
		if (this.publishInterface == null) {
			throw new IllegalArgumentException("AdapterInterface can not be null");
		}
	}

	@Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Type 1 inflates the photo layout; any other type, here 2, inflates the add-button
		// layout.
		return (1 == viewType ? new NormalViewHolder(inflater.inflate(R.layout.item_dynamic_publish_normal, parent,
				    false)): new AddViewHolder(inflater.inflate(R.layout.item_dynamic_publish_add, parent,
                    false)));
	}

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Add cells need no binding, since their click handler is set once in their constructor.
        if (holder instanceof NormalViewHolder) {
            // A null photo entry leaves the image unloaded but still gets both listeners.
            if (null != publishInterface.getPublishPhotoes().get(position)) {
            	String url = publishInterface.getPublishPhotoes().get(position).getPath();
            		ImageLoader2.getInstance().load(url).into(((NormalViewHolder) holder).photoView);
            }
            ((NormalViewHolder) holder).closeView.setOnClickListener(new PhotoCloseListener(position));
            ((NormalViewHolder) holder).itemView.setOnClickListener(new PhotoClickListener(position));
        }
	}

	@Override
	public int getItemCount() {
		// 增加一项, for “添加按钮”
		if (publishInterface != null && publishInterface.getPublishPhotoes() != null) {
			// One extra cell for the add button, capped at 10: 3 photos give 4 cells; 9 give 10
			// with the add cell last; 10 or more give 10, all photos, so no add cell appears.
			return (publishInterface.getPublishPhotoes().size() <= 9 ? publishInterface.getPublishPhotoes().size() + 1 : 10);
		} else {
			return 1;
		}
	}

    @Override
    public int getItemViewType(int position) {
        // Every position past the photo list is the add cell.
        return position < publishInterface.getPublishPhotoes().size() ? 1 : 2;
    }

	/**
	 * 带有（删除）图片View的视图
	 */
    public class NormalViewHolder extends RecyclerView.ViewHolder {

		ImageView photoView;
		View closeView;

        public NormalViewHolder(View view) {
            super(view);
            // Overrides the layout's height so every cell is itemHeight tall.
            view.getLayoutParams().height = itemHeight;
            view.invalidate();
            photoView = (ImageView) view.findViewById(R.id.item_image_view_photo);
			closeView = view.findViewById(R.id.item_close_rl);
		}
    }

	/**
	 * 添加按钮视图
	 */
	public class AddViewHolder extends RecyclerView.ViewHolder {

		public AddViewHolder(View view) {
			super(view);
			view.getLayoutParams().height = itemHeight;
			view.invalidate();
			view.setOnClickListener(v -> {
                // The count is checked again at tap time; with 10 or more photos the tap does
                // nothing.
                if (publishInterface.getPublishPhotoes().size() <= 9) {
                    /* 申请存储权限后打开选图页 */
                    PermissionHelper.showPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            new PermissionListener() {
                                @Override
                                public void permissionGranted() {
                                    Intent intent = new Intent();
                                    // The picker receives the number already chosen and the cap of
                                    // 9, and is started with request code 4094.
                                    intent.putExtra("INTENT_KEY_SELETED_NUM", publishInterface
                                            .getPublishPhotoes().size());
                                    intent.putExtra("maxNum", 9);
                                    PhotoSelectActivity.skipToForResult(activity, PhotoSelectActivity.class,
                                            4094, intent);
                                }

                                @Override
                                public void permissionDenied() {
                                }

                                // A denial is ignored; only this case shows the missing-permission
                                // dialog for storage.
                                @Override
                                public void permissionNeverAsked() {
                                    PermissionUtils.showMissingPermissionDialog(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                }
                            });
                }
			});
		}
	}

	/**
	 * Holds the position from bind time; after the close callback the whole list is rebound, so
	 * every remaining cell gets listeners with its new position.
	 */
	public class PhotoCloseListener implements View.OnClickListener {

		private int position;

		public PhotoCloseListener(int pos) {
			this.position = pos;
		}

		@Override
		public void onClick(View v) {
			LogUtil.i("PublishAdapter", "onClick, index:"+this.position);
			if (publishInterface != null) {
				publishInterface.onClickPhotoClose(position);
			}
			notifyDataSetChanged();
		}
	}

	/**
	 * Passes the bound position to onClickPhoto.
	 */
	public class PhotoClickListener implements View.OnClickListener {

		private int position;

		public PhotoClickListener(int pos) {
			this.position = pos;
		}

		@Override
		public void onClick(View v) {
			if (publishInterface != null) {
				publishInterface.onClickPhoto(position);
			}
		}
	}
}
