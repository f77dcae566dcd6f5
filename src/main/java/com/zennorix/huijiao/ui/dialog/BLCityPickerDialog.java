/*
 * Bottom sheet with two linked wheels, provinces and cities, fed from CityData.PROVINCES and
 * CityData.CITIES, where CITIES[i] lists the cities of PROVINCES[i]. The constructor looks up the
 * views, then places both wheels on the given city, then sizes the window; setInitialCity needs
 * the views that initViews finds, so that order matters. Turning the province wheel reloads the
 * city wheel, and any wheel change refreshes the label. Confirm hands the city wheel's current
 * value to OnCityPickedListener, cancel calls the optional cancel listener, and both then dismiss.
 */
package com.zennorix.huijiao.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zennorix.huijiao.support.widget.BLWheelView;
import com.zennorix.huijiao.support.widget.BaseDialog;
import com.zennorix.huijiao.utils.CityData;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.lorranex.renlera.R;

public class BLCityPickerDialog extends BaseDialog implements BLWheelView.OnWheelChangedListener {

    private OnCityPickedListener cityPickedListener;
    private View.OnClickListener cancelListener;

    private BLWheelView provinceWheel;
    private BLWheelView cityWheel;
    private TextView cityInfoView;

    private String selectedCity;

    public BLCityPickerDialog(Context context, String city, OnCityPickedListener cityPickedListener,
                              View.OnClickListener cancelListener) {
        super(context, R.style.dialog_fullscreen_menu);

        setContentView(R.layout.dialog_city_picker);
        this.cityPickedListener = cityPickedListener;
        this.cancelListener = cancelListener;

        initViews();
        setInitialCity(city);

        Window window = this.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = window.getWindowManager().getDefaultDisplay().getWidth();
        // Height is the sum of the top bar, the wheel and the bottom bar dimensions, so the sheet
        // fits its layout exactly.
        attributes.height = context.getResources().getDimensionPixelOffset(R.dimen.actionBar_hight)
                + context.getResources().getDimensionPixelSize(R.dimen.picker_wheel_height)
                + context.getResources().getDimensionPixelSize(R.dimen.bottom_actionBar_hight);
        attributes.gravity = Gravity.BOTTOM; //设置dialog 在布局中的位置
        attributes.windowAnimations = R.style.select_popup_bottom; //设置dialog 进入和退出的动画
        window.setAttributes(attributes);
    }

    private void initViews() {
        cityInfoView = (TextView) findViewById(R.id.tv_dialog_city_info);
        cityInfoView.setText(selectedCity);
        provinceWheel = (BLWheelView) findViewById(R.id.picker_province);
        provinceWheel.setChangeListener(this);
        cityWheel = (BLWheelView) findViewById(R.id.picker_city);
        cityWheel.setChangeListener(this);
        // Cancel dismisses even when no cancel listener was given.
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            if (cancelListener != null) {
                cancelListener.onClick(v);
            }
            dismiss();
        });
        findViewById(R.id.tv_ensure).setOnClickListener(new View.OnClickListener() {//设置确定按钮,返回数据回去

            @Override
            public void onClick(View v) {
                if (cityPickedListener != null) {
                    // The result is read from the wheel, not from selectedCity. Example: for an
                    // initial city missing from CityData, both wheels start at index 0, so
                    // confirming without turning returns CITIES[0][0] while the label still shows
                    // the given text.
                    cityPickedListener.onCityPicked(cityWheel.getCurrentValue());
                }
                dismiss();
            }
        });
        this.setCanceledOnTouchOutside(true);
    }

    /**
     * Indexes default to 0/0; a blank city skips the search and selects the first province and its
     * first city.
     */
    private void setInitialCity(String city) {
        int[] indexes = new int[2];
        indexes[0] = 0;
        indexes[1] = 0;
        if (!StringUtil.isBlank(city)) {
            findCityIndex(city, indexes);
        }

        provinceWheel.setData(CityData.PROVINCES);
        provinceWheel.setCurrentItem(indexes[0]);
        cityWheel.setData(getCities(indexes[0]));
        cityWheel.setCurrentItem(indexes[1]);

        selectedCity = city;
        cityInfoView.setText(selectedCity);
    }

    /**
     * Row-by-row linear scan in which the first match wins, so a name listed under two provinces
     * resolves to the earlier one; with no match the indexes stay as passed in.
     */
    private void findCityIndex(String city, int[] indexes) {
        for (int i = 0, len1 = CityData.CITIES.length; i < len1; i++) {
            for (int j = 0, len2 = CityData.CITIES[i].length; j < len2; j++) {
                if (CityData.CITIES[i][j].equals(city)) {
                    indexes[0] = i;
                    indexes[1] = j;
                    return;
                }
            }
        }
    }

    private String[] getCities(int provinceIndex) {
        return CityData.CITIES[provinceIndex];
    }

    /**
     * Falls back to index 0 when the name is not found.
     */
    private int getProvinceIndex(String province) {
        for (int i = 0, len = CityData.PROVINCES.length; i < len; i++) {
            if (CityData.PROVINCES[i].equals(province)) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public void onChanged(BLWheelView wheel, int val) {
        LogUtil.i("BLCityPickerDialog", "onChanged, current:" + val);
        switch (wheel.getId()) {
            // A province change reloads that province's cities and resets to the first entry, so
            // the city index always points into the new list.
            case R.id.picker_province:
                String province = provinceWheel.getCurrentValue();
                cityWheel.setData(getCities(getProvinceIndex(province)));
                cityWheel.setCurrentItem(0);
                break;
            default:
                break;
        }
        // Runs for either wheel, so the label always shows the city wheel's current value.
        selectedCity = cityWheel.getCurrentValue();
        cityInfoView.setText(selectedCity);
    }

    public interface OnCityPickedListener {
        void onCityPicked(String city);
    }
}
