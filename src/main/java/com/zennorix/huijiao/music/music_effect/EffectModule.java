/*
 * Drives the sound effect panel. It asks a presenter for the effect list and lays the effects out
 * as pages of grids in a horizontal pager with a dot indicator. A tap on an effect downloads it or
 * plays it. The presenter reports back through the IEffectView callbacks, which update the shared
 * effectList and refresh every page, and player events from the event bus trigger the same
 * refresh. A 10-second timer runs while the list loads and shows the retry view if no answer
 * arrives; release cancels it, detaches the presenter and leaves the bus.
 */
package com.zennorix.huijiao.music.music_effect;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zennelia.baseall.utils.DipUtil;
import tv.athena.util.FP;
import com.zennorix.huijiao.hotline.eventbus.bus.EventBusHelper;
import com.zennorix.huijiao.music.BaseModule;
import com.zennorix.huijiao.music.model.SoundEffectInfo;
import com.zennorix.huijiao.music.player.SoundEffectPlayer;
import com.zennorix.huijiao.music.player.SoundEffectPlayerEvent;
import com.zennorix.huijiao.support.slidetab.ViewPagerScroller;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.NetworkUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;
import com.lorranex.renlera.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EffectModule extends BaseModule implements IEffectView {
    private TextView noDataView;
    private ProgressBar loadingBar;
    private EffectPresenter presenter;
    private View rootView;

    private MobileLiveSoundEffectViewPager viewPager;
    private LinearLayout pointContainer;
    private ViewPagerScroller pagerScroller;
    /**
     * One dot per page, rebuilt by setupPointIndicator; it stays empty when there is only one page
     * or none.
     */
    private List<ImageView> pointViews;
    private SoundEffectViewPagerAdapter pagerAdapter;
    /**
     * Owned by this module and refilled in place; the grid adapters hold subList views of it, so
     * state set on an entry here shows in the grids after a refresh.
     */
    private List<SoundEffectInfo> effectList;

    private View effectPanel;
    private View effectTag;
    /**
     * Non-null only between registration in initView and release, which keeps the same module from
     * registering a second receiver.
     */
    private PlayerEventReceiver eventReceiver;
    private Activity activity;

    public EffectModule(View root,Activity act) {
        super(root);
        activity = act;
    }
    public Activity getActivity(){
        return activity;
    }

    /**
     * Binds the views, sets up the pager, shows the spinner, arms the 10-second timeout and starts
     * the first load. initPresenter must run before loadEffectData because the load goes through
     * the presenter.
     */
    @Override
    protected void initView(View rootView) {
        this.rootView = rootView;
        pointContainer = (LinearLayout) rootView.findViewById(R.id.ll_bottom_point);
        noDataView = (TextView) rootView.findViewById(R.id.sound_effect_nodata);
        loadingBar = (ProgressBar) rootView.findViewById(R.id.pb_loading_bar);
        viewPager = (MobileLiveSoundEffectViewPager) rootView
                .findViewById(R.id.ftvp_sound_effect);//音效音乐hang

        effectTag = rootView.findViewById(R.id.effect_tag);
        effectPanel = rootView.findViewById(R.id.effect_panel);

        noDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noDataView.setVisibility(View.GONE);
                loadingBar.setVisibility(View.VISIBLE);
                // Removing before posting keeps a single pending timeout, so repeated retries
                // restart the 10-second window instead of stacking timers.
                TaskExecutor.removeRunnableFromMainThread(timeoutRunnable);
                TaskExecutor.postToMainThread(timeoutRunnable, 10 * 1000);
                loadEffectData();
            }
        });

        // Must run before any data callback can arrive, because it creates effectList and
        // pointViews.
        initViewPager();

        noDataView.setVisibility(View.GONE);
        loadingBar.setVisibility(View.VISIBLE);
        TaskExecutor.postToMainThread(timeoutRunnable, 10 * 1000);

        initPresenter();
        loadEffectData();
        if(eventReceiver==null){
            eventReceiver = new PlayerEventReceiver();
            EventBusHelper.register(eventReceiver);
        }
    }

    @Override
    public void release() {
        TaskExecutor.removeRunnableFromMainThread(timeoutRunnable);
        detachPresenter();
        if(eventReceiver!=null){
            EventBusHelper.unregister(eventReceiver);
            eventReceiver = null;
        }
    }

    /**
     * Refills effectList in place, so it keeps its identity. Hides the tag and panel when the
     * result is empty, then rebuilds every page; createGridViews switches the empty case to the
     * retry view.
     */
    @Override
    public void setSoundEffectData(List<SoundEffectInfo> list) {
        LogUtil.d("music-EffectModule","setSoundEffectData");
        TaskExecutor.removeRunnableFromMainThread(timeoutRunnable);
        effectList.clear();
        effectList.addAll(list);
        // The tag and panel come back as soon as a later load returns at least one effect.
        if (FP.empty(effectList)) {
            setEffectPanelVisible(false);
        }
        else {
            setEffectPanelVisible(true);
        }
        createGridViews(effectList);
    }

    /**
     * Stops the timeout and swaps the spinner for the retry view, whose click starts another load.
     */
    @Override
    public void loadSoundEffectDataFailed(String error) {
        LogUtil.e("music-EffectModule","loadSoundEffectDataFailed error:" + error);
        TaskExecutor.removeRunnableFromMainThread(timeoutRunnable);
        noDataView.setVisibility(View.VISIBLE);
        loadingBar.setVisibility(View.GONE);
    }

    @Override
    public void downloadProgress(SoundEffectInfo effect) {
    }

    /**
     * Matches by id rather than by reference, so a different SoundEffectInfo object for the same
     * effect still updates the entry held in effectList. Only the first match is marked -1, and
     * nothing happens when the list is empty. The pager adapter's refresh also refreshes each
     * grid, which redraws that cell with its download icon.
     */
    @Override
    public void downloadFailed(SoundEffectInfo effect, String error) {
        if (!FP.empty(effectList)) {
            for (SoundEffectInfo info : effectList) {
                if (info.getId() == effect.getId()) {
                    info.setState(-1);
                    break;
                }
            }
            if (pagerAdapter != null) {
                pagerAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Same id lookup as downloadFailed, marking the entry as 2 so its cell hides both the download
     * icon and the progress bar on the next refresh.
     */
    @Override
    public void downloadFinish(SoundEffectInfo effect) {
        if (!FP.empty(effectList)) {
            for (SoundEffectInfo info : effectList) {
                if (info.getId() == effect.getId()) {
                    info.setState(2);
                    break;
                }
            }
            if (pagerAdapter != null) {
                pagerAdapter.notifyDataSetChanged();
            }
        }
    }

    private void setEffectPanelVisible(boolean v){
        if(v){
            effectTag.setVisibility(View.VISIBLE);
            effectPanel.setVisibility(View.VISIBLE);
        }else{
            effectTag.setVisibility(View.GONE);
            effectPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Up to two pages on each side of the current one stay attached. The lists created here are
     * used by nearly every other method, so this must run first.
     */
    private void initViewPager(){
        viewPager.setOffscreenPageLimit(2);
        replacePagerScroller();
        pointViews = new ArrayList<>();
        effectList = new ArrayList<>();
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            private int selectedPosition = 0;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                for (ImageView old : pointViews) {
                    old.setImageResource(R.drawable.shape_point_unselect);
                }
                ImageView newSelect = pointViews.get(position);
                newSelect.setImageResource(R.drawable.shape_point_select);
                selectedPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 替换viewpager自身的scroller
     */
    private void replacePagerScroller(){
        // Swaps the pager's private scroller for one with a 500 ms LinearOutSlowIn animation. The
        // field is looked up on the support ViewPager class because getDeclaredField does not see
        // fields the subclass inherits. Any failure is only printed, and the pager keeps its
        // default scroller.
        try {
            Field vpField = Class.forName("android.support.v4.view.ViewPager").getDeclaredField("mScroller");//Scroller
            pagerScroller = new ViewPagerScroller(viewPager.getContext(), new LinearOutSlowInInterpolator());
            pagerScroller.setmDuration(500);
            vpField.setAccessible(true);
            vpField.set(viewPager, pagerScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Attaches this module as the view so the presenter can call back through the IEffectView
     * methods.
     */
    private void initPresenter(){
        presenter = new EffectPresenterImpl();
        presenter.attachView(this);
    }

    private void detachPresenter(){
        presenter.detachView();
    }

    private void loadEffectData(){
        presenter.loadSoundEffectData();
    }

    /**
     * When offline, shows a toast and returns without calling the presenter; otherwise hands the
     * effect to the presenter along with the root view's context.
     */
    private void downloadEffect(final SoundEffectInfo effect){
        if (!NetworkUtil.isNetworkOn()) {
            ToastUtil.showToast(activity.getResources().getString(R.string.toast_net_discontent));
            return;
        }
        LogUtil.d("music-EffectModule","downSoundEffect id:" + effect.getId());
        presenter.downSoundEffect(rootView.getContext(),effect);
    }
    /**
     * Compares ids with the player's current effect and gives false when the player has none;
     * getView uses it to mark the current effect's label as selected.
     */
    private boolean isCurrentEffect(@NonNull SoundEffectInfo effect){
        final SoundEffectInfo s = SoundEffectPlayer.getInstance().getCurrentSoundEffect();
        return s != null && s.getId() == effect.getId();
    }
    private boolean isEffectPlaying(){
        return SoundEffectPlayer.getInstance().isSoundEffectPlaying();
    }
    /**
     * Only starts playback; the click handler marks the effect as playing and refreshes the pages
     * itself.
     */
    private void playEffect(SoundEffectInfo effect){
        SoundEffectPlayer.getInstance().playSoundEffect(effect);
    }

    /**
     * 创建音乐面板GridView
     */
    private void createGridViews(List<SoundEffectInfo> list) {
        LogUtil.d("music-EffectModule","createGridView size :" + (FP.empty(list)?"null":list.size()));
        if (!FP.empty(list)) {
            int numColumns;
            // Each page holds numColumns effects in numColumns / 2 grid columns, so a page has at
            // most two rows: 10 per page as 5x2 in landscape, and 6 per page as 3x2 in portrait.
            if (rootView.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                numColumns = 10;
            } else {
                numColumns = 6;
            }
            List<GridView> gridList = new ArrayList<>();
            // Ceiling division. 13 effects in portrait give 13 / 6 = 2 full pages plus 1 for the
            // remainder of 1, so 3 pages.
            int viewPagerNum = list.size() / numColumns + (list.size() % numColumns == 0 ? 0 : 1);// 页数
            for (int i = 0; i < viewPagerNum; i++) {
                int startIndex = i * numColumns;
                GridView gridview = (GridView) LayoutInflater.from(rootView.getContext()).inflate(
                        R.layout.live_sound_effect_gridview, null);
                gridview.setNumColumns(numColumns / 2);
                // The end index is clamped to the list size, so the last page in that example is
                // subList(12, 13) with one effect. subList returns a view backed by the list
                // passed in, so the grid items are the very objects held in effectList.
                List<SoundEffectInfo> effectInfoList = list.subList(startIndex,
                        startIndex + numColumns > list.size() ? list.size() : startIndex + numColumns);
                gridview.setAdapter(new SoundEffectGridAdapter(getActivity(), effectInfoList));
                gridList.add(gridview);
            }
            LogUtil.d("music-EffectModule","createGridView success size :" + gridList.size());
            // The dots are rebuilt before the new adapter is set, so pointViews matches the page
            // count by the time pages get selected.
            setupPointIndicator(viewPagerNum);
            pagerAdapter = new SoundEffectViewPagerAdapter(gridList);
            viewPager.setAdapter(pagerAdapter);
            if (pagerAdapter.getCount() > 0) {
                noDataView.setVisibility(View.GONE);
                loadingBar.setVisibility(View.GONE);
            } else {
                noDataView.setVisibility(View.VISIBLE);
                loadingBar.setVisibility(View.GONE);
            }
        } else {
            // An empty or null list ends the loading state by showing the retry view.
            noDataView.setVisibility(View.VISIBLE);
            loadingBar.setVisibility(View.GONE);
        }
    }

    /**
     * 设置底部point 指示
     */
    private void setupPointIndicator(int count) {
        LogUtil.d("music-EffectModule","setViewPagerNum :" + count);
        // Clears the old dots first so a rebuild never leaves extra ones; with one page or none,
        // no dots are drawn.
        pointContainer.removeAllViews();
        pointViews.clear();
        if (count > 1) {
            for (int i = 0; i < count; i++) {
                ImageView img = (ImageView) LayoutInflater.from(rootView.getContext()).inflate(R.layout.mobile_live_sound_effect_bottom_point,
                        null, false);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                if (i != 0) {
                    // Every dot after the first gets an 8 dp left margin, converted to pixels for
                    // this display.
                    params.leftMargin = DipUtil.dip2px(rootView.getContext(), 8.0F);
                }
                pointContainer.addView(img, params);
                pointViews.add(img);
                if (i == 0) {
                    // The first dot starts selected; onPageSelected moves the selection after
                    // that.
                    img.setImageResource(R.drawable.shape_point_select);
                } else {
                    img.setImageResource(R.drawable.shape_point_unselect);
                }
            }
        }
    }

    /**
     * Posted with a 10-second delay while loading. setSoundEffectData, loadSoundEffectDataFailed
     * and release remove it, so it runs only when none of them happened in time. It shows the
     * retry view but leaves the pending load alone, so a late result still fills the panel.
     */
    Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            noDataView.setVisibility(View.VISIBLE);
            loadingBar.setVisibility(View.GONE);
            LogUtil.e("music-EffectModule","querySoundEffectType 10s timeout");
        }
    };

    /**
     * 音效列表adapter
     *
     */
    public class SoundEffectGridAdapter extends BaseAdapter {
        /**
         * One page's slice of effects; the items are the same objects as in the module's
         * effectList, so a state set through either one is seen by both.
         */
        private List<SoundEffectInfo> effectList = null;
        private Context context;

        public SoundEffectGridAdapter(Context context, List<SoundEffectInfo> list) {
            this.context = context;
            this.effectList = list;
        }

        /**
         * Copies the list into a new ArrayList, which detaches this adapter from the module's
         * list; a null or empty argument leaves the current data unchanged.
         */
        public void setDataList(List<SoundEffectInfo> list) {
            if (!FP.empty(list)) {
                this.effectList = new ArrayList<>(list);
            }
        }

        @Override
        public int getCount() {
            return !FP.empty(effectList) ? effectList.size() : 0;
        }

        @Override
        public SoundEffectInfo getItem(int position) {
            // Gives null for an empty slice; getView then logs an error instead of binding the
            // cell.
            return !FP.empty(effectList) ? effectList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_sound_effect_grid_view, null);
                holder = new ViewHolder();
                holder.iconView = (ImageView) convertView.findViewById(R.id.iv_download_icon);
                holder.textView = (TextView) convertView.findViewById(R.id.tv_sound_btn);
                holder.progressBar = (ProgressBar) convertView.findViewById(R.id.pb_download_bar);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final SoundEffectInfo effect = this.getItem(position);
            if (effect != null) {
                final ViewHolder clickHolder = holder;
                int state = effect.getState();
                LogUtil.d("music-EffectModule",String.format("getView position:%d, state:%d", position, state));
                // states: -1 failed, 0 not downloaded, 1 downloading, 2 downloaded
                switch (state) {
                    case -1:
                        // A failed cell shows the download icon again, like one never downloaded,
                        // and the toast appears each time the cell is bound in this state.
                        holder.iconView.setVisibility(View.VISIBLE);
                        holder.progressBar.setVisibility(View.INVISIBLE);
                        holder.textView.setVisibility(View.VISIBLE);
                        ToastUtil.showToast("下载出错，请稍后再试");
                        break;
                    case 2:
                        holder.iconView.setVisibility(View.INVISIBLE);
                        holder.progressBar.setVisibility(View.INVISIBLE);
                        holder.textView.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        holder.iconView.setVisibility(View.INVISIBLE);
                        holder.progressBar.setVisibility(View.VISIBLE);
                        holder.textView.setVisibility(View.VISIBLE);
                        break;
                    case 0:
                        holder.iconView.setVisibility(View.VISIBLE);
                        holder.progressBar.setVisibility(View.INVISIBLE);
                        holder.textView.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
                holder.textView.setText(effect.getName());
                // Selected only for the player's current effect; the refresh after a player event
                // recomputes this.
                holder.textView.setSelected(isCurrentEffect(effect));
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The state is read when the tap happens, not when the cell was bound, so
                        // a change made since the last refresh is honoured.
                        switch (effect.getState()) {
                            case -1:
                                // Retrying after a failure follows the same path as a first
                                // download. The state is set to 1 before the presenter call so the
                                // refresh shows the progress bar right away; if the connection
                                // check fails, nothing changes.
                                if (ContextUtil.checkNetworkConnection(true)) {
                                    clickHolder.textView.setVisibility(View.INVISIBLE);
                                    effect.setState(1);
                                    downloadEffect(effect);
                                    if (pagerAdapter != null) {
                                        pagerAdapter.notifyDataSetChanged();
                                    }
                                }
                                break;
                            case 2:
                                // A tap on a downloaded effect is ignored while any effect is
                                // playing, so this panel never starts a second effect over a
                                // running one.
                                if(!isEffectPlaying()) {
                                    playEffect(effect);
                                    effect.setPlaying(true);
                                    if (pagerAdapter != null) {
                                        pagerAdapter.notifyDataSetChanged();
                                    }
                                }
                                break;
                            case 1:
                                ToastUtil.showToast("正在下载~");
                                break;
                            case 0:
                                if (ContextUtil.checkNetworkConnection(true)) {
                                    clickHolder.textView.setVisibility(View.INVISIBLE);
                                    effect.setState(1);
                                    downloadEffect(effect);
                                    if (pagerAdapter != null) {
                                        pagerAdapter.notifyDataSetChanged();
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
            } else {
                LogUtil.e("music-EffectModule","传入的SoundEffectInfo有误");
            }
            return convertView;
        }
        public class ViewHolder {
            ImageView iconView;
            TextView textView;
            ProgressBar progressBar;
        }
    }

    /**
     * 音效ViewpagerAdapter
     *
     */
    private class SoundEffectViewPagerAdapter extends PagerAdapter {
        /**
         * Pre-built GridViews, one per page; the pager adds and removes these same views instead
         * of creating new ones.
         */
        private List<GridView> pages;

        SoundEffectViewPagerAdapter(List<GridView> gridviews) {
            pages = gridviews;
        }

        public void setList(List<GridView> pages) {
            this.pages = pages;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            if(pages!=null&&pages.size()>0) {
                for (GridView page : pages) {
                    if (page!=null) {
                        SoundEffectGridAdapter adapter = (SoundEffectGridAdapter) page.getAdapter();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pages.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pages.get(position));
            return pages.get(position);
        }
    }

    public class PlayerEventReceiver { // public: the bus calls its handler by reflection

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onSoundEffectPlayerEvent(SoundEffectPlayerEvent event){
            int state = event.getSoundEffectState();
            if((state == 4 || state == 5) && pagerAdapter!=null){
                pagerAdapter.notifyDataSetChanged();
            }
        }

    }

}
