/*
 * Binds a section header row by showing the English name of the CountryInfo at the position in the
 * adapter's list.
 */
package com.dorvarex.velsanor.login.holder

import android.view.View
import android.widget.TextView
import com.dorvarex.velsanor.framework.widget.adapters.BaseViewHolder
import com.dorvarex.velsanor.login.R
import com.dorvarex.velsanor.login.adapter.CountrySelectAdapter
import com.dorvarex.velsanor.login.util.CountryHelper

class TitleHolder(itemView: View?, mAdapter: CountrySelectAdapter) : BaseViewHolder(itemView) {
    private val adapter: CountrySelectAdapter = mAdapter

    override fun initializeData(position: Int) {
        // Nothing catches a failed cast or an out-of-range position here, so either one throws.
        itemView.findViewById<TextView>(R.id.title).text = (adapter.getData()[position] as CountryHelper.CountryInfo).englishName
    }
}
