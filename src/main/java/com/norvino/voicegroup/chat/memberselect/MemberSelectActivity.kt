/*
 * Hosts MemberSelectFragment so the user can pick family members, then hands the picks back.
 * launch or launchFromFragment pack the title, code, multi-select flag, preselected uids and
 * whether to include the current user into the intent, and start the activity for a result. When
 * the fragment reports a finished selection, the activity posts it on Sly, returns it as JSON in
 * the result intent, notifies a ResultReceiver if one was passed in the extra bundle, and
 * finishes.
 */
package com.norvino.voicegroup.chat.memberselect

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.ResultReceiver
import androidx.fragment.app.Fragment
import app.family.FamilyMembersMessage
import app.log3.Logger2
import com.norvino.voicegroup.R
import com.norvino.voicegroup.base.BaseActivity
import com.norvino.voicegroup.bean.FamilyMemberBean
import com.norvino.voicegroup.util.GsonUtil
import tv.athena.core.sly.Sly

class MemberSelectActivity : BaseActivity() {


    companion object {
        const val KEY_TITLE = "key_title"
        const val KEY_CODE = "key_code"

        @JvmOverloads
        @JvmStatic
        fun launch(
            context: Context,
            title: String,
            code: String,
            isMuti: Boolean = true,
            defaultUids: List<Long>? = null,
            containMe: Boolean = true,
            bundle: Bundle? = null,
        ) {
            // Without an Activity there is nothing to start for a result, so the call does
            // nothing.
            val activity = context as? Activity ?: return
            val intent = Intent(context, MemberSelectActivity::class.java)
            if (bundle != null) {
                intent.putExtra("bundle", bundle)
            }
            intent.putExtra("key_title", title)
            intent.putExtra("key_code", code)
            intent.putExtra("key_is_multiple", isMuti)
            intent.putExtra(
                "key_defaultUid",
                defaultUids as? ArrayList<Long> ?: arrayListOf<Long>().apply {
                    defaultUids?.let { addAll(it) }
                }
            )
            intent.putExtra("key_contain_me", containMe)
            activity.startActivityForResult(intent, 16)
        }

        @JvmOverloads
        @JvmStatic
        fun launchFromFragment(
            fragment: Fragment,
            title: String,
            code: String,
            isMuti: Boolean = true,
            defaultUids: List<Long>? = null,
            containMe: Boolean = true
        ) {
            // Unlike launch, this takes no bundle, so the ResultReceiver path in onCreate is not
            // taken for fragment launches.
            val intent = Intent(fragment.context, MemberSelectActivity::class.java)
            intent.putExtra("key_title", title)
            intent.putExtra("key_code", code)
            intent.putExtra("key_is_multiple", isMuti)
            intent.putExtra(
                "key_defaultUid",
                defaultUids as? ArrayList<Long> ?: arrayListOf<Long>().apply {
                    defaultUids?.let { addAll(it) }
                }
            )
            intent.putExtra("key_contain_me", containMe)
            fragment.startActivityForResult(intent, 16)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.groupchat_activity_member_select)
        // After recreation, the fragment manager restores the fragment under this tag. Reusing it
        // avoids a second instance, and the callback below is set again on whichever instance is
        // used.
        val cacheFragment = supportFragmentManager.findFragmentByTag("MemberSelectActivity") as? MemberSelectFragment
        Logger2.info("MemberSelectActivity", "cache fragment is null ${cacheFragment == null}")
        val fragment = cacheFragment ?: MemberSelectFragment()
        supportFragmentManager.beginTransaction()
            .replace(R.id.flContainer, fragment, "MemberSelectActivity")
            .commitAllowingStateLoss()
        // returnSelection calls finish first and the ResultReceiver is sent afterwards. finish
        // only schedules teardown, so the receiver still gets code 0 with the list under
        // "selected".
        fragment.setOnSelectedFinishEvent { list, code ->
            returnSelection(list, code)
            val bundleExtra = intent.getBundleExtra("bundle")
            if (bundleExtra != null) {
                val resultReceiver = bundleExtra.getParcelable<ResultReceiver>("resultReceiver")
                if (resultReceiver != null) {
                    resultReceiver.send(0, Bundle().apply { putParcelableArrayList("selected", ArrayList(list)) })
                }
            }
        }
    }


    private fun returnSelection(list: List<FamilyMemberBean>, code: String) {
        // Sly listeners get the list ordered by roleId with the highest first, while the result
        // intent carries it in the fragment's order.
        Sly.post(FamilyMembersMessage(code, list.sortedByDescending { it.roleId }))
        val intent = Intent()
        val bundle = Bundle()
        bundle.putString("data", GsonUtil.gson.toJson(list))
        bundle.putString("code", code)
        intent.putExtras(bundle)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
