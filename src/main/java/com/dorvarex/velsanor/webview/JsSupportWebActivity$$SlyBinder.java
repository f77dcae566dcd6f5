/*
 * Routes bus messages to a JsSupportWebActivity. messages() declares one subscription, for
 * ServiceUnicastEvent, and handlerMessage forwards each matching message object to the activity's
 * handleUnicast.
 */
package com.dorvarex.velsanor.webview;

import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import tv.athena.core.sly.SlyBridge;

import message.ServiceUnicastEvent;

public class JsSupportWebActivity$$SlyBinder implements SlyBridge.IMessageHandler {

   //target
   private WeakReference<JsSupportWebActivity> target;

   //messageDispatcher
   private SlyBridge messageDispatcher;

   public JsSupportWebActivity$$SlyBinder (JsSupportWebActivity target, SlyBridge messageDispatcher) {
      this.target = new WeakReference<JsSupportWebActivity>(target);
      this.messageDispatcher = messageDispatcher;
   }

   @Override
   public void handlerMessage(Message msg){
      Object event = msg.obj;
      // The activity is held only weakly, so after it has been collected, incoming messages are
      // dropped instead of keeping it alive.
      JsSupportWebActivity t = target.get();
      if (t == null) {
          return;
      }
      if(event instanceof ServiceUnicastEvent){
          t.handleUnicast((ServiceUnicastEvent)event);
      }
   }

   @Override
   public ArrayList<SlyBridge.Subscription> messages() {
      ArrayList<SlyBridge.Subscription> list = new ArrayList<>();
      list.add(new SlyBridge.Subscription(ServiceUnicastEvent.class, true, false, 0L));
      return list;
   }
}
