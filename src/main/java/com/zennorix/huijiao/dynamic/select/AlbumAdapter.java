/*
 * Shows photo albums in a RecyclerView, one row per Album, with the album's first photo as the
 * thumbnail, its name and its photo count. The adapter keeps its own list, which setData refills.
 * Row taps go to the optional listener as an adapter position, so the caller looks the album up in
 * the list it supplied.
 */
package com.zennorix.huijiao.dynamic.select;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennelia.baseall.imageloader.ImageLoader2;
import com.zennorix.huijiao.dynamic.bean.Album;
import com.zennorix.huijiao.dynamic.util.DynamicUtil;
import com.lorranex.renlera.R;

import java.util.ArrayList;
import java.util.List;

public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.AlbumViewHolder> {
    private LayoutInflater inflater;
    private List<Album> albums;
    private int itemWidth;
    private OnAlbumItemClickListener clickListener;

    /**
     * Receives the adapter position of a tapped row; the adapter accepts a null listener and then
     * ignores taps.
     */
    public interface OnAlbumItemClickListener {
        void onAlbumClick(int position);
    }

    public class AlbumViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;
        TextView num;

        public AlbumViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.item_album_image);
            name = (TextView) itemView.findViewById(R.id.item_album_name);
            num = (TextView) itemView.findViewById(R.id.item_album_num);
        }
    }

    public AlbumAdapter(Context context, OnAlbumItemClickListener clickListener) {
        inflater = LayoutInflater.from(context);
        albums = new ArrayList<>();
        this.clickListener = clickListener;
        itemWidth = DynamicUtil.getPhotoSmallWidth(context);
    }

    /**
     * Copies the given albums into the adapter's own list, so later changes to the caller's list
     * don't reach the rows; a null argument throws in addAll.
     */
    public void setData(List<Album> data) {
        albums.clear();
        albums.addAll(data);
    }

    @Override public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AlbumViewHolder(inflater.inflate(R.layout.item_dynamic_album, parent, false));
    }

    @Override public void onBindViewHolder(AlbumViewHolder holder, final int position) {
        Album album = albums.get(position);
        // Needs every album to hold at least one photo, because the thumbnail comes from the first
        // entry and an empty list throws here.
        ImageLoader2.getInstance().load(album.getPhotoes().get(0).getPath()).into(holder.image);
        holder.name.setText(album.getName());
        holder.num.setText(String.valueOf(album.getPhotoes().size()));
        // The position is the one captured at bind time, so a row that moves without being rebound
        // reports its old position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (clickListener!=null) {
                    clickListener.onAlbumClick(position);
                }
            }
        });

        // Alternates row backgrounds: odd positions (1, 3, …) get opaque white, even positions (0,
        // 2, …) a slightly darker near-white.
        if (position%2==1) {
            holder.itemView.setBackgroundColor(0xffffffff);
        } else {
            holder.itemView.setBackgroundColor(0xfffBFBFB);
        }
    }

    @Override public int getItemCount() {
        return albums.size();
    }

}
