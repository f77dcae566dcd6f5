/*
 * Builds and drives the create-room page. It shows the title editor, a wrapping grid of selectable
 * live types, official channel entries and a managed-room entry. initView must run first because
 * every later method uses the views it finds. CheckAuthPresenter then reports back through
 * onAuthorised or onAuthLimit, and only onAuthorised enables the start button and pre-fills the
 * title and type. A start tap requests microphone permission and then validates the title and type
 * before handing off to HotLineStarter, whose result arrives in onStartHotLineSuccess or
 * onStartHotLineFail. The hotlineDirectTypes list is one shared object: the outer class and the
 * adapter both read and write its selection flags.
 */
package com.zennorix.huijiao.hotline.creation.support;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bilin.bcserver.Bcserver;

import com.zennelia.baseall.utils.DipUtil;
import tv.athena.util.FP;
import com.zennelia.baseall.utils.PermissionHelper;
import com.zennelia.baseall.utils.PermissionListener;
import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.CallCategory;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.bean.User;
import com.zennorix.huijiao.hotline.bean.CreationLiveInfo;
import com.zennorix.huijiao.hotline.bean.HotlineDirectType;
import com.zennorix.huijiao.hotline.creation.CheckAuthPresenter;
import com.zennorix.huijiao.hotline.creation.HotLineStarter;
import com.zennorix.huijiao.hotline.creation.IHotLineCheckauthView;
import com.zennorix.huijiao.hotline.creation.IHotLineCreationView;
import com.zennorix.huijiao.hotline.creation.view.ManagedRoomDialog;
import com.zennorix.huijiao.hotline.forbid.ForbidHelper;
import com.zennorix.huijiao.hotline.live.decoration.BlankSpaceDecoration;
import com.zennorix.huijiao.hotline.official.adapter.OfficialEntryAdapter;
import com.zennorix.huijiao.hotline.official.bean.OfficialBean;
import com.zennorix.huijiao.hotline.official.bean.Officials;
import com.yy.imagepicker.image.view.GridSpacingItemDecoration;
import com.zennorix.huijiao.hotline.room.refactor.AudioRoomActivity;
import com.zennorix.huijiao.hotline.roomenter.RoomIds;
import com.zennorix.huijiao.hotline.roomenter.progress.ProgressManager;
import com.zennorix.huijiao.manager.UserManager;
import com.zennorix.huijiao.support.widget.button.TintButton;
import com.zennorix.huijiao.ui.maintabs.facet.IObserveActivity;
import com.zennorix.huijiao.ui.maintabs.facet.IOnSaveState;
import com.zennorix.huijiao.utils.AppPrefs;
import com.zennorix.huijiao.utils.ImageLoader2;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.zennorix.huijiao.utils.PermissionUtils;
import com.zennorix.huijiao.utils.ShapeDrawableBuilder;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.huijiao.webview.ui.SingleWebPageActivity;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.me.emojilibrary.emoji.EmojiconTextView;
import com.lorranex.renlera.R;

import java.util.ArrayList;
import java.util.List;

