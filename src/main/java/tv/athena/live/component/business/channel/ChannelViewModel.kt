/*
 * Keeps ChannelImpl started for the current top sid and the user's own uid, both read from the
 * shared common view model. onCreate takes the initial sid, room owner uid and own uid. It starts
 * ChannelImpl right away when the sid is positive, then registers two forever observers. onDestroy
 * stops ChannelImpl and removes both observers. isJoined records whether ChannelImpl is currently
 * started, so the observers neither start it twice nor stop it twice.
 */
package tv.athena.live.component.business.channel

import androidx.lifecycle.Observer
import tv.athena.live.base.arch.IComponentViewModel
import tv.athena.live.base.manager.ComponentContext
import tv.athena.live.component.business.channel.core.ChannelImpl
import app.log3.Logger2

/**
 * 频道模块逻辑层
 */
class ChannelViewModel : IComponentViewModel {
    private var TAG = "ChannelViewModel"

    private var mTopSid: Long = 0

    var mChannelImpl = ChannelImpl()
    private var myUid: Long = 0
    private var mStreamerId: Long = 0

    private var mComponentContext : ComponentContext? = null

    /**
     * True between a ChannelImpl.onCreate and the onDestroy that follows it.
     */
    private var isJoined : Boolean = false

    fun onCreate(context: ComponentContext) {
        mComponentContext = context
        mTopSid = context.getCommonViewModel()?.getSid()?: 0
        mStreamerId = context.getCommonViewModel()?.getRoomOwnerUid()?: 0
        myUid = context.getCommonViewModel()?.getMyUid()?: 0

        mChannelImpl.setComponentContext(context)
        if(mTopSid > 0) {
            isJoined = true;
            mChannelImpl.onCreate(myUid, mTopSid, mStreamerId)
        }
        context.getCommonViewModel()?.observeSidForever(mSidObserver)
        context.getCommonViewModel()?.observeMySelfUidForever(mMySelfUidObserver)
    }


    fun onDestroy() {
        if (mTopSid > 0) {
            isJoined = false
            mChannelImpl.onDestroy()
            Logger2.i(TAG, "current TopSid = $mTopSid")
        }
        mComponentContext?.getCommonViewModel()?.removeSidObserver(mSidObserver)
        mComponentContext?.getCommonViewModel()?.removeMySelfUidObserver(mMySelfUidObserver)
    }

    /**
     * A first positive sid starts ChannelImpl; a later, different positive sid restarts it. Null,
     * non-positive or repeated sids are ignored. For example, 0 then 100 starts with 100, and 100
     * then 200 stops and starts again with 200.
     */
    private val mSidObserver = Observer<Long? > {
            if (it != null) {
                if (mTopSid == 0L && it > 0) {
                    mTopSid = it
                    isJoined = true
                    mChannelImpl.onCreate(myUid, mTopSid, mStreamerId)
                    Logger2.i(TAG, "m new TopSid  = ${mTopSid}, mStreamerId = $mStreamerId")
                } else if (it > 0 && mTopSid != it && mTopSid > 0) {
                    if(isJoined) {
                        mChannelImpl.onDestroy()
                        mTopSid = it
                        isJoined = true
                        mChannelImpl.onCreate(myUid, mTopSid, mStreamerId)
                        Logger2.i(TAG, "m new diffent TopSid  = $mTopSid")
                    }
                }
            }
        }

    /**
     * Does nothing until a positive sid is known. A positive uid that differs from the stored one
     * stops a running ChannelImpl, and the check below restarts it with that uid. When not joined,
     * any positive uid starts it.
     */
    private val mMySelfUidObserver = Observer<Long> {
        if (null != it) {
            if (mTopSid <= 0) {
                Logger2.i(TAG, "invalidate mTopSid = 0")
                return@Observer
            }
           if (it > 0 && (myUid == 0L || myUid != it)) {
               if(isJoined) {
                   Logger2.i(TAG, "selfUid changed onDestroy")
                   mChannelImpl.onDestroy()
                   isJoined = false
               }
           }
            if(it > 0 && !isJoined) {
                Logger2.i(TAG, "selfUid changed onCreate")
                myUid = it
                isJoined = true
                mChannelImpl.onCreate(myUid, mTopSid, mStreamerId)
            }
        }
    }
}
