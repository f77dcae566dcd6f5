/*
 * Loads one HLS media playlist and builds an optional init segment, decrypted AES keys and a list
 * of MediaSegments, or a single SubtitleSegment for a track named Subtitles. The constructor fixes
 * the track type from its group or name. load fetches the text through the cache or the network as
 * MasterPlaylist does, then walks it line by line and carries the current key into each segment.
 * The segments list is guarded by the TrackPlaylist class lock, shared by all instances, and
 * getSegment reads it by index while load may be refilling it.
 */
package com.tencent.txcopyrightedmedia.impl;

import android.text.TextUtils;

import com.tencent.txcopyrightedmedia.ErrorCode;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class TrackPlaylist extends Resource2
{
    /**
     * Group is tested first: a group matching the English word or its paired literal gives type 1
     * or 2. Otherwise type 3 needs the name Subtitles, and anything else leaves type 0.
     */
    public TrackPlaylist(TaskContext taskContext, String name, String group, String url)
    {
        super(taskContext);

        this.name = name;
        this.group = group;

        // 1: original, 2: accompaniment, 3: subtitles
        if (TextUtils.equals(group, "soundtrack") || TextUtils.equals(group, "\u539f\u5531"))
        {
            type = 1;
        }
        else if (TextUtils.equals(group, "accompaniment") || TextUtils.equals(group, "\u4f34\u594f"))
        {
            type = 2;
        }
        else if (TextUtils.equals(name, "Subtitles"))
        {
            type = 3;
        }

        this.url = url;
    }

    /**
     * Maps the type numbers set in the constructor to labels; 0 and any other value give unknown.
     */
    public static String getTypeName(int type)
    {
        if (type == 1)
        {
            return "Original";
        }
        if (type == 2)
        {
            return "Accompaniment";
        }
        if (type == 3)
        {
            return "Subtitle";
        }
        return "unknown";
    }

    /**
     * index must be non-negative; an index at or past the end returns null instead of throwing.
     */
    public final MediaSegment getSegment(int index)
    {
        MediaSegment segment = null;

        synchronized (TrackPlaylist.class)
        {
            if (index < segments.size())
            {
                segment = segments.get(index);
            }
        }

        return segment;
    }

    @Override
    public final byte[] getData()
    {
        return data;
    }

    @Override
    public final String getSourceUrl()
    {
        return url;
    }

    public final ErrorCode load()
    {
        if (getTask().cancelled)
        {
            return new ErrorCode(-2, "Cancel by user.");
        }

        // URL
        if (TextUtils.isEmpty(url))
        {
            return new ErrorCode(-6, "Get url fail.");
        }

        // Cache
        if (getCache() != null)
        {
            // A cache miss falls through to the network; without a cache, data from an earlier
            // load is reparsed.
            data = getCache().read(url, getCacheKey());
        }

        // Network
        if (data == null)
        {
            HttpClient.HttpResponse rsp = HttpClient.HttpClientHolder.INSTANCE.fetch(getRequestUrl());

            // Rechecked after the blocking fetch; non-2xx statuses return -4 with the HTTP code in
            // the detail.
            if (getTask().cancelled)
            {
                return new ErrorCode(-2, "Cancel by user.");
            }
            if (rsp.code < 200 || rsp.code >= 300)
            {
                ErrorCode errCode = new ErrorCode(-4, "Fetch " + url
                                                      + " fail. Status: "
                                                      + rsp.code);
                errCode.detail.setCode(String.valueOf(rsp.code)).setMessage(rsp.errorMessage);
                return errCode;
            }

            data = rsp.body;
            if (getCacheConfig().getCapacity() > 0)
            {
                getCache().write(this);
            }
        }

        ByteArrayInputStream inputStream = new ByteArrayInputStream(data);
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

        synchronized (TrackPlaylist.class)
        {
            // Cleared before parsing, so a failed load leaves only the segments added before the
            // error.
            segments.clear();
        }

        try
        {
            // Set after #EXTINF: the next line is the segment URI
            boolean isMedia = false;
            String line;
            while ((line = reader.readLine()) != null)
            {
                if (line.startsWith("#EXT-X-MAP:"))
                {
                    // 11 is the length of #EXT-X-MAP:. The first URI attribute that splits into
                    // exactly two parts becomes the init segment, and a later MAP tag replaces it.
                    String[] attrs = line.substring(11)
                                         .split(",");
                    for (String attr : attrs)
                    {
                        if (attr != null && attr.startsWith("URI"))
                        {
                            String[] kv = M3u8Utils.splitAttribute(attr);
                            if (kv != null && kv.length == 2)
                            {
                                mapSegment = new MapSegment(taskContext, M3u8Utils.resolveUrl(url, kv[1]));
                                break;
                            }
                        }
                    }
                }
                else if (line.startsWith("#EXT-X-KEY:"))
                {
                    // METHOD, IV and URI fill this one object in whatever order the attributes
                    // appear.
                    keyInfo = new KeyInfo();
                    String[] attrs = line.substring(11)
                                         .split(",");
                    for (String attr : attrs)
                    {
                        if (attr == null)
                        {
                            continue;
                        }

                        if (attr.startsWith("URI"))
                        {
                            String[] kv = M3u8Utils.splitAttribute(attr);
                            if (kv == null)
                            {
                                // A URI attribute that cannot be split aborts the whole load with
                                // -6.
                                return new ErrorCode(-6,
                                                     "Parse x-key error.");
                            }

                            // The key URI is resolved against the playlist URL. The fetch is
                            // synchronous and has no cancellation check, and only a null body
                            // counts as failure.
                            HttpClient.HttpResponse rsp = HttpClient.HttpClientHolder.INSTANCE.fetch(M3u8Utils.resolveUrl(url, kv[1]));
                            byte[] keyFileData = rsp.body;
                            if (keyFileData == null)
                            {
                                ErrorCode errCode = new ErrorCode(-6,
                                                                  "Get x-key fail");
                                errCode.detail.setCode(String.valueOf(rsp.code))
                                              .setMessage(rsp.errorMessage);
                                return errCode;
                            }

                            try
                            {
                                // The key file is decrypted without padding, using the task
                                // config's hex key and IV converted to bytes; any exception
                                // returns -6 with the exception text.
                                keyInfo.key = CryptoUtils.decrypt(keyFileData,
                                                                  CryptoUtils.hexToBytes(getTask().config.key),
                                                                  CryptoUtils.hexToBytes(getTask().config.iv),
                                                                  "NoPadding");
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                                ErrorCode errCode = new ErrorCode(-6,
                                                                  "Decrypt x-key error.");
                                errCode.detail.setMessage(e.toString());
                                return errCode;
                            }
                        }
                        else if (attr.startsWith("METHOD"))
                        {
                            String[] kv = M3u8Utils.splitAttribute(attr);
                            if (kv != null)
                            {
                                // METHOD is stored as given, with no check of its value.
                                keyInfo.method = kv[1];
                            }
                        }
                        else if (attr.startsWith("IV"))
                        {
                            String[] kv = M3u8Utils.splitAttribute(attr);
                            if (kv == null)
                            {
                                return new ErrorCode(-6,
                                                     "Parse x-key error.");
                            }
                            // Drops the first two characters, the 0x prefix HLS puts on IV values;
                            // e.g. 0x0123456789ABCDEF0123456789ABCDEF leaves 32 hex digits. A
                            // value shorter than two characters throws and ends in the outer -6.
                            keyInfo.iv = CryptoUtils.hexToBytes(kv[1].substring(2));
                        }
                    }
                }
                else if (line.startsWith("#EXTINF:"))
                {
                    // The duration is not parsed; the tag only marks that the next URI line is a
                    // segment.
                    isMedia = true;
                    continue;
                }

                // The first line after EXTINF that is not a tag is taken as the URI.
                if (isMedia && !line.startsWith("#"))
                {
                    // Each URI in a Subtitles track replaces subtitleSegment, so the last one
                    // listed is kept.
                    if (TextUtils.equals("Subtitles", name))
                    {
                        subtitleSegment = new SubtitleSegment(taskContext, M3u8Utils.resolveUrl(url, line));
                    }
                    else
                    {
                        // Each segment takes the keyInfo object in force when it is added; a later
                        // EXT-X-KEY line starts a new one.
                        MediaSegment segment =
                                new MediaSegment(taskContext, M3u8Utils.resolveUrl(url, line), keyInfo);
                        synchronized (TrackPlaylist.class)
                        {
                            segments.add(segment);
                        }
                    }

                    // Reset so URI lines with no preceding EXTINF are ignored.
                    isMedia = false;
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            ErrorCode errCode = new ErrorCode(-6, "Init bgm stream fail.");
            errCode.detail.setMessage(e.toString());
            return errCode;
        }

        return new ErrorCode(0, null);
    }

    /**
     * Pairs a name with a type number; equals and hashCode are not overridden, so two keys with
     * the same values are distinct map keys.
     */
    public final static class TrackKey
    {
        public TrackKey(String language, int type)
        {
            this.name = language;
            this.index = type;
        }

        public String name;
        public int    index;
    }

    /**
     * Set from an EXT-X-MAP tag; load does not clear it, so it keeps the last one parsed.
     */
    public MapSegment                  mapSegment;
    /**
     * Filled by load and read by getSegment, both under the TrackPlaylist class lock.
     */
    public ArrayList<MediaSegment>     segments = new ArrayList<>();
    public SubtitleSegment             subtitleSegment;
    private byte[]   data;
    /**
     * Starts as an empty KeyInfo, so segments before any EXT-X-KEY tag share it; it carries into
     * the next load until a new tag replaces it.
     */
    private KeyInfo  keyInfo  = new KeyInfo();
    public  String  name;
    /**
     * 1, 2 or 3 as set by the constructor, 0 otherwise.
     */
    public  int     type;
    private String  group;
    private String  url;
}
