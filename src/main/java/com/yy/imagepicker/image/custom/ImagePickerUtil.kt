/*
 * Configures the ImagePicker from ImagePicker.getInstance(), stores the UI strings and starts
 * picking, camera capture or preview in one of two ways. The Context overloads start
 * ImageGridActivity or ImagePreviewDelActivity for a result, and that result must come back
 * through the onActivityResult here. The Activity overloads instead attach a fragment with no view
 * that receives an IImagePickerCallback. A FragmentActivity gets ImagePickerFragment through the
 * support manager; any other Activity gets ImagePickerFragment2 through the platform manager. The
 * codes are paired: request 100 or 1001 with result 1004, and request 102 with result 1005.
 */
package com.yy.imagepicker.image.custom

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.yy.imagepicker.image.ImagePicker
import com.yy.imagepicker.image.bean.ImageItem
import com.yy.imagepicker.image.log.LogUtil as ILog
import com.yy.imagepicker.image.ui.ImageGridActivity
import com.yy.imagepicker.image.ui.ImagePickerFragment
import com.yy.imagepicker.image.ui.ImagePickerFragment2
import com.yy.imagepicker.image.ui.ImagePreviewDelActivity
import com.yy.imagepicker.image.util.IImageLoader
import com.yy.imagepicker.image.util.Utils
import com.yy.imagepicker.image.crop.view.CropImageView
import java.io.Serializable

object ImagePickerUtil {

    /**
     * Request code used by pickPhoto; onActivityResult accepts it, like the camera code 1001, only
     * with result code 1004.
     */
    const val REQUEST_CODE_PICK = 100
    /**
     * Request code used by previewPhoto; onActivityResult accepts it only with result code 1005.
     */
    const val REQUEST_CODE_PREVIEW = 102
    private const val TAG = "ImagePickerUtil"

    /**
     * 默认设置，矩形裁切框
     */
    fun initDefaultPicker(
        crop:Boolean,
        selectLimit:Int,
        multi:Boolean
    ) : ImagePicker{
        // Every option set below is overwritten on each call, so earlier custom settings on this
        // instance are reset; only crop, selectLimit and multi come from the caller.
        return ImagePicker.getInstance().apply {
            setShowCamera(true)
            setCrop(crop)
            setSaveRectangle(true)
            isMultiMode = multi
            this.selectLimit = selectLimit
            //裁剪样式:矩形
            style = CropImageView.Style.RECTANGLE
            //裁剪框的宽度
            setFocusWidth(1000)
            //裁剪框的高度
            setFocusHeight(1000)
            // The limit intercepts are reset with a lower bound of 0, upper bounds of
            // Integer.MAX_VALUE or Long.MAX_VALUE, and null callbacks.
            setCropPixelLimitIntercept(0, null)
            setSelectSizeLimitIntercept(0,Integer.MAX_VALUE,null)
            setVideoSelectSizeLimitIntercept(Long.MAX_VALUE,null)
            setSelectAmountLimitIntercept(null)
            setClickPreviewListener(null)
            // The guide text is cleared and its colour set to grey.
            setCropTextGuide("","#999999")
            isFilterGif = true
            //是否开启旋转
            setRotateSwitch(false)
            //是否过滤视频
            isFilterVideo = true
            setCompleteText("")
            isShortVideo = false
        }
    }

    fun initCustomImageLoader(iImageLoader: IImageLoader?): ImagePicker {
        // Only the image loader changes here, and a null argument is passed on as is; the other
        // settings stay as they were.
        return ImagePicker.getInstance().apply {
            this.setImageLoader(iImageLoader)
        }
    }

    fun getImagePicker():ImagePicker{
        return ImagePicker.getInstance()
    }

    fun initImagePickerConstanceString(
        cancel:String ="",
        choose:String = "",
        allPictures:String = "",
        complete:String = "",
        preview:String = "",
        takePhoto:String = "",
        hasChoose:String = "",
        sdCardPermissionToast:String = "",
        cameraPermissionToast:String = ""
    ){
        // Any argument left out writes "" over the old value, so each call replaces all nine
        // strings. ImagePickerTextRepository.crop has no parameter and is left untouched.
        ImagePickerTextRepository.cancel = cancel
        ImagePickerTextRepository.choose = choose
        ImagePickerTextRepository.allPictures = allPictures
        ImagePickerTextRepository.complete = complete
        ImagePickerTextRepository.preview = preview
        ImagePickerTextRepository.takePhoto = takePhoto
        ImagePickerTextRepository.hasChoose = hasChoose
        ImagePickerTextRepository.sdCardPermissionToast = sdCardPermissionToast
        ImagePickerTextRepository.cameraPermissionToast = cameraPermissionToast
    }

