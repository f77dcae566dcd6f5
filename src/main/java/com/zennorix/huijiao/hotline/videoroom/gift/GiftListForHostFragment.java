package com.zennorix.huijiao.hotline.videoroom.gift;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zennorix.huijiao.hotline.videoroom.refactor.RoomData;
import com.lorranex.renlera.R;

/**
 * 主播礼物历史面板
 */
public class GiftListForHostFragment extends GiftFragment implements  GiftManager.OnGiftArriveListener {
    private View rootView;
    private ListView listView;
    private TextView contentView;
    private GiftListAdapter adapter;
    private GiftManager giftManager;
    /**
     * Set once the list view exists, so a later presenter binding rebuilds the adapter rather than
     * waiting for onCreateView.
     */
    private boolean listReady = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_host_gift_display, container, false);
        initViews();
        return rootView;
    }

    private void updateEmptyState(){
        // Also notifies the adapter, so each call redraws the rows after the shared list changed.
        if (adapter.getCount() > 0) {
            rootView.findViewById(R.id.gift_null).setVisibility(View.INVISIBLE);
        } else {
            rootView.findViewById(R.id.gift_null).setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    private void initViews(){
        RoomData roomData = RoomData.getInstance();
        contentView = (TextView)rootView.findViewById(top.zibin.luban.R.id.content);
        int resId = R.string.host_gift_list_content;
        // Video rooms get their own caption.
        if(roomData.isVideoRoom()) {
            resId = R.string.host_gift_list_content_video;
        }
        contentView.setText(resId);
        initListView();
        int color = getResources().getColor(R.color.white);
        rootView.setBackgroundColor(color);
    }

    private void initListView(){
        listReady = true;
        listView = (ListView)rootView.findViewById(R.id.gift_list);
        // Needs giftManager to be bound before the view is created.
        adapter = new GiftListAdapter(getActivity(), R.layout.gift_item_for_host,
                giftManager.getGiftList());
        adapter.setGiftPresenter(presenter);
        listView.setAdapter(adapter);
        updateEmptyState();
    }

    // Replaces the adapter once the list view has been created.
    private void rebuildAdapter(){
        // The old adapter is detached from the presenter before the new one replaces it; its
        // list is shared with the manager, so it is left intact.
        if(adapter != null){
            adapter.setGiftPresenter(null);
        }
        adapter = new GiftListAdapter(getActivity(), R.layout.gift_item_for_host,
                giftManager.getGiftList());
        adapter.setGiftPresenter(presenter);
        listView.setAdapter(adapter);
        updateEmptyState();
    }

    @Override
    public void setGiftPresenter(GiftPresenterBase giftPresenter){
        super.setGiftPresenter(giftPresenter);
        bindGiftManager(giftPresenter.getGiftManager());
    }

    private void bindGiftManager(GiftManager giftManager){
        this.giftManager = giftManager;
        this.giftManager.setGiftListView(this);
        if(listReady){
            rebuildAdapter();
        }
    }

    @Override
    public boolean onGiftArriveNotice(GiftModel.GiftDisplayItemData item){
        // Notices that arrive before the view exists are ignored; the adapter built later reads
        // the current list.
        if(adapter != null) {
            updateEmptyState();
        }
        // Every notice is reported as handled.
        return true;
    }

    @Override
    public void release(){
        super.release();
        // Unregistering stops the manager from calling back into this fragment.
        if(giftManager != null){
            giftManager.setGiftListView(null);
        }
        giftManager = null;
    }
}
