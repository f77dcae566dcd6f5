/*
 * Loads a master HLS playlist and turns each EXT-X-MEDIA tag into a TrackPlaylist. load checks
 * cancellation and the url field, reads the text from the cache under getCacheKey, and falls back
 * to an HTTP fetch that is written back when cache capacity is positive. It then rebuilds the
 * track list. The list is guarded by the MasterPlaylist class lock, shared by all instances, so
 * findTrack and getTracks can run while load refills it; load clears it first, so readers may see
 * it partly filled.
 */
package com.tencent.txcopyrightedmedia.impl;

import android.text.TextUtils;

import com.tencent.txcopyrightedmedia.ErrorCode;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class MasterPlaylist extends Resource2
{
    public MasterPlaylist(TaskContext taskContext)
    {
        super(taskContext);
    }

    /**
     * Returns the first track whose name and type both match, or null. name is the GROUP-ID value
     * and type is what TrackPlaylist derives from the NAME value.
     */
    public final TrackPlaylist findTrack(String name, int type)
    {
        synchronized (MasterPlaylist.class)
        {
            for (TrackPlaylist track : tracks)
            {
                if (TextUtils.equals(track.name, name) && track.type == type)
                {
                    return track;
                }
            }

            return null;
        }
    }

    public final ArrayList<TrackPlaylist> getTracks()
    {
        // Copies under the lock so callers can iterate without holding it or seeing later changes.
        ArrayList<TrackPlaylist> temp = new ArrayList<>();

        synchronized (MasterPlaylist.class)
        {
            temp.addAll(tracks);
        }

        return temp;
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
            // A null from the cache falls through to the network; with no cache, data keeps bytes
            // from an earlier load, so a repeated load reparses them without fetching.
            data = getCache().read(url, getCacheKey());
        }

        // Network
        if (data == null)
        {
            HttpClient.HttpResponse rsp = HttpClient.HttpClientHolder.INSTANCE.fetch(getRequestUrl());

            // Rechecked after the blocking fetch so a cancelled task neither parses nor caches the
            // response.
            if (getTask().cancelled)
            {
                return new ErrorCode(-2, "Cancel by user.");
            }
            // Only 2xx counts as success; e.g. 404 returns -4 with the status and the client's
            // error message in the detail.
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

        // Parse
        ByteArrayInputStream inputStream = new ByteArrayInputStream(data);
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

        synchronized (MasterPlaylist.class)
        {
            tracks.clear();
        }

        try
        {
            String line;
            while ((line = reader.readLine()) != null)
            {
                if (line.startsWith("#EXT-X-MEDIA:"))
                {
                    // 13 is the length of #EXT-X-MEDIA:, so only the attribute list is split on
                    // commas.
                    String[] attrs = line.substring(13).split(",");
                    String groupId = null;
                    String language = null;
                    String uri = null;

                    for (String attr : attrs)
                    {
                        if (attr == null)
                        {
                            continue;
                        }

                        // Attributes are matched by prefix and their values taken from
                        // M3u8Utils.splitAttribute; missing ones stay null and the track is still
                        // added.
                        if (attr.startsWith("GROUP-ID"))
                        {
                            String[] kv = M3u8Utils.splitAttribute(attr);
                            if (kv != null)
                            {
                                groupId = kv[1];
                            }
                        }
                        else if (attr.startsWith("NAME"))
                        {
                            String[] kv = M3u8Utils.splitAttribute(attr);
                            if (kv != null)
                            {
                                language = kv[1];
                            }
                        }
                        else if (attr.startsWith("URI"))
                        {
                            String[] kv = M3u8Utils.splitAttribute(attr);
                            if (kv != null)
                            {
                                // Relative URIs are resolved against this playlist's own URL.
                                uri = M3u8Utils.resolveUrl(url, kv[1]);
                            }
                        }
                    }

                    // GROUP-ID becomes the track's name and NAME its group, from which
                    // TrackPlaylist sets the type.
                    TrackPlaylist track = new TrackPlaylist(taskContext, groupId, language, uri);
                    synchronized (MasterPlaylist.class)
                    {
                        tracks.add(track);
                    }
                }
            }
        }
        catch (Exception e)
        {
            // Any read or parse exception returns -6, keeping whatever tracks were added before
            // it.
            e.printStackTrace();
            ErrorCode errCode = new ErrorCode(-6, "Init bgm playlist fail.");
            errCode.detail.setMessage(e.toString());
            return errCode;
        }

        return new ErrorCode(0, null);
    }

    public String        url;
    private ArrayList<TrackPlaylist> tracks = new ArrayList<>();
    private byte[]                   data;
}
