/*
 * Builds notification content from a JSON template and later fills in its images. The content is
 * built either as RemoteViews for the system notification or as inflated Views for in-app display.
 * init stores the push identity, payload and template text. parsePushCustomContent then walks the
 * template tree: it picks a 64dp or 256dp root and recurses through parseChildViews into layout,
 * text and image builders, which look up text, colors, images and links in the payload's custom
 * data map. Image slots get a placeholder and are queued in imageTargetList, so handlePushImages
 * must run after parsing, either to load each image through Glide or to post the notification at
 * once when nothing was queued.
 */
package com.yy.pushsvc.template;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.yy.pushsvc.core.executor.PushThreadPool;
import com.yy.pushsvc.core.log.PushLog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parse state lives in instance fields and each parse overwrites it: the custom data map, the
 * click listener, the render mode and the queued image targets. Screen width and the inflater are
 * static and shared by every instance.
 */
public class YYPushCustomViewUtil {

    private final static String TAG = "YYPushCustomViewUtil";
    /**
     * Fallback for an entry without viewtype; it matches no case in the dispatch switch, so such
     * entries are only logged and add no view.
     */
    private static final String NULL_TXT = "";

    /**
     * Used for the package name, resources, Glide requests, PendingIntents and the cache
     * directory; it is set in init and read by every builder.
     */
    private Context context;

    /**
     * Selects the large variant: the yycustompushlargedata map, a 256dp root height and the large
     * two-row vertical layout. False selects yycustompushdata and a 64dp root.
     */
    private boolean isLarge;

    /**
     * Display width in dp, measured by initScreen and shared by all instances; zero means not yet
     * measured, and every parse retries the measurement until it succeeds.
     */
    private static int screenWidth;

    /**
     * Receives clicks in plain-View mode. ViewClickListener reads this field at click time, so a
     * later parse on the same instance changes where earlier views' clicks go.
     */
    private OnViewClickListener mViewListener;

    /**
     * True renders into RemoteViews with PendingIntents; false inflates real Views with
     * OnClickListeners. Layout builders read this field, while text and image builders read the
     * mode stored on their parent entity.
     */
    private boolean isRemoteViews;

    /**
     * Image slots recorded while parsing, each with its entity, view id, source and dp size.
     * handlePushImages consumes and clears the list, so two parses without a handlePushImages call
     * in between accumulate targets from both passes.
     */
    private List<YYPushImageTarget> imageTargetList = new ArrayList<>();
    /**
     * Full push payload; its custom data map is read during parsing, and its string form is
     * embedded in every click intent.
     */
    private JSONObject payload;
    private int notificationId;

    /**
     * Raw template JSON text, parsed again on each parsePushCustomContent call; text that is not
     * valid JSON makes that call return null.
     */
    private String templateData;
    /**
     * Custom data map chosen by isLarge at the start of a parse. It holds textmap, colormap,
     * imagemap and skiplinkmap, which the child builders and click wiring read by key. It is null
     * until a parse has run, so the builders depend on that order.
     */
    private JSONObject yycustompushdata;
    /**
     * Supplies a placeholder resource sized for each image slot; when it is null, the configured
     * large-icon resource is shown instead.
     */
    private IImgFailCallback imgFailCallback;

    /**
     * Push identity fields passed unchanged into click intents and image-load reports.
     */
    private String mpushId;
    private long msgId;
    private String channelType;
    /**
     * Whether the notification bar is dark, sampled once in init. It makes text and image builders
     * read darkcolorkey instead of defaultcolorkey.
     */
    private boolean isDark;

    /**
     * Shared inflater for plain-View rendering; it is created with the first successful screen
     * measurement and stays bound to that first context.
     */
    private static LayoutInflater inflater;

    /**
     * Only stores inputs and samples the notification bar theme; nothing is parsed here. It must
     * precede parsePushCustomContent, which dereferences context, payload and templateData without
     * null checks of its own.
     */
    public void init(String mpushId, long msgId, String channelType, int notificationId, JSONObject payload,
                     Context context, boolean isLarge, String templateData, IImgFailCallback imgFailCallback){
        this.mpushId = mpushId;
        this.msgId = msgId;
        this.channelType = channelType;
        this.notificationId = notificationId;
        this.imgFailCallback = imgFailCallback;
        this.context = context;
        this.payload = payload;
        this.templateData = templateData;
        // Evaluated once here, so a theme change between init and parsing is not picked up by this
        // instance.
        this.isDark = new NoficationBar().isDarkNotificationBar(context);
        this.isLarge = isLarge;
    }

    /**
     * RemoteViews rendering with no parent and no listener, which is the form the system
     * notification needs.
     */
    public ViewEntity parsePushCustomContent(){
        return parsePushCustomContent(true, null, null);
    }

    /**
     * Builds the root container, wires the template-level click and then parses the first child
     * group into the root's notification_main slot. Any exception is logged, and the method
     * returns whatever was built so far. If the failure comes before the root entity exists, it
     * returns null: for example, a templateData of invalid JSON or a null custom data map with a
     * template intent. If the failure comes later, it returns the root, possibly without children:
     * for example, a template lacking childs fails after the entity exists and yields an empty
     * root.
     */
    @SuppressLint("WrongConstant")
    public ViewEntity parsePushCustomContent(boolean isRemoteViews, LinearLayout parent, OnViewClickListener listener){
        mViewListener = listener;
        this.isRemoteViews = isRemoteViews;
        ViewEntity retEntity = null;
        try {
            RemoteViews remoteViews = null;
            View view = null;
            int contentHeight;

            // Must run before inflation, because it sets the static inflater used by the View
            // branch and the screenWidth that bounds the root.
            initScreen(context);
            if(isLarge){
                // Every later lookup of text, color, image or link keys goes through this map, so
                // the wrong variant or an absent map leaves children without content.
                yycustompushdata = payload.optJSONObject("yycustompushlargedata");
                // Root height in dp matching the chosen layout; with screenWidth it forms the
                // budget children subdivide, e.g. 360 x 256 on a 1080 px screen at density 3.0.
                contentHeight = 256;
                if(isRemoteViews){
                    remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_framelayout_256dp);
                }else {
                    view = inflater.inflate(R.layout.notification_framelayout_256dp, parent, false);
                }
            }else {
                yycustompushdata = payload.optJSONObject("yycustompushdata");
                contentHeight = 64;
                if (isRemoteViews) {
                    remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_framelayout_64dp);
                } else {
                    view = inflater.inflate(R.layout.notification_framelayout_64dp, parent, false);
                }
            }
            PushLog.inst().log("width=" + screenWidth + ",height=" + contentHeight);

            JSONObject templatedata = new JSONObject(this.templateData);

            // childs is an array of groups: the root consumes group 0 only, and linear layouts
            // fill their numbered slots from groups 0, 1 and 2.
            JSONArray childs = templatedata.optJSONArray("childs");

