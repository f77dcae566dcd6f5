/*
 * Interceptor contract: each interceptor is given a Chain that exposes the emotion pages, the tab
 * views keyed by int, the tab container, the EmoticonInfo and a Context, and it calls proceed to
 * continue.
 */
package com.me.emojilibrary.chain;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;

import com.me.emojilibrary.EmoticonInfo;

import java.util.List;

public interface EmotionInterceptor {

    void intercept(Chain chain);

    interface Chain {

        List<View> getEmotionViewList();

        SparseArray<View> getTabViewArray();

        LinearLayout getTabContainer();

        EmoticonInfo getEmoticonInfo();

        Context getContext();

        void proceed();

    }

}
