/*
 * Callbacks a gift package view exposes for tracking the selected item by position and for sizing
 * its flow indicator.
 */
package com.zennorix.huijiao.hotline.videoroom.gift;

public interface IGiftPackageView{

    void selectedItemChanged(GiftModel.GiftItemData giftItemData, int position);

    void clearSelected(int position);

    void initViewFinish(int size);

    void setFlowIndicator(int size, int initPosition);

    void setFlowIndicatorSelectedPos(int position);
}