    fun pickPhoto(
        activity: Activity,
        selectList:ArrayList<ImageItem>,
        callback: CallBackRepository.IImagePickerCallback
    ){
        // Any exception in the fragment setup is only printed, and the callback is then never
        // called.
        try{
            if (activity is FragmentActivity){
                val fragmentManager = activity.supportFragmentManager
                val transaction = fragmentManager?.beginTransaction()
                // A fragment left over from an earlier launch is removed in the same transaction
                // that adds the new one, so only one fragment holds the tag.
                val fragment: Fragment? = fragmentManager?.findFragmentByTag("ImagePickerFragment")
                if (fragment!=null && transaction!=null){
                    transaction.remove(fragment)
                }
                val newFragment = ImagePickerFragment()
                newFragment.setImagePickerCallback(callback)
                newFragment.setRequestCode(REQUEST_CODE_PICK)
                newFragment.setSelectList(selectList)
                // commitAllowingStateLoss lets the commit go through even after the activity has
                // saved its state. executePendingTransactions then runs it at once, so the
                // fragment is attached before pickPhoto returns.
                transaction?.add(newFragment,"ImagePickerFragment")?.commitAllowingStateLoss()
                fragmentManager?.executePendingTransactions()
            }else{
                // This path uses the platform fragment manager and a separate tag, so it never
                // touches a support-library fragment from the branch above.
                val fragmentManager = activity.fragmentManager
                val transaction = fragmentManager?.beginTransaction()
                val fragment: android.app.Fragment? = fragmentManager?.findFragmentByTag("ImagePickerFragment2")
                if (fragment!=null && transaction!=null){
                    transaction.remove(fragment)
                }
                val newFragment = ImagePickerFragment2()
                newFragment.setImagePickerCallback(callback)
                newFragment.setRequestCode(REQUEST_CODE_PICK)
                newFragment.setSelectList(selectList)
                transaction?.add(newFragment,"ImagePickerFragment2")?.commitAllowingStateLoss()
                fragmentManager?.executePendingTransactions()
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * 直接通过摄像头拍照返回
     */
    fun takePhoto(
        context: Context,
        selectList:ArrayList<ImageItem>
    ){
        // With Intent extras "TAKE" = true and the current list, this starts ImageGridActivity
        // under request code 1001. The result must be passed to onActivityResult below, which
        // expects result 1004.
        val fragmentIntent = Intent(context, ImageGridActivity::class.java)
        fragmentIntent.putExtra("TAKE", true)
        fragmentIntent.putExtra("IMAGES", selectList as Serializable)
        // Only a FragmentActivity context launches anything; other contexts log an error and
        // return with no result.
        when(val target: Any = context){
            is FragmentActivity ->{
                target.startActivityForResult(fragmentIntent,1001)
            }
            is Fragment ->{
                target.startActivityForResult(fragmentIntent,1001)
            }
            else -> ILog.e(TAG, "takePhoto fail")
        }
    }

    /**
     * 直接通过摄像头拍照返回-fragment
     */
    fun takePhoto(
        activity: Activity,
        selectList:ArrayList<ImageItem>,
        callback: CallBackRepository.IImagePickerCallback
    ){
        // Same fragment flow as pickPhoto, but with request code 1001 instead of
        // REQUEST_CODE_PICK.
        try{
            if (activity is FragmentActivity){
                val fragmentManager = activity.supportFragmentManager
                val transaction = fragmentManager?.beginTransaction()
                val fragment: Fragment? = fragmentManager?.findFragmentByTag("ImagePickerFragment")
                if (fragment!=null && transaction!=null){
                    transaction.remove(fragment)
                }
                val newFragment = ImagePickerFragment()
                newFragment.setImagePickerCallback(callback)
                newFragment.setRequestCode(1001)
                newFragment.setSelectList(selectList)
                transaction?.add(newFragment,"ImagePickerFragment")?.commitAllowingStateLoss()
                fragmentManager?.executePendingTransactions()
            }else{
                val fragmentManager = activity.fragmentManager
                val transaction = fragmentManager?.beginTransaction()
                val fragment: android.app.Fragment? = fragmentManager?.findFragmentByTag("ImagePickerFragment2")
                if (fragment!=null && transaction!=null){
                    transaction.remove(fragment)
                }
                val newFragment = ImagePickerFragment2()
                newFragment.setImagePickerCallback(callback)
                newFragment.setRequestCode(1001)
                newFragment.setSelectList(selectList)
                transaction?.add(newFragment,"ImagePickerFragment2")?.commitAllowingStateLoss()
                fragmentManager?.executePendingTransactions()
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    fun previewPhoto(
        context: Context,
        selectList:ArrayList<ImageItem>,
        position:Int
    ){
        // Both preview overloads return silently when the list is empty or the position is past
        // its end; for example, with size 3, position 3 returns.
        if (selectList.isNullOrEmpty() || position >= selectList.size){
            return
        }
        val fragmentIntent = Intent(context, ImagePreviewDelActivity::class.java)
        // The list goes out under "extra_image_items", the same key onActivityResult reads back
        // for result code 1005.
        fragmentIntent.putExtra("extra_image_items", selectList as Serializable)
        fragmentIntent.putExtra("selected_image_position", position)
        fragmentIntent.putExtra("extra_from_items", true)
        when(val target: Any = context){
            is FragmentActivity ->{
                // The result arrives in the caller's onActivityResult under REQUEST_CODE_PREVIEW.
                target.startActivityForResult(fragmentIntent,REQUEST_CODE_PREVIEW)
            }
            is Fragment ->{
                target.startActivityForResult(fragmentIntent,REQUEST_CODE_PREVIEW)
            }
            else -> ILog.e(TAG, "previewPhoto fail")
        }
    }

    fun previewPhoto(
        activity: Activity,
        selectList:ArrayList<ImageItem>,
        position:Int,
        callback: CallBackRepository.IImagePickerCallback
    ){
        // Same guard as the Context overload, so no fragment is added for an out-of-range
        // position.
        if (selectList.isNullOrEmpty() || position >= selectList.size){
            return
        }
        try{
            if (activity is FragmentActivity){
                val fragmentManager = activity.supportFragmentManager
                val transaction = fragmentManager?.beginTransaction()
                val fragment: Fragment? = fragmentManager?.findFragmentByTag("ImagePickerFragment")
                if (fragment!=null && transaction!=null){
                    transaction.remove(fragment)
                }
                val newFragment = ImagePickerFragment()
                newFragment.setImagePickerCallback(callback)
                newFragment.setRequestCode(REQUEST_CODE_PREVIEW)
                newFragment.setSelectList(selectList)
                // Unlike the pick and camera flows, the preview fragment also gets the starting
                // position.
                newFragment.setPreviewPosition(position)
                transaction?.add(newFragment,"ImagePickerFragment")?.commitAllowingStateLoss()
                fragmentManager?.executePendingTransactions()
            }else{
                val fragmentManager = activity.fragmentManager
                val transaction = fragmentManager?.beginTransaction()
                val fragment: android.app.Fragment? = fragmentManager?.findFragmentByTag("ImagePickerFragment2")
                if (fragment!=null && transaction!=null){
                    transaction.remove(fragment)
                }
                val newFragment = ImagePickerFragment2()
                newFragment.setImagePickerCallback(callback)
                newFragment.setRequestCode(REQUEST_CODE_PREVIEW)
                newFragment.setSelectList(selectList)
                newFragment.setPreviewPosition(position)
                transaction?.add(newFragment,"ImagePickerFragment2")?.commitAllowingStateLoss()
                fragmentManager?.executePendingTransactions()
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ):ArrayList<ImageItem>?{
        // The returned list is never null, despite the nullable type. A result or request code
        // that doesn't match, or null data, gives an empty list; for example, result 1005 with
        // request 100 returns [].
        val arrayList = ArrayList<ImageItem>()
        when(resultCode){
            1004 ->{
                // Result 1004 is read only for the pick request (100) or the camera request
                // (1001), from the "extra_result_items" extra.
                if(data != null && (requestCode == REQUEST_CODE_PICK || requestCode == 1001)){
                    val imageItems = data.getSerializableExtra("extra_result_items")
                    if (imageItems!=null && imageItems is ArrayList<*>){
                        // Null entries are dropped. The cast to List<ImageItem> is unchecked, so
                        // element types are not verified at this point.
                        arrayList.addAll(imageItems.filterNotNull() as List<ImageItem>)
                    }
                }
            }
            1005 ->{
                // Result 1005 is read only for REQUEST_CODE_PREVIEW, from "extra_image_items".
                if (data!=null && requestCode == REQUEST_CODE_PREVIEW){
                    val imageItems = data.getSerializableExtra("extra_image_items")
                    if (imageItems!=null && imageItems is ArrayList<*>){
                        arrayList.addAll(imageItems.filterNotNull() as List<ImageItem>)
                    }
                }
            }
        }
        // The list is handed to Utils.removeDuplicate, and that same list object is returned.
        Utils.removeDuplicate(arrayList)
        return arrayList
    }
}
