/*
 * Writes a JSON string into the file that a FilterGroupFile holds, as a Runnable. Callers set
 * groupFile and json before run is called. Write and open failures are logged and printed, not
 * thrown.
 */
package com.zalsaza.gpuimagefilter.filter;

import app.log3.Logger2;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class FilterGroupJsonWriter implements Runnable{
    public FilterGroupFile groupFile;
    public String json;

    @Override
    public void run() {
        FileOutputStream fos = null;
        try {
            // A missing or unopenable path raises FileNotFoundException, which the outer catch
            // handles.
            fos=new FileOutputStream(groupFile.file.get());
            try {
                fos.write(json.getBytes());
                fos.flush();
                fos.close();
            } catch (IOException e) {
                Logger2.error(this,"[exception] filter group write json:"+e.toString());
                e.printStackTrace();
            } finally {
                try {
                    // The finally block closes the stream even when the write fails, and it
                    // discards any close error.
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        } catch (FileNotFoundException e) {
            Logger2.error(this,"[exception] filter group write json:"+e.toString());
            e.printStackTrace();
        }
        // This line is logged whether or not the write succeeded.
        Logger2.debug(this,"filter group write json end: "+groupFile.file.get());
    }
}
