/*
 * Draws the mic-seat area: up to three audience avatars and a popularity count, and it opens
 * MoreUserDialog when an avatar or the seat container is tapped. The constructor takes a
 * BlinddateViewModel scoped to the hosting FragmentActivity. On first attach, initView wires the
 * clicks and starts observeAudience. observeAudience waits until ILiveMidPlatform reports it is
 * initialised, then subscribes to the channel user list and the user count. Each user list is
 * converted by UserInfoConverter and passed to updateSeatUsers, which sets the avatars, the
 * visibility and sometimes the count text.
 */
package com.dorvarex.velsanor.micseat.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.BlinddateViewModel
import com.dorvarex.velsanor.ILiveMidPlatform
import com.dorvarex.velsanor.RoomManager
import com.dorvarex.velsanor.blinddate.UserInfoConverter
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.video.living.AuditoriumView
import com.dorvarex.velsanor.video.living.link.ILink
import com.duowan.voice.room.roomuserinfo.ui.MoreUserDialog
import com.lorranex.renlera.R
import com.yy.hiidostatis.defs.obj.Property
import com.yy.liveplatform.proto.nano.LpfUser

import tv.athena.core.axis.Axis

class MicSeatView : FrameLayout {

    var TAG: String = "MicSeatView"

    /**
     * Stays null in edit mode. Every use goes through ?., so the audience observers are then never
     * registered.
     */
    var mViewModel: BlinddateViewModel? = null
    private var mViewInited = false
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.view_mic_seat, this)
        if (!isInEditMode) {
            // The context must itself be a FragmentActivity. Any other Context makes this cast
            // throw while the view is being inflated.
            mViewModel = ViewModelProviders.of(context as FragmentActivity).get(BlinddateViewModel::class.java)

        }
    }

    /**
     * Registers the click listeners and the audience observers on the first attach only; later
     * re-attaches keep the ones already registered.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!mViewInited) {
            mViewInited = true
            initView()
        }
    }

    /**
     * Both tap targets lead to the same dialog, and the tapped avatar's userInfo is ignored.
     * Calling this again directly would register a second set of listeners and observers.
     */
    fun initView() {
        observeAudience()
        val mAuditoriumView = findViewById<AuditoriumView>(R.id.mic_seat)
        mAuditoriumView.onClickAvatarListener = object : AuditoriumView.OnClickAvatarListener {
            override fun clickAvatar(userInfo: VelsanorUser.UserInfo) {
                showMoreeUserDialog()
            }
        }

        val mSeatContainer = findViewById<ConstraintLayout>(R.id.mic_seat_container)
        mSeatContainer.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                showMoreeUserDialog()
            }
        })
    }

    /**
     * Reports an analytics event first and then shows the dialog. key9 falls back to "1" when the
     * link service or its seat-type value is missing. key4 is passed as is, even when it is null.
     */
    fun showMoreeUserDialog() {
        val prop = Property()
        var linkService = RoomManager.getInstance().getService(ILink::class.java)
        prop.putString("key4", linkService?.getUserRoleTypeInRoom());
        prop.putString("key9", linkService?.getSeatTypeData()?.value?.toString() ?: "1");
        // If no IWellato service is registered, the event is silently skipped, but the dialog
        // still opens.
        Axis.getService(IWellato::class.java)?.sendEvent("20704" ,"0001", prop)

        MoreUserDialog().show(context)
    }

    private fun observeAudience() {
        // The inner observers are registered inside this callback, so every true emission
        // registers another pair of them.
        mViewModel?.getApi(ILiveMidPlatform::class.java)
            ?.obseverLivePlatformInited(object : Observer<Boolean> {
                override fun onChanged(b: Boolean) {
                    if (b != null && b) {
                        mViewModel?.getApi(ILiveMidPlatform::class.java)
                            ?.audienceApi?.observeChannelUsers(context as FragmentActivity, object: Observer<MutableList<LpfUser.UserInfo>>{
                            override fun onChanged(list: MutableList<LpfUser.UserInfo>) {
                                updateSeatUsers(UserInfoConverter.convert(list))
                            }
                        })
                        mViewModel?.getApi(ILiveMidPlatform::class.java)
                            ?.audienceApi?.observeUserCount(context as FragmentActivity, object : Observer<String> {
                                override fun onChanged(s: String) {
                                    // The count string is shown as received. updateSeatUsers
                                    // overwrites it with "1" whenever exactly one user is seated.
                                    findViewById<TextView>(R.id.tv_popularity).text =s
                                }
                            })
                    }
                }

            })
    }


    // Shows at most three users on the seat; hides the view when there are none.
    private fun updateSeatUsers(list: List<VelsanorUser.UserInfo>){
        // Holds at most the first three users in list order. For example, 5 incoming users leave
        // the first 3 here, and 2 incoming users leave both.
        var list2 = ArrayList<VelsanorUser.UserInfo>()
        if (list.isNotEmpty()){
            // return@run leaves the whole run block, which stops forEach as soon as the third user
            // is added.
            kotlin.run {
                list.forEach {
                    list2.add(it)
                    if (list2.size == 3){
                        return@run
                    }
                }
            }
            if (list2.size == 1){
                findViewById<TextView>(R.id.tv_popularity).text = "1"
            }
            if (list.size > 0){
                setVisibility(View.VISIBLE)

            }else {
                setVisibility(View.GONE)
            }
            findViewById<AuditoriumView>(R.id.mic_seat).updateData(list2)

        } else {
            // An empty list only hides the view. AuditoriumView keeps its last data until a
            // non-empty list arrives.
            setVisibility(View.GONE)
        }


    }
}
