/*
 * Edits the profile card's two fields, an emotion text and a contact field. onCreate inflates the
 * layout, wires the editors and buttons, subscribes to the view model's two LiveData streams, then
 * asks the view model to fetch the card. A loaded card fills the editors, the status badges and
 * the privacy tip. Upload replies are routed by result code to a price dialog, a charge dialog, or
 * a refill of both editors from the view model. Uploading passes local validation first and, until
 * payForEdit is set, a confirmation dialog.
 */
package com.dorvarex.velsanor.profile.profilecard

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.ViewModelProvider
import app.log3.Logger2
import com.velsanor.proto.nano.VelsanorUser
import tv.athena.core.axis.Axis
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogV2Helper
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import com.dorvarex.velsanor.revenue.api.charge.IPaySource
import kotlin.lazy

class ProfileCardActivity : BaseActivity() {
    /**
     * Kept in a field so onDestroy can detach the same watcher instance that setupEditor attached.
     */
    private var wordCountWatcher: TextWatcher? = null

    /**
     * Created on first access; ViewModelProvider returns the same ProfileCardViewModel for this
     * activity across configuration changes.
     */
    private val viewModel by lazy {
        ViewModelProvider(this).get(ProfileCardViewModel::class.java)
    }

    /**
     * Handles an upload reply posted by the view model; a null reply only dismisses the loading
     * dialog.
     */
    private fun onUploadWeChatResp(it: VelsanorUser.UploadUserWeChatResp?) {
        it?.run {
            when(code) {
                // Code 2057 opens the edit-price dialog, whose confirm re-runs the upload with
                // isUserChoosePriceDialog = true.
                2057 -> {
                    showEditPriceDialog()
                }
                // Code 1001 asks the pay UI service, if one is registered, to show its charge
                // dialog with the profile-update source; the editors keep the user's text.
                1001 -> {
                    Axis.getService(IPayUIService::class.java)?.showChargeDialog(this@ProfileCardActivity, source = IPaySource.UPDATE_PROFILE)
                }
                else -> {
                    // Any other code, success included, overwrites both editors with the values
                    // the view model holds.
                    findViewById<AppCompatEditText>(R.id.profile_card_emotion_words_editor).setText(viewModel.emotionWords)
                    findViewById<AppCompatEditText>(R.id.profile_card_contract_editor).setText(viewModel.contactWay)
                }
            }
        }
        // Runs for every reply, null included, closing the loading dialog shown before an upload.
        LoadingDialogV2Helper.dismissLoadingDialog2(this)
    }

    /**
     * Shows the loading indicator before the upload is repeated, then closes the price dialog.
     */
    private fun onPriceDialogConfirmed(dialog: ProfileCardEditPriceDialog) {
        showDefaultLoading()
        uploadProfileCardInfo(isUserChoosePriceDialog = true)
        dialog.dismiss()
    }

    /**
     * Fills the form from a fetched card; a status of exactly 1 shows the matching badge, and any
     * other value hides it.
     */
    private fun onBusinessCardLoaded(it: VelsanorUser.GetMyBusinessCardResp?) {
        it?.apply {
            findViewById<AppCompatEditText>(R.id.profile_card_emotion_words_editor).setText(this.emotion)
            findViewById<AppCompatEditText>(R.id.profile_card_contract_editor).setText(this.wechat)
            findViewById<TextView>(R.id.profile_card_privacy_tips).text = this.explanation
            if (this.emotionStatus == 1) {
                findViewById<TextView>(R.id.emotion_status).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.emotion_status).visibility = View.GONE
            }
            if (this.wechatStatus == 1) {
                findViewById<TextView>(R.id.wechat_status).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.wechat_status).visibility = View.GONE
            }

