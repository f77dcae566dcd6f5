/*
 * Collects the avatar, nickname, sex, birthday and city for a newly registered account and posts
 * them to modifyUserInfo.html before opening MainActivity. onCreate reads the intent extras, then
 * prefills the fields either from a third-party user-info JSON (handleThirdPartyInfo) or from the
 * current logged-in User (loadUserInfo); a city missing from the stored profile is filled from
 * Baidu location callbacks. Avatar, nickname, sex, birthday, city and location changes call
 * refreshFinishButton, which runs validateInput without dialogs. The finish button is therefore
 * enabled only once an avatar is shown, the nickname has at most 10 characters, and sex, birthday
 * and a cityId of at least 1 are set. Avatars pass through UploadManager and, when
 * Constant.isOnline, through saveAvatarUrl; pressing back offers logout and a return to
 * LoginActivity.
 */
package com.zennorix.huijiao.ui.activity.login;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.zennelia.baseall.imageloader.ImageLoader2;
import com.zennelia.baseall.imageloader.interf.BitmapCallBack;
import com.zennelia.baseall.utils.PermissionHelper;
import com.zennelia.baseall.utils.PermissionListener;
import com.zennelia.baseall.utils.RxSchedulers;
import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.app.component.AppComponent;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.bean.Account;
import com.zennorix.huijiao.bean.User;
import com.zennorix.huijiao.httpapi.ApiCallback;
import com.zennorix.huijiao.httpapi.EasyApi;
import tv.athena.http.api.IRequest;
import com.zennorix.huijiao.httpapi.HttpApi;
import com.zennorix.huijiao.hotline.download.FileDownloader;
import com.zennorix.huijiao.interf.TextWatcherAdapter;
import com.zennorix.huijiao.manager.AccountManager;
import com.zennorix.huijiao.manager.UserManager;
import com.zennorix.huijiao.networkold.NetworkCallback;
import com.zennorix.huijiao.newlogin.helper.LoginHelper;
import com.zennorix.huijiao.service.down.DownLoadService;
import com.zennorix.huijiao.support.selectpicture.AllFolderImagesActivity;
import com.zennorix.huijiao.support.selectpicture.CutImageActivity;
import com.zennorix.huijiao.support.widget.CommonDialog;
import com.zennorix.huijiao.support.widget.OneButtonConfirmDialog;
import com.zennorix.huijiao.support.widget.DialogToast;
import com.zennorix.huijiao.ui.dialog.BLCityPickerDialog;
import com.zennorix.huijiao.ui.dialog.BLDatePickerDialog;
import com.zennorix.huijiao.ui.dialog.PopUpMenuDialog;
import com.zennorix.huijiao.ui.maintabs.MainActivity;
import com.zennorix.huijiao.upload.IUploadListener;
import com.zennorix.huijiao.upload.UploadManager;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.CityUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.LoginFlowState;
import com.zennorix.huijiao.utils.PermissionUtils;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.huijiao.utils.config.Constant;
import com.zennorix.huijiao.utils.pingtai.ThirdPartyInfoCache;
import com.zennorix.network.rx.callback.NetworkCallbacks;
import com.lorranex.renlera.R;

import java.io.File;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;

/**
 * 注册第一步页面
 */
public class RegisterFirstActivity extends BaseActivity implements View.OnClickListener {
    private EditText nickNameEdit;
    private TextView sexText;
    private TextView cityText;
    private TextView birthdayText;
    private ImageView headImage;
    private RelativeLayout headArea;
    private LinearLayout headEditLayout;
    private LocationClient locationClient;
    private LocationReceiver locationListener;
    /**
     * Set by setLocationOption: true only when the options were applied without an exception;
     * startLocation checks it before starting the client.
     */
    private boolean locationReady;//定位相关参数设置完毕
    /**
     * Becomes true only once an avatar is actually on screen, either from the bitmap callback in
     * loadUserInfo or after an upload succeeds; validateInput checks it before any other field.
     */
    private boolean imageLoaded;
    //个人信息
    private String nickName;
    /**
     * -1 means not chosen, 1 means "男" and 0 means "女"; this is the value posted as "sex" in
     * modifyUserInfo.
     */
    private int sex = -1;
    /**
     * -1 means unknown; validateInput rejects any value below 1. The value comes from
     * CityUtil.getLocationMsgForCity, applied to the profile city, the picked city or the located
     * city.
     */
    private int cityId = -1;
    /**
     * validateInput overwrites this with the birthday text, so the value posted is whatever the
     * view shows, for example "1990-3-5" from the date picker.
     */
    private String birthday;
    private Resources resources;
    //修改头像相关
    private String imagePath = null;

