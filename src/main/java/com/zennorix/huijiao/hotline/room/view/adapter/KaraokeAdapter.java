/*
 * Shows the karaoke song queue, with the first entry labelled separately, and picks the control
 * buttons for each row from the viewer's role and the song's status. setMyRole only stores the
 * role, so it must be set before the rows bind, or be followed by a notify call. setKaraokeSongs
 * swaps in the caller's list and redraws. Each button hands the song and a fixed action code to
 * the listener, together with a result callback: 1 start, 2 pause, 3 delete, 4 top, 5 stop.
 */
package com.zennorix.huijiao.hotline.room.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import bilin.Push;

import tv.athena.util.FP;
import com.zennorix.huijiao.hotline.room.view.UIClickCallBack;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;
import com.lorranex.renlera.R;

import java.util.LinkedList;
import java.util.List;

public class KaraokeAdapter extends RecyclerView.Adapter<KaraokeAdapter.KaraokeViewHolder> {

    private OnSongItemClickListener itemClickListener;
    /**
     * Starts empty. setKaraokeSongs replaces it with the caller's list, which may be null.
     */
    private List<Push.KaraokeSongInfo> songs = new LinkedList<>();
    private Context context;
    /**
     * Role codes read in onBindViewHolder. Role 1 sees no controls, role 2 controls only its own
     * songs, and role 3 controls every song. Any other value, including the default 0, matches no
     * case of the switch.
     */
    private int myRole; // 声明k歌角色的变量

    public KaraokeAdapter(OnSongItemClickListener itemClickListener, Context context) {
        this.itemClickListener = itemClickListener;
        this.context = context;
    }

    /**
     * Does not redraw. Set the role before the list, or call a notify method afterwards.
     */
    public void setMyRole(int role) {
        this.myRole = role;
    }

    /**
     * Keeps the given list itself, not a copy, and redraws all rows.
     */
    public void setKaraokeSongs(List<Push.KaraokeSongInfo> songs) {
        this.songs = songs;
        notifyDataSetChanged();
    }


