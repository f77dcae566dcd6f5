/*
 * Holds the current spring-festival configuration bean as a process-wide singleton and answers
 * queries against the first entry of its activity-config list. Each getter returns null and
 * hasConfig returns false until setConfig supplies a bean whose list has at least one entry.
 * isInFestival compares the current clock against that entry's start and end times.
 */
package com.zennorix.huijiao.hotline.festival.springfestival;

import com.zennorix.huijiao.utils.ListUtil;

import java.util.ArrayList;

/**
 * 春节 常量获取
 */

public class SpringFestivalConfigProvider {
    private SpringFestivalConfigBean bean;

    private SpringFestivalConfigProvider() {
        bean = null;
    }

    /**
     * The holder class creates the single instance on first call to getInstance, relying on class
     * initialization for one-time construction.
     */
    private static class Holder {
        private static final SpringFestivalConfigProvider instance = new SpringFestivalConfigProvider();
    }

    public static SpringFestivalConfigProvider getInstance() {
        return Holder.instance;
    }

    public void setConfig(SpringFestivalConfigBean bean) {
        this.bean = bean;
    }

    private SpringFestivalConfigBean.ActivityConfigs getConfigs() {
        // Later entries in the activity-config list are ignored; a null bean or an empty list both
        // yield null.
        return bean != null && ListUtil.size(bean.getActivityConfigs()) > 0 ? bean.getActivityConfigs().get(0) : null;
    }

    public boolean hasConfig() {
        return getConfigs() != null;
    }

    public boolean isInFestival() {
        boolean inFestival = false;
        if (getConfigs() != null) {
            long start = getConfigs().getStartTime();
            long end = getConfigs().getEndTime();
            long now = System.currentTimeMillis();
            // Both bounds are inclusive: with start 1000 and end 2000, a now of 2000 counts as in
            // the festival and 2001 does not.
            if (now >= start && now <= end) {
                inFestival = true;
            }
        }
        return inFestival;
    }

    public SpringFestivalConfigBean.HotLineLiveDurations getReportDurationConfig() {
        return getConfigs() != null ? getConfigs().getHotLineLiveDurations() : null;
    }

    public SpringFestivalConfigBean.EmceePendant getPendantUrlConfig() {
        return getConfigs() != null ? getConfigs().getEmceePendant() : null;
    }

    public SpringFestivalConfigBean.ChatBackground getChatBackgroundConfig() {
        return getConfigs() != null ? getConfigs().getChatBackground() : null;
    }

    public SpringFestivalConfigBean.ActivityEnter getActivityEnter() {
        return getConfigs() != null ? getConfigs().getActivityEnter() : null;
    }

    public ArrayList<SpringFestivalConfigBean.StripeItem> getStripe() {
        return getConfigs() != null ? getConfigs().getStripe() : null;
    }


    /**
     * Builds a fallback bean with one activity-config entry holding durations, a pendant and chat
     * backgrounds.
     */
    private void setDefaultConfig() {
        bean = new SpringFestivalConfigBean();
        ArrayList<SpringFestivalConfigBean.ActivityConfigs> activityConfigList = new ArrayList<>();
        SpringFestivalConfigBean.ActivityConfigs act = new SpringFestivalConfigBean.ActivityConfigs();
        activityConfigList.add(act);
        bean.setActivityConfigs(activityConfigList);
        // 开始结束时间
        getConfigs().setStartTime(0);
        getConfigs().setEndTime(0);
        // 时长
        SpringFestivalConfigBean.HotLineLiveDurations config1 = new SpringFestivalConfigBean.HotLineLiveDurations();
        config1.tips = "恭喜你获得春节专属房间封面，当天有效。";
        config1.durations = new ArrayList<>(2);
        // The two durations are 30*60 = 1800 and 60*60 = 3600, in whatever time unit the consumers
        // of durations use.
        config1.durations.add(30 * 60);
        config1.durations.add(60 * 60);
        getConfigs().setHotLineLiveDurations(config1);
        // 挂件
        SpringFestivalConfigBean.EmceePendant config2 = new SpringFestivalConfigBean.EmceePendant();
        config2.tips = "恭喜你获得春节专属头像挂件，活动期间有效。";
        // Only one pendant level, level 1, is added despite the list's initial capacity of 2.
        config2.emceePendantLevel = new ArrayList<>(2);
        SpringFestivalConfigBean.EmceePendantLevel li = new SpringFestivalConfigBean.EmceePendantLevel();
        li.level = 1;
        li.smallUrl = "https://img.festival.example/springfestival2017/emceePendantSmall.png";
        li.bigUrl = "https://img.festival.example/springfestival2017/emceePendantBig.png";
        config2.emceePendantLevel.add(li);
        getConfigs().setEmceePendant(config2);
        // 聊天背景
        SpringFestivalConfigBean.ChatBackground config3 = new SpringFestivalConfigBean.ChatBackground();
        config3.tips = "恭喜你获得春节专属公屏气泡，活动期间有效。";
        config3.chatBackgroundConfig = new ArrayList<>(2);
        SpringFestivalConfigBean.ChatBackgroundConfig c1 = new SpringFestivalConfigBean.ChatBackgroundConfig();
        // First background tier spans 1800 to 3600, using the same arithmetic as the durations
        // above.
        c1.start = 30*60;
        c1.end = 60*60;
        c1.url = "https://img.festival.example/springfestival2017/chatBackground-level1.png";
        SpringFestivalConfigBean.ChatBackgroundConfig c2 = new SpringFestivalConfigBean.ChatBackgroundConfig();
        c2.start = 60*60;
        // The second tier starts at 3600, and its end of -1 takes the place of an upper bound.
        c2.end = -1;
        c2.url = "https://img.festival.example/springfestival2017/chatBackground-level2.png";
        config3.chatBackgroundConfig.add(c1);
        config3.chatBackgroundConfig.add(c2);
        getConfigs().setChatBackground(config3);
    }

}