            LoadingDialogV2Helper.dismissLoadingDialog2(this@ProfileCardActivity)
        }
    }

    /**
     * A missing or zero targetUid extra skips the fetch, so the form stays empty.
     */
    fun initData() {
        if (intent.getLongExtra(TARGET_UID_EXTRA, 0) == 0L) {
            Logger2.info(TAG, "fetch with 0 uid, ignored.")
            return
        }
        viewModel.fetchProfileCardInfo()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        Logger2.info(TAG, "onBackPressed")
    }

    /**
     * Order matters: the views and the watcher exist before the observers can deliver cached
     * LiveData values, and the observers are registered before the fetch so its reply is received.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_profile_card_activity)
        initViews()
        observeViewModel()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        findViewById<AppCompatEditText>(R.id.profile_card_emotion_words_editor).removeTextChangedListener(wordCountWatcher)
    }

    fun initViews() {
        setupEditor()

        // A manual upload leaves isUserChoosePriceDialog at false.
        findViewById<TextView>(R.id.profile_card_upload_btn).setNoDoubleClickListener {
            Logger2.info(TAG, "profile_card_upload_btn clicked")
            uploadProfileCardInfo()
        }
        findViewById<ImageView>(R.id.tv_back).setNoDoubleClickListener {
            Logger2.info(TAG, "tv_back clicked")
            finish()
        }
    }

    fun observeViewModel() {
        viewModel.uploadWeChatLiveData.observe(this) { onUploadWeChatResp(it) }
        viewModel.businessCardLiveData.observe(this) { onBusinessCardLoaded(it) }
    }

    /**
     * Reads both editors, validates them, and uploads through the view model, possibly after a
     * confirmation dialog; each failed check shows a toast and returns.
     */
    private fun uploadProfileCardInfo(isUserChoosePriceDialog: Boolean? = false) {
        Logger2.info(TAG, "uploadProfileCardInfo ${isUserChoosePriceDialog}")
        val words = findViewById<AppCompatEditText>(R.id.profile_card_emotion_words_editor).text.toString()
        val contract = findViewById<AppCompatEditText>(R.id.profile_card_contract_editor).text.toString()

        // Both fields are required; an empty string in either stops here.
        if (TextUtils.isEmpty(contract) || TextUtils.isEmpty(words)) {
            Logger2.info(TAG, "uploadProfileCardInfo return 1")
            ToastWrapUtil.showToastResId(R.string.profile_card_item_fill_tips)
            return
        }

        // Second length guard alongside the input filter: 160 characters pass, 161 stop here.
        if (words.length > MAX_WORDS_LENGTH) {
            Logger2.info(TAG, "uploadProfileCardInfo return 2")
            ToastWrapUtil.showToastResId(R.string.profile_card_emotion_words_len_limit_tips)
            return
        }

        // Unless isTrueValue reports payForEdit as set, the confirmation dialog is shown before
        // uploading.
        val hasShowFirstProfileCardEdit = viewModel.payForEdit.isTrueValue()
        Logger2.info(TAG, "hasShowFirstProfileCardEdit = $hasShowFirstProfileCardEdit")
        if (!hasShowFirstProfileCardEdit) {
            // First edit: ask for confirmation before uploading
            val dialog = ProfileCardConfirmDialog().apply {
                arguments = Bundle().apply {
                    // The dialog text comes from the last loaded card; it is null when no card has
                    // loaded, and the dialog turns null into an empty string.
                    putString(ProfileCardConfirmDialog.CONTENT_KEY, viewModel.businessCardLiveData.value?.modifyIntimacyNoticeText)
                }
            }
            dialog.setConfirmCallback(object : ProfileCardConfirmDialog.Companion.Callback2() {
                override fun onSubmit() {
                    Logger2.info(TAG, "onClickSubmit")
                    // Sends the words and contract read when the button was tapped, not when the
                    // dialog is confirmed.
                    viewModel.uploadProfileCardInfo(words, contract, isUserChoosePriceDialog)
                }

                override fun onCancel() {
                    Logger2.info(TAG, "onClickCancel")
                }
            })
            dialog.show(this)
            // Set as soon as the dialog is shown, so a cancelled dialog is not shown again on the
            // next tap.
            viewModel.payForEdit = true
        } else {
            Logger2.info(TAG, "uploadProfileCardInfo")
            viewModel.uploadProfileCardInfo(words, contract, isUserChoosePriceDialog)
        }
    }

    /**
     * Attaches the live counter, caps the emotion editor at MAX_WORDS_LENGTH characters, and
     * builds a small-text hint for the contact field.
     */
    fun setupEditor() {
        wordCountWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Called on every change with the full current length; typing one character into a
                // 12-character text shows (13/160).
                updateWordCount(s.length)
            }

            override fun afterTextChanged(s: Editable) {
            }
        }
        findViewById<AppCompatEditText>(R.id.profile_card_emotion_words_editor).addTextChangedListener(wordCountWatcher)
        // The length filter truncates typed or pasted input beyond 160 characters.
        findViewById<AppCompatEditText>(R.id.profile_card_emotion_words_editor).filters = arrayOf(InputFilter.LengthFilter(MAX_WORDS_LENGTH))

        val spannableString = SpannableString(resources.getString(R.string.str_profile_card_contact_hits))
        // Applies an 11dp size to the whole hint string; passing true makes the size
        // density-independent.
        spannableString.setSpan(AbsoluteSizeSpan(11, true), 0, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<AppCompatEditText>(R.id.profile_card_contract_editor).hint = spannableString
    }

    private fun showEditPriceDialog() {
        // Skips showing the dialog once the activity is destroyed or finishing, since the upload
        // reply can arrive late.
        if (isDestroyed || isFinishing) {
            Logger2.info(TAG, "showProfileEditPriceDialog when context is finishing, ignored.")
            return
        }
        val dialog = ProfileCardEditPriceDialog()
        dialog.setOnConfirmListener { onPriceDialogConfirmed(dialog) }
        // The price is read from the view model at the moment the dialog opens.
        dialog.setPrice(viewModel.getModifyPrice())
        dialog.show(this)
    }

    private fun updateWordCount(curLength: Int) {
        Logger2.info(TAG, "updateWordCount curLength = $curLength.")
        findViewById<TextView>(R.id.profile_card_emotion_words_counter).text = "($curLength/$MAX_WORDS_LENGTH)"
    }

    companion object {
        /**
         * Shared by the input filter, the upload length check and the counter text.
         */
        const val MAX_WORDS_LENGTH = 160
        val TARGET_UID_EXTRA = "targetUid"
        val TAG = "ProfileCardActivity"

        /**
         * Stores the uid under TARGET_UID_EXTRA; initData skips the fetch when it is 0.
         */
        fun start(context: Context, targetUid: Long) {
            context.startActivity(Intent(context, ProfileCardActivity::class.java).apply {
                putExtra(TARGET_UID_EXTRA, targetUid)
            })
        }
    }
}
