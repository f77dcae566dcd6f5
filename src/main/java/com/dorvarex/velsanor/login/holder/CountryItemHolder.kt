/*
 * Binds one country row from the adapter's list. It reads the CountryInfo at the given position,
 * shows its English name, shows or hides the dialing code, and hides the divider on the last row.
 * Any exception during binding is logged rather than thrown.
 */
package com.dorvarex.velsanor.login.holder

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import app.log3.Logger2
import com.dorvarex.velsanor.framework.widget.adapters.BaseViewHolder
import com.dorvarex.velsanor.login.R
import com.dorvarex.velsanor.login.adapter.CountrySelectAdapter
import com.dorvarex.velsanor.login.util.CountryHelper
import crash.trycatch.TryCatchUtils

class CountryItemHolder(itemView: View?, mAdapter: CountrySelectAdapter) : BaseViewHolder(itemView) {
    val adapter: CountrySelectAdapter = mAdapter
    /**
     * A value of 1 always hides the dialing code, whatever the data holds; the default 0 shows it
     * when numberCode is non-empty.
     */
    private var itemType = 0

    /**
     * Returns this so the call can be chained right after construction.
     */
    fun setItemType(type: Int): CountryItemHolder {
        itemType = type
        return this
    }

    override fun initializeData(position: Int) {
        // Binding failures are logged instead of being thrown
        TryCatchUtils.tryCatch({
            // A non-CountryInfo item or an out-of-range position throws here and ends up in the
            // logging branch.
            val info = adapter.getData()[position] as CountryHelper.CountryInfo
            itemView.findViewById<TextView>(R.id.tv_country).text = info.englishName
            if (TextUtils.isEmpty(info.numberCode) || itemType == 1) {
                itemView.findViewById<TextView>(R.id.tv_regioncode).visibility = View.GONE
            } else {
                itemView.findViewById<TextView>(R.id.tv_regioncode).visibility = View.VISIBLE
            }
            // The text is set even when the view is hidden; an empty numberCode gives "+".
            itemView.findViewById<TextView>(R.id.tv_regioncode).text = "+${info.numberCode}"
            // With 20 items, only position 19 hides the divider.
            if (position == adapter.getData().size - 1) {
                itemView.findViewById<View>(R.id.divider).visibility = View.GONE
            } else {
                itemView.findViewById<View>(R.id.divider).visibility = View.VISIBLE
            }
        }, {
            Logger2.errorFormatWithThrowable("CountryItemHolder", "initializeData fail", it)
        })
    }
}
