/*
 * A dialog fragment that shows one user's nickname, avatar, gender and age and up to three
 * photo-wall images, with refuse and ensure buttons. The caller sets the user info and both
 * callbacks before showing it. onCreateView inflates the layout, then onViewCreated runs initView
 * to fill the views and build the photo wall, and reports a display event. Each button reports its
 * choice, runs its callback and dismisses the dialog. onDestroy clears the callbacks.
 */
package com.dorvarex.velsanor.revenue.pay.wallet.dialogs

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.UrlUtils.getFormatUrl
import com.dorvarex.velsanor.framework.widget.SexAgeView
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.image.RoundCornerImageView
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.revenue.R
import app.log3.Logger2
import tv.athena.core.axis.Axis

class WalletUserGuideDialog : BaseDialog() {

    companion object {
        const val TAG32 = "WalletUserGuideDialog"

        class WalletUserGuidePhotoItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            /**
             * The cast requires every item view to be an ImageView, which onCreateViewHolder in
             * updatePhotowall guarantees.
             */
            val imageView: ImageView = itemView as ImageView
        }
    }

    /**
     * Must be set through setUserInfo before the view is created, because initView reads it once.
     * If it is still null, initView fills none of the user views and builds no photo wall.
     */
    private var userInfo: VelsanorUser.UserInfo? = null
    /**
     * Each callback runs at most once per click and always before dismiss. Both are set to null in
     * onDestroy.
     */
    var ensureCallback : (()->Unit)? = null
    var refuseCallback : (()->Unit)? = null

    fun setUserInfo(userInfo: VelsanorUser.UserInfo) {
        this.userInfo = userInfo
    }

    override fun getDialogTag(): String {
        return TAG32
    }

    fun initView(view: View) {

        // run makes the UserInfo the receiver, so nickName, avatarUrl, gender, age and photoWall
        // all come from it.
        userInfo?.run {
            requireView().findViewById<TextView>(R.id.wallet_user_guide_title).text = nickName
            GlideUtilsKt.loadImage(view.findViewById<RoundCornerImageView>(R.id.wallet_user_guide_header), avatarUrl)
            view.findViewById<SexAgeView>(R.id.user_guide_sex_age).updateData(this.gender, this.age.toString())
            // Takes at most the first three entries. With 5 photos it keeps 3, with 2 it keeps
            // both, and with none it passes an empty list, which hides the wall.
            updatePhotowall(this.photoWall.asList().subList(0, Math.min(photoWall.size, 3)))
        }


        // Refuse sends "1" as the last event argument and ensure sends "0". In both handlers the
        // callback runs before dismiss.
        requireView().findViewById<TextView>(R.id.wallet_user_guide_refuse_btn).setClickListener {
            Axis.getService(IWellato::class.java)?.sendEvent("52004", "0003", "1")
            refuseCallback?.invoke()
            dismiss()
        }

        requireView().findViewById<TextView>(R.id.wallet_user_guide_ensure_btn).setClickListener {
            Axis.getService(IWellato::class.java)?.sendEvent("52004", "0003", "0")
            ensureCallback?.invoke()
            dismiss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        ensureCallback = null
        refuseCallback = null
    }

    override fun onStart() {
        super.onStart()
        // The window exists only once the dialog has started, so sizing is done here: 300dp wide,
        // with height following the content.
        dialog?.window?.setLayout(ScreenUtils.dipToPx(300), WindowManager.LayoutParams.WRAP_CONTENT)
        dialog?.window?.setBackgroundDrawableResource(
            R.drawable.bg_dialog_common
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger2.i(TAG32,"onViewCreated")
        initView(view)
        // Sent after initView, once each time the view is created.
        Axis.getService(IWellato::class.java)?.sendEvent("52003", "0002")
    }



    fun updatePhotowall(data: List<VelsanorUser.MultiMedia>) {
        Logger2.i(TAG32, "updatePhotowall with data = ${data.size}")
        // An empty list hides the RecyclerView and returns before any layout manager, adapter or
        // decoration is attached.
        if (data.isEmpty()) {
            requireView().findViewById<RecyclerView>(R.id.user_guide_photo_wall).visibility = View.GONE
            return
        }
        requireView().findViewById<RecyclerView>(R.id.user_guide_photo_wall).visibility = View.VISIBLE

        requireView().findViewById<RecyclerView>(R.id.user_guide_photo_wall).layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        val convertedData = mutableListOf<String>()
        // Converted to pixels once. It sizes each item's layout params and the image load in
        // onBindViewHolder.
        val width = ScreenUtils.dipToPx(84)

        // Keeps the order of data, so adapter position i shows the i-th photo-wall entry.
        data.forEach {
            convertedData.add(
                getFormatUrl(
                    it.standardUrl,
                    ScreenUtils.dipToPx(width),
                    ScreenUtils.dipToPx(width)
                )
            )
        }
        requireView().findViewById<RecyclerView>(R.id.user_guide_photo_wall).adapter =
            object : RecyclerView.Adapter<WalletUserGuidePhotoItemHolder>(){
                override fun onCreateViewHolder(
                    parent: ViewGroup,
                    viewType: Int
                ): WalletUserGuidePhotoItemHolder {
                    // A bare ImageView with no layout file, sized width by width so each cell is
                    // 84dp square.
                    val view = ImageView(parent.context)
                    view.layoutParams = RecyclerView.LayoutParams(width, width)
                    return WalletUserGuidePhotoItemHolder(view)
                }

                override fun getItemCount(): Int {
                    return convertedData.size
                }

                override fun onBindViewHolder(holder: WalletUserGuidePhotoItemHolder, position: Int) {
                    GlideUtilsKt.loadRoundedImage(holder.imageView, convertedData[position], width, width, 4)
                }
            }
        // Only position 1 gets 8dp on each side. With three 84dp cells the row is 84*3+16 = 268dp,
        // which fits the 300dp window set in onStart.
        requireView().findViewById<RecyclerView>(R.id.user_guide_photo_wall).addItemDecoration(
            object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    position: Int,
                    parent: RecyclerView
                ) {
                    // Only the middle item gets horizontal spacing
                    if (position == 1) {
                        outRect.left = ScreenUtils.dipToPx(8)
                        outRect.right = ScreenUtils.dipToPx(8)
                    }
                }
            }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with attachToRoot false, so the fragment attaches the returned view itself.
        return inflater.inflate(R.layout.layout_wallet_user_guide_dialog, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
