/*
 * Lets the signed-in user edit their own profile on one scrolling screen made of three elements:
 * basic info, photo wall and industry/tags. ElementManager receives the activity's lifecycle and
 * saved-state calls and forwards them to the elements. Save first uploads the photo wall through
 * PhotoWallElement, then submitChanges compares a map of the stored values with a map of the
 * edited values and fills a UserInfoUpdateRequest with the fields that differ. A gender change
 * needs a confirmation dialog and is sent through SexChangeCallback, while other edits go through
 * ModifyInfoCallback. Both callbacks update the local UserManager off the main thread and close
 * the screen. Back presses leave photo preview first, and if anything was edited they ask before
 * discarding.
 */
package com.zennorix.huijiao.ui.activity.edit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.action.UserInfoUpdateRequest;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.bean.Industry;
import com.zennorix.huijiao.bean.User;
import com.zennorix.huijiao.hotline.eventbus.bus.EventBusHelper;
import com.zennorix.huijiao.manager.UserManager;
import com.zennorix.huijiao.networkold.JsonCallback;
import com.zennorix.huijiao.observer.UserInfoObserver;
import com.zennorix.huijiao.support.widget.BaseDialog;
import com.zennorix.huijiao.support.widget.DialogToast;
import com.zennorix.huijiao.ui.activity.edit.element.BasicInfoElement;
import com.zennorix.huijiao.ui.activity.edit.element.IndustryTagElement;
import com.zennorix.huijiao.ui.activity.edit.element.PhotoWallElement;
import com.zennorix.huijiao.ui.activity.edit.element.UserInfoElement;
import com.zennorix.huijiao.ui.activity.element.Element;
import com.zennorix.huijiao.ui.activity.element.ElementManager;
import com.zennorix.huijiao.ui.activity.tag.makefriends.TagMakeFriendsBaseController;
import com.zennorix.huijiao.ui.activity.userinfo.GifUploadEvent;
import com.zennorix.huijiao.upload.CommonUploadUtil;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.huijiao.utils.SexChangeUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.huijiao.utils.ClickUtil;
import com.zennorix.huijiao.utils.config.Constant;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;
import com.zennorix.huijiao.webview.ui.SingleWebPageActivity;
import com.lorranex.renlera.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;

public class EditMyInfoActivity extends BaseActivity {

    /**
     * Set to true in submitChanges when the nickname differs from the stored one.
     * ModifyInfoCallback reads it on success to send the name-change broadcast, and resets it to
     * false on both success and failure.
     */
    private boolean nicknameChanged = false;
    private static final String TAG = "EditMyInfoActivity";
    /**
     * When true, onBackPressed skips the preview and discard checks for one press and then resets
     * the flag.
     */
    private boolean exitAllowed = false;
    /**
     * Launch extra. reportEditEvent only reports when it equals "OnlineFragment", so a missing
     * extra (null) simply disables reporting.
     */
    private String skipFrom;

    private ElementManager elementManager;
    private BasicInfoElement basicInfoElement;
    private PhotoWallElement photoWallElement;
    private IndustryTagElement industryTagElement;

    private Activity activity;
    private int myUserId;
    private UserManager userManager;
    private ProgressDialog progressDialog;

