/*
 * Test screen for the emoji rain, driven through EasterEggManager.match. One button matches the
 * typed word, a test button schedules a burst of matches using two fixed keywords, and a stop
 * button cancels pending matches and covers the rain area with a gray overlay. All scheduled
 * matches sit on the shared Handler, so both stop and onDestroy clear it with
 * removeCallbacksAndMessages(null).
 */
package com.zennorix.huijiao.emojirain;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.lorranex.renlera.R;

import java.util.Random;

public class TestEmojiRainActivity extends Activity {

    android.app.Activity activity;


    ViewGroup      rainLayout;
    EditText       matchInput;
    EasterEggManager rainManager;
    Random         random;
    boolean stopped = false;

    /**
     * Created with the activity, so its posted runnables run on the main thread, where touching
     * the layout is allowed.
     */
    Handler handler = new Handler();
    String firstKeyword="元旦";
    String secondKeyword="圣诞";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emoji_rain);
        this.activity = this;
        rainLayout = (ViewGroup) findViewById(R.id.emoji_rain_layout);
        rainManager = new EasterEggManager(activity, rainLayout);
        matchInput = (EditText) findViewById(R.id.emoji_match_et);
        random = new Random();
        findViewById(R.id.start_emoji_rain_btn).setOnClickListener(v -> {
            LogUtil.d("AnimLayout", "onClick");
            String keyWord = matchInput.getText().toString();
            if (StringUtil.isEmpty(keyWord)) {
                ToastUtil.showToast("请输入要匹配彩蛋的词语");
            } else {
                // Exceptions from match are only logged, so a failing keyword does not crash the
                // click handler.
                try {
                    if (rainManager != null) {
                        rainManager.match(keyWord);
                    } else {
                        ToastUtil.showToast("彩蛋数据可能出错了");
                    }
                } catch (Exception e) {
                    LogUtil.e("AnimLayout", "Exception:" + e.getMessage());
                }
            }
        });

        findViewById(R.id.start_test).setOnClickListener(v->{
            startRain();
        });

        findViewById(R.id.stop_test).setOnClickListener(v->{
            stopped = true;
            handler.removeCallbacksAndMessages(null);
            TextView stopView = new TextView(v.getContext());
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            stopView.setLayoutParams(params);
            stopView.setBackgroundColor(getResources().getColor(R.color.gray30));
            // Each press adds another full-size overlay on top of the rain layout's existing
            // children.
            rainLayout.addView(stopView, params);
        });
    }


    /**
     * 开启一波彩蛋雨
     */
    private void startRain(){
        // Posts 100 runnables, each with its own random delay from 0 up to under 5000 ms, so
        // matches are scattered over about five seconds; for example Math.random() = 0.42 gives a
        // 2100 ms delay.
        for(int i=0;i<100;i ++){
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // x is 0 to 9, and five of those ten values are even, so each keyword is
                    // picked with roughly equal odds.
                    int x = (int)(Math.random() *10);
                    int d=x%2;
                    if(d==0){
                        rainManager.match(firstKeyword);
                    }else{
                        rainManager.match(secondKeyword);
                    }
                }
            },(long)(Math.random()* 5 *1000));
        }
    }

    @Override
    protected void onDestroy() {
        // Pending runnables are dropped before the manager is released, so none of them call match
        // afterwards.
        handler.removeCallbacksAndMessages(null);
        if (rainManager != null) {
            rainManager.onDestory();
        }
        super.onDestroy();
    }
}
