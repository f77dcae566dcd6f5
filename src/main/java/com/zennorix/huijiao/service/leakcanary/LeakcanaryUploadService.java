/*
 * Extends LeakCanary's DisplayLeakService so that every analysed heap dump showing a real,
 * non-excluded leak is also reported to an issue tracker over HTTP. afterDefaultHandling first
 * fills per-instance fields: summary, size, priority, assignee, and an MD5 fingerprint of the leak
 * trace with digits stripped. Unless the text reports no leak, requestLeakBugInfo then searches
 * for an open issue carrying that fingerprint. parseBugInfo reads the asynchronous reply: with no
 * match, submitLeakBugInfo creates an issue; with a match, increaseReportCount raises its count
 * and possibly its priority through a PUT. All requests share one OkHttpClient, a Basic
 * authorization header and Gson-built JSON.
 */
package com.zennorix.huijiao.service.leakcanary;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Base64;

import com.google.gson.Gson;
import com.squareup.leakcanary.AnalysisResult;
import com.squareup.leakcanary.DisplayLeakService;
import com.squareup.leakcanary.HeapDump;
import com.squareup.leakcanary.internal.LeakCanaryInternals;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.athena.klog.api.KLog;
import tv.athena.util.encode.Md5Utils;
import tv.athena.util.VersionUtil;

public class LeakcanaryUploadService extends DisplayLeakService {
    private static String TAG = "LeakcanaryUploadService";
    private static String BUG_APP_ID = "YOUR_PROJECT_ID";
    private static String COMPONENT_NAME = "寻你-Android";
    private static String PROJECT_NAME = "创新项目内存泄漏";

    private static final String USERNAME = "memleak";
    private static final String PASSWORD = "YOUR_PASSWORD";

    /**
     * One client serves both the POST and PUT helpers, so their calls share its connection pool
     * and dispatcher.
     */
    private OkHttpClient okHttpClient = new OkHttpClient();

    /**
     * Every field from here down is rewritten per handled dump by initSummary and initEnvironment
     * and then read by the request methods. Each keeps its last value when a later dump fails to
     * update it.
     */
    String environment = "";
    /**
     * Holds the creation time in milliseconds until initSummary succeeds in replacing it.
     */
    String summary = "" + System.currentTimeMillis();
    // 内存泄漏的类名
    String className = "";
    // 占用的空间
    String size = "";
    // 占用的空间(字节)
    long retainedHeapSize = 0;
    // 优先级
    String priority = "4";
    // 版本号
    String versionName = "";

    /**
     * Default assignee until initEnvironment derives one from the trace text through AssigneeName.
     */
    String bugAuthor = "leak_owner";

    /**
     * Any leakInfo containing this marker is skipped by needFilterInvalidLeak and never reported.
     */
    static final String INVALID_LEAK_NO_LEAK_FOUND = "NO LEAK FOUND";

    @Override
    public void onCreate() {
        super.onCreate();
        KLog.i(TAG, " LeakcanaryUploadService create()");
    }

    @Override
    protected void afterDefaultHandling(HeapDump heapDump, AnalysisResult result, String leakInfo) {
        super.afterDefaultHandling(heapDump, result, leakInfo);
        // Only real leaks that LeakCanary did not mark as excluded are reported; other results get
        // only the default handling above.
        if (result.leakFound && !result.excludedLeak) {
            KLog.i(TAG, "Memory leaks , leakcanary dump afterDefaultHandling leakInfo = "+leakInfo);
            // Both init calls must run before requestLeakBugInfo, which reads environment,
            // priority and bugAuthor from the fields; leakInfo becomes the issue description.
            initSummary(result);
            initEnvironment(leakInfo);

            if (!needFilterInvalidLeak(leakInfo)) {
                requestLeakBugInfo(summary, leakInfo);
            }
            KLog.i(TAG, "Memory leaks , leakcanary dump afterDefaultHandling finished");
        }
    }

    /**
     * 提交新的内存泄漏bug
     */
    public void submitLeakBugInfo(String summary, String description){
        // Uses the fields' current values, unlike the private overload, which receives values
        // captured before the search request was sent.
        submitLeakBugInfo(summary, description, environment, priority, bugAuthor);
    }

