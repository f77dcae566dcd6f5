/*
 * Connects revenue SDK instances to the messaging layer. initRevenue builds a RevenueConfig, hands
 * it to RevenueSdk and attaches the gift and pay callbacks. Unicast and broadcast messages arrive
 * through the Sly binding and reach RevenueDataParser only when their server and function names
 * match the static serviceName and funcName, or only funcName for filtered services. Broadcasts
 * also need their group in subscribedGroupIds, which subscribeBroadcast fills on success and
 * unSubscribeBroadcast clears first. Failed subscribe or unsubscribe calls are retried after 3
 * seconds. The names are static, so a change made through one instance alters matching for all
 * instances.
 */
package tv.athena.revenue.hide;

import com.yy.mobile.framework.revenuesdk.IRevenue;
import com.yy.mobile.framework.revenuesdk.RevenueConfig;
import com.yy.mobile.framework.revenuesdk.RevenueConfigCenter;
import com.yy.mobile.framework.revenuesdk.RevenueSdk;
import com.yy.mobile.framework.revenuesdk.baseapi.ProtocolType;
import com.yy.mobile.framework.revenuesdk.baseapi.data.RevenueBroadcastData;
import com.yy.mobile.framework.revenuesdk.baseapi.data.RevenueDataParser;
import com.yy.mobile.framework.revenuesdk.baseapi.data.RevenueUnicastData;
import com.yy.mobile.framework.revenuesdk.baseapi.log.RLog;
import com.yy.mobile.framework.revenuesdk.baseapi.utils.ThreadPool;
import com.yy.mobile.framework.revenuesdk.gift.IGiftService;
import com.yy.mobile.framework.revenuesdk.payapi.IAppPayService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import tv.athena.annotation.MessageBinding;
import tv.athena.annotation.ServiceRegister;
import tv.athena.core.sly.Sly;
import app.log3.Logger2;
import tv.athena.revenue.api.IHttpDataSender;
import tv.athena.revenue.api.IMiddleRevenue;
import tv.athena.revenue.api.IRevenueService;
import tv.athena.revenue.api.ReportConfig;
import tv.athena.revenue.api.ServiceConfig;
import tv.athena.service.api.GroupSubscriber;
import tv.athena.service.api.ISubscribeGroupTypeCallback;
import tv.athena.service.api.ServiceFailResult;
import tv.athena.service.api.SubscribeGroup;
import tv.athena.service.api.message.BroadcastMessage;
import tv.athena.service.api.message.UnicastMessage;
import tv.athena.util.AppContext;
import tv.athena.util.FP;

/**
 * Registered as the implementation of IRevenueService. Instances register with Sly on
 * construction, so the MessageBinding handlers below receive unicast and broadcast messages.
 */
@ServiceRegister(serviceInterface = IRevenueService.class)
public class RevenueService implements IRevenueService {

    /**
     * Static defaults shared by every instance. initService and initRevenue(ServiceConfig) replace
     * the two names only with non-empty values, and the message handlers read them at delivery
     * time.
     */
    private static String serviceName = "turnover";
    private static String funcName = "im";
    private static String hdid = "";
    /**
     * Names whose messages are matched on funcName alone; addFilterService keeps this list free of
     * nulls, empties and duplicates.
     */
    private List<String> filterServices = new ArrayList<>();
    /**
     * Groups with a confirmed subscription; serviceBroadcast drops broadcasts for any group not
     * listed here.
     */
    private ArrayList<Long> subscribedGroupIds = new ArrayList<>();
    /**
     * The latest retry task of each kind, kept so a second retry is not scheduled for a group
     * whose retry is still pending.
     */
    private RetryTask subscribeTask;
    private RetryTask unsubscribeTask;
    /**
     * Set only by initRevenue(ServiceConfig); getMiddleRevenue returns null until then.
     */
    private ServiceConfig config;

