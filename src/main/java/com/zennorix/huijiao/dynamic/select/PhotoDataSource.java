/*
 * Loads the images in the external media store through a LoaderManager, groups them into albums by
 * parent directory and posts the result to a Handler. The loader asks for id, display name, file
 * path and size, newest modification first. onLoadFinished swaps in the new cursor, closing the
 * previous one, and rebuilds the album list from it. A load with rows sends message 1 carrying the
 * list, and a load without rows sends empty message 2.
 */
package com.zennorix.huijiao.dynamic.select;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.zennorix.huijiao.dynamic.bean.Album;
import com.zennorix.huijiao.dynamic.bean.Photo;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.StringUtil;

import java.io.File;
import java.util.LinkedList;

public class PhotoDataSource implements LoaderManager.LoaderCallbacks<Cursor> {
    private Context context;
    private LinkedList<Album> albums;
    private Handler handler;

    protected boolean hasCursor;

    private Cursor cursor;
    private static final String[] projection = {MediaStore.Images.Media._ID
            , MediaStore.Images.Media.DISPLAY_NAME
            , MediaStore.Images.Media.DATA
            , MediaStore.Images.Media.SIZE};

    public PhotoDataSource(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        this.albums = new LinkedList<>();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        // Passes no selection, so every image row is returned; ordering by DATE_MODIFIED
        // descending makes the photos inside each album, and the order in which albums first
        // appear, run newest first.
        return new CursorLoader(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.ImageColumns.DATE_MODIFIED + " desc");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        replaceCursor(data);
        buildAlbums();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        replaceCursor(null);
    }

    /**
     * Closes the cursor held before the swap; when onLoaderReset passes null, the held cursor is
     * closed and dropped.
     */
    private void replaceCursor(Cursor newCursor) {
        Cursor oldCursor = swapCursor(newCursor);
        if (oldCursor != null) {
            oldCursor.close();
        }
    }

    /**
     * If the cursor differs from the held one, stores it and sets hasCursor to whether it is
     * non-null; in either case returns the cursor held on entry.
     */
    private Cursor swapCursor(Cursor newCursor) {
        Cursor result;
        if (this.cursor == newCursor) {
            result = this.cursor;
        } else {
            result = this.cursor;
            this.cursor = newCursor;
            if (newCursor != null) {
                hasCursor = true;
            } else {
                hasCursor = false;
            }
        }
        return result;
    }

    private void buildAlbums() {
        albums.clear();
        // With no cursor the list stays empty and no message is sent.
        if (!hasCursor || null == cursor) {
            return;
        }
        // A closed cursor, or one with no rows, sends message 2 and returns without sending
        // message 1.
        if (!cursor.isClosed() && cursor.moveToFirst()) {
            while (true) {
                Photo p = new Photo();
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                LogUtil.i("PhotoDataSource","PATH:"+path);
                // Rows with a blank path are skipped and get no Photo.
                if (StringUtil.isBlank(path)) {
                    if (cursor.isClosed() || !cursor.moveToNext()) {
                        break;
                    }
                    continue;
                }
                File file = new File(path);
                // File.length returns 0 for a missing file, so only files that exist and have
                // nonzero length pass; a 0-byte entry, for example, is skipped.
                if ((file.exists() || file.length() >= 100 * 1024) && file.length() != 0) {
                    p.setId(cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID)));
                    p.setName(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME)));
                    p.setPath(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));
                    p.setSize(cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE)));

                    //查找相册
                    File parentFile = file.getParentFile();
                    boolean hasAlbum = false;
                    // Linear search by directory path, so the cost per photo grows with the number
                    // of albums found so far.
                    for (Album a : albums) {
                        if (a.getPath().equals(parentFile.getPath())) {
                            a.getPhotoes().add(p);
                            hasAlbum = true;
                            break;
                        }
                    }
                    if (!hasAlbum) {
                        Album album = new Album(parentFile.getPath(), parentFile.getName());
                        album.getPhotoes().add(p);
                        // The album whose directory is Camera inside DCIM, such as
                        // /sdcard/DCIM/Camera, goes to the front; every other album is appended in
                        // first-seen order.
                        if ("Camera".equals(parentFile.getName())
                                && Environment.DIRECTORY_DCIM.equals(parentFile.getParentFile().getName())) {
                            albums.addFirst(album);
                        } else {
                            albums.addLast(album);
                        }
                    }
                    if (cursor.isClosed() || !cursor.moveToNext()) {
                        break;
                    }
                } else if (cursor.isClosed() || !cursor.moveToNext()) {
                    break;
                }
            }
        } else {
            if (handler != null) {
                handler.sendEmptyMessage(2);
            }
            return;
        }
        if (handler != null) {
            // Sent even when every row was skipped, with an empty list; the receiver gets the same
            // LinkedList that the next load clears and refills.
            handler.obtainMessage(1, albums).sendToTarget();
        }
    }
}
