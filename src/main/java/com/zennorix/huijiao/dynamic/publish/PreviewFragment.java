/*
 * Shows chosen photos full-screen in a ViewPager backed by AlbumViewPagerAdapter, with a title bar
 * holding a "position/total" counter, a back button and a delete button. The photo interface and
 * the start index may be set before or after attach and view creation: each setter applies itself
 * to whichever of adapter, pager and counter exist, and onAttach and setupViewPager apply the
 * stored values later. Tapping an image slides the title bar in or out. Delete asks for
 * confirmation, then calls the host PublishActivity's onPhotoDelete with the current index and
 * refreshes. A page-change listener keeps itemIndex in step with the visible page.
 */
package com.zennorix.huijiao.dynamic.publish;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.zennorix.huijiao.adapter.AlbumViewPagerAdapter;
import com.zennorix.huijiao.ui.dialog.PopUpMenuDialog;
import com.lorranex.renlera.R;

/**
 * 照片预览Fragment
 * 
 */
public class PreviewFragment extends Fragment implements View.OnClickListener {

	private View titleView;
	private ViewPager galleryPager;
	private AlbumViewPagerAdapter albumAdapter;
	private GalleryAdapter.GalleryAdapterInterface galleryInterface;

	private TextView numberText;

	/**
	 * 是否显示标题栏。true显示
	 */
	private boolean titleVisible;
	/**
	 * 标题栏的高度
	 */
	private int titleHeight;
	/**
	 * 动画的时长
	 */
	private long animDuration;

	private int itemIndex;

	private PopUpMenuDialog menuDialog;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The duration is looked up once; a non-zero value survives re-attaching.
		if (animDuration == 0L) {
			animDuration = getResources().getInteger(
					android.R.integer.config_shortAnimTime);
		}
		// A new adapter is built on each attach, and an interface stored earlier by
		// setAdapterInterface is handed to it here.
		albumAdapter = new AlbumViewPagerAdapter(activity);
		if (galleryInterface != null) {
			albumAdapter.setAdapterInterface(galleryInterface);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_dynamic_publish_preview, parent,
				false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		titleView = view.findViewById(R.id.dynamic_publish_preview_title);
		View backView = view.findViewById(R.id.dynamic_publish_preview_back);
		backView.setOnClickListener(this);
		View deleteView = view.findViewById(R.id.dynamic_publish_preview_delete);
		deleteView.setOnClickListener(this);
		numberText = (TextView) view.findViewById(R.id.dynamic_publish_preview_num);
		galleryPager = (ViewPager) view.findViewById(R.id.dynamic_publish_preview_gallery);
		// Needs galleryPager found above and albumAdapter from onAttach.
		setupViewPager();
		/* 进入预览后默认显示标栏，从1开始计数。 */
		titleVisible = true;
		updateCounter(itemIndex);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
		// The dialog is dropped on stop, so the next delete tap builds a new one for the current
		// activity.
		if (menuDialog != null) {
			if (menuDialog.isShowing()) {
				menuDialog.dismiss();
			}
			menuDialog = null;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dynamic_publish_preview_back:
			if (getActivity() != null) {
				getActivity().onBackPressed();
			}
			break;
		case R.id.dynamic_publish_preview_delete:
			if (getActivity() != null) {
				// The dialog is built lazily and reused; its listener reads itemIndex when tapped,
				// so it deletes whatever page is current then.
				if (menuDialog == null) {
					menuDialog = new PopUpMenuDialog(getActivity(),
							"要删除这张照片吗?", new String[]{"删除"},
							new PopUpMenuDialog.OnClickMenuListener() {
								@Override
								public void clickMenuItem(int id) {
									// Item 0 is the single "delete" entry; the cast requires the
									// host activity to be a PublishActivity.
									if (id == 0) {
										((PublishActivity) getActivity()).onPhotoDelete(itemIndex);
										notifyDataChange();
									}
									if (menuDialog != null) {
										menuDialog.dismiss();
									}
								}
							});
				}
				menuDialog.show();
			}
			break;
		}
	}

	public void setAdapterInterface(
			GalleryAdapter.GalleryAdapterInterface galleryInterface) {
		this.galleryInterface = galleryInterface;
		if (albumAdapter != null) {
			albumAdapter.setAdapterInterface(this.galleryInterface);
		}
	}

	public void notifyDataChange() {
		if (albumAdapter != null) {
			albumAdapter.notifyDataSetChanged();
		}
		updateCounter(itemIndex);
	}

	/**
	 * May be called before the view exists: the index is stored, applied to the pager in
	 * setupViewPager, and the counter waits for numberText.
	 */
	public void setItemIndex(int index) {
		this.itemIndex = index;
		if (galleryPager != null) {
			galleryPager.setCurrentItem(itemIndex);
		}
		updateCounter(itemIndex);
	}

	/**
	 * Shows a one-based position over the total, e.g. index 2 with 5 photos gives "3/5"; skipped
	 * until both the text view and the interface exist.
	 */
	private void updateCounter(int index) {
		if (numberText != null && galleryInterface != null) {
			numberText.setText(index + 1 + "/" + galleryInterface.getGalleryData().size());
		}
	}

	/**
	 * Slides the bar by its own height, from -titleHeight to 0 to show or 0 to -titleHeight to
	 * hide; setFillAfter keeps it at the end position.
	 */
	private void animateTitle(boolean visible) {
		if (visible) {
			TranslateAnimation ta = new TranslateAnimation(0, 0, -titleHeight, 0);
			ta.setDuration(animDuration);
			ta.setFillAfter(true);
			titleView.startAnimation(ta);
			titleVisible = true;
		} else {
			TranslateAnimation ta = new TranslateAnimation(0, 0, 0, -titleHeight);
			ta.setDuration(animDuration);
			ta.setFillAfter(true);
			titleView.startAnimation(ta);
			titleVisible = false;
		}
	}

	private void setupViewPager() {
		galleryPager.setAdapter(albumAdapter);
		albumAdapter.setClickCallBack(new AlbumViewPagerAdapter.ClickCallBack() {
			@Override
			public void onImageClick(int imgIndex) {
				// The height is only known after layout; while it reads 0 the animation moves
				// nothing and it is read again on the next tap.
				if (titleHeight == 0) {// 首次点击时获取标题栏高度
					titleHeight = titleView.getHeight();
				}
				if (titleVisible) {
					animateTitle(false);
				} else {
					animateTitle(true);
				}
			}
		});
        galleryPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int pos) {
            	// itemIndex follows the page only while photo data is available.
            	if (galleryInterface != null) {
            		if (null != galleryInterface.getGalleryData()) {
            			itemIndex = pos;
            			updateCounter(itemIndex);
            		}
            	}
            }
 
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
 
            }
 
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
		// Opens at the index stored by setItemIndex, or 0 by default.
		galleryPager.setCurrentItem(itemIndex);
	}

}
