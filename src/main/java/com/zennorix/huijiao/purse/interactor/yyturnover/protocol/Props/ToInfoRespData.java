/*
 * Response data that groups a user's props counts by app id: a list of AppPropsList entries, each
 * holding UserProps records with props id, count and expire count. getBilinPropsList picks out the
 * entry for the app id currently set in TurnoverProtocolBase.APP_ID.
 */
package com.zennorix.huijiao.purse.interactor.yyturnover.protocol.Props;

import android.support.annotation.Keep;
import android.support.annotation.Nullable;

import tv.athena.util.FP;
import com.zennorix.huijiao.purse.interactor.yyturnover.protocol.TurnoverProtocolBase;

import java.util.List;

@Keep
public class ToInfoRespData extends TurnoverProtocolBase.ApiRespData {
    private List<AppPropsList> userPropsList;

    public List<AppPropsList> getUserPropsList() {
        return userPropsList;
    }

    public void setUserPropsList(List<AppPropsList> userPropsList) {
        this.userPropsList = userPropsList;
    }

    /**
     * Returns null when the FP.empty check on userPropsList is true or when no entry matches;
     * otherwise returns the matching entry's list, which may itself be null. APP_ID is read on
     * each call, so with entries for apps 21 and 31 and APP_ID 31, the second entry's list is
     * returned.
     */
    @Nullable
    public List<UserProps> getBilinPropsList(){
        List<UserProps> list=null;
        if(!FP.empty(userPropsList)){
            for(AppPropsList item:userPropsList){
                if(item.getAppId()== TurnoverProtocolBase.APP_ID){
                    list=item.userPropsList;
                    // Stops at the first match, so a later entry with the same appId is ignored.
                    break;
                }
            }
        }
        return list;
    }


    @Keep
    public static class UserProps {
        private int propsId;
        private int count;
        private int expireCount;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getExpireCount() {
            return expireCount;
        }

        public void setExpireCount(int expireCount) {
            this.expireCount = expireCount;
        }

        public int getPropsId() {
            return propsId;
        }

        public void setPropsId(int propsId) {
            this.propsId = propsId;
        }
    }

    @Keep
    public static class AppPropsList {
        private int appId;
        private List<UserProps> userPropsList;

        public int getAppId() {
            return appId;
        }

        public void setAppId(int appId) {
            this.appId = appId;
        }

        public List<UserProps> getUserPropsList() {
            return userPropsList;
        }

        public void setUserPropsList(List<UserProps> userPropsList) {
            this.userPropsList = userPropsList;
        }
    }
}
