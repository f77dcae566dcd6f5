/*
 * Routes filter events from the FilterCenter singleton to pluggable rules stored in ruleMap. The
 * constructor registers this object as both observer and handler for one filterId, and release
 * undoes both registrations. Add and modify events find their rule by the FilterInfo's filterType.
 * Remove events first search the rules for one whose FilterInfo has the removed id. process
 * forwards configuration updates by key. ruleMap stays null until the first addRule, and until
 * then every event is ignored.
 */
package com.zalsaza.gpuimagefilter.filter;

import android.os.Looper;

import com.zalsaza.gpuimagefilter.utils.FilterCallback;
import com.zalsaza.gpuimagefilter.utils.FilterInfo;
import com.zalsaza.gpuimagefilter.utils.QueryRequireSkillListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The ruleMap key serves both as the filterType for add and modify lookups and as the key for
 * process, so one rule handles one filter type.
 */
public class FilterMonitor extends FilterCallback implements FilterCenter.FilterObserverInterface {
    public HashMap<Integer, MonitorRuleInterface> ruleMap = null;
    public int filterId = -1;


    public interface MonitorRuleInterface {
        public void onAdd(FilterInfo filterInfo);

        public void onModify(FilterInfo filterInfo);

        public void onRemove(Integer id);

        public FilterInfo getFilterInfo();

        public void clear();
        //自定义处理回调信息
        public void onFilterConfUpdate(Integer updateType, Object object, com.zalsaza.gpuimagefilter.param.FilterInfo confInfo);
    }

    /**
     * Registration happens before the field is assigned. A null filterId is passed to FilterCenter
     * first and only then throws when it is unboxed into the int field.
     */
    public FilterMonitor(Looper looper, Integer filterId) {
        FilterCenter.getInstance().addObserver(this, looper, filterId);
        FilterCenter.getInstance().putHandler(filterId, this);
        this.filterId = filterId;
    }

    @Override
    public void onFilterAdd(FilterInfo filterInfo, long taskTime) {
        // The int filterType is boxed so it can match the Integer keys. Events whose type has no
        // rule are dropped.
        if(ruleMap != null && ruleMap.get((Integer)filterInfo.filterType) != null) {
            ruleMap.get((Integer)filterInfo.filterType).onAdd(filterInfo);
        }
    }

    @Override
    public void onFilterRemove(Integer id, long taskTime) {
        if(ruleMap == null) {
            return;
        }
        // Removal matches on the id inside each rule's FilterInfo, then looks up ruleMap with that
        // rule's key.
        Integer findId = findFilterId(id);
        // For example, with ruleMap {3 → rule whose FilterInfo id is 17}, removing id 17 gives
        // findId 3, calls onRemove(17) on that rule, and deletes key 3.
        if(findId != -1) {
            if(ruleMap.get(findId) != null) {
                ruleMap.get(findId).onRemove((Integer)id);
                ruleMap.remove(findId);
            }
        }
    }

    @Override
    public void onFilterModify(FilterInfo filterInfo, long taskTime, boolean loopExecute) {
        if(ruleMap == null) {
            return;
        }
        if(ruleMap.get((Integer)filterInfo.filterType) != null) {
            ruleMap.get((Integer)filterInfo.filterType).onModify(filterInfo);
        }
    }

    @Override
    public void onFilterBatchAdd(ArrayList<FilterInfo> filterInfoList, long taskTime) {
        if(ruleMap == null) {
            return;
        }
        for(FilterInfo info : filterInfoList) {
            if(ruleMap.get((Integer)info.filterType) != null) {
                ruleMap.get((Integer)info.filterType).onAdd(info);
            }
        }
    }

    @Override
    public void onFilterBatchRemove(ArrayList<Integer> idList, long taskTime) {
        if(ruleMap == null) {
            return;
        }
        // Unlike single removal, a matched entry stays in ruleMap here, and rule.onRemove is the
        // only effect.
        for(Integer id : idList) {
            Integer findId = findFilterId(id);
            if(findId != -1) {
                if(ruleMap.get(findId) != null) {
                    ruleMap.get(findId).onRemove(id);
                }
            }
        }
    }

    /**
     * This and the following overrides accept the event without forwarding it to any rule.
     */
    @Override
    public void onFilterBatchModify(ArrayList<FilterInfo> filterInfoList, long taskTime) {

    }

    @Override
    public void onFilterRestoreActions(long taskTime) {

    }

    @Override
    public void onFilterClearActions(long taskTime) {

    }

    @Override
    public void onFilterRestart(Integer id, long taskTime) {

    }

    @Override
    public void onCacheClear() {

    }

    @Override
    public void onFilterRequireSkillQuery(FilterInfo filterInfo, long taskStartTime, QueryRequireSkillListener listener) {

    }

    public void release() {
        // Rules are cleared before the map is emptied, so each rule gets its clear call while it
        // is still reachable.
        if(filterId != -1) {
            if(ruleMap != null) {
                for (MonitorRuleInterface monitorRule : ruleMap.values()) {
                    monitorRule.clear();
                }
                ruleMap.clear();
            }
            FilterCenter.getInstance().removeObserver(this, filterId);
            FilterCenter.getInstance().removeHandler(filterId);
        }
    }
    //used for get different module controlled filter
    public final Integer findFilterId(Integer id) {
        // Needs ruleMap to be non-null. Returns the ruleMap key of the rule whose FilterInfo id
        // matches, or -1 when no rule currently holds that id. A null id throws on unboxing.
        Iterator iter = ruleMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            Integer key = (Integer)entry.getKey();
            MonitorRuleInterface rule = (MonitorRuleInterface) entry.getValue();
            // The first matching entry wins. HashMap iteration order decides which one that is if
            // two rules hold the same id.
            if(rule.getFilterInfo() != null && rule.getFilterInfo().id == (int)id) {
                return key;
            }
        }
        return -1;
    }

    /**
     * A second rule with an existing key replaces the old one without calling clear on the old
     * rule.
     */
    public void addRule(Integer key, MonitorRuleInterface monitorRuleInterface) {
        if(ruleMap == null) {
            ruleMap = new HashMap<Integer, MonitorRuleInterface>();
        }
        ruleMap.put(key, monitorRuleInterface);
    }

    @Override
    public void process(int key, Integer updateType, Object object, com.zalsaza.gpuimagefilter.param.FilterInfo confInfo) {
        // The int key is boxed for the lookup. Updates for unregistered keys, or that arrive
        // before any addRule, are discarded.
        if(ruleMap != null && ruleMap.get(key) != null) {
            ruleMap.get(key).onFilterConfUpdate(updateType, object, confInfo);
        }
    }
}
