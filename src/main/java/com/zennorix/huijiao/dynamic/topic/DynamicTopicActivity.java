/*
 * Hosts the topic detail screen. It reads the title, topic id and source from the launch intent,
 * shows them through a reused or newly added DynamicTopicFragment, and adds a title-bar button
 * that opens the publish screen. It stops media playback on create and on pause and remembers
 * AudioPlayer.playingPosition; on destroy it restores that position, restarts the voice stream and
 * reports how long the page stayed open. A successful publish result makes the fragment
 * auto-refresh.
 */
package com.zennorix.huijiao.dynamic.topic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.dynamic.module.AudioPlayer;
import com.zennorix.huijiao.dynamic.tab.DynamicTabNavigator;
import com.zennorix.huijiao.dynamic.voice.play.DynamicVoicePlayer;
import com.zennorix.huijiao.player.MediaPlayerManager;
import com.zennorix.huijiao.utils.ClickUtil;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.lorranex.renlera.R;

/**
 *
 * Title:DynamicTopicActivity
 * Description: 动态话题 详情 页面
 */

public class DynamicTopicActivity extends BaseActivity {

    //  发表动态的请求码
    private static final int REQUEST_CODE_SEND = 0x03;
    /**
     * 动态 话题 fragment
     */
    private DynamicTopicFragment fragment;
    private String title;
    private String sourceId = "57";
    private String from = "";
    private String topicId;
    private long startTime = 0l;
    private int playPosition = 0;

    /**
     * Start this activity.
     *
     * @param activity activity
     * @param title    title
     * @param topicId  topicId
     */
    public static void skipTo(Activity activity, String title, String topicId, String from) {
        // These extras keys must match those read in initFragment; from is kept for the time
        // report in onDestroy.
        Intent intent = new Intent();
        intent.putExtra("title", title);
        intent.putExtra("topic_id", topicId);
        intent.putExtra("from", from);
        skipTo(activity, DynamicTopicActivity.class, intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Clears the window view's margins and lets the window lay out over the whole screen
        // before the content is set.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getWindowView().getLayoutParams();
        params.setMargins(0, 0, 0, 0);

        // 窗口布局占满整个屏幕
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);

        setContentView(R.layout.activity_dynamic_topic);

        initFragment();

        setupTitleButton();

        // The start time and the saved playback position are taken before playback is stopped, so
        // onDestroy can restore the position and measure the visit.
        startTime = System.currentTimeMillis();
        playPosition = AudioPlayer.playingPosition;// 记住原来的播放位置
        if(MediaPlayerManager.getInstance().isPlaying()) {
            MediaPlayerManager.getInstance().stop();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(MediaPlayerManager.getInstance().isPlaying()) {
            MediaPlayerManager.getInstance().stop();
        }
    }

    @Override
    protected void onDestroy() {
        AudioPlayer.playingPosition = playPosition;// 恢复原来的播放位置
        DynamicVoicePlayer.getInstance().startStream();
        // Elapsed seconds as a float, so 90,500 ms open gives 90.5; a null topicId is reported as
        // the text "null".
        float time = (System.currentTimeMillis() - startTime) / 1000f;
        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10060009, new String[]{from, String.valueOf(topicId), String.valueOf(time)});
        super.onDestroy();
    }

    private void initFragment() {
        title = getIntent().getStringExtra("title");
        topicId = getIntent().getStringExtra("topic_id");
        from = getIntent().getStringExtra("from");
        setTitle(title == null ? "" : title);

        // After recreation the fragment manager already holds the fragment, so it is reused and no
        // second one is added to the container.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof DynamicTopicFragment) {
            fragment = (DynamicTopicFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        } else {
            fragment = DynamicTopicFragment.newInstance(title, topicId);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        }
    }

    /**
     * 设置标题栏右侧按钮
     */
    private void setupTitleButton() {

        setTitleFunction(R.drawable.send_dynamic_selected, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when ClickUtil reports that the click should be ignored.
                if (ClickUtil.isNotAllowOperate()) {
                    return;
                }
                Intent intent = new Intent();
                // Passes the current topic title and the entry value "2" to the publish screen,
                // whose result comes back under REQUEST_CODE_SEND.
                intent.putExtra("KEY_TOPIC_TITLE", title);
                intent.putExtra(NewWellatoSDKUtil.dynamicPostEntryCode, "2");

                DynamicTabNavigator.skipToPublishForResult(DynamicTopicActivity.this, intent, REQUEST_CODE_SEND);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored; only a successful publish triggers a refresh.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_SEND:
                fragment.autoRefresh();
                break;

            default:
                break;
        }
    }
}