    /**
     * -1 when the extra is missing. Values 1, 2 and 3 choose the parser in handleThirdPartyInfo.
     */
    private int loginType;//登录类型

    /**
     * The pickers are built lazily on their first tap and then reused, so their listeners capture
     * this activity once and keep earlier selections.
     */
    private PopUpMenuDialog headMenuDialog;
    private PopUpMenuDialog sexMenuDialog;
    private BLDatePickerDialog birthDatePicker;
    private BLCityPickerDialog cityPicker;
    /**
     * Created by showLogoutLoading and cannot be cancelled. It is dismissed only when the logout
     * request fails; on success the activity finishes instead.
     */
    CommonDialog loadingDialog;
    private Button finishButton;
    /**
     * Raw JSON from the "thirdUserInfoForRegister" extra. When it is non-empty, onCreate prefills
     * from it instead of from the stored user.
     */
    private String thirdPartyUserInfo;

    /**
     * Created on the first call to downloadAvatar and reused, so cached files are looked up
     * through the same instance.
     */
    private FileDownloader fileDownloader;

    /**
     * Bound to the main looper and used only for the delayed keyboard post. onDestroy clears it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil.i("RegisterFirstActivity", "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_first);
        // This must run first: it fills thirdPartyUserInfo and loginType, which the branch below
        // depends on. The nickName, cityId and birthday it reads are later overwritten by
        // loadUserInfo or validateInput.
        readIntent();
        resources = getResources();
        headImage = (ImageView) findViewById(R.id.iv_head);
        nickNameEdit = (EditText) findViewById(R.id.et_nick_name);
        nickNameEdit.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                refreshFinishButton();
            }
        });
        sexText = (TextView) findViewById(R.id.tv_sex);
        cityText = (TextView) findViewById(R.id.tv_select_city);
        birthdayText = (TextView) findViewById(R.id.tv_edit_my_info_birth);
        headEditLayout = (LinearLayout) findViewById(R.id.ll_head_edit);
        headArea = (RelativeLayout) findViewById(R.id.rl_head_area);
        headArea.setOnClickListener(this);
        finishButton = (Button) findViewById(R.id.bt_finish);
        finishButton.setOnClickListener(this);
        // Starts disabled; refreshFinishButton is the only place that enables it.
        finishButton.setEnabled(false);
        findViewById(R.id.rl_select_sex).setOnClickListener(this);
        findViewById(R.id.ll_select_city).setOnClickListener(this);
        findViewById(R.id.ll_edit_my_info_birth).setOnClickListener(this);
        //定位
        locationClient = AppComponent.getInstance().getLocationClient();
        locationListener = new LocationReceiver();
        PermissionHelper.showPermission(this, Manifest.permission.ACCESS_FINE_LOCATION, new PermissionListener() {

            @Override
            public void permissionGranted() {
                AppComponent.getInstance().getLocationClient().registerLocationListener(locationListener);
            }

            @Override
            public void permissionDenied() {

            }

            @Override
            public void permissionNeverAsked() {

            }
        });

        // A third-party payload takes priority. In that case loadUserInfo is skipped, and the
        // avatar appears only after the download-and-upload path completes.
        if (StringUtil.isNotEmpty(thirdPartyUserInfo)) {
            handleThirdPartyInfo();
        } else {
            loadUserInfo();
        }
        // Opens the soft keyboard on the nickname field 500 ms after creation. onDestroy removes
        // the pending post, so it cannot run against a destroyed activity.
        handler.postDelayed(() -> {
            RegisterFirstActivity activity = RegisterFirstActivity.this;
            ContextUtil.showSoftKeyboard(activity,nickNameEdit);
        },500);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        // LocationReceiver is an inner class holding this activity, so it is unregistered from the
        // client that is shared through AppComponent.
        if (locationListener != null && locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
        }
    }

    private void readIntent() {
        Intent intent = getIntent();
        nickName = intent.getStringExtra("nickName");
        cityId = intent.getIntExtra("cityId", -1);
        birthday = intent.getStringExtra("birthday");
        loginType = intent.getIntExtra("loginType", -1);
        thirdPartyUserInfo = intent.getStringExtra("thirdUserInfoForRegister");
        LogUtil.d("perfect_debug", "thirdUserInfoForRegisterStr:" + thirdPartyUserInfo);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void loadUserInfo() {
        // Does nothing when no user is logged in, leaving every field empty and the button
        // disabled.
        User user = UserManager.getInstance().getCurrentLoginUser();
        if (user != null) {
            String headUrl = user.getSmallUrl();
            if (StringUtil.isNotBlank(headUrl)) {
                // Loads asynchronously. Only when the bitmap arrives is imageLoaded set and the
                // edit hint swapped for the image, so an avatar that fails to load still has to be
                // uploaded.
                ImageLoader2.getInstance().load(headUrl).context(this)
                        .bitmap(new BitmapCallBack.EmptyBitmapCallBack() {
                            @Override
                            public void onBitmapLoaded(Bitmap bitmap) {
                                headImage.setImageBitmap(bitmap);
                                imageLoaded = true;
                                LogUtil.d("complete_debug", "imageLoaded.");
                                headEditLayout.setVisibility(View.GONE);
                                headImage.setVisibility(View.VISIBLE);
                                refreshFinishButton();
                            }
                        });
            }

            String nickName = user.getNickname();
            if (StringUtil.isNotBlank(nickName)) {
                nickNameEdit.setText(nickName);
            }

            String city = user.getCity();
            // A blank city gives -1. Otherwise the name is mapped to an id, and an id below 1
            // means the name is unknown, so location lookup starts instead.
            cityId = StringUtil.isBlank(city) ? -1 : CityUtil.getLocationMsgForCity(city);
            if (cityId >= 1) {
                cityText.setText(CityUtil.getLocationCityNameForCityId(cityId));
            } else {
                startLocation();
            }

            birthday = user.getBirthday();
            // For example, "1990-02-14 00:00:00" is shown as "1990-02-14". When parseBirthday
            // returns null, such as for "1990-02-14" with no space, the raw value is shown
            // unchanged.
            if (StringUtil.isNotBlank(birthday)) {
                String bir = parseBirthday(birthday);
                if (StringUtil.isNotEmpty(bir)) {
                    birthday = bir;
                }
                birthdayText.setText(birthday);
            }
        }
    }

    /**
     * 解析生日：解析生日中的年月日
     */
    private String parseBirthday(String birthday) {
        // Returns the part before the space only when splitting on single spaces gives exactly two
        // pieces. "a b c" and "1990-02-14" both give null.
        String date = null;
        if (StringUtil.isNotEmpty(birthday)) {
            String[] dates = birthday.split(" ");
            if (dates != null && dates.length == 2) {
                date = dates[0];
            }
        }
        return date;
    }

