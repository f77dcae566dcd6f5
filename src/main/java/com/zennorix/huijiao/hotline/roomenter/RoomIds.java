/*
 * Immutable, serializable pair of a room sid and an entId, created through Builder.
 */
package com.zennorix.huijiao.hotline.roomenter;

import java.io.Serializable;

public class RoomIds implements Serializable {
    /**
     * Holds the fully qualified class name.
     */
    public static final String ROOM_ID_EXTRA = RoomIds.class.getName();
    private int sid;
    private int entId;

    private RoomIds(Builder builder) {
        sid = builder.sid;
        entId = builder.entId;
    }

    public int getSid() {
        return sid;
    }

    public int getEntId() {
        return entId;
    }

    public static class Builder {
        private int sid;
        /**
         * entId defaults to 2 when setEntId is not called; sid defaults to 0.
         */
        private int entId = 2;

        public Builder setSid(int sid) {
            this.sid = sid;
            return this;
        }

        public Builder setEntId(int entId) {
            this.entId = entId;
            return this;
        }

        public RoomIds build() {
            return new RoomIds(this);
        }
    }

    @Override
    public String toString() {
        return "RoomIds: sid = " + sid;
    }
}
