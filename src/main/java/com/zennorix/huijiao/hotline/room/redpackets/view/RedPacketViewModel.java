/*
 * Keeps a red packet's id, type and absolute expiry time, turning a count of remaining seconds
 * into a wall-clock deadline; two instances are equal by id only.
 */
package com.zennorix.huijiao.hotline.room.redpackets.view;

import android.support.annotation.Keep;

@Keep
public class RedPacketViewModel {
    //红包唯一标识ID
    private String id;
    //过期的时间点（毫秒），由传入的剩余秒数换算
    private long expiredTime;
    //红包类型
    private int type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    /**
     * Stores now plus the seconds in milliseconds, e.g. 30 at time T gives T + 30000; the product
     * is computed as an int, so it is exact only up to 2,147,483 seconds.
     */
    public void setExpiredTime(int expiredTime) {
        this.expiredTime = System.currentTimeMillis()+expiredTime * 1000;
    }

    public int getLiveSeconds() {
        // Truncates toward zero, so 1500 ms left gives 1, and the result goes negative once the
        // packet has expired.
        return (int)((expiredTime-System.currentTimeMillis())/1000);
    }

    public boolean isExpired() {
        return System.currentTimeMillis() >= expiredTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RedPacketViewModel model = (RedPacketViewModel) o;

        if(id != null) {
            return id.equals(model.id);
        } else {
            return model.id == null;
        }
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }
}
