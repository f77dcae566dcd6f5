/*
 * Remembers the user's last gift choice across sessions and maps it back to a grid position.
 * recordGift writes the category, gift id and count to CommonPrefs. restoreState clears the
 * in-memory fields and reloads the category into fragmentIndex and the gift id into propsId.
 * onGiftsLoaded passes a list on to restoreGiftPosition only when its index equals fragmentIndex,
 * and restoreGiftPosition finds propsId in that list and splits its index into a page and a slot.
 * restoreState must run before onGiftsLoaded, or fragmentIndex stays -1 and no non-negative index
 * matches. All of this state lives in one shared instance.
 */
package app.gift2;

import com.lorranex.turnover.gift.bean.GiftInfo;

import java.util.List;

import app.log3.Logger2;
import app.prefs.CommonPrefs;
import tv.athena.util.AppContextUtil;

public class GiftRecordHelper {

    /**
     * A value of -1 in the position fields means no remembered selection, and reset puts these
     * same defaults back.
     */
    public int selectedCategory = 1;
    public int selectedPosition = -1;
    public int fragmentIndex = -1;

    public static GiftRecordHelper instance;
    public int propsId = -1;
    public int pageIndex = -1;
    public int pageOffset = -1;

    /**
     * Creates the single shared instance lazily, on the first call.
     */
    public static GiftRecordHelper getInstance() {
        if (instance == null) {
            instance = new GiftRecordHelper();
        }
        return instance;
    }


    public void recordGift(int category, GiftInfo gift, int count) {
        Logger2.info("GiftRecordHelper", "record gift category success,category = " + category);
        CommonPrefs.getInstance().putInt("LAST_SELECT_CATEGORY", category);

        // With no gift, the id is stored as -1 so a later restore finds nothing, and the count
        // falls back to 1.
        if (gift != null) {
            Logger2.info("GiftRecordHelper", "record gift success ,propsId = " + gift.getPropsId() + ",gift name = " + gift.getName() + ",gift count = " + count);
            CommonPrefs.getInstance().putInt("LAST_GIFT_RESULT_PROPSID", gift.getPropsId());
            CommonPrefs.getInstance().putInt("LAST-SELECT_COUNT", count);
        } else {
            Logger2.info("GiftRecordHelper", "record gift fail ,propsId = -1,gift = null");
            CommonPrefs.getInstance().putInt("LAST_GIFT_RESULT_PROPSID", -1);
            CommonPrefs.getInstance().putInt("LAST-SELECT_COUNT", 1);
        }
    }

    /**
     * 重置选中状态
     */
    public final void reset() {
        selectedPosition = -1;
        selectedCategory = 1;
        fragmentIndex = -1;
        propsId = -1;
        pageIndex = -1;
        pageOffset = -1;

    }

    /**
     * 恢复选中的礼物位置
     *
     * @param gifts 当前用户角标下显示出来的礼物
     */
    public final void restoreGiftPosition(List<GiftInfo> gifts) {
        if (gifts == null) {
            Logger2.info("GiftRecordHelper", "gifts == null ");
            return;
        }
        for (int j = 0; j < gifts.size(); j++) {
            GiftInfo gift = gifts.get(j);
            // Stops at the first gift whose id equals propsId, so the list order decides the page.
            if (gift.getPropsId() == propsId) {
                int orientation = AppContextUtil.getAppContext().getResources().getConfiguration().orientation;
                // Pages hold eight gifts each: index 19 gives pageIndex 19 / 8 = 2 and pageOffset
                // 19 % 8 = 3.
                selectedPosition = j;
                //需要翻页后才能看到
                pageIndex = j / 8;
                //所在页面内的第几个
                pageOffset = j % 8;

                // selectedCategory receives the stored count, with 1 as the default.
                selectedCategory = CommonPrefs.getInstance().getInt("LAST-SELECT_COUNT", 1);

                Logger2.info("GiftRecordHelper", "上次礼物为：" + gifts.get(j).getName() + ",在第" + fragmentIndex + "个fragment,总排列第" + j
                        + "个,具体在第" + pageIndex + "页,页面内位置为：" + pageOffset + "，数量：" + selectedCategory);

                return;//找到了，不需要继续遍了
            }
        }
        Logger2.info("GiftRecordHelper", "恢复失败，索引不到该礼物");
    }

    /**
     * 恢复状态
     */
    public void restoreState() {
        // Clearing first keeps a previous position from surviving a failed restore.
        reset();

        fragmentIndex = CommonPrefs.getInstance().getInt("LAST_SELECT_CATEGORY", -1);//恢复总分类
        Logger2.info("GiftRecordHelper", "restore gift category success,category = " + fragmentIndex);

        //恢复礼物id
        propsId = CommonPrefs.getInstance().getInt("LAST_GIFT_RESULT_PROPSID", -1);
        Logger2.info("GiftRecordHelper", "restore gift propsId success,propsId = " + propsId);
        //首次打开 或者 上次选择为空
        if (fragmentIndex == -1 || propsId == -1) {
            Logger2.info("GiftRecordHelper", "恢复失败，首次打开 或者 上次选择为空");
        }
    }

    public void onGiftsLoaded(int index, List<GiftInfo> gift) {
        if (fragmentIndex == index) {
            restoreGiftPosition(gift);
        }
    }
}
