/*
 * A Runnable that reads loginType from the assigned activity's intent; when it is positive and the
 * profile is incomplete, ThirdUserProfileSetter fills the profile. The activity field must be set
 * before run.
 */
package com.zennorix.huijiao.ui.maintabs;

import com.zennorix.huijiao.newlogin.module.ThirdUserProfileSetter;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.ClickUtil;

class ThirdPartyLoginProfileTask implements Runnable {

    MainActivity activity;

    @Override
    public void run() {
        if (activity.getIntent() != null) {
            int loginType = activity.getIntent().getIntExtra("loginType", -1);
            LogUtil.i("loginType = " + loginType);
            // 如果用户已经填写了完整的资料则不再进入引导
            if (!ClickUtil.judgeUserMsgPerfect() && loginType > 0) {
                ThirdUserProfileSetter setter = new ThirdUserProfileSetter(activity, loginType);
                setter.setProfileByThirdUserInfo();
            }
        }
    }
}