            JSONObject jsonIntent = templatedata.optJSONObject("intent");
            if(jsonIntent !=null){
                Intent intent = null;
                // The link is resolved indirectly: the template names a skiplinkkey, and the
                // payload's skiplinkmap maps it to a link. An empty key or a missing entry leaves
                // the link empty, but the intent is still built and attached.
                String skiplinkkey = jsonIntent.optString("skiplinkkey", "");
                JSONObject skiplinkmap = yycustompushdata.optJSONObject("skiplinkmap");
                String link = "";
                if(skiplinkmap != null && !skiplinkkey.equals("") && skiplinkmap.has(skiplinkkey)){
                    link = skiplinkmap.getString(skiplinkkey);
                }
                // The whole payload travels as a string inside the intent, together with the push
                // identity, so the click handler can report and route without this object.
                intent = ClickIntentUtil.getLuluboxIntent(context, payload.toString(), link, mpushId, notificationId, msgId, channelType);
                if(isRemoteViews){
                    // The request code is the notification id. With FLAG_UPDATE_CURRENT, a
                    // matching existing PendingIntent keeps its identity but takes this intent's
                    // extras.
                    PendingIntent pIntent = PendingIntent.getBroadcast(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    // notification_main is the root container id used with both the 64dp and 256dp
                    // layouts, so the click covers the root.
                    remoteViews.setOnClickPendingIntent(R.id.notification_main, pIntent);
                }else {
                    // In View mode the intent is not fired here; ViewClickListener hands it to the
                    // caller's OnViewClickListener.
                    view.setOnClickListener(new ViewClickListener(intent));
                }
            }

            retEntity = new ViewEntity(remoteViews,view,isRemoteViews);
            // An empty outer or inner array leaves the root without children, but the root is
            // still returned.
            if(childs.length() > 0){
                JSONArray array = childs.getJSONArray(0);
                if(array.length() > 0) {
                    parseChildViews(screenWidth, contentHeight, retEntity, R.id.notification_main, array);
                }
            }

        }catch (Throwable e){
            PushLog.inst().log("parsePushCustomContent failed:"+ Log.getStackTraceString(e));
        }
        return retEntity;
    }

    /**
     * Measures only while screenWidth is zero; afterwards calls do nothing even with another
     * context. Width is converted to dp: 1080 px at density 3.0 gives 360. A failure is logged and
     * leaves screenWidth at zero, so the next parse tries again.
     */
    private static void initScreen(Context context){
        try {
            if (screenWidth == 0 && context != null)//可以放在application里初始化下
            {

                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics dm = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(dm);
                // Integer truncation drops fractions, e.g. 1080 px at density 2.625 gives 411.4,
                // stored as 411.
                screenWidth = (int) (dm.widthPixels / dm.density);
                inflater = LayoutInflater.from(context);
            }
        }catch (Throwable e){
            PushLog.inst().log("YYPushCustomViewUtil.erro= " + e.toString());
        }
    }

    /**
     * Rasterises a drawable resource. Above API level 21 it draws the drawable into an ARGB_4444
     * bitmap sized to its intrinsic width and height, which needs a drawable that reports a
     * positive intrinsic size. On level 21 and below it decodes the resource directly with
     * BitmapFactory.
     */
    private static Bitmap getBitmap(Context context, int drawableId) {
        Bitmap bitmap;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            Drawable drawable = context.getDrawable(drawableId);
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        } else {
            bitmap = BitmapFactory.decodeResource(context.getResources(), drawableId);
        }
        return bitmap;
    }

    /**
     * Dispatches each entry of one child group by viewtype to the text, layout or image builder,
     * together with the slot size that builder works with. A width or height of zero or less
     * inherits the parent's value, and scaletype fill forces both to the parent's size. In a 120 x
     * 64 slot, {width:40} becomes 40 x 64, and {width:40, scaletype:fill} becomes 120 x 64. Each
     * builder catches its own errors, so one bad entry is skipped while later entries still
     * render; only an entry that is not an object stops the loop.
     */
    private void parseChildViews(int parentWidth, int parentHeight,ViewEntity parent, int parentId, JSONArray array){
        try {
            for(int i = 0; i < array.length(); i++){
                JSONObject object = array.getJSONObject(i);
                // A missing viewtype becomes the empty fallback, which reaches the default branch
                // and is only logged.
                String viewtype = object.has("viewtype") ? object.getString("viewtype") : NULL_TXT;
                int width = object.optInt("width");
                int height = object.optInt("height");
                if (width <= 0) width = parentWidth;
                if(height <= 0) height = parentHeight;
                // fill is checked after the defaults, so it overrides both declared and inherited
                // sizes.
                if(object.has("scaletype")){
                    String scaletype = object.getString("scaletype");
                    if(scaletype.equals("fill")){
                        width = parentWidth;
                        height = parentHeight;
                    }
                }
                PushLog.inst().log("parseChildViews,viewType=" + viewtype + ",width=" + width+ ", height = "+height);
                // Entries are handled in array order, and each builder attaches its view to the
                // parent, so the JSON order becomes the order in which children are added to the
                // slot.
                switch (viewtype){
                    case "text":
                        parseTextViews(width, height, parent, parentId, object);
                        break;
                    case "layout":
                        parseLayoutViews(width, height, parent, parentId, object);
                        break;
                    case "image":
                        parseImageViews(width, height, parent, parentId, object);
                        break;
                    default:
                        PushLog.inst().log("parseChildViews default:");
                        break;
                }
            }

        }catch (Throwable e){
            PushLog.inst().log("parseChildViews failed:"+ Log.getStackTraceString(e));
        }
    }

    /**
     * Routes a layout entry by its type: linear splits the size budget evenly across two or three
     * slots, and relative places one fixed-size block by alignment. Any other type, including a
     * missing one, adds nothing to the parent.
     */
    @SuppressLint("WrongConstant")
    private void parseLayoutViews(int width, int height, ViewEntity parent, int parentId, JSONObject object){
        try {
            String type = object.optString("type");
            switch (type){
                case "linear":
                    parseLinearLayoutViews(width, height,parent, parentId, object);
                    break;
                case "relative":
                    parseRelativeLayoutViews(width, height,parent, parentId, object);
                    break;
                default:
                    PushLog.inst().log("parseLayoutViews default:");
                    break;
            }
        }catch (Throwable e){
            PushLog.inst().log("parseLayoutViews failed:"+ Log.getStackTraceString(e));
        }
    }

    /**
     * Inflates a fixed linear layout with two or three numbered slots and fills slot n from child
     * group n. The budget is the parent size minus this layout's padding, split evenly along the
     * direction. With 360 x 64 and left and right padding of 8, a horizontal size-3 layout gives
     * each slot 344 / 3 = 114 dp in width (integer division) and 64 in height. Padding, click and
     * attachment happen after the children are built, so the finished subtree is added in one
     * step.
     */
    @SuppressLint("WrongConstant")
    private void parseLinearLayoutViews(int parentWidth, int parentHeight, ViewEntity parent, int parentId, JSONObject object){
        try {
            String direction = object.optString("direction");
            int size = object.optInt("size");
            JSONObject padding = object.optJSONObject("padding");
            JSONObject intent = object.optJSONObject("intent");
            // Only the padding values are read here; the padding is applied to the container later
            // by parsePadding.
            Rect paddingRect = getPadding(padding);
            int width = parentWidth - paddingRect.left - paddingRect.right;
            int height = parentHeight - paddingRect.top - paddingRect.bottom;
            RemoteViews derRemoteViews = null;
            View derView = null;
            ViewEntity retEntity = null;
            int mainId = 0;

            // Slot ids for up to three children; index n pairs with child group n.
            int[] viewIds = new int[3];
            JSONArray derArray = null;
            switch (direction){
                case "horizontal":
                    if(size == 2){
                        int resId = R.layout.notification_linearlayout_horizontal2;
                        mainId = R.id.notification_horizontal2;
                        if (isRemoteViews) {
                            derRemoteViews = new RemoteViews(context.getPackageName(), resId);
                        } else {
                            derView = inflater.inflate(resId, (ViewGroup) parent.mView, false);
                        }
                        // The new container must exist before its children are parsed, because
                        // each child attaches itself to this entity.
                        retEntity = new ViewEntity(derRemoteViews, derView, isRemoteViews);

                        viewIds[0] = R.id.notification_horizontal2_0;
                        if(object.has("childs")){
                            derArray = object.getJSONArray("childs");
                        }else {
                            derArray = new JSONArray();
                        }
                        // Slot 0 is filled only when group 0 exists and is non-empty; a missing
                        // group leaves that slot empty instead of failing.
                        if(derArray.length() > 0) {
                            JSONArray array = derArray.getJSONArray(0);
                            if(array.length() > 0) {
                                parseChildViews(width / 2, height, retEntity, viewIds[0], array);
                            }
                        }
                        viewIds[1] = R.id.notification_horizontal2_1;

                        if(object.has("childs")){
                            derArray = object.getJSONArray("childs");
                        }else {
                            derArray = new JSONArray();
                        }
                        // A second group is needed for slot 1; a one-group layout renders only its
                        // first slot.
                        if(derArray.length() > 1) {
                            JSONArray array = derArray.getJSONArray(1);
                            if(array.length() > 0) {
                                parseChildViews(width / 2, height, retEntity, viewIds[1], array);
                            }
                        }
                    }else if(size == 3){
                        int resId = R.layout.notification_linearlayout_horizontal3;
                        mainId = R.id.notification_horizontal3;
                        if (isRemoteViews) {
                            derRemoteViews = new RemoteViews(context.getPackageName(), resId);
                        } else {
                            derView = inflater.inflate(resId, (ViewGroup) parent.mView, false);
                        }
                        retEntity = new ViewEntity(derRemoteViews, derView, isRemoteViews);
                        viewIds[0] = R.id.notification_horizontal3_0;
                        if(object.has("childs")){
                            derArray = object.getJSONArray("childs");
                        }else {
                            derArray = new JSONArray();
                        }
                        if(derArray.length() > 0) {
                            JSONArray array = derArray.getJSONArray(0);
                            if(array.length() > 0) {
                                parseChildViews(width / 3, height, retEntity, viewIds[0], array);
                            }
                        }
                        viewIds[1] = R.id.notification_horizontal3_1;

                        if(object.has("childs")){
                            derArray = object.getJSONArray("childs");
                        }else {
                            derArray = new JSONArray();
                        }
                        if(derArray.length() > 1) {
                            JSONArray array = derArray.getJSONArray(1);
                            if(array.length() > 0) {
                                parseChildViews(width / 3, height, retEntity, viewIds[1], array);
                            }
                        }
                        viewIds[2] = R.id.notification_horizontal3_2;

                        if(object.has("childs")){
                            derArray = object.getJSONArray("childs");
                        }else {
                            derArray = new JSONArray();
                        }
                        if(derArray.length() > 2) {
                            JSONArray array = derArray.getJSONArray(2);
                            if(array.length() > 0) {
                                parseChildViews(width / 3, height, retEntity, viewIds[2], array);
                            }
                        }
                    }else {
                        // Sizes other than 2 or 3 fall back to a bare frame, and no children are
                        // parsed for it.
                        int resId = R.layout.notification_framelayout;
                        if (isRemoteViews) {
                            derRemoteViews = new RemoteViews(context.getPackageName(), resId);
                        } else {
                            derView = inflater.inflate(resId, (ViewGroup) parent.mView, false);
                        }
                        retEntity = new ViewEntity(derRemoteViews, derView, isRemoteViews);
                    }
                    break;
                case "vertical":
                    if(size == 2){
                        // The two-row vertical layout uses its large resource when isLarge is set.
                        // In a 256dp root without padding, each row gets 256 / 2 = 128 dp.
                        int resId = isLarge ? R.layout.notification_linearlayout_large_vertical2 : R.layout.notification_linearlayout_vertical2;
                        mainId = R.id.notification_vertical2;
                        if (isRemoteViews) {
                            derRemoteViews = new RemoteViews(context.getPackageName(), resId);
                        } else {
                            derView = inflater.inflate(resId, (ViewGroup) parent.mView, false);
                        }
                        retEntity = new ViewEntity(derRemoteViews, derView, isRemoteViews);
                        viewIds[0] = R.id.notification_vertical2_0;
                        if(object.has("childs")){
                            derArray = object.getJSONArray("childs");
                        }else {
                            derArray = new JSONArray();
                        }
                        if(derArray.length() > 0) {
                            JSONArray array = derArray.getJSONArray(0);
                            if(array.length() > 0) {
                                parseChildViews(width, height / 2, retEntity, viewIds[0], array);
                            }
                        }
                        viewIds[1] = R.id.notification_vertical2_1;

                        if(object.has("childs")){
                            derArray = object.getJSONArray("childs");
                        }else {
                            derArray = new JSONArray();
                        }
                        if(derArray.length() > 1) {
                            JSONArray array = derArray.getJSONArray(1);
                            if(array.length() > 0) {
                                parseChildViews(width, height / 2, retEntity, viewIds[1], array);
                            }
                        }
                    }else if(size == 3){
                        // Rows get a third of the height, e.g. a 64dp budget gives 21 dp per row
                        // after integer division.
                        int resId = R.layout.notification_linearlayout_vertical3;
                        mainId = R.id.notification_vertical3;
                        if (isRemoteViews) {
                            derRemoteViews = new RemoteViews(context.getPackageName(), resId);
                        } else {
                            derView = inflater.inflate(resId, (ViewGroup) parent.mView, false);
                        }
                        retEntity = new ViewEntity(derRemoteViews, derView, isRemoteViews);
                        viewIds[0] = R.id.notification_vertical3_0;
                        if(object.has("childs")){
                            derArray = object.getJSONArray("childs");
                        }else {
                            derArray = new JSONArray();
                        }
                        if(derArray.length() > 0) {
                            JSONArray array = derArray.getJSONArray(0);
                            if(array.length() > 0) {
                                parseChildViews(width, height / 3, retEntity, viewIds[0], array);
                            }
                        }
                        viewIds[1] = R.id.notification_vertical3_1;
                        if(object.has("childs")){
                            derArray = object.getJSONArray("childs");
                        }else {
                            derArray = new JSONArray();
                        }
                        if(derArray.length() > 1) {
                            JSONArray array = derArray.getJSONArray(1);
                            if(array.length() > 0) {
                                parseChildViews(width, height / 3, retEntity, viewIds[1], array);
                            }
                        }
                        viewIds[2] = R.id.notification_vertical3_2;
                        if(object.has("childs")){
                            derArray = object.getJSONArray("childs");
                        }else {
                            derArray = new JSONArray();
                        }
                        if(derArray.length() > 2) {
                            JSONArray array = derArray.getJSONArray(2);
                            if(array.length() > 0) {
                                parseChildViews(width, height / 3, retEntity, viewIds[2], array);
                            }
                        }
                    }else {
                        int resId = R.layout.notification_framelayout;
                        if (isRemoteViews) {
                            derRemoteViews = new RemoteViews(context.getPackageName(), resId);
                        } else {
                            derView = inflater.inflate(resId, (ViewGroup) parent.mView, false);
                        }
                        retEntity = new ViewEntity(derRemoteViews, derView, isRemoteViews);
                    }
                    break;
                // An unknown or empty direction produces an empty frame whose container id is
                // notification_main; its children are not parsed.
                default:
                    int resId = R.layout.notification_framelayout;
                    mainId = R.id.notification_main;
                    if (isRemoteViews) {
                        derRemoteViews = new RemoteViews(context.getPackageName(), resId);
                    } else {
                        derView = inflater.inflate(resId, (ViewGroup) parent.mView, false);
                    }
                    retEntity = new ViewEntity(derRemoteViews, derView, isRemoteViews);
                    break;
            }
            // Padding is converted from dp to px and applied through the container id, and the
            // click uses the same id; both act on the new entity before it joins the parent.
            parsePadding(retEntity, mainId, padding);
            parseClick(retEntity, intent, mainId);
            // Attaches the finished subtree under the slot id the caller passed, e.g.
            // notification_main for the root or notification_horizontal2_1 for a sibling slot.
            parent.addView(parentId, retEntity);
        }catch (Throwable e){
            PushLog.inst().log("parseLinearLayoutViews failed:"+ Log.getStackTraceString(e));
        }
    }

    /**
     * Picks a prebuilt relative layout whose fixed dimension matches the requested one: left and
     * right key on width, top and bottom on height. Values above 260 are clamped to 260, and the
     * lookup is exact. Width 64 with align left picks the width_64 layout, while width 65 or an
     * unknown align keeps the plain frame with notification_main. Children receive the caller's
     * size minus padding, not the block's own size.
     */
    @SuppressLint("WrongConstant")
    private void parseRelativeLayoutViews(int width, int height, ViewEntity parent, int parentId, JSONObject object){
        try {
            PushLog.inst().log("parseRelativeLayoutViews start:"+ notificationId);
            int resId = R.layout.notification_framelayout;
            int mainId = R.id.notification_main;
            String align = object.optString("align", "");
            int viewWidth = object.optInt("width", 0);
            int viewHeight = object.optInt("height", 0);
            // Clamping maps any larger request onto the largest prebuilt layout, e.g. width 400
            // selects the 260 entry.
            if(viewWidth > 260) viewWidth = 260;
            if(viewHeight > 260) viewHeight = 260;
            JSONObject padding = object.optJSONObject("padding");
            JSONObject intent = object.optJSONObject("intent");
            switch (align){
                case "left":
                    // Each value is {layout, container id}. Several layouts reuse the container id
                    // listed with the 60 or 100 entry, and children are attached under whichever
                    // id is listed.
                    HashMap<Integer,Integer[]> leftMap = new HashMap<Integer,Integer[]>(){
                        {
                            put(3, new Integer[] {R.layout.notification_relativelayout_width_3, R.id.notification_layout_width_3});
                            put(5, new Integer[] {R.layout.notification_relativelayout_width_5, R.id.notification_layout_width_5});
                            put(10, new Integer[] {R.layout.notification_relativelayout_width_10, R.id.notification_layout_width_10});
                            put(20, new Integer[] {R.layout.notification_relativelayout_width_20, R.id.notification_layout_width_20});
                            put(30, new Integer[] {R.layout.notification_relativelayout_width_30, R.id.notification_layout_width_30});
                            put(40, new Integer[] {R.layout.notification_relativelayout_width_40, R.id.notification_layout_width_40});
                            put(50, new Integer[] {R.layout.notification_relativelayout_width_50, R.id.notification_layout_width_50});
                            put(60, new Integer[] {R.layout.notification_relativelayout_width_60, R.id.notification_layout_width_60});
                            put(64, new Integer[] {R.layout.notification_relativelayout_width_64, R.id.notification_layout_width_60});
                            put(70, new Integer[] {R.layout.notification_relativelayout_width_70, R.id.notification_layout_width_70});
                            put(80, new Integer[] {R.layout.notification_relativelayout_width_80, R.id.notification_layout_width_80});
                            put(90, new Integer[] {R.layout.notification_relativelayout_width_90, R.id.notification_layout_width_90});
                            put(100, new Integer[] {R.layout.notification_relativelayout_width_100, R.id.notification_layout_width_100});
                            put(110, new Integer[] {R.layout.notification_relativelayout_width_110, R.id.notification_layout_width_100});
                            put(120, new Integer[] {R.layout.notification_relativelayout_width_120, R.id.notification_layout_width_100});
                            put(130, new Integer[] {R.layout.notification_relativelayout_width_130, R.id.notification_layout_width_100});
                            put(140, new Integer[] {R.layout.notification_relativelayout_width_140, R.id.notification_layout_width_100});
                            put(150, new Integer[] {R.layout.notification_relativelayout_width_150, R.id.notification_layout_width_100});
                            put(160, new Integer[] {R.layout.notification_relativelayout_width_160, R.id.notification_layout_width_100});
                            put(170, new Integer[] {R.layout.notification_relativelayout_width_170, R.id.notification_layout_width_100});
                            put(180, new Integer[] {R.layout.notification_relativelayout_width_180, R.id.notification_layout_width_100});
                            put(190, new Integer[] {R.layout.notification_relativelayout_width_190, R.id.notification_layout_width_100});
                            put(200, new Integer[] {R.layout.notification_relativelayout_width_200, R.id.notification_layout_width_100});
                            put(210, new Integer[] {R.layout.notification_relativelayout_width_210, R.id.notification_layout_width_100});
                            put(220, new Integer[] {R.layout.notification_relativelayout_width_220, R.id.notification_layout_width_100});
                            put(230, new Integer[] {R.layout.notification_relativelayout_width_230, R.id.notification_layout_width_100});
                            put(240, new Integer[] {R.layout.notification_relativelayout_width_240, R.id.notification_layout_width_100});
                            put(250, new Integer[] {R.layout.notification_relativelayout_width_250, R.id.notification_layout_width_100});
                            put(260, new Integer[] {R.layout.notification_relativelayout_width_260, R.id.notification_layout_width_100});
                        }
                    };
                    // A width not in the table returns null, which keeps the default frame and
                    // notification_main.
                    Integer[] ids = leftMap.get(viewWidth);
                    if(ids != null) {
                        resId = ids[0];
                        mainId = ids[1];
                    }
                    break;
                case "right":
                    // Same scheme as the left table with right-aligned layouts, keyed by width.
                    HashMap<Integer,Integer[]> map = new HashMap<Integer,Integer[]>(){
                        {
                            put(3, new Integer[] {R.layout.notification_relativelayout_right_width_3, R.id.notification_layout_right_width_3});
                            put(5, new Integer[] {R.layout.notification_relativelayout_right_width_5, R.id.notification_layout_right_width_5});
                            put(10, new Integer[] {R.layout.notification_relativelayout_right_width_10, R.id.notification_layout_right_width_10});
                            put(20, new Integer[] {R.layout.notification_relativelayout_right_width_20, R.id.notification_layout_right_width_20});
                            put(30, new Integer[] {R.layout.notification_relativelayout_right_width_30, R.id.notification_layout_right_width_30});
                            put(40, new Integer[] {R.layout.notification_relativelayout_right_width_40, R.id.notification_layout_right_width_40});
                            put(50, new Integer[] {R.layout.notification_relativelayout_right_width_50, R.id.notification_layout_right_width_50});
                            put(60, new Integer[] {R.layout.notification_relativelayout_right_width_60, R.id.notification_layout_right_width_60});
                            put(64, new Integer[] {R.layout.notification_relativelayout_right_width_64, R.id.notification_layout_right_width_60});
                            put(70, new Integer[] {R.layout.notification_relativelayout_right_width_70, R.id.notification_layout_right_width_70});
                            put(80, new Integer[] {R.layout.notification_relativelayout_right_width_80, R.id.notification_layout_right_width_80});
                            put(90, new Integer[] {R.layout.notification_relativelayout_right_width_90, R.id.notification_layout_right_width_90});
                            put(100, new Integer[] {R.layout.notification_relativelayout_right_width_100, R.id.notification_layout_right_width_100});
                            put(110, new Integer[] {R.layout.notification_relativelayout_right_width_110, R.id.notification_layout_right_width_100});
                            put(120, new Integer[] {R.layout.notification_relativelayout_right_width_120, R.id.notification_layout_right_width_100});
                            put(130, new Integer[] {R.layout.notification_relativelayout_right_width_130, R.id.notification_layout_right_width_100});
                            put(140, new Integer[] {R.layout.notification_relativelayout_right_width_140, R.id.notification_layout_right_width_100});
                            put(150, new Integer[] {R.layout.notification_relativelayout_right_width_150, R.id.notification_layout_right_width_100});
                            put(160, new Integer[] {R.layout.notification_relativelayout_right_width_160, R.id.notification_layout_right_width_100});
                            put(170, new Integer[] {R.layout.notification_relativelayout_right_width_170, R.id.notification_layout_right_width_100});
                            put(180, new Integer[] {R.layout.notification_relativelayout_right_width_180, R.id.notification_layout_right_width_100});
                            put(190, new Integer[] {R.layout.notification_relativelayout_right_width_190, R.id.notification_layout_right_width_100});
                            put(200, new Integer[] {R.layout.notification_relativelayout_right_width_200, R.id.notification_layout_right_width_100});
                            put(210, new Integer[] {R.layout.notification_relativelayout_right_width_210, R.id.notification_layout_right_width_100});
                            put(220, new Integer[] {R.layout.notification_relativelayout_right_width_220, R.id.notification_layout_right_width_100});
                            put(230, new Integer[] {R.layout.notification_relativelayout_right_width_230, R.id.notification_layout_right_width_100});
                            put(240, new Integer[] {R.layout.notification_relativelayout_right_width_240, R.id.notification_layout_right_width_100});
                            put(250, new Integer[] {R.layout.notification_relativelayout_right_width_250, R.id.notification_layout_right_width_100});
                            put(260, new Integer[] {R.layout.notification_relativelayout_right_width_260, R.id.notification_layout_right_width_100});
                        }
                    };
                    Integer[] idts = map.get(viewWidth);
                    if(idts != null) {
                        resId = idts[0];
                        mainId = idts[1];
                    }
                    break;
                case "top":
                    // Keyed by height only; the requested width plays no part for top alignment.
                    HashMap<Integer,Integer[]> topMap = new HashMap<Integer,Integer[]>(){
                        {
                            put(3, new Integer[] {R.layout.notification_relativelayout_height_3, R.id.notification_layout_height_3});
                            put(5, new Integer[] {R.layout.notification_relativelayout_height_5, R.id.notification_layout_height_5});
                            put(10, new Integer[] {R.layout.notification_relativelayout_height_10, R.id.notification_layout_height_10});
                            put(20, new Integer[] {R.layout.notification_relativelayout_height_20, R.id.notification_layout_height_20});
                            put(30, new Integer[] {R.layout.notification_relativelayout_height_30, R.id.notification_layout_height_30});
                            put(40, new Integer[] {R.layout.notification_relativelayout_height_40, R.id.notification_layout_height_40});
                            put(50, new Integer[] {R.layout.notification_relativelayout_height_50, R.id.notification_layout_height_50});
                            put(60, new Integer[] {R.layout.notification_relativelayout_height_60, R.id.notification_layout_height_60});
                            put(64, new Integer[] {R.layout.notification_relativelayout_height_64, R.id.notification_layout_height_60});
                            put(70, new Integer[] {R.layout.notification_relativelayout_height_70, R.id.notification_layout_height_70});
                            put(80, new Integer[] {R.layout.notification_relativelayout_height_80, R.id.notification_layout_height_80});
                            put(90, new Integer[] {R.layout.notification_relativelayout_height_90, R.id.notification_layout_height_90});
                            put(100, new Integer[] {R.layout.notification_relativelayout_height_100, R.id.notification_layout_height_100});
                            put(110, new Integer[] {R.layout.notification_relativelayout_height_110, R.id.notification_layout_height_100});
                            put(120, new Integer[] {R.layout.notification_relativelayout_height_120, R.id.notification_layout_height_100});
                            put(130, new Integer[] {R.layout.notification_relativelayout_height_130, R.id.notification_layout_height_100});
                            put(140, new Integer[] {R.layout.notification_relativelayout_height_140, R.id.notification_layout_height_100});
                            put(150, new Integer[] {R.layout.notification_relativelayout_height_150, R.id.notification_layout_height_100});
                            put(160, new Integer[] {R.layout.notification_relativelayout_height_160, R.id.notification_layout_height_100});
                            put(170, new Integer[] {R.layout.notification_relativelayout_height_170, R.id.notification_layout_height_100});
                            put(180, new Integer[] {R.layout.notification_relativelayout_height_180, R.id.notification_layout_height_100});
                            put(190, new Integer[] {R.layout.notification_relativelayout_height_190, R.id.notification_layout_height_100});
                            put(200, new Integer[] {R.layout.notification_relativelayout_height_200, R.id.notification_layout_height_100});
                            put(210, new Integer[] {R.layout.notification_relativelayout_height_210, R.id.notification_layout_height_100});
                            put(220, new Integer[] {R.layout.notification_relativelayout_height_220, R.id.notification_layout_height_100});
                            put(230, new Integer[] {R.layout.notification_relativelayout_height_230, R.id.notification_layout_height_100});
                            put(240, new Integer[] {R.layout.notification_relativelayout_height_240, R.id.notification_layout_height_100});
                            put(250, new Integer[] {R.layout.notification_relativelayout_height_250, R.id.notification_layout_height_100});
                            put(260, new Integer[] {R.layout.notification_relativelayout_height_260, R.id.notification_layout_height_100});
                        }
                    };
                    Integer[] tids = topMap.get(viewHeight);
                    if(tids != null) {
                        resId = tids[0];
                        mainId = tids[1];
                    }
                    break;
                case "bottom":
                    // Same scheme as the top table with bottom-aligned layouts, keyed by height.
                    HashMap<Integer,Integer[]> bottomMap = new HashMap<Integer,Integer[]>(){
                        {
                            put(3, new Integer[] {R.layout.notification_relativelayout_bottom_height_3, R.id.notification_layout_bottom_height_3});
                            put(5, new Integer[] {R.layout.notification_relativelayout_bottom_height_5, R.id.notification_layout_bottom_height_5});
                            put(10, new Integer[] {R.layout.notification_relativelayout_bottom_height_10, R.id.notification_layout_bottom_height_10});
                            put(20, new Integer[] {R.layout.notification_relativelayout_bottom_height_20, R.id.notification_layout_bottom_height_20});
                            put(30, new Integer[] {R.layout.notification_relativelayout_bottom_height_30, R.id.notification_layout_bottom_height_30});
                            put(40, new Integer[] {R.layout.notification_relativelayout_bottom_height_40, R.id.notification_layout_bottom_height_40});
                            put(50, new Integer[] {R.layout.notification_relativelayout_bottom_height_50, R.id.notification_layout_bottom_height_50});
                            put(60, new Integer[] {R.layout.notification_relativelayout_bottom_height_60, R.id.notification_layout_bottom_height_60});
                            put(64, new Integer[] {R.layout.notification_relativelayout_bottom_height_64, R.id.notification_layout_bottom_height_60});
                            put(70, new Integer[] {R.layout.notification_relativelayout_bottom_height_70, R.id.notification_layout_bottom_height_70});
                            put(80, new Integer[] {R.layout.notification_relativelayout_bottom_height_80, R.id.notification_layout_bottom_height_80});
                            put(90, new Integer[] {R.layout.notification_relativelayout_bottom_height_90, R.id.notification_layout_bottom_height_90});
                            put(100, new Integer[] {R.layout.notification_relativelayout_bottom_height_100, R.id.notification_layout_bottom_height_100});
                            put(110, new Integer[] {R.layout.notification_relativelayout_bottom_height_110, R.id.notification_layout_bottom_height_100});
                            put(120, new Integer[] {R.layout.notification_relativelayout_bottom_height_120, R.id.notification_layout_bottom_height_100});
                            put(130, new Integer[] {R.layout.notification_relativelayout_bottom_height_130, R.id.notification_layout_bottom_height_100});
                            put(140, new Integer[] {R.layout.notification_relativelayout_bottom_height_140, R.id.notification_layout_bottom_height_100});
                            put(150, new Integer[] {R.layout.notification_relativelayout_bottom_height_150, R.id.notification_layout_bottom_height_100});
                            put(160, new Integer[] {R.layout.notification_relativelayout_bottom_height_160, R.id.notification_layout_bottom_height_100});
                            put(170, new Integer[] {R.layout.notification_relativelayout_bottom_height_170, R.id.notification_layout_bottom_height_100});
                            put(180, new Integer[] {R.layout.notification_relativelayout_bottom_height_180, R.id.notification_layout_bottom_height_100});
                            put(190, new Integer[] {R.layout.notification_relativelayout_bottom_height_190, R.id.notification_layout_bottom_height_100});
                            put(200, new Integer[] {R.layout.notification_relativelayout_bottom_height_200, R.id.notification_layout_bottom_height_100});
                            put(210, new Integer[] {R.layout.notification_relativelayout_bottom_height_210, R.id.notification_layout_bottom_height_100});
                            put(220, new Integer[] {R.layout.notification_relativelayout_bottom_height_220, R.id.notification_layout_bottom_height_100});
                            put(230, new Integer[] {R.layout.notification_relativelayout_bottom_height_230, R.id.notification_layout_bottom_height_100});
                            put(240, new Integer[] {R.layout.notification_relativelayout_bottom_height_240, R.id.notification_layout_bottom_height_100});
                            put(250, new Integer[] {R.layout.notification_relativelayout_bottom_height_250, R.id.notification_layout_bottom_height_100});
                            put(260, new Integer[] {R.layout.notification_relativelayout_bottom_height_260, R.id.notification_layout_bottom_height_100});
                        }
                    };
                    Integer[] bids = bottomMap.get(viewHeight);
                    if(bids != null) {
                        resId = bids[0];
                        mainId = bids[1];
                    }
                    break;
                default:
                    break;
            }

            RemoteViews derRemoteViews = null;
            View derView = null;
            // Inflation follows the table lookup, so a missing entry still produces the default
            // frame instead of failing.
            if (isRemoteViews) {
                derRemoteViews = new RemoteViews(context.getPackageName(), resId);
            } else {
                derView = inflater.inflate(resId, (ViewGroup) parent.mView, false);
            }
            ViewEntity retEntity = new ViewEntity(derRemoteViews, derView, isRemoteViews);
            // Only the first child group is parsed. Padding narrows the budget as in linear
            // layouts, e.g. a 360 x 64 slot with top padding 4 gives children 360 x 60.
            JSONArray childs = object.optJSONArray("childs");
            if(childs != null) {
                JSONArray array = childs.getJSONArray(0);
                if(array.length() > 0) {
                    Rect paddingRect = getPadding(padding);
                    int dstwidth = width - paddingRect.left - paddingRect.right;
                    int dstheight = height - paddingRect.top - paddingRect.bottom;
                    parseChildViews(dstwidth, dstheight, retEntity, mainId, array);
                }
            }

            parsePadding(retEntity, mainId, padding);
            parseClick(retEntity, intent, mainId);
            parent.addView(parentId, retEntity);
        }catch (Throwable e){
            PushLog.inst().log("YYPushCustomViewUtil,parseRelativeLayoutViews,erro= " + e);
        }
    }

    /**
     * Builds one text view. The text and color are looked up in the custom textmap and colormap
     * through keys named by the template, the layout is chosen by align and singleline, and the
     * style is applied as a span over the whole string. A color string that Color.parseColor
     * rejects throws, and the whole text view is dropped.
     */
    @SuppressLint("WrongConstant")
    private void parseTextViews(int width, int height, ViewEntity parent, int parentId, JSONObject object){
        try {
            int resId = R.layout.notification_textview_start;
            int textId = R.id.notification_text_start;
            JSONObject padding = object.optJSONObject("padding");
            JSONObject jsonIntent = object.optJSONObject("intent");
            // Defaults to 1, so omitting it picks the single-line variants; only an explicit 0
            // selects the wrapping layouts.
            int singgleline = object.optInt("singleline", 1);
            // Stays 0, a fully transparent ARGB color, when there is no colormap or no color key;
            // a key absent from the map falls back to opaque black.
            int textColor = 0;
            String colorKey = isDark ? object.optString("darkcolorkey"):object.optString("defaultcolorkey");

            String textKey = object.optString("textkey");
            JSONObject textmap = yycustompushdata.optJSONObject("textmap");
            JSONObject colormap = yycustompushdata.optJSONObject("colormap");
            // A missing textmap or key leaves an empty string, and the view is still created and
            // attached.
            String textValue = "";
            if(textmap != null && !textKey.equals("")){
                textValue = textmap.optString(textKey);
            }

            if(colormap != null && !colorKey.equals("")){
                textColor = Color.parseColor(colormap.optString(colorKey, "#FF000000"));
            }
            String style = object.optString("textstyle");
            // Font size is in dp on the RemoteViews path; the TextView path uses the one-argument
            // setTextSize, which takes sp.
            int fontSize = object.optInt("fontsize", 10);
            String align = object.optString("align");
            switch (align){
                case "end":
                    resId = singgleline == 0 ? R.layout.notification_textview_end : R.layout.notification_textview_end_singgleline;
                    textId = R.id.notification_text_end;
                    break;
                case "center":
                    resId = singgleline == 0 ? R.layout.notification_textview_center : R.layout.notification_textview_center_singleline;
                    textId = R.id.notification_text_center;
                    break;
                // The marquee layout has one form, so singleline does not affect it.
                case "marquee":
                    resId = R.layout.notification_textview_marquee;
                    textId = R.id.notification_marquee_text;
                    break;
                case "leftTop":
                    resId = singgleline == 0 ? R.layout.notification_textview_left_top : R.layout.notification_textview_left_top_singgleline;
                    textId = R.id.notification_text_left_top;
                    break;
                case "rightTop":
                    resId = singgleline == 0 ? R.layout.notification_textview_right_top : R.layout.notification_textview_right_top_singgleline;
                    textId = R.id.notification_text_right_top;
                    break;
                case "start":
                // Any unrecognised or missing align value uses the start layouts.
                default:
                    resId = R.layout.notification_textview_start;
                    textId = R.id.notification_text_start;
                    if(singgleline != 0){
                        resId = R.layout.notification_textview_start_singgleline;
                    }
                    break;
            }

            // The span always covers the whole text; for an empty string it spans 0 to 0.
            SpannableString sb = new SpannableString(textValue);
            switch (style){
                case "bold":
                    sb.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, sb.length(), 0);
                    break;
                case "bold_italic":
                    sb.setSpan(new StyleSpan(android.graphics.Typeface.BOLD_ITALIC), 0, sb.length(), 0);
                    break;
                case "italic":
                    sb.setSpan(new StyleSpan(android.graphics.Typeface.ITALIC), 0, sb.length(), 0);
                    break;
                case "normal":
                default:
                    sb.setSpan(new StyleSpan(android.graphics.Typeface.NORMAL), 0, sb.length(), 0);
                    break;
            }

            RemoteViews derRemoteViews = null;
            View derView = null;
            // The mode comes from the parent entity, so a text child follows whatever mode its
            // container was built in.
            if(parent.isRemoteViews) {
                derRemoteViews = new RemoteViews(context.getPackageName(), resId);
                derRemoteViews.setTextColor(textId, textColor);
                derRemoteViews.setTextViewTextSize(textId, TypedValue.COMPLEX_UNIT_DIP, fontSize);
                derRemoteViews.setTextViewText(textId, sb);
            }else {
                derView = inflater.inflate(resId, (ViewGroup) parent.mView, false);
                TextView textView = derView.findViewById(textId);
                textView.setTextColor(textColor);
                textView.setTextSize(fontSize);
                textView.setText(sb);
            }
            // The entity wraps the whole inflated layout, while padding and click target the inner
            // text id.
            ViewEntity derEntity = new ViewEntity(derRemoteViews, derView, parent.isRemoteViews);
            parsePadding(derEntity, textId, padding);
            parseClick(derEntity, jsonIntent, textId);
            parent.addView(parentId, derEntity);
        }catch (Throwable e){
            PushLog.inst().log("parseTextViews failed:"+ Log.getStackTraceString(e));
        }
    }

    /**
     * Builds an image slot with a placeholder and records a YYPushImageTarget describing what to
     * load later. type decides the source: image loads imageUrl, and any other type renders
     * colorvalue as a solid bitmap. The target's size is in dp and starts from the declared width
     * and height. The fill scale type replaces a missing, non-positive or exactly 50 value with
     * the slot size, and padding is then subtracted when that leaves a positive result.
     */
    private void parseImageViews(int width, int height, ViewEntity parent, int parentId, JSONObject object){
        try {
            JSONObject padding = object.optJSONObject("padding");
            JSONObject jsonIntent = object.optJSONObject("intent");

            YYPushImageTarget target = new YYPushImageTarget();
            target.type = object.optString("type");
            String imagekey = object.optString("imagekey");
            String colorkey = isDark ? object.optString("darkcolorkey"):object.optString("defaultcolorkey");

            JSONObject imagemap = yycustompushdata.optJSONObject("imagemap");
            JSONObject colormap = yycustompushdata.optJSONObject("colormap");
            if(imagemap != null && !imagekey.equals("")) {
                // With no imagemap or key the URL stays unset, and an image-type target then has
                // nothing to parse in handlePushImages.
                target.imageUrl = imagemap.optString(imagekey);
            }
            if(colormap != null && !colorkey.equals("")) {
                // A colormap string that Color.parseColor rejects throws here, which drops the
                // whole image slot.
                target.colorvalue = Color.parseColor(colormap.optString(colorkey, "#FF000000"));
            }
            target.width = object.optInt("width");
            target.height = object.optInt("height");
            target.cornerradius = object.optInt("cornerradius");

            String scaletype = object.optString("scaletype");
            RemoteViews derRemoteViews = null;
            View derView = null;
            int imageId;

            // Any scale type other than centerinside, including none, uses the fill layout.
            switch (scaletype) {
                case "centerinside":
                    if (parent.isRemoteViews) {
                        derRemoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_imageview_center);
                    } else {
                        derView = inflater.inflate(R.layout.notification_imageview_center, (ViewGroup) parent.mView, false);
                    }
                    // centerinside keeps the declared width and height as they are, including
                    // zero, which later means the original size.
                    imageId = R.id.notification_image_center;
                    target.id = imageId;
                    break;
                case "fill":
                default:
                    if (parent.isRemoteViews) {
                        derRemoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_imageview_fill);
                    } else {
                        derView = inflater.inflate(R.layout.notification_imageview_fill, (ViewGroup) parent.mView, false);
                    }
                    imageId = R.id.notification_image_fill;
                    target.id = imageId;
                    // Example: a fill image declared 50 x 0 inside a 120 x 64 slot becomes 120 x
                    // 64.
                    if(target.width <= 0 || target.width == 50){
                        target.width = width;
                    }
                    if(target.height <= 0 || target.height == 50){
                        target.height = height;
                    }
                    break;
            }
            ViewEntity imageEntity = new ViewEntity(derRemoteViews, derView, parent.isRemoteViews);
            target.mViewEntity = imageEntity;
            // parsePadding returns an empty Rect when there is no padding. A 120 x 64 target with
            // left and right padding of 10 becomes 100 x 64; padding that totals 120 or more
            // leaves the width at 120, because results that are not positive are ignored.
            Rect paddingRect = parsePadding(imageEntity, imageId, padding);
            if(paddingRect != null)
            {
                int newwidth = target.width - (paddingRect.left + paddingRect.right);
                int newheight = target.height - (paddingRect.top+paddingRect.bottom);
                if(newwidth > 0) {
                    target.width = newwidth;
                }
                if(newheight > 0){
                    target.height = newheight;
                }
            }
            parseClick(imageEntity, jsonIntent, imageId);
            // The placeholder is shown until the image load replaces it. The callback, when
            // present, picks a resource for the final dp size instead of the configured large
            // icon.
            int resId = TemplateManager.getInstance().getConfig().getLargeIconResourceId();
            if(imgFailCallback !=null){
                resId = imgFailCallback.getFailImgId(target.width,target.height);
            }

            if (parent.isRemoteViews) {
                derRemoteViews.setImageViewResource(imageId, resId);
            }else {
                ((ImageView) derView).setImageResource(resId);
            }
            parent.addView(parentId, imageEntity);
            // The target is queued only after the entity has joined its parent, so an exception
            // earlier in this method leaves no target behind.
            imageTargetList.add(target);
        }catch (Throwable e){
            PushLog.inst().log("parseImageViews failed:"+ Log.getStackTraceString(e));
        }

    }

    /**
     * Applies padding given in dp as px. In RemoteViews mode it targets the view with viewId; in
     * View mode it targets the entity's root View, and viewId is not used there. It returns the dp
     * values as a Rect, whose constructor takes left, top, right, bottom. If padding is null or a
     * value cannot be read as a number, it returns an empty Rect and applies no padding.
     */
    private Rect parsePadding(ViewEntity parent, int viewId, JSONObject padding){
        Rect paddingRect = new Rect();
        if(padding != null) {
            try {
                int left = padding.has("left") ? padding.getInt("left") : 0;
                int right = padding.has("right") ? padding.getInt("right") : 0;
                int top = padding.has("top") ? padding.getInt("top") : 0;
                int bottom = padding.has("bottom") ? padding.getInt("bottom") : 0;
                paddingRect = new Rect(left, top, right, bottom);
                if (parent.isRemoteViews) {
                    parent.mRemoteView.setViewPadding(viewId, dpToPx(left), dpToPx(top), dpToPx(right), dpToPx(bottom));
                } else {
                    parent.mView.setPadding(dpToPx(left), dpToPx(top), dpToPx(right), dpToPx(bottom));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return paddingRect;
    }

    /**
     * Reads the same padding object as parsePadding without touching any view, so layouts can
     * shrink their children's budget before the container's padding is applied. Missing keys count
     * as 0, and any read failure yields an empty Rect.
     */
    private Rect getPadding(JSONObject padding){
        if(padding != null) {
            try {
                int left = padding.has("left") ? padding.getInt("left") : 0;
                int right = padding.has("right") ? padding.getInt("right") : 0;
                int top = padding.has("top") ? padding.getInt("top") : 0;
                int bottom =padding.has("bottom")? padding.getInt("bottom") : 0;
                return new Rect(left, top, right, bottom);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return new Rect();
    }

    /**
     * Same link resolution as the template-level click, except that a missing map entry gives
     * optString's empty string without a prior check. In RemoteViews mode the PendingIntent is
     * bound to the given id; in View mode the listener goes on the entity's root View. A null
     * jsonIntent leaves the view without a click action.
     */
    private void parseClick(ViewEntity contentView, JSONObject jsonIntent, int id){
        if(jsonIntent != null){
            try {
                Intent intent = null;
                String skiplinkkey = jsonIntent.optString("skiplinkkey", "");
                JSONObject skiplinkmap = yycustompushdata.optJSONObject("skiplinkmap");
                String link = "";
                if (skiplinkmap != null && !skiplinkkey.equals("")) {
                    link = skiplinkmap.optString(skiplinkkey);
                }
                intent = ClickIntentUtil.getLuluboxIntent(context, payload.toString(), link, mpushId, notificationId, msgId, channelType);
                if (contentView.isRemoteViews) {
                    PendingIntent pIntent = PendingIntent.getBroadcast(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    contentView.mRemoteView.setOnClickPendingIntent(id, pIntent);
                } else {
                    contentView.mView.setOnClickListener(new ViewClickListener(intent));
                }
            }catch (Throwable e){
                PushLog.inst().log("parseClick failed:"+ Log.getStackTraceString(e));
            }
        }
    }

    /**
     * Rounds to the nearest pixel using the system display density: 10 dp at density 2.75 gives
     * 27.5 + 0.5 = 28 px. Density comes from Resources.getSystem(), not from the stored context.
     */
    private int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Carries the intent built for one view and forwards it to the enclosing instance's current
     * listener on click; when no listener was given, clicks do nothing.
     */
    public class ViewClickListener implements View.OnClickListener {
        public Intent mNotifyIntent;

        public ViewClickListener(Intent intent) {
            mNotifyIntent = intent;
        }

        @Override
        public void onClick(View v) {
            if (mViewListener != null) {
                mViewListener.onViewClick(mNotifyIntent);
            }
        }
    }

    /**
     * Second phase after parsing. With no queued targets it posts the notification at once through
     * NotificationManagerCompat, skipping a null notification. Otherwise it does not post here: a
     * NotificationHandler built with the target count receives load results from loadImg2Show
     * through addComplate. URL images are loaded on the main thread; other types first write a
     * solid-color JPEG on a worker thread, then load that file on the main thread.
     */
    public void handlePushImages(final Notification notification, final int notificationId)
    {
        boolean bNotify = true;
        if(imageTargetList.size()>0){
            // The count tells the handler how many loads belong to this notification.
            final NotificationHandler nhandler = new NotificationHandler(context,imageTargetList.size(),notificationId,notification);
            for (final YYPushImageTarget imageTarget : imageTargetList) {
                // type comes from the template entry; an entry without type is treated like any
                // other non-image type.
                switch (imageTarget.type) {
                    case "image":
                        PushThreadPool.getPool().executeOnMain(new Runnable() {
                            @Override
                            public void run() {
                                // Glide requests start on the main thread; the URL string is
                                // parsed into a Uri only at this point.
                                loadImg2Show(Uri.parse(imageTarget.imageUrl), imageTarget, notification,nhandler);
                            }
                        },0);
                        break;
                    default:
                        // any other type is rendered as a solid-color bitmap
                        PushThreadPool.getPool().execute(new Runnable() {
                            public void run() {
                                // Writing the file is disk work, so it runs on the pool thread,
                                // and only the Glide load is moved back to the main thread.
                                final File f = bitmap2File(imageTarget.width, imageTarget.height, imageTarget.colorvalue);
                                // A null file means writing failed, and no load is scheduled for
                                // this target.
                                if (f == null) return;
                                PushThreadPool.getPool().executeOnMain(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadImg2Show(Uri.fromFile(f), imageTarget, notification,nhandler);
                                    }
                                },0);
                            }
                        });
                        break;
                }
            }
            // Suppresses the direct post below, because the image work now holds the notification.
            bNotify = false;
        }
        if(bNotify)
        {
            if(notification!=null){
                NotificationManagerCompat notifyMng = NotificationManagerCompat.from(context);
                notifyMng.notify(notificationId, notification);
            }
        }
        // Clearing readies the instance for another parse; each queued runnable already holds its
        // own target, so pending loads are unaffected.
        imageTargetList.clear();
    }

    /**
     * Renders a solid color of width x height dp into a JPEG in the cache's img folder, named from
     * the three inputs so identical requests map to one path. For example, 100 x 64 in opaque
     * black (-16777216) becomes 100_64_-16777216_temp.jpg. The image is written to a temp file and
     * then renamed onto the final name. If the rename fails, the temp file is removed and null is
     * returned, as on any exception.
     */
    private File bitmap2File(int width, int height, int colorvalue){
        File file = null;
        try {
            // Sizes are dp and are converted to px, so the bitmap matches the px override used
            // when it is loaded back.
            Bitmap bitmap = Bitmap.createBitmap(dpToPx(width),dpToPx(height), Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(colorvalue);
            File dir = new File(context.getCacheDir()+ File.separator + "img");
            if(!dir.exists()){
                dir.mkdirs();
            }
            String filename = String.format("%d_%d_%d_temp.jpg", width, height, colorvalue);
            file = new File(context.getCacheDir() + File.separator + "img", filename);
            if(!file.exists()){
                file.createNewFile();
            }
            // The temp file lives in the same directory as the target, so renameTo stays within
            // one filesystem.
            File tmp = File.createTempFile(filename, ".tmp", dir);
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(tmp));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
            if(!tmp.renameTo(file)){
                tmp.delete();
                file = null;
            }
        }catch (Throwable e){
            PushLog.inst().log("YYPushCustomViewUtil.bitmap2File "+ Log.getStackTraceString(e));
            file = null;
        }

        return file;
    }

    /**
     * Decodes the uri at the target's size in px, center-cropped, and adds rounded corners with
     * the radius in px when cornerradius is positive. In RemoteViews mode, a successful load puts
     * the bitmap into the target's view id, and each outcome is reported to the handler through
     * addComplate. In View mode, Glide loads straight into the entity's root View, which the image
     * layouts make an ImageView.
     */
    private void loadImg2Show(Uri uri, final YYPushImageTarget imageTarget, final Notification notification, final NotificationHandler nhandler){
        try {
            RequestOptions mRequestOptions = new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888).format(DecodeFormat.PREFER_ARGB_8888);
            // A size of zero or less requests the original size instead of a fixed one.
            float width = imageTarget.width > 0 ? imageTarget.width : Target.SIZE_ORIGINAL;
            float height = imageTarget.height > 0 ? imageTarget.height : Target.SIZE_ORIGINAL;
            mRequestOptions.override(dpToPx(width), dpToPx(height));
            // CenterCrop runs before RoundedCorners, so the corners are cut from the already
            // cropped bitmap.
            mRequestOptions.transform(imageTarget.cornerradius <= 0 ? new MultiTransformation(new CenterCrop()):new MultiTransformation(new CenterCrop(), new RoundedCorners(dpToPx(imageTarget.cornerradius))));
            if (imageTarget.mViewEntity.isRemoteViews) {
                Glide.with(context).asBitmap().load(uri).apply(mRequestOptions).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        PushLog.inst().log("NotificationTarget, onLoadFailed pushid=" + mpushId);
                        // Failures are reported too, so the handler can count every outcome and
                        // not only successes.
                        nhandler.addComplate(false, "", mpushId);
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // Setting the bitmap only changes the stored RemoteViews actions; the
                        // notification shows it once it is posted with those views.
                        imageTarget.mViewEntity.mRemoteView.setImageViewBitmap(imageTarget.id, resource);
                        nhandler.addComplate(true, "", mpushId);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });

            } else {
                // Glide binds the request to the ImageView, so the view shows the image once it
                // loads.
                Glide.with(context).asBitmap().load(uri).apply(mRequestOptions).into((ImageView) imageTarget.mViewEntity.mView);
            }
            PushLog.inst().log("YYPushCustomViewUtil,loadImg2Show "+uri);
        }catch (Throwable e){
            PushLog.inst().log("YYPushCustomViewUtil,loadImg2Show,"+e.toString());

        }

    }
}
