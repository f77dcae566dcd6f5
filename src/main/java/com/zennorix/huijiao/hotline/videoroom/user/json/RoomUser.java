/*
 * Room user whose equality depends only on the inherited user id, so differing nicknames or
 * avatars never make two users unequal.
 */
package com.zennorix.huijiao.hotline.videoroom.user.json;

public class RoomUser extends BaseUser {

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof RoomUser) {
            RoomUser roomUser = (RoomUser) obj;
            if (this.getUserId() == roomUser.getUserId()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        // Prints the id, nickname and small avatar URL, separated by spaces.
        return this.getUserId() + " " + getNickname() + " " + getSmallHeadUrl();
    }
}
