/*
 * Callback contract for the authorisation check, with one result for an allowed user and one for a
 * limited user.
 */
package com.zennorix.huijiao.hotline.creation;

import com.zennorix.huijiao.hotline.bean.CreationLiveInfo;

public interface IHotLineCheckauthView {
    /**
     * check-auth call back
     */
    void onAuthorised(CreationLiveInfo curLive, boolean isNew, int hotClassId);

    /**
     * check-auth call back
     */
    void onAuthLimit(String s);
}
