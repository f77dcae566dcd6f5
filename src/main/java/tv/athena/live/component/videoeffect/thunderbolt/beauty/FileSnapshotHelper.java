/*
 * Records a directory's entries, by name and last-modified time, in a JSON file named ".snapshot"
 * inside that directory, and later checks the directory against that record. createFileSnapshot
 * lists the entries without the snapshot file, builds a DirSnapshot and writes it through
 * save2Json. checkSnapshot reads it back through jsonFromFile, compares the entry count, then
 * matches each entry by name and timestamp, consuming each matched record. A check can only pass
 * after a snapshot has been written, and any failure to read or parse the snapshot makes the check
 * return false.
 */
package tv.athena.live.component.videoeffect.thunderbolt.beauty;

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

import tv.athena.live.component.videoeffect.thunderbolt.util.LogWrapper;

/**
 * 文件快照，增加检测与快照的帮助类
 */
public class FileSnapshotHelper {
    static private String TAG                = "FileSnapshotHelper";

    /**
     * Name of the snapshot file inside the examined directory; both listings filter it out so the
     * snapshot never counts itself.
     */
    private static String LABEL_INTEGRAL                = ".snapshot";

    /**
     * 根据文件夹生成快照
     */
    public static DirSnapshot createFileSnapshot(String dir) {
        File    dirFile;
        File    fileSnapshot;

        dirFile = new File(dir);
        // A missing directory yields null and writes nothing.
        if (!dirFile.exists()) {
            return null;
        }

        fileSnapshot = new File(dir + "/" + LABEL_INTEGRAL);
        // listFiles returns null when the path is not a directory or cannot be read; the filter
        // keeps an older snapshot file out of the new record.
        File[] subFiles = dirFile.listFiles((f, name) -> !LABEL_INTEGRAL.equals(name));
        // An empty directory also yields null with no file written, so a later check on it cannot
        // pass through a snapshot written here.
        if (subFiles == null || subFiles.length <= 0) {
            return null;
        }

        DirSnapshot snapshot = new DirSnapshot();
        snapshot.dir = dir;
        // The count is stored separately so checkSnapshot can reject a changed directory before
        // doing any per-file matching.
        snapshot.fileCount = subFiles.length;
        snapshot.fileSnapshots = new ArrayList<>();
        for (File f: subFiles) {
            FileSnapshot ss = new FileSnapshot();
            ss.name = f.getName();
            ss.lastModified = f.lastModified();
            snapshot.fileSnapshots.add(ss);
        }
        // Write errors are only logged, so a returned snapshot does not prove the file exists on
        // disk.
        save2Json(fileSnapshot, snapshot);
        return snapshot;
    }

    /**
     * 根据快照检测文件夹内的文件列表是否是存在快照内
     */
    public static boolean checkSnapshot(String dir) {
        File dirFile;

        // Every failing test breaks out of this labelled block to the return false below; only a
        // directory that passes all tests reaches return true.
        id:
        {
            DirSnapshot dirSnapshot = null;

            File fileSnapshot = new File(dir + "/" + LABEL_INTEGRAL);
            if (fileSnapshot.exists()) {
                dirSnapshot = jsonFromFile(fileSnapshot.getAbsolutePath());
            }

            if (dirSnapshot == null) {
                break id;
            }

            File[] subFiles = new File(dir).listFiles((f, name) -> ! LABEL_INTEGRAL.equals(name));
            // Equal counts plus one consumed record per file means every record was matched.
            // Example: with a, b and c recorded, adding d gives 4 against 3 and fails here, while
            // touching b changes its timestamp and fails in the loop.
            if (subFiles == null || subFiles.length != dirSnapshot.fileCount) {
                break id;
            }


            for (File f: subFiles) {
                // Passing true removes each matched record, so two files cannot both match one
                // record; the loaded snapshot is discarded afterwards.
                if (! dirSnapshot.isInSnapshot(f, true)) {
                    LogWrapper.i(TAG, "Check snapshot false: " + f.getName());
                    break id;
                }
            }
            return true;
        }

        return false;
    }

    /**
     * 文件夹快照
     */
    public static class DirSnapshot {
        /**
         * fileCount excludes the snapshot file; dir is set only by createFileSnapshot and is not
         * read back from JSON.
         */
        public int                  fileCount;
        public List<FileSnapshot>   fileSnapshots;
        public String               dir;

