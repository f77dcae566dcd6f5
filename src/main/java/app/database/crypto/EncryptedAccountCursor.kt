/*
 * Wraps another Cursor and passes every call through to it, except that string reads are decrypted
 * whenever AccountCipher reports the stored value as encrypted. Extras calls are forwarded to the
 * wrapped cursor explicitly.
 */
package app.database.crypto

import android.database.Cursor
import android.os.Build
import android.os.Bundle
import android.util.Log
import app.log3.Logger2
import util2.AccountCipher

/**
 * 账号加密的Cursor
 */
class EncryptedAccountCursor(val original: Cursor) : Cursor by original {

    override fun getString(columnIndex: Int): String? {
        val value = original.getString(columnIndex)
        // Values not reported as encrypted come back unchanged, so columns holding plain text
        // still read normally.
        val isEncrypted = AccountCipher.isEncrypted(value)
        if (!isEncrypted) {
            return value
        }

        // The stored text is decoded first and then decrypted; the decrypted result is what
        // callers receive.
        val decodeStr = AccountCipher.decrypt(AccountCipher.decode(value))
        if (Log.isLoggable("AccountEncrypt", Log.DEBUG)) {
            Logger2.debugFormat("AccountEncrypt", "original:%s,decode:%s", value.toString(), decodeStr.toString())
        }
        return decodeStr
    }

    override fun setExtras(extras: Bundle?) {
        // Extras are forwarded only on API 23 (M) and above; on older releases this call does
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            original.setExtras(extras)
        }
    }

    override fun getExtras(): Bundle = original.extras

    override fun respond(extras: Bundle?): Bundle = original.respond(extras)
}