    private ScrollView scrollView;
    /**
     * Scroll offset saved in onPause and restored in onResume. It is 0 before the first pause.
     */
    private int scrollY;
    private TextView saveButton;
    private ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_my_info);

        skipFrom = getIntent().getStringExtra("skipFrom");

        LinearLayout rootView = findViewById(R.id.rootView);
        basicInfoElement = new BasicInfoElement(rootView);
        photoWallElement = new PhotoWallElement(rootView, this);
        industryTagElement = new IndustryTagElement(rootView);

        // Elements are iterated in this order by setUpElements and onActivityResult.
        List<Element> elementList = new ArrayList<>();
        elementList.add(basicInfoElement);
        elementList.add(photoWallElement);
        elementList.add(industryTagElement);
        elementManager = new ElementManager(this, this, elementList);

        elementManager.onCreate();

        // initUser registers a LiveData observer that uses saveButton, which is only assigned in
        // initViews. This works because LiveData delivers values only once the owner is at least
        // STARTED, which is after onCreate returns.
        initUser();
        initViews();
        // Needs userManager and myUserId, which initUser sets.
        setUpElements();

        // Subscribes onHandleGifUploadEvent. The matching unregister is in onDestroy.
        EventBusHelper.register(this);
    }

    private void initUser() {
        activity = this;
        myUserId = UserUtil.getMyUserIdInt();
        userManager = UserManager.getInstance();
        User user = userManager.getUser(myUserId);
        // A missing user shows a toast and finishes the activity.
        if (user == null) {
            ToastUtil.showToast("当前用户信息居然为空");
            finish();
        }
        if (photoWallElement != null) {
            // Each value pairs whether save is allowed with an optional message. A null pair
            // re-enables save, and a non-empty message is also shown as a toast.
            photoWallElement.getBtnSaveEnabledLiveData().observe(this, booleanStringPair -> {
                if (booleanStringPair == null) {
                    saveButton.setEnabled(true);
                } else {
                    saveButton.setEnabled(booleanStringPair.first);
                    if (!TextUtils.isEmpty(booleanStringPair.second)) {
                        ToastUtil.showShort(booleanStringPair.second);
                    }
                }

            });
        }
    }

    private void initViews() {
        //--------------------------------标题相关--------------------------------------------------
        getActionBarView().setVisibility(View.GONE);
        scrollView = findViewById(R.id.edit_userinfo_scrollview);
        saveButton = findViewById(R.id.btn_save);
        backButton = findViewById(R.id.ic_back);
        //--------------------------------侦听设置--------------------------------------------------
        saveButton.setOnClickListener(view -> {
            showProgressDialog("正在提交资料，请稍候");
            if (photoWallElement == null) {
                dismissProgressDialog();
                ToastUtil.showShort("提交失败，请稍后再试");
                return;
            }
            photoWallElement.savePhotoWall(new PhotoWallElement.AfterUploadListener() {

                @Override
                public void action(String photoWall) {
                    submitChanges(photoWall);
                }

                @Override
                public void dismissProgressDialog() {
                    EditMyInfoActivity.this.dismissProgressDialog();
                }
            });
        });

        backButton.setOnClickListener(view -> onBackPressed());

        // Posted so the scroll runs after the first layout, when the content height is known.
        scrollView.post(() -> scrollView.fullScroll(ScrollView.FOCUS_DOWN));
    }

    private void setUpElements() {
        User user = userManager.getUser(myUserId);
        for (Element element : elementManager.getElements()) {
            if (element instanceof UserInfoElement) {
                ((UserInfoElement) element).setUpUserInfo(user);
            }
            if (element instanceof PhotoWallElement) {
                ((PhotoWallElement) element).setUpPhotoWall(getIntent());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        elementManager.onResume();

        // The flag key is per user, so each account gets its own guide state. After the guide has
        // been shown the flag is written back as false.
        boolean isFirstCheckDot = ContextUtil.getBooleanConfig("EditMeIsFirstCheckDot" + UserUtil.getMyUserId(), false);
        if (isFirstCheckDot) {
            scrollView.post(() -> {
                // Scrolls to the bottom using the measured height of the ScrollView's only child.
                // It is posted so that height is measured first.
                scrollView.smoothScrollTo(0, scrollView.getChildAt(0).getMeasuredHeight());
                showGuideDialog();
                ContextUtil.setBooleanConfig("EditMeIsFirstCheckDot" + UserUtil.getMyUserId(), false);
            });
        } else {
            scrollView.smoothScrollTo(0, scrollY);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        elementManager.onPause();

        // Captured here so onResume can return to the same position, for example after a picker
        // activity comes back.
        scrollY = scrollView.getScrollY();
    }

    @Override
    protected void onDestroy() {
        // The dialog is closed before super.onDestroy so no dialog window stays attached to a
        // destroyed activity.
        dismissProgressDialog();
        super.onDestroy();
        elementManager.onDestroy();

        EventBusHelper.unregister(this);
        // Removes the cached tag lists from shared preferences when the screen closes. commit
        // writes synchronously.
        ContextUtil.getSPEditor().remove("SuperPowerTagList").commit();
        ContextUtil.getSPEditor().remove("MakeFriendsTagList").commit();
    }

    /**
     * Shows a guide dialog stretched to the full screen width and anchored at the bottom. Tapping
     * its parent view or outside it dismisses it.
     */
    private void showGuideDialog() {
        BaseDialog dialog = new BaseDialog(this, R.style.dialog_guide_edit_favorite);
        dialog.setContentView(R.layout.dialog_guide_edit_my_user_info_favorite_layout);
        dialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(d);
        lp.width = d.widthPixels;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialog.show();
        dialog.findViewById(R.id.dialog_guide_edit_favorite_parent)
                .setOnClickListener(view -> dialog.dismiss());
    }

    @Override
    public void showProgressDialog(String msg) {
        // Created lazily and not cancelable, so the user cannot dismiss it by back press while a
        // submit is running. A second call only changes the message.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(msg);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void dismissProgressDialog() {
        try {
            if (progressDialog != null) {
                // The field is cleared only after a dismiss of a showing dialog, so the next
                // showProgressDialog builds a fresh one.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }
        } catch (Exception e) {
            // Any exception from dismiss (for example a window already gone) is logged instead of
            // crashing.
            LogUtil.e(TAG, "dismissProgressDialog :" + e.getMessage());
        }
    }

    /**
     * Turns a map key into a Chinese label used only in the comparison log in submitChanges.
     * Unknown keys get a generic label.
     */
    private String getFieldDisplayName(String field) {
        switch (field) {
            case "nickname":
                return "昵称";
            case "sex":
                return "性别";
            case "birthday":
                return "出生日期";
            case "city":
                return "城市";
            case "sign":
                return "个性签名";
            case "job":
                return "职业";
            case "industry":
                return "行业";
            case "tags":
                return "个性标签";
            case "makeFriendTags":
                return "我想认识";
            case "orientation":
                return "交友取向";
            case "like":
                return "交友目的";
            case "unlike":
                return "交友忌讳";
            case "photoWall":
                return "照片墙";
            default:
                return "未知选项";
        }
    }

    /**
     * Validates the nickname, then diffs the original map against the current map key by key. Each
     * differing key sets fields on both the request and the User and appends a code to
     * changeCodes. Three paths follow: a gender change goes to a confirmation dialog, other
     * changes send the request, and no field change either submits make-friend tags alone or just
     * finishes.
     */
    private void submitChanges(String photoWall) {
        if (basicInfoElement == null || industryTagElement == null) {
            return;
        }

        User user = userManager.getUser(myUserId);
        if (user == null) {
            return;
        }

        String newNickname = basicInfoElement.getNickname();
        String newGender = basicInfoElement.getSex();
        int newCity = basicInfoElement.getCityId();
        Industry newIndustry = industryTagElement.getSelectedIndustry();

        // An all-whitespace nickname is rejected with a toast. The dialog is closed so the user
        // can keep editing.
        if ("".equals(newNickname.trim())) {
            dismissProgressDialog();
            ToastUtil.showToast("用户名不能为空");
        } else if (!ClickUtil.judgeWordLength(newNickname)) {
            dismissProgressDialog();
            ToastUtil.showToast("昵称过长，最多输入中文10个字符，或其他字符20个字符。");
        } else {
            boolean isChange = false;
            UserInfoUpdateRequest request = new UserInfoUpdateRequest();
            List<String> changeCodes = new ArrayList<>();

            // changedUser is the same object as user, not a copy, so the setters below change the
            // User returned by getUser.
            User changedUser = user;

            // 原始信息
            Map<String, String> oldeInfoMap = getOriginalInfoMap(user);
            oldeInfoMap.put("photoWall", photoWall);

            // 编辑后信息
            Map<String, String> newInfoMap = getCurrentInfoMap();
            newInfoMap.put("photoWall", photoWall);

            boolean pointChanged = false;
            boolean makeFriendsChanged = false;

            // Only keys of the original map are compared. Null on either side counts as "", so a
            // stored null sign and an empty edited sign are equal and not sent.
            for (Map.Entry<String, String> entry : oldeInfoMap.entrySet()) {
                String key = entry.getKey();
                String oldValue = entry.getValue() == null ? "" : entry.getValue();
                String newValue = newInfoMap.get(entry.getKey()) == null ? "" : newInfoMap.get(entry.getKey());
                LogUtil.i(TAG, "比较 " + getFieldDisplayName(key) + " : " + oldValue + " <-> " + newValue);
                if (!oldValue.equals(newValue)) {
                    isChange = true;
                    // 在这里处理特定字段的变化，例如更新请求参数和user对象
                    switch (key) {
                        case "nickname":
                            request.setNickName(newValue);
                            changedUser.setNickname(newValue);
                            nicknameChanged = true;
                            changeCodes.add("2");
                            break;
                        case "sex":
                            // Only "0" or "1" is accepted. Anything else aborts the whole
                            // submission with a toast and sends nothing, even if other fields
                            // changed.
                            if (newGender.equals("0") || newGender.equals("1")) {
                                request.setSex(Integer.valueOf(newValue));
                                changedUser.setSex(Integer.valueOf(newValue));
                                changeCodes.add("3");
                            } else {
                                dismissProgressDialog();
                                ToastUtil.showToast("性别修改出错,请退出再试");
                                return;
                            }
                            // Routes the submission through the confirmation dialog and
                            // SexChangeCallback instead of ModifyInfoCallback.
                            pointChanged = true;
                            break;
                        case "birthday":
                            request.setBirthday(newValue);
                            changedUser.setBirthday(newValue);
                            // The cached age is recomputed from the new birthday so it matches
                            // without a reload.
                            changedUser.setAge(ClickUtil.getAge(newValue));
                            changeCodes.add("4");
                            break;
                        case "city":
                            // The maps compare the city display text from getAddress, but the
                            // request sends the numeric id from getCityId.
                            request.setCity(String.valueOf(newCity));
                            changedUser.setCity(newValue);
                            changeCodes.add("5");
                            break;
                        case "sign":
                            request.setSign(newValue);
                            changedUser.setSign(newValue);
                            changeCodes.add("6");
                            break;
                        case "photoWall":
                            changedUser.setPhotoWall(newValue);
                            changeCodes.add("7");
                            break;
                        case "job":
                            request.setCareer(newValue);
                            changedUser.setCareer(newValue);
                            changeCodes.add("11");
                            break;
                        case "orientation":
                            request.setFriendOrientation(newValue);
                            changedUser.setFriendOrientation(newValue);
                            changeCodes.add("10");
                            break;
                        case "like":
                            request.setLike(newValue);
                            changedUser.setLike(newValue);
                            changeCodes.add("12");
                            break;
                        case "unlike":
                            request.setNotLike(newValue);
                            changedUser.setNotLike(newValue);
                            changeCodes.add("13");
                            break;
                        case "industry":
                            // An industry is only sent when one is selected with a positive id.
                            // The User stores it as a JSON string of id, imgUrl and name.
                            if (newIndustry != null && newIndustry.getId() > 0) {
                                JSONObject object = new JSONObject();
                                object.put("id", newIndustry.getId());
                                object.put("imgUrl", newIndustry.getImgUrl());
                                object.put("name", newIndustry.getName());
                                request.setIndustryId(newIndustry.getId() + "");
                                changedUser.setIndustry(object.toString());
                                changeCodes.add("11");
                            }
                            break;
                        case "tags":
                            // An empty tag selection is sent as "-1" but stored locally as "".
                            String tagIds = TextUtils.isEmpty(newValue) ? "-1" : newValue;
                            request.setSuperPowerTags(tagIds);
                            changedUser.setTagIds(TextUtils.isEmpty(newValue) ? "" : newValue);
                            changeCodes.add("9");
                            break;
                        case "makeFriendTags":
                            // 这里处理makeFriendTags变化
                            makeFriendsChanged = true;
                            break;
                    }
                }
            }
            LogUtil.i(TAG, "----------------------------------");

            if (pointChanged) {
                // On "continue" the dialog is shown again and the request is sent. For example,
                // changeCodes ["2", "3"] becomes "[2, 3]" and then the change log "[2#3]".
                new DialogToast(activity, "提示", "性别一旦确定后，将不能再更改，是否继续？", "继续", "返回修改", null,
                        () -> {
                            showProgressDialog("正在提交资料，请稍候");
                            final String changeLog = changeCodes.toString().replace(",", "#").replace(" ", "");
                            request.setCallBack(new SexChangeCallback(changedUser, newCity, changeLog));
                            request.execute();
                        }, view -> {
                    // "Go back and edit" only closes the progress dialog and leaves the screen
                    // open.
                    dismissProgressDialog();
                });

            } else {
                if (isChange) {
                    request.setCallBack(new ModifyInfoCallback(changeCodes, changedUser, newCity));
                    if (makeFriendsChanged) {
                        // Make-friend tags are submitted first. The profile request runs whether
                        // that submission succeeds or fails.
                        industryTagElement.changeMakeFriendTags(new TagMakeFriendsBaseController.OnSubmicTagsListener() {
                            @Override
                            public void onSuccess() {
                                request.execute();
                            }

                            @Override
                            public void onFail() {
                                request.execute();
                            }
                        });
                    } else {
                        request.execute();
                    }
                } else {
                    // Only make-friend tags differ, so no profile request is sent. The result of
                    // the tag submission decides the toast, and the screen closes either way.
                    if (makeFriendsChanged) {  // 只修改makeFriendTags
                        industryTagElement.changeMakeFriendTags(new TagMakeFriendsBaseController.OnSubmicTagsListener() {
                            @Override
                            public void onSuccess() {
                                reportEditEvent("2");
                                ToastUtil.showToast("修改成功");
                                EditMyInfoActivity.this.finish();
                            }

                            @Override
                            public void onFail() {
                                ToastUtil.showToast("修改失败");
                                EditMyInfoActivity.this.finish();
                            }
                        });
                    } else {
                        // Nothing differs, so the screen closes without a request. The progress
                        // dialog is closed in onDestroy.
                        reportEditEvent("1");
                        finish();
                    }
                }
            }
        }
    }

    /**
     * Parses the stored birthday and formats it again with Constant.dateFormat so it compares in
     * the same format as the editor. If the stored value is null or unparsable, the passed-in
     * editor value is returned, so birthday shows no change.
     */
    private String formatBirthday(User user, String birthDay) {
        try {
            Date d = Constant.dateFormat.parse(user.getBirthday());
            birthDay = Constant.dateFormat.format(d);
        } catch (ParseException | NullPointerException e) { // no birthday stored: the editor's
            e.printStackTrace();
        }
        return birthDay;
    }

    @NotNull
    private String orientationToCode(String sexual) {
        String result = "";
        switch (sexual) {
            case "谈甜甜的恋爱":
                result = "2";
                break;
            case "认真奔着结婚":
                result = "1";
                break;
            case "结交朋友":
                result = "0";
                break;
        }
        return result;
    }

    /**
     * Runs the same comparison as submitChanges without the photoWall key and stops at the first
     * difference. It has no side effects and only drives the discard prompt in onBackPressed.
     */
    private boolean isInfoChanged() {
        if (basicInfoElement == null || industryTagElement == null) {
            return false;
        }

        User user = userManager.getUser(myUserId);
        if (user == null) {
            return false;
        }

        Map<String, String> oldeInfoMap = getOriginalInfoMap(user);
        Map<String, String> newInfoMap = getCurrentInfoMap();

        for (Map.Entry<String, String> entry : oldeInfoMap.entrySet()) {
            String key = entry.getKey();
            String oldValue = entry.getValue() == null ? "" : entry.getValue();
            String newValue = newInfoMap.get(key) == null ? "" : newInfoMap.get(key);
            if (!oldValue.equals(newValue)) {
                return true;
            }
        }

        return false;
    }

    private Map<String, String> getCurrentInfoMap() {
        String newNickname = basicInfoElement.getNickname();
        String newGender = basicInfoElement.getSex();
        String newCity = basicInfoElement.getAddress();
        String newBirthday = basicInfoElement.getBirthDay();
        String newSign = basicInfoElement.getSign();
        String newCareer = industryTagElement.getSelectedCareer();
        String newLike = industryTagElement.getLike();
        String newSexual = industryTagElement.getSexual();
        String newNotLike = industryTagElement.getUnlike();
        Industry newIndustry = industryTagElement.getSelectedIndustry();
        String newTagIds = industryTagElement.getSelectedIds();
        String newMakeFriendTagIds = industryTagElement.getFids();
        String friendOrientation = orientationToCode(newSexual);

        // The keys here must match getOriginalInfoMap and the cases in submitChanges. A key
        // missing here compares as "" in the loop.
        Map<String, String> map = new ArrayMap<>();
        map.put("city", newCity);
        map.put("birthday", newBirthday);
        map.put("job", newCareer);
        // No industry, or an id of 0 or less, is written as "-1".
        map.put("industry", newIndustry == null ? String.valueOf(-1) : newIndustry.getId() > 0 ?
                String.valueOf(newIndustry.getId()) : String.valueOf(-1));
        map.put("tags", newTagIds);
        map.put("makeFriendTags", newMakeFriendTagIds);
        map.put("orientation", friendOrientation);
        map.put("nickname", newNickname);
        map.put("sex", newGender);
        map.put("sign", newSign);
        map.put("like", newLike);
        map.put("unlike", newNotLike);

        return map;
    }

    private Map<String, String> getOriginalInfoMap(User user) {
        // The editor's birthday is used only as the fallback for formatBirthday.
        String oldeBirthday = basicInfoElement.getBirthDay();
        int tempIndustryId = industryTagElement.getOldIndustryId();
        String localTagIds = industryTagElement.getLocalTagIds();
        String localMakeFriendTagIds = industryTagElement.getLocalMakeFriendTagIds();
        Map<String, String> map = new ArrayMap<>();
        map.put("city", user.getCity());
        map.put("birthday", formatBirthday(user, oldeBirthday));
        map.put("job", user.getCareer());
        // Industry and both tag lists come from the element's recorded starting values, not from
        // the User object.
        map.put("industry", String.valueOf(tempIndustryId));
        map.put("tags", localTagIds);
        map.put("makeFriendTags", localMakeFriendTagIds);
        map.put("orientation", user.getFriendOrientation());
        map.put("nickname", user.getNickname());
        // The int sex becomes a string, so 1 becomes "1", matching the "0"/"1" strings compared
        // against getSex.
        map.put("sex", String.valueOf(user.getSex()));
        map.put("sign", user.getSign());
        map.put("like", user.getLike());
        map.put("unlike", user.getNotLike());
        return map;
    }

    @Override
    public void onBackPressed() {
        if (exitAllowed) {
            exitAllowed = false;
            super.onBackPressed();
        } else {
            // While a photo is previewed, back leaves preview mode: it restores the fullscreen
            // flag and still passes the press to super. 200 ms later it clears the no-limits flag
            // and zeroes the window view's margins.
            if (photoWallElement != null && photoWallElement.isPreviewing()) {
                photoWallElement.setPreviewing(false);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                super.onBackPressed();
                getWindowView().postDelayed(() -> {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                    ((FrameLayout.LayoutParams) getWindowView().getLayoutParams()).setMargins(0, 0, 0, 0);
                }, 200);
                return;
            }
            // Unsaved edits trigger a confirmation dialog. Confirming reports a non-saving exit
            // and finishes, and cancel keeps the screen.
            if (isInfoChanged()) {
                new DialogToast(this, "提示", "确定放弃编辑？",
                        "确定", "取消", null, () -> {
                    reportEditEvent("1");
                    finish();
                }, null);

            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results reach the elements, and only those implementing UserInfoElement
        // get them.
        if (resultCode == RESULT_OK) {
            for (Element element : elementManager.getElements()) {
                if (element instanceof UserInfoElement) {
                    ((UserInfoElement) element).onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    public static void skipTo(Activity activity, Intent intent) {
        skipTo(activity, EditMyInfoActivity.class, intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Element state is written before super so it sits in the same bundle the framework saves.
        elementManager.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        elementManager.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Priority 1 lets this handler run before lower-priority subscribers. cancelEventDelivery then
     * stops the event from reaching them.
     */
    @Subscribe(priority = 1)
    public void onHandleGifUploadEvent(GifUploadEvent event) {
        String dialogMsg;
        String helpUrl;
        // Static message and link from GifUploadEvent are used only when both are non-empty.
        // Otherwise the string resource and the default URL are used together.
        if (!TextUtils.isEmpty(GifUploadEvent.dialogMessage) && !TextUtils.isEmpty(GifUploadEvent.jumpUrl)) {
            dialogMsg = GifUploadEvent.dialogMessage;
            helpUrl = GifUploadEvent.jumpUrl;
        } else {
            dialogMsg = getString(R.string.gif_send_permission);
            helpUrl = Constant.hyzxUrl.toString() + "&isShowDialog=0";
        }

        new DialogToast(this, getString(R.string.gif_upload_dialog_title), dialogMsg,
                getString(R.string.gif_upload_dialog_go), getString(R.string.gif_upload_dialog_cancel), null,
                () -> {
                    SingleWebPageActivity.skipWithUrl(this, helpUrl, "",
                            false, false, "MemberOpenedActivity");
                });

        CommonUploadUtil.reportGifUploadEvent(true, false);
        EventBus.getDefault().cancelEventDelivery(event);
    }

    /**
     * Result handler for the non-gender update. It builds its own change log from changeCodes.
     */
    private class ModifyInfoCallback extends JsonCallback {

        List<String> changeCodes;
        User user;
        String changeLog;
        int cityId;

        @Override
        protected void onSuccess(@NotNull Object result) {
            onUpdateSuccess((JSONObject) result);
        }

        ModifyInfoCallback(List<String> changeCodes, User newUserInfo, int cityId) {
            super();
            this.changeCodes = changeCodes;
            this.user = newUserInfo;
            this.cityId = cityId;
            // For example, ["6", "7"] gives "[6, 7]" and then "[6#7]".
            changeLog = changeCodes.toString().replace(",", "#").replace(" ", "");
        }

        @Override
        public boolean onFail(JSONObject object) {
            // Reset so a later successful save does not send the name-change broadcast for a name
            // that was rejected.
            nicknameChanged = false;
            dismissProgressDialog();
            // If ClickUtil recognizes a frequency or sensitive-word error, the server's "result"
            // text is reported. Otherwise a generic failure toast is shown and a generic reason is
            // reported.
            if (ClickUtil.handleFrequentlyAndSensitiveWordError(object)) {
                String error = object.getString("result");
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10120010, new String[]{changeLog, "2", error});
            } else {
                ToastUtil.showToast("修改失败");
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10120010, new String[]{changeLog, "2", "修改失败"});
            }
            return true;
        }

        protected void onUpdateSuccess(@NotNull JSONObject object) {
            dismissProgressDialog();
            ToastUtil.showToast("修改成功");
            NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10120010, new String[]{changeLog, "1"});
            reportEditEvent("2");
            if (nicknameChanged) {
                // Tells other receivers the new nickname. Sent only when the nickname was among
                // the changed fields.
                Intent intentBroadcast = new Intent("com.zennorix.ation.ACTION_USER_INFO_NAME_CHANGED");
                intentBroadcast.putExtra("name", user.getNickname());
                BLHJApplication.app.sendBroadcast(intentBroadcast);
                nicknameChanged = false;
            }
            // The local user cache and observers are updated on TaskExecutor, and finish does not
            // wait for them.
            TaskExecutor.execute(() -> {
                UserManager.getInstance().updateUser(user);
                UserInfoObserver.onUserBaseInfoAndTagChanged();
            });
            EditMyInfoActivity.this.finish();
        }
    }

    /**
     * Result handler for submissions that include a gender change.
     */
    @SuppressLint("CheckResult")
    private class SexChangeCallback extends JsonCallback {

        User user;
        int cityId;
        String changeLog;

        SexChangeCallback(User user, int cityId, String changeLog) {
            super();
            this.user = user;
            this.cityId = cityId;
            this.changeLog = changeLog;
        }

        @Override
        public void onSuccess(JSONObject object) {
            //保存性别修改过至file
            Observable.fromCallable(() -> {
                        UserManager.getInstance().updateUser(user);
                        SexChangeUtil.writeSexChangeToFile(String.valueOf(myUserId));
                        return true;
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((result) -> {
                        dismissProgressDialog();
                        ToastUtil.showToast("修改成功");
                        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10120010, new String[]{changeLog, "1"});
                        UserInfoObserver.onUserBaseInfoAndTagChanged();
                        reportEditEvent("2");
                        EditMyInfoActivity.this.finish();
                    });
        }

        @Override
        public boolean onFail(JSONObject object) {
            dismissProgressDialog();
            if (ClickUtil.handleFrequentlyAndSensitiveWordError(object)) {
                String error = object.getString("result");
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10120010, new String[]{changeLog, "2", error});
            } else {
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10120010, new String[]{changeLog, "2", "修改失败"});
                ToastUtil.showToast("修改失败");
            }
            return true;
        }
    }

    /**
     * Reports only for launches from OnlineFragment. Callers pass "1" when leaving without saving
     * and "2" after a successful save.
     */
    private void reportEditEvent(String origin) {
        if ("OnlineFragment".equals(skipFrom)) {
            NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.editInfoFromOnline, new String[]{origin});
        }
    }
}
