/*
 * A serializable wrapper around a list of OnlineUser entries; the getter and setter hand the same
 * list reference straight through, and it may be null.
 */
package com.zennorix.huijiao.ui.maintabs.bilin.online;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class OnlineUserInfo implements Serializable {
    private List<OnlineUser> mUsers;

    public List<OnlineUser> getUsers() {
        return mUsers;
    }

    public void setUsers(List<OnlineUser> users) {
        mUsers = users;
    }
}
