/*
 * Shows IM expression entries in a RecyclerView, each with its name and an image taken from a
 * drawable resource id. Taps go to an optional OnImExpClickListener with the tapped entry.
 */
package com.me.emojilibrary.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.me.emojilibrary.R;
import com.me.emojilibrary.im.ImExpInfo;
import com.me.emojilibrary.im.OnImExpClickListener;

import java.util.List;

public class ImExpAdapter extends RecyclerView.Adapter<ImExpAdapter.ExpressionHolder> {
    private Context context;
    private List<ImExpInfo> infos;
    private OnImExpClickListener clickListener;

    /**
     * The list is kept by reference, so changes to it appear only after the adapter is notified.
     */
    public ImExpAdapter(Context c, List<ImExpInfo> s) {
        this.context = c;
        this.infos = s;
    }

    public void setOnImExpClickListener(OnImExpClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public ExpressionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.face_page_item, parent, false);
        return new ExpressionHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ExpressionHolder holder, int position) {
        final ImExpInfo info = infos.get(position);
        holder.title.setText(info.name);
        // The bitmap is decoded from the resource again on every bind, with no caching between
        // cells.
        holder.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), info.resId));
        // The listener is read when the click happens; while it is null, taps do nothing.
        holder.itemView.setOnClickListener(view -> {
            if (clickListener != null) {
                clickListener.onSelect(info);
            }
        });
    }

    @Override
    public int getItemCount() {
        return infos.size();
    }

    static class ExpressionHolder extends RecyclerView.ViewHolder {

        ImageView image;
        TextView title;

        ExpressionHolder(View itemView) {
            super(itemView);
            this.image = itemView.findViewById(R.id.exp_image);
            this.title = itemView.findViewById(R.id.exp_title);
        }
    }
}
