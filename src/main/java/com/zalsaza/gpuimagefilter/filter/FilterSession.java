/*
 * Wraps one integer session id and forwards every filter operation for it to the FilterCenter
 * singleton, so callers hold a session object instead of passing the id on each call. Each method
 * first compares the id with -1. On a match it does nothing and returns null, false or -1 without
 * calling FilterCenter. getFilterConfig is the one method with its own logic: it walks the
 * session's filter list, keeps the filters whose first parameter is marked persistent, and builds
 * a config string from them.
 */
package com.zalsaza.gpuimagefilter.filter;

import com.zalsaza.gpuimagefilter.param.BaseFilterParameter;
import com.zalsaza.gpuimagefilter.utils.ConfigBuilder;
import com.zalsaza.gpuimagefilter.utils.FilterInfo;
import com.zalsaza.gpuimagefilter.utils.IFilterInfoListener;
import app.log3.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * Filter session. Forwards filter operations to FilterCenter for one session id.
 */
public class FilterSession {
    
    /**
     * Public and mutable, and read on every call rather than captured, so setting it to -1 turns
     * each method below into a no-op that returns null, false or -1.
     */
    public int sessionId;

    public FilterSession(int sessionId) {
        this.sessionId = sessionId;
    }

    public boolean hasFilter(int filterId){
        return sessionId == -1 ? false : FilterCenter.getInstance().findFilter(filterId, sessionId) != null;
    }

    public void setFilterInfoListener(IFilterInfoListener listener){
        if(sessionId != -1) FilterCenter.getInstance().setInfoListener(listener, sessionId);
    }

    public List<Integer> findFilterIds(String filterGroupConfigPath, boolean bGroupFilter){
        // Forwards to FilterCenter.addFilters with the config path and group flag, and returns the
        // id list that call yields.
        return sessionId == -1 ? null : FilterCenter.getInstance().addFilters(filterGroupConfigPath, this.sessionId, bGroupFilter);
    }

    public int addFilter(int filterPosition, BaseFilterParameter info) {
        if(sessionId != -1) {
            // The id that FilterCenter assigns is written back into the caller's parameter object
            // as well as returned; with a -1 session the object is left untouched.
            info.filterId = FilterCenter.getInstance().addFilter(filterPosition, info, this.sessionId);
            return info.filterId;
        }
        else return -1;
    }

    public int addFilterAt(int index, BaseFilterParameter info) {
        if(sessionId != -1) {
            // Same write-back as addFilter, but this passes an index to FilterCenter.addFilterAt
            // instead of a position value.
            info.filterId = FilterCenter.getInstance().addFilterAt(index, info, this.sessionId);
            return info.filterId;
        }
        else return -1;
    }

    public void clearFilters(){
        if(sessionId != -1) FilterCenter.getInstance().removeFilters(this.sessionId);
    }


    public int setFilterValue(int filterId,String key,int value){
        // Forwards to FilterCenter.createFilter with the key and value, and returns whatever that
        // call returns.
        return sessionId == -1 ? -1 : FilterCenter.getInstance().createFilter(filterId,key,value, this.sessionId);
    }

    public int getFilterIntValue(int filterId,String key){
        return sessionId == -1 ? -1 : FilterCenter.getInstance().createFilterWithTime(filterId,key, this.sessionId);
    }

    public void flushFilters() {
        if(sessionId != -1) FilterCenter.getInstance().clearActions(this.sessionId);
    }

    /**
     * 获取可持久化的滤镜的配置文件内容
     */
    public String getFilterConfig(){
        if(sessionId != -1){
            ConfigBuilder builder = new ConfigBuilder();
            // May be null, in which case no filter is added but the builder is still built and its
            // result returned.
            ArrayList<com.zalsaza.gpuimagefilter.utils.FilterInfo> filterInfos = FilterCenter.getInstance().getFilterList(this.sessionId);
            if (filterInfos != null) {
                ListIterator<com.zalsaza.gpuimagefilter.utils.FilterInfo> iterator = filterInfos.listIterator();
                while (iterator.hasNext()) {
                    com.zalsaza.gpuimagefilter.utils.FilterInfo info = iterator.next();
                    if(info != null) {
                        try {
                            // Looks the filter up again by id and uses only the first parameter; a
                            // null or empty parameter list throws here, the catch below logs it,
                            // and that filter is left out of the config.
                            BaseFilterParameter param = (BaseFilterParameter) getFilterParameters(info.filterId).get(0);
                            // Only filters whose first parameter is flagged persistent are
                            // written; the rest are dropped from the config.
                            if (param != null && param.persistent) {
                                builder.add(info);
                            }
                        } catch (Exception e) {
                            Logger2.e(this, "getFilterConfig exception:" + e.getMessage());
                        }
                    }
                }
            }

            String config = builder.build();
            Logger2.i(this, "getFilterConfig: filter num of this session=" + builder.infos.size());
            return config;
        }

        return null;
    }

    public List<BaseFilterParameter> getFilterParameters(int filterId){
        if(sessionId == -1) return null;

        // Goes through getFilterInfo, so an id not found in this session yields null rather than
        // an empty list.
        FilterInfo info = getFilterInfo(filterId);
        return info == null ? null : info.getFilterParameters();
    }

    public void release() {
        if(sessionId != -1) FilterCenter.getInstance().restoreActions(this.sessionId);
    }

    public int getSessionId() {
        return sessionId;
    }

    public com.zalsaza.gpuimagefilter.utils.FilterInfo getFilterInfo(Integer filterId) {
        return sessionId == -1 ? null : FilterCenter.getInstance().findFilter(filterId, this.sessionId);
    }

    public boolean updateFilter(int index, int filterId, BaseFilterParameter info){
        // The trailing true is a fixed flag passed to FilterCenter.modifyFilter for every update
        // made through a session.
        return sessionId == -1 ? false : FilterCenter.getInstance().modifyFilter(index, filterId, info, this.sessionId,true);
    }

}
