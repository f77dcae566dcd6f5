/*
 * Turns a money amount into a short display string, choosing no unit, 万 or 亿 by size and keeping
 * at most two decimals or a whole number depending on the range; the Long and Float overloads
 * widen to Double and reuse the same branches. It also checks whether a gold count, at 1000 gold
 * per unit, reaches a minimum amount.
 */
package com.dorvarex.velsanor.commonresource.util

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * 金额格式化工具类
 * 用于将金额转换为便于阅读的格式
 * 根据数值大小自动选择合适的单位（万/亿）
 */
object CurrencyFormatUtil {

    /**
     * 将金额转换为字符串格式
     * @param amount 金额
     * @return 格式化后的字符串
     */
    fun formatAmount(amount: Double): String {
        // Branches are tried in order, so any negative amount lands in the below-100 branch.
        return when {
            amount == 0.0 -> "0"
            amount < 100.0 -> {
                // <100时最多保留两位小数
                val df = DecimalFormat("0.00", DecimalFormatSymbols(Locale.ENGLISH)).apply {
                    roundingMode = RoundingMode.HALF_DOWN
                }
                // Trailing zeros are stripped, so 5.10 shows as "5.1" and 3.00 as "3", and
                // toPlainString keeps the result out of scientific notation.
                BigDecimal(df.format(amount)).stripTrailingZeros().toPlainString()
            }
            amount < 10000.0 -> {
                // <10000时取整显示
                amount.toLong().toString()
            }
            amount < 1000000.0 -> {
                // 万为单位，<100万时最多保留两位小数
                val df = DecimalFormat("0.00", DecimalFormatSymbols(Locale.ENGLISH)).apply {
                    roundingMode = RoundingMode.HALF_DOWN
                }
                // For example, 12345.0 becomes 1.2345, which is formatted as "1.23" and shown as
                // "1.23万".
                BigDecimal(df.format(amount / 10000)).stripTrailingZeros().toPlainString() + "万"
            }
            amount < 100000000.0 -> {
                // 万为单位，<1亿时取整显示
                ((amount.toLong()) / 10000).toString() + "万"
            }
            else -> {
                // 亿为单位，>=1亿时最多保留两位小数
                val df = DecimalFormat("0.00", DecimalFormatSymbols(Locale.ENGLISH)).apply {
                    roundingMode = RoundingMode.HALF_DOWN
                }
                BigDecimal(df.format(amount / 100000000)).stripTrailingZeros().toPlainString() + "亿"
            }
        }
    }

    /**
     * 将long类型金额转换为字符串格式
     * @param amount 金额
     * @return 格式化后的字符串
     */
    fun formatAmount(amount: Long): String = formatAmount(amount.toDouble())

    /** The same for a Float amount. */
    fun formatAmount(amount: Float): String = formatAmount(amount.toDouble())

    /**
     * 判断金币数量按1000:1换算后是否达到最小金额限制
     * @param gold 金币数量
     * @param minAmountLimit 最小金额限制
     * @return true表示满足条件，false表示不满足
     */
    fun meetsMinAmount(gold: Long, minAmountLimit: Long): Boolean {
        // Zero gold is rejected even when the limit is 0 or negative.
        if (gold == 0L) return false
        // For example, 2500 gold gives 2.5, which meets a limit of 2 but not a limit of 3.
        val canExchangeAmount = gold * 1.0 / 1e3
        return canExchangeAmount >= minAmountLimit
    }
}