    private void submitLeakBugInfo(String summary, String description, String environment, String priority, String bugAuthor){
        KLog.i(TAG, "LeakcanaryUploadService submitLeakBugInfo, environment is: " + environment);
        try {
            // Raw maps nested under "fields" become the create-issue JSON through Gson: project
            // id, issue type id 1, the priority id, a one-element component array, reporter,
            // assignee, environment fingerprint, summary and description.
            Map project = new HashMap<String, String>();
            project.put("id",BUG_APP_ID);

            Map issuetype = new HashMap<String, String>();
            issuetype.put("id","1");

            Map priorityId = new HashMap<String, String>();
            priorityId.put("id",priority);

            Map[] components = new HashMap[1];
            components[0] = new HashMap<String, String>();

            Map reporter = new HashMap<String, String>();
            reporter.put("name",USERNAME);

            Map assignee = new HashMap<String, String>();
            assignee.put("name",bugAuthor);

            components[0].put("name",COMPONENT_NAME);

            Map fields = new HashMap<String, String>();
            fields.put("environment",environment);
            fields.put("project",project);
            fields.put("issuetype",issuetype);
            fields.put("priority",priorityId);
            fields.put("components",components);
            // Prefixes the leak text with the device and app line built by getEnvironment.
            fields.put("description",getEnvironment(getApplicationContext(),getPackageName())+description);
            fields.put("reporter",reporter);
            fields.put("summary",summary);
            fields.put("assignee",assignee);

            Map postData = new HashMap<String, Object>();
            postData.put("fields",fields);

            KLog.i(TAG, new Gson().toJson(postData));
            // A null listener means the reply is only logged and then closed inside
            // reportLeakCanaryLogPost.
            reportLeakCanaryLogPost(LeakUrlSettings.LEAK_CREATE_BUG, new Gson().toJson(postData),null);

            KLog.i(TAG, "submitLeakBugInfo");
        } catch (Exception e) {
            KLog.i(TAG, e.toString());
        }

    }

    /**
     * Enqueues an asynchronous POST; both callbacks run on OkHttp's worker thread, not the
     * caller's. A malformed URL is printed and nothing is sent.
     */
    public void reportLeakCanaryLogPost(String url, String jsonString, Callback listener) {
        KLog.i(TAG, "json = %s", jsonString);
        try {
            Request.Builder builder = new Request.Builder();

            // The header value is "Basic " followed by the Base64 text of "user:password" from
            // encode.
            builder.addHeader("Authorization",
                    "Basic "+encode((USERNAME+":"+PASSWORD).getBytes()));
            builder.addHeader("Content-Type", "application/json;charset=UTF-8");
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonString) ;
            Request request = builder
                    .url(new URL(url))
                    .post(body)
                    .build();

            Call call = okHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    KLog.d(TAG, "e = " + e.toString());
                    if (listener != null) {
                        listener.onFailure(call, e);
                    }
                }

