/*
 * Collects photos of both sides of an identity card for a real-name submission. On create it reads
 * the stored bind info once, shows the name, card number and account masked, and attaches
 * UploadIDCardPresenterImpl. Tapping a card side records that side and opens a camera-or-gallery
 * menu; camera shots pass through CutImageActivity for cropping first. Each chosen image is
 * compressed into an app cache folder and uploaded through the presenter, whose callbacks store
 * the returned name for that side and update its preview. Submit validates the data, asks for
 * confirmation, and then passes both names with the bind info to presenter.submit.
 */
package com.zennorix.huijiao.profit.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennelia.baseall.imageloader.ImageLoader2;
import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.bean.DispatchInfo;
import com.zennorix.huijiao.bean.ZmxyBindInfo;
import com.zennorix.huijiao.manager.ZmxyBindInfoManager;
import com.zennorix.huijiao.networkold.FFImageUtil;
import com.zennorix.huijiao.profit.Presenter.IUploadIDCardPresenter;
import com.zennorix.huijiao.profit.Presenter.UploadIDCardPresenterImpl;
import com.zennorix.huijiao.support.selectpicture.AllFolderImagesActivity;
import com.zennorix.huijiao.support.selectpicture.CutImageActivity;
import com.zennorix.huijiao.support.widget.DialogToast;
import com.zennorix.huijiao.ui.activity.control.DispatchPage;
import com.zennorix.huijiao.ui.dialog.PopUpMenuDialog;
import com.zennorix.huijiao.utils.BitmapUtil;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.NetworkUtil;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.zennorix.huijiao.utils.PermissionUtils;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.lorranex.renlera.R;
import com.yy.yycloud.bs2.uploader.IUploader;

import java.io.File;
import java.io.IOException;

public class UploadIDCardInfoActivity extends BaseActivity implements View.OnClickListener, IUploadIDCardView {

    private IUploadIDCardPresenter presenter;
    /**
     * A snapshot taken once in initPresenter; the masking helpers and the submit checks all read
     * it, and getAlipayDisplay may change and save it.
     */
    private ZmxyBindInfo zmxyBindInfo;

    TextView nameView;
    TextView idNumberView;
    TextView accountView;
    TextView hintView;
    Button submitButton;

    RelativeLayout frontImgLayout;
    View frontImgPlaceholder;
    ImageView frontImageView;

    RelativeLayout backImgLayout;
    View backImgPlaceholder;
    ImageView backImageView;
    /**
     * Taken from the intent extra, and null when the overload without an account was used to start
     * the page.
     */
    String alipayAccount;

