/*
 * Holds the state of a password-setting screen: a status published through statusLiveData so
 * lifecycle-bound observers can follow it, plus a plain int mode and the entered password kept as
 * fields. Each getter and setter only reads or writes its value, and the fields are public, so
 * callers can also bypass the accessors.
 */
package com.dorvarex.velsanor.personal.usermode.vm;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData;

public class SettingPasswordViewModel extends ViewModel {

    public SafeLiveData<Status> statusLiveData = new SafeLiveData<>();

    public enum Status {
        settingPassword,
        confirmPassword,
        changePassword
    }

    /**
     * 模式
     */
    public int mode;

    /**
     * 密码
     */
    public String password;

    public SettingPasswordViewModel() {
    }

    public Status getStatus() {
        return statusLiveData.getValue();
    }

    public void observeStatus(LifecycleOwner owner, Observer<Status> observer) {
        statusLiveData.observe(owner, observer);
    }

    public int getMode () {
        return mode;
    }

    public String getPassword () {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Writes into the same statusLiveData that observeStatus registers observers on, and getStatus
     * reads back from it.
     */
    public void setStatus(Status status) {
         statusLiveData.setValue(status);
    }
}
