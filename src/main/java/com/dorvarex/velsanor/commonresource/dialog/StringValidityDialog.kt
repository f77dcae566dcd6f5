/*
 * Checks, for one language, that each string resource of the app can be formatted without
 * throwing. It shows each key with its formatted value in a list that scrolls by itself, and
 * gathers the keys that fail into a text view. onCreateView builds a context whose resources
 * resolve in the chosen language. onViewCreated reads the known multi-parameter keys from an asset
 * JSON, matches them to R.string fields by name and gives the combined list to the adapter. The
 * adapter formats each key when its row is bound and reports failures through OnErrorKeyCallback.
 */
package com.dorvarex.velsanor.commonresource.dialog

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dorvarex.velsanor.commonresource.R
import com.dorvarex.velsanor.framework.util.JsonUtil
import com.dorvarex.velsanor.framework.widget.adapters.BaseRecycleAdapter
import com.dorvarex.velsanor.framework.widget.adapters.BaseViewHolder
import com.dorvarex.velsanor.framework.widget.dialog.BaseBottomSheetDialog
import com.google.gson.Gson

import app.log3.Logger2
import trycatch.TryCatchUtil
import tv.athena.util.AppContextUtil

import java.util.Locale

/**
 * string 资源合法性检测的弹窗，标红的key在指定语言下格式化会出错
 */
@SuppressLint("ValidFragment")
class StringValidityDialog() : BaseBottomSheetDialog() {
    // The language is kept in the arguments, so a dialog the system re-creates keeps it.
    constructor(language: String) : this() {
        // Stored under "language", which the language getter reads back.
        arguments = Bundle().apply { putString("language", language) }
    }

    /**
     * With no arguments this yields an empty string, and wrapWithLocale then keeps the current
     * locale.
     */
    val language: String get() = arguments?.getString("language").orEmpty()

    var recyclerView: RecyclerView? = null
    var errorView: TextView? = null
    var adapter: ArabStringValidityTestAdapter? = null
    private var tipView: TextView? = null

    private val logTag = "StringValidityDialog"

    override fun getDialogTag(): String = logTag

