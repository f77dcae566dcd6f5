/*
 * Bottom dialog of fixed 400dp height that lists karaoke songs and offers a button to choose a
 * song. Data and actions go through KaraokeDialogInterface. Construction builds the views and
 * calls updateUI at once, which reads the current role and song list into KaraokeAdapter and
 * switches between the list and an empty layout. Owners call updateUI again when the songs or role
 * change. Item clicks and the choose-song button are forwarded to the interface, the button with
 * the role read at that moment.
 */
package com.zennorix.huijiao.hotline.room.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import bilin.Push;

import com.zennelia.baseall.utils.DipUtil;
import com.zennorix.huijiao.hotline.room.bean.RoleStatusWrapper;
import com.zennorix.huijiao.hotline.room.view.adapter.KaraokeAdapter;
import com.zennorix.huijiao.support.widget.BaseDialog;
import com.lorranex.renlera.R;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 唱歌面板
 */
public class KaraokePanelDialog extends BaseDialog {
    private RecyclerView songList;
    private RelativeLayout emptyLayout;
    private Button chooseSongButton;
    private KaraokeAdapter adapter;
    private WeakReference<Context> contextRef;

    private KaraokeDialogInterface listener;

    /**
     * @param context
     *            上下文
     * @param listener
     *            接口，用于获取数据
     */
    public KaraokePanelDialog(@NonNull Context context, KaraokeDialogInterface listener) {
        super(context, R.style.dialog_fullscreen_pop);
        this.contextRef = new WeakReference<>(context);
        this.listener = listener;
        // initView reaches updateUI, which calls the listener straight away, so the listener must
        // be non-null and able to return a role status and song list before the constructor
        // returns.
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.karaoke_panel_dialog, null);
        setContentView(view);
        bindViews(view);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = window.getWindowManager().getDefaultDisplay().getWidth();
        lp.height = calculateHeight();
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.select_popup_bottom;
        window.setAttributes(lp);
    }

    private void bindViews(View view) {
        songList = (RecyclerView) view.findViewById(R.id.rv_karaokedialog);
        emptyLayout = (RelativeLayout) view.findViewById(R.id.rl_empty_karaokedialog);
        chooseSongButton = (Button) view.findViewById(R.id.btn_karaoke_dialog_choose_song);
        chooseSongButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The role is read at click time rather than cached, so a role change since the
                // last updateUI is still reported correctly.
                int myRole = listener.getMyRoleStatusWrapper().getRoleWrapper().getRole();
                listener.onChooseSongClickListener(myRole);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        songList.setLayoutManager(linearLayoutManager);
        // The adapter only reports the click. Any change of state is left to the interface, which
        // also receives the callback used to update the row.
        KaraokeAdapter.OnSongItemClickListener karaokeListener = new KaraokeAdapter.OnSongItemClickListener() {
            @Override
            public void onItemClick(Push.KaraokeSongInfo data, int position, UIClickCallBack uiClickCallBack) {
                // 点击事件由外部统一来处理
                listener.onItemClick(data, position, uiClickCallBack);
            }
        };
        adapter = new KaraokeAdapter(karaokeListener, getContext());
        songList.setAdapter(adapter);
        updateUI();
    }

    public void updateUI() {
        int myRole = listener.getMyRoleStatusWrapper().getRoleWrapper().getRole();
        List<Push.KaraokeSongInfo> karaokeSongs = listener.getKaraokeSongs();
        // The role is set before the songs so rows bound by setKaraokeSongs see the current role.
        adapter.setMyRole(myRole);
        adapter.setKaraokeSongs(karaokeSongs);
        // Must run after setKaraokeSongs because it decides from the adapter's item count.
        refreshEmptyState();
    }

    private void refreshEmptyState() {
        // With zero items the empty layout replaces the list; any other count shows the list and
        // hides the empty layout. Exactly one of the two is visible after each update.
        if (adapter.getItemCount() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            songList.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            songList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fixed at 400dp converted to pixels for the screen density, whatever the number of songs.
     */
    private int calculateHeight() {
        return DipUtil.dip2px(getContext(), 400);
    }

    /**
     * 用于获得dialog所需的数据
     */
    public interface KaraokeDialogInterface {

        /**
         * 获得当前用户的角色状态
         *
         * @return
         */
        RoleStatusWrapper getMyRoleStatusWrapper();

        /**
         * 获得所有可以的歌曲列表
         *
         * @return
         */
        List<Push.KaraokeSongInfo> getKaraokeSongs();

        /**
         * 歌曲列表项被点击事件
         */
        void onItemClick(@NonNull Push.KaraokeSongInfo data, int position, UIClickCallBack uiClickCallBack);

        /**
         * 点击底部的“点歌”按钮的事件
         */
        void onChooseSongClickListener(int role);

    }
}
