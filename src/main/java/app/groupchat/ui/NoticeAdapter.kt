/*
 * Feeds a list of notice strings to an AdapterView and renders each one as HTML in its own
 * TextView row.
 */
package app.groupchat.ui

import android.text.Html
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.norvino.voicegroup.R
import android.view.LayoutInflater

class NoticeAdapter(data: List<String>) : BaseAdapter() {
    private var items: List<String> = data

    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): String {
        return items[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A new row is inflated on every call and convertView is never reused. The root of the
        // layout must be a TextView, or the cast throws.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.groupchat_notice_item, parent, false) as TextView
        // An empty string skips the HTML step, so the row keeps the text its layout sets.
        val content = items[position].takeIf { !TextUtils.isEmpty(it) }
        content?.let {
            view.text = Html.fromHtml(content)
        }
        return view
    }
}