    public RevenueService() {
        // Registering at construction is what makes the MessageBinding handlers below receive
        // messages.
        Sly.Companion.subscribe(this);
    }

    @Override
    public void initService(String serverName, String funcName, String hdid) {
        Logger2.infoFormat("RevenueService", "initService: serviceName = %s, funcName = %s, hdid = %s", serverName, funcName, hdid);
        // An empty argument keeps the previous value, so initService("", "x", h) changes funcName
        // but leaves serviceName as it was.
        if (!FP.empty(serverName)) {
            serviceName = serverName;
        }
        if (!FP.empty(funcName)) {
            RevenueService.funcName = funcName;
        }
        // Unlike the names, hdid is replaced even with null or an empty string.
        RevenueService.hdid = hdid;
    }


    /**
     * Makes this instance add the log delegate only on its first initRevenue call.
     */
    private volatile boolean logDelegateAdded = false;

    @Override
    public IRevenue initRevenue(final int appId, final String appKey, final long uid, final int usedChannel,
        final String hdid, final int currencyType, final String countryCode, final String language, final String packageName,
        final String smsVersion, final String httpUrl, final boolean requestReuse, final boolean isOpenRisk,
        final IHttpDataSender dataSender, final ProtocolType protoType, final int authType, final ReportConfig reportConfig) {

        if (!logDelegateAdded) {
            logDelegateAdded = true;
            RevenueSdk.addLogDelegate(new RevenueLogDelegate());
        }
        Logger2.infoFormat("RevenueService", "initRevenue: appId = %d, uid = %d, usedChannel = %d, currencyType = %d, countryCode = %s", appId, uid, usedChannel, currencyType, countryCode);
        // The network sender and config capture serviceName and funcName as they are at this call,
        // so custom names must be set before it.
        IRevenue revenueSdk = RevenueSdk.initRevenue(appId, RevenueConfig.RevenueConfigBuilder.aRevenueConfig()
            .setUid(uid)
            .setUsedChannel(usedChannel)
            .setCurrencyType(currencyType)
            .setCountryCode(countryCode)
            .setLanguage(language)
            .setDataSender(new network(hdid, appKey, countryCode, language, packageName, smsVersion, serviceName, funcName, httpUrl, authType, protoType, dataSender))
            .setContext(AppContext.getContext())
            .setHdid(hdid)
            .setServiceName(serviceName)
            .setFunctionName(funcName)
            .setRequestReuse(requestReuse)
            .setIsOpenRisk(isOpenRisk)
            .setPakageName(packageName)
            .setClientVersion(smsVersion)
            .setReportConfig(reportConfig)
            .setAuthType(authType)
            .setProtoType(protoType)
            .setHttpUrl(httpUrl)
            .build());

        // The callbacks are attached only when the SDK returns an instance and that service
        // exists; a null result is returned to the caller unchanged.
        if (null != revenueSdk) {
            IGiftService giftService = revenueSdk.getGiftService();
            if (null != giftService){
                giftService.addGiftEventCallback(GiftCallbacks.getInstance());
            }

            IAppPayService payService = revenueSdk.getAppPayService();
            if (null != payService){
                payService.addPayListener(PayCallbacks.INSTANCE);
            }
        }
        return revenueSdk;
    }

