/*
 * Builds a vertical emotion panel with a tab row, one ViewPager holding the pages of every
 * included type back to back, and a dot row for the page within the current type. includeEmotions,
 * from the include_emotion attribute or setIncludeEmotionArray, decides which chain handlers are
 * created; an EmotionChainDispatcher run over them fills tabViews, pageViews, emotionData and
 * tabContainer. Pager positions are split into consecutive ranges by the static page counts, and
 * the page listener maps each position back to a type tab and a local dot. Views are inflated
 * before pages are built, and pages are built before bindListeners.
 */
package com.me.emojilibrary;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zennelia.baseall.utils.DensityUtil;
import com.me.emojilibrary.bigexpression.OnBigExpClickListener;
import com.me.emojilibrary.bigexpression.OnBigExpRefreshListener;
import com.me.emojilibrary.chain.BigExpChainHandler;
import com.me.emojilibrary.chain.EmotionChainDispatcher;
import com.me.emojilibrary.chain.EmojiChainHandler;
import com.me.emojilibrary.chain.GifExpChainHandler;
import com.me.emojilibrary.chain.ImExpChainHandler;
import com.me.emojilibrary.emoji.Emojicon;
import com.me.emojilibrary.emoji.OnEmojiClickListener;
import com.me.emojilibrary.gifexpression.OnGIfExpRefreshListener;
import com.me.emojilibrary.gifexpression.OnGifExpClickListener;
import com.me.emojilibrary.im.OnImExpClickListener;

import java.util.ArrayList;
import java.util.List;

public class EmotionLayout extends LinearLayout {

    private LinearLayout tabContainer;
    private CustomViewPager viewPager;
    private LinearLayout pageNumberContainer;

    /**
     * Set to the number of chain handlers created, which can differ from includeEmotions.length
     * when a tag matches no type; it bounds the tab click and highlight loops.
     */
    private int tabCount;
    /**
     * Keyed by tab index and filled by the dispatcher; its size gates highlightTab and tells
     * setCurrentItemTab whether pages were built yet.
     */
    private SparseArray<View> tabViews = new SparseArray<>();
    /**
     * Every page of every type in pager order; the adapter is given this same list, which is
     * cleared and refilled on each rebuild.
     */
    private List<View> pageViews = new ArrayList<>();
    /**
     * Replaced on each rebuild and filled by the dispatcher with the per-type page lists and tab
     * positions read by the page and tab logic.
     */
    private EmoticonInfo emotionData = new EmoticonInfo();
    private EmotionTipTab tipTab;
    private ImageView searchButton;

    private int selectedDotDrawable = R.drawable.emotion_shape_dots_select;
    private int defaultDotDrawable = R.drawable.emotion_shape_dots_default;

    private LinearLayout.LayoutParams dotLayoutParams;
    private LinearLayout.LayoutParams selectedDotLayoutParams;

    private OnEmojiClickListener emojiClickListener;
    private OnBigExpClickListener bigExpClickListener;
    private OnGifExpClickListener gifExpClickListener;
    private OnGIfExpRefreshListener gifExpRefreshListener;
    private OnBigExpRefreshListener bigExpRefreshListener;
    private OnImExpClickListener imExpClickListener;

    /**
     * Read as the lengths of the consecutive page ranges in the fixed order emoji, bigExp, gifExp,
     * imExp; being static, they are shared by every instance of this layout.
     */
    public static int emojiPageCount;
    public static int bigExpPageCount;
    public static int gifExpPageCount;
    public static int imExpPageCount;

    /**
     * Compared with tags in getStartPositionOfType and passed to selectTypeTab, whose switch
     * matches the same literal strings.
     */
    public static String EMOJI_TAG = "emoji";
    public static String BIG_EXP_TAG = "bigExp";
    public static String GIF_EXP_TAG = "gifExp";
    public static String IM_EXP_TAG = "imExp";
    //所有需要显示的表情列表
    private String[] includeEmotions;

    public EmotionLayout(Context context) {
        this(context,null);
    }

