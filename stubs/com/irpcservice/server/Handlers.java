// Stand-in for the app's servers (not available): the pieces the handlers of this package share (a room by its sid, whether a uid is signed in, a page of a list, a unicast to the client of this process).
package com.irpcservice.server;

import com.irpcservice.LocalServer;
import com.irpcservice.Message;
import com.irpcservice.ServiceId;

import java.util.List;

final class Handlers {
    private Handlers() {
    }

    /** The room of {@link Room}'s state with this sid, or null. */
    static Room.State room(long sid) {
        for (Room.State state : Room.rooms()) {
            if (state.sid == sid) {
                return state;
            }
        }
        return null;
    }

    static boolean signedIn(long uid) {
        try {
            Accounts.signedIn(uid);
            return true;
        } catch (LocalServer.Failure e) {
            return false;
        }
    }

    /** count items of all from from on (count 0 or less: all the rest); from is kept within all. */
    static <T> List<T> page(List<T> all, long from, int count) {
        int start = (int) Math.min(all.size(), Math.max(from, 0L));
        int end = count > 0 ? (int) Math.min(all.size(), (long) start + count) : all.size();
        return all.subList(start, end);
    }

    /** Page page (from 1; 0 or less is taken as the first) of size items of all (size 0 or less: all). */
    static <T> List<T> pageOf(List<T> all, long page, long size) {
        return size > 0 ? page(all, (Math.max(page, 1L) - 1) * size, (int) size) : all;
    }

    /**
     * Pushes service's function to the client of this process when it is uid: clientUid, the uid
     * that last called the handler's service, or before any such call, a user signed in.
     */
    static void toClient(String service, long clientUid, long uid, String function, byte[] body) {
        if (uid == 0L || (clientUid != 0L ? uid != clientUid : !signedIn(uid))) {
            return;
        }
        LocalServer.push(new ServiceId(service, function), new Message.Builder().setProtoData(body).build());
    }
}
