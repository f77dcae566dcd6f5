/*
 * Fills one page of a gift grid: the adapter keeps at most two columns times the given rows of
 * gift items and binds each one to a holder that shows the icon, the name, and either the price or
 * a bag count. It tracks one selected item by index and by reference. Selection comes from a tap
 * on a cell, from setItemSelected with a position counted across pages, or from
 * setPackageItemSelected with an id, and is reported to OnGiftItemSelectedListener (a tap only
 * when it changes the item). The mode value, where 1 is the bag, goes to every holder; it decides
 * whether counts or prices show and how a selected cell is chosen during binding. GiftPaneDivider
 * draws grid lines over the laid-out cells.
 */
package com.zennorix.huijiao.hotline.videoroom.gift;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import tv.athena.util.FP;
import com.zennorix.huijiao.hotline.videoroom.refactor.VideoRoomState;
import com.zennorix.huijiao.utils.ImageLoader2;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.config.Constant;
import com.lorranex.renlera.R;

import java.util.List;

public class GiftPaneAdapter extends RecyclerView.Adapter<GiftPaneAdapter.GiftItemHolder> {

    /**
     * Fixed at 2 here; maxItemCount, the page capacity, is derived from it and the row count.
     */
    private int columnCount = 2;
    private int maxItemCount;
    /**
     * Index into giftItems of the highlighted cell, -1 when none; it is kept alongside
     * selectedItem, which is compared by reference.
     */
    private int selectedIndex = -1;
    private GiftModel.GiftItemData selectedItem;
    @Nullable
    private List<GiftModel.GiftItemData> giftItems;
    private Context context;
    private OnGiftItemSelectedListener itemSelectedListener;
    private int mode = 0; // 1为背包模式

    /**
     * giftItems must not be null here, since its size is read before any check; later methods
     * still guard against an empty list.
     */
    public GiftPaneAdapter(Context context, List<GiftModel.GiftItemData> giftItems,int  row, int mode) {
        this.context = context;
        this.mode = mode;
        this.maxItemCount=columnCount*row;
        // Page capacity example: row 4 gives 2 * 4 = 8, so a list of 10 gifts keeps only the first
        // 8 as a subList view of the caller's list.
        if (giftItems.size()>maxItemCount) {
            this.giftItems = giftItems.subList(0, maxItemCount);
        } else {
            this.giftItems = giftItems;
        }
    }