    private void showSexPicker(final TextView textView) {
        if (sexMenuDialog == null) {
            // The chosen index is looked up in R.array.str_body_reverse, not in the two labels
            // shown here. The sex is committed only after the user confirms the warning that it
            // cannot be changed after registration.
            sexMenuDialog = new PopUpMenuDialog(this, "", new String[]{"男", "女"}, num -> {
                final String sex = resources.getStringArray(R.array.str_body_reverse)[num];
                new DialogToast(RegisterFirstActivity.this, "提示", "注册成功后，不允许修改性别，请慎重选择。", "确定", "取消", null,
                        () -> {
                            textView.setText(sex);
                            // Any text other than "男" or "女" leaves the sex field unchanged.
                            if ("男".equals(sex)) {
                                this.sex = 1;
                            } else if ("女".equals(sex)) {
                                this.sex = 0;
                            }
                            if (sexMenuDialog != null) {
                                sexMenuDialog.dismiss();
                            }
                            refreshFinishButton();
                        }, view -> {
                            if (sexMenuDialog != null) {
                                sexMenuDialog.dismiss();
                            }
                        });
            });
        }
        sexMenuDialog.show();
    }

    private void refreshFinishButton() {
        // Runs validation without dialogs, so the button follows the state of the fields while the
        // user stays silent.
        if (validateInput(false)) {
            finishButton.setEnabled(true);
        } else {
            finishButton.setEnabled(false);
        }
    }