    /**
     * Null until onCreateView, and onViewCreated uses it for every lookup, so onCreateView must
     * run first.
     */
    private var localizedContext: Context? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Throws if the fragment has no context at this point.
        localizedContext = LocaleContextWrapper.wrapWithLocale(context!!, language)
        return LayoutInflater.from(context).inflate(R.layout.dialog_string_validity, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Logger2.info(getDialogTag(), "StringValidityDialog show")

        recyclerView = view.findViewById(R.id.rv_test)
        errorView = view.findViewById(R.id.tv_error)

        tipView = view.findViewById(R.id.tv_tip)
        if (tipView != null) {
            val languageName = when (language) {
                "ar" -> "阿拉伯语"
                "en" -> "英语"
                "hi" -> "印度语"
                "zh" -> "中文"
                else -> "其他语言"
            }
            tipView?.text =
                "${languageName}合法性检测，仅debug下第一次安装出现\n 标红的key为会崩溃的key，需要处理，长按可以复制文本，上拉可以查看更多\n自动滚动检测，滑动可以停止\n有四种语言同时检测，有可能会卡顿"
        }
        // Reflection lists the generated string resource fields, and each field name is the
        // resource name passed to getIdentifier below.
        val strings = R.string::class.java.fields
        val multiParamList = ArrayList<StringMultiParam>()
        val tempParamList = ArrayList<StringMultiParam>()
        val errorMultiParamList = ArrayList<StringMultiParam>()

        // 已知多参数的string在这里定义
        val json = JsonUtil.readAssetText("multiParamJson.txt", localizedContext)
        // Gson returns null for empty JSON text, in which case the dialog closes and nothing is
        // checked.
        val params = Gson().fromJson(json, StringMultiParamList::class.java)
        if (params == null) {
            dismiss()
            return
        }

        val knownList = params.params
        // Known entries come first, in asset order, and keep the paramCount parsed from JSON.
        tempParamList.addAll(knownList)
        val defPackage = localizedContext?.packageName
        for (str in strings) {
            // A linear search per field, so matching costs the number of fields times the number
            // of known entries.
            val valueItem = knownList.firstOrNull { item -> str.name == item.key }
            // The matched object is the same instance already in tempParamList, so filling its
            // resId in place updates the list as well.
            if (valueItem != null) {
                // 已知多参数的key，补上对应的资源id
                valueItem.resId =
                    localizedContext?.resources?.getIdentifier(str.name, "string", localizedContext?.packageName)!!
            } else {
                // Every other field is treated as having no parameters, and if the context is null
                // the id is 0, so getString throws and the row shows as an error.
                val id: Int = localizedContext?.resources?.getIdentifier(str.name, "string", defPackage) ?: 0
                val item = StringMultiParam(id, str.name)
                errorMultiParamList.add(item)
            }
        }
        // 末尾追加空白占位项
        errorMultiParamList.add(StringMultiParam(0, ""))
        errorMultiParamList.add(StringMultiParam(0, ""))
        errorMultiParamList.add(StringMultiParam(0, ""))
        errorMultiParamList.add(StringMultiParam(0, ""))

        // Final order is known keys, then the other fields, then the four blank entries. For
        // example, 3 known keys and 100 other fields give 107 rows.
        multiParamList.addAll(tempParamList)
        multiParamList.addAll(errorMultiParamList)

        adapter = ArabStringValidityTestAdapter(localizedContext)
        recyclerView?.run {
            layoutManager = LinearLayoutManager(context)
            adapter = this@StringValidityDialog.adapter
            // While autoScroll stays true, each time scrolling settles another 500 px scroll is
            // posted 50 ms later, so the list keeps advancing on its own.
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && autoScroll) {
                        this@StringValidityDialog.recyclerView?.postDelayed({
                            this@StringValidityDialog.recyclerView?.smoothScrollBy(0, 500)
                        }, 50)
                    }
                }
            })

            // Any touch turns auto scrolling off for the rest of the dialog's life. Returning
            // false lets the RecyclerView still handle the touch, so manual scrolling keeps
            // working.
            setOnTouchListener { v, event ->
                autoScroll = false
                false
            }
        }

        // Starts the chain, because this first scroll ends in the idle state that the listener
        // above reacts to.
        recyclerView?.postDelayed({ recyclerView?.smoothScrollBy(0, 500) }, 200)

        adapter?.setData(multiParamList)

        // Grows with each reported failure. A failing row that is bound again, for example after
        // scrolling back, appends its key once more.
        var errKeys = "错误的key："
        adapter?.errorKeyCallback = object : OnErrorKeyCallback {
            override fun onErrorKey(stringMultiParam: StringMultiParam) {
                errKeys = errKeys + stringMultiParam.key + "\n"
                errorView?.text = errKeys
            }
        }
    }

    /**
     * Shared by the touch listener, which clears it, and the scroll listener, which reads it.
     */
    var autoScroll = true
    private var items = mutableListOf<StringMultiParam>()

    inner class ArabStringValidityTestAdapter(context: Context?) : BaseRecycleAdapter<StringMultiParam>(context) {
        var errorKeyCallback: OnErrorKeyCallback? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            // Each row is a bare TextView built in code.
            return ViewHolder(TextView(context))
        }

        inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
            override fun initializeData(position: Int) {
                val stringMultiParam = data[position]
                // Only the trailing placeholders have an empty key, and they are never formatted.
                if (stringMultiParam.key.isEmpty()) {
                    (itemView as TextView).text = ""
                    return
                }
                var keyAndValueStr = "${stringMultiParam.key}\n"
                // The first lambda does the formatting, and the second runs only if the first
                // throws.
                TryCatchUtil.tryCatch({
                    (itemView as TextView).setTextIsSelectable(true)
                    (itemView as TextView).setTextColor(
                        ContextCompat.getColor(AppContextUtil.getAppContext(), R.color.text_4_000000)
                    )
                    // Rows with parameters turn blue unless formatting fails.
                    if (stringMultiParam.paramCount > 0) {
                        (itemView as TextView).setTextColor(ContextCompat.getColor(context, R.color.blue))
                    }
                    with(context) {
                        // One sample integer is passed per declared parameter. For example,
                        // paramCount 2 on "%1$d of %2$d" gives "111 of 222". A count of 0 returns
                        // the raw text unformatted, and counts above 5 give an empty value.
                        keyAndValueStr += when (stringMultiParam.paramCount) {
                            0 -> getString(stringMultiParam.resId)
                            1 -> getString(stringMultiParam.resId, 111)
                            2 -> getString(stringMultiParam.resId, 111, 222)
                            3 -> getString(stringMultiParam.resId, 111, 222, 333)
                            4 -> getString(stringMultiParam.resId, 111, 222, 333, 444)
                            5 -> getString(stringMultiParam.resId, 111, 222, 333, 444, 555)
                            else -> ""
                        }
                    }

                    // The span colours characters 0 to key.length, so only the key line changes
                    // colour and the value keeps the row colour.
                    val spanString = SpannableString(keyAndValueStr)
                    spanString.setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                AppContextUtil.getAppContext(),
                                R.color.bg_109_1d1d1d
                            )
                        ),
                        0,
                        stringMultiParam.key.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    (itemView as TextView).text = spanString
                }, {
                    (itemView as TextView).setTextColor(
                        ContextCompat.getColor(AppContextUtil.getAppContext(), R.color.text_9_ff4a6d)
                    )
                    (itemView as TextView).text = stringMultiParam.key
                    // On failure the row shows only the key in red, then the dialog is told so it
                    // can list the key.
                    errorKeyCallback?.onErrorKey(stringMultiParam)
                })
            }
        }
    }

    /**
     * resId is mutable because onViewCreated fills it in after the JSON is parsed.
     */
    class StringMultiParam(
        var resId: Int,
        val key: String,
        val paramCount: Int = 0 //默认参数个数为0
    )

    /**
     * The shape Gson parses the asset into: one object holding a params array.
     */
    class StringMultiParamList(val params: MutableList<StringMultiParam>)

    /**
     * Lets the adapter report failing keys to the dialog without holding its views.
     */
    interface OnErrorKeyCallback {
        fun onErrorKey(stringMultiParam: StringMultiParam)
    }

    class LocaleContextWrapper constructor(base: Context) : ContextWrapper(base) {
        companion object {

            @SuppressWarnings("NewApi")

            /**
             * 给context包裹语言信息
             */
            fun wrapWithLocale(context: Context, newLanguage: String): ContextWrapper {

                // Works on a copy, so the configuration of the passed context is not changed.
                val config = Configuration(context.resources.configuration)
                val sysLocale: Locale

                val currentSdkVersion = Build.VERSION.SDK_INT
                // API 24 and later read the first entry of the locale list, while older versions
                // read the single locale field.
                sysLocale = if (currentSdkVersion >= Build.VERSION_CODES.N) {
                    getLocaleApi24(config)
                } else {
                    getLocaleLegacy(config)
                }

                if (newLanguage != "") {
                    // For example, if the system locale is en-US, "ar" switches the config to ar,
                    // while "en" leaves it unchanged because the language already matches.
                    if (sysLocale.language != newLanguage) {
                        val locale = Locale(newLanguage)
                        // Changes the default locale for the whole process, not only for this
                        // context.
                        Locale.setDefault(locale)
                        if (currentSdkVersion >= Build.VERSION_CODES.N) {
                            setLocaleApi24(config, locale)
                        } else {
                            setLocaleLegacy(config, locale)
                        }
                    }
                }
                // The returned context resolves resources using the edited configuration, and the
                // base context stays as it was.
                val configurationContext = context.createConfigurationContext(config)
                return LocaleContextWrapper(configurationContext)
            }

            @TargetApi(Build.VERSION_CODES.N)
            private fun setLocaleApi24(config: Configuration, locale: Locale) {
                config.setLocale(locale)
            }

            private fun setLocaleLegacy(config: Configuration, locale: Locale) {
                config.locale = locale
            }

            private fun getLocaleLegacy(config: Configuration): Locale {
                return config.locale
            }

            @TargetApi(Build.VERSION_CODES.N)
            private fun getLocaleApi24(config: Configuration): Locale {
                return config.locales.get(0)
            }
        }
    }
}
