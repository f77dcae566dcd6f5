/*
 * Routes bus messages to a WebViewX5Fragment for the Sly message system. messages() declares one
 * subscription, for NetworkConnectEvent, and handlerMessage passes each delivered event of that
 * type to the fragment's onNetworkChange. The fragment is held through a weak reference, so a
 * message that arrives after the fragment has been collected is dropped rather than keeping the
 * fragment alive.
 */
package com.dorvarex.velsanor.webview.fragment;

import android.os.Message;

import com.dorvarex.velsanor.framework.messages.NetworkConnectEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import tv.athena.core.sly.SlyBridge;

public class WebViewX5Fragment$$SlyBinder implements SlyBridge.IMessageHandler {
    private WeakReference<WebViewX5Fragment> target;
    private SlyBridge messageDispatcher;
    public WebViewX5Fragment$$SlyBinder(WebViewX5Fragment target, SlyBridge messageDispatcher) {
        this.target = new WeakReference<>(target);
        this.messageDispatcher = messageDispatcher;
    }
    
    @Override
    public void handlerMessage(Message message) {
        WebViewX5Fragment target = this.target.get();
        if (target == null) return;
        Object payload = message.obj;
        if (payload instanceof NetworkConnectEvent) {
            target.onNetworkChange((NetworkConnectEvent) payload);
        }
    }
    
    @Override
    public ArrayList<SlyBridge.Subscription> messages() {
        ArrayList<SlyBridge.Subscription> subscription = new ArrayList<>();
        subscription.add(new SlyBridge.Subscription(NetworkConnectEvent.class,true,false,0L));
        return subscription;
    }
}
