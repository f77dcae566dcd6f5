/*
 * Describes a user on a mic seat. It extends RoomUser with a seat index, a role, a gag flag, a
 * click flag and a mic status, all zero or false by default, and toString prints them.
 */
package com.zennorix.huijiao.hotline.room.bean;

import com.zennorix.huijiao.hotline.videoroom.user.json.RoomUser;

public class StageUser extends RoomUser {

    private int mikeIndex;
    private int role;
    private boolean isGag;
    /**
     * isClicked and mikestatus are package-private, so other classes in this package can change
     * them without going through the setters.
     */
    boolean isClicked = false;

    int mikestatus;

    public void setMikestatus(int mikestatus){
        this.mikestatus = mikestatus;
    }

    public int getMikestatus(){
        return mikestatus;
    }



    public void setMikeIndex(int mikeIndex) {
        this.mikeIndex = mikeIndex;
    }

    public int getMikeIndex() {
        return mikeIndex;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public boolean isGag() {
        return isGag;
    }

    public void setIsGag(boolean isGag) {
        this.isGag = isGag;
    }

    public boolean isClicked() {
        return isClicked;
    }

    public void setClicked(boolean clicked) {
        isClicked = clicked;
    }

    /**
     * For example, user 7 with nickname "nick", no head URL, role 2, seat 3 and status 1 prints as
     * "7 nick null 2 MikeIndex:3 mikestatus:1".
     */
    @Override
    public String toString() {
        return getUserId() + " " + getNickname() + " " + getSmallHeadUrl()+" "+getRole()+" MikeIndex:"+ getMikeIndex() +" mikestatus:"+ getMikestatus();
    }
}
