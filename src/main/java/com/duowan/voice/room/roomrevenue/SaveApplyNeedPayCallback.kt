/*
 * Handles a save result. On success it stores needPay in allowSetApplyPayLiveData, and in either
 * case it passes the success flag, not needPay, to the optional callback.
 */
package com.duowan.voice.room.roomrevenue

internal class SaveApplyNeedPayCallback(
    private val source: RoomRevenueDataSource,
    private val needPay: Boolean,
    private val callback: ((needPay: Boolean) -> Unit)?
) : Function1<Boolean, Unit> {

    override fun invoke(isSuccess: Boolean) {
        if (isSuccess) {
            source.allowSetApplyPayLiveData.value = needPay
        }
        callback?.invoke(isSuccess)
    }
}
