/*
 * Routes SlyBridge messages to a UserModeManager. messages() subscribes to LogoutEvent, and
 * handlerMessage forwards each LogoutEvent payload to onLogoutSuccess.
 */
package com.dorvarex.velsanor.personal.usermode;

import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import tv.athena.core.sly.SlyBridge;

import events.LogoutEvent;

public class UserModeManager$$SlyBinder implements SlyBridge.IMessageHandler{
    /**
     * Held weakly so this binder does not keep the manager alive.
     */
    private WeakReference<UserModeManager> target;
    private SlyBridge messageDispatcher;

    public UserModeManager$$SlyBinder(UserModeManager paramTarget, SlyBridge messageDispatcher) {
        target = new WeakReference<>(paramTarget);
        this.messageDispatcher = messageDispatcher;
    }

    @Override
    public void handlerMessage(Message paramMessage) {
        // Once the manager has been garbage-collected, every message is dropped here.
        UserModeManager paramTarget = target.get();
        if (paramTarget == null) {
            return;
        }

        // Payloads of any other type are ignored.
        Object param = paramMessage.obj;
        if (param instanceof LogoutEvent) {
            paramTarget.onLogoutSuccess((LogoutEvent)param);
        }
    }

    @Override
    public ArrayList<SlyBridge.Subscription> messages() {
        ArrayList<SlyBridge.Subscription> messageList = new ArrayList<>();
        messageList.add(new SlyBridge.Subscription(LogoutEvent.class, true, false, 0L));
        return messageList;
    }
}
