/*
 * Binds each KaraokeSong to one row of the song search list, showing name, artist, uploader,
 * package size in MB, a mm:ss duration and a pick button whose label and enabled state come from
 * the song's state and selected flag. The ViewHolder caches the row's text views once per inflated
 * row. onBindViewHolder fills them in and wires the row's tap and long-press to the
 * KaraokeSongItemCallback given to the constructor. Every bind replaces both listeners, so a
 * recycled row acts only on the song it now shows.
 */
package com.zennorix.huijiao.music.karaoke_search_music.view;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennorix.huijiao.music.karaoke_search_music.model.KaraokeSong;
import com.zennorix.huijiao.utils.ClickUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.lorranex.renlera.R;

import me.drakeet.multitype.ItemViewBinder;

public class KaraokeMusicItemViewBinder extends ItemViewBinder<KaraokeSong, KaraokeMusicItemViewBinder.ViewHolder> {

    /**
     * Receives row taps and long-presses; it may be null, and each listener checks it before
     * calling it.
     */
    private KaraokeSongItemCallback callback;

    public KaraokeMusicItemViewBinder(KaraokeSongItemCallback callback) {
        this.callback = callback;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the layout params from item_karaoke_song are kept.
        return new ViewHolder(inflater.inflate(R.layout.item_karaoke_song, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final KaraokeSong item) {
        holder.nameView.setText(item.getName());
        holder.artistView.setText(item.getArtist());
        holder.uploaderView.setText(String.format("上传者:%s", item.getUploadBy()));

        if (StringUtil.isNotEmpty(item.getPkgLen())) {
            // pkgLen holds a byte count as a decimal string, which is divided by 1024², so
            // "5242880" gives 5.0 and shows as "5.0M".
            double len = Integer.valueOf(item.getPkgLen()) / (1024.0 * 1024.0);
            holder.sizeView.setText(String.format("%.1fM", len));
        } else {
            holder.sizeView.setText("未知大小");
        }

        if (StringUtil.isNotEmpty(item.getDuration())) {
            // duration is whole seconds, split into minutes and leftover seconds, and the seconds
            // are padded to two digits. For example 125 gives min 2 and second 5, shown as
            // "02:05"; 45 gives "00:45"; 605 gives "10:05". Minutes are never wrapped into hours,
            // so 3725 shows as "62:05".
            int duration = Integer.valueOf(item.getDuration());
            int min = duration / 60;
            int second = duration - min * 60;
            String secondText = second < 10 ? "0" + second : String.valueOf(second);
            String time;
            if (min >= 10) {
                time = min + ":" + secondText;
            } else if (min > 0) {
                time = "0" + min + ":" + secondText;
            } else {
                time = "00:" + secondText;
            }
            holder.durationView.setText(time);
        } else {
            holder.durationView.setText("未知时长");
        }

        //点击状态要响应点击
        boolean actionEnable = false;
        //先根据是否使用来判断是否可以点击、tag的显示
        int state = item.getState();
        // A selected song in state 2 shows the already-picked label with the button selected and
        // the row disabled; this check takes priority over the per-state switch below.
        if (item.isSelected() && state == 2) {
            actionEnable = false;
            holder.clickView.setSelected(true);
            holder.clickView.setText("已点");
        } else {
            // States 0, 2 (when not selected) and -1 enable the pick label. State 1 shows download
            // progress and disables the row. Any other state leaves actionEnable false and leaves
            // clickView with whatever text and selection this recycled holder last had.
            switch (state) {
                case 0:
                    actionEnable = true;
                    holder.clickView.setSelected(false);
                    holder.clickView.setText("点歌");
                    break;
                case 1:
                    actionEnable = false;
                    holder.clickView.setSelected(true);
                    // The cast truncates the float progress, so 45.9 shows as "45%".
                    holder.clickView.setText((int) item.getProgress() + "%");
                    break;
                case 2:
                    actionEnable = true;
                    holder.clickView.setSelected(false);
                    holder.clickView.setText("点歌");
                    break;
                case -1:
                    actionEnable = true;
                    holder.clickView.setSelected(false);
                    holder.clickView.setText("点歌");
                    break;
            }
        }

        // The anonymous listener can only read a final local, so the computed flag is copied here.
        final boolean clickable = actionEnable;
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap fires only when the row is enabled, and ClickUtil.isFastDoubleClick
                // filters repeat taps so one pick is not sent twice.
                if (callback != null && clickable && !ClickUtil.isFastDoubleClick()) {
                    callback.clickMusic(item);
                }
            }
        });

        holder.rootView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The event is consumed only when a callback exists; returning false otherwise
                // lets the normal click handling go ahead.
                boolean llong = false;
                if (callback != null) {
                    callback.deleteMusic(item);
                    llong = true;
                }
                return llong;
            }
        });
    }

    /**
     * It is a non-static inner class, so the binder reads its private view fields directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView artistView;
        private TextView uploaderView;
        private TextView sizeView;
        private TextView durationView;
        private TextView clickView;
        private View rootView;

        public ViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            nameView = rootView.findViewById(R.id.tv_music_name);
            artistView = rootView.findViewById(R.id.tv_music_singer);
            sizeView = rootView.findViewById(R.id.tv_music_size);
            durationView = rootView.findViewById(R.id.tv_music_duration);
            uploaderView = rootView.findViewById(R.id.tv_music_uploader);
            clickView = rootView.findViewById(R.id.tv_click_song);
        }
    }

    public interface KaraokeSongItemCallback {
        void clickMusic(KaraokeSong models);

        void deleteMusic(KaraokeSong item);
    }

}