    @Override
    public void initRevenue(ServiceConfig config) {
        // With a null config the previous config and names are left untouched.
        if (config == null) {
            Logger2.error("RevenueService", "initRevenue fail! config == null");
            return;
        }
        this.config = config;
        if (!FP.empty(config.getServiceName())) {
            serviceName = config.getServiceName();
        }
        if (!FP.empty(config.getFunctionName())) {
            funcName = config.getFunctionName();
        }
        // The static hdid changes only when the value is non-empty, but config.getHdid() is still
        // passed to initRevenue unchanged.
        if (!FP.empty(config.getHdid())) {
            hdid = config.getHdid();
        }
        // The uid starts as 0L; updateMiddleRevenueConfig can set it later. The returned IRevenue
        // is not kept here and can be fetched with getRevenue(appId).
        initRevenue(config.getAppId(), config.getAppKey(), 0L, config.getUsedChannel(), config.getHdid(),
                config.getCurrencyType(), config.getCountryCode(), config.getLanguage(), config.getPackageName(),
                config.getClientVersion(), config.getHttpUrl(), config.isRequestReuse(), config.isOpenRisk(),
                config.getDataSender(), config.getProtoType(), config.getAuthType(), config.getReportConfig());
        // Filter services are added after SDK setup; a null list is skipped.
        if (config.getFilterServiceList() != null) {
            for (String filterService: config.getFilterServiceList()) {
                addFilterService(filterService);
            }
        }
    }

    @Override
    public IRevenue getRevenue(int appId) {
        return  RevenueSdk.getRevenue(appId);
    }

    @Override
    public IMiddleRevenue getMiddleRevenue() {
        if (config == null) {
            Logger2.info("RevenueService", "getMiddleRevenue fail,not yet config");
            return null;
        }
        // A new MiddleRevenueImpl is built on each call, pairing the stored config with the
        // revenue for its appId.
        return new MiddleRevenueImpl(config, getRevenue(config.getAppId()));
    }

    @Override
    public List<IRevenue> getAllRevenue() {
        return RevenueSdk.getAllRevenue();
    }

    @Override
    public void updateMiddleRevenueConfig(int appId, Long uid, String countryCode) {
        // Nothing happens when no config is registered for appId; otherwise the fetched config
        // gets the new country and uid and is passed to updateConfig.
        RevenueConfig config = RevenueConfigCenter.getConfig(appId);
        if (config != null) {
            config.setCountryCode(countryCode);
            config.setUid(uid);
            getRevenue(appId).updateConfig(config);
        }
    }

    @Override
    public void subscribeBroadcast(final long groupType, final long groupId) {
        SubscribeGroup subscribeGroup = new SubscribeGroup(groupType, groupId);
        ArrayList<SubscribeGroup> subscribeGroups = new ArrayList<SubscribeGroup>();
        subscribeGroups.add(subscribeGroup);
        GroupSubscriber.subscribe(subscribeGroups, new ISubscribeGroupTypeCallback() {
            @Override
            public void onSuccess(String context, int resultCode) {
                Logger2.info("RevenueService", "subscribeBroadcast success," + "context:" + context + ",resultCode:" + resultCode + ",groupType:" + groupType + ",groupID:" + groupId);
                // The group is recorded only on success; until then serviceBroadcast drops its
                // broadcasts.
                markSubscribed(groupId);
            }
            @Override
            public void onFail(ServiceFailResult serviceFailResult, Exception e) {
                Logger2.info("RevenueService", "subscribeBroadcast fail. groupType:" + groupType + ",groupID:" + groupId + "resultCode:" + serviceFailResult.getResultCode());
                // The retry calls subscribeBroadcast again, so every failure leads to another
                // attempt 3 seconds later.
                scheduleSubscribeRetry(groupType, groupId);
            }
        });
    }

    @Override
    public void unSubscribeBroadcast(final long groupType, final long groupId) {
        // The group is removed locally before the server call, so its broadcasts stop at once even
        // if the unsubscribe later fails.
        markUnsubscribed(groupId);
        SubscribeGroup subscribeGroup = new SubscribeGroup(groupType, groupId);
        ArrayList<SubscribeGroup> subscribeGroups = new ArrayList<SubscribeGroup>();
        subscribeGroups.add(subscribeGroup);
        GroupSubscriber.unsubscribe(subscribeGroups, new ISubscribeGroupTypeCallback() {
            @Override
            public void onSuccess(String context, int resultCode) {
                Logger2.info("RevenueService", "unSubscribeBroadcast success," + "context:" + context + ",resultCode:" + resultCode + ",groupType:" + groupType + ",groupID:" + groupId);
            }
            @Override
            public void onFail(ServiceFailResult serviceFailResult, Exception e) {
                Logger2.info("RevenueService", "unSubscribeBroadcast fail. groupType:" + groupType + ",groupID:" + groupId + "resultCode:" + serviceFailResult.getResultCode());
                // Each failure schedules another unsubscribe attempt 3 seconds later.
                scheduleUnsubscribeRetry(groupType, groupId);
            }
        });
    }