    /**
     * A different item, or null, clears this page's selection, since references are compared. In
     * the bag mode an item whose count has dropped to 0 is removed, the selection is cleared, and
     * the listener is asked to check for an empty bag page. Every call ends by rebinding all
     * cells.
     */
    public void notifySelectedGiftChanged(GiftModel.GiftItemData giftItemData) {
        if (giftItemData != selectedItem) {
            selectedIndex = -1;
            selectedItem=null;
        }
        if (giftItemData != null && giftItemData.count == 0 && mode ==1) {//背包礼物个数为0时移除并取消选中
            if (!FP.empty(giftItems)) {
                // When the constructor kept a subList, this removal also removes the item from the
                // backing list passed in.
                giftItems.remove(giftItemData);
            }
            selectedIndex = -1;
            selectedItem = null;
            if (itemSelectedListener != null) {
                itemSelectedListener.onCheckNullPackagePage();
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return FP.empty(giftItems) ? 0 : (giftItems.get(position).id);
    }

    @Override
    public int getItemCount() {
        return FP.empty(giftItems) ? 0 : giftItems.size();
    }

    @Override
    public GiftItemHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // The click listener is attached once per created view and reads the position back from
        // the tag set in onBindViewHolder, so it follows the view when it is rebound to another
        // gift.
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.gift_pane_item, parent, false);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	int index=(Integer)itemView.getTag();//当前点击礼物的位置
            	 // selectedIndex is set before the item check, so tapping the gift that is already
            	 // selected changes nothing in effect and fires no listener; VideoRoomState is
            	 // still notified on every tap.
            	 selectedIndex = index;
                LogUtil.i("GiftPaneAdapter","itemSelected = " + selectedIndex);
                if(!FP.empty(giftItems)) {
                    if (selectedItem != giftItems.get(selectedIndex)) {
                        selectedItem = giftItems.get(selectedIndex);
                        // Rebinding every cell moves the border from the old cell to the new one.
                        notifyDataSetChanged();
                        if (itemSelectedListener != null){
                            itemSelectedListener.onItemSelected(selectedItem);
                        }
                    }
                    VideoRoomState.getInstance().onGiftAdapterItemClick();
                }
            }
        });
        return new GiftItemHolder(itemView, mode);
    }

    /**
     *选中包裹中的礼物
     */
    public void setPackageItemSelected(GiftModel.GiftItemData selectedItem) {

        // Linear search by id; currentData is reset to null on each miss, so after the loop it is
        // non-null only on a match. The match is reported to the listener but selectedIndex and
        // selectedItem are not changed; in the bag mode the highlight during binding comes from
        // VideoRoomState while it reports no gift click.
        GiftModel.GiftItemData currentData = null;
        for(int i=0;i<giftItems.size();i++){//根据id查找礼物
            currentData = giftItems.get(i);
            if(selectedItem.id == currentData.id) {
                break;
            }else{
                currentData = null;
            }
        }
        if(currentData != null){
            notifyDataSetChanged();
            if(itemSelectedListener != null){
                itemSelectedListener.onItemSelected(currentData);
            }
        }
        LogUtil.i("GiftPaneAdapter","## 包裹选中免费礼物");
    }

    /**
     *选中快捷礼物
     */
    public void setItemSelected(GiftModel.GiftItemData item) {
        // position counts across all pages, so the modulo gives the slot on this page. For example,
        // with 8 per page, position 13 gives index 5. The item is selected only if that slot holds
        // the same id.
        int index=item.position%maxItemCount;
        // A slot past the end of a short last page is ignored, e.g. index 5 on a page with 3
        // gifts; a slot holding a different id selects nothing but is still logged.
        if(!FP.empty(giftItems) && index < giftItems.size()) {
            GiftModel.GiftItemData currentItem = giftItems.get(index);
            if (item.id == currentItem.id) {
                selectedIndex = index;
                selectedItem = giftItems.get(selectedIndex);
                notifyDataSetChanged();
                if (itemSelectedListener != null) {
                    itemSelectedListener.onItemSelected(selectedItem);
                }
            }
            LogUtil.i("GiftPaneAdapter", "## 选中快捷礼物");
        }
    }

    @Override
    public void onBindViewHolder(GiftItemHolder holder, int position) {
        if(!FP.empty(giftItems)) {
            if(position >= giftItems.size()){//无效item隐藏，占位
                holder.setItemData(null, false);
            }else {
                holder.itemView.setTag(position);//记录礼物在列表中的序号
                GiftModel.GiftItemData data = giftItems.get(position);
                boolean isItemSelected = false;
                // In the bag mode, while VideoRoomState reports no gift click yet, the highlight
                // follows its free-gift choice instead of selectedIndex, so a gift picked by
                // setPackageItemSelected can show as selected.
                if (mode == 1 && !VideoRoomState.getInstance().getHasClickGiftItem()) {
                    isItemSelected = VideoRoomState.getInstance().isSelectedFreeGift(data);//礼物被选中
                } else {
                    isItemSelected = position == selectedIndex;
                }
                holder.setItemData(data, isItemSelected);
            }
        }
    }

    public void setItemSelectedListener(OnGiftItemSelectedListener listener) {
        this.itemSelectedListener = listener;
    }

    public interface OnGiftItemSelectedListener {

        void onItemSelected(GiftModel.GiftItemData itemData);

        void onCheckNullPackagePage();
    }

    /**
     * Holds the views of one cell; colors and drawables are set once in the constructor, and
     * per-gift content is set in setItemData.
     */
    public static class GiftItemHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView nameView;
        private TextView priceView;
        private TextView freeCountView;
        private ImageView successiveFlagView;
        private View selectedBorder;
        public String sequenceIcon;
        private TextView countView;
        int mode = 0;//1为背包模式

        public GiftItemHolder(final View itemView, int mode) {
            super(itemView);

            this.mode = mode;
            iconView = ((ImageView) itemView.findViewById(R.id.gift_icon));
            nameView = ((TextView) itemView.findViewById(R.id.gift_name));
            priceView = ((TextView) itemView.findViewById(R.id.gift_price));
            freeCountView = ((TextView) itemView.findViewById(R.id.free_count));
            successiveFlagView = ((ImageView) itemView.findViewById(R.id.successive_flag));
            selectedBorder = itemView.findViewById(R.id.selected_border);
            countView = ((TextView) itemView.findViewById(R.id.gift_count));
            nameView.setTextColor(itemView.getResources().getColor(R.color.gift_name_color_for_audio));
            priceView.setTextColor(itemView.getResources().getColor(R.color.gift_price_color_for_audio));
            successiveFlagView.setImageDrawable(itemView.getResources().getDrawable(R.drawable.successive_flag_new));
            selectedBorder.setBackgroundDrawable(itemView.getResources().getDrawable(R.drawable.gift_item_border_for_audio));
        }

        /**
         * A null gift hides the cell but keeps its space. A selected gift with a sequence icon
         * plays its frame animation if one is already loaded; otherwise the static icon shows and
         * the gift list initializer is given this holder. Unselected or plain gifts stop any
         * animation the recycled holder was still running.
         */
        public void setItemData(GiftModel.GiftItemData giftData, boolean isItemSelected) {
            if(giftData == null){
                itemView.setVisibility(View.INVISIBLE);
            }else {
                itemView.setVisibility(View.VISIBLE);
                if (isItemSelected && !FP.empty(giftData.sequenceIcon)) {
                    sequenceIcon = giftData.sequenceIcon;
                    if (giftData.animation != null) {
                        showIconAnimation(giftData.animation);
                    } else {
                        loadIcon(giftData);
                        // This holder is handed over with the gift; showIconAnimation below
                        // accepts calls from any thread by posting to the icon view when off the
                        // main thread.
                        GiftListService.getGiftListInitializer().initGiftSequenceIcon(giftData, this);
                    }
                } else {
                    sequenceIcon = null;
                    stopIconAnimation();
                    loadIcon(giftData);
                }

                selectedBorder.setVisibility(isItemSelected ? View.VISIBLE : View.GONE);//礼物选中
                nameView.setText(giftData.name);//礼物名字
                if (giftData.price == 0) {//显示隐藏免费
                    showFreePrice(giftData);
                } else {
                    showPrice(giftData);
                }
            }
            //按模式处理数量与价格的显示
            if (mode == 0 || mode == 2) {
                countView.setVisibility(View.GONE);
                priceView.setVisibility(View.VISIBLE);
            } else if (mode == 1) {//背包模式
                countView.setVisibility(View.VISIBLE);//礼物数量需要显示
                priceView.setVisibility(View.GONE);//价格需要隐藏
                // This also hides the free count that showFreePrice may have just made visible.
                freeCountView.setVisibility(View.GONE);//免费数量需要隐藏
                // With a null gift the count text is left from the last binding, while the cell
                // itself is invisible.
                if (giftData != null) {
                    String freeCountLabel = String.valueOf(giftData.count);
                    // Counts above 999 are capped for display, e.g. 1200 shows as 999+ while 999
                    // shows as is.
                    freeCountLabel = (giftData.count > 999) ? "999+" : freeCountLabel;
                    countView.setText(freeCountLabel);//显示数量
                }
            }
        }

        private void loadIcon(GiftModel.GiftItemData giftData) {
            // TextUtils.isEmpty treats null as empty, so iconUrl is used whenever no local path is
            // set.
            String path = TextUtils.isEmpty(giftData.iconPath) ? giftData.iconUrl : giftData.iconPath;
            ImageLoader2.loadImageWithUrl(path, iconView, false, false, R.color.gift_default_color, R.color.gift_default_color);

        }

        public void showIconAnimation(final AnimationDrawable anim) {
            // Views must be touched on the main thread; from any other thread the work is posted
            // to the icon view's queue.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                iconView.setImageDrawable(anim);
                anim.start();
            } else {
                iconView.post(() -> {
                    iconView.setImageDrawable(anim);
                    anim.start();
                });
            }
        }

        private void stopIconAnimation() {
            // Only a running frame animation needs stopping; a static image is left for loadIcon
            // to replace.
            if (iconView.getDrawable() instanceof AnimationDrawable) {
                ((AnimationDrawable) iconView.getDrawable()).stop();
            }
        }

        private void showFreePrice(GiftModel.GiftItemData giftData) {
            // Free gifts hide the successive flag but keep its space; priced gifts show it again
            // in showPrice.
            successiveFlagView.setVisibility(View.INVISIBLE);
            freeCountView.setText(String.valueOf(giftData.freeCount));
            freeCountView.setVisibility(View.VISIBLE);
            priceView.setText("免费");
        }

        private void showPrice(GiftModel.GiftItemData giftData) {
            successiveFlagView.setVisibility(View.VISIBLE);
            freeCountView.setVisibility(View.GONE);
            priceView.setText(giftData.price + Constant.RevenueConfig.loveBeanLabel);
        }


    }

    /**
     * Draws one drawable as grid lines on top of each visible cell; no item offsets are set, so
     * the lines take no extra space.
     */
    public static class GiftPaneDivider extends RecyclerView.ItemDecoration {

        private Drawable divider;
        private int columnCount;
        Context context;

        public GiftPaneDivider(Context context, int columnCount) {
            this.columnCount = columnCount;
            this.context = context;
            divider = context.getResources().getDrawable(R.drawable.gift_pane_divider_default_for_audio);
        }

        public int getDividerHeight() {
            return divider.getIntrinsicHeight();
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            drawHorizontal(c, parent);
            drawVertical(c, parent);
        }

        private void drawHorizontal(Canvas c, RecyclerView parent) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                int left = child.getLeft();
                int right = child.getRight();
                int bottom = child.getBottom();

                // The line lies inside the bottom edge of the cell, e.g. a 2 px tall divider on a
                // cell ending at y 300 covers 298 to 300.
                int top = bottom - divider.getIntrinsicHeight();
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }

        private void drawVertical(Canvas c, RecyclerView parent) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                // Uses the index among visible children, not the adapter position; with 2 columns,
                // children 1, 3 and 5 get no right-hand line.
                if (isLastColumn(i)) {
                    continue;
                }
                View child = parent.getChildAt(i);
                int right = child.getRight();
                // The vertical line lies inside the right edge and is as wide as the drawable's
                // intrinsic width.
                int left = right - divider.getIntrinsicWidth();
                int top = child.getTop();
                int bottom = child.getBottom();
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }

        private boolean isLastColumn(int pos) {
            return (pos + 1) % columnCount == 0;
        }
    }
}
