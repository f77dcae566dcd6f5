/*
 * Serializable award count stored in the incomeAwardNum Room column.
 */
package com.dorvarex.velsanor.im.data.entity.info

import androidx.room.ColumnInfo

import java.io.Serializable

data class IncomeInfo(@ColumnInfo(name = "incomeAwardNum") var awardNum: Int) : Serializable
