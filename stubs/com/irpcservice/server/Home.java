// Stand-in for the home page's server calls (not available): velsanorUser's getIndexConfig (the home entrances kept here), getRecommendUsers (the other accounts' stored profiles) and velsanorLivePlay's getBannerList (the banners kept here).
package com.irpcservice.server;

import com.google.protobuf.nano.MessageNano;
import com.irpcservice.LocalServer;
import com.irpcservice.Message;
import com.irpcservice.ServiceId;
import com.velsanor.proto.nano.VelsanorLiveplay;
import com.velsanor.proto.nano.VelsanorUser;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The home entrances (icon and link) are none until {@link #addEntrance} adds one; the first is the
 * page's entrance, all of them the index list. The recommended users are the signed-up accounts other
 * than the caller, filtered by the request's gender (1 or 2; "0" is any), {@link #PAGE_SIZE} a page.
 * The banners are none until {@link #addBanner} adds one; a request gets those of its position that
 * have not ended.
 */
public final class Home {
    static final int PAGE_SIZE = 20;

    /** {iconUrl, skipUrl} of each entrance. */
    private static final List<String[]> ENTRANCES = new CopyOnWriteArrayList<>();
    /** The banners, encoded. */
    private static final List<byte[]> BANNERS = new CopyOnWriteArrayList<>();

    private Home() {
    }

    static void register() {
        LocalServer.register(Users.USER_SERVICE, "getIndexConfig", Home::indexConfig);
        LocalServer.register(Users.USER_SERVICE, "getRecommendUsers", Home::recommendUsers);
        LocalServer.register("velsanorLivePlay", "getBannerList", Home::bannerList);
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

    public static void addEntrance(String iconUrl, String skipUrl) {
        ENTRANCES.add(new String[]{iconUrl, skipUrl});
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
            VelsanorUser.UserInfo info = Users.profile(other);
            if (other == uid || info == null
                    || (gender != null && !gender.equals("0") && !gender.equals(String.valueOf(info.gender)))) {
                continue;
            }
            VelsanorUser.RecommendUserInfo item = new VelsanorUser.RecommendUserInfo();
            item.userInfo = info;
            found.add(item);
        }
        int from = Math.min(found.size(), (Math.max(req.page, 1) - 1) * PAGE_SIZE);
        List<VelsanorUser.RecommendUserInfo> page = found.subList(from, Math.min(found.size(), from + PAGE_SIZE));
        VelsanorUser.GetRecommendUsersResp resp = new VelsanorUser.GetRecommendUsersResp();
        resp.recommendUserInfo = page.toArray(new VelsanorUser.RecommendUserInfo[0]);
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }
}
