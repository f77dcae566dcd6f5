/*
 * Shows picker images full screen in a pager, lets the user check or uncheck each one, and
 * confirms the choice. onCreate reads three intent extras: a key into
 * ImagePickerBuilder.pickerParamPools, a source mode and a start position. It finishes at once if
 * the key or mode is missing. It then calls initView, initListen and initData in turn. The page
 * shown and the checkbox both act on pickerParam.selectedImage of the pooled builder itself, and
 * the OK button ends with RESULT_OK.
 */
package com.yy.imagepicker.image.preview

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.yy.imagepciker.image.R
import com.yy.imagepicker.image.base.BaseActivity
import com.yy.imagepicker.image.bean.ImageItem
import com.yy.imagepicker.image.builder.ImagePickerBuilder
import com.yy.imagepicker.image.preview.adapter.PreviewAdapter
import com.yy.imagepicker.image.preview.view.ViewPagerFixed
import com.yy.imagepicker.image.util.VideoUtil

class PreViewActivity : BaseActivity() {
    private var imagePickerBuilder: ImagePickerBuilder? = null

    /**
     * Key into ImagePickerBuilder.pickerParamPools; 0 counts as absent, and onCreate then
     * finishes.
     */
    private var pickerParamKey: Long = 0L

    /**
     * Start page index from the intent, used only in FROM_PREVIEW_CUR mode.
     */
    private var position: Int = 0

    /**
     * Item on the page now shown; kept in step by initData and onPageSelected, and read by the
     * checkbox handler.
     */
    private var curImageItem: ImageItem? = null

    private var from: String = ""

    /**
     * Backs the pager: page i shows curShowList[i]. In all-select mode it is a separate list
     * filled at open time, so unchecking an item removes it from selectedImage but leaves its page
     * in place.
     */
    private var curShowList: ArrayList<ImageItem> = ArrayList()

    private val previewAdapter: PreviewAdapter by lazy {
        PreviewAdapter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.image_activity_preview)
        pickerParamKey = intent.getLongExtra(KEY_PREVIEW_KEY, 0L)
        if (pickerParamKey == 0L) {
            finish()
            return
        }

        imagePickerBuilder = ImagePickerBuilder.pickerParamPools[pickerParamKey]
        if (imagePickerBuilder == null) {
            finish()
            return
        }

        from = intent.getStringExtra(KEY_FROM) ?: ""
        if (from == "") {
            finish()
            return
        }


        position = intent.getIntExtra(KEY_POSITION, 0)

        // initView must run before initData, so the adapter is attached before currentItem is set.
        initView()
        initListen()
        initData()
    }

    private fun initData() {
        // Pages through the current folder's images; position 3 opens the fourth image of
        // allFolder[curFolderIndex].
        if (FROM_PREVIEW_CUR == from) {
            imagePickerBuilder?.run {
                curShowList.addAll(allFolder[curFolderIndex].images)
                previewAdapter.setData(curShowList, pickerParam)
                val viewPager = findViewById<ViewPagerFixed>(R.id.viewpager)
                viewPager.currentItem = position
                curImageItem = curShowList[position]
                upDataSelectBn()
                upDataAboutSelectUI()
            }
        } else if (FROM_PREVIEW_ALL_SELECT == from) {
            imagePickerBuilder?.run {
                // Pages through only the already selected items, starting at the first.
                curShowList.addAll(pickerParam.selectedImage)
                previewAdapter.setData(curShowList, pickerParam)
                val viewPager = findViewById<ViewPagerFixed>(R.id.viewpager)
                viewPager.currentItem = 0
                curImageItem = curShowList[0]
                upDataSelectBn()
                upDataAboutSelectUI()
            }
        }
    }

    private fun initListen() {
        findViewById<ImageView>(R.id.btn_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

        findViewById<TextView>(R.id.btn_ok).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                setResult(RESULT_OK)
                finish()
            }
        })
        findViewById<ViewPagerFixed>(R.id.viewpager).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                // Maps the new page index back to its item, so the checkbox and counters describe
                // the visible image.
                curImageItem = curShowList[position]
                upDataSelectBn()
                upDataAboutSelectUI()
            }

        })

        findViewById<ImageView>(R.id.cb_check).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                imagePickerBuilder?.let {
                    if (curImageItem == null) return
                    // Toggle: a selected item is removed and shown unchecked. Otherwise
                    // checkSelectAbleWithTip decides whether it may be added.
                    if (it.pickerParam.selectedImage.contains(curImageItem!!)) {
                        findViewById<ImageView>(R.id.cb_check).setImageResource(R.drawable.image_ic_check_box_no_select)
                        it.pickerParam.selectedImage.remove(curImageItem!!)
                    }else{
                        if(it.pickerParam.checkSelectAbleWithTip(this@PreViewActivity,curImageItem!!)){
                            findViewById<ImageView>(R.id.cb_check).setImageResource(R.drawable.image_ic_check_box_select)
                            it.pickerParam.selectedImage.add(curImageItem!!)
                        }
                    }

                    // Runs after either branch, so the selected count and the OK button state
                    // match the list.
                    upDataAboutSelectUI()
                }
            }
        })

        // Video items in the adapter report taps here, and the tapped item is handed to
        // VideoUtil.previewVideo.
        previewAdapter.previewVideoListen = {
            VideoUtil.previewVideo(this,it)
        }
    }

    private fun initView() {
        val btn_ok = findViewById<TextView>(R.id.btn_ok)
        btn_ok.text = imagePickerBuilder?.pickerParam?.pickerConfirmBnText
        val viewPager = findViewById<ViewPagerFixed>(R.id.viewpager)
        viewPager.adapter = previewAdapter
    }


    @SuppressLint("SetTextI18n")
    private fun upDataAboutSelectUI() {
        imagePickerBuilder?.run {
            val tv_des = findViewById<TextView>(R.id.tv_des)
            tv_des.text = "${curShowList.indexOf(curImageItem) + 1}/${curShowList.size}"
            val tv_count = findViewById<TextView>(R.id.tv_count)
            tv_count.text =
                "${getString(R.string.image_preview_select)}(${pickerParam.selectedImage.size})"

            if (pickerParam.selectedImage.isEmpty()) {
                val btn_ok = findViewById<TextView>(R.id.btn_ok)
                btn_ok.alpha = 0.6f
                btn_ok.isEnabled = false
            } else {
                val btn_ok = findViewById<TextView>(R.id.btn_ok)
                btn_ok.alpha = 1f
                btn_ok.isEnabled = true
            }
        }

    }

    /**
     * Shows the checked icon only when the builder exists and selectedImage contains curImageItem.
     * Every other case falls through to the unchecked icon.
     */
    private fun upDataSelectBn() {
        imagePickerBuilder?.run {
            if (pickerParam != null && pickerParam.selectedImage != null &&  pickerParam.selectedImage.contains(curImageItem)) {
                findViewById<ImageView>(R.id.cb_check).setImageResource(R.drawable.image_ic_check_box_select)
                return
            }
        }
        findViewById<ImageView>(R.id.cb_check).setImageResource(R.drawable.image_ic_check_box_no_select)
    }

    companion object {
        /**
         * Intent extra names. KEY_FROM must carry one of the two FROM_ values; initData fills no
         * list for any other value.
         */
        const val KEY_PREVIEW_KEY = "key_preview_key"
        const val KEY_FROM = "key_from"
        const val FROM_PREVIEW_CUR = "from_preview_cur"
        const val FROM_PREVIEW_ALL_SELECT = "from_preview_all_select"
        const val KEY_POSITION = "key_position"

    }
}
