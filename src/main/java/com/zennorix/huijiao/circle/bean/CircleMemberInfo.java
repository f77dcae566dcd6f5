/*
 * Plain data holder for one circle member. AudioRoomCircleViewModel fills it from the owner and
 * members parts of the getGroupUsers response.
 */
package com.zennorix.huijiao.circle.bean;

import java.util.List;

public class CircleMemberInfo {

    public String nickname;
    public String avatar;
    public String introMe;
    public String city;
    public String statusMessage;
    public int age;
    public List<String> tags;
    public int isHost;
    public int isOnline;
    /**
     * Boxed Long, so it can be null when the value is absent.
     */
    public Long roomId;
    public int roomType;
    public int sex;
    public int likeUserCount;
    public int isLike;
    /**
     * Boxed Long; callers comparing ids should use equals, and must allow for null.
     */
    public Long userId;


}
