/*
 * Records which files a folder holds, with their last-modified times, in a JSON file named
 * .snapshot inside that folder, and later checks the folder against it. createSnapshot lists the
 * folder, builds a DirSnapshot of FileSnapshot entries and hands it to writeSnapshot.
 * isSnapshotValid reads the file back through readSnapshot and requires the same file count and a
 * matching entry for each current file. The .snapshot file is left out of both listings, so it
 * never counts as data.
 */
package com.dorvarex.velsanor.videobeauty.utils;

import android.util.JsonReader;
import android.util.JsonWriter;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * 用于基于文件列表的快照
 *
 */
public class FileSnapshotHelper2 {

    public static String TAG = "FileSnapshotHelper";

    /**
     * Used as the whole file name, so the snapshot lives at <folder>/.snapshot instead of being
     * appended to another name.
     */
    public static String SNAPSHOT_SUFFIX = ".snapshot";

    /**
     * Writes {"fileCount":N,"fileSnapshots":[{"fileName":...,"fileLastModified":...},...]}, the
     * layout readSnapshot expects; a failure is only logged and may leave a partial or missing
     * file.
     */
    public static void writeSnapshot(File outputFile, DirSnapshot dirSnapshot) {
        JsonWriter jsonWriter = null;
        try {
            jsonWriter = new JsonWriter(new OutputStreamWriter(new FileOutputStream(outputFile)));
            jsonWriter.beginObject();
            jsonWriter.name("fileCount").value(dirSnapshot.fileCount);
            jsonWriter.name("fileSnapshots");
            jsonWriter.beginArray();
            for (FileSnapshot fileSnapshot : dirSnapshot.fileSnapshots) {
                jsonWriter.beginObject();
                jsonWriter.name("fileName").value(fileSnapshot.name);
                jsonWriter.name("fileLastModified").value(fileSnapshot.lastModified);
                jsonWriter.endObject();
            }
            jsonWriter.endArray();
            jsonWriter.endObject();
            jsonWriter.flush();
        } catch (Exception e) {
            WellatoConfig.logWarning(TAG, Log.getStackTraceString(e));
        } finally {
            if (jsonWriter != null) {
                try {
                    jsonWriter.close();
                } catch (IOException e) {
                    WellatoConfig.logError(TAG, Log.getStackTraceString(e));
                }
            }
        }
    }