public class HotLineCreationViewManager implements View.OnClickListener,
        IHotLineCheckauthView, IHotLineCreationView, IOnSaveState {
    /**
     * Bundle key under which pendingTitle is saved and restored.
     */
    public static final String INIT_TITLE = "initTitle";
    private static final String TAG = "HotLineCreationViewManager";
    /**
     * The adapter holds this same list instance, so the selection flags set here are what it
     * renders. It may be null until initView replaces a null or empty list with a new ArrayList.
     */
    private List<HotlineDirectType> hotlineDirectTypes; // 语音房直播间的直播类型
    private View rootView;
    private View hintLayout;
    private View closeButton;
    private TintButton startButton;
    private EditText titleEdit;

    private RecyclerView liveTypeRecycler;
    /**
     * Supplies the host activity and closes the page; every activity-dependent call goes through
     * it.
     */
    private IHotLineCreationViewProxy viewProxy;

    private HotLineStarter hotLineStarter;
    private CheckAuthPresenter checkAuthPresenter;
    /**
     * Title from the server or restored state, applied to titleEdit when initView or initInfo
     * runs. Text the user types later is not copied back here.
     */
    private String pendingTitle; //等待保存的房间标题
    /**
     * Type id that startLive sends; -1 means nothing has been selected yet.
     */
    private int selectedLiveType = -1; // 保存用户选择的直播类型

    private ImageView avatarView; // 头像

    private RelativeLayout officialLayout;
    private RecyclerView officialRecycler;
    private OfficialEntryAdapter officialAdapter;

    /**
     * Package-visible; it stays null until initView, and setHotlineDirectTypeData uses that to
     * skip UI work.
     */
    LiveTypeItemViewAdapter liveTypeAdapter;

    private TextView createEditText;

    //managed rooms
    private RelativeLayout managedRoomLayout;// 管理的聊天室的布局
    private EmojiconTextView managedRoomText;// 已选中的房间

    /**
     * Default column count for the official channel grid; showOfficials drops it to 1 for a single
     * entry.
     */
    private int officialSpanCount = 2;
    private GridLayoutManager officialLayoutManager;
    /**
     * refreshSelection increments this, so the first call is 1 and any later call is 2 or more.
     */
    private int initCount = 0;  //刷新选择的次数，第二次起未匹配时默认选中最后一个类型

    /**
     * The type list may be null or empty here. Both presenters get this as their callback, so
     * their results come back to this object.
     */
    public HotLineCreationViewManager(IHotLineCreationViewProxy viewProxy, List<HotlineDirectType> hotlineDirectTypeList) {
        this.hotlineDirectTypes = hotlineDirectTypeList;
        this.viewProxy = viewProxy;
        hotLineStarter = new HotLineStarter(this);
        checkAuthPresenter = new CheckAuthPresenter(this);
        LogUtil.i(TAG, "new HotLineCreationViewManager()");
    }

    /**
     * 设置本地保存或者服务器获取的到直播类型
     */
    public void setHotlineDirectTypeData(List<HotlineDirectType> hotlineDirectTypeList) {
        // Server data is merged only when nothing is held yet, so an existing non-empty list wins.
        // addAll fills the list in place, so the adapter, which shares it, sees the new items
        // without a new reference.
        if(FP.empty(hotlineDirectTypes)) {
            hotlineDirectTypes.addAll(hotlineDirectTypeList);
        }
        // A non-null adapter means initView has run, so rootView exists. The current
        // selectedLiveType is reapplied to the fresh items.
        if(liveTypeAdapter != null) {
            addSpaceDecoration();
            liveTypeAdapter.setData(hotlineDirectTypes);
            refreshSelection(selectedLiveType);
        }
    }

    /**
     * 初始化创建页面，比如初始化标题和类型
     * @param layoutInflater 用于加载页面布局
     */
    public View initView(LayoutInflater layoutInflater) {
        // An empty non-null list is also swapped for a new one, and the adapter below is handed
        // this new instance.
        if (FP.empty(hotlineDirectTypes)) {
            hotlineDirectTypes = new ArrayList<> ();
        }
        LogUtil.i(TAG, "initView");
        rootView = layoutInflater.inflate(R.layout.hot_line_creation_page, null);
        hintLayout = rootView.findViewById(R.id.hint_layout);
        closeButton = rootView.findViewById(R.id.bt_close);
        titleEdit = rootView.findViewById(R.id.et_title);
        // The title stays uneditable until the edit prompt is tapped; onClick then turns focus
        // back on.
        titleEdit.setFocusable(false);
        titleEdit.setFocusableInTouchMode(false);
        createEditText = rootView.findViewById(R.id.tv_hotline_create_edit);
        createEditText.setOnClickListener(this);
        startButton = rootView.findViewById(R.id.bt_start);
        // The button stays disabled with a "preparing" label until onAuthorised enables it.
        startButton.setEnabled(false);
        startButton.setText("正在准备……");

        liveTypeRecycler = rootView.findViewById(R.id.rv_hotline_create);
        // A row-wrapping flexbox lets type buttons of differing text length flow onto several
        // lines.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(viewProxy.getHostActivity());
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);// 主轴水平方向
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP); // 超过换行
        flexboxLayoutManager.setAlignItems(AlignItems.STRETCH); // 同行内填充
        liveTypeRecycler.setLayoutManager(flexboxLayoutManager);
        avatarView = rootView.findViewById(R.id.iv_hotline_create_avatar);

        // 初始化适配器
        addSpaceDecoration();
        // The adapter is built from the shared list itself, not a copy.
        liveTypeAdapter = new LiveTypeItemViewAdapter(BLHJApplication.app, hotlineDirectTypes);
        liveTypeRecycler.setAdapter(liveTypeAdapter);

        // 开始直播背景布局
        int fillColor = rootView.getResources().getColor(R.color.hot_line_creation_hint_bg);
        int height = rootView.getResources().getDimensionPixelSize(R.dimen.hot_line_creation_hint_bg_height);
        ShapeDrawableBuilder shapeDrawableBuilder = new ShapeDrawableBuilder();
        // A radius of half the height gives pill-shaped ends. For example, a 40px background gets
        // a 20px radius.
        GradientDrawable hintLayoutDrawable = shapeDrawableBuilder
                .setFillColor(fillColor)
                .setRoundRadius(height/2)
                .build();
        hintLayout.setBackgroundDrawable(hintLayoutDrawable);

        hintLayout.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        startButton.setOnClickListener(this);
        titleEdit.setOnClickListener(this);

        // This applies a title restored by onRestoreInstanceState or set by an earlier initInfo
        // before the view existed.
        if (!StringUtil.isBlank(pendingTitle)) {
            titleEdit.setText(pendingTitle);
            titleEdit.setSelection(pendingTitle.length());
        }

        // Registering lets the host forward save and restore state calls; onClose unregisters it.
        if (viewProxy.getHostActivity() instanceof IObserveActivity) {
            ((IObserveActivity) viewProxy.getHostActivity()).registOnActivity(this);
        }
        // The check starts the async authorisation whose callback enables the start button.
        checkAuthPresenter.checkAuth(false);
        initOfficialViews();
        return rootView;
    }

    /**
     * 重新加载头像
     */
    private void loadAvatar() {
        // With no logged-in user or an empty URL, the avatar falls back to the default head image.
        String smallUrl = "";
        User u = UserManager.getInstance().getCurrentLoginUser();
        if (u != null) {
            smallUrl = u.getSmallUrl();
        }
        // The image is requested at 55x55 through getTrueLoadUrl instead of the raw URL.
        if (!StringUtil.isEmpty(smallUrl)) {
            ImageLoader2.loadImageWithUrl(ImageLoader2.getTrueLoadUrl(smallUrl, 55f, 55f), avatarView, false);
        } else {
            avatarView.setImageResource(R.drawable.default_head);
        }
    }

    /**
     * 初始化热门官方频道
     */
    private void initOfficialViews() {
        // rootView must already be inflated, so this is only called from the end of initView.
        officialLayout = rootView.findViewById(R.id.layout_official);
        officialRecycler = rootView.findViewById(R.id.rv_official);
        officialAdapter = new OfficialEntryAdapter(viewProxy.getHostActivity());
        // The same layout manager is kept so showOfficials can change its span count later.
        officialLayoutManager = new GridLayoutManager(viewProxy.getHostActivity(), officialSpanCount);
        officialRecycler.setLayoutManager(officialLayoutManager);
        officialRecycler.setAdapter(officialAdapter);
        officialRecycler.addItemDecoration(new GridSpacingItemDecoration(officialSpanCount, DipUtil.dip2px(rootView.getContext(), 10), true));
        // The managed-room views are looked up here too, so showManagedRooms also depends on
        // initView having run.
        managedRoomLayout = rootView.findViewById(R.id.rl_managed_room);
        managedRoomText = rootView.findViewById(R.id.tv_managed_room);

    }

        /**
         * 初始化的时候，就获取缓存信息
         * @param hotlineTitle 房间标题
         * @param hotlineDirectTypeId 直播类型
         */
    public void initInfo(String hotlineTitle, int hotlineDirectTypeId) {
        // Selection is refreshed before the title, and it runs whether or not the title is empty.
        // Each call increments initCount.
        refreshSelection(hotlineDirectTypeId);

        if (!TextUtils.isEmpty(hotlineTitle)) {
            LogUtil.i(TAG, "initInfo " + hotlineTitle);
            // The title is kept even when the view is not built yet, so initView and
            // onSaveInstanceState can use it.
            pendingTitle = hotlineTitle;
            if (titleEdit != null) {
                titleEdit.setText(hotlineTitle);
                titleEdit.setSelection(titleEdit.getText().length());
            }
        }
    }

    /**
     * 创建RecyclerView的间隔（未添加到列表上）
     */
    private void addSpaceDecoration() {
        // The decoration is built from a 10dp value and an end position of list size plus one,
        // which is the adapter's footer index. With 3 types, that gives position 4. The object is
        // not attached to liveTypeRecycler here.
        int dip5 = DipUtil.dip2px(rootView.getContext(), 10);
        new BlankSpaceDecoration(0, dip5, 0, 0).setStartAndEndPoss(0, getEndPosition());

    }

    /**
     * 刷新选择页面
     */
    private void refreshSelection(int hotlineDirectTypeId) {
        // Only from the second call on does a fallback type show as selected; see the end-of-loop
        // branch below.
        initCount++;//选中的时候，记录标记位加1，控制显示数据
        // 加载头像
        if (avatarView != null) {
            loadAvatar();
        }
        // The requested id is stored first. If the list is empty, it stays as passed, which may be
        // -1.
        setSelectedLiveType(hotlineDirectTypeId);
        if (!FP.empty(hotlineDirectTypes)) {
            int size = hotlineDirectTypes.size();
            int selectNum = -1;
            for (int i = 0; i < size; i++) {
                HotlineDirectType hotlineDirectType = hotlineDirectTypes.get(i);
                if(hotlineDirectType.getTypeId() == hotlineDirectTypeId) {
                    hotlineDirectType.setSelected(true);
                    selectNum = i;
                }else {
                    hotlineDirectType.setSelected(false);
                }
                // When the last item is reached with no match, the last type's id becomes the
                // selection. For example, with ids [3,5,8] and requested id 7, selectedLiveType
                // becomes 8. On the first call no button is highlighted, and from the second call
                // on, item 8 is.
                if (i == size -1 && selectNum == -1) {
                    setSelectedLiveType(hotlineDirectType.getTypeId());
                    if(initCount >= 2) {
                        hotlineDirectType.setSelected(true);
                    }
                }
            }
            if (liveTypeAdapter != null) {
                liveTypeAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Handles clicks on the close button, start button, title field and edit prompt. initView
     * registers this as the listener for those views and for hintLayout.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_close:
                onClose();
                break;
            case R.id.bt_start:
                // In quick mode the start tap has no effect.
                if (AppPrefs.getDefault().isQuick()) {
                    //Do nothing.
                } else {
                    // The host activity must be a BaseActivity for this cast. Starting the room
                    // needs RECORD_AUDIO, and both refusal paths show the same missing-permission
                    // dialog.
                    PermissionHelper.showPermission((BaseActivity)viewProxy.getHostActivity(), Manifest.permission.RECORD_AUDIO, new PermissionListener() {
                        public void permissionGranted() {
                            startLive();
                        }

                        public void permissionDenied() {
                            PermissionUtils.showMissingPermissionDialog(viewProxy.getHostActivity(), Manifest.permission.RECORD_AUDIO);
                        }

                        public void permissionNeverAsked() {
                            PermissionUtils.showMissingPermissionDialog(viewProxy.getHostActivity(), Manifest.permission.RECORD_AUDIO);
                        }
                    });
                }
                break;
            case R.id.et_title:
                // After 100ms, a tap on the title forwards a synthetic tap to hintLayout.
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        simulateTap(hintLayout, 10, 10);

                    }
                }, 100);
                break;
            // This switches the title from read-only to editable. The focus must be requested
            // before the keyboard is shown on it.
            case R.id.tv_hotline_create_edit:
                createEditText.setVisibility(View.GONE);
                titleEdit.setFocusableInTouchMode(true);
                titleEdit.setFocusable(true);
                titleEdit.requestFocus();
                showSoftKeyboard(titleEdit);
                break;
        }
    }

    /**
     * @param view 模拟点击的View
     * @param x 真实位置
     * @param y 真实位置
     */
    private void simulateTap(View view, float x, float y) {
        // Both events share a down time of now. The up event's event time is 100ms later, so the
        // pair reads as one short tap.
        long uptimeMillis = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(uptimeMillis, uptimeMillis, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent upEvent = MotionEvent.obtain(uptimeMillis + 100, uptimeMillis + 100, MotionEvent.ACTION_UP, x, y, 0);
        // Calling onTouchEvent directly feeds the view's own touch handling and skips
        // dispatchTouchEvent and any OnTouchListener. Coordinates are local to the view.
        view.onTouchEvent(event);
        view.onTouchEvent(upEvent);
        // The events come from MotionEvent.obtain's pool, so they are recycled once the view has
        // consumed them.
        event.recycle();
        upEvent.recycle();
    }

    /**
     * 关闭页面
     */
    private void onClose() {
        LogUtil.i(TAG, "close");
        // The host is unregistered before the page closes, mirroring the registration in initView.
        Activity hostActivity = viewProxy.getHostActivity();
        if (hostActivity instanceof IObserveActivity) {
            ((IObserveActivity) hostActivity).unregistOnActivity(this);
        }

        viewProxy.close();

    }

    /**
     * 开始直播
     */
    private void startLive() {
        LogUtil.i(TAG, "startLive currentLiveType:" + selectedLiveType);
        // The checks run in order: the forbid state, the trimmed title, then the type. The first
        // failure shows its message and stops.
        if (ForbidHelper.isForbid()) {
            LogUtil.i(TAG, "initData: user is forbid");
            ForbidHelper.showForbidDialog(rootView.getContext());
            return;
        }
        final String title = titleEdit.getText().toString().trim();
        if (StringUtil.isEmpty(title)) {
            ToastUtil.showToast("请输入房间标题");
            return;
        }

        // A missing type blocks only when types exist. With an empty list, -1 is sent as the type.
        if (hotlineDirectTypes.size() > 0 && selectedLiveType == -1) {
            ToastUtil.showToast(R.string.select_show_theme_tips);
            return;
        }
        // The analytics event records the title and type id before the request is sent.
        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10070004, new String[]{title, String.valueOf(selectedLiveType)});

        startHotLine(title, selectedLiveType);
    }


    /**
     * 获取语音房的直播间列表底部占位
     */
    private int getEndPosition() {
        /**
         * O - 第一层
         * {1,2,3,4,5,.., size,.., last}   - hotlineDirectTypes size，索引到size+1，
         * last - last+1
         * */
        return hotlineDirectTypes.size() + 1;
    }

    /**
     * 开始直播回调信息：
     * @param title 语音房标题
     * @param sid 语音房房间号
     */
    @Override
    public void onStartHotLineSuccess(String title, int sid) {
        // The success event reports selectedLiveType at the time of success, not a value passed
        // in.
        LogUtil.i(TAG, "onStartHotLineSuccess " + sid);
        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10080003, new String[]{title, String.valueOf(selectedLiveType)});
        // 跳转直播间
        if (!viewProxy.getHostActivity().isFinishing() && BLHJApplication.app.getCallCategory() == CallCategory.NONE) {

            // The room is opened only when the host is not finishing and no call is active. The
            // page closes in both branches.
            AudioRoomActivity.skipAudioRoomFromBeginShow(viewProxy.getHostActivity(),
                    new RoomIds.Builder().setSid(sid).build(), true, true,false);
            onClose();
        } else {
            onClose();
        }

    }

    /**
     * On failure, the progress indicator is dismissed before the server message is shown. The page
     * stays open for a retry.
     */
    @Override
    public void onStartHotLineFail(String msg) {
        LogUtil.i(TAG, "onStartHotLineFail ");
        cancelMessage();
        ToastUtil.showToast(msg);
    }

    public void cancelMessage() {
        ProgressManager.getInstance().dismissProgress();
    }



    /**
     * 实现界面保持
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        LogUtil.i(TAG, "onSaveInstanceState");
        // Only pendingTitle is saved, not the current text of titleEdit or the selected type.
        outState.putString(INIT_TITLE, pendingTitle);
    }

    /**
     * 实现界面保持--恢复数据
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        LogUtil.i(TAG, "onRestoreInstanceState");
        // initView applies this title only if the restore happens before it runs.
        pendingTitle = savedInstanceState.getString(INIT_TITLE);
    }

    // ===============================================Hotline==================================================
    /**
     * 开始语音房--HotlineStarter
     * @param title 直播标题
     * @param currentLiveType 直播类型
     */
    private void startHotLine(String title, int currentLiveType) {
        // The result comes back asynchronously via onStartHotLineSuccess or onStartHotLineFail.
        hotLineStarter.startHotLine(title, currentLiveType);
    }

    /**
     * This is the only place the start button is enabled. When live info exists, its title and
     * type pre-fill the page through initInfo.
     */
    @Override
    public void onAuthorised(CreationLiveInfo curLive, boolean isNew, int hotClassId) {
        // With no current live info, nothing is pre-filled, but the button is still enabled.
        if (curLive != null) {
            initInfo(curLive.getTitle(), curLive.getHotlineDirectTypeId());
        }
        startButton.setText("创建房间");
        startButton.setEnabled(true);
    }

    /**
     * For a limited user, the page opens the given string as a URL in a web page. The start button
     * stays disabled.
     */
    @Override
    public void onAuthLimit(String s) {
        SingleWebPageActivity.skipWithUrl(viewProxy.getHostActivity(), s, "寻你");
    }

    /**
     * Both refreshSelection and the adapter's click handler write through this.
     */
    private void setSelectedLiveType(int currentLiveType) {
        this.selectedLiveType = currentLiveType;
    }


    /**
     * The list has a blank spacer at position 0, one button per type, and a blank footer at size
     * plus one. With 3 types, there are 5 items: 0 and 4 are spacers, and 1 to 3 map to types 0 to
     * 2.
     */
    private class LiveTypeItemViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int spaceViewType = 0;
        private final int liveTypeViewType = 1;
        /**
         * The 30 here is always replaced by 1dp in the constructor; the value is used as the
         * spacer views' minimum width.
         */
        int spaceMinWidth = 30;

        List<HotlineDirectType> types;

        /**
         * This keeps the caller's list reference, so selection flags changed outside are visible
         * on the next bind.
         */
        LiveTypeItemViewAdapter(Context context, List<HotlineDirectType> types) {
            super();
            this.types = types;
            spaceMinWidth = DipUtil.dip2px(context, 1);
        }

        public void setData(List<HotlineDirectType> directTypeList) {
            // The list reference is replaced and everything is rebound. setHotlineDirectTypeData
            // passes the same shared list.
            types = directTypeList;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // A null list gives zero items, so getItemViewType and getFooterPosition, which
            // dereference types, are only reached with a non-null list.
            return types == null ? 0 : types.size()+2;
        }

        @Override
        public int getItemViewType(int position) {
            // Anything that is neither the header nor the footer is a type button.
            if (position != 0 && position != getFooterPosition()) {
                return liveTypeViewType;
            } else {
                return spaceViewType;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            LayoutInflater from = LayoutInflater.from(parent.getContext());
            switch (viewType) {
                case liveTypeViewType:
                    holder = new LiveTypeItemViewHolder(
                        from.inflate(R.layout.item_livetype_item, parent, false)
                    );
                    break;
                case spaceViewType:
                    holder = new SpaceViewHolder(from.inflate(R.layout.item_space_null_view, parent, false));
                default:
                    break;
            }

            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof LiveTypeItemViewHolder) {
                LiveTypeItemViewHolder realHolder = (LiveTypeItemViewHolder) holder;
                if (FP.empty(types)) {
                    return;
                }

                // The leading spacer is subtracted. For example, position 1 maps to types.get(0).
                final int typeIndex = position - (hasHeader() ? 1 : 0);// 类型索引的位置
                HotlineDirectType hotlineDirectType = types.get(typeIndex);
                if (hotlineDirectType != null) {
                    realHolder.typeButton.setText(hotlineDirectType.getTypeName());
                    // 添加自适应--按钮长度
                    if (realHolder.typeButton.getLayoutParams() instanceof FlexboxLayoutManager.LayoutParams) {
                        ((FlexboxLayoutManager.LayoutParams) realHolder.typeButton.getLayoutParams()).setFlexGrow(1.0f);
                    }
                    // The highlight comes from the item's selected flag, which refreshSelection
                    // and the click handler below maintain.
                    realHolder.typeButton.setSelected(hotlineDirectType.isSelected());
                    // The clicked index is captured at bind time; the full notify that follows
                    // rebinds every button with fresh indices.
                    realHolder.typeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LogUtil.d(TAG, "onClick live type position:" + typeIndex);
                            // Exactly the clicked item becomes selected and all others are
                            // cleared, and selectedLiveType takes its id.
                            int size = types.size();
                            for (int i = 0; i < size; i++) {
                                if (i == typeIndex) {
                                    setSelectedLiveType(types.get(typeIndex).getTypeId());
                                    types.get(i).setSelected(true);
                                } else {
                                    types.get(i).setSelected(false);
                                }
                            }
                            notifyDataSetChanged();
                        }
                    });
                }
            }else if (holder instanceof SpaceViewHolder) {
                SpaceViewHolder realHolder = (SpaceViewHolder) holder;
                // Spacers get a 1dp minimum width.
                realHolder.spaceView.setMinimumWidth(spaceMinWidth);
            }

        }

        /**
         * With 3 types, the footer sits at position 4, matching getItemCount minus one.
         */
        private int getFooterPosition() {
            return types.size() + 1;
        }

        private boolean hasHeader() {
            return true;
        }

        public class SpaceViewHolder extends RecyclerView.ViewHolder {
            public View spaceView;
            SpaceViewHolder(View itemView) {
                super(itemView);
                spaceView = itemView.findViewById(R.id.null_space);
            }
        }

        public class LiveTypeItemViewHolder extends RecyclerView.ViewHolder {
            Button typeButton;
            LiveTypeItemViewHolder(View itemView) {
                super(itemView);
                typeButton = itemView.findViewById(R.id.live_type_desc);
            }
        }
    }


    /**
     * 顶部 展示运营活动信息
     * @param officials 官方频道信息
     */
    public void showOfficials(Officials officials) {
        // A null Officials leaves the layout as it was. A present but empty list hides it.
        if (officials != null) {
            List<OfficialBean> list = officials.getOfficialChannelList();
            if (list != null && list.size() > 0) {
                officialLayout.setVisibility(View.VISIBLE);
                // A single entry gets one column, so it spans the full width; otherwise the
                // default two columns are restored.
                if (list.size() == 1 && officialLayoutManager != null) {
                    officialLayoutManager.setSpanCount(1);
                } else if (officialLayoutManager != null) {
                    officialLayoutManager.setSpanCount(officialSpanCount);
                }
                officialAdapter.addData(list);
            } else {
                // Hiding the layout needs officialLayout from initOfficialViews, so this must run
                // after initView.
                officialLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 展示管理的房间
     * @param rooms 有权限管理的房间
     */
    public void showManagedRooms(final List<Bcserver.ManagedRoom> rooms) {
        // 通过获取房间的展示信息，展示有权限的管理的房间
        if (rooms != null && rooms.size() > 0) {
            // A non-empty list shows the entry, and the tapped text opens a dialog listing these
            // rooms.
            LogUtil.d(TAG, "rlManagedRoom visible");
            managedRoomLayout.setVisibility(View.VISIBLE);

            // The listener captures the rooms list passed to this call, and a later call replaces
            // it. Each tap also reports an event carrying the current user id.
            managedRoomText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ManagedRoomDialog dialog = new ManagedRoomDialog(viewProxy.getHostActivity(), rooms);
                    dialog.show();

                    NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10080026,new String[]{UserUtil.getMyUserId()});
                }
            });
        } else {
            LogUtil.d(TAG, "rlManagedRoom gone");
            // A null or empty list hides the managed-room entry.
            managedRoomLayout.setVisibility(View.GONE);
        }
    }


    /**
     * A null view is ignored. The caller makes the view focusable and requests focus before this
     * runs.
     */
    private void showSoftKeyboard(View inputView) {
        if (inputView != null) {
            InputMethodManager imm = (InputMethodManager) inputView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Flag 0 asks for the keyboard without the implicit or forced options.
            imm.showSoftInput(inputView, 0);//可以显示软键盘
        }
    }
}
