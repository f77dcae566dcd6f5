/*
 * Splits a gift list into ViewPager pages of columnCount × rowCount items, each page a
 * RecyclerView grid with its own GiftPaneAdapter. setData builds pages for a new list but keeps
 * the previous list and its pages as a spare, so switching back to that exact list swaps them in
 * without rebuilding. A tap in any pane goes through selectGift, which passes the choice to every
 * pane adapter and then to the outside listener.
 */
package com.zennorix.huijiao.hotline.videoroom.gift;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import tv.athena.util.FP;
import com.zennorix.huijiao.utils.LogUtil;
import com.lorranex.renlera.R;

import java.util.ArrayList;
import java.util.List;

public class GiftViewPagerAdapter extends PagerAdapter {

    /**
     * Column and row counts are read from resources in the constructor; their product is the page
     * size.
     */
    private int columnCount;
    private int rowCount = 2;
    private int paneType = 0;
    private Context context;
    // the previous list, kept with its pages so that setting it again swaps
    // them back instead of rebuilding
    private List<GiftModel.GiftItemData> spareGiftList;
    /**
     * The current list and the pages built from it: pageViews and paneAdapters hold one entry per
     * page, in the same order.
     */
    private @Nullable List<GiftModel.GiftItemData> giftList;
    private @Nullable List<RecyclerView> pageViews;
    private List<GiftPaneAdapter> paneAdapters;
    private List<RecyclerView> spareViews;
    private List<GiftPaneAdapter> spareAdapters;


    private ViewPager viewPager;
    private OnSelectedGiftChangedListener selectedGiftListener;
    private GiftModel.GiftItemData selectedGift;


    public GiftViewPagerAdapter(Context context, @NonNull ViewPager viewPager,int type) {
        this.context = context;
        paneType = type;
        this.viewPager = viewPager;
        columnCount = context.getResources().getInteger(R.integer.gift_item_per_row_in_gift_pane);
        rowCount = context.getResources().getInteger(R.integer.gift_item_row_in_gift_pane);
    }

    public void setData(@Nullable List<GiftModel.GiftItemData> packageGiftList) {
        LogUtil.i("GiftViewPagerAdapter", "set data");
        // Lists are compared by reference, so passing the current list again does nothing even if
        // its contents changed. Detaching and then reattaching the adapter makes the pager drop
        // its old page views and instantiate the new ones.
        if (packageGiftList != giftList) {
            viewPager.setAdapter(null);
            if (packageGiftList == spareGiftList) {
                List<GiftModel.GiftItemData> temp = giftList;
                giftList = spareGiftList;
                spareGiftList = temp;
                List<RecyclerView> temp1 = pageViews;
                pageViews = spareViews;
                spareViews = temp1;
                List<GiftPaneAdapter> temp2 = paneAdapters;
                paneAdapters = spareAdapters;
                spareAdapters = temp2;
            } else {
                // Any list other than the spare moves the current list and its pages into the
                // spare slot and builds fresh pages; a null list gives zero pages.
                spareGiftList = giftList;
                spareViews = pageViews;
                spareAdapters = paneAdapters;
                giftList = packageGiftList;
                rebuildPages();
            }
            viewPager.setAdapter(this);
        }
    }

    private void rebuildPages() {
        LogUtil.i("GiftViewPagerAdapter", "create new pages");
        pageViews = new ArrayList<>();
        paneAdapters = new ArrayList<>();
        // Example: 4 columns and 2 rows give 8 gifts per page, and 19 gifts give (19-1)/8+1 = 3
        // pages holding 8, 8 and 3; every page but the last is full.
        final int pageSize = columnCount * rowCount;
        if (!FP.empty(giftList)) {
            int pageCount = (giftList.size() - 1) / pageSize + 1;
            int pos = 0;
            for (; pos < pageCount - 1; ++pos) {
                List<GiftModel.GiftItemData> listForAdapter = new ArrayList<>();
                // Each page copies its slice instead of keeping a subList view of giftList; the
                // GiftItemData objects are still shared.
                listForAdapter.addAll(giftList.subList(pos * pageSize, (pos + 1) * pageSize));
                addPage(listForAdapter);
            }
            List<GiftModel.GiftItemData> listForAdapter = new ArrayList<>();
            listForAdapter.addAll(giftList.subList(pos * pageSize, giftList.size()));
            addPage(listForAdapter);
        }
    }

