/*
 * Full-screen page that shows a list of images in an ImageGallery, starting at the index given in
 * the CURRENT extra, and returns the selected image's path to its caller. Callers go through
 * skipToForResult, which places the list in the static images field before starting the activity.
 * The select button or the title action calls onClick, which answers RESULT_OK with the path in
 * the path extra.
 */
package com.zennorix.huijiao.support.selectpicture;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.zennorix.huijiao.support.fullscreenutill.FullscreenActivity;
import com.zennorix.huijiao.utils.AppPrefs;
import com.zennorix.huijiao.utils.LogUtil;
import com.lorranex.renlera.R;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("InflateParams")
public class ImageGalleryActivity extends FullscreenActivity {
    private ImageGallery gallery;
    /**
     * The image list is passed through this static field rather than the Intent. skipToForResult
     * must set it before starting, and onDestroy clears it (unless the activity is only being
     * recreated), which is why onClick checks for null.
     */
    static ArrayList<HashMap<String, String>> images = new ArrayList<HashMap<String, String>>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The afterlogin flag is set before super.onCreate so that it is already in place while
        // the base class's onCreate runs.
        setAfterLoginPage(getIntent().getBooleanExtra("afterlogin", false));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_pic_gallery);

        // Initialize ......................................
        gallery = (ImageGallery) this.findViewById(R.id.gallery);

        gallery.setVerticalFadingEdgeEnabled(false);
        gallery.setHorizontalFadingEdgeEnabled(false);

        // Resources
        gallery.setAdapter(new ImageGalleryAdapter(this,images));//内容区域

        // Clicking
        gallery.setSelection(this.getIntent().getIntExtra("CURRENT", 0));
        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        // Below API 13 (HONEYCOMB_MR2) the select button lives in an inflated bottom bar; from
        // that level on it is the title's action.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
            final FrameLayout layout = getBottomBar();
            layout.removeAllViews();
            View container = getLayoutInflater().inflate(R.layout.view_select_pic, null);
            layout.addView(container);

            container.findViewById(R.id.btn_select).setOnClickListener(this::onClick);
        } else {
            setTitleFunction("选择", this::onClick);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public void onClick(View src) {
        // Returns early for a cleared list, for no selection (-1) and for an index past the list,
        // so a tap in any of these states does nothing.
        if (images == null || gallery == null || gallery.getSelectedItemPosition()<0||gallery.getSelectedItemPosition() >= images.size() || images.get(gallery.getSelectedItemPosition()) == null) {
            return;
        }
        // Each image map holds its file path under the data key.
        String path = images.get(gallery.getSelectedItemPosition()).get("data");
        Intent intent = new Intent();
        intent.putExtra("path", path);
        LogUtil.i("ImageGalleryActivity","setResult RESULT_OK");
        this.setResult(Activity.RESULT_OK,intent);
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The list is kept across a configuration change such as rotation, because the recreated
        // activity needs it again.
        if (!isChangingConfigurations()) {
            images = null;
        }
    }

    public static void skipToForResult(Activity context, ArrayList<HashMap<String, String>> images, int current, boolean afterlogin, int request){
        // When isQuick is set, nothing is started and the list is not stored, so the caller gets
        // no result.
        if (AppPrefs.getDefault().isQuick()) {
            return;
        }
        Intent intent = new Intent(context, ImageGalleryActivity.class);
        // Stored before the start so that onCreate of the new instance finds it.
        ImageGalleryActivity.images = images;
        intent.putExtra("CURRENT", current);
        intent.putExtra("afterlogin", afterlogin);
        context.startActivityForResult(intent, request);
    }
}
