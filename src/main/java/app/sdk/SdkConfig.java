package app.sdk;

import android.content.Context;
import android.text.TextUtils;

import cc.quicklogin.common.util.EncryptedPrefs;

import java.util.concurrent.TimeUnit;

/**
 * SDK related configuration storage class
 *
 */
public class SdkConfig extends EncryptedPrefs {

    public static volatile SdkConfig instance;
    /**
     * Cached init count
     */
    public int initCount = 0;
    public Boolean forceUpdate;
    public Long lastUpdateTime;
    public String ctInfo;
    public String uaidSwitch;
    public String operatorInfo;
    public String cuInfo;
    public String ct1Info;
    public String ct2Info;
    public String ct3Info;
    public String cm1Info;
    public String cm2Info;
    public String sconfigInfo;
    public String swInfo;
    public String cmInfo;

    /**
     * @param context context
     */
    public SdkConfig(Context context) {
        super(context, "quick_login_sdk");
    }

    public static SdkConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (SdkConfig.class) {
                if (instance == null) {
                    instance = new SdkConfig(context);
                }
            }
        }
        return instance;
    }

    /**
     * Whether to init
     *
     * @return boolean
     */
    public boolean isConfigInfoInit() {
        return getBoolean("config_info_init", false);
    }

    public void setConfigInfoInit(boolean configInfoInit) {
        putBoolean("config_info_init", configInfoInit);
    }

    /**
     * Gets the clientId
     *
     * @return String
     */
    public String getClientValid() {
        return getEncryptedString("client_valid");
    }

    /**
     * clientId is set
     *
     * @param clientId clientId
     */
    public void setClientValid(String clientId) {
        putEncryptedString("client_valid", clientId);
    }

    /**
     * Returns the init count and resets it to 0
     *
     * @return int
     */
    public int popInitCount() {
        int count = initCount > 0 ? initCount : getInt("init_count", 0);
        initCount = 0;
        if (count != 0) {
            putInt("init_count", initCount);
        }
        return count;
    }

    /**
     * Increments and stores the init count
     */
    public void incrementInitCount() {
        initCount = (initCount > 0 ? initCount : getInt("init_count", 0)) + 1;
        putInt("init_count", initCount);
    }

    /**
     * Should the data be updated (expired or forced)
     *
     * @return boolean
     */
    public boolean shouldUpdate() {
        return isConfigStale() || isForceUpdate();
    }

    /**
     * Obtain configuration status
     *
     * @return String
     */
    public String getOnType() {
        return getEncryptedStringOrDefault("on_type", "2");
    }

    /**
     * Set configuration status
     *
     * @param OnType onType
     */
    public void setOnType(String OnType) {
        putEncryptedString("on_type", OnType);
    }

    /**
     * Get the current data version
     *
     * @return int
     */
    public int getConfigVersion() {
        return getInt("config_version", 2);
    }

    /**
     * Save the current version number
     *
     * @param configVersion 当前版本号
     */
    public void setConfigVersion(int configVersion) {
        putInt("config_version", configVersion);
    }

    /**
     * Expiration time (minutes) of configuration information
     *
     * @return int
     */
    public int getConfigInfoExp() {
        return getInt("config_info_exp", 10);
    }

    public void setConfigInfoExp(int configInfoExp) {
        putInt("config_info_exp", configInfoExp);
    }

    /**
     * Get the last update time
     *
     * @return long
     */
    public long getLastUpdateTime() {
        return lastUpdateTime != null ? lastUpdateTime : getLong("config_info_last_update_time");
    }

    /**
     * Expired?
     *
     * @return boolean
     */
    public boolean isConfigStale() {
        long lastUpdateTime = getLastUpdateTime();
        long diff = TimeUnit.MINUTES.toMillis(getConfigInfoExp());
        return System.currentTimeMillis() > lastUpdateTime + diff;
    }

    /**
     * Update Time of Storage Configuration Information
     */
    public void updateLastUpdateTime() {
        lastUpdateTime = System.currentTimeMillis();
        putLong("config_info_last_update_time", lastUpdateTime);
    }

    /**
     * Get operator information
     *
     * @return String
     */
    public String getOperatorInfo() {
        String temInfo = getEncryptedString("operator_info");
        return TextUtils.isEmpty(temInfo) ? operatorInfo : temInfo;
    }

    /**
     * Save operator information
     *
     * @param info info
     */
    public void setOperatorInfo(String info) {
        this.operatorInfo = info;
        putEncryptedString("operator_info", info);
    }

    /**
     * Forced updates configuration information
     *
     * @param forceUpdate update
     */
    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
        putBoolean("force_update_config_info", forceUpdate);
    }

    /**
     * Get uas switch
     *
     * @return String
     */
    public String getUaidSwitch() {
        String temInfo = getEncryptedString("uaid_switch");
        return TextUtils.isEmpty(temInfo) ? uaidSwitch : temInfo;
    }

    /**
     * Store uas switch
     *
     * @param uaidSwitch uaidSwitch
     */
    public void setUaidSwitch(String uaidSwitch) {
        this.uaidSwitch = uaidSwitch;
        putEncryptedString("uaid_switch", uaidSwitch);
    }

    /**
     * Forced updates configuration information
     *
     * @return boolean
     */
    public boolean isForceUpdate() {
        return forceUpdate != null ? forceUpdate : getBoolean("force_update_config_info", false);
    }

    /**
     * Store ct information
     *
     * @param ctInfo ctInfo
     */
    public void setCtInfo(String ctInfo) {
        this.ctInfo = ctInfo;
        putEncryptedString("ct_info", ctInfo);
    }

    /**
     * Get ct information
     *
     * @return String
     */
    public String getCtInfo() {
        String temInfo = getEncryptedString("ct_info");
        return TextUtils.isEmpty(temInfo) ? ctInfo : temInfo;
    }

    /**
     * Get cu information
     *
     * @return String
     */
    public String getCuInfo() {
        String temInfo = getEncryptedString("cu_info");
        return TextUtils.isEmpty(temInfo) ? cuInfo : temInfo;
    }

    /**
     * Store cu information
     *
     * @param cuInfo cuInfo
     */
    public void setCuInfo(String cuInfo) {
        this.cuInfo = cuInfo;
        putEncryptedString("cu_info", cuInfo);
    }

    /**
     * Get ct1 information
     *
     * @return String
     */
    public String getCt1Info() {
        String temInfo = getEncryptedString("ct1_info");
        return TextUtils.isEmpty(temInfo) ? ct1Info : temInfo;
    }

    /**
     * Store ct1 information
     *
     * @param ct1Info ct1Info
     */
    public void setCt1Info(String ct1Info) {
        this.ct1Info = ct1Info;
        putEncryptedString("ct1_info", ct1Info);
    }

    /**
     * Get ct2 information
     *
     * @return String
     */
    public String getCt2Info() {
        String temInfo = getEncryptedString("ct2_info");
        return TextUtils.isEmpty(temInfo) ? ct2Info : temInfo;
    }

    /**
     * Store ct2 information
     *
     * @param ct2Info ct2Info
     */
    public void setCt2Info(String ct2Info) {
        this.ct2Info = ct2Info;
        putEncryptedString("ct2_info", ct2Info);
    }

    /**
     * Get ct3 information
     *
     * @return String
     */
    public String getCt3Info() {
        String temInfo = getEncryptedString("ct3_info");
        return TextUtils.isEmpty(temInfo) ? ct3Info : temInfo;
    }

    /**
     * Store ct3 information
     *
     * @param ct3Info ct3Info
     */
    public void setCt3Info(String ct3Info) {
        this.ct3Info = ct3Info;
        putEncryptedString("ct3_info", ct3Info);
    }

    /**
     * Get cm1 information
     *
     * @return String
     */
    public String getCm1Info() {
        String temInfo = getEncryptedString("cm1_info");
        return TextUtils.isEmpty(temInfo) ? cm1Info : temInfo;
    }

    /**
     * Store cm1 information
     *
     * @param cm1Info cm1Info
     */
    public void setCm1Info(String cm1Info) {
        this.cm1Info = cm1Info;
        putEncryptedString("cm1_info", cm1Info);
    }

    /**
     * Get cm2 information
     *
     * @return String
     */
    public String getCm2Info() {
        String temInfo = getEncryptedString("cm2_info");
        return TextUtils.isEmpty(temInfo) ? cm2Info : temInfo;
    }

    /**
     * Store cm2 information
     *
     * @param cm2Info cm2Info
     */
    public void setCm2Info(String cm2Info) {
        this.cm2Info = cm2Info;
        putEncryptedString("cm2_info", cm2Info);
    }

    /**
     * Get sconfig information
     *
     * @return String
     */
    public String getSconfigInfo() {
        String temInfo = getEncryptedString("sconfig_Info");
        return TextUtils.isEmpty(temInfo) ? sconfigInfo : temInfo;
    }

    /**
     * Store sconfig information
     *
     * @param serverHosts serverHosts
     */
    public void setSconfigInfo(String serverHosts) {
        this.sconfigInfo = serverHosts;
        putEncryptedString("sconfig_Info", serverHosts);
    }

    /**
     * Get switch information
     *
     * @return String
     */
    public String getSwInfo() {
        String temInfo = getEncryptedString("sw_Info");
        return TextUtils.isEmpty(temInfo) ? swInfo : temInfo;
    }

    /**
     * Store switch information
     *
     * @param swInfo swInfo
     */
    public void setSwInfo(String swInfo) {
        this.swInfo = swInfo;
        putEncryptedString("sw_Info", swInfo);
    }

    public void setCmPhoneId(String cmPhoneId) {
        putEncryptedString("cm_phone_id", cmPhoneId);
    }

    public String getCmPhoneId() {
        return getEncryptedString("cm_phone_id");
    }

    public String getCmInfo() {
        String temInfo = getEncryptedString("cm_info");
        return TextUtils.isEmpty(temInfo) ? cmInfo : temInfo;
    }

    public void setCmInfo(String cmInfo) {
        this.cmInfo = cmInfo;
        putEncryptedString("cm_info", cmInfo);
    }
}
