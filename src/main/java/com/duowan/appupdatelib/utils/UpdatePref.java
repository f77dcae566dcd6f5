/*
 * Persists the app-update state in the SharedPreferences file "UpdatePref": source and target
 * versions, target APK file name, force flag, rule id, cache directory, URL, timestamp and upgrade
 * type. Every value is stored as a string through PrefBase. A single instance is built the first
 * time the enum SINGLETON is used, and callers reach it through instance().
 */
package com.duowan.appupdatelib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.duowan.appupdatelib.bean.UpdateEntity;
import com.duowan.appupdatelib.UpdateManager;

/**
 * @Description 升级SharedPreferences存储
 */
public class UpdatePref extends PrefBase {

  public UpdatePref(SharedPreferences prefs) {
    super(prefs);
  }

  public static UpdatePref instance() {
    // The first call initializes the enum, which needs UpdateManager's app context to be available
    // at that moment.
    return UpdatePrefSingletonEnum.SINGLETON.getInstance();
  }

  public String getSourceVer() {
    return getString("SOURCE_VER", "");
  }

  public String getTargetVer() {
    return getString("TARGET_VER", "");
  }

  public String getTargetApkFileName() {
    return getString("TARGET_APK_FILE_NAME", "");
  }

  public int getUpdateType() {
    // Turns the stored force flag into 1 when forced and 0 otherwise; it reads the same
    // "UPDATE_TYPE" key as isForce.
    return getBoolean("UPDATE_TYPE", false) ? 1 : 0;
  }

  public String getCacheDir() {
    return getString("CACHE_DIR", "");
  }

  public boolean isForce() {
    return getBoolean("UPDATE_TYPE", false);
  }

  public void setUrl(String url) {
    putString("n", url);
  }

  public String getUrl() {
    return getString("n", "");
  }

  public void setCacheDir(String url) {
    putString("CACHE_DIR", url);
  }

  public String getTimeStamp() {
    // Returns null, not "", when no timestamp has been saved.
    return getString("TIME_STAMP");
  }

  public void setTimeStamp(String timestamp) {
    putString("TIME_STAMP", timestamp);
  }

  public void setUpgradeType(int upgradeType) {
    // "UPGRADE_TYPE" is a separate key from "UPDATE_TYPE", which holds the force flag.
    putInt("UPGRADE_TYPE", upgradeType);
  }

  public int getUpgradeType() {
    return getInt("UPGRADE_TYPE", 0);
  }

  public void saveUpdateEntity(UpdateEntity updateEntity) {
    // Also stores the rule id under a key equal to the version string. For example, version
    // "2.1.0" with rule 7 writes "2.1.0" -> "7" as well as "RULE_ID" -> "7".
    putInt(updateEntity.getVer(), updateEntity.getRuleId());
    putString("TARGET_VER", updateEntity.getVer());
    putString("TARGET_APK_FILE_NAME", updateEntity.getTargetApkFileName());
    putBoolean("UPDATE_TYPE", updateEntity.getIsForce());
    putInt("RULE_ID", updateEntity.getRuleId());
  }

  public int getRuleId() {
    // Returns -1 when no rule id has been saved.
    return getInt("RULE_ID");
  }

  public void setSourceVer(String sourceVer) {
    putString("SOURCE_VER", sourceVer);
  }

  public enum UpdatePrefSingletonEnum {
    SINGLETON;
    private final UpdatePref instance;

    UpdatePrefSingletonEnum() {
      // Runs once, on first use of SINGLETON; if the context is null here, getSharedPreferences
      // throws and the enum fails to initialize.
      Context appContext = UpdateManager.INSTANCE.getAppContext();
      SharedPreferences sharedPrefs = appContext.getSharedPreferences("UpdatePref", Context.MODE_PRIVATE);
      instance = new UpdatePref(sharedPrefs);
    }

    public UpdatePref getInstance() {
      return instance;
    }
  }
}
