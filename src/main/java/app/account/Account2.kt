/*
 * Account2 holds one signed-in account's profile and login data. It is built only through its
 * nested Builder, which starts from defaults or copies an existing account, takes changes through
 * chained with* calls or direct property writes, and hands itself to the private constructor in
 * build(). uno, thirdInfo and mobileMask stay writable after construction, and the other fields
 * are fixed. Equality and hashing look at only six identity fields, so two accounts that differ in
 * uno, token, email, channel or similar data still count as equal.
 */
package app.account

import android.net.Uri
import tv.athena.thirdparty.api.ThirdPartyProduct

class Account2 private constructor(builder: Builder) {
    /**
     * Starts empty and is filled from the builder in init, after the property initializers below
     * have run in declaration order.
     */
    var mobileMask: String = ""

    val userId: Long = builder.userId
    var uno: Long = builder.uno
    val name: String = builder.name
    val newUser: Boolean = builder.newUser
    val headUrl: Uri = builder.headUrl
    val thirdPartyProduct: ThirdPartyProduct = builder.thirdPartyProduct
    val autoLogin: Boolean = builder.autoLogin
    val thirdPartyAccessToken: String = builder.thirdPartyAccessToken
    val gender: Int = builder.gender
    var thirdInfo: String = builder.thirdInfo
    val channel: String = builder.channel
    val bizParam: String = builder.bizParam
    val credit: String = builder.credit
    val ext: String = builder.ext
    val email:String = builder.email
    val loginWay:Int = builder.loginWay

    init {
        this.mobileMask = builder.mobileMask
    }

    /**
     * Compares only userId, name, newUser, headUrl, thirdPartyProduct and autoLogin. Any field
     * added to this check must also go into hashCode, or hashed collections will misbehave.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        // The class is final, so this comparison only rejects null and objects of other types.
        if (other?.javaClass != javaClass) return false

        other as Account2
        if (userId != other.userId) return false

        if (name != other.name) return false

        if (newUser != other.newUser) return false

        if (headUrl != other.headUrl) return false

        if (thirdPartyProduct != other.thirdPartyProduct) return false

        if (autoLogin != other.autoLogin) return false

        return true
    }

    /**
     * Uses the same six fields as equals, each folded in with the usual multiply-by-31 step, so
     * equal accounts always give equal hashes.
     */
    override fun hashCode(): Int {
        var result = userId.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + newUser.hashCode()
        result = 31 * result + headUrl.hashCode()
        result = 31 * result + thirdPartyProduct.hashCode()
        result = 31 * result + autoLogin.hashCode()
        return result
    }

    override fun toString(): String {
        return "Account(userId=$userId,uno=$uno " +
                "name='$name', isNewUser=$newUser, headUrl=$headUrl, " +
                "thirdPartyProduct=$thirdPartyProduct,loginWay:$loginWay " +
                "autoLogin=$autoLogin, thirdInfo='$thirdInfo', " +
                "channel='$channel', bizParam='$bizParam', ext='$ext', mobileMask='$mobileMask'" +
                "thirdPartyAccessToken='$thirdPartyAccessToken', gender=$gender, email='$email')"
    }

    /**
     * Zero is the Builder default for userId, so this is false for an account built without an id.
     */
    fun hasUserId() = userId != 0L

    /**
     * Every default here is an empty string, zero, false, Uri.EMPTY or ThirdPartyProduct.NONE. The
     * email, mobileMask and loginWay fields have no with* method and are set by assigning the
     * property directly.
     */
    class Builder() {
        var mobileMask = ""
        var email = ""
        var userId: Long = 0
        var uno: Long = 0
        var name: String = ""
        var newUser = false
        var headUrl: Uri = Uri.EMPTY
        var thirdPartyProduct: ThirdPartyProduct = ThirdPartyProduct.NONE
        var autoLogin: Boolean = false
        var thirdPartyAccessToken: String = ""
        var gender:Int = 0
        var thirdInfo = ""
        var channel = ""
        var bizParam = ""
        var credit = ""
        var ext = ""
        var loginWay = 0

        /**
         * Copies every field of original. Passing null gives the same defaults as the no-argument
         * constructor, so callers can pass a possibly missing current account without checking it.
         */
        constructor(original: Account2?) : this() {
            mobileMask = original?.mobileMask ?: ""
            email = original?.email ?: ""
            userId = original?.userId ?: 0
            uno = original?.uno ?: 0
            name = original?.name ?: ""
            newUser = original?.newUser ?: false
            headUrl = original?.headUrl ?: Uri.EMPTY
            thirdPartyProduct = original?.thirdPartyProduct ?: ThirdPartyProduct.NONE
            autoLogin = original?.autoLogin ?: false
            thirdPartyAccessToken = original?.thirdPartyAccessToken ?: ""
            gender = original?.gender ?: 0
            thirdInfo = original?.thirdInfo ?: ""
            channel = original?.channel ?: ""
            bizParam = original?.bizParam ?: ""
            credit = original?.credit ?: ""
            ext = original?.ext ?: ""
            loginWay = original?.loginWay ?: 0
        }

        /**
         * Each with* method stores its argument and returns the same builder, so calls can be
         * chained and the last write to a field wins.
         */
        fun withChannel(mChannel:String):Builder {
            this.channel = mChannel
            return this
        }

        fun withAutoLogin(autoLogin: Boolean): Builder {
            this.autoLogin = autoLogin
            return this
        }

        fun withBizParam(bizParam: String): Builder {
            this.bizParam = bizParam
            return this
        }

        fun withThirdInfo(thirdInfo: String): Builder {
            this.thirdInfo = thirdInfo
            return this
        }

        fun withUserId(userId: Long): Builder {
            this.userId = userId
            return this
        }

        fun withThirdPartyProduct(thirdPartyProduct: ThirdPartyProduct): Builder {
            this.thirdPartyProduct = thirdPartyProduct
            return this
        }

        fun withCredit(credit: String): Builder {
            this.credit = credit
            return this
        }

        fun withHeadUrl(headUrl: Uri): Builder {
            this.headUrl = headUrl
            return this
        }

        fun withExt(ext: String): Builder {
            this.ext = ext
            return this
        }

        fun withUno(uno: Long): Builder {
            this.uno = uno
            return this
        }

        fun withName(name: String): Builder {
            this.name = name
            return this
        }

        fun withThirdPartyAccessToken(thirdPartyAccessToken: String): Builder {
            this.thirdPartyAccessToken = thirdPartyAccessToken
            return this
        }

        fun withNewUser(isNewUser: Boolean): Builder {
            this.newUser = isNewUser
            return this
        }

        fun withGender(gender: Int): Builder {
            this.gender = gender
            return this
        }

        /**
         * The constructor reads each builder field once, so later changes to this builder do not
         * reach an account that has already been built.
         */
        fun build(): Account2 = Account2(this);
    }
}
