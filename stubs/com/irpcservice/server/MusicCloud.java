// Stand-in for the copyrighted-music cloud's API over HTTP (not available): DescribeKTVPlaylists (the recommended play lists), DescribeKTVPlaylistDetail (a list's songs), SearchKTVMusics (songs by name or singer) and DescribeKTVMusicDetail (a song's definitions and play token), chosen by the X-TC-Action header.
package com.irpcservice.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The play lists and songs a test adds ({@link #addSong}, {@link #addPlaylist}; none at first), in
 * the order added. Lists are paged by Offset and Limit. A song's detail gives one definition and
 * a play token made for it; the licence to play it is the KTV server's (none can be had here, see
 * {@link Ktv}). An unknown list or song, or an unknown action, answers the cloud's error object.
 */
public final class MusicCloud {
    static final String PATH = "/ame/";
    static final String DEFINITION = "audio/mi";

    private static final Map<String, String[]> SONGS = new ConcurrentHashMap<>();
    private static final List<String> SONG_ORDER = new CopyOnWriteArrayList<>();
    private static final Map<String, String[]> PLAYLISTS = new ConcurrentHashMap<>();
    private static final List<String> PLAYLIST_ORDER = new CopyOnWriteArrayList<>();

    private MusicCloud() {
    }

    /** A song of the catalogue: its id, name, singer and length (s). */
    public static void addSong(String musicId, String name, String singer, int duration) {
        if (SONGS.put(musicId, new String[]{name, singer, String.valueOf(duration)}) == null) {
            SONG_ORDER.add(musicId);
        }
    }

    /** A recommended play list: its id, title and the ids of its songs. */
    public static void addPlaylist(String playlistId, String title, String... musicIds) {
        if (PLAYLISTS.put(playlistId, join(title, musicIds)) == null) {
            PLAYLIST_ORDER.add(playlistId);
        }
    }

    private static String[] join(String title, String[] ids) {
        String[] all = new String[ids.length + 1];
        all[0] = title;
        System.arraycopy(ids, 0, all, 1, ids.length);
        return all;
    }

    static void serve(HttpExchange exchange) throws IOException {
        String action = exchange.getRequestHeaders().getFirst("X-TC-Action");
        JsonObject body;
        try (InputStream in = exchange.getRequestBody()) {
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            String text = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
            body = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            body = new JsonObject();
        }
        JsonObject response = answer(action == null ? "" : action, body);
        response.addProperty("RequestId", Long.toHexString(System.nanoTime()));
        JsonObject reply = new JsonObject();
        reply.add("Response", response);
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject answer(String action, JsonObject body) {
        int offset = body.has("Offset") ? body.get("Offset").getAsInt() : 0;
        int limit = body.has("Limit") ? body.get("Limit").getAsInt() : 10;
        JsonObject response = new JsonObject();
        switch (action) {
            case "DescribeKTVPlaylists": {
                JsonArray lists = new JsonArray();
                for (String id : page(PLAYLIST_ORDER, offset, limit)) {
                    String[] list = PLAYLISTS.get(id);
                    JsonObject item = new JsonObject();
                    item.addProperty("PlaylistId", id);
                    item.addProperty("Title", list[0]);
                    item.addProperty("Description", "");
                    item.addProperty("MusicNum", list.length - 1);
                    lists.add(item);
                }
                response.add("PlaylistBaseInfoSet", lists);
                response.addProperty("TotalCount", PLAYLIST_ORDER.size());
                return response;
            }
            case "DescribeKTVPlaylistDetail": {
                String[] list = PLAYLISTS.get(text(body, "PlaylistId"));
                if (list == null) {
                    return error("ResourceNotFound", "no such play list");
                }
                List<String> ids = new ArrayList<>();
                for (int i = 1; i < list.length; i++) {
                    ids.add(list[i]);
                }
                return songs(response, ids, offset, limit);
            }
            case "SearchKTVMusics": {
                String word = text(body, "KeyWord").toLowerCase(Locale.ROOT);
                List<String> found = new ArrayList<>();
                for (String id : SONG_ORDER) {
                    String[] song = SONGS.get(id);
                    if (!word.isEmpty() && (song[0].toLowerCase(Locale.ROOT).contains(word) || song[1].toLowerCase(Locale.ROOT).contains(word))) {
                        found.add(id);
                    }
                }
                return songs(response, found, offset, limit);
            }
            case "DescribeKTVMusicDetail": {
                String id = text(body, "MusicId");
                if (!SONGS.containsKey(id)) {
                    return error("ResourceNotFound", "no such song");
                }
                response.add("KTVMusicBaseInfo", song(id));
                JsonArray definitions = new JsonArray();
                JsonObject definition = new JsonObject();
                definition.addProperty("Definition", DEFINITION);
                definition.addProperty("Bitrate", 128);
                definition.addProperty("Size", 0);
                definitions.add(definition);
                response.add("DefinitionInfoSet", definitions);
                response.addProperty("PlayToken", "token-" + id);
                response.addProperty("LyricsUrl", "");
                return response;
            }
            default:
                return error("InvalidAction", "unknown action " + action);
        }
    }

    private static JsonObject songs(JsonObject response, List<String> ids, int offset, int limit) {
        JsonArray songs = new JsonArray();
        for (String id : page(ids, offset, limit)) {
            if (SONGS.containsKey(id)) {
                songs.add(song(id));
            }
        }
        response.add("KTVMusicInfoSet", songs);
        response.addProperty("TotalCount", ids.size());
        return response;
    }

    private static JsonObject song(String id) {
        String[] song = SONGS.get(id);
        JsonObject item = new JsonObject();
        item.addProperty("MusicId", id);
        item.addProperty("Name", song[0]);
        JsonArray singers = new JsonArray();
        singers.add(song[1]);
        item.add("SingerSet", singers);
        item.add("ComposerSet", new JsonArray());
        item.add("LyricistSet", new JsonArray());
        item.add("TagSet", new JsonArray());
        item.addProperty("Duration", Integer.parseInt(song[2]));
        return item;
    }

    private static List<String> page(List<String> ids, int offset, int limit) {
        int from = Math.max(0, Math.min(offset, ids.size()));
        int to = Math.max(from, Math.min(ids.size(), from + Math.max(0, limit)));
        return new ArrayList<>(ids.subList(from, to));
    }

    private static String text(JsonObject body, String name) {
        return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : "";
    }

    private static JsonObject error(String code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("Code", code);
        error.addProperty("Message", message);
        JsonObject response = new JsonObject();
        response.add("Error", error);
        return response;
    }
}
