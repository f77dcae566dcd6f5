/*
 * Shows the package gift items as pages in a ViewPager, and switches to an empty-state layout when
 * there are none. onCreateView takes the parent fragment as the IGiftPackageView it reports to,
 * then wires the adapter, the page listener and an activity-scoped VideoViewModel observer.
 * setGiftData refreshes the adapter, sends the page count to the parent's flow indicator and
 * toggles which layout is visible. Selections made in the adapter go up to the parent. A free-gift
 * selection pushed through the view model scrolls to the matching page and selects that item
 * there.
 */
package com.zennorix.huijiao.hotline.videoroom.gift;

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

public class PackagePaneFragment extends RestartAppWhileRestoreFragment {
    /**
     * Null until initViews runs, so every public method checks it and does nothing if called
     * before the view is created.
     */
    private @Nullable
    GiftViewPagerAdapter packageAdapter;
    private VideoViewModel viewModel;
    /**
     * Null when the fragment has no parent fragment; every call to it is then skipped.
     */
    private IGiftPackageView packageView;
    private ViewPager viewPager;
    private TextView noDataText;//没有背包礼物时的提醒文本
    private View noDataLayout;
    /**
     * Last page reached by a swipe or by setCurrentItem, starting at 0; updateFlowIndicator sends
     * it to the parent again.
     */
    private int selectedPageIndex = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.item_room_gift_content, container, false);
        // The cast throws ClassCastException if the parent fragment does not implement
        // IGiftPackageView; it yields null when there is no parent fragment.
        packageView = (IGiftPackageView) getParentFragment();
        initViews(rootView);
        return rootView;
    }

    private void initViews(View rootView) {
        noDataLayout = rootView.findViewById(R.id.no_data_layout);
        noDataText = rootView.findViewById(R.id.no_data_text);
        viewPager = rootView.findViewById(R.id.gift_view_pager);
        packageAdapter = new GiftViewPagerAdapter(getActivity(), viewPager, 1);
        packageAdapter.setSelectedGiftChangedListener(new GiftViewPagerAdapter.OnSelectedGiftChangedListener() {
            @Override
            public void onSelectedGiftChanged(GiftModel.GiftItemData itemData) {
                handleSelectedGift(itemData);
            }

            @Override
            public void onCheckPackagePageNull() {
                // Only switches to the empty layout; switching back to the pager is done in
                // updateGiftList when non-empty data arrives.
                if (packageAdapter != null && packageAdapter.checkPackageIsNull()) {
                    noDataLayout.setVisibility(View.VISIBLE);
                    viewPager.setVisibility(View.GONE);
                }
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Saved so the indicator position can be restored later without reading the pager.
                selectedPageIndex = position;
                if (packageView != null) {
                    packageView.setFlowIndicatorSelectedPos(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        if (packageView != null) {
            packageView.initViewFinish(1);
        }

        // Scoped to the activity, so this fragment shares the same VideoViewModel instance with
        // other fragments in that activity.
        viewModel = ViewModelProviders.of(getActivity()).get(VideoViewModel.class);
        // The owner is the fragment, which outlives its view, so without this removal each new
        // onCreateView would add another observer to the same data.
        viewModel.getSelectFreeGiftItem().removeObservers(this);
        viewModel.getSelectFreeGiftItem().observe(this, giftItemData -> {
            LogUtil.i("## PackagePaneFragment getSelectFreeGiftItem isVideoGiftClick = "
                    +VideoRoomState.getInstance().isVideoGiftClick());
            if(VideoRoomState.getInstance().isVideoGiftClick()){
                return;
            }
            if (giftItemData != null) {
                // Items per page is items per row times rows; both come from integer resources.
                int pageSize = getResources().getInteger(R.integer.gift_item_per_row_in_gift_pane) *
                        getResources().getInteger(R.integer.gift_item_row_in_gift_pane);

                // Integer division: with pageSize 8, position 11 is on page 1 and position 7 is on
                // page 0.
                int pageIndex = giftItemData.position / pageSize;
                viewPager.setCurrentItem(pageIndex);
                if (getView() != null) {
                    // The item is selected 100 ms after the page change is requested, and only if
                    // the view existed when the task was posted.
                    getView().postDelayed(() -> {
                        if (packageAdapter != null) {
                            packageAdapter.setPackageItemSelected(pageIndex, giftItemData);
                        }
                    }, 100);
                }
            }
        });
    }


    private void handleSelectedGift(GiftModel.GiftItemData selectedGift) {
        if (packageView != null) {
            // Reports the new selection first, then calls clearSelected with the same argument 1.
            packageView.selectedItemChanged(selectedGift, 1);
            packageView.clearSelected(1);
        }
    }

    /**
     * Before onCreateView the data is dropped, because no adapter exists yet.
     */
    public void setGiftData(@Nullable List<GiftModel.GiftItemData> giftList) {
        if (packageAdapter != null) {
            updateGiftList(giftList);
        }
    }

    private void updateGiftList(@Nullable List<GiftModel.GiftItemData> giftList) {
        if (packageAdapter != null) {
            packageAdapter.setData(giftList);
            if (packageView != null) {
                // getCount is read after setData, so the indicator receives the page count for the
                // new list.
                packageView.setFlowIndicator(packageAdapter.getCount(), 1);
            }
            packageAdapter.notifyDataSetChanged();
        }
        // An empty list, as judged by FP.empty, shows the no-data layout and hides the pager.
        if (FP.empty(giftList)) {
            noDataLayout.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
        }
    }

    public void clearSelectedGift() {
        if (packageAdapter != null) {
            packageAdapter.clearSelectedGift();
        }
    }

    public void notifyDataChange() {
        if (packageAdapter != null) {
            packageAdapter.notifyDataSetChanged();
        }
    }

    public void updateDataByPackageId(int packageId, int currentItemNum) {
        if (packageAdapter != null) {
            packageAdapter.updateSelectedGift(packageId, currentItemNum);
        }
    }

    /**
     * Sends both the page count and the saved page, so the parent indicator matches the pager
     * again.
     */
    public void updateFlowIndicator() {
        if (packageAdapter != null && packageView != null) {
            packageView.setFlowIndicator(packageAdapter.getCount(), 1);
            packageView.setFlowIndicatorSelectedPos(selectedPageIndex);
        }
    }
}
