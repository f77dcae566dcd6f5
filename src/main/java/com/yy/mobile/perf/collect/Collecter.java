/*
 * Stores the environment settings and routes per-business performance requests to controllers of
 * each perf type, then turns their finished results into metric reports. For each type key in a
 * config map, a controller is looked up among those already created or made through Factory. The
 * business's scode and stat map are kept by business name so result callbacks can be matched back
 * to them. Monitor results are reported only for businesses that have been ended, watch results
 * for any business being watched, and over-flow results go to the last listener given.
 */
package com.yy.mobile.perf.collect;

import android.app.Application;

import com.yy.hiidostatis.api.WellatoSDK;
import com.yy.mobile.perf.collect.controllers.AbstractPerfController;
import com.yy.mobile.perf.collect.controllers.Factory;
import com.yy.mobile.perf.log.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * Every public method delegates to the single NormalCollecter created in the constructor.
 */
public class Collecter {
    private NormalCollecter mNormalCollecter;

    public Collecter(Application sApplication, String sAppId, String sVersion) {
        // These are static fields, so a second Collecter replaces the values seen by all code that
        // reads EnvSettings.
        EnvSettings.sAppId = sAppId;
        EnvSettings.sVersion = sVersion;
        EnvSettings.sApplication = sApplication;
        mNormalCollecter = new NormalCollecter();
    }

    /**
     * @param bussiness         业务名
     * @param perfConfigs       性能配置 参见 AbstractPerfController 子类的 startMonitor 方法参数
     */
    public void startMonitor(int scode, String bussiness, HashMap<String, HashMap<String, String>> perfConfigs,
                             HashMap<String, String> statMap) {
        mNormalCollecter.startMonitor(scode, bussiness, perfConfigs, statMap);
    }

    public void endMonitor(String bussiness) {
        mNormalCollecter.endMonitor(bussiness);
    }

    /**
     * 停止指定业务的监测
     */
    public void cancleMonitor(String bussiness) {
        mNormalCollecter.cancleMonitor(bussiness);
    }

    /**
     * 监测
     */
    public void watch(int scode, String bussiness, HashMap<String, HashMap<String, String>> perfConfigs,
                      HashMap<String, String> statMap) {
        mNormalCollecter.watch(scode, bussiness, perfConfigs, statMap);
    }

    /**
     * 捕获超过指定条件的性能数据(perfConfig)
     */
    public void catchOverFlow(IOverFlowListener overFlowListener, HashMap<String, HashMap<String, String>> perfOverFlowConfigs) {
        // Only one listener is kept; a later call replaces it for every perf type, not just the
        // types in this config.
        mNormalCollecter.monitorOverFlow(overFlowListener, perfOverFlowConfigs);
    }

    public void cancleCatchOverFlow() {
        mNormalCollecter.cancleMonitorOverFlow();
    }

    /**
     * Passes itself as the listener to each controller it creates, so all controllers report back
     * into the business maps held here.
     */
    private static class NormalCollecter implements AbstractPerfController.ICollectListener {
        private static final String TAG = "NormalCollecter";

        /**
         * Searched by type before a new controller is made, so later requests of the same type
         * reuse the existing one. It is guarded by its own lock.
         */
        private final ArrayList<AbstractPerfController> mControllers = new ArrayList<>();
        /**
         * Each of the three maps is locked on itself. Keys are business names, and a new entry
         * under the same name replaces the old one.
         */
        private HashMap<String, Item> mWatchBussinessStats = new HashMap<>();
        private HashMap<String, Item> mMonitorBussinessStats = new HashMap<>();
        /**
         * Entries here are only ever added or replaced, so an ended business's scode and stat map
         * stay available to any result that arrives later.
         */
        private HashMap<String, Item> mMonitorEndedBussinessStats = new HashMap<>();
        /**
         * Volatile because monitorOverFlow sets it and onOverFlowCatched reads it without taking
         * any lock.
         */
        private volatile IOverFlowListener mOverFlowListener;

        public NormalCollecter() {

        }


        public void startMonitor(int scode, String bussiness, HashMap<String, HashMap<String, String>> perfConfigs,
                                 HashMap<String, String> statMap) {
            // A null or empty business name, or an empty config, returns before anything is
            // recorded or started.
            if (bussiness == null || bussiness.length() == 0)
                return;
            if (perfConfigs == null || perfConfigs.size() == 0)
                return;
            Item item = new Item(scode, bussiness, perfConfigs, statMap);

            //startMonitor前，先cancle前面相同的监测
            cancleMonitor(bussiness);
            synchronized (mMonitorBussinessStats) {
                mMonitorBussinessStats.put(bussiness, item);
            }
            Set<String> keys = perfConfigs.keySet();
            for (String type : keys) {
                // Types for which getController returns null are skipped without notice. Each
                // other type gets only its own inner config map.
                AbstractPerfController controller = getController(type);
                if (controller == null)
                    continue;
                controller.startMonitor(bussiness, perfConfigs.get(type));
            }
        }

