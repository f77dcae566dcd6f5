/*
 * Data holders for the gift feature: display items and their identity keys, catalogue entries,
 * message and send-request records, and a result enum. GiftDisplayItemData decides grouping
 * through sameGroup, which GiftManager uses to merge counts, and it can be shallow-cloned.
 * GiftItemData decides whether a gift can be sent from a coin balance, its free count and,
 * optionally, the props the user already owns.
 */
package com.zennorix.huijiao.hotline.videoroom.gift;

import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.Nullable;
import android.support.v4.util.LongSparseArray;

import com.zennorix.huijiao.purse.interactor.yyturnover.protocol.Props.Props;
import com.zennorix.huijiao.purse.interactor.yyturnover.protocol.Props.ToInfoRespData;
import com.zennorix.huijiao.utils.UserUtil;

public class GiftModel {

    /**
     * count is the amount in one event and target is the running total to show up to. GiftManager
     * copies lastIndex between items of the same group.
     */
    public static  class GiftDisplayItemData implements Cloneable{
        public GiftKey key;
        public int count;
        public int target;

        public int recvUid;
        public int realRecvUid;
        public long lastSendTime;

        public int lastIndex;

        public String recvNickName;
        public String realRecvNickName; //被送礼物的主播

        public GiftExpandInfo expand;   //扩充的字段，方便统一存储

        public GiftDisplayItemData() {
            recvUid = 0;
            realRecvUid = 0;
        }

        /**
         * Keyed items start with count 1. The no-argument form leaves count and target at 0 and
         * key null.
         */
        public GiftDisplayItemData(GiftKey key) {
            this.key = key;
            count = 1;
            recvUid = 0;
            realRecvUid = 0;
        }

        @Override
        public String toString() {
            return "{" + key + ", count(" + count  + "), target(" + target + ")}";
        }

        @Override
        public GiftDisplayItemData clone() {
            GiftDisplayItemData newData = null;
            try {
                newData = (GiftDisplayItemData)super.clone();
            }catch (CloneNotSupportedException e) {
            }

            return newData;
        }

        /**
         * Two items match when they go to the same receiver and real receiver and either share a
         * non-null comboId or have equal keys with a positive groupId. For example, the same
         * sender, gift and groupId 2 match even with different comboIds, while with groupId -1
         * only comboId can match.
         */
        public boolean sameGroup(GiftDisplayItemData other) {
            if (other == null) {
                return false;
            }

            return (sameGroupForMe(other) || sameGroupForBilin(other));
        }

        /**
         * 表示上次送到这个人的这种礼物，作为判断是否执行精灵动画用
         */
        private boolean sameGroupForBilin(GiftDisplayItemData other) {
            // Only other's groupId is tested, but equals requires equal groupIds, so both sides
            // are effectively checked.
            return other.recvUid == recvUid && other.realRecvUid == realRecvUid && other.key.groupId > 0 && key.equals(other.key);
        }

        /**
         * 表示这次动作的礼物，作为判断是否显示连击数字用
         */
        private boolean sameGroupForMe(GiftDisplayItemData other) {
            return other.recvUid == recvUid && other.realRecvUid == realRecvUid && other.key.comboId != null && other.key.comboId.equals(key.comboId);
        }
    }

    public static class GiftKey {
        public int senderId;//本次动作发送者id
        public int giftId; //本次动作送出的礼物id
        public int groupId = -1;//连续送出某一组礼物累计时候使用
        public String comboId;//用于标识本次礼物动作为一组连续送出的key

        public GiftKey(int senderId, int giftId, int groupId) {
            this.senderId = senderId;
            this.giftId = giftId;
            this.groupId = groupId;
        }

        /**
         * The -1 defaults keep an empty key out of groupId matching in sameGroupForBilin.
         */
        public GiftKey() {
            groupId = -1;
            giftId = -1;
            senderId = -1;
        }

        public boolean isMyGift(){
            // Counts as the user's own gift when senderId equals either of the two ids UserUtil
            // returns for the current user.
            return ((senderId == UserUtil.getMyUserIdInt()) || (senderId == UserUtil.getMEOpenIdInt()));
        }

