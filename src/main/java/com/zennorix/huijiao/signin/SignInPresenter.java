/*
 * Contract for the sign-in screen's presenter, bound to a SignInView. It covers signing in,
 * loading one month of sign-in records, recording, replaying and sending a voice clip, and
 * supplying the sign-in text and timestamps.
 */
package com.zennorix.huijiao.signin;

import android.support.annotation.Nullable;

import com.zennorix.huijiao.base.BasePresenter;
import com.zennorix.huijiao.signin.model.SignDate;
import com.zennorix.huijiao.signin.model.SignTextRes;

public interface SignInPresenter extends BasePresenter<SignInView> {
    /**
     * 签到
     */
    void signIn();

    void loadSignMonthList(int year, int month);

    boolean cacheThisMonth(int year, int month);

    /**
     * 初始化录音
     */
    void startRecord();

    /**
     * 结束录音
     */
    void stopRecord();

    /**
     * 播放录音
     */
    void playRecord();

    void reRecord();

    /**
     * 停止播放
     */
    void stopPlay();

    boolean isPlaying();

    boolean hasRecord();

    void sendRecord();

    /**
     * May return null, so callers must check before use.
     */
    @Nullable
    SignTextRes getSignWords();

    long getTodayTimeStamp();

    long getFirstSignTimeStamp();

    /**
     * Nullable like the text above, so callers must handle the case where no month has been
     * requested.
     */
    @Nullable
    SignDate getLastReqMonthDate();

}
