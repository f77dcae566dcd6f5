/*
 * Routes push broadcast intents through an ordered chain of stages and forwards each recognised
 * event to the push callback held by YYPushCallBackManager. The single dispatcher starts with six
 * stages: message payloads, tokens, bind and unbind results, notification clicks and notification
 * arrivals. dispatch offers the intent to each stage in list order and stops at the first one that
 * returns true. Each stage reads its extras and calls the matching method of the outer dispatcher,
 * which logs, reports to ApmReportTools and RegisterManager where relevant, and invokes the
 * callback. add() swaps in a stage and re-sorts the list by priority.
 */
package com.yy.pushsvc.bridge;

import android.content.Context;
import android.content.Intent;

import com.yy.pushsvc.apm.ApmReportTools;
import com.yy.pushsvc.core.AppInfo;
import com.yy.pushsvc.core.log.PushLog;
import com.yy.pushsvc.model.NotifyInfo;
import com.yy.pushsvc.newregist.RegisterManager;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

public class YYPushMsgDispatcher {

    private static final String TAG = "YYPushMsgDispacher";

    /**
     * Stages are kept in ascending priority order; the constructor adds them already sorted, 100
     * to 105, and add() re-sorts after every change.
     */
    private LinkedList<IChainIntercept> list;

    /**
     * Holder idiom: the dispatcher is built when Holder is first initialised, and the JVM runs
     * that class initialisation once.
     */
    public static class Holder {
        public static YYPushMsgDispatcher dispatcher = new YYPushMsgDispatcher();

        private Holder() {
        }
    }

    public static YYPushMsgDispatcher getInstance() {
        return Holder.dispatcher;
    }

    private YYPushMsgDispatcher() {
        list = new LinkedList<IChainIntercept>();
        list.add(new TransferIntercept());
        list.add(new TokenIntercept());
        list.add(new BindAccountIntercept());
        list.add(new UnBindAccountIntercept());
        list.add(new NotificationClickIntercept());
        list.add(new NotificationArrivedIntercept());
    }

    private void sortIntercept() {
        Collections.sort(list, new Comparator<IChainIntercept>() {
            @Override
            public int compare(IChainIntercept lhs, IChainIntercept rhs) {
                // Ascending order, so a stage with priority 96 sorts ahead of TransferIntercept at
                // 100.
                return lhs.getPriority() - rhs.getPriority();
            }
        });
    }

    public void add(IChainIntercept intercept) {
        try {
            // replace any interceptor of the same class
            for (Iterator itr = list.iterator(); itr.hasNext(); ) {
                IChainIntercept temp = (IChainIntercept) itr.next();
                // Classes are compared exactly, so a subclass of a built-in stage is added
                // alongside it rather than replacing it.
                if (temp.getClass().equals(intercept.getClass())) {
                    // Removing through the list instead of the iterator is followed at once by
                    // break, so the iterator is never advanced after the change and no
                    // ConcurrentModificationException arises.
                    list.remove(temp);
                    break;
                }
            }

            if (!list.contains(intercept)) {
                list.add(intercept);
            }
            // Collections.sort is stable, so stages of equal priority keep their insertion order,
            // and a newly added stage goes after existing ones with the same priority.
            sortIntercept();
            PushLog.inst().log(TAG + ",IChainIntercept(),list=" + list);
        } catch (Throwable e) {
            PushLog.inst().log(TAG + ",addFirst(),erro=" + e);
        }
    }

    public final void dispatch(Context context, Intent intent) {
        try {
            // A stage that throws also ends the loop, because the catch sits outside it, so later
            // stages never see that intent.
            for (Iterator itr = list.iterator(); itr.hasNext(); ) {
                IChainIntercept stage = (IChainIntercept) itr.next();
                boolean result = stage.intercept(intent, context);
                PushLog.inst().log(TAG + ",dispatch()," + stage.getClass().getName() + ",result = " + result);
                if (result) break;
            }
        } catch (Throwable e) {
            PushLog.inst().log(TAG + ",dispatch,erro=" + e);
        }
    }

    /**
     * Claims an intent only when both the payload and ChannelType extras are present; if either is
     * missing, the intent passes on.
     */
    public class TransferIntercept  implements IChainIntercept {
        private static final String TAG = "TransferIntercept";

        @Override
        public int getPriority() {
            return IChainIntercept.TRANSFER_INTERCEPT;
        }

        @Override
        public boolean intercept(Intent intent, Context context) {
            if (intent.hasExtra("payload")
                    && intent.hasExtra("ChannelType")) {
                PushLog.inst().log(
                        TAG
                                + ".intercept intent contens payload.");
                // This is an unchecked cast. It is null when MsgData is absent, and it is passed
                // on unchanged either way.
                Map<String, String> msgData = (Map<String, String>) intent.getSerializableExtra("MsgData");
                // MsgID and PushID default to 0 when absent.
                YYPushMsgDispatcher.this.onPushMessageReceived(
                        intent.getLongExtra("MsgID",
                                (long) 0),
                        intent.getLongExtra("PushID", 0),
                        intent.getByteArrayExtra("payload"),
                        intent.getStringExtra("ChannelType"), context, msgData);
                return true;
            }
            return false;
        }

    }

