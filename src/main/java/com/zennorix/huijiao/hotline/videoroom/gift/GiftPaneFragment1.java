/*
 * Shows the regular gift shelf, mode 0, as pages in a ViewPager and keeps the parent fragment,
 * which must implement IGiftPackageView, informed of page count, current page and selected gift.
 * Gift lists arrive through setGiftData and go to GiftViewPagerAdapter, and an empty list switches
 * to a no-data message. A gift chosen elsewhere comes through the activity-scoped VideoViewModel:
 * its overall position is turned into a page, the pager switches there, and shortly after the
 * adapter is asked to select it. Pending delayed work is cancelled when the view or the fragment
 * is destroyed.
 */
package com.zennorix.huijiao.hotline.videoroom.gift;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tv.athena.util.FP;
import com.zennorix.huijiao.hotline.room.refactor.VideoViewModel;
import com.zennorix.huijiao.hotline.videoroom.refactor.VideoRoomState;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.restart.RestartAppWhileRestoreFragment;
import com.lorranex.renlera.R;

import java.util.List;

/**
 * 礼物tab显示和展示内容
 */
public class GiftPaneFragment1 extends RestartAppWhileRestoreFragment {
    private View noDataLayout;
    private TextView noDataText;
	private ViewPager viewPager;
    private GiftViewPagerAdapter pagerAdapter;

    private IGiftPackageView packageView;
    private int currentPage = 0;
    private VideoViewModel viewModel;
    private Runnable selectGiftRunnable;
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.item_room_gift_content, container, false);
        // The cast fails at once if the parent fragment does not implement IGiftPackageView; with
        // no parent it yields null, which every later use checks.
        packageView = (IGiftPackageView)getParentFragment();
        initViews(view);
		return view;
	}
	
	private void initViews(View view) {
        // Scoped to the activity, so the selected gift is shared with other fragments of the same
        // activity.
        viewModel = ViewModelProviders.of(getActivity()).get(VideoViewModel.class);
        noDataLayout = view.findViewById(R.id.no_data_layout);
        noDataText = (TextView) view.findViewById(R.id.no_data_text);
        noDataText.setText("礼物架是空的^");

		viewPager = (ViewPager) view.findViewById(R.id.gift_view_pager);
        // Mode 0 makes the adapter's cells show prices rather than bag counts.
        pagerAdapter = new GiftViewPagerAdapter(getActivity(), viewPager,0);
		pagerAdapter.setSelectedGiftChangedListener(new GiftViewPagerAdapter.OnSelectedGiftChangedListener() {
            @Override
            public void onSelectedGiftChanged(GiftModel.GiftItemData giftItemData) {
                onGiftSelected(giftItemData);
            }

            @Override
            public void onCheckPackagePageNull() {
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Remembered so updateFlowIndicator can restore the indicator position after the
                // page count is reset.
                currentPage = position;
                if (packageView != null) {
                    packageView.setFlowIndicatorSelectedPos(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        if(packageView != null){
            // Tells the parent this tab's views are ready; 0 is the value this fragment passes in
            // every call to the parent.
            packageView.initViewFinish(0);
        }
        // onCreateView can run again on the same fragment while observers tied to the fragment
        // stay registered, so old ones are removed first to avoid duplicate callbacks.
        viewModel.getSelectGiftItem().removeObservers(this);
        viewModel.getSelectGiftItem().observe(this, new Observer<GiftModel.GiftItemData>() {
            @Override
            public void onChanged(@Nullable GiftModel.GiftItemData giftItemData) {
                LogUtil.i("## GiftPaneFragment1 getSelectFreeGiftItem  isVideoGiftClick = " + VideoRoomState.getInstance().isVideoGiftClick());
                if (VideoRoomState.getInstance().isVideoGiftClick() && giftItemData != null) {
                    // Items per page, so that a global position can be turned into a page. For
                    // example, 4 per row * 2 rows = 8, so position 13 is on page 1. This must agree
                    // with the adapter's modulo by maxItemCount.
                    int maxItemCount = getResources().getInteger(R.integer.gift_item_per_row_in_gift_pane) * getResources().getInteger(R.integer.gift_item_row_in_gift_pane);
                    // This local shadows the field; the field is updated by onPageSelected when
                    // setCurrentItem actually changes the page.
                    int currentPage = giftItemData.position / maxItemCount;
                    viewPager.setCurrentItem(currentPage);
                    if (getView() != null) {
                        // Selection within the page runs 100 ms after the page switch. Pending
                        // callbacks on the view are removed in onDestroyView.
                        selectGiftRunnable = new Runnable() {
                            @Override
                            public void run() {
                                // Guards the delayed run, which happens after the page switch has
                                // settled.
                                if (null != pagerAdapter)
                                    pagerAdapter.setSelectedGift(currentPage, giftItemData);
                            }
                        };
                        getView().postDelayed(selectGiftRunnable, 100L);
                    }

                }
            }
        });
    }
	
	private void onGiftSelected(GiftModel.GiftItemData giftItemData) {
        // Reports the new gift to the parent and then calls clearSelected, passing 0 both times as
        // everywhere else in this fragment.
        if (packageView != null) {
            packageView.selectedItemChanged(giftItemData, 0);
            packageView.clearSelected(0);
        }
    }

    public void setGiftData(List<GiftModel.GiftItemData> giftList) {
        if (pagerAdapter != null) {
            updateGifts(giftList);
        }
    }

	private void updateGifts(List<GiftModel.GiftItemData> giftList) {
        if (pagerAdapter != null) {
            pagerAdapter.setData(giftList);
            // The indicator gets the new page count right after setData, before the pager is
            // notified, so both reflect the same list.
            if (packageView != null) {
                packageView.setFlowIndicator(pagerAdapter.getCount(), 0);
            }
            pagerAdapter.notifyDataSetChanged();
        }
        // An empty list shows the no-data message in place of the pager.
        if (FP.empty(giftList)) {
            noDataLayout.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
        }
        LogUtil.d("GiftPaneFragment1", "pageAdapter:" + (pagerAdapter == null));
    }

	public void clearSelectedGift() {
        if (pagerAdapter != null) {
            pagerAdapter.clearSelectedGift();
        }
    }

    public void notifyDataChange(){
        // Assumes onCreateView has run; pagerAdapter is null before that.
        pagerAdapter.notifyDataSetChanged();
    }

    public void updateFlowIndicator(){
        if (pagerAdapter != null && packageView != null) {
        packageView.setFlowIndicator(pagerAdapter.getCount(),0);
            packageView.setFlowIndicatorSelectedPos(currentPage);
        }
    }

    @Override
    public void onDestroy() {
        // The pending delayed selection is removed here only while a view with a handler is still
        // attached.
        if (getView() != null) {
            View view = getView();
            if(view.getHandler() != null) {
                view.removeCallbacks(selectGiftRunnable);
            }
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Drops a pending delayed selection so it cannot run against a destroyed view.
        if (getView() != null && selectGiftRunnable != null) {
            getView().removeCallbacks(selectGiftRunnable);
        }
        super.onDestroyView();
    }
}
