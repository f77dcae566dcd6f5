/*
 * Builds the action menu for a picture in a dynamic post, with different options for the viewer's
 * own post and for someone else's; each option is a Runnable task. Titles and actions go into two
 * lists kept in step, so title i belongs to action i. The tasks read the outer activity, position,
 * menuInterface and downloadCallBack when they run, so a callback set through setDownloadCallBack
 * after showMenu still applies.
 */
package com.zennorix.huijiao.ui.dialog;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.bean.Dynamic;
import com.zennorix.huijiao.dynamic.tab.base.BaseDynamicFragment;
import com.zennorix.huijiao.manager.FriendManager;
import com.zennorix.huijiao.relation.RelationPost;
import com.zennorix.huijiao.support.widget.DialogToast;
import com.zennorix.huijiao.support.widget.GuideMenuDialog;
import com.zennorix.huijiao.utils.BlockDialogUtil;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.network.accessor.ReportAccessor;
import com.lorranex.renlera.R;

import java.util.ArrayList;

public class DynamicBigPicMenu {
    private Activity activity;
    private Dynamic dynamic;
    /**
     * Index of the picture, passed to menuInterface to get the URL and local path to save.
     */
    private int position;
    DynamicBigPicMenuInterface menuInterface;
    DownloadCallBack downloadCallBack;

    public interface DynamicBigPicMenuInterface {
        String getSavePicUrl(int position);
        String getSavePicPath(int position);
        void onDeleteDynamic(Dynamic dynamic);
    }

    public interface DownloadCallBack {
        void callBack();
    }

    public DynamicBigPicMenu(Activity activity, Dynamic dynamic, int position, DynamicBigPicMenuInterface menuInterface, String from) {
        this.activity = activity;
        this.dynamic = dynamic;
        this.position = position;
        this.menuInterface = menuInterface;
        this.source = from;
    }

    /**
     * Returns null when no activity was given, so callers must check the result.
     */
    public GuideMenuDialog showMenu() {
        return buildMenu(dynamic);
    }

    private GuideMenuDialog buildMenu(Dynamic dynamic) {
        if (activity == null) {
            return null;
        }
        GuideMenuDialog guideMenuDialog;
        int userId = dynamic.getDynamicUserId();
        ArrayList<String> dialogMenuTitleList = new ArrayList<>();
        ArrayList<Runnable> dialogMenuActionList = new ArrayList<>();
        String str_delete = "删除";
        String str_save = "保存图片";
        // Own post: save, then delete.
        if (userId == UserUtil.getMyUserIdInt()) {
            dialogMenuTitleList.add(str_save);
            dialogMenuActionList.add(new SavePictureTask());
            dialogMenuTitleList.add(str_delete);
            dialogMenuActionList.add(new DeleteDynamicTask(dynamic));
        } else {
            int relation = FriendManager.getInstance().getRelation(userId);
            // Follow is offered only when the relation is neither 5 nor 1; block, report and save
            // are always listed for other users.
            if (relation != 5 && relation != 1) {
                dialogMenuTitleList.add(activity.getResources().getString(R.string.attention_msg));
                dialogMenuActionList.add(new FollowUserTask(userId));
            }
                dialogMenuTitleList.add("屏蔽");
                dialogMenuActionList.add(new BlockUserTask(userId));
                dialogMenuTitleList.add("举报");
                dialogMenuActionList.add(new ReportDynamicTask(dynamic, userId));
                dialogMenuTitleList.add(str_save);
                dialogMenuActionList.add(new SavePictureTask());
        }
        guideMenuDialog = new GuideMenuDialog(this.activity, dialogMenuTitleList, dialogMenuActionList);
        return guideMenuDialog;
    }

    class ReportDynamicTask implements Runnable {
        private int userId;
        private Dynamic dynamic;

        ReportDynamicTask(Dynamic dynamic, int userId) {
            this.userId = userId;
            this.dynamic = dynamic;
        }

        @Override
        public void run() {
            // Here position is the index of the chosen report reason, which shadows the
            // picture-position field. The same index reads R.array.report_id, so the two arrays
            // must stay aligned.
            new GuideMenuDialog(activity, activity.getResources().getStringArray(R.array.str_report), position -> {
                // Nothing is sent or recorded when the network check fails.
                if (ContextUtil.checkNetworkConnection(true)) {
                    int reportType = activity.getResources().getIntArray(R.array.report_id)[position];
                    JSONObject jsonObject = new JSONObject();
                    // The report content identifies the post by its id and creation time.
                    jsonObject.put("id", dynamic.getDynamicId());
                    jsonObject.put("createOn", dynamic.getDynamicCreateOn());
                    String content = jsonObject.toString();
                    //上报hiido
                    int type = NewWellatoSDKUtil.getReportIdByContent(activity.getResources().getStringArray(R.array.str_report)[position]);
                    // Analytics event carrying the author id, a constant "1" and a type derived
                    // from the reason text.
                    NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10170019, new String[]{dynamic.getDynamicUserId() + "", "1", type + ""});
                    new ReportAccessor().doPost(dynamic.getDynamicUserId(),
                            reportType,
                            ReportAccessor.TYPE_DYNAMIC,
                            content);
                }
            }, view -> {

            });
        }
    }

    class BlockUserTask implements Runnable {
        private int userId;

        BlockUserTask(int userId) {
            this.userId = userId;
        }

        @Override
        public void run() {
            BlockDialogUtil.showDynamicBlockDialog(activity, userId, null);
        }

    }

    class DeleteDynamicTask implements Runnable {
        private Dynamic dynamic;

        DeleteDynamicTask(Dynamic dynamic) {
            this.dynamic = dynamic;
        }

        @Override
        public void run() {
            // Deletion is delegated to menuInterface and happens only after the user confirms
            // removing every picture and text posted with this one.
            new DialogToast(activity, null, "与这张图片同时发布的图文都会被删除", "全部删除", "取消", null, () -> {
                if (menuInterface != null) {
                    menuInterface.onDeleteDynamic(dynamic);
                }
            }, null);
        }
    }

    class FollowUserTask implements Runnable {

        private int userId;

        FollowUserTask(int userId) {
            this.userId = userId;
        }

        @Override
        public void run() {

            // Stops without following when the blacklist check returns true.
            if (BaseDynamicFragment.checkInBlackListForHint(activity, userId)) {
                return;
            }

            // Follows the author with the value 5, showing a toast on success or failure.
            RelationPost.payAttentionTo(userId, 5,
                    true, () -> ToastUtil.showToast("喜欢成功"),
                    (errorCode) -> ToastUtil.showToast("无法喜欢TA呢"));
        }
    }

    class SavePictureTask implements Runnable {
        @Override
        public void run() {
            // Without a menuInterface nothing happens, even when a download callback is set. A set
            // callback replaces the default save, which runs only when both the URL and the local
            // path are non-null.
            if (menuInterface != null) {
                if (downloadCallBack != null) {
                    downloadCallBack.callBack();
                }else {
                    String originalUrl = menuInterface.getSavePicUrl(position);
                    String localUrl = menuInterface.getSavePicPath(position);
                    if (originalUrl != null && localUrl != null) {
                        BlockDialogUtil.showDynamicSavePicture(activity, originalUrl, localUrl);
                    }
                }
            }
        }
    }

    public DownloadCallBack getDownloadCallBack() {
        return downloadCallBack;
    }

    public void setDownloadCallBack(DownloadCallBack downloadCallBack) {
        this.downloadCallBack = downloadCallBack;
    }

    private String source;
}
