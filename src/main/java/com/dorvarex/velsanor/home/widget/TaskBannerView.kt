/*
 * Banner that hosts the task list. initView wires a horizontal RecyclerView to TaskBannerAdapter
 * and routes its jump URLs to IUriService. upDataTaskBanner sets visibility, pulls mission data
 * from ItaskCenter into the adapter and writes a finished/total counter. upDataTaskBanner has to
 * be called to fill or refresh the banner.
 */
package com.dorvarex.velsanor.home.widget

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvarex.velsanor.framework.util.TypefaceUtil
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.schemalaunch.IUriService
import com.dorvarex.velsanor.taskcenter.api.ItaskCenter
import com.lorranex.renlera.R
import tv.athena.core.axis.Axis

class TaskBannerView @JvmOverloads constructor(context: Context,
                attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    val adapter = TaskBannerAdapter()

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_task_banner_view, this)
        initView()
    }

    private fun initView() {
        findViewById<RecyclerView>(R.id.rv_task).run {
            layoutManager = LinearLayoutManager(this@TaskBannerView.context).apply {
                orientation = RecyclerView.HORIZONTAL
            }
            adapter = this@TaskBannerView.adapter
        }
        adapter.apply {
            jumpListener = {
                Axis.getService(IUriService::class.java)?.handlerUri(
                    it
                )
            }
        }
    }

    fun upDataTaskBanner(show: Boolean) {
        // Visibility is set before the data is read, so a hidden banner still gets its list and
        // counter refreshed. When the service or its data is null, both keep their previous
        // content.
        visibility = if (show) View.VISIBLE else View.GONE

        Axis.getService(ItaskCenter::class.java)?.taskBannerData?.let {
            val missions = it
            adapter.updateMissions(missions)
            var finishCount = 0
            // Counts finished missions for the counter, e.g. 2 finished of 6 gives "(2/6)".
            missions.forEach { mission -> if (mission.isFinish) finishCount += 1 }

            SpannableString("($finishCount/${missions.size})").apply {
                // The span starts at index 1, after "(", and covers every digit of the
                // finished count, so "3" in "(3/6)" and "12" in "(12/15)" are colored whole.
                setSpan(ForegroundColorSpan(Color.parseColor("#F94182")),
                    1, 1 + finishCount.toString().length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
        }.let {
            findViewById<TextView>(R.id.tv_rate).text =
                it
        }
            findViewById<TextView>(R.id.tv_rate).apply {
                // The typeface is loaded again on every call that finds data.
                typeface = TypefaceUtil.loadTypeface("DINCond-Black.otf")
            }
        }

        // The exposure event is sent only when shown, even if no data was found.
        if (show) Axis.getService(IWellato::class.java)?.sendEvent("56005", "0010")
    }
}
