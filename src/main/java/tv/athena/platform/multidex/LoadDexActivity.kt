/*
 * Activity whose creation hands itself to LoadDexHelper.loadDex, which installs MultiDex off the
 * UI thread and later finishes the activity and exits its process.
 */
package tv.athena.platform.multidex

import android.app.Activity
import android.os.Bundle
import android.os.Process
import android.util.Log

/**
 *
 * 将这个Activity配置为一个独立进程的Activity
 * 在这个进行异步执行MultiDex.install操作，不会阻塞UI
 * 该Activity加载完成之后，发送一个Message给callback，然后自身执行finish操作
 *
 */
class LoadDexActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.e("LoadDexActivity", "---------LoadDexActivity start loadDex----------in process " + Process.myPid())
        LoadDexHelper.loadDex(this)
    }
}