        /**
         * Both the search and the creation happen under one lock on mControllers. A controller is
         * added only when Factory returns one, so a type with no controller goes back to Factory
         * on every request.
         */
        private AbstractPerfController getController(String type) {
            if (type == null)
                return null;
            AbstractPerfController controller = null;
            synchronized (mControllers) {
                if (mControllers.size() > 0) {
                    for (AbstractPerfController c : mControllers) {
                        if (!Utils.equal(c.getType(), type))
                            continue;
                        controller = c;
                        break;
                    }
                }
                if (controller == null) {
                    controller = Factory.createController(type, this);
                    if (controller != null) {
                        mControllers.add(controller);
                    }
                }
            }
            return controller;
        }

        /**
         * The Item is moved into the ended map before any controller is told to end, so it is
         * already there when onMonitorEnded looks it up, even if a controller reports during this
         * call.
         */
        public void endMonitor(String bussiness) {
            Item item;
            synchronized (mMonitorBussinessStats) {
                item = mMonitorBussinessStats.remove(bussiness);
            }
            //endMonitor后，保留业务信息供监控数据回来时统计
            if (item != null) {
                synchronized (mMonitorEndedBussinessStats) {
                    mMonitorEndedBussinessStats.put(bussiness, item);
                }
            }
            synchronized (mControllers) {
                // Returns without telling controllers when business is null or no controller has
                // been created yet.
                if (bussiness == null || mControllers.size() <= 0)
                    return;
                for (AbstractPerfController controller : mControllers) {
                    controller.endMonitor(bussiness);
                }
            }
        }

        /**
         * 停止指定业务的监测
         */
        public void cancleMonitor(String bussiness) {
            // Unlike endMonitor, the Item is dropped without being copied to the ended map.
            synchronized (mMonitorBussinessStats) {
                mMonitorBussinessStats.remove(bussiness);
            }
            synchronized (mControllers) {
                if (bussiness == null || mControllers.size() <= 0)
                    return;
                for (AbstractPerfController controller : mControllers) {
                    controller.cancleMonitor(bussiness);
                }
            }
        }

        public void watch(int scode, String bussiness, HashMap<String, HashMap<String, String>> perfConfigs,
                          HashMap<String, String> statMap) {
            if (bussiness == null || bussiness.length() == 0)
                return;
            if (perfConfigs == null || perfConfigs.size() == 0)
                return;
            Item item = new Item(scode, bussiness, perfConfigs, statMap);
            // Unlike startMonitor, nothing earlier is cancelled, and no method in this class
            // removes watch entries; a new watch for the same name only replaces the Item.
            synchronized (mWatchBussinessStats) {
                mWatchBussinessStats.put(bussiness, item);
            }

            Set<String> keys = perfConfigs.keySet();
            for (String type : keys) {
                AbstractPerfController controller = getController(type);
                if (controller == null)
                    continue;
                controller.watch(bussiness, perfConfigs.get(type));
            }
        }

        public void monitorOverFlow(IOverFlowListener overFlowListener, HashMap<String, HashMap<String, String>> perfConfigs) {
            if (perfConfigs == null || perfConfigs.size() == 0)
                return;
            if (overFlowListener == null)
                return;
            // The listener is stored before any controller is configured, so a result that arrives
            // during setup already finds it.
            mOverFlowListener = overFlowListener;
            Set<String> keys = perfConfigs.keySet();
            for (String type : keys) {
                AbstractPerfController controller = getController(type);
                if (controller == null)
                    continue;
                controller.monitorOverFlow(perfConfigs.get(type));
            }
        }

        /**
         * Only the controllers are told to stop; mOverFlowListener stays set.
         */
        public void cancleMonitorOverFlow() {
            synchronized (mControllers) {
                if (mControllers.size() > 0) {
                    for (AbstractPerfController c : mControllers) {
                        c.cancleMonitorOverFlow();
                    }
                }
            }
        }

        @Override
        public void onMonitorStarted(String perfType, String bussiness, HashMap<String, String> perfMonitorConfig) {
            if (Utils.isApkDebugable()) {
                Log.d(TAG, "onMonitorStarted perfType:" + perfType + " bussiness:" + bussiness + " perfMonitorConfig:" + (perfMonitorConfig == null ? "null" : perfMonitorConfig.toString()));
            }
        }

        @Override
        public void onMonitorCancled(String perfType, String bussiness, HashMap<String, String> perfMonitorConfig) {
            if (Utils.isApkDebugable()) {
                Log.d(TAG, "onMonitorCancled perfType:" + perfType + " bussiness:" + bussiness + " perfMonitorConfig:" + (perfMonitorConfig == null ? "null" : perfMonitorConfig.toString()));
            }
        }