    @Override
    public KaraokeAdapter.KaraokeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_karaoke_dialog, parent, false);
        return new KaraokeAdapter.KaraokeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(KaraokeAdapter.KaraokeViewHolder holder, final int position) {
        // A null list binds nothing. getItemCount decides how many rows are asked for.
        if(songs == null){
            return;
        }

        final Push.KaraokeSongInfo songInfo = songs.get(position);

        if(songInfo==null){
            return;
        }

        // 设置点歌序号
        if(position==0){
            // The first entry gets a fixed label from a string resource and a colour of its own.
            // Later rows show a 1-based number in the normal colour, e.g. position 2 shows "3".
            holder.orderNumText.setText(R.string.dialog_item_karaoke_current);
            holder.orderNumText.setTextColor(context.getResources().getColor(R.color.karaoke_panel_item_first));
        }else{
            holder.orderNumText.setText((position + 1) + "");
            holder.orderNumText.setTextColor(context.getResources().getColor(R.color.karaoke_panel_item));
        }

        holder.songNameText.setText(songInfo.getSongName());

        Push.UserInfo userinfo=songInfo.getUserinfo();
        if(userinfo!=null){
            // The nick is formatted into a string resource. A null nick or a missing user gives an
            // empty singer line.
            holder.singerText.setText(userinfo.getNick()==null?"":String.format(context.getString(R.string.dialog_item_karaoke_singer), userinfo.getNick()));
        }else{
            holder.singerText.setText("");
        }

        // 获取播放状态 0-新增未唱 1-正在唱 2-演唱暂停
        int statusValue=songInfo.getStatusValue();

        // 设置UI显示
        switch (myRole){
            // Role 1 sees the queue with every control hidden.
            case 1:
                holder.startButton.setVisibility(View.GONE);
                holder.pauseButton.setVisibility(View.GONE);
                holder.stopButton.setVisibility(View.GONE);
                holder.topButton.setVisibility(View.GONE);
                holder.deleteButton.setVisibility(View.GONE);
                break;
            case 2:
                // Ownership compares the song's user id with the current user's id. A song with no
                // user counts as someone else's.
                if(userinfo==null||userinfo.getUserid()!= UserUtil.getMyUserIdInt()){
                    // 如果显示的不是自己的歌，则都不显示
                    holder.startButton.setVisibility(View.GONE);
                    holder.pauseButton.setVisibility(View.GONE);
                    holder.stopButton.setVisibility(View.GONE);
                    holder.topButton.setVisibility(View.GONE);
                    holder.deleteButton.setVisibility(View.GONE);
                }else{
                    // In role 2, top is never offered for one's own song. An unsung song can only
                    // be deleted, a paused song can be started again or stopped, and a song being
                    // sung can be paused or stopped.
                    holder.topButton.setVisibility(View.GONE);
                    if(statusValue==0){
                        holder.startButton.setVisibility(View.GONE);
                        holder.pauseButton.setVisibility(View.GONE);
                        holder.stopButton.setVisibility(View.GONE);
                        holder.deleteButton.setVisibility(View.VISIBLE);
                    }else if(statusValue==2){
                        holder.startButton.setVisibility(View.VISIBLE);
                        holder.pauseButton.setVisibility(View.GONE);
                        holder.stopButton.setVisibility(View.VISIBLE);
                        holder.deleteButton.setVisibility(View.GONE);
                    }else if(statusValue==1){ // 正在唱
                        holder.startButton.setVisibility(View.GONE);
                        holder.pauseButton.setVisibility(View.VISIBLE);
                        holder.stopButton.setVisibility(View.VISIBLE);
                        holder.deleteButton.setVisibility(View.GONE);
                    }
                }
                break;
            case 3:
                if(statusValue==0){ // 如果是未播状态，显示置顶/删除
                    // For an unsung song in role 3, the first row gets start in place of top,
                    // while lower rows can be topped. Both can be deleted.
                    if(position==0){
                        holder.startButton.setVisibility(View.VISIBLE);
                        holder.topButton.setVisibility(View.GONE);
                    }else{
                        holder.startButton.setVisibility(View.GONE);
                        holder.topButton.setVisibility(View.VISIBLE);
                    }
                    holder.pauseButton.setVisibility(View.GONE);
                    holder.stopButton.setVisibility(View.GONE);
                    holder.deleteButton.setVisibility(View.VISIBLE);
                }else if(statusValue==2){ // 如果是暂停状态，显示播放/停止
                    // A paused song gets start and stop. Pause, top and delete are hidden.
                    holder.startButton.setVisibility(View.VISIBLE);
                    holder.pauseButton.setVisibility(View.GONE);
                    holder.stopButton.setVisibility(View.VISIBLE);
                    holder.topButton.setVisibility(View.GONE);
                    holder.deleteButton.setVisibility(View.GONE);
                }else if(statusValue==1){ // 正在唱
                    // A song being sung gets pause and stop only.
                    holder.startButton.setVisibility(View.GONE);
                    holder.pauseButton.setVisibility(View.VISIBLE);
                    holder.stopButton.setVisibility(View.VISIBLE);
                    holder.topButton.setVisibility(View.GONE);
                    holder.deleteButton.setVisibility(View.GONE);
                }
                break;
        }

        // Each listener captures this bind's songInfo and position. A tap acts on the song the row
        // showed when it was last bound.
        holder.startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null){
                    // Code 1 is start. It is offered for a paused song, and for an unsung song
                    // only at the first row in role 3.
                    itemClickListener.onItemClick(songInfo,1, new UIClickCallBack() {
                        @Override
                        public void onSuccess() {
                            TaskExecutor.postToMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(position==0){
                                    }
                                }
                            });
                        }

                        @Override
                        public void onFail(int rescode, String desc) {

                        }
                    });
                }
            }
        });

        holder.pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null){
                    // Code 2 is pause. It is offered only while the status is 1.
                    itemClickListener.onItemClick(songInfo,2, new UIClickCallBack() {
                        @Override
                        public void onSuccess() {
                            TaskExecutor.postToMainThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                        }

                        @Override
                        public void onFail(int rescode, String desc) {

                        }
                    });
                }
            }
        });

        holder.stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null){
                    // Code 5 is stop. It is offered while a song is being sung or is paused.
                    itemClickListener.onItemClick(songInfo,5, new UIClickCallBack() {
                        @Override
                        public void onSuccess() {
                            TaskExecutor.postToMainThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                        }

                        @Override
                        public void onFail(int rescode, String desc) {

                        }
                    });
                }
            }
        });

        holder.topButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null){
                    // Code 4 is top. It is offered only to role 3, for unsung songs below the
                    // first row.
                    itemClickListener.onItemClick(songInfo,4, new UIClickCallBack() {
                        @Override
                        public void onSuccess() {
                            TaskExecutor.postToMainThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                        }

                        @Override
                        public void onFail(int rescode, String desc) {

                        }
                    });
                }
            }
        });

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null){
                    // Code 3 is delete. It is offered for unsung songs, to role 3 on any row and
                    // to role 2 on its own songs.
                    itemClickListener.onItemClick(songInfo,3, new UIClickCallBack() {
                        @Override
                        public void onSuccess() {
                            TaskExecutor.postToMainThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                        }

                        @Override
                        public void onFail(int rescode, String desc) {

                        }
                    });
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts 0 for an empty queue, so no rows are bound.
        return FP.empty(songs) ? 0 : songs.size();
    }

    /**
     * Caches the order label, song name, singer line and the five control buttons that
     * onBindViewHolder shows or hides.
     */
    public class KaraokeViewHolder extends RecyclerView.ViewHolder {

        private TextView orderNumText;
        private TextView songNameText;

        private TextView singerText;
        private ImageView startButton;
        private ImageView pauseButton;
        private ImageView deleteButton;
        private ImageView topButton;
        private ImageView stopButton;

        public KaraokeViewHolder(View itemView) {
            super(itemView);
            orderNumText = (TextView) itemView.findViewById(R.id.tv_item_karaoke_dialog_ordernum);
            songNameText=(TextView)itemView.findViewById(R.id.tv_karaokedialog_songname);

            singerText=(TextView)itemView.findViewById(R.id.tv_karaokedialog_singer);

            startButton = (ImageView) itemView.findViewById(R.id.btn_item_karaokedialog_start);
            pauseButton = (ImageView) itemView.findViewById(R.id.btn_item_karaokedialog_pause);
            deleteButton = (ImageView) itemView.findViewById(R.id.btn_item_karaokedialog_delete);
            topButton=(ImageView)itemView.findViewById(R.id.btn_item_karaokedialog_top);
            stopButton=(ImageView)itemView.findViewById(R.id.btn_item_karaokedialog_stop);
        }
    }

    /**
     * type carries the action code chosen by the button. The listener performs the action and
     * reports through call.
     */
    public interface OnSongItemClickListener {
        void onItemClick(Push.KaraokeSongInfo songInfo, int type, UIClickCallBack call);
    }
}