    public static boolean isSnapshotValid(String folder) {
        File snapshotFile = new File(folder + "/" + SNAPSHOT_SUFFIX);
        // A missing or unreadable snapshot gives null here, and the method falls through to false.
        DirSnapshot dirSnapshot = snapshotFile.exists() ? readSnapshot(snapshotFile.getAbsolutePath()) : null;
        if (dirSnapshot != null) {
            File dirs = new File(folder);
            File[] files = dirs.listFiles((f, name) -> isDataFile(f, name));
            // Equal counts plus a match for every file make the check one-to-one, because
            // matchFile with true consumes each matched entry. For example, a snapshot of 3 files
            // fails against a folder now holding 4, and a file rewritten since then fails on its
            // time.
            if (files != null && files.length == dirSnapshot.fileCount) {
                for (File file : files) {
                    if (!dirSnapshot.matchFile(file, true)) {
                        WellatoConfig.logWarning(TAG, "Check snapshot false: " + file.getName());
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }

    public static DirSnapshot createSnapshot(String folder) {
        File dirs = new File(folder);
        DirSnapshot snapshot = null;
        if (dirs.exists()) {
            File snapshotFile = new File(folder + "/" + SNAPSHOT_SUFFIX);
            // Subdirectories pass this filter too and are recorded like files, with their own
            // modification time.
            File[] files = dirs.listFiles((f, name) -> isDataFileForCreate(f, name));
            // An empty or unlistable folder writes nothing and returns null, leaving any earlier
            // .snapshot in place.
            if (files != null && files.length > 0) {
                snapshot = new DirSnapshot();
                snapshot.fileCount = files.length;
                snapshot.fileSnapshots = new ArrayList<>();
                for (File file : files) {
                    FileSnapshot fileSnapshot = new FileSnapshot();
                    fileSnapshot.name = file.getName();
                    fileSnapshot.lastModified = file.lastModified();
                    snapshot.fileSnapshots.add(fileSnapshot);
                }
                writeSnapshot(snapshotFile, snapshot);
            }
        }
        return snapshot;
    }

    /**
     * Reads the layout writeSnapshot produces and skips unknown keys inside file entries; any
     * parse or I/O error is logged and yields null.
     */
    public static DirSnapshot readSnapshot(String path) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(path);
            JsonReader reader = new JsonReader(new InputStreamReader(fis, "UTF-8"));
            reader.beginObject();
            DirSnapshot dirSnapshot = new DirSnapshot();
            while (reader.hasNext()) {
                String name = reader.nextName();
                if ("fileCount".equals(name)) {
                    dirSnapshot.fileCount = reader.nextInt();
                } else if ("fileSnapshots".equals(name)) {
                    // fileCount sizes this list only if it came first in the file; the count later
                    // compared is whatever fileCount holds.
                    dirSnapshot.fileSnapshots = new ArrayList<>(dirSnapshot.fileCount);
                    reader.beginArray();
                    while (reader.hasNext()) {
                        reader.beginObject();
                        FileSnapshot fileSnapshot = new FileSnapshot();
                        while (reader.hasNext()) {
                            String n = reader.nextName();
                            if ("fileName".equals(n)) {
                                fileSnapshot.name = reader.nextString();
                            } else if ("fileLastModified".equals(n)) {
                                fileSnapshot.lastModified = reader.nextLong();
                            } else {
                                reader.skipValue();
                            }
                        }
                        reader.endObject();
                        dirSnapshot.fileSnapshots.add(fileSnapshot);
                    }
                    reader.endArray();
                }
            }
            reader.endObject();
            reader.close();
            return dirSnapshot;
        } catch (Throwable e) {
            WellatoConfig.logError(TAG, Log.getStackTraceString(e));
        } finally {
            try {
                fis.close();
            } catch (Throwable e) {
                WellatoConfig.logError(TAG, Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * Excludes only the snapshot file itself, so every other entry, directories included, counts
     * as data.
     */
    public static boolean isDataFile(File f, String name) {
        return !SNAPSHOT_SUFFIX.equals(name);
    }

    public static boolean isDataFileForCreate(File f, String name) {
        return !SNAPSHOT_SUFFIX.equals(name);
    }

    /**
     * fileCount comes from the snapshot file, not from the list size, and isSnapshotValid compares
     * it with the current listing.
     */
    public static class DirSnapshot {
        public String dir;
        public int fileCount;
        public List<FileSnapshot> fileSnapshots;

        /**
         * A match needs the same name and the exact same lastModified value; with isCleanMatch the
         * entry is removed so it cannot match again.
         */
        public boolean matchFile(File file, boolean isCleanMatch) {
            if (fileSnapshots != null) {
                for (FileSnapshot snapshot : fileSnapshots) {
                    if (snapshot.name.equals(file.getName()) && snapshot.lastModified == file.lastModified()) {
                        if (isCleanMatch) {
                            // The removal is followed at once by return, so the loop never
                            // advances over the changed list.
                            fileSnapshots.remove(snapshot);
                        }
                        return true;
                    }
                }
            }
            return false;
        }

        @Override
        public String toString() {
            return "DirSnapshot{" +
                "\ndir=" + dir +
                "\nfileCount=" + fileCount +
                "\nfileSnapshots=" + fileSnapshots +
                '}';
        }
    }

    public static class FileSnapshot {
        public String name;
        public long lastModified;

        @Override
        public String toString() {
            return "\n  FileSnapshot{" +
                "name='" + name + '\'' +
                ", lastModified=" + lastModified +
                '}';
        }
    }
}
