/*
 * Bottom dialog that shows expression groups as swipeable pages of five-column grids; tapping an
 * expression sends it and closes the dialog. The constructor sets up the window and asks
 * ExpressionPresenter for the groups. The presenter answers through onRequestExpInfoSuccess, which
 * builds one page per group on the UI thread and installs the pager adapter. A page-change
 * listener keeps the dot indicator in step with the pager.
 */
package com.zennorix.huijiao.hotline.room.view;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.zennorix.huijiao.hotline.room.bean.ExpressionInfo;
import com.zennorix.huijiao.hotline.room.presenter.ExpressionContract;
import com.zennorix.huijiao.hotline.room.presenter.ExpressionPresenter;
import com.zennorix.huijiao.hotline.room.refactor.AudioRoomUserModule;
import com.zennorix.huijiao.hotline.room.view.adapter.ExpressionAdapter;
import com.zennorix.huijiao.hotline.videoroom.widget.FlowIndicator;
import com.zennorix.huijiao.support.widget.BaseDialog;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.lorranex.renlera.R;

import java.util.ArrayList;
import java.util.List;

public class ExpressionDialog extends BaseDialog implements View.OnClickListener, ExpressionContract.View {
    private ViewPager viewPager;
    private FlowIndicator pageIndicator;
    private List<View> pages = new ArrayList<>();
    private ViewPagerAdapter pagerAdapter;
    private ExpressionAdapter expressionAdapter;
    private AudioRoomUserModule userModule;
    private Activity activity;
    private ExpressionPresenter presenter;

    public ExpressionDialog(Activity context, AudioRoomUserModule userModule) {
        super(context, R.style.bl_pop_expression);
        setContentView(R.layout.pop_big_expression);
        // The pager id comes from another module's R class, so the layout must contain a view with
        // that id or this lookup returns null.
        viewPager = findViewById(com.zennelia.baseall.R.id.view_pager);
        pageIndicator = findViewById(R.id.pager_indicator);
        this.userModule = userModule;
        this.activity = context;
        Window window = getWindow();
        // When getWindow returns null, the dialog keeps its default size, dimming and position.
        if (window != null) {
            window.setWindowAnimations(R.style.main_menu_animstyle);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = window.getWindowManager().getDefaultDisplay().getWidth();
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Nothing behind the dialog is dimmed.
            window.setDimAmount(0);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.x = 0;
            int screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
            wl.y = screenHeight;
            this.onWindowAttributesChanged(wl);
        }
        setCanceledOnTouchOutside(true);
        pageIndicator.setColorResId(R.color.black60, R.color.black30);
        presenter = new ExpressionPresenter(this);
        // The request is made in the constructor, so pages appear only once the presenter reports
        // back; until then the pager has no adapter.
        presenter.requestExpression();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                pageIndicator.setSelectedPos(position);
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onRequestExpInfoSuccess(List<List<ExpressionInfo>> groupList) {
        // runOnUiThread runs the action at once when already on the UI thread and posts it
        // otherwise, so the view work below always happens on the UI thread.
        activity.runOnUiThread(() -> showExpressions(groupList));
    }

    private void showExpressions(List<List<ExpressionInfo>> groupList) {
        // The indicator's dot count equals the number of groups, which is also the page count.
        pageIndicator.setMaxNum(groupList.size());
        for (int i = 0; i < groupList.size(); i++) {
            List<ExpressionInfo> expList = groupList.get(i);
            RecyclerView recyclerView = new RecyclerView(activity);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout
                    .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            recyclerView.setLayoutParams(layoutParams);
            // Each page is its own RecyclerView with a 5-column grid, so a group of 12 expressions
            // fills three rows of 5, 5 and 2.
            RecyclerView.LayoutManager layoutManager = new GridLayoutManager(activity, 5);
            recyclerView.setLayoutManager(layoutManager);
            // The field is overwritten on each pass and ends up holding the last page's adapter;
            // each item listener goes through presenter, not through this field.
            expressionAdapter = new ExpressionAdapter(activity);
            recyclerView.setAdapter(expressionAdapter);
            expressionAdapter.setExpList(expList);
            // A tap sends the expression through the presenter, logs an event carrying the
            // expression's config id, and closes the dialog if it is still showing.
            expressionAdapter.setOnItemClickListener((expressionInfo, position) -> {
                presenter.pushExpressionMsg(expressionInfo);
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10180022,
                        new String[]{String.valueOf(expressionInfo.getEmotionConfig().getId())});
                if (isShowing()) {
                    dismiss();
                }
            });
            pages.add(recyclerView);
        }
        // The adapter receives the same pages list, so the views built above are the ones it
        // shows.
        pagerAdapter = new ViewPagerAdapter(pages);

        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Serves prebuilt views instead of creating them, so each position always maps to the same
     * view.
     */
    private static class ViewPagerAdapter extends PagerAdapter {
        private List<View> views = new ArrayList<>();

        ViewPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the view itself as the key, so an identity comparison is
            // enough.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup viewGroup, int position) {
            View view = views.get(position);
            viewGroup.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object){
            // Detaches the stored view without discarding it, so the pager can add the same view
            // back when the page returns.
            container.removeView(views.get(position));
        }
    }
}
