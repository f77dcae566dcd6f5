/*
 * Lists the callbacks the sign-in presenter drives on its screen: redraw a month of history,
 * change the sign status, report recording and playback progress, move the calendar to a year and
 * month, and show a toast.
 */
package com.zennorix.huijiao.signin;

import com.zennorix.huijiao.base.BaseView;
import com.zennorix.huijiao.signin.model.SignInMonthHistory;
import com.zennorix.huijiao.signin.model.SignUIStatus;

public interface SignInView extends BaseView {

    void updateSignMonthView(SignInMonthHistory signDate);

    <T> void updateSignStatus(SignUIStatus<T> signUIStatus);

    void onRecordStateChanged(boolean show, long time);

    void onRecordProgress(long newValue);

    void onPlayInfoListener(boolean isComplete, int value, int maxValue);


    void setDate(int year, int month);

    void toastMessage(String toastMessage);


}
