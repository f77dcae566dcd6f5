/*
 * Pager adapter that lays PlayType entries out nine per page and tracks a single selected entry.
 * Built pages are cached by position until destroyItem drops them. Each cell's tag_first holds its
 * absolute index in playTypes, which the click listener and the selection check both use. Clicking
 * a cell moves the visible call_type_view marker to it and passes its gameId to the handler.
 * Entries with gameId 9999 show a toast instead.
 */
package com.zennorix.huijiao.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennelia.baseall.imageloader.ImageLoader2;
import com.zennorix.huijiao.bean.PlayType;
import com.zennorix.huijiao.call.CallTypePage;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.lorranex.renlera.R;

import java.util.HashMap;
import java.util.List;

/**
 * 选择聊天适配器
 */

public class CallTypeAdapter extends PagerAdapter {
    private View selectedLayout;// 当前选择的layout
    private View.OnClickListener clickListener;
    private List<PlayType> playTypes;
    private Activity activity;
    private CallTypePage.CallTypePageHandler handler;
    /**
     * Three parallel arrays indexed by cell number 0 to 8; the same index must address the icon,
     * text and container of one cell.
     */
    int[] iconIds = new int[]{R.id.iv1, R.id.iv2, R.id.iv3, R.id.iv4, R.id.iv5, R.id.iv6, R.id.iv7, R.id.iv8, R.id.iv9};
    int[] textIds = new int[]{R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5, R.id.tv6, R.id.tv7, R.id.tv8, R.id.tv9};
    int[] layoutIds = new int[]{R.id.rl1, R.id.rl2, R.id.rl3, R.id.rl4, R.id.rl5, R.id.rl6, R.id.rl7, R.id.rl8, R.id.rl9};

    /**
     * Page views by pager position, so an instantiate call that finds an entry re-adds the
     * existing view without rebinding it.
     */
    private HashMap<Integer, View> viewCache = new HashMap<Integer, View>();

    public CallTypeAdapter(List<PlayType> playTypes, Activity activity, CallTypePage.CallTypePageHandler handler) {
        this.playTypes = playTypes;
        this.handler = handler;
        this.activity = activity;
        initClickListener();
    }

