/*
 * Carries a chat billing-type change as a SlyMessage, comparing and hashing events by all six
 * constructor fields; toString prints only the first four, so two events that print alike can
 * still be unequal.
 */
package app.event3

import tv.athena.core.sly.SlyMessage

/**
 * Notifies of chat billing type changed.
 */
class CostTypeChangeEvent(
  val playType : Int,
  val preCostType: Int,
  val curCostType: Int,
  val freeTime: Int, // 剩余免费时长
  val costAmount: Int, // 单次畅聊费用
  val expireTime: Int
) : SlyMessage {

  override fun toString(): String {
    return "CostTypeChangeEvent(playType=$playType, preCostType=$preCostType, curCostType=$curCostType, freeTime=$freeTime)"
  }


  /**
   * Two events are equal only when every constructor field matches; costAmount and expireTime
   * count here even though toString leaves them out.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is CostTypeChangeEvent) return false

    if (playType != other.playType) return false
    if (preCostType != other.preCostType) return false
    if (curCostType != other.curCostType) return false
    if (freeTime != other.freeTime) return false
    if (costAmount != other.costAmount) return false
    if (expireTime != other.expireTime) return false

    return true
  }

  /**
   * Folds the same six fields that equals compares, in declaration order with multiplier 31, so
   * equal events hash equally; e.g. playType 1 and preCostType 2 give 31*1+2 = 33 before
   * curCostType is folded in.
   */
  override fun hashCode(): Int {
    var result = playType
    result = 31 * result + preCostType
    result = 31 * result + curCostType
    result = 31 * result + freeTime
    result = 31 * result + costAmount
    result = 31 * result + expireTime
    return result
  }


}
