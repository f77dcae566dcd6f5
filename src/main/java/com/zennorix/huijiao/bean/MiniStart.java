/*
 * Plain data holder for app start-up settings such as the newest and minimum versions, upgrade
 * prompts, a few limits and a switch, with a getter and setter per field and a JSON toString.
 */
package com.zennorix.huijiao.bean;

import com.alibaba.fastjson.JSON;

public class MiniStart {

    /**
     * Versions are held as plain strings, and this class never parses or compares them.
     */
    private String newestVersion;
    private String newestUrl;
    private String minRequestVersion;
    private String upgradePrompt;
    private String mustUpgradePrompt;
    private String mustRemindVersion;
    /**
     * Int settings default to 0 until set.
     */
    private int blockUserDynamicDay;

    public String toString() {
        // Serializes through fastjson from the getters, so every getter-backed field appears in
        // the output, including the fields declared further down.
        return JSON.toJSONString(this);
    }

    public String getNewestVersion() {
        return newestVersion;
    }

    public void setNewestVersion(String newestVersion) {
        this.newestVersion = newestVersion;
    }

    public String getNewestUrl() {
        return newestUrl;
    }

    public void setNewestUrl(String newestUrl) {
        this.newestUrl = newestUrl;
    }

    public String getMinRequestVersion() {
        return minRequestVersion;
    }

    public void setMinRequestVersion(String minRequestVersion) {
        this.minRequestVersion = minRequestVersion;
    }

    public String getUpgradePrompt() {
        return upgradePrompt;
    }

    public void setUpgradePrompt(String upgradePrompt) {
        this.upgradePrompt = upgradePrompt;
    }

    public String getMustUpgradePrompt() {
        return mustUpgradePrompt;
    }

    public void setMustUpgradePrompt(String mustUpgradePrompt) {
        this.mustUpgradePrompt = mustUpgradePrompt;
    }

    public String getMustRemindVersion() {
        return mustRemindVersion;
    }

    public void setMustRemindVersion(String mustRemindVersion) {
        this.mustRemindVersion = mustRemindVersion;
    }

    public int getBlockUserDynamicDay() {
        return blockUserDynamicDay;
    }

    public void setBlockUserDynamicDay(int blockUserDynamicDay) {
        this.blockUserDynamicDay = blockUserDynamicDay;
    }


    /**
     * 超级标签 最多持有个数
     */
    private int maxSuperPowerTagHoldNO;

    public int getMaxSuperPowerTagHoldNO() {
        return maxSuperPowerTagHoldNO;
    }

    public void setMaxSuperPowerTagHoldNO(int maxSuperPowerTagHoldNO) {
        this.maxSuperPowerTagHoldNO = maxSuperPowerTagHoldNO;
    }

    // 此版本是否开放推荐动态
    private String recommendDynamicSwitch;

    /**
     * Held as a string rather than a boolean, so the getter returns it unparsed, and it is null
     * until set.
     */
    public String getRecommendDynamicSwitch() {
        return recommendDynamicSwitch;
    }

    public void setRecommendDynamicSwitch(String recommendDynamicSwitch) {
        this.recommendDynamicSwitch = recommendDynamicSwitch;
    }

    /**
     * Left at 0 until set, and nothing here enforces it as a limit.
     */
    private int maxMakeFriendTagNum;

    public int getMaxMakeFriendTagNum() {
        return maxMakeFriendTagNum;
    }

    public void setMaxMakeFriendTagNum(int maxMakeFriendTagNum) {
        this.maxMakeFriendTagNum = maxMakeFriendTagNum;
    }
}
