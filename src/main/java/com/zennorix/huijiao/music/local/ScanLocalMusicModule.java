/*
 * Links the scanning UI (a layout, a circular progress bar and a text view) to a
 * ScanLocalMusicPresenter and serves as that presenter's view. Each constructor calls the base
 * constructor with a root view, creates and attaches the presenter, then requests
 * read-external-storage permission. Granting it starts the scan; refusing it tells the presenter
 * to stop without permission. Results come back through setLocalMusicData, which clears the
 * scanning flag and forwards the list to the ScanCallback. release stops the scan, detaches the
 * presenter and drops the activity.
 */
package com.zennorix.huijiao.music.local;

import android.Manifest;
import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import tv.athena.util.FP;
import com.zennelia.baseall.utils.PermissionHelper;
import com.zennelia.baseall.utils.PermissionListener;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.music.BaseModule;
import com.zennorix.huijiao.music.model.LocalMusicInfo;
import com.zennorix.huijiao.support.widget.CirclePrecentProgressBar;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.PermissionUtils;
import com.lorranex.renlera.R;

import java.lang.ref.WeakReference;
import java.util.List;

public class ScanLocalMusicModule extends BaseModule implements IScanLocalMusicView {
    /**
     * Assigned only by the BaseActivity constructor and cleared in release; it hosts the
     * permission request and the missing-permission dialog.
     */
    private BaseActivity activity;

    private CirclePrecentProgressBar progressBar;
    private View scanLayout;
    private TextView scanningText;

    /**
     * Set after construction, while the scan may already be running; a result that arrives while
     * it is null is not forwarded.
     */
    private ScanCallback scanCallback;
    private IScanLocalMusicPresenter presenter;

    /**
     * True from startScan until stopScan or until a result reaches setLocalMusicData.
     */
    private boolean scanning;

    public interface ScanCallback {
        void loadCallback(@Nullable List<LocalMusicInfo> list);
    }

    public void setCallback(ScanCallback callback) {
        this.scanCallback = callback;
    }

    public ScanLocalMusicModule(BaseActivity activity) {
        super(activity.getRootView());
        this.activity = activity;
        // The permission request, and possibly the scan, starts here, before a caller can reach
        // setCallback.
        checkPermissionAndScan();
    }

    public ScanLocalMusicModule(final View rootView) {
        super(rootView);
        checkPermissionAndScan();
    }

    @Override
    protected void bindViews(final View rootView) {
        scanLayout = rootView.findViewById(R.id.local_music_scan_ll);
        progressBar = (CirclePrecentProgressBar) rootView.findViewById(R.id.local_music_pb);
        scanningText = (TextView) rootView.findViewById(R.id.local_music_scanning_text);

    }

    @Override
    public void release() {
        // Stops the scan before detaching, so the presenter still holds this view while the scan
        // ends.
        stopScan();
        if (presenter != null) {
            presenter.detachView();
        }
        activity = null;
    }

    @Override
    public void scanStart() {
        scanLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void scanProgressUpdate(float p) {
        progressBar.setProgress(p);
    }

    @Override
    public void setLocalMusicData(@Nullable List<LocalMusicInfo> list) {
        LogUtil.i("music-ScanLocalMusicModule",
                "setLocalMusicData:" + (FP.empty(list) ? "null" : list.size() + ""));
        // Any result, even null, ends the scanning state.
        scanning = false;
        if (scanCallback != null) {
            scanCallback.loadCallback(list);
        }
    }

    public void stopScan() {
        if (presenter != null) {
            scanning = false;
            presenter.stopScanLocalMusic();
        }
    }

    public void startScan() {
        // The progress bar animation starts even when there is no presenter.
        progressBar.startScan();
        if (presenter != null) {
            scanning = true;
            // The context is wrapped in a WeakReference, so the scan does not keep a strong
            // reference to the view's context.
            presenter.startScanLocalMusic(new WeakReference<Context>(scanLayout.getContext()));
        }
    }

    public void showScanView() {
        scanLayout.setVisibility(View.VISIBLE);
    }

    public void hideScanView() {
        scanLayout.setVisibility(View.GONE);
    }

    public boolean isScanning() {
        return scanning;
    }

    private void initPresenter() {
        presenter = new ScanLocalMusicPresenter();
        presenter.attachView(this);
    }

    private void checkPermissionAndScan() {
        // The presenter must exist before the permission listener runs, because every branch of
        // the listener calls into it.
        initPresenter();
        PermissionHelper.showPermission(activity,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                new PermissionListener() {
            @Override
            public void permissionGranted() {
                startScan();
            }

            @Override
            public void permissionDenied() {
                presenter.stopScanLocalMusicWithoutPermission();
            }

            @Override
            public void permissionNeverAsked() {
                presenter.stopScanLocalMusicWithoutPermission();
                PermissionUtils.showMissingPermissionDialog(activity,
                        Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        });
    }
}