    private void markSubscribed(long groupId) {
        if (!subscribedGroupIds.contains(groupId)) {
            subscribedGroupIds.add(groupId);
        }
    }

    private void markUnsubscribed(long groupId) {
        if (subscribedGroupIds.contains(groupId)) {
            // groupId is boxed to Long, so remove(Object) is chosen and the entry is removed by
            // value, not by index.
            subscribedGroupIds.remove(groupId);
        }
    }

    @MessageBinding
    public void serviceUnicast(UnicastMessage unicastMessage) {
        String inputServerName = unicastMessage.getServerName();
        String inputFuncName = unicastMessage.getFuncName();
        // With funcName "im" and "a" filtered, a message from server "a" with func "im" is
        // dispatched and one with func "x" is dropped; servers that are not filtered must also
        // equal serviceName.
        if (isFilterService(inputServerName)) {
            // 过滤的server只检测funcName
            if (funcName.equals(inputFuncName)) {
                dispatchUnicast(unicastMessage);
            }
            return;
        }
        if (serviceName.equals(inputServerName) && funcName.equals(inputFuncName)) {
            dispatchUnicast(unicastMessage);
        }
    }

    @MessageBinding
    public void serviceBroadcast(BroadcastMessage broadcastMessage) {
        // The long group id is boxed, and contains compares by Long.equals.
        if (!subscribedGroupIds.contains(broadcastMessage.getGroupId())) return;
        String inputServerName = broadcastMessage.getServerName();
        String inputFuncName = broadcastMessage.getFuncName();
        if (isFilterService(inputServerName)) {
            // 过滤的server只检测funcName
            if (funcName.equals(inputFuncName)) {
                dispatchBroadcast(broadcastMessage);
            }
            return;
        }
        if (serviceName.equals(inputServerName) && funcName.equals(inputFuncName)) {
            dispatchBroadcast(broadcastMessage);
        }
    }

    @Override
    public void addFilterService(String targetServiceName) {
        // Null or empty names are ignored, so the list never holds them.
        if (targetServiceName == null || targetServiceName.isEmpty()) return;
        if (!isFilterService(targetServiceName)) {
            filterServices.add(targetServiceName);
        }
    }

    @Override
    public void removeFilterService(String targetServiceName) {
        if (targetServiceName == null || targetServiceName.isEmpty()) return;
        if (isFilterService(targetServiceName)) {
            filterServices.remove(targetServiceName);
        }
    }

