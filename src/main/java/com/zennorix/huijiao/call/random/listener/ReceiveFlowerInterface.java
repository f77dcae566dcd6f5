/*
 * Reports a flower count and the receiving user's id to implementers.
 */
package com.zennorix.huijiao.call.random.listener;

public interface ReceiveFlowerInterface {

    /**
     * @param receiverUid         获取人的id
     */
    void setReceivedFlowers(int activateFlowerNum, int receiverUid);
}
