/*
 * Plain holder of a chat user's name, id, avatar URL and timestamp.
 */
package com.duowan.voice.room.chat.view.viewholder;

class UserSpanInfo {
    public String name = null;
    public long uid = 0;
    public String avatarUrl = null;
    public long timestamp = 0;

    public UserSpanInfo() {}
}
