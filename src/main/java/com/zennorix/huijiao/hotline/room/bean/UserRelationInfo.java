/*
 * Holds one user's relation standing toward a host: a fractional relation value, an integer gap, a
 * rank and its display text, the host's id and a duration, each exposed through a plain getter and
 * setter.
 */
package com.zennorix.huijiao.hotline.room.bean;

public class UserRelationInfo {

    private float relationVal;
    /**
     * Kept as an int while relationVal is a float, so a gap computed from fractional values has to
     * be rounded or truncated before it is stored here.
     */
    private int relationValDiffer;
    private int rank;
    private int hostUserId;
    private long duration;




    private String rankTxt;




    public float getRelationVal() {
        return relationVal;
    }

    public void setRelationVal(float relationVal) {
        this.relationVal = relationVal;
    }

    public int getRelationValDiffer() {
        return relationValDiffer;
    }

    public void setRelationValDiffer(int relationValDiffer) {
        this.relationValDiffer = relationValDiffer;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public long getDuration() {
        return duration;
    }

    public int getHostUserId() {
        return hostUserId;
    }




    /**
     * Lists every field except rankTxt.
     */
    @Override
    public String toString() {
        return "UserRelationInfo{" +
                "relationVal=" + relationVal +
                ", relationValDiffer=" + relationValDiffer +
                ", rank=" + rank +
                ", hostUserId=" + hostUserId +
                ", duration=" + duration +
                '}';
    }



    public void setHostUserId(int hostUserId) {
        this.hostUserId = hostUserId;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getRankTxt() {
        return rankTxt;
    }

    public void setRankTxt(String rankTxt) {
        this.rankTxt = rankTxt;
    }
}
