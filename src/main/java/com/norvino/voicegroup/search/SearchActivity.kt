/*
 * Hosts the search screen: it places SearchFragment in the layout and wires the SearchView to a
 * SearchViewModel. Submitted text goes to search(). The activity also observes the view model to
 * hide the keyboard while searching and to mirror the keyword back into the field.
 */
package com.norvino.voicegroup.search

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.norvino.voicegroup.R
import com.norvino.voicegroup.base.BaseActivity
import com.norvino.voicegroup.chat.memberselect.view.SearchView
import com.norvino.voicegroup.util.KeyboardUtils2
import kotlinx.coroutines.delay

class SearchActivity : BaseActivity() {

    private var viewModel: SearchViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.groupchat_activity_search)
        // Scoped to this activity, so the same instance survives configuration changes.
        viewModel = ViewModelProvider(this).get(SearchViewModel::class.java)

        //加入fragment
        supportFragmentManager.beginTransaction()
            .replace(R.id.searchFragment, SearchFragment())
            .commitAllowingStateLoss()

        initViews()

        // Suspends while the activity is not resumed, then waits 500 ms before raising the
        // keyboard.
        lifecycleScope.launchWhenResumed {
            delay(500)
            findViewById<SearchView>(R.id.searchView).autoShowKeyBoard()
        }

    }

    private fun initViews() {
        findViewById<SearchView>(R.id.searchView).setSearchEdit(R.string.groupchat_search_hints, true)

        findViewById<SearchView>(R.id.searchView).addOnEditorActionListener {
            viewModel?.search(it)
        }

        findViewById<TextView>(R.id.tvSearchCancel).setOnClickListener {
            KeyboardUtils2.hideKeyboard(this)
            finish()
        }

        viewModel?.searching?.observe(this) {
            if (it == true) {
                KeyboardUtils2.hideKeyboard(this)
            }
        }

        // A null keyword clears the field by setting empty text.
        viewModel?.keyword?.observe(this) {
            findViewById<SearchView>(R.id.searchView).setSearchText(it ?: "")
        }
    }

    override fun getTopMarginView(): View? {
        return findViewById<ConstraintLayout>(R.id.clSearch)
    }
}
