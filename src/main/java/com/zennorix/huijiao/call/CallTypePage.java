/*
 * Page showing the available call types in a ViewPager. getLocalPlayTypes builds the type list
 * from two built-in entries plus entries parsed from the GAME_INFO preference JSON. initPager
 * fills the shared static callTypes with that list and passes it, the activity and the click
 * handler to CallTypeAdapter. getCallType searches the same built list by game id.
 */
package com.zennorix.huijiao.call;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.zennorix.huijiao.adapter.CallTypeAdapter;
import com.zennorix.huijiao.bean.PlayType;
import com.zennorix.huijiao.utils.ContextUtil;
import com.lorranex.renlera.R;

import java.util.ArrayList;
import java.util.List;

public class CallTypePage extends BaseCallPage {
    public static List<PlayType> callTypes;
    private ViewPager viewPager;
    private CallTypePageHandler callTypeHandler;
    private CallTypeAdapter adapter;

    /**
     * Returns the first entry whose gameId matches, or null; built-in ids 1001 and 1002 are always
     * found, and a parsed entry with the same id is shadowed by the built-in one.
     */
    public static PlayType getCallType(int id) {
        PlayType rtn = null;
        List<PlayType> playTypes = getLocalPlayTypes(true);
        if (playTypes != null && playTypes.size() > 0) {
            for (PlayType playType : playTypes) {
                if (id == playType.getGameId()) {
                    rtn = playType;
                    break;
                }
            }
        }
        return rtn;
    }

    public CallTypePage(CallActivity fm, CallTypePageHandler callTypeHandler) {
        super(fm);
        this.callTypeHandler = callTypeHandler;
        setContentView(View.inflate(fm, R.layout.activity_call_r_page_type_viewpager, null));
    }

    public static List<PlayType> getLocalPlayTypes(boolean includeSuiBian) {
        List<PlayType> list = new ArrayList<PlayType>();
		PlayType suibian = new PlayType();
		suibian.setName("\u968f\u4fbf\u804a\u804a");
		suibian.setGameId(1001);
		suibian.setColor("237,211,30");
		PlayType slz = new PlayType();
		slz.setName("\u6d82\u9e26");
		slz.setColor("255,131,171");
		slz.setGameId(1002);
		// With includeSuiBian false the list starts with only the 1002 entry.
		if (includeSuiBian)
			list.add(suibian);
		list.add(slz);

        String typesString = ContextUtil.getSP().getString("GAME_INFO", "");
        List<PlayType> parseArray = null;
        // A missing, empty or whitespace-only preference skips parsing and leaves only the
        // built-in entries.
        if (typesString != null && typesString.trim().length() > 0)
            parseArray = JSON.parseArray(typesString, PlayType.class);
        // list.size() is at least 1 here because the 1002 entry is always added. Parsed entries
        // whose color is the literal "bgcolor" are skipped, and the rest are appended in their
        // JSON order after the built-ins.
        if (parseArray != null && list.size() > 0) {
            for (PlayType playType : parseArray) {
                if (!"bgcolor".equals(playType.getColor())) {
                    list.add(playType);
                }
            }
        }
        return list;
    }

    @Override
    protected void initPager() {
        // Replaces the shared list with a fresh one on every call, so earlier references to
        // callTypes no longer see updates.
        CallTypePage.callTypes = new ArrayList<PlayType>();
        callTypes.addAll(getLocalPlayTypes(true));
        adapter = new CallTypeAdapter(callTypes, callActivity, callTypeHandler);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(adapter);
    }

    public static interface CallTypePageHandler {
        public void clickCallType(int index);

        public void clickUp();

    }

}
