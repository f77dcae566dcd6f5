/*
 * Binds each entry of levelInfos to one card view. onCreateViewHolder inflates the card and lets
 * viewHelper size it against the parent. onBindViewHolder then applies spacing by position, writes
 * the level title and themes it through bindLevelTheme. It shows either the remaining-time line
 * for an unlocked level or the purchase box for a locked one, and lists up to two privileges
 * marked showOutside. Callers fill levelInfos and set the two click callbacks, which the adapter
 * reads only when a card is bound or tapped.
 */
package com.dorvarex.velsanor.im.ui.guard.record.snaphelper

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.profile.info.isCurrentUserMale
import com.velsanor.proto.relation.nano.Guard
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.glide.loadImage
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.BooleanUtils.setGone
import com.dorvarex.velsanor.framework.util.BooleanUtils.setVisible
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.im.R

class CardPrivilegeAdapter : RecyclerView.Adapter<CardPrivilegeAdapter.ItemViewHolder>() {

    /**
     * One helper instance serves every holder: it sets the width when a card is created and the
     * spacing each time a card is bound.
     */
    val viewHelper = GalleryItemLayout()
    /**
     * Null means a tap on the level title does nothing; the current value is read at tap time, so
     * it can be set after binding.
     */
    var levelClickListener: ((Guard.GuardLevelInfo) -> Unit)? = null
    /**
     * Null means a tap on the purchase box does nothing; it receives the level shown on the tapped
     * card.
     */
    var gotoGuardClickListener: ((Guard.GuardLevelInfo) -> Unit)? = null
    /**
     * getItemCount and onBindViewHolder read this list directly, so replacing or editing it shows
     * on screen only after the caller notifies the adapter.
     */
    var levelInfos: MutableList<Guard.GuardLevelInfo> = mutableListOf()

    /**
     * Each view is looked up on first access and then cached for the life of the holder, so
     * recycled holders skip repeated findViewById calls.
     */
    inner class ItemViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val rlGuardPrivilege:RelativeLayout by lazy { itemView.findViewById(R.id.rl_guard_privilege) }
        val ivBg:ImageView by lazy { itemView.findViewById(R.id.iv_bg) }
        val tvPrivilegeLevel:TextView by lazy { itemView.findViewById(R.id.tv_privilege_level) }
        val ivPrivilegeLevelIcon:ImageView by lazy { itemView.findViewById(R.id.iv_privilege_level_icon) }
        val ivPrivilegeArrowIcon:ImageView by lazy { itemView.findViewById(R.id.iv_privilege_arrow_icon) }
        val ivOpenPrompt:ImageView by lazy { itemView.findViewById(R.id.iv_open_prompt) }

