/*
 * Lets the user pick one video from the device's external media store and hands its file path back
 * to the calling activity. onCreate converts the size limit to bytes, then loadVideos queries
 * videos newest-first and builds a list of micro thumbnails, dropping videos over the limit when
 * the limit flag is on. initThumbsView shows that list in a three-column staggered grid. A tap in
 * the adapter records the selected position and notifies a listener, which stores the matching
 * entry in selectedThumb. The title-bar action returns that entry's path as "THUMB_PATH" with
 * RESULT_OK.
 */
package com.zennorix.huijiao.support.selectpicture;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.Video.Media;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zennorix.huijiao.base.BaseActivity;
import com.lorranex.renlera.R;

import java.util.ArrayList;
import java.util.List;

public class VideoThumbsActivity extends BaseActivity {

    /**
     * Holds one kept query row: the media id used to fetch the thumbnail, the file path that is
     * returned, and the decoded micro thumbnail.
     */
    private class VideoThumbInfo {
        public int id;
        public String path;
        public Bitmap thumbnail;
    }
    
    private class VideoThumbItemHolder extends RecyclerView.ViewHolder {
        
        private ImageView thumbView;
        
        private View borderView;
        
        VideoThumbItemHolder(View itemView) {
            super(itemView);
            thumbView = (ImageView) itemView.findViewById(R.id.thumb);
            borderView = itemView.findViewById(R.id.border);
        }
        
        /**
         * The selected item is drawn fully opaque with its border shown. Other items are dimmed to
         * 60% and their border is hidden with INVISIBLE, so it still takes layout space.
         */
        public void setItemData(VideoThumbInfo vti, boolean selected) {
            thumbView.setImageBitmap(vti.thumbnail);
            itemView.setAlpha(selected ? 1.0f : 0.6f);
            borderView.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        }
    } 
    
    private class VideoThumbsViewAdapter   extends RecyclerView.Adapter<VideoThumbItemHolder>{
        
        private List<VideoThumbInfo> thumbs;
        
        private Context context;
        
        /**
         * -1 means nothing is selected, so no row is highlighted until the first tap.
         */
        private int selectedPosition = -1;
        
        private ItemSelectedListener listener;
        
        VideoThumbsViewAdapter(Context context, List<VideoThumbInfo> thumbs) {
            this.context = context;
            this.thumbs = thumbs;
        }
        
        public void setListener(ItemSelectedListener listener) {
            this.listener = listener;
        }

        @Override
        public int getItemCount() {
            return thumbs.size();
        }

        @Override
        public VideoThumbItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater li = LayoutInflater.from(context);
            View itemView = li.inflate(R.layout.video_thumb_item, parent, false);
            itemView.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    // The position comes from the tag that onBindViewHolder writes, so a recycled
                    // view reports the row it currently shows, not the row it was created for.
                    int position = (Integer)itemView.getTag();
                    // Tapping the item that is already selected does nothing, so a selection can
                    // be moved but never cleared.
                    if (position != selectedPosition) {
                        selectedPosition = position;
                        // A full refresh rebinds every row, which un-highlights the old selection
                        // and highlights the new one.
                        notifyDataSetChanged();
                        if (listener != null) listener.onItemSelected(selectedPosition);
                    }
                }
            });
            return new VideoThumbItemHolder(itemView);
        }

        @Override
        public void onBindViewHolder(VideoThumbItemHolder viewHolder, int position) {
            viewHolder.itemView.setTag(position);
            VideoThumbInfo vti = thumbs.get(position);
            viewHolder.setItemData(vti, position == selectedPosition ? true : false);
        }
        
    }
    
    public interface ItemSelectedListener {
        void onItemSelected(int position);
    }
    
    private int maxVideoSize;
    
    private List<VideoThumbInfo> thumbs = new ArrayList<VideoThumbInfo>();
    
    private RecyclerView thumbsView;
    
    private VideoThumbInfo selectedThumb;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_thumbs);
        // The resource is in megabytes and is converted to bytes with int arithmetic. For example,
        // 20 becomes 20*1024*1024 = 20971520.
        maxVideoSize = getResources().getInteger(R.integer.max_video_size) * 1024 * 1024;
        loadVideos();
        initThumbsView();
    }
    
    private void loadVideos() {
        final String[] columns = new String[] { Media._ID, Media.DATA, 
                Media.DISPLAY_NAME, Media.SIZE};
        ContentResolver cr = getContentResolver();
        Cursor cursor = cr.query(Media.EXTERNAL_CONTENT_URI, columns, 
                null, null, Media.DATE_MODIFIED + " desc");
        int cnt = cursor.getCount();
        cursor.moveToFirst();
        
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 1 decodes the thumbnail without downsampling.
        options.inSampleSize = 1;
        
        boolean maxVideoSizeLimit = getResources().getBoolean(R.bool.max_video_size_limit_on);
        // With no videos, the empty-state prompt is shown and the thumbnail list stays empty.
        if (cnt == 0) {
            findViewById(R.id.null_prompt).setVisibility(View.VISIBLE);
        }
        else {
            for (int i = 0; i < cnt; i++) {
                cursor.moveToPosition(i);
                // idColIndex first points at the SIZE column for the limit check and is then
                // reused for _ID.
                int idColIndex = cursor.getColumnIndexOrThrow(Media.SIZE);
                if (maxVideoSizeLimit && cursor.getInt(idColIndex) > maxVideoSize) continue;
                
                idColIndex = cursor.getColumnIndexOrThrow(Media._ID);
                VideoThumbInfo vti = new VideoThumbInfo();
                vti.id = cursor.getInt(idColIndex);
                vti.path = cursor.getString(cursor.getColumnIndexOrThrow(Media.DATA));
                // One thumbnail is fetched for each kept video inside onCreate, so startup time
                // grows with the number of videos.
                vti.thumbnail = MediaStore.Video.Thumbnails.getThumbnail(cr, vti.id, 
                        MediaStore.Video.Thumbnails.MICRO_KIND, options);
                thumbs.add(vti);
            }
        }
        cursor.close();
    }
    
    private void initThumbsView() {
        thumbsView = (RecyclerView) findViewById(R.id.thumbs);
        StaggeredGridLayoutManager lm = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        thumbsView.setLayoutManager(lm);
        // The adapter shares this same list, so positions passed to the listener index thumbs
        // directly.
        VideoThumbsViewAdapter adapter = new VideoThumbsViewAdapter(this, thumbs);
        adapter.setListener(new ItemSelectedListener() {
            
            @Override
            public void onItemSelected(int position) {
                selectedThumb = thumbs.get(position);
            }
        });
        thumbsView.setAdapter(adapter);
        setTitleFunction("选择", new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                returnSelected();
            }
        });
    }
    
    private void returnSelected() {
        // With no selection, the title action does nothing and the activity stays open.
        if (selectedThumb != null) {
            Intent data = new Intent();
            data.putExtra("THUMB_PATH", selectedThumb.path);
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }
}
