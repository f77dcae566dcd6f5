/*
 * Drives a full-screen popup for choosing a sex filter (all, men, women) and an area filter (all,
 * local city) for the online list. The constructor inflates the view, wires every option to
 * onClick and starts loadConditions, which reads the logged-in user and the sex choice saved for
 * that user and highlights the matching buttons. Each option tap updates currentSex or
 * currentCity, re-highlights, saves the value under a key prefixed with the user id, and calls
 * FilterListener.onFilter at once. Dismissal resets the changed flag and notifies the listener
 * through dimiss.
 */
package com.zennorix.huijiao.ui.maintabs.bilin.online;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zennelia.baseall.utils.RxSchedulers;
import com.zennorix.huijiao.bean.User;
import com.zennorix.huijiao.manager.UserManager;
import com.zennorix.huijiao.support.widget.PopupHelper;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.huijiao.utils.CityUtil;
import com.lorranex.renlera.R;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class OnlineFilterWindow implements View.OnClickListener {

    private PopupWindow popupWindow;
    private View filterRoot;
    private FilterListener listener;

    /**
     * Ordered all, men, women; highlightSexOption indexes into this order.
     */
    private List<TextView> sexButtons = new ArrayList<>();

    private TextView sexAllButton;
    private TextView menButton;
    private TextView womanButton;

    private TextView areaAllButton;
    private TextView localCityButton;

    private Context context;
    private boolean filterChanged = false;
    /**
     * -1 means all, 1 men and 0 women, matching the buttons handled in onClick.
     */
    private int currentSex = -1;
    private int currentCity = -1;
    private int locationCity = -1;
    /**
     * Stays -1 until setCityNameByBaiduLocation supplies a city; once set it wins over
     * locationCity for the local option.
     */
    private int baiduCity = -1;

    public OnlineFilterWindow(Context context){
        this.context = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_filter_user, null);
        initViews(contentView);
        loadConditions();
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.anim.pop_in);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Clearing the flag here means a reopened window reports nothing until an option
                // is tapped again.
                filterChanged = false;
                if (listener != null) {
                    listener.dimiss();
                }
            }
        });
    }

    public void setFilterListener(FilterListener listener){
        this.listener = listener;
    }


    /**
     * Stores whatever CityUtil returns for the name; onClick treats any value above -1 as usable.
     */
    public void setCityNameByBaiduLocation(String name) {
        this.baiduCity = CityUtil.getLocationMsgForCity(name);
    }

    private void initViews(View contentView) {
        filterRoot = contentView.findViewById(R.id.LinearLayout_pop);

        sexAllButton = (TextView) contentView.findViewById(R.id.bt_sex_all);
        menButton = (TextView) contentView.findViewById(R.id.bt_men);
        womanButton = (TextView) contentView.findViewById(R.id.bt_woman);

        areaAllButton = (TextView) contentView.findViewById(R.id.bt_area_all);
        localCityButton = (TextView) contentView.findViewById(R.id.bt_local_city);

        filterRoot.setOnClickListener(this);
        sexAllButton.setOnClickListener(this);
        menButton.setOnClickListener(this);
        womanButton.setOnClickListener(this);

        areaAllButton.setOnClickListener(this);
        localCityButton.setOnClickListener(this);

        // The option containers get this listener too, so taps on them reach onClick, where they
        // change no state.
        contentView.findViewById(R.id.ll_sex_type_container).setOnClickListener(this);
        contentView.findViewById(R.id.ll_area_container).setOnClickListener(this);

        sexButtons.add(sexAllButton);
        sexButtons.add(menButton);
        sexButtons.add(womanButton);
    }

    /**
     * Exactly one button ends selected and bold; an index outside 0 to 2 leaves all three
     * unselected.
     */
    private void highlightSexOption(int index){
        int len = sexButtons.size();
        for (int i = 0; i < len; i++) {
            final TextView bt = sexButtons.get(i);
            if(i == index){
                bt.setSelected(true);
                bt.setTypeface(Typeface.DEFAULT_BOLD);
            }else{
                bt.setSelected(false);
                bt.setTypeface(Typeface.DEFAULT);
            }
        }
    }

    private void highlightAreaOption(boolean allArea){
        if(allArea){
            areaAllButton.setSelected(true);
            localCityButton.setSelected(false);
            areaAllButton.setTypeface(Typeface.DEFAULT_BOLD);
            localCityButton.setTypeface(Typeface.DEFAULT);
        }else{
            areaAllButton.setSelected(false);
            localCityButton.setSelected(true);
            areaAllButton.setTypeface(Typeface.DEFAULT);
            localCityButton.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    private void saveSexCondition() {
        SharedPreferences.Editor edit = ContextUtil.getSPEditor();
        edit.putInt(UserUtil.getMyUserId() + "CONDITION_SEX_MODE", currentSex);
        // commit writes synchronously, so the saved value is in place before onFilter runs.
        edit.commit();
        LogUtil.d("OnlineFilterWindow", "-------------------savefilterUserSex currentSex:" + currentSex + ";currentCity:" + currentCity);
    }


    private void saveCityCondition() {
        SharedPreferences.Editor edit = ContextUtil.getSPEditor();
        edit.putInt(UserUtil.getMyUserId() + "CONDITION_CITY_MODE", currentCity);
        edit.commit();
        LogUtil.d("OnlineFilterWindow", "--------------------saveFilterUserCity currentSex:" + currentSex + ";currentCity:" + currentCity);
    }

    @SuppressLint("CheckResult")
    private void loadConditions(){
        SharedPreferences sp = ContextUtil.getSP();
        String userId = UserUtil.getMyUserId();

        // The user goes inside an array so a null user can still be emitted; RxJava 2 rejects null
        // items.
        Observable.create(e -> {
            e.onNext(new User[]{UserManager.getInstance().getCurrentLoginUser()});
        }).compose(RxSchedulers.rxSchedulerObservable())
            .subscribe(t -> {
                User user = ((User[]) t)[0];
                int defaultSex ;
                // default to the opposite sex of the logged-in user
                if(user != null){
                    // A user with sex 1 defaults to 0 and any other sex to 1; with no user the
                    // default is -1, all. The profile city becomes locationCity here.
                    defaultSex = user.getSex() == 1 ? 0 : 1 ;
                    locationCity = CityUtil.getLocationMsgForCity(user.getCity());
                }else{
                    defaultSex = -1 ;
                }

                // A value saved for this user overrides the default.
                currentSex = sp.getInt(userId + "CONDITION_SEX_MODE", defaultSex);
                // The area filter restarts at all on every load, so the check below highlights the
                // all option.
                currentCity = -1;

                // Values other than -1, 0 and 1 leave the sex buttons as they were.
                switch (currentSex) {
                    case -1:
                        highlightSexOption(0);
                        break;
                    case 0:
                        highlightSexOption(2);
                        break;
                    case 1:
                        highlightSexOption(1);
                        break;
                }

                if(currentCity != -1){
                    highlightAreaOption(false);
                }else{
                    highlightAreaOption(true);
                }


            });


    }

    public void showAsDropDown(View anchor, int y) {
        // Focusable lets the popup take the back key, and outside touches then dismiss it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        PopupHelper.showAsDropDown(popupWindow, anchor, y);
    }

    public void dismiss() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void refreshDataByFilter(){
        // Runs after every onClick, so while filterChanged is still true from an earlier tap, even
        // a container tap reports the current filter again.
        if (listener != null && filterChanged) {
            listener.onFilter(currentSex, currentCity);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.LinearLayout_pop:
                popupWindow.dismiss();
                break;
            case R.id.bt_sex_all:
                this.filterChanged = true;
                currentSex = -1 ;
                highlightSexOption(0);
                saveSexCondition();
                break;
            case R.id.bt_men:
                this.filterChanged = true;
                currentSex = 1 ;
                highlightSexOption(1);
                saveSexCondition();
                break;
            case R.id.bt_woman:
                this.filterChanged = true;
                currentSex = 0 ;
                highlightSexOption(2);
                saveSexCondition();
                break;
            case R.id.bt_area_all:
                this.filterChanged = true;
                currentCity = -1 ;
                highlightAreaOption(true);
                saveCityCondition();
                break;
            case R.id.bt_local_city:
                this.filterChanged = true;
                // Falls back to the profile city when no located city is set; if both are -1 the
                // filter becomes -1, the same value as all, while the local button stays
                // highlighted.
                currentCity = baiduCity > -1 ? baiduCity : locationCity ;
                highlightAreaOption(false);
                saveCityCondition();
                break;
        }
        refreshDataByFilter();
    }


    public interface FilterListener{
        void onFilter(int sex, int city);
        /**
         * Called from the popup's dismiss listener, whatever closed the popup.
         */
        void dimiss();
    }
}