    /**
     * If optInnerOnShow is set and a template manager is registered, the payload is shown as a
     * default notification, reported as shown, and given to the callback as an arrived
     * notification with efoxType 1. Otherwise it goes to the callback's onPushMessageReceived
     * together with msgData. Either way RegisterManager records the arrival, with the ids as
     * decimal strings.
     */
    public void onPushMessageReceived(long msgID, long pushID, byte[] data, String channelType, Context context, Map<String, String> msgData) {
            // The payload is decoded with the platform default charset only for logging, and a
            // null payload throws here.
            PushLog.inst().log(
                    TAG
                            + ",onPushMessageReceived,msgBody=" + new String(data));
            IPushCallback callback =YYPushCallBackManager.getInstance().getPushCallback();
            ITemplateManager templateManager= YYPushCallBackManager.getInstance().getTemplateManager();
            if(AppInfo.instance().getOptConfig().optInnerOnShow && templateManager!=null){
                NotifyInfo msgInfo=new NotifyInfo(pushID, msgID, channelType, new String(data));
                templateManager.showDefaultNotification(context, msgInfo);
                ApmReportTools.reportPushShow(channelType);
                callback.onNotificationArrived(msgID,data,channelType,context,1);
            }else {
                callback.onPushMessageReceived(msgID, data, channelType, context, msgData);
            }
            RegisterManager.getInstance().onMsgArrived(String.valueOf(pushID), String.valueOf(msgID), channelType);

    }

    public class TokenIntercept implements IChainIntercept {
        private static final String TAG = "TokenIntercept";

		@Override
		public int getPriority() {
			return IChainIntercept.TOKEN_INTERCEPT;
		}

        @Override
        public boolean intercept(Intent intent, Context context) {
            if (intent.hasExtra("token_key_v1")) {
                byte[] token = intent.getByteArrayExtra("token_key_v1");
                String tokenStr = new String(token);
                String tokenType = intent.getStringExtra("RealTokenType");
                // Without a token type the stage returns false, so the intent continues down the
                // chain instead of being consumed.
                if(tokenType == null) {
                    PushLog.inst().log("TokenIntercept.onReceive invalid token or push type or token type");
                    return false;
                }
                PushLog.inst().log("TokenIntercept.onReceive intent contains token, token=" + tokenStr + ", tokentype = " + tokenType);

                // isThird is false only for the type "yypush"; any other type gives true.
                YYPushMsgDispatcher.this.onTokenReceived(tokenType, token, !(tokenType.equals("yypush")), context);
                return true;
            }
            return false;
        }
    }

    public void onTokenReceived(String tokenType, byte[] token, boolean isThird, Context context) {
            PushLog.inst().log(TAG + ",onTokenReceived,type=" + tokenType + ",token=" + new String(token));
            YYPushCallBackManager.getInstance().getPushCallback().onTokenReceived(tokenType, token, isThird, context);
    }

    public class BindAccountIntercept implements IChainIntercept {
        private static final String TAG = "BindAccountIntercept";

		@Override
		public int getPriority() {
			return IChainIntercept.BINDACCOUNT_INTERCEPT;
		}

        @Override
        public boolean intercept(Intent intent, Context context) {
            if (intent.hasExtra("RegPushAppRes")) {
                PushLog.inst().log(TAG + ".onReceive intent contains reg push app res.");

                // getIntExtra yields -1 when the extra is not stored as an int, and the callback
                // receives that value as errcode.
                int result = intent.getIntExtra("RegPushAppRes", -1);
                String account = intent.getStringExtra("account");
                YYPushMsgDispatcher.this.onAppBindRes(result, account, context);
                return true;

            }
            return false;
        }
    }

    /**
     * Passes the code and account straight to the callback; account is null if the intent lacked
     * it.
     */
    public void onAppBindRes(int errcode, String account, Context context) {
            PushLog.inst().log(TAG + ",onAppBindRes,account=" + account);
            YYPushCallBackManager.getInstance().getPushCallback().onAppBindRes(errcode, account, context);
    }

    public class UnBindAccountIntercept implements IChainIntercept {
        private static final String TAG = "UnBindAccountIntercept";

		@Override
		public int getPriority() {
			return IChainIntercept.UNBINDACCOUNT_INTERCEPT;
		}

        @Override
        public boolean intercept(Intent intent, Context context) {
            if (intent.hasExtra("UnregPushAppRes")) {
                PushLog.inst().log(TAG + ".onReceive intent contains unreg push app res.");

               int result = intent.getIntExtra("UnregPushAppRes", -1);
                String account = intent.getStringExtra("account");
               YYPushMsgDispatcher.this.onAppUnbindRes(result, account, context);
                return true;
            }
            return false;
        }

    }

    public void onAppUnbindRes(int errcode, String account, Context context) {
            PushLog.inst().log(TAG + ",onAppUnbindRes,account=" + account);
            YYPushCallBackManager.getInstance().getPushCallback().onAppUnbindRes(errcode, account, context);
    }

