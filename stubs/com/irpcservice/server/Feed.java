// Stand-in for the dynamics (feed) server (not available): SpfAsyncDynamic's checkDynamicPostPermission, postDynamic, getMyDynamicListV2, queryOtherDynamicListV3, getDynamicsDetail, getTopCommentList, likeDynamic, postComment, deleteComment, deleteDynamic, getNotifyMsgList, isAdmin, the admins' deleteDynamicByAdmin, deleteCommentByAdmin, topDynamicByAdmin and cancelTopDynamicByAdmin, reportContent, and renleRaDynamics' queryDynamicListV2 (the square) and queryIfNeedDynamicToast (no toast).
package com.irpcservice.server;

import com.google.protobuf.nano.MessageNano;
import com.irpcservice.LocalServer;
import com.irpcservice.Message;
import com.irpcservice.ServiceId;
import com.velsanor.proto.nano.RenleRaDynamic;
import com.velsanor.proto.nano.VelsanorUser;
import com.yy.spf.proto.dynamic.nano.SpfAsyncdynamic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The posts (dynamics) the accounts publish, their likes and comments, and each account's
 * notifications (likes and comments on its posts and comments). A post is seen by everybody
 * (visibleType 0), by the poster's friends (1: both follow each other, {@link Profile}) or by the
 * poster only (2); never across a block either way. Lists are newest first; a list page is
 * (page - 1) * pageSize on; the comment cursor nextId counts pages of pageSize from 0. Accounts may
 * be forbidden to post ({@link #forbid}, none by default) and marked feed admins
 * ({@link #addAdmin}, none by default), who may delete any post or comment and pin a post to the top of the square
 * (for the duration given, 0: until taken off). A content report is acknowledged (nothing reads reports back).
 */
public final class Feed {
    static final String SERVICE = "SpfAsyncDynamic";
    /** The callers' codes: refused (shown with the message) and "the post is gone". */
    static final int CODE_REFUSED = 1;
    static final int CODE_DELETED = 9;
    /** mediaType of a post: text, pictures, video. */
    static final int MEDIA_TEXT = 1;
    static final int MEDIA_IMAGE = 2;
    static final int MEDIA_VIDEO = 4;
    /** The notification types: a comment liked / replied to, a post liked / commented on. */
    static final int NOTIFY_COMMENT_REPLIED = 2;
    static final int NOTIFY_DYNAMIC_LIKED = 3;
    static final int NOTIFY_DYNAMIC_REPLIED = 4;
    /** The square's query types: the accounts one follows, one's friends (others: all). */
    static final int QUERY_FOLLOWERS = 3;
    static final int QUERY_FRIENDS = 6;
    static final int NOTIFY_PAGE = 20;

    private static final class Post {
        final long id;
        final long uid;
        final long ctime;
        /** The DynamicInfo as posted, encoded. */
        final byte[] info;
        final Set<Long> likes = ConcurrentHashMap.newKeySet();
        final AtomicLong views = new AtomicLong();
        volatile boolean deleted;
        /** An admin's pin: its top index, and until when (ms; 0: no end). */
        volatile int topIndex;
        volatile long topUntil;

        Post(long id, long uid, long ctime, byte[] info) {
            this.id = id;
            this.uid = uid;
            this.ctime = ctime;
            this.info = info;
        }
    }

    private static final class Comment {
        final long id;
        final long dynamicId;
        final long uid;
        final String content;
        final long ctime;
        final long topCommentId;
        final long parentCommentId;
        volatile boolean deleted;

        Comment(long id, long dynamicId, long uid, String content, long ctime, long topCommentId, long parentCommentId) {
            this.id = id;
            this.dynamicId = dynamicId;
            this.uid = uid;
            this.content = content;
            this.ctime = ctime;
            this.topCommentId = topCommentId;
            this.parentCommentId = parentCommentId;
        }
    }

    private static final AtomicLong IDS = new AtomicLong(1);
    private static final Map<Long, Post> POSTS = new ConcurrentHashMap<>();
    private static final List<Comment> COMMENTS = new CopyOnWriteArrayList<>();
    /** uid -> its notifications, encoded, oldest first. */
    private static final Map<Long, List<byte[]>> NOTIFIES = new ConcurrentHashMap<>();
    /** uid -> the time (ms) until which it may not post. */
    private static final Map<Long, Long> FORBIDDEN = new ConcurrentHashMap<>();
    private static final Set<Long> ADMINS = ConcurrentHashMap.newKeySet();

    private Feed() {
    }

    static void register() {
        LocalServer.register(SERVICE, "checkDynamicPostPermission", Feed::postPermission);
        LocalServer.register(SERVICE, "postDynamic", Feed::post);
        LocalServer.register(SERVICE, "getMyDynamicListV2", Feed::myList);
        LocalServer.register(SERVICE, "queryOtherDynamicListV3", Feed::otherList);
        LocalServer.register(SERVICE, "getDynamicsDetail", Feed::detail);
        LocalServer.register(SERVICE, "getTopCommentList", Feed::topComments);
        LocalServer.register(SERVICE, "likeDynamic", Feed::like);
        LocalServer.register(SERVICE, "postComment", Feed::comment);
        LocalServer.register(SERVICE, "deleteComment", Feed::deleteComment);
        LocalServer.register(SERVICE, "deleteDynamic", Feed::deletePost);
        LocalServer.register(SERVICE, "getNotifyMsgList", Feed::notifies);
        LocalServer.register(SERVICE, "isAdmin", Feed::isAdmin);
        LocalServer.register(SERVICE, "deleteDynamicByAdmin", Feed::deletePostByAdmin);
        LocalServer.register(SERVICE, "deleteCommentByAdmin", Feed::deleteCommentByAdmin);
        LocalServer.register(SERVICE, "topDynamicByAdmin", Feed::topByAdmin);
        LocalServer.register(SERVICE, "cancelTopDynamicByAdmin", Feed::cancelTopByAdmin);
        LocalServer.register(SERVICE, "reportContent", Feed::report);
        LocalServer.register("renleRaDynamics", "queryDynamicListV2", Feed::square);
        LocalServer.register("renleRaDynamics", "queryIfNeedDynamicToast", Feed::dynamicToast);
    }

    /** uid may not post until the given time (ms). */
    public static void forbid(long uid, long until) {
        FORBIDDEN.put(uid, until);
    }

    public static void addAdmin(long uid) {
        ADMINS.add(uid);
    }

    /** The contents of uid's posts that stand (not deleted), oldest first. */
    public static java.util.List<String> contentsOf(long uid) throws LocalServer.Failure {
        java.util.List<Post> own = new java.util.ArrayList<>();
        for (Post post : POSTS.values()) {
            if (post.uid == uid && !post.deleted) {
                own.add(post);
            }
        }
        own.sort((a, b) -> Long.compare(a.id, b.id));
        java.util.List<String> contents = new java.util.ArrayList<>();
        for (Post post : own) {
            contents.add(Users.parse(new SpfAsyncdynamic.DynamicInfo(), post.info).content);
        }
        return contents;
    }

    private static SpfAsyncdynamic.ForbidInfo forbidden(long uid) {
        long until = FORBIDDEN.getOrDefault(uid, 0L);
        if (until <= System.currentTimeMillis()) {
            return null;
        }
        SpfAsyncdynamic.ForbidInfo info = new SpfAsyncdynamic.ForbidInfo();
        info.forbidTime = until;
        info.forbidType = 1;
        return info;
    }

    private static Message postPermission(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        SpfAsyncdynamic.CheckDynamicPostPermissionResp resp = new SpfAsyncdynamic.CheckDynamicPostPermissionResp();
        resp.forbidInfo = forbidden(uid);
        resp.hasPermission = resp.forbidInfo == null && Users.profile(uid) != null;
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    private static Message post(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        SpfAsyncdynamic.PostDynamicReq req = Users.parse(new SpfAsyncdynamic.PostDynamicReq(), request);
        SpfAsyncdynamic.PostDynamicResp resp = new SpfAsyncdynamic.PostDynamicResp();
        resp.forbidInfo = forbidden(uid);
        boolean media = req.picInfos.length > 0 || req.pic.length > 0
                || (req.videoInfo != null && !req.videoInfo.videoUrl.isEmpty());
        if (resp.forbidInfo != null) {
            resp.resCode = CODE_REFUSED;
            resp.message = "posting forbidden";
        } else if (Users.profile(uid) == null) {
            resp.resCode = CODE_REFUSED;
            resp.message = "no profile for uid " + uid;
        } else if (req.content.trim().isEmpty() && !media) {
            resp.resCode = CODE_REFUSED;
            resp.message = "empty post";
        } else {
            SpfAsyncdynamic.DynamicInfo info = new SpfAsyncdynamic.DynamicInfo();
            info.dynamicId = IDS.getAndIncrement();
            info.uid = uid;
            info.appid = req.appid;
            info.ctime = System.currentTimeMillis();
            info.title = req.title;
            info.content = req.content;
            info.pic = req.pic;
            info.picInfos = req.picInfos;
            info.videoInfo = req.videoInfo;
            info.audioInfo = req.audioInfo;
            info.locationInfo = req.locationInfo;
            info.atUserInfos = req.atUserInfos;
            info.extend = req.extend;
            info.subType = req.subType;
            info.appPackageName = req.appPackageName;
            info.visibleType = req.visibleType;
            info.commentVisibleType = req.commentVisibleType;
            info.mediaType = req.mediaType != 0 ? req.mediaType : !media ? MEDIA_TEXT
                    : req.videoInfo != null && !req.videoInfo.videoUrl.isEmpty() ? MEDIA_VIDEO : MEDIA_IMAGE;
            Post post = new Post(info.dynamicId, uid, info.ctime, MessageNano.toByteArray(info));
            POSTS.put(post.id, post);
            resp.dynamicShowInfo = show(post, uid);
        }
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    private static boolean visible(Post post, long viewer) {
        if (post.deleted) {
            return false;
        }
        if (post.uid == viewer) {
            return true;
        }
        SpfAsyncdynamic.DynamicInfo info = info(post);
        return Profile.status(Profile.TYPE_BLOCK, viewer, post.uid) == 0 && (info.visibleType == 0
                || (info.visibleType == 1 && Profile.status(Profile.TYPE_FOLLOW, viewer, post.uid) == 3));
    }

    private static SpfAsyncdynamic.DynamicInfo info(Post post) {
        try {
            SpfAsyncdynamic.DynamicInfo info = Users.parse(new SpfAsyncdynamic.DynamicInfo(), post.info);
            info.recommendPoolTopIndex = pinned(post);
            info.recommendPoolTopExpiredTime = info.recommendPoolTopIndex == 0 ? 0 : post.topUntil;
            return info;
        } catch (LocalServer.Failure e) {
            throw new IllegalStateException(e);
        }
    }

    private static SpfAsyncdynamic.UserInfo user(long uid) {
        SpfAsyncdynamic.UserInfo user = new SpfAsyncdynamic.UserInfo();
        user.uid = uid;
        VelsanorUser.UserInfo profile = Users.profile(uid);
        if (profile != null) {
            user.nickName = profile.nickName;
            user.avatarUrl = profile.avatarUrl;
            user.gender = profile.gender;
            user.birthday = profile.birthday;
        }
        return user;
    }

    private static List<Comment> comments(long dynamicId) {
        List<Comment> found = new ArrayList<>();
        for (Comment c : COMMENTS) {
            if (c.dynamicId == dynamicId && !c.deleted) {
                found.add(c);
            }
        }
        return found;
    }

    private static SpfAsyncdynamic.DynamicShowInfo show(Post post, long viewer) {
        SpfAsyncdynamic.DynamicShowInfo show = new SpfAsyncdynamic.DynamicShowInfo();
        show.dynamicInfo = info(post);
        show.userInfo = user(post.uid);
        show.likeFlag = post.likes.contains(viewer) ? 1 : 0;
        SpfAsyncdynamic.DynamicStatisticsInfo stats = new SpfAsyncdynamic.DynamicStatisticsInfo();
        List<Comment> comments = comments(post.id);
        stats.likeNum = post.likes.size();
        stats.commentNum = comments.size();
        stats.singleCommentNum = comments.stream().filter(c -> c.topCommentId == 0).count();
        stats.replyNum = stats.commentNum - stats.singleCommentNum;
        stats.queryCount = post.views.get();
        show.statisticsInfo = stats;
        return show;
    }

    /** The visible posts of the given posters (null: all) with one of the media types (none given: any), newest first. */
    private static List<Post> posts(long viewer, Set<Long> posters, int[] mediaTypes) {
        List<Post> found = new ArrayList<>();
        for (Post post : POSTS.values()) {
            if ((posters == null || posters.contains(post.uid)) && visible(post, viewer)
                    && (mediaTypes.length == 0 || contains(mediaTypes, info(post).mediaType))) {
                found.add(post);
            }
        }
        found.sort((a, b) -> Long.compare(b.id, a.id));
        return found;
    }

    private static boolean contains(int[] values, int value) {
        for (int v : values) {
            if (v == value) {
                return true;
            }
        }
        return false;
    }

    private static SpfAsyncdynamic.DynamicShowInfo[] page(List<Post> posts, long page, long pageSize, long viewer) {
        List<Post> paged = Handlers.pageOf(posts, page, pageSize > 0 ? pageSize : Home.PAGE_SIZE);
        SpfAsyncdynamic.DynamicShowInfo[] shown = new SpfAsyncdynamic.DynamicShowInfo[paged.size()];
        for (int i = 0; i < shown.length; i++) {
            shown[i] = show(paged.get(i), viewer);
        }
        return shown;
    }

    private static long pages(int count, long pageSize) {
        long size = pageSize > 0 ? pageSize : Home.PAGE_SIZE;
        return (count + size - 1) / size;
    }

    private static Message myList(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        SpfAsyncdynamic.GetMyDynamicListV2Req req = Users.parse(new SpfAsyncdynamic.GetMyDynamicListV2Req(), request);
        List<Post> posts = posts(uid, Set.of(uid), req.mediaType);
        SpfAsyncdynamic.GetMyDynamicListV2Resp resp = new SpfAsyncdynamic.GetMyDynamicListV2Resp();
        resp.dynamicShowInfo = page(posts, req.page, req.pageSize, uid);
        resp.totalNum = posts.size();
        resp.totalPage = pages(posts.size(), req.pageSize);
        resp.isDynamicAdmin = ADMINS.contains(uid);
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    private static Message otherList(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        SpfAsyncdynamic.QueryOtherDynamicListReqV3 req = Users.parse(new SpfAsyncdynamic.QueryOtherDynamicListReqV3(), request);
        List<Post> posts = posts(uid, Set.of(req.queryUid), req.mediaType);
        SpfAsyncdynamic.QueryOtherDynamicListRespV3 resp = new SpfAsyncdynamic.QueryOtherDynamicListRespV3();
        resp.dynamicShowInfo = page(posts, req.page, req.pageSize, uid);
        resp.totalNum = posts.size();
        resp.totalPage = pages(posts.size(), req.pageSize);
        resp.isDynamicAdmin = ADMINS.contains(uid);
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** The square: everybody's visible posts (an admin's pinned ones first), or those of the accounts followed / friends, by query type. */
    private static Message square(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        RenleRaDynamic.QueryDynamicListV2Req req = Users.parse(new RenleRaDynamic.QueryDynamicListV2Req(), request);
        Set<Long> posters = null;
        if (req.queryType == QUERY_FOLLOWERS || req.queryType == QUERY_FRIENDS) {
            posters = ConcurrentHashMap.newKeySet();
            for (long other : Users.uidsWithProfile()) {
                int status = Profile.status(Profile.TYPE_FOLLOW, uid, other);
                if (other != uid && (req.queryType == QUERY_FRIENDS ? status == 3 : (status & 1) != 0)) {
                    posters.add(other);
                }
            }
        }
        List<Post> posts = posts(uid, posters, new int[0]);
        if (posters == null) {
            posts.sort((a, b) -> Integer.compare(pinned(b), pinned(a)));
        }
        SpfAsyncdynamic.QueryDynamicListV2Resp resp = new SpfAsyncdynamic.QueryDynamicListV2Resp();
        resp.dynamicShowInfo = page(posts, req.page, req.pageSize, uid);
        resp.totalNum = posts.size();
        resp.totalPage = pages(posts.size(), req.pageSize);
        resp.indexInfo = req.indexInfo == null ? new HashMap<>() : req.indexInfo;
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    private static SpfAsyncdynamic.CommentShowInfo commentShow(Comment c, boolean withChildren) {
        SpfAsyncdynamic.CommentShowInfo show = new SpfAsyncdynamic.CommentShowInfo();
        SpfAsyncdynamic.CommentInfo info = new SpfAsyncdynamic.CommentInfo();
        info.dynamicId = c.dynamicId;
        info.commentId = c.id;
        info.content = c.content;
        info.ctime = c.ctime;
        info.topCommentId = c.topCommentId;
        info.parentCommentId = c.parentCommentId;
        List<SpfAsyncdynamic.CommentShowInfo> children = new ArrayList<>();
        for (Comment child : comments(c.dynamicId)) {
            if (child.topCommentId == c.id) {
                children.add(commentShow(child, false));
            }
        }
        info.commentNum = children.size();
        show.commentInfo = info;
        show.userInfo = user(c.uid);
        if (c.parentCommentId != 0) {
            for (Comment parent : COMMENTS) {
                if (parent.id == c.parentCommentId) {
                    show.parentUserInfo = user(parent.uid);
                }
            }
        }
        if (withChildren) {
            show.childComment = children.toArray(new SpfAsyncdynamic.CommentShowInfo[0]);
        }
        return show;
    }

    /** The top comments (with their replies) of page nextId, newest first; the next page's cursor or 0. */
    private static long topCommentPage(long dynamicId, long nextId, int pageSize, List<SpfAsyncdynamic.CommentShowInfo> out) {
        List<Comment> top = new ArrayList<>();
        for (Comment c : comments(dynamicId)) {
            if (c.topCommentId == 0) {
                top.add(c);
            }
        }
        top.sort((a, b) -> Long.compare(b.id, a.id));
        int size = pageSize > 0 ? pageSize : Home.PAGE_SIZE;
        int from = (int) Math.min(top.size(), Math.max(nextId, 0) * size);
        int to = Math.min(top.size(), from + size);
        for (Comment c : top.subList(from, to)) {
            out.add(commentShow(c, true));
        }
        return to < top.size() ? Math.max(nextId, 0) + 1 : 0;
    }

    private static Message detail(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        SpfAsyncdynamic.GetDynamicInfoDetailReq req = Users.parse(new SpfAsyncdynamic.GetDynamicInfoDetailReq(), request);
        SpfAsyncdynamic.GetDynamicInfoDetailResp resp = new SpfAsyncdynamic.GetDynamicInfoDetailResp();
        Post post = POSTS.get(req.dynamicId);
        if (post == null || !visible(post, uid)) {
            resp.resCode = CODE_DELETED;
            resp.message = "no dynamic " + req.dynamicId;
        } else {
            post.views.incrementAndGet();
            List<SpfAsyncdynamic.CommentShowInfo> comments = new ArrayList<>();
            resp.nextId = topCommentPage(post.id, req.nextId, req.pageSize, comments);
            resp.comment = comments.toArray(new SpfAsyncdynamic.CommentShowInfo[0]);
            resp.dynamicShowInfo = show(post, uid);
            resp.isDynamicAdmin = ADMINS.contains(uid);
        }
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    private static Message topComments(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        SpfAsyncdynamic.GetTopCommentListReq req = Users.parse(new SpfAsyncdynamic.GetTopCommentListReq(), request);
        SpfAsyncdynamic.GetTopCommentListResp resp = new SpfAsyncdynamic.GetTopCommentListResp();
        Post post = POSTS.get(req.dynamicId);
        if (post == null || !visible(post, uid)) {
            resp.resCode = CODE_DELETED;
            resp.message = "no dynamic " + req.dynamicId;
        } else {
            List<SpfAsyncdynamic.CommentShowInfo> comments = new ArrayList<>();
            resp.nextId = topCommentPage(post.id, req.nextId, req.pageSize, comments);
            resp.comment = comments.toArray(new SpfAsyncdynamic.CommentShowInfo[0]);
        }
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    private static void notify(long to, int type, long from, Post post, String content, long commentId, long topCommentId) {
        if (to == from) {
            return;
        }
        SpfAsyncdynamic.DynamicInfo info = info(post);
        SpfAsyncdynamic.NotifyMsg msg = new SpfAsyncdynamic.NotifyMsg();
        msg.appid = info.appid;
        msg.msgId = IDS.getAndIncrement();
        msg.type = type;
        msg.userInfo = user(from);
        msg.content = content;
        msg.ctime = System.currentTimeMillis();
        SpfAsyncdynamic.SimpleDynamicShowInfo dynamic = new SpfAsyncdynamic.SimpleDynamicShowInfo();
        dynamic.dynamicId = post.id;
        dynamic.title = info.title;
        dynamic.content = info.content;
        dynamic.mediaType = info.mediaType;
        dynamic.coverUrl = info.videoInfo != null && !info.videoInfo.coverUrl.isEmpty() ? info.videoInfo.coverUrl
                : info.picInfos.length > 0 ? info.picInfos[0].picUrl : info.pic.length > 0 ? info.pic[0] : "";
        msg.coverUrl = dynamic.coverUrl;
        msg.simpleDynamicShowInfo = dynamic;
        if (commentId != 0) {
            SpfAsyncdynamic.SimpleCommentShowInfo comment = new SpfAsyncdynamic.SimpleCommentShowInfo();
            comment.commentId = commentId;
            comment.commentUid = from;
            comment.topCommentId = topCommentId;
            msg.simpleCommentShowInfo = comment;
        }
        NOTIFIES.computeIfAbsent(to, t -> new CopyOnWriteArrayList<>()).add(MessageNano.toByteArray(msg));
    }

    /** opeType 1 likes, 2 takes the like back. */
    private static Message like(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        SpfAsyncdynamic.LikeDynamicReq req = Users.parse(new SpfAsyncdynamic.LikeDynamicReq(), request);
        SpfAsyncdynamic.LikeDynamicResp resp = new SpfAsyncdynamic.LikeDynamicResp();
        Post post = POSTS.get(req.dynamicId);
        if (post == null || !visible(post, uid)) {
            resp.resCode = CODE_DELETED;
            resp.message = "no dynamic " + req.dynamicId;
        } else if (req.opeType == 1) {
            if (post.likes.add(uid)) {
                notify(post.uid, NOTIFY_DYNAMIC_LIKED, uid, post, "", 0, 0);
            }
        } else if (req.opeType == 2) {
            post.likes.remove(uid);
        } else {
            resp.resCode = CODE_REFUSED;
            resp.message = "unknown operation " + req.opeType;
        }
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** A reply names the comment it answers (parentCommentId) and the top comment of that thread. */
    private static Message comment(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        SpfAsyncdynamic.PostCommentReq req = Users.parse(new SpfAsyncdynamic.PostCommentReq(), request);
        SpfAsyncdynamic.PostCommentResp resp = new SpfAsyncdynamic.PostCommentResp();
        resp.forbidInfo = forbidden(uid);
        Post post = POSTS.get(req.dynamicId);
        Comment parent = null;
        for (Comment c : COMMENTS) {
            if (c.id == req.parentCommentId && c.dynamicId == req.dynamicId && !c.deleted) {
                parent = c;
            }
        }
        if (post == null || !visible(post, uid)) {
            resp.resCode = CODE_DELETED;
            resp.message = "no dynamic " + req.dynamicId;
        } else if (resp.forbidInfo != null) {
            resp.resCode = CODE_REFUSED;
            resp.message = "commenting forbidden";
        } else if (req.content.trim().isEmpty()) {
            resp.resCode = CODE_REFUSED;
            resp.message = "empty comment";
        } else if (req.parentCommentId != 0 && parent == null) {
            resp.resCode = CODE_REFUSED;
            resp.message = "no comment " + req.parentCommentId;
        } else {
            long top = parent == null ? 0 : parent.topCommentId != 0 ? parent.topCommentId : parent.id;
            Comment c = new Comment(IDS.getAndIncrement(), post.id, uid, req.content, System.currentTimeMillis(),
                    top, req.parentCommentId);
            COMMENTS.add(c);
            if (parent != null) {
                notify(parent.uid, NOTIFY_COMMENT_REPLIED, uid, post, c.content, c.id, top);
            }
            if (parent == null || parent.uid != post.uid) {
                notify(post.uid, NOTIFY_DYNAMIC_REPLIED, uid, post, c.content, c.id, top);
            }
            resp.commentShowInfo = commentShow(c, true);
        }
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** The comment's author or the post's owner may delete it; its replies go with it. */
    private static Message deleteComment(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        SpfAsyncdynamic.DeleteCommentReq req = Users.parse(new SpfAsyncdynamic.DeleteCommentReq(), request);
        SpfAsyncdynamic.DeleteCommentResp resp = new SpfAsyncdynamic.DeleteCommentResp();
        Post post = POSTS.get(req.dynamicId);
        Comment target = null;
        for (Comment c : COMMENTS) {
            if (c.id == req.commentId && c.dynamicId == req.dynamicId && !c.deleted) {
                target = c;
            }
        }
        if (post == null || post.deleted) {
            resp.resCode = CODE_DELETED;
            resp.message = "no dynamic " + req.dynamicId;
        } else if (target == null) {
            resp.resCode = CODE_REFUSED;
            resp.message = "no comment " + req.commentId;
        } else if (target.uid != uid && post.uid != uid) {
            resp.resCode = CODE_REFUSED;
            resp.message = "not the author";
        } else {
            for (Comment c : COMMENTS) {
                if (c == target || c.topCommentId == target.id) {
                    c.deleted = true;
                }
            }
        }
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    private static Message deletePost(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        SpfAsyncdynamic.DeleteDynamicReq req = Users.parse(new SpfAsyncdynamic.DeleteDynamicReq(), request);
        SpfAsyncdynamic.DeleteDynamicResp resp = new SpfAsyncdynamic.DeleteDynamicResp();
        Post post = POSTS.get(req.dynamicId);
        if (post == null || post.deleted) {
            resp.resCode = CODE_DELETED;
            resp.message = "no dynamic " + req.dynamicId;
        } else if (post.uid != uid) {
            resp.resCode = CODE_REFUSED;
            resp.message = "not the poster";
        } else {
            post.deleted = true;
        }
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** The caller's notifications, newest first, NOTIFY_PAGE from the cursor (a msgId, 0: the newest); a read marks them read. */
    private static Message notifies(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        SpfAsyncdynamic.GetNotifyMsgListReq req = Users.parse(new SpfAsyncdynamic.GetNotifyMsgListReq(), request);
        List<byte[]> stored = NOTIFIES.getOrDefault(uid, List.of());
        List<SpfAsyncdynamic.NotifyMsg> all = new ArrayList<>();
        int unread = 0;
        for (int i = stored.size() - 1; i >= 0; i--) {
            SpfAsyncdynamic.NotifyMsg msg = Users.parse(new SpfAsyncdynamic.NotifyMsg(), stored.get(i));
            Post post = POSTS.get(msg.simpleDynamicShowInfo == null ? 0L : msg.simpleDynamicShowInfo.dynamicId);
            msg.state = post == null || post.deleted ? -1 : 0;
            unread += msg.readFlag == 0 ? 1 : 0;
            if ((req.type == 0 || req.type == msg.type) && (req.nextId == 0 || msg.msgId < req.nextId)) {
                all.add(msg);
            }
        }
        List<SpfAsyncdynamic.NotifyMsg> page = all.subList(0, Math.min(all.size(), NOTIFY_PAGE));
        SpfAsyncdynamic.GetNotifyMsgListResp resp = new SpfAsyncdynamic.GetNotifyMsgListResp();
        resp.notifyMsg = page.toArray(new SpfAsyncdynamic.NotifyMsg[0]);
        resp.nextId = all.size() > page.size() ? page.get(page.size() - 1).msgId : 0;
        resp.unreadNum = unread;
        for (int i = 0; i < stored.size(); i++) {
            SpfAsyncdynamic.NotifyMsg msg = Users.parse(new SpfAsyncdynamic.NotifyMsg(), stored.get(i));
            for (SpfAsyncdynamic.NotifyMsg shown : page) {
                if (shown.msgId == msg.msgId && msg.readFlag == 0) {
                    msg.readFlag = 1;
                    stored.set(i, MessageNano.toByteArray(msg));
                }
            }
        }
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    private static Message isAdmin(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        SpfAsyncdynamic.IsAdminResp resp = new SpfAsyncdynamic.IsAdminResp();
        resp.isAdmin = ADMINS.contains(uid);
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** The uids that like the post (for tests). */
    public static Set<Long> likersOf(long dynamicId) {
        Post post = POSTS.get(dynamicId);
        return post == null ? Set.of() : Set.copyOf(post.likes);
    }

    /** The standing comments on the post, oldest first, as "uid: content" (for tests). */
    public static List<String> commentsOn(long dynamicId) {
        List<String> found = new ArrayList<>();
        for (Comment c : comments(dynamicId)) {
            found.add(c.uid + ": " + c.content);
        }
        return found;
    }

    /** The post's top index while an admin's pin holds, else 0. */
    private static int pinned(Post post) {
        return post.topUntil == 0 || post.topUntil > System.currentTimeMillis() ? post.topIndex : 0;
    }

    /** Refuses a caller who is not a feed admin (CODE_REFUSED) or a post that is gone (CODE_DELETED); else the post. */
    private static Post adminPost(long uid, long dynamicId, int[] code, String[] message) {
        Post post = POSTS.get(dynamicId);
        if (!ADMINS.contains(uid)) {
            code[0] = CODE_REFUSED;
            message[0] = "not an admin";
        } else if (post == null || post.deleted) {
            code[0] = CODE_DELETED;
            message[0] = "no dynamic " + dynamicId;
        } else {
            return post;
        }
        return null;
    }

    private static Message deletePostByAdmin(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        SpfAsyncdynamic.DeleteDynamicByAdminReq req = Users.parse(new SpfAsyncdynamic.DeleteDynamicByAdminReq(), request);
        int[] code = {0};
        String[] message = {""};
        Post post = adminPost(uid, req.dynamicId, code, message);
        if (post != null) {
            post.deleted = true;
        }
        SpfAsyncdynamic.DeleteDynamicByAdminResp resp = new SpfAsyncdynamic.DeleteDynamicByAdminResp();
        resp.resCode = code[0];
        resp.message = message[0];
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** An admin deletes any comment of a post; its replies go with it. */
    private static Message deleteCommentByAdmin(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        SpfAsyncdynamic.DeleteCommentByAdminReq req = Users.parse(new SpfAsyncdynamic.DeleteCommentByAdminReq(), request);
        int[] code = {0};
        String[] message = {""};
        Comment target = null;
        if (adminPost(uid, req.dynamicId, code, message) != null) {
            for (Comment c : COMMENTS) {
                if (c.id == req.commentId && c.dynamicId == req.dynamicId && !c.deleted) {
                    target = c;
                }
            }
            if (target == null) {
                code[0] = CODE_REFUSED;
                message[0] = "no comment " + req.commentId;
            }
        }
        for (Comment c : COMMENTS) {
            if (target != null && (c == target || c.topCommentId == target.id)) {
                c.deleted = true;
            }
        }
        SpfAsyncdynamic.DeleteCommentByAdminResp resp = new SpfAsyncdynamic.DeleteCommentByAdminResp();
        resp.resCode = code[0];
        resp.message = message[0];
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** An admin pins a post with the top index given, for duration seconds (0: until taken off). */
    private static Message topByAdmin(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        SpfAsyncdynamic.TopDynamicByAdminReq req = Users.parse(new SpfAsyncdynamic.TopDynamicByAdminReq(), request);
        int[] code = {0};
        String[] message = {""};
        Post post = adminPost(uid, req.dynamicId, code, message);
        if (post != null) {
            post.topUntil = req.duration > 0 ? System.currentTimeMillis() + req.duration * 1000L : 0;
            post.topIndex = req.topIndex;
        }
        SpfAsyncdynamic.TopDynamicByAdminResp resp = new SpfAsyncdynamic.TopDynamicByAdminResp();
        resp.resCode = code[0];
        resp.message = message[0];
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    private static Message cancelTopByAdmin(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        SpfAsyncdynamic.CancelTopDynamicByAdminReq req = Users.parse(new SpfAsyncdynamic.CancelTopDynamicByAdminReq(), request);
        int[] code = {0};
        String[] message = {""};
        Post post = adminPost(uid, req.dynamicId, code, message);
        if (post != null) {
            post.topIndex = 0;
        }
        SpfAsyncdynamic.CancelTopDynamicByAdminResp resp = new SpfAsyncdynamic.CancelTopDynamicByAdminResp();
        resp.resCode = code[0];
        resp.message = message[0];
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** reportContent: a report on a standing post is acknowledged; a post that is gone, CODE_DELETED. */
    private static Message report(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        SpfAsyncdynamic.ReportContentReq req = Users.parse(new SpfAsyncdynamic.ReportContentReq(), request);
        Post post = POSTS.get(req.dynamicId);
        SpfAsyncdynamic.ReportContentResp resp = new SpfAsyncdynamic.ReportContentResp();
        resp.resCode = post == null || post.deleted ? CODE_DELETED : 0;
        resp.message = resp.resCode == 0 ? "" : "no dynamic " + req.dynamicId;
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** queryIfNeedDynamicToast: no toast (no guide to posting is kept). */
    private static Message dynamicToast(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Users.parse(new RenleRaDynamic.QueryIfNeedDynamicToastReq(), request);
        RenleRaDynamic.QueryIfNeedDynamicToastResp resp = new RenleRaDynamic.QueryIfNeedDynamicToastResp();
        resp.message = "";
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }
}
