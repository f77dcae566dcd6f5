/*
 * Holds room entries, each with a caller's profile fields and a nested member record; the list
 * starts empty instead of null.
 */
package com.zennorix.huijiao.bean;

import java.util.ArrayList;
import java.util.List;

public class CallLiveRoomList {
    public List<RoomInfo> roomInfoList = new ArrayList<>();

    public static class RoomInfo {
        public String popId;
        public int hotlineId;
        public String avator;
        public int sex;
        public String nickname;
        public String cityName;
        public int age;
        public MemberInfo memberInfo;
        public int userId;

        /**
         * Member icon and member type for one room entry.
         */
        public static class MemberInfo {
            public String memberIcon;
            public int memberType;
        }
    }


}
