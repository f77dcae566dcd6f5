/*
 * Feeds a RecyclerView picker with text rows, padding the string array with two blank rows before
 * and two after the entries; each row's text gravity is set once, when its holder is created.
 */
package com.zennorix.huijiao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorranex.renlera.R;

/**
 * RecyclerView.Adapter
 * 文字version
 */

public class TextRecycledAdapter extends RecyclerView.Adapter<TextRecycledAdapter.TextViewHolder> {

    private String[] data;
    private LayoutInflater inflater;
    private int gravity;

    public TextRecycledAdapter(Context context, int gravity){
        inflater = LayoutInflater.from(context);
        this.gravity = gravity;
    }

    public void setData(String[] data){
        this.data = data;
        notifyDataSetChanged();
    }

    public String[] getData(){
        return data;
    }

    @Override
    public TextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.picker_item, parent, false);
        return new TextViewHolder(view, gravity);
    }

    @Override
    public void onBindViewHolder(TextViewHolder holder, int position) {
        holder.textView.setText(getItem(position));
    }

    public String getItem(int position) {
        // Real entries occupy positions 2 to length + 1. With 3 strings the count is 7: positions
        // 2, 3 and 4 show data[0] to data[2], and positions 0, 1, 5 and 6 show empty text.
        if(position >= 2 && position <= data.length +1){
            return data[position - 2];
        }
        return "";
    }

    @Override
    public int getItemCount() {
        // A null array gives no rows at all, not even the padding.
        return data != null ? data.length + 4 : 0;
    }

    public static class TextViewHolder extends RecyclerView.ViewHolder {

        TextView textView;

        public TextViewHolder(View itemView, int gravity) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.picker_item_tv);
            textView.setGravity(gravity);
        }
    }
}
