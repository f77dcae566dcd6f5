package tv.athena.revenue.api;

import com.yy.mobile.framework.revenuesdk.IRevenue;
import com.yy.mobile.framework.revenuesdk.baseapi.ProtocolType;

import java.util.List;

/**
 * 对外api接口，负责管理各个Revenue
 */
public interface IRevenueService {

    /**
     * 初始化连接的服务信息
     * @param serviceName 业务serverName
     * @param funcName 业务funcName
     * @param hdid hdid
     */
    @Deprecated
    void initService(String serviceName, String funcName, String hdid);

    /**
     * 请使用 initRevenue(ServiceConfig config)
     * 初始化revenue
     * @param appId appId
     * @param appKey 密钥
     * @param uid uid
     * @param usedChannel 当前使用的支付渠道
     * @param hdid hdid
     * @param currencyType 需要支持的货币类型
     * @param countryCode 国家信息
     * @param language 语言
     * @param packageName 包名
     * @param smsVersion 客户端版本
     * @param httpUrl http url
     * @param requestReuse 是否需要支持http请求结果复用
     * @param isOpenRisk 是否打开风控检查功能
     * @param dataSender 内部http请求
     * @param protoType 请求http方式
     * @param authType 鉴权认证方式
     * @param reportConfig 网络上报相关业务配置
     */
    @Deprecated
    IRevenue initRevenue(int appId, String appKey, long uid,
                         int usedChannel, String hdid, int currencyType, String countryCode, String language,
                         String packageName, String smsVersion, String httpUrl, boolean requestReuse,
                         boolean isOpenRisk, IHttpDataSender dataSender, ProtocolType protoType, int authType,
                         ReportConfig reportConfig);

    /**
     * 新的初始化接口
     */
    void initRevenue(ServiceConfig serviceConfig);

    /**
     * 获取一个已初始化好的Revenue
     * @param appId revenue初始化时的appId
     * @return 返回Revenue实例，如果没有初始化则返回null
     */
    IRevenue getRevenue(int appId);

    /**
     * 获取一个MiddleRevenue
     * 请在initRevenue(ServiceConfig)方法之后调用该方法
     * @return 返回MiddleRevenue实例，如果没有配置则返回null
     */
    IMiddleRevenue getMiddleRevenue();

    /**
     * 获取全部的Revenue
     */
    List<IRevenue> getAllRevenue();

    /**
     * 根据appId更新MiddleRevenue中的配置
     * @param appId appId
     * @param countryCode countryCode
     * @param uid uid
     */
    void updateMiddleRevenueConfig(int appId, Long uid, String countryCode);

    /**
     * 订阅广播信息
     * @param groupType      groupType
     * @param groupId        groupId
     */
    void subscribeBroadcast(long groupType, long groupId);

    /**
     * 取消订阅广播信息
     * @param groupType      groupType
     * @param groupId        groupId
     */
    void unSubscribeBroadcast(long groupType, long groupId);

    /**
     * 添加过滤的业务名，来自该业务的消息只校验funcName
     *
     * @param serviceName 业务名
     */
    void addFilterService(String serviceName);

    /**
     * 移除过滤的业务名
     *
     * @param serviceName 业务名
     */
    void removeFilterService(String serviceName);
}
