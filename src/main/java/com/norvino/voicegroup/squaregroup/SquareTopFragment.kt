/*
 * Renders the top block of the square page from the combined square data held in SquareRepository.
 * Each live-data emission runs updateView. If the repository reports a family detail, updateView
 * shows the user's own family card. Otherwise it shows the banner carousel. In both cases it then
 * refreshes the notice flipper when notices are present. Family title change events arrive through
 * Sly and only replace the avatar frame. Card, member and banner clicks are routed to services
 * looked up through Axis.
 */
package com.norvino.voicegroup.squaregroup

import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.family.FamilyTitleChangedEvent
import app.groupchat.ui.NoticeAdapter
import app.log3.Logger2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.duowan.voice.family.protocol.svc.FamilySvcSquare
import com.norvino.voicegroup.R
import com.norvino.voicegroup.api.IFamilyCall
import com.norvino.voicegroup.api.IGroupNavigationService
import tv.athena.core.axis.Axis
import com.norvino.voicegroup.base.BaseFragment
import com.norvino.voicegroup.squaregroup.adapter.BannerAdapter
import com.norvino.voicegroup.squaregroup.adapter.FamilyCardAdapter
import com.norvino.voicegroup.squaregroup.bean.ZipSquareDataBean
import com.norvino.voicegroup.util.GlideImageLoader
import com.norvino.voicegroup.util.gone
import com.norvino.voicegroup.util.visible
import com.norvino.voicegroup.widget.AvatarView
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import kotlinx.android.synthetic.main.groupchat_fragment_top_square.*
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import tv.athena.util.common.ScreenUtils2
import tv.athena.util.common.SizeUtils
import java.math.BigDecimal

class SquareTopFragment : BaseFragment() {

    /**
     * The lazy delegate skips synchronization because it is only touched from the main thread:
     * updateView posts to it and onDestroy clears it.
     */
    private val uiHandler by lazy(LazyThreadSafetyMode.NONE) { Handler(Looper.getMainLooper()) }

    /**
     * Stays null until the first non-empty banner list is shown and is reset to null when a later
     * list is empty; that null check decides whether updateView builds the banner or only swaps
     * its data.
     */
    private var bannerAdapter: BannerAdapter? = null
    /**
     * Inflated from groupCardLayout on first use and then cached, so later updates reuse the same
     * view instead of inflating again.
     */
    private var groupCardView: View? = null

    override fun getLayoutResId(): Int {
        return R.layout.groupchat_fragment_top_square
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so
        // updateView never touches views that no longer exist.
        SquareRepository.zipSqureDataLiveData.observe(
            viewLifecycleOwner,
            Observer { onSquareDataChanged(it) })
        // Subscribing here matches the unsubscribe in onDestroyView, so familyTitleChangedEvent
        // only runs while the view exists.
        Sly.subscribe(this)
    }

    private fun onSquareDataChanged(bean: ZipSquareDataBean) {
        updateView(bean)
    }

    override fun onDestroyView() {
        Sly.unsubscribe(this)
        super.onDestroyView()
    }

    /**
     * Picks the frame type code from the URL suffix. A null or empty URL gives code 0 with an
     * empty URL, ".svga" gives 2, ".gif" gives 3 and any other non-empty URL gives 1.
     */
    private fun setGroupHeaderFrame(familyTitleUrl: String?) {
        if (familyTitleUrl == null || familyTitleUrl.isEmpty()) {
            ivGroudHeader.setAvatarFrame(AvatarView.AvatarFrameInfo(0, ""))
        } else {
            if (familyTitleUrl.endsWith(".svga")) {
                ivGroudHeader.setAvatarFrame(AvatarView.AvatarFrameInfo(2, familyTitleUrl))
            } else if (familyTitleUrl.endsWith(".gif")) {
                ivGroudHeader.setAvatarFrame(AvatarView.AvatarFrameInfo(3, familyTitleUrl))
            } else {
                ivGroudHeader.setAvatarFrame(AvatarView.AvatarFrameInfo(1, familyTitleUrl))
            }
        }
    }

    @MessageBinding(scheduler = 0)
    fun familyTitleChangedEvent(event: FamilyTitleChangedEvent) {
        // Reads the latest cached value rather than a copy held by the fragment, so the check uses
        // whatever family data was last emitted.
        val value = SquareRepository.zipSqureDataLiveData.value
        val familyDetail = value?.squareDetailResp?.myFamilyDetail?.familyDetail
        // Ignores events for any group other than the one on the current card, and does nothing
        // before data has arrived.
        if (familyDetail != null && familyDetail.groupId == event.groupId) {
            setGroupHeaderFrame(
                event.familyTitle
            )
        }
    }

