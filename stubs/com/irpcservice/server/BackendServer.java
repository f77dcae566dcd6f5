// Stand-in for the app's servers (not available): the backend on this machine, an HTTP server on the port of the setting backend.url that decodes each call, runs its handler (com.irpcservice.LocalServer) and answers.
package com.irpcservice.server;

import com.irpcservice.LocalServer;
import com.irpcservice.Message;
import com.irpcservice.RemoteLink;
import com.irpcservice.Wire;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Started by the tests and the start command. It keeps its state (accounts, sessions, profiles,
 * config values) for the life of the process. Handlers: {@link Accounts} (SMS login, Hydra
 * sign-in), {@link Users} (the user server), {@link Home} (the home page's calls), {@link Revenue}
 * (wallet, recharge orders, gift sends), {@link Profile} (profile edits, follows and blocks, the
 * "me" page's settings), {@link Feed} (the dynamics), {@link Infra} (avatars for
 * new accounts, youth mode, kick-out, face-identification status, feedback upload), {@link Updates}
 * (the app update check, its release files and result reports, by plain HTTP) and, by plain
 * HTTP, {@link Configs} (the app config), {@link Huijiao}, {@link HuijiaoRoom},
 * {@link HuijiaoDynamic}, {@link HuijiaoCircle},
 * {@link HuijiaoSettings} and {@link HuijiaoProfit} (huijiao's API calls); over RPC, {@link HuijiaoSearch}
 * and {@link HuijiaoKaraoke} (huijiao's user and song search).
 */
public final class BackendServer {
    private static HttpServer server;
    private static ExecutorService executor;

    private BackendServer() {
    }

    /**
     * Registers the handlers and listens at backend.url (default http://127.0.0.1:18765). If its
     * port is taken, a free port is used. backend.url is then set to the address listened at, so
     * the clients of this process (RPC link, login channel, app config) follow.
     */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        Accounts.register();
        Users.register();
        Home.register();
        Revenue.register();
        Im.register();
        GroupPlay.register();
        Entrances.register();
        RoomExtras.register();
        Relation.register();
        ImDock.register();
        Profile.register();
        Feed.register();
        VideoChat.register();
        ShortVideo.register();
        Room.register();
        LiveChannel.register();
        LiveMedia.register();
        LiveReports.register();
        Reports.register();
        RoomLink.register();
        Games.register();
        Ktv.register();
        Match.register();
        Missions.register();
        RoomPlay.register();
        HuijiaoSearch.register();
        HuijiaoKaraoke.register();
        URI uri = URI.create(RemoteLink.baseUrl());
        String host = uri.getHost() == null ? "127.0.0.1" : uri.getHost();
        HttpServer created;
        try {
            created = HttpServer.create(new InetSocketAddress(host, uri.getPort() < 0 ? 80 : uri.getPort()), 0);
        } catch (BindException e) {
            created = HttpServer.create(new InetSocketAddress(host, 0), 0);
        }
        System.setProperty(RemoteLink.URL_PROPERTY, "http://" + host + ":" + created.getAddress().getPort());
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        created.setExecutor(executor);
        created.createContext(RemoteLink.CALL_PATH, BackendServer::serve);
        created.createContext(Configs.PATH, Configs::serve);
        created.createContext(Home.UI_CONFIG_PATH, Home::uiConfig);
        created.createContext(MusicCloud.PATH, MusicCloud::serve);
        RoomMusic.register(created);
        Infra.register(created);
        Updates.register(created);
        Huijiao.register(created);
        HuijiaoRoom.register(created);
        HuijiaoCall.register(created);
        HuijiaoDynamic.register(created);
        HuijiaoCircle.register(created);
        HuijiaoSettings.register(created);
        HuijiaoProfit.register(created);
        HuijiaoHome.register(created);
        HuijiaoProfile.register(created);
        HuijiaoHotline.register(created);
        HuijiaoVideoLive.register(created);
        HuijiaoPurseRecords.register(created);
        HuijiaoRedPackets.register(created);
        HuijiaoAccount.register(created);
        HuijiaoHead.register(created);
        HuijiaoMakeFriends.register(created);
        HuijiaoPraises.register(created);
        HuijiaoRelease.register(created);
        Oss.register(created);
        created.start();
        server = created;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    private static void serve(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            Wire.Call call = Wire.readCall(exchange.getRequestBody());
            Infra.seenDevice(call.uid, call.message.getHeaders().get("hdid"));
            try {
                Message reply = LocalServer.call(call.uid, call.serviceId, call.message);
                Wire.writeReply(out, null, reply);
            } catch (LocalServer.Failure failure) {
                Wire.writeReply(out, failure.getCode(), failure.getReply());
            }
        } catch (IOException | RuntimeException e) {
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(200, out.size());
        try (OutputStream body = exchange.getResponseBody()) {
            out.writeTo(body);
        }
    }
}
