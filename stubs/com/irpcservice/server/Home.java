// Stand-in for the home page's server calls (not available): velsanorUser's getIndexConfig (the home entrances kept here), getRecommendUsers (the other accounts' stored profiles), queryPartnerList (the partners made so far), spfMission's queryPartnerApply (the partner application offered to women), velsanorLivePlay's getBannerList (the banners kept here), getConfigInfos (the first home entrance; no room tabs or types kept), getRoomListV2, getRecommendRoomListForSearch and getPartyRoomList (the live voice rooms) and getDateRoomList (no date rooms kept), velsanorSearch's searchUsers (users and rooms by the query), lpfActivity's and act_entrance's ifActivityWindowPresent (the room activity windows kept here), and the UI config the app fetches by plain HTTP (tabs and page styles: none unless set).
package com.irpcservice.server;

import com.google.protobuf.nano.MessageNano;
import com.irpcservice.LocalServer;
import com.irpcservice.Message;
import com.irpcservice.ServiceId;
import com.sun.net.httpserver.HttpExchange;
import com.velsanor.proto.nano.VelsanorLiveplay;
import com.velsanor.proto.nano.VelsanorSearch;
import com.velsanor.proto.nano.VelsanorUser;
import com.yy.spf.proto.nano.SpfMission;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The home entrances (icon and link) are none until {@link #addEntrance} adds one; the first is the
 * page's entrance, all of them the index list. The recommended users are the signed-up accounts other
 * than the caller, filtered by the request's gender (1 or 2; "0" is any), {@link #PAGE_SIZE} a page.
 * The banners are none until {@link #addBanner} adds one; a request gets those of its position that
 * have not ended. The room list is the voice rooms whose owner is in them, newest first; a search
 * finds the users whose nickname holds the query or whose number or uid is the query, and the live
 * rooms whose title holds it or whose sid is it, {@link #PAGE_SIZE} a page (pages from 0). The UI
 * config (bottom tabs, page styles) is the JSON that {@link #setUiConfig} stored, none until then
 * (the app keeps its own defaults). The partner list (the men's home tab) is the users that
 * {@link #addPartner} made partners, other than the caller, {@link #PAGE_SIZE} a page (pages from 1).
 * The partner application (queryPartnerApply) is offered to the women who are not partners while
 * {@link #openPartnerApplication} has opened one (none until then), with its page and privileges.
 * getConfigInfos answers the first entrance (none: no icon) and no room tabs or room types (none
 * is kept: the app keeps its defaults). The party room list is the live voice rooms, as
 * getRoomListV2's; no date room is kept, so the date room list is empty.
 */
public final class Home {
    static final int PAGE_SIZE = 20;

    /** {iconUrl, skipUrl} of each entrance. */
    private static final List<String[]> ENTRANCES = new CopyOnWriteArrayList<>();
    /** The partners' uids, in the order they became partners. */
    private static final Set<Long> PARTNERS = java.util.Collections.synchronizedSet(new java.util.LinkedHashSet<>());
    /** The open partner application: its page's link and privileges (show unset), null: none. */
    private static volatile SpfMission.QueryPartnerApplyResp application;
    /** The banners, encoded. */
    private static final List<byte[]> BANNERS = new CopyOnWriteArrayList<>();

    static final String UI_CONFIG_PATH = "/user/1.0/girgiruser/getUiConfig";
    /** The UI config's data (DataConfig JSON), null: none. */
    private static volatile String uiConfig;

    private Home() {
    }

    /** The UI config the app gets: DataConfig's JSON ({"tabConfig": [...], "pageConfig": {...}}), null for none. */
    public static void setUiConfig(String dataJson) {
        uiConfig = dataJson;
    }

    static void uiConfig(HttpExchange exchange) throws IOException {
        String config = uiConfig;
        byte[] answer = ("{\"code\":0,\"message\":\"\",\"data\":" + (config == null ? "null" : config) + "}")
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    static void register() {
        LocalServer.register(Users.USER_SERVICE, "getIndexConfig", Home::indexConfig);
        LocalServer.register(Users.USER_SERVICE, "getRecommendUsers", Home::recommendUsers);
        LocalServer.register(Users.USER_SERVICE, "queryPartnerList", Home::partnerList);
        LocalServer.register(Missions.SERVICE, "queryPartnerApply", Home::partnerApply);
        LocalServer.register("velsanorLivePlay", "getBannerList", Home::bannerList);
        LocalServer.register("velsanorLivePlay", "getRoomListV2", Home::roomList);
        LocalServer.register("velsanorLivePlay", "getRecommendRoomListForSearch", Home::searchRecommendRooms);
        LocalServer.register("velsanorLivePlay", "getConfigInfos", Home::configInfos);
        LocalServer.register("velsanorLivePlay", "getPartyRoomList", Home::partyRoomList);
        LocalServer.register("velsanorLivePlay", "getDateRoomList", Home::dateRoomList);
        LocalServer.register("velsanorSearch", "searchUsers", Home::searchUsers);
        LocalServer.register("lpfActivity", "ifActivityWindowPresent", Home::activityWindow);
        // The voice room's and the call's banner ask the same question of act_entrance.
        LocalServer.register("act_entrance", "ifActivityWindowPresent", Home::activityWindow);
    }

    /** {sid (0: every room), anchors only (1/0)} and {url, title, image} of each room activity window. */
    private static final List<Object[]> ACTIVITY_WINDOWS = new CopyOnWriteArrayList<>();

    /** A room activity window: shown in room sid (0: every room), to the users on mic only when anchorsOnly. */
    public static void addActivityWindow(long sid, boolean anchorsOnly, String url, String title, String image) {
        ACTIVITY_WINDOWS.add(new Object[]{sid, anchorsOnly, url, title, image});
    }

    /** lpfActivity ifActivityWindowPresent: the windows of the request's room (and for its mic flag); the first one's URL is shown. */
    private static Message activityWindow(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        com.yy.liveplatform.proto.nano.VelsanorLpfActivity.IfActivityWindowPresentReq req =
                Users.parse(new com.yy.liveplatform.proto.nano.VelsanorLpfActivity.IfActivityWindowPresentReq(), request);
        List<com.yy.liveplatform.proto.nano.VelsanorLpfActivity.ActivityInfo> found = new ArrayList<>();
        for (Object[] w : ACTIVITY_WINDOWS) {
            long room = (Long) w[0];
            if ((room == 0L || room == req.sid) && (!(Boolean) w[1] || req.anchorFlag)) {
                com.yy.liveplatform.proto.nano.VelsanorLpfActivity.ActivityInfo info =
                        new com.yy.liveplatform.proto.nano.VelsanorLpfActivity.ActivityInfo();
                info.id = ACTIVITY_WINDOWS.indexOf(w) + 1;
                info.activityId = (int) info.id;
                info.url = (String) w[2];
                info.title = (String) w[3];
                info.image = (String) w[4];
                info.sort = found.size();
                found.add(info);
            }
        }
        com.yy.liveplatform.proto.nano.VelsanorLpfActivity.IfActivityWindowPresentResp resp =
                new com.yy.liveplatform.proto.nano.VelsanorLpfActivity.IfActivityWindowPresentResp();
        resp.code = 0;
        resp.message = "";
        resp.ifPresent = !found.isEmpty();
        resp.showUrl = found.isEmpty() ? "" : found.get(0).url;
        resp.activityInfos = found.toArray(new com.yy.liveplatform.proto.nano.VelsanorLpfActivity.ActivityInfo[0]);
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** A banner shown at the given positions (the app's position codes) on line showLine until endTime (ms, 0: no end). */
    public static void addBanner(String imageUrl, String skipUrl, int showLine, long endTime, int... positions) {
        VelsanorLiveplay.Banner banner = new VelsanorLiveplay.Banner();
        banner.id = BANNERS.size() + 1;
        banner.imageUrl = imageUrl;
        banner.skipUrl = skipUrl;
        banner.showLine = showLine;
        banner.endTime = endTime;
        banner.position = positions;
        BANNERS.add(MessageNano.toByteArray(banner));
    }

    /** Returns the entrance's position among them (the home page shows the first two). */
    public static int addEntrance(String iconUrl, String skipUrl) {
        ENTRANCES.add(new String[]{iconUrl, skipUrl});
        return ENTRANCES.size() - 1;
    }

    private static VelsanorUser.EntranceInfo entrance(String[] e) {
        VelsanorUser.EntranceInfo info = new VelsanorUser.EntranceInfo();
        info.iconUrl = e[0];
        info.skipUrl = e[1];
        return info;
    }

    private static Message indexConfig(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        VelsanorUser.GetIndexConfigResp resp = new VelsanorUser.GetIndexConfigResp();
        List<VelsanorUser.EntranceInfo> all = new ArrayList<>();
        for (String[] e : ENTRANCES) {
            all.add(entrance(e));
        }
        // No entrance: an empty one (no icon), which the page shows as none.
        resp.entranceInfo = all.isEmpty() ? new VelsanorUser.EntranceInfo() : all.get(0);
        resp.indexEntranceList = all.toArray(new VelsanorUser.EntranceInfo[0]);
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    private static Message bannerList(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        VelsanorLiveplay.GetBannerListReq req = Users.parse(new VelsanorLiveplay.GetBannerListReq(), request);
        List<VelsanorLiveplay.Banner> found = new ArrayList<>();
        for (byte[] stored : BANNERS) {
            VelsanorLiveplay.Banner banner = Users.parse(new VelsanorLiveplay.Banner(), stored);
            boolean ended = banner.endTime > 0 && banner.endTime <= System.currentTimeMillis();
            if (!ended && java.util.Arrays.stream(banner.position).anyMatch(p -> p == req.position)) {
                found.add(banner);
            }
        }
        VelsanorLiveplay.GetBannerListResp resp = new VelsanorLiveplay.GetBannerListResp();
        resp.bannerList = found.toArray(new VelsanorLiveplay.Banner[0]);
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    private static Message recommendUsers(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        VelsanorUser.GetRecommendUsersReq req = Users.parse(new VelsanorUser.GetRecommendUsersReq(), request);
        String gender = req.params == null ? null : req.params.get("gender");
        List<VelsanorUser.RecommendUserInfo> found = new ArrayList<>();
        for (long other : Users.uidsWithProfile()) {
            VelsanorUser.UserInfo info = Profile.shown(uid, other);
            if (other == uid || info == null
                    || (gender != null && !gender.equals("0") && !gender.equals(String.valueOf(info.gender)))) {
                continue;
            }
            VelsanorUser.RecommendUserInfo item = new VelsanorUser.RecommendUserInfo();
            item.userInfo = info;
            found.add(item);
        }
        List<VelsanorUser.RecommendUserInfo> page = Handlers.pageOf(found, req.page, PAGE_SIZE);
        VelsanorUser.GetRecommendUsersResp resp = new VelsanorUser.GetRecommendUsersResp();
        resp.recommendUserInfo = page.toArray(new VelsanorUser.RecommendUserInfo[0]);
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** Makes uid a partner, as a partner application (a web page of the server's) that is passed does. */
    public static void addPartner(long uid) {
        PARTNERS.add(uid);
    }

    private static Message partnerList(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        VelsanorUser.QueryPartnerListReq req = Users.parse(new VelsanorUser.QueryPartnerListReq(), request);
        List<VelsanorUser.RecommendUserInfo> found = new ArrayList<>();
        for (long partner : new ArrayList<>(PARTNERS)) {
            VelsanorUser.UserInfo info = Profile.shown(uid, partner);
            if (partner != uid && info != null) {
                VelsanorUser.RecommendUserInfo item = new VelsanorUser.RecommendUserInfo();
                item.userInfo = info;
                found.add(item);
            }
        }
        VelsanorUser.QueryPartnerListResp resp = new VelsanorUser.QueryPartnerListResp();
        resp.recommendUserInfo = Handlers.pageOf(found, req.page, PAGE_SIZE).toArray(new VelsanorUser.RecommendUserInfo[0]);
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** Opens the partner application (a web page of the server's) at applyUrl, with privileges named (icons none). */
    public static void openPartnerApplication(String applyUrl, String... privileges) {
        SpfMission.QueryPartnerApplyResp open = new SpfMission.QueryPartnerApplyResp();
        open.applyUrl = applyUrl;
        open.privilege = new SpfMission.PartnerPrivilege[privileges.length];
        for (int i = 0; i < privileges.length; i++) {
            open.privilege[i] = new SpfMission.PartnerPrivilege();
            open.privilege[i].name = privileges[i];
        }
        application = open;
    }

    private static Message partnerApply(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Users.parse(new SpfMission.QueryPartnerApplyReq(), request);
        SpfMission.QueryPartnerApplyResp open = application;
        VelsanorUser.UserInfo info = Users.profile(uid);
        SpfMission.QueryPartnerApplyResp resp = new SpfMission.QueryPartnerApplyResp();
        resp.message = "";
        resp.show = open != null && info != null && info.gender == 0 && !PARTNERS.contains(uid);
        if (resp.show) {
            resp.applyUrl = open.applyUrl;
            resp.privilege = open.privilege;
        }
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** The live rooms (the owner is in the room), newest first. */
    static List<Room.State> liveRooms() {
        List<Room.State> live = new ArrayList<>();
        for (Room.State state : Room.rooms()) {
            if (state.inRoom.contains(state.owner)) {
                live.add(state);
            }
        }
        live.sort((a, b) -> Long.compare(b.createTime, a.createTime));
        return live;
    }

    /** count of the live rooms from offset on. */
    private static VelsanorLiveplay.RoomInfoV2[] liveRoomPage(int offset, int count) {
        List<Room.State> live = liveRooms();
        int from = Math.min(live.size(), Math.max(offset, 0));
        List<VelsanorLiveplay.RoomInfoV2> page = new ArrayList<>();
        for (Room.State state : live.subList(from, Math.min(live.size(), from + Math.max(count, 0)))) {
            VelsanorLiveplay.RoomInfoV2 info = new VelsanorLiveplay.RoomInfoV2();
            info.sid = state.sid;
            info.title = state.title;
            info.coverUrl = state.cover;
            info.hostUser = Users.profile(state.owner);
            info.liveBzType = state.seats;
            info.isLock = !state.password.isEmpty();
            page.add(info);
        }
        return page.toArray(new VelsanorLiveplay.RoomInfoV2[0]);
    }

    private static Message roomList(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        VelsanorLiveplay.GetRoomListV2Req req = Users.parse(new VelsanorLiveplay.GetRoomListV2Req(), request);
        VelsanorLiveplay.GetRoomListV2Resp resp = new VelsanorLiveplay.GetRoomListV2Resp();
        resp.roomInfoList = liveRoomPage(req.offset, req.count);
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** The voice-play (party) rooms: the live rooms, as getRoomListV2's. */
    private static Message partyRoomList(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        VelsanorLiveplay.GetPartyRoomListReq req = Users.parse(new VelsanorLiveplay.GetPartyRoomListReq(), request);
        VelsanorLiveplay.GetPartyRoomListResp resp = new VelsanorLiveplay.GetPartyRoomListResp();
        resp.message = "";
        resp.roomInfoList = liveRoomPage(req.offset, req.count);
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** No date room is kept: an empty list. */
    private static Message dateRoomList(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Users.parse(new VelsanorLiveplay.GetDateRoomListReq(), request);
        VelsanorLiveplay.GetDateRoomListResp resp = new VelsanorLiveplay.GetDateRoomListResp();
        resp.message = "";
        resp.roomInfoList = new VelsanorLiveplay.RoomInfoV2[0];
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** The home config: the first entrance (none: an empty one); no room tabs or room types are kept. */
    private static Message configInfos(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        VelsanorLiveplay.GetConfigInfosResp resp = new VelsanorLiveplay.GetConfigInfosResp();
        resp.message = "";
        resp.roomTabs = new int[0];
        resp.roomTypes = new int[0];
        resp.entranceInfo = ENTRANCES.isEmpty() ? new VelsanorUser.EntranceInfo() : entrance(ENTRANCES.get(0));
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** The search page's recommended rooms: the live voice rooms, newest first. */
    private static Message searchRecommendRooms(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Users.parse(new VelsanorLiveplay.GetRecommendRoomListForSearchReq(), request);
        List<VelsanorLiveplay.RecommendRoomInfoForSearch> rooms = new ArrayList<>();
        for (Room.State state : liveRooms()) {
            VelsanorLiveplay.RecommendRoomInfoForSearch info = new VelsanorLiveplay.RecommendRoomInfoForSearch();
            info.sid = state.sid;
            info.title = state.title;
            info.roomPic = state.cover;
            info.isLock = state.password.isEmpty() ? 0 : 1;
            info.liveStatus = 1;
            rooms.add(info);
        }
        VelsanorLiveplay.GetRecommendRoomListForSearchResp resp = new VelsanorLiveplay.GetRecommendRoomListForSearchResp();
        resp.roomInfo = rooms.toArray(new VelsanorLiveplay.RecommendRoomInfoForSearch[0]);
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    private static Message searchUsers(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        VelsanorSearch.SearchUsersReq req = Users.parse(new VelsanorSearch.SearchUsersReq(), request);
        String query = req.param == null ? "" : req.param.trim().toLowerCase(java.util.Locale.ROOT);
        List<VelsanorSearch.SearchUserInfo> users = new ArrayList<>();
        List<VelsanorSearch.SearchRoomInfo> rooms = new ArrayList<>();
        if (!query.isEmpty()) {
            for (long other : Users.uidsWithProfile()) {
                VelsanorUser.UserInfo info = Profile.shown(uid, other);
                if (info != null && (info.nickName.toLowerCase(java.util.Locale.ROOT).contains(query)
                        || query.equals(String.valueOf(info.uno)) || query.equals(String.valueOf(other)))) {
                    VelsanorSearch.SearchUserInfo found = new VelsanorSearch.SearchUserInfo();
                    found.userInfo = info;
                    users.add(found);
                }
            }
            for (Room.State state : liveRooms()) {
                if (state.title.toLowerCase(java.util.Locale.ROOT).contains(query) || query.equals(String.valueOf(state.sid))) {
                    VelsanorSearch.SearchRoomInfo found = new VelsanorSearch.SearchRoomInfo();
                    found.sid = state.sid;
                    found.title = state.title;
                    found.coverUrl = state.cover;
                    found.isLock = !state.password.isEmpty();
                    found.liveStatus = 1;
                    rooms.add(found);
                }
            }
        }
        VelsanorSearch.SearchUsersResp resp = new VelsanorSearch.SearchUsersResp();
        resp.searchUserInfo = Handlers.page(users, (long) req.page * PAGE_SIZE, PAGE_SIZE).toArray(new VelsanorSearch.SearchUserInfo[0]);
        resp.searchRoomInfo = req.page <= 0 ? rooms.toArray(new VelsanorSearch.SearchRoomInfo[0]) : new VelsanorSearch.SearchRoomInfo[0];
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }
}
