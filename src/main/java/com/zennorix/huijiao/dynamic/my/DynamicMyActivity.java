/*
 * Hosts a single DynamicMyFragment that lists the dynamics of the user given by the uid extra,
 * with a title and title-bar actions chosen by the type extra. Entry goes through the two skipTo
 * methods, which check FriendManager's relation first and refuse to open the page for relation 2
 * or 3. MediaPlayerManager playback is stopped on create and on every pause.
 * AudioPlayer.savedPlayerState is captured on create and written back on destroy, along with a
 * restart of the DynamicVoicePlayer stream.
 */
package com.zennorix.huijiao.dynamic.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.bean.DynamicUser;
import com.zennorix.huijiao.dynamic.module.AudioPlayer;
import com.zennorix.huijiao.dynamic.tab.DynamicTabNavigator;
import com.zennorix.huijiao.dynamic.voice.play.DynamicVoicePlayer;
import com.zennorix.huijiao.manager.DynamicManager;
import com.zennorix.huijiao.manager.FriendManager;
import com.zennorix.huijiao.player.MediaPlayerManager;
import com.zennorix.huijiao.ui.activity.MyMessageActivity;
import com.zennorix.huijiao.utils.ClickUtil;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.lorranex.renlera.R;

public class DynamicMyActivity extends BaseActivity {

    private int uid;

    private int type;

    private int savedPageState = 0;//记主页播放音频时的页面状态，点击返回后返回上个页面时回到上个页面状态

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_my);

        // Missing extras fall back to 0, so a bare intent shows type 0 for uid 0.
        uid = getIntent().getIntExtra("uid", 0);
        type = getIntent().getIntExtra("type", 0);//0为自己，1为关注，2为广场（拿到的是关注的东西）

        addDynamicFragment();
        setupTitle();

        //无论本activity是否是点击主页的下一个页面，都先记录主页当前页面，为返回的时候做准备
        savedPageState = AudioPlayer.savedPlayerState;
        // Any playback already running in MediaPlayerManager is stopped when this page opens.
        if (MediaPlayerManager.getInstance().isPlaying()) {
            MediaPlayerManager.getInstance().stop();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Playback is stopped again on every pause, so nothing keeps playing while this page is
        // covered or in the background.
        if (MediaPlayerManager.getInstance().isPlaying()) {
            MediaPlayerManager.getInstance().stop();
        }
    }

    @Override
    protected void onDestroy() {
        // Writes back the value captured in onCreate before the base teardown, undoing any change
        // made to AudioPlayer.savedPlayerState while this page was open, then restarts the
        // DynamicVoicePlayer stream.
        AudioPlayer.savedPlayerState = savedPageState;
        DynamicVoicePlayer.getInstance().startStream();
        super.onDestroy();

    }

    @Override
    public void onBackPressed(View view) {
        super.onBackPressed(view);
    }

    /**
     * Activity overload: relation 2 or 3 shows its own hint toast and returns without navigating.
     * Otherwise the inherited skipTo starts this activity with the uid and type extras.
     */
    public static void skipTo(Activity activity, int uid, int type) {
        int relation = FriendManager.getInstance().getRelation(uid);
        if (relation == 2) {
            ToastUtil.showToast(activity.getString(R.string.hint_in_my_black_list));
            return;
        } else if (relation == 3) {
            ToastUtil.showToast(activity.getString(R.string.hint_in_target_black_list));
            return;
        }
        skipTo(activity, DynamicMyActivity.class, new Intent().putExtra("uid", uid).putExtra("type", type));
    }

    /**
     * Context overload with the same relation check; it builds the Intent itself and starts it
     * from the given context.
     */
    public static void skipTo(Context context, int uid, int type) {
        int relation = FriendManager.getInstance().getRelation(uid);
        if (relation == 2) {
            ToastUtil.showToast(context.getString(R.string.hint_in_my_black_list));
            return;
        } else if (relation == 3) {
            ToastUtil.showToast(context.getString(R.string.hint_in_target_black_list));
            return;
        }
        Intent intent = new Intent(context, DynamicMyActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    private void addDynamicFragment() {
        // The fragment reads uid and type back from its arguments in initView.
        DynamicMyFragment fragment = DynamicMyFragment.newInstance(uid, type);
        fragment.setUserVisibleHint(true); // shown at once: no pager gives it the hint its first load waits for
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fragment_container, fragment)
                .commit();
    }

    private void setupTitle() {
        // Type 0 gets the message and publish buttons and a fixed title. Type 1 uses the cached
        // user's remark name, or the nickname when the remark is empty, and sets no title when no
        // user is cached. Type 2 gets a fixed title, and other values set nothing.
        switch (type) {
            case 0:
                setupTitleFunctions();
                setTitle("我的动态");
                break;
            case 1:
                DynamicManager dynamicManager = DynamicManager.getInstance();
                DynamicUser user = dynamicManager.getDynamicUser(uid);
                if (user != null) {
                    String remark = user.getRemarkName();
                    String name = user.getNickname();
                    String title = TextUtils.isEmpty(remark) ? name : remark;
                    setTitle(title);
                }
                break;
            case 2:
                setTitle("好友动态");
                break;
            default:
                break;
        }
    }

    private void setupTitleFunctions() {
        setTitleFunctionMessage(R.drawable.ic_bell,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the tap event before opening the message list with
                        // message_is_from_dynamic set to false.
                        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10060005,null);
                        DynamicMyActivity.this.startActivity(new Intent(DynamicMyActivity.this, MyMessageActivity.class).putExtra("message_is_from_dynamic", false));
                    }
                });
        setTitleFunction(R.drawable.send_dynamic_selected,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Publishing opens only when ClickUtil.isNotAllowOperate() returns false.
                        if (!ClickUtil.isNotAllowOperate()) {
                            DynamicTabNavigator.skipToPublish(DynamicMyActivity.this, "3");
                        }
                    }
                });
    }
}
