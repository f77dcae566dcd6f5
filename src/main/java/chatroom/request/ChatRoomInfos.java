/*
 * Groups plain data holders that describe chat rooms and their members. ChatRoomBaseInfo carries
 * an id, a name and a type but declares no constructor, so its two subclasses assign those
 * inherited fields directly. The member and user holders instead wrap the raw roomId in a new
 * ChatRoom. Lists, sets and maps are stored by reference, so later changes the caller makes to
 * them show through the getters.
 */
package chatroom.request;

import com.syroren.im.model.id.ChatRoom;
import com.syroren.im.model.id.User;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class ChatRoomInfos {
    /**
     * The fields stay at 0 or null until a subclass constructor sets them, and the getters return
     * them unchanged.
     */
    public static class ChatRoomBaseInfo {
        public long   roomId;
        public String name;
        public int    type;

        public long getRoomId() {
            return roomId;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Adds a version and an attribute map to the base fields; a null map is stored as given, since
     * nothing checks it.
     */
    public static class ChatRoomAttrsInfo extends ChatRoomBaseInfo {
        public long   version;
        public Map<String, String> attributes;

        public ChatRoomAttrsInfo(long roomId, int type, String name, long version, Map<String, String> attributes) {
            this.roomId = roomId;
            this.type = type;
            this.name = name;
            this.version = version;
            this.attributes = attributes;
        }
    }

    public static class ChatRoomStatusInfo extends ChatRoomBaseInfo {
        public long timestamp;

        public ChatRoomStatusInfo(long roomId, int type, String name, long timestamp) {
            this.roomId = roomId;
            this.type = type;
            this.name = name;
            this.timestamp = timestamp;
        }
    }

    public static class ChatRoomMembersInfo {
        public List<User> members;
        public ChatRoom   room;

        /**
         * Each instance builds its own ChatRoom from roomId, so two infos made with the same id
         * hold distinct ChatRoom objects.
         */
        public ChatRoomMembersInfo(long roomId, List<User> members) {
            this.room = new ChatRoom(roomId);
            this.members = members;
        }


        public List<User> getMembers() {
            return members;
        }

        public ChatRoom getRoom() {
            return room;
        }

    }

    /**
     * Like ChatRoomMembersInfo, but it also carries the acting user, a note and an int flags
     * value, which this class stores as given without interpreting it.
     */
    public static class ChatRoomUserListInfo {
        public User           user;
        public List<User>     members;
        public ChatRoom       room;
        public String         note;
        public int            flags;

        public ChatRoomUserListInfo(long roomId, User user, List<User> members, String note, int flags) {
            this.room = new ChatRoom(roomId);
            this.user = user;
            this.members = members;
            this.note = note;
            this.flags = flags;
        }


        public String getNote() {
            return note;
        }

        public User getUser() {
            return user;
        }

        public int getFlags() {
            return flags;
        }

        public ChatRoom getRoom() {
            return room;
        }

        public List<User> getMembers() {
            return members;
        }
    }

    /**
     * Unlike ChatRoomUserListInfo, members is a Set, so it holds no duplicate users by the set's
     * equality rules, and there is no flags field.
     */
    public static class ChatRoomUserSetInfo {
        public User     user;
        public Set<User> members;
        public ChatRoom room;
        public String   note;

        public ChatRoomUserSetInfo(long roomId, User user, Set<User> members, String note) {
            this.room = new ChatRoom(roomId);
            this.user = user;
            this.members = members;
            this.note = note;
        }

        public User getUser() {
            return user;
        }

        public String getNote() {
            return note;
        }

        public Set<User> getMembers() {
            return members;
        }

        public ChatRoom getRoom() {
            return room;
        }

    }
}
