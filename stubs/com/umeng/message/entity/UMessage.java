// Stand-in for the Umeng push client's message (not served): the fields its handlers read.
package com.umeng.message.entity;

import java.util.Map;

public class UMessage {
    public String msg_id;
    public String title;
    public String text;
    /** The pass-through payload. */
    public String custom;
    public Map<String, String> extra;
}