    /**
     * Hold the name reported through SetBs2nameListener for each side, not a local path; onError
     * clears the side's value, and submit needs both to be set.
     */
    private String frontImgPath;
    private String backImgPath;
    private boolean isBackImg;
    private PopUpMenuDialog menuDialog;
    /**
     * Set to the camera output path before the camera starts, so case 0 of onActivityResult can
     * find the shot; uploadIdImage later overwrites it with the path being uploaded.
     */
    private String cameraCachePath;
    /**
     * Path of the most recently compressed file; upload callbacks compare their own captured path
     * with it to tell whether they belong to the latest upload.
     */
    private String compressedPath;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_idcard_info);
        alipayAccount = getIntent().getStringExtra("alipayAccount");
        nameView = findViewById(R.id.tv_name_value);
        idNumberView = findViewById(R.id.tv_id_value);
        accountView = findViewById(R.id.tv_account_value);
        hintView = findViewById(R.id.tv_hint_1);
        submitButton = findViewById(R.id.btn_submit);
        frontImgLayout = findViewById(R.id.layout_add_front_img);
        frontImgPlaceholder = findViewById(R.id.view_front_img);
        frontImageView = findViewById(R.id.iv_front_img);
        backImgLayout = findViewById(R.id.layout_add_back_img);
        backImgPlaceholder = findViewById(R.id.view_back_img);
        backImageView = findViewById(R.id.iv_back_img);

        // The presenter must be set up before initViewContent, because the masking helpers read
        // the zmxyBindInfo that initPresenter loads.
        bindClickListeners();
        initPresenter();
        initViewContent();
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void setTitleBackEnable(boolean isBackEnable) {
        super.setTitleBackEnableNoFinish(isBackEnable, false);
    }

    /**
     * 提示放弃提交
     */
    @Override
    public void onBackPressed() {
        // Back never leaves the page directly; only the positive button of this dialog does, after
        // the event is reported with value 1.
        new DialogToast(this, null, "放弃提交", "确定", "取消", null,
                new DialogToast.OnClickDialogToastListener() {
                    @Override
                    public void onPositiveClick() {
                        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10200002, new String[]{"1"});
                        UploadIDCardInfoActivity.super.onBackPressed();
                        // super.onBackPressed may already have finished the activity, so finish is
                        // called only when it has not.
                        if (!(UploadIDCardInfoActivity.this).isFinishing()) {
                            UploadIDCardInfoActivity.this.finish();
                        }
                    }
                });
    }

    private void initPresenter() {
        zmxyBindInfo = ZmxyBindInfoManager.getInstance().getZmxyBindInfo();
        presenter = new UploadIDCardPresenterImpl();
        presenter.attachView(this);
    }

    private void initViewContent() {
        // The views show only masked values; the unmasked values stay in zmxyBindInfo and are the
        // ones sent on submit.
        nameView.setText(getMaskedName());
        idNumberView.setText(getMaskedCid());
        accountView.setText(getAlipayDisplay());
        SpannableStringBuilder builder = new SpannableStringBuilder(getResources().getString(R.string.upload_hint_1));
        URLSpan urlSpan = new URLSpan("http://www.help.example/1207/m_205349693256.html");
        builder = buildLinkHint(builder, urlSpan);
        hintView.setText(builder);
        // Without LinkMovementMethod, the ClickableSpan set in buildLinkHint would never receive
        // taps.
        hintView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Places an in-app ClickableSpan over characters 36 to 40 of the hint text, and that span
     * opens the help page through DispatchPage; the hint string must be at least 40 characters
     * long, or setSpan throws.
     */
    private SpannableStringBuilder buildLinkHint(SpannableStringBuilder builder, URLSpan urlSpan) {
        int flags = builder.getSpanFlags(urlSpan);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                DispatchInfo info = new DispatchInfo();
                info.targetType = 1;
                info.targetUrl = "http://www.help.example/1207/m_205349693256.html";
                DispatchPage.turnPage(UploadIDCardInfoActivity.this, info);
            }
        };
        // 链接改为应用内页面跳转
        builder.setSpan(clickableSpan, 36, 40, flags);
        builder.removeSpan(urlSpan);
        return builder;
    }

    /**
     * Replaces the first character with a star: a one-character name becomes "*" and "ABC" becomes
     * "*BC"; a null bind info or an empty name gives an empty string.
     */
    private String getMaskedName() {
        if (zmxyBindInfo != null && StringUtil.isNotEmpty(zmxyBindInfo.getName())) {
            int nameLength = zmxyBindInfo.getName().length();
            if (nameLength == 1) {
                return "*";
            } else if (nameLength > 1) {
                return "*" + zmxyBindInfo.getName().substring(1, nameLength);
            }
        }
        return "";
    }

    /**
     * Returns text only when the card number has 18 or more characters, showing the first 3 and
     * the last 4 around 11 fixed stars, so "ABCDEFGHIJKLMNOPQR" becomes "ABC***********OPQR"; any
     * shorter value gives an empty string.
     */
    private String getMaskedCid() {
        if (zmxyBindInfo != null && StringUtil.isNotEmpty(zmxyBindInfo.getCid())) {
            int length = zmxyBindInfo.getCid().length();
            if (length > 7) {
                //不足18位不显示，否则只显示前3位和后4位，中间用 * 遮挡
                if (length < 18) {
                    return "";
                }
                String head = zmxyBindInfo.getCid().substring(0, 3);
                String end = zmxyBindInfo.getCid().substring(length - 4, length);
                return head + "***********" + end;
            }
        }
        return "";
    }

    /**
     * An account from the intent takes priority over the stored one, and it is saved into the bind
     * info only when it is longer than 7 characters. A shorter one is still passed to the mask,
     * which returns an empty string for it, and the stored account then stays the one that submit
     * checks.
     */
    private String getAlipayDisplay() {
        if (zmxyBindInfo != null) {
            if (!TextUtils.isEmpty(alipayAccount)) {
                if (alipayAccount.length() > 7) {//账号长度有效时才保存
                    zmxyBindInfo.setAlipayAccount(alipayAccount);
                    ZmxyBindInfoManager.getInstance().saveZmxyBindInfo(zmxyBindInfo);
                }
                return maskAlipayAccount(alipayAccount);
            } else if (StringUtil.isNotEmpty(zmxyBindInfo.getAlipayAccount())) {
                return maskAlipayAccount(zmxyBindInfo.getAlipayAccount());
            }

        }
        return "";
    }

    /**
     * Keeps the first 3 and the last 4 characters around exactly four stars after a fixed label,
     * however many characters are hidden. For example, a 12-character "abcdefgh1234" becomes the
     * label plus "abc****1234"; 7 or fewer characters give an empty string.
     */
    private String maskAlipayAccount(String alipayVal) {
        int length = alipayVal.length();
        if (length > 7) {
            String head = alipayVal.substring(0, 3);
            String end = alipayVal.substring(length - 4, length);

            return "支付宝 " + (head + "****" + end);
        }
        return "";
    }

    /**
     * 启动页面
     */
    public static void skipToForResult(Activity activity) {
        // Both overloads use request code 1811, and RESULT_OK is set only in submitSuc.
        skipToForResult(activity, UploadIDCardInfoActivity.class, 1811, new Intent());
    }

    /**
     *
     * @param activity activity
     * @param alipayAccount 支付宝账号
     */
    public static void skipToForResult(Activity activity, String alipayAccount) {
        Intent intent = new Intent();
        intent.putExtra("alipayAccount", alipayAccount);
        skipToForResult(activity, UploadIDCardInfoActivity.class, 1811, intent);
    }

    @Override
    public void submitSuc() {
        new DialogToast(this, null, getResources().getString(R.string.submit_suc),
                getResources().getString(R.string.submit_suc_confirm), null, null,
                new DialogToast.OnClickDialogToastListener() {
                    @Override
                    public void onPositiveClick() {
                        // The result intent carries no data, so a caller learns of success only
                        // from RESULT_OK.
                        setResult(RESULT_OK, new Intent());
                        finish();
                    }
                });
    }

    @Override
    public void submitFail(String errMsg) {
        // The server message goes only to the log; the user sees a fixed text.
        LogUtil.i("UploadIDCardInfoActivity", "fail msg:" + errMsg);
        showToast("提交身份资料失败");
    }

    private void bindClickListeners() {
        findViewById(R.id.iv_add_front_img).setOnClickListener(this);
        findViewById(R.id.iv_add_back_img).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // The checks run in order and stop at the first failure: network, bind info
                // present, name, card number, stored account, then the front name and the back
                // name.
                if (!NetworkUtil.isNetworkOn()) {
                    ToastUtil.showToast(getResources().getString(R.string.toast_net_discontent));
                    return;
                }
                if (zmxyBindInfo == null) {
                    showToast("请先实名认证!");
                    return;
                }
                if (StringUtil.isEmpty(zmxyBindInfo.getName())) {
                    showToast("姓名为空");
                    return;
                }
                if (StringUtil.isEmpty(zmxyBindInfo.getCid())) {
                    showToast("身份证号为空");
                    return;
                }
                if (StringUtil.isEmpty(zmxyBindInfo.getAlipayAccount())) {
                    showToast("提现账号为空");
                    return;
                }
                if (StringUtil.isEmpty(frontImgPath)) {
                    showToast("请先提交身份证正面照片");
                    return;
                }
                if (StringUtil.isEmpty(backImgPath)) {
                    showToast("请先提交身份证背面照片");
                    return;
                }
                // The network is checked again inside the confirm action because it can drop while
                // the dialog is open; the event with value 2 is reported only after
                // presenter.submit is called.
                new DialogToast(this, null, getResources().getString(R.string.submit_hint), "确认提交", "继续编辑", null, () ->{
                    if (!NetworkUtil.isNetworkOn()) {
                        ToastUtil.showToast(getResources().getString(R.string.toast_net_discontent));
                        return;
                    }
                    presenter.submit(UserUtil.getMyUserIdInt(), zmxyBindInfo.getName(),
                            zmxyBindInfo.getCid(), zmxyBindInfo.getAlipayAccount(), frontImgPath, backImgPath);
                    NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10200002, new String[]{"2"});
                });
                break;
            case R.id.iv_add_back_img:
                // Records which side the next picked image belongs to. Each upload keeps the value
                // it started with, and resetUploadState sets it back to front.
                isBackImg = true;
                showPickMenu();
                break;
            case R.id.iv_add_front_img:
                isBackImg = false;
                showPickMenu();
                break;
            default:
                break;
        }
    }

    //弹出选择身份证图片来源的弹框
    private void showPickMenu() {
        // The menu is built once and shared by both sides; which side an image belongs to comes
        // from isBackImg, which is set before show.
        if (menuDialog == null) {
            menuDialog = new PopUpMenuDialog(this, "", new String[]{"拍摄", "从相册中选择"}, new PopUpMenuDialog.OnClickMenuListener() {
                @Override
                public void clickMenuItem(int id) {
                    // Item 0 opens the camera with request code 0 into a fresh cache path, and
                    // item 1 opens the single-picture gallery with request code 1; both results
                    // arrive in onActivityResult.
                    if (id == 0) {
                        PermissionUtils.openCamera(UploadIDCardInfoActivity.this,newCameraPath(),0);
                    } else if (id == 1) {
                        AllFolderImagesActivity.skipToForResult(UploadIDCardInfoActivity.this, true, false, 1);
                    }
                    if (menuDialog != null) {
                        menuDialog.dismiss();
                    }
                }

                private String newCameraPath() {
                    // Stored in the field before the camera starts, because case 0 of
                    // onActivityResult reads it back to find the photo.
                    cameraCachePath = ContextUtil.getCameraCache();
                    return cameraCachePath;
                }
            });
        }
        menuDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are dropped, so isBackImg keeps the side that was last tapped.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 0:
                    // 相机返回的图片,跳转编辑页面
                    File file = new File(cameraCachePath);
                    if (file.exists()) {
                        // A camera shot is not uploaded directly; it goes to the crop page with
                        // request code 2, and only the cropped image reaches uploadIdImage.
                        CutImageActivity.skipToForResult(UploadIDCardInfoActivity.this, cameraCachePath,true,2);
                    } else {
                        showToast("保存图片失败！");
                    }
                    break;
                // Gallery and crop results both return the file under the path extra and take the
                // same upload route.
                case 1:
                    // 从相册中选择图片返回
                    String imgPath = data.getStringExtra("path");
                    uploadIdImage(imgPath);
                    break;
                case 2:
                    //裁剪后的图片返回
                    String path = data.getStringExtra("path");
                    uploadIdImage(path);
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * The disabled state also greys the text, and enabling restores the theme color.
     */
    private void setSubmitEnabled(boolean enable) {
        if (!enable) {
            submitButton.setEnabled(false);
            submitButton.setTextColor(Color.parseColor("#d7ceb3"));
        } else {
            submitButton.setEnabled(true);
            submitButton.setTextColor(getResources().getColor(R.color.revenue_black_5b3200));
        }
    }

    private boolean hasBothImages() {
        return StringUtil.isNotEmpty(frontImgPath) && StringUtil.isNotEmpty(backImgPath);
    }

    private void uploadIdImage(String path) {
        // From here cameraCachePath holds the file being uploaded, whatever its source.
        cameraCachePath = path;
        boolean b = compressImage(cameraCachePath);
        if (b) {
            final boolean backSide = isBackImg;
            // compressedPath is overwritten by the next compressImage call, so this upload keeps
            // its own file in uploadPath.
            final String uploadPath = compressedPath;
            // The result comes back through two listeners: setBs2name stores the side's name,
            // while onComplete or onError updates the views and state.
            presenter.uploadIDPic(7, uploadPath, new IUploader.IUploaderEventListener() {
                @Override
                public void onStart(IUploader uploader) {
                }

                @Override
                public void onComplete(IUploader uploader, String url) {
                    // The preview loads the local compressed file, not the uploaded copy, and that
                    // side's add layout and placeholder are hidden.
                    if (backSide) {
                        backImgLayout.setVisibility(View.GONE);
                        backImgPlaceholder.setVisibility(View.GONE);
                        ImageLoader2.getInstance().load(uploadPath).into(backImageView);
                    } else {
                        frontImgLayout.setVisibility(View.GONE);
                        frontImgPlaceholder.setVisibility(View.GONE);
                        ImageLoader2.getInstance().load(uploadPath).into(frontImageView);
                    }
                    // Submit is enabled only once both names are set; if setBs2name has not yet
                    // run for a side, the button is left as it was.
                    if (hasBothImages()) {
                        setSubmitEnabled(true);
                    }
                    // Resets only when no newer upload has started, since a newer compressImage
                    // changes compressedPath and a newer tap may change isBackImg. After one reset
                    // compressedPath is null, so an older upload finishing later leaves the state
                    // alone.
                    if (uploadPath.equals(compressedPath) && backSide == isBackImg) {
                        resetUploadState();
                    }
                }

                @Override
                public void onProcess(IUploader uploader, float fPercentage, long uiUploadSize, long uiTotalSize) {
                }

                @Override
                public void onError(IUploader uploader, int errorCode) {
                    //上传 通知服务器失败时
                    if (backSide) {
                        // Clearing the name makes submit validation fail for this side until a new
                        // upload succeeds.
                        backImgPath = null;
                    } else {
                        frontImgPath = null;
                    }
                    // The compressed file is deleted only on error; on success it is kept because
                    // the preview loads from it.
                    File deleteFile = new File(uploadPath);//删除本地压缩文件
                    if (deleteFile.exists()) {
                        deleteFile.delete();
                    }
                    if (uploadPath.equals(compressedPath) && backSide == isBackImg) {
                        resetUploadState();
                    }
                    // Only the offline case gets a toast; other upload errors give the user no
                    // message.
                    if (!NetworkUtil.isNetworkOn()) {
                        ToastUtil.showToast(getResources().getString(R.string.toast_net_discontent));
                    }
                }
            }, new SetBs2nameListener() {
                @Override
                public void setBs2name(String name, String compressedPath) {
                    if (backSide) {
                        backImgPath = name;
                    } else {
                        frontImgPath = name;
                    }
                }
            });
        } else {
            showToast("图片处理失败");
        }
    }

    /**
     * Implemented for each upload to receive the name under which the presenter stored the file.
     */
    public interface SetBs2nameListener {
        void setBs2name(String name, String compressedPath);
    }

    private boolean compressImage(String path) {
        LogUtil.d("upload_id", "filePath:" + path);
        if (StringUtil.isNotEmpty(path)) {
            Bitmap bitmap = FFImageUtil.bitmapFromPath(path, 425, 673);
            File imageCacheDir = getImageCacheDir();
            if (imageCacheDir != null && imageCacheDir.exists()) {
                String dirPath = imageCacheDir.getAbsolutePath();

                LogUtil.d("upload_id", "dirPath:" + dirPath);
                // A millisecond timestamp gives each compressed file its own name; the field is
                // set before saving, so it changes even when the save then fails.
                compressedPath = dirPath + "/" + System.currentTimeMillis() + ".png";
                LogUtil.d("upload_id", "newFilePath:" + compressedPath);
                try {
                    // A save failure removes the partial file and reports failure.
                    BitmapUtil.saveFile2hightQuality(bitmap, compressedPath);
                } catch (IOException e) {
                    e.printStackTrace();
                    new File(compressedPath).delete();
                    return false;
                }
                File file = new File(compressedPath);
                // Success means the file exists after saving; an empty path or a missing cache
                // directory returns false and leaves compressedPath unchanged.
                return file.exists();
            }
        }
        return false;
    }

    private void resetUploadState() {
        // Returns to the front side with no current file, so callbacks of older uploads compare
        // against null and never reset again.
        isBackImg = false;
        compressedPath = null;
    }

    private File getImageCacheDir() {
        // A subfolder of the app-specific external pictures directory, created on demand; it is
        // null when it neither exists nor can be created, and compressImage then fails.
        File imageCacheDir = new File(BLHJApplication.app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "upload_id_compress_cache");
        if (imageCacheDir.exists() || imageCacheDir.mkdirs()) {
            return imageCacheDir;
        }
        return null;
    }
}
