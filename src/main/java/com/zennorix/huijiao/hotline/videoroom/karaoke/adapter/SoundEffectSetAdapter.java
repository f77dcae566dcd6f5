/*
 * Shows a list of sound effect models as selectable rows and highlights the row at
 * selectedPosition. setConfigs supplies the list. Each click reports the model and its position to
 * the ModelSetListener, then moves the highlight, which rebinds every row.
 */
package com.zennorix.huijiao.hotline.videoroom.karaoke.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennorix.huijiao.hotline.videoroom.karaoke.SoundEffectModel;
import com.zennorix.huijiao.utils.UserUtil;
import com.lorranex.renlera.R;

import java.util.List;

public class SoundEffectSetAdapter extends RecyclerView.Adapter<SoundEffectSetAdapter.EffectModelHolder> {

    private List<SoundEffectModel> models;
    private ModelSetListener listener;
    /**
     * Starts from the value UserUtil.getSoundEffect() returns, used directly as a row index. A
     * value outside 0..getItemCount()-1 matches no position, so no row is highlighted.
     */
    private int selectedPosition = UserUtil.getSoundEffect();

    public SoundEffectSetAdapter(ModelSetListener listener) {
        this.listener = listener;
    }

    @Override
    public EffectModelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_effectmodel_set,
                parent, false);
        return new EffectModelHolder(view);
    }

    @Override
    public void onBindViewHolder(final EffectModelHolder holder, final int position) {
        SoundEffectModel model = null;
        if (models != null) {
            model = models.get(position);
        }

        if (model != null) {
            // Set on every bind, true or false, because a recycled holder keeps the selected state
            // of the row it showed before.
            if (selectedPosition == position) {

                holder.container.setSelected(true);
            } else {
                holder.container.setSelected(false);
            }
            holder.nameView.setText(model.getmReverbName());

            final SoundEffectModel finalModel = model;
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is told first, then setSelect moves the highlight. With no
                    // listener the click is ignored and the highlight stays where it was. position
                    // is the value captured when this row was bound.
                    if (listener != null) {
                        listener.onModelItemClick(finalModel, position);
                        setSelect(position);
                    }
                }
            });
        }
    }

    /**
     * notifyDataSetChanged rebinds every row, so the previously highlighted row is unselected in
     * the same pass that selects the new one.
     */
    public void setSelect(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return models == null ? 0 : models.size();
    }

    /**
     * Only swaps the list reference and does not notify the adapter, so the caller must trigger a
     * refresh before the rows change.
     */
    public void setConfigs(List<SoundEffectModel> models) {
        this.models = models;


    }

    public interface ModelSetListener {
        void onModelItemClick(SoundEffectModel model, int position);
    }

    public class EffectModelHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private LinearLayout container;
        public EffectModelHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_effectmode_name);
            container = (LinearLayout) itemView.findViewById(R.id.ll_item_effectmode);
        }
    }
}
