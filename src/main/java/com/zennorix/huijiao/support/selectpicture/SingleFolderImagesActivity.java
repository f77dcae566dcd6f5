/*
 * Shows one folder's images as a three-column grid, built from a ListView whose rows each hold
 * three cells. The chosen image goes either to CutImageActivity for cropping or to
 * ImageGalleryActivity for a full-screen preview. The list is handed over through the static
 * images field, which skipTo sets before the start, and the same list object is then passed on to
 * the gallery. A child's cancel result closes this screen, and an OK result is copied up to this
 * activity's caller.
 */
package com.zennorix.huijiao.support.selectpicture;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.zennelia.baseall.imageloader.ImageLoader2;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.networkold.DisplayUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.lorranex.renlera.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 只有一个目录获取所有图片 三列显示
 *
 */
public class SingleFolderImagesActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set by skipTo; the row count, each row's cells and each click all read from it.
     */
    static ArrayList<HashMap<String, String>> images = new ArrayList<HashMap<String, String>>();
    LayoutInflater inflater;
    /**
     * Height of every cell, computed in onCreate.
     */
    int itemHeight;
    /**
     * Crop aspect ratio, 1:1 unless the RECT extra supplies other values.
     */
    private int aspectX = 1;
    private int aspectY = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setAfterLoginPage(getIntent().getBooleanExtra("afterlogin", false));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listview_apply_all);

        // skipTo sets RECT only for an unequal positive ratio, so square crops keep the 1:1
        // defaults.
        if (getIntent().getBooleanExtra("RECT",false)){
            aspectX = getIntent().getIntExtra("aspectX",1);
            aspectY = getIntent().getIntExtra("aspectY",1);
        }

        LogUtil.i("SingleFolderImagesActivity", "init images begin " + System.currentTimeMillis());

        LogUtil.i("SingleFolderImagesActivity",
                "init images end " + System.currentTimeMillis());

        inflater = getLayoutInflater();

        ListView listView = (ListView) findViewById(com.zennelia.baseall.R.id.listView);
        listView.setDivider(null);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
            }
        });

        setTitle(getIntent().getStringExtra("title"));
        
        // Width of one column: the screen width minus 8 dp of spacing, divided by three. At 1080
        // px and density 2 that is (1080 - 16) / 3 = 354. It is computed before setAdapter because
        // getView reads it.
        itemHeight = (int)((DisplayUtil.getDisWidth()-DisplayUtil.getDensity()*8)/3);
        listView.setAdapter(adapter);
        setupViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Created together with the activity, but used only after onCreate has set inflater and
     * itemHeight, since getView runs only once the adapter is attached.
     */
    BaseAdapter adapter = new BaseAdapter() {
        @Override
        @SuppressLint("InflateParams") public View getView(final int position, View convertView,
                ViewGroup parent) {

            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_selectpic_images_single_folder, null);
                holder.imageView1 = (ImageView) convertView.findViewById(R.id.iv1);
                holder.imageView2 = (ImageView) convertView.findViewById(R.id.iv2);
                holder.imageView3 = (ImageView) convertView.findViewById(R.id.iv3);
                holder.container1 = (convertView.findViewById(R.id.ll1));
                holder.container2 = (convertView.findViewById(R.id.ll2));
                holder.container3 = (convertView.findViewById(R.id.ll3));
                holder.container1.getLayoutParams().height = itemHeight;
                holder.container2.getLayoutParams().height = itemHeight;
                holder.container3.getLayoutParams().height = itemHeight;

                holder.container1.setOnClickListener(SingleFolderImagesActivity.this);
                holder.container2.setOnClickListener(SingleFolderImagesActivity.this);
                holder.container3.setOnClickListener(SingleFolderImagesActivity.this);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Row p covers images 3p, 3p+1 and 3p+2. The tags carry these indices for onClick, and
            // -1 marks an empty cell.
            holder.container1.setTag(position * 3);
            holder.container2.setTag(position * 3 + 1);
            holder.container3.setTag(position * 3 + 2);

            // A recycled row may arrive with all of its cells shown, so cells two and three start
            // hidden and are shown only when they have an image.
            holder.container2.setVisibility(View.INVISIBLE);
            holder.container3.setVisibility(View.INVISIBLE);

            String path;
            // A row whose first index is past the list is returned unchanged.
            try {
                path = images.get(position * 3).get("data");
            } catch (IndexOutOfBoundsException e) {
                LogUtil.e("SingleFolderImagesActivity", e.getMessage() + "");
                return convertView;
            }
            ImageLoader2.getInstance().load(path).into(holder.imageView1);

            // 3p+2 > size means index 3p+1 does not exist. With 7 images, row 2 gives 8 > 7, so
            // only image 6 shows; with 8 images, 8 > 8 fails and image 7 shows, then 9 > 8 hides
            // the third cell.
            if (position * 3 + 2 > images.size()) {
                holder.container2.setTag(-1);
                holder.container3.setTag(-1);
                holder.imageView2.setImageBitmap(null);
                holder.imageView3.setImageBitmap(null);
            } else {
                holder.container2.setVisibility(View.VISIBLE);
                path = images.get(position * 3 + 1).get("data");
                ImageLoader2.getInstance().load(path).into(holder.imageView2);
                if (position * 3 + 3 > images.size()) {
                    holder.container3.setTag(-1);
                    holder.imageView3.setImageBitmap(null);
                } else {
                    holder.container3.setVisibility(View.VISIBLE);
                    path = images.get(position * 3 + 2).get("data");
                    ImageLoader2.getInstance().load(path).into(holder.imageView3);
                }
            }
            return convertView;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public int getCount() {
            // The row count is the image count divided by three, rounded up: 7 images give 2 + 1 =
            // 3 rows, and 6 give 2.
            int result = images.size() / 3;
            if (images.size() % 3 > 0) {
                result++;
            }
            return result;
        }

        class ViewHolder {
            ImageView imageView1;
            ImageView imageView2;
            ImageView imageView3;
            View container1;
            View container2;
            View container3;
        }
    };

    private void setupViews() {
    }

    @Override
    public void onClick(View v) {
        // The tag is the image index set in getView; -1, or an index beyond the list, is ignored.
        int which = (Integer) v.getTag();
        if (which < 0 || which >= images.size()) {
            return;
        }
        HashMap<String, String> map = images.get(which);
        // The cut extra chooses cropping over preview, and both children are started with request
        // code 0.
        if (getIntent().getBooleanExtra("cut", false)) {
            String path = map.get("data");
            CutImageActivity.skipToForResult(
                    this,
                    path,
                    getIntent().getBooleanExtra("afterlogin", false),
                    0,
                    aspectX,
                    aspectY);
        } else {
            ImageGalleryActivity.skipToForResult(
                    this,
                    images,
                    which,
                    getIntent().getBooleanExtra("afterlogin", false),
                    0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public static void skipTo(Activity context, ArrayList<HashMap<String, String>> images,
            String title, boolean cut, boolean afterlogin, int request){
        // Square crop by default.
        skipTo(context, images, title, cut, afterlogin, request, 1, 1);
    }

    public static void skipTo(Activity context, ArrayList<HashMap<String, String>> images,
            String title, boolean cut, boolean afterlogin, int request,int x,int y){
        Intent intent = new Intent(context, SingleFolderImagesActivity.class);
        SingleFolderImagesActivity.images = images;
        intent.putExtra("title", title);
        intent.putExtra("cut", cut);
        intent.putExtra("afterlogin", afterlogin);
        // Aspect extras are sent only for a non-square positive ratio. 16 and 9 send them, while 1
        // and 1, or 0 and 5, do not, which leaves the 1:1 default.
        if (x > 0 && y> 0 && x != y){
            intent.putExtra("aspectX",x);
            intent.putExtra("aspectY",y);
            intent.putExtra("RECT",true);
        }
        context.startActivityForResult(intent, request);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Applies to any child started here, whatever its request code; result codes other than
        // cancel and OK leave this screen open.
        if (resultCode == Activity.RESULT_CANCELED) {
            finish();
        } else if (resultCode == Activity.RESULT_OK) {
            LogUtil.i("SingleFolderImagesActivity","setResult RESULT_OK");
            setResult(Activity.RESULT_OK,data);
            finish();
        }
    }
}