        val llPrivilegeOne:LinearLayout by lazy { itemView.findViewById(R.id.ll_privilege_one) }
        val ivPrivilegeOne:ImageView by lazy { itemView.findViewById(R.id.iv_privilege_one) }
        val tvPrivilegeOne:TextView by lazy { itemView.findViewById(R.id.tv_privilege_one) }
        val llPrivilegeTwo:LinearLayout by lazy { itemView.findViewById(R.id.ll_privilege_two) }
        val ivPrivilegeTwo:ImageView by lazy { itemView.findViewById(R.id.iv_privilege_two) }
        val tvPrivilegeTwo:TextView by lazy { itemView.findViewById(R.id.tv_privilege_two) }
        val tvRemainingTime:TextView by lazy { itemView.findViewById(R.id.tv_remaining_time) }
        val flGotoGuard:FrameLayout by lazy { itemView.findViewById(R.id.fl_goto_guard) }
        val tvGuardPrice:TextView by lazy { itemView.findViewById(R.id.tv_guard_price) }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val inflate: View = LayoutInflater.from(parent.context).inflate(R.layout.layout_guard_level_privilege_item, parent, false)
        // Width is adjusted once per created view, not per bind, so it must not depend on the
        // item's position.
        viewHelper.adjustItemWidth(parent, inflate)
        return ItemViewHolder(inflate)
    }


    override fun getItemCount(): Int {
        return levelInfos.size
    }


    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // Spacing depends on position and itemCount, so it is reapplied on every bind because a
        // recycled view can land at a different position.
        viewHelper.applyItemSpacing(holder.itemView, position, itemCount)
        val levelInfo = levelInfos[position]

        // The format string receives the numeric level first, then the level name.
        holder.tvPrivilegeLevel.text = String.format(AppContext.getString(R.string.im_guard_privilege_level),levelInfo.level,levelInfo.name)
        bindLevelTheme(levelInfo.level, holder)
        // All three state views are hidden first because holders are recycled; without this, a
        // locked card could keep a previous unlocked card's remaining time.
        setGone(holder.tvRemainingTime)
        setGone(holder.ivOpenPrompt)
        setGone(holder.flGotoGuard)
        if(levelInfo.unlock){
            setVisible(holder.tvRemainingTime)
            setVisible(holder.ivOpenPrompt)
            holder.tvRemainingTime.text = String.format(AppContext.getString(R.string.im_guard_privilege_remainder_time),levelInfo.statusDes)
        }else{
            setVisible(holder.flGotoGuard)
            // For a locked level, male users see the diamond price taken from giftInfo, and
            // everyone else sees a fixed text instead of a price.
            if(isCurrentUserMale()){
                holder.tvGuardPrice.text = String.format(AppContext.getString(R.string.im_guard_privilege_consume_diamonds),levelInfo.giftInfo?.price)
            }else{
                holder.tvGuardPrice.text = AppContext.getString(R.string.im_guard_use_baggage_gift_first)
            }
        }

        // Both privilege rows start hidden, and flag counts the rows already filled. For example,
        // with privileges [A hidden, B shown, C shown, D shown], B fills row one, C fills row two,
        // and D is skipped because flag is already 2.
        setGone(holder.llPrivilegeOne)
        setGone(holder.llPrivilegeTwo)
        var flag = 0
        // A null privilege list leaves both rows hidden.
        levelInfo.levelPrivilege?.let {  privileges->
            privileges.forEach {privilege->
                if(privilege.showOutside){
                    if(flag == 0){
                        setVisible(holder.llPrivilegeOne)
                        GlideUtilsKt.loadImage(holder.ivPrivilegeOne, privilege.image)
                        holder.tvPrivilegeOne.text = privilege.name
                        flag++
                    }else if(flag == 1){
                        setVisible(holder.llPrivilegeTwo)
                        GlideUtilsKt.loadImage(holder.ivPrivilegeTwo, privilege.image)
                        holder.tvPrivilegeTwo.text = privilege.name
                        flag++
                    }

                }
            }
        }

        // Listeners are set again on every bind so that the captured levelInfo matches the card's
        // current position rather than a recycled one.
        holder.tvPrivilegeLevel.setClickListener {
            levelClickListener?.invoke(levelInfo)
        }

        holder.flGotoGuard.setClickListener {
            gotoGuardClickListener?.invoke(levelInfo)
        }

    }


    /**
     * Levels 1 to 5 each get their own text colour, icon, arrow and background. Any other value,
     * including 0, negatives or numbers above 5, falls through to the else theme.
     */
    fun bindLevelTheme(level: Int, holder: ItemViewHolder) {
        var url = ""
        when (level) {
            1 -> {
                holder.tvPrivilegeLevel.setTextColor(AppContext.getColor(R.color.text_91_45a2ff))
                holder.ivPrivilegeLevelIcon.setImageResource(R.drawable.guard_privilege_level_icon1)
                holder.ivPrivilegeArrowIcon.setImageResource(R.drawable.guard_privilege_level_arrow1)
                url = "http://assets.example/common/admin/file/1677058105744guard_privilege_level_bgk1.webp"
            }
            2 -> {
                holder.tvPrivilegeLevel.setTextColor(AppContext.getColor(R.color.text_92_256bff))
                holder.ivPrivilegeLevelIcon.setImageResource(R.drawable.guard_privilege_level_icon2)
                holder.ivPrivilegeArrowIcon.setImageResource(R.drawable.guard_privilege_level_arrow2)
                url = "http://assets.example/common/admin/file/1677058136512guard_privilege_level_bgk2.webp"
            }
            3 -> {
                holder.tvPrivilegeLevel.setTextColor(AppContext.getColor(R.color.text_93_f56b0c))
                holder.ivPrivilegeLevelIcon.setImageResource(R.drawable.guard_privilege_level_icon3)
                holder.ivPrivilegeArrowIcon.setImageResource(R.drawable.guard_privilege_level_arrow3)
                url = "http://assets.example/common/admin/file/1677058152708guard_privilege_level_bgk3.webp"
            }
            4 -> {
                holder.tvPrivilegeLevel.setTextColor(AppContext.getColor(R.color.text_94_ff5b01))
                holder.ivPrivilegeLevelIcon.setImageResource(R.drawable.guard_privilege_level_icon4)
                holder.ivPrivilegeArrowIcon.setImageResource(R.drawable.guard_privilege_level_arrow3)
                url = "http://assets.example/common/admin/file/1677058168539guard_privilege_level_bgk4.webp"
            }
            5 -> {
                holder.tvPrivilegeLevel.setTextColor(AppContext.getColor(R.color.text_95_f6429b))
                holder.ivPrivilegeLevelIcon.setImageResource(R.drawable.guard_privilege_level_icon5)
                holder.ivPrivilegeArrowIcon.setImageResource(R.drawable.guard_privilege_level_arrow5)
                url = "http://assets.example/common/admin/file/1677058192119guard_privilege_level_bgk5.webp"
            }
            else -> {
                holder.tvPrivilegeLevel.setTextColor(AppContext.getColor(R.color.text_96_c209e3))
                holder.ivPrivilegeLevelIcon.setImageResource(R.drawable.guard_privilege_level_icon6)
                holder.ivPrivilegeArrowIcon.setImageResource(R.drawable.guard_privilege_level_arrow6)
                url = "http://assets.example/common/admin/file/1677058212720guard_privilege_level_bgk6.webp"
            }
        }
        // The background is loaded after the when, so every branch only has to choose the address,
        // and the image always matches the theme chosen above.
        GlideUtilsKt.loadImage(holder.ivBg, url)
    }

}
