/*
 * Scans the device for music files and lets the user upload them to a personal cloud song library.
 * ScanLocalMusicModule calls loadCallback with the scan result. A background task then marks each
 * song as uploaded (3) or uploading (1, with progress), using the upload database and
 * UploadMusicManager's in-flight list, and posts the list to the adapter on the main thread.
 * Tapping a row checks size and network, then passes the song to the shared UploadMusicManager
 * presenter. Its progress, failure and finish callbacks update the matching row in place. The
 * presenter is attached in onCreate and detached in onDestroy.
 */
package com.zennorix.huijiao.music.local;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import tv.athena.util.FP;
import com.zennelia.baseall.utils.PermissionHelper;
import com.zennelia.baseall.utils.PermissionListener;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.manager.UploadMusicDbManager;
import com.zennorix.huijiao.music.MusicEmptyView;
import com.zennorix.huijiao.music.model.LocalMusicInfo;
import com.zennorix.huijiao.music.model.UploadMusicDbInfo;
import com.zennorix.huijiao.music.upload.IUploadMusicListener;
import com.zennorix.huijiao.music.upload.IUploadMusicPresenter;
import com.zennorix.huijiao.music.upload.UploadMusicManager;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.NetworkUtil;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.zennorix.huijiao.utils.PermissionUtils;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;
import com.lorranex.renlera.R;

import java.util.ArrayList;
import java.util.List;