    /**
     * Checks the avatar, nickname, sex, birthday and city in that order and stops at the first
     * failure, which shows at most one dialog when showDialog is true. It also writes nickName,
     * sex and birthday from the views, and modifyUserInfo posts those fields, so submission relies
     * on this having just returned true.
     */
    private boolean validateInput(boolean showDialog) {
        if (!imageLoaded) {
            if (showDialog) {
                new OneButtonConfirmDialog(this, "提示", "请上传头像", "确定").show();
            }
            return false;
        }
        nickName = nickNameEdit.getText().toString();
        if (StringUtil.isBlank(nickName)) {
            if (showDialog) {
                new OneButtonConfirmDialog(this, "提示", "请设置昵称", "确定").show();
            }
            return false;
        } else {
            // Length is counted in UTF-16 chars: a 10-character nickname passes and an
            // 11-character one fails.
            int nickLength = StringUtil.isBlank(nickName) ? 0 : nickName.length();
            if (nickLength > 10) {
                if (showDialog) {
                    new OneButtonConfirmDialog(this, "提示", "昵称过长，最多输入10个字符", "确定").show();
                }
                return false;
            }
        }
        // Sex is re-read from the label here, so "男" or "女" written by the third-party parsers
        // counts without the picker. Any other label, such as an unmapped gender string, leaves
        // sex at its previous value, which is -1 if nothing was chosen.
        String sexString = sexText.getText().toString();
        if (StringUtil.isNotBlank(sexString)) {
            if ("男".equals(sexString)) {
                sex = 1;
            } else if ("女".equals(sexString)) {
                sex = 0;
            }
        }
        if (sex == -1) {
            if (showDialog) {
                new OneButtonConfirmDialog(this, "提示", "请选择性别", "确定").show();
            }
            return false;
        }

        // Only emptiness is checked; the format is not validated.
        birthday = birthdayText.getText().toString();
        if (StringUtil.isBlank(birthday)) {
            if (showDialog) {
                new OneButtonConfirmDialog(this, "提示", "生日不能为空", "确定").show();
            }
            return false;
        }

        if (cityId < 1) {
            if (showDialog) {
                new OneButtonConfirmDialog(this, "提示", "请选择城市", "确定").show();
            }
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.bt_finish) {
            // Shows a dialog for the first missing field; the request is sent only when every
            // check passes.
            if (validateInput(true)) {
                //提交个人信息
                LogUtil.i("RegisterFirstActivity#modifyUserInfoRequest");
                modifyUserInfo();
            }
        } else if (view.getId() == R.id.rl_select_sex) {
            // 展示性别选择器
            showSexPicker(sexText);
        } else if (view.getId() == R.id.rl_head_area) {
            // 选择照片
            showHeadMenu();
        } else if (view.getId() == R.id.ll_select_city) {
            //展示城市选择器
            if (cityPicker == null) {
                // Trims the picked name and maps it to an id, which is also stored as the label's
                // tag. An unknown name yields an id below 1 and keeps the button disabled.
                cityPicker = new BLCityPickerDialog(this, "北京市", city -> {
                    city = StringUtil.isBlank(city) ? "" : city.trim();
                    cityId = CityUtil.getLocationMsgForCity(city);
                    cityText.setTag(cityId);
                    cityText.setText(city);
                    refreshFinishButton();
                },null);
            }
            cityPicker.show();
        } else if (view.getId() == R.id.ll_edit_my_info_birth) {
            if (birthDatePicker == null) {
                // The date picker is built once with an initial date of 1990, 2, 14. Its callback
                // writes the date without zero padding, for example 1990-3-5.
                birthDatePicker = new BLDatePickerDialog(this, 1990, 2, 14,
                        (year, monthOfYear, dayOfMonth) -> {
                    birthdayText.setText(year + "-" + monthOfYear + "-" + dayOfMonth);
                    refreshFinishButton();
                },null);
            }
            birthDatePicker.show();
        }
    }

    /**
     * 显示头像选择
     */
    private void showHeadMenu() {
        if (headMenuDialog == null) {
            headMenuDialog = new PopUpMenuDialog(this, "",
                    new String[]{"拍摄", "从相册中选择"},
                    new PopUpMenuDialog.OnClickMenuListener() {
                        @Override
                        public void clickMenuItem(int num) {
                            // Item 0 opens the camera with request code 0, and item 1 opens the
                            // album with request code 1. These codes must match the switch in
                            // onActivityResult.
                            if (num == 0) {
                                PermissionUtils.openCamera(RegisterFirstActivity.this, getCameraCachePath(), 0);
                            } else if (num == 1) {
                                AllFolderImagesActivity.skipToForResult(RegisterFirstActivity.this, true, false, 1);
                            }
                            if (headMenuDialog != null) {
                                headMenuDialog.dismiss();
                            }
                        }

                        // Records the camera target in imagePath as a side effect, because the
                        // camera result carries no path.
                        private String getCameraCachePath() {
                            imagePath = ContextUtil.getCameraCache();
                            return imagePath;
                        }
                    });
        }
        headMenuDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored. A camera photo (0) goes through cropping (2)
        // before upload, while an album pick (1) is uploaded directly.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0://拍照
                    // The file's existence is the only proof that the camera saved the photo; this
                    // relies on imagePath having been set or restored.
                    File f = new File(imagePath);
                    if (f.exists()) {
                        CutImageActivity.skipToForResult(this, imagePath, false, 2);
                    } else {
                        showToast("保存图片失败！");
                    }
                    break;
                case 1://从相册选择
                    imagePath = data.getStringExtra("path");
                    uploadPickedImage(imagePath);
                    break;
                case 2://裁剪后
                    imagePath = data.getStringExtra("path");
                    uploadPickedImage(imagePath);
                    break;
                default:
                    break;
            }
        }
    }

    private void uploadPickedImage(final String filePath) {
        imagePath = filePath;
        // On success, the avatar is either registered with the server through saveAvatarUrl or
        // shown locally at once, depending on Constant.isOnline. Both routes end by setting
        // imageLoaded and refreshing the button.
        UploadManager.getInstance().uploadImage(filePath)
                .setContext(BLHJApplication.app)
                .setType("10")//上传类型为10。
                .setOperation("1")//操作类型为1（添加）。
                .setShowProgress(true)
                .setProgressTip("上传图片中...")
                .uploadListener(new IUploadListener.UploadListenerAdapter() {
                    @Override
                    public void onFailure(int type, int code, String desc) {
                        super.onFailure(type, code, desc);
                        // Every failure except code -1002 shows a toast.
                        if (code != -1002) {
                            showToast("头像上传失败！");
                        }
                    }

                    @Override
                    public void onSuccess(int type, String imageUrl, String bucket, String fileName) {
                        super.onSuccess(type, imageUrl, bucket, fileName);
                        if (Constant.isOnline) {
                            // Passes a null nativePath, so saveAvatarUrl shows the image at
                            // imagePath.
                            saveAvatarUrl(imageUrl, bucket, fileName, null);
                        } else {
                            imageLoaded = true;
                            ImageLoader2.getInstance().load(imagePath)
                                    .error(R.drawable.default_head)
                                    .into(headImage);
                            UserManager userManager = UserManager.getInstance();
                            User user = UserManager.getInstance().getCurrentLoginUser();
                            if (user != null) {
                                user.setSmallUrl(imageUrl);
                                userManager.updateUser(user);
                            }
                            headEditLayout.setVisibility(View.GONE);
                            headImage.setVisibility(View.VISIBLE);
                            showToast("图片上传成功!");
                            refreshFinishButton();
                        }
                    }
                })
                .go();
    }


