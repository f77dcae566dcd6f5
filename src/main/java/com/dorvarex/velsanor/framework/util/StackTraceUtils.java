/*
 * Formats stack frames as text, one frame per line, each ending in a newline.
 */
package com.dorvarex.velsanor.framework.util;

public class StackTraceUtils {

    /**
     * Skips the first three entries; an array of three or fewer gives an empty string.
     */
    public static String stackTraceToString(StackTraceElement[] array) {
        StringBuilder sb = new StringBuilder();
        for(int i=3; i<array.length; i++) {
            sb.append(array[i].toString());
            sb.append("\n");
        }
        return sb.toString();
    }

    public static void logStack(String tag, String method){
        StringBuilder exception = new StringBuilder();
        exception.append(method).append(stackTraceToString(Thread.currentThread().getStackTrace()));
    }
}
