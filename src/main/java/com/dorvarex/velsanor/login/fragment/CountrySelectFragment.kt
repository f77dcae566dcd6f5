/*
 * A screen that lists countries and returns the chosen one to its host activity as a result. Setup
 * happens in onActivityCreated. The adapter is built from whatever list CountryHelper already
 * holds, and a side bar scrolls that list by letter. If no countries are loaded yet, they are
 * loaded on a work context and pushed into the same adapter on success. Picking a row sets
 * RESULT_OK with three extras and finishes the activity; cancel finishes without the fragment
 * setting a result.
 */
package com.dorvarex.velsanor.login.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.login.R
import com.dorvarex.velsanor.login.adapter.CountrySelectAdapter
import com.dorvarex.velsanor.login.util.CountryHelper
import com.dorvarex.velsanor.login.view.SideBar

import tv.athena.util.taskexecutor.CoroutinesTask

class CountrySelectFragment : Fragment() {
    companion object {

        @JvmStatic
        fun newInstance(args: Bundle?): CountrySelectFragment {
            val fragment = CountrySelectFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Assigned in onActivityCreated. The letter, click and load callbacks use it and are only
     * registered after it is assigned.
     */
    private lateinit var mAdapter: CountrySelectAdapter

    private fun onCancelClick(view: View) {
        activity?.finish()
    }

    /**
     * A position of -1 is skipped, leaving the list where it is.
     */
    private fun onLetterChanged(s: String) {
        val position = mAdapter.findPositionByLetter(s)
        if (position != -1) {
            requireView().findViewById<RecyclerView>(R.id.recyclerView).scrollToPosition(position)
        }
    }

    /**
     * Row data is cast to CountryInfo, so the adapter must pass that type. The extras carry the
     * English name, the numeric region code and the country code.
     */
    private fun onCountrySelected(view: View, data: Any?) {
        val intent = Intent()
        intent.putExtra("KEY_COUNTRY_NAME", (data as CountryHelper.CountryInfo).englishName)
        intent.putExtra("KEY_REGION_CODE", data.numberCode)
        intent.putExtra("KEY_COUNTRY_CODE", data.code)
        activity?.setResult(Activity.RESULT_OK, intent)
        activity?.finish()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<ImageView>(R.id.cancel).setOnClickListener(this::onCancelClick)

        mAdapter = CountrySelectAdapter(activity, CountryHelper.getCountryList())
        mAdapter.setOnItemClickListener(this::onCountrySelected)

        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        requireView().findViewById<SideBar>(R.id.sideBar).setOnTouchingLetterChangedListener(this::onLetterChanged)

        // The load starts only when the list is empty, so reopening the screen reuses countries
        // that were already loaded.
        if (!CountryHelper.hasCountries()) {
            CoroutinesTask {
                CountryHelper.loadCountries()
            }
                .withSuccessContext(CoroutinesTask.DEFAULT_CONTEXT)
                .withWorkContext(CoroutinesTask.DEFAULT_WORK_CONTEXT)
                .onResponse {
                    // The loader's result is asserted non-null. True refreshes the adapter with
                    // the now-filled list; false shows a load-failure toast.
                    if (it!!) {
                        mAdapter.setData(CountryHelper.getCountryList())
                    } else {
                        ToastWrapUtil.showToastResId(R.string.login_country_load_fail)
                    }
                }
                .run()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.login_country_select, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
