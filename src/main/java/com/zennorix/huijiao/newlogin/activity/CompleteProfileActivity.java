/*
 * Collects the user's profile after login (nickname, sex, birthday, city and avatar) and submits
 * it through ProfileApi. onCreate binds the views, then initViews prepares the Baidu location
 * client, reads the login type and third-party source from the Intent, builds a ProfileModule that
 * holds the edited values and controls the submit button, and prefills the form. Most user
 * actions, and the location result, write into ProfileModule and then call refreshSubmitButton.
 * Location is one-shot: the receiver unregisters and stops the client after its first result. Back
 * opens a confirmation that starts a logout instead of closing the page.
 */
package com.zennorix.huijiao.newlogin.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import tv.athena.util.FP;
import com.zennelia.baseall.utils.PermissionHelper;
import com.zennelia.baseall.utils.PermissionListener;
import com.zennelia.baseall.widget.rclayout.RCImageView;
import com.zennorix.huijiao.app.component.AppComponent;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.httpapi.HttpCallback;
import com.zennorix.huijiao.newlogin.api.RandomProfileApi;
import com.zennorix.huijiao.newlogin.api.ProfileApi;
import com.zennorix.huijiao.newlogin.bean.HeadItem;
import com.zennorix.huijiao.newlogin.bean.RandomHeadUrl;
import com.zennorix.huijiao.newlogin.event.LoginEventSubscriber;
import com.zennorix.huijiao.newlogin.common.LoginCommonManager;
import com.zennorix.huijiao.newlogin.module.ProfileModule;
import com.zennorix.huijiao.support.widget.BirthdayPickerDialog;
import com.zennorix.huijiao.support.widget.DialogToast;
import com.zennorix.huijiao.utils.CityUtil;
import com.zennorix.huijiao.utils.JsonUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.NetworkUtil;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.huijiao.utils.ClickUtil;
import com.zennorix.huijiao.hotline.eventbus.bus.EventBusHelper;
import com.zennelia.baseall.imageloader.ImageLoader2;
import com.lorranex.renlera.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.jetbrains.annotations.Nullable;

@Deprecated
public class CompleteProfileActivity extends LoginBaseActivityRefactor implements View.OnClickListener{

