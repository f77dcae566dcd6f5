/*
 * A pull-to-refresh list that defers image loading while the user scrolls and reports when the
 * last adapter item comes into view. Its scroll listener locks the adapter's image loader during
 * touch scrolling and flinging. On idle, it tells the loader which rows are visible and unlocks it
 * with URLs for up to six rows beyond them. Each scroll event also compares the last visible
 * position with the previous one to decide whether to fire onFooterShown. Adapters must be set
 * through setAdapter, so both the inner list and these paths use the same one.
 */
package com.zennorix.support.delayloaderview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.support.pullrefresh.ui.PullToRefreshListView;

import java.util.ArrayList;

public class DelayLoaderListView extends PullToRefreshListView{
    private DelayLoaderAdapter adapter;
    private OnScrollPositionChangedListener positionListener;
    /**
     * Registered in the constructor; it ignores scroll state changes until setAdapter has supplied
     * an adapter.
     */
    AbsListView.OnScrollListener scrollListener =  new AbsListView.OnScrollListener(){

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            LogUtil.i("DelayLoaderListView","onScrollStateChanged. scrollState:"+scrollState);
            if(adapter != null){
                switch (scrollState){
                    case SCROLL_STATE_IDLE:
                        LogUtil.i("DelayLoaderListView","SCROLL_STATE_IDLE");
                        loadVisibleImages();
                        break;
                    case SCROLL_STATE_TOUCH_SCROLL:
                        LogUtil.i("DelayLoaderListView","SCROLL_STATE_TOUCH_SCROLL");
                        adapter.getImageLoader().lock();
                        break;
                    case SCROLL_STATE_FLING:
                        LogUtil.i("DelayLoaderListView","SCROLL_STATE_FLING");
                        adapter.getImageLoader().lock();
                        break;
                    default:
                        break;
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {

            checkFooterShown();
        }

    };
    /**
     * Lets footer detection fire once per change of the last visible row rather than on every
     * scroll event.
     */
    private int lastVisiblePosition = 0;
    /**
     * The furthest row already queued for preloading. It is only ever set to a loop index above
     * its previous value, so it only grows.
     */
    private int lastLoadedPosition = 0;

    public static interface OnScrollPositionChangedListener{
        public void onFooterShown();
    }

    public DelayLoaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(scrollListener);
    }

    public void setAdapter(DelayLoaderAdapter adapter){
        this.adapter = adapter;
        this.getRefreshableView().setAdapter(adapter);
    }

    public void setOnScrollPositionChangedListener(OnScrollPositionChangedListener positionListener){
        this.positionListener = positionListener;
    }

    /**
     * Fires only when the last visible position changes and lands on the adapter's final item. For
     * example, with 20 items, moving from 18 to 19 fires once; further scroll events at 19 fire
     * nothing until the position changes again.
     */
    private void checkFooterShown(){
        int currentLastVisiblePosition = this.getRefreshableView().getLastVisiblePosition();
        if(lastVisiblePosition != currentLastVisiblePosition){
            if(adapter!=null && adapter.getCount()>0){
                if(currentLastVisiblePosition == adapter.getCount()-1){
                    if(lastVisiblePosition!=currentLastVisiblePosition){
                        if(positionListener!=null){
                            positionListener.onFooterShown();
                        }
                    }
                }
            }
            lastVisiblePosition = currentLastVisiblePosition;

        }
    }


    private void loadVisibleImages(){
        int startPosition = this.getRefreshableView().getFirstVisiblePosition();
        int endPosition = this.getRefreshableView().getLastVisiblePosition();

        LogUtil.i("DelayLoaderListView","loadImage: first:"+startPosition+" ,end:"+endPosition);
        // Clamps the end to the list's own last index before the range is handed to the loader.
        if(endPosition>=this.getRefreshableView().getCount()){
            endPosition = this.getRefreshableView().getCount()-1;
        }
        LogUtil.i("DelayLoaderListView","loadImage: first:"+startPosition+" ,end:"+endPosition);

        adapter.getImageLoader().setViewZone(startPosition, endPosition);

        // preload images up to 6 items past the visible area
        int limitPosition = endPosition + 6;
        // Preloading resumes after the last queued row or the last visible row, whichever is
        // further, and runs up to endPosition+6 inclusive. For example, with rows 0 to 5 visible
        // and nothing queued, the loop covers 6 to 11. If the list then shows rows 3 to 8, the
        // loop starts after 11 and stops at 14.
        startPosition = lastLoadedPosition>endPosition?lastLoadedPosition:endPosition;
        ArrayList<String> urlList = new ArrayList<String>();
        for(int i=startPosition+1;i<adapter.getCount();i++){
            String url = adapter.getItemImageUrl(i);
            if(url!=null){
                urlList.add(url);
            }
            // Advances even for rows with no URL, so they are not checked again.
            lastLoadedPosition = i;
            if(i>=limitPosition){
                break;
            }
        }
        // unLock is called on every idle, even with an empty URL list.
        adapter.getImageLoader().unLock(urlList, getContext());
    }

    /**
     * Needs setAdapter first, since it goes through the adapter's image loader.
     */
    public void setFirstload(){
        adapter.getImageLoader().setFirstload();
    }

    /**
     * Rebinds one row in place when it is on screen: with the first visible row at 10 and index
     * 13, child 3 is updated. Index 0 and rows above the first visible one are skipped. An
     * off-screen row gives a null child, so nothing is updated.
     */
    public void updateView(int index) {
        int startPosition = this.getRefreshableView().getFirstVisiblePosition();
        if(index-startPosition>=0 && index>0){

            int childIndex = index-startPosition;
            View v = this.getRefreshableView().getChildAt(childIndex);
            if(v!=null){

                LogUtil.i("DelayLoaderListView","updateView position："+index+"/ childIndex："+childIndex);
                adapter.updataIndex(v,index);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        LogUtil.i("DelayLoaderListView","onLayout");
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        LogUtil.i("DelayLoaderListView","onSizeChanged w:"+w+"/h:"+h+"/oldw:"+oldw+"/oldh:"+oldh);
    }
}