    private void initClickListener() {
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Absolute list index written by instantiateItem, e.g. cell 2 on page 1 holds 11.
                int id = (int) v.getTag(R.id.tag_first);
                int gameId = playTypes.get(id).getGameId();
                // Entries with gameId 9999 only show a toast; the selection and the handler are
                // left unchanged.
                if (gameId == 9999) {
                    ToastUtil.showToast("更多精彩，敬请期待。");
                } else {
                    // Hides the old marker first, so at most one cell shows call_type_view at a
                    // time.
                    if (selectedLayout != null) {
                        selectedLayout.findViewById(R.id.call_type_view).setVisibility(View.GONE);
                    }
                    v.findViewById(R.id.call_type_view).setVisibility(View.VISIBLE);
                    selectedLayout = v;
                    LogUtil.i("CallTypeAdapter", playTypes.toString());
                    handler.clickCallType(gameId);
                }
            }
        };
    }

    @Override
    public int getCount() {
        LogUtil.i("CallTypeAdapter", "数据集合：" + playTypes);
        // Pages needed for nine cells each: 0 entries give 0 pages, 9 give 1, 10 give ceil(10/9) =
        // 2.
        return (int) Math.ceil(playTypes.size() * 1D / 9D);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        viewCache.remove(position);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        if (viewCache.get(position) != null) {
            // 一屏一个viewPage，一个viewPage有三行三列
            container.addView(viewCache.get(position));
            return viewCache.get(position);
        } else {
            View v = View.inflate(activity, R.layout.item_call_r_page_type, null);
            for (int i = 0; i < 9; i++) {
                // The last page may be partial: with 11 entries, page 1 fills cells 0 and 1
                // (indices 9 and 10) and leaves cells 2 to 8 as the layout defines them.
                if ((position * 9 + i) >= playTypes.size()) {
                    continue;
                }
                int iconId = iconIds[i];
                int textId = textIds[i];
                int layoutId = layoutIds[i];
                ImageView iconImg = v.findViewById(iconId);
                RelativeLayout currItem = v.findViewById(layoutId);
                currItem.setTag(R.id.tag_first, (position * 9 + i));
                PlayType item = playTypes.get(position * 9 + i);
                String itemColor = item.getColor();
                // A null or blank color leaves the layout's own background.
                if (itemColor != null && itemColor.trim().length() > 0) {
                    applyLayoutColor(item, currItem, itemColor, position * 9 + i);
                }
                currItem.setOnClickListener(clickListener);
                // The first cell of page 0 starts selected. When a page is rebuilt, the cell
                // holding the current selection is marked again and selectedLayout moves to it.
                if (selectedLayout == null ? (position == 0 && iconId == R.id.iv1)
                        : selectedLayout.getTag(R.id.tag_first).equals(position * 9 + i)) {
                    selectedLayout = currItem;
                }
                // Re-shows the marker on the selected cell of a freshly inflated page, whose
                // marker state comes from the layout.
                if (selectedLayout == currItem) {
                    selectedLayout.findViewById(R.id.call_type_view).setVisibility(View.VISIBLE);
                }
                // 第一页的前两项不加载图标和文字
                if ((position == 0 && iconId == R.id.iv1) || (position == 0 && iconId == R.id.iv2)) {
                    continue;
                }
                // Uses img_whale both while loading and when the icon fails to load.
                ImageLoader2.getInstance().load(playTypes.get(position * 9 + i).getIcon())
                        .placeholder(R.drawable.img_whale).error(R.drawable.img_whale).into(iconImg);
                TextView tv = v.findViewById(textId);
                tv.setText(playTypes.get(position * 9 + i).getName());
            }
            container.addView(v);
            // Cached only after the page is attached; destroyItem removes the entry again.
            viewCache.put(position, v);
            return v;
        }
    }

    @SuppressLint("NewApi")
    private void applyLayoutColor(PlayType item, RelativeLayout currItem, String itemColor, int k) {
        // From JELLY_BEAN on, the background is built from the parsed color. On older versions it
        // is a fixed selector chosen by the absolute index k, where index 2 and every later index
        // share one resource.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            String[] colors = itemColor.split(",");
            // Corner radius in pixels from the border_6 dimension, shared by both states.
            int rad = activity.getResources().getDimensionPixelSize(R.dimen.border_6);
            int normalColor = Color.argb(255, Integer.parseInt(colors[0]), Integer.parseInt(colors[1]), Integer.parseInt(colors[2]));
            int pressColor = Color.argb(127, Integer.parseInt(colors[0]), Integer.parseInt(colors[1]), Integer.parseInt(colors[2]));
            GradientDrawable normalDrawable = new GradientDrawable();
            normalDrawable.setColor(normalColor);
            normalDrawable.setShape(GradientDrawable.RECTANGLE);
            normalDrawable.setCornerRadius(rad);

            GradientDrawable pressDrawable = new GradientDrawable();
            pressDrawable.setColor(pressColor);
            pressDrawable.setShape(GradientDrawable.RECTANGLE);
            pressDrawable.setCornerRadius(rad);

            StateListDrawable stateListDrawable = new StateListDrawable();
            // StateListDrawable uses the first state that matches and the empty state matches
            // everything, so the pressed state must be added first.
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressDrawable);
            stateListDrawable.addState(new int[]{}, normalDrawable);
            currItem.setBackground(stateListDrawable);
        } else {
            if (k == 0) {
                currItem.setBackgroundResource(R.drawable.selector_call_r_select_type_call);
            } else if (k == 1) {
                currItem.setBackgroundResource(R.drawable.selector_call_r_select_type_tuya);
            } else if (k == 2) {
                currItem.setBackgroundResource(R.drawable.selector_call_r_select_type_position2);
            } else {
                currItem.setBackgroundResource(R.drawable.selector_call_r_select_type_position2);
            }
        }
    }

}
