/*
 * Declares the mentoring requests as RxJava Observables, each emitting a fastjson JSONObject for
 * callers to read. Actions such as apprentice, recruit, relieve and their agree replies take the
 * acting uid, another id and a flag. Queries take uid plus paging, relation, role or level
 * arguments.
 */
package com.zennorix.huijiao.mentoringsystem;

import com.alibaba.fastjson.JSONObject;

public interface Mentoring {
    /**
     * 成为徒弟
     */
    io.reactivex.Observable<JSONObject> apprentice(int uid, int targetId, int flag);
    /**
     * 答应做师傅
     */
    io.reactivex.Observable<JSONObject> apprenticeAgree(int uid, int targetId, int flag);
    /**
     * 招徒弟
     */
    io.reactivex.Observable<JSONObject> recruit(int uid, int targetId, int flag);

    /**
     * Takes the same uid, targetId and flag arguments as recruit.
     */
    io.reactivex.Observable<JSONObject> recruitAgree(int uid, int targetId, int flag);
    /**
     * 解除师徒关系
     */
    io.reactivex.Observable<JSONObject> relieve(int uid, int targetId, int flag);

    /**
     * Unlike relieve, identifies the relation by relationId and adds status and level arguments.
     */
    io.reactivex.Observable<JSONObject> relieveAgree(int uid, int relationId, int status, int level, int flag);


    /**
     * 获取师徒信息
     */
    io.reactivex.Observable<JSONObject> getMasterInfo(int uid);
    /**
     * 获取徒弟列表
     */
    io.reactivex.Observable<JSONObject> getApprenticeList(int uid, int offset, int pageSize);
    /**
     * 获取师徒关系
     */
    io.reactivex.Observable<JSONObject> getMentorRelation(int uid, int targetId);
    /**
     * 收到待确认师徒邀请的消息列表
     */
    io.reactivex.Observable<JSONObject> getInvitationList(int uid);
    /**
     * 师徒关系成功动画的文案
     */
    io.reactivex.Observable<JSONObject> getMentorSuccessAnimation(int uid, int relationId, int role);

    /**
     * Takes a level argument alongside uid, as getNewUserList does.
     */
    io.reactivex.Observable<JSONObject> getAchievement(int uid, int level);
    /**
     * 获取收到待确认的师徒邀请的消息
     */
    io.reactivex.Observable<JSONObject> getInvitation(int uid, int targetId);
    /**
     * 获取新用户列表
     */
    io.reactivex.Observable<JSONObject> getNewUserList(int uid, int level);
    /**
     * 师徒关系进度信息
     */
    io.reactivex.Observable<JSONObject> getProgressInfo(int uid, int relationId, int role);


}