        @Override
        public void onMonitorEnded(String perfType, String bussiness, HashMap<String, String> perfMonitorConfig, HashMap<String, String> results) {
            if (Utils.isApkDebugable()) {
                Log.d(TAG, "onMonitorEnded perfType:" + perfType + " bussiness:" + bussiness + " results:" + (results == null ? "null" : results.toString()) + " perfMonitorConfig:" + (perfMonitorConfig == null ? "null" : perfMonitorConfig.toString()));
            }
            //stat
            Item item;
            synchronized (mMonitorEndedBussinessStats) {
                // Looks only in the ended map, so results for a business that was started but not
                // yet ended are logged but not reported.
                item = mMonitorEndedBussinessStats.get(bussiness);
            }
            if (item != null) {
                MetricsStatHelper.addMonitorStat(item.scode, perfType, bussiness, perfMonitorConfig, results, item.statMap);
            }
        }

        @Override
        public void onOverFlowCatched(String perfType, HashMap<String, String> perfMonitorConfig, HashMap<String, String> results) {
            if (mOverFlowListener == null)
                return;
            mOverFlowListener.onOverFlowCatched(perfType, perfMonitorConfig, results);
        }

        @Override
        public void onWatchEnded(String perfType, String bussiness, HashMap<String, String> perfMonitorConfig, HashMap<String, String> results) {
            if (Utils.isApkDebugable()) {
                Log.d(TAG, "onWatchEnded perfType:" + perfType + " bussiness:" + bussiness + " results:" + (results == null ? "null" : results.toString()) + " perfMonitorConfig:" + (perfMonitorConfig == null ? "null" : perfMonitorConfig.toString()));
            }
            //stat
            Item item;
            synchronized (mWatchBussinessStats) {
                item = mWatchBussinessStats.get(bussiness);
            }
            if (item != null) {
                MetricsStatHelper.addWatchStat(item.scode, perfType, bussiness, perfMonitorConfig, results, item != null ? item.statMap : null);
            }
        }


        /**
         * Holds the arguments of one startMonitor or watch call; the maps are held by reference.
         */
        private static class Item {
            public int scode;
            public String bussiness;
            public HashMap<String, HashMap<String, String>> perfConfigs;
            public HashMap<String, String> statMap;

            public Item(int scode, String bussiness, HashMap<String, HashMap<String, String>> perfConfigs, HashMap<String, String> statMap) {
                this.scode = scode;
                this.bussiness = bussiness;
                this.perfConfigs = perfConfigs;
                this.statMap = statMap;
            }
        }

        private static class MetricsStatHelper {
            public static void addMonitorStat(int scode, String perfType, String bussiness, HashMap<String, String> perfMonitorConfig,
                                              HashMap<String, String> results, HashMap<String, String> statMap) {
                addStat(scode, perfType, bussiness, perfMonitorConfig, results, statMap);
            }

            public static void addWatchStat(int scode, String perfType, String bussiness, HashMap<String, String> perfMonitorConfig,
                                            HashMap<String, String> results, HashMap<String, String> statMap) {
                addStat(scode, perfType, bussiness, perfMonitorConfig, results, statMap);
            }

            /**
             * Picks one result key for each perf type, parses its value as a long and reports it
             * with scode, business and type. For example, type "cpu" with results {usp="42"}
             * reports 42. Any other type, empty results, or a missing, empty or non-numeric value
             * returns without reporting.
             */
            private static void addStat(int scode, String perfType, String bussiness, HashMap<String, String> perfMonitorConfig,
                                        HashMap<String, String> results, HashMap<String, String> statMap) {
                if (results == null || results.size() <= 0)
                    return;
                String src = null;
                if (Utils.equal(perfType, "cpu")) {
                    src = results.get("usp");
                } else if (Utils.equal(perfType, "flow")) {
                    src = results.get("tlbytes");
                } else if (Utils.equal(perfType, "memory")) {
                    src = results.get("num");
                } else if (Utils.equal(perfType, "threads")) {
                    src = results.get("num");
                }
                long data = -1;
                try {
                    if (src != null && src.length() > 0) {
                        data = Long.valueOf(src);
                    }
                } catch (Exception e) {
                    Log.e("MetricsStatHelper", e, "data error!");
                }
                // -1 also marks "no value", so a result that really parses to -1 is dropped too.
                if (data == -1)
                    return;
                Log.d("MetricsStatHelper", "scode:" + scode + " addStat business:" + bussiness + " perfType:" + perfType + " value:" + data);
                WellatoSDK.instance().reportSrcData(scode, bussiness, perfType, data, null);
            }
        }
    }


    /**
     * Receives over-flow results from any controller, passed on unchanged by NormalCollecter.
     */
    public interface IOverFlowListener {
        void onOverFlowCatched(String perfType, HashMap<String, String> perfMonitorConfig, HashMap<String, String> data);
    }
}
