/*
 * Int gift status codes stored in ImTextOrderData.giftStaus. Code 4 is that field's default.
 */
package com.dorvarex.velsanor.im.data.entity;

public @interface GiftType {
    int TYPE_CAN_RECEIVE = 0;//可以领取
    int TYPE_RECEIVED = 1;//已领取
    int TYPE_EXPIRED = 2;//超时不能领取
    int TYPE_RECEIVED_ANIMATE_PRE = 3;//本地使用
    int TYPE_NO_NEED_RECIEVE = 4;//本地使用，不需要点击领取，直接显示不可点击即可
    int TYPE_FREE_SEND = 100;
}
