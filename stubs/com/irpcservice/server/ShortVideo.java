// Stand-in for the short video server (not available): renleraLivePlay's preCheckUploadVideoReq, uploadMyVideoReq, getMyVideoStatusReq, queryMyVideosReq, queryVideosReq and deleteMyVideoReq, with the videoStatusUnicast an uploader gets when its video is reviewed.
package com.irpcservice.server;

import com.google.protobuf.nano.MessageNano;
import com.irpcservice.LocalServer;
import com.irpcservice.Message;
import com.irpcservice.ServiceId;
import com.velsanor.proto.nano.VelsanorUser;
import com.velsanor.proto.svc.liveplay.nano.DeleteMyVideoReq;
import com.velsanor.proto.svc.liveplay.nano.DeleteMyVideoResp;
import com.velsanor.proto.svc.liveplay.nano.GetMyVideoStatusReq;
import com.velsanor.proto.svc.liveplay.nano.GetMyVideoStatusResp;
import com.velsanor.proto.svc.liveplay.nano.PreCheckUploadVideoReq;
import com.velsanor.proto.svc.liveplay.nano.PreCheckUploadVideoResp;
import com.velsanor.proto.svc.liveplay.nano.QueryMyVideosReq;
import com.velsanor.proto.svc.liveplay.nano.QueryMyVideosResp;
import com.velsanor.proto.svc.liveplay.nano.QueryVideosReq;
import com.velsanor.proto.svc.liveplay.nano.QueryVideosResp;
import com.velsanor.proto.svc.liveplay.nano.UploadMyVideoReq;
import com.velsanor.proto.svc.liveplay.nano.UploadMyVideoResp;
import com.velsanor.proto.svc.liveplay.nano.VideoStatusUnicast;
import com.velsanor.proto.svc.liveplay.nano.VideoUserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Each upload is a video of its uploader, first under review; {@link #review} passes or fails it
 * (the uploader is told by a videoStatusUnicast). A user's video status is that of its newest
 * video: 1 none, 2 under review, 3 passed, 4 failed (the numbers the upload page shows). The feed
 * (queryVideosReq) pages through the passed videos of the other users, newest first, ten at a time;
 * its extend is the id of the last video handed out. A user's own list (queryMyVideosReq) holds all
 * its videos, newest first. Only a user with an avatar may upload (check status 2 asks for one,
 * 1 lets the upload go on). Every call needs a signed-in caller.
 */
public final class ShortVideo {
    static final String SERVICE = "renleraLivePlay";
    static final int STATUS_NONE = 1;
    static final int STATUS_REVIEWING = 2;
    static final int STATUS_PASSED = 3;
    static final int STATUS_FAILED = 4;
    static final int CHECK_OK = 1;
    static final int CHECK_NEED_AVATAR = 2;
    static final int PAGE_SIZE = 10;
    static final int CODE_OK = 0;
    static final int CODE_BAD_REQUEST = 400;
    static final int CODE_NO_VIDEO = 404;

    static final class Video {
        final long id;
        final long owner;
        final String videoUrl;
        final String coverUrl;
        final int duration;
        final long width;
        final long height;
        volatile int status = STATUS_REVIEWING;

        Video(long id, long owner, String videoUrl, String coverUrl, int duration, long width, long height) {
            this.id = id;
            this.owner = owner;
            this.videoUrl = videoUrl;
            this.coverUrl = coverUrl == null ? "" : coverUrl;
            this.duration = duration;
            this.width = width;
            this.height = height;
        }
    }

    /** All videos, oldest first. */
    private static final List<Video> VIDEOS = new CopyOnWriteArrayList<>();
    private static final AtomicLong IDS = new AtomicLong(1);
    /** The uid the client of this process last called with. */
    private static volatile long clientUid;

    private ShortVideo() {
    }

    static void register() {
        LocalServer.register(SERVICE, "preCheckUploadVideoReq", ShortVideo::preCheck);
        LocalServer.register(SERVICE, "uploadMyVideoReq", ShortVideo::upload);
        LocalServer.register(SERVICE, "getMyVideoStatusReq", ShortVideo::status);
        LocalServer.register(SERVICE, "queryMyVideosReq", ShortVideo::myVideos);
        LocalServer.register(SERVICE, "queryVideosReq", ShortVideo::videos);
        LocalServer.register(SERVICE, "deleteMyVideoReq", ShortVideo::delete);
    }

    /** A video another user uploads (under review); returns its id. */
    public static long upload(long uid, String videoUrl, String coverUrl, int duration) {
        Video video = new Video(IDS.getAndIncrement(), uid, videoUrl, coverUrl, duration, 720, 1280);
        VIDEOS.add(video);
        return video.id;
    }

    /** Passes or fails video id; returns whether it exists. Its uploader is told. */
    public static boolean review(long id, boolean pass) {
        Video video = find(id);
        if (video == null) {
            return false;
        }
        video.status = pass ? STATUS_PASSED : STATUS_FAILED;
        if (video.owner == clientUid && newest(video.owner) == video) {
            VideoStatusUnicast unicast = new VideoStatusUnicast();
            unicast.videoStatus = video.status;
            unicast.statusDesc = "";
            LocalServer.push(new ServiceId(SERVICE, "videoStatusUnicast"),
                    new Message.Builder().setProtoData(MessageNano.toByteArray(unicast)).build());
        }
        return true;
    }

    /** The status of uid's newest video (1 when it has none). */
    public static int statusOf(long uid) {
        Video video = newest(uid);
        return video == null ? STATUS_NONE : video.status;
    }

    private static Video find(long id) {
        for (Video video : VIDEOS) {
            if (video.id == id) {
                return video;
            }
        }
        return null;
    }

    private static Video newest(long uid) {
        Video found = null;
        for (Video video : VIDEOS) {
            if (video.owner == uid) {
                found = video;
            }
        }
        return found;
    }

    private static long signedIn(long uid) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        clientUid = uid;
        return uid;
    }

    private static Message preCheck(long uid, ServiceId serviceId, Message request) throws LocalServer.Failure {
        signedIn(uid);
        Users.parse(new PreCheckUploadVideoReq(), request);
        VelsanorUser.UserInfo info = Users.profile(uid);
        PreCheckUploadVideoResp resp = new PreCheckUploadVideoResp();
        resp.code = CODE_OK;
        resp.message = "";
        resp.checkStatus = info == null || info.avatarUrl == null || info.avatarUrl.isEmpty() ? CHECK_NEED_AVATAR : CHECK_OK;
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    private static Message upload(long uid, ServiceId serviceId, Message request) throws LocalServer.Failure {
        signedIn(uid);
        UploadMyVideoReq req = Users.parse(new UploadMyVideoReq(), request);
        UploadMyVideoResp resp = new UploadMyVideoResp();
        if (req.videoUrl == null || req.videoUrl.trim().isEmpty()) {
            resp.code = CODE_BAD_REQUEST;
            resp.message = "no video";
        } else {
            VIDEOS.add(new Video(IDS.getAndIncrement(), uid, req.videoUrl, req.coverUrl, req.duration, req.width, req.height));
            resp.code = CODE_OK;
            resp.message = "";
        }
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    private static Message status(long uid, ServiceId serviceId, Message request) throws LocalServer.Failure {
        signedIn(uid);
        Users.parse(new GetMyVideoStatusReq(), request);
        GetMyVideoStatusResp resp = new GetMyVideoStatusResp();
        resp.code = CODE_OK;
        resp.message = "";
        resp.videoStatus = statusOf(uid);
        resp.statusDesc = "";
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    private static Message myVideos(long uid, ServiceId serviceId, Message request) throws LocalServer.Failure {
        signedIn(uid);
        QueryMyVideosReq req = Users.parse(new QueryMyVideosReq(), request);
        List<Video> mine = new ArrayList<>();
        for (int i = VIDEOS.size() - 1; i >= 0; i--) {
            Video video = VIDEOS.get(i);
            if (video.owner == uid) {
                mine.add(video);
            }
        }
        int size = req.pageSize > 0 ? req.pageSize : PAGE_SIZE;
        List<VideoUserInfo> page = new ArrayList<>();
        for (Video video : Handlers.pageOf(mine, req.pageNo, size)) {
            page.add(info(video));
        }
        QueryMyVideosResp resp = new QueryMyVideosResp();
        resp.code = CODE_OK;
        resp.message = "";
        resp.videoUserInfos = page.toArray(new VideoUserInfo[0]);
        resp.total = mine.size();
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    private static Message videos(long uid, ServiceId serviceId, Message request) throws LocalServer.Failure {
        signedIn(uid);
        QueryVideosReq req = Users.parse(new QueryVideosReq(), request);
        long after = Long.MAX_VALUE;
        if (req.extend != null && !req.extend.trim().isEmpty()) {
            try {
                after = Long.parseLong(req.extend.trim());
            } catch (NumberFormatException e) {
                after = Long.MAX_VALUE;
            }
        }
        List<VideoUserInfo> page = new ArrayList<>();
        boolean more = false;
        long last = after;
        for (int i = VIDEOS.size() - 1; i >= 0; i--) {
            Video video = VIDEOS.get(i);
            if (video.id >= after || video.owner == uid || video.status != STATUS_PASSED) {
                continue;
            }
            if (page.size() == PAGE_SIZE) {
                more = true;
                break;
            }
            page.add(info(video));
            last = video.id;
        }
        QueryVideosResp resp = new QueryVideosResp();
        resp.code = CODE_OK;
        resp.message = "";
        resp.videoUserInfos = page.toArray(new VideoUserInfo[0]);
        resp.extend = page.isEmpty() ? (req.extend == null ? "" : req.extend) : String.valueOf(last);
        resp.hasNext = more;
        resp.refresh = after == Long.MAX_VALUE;
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    private static Message delete(long uid, ServiceId serviceId, Message request) throws LocalServer.Failure {
        signedIn(uid);
        DeleteMyVideoReq req = Users.parse(new DeleteMyVideoReq(), request);
        Video video = find(req.id);
        DeleteMyVideoResp resp = new DeleteMyVideoResp();
        if (video == null || video.owner != uid) {
            resp.code = CODE_NO_VIDEO;
            resp.message = "no such video";
        } else {
            VIDEOS.remove(video);
            resp.code = CODE_OK;
            resp.message = "";
        }
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** A video with its uploader's profile, as the player shows it. */
    private static VideoUserInfo info(Video video) {
        VideoUserInfo info = new VideoUserInfo();
        info.uid = video.owner;
        info.videoId = video.id;
        info.videoUrl = video.videoUrl;
        info.coverUrl = video.coverUrl;
        info.duration = video.duration;
        info.width = video.width;
        info.height = video.height;
        info.videoPrice = 0L;
        VelsanorUser.UserInfo user = Users.profile(video.owner);
        info.nickname = user == null || user.nickName == null ? "" : user.nickName;
        info.avatarUrl = user == null || user.avatarUrl == null ? "" : user.avatarUrl;
        info.gender = user == null ? 0 : user.gender;
        info.age = user == null ? 0 : user.age;
        info.introduction = user == null || user.aboutMe == null ? "" : user.aboutMe;
        info.tags = "";
        return info;
    }
}
