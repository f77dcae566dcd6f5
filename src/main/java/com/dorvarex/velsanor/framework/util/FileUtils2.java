/*
 * Static file helpers: read an asset as UTF-8 text, write a string or Base64-decoded bytes to a
 * path, and take a file name's extension. The read and write methods close every stream they open,
 * on success and on failure, and attach close errors as suppressed exceptions to the original one.
 * They report an IOException by logging it and returning null or false instead of throwing.
 */
package com.dorvarex.velsanor.framework.util;

import android.content.Context;
import android.util.Base64;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class FileUtils2 {

        /**
         * Copies the asset in 4 KB chunks, so available() only sizes the buffer (at least 32
         * bytes), and the full content is read even when it underestimates.
         */
        public static String readAssetFile(Context context, String fileName) {
            try {
                InputStream is = context.getAssets().open(fileName);
                String text;
                try {
                    int size = is.available();
                    ByteArrayOutputStream bos = new ByteArrayOutputStream(Math.max(size, 32));
                    byte[] buffer = new byte[4096];
                    int n;
                    while ((n = is.read(buffer)) != -1) {
                        bos.write(buffer, 0, n);
                    }
                    text = new String(bos.toByteArray(), "utf-8");
                } catch (Throwable readError) {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (Throwable closeError) {
                            readError.addSuppressed(closeError);
                        }
                    }

                    // Rethrowing after the close lets an IOException reach the outer catch and
                    // return null, while other throwables propagate to the caller.
                    throw readError;
                }
                is.close();
                return text;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * Overwrites destFile, creating it if needed; a null content throws before the try and is
         * not caught.
         */
        public static boolean writeFile(String content, String destFile) {
            boolean tag = true;

            byte[] buffer = content.getBytes(StandardCharsets.UTF_8);

            try {
                FileOutputStream out = new FileOutputStream(destFile);

                try {
                    BufferedOutputStream bosOut = new BufferedOutputStream(out);

                    try {
                        bosOut.write(buffer);
                    } catch (Throwable writeError) {
                        try {
                            bosOut.close();
                        } catch (Throwable closeError) {
                            writeError.addSuppressed(closeError);
                        }

                        throw writeError;
                    }

                    bosOut.close();
                } catch (Throwable streamError) {
                    try {
                        out.close();
                    } catch (Throwable closeError) {
                        streamError.addSuppressed(closeError);
                    }

                    throw streamError;
                }

                out.close();
            } catch (IOException e) {
                e.printStackTrace();
                tag = false;
            }

            return tag;
        }

        /**
         * Returns the text after the last '.' (char code 46): photo.tar.gz gives gz, name. and
         * noext give an empty string, and null or empty input is returned as is.
         */
        public static String getExtension(String fileName) {
            if (fileName != null && fileName.length() > 0) {
                int index = fileName.lastIndexOf(46);
                if (index > -1 && index < fileName.length() - 1) {
                    return fileName.substring(index + 1);
                }
                return "";
            }

            return fileName;
            }

        /**
         * Decodes with Base64 flag 0 (DEFAULT); malformed input throws IllegalArgumentException,
         * which closes the already created file and propagates, since only IOException is caught.
         */
        public static void writeBase64File(String data, String destFile) {
            try {
                FileOutputStream out = new FileOutputStream(destFile);

                try {
                    byte[] buffer = Base64.decode(data, 0);
                    out.write(buffer);
                } catch (Throwable writeError) {
                    try {
                        out.close();
                    } catch (Throwable closeError) {
                        writeError.addSuppressed(closeError);
                    }

                    throw writeError;
                }

                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

}
