/*
 * Tracks the channel id (sid), the room owner uid and the user's own uid, and keeps the permission
 * object running for the current sid and uid. onCreate copies these values from the shared view
 * model and then registers two observers. Those observers destroy and recreate the permission
 * object when the sid or the own uid changes. The isJoined flag makes each create pair with one
 * destroy.
 */
package tv.athena.live.component.business.admin

import androidx.lifecycle.Observer
import tv.athena.live.base.arch.IComponentViewModel
import tv.athena.live.base.manager.ComponentContext
import tv.athena.live.component.business.admin.core.UserPermissionImpl
import app.log3.Logger2

class AdminViewModel : IComponentViewModel {
    var TAG = "AdminViewModel"

    /**
     * A value of 0 means the id is not known yet. This applies to this field and to the two below
     * it.
     */
    var mStreamerId: Long = 0

    var myUid: Long = 0

    var mTopSid: Long = 0

    /**
     * True after mPermissionImpl.onCreate and before its matching onDestroy. The observers check
     * it so the permission object is not created twice or destroyed twice.
     */
    private var isJoined: Boolean = false

    var mContext: ComponentContext? = null

    var mPermissionImpl = UserPermissionImpl()

    fun onCreate(context: ComponentContext) {
        mContext = context
        mTopSid = mContext?.commonViewModel?.sid ?: 0
        mStreamerId = mContext?.commonViewModel?.roomOwnerUid ?: 0
        myUid = mContext?.commonViewModel?.myUid ?: 0
        // With no sid yet, the permission object is not started here. mSidObserver starts it when
        // the first positive sid arrives.
        if (mTopSid > 0) {
            isJoined = true
            mPermissionImpl.onCreate(myUid, mTopSid, mStreamerId)
        }
        /**
         * 观察sid
         */
        mContext?.commonViewModel?.observeSidForever(mSidObserver)
        /**
         * 观察自己的UID
         */
        mContext?.commonViewModel?.observeMySelfUidForever(mySelfUidObserver)
    }

    fun onDestroy() {
        // This uses the same sid check as onCreate, so the permission object is only destroyed
        // when a sid was set.
        if (mTopSid > 0) {
            isJoined = false
            mPermissionImpl.onDestroy()
            Logger2.i(TAG, "current TopSid = $mTopSid")
        }
        /**
         * 取消观察sid
         */
        mContext?.commonViewModel?.removeSidObserver(mSidObserver)
        /**
         * 取消观察自己的UID
         */
        mContext?.commonViewModel?.removeSidObserver(mySelfUidObserver)
    }


    /**
     * Example: mTopSid is 0 and sid 123 arrives, so the first branch creates the permission object
     * for 123. If sid 456 arrives later, the second branch destroys it and recreates it for 456.
     * Repeated, zero or negative sids are ignored. myUid and mStreamerId are not read from the
     * context again here.
     */
    var mSidObserver = Observer<Long> {
        it?.let { sid ->
            if (mTopSid == 0L && sid > 0) {
                mTopSid = sid
                isJoined = true
                mPermissionImpl.onCreate(myUid, mTopSid, mStreamerId)
                Logger2.i(TAG, "m new TopSid  = $mTopSid, mStreamerId = $mStreamerId")
            } else if (sid > 0 && mTopSid != sid && mTopSid > 0 && isJoined) {
                mPermissionImpl.onDestroy()
                mTopSid = sid
                isJoined = true
                mPermissionImpl.onCreate(myUid, mTopSid, mStreamerId)
                Logger2.i(TAG, "m new diffent TopSid  = $mTopSid")
            }
        }
    }


    /**
     * Does nothing until a sid is known. Example: while joined, uid 88 arrives and differs from
     * myUid, so the permission object is destroyed and then recreated with 88. If the same uid
     * arrives again, nothing changes because isJoined stays true.
     */
    private var mySelfUidObserver = Observer<Long> {
        it?.let { uid ->
            if (mTopSid <= 0) {
                Logger2.i(TAG, "invalidate mTopSid = 0")
                return@Observer
            }

            if (uid > 0) {
                if ((myUid == 0L || myUid != uid) && isJoined) {
                    Logger2.i(TAG, "selfUid changed onDestroy")
                    mPermissionImpl.onDestroy()
                    isJoined = false
                }
            }

            if (uid > 0 && !isJoined) {
                Logger2.i(TAG, "selfUid changed onCreate")
                myUid = uid
                isJoined = true
                mPermissionImpl.onCreate(myUid, mTopSid, mStreamerId)
            }
        }
    }
}
