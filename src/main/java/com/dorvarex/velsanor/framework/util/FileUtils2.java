package com.dorvarex.velsanor.framework.util;

import android.content.Context;
import android.util.Base64;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class FileUtils2 {

        public static String readAssetFile(Context context, String fileName) {
            try {
                InputStream is = context.getAssets().open(fileName);
                String text;
                try {
                    int size = is.available();
                    byte[] buffer = new byte[size];
                    is.read(buffer);
                    text = new String(buffer, "utf-8");
                } catch (Throwable readError) {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (Throwable closeError) {
                            readError.addSuppressed(closeError);
                        }
                    }

                    throw readError;
                }
                is.close();
                return text;
            } catch (IOException e) {
                e.printStackTrace();
                return "读取错误，请检查文件是否存在";
            }
        }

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

        public static String getExtension(String fileName) {
            if (fileName != null && fileName.length() > 0) {
                int index = fileName.lastIndexOf(46);
                if (index > -1 && index < fileName.length() - 1) {
                    return fileName.substring(index + 1);
                }
            }

            return fileName;
            }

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