    private fun updateView(bean: ZipSquareDataBean) {

        // This branch decides the whole layout: a family card with the hot label, or the banner
        // carousel without it.
        val hasCardView = SquareRepository.hasMyFamilyDetail()
        if (hasCardView) {
            banner.gone()
            tvHotDesc.visible()

            if (groupCardView == null) {
                groupCardView = groupCardLayout.inflate()
            }
            groupCardView?.run {
                visible()
            }
            val squareDetailResp = bean.squareDetailResp
            squareDetailResp?.myFamilyDetail?.let { myFamilyDetail ->
                //头像
                val icon = myFamilyDetail.familyDetail.icon
                val levelUrl = myFamilyDetail.familyDetail.levelUrl
                if (icon != null) {
                    ivGroudHeader.apply {
                        setAvatarMargin(SizeUtils.dp2px(6F))
                        setAvatar(icon, 12, 64, 64)
                    }
                }

                if (levelUrl != null) {
                    GlideImageLoader.loadRoundedImage(levelUrl, ivGroupLevel)
                }
                //标题
                tvGroupName.text = "${myFamilyDetail.familyDetail.title}"

                //公告
                tvGroupDesc.text = "${myFamilyDetail.familyDetail.notice}"

                //人数
                tvPerson.text = "${myFamilyDetail.familyDetail.userCount}"

                GlideImageLoader.loadRoundedImage(myFamilyDetail.currentUser.headUrl, ivMyHeader, 99, 22, 22)

                myFamilyDetail.familyDetail.backgroundTop?.let {
                    GlideImageLoader.loadRoundedImage(it, cardBg)
                }

                myFamilyDetail.familyDetail.backgroundBottom?.let {
                    GlideImageLoader.loadRoundedImage(it, carBgBottom)
                }

                myFamilyDetail.familyDetail.buttonUrl?.let {
                    GlideImageLoader.loadRoundedImage(it, ivToGroup)
                }

                //公会头像框
                setGroupHeaderFrame(myFamilyDetail.familyDetail.familyTittleUrl)

                // Resetting to WRAP_CONTENT first lets a width that an earlier update widened
                // shrink back to fit the new text.
                tvHonor.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                //荣誉值
                tvHonor.text =
                    formatNumber(myFamilyDetail.familyDetail.prestigeValue.toDouble())
                // Posted so the measured widths are read after the new text has gone through
                // layout, not before.
                uiHandler.post {
                    adjustHonorWidth()
                }

                //我的位置

                if (myFamilyDetail.currentDayRank > 99) {
                    tvMyLevel.text = "今日奉献值 ${myFamilyDetail.currentDayPrestigeValue}  排名 99+"
                } else {
                    tvMyLevel.text =
                        "今日奉献值 ${myFamilyDetail.currentDayPrestigeValue}  排名 ${myFamilyDetail.currentDayRank}"
                }


                //推荐人员
                if (myFamilyDetail.familyDetail.mainUserListList.isNullOrEmpty().not()) {

                    recyclerViewCard.layoutManager =
                        LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)

                    // Integer spacing between member cards. Example: on a 1080 px screen at
                    // density 3, (1080 - 408 - 540) / 5 = 26 px. Values below 4 dp (12 px at
                    // density 3) are raised to 4 dp.
                    var leftSpace = (ScreenUtils2.getScreenWidth() - SizeUtils.dp2px(136F) - SizeUtils.dp2px(180F)) / 5
                    if(leftSpace < SizeUtils.dp2px(4F)){
                        leftSpace = SizeUtils.dp2px(4F)
                    }
                    // The decoration is added only once, so later updates keep the first spacing
                    // instead of stacking offsets. The adapter below, however, is replaced on
                    // every update.
                    if(recyclerViewCard.itemDecorationCount == 0){
                        recyclerViewCard.addItemDecoration(LeftSpaceDecoration(leftSpace))
                    }
                    recyclerViewCard.adapter =
                        FamilyCardAdapter(myFamilyDetail.familyDetail.mainUserListList).apply {
                            setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
                                onFamilyItemClick(
                                    myFamilyDetail,
                                    adapter,
                                    view,
                                    position
                                )
                            }
                        }
                }

                // Set on every update so the listener captures the latest family detail.
                groupCardView?.setOnClickListener { onGroupCardClick(myFamilyDetail, it) }
            }

        } else {
            banner.visible()
            tvHotDesc.gone()
            groupCardView?.run {
                gone()
            }
            //轮播图没有横幅数据则不显示空白
            val squareDetailResp = bean.squareDetailResp

            squareDetailResp?.squareListbanner?.let {
                // An empty or null list tears the banner down and hides it. Clearing bannerAdapter
                // makes the next non-empty list rebuild the banner from scratch.
                if (it.bannerListList.isNullOrEmpty()) {
                    bannerAdapter = null
                    banner.destroy()
                    banner.gone()
                } else {
                    if (bannerAdapter == null) {
                        bannerAdapter = BannerAdapter(it.bannerListList)
                        banner.addBannerLifecycleObserver(viewLifecycleOwner)
                            .setAdapter(bannerAdapter)
                            .setIndicator(CircleIndicator(context))
                            .setOnBannerListener { data, position ->
                                onBannerClick(data, position)
                            }
                    } else {
                        (banner as Banner<FamilySvcSquare.SquareBanner, *>).setDatas(it.bannerListList)
                    }
                }
            }
        }

        //更新提示
        val squareDetailResp = bean.squareDetailResp
        // Runs in both layouts. Flipping is stopped before the adapter is replaced and restarted
        // afterwards, so the old animation does not keep running over the new notices.
        squareDetailResp?.squareListbanner?.noticesList?.let {
            groupNotice.visible()

            //animation
            textFlipper.stopFlipping()

            textFlipper.adapter = NoticeAdapter(it)
            textFlipper.setOutAnimation(context, R.animator.groupchat_text_slide_out)
            textFlipper.setInAnimation(context, R.animator.groupchat_text_slide_in)
            textFlipper.startFlipping()
        }
    }


    /**
     * Compact honor text. Values above 10,000,000 are divided by that and shown with "kw"; values
     * above 10,000 are divided by that and shown with "w". Results are rounded half-up to one
     * decimal, and a trailing ".0" is dropped. Examples: 123456789 becomes "12.3kw", 20000 becomes
     * "2w", and 10000 is not above the limit so it becomes "10000".
     */
    private fun formatNumber(number: Double): String {
        return if (number > 10000000) {
            var valueNumber =
                BigDecimal(number / 10000000).setScale(1, 4).toDouble().toString()
            if (valueNumber.endsWith(".0")) {
                valueNumber = valueNumber.substring(0, valueNumber.length - 2)
            }
            valueNumber + "kw"
        } else if (number > 10000) {
            var valueNumber =
                BigDecimal(number / 10000).setScale(1, 4).toDouble().toString()
            if (valueNumber.endsWith(".0")) {
                valueNumber = valueNumber.substring(0, valueNumber.length - 2)
            }
            valueNumber + "w"
        } else {
            var valueNumber = number.toString()
            if (valueNumber.endsWith(".0")) {
                valueNumber = valueNumber.substring(0, valueNumber.length - 2)
            }
            valueNumber
        }
    }


    // Keep tvHonor at least as wide as tvHonorDesc
    private fun adjustHonorWidth() {
        val measuredWidth = tvHonor.measuredWidth
        val measuredWidth1 = tvHonorDesc.measuredWidth
        // Only widens tvHonor, never narrows it; narrowing comes from the WRAP_CONTENT reset in
        // updateView.
        if (measuredWidth < measuredWidth1) {
            tvHonor.layoutParams.width = measuredWidth1
            tvHonor.requestLayout()
        }
    }

    private fun onBannerClick(data: Any?, position: Int) {
        // The banner only holds SquareBanner items, because its adapter and setDatas are given
        // bannerListList.
        val squareBanner = data as FamilySvcSquare.SquareBanner
        Logger2.info("BannerProvider", "${squareBanner.jumpUrl}")
        kotlin.run {
            // Opens the page only when a jump URL exists and the IFamilyCall service resolves;
            // otherwise the click only logs.
            if (squareBanner.jumpUrl != null) {
                Axis.getService(IFamilyCall::class.java)?.openH5(requireActivity(), squareBanner.jumpUrl)
            }

        }
    }

    private fun onFamilyItemClick(
        myFamilyDetail: FamilySvcSquare.MyFamilyDetail,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // Any member item opens the chat of the card's own family, the same target as a card
        // click.
        Axis.getService(IGroupNavigationService::class.java)
            ?.gotoGroupChatActivity(
                requireContext(),
                myFamilyDetail.familyDetail.groupId
            )
    }


    private fun onGroupCardClick(myFamilyDetail: FamilySvcSquare.MyFamilyDetail, view: View) {
        Axis.getService(IGroupNavigationService::class.java)
            ?.gotoGroupChatActivity(
                requireContext(),
                myFamilyDetail.familyDetail.groupId
            )
    }

    /**
     * Gives every item except adapter position 0 a left gap of left pixels, so the row starts
     * flush while the cards in it stay evenly spaced.
     */
    class LeftSpaceDecoration constructor(var left: Int = 0) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = 0
            } else {
                outRect.left = left
            }
        }

    }

    /**
     * Sly.unsubscribe in onDestroyView pairs with the subscribe in onViewCreated. Clearing the handler drops
     * any pending adjustHonorWidth.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Releases the banner along with the fragment, since the banner was bound to the view
        // lifecycle only when its adapter was first built.
        banner?.destroy()
        uiHandler.removeCallbacksAndMessages(null)
    }


}