        @Override
        public String toString() {
            // Prints comboId when present, otherwise the three numeric fields joined together.
            return "GiftKey(" + (comboId != null ? comboId : (senderId + "%%" + giftId + "%%" + groupId)) + ")";
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof GiftKey) {
                GiftKey key = (GiftKey)o;
                return key.senderId == senderId && key.giftId == giftId && key.groupId == groupId;
            }
            return false;
        }
    }

    public static class GiftItemData {
        public int id;
        public String iconUrl;        //礼物icon
        public String iconPath;       // local file of the icon, used before iconUrl when set
        public int price;             //礼物的金币价格,
        public String name;           //礼物名称
        public String webpUrl;        //礼物的webpUrl,
        public String valuableWebpUrl;//贵重礼物执行动画所需的文件地址
        public boolean successive = false; //对该种礼物是否是连击礼物（成王礼物）
        public int freeCount;         //免费礼物个数
        public AnimationDrawable animation; //成王礼物的对应的动画(眼睛)
        public String sequenceIcon;   //成王礼物的对应的动画(领结)
        public float sequenceInterval;//成王礼物的对应的动画间的延迟
        public int count;             //从主播端获取到的可用礼物数量

        public int type;//packagetype:0-免费礼物,1-普通付费礼物（金币付费），2-AR礼物,3-组合礼物;4-花团贵重礼物
        public float hostInCome;//主播收益
        public String arUrl;//AR礼物的素材下载地址
        public String arUrlMd5;//AR素材的md5
        public boolean isARProp;//是否是AR道具礼物

        public int iconRest;
        public int refreshTime;
        public int displayDuration;

        public String[] svgaarray;
        public String displayAnimation; //是否播放动画:0/1

        public String svga;//SVGA地址
        public String svgaBlank; //SVGA空白图地址

        public String getDisplayAnimation() {
            return displayAnimation;
        }

        public void setDisplayAnimation(String displayAnimation) {
            this.displayAnimation = displayAnimation;
        }

        public String[] getSvgaarray() {
            return svgaarray;
        }

        public void setSvgaarray(String[] svgaarray) {
            this.svgaarray = svgaarray;
        }

        /**
         * Stays -1 until a page position is set.
         */
        public int position = -1;        //页面排序位置

        public Props mProps;

        public int getPosition() {
            return position;
        }

        public int getPrice() {
            return price;
        }

        public int getCount() {
            return count;
        }

        public void setPosition(int position) {
            this.position = position;
        }
        /**
         * Owned props of this id cover the count first, and only the rest needs coins: owning 3
         * and sending 5 prices 2. If the map is null, has no key for id, or holds null for it, the
         * full count is priced.
         */
        RESULT_CODE getGiftItemState(long userBilinCoin, int count, @Nullable LongSparseArray<ToInfoRespData.UserProps> userProps) {
            if (null == userProps) {
                return getGiftItemState(userBilinCoin, count);
            } else if (userProps.indexOfKey(id) < 0) {
                return getGiftItemState(userBilinCoin, count);
            } else {
                ToInfoRespData.UserProps specialItem = userProps.get(id);
                if (null == specialItem) return getGiftItemState(userBilinCoin, count);
                if (count <= specialItem.getCount()) return GiftModel.RESULT_CODE.CAN_BE_SENT;
                return getGiftItemState(userBilinCoin, count - specialItem.getCount());
            }
        }
        /**
         * A paid gift needs price times count coins, so price 10 and count 2 needs 20. A free gift
         * (price 0) passes whenever freeCount is above zero, whatever the count. A failure reports
         * BALANCE_NOT_ENOUGH when price is positive, otherwise FREE_COUNT_NOT_ENOUGH.
         */
        public RESULT_CODE getGiftItemState(long userBilinCoin, int count) {
            return (price > 0 && userBilinCoin >= price * count) || (price == 0 && freeCount > 0) ? GiftModel.RESULT_CODE.CAN_BE_SENT : (price > 0 ? GiftModel.RESULT_CODE.BALANCE_NOT_ENOUGH : GiftModel.RESULT_CODE.FREE_COUNT_NOT_ENOUGH);
        }

        public boolean isSuit() {
            // Type 3 is the combo gift in the type field's own list.
            return type == 3;
        }
    }

    public static class GiftMessage {
        public int senderId; //本次动作发送者id
        public int count; //本次动作送出的礼物数量
        public String giftName;
        public String iconUrl;
        public GiftDisplayItemData metaData;
        public String mRealPropsId;//真实id
        public int mRealPropsCount;//真实数量
        public String mBoxGiftName;
        public String senderNick;

        public String getReceiveNickname() {
            return receiveNickname;
        }

        public void setReceiveNickname(String receiveNickname) {
            this.receiveNickname = receiveNickname;
        }

        public String receiveNickname;

        public String getBoxGiftName() {
            return mBoxGiftName;
        }

        public void setBoxGiftName(String boxGiftName){
            mBoxGiftName = boxGiftName;
        }
    }

    public static class GiftSentParameter {
        public int roomId;            //当前房间ID
        public int receiverId;        //接收礼物人userId
        public int playType;   //直播类型
        public int sourceType; //来源
        public GiftKey key;
        public int count;             //本次动作要送出的礼物数量
        public String recvernickname; //接收礼物人名字
        public int realRecveruid;     //真正接收人userId
        public String realRecvernickname; //真正接收礼物人名字
        public int target;    //目标数量
    }


    /**
     * Shared outcome codes. getGiftItemState only produces CAN_BE_SENT, BALANCE_NOT_ENOUGH and
     * FREE_COUNT_NOT_ENOUGH.
     */
    public enum RESULT_CODE {
         INIT_GIFT_LIST_SUCCESS,
         INIT_GIFT_LIST_FAILED,
         GET_BILIN_COIN_FAILED,
         CAN_BE_SENT,
         BALANCE_NOT_ENOUGH,
         FREE_COUNT_NOT_ENOUGH,
         SEND_FREE_GIFT_FAILED,
         SEND_PAID_GIFT_FAILED;
    }
}
