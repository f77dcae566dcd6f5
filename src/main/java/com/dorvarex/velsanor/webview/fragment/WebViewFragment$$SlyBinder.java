/*
 * Passes messages from a SlyBridge to a WebViewFragment: messages() declares the one message type
 * wanted, and handlerMessage forwards any NetworkConnectEvent payload to the fragment's
 * onNetworkChange. The fragment is held through a WeakReference, so a message that arrives after
 * the fragment has been collected is dropped.
 */
package com.dorvarex.velsanor.webview.fragment;

import android.os.Message;

import com.dorvarex.velsanor.framework.messages.NetworkConnectEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import tv.athena.core.sly.SlyBridge;

public class WebViewFragment$$SlyBinder implements SlyBridge.IMessageHandler {
    private WeakReference<WebViewFragment> target;
    private SlyBridge messageDispatcher;

    public WebViewFragment$$SlyBinder(WebViewFragment target, SlyBridge messageDispatcher) {
        this.target = new WeakReference(target);
        this.messageDispatcher = messageDispatcher;
    }

    @Override
    public void handlerMessage(Message msg) {
        WebViewFragment target = this.target.get();
        if (target != null) {
            Object obj = msg.obj;
            if (obj instanceof NetworkConnectEvent) {
                target.onNetworkChange((NetworkConnectEvent)msg.obj);
            }
        }
    }

    @Override
    public ArrayList<SlyBridge.Subscription> messages() {
        ArrayList<SlyBridge.Subscription> bindList = new ArrayList();
        // NetworkConnectEvent is the only type listed, so it is the only payload handlerMessage
        // has to test for.
        bindList.add(new SlyBridge.Subscription(NetworkConnectEvent.class, true, false, 0L));
        return bindList;
    }
}