/*******************************************城市定位****************************************************/

    /**
     * 定位监听器
     */
    public class LocationReceiver implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Runs for each location result. It replaces the city label when the result differs
            // and always recomputes cityId from the reported city, so a result can override a city
            // the user picked.
            String name = cityText.getText().toString();
            String city = location.getCity();
            if (name != null && !name.equals(city))
                cityText.setText(location.getCity());
            cityId = CityUtil.getLocationMsgForCity(city);
            LogUtil.i("RegisterFirstActivity", "onReceiveLocation, city:" + name + ", cityId:" + cityId);
            refreshFinishButton();
        }
    }

    private void setLocationOption() {
        // Any exception while building or applying the options leaves locationReady false, so
        // startLocation shows a toast instead of starting the client.
        try {
            LocationClientOption option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
            option.setCoorType("bd09ll");//设置返回的定位结果坐标系
            int span = 100;
            option.setScanSpan(span);//设置发起定位请求的间隔
            option.setNeedDeviceDirect(false);//设置是否需要设备方向结果
            option.setIsNeedAddress(true);
            locationClient.setLocOption(option);
            locationReady = true;
        } catch (Exception e) {
            e.printStackTrace();
            locationReady = false;
        }
    }


    /**
     * 开启定位
     */
    private void startLocation() {
        // Called from loadUserInfo and refreshCityFromUser whenever the stored city maps to no id.
        // The options are applied before each start.
        setLocationOption();
        if (locationReady) {
            locationClient.start();
        } else {
            ToastUtil.showToast("请设置定位相关的参数");
        }
    }

    private void onLoginTypeDone(int loginType) {
        // 跳到MainActivity
        goToMain();
    }

    private void goToMain() {
        Intent intent = new Intent();
        intent.setClass(RegisterFirstActivity.this, MainActivity.class);
        // Finishing after the start keeps this screen off the back stack.
        startActivity(intent);
        finish();
    }

    /*********************************************提交个人信息********************************************************/

    /**
     * 提交个人修改信息
     */
    private void modifyUserInfo() {
        // Posts the values captured by the last validateInput, sending sex and cityId as strings,
        // for example 1 becomes "1". On success, the local User is updated with the city name
        // derived from cityId. On failure only a toast appears, and the button stays enabled so
        // the user can retry.
        String url = ContextUtil.makeUrlBeforeLogin("modifyUserInfo.html");
        final String userId = UserUtil.getMyUserId();
        IRequest<String> api = EasyApi.Companion.post("nickname", nickName, "userId", userId,
                "sex", "" + sex, "birthday", birthday, "city", "" + cityId);
        api.setUrl(url).enqueue(new ApiCallback() {
            @Override
            protected void onSuccess(@NotNull Object data) {
                handleResponse((JSONObject) data);
            }

            protected void handleResponse(@NotNull JSONObject data) {
                // Marks the profile-completion source as 5 before anything else reacts to the
                // success.
                setProfileSource();
                ToastUtil.showToast("完善资料成功！", Toast.LENGTH_LONG);
                UserManager instance = UserManager.getInstance();
                User sentUser = UserManager.getInstance().getCurrentLoginUser();
                if (sentUser != null) {
                    sentUser.setNickname(nickName);
                    sentUser.setSex(sex);
                    sentUser.setCity(CityUtil.getLocationCityNameForCityId(cityId));
                    sentUser.setBirthday(birthday);
                    instance.updateUser(sentUser);
                }
                // The key includes the user id, so the flag is per account. commit() writes
                // synchronously, so the flag is stored before MainActivity opens.
                ContextUtil.getSP().edit().putBoolean("HAS_MODIFIED_SEX_ONCE" + userId, true).commit();
                // This runs after the local user is updated, so MainActivity sees the new profile.
                // This screen is finished once MainActivity is started.
                onLoginTypeDone(loginType);
            }

            @Override
            protected void onFail(int code, @Nullable String message) {
                ToastUtil.showToast("完善资料失败", Toast.LENGTH_LONG);
            }
        });
    }

    @Override
    public void setTitleBackEnable(boolean enable) {
        this.setTitleBackEnableNoFinish(enable, false);
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so back never closes this screen directly. Only
        // confirming the dialog leads away, through logout.
        new DialogToast(RegisterFirstActivity.this, "提示", "确定返回并重新登录？", "确定", "取消", null,
                () -> {
                    showLogoutLoading();
                    logoutRequest();
                }, null);
    }

    /**
     * 发送注销请求
     */
    public void logoutRequest() {
        // Clears the "loginweiboneedshare" preference before logging out. A user id of 0 means
        // there is no server session, so only the local logout runs and the login screen opens
        // without a request.
        ContextUtil.getSPEditor().putString("loginweiboneedshare", "").commit();
        String logoutUrl = ContextUtil.makeUrlBeforeLogin("logout.html");
        int myUserId = UserUtil.getMyUserIdInt();
        if (myUserId == 0) {
            LoginHelper.onLogout();
            goToLogin();
        } else {

            AccountManager accountManager = AccountManager.getInstance();
            Account curAccount = accountManager.getCurrentAccount();

            // The access token stays empty when the current account is not valid; the request is
            // still sent with the user id.
            String accessToken = "";
            if (accountManager.isValidAccount(curAccount)) {
                accessToken = curAccount.getAccessToken();
            }
            if (myUserId == 0 && accountManager.isValidAccount(curAccount)) {
                myUserId = curAccount.getUserId();
            }

            // Success clears the local login state and opens LoginActivity. Failure only hides the
            // loading dialog and shows a toast, leaving the user on this screen.
            BLHJApplication.post(logoutUrl, null, false, false,
                    new NetworkCallback() {
                        @Override
                        public void onSuccess(JSONObject resultJson) {
                            LoginHelper.onLogout();
                            goToLogin();
                        }

                        @Override
                        public boolean onFail(JSONObject resultJson) {
                            hideLogoutLoading();
                            ToastUtil.showToast("注销失败，请重试", Toast.LENGTH_LONG);
                            return false;
                        }
                    }, "userId", "" + myUserId, "accessToken", accessToken);
        }
    }

    private void showLogoutLoading() {
        // Skipped when the activity is finishing, so no dialog is attached to a closing window.
        if (!isFinishing()) {
            if (loadingDialog == null) {
                loadingDialog = new CommonDialog(this);
                loadingDialog.setMessage("正 在 注 销 . . .");
                loadingDialog.setCancelable(false);
                loadingDialog.setCanceledOnTouchOutside(false);
            }
            loadingDialog.show();
        }
    }

    /**
     * 隐藏注销提示
     */
    private void hideLogoutLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void goToLogin() {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keeps the camera target path across activity recreation, for the check in
        // onActivityResult.
        outState.putString("path", imagePath);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        imagePath = savedInstanceState.getString("path");
    }

    //完善资料
    private void setProfileSource() {
        // Writes 5 only when the current value differs.
        if (LoginFlowState.getInstance().getSrcToCompleteProfile() != 5) {
            LoginFlowState.getInstance().setSrcToCompleteProfile(5);
        }
    }

    private void handleThirdPartyInfo() {
        // Returns before clearing the cache when there is no type or no payload. Otherwise the
        // cache is cleared even for an unknown type or a payload that fails to parse.
        if (loginType < 1 || !StringUtil.isNotEmpty(thirdPartyUserInfo)) {
            return;
        }
        switch (loginType) {
            case 1:
                parseQqInfo(thirdPartyUserInfo);
                break;
            case 2:
                parseWeiboInfo(thirdPartyUserInfo);
                break;
            case 3:
                parseWeixinInfo(thirdPartyUserInfo);
                break;
            default:
                break;
        }
        //清空第三方用户信息缓存
        clearThirdPartyCache();
    }

    private void clearThirdPartyCache() {
        // All three cached payloads are emptied whichever type was handled.
        ThirdPartyInfoCache.getInstance().setWxUserInfoStr("");
        ThirdPartyInfoCache.getInstance().setWbUserInfoStr("");
        ThirdPartyInfoCache.getInstance().setQqUserInfoStr("");
    }

    private void parseQqInfo(String userInfo) {
        try {
            // getString throws JSONException when a key is missing, so if any of the three fields
            // is absent, the whole prefill is skipped, including the city refresh.
            org.json.JSONObject qqUserInfo = new org.json.JSONObject(userInfo);
            if (qqUserInfo != null) {
                String headUrl = qqUserInfo.getString("figureurl_qq_2");
                String nickName = qqUserInfo.getString("nickname");
                String sexStr = qqUserInfo.getString("gender");
                if (StringUtil.isNotEmpty(headUrl)) {
                    downloadAvatar(headUrl);
                }
                if (StringUtil.isNotEmpty(nickName)) {
                    nickNameEdit.setText(nickName);
                }
                if (StringUtil.isNotEmpty(sexStr)) {
                    // The gender string is written unchanged; validateInput turns it into a sex
                    // value only if it is exactly "男" or "女".
                    sexText.setText(sexStr);
                }
                refreshCityFromUser();
                refreshFinishButton();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.e("RegisterFirstActivity", "parse qq user info error:" + e.getMessage());
        }
    }

    private void parseWeiboInfo(String userInfo) {
        try {
            org.json.JSONObject wbUserInfo = new org.json.JSONObject(userInfo);
            String headUrl = wbUserInfo.getString("avatar_hd");
            String nickName = wbUserInfo.getString("screen_name");
            String sexStr = wbUserInfo.getString("gender");
            if (StringUtil.isNotEmpty(sexStr)) {
                // Maps "m" to "男", "f" to "女" and "n" to "男". Any other value is shown as it is
                // and leaves sex unset for validation.
                switch (sexStr) {
                    case "m":
                        sexStr = "男";
                        break;
                    case "f":
                        sexStr = "女";
                        break;
                    case "n":
                        sexStr = "男";
                        break;
                    default:
                        break;
                }
            }
            if (StringUtil.isNotEmpty(headUrl)) {
                downloadAvatar(headUrl);
            }
            if (StringUtil.isNotEmpty(nickName)) {
                nickNameEdit.setText(nickName);
            }
            if (StringUtil.isNotEmpty(sexStr)) {
                sexText.setText(sexStr);
            }
            refreshCityFromUser();
            refreshFinishButton();
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.e("RegisterFirstActivity", "parse weibo user info error:" + e.getMessage());
        }
    }

    private void parseWeixinInfo(String userInfo) {
        try {
            org.json.JSONObject wxUserInfo = new org.json.JSONObject(userInfo);
            if (wxUserInfo != null) {
                String headUrl = wxUserInfo.getString("headimgurl");
                String nickName = wxUserInfo.getString("nickname");
                String sexStr;
                // Maps 1 to "男" and 2 to "女", and any other number to "男". A missing "sex" key
                // throws JSONException and skips the prefill.
                int sexInt = wxUserInfo.getInt("sex");
                switch (sexInt) {
                    case 1:
                        sexStr = "男";
                        break;
                    case 2:
                        sexStr = "女";
                        break;
                    default:
                        sexStr = "男";
                }
                if (StringUtil.isNotEmpty(headUrl)) {
                    downloadAvatar(headUrl);
                }
                if (StringUtil.isNotEmpty(nickName)) {
                    nickNameEdit.setText(nickName);
                }
                if (StringUtil.isNotEmpty(sexStr)) {
                    sexText.setText(sexStr);
                }
                refreshCityFromUser();
                refreshFinishButton();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.e("RegisterFirstActivity", "parse weixin user info error:" + e.getMessage());
        }
    }

    /**
     * Reuses an already-downloaded file for the URL. Otherwise it downloads the file and looks it
     * up again. A failed download ends silently, and a download that reports success but leaves no
     * file shows a toast.
     */
    private void downloadAvatar(final String url) {
        if (fileDownloader == null) {
            fileDownloader = new FileDownloader();
        }
        final File nativeFile = fileDownloader.getNativeFile(url);
        if (nativeFile == null || !nativeFile.exists()) {
            fileDownloader.downloadFile(url, new DownLoadService.ResultCallback() {
                @Override
                public void onResult(boolean success) {
                    if (success) {
                        final File file = fileDownloader.getNativeFile(url);
                        if (file != null && file.exists()) {
                            uploadAvatar(file.getAbsolutePath());
                        } else {
                            showToast("设置第三方头像失败");
                        }
                    }
                }
            });
        } else {
            uploadAvatar(nativeFile.getAbsolutePath());
        }
    }

    private void uploadAvatar(final String nativePath) {
        // Same flow as uploadPickedImage, except that nativePath is passed through so the
        // downloaded file, not imagePath, is displayed after the server confirms. The context is
        // this activity rather than the application.
        UploadManager.getInstance().uploadImage(nativePath)
                .setContext(this)
                .setType("10")//上传类型为10。
                .setOperation("1")//操作类型为1（添加）。
                .setShowProgress(true)
                .setProgressTip("处理第三方的头像中...")
                .uploadListener(new IUploadListener.UploadListenerAdapter() {
                    @Override
                    public void onFailure(int type, int code, String desc) {
                        super.onFailure(type, code, desc);
                        if (code != -1002) {
                            showToast("头像上传失败！");
                        }
                    }

                    @Override
                    public void onSuccess(int type, String imageUrl, String bucket, String fileName) {
                        super.onSuccess(type, imageUrl, bucket, fileName);
                        if (Constant.isOnline) {
                            saveAvatarUrl(imageUrl, bucket, fileName, nativePath);
                        } else {
                            imageLoaded = true;
                            ImageLoader2.getInstance().load(nativePath)
                                    .error(R.drawable.default_head)
                                    .into(headImage);
                            UserManager userManager = UserManager.getInstance();
                            User user = UserManager.getInstance().getCurrentLoginUser();
                            if (user != null) {
                                user.setSmallUrl(imageUrl);
                                userManager.updateUser(user);
                            }
                            headEditLayout.setVisibility(View.GONE);
                            headImage.setVisibility(View.VISIBLE);
                            showToast("头像上传成功!");
                            refreshFinishButton();
                        }
                    }
                })
                .go();
    }

    /**
     * 保存头像url到后台
     */
    @SuppressLint("CheckResult")
    private void saveAvatarUrl(final String url, String bucket, String fileName, String nativePath) {
        // Sent as key/value pairs: "type" is "1", followed by the bucket and file name returned by
        // the upload.
        String[] args = new String[]{"type", "1", "bucket", bucket, "fileName", fileName};
        LogUtil.i("bucket=" + bucket + " fileName=" + fileName);
        String urls = ContextUtil.makeUrlBeforeLogin("modifyHeadUrl.do");
        // The request is composed with bindToLifecycle, which ties the subscription to this
        // activity's lifecycle. The avatar is marked loaded only after the server accepts the new
        // head URL.
        HttpApi.rxExecute(urls, org.json.JSONObject.class, args)
                .compose(bindToLifecycle())
                .compose(RxSchedulers.rxSchedulerObservable())
                .subscribe(t -> {
                    imageLoaded = true;
                    // A null nativePath means the image came from the camera or the album, so the
                    // path in imagePath is displayed instead.
                    ImageLoader2.getInstance().load(null == nativePath ? imagePath : nativePath)
                            .error(R.drawable.default_head)
                            .into(headImage);
                    UserManager userManager = UserManager.getInstance();
                    User user = UserManager.getInstance().getCurrentLoginUser();
                    if (user != null) {
                        // Stores the uploaded image URL passed to this method, not the local path,
                        // on the cached user.
                        user.setSmallUrl(url);
                        userManager.updateUser(user);
                    }

                    headEditLayout.setVisibility(View.GONE);
                    headImage.setVisibility(View.VISIBLE);
                    showToast("头像上传成功!");
                    refreshFinishButton();
                }, new NetworkCallbacks.ErrorCallback() {
                    @Override
                    public void onFail(int errCode, String errMsg) {
                        // On failure imageLoaded stays false, so the finish button stays disabled
                        // until another upload succeeds.
                        ToastUtil.showToast("修改头像失败 :" + errMsg);
                        LogUtil.i("RegisterFirstActivity", "修改头像失败=" + errMsg);
                    }
                });
    }

    private void refreshCityFromUser() {
        // Same city logic as loadUserInfo, used after third-party prefill. It does nothing when no
        // user is logged in.
        User user = UserManager.getInstance().getCurrentLoginUser();
        if (null != user) {
            String city = user.getCity();
            cityId = StringUtil.isBlank(city) ? -1 : CityUtil.getLocationMsgForCity(city);
            LogUtil.d("RegisterFirstActivity", "cityid:" + user.getCity());
            if (cityId >= 1) {
                cityText.setText(CityUtil.getLocationCityNameForCityId(cityId));
            } else {
                startLocation();
            }
        }
    }

}
