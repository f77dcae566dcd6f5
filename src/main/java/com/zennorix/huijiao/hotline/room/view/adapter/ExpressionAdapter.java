/*
 * Shows big expressions in a RecyclerView, each as an image read from a local file with its
 * configured name as the caption. Taps report the expression and its row index to an
 * OnItemClickListener.
 */
package com.zennorix.huijiao.hotline.room.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import bilin.bigexpression.Bigexpression;

import com.zennorix.huijiao.hotline.room.bean.ExpressionInfo;
import com.lorranex.renlera.R;

import java.util.ArrayList;
import java.util.List;

public class ExpressionAdapter extends RecyclerView.Adapter<ExpressionAdapter.ExpressionHolder> {

    private Context context;
    /**
     * The adapter's own list, refilled by copying in setExpList, so the caller's list can change
     * without affecting the rows.
     */
    private List<ExpressionInfo> expressions = new ArrayList<>();
    private OnItemClickListener itemClickListener;

    public ExpressionAdapter(Context context) {
        this.context = context;
    }

    /**
     * expList must not be null; old entries are cleared first, so this replaces the whole set.
     */
    public void setExpList(List<ExpressionInfo> expList) {
        expressions.clear();
        expressions.addAll(expList);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public ExpressionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_big_expression, parent, false);
        return new ExpressionHolder(view);
    }

    @Override
    public void onBindViewHolder(ExpressionHolder holder, final int position) {
        final ExpressionInfo info = expressions.get(position);
        Bigexpression.EmotionConfig emotionConfig = info.getEmotionConfig();
        String imageFilePath = info.getImageFilePath();
        holder.titleView.setText(emotionConfig.getCnname());
        // Decodes the file on every bind, on the calling thread. createFromPath returns null when
        // the file cannot be decoded, which leaves the image empty.
        Drawable createFromPath = Drawable.createFromPath(imageFilePath);
        holder.imageView.setImageDrawable(createFromPath);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // position is the index at bind time; setExpList redraws every row, so it
                    // stays in step with the list after a replace.
                    itemClickListener.onItemClick(info, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return expressions.size();
    }

    /**
     * Static, so holders keep no reference to the adapter.
     */
    static class ExpressionHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView titleView;

        ExpressionHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image_expression);
            titleView = (TextView) itemView.findViewById(R.id.exp_title);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(ExpressionInfo expressionInfo, int pos);
    }
}