    /**
     * Public static and reset to an empty string each time onCreate runs.
     */
    public static String lastTag;
    private LocationClient locationClient;
    private LocationReceiver locationReceiver;
    /**
     * Set by setLocationOption; startLocationRequest only starts the client when the options were
     * applied without an exception.
     */
    private boolean locationInitialized;
    RelativeLayout headIconLayout;//上传头像的父布局
    RelativeLayout addHeadIconLayout;//添加头像的布局
    RCImageView headImage;//圆形头像
    EditText nicknameInput;//昵称输入框
    Button completeButton;//完成按钮
    ImageView uploadRandomView;//上传头像的 随机图标
    ImageView nicknameRandomView;//设置昵称栏中随机
    RadioButton maleRadio;//男性设置
    RadioButton femaleRadio;//女性设置
    private Random random;
    TextView birthdayView;
    /**
     * Held as year-month-day with no zero padding. initModule replaces this starting value with a
     * date 20 years back before the dialog can open.
     */
    private String birthday = "1990-2-14";
    TextView cityView;
    private String randomNickname = "";
    private HeadItem selectedHead;
    /**
     * Owns the edited profile values and the enabled state of the submit button. Created in
     * initModule, so anything that runs before that point must not use it.
     */
    private ProfileModule profileModule;
    private LoginEventSubscriber pageTypeReporter;
    private String thirdPartySource;
    private int loginType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_profile);
        headIconLayout = (RelativeLayout) findViewById(R.id.layout_edit_head_icon);//上传头像布局
        addHeadIconLayout = (RelativeLayout) findViewById(R.id.rl_add_head_icon);
        headImage = (RCImageView) findViewById(R.id.iv_head);//头像
        nicknameInput = (EditText) findViewById(R.id.et_nickname);//昵称输入框
        completeButton = (Button) findViewById(R.id.btn_complete);//完成按钮
        uploadRandomView = (ImageView) findViewById(R.id.tv_upload_random);//头像随机
        nicknameRandomView = (ImageView) findViewById(R.id.tv_nickname_random);//昵称随机
        maleRadio = (RadioButton) findViewById(R.id.radio_male);//男按钮
        femaleRadio = (RadioButton) findViewById(R.id.radio_female);//女 按钮
        birthdayView = (TextView) findViewById(R.id.tv_birthday);//生日
        birthdayView.setOnClickListener(v -> showBirthdaySelectDialog());
        cityView = (TextView) findViewById(R.id.tv_city);//所在城市
        bindClickListeners();
        setTitleBackEnable(true);
        setTitle("完善资料");
        initViews();
        reportLoginType();
        random = new Random(System.currentTimeMillis());
        lastTag = "";
    }

    @Override
    public void setTitleBackEnable(boolean b) {
        setTitleBackEnableNoFinish(b, false);
    }

    @Override
    public void onBackPressed() {
        new DialogToast(this, "提示", "确定返回并重新登录？", "确定", "取消", null, () -> {
            if (!isFinishing()) {
                showProgressDialog("正在注销...");
                profileModule.logoutRequest();
            }
        }, null);
    }

    /**
     * Maps loginType to the value sent with the show event: 1 gives "2", 2 gives "3", 3 gives "1",
     * 4 gives "4", and anything else, including the -1 used when the Intent has no extra, gives
     * "5".
     */
    private void reportLoginType() {
        switch (loginType) {
            case 1:
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.COMPLETE_PROFILE_SHOW, new String[]{"2"});
                break;
            case 2:
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.COMPLETE_PROFILE_SHOW, new String[]{"3"});
                break;
            case 3:
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.COMPLETE_PROFILE_SHOW, new String[]{"1"});
                break;
            case 4:
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.COMPLETE_PROFILE_SHOW, new String[]{"4"});
                break;
            default:
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.COMPLETE_PROFILE_SHOW, new String[]{"5"});
                break;
        }
    }

    @Override
    protected void onPause() {
        LoginCommonManager.getInstance().setPageType("");
        if(pageTypeReporter != null){
            pageTypeReporter.setPageType("");
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        LoginCommonManager.getInstance().setPageType(CompleteProfileActivity.class.getSimpleName());
        if (pageTypeReporter != null) {
            pageTypeReporter.setPageType(CompleteProfileActivity.class.getSimpleName());
        }
        super.onResume();
    }

    public void showBirthdaySelectDialog() {
        // The stored birthday has unpadded fields such as "2004-5-7", and this pattern still
        // parses them. If parsing fails, the calendar stays at the current date.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(dateFormat.parse(birthday));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int year = calendar.get(Calendar.YEAR);
        // Calendar months count from 0, so 1 is added before the month is passed to the dialog.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        BirthdayPickerDialog dialog = new BirthdayPickerDialog(this, "选择生日", year, month, day, "确定",
                "取消", (view, year1, month1, dayOfMonth) -> {
            // The field keeps the picked date even when the age check fails, so the dialog reopens
            // on it. ProfileModule only receives the date when the user is an adult.
            birthday = year1 + "-" + month1 + "-" + dayOfMonth;
            if (isAdult(year1, month1, dayOfMonth)) {
                profileModule.setBirthday(year1 + "-" + month1 + "-" + dayOfMonth);
            } else {
                ToastUtil.showToast(R.string.complete_profile_age_tip);
            }
        }, null);
        dialog.show();
    }

    private void setDefaultBirthday() {
        // Builds today's month and day 20 years back. For example, if the current year is Y, the
        // stored year is Y-20, so the default date passes isAdult.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR) - 20;
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        birthday = year + "-" + month + "-" + day;
    }

    /**
     * Compares only year, month and day against today. A gap of more than 18 years is adult at
     * once and less than 18 is not. At exactly 18 years, a later birth month fails, and within the
     * same month a later birth day fails. A birthday falling today counts as adult.
     */
    private boolean isAdult(int year, int month, int day){
        boolean isAdult = true;
        Calendar calendar = Calendar.getInstance();
        int thisYear = calendar.get(Calendar.YEAR);
        int thisMonth = calendar.get(Calendar.MONTH) + 1;
        int thisDay = calendar.get(Calendar.DAY_OF_MONTH);
        if (thisYear - year <= 18) {
            if (thisYear - year < 18) {
                isAdult = false;
            } else if (thisMonth - month <= 0) {
                if (thisMonth - month < 0) {
                    isAdult = false;
                } else if (thisDay < day){
                    isAdult = false;
                }
            }
        }
        return isAdult;
    }


    @Override
    protected void onDestroy() {
        unregisterLocation();
        if(pageTypeReporter != null){
            EventBusHelper.unregister(pageTypeReporter);
        }
        super.onDestroy();
    }

    /**
     * Called on destroy and again after the first location result. The receiver is nulled after it
     * is unregistered, so a second call only stops the client.
     */
    private void unregisterLocation() {
        LogUtil.i("CompleteProfileActivity unRegisterLocationListener");
        if(locationReceiver != null && locationClient != null){
            locationClient.unRegisterLocationListener(locationReceiver);
            locationReceiver = null;
        }
        if(locationClient != null){
            locationClient.stop();
        }
    }

    private void bindClickListeners() {
        // The head, radio, complete and random views share onClick. The birthday view has its own
        // lambda, and the nickname input gets its own listener in initListeners.
        addHeadIconLayout.setOnClickListener(this);
        headIconLayout.setOnClickListener(this);
        femaleRadio.setOnClickListener(this);
        maleRadio.setOnClickListener(this);
        completeButton.setOnClickListener(this);
        uploadRandomView.setOnClickListener(this);
        nicknameRandomView.setOnClickListener(this);
    }

    /**
     * 设置 头像的处理.
     */
    public void updateHeadViewState() {
        addHeadIconLayout.setVisibility(View.GONE);//加号布局隐藏
        headIconLayout.setVisibility(View.VISIBLE);//可编辑的头像布局显示
        // Marks the avatar as present and re-runs the submit button check, because an avatar
        // change alone fires none of the text or check listeners.
        profileModule.setHaveHead(true);
        profileModule.refreshSubmitButton();
    }

    private void submitProfile () {
        // The progress dialog opens here, and the request's outcome is handled outside this
        // method. The sex reported afterwards is "男" only when ProfileModule holds 1, and "女" for
        // any other value.
        showProgressDialog("完善资料中...");
        ProfileApi.modifyUserInfoRequest(profileModule.getNickName(), "", profileModule.getSex(),
                profileModule.getBirthday(), profileModule.getCityId(), loginType, false);
        String sex = profileModule.getSex() == 1? "男":"女";
        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.COMPLETE_PROFILE_SUBMIT, new String[]{sex});

    }

    @Override
    public void onClick(View v) {
        // A fast double click is ignored for every view handled here.
        if(ClickUtil.isFastDoubleClick()){
            return;
        }
        switch (v.getId()) {
            case R.id.btn_complete:
                if(checkNetwork()){
                    submitProfile();
                }
                break;
            case R.id.layout_edit_head_icon:
            // Tapping either avatar layout only reports click event "1". No picker is opened here.
            case R.id.rl_add_head_icon:
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.COMPLETE_PROFILE_CLICK, new String[]{"1"});
                break;
            case R.id.radio_female:
                // Female is stored as 0 and male as 1. This is the same encoding that
                // submitProfile reads back.
                profileModule.setSex(0);
                profileModule.refreshSubmitButton();
                break;
            case R.id.radio_male:
                profileModule.setSex(1);
                profileModule.refreshSubmitButton();
                break;
            case R.id.tv_nickname_random:
                if(checkNetwork()){
                    fetchRandomNickname();
                    NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.COMPLETE_PROFILE_CLICK, new String[]{"4"});
                }
                break;
            case R.id.tv_upload_random:
                if(checkNetwork()){
                    fetchRandomHead();
                    NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.COMPLETE_PROFILE_CLICK, new String[]{"3"});
                }
                break;
            default:
                break;
        }
    }

    /**
     * initLocation creates the client and receiver but does not start locating. initModule must
     * run before loadUserData, which fills the form through ProfileModule.
     */
    private void initViews() {
        initLocation();
        initModule();
        loadUserData();
        initListeners();
    }

    private void initModule() {
        // Sets the default birthday before ProfileModule is built. The login type falls back to -1
        // when the extra is missing.
        setDefaultBirthday();
        Intent intent = getIntent();
        if(intent != null){
            thirdPartySource = intent.getStringExtra("toCompleProfileActivity");
            loginType = intent.getIntExtra("loginType",-1);
        }
        profileModule = new ProfileModule(this, loginType, thirdPartySource, headIconLayout, headImage,
                addHeadIconLayout, nicknameInput, completeButton, femaleRadio,
                maleRadio, birthdayView);
        pageTypeReporter = new LoginEventSubscriber(this, CompleteProfileActivity.class.getSimpleName());
        // Registered here and unregistered in onDestroy.
        EventBusHelper.register(pageTypeReporter);
    }

    private void loadUserData() {
        // A non-empty third-party source prefills the form from the third-party account. Otherwise
        // ProfileModule loads the stored user data.
        if(StringUtil.isNotEmpty(thirdPartySource)){
            profileModule.setProfileByThirdUserInfo();
        }else{
            profileModule.setUserData();
        }
    }

    private void initLocation() {
        locationClient = AppComponent.getInstance().getLocationClient();
        locationReceiver = new LocationReceiver();
        locationClient.registerLocationListener(locationReceiver);
    }

    private void initListeners() {
        // Every edit re-runs the submit button check, so the enabled state follows the nickname
        // text.
        nicknameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                profileModule.refreshSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        nicknameInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.COMPLETE_PROFILE_CLICK, new String[]{"2"});
            }
        });

        // One listener is shared by both radios so a sex change in either direction refreshes the
        // submit button.
        CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                profileModule.refreshSubmitButton();
            }
        };
        maleRadio.setOnCheckedChangeListener(listener);
        femaleRadio.setOnCheckedChangeListener(listener);
    }


    public void startLocation() {
        // Only a granted permission starts locating. Denial and the never-ask case leave the city
        // unset.
        PermissionHelper.showPermission(this, Manifest.permission.ACCESS_FINE_LOCATION, new PermissionListener() {
            @Override
            public void permissionGranted() {
                // The receiver is registered on the application's shared location client, which
                // initLocation also stores in locationClient.
                AppComponent.getInstance().getLocationClient().registerLocationListener(locationReceiver);
                startLocationRequest();
            }

            @Override
            public void permissionDenied() {

            }

            @Override
            public void permissionNeverAsked() {

            }
        });


    }

    private void startLocationRequest() {
        LogUtil.d("CompleteProfileTAG", "startLocation mLocationInit = " + locationInitialized);
        // The options are applied before every start, so locationInitialized always reflects the
        // latest attempt.
        setLocationOption();
        if (locationInitialized) {
            locationClient.start();
        }
        else
        {
            ToastUtil.showToast("请设置定位相关的参数");
        }
    }


    private void setLocationOption() {
        try {
            LocationClientOption locationOption = new LocationClientOption();
            locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
            locationOption.setCoorType("bd09ll");//返回的定位结果是百度经纬度
            locationOption.setScanSpan(100);//设置发起定位请求的间隔时间为100ms
            locationOption.setNeedDeviceDirect(false);
            // The address is needed because the receiver reads the city name from the result.
            locationOption.setIsNeedAddress(true);//返回的定位结果包含地址信息

            locationClient.setLocOption(locationOption);
            locationInitialized = true;
        } catch (Exception e) {
            e.printStackTrace();
            locationInitialized = false;
        }
    }

    private class LocationReceiver implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // The city name is turned into an id through CityUtil. A positive id is stored and its
            // name shown. Any other value stores -1 and leaves the city text unchanged. Either way
            // the listener detaches, so only the first fix is used.
            String city = bdLocation.getCity();
            LogUtil.d("CompleteProfileTAG", "onReceiveLocation city = " + bdLocation.getCity());
            int cityId = CityUtil.getLocationMsgForCity(city);
            if (cityId > 0) {
                profileModule.setCityId(cityId);
                setCity(city);
            }
            else {
                profileModule.setCityId(-1);
            }
            profileModule.refreshSubmitButton();
            unregisterLocation();
        }
    }

    @Override
    protected BaseActivity getBaseActivity() {
        return this;
    }

    public void setCity(String cityStr) {
        cityView.setText(cityStr);
    }

    private void fetchRandomNickname() {
        // Sends the last nickname received, which is empty before the first success. A failure
        // leaves the input unchanged without a message.
        RandomProfileApi.getRandomNickname(new HttpCallback<String>(String.class) {
            @Override
            public void onSuccess(String data) {
                JSONObject object = JsonUtil.toObject(data);
                if (object != null) {
                    String nickname = object.getString("nickname");
                    if (StringUtil.isNotEmpty(nickname)) {
                        randomNickname = nickname;
                        // Setting the text fires the nickname TextWatcher, which refreshes the
                        // submit button.
                        nicknameInput.setText(randomNickname);
                    }
                }
            }

            @Override
            protected void onFail(int code, @Nullable String msg) {

            }
        }, randomNickname);
    }

    /**
     * 随机获取头像
     */
    private void fetchRandomHead() {
        RandomProfileApi.randomHeadUrlList(new HttpCallback<String>(String.class) {
            @Override
            public void onSuccess(String data) {
                // A response that does not parse into RandomHeadUrl is dropped without a message.
                // Only a network failure shows the toast.
                RandomHeadUrl randomHeadIcons = JsonUtil.toObject(data, RandomHeadUrl.class);
                if (randomHeadIcons != null) {
                    List<HeadItem> headUrlList = randomHeadIcons.getHeadUrlList();
                    applyRandomHead(headUrlList);
                }
            }

            @Override
            protected void onFail(int code, @Nullable String msg) {
                ToastUtil.showToast(CompleteProfileActivity.this.getResources().getString(R.string.new_login_get_random_head_icon_fail));
            }
        });
    }

    private void applyRandomHead(List<HeadItem> headUrlList) {
        if (FP.empty(headUrlList)) {
            ToastUtil.showToast(CompleteProfileActivity.this.getResources().getString(R.string.new_login_get_random_head_icon_fail));
        } else {
            int realSize = headUrlList.size();
            if (realSize > 0) {
                // Picks a uniform index in 0 to size-1, for example 0 to 4 for five entries. The
                // image and head state change only when the chosen entry has a non-empty URL;
                // otherwise nothing visible happens.
                selectedHead = headUrlList.get(random.nextInt(realSize));
                if (selectedHead != null && !StringUtil.isEmpty(selectedHead.getHeadUrl())) {
                    ImageLoader2.getInstance().load(selectedHead.getHeadUrl()).into(headImage);
                    updateHeadViewState();
                }
            } else {
                ToastUtil.showToast(CompleteProfileActivity.this.getResources().getString(R.string.new_login_get_random_head_icon_fail));
            }
        }
    }

    private boolean checkNetwork(){
        // When offline, shows the toast and returns false, so the caller skips its request and its
        // analytics event.
        if(!NetworkUtil.isNetworkOn()){
            ToastUtil.showToast(getResources().getString(R.string.toast_net_discontent));
            return false;
        }
        return true;
    }

}
