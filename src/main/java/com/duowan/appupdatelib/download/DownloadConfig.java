/*
 * Keeps string key/value pairs in a Properties object backed by one file, read from disk with load
 * and written with save or with openWriter plus store, always as UTF-8. putValue, getValue and
 * getInt work only on the in-memory Properties, so changes reach disk only when save or store
 * runs. load adds the file's entries to whatever is already held. create swaps the backing file
 * for one returned by DirUtil and keeps the current file if that fails. Most calls log through
 * LogDelegate.
 */
package com.duowan.appupdatelib.download;

import android.text.TextUtils;

import com.duowan.appupdatelib.utils.DirUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Properties;

import kotlin.text.Charsets;
import app.logging2.LogDelegate;

public class DownloadConfig {

    public File file;

    /**
     * An empty tag makes getTag fall back to "DownloadContinueConfig".
     */
    public String tag = "";

    public Properties properties = new Properties();

    public DownloadConfig(String file) {
        this.file = new File(file);
    }

    public void putValue(String key, String value) {
        LogDelegate.instance.d(getTag(), "Put download config key=" + key + ",value=" + value);

        properties.setProperty(key, value);
    }

    public final String getTag() {
        if (TextUtils.isEmpty(tag)) {
            return "DownloadContinueConfig";
        }

        return tag;
    }

    /**
     * Creates the file if it is missing and adopts it only when it exists or was created. If
     * createNewFile returns false or throws IOException, the current file is kept. A null argument
     * throws NullPointerException, because only IOException is caught.
     */
    public final void setFile(File file) {
        File tmp = null;
        try {
            if (!file.exists()) {
                if (!file.createNewFile()) {
                    file = null;
                }
            }
            tmp = file;
        } catch (IOException ignored) {
        }
        if (null != tmp) {
            this.file = tmp;
        }
    }

    public boolean exists() {
        boolean exists = file.exists();
        LogDelegate.instance.i(getTag(), "Download config exists=" + exists + " path=" + file);
        return exists;
    }

    public String getValue(String key) {
        String value = properties.getProperty(key);
        LogDelegate.instance.i(getTag(), "Get download config key=" + key + ",value=" + value);
        return value;
    }

    public void save() throws IOException {
        LogDelegate.instance.d(getTag(), "Save download config");
        // FileOutputStream truncates the file, so save replaces the whole file with the current
        // properties.
        OutputStreamWriter outputStreamWriter = new OutputStreamWriter(new FileOutputStream(file), Charsets.UTF_8);
        try {
            properties.store(outputStreamWriter, null);
        } finally {
            outputStreamWriter.close();
        }
    }

    public boolean delete() {
        LogDelegate.instance.d(getTag(), "Delete download config = " + file);
        return file.delete();
    }

    public void create() throws IOException {
        try {
            String path = file.getPath();
            // Any exception from the DirUtil lookup or setFile is logged and the old file is kept.
            // The success message below is logged either way.
            setFile(DirUtil.INSTANCE.getFileFromPath(path));
        } catch (Exception e) {
            LogDelegate.instance.e(getTag(), "Create download config error:" + file.getPath());
        }
        LogDelegate.instance.i(getTag(), "Create download config");
    }

    /**
     * Example: a stored "12" gives 12. A stored "abc" makes Integer.valueOf throw, which is
     * logged, and defaultValue is returned. A missing key also returns defaultValue.
     */
    public int getInt(String key, int defaultValue) {
        int i = defaultValue;
        try {
            String value = getValue(key);
            if (null != value) {
                i = Integer.valueOf(value);
            }
        } catch (Exception e) {
            LogDelegate.instance.i(getTag(), "Get int error" + e.getMessage());
        }
        return i;
    }

    public void load() throws IOException {
        LogDelegate.instance.d("DownloadContinueConfig", "Load download config");
        // Throws FileNotFoundException if the file is absent, so callers can check exists first.
        InputStreamReader inputStream = new InputStreamReader(new FileInputStream(file), Charsets.UTF_8);
        try {
            properties.load(inputStream);
        } finally {
            inputStream.close();
        }
    }
    /**
     * Writes to the caller's writer without closing it. The caller owns that writer and must close
     * it.
     */
    public void store(OutputStreamWriter fileWriter) throws IOException {
        properties.store(fileWriter, null);
    }
    /**
     * Opening this writer truncates the backing file at once, even before store is called.
     */
    public OutputStreamWriter openWriter() throws IOException{
       return new OutputStreamWriter(new FileOutputStream(file),  Charsets.UTF_8);
    }
}
