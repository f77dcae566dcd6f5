/*
 * Shows a list of big-expression entries in a RecyclerView, each cell with the entry's getCnname
 * text and an image loaded from a local file path. Taps are passed to an optional
 * OnBigExpClickListener that is set after construction.
 */
package com.me.emojilibrary.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.me.emojilibrary.R;
import com.me.emojilibrary.bigexpression.BigExpInfo;
import com.me.emojilibrary.bigexpression.OnBigExpClickListener;

import java.util.List;

public class BigExpAdapter extends RecyclerView.Adapter<BigExpAdapter.ExpressionHolder> {
    private Context context;
    private List<BigExpInfo> items;
    private OnBigExpClickListener clickListener;

    /**
     * The list is kept by reference, not copied, so later changes to it appear only after the
     * adapter is notified.
     */
    public BigExpAdapter(Context c, List<BigExpInfo> s) {
        this.context = c;
        this.items = s;
    }

    public void setOnBigExpClickListener(OnBigExpClickListener clickListener){
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public ExpressionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.big_expression_item, parent, false);
        return new ExpressionHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ExpressionHolder holder, int position) {
        final BigExpInfo info = items.get(position);
        holder.title.setText(info.getCnname());
        // Drawable.createFromPath returns null when the file is missing or can't be decoded, so
        // such a cell shows no image.
        Drawable drawable = Drawable.createFromPath(info.getImageFilePath());
        holder.image.setImageDrawable(drawable);
        // The listener field is read when the click happens, so a listener set after binding still
        // gets clicks; while it is null, taps do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(clickListener != null) {
                    clickListener.onSelect(info);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ExpressionHolder extends RecyclerView.ViewHolder {

        ImageView image;
        TextView title;

        ExpressionHolder(View itemView) {
            super(itemView);
            this.image = itemView.findViewById(R.id.image_expression);
            this.title = itemView.findViewById(R.id.exp_title);
        }
    }
}
