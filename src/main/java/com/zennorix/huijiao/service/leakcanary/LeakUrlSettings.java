/*
 * Endpoints the leak uploader calls on the issue tracker: create an issue, search issues, and edit
 * one issue, whose key is appended after a slash.
 */
package com.zennorix.huijiao.service.leakcanary;

public class LeakUrlSettings {
    //创建bug url  latest
    public static final String LEAK_CREATE_BUG = "http://tracker.example:8081/rest/api/latest/issue";
    //查询bug url 2
    public static final String LEAK_CHECK_BUG_INFO = "http://tracker.example:8081/rest/api/2/search";
    //更新bug url 2
    public static final String LEAK_EDIT_BUG = "http://tracker.example:8081/rest/api/2/issue";

}
