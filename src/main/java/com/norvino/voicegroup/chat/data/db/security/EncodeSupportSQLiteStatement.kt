/*
 * Wraps a SupportSQLiteStatement so that string values bound at chosen parameter positions of
 * User, Msg and Session statements pass through AccountCipher.encode first. Every other bind,
 * execute and lifecycle call is forwarded unchanged. The wrapper keeps no state of its own besides
 * the table name given at construction. Values bound directly on the wrapped statement bypass
 * encoding.
 */
package com.norvino.voicegroup.chat.data.db.security

import android.util.Log
import androidx.sqlite.db.SupportSQLiteStatement
import util2.AccountCipher
import app.log3.Logger2

class EncodeSupportSQLiteStatement(private val original: SupportSQLiteStatement, private val tableName: String?) : SupportSQLiteStatement {
    /**
     * index is the statement's 1-based parameter position, so which value is encoded depends on
     * the order in which the statement binds parameters. A null or unlisted tableName encodes
     * nothing.
     */
    override fun bindString(index: Int, value: String) {
        // Columns of these tables are stored encrypted
        val result = when(tableName) {
            "User" -> (index == 2 || index == 7)
            "Msg" -> index == 10
            "Session" -> index == 2
            else -> {
                false
            }
        }
        if(result){
            val encode = AccountCipher.encode(value, true)
            // Android reports DEBUG for a tag as loggable only when the tag's log level is set
            // that low, so by default nothing is logged here.
            if(android.util.Log.isLoggable("AccountEncrypt", Log.DEBUG)){
                Logger2.debugFormat("AccountEncrypt","original:%s,encode:%s",value.toString(),encode.toString())
            }
            // When encode returns null, the unmodified value is bound instead.
            original.bindString(index, encode ?: value)
        }else{
            original.bindString(index, value)
        }
    }

    /**
     * Only bindString is intercepted; blobs, numbers and nulls at the listed positions are bound
     * as given.
     */
    override fun bindBlob(index: Int, value: ByteArray) {
        original.bindBlob(index, value)
    }

    override fun bindDouble(index: Int, value: Double) {
        original.bindDouble(index, value)
    }

    override fun bindLong(index: Int, value: Long) {
        original.bindLong(index, value)
    }

    override fun bindNull(index: Int) {
        original.bindNull(index)
    }

    override fun clearBindings() {
        original.clearBindings()
    }

    override fun close() {
        original.close()
    }

    override fun execute() {
        original.execute()
    }

    override fun executeInsert(): Long {
        return original.executeInsert()
    }

    override fun executeUpdateDelete(): Int {
        return original.executeUpdateDelete()
    }

    override fun simpleQueryForLong(): Long {
        return original.simpleQueryForLong()
    }

    override fun simpleQueryForString(): String? {
        return original.simpleQueryForString()
    }
}