                @Override
                public void onResponse(final Call call, final Response response) throws IOException {
                    // 使用peekBody打印，保留响应体给listener读取
                    KLog.d(TAG, "respone = " + response.toString()+" body="+response.peekBody(Long.MAX_VALUE).string());

                    // With a listener, the listener receives the open response and must close it;
                    // without one, it is closed here so the connection is released.
                    if (listener != null) {
                        listener.onResponse(call, response);
                    } else {
                        response.close();
                    }
                }
            });

        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as reportLeakCanaryLogPost but sends PUT. Its log line reads the body with string(),
     * which consumes and closes it before any listener runs.
     */
    public void reportLeakCanaryLogPut(String url, String jsonString, Callback listener) {
        KLog.i(TAG, "json = %s", jsonString);
        try {
            Request.Builder builder = new Request.Builder();
            builder.addHeader("Authorization",
                    "Basic "+encode((USERNAME+":"+PASSWORD).getBytes()));
            builder.addHeader("Content-Type", "application/json;charset=UTF-8");
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonString) ;
            Request request = builder
                    .url(new URL(url))
                    .put(body)
                    .build();

            Call call = okHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    KLog.d(TAG, "e = " + e.toString());
                    if (listener != null) {
                        listener.onFailure(call, e);
                    }
                }

                @Override
                public void onResponse(final Call call, final Response response) throws IOException {
                    KLog.d(TAG, "respone = " + response.toString()+" body="+response.body().string());

                    if (listener != null) {
                        listener.onResponse(call, response);
                    }
                }
            });

        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Searches for at most one open issue in the project whose environment field contains the
     * current fingerprint, asking for its priority and the listed custom fields. Gson writes the
     * String[] as a JSON array.
     */
    public void requestLeakBugInfo(final String summary, final String description){
        KLog.i(TAG, "LeakcanaryUploadService requestLeakBugInfo, summary: " + summary +" description: "+description);
        try {

            Map project = new HashMap<String, String>();
            // The fingerprint includes the app's major.minor version, so the same trace in a new
            // minor version finds no match and opens a new issue.
            project.put("jql","project= " + PROJECT_NAME + " AND environment ~ '"+environment+"' AND status != closed");
            project.put("startAt",0);
            project.put("maxResults",1);
            project.put("fields",new String[]{"priority", "customfield_11602", "customfield_11101","customfield_10103"});
            KLog.i(TAG, new Gson().toJson(project));

            // The fields are captured now because the callback runs later on a network thread,
            // when a newer dump may already have overwritten them.
            final String bugEnvironment = environment;
            final String bugPriority = priority;
            final String assigneeName = bugAuthor;
            Callback listener = new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                }

                @Override
                public void onResponse(final Call call, final Response response) throws IOException {
                    //查询bug信息
                    String result = response.body().string();
                    KLog.i(TAG, "requestLeakBugInfo = " + response);

                    // parseBugInfo also returns null for unparsable JSON or missing fields, so
                    // those replies lead to a new issue as well.
                    MemLeakBugInfo oldInfo = parseBugInfo(result);
                    if (oldInfo == null) {
                        KLog.i(TAG, "submit leak bug");
                        submitLeakBugInfo(summary, description, bugEnvironment, bugPriority, assigneeName);
                    }else{
                        KLog.i(TAG, "leak bug exist, increase report count");
                        increaseReportCount(oldInfo);
                    }
                }
            };

            reportLeakCanaryLogPost(LeakUrlSettings.LEAK_CHECK_BUG_INFO, new Gson().toJson(project), listener);

        } catch (Exception e) {
            KLog.i(TAG, e.toString());
        }
    }

    /**
     * summary格式：版本号_类名_大小
     */
    public void initSummary(AnalysisResult result) {
        // Example: version "1.2.3-SNAPSHOT-abc" is cut just after its last "SNAPSHOT" (index 6 + 8
        // = 14) to "1.2.3-SNAPSHOT"; with class MainActivity and a size formatted like "2.1 MB",
        // summary becomes "1.2.3-SNAPSHOT_MainActivity_2.1 MB".
        if (result != null && !TextUtils.isEmpty(result.className)) {
            // Size, priority and class name are set before the version lookup, so they stay
            // updated even if that lookup throws and the summary keeps its old value.
            size = Formatter.formatShortFileSize(this, result.retainedHeapSize);
            retainedHeapSize = result.retainedHeapSize;
            priority = calcPriorityBySize(result.retainedHeapSize);
            className = LeakCanaryInternals.classSimpleName(result.className);
            try {
                versionName = VersionUtil.getLocalVer(LeakcanaryUploadService.this.getApplicationContext()).getOriginalVersion();
                String str = versionName;
                if (str.contains("SNAPSHOT")) {
                    str = str.substring(0, str.lastIndexOf("SNAPSHOT") + 8);
                }

                summary = str + "_" + className + "_" + size;
                KLog.i(TAG, "leak sumary == " + summary + "size = " + result.retainedHeapSize);
            } catch (Exception e) {
                KLog.i(TAG, "leakcanary sumarry error ");
            }
        } else {
            // Without a class name, the summary is version plus "_" plus the Android release, and
            // size, priority and className keep their previous values.
            try {
                summary = VersionUtil.getLocalVer(LeakcanaryUploadService.this.getApplicationContext()).getOriginalVersion()
                        + "_" + Build.VERSION.RELEASE;
            } catch (Exception e) {
                KLog.i(TAG, "leakcanary sumarry error ");
            }
        }
    }

    /**
     * get environment string from leakInfo
     */
    private void initEnvironment (String leakInfo) {
        // Takes the text between the first newline and "Details:", requiring both indices to be
        // positive, then strips digits and the Message.next reference line. It prefixes the app's
        // major.minor version, picks the assignee from the result, and stores the result's MD5 as
        // the fingerprint. If either marker is missing, environment and bugAuthor keep their
        // values from the previous dump.
        if (!TextUtils.isEmpty(leakInfo)) {
            String des = "";
            int startIndex, endIndex;
            endIndex = leakInfo.indexOf("Details:");
            KLog.i(TAG, "initEnvironment()1, endIndex is: " + endIndex);
            startIndex = leakInfo.indexOf("\n");
            KLog.i(TAG, "initEnvironment()2, startIndex is: " + startIndex);
            if(endIndex>0 && startIndex>0) {
                String substringDes = leakInfo.substring(startIndex,endIndex);
                substringDes = digitalFilter(substringDes);
                substringDes = messageFilter(substringDes);
                String version = "";
                int[] verCode = VersionUtil.getLocalVer(LeakcanaryUploadService.this.getApplicationContext()).toVerCode();
                // More than two version parts are required, though only two are used; for version
                // code [3, 5, 1] the prefix is "3.5", and with fewer parts the prefix is empty.
                if (verCode.length>2) {
                    version = String.format("%d.%d", verCode[0], verCode[1]);
                }
                des = version + substringDes;
                bugAuthor = AssigneeName.getAuthorFromDump(des);
                KLog.i(TAG, "initEnvironment()2");
                environment = Md5Utils.getMD5String(des);
                KLog.i(TAG, "zy description = " + des);
                KLog.i(TAG, "zy environment = " + environment);
            }
        }
    }
    /**
     * 根据内存占用空间算绑定优先级
     * 1 大于10000 K;
     * 2 大于1000 K;
     * 3 大于100 K;
     * 4 其它,默认是这个
     */
    private String calcPriorityBySize(long size) {
        // Works in whole KB with strict comparisons. Example: 5,000,000 bytes / 1024 = 4882 KB,
        // which is above 1000, giving "2"; exactly 102,400 bytes is 100 KB, which is not above
        // 100, giving "4".
        String priority = "4";
        long temp = size / 1024L;
        if (temp > 10000) {
            priority = "1";
        } else if (temp > 1000) {
            priority = "2";
        } else if (temp > 100) {
            priority = "3";
        }
        KLog.i(TAG, "zy calcPriorityBySize size = " + size + "priority = " + priority);
        return priority;
    }
    /**
     * 生成bug描述开头的设备型号、序列号、系统版本和应用版本信息
     */
    private String getEnvironment(Context context, String packageName) {
        StringBuilder sb = new StringBuilder();
        // Result looks like "model(serial/IMEI) release " followed by the app version line and a
        // newline.
        sb.append(Build.MODEL + "(" + Build.SERIAL + "/IMEI" + ") ").append(Build.VERSION.RELEASE + " ");

        sb.append(getVersionByPackageName(context, packageName)).append("\n");

        return sb.toString();
    }
    /**
     * Builds "label Version:name ,buildno:code"; an unknown package returns a message string
     * instead of throwing.
     */
    public String getVersionByPackageName(Context ctx, String packagename) {
        PackageManager pm = ctx.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = pm.getPackageInfo(packagename,
                    PackageManager.GET_CONFIGURATIONS);
        } catch (PackageManager.NameNotFoundException e) {
            return "find no application:" + packagename;
        }

        return packageInfo.applicationInfo.loadLabel(pm).toString()
                + " Version:" + packageInfo.versionName + " ,buildno:" + packageInfo.versionCode;
    }
    /**
     * 去掉内容中的数字，避免同一bug因数字不一致导致多次提交
     */
    public String digitalFilter(String environment){
        // Example: "Foo$1 (12 KB)" becomes "Foo$ ( KB)"; every decimal digit is removed, not just
        // whole numbers.
        Pattern pattern = Pattern.compile("[\\d]");
        Matcher matcher = pattern.matcher(environment);
        return matcher.replaceAll("");
    }

    public String messageFilter(String environment){
        // Removes only exact occurrences of this line, including its trailing newline.
        return environment.replace("* references android.os.Message.next\n", "");
    }

    public boolean needFilterInvalidLeak(final String dump) {
        // Null or empty text counts as valid, so it is not filtered out here.
        if (TextUtils.isEmpty(dump)) {
            return false;
        }

        if (dump.indexOf(INVALID_LEAK_NO_LEAK_FOUND) >= 0) {
            return true;
        }

        return false;
    }

    /**
     * Base64.DEFAULT ends the output with a newline; replacing it with a space and trimming leaves
     * a single line for the header. Any failure returns null.
     */
    public static String encode(byte[] binaryData) {
        try {
            return new String(Base64.encode(binaryData, Base64.DEFAULT),"UTF-8").replace('\n', ' ').trim();
        } catch (Throwable e) {
            KLog.i(TAG, "encode error ");
            return null;
        }
    }

    public void increaseReportCount(final MemLeakBugInfo memLeakBugInfo) {
        // The count and priority are bumped in memory first; the PUT then sends the new count in
        // customfield_11602 and the priority id to the edit endpoint followed by "/" and the issue
        // key.
        memLeakBugInfo.updateInfo();

        try {

            Map priority = new HashMap<String, String>();
            priority.put("id",String.valueOf(memLeakBugInfo.priority));

            Map fields = new HashMap<String, String>();
            fields.put("customfield_11602",memLeakBugInfo.reportCount);
            // 更新优先级
            fields.put("priority",priority);

            Map postData = new HashMap<String, Object>();
            postData.put("fields",fields);

            KLog.i(TAG, new Gson().toJson(postData));
            reportLeakCanaryLogPut(LeakUrlSettings.LEAK_EDIT_BUG+ "/" + memLeakBugInfo.key, new Gson().toJson(postData),null);
            KLog.i(TAG, "UpdateLeakBugInfo finish");
        } catch (Exception e) {
            KLog.i(TAG, e.toString());
        }
    }

    @Nullable
    private MemLeakBugInfo parseBugInfo(final String json){
        // Only the first issue is read, and it needs key, id and fields, with priority and
        // customfield_11602 inside fields and a priority object present. The size comes from this
        // service's current retainedHeapSize, not from the issue.
        MemLeakBugInfo bugInfo = null;
        try {
            JSONObject jsonObj = new JSONObject(json);
            if (jsonObj.has("issues")) {
                JSONArray issues = jsonObj.getJSONArray("issues");
                if (issues != null && issues.length() != 0) {
                    JSONObject firstIssue = issues.optJSONObject(0);
                    if (firstIssue.has("key") && firstIssue.has("id") && firstIssue.has("fields")) {
                        JSONObject fieldsObj = firstIssue.optJSONObject("fields");
                        if (fieldsObj.has("priority") && fieldsObj.has("customfield_11602")) {
                            JSONObject priorityObj = fieldsObj.optJSONObject("priority");
                            if (priorityObj != null) {
                                bugInfo = new MemLeakBugInfo(firstIssue.optString("id"), firstIssue.optString("key"),
                                        priorityObj.optString("id"), fieldsObj.optInt("customfield_11602"),
                                        String.valueOf(LeakcanaryUploadService.this.retainedHeapSize));
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
        }

        // Null means no usable match, including JSON the parser rejected.
        return bugInfo;
    }

    class MemLeakBugInfo{
        public String id;
        public String key;
        public int priority;
        public int reportCount;
        public long size;

        MemLeakBugInfo(String id, String key, String priority, int reportCount, String size) {
            this.id = id;
            this.key = key;
            this.priority = safeParsePriority(priority);
            // A count of 0, which optInt also returns for a non-numeric field, is treated as 1, so
            // the first update sends 2.
            this.reportCount = reportCount == 0 ? 1 : reportCount;
            // The size arrives as bytes in text and parses back to a long; blank or unparsable
            // text gives 0.
            this.size = safeParseLong(size);
        }

        public void updateInfo() {
            reportCount++;
            calcNewPriority();
        }

        private long safeParseLong(String str) {
            long size = 0;
            if (!TextUtils.isEmpty(str)) {
                try {
                    size = Long.valueOf(str.trim());
                } catch (Throwable e ) {
                    KLog.i(TAG, "parseLong error ="+e.toString());
                }
            }

            return size;
        }

        private int safeParsePriority(String str) {
            // Empty, null or non-numeric priority text falls back to 4, the lowest level.
            int priority = 4;
            if (str == null || str.length() == 0) {
                return priority;
            }

            try {
                priority = Integer.valueOf(str);
            } catch (Throwable e) {
                // just ignore
            }

            return priority;
        }
        /**
         * 根据上报次数和累计大小(K)重新计算优先级，只会提高优先级
         * 1 上报次数大于100，或累计超过30000 K;
         * 2 上报次数大于20，或累计超过10000 K;
         * 3 上报次数大于10;
         * 4 其它
         */
        private void calcNewPriority(){
            int newPriority;
            // The total is estimated as report count times this dump's size in KB. Example: 15
            // reports at 1,024,000 bytes (1000 KB) gives 15,000, which is above 10,000, so the
            // result is 2 even though 15 is not above 20.
            if (reportCount > 100 || reportCount * ((size)/ 1024) > 30000) {

                newPriority = 1;
            } else if (reportCount > 20 || reportCount * (size / 1024) > 10000) {

                newPriority = 2;
            } else if (reportCount > 10) {

                newPriority = 3;
            } else {

                newPriority = 4;
            }
            // Lower numbers mean higher priority: an issue already at 2 with a new result of 3
            // stays at 2.
            if (priority > newPriority) {
                priority = newPriority;
            }
        }
    }
}