public class AddLocalMusicActivity extends BaseActivity implements ScanLocalMusicModule.ScanCallback,
    IUploadMusicListener {

    private RecyclerView localMusicRecycler;
    private View scanButtonLayout;
    private TextView scanButtonText;
    /**
     * The explanation dialog is created on the first tap of the title action and reused after
     * that.
     */
    private LocalMusicDialog cloudUploadDialog;// 云歌库说明dialog

    private LocalMusicListAdapter adapter;

    private ScanLocalMusicModule scanModule;
    private MusicEmptyView emptyView;
    /**
     * This is the process-wide UploadMusicManager, so this activity must detach its listener and
     * view when destroyed.
     */
    private IUploadMusicPresenter uploadPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_music);

        initTitleBar3();
        initListViews();
        initScanModule();

        // 绑定个人云歌库
        attachUploadPresenter();

        // 启动扫描
        startScanning();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseModules();
        // Without this, the shared manager would keep a reference to this destroyed activity and
        // keep calling it.
        detachUploadPresenter();
    }

    private void initTitleBar3() {
        setTitleFunction("云上传", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The isShowing check stops repeated taps from showing the dialog again while it
                // is already open.
                if(cloudUploadDialog == null) {
                    cloudUploadDialog = new LocalMusicDialog(view.getContext());
                    cloudUploadDialog.setCanceledOnTouchOutside(true);
                }

                if(!cloudUploadDialog.isShowing()) {
                    cloudUploadDialog.show();
                }
            }
        });
        getActionBarView().setBackgroundResource(R.drawable.shape_bottom_line);
    }

    private void initListViews() {
        localMusicRecycler = (RecyclerView) findViewById(R.id.local_music_rv);
        scanButtonLayout = findViewById(R.id.lm_scan_music_btn_rl);
        scanButtonText = (TextView) findViewById(R.id.lm_scan_music_btn);
        scanButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button toggles: while scanning it stops and offers retry. Otherwise it asks
                // for READ_EXTERNAL_STORAGE and starts scanning only once the permission is
                // granted; if permission is denied, nothing happens.
                if (scanModule.isScanning()) {
                    scanModule.stopScan();
                    scanButtonText.setText(getResources().getString(R.string.scan_retry_tips));
                } else {
                    PermissionHelper.showPermission(AddLocalMusicActivity.this, android.Manifest.permission.READ_EXTERNAL_STORAGE, new PermissionListener() {
                        @Override
                        public void permissionGranted() {
                            scanModule.startScan();
                            scanButtonText.setText(getResources().getString(R.string.scan_stop_tips));
                        }

                        @Override
                        public void permissionDenied() {

                        }

                        @Override
                        public void permissionNeverAsked() {
                            // When the user has blocked the request, the system prompt will not
                            // appear, so a dialog explains the missing permission instead.
                            PermissionUtils.showMissingPermissionDialog(AddLocalMusicActivity.this, android.Manifest.permission.READ_EXTERNAL_STORAGE);
                        }
                    });
                }
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setRecycleChildrenOnDetach(true);
        localMusicRecycler.setLayoutManager(layoutManager);
        // itemCallback is an instance field initializer that runs during construction, before
        // onCreate, so it is non-null here even though it is declared further down.
        adapter = new LocalMusicListAdapter(itemCallback);
        localMusicRecycler.setAdapter(adapter);
    }

    private void initScanModule() {
        scanModule = new ScanLocalMusicModule(this);
        scanModule.setCallback(this);
        emptyView = new MusicEmptyView(getRootView());
        initEmptyView();
    }

    private void initEmptyView() {
        emptyView.setColorTips1(R.color.color_9d9d9d);
        emptyView.setColorTips2(R.color.color_9d9d9d);
        emptyView.hideFailedWhale();
        emptyView.setTips1(R.string.my_music_null_tips1);
        emptyView.hideTips2View();
    }

    private void releaseModules() {
        if (scanModule != null) {
            scanModule.release();
        }
        if (emptyView != null) {
            emptyView.release();
        }
    }

    private void attachUploadPresenter() {
        // attachView and addUploadMusicListener are both needed; detachUploadPresenter undoes them
        // in reverse order.
        uploadPresenter = UploadMusicManager.getInstance();
        uploadPresenter.attachView(this);
        uploadPresenter.addUploadMusicListener(this);
    }

    private void detachUploadPresenter() {
        uploadPresenter.removeUploadMusicListener(this);
        uploadPresenter.detachView();
    }

    @Override
    public void loadCallback(@Nullable final List<LocalMusicInfo> musicInfoList) {
        LogUtil.d("music-AddLocalMusicActivity", "loadCallback:" + (FP.empty(musicInfoList) ? "null" : musicInfoList.size()));
        // Any scan result, including an empty one, means scanning has ended, so the button is
        // relabelled to retry.
        scanButtonText.setText(getResources().getString(R.string.scan_retry_tips));
        if (FP.empty(musicInfoList)) {
            //没有扫描结果，显示空状态
            showEmptyState();
        } else {
            //有扫描结果，异步标记正在上传中及已上传的歌曲
            TaskExecutor.execute(new Runnable() {
                // Reading the upload database runs off the main thread. Only the adapter update is
                // posted back to it.
                @Override
                public void run() {
                    //查所有本地表数据
                    final ArrayList<UploadMusicDbInfo> uploadMusicInfos =
                        UploadMusicDbManager.getInstance().getUploadMusicData(UserUtil.getMyUserIdInt());
                    LogUtil.d("music-AddLocalMusicActivity", "uploadMusicInfos size:" +
                        (FP.empty(uploadMusicInfos) ? "is null" : uploadMusicInfos.size()));
                    //标记扫描结果中正在上传中及已上传的歌曲
                    final List<LocalMusicInfo> resultList = new ArrayList<>();
                    // With database rows present, each song is reset to 0, marked 3 when a row
                    // matches, and then set to 1 if it is uploading now. The last check overrides
                    // the earlier state.
                    if (!FP.empty(uploadMusicInfos)) {
                        for (LocalMusicInfo info : musicInfoList) {
                            //置为未上传
                            info.setState(0);
                            //查找已上传
                            for (UploadMusicDbInfo dbInfo : uploadMusicInfos) {
                                // A song counts as uploaded only when its path, byte size and
                                // title all equal a database row's, so a file that changed at the
                                // same path is not marked.
                                if (info.getLocalPath().equals(dbInfo.getLocalPath())
                                    && info.getSize() == dbInfo.getSize()
                                    && info.getTitle().equals(dbInfo.getTitle())) {
                                    info.setState(3);
                                }
                            }
                            //查找正在上传
                            LocalMusicInfo data = UploadMusicManager.getInstance()
                                .getUploadingDataById(info.getId());
                            // The in-flight lookup is by song id and copies the live progress, so
                            // the row shows the current percentage.
                            if (data != null) {
                                //置为正在上传
                                info.setState(1);
                                info.setProgress(data.getProgress());
                            }
                            resultList.add(info);
                        }
                    } else {
                        // With no database rows, songs are not reset to 0; only uploading songs
                        // are changed, to 1.
                        for (LocalMusicInfo info : musicInfoList) {
                            //查找正在上传
                            LocalMusicInfo data = UploadMusicManager.getInstance()
                                .getUploadingDataById(info.getId());
                            if (data != null) {
                                //置为正在上传
                                info.setState(1);
                                info.setProgress(data.getProgress());
                            }
                            resultList.add(info);
                        }
                    }
                    //更新UI
                    TaskExecutor.postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            //更新UI
                            adapter.setData(resultList);
                            showMusicList();
                        }
                    });
                }
            });
        }
    }

    @Override
    public void uploadFailed(LocalMusicInfo info, String errMsg) {
        // The toast is shown only while the activity is in front, but the row state is updated
        // either way.
        if (isForeground()) {
            ToastUtil.showToast(errMsg);
        }
        updateItemState(info);
    }

    @Override
    public void uploadProgress(LocalMusicInfo info) {
        LogUtil.d("music-AddLocalMusicActivity", "uploadProgress:" + info.getProgress());
        updateItemState(info);
    }

    @Override
    public void uploadFinish(LocalMusicInfo info, @Nullable LocalMusicInfo musicModel) {
        updateItemState(info);
    }

    private LocalMusicListAdapter.LocalMusicItemCallback itemCallback = new
        LocalMusicListAdapter.LocalMusicItemCallback() {
        @Override
        public void onCallback(LocalMusicInfo info) {
            NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10230004, null);
            // 15 × 1024 × 1024 = 15,728,640 bytes; a file of this size or larger is refused with a
            // toast and never sent to the presenter.
            if (info.getSize() >= 15 * 1024 * 1024) {
                if (isForeground()) {
                    ToastUtil.showToast(R.string.local_music_upload_max_tips);
                }
                return;
            }
            if (!NetworkUtil.isNetworkOn()) {
                if (isForeground()) {
                    ToastUtil.showToast(getResources().getString(R.string.toast_net_discontent));
                }
                return;
            }
            if(uploadPresenter != null) {
                uploadPresenter.uploadMusic(info);
            }
        }
    };

    private void startScanning() {
        // This only switches the UI to the scanning state and relabels the button;
        // scanModule.startScan is not called here.
        showScanningState();
        scanButtonText.setText("停止扫描");
    }

    private void showEmptyState() {
        scanModule.hideScanView();
        localMusicRecycler.setVisibility(View.GONE);
        emptyView.showNoDataView();
    }

    private void showScanningState() {
        scanModule.showScanView();
        localMusicRecycler.setVisibility(View.GONE);
        emptyView.hideNoDataView();
    }

    private void showMusicList() {
        localMusicRecycler.setVisibility(View.VISIBLE);
        scanModule.hideScanView();
        emptyView.hideNoDataView();
    }

    /**
     * 更新UI上项目的状态
     */
    private void updateItemState(LocalMusicInfo info) {
        List<LocalMusicInfo> dataList = adapter.getData();
        if (!FP.empty(dataList)) {
            int position = 0;
            int count = dataList.size();
            // Rows are matched by id, and the first match takes the incoming state and progress.
            long musicId = info.getId();
            for (int i = 0; i < count; i++) {
                LocalMusicInfo data = dataList.get(i);
                if (data != null && data.getId() == musicId) {
                    data.setState(info.getState());
                    data.setProgress(info.getProgress());
                    position = i;
                    break;
                }
            }
            // Only one row is redrawn. position starts at 0, so when no id matches, row 0 is the
            // one notified.
            adapter.notifyItemChanged(position);
        }
    }
}
