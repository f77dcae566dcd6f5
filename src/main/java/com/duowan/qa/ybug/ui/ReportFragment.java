/*
 * Runs the bug-report screen. It fades in the captured image, places a pin at (0, 0) and opens
 * TagEditFragment with request code 100 to collect one tag. When that editor pops back with result
 * code 200, onPop builds the tag on the TagCloudView and calls submitTags. submitTags copies each
 * tag's anchor point into its data and hands off to uploadReport, which zips the log directory,
 * fills a BugReport from the first tag and sends it with the chosen album files through Uploader.
 * Confirm and cancel broadcasts drive the same submit and discard paths, and back presses share
 * the discard dialog.
 */
package com.duowan.qa.ybug.ui;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.duowan.qa.ybug.BugAgent;
import com.duowan.qa.ybug.R;
import com.duowan.qa.ybug.constant.ReportActions;
import com.duowan.qa.ybug.ui.album.AlbumFile;
import com.duowan.qa.ybug.ui.tag.TagCloudView;
import com.duowan.qa.ybug.util.BugReport;
import com.duowan.qa.ybug.util.ScreenUtil;
import com.duowan.qa.ybug.util.Settings;
import com.duowan.qa.ybug.util.Uploader;
import com.duowan.qa.ybug.util.ZipUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ReportFragment extends BaseFragment implements TagCloudView.TagManipulator {
    private static String TAG = ReportFragment.class.getSimpleName();

    private TagCloudView tagCloudView;
    private BroadcastReceiver actionReceiver;
    private ImageView pinImage;
    /**
     * Where the pending tag was requested; addNewTag stores it and onPop reads it back on a
     * request-100 return to place the new tag there.
     */
    private Point pinPoint = new Point();
    private TagListener tagListener;
    /**
     * List built by the last submitTags; uploadReport reads only its first element.
     */
    private ArrayList<Tag> tags;
    private int orientation;
    /**
     * Both paths are filled from the extras of the confirm broadcast.
     */
    private String imageFile;
    private String logFile;

    /**
     * Loaded lazily in the request-100 branch of onPop and recycled in onDestroy. A tag can only
     * exist after that branch has run, so the request-200 branch finds it loaded.
     */
    private TypedArray priorityArray;
    /**
     * Tag chosen in popTagViewMenu; the edit and delete listeners and the request-200 return act
     * on it.
     */
    private TagView selectedTagView;
    /**
     * Non-null while the discard dialog is showing; DiscardCancelListener clears it so the next
     * showDiscardDialog builds a fresh one.
     */
    private AlertDialog discardDialog;
    /**
     * Written back to the activity in onDestroy.
     */
    private int systemUiVisibility;
    private ArrayList<AlbumFile> albumFiles;
    private BugReport bugReport;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment, so
     * upload callbacks deliver their toast text through it.
     */
    private final Handler messageHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {

            // Only messages whose arg1 is 0x79, as both upload callbacks set it, show a toast,
            // using obj as the text.
            switch (msg.arg1) {

                case 0x79:
                    Toast.makeText(getContext(), msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.btg_fragment_report;
    }

    /**
     * Read from the extras and only written to the log.
     */
    private String filePath;
    @Override
    protected  void initView(ViewGroup rootView, Bundle savedState) {
        // Without extras, orientation stays 0 and filePath stays null. The switch has only a
        // default case, so the setup below runs for every orientation.
        if (extras != null) {
            filePath = extras.getString("file_path");
            orientation = extras.getInt("ori", Configuration.ORIENTATION_PORTRAIT);
        }
        Log.d(TAG,"file path :" + filePath);
        Log.d(TAG,"ori :" + orientation);
        switch (orientation) {

            default:
                actionReceiver = new ReportActionReceiver(this);
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(ReportActions.getStringConfirm());
                intentFilter.addAction(ReportActions.getStringCancel());
                // Registered here and unregistered in onDestroy, so confirm and cancel broadcasts
                // reach this fragment for as long as the view exists.
                getKFragmentActivity().registerReceiver(actionReceiver, intentFilter);

                ImageView capturedImage = (ImageView) rootView.findViewById(R.id.capturedImage);
                tagCloudView = (TagCloudView) rootView.findViewById(R.id.tagCloudView);
                pinImage = (ImageView) rootView.findViewById(R.id.pinImage);

                ObjectAnimator showImage = ObjectAnimator.ofFloat(capturedImage, "alpha", 0, 1);
                showImage.setDuration(500).setInterpolator(new OvershootInterpolator());
                showImage.start();
                // Starts the flow at once: with no tags yet, this positions the pin and opens the
                // tag editor with request code 100.
                addNewTag(0, 0);
                break;
        }
    }

    private void cancel() {
        showDiscardDialog();
    }

    /**
     * With no tag views it only shows a toast. Otherwise each tag's data takes its view's anchor
     * position, the list replaces tags, goes to tagListener if one is set, and the report is
     * uploaded.
     */
    private void submitTags() {
        List<TagView> allViews = tagCloudView.getTagViews();
        // 判断标签数量至少为一个

        if (allViews.size() < 1) {
            host.showToast(R.string.btg_tag_num_min);
        } else {
            ArrayList<Tag> tags = new ArrayList<>();
            for (TagView tagView : allViews) {
                Point point = tagView.getAnchorPos();
                Tag tag = tagView.getData();
                tag.setPxAndX(point.x).setPyAndY(point.y);
                Log.d(TAG, " tag: " + tag);
                tags.add(tag);
            }
            this.tags = tags;
            // 立即提交数据
            if (tagListener != null) {
                tagListener.setTags(this.tags);
            }
            uploadReport();
        }
    }

    @Override
    public void onAdd(LifeCyclePacket up) {
        super.onAdd(up);
        startService2();
    }

    /**
     * Must run after submitTags has filled tags, since every report field comes from tags.get(0).
     */
    private void uploadReport() {
        String logpath = Settings.singleton().getLogDir();
        String ziptemppath = Environment.getExternalStorageDirectory() + "/"
                +getActivity().getPackageName()+"/ziptemp/";
        String ziptempfile = Environment.getExternalStorageDirectory() + "/"
                +getActivity().getPackageName()+"/ziptemp/ziplog.zip";
        // Creates the temp folder when absent and deletes any zip left from an earlier run, so the
        // new archive replaces it.
        File temp = new File(ziptemppath);
        if (!temp.exists()){
            temp.mkdirs();
        }
        File zipfile = new File(ziptempfile);
        if (zipfile.exists()){
            zipfile.delete();
            try {
                zipfile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        temp.exists();

        try {
            ZipUtil.zipFolder(logpath,ziptempfile);
        } catch (Exception e) {
            e.printStackTrace();
            // After a failed zip the path is blanked, so no archive is attached below.
            ziptempfile = "";
        }
        bugReport = new BugReport();
        bugReport.setmDes(tags.get(0).getDes());
        // Priority is inverted before sending: a tag priority of 1 becomes "4", and 0 becomes "5".
        bugReport.setmPriority(String.valueOf(5-tags.get(0).getPriority()));
        bugReport.setmAssignee(tags.get(0).getAssignee());
        bugReport.setmReporterMe(Settings.singleton().getReporter());
        BugReport.setsProjectKey(Settings.singleton().getAppKey());
        bugReport.setmSummary(tags.get(0).getDes());
        // Replaces the description set above with the tag text plus a line of device information;
        // the summary keeps the plain tag text.
        String des = tags.get(0).getDes() + "\n" + BugAgent.getAgent().getEnv().getDeviceInformation().toString();
        bugReport.setmDes(des);
        getProgressDialog(0);
        File zip = null;
        // A zip is attached only when zipping succeeded; after a failure the path holds the blank
        // literal and the check rejects it.
        if(ziptempfile != ""&& ziptempfile!= null){
            zip = new File(ziptempfile);
        }
        Uploader.getInstance().reportBug(bugReport,albumFiles,zip,
                new Uploader.IUploadCallBack() {
                    @Override
                    public void success() {

                        // Success and error end the same way: post the toast through
                        // messageHandler, dismiss the progress dialog, call ServiceLauncher with 3
                        // and finish the activity.
                        Message msg = messageHandler.obtainMessage();
                        msg.arg1 = 0x79;
                        msg.obj = "success";
                        messageHandler.sendMessage(msg);
                        dismissDialog();
                        ServiceLauncher.startService(getKFragmentActivity(), 3);
                        getKFragmentActivity().finish();
                    }

                    @Override
                    public void onError(int code, String msg2) {
                        Message msg = messageHandler.obtainMessage();
                        msg.arg1 = 0x79;
                        msg.obj = msg2;
                        messageHandler.sendMessage(msg);
                        dismissDialog();
                        ServiceLauncher.startService(getKFragmentActivity(), 3);
                        getKFragmentActivity().finish();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (priorityArray != null) {
            priorityArray.recycle();
        }
        ScreenUtil.setSystemUiVisibility(getKFragmentActivity(), systemUiVisibility);
        getKFragmentActivity().unregisterReceiver(actionReceiver);
    }

    @Override
    public void onPop(LifeCyclePacket up) {
        super.onPop(up);
        ScreenUtil.setFull(getKFragmentActivity());
        startService1();
        // The pin is hidden whether or not a tag gets created.
        pinImage.setVisibility(View.GONE);
        if (up != null && up.source instanceof TagEditFragment && up.resultCode == 200) {

            Bundle data = up.data;
            // Request 100 is the new-tag request sent by addNewTag.
            if (up.requestCode == 100) {
                // 标签编辑完成
                int px = pinPoint.x;
                int py = pinPoint.y;
                if (priorityArray == null) {
                    priorityArray = getResources().obtainTypedArray(R.array.btg_tag_priority_res);
                }
                String des = data.getString("des");
                int type = data.getInt("type", 1);
                int priority = data.getInt("priority", 1);
                String assignee = data.getString("assignee");
                TagView tagView = tagCloudView.newTag(px, py, des,
                        type == 1 ? R.drawable.btg_icon_issue_type_bug : R.drawable.btg_icon_issue_type_improve,
                        priorityArray.getResourceId(priority, -1));
                Tag tag = tagView.getData();
                tag.setPriority(priority);
                tag.setDes(des);
                tag.setType(type);
                tag.setAssignee(assignee);

                // 获取图片等资源，提交标签数据
                albumFiles = (ArrayList<AlbumFile>) data.getSerializable("arrayList");
                // Submitting right after creating the tag means a single confirm in the editor
                // sends the report.
                submitTags();

            } else if (up.requestCode == 200) {
                // 编辑成功
                String des = data.getString("des");
                int type = data.getInt("type", 1);
                int priority = data.getInt("priority", 1);
                // TagEditFragment's saveTag puts no "assignee" key, so this is null for returns
                // from it.
                String assignee = data.getString("assignee");

                if (selectedTagView != null) {
                    selectedTagView.setRippleViewResource(type == 1 ? R.drawable.btg_icon_issue_type_bug : R.drawable.btg_icon_issue_type_improve, priorityArray.getResourceId(priority, -1));
                    selectedTagView.setText(des);
                    Tag tag = selectedTagView.getData();
                    tag.setDes(des).setType(type).setPriority(priority).setAssignee(assignee);
                }
            }
        } else {
            dismissDialog();
            ServiceLauncher.startService(getKFragmentActivity(), 3);
            getKFragmentActivity().finish();
        }
    }

    @Override
    public void popTagViewMenu(TagView tagView) {
        selectedTagView = tagView;
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getKFragmentActivity(), R.style.BtgAlertDialog));
        builder.setTitle(R.string.btg_tag_menu_info);
        builder.setMessage(tagView.getData().getDes())
                .setPositiveButton(R.string.btg_tag_menu_edit, new EditTagListener(this))
                .setNeutralButton(R.string.btg_tag_menu_delete, new DeleteTagListener(this))
                .setNegativeButton(R.string.btg_global_cancel, new DismissTagMenuListener(this))
                .setOnCancelListener(new TagMenuCancelListener(this))
                .show()
                .setCanceledOnTouchOutside(true);
        startService4();
    }

    @Override
    public void addNewTag(int x, int y) {
        if (tagCloudView.getTagViews().size() >= 1) {
            host.showToast(R.string.btg_tag_num_max);
        } else {
            pinPoint.x = x;
            pinPoint.y = y;
            // Centres the pin on the point: a 40-pixel pin at (100, 200) gets margins 80 and 180.
            int left = x - pinImage.getWidth() / 2;
            int top = y - pinImage.getHeight() / 2;
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) pinImage.getLayoutParams();
            lp.leftMargin = left;
            lp.topMargin = top;
            pinImage.setLayoutParams(lp);
            pinImage.setVisibility(View.VISIBLE);

            // Request code 100 is what onPop checks to create a new tag.
            host.pushFragmentToPushStack(TagEditFragment.class, null, false, 100);

        }
    }

    @Override
    public boolean onBackPressed() {
        showDiscardDialog();
        return false;
    }

    /**
     * At most one discard dialog exists at a time; while discardDialog is set, further calls do
     * nothing.
     */
    private void showDiscardDialog() {
        if (discardDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getKFragmentActivity(), R.style.BtgAlertDialog));
            builder.setMessage(R.string.btg_report_discard_alert)
                    .setPositiveButton(R.string.btg_global_confirm, new ConfirmDiscardListener(this))
                    .setNegativeButton(R.string.btg_global_cancel, new CancelDiscardListener(this))
                    .setOnCancelListener(new DiscardCancelListener(this));
            discardDialog = builder.show();
            discardDialog.setCanceledOnTouchOutside(true);
            startService4();
        }
    }

    /**
     * Confirm stores the image and log paths from the extras and submits the tags; cancel opens
     * the discard dialog. Any other action is ignored.
     */
    class ReportActionReceiver extends BroadcastReceiver {
        final ReportFragment fragment;

        ReportActionReceiver(ReportFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent != null) {
                String action = intent.getAction();
                if(ReportActions.getStringConfirm().equals(action)) {
                    imageFile = intent.getStringExtra("image_file");
                    logFile = intent.getStringExtra("log_file");
                    fragment.submitTags();
                } else if(ReportActions.getStringCancel().equals(action)) {
                    fragment.cancel();
                }
            }
        }
    }

    /**
     * Every button on the discard dialog calls cancel, so this listener runs for each of them and
     * resets discardDialog.
     */
    class DiscardCancelListener implements DialogInterface.OnCancelListener {
        final ReportFragment fragment;

        DiscardCancelListener(ReportFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            discardDialog = null;
            fragment.startService5();
            fragment.startService1();
        }
    }

    class CancelDiscardListener implements DialogInterface.OnClickListener {
        final ReportFragment fragment;

        CancelDiscardListener(ReportFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
        }
    }

    /**
     * Ends the report: cancelling the dialog also triggers DiscardCancelListener, then
     * ServiceLauncher is called with 3 and the activity finishes.
     */
    class ConfirmDiscardListener implements DialogInterface.OnClickListener {
        final ReportFragment fragment;

        ConfirmDiscardListener(ReportFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            Log.d(TAG, "exit: delete file: " + filePath);
            dialog.cancel();
            fragment.startService5();
            ServiceLauncher.startService(fragment.getKFragmentActivity(), 3);
            fragment.getKFragmentActivity().finish();
        }
    }

    /**
     * Edit, delete and dismiss all call cancel, so this runs after each of them too.
     */
    class TagMenuCancelListener implements DialogInterface.OnCancelListener {
        final ReportFragment fragment;

        TagMenuCancelListener(ReportFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            fragment.startService5();
        }
    }

    class DismissTagMenuListener implements DialogInterface.OnClickListener {
        final ReportFragment fragment;

        DismissTagMenuListener(ReportFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
        }
    }

    /**
     * Once the only tag is removed the cloud is empty, so addNewTag accepts a new tag again.
     */
    class DeleteTagListener implements DialogInterface.OnClickListener {
        final ReportFragment fragment;

        DeleteTagListener(ReportFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
            fragment.tagCloudView.removeTagView(fragment.selectedTagView);
            fragment.selectedTagView = null;
        }
    }

    /**
     * Sends the selected tag to the editor under "tag" with request code 200, which onPop treats
     * as an edit.
     */
    class EditTagListener implements DialogInterface.OnClickListener {
        final ReportFragment fragment;

        EditTagListener(ReportFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
            Bundle itemData = new Bundle();
            Tag tag = fragment.selectedTagView.getData();
            itemData.putParcelable("tag", tag);
            fragment.host.pushFragmentToPushStack(TagEditFragment.class, itemData, false, 200);
        }
    }
}