    public EmotionLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * Rebuilds only when a different array reference is passed; passing the same array after
     * changing its contents does not rebuild.
     */
    public void setIncludeEmotionArray(String[] includeEmotions){
        if(this.includeEmotions != includeEmotions){
            this.includeEmotions = includeEmotions;
            buildEmotionPages();
            bindListeners();
        }
    }

    public EmotionLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs,R.styleable.EmotionLayout);
        String includeEmotion = ta.getString(R.styleable.EmotionLayout_include_emotion);
        // With no include_emotion attribute, or an empty one, the emoji, bigExp and gifExp types
        // are shown.
        if(TextUtils.isEmpty(includeEmotion)){
            includeEmotion = "emoji,bigExp,gifExp";
        }
        if(includeEmotion == null){
            return;
        }else{
            // A value without a comma yields only the single type it names.
            if(!includeEmotion.contains(",")){
                includeEmotions = new String[] { includeEmotion };
            }else{
                // split keeps surrounding spaces, so "emoji, gifExp" yields " gifExp";
                // buildEmotionPages still matches that through contains, but the exact-match
                // switch in getPageCountOfType falls to its emoji default.
                includeEmotions = includeEmotion.split(",");
            }
        }
        ta.recycle();
        // initViews comes first because buildEmotionPages uses the inflated tab container and
        // pager, and bindListeners needs the tabs that buildEmotionPages adds.
        initViews();
        buildEmotionPages();
        bindListeners();

    }

    private void initViews() {
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.emotion_layout, this, true);

        viewPager = findViewById(R.id.view_pager);
        pageNumberContainer = findViewById(R.id.llPageNumber);
        tabContainer = findViewById(R.id.llTabContainer);
        searchButton = findViewById(R.id.btn_search);
    }

    private void buildEmotionPages() {
        // Everything from an earlier build is discarded first, so this can run again from the
        // setters and refresh paths.
        emotionData = new EmoticonInfo();
        tabContainer.removeAllViews();
        tabViews.clear();
        pageViews.clear();
        viewPager.removeAllViews();
        List chainHandlers = new ArrayList<>();
        // num is the tag's position in includeEmotions and is handed to each handler; a tag
        // containing more than one type name adds one handler per match.
        for(int num=0;num<includeEmotions.length;num++){
            String tag = includeEmotions[num];
            if(tag.contains("emoji")){
                // The wrappers read the listener fields when the event happens, so the setters
                // below still work after the pages were built.
                chainHandlers.add(new EmojiChainHandler(num, new OnEmojiClickListener() {
                    @Override
                    public void onSelect(Emojicon emojicon) {
                        if (emojiClickListener != null) {
                            emojiClickListener.onSelect(emojicon);
                        }
                    }

                    @Override
                    public void onDelete() {
                        if (emojiClickListener != null) {
                            emojiClickListener.onDelete();
                        }
                    }
                }));
            }

            if(tag.contains("bigExp")){
                chainHandlers.add(new BigExpChainHandler(num, info -> {
                    if (bigExpClickListener != null) {
                        bigExpClickListener.onSelect(info);
                    }
                }, () -> {
                    if (bigExpRefreshListener != null) {
                        bigExpRefreshListener.onRefresh();
                    }
                }));
            }

            if(tag.contains("gifExp")){
                chainHandlers.add(new GifExpChainHandler(num, info -> {
                    if (gifExpClickListener != null) {
                        gifExpClickListener.onSelect(info);
                    }
                }, () -> {
                    if (gifExpRefreshListener != null) {
                        gifExpRefreshListener.onRefresh();
                    }
                }));
            }
            if(tag.contains("imExp")){
                chainHandlers.add(new ImExpChainHandler(num, info -> {
                    if (imExpClickListener != null) {
                        imExpClickListener.onSelect(info);
                    }
                }, () -> {
                    // The imExp refresh callback forwards to bigExpRefreshListener; there is no
                    // separate imExp refresh listener field.
                    if (bigExpRefreshListener != null) {
                        bigExpRefreshListener.onRefresh();
                    }
                }));
            }
        }

        // Starting at handler index 0, the dispatcher works through the handler list and fills the
        // tabViews, pageViews, emotionData and tabContainer that the rest of this class reads.
        EmotionChainDispatcher dispatcher = new EmotionChainDispatcher(getContext(),
                chainHandlers,0,tabViews,pageViews,emotionData,tabContainer);
        dispatcher.proceed();

        // The hidden tip tab is appended after the dispatcher's views; getPageCountOfType shows it
        // only for the gifExp type.
        tipTab = new EmotionTipTab(getContext());
        tipTab.setVisibility(View.GONE);
        tabContainer.addView(tipTab);
        tabCount = chainHandlers.size();
        highlightTab(0);
        // The dot params must exist before updateIndicatorForTab calls buildDots, which assigns
        // them to every dot.
        initDotParams();
        bindAdapter();
    }


    public void setCurrentItemTab(int viewType) {
        // 还没有构建过表情页时，先构建再选中
        if (tabViews.size() == 0) {
            buildEmotionPages();
            bindListeners();
            // Retries only when the rebuild produced tabs, so an empty result stops here instead
            // of recursing without end.
            if (tabViews.size() != 0) {
                setCurrentItemTab(viewType);
            }
        } else {
            // viewType serves at once as a tab index, as a fixed pager slot (0 emoji through 3
            // imExp) and as an index into includeEmotions.
            highlightTab(viewType);
            setViewPagerCurrentItem(viewType);
            updateIndicatorForTab(viewType);
        }
    }

    /**
     * Maps a tab index to the page count of the type at that position in includeEmotions and
     * redraws the dots. Any other index uses the emoji count.
     */
    private void updateIndicatorForTab(int tabPosition) {
        int tabSize = emotionData.getEmojis().size();
        if (tabPosition >= 0 && tabPosition < includeEmotions.length) {
            // Example: with includeEmotions ["emoji","gifExp"], tab 1 draws one dot per gifExp
            // page and makes the tip tab visible.
            tabSize = getPageCountOfType(includeEmotions[tabPosition]);
        }
        buildDots(tabSize);
    }

    private int getPageCountOfType(String tag) {
        int result = 0;
        // Every call hides the tip tab first, so only a gifExp lookup leaves it visible.
        tipTab.setVisibility(GONE);
        switch (tag){
            case "emoji":
                result = emotionData.getEmojis().size();
                break;
            case "bigExp":
                result = emotionData.getBigExpInfoList().size();
                break;
            case "gifExp":
                result = emotionData.getGifExpInfos().size();
                tipTab.setVisibility(VISIBLE);
                break;
            case "imExp":
                result = emotionData.getImExpInfos().size();
                break;
            default:
                result = emotionData.getEmojis().size();
                break;
        }
        return result;
    }

    private void bindListeners() {
        //点击tab
        for (int i = 0; i < tabCount; i++) {
            View view = tabContainer.getChildAt(i);
            // The index stored as the tag is read back in the click lambda, so each tab knows its
            // own position.
            view.setTag(i);
            view.setOnClickListener(v -> {
                int num = (int) v.getTag();
                setViewPagerCurrentItem(num);
                highlightTab(num);
                updateIndicatorForTab(num);
            });
        }
        // Removing earlier listeners stops repeated calls from stacking duplicate page handlers.
        viewPager.clearOnPageChangeListeners();
        if (viewPager.getAdapter() != null) {
            viewPager.getAdapter().notifyDataSetChanged();
        }
        //设置viewPager滑动
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                int localPosition = 0;
                // Hidden on every selection; selectTypeTab shows it again only for the gifExp
                // range.
                searchButton.setVisibility(GONE);
                int bigExpPageRange = emojiPageCount + bigExpPageCount;
                int gifExpPageRange = bigExpPageRange + gifExpPageCount;
                // Example: with 3 emoji, 2 bigExp, 4 gifExp and 1 imExp pages, positions 0-2 are
                // emoji, 3-4 bigExp, 5-8 gifExp and 9 imExp; position 6 selects gifExp with local
                // page 6 - 3 - 2 = 1. A position past every range selects no tab and highlights
                // dot 0.
                if (position >= 0 && position < emojiPageCount) {
                    selectTypeTab(EMOJI_TAG);
                    localPosition = position;
                }else if(position>= emojiPageCount && position <bigExpPageRange){
                    localPosition =position - emojiPageCount;
                    selectTypeTab(BIG_EXP_TAG);
                }else if(position>= bigExpPageRange && position < gifExpPageRange){
                    localPosition = position - emojiPageCount - bigExpPageCount;
                    selectTypeTab(GIF_EXP_TAG);
                }else if(position>= gifExpPageRange && position < gifExpPageRange + imExpPageCount){
                    localPosition = position - emojiPageCount - bigExpPageCount - gifExpPageCount;
                    selectTypeTab(IM_EXP_TAG);
                }
                // Runs after selectTypeTab because that call rebuilds the dots with the first one
                // selected; in the reverse order the local highlight would be lost.
                updateDots(localPosition);
            }
        });
    }

    /**
     * type 0 rebuilds and jumps to the bigExp pages, type 1 to the gifExp pages; any other value
     * only rebuilds.
     */
    public void onRefreshData(int type){
        buildEmotionPages();
        bindListeners();
        if(type == 0 ){
            int startPosition = getStartPositionOfType("bigExp");
            int page = emotionData.getBigExpPosition();
            // Moves to the first page of the type and highlights the tab position that emotionData
            // recorded for it.
            viewPager.setCurrentItem(startPosition);
            highlightTab(page);
        }
        if(type == 1){
            int startPosition = getStartPositionOfType("gifExp");
            int page = emotionData.getGifExpPosition();
            viewPager.setCurrentItem(startPosition);
            highlightTab(page);
        }
    }

    public void onReset(){

    }

    /**
     * Example: with 3 emoji and 2 bigExp pages, gifExp starts at 5; emoji and unknown tags start
     * at 0.
     */
    private int getStartPositionOfType(String tag) {
        int result = 0;
        if (tag.equals(BIG_EXP_TAG)) {
            result = emojiPageCount;
        } else if (tag.equals(GIF_EXP_TAG)) {
            result = emojiPageCount + bigExpPageCount;
        } else if (tag.equals(IM_EXP_TAG)) {
            result = emojiPageCount + bigExpPageCount + gifExpPageCount;
        }
        return result;
    }

    /**
     * The index from emotionData is used both as the tab to highlight and as the includeEmotions
     * position whose page count sets the dots.
     */
    private void selectTypeTab(String type) {
        int index = 0;
        switch (type){
            case "emoji":
                index = emotionData.getEmojiPosition();
                break;
            case "bigExp":
                index = emotionData.getBigExpPosition();
                break;
            case "gifExp":
                index = emotionData.getGifExpPosition();
                searchButton.setVisibility(VISIBLE);
                break;
            case "imExp":
                index = emotionData.getImPosition();
                break;
            default:
                index = 0;
                break;
        }
        highlightTab(index);
        updateIndicatorForTab(index);

    }

    private void setViewPagerCurrentItem(int viewType) {
        // The guard compares the slot with the total number of pages, not tabs; slots above 3 that
        // pass it leave the pager where it is.
        if(viewType >= pageViews.size()){return;}
        // Slots follow the fixed order emoji, bigExp, gifExp, imExp whatever the order of
        // includeEmotions.
        if (viewType == 0) {
            viewPager.setCurrentItem(0);
        } else if (viewType == 1) {
            viewPager.setCurrentItem(emojiPageCount);
        } else if (viewType == 2) {
            viewPager.setCurrentItem(emojiPageCount + bigExpPageCount);
        } else if (viewType == 3){
            viewPager.setCurrentItem(emojiPageCount + bigExpPageCount + gifExpPageCount);
        }

    }

    private void highlightTab(int position) {
        // An index past the last tab changes nothing; a negative one clears every highlight,
        // because SparseArray.get returns null for an absent key.
        if(position >= tabViews.size()){return;}
        for (int i = 0; i < tabCount; i++) {
            View view = tabViews.get(i);
            if(view != null){
                view.setBackgroundResource(R.drawable.shape_tab_normal);
            }

        }
        if(tabViews.get(position) != null){
            tabViews.get(position).setBackgroundResource(R.drawable.shape_tab_press);
        }

    }

    private void bindAdapter() {
        // The adapter keeps the same pageViews list object, so its page count follows that list.
        ViewPagerAdapter adapter = new ViewPagerAdapter(pageViews);
        viewPager.setAdapter(adapter);
    }



    private void initDotParams() {
        // The dot size comes from DensityUtil.dp2px for 5.0f, while the left margin of 10 is
        // assigned directly.
        int dotSize = DensityUtil.dp2px(getContext(), 5.0f);
        dotLayoutParams = new LinearLayout.LayoutParams(dotSize, dotSize);
        selectedDotLayoutParams = new LinearLayout.LayoutParams(dotSize, dotSize);
        dotLayoutParams.leftMargin = 10;
        selectedDotLayoutParams.leftMargin = 10;
    }

    /**
     * Example: a count of 4 gives four default dots with the first switched to the selected look;
     * a count of 0 leaves the row empty.
     */
    private void buildDots(int count) {
        pageNumberContainer.removeAllViews();
        View view;
        for (int i = 0; i < count; i++) {
            view = new View(getContext());
            view.setBackgroundResource(defaultDotDrawable);
            view.setLayoutParams(dotLayoutParams);
            view.setEnabled(false);
            pageNumberContainer.addView(view);
        }
        if (pageNumberContainer.getChildCount() != 0) {
            pageNumberContainer.getChildAt(0).setBackgroundResource(selectedDotDrawable);
            pageNumberContainer.getChildAt(0).setLayoutParams(selectedDotLayoutParams);
        }

    }

    private void updateDots(int page) {
        if (pageNumberContainer.getChildCount() != 0) {
            // A page index past the last dot leaves the current highlight unchanged.
            if(page >= pageNumberContainer.getChildCount()){return;}
            for(int i=0;i<pageNumberContainer.getChildCount();i++){
                View view0 = pageNumberContainer.getChildAt(i);
                if(view0 != null){
                    view0.setBackgroundResource(defaultDotDrawable);
                    view0.setLayoutParams(dotLayoutParams);
                }
            }
            View view = pageNumberContainer.getChildAt(page);
            if(view != null){
                view.setBackgroundResource(selectedDotDrawable);
                view.setLayoutParams(selectedDotLayoutParams);
            }
        }
    }

    /**
     * Serves the prebuilt page views directly; each view is itself the key returned for its
     * position, hence the identity check in isViewFromObject.
     */
    private static class ViewPagerAdapter extends PagerAdapter {

        private List<View> pages;

        ViewPagerAdapter(List<View> pageViews) {
            this.pages = pageViews;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The same view object is added again whenever its page is instantiated, so
            // destroyItem has to remove it first, because a view can have only one parent.
            View view = pages.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * The setters store listeners that the wrappers built in buildEmotionPages read at callback
     * time.
     */
    public void setEmojiClickListener(OnEmojiClickListener emojiClickListener) {
        this.emojiClickListener = emojiClickListener;
    }

    public void setBigExpClickListener(OnBigExpClickListener bigExpClickListener) {
        this.bigExpClickListener = bigExpClickListener;
    }

    public void setGifExpClickListener(OnGifExpClickListener gifExpClickListener) {
        this.gifExpClickListener = gifExpClickListener;
    }

    public void setOnGIfExpRefreshListener(OnGIfExpRefreshListener gifExpRefreshListener) {
        this.gifExpRefreshListener = gifExpRefreshListener;
    }

    public void setOnBigExpRefreshListener(OnBigExpRefreshListener bigExpRefreshListener) {
        this.bigExpRefreshListener = bigExpRefreshListener;
    }

    public void setOnImExpClickListener(OnImExpClickListener imExpClickListener) {
        this.imExpClickListener = imExpClickListener;
    }

    /**
     * Returns the button that this layout shows only while a gifExp page is selected.
     */
    public View getSearchView() {
        return searchButton;
    }
}
