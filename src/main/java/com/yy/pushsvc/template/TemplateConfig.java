/*
 * Holds the settings used to build push notifications: small and large icon resource ids, whether
 * badges are shown, the badge-count strategy, an image-failure callback, an efox app id and a
 * custom heads-up layout flag. Most setters return this so calls can be chained. The default badge
 * strategy reads the badge data from a push's custom JSON and, for one type, asks TemplateManager
 * to clear the existing badge.
 */
package com.yy.pushsvc.template;

import android.util.Log;

import com.yy.pushsvc.bridge.IBadgeCount;

import org.json.JSONObject;

public class TemplateConfig {
    private static final String TAG = "TemplateConfig";

    /**
     * 默认的角标数量实现，读取 pushsdk.redpoint 中的 count 与 type
     * type 为 102 时先清除红点，再返回 count
     * type 为 1 或 2 时返回 0
     * 其他 type 直接返回 count
     */
    private static IBadgeCount DEFAULT_BADGE_COUNT_LISTENER = new IBadgeCount() {
        @Override
        public int getBadgeCount(JSONObject customObject) {
            try {
                int badgeCount = 0;
                String pushsdk = "pushsdk";
                // If customObject is null, or the pushsdk or redpoint object is missing,
                // optJSONObject yields null and the chained call throws NullPointerException,
                // which the catch below turns into a badge count of 0.
                JSONObject red = customObject.optJSONObject(pushsdk).optJSONObject("redpoint");
                int count = red.optInt("count");
                red.optInt("max");
                int type = red.optInt("type");
                if (type == 102) {
                    // 代表清除红点
                    TemplateManager.getInstance().clearBadgeCount();
                    badgeCount = count;
                } else {
                    if (type == 1
                        || type == 2) {
                        badgeCount = 0;
                    } else {
                        badgeCount = count;
                    }
                }
                return badgeCount;
            } catch (Throwable e) {
                Log.e("TAG", "getBadgeCount: ", e);
                return 0;
            }
        }
    };

    /**
     * 默认的状态栏icon
     */
    private int smallIconResourceId = com.yy.pushsvc.core.R.drawable.yy_bear_logo;

    /**
     * 默认的大图标,接入可以覆盖
     */
    private int largeIconResourceId = com.yy.pushsvc.core.R.drawable.yy_bear_logo;

    /**
     * 设置是否要显示角标，默认是false
     */
    private boolean isEnableBadge;

    /**
     * 图片下载失败时的回调
     */
    private IImgFailCallback imgFailCallback;

    /**
     * Starts as the shared default; setBadgeCountListener can overwrite it with any value,
     * including null.
     */
    private IBadgeCount badgeCountListener = DEFAULT_BADGE_COUNT_LISTENER;

    // 供efox使用的appid
    private String efoxAppid  = "";
    // 是否优先使用大图，默认为false
    private boolean largeImgPriority = false;

    // 是否使用自定义的headsUp布局，默认为false
    private boolean isEnableCustomHeadsUpContentView;


    public IBadgeCount getBadgeCountListener() {
        // Restores the default lazily, so after setBadgeCountListener(null) the getter still never
        // returns null.
        if(badgeCountListener == null) {
            badgeCountListener = DEFAULT_BADGE_COUNT_LISTENER;
        }
        return badgeCountListener;
    }

    /**
     * 设置通知的icon，传0则保留原有的icon
     */
    public TemplateConfig setNofiticationIcon(int smallIconResourceId, int largeIconResourceId) {
        // Zero means keep the current id; for example setNofiticationIcon(0, id) replaces only the
        // large icon.
        if (smallIconResourceId != 0) {
            this.smallIconResourceId = smallIconResourceId;
        }
        if (largeIconResourceId != 0) {
            this.largeIconResourceId = largeIconResourceId;
        }
        return this;
    }

    public String getEfoxAppid() {
        return efoxAppid;
    }

    public IImgFailCallback getImgFailCallback() {
        return imgFailCallback;
    }

    public int getLargeIconResourceId() {
        return largeIconResourceId;
    }

    public int getSmallIconResourceId() {
        return smallIconResourceId;
    }

    public boolean isEnableBadge() {
        return isEnableBadge;
    }

    public boolean isEnableCustomHeadsUpContentView() {
        return isEnableCustomHeadsUpContentView;
    }

    public TemplateConfig setBadgeCountListener(IBadgeCount badgeCountListener) {
        this.badgeCountListener = badgeCountListener;
        return this;
    }

    /**
     * Unlike the other setters this returns void and cannot be chained; the value is stored as
     * given, null included.
     */
    public void setEfoxAppid(String efoxAppid) {
        this.efoxAppid = efoxAppid;
    }

    /**
     * 设置是否要显示角标，默认是false
     */
    public TemplateConfig setEnableBadge(boolean isEnableBadge) {
        this.isEnableBadge = isEnableBadge;
        return this;
    }

    public TemplateConfig setEnableCustomHeadsUpContentView(boolean enableCustomHeadsUpContentView) {
        isEnableCustomHeadsUpContentView = enableCustomHeadsUpContentView;
        return this;
    }

    /**
     * 设置图片下载loading失败后的回调
     */
    public TemplateConfig setImgFailCallback(IImgFailCallback imgFailCallback) {
        // There is no default callback, so getImgFailCallback returns null until this is called.
        this.imgFailCallback = imgFailCallback;
        return this;
    }
}