        /**
         * Linear search requiring both an equal name and the exact millisecond timestamp; a null
         * list never matches. Returning right after the removal stops the for-each loop from going
         * on over the changed list.
         */
        public boolean isInSnapshot(final File f, boolean removeAfter) {
            if(fileSnapshots != null) {
                for (FileSnapshot ss : fileSnapshots) {
                    if (ss.name.equals(f.getName()) && ss.lastModified == f.lastModified()) {
                        if(removeAfter) {
                            fileSnapshots.remove(ss);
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

    /**
     * 文件快照
     */
    public static class FileSnapshot {
        public String   name;
        public long     lastModified;

        /**
         * Private, so only this helper creates records.
         */
        private FileSnapshot() {
        }

        @Override
        public String toString() {
            return "\n  FileSnapshot{" +
                    "name='" + name + '\'' +
                    ", lastModified=" + lastModified +
                    '}';
        }
    }

    /**
     * Parses the layout save2Json writes: fileCount, then a fileSnapshots array of objects with
     * fileName and fileLastModified. Unknown keys inside an entry are skipped.
     */
    private static DirSnapshot jsonFromFile(String filePath)
    {
        FileInputStream fis = null;
        DirSnapshot dirSnapshot = null;
        try
        {
            fis = new FileInputStream(filePath);
            JsonReader reader = new JsonReader(new InputStreamReader(fis, "UTF-8"));
            reader.beginObject();

            dirSnapshot = new DirSnapshot();
            while (reader.hasNext())
            {
                String name = reader.nextName();
                if ("fileCount".equals(name))
                {
                    dirSnapshot.fileCount = reader.nextInt();
                }
                else if ("fileSnapshots".equals(name))
                {
                    // The capacity uses fileCount only when that key came first, as save2Json
                    // writes it; otherwise it is zero.
                    dirSnapshot.fileSnapshots = new ArrayList<>(dirSnapshot.fileCount);
                    reader.beginArray();
                    while (reader.hasNext())
                    {
                        reader.beginObject();
                        FileSnapshot fileSnapshot = new FileSnapshot();
                        while (reader.hasNext())
                        {
                            String fileName = reader.nextName();
                            if ("fileName".equals(fileName))
                            {
                                fileSnapshot.name = reader.nextString();
                            }
                            else if ("fileLastModified".equals(fileName))
                            {
                                fileSnapshot.lastModified = reader.nextLong();
                            }
                            else
                            {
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
        } catch (Throwable e)
        {
            LogWrapper.w(TAG, Log.getStackTraceString(e));
            // Any exception, including one from malformed JSON, yields null, which checkSnapshot
            // treats as a failed check.
            dirSnapshot = null;
        }
        finally
        {
            try
            {
                fis.close();
            } catch (Exception e2)
            {
                LogWrapper.w(TAG, Log.getStackTraceString(e2));
            }
        }
        return dirSnapshot;
    }

    /**
     * The key names written here must match those jsonFromFile reads, or later checks will fail.
     */
    private static void save2Json(final File jsonFile, final DirSnapshot dirSnapshot) {
        JsonWriter writer = null;
        try
        {
            writer = new JsonWriter(new OutputStreamWriter(new FileOutputStream(jsonFile)));
            writer.beginObject();
            writer.name("fileCount").value(dirSnapshot.fileCount);

            writer.name("fileSnapshots");
            writer.beginArray();
            for (FileSnapshot fss : dirSnapshot.fileSnapshots)
            {
                writer.beginObject();
                writer.name("fileName").value(fss.name);
                writer.name("fileLastModified").value(fss.lastModified);
                writer.endObject();
            }
            writer.endArray();

            writer.endObject();
            writer.flush();
        } catch (Exception e)
        {
            // A failure midway can leave a partial file; parsing that file fails later, so the
            // check returns false rather than passing.
            LogWrapper.i(TAG, Log.getStackTraceString(e));
        } finally
        {
            if (writer != null)
            {
                try
                {
                    writer.close();
                } catch (IOException e2)
                {
                    LogWrapper.w(TAG, Log.getStackTraceString(e2));
                }
            }
        }
    }
}