    private boolean isFilterService(String inputServiceName) {
        // A linear scan with equals. A null input returns false because the list holds no nulls.
        for (String tmpServerName : filterServices) {
            if (tmpServerName.equals(inputServiceName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 处理单播信息，分发给各个sdk
     */
    private void dispatchUnicast(UnicastMessage unicastMessage) {
        Logger2.infoFormat("RevenueService", "on serviceUnicast: uid = %d", unicastMessage.getUid());
        // The message fields are copied into the SDK's data type and handed to the shared parser,
        // which routes them on.
        RevenueUnicastData unicastData = new RevenueUnicastData();
        unicastData.uid = unicastMessage.getUid();
        unicastData.serverName = unicastMessage.getServerName();
        unicastData.funcName = unicastMessage.getFuncName();
        unicastData.message = unicastMessage.getMessage();
        RevenueDataParser.INSTANCE.parserRevenueUnicastData(unicastData);
    }

    /**
     * 处理广播信息，分发给各个sdk
     */
    private void dispatchBroadcast(BroadcastMessage broadcastMessage) {
        Logger2.infoFormat("RevenueService", "on serviceBroadcast: uid = %d, groupType = %d, groupID = %d", broadcastMessage.getUid(),
                broadcastMessage.getGroupType(), broadcastMessage.getGroupId());
        // Group id and type are copied as well, so the parser can tell which group the broadcast
        // belongs to.
        RevenueBroadcastData broadcastData = new RevenueBroadcastData();
        broadcastData.uid = broadcastMessage.getUid();
        broadcastData.groupId = broadcastMessage.getGroupId();
        broadcastData.groupType = broadcastMessage.getGroupType();
        broadcastData.serverName = broadcastMessage.getServerName();
        broadcastData.funcName = broadcastMessage.getFuncName();
        broadcastData.message = broadcastMessage.getMessage();
        RevenueDataParser.INSTANCE.parserRevenueBroadcastData(broadcastData);
    }


    /**
     * 开启订阅重试任务
     */
    private void scheduleSubscribeRetry(final long groupType, final long groupId) {
        // A new subscribe task is scheduled unless a retry for the same group is still pending.
        if (subscribeTask == null || subscribeTask.finished.get() || subscribeTask.getGroupId() != groupId) {
            // The task stores groupType itself; groupId is set after construction and read by the
            // pending check above.
            subscribeTask = new RetryTask(groupType) {
                @Override
                public void run() {
                    // getAndSet lets the body run at most once and marks the task finished, so a
                    // failure during this retry can schedule a fresh one.
                    if (!finished.getAndSet(true)) {
                        RLog.info("RevenueService", "begin retry subscribe groupType = %d, groupId = %d", groupType, groupId);
                        subscribeBroadcast(groupType, groupId);
                    }
                }
            };
            // Example: if group 5 fails twice before its retry runs, the second failure sees a
            // pending task for 5 and schedules nothing. A failure for group 6 replaces the
            // reference, but the task for 5 is already queued and still runs.
            subscribeTask.setGroupId(groupId);
            scheduleRetry(subscribeTask);
        }
    }

    /**
     * 开启取消注册订阅重试任务
     */
    private void scheduleUnsubscribeRetry(final long groupType, final long groupId) {
        // A new unsubscribe task is scheduled unless a retry for the same group is still pending.
        if (unsubscribeTask == null || unsubscribeTask.finished.get() || unsubscribeTask.getGroupId() != groupId) {
            unsubscribeTask = new RetryTask(groupType) {
                @Override
                public void run() {
                    // As with subscribe, the body runs once and the flag is set first, so a
                    // repeated failure can schedule a new task.
                    if (!finished.getAndSet(true)) {
                        RLog.info("RevenueService", "begin retry unsubscribe groupType = %d, groupId = %d", groupType, groupId);
                        unSubscribeBroadcast(groupType, groupId);
                    }
                }
            };
            unsubscribeTask.setGroupId(groupId);
            scheduleRetry(unsubscribeTask);
        }
    }

    private void scheduleRetry(RetryTask task) {
        // The delay is a fixed 3 seconds on the network IO pool, with no growing delay and no
        // limit on attempts.
        ThreadPool.getDefault().networkIO().schedule(task, 3, TimeUnit.SECONDS);
    }

    /**
     * An inner class, so run can call subscribeBroadcast and unSubscribeBroadcast on the enclosing
     * service.
     */
    abstract class RetryTask implements Runnable {

        /**
         * Stays false until run starts; the schedule methods treat a task that is not finished as
         * still pending.
         */
        volatile AtomicBoolean finished = new AtomicBoolean(false);
        private long groupType;
        private long groupId;

        public RetryTask(long groupType) {
            this.groupType = groupType;
        }

        public final long getGroupId() {
            return groupId;
        }

        public final void setGroupId(long groupId) {
            this.groupId = groupId;
        }
    }
}