    private void addPage(List<GiftModel.GiftItemData> data) {
        RecyclerView page = new RecyclerView(context);
        page.setLayoutManager(new GridLayoutManager(context, columnCount));
        GiftPaneAdapter adapter = new GiftPaneAdapter(context, data, columnCount,paneType);
        adapter.setItemSelectedListener(new GiftPaneAdapter.OnGiftItemSelectedListener() {
            @Override
            public void onItemSelected(GiftModel.GiftItemData data) {
                selectGift(data);
            }

            @Override
            public void onCheckNullPackagePage() {
                if(selectedGiftListener != null){
                    selectedGiftListener.onCheckPackagePageNull();
                }
            }
        });
        GiftPaneAdapter.GiftPaneDivider divider = new GiftPaneAdapter.GiftPaneDivider(context, columnCount);
        paneAdapters.add(adapter);
        page.setAdapter(adapter);
        page.addItemDecoration(divider);
        if (pageViews != null) {
            pageViews.add(page);
        }
    }

    /**
     * Lowers the count of the first gift with this id by sendCount, never below zero (count 3 with
     * sendCount 5 gives 0), then lets every pane redraw it; the pages share the gift objects, so
     * they see the new count.
     */
    public void updateSelectedGift(int giftId, int sendCount) {
        if (!FP.empty(giftList)) {
            for (GiftModel.GiftItemData gift : giftList) {
                if (gift.id == giftId) {
                    int countNeedUpdate = gift.count - sendCount;
                    if(countNeedUpdate > 0){
                        gift.count = countNeedUpdate;
                    }else{
                        gift.count = 0;
                    }
                    if (!FP.empty(paneAdapters)) {
                        for (GiftPaneAdapter adapter : paneAdapters) {
                            adapter.notifySelectedGiftChanged(gift);
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * Clears the highlight in every pane; the outside listener is not called for a null selection.
     */
    public void clearSelectedGift() {
        selectGift((GiftModel.GiftItemData) null);
    }

    //包裹为空
    public boolean checkPackageIsNull(){
        // True when there are no pages or every pane adapter reports zero items.
        if(!FP.empty(paneAdapters)){
            for(GiftPaneAdapter adapter : paneAdapters){
                if(adapter.getItemCount() >0) {
                    return false;
                }
            }
            return true;
        }else{
            return true;
        }
    }

    private void selectGift(GiftModel.GiftItemData gift) {
        selectedGift = gift;
        if (!FP.empty(paneAdapters)) {
            for (GiftPaneAdapter adapter : paneAdapters) {
                adapter.notifySelectedGiftChanged(gift);
            }
        }
        if (selectedGiftListener != null && selectedGift != null) {
            selectedGiftListener.onSelectedGiftChanged(selectedGift);
        }
    }

    public void setSelectedGiftChangedListener(OnSelectedGiftChangedListener listener) {
        selectedGiftListener = listener;
    }

    /**
     * Refreshes the grid inside each existing page rather than the pager's set of pages; a change
     * in page count goes through setData instead.
     */
    @Override
    public void notifyDataSetChanged() {
        if (!FP.empty(pageViews)) {
            for (RecyclerView rcv : pageViews) {
                rcv.getAdapter().notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getCount() {
        return pageViews == null ? 0 : pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    /**
     * Pages are built ahead of time in rebuildPages, so this only attaches the stored page and
     * returns the view itself as the key that isViewFromObject compares by identity.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LogUtil.i("GiftViewPagerAdapter", "add view");
        if (FP.empty(pageViews)) {
            return super.instantiateItem(container, position);
        }
        container.addView(pageViews.get(position));
        return pageViews.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view; the page stays in pageViews and is reused the next time that
        // position is instantiated.
        LogUtil.i("GiftViewPagerAdapter", "remove view");
        if (pageViews != null) {
            container.removeView(pageViews.get(position));
        }
    }

    /**
     * Implemented by the pager's owner, which receives selection changes and each pane's
     * empty-package check.
     */
    public interface OnSelectedGiftChangedListener {
        void onSelectedGiftChanged(GiftModel.GiftItemData metaData);
        void onCheckPackagePageNull();
    }

    /**
     * position is a page index into paneAdapters and must be in range; only that page's adapter
     * marks the gift.
     */
    public void setSelectedGift(int position,GiftModel.GiftItemData gift){
        if(paneAdapters != null) {
            if(paneAdapters.get(position) != null) {
                paneAdapters.get(position).setItemSelected(gift);
            }
        }
    }

    /**
     * Same page lookup as setSelectedGift, but it uses the pane's package-item selection.
     */
    public void setPackageItemSelected(int position,GiftModel.GiftItemData gift){
        if(paneAdapters != null) {
            if(paneAdapters.get(position) != null) {
                paneAdapters.get(position).setPackageItemSelected(gift);
            }
        }
    }
}
