/*
 * Hosts a CircleItemListFragment configured with a list mode and a target user id taken from the
 * launching intent. skipCircleItemListActivity builds that intent using the same extra keys that
 * onCreate reads back. setupFragment picks a title from the mode before adding the fragment: mode
 * 1 shows joined circles, worded for the current user or for someone else, mode 2 shows
 * recommendations, and any other mode keeps the default title.
 */
package com.zennorix.huijiao.circle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.chat.CircleItemListFragment;
import com.zennorix.huijiao.utils.UserUtil;
import com.lorranex.renlera.R;

public class CircleItemListActivity extends BaseActivity {

    /**
     * The initial 3 is always overwritten in onCreate, which falls back to 0 when the extra is
     * absent.
     */
    private int listType = 3;
    private int userId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutInflater().inflate(R.layout.activity_circle_item_list, null));
        listType =  getIntent().getIntExtra(CircleItemListFragment.SHOW_MODE_KEY, 0);
        userId =  getIntent().getIntExtra(CircleItemListFragment.TARGET_UID_KEY, 0);
        setupFragment();
    }

    private void setupFragment() {
        // 设置标题
        switch (listType){
            case 1:
                // Compares the target id with the logged-in user's id to choose between "my" and
                // "their" wording.
                if (UserUtil.getMyUserIdInt() == userId) {
                    setTitle("我加入的圈子");
                }else {
                    setTitle("TA加入的圈子");
                }
                break;
            case 2:
                setTitle("圈子推荐");
                break;
            default:
                break;
        }
        CircleItemListFragment fragment = CircleItemListFragment.newInstance(listType, userId);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fm_container, fragment)
                .commitAllowingStateLoss();
    }


    public static void skipCircleItemListActivity(Context context, int mode, int uid) {
        Intent intent = new Intent(context, CircleItemListActivity.class);
        intent.putExtra(CircleItemListFragment.SHOW_MODE_KEY, mode);
        intent.putExtra(CircleItemListFragment.TARGET_UID_KEY, uid);
        context.startActivity(intent);
    }

}
