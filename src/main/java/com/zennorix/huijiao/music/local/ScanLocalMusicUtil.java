/*
 * Reads the device's MediaStore audio table on an AsyncTask and reports the qualifying tracks
 * through IScanLocalMusicCallback. startScan clears the shared list, tells the
 * ScanProgressListener to run, and executes a new ScanTask. The task's background step walks every
 * row and keeps those flagged as music whose file exists, has a supported extension and lasts at
 * least ten seconds, re-sorting the list by title as it goes. On normal completion the list is
 * posted to the main thread after 50 ms; stopScan cancels the task and reports a copy of what was
 * gathered. Each add, sort and copy of musicList happens under a lock on the list.
 */
package com.zennorix.huijiao.music.local;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.support.annotation.Nullable;

import tv.athena.util.FP;
import com.zennorix.huijiao.music.model.LocalMusicInfo;
import com.zennorix.huijiao.utils.FileUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.CollationKey;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ScanLocalMusicUtil {

    /**
     * Reused across scans: each startScan clears it, and the task returns this same object as its
     * result.
     */
    private ArrayList<LocalMusicInfo> musicList;
    private ScanTask scanTask;
    /**
     * Replaced on every startScan; the cancel path and the delayed completion both read whatever
     * value is current.
     */
    private IScanLocalMusicCallback callback = null;
    private ScanProgressListener progressListener;

    private TitleComparator titleComparator;

    public ScanLocalMusicUtil(ScanProgressListener listener) {
        musicList = new ArrayList<>();
        progressListener = listener;
        titleComparator = new TitleComparator();
    }

    /**
     * Matching ignores case: "Song.MP3" becomes "song.mp3" and passes, ".flac" fails, and a null
     * or empty name returns false.
     */
    private boolean isSupportedAudio(String fileName) {
        if (FP.empty(fileName)) {
            return false;
        }
        fileName = fileName.toLowerCase();
        if (fileName.endsWith(".mp3")
                || fileName.endsWith(".m4a")
                || fileName.endsWith(".aac")
                || fileName.endsWith(".wav")) {
            return true;
        }
        return false;
    }

    public void startScan(WeakReference<Context> context, IScanLocalMusicCallback cb) {
        LogUtil.d("music-ScanLocalMusicUtil", "startScan");
        // Clearing here means a stop right after start reports an empty list.
        musicList.clear();
        // A new task is made on each call, because an AsyncTask can be executed only once.
        scanTask = new ScanTask();

        callback = cb;

        progressListener.runProgress();

        // If the context has been collected, no task runs and neither scanStart nor scanFinish
        // fires, although runProgress has already been called.
        if (null != context.get()) {
            scanTask.execute(context.get());
        }
    }

    /**
     * A cancelled AsyncTask skips onPostExecute, so this is the only scanFinish for a cancelled
     * run. It reports a copy of musicList as it stands, which may be partial.
     */
    public void stopScan() {
        // Nothing to cancel if startScan was never called.
        if (null != scanTask) {
            scanTask.cancel(true);
        }
        progressListener.setScanProgress(ScanProgressListener.STATE_STOP);
        if (callback != null) {
            ArrayList<LocalMusicInfo> snapshot;
            // The copy is taken under the lock, because the background loop may still be adding or
            // sorting.
            synchronized (musicList) {
                snapshot = new ArrayList<>(musicList);
            }
            callback.scanFinish(snapshot);
        }
    }

    private class ScanTask extends AsyncTask<Context, Void, ArrayList<LocalMusicInfo>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the main thread before doInBackground, so START reaches the
            // listener before any row is read.
            progressListener.setScanProgress(ScanProgressListener.STATE_START);
            if (callback != null) {
                callback.scanStart();
            }
        }

        @Override
        protected ArrayList<LocalMusicInfo> doInBackground(Context... params) {
            return queryLocalMusic(params);
        }

        protected ArrayList<LocalMusicInfo> queryLocalMusic(Context... params) {
            LogUtil.d("music-ScanLocalMusicUtil", "doInBackground");
            // A null projection fetches every column. Rows arrive in descending title order but
            // are re-sorted with the comparator.
            Cursor c = params[0].getContentResolver()
                    .query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    null, null, null, MediaStore.Audio.Media.TITLE + " desc");
            if (null != c) {
                try {
                    while (c.moveToNext()) {
                        LocalMusicInfo info = new LocalMusicInfo();
                        long id = c.getLong(c.getColumnIndex(MediaStore.Audio.Media._ID));
                        String title =
                                c.getString(c.getColumnIndex(MediaStore.Audio.Media.TITLE));
                        String artist =
                                c.getString(c.getColumnIndex(MediaStore.Audio.Media.ARTIST));
                        String locaPath =
                                c.getString(c.getColumnIndex(MediaStore.Audio.Media.DATA));
                        long duration =
                                c.getLong(c.getColumnIndex(MediaStore.Audio.Media.DURATION));
                        int music = c.getInt(c.getColumnIndex(MediaStore.Audio.Media.IS_MUSIC));
                        String album =
                                c.getString(c.getColumnIndex(MediaStore.Audio.Media.ALBUM));
                        String composer =
                                c.getString(c.getColumnIndex(MediaStore.Audio.Media.COMPOSER));

                        info.setId(id);
                        info.setTitle(title);
                        // A null or empty artist leaves the field unset, and any artist containing
                        // "unknown" is replaced with a fixed label.
                        if (!FP.empty(artist)) {
                            if (artist.contains("unknown")) {
                                artist = "未知";
                            }
                            info.setArtist(artist);
                        }
                        info.setLocalPath(locaPath);
                        info.setDuration(duration);
                        info.setAlbum(album);
                        info.setComposer(composer);
                        info.setBelongUserId(UserUtil.getMyUserIdInt());
                        // Each entry starts in state 0, which the list adapter shows with the add
                        // icon and accepts taps on.
                        info.setState(0);

                        // The row must be flagged IS_MUSIC and point to an existing path with a
                        // supported extension. It must also be a regular file of at least 10,000
                        // ms: a 9,999 ms track is dropped and a 10,000 ms one is kept.
                        if (music != 0 && FileUtil.fileExist(locaPath)
                                && isSupportedAudio(locaPath)) {
                            File f = new File(locaPath);
                            long fileSize = f.length();
                            if (f.isFile() && duration >= 10L * 1000L) {
                                info.setSize(fileSize);
                                synchronized (musicList) {
                                    musicList.add(info);
                                }
                            }
                        }

                        // The sort runs after every row, so the list is in title order whenever
                        // stopScan copies it.
                        synchronized (musicList) {
                            if (!FP.empty(musicList)) {
                                Collections.sort(musicList, titleComparator);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception ends the loop, keeps the rows gathered so far, and the finally
                    // block still closes the cursor.
                    LogUtil.e("music-ScanLocalMusicUtil", "scan task error:" + e.getMessage());
                } finally {
                    c.close();
                }
            }
            // Returns the shared field itself, not a copy.
            return musicList;
        }

        @Override
        protected void onPostExecute(final ArrayList<LocalMusicInfo> localMusicInfos) {
            deliverResult(localMusicInfos);
        }

        protected void deliverResult(final ArrayList<LocalMusicInfo> localMusicInfos) {

            super.onPostExecute(localMusicInfos);
            // FINISH is reported at once, while scanFinish follows 50 ms later on the main thread.
            progressListener.setScanProgress(ScanProgressListener.STATE_FINISH);

            TaskExecutor.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    // The callback is read when the runnable runs, not when it is posted.
                    if (callback != null) {
                        callback.scanFinish(localMusicInfos);
                    }
                }
            }, 50L);
        }


    }

    /**
     * Orders by title using the default-locale Collator. A null or empty title sorts after any
     * non-empty title and compares equal to another null or empty title.
     */
    public class TitleComparator implements Comparator<LocalMusicInfo> {

        /**
         * Collator.getInstance takes the default locale when the comparator is created.
         */
        private Collator collator = Collator.getInstance();

        @Override
        public int compare(LocalMusicInfo infoFirst, LocalMusicInfo infoSecond) {

            String titleFirst = infoFirst.getTitle();
            String titleSecond = infoSecond.getTitle();
            int title;

            if (!FP.empty(titleFirst) && !FP.empty(titleSecond)) {

                // Comparing collation keys gives the same order as calling collator.compare on the
                // two titles.
                CollationKey titleFirstKey = collator.getCollationKey(titleFirst);
                CollationKey titleSecondKey = collator.getCollationKey(titleSecond);
                title = titleFirstKey.compareTo(titleSecondKey);
            } else {
                title = FP.empty(titleFirst) ? (FP.empty(titleSecond) ? 0 : 1) : -1;
            }
            return title;
        }
    }

    /**
     * scanStart is called from onPreExecute. scanFinish gets either the task's list after the 50
     * ms delay or, from stopScan, a copy that may be empty.
     */
    public interface IScanLocalMusicCallback {
        void scanStart();
        void scanFinish(@Nullable List<LocalMusicInfo> list);
    }
}