    public class NotificationClickIntercept implements IChainIntercept {
        private static final String TAG = "NotificationClickInterc";

		@Override
		public int getPriority() {
			return IChainIntercept.NOTIFICATIONCLICK_INTERCEPT;
		}

        @Override
        public boolean intercept(Intent intent, Context context) {
            // A stage is recognised by the PushBroadcastType value NotificationClicked.
            // YY_EFOX_TYPE and both ids default to 0.
            if (intent != null) {
                String broadcastType = intent.getStringExtra("PushBroadcastType");
                if (broadcastType != null && broadcastType.equals("NotificationClicked")) {
                    long msgID  = intent.getLongExtra("MsgID",(long) 0);
                    long pushId = intent.getLongExtra("PushID", 0);
                    byte[] data = intent.getByteArrayExtra("NotificationPayload");
                    String channelType = intent.getStringExtra("ChannelType");
                    int efoxType = intent.getIntExtra("YY_EFOX_TYPE", 0);

                    PushLog.inst().log(TAG + ".onReceive notification is clicked=" + msgID);
                    YYPushMsgDispatcher.this.onNotificationClicked(msgID, pushId, data, channelType, context, efoxType);
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Reports the click to ApmReportTools, informs the callback, then records the click with
     * RegisterManager using the ids as decimal strings.
     */
    public void onNotificationClicked(long msgID, long pushId, byte[] data, String channelType, Context context,int efoxType) {
            PushLog.inst().log(
                    TAG + ",onNotificationClicked,msgID=" + msgID + ",pushId=" + pushId);
            new StringBuilder().append("onNotificationClicked,pushId=").append(pushId);
            ApmReportTools.reportPushClick(channelType);
            YYPushCallBackManager.getInstance().getPushCallback().onNotificationClicked(msgID, data, channelType, context, efoxType);
            RegisterManager.getInstance().onMsgClick(String.valueOf(pushId), String.valueOf(msgID), channelType);
    }

    public class NotificationArrivedIntercept implements IChainIntercept {

        private static final String TAG = "NotificationArrivedInte";

		@Override
		public int getPriority() {
			return IChainIntercept.NOTIFICATIONARRIVED_INTERCEPT;
		}

        @Override
        public boolean intercept(Intent intent, Context context) {
            if (intent != null) {
                String broadcastType = intent.getStringExtra("PushBroadcastType");
                if (broadcastType != null && broadcastType.equals("NotificationArrived")) {
                    long msgID = intent.getLongExtra("MsgID",(long) 0);
                    long pushId = intent.getLongExtra("PushID", 0);
                    byte[] data = intent.getByteArrayExtra("NotificationPayload");
                    String channelType = intent.getStringExtra("ChannelType");

                    PushLog.inst().log(TAG + ".onReceive notification is arrived=" + msgID);
                    // On this path efoxType is always 0, unlike clicks, which read YY_EFOX_TYPE.
                    YYPushMsgDispatcher.this.onNotificationArrived(msgID,pushId, data, channelType, context, 0);
                }
            }
            // Returns false even after handling an arrival, so dispatch keeps offering the intent
            // to every stage sorted after this one.
            return false;
        }

    }

    /**
     * Unlike onPushMessageReceived, this records both arrival and show with RegisterManager, after
     * reporting the show and informing the callback.
     */
    public void onNotificationArrived(long msgID,long pushId, byte[] data, String channelType, Context context,int efoxType) {
            PushLog.inst().log(
                    TAG
                            + ",onNotificationArrived,payload=" + new String(data));
            new StringBuilder().append("onNotificationArrived,pushId=").append(pushId);
            ApmReportTools.reportPushShow(channelType);
        YYPushCallBackManager.getInstance().getPushCallback().onNotificationArrived(msgID, data, channelType, context, efoxType);
        RegisterManager.getInstance().onMsgArrived(String.valueOf(pushId), String.valueOf(msgID), channelType);
        RegisterManager.getInstance().onMsgShow(String.valueOf(pushId), String.valueOf(msgID), channelType);

    }

    /**
     * A stage of the dispatch chain; stages run in ascending priority order.
     */
    public interface IChainIntercept {
        /**
         * Lower values run first. Values 96 to 99 belong to none of the six built-in stages, so a
         * stage added with one of them runs before TransferIntercept.
         */
        int BINDACCOUNT_INTERCEPT = 102;
        int DELAY_INTERCEPTER = 96;
        int FACK_INTERCEPT = 98;
        int LOCK_INTERCEPT = 97;
        int NOTIFICATIONARRIVED_INTERCEPT = 105;
        int NOTIFICATIONCLICK_INTERCEPT = 104;
        int TEMPLATE_INTERCEPT = 99;
        int TOKEN_INTERCEPT = 101;
        int TRANSFER_INTERCEPT = 100;
        int UNBINDACCOUNT_INTERCEPT = 103;

        int getPriority();

        /**
         * Return true to consume the intent and end the chain, or false to let the next stage see
         * it.
         */
        boolean intercept(Intent intent, Context context);
    }
}
