package net.evvato;

/**
 * A plain holder with public fields and no checks. An unset int is 0, which with retryTimes means
 * UrlConnectionSender sends nothing.
 */
public class SendParams {
    public String appId;
    public long uid;
    /**
     * UrlConnectionSender appends serviceName directly to this, so the value must end with a separator.
     * The same applies to backupUrl.
     */
    public String mainUrl;
    public String backupUrl;
    public String serviceName;
    public String funcName;
    /**
     * Milliseconds. UrlConnectionSender uses it for both the connect and the read timeout.
     */
    public int timeout;
    public String logTag;
    public int retryTimes;

    /**
     * 设置超时时间
     *
     * @param timeout 单位：毫秒
     */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getTimeout() {
        return timeout;
    }

    /**
     * 设置服务地址
     *
     * @param mainUrl 域名
     */
    public void setMainUrl(String mainUrl) {
        this.mainUrl = mainUrl;
    }

    /**
     * 设置LOG TAG
     */
    public void setLogTag(String logTag) {
        this.logTag = logTag;
    }

    /**
     * 设置备用服务地址
     *
     * @param backupUrl 域名
     */
    public void setBackupUrl(String backupUrl) {
        this.backupUrl = backupUrl;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
    }

    /**
     * 获取主域名
     *
     * @return url 域名
     */
    public String getMainUrl() {
        return mainUrl;
    }

    /**
     * 获取备用域名
     *
     * @return url 域名
     */
    public String getBackupUrl() {
        return backupUrl;
    }

    public long getUid() {
        return uid;
    }

    public void setFuncName(String funcName) {
        this.funcName = funcName;
    }

    /**
     * 获取功能名
     *
     * @return 功能名
     */
    public String getFuncName() {
        return funcName;
    }

    public String getAppId() {
        return appId;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    /**
     * 获取LOG TAG
     *
     * @return LOG TAG
     */
    public String getLogTag() {
        return logTag;
    }

    public int getRetryTimes() {
        return retryTimes;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    /**
     * 获取Service名字
     *
     * @return serviceName
     */
    public String getServiceName() {
        return serviceName;
    }
}
